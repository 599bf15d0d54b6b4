/*
 * Forwards messages to android.util.Log at debug, info, warning and error level, gated by one
 * constant. String.valueOf turns a null message into the text null.
 */
package com.veldevo.BsSDK;

import android.util.Log;

/** The SDK's log: each call goes to android.util.Log under the given tag while logging is on. */
public final class BsLog {
	private static final boolean ENABLE = true;

	private BsLog() {
	}

	public static boolean isEnable() {
		return ENABLE;
	}

	public static void debug(String tag, String msg) {
		if (ENABLE) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		if (ENABLE) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void warning(String tag, String msg) {
		if (ENABLE) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void error(String tag, String msg) {
		if (ENABLE) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
