/*
 * Keeps one process-wide instance that caches the shared device UUID and drives the takeover flow
 * by letting dialogs and a poller hand work to each other through m_TakeoverState. Dialog answers
 * store the entered code and password and move the state to a *_CONNECT value. updateTakeover,
 * called repeatedly, sends that state's POST once and marks it in flight with m_ConnState. When
 * the reply arrives, it passes it to receive, which opens the next dialog. Every path ends in
 * FINISH, REAUTH or a reset through clearTakeover.
 */
package com.veldevo.shougiol;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsTableGamesAuth3;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * The device's user data: the UUID that the maker's apps share (made once, then kept in this
 * app's ShareProvider through UserData and read back on the next start), and the data takeover
 * to a new device, a state machine that TaskMenu polls (updateTakeover) while its dialogs wait
 * for the user on the UI thread.
 *
 * Takeover endpoints (strings url_issue_code, url_check_code, url_userdata_convert; "_dev" when
 * not a release connection). Each is a POST of json=<URL-encoded JSON>; the reply is JSON whose
 * text fields are URL-encoded UTF-8; "ret" 1 is success, anything else a refusal with "message".
 * <pre>
 * issue   (old device) {"uid","carrier","a_uuid","password"}
 *         -> {"ret":1,"code":"&lt;takeover code&gt;","limit":"&lt;expiry text&gt;"}
 * check   (new device) {"uid","carrier","a_uuid","code","password"}
 *         -> {"ret":1,"before":{"user_id","name","gp"},"after":{"user_id","name","gp"}}
 *            before = this device's account, after = the account the code belongs to
 * convert (new device) {"uid","carrier","a_uuid","code","password"} -> {"ret":1}
 *         the server now gives this a_uuid the old account: sign-in starts again (REAUTH)
 * any     -> {"ret":0,"message":"&lt;why&gt;"}
 * </pre>
 */
public class UserDataManager {
	private static final String TAG = "UserDataManager";
	/**
	 * Built eagerly once; the constructor is package-private, so other code reaches the instance
	 * through get().
	 */
	private static final UserDataManager s_instance = new UserDataManager();

	/** Where the takeover stands; the *_CONNECT states wait for the server. */
	public enum TakeoverState {
		NONE,				// not started
		DIALOG,				// a dialog waits for the user
		ISSUE_CONNECT,		// old device: asking for a takeover code
		CHECK_CONNECT,		// new device: looking up the code's account
		CONVERT_CONNECT,	// new device: taking the account over
		FINISH,				// over (done, refused or cancelled)
		REAUTH,				// this device now holds another account: sign in again
	}

	/** Whether a request is on the line (TaskMenu shows the connecting dialog meanwhile). */
	public enum ConnectState {
		NONE,
		CONNECT,
	}

	/**
	 * Null until getAndroidUUID first runs, then reused for the rest of the process.
	 */
	private UserData m_UserData = null;

	/**
	 * Volatile because dialog callbacks write it while updateTakeover reads it, with no lock
	 * between them.
	 */
	private volatile TakeoverState m_TakeoverState = TakeoverState.NONE;
	/**
	 * CONNECT from the moment updateTakeover sends a request until it takes the reply or the
	 * failure; this stops a second send for the same state.
	 */
	private ConnectState m_ConnState = ConnectState.NONE;
	/**
	 * Filled by the dialogs and read by createSendData; both are emptied by clearTakeover.
	 */
	private volatile String m_strCode = "";
	private volatile String m_strPassword = "";

	UserDataManager() {
	}

	public static UserDataManager get() {
		return s_instance;
	}

	//===========================================================================
	// UUID
	//===========================================================================
	/**
	 * The shared device UUID: read from this app's provider (where the maker's other apps may
	 * have written it), else found in another listed app's, else made now and written to every
	 * listed app's provider. The list holds this app's package.
	 */
	public String getAndroidUUID() {
		// A cached UUID is returned at once; a cached object whose UUID is null is looked up
		// again.
		if (m_UserData == null || m_UserData.getUUID() == null) {
			final Activity activity = (Activity) Main.sysDat.m_Context;
			final List<String> packageList = Arrays.asList(activity.getPackageName());
			UserData data = new UserData();
			data.initialize(activity);
			// The && short-circuits, so the search runs only when initialize found nothing, and a
			// new UUID is made only when the search also found nothing.
			if (data.getUUID() == null && data.searchUUIDFile(activity, packageList) == null) {
				data.createNewUUID(activity, packageList);
			}
			m_UserData = data;
		}
		return m_UserData.getUUID();
	}

	//===========================================================================
	// Takeover
	//===========================================================================
	public TakeoverState getTakeoverState() {
		return m_TakeoverState;
	}

	public ConnectState getConnState() {
		return m_ConnState;
	}

	/**
	 * Cancelling the shared BsHttp first means a request still in flight is never read into the
	 * next takeover.
	 */
	public void clearTakeover() {
		BsHttp.get().cancel();
		m_ConnState = ConnectState.NONE;
		m_TakeoverState = TakeoverState.NONE;
		m_strCode = "";
		m_strPassword = "";
	}

	/** First dialog: issue a code on this (old) device, or enter one on this (new) device. */
	public void createTakeoverSelectDialog() {
		// DIALOG makes updateTakeover return at once while the user chooses.
		m_TakeoverState = TakeoverState.DIALOG;
		new AnswerDialog() {
			public void onAnswer(View view, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					showSetPasswordDialog();
				} else if (which == DialogInterface.BUTTON_NEGATIVE) {
					showEnterCodeDialog();
				} else {
					// Any answer but the two buttons ends the takeover.
					m_TakeoverState = TakeoverState.FINISH;
				}
			}
		}.show(R.string.takeover_setting, R.string.text_convert_data, 0, R.string.button_issue_code, R.string.button_enter_code);
	}

	/** Polled each frame: starts the request of a *_CONNECT state and takes its reply. */
	public void updateTakeover() {
		// Read once into a local, so a dialog that changes the field during this call cannot mix
		// two states.
		final TakeoverState state = m_TakeoverState;
		if (state != TakeoverState.ISSUE_CONNECT && state != TakeoverState.CHECK_CONNECT
				&& state != TakeoverState.CONVERT_CONNECT) {
			return;
		}
		BsHttp http = BsHttp.get();
		// On the first poll in a *_CONNECT state the request is sent, and the method returns; the
		// reply is looked for on later polls. Any earlier request on the shared BsHttp is
		// cancelled first.
		if (m_ConnState != ConnectState.CONNECT) {
			http.cancel();
			// The issue request carries no code; check and convert send the one the user entered.
			http.connect(getTakeoverUrl(state), createSendData(state != TakeoverState.ISSUE_CONNECT));
			m_ConnState = ConnectState.CONNECT;
			return;
		}
		// State 1 is handled as a finished reply and 2 or 4 as a failure. Any other value leaves
		// both states unchanged, so the next poll checks again.
		switch (http.getState()) {
		case 1:
			http.cancel();
			// Cleared before receive, so that when the check dialog later moves to
			// CONVERT_CONNECT, the next poll sends a new request.
			m_ConnState = ConnectState.NONE;
			try {
				receive(state, new JSONObject(http.getString().trim()));
			} catch (Exception e) {
				LogUtil.warning(TAG, "takeover reply error : " + e);
				showError(null);
			}
			break;
		case 2:
		case 4:
			LogUtil.warning(TAG, "takeover connect error : " + http.getError());
			http.cancel();
			m_ConnState = ConnectState.NONE;
			showError(null);
			break;
		default:
			break;
		}
	}

	private String getTakeoverUrl(TakeoverState state) {
		final boolean release = Main.isReleaseConnect();
		final int id;
		if (state == TakeoverState.ISSUE_CONNECT) {
			id = release ? R.string.url_issue_code : R.string.url_issue_code_dev;
		} else if (state == TakeoverState.CHECK_CONNECT) {
			id = release ? R.string.url_check_code : R.string.url_check_code_dev;
		} else {
			id = release ? R.string.url_userdata_convert : R.string.url_userdata_convert_dev;
		}
		return Main.sysDat.m_Context.getString(id);
	}

	/**
	 * For issue with password "abcd" this builds
	 * {"uid":…,"carrier":…,"a_uuid":…,"password":"abcd"}, URL-encoded after "json=".
	 * getAndroidUUID may create the UUID here if none exists yet.
	 */
	private String createSendData(boolean withCode) {
		try {
			BsTableGamesAuth3 auth = BsTableGamesAuth3.get();
			JSONObject obj = new JSONObject();
			obj.put("uid", auth.getUID());
			obj.put("carrier", auth.getCarrierID());
			obj.put("a_uuid", getAndroidUUID());
			if (withCode) {
				obj.put("code", m_strCode);
			}
			obj.put("password", m_strPassword);
			return "json=" + URLEncoder.encode(obj.toString(), "UTF-8");
		} catch (Exception e) {
			// Any failure while building gives the bare prefix, and the request is still sent with
			// it.
			return "json=";
		}
	}

	private void receive(TakeoverState state, JSONObject json) throws Exception {
		// A missing "ret" counts as 0, a refusal. An empty or missing message makes showError fall
		// back to the generic connect error.
		if (json.optInt("ret", 0) != 1) {
			showError(URLDecoder.decode(json.optString("message", ""), "UTF-8"));
			return;
		}
		// DIALOG keeps the poller idle while the result dialog is open; that dialog's answer sets
		// the next state.
		m_TakeoverState = TakeoverState.DIALOG;
		if (state == TakeoverState.ISSUE_CONNECT) {
			// The code is shown as received, without URL-decoding, unlike the expiry text.
			final String code = json.getString("code");
			final String limit = URLDecoder.decode(json.optString("limit", ""), "UTF-8");
			new AnswerDialog() {
				View createView(Activity activity, int layout) {
					View view = super.createView(activity, layout);
					((TextView) view.findViewById(R.id.textTakeoverCode)).setText(code);
					((TextView) view.findViewById(R.id.issueDate)).setText(limit);
					return view;
				}
				public void onAnswer(View view, int which) {
					// Any answer ends the takeover; the old device's part is done once the code is
					// shown.
					m_TakeoverState = TakeoverState.FINISH;
				}
			}.show(R.string.takeover_code, 0, R.layout.takeover_show_code, android.R.string.ok, 0);
		} else if (state == TakeoverState.CHECK_CONNECT) {
			final JSONObject before = json.getJSONObject("before");
			final JSONObject after = json.getJSONObject("after");
			new AnswerDialog() {
				View createView(Activity activity, int layout) {
					View view = super.createView(activity, layout);
					setUser(view, before, R.id.beforeUserIdText, R.id.beforeUserNameText, R.id.beforeUserGPText);
					setUser(view, after, R.id.afterUserIdText, R.id.afterUserNameText, R.id.afterUserGPText);
					return view;
				}
				public void onAnswer(View view, int which) {
					// OK goes on to convert with the same m_strCode and m_strPassword the entry
					// dialog stored; any other answer ends.
					m_TakeoverState = which == DialogInterface.BUTTON_POSITIVE ? TakeoverState.CONVERT_CONNECT : TakeoverState.FINISH;
				}
			}.show(R.string.text_hit_takeover_data, 0, R.layout.takeover_check_user, android.R.string.ok, android.R.string.cancel);
		} else {
			new AnswerDialog() {
				public void onAnswer(View view, int which) {
					// REAUTH is set whichever button is pressed.
					m_TakeoverState = TakeoverState.REAUTH;
				}
			}.show(R.string.takeover_setting, R.string.takeover_complete, 0, android.R.string.ok, 0);
		}
	}

	/**
	 * Each row gets its label, a space and the value. A missing field shows "" or 0. An exception
	 * is logged, and rows after the failing one keep their layout text.
	 */
	private static void setUser(View view, JSONObject user, int idId, int nameId, int gpId) {
		try {
			((TextView) view.findViewById(idId)).setText(view.getContext().getString(R.string.text_user_id) + " " + user.optString("user_id", ""));
			((TextView) view.findViewById(nameId)).setText(view.getContext().getString(R.string.text_user_name) + " " + URLDecoder.decode(user.optString("name", ""), "UTF-8"));
			((TextView) view.findViewById(gpId)).setText(view.getContext().getString(R.string.text_user_gp) + " " + user.optInt("gp", 0));
		} catch (Exception e) {
			LogUtil.warning(TAG, "setUser : " + e);
		}
	}

	/** Old device: the password that the new device must give with the code. */
	private void showSetPasswordDialog() {
		new AnswerDialog() {
			public void onAnswer(View view, int which) {
				if (which != DialogInterface.BUTTON_POSITIVE) {
					m_TakeoverState = TakeoverState.FINISH;
					return;
				}
				// The password is not trimmed, so a leading or trailing space makes isPassword
				// fail.
				String password = ((EditText) view.findViewById(R.id.passwordEdit)).getText().toString();
				if (!isPassword(password)) {
					// A bad entry does not reopen this dialog: showError ends the takeover once
					// the message is dismissed.
					showError(Main.sysDat.m_Context.getString(R.string.text_password_warning));
					return;
				}
				m_strPassword = password;
				m_TakeoverState = TakeoverState.ISSUE_CONNECT;
			}
		}.show(R.string.takeover_setpassword, 0, R.layout.takeover_set_password, android.R.string.ok, android.R.string.cancel);
	}

	/** New device: the code and password shown on the old device. */
	private void showEnterCodeDialog() {
		new AnswerDialog() {
			public void onAnswer(View view, int which) {
				if (which != DialogInterface.BUTTON_POSITIVE) {
					m_TakeoverState = TakeoverState.FINISH;
					return;
				}
				// Unlike the password, the code is trimmed, so pasted spaces around it are
				// dropped.
				String code = ((EditText) view.findViewById(R.id.takeoverCodeEdit)).getText().toString().trim();
				String password = ((EditText) view.findViewById(R.id.takeoverPasswordEdit)).getText().toString();
				// For example, code "AB12" with password "ab1" fails, because the password has
				// only three characters.
				if (code.isEmpty() || !isPassword(password)) {
					showError(Main.sysDat.m_Context.getString(R.string.text_wrong_code));
					return;
				}
				m_strCode = code;
				m_strPassword = password;
				m_TakeoverState = TakeoverState.CHECK_CONNECT;
			}
		}.show(R.string.takeover_entercode, 0, R.layout.takeover_enter_password, android.R.string.ok, android.R.string.cancel);
	}

	/** 4 to 16 letters or digits (text_password_rule). */
	private static boolean isPassword(String password) {
		// matches needs the whole string to fit: "abc1" passes, while "abc!" and any 17-character
		// string fail.
		return password.matches("[0-9A-Za-z]{4,16}");
	}

	/** A refusal, a wrong entry or a failed connection (null) ends the takeover after the message. */
	private void showError(String message) {
		// DIALOG while the message shows; its dismissal sets FINISH.
		m_TakeoverState = TakeoverState.DIALOG;
		final Activity activity = (Activity) Main.sysDat.m_Context;
		if (message == null || message.isEmpty()) {
			message = activity.getString(R.string.ai_connectError);
		}
		new AnswerDialog() {
			public void onAnswer(View view, int which) {
				m_TakeoverState = TakeoverState.FINISH;
			}
		}.show(activity.getString(R.string.takeover_setting), message, 0, android.R.string.ok, 0);
	}
}
