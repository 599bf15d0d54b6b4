/*
 * buy answers at once without any purchase screen, where Google Play hands back a pending intent
 * for its purchase flow.
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for Google Play's in-app billing service (the Play Store app), which is not rebuilt
 * here. It takes no payment and answers unpaid: nothing is owned, a buy ends as cancelled by the
 * user (or "already owned" for an item it holds), nothing is consumed. Only a test's own call to
 * addPurchase puts a purchase into it; it signs nothing, since it holds no Google key.
 */
public class InAppBillingService {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int RESULT_ITEM_NOT_OWNED = 8;

	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
	public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

	private static final InAppBillingService sStore = new InAppBillingService();

	/** purchases held: {package, item type, product id, purchase JSON, signature, token} */
	private final ArrayList<String[]> mOwned = new ArrayList<String[]>();
	private int mNextOrder = 1;

	/** Connects to the store (there is one per device). */
	public static InAppBillingService bind(Context context) {
		return sStore;
	}

	/** Both item types, "inapp" and "subs", are supported. */
	public synchronized int isBillingSupported(int apiVersion, String packageName, String type) {
		// apiVersion and packageName are not checked, unlike the Play billing service, which
		// reports unsupported API versions.
		return "inapp".equals(type) || "subs".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	/** The owned purchases of one item type, in INAPP_PURCHASE_DATA_LIST / INAPP_DATA_SIGNATURE_LIST. */
	public synchronized Bundle getPurchases(String packageName, String type) {
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (String[] p : mOwned) {
			if (p[0].equals(packageName) && p[1].equals(type)) {
				data.add(p[3]);
				signatures.add(p[4]);
			}
		}
		Bundle b = new Bundle();
		b.putInt(RESPONSE_CODE, RESULT_OK);
		b.putStringArrayList(INAPP_PURCHASE_DATA_LIST, data);
		// Unlike Google Play's getPurchases, the bundle has no INAPP_PURCHASE_ITEM_LIST of product
		// ids and no continuation token.
		b.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
		return b;
	}

	/**
	 * A buy request: the result the store's purchase screen hands back. No payment is taken, so it
	 * is RESULT_USER_CANCELED, or RESULT_ITEM_ALREADY_OWNED for an item held already.
	 */
	public synchronized Intent buy(String packageName, String productId, String type, String developerPayload) {
		Intent result = new Intent();
		result.putExtra(RESPONSE_CODE, find(packageName, productId, type) != null ? RESULT_ITEM_ALREADY_OWNED : RESULT_USER_CANCELED);
		return result;
	}

	/** Uses up an owned "inapp" purchase so it can be bought again. */
	public synchronized int consumePurchase(String packageName, String purchaseToken) {
		for (Iterator<String[]> it = mOwned.iterator(); it.hasNext();) {
			String[] p = it.next();
			if (p[0].equals(packageName) && p[1].equals("inapp") && p[5].equals(purchaseToken)) {
				it.remove();
				return RESULT_OK;
			}
		}
		return RESULT_ITEM_NOT_OWNED;
	}

	/** For tests only: puts a purchase into the store; returns {purchase JSON, signature}. */
	public synchronized String[] addPurchase(String packageName, String productId, String type, String developerPayload) {
		int n = mNextOrder++;
		String token = "token." + n;
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", "order." + n);
			json.put("packageName", packageName);
			json.put("productId", productId);
			json.put("purchaseTime", System.currentTimeMillis());
			json.put("purchaseState", 0);
			json.put("developerPayload", developerPayload);
			json.put("purchaseToken", token);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		mOwned.add(new String[] { packageName, type, productId, json.toString(), "", token });
		return new String[] { json.toString(), "" };
	}

	private String[] find(String packageName, String productId, String type) {
		for (String[] p : mOwned) {
			if (p[0].equals(packageName) && p[1].equals(type) && p[2].equals(productId)) return p;
		}
		return null;
	}
}
