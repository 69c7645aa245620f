package com.valredex.webtools.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valredex.webtools.R;
import com.valredex.webtools.activities.VideoPlayerActivity;
import com.valredex.webtools.ads.IntersAd;
import com.valredex.webtools.model.Status;
import com.valredex.webtools.utils.DoubleClickEvent;
import com.valredex.webtools.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class VideoAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private Context context;
    private final List<Status> videoList;
    private final RelativeLayout container;
    /**
     * Save counter read by showIntersAd. It starts at 1 and is per adapter instance, so a new
     * adapter starts counting again.
     */
    private int count = 1;

    public VideoAdapter(List<Status> videoList, RelativeLayout container) {
        this.videoList = videoList;
        this.container = container;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_status, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        Status status = videoList.get(position);
        if (status.isApi30()) {
            // Only DocumentFile thumbnails skip Glide's disk cache. File thumbnails use Glide's
            // default caching.
            Glide.with(context).load(status.getDocumentFile().getUri()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageView);
        } else {
            Glide.with(context).load(status.getFile()).into(holder.imageView);
        }

        if (status.isVideo()) {
            holder.playBtn.setImageResource(R.drawable.play);
        } else {
            holder.playBtn.setImageResource(0);
        }

        holder.save.setOnClickListener(view -> {
            new DoubleClickEvent().preventTwoClick(view);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (status.isApi30()) {
                            Uri uri = status.getDocumentFile().getUri();
                            String fileName = status.getDocumentFile().getName();
                            String type = status.getDocumentFile().getType();
                            if (checkFileExist(fileName)) {
                                Toast.makeText(context, "Already downloaded", Toast.LENGTH_SHORT).show();
                            } else {
                                saveFile(uri, fileName, type);
                            }
                            // Runs after both "Already downloaded" and a completed save, so both
                            // count toward the ad. If saveFile throws, the catch is reached first
                            // and the counter does not move.
                            showIntersAd();

                        } else {
                            if (checkFileExist(status.getFile().getName())) {
                                Toast.makeText(context, "Already downloaded", Toast.LENGTH_SHORT).show();
                            } else {
                                Utils.download(context,status.getFile());
                                Toast.makeText(context, "Status saved successfully!", Toast.LENGTH_SHORT).show();
                            }
                            showIntersAd();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "Sorry we can't move file.try with other file.", Toast.LENGTH_LONG).show();
                    }
                }
            }, 1000L);



        });

        holder.share.setOnClickListener(v -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            if (status.isApi30()) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, status.getDocumentFile().getUri());
            } else {
                // Another app can't be given a file URI, so the file goes through the app's FileProvider.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Utils.shareUri(context, status.getFile()));
            }
            context.startActivity(Intent.createChooser(shareIntent, "Share image"));
        });

        holder.imageView.setOnClickListener(view -> {
            new DoubleClickEvent().preventTwoClick(view);
            Uri uri;
            if (status.isApi30()) {
                uri = status.getDocumentFile().getUri();
            } else {
                uri = Uri.fromFile(status.getFile());
            }
            if (uri != null) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("URI", uri.toString());
                // The position captured when this row was bound. It equals the item's list index
                // only while the list has not shifted since that bind.
                intent.putExtra("POS", position);
                intent.putExtra("isApi30", status.isApi30());
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                context.startActivity(intent);
            }
        });
    }

    // Shows an interstitial ad on every second save
    private void showIntersAd() {
        // Trace: the first call sees count 1, shows no ad and moves to 2. The second call sees 2,
        // which is even, so it shows the ad and moves to 3. The cast requires the Context to be an
        // Activity.
        if (count % 2 == 0) {
            new IntersAd().showIntersAd((Activity) context);
        }
        count++;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * The same as ImageAdapter.saveFile: only above P, a new Downloads row under
     * Download/<app_name>, then a stream copy whose IOExceptions reach the caller's catch.
     */
    public void saveFile(Uri sourceUri, String fileName, String type)
            throws IOException {
        ContentValues contentValues = new ContentValues();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, type);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + context.getResources().getString(R.string.app_name));

            Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);

            try (InputStream input = context.getContentResolver().openInputStream(sourceUri);
                 OutputStream output = context.getContentResolver().openOutputStream(uri)) {
                IOUtils.copy(input, output);
            }
            Toast.makeText(context, "Status saved successfully!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * It checks Download/webtools on Q and above, and <external root>/<app_name> below Q. A
     * missing folder gives a null listing and false. Any exact name match returns true.
     */
    private boolean checkFileExist(String fileName) {
        File directory;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsoluteFile();
            directory = new File(baseDir.getAbsolutePath() + File.separator + "webtools");
        } else {
            File baseDir = Environment.getExternalStorageDirectory().getAbsoluteFile();
            directory = new File(baseDir.getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name));
        }
        boolean exist = false;
        File[] filesList = directory.listFiles();
        if (filesList != null) {

            for (File file : filesList) {
                if (file.getName().equals(fileName)) {
                    exist = true;
                }
            }
        }
        return exist;
    }
}
