/*
 * Callbacks from the avatar edit dialog: one for each button, and one for cancelling it any other
 * way.
 */
package com.veldevo.shougiol;

public interface LetsAvatarEditDialogListener {

    /**
     * @called when TouchButton is pushed.
     */
    public void onTouch();

    /**
     * @called when CancelButton is pushed.
     */
    public void onCanceled();

    /**
     * @called when Dialog is cancelled by other ways.
     */
    public void onClosed();
}
