/*
 * Turns a yes/no alert into one callback: both buttons and a cancel all end in onAnswer, and all
 * dialog work is posted to the UI thread.
 */
package com.veldevo.shougiol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog of the managers (UserDataManager, PrizeManager, NameConnector): built and shown on the
 * UI thread through Main.m_Handler on the activity in Main.sysDat.m_Context, with an optional
 * view; onAnswer gets the button (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE), or 0 when
 * the dialog was cancelled, on the UI thread. The managers' state machines read what it set.
 */
abstract class AnswerDialog {
	/** The view between message and buttons: the layout by default. */
	View createView(Activity activity, int layout) {
		// Layout 0 means no custom view, so onAnswer then receives null.
		return layout == 0 ? null : activity.getLayoutInflater().inflate(layout, null);
	}

	abstract void onAnswer(View view, int which);

	void show(int title, int message, int layout, int positive, int negative) {
		final Activity activity = (Activity) Main.sysDat.m_Context;
		// A message id of 0 becomes null, which leaves the message out.
		show(activity.getString(title), message == 0 ? null : activity.getString(message), layout, positive, negative);
	}

	void show(final String title, final String message, final int layout, final int positive, final int negative) {
		final Activity activity = (Activity) Main.sysDat.m_Context;
		Main.m_Handler.post(new Runnable() {
			public void run() {
				// The view is built inside the posted task, so inflation runs on the UI thread;
				// this same view goes to onAnswer so its inputs can be read.
				final View view = createView(activity, layout);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(title);
				if (message != null) {
					builder.setMessage(message);
				}
				if (view != null) {
					builder.setView(view);
				}
				DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onAnswer(view, which);
					}
				};
				builder.setPositiveButton(positive, click);
				// A negative id of 0 gives a one-button dialog.
				if (negative != 0) {
					builder.setNegativeButton(negative, click);
				}
				// A cancel reports 0, which keeps it apart from BUTTON_POSITIVE (-1) and
				// BUTTON_NEGATIVE (-2).
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						onAnswer(view, 0);
					}
				});
				builder.show();
			}
		});
	}
}
