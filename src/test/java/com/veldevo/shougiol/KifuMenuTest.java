/*
 * Walks the main menu into the player's saved records against a GameServer started through
 * StartHost. A record saved with the menu's Kifu appears in the list, and its slot dialog shows
 * the opponent and the result. Replaying it runs TaskGame in play-kifu mode, where each tap
 * advances one move of the notation bar. Deleting it through two confirmations leaves the kifu
 * file empty. host.until steps frames until the menu or game reaches the expected scene and state.
 */
package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.stub.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My saved records (kifu menu button 1): the list, a record's replay with its notation, its deletion. */
@RunWith(RobolectricTestRunner.class)
public class KifuMenuTest {
	private GameServer server;
	private StartHost host;

	@Before
	public void setUp() throws Exception {
		server = StartHost.startServer();
		host = new StartHost();
		// Waits up to 900 frames for scene 1, state 2: the main menu ready for taps.
		assertTrue(host.until(() -> host.task() instanceof TaskMenu && host.task().m_nSceneTask == 1 && host.task().m_nState == 2, 900));
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(BsHostSetting.PROPERTY);
	}

	private TaskMenu menu() {
		return (TaskMenu) host.task();
	}

	private boolean listShown() {
		// Scene 21, state 1 is the records list ready for input.
		return host.until(() -> host.task() instanceof TaskMenu && menu().m_nSceneTask == 21 && menu().m_nState == 1, 600);
	}

	/** Taps slot 0 of the list and returns its dialog's text. */
	private String tapFirstSlot() {
		host.tap(240, 400 - 260);
		return shadowOf(host.dialog()).getMessage().toString();
	}

	@Test
	public void aSavedRecordIsListedReplayedWithItsNotationAndDeleted() {
		// into kifu.dat as the game task saves it, through the menu's Kifu (it read the file at start):
		// ▲7六歩 △3四歩 ▲2二角成 △同銀 ▲4五角打, won by mate
		int[] kifu = new int[Define.KIFU_MAX];
		int[] moves = { ShogiRuleTest.mv(7, 7, 7, 6), ShogiRuleTest.mv(3, 3, 3, 4), ShogiRuleTest.mv(8, 8, 2, 2) | ShogiRule.PROMOTE,
				ShogiRuleTest.mv(3, 1, 2, 2), ShogiRuleTest.drop(ShogiRule.KA, 4, 5) };
		System.arraycopy(moves, 0, kifu, 0, moves.length);
		byte[] name = new byte[32];
		Main.strcpy(name, "COM Lv2");
		// Slot 0 is the slot tapFirstSlot opens, and the name saved here is the opponent its
		// dialog shows.
		assertTrue(menu().m_ObjKifu.SaveKifuData(0, kifu, (byte) 0, (byte) 0, (byte) 0, (byte) 2, (byte) 2, name, new byte[10], (byte) 0));

		host.tap(240, 400 - 42 + 88 * 2);		// main menu: the records
		assertTrue(host.until(() -> menu().m_nSceneTask == 6 && menu().m_nSubMenuState == 3, 600));
		host.tap(240, 400 - 160 + 130);		// my records
		assertTrue(host.until(() -> menu().m_nSubMenuState == 12, 300));	// first-time help
		host.click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(listShown());
		assertEquals("対局相手：COM Lv2\n棋譜：5手目　先手　詰み", tapFirstSlot());

		// replay: the game task in game mode 3, the bar's notation move by move
		host.click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(host.until(() -> host.task() instanceof TaskGame && ((TaskGame) host.task()).m_nState == TaskGame.GAME_REPLAY, 600));
		assertEquals(Define.GAMEMODE_PLAYKIFU, Main.sysDat.m_Gamemode_Type);
		TaskGame game = (TaskGame) host.task();
		String[] bar = new String[5];
		for (int i = 0; i < 5; i++) {
			// Each tap on the button row advances the replay by one move, and the bar text is read
			// after every tap.
			host.tap(240, 400 + TaskGame.BTN_Y_OFFSET);
			bar[i] = Main.StringFromBytes(game.m_ObjKifu.GetKifuMojiData_bar(game.m_GameObj));
		}
		// Move 4, a recapture on the same square, is shown in the bar with its square, 2二, rather
		// than 同.
		assertEquals("[  1手目　先手7六歩 ,   2手目　後手3四歩 ,   3手目　先手2二角成 ,   4手目　後手2二銀 ,   5手目　先手4五角打 ]",
				java.util.Arrays.toString(bar));
		byte[] result = new byte[64];
		game.m_ObjKifu.PutResult(game.m_GameObj, result);
		assertEquals("5手まで 先手の勝ち", Main.StringFromBytes(result));
		// The button 150 to the right ends the replay and returns to the list.
		host.tap(240 + 150, 400 + TaskGame.BTN_Y_OFFSET);
		assertTrue(listShown());

		// delete, confirmed: kifu.dat no longer holds it
		tapFirstSlot();
		// In the slot dialog, the negative button asks to delete the record instead of replaying
		// it.
		host.click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("削除しますか？", shadowOf(host.dialog()).getMessage().toString());
		host.click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("削除しました", shadowOf(host.dialog()).getMessage().toString());
		// A new Kifu reads kifu.dat on Init, so GetKifuExist checks the file and not the menu's
		// copy.
		Kifu saved = new Kifu();
		saved.Init();
		assertFalse(saved.GetKifuExist());
	}
}
