/*
 * Keeps Robolectric's instrumenting class loader from taking over org.apache.http, so those
 * classes come from the httpclient jar on the test class path. Every test class here that starts
 * the app or builds HttpClientProvider runs under it.
 */
package com.melsavia.prymat;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for the app's tests. android-all carries some classes of the old Apache HTTP
 * API, which Robolectric's sandbox would load in place of httpclient 4.5's own (HttpClientBuilder
 * then fails); this runner loads org.apache.http from the ordinary class path.
 */
public class ApacheHttpRunner extends RobolectricTestRunner {

    /** The org.apache.http classes that android-all also holds. */
    private static final String[] ANDROID_ALL_APACHE_HTTP = {
            "org.apache.http.conn.ConnectTimeoutException",
            "org.apache.http.conn.scheme.HostNameResolver",
            "org.apache.http.conn.scheme.LayeredSocketFactory",
            "org.apache.http.conn.scheme.SocketFactory",
            "org.apache.http.conn.ssl.AbstractVerifier",
            "org.apache.http.conn.ssl.AllowAllHostnameVerifier",
            "org.apache.http.conn.ssl.AndroidDistinguishedNameParser",
            "org.apache.http.conn.ssl.BrowserCompatHostnameVerifier",
            "org.apache.http.conn.ssl.SSLSocketFactory",
            "org.apache.http.conn.ssl.StrictHostnameVerifier",
            "org.apache.http.conn.ssl.X509HostnameVerifier",
            "org.apache.http.params.CoreConnectionPNames",
            "org.apache.http.params.HttpConnectionParams",
            "org.apache.http.params.HttpParams",
    };

    /**
     * JUnit constructs the runner with the test class.
     */
    public ApacheHttpRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from Robolectric's own configuration for this test method and only adds
        // exclusions, so all its other settings stay in force.
        InstrumentationConfiguration.Builder builder =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                        .doNotAcquirePackage("org.apache.http.");
        // Listed one by one too, because the package setting alone does not tell sandboxes apart.
        for (String name : ANDROID_ALL_APACHE_HTTP) {
            // Each class that android-all also holds is excluded by name.
            builder.doNotAcquireClass(name);
        }
        return builder.build();
    }
}
