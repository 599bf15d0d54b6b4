/*
 * Main is created once, stores itself in the static _pmain that every other class reaches, builds
 * the shared SystemDat, loads the asset tables and the modules, and queues the start-up
 * connection. Each GL frame runs onFrame: input is latched, the connection steps, then the task
 * chosen by V_MODE runs, and the task is replaced whenever the mode changes. Touches arrive on the
 * UI thread, are scaled into the 480 x 800 design space and go to the synchronizer that the GL
 * thread latches. Dialogs are posted to the UI thread through m_Handler and report back through
 * fields the tasks poll. Tasks batch their sprites in m_drawEx, while m_drawImm draws one image at
 * a time.
 */
package com.veldevo.shougiol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.webkit.WebView;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsMotionEventWrap;
import com.veldevo.BsSDK.BsResource;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;
import com.veldevo.BsSDK.Rectangle;
import com.veldevo.googleplay.billing.data.BillingReceipt;

/**
 * The game's canvas and the hub every task reaches: the GL view whose frame loop drives the task
 * of the current mode (TaskMenu for the menu), the sprite tables and texture pages, drawing,
 * sound, touch and zoom, the UI-thread dialogs the task polls, the start-up connection, and the
 * C-style helpers that the data classes use on their fixed-size byte buffers (NUL-terminated
 * text in the platform's charset, as the code's own new String(byte[]) reads it).
 */
public class Main extends BsCanvas {
	/**
	 * Clears the whole buffer in place, as a C memset to zero would; the array stays the same
	 * object.
	 */
	public static void ZeroMemory(byte[] buf) { Arrays.fill(buf, (byte) 0); }
	public static void ZeroMemory(int[] buf) { Arrays.fill(buf, 0); }
	public static void ZeroMemory(boolean[] buf) { Arrays.fill(buf, false); }
	public static void ZeroMemory(char[] buf) { Arrays.fill(buf, (char) 0); }
	public static void ZeroMemory(short[] buf) { Arrays.fill(buf, (short) 0); }

	/** Length of the text before the first NUL (or the whole buffer). */
	static int strlen(byte[] buf) {
		int n = 0;
		// Also stops at the end of the array, so a buffer with no NUL counts in full.
		while (n < buf.length && buf[n] != 0) {
			n++;
		}
		return n;
	}

	/** Copies src and its terminating NUL into dst, cut to what dst holds. */
	public static void strcpy(byte[] dst, byte[] src) {
		// Example: src "abc" followed by NUL, copied into a 2-byte dst, gives "ab" with no NUL,
		// since n equals dst.length.
		int n = Math.min(strlen(src), dst.length);
		System.arraycopy(src, 0, dst, 0, n);
		if (n < dst.length) {
			dst[n] = 0;
		}
	}

	public static void strcpy(byte[] dst, String src) {
		// getBytes uses the platform charset, the same one StringFromBytes decodes with.
		strcpy(dst, src.getBytes());
	}

	/** C strncmp: the first differing unsigned byte within n, or 0 when equal up to n or a NUL. */
	public static int strncmp(byte[] a, byte[] b, int n) {
		for (int i = 0; i < n; i++) {
			// Bytes past an array's end read as NUL, so the shorter array compares as if it ended
			// there.
			int ca = i < a.length ? a[i] & 0xFF : 0;
			int cb = i < b.length ? b[i] & 0xFF : 0;
			if (ca != cb) {
				// The bytes are compared unsigned, so 0x80 sorts above 'A', unlike Java's signed
				// bytes.
				return ca - cb;
			}
			if (ca == 0) {
				return 0;
			}
		}
		return 0;
	}

	public static String StringFromBytes(byte[] buf) {
		return new String(buf, 0, strlen(buf));
	}

	/** The fields between each sep; a trailing empty field is dropped. */
	public static String[] split(String str, char sep) {
		String[] parts = split2(str, sep);
		int n = parts.length;
		// Example: "a,b,," splits into [a, b, "", ""] and comes back as [a, b]; if every field is
		// empty, one empty field is kept.
		while (n > 0 && parts[n - 1].isEmpty()) {
			n--;
		}
		return Arrays.copyOf(parts, Math.max(n, 1));
	}

	/** Every field between each sep, empty ones included. */
	public static String[] split2(String str, char sep) {
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		// Each pass takes the text up to the next sep; the rest after the last sep is added at the
		// end, so n separators always give n + 1 fields.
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
		// Example: " -12ab" trims to "-12ab", end stops at 3 and the result is -12; "-" alone,
		// "abc" or a number too large for an int fails to parse and gives 0.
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
		// Calendar counts months from 0, so 1 is added to give 1 to 12.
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
			// A lone % at the very end is copied as it is.
			if (c != '%' || i + 1 >= fmt.length()) {
				out.append(c);
				continue;
			}
			int j = i + 1;
			// Only flags and width digits are skipped; '.' is not among them, so "%.2d" goes to
			// the last branch and is copied literally.
			while (j < fmt.length() && "-0+ 123456789".indexOf(fmt.charAt(j)) >= 0) {
				j++;
			}
			// A spec cut off by the end of fmt is copied literally and formatting stops.
			if (j >= fmt.length()) {
				out.append(fmt, i, j);
				break;
			}
			char conv = fmt.charAt(j);
			String spec = fmt.substring(i, j);
			if (conv == '%') {
				out.append('%');
			} else if (conv == 'd' || conv == 's') {
				// Each %d or %s uses up one argument even when it is missing or null, so the specs
				// after it keep their places.
				String a = args != null && arg < args.length ? args[arg] : null;
				arg++;
				if (a != null) {
					// The spec is rebuilt for String.format: "%02d" with "7" gives "07"; %d goes
					// through parseInt, so a non-numeric argument prints 0.
					out.append(conv == 'd' ? String.format(spec + "d", parseInt(a)) : String.format(spec + "s", a));
				}
			} else {
				// An unknown conversion such as %x is copied through unformatted and uses up no
				// argument.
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

	// ======================================================================================
	// The canvas: frame loop, tasks, tables, drawing, sound, touch, dialogs, start-up connection
	// ======================================================================================

	/** The design size the tasks lay out in; the view scales it to the screen. */
	static final int DESIGN_WIDTH = 480;
	static final int DESIGN_HEIGHT = 800;
	/**
	 * Size of image[]; its last index is SLOT_IMMEDIATE, the slot number drawImage uses for an
	 * image it finds in no slot.
	 */
	static final int IMAGE_MAX = 80;
	/** image[] slots Main fills besides the menu pages: the footer, the ranking atlas, the avatars. */
	static final int SLOT_FOOTER = 11;
	static final int SLOT_RANKING = 16;
	static final int SLOT_RANKING_NAME = 17;
	static final int SLOT_SHOP = 18;
	static final int SLOT_AVATAR = 40;
	static final int SLOT_IMMEDIATE = IMAGE_MAX - 1;

	public static Main _pmain;
	public static SystemDat sysDat;
	public static MyMmoData mmoData;
	public static Rectangle[] TextureInfo = new Rectangle[0];
	/** RankingView's battle-result table, in the ranking atlas: the online and practice labels, win, lose, draw, the digits 0-9. */
	static final Rectangle[] BattleResultInfo = {
			new Rectangle(0, 644, 104, 28),	//ONLINE
			new Rectangle(108, 644, 104, 28),	//PRACTICE
			new Rectangle(216, 644, 52, 28),	//WIN
			new Rectangle(272, 644, 52, 28),	//LOSE
			new Rectangle(328, 644, 52, 28),	//DRAW
			new Rectangle(0, 676, 16, 24),	//0
			new Rectangle(20, 676, 16, 24),	//1
			new Rectangle(40, 676, 16, 24),	//2
			new Rectangle(60, 676, 16, 24),	//3
			new Rectangle(80, 676, 16, 24),	//4
			new Rectangle(100, 676, 16, 24),	//5
			new Rectangle(120, 676, 16, 24),	//6
			new Rectangle(140, 676, 16, 24),	//7
			new Rectangle(160, 676, 16, 24),	//8
			new Rectangle(180, 676, 16, 24),	//9
	};
	/**
	 * Texture pages by slot, read by both draw lists' TextureSource; LoadImage2 and Avatar.Load
	 * release the page they replace.
	 */
	public static BsImage[] image = new BsImage[IMAGE_MAX];
	public static BsImage m_imageFont;
	public static BsImage m_imageFont_KifuEvery;
	public static byte[] img_buf;
	public static Handler m_Handler;
	public static Avatar[] m_Avatar = new Avatar[2];
	/**
	 * One entry per line of text.txt, filled by LoadTables; lines the file lacks are empty
	 * strings.
	 */
	public static String[] text = new String[Txt.MAX];
	public static String[] g_strKifuList = new String[0];
	public static String[] strRoomMessage = new String[0];
	public static String[] m_strKifuSortList = new String[0];
	public static String[] m_strKifuEvaluateList = new String[0];
	/**
	 * Piece type byte to its label, read from koma_type.csv.
	 */
	public static Map<Byte, String> komaTypeNumMap = new HashMap<Byte, String>();
	/**
	 * Resource ids of the sound effects and the music, in the order of the indices playSE and
	 * playBGM take.
	 */
	public static int[] m_se = new int[10];
	public static int[] m_bgm = new int[5];
	public static int m_nPlayerNowIndex = -1;
	public static String errorCode = "";
	public static byte[] dlavt_buf;

	/**
	 * Zoom between 1 and 3, set by pinching; drawImage and fillRectAlpha scale around m_origin by
	 * it.
	 */
	public static float m_ScaleRatio = 1.0f;
	public static Point m_origin = new Point(0, 0);
	public static boolean m_bAllowScaling;
	public static boolean m_bKeyDown;
	public static boolean m_bKeyBack;
	public static boolean m_bReturnScaleByKey;
	public static boolean m_bReturnScaleByDTap;
	public static int m_nTouchID = -1;
	public static boolean m_bLockTouch;
	public static int m_nPrevPx;
	public static int m_nPrevPy;

	public static boolean m_bActivateBackConnect;
	public static boolean m_bLoginOnWebView;
	public static boolean m_bGotCupData;
	public static int m_nAuthResult;
	public static int m_nReserveCupYear;
	public static int testWaitCpuMatchingStartTime;

	/** The label layouts of the two runtime font atlases. */
	public FontInfo[] TextureFontInfo = new FontInfo[0];
	public FontInfo[] TextureFontInfo_KifuEvery = new FontInfo[0];
	public BsDrawEx m_drawEx;
	private BsDrawEx m_drawImm;
	public BsDialog m_Dialog;
	public BsTouchSynchronizer touchSynchronizer;

	/**
	 * The mode onFrame switches on; changeMode keeps the old mode and state in the *_PREV fields.
	 */
	public int V_MODE = Define.VMODE_MENU;
	public int V_MODE_STATE;
	public int V_MODE_PREV;
	public int V_MODE_STATE_PREV;
	/**
	 * The start-up connection's step, read and advanced by UpdateBackConnect.
	 */
	public int V_BACKCON_STATE;
	BaseTaskObj m_pTask;
	private InitConnectionProcess m_InitConnect;

	public String MyUID = "";
	public boolean m_bCancelConnect;
	public boolean m_bMultiTouch;
	public int pxPrev;
	public int pyPrev;
	public boolean m_bScreenPress;
	public boolean m_bScreenTouch2;
	public boolean m_bScreenUp;
	public boolean m_bTouch_avatar_edit_flag;
	public boolean m_bCreatePrgDialog;
	public boolean m_bGotOnlineRanking;
	public boolean m_bGotOfflineRanking;
	public boolean m_bShowExplanationMultiTouch;
	public boolean m_bRetryAuth;
	/** The log check named this user: his log.txt goes up once the start-up connection is through. */
	private volatile boolean m_bSendLog;
	/** The carrier's ad is asked for (carrier 21 off Wi-Fi) once the start-up connection is through. */
	private boolean m_bSmartPassAdv;
	public boolean m_bSawNews;
	public boolean m_bSuspendOnline;
	public boolean m_bResumeFromEveryKifu;
	public int m_nSelectListItem = -1;
	public boolean m_bCancelList;
	public ProgressDialog m_prgMakeTableDialog;
	public ProgressDialog m_prgDestroyTableDialog;
	public ProgressDialog m_prgUpdateTableDialog;
	public ProgressDialog m_prgKifuEveryDialog;
	public ProgressDialog m_prgMatchingWaitDialog;
	private ProgressDialog m_prgConnectDialog;
	/**
	 * False from onPause to onResume; RestartSound plays nothing while it is false.
	 */
	private boolean m_bActive = true;
	/**
	 * The current colour as 0 to 1 floats; fillRectAlpha puts it back after drawing in its own
	 * colour.
	 */
	private float[] m_color = { 1.0f, 1.0f, 1.0f, 1.0f };
	/**
	 * The finger distance when the pinch began; the new zoom is the current distance over this,
	 * times m_fPinchScale.
	 */
	private float m_fPinchDist;
	private float m_fPinchScale;
	private BsImage m_imageVersion;
	/** The image drawImage draws that is in no image[] slot. */
	private BsImage m_immImage;
	/**
	 * The pixel width setSubImage returned for the version text, used as the source width when
	 * drawing it.
	 */
	private int m_nVersionWidth;

	/** The draw list of the SDK, which also takes its colour as a CColor. */
	public static class BsDrawEx extends BsCanvas.BsDrawEx {
		public BsDrawEx(TextureSource source) {
			super(source);
		}

		/**
		 * Unpacks the CColor into the SDK's per-channel call.
		 */
		public void ScaledRender(GL10 gl, int nFirst, Point origin, float scale, CColor c) {
			ScaledRender(gl, nFirst, origin, scale, c.r, c.g, c.b, c.a);
		}
	}

	/** One label of a runtime font atlas: str is drawn at (x, y) and w x h is its cell. */
	public static class FontInfo {
		public String str;
		public int x;
		public int y;
		public int w;
		public int h;

		FontInfo(String str, int x, int y, int w, int h) {
			this.str = str;
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}
	}

	/**
	 * A player's avatar: the picture downloaded to myavatar.dat (or the opponent's), in its own
	 * image[] slot, or the default picture of slot 7 when there is none.
	 */
	public static class Avatar {
		int m_nTexture = 7;
		int m_nX;
		int m_nY;
		int m_nFullX;
		int m_nFullY;

		Avatar() {
		}

		/** Makes the picture out of PNG data into slot; false (default picture) when it is not one. */
		boolean Load(byte[] data, int slot) {
			// The default is set first, so every failure path below leaves the default picture.
			m_nTexture = 7;
			if (data == null || data.length == 0) {
				return false;
			}
			try {
				BsImage img = BsImage.createImage(data);
				if (img == null) {
					return false;
				}
				// The slot's old picture is released only after the new one is decoded, so a
				// failed decode leaves the slot untouched.
				if (image[slot] != null) {
					image[slot].release();
				}
				image[slot] = img;
				m_nTexture = slot;
				return true;
			} catch (RuntimeException e) {
				return false;
			}
		}

		public int GetTextureID() {
			return m_nTexture;
		}

		public void SetDrawPos(int x, int y) {
			m_nX = x;
			m_nY = y;
		}

		public void SetFullDrawPos(int x, int y) {
			m_nFullX = x;
			m_nFullY = y;
		}

		/** The face: the upper part of the picture at the draw position; flip mirrors it. */
		public void Draw(boolean flip, int idx) {
			BsImage img = image[m_nTexture];
			if (img != null) {
				// Half the height: the face is the top half of the picture; trans 1 mirrors it.
				_pmain.drawImage(img, m_nX, m_nY, 0, 0, img.getWidth(), img.getHeight() / 2, 4, flip ? 1 : 0);
			}
		}

		/** The whole picture at the full draw position. */
		public void fullDraw(boolean flip, int idx) {
			BsImage img = image[m_nTexture];
			if (img != null) {
				_pmain.drawImage(img, m_nFullX, m_nFullY, 0, 0, img.getWidth(), img.getHeight(), 4, flip ? 1 : 0);
			}
		}

		/** A small face at (x, y), a third of the picture's size. */
		public void DrawMiniFace(int x, int y) {
			BsImage img = image[m_nTexture];
			if (img != null) {
				// Example: a 120 x 240 picture gives a 120 x 120 face drawn at 40 x 40.
				int w = img.getWidth(), h = img.getHeight() / 2;
				// m_nTexture is never SLOT_IMMEDIATE here, so m_drawImm reads the picture straight
				// from image[].
				_pmain.m_drawImm.setTexture(m_nTexture, 0);
				_pmain.m_drawImm.setAlpha(1.0f);
				_pmain.m_drawImm.draw(x, y, 0, 0, w, h, w / 3, h / 3, 4);
				_pmain.m_drawImm.render(getGL());
				_pmain.m_drawImm.clear();
			}
		}
	}

	public Main(Context context) {
		super(context);
		// The statics are set first, because the loaders and modules called below reach Main
		// through _pmain and sysDat.
		_pmain = this;
		// A Handler on the main looper, so Runnables posted from the GL thread run on the UI
		// thread.
		m_Handler = new Handler(Looper.getMainLooper());
		sysDat = new SystemDat();
		sysDat.m_Context = context;
		sysDat.SCREEN_WIDTH = DESIGN_WIDTH;
		sysDat.SCREEN_HEIGHT = DESIGN_HEIGHT;
		sysDat.SCREEN_CENTER_X = DESIGN_WIDTH / 2;
		sysDat.SCREEN_CENTER_Y = DESIGN_HEIGHT / 2;
		sysDat.MARQUEE_Y = DESIGN_HEIGHT - 100;
		sysDat.m_tempSound = -1;
		sysDat.m_nTaskRtn = -1;
		sysDat.m_nTask = Define.TASK_MENU;
		sysDat.m_AudienceKifu = new SaveKifu();
		sysDat.m_KifuList = new EVERYKIFU();
		sysDat.m_OpendKifu = new OPENDKIFU();
		sysDat.m_Option.volume = 3;
		sysDat.m_Option.m_gMusicFlg = true;
		BaseTaskObj.Load();
		// no member until the start-up connection's reply says so (UpdateBackConnect)
		m_nAuthResult = 0;
		SystemDat.m_bFreeMember = true;

		LoadTables(context);
		touchSynchronizer = new BsTouchSynchronizer(context);
		m_drawEx = new BsDrawEx(new BsDrawEx.TextureSource() {
			public BsImage getTexture(int slot) {
				// Slots 0 and up index image[]; -1 is the main font atlas and any lower slot the
				// kifu font atlas.
				return slot >= 0 ? (slot < image.length ? image[slot] : null) : slot == -1 ? m_imageFont : m_imageFont_KifuEvery;
			}

			public Rectangle getTextureInfo(int imgId) {
				return GetTextureInfo(imgId);
			}
		});
		m_drawImm = new BsDrawEx(new BsDrawEx.TextureSource() {
			public BsImage getTexture(int slot) {
				// SLOT_IMMEDIATE returns whatever drawImage set last, so one image can be drawn
				// without taking up a slot.
				return slot == SLOT_IMMEDIATE ? m_immImage : slot >= 0 && slot < image.length ? image[slot] : null;
			}

			public Rectangle getTextureInfo(int imgId) {
				return GetTextureInfo(imgId);
			}
		});
		// With a context that is not an Activity, m_Dialog stays null and InitModules skips the
		// modules that need an Activity.
		if (context instanceof Activity) {
			m_Dialog = new BsDialog((Activity) context, m_Handler);
		}
		mmoData = new MyMmoData();
		for (int i = 0; i < m_Avatar.length; i++) {
			m_Avatar[i] = new Avatar();
		}
		// Runs after the avatars exist, so createAvatar can load into them.
		createAvatar();
		InitSound();
		InitModules(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// Only queues the start-up connection; UpdateBackConnect sends it on the first frame.
		activateBackConnectState();
	}

	public static shougiol getApp() {
		// The constructor's context, cast to the app's activity class shougiol.
		return (shougiol) sysDat.m_Context;
	}

	/** The tables of the resources: sprite rectangles, font labels, texts, kifu words, pieces. */
	private void LoadTables(Context context) {
		img_buf = ReadAsset(context, "image.pak");
		ArrayList<Rectangle> rects = new ArrayList<Rectangle>();
		for (String line : ReadLines(context, "texture_info.csv")) {
			String[] f = split2(line, ',');
			// Rows with fewer than five fields, or with a first field that is not a number, such
			// as a header, are skipped.
			if (f.length < 5 || !IsRow(f[0])) {
				continue;
			}
			int id = parseInt(f[0]);
			// Ids that are skipped are filled with empty rectangles, so an id indexes TextureInfo
			// directly.
			while (rects.size() <= id) {
				rects.add(new Rectangle(0, 0, 0, 0));
			}
			rects.set(id, new Rectangle(parseInt(f[1]), parseInt(f[2]), parseInt(f[3]), parseInt(f[4])));
		}
		// The table is padded to 771 entries even when the asset is short or missing.
		while (rects.size() < 771) {
			rects.add(new Rectangle(0, 0, 0, 0));
		}
		TextureInfo = rects.toArray(new Rectangle[0]);
		TextureFontInfo = ReadFontInfo(context, "texture_font_info.csv", 200);
		TextureFontInfo_KifuEvery = ReadFontInfo(context, "texture_font_info_kifuevery.csv", 122);
		String[] t = ReadLines(context, "text.txt");
		for (int i = 0; i < text.length; i++) {
			// A literal \n in text.txt becomes a newline; missing lines become empty strings, so
			// text[] holds no null.
			text[i] = i < t.length ? t[i].replace("\\n", "\n") : "";
		}
		g_strKifuList = ReadLines(context, "kifu_list.txt");
		strRoomMessage = ReadLines(context, "room_message.txt");
		m_strKifuSortList = ReadLines(context, "kifu_sort.txt");
		m_strKifuEvaluateList = ReadLines(context, "kifu_evaluate.txt");
		for (String line : ReadLines(context, "koma_type.csv")) {
			String[] f = split2(line, ',');
			if (f.length >= 2 && IsRow(f[0])) {
				// The key is the id cast to a byte, and the label is trimmed.
				komaTypeNumMap.put((byte) parseInt(f[0]), f[1].trim());
			}
		}
	}

	private static FontInfo[] ReadFontInfo(Context context, String name, int min) {
		ArrayList<FontInfo> list = new ArrayList<FontInfo>();
		for (String line : ReadLines(context, name)) {
			String[] f = split2(line, ',');
			if (f.length < 6 || !IsRow(f[0])) {
				continue;
			}
			int id = parseInt(f[0]);
			while (list.size() <= id) {
				list.add(new FontInfo("", 0, 0, 0, 0));
			}
			// The label is everything after the fifth comma, so it may contain commas of its own
			// that split2 would have broken up; the check for six fields makes sure five commas
			// exist.
			int comma = -1;
			for (int i = 0; i < 5; i++) {
				comma = line.indexOf(',', comma + 1);
			}
			String str = line.substring(comma + 1);
			list.set(id, new FontInfo(str, parseInt(f[1]), parseInt(f[2]), parseInt(f[3]), parseInt(f[4])));
		}
		// Padded to min labels, as TextureInfo is padded.
		while (list.size() < min) {
			list.add(new FontInfo("", 0, 0, 0, 0));
		}
		return list.toArray(new FontInfo[0]);
	}

	/** A data row (not the header): its first field is a number. */
	private static boolean IsRow(String first) {
		String f = first.trim();
		// Example: "-3" checks the '3' and counts as a row; "-" alone checks the '-' and does not;
		// "id" does not.
		return !f.isEmpty() && Character.isDigit(f.charAt(f.startsWith("-") && f.length() > 1 ? 1 : 0));
	}

	static byte[] ReadAsset(Context context, String name) {
		try (InputStream in = context.getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			LogUtil.error("Main: no asset " + name);
			return new byte[0];
		}
	}

	static String[] ReadLines(Context context, String name) {
		String s = new String(ReadAsset(context, name), java.nio.charset.StandardCharsets.UTF_8);
		// A UTF-8 byte order mark would otherwise stick to the first field and make it fail IsRow.
		if (s.startsWith("\uFEFF")) {
			s = s.substring(1);
		}
		if (s.isEmpty()) {
			return new String[0];
		}
		// CR is dropped so CRLF files split the same way; split drops the trailing empty lines.
		return split(s.replace("\r", ""), '\n');
	}

	/** The start-up work of the other modules, which nothing else starts. */
	private void InitModules(Context context) {
		if (context instanceof Activity) {
			Activity act = (Activity) context;
			// The item and shop modules both get m_drawEx and the item-use address.
			ItemManager.get().initialize(act, m_Handler, m_drawEx, Define.ANDROID_APPLI_ID, Url.ItemGet.Get(), Url.ItemUse.Get(), Url.RecordItemUseResult.Get());
			ShopView.get().initialize(act, m_Handler, m_drawEx, Define.ANDROID_APPLI_ID, Url.ShopGet.Get(), Url.ItemUse.Get(), Url.ItemPurchase.Get());
			NewUserAuthManager.get().initialize(act, m_Handler, "");
			InformationDialog.initialize(act, m_Handler);
		}
		// The shop page goes into SLOT_SHOP before ShopView is handed the image array to draw
		// from.
		LoadImage(SLOT_SHOP, 10);
		ShopView.get().setDrawParam(SLOT_SHOP, DESIGN_WIDTH, DESIGN_HEIGHT, image);
		ConnectionManager.get().initialize(context);
		SimpleDrawer.initialize(m_drawEx);
		FooterView.get().loadImage(image, img_buf, SLOT_FOOTER, 8);
		RankingView rv = RankingView.get();
		rv.initialize(this, m_drawEx, context, m_Avatar, Define.ANDROID_APPLI_ID);
		rv.setWindowSize(DESIGN_WIDTH, DESIGN_HEIGHT);
		rv.setTextureID(SLOT_RANKING_NAME, 3, 0, SLOT_RANKING, SLOT_RANKING, BattleResultInfo, IMAGE_MAX, BattleResultInfo.length);
		rv.loadRankingImage(image, img_buf, 9);
		m_InitConnect = new InitConnectionProcess();
		m_InitConnect.initialize(context, Define.ANDROID_APPLI_ID, 1);
		m_InitConnect.setPhpConnectUrl(Url.RankingWebView.Get(), Url.OfflineRanking.Get(), Url.OnlineRanking.Get(), Url.OnlineRanking.Get(), Url.OfflineRanking.Get());
		LogCreate.initialize(context);
		// The address is resolved here, before the check moves to its own thread.
		final String logCheck = BsHostSetting.url(Url.CheckLogUser.Get());
		new Thread(new Runnable() {
			public void run() {
				// a user the server names gets his log kept in log.txt
				if (LogCreate.checkLogCreateUser(logCheck)) {
					LogUtil.startLoggingForSpecificUser();
					// m_bSendLog is volatile because this thread sets it and the GL thread's
					// UpdateBackConnect reads it.
					m_bSendLog = true;
				}
			}
		}, "log-user-check").start();
		CrashlyticsWrapper.initialize(context);
		// The ad module is set up only for carrier 21, the same carrier UpdateBackConnect checks
		// before asking for the ad.
		if (BsTableGamesAuth3.get().getCarrierID() == 21) {
			SmartPassAdwars.get().initialize(context, m_Handler);
		}
	}

	// ---- the frame loop ----

	/**
	 * One frame on the GL thread: the keys and the touch of the frame, the background connection,
	 * then the task of the mode runs TouchEvent, Main and Draw. A mode's task is made here when the
	 * mode changes to it (TaskMenu for the menu, TaskGame for a game), the other one released; the
	 * record screens keep the menu's task for the way back.
	 */
	@Override
	protected void onFrame() {
		GL10 gl = getGL();
		// Input is latched before any task code runs, so TouchEvent and Main see the same event
		// this frame.
		BsKey.update();
		touchSynchronizer.latch();
		CheckPinch();
		// The start-up connection steps every frame, whatever mode is shown.
		UpdateBackConnect();
		ConnectionManager.get().update();
		// restart_Wait counts frames for as long as the app's restart_flag is 1.
		if (getApp() != null && getApp().restart_flag == 1) {
			getApp().restart_Wait++;
		}
		switch (V_MODE) {
		case Define.VMODE_MENU:
			// A task is made only when the mode changes, for example on the way back from a game;
			// the old task's Release runs first.
			if (m_pTask == null || !(m_pTask instanceof TaskMenu)) {
				ReleaseTask();
				m_pTask = new TaskMenu();
				V_MODE_STATE = 1;
			}
			break;
		case Define.VMODE_GAME:
			if (m_pTask == null || !(m_pTask instanceof TaskGame)) {
				ReleaseTask();
				m_pTask = new TaskGame();
				V_MODE_STATE = 1;
			}
			break;
		case Define.VMODE_RECORD:
		case Define.VMODE_QUERY_RECORD:
			// The play record (RankingView) over the menu task, which is kept for the way back
			if (V_MODE_STATE == 0) {
				ShowRecord(sysDat.m_nRankPointBefore, sysDat.m_nTotalRankBefore, -1);
				m_bKeyDown = false;
				V_MODE_STATE = 1;
			}
			// A clear key, a pending key press or a finger release goes back to the menu;
			// m_nSceneTask 0 starts the kept task over from its first scene.
			if (BsKey.isTrg(Define.getKeyCLEAR()) || m_bKeyDown || BsTouchSynchronizer.isUpEvent(touchSynchronizer.getTouchEvent().getAction())) {
				m_bKeyDown = false;
				V_MODE_PREV = Define.VMODE_RECORD;
				V_MODE = Define.VMODE_MENU;
				V_MODE_STATE = 1;
				if (m_pTask != null) {
					m_pTask.m_nSceneTask = 0;
				}
			}
			if (gl != null) {
				gl.glClearColor(0, 0, 0, 1);
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				RankingView.get().drawRecordRank();
				m_drawEx.clear();
			}
			// Returns early, so the task's TouchEvent, Main and Draw do not run while the record
			// shows.
			return;
		default:
			break;
		}
		if (m_pTask != null) {
			m_pTask.TouchEvent();
			m_pTask.Main();
			// The task's logic runs even without a GL context; only Draw needs one.
			if (gl != null) {
				m_pTask.Draw();
			}
		}
	}

	/**
	 * The player's record for RankingView: rank points and total rank now, beside those before the
	 * last online match (SystemDat's *Before), the online results (result: the last match's
	 * RankingView.RESULT_TYPE_*, -1 none), the practice results, GP.
	 */
	void ShowRecord(int rankPoint, int totalRank, int result) {
		PLDATA pl = sysDat.m_PlayerData[0];
		RankingView rv = RankingView.get();
		rv.resetResultState();
		rv.setResultParam(rankPoint, sysDat.m_nRankPointBefore, totalRank, sysDat.m_nTotalRankBefore, 0,
				new int[] { pl.nOnMatch[Define.WIN], pl.nOnMatch[Define.LOSE], pl.nOnMatch[Define.DRAW] },
				Arrays.copyOf(sysDat.m_nOwnRecord, 3), result);
		// Empty arrays: no other ranked users are listed with this record.
		rv.createRankingUser(image, ByteToString(pl.szName), new JSONArray(), new JSONArray());
		rv.setGP(sysDat.m_nGp, sysDat.m_nChangedGp);
	}

	private void ReleaseTask() {
		if (m_pTask != null) {
			m_pTask.Release();
			m_pTask = null;
		}
	}

	public void changeMode(int mode, int state) {
		// The old mode and state are kept so a task can tell where it came from; onFrame's record
		// branch sets V_MODE_PREV on its own.
		V_MODE_PREV = V_MODE;
		V_MODE_STATE_PREV = V_MODE_STATE;
		V_MODE = mode;
		V_MODE_STATE = state;
	}

	/** Starts the menu task over at scene a, state b. */
	public void changeScene(int scene, int state) {
		if (m_pTask != null) {
			m_pTask.m_nSceneTask = scene;
			m_pTask.m_nState = state;
		}
	}

	public boolean IsActive() {
		return m_bActive;
	}

	@Override
	public void onPause() {
		m_bActive = false;
		// Stops track 1, the music track, while paused; RestartSound can play it again.
		BsSoundManager.stop(1);
		// When Build.FINGERPRINT is "robolectric" the BsCanvas pause is skipped, but the flag and
		// the sound stop still apply.
		if (!"robolectric".equals(Build.FINGERPRINT)) {
			super.onPause();
		}
	}

	@Override
	public void onResume() {
		if (!"robolectric".equals(Build.FINGERPRINT)) {
			super.onResume();
		}
		m_bActive = true;
		if (m_pTask != null) {
			// The task's resume runs after m_bActive is true, so whatever it restarts sees the
			// view active.
			m_pTask.resume();
		}
	}

	/** Android keys on the UI thread: to the task's KeyEvent and into BsKey. */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Runs on the UI thread, while the frame loop reads BsKey on the GL thread.
		BsKey.onKeyDown(keyCode);
		if (m_pTask != null) {
			m_pTask.KeyEvent(keyCode, event);
		}
		// Back and menu are always reported as handled, so Android does not act on them itself;
		// other keys go on to BsCanvas.
		return keyCode == android.view.KeyEvent.KEYCODE_BACK || keyCode == android.view.KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		BsKey.onKeyUp(keyCode);
		return super.onKeyUp(keyCode, event);
	}

	// ---- touch ----

	/** UI thread: the touch in design coordinates to the synchronizer; two fingers pinch. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Scale from view pixels to the design size; example: a 1080-pixel-wide view gives sx =
		// 480 / 1080, about 0.444.
		float sx = getWidth() > 0 ? (float) DESIGN_WIDTH / getWidth() : 1.0f;
		float sy = getHeight() > 0 ? (float) DESIGN_HEIGHT / getHeight() : 1.0f;
		// Two or more fingers only pinch: the event never reaches the synchronizer, so the tasks
		// see no touch from it.
		if (event.getPointerCount() >= 2) {
			float dx = (event.getX(0) - event.getX(1)) * sx, dy = (event.getY(0) - event.getY(1)) * sy;
			float d = (float) Math.sqrt(dx * dx + dy * dy);
			// The first two-finger event records the start distance, the zoom at that moment and
			// the midpoint as the zoom origin.
			if (!m_bMultiTouch) {
				m_bMultiTouch = true;
				m_fPinchDist = d;
				m_fPinchScale = m_ScaleRatio;
				m_origin.set((int) ((event.getX(0) + event.getX(1)) * sx / 2), (int) ((event.getY(0) + event.getY(1)) * sy / 2));
			} else if (m_bAllowScaling && m_fPinchDist > 0) {
				// Example: fingers 200 design pixels apart at zoom 1, spread to 300, give 1.5; the
				// result is held between 1 and 3, and nothing changes while scaling is off.
				m_ScaleRatio = Math.max(1.0f, Math.min(3.0f, m_fPinchScale * d / m_fPinchDist));
			}
			return true;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// Only the first finger's id is kept.
			m_nTouchID = event.getPointerId(0);
		}
		// A scaled copy is handed over, so the caller's event keeps its own coordinates; the copy
		// is recycled right after.
		MotionEvent e = MotionEvent.obtain(event);
		e.setLocation(event.getX() * sx, event.getY() * sy);
		touchSynchronizer.onTouchEvent(e);
		e.recycle();
		// The pinch ends only when the whole gesture ends.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			m_bMultiTouch = false;
		}
		return true;
	}

	/** GL thread: the pinch ends with the last finger; the task zooms back below 1.05. */
	private void CheckPinch() {
		// With scaling off, the zoom goes back to 1 on every frame.
		if (!m_bAllowScaling) {
			m_ScaleRatio = 1.0f;
		}
		BsMotionEventWrap ev = touchSynchronizer.getTouchEvent();
		// The press point is kept in pxPrev and pyPrev.
		if (BsTouchSynchronizer.isDownEvent(ev.getAction())) {
			pxPrev = ev.getX();
			pyPrev = ev.getY();
		}
	}

	/** A finger let go: the buttons are no longer drawn pressed (the chosen one stays lit). */
	public void clearDrawTouchButton() {
		if (BsTouchSynchronizer.isUpEvent(touchSynchronizer.getTouchEvent().getAction())) {
			sysDat.m_bScreenTouch = false;
		}
	}

	/** Drops the keys and touches still pending, so a new screen starts clean. */
	public void clearInputAllValue() {
		BsKey.clear();
		m_bKeyDown = false;
		m_bKeyBack = false;
		m_bScreenPress = false;
		m_bScreenTouch2 = false;
		m_bScreenUp = false;
		m_nTouchID = -1;
		sysDat.m_bScreenTouch = false;
	}

	public Rectangle GetTextureInfo(int imgId) {
		// An id out of range gives an empty rectangle instead of an exception.
		return imgId >= 0 && imgId < TextureInfo.length ? TextureInfo[imgId] : new Rectangle(0, 0, 0, 0);
	}

	/** The hit box of sprite imgId centred at (cx, cy). */
	public Rectangle CreateTouchRect(int imgId, int cx, int cy) {
		Rectangle r = GetTextureInfo(imgId);
		// Example: a 100 x 40 sprite centred at (240, 400) gives (190, 380, 100, 40).
		return new Rectangle(cx - (r.w >> 1), cy - (r.h >> 1), r.w, r.h);
	}

	// ---- drawing ----

	/** Texture page resId of image.pak into image[slot]. */
	public void LoadImage(int slot, int resId) {
		LoadImage2(slot, resId, true);
	}

	/** As LoadImage; with bReload false a page already in the slot is kept. */
	public void LoadImage2(int slot, int resId, boolean bReload) {
		// With bReload false this loads once: a slot that is already filled is left as it is.
		if (!bReload && image[slot] != null) {
			return;
		}
		try {
			BsImage img = BsResource.getImage(img_buf, resId);
			// The old page is released unless getImage handed back the very same object.
			if (image[slot] != null && image[slot] != img) {
				image[slot].release();
			}
			image[slot] = img;
		} catch (RuntimeException e) {
			LogUtil.error("Main.LoadImage " + slot + "," + resId + ": " + e);
		}
	}

	/** The current colour, 0-255 a channel. */
	public void setColor(int r, int g, int b) {
		// Alpha stays as last set; example: (255, 128, 0) becomes 1.0, about 0.502 and 0.
		setColor(r / 255.0f, g / 255.0f, b / 255.0f, m_color[3]);
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		m_color[0] = r;
		m_color[1] = g;
		m_color[2] = b;
		m_color[3] = a;
		// Kept in m_color so that fillRect and fillRectAlpha can read it and put it back.
		super.setColor(r, g, b, a);
	}

	/** The whole image at (x, y) by anchor. */
	public void drawImage(BsImage img, int x, int y, int anchor, int trans) {
		if (img != null) {
			drawImage(img, x, y, 0, 0, img.getWidth(), img.getHeight(), anchor, trans);
		}
	}

	/**
	 * Part (sx, sy, sw, sh) of img at (x, y) by anchor, in the current colour, at once (zoomed like
	 * the draw list); trans 1 mirrors it.
	 */
	public void drawImage(BsImage img, int x, int y, int sx, int sy, int sw, int sh, int anchor, int trans) {
		GL10 gl = getGL();
		if (img == null || gl == null) {
			return;
		}
		int slot = SLOT_IMMEDIATE;
		// Searches for the image's slot; if found, the list reads it from image[], otherwise from
		// m_immImage through SLOT_IMMEDIATE.
		for (int i = 0; i < image.length; i++) {
			if (image[i] == img) {
				slot = i;
				break;
			}
		}
		m_immImage = img;
		// Cleared before and after, so the immediate list holds only this one sprite.
		m_drawImm.clear();
		m_drawImm.setTexture(slot, 0);
		m_drawImm.setAlpha(1.0f);
		if (trans == 1) {
			// Mirrored: the source starts at its right edge with a negative width, while the drawn
			// size stays sw x sh.
			m_drawImm.draw(x, y, sx + sw, sy, -sw, sh, sw, sh, anchor);
		} else {
			m_drawImm.draw(x, y, sx, sy, sw, sh, anchor);
		}
		// Rendered at once, zoomed around m_origin by m_ScaleRatio like the rest of the drawing.
		m_drawImm.ScaledRender(gl, 0, m_origin, m_ScaleRatio);
		m_drawImm.clear();
	}

	/** A rectangle in the current colour. */
	public void fillRect(int x, int y, int w, int h) {
		// Turns the stored 0 to 1 colour back into 0 to 255; an alpha of 0 draws nothing.
		fillRectAlpha(x, y, w, h, (int) (m_color[0] * 255), (int) (m_color[1] * 255), (int) (m_color[2] * 255), (int) (m_color[3] * 255));
	}

	/** A rectangle in (r, g, b) at alpha 0-255. */
	public void fillRectAlpha(int x, int y, int w, int h, int r, int g, int b, int alpha) {
		GL10 gl = getGL();
		// Nothing is drawn without a GL context or with an alpha of 0 or less.
		if (gl == null || alpha <= 0) {
			return;
		}
		float l = x, t = y;
		if (m_ScaleRatio != 1.0f) {
			// Zoom around m_origin: with origin (240, 400) and zoom 2, x = 100 maps to 240 + (100
			// - 240) * 2 = -40.
			l = m_origin.x + (x - m_origin.x) * m_ScaleRatio;
			t = m_origin.y + (y - m_origin.y) * m_ScaleRatio;
			w = (int) (w * m_ScaleRatio);
			h = (int) (h * m_ScaleRatio);
		}
		// Four corners of two floats each, 32 bytes in native order, in a direct buffer for
		// glVertexPointer.
		FloatBuffer vb = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vb.put(l).put(t).put(l + w).put(t).put(l).put(t + h).put(l + w).put(t + h).position(0);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Texturing is off so the strip is drawn in a solid colour.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vb);
		gl.glColor4f(r / 255.0f, g / 255.0f, b / 255.0f, alpha / 255.0f);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// Puts back the current colour that the glColor4f call above replaced.
		gl.glColor4f(m_color[0], m_color[1], m_color[2], m_color[3]);
	}

	/** The fade overlay: black at sysDat.m_FadeAlpha, which the task's Set_Fade steps. */
	public void ScreenFade() {
		ScreenFade(sysDat.m_FadeAlpha);
	}

	public void ScreenFade(float alpha) {
		if (alpha > 0.0f) {
			// An alpha above 1 is capped at 1, which is 255.
			fillRectAlpha(0, 0, sysDat.SCREEN_WIDTH, sysDat.SCREEN_HEIGHT, 0, 0, 0, (int) (Math.min(alpha, 1.0f) * 255));
		}
	}

	/** The version name of the package at (x, y), right-aligned. */
	public void drawVersion(int x, int y) {
		// The text is rendered once, on the first call, and the image is reused after that.
		if (m_imageVersion == null) {
			String ver = "";
			try {
				Context c = sysDat.m_Context;
				ver = "Ver." + c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
			} catch (Exception e) {
				// Without package info only "Ver." is shown.
				ver = "Ver.";
			}
			m_imageVersion = BsImage.createImage(256);
			m_nVersionWidth = m_imageVersion.setSubImage(ver, 0, 0, 18, 255, 255, 255, true);
		}
		drawImage(m_imageVersion, x, y, 0, 0, m_nVersionWidth, 22, 5, 0);
	}

	// ---- sound ----

	private void InitSound() {
		BsSoundManager.init(sysDat.m_Context);
		int[] se = { R.raw.se_enter, R.raw.se_corsol, R.raw.se_ng, R.raw.se_key, R.raw.se_koma_1a,
				R.raw.se_koma_1b, R.raw.charin, R.raw.drumrole, R.raw.me_win, R.raw.me_lose };
		int[] bgm = { R.raw.online_bgm, R.raw.main_bgm, R.raw.offline_bgm, R.raw.battle_bgm, R.raw.titlematch_bgm };
		// Copied into the fixed arrays in this order, which is the order of the indices playSE and
		// playBGM take.
		System.arraycopy(se, 0, m_se, 0, se.length);
		System.arraycopy(bgm, 0, m_bgm, 0, bgm.length);
		sysDat.m_SoundManager.SetVolumeValid(SystemDat.V_SND_FLG != 0);
		sysDat.m_SoundManager.SetVolume(sysDat.m_Option.volume);
	}

	/** Menu sounds: -1 stops the music, 0-4 play music track id, 9 decide, 10 cursor, 11 cancel. */
	public void PlaySound(int id) {
		if (id == -1) {
			for (int i = 0; i < m_bgm.length; i++) {
				BsSoundManager.stopBGM(m_bgm[i]);
			}
			m_nPlayerNowIndex = -1;
			sysDat.m_bPlayBGM = false;
			sysDat.m_tempSound = -1;
		} else if (id >= 0 && id < m_bgm.length) {
			playBGM(id);
			sysDat.m_tempSound = id;
		} else if (id >= 9 && id <= 11) {
			playSE(id - 9);
		}
	}

	public void playSE(int idx) {
		BsSoundManager.play(m_se[idx], 0, false);
	}

	/** Music track idx on track 1, looping; a track already playing is left alone. */
	public void playBGM(int idx) {
		// The same track already playing is not started again from the top.
		if (m_nPlayerNowIndex == idx && sysDat.m_bPlayBGM) {
			return;
		}
		for (int i = 0; i < m_bgm.length; i++) {
			BsSoundManager.stopBGM(m_bgm[i]);
		}
		// With music off nothing plays, but the track is still recorded as current and playing, so
		// RestartSound can start it once music is back on.
		if (sysDat.m_Option.m_gMusicFlg) {
			BsSoundManager.play(m_bgm[idx], 1, true);
		}
		m_nPlayerNowIndex = idx;
		sysDat.m_bPlayBGM = true;
	}

	/** Plays the music again that a pause stopped. */
	public void RestartSound() {
		// Plays only when music was playing before, a track is known, the view is active, music is
		// on and track 1's status reads 0.
		if (sysDat.m_bPlayBGM && m_nPlayerNowIndex >= 0 && m_bActive && sysDat.m_Option.m_gMusicFlg
				&& BsSoundManager.getStatus(1) == 0) {
			BsSoundManager.play(m_bgm[m_nPlayerNowIndex], 1, true);
		}
	}

	// ---- avatars ----

	/** My avatar from myavatar.dat (the picture after the profile), the opponent's from dlavt_buf. */
	public void createAvatar() {
		byte[] buf = ReadFile("myavatar.dat");
		m_Avatar[0].Load(buf, SLOT_AVATAR);
		byte[] dl = dlavt_buf;
		// dlavt_buf as read here: a 4-byte profile length, the profile, a 4-byte picture length,
		// then the picture; example: profile length 10 puts the picture length at offset 14 and
		// the picture from 18.
		if (dl != null && dl.length > 8) {
			int prof = BsFile.byteToInt(dl, 0);
			int off = 4 + prof;
			// Each length is checked against the buffer before it is used, so a short or broken
			// buffer leaves the default picture.
			if (prof >= 0 && off + 4 <= dl.length) {
				int len = BsFile.byteToInt(dl, off);
				if (len > 0 && off + 4 + len <= dl.length) {
					m_Avatar[1].Load(Arrays.copyOfRange(dl, off + 4, off + 4 + len), SLOT_AVATAR + 1);
				}
			}
		}
	}

	private byte[] ReadFile(String name) {
		java.io.File f = new java.io.File(sysDat.m_Context.getFilesDir(), name);
		if (!f.exists()) {
			return null;
		}
		byte[] buf = new byte[(int) f.length()];
		// Reads the whole file; any result other than 0 from BsFile.read gives null.
		return BsFile.read(sysDat.m_Context, name, buf, buf.length) == 0 ? buf : null;
	}

	// ---- the background connection ----

	/** (Re)starts the start-up connection unless it has succeeded or is running. */
	public void activateBackConnectState() {
		// States 1, 10 and 11 are left alone; 0 and 2 start the connection again.
		if (V_BACKCON_STATE == 1 || V_BACKCON_STATE == 10 || V_BACKCON_STATE == 11) {
			return;
		}
		m_bActivateBackConnect = true;
		m_bRetryAuth = false;
		V_BACKCON_STATE = 10;
	}

	/** True once the start-up connection has succeeded. */
	public boolean CheckBackConnect() {
		return V_BACKCON_STATE == 1;
	}

	/**
	 * The start-up connection (Url.AllConnect): 10 sends it, 11 waits, 1 done (then the log
	 * upload and the carrier's ad go out), 2 failed (the task sees m_bRetryAuth). The reply
	 * (JSON) gives in its "auth" object, or at its top level,
	 * the user id ("uid"), the carrier ("carrier") and membership ("member": 1 member, else free);
	 * a "tournament" object the cup year ("year").
	 */
	void UpdateBackConnect() {
		if (V_BACKCON_STATE == 10) {
			// While the shared BsHttp reports state 3, the send waits for a later frame.
			if (BsHttp.get().getState() == 3) {
				return;
			}
			m_InitConnect.startConnection(Url.AllConnect.Get());
			V_BACKCON_STATE = 11;
		} else if (V_BACKCON_STATE == 11) {
			// Polled every frame until the connection process reports it has finished.
			if (!m_InitConnect.checkConnectionFinish()) {
				return;
			}
			JSONObject res = m_InitConnect.getConnectionResult();
			if (m_InitConnect.isError() || res == null) {
				V_BACKCON_STATE = 2;
				m_bRetryAuth = true;
				m_bActivateBackConnect = false;
				return;
			}
			// Without an "auth" key the top level holds the fields; an "auth" that is not an
			// object gives null and the user fields are skipped.
			JSONObject auth = res.has("auth") ? res.optJSONObject("auth") : res;
			if (auth != null) {
				String uid = auth.optString("uid", "");
				// A missing carrier defaults to the current one, so nothing changes.
				int carrier = auth.optInt("carrier", BsTableGamesAuth3.get().getCarrierID());
				// An empty uid leaves the known one in place.
				if (!uid.isEmpty()) {
					BsTableGamesAuth3.get().setUID(uid);
					MyUID = uid;
				}
				if (carrier != BsTableGamesAuth3.get().getCarrierID()) {
					BsTableGamesAuth3.get().setUseCarrier(carrier, BsTableGamesAuth3.get().getReceipt(), true);
				}
				m_nAuthResult = auth.optInt("member", 0) == 1 ? 1 : 0;
				// Only member 1 makes a member; every other value means free play.
				SystemDat.m_bFreeMember = m_nAuthResult != 1;
			}
			// the shop, the items and the carrier's ads work for this user from now on
			int car = BsTableGamesAuth3.get().getCarrierID();
			String uid = BsTableGamesAuth3.get().getUID();
			ShopView.get().setUserParam(car, uid);
			ItemManager.get().setUserParam(car, uid);
			if (car == 21) {
				SmartPassAdwars.get().setUserParam(uid, car);
				m_bSmartPassAdv = SmartPassAdwars.get().checkAdvUser();
			}
			CrashlyticsWrapper.setUserInformation(uid, "", "");
			JSONObject cup = res.optJSONObject("tournament");
			if (cup != null) {
				// A missing year keeps the cup year already held.
				sysDat.m_nCupYear = cup.optInt("year", sysDat.m_nCupYear);
			}
			V_BACKCON_STATE = 1;
			m_bActivateBackConnect = false;
		} else if (V_BACKCON_STATE == 1) {
			// the user is known: the log check's user sends his log, the carrier's ad is asked for and shown
			if (m_bSendLog) {
				// Cleared before sending, so the log goes up only once.
				m_bSendLog = false;
				LogCreate.sendTextFile(Url.SendLog.Get(), BsTableGamesAuth3.get().getUID());
			}
			// proc is polled every frame until it returns true; then the ad flag is cleared and
			// the dialog shows only if the ad is enabled.
			if (m_bSmartPassAdv && SmartPassAdwars.get().proc()) {
				m_bSmartPassAdv = false;
				if (SmartPassAdwars.get().isEnableAdv()) {
					SmartPassAdwars.get().showAdvDialog();
				}
			}
		}
	}

	/**
	 * Shows the sign-in choice (carrier registration, Google Play, free play); a pick runs the
	 * connection again as that user. The layout has no temporary registration, so
	 * showTempRegister changes nothing.
	 */
	public void showNewAuth(final boolean showTempRegister) {
		NewUserAuthManager.get().showAuthDialog(new OnAuthSelectDialogListener() {
			public void onMEMBER() {
				restartAuth();
			}

			public void onCARRIER_REG() {
				siteJumpOthetebu();
			}

			public void onGOOGLEPLAY_REG() {
			}

			public void onFREEPLAY() {
				m_bActivateBackConnect = true;
				setFreePlayStatus();
			}

			public void onCANCEL() {
			}

			public void onSMARTPASS_REG() {
			}
		}, new OnGoogleBillingCompletedListener() {
			public void onSucceeded(BillingReceipt receipt) {
				// A Google Play purchase switches to carrier 23 with the receipt's JSON, then
				// signs in again.
				BsTableGamesAuth3.get().setUseCarrier(23, receipt.toJsonString(), true);
				restartAuth();
			}

			public void onFailed() {
			}

			public void onCanceled() {
			}
		});
	}

	/** Signs in again (after a carrier or membership change): the connection runs anew. */
	public void restartAuth() {
		// The state is reset to 0 first, because activateBackConnectState ignores a call while the
		// state is 1, 10 or 11.
		V_BACKCON_STATE = 0;
		activateBackConnectState();
	}

	/** Plays free: the user is a free member from now on, and the connection runs again. */
	public void setFreePlayStatus() {
		SystemDat.m_bFreeMember = true;
		m_nAuthResult = 0;
		V_BACKCON_STATE = 0;
		activateBackConnectState();
	}

	/** Back to the menu's title scene after a new sign-in. */
	public void ReturnTitleFromAuth() {
		changeMode(Define.VMODE_MENU, 0);
		changeScene(0, 0);
		sysDat.m_nTaskRtn = -1;
	}

	/** Forgets the user of a data takeover: the user id and the save data's id. */
	public void clearDataTakeover() {
		BsTableGamesAuth3.get().setUID("");
		MyUID = "";
		Main.ZeroMemory(SAVEDATA.bufSavedSUID);
		// Set to 0 but not queued; the next activateBackConnectState call sends the connection.
		V_BACKCON_STATE = 0;
	}

	public void siteJump(Context context, String url) {
		getApp().siteJump(context, url);
	}

	/** The carrier's registration site. */
	public void siteJumpOthetebu() {
		// Url.TopRegist is a format string that takes the user id.
		siteJump(sysDat.m_Context, String.format(Url.TopRegist.Get(), BsTableGamesAuth3.get().getUID()));
	}

	/** The prize dialog shows on its own once a day unless the option turned it off. */
	public boolean getPrizeEntryDialogShowFlag() {
		return SystemDat.m_PrizeAutoShowFlag == 1;
	}

	public boolean isConfirmModeValid() {
		return sysDat.m_nConfirmMode != 0;
	}

	/** Once matched and in the lobby's world: asks the game socket whether the opponent sent (GET_SEND). */
	public static void m_sendCheck() {
		sysDat.m_Online.SendCheckMessage();
	}

	/** The same for the opponent's side: asks whether the opponent is still there (COMEBACK_CHECK). */
	public static void m_sendOpponentsCheck() {
		sysDat.m_Online.SendComeBackCheck();
	}

	public static String convertToMD5(String source) {
		return ItemManager.convertToMD5(source);
	}

	// ---- UI thread: dialogs ----

	private ProgressDialog Progress(String msg, final boolean cancelable) {
		ProgressDialog d = new ProgressDialog(sysDat.m_Context);
		d.setMessage(msg);
		d.setCancelable(cancelable);
		// Only a cancelable dialog reports a cancel, which the task reads through
		// m_bCancelConnect.
		if (cancelable) {
			d.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					m_bCancelConnect = true;
				}
			});
		}
		// These Runnables run on the UI thread when posted to m_Handler; the task keeps the
		// returned dialog in its field so it can close it later.
		d.show();
		return d;
	}

	private void Alert(String msg) {
		new AlertDialog.Builder(sysDat.m_Context).setMessage(msg).setPositiveButton("OK", null).show();
	}

	public Runnable m_RunnableMakeTable = new Runnable() {
		public void run() {
			m_prgMakeTableDialog = Progress("テーブルを作成しています…", true);
		}
	};
	public Runnable m_RunnableDestroyTable = new Runnable() {
		public void run() {
			m_prgDestroyTableDialog = Progress("テーブルを削除しています…", false);
		}
	};
	public Runnable m_RunnableUpdateTable = new Runnable() {
		public void run() {
			m_prgUpdateTableDialog = Progress("テーブルを更新しています…", true);
		}
	};
	public Runnable m_RunnableKifuEvery = new Runnable() {
		public void run() {
			m_prgKifuEveryDialog = Progress("棋譜を取得しています…", true);
		}
	};
	public Runnable m_RunnableConnect = new Runnable() {
		public void run() {
			m_prgConnectDialog = Progress("通信中…", false);
		}
	};
	public Runnable m_RunnableMatchingReady = new Runnable() {
		public void run() {
			Alert("対局相手が見つかりました。");
		}
	};
	public Runnable m_RunnableAudienceReady = new Runnable() {
		public void run() {
			Alert("観戦を開始します。");
		}
	};
	/** The room message list: the pick goes to m_nSelectListItem, a cancel to m_bCancelList. */
	public Runnable m_RunnableRoomMessageList = new Runnable() {
		public void run() {
			// Reset before showing, so the task polling these fields never sees the previous
			// list's answer.
			m_nSelectListItem = -1;
			m_bCancelList = false;
			new AlertDialog.Builder(sysDat.m_Context).setItems(strRoomMessage, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					m_nSelectListItem = which;
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface d) {
					m_bCancelList = true;
				}
			}).show();
		}
	};
	/** The news page of the server in a dialog. */
	public Runnable m_RunnableNews = new Runnable() {
		public void run() {
			WebView web = new WebView(sysDat.m_Context);
			// The address comes from the app's string resources and goes through
			// BsHostSetting.url.
			web.loadUrl(BsHostSetting.url(sysDat.m_Context.getString(R.string.url_android_news)));
			new AlertDialog.Builder(sysDat.m_Context).setView(web).setPositiveButton("OK", null).show();
		}
	};
	/**
	 * The options: music, sound effects, the piece style and the volume (0-3, put in force by
	 * ChangeSound), saved with the save data; OK
	 * answers getApp().m_bOKOptionDialog.
	 */
	public Runnable m_RunnableOptionDialog = new Runnable() {
		public void run() {
			final Option o = sysDat.m_Option;
			// checked holds the choices while the dialog is open and is written back only on OK; a
			// cancel discards them.
			final boolean[] checked = { o.m_gMusicFlg, SystemDat.V_SND_FLG != 0, sysDat.m_nKomaMode == SAVEDATA.SAVE_KOMA_MODE_SHORTENED };
			Context c = sysDat.m_Context;
			String[] items = { c.getString(R.string.option_bgm), c.getString(R.string.option_se), c.getString(R.string.option_koma) };
			View view = View.inflate(c, R.layout.option, null);
			final SeekBar volume = (SeekBar) view.findViewById(R.id.volume_seek_bar);
			volume.setProgress(o.volume);
			new AlertDialog.Builder(c).setTitle(R.string.option_title).setView(view)
					.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
						public void onClick(DialogInterface d, int which, boolean isChecked) {
							checked[which] = isChecked;
						}
					}).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface d, int which) {
							o.m_gMusicFlg = checked[0];
							// The seek bar's value is kept in o.volume.
							o.volume = volume.getProgress();
							SystemDat.V_SND_FLG = checked[1] ? 1 : 0;
							sysDat.m_nKomaMode = checked[2] ? SAVEDATA.SAVE_KOMA_MODE_SHORTENED : SAVEDATA.SAVE_KOMA_MODE_NAMED;
							sysDat.m_SoundManager.SetVolumeValid(checked[1]);
							// Turning music off stops track 1 at once; turning it on starts
							// nothing here.
							if (!o.m_gMusicFlg) {
								BsSoundManager.stop(1);
							}
							if (m_pTask != null) {
								// The choices are saved through the current task's Save, if there
								// is a task.
								m_pTask.Save();
							}
							getApp().m_bOKOptionDialog = true;
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface d) {
							// A cancel also sets m_bOKOptionDialog, so the task waiting on it
							// moves on either way.
							getApp().m_bOKOptionDialog = true;
						}
					}).show();
		}
	};

	/** How to play: the help page in a dialog; closing it answers getApp().m_bOKHelpDialog. */
	public void callHowtoDialog() {
		m_Handler.post(new Runnable() {
			public void run() {
				WebView web = new WebView(sysDat.m_Context);
				web.loadUrl(BsHostSetting.url(sysDat.m_Context.getString(R.string.url_help)));
				new AlertDialog.Builder(sysDat.m_Context).setView(web)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							public void onDismiss(DialogInterface d) {
								// Set on any dismiss, whether by OK or by back.
								getApp().m_bOKHelpDialog = true;
							}
						}).setPositiveButton("OK", null).show();
			}
		});
	}

	public void closeConnectDialog() {
		m_Handler.post(new Runnable() {
			public void run() {
				// The field is checked on the UI thread, after any earlier posted Runnable that
				// made the dialog.
				if (m_prgConnectDialog != null) {
					m_prgConnectDialog.dismiss();
					m_prgConnectDialog = null;
				}
			}
		});
	}

	/** Closes every dialog Main has open, on the UI thread. */
	public void DialogDismissAll() {
		m_Handler.post(new Runnable() {
			public void run() {
				ProgressDialog[] all = { m_prgMakeTableDialog, m_prgDestroyTableDialog, m_prgUpdateTableDialog,
						m_prgKifuEveryDialog, m_prgMatchingWaitDialog, m_prgConnectDialog };
				for (ProgressDialog d : all) {
					if (d != null && d.isShowing()) {
						d.dismiss();
					}
				}
				// Only the connect dialog's field is cleared; the other fields keep their
				// dismissed dialogs.
				m_prgConnectDialog = null;
			}
		});
	}

	/** Closes the pollable dialog and gives the task a fresh one. */
	public void callBsSingleDialogDestroy() {
		m_Dialog.dismiss();
		// A new dialog replaces the dismissed one, so the next caller starts with a dialog that
		// has shown nothing.
		m_Dialog = new BsDialog((Activity) sysDat.m_Context, m_Handler);
	}
}
