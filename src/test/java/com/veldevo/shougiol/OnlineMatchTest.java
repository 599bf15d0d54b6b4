/*
 * Checks one matching round trip with no game task: a fresh Online sends SetupMatching with
 * LIMITTIME 300 and no byoyomi, and host.until runs frames until GetMatchingStatus reports
 * OL_SUCCESS. The received profiles and rules are then read back. GetID gives this client's seat,
 * so the opponent's profile is at 1 - me.
 */
package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.stub.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Online.SetupMatching and GetMatchingStatus, as TaskMenu's auto-matching calls them, reach a match. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
	private GameServer server;

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(BsHostSetting.PROPERTY);
	}

	@Test
	public void aLonePlayerIsMatchedWithTheStandInOpponent() throws Exception {
		server = StartHost.startServer();
		// With no other client, the server seats its own player after 300.
		server.opponentDelayMs = 300;
		StartHost host = new StartHost();
		Online ol = new Online();
		byte[] name = new byte[33];
		Main.strcpy(name, "歩兵");
		assertTrue(ol.SetupMatching(name, new byte[0], "1+20000".getBytes(), "u7654321".getBytes(),
				"&FRIENDONLY=0&LIMITTIME=300&BYOU=0&CONDITIONFIX=1"));
		assertTrue(host.until(() -> ol.GetMatchingStatus() == Define.OL_SUCCESS, 3000));
		int me = ol.GetID();
		assertEquals("歩兵", Main.StringFromBytes(ol.m_RecvProf[me].name));
		assertEquals("STANDIN1", Main.StringFromBytes(ol.m_RecvProf[1 - me].name));
		assertEquals(300, ol.m_nRuleLimitTime[0]);
		assertEquals(0, ol.m_nRuleByou[0]);
		ol.Disconnect();
	}
}
