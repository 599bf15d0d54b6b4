package com.veldevo.googleplay.billing.listener;

/**
 * Receives the start-up of BillingManager: the store connection first, then the state of the
 * subscription item.
 */
public interface BillingHelperStartupListener {
	/**
	 * @param state the purchase state of the owned subscription (0 = purchased), -1 when none is owned
	 * @param purchaseTime its purchase time in milliseconds, 0 when none is owned
	 */
	void onSubscriptionState(int state, long purchaseTime);

	/** ストアとの接続完了 */
	void onIabHelperSetupFinished();
}
