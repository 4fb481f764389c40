/*
 * Holds one column and a sort direction and renders them as an SQL ordering fragment. Because the
 * constructor is private, ascending() is the only way to create an instance.
 */
package com.melsavia.prymat.dao;

import java.io.Serializable;

public final class OrderBy implements Serializable {
    private String column;
    private SortDirection direction = SortDirection.ASC;

    private OrderBy(String column, SortDirection sortDirection) {
        this.column = column;
        this.direction = sortDirection;
    }

    public static OrderBy ascending(String column) {
        return new OrderBy(column, SortDirection.ASC);
    }

    /**
     * Example: ascending("NUMBER") renders as "NUMBER ASC".
     */
    public final String toSql() {
        return column + " " + direction.getValue();
    }
}
