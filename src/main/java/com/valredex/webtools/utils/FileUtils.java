package com.valredex.webtools.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the status saver.
 */
public class FileUtils {
    /**
     * The app's own external files folder, set by MainActivity and PermissionActivity when the
     * status feature is opened.
     */
    public static String APP_DIR;

    /**
     * WhatsApp's statuses folder, read directly before Android 10; from Android 10 on it is
     * reached through the granted document tree instead.
     */
    public static final File STATUS_DIRECTORY = new File(Environment.getExternalStorageDirectory()
            + File.separator + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses");
}
