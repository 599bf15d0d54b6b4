/*
 * Reads values from a JSONObject after prefixing each key with one shared prefix, which starts
 * empty and is set by setCustomKeyPrefix for every later call. The getters throw as the org.json
 * getters do on a missing or mistyped key, and hasCustomKey tests the same prefixed key.
 */
package com.veldevo.shougiol;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomJsonKeyUtil
{
	private static String tmpCustomKeyPrefix = "";
	public static void setCustomKeyPrefix( final String keyPrefix )
	{
		tmpCustomKeyPrefix = keyPrefix;
	}
	public static int getCustomInt( final JSONObject json, final String key ) throws Exception
	{
		return json.getInt( tmpCustomKeyPrefix + key );
	}
	public static long getCustomLong( final JSONObject json, final String key ) throws Exception
	{
		return json.getLong( tmpCustomKeyPrefix + key );
	}
	public static String getCustomString( final JSONObject json, final String key ) throws Exception
	{
		return json.getString( tmpCustomKeyPrefix + key );
	}
	public static JSONArray getCustomJSONArray( final JSONObject json, final String key ) throws Exception
	{
		return json.getJSONArray( tmpCustomKeyPrefix + key );
	}
	public static boolean hasCustomKey( final JSONObject json, final String key )
	{
		return json.has( tmpCustomKeyPrefix + key );
	}
}
