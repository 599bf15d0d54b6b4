package io.fabric.sdk.android;

import android.content.Context;

/**
 * STAND-IN for Fabric's kit start-up (crash reporting), which no registry here serves and whose
 * service is not reached. It keeps the context and kits it is given, and starts nothing.
 */
public class Fabric {
	public static Context context;
	public static Object[] kits;

	/**
	 * Only stores its arguments and returns nothing, unlike Fabric, whose with initializes the
	 * given kits and returns the Fabric instance.
	 */
	public static void with(Context c, Object... k) {
		context = c;
		kits = k;
	}
}
