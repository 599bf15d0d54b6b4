package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.stub.GameServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The kifu menu's jobs from the main menu by touch, against the stand-in server: everyone's
 * records listed, rated and viewed, consent requests answered (J8), the player lists (J9),
 * publishing a saved record (J7); and single play staying behind the free-play check, which the
 * stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
	/**
	 * Path of the game's PHP scripts; each call appends the script name.
	 */
	private static final String PHP = "/android/php/games/shougiol/";
	private GameServer server;
	private StartHost host;

	@Before
	public void setUp() throws Exception {
		// Only the server starts here; each test starts the program through start, after seeding
		// the server where needed.
		server = StartHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(BsHostSetting.PROPERTY);
	}

	/** What another client sends: a POST to the stand-in as uid. */
	private static String post(String path, String uid, String body) throws IOException {
		// uid and carrier=20 go in the query string and the form fields in the body.
		HttpURLConnection c = (HttpURLConnection) new URL(BsHostSetting.url("http://x" + path) + "?uid=" + uid + "&carrier=20&").openConnection();
		// setDoOutput makes HttpURLConnection send a POST.
		c.setDoOutput(true);
		try (OutputStream os = c.getOutputStream()) {
			os.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// Reading the reply waits for the whole body; an HTTP error status throws IOException
		// instead and fails the test.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static void name(String uid, String name) throws IOException {
		// name must arrive already percent-encoded; it goes inside URL-encoded JSON, and uid is
		// inserted without escaping.
		post("/android/ps/name/change", uid, "json=%7B%22uid%22%3A%22" + uid + "%22%2C%22name%22%3A%22" + name + "%22%7D");
	}

	/** The program up to its main menu, the start-up connection through; the uid it got. */
	private String start() {
		host = new StartHost();
		// Allows up to 2000 frames for the start-up connection. CheckBackConnect must also be
		// true, not just the menu reaching scene 1, state 2.
		assertTrue("main menu", host.until(() -> host.task() instanceof TaskMenu && host.task().m_nSceneTask == 1
				&& host.task().m_nState == 2 && host.main.CheckBackConnect(), 2000));
		// The program's own uid, which the tests use as the target of other clients' requests.
		return BsTableGamesAuth3.get().getUID();
	}

	/** From the main menu, its kifu button, then kifu button n. */
	private void kifuMenu(int n) {
		int cx = Main.sysDat.SCREEN_CENTER_X, cy = Main.sysDat.SCREEN_CENTER_Y;
		// The third main-menu button (centre - 42 + 88 * 2) opens the kifu menu at scene 6, state
		// 1.
		host.tap(cx, cy - 42 + 88 * 2);
		reach("kifu menu", 6, 1, 500);
		// Taps made before submenu state 3 would miss the buttons, so this wait comes first.
		assertTrue("kifu buttons in place", host.until(() -> ((TaskMenu) host.task()).m_nSubMenuState == 3, 500));
		// Kifu buttons are 130 px apart: n = 1 taps centre - 30, n = 2 centre + 100, n = 3 centre
		// + 230.
		host.tap(cx, cy - 160 + 130 * n);
	}

	/** Frames until the menu task is at scene and state. */
	private void reach(String what, int scene, int state, int max) {
		boolean ok = host.until(() -> host.task().m_nSceneTask == scene && host.task().m_nState == state, max);
		// On failure, the message shows where the menu stopped and its error text.
		assertTrue(what + " at " + host.task().m_nSceneTask + "/" + host.task().m_nState + " " + host.task().m_ErrMessage, ok);
	}

	/** Frames until a dialog shows, then its button (an AlertDialog.BUTTON_*); its message. */
	private String press(int button) {
		// Takes the newest dialog once it is showing, waiting up to 500 frames.
		assertTrue("a dialog", host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 500));
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the click, since the click can dismiss or replace the dialog.
		String message = String.valueOf(shadowOf(d).getMessage());
		d.getButton(button).performClick();
		// Idling the main looper runs what the click posted before the test's next step.
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	@Test
	public void everyonesRecordsListWhatAnotherClientPublished() throws Exception {
		name("other-uid", "%E5%B1%B1%E7%94%B0");
		assertEquals("1\n0", post(PHP + "record_of_game.php", "other-uid",
				"mode=set&tesu=2&teban=0&teai=0&result=0&kifu=1151318457&e_user_id=&e_type=0&view_mode=0&com_level=2"));
		// The second record comes from a client that was given no name.
		assertEquals("1\n0", post(PHP + "record_of_game.php", "second-uid",
				"mode=set&tesu=1&teban=0&teai=0&result=0&kifu=07776&e_user_id=&e_type=0&view_mode=0&com_level=2"));
		start();
		kifuMenu(2);
		press(AlertDialog.BUTTON_POSITIVE); // the first visit's help
		reach("list", 23, 4, 1500);
		EVERYKIFU list = Main.sysDat.m_KifuList;
		assertEquals(2, list.nListCnt);
		// Rows are numbered from 1, and the server's order isn't fixed here, so the named row is
		// found at either index.
		int yamada = "山田".equals(Main.StringFromBytes(list.pListData[1].name)) ? 1 : 2;
		assertEquals("山田", Main.StringFromBytes(list.pListData[yamada].name));
		assertEquals(2, list.pListData[yamada].tesu);
		// 戻る in row 1's rating list, then both rows rated (評価する, ★★★★), then row 1 viewed
		assertTrue("faded in", host.until(() -> Main.sysDat.m_FadeAlpha == 0f, 300));
		// Rows are 48 px apart from centre - 224, so row 1 is at centre - 176. The neutral button
		// opens its rating list, and item 6 leaves it.
		host.tap(Main.sysDat.SCREEN_CENTER_X + 24, Main.sysDat.SCREEN_CENTER_Y - 288 + 64 + 48);
		press(AlertDialog.BUTTON_NEUTRAL);
		assertTrue("rating list", host.until(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing(), 300));
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
		reach("list", 23, 4, 300);
		// Each row gets rating item 4, and the server then reports 4.00 for both.
		for (int row = 1; row <= 2; row++) {
			host.tap(Main.sysDat.SCREEN_CENTER_X + 24, Main.sysDat.SCREEN_CENTER_Y - 288 + 64 + 48 * row);
			press(AlertDialog.BUTTON_NEUTRAL);
			assertTrue("rating list", host.until(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing(), 300));
			shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
			assertEquals("評価しました。", press(AlertDialog.BUTTON_POSITIVE));
			reach("list", 23, 4, 300);
		}
		host.tap(Main.sysDat.SCREEN_CENTER_X + 24, Main.sysDat.SCREEN_CENTER_Y - 288 + 64 + 48);
		// The positive button on a row replays that record in the game task.
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue("the record replayed", host.until(() -> host.task() instanceof TaskGame, 600));
		// A third client reads the list: four lines, ending with the two record rows.
		String[] rows = post(PHP + "record_of_game.php", "third-uid", "mode=get_list&sort=0&offset=0&length=100").split("\n");
		assertEquals(4, rows.length);
		assertTrue(rows[2], rows[2].endsWith(",1,4.00"));
		assertTrue(rows[3], rows[3].endsWith(",0,4.00"));
	}

	@Test
	public void aSortPickedOnThePageAfterTheFirstShowsItsFirstPage() throws Exception {
		// 101 records: page 1 shows 100 and page 2 the one left over, so the row count shows which
		// page is in force.
		for (int i = 0; i <= 100; i++) {
			post(PHP + "record_of_game.php", "uid-" + i, "mode=set&tesu=1&teban=0&teai=0&result=0&kifu=07776&e_user_id=&e_type=0&view_mode=0&com_level=2");
		}
		start();
		kifuMenu(2);
		press(AlertDialog.BUTTON_POSITIVE); // the first visit's help
		reach("list", 23, 4, 1500);
		assertTrue("faded in", host.until(() -> Main.sysDat.m_FadeAlpha == 0f, 300));
		TaskMenu menu = (TaskMenu) host.task();
		// The next-page arrow at the top right.
		host.tap(Main.sysDat.SCREEN_CENTER_X + 160, Main.sysDat.SCREEN_CENTER_Y - 356); // the next page
		assertTrue("page 2", host.until(() -> menu.m_nState == 4 && menu.m_nPage == 1 && Main.sysDat.m_KifuList.nListCnt == 1, 1500));
		host.key(KeyEvent.KEYCODE_MENU);
		// Menu item 7 opens the sort choice; list item 1 is a sort other than the default 0.
		shadowOf(host.app).clickMenuItem(7); // 並び替え
		assertTrue("sort list", host.until(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing(), 300));
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue("the sort's first page", host.until(() -> menu.m_nState == 4 && Main.sysDat.m_KifuList.nSort == 1, 1500));
		// The new sort starts at page 0 with a full 100 rows, not the single row of the page it
		// was picked on.
		assertEquals(0, menu.m_nPage);
		assertEquals(100, Main.sysDat.m_KifuList.nListCnt);
	}

	@Test
	public void twoConsentRequestsAreAnsweredOneAfterTheOther() throws Exception {
		String uid = start();
		for (String asker : new String[] { "ask-a", "ask-b" }) {
			// Each asker gets the program's user id, the third comma-separated field, and posts a
			// record naming it with view_mode 2.
			String myId = post(PHP + "get_user_id.php", asker, "e_uid=" + uid + "&e_type=20").split(",")[2];
			assertEquals("1\n1", post(PHP + "record_of_game.php", asker,
					"mode=set&tesu=1&teban=0&teai=0&result=0&kifu=07776&e_user_id=" + myId + "&e_type=20&view_mode=2&com_level=0"));
		}
		kifuMenu(2);
		press(AlertDialog.BUTTON_POSITIVE); // the first visit's help
		// The two consent questions come one after the other, in posting order: yes to ask-a, then
		// no to ask-b.
		assertTrue(press(AlertDialog.BUTTON_POSITIVE).endsWith("承諾しますか？"));
		assertTrue(press(AlertDialog.BUTTON_NEGATIVE).endsWith("承諾しますか？"));
		reach("list", 23, 4, 1500);
		// The server holds the answers: 1 for the accepted request and 2 for the refused one.
		assertTrue(post(PHP + "record_of_game.php", "ask-a", "mode=get_response").endsWith(",1"));
		assertTrue(post(PHP + "record_of_game.php", "ask-b", "mode=get_response").endsWith(",2"));
	}

	@Test
	public void aPlayerListEntryIsDeletedOnTheServer() throws Exception {
		name("rival-uid", "%E9%88%B4%E6%9C%A8");
		String uid = start();
		// The rival goes on the program's deny list on the server before the program opens it, so
		// the list shown comes from the server.
		assertEquals("1\n", post(PHP + "friend_list.php", uid, "flg=deny&no=0&friend_uid=rival-uid&friend_carrier=20"));
		kifuMenu(3);
		// The third kifu button opens the deny list at scene 11, state 40.
		reach("deny list", 11, 40, 1500);
		assertEquals("鈴木", Main.StringFromBytes(Main.sysDat.m_DenyList[0].list_name));
		host.tap(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 260);
		// The first row's dialog names the entry. Its negative button leads to deletion, which is
		// confirmed with yes and then acknowledged.
		assertTrue(press(AlertDialog.BUTTON_NEGATIVE).contains("鈴木"));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("削除しました", press(AlertDialog.BUTTON_POSITIVE));
		// The server's deny list now answers only "1", with no entries.
		assertEquals("1", post(PHP + "friend_list.php", uid, "flg=deny"));
		assertFalse(Main.sysDat.m_DenyList[0].list_flg);
	}

	@Test
	public void aSavedRecordIsPublishedAndListedForOthers() throws Exception {
		start();
		int[] kifu = new int[512];
		// Moves are encoded as in TaskGameTest.play, with the source in the low bits and the
		// destination from bit 8: 73 to 63, then 33 to 43.
		kifu[0] = 73 + (63 << 8);
		kifu[1] = 33 + (43 << 8);
		TaskMenu menu = (TaskMenu) host.task();
		// Stored straight into slot 0 without a game being played; it becomes the first row of my
		// records, at centre - 260.
		assertTrue(menu.m_ObjKifu.SaveKifuData(0, kifu, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 2, new byte[32], new byte[10], (byte) 0));
		kifuMenu(1);
		press(AlertDialog.BUTTON_POSITIVE); // the first visit's help
		reach("my records", 21, 1, 500);
		host.tap(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 260);
		press(AlertDialog.BUTTON_NEUTRAL); // 公開 (a game against the computer: no consent asked)
		assertEquals("棋譜を公開しました。", press(AlertDialog.BUTTON_POSITIVE));
		// opend is 1 after publishing, and a second publish of the same slot asks to overwrite.
		assertEquals(1, menu.m_ObjKifu.GetKifuParam(0).opend);
		// again: the server's record is overwritten
		host.tap(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 260);
		press(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(press(AlertDialog.BUTTON_POSITIVE).endsWith("上書きしますか？"));
		assertEquals("棋譜を公開しました。", press(AlertDialog.BUTTON_POSITIVE));
		// The list as another client reads it after both publishes.
		String list = post(PHP + "record_of_game.php", "other-uid", "mode=get_list&sort=0&offset=0&length=100");
		assertTrue(list, list.startsWith("1\n0,0,0,0\n1,") && list.endsWith(",2,0,0,0,0,"));
	}

	@Test
	public void singlePlayStaysBehindTheRefusedFreePlayCheck() {
		start();
		// The second main-menu button is single play; its sheet is state 302.
		host.tap(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 42 + 88);
		reach("multi-touch sheet", 1, 302, 300);
		host.tap(Main.sysDat.SCREEN_CENTER_X - 120, Main.sysDat.SCREEN_CENTER_Y + 260);
		assertTrue(press(AlertDialog.BUTTON_POSITIVE).contains("会員登録"));
		reach("back at the main menu", 1, 2, 300);
	}
}
