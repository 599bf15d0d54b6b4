package com.veldevo.shougiol;

/**
 * ConnectionDialogのリスナクラス.
 *
 */
public interface ConnectionDialogListener{
	/**
	 * Dialog表示時のコールバック.
	 */
	void onShow();
	
	/**
	 * Dialog非表示時のコールバック.
	 */
	void onDismiss();
}
