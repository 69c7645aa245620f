/*
 * A RecyclerView adapter for saved status items, each backed either by a DocumentFile URI (when
 * isApi30() is true) or by a plain File. Binding loads the thumbnail with Glide, shows a play icon
 * for videos and wires three taps. The save button passes the File to a FileDelete callback that
 * the owner supplies, the share button sends an ACTION_SEND chooser, and a tap on the thumbnail
 * opens the video player or a full-screen image dialog. The Context captured in onCreateViewHolder
 * is reused by every bind and listener.
 */
package com.valredex.webtools.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valredex.webtools.R;
import com.valredex.webtools.activities.AllSavedVideoPlayerActivity;
import com.valredex.webtools.fragments.SavedFilesFragment;
import com.valredex.webtools.model.Status;
import com.valredex.webtools.utils.Utils;

import java.io.File;
import java.util.List;

public class AllStatusAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder and null before that. Glide, toasts, intents and
     * dialogs all read it, so it stays valid only while the hosting screen lives.
     */
    private Context context;
    private final List<Status> statusList;
    private final RelativeLayout container;
    /**
     * Owner-supplied callback. The adapter removes nothing itself; it only hands over the File to
     * delete.
     */
    private FileDelete fileDelete;

    public AllStatusAdapter(List<Status> statusList, RelativeLayout container, FileDelete fileDelete) {
        this.statusList = statusList;
        this.container = container;
        this.fileDelete = fileDelete;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_status2, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        Status status = statusList.get(position);
        if (status.isApi30()){
            Log.e("TAG", "uri: "+status.getDocumentFile().getUri() );
            // DiskCacheStrategy.NONE keeps Glide from writing a disk cache, so a rebound thumbnail
            // is decoded again from its source.
            Glide.with(context).load(status.getDocumentFile().getUri()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageView);
        } else {
            Log.e("TAG", "uri: "+status.getFile() );
            Glide.with(context).load(status.getFile()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageView);
        }

        if (status.isVideo()){
            holder.playBtn.setImageResource(R.drawable.play);
        } else {
            // Resource 0 clears the icon, so a recycled row that showed a video doesn't keep the
            // play icon for an image.
            holder.playBtn.setImageResource(0);
        }

        // The callback runs only when the File exists on disk. Any exception thrown here,
        // including one from getFile() itself, ends in the toast instead of crashing the click.
        holder.save.setOnClickListener(view -> {
            try {
                if (status.getFile().exists()){
                    fileDelete.deleteFile(status.getFile());
                }
            } catch (Exception e){
                Toast.makeText(context, "Sorry we can't move file.try with other file.", Toast.LENGTH_LONG).show();
            }
        });

        holder.share.setOnClickListener(v -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(status.isVideo() ? "video/*" : "image/*");
            if (status.isApi30()) {
                shareIntent.putExtra(Intent.EXTRA_STREAM,status.getDocumentFile().getUri());
            } else {
                // Another app can't be given a file URI, so the file goes through the app's FileProvider.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Utils.shareUri(context, status.getFile()));
            }
            context.startActivity(Intent.createChooser(shareIntent, "Share image"));
        });

        // Videos open in AllSavedVideoPlayerActivity, with the URI string and the video's index in
        // SavedFilesFragment's allSavedVideoList as extras. Images open in a dialog instead.
        holder.imageView.setOnClickListener(v -> {
            if (status.isVideo()) {
                Uri uri;
                if (status.isApi30()) {
                    uri = status.getDocumentFile().getUri();
                }else {
                    uri = Uri.fromFile(status.getFile());
                }
                if (uri != null) {
                    Intent intent = new Intent(context, AllSavedVideoPlayerActivity.class);
                    intent.putExtra("URI", uri.toString());
                    // indexOf matches with Status.equals. If this item is not in that list, -1 is
                    // passed as the position.
                    intent.putExtra("POS", SavedFilesFragment.Companion.getAllSavedVideoList().indexOf(status));
                    // setFlags replaces any flags already set, and the two addFlags calls then add
                    // to that value.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    context.startActivity(intent);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                // Inflating with a null root means the layout's own root layout params are
                // dropped.
                final View rootView = layoutInflater.inflate(R.layout.view_image_full_screen, null);
                builder.setView(rootView);
                ImageView img = rootView.findViewById(R.id.img);
                ImageView back = rootView.findViewById(R.id.backBut);
                if (status.isApi30()) {
                    Glide.with(context).load(status.getDocumentFile().getUri()).into(img);
                } else {
                    Glide.with(context).load(status.getFile()).into(img);
                }
                // The dialog is created before the back button's listener so the lambda can
                // capture it and dismiss it.
                AlertDialog dialog = builder.create();
                back.setOnClickListener(k -> {
                    dialog.dismiss();
                });
                // The window exists only after create(), so the animation and background are set
                // here. requestWindowFeature comes before show() because window features must be
                // set before the dialog's content is installed.
                dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The transparent window background leaves only the inflated full-screen layout
                // visible.
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                dialog.getWindow().setBackgroundDrawable(colorDrawable);
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return statusList.size();
    }

    /**
     * Implemented by the owner of the adapter. deleteFile gets the status's File, and only after
     * the exists() check above.
     */
    public interface FileDelete{
        void deleteFile(File file);
    }
}
