package com.veldevo.BsSDK;

/**
 * The one setting that points the hosts the code names at this machine: the system property
 * "shougiol.server" holds a base port on 127.0.0.1. When it is set, every web address becomes
 * plain HTTP on that port (path and query kept), the game socket's ports (5350, 4321) become the
 * base port + 1 and the lobby's ports (40300-40302) the base port + 2. Unset, nothing changes.
 */
public final class BsHostSetting {
	public static final String PROPERTY = "shougiol.server";
	static final String LOOPBACK = "127.0.0.1";

	private BsHostSetting() {
	}

	private static int basePort() {
		String value = System.getProperty(PROPERTY);
		return value == null || value.isEmpty() ? -1 : Integer.parseInt(value.trim());
	}

	public static String url(String url) {
		int base = basePort();
		int start = url == null ? -1 : url.indexOf("://");
		if (base < 0 || start < 0) {
			return url;
		}
		int path = url.indexOf('/', start + 3);
		return "http://" + LOOPBACK + ":" + base + (path < 0 ? "/" : url.substring(path));
	}

	public static String host(String host) {
		return basePort() < 0 ? host : LOOPBACK;
	}

	public static int port(int port) {
		int base = basePort();
		if (base < 0) {
			return port;
		}
		if (port == 5350 || port == 4321) {
			return base + 1;
		}
		if (port >= 40300 && port <= 40302) {
			return base + 2;
		}
		return base;
	}
}
