/*
 * Downloads an update zip over HTTP into the app's cache and reports each step to a
 * ProgressNotification. download posts state 2, runs a GET for UpdateInfo.zipUri, then posts and
 * returns the state that executeRequest computed. The states are 5 once the body is written to
 * UpdateInfo.resolveCacheFile, and 12 for a 404 or a body shorter than 60 bytes. Any other status,
 * no response, or a read or write failure gives 4.
 */
package com.melsavia.prymat.update;

import org.slf4j.Logger;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.melsavia.prymat.util.http.HttpClientProvider;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public class UpdateDownloader {

    private static final Logger log = org.slf4j.LoggerFactory.getLogger(UpdateDownloader.class);
    /**
     * Obtained from HttpClientProvider when the downloader is created.
     */
    private HttpClient httpClient = HttpClientProvider.getHttpClient();
    private UpdateInfo info;
    private ProgressNotification notification;
    private Context context;

    public UpdateDownloader(UpdateInfo info, ProgressNotification notification, Context context) {

        this.info =info;
        this.notification = notification;
        this.context = context;
    }

    /**
     * Download the update zip from server.
     * @return the resulting update state
     */
    public final int download() {

        notification.updateState(2, info);

        HttpGet request = new HttpGet(info.zipUri());

        int result = executeRequest(request);

        // Posting the result replaces the last per-chunk progress text with the final state's
        // message.
        notification.updateState(result, info);

        return result;
    }




    /**
     * Execute the request and save the response body to the cache file.
     * @param request
     * @return the resulting update state
     */
    private int executeRequest(HttpRequestBase request) {

        HttpResponse res = null;


        try {
            // An IOException leaves res null, and the code below turns that into state 4.
            res = httpClient.execute(request);
        } catch (IOException e) {
            // Network cannot be reached
            log.debug("Cannot get data!", e);
        }


        if (res != null) {
            int sc = res.getStatusLine().getStatusCode();
            switch (sc) {

            case HttpStatus.SC_OK:

                InputStream instream = null;
                OutputStream out = null;
                try {

                    // Read before streaming, so tiny bodies are turned away before the cache file
                    // is touched.
                    long contentLength = res.getEntity().getContentLength();

                    // -1 is an unknown length (chunked), which is downloaded
                    if (contentLength >= 0 && contentLength < 60) {//60B
                        // A known length of 0 to 59 bytes returns 12, the same as a 404, and
                        // leaves any earlier cached file in place.
                        return 12;
                    }

                    // Posted only when data will actually be streamed; it switches the icon to the
                    // active download one.
                    notification.updateState(3, info);

                    instream = new BufferedInputStream(res.getEntity().getContent(), 8 * 1024);

                    // Save input stream as file

                    File cachedFile = info.resolveCacheFile(context);

                    // An older file for the same version is deleted before writing.
                    if (cachedFile.exists()) {
                        cachedFile.delete();
                    }

                    out = new FileOutputStream(cachedFile);


                    long downloaded = 0;
                    int read = 0;

                    // 8 KB buffer
                    byte[] b = new byte[8 * 1024];

                    // Copies in 8 KB chunks and posts progress after each read.
                    while ((read = instream.read(b)) != -1) {
                        // Progress is passed in KB: 524288 of 2097152 bytes becomes 512 of 2048,
                        // shown as 25%. An unknown length of -1, or a total under 1 KB, becomes 0,
                        // so no percentage is shown.
                        downloaded = downloaded+read;

                        // Report progress to notification bar
                        notification.updateProgress(downloaded/1024,
                                contentLength/1024);
                        out.write(b, 0, read);
                    }

                    // Cleanup
                    out.flush();
                    // Closed here so the file is complete before 5 is returned; the finally block
                    // closes again, which the Closeable contract makes a no-op for a closed
                    // stream.
                    out.close();
                    instream.close();

                } catch (IOException e) {
                    // Cannot read content
                    log.debug("Cannot get response content!", e);
                    // A read or write failure during the copy returns 4.
                    return 4;
                } finally {
                    // Runs on every exit from the try, including the early return of 12, and
                    // closes whatever was opened; errors from close are ignored.
                    try {
                        if (instream != null) {
                            instream.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException i) {

                    }
                }

                return 5;

            case HttpStatus.SC_NOT_FOUND:

                // Update file not found
                return 12;

            default:
                // Some other error
                return 4;
            }
        } else {
            // No response -> network problem
            return 4;
        }
    }


}
