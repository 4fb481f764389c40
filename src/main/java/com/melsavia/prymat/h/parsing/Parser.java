package com.melsavia.prymat.h.parsing;

/**
 * Contract for data parsers.
 *
 * @param <T> type of result entity after parsing
 */
public interface Parser<T> {
}
