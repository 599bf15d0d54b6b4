/*
 * Finds one PNG in a length-prefixed pack by walking the length fields from the start, then
 * decodes that slice through BsImage.
 */
package com.veldevo.BsSDK;

/**
 * Images out of a packed data file. The pack is: int32 big-endian entry count N, then N entries,
 * each an int32 big-endian length L followed by L bytes of PNG. Entries are numbered from 0.
 */
public class BsResource {
	/** Image number index of the pack; throws when the pack is shorter than it says. */
	public static BsImage getImage(byte[] pack, int index) {
		int n = readInt(pack, 0);
		if (index < 0 || index >= n) {
			throw new IndexOutOfBoundsException("image " + index + " of " + n);
		}
		int off = 4;
		// Each step skips a 4-byte length and its data. With lengths 10 and 20, entry 1's length
		// sits at 4 + 4 + 10 = 18.
		for (int i = 0; i < index; i++) {
			off += 4 + readInt(pack, off);
		}
		int len = readInt(pack, off);
		if (len < 0 || off + 4 + len > pack.length) {
			throw new IndexOutOfBoundsException("image " + index + " runs past the pack");
		}
		return BsImage.createImage(pack, off + 4, len);
	}

	private static int readInt(byte[] b, int off) {
		// The 0xff masks stop Java's signed bytes from sign-extending into the upper bits.
		return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
	}
}
