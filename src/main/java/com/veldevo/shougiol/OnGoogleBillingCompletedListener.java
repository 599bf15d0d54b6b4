/*
 * Reports a billing outcome: success carries the receipt, while failure and cancel carry nothing.
 */
package com.veldevo.shougiol;

import com.veldevo.googleplay.billing.data.BillingReceipt;

public interface OnGoogleBillingCompletedListener{

    /** 課金成功. */
    void onSucceeded( BillingReceipt _billingReceipt );

    /** 課金失敗. */
    void onFailed();

    /** キャンセルされたか、すでに所持済みだった場合. */
    void onCanceled();
}
