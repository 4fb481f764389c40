/*
 * Data source holding a class logger, an HTTP client taken from the shared provider, and a server
 * data parser. The client and parser are set up when each instance is constructed.
 */
package com.melsavia.prymat.h.remote;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.melsavia.prymat.dto.ServerDataDto;
import com.melsavia.prymat.util.http.HttpClientProvider;
import com.melsavia.prymat.h.parsing.Parser;
import com.melsavia.prymat.h.parsing.ServerDataParser;

import org.apache.http.client.HttpClient;

public class RemoteDataFetcher implements DataSource {

    private static final Logger log = LoggerFactory.getLogger(RemoteDataFetcher.class);

    private HttpClient httpClient = HttpClientProvider.getHttpClient();
    private Parser<ServerDataDto> parser = new ServerDataParser();

}
