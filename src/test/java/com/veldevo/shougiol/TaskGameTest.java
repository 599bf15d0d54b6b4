package com.veldevo.shougiol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.RectF;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsGLStub;
import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.BsSDK.Point;
import com.veldevo.BsSDK.Rectangle;
import com.veldevo.stub.GameServer;

import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game task from the menu's task switch: a game against the engine stand-in, its resume, its replay, its count in the record. */
@RunWith(RobolectricTestRunner.class)
public class TaskGameTest {
	/**
	 * Score per piece kind, indexed by the low four bits of a board value. choose counts a capture
	 * at 100 times its entry and a piece left hanging at 10 times. Example: taking a piece whose
	 * low bits are 5 adds 100 * VALUE[5] = 600.
	 */
	private static final int[] VALUE = { 1, 6, 3, 6, 4, 6, 5, 6, 6, 0, 8, 10, 10, 12, 0 };
	private GameServer server;
	private StartHost host;

	@Before
	public void setUp() throws Exception {
		// The server starts before the host, so the program's start-up connection finds it.
		server = StartHost.startServer();
		host = new StartHost();
		// Waits up to 900 frames for the main menu (scene 1, state 2). The options are set after
		// this, once start-up has run, so the test's values are the ones in force.
		assertTrue(host.until(() -> host.task() instanceof TaskMenu && host.task().m_nSceneTask == 1 && host.task().m_nState == 2, 900));
		Main.sysDat.m_GameOption.difficulty = 0;
		Main.sysDat.m_GameOption.player = 0;
		Main.sysDat.m_GameOption.teai = 0;
	}

	@After
	public void tearDown() {
		server.stop();
		// System properties live for the whole JVM, so the host setting is removed here rather
		// than left to the next test.
		System.clearProperty(BsHostSetting.PROPERTY);
	}

	/** What the menu does to start the game task in a game mode (TaskMenu_Single state 20, Kifumenu_Play). */
	private TaskGame enter(int type) {
		Main.sysDat.changeGameModeType(type);
		Main.sysDat.m_nTask = Define.TASK_GAME;
		host.main.V_MODE = Define.VMODE_GAME;
		host.main.V_MODE_STATE = 0;
		// Waits up to 600 frames. A game mode lands in GAME_INPUT and a record replay in
		// GAME_REPLAY; anything else fails the assert.
		assertTrue(host.until(() -> host.task() instanceof TaskGame
				&& (game().m_nState == TaskGame.GAME_INPUT || game().m_nState == TaskGame.GAME_REPLAY), 600));
		return game();
	}

	private TaskGame game() {
		// Throws ClassCastException once the task has left the game, so an early return to the
		// menu fails the test.
		return (TaskGame) host.task();
	}

	private boolean backInMenu(int scene) {
		// The tests pass 3 after a single game and 21 after a replay from my records.
		return host.until(() -> host.task() instanceof TaskMenu && host.task().m_nSceneTask == scene, 900);
	}

	/** Taps board cell c (the player is sente, so the board is seen as stored). */
	private void tapCell(int c) {
		// Columns are 51 px apart from c % 10, and rows are 56 px apart from c / 10, with row 6 on
		// the centre line. Example: c = 55 gives (centre, centre - 76); c = 77 gives (centre +
		// 102, centre + 36).
		host.tap(Main.sysDat.SCREEN_CENTER_X - 255 + 51 * (c % 10), Main.sysDat.SCREEN_CENTER_Y - 25 + 56 * (c / 10 - 6) + 5);
	}

	/** Makes mv by touch: the piece (or the piece in hand), its cell, the promotion answer; then waits for the engine. */
	private void play(int mv) {
		// The low seven bits are the source. Values up to 8 are a piece in hand, whose button sits
		// at SELF_OKI_KOMA_POS[src - 1]; larger values are a board cell.
		int src = mv & 0x7F;
		if (src <= 8) {
			Point p = Define.SELF_OKI_KOMA_POS.get(src - 1);
			host.tap(Main.sysDat.SCREEN_CENTER_X + p.x, Main.sysDat.SCREEN_CENTER_Y + p.y);
		} else {
			tapCell(src);
		}
		// Bits 8 to 14 are the destination. For example, 73 + (63 << 8) moves from 73 to 63.
		tapCell((mv >> 8) & 0x7F);
		// Only when the game has stopped in GAME_NARI is there a promotion question; the PROMOTE
		// bit of mv answers it yes or no.
		if (game().m_nState == TaskGame.GAME_NARI) {
			host.click((mv & ShogiRule.PROMOTE) != 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
		}
		// Returns once the engine has answered (back in GAME_INPUT) or the game has ended,
		// allowing 600 frames for the reply.
		assertTrue(host.until(() -> game().m_nState == TaskGame.GAME_INPUT || game().m_nState == TaskGame.GAME_END, 600));
	}

	/** The player's choice: a mate, else the dearest capture, a check, a promotion, the most advanced square. */
	private static int choose(BANMEN b) {
		int[] moves = new int[600];
		// GenMoves fills moves for side 0, the player, and returns the count. With no legal move,
		// n is 0 and the method returns 0.
		int n = ShogiRule.GenMoves(b, 0, moves, true), best = 0, bestScore = Integer.MIN_VALUE;
		BANMEN c = new BANMEN();
		for (int i = 0; i < n; i++) {
			// s starts at -dst / 10, so a lower row scores higher: dst 43 gives -4, dst 73 gives
			// -7. The captured value is read from b before the move is made.
			int dst = (moves[i] >> 8) & 0x7F, cap = b.ban[dst], s = -dst / 10;
			// Each move is tried on a copy, so b stays as the game holds it.
			c.Copy(b);
			ShogiRule.DoMove(c, 0, moves[i]);
			// A mate of side 1 outweighs every other term put together.
			s += ShogiRule.IsMate(c, 1) ? 1000000 : 0;
			s += cap != 0 ? 100 * VALUE[cap & 0xF] : 0;
			s += ShogiRule.InCheck(c, 1) ? 30 : 0;
			s += (moves[i] & ShogiRule.PROMOTE) != 0 ? 20 : 0;
			// A piece left on a cell that side 1 attacks and side 0 no longer defends costs 10
			// times its value, so a capture that hangs the capturer scores lower.
			s -= ShogiRule.Attacked(c.ban, dst, 1) && !ShogiRule.Attacked(c.ban, dst, 0) ? 10 * VALUE[c.ban[dst] & 0xF] : 0;
			// The comparison is strict, so on a tie the first generated move is kept.
			if (s > bestScore) {
				bestScore = s;
				best = moves[i];
			}
		}
		return best;
	}

	/** At how many places the last frame drew sprite r from the page in image slot. */
	private int drawn(int slot, Rectangle r) {
		// bind returns the texture name of the image page on the stub GL, which is the value each
		// Prim records in texture.
		int page = Main.image[slot].bind(host.gl.gl());
		HashSet<RectF> places = new HashSet<>();
		for (BsGLStub.Prim p : host.gl.prims()) {
			RectF t = p.texBounds();
			// A prim matches when its texel box, rounded, is exactly the sprite rectangle r.
			if (p.texture == page && t != null && Math.round(t.left) == r.x && Math.round(t.top) == r.y
					&& Math.round(t.width()) == r.w && Math.round(t.height()) == r.h) {
				// A set of screen boxes, so a sprite drawn twice at one place counts once; RectF
				// compares its four coordinates.
				places.add(p.bounds());
			}
		}
		return places.size();
	}

	@Test
	public void aLostAndAWonGameShowInTheSetupScreenAndThePlayRecordAndOutliveARestart() {
		// a game resigned, a game won by mate, neither record saved
		enter(Define.GAMEMODE_SINGLE);
		// The button left of centre resigns. The first dialog confirms the resignation and the
		// second declines saving the record.
		host.tap(Main.sysDat.SCREEN_CENTER_X - 150, Main.sysDat.SCREEN_CENTER_Y + TaskGame.BTN_Y_OFFSET);
		host.click(DialogInterface.BUTTON_POSITIVE);
		host.click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(backInMenu(3));
		TaskGame g = enter(Define.GAMEMODE_SINGLE);
		// Allows at most 100 player moves; the loop stops when the state leaves GAME_INPUT.
		for (int i = 0; i < 100 && g.m_nState == TaskGame.GAME_INPUT; i++) {
			play(choose(g.m_GameObj.banmen));
		}
		host.click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(backInMenu(3));

		// the setup screen, open for input: 1 win, 1 loss, 0 draws in the digits of the menu page
		Rectangle[] t = Main.TextureInfo;
		// Polls up to 300 frames, because the digits show only after menu state 4 has drawn.
		assertTrue(host.until(() -> host.task().m_nState == 4 && drawn(3, t[Define.IMG_ID_TRNUM1]) == 2
				&& drawn(3, t[Define.IMG_ID_TRNUM0]) == 1, 300));

		// back to the main menu; that Back key doesn't close the play record (4th button), which
		// shows both rows' labels and the practice row's 1 win, 1 loss beside 0 draws and the online 0s
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.until(() -> host.task().m_nSceneTask == 1 && host.task().m_nState == 2, 300));
		// Main-menu buttons sit 88 px apart from centre - 42; index 3 is the fourth button.
		host.tap(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 42 + 88 * 3);
		assertTrue(host.until(() -> host.main.V_MODE == Define.VMODE_QUERY_RECORD, 300));
		// Runs 20 frames unconditionally, so the next assert shows the record view stays open
		// rather than merely opening.
		host.until(() -> false, 20);
		assertEquals(Define.VMODE_QUERY_RECORD, host.main.V_MODE);
		Rectangle[] r = Main.BattleResultInfo;
		// Expected place counts for BattleResultInfo sprites 0 to 7, in that order.
		int[] expected = { 1, 1, 2, 2, 2, 4, 2, 0 };
		for (int i = 0; i < expected.length; i++) {
			assertEquals("sprite " + i, expected[i], drawn(Main.SLOT_RANKING, r[i]));
		}
		host.tap(240, 400);
		assertTrue(host.until(() -> host.main.V_MODE == Define.VMODE_MENU, 100));

		// the count is in the save data the program loads at its next start
		host = new StartHost();
		assertArrayEquals(new int[] { 1, 1, 0 }, Main.sysDat.m_nOwnRecord);
	}

	@Test
	public void aGameIsPlayedByTouchToMateSavedAndReplayedForwardAndBack() {
		TaskGame g = enter(Define.GAMEMODE_SINGLE);
		for (int i = 0; i < 100 && g.m_nState == TaskGame.GAME_INPUT; i++) {
			play(choose(g.m_GameObj.banmen));
		}
		// The loop must end by mate within 100 moves, not by reaching the limit.
		assertEquals(TaskGame.GAME_END, g.m_nState);
		assertTrue(ShogiRule.IsMate(g.m_GameObj.banmen, 1));
		assertTrue(shadowOf(host.dialog()).getMessage().toString().contains("手まで 先手の勝ち"));
		int tesu = g.m_GameObj.tesu;
		// Copied, so later changes to the game's array don't alter the expected moves.
		int[] kifu = g.m_GameObj.kifu.clone();
		assertEquals(ShogiRuleTest.mv(1, 3, 1, 4), kifu[1]);	// the engine's first answer, -1314FU
		BANMEN last = new BANMEN();
		// The final board, compared below with the replay's last position.
		last.Copy(g.m_GameObj.banmen);

		// the record is saved into slot 3 of kifu.dat; the finished game is no longer resumable
		host.click(DialogInterface.BUTTON_POSITIVE);
		// Item 2 is the third slot, which the Kifu calls below read back as index 2.
		shadowOf(host.dialog()).clickOnItem(2);
		assertTrue(backInMenu(3));
		Kifu saved = new Kifu();
		saved.Init();
		// Slot 2 holds as many moves as the game had, with the same last move and result 2.
		assertEquals(tesu, saved.GetNowKifuMax(2));
		assertEquals(kifu[tesu - 1], saved.GetKifuParam(2).kifu[tesu - 1]);
		assertEquals(2, saved.GetKifuParam(2).result);
		saved.LoadAutoKifuData();
		assertFalse(saved.GetAutoKifuExist());

		// replayed from my records: to the end and one back, then back to the list
		Main.sysDat.m_nKifuNum = 2;
		g = enter(Define.GAMEMODE_PLAYKIFU);
		int x = Main.sysDat.SCREEN_CENTER_X, y = Main.sysDat.SCREEN_CENTER_Y + TaskGame.BTN_Y_OFFSET;
		// tesu + 1 taps on the forward button, one more than the moves, to show that the replay
		// stops at the last move.
		for (int i = 0; i <= tesu; i++) {
			host.tap(x, y);
		}
		assertEquals(tesu, g.m_GameObj.tesu);
		assertEquals(0, BANMEN.Comp(last, g.m_GameObj.banmen));
		// The left button steps one move back; the right one leaves the replay for the list (scene
		// 21).
		host.tap(x - 150, y);
		assertEquals(tesu - 1, g.m_GameObj.tesu);
		host.tap(x + 150, y);
		assertTrue(backInMenu(21));

		// and as a record viewed in everyone's records, handed back to their list (91)
		Main.sysDat.m_AudienceKifu.kifu = saved.GetKifuParam(2).kifu;
		g = enter(Define.GAMEMODE_PLAYDLKIFU);
		host.tap(x, y);
		assertEquals(1, g.m_GameObj.tesu);
		assertEquals(kifu[0], g.m_GameObj.kifu[0]);
		host.key(KeyEvent.KEYCODE_BACK);
		// Back from this replay sets RETURN_EVERY_KIFU as the return target and goes to the menu.
		assertTrue(host.until(() -> Main.sysDat.m_nTaskRtn == Define.RETURN_EVERY_KIFU && host.main.V_MODE == Define.VMODE_MENU, 200));
	}

	@Test
	public void anInterruptedGameResumesFromItsAutosaveAndEndsInResignation() {
		Main.sysDat.m_GameOption.teai = 2;		// bishop off: the computer, the handicap giver, moves first
		TaskGame g = enter(Define.GAMEMODE_SINGLE);
		// tesu is 1 when input opens because one move has already been made, and cell sq(2, 2)
		// starts empty under this handicap.
		assertEquals(1, g.m_GameObj.tesu);
		assertEquals(0, g.m_GameObj.banmen.ban[ShogiRuleTest.sq(2, 2)]);
		play(choose(g.m_GameObj.banmen));
		// The player's move plus the engine's answer makes tesu 3.
		assertEquals(3, g.m_GameObj.tesu);
		int[] kifu = g.m_GameObj.kifu.clone();

		// suspended, then resumed from the main menu: the single-play button, the multi-touch sheet, 続きから
		host.key(KeyEvent.KEYCODE_BACK);
		// Back, then yes, suspends the game into its autosave.
		host.click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(host.until(() -> host.task() instanceof TaskMenu && host.task().m_nSceneTask == 1 && host.task().m_nState == 2, 900));
		// teai is reset to 0 before resuming, so the asserts below show that teai comes from the
		// autosave and not from the options.
		Main.sysDat.m_GameOption.teai = 0;
		// centre + 46 is the second main-menu button (centre - 42 + 88 * 1).
		host.tap(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 46);
		assertTrue(host.until(() -> host.task().m_nState == 302, 300));
		host.tap(Main.sysDat.SCREEN_CENTER_X - 120, Main.sysDat.SCREEN_CENTER_Y + 260);
		// State 201 holds the resume question; yes opens the game in GAMEMODE_CONTINUE.
		assertTrue(host.until(() -> host.task().m_nState == 201, 300));
		assertTrue(shadowOf(host.dialog()).getMessage().toString().startsWith("中断したデータが存在します"));
		host.click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(host.until(() -> host.task() instanceof TaskGame && game().m_nState == TaskGame.GAME_INPUT, 900));
		g = game();
		assertEquals(Define.GAMEMODE_CONTINUE, g.m_nMode);
		assertEquals(3, g.m_GameObj.tesu);
		assertEquals(2, g.m_GameObj.teai);
		assertEquals(kifu[2], g.m_GameObj.kifu[2]);
		assertEquals(0, g.m_GameObj.banmen.ban[ShogiRuleTest.sq(2, 2)]);

		// a tap on an empty cell moves nothing; the player resigns and doesn't save
		tapCell(ShogiRuleTest.sq(5, 5));
		// The first tap lands on an empty cell and selects nothing, so the second tap moves
		// nothing and tesu stays 3.
		tapCell(ShogiRuleTest.sq(5, 4));
		assertEquals(3, g.m_GameObj.tesu);
		host.tap(Main.sysDat.SCREEN_CENTER_X - 150, Main.sysDat.SCREEN_CENTER_Y + TaskGame.BTN_Y_OFFSET);
		host.click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(TaskGame.GAME_END, g.m_nState);
		// The game ends with detail result 1 before the save question is answered.
		assertEquals(1, g.m_GameObj.m_nDetailResult);
		host.click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(backInMenu(3));
		Kifu saved = new Kifu();
		saved.Init();
		// Neither a saved record nor an autosave remains.
		assertFalse(saved.GetKifuExist());
		saved.LoadAutoKifuData();
		assertFalse(saved.GetAutoKifuExist());
	}
}
