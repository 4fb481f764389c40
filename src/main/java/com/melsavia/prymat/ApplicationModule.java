/*
 * Guice module that binds the ImageLoader interface to ApplicationCache and DataSource to
 * RemoteDataFetcher, so injection points that ask for either interface receive those classes. The
 * constructor only stores the given context.
 */
package com.melsavia.prymat;

import android.content.Context;

import com.google.inject.AbstractModule;
import com.melsavia.lib.android.cache.ImageLoader;
import com.melsavia.prymat.h.layout.ApplicationCache;
import com.melsavia.prymat.h.remote.DataSource;
import com.melsavia.prymat.h.remote.RemoteDataFetcher;

public class ApplicationModule extends AbstractModule {

    Context context;

    public ApplicationModule(Context ctx) {
        this.context = ctx;
    }

    @Override
    protected void configure() {
        bind(ImageLoader.class).to(ApplicationCache.class);
        bind(DataSource.class).to(RemoteDataFetcher.class);

    }

}
