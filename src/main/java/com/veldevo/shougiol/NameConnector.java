/*
 * connect() is a state machine polled each frame. GET_INIT sends a fetch and GET_WAIT reads the
 * reply. A known name goes to FINISH; an empty one goes to DIALOG. OK in the dialog moves to
 * SEND_INIT, then SEND_WAIT, which reads the reply the same way. Dialog callbacks change s_State
 * from the UI side, while connect() only waits in DIALOG. The background fetch uses its own
 * HttpURLConnection and writes the result straight into the shared name buffer.
 */
package com.veldevo.shougiol;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsTableGamesAuth3;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The player's name on the name server, kept in Main.sysDat.m_PlayerData[0].szName (in the platform's
 * charset, as online play reads it). Before online play the name is fetched when none is known and, when
 * the server has none either, asked for in a dialog and registered; connect() is polled until
 * that is over. After the avatar web page reports a change, startGetNameProcess fetches it again
 * on its own thread.
 *
 * Endpoints: POST json=<URL-encoded JSON>; text fields are URL-encoded UTF-8.
 * <pre>
 * Url.NameGet    {"uid","carrier"}        -> {"ret":1,"name":"&lt;name, empty when none&gt;"}
 * Url.NameChange {"uid","carrier","name"} -> {"ret":1,"name":"&lt;name as registered&gt;"}
 * refusal (e.g. a word not allowed)       -> {"ret":0,"message":"&lt;why&gt;"}
 * </pre>
 */
public class NameConnector {
	private static final String TAG = "NameConnector";
	/** Longest name in characters; the buffer holds 31 bytes (UTF-8). */
	private static final int NAME_MAX = 10;
	/**
	 * Used only by the background fetch, for both connecting and reading.
	 */
	private static final int TIMEOUT_MS = 30 * 1000;

	private enum State {
		NONE,
		GET_INIT, GET_WAIT,
		DIALOG,
		SEND_INIT, SEND_WAIT,
		FINISH,
	}

	/**
	 * Volatile because dialog callbacks and the polling loop both read and write it.
	 */
	private static volatile State s_State = State.NONE;
	/**
	 * The last name typed, used to fill the dialog again after a warning.
	 */
	private static volatile String s_strName = "";

	/**
	 * @return true when a name is registered; else starts fetching it (and asking for one when
	 *         the server has none) and returns false: then poll connect().
	 */
	public static boolean checkNameAndStartEditIfNotRegistered() {
		if (PrizeManager.get().isNameRegistered()) {
			return true;
		}
		s_State = State.GET_INIT;
		return false;
	}

	/** @return true when the name process is over (PrizeManager.isNameRegistered tells how). */
	public static boolean connect() {
		BsHttp http = BsHttp.get();
		switch (s_State) {
		case GET_INIT:
			// The shared BsHttp may still hold an earlier request, so it is cancelled before a new
			// one starts.
			http.cancel();
			http.connect(Url.NameGet.Get(), createSendData(null));
			s_State = State.GET_WAIT;
			break;
		case SEND_INIT:
			http.cancel();
			http.connect(Url.NameChange.Get(), createSendData(s_strName));
			s_State = State.SEND_WAIT;
			break;
		case GET_WAIT:
		case SEND_WAIT:
			receive(http);
			break;
		case DIALOG:
			break;
		default:
			// NONE, as well as FINISH, ends at once, so polling with nothing started returns true.
			s_State = State.NONE;
			return true;
		}
		return false;
	}

	/**
	 * Fetches the name again, on its own thread (nothing polls connect() there, and the shared
	 * BsHttp may be busy); a failure keeps the name known so far.
	 */
	public static void startGetNameProcess() {
		// The URL and body are built on the calling thread before the worker starts.
		final String url = BsHostSetting.url(Url.NameGet.Get());
		final String body = createSendData(null);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT_MS);
					conn.setReadTimeout(TIMEOUT_MS);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream os = conn.getOutputStream();
					os.write(body.getBytes("UTF-8"));
					os.close();
					InputStream is = conn.getInputStream();
					ByteArrayOutputStream reply = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					for (int len; (len = is.read(buf)) > 0; ) {
						reply.write(buf, 0, len);
					}
					is.close();
					JSONObject json = new JSONObject(reply.toString("UTF-8").trim());
					// Only an accepted reply changes the name; a refusal or an exception keeps the
					// old name.
					if (json.optInt("ret", 0) == 1) {
						setName(URLDecoder.decode(json.optString("name", ""), "UTF-8"));
					}
				} catch (Exception e) {
					LogUtil.warning(TAG, "startGetNameProcess error : " + e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}, TAG);
		thread.setDaemon(true);
		thread.start();
	}

	private static void receive(BsHttp http) {
		// The state is saved before showMessage changes it, so a refusal offers a retry only after
		// SEND.
		final State state = s_State;
		switch (http.getState()) {
		// State 1 is handled as a complete reply, 2 and 4 as failures, and any other as still
		// waiting.
		case 1:
			http.cancel();
			try {
				JSONObject json = new JSONObject(http.getString().trim());
				if (json.optInt("ret", 0) != 1) {
					// refused: ask again
					showMessage(URLDecoder.decode(json.optString("message", ""), "UTF-8"), state == State.SEND_WAIT);
					return;
				}
				String name = URLDecoder.decode(json.optString("name", ""), "UTF-8");
				setName(name);
				// An accepted but empty name means none is registered, so the user is asked for
				// one.
				if (name.isEmpty()) {
					showNameDialog();
				} else {
					s_State = State.FINISH;
				}
			} catch (Exception e) {
				LogUtil.warning(TAG, "reply error : " + e);
				showMessage(null, false);
			}
			break;
		case 2:
		case 4:
			LogUtil.warning(TAG, "connect error : " + http.getError());
			http.cancel();
			showMessage(null, false);
			break;
		default:
			break;
		}
	}

	private static void setName(String name) {
		// The buffer is zeroed first so a shorter name leaves no bytes of the old one.
		Main.ZeroMemory(Main.sysDat.m_PlayerData[0].szName);
		Main.strcpy(Main.sysDat.m_PlayerData[0].szName, name);
	}

	private static String createSendData(String name) {
		try {
			BsTableGamesAuth3 auth = BsTableGamesAuth3.get();
			JSONObject obj = new JSONObject();
			obj.put("uid", auth.getUID());
			obj.put("carrier", auth.getCarrierID());
			if (name != null) {
				// The name is URL-encoded inside the JSON, and then the whole JSON is encoded
				// again.
				obj.put("name", URLEncoder.encode(name, "UTF-8"));
			}
			return "json=" + URLEncoder.encode(obj.toString(), "UTF-8");
		} catch (Exception e) {
			// If building the body fails, a bare "json=" is sent.
			return "json=";
		}
	}

	/** Asks for the name; OK checks it and sends it, cancel ends with no name. */
	private static void showNameDialog() {
		// DIALOG makes connect() idle until a button sets the next state.
		s_State = State.DIALOG;
		final Activity activity = (Activity) Main.sysDat.m_Context;
		new AnswerDialog() {
			View createView(Activity activity, int layout) {
				EditText edit = new EditText(activity);
				edit.setId(R.id.nameEdit);
				edit.setInputType(InputType.TYPE_CLASS_TEXT);
				edit.setSingleLine(true);
				edit.setText(s_strName);
				return edit;
			}
			void onAnswer(View view, int which) {
				// Cancel, or any button but OK, ends the process with no name.
				if (which != DialogInterface.BUTTON_POSITIVE) {
					s_State = State.FINISH;
					return;
				}
				String name = ((EditText) view).getText().toString().trim();
				s_strName = name;
				if (name.isEmpty()) {
					showMessage(activity.getString(R.string.name_warning_no_input), true);
				} else if (name.length() > NAME_MAX) {
					showMessage(activity.getString(R.string.name_warning_over_limit), true);
				} else {
					s_State = State.SEND_INIT;
				}
			}
		}.show(activity.getString(R.string.name_regist_title), activity.getString(R.string.name_regist), 0,
				android.R.string.ok, android.R.string.cancel);
	}

	/**
	 * A warning or refusal (then the name is asked again: retry) or a failed connection (null
	 * message: the process ends with no name).
	 */
	private static void showMessage(String message, final boolean retry) {
		s_State = State.DIALOG;
		final Activity activity = (Activity) Main.sysDat.m_Context;
		// A missing or empty message falls back to the generic name warning or the connection
		// error text.
		if (message == null || message.isEmpty()) {
			message = activity.getString(retry ? R.string.name_warning : R.string.ai_connectError);
		}
		new AnswerDialog() {
			void onAnswer(View view, int which) {
				if (retry) {
					showNameDialog();
				} else {
					s_State = State.FINISH;
				}
			}
		}.show(activity.getString(R.string.name_regist_title), message, 0, android.R.string.ok, 0);
	}
}
