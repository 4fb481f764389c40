/*
 * Maps each photo address to one file in the images folder under the cache directory and can empty
 * that folder. The constructor creates the folder, getFile only names a file and never creates it,
 * and clear deletes whatever the folder holds.
 */
package com.melsavia.lib.android.cache;

import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

/**
 * Keeps one file per photo address in the "images" folder of the application's cache directory.
 */
public class FileCache {

    private final File cacheDir;

    public FileCache(Context context) {
        // This is under context.getCacheDir(), which the system may empty when storage runs low.
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    /**
     * The file that holds, or will hold, the photo of this address.
     */
    public final File getFile(URI uri) {
        try {
            // The whole address is URL-encoded so its slashes and colons cannot form subfolders,
            // and distinct addresses still give distinct names.
            return new File(cacheDir, URLEncoder.encode(uri.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void clear() {
        File[] files = cacheDir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // deleted.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
