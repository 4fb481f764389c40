/*
 * Parser typed for server data, whose only member is a class-scoped logger.
 */
package com.melsavia.prymat.h.parsing;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.melsavia.prymat.dto.ServerDataDto;

public class ServerDataParser implements Parser<ServerDataDto> {

    private static final Logger log = LoggerFactory.getLogger(ServerDataParser.class);
}
