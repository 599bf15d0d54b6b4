/*
 * Checks three parts of BaseTaskObj: its scene bookkeeping and fade, its networked
 * GetConnectResult, and its save file. ChangeScene is exercised by setting the scene, state and
 * substate fields directly and checking what it resets or keeps. GetConnectResult runs against a
 * loopback HttpServer whose port goes into BsHostSetting.PROPERTY, and it is polled because the
 * request completes in the background. The save test reaches the options dialog through the menu
 * so that its OK writes the file, then swaps in a fresh SystemDat and reads the file back with
 * Load.
 */
package com.veldevo.shougiol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;
import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.BsSDK.BsHttp;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task base: its scene machine, GetConnectResult's replies and error codes, the save data. */
@RunWith(RobolectricTestRunner.class)
public class BaseTaskObjTest {
	/**
	 * Created by serve. tearDown stops it and clears the port property so a later test does not
	 * aim at a stopped server.
	 */
	private HttpServer server;
	/**
	 * Every counted request in arrival order, as path, raw query and body. Its size also selects
	 * which reply is sent.
	 */
	private final List<String> requests = new ArrayList<String>();

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
		System.clearProperty(BsHostSetting.PROPERTY);
	}

	@Test
	public void aNewSceneStartsAtStateZeroAndANewStateAtSubStateZeroUnlessKeptOnce() {
		// A fresh SystemDat, since the fade writes its alpha into Main.sysDat.
		Main.sysDat = new SystemDat();
		BaseTaskObj t = new BaseTaskObj();
		t.m_nSceneTask = 6;
		t.m_nState = 7;
		t.m_nSubState = 3;
		t.ChangeScene();
		assertEquals(6, t.m_nOldTask);
		assertEquals(0, t.m_nPrevTask);
		assertEquals(0, t.m_nState);
		assertEquals(0, t.m_nSubState);

		t.m_nState = 20;
		t.m_nSubState = 11;
		// With m_bSubStateClear false the substate survives one change only. The next change, made
		// with the flag left alone, resets the substate again.
		t.m_bSubStateClear = false;
		t.ChangeScene();
		assertEquals(11, t.m_nSubState);
		t.m_nState = 21;
		t.ChangeScene();
		assertEquals("kept once only", 0, t.m_nSubState);

		// With m_bStateClear false, m_nState also survives exactly one change, and the change to
		// scene 2 resets it. This change also records the scene that was current before it, 6, as
		// m_nPrevTask.
		t.m_bStateClear = false;
		t.m_nSceneTask = 1;
		t.m_nState = 1;
		t.ChangeScene();
		assertEquals(1, t.m_nState);
		assertEquals(6, t.m_nPrevTask);
		t.m_nSceneTask = 2;
		t.ChangeScene();
		assertEquals(0, t.m_nState);

		// a fade out takes 20 frames at speed 5 and is done only on the last; fading in undoes it
		int frames = 1;
		// frames starts at 1 because the call that finally returns true is counted too.
		while (!t.Set_Fade(0, 5.0f)) {
			frames++;
		}
		assertEquals(20, frames);
		assertEquals(1.0f, Main.sysDat.m_FadeAlpha, 0.0f);
		// Mode 1 fades back in from full alpha, so it cannot be finished on its first call.
		assertFalse(t.Set_Fade(1, 5.0f));
	}

	/** A web server answering each path from the replies given, type by type. */
	private void serve(final String... replies) throws Exception {
		// Port 0 lets the system choose a free port. The chosen port is published through
		// BsHostSetting.PROPERTY once the server has started, so the app's requests land here.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			if (ex.getRequestURI().getPath().endsWith("log_create_check.php")) {
				// the start-up's log-user check is no part of these
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			String q = ex.getRequestURI().getRawQuery();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			requests.add(ex.getRequestURI().getPath() + "?" + q + " " + body);
			// Request n gets reply n, and any request past the end repeats the last reply. For
			// example, with 8 replies the 9th request receives the 8th.
			String reply = replies[Math.min(requests.size(), replies.length) - 1];
			// A reply written as HTTP followed by a status sends that status with length -1, that
			// is, with no body. For example, HTTP500 gives status 500 and nothing else.
			int code = reply.startsWith("HTTP") ? Integer.parseInt(reply.substring(4)) : 200;
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(code, code == 200 ? out.length : -1);
			if (code == 200) {
				try (OutputStream os = ex.getResponseBody()) {
					os.write(out);
				}
			}
			ex.close();
		});
		server.start();
		System.setProperty(BsHostSetting.PROPERTY, String.valueOf(server.getAddress().getPort()));
	}

	/**
	 * GetConnectResult returns CON_NONE while its request runs. It is therefore called up to 500
	 * times 5 ms apart, about 2.5 s, and -1 is returned if no other result arrives.
	 */
	private static int poll(BaseTaskObj t, String arg, int type) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			int ret = t.GetConnectResult(arg, type);
			if (ret != Define.CON_NONE) {
				return ret;
			}
			Thread.sleep(5);
		}
		return -1;
	}

	@Test
	public void getConnectResultParsesEachReplyTypeAndMapsFailuresToItsCodes() throws Exception {
		// The replies are taken in the order of the calls below, one per call. The start-up's log
		// check is answered with 404 and not counted, so the indexes stay aligned. A leading 1 is
		// read as success, 8 as already done, and 2 as a refusal with its message on the next
		// line.
		serve("1\n1200,345,7,a,b,c,d,e,f,g,h,i",
				"1\n0,U1,uid-a,%E5%90%8D,12,3,4,5\n3,U4,uid-d,b,1,0,0,0",
				"1\n1000010002",
				"1\n2,1,0,1\n0,ME,1,me,x,3,20240102030405,80,0,0,1,9,40\n1,U2,2,%E7%9B%B8,y,5,20240203000000,60,1,0,0,2,30",
				"8",
				"2\nもう一度",
				"HTTP500",
				"1\n5");
		// Provides host.main, whose m_bCancelConnect flag the cancel case raises.
		StartHost host = new StartHost();
		BaseTaskObj t = new BaseTaskObj();

		// 7: ranking fields into m_Buf, the URL's own query kept and the type appended
		assertEquals(Define.CON_OK, poll(t, Url.OnlineRanking.Get() + "?uid=u1&", 7));
		assertEquals("1200", t.m_Buf[0]);
		assertEquals("i", t.m_Buf[11]);
		assertTrue(requests.get(0), requests.get(0).startsWith("/android/php/games/shougiol/rate_automatch.php?uid=u1&type=7"));

		// 11: a POST to the friend list script fills the 16 entries
		t.m_bSetPost = true;
		assertEquals(Define.CON_OK, poll(t, "flg=friend", 11));
		assertTrue(requests.get(1), requests.get(1).contains("friend_list.php?uid=") && requests.get(1).endsWith(" flg=friend"));
		VSLIST[] list = Main.sysDat.m_FriendList;
		// The list always has 16 entries. Slots the reply did not name keep list_flg false, and
		// each named line lands in the slot given by its first field, here 0 and 3.
		assertEquals(16, list.length);
		assertTrue(list[0].list_flg);
		assertEquals("名", Main.StringFromBytes(list[0].list_name));
		assertEquals(12, list[0].list_rank);
		assertFalse(list[1].list_flg);
		assertEquals(3, list[3].list_no);
		assertEquals("uid-d", Main.StringFromBytes(list[3].list_uid));

		// 17: the moves, and the length the caller checks the move count against
		t.m_bSetPost = true;
		assertEquals(Define.CON_OK, poll(t, "mode=get&e_user_id=U2&e_type=1", 17));
		assertEquals("1000010002", t.m_Buf[0]);
		// The second field is a length: two subtracted and the rest divided by five gives the move
		// count the caller checks, here 2.
		assertEquals(2, (Main.parseInt(t.m_Buf[1]) - 2) / 5);

		// 18: everyone's records, entry 0 my own
		t.m_bSetPost = true;
		assertEquals(Define.CON_OK, poll(t, "mode=get_list&sort=0&offset=0&length=100", 18));
		EVERYKIFU k = Main.sysDat.m_KifuList;
		// The first data line carries the page count and the open and value flags. nListCnt is 1
		// although two records came back, entry 0 being the player's own.
		assertEquals(2, k.nPageMax);
		assertTrue(k.bOpend);
		assertFalse(k.bValue);
		assertEquals(80, k.pListData[0].tesu);
		assertEquals(2024, k.pListData[0].date.wYear);
		assertEquals("相", Main.StringFromBytes(k.pListData[1].name));
		assertEquals(1, k.nListCnt);

		// the status line: 8 already done, other refused with its message
		t.m_bSetPost = true;
		assertEquals(Define.CON_UPDATED, poll(t, "e_user_id=U2&e_type=1&value=3", 22));
		t.m_bSetPost = true;
		assertEquals(Define.CON_NG, poll(t, "mode=get_response", 21));
		assertEquals("もう一度", t.m_ErrMessage);
		// no usable reply: a communication error
		assertEquals(Define.CON_ERR, poll(t, Url.CupInfo.Get() + "?uid=u1&fromapp=shougi", 14));
		// the user's cancel while a request runs
		assertEquals(Define.CON_NONE, t.GetConnectResult(Url.OfflineRanking.Get() + "?uid=u1&", 6));
		host.main.m_bCancelConnect = true;
		assertEquals(Define.CON_CLEAR, t.GetConnectResult("", 6));
		assertFalse(host.main.m_bCancelConnect);
		// Cancels the background request so it does not outlive the test.
		BsHttp.get().cancel();
	}

	@Test
	public void saveWritesTheSaveDataThatLoadReadsBack() throws Exception {
		// Every request the menu sends while starting gets the reply 0.
		serve("0");
		StartHost host = new StartHost();
		SystemDat s = Main.sysDat;
		s.m_Option.m_gMusicFlg = false;
		s.m_GameOption.difficulty = 3;
		s.m_GameOption.RoomOption[7] = 9;
		Main.strcpy(s.m_PlayerData[0].szName, "棋士");
		s.m_PlayerData[0].nOnMatch[3] = 21;
		s.m_VsData[1].nPid = 777;
		s.m_GameData.m_bCupGet[5] = true;
		s.m_nKomaMode = 0;
		s.m_bFirstHelp[11] = true;
		s.m_nOwnRecord[2] = 44;
		s.m_nHandedness = 1;
		SystemDat.m_strMessageFor94 = "message";
		SystemDat.m_PrizeAutoShowFlag = 2;
		host.main.MyUID = "uid-1";
		// the volume set in the options dialog from the main menu footer's last icon, OPTION; its OK saves
		assertTrue(host.until(() -> host.task() instanceof TaskMenu && host.task().m_nState == 2, 2000));
		FooterView.lFooterTouchTime = 0;	// past the footer's one-second guard
		// x 430 falls on the fifth footer icon, OPTION, whose centre the menu tests place at 240 -
		// 192 + 96 × 4 = 432.
		host.tap(430, 400 + 369);
		((SeekBar) host.dialog().findViewById(R.id.volume_seek_bar)).setProgress(2);
		host.click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("in force (ChangeSound)", 2, s.m_SoundManager.GetVolume());
		// The file is exactly SAVEDATA.GetSize() bytes long, so the save is a fixed-size record.
		assertEquals(SAVEDATA.GetSize(), new File(s.m_Context.getFilesDir(), BaseTaskObj.SAVE_FILE).length());

		// A fresh SystemDat and reset statics make every value checked below come from the file.
		// Only the Context is carried over, so Load finds the same files directory.
		Main.sysDat = new SystemDat();
		Main.sysDat.m_Context = s.m_Context;
		SystemDat.m_strMessageFor94 = "";
		SystemDat.m_PrizeAutoShowFlag = 1;
		host.main.MyUID = "";
		assertTrue(BaseTaskObj.Load());
		SystemDat r = Main.sysDat;
		assertEquals(2, r.m_Option.volume);
		assertFalse(r.m_Option.m_gMusicFlg);
		assertEquals(3, r.m_GameOption.difficulty);
		assertEquals(9, r.m_GameOption.RoomOption[7]);
		assertEquals("棋士", Main.StringFromBytes(r.m_PlayerData[0].szName));
		assertEquals(21, r.m_PlayerData[0].nOnMatch[3]);
		assertEquals(777, r.m_VsData[1].nPid);
		assertTrue(r.m_GameData.m_bCupGet[5]);
		assertEquals(0, r.m_nKomaMode);
		assertTrue(r.m_bFirstHelp[11]);
		// Only index 2 was set, so the other entries read back as 0.
		assertArrayEquals(new int[] { 0, 0, 44 }, r.m_nOwnRecord);
		assertEquals(1, r.m_nHandedness);
		assertEquals("message", SystemDat.m_strMessageFor94);
		assertEquals(2, SystemDat.m_PrizeAutoShowFlag);
		assertEquals("uid-1", host.main.MyUID);
		// a restart keeps the saved volume, not Main's default 3
		new StartHost();
		assertEquals(2, Main.sysDat.m_SoundManager.GetVolume());
	}
}
