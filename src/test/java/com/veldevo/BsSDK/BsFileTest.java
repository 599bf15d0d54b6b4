/*
 * Round-trips data through BsFile's storage in the Robolectric app context and checks its
 * big-endian int packing.
 */
package com.veldevo.BsSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BsFileTest {

	@Test
	public void savedDataReadsBackUntilDeleted() {
		Context context = RuntimeEnvironment.getApplication();
		byte[] data = new byte[12];
		BsFile.intToByte(data, 0, 2026);
		BsFile.intToByte(data, 4, -1);
		BsFile.intToByte(data, 8, 99);
		// Only the first 8 of the 12 bytes are written; true means the write succeeded.
		assertTrue(BsFile.write(context, "kifu.dat", data, 8));

		byte[] buf = new byte[12];
		// read returns 0 on success and fills buf from the file.
		assertEquals(0, BsFile.read(context, "kifu.dat", buf, buf.length));
		assertEquals(2026, BsFile.byteToInt(buf, 0));
		assertEquals(-1, BsFile.byteToInt(buf, 4));
		assertEquals(0, BsFile.byteToInt(buf, 8));	// only len bytes were written

		BsFile.deleteFile(context, "kifu.dat");
		// Once the file is deleted, read returns a non-zero code.
		assertNotEquals(0, BsFile.read(context, "kifu.dat", buf, buf.length));
	}

	@Test
	public void intsArePackedBigEndian() {
		byte[] buf = new byte[6];
		// Offset 1 puts the four bytes at buf[1..4], most significant first; the zeros around them
		// stay.
		BsFile.intToByte(buf, 1, 0x12A4B6F8);
		assertArrayEquals(new byte[] {0, 0x12, (byte) 0xA4, (byte) 0xB6, (byte) 0xF8, 0}, buf);
		assertEquals(0x12A4B6F8, BsFile.byteToInt(buf, 1));
	}
}
