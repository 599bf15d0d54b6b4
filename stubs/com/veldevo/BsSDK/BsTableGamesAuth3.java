package com.veldevo.BsSDK;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the carriers' sign-in service (carrier web login and the table-games user id),
 * which is not rebuilt here. It keeps what the app sets (user id, carrier, receipt, UUID) in the
 * app's preferences, so a restart reads them back. No carrier web login ever completes: the
 * getWebAuth* values stay 0 / empty and isDuringGetCarrier() is false.
 */
public class BsTableGamesAuth3 {
	/** Told when the user backs out of the carrier login web view (never shown here). */
	public interface CarrierWebViewEventListener {
		void onCancel();
	}

	private static BsTableGamesAuth3 s_instance = null;
	private static CarrierWebViewEventListener s_listener = null;

	private SharedPreferences m_prefs = null;
	private String m_strUUID = "";
	private String m_strUID = "";
	private int m_nCarrierID = 0;
	private String m_strReceipt = null;

	public static synchronized BsTableGamesAuth3 get() {
		if (s_instance == null) s_instance = new BsTableGamesAuth3();
		return s_instance;
	}

	public static void setCarrierWebViewEventListener(CarrierWebViewEventListener listener) {
		s_listener = listener;
	}

	/** Reads what was stored; layoutId / webViewId name the login web view, which never opens here. */
	public void init(Activity activity, int layoutId, int webViewId) {
		m_prefs = activity.getSharedPreferences("BsTableGamesAuth3", Context.MODE_PRIVATE);
		m_strUID = m_prefs.getString("uid", "");
		m_nCarrierID = m_prefs.getInt("carrier", 0);
		m_strReceipt = m_prefs.getString("receipt", null);
	}

	public void setUUID(String uuid) {
		m_strUUID = uuid;
	}

	public String getUID() {
		return m_strUID;
	}

	public void setUID(String uid) {
		m_strUID = uid;
		if (m_prefs != null) m_prefs.edit().putString("uid", uid).apply();
	}

	public int getCarrierID() {
		return m_nCarrierID;
	}

	/** Uses carrier carrierId with its receipt; bSave also stores them for the next start. */
	public void setUseCarrier(int carrierId, String receipt, boolean bSave) {
		m_nCarrierID = carrierId;
		m_strReceipt = receipt;
		if (bSave && m_prefs != null) {
			m_prefs.edit().putInt("carrier", carrierId).putString("receipt", receipt).apply();
		}
	}

	public String getReceipt() {
		return m_strReceipt;
	}

	public int getWebAuthCarrierID() {
		return 0;
	}

	public String getWebAuthCarrierUID() {
		return "";
	}

	public String getWebAuthCarrierSID() {
		return "";
	}

	public boolean isDuringGetCarrier() {
		return false;
	}

	public void interruptGetCarrierProcess() {
	}
}
