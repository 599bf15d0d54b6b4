/*
 * A singleton state machine, NONE to CONNECT_INIT to CONNECT_WAIT and then SHOW or back to NONE,
 * drives the overlay. connect() is called from update and draw as well as open, so the request
 * moves on in whichever of them runs each frame. It uses the shared BsHttp instance, cancelling
 * whatever that held before it sends. When the reply grants a bonus, createImage renders the lines
 * once and keeps their widths, which draw uses to size the panel and to cut each line out of the
 * texture.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.BsTouchSynchronizer;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The login-bonus overlay on the way into online play. open() asks the server for today's bonus;
 * the overlay stays shown (isShown) while it asks, shows the bonus the server gave over the
 * dimmed menu until a tap (update), and closes at once when there is none today or the request
 * fails. The panel is a plain filled rectangle; its texts are rendered into a texture of their
 * own (slot TEXTURE_SLOT of Main.image) and drawn with the draw list.
 *
 * Endpoint Url.LoginBonus: POST json=<URL-encoded JSON> {"uid","carrier"}
 * <pre>
 *   -> {"ret":1,"get":1,"days":&lt;days in a row&gt;,"message":"&lt;URL-encoded: what was given&gt;"}  given now
 *   -> {"ret":1,"get":0}  already given today: nothing is shown
 * </pre>
 */
public class LoginBonusView {
	private static final String TAG = "LoginBonusView";
	/** Main.image slot of the text texture (the code's own pages use 0-15, 46-69). */
	static final int TEXTURE_SLOT = 20;
	private static final int TEXTURE_SIZE = 512;
	private static final int PANEL_W = 440;
	private static final int LINE_H = 48;
	private static final int MESSAGE_CHARS = 16;

	/**
	 * Created eagerly; every caller shares this one instance and its state.
	 */
	private static final LoginBonusView s_instance = new LoginBonusView();

	private enum State {
		NONE, CONNECT_INIT, CONNECT_WAIT, SHOW,
	}

	private State m_State = State.NONE;
	/**
	 * These design-size defaults hold until setScreenSize is called.
	 */
	private int m_nScreenW = 480;
	private int m_nScreenH = 800;
	private BsImage m_Image = null;
	/** Width of each text line rendered into m_Image, one line every LINE_H pixels. */
	private int[] m_nLineW = new int[0];

	private LoginBonusView() {
	}

	public static LoginBonusView get() {
		return s_instance;
	}

	public void setScreenSize(int w, int h) {
		m_nScreenW = w;
		m_nScreenH = h;
	}

	public void open() {
		m_State = State.CONNECT_INIT;
		// Sends at once instead of waiting for the next update or draw to call connect.
		connect();
	}

	public boolean isShown() {
		return m_State != State.NONE;
	}

	/** Touch of this frame: a release closes the bonus once it is shown. */
	public void update(int x, int y, int action) {
		connect();
		// A release while the request is still running does nothing; only a shown panel closes.
		if (m_State == State.SHOW && BsTouchSynchronizer.isUpEvent(action)) {
			m_State = State.NONE;
		}
	}

	public void draw() {
		connect();
		if (m_State != State.SHOW || m_Image == null) {
			return;
		}
		final int cx = m_nScreenW / 2;
		final int cy = m_nScreenH / 2;
		// Example: a title, a day line, two message lines and the hint make 5 lines, so panelH = 5
		// * 48 + 32 = 272 and top = cy - 136.
		final int panelH = m_nLineW.length * LINE_H + 32;
		final int top = cy - panelH / 2;
		Main._pmain.fillRectAlpha(0, 0, m_nScreenW, m_nScreenH, 0, 0, 0, 160);
		Main._pmain.fillRectAlpha(cx - PANEL_W / 2, top, PANEL_W, panelH, 40, 80, 160, 255);

		// Stored into the shared slot every frame, so whatever else was in TEXTURE_SLOT is
		// replaced while the bonus shows.
		Main.image[TEXTURE_SLOT] = m_Image;
		Main._pmain.m_drawEx.setTexture(TEXTURE_SLOT, TEXTURE_SIZE);
		for (int i = 0; i < m_nLineW.length; i++) {
			// Line i is cut from texture row i * LINE_H, LINE_H - 8 pixels tall and m_nLineW[i]
			// wide, and placed 40 pixels below the panel top plus i lines.
			Main._pmain.m_drawEx.draw(cx, top + 40 + i * LINE_H, 0, i * LINE_H, m_nLineW[i], LINE_H - 8);
		}
		Main._pmain.m_drawEx.render(Main.getGL());
		Main._pmain.m_drawEx.clear();
	}

	/** Starts the request and takes its reply. */
	private void connect() {
		BsHttp http = BsHttp.get();
		if (m_State == State.CONNECT_INIT) {
			// Drops any earlier use of the shared BsHttp before this request takes it over.
			http.cancel();
			http.connect(Url.LoginBonus.Get(), createSendData());
			m_State = State.CONNECT_WAIT;
		} else if (m_State == State.CONNECT_WAIT) {
			// Any other state keeps waiting; the check runs again on the next frame.
			switch (http.getState()) {
			case 1:
				http.cancel();
				try {
					JSONObject json = new JSONObject(http.getString().trim());
					// "get" 0 means the bonus was already given today, which ends the overlay
					// without showing anything.
					if (json.optInt("ret", 0) == 1 && json.optInt("get", 0) == 1) {
						// The message comes URL-encoded inside the JSON and is decoded here; a
						// missing "days" shows day 1.
						createImage(json.optInt("days", 1), URLDecoder.decode(json.optString("message", ""), "UTF-8"));
						m_State = State.SHOW;
					} else {
						m_State = State.NONE;
					}
				} catch (Exception e) {
					LogUtil.warning(TAG, "reply error : " + e);
					m_State = State.NONE;
				}
				break;
			// States 2 and 4 end the request as a failure.
			case 2:
			case 4:
				LogUtil.warning(TAG, "connect error : " + http.getError());
				http.cancel();
				m_State = State.NONE;
				break;
			default:
				break;
			}
		}
	}

	private String createSendData() {
		try {
			BsTableGamesAuth3 auth = BsTableGamesAuth3.get();
			JSONObject obj = new JSONObject();
			obj.put("uid", auth.getUID());
			obj.put("carrier", auth.getCarrierID());
			return "json=" + URLEncoder.encode(obj.toString(), "UTF-8");
		} catch (Exception e) {
			// Any failure still sends the json= key, with an empty value.
			return "json=";
		}
	}

	/** Title, day count, the message (wrapped) and the close hint, one line each. */
	private void createImage(int days, String message) {
		// The previous texture is released, so opening the overlay again does not keep the old
		// one.
		if (m_Image != null) {
			m_Image.release();
		}
		m_Image = BsImage.createImage(TEXTURE_SIZE);
		// Ceiling division capped at 5 lines: a 40-character message gives (40 + 15) / 16 = 3
		// lines; an empty one gives 0, leaving only the title, the day and the hint; characters
		// past 80 are cut.
		int lines = Math.min(5, (message.length() + MESSAGE_CHARS - 1) / MESSAGE_CHARS);
		String[] text = new String[3 + lines];
		text[0] = "ログインボーナス";
		text[1] = days + "日目";
		for (int i = 0; i < lines; i++) {
			text[2 + i] = message.substring(i * MESSAGE_CHARS, Math.min(message.length(), (i + 1) * MESSAGE_CHARS));
		}
		text[2 + lines] = "タッチで閉じる";
		m_nLineW = new int[text.length];
		for (int i = 0; i < text.length; i++) {
			// The first two lines are drawn at size 32, the rest at 24; setSubImage's result is
			// kept as that line's width for draw.
			m_nLineW[i] = m_Image.setSubImage(text[i], 0, i * LINE_H, i < 2 ? 32 : 24, 255, 255, 255, true);
		}
	}
}
