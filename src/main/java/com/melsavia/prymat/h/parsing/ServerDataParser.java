package com.melsavia.prymat.h.parsing;

import a.b.b_2;
import a.b.c;

import com.melsavia.prymat.dto.ServerDataDto;

/**
 * Parser declares no methods, so nothing else has to be implemented here.
 */
public class ServerDataParser implements Parser<ServerDataDto> {

    private static final b_2 log = c.a(ServerDataParser.class);
}
