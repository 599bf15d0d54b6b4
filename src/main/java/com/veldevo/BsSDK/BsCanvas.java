package com.veldevo.BsSDK;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view: a GLSurfaceView that is its own Renderer. Each frame sets the frame's GL10
 * (getGL()) and runs onFrame(), which the game overrides. It also keeps the current draw colour
 * (setColor), which the draw list BsDrawEx multiplies into its quads.
 * Under Robolectric there is no GL thread: the renderer is not started, and the host calls
 * onDrawFrame itself with a stand-in GL10.
 */
public class BsCanvas extends GLSurfaceView implements GLSurfaceView.Renderer {
	private static GL10 s_gl = null;
	private static final float[] s_color = { 1.0f, 1.0f, 1.0f, 1.0f };

	public BsCanvas(Context context) {
		super(context);
		if (!"robolectric".equals(Build.FINGERPRINT)) {
			setRenderer(this);
		}
	}

	/** The GL10 of the frame being drawn (null before the first frame). */
	public static GL10 getGL() {
		return s_gl;
	}

	/** Sets the current draw colour (0..1) for the following draws and flushes. */
	public void setColor(float r, float g, float b, float a) {
		s_color[0] = r;
		s_color[1] = g;
		s_color[2] = b;
		s_color[3] = a;
		if (s_gl != null) s_gl.glColor4f(r, g, b, a);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		s_gl = gl;
		BsImage.newContext();
	}

	/** Viewport and a pixel projection with the origin at the top left. */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		s_gl = gl;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, width, height, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		s_gl = gl;
		onFrame();
	}

	/** One frame of the game, with getGL() current. */
	protected void onFrame() {
	}

	/**
	 * The draw list: sprites out of a texture page queued as quads (draw, drawIndexed, RotateDraw)
	 * and flushed to GL by render, renderAlpha or ScaledRender. The queue stays until clear().
	 * A quad keeps the texture slot and the alpha that were set when it was queued.
	 */
	public static class BsDrawEx {
		/** Where the draw list finds its texture pages and its sprite table. */
		public interface TextureSource {
			/** slot >= 0: page slot; -1 and -2: the two runtime font atlases. */
			BsImage getTexture(int slot);

			/** Source rectangle of sprite imgId in the sprite table. */
			Rectangle getTextureInfo(int imgId);
		}

		private static class Quad {
			final float[] xy = new float[8];
			float u0, v0, u1, v1;
			int slot;
			float alpha;
		}

		private final TextureSource m_source;
		private final ArrayList<Quad> m_quads = new ArrayList<Quad>();
		private int m_nCount = 0;
		private int m_nSlot = 0;
		private float m_fSize = 0.0f;
		private float m_fAlpha = 1.0f;
		private FloatBuffer m_vb, m_tb;

		public BsDrawEx(TextureSource source) {
			m_source = source;
		}

		/** Texture page of the following draws; size is the page's width in texels (0 = the image's). */
		public void setTexture(int slot, float size) {
			m_nSlot = slot;
			m_fSize = size;
		}

		/** Alpha (0..1) of the following draws. */
		public void setAlpha(float alpha) {
			m_fAlpha = alpha;
		}

		/** Empties the queue. */
		public void clear() {
			m_nCount = 0;
		}

		/** Sprite (sx, sy, sw, sh) centred at (x, y). */
		public void draw(int x, int y, int sx, int sy, int sw, int sh) {
			draw(x, y, sx, sy, sw, sh, sw, sh, 4);
		}

		/** Sprite placed by anchor: 0..8 = rows upper/middle/lower by columns left/centre/right. */
		public void draw(int x, int y, int sx, int sy, int sw, int sh, int anchor) {
			draw(x, y, sx, sy, sw, sh, sw, sh, anchor);
		}

		/** Sprite scaled to dw x dh, placed by anchor. */
		public void draw(int x, int y, int sx, int sy, int sw, int sh, int dw, int dh, int anchor) {
			Quad q = add(sx, sy, sw, sh);
			float l = left(x, dw, anchor), t = top(y, dh, anchor);
			corners(q, l, t, l + dw, t + dh);
		}

		/** Sprite imgId of the sprite table centred at (x, y). */
		public void drawIndexed(int imgId, int x, int y) {
			Rectangle r = m_source.getTextureInfo(imgId);
			draw(x, y, r.x, r.y, r.w, r.h);
		}

		/**
		 * Sprite placed by anchor and turned by angle degrees about its centre, around the axis
		 * (ax, ay, az) (0, 0, 1 turns it in the screen plane; others tilt it, seen flat).
		 */
		public void RotateDraw(int x, int y, int sx, int sy, int sw, int sh, int anchor, float angle, int ax, int ay, int az) {
			Quad q = add(sx, sy, sw, sh);
			float l = left(x, sw, anchor), t = top(y, sh, anchor);
			float cx = l + sw * 0.5f, cy = t + sh * 0.5f;
			double n = Math.sqrt((double) ax * ax + (double) ay * ay + (double) az * az);
			double kx = n == 0 ? 0 : ax / n, ky = n == 0 ? 0 : ay / n, kz = n == 0 ? 1 : az / n;
			double rad = Math.toRadians(angle), c = Math.cos(rad), s = Math.sin(rad);
			corners(q, l, t, l + sw, t + sh);
			for (int i = 0; i < 8; i += 2) {
				// Rodrigues' rotation of the corner about the axis through the centre, z dropped
				double px = q.xy[i] - cx, py = q.xy[i + 1] - cy;
				double dot = kx * px + ky * py;
				double rx = px * c - kz * py * s + kx * dot * (1 - c);
				double ry = py * c + kz * px * s + ky * dot * (1 - c);
				q.xy[i] = (float) (cx + rx);
				q.xy[i + 1] = (float) (cy + ry);
			}
		}

		/** Flushes the queue in the current colour, each quad at its own alpha. */
		public void render(GL10 gl) {
			flush(gl, 0, s_color[3], 1.0f, 0, 0, false, true);
		}

		/**
		 * Flushes the queue from quad nFirst; bBlend turns on alpha blending for it, bAlpha
		 * applies the quads' own alpha.
		 */
		public void render(GL10 gl, int nFirst, boolean bBlend, boolean bAlpha) {
			flush(gl, nFirst, s_color[3], 1.0f, 0, 0, bBlend, bAlpha);
		}

		/** Flushes the queue from quad nFirst at alpha (times each quad's own). */
		public void renderAlpha(GL10 gl, int nFirst, float alpha) {
			flush(gl, nFirst, alpha, 1.0f, 0, 0, true, true);
		}

		/** Flushes the queue from quad nFirst zoomed by scale about origin (p' = o + (p - o) * scale). */
		public void ScaledRender(GL10 gl, int nFirst, Point origin, float scale) {
			flush(gl, nFirst, s_color[3], scale, origin.x, origin.y, false, true);
		}

		/** As ScaledRender, first making (r, g, b, a) the current colour. */
		public void ScaledRender(GL10 gl, int nFirst, Point origin, float scale, float r, float g, float b, float a) {
			s_color[0] = r;
			s_color[1] = g;
			s_color[2] = b;
			s_color[3] = a;
			ScaledRender(gl, nFirst, origin, scale);
		}

		private Quad add(int sx, int sy, int sw, int sh) {
			if (m_nCount == m_quads.size()) m_quads.add(new Quad());
			Quad q = m_quads.get(m_nCount++);
			float size = m_fSize;
			if (size <= 0) {
				BsImage img = m_source.getTexture(m_nSlot);
				size = img == null ? 1 : img.getWidth();
			}
			q.u0 = sx / size;
			q.v0 = sy / size;
			q.u1 = (sx + sw) / size;
			q.v1 = (sy + sh) / size;
			q.slot = m_nSlot;
			q.alpha = m_fAlpha;
			return q;
		}

		/** Corners in triangle-strip order: top left, top right, bottom left, bottom right. */
		private static void corners(Quad q, float l, float t, float r, float b) {
			q.xy[0] = l; q.xy[1] = t;
			q.xy[2] = r; q.xy[3] = t;
			q.xy[4] = l; q.xy[5] = b;
			q.xy[6] = r; q.xy[7] = b;
		}

		private static float left(int x, int w, int anchor) {
			int col = anchor < 0 || anchor > 8 ? 0 : anchor % 3;
			return col == 0 ? x : col == 1 ? x - (w >> 1) : x - w;
		}

		private static float top(int y, int h, int anchor) {
			int row = anchor < 0 || anchor > 8 ? 0 : anchor / 3;
			return row == 0 ? y : row == 1 ? y - (h >> 1) : y - h;
		}

		private void flush(GL10 gl, int nFirst, float alpha, float scale, int ox, int oy, boolean bBlend, boolean bAlpha) {
			int n = m_nCount - nFirst;
			if (gl == null || n <= 0) return;
			if (m_vb == null || m_vb.capacity() < n * 8) {
				m_vb = ByteBuffer.allocateDirect(n * 32).order(ByteOrder.nativeOrder()).asFloatBuffer();
				m_tb = ByteBuffer.allocateDirect(n * 32).order(ByteOrder.nativeOrder()).asFloatBuffer();
			}
			m_vb.clear();
			m_tb.clear();
			for (int i = nFirst; i < m_nCount; i++) {
				Quad q = m_quads.get(i);
				for (int k = 0; k < 8; k += 2) {
					m_vb.put(ox + (q.xy[k] - ox) * scale).put(oy + (q.xy[k + 1] - oy) * scale);
				}
				m_tb.put(q.u0).put(q.v0).put(q.u1).put(q.v0).put(q.u0).put(q.v1).put(q.u1).put(q.v1);
			}
			m_vb.position(0);
			m_tb.position(0);
			if (bBlend) {
				gl.glEnable(GL10.GL_BLEND);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			}
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_vb);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_tb);
			int bound = Integer.MIN_VALUE;
			BsImage img = null;
			for (int i = nFirst; i < m_nCount; i++) {
				Quad q = m_quads.get(i);
				if (q.slot != bound) {
					bound = q.slot;
					img = m_source.getTexture(q.slot);
					if (img != null && img.bind(gl) == 0) img = null;
				}
				if (img == null) continue;
				gl.glColor4f(s_color[0], s_color[1], s_color[2], alpha * (bAlpha ? q.alpha : 1.0f));
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, (i - nFirst) * 4, 4);
			}
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glColor4f(s_color[0], s_color[1], s_color[2], s_color[3]);
		}
	}
}
