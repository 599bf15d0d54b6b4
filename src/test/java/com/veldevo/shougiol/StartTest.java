/*
 * Tests start-up against a GameServer started fresh for each test in setUp. tearDown stops it and
 * clears the host and log properties, so no test leaks them into the next. Each test builds a
 * StartHost and uses until to run frames until the program reaches the wanted task or dialog. It
 * then checks flags, the recorded draw calls or the dialog's views.
 */
package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.crashlytics.android.Crashlytics;
import com.veldevo.BsSDK.Rectangle;

import com.veldevo.BsSDK.BsGLStub;
import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.stub.GameServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start job: the activity starts, its start-up connection goes through the stand-in server,
 * and its task reaches the main menu (the crash reporter has the user, a logging user's log is
 * uploaded); with no server, a message and a menu that still answers; the carrier 21 user's ad.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private GameServer server;

	@Before
	public void setUp() throws Exception {
		server = StartHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(BsHostSetting.PROPERTY);
		System.clearProperty(GameServer.LOGS);
	}

	@Test
	public void theProgramStartsIntoTheMainMenuWithItsButtonsAndFooter() throws Exception {
		// The logs property names a temporary directory where the server keeps uploaded logs.
		System.setProperty(GameServer.LOGS, Files.createTempDirectory("logs").toString());	// the log check names the user
		StartHost host = new StartHost();
		// Waits up to 2000 frames for a TaskMenu in scene 1, state 2, with the start-up connection
		// done.
		assertTrue("main menu waits for a touch", host.until(() -> host.task() instanceof TaskMenu
				&& host.task().m_nSceneTask == 1 && host.task().m_nState == 2 && host.main.CheckBackConnect(), 2000));
		String uid = BsTableGamesAuth3.get().getUID();
		assertEquals(uid, Crashlytics.userIdentifier);
		// The upload lands under the user's id, so the file's length turns non-zero once it
		// arrives.
		assertTrue("log.txt uploaded", host.until(() -> new File(System.getProperty(GameServer.LOGS), uid + "/log.txt").length() > 0, 500));
		// One more frame, so the recorder holds a full frame of the menu.
		host.frame();
		assertEquals(Define.VMODE_MENU, host.main.V_MODE);
		assertEquals(0.0f, Main.sysDat.m_FadeAlpha, 0.0f);
		// the four buttons: page 2's frame and page 3's label, centred at 88 px steps
		Rectangle frame = Main.TextureInfo[223];
		int buttons = 0;
		for (int i = 0; i < 4; i++) {
			// Button i is expected centred at SCREEN_CENTER_Y - 42 + 88 * i, so for i from 0 to 3
			// the offsets are -42, 46, 134 and 222. Each must be sized like texture rectangle 223.
			if (drawnAt(host.gl, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 42 + 88 * i, frame.w, frame.h)) {
				buttons++;
			}
		}
		assertEquals(4, buttons);
		// the footer's icons along the bottom, from its own page
		assertNotNull(Main.image[Main.SLOT_FOOTER]);
		// bind gives the texture name that the footer image uses, to match against each
		// primitive's texture.
		int footerPage = Main.image[Main.SLOT_FOOTER].bind(host.gl.gl());
		int icons = 0;
		for (BsGLStub.Prim p : host.gl.prims()) {
			// Only primitives whose top lies within 140 px of the screen's bottom count as footer
			// icons.
			if (p.texture == footerPage && p.bounds().top >= Main.sysDat.SCREEN_HEIGHT - 140) {
				icons++;
			}
		}
		assertTrue("footer drawn: " + icons, icons >= 5);
	}

	/** With no server, a member of an earlier run is no member (no start-up reply says so). */
	@Test
	public void withNoServerSinglePlayTellsTheCommunicationErrorAndTheMenuAnswersATouch() {
		// The server is stopped before the host starts, so the program's first connection fails.
		server.stop();
		// The flag is static, so a value left by an earlier test in the same process would
		// otherwise carry over.
		SystemDat.m_bFreeMember = false;	// as a member's earlier run left it
		StartHost host = new StartHost();
		assertTrue("main menu after the failed connection", host.until(() -> host.task() instanceof TaskMenu
				&& host.task().m_nSceneTask == 1 && host.task().m_nState == 2 && host.main.m_bRetryAuth, 2000));
		assertTrue(SystemDat.m_bFreeMember);	// the non-member's footer
		assertEquals(0, Main.m_nAuthResult);
		// Taps the second button, at SCREEN_CENTER_Y + 46.
		host.tap(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 42 + 88);
		assertTrue("a message", host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 500));
		assertTrue(shadowOf((AlertDialog) host.dialog()).getMessage().toString().startsWith("通信エラーです。"));
		assertEquals(2, host.main.V_BACKCON_STATE);	// tried again once, and left failed
		host.click(AlertDialog.BUTTON_POSITIVE);
		assertTrue("back at the menu", host.until(() -> host.task().m_nState == 2, 100));
		// Taps the third button, at SCREEN_CENTER_Y + 134.
		host.tap(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 42 + 88 * 2);
		assertTrue("the kifu menu", host.until(() -> host.task().m_nSceneTask == 6, 300));
	}

	@Test
	public void aSmartPassUserOffWifiIsShownTheCarriersAdDialog() {
		// The carrier value is written to the preferences before the host starts, so the program
		// reads it at start-up.
		RuntimeEnvironment.getApplication().getSharedPreferences("BsTableGamesAuth3", Context.MODE_PRIVATE)
				.edit().putInt("carrier", 21).commit();
		StartHost host = new StartHost();
		assertTrue("a dialog", host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 2000));
		Dialog ad = ShadowDialog.getLatestDialog();
		TableLayout apps = ad.findViewById(R.id.appTable);
		// The dialog's table must hold three app cells across its first two rows.
		assertEquals(3, ((TableRow) apps.getChildAt(0)).getChildCount() + ((TableRow) apps.getChildAt(1)).getChildCount());
	}

	private static boolean drawnAt(BsGLStub gl, int cx, int cy, int w, int h) {
		for (BsGLStub.Prim p : gl.prims()) {
			RectF b = p.bounds();
			// Untextured primitives are skipped. Centre and size may each differ by 1 px, which
			// absorbs rounding of scaled coordinates.
			if (p.texture != 0 && Math.abs(b.centerX() - cx) <= 1 && Math.abs(b.centerY() - cy) <= 1
					&& Math.abs(b.width() - w) <= 1 && Math.abs(b.height() - h) <= 1) {
				return true;
			}
		}
		return false;
	}
}
