/*
 * Runs one BsCanvas frame on a 200 x 200 BsGLStub: the overridden onFrame queues quads into a
 * BsDrawEx whose TextureSource maps slots to images and image ids to source rectangles, then
 * renders them plain and scaled. The stub records each primitive with its screen and texture
 * bounds and alpha, and can paint the frame and hand back uploaded textures, so the test checks
 * both geometry and pixels. A second test builds an image pack by hand and reads images out of it
 * by index.
 */
package com.veldevo.BsSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The draw list flushes its quads to GL through BsCanvas's frame; images come out of packs. */
@RunWith(RobolectricTestRunner.class)
public class BsCanvasTest {

	/** Page 0: 64 x 64, transparent with a red 10 x 20 sprite at (8, 16); sprite 7 names it. */
	private static BsImage page() {
		// Drawn pixel by pixel, then PNG-encoded because createImage takes encoded bytes.
		Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		for (int y = 16; y < 36; y++) for (int x = 8; x < 18; x++) bmp.setPixel(x, y, Color.RED);
		return BsImage.createImage(png(bmp));
	}

	private static byte[] png(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void aFrameFlushesTheQueuedQuadsWithTextureSourceRectAndAlpha() {
		final BsImage page = page();
		// A blank image that setSubImage draws text into; each call returns the width it used.
		final BsImage font = BsImage.createImage(128);
		assertTrue(font.setSubImage("AB", 0, 0, 22, 255, 255, 255, true) > 0);
		// a sub-image replaces its rectangle: a space over "AB" leaves its width clear
		int space = font.setSubImage(" ", 0, 0, 22, 255, 255, 255, true);
		// With the space drawn at (0, 0), every pixel across its width and the 22 rows must be
		// fully transparent.
		for (int y = 0; y < 22; y++) for (int x = 0; x < space; x++) assertEquals(0, font.getBitmap().getPixel(x, y));
		// AB is drawn again so the font texture has ink for the text quad.
		font.setSubImage("AB", 0, 0, 22, 255, 255, 255, true);
		final BsCanvas.BsDrawEx list = new BsCanvas.BsDrawEx(new BsCanvas.BsDrawEx.TextureSource() {
			public BsImage getTexture(int slot) {
				// Slot 0 is the sprite page and -1 the font; any other slot, like 5 below, has no
				// image.
				return slot == 0 ? page : slot == -1 ? font : null;
			}

			public Rectangle getTextureInfo(int imgId) {
				// Only image id 7 has a source rectangle: the red sprite at (8, 16), 10 x 20.
				return imgId == 7 ? new Rectangle(8, 16, 10, 20) : null;
			}
		});
		final GL10[] seen = new GL10[1];
		// onDrawFrame calls onFrame, and getGL there hands back the GL passed in.
		BsCanvas canvas = new BsCanvas(RuntimeEnvironment.getApplication()) {
			@Override
			protected void onFrame() {
				GL10 gl = getGL();
				seen[0] = gl;
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				list.setTexture(0, 64);
				list.setAlpha(0.5f);
				// drawIndexed centres the sprite on (50, 50): 50 - 10/2 = 45 to 55 across, 50 -
				// 20/2 = 40 to 60 down, at half alpha.
				list.drawIndexed(7, 50, 50);
				list.setAlpha(1);
				// Source 8, 16, 10 x 20 stretched to 20 x 40 at (0, 100), so the screen box is
				// 0..20 by 100..140.
				list.draw(0, 100, 8, 16, 10, 20, 20, 40, 0);
				list.setTexture(-1, 128);
				list.draw(0, 0, 0, 0, 30, 24, 0);
				list.setTexture(5, 64);
				// Slot 5 resolves to null, so this quad produces no primitive.
				list.draw(0, 0, 0, 0, 8, 8);
				list.render(gl);
				// Scaling by 2 against (100, 100) maps each coordinate v to 2v - 100: the centred
				// quad's 45 becomes -10 and its 60 becomes 20, and the stretched quad's 100..140
				// becomes 100..180.
				list.ScaledRender(gl, 0, new Point(100, 100), 2.0f);
				list.clear();
				// After clear the same render call emits nothing, which the count of six below
				// confirms.
				list.render(gl);
			}
		};
		BsGLStub stub = new BsGLStub(200, 200);
		// Surface size first, then one frame, the order the GL thread uses.
		canvas.onSurfaceChanged(stub.gl(), 200, 200);
		canvas.onDrawFrame(stub.gl());
		assertSame(stub.gl(), seen[0]);

		List<BsGLStub.Prim> prims = stub.prims();
		assertEquals("3 quads twice; slot 5 has no image; the cleared list draws nothing", 6, prims.size());
		BsGLStub.Prim centred = prims.get(0), scaled = prims.get(1), text = prims.get(2);
		box(centred.bounds(), 45, 40, 55, 60);
		box(centred.texBounds(), 8, 16, 18, 36);
		assertEquals(0.5f, centred.a, 0.001f);
		box(scaled.bounds(), 0, 100, 20, 140);
		assertEquals(1.0f, scaled.a, 0.001f);
		box(text.texBounds(), 0, 0, 30, 24);
		assertTrue(centred.texture != text.texture);
		box("zoomed about the origin", prims.get(3).bounds(), -10, -20, 10, 20);
		box(prims.get(4).bounds(), -100, 100, -60, 180);

		Bitmap frame = stub.paint();
		// (10, 120) lies inside the full-alpha stretched quad, so it is pure red.
		int red = frame.getPixel(10, 120);
		assertEquals(255, Color.red(red));
		assertEquals(0, Color.green(red));
		// (50, 50) is the centre of the half-alpha quad drawn over the cleared black.
		int half = frame.getPixel(50, 50);
		assertTrue("red at half alpha over black: " + Integer.toHexString(half), Color.red(half) > 100 && Color.red(half) < 160);
		// The text quad's texture id leads back to the bitmap uploaded for the font.
		Bitmap glyphs = stub.texture(text.texture);
		assertNotNull(glyphs);
		boolean ink = false;
		for (int x = 0; x < 30; x++) for (int y = 0; y < 24; y++) ink |= Color.alpha(glyphs.getPixel(x, y)) != 0;
		assertTrue("the text reached GL", ink);
	}

	@Test
	public void anImageComesOutOfAPackByIndex() {
		byte[] a = png(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
		byte[] b = png(Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888));
		// Pack layout: a big-endian count, then for each image a big-endian length followed by its
		// PNG bytes.
		byte[] pack = new byte[4 + 4 + a.length + 4 + b.length];
		int off = put(pack, 0, 2);
		off = put(pack, off, a.length);
		System.arraycopy(a, 0, pack, off, a.length);
		// After a, the second length goes at off + a.length; put returns the offset just past it,
		// where b is copied.
		off = put(pack, off + a.length, b.length);
		System.arraycopy(b, 0, pack, off, b.length);

		BsImage img = BsResource.getImage(pack, 1);
		assertEquals(5, img.getWidth());
		assertEquals(4, img.getHeight());
		assertEquals(3, BsResource.getImage(pack, 0).getWidth());
		try {
			// Index 2 is past the count of two and must throw.
			BsResource.getImage(pack, 2);
			fail("only two images");
		} catch (IndexOutOfBoundsException expected) {
		}
	}

	private static void box(RectF r, float l, float t, float rt, float b) {
		box("", r, l, t, rt, b);
	}

	private static void box(String what, RectF r, float l, float t, float rt, float b) {
		assertEquals(what + r, l, r.left, 0.01f);
		assertEquals(what + r, t, r.top, 0.01f);
		assertEquals(what + r, rt, r.right, 0.01f);
		assertEquals(what + r, b, r.bottom, 0.01f);
	}

	/**
	 * Writes v big-endian at off and returns off + 4, the next free offset.
	 */
	private static int put(byte[] buf, int off, int v) {
		buf[off] = (byte) (v >> 24);
		buf[off + 1] = (byte) (v >> 16);
		buf[off + 2] = (byte) (v >> 8);
		buf[off + 3] = (byte) v;
		return off + 4;
	}
}
