/*
 * Single no-argument callback for a touch on a shop button.
 */
package com.veldevo.shougiol;

public interface OnShopButtonClickListener{
	public void onTouch();
}
