/*
 * Drives the store service through one shared instance whose state sits in fields rather than in
 * per-request objects. initialize binds the service, then on the handler checks subscription
 * support and picks up an owned subscription. requestBuy hands the service's buy Intent to
 * handleActivityResult, which verifies the receipt and either records a subscription or starts a
 * background post to the purchase URL. That post's reply handler calls back into
 * sendTransactionCompleted or onAddItemFailed. Every outcome reaches its listener through
 * notifyResult on the handler, and mBuyListener lets only one buy run until its result has been
 * delivered.
 */
package com.veldevo.googleplay.billing.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.vending.billing.InAppBillingService;
import com.veldevo.googleplay.billing.data.BillingReceipt;
import com.veldevo.googleplay.billing.listener.BillingHelperStartupListener;
import com.veldevo.googleplay.billing.listener.BillingResultListener;
import com.veldevo.googleplay.util.Logger;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play billing for the app (singleton): the subscription item, consumable items whose
 * purchase the maker's server grants (posted to the purchase URL, reply read by BillingManager$3),
 * and the server's note (read by BillingManager$4). Every purchase is checked against the app's
 * public key; one that fails the check is not granted.
 */
public class BillingManager {
	private static final String TAG = "BillingManager";
	private static final int API_VERSION = 3;
	/** request code of the store's purchase screen */
	static final int REQUEST_CODE = 10001;

	/**
	 * Internal outcome codes that notifyResult maps to listener callbacks; any other value ends in
	 * onFailed.
	 */
	private static final int RESULT_COMPLETED = 0;
	private static final int RESULT_FAILED = 1;
	private static final int RESULT_CANCELED = 2;
	private static final int RESULT_NEED_RESTORE = 3;

	private static final BillingManager self = new BillingManager();

	public static BillingManager get() { return self; }

	// read by BillingManager$3 / $4
	boolean isDebug = false;
	String consumableItemMessage = null;
	String serverMessage = null;

	private Activity mActivity = null;
	private Handler mHandler = null;
	private InAppBillingService mService = null;
	private String mPublicKey = null;
	private String mSubscriptionItem = null;
	private String mNoteUrl = null;
	private boolean mSubscriptionsSupported = false;
	private BillingReceipt mSubscriptionReceipt = null;

	// 購入処理中のリクエスト
	private BillingResultListener mBuyListener = null;
	/**
	 * Set together with mBuyListener; handleActivityResult uses it to choose between recording a
	 * subscription and posting to the server.
	 */
	private PurchaseType mBuyType = null;

	// 消費型アイテムの付与先
	private String mUid = "";
	private int mCarrierId = 0;
	private int mAppId = 0;
	private String mPurchaseUrl = null;

	// サーバーに付与を依頼中の購入
	private BillingReceipt mAddItemReceipt = null;
	private BillingResultListener mAddItemListener = null;

	/**
	 * Connects to the store. On the handler's thread, listener hears onIabHelperSetupFinished and
	 * then the state of the subscription item; the note at noteUrl is fetched meanwhile and shown
	 * when the server has one.
	 */
	public void initialize(Activity activity, Handler handler, String base64PublicKey, String subscriptionItem,
			String noteUrl, final BillingHelperStartupListener listener) {
		mActivity = activity;
		mHandler = handler;
		mPublicKey = base64PublicKey;
		mSubscriptionItem = subscriptionItem;
		mNoteUrl = noteUrl;
		// Re-initializing forgets a pending buy, so a result that later arrives through
		// handleActivityResult is ignored and requestBuy is free again.
		mBuyListener = null;
		mSubscriptionReceipt = null;
		// Kept in a final local so the posted setup can tell whether release or a later initialize
		// has replaced it.
		final InAppBillingService service = InAppBillingService.bind(activity);
		mService = service;

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// released before the connection came up
				if (mService != service) return;
				mSubscriptionsSupported = service.isBillingSupported(API_VERSION, mActivity.getPackageName(),
						PurchaseType.Subscription.itemType) == InAppBillingService.RESULT_OK;
				if (listener != null) listener.onIabHelperSetupFinished();

				if (mSubscriptionsSupported) {
					for (BillingReceipt r : verifiedPurchases(service.getPurchases(mActivity.getPackageName(),
							PurchaseType.Subscription.itemType))) {
						// Only a verified receipt for mSubscriptionItem in state 0 counts; if
						// several match, the last one wins.
						if (r.getProductId().equals(mSubscriptionItem) && r.getPurchaseState() == 0) mSubscriptionReceipt = r;
					}
				}
				if (isDebug) Logger.info(TAG, "[BillingAndroid] subscription = " + mSubscriptionReceipt);
				if (listener != null) {
					if (mSubscriptionReceipt != null) {
						listener.onSubscriptionState(mSubscriptionReceipt.getPurchaseState(), mSubscriptionReceipt.getPurchaseTime());
					} else {
						listener.onSubscriptionState(-1, 0);
					}
				}
			}
		});

		// The HTTP call blocks, so the note is fetched on its own thread and only the dialog is
		// posted back to the handler.
		if (!TextUtils.isEmpty(noteUrl)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String message = requestServerMessage();
					if (TextUtils.isEmpty(message)) return;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							new AlertDialog.Builder(mActivity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
						}
					});
				}
			}).start();
		}
	}

	/** Disconnects from the store; initialize connects again. */
	public void release() {
		// A setup still queued on the handler sees that mService changed and stops.
		mService = null;
		mBuyListener = null;
		mSubscriptionReceipt = null;
		mSubscriptionsSupported = false;
	}

	/**
	 * Takes the answer of the store's purchase screen. Returns false for another request code.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) return false;
		BillingResultListener listener = mBuyListener;
		if (listener == null) return true;

		// A result without the extra counts as OK, but no data at all gives -1. So a cancel with
		// no data is reported as a failure, not a cancel.
		int response = data == null ? -1 : data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_OK);
		if (isDebug) Logger.info(TAG, "[BillingAndroid] purchase resultCode = " + resultCode + ", response = " + response);

		if (resultCode == Activity.RESULT_OK && response == InAppBillingService.RESULT_OK) {
			final BillingReceipt receipt = verifiedReceipt(data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA),
					data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE));
			if (receipt == null) {
				notifyResult(listener, RESULT_FAILED, null);
			} else if (mBuyType == PurchaseType.Subscription) {
				// Recorded here so getReceiptData and isSubscriptionItemPurchased reflect the new
				// purchase at once.
				mSubscriptionReceipt = receipt;
				notifyResult(listener, RESULT_COMPLETED, receipt);
			} else {
				// 付与はサーバーに依頼する
				startAddItem(receipt, listener);
			}
		} else if (response == InAppBillingService.RESULT_ITEM_ALREADY_OWNED) {
			// a consumable held already was paid for but not yet granted
			notifyResult(listener, mBuyType == PurchaseType.Consumable ? RESULT_NEED_RESTORE : RESULT_CANCELED, null);
		} else if (resultCode == Activity.RESULT_CANCELED && response == InAppBillingService.RESULT_USER_CANCELED) {
			// A result counts as a cancel only when both the activity result and the response code
			// say so.
			notifyResult(listener, RESULT_CANCELED, null);
		} else {
			notifyResult(listener, RESULT_FAILED, null);
		}
		return true;
	}

	/** The owned subscription's receipt, null when none (or none that the key verifies) is owned. */
	public BillingReceipt getReceiptData() {
		return mSubscriptionReceipt;
	}

	public boolean isSubscriptionItemPurchased() {
		return mSubscriptionReceipt != null;
	}

	public boolean isSubscriptionsSupported() {
		return mSubscriptionsSupported;
	}

	public void setLogEnable(boolean isEnable) {
		isDebug = isEnable;
	}

	public boolean requestBuy(PurchaseType type, String itemId, BillingResultListener listener) {
		return requestBuy(type, itemId, listener, "");
	}

	/**
	 * Opens the store's purchase for itemId, uid going along as the developer payload. Returns
	 * false while another purchase is in progress; otherwise listener hears the end, on the
	 * handler's thread.
	 */
	public boolean requestBuy(PurchaseType type, String itemId, BillingResultListener listener, String uid) {
		// notifyResult clears mBuyListener only on the handler, so a consumable buy keeps this
		// returning false until the server's grant or failure has been delivered.
		if (mBuyListener != null) return false;
		mBuyListener = listener;
		mBuyType = type;
		if (mService == null) {
			// Even without a service the request is taken and fails through the listener, so true
			// means the listener will hear an outcome.
			notifyResult(listener, RESULT_FAILED, null);
			return true;
		}
		final Intent result = mService.buy(mActivity.getPackageName(), itemId, type.itemType, uid);
		// Only a RESULT_OK response becomes RESULT_OK. A missing code reads as -1 and so becomes
		// RESULT_CANCELED.
		final int resultCode = result.getIntExtra(InAppBillingService.RESPONSE_CODE, -1) == InAppBillingService.RESULT_OK
				? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		// the store's purchase screen hands its answer back as an activity result
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Posted, so the answer is handled on the handler's thread after requestBuy has
				// returned.
				handleActivityResult(REQUEST_CODE, resultCode, result);
			}
		});
		return true;
	}

	/**
	 * Asks the server at purchaseUrl again to grant each consumable that is paid for and not yet
	 * consumed; listener hears each one. With none left it hears onCompleted(null); with one that the
	 * key does not verify, onFailed.
	 */
	public void requestRestoreTransaction(String purchaseUrl, final BillingResultListener listener) {
		mPurchaseUrl = purchaseUrl;
		if (mService == null) {
			notifyResult(listener, RESULT_FAILED, null);
			return;
		}
		Bundle owned = mService.getPurchases(mActivity.getPackageName(), PurchaseType.Consumable.itemType);
		final List<BillingReceipt> receipts = verifiedPurchases(owned);
		// All or nothing: if any owned purchase fails the check, none is posted. E.g. 2 verified
		// out of 3 owned gives onFailed.
		if (receipts.size() < owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST).size()) {
			notifyResult(listener, RESULT_FAILED, null);
		} else if (receipts.isEmpty()) {
			notifyResult(listener, RESULT_COMPLETED, null);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs the receipts one after another on this one thread; each call returns
					// only after its reply is handled, so the shared mAddItemReceipt matches the
					// reply.
					for (BillingReceipt r : receipts) requestAddItem(r, listener);
				}
			}).start();
		}
	}

	/** Whom the server grants a consumable purchase to, and where it is posted. */
	public void setConsumableUserInfo(String uid, int carrierId, int appId, String purchaseUrl) {
		mUid = uid;
		mCarrierId = carrierId;
		mAppId = appId;
		mPurchaseUrl = purchaseUrl;
	}

	/** The server's last reply to a consumable purchase (with "user_item"), null if it failed. */
	public String getConsumableMessage() {
		return consumableItemMessage;
	}

	// ------------------------------------------------------------------
	// サーバー連携 (BillingManager$3 / $4)

	private void startAddItem(final BillingReceipt receipt, final BillingResultListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				requestAddItem(receipt, listener);
			}
		}).start();
	}

	/**
	 * Posts a verified consumable purchase to the purchase URL as json={"uid","app_id","carrier",
	 * "product_code","receipt"}; BillingManager$3 reads the reply and calls sendTransactionCompleted
	 * or onAddItemFailed. Runs off the UI thread.
	 */
	synchronized void requestAddItem(BillingReceipt receipt, BillingResultListener listener) {
		// The method is synchronized and execute blocks until the reply handler returns, so these
		// fields stay tied to this receipt while its callbacks run.
		mAddItemReceipt = receipt;
		mAddItemListener = listener;
		consumableItemMessage = null;
		try {
			JSONObject json = new JSONObject();
			json.put("uid", mUid);
			json.put("app_id", mAppId);
			json.put("carrier", mCarrierId);
			json.put("product_code", receipt.getProductId());
			// The receipt goes in as a JSON-encoded string inside this object, so the server has
			// to decode it twice.
			json.put("receipt", receipt.toJsonString());
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("json", json.toString()));
			HttpPost post = new HttpPost(mPurchaseUrl);
			// Sent form-encoded as a single field named json, in UTF-8.
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClient client = new DefaultHttpClient();
			client.execute(post, new BillingManager$3(this));
		} catch (IOException | JSONException | IllegalArgumentException e) {
			if (isDebug) Logger.error(TAG, "[BillingAndroid] requestAddItem e = " + e);
			onAddItemFailed();
		}
	}

	/** The server granted the item: the purchase is consumed at the store and the buyer told. */
	void sendTransactionCompleted() {
		BillingReceipt receipt = mAddItemReceipt;
		InAppBillingService service = mService;
		if (service != null) {
			// Consumed only after the server's grant. After release the consume is skipped, so the
			// purchase stays owned and a later restore posts it again.
			int response = service.consumePurchase(mActivity.getPackageName(), receipt.getPurchaseToken());
			if (isDebug) Logger.info(TAG, "[BillingAndroid] consume response = " + response);
		}
		notifyResult(mAddItemListener, RESULT_COMPLETED, receipt);
	}

	/** The server did not grant the item: the purchase stays unconsumed, to be restored later. */
	void onAddItemFailed() {
		// Left unconsumed, it stays among the owned consumables that requestRestoreTransaction
		// posts again.
		notifyResult(mAddItemListener, RESULT_NEED_RESTORE, mAddItemReceipt);
	}

	/** Fetches the server's note at the note URL; BillingManager$4 reads it. Runs off the UI thread. */
	String requestServerMessage() {
		try {
			// execute blocks and returns whatever the handler builds from the reply.
			return new DefaultHttpClient().execute(new HttpGet(mNoteUrl), new BillingManager$4(this));
		} catch (IOException | IllegalArgumentException e) {
			if (isDebug) Logger.error(TAG, "[BillingAndroid] requestServerMessage e = " + e);
			// Null, like an empty reply, means initialize shows no dialog.
			return null;
		}
	}

	// ------------------------------------------------------------------

	/** The store's owned purchases that the key verifies. */
	private List<BillingReceipt> verifiedPurchases(Bundle owned) {
		List<BillingReceipt> list = new ArrayList<BillingReceipt>();
		ArrayList<String> data = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
		ArrayList<String> signatures = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
		// Pairs data and signatures by index, so the two lists must match in length and order.
		// Dropped entries show up as the count gap that requestRestoreTransaction checks.
		for (int i = 0; i < data.size(); i++) {
			BillingReceipt r = verifiedReceipt(data.get(i), signatures.get(i));
			if (r != null) list.add(r);
		}
		return list;
	}

	/** The purchase, if its signature is the store's under the app's public key; else null. */
	private BillingReceipt verifiedReceipt(String signedData, String signature) {
		// With no key configured nothing verifies, so every purchase is rejected.
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(mPublicKey)) return null;
		try {
			// The key is the Base64 of an X.509 public key encoding, decoded again on every call.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(android.util.Base64.decode(mPublicKey, android.util.Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The signature covers the UTF-8 bytes of the exact purchase string.
			sig.update(signedData.getBytes("UTF-8"));
			if (!sig.verify(android.util.Base64.decode(signature, android.util.Base64.DEFAULT))) return null;
			return new BillingReceipt(signedData, signature);
		} catch (Exception e) {
			if (isDebug) Logger.error(TAG, "[BillingAndroid] purchase not verified: " + e);
			return null;
		}
	}

	/** Tells listener the end of its request on the handler's thread; a finished buy frees requestBuy. */
	private void notifyResult(final BillingResultListener listener, final int result, final BillingReceipt receipt) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Freed before the callback, so a listener can start its next buy from inside
				// onCompleted or onFailed; a listener that is not the pending buy's leaves it
				// alone.
				if (listener == mBuyListener) mBuyListener = null;
				if (listener == null) return;
				switch (result) {
				case RESULT_COMPLETED:
					listener.onCompleted(receipt);
					break;
				case RESULT_CANCELED:
					listener.onCanceled();
					break;
				case RESULT_NEED_RESTORE:
					listener.onNeedRestore();
					break;
				default:
					listener.onFailed();
					break;
				}
			}
		});
	}
}
