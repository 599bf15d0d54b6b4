/*
 * Runs the prize application as a small state machine that callers drive from outside.
 * showPrizeInfo or showPrizeProcess set INFO_INIT, and each later call to connect() does one of
 * three things: it starts an HTTP request, polls BsHttp for the answer through receive, or idles
 * while a dialog is open. The info reply offers the first prize. The entry dialog checks the mail
 * and name and moves to ENTRY_INIT, and that reply clears m_bExistPrize and stores the name. Every
 * path ends in FINISH, after which the next connect() resets to NONE and returns true. The dialog
 * callbacks and connect() share m_State.
 */
package com.veldevo.shougiol;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsTableGamesAuth3;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Prize entry (賞品応募): fetches the prizes the player has won and, for the first one, asks for
 * the mail address (and the name when none is registered) and applies. showPrizeInfo (before
 * online play) and showPrizeProcess (the footer's PRIZE button) start it; connect() is polled
 * until it is over. Whether a prize is waiting is known from the last answer; until the first
 * one it counts as possible, so that the first online entry asks.
 *
 * Endpoints: POST json=<URL-encoded JSON>; text fields in replies are URL-encoded UTF-8.
 * <pre>
 * Url.PrizeInfo {"uid","carrier"}
 *   -> {"ret":1,"prize":[{"id":&lt;int&gt;,"name":"&lt;prize&gt;"}...],"mail":"&lt;mail last used or empty&gt;","message":"&lt;shown when no prize&gt;"}
 * Url.PrizeShow {"uid","carrier","prize_id","mail"[,"name"]} -> {"ret":1,"message":"&lt;shown&gt;"}
 * refusal -> {"ret":0,"message":"&lt;why&gt;"}
 * </pre>
 */
public class PrizeManager {
	private static final String TAG = "PrizeManager";
	private static final PrizeManager s_instance = new PrizeManager();

	/**
	 * INIT states start a request on the next connect(), WAIT states poll it, DIALOG waits until a
	 * dialog's answer sets the next state, and FINISH makes the next connect() report done.
	 */
	private enum State {
		NONE,
		INFO_INIT, INFO_WAIT,
		DIALOG,
		ENTRY_INIT, ENTRY_WAIT,
		FINISH,
	}

	private volatile State m_State = State.NONE;
	/** The footer's request: also say so when there is no prize. */
	private boolean m_bManual = false;
	/**
	 * Starts true, so the first showPrizeInfo asks the server. After an info reply it holds
	 * whether a prize came back, and a successful entry sets it false.
	 */
	private boolean m_bExistPrize = true;
	/**
	 * Id and decoded name of the first prize in the last info reply; the id goes back in the entry
	 * request.
	 */
	private int m_nPrizeId = 0;
	private String m_strPrizeName = "";
	/**
	 * Mail from the info reply, used to prefill the entry dialog and replaced by what the player
	 * typed once it passes the check.
	 */
	private volatile String m_strMail = "";
	/**
	 * Null when the name field was not shown; otherwise the typed name, sent with the entry and
	 * copied into the player data only after the entry succeeds.
	 */
	private volatile String m_strName = null;

	PrizeManager() {
	}

	public static PrizeManager get() {
		return s_instance;
	}

	public boolean isExistPrize() {
		return m_bExistPrize;
	}

	public boolean isNameRegistered() {
		// The name counts as registered when the first byte of player 0's name buffer is non-zero.
		return Main.sysDat.m_PlayerData[0].szName[0] != 0;
	}

	/** Before online play: apply for a prize that is waiting. */
	public void showPrizeInfo() {
		m_bManual = false;
		m_State = State.INFO_INIT;
	}

	/** Footer PRIZE: the same, telling the player when there is none. */
	public void showPrizeProcess() {
		m_bManual = true;
		m_State = State.INFO_INIT;
	}

	/** @return true when nothing (more) is to be done */
	public boolean connect() {
		BsHttp http = BsHttp.get();
		// NONE and FINISH both fall to default, so every call made while nothing is running
		// returns true.
		switch (m_State) {
		case INFO_INIT:
			// Cancelling first drops any request still running on the shared BsHttp instance.
			http.cancel();
			http.connect(Url.PrizeInfo.Get(), createSendData(false));
			m_State = State.INFO_WAIT;
			break;
		case ENTRY_INIT:
			http.cancel();
			http.connect(Url.PrizeShow.Get(), createSendData(true));
			m_State = State.ENTRY_WAIT;
			break;
		case INFO_WAIT:
		case ENTRY_WAIT:
			receive(http);
			break;
		case DIALOG:
			break;
		default:
			m_State = State.NONE;
			return true;
		}
		return false;
	}

	private void receive(BsHttp http) {
		// The state is read once, because showPrizeDialog and showMessage below change m_State.
		final State state = m_State;
		// State 1 is treated as a finished reply and 2 or 4 as failures; any other value leaves
		// the WAIT state, so the next connect() polls again.
		switch (http.getState()) {
		case 1:
			http.cancel();
			try {
				JSONObject json = new JSONObject(http.getString().trim());
				String message = URLDecoder.decode(json.optString("message", ""), "UTF-8");
				// Any ret other than 1, including a missing one, is a refusal; the server's
				// message is shown, or the connection-error text when the message is empty.
				if (json.optInt("ret", 0) != 1) {
					showMessage(R.string.prize_entry_form, message, R.string.ai_connectError);
				} else if (state == State.ENTRY_WAIT) {
					m_bExistPrize = false;
					if (m_strName != null) {
						// The buffer is zeroed before the copy so nothing of the previous name is
						// left after the copied text.
						Main.ZeroMemory(Main.sysDat.m_PlayerData[0].szName);
						Main.strcpy(Main.sysDat.m_PlayerData[0].szName, m_strName);
					}
					showMessage(R.string.prize_entry_form, message, R.string.prize_entry_complete);
				} else {
					JSONArray prizes = json.optJSONArray("prize");
					// A missing prize array and an empty one both mean no prize; only element 0 is
					// offered.
					m_bExistPrize = prizes != null && prizes.length() > 0;
					m_strMail = URLDecoder.decode(json.optString("mail", ""), "UTF-8");
					if (m_bExistPrize) {
						m_nPrizeId = prizes.getJSONObject(0).getInt("id");
						m_strPrizeName = URLDecoder.decode(prizes.getJSONObject(0).optString("name", ""), "UTF-8");
						showPrizeDialog();
					} else if (m_bManual) {
						showMessage(R.string.prize_entry_form, message, R.string.prize_confirm);
					} else {
						m_State = State.FINISH;
					}
				}
			} catch (Exception e) {
				// A reply that is not JSON, has no id for the first prize or fails to decode ends
				// here and is shown as a connection error.
				LogUtil.warning(TAG, "reply error : " + e);
				showMessage(R.string.prize_entry_form, null, R.string.ai_connectError);
			}
			break;
		case 2:
		case 4:
			LogUtil.warning(TAG, "connect error : " + http.getError());
			http.cancel();
			showMessage(R.string.prize_entry_form, null, R.string.ai_connectError);
			break;
		default:
			break;
		}
	}

	private String createSendData(boolean entry) {
		try {
			BsTableGamesAuth3 auth = BsTableGamesAuth3.get();
			JSONObject obj = new JSONObject();
			obj.put("uid", auth.getUID());
			obj.put("carrier", auth.getCarrierID());
			if (entry) {
				obj.put("prize_id", m_nPrizeId);
				obj.put("mail", URLEncoder.encode(m_strMail, "UTF-8"));
				if (m_strName != null) {
					obj.put("name", URLEncoder.encode(m_strName, "UTF-8"));
				}
			}
			return "json=" + URLEncoder.encode(obj.toString(), "UTF-8");
		} catch (Exception e) {
			return "json=";
		}
	}

	/** The prize won: apply now or not. */
	private void showPrizeDialog() {
		// Entering DIALOG first keeps connect() idle until the player answers.
		m_State = State.DIALOG;
		final Activity activity = (Activity) Main.sysDat.m_Context;
		new AnswerDialog() {
			void onAnswer(View view, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					showEntryDialog();
				} else {
					m_State = State.FINISH;
				}
			}
		}.show(activity.getString(R.string.prize_present), m_strPrizeName, 0,
				R.string.prize_entry_form, android.R.string.cancel);
	}

	/** The mail address, and the name when none is registered. */
	private void showEntryDialog() {
		m_State = State.DIALOG;
		// Decided once per dialog: the name field, with its larger layout, appears only while
		// player 0 has no name.
		final boolean withName = !isNameRegistered();
		final Activity activity = (Activity) Main.sysDat.m_Context;
		new AnswerDialog() {
			View createView(Activity activity, int layout) {
				View view = super.createView(activity, layout);
				((EditText) view.findViewById(R.id.mailEdit)).setText(m_strMail);
				return view;
			}
			void onAnswer(View view, int which) {
				if (which != DialogInterface.BUTTON_POSITIVE) {
					m_State = State.FINISH;
					return;
				}
				String mail = ((EditText) view.findViewById(R.id.mailEdit)).getText().toString().trim();
				String name = withName ? ((EditText) view.findViewById(R.id.nameEdit)).getText().toString().trim() : null;
				if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
					// A rejected input is not kept; the reopened dialog is prefilled again from
					// m_strMail.
					showRetry(activity.getString(R.string.mail_warning));
				} else if (name != null && name.isEmpty()) {
					showRetry(activity.getString(R.string.name_warning_no_input));
				} else {
					// Only input that passes both checks is stored, and ENTRY_INIT makes the next
					// connect() send it.
					m_strMail = mail;
					m_strName = name;
					m_State = State.ENTRY_INIT;
				}
			}
		}.show(activity.getString(R.string.prize_entry_form), m_strPrizeName,
				withName ? R.layout.prize_name_and_mail_entry : R.layout.prize_mail_entry,
				android.R.string.ok, android.R.string.cancel);
	}

	/**
	 * A warning with one button; any answer reopens the entry dialog, so m_State stays DIALOG the
	 * whole time.
	 */
	private void showRetry(String message) {
		final Activity activity = (Activity) Main.sysDat.m_Context;
		new AnswerDialog() {
			void onAnswer(View view, int which) {
				showEntryDialog();
			}
		}.show(activity.getString(R.string.prize_entry_form), message, 0, android.R.string.ok, 0);
	}

	/** The server's text, else the text fallback; then the process is over. */
	private void showMessage(int title, String message, int fallback) {
		m_State = State.DIALOG;
		final Activity activity = (Activity) Main.sysDat.m_Context;
		// A null or empty server text falls back to the string resource, and closing the dialog in
		// any way ends the process.
		if (message == null || message.isEmpty()) {
			message = activity.getString(fallback);
		}
		new AnswerDialog() {
			void onAnswer(View view, int which) {
				m_State = State.FINISH;
			}
		}.show(activity.getString(title), message, 0, android.R.string.ok, 0);
	}
}
