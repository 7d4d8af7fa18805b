/*
 * Creates ordinary SQLiteCursor objects for a database. When built with logQueries true, it first
 * writes each query's text to the debug log under the tag "SQL Log".
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

public class SqlLogCursorFactory implements SQLiteDatabase.CursorFactory {
    private boolean logQueries;

    public SqlLogCursorFactory(boolean logQueries) {
        this.logQueries = logQueries;
    }

    @Override
    public Cursor newCursor(final SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        if (logQueries) {
            Log.d("SQL Log", query.toString());
        }
        return new SQLiteCursor(db, masterQuery, editTable, query);
    }
}
