/*
 * Holds one status row's four ImageViews: the thumbnail plus the save, share and play icons. They
 * are looked up once by id, so every adapter using this holder needs layouts that define all four
 * ids.
 */
package com.valredex.webtools.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valredex.webtools.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView, save, share, playBtn;
    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.ivThumbnail);
        save = itemView.findViewById(R.id.save);
        share = itemView.findViewById(R.id.share);
        playBtn = itemView.findViewById(R.id.playbtn);
    }
}
