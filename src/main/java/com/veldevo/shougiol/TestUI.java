/*
 * Only declares three private UIButton fields and has no methods.
 */
package com.veldevo.shougiol;

public class TestUI {
    private UIButton mFreeCoinButton;
    private UIButton mPaidCoinButton;
    private UIButton mGpButton;
}
