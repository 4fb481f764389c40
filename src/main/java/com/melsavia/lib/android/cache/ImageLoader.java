/*
 * Gets a photo for an ImageView on a worker thread and shows it on the main thread. fetch reads
 * the photo from FileCache, or first downloads it there, and decodes it. The result is posted
 * through the main-looper handler to show, which hides the progress and sets the bitmap only if
 * the view's tag still matches. load must be called on the main thread, because it touches the
 * view and the progress before handing off.
 */
package com.melsavia.lib.android.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.melsavia.lib.android.swipe.SwipeSide;
import com.melsavia.prymat.util.http.HttpClientProvider;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads photos over HTTP off the main thread and keeps each in the FileCache, where the next load
 * of the same address finds it without a request.
 * <p/>
 * load(view, uri, side, progress, tagView): with tagView true the loader tags the view with uri
 * itself; with false the caller has already done so (recycled list rows). Either way the photo is
 * set only while the view's tag still holds uri, so a row reused for another recipe meanwhile
 * keeps its new photo. A non-null side slides the photo in from that side's offset; null shows it
 * in place. The progress view, when given, is hidden once the load is done or has failed.
 */
public class ImageLoader {

    private static final Logger log = LoggerFactory.getLogger(ImageLoader.class);

    private final FileCache fileCache;

    private final Context context;

    /**
     * With two workers, at most two photos download or decode at once; further loads wait in the
     * pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Views may only be changed on the main thread, so every result comes back through this
     * handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(FileCache fileCache, Context context) {
        this.fileCache = fileCache;
        this.context = context;
    }

    public void load(final ImageView view, final URI uri, final SwipeSide side, final View progress, boolean tagView) {
        if (tagView) {
            view.setTag(uri);
        }
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // This runs off the main thread. A null result means the download failed or the
                // file could not be decoded as an image.
                final Bitmap bitmap = fetch(uri);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(view, uri, bitmap, side, progress);
                    }
                });
            }
        });
    }

    public void clearCache() {
        fileCache.clear();
    }

    private Bitmap fetch(URI uri) {
        File file = fileCache.getFile(uri);
        // A cached file is used as it is, with no request; only a missing file is downloaded.
        if (!file.exists()) {
            try {
                HttpResponse response = HttpClientProvider.getHttpClient().execute(new HttpGet(uri));
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    // The body is consumed so the shared client's connection is released. No file
                    // is written, so the next load of this address tries the download again.
                    EntityUtils.consume(response.getEntity());
                    return null;
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    response.getEntity().writeTo(out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                log.warn("Cannot load photo {}", uri, e);
                // Without this, a partly written file would be taken as cached on every later
                // load.
                file.delete();
                return null;
            }
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    private void show(ImageView view, URI uri, Bitmap bitmap, SwipeSide side, View progress) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        if (bitmap != null && uri.equals(view.getTag())) {
            view.setImageBitmap(bitmap);
            if (side != null) {
                // side.offset is in dp, and multiplying by the density gives pixels. For example,
                // -100 dp on a density-2 screen starts the photo 200 px to the left, and it slides
                // to 0 over 300 ms.
                float from = side.offset.value * context.getResources().getDisplayMetrics().density;
                TranslateAnimation slide = new TranslateAnimation(from, 0, 0, 0);
                slide.setDuration(300);
                view.startAnimation(slide);
            }
        }
    }
}
