/*
 * Generic data access over PrymatDatabaseHelper. Each subclass supplies a BaseMapper that names
 * its table and columns and converts between cursor rows, entities and insert/update values.
 * Queries open a cursor, map its rows and close it before returning. The database field is
 * injected, so these methods work only after injection has run.
 */
package com.melsavia.prymat.dao;

import android.database.Cursor;

import com.google.inject.Inject;
import com.melsavia.prymat.database.PrymatDatabaseHelper;
import com.melsavia.prymat.entity.BaseEntity;
import com.melsavia.prymat.entity.mapper.BaseMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseDao<T extends BaseEntity> implements Dao<T> {
    protected BaseMapper<T> mapper;

    @Inject
    protected PrymatDatabaseHelper database;

    public BaseDao(BaseMapper<T> mapper) {
        this.mapper = mapper;
    }

    public T findById(Long id) {
        Cursor cursor = database.queryById(mapper.getTableName(), id);
        // An empty result closes the cursor and returns null rather than throwing.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        } else {
            T entity = mapper.fromCursor(cursor);
            cursor.close();
            return entity;
        }
    }

    /**
     * Returns the first column of the first matching row as a long, or -1 when nothing matches.
     * Callers treat any negative value as "absent".
     */
    public final long findIdWhere(String columnName, String value, String idColumn) {
        Cursor cursor = database.queryColumn(mapper.getTableName(), columnName, value, idColumn);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return -1;
        } else {
            long l = cursor.getLong(0);
            cursor.close();
            return l;
        }
    }

    public final List<T> findAll(Map<String, String> filters, OrderBy orderBy) {
        List<T> result = new ArrayList<T>();

        // A null orderBy passes null as the sort clause.
        Cursor cursor = database.queryEquals(mapper.getTableName(), mapper.getColumns(), filters, orderBy != null ? orderBy.toSql() : null);
        // On an empty cursor isAfterLast is already true, so the loop never runs and the list
        // stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(mapper.fromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    public final List<T> findAllMatching(Map<String, List<String>> filters,
                                         Map<String, List<String>> notIn, String orderBy) {
        List<T> result = new ArrayList<T>();

        // The null argument is passed through unchanged. filters and notIn are handed to
        // queryFiltered as given.
        Cursor cursor = database.queryFiltered(mapper.getTableName(), mapper.getColumns(), filters, notIn, null, orderBy);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(mapper.fromCursor(cursor));
            cursor.moveToNext();
        }

        cursor.close();
        return result;
    }


    public final void deleteWhere(String fieldName, String value) {
        database.deleteWhere(mapper.getTableName(), fieldName, value);
    }

    /**
     * Returns whatever insertRow reports as the new row id. IngredientDao relies on this value.
     */
    public long insert(T entity) {
        return database.insertRow(mapper.getTableName(), mapper.toValues(entity));

    }

    public void update(T entity) {
        // Rows are matched by entity.id, so the id must be set before calling.
        database.updateById(mapper.getTableName(), mapper.toValues(entity), entity.id);
    }
}
