/*
 * Interface with no methods, implemented by the remote data fetcher.
 */
package com.melsavia.prymat.h.remote;

public interface DataSource {


}
