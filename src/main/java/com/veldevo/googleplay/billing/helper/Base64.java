/*
 * Delegates to android.util.Base64 with NO_WRAP; the DEFAULT flag would insert newlines every 76
 * characters.
 */
package com.veldevo.googleplay.billing.helper;

/**
 * Base64 of the billing library, on one line with no line breaks.
 */
public class Base64 {
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
