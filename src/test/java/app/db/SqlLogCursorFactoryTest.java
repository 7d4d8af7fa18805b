/*
 * Robolectric test that opens a new database with a SqlLogCursorFactory, creates and fills a
 * one-row table, reads the row back, and counts log lines under the SQL Log tag. With logging off
 * there are none; with it on there is exactly one, holding the query's text.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SqlLogCursorFactoryTest {

    private static int query(boolean log, String name) {
        File file = RuntimeEnvironment.getApplication().getDatabasePath(name);
        // Creates the databases directory so that openOrCreateDatabase can make the file.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, new SqlLogCursorFactory(log));
        db.execSQL("CREATE TABLE notes (name TEXT)");
        db.execSQL("INSERT INTO notes VALUES ('Sa')");
        try (Cursor cursor = db.rawQuery("SELECT name FROM notes", null)) {
            cursor.moveToFirst();
            assertEquals("Sa", cursor.getString(0));
        }
        db.close();
        // The count covers the whole test's log, so the second call's result of 1 relies on the
        // first call having added none.
        return ShadowLog.getLogsForTag("SQL Log").size();
    }

    @Test
    public void logsTheQueriesItBuildsCursorsForOnlyWhenAsked() {
        assertEquals(0, query(false, "quiet.db"));
        assertEquals(1, query(true, "loud.db"));
        assertTrue(ShadowLog.getLogsForTag("SQL Log").get(0).msg.contains("SELECT name FROM notes"));
    }
}
