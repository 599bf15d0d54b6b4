/*
 * Builds and shows a one-button AlertDialog on the handler's thread, reading its texts from the
 * shared AuthTextManager at the moment it is built.
 */
package com.veldevo.googleplay.auth.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.veldevo.googleplay.auth.text.AuthTextManager;

/**
 * Native dialog telling the user that avatar editing is not available (texts from AuthTextManager).
 */
public class AvatarInvalidDialog {

	/**
	 * Shows the dialog on the handler's thread; onClosed runs once its button closes it.
	 */
	public void showDialog(final Context context, Handler handler, final Runnable onClosed) {
		// An AlertDialog must be built on a thread with a looper, which the handler's thread
		// provides.
		handler.post(new Runnable() {
			@Override
			public void run() {
				AuthTextManager atm = AuthTextManager.get();
				// Not cancelable, so Back or an outside touch cannot close it, and onClosed runs
				// only from the button.
				new AlertDialog.Builder(context)
					.setMessage(atm.getAvatarInvalidDialogMessage())
					.setCancelable(false)
					.setPositiveButton(atm.getAvatarInvalidDialogButton(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (onClosed != null) onClosed.run();
						}
					})
					.show();
			}
		});
	}
}
