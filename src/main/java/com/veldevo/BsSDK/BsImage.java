/*
 * Keeps a mutable ARGB_8888 bitmap as the master copy and mirrors it into a GL texture only when
 * needed. Decoding and text drawing change only the bitmap and raise m_bDirty. bind compares the
 * image's context stamp with the static counter that newContext bumps, makes a new texture name
 * when they differ, and uploads whenever the flag is set. release drops both the bitmap and the
 * texture.
 */
package com.veldevo.BsSDK;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture: a bitmap (a PNG page, or a runtime atlas that text is rendered into) and the GL
 * texture it is uploaded to. The upload goes through GL10.glTexImage2D when the texture is first
 * bound in a GL context, and again after setSubImage changed the pixels.
 */
public class BsImage {
	/** Counts GL contexts; a texture of an older context is uploaded again. */
	private static int s_nContext = 0;

	private Bitmap m_bitmap;
	private int m_nTexture = 0;
	/**
	 * Value of s_nContext when m_nTexture was generated. -1 never matches, because the counter
	 * starts at 0 and only grows, so the first bind always makes a name.
	 */
	private int m_nContext = -1;
	/**
	 * True from construction so the first bind uploads; only a finished glTexImage2D clears it.
	 */
	private boolean m_bDirty = true;

	private BsImage(Bitmap bitmap) {
		m_bitmap = bitmap;
	}

	/** An image from PNG (or any BitmapFactory format) bytes; null when they don't decode. */
	public static BsImage createImage(byte[] data) {
		return createImage(data, 0, data.length);
	}

	public static BsImage createImage(byte[] data, int off, int len) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inScaled = false;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Mutable because setSubImage draws through a Canvas, which needs a mutable bitmap; the
		// copy below covers a decode that comes back in another config or immutable.
		opt.inMutable = true;
		Bitmap bmp = BitmapFactory.decodeByteArray(data, off, len, opt);
		if (bmp == null) return null;
		if (bmp.getConfig() != Bitmap.Config.ARGB_8888 || !bmp.isMutable()) {
			Bitmap copy = bmp.copy(Bitmap.Config.ARGB_8888, true);
			// The decoded original is no longer referenced, so its pixels are freed at once.
			bmp.recycle();
			bmp = copy;
		}
		return new BsImage(bmp);
	}

	/** An empty (transparent) size x size atlas that text is rendered into with setSubImage. */
	public static BsImage createImage(int size) {
		return new BsImage(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
	}

	/**
	 * Renders text with its top-left corner at (x, y), size pixels high, in colour (r, g, b), in
	 * place of what its rectangle (its width by the font's height) held. Returns the width of the
	 * text in pixels.
	 */
	public int setSubImage(String text, int x, int y, int size, int r, int g, int b, boolean bAntiAlias) {
		if (m_bitmap == null || text == null) return 0;
		Paint paint = new Paint();
		paint.setAntiAlias(bAntiAlias);
		paint.setTextSize(size);
		paint.setARGB(255, r, g, b);
		Paint.FontMetrics fm = paint.getFontMetrics();
		int width = (int) Math.ceil(paint.measureText(text));
		Canvas canvas = new Canvas(m_bitmap);
		Paint clear = new Paint();
		clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// Clearing first keeps the anti-aliased edges of earlier glyphs from showing through.
		// Ascent is negative, so the height is descent - ascent, e.g. 5 - (-18) = 23 pixels.
		canvas.drawRect(x, y, x + width, y + fm.descent - fm.ascent, clear);
		// drawText takes the baseline: with ascent -18 and y = 40 the baseline is 58, so the glyph
		// tops reach y.
		canvas.drawText(text, x, y - fm.ascent, paint);
		m_bDirty = true;
		return width;
	}

	/** Frees the bitmap and the GL texture (the texture when the context is still the same). */
	public void release() {
		GL10 gl = BsCanvas.getGL();
		// A name made in an older context means nothing in the current one, so it is deleted only
		// in the context that made it.
		if (m_nTexture != 0 && gl != null && m_nContext == s_nContext) {
			gl.glDeleteTextures(1, new int[] { m_nTexture }, 0);
		}
		m_nTexture = 0;
		if (m_bitmap != null) m_bitmap.recycle();
		m_bitmap = null;
	}

	public int getWidth() {
		return m_bitmap == null ? 0 : m_bitmap.getWidth();
	}

	public int getHeight() {
		return m_bitmap == null ? 0 : m_bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return m_bitmap;
	}

	/**
	 * Binds the texture in gl, uploading the pixels first when this context lacks them or they
	 * changed. Returns the GL texture name (0 when the image was released).
	 */
	public int bind(GL10 gl) {
		if (m_bitmap == null) return 0;
		// Texture names are per context: the stale name is just dropped, and dirty is forced so
		// the new one gets filled.
		if (m_nContext != s_nContext || m_nTexture == 0) {
			int[] name = new int[1];
			gl.glGenTextures(1, name, 0);
			m_nTexture = name[0];
			m_nContext = s_nContext;
			m_bDirty = true;
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, m_nTexture);
		if (m_bDirty) {
			int w = m_bitmap.getWidth(), h = m_bitmap.getHeight();
			int[] argb = new int[w * h];
			m_bitmap.getPixels(argb, 0, w, 0, 0, w, h);
			ByteBuffer buf = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
			for (int c : argb) {
				// Repacks each ARGB int into R, G, B, A bytes for GL_RGBA, e.g. 0x80FF4020 becomes
				// FF 40 20 80.
				buf.put((byte) (c >> 16)).put((byte) (c >> 8)).put((byte) c).put((byte) (c >>> 24));
			}
			// The puts left the position at the end, and GL reads from the current position.
			buf.position(0);
			// There are no mipmaps, so both filters must be non-mipmap ones or GL treats the
			// texture as incomplete.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, w, h, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
			m_bDirty = false;
		}
		return m_nTexture;
	}

	/** A new GL context holds none of the old textures: every image uploads again. */
	static void newContext() {
		s_nContext++;
	}
}
