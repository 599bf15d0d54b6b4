package com.veldevo.BsSDK;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files in the app's private storage, and ints packed big-endian, 4 bytes each. */
public final class BsFile {
	private BsFile() {
	}

	/** Writes the first len bytes of data as the whole file; true on success. */
	public static boolean write(Context context, String fileName, byte[] data, int len) {
		try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			out.write(data, 0, len);
			return true;
		} catch (IOException | RuntimeException e) {
			BsLog.warning("BsFile", "write " + fileName + ": " + e);
			return false;
		}
	}

	/** Reads up to len bytes of the file into buf: 0 on success, -1 when it is missing or unreadable. */
	public static int read(Context context, String fileName, byte[] buf, int len) {
		try (FileInputStream in = context.openFileInput(fileName)) {
			int pos = 0;
			int n;
			while (pos < len && (n = in.read(buf, pos, len - pos)) > 0) {
				pos += n;
			}
			return 0;
		} catch (IOException | RuntimeException e) {
			return -1;
		}
	}

	public static void deleteFile(Context context, String fileName) {
		context.deleteFile(fileName);
	}

	public static void intToByte(byte[] buf, int off, int value) {
		buf[off] = (byte) (value >>> 24);
		buf[off + 1] = (byte) (value >>> 16);
		buf[off + 2] = (byte) (value >>> 8);
		buf[off + 3] = (byte) value;
	}

	public static int byteToInt(byte[] buf, int off) {
		return (buf[off] & 0xFF) << 24 | (buf[off + 1] & 0xFF) << 16 | (buf[off + 2] & 0xFF) << 8 | (buf[off + 3] & 0xFF);
	}
}
