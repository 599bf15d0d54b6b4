/*
 * Exercises purchase flows on StartHost against the local GameServer. setUp waits until the menu
 * is idle and the background connection has finished, then checks the fresh user is a free member
 * on carrier 23. Each test taps a footer icon or a game button, drives the dialog that opens by
 * clicking its views, and reads the outcome from ItemManager, NewUserAuthManager, SystemDat or the
 * game's move count.
 */
package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.stub.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Purchases on the unpaid Play stand-in: a coin pack from the shop, the subscription from the
 * footer's registration choice (regist_select and its info dialog); and the coin item in a game.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * The footer row sits 369 below the screen centre of 400.
	 */
	private static final int FOOTER_Y = 400 + 369;
	private GameServer server;
	private StartHost host;

	@Before
	public void setUp() throws Exception {
		server = StartHost.startServer();
		host = new StartHost();	// a fresh install: no carrier stored, the start-up's own (23) is used
		assertTrue(host.until(() -> host.task() instanceof TaskMenu && host.task().m_nSceneTask == 1
				&& host.task().m_nState == 2 && host.main.CheckBackConnect(), 2000));
		assertTrue(SystemDat.m_bFreeMember);	// the stand-in's user is no member
		assertEquals(23, BsTableGamesAuth3.get().getCarrierID());
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(BsHostSetting.PROPERTY);
	}

	/** A footer icon of the non-member's five: REGIST, AVATAR, PRIZE, SHOP, OPTION. */
	private void footer(int i) {
		FooterView.lFooterTouchTime = 0;	// past the footer's one-second guard
		// Icons are 96 apart from 48: index 0 is at 48 and SHOP (3) at 336.
		host.tap(240 - 192 + 96 * i, FOOTER_Y);
	}

	/** The shop from the footer's SHOP icon: its catalogue from the stand-in, a coin pack bought. */
	@Test
	public void aCoinPackFromTheShopIsCancelledByTheUnpaidStoreAndGrantsNoCoin() throws Exception {
		ShopView shop = ShopView.get();
		footer(3);
		// State 2102 is the shop; WAIT means its catalogue has loaded.
		assertTrue(host.until(() -> host.task().m_nState == 2102 && shop.mTaskState == ShopView.TaskState.WAIT, 600));
		assertEquals(3, shop.shopItemList.size());	// the stand-in's three coin packs
		int coins = ItemManager.get().getItemInfoNum(PurchaseItemType.COIN);
		host.tap(240 + 95, 400 - 130 + 30 - 7);		// the first row's buy button
		// The store cancels the purchase, so the dialog reports the cancel; the coins are
		// unchanged and the task stays in the shop.
		assertEquals("アイテムを購入をキャンセルしました", shadowOf((AlertDialog) host.dialog()).getMessage().toString());
		assertEquals(coins, ItemManager.get().getItemInfoNum(PurchaseItemType.COIN));
		assertEquals(2102, host.task().m_nState);
	}

	@Test
	public void theSubscriptionFromTheRegistChoiceLeavesANonMember() {
		footer(0);
		Dialog regist = host.dialog();
		assertTrue(regist.isShowing());
		assertEquals(View.GONE, regist.findViewById(R.id.carrier_button_au).getVisibility());	// no carrier SIM
		regist.findViewById(R.id.googlewallet_button).performClick();
		// Thirty frames give the billing flow time to finish and close the dialog.
		for (int i = 0; i < 30; i++) {
			host.frame();
		}
		assertFalse(regist.isShowing());
		assertEquals(1, NewUserAuthManager.get().getGoogleBillingFinished());
		assertTrue(SystemDat.m_bFreeMember);
		// A new sign-in would have reset CheckBackConnect.
		assertTrue(host.main.CheckBackConnect());	// no new sign-in was started

		// the info button swaps in the info dialog, whose close button ends the choice
		footer(0);
		// The info button replaces the choice dialog, so host.dialog() after it returns the info
		// dialog.
		host.dialog().findViewById(R.id.info_button).performClick();
		Dialog info = host.dialog();
		assertEquals(View.GONE, info.findViewById(R.id.carrier_info).getVisibility());
		info.findViewById(R.id.closeInfoButton).performClick();
		assertFalse(info.isShowing());
	}

	/**
	 * The coin item in a game against the computer: its use dialog, refused to a user without coins;
	 * with the login bonus's coin, the engine plays the player's move.
	 */
	@Test
	public void theCoinItemInAGameGivesTheEnginesMoveForACoin() {
		Main.sysDat.m_GameOption.teai = 0;
		// Single play against the computer, with no handicap.
		Main.sysDat.changeGameModeType(Define.GAMEMODE_SINGLE);	// as TaskMenu_Single starts a game
		Main.sysDat.m_nTask = Define.TASK_GAME;
		host.main.V_MODE = Define.VMODE_GAME;
		host.main.V_MODE_STATE = 0;
		// The wait also needs m_bItemGet to be clear before the item button is tapped.
		assertTrue(host.until(() -> host.task() instanceof TaskGame && ((TaskGame) host.task()).m_nState == TaskGame.GAME_INPUT
				&& !((TaskGame) host.task()).m_bItemGet, 600));
		// The item button sits 150 right of centre on the game's button row.
		int x = 240 + 150, y = 400 + TaskGame.BTN_Y_OFFSET;
		host.tap(x, y);
		Dialog use = host.dialog();
		assertEquals("所持数: 0枚", ((TextView) use.findViewById(R.id.text_itemnum)).getText().toString());
		use.findViewById(R.id.item_noButton).performClick();
		assertFalse(use.isShowing());
		host.tap(x, y);
		// Confirming with no coins shows the no-coin alert and plays nothing, so tesu stays 0.
		host.dialog().findViewById(R.id.item_yesButton).performClick();
		assertTrue(host.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "コインがありません。".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())), 300));
		assertEquals(0, ((TaskGame) host.task()).m_GameObj.tesu);

		LoginBonusView.get().open();	// the day's bonus: one coin on the stand-in
		// The view's update is pumped until the bonus shows, and with it the coin.
		assertTrue(host.until(() -> {
			LoginBonusView.get().update(0, 0, -1);
			return LoginBonusView.get().isShown();
		}, 300));
		host.tap(x, y);
		host.dialog().findViewById(R.id.item_yesButton).performClick();
		// With the coin, confirming makes the engine play one move for the player and counts one
		// item use.
		assertTrue(host.until(() -> ((TaskGame) host.task()).m_GameObj.tesu >= 1, 1500));
		assertEquals(1, ((TaskGame) host.task()).m_GameObj.nUseItemBonanzaCount);
	}
}
