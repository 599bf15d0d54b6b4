/*
 * Static wrappers that pass tag and message straight to Android's info and error logs.
 */
package com.veldevo.googleplay.util;

import android.util.Log;

/**
 * Log output of the googleplay library.
 */
public class Logger {
	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
