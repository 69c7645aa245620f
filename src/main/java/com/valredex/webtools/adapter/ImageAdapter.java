/*
 * A RecyclerView adapter for image statuses that loads each thumbnail and wires save, share and
 * full-screen view. Save first checks a downloads folder for a file with the same name. If none is
 * there, it copies the item out: DocumentFile items go through MediaStore in saveFile, and File
 * items go through Utils.download. Share builds a ShareCompat chooser. A tap on the thumbnail
 * opens a dialog behind a time-based double-tap guard, which isDoubleClickPrevented and
 * preventDoubleClick run together.
 */
package com.valredex.webtools.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valredex.webtools.R;
import com.valredex.webtools.model.Status;
import com.valredex.webtools.utils.DoubleClickEvent;
import com.valredex.webtools.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class ImageAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Window for the tap guard: a tap less than this many milliseconds after the last accepted tap
     * is ignored.
     */
    private static final long DOUBLE_CLICK_DELAY = 500; // 500 milliseconds
    /**
     * Static, so one timestamp is shared by every row and every ImageAdapter instance. A tap on
     * any image counts against a tap on another.
     */
    private static long lastClickTime = 0;
    private Context context;
    private final List<Status> imagesList;
    private final RelativeLayout container;
    private int count = 1;
    private FullScreenDialog dialog;
    FragmentManager fragmentManager;

    public ImageAdapter(FragmentManager fragmentManager, List<Status> imagesList, RelativeLayout container) {
        this.imagesList = imagesList;
        this.container = container;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The Context must be an Activity, because the share listener casts it to one.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_status, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        // A new FullScreenDialog is assigned on every bind, so the field holds the one from the
        // most recent bind.
        dialog = new FullScreenDialog();
        Status status = imagesList.get(position);
        if (status.isApi30()) {
            Glide.with(context).load(status.getDocumentFile().getUri()).into(holder.imageView);
        } else {
            Glide.with(context).load(status.getFile()).into(holder.imageView);
        }

        if (status.isVideo()) {
            holder.playBtn.setImageResource(R.drawable.play);
        } else {
            holder.playBtn.setImageResource(0);
        }

        // The save work runs 1000 ms later on the main looper, so the toasts inside are shown on
        // the UI thread. DoubleClickEvent guards the button right away. Exceptions are logged and
        // end in the "can't move" toast.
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
                            // Only the name is compared. For example, if IMG_01.jpg already sits
                            // in the checked folder, saving any status named IMG_01.jpg shows
                            // "Already downloaded" and copies nothing.
                            if (checkFileExist(fileName)) {
                                Toast.makeText(context, "Already downloaded", Toast.LENGTH_SHORT).show();
                            } else {
                                saveFile(uri, fileName, type);
                            }
                        } else {
                            if (checkFileExist(status.getFile().getName())) {
                                Toast.makeText(context, "Already downloaded", Toast.LENGTH_SHORT).show();
                            } else {
                                // This success toast is shown once Utils.download returns without
                                // throwing. The DocumentFile branch shows its toast inside
                                // saveFile instead.
                                Utils.download(context, status.getFile());
                                Toast.makeText(context, "Status saved successfully!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("TAG", "onBindViewHolder: " + e.getMessage());
                        Toast.makeText(context, "Sorry we can't move file.try with other file.", Toast.LENGTH_LONG).show();
                    }
                }
            }, 1000L);
        });

        holder.share.setOnClickListener(view -> {
            new DoubleClickEvent().preventTwoClick(view);
            Uri uri;
            if (status.isApi30()) {
                uri = status.getDocumentFile().getUri();
            } else {
                // Another app can't be given a file URI, so the file goes through the app's FileProvider.
                uri = Utils.shareUri(context, status.getFile());
            }
            // This cast throws ClassCastException if the adapter's Context is not an Activity. The
            // type comes from the fixed name's .jpg extension, so every share is sent as
            // image/jpeg.
            ShareCompat.IntentBuilder.from((Activity) context).setStream(uri)
                    .setType(URLConnection.guessContentTypeFromName("image_share.jpg"))
                    .startChooser();
        });

        holder.imageView.setOnClickListener(view -> {
            // The check also records the accepted tap's time, and preventDoubleClick then disables
            // the thumbnail for the same window.
            if (!isDoubleClickPrevented()) {
                preventDoubleClick(view);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                final View rootView = layoutInflater.inflate(R.layout.view_image_full_screen, null);
                // The view was inflated without a parent, so it has no layout params. MATCH_PARENT
                // asks the dialog to fill the screen.
                rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                builder.setView(rootView);
                ImageView img = rootView.findViewById(R.id.img);
                ImageView back = rootView.findViewById(R.id.backBut);
                AlertDialog dialog = builder.create();
                back.setOnClickListener(k -> {
                    dialog.dismiss();
                });
                if (status.isApi30()) {
                    Glide.with(context).load(status.getDocumentFile().getUri()).into(img);
                } else {
                    Glide.with(context).load(status.getFile()).into(img);
                }
                dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A white window background here, unlike the transparent one used in
                // AllStatusAdapter's image dialog.
                ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                dialog.getWindow().setBackgroundDrawable(colorDrawable);
                dialog.show();
            }
        });
    }

    /**
     * Example: with lastClickTime at 10,000, a tap at 10,300 gives 300 < 500 and returns true,
     * leaving the timestamp unchanged. A tap at 10,600 gives 600 and returns false, moving
     * lastClickTime to 10,600. Blocked taps never extend the window.
     */
    private boolean isDoubleClickPrevented() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < DOUBLE_CLICK_DELAY) {
            return true; // Double click is prevented
        } else {
            lastClickTime = currentTime;
            return false; // Double click is allowed
        }
    }

    private void preventDoubleClick(View view) {
        view.setEnabled(false);
        // The no-argument Handler binds to the calling thread's Looper. Click callbacks run on the
        // main thread, so the view is re-enabled there after DOUBLE_CLICK_DELAY.
        new Handler().postDelayed(() -> view.setEnabled(true), DOUBLE_CLICK_DELAY);
    }

    /**
     * On Q and above the folder is Download/webtools. Below Q it is the external storage root plus
     * the app_name string. listFiles() returns null when the folder is missing or unreadable,
     * which gives false. The loop does not stop early: any matching name makes the result true.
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

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout.
        Log.e("TAG", "getItemCount: " + imagesList.size());
        return imagesList.size();
    }

    /**
     * Works only on SDK levels above P. On older versions nothing is written and no toast is
     * shown. The method inserts a new Downloads row under Download/<app_name>, then streams the
     * source bytes into it. Try-with-resources closes both streams even if the copy fails, and
     * IOExceptions go back to the caller's catch, which shows the "can't move" toast.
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
}
