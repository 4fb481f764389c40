/*
 * Provides one shared SQLite connection for the app, and fills it from a gzip-compressed database
 * file in the assets instead of from schema statements. Construction calls checkVersion, which
 * copies the asset when no database file will open and then reads the DB_VERSION row. If that
 * version is below the minimum, checkVersion deletes the file, copies the asset again and writes
 * the minimum version. copyDatabaseFromAssets leaves the writable connection in the public
 * database field, which the query, insert, update and delete methods all use. close sets that
 * field to null, so those methods need another copyDatabaseFromAssets call before they work again.
 */
package com.melsavia.prymat.database;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

@Singleton
public class PrymatDatabaseHelper extends SQLiteOpenHelper {

    private static final Logger log = LoggerFactory.getLogger(PrymatDatabaseHelper.class);

    private static final String DATABASE_NAME = "prymat";

    /**
     * Version passed to SQLiteOpenHelper; onCreate and onUpgrade run no SQL, so the schema comes
     * only from the copied asset file.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Compared with the VERSION read from DB_VERSION in checkVersion; a lower or unreadable value
     * causes a fresh copy of the asset database, and this value is then written as its version.
     */
    private static final int MINIMUM_DATABASE_VERSION = 9;

    private final Context context;
    /**
     * Writable connection set by copyDatabaseFromAssets and set to null by close; every query
     * method below reads it.
     */
    public SQLiteDatabase database;

    @Inject
    public PrymatDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Runs inside the constructor, so the file exists and database is open before any caller
        // gets the helper.
        checkVersion();
    }

    /**
     * Left empty because the tables come from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // Do nothing
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs and calls the empty onCreate; the data is replaced by checkVersion, not here.
        log.debug(
                "Upgrading database from version {} to {} which will destroy all old data", oldVersion, newVersion
        );
        onCreate(db);
    }

    /**
     * Opens the file at the app's database path read-only as a probe; an SQLiteException, for
     * example for a missing file, gives false, and a probe that opens is closed at once.
     */
    private boolean databaseExists() {
        SQLiteDatabase checkDB = null;

        try {
            String myPath = context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // database doesn't exist yet.
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }

    public final void checkVersion() {
        copyDatabaseFromAssets();
        int dbVersion = 0;
        Cursor c = null;
        try {
            // Reads row id 1 of DB_VERSION and takes its second column as the version; a missing
            // table throws SQLiteException, which leaves dbVersion at 0 and forces the recopy
            // below.
            c = queryById("DB_VERSION", 1L);
            if (c.moveToFirst()) {
                dbVersion = c.getInt(1);
            }
        } catch (SQLiteException ex) {
            // Do nothing
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        // Example: a stored version of 3 is below 9, so the file is replaced; close drops this
        // helper's connection before the file is deleted.
        if (dbVersion < MINIMUM_DATABASE_VERSION) {
            close();
            context.deleteDatabase(DATABASE_NAME);
            // With the file gone, databaseExists returns false, so the asset is copied again and
            // database is reopened.
            copyDatabaseFromAssets();
            ContentValues row = new ContentValues();
            row.put("VERSION", MINIMUM_DATABASE_VERSION);
            // The null where clause sets VERSION to 9 in every DB_VERSION row, so the next check
            // reads 9 and skips this branch.
            database.update("DB_VERSION", row, null, null);
        }
    }

    /**
     * Copies only when no openable database file exists, but always opens the writable connection,
     * so on an existing file it just reopens database.
     */
    private void copyDatabaseFromAssets() {
        InputStream input = null;
        FileOutputStream output = null;
        if (!databaseExists()) {
            try {
                try {
                    File dbFile = context.getDatabasePath(DATABASE_NAME);
                    // FileOutputStream does not create missing directories, so the parent is
                    // created first; the mkdirs result is only logged.
                    if (!dbFile.getParentFile().exists()) {
                        boolean mkdirsResult = dbFile.getParentFile().mkdirs();
                        log.debug("Result of creating database directory: {}", mkdirsResult);
                    }
                    // The bundled database is stored gzip-compressed in the assets.
                    input = new GZIPInputStream(context.getAssets().open("prymatdb.gif", AssetManager.ACCESS_STREAMING));
                    output = new FileOutputStream(dbFile);
                    // Copies the decompressed bytes in 16 KiB chunks until read returns -1 at end
                    // of stream.
                    byte[] buffer = new byte[16 * 1024];
                    int length;
                    while ((length = input.read(buffer)) > 0) {
                        output.write(buffer, 0, length);
                    }
                } catch (FileNotFoundException e) {
                    // Copy failures are only logged, and getWritableDatabase still runs afterwards
                    // on whatever file is there.
                    log.debug("File not found while trying to copy database", e);
                } catch (IOException e) {
                    log.debug("IO Exception while trying to copy database", e);
                } finally {
                    try {
                        if (output != null) {
                            // Output is flushed and closed before input; if closing output throws,
                            // input is not closed and the error is only logged.
                            output.flush();
                            output.close();
                        }
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException e1) {
                        log.debug("IO Exception while trying to close stream", e1);
                    }
                }
            } catch (Exception e) {
                // Any other exception becomes an Error that does not carry the original cause.
                throw new Error("Error copying database");
            }
        }
        database = getWritableDatabase();
    }

    @Override
    public synchronized void close() {
        // Clears the cached connection before the superclass closes; the query methods then fail
        // on the null field until copyDatabaseFromAssets runs again.
        if (database != null) {
            database.close();
            database = null;
        }
        super.close();
    }

    /**
     * Deletes every row whose whereField equals whereValue; the value is bound as an argument, but
     * table and whereField are joined into the SQL text as given.
     */
    public final void deleteWhere(String table, String whereField, String whereValue) {
        database.delete(table, whereField + " = ?", new String[] {
                whereValue,
        });
    }

    /**
     * Returns at most one row with all columns; id is converted to text for binding, so a null id
     * throws NullPointerException.
     */
    public final Cursor queryById(String table, Long id) {
        return database.query(table, null, "id = ?", new String[] {
                id.toString(),
        }, null, null, null, "1");
    }

    /**
     * Returns only columnName, from at most one matching row.
     */
    public final Cursor queryColumn(String table, String whereField, String whereValue, String columnName) {
        return database.query(table, new String[] {
                columnName,
        }, whereField + " = ?", new String[] {
                whereValue,
        }, null, null, null, "1");
    }

    /**
     * Runs the SQL text as given, with no bound arguments.
     */
    public final Cursor rawQuery(String query) {
        return database.rawQuery(query, null);
    }

    /**
     * Wraps each value in a one-element list, so queryFiltered builds one equality group per
     * column; {name: x, type: y} becomes (name = ?) and (type = ?) in HashMap order, with no LIKE
     * terms and no limit.
     */
    public final Cursor queryEquals(String table, String[] columns, Map<String, String> equals, String orderBy) {
        Map<String, List<String>> newEquals = new HashMap<String, List<String>>();

        for (Map.Entry<String, String> entry : equals.entrySet()) {
            List<String> list = new LinkedList<String>();
            list.add(entry.getValue());
            newEquals.put(entry.getKey(), list);
        }

        return queryFiltered(table, columns, newEquals, null, orderBy, null);
    }

    public final Cursor queryFiltered(String table, String[] columns, Map<String, List<String>> equals,
                                      Map<String, List<String>> like, String orderBy, String limit) {
        StringBuilder selectStatement = new StringBuilder();
        // The first pass sizes the argument array to the total number of values in both maps; the
        // second pass fills it by index.
        int argumentCount = 0;
        if (equals != null) {
            for (Map.Entry<String, List<String>> entry : equals.entrySet()) {
                argumentCount = argumentCount + entry.getValue().size();
            }
        }
        if (like != null) {
            for (Map.Entry<String, List<String>> entry : like.entrySet()) {
                argumentCount = argumentCount + entry.getValue().size();
            }
        }
        String[] arguments = new String[argumentCount];
        int index = 0;
        int i = 0;
        if (equals != null) {
            // Each column becomes an OR group in parentheses, and the groups are joined with AND;
            // {type: [a, b], id: [1]} gives (type = ? or type = ?) and (id = ?) with the arguments
            // in the same map order.
            for (Map.Entry<String, List<String>> entry : equals.entrySet()) {
                int j = 0;
                selectStatement.append("(");
                for (String value : entry.getValue()) {
                    selectStatement.append(entry.getKey()).append(" = ?");
                    arguments[index++] = value;
                    if (j != entry.getValue().size() - 1) {
                        selectStatement.append(" or ");
                    }
                    j++;
                }
                selectStatement.append(")");
                if (i != equals.size() - 1) {
                    selectStatement.append(" and ");
                }
                i++;
            }
        }

        if (like != null) {
            i = 0;
            // Joins the LIKE terms to any equality part with AND.
            if (selectStatement.length() != 0) {
                selectStatement.append(" and ");
            }
            // Several LIKE values for one column are joined with AND and get no parentheses;
            // {name: [%a%, %b%]} gives name LIKE ? and name LIKE ?.
            for (Map.Entry<String, List<String>> entry : like.entrySet()) {
                int j = 0;
                for (String value : entry.getValue()) {
                    selectStatement.append(entry.getKey()).append(" LIKE ?");
                    arguments[index++] = value;
                    if (j != entry.getValue().size() - 1) {
                        selectStatement.append(" and ");
                    }
                    j++;
                }
                if (i != like.size() - 1) {
                    selectStatement.append(" and ");
                }
                i++;
            }
        }

        // Arguments are positional, so their order matches the ? markers in the order they were
        // appended.
        return database.query(table, columns, selectStatement.toString(), arguments, null, null, orderBy, limit);
    }

    /**
     * Insert row to table.
     *
     * @param table  name of the table.
     * @param values key-value pair representing column name and value.
     * @return id of inserted row
     */
    public final long insertRow(String table, Map<String, Object> values) {
        // putEntry drops null values, so those columns are left out of the insert; insertOrThrow
        // throws SQLException on failure instead of returning -1.
        ContentValues row = new ContentValues();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            putEntry(row, entry);
        }
        return database.insertOrThrow(table, null, row);
    }

    /**
     * Update row in table with given id from the database.
     *
     * @param table  table name.
     * @param values key-value pair representing column name and value.
     * @param id     id of row to update.
     */
    public final void updateById(String table, Map<String, Object> values, Long id) {
        // Changes only columns with non-null values, in every row that has this id.
        ContentValues row = new ContentValues();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            putEntry(row, entry);
        }
        database.update(table, row, "id = ?", new String[] {
                id.toString(),
        });
    }

    /**
     * Put entry key - value to content values. Here we determine the value class and choose the proper put method.
     *
     * @param row   content values.
     * @param entry key-value pair representing column name and value.
     */
    private static void putEntry(ContentValues row, Map.Entry<String, Object> entry) {
        final String key = entry.getKey();
        final Object value = entry.getValue();
        // A null value is skipped rather than stored as SQL NULL.
        if (value != null) {
            if (value instanceof String) {
                row.put(key, (String)value);
            } else if (value instanceof Long) {
                row.put(key, (Long)value);
            } else if (value instanceof Integer) {
                row.put(key, (Integer)value);
            } else if (value instanceof Byte) {
                row.put(key, (Byte)value);
            } else if (value instanceof Short) {
                row.put(key, (Short)value);
            } else if (value instanceof Double) {
                row.put(key, (Double)value);
            } else if (value instanceof Float) {
                row.put(key, (Float)value);
            } else {
                // Any other type, such as Boolean, aborts the whole insert or update before it
                // reaches the database.
                throw new IllegalArgumentException("Not supported type: " + value.getClass().getSimpleName());
            }
        }
    }
}
