/*
 * Creates and opens a local SQLite database with one table of ids and uuid strings, through the
 * standard SQLiteOpenHelper lifecycle.
 */
package com.veldevo.shougiol;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShareDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "btd_share_db";
    private static final int DB_VERSION = 1;
    /**
     * Concatenates to CREATE TABLE user_data with an autoincrement _id and a uuid column. The
     * table name appears here as a literal, so it must stay equal to TABLE_NAME.
     */
    private static final String CREATE_STRING = "CREATE TABLE"+" "+"user_data" + "" +""
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT);";

    public static final String TABLE_NAME = "user_data";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME1 = "uuid";

    public ShareDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_STRING);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
