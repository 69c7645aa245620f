package com.valredex.webtools.model;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.Locale;

/**
 * One status entry. Before Android 10 it is a plain File; from Android 10 on it is a DocumentFile
 * of the granted tree, and then isApi30() is true and getFile() is null.
 */
public class Status {
    private final File file;
    private final DocumentFile documentFile;
    private final String title;
    private final boolean isApi30;
    private final boolean isVideo;

    /**
     * The path is the file's absolute path as the callers pass it; the file already carries it,
     * so it is not kept apart.
     */
    public Status(File file, String title, String path) {
        this.file = file;
        this.documentFile = null;
        this.title = title;
        this.isApi30 = false;
        this.isVideo = file.getName().toLowerCase(Locale.ROOT).endsWith(".mp4");
    }

    /**
     * The name and type are read once here, since each DocumentFile call queries the provider.
     * An entry is a video when its type is video/*, or, with no type known, when its name ends in
     * ".mp4".
     */
    public Status(DocumentFile documentFile) {
        this.file = null;
        this.documentFile = documentFile;
        this.title = documentFile.getName();
        this.isApi30 = true;
        String type = documentFile.getType();
        this.isVideo = type != null ? type.startsWith("video/")
                : title != null && title.toLowerCase(Locale.ROOT).endsWith(".mp4");
    }

    public File getFile() {
        return file;
    }

    public DocumentFile getDocumentFile() {
        return documentFile;
    }

    public String getTitle() {
        return title;
    }

    public boolean isApi30() {
        return isApi30;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
