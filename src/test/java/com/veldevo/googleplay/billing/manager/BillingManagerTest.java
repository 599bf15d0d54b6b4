/*
 * Exercises the BillingManager singleton with InAppBillingService bound to a Robolectric activity
 * and a loopback HttpServer as the item server. The server records every request body and replies
 * with whatever status and body the test last set, so each case changes those two fields before a
 * call. Work is posted to a main-looper Handler, so each call is followed by idle before its
 * listener results are checked; the listener writes every outcome into results as a string.
 */
package com.veldevo.googleplay.billing.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.sun.net.httpserver.HttpServer;
import com.veldevo.googleplay.billing.data.BillingReceipt;
import com.veldevo.googleplay.billing.listener.BillingHelperStartupListener;
import com.veldevo.googleplay.billing.listener.BillingResultListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** BillingManager on the unpaid Play stand-in, and its two handlers on real HttpClient replies. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
	private static final String KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";	// NewUserAuthConfig's placeholder

	private Activity activity;
	private BillingManager bm;
	/**
	 * Gives the test the store's side: adding purchases and listing what is still owned.
	 */
	private InAppBillingService store;
	private HttpServer server;
	/**
	 * Reply status and body for the next request; the handler reads them when a request arrives.
	 */
	private int status;
	private String body = "";
	private final List<String> requests = new ArrayList<>();
	private final List<String> results = new ArrayList<>();

	private final BillingResultListener listener = new BillingResultListener() {
		// A null receipt is recorded as "completed null".
		public void onCompleted(BillingReceipt r) { results.add("completed " + (r == null ? null : r.getProductId())); }
		public void onFailed() { results.add("failed"); }
		public void onCanceled() { results.add("canceled"); }
		public void onNeedRestore() { results.add("needRestore"); }
	};

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		store = InAppBillingService.bind(activity);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			try (InputStream in = ex.getRequestBody()) {
				requests.add(new String(in.readAllBytes(), "UTF-8"));
			}
			byte[] b = body.getBytes("UTF-8");
			ex.sendResponseHeaders(status, b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		});
		server.start();
		bm = BillingManager.get();
		// Null note URL and null listener here; tests that need them call initialize again.
		bm.initialize(activity, new Handler(Looper.getMainLooper()), KEY, "shogi_price_500", null, null);
		// The request assertions tie these arguments to uid "UID1", carrier 23 and app_id 7, with
		// url() as the endpoint.
		bm.setConsumableUserInfo("UID1", 23, 7, url());
		// Runs the setup that initialize posted.
		idle();
	}

	@After
	public void tearDown() {
		// Released so no state carries into the next test's initialize.
		bm.release();
		server.stop(0);
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/android/ps/item/purchase";
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean owned(String token) {
		// A purchase still listed means it was not consumed.
		return store.getPurchases(activity.getPackageName(), "inapp")
				.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST).toString().contains(token);
	}

	/** The server's reply to a consumable purchase: only 200 with ret 1 or 2 grants (and consumes) it. */
	@Test
	public void purchasePostedToTheServerIsGrantedOnlyOnRet1Or2() throws Exception {
		// Each row: reply status, reply body, expected listener result, and whether the item is
		// granted.
		Object[][] cases = {
			{200, "{\"ret\":1,\"user_item\":[{\"item_id\":1,\"num\":5}]}", "completed coin_100", true},
			{200, "{\"ret\":2}", "completed coin_100", true},
			{200, "{\"ret\":3}", "needRestore", false},
			{200, "{\"user_item\":[]}", "needRestore", false},
			{500, "{\"ret\":1}", "needRestore", false},
		};
		for (Object[] c : cases) {
			// A new purchase per case, so one case's consumption cannot hide another's; p[0] is
			// the purchase data and p[1] the value passed as its signature.
			String[] p = store.addPurchase(activity.getPackageName(), "coin_100", "inapp", "UID1");
			String token = new JSONObject(p[0]).getString("purchaseToken");
			status = (Integer) c[0];
			body = (String) c[1];
			results.clear();
			requests.clear();
			bm.requestAddItem(new BillingReceipt(p[0], p[1]), listener);
			idle();
			assertEquals(body, c[2], results.get(0));
			// Granted means consumed, so the token must no longer be listed.
			assertEquals(body, !(Boolean) c[3], owned(token));
			// Any 200 reply keeps its body as the message; a 500 leaves it null.
			assertEquals(body, (Boolean) c[3] ? body : status == 200 ? body : null, bm.getConsumableMessage());
			// The body is json= followed by the URL-encoded request object.
			JSONObject sent = new JSONObject(URLDecoder.decode(requests.get(0).substring("json=".length()), "UTF-8"));
			assertEquals("UID1", sent.getString("uid"));
			assertEquals(7, sent.getInt("app_id"));
			assertEquals(23, sent.getInt("carrier"));
			assertEquals("coin_100", sent.getString("product_code"));
			// The receipt field is itself JSON, holding the purchase data as signed_data.
			assertEquals(p[0], new JSONObject(sent.getString("receipt")).getString("signed_data"));
		}
		// a reply that is not JSON clears the kept message
		status = 200;
		body = "<html>";
		results.clear();
		// Built inline with an empty second argument; only the outcome and the kept message matter
		// here.
		bm.requestAddItem(new BillingReceipt(store.addPurchase(activity.getPackageName(), "coin_100", "inapp", "")[0], ""), listener);
		idle();
		assertEquals("needRestore", results.get(0));
		assertNull(bm.getConsumableMessage());
	}

	/** The note fetched at start-up arrives URL-encoded and is shown decoded; a note without "message" keeps the last one. */
	@Test
	public void serverNoteIsUrlDecodedAndShown() throws Exception {
		status = 200;
		body = "{\"message\":\"%E5%B0%86%E6%A3%8B+%E3%81%AE%E3%81%8A%E7%9F%A5%E3%82%89%E3%81%9B\"}";
		// This time a note URL is given, so initialize fetches the note.
		bm.initialize(activity, new Handler(Looper.getMainLooper()), KEY, "shogi_price_500", url(), null);
		// The fetch runs over real HTTP outside the looper, so this waits up to 200 x 20 ms,
		// idling each time, for the dialog.
		for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		// Percent escapes are decoded and '+' becomes a space.
		assertEquals("将棋 のお知らせ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		body = "{}";
		// A reply without "message" returns the note kept from before.
		assertEquals("将棋 のお知らせ", bm.requestServerMessage());
		status = 404;
		// A 404 reply gives null.
		assertNull(bm.requestServerMessage());
	}

	/** Unpaid: no subscription, a buy ends cancelled and grants nothing; a purchase the key can't verify counts for nothing. */
	@Test
	public void unpaidStoreGrantsNothing() {
		final List<String> startup = new ArrayList<>();
		// A subscription purchase is on record before start-up.
		store.addPurchase(activity.getPackageName(), "shogi_price_500", "subs", "UID1");
		bm.initialize(activity, new Handler(Looper.getMainLooper()), KEY, "shogi_price_500", null, new BillingHelperStartupListener() {
			public void onSubscriptionState(int state, long purchaseTime) { startup.add("state " + state); }
			public void onIabHelperSetupFinished() { startup.add("setup"); }
		});
		idle();
		// Setup is reported before the state, and the state is -1 despite the purchase on record.
		assertEquals("[setup, state -1]", startup.toString());
		assertTrue(bm.isSubscriptionsSupported());
		assertFalse(bm.isSubscriptionItemPurchased());
		assertNull(bm.getReceiptData());

		assertTrue(bm.requestBuy(PurchaseType.Consumable, "coin_500", listener, "UID1"));
		// A second buy while the first still waits for the looper is refused.
		assertFalse(bm.requestBuy(PurchaseType.Consumable, "coin_500", listener, "UID1"));	// still in progress
		idle();
		assertEquals("[canceled]", results.toString());
		assertTrue(bm.requestBuy(PurchaseType.Subscription, "shogi_price_500", listener));
		idle();
		assertEquals("[canceled, canceled]", results.toString());
		assertFalse(bm.isSubscriptionItemPurchased());

		results.clear();
		store.addPurchase(activity.getPackageName(), "coin_500", "inapp", "UID1");
		// Restores with an owned consumable on the store.
		bm.requestRestoreTransaction(url(), listener);
		idle();
		assertEquals("[failed]", results.toString());
		// It fails without sending anything to the server, and no message is kept.
		assertTrue(requests.isEmpty());
		assertNull(bm.getConsumableMessage());
	}
}
