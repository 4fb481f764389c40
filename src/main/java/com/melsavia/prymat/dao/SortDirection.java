/*
 * Sort directions, each carrying the SQL keyword that OrderBy.toSql appends.
 */
package com.melsavia.prymat.dao;

public enum SortDirection {
    ASC("ASC"), DESC("DESC");

    private String value;

    private SortDirection(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
