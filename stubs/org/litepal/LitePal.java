// Stand-in for LitePal's set-up (org.litepal.LitePal): the Application calls initialize(Context); DataSupport opens its SQLite database here.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public final class LitePal {

    private static final String DB_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;
    /** Tables created in the open database (simple class names). */
    public static final Set<String> TABLES = new HashSet<>();

    private LitePal() {
    }

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        TABLES.clear();
        // Fixed name and version 1 here; the library takes both, and its tables, from
        // assets/litepal.xml.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return helper.getWritableDatabase();
    }
}
