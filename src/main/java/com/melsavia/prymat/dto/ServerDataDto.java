package com.melsavia.prymat.dto;

/**
 * The result type of ServerDataParser and RemoteDataFetcher; they declare no members that read it.
 */
public class ServerDataDto {
}
