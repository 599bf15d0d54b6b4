/*
 * logs grows without limit, unlike Crashlytics, which keeps only a bounded recent log.
 */
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Crashlytics crash-reporting kit (Fabric), which no registry here serves and
 * whose service is not reached. It sends nothing: it keeps what it is given, so it can be seen.
 */
public class Crashlytics {
	public static String userIdentifier;
	public static String userEmail;
	public static String userName;
	public static final List<String> logs = new ArrayList<String>();

	public static void setUserIdentifier(String id) {
		userIdentifier = id;
	}

	public static void setUserEmail(String email) {
		userEmail = email;
	}

	public static void setUserName(String name) {
		userName = name;
	}

	public static void log(String msg) {
		synchronized (logs) {
			logs.add(msg);
		}
	}
}
