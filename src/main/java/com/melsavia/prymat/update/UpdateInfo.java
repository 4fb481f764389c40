/*
 * Describes one update by a version string built from the next calendar day. From that version it
 * derives the download URI, the cache file name and a short label for the notification. fullUpdate
 * and partialUpdate are the only ways to create an instance, and they differ only in the suffix.
 */
package com.melsavia.prymat.update;

import org.slf4j.Logger;

import android.content.Context;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Information about update - url and version
 *
 */
public class UpdateInfo {

    private static final Logger log = org.slf4j.LoggerFactory.getLogger(UpdateInfo.class);
    private String label;
    /**
     * The constructor replaces this with 30 minutes, so every instance reports 1800 seconds.
     */
    private int maxAgeSeconds = 60;

    private String version;
    /**
     * Resolved lazily by resolveCacheFile and then reused.
     */
    private File cacheFile;


    private UpdateInfo(String version, String label) {
        super();

        this.version = version;
        maxAgeSeconds = 30*60;// 30 minutes
        this.label = label;
    }

    /**
     * @param now
     * @return
     */
    public static UpdateInfo fullUpdate(Calendar now) {
        // Works on a copy, so the caller's Calendar does not move. The day is added before
        // formatting, so on the last day of a month the version already names the next month.
        Calendar next = Calendar.getInstance();
        next.setTime(now.getTime());
        next.add(Calendar.DATE, 1);//tomorrow
        // The version is a two-digit year and a two-digit month followed by 00, and the label is
        // the month followed by .00.
        String dbFile = formatYearMonth(next)+"00";

        String label = new SimpleDateFormat("MM'.00'").format(next.getTime());

        return new UpdateInfo(dbFile,label);
    }

    /**
     * @param now
     * @return
     */
    public static UpdateInfo partialUpdate(Calendar now) {
        Calendar next = Calendar.getInstance();
        next.setTime(now.getTime());
        next.add(Calendar.DATE, 1);//tomorrow

        // Same scheme with the suffix BS, so full and partial updates of the same month get
        // different file names.
        String dbFile = formatYearMonth(next)+"BS";
        String label = new SimpleDateFormat("MM'.BS'").format(next.getTime());

        return new UpdateInfo(dbFile,label);
    }


    public final URI zipUri() {

        // The version string is the zip's file name on the server.
        String dbSrc = "http://updates.example/storage/recipe/changes/zip/"+version+".zip";
        return URI.create(dbSrc);
    }

    /**
     * Resolve the cache file of the update zip.
     *
     * @param context
     * @return the cache file
     */
    public final File resolveCacheFile(Context context) {

        // Later calls return the stored File, even if a different context is passed.
        if(cacheFile == null) {
            // The app's own cache dir, which other apps can neither read nor replace.
            File cacheDir = context.getCacheDir();

            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                log.warn("Cannot create cache dir, "
                        + "images will not be written do disk cache");
            }

            if(cacheDir == null) {
                return null;
            }

            // Named like the server file, so each version has its own cache entry.
            cacheFile = new File(cacheDir, version+".zip");
        }

        return cacheFile;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return the maxAgeSeconds
     */
    public int getMaxAgeSeconds() {
        return maxAgeSeconds;
    }


    private static String formatYearMonth(Calendar next) {
        return new SimpleDateFormat("yyMM").format(next.getTime());

    }
}
