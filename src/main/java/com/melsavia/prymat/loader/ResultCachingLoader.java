package com.melsavia.prymat.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * A basic caching Loader, will only return last loaded result after screen rotation instead of reloading it.
 */
public abstract class ResultCachingLoader<T> extends AsyncTaskLoader<T> {

    /**
     * Set on every delivery, even while stopped, so the next start can hand it back without
     * reloading.
     */
    private T cachedResult;

    public ResultCachingLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(T data) {
        if (isReset()) {
            // An async query came in while the loader is reset. We
            // don't need the result.
            return;
        }
        cachedResult = data;

        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        // The cached value is delivered first so the UI shows it at once. A null result is never
        // cached, so every start reloads it.
        if (cachedResult != null) {
            deliverResult(cachedResult);
        }
        // Reload only when content changed or nothing is cached yet.
        if (takeContentChanged() || cachedResult == null) {
            // When the observer detects a change, it should call
            // onContentChanged() on the Loader,
            // which will cause the next call to onStartLoading() to call
            // forceLoad().
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();
        // Dropped so a reset loader loads fresh on its next start.
        cachedResult = null;
    }
}
