/*
 * A single process-wide store of dialog texts. The app writes each text through its setter, and
 * dialog classes read them through get() and the getters. Each text is a plain field, stored and
 * returned as given with no checks or copies, so a later set replaces what the next dialog shows.
 */
package com.veldevo.googleplay.auth.text;

/**
 * Holds the texts of the dialogs the googleplay library shows; the app sets them from its own
 * resources (NewUserAuthConfig.initialize) so they follow its language.
 */
public class AuthTextManager {
	/**
	 * Built when the class loads, so get() always returns the same instance.
	 */
	private static final AuthTextManager self = new AuthTextManager();

	public static AuthTextManager get() { return self; }

	/**
	 * Texts start empty rather than null, so a getter returns null only after its setter was given
	 * null.
	 */
	private String mAuthSelectDialogTitle = "";
	private String mAuthSelectDialogMessage = "";
	private String mAuthSelectDialogMemberAu = "";
	private String mAuthSelectDialogMemberDocomo = "";
	private String mAuthSelectDialogCarrierAu = "";
	private String mAuthSelectDialogCarrierDocomo = "";
	private String mAuthSelectDialogGooglewallet = "";
	private String mAuthSelectDialogPlayTrial = "";
	private String mBillingInfoTitle = "";
	/**
	 * The two texts AvatarInvalidDialog shows: its message and its button label.
	 */
	private String mAvatarInvalidDialogMessage = "";
	private String mAvatarInvalidDialogButton = "";
	private String mBillingInfoAu = "";
	private String mBillingInfoDocomo = "";
	private String mBillingInfoGooglewallet = "";
	/**
	 * Texts for the trial dialogs: a one-button info message, and a message with positive and
	 * negative button labels.
	 */
	private String mTrialInfoDialogMessage = "";
	private String mTrialInfoDialogButton = "";
	private String mTrialInvalidDialogMessage = "";
	private String mTrialInvalidDialogPositiveButton = "";
	private String mTrialInvalidDialogNegativeButton = "";

	/**
	 * Each setter stores the reference it is given; a later call replaces the earlier text.
	 */
	public void setAuthSelectDialogTitle(String text) { mAuthSelectDialogTitle = text; }
	public void setAuthSelectDialogMessage(String text) { mAuthSelectDialogMessage = text; }
	public void setAuthSelectDialogMemberAu(String text) { mAuthSelectDialogMemberAu = text; }
	public void setAuthSelectDialogMemberDocomo(String text) { mAuthSelectDialogMemberDocomo = text; }
	public void setAuthSelectDialogCarrierAu(String text) { mAuthSelectDialogCarrierAu = text; }
	public void setAuthSelectDialogCarrierDocomo(String text) { mAuthSelectDialogCarrierDocomo = text; }
	public void setAuthSelectDialogGooglewallet(String text) { mAuthSelectDialogGooglewallet = text; }
	public void setAuthSelectDialogPlayTrial(String text) { mAuthSelectDialogPlayTrial = text; }
	public void setBillingInfoTitle(String text) { mBillingInfoTitle = text; }
	public void setAvatarInvalidDialogMessage(String text) { mAvatarInvalidDialogMessage = text; }
	public void setAvatarInvalidDialogButton(String text) { mAvatarInvalidDialogButton = text; }
	public void setBillingInfoAu(String text) { mBillingInfoAu = text; }
	public void setBillingInfoDocomo(String text) { mBillingInfoDocomo = text; }
	public void setBillingInfoGooglewallet(String text) { mBillingInfoGooglewallet = text; }
	public void setTrialInfoDialogMessage(String text) { mTrialInfoDialogMessage = text; }
	public void setTrialInfoDialogButton(String text) { mTrialInfoDialogButton = text; }
	public void setTrialInvalidDialogMessage(String text) { mTrialInvalidDialogMessage = text; }
	public void setTrialInvalidDialogPositiveButton(String text) { mTrialInvalidDialogPositiveButton = text; }
	public void setTrialInvalidDialogNegativeButton(String text) { mTrialInvalidDialogNegativeButton = text; }

	/**
	 * Only the avatar dialog's texts are readable here, and AvatarInvalidDialog reads them each
	 * time it shows.
	 */
	public String getAvatarInvalidDialogMessage() { return mAvatarInvalidDialogMessage; }
	public String getAvatarInvalidDialogButton() { return mAvatarInvalidDialogButton; }
}
