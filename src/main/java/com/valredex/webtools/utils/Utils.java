package com.valredex.webtools.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.valredex.webtools.R;

import java.io.File;
import java.io.IOException;

/**
 * Saving of statuses through plain files, the path used before Android 10.
 */
public class Utils {

    /**
     * Copies the file into <external storage>/<app_name>, the folder the saved tab reads before
     * Android 10, creating it if needed. The copy keeps the name and takes the time of the save,
     * so the saved tab lists it first. A failed copy throws, and the callers report it.
     */
    public static void download(Context context, File file) throws IOException {
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + context.getResources().getString(R.string.app_name));
        if (!directory.exists()) {
            directory.mkdirs();
        }
        org.apache.commons.io.FileUtils.copyFile(file, new File(directory, file.getName()), false);
    }

    /**
     * The content URI under which the manifest's FileProvider hands the file to another app, which
     * can't be given a file URI.
     */
    public static Uri shareUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
