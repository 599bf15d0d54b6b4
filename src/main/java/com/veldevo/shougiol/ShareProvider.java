/*
 * Exposes ShareDbHelper's user_data table to other components as a content provider. No operation
 * uses the uri to pick a table; each always works on that one table. query passes selection and
 * sort order through, while update and delete match rows only by _id. onCreate must run first,
 * since every operation uses the helper it creates.
 */
package com.veldevo.shougiol;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Build;

import java.util.HashMap;

public class ShareProvider extends ContentProvider {

    public static final String AUTHORITY = "com.veldevo.shougiol.shareprovider";

    ShareDbHelper helper;

    // ユーザデータ用のコンテンツURI
    public static class USERDATA {
        // user_dataテーブルにアクセスするURI
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ShareDbHelper.TABLE_NAME);

        public static class Columns{
            public static final String ID = ShareDbHelper.COLUMN_ID;
            public static final String UUID = ShareDbHelper.COLUMN_NAME1;
        }

    }


    @Override
    public boolean onCreate() {
        helper = new ShareDbHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db = helper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(ShareDbHelper.TABLE_NAME);
        // Each requested column maps to itself, and in strict mode the builder rejects columns
        // missing from this map. With a null projection no map is set and every column is
        // returned.
        if(projection != null){
            HashMap<String,String> projectionMap = new HashMap<>();
            int size = projection.length;
            for (int i = 0; i < size; i++){
                projectionMap.put(projection[i],projection[i]);
            }
            qb.setProjectionMap(projectionMap);
        }

        // ver.4.0以上で未定義の列とのクエリを防ぐ
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            qb.setStrict(true);
        }

        Cursor cursor = qb.query(db,projection,selection,selectionArgs,null,null,sortOrder,null);

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {

        Uri contentUri = null;

        SQLiteDatabase db = helper.getWritableDatabase();

        long new_id = db.insert(ShareDbHelper.TABLE_NAME,null,contentValues);
        // SQLiteDatabase.insert returns -1 on failure, and the method then returns null. On
        // success the new row id is appended to the given uri, for example .../user_data/5.
        if(new_id >= 0){
            contentUri = Uri.withAppendedPath(uri,String.valueOf(new_id));
        }

        return contentUri;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {

        SQLiteDatabase db = helper.getWritableDatabase();
        // The selection s is ignored; strings must supply the id that binds to the single
        // placeholder.
        int count = db.delete(ShareDbHelper.TABLE_NAME,"_id = ?",strings);

        return count;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // As in delete, the selection s is ignored and rows are chosen only by the _id in strings.
        int count = db.update(ShareDbHelper.TABLE_NAME,contentValues,"_id = ?",strings);

        return count;
    }
}
