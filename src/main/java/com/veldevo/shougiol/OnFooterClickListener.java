/*
 * Single no-argument callback invoked when a footer is clicked.
 */
package com.veldevo.shougiol;

public interface OnFooterClickListener{
	public void onClick();
}
