/*
 * Provides one injected image loader per injector, backed by a file cache built from the
 * application context. The same context goes to both.
 */
package com.melsavia.prymat.h.layout;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melsavia.lib.android.cache.FileCache;
import com.melsavia.lib.android.cache.ImageLoader;

/**
 * Class for application cache purposes.
 */
@Singleton
public class ApplicationCache extends ImageLoader {

    @Inject
    public ApplicationCache(Application application) {
        super(new FileCache(application), application);
    }

}
