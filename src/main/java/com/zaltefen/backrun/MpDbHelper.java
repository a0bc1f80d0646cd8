/*
 * Stores records of scanned apps in a single SQLite table named malware. Each row holds an
 * auto-incremented id, a package name, an app name, a detected flag and a description, all kept as
 * text. Each public method opens the database through the helper, runs one insert, query, update
 * or delete, and closes the database before returning, so no connection is held between calls.
 * Lookups and updates match rows by package name, except readAPP, which matches by id. Reads
 * return MalwareDb objects filled from the columns in COLUMNS order.
 */
package com.zaltefen.backrun;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

public class MpDbHelper extends SQLiteOpenHelper {
    private static final String app_DESC = "desc";
    private static final String app_DETECTED = "detected";
    private static final String app_NAME = "app_name";
    private static final String app_PACKAGE = "package";
    private static final String auto_ID = "id";
    private static final String database_NAME = "MalwareDb";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops and recreates the
     * table and loses every stored row.
     */
    private static final int database_VERSION = 1;
    private static final String table_MALWARE = "malware";
    /**
     * This order fixes the cursor indexes 0 to 4 that every read method uses: id, package, app
     * name, detected, description.
     */
    private static final String[] COLUMNS = {auto_ID, app_PACKAGE, app_NAME, app_DETECTED, app_DESC};

    public MpDbHelper(Context context) {
        super(context, database_NAME, null, database_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE malware ( id INTEGER PRIMARY KEY AUTOINCREMENT, package TEXT, app_name TEXT, detected TEXT, desc TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS malware");
        onCreate(db);
    }

    /**
     * Inserts a new row whose id comes from AUTOINCREMENT; nothing here stops a second row with
     * the same package.
     */
    public void createApp(MalwareDb app) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(app_PACKAGE, app.getPackageName());
        values.put(app_NAME, app.getAppName());
        values.put(app_DETECTED, app.getMalwareDetected());
        values.put(app_DESC, app.getMalwareDesc());
        db.insert(table_MALWARE, null, values);
        db.close();
    }

    /**
     * Looks up one row by primary key; the int id is bound as a string argument and read back by
     * parsing column 0 to int.
     */
    public MalwareDb readAPP(int id) {
        SQLiteDatabase db = getReadableDatabase();
        String[] selectionArgs = {String.valueOf(id)};
        Cursor cursor = db.query(table_MALWARE, COLUMNS, " id = ?", selectionArgs, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        MalwareDb app = new MalwareDb();
        app.setId(Integer.parseInt(cursor.getString(0)));
        app.setPackageName(cursor.getString(1));
        app.setAppName(cursor.getString(2));
        app.setMalwareDetected(cursor.getString(3));
        app.setMalwareDesc(cursor.getString(4));
        cursor.close();
        db.close();
        return app;
    }

    /**
     * Returns the first row whose package matches, or null when none does; with duplicate packages
     * only the first row the query yields is used.
     */
    public MalwareDb readPackage(String packageName) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        if (database.isOpen()) {
            String[] selectionArgs = {String.valueOf(packageName)};
            cursor = database.query(table_MALWARE, COLUMNS, " package = ?", selectionArgs, null, null, null, null);
        }
        if (cursor == null) {
            return null;
        }
        if (cursor != null) {
            cursor.moveToFirst();
        }
        MalwareDb app = new MalwareDb();
        // Checking getCount before reading means an unknown package gives null rather than reads
        // from an empty cursor.
        if (cursor.getCount() > 0) {
            app.setId(Integer.parseInt(cursor.getString(0)));
            app.setPackageName(cursor.getString(1));
            app.setAppName(cursor.getString(2));
            app.setMalwareDetected(cursor.getString(3));
            app.setMalwareDesc(cursor.getString(4));
            cursor.close();
            database.close();
            return app;
        }
        cursor.close();
        database.close();
        return null;
    }

    /**
     * Runs the same query as readPackage but only reports whether at least one matching row
     * exists.
     */
    public boolean checkPackage(String packageName) {
        SQLiteDatabase db = getReadableDatabase();
        String[] selectionArgs = {String.valueOf(packageName)};
        Cursor cursor = db.query(table_MALWARE, COLUMNS, " package = ?", selectionArgs, null, null, null, null);
        if (cursor == null) {
            return false;
        }
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
            return true;
        }
        cursor.close();
        db.close();
        return false;
    }

    /**
     * Reads every row, in the order the query returns them, into a LinkedList; an empty table
     * gives an empty list because moveToFirst returns false.
     */
    public List<MalwareDb> getAllApps() {
        List<MalwareDb> apps = new LinkedList<>();
        String query = "SELECT  * FROM malware";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        MalwareDb app = null;
        if (cursor.moveToFirst()) {
            do {
                app = new MalwareDb();
                app.setId(Integer.parseInt(cursor.getString(0)));
                app.setPackageName(cursor.getString(1));
                app.setAppName(cursor.getString(2));
                app.setMalwareDetected(cursor.getString(3));
                app.setMalwareDesc(cursor.getString(4));
                apps.add(app);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return apps;
    }

    /**
     * Rewrites all four fields of every row with the app's package and returns how many rows
     * changed, 0 when none match.
     */
    public int updateApp(MalwareDb app) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(app_PACKAGE, app.getPackageName());
        values.put(app_NAME, app.getAppName());
        values.put(app_DETECTED, app.getMalwareDetected());
        values.put(app_DESC, app.getMalwareDesc());
        int i = db.update(table_MALWARE, values, "package = ?", new String[]{String.valueOf(app.getPackageName())});
        db.close();
        return i;
    }

    public void updateAppStatus(String packageName, Boolean appStatus) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Stores the Boolean as its text, "true" or "false"; passing null for appStatus throws
        // NullPointerException here.
        values.put(app_DETECTED, appStatus.toString());
        db.update(table_MALWARE, values, "package = ?", new String[]{String.valueOf(packageName)});
        db.close();
    }

    public void deleteApp() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row, while the table itself stays in place.
        db.delete(table_MALWARE, null, null);
        db.close();
    }
}
