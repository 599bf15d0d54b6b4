package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.stub.GameServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game task online, entered as TaskMenu leaves things: a match against the stand-in opponent
 * (moves over the game socket and to update.php), the computer game a found match interrupts,
 * a player's lobby client telling a watcher the table, and a watcher from the records menu's lobby
 * (read.php); the opponent gone and the clock run out.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameTest {
	private static final String RULES = "&FRIENDONLY=0&LIMITTIME=300&BYOU=0&CONDITIONFIX=1";
	private GameServer server;
	private StartHost host;

	@Before
	public void setUp() throws Exception {
		server = StartHost.startServer();
		server.opponentDelayMs = 300;
		server.resignDelayMs = 300;
		host = new StartHost();
		assertTrue(host.until(() -> host.task() instanceof TaskMenu && host.task().m_nState == 2, 900));
		Main.sysDat.changeGameModeType(Define.GAMEMODE_ON_FREE);
	}

	@After
	public void tearDown() {
		Main.sysDat.m_Online.Disconnect();
		server.stop();
		System.clearProperty(BsHostSetting.PROPERTY);
	}

	private static boolean setup(Online ol, String name) {
		byte[] n = new byte[33];
		Main.strcpy(n, name);
		// the program's own connection logs in with the app's uid, as TaskMenu.Lifegame_Matching does
		String uid = ol == Main.sysDat.m_Online ? BsTableGamesAuth3.get().getUID() : "u" + name;
		return ol.SetupMatching(n, new byte[0], "1+20000".getBytes(), uid.getBytes(), RULES);
	}

	/** A GET of the web API by another client; the reply's lines. */
	private static String[] get(Url url, String query) throws IOException {
		try (InputStream in = new URL(BsHostSetting.url(url.Get() + query)).openStream()) {
			return Main.split(new String(in.readAllBytes(), StandardCharsets.UTF_8), '\n');
		}
	}

	/** The match as TaskMenu's OnlineBattle leaves it (SetFreeRule, the table id), then its state 121. */
	private TaskGame enterMatch() throws IOException {
		assertTrue(host.until(() -> Main.sysDat.m_Online.GetMatchingStatus() == Define.OL_SUCCESS, 3000));
		((TaskMenu) host.task()).SetFreeRule();
		Main.sysDat.m_PlayerData[0].nTableId = Main.parseInt(get(Url.GameStart, "?uid=u1&mode=2")[1]);
		Main.sysDat.m_bOnline = true;
		return enter();
	}

	private TaskGame enter() {
		Main.sysDat.m_nTask = Define.TASK_GAME;
		host.main.V_MODE = Define.VMODE_GAME;
		host.main.V_MODE_STATE = 0;
		assertTrue(host.until(() -> host.task() instanceof TaskGame && game().m_nState > TaskGame.GAME_TURN, 600));
		return game();
	}

	private TaskGame game() {
		return (TaskGame) host.task();
	}

	private String endMessage() {
		assertTrue(host.until(() -> game().m_nState == TaskGame.GAME_END, 3000));
		host.frame();
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	private void tapCell(int c) {
		host.tap(Main.sysDat.SCREEN_CENTER_X - 255 + 51 * (c % 10), Main.sysDat.SCREEN_CENTER_Y - 25 + 56 * (c / 10 - 6) + 5);
	}

	@Test
	public void aMatchIsPlayedToTheOpponentsResignationReportedAndLeftForTheMenu() throws IOException {
		assertTrue(setup(Main.sysDat.m_Online, "歩兵"));
		int wins = Main.sysDat.m_PlayerData[0].nOnMatch[Define.WIN];
		// the rank points before the match, as OnlineBattle's state 7 keeps them
		String rank = "?uid=" + BsTableGamesAuth3.get().getUID() + "&type=7";
		Main.sysDat.m_nRankPointBefore = Main.parseInt(Main.split(get(Url.OnlineRanking, rank)[1], ',')[1]);
		TaskGame g = enterMatch();
		assertEquals(TaskGame.GAME_INPUT, g.m_nState);		// the first waiter moves first
		assertEquals(300000, g.m_nClock[0]);
		tapCell(ShogiRuleTest.sq(7, 7));
		tapCell(ShogiRuleTest.sq(7, 6));
		assertEquals(TaskGame.GAME_ONLINE_WAIT, g.m_nState);
		// the stand-in resigns on receiving the move
		assertTrue(endMessage().contains("投了\nあなたの勝ちです。"));
		assertEquals(wins + 1, Main.sysDat.m_PlayerData[0].nOnMatch[Define.WIN]);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// the result: the rank points the stand-in now gives for the win, beside those before
		assertTrue(host.until(() -> game().m_nState == TaskGame.GAME_RANK_SHOW, 900));
		int after = Main.parseInt(Main.split(get(Url.OnlineRanking, rank)[1], ',')[1]);
		assertTrue(after > Main.sysDat.m_nRankPointBefore);
		assertEquals(after, g.m_nRankPoint);
		host.frame();
		host.tap(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y);
		assertTrue(host.until(() -> host.task() instanceof TaskMenu && host.task().m_nSceneTask == 25, 900));
		assertEquals(0, Main.sysDat.m_Online.GetOnlineStatusParam());
		String[] read = get(Url.GameRead, "?uid=u2&id=" + Main.sysDat.m_PlayerData[0].nTableId + "&turn=0");
		assertEquals("1", read[3]);
		assertEquals(ShogiRuleTest.mv(7, 7, 7, 6), Main.parseInt(read[4]));
		// back on the main menu, the play record shows the new rank points
		assertTrue(host.until(() -> host.task().m_nState == 2, 300));
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.until(() -> host.task().m_nSceneTask == 1 && host.task().m_nState == 2, 3000));
		host.tap(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 42 + 88 * 3);
		assertTrue(host.until(() -> host.main.V_MODE == Define.VMODE_QUERY_RECORD, 300));
		host.frame();
		assertEquals(after, (int) ReflectionHelpers.getField(RankingView.get(), "rankPoint"));
		host.tap(240, 400);

		// the next match, with no time but a second of byoyomi: the stand-in moves first and its clock runs out
		server.resignDelayMs = 60000;
		Main.sysDat.changeGameModeType(Define.GAMEMODE_ON_FREE);
		assertTrue(setup(Main.sysDat.m_Online, "歩兵"));
		assertTrue(host.until(() -> Main.sysDat.m_Online.GetMatchingStatus() == Define.OL_SUCCESS, 3000));
		Main.sysDat.m_Online.m_nRuleLimitTime[0] = 0;
		Main.sysDat.m_Online.m_nRuleBaseByou[0] = 1;
		g = enterMatch();
		assertEquals(1, g.m_nPlayer);
		String m = endMessage();
		assertTrue(m, m.contains("時間切れ 後手の勝ち") && m.contains("あなたの勝ち"));
	}

	@Test
	public void twoPlayersExchangeMovesAndAResignationReachesTheOther() throws IOException {
		server.opponentDelayMs = 60000;
		Online other = new Online();
		assertTrue(setup(Main.sysDat.m_Online, "歩兵"));
		assertTrue(setup(other, "香車"));
		assertTrue(host.until(() -> other.GetMatchingStatus() == Define.OL_SUCCESS, 3000));
		TaskGame g = enterMatch();
		int[] d = new int[4];
		if (g.m_nPlayer == 1) {
			assertEquals(TaskGame.GAME_ONLINE_WAIT, g.m_nState);
			assertTrue(host.until(() -> other.GetStatus() == 7, 900));	// REQUEST_DATA
			other.SendDataContinue(ShogiRuleTest.mv(7, 7, 7, 6), "1", 300);
			assertTrue(host.until(() -> g.m_nState == TaskGame.GAME_INPUT, 900));
		}
		int mv = g.m_nPlayer == 0 ? ShogiRuleTest.mv(7, 7, 7, 6) : ShogiRuleTest.mv(3, 3, 3, 4);
		g.PlayMove(mv);
		assertTrue(host.until(() -> other.RecvData(d), 900));
		assertEquals(mv, d[0]);
		// the other asks whether this player is still there, as its lobby does once ready, and then replies
		other.SendComeBackCheck();
		other.SendDataContinue(g.m_nPlayer == 0 ? ShogiRuleTest.mv(3, 3, 3, 4) : ShogiRuleTest.mv(2, 7, 2, 6), "3", 300);
		assertTrue(host.until(() -> g.m_nState == TaskGame.GAME_INPUT, 900));
		assertEquals(g.m_nPlayer + 2, g.m_GameObj.tesu);
		host.key(KeyEvent.KEYCODE_BACK);
		host.frame();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(endMessage().contains("あなたの負けです"));
		assertTrue(host.until(() -> other.GetStatus() == 11, 900));		// RETIRE
		assertEquals(g.m_nPlayer + 1, other.m_pBsOnline.GetRetireNum());
		other.Disconnect();
	}

	@Test
	public void aMoveMissedInTheBackgroundIsResentAndTheOpponentGoneEndsTheMatch() throws IOException {
		server.opponentDelayMs = 60000;
		Online other = new Online();
		assertTrue(setup(Main.sysDat.m_Online, "歩兵"));
		assertTrue(setup(other, "香車"));
		assertTrue(host.until(() -> other.GetMatchingStatus() == Define.OL_SUCCESS, 3000));
		TaskGame g = enterMatch();
		if (g.m_nPlayer == 0) {
			g.PlayMove(ShogiRuleTest.mv(7, 7, 7, 6));
		}
		assertTrue(host.until(() -> g.m_nState == TaskGame.GAME_ONLINE_WAIT, 900));
		int tesu = g.m_GameObj.tesu, mv = g.m_nPlayer == 0 ? ShogiRuleTest.mv(3, 3, 3, 4) : ShogiRuleTest.mv(7, 7, 7, 6);
		// back from the background, the game asks for the newest move and plays the one it missed
		host.main.onResume();
		assertTrue(host.until(other::RecvReconnectNewest, 900));
		other.SendResultMessage("" + mv, tesu + 1);
		assertTrue(host.until(() -> g.m_nState == TaskGame.GAME_INPUT, 900));
		assertEquals(mv, g.m_GameObj.kifu[tesu]);
		// and the other way: the opponent back from the background gets the last move again
		other.SendReconnectNewest();
		String[] rep = new String[1];
		assertTrue(host.until(() -> (rep[0] = other.RecvMessageResultEx(null)) != null, 900));
		assertTrue(rep[0], rep[0].startsWith(mv + "+" + (tesu + 1)));
		// then the opponent is gone
		other.Disconnect();
		Main.sysDat.m_Online.m_pBsOnline.SetSend("POLLING".getBytes(), 7);		// the 45-second poll
		String m = endMessage();
		assertTrue(m, m.contains("途中終了"));
	}

	@Test
	public void theComputerGameWhileWaitingEndsWhenTheMatchIsFound() {
		server.opponentDelayMs = 2500;
		assertTrue(setup(Main.sysDat.m_Online, "歩兵"));
		// VsPrepare's state 54
		Main.sysDat.m_GameOption.difficulty = 0;
		Main.sysDat.m_GameOption.player = 0;
		Main.sysDat.m_GameOption.teai = 0;
		Main.sysDat.m_bOnline = false;
		Main.sysDat.m_bWaitCpu = true;
		TaskGame g = enter();
		assertEquals(TaskGame.GAME_INPUT, g.m_nState);
		assertEquals(Define.OL_CONNECT, Main.sysDat.m_Online.GetOnlineStatusParam());
		assertTrue(host.until(() -> host.task() instanceof TaskMenu && host.task().m_nSceneTask == 8, 3000));
		assertEquals(Define.RETURN_FREE_VS, g.m_nReturn);
		assertFalse(Main.sysDat.m_bWaitCpu);
		assertTrue(Main.sysDat.m_bOnline);
	}

	@Test
	public void aWatcherWithoutANamePicksALiveTableInTheLobbyAndSeesItsMovesThenANewOne() throws Exception {
		// two players in a match, as OnlineBattle leaves them: the host's table (Move_Area: area 6 at
		// its own id, both names) in the lobby, its id from start_automatch.php, two moves reported
		MyMmoData first = OnlineStandInTest.login("歩兵");
		int owner = first.playerInfo[0].m_nPlayerId, id = Main.parseInt(get(Url.GameStart, "?uid=u1&mode=2")[1]);
		first.playerInfo[0].SetPlayerPos(6, owner, 0, 0);
		first.RequestWorldUpdateParam(new int[8], OnlineStandInTest.sjis("歩兵"), 1, OnlineStandInTest.sjis("香車"), 1,
				0, 0, 0, 0, 0, null, null, 20, 20);
		first.SetAudienceTableId(id);
		int m1 = ShogiRuleTest.mv(7, 7, 7, 6), m2 = ShogiRuleTest.mv(3, 3, 3, 4), m3 = ShogiRuleTest.mv(2, 7, 2, 6);
		assertEquals("1", get(Url.GameUpdate, "?uid=u1&id=" + id + "&turn=0&kifu=" + String.format("%05d%05d", m1, m2))[0]);

		// the watcher, a user without a name: records menu, its first button (watch live games), the lobby
		assertEquals("", Main.StringFromBytes(Main.sysDat.m_PlayerData[0].szName));
		host.tap(240, 400 - 42 + 88 * 2);
		assertTrue(host.until(() -> host.task().m_nSceneTask == 6 && ((TaskMenu) host.task()).m_nSubMenuState == 3, 600));
		host.tap(240, 400 - 160);
		assertTrue(host.until(() -> host.task().m_nSceneTask == 9 && host.task().m_nState == 4, 1500));
		host.tap(240, 400 - 162);		// the first table, in play
		assertTrue(host.until(() -> host.task().m_nState == 60 && host.task().m_nSubState == 101, 300));
		host.tap(240, 400 + 130);		// watch; the host's lobby client answers with the table id
		assertTrue(host.until(() -> { first.Update(); return host.task() instanceof TaskGame
				&& game().m_nState == TaskGame.GAME_REPLAY; }, 1500));
		TaskGame g = game();
		assertEquals(Define.GAMEMODE_ON_AUDIENCE, g.m_nMode);
		assertEquals(2, g.m_GameObj.tesu);
		assertEquals(m2, g.m_GameObj.kifu[1]);
		assertEquals("1", get(Url.GameUpdate, "?uid=u2&id=" + id + "&turn=2&kifu=" + String.format("%05d", m3))[0]);
		assertTrue(host.until(() -> g.m_GameObj.tesu == 3, 3000));
		assertEquals(m3, g.m_GameObj.kifu[2]);
		assertFalse("no result while the game goes on", host.gl.prims().stream().anyMatch(p -> Math.abs(p.bounds().centerY()
				- (Main.sysDat.SCREEN_CENTER_Y - 330)) <= 1 && Math.round(p.bounds().height()) == 28));
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.until(() -> host.task() instanceof TaskMenu && host.task().m_nSceneTask == 9, 900));
		first.RequestDisconnect();
	}

	@Test
	public void aPlayerInAMatchAnswersAWatchersAskForTheTable() throws Exception {
		server.resignDelayMs = 60000;
		// in the lobby as ConnectMmo leaves it; Get_TableId gives the table to watchers
		Main.mmoData = OnlineStandInTest.login("歩兵");
		int owner = Main.mmoData.playerInfo[0].m_nPlayerId;
		assertTrue(setup(Main.sysDat.m_Online, "歩兵"));
		enterMatch();
		Main.mmoData.SetAudienceTableId(Main.sysDat.m_PlayerData[0].nTableId);
		MyMmoData watcher = OnlineStandInTest.login("観客");
		assertTrue(host.until(() -> { watcher.Update(); return watcher.RequestPlayerSendParamTo(owner, "AUDIENCE_ID") == 3; }, 900));
		assertEquals(Main.sysDat.m_PlayerData[0].nTableId, watcher.GetTableId());
		watcher.RequestDisconnect();
	}
}
