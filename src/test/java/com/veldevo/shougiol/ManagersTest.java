/*
 * Drives the main menu's server-backed managers against a GameServer on localhost. It covers name
 * entry before online play, name sync after the avatar page, prize entry, the daily login bonus,
 * account takeover in both directions, the shared UUID, and play with no network. Each test starts
 * from a new user at the main menu. Dialogs are answered through press, which waits for the latest
 * real AlertDialog, fills one field, clicks a button and idles the main looper so the click's work
 * runs. What other clients would send is posted straight to the server, and results are checked
 * both in Main.sysDat and by asking the server.
 */
package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.stub.GameServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The managers' jobs from the main menu against the stand-in server: the name asked for before
 * online play and synced after an avatar edit, prize entry from the footer, the login bonus once
 * a day, the takeover onto this device, the shared UUID; and no network.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
	/**
	 * The y of the footer's icons, used by footer.
	 */
	private static final int FOOTER_Y = 400 + 369;
	/** The stand-in's setting of the prizes its operator awards (README). */
	private static final String PRIZES = "shougiol.prizes";
	private GameServer server;
	private StartHost host;
	/**
	 * The UID the new user signed in with, read once the menu is up. The server calls below use it
	 * to name this player.
	 */
	private String uid;

	@Before
	public void setUp() throws Exception {
		server = StartHost.startServer();
		host = new StartHost();	// a new user: the non-member's footer (REGIST, AVATAR, PRIZE, SHOP, OPTION)
		assertTrue(mainMenu());
		uid = BsTableGamesAuth3.get().getUID();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(BsHostSetting.PROPERTY);
		System.clearProperty(PRIZES);
	}

	private boolean mainMenu() {
		// Also requires host.main.CheckBackConnect(), so a menu that is merely drawn is not
		// enough.
		return host.until(() -> host.task() instanceof TaskMenu && host.task().m_nSceneTask == 1
				&& host.task().m_nState == 2 && host.main.CheckBackConnect(), 2000);
	}

	/** What another client (the avatar page, the old device) sends: a json POST to the stand-in. */
	private static String post(String path, String json) throws IOException {
		// The URL goes through BsHostSetting.url, as the app's requests do, so it reaches the
		// server on the configured port. The body is a single form field, json, URL-encoded.
		HttpURLConnection c = (HttpURLConnection) new URL(BsHostSetting.url("http://x" + path)).openConnection();
		c.setDoOutput(true);
		try (OutputStream os = c.getOutputStream()) {
			os.write(("json=" + URLEncoder.encode(json, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static String name() {
		return Main.StringFromBytes(Main.sysDat.m_PlayerData[0].szName);
	}

	/** Frames until a dialog shows. */
	private AlertDialog dialog() {
		// A ProgressDialog is itself an AlertDialog, so it is excluded in order to wait for the
		// next real question.
		assertTrue("a dialog", host.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing(), 500));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The dialog's text field id set to text (when id is not 0), then its button; its message. */
	private String press(int button, int id, String text) {
		AlertDialog d = dialog();
		// The message is read before the click, which may dismiss or replace the dialog.
		String message = String.valueOf(shadowOf(d).getMessage());
		if (id != 0) {
			((EditText) d.findViewById(id)).setText(text);
		}
		d.getButton(button).performClick();
		// Idling the main looper runs what the click posted, so the next dialog or state is in
		// place on return.
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/**
	 * Online play chosen, as the menu goes on once the free-play check passed: the stand-in
	 * refuses that check (WebJobsTest), so the test begins behind it.
	 */
	private void onlinePlay() {
		((TaskMenu) host.task()).m_nWinSel = 0;
		host.task().m_nState = 5;
	}

	private void footer(int i) {
		FooterView.lFooterTouchTime = 0;	// past the footer's one-second guard
		// Icons sit 96 apart starting at x 48: 0 REGIST, 1 AVATAR, 2 PRIZE, 3 SHOP, 4 OPTION. For
		// example, footer(2) taps x 240 - 192 + 192 = 240.
		host.tap(240 - 192 + 96 * i, FOOTER_Y);
	}

	@Test
	public void theNameIsAskedForBeforeOnlinePlayAndRegistered() throws Exception {
		onlinePlay();
		press(AlertDialog.BUTTON_POSITIVE, R.id.nameEdit, "");	// refused here before the stand-in would
		// The empty name brings a warning dialog, whose OK returns to the name entry filled in
		// next.
		assertEquals(host.app.getString(R.string.name_warning_no_input), press(AlertDialog.BUTTON_POSITIVE, 0, null));
		press(AlertDialog.BUTTON_POSITIVE, R.id.nameEdit, "桂馬");
		assertTrue(host.until(() -> host.task().m_nState == 1000, 500));	// on to the login bonus
		assertEquals("桂馬", name());
		// The server returns the name URL-encoded, so the expected text is encoded the same way.
		assertTrue(post("/android/ps/name/get", "{\"uid\":\"" + uid + "\"}").contains(URLEncoder.encode("桂馬", StandardCharsets.UTF_8)));
	}

	@Test
	public void theNameIsFetchedAgainWhenTheAvatarPageChangedIt() throws Exception {
		// The new name is already percent-encoded inside the JSON, as the page sends it.
		post("/android/ps/name/change", "{\"uid\":\"" + uid + "\",\"name\":\"%E9%A6%99\"}");
		footer(1);
		assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 500));
		Dialog page = ShadowDialog.getLatestDialog();
		WebView web = page.findViewById(R.id.avatar_view);
		String url = shadowOf(web).getLastLoadedUrl();
		// The cookie is the signal the page leaves. onPageFinished is called by hand because the
		// shadow WebView loads nothing.
		CookieManager.getInstance().setCookie(url, "X-TB-NAME-CHANGED-ID=changed");	// what the page tells
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		// Cancelling the page is what leads the menu to fetch the name again, as the wait below
		// shows.
		page.cancel();
		assertTrue(host.until(() -> name().equals("香"), 500));
	}

	/**
	 * The stand-in's operator awarded this user a prize: the footer's PRIZE lists it, the entry
	 * (mail, and the name not yet registered) reaches the stand-in, and then no prize is waiting.
	 */
	@Test
	public void anAwardedPrizeIsListedFromTheFooterAndAppliedFor() throws Exception {
		// Entries are uid=prize pairs separated by semicolons. Only this user's entry may appear
		// in the dialog.
		System.setProperty(PRIZES, "other-uid=盾;" + uid + "=金の駒");
		footer(2);
		// The first dialog's message is the name of the prize awarded to this uid.
		assertEquals("金の駒", press(AlertDialog.BUTTON_POSITIVE, 0, null));
		((EditText) dialog().findViewById(R.id.nameEdit)).setText("桂馬");
		// The name field is filled before the mail field and the OK, all in the same entry dialog.
		press(AlertDialog.BUTTON_POSITIVE, R.id.mailEdit, "keima@example.com");
		assertEquals("応募を受け付けました。", press(AlertDialog.BUTTON_POSITIVE, 0, null));
		assertTrue(mainMenu());
		assertEquals("桂馬", name());
		assertTrue(post("/android/ps/name/get", "{\"uid\":\"" + uid + "\"}").contains(URLEncoder.encode("桂馬", StandardCharsets.UTF_8)));

		// A second visit finds nothing, so the award is used up once applied for.
		footer(2);
		assertEquals("応募できる賞品はありません。", press(AlertDialog.BUTTON_POSITIVE, 0, null));
		assertTrue(mainMenu());
		assertFalse(PrizeManager.get().isExistPrize());
	}

	@Test
	public void theLoginBonusIsShownOnTheWayIntoOnlinePlayOnceADay() throws Exception {
		post("/android/ps/name/change", "{\"uid\":\"" + uid + "\",\"name\":\"%E6%A1%82\"}");
		onlinePlay();
		// bonusDrawn inspects the primitives the frame drew, so it proves the bonus is on screen,
		// not just flagged.
		assertTrue(host.until(this::bonusDrawn, 1000));
		// Twenty more frames show the bonus stays up and state 1000 holds until a tap.
		for (int i = 0; i < 20; i++) {
			host.frame();
		}
		assertTrue("waits for a tap", bonusDrawn() && host.task().m_nState == 1000);
		host.tap(240, 400);
		assertTrue(host.until(() -> host.task().m_nSceneTask != 1, 500));	// on to online play
		assertFalse(bonusDrawn());

		// Opened again the same day, the view closes by itself: update is driven by hand until
		// isShown turns false.
		LoginBonusView.get().open();	// the next entry the same day
		assertTrue(host.until(() -> {
			LoginBonusView.get().update(0, 0, -1);
			return !LoginBonusView.get().isShown();
		}, 500));
	}

	/** The last frame drew the login bonus's texts. */
	private boolean bonusDrawn() {
		// With no texture loaded the page is -1. Otherwise bind yields the texture id that drawn
		// primitives carry.
		BsImage texts = Main.image[LoginBonusView.TEXTURE_SLOT];
		int page = texts == null ? -1 : texts.bind(host.gl.gl());
		return host.gl.prims().stream().anyMatch(p -> p.texture == page);
	}

	/**
	 * Another device issued a code for its account; here a wrong password is refused, then the
	 * right one shows that account, converts it and signs in again as it.
	 */
	@Test
	public void takeoverOntoThisDeviceConvertsAndSignsInAsTheOldAccount() throws Exception {
		post("/android/ps/name/change", "{\"uid\":\"old-uid\",\"name\":\"%E6%A1%82\"}");
		// The code is cut out of the JSON reply by a regex over its code field.
		String code = post("/android/n_ps/takeover/issue_code", "{\"uid\":\"old-uid\",\"password\":\"pass1\"}")
				.replaceAll(".*\"code\":\"(\\w+)\".*", "$1");
		TaskMenu menu = (TaskMenu) host.task();
		menu.setTakeoverProcess();	// the footer's TAKEOVER, which its footer type never shows
		// The negative button of the first takeover dialog takes the receiving side, entering a
		// code. The positive one, used in the next test, issues a code.
		press(AlertDialog.BUTTON_NEGATIVE, 0, null);
		((EditText) dialog().findViewById(R.id.takeoverCodeEdit)).setText(code);
		press(AlertDialog.BUTTON_POSITIVE, R.id.takeoverPasswordEdit, "wrong1");
		// A wrong pair ends back at the main menu, so the takeover flow is started again from the
		// top.
		assertEquals("引き継ぎコードかパスワードが違います。", press(AlertDialog.BUTTON_POSITIVE, 0, null));
		assertTrue(mainMenu());

		menu.setTakeoverProcess();
		press(AlertDialog.BUTTON_NEGATIVE, 0, null);
		((EditText) dialog().findViewById(R.id.takeoverCodeEdit)).setText(code);
		press(AlertDialog.BUTTON_POSITIVE, R.id.takeoverPasswordEdit, "pass1");
		// The account shown is the old one, named at the start of the test.
		assertTrue(((TextView) dialog().findViewById(R.id.afterUserNameText)).getText().toString().endsWith(" 桂"));
		press(AlertDialog.BUTTON_POSITIVE, 0, null);
		assertEquals(host.app.getString(R.string.takeover_complete), press(AlertDialog.BUTTON_POSITIVE, 0, null));
		// The UID becomes old-uid only with the sign-in after the conversion, so the test waits
		// for it.
		assertTrue(host.until(() -> "old-uid".equals(BsTableGamesAuth3.get().getUID()), 2000));
		assertTrue(mainMenu());
	}

	/** This device issues a code for its account, which another device can then look up. */
	@Test
	public void takeoverIssuesACodeOnTheOldDevice() throws Exception {
		((TaskMenu) host.task()).setTakeoverProcess();
		press(AlertDialog.BUTTON_POSITIVE, 0, null);
		press(AlertDialog.BUTTON_POSITIVE, R.id.passwordEdit, "pass1");
		String code = ((TextView) dialog().findViewById(R.id.textTakeoverCode)).getText().toString();
		press(AlertDialog.BUTTON_POSITIVE, 0, null);
		assertTrue(mainMenu());
		// Another uid checking the code with the same password gets ret 1, so the displayed code
		// was registered on the server.
		assertTrue(post("/android/n_ps/takeover/check_code", "{\"uid\":\"new-uid\",\"code\":\"" + code + "\",\"password\":\"pass1\"}").startsWith("{\"ret\":1"));
	}

	/** The UUID a first run makes is what a restart (a new process) reads back, or another app wrote. */
	@Test
	public void theSharedUuidIsKeptAcrossRestartsAndAnotherAppsIsTaken() {
		// A UUID's text form is 36 characters, and a second manager reads the same value back.
		String uuid = new UserDataManager().getAndroidUUID();
		assertEquals(36, uuid.length());
		assertEquals(uuid, new UserDataManager().getAndroidUUID());
		// The value kept in the shared provider is replaced by one another app wrote, and a new
		// manager then returns that value.
		host.app.getContentResolver().delete(ShareProvider.USERDATA.CONTENT_URI, null, new String[] {"1"});
		ContentValues values = new ContentValues();
		values.put("uuid", "written-by-another-app");
		host.app.getContentResolver().insert(ShareProvider.USERDATA.CONTENT_URI, values);
		assertEquals("written-by-another-app", new UserDataManager().getAndroidUUID());
	}

	/** No network: the name check and the prize entry say so and leave the player at the menu. */
	@Test
	public void withoutNetworkTheNameCheckAndThePrizeEndAtTheMenu() {
		// With the server stopped, the name check's request fails and ends in the connection-error
		// dialog.
		server.stop();
		onlinePlay();
		assertEquals(host.app.getString(R.string.ai_connectError), press(AlertDialog.BUTTON_POSITIVE, 0, null));
		assertTrue(host.until(() -> host.task().m_nState == 2, 500));
		// The failed check leaves the name unregistered.
		assertFalse(PrizeManager.get().isNameRegistered());
		footer(2);
		assertEquals(host.app.getString(R.string.ai_connectError), press(AlertDialog.BUTTON_POSITIVE, 0, null));
		assertTrue(host.until(() -> host.task().m_nState == 2, 500));
	}
}
