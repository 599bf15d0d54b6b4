/*
 * Tests the networking layer without the game task. startServer starts GameServer on a free port
 * and publishes it through BsHostSetting's property. login walks MyMmoData through connect,
 * session, world list and world login, polling GetMmoState while pumping Update. The tests then
 * drive lobby messages, a raw BsOnline matching session and plain HTTP calls to the web API. No
 * Robolectric runner is used, and await polls every 10 ms for up to 10 seconds.
 */
package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.stub.GameServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ValroVel.BsOnline;
import ValroVel.BsOnlineUtil;
import ValroVel.PLAYER_COUNT;

/** The lobby client, BsOnline and the web API against the stand-in server on loopback. */
public class OnlineStandInTest {
	private GameServer server;

	@Before
	public void startServer() throws IOException {
		// A free port is found by opening and closing a ServerSocket on port 0; another process
		// may take it before GameServer binds, so start is retried, and the seventh failure is
		// rethrown.
		for (int tries = 0; server == null; tries++) {
			int base;
			try (ServerSocket probe = new ServerSocket(0)) {
				base = probe.getLocalPort();
			}
			try {
				server = GameServer.start(base);
				// The property is set only after a successful start, so clients always read a port
				// that is bound.
				System.setProperty(BsHostSetting.PROPERTY, String.valueOf(base));
			} catch (IOException e) {
				if (tries > 5) {
					throw e;
				}
			}
		}
		// The opponent joins after 300, and resigns 50 after its turn comes.
		server.opponentDelayMs = 300;
		server.resignDelayMs = 50;
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty(BsHostSetting.PROPERTY);
	}

	/**
	 * The condition is checked before each pump, so one already true returns at once. pump must
	 * drive the client, as Update does, or nothing changes. The assert fails with the label once
	 * 10 seconds pass.
	 */
	private static void await(String what, BooleanSupplier done, Runnable pump) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out: " + what, System.currentTimeMillis() < end);
			pump.run();
			Thread.sleep(10);
		}
	}

	/** ConnectMmo's steps: connect, session, world list, login into world 1. */
	static MyMmoData login(String name) throws InterruptedException {
		MyMmoData m = new MyMmoData();
		m.RequestConnecting();
		// Each step waits for the state its request leads to: 3, then 6, 13 and 9.
		await("connected", () -> m.GetMmoState() == 3, m::Update);
		m.RequestSessionLogin();
		await("session", () -> m.GetMmoState() == 6, m::Update);
		m.RequestClientWorldList();
		await("world list", () -> m.GetMmoState() == 13, m::Update);
		// The server offers three worlds.
		assertEquals(3, m.GetWorldList().world_num);
		m.playerInfo[0].init();
		m.playerInfo[0].SetPlayerPos(1, 0, 0, 0);
		// The state is set back to 6, the post-session value, before the world login is asked for.
		m.SetMmoState(6);
		m.RequestWorldLogin(BsOnlineUtil.urlEncode(name).getBytes(), 1);
		await("world login", () -> m.GetMmoState() == 9, m::Update);
		return m;
	}

	/**
	 * Copies s into a zero-filled 32-byte buffer, the fixed name field size the lobby calls take.
	 */
	static byte[] sjis(String s) {
		byte[] b = new byte[32];
		Main.strcpy(b, s);
		return b;
	}

	@Test
	public void lobbyListsThePublishedTableAndAnswersItsWatchers() throws InterruptedException {
		// Each login takes the auth singleton's current uid, so it is changed before each client
		// logs in.
		BsTableGamesAuth3.get().setUID("hostuser");
		MyMmoData host = login("先手");
		int hostId = host.playerInfo[0].m_nPlayerId;
		// a GET_USERID sent before its addressee is in a world reaches it when it logs in
		host.RequestPlayerSendParamUID(sjis("UID=lobbyuser"), "GET_USERID=" + hostId + "#3#1#000000");
		BsTableGamesAuth3.get().setUID("lobbyuser");
		MyMmoData watcher = login("観客");
		byte[] card = new byte[64];
		await("held card", () -> watcher.Get_UserId(card), watcher::Update);
		// The card arrives unchanged: the host's id, then #3#1#000000.
		assertEquals(hostId + "#3#1#000000", Main.StringFromBytes(card));

		// a waiting table: rank condition 1, rival 0, handicap 2, side 1, time 6, byoyomi 1, message 7
		host.playerInfo[0].SetPlayerPos(2, hostId, 0, 0);
		host.RequestWorldUpdateParam(new int[] { 1, 0, 2, 1, 6, 1, 7, 0 }, sjis("先手"), 5, null, 0, 0, 0, 0, 0, 0,
				new boolean[] { true, false, true, false, false, false });
		await("published", () -> host.GetRespUpdateWParam() == 1, host::Update);
		host.SetAudienceTableId(42);

		watcher.RequestClientWorldAreaList();
		await("areas", () -> watcher.getMmoResponseFlg(1) == 1, watcher::Update);
		int[] counts = new int[8];
		// Counts are indexed by area id: the watcher is in area 1 and the host in area 2.
		for (PLAYER_COUNT c : watcher.GetAreaPlayerNum()) {
			counts[c.id] = c.count;
		}
		assertEquals(1, counts[1]);
		assertEquals(1, counts[2]);

		// Only players in areas 2, 3, 6 and 7 are listed; the host's waiting table is the one
		// found.
		watcher.RequestPlayerGetList("2,3,6,7".getBytes());
		await("tables", () -> watcher.getMmoResponseFlg(2) == 1, watcher::Update);
		assertEquals(1, watcher.GetTableCnt());
		// the lobby's table list decodes it (TaskMenu.MoveTableData, GetTableWPARAM)
		Main.mmoData = watcher;
		TaskMenu menu = new TaskMenu();
		menu.Make_Table();
		menu.MoveTableData();
		TABLEDATA t = menu.m_TableData[0];
		assertEquals(hostId, t.ID);
		assertEquals(1, t.status);
		// The decode takes param index 3 as teban and 0 as vsRank, then rival, teai, time and
		// secTime, with index 6 as roomMessage and the class from the update call.
		assertEquals("[1, 1, 0, 2, 6, 1, 5, 7]", java.util.Arrays.toString(new int[] { t.teban, t.vsRank, t.rival, t.teai,
				t.time, t.secTime, t.user[0].nClass, t.roomMessage }));
		assertEquals("先手", Main.StringFromBytes(t.user[0].name));
		assertEquals("[true, false, true, false, false, false]", java.util.Arrays.toString(t.user[0].bTitle));

		// watching: the table's owner answers AUDIENCE_ID with its table id
		watcher.ResetCheckState();
		// Both clients are pumped, since the host must process the request for the watcher to get
		// the answer.
		await("table id", () -> watcher.RequestPlayerSendParamTo(hostId, "AUDIENCE_ID") == 3,
				() -> { host.Update(); watcher.Update(); });
		assertEquals(42, watcher.GetTableId());
		watcher.RequestDisconnect();

		// the server going away: a world visit ends in "disconnected", a new connect in "error"
		server.stop();
		await("lost", () -> host.GetMmoState() == 10, host::Update);
		// The lost host's interrupt code is 5, and a fresh client's connect fails into state 11.
		assertEquals(5, host.GetInterrupt());
		MyMmoData late = new MyMmoData();
		late.RequestConnecting();
		await("refused", () -> late.GetMmoState() == 11, late::Update);
	}

	@Test
	public void aLonePlayerIsMatchedWithTheStandInWhoPlaysItsPartAndResigns() throws InterruptedException {
		BsTableGamesAuth3.get().setUID("u1234567");
		BsOnline ol = new BsOnline();
		assertTrue(ol.Connect());
		// Twelve bytes of client info, three ints at offsets 0, 4 and 8; the value at offset 4
		// comes back in both seats' info.
		byte[] cinfo = new byte[12];
		BsFile.intToByte(cinfo, 0, 3);
		BsFile.intToByte(cinfo, 4, 1500);
		BsFile.intToByte(cinfo, 8, 20);
		String extra = "UID=u1234567&FWS=TRUE&PID=0&CARRIER=ANDROID&SIM=0&FRIENDONLY=0&LIMITTIME=600&BYOU=1&CONDITIONFIX=0";
		ol.SetClientInfo("将棋王".toCharArray(), cinfo, 12, "1+20000".toCharArray(), extra.toCharArray());
		// Status 6 with a copyable order means the match order arrived.
		await("ORDER", () -> ol.GetStatus() == 6 && ol.IsCopyRecvOrder(), () -> { });

		String[] names = new String[2], rules = new String[2];
		for (int i = 0; i < 2; i++) {
			char[] name = new char[30], ez = new char[128];
			byte[] ci = new byte[12];
			// SetRecvOrder fills seat i's name, info and rule string; the buffers are zero-padded,
			// so the zeros are stripped.
			assertTrue(ol.SetRecvOrder(name, ci, 12, ez, i));
			names[i] = new String(name).replace("\0", "");
			rules[i] = new String(ez).replace("\0", "");
			assertEquals(1500, BsFile.byteToInt(ci, 4));
		}
		assertEquals("将棋王", names[0]);
		assertEquals("STANDIN1", names[1]);
		// The server rebuilds the rule string, moving BYOU, BASEBYOU and LIMITTIME before PID, so
		// only the prefix is checked.
		assertTrue(rules[0], rules[0].startsWith("UID=u1234567&FWS=TRUE&BYOU=1&BASEBYOU=0&LIMITTIME=600&PID="));
		assertTrue(rules[1], rules[1].startsWith("UID=BOT00001&"));
		assertEquals(0, ol.GetID());
		ol.SetMatchingSuccess();

		// host's part in the lobby: player card to the stand-in's uid, its card back, TABLE_ID acknowledged
		MyMmoData m = login("将棋王");
		m.RequestPlayerSendParamUID(sjis("UID=BOT00001"), "GET_USERID=" + m.playerInfo[0].m_nPlayerId + "#3#1#000000");
		byte[] card = new byte[64];
		await("opponent card", () -> m.Get_UserId(card), m::Update);
		String[] c = Main.split(Main.StringFromBytes(card), '#');
		// After the opponent's id, its card holds 0#0#000000.
		assertEquals("0#0#000000", c[1] + "#" + c[2] + "#" + c[3]);
		int opponent = Main.parseInt(c[0]);
		m.ResetCheckState();
		// The opponent's acknowledgement of TABLE_ID shows up as 3.
		await("TABLE_ID", () -> m.RequestPlayerSendParamTo(opponent, "TABLE_ID=7") == 3, m::Update);

		// the game: first move is ours; on its turn the stand-in resigns
		await("REQUEST_DATA", () -> ol.GetStatus() == 7, () -> { });
		byte[] move = new byte[8];
		BsFile.intToByte(move, 0, 5776);
		// The move goes in the first four bytes of an 8-byte buffer with the continue header.
		ol.SetSendEx(move, "200 NEXT=CONTINUE&DATA=".toCharArray(), 8);
		// Retire number 2 is seat 1, seats counting from 1 as in the game tests, so the server's
		// player resigned.
		await("RETIRE", () -> ol.GetRetireNum() == 2, () -> { });
		ol.Disconnect();
		m.RequestDisconnect();
	}

	/**
	 * With a body, setDoOutput makes HttpURLConnection send a POST; without one it is a GET. The
	 * whole reply is read as UTF-8, and an error status makes getInputStream throw.
	 */
	private static String http(String url, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(BsHostSetting.url(url)).openConnection();
		if (body != null) {
			c.setDoOutput(true);
			try (OutputStream os = c.getOutputStream()) {
				os.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		c.getInputStream().transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void webApiGivesUserIdsTablesAndTheirMoves() throws IOException {
		// BsHostSetting.url maps this base onto the local server.
		String php = "https://game-portal.example/android/php/games/shougiol/";
		String ids = http(php + "get_user_id.php?uid=u1234567&fromapp=shougi", "e_uid=BOT00001&e_type=20");
		// Fields are status, then two ids.
		String[] f = Main.split(ids, ',');
		assertEquals("1", f[0]);
		// Asking again returns the same ids, and asking from the other side swaps fields 1 and 2,
		// so a pair's ids are stable and symmetric.
		assertEquals(ids, http(php + "get_user_id.php?uid=u1234567&fromapp=shougi", "e_uid=BOT00001&e_type=20"));
		assertEquals("1," + f[2] + "," + f[1], http(php + "get_user_id.php?uid=BOT00001&fromapp=shougi", "e_uid=u1234567&e_type=20"));

		String[] start = Main.split(http(php + "start_automatch.php?uid=u1234567&m_name=a&v_name=b&vs=BOT00001&v_type=20&teban=0&teai=0&mode=2", null), '\n');
		assertEquals("1", start[0]);
		String table = start[1];
		// Two five-digit moves are stored; the reply is 1, then 2.
		assertEquals("1\n2", http(php + "update.php?uid=u1234567&id=" + table + "&turn=0&kifu=0577606354", null));
		String[] read = Main.split(http(php + "read.php?uid=x&id=" + table + "&turn=1&fromapp=shougi", null), '\n');
		// Reading from turn 1 gives status, table id, two 1 fields, and only the move at index 1.
		assertEquals("[1, " + table + ", 1, 1, 06354]", java.util.Arrays.toString(read));
		// An unknown table gives status 0.
		assertEquals("0", Main.split(http(php + "read.php?uid=x&id=999&turn=0&fromapp=shougi", null), '\n')[0]);
	}
}
