package com.veldevo.googleplay.billing.listener;

import com.veldevo.googleplay.billing.data.BillingReceipt;

/**
 * Receives the end of one purchase or restore request of BillingManager, on its Handler's thread.
 */
public interface BillingResultListener {
	/** 購入完了 (receipt may be null when a restore found nothing left to finish). */
	void onCompleted(BillingReceipt receipt);

	/** 購入失敗 */
	void onFailed();

	/** キャンセル、または定期課金を所持済み */
	void onCanceled();

	/** 支払い済みでアイテム付与が未完了のものがある: requestRestoreTransaction で付与し直す */
	void onNeedRestore();
}
