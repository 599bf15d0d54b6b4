/*
 * Draw calls are recorded, not rasterised. GL_BLEND, glBlendFunc and glTexParameter are ignored,
 * so paint() always draws source-over with clamped textures, where GL follows that state (its
 * default texture wrap is GL_REPEAT).
 */
package com.veldevo.BsSDK;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES 1.0 (GL10), which Robolectric does not have. It is a
 * java.lang.reflect.Proxy GL10 that keeps what a frame draws and can paint it into a Bitmap.
 *
 * API:
 * - new BsGLStub(width, height): a frame of width x height pixels; gl() is the GL10 to hand to
 *   BsCanvas.onSurfaceChanged / onDrawFrame.
 * - prims(): what was drawn since the last glClear(GL_COLOR_BUFFER_BIT) or reset(), in order.
 *   Each Prim has mode (GL_TRIANGLE_STRIP, ...), xy (vertices in frame pixels, y down), uv
 *   (texture coordinates, null when untextured), texture (GL name, 0 untextured), r, g, b, a
 *   (the colour, 0..1), bounds() (box in frame pixels) and texBounds() (box in texels).
 * - texture(name): the pixels uploaded to a texture name (null if none); clearColor() (ARGB).
 * - paint(): the frame as a Bitmap (clear colour, then every prim, source-over); savePng(file).
 *
 * Taken calls: glClear, glClearColor, glColor4f/4x, glEnable/glDisable, glEnableClientState/
 * glDisableClientState, glVertexPointer/glTexCoordPointer (GL_FLOAT), glDrawArrays, glDrawElements
 * (unsigned byte/short), glGenTextures, glBindTexture, glDeleteTextures, glTexImage2D/
 * glTexSubImage2D (GL_RGBA or GL_RGB, GL_UNSIGNED_BYTE), glViewport, glMatrixMode, glLoadIdentity,
 * glOrthof, glTranslatef, glScalef, glRotatef (about z), glPushMatrix, glPopMatrix. Until glOrthof
 * is called, vertices are frame pixels. Every other call is accepted and does nothing (glGetError
 * answers 0).
 */
public class BsGLStub implements InvocationHandler {
	/** One drawn primitive. */
	public static class Prim {
		public int mode;
		public float[] xy;
		public float[] uv;
		public int texture;
		public float r, g, b, a;
		private int m_nTexW = 1, m_nTexH = 1;

		public RectF bounds() {
			return box(xy, 1, 1);
		}

		public RectF texBounds() {
			return uv == null ? null : box(uv, m_nTexW, m_nTexH);
		}

		private static RectF box(float[] p, float sx, float sy) {
			RectF r = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
			for (int i = 0; i < p.length; i += 2) {
				r.union(p[i] * sx, p[i + 1] * sy);
			}
			return r;
		}
	}

	private final int m_nWidth, m_nHeight;
	private final GL10 m_gl;
	private final ArrayList<Prim> m_prims = new ArrayList<Prim>();
	private final HashMap<Integer, Bitmap> m_textures = new HashMap<Integer, Bitmap>();
	private final HashSet<Integer> m_caps = new HashSet<Integer>();
	private final HashSet<Integer> m_arrays = new HashSet<Integer>();
	private final ArrayDeque<Matrix> m_stack = new ArrayDeque<Matrix>();
	private Matrix m_model = new Matrix();
	private float[] m_ortho = null;
	private int[] m_viewport;
	private int m_nMatrixMode = GL10.GL_MODELVIEW;
	private float[] m_color = { 1, 1, 1, 1 };
	private int m_nClearColor = Color.BLACK;
	private int m_nBound = 0;
	private int m_nNextName = 1;
	private FloatBuffer m_vertices, m_texCoords;
	private int m_nVertexSize = 2, m_nTexSize = 2;

	public BsGLStub(int width, int height) {
		m_nWidth = width;
		m_nHeight = height;
		m_viewport = new int[] { 0, 0, width, height };
		m_gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
	}

	public GL10 gl() {
		return m_gl;
	}

	public List<Prim> prims() {
		return m_prims;
	}

	public void reset() {
		m_prims.clear();
	}

	public Bitmap texture(int name) {
		return m_textures.get(name);
	}

	public int clearColor() {
		return m_nClearColor;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] a) {
		switch (method.getName()) {
		case "glClear":
			if (((Integer) a[0] & GL10.GL_COLOR_BUFFER_BIT) != 0) m_prims.clear();
			break;
		case "glClearColor":
			m_nClearColor = Color.argb(c(a[3]), c(a[0]), c(a[1]), c(a[2]));
			break;
		case "glColor4f":
			m_color = new float[] { f(a[0]), f(a[1]), f(a[2]), f(a[3]) };
			break;
		case "glColor4x":
			m_color = new float[] { i(a[0]) / 65536f, i(a[1]) / 65536f, i(a[2]) / 65536f, i(a[3]) / 65536f };
			break;
		case "glEnable":
			m_caps.add(i(a[0]));
			break;
		case "glDisable":
			m_caps.remove(i(a[0]));
			break;
		case "glEnableClientState":
			m_arrays.add(i(a[0]));
			break;
		case "glDisableClientState":
			m_arrays.remove(i(a[0]));
			break;
		case "glVertexPointer":
			m_nVertexSize = i(a[0]);
			// The type and stride arguments are ignored: vertices are read as packed floats,
			// whereas GL honours a non-zero stride and GL_FIXED data.
			m_vertices = floats((Buffer) a[3]);
			break;
		case "glTexCoordPointer":
			m_nTexSize = i(a[0]);
			m_texCoords = floats((Buffer) a[3]);
			break;
		case "glGenTextures":
			for (int k = 0; k < i(a[0]); k++) ((int[]) a[1])[i(a[2]) + k] = m_nNextName++;
			break;
		case "glDeleteTextures":
			for (int k = 0; k < i(a[0]); k++) m_textures.remove(((int[]) a[1])[i(a[2]) + k]);
			break;
		case "glBindTexture":
			m_nBound = i(a[1]);
			break;
		case "glTexImage2D":
			// Only mipmap level 0 is kept; GL would store the other levels too.
			if (i(a[1]) == 0) {
				Bitmap bmp = Bitmap.createBitmap(i(a[3]), i(a[4]), Bitmap.Config.ARGB_8888);
				pixels(bmp, 0, 0, i(a[3]), i(a[4]), i(a[6]), (Buffer) a[8]);
				m_textures.put(m_nBound, bmp);
			}
			break;
		case "glTexSubImage2D": {
			Bitmap bmp = m_textures.get(m_nBound);
			if (i(a[1]) == 0 && bmp != null) pixels(bmp, i(a[2]), i(a[3]), i(a[4]), i(a[5]), i(a[6]), (Buffer) a[8]);
			break;
		}
		case "glViewport":
			m_viewport = new int[] { i(a[0]), i(a[1]), i(a[2]), i(a[3]) };
			break;
		case "glMatrixMode":
			m_nMatrixMode = i(a[0]);
			break;
		case "glLoadIdentity":
			if (m_nMatrixMode == GL10.GL_PROJECTION) m_ortho = null;
			else m_model.reset();
			break;
		case "glOrthof":
			// GL multiplies the current matrix by the ortho matrix, in any matrix mode; here it
			// replaces the projection and drops near and far.
			m_ortho = new float[] { f(a[0]), f(a[1]), f(a[2]), f(a[3]) };
			break;
		case "glTranslatef":
			if (m_nMatrixMode == GL10.GL_MODELVIEW) m_model.preTranslate(f(a[0]), f(a[1]));
			break;
		case "glScalef":
			if (m_nMatrixMode == GL10.GL_MODELVIEW) m_model.preScale(f(a[0]), f(a[1]));
			break;
		case "glRotatef":
			// Only rotation about z is modelled, with its direction taken from the sign of z;
			// unlike GL, a rotation about x or y alone is skipped.
			if (m_nMatrixMode == GL10.GL_MODELVIEW && f(a[3]) != 0) m_model.preRotate(f(a[3]) > 0 ? f(a[0]) : -f(a[0]));
			break;
		case "glPushMatrix":
			if (m_nMatrixMode == GL10.GL_MODELVIEW) m_stack.push(new Matrix(m_model));
			break;
		case "glPopMatrix":
			// Popping an empty stack does nothing, where GL records GL_STACK_UNDERFLOW.
			if (m_nMatrixMode == GL10.GL_MODELVIEW && !m_stack.isEmpty()) m_model = m_stack.pop();
			break;
		case "glDrawArrays": {
			int[] idx = new int[i(a[2])];
			for (int k = 0; k < idx.length; k++) idx[k] = i(a[1]) + k;
			record(i(a[0]), idx);
			break;
		}
		case "glDrawElements": {
			int[] idx = new int[i(a[1])];
			Buffer b = (Buffer) a[3];
			for (int k = 0; k < idx.length; k++) {
				idx[k] = b instanceof ShortBuffer ? ((ShortBuffer) b).get(b.position() + k) & 0xffff
						: i(a[2]) == GL10.GL_UNSIGNED_SHORT ? ((ByteBuffer) b).getShort(b.position() + 2 * k) & 0xffff
						: ((ByteBuffer) b).get(b.position() + k) & 0xff;
			}
			record(i(a[0]), idx);
			break;
		}
		case "glGetString":
		// Every glGetString name, GL_EXTENSIONS included, gets this one string instead of GL's
		// vendor, renderer, version or extension list.
		case "toString":
			return "BsGLStub";
		case "equals":
			return proxy == a[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		default:
			break;
		}
		Class<?> t = method.getReturnType();
		if (t == int.class) return 0;
		if (t == boolean.class) return false;
		return null;
	}

	private void record(int mode, int[] idx) {
		if (m_vertices == null || !m_arrays.contains(GL10.GL_VERTEX_ARRAY)) return;
		Prim p = new Prim();
		p.mode = mode;
		p.xy = new float[idx.length * 2];
		for (int k = 0; k < idx.length; k++) {
			float[] v = { m_vertices.get(idx[k] * m_nVertexSize), m_vertices.get(idx[k] * m_nVertexSize + 1) };
			m_model.mapPoints(v);
			if (m_ortho != null) {
				float nx = (v[0] - m_ortho[0]) / (m_ortho[1] - m_ortho[0]);
				float ny = (v[1] - m_ortho[2]) / (m_ortho[3] - m_ortho[2]);
				v[0] = m_viewport[0] + nx * m_viewport[2];
				v[1] = m_nHeight - (m_viewport[1] + ny * m_viewport[3]);
			}
			p.xy[2 * k] = v[0];
			p.xy[2 * k + 1] = v[1];
		}
		Bitmap tex = m_textures.get(m_nBound);
		if (m_caps.contains(GL10.GL_TEXTURE_2D) && m_arrays.contains(GL10.GL_TEXTURE_COORD_ARRAY) && m_texCoords != null && tex != null) {
			p.texture = m_nBound;
			p.m_nTexW = tex.getWidth();
			p.m_nTexH = tex.getHeight();
			p.uv = new float[idx.length * 2];
			for (int k = 0; k < idx.length; k++) {
				p.uv[2 * k] = m_texCoords.get(idx[k] * m_nTexSize);
				p.uv[2 * k + 1] = m_texCoords.get(idx[k] * m_nTexSize + 1);
			}
		}
		p.r = m_color[0];
		p.g = m_color[1];
		p.b = m_color[2];
		p.a = m_color[3];
		m_prims.add(p);
	}

	/** The frame: the clear colour, then each prim over it. */
	public Bitmap paint() {
		Bitmap out = Bitmap.createBitmap(m_nWidth, m_nHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(m_nClearColor);
		for (Prim p : m_prims) {
			int n = p.xy.length / 2;
			if (n == 4 && (p.mode == GL10.GL_TRIANGLE_STRIP || p.mode == GL10.GL_TRIANGLE_FAN)) {
				int[] order = p.mode == GL10.GL_TRIANGLE_STRIP ? new int[] { 0, 1, 3, 2 } : new int[] { 0, 1, 2, 3 };
				fill(canvas, p, order);
			} else {
				for (int k = 0; k + 2 < n; k += p.mode == GL10.GL_TRIANGLES ? 3 : 1) {
					fill(canvas, p, p.mode == GL10.GL_TRIANGLE_FAN ? new int[] { 0, k + 1, k + 2 } : new int[] { k, k + 1, k + 2 });
				}
			}
		}
		return out;
	}

	public void savePng(File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			paint().compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/** Fills the polygon of the given vertices; a texture is mapped by the first three. */
	private void fill(Canvas canvas, Prim p, int[] v) {
		Path path = new Path();
		path.moveTo(p.xy[2 * v[0]], p.xy[2 * v[0] + 1]);
		for (int k = 1; k < v.length; k++) path.lineTo(p.xy[2 * v[k]], p.xy[2 * v[k] + 1]);
		path.close();
		Paint paint = new Paint();
		int a = c(p.a), r = c(p.r), g = c(p.g), b = c(p.b);
		Bitmap tex = p.texture == 0 ? null : m_textures.get(p.texture);
		if (tex != null) {
			float[] src = new float[6], dst = new float[6];
			for (int k = 0; k < 3; k++) {
				src[2 * k] = p.uv[2 * v[k]] * tex.getWidth();
				src[2 * k + 1] = p.uv[2 * v[k] + 1] * tex.getHeight();
				dst[2 * k] = p.xy[2 * v[k]];
				dst[2 * k + 1] = p.xy[2 * v[k] + 1];
			}
			Matrix m = new Matrix();
			if (!m.setPolyToPoly(src, 0, dst, 0, 3)) return;
			BitmapShader shader = new BitmapShader(tex, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shader.setLocalMatrix(m);
			paint.setShader(shader);
			paint.setColorFilter(new LightingColorFilter(Color.rgb(r, g, b), 0));
			paint.setAlpha(a);
		} else {
			paint.setColor(Color.argb(a, r, g, b));
		}
		canvas.drawPath(path, paint);
	}

	/** Texture rows (GL_RGBA or GL_RGB bytes, not premultiplied) into bmp at (x, y). */
	private static void pixels(Bitmap bmp, int x, int y, int w, int h, int format, Buffer buf) {
		if (buf == null) return;
		ByteBuffer bb = (ByteBuffer) buf;
		// Rows are read packed, while GL's default GL_UNPACK_ALIGNMENT of 4 pads each GL_RGB row
		// whose byte length is not a multiple of 4. Any format other than GL_RGB is read as four
		// bytes a pixel.
		int step = format == GL10.GL_RGB ? 3 : 4, base = bb.position();
		int[] argb = new int[w * h];
		for (int k = 0; k < argb.length; k++) {
			int o = base + k * step;
			int al = step == 4 ? bb.get(o + 3) & 0xff : 255;
			argb[k] = Color.argb(al, bb.get(o) & 0xff, bb.get(o + 1) & 0xff, bb.get(o + 2) & 0xff);
		}
		bmp.setPixels(argb, 0, w, x, y, w, h);
	}

	private static FloatBuffer floats(Buffer b) {
		if (b instanceof FloatBuffer) return ((FloatBuffer) b).slice();
		return ((ByteBuffer) b).slice().order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	private static int i(Object o) {
		return (Integer) o;
	}

	private static float f(Object o) {
		return (Float) o;
	}

	private static int c(Object o) {
		return c(f(o));
	}

	private static int c(float v) {
		return Math.max(0, Math.min(255, Math.round(v * 255)));
	}
}
