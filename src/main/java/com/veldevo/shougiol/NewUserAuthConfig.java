/*
 * Holds the fixed values for the app's Google Play subscription, namely the public key string and
 * the subscription item name, and copies the auth dialog and billing texts from string resources
 * into the shared AuthTextManager.
 */
package com.veldevo.shougiol;

import android.app.Activity;

import com.veldevo.googleplay.auth.text.AuthTextManager;

public class NewUserAuthConfig {
	/**
	 * Passed unchanged to BillingManager.initialize as its public key argument.
	 */
	public static final String Base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	/**
	 * Used both when BillingManager is initialized and when a subscription purchase is requested,
	 * so both calls refer to the same item.
	 */
	public static final String SubscriptionItemName = "shogi_price_500";	//定期課金

	/**
	 * 認証ダイアログ文言の初期化
	 * @param activity
	 */
	public static void initialize(Activity activity) {
		// Each text is read through activity.getString, so the values follow the resources the
		// activity resolves; NewUserAuthManager.initialize calls this before any auth dialog is
		// built.
		AuthTextManager atm = AuthTextManager.get();
		atm.setAuthSelectDialogTitle(activity.getString(R.string.auth_select_dialog_title));
		atm.setAuthSelectDialogMessage(activity.getString(R.string.auth_select_dialog_message));
		atm.setAuthSelectDialogMemberAu(activity.getString(R.string.auth_select_dialog_member_au));
		atm.setAuthSelectDialogMemberDocomo(activity.getString(R.string.auth_select_dialog_member_docomo));
		atm.setAuthSelectDialogCarrierAu(activity.getString(R.string.auth_select_dialog_carrier_au));
		atm.setAuthSelectDialogCarrierDocomo(activity.getString(R.string.auth_select_dialog_carrier_docomo));
		atm.setAuthSelectDialogGooglewallet(activity.getString(R.string.auth_select_dialog_googlewallet));
		atm.setAuthSelectDialogPlayTrial(activity.getString(R.string.auth_select_dialog_play_trial));
		
		atm.setBillingInfoTitle(activity.getString(R.string.billing_info_title));
		atm.setAvatarInvalidDialogMessage(activity.getString(R.string.avatar_invalid_dialog_message));
		atm.setAvatarInvalidDialogButton(activity.getString(R.string.avatar_invalid_dialog_button));
		atm.setBillingInfoAu(activity.getString(R.string.billing_info_au));
		atm.setBillingInfoDocomo(activity.getString(R.string.billing_info_docomo));
		atm.setBillingInfoGooglewallet(activity.getString(R.string.billing_info_googlewallet));
		atm.setTrialInfoDialogMessage(activity.getString(R.string.trial_info_dialog_message));
		atm.setTrialInfoDialogButton(activity.getString(R.string.trial_info_dialog_button));
		atm.setTrialInvalidDialogMessage(activity.getString(R.string.trial_invalid_dialog_message));
		atm.setTrialInvalidDialogPositiveButton(activity.getString(R.string.trial_invalid_dialog_positive_button));
		atm.setTrialInvalidDialogNegativeButton(activity.getString(R.string.trial_invalid_dialog_negative_button));
	}

}
