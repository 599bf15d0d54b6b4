package com.veldevo.shougiol;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import android.app.Activity;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.Point;

/**
 * The task base that Main drives once a frame: the scene machine (ChangeScene, Set_Fade,
 * ChangeSound), the message windows, the shared draw helpers, the polled HTTP request with its
 * reply parsers (GetConnectResult), the save data (Save/Load through BsFile) and the GP check.
 * A task overrides Init, Main, Draw, KeyEvent, resume, Release and TouchEvent.
 */
public class BaseTaskObj {
	static final String SAVE_FILE = "savedata.dat";
	static final int BUF_MAX = 16;

	// シーン
	int m_nSceneTask;
	int m_nOldTask;
	int m_nPrevTask;
	int m_nState;
	int m_nSubState;
	int m_nOldState;
	boolean m_bStateClear = true;
	boolean m_bSubStateClear = true;

	// ウインドウ
	ObjWindow m_pWindow;
	ObjWindow m_pSubWindow;
	ObjWindow m_pInterWindow;
	ObjWindow m_pWarningWindow;
	int m_nCursor;
	int m_nWinSel = -1;
	int m_nWinState;
	int m_nWinWait;
	int m_nWait;
	int m_nAniCnt;
	int m_nAlphaCnt;
	int[] m_nAdd = new int[5];
	int[] m_nKeyWait = new int[2];
	int[] m_nSysFontTextureWidth = new int[200];
	RootCounter m_nConnectAni = new RootCounter(0, 8);
	boolean bDrawExtSoft2;

	// タッチ
	int m_nTouch_mainmenu = -1;
	int m_nTouch_mainmenu_mask = -1;
	int m_nTouch_button = -1;
	int m_nTouch_button_mask = -1;
	boolean m_bTouch_playstart;
	boolean m_bTouch_playstartMask;

	// 通信
	int m_nConState;
	boolean m_bSetPost = true;
	String[] m_Buf = new String[BUF_MAX];
	String m_ErrMessage = "";
	int m_nConType;
	boolean m_bFlightMode;
	boolean m_bMatchingRequestAnswerNG;
	int m_nGPState;
	int m_nInterruptState;
	int m_nInterruptCursor;
	int m_nOldWarnState;
	int m_nOLState;
	int m_ConCnt;
	int m_nSmartRank;

	// マーキー
	int m_nMarqueeX;
	String m_strMarquee;

	/** Strings drawn by the helpers, rendered once into a runtime atlas: text -> {x, y, w}. */
	private static BsImage s_imageStr;
	private static final HashMap<String, int[]> s_strPos = new HashMap<String, int[]>();
	private static int s_strX;
	private static int s_strY;

	BaseTaskObj() {
		m_pWindow = Make_Window(null);
		m_pSubWindow = Make_Window(null);
		m_pInterWindow = Make_Window(null);
		m_pWarningWindow = Make_Window(null);
		for (int i = 0; i < m_Buf.length; i++) {
			m_Buf[i] = "";
		}
	}

	// ---- the task interface, overridden by the tasks ----
	void Init() {
	}

	void Main() {
	}

	void Draw() {
	}

	void KeyEvent(int nKeyCode, KeyEvent keyEvent) {
	}

	void TouchEvent() {
	}

	void resume() {
	}

	void Release() {
	}

	// ---- scene machine ----

	/**
	 * Called first in each frame. A new m_nSceneTask becomes the drawn scene (m_nOldTask), the
	 * scene it leaves becomes m_nPrevTask, and the scene starts from state 0 unless
	 * m_bStateClear was turned off for this one switch. A new m_nState becomes m_nOldState and
	 * starts from sub-state 0 unless m_bSubStateClear was turned off for this one change.
	 */
	void ChangeScene() {
		if (m_nSceneTask != m_nOldTask) {
			m_nPrevTask = m_nOldTask;
			m_nOldTask = m_nSceneTask;
			if (m_bStateClear) {
				m_nState = 0;
				m_nSubState = 0;
				m_nWinState = 0;
				m_nAniCnt = 0;
			}
			m_bStateClear = true;
		}
		if (m_nState != m_nOldState) {
			m_nOldState = m_nState;
			if (m_bSubStateClear) {
				m_nSubState = 0;
			}
			m_bSubStateClear = true;
		}
	}

	/**
	 * Steps the screen fade: dir 1 fades in (the black overlay of Main.ScreenFade goes to 0), dir 0
	 * fades out (to black). speed is the step in percent per frame. True once the fade is done.
	 */
	boolean Set_Fade(int dir, float speed) {
		float a = Main.sysDat.m_FadeAlpha;
		if (dir == 1) {
			a = Math.max(0.0f, a - speed / 100.0f);
		} else {
			a = Math.min(1.0f, a + speed / 100.0f);
		}
		Main.sysDat.m_FadeAlpha = a;
		return dir == 1 ? a <= 0.0f : a >= 1.0f;
	}

	/** Keeps the sound volume (0-3) in step with the option. */
	void ChangeSound() {
		int vol = Main.sysDat.m_Option.volume;
		if (vol != Main.sysDat.m_tempVolume) {
			Main.sysDat.m_tempVolume = vol;
			Main.sysDat.m_SoundManager.SetVolume(vol);
		}
	}

	// ---- windows ----

	ObjWindow Make_Window(ObjWindow win) {
		if (win == null) {
			win = new ObjWindow();
		}
		win.ResetWindow();
		return win;
	}

	boolean GetWindowCursor(int mode) {
		return GetWindowCursor(mode, 0);
	}

	/**
	 * Runs m_pWindow for one frame: opens it (m_nWinState 0), takes the choice after `wait`
	 * frames (1: mode 0 is a message closed by any key or touch, m_nWinSel 0; mode 1 or more
	 * picks one of the two rows Draw_WindowString shows, m_nWinSel 0/1, back gives -1), then
	 * closes it (3). True on the frame the window has closed.
	 */
	boolean GetWindowCursor(int mode, int wait) {
		if (m_nWinState == 0) {
			if (m_pWindow.GetStatus() == 0) {
				m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y, 0, 164);
			}
			if (m_pWindow.OpenWindow()) {
				m_nWinState = 1;
				m_nWinWait = 0;
				m_nWinSel = -1;
				m_nCursor = 0;
				m_nTouch_button = -1;
				m_nTouch_button_mask = -1;
			}
			return false;
		}
		if (m_nWinState == 1 || m_nWinState == 2) {
			if (m_nWinWait < wait) {
				m_nWinWait++;
				return false;
			}
			if (mode == 0) {
				if (BsKey.isTrg(65536) || BsKey.isTrg(131072) || BsKey.isTrg(Define.getKeyCLEAR())
						|| Main._pmain.m_bScreenUp || Main._pmain.m_bKeyDown) {
					Main._pmain.m_bKeyDown = false;
					m_nWinSel = 0;
					m_nWinState = 3;
				}
			} else {
				if (BsKey.isTrg(8192)) {
					m_nCursor = (m_nCursor + 1) % 2;
				} else if (BsKey.isTrg(32768)) {
					m_nCursor = (m_nCursor + 1) % 2;
				}
				if (Main._pmain.m_bScreenUp) {
					int y = Main._pmain.touchSynchronizer.getTouchEvent().getY() - (m_pWindow.nY + (m_pWindow.nSy >> 2) - 8);
					if (y >= -20 && y < 60) {
						m_nCursor = y < 20 ? 0 : 1;
						m_nWinSel = m_nCursor;
						m_nWinState = 3;
					}
				}
				if (BsKey.isTrg(65536)) {
					m_nWinSel = m_nCursor;
					m_nWinState = 3;
				} else if (BsKey.isTrg(Define.getKeyCLEAR()) || Main._pmain.m_bKeyDown) {
					Main._pmain.m_bKeyDown = false;
					m_nWinSel = -1;
					m_nWinState = 3;
				}
			}
			if (m_nWinState == 3) {
				Main._pmain.PlaySound(9);
			}
			return false;
		}
		if (m_pWindow.CloseWindow()) {
			m_nWinState = 0;
			return true;
		}
		return false;
	}

	void Draw_WindowString(int txtId, int lines) {
		Draw_WindowString(txtId, lines, false, 0, 0);
	}

	/**
	 * Draws `lines` rows of Main.text from txtId centred in m_pWindow, and with `choice` the
	 * choiceCnt rows from choiceTxtId below them, the one under m_nCursor marked.
	 */
	void Draw_WindowString(int txtId, int lines, boolean choice, int choiceTxtId, int choiceCnt) {
		int x = m_pWindow.nX;
		int rows = lines + (choice ? choiceCnt : 0);
		int y = m_pWindow.nY - (rows - 1) * 14;
		for (int i = 0; i < lines; i++) {
			drawText(Main.text[txtId + i], x, y + i * 28, 4, 255, 255, 255);
		}
		if (choice) {
			for (int i = 0; i < choiceCnt; i++) {
				boolean sel = (m_nWinState == 1 || m_nWinState == 3) && m_nCursor == i;
				drawText((sel ? "▶ " : "") + Main.text[choiceTxtId + i], x, y + (lines + i) * 28, 4,
						255, sel ? 200 : 255, sel ? 0 : 255);
			}
		}
	}

	// ---- draw helpers ----

	/** Draws text into the helpers' runtime atlas once, then from it. */
	static void drawText(String str, int x, int y, int anchor, int r, int g, int b) {
		if (str == null || str.length() == 0) {
			return;
		}
		int nl = str.indexOf('\n');
		if (nl >= 0) {
			drawText(str.substring(0, nl), x, y, anchor, r, g, b);
			drawText(str.substring(nl + 1), x, y + 28, anchor, r, g, b);
			return;
		}
		String key = str + "\u0000" + r + "," + g + "," + b;
		int[] pos = s_strPos.get(key);
		if (pos == null) {
			if (s_imageStr == null || s_strY + 28 > 1024) {
				if (s_imageStr != null) {
					s_imageStr.release();
				}
				s_imageStr = BsImage.createImage(1024);
				s_strPos.clear();
				s_strX = 0;
				s_strY = 0;
			}
			int w = s_imageStr.setSubImage(str, s_strX, s_strY, 22, r, g, b, true);
			if (s_strX + w > 1024 && s_strX > 0) {
				s_strX = 0;
				s_strY += 28;
				return;
			}
			pos = new int[] { s_strX, s_strY, Math.min(w, 1024) };
			s_strPos.put(key, pos);
			s_strX += pos[2] + 2;
			if (s_strX > 900) {
				s_strX = 0;
				s_strY += 28;
			}
		}
		Main._pmain.drawImage(s_imageStr, x, y, pos[0], pos[1], pos[2], 28, anchor, 0);
	}

	void Draw_Str(int row, int x, int y, int anchor, int txtId) {
		drawText(Main.text[txtId], x, y, anchor, 255, 255, 255);
	}

	/** The "connecting" animation: eight dots, one lit, turning each frame. */
	void Draw_Connecting() {
		Draw_Connecting(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y);
	}

	void Draw_Connecting(int x, int y) {
		m_nConnectAni.inc();
		if (m_nConnectAni.isEnd()) {
			m_nConnectAni.reset();
		}
		int lit = m_nConnectAni.get();
		for (int i = 0; i < 8; i++) {
			double a = Math.PI * 2 * i / 8;
			int c = i == lit ? 255 : 90;
			Main._pmain.fillRectAlpha(x + (int) (Math.cos(a) * 14) - 3, y + (int) (Math.sin(a) * 14) - 3, 6, 6, c, c, c, 255);
		}
	}

	/** The page arrows, x from the left and the right edge at height y; type 0 is the default place. */
	void Draw_Arrow(int type, int x, int y) {
		if (type == 0) {
			x = 24;
			y = Main.sysDat.SCREEN_CENTER_Y;
		}
		drawText("◀", x, y, 4, 255, 255, 255);
		drawText("▶", Main.sysDat.SCREEN_WIDTH - x, y, 4, 255, 255, 255);
	}

	/** The page indicator of a paged list: one light square per page, the current one lit. */
	void Draw_Indicator(int x, int y) {
		Main._pmain.fillRectAlpha(x, y, 6, 6, 255, 255, 255, 255);
	}

	void Draw_Rank(byte rank, int x, int y, int anchor) {
		Draw_Rank(rank, x, y, anchor, false, null, false, false);
	}

	void Draw_Rank(byte rank, int x, int y, int anchor, boolean bTitle, boolean[] titles) {
		Draw_Rank(rank, x, y, anchor, bTitle, titles, false, false);
	}

	void Draw_Rank(byte rank, int x, int y, int anchor, boolean bTitle, boolean[] titles, boolean small) {
		Draw_Rank(rank, x, y, anchor, bTitle, titles, small, false);
	}

	/** A rank as its class name ("n級" below 9, "n段" from 9), with the cups held after it. */
	void Draw_Rank(byte rank, int x, int y, int anchor, boolean bTitle, boolean[] titles, boolean small, boolean vs) {
		String str = rank < 9 ? (9 - rank) + "級" : (rank - 8) + "段";
		if (bTitle && titles != null) {
			for (int i = 0; i < titles.length; i++) {
				if (titles[i]) {
					str += "★";
				}
			}
		}
		drawText(str, x, y, anchor == 1 ? 4 : anchor, 255, 255, 255);
	}

	void Reset_Marquee() {
		m_nMarqueeX = Main.sysDat.SCREEN_WIDTH;
		m_strMarquee = null;
	}

	/** Scrolls str leftwards along MARQUEE_Y, starting again at the right edge. */
	void Draw_Marquee(String str) {
		if (str != m_strMarquee) {
			m_strMarquee = str;
			m_nMarqueeX = Main.sysDat.SCREEN_WIDTH;
		}
		drawText(str, m_nMarqueeX, Main.sysDat.MARQUEE_Y, 3, 255, 255, 255);
		m_nMarqueeX -= 2;
		if (m_nMarqueeX < -22 * str.length()) {
			m_nMarqueeX = Main.sysDat.SCREEN_WIDTH;
		}
	}

	/** The soft-key labels at the bottom: soft key 1 opens the menu, soft key 2 goes back. */
	void Draw_SoftKey() {
		int y = Main.sysDat.SCREEN_HEIGHT - 20;
		drawText("メニュー", 10, y, 3, 255, 255, 255);
		if (bDrawExtSoft2) {
			drawText("戻る", Main.sysDat.SCREEN_WIDTH - 10, y, 5, 255, 255, 255);
		}
	}

	void Draw_BG() {
		Main._pmain.setColor(0, 0, 0);
		Main._pmain.fillRect(0, 0, Main.sysDat.SCREEN_WIDTH, Main.sysDat.SCREEN_HEIGHT);
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}

	private void drawMessage(String msg) {
		m_pWindow.Draw();
		if (m_pWindow.GetStatus() == 5) {
			String[] lines = Main.split(msg, '\n');
			for (int i = 0; i < lines.length; i++) {
				drawText(lines[i], m_pWindow.nX, m_pWindow.nY - (lines.length - 1) * 14 + i * 28, 4, 255, 255, 255);
			}
		}
	}

	void Draw_ConnectErr() {
		drawMessage("通信エラーが発生しました。\n" + (Main.errorCode == null ? "" : Main.errorCode));
	}

	void Draw_ConnectRetry() {
		drawMessage("通信エラーが発生しました。\n再接続しますか？\n" + (m_nCursor == 0 ? "▶はい　いいえ" : "はい　▶いいえ"));
	}

	void Draw_Suspend() {
		drawMessage("通信が中断されました。");
	}

	void Draw_3MErr() {
		drawMessage("3分以上操作がなかったため\n通信を切断しました。");
	}

	void Draw_6MErr() {
		drawMessage("6分以上操作がなかったため\n通信を切断しました。");
	}

	/** The windows Online_Interrupt opens: the match request with its two buttons, the idle warning. */
	void Draw_Online_Interrupt() {
		if (m_nInterruptState >= 11) {
			m_pWarningWindow.Draw();
			if (m_pWarningWindow.GetStatus() == 5) {
				drawText("しばらく操作がないため\nまもなく通信を切断します。", m_pWarningWindow.nX, m_pWarningWindow.nY - 14, 4, 255, 255, 255);
			}
			return;
		}
		if (m_nInterruptState == 0) {
			return;
		}
		m_pInterWindow.Draw();
		if (m_pInterWindow.GetStatus() == 5) {
			drawText("対局の申し込みがありました。", m_pInterWindow.nX, m_pInterWindow.nY - 40, 4, 255, 255, 255);
			for (int i = 0; i < 2; i++) {
				int c = m_nTouch_button_mask == i ? 200 : 255;
				drawText(Main.text[Txt.YES + i], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 20 + 80 * i, 4, 255, c, c);
			}
		}
	}

	/**
	 * Slides `count` menu buttons: mode 0 in from the right, 1 out to the left, 2 in from the
	 * left, 3 out to the right; each button starts 4 frames after the one above. True once all
	 * have arrived.
	 */
	boolean MoveMenu(Point[] items, int count, int mode) {
		int w = Main.TextureInfo[223].w;
		int target;
		if (mode == 0 || mode == 2) {
			target = Main.sysDat.SCREEN_CENTER_X;
		} else if (mode == 1) {
			target = -(w >> 1) - 1;
		} else {
			target = Main.sysDat.SCREEN_WIDTH + (w >> 1) + 1;
		}
		if (mode == 2 && m_nAniCnt == 0) {
			for (int i = 0; i < count; i++) {
				if (items[i].x == target) {
					break;
				}
				items[i].x = Math.min(items[i].x, -(w >> 1) - 1);
			}
		}
		m_nAniCnt++;
		boolean done = true;
		for (int i = 0; i < count; i++) {
			if (m_nAniCnt <= i * 4) {
				done = false;
				continue;
			}
			int d = target - items[i].x;
			int step = Math.max(8, Math.abs(d) / 3);
			if (Math.abs(d) <= step) {
				items[i].x = target;
			} else {
				items[i].x += d > 0 ? step : -step;
				done = false;
			}
		}
		if (done) {
			m_nAniCnt = 0;
		}
		return done;
	}

	// ---- keys ----

	/** Counts how long up (0) and down (1) are held; true when either is held. */
	boolean CheckKeyPress() {
		m_nKeyWait[0] = BsKey.isPress(8192) ? m_nKeyWait[0] + 1 : 0;
		m_nKeyWait[1] = BsKey.isPress(32768) ? m_nKeyWait[1] + 1 : 0;
		return m_nKeyWait[0] > 0 || m_nKeyWait[1] > 0;
	}

	/** Soft key 1 opens the options menu. */
	void SoftKey1() {
		Main.getApp().m_nMenuType = 1;
		Main.m_Handler.post(new Runnable() {
			public void run() {
				((Activity) Main.sysDat.m_Context).openOptionsMenu();
			}
		});
	}

	// ---- online ----

	/** A new friend/deny list: 16 cleared entries numbered 0-15. */
	VSLIST[] MakeVslist(VSLIST[] list) {
		if (list == null) {
			list = new VSLIST[16];
		}
		for (int i = 0; i < list.length; i++) {
			if (list[i] == null) {
				list[i] = new VSLIST();
			}
			list[i].ZeroMemory();
			list[i].list_no = i;
		}
		return list;
	}

	/** Forgets the downloaded friend/deny lists so that the next GetVslist fetches them again. */
	void ResetFriendListConnection() {
		Main.sysDat.m_DlVslist[0] = false;
		Main.sysDat.m_DlVslist[1] = false;
		m_nConState = 0;
		m_bSetPost = true;
	}

	void Online_Interrupt() {
		Online_Interrupt(false);
	}

	/**
	 * An MMO interrupt while online: a match request (INTERRUPT_MATCH) opens the interrupt
	 * window, refused at once when another match is running; m_nTouch_button 0 accepts and
	 * leaves the interrupt set for the scene, 1 refuses and clears it. The idle warning
	 * (INTERRUPT_WARNING) opens the warning window until a key or a touch; a lost line (GetWaring()
	 * 5) is remembered in m_nOldWarnState for the scene.
	 */
	void Online_Interrupt(boolean otherMatchRunning) {
		int intr = Main.mmoData.GetInterrupt();
		if (Main.mmoData.GetWaring() == Define.INTERRUPT_DISCON) {
			m_nOldWarnState = Define.INTERRUPT_DISCON;
		}
		switch (m_nInterruptState) {
		case 0:
			if (intr == Define.INTERRUPT_MATCH) {
				if (otherMatchRunning) {
					Main.mmoData.SetInterrupt(Define.INTERRUPT_NONE);
					break;
				}
				m_pInterWindow.SetParam(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y, 0, 260);
				m_nTouch_button = -1;
				m_nTouch_button_mask = -1;
				m_nInterruptCursor = 0;
				m_nInterruptState = 1;
				Main._pmain.PlaySound(10);
			} else if (intr == Define.INTERRUPT_WARNING) {
				m_pWarningWindow.SetParam(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y, 0, 120);
				m_nOldWarnState = Define.INTERRUPT_WARNING;
				m_nInterruptState = 11;
			}
			break;
		case 1:
			if (m_pInterWindow.OpenWindow()) {
				m_nInterruptState = 4;
			}
			break;
		case 4:
			if (intr != Define.INTERRUPT_MATCH) {
				m_nInterruptState = 5;
			} else if (m_nTouch_button != -1 || BsKey.isTrg(65536)) {
				m_nInterruptCursor = m_nTouch_button != -1 ? m_nTouch_button : m_nInterruptCursor;
				if (m_nInterruptCursor == 1) {
					Main.mmoData.SetInterrupt(Define.INTERRUPT_NONE);
				}
				Main._pmain.PlaySound(9);
				m_nInterruptState = 5;
			}
			break;
		case 5:
			if (m_pInterWindow.CloseWindow()) {
				m_nInterruptState = 0;
				m_nTouch_button = -1;
				m_nTouch_button_mask = -1;
			}
			break;
		case 11:
			if (m_pWarningWindow.OpenWindow()) {
				m_nInterruptState = 12;
			}
			break;
		case 12:
			if (Main._pmain.m_bScreenUp || BsKey.isTrg(65536) || intr != Define.INTERRUPT_WARNING) {
				if (intr == Define.INTERRUPT_WARNING) {
					Main.mmoData.SetInterrupt(Define.INTERRUPT_NONE);
				}
				m_nOldWarnState = 0;
				m_nInterruptState = 13;
			}
			break;
		case 13:
			if (m_pWarningWindow.CloseWindow()) {
				m_nInterruptState = 0;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * One request of GPCheck: busyState while it runs; when it ends, a refusal goes to state 20
	 * and a communication error to 30. Returns GetConnectResult's code (0 while busy).
	 */
	private int GPRequest(Url url, int type, int busyState) {
		int ret = GetConnectResult(url.Get() + "?" + GetUidParam(), type);
		if (ret == 0) {
			m_nGPState = busyState;
			return 0;
		}
		BsHttp.get().cancel();
		m_nConState = 0;
		m_bSetPost = true;
		if (ret != Define.CON_OK) {
			m_nGPState = ret == Define.CON_NG ? 20 : 30;
		}
		return ret;
	}

	/**
	 * The play check before a game: a member goes on at once (1). A free member asks the server
	 * (CheckFreePlay) whether a free play is left; "1" goes on and registers the play
	 * (RegistPlayLog), another status shows the server's message and goes back (2), and a
	 * communication error asks to retry, "no" going back (-1). 0 while busy; m_nGPState 1, 11,
	 * 40, 41 are the connecting states.
	 */
	int GPCheck() {
		switch (m_nGPState) {
		case 0:
			if (!SystemDat.m_bFreeMember) {
				return 1;
			}
			BsHttp.get().cancel();
			m_nConState = 0;
			m_nGPState = 1;
			// fall through
		case 1:
		case 11:
			if (GPRequest(Url.CheckFreePlay, 24, 11) == Define.CON_OK) {
				m_nGPState = 40;
			}
			return 0;
		case 40:
		case 41:
			if (GPRequest(Url.RegistPlayLog, 25, 41) == Define.CON_OK) {
				m_nGPState = 0;
				return 1;
			}
			return 0;
		case 20:
			Main._pmain.m_Dialog.setItemCaption(2, m_ErrMessage);
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main._pmain.m_bKeyDown = false;
			m_nGPState = 21;
			return 0;
		case 21:
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled()) {
				m_nGPState = 0;
				return 2;
			}
			return 0;
		case 30:
			Main._pmain.m_Dialog.setItemCaption(2, "通信エラーが発生しました。\n再接続しますか？");
			Main._pmain.m_Dialog.setItemCaption(8, "はい");
			Main._pmain.m_Dialog.setItemCaption(32, "いいえ");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main._pmain.m_bKeyDown = false;
			m_nGPState = 31;
			return 0;
		case 31:
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				m_nGPState = 1;
			} else if (Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled()) {
				m_nGPState = 0;
				return -1;
			}
			return 0;
		default:
			m_nGPState = 0;
			return 0;
		}
	}

	static String GetUidParam() {
		return "uid=" + BsTableGamesAuth3.get().getUID() + "&carrier=" + BsTableGamesAuth3.get().getCarrierID() + "&";
	}

	int GetConnectResult(String arg, int nType) {
		return GetConnectResult(arg, nType, 0);
	}

	/**
	 * One polled HTTP request, started when m_nConState is 0 and then polled with any arg (the
	 * start clears m_bSetPost, which tells the callers to pass their body only once); m_nConState
	 * is 0 and m_bSetPost true again once it answers, so the next request passes its body. 0 while busy, else a Define.CON_* code: CON_OK, CON_NG (the server refused: m_ErrMessage has its message), CON_ERR (no or a
	 * broken reply), CON_CLEAR (Main.m_bCancelConnect), CON_UPDATED, CON_TRIAL.
	 *
	 * Requests, by type (arg is the whole URL for types 1, 6, 7, 8, 14, 24, 25, which get
	 * "type=<nType>" appended, so that the one ranking URL tells 7 from 8; it is the form body of
	 * a POST for the others, sent to Url.VsList (10-13), Url.RankPoint (15), Url.Kifu (16-21),
	 * Url.KifuEval (22), Url.OfflineWinLoseDraw (23), with "?uid=<uid>&carrier=<id>" added):
	 *
	 * Replies are text lines. Line 1 is the status: "1" OK, "8" already done (CON_UPDATED), "9"
	 * trial (CON_TRIAL), anything else refused, line 2 then being the message. On OK:
	 *   1, 6, 7, 14, 15, 16, 20, 22, 23, 24, 25: line 2 is comma-separated fields into m_Buf[0..]
	 *      (ranking 6/7: total rank, rank points, order, … 12 fields; cup info 14: name, time
	 *      limit s, byoyomi s; kifu set 16: "0" = the opponent is on a free trial);
	 *   8: the whole body into m_Buf[0] (its own status line is read by the caller);
	 *   17: m_Buf[0] = line 2 (moves, 5 digits each), m_Buf[1] = the body's length;
	 *   11/13: one line per entry "no,userID,uid,name,rank,win,lose,draw" (name URL-encoded
	 *      UTF-8) into Main.sysDat.m_FriendList/m_DenyList (16 entries, no 0-15);
	 *   18: line 2 "pageMax,opened,valued,viewed" (0/1 flags), then one line per record
	 *      "no,userID,e_type,name,e_name,rank,YYYYMMDDhhmmss,tesu,teban,teai,result,view,score"
	 *      into Main.sysDat.m_KifuList.pListData[no] (0 = my own record, 1-100 the page);
	 *   19: line 2 "pending(0/1),count", then "userID,name,type" per consent request into
	 *      Main.sysDat.m_OpendKifu (m_bReturnFlg[1], m_nConsentCnt, m_NameConsent);
	 *   21: line 2 "waiting(0/1),name,result" into m_OpendKifu.m_bReturnFlg[0], m_ApplyData.
	 */
	int GetConnectResult(String arg, int nType, int nFlag) {
		BsHttp http = BsHttp.get();
		if (m_nConState == 0) {
			String url = ConnectUrl(nType);
			m_bSetPost = false;
			m_nConType = nType;
			http.setTimeOut(30);
			if (url == null) {
				http.connect(arg + (arg.endsWith("&") ? "" : arg.indexOf('?') < 0 ? "?" : "&") + "type=" + nType);
			} else {
				http.connect(url + "?" + GetUidParam(), arg);
			}
			m_nConState = 1;
			return Define.CON_NONE;
		}
		if (Main._pmain.m_bCancelConnect) {
			Main._pmain.m_bCancelConnect = false;
			http.cancel();
			m_nConState = 0;
			m_bSetPost = true;
			return Define.CON_CLEAR;
		}
		int state = http.getState();
		if (state == 0 || state == 3) {
			return Define.CON_NONE;
		}
		m_nConState = 0;
		m_bSetPost = true;
		if (state != 1 || http.getString() == null) {
			Main.errorCode = "AE" + (100 + nType);
			return Define.CON_ERR;
		}
		return ParseReply(http.getString(), nType);
	}

	/** The server script for the body (POST) types; null for the types that pass a whole URL. */
	static String ConnectUrl(int nType) {
		switch (nType) {
		case 10: case 11: case 12: case 13:
			return Url.VsList.Get();
		case 15:
			return Url.RankPoint.Get();
		case 16: case 17: case 18: case 19: case 20: case 21:
			return Url.Kifu.Get();
		case 22:
			return Url.KifuEval.Get();
		case 23:
			return Url.OfflineWinLoseDraw.Get();
		default:
			return null;
		}
	}

	int ParseReply(String body, int nType) {
		String[] lines = Main.split2(body.replace("\r", ""), '\n');
		int status = Main.parseInt(lines[0]);
		if (nType == 8) {
			m_Buf[0] = body;
			return Define.CON_OK;
		}
		if (status == 8) {
			return Define.CON_UPDATED;
		}
		if (status == 9) {
			return Define.CON_TRIAL;
		}
		if (status != 1 || !lines[0].trim().equals("1")) {
			m_ErrMessage = lines.length > 1 ? lines[1] : "";
			return Define.CON_NG;
		}
		String line1 = lines.length > 1 ? lines[1] : "";
		for (int i = 0; i < m_Buf.length; i++) {
			m_Buf[i] = "";
		}
		try {
			switch (nType) {
			case 11:
			case 13: {
				VSLIST[] list = MakeVslist(nType == 11 ? Main.sysDat.m_FriendList : Main.sysDat.m_DenyList);
				for (int i = 1; i < lines.length; i++) {
					String[] f = Main.split2(lines[i], ',');
					if (f.length < 8) {
						continue;
					}
					int no = Main.parseInt(f[0]);
					if (no < 0 || no >= list.length) {
						continue;
					}
					VSLIST v = list[no];
					v.list_flg = true;
					Main.strcpy(v.list_userID, f[1]);
					Main.strcpy(v.list_uid, f[2]);
					Main.strcpy(v.list_name, decode(f[3]));
					v.list_rank = Main.parseInt(f[4]);
					v.list_win = Main.parseInt(f[5]);
					v.list_lose = Main.parseInt(f[6]);
					v.list_draw = Main.parseInt(f[7]);
				}
				if (nType == 11) {
					Main.sysDat.m_FriendList = list;
				} else {
					Main.sysDat.m_DenyList = list;
				}
				break;
			}
			case 17:
				m_Buf[0] = line1;
				m_Buf[1] = String.valueOf(body.length());
				break;
			case 18:
				ParseKifuList(lines);
				break;
			case 19: {
				OPENDKIFU o = OpendKifu();
				String[] f = Main.split2(line1, ',');
				o.m_bReturnFlg[1] = Main.parseInt(f[0]) != 0;
				o.m_nConsentCnt = f.length > 1 ? Main.parseInt(f[1]) : 0;
				o.m_NameConsent = new CONSENTDATA[Math.max(o.m_nConsentCnt, 0)];
				for (int i = 0; i < o.m_NameConsent.length; i++) {
					o.m_NameConsent[i] = new CONSENTDATA();
					String[] c = 2 + i < lines.length ? Main.split2(lines[2 + i], ',') : new String[] { "" };
					Main.strcpy(o.m_NameConsent[i].user_id, c[0]);
					if (c.length > 2) {
						Main.strcpy(o.m_NameConsent[i].user_name, decode(c[1]));
						o.m_NameConsent[i].type = (byte) Main.parseInt(c[2]);
					}
				}
				break;
			}
			case 21: {
				OPENDKIFU o = OpendKifu();
				String[] f = Main.split2(line1, ',');
				o.m_bReturnFlg[0] = Main.parseInt(f[0]) != 0;
				o.m_ApplyData.ZeroMemory();
				if (f.length > 2) {
					Main.strcpy(o.m_ApplyData.name, decode(f[1]));
					o.m_ApplyData.result = Main.parseInt(f[2]);
				}
				break;
			}
			default: {
				String[] f = Main.split2(line1, ',');
				for (int i = 0; i < f.length && i < m_Buf.length; i++) {
					m_Buf[i] = f[i];
				}
				break;
			}
			}
		} catch (RuntimeException e) {
			LogUtil.error("GetConnectResult broken reply type=" + nType + ": " + e);
			return Define.CON_ERR;
		}
		return Define.CON_OK;
	}

	private static OPENDKIFU OpendKifu() {
		if (Main.sysDat.m_OpendKifu == null) {
			Main.sysDat.m_OpendKifu = new OPENDKIFU();
		}
		return Main.sysDat.m_OpendKifu;
	}

	private static void ParseKifuList(String[] lines) {
		EVERYKIFU k = Main.sysDat.m_KifuList;
		if (k == null) {
			k = new EVERYKIFU();
			Main.sysDat.m_KifuList = k;
		}
		if (k.pListData == null) {
			k.pListData = new LISTDATA[101];
			for (int i = 0; i < k.pListData.length; i++) {
				k.pListData[i] = new LISTDATA();
			}
		}
		for (int i = 1; i < k.pListData.length; i++) {
			k.pListData[i].ZeroMemory();
		}
		String[] h = Main.split2(lines.length > 1 ? lines[1] : "", ',');
		k.nPageMax = (short) Main.parseInt(h[0]);
		k.bOpend = h.length > 1 && Main.parseInt(h[1]) != 0;
		k.bValue = h.length > 2 && Main.parseInt(h[2]) != 0;
		k.bView = h.length > 3 && Main.parseInt(h[3]) != 0;
		k.nListCnt = 0;
		for (int i = 2; i < lines.length; i++) {
			String[] f = Main.split2(lines[i], ',');
			if (f.length < 13) {
				continue;
			}
			int no = Main.parseInt(f[0]);
			if (no < 0 || no >= k.pListData.length) {
				continue;
			}
			LISTDATA d = k.pListData[no];
			d.ZeroMemory();
			d.flg = true;
			Main.strcpy(d.e_usrid, f[1]);
			d.e_type = (byte) Main.parseInt(f[2]);
			Main.strcpy(d.name, decode(f[3]));
			Main.strcpy(d.e_name, decode(f[4]));
			d.rank = (byte) Main.parseInt(f[5]);
			String t = f[6] + "00000000000000";
			d.date.wYear = Main.parseInt(t.substring(0, 4));
			d.date.wMonth = Main.parseInt(t.substring(4, 6));
			d.date.wDay = Main.parseInt(t.substring(6, 8));
			d.date.wHour = Main.parseInt(t.substring(8, 10));
			d.date.wMinute = Main.parseInt(t.substring(10, 12));
			d.date.wSecond = Main.parseInt(t.substring(12, 14));
			d.tesu = (short) Main.parseInt(f[7]);
			d.teban = (byte) Main.parseInt(f[8]);
			d.teai = (byte) Main.parseInt(f[9]);
			d.result = (byte) Main.parseInt(f[10]);
			d.view = Main.parseInt(f[11]);
			Main.strcpy(d.score, f[12]);
			if (no > 0) {
				k.nListCnt++;
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	// ---- save data ----

	/** Writes the save data (SAVEDATA's layout, SAVEDATA.GetSize() bytes) through BsFile. */
	void Save() {
		byte[] buf = MakeSaveData();
		if (!BsFile.write(Main.sysDat.m_Context, SAVE_FILE, buf, buf.length)) {
			LogUtil.error("BaseTaskObj.Save write failed");
		}
	}

	/** Reads the save data back into Main.sysDat; false when there is none. */
	static boolean Load() {
		byte[] buf = new byte[SAVEDATA.GetSize()];
		if (BsFile.read(Main.sysDat.m_Context, SAVE_FILE, buf, buf.length) != 0) {
			return false;
		}
		SaveData(buf, false);
		return true;
	}

	static byte[] MakeSaveData() {
		byte[] buf = new byte[SAVEDATA.GetSize()];
		SaveData(buf, true);
		return buf;
	}

	/** One walk over the save layout, writing sysDat into buf (write) or reading it back. */
	private static void SaveData(byte[] buf, boolean write) {
		SystemDat s = Main.sysDat;
		Packer p = new Packer(buf, write);
		Option o = s.m_Option;
		o.volume = p.i(o.volume);
		o.m_gMusicFlg = p.b(o.m_gMusicFlg);
		o.conCheck = p.b(o.conCheck);
		o.m_Vib = p.b(o.m_Vib);
		o.m_Koma = p.b(o.m_Koma);
		o.m_nFreeTicket = p.b(o.m_nFreeTicket);
		o.m_bSuccession = p.b(o.m_bSuccession);
		GameOption g = s.m_GameOption;
		g.difficulty = p.i(g.difficulty);
		g.player = p.i(g.player);
		g.teban = p.i(g.teban);
		g.teai = p.i(g.teai);
		g.limit_time = p.i(g.limit_time);
		g.byou = p.i(g.byou);
		g.baseByou = p.i(g.baseByou);
		p.is(g.RoomOption);
		g.matchingFixedCondition = p.b(g.matchingFixedCondition);
		g.matchingUncondition = p.b(g.matchingUncondition);
		PLDATA pl = s.m_PlayerData[0];
		pl.nNo = (byte) p.c(pl.nNo);
		p.bytes(pl.szName);
		pl.nClass = p.i(pl.nClass);
		pl.nScore = p.i(pl.nScore);
		p.bytes(pl.n_EZID);
		p.is(pl.nSyo);
		p.is(pl.nHyo);
		p.is(pl.nZyou);
		p.is(pl.nMaxim);
		p.is(pl.nOnMatch);
		pl.nTableId = p.i(pl.nTableId);
		pl.nTableTurn = p.i(pl.nTableTurn);
		pl.nCarrier = p.i(pl.nCarrier);
		p.bytes(pl.nUserID);
		for (int q = 0; q < 2; q++) {
			VSDATA v = s.m_VsData[q];
			p.is(v.nRank);
			v.nResult = p.i(v.nResult);
			v.nYear = p.i(v.nYear);
			p.is(v.nScore);
			v.nTeai = (byte) p.c(v.nTeai);
			v.nTeban = (byte) p.c(v.nTeban);
			p.bytes(v.eUid);
			v.nPid = p.i(v.nPid);
		}
		GAMEDATA gd = s.m_GameData;
		gd.m_nTebu_Appli = p.i(gd.m_nTebu_Appli);
		gd.m_nTebu_Win = p.i(gd.m_nTebu_Win);
		gd.m_nTebu_Draw = p.i(gd.m_nTebu_Draw);
		gd.m_nTebu_Lose = p.i(gd.m_nTebu_Lose);
		gd.m_bKifuOpend = p.b(gd.m_bKifuOpend);
		p.bs(gd.m_bCupGet);
		p.bs(gd.m_bOldCupGet);
		p.bytes(s.m_cTran_ID, 100);
		s.trafficValue = p.i(s.trafficValue);
		s.trafficDate = p.i(s.trafficDate);
		s.m_nTrialTime = p.i(s.m_nTrialTime);
		s.m_nTouchToggle_GPCheck = p.i(s.m_nTouchToggle_GPCheck);
		s.m_nAllowOnlineMessage = p.i(s.m_nAllowOnlineMessage);
		s.m_nKomaMode = p.i(s.m_nKomaMode);
		s.m_nConfirmMode = p.i(s.m_nConfirmMode);
		p.bs(s.m_bFirstHelp);
		p.is(s.m_nOwnRecord);
		s.m_bRegistFailWinLoseDraw = p.b(s.m_bRegistFailWinLoseDraw);
		s.m_bUseGP = p.b(s.m_bUseGP);
		s.m_bExplanationOfMultiTouch = p.b(s.m_bExplanationOfMultiTouch);
		s.m_nHandedness = p.i(s.m_nHandedness);
		if (write) {
			Main.ZeroMemory(SAVEDATA.bufSavedSUID);
			Main.strcpy(SAVEDATA.bufSavedSUID, Main._pmain.MyUID == null ? "" : Main._pmain.MyUID);
		}
		p.bytes(SAVEDATA.bufSavedSUID);
		Main._pmain.MyUID = Main.StringFromBytes(SAVEDATA.bufSavedSUID);
		SystemDat.m_bUser94 = p.b(SystemDat.m_bUser94);
		SystemDat.m_bCampaign94 = p.b(SystemDat.m_bCampaign94);
		if (write) {
			Main.ZeroMemory(SAVEDATA.bufSavedMessage94);
			Main.strcpy(SAVEDATA.bufSavedMessage94, SystemDat.m_strMessageFor94);
		}
		p.bytes(SAVEDATA.bufSavedMessage94);
		SystemDat.m_strMessageFor94 = Main.StringFromBytes(SAVEDATA.bufSavedMessage94);
		SystemDat.V_SND_FLG = p.i(SystemDat.V_SND_FLG);
		SAVEDATA.m_nTransContent = p.i(SAVEDATA.m_nTransContent);
		SystemDat.m_bFreeMember = p.b(SystemDat.m_bFreeMember);
		SystemDat.m_nAvatarEditJumpFlag = p.i(SystemDat.m_nAvatarEditJumpFlag);
		if (write) {
			Main.ZeroMemory(SAVEDATA.bufSavedTransCode);
			Main.strcpy(SAVEDATA.bufSavedTransCode, s.m_strTranId == null ? "" : s.m_strTranId);
		}
		p.bytes(SAVEDATA.bufSavedTransCode);
		s.m_strTranId = Main.StringFromBytes(SAVEDATA.bufSavedTransCode);
		SystemDat.m_PrizeAutoShowFlag = p.i(SystemDat.m_PrizeAutoShowFlag);
	}

	/** Moves values between fields and a byte buffer: ints big-endian, booleans one byte. */
	private static final class Packer {
		final byte[] buf;
		final boolean write;
		int pos;

		Packer(byte[] buf, boolean write) {
			this.buf = buf;
			this.write = write;
		}

		int i(int v) {
			if (write) {
				BsFile.intToByte(buf, pos, v);
			} else {
				v = BsFile.byteToInt(buf, pos);
			}
			pos += 4;
			return v;
		}

		int c(int v) {
			if (write) {
				buf[pos] = (byte) v;
			} else {
				v = buf[pos];
			}
			pos++;
			return v;
		}

		boolean b(boolean v) {
			return c(v ? 1 : 0) != 0;
		}

		void is(int[] a) {
			for (int q = 0; q < a.length; q++) {
				a[q] = i(a[q]);
			}
		}

		void bs(boolean[] a) {
			for (int q = 0; q < a.length; q++) {
				a[q] = b(a[q]);
			}
		}

		void bytes(byte[] a) {
			bytes(a, a.length);
		}

		void bytes(byte[] a, int n) {
			if (write) {
				System.arraycopy(a, 0, buf, pos, Math.min(n, a.length));
			} else {
				System.arraycopy(buf, pos, a, 0, Math.min(n, a.length));
			}
			pos += n;
		}
	}
}
