package com.veldevo.shougiol;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;
import java.util.UUID;

public class UserData {
	//===========================================================================
	static final public String TAG = "UserData";
	
	/**
	 * Stays null until initialize finds a row or one of the setters assigns it.
	 */
	private String androidUUID = null;
	
	//===========================================================================
	public void initialize(final Context context){
		androidUUID = loadUUID(context, ShareProvider.USERDATA.CONTENT_URI);
	}
	
	//===========================================================================
	// UUIDをセットする
	// セットしたタイミングで各アプリへ保存するようにする
	//===========================================================================
	public void setUUID(final Activity activity, final String uuid, final List<String> packageList){
		androidUUID = uuid;
		createUUIDFile(activity, packageList);
	}
	
	//===========================================================================
	// UUIDを取得する
	//===========================================================================
	public String getUUID(){
		return androidUUID;
	}
	
	//===========================================================================
	public String loadUUID(final Context context, final Uri uri) {
		// Only the first row's "uuid" column is read. A null or empty cursor returns null. So does
		// any exception, such as an unknown authority or a missing column, because it is only
		// logged.
		String uuid = null;
		
		Cursor cursor = null;
		
		try {
			cursor = context.getContentResolver().query(
					uri,
					null ,
					null ,
					null ,
					null ) ;
			
			if(cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				
				final int idx = cursor.getColumnIndexOrThrow("uuid");
				uuid = cursor.getString(idx);
			}
		} catch (Exception e) {
			if(LogUtil.isEnable()) {
				LogUtil.error(TAG, "loadUUID error : " + e);
			}
		} finally {
			// Runs on success and on exception, so the cursor is closed even when the query or the
			// column lookup throws.
			if (cursor != null){
				cursor.close();
				cursor = null ;
			}
		}
		
		return uuid;
	}
	
	//===========================================================================
	private void saveUUID(final Context context, final Uri uri){
		Cursor cursor = null;
		
		try{
			cursor = context.getContentResolver().query(
					uri,
					null ,
					null ,
					null ,
					null ) ;
			
			// A null cursor means nothing is written to that provider.
			if(cursor != null) {
				// update or insert する
				
				// データ
				final ContentValues values = new ContentValues() ;
				values.put("uuid", androidUUID);
				
				// The table is treated as holding one row: when a row exists it is updated in
				// place, otherwise a new row is inserted.
				if(cursor.getCount() > 0) {
					// 見つかっている
					cursor.moveToFirst();
					
					final int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
					final String uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
					// The update is skipped when the stored value already matches. When it runs,
					// it targets only the first row's _id, for example "_id=?" with "3".
					if(!androidUUID.equals(uuid)) {
						// もし違うなら更新
						context.getContentResolver().update(
								uri,            // コンテントプロバイダ
								values ,        // データ
								"_id=?" ,       // 条件
								new String[]{ id + "" }) ; // 条件に使う値(ここでは ID が対象)

					}
				} else {
					// 見つかっていない(新しく挿入する)
					context.getContentResolver().insert(
							uri ,
							values);
				}
			}
		} catch(Exception e) {
			if(LogUtil.isEnable()) {
				LogUtil.error(TAG, "saveUUID error : " + e);
			}
		} finally {
			if (cursor != null){
				// カーソルを閉じる
				cursor.close();
				cursor = null ;
			}
		}
	}
	
	//===========================================================================
	// UUIDファイルを検索
	// 見つかったUUIDを返す
	// ファイルが無い場合はnullを返す
	//===========================================================================
	public String searchUUIDFile(final Activity activity, final List<String> packageList){
		String uuid = null;
		
		// The caller's own package is skipped, so only other apps' providers are asked for a UUID.
		for(final String packName : packageList){
			if(packName.equals(activity.getPackageName())){
				// skip : same package name
				continue;
			}
			
			try{
				String authority = packName + ".shareprovider";
				Uri uri = Uri.parse("content://" + authority + "/user_data");
				uuid = loadUUID(activity, uri);
				// An empty string counts as not found and the search moves on. The returned value
				// comes from the last provider tried, so it can be "" rather than null when no
				// package had a usable UUID.
				if(uuid != null && uuid.length() > 0){
					// found : set uuid
					androidUUID = uuid;
					// create new uuid file
					createUUIDFile(activity, packageList);
					break;
				}
			}catch(Exception ex){
				if(LogUtil.isEnable()){
					LogUtil.error(TAG, "searchUUIDFile : " + packName + " : error : " + ex);
				}
			}
		}
		
		return uuid;
	}
	
	//===========================================================================
	// 新しいUUIDを作る
	//===========================================================================
	public void createNewUUID(final Activity activity, final List<String> packageList){
		// UUID.randomUUID gives a random version 4 UUID, rendered as 36 characters with hyphens.
		String uuid = createRandomUUID();
		LogUtil.error(TAG, "createNewUUID : uuid = " + uuid);
		
		// セットする
		androidUUID = uuid;
		// ファイルを作る
		createUUIDFile(activity, packageList);
	}
	
	//===========================================================================
	// UUIDを自前でランダムに生成する
	//===========================================================================
	public String createRandomUUID(){
		String uuid = UUID.randomUUID().toString();
		
		return uuid;
	}
	
	//===========================================================================
	// UUIDを各アプリにコンテントプロバイダにて保管する
	//===========================================================================
	private void createUUIDFile(final Activity activity, final List<String> packageList){
		// Unlike searchUUIDFile, this does not skip the caller's package, so its own provider is
		// written too.
		for(final String packName : packageList){
			try{
				String authority = packName + ".shareprovider";
				
				// URI
				Uri uri = Uri.parse("content://" + authority + "/user_data");
				// データ保存
				saveUUID(activity, uri);
			}catch(Exception ex){
				if(LogUtil.isEnable()){
					LogUtil.error(TAG, "createUUIDFile : " + packName + " : error : " + ex);
				}
			}
		}
	}
	
}
