package com.melsavia.prymat.entity.mapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.database.Cursor;

import com.melsavia.prymat.entity.BaseEntity;

import java.util.Map;

/** Base class for all the entity mappers used in local repository. Mapper is responsible for preparing
 * column values used to save entity in Android database and extracting entity from
 * {@link android.database.Cursor}. Also every entity (or mapper) knows the table name and its columns. */
public abstract class BaseMapper<T extends BaseEntity> {

    private static final Logger LOG = LoggerFactory.getLogger(BaseMapper.class);

    private String tableName;
    private String[] columns;

    /**
     Creates a new mapper.
     @param tableName table name managed by this mapper.
     @param columns table's columns.
     */
    protected BaseMapper(String tableName, String[] columns) {
        // Subclasses pass a shared static array, so every instance of one mapper sees the same
        // column list.
        this.tableName = tableName;
        this.columns = columns;
    }

    /** @return the table name managed by this mapper. */
    public final String getTableName() {
        return tableName;
    }

    /** @return array of table's columns. */
    public final String[] getColumns() {
        // Returns the stored array itself, so changes made by a caller also change what this
        // mapper and its other instances report.
        return columns;
    }

    /** Creates an entity from cursor.
     * @param cursor cursor.
     * @return a new entity. */
    public abstract T fromCursor(Cursor cursor);

    /** Prepares column values used to save entity in Android database.
     * @param entity entity to save.
     * @return values of columns as a map. */
    public abstract Map<String, Object> toValues(T entity);
}
