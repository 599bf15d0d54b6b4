package com.veldevo.shougiol;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The game's canvas and the hub every task reaches: the C-style helpers that the data classes use
 * on their fixed-size byte buffers (NUL-terminated, Shift_JIS text).
 */
public class Main {
	static final Charset SJIS = Charset.forName("Shift_JIS");

	public static void ZeroMemory(byte[] buf) { Arrays.fill(buf, (byte) 0); }
	public static void ZeroMemory(int[] buf) { Arrays.fill(buf, 0); }
	public static void ZeroMemory(boolean[] buf) { Arrays.fill(buf, false); }
	public static void ZeroMemory(char[] buf) { Arrays.fill(buf, (char) 0); }
	public static void ZeroMemory(short[] buf) { Arrays.fill(buf, (short) 0); }

	/** Length of the text before the first NUL (or the whole buffer). */
	static int strlen(byte[] buf) {
		int n = 0;
		while (n < buf.length && buf[n] != 0) {
			n++;
		}
		return n;
	}

	/** Copies src and its terminating NUL into dst, cut to what dst holds. */
	public static void strcpy(byte[] dst, byte[] src) {
		int n = Math.min(strlen(src), dst.length);
		System.arraycopy(src, 0, dst, 0, n);
		if (n < dst.length) {
			dst[n] = 0;
		}
	}

	public static void strcpy(byte[] dst, String src) {
		strcpy(dst, src.getBytes(SJIS));
	}

	/** C strncmp: the first differing unsigned byte within n, or 0 when equal up to n or a NUL. */
	public static int strncmp(byte[] a, byte[] b, int n) {
		for (int i = 0; i < n; i++) {
			int ca = i < a.length ? a[i] & 0xFF : 0;
			int cb = i < b.length ? b[i] & 0xFF : 0;
			if (ca != cb) {
				return ca - cb;
			}
			if (ca == 0) {
				return 0;
			}
		}
		return 0;
	}

	public static String StringFromBytes(byte[] buf) {
		return new String(buf, 0, strlen(buf), SJIS);
	}

	/** The fields between each sep; a trailing empty field is dropped. */
	public static String[] split(String str, char sep) {
		String[] parts = split2(str, sep);
		int n = parts.length;
		while (n > 0 && parts[n - 1].isEmpty()) {
			n--;
		}
		return Arrays.copyOf(parts, Math.max(n, 1));
	}

	/** Every field between each sep, empty ones included. */
	public static String[] split2(String str, char sep) {
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = str.indexOf(sep); i >= 0; i = str.indexOf(sep, start)) {
			parts.add(str.substring(start, i));
			start = i + 1;
		}
		parts.add(str.substring(start));
		return parts.toArray(new String[0]);
	}

	/** The leading decimal number of a server field (sign and blanks allowed); 0 when none. */
	public static int parseInt(String str) {
		if (str == null) {
			return 0;
		}
		String s = str.trim();
		int end = s.startsWith("-") || s.startsWith("+") ? 1 : 0;
		while (end < s.length() && Character.isDigit(s.charAt(end))) {
			end++;
		}
		try {
			return Integer.parseInt(s.substring(0, end));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static void getDate(JulianType date) {
		Calendar now = Calendar.getInstance();
		date.wYear = now.get(Calendar.YEAR);
		date.wMonth = now.get(Calendar.MONTH) + 1;
		date.wDay = now.get(Calendar.DAY_OF_MONTH);
		date.wHour = now.get(Calendar.HOUR_OF_DAY);
		date.wMinute = now.get(Calendar.MINUTE);
		date.wSecond = now.get(Calendar.SECOND);
	}

	/** A player name or other text field out of its byte buffer. */
	public String ByteToString(byte[] buf) {
		return StringFromBytes(buf);
	}

	/**
	 * C sprintf over arguments given as strings: %d (with flags and width, e.g. %02d, %3d, %04d)
	 * formats the argument as a number, %s as it is, %% is a percent sign. A missing argument
	 * prints nothing.
	 */
	public String sprintf(String fmt, String[] args) {
		StringBuilder out = new StringBuilder();
		int arg = 0;
		for (int i = 0; i < fmt.length(); i++) {
			char c = fmt.charAt(i);
			if (c != '%' || i + 1 >= fmt.length()) {
				out.append(c);
				continue;
			}
			int j = i + 1;
			while (j < fmt.length() && "-0+ 123456789".indexOf(fmt.charAt(j)) >= 0) {
				j++;
			}
			if (j >= fmt.length()) {
				out.append(fmt, i, j);
				break;
			}
			char conv = fmt.charAt(j);
			String spec = fmt.substring(i, j);
			if (conv == '%') {
				out.append('%');
			} else if (conv == 'd' || conv == 's') {
				String a = args != null && arg < args.length ? args[arg] : null;
				arg++;
				if (a != null) {
					out.append(conv == 'd' ? String.format(spec + "d", parseInt(a)) : String.format(spec + "s", a));
				}
			} else {
				out.append(fmt, i, j + 1);
			}
			i = j;
		}
		return out.toString();
	}

	/** Release or debug server addresses: the socket layer's setting. */
	public static boolean isReleaseConnect() {
		return ValroVel.BsOnline.isReleaseConnect();
	}
}
