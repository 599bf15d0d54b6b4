/*
 * Loads the native engine when it can, points the shared login URL at its host, makes Main the
 * content and takes a network-type snapshot. Task code sets m_nMenuType before the menu opens and
 * reads m_nMenuItemID afterwards. The menu is rebuilt on every prepare and after every close, so a
 * changed type shows up the next time it opens.
 */
package com.veldevo.shougiol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.veldevo.BsSDK.BsHostSetting;

/**
 * The launcher activity and the object Main.getApp() returns: it makes the canvas Main its
 * content, hands keys on (to the task on the UI thread, and into BsKey), builds the options menu
 * the task asks for (m_nMenuType) and reports the pick (m_nMenuItemID), and answers the task's
 * questions about the network, the carrier and small stored values.
 */
public class shougiol extends Activity {
	static final String PREFS = "shougiol";

	/**
	 * Selects the items onPrepareOptionsMenu adds; any value other than 5, 6 or 11 gives the type
	 * 1 menu.
	 */
	public int m_nMenuType = 1;
	/**
	 * -1 until a pick. It is set only for picks the activity does not handle itself, and nothing
	 * here puts it back to -1.
	 */
	public int m_nMenuItemID = -1;
	public int restart_flag;
	public int restart_Wait;
	public boolean m_bOKOptionDialog;
	public boolean m_bOKHelpDialog;

	Main m_Main;
	/**
	 * Replaced in onCreate by initCheckConnectChange before any comparison is made.
	 */
	private int m_nConnectType = -2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		try {
			// A system property can name an engine library by path; without it, the bundled
			// "bonanza" library is loaded.
			String lib = System.getProperty("shougiol.engine");
			if (lib != null) {
				System.load(lib);
			} else {
				System.loadLibrary("bonanza");
			}
			ShogiEngine.calledOnCreate(getAssets());
		} catch (Throwable e) {
			LogUtil.warning("shougiol", "no native engine: " + e);
		}
		GlobalShar.setURL(BsHostSetting.url(Url.Login.Get()));
		m_Main = new Main(this);
		setContentView(m_Main);
		m_Main.requestFocus();
		initCheckConnectChange();
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_Main.onResume();
		// Set on every resume, the first one included.
		restart_flag = 1;
		restart_Wait = 0;
	}

	@Override
	protected void onPause() {
		super.onPause();
		m_Main.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return m_Main.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return m_Main.onKeyUp(keyCode, event);
	}

	/**
	 * The menu of m_nMenuType: 1 options and how to play; 5 in a lobby (table search, help, leave
	 * the room), 6 the same while searching (end the search); 11 in everyone's records (sort,
	 * back to the menu).
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This runs both from onCreateOptionsMenu and on each prepare; without the clear, items
		// would pile up.
		menu.clear();
		switch (m_nMenuType) {
		case 5:
		case 6:
			// Type 6 adds the search cancel ahead of the three lobby items that type 5 also shows.
			if (m_nMenuType == 6) {
				menu.add(0, 11, 0, R.string.menu_searchcancel);
			}
			menu.add(0, 8, 0, R.string.menu_search);
			menu.add(0, 9, 0, R.string.menu_help);
			menu.add(0, 10, 0, R.string.menu_exitroom);
			break;
		case 11:
			menu.add(0, 7, 0, R.string.menu_sort);
			menu.add(0, 23, 0, R.string.menu_back_title);
			break;
		default:
			menu.add(0, 1, 0, R.string.menu_option);
			menu.add(0, 2, 0, R.string.menu_howtoplay);
			break;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return onPrepareOptionsMenu(menu);
	}

	/** A closed menu is built anew, so that the next openOptionsMenu() shows again. */
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		// invalidateOptionsMenu makes the system build the menu again through onCreateOptionsMenu.
		invalidateOptionsMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// the type 1 menu and the lobby's help (9) are the activity's; the lobby stays in its list
		if (m_nMenuType == 1 || id == 9) {
			// In the type 1 menu, item 1 posts the option dialog to Main's handler and item 2
			// opens how-to-play; in a lobby, help (9) also opens how-to-play.
			if (id == 1) {
				Main.m_Handler.post(m_Main.m_RunnableOptionDialog);
			} else {
				m_Main.callHowtoDialog();
			}
			return true;
		}
		// For example, leaving the room in a lobby (item 10) sets 10 here for the task to act on.
		m_nMenuItemID = id;
		return true;
	}

	/** Leaves the game. */
	public void doExit() {
		m_Main.onPause();
		finish();
	}

	/** Opens url in the browser. */
	public void siteJump(Context context, String url) {
		// The address goes through BsHostSetting.url, as the login URL does. NEW_TASK allows a
		// context that is not an activity to start it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BsHostSetting.url(url)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			LogUtil.warning("shougiol", "siteJump " + url + ": " + e);
		}
	}

	private int ConnectType() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// -1 when there is no manager, no active network, or a network that is not connected;
		// otherwise the ConnectivityManager type.
		return info == null || !info.isConnected() ? -1 : info.getType();
	}

	/** True when there is no network. */
	public boolean isNetError() {
		return ConnectType() == -1;
	}

	/** Remembers the connection type now, for isChangeConnectType. */
	public void initCheckConnectChange() {
		m_nConnectType = ConnectType();
	}

	/** True when the connection type (Wi-Fi, mobile, none) changed since initCheckConnectChange. */
	public boolean isChangeConnectType() {
		return ConnectType() != m_nConnectType;
	}

	public int readFromFile(String key, int def) {
		// For example, readFromFile("x", 3) gives 3 until saveToFile("x", …) has run.
		return getSharedPreferences(PREFS, MODE_PRIVATE).getInt(key, def);
	}

	public void saveToFile(String key, int value) {
		SharedPreferences.Editor e = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
		e.putInt(key, value);
		// apply writes to disk in the background; a readFromFile right after still sees the new
		// value.
		e.apply();
	}

	/** The SIM operator's name ("" without a SIM). */
	public String getCarrier() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String s = tm == null ? null : tm.getSimOperatorName();
		return s == null ? "" : s;
	}

	/** The subscriber id, which an app may not read any more: "" then. */
	public String getSubscriberID() {
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String s = tm == null ? null : tm.getSubscriberId();
			return s == null ? "" : s;
		} catch (SecurityException e) {
			return "";
		}
	}
}
