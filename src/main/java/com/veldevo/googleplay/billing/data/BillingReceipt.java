/*
 * Parses the store's signed purchase JSON once into final fields. It keeps the exact signed string
 * and its signature so they can be passed on unchanged.
 */
package com.veldevo.googleplay.billing.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Google Play purchase: the purchase data as the store signed it, its signature, and the
 * fields read from it.
 */
public class BillingReceipt {
	private final String mSignedData;
	private final String mSignature;

	private final String mOrderId;
	private final String mProductId;
	private final long mPurchaseTime;
	/**
	 * 0 means purchased, which is the only state BillingManager accepts for an owned subscription.
	 */
	private final int mPurchaseState;
	private final String mDeveloperPayload;
	private final String mPurchaseToken;

	/**
	 * @param signedData the store's purchase JSON (orderId, productId, purchaseTime, purchaseState,
	 *                   developerPayload, purchaseToken)
	 */
	public BillingReceipt(String signedData, String signature) throws JSONException {
		// Parsing comes first, so malformed data throws before any field is set. Missing keys come
		// back as empty strings or 0 from the opt getters.
		JSONObject json = new JSONObject(signedData);
		mSignedData = signedData;
		mSignature = signature;
		mOrderId = json.optString("orderId");
		mProductId = json.optString("productId");
		mPurchaseTime = json.optLong("purchaseTime");
		mPurchaseState = json.optInt("purchaseState");
		mDeveloperPayload = json.optString("developerPayload");
		mPurchaseToken = json.optString("purchaseToken");
	}

	public String getProductId() { return mProductId; }
	public long getPurchaseTime() { return mPurchaseTime; }
	public int getPurchaseState() { return mPurchaseState; }
	public String getPurchaseToken() { return mPurchaseToken; }

	/**
	 * The receipt as the maker's servers take it: {"signed_data": purchase JSON, "signature": its
	 * signature}, so the server can check it with the app's key.
	 */
	public String toJsonString() {
		JSONObject json = new JSONObject();
		try {
			// The signed data goes in as a string, not a nested object, because the signature
			// covers its exact characters.
			json.put("signed_data", mSignedData);
			json.put("signature", mSignature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	public String toString() {
		// Lists the parsed fields but leaves out the signature and the purchase token.
		return "BillingReceipt{orderId=" + mOrderId + ", productId=" + mProductId + ", purchaseTime=" + mPurchaseTime
				+ ", purchaseState=" + mPurchaseState + ", developerPayload=" + mDeveloperPayload + "}";
	}
}
