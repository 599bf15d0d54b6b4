/*
 * Shows BsDialog on a Robolectric activity with a main-looper Handler: the test's calls post work
 * to that handler, so nothing appears until the looper is idled. The test then clicks or cancels
 * the AlertDialog and idles again, after which the polled getters report the answer. Each new show
 * starts with no answer, so a result is read once per show.
 */
package com.veldevo.BsSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game thread sets captions, shows, and polls the answer of the dialog the UI thread shows. */
@RunWith(RobolectricTestRunner.class)
public class BsDialogTest {

	/**
	 * Runs what the handler has queued, then returns the most recently created dialog.
	 */
	private static AlertDialog shown() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void aButtonOrACancelIsPolledOncePerShow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BsDialog dlg = new BsDialog(activity, new Handler(Looper.getMainLooper()));
		// Caption 1 becomes the title, 2 the message and 8 the positive button; without 32 on the
		// second show there is no negative button either.
		dlg.setItemCaption(1, "確認");
		dlg.setItemCaption(2, "COM戦を行いますか？");
		dlg.setItemCaption(8, "はい");
		dlg.setItemCaption(32, "いいえ");
		dlg.doShowDialog(1);
		// doShowDialog only posts; before the looper runs the answer reads 0.
		assertEquals("not yet", 0, dlg.getStdButtonIndex());
		AlertDialog d = shown();
		assertTrue(d.isShowing());
		assertEquals("確認", shadowOf(d).getTitle().toString());
		assertEquals("COM戦を行いますか？", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button reads back as -1 and does not count as a cancel.
		assertEquals(-1, dlg.getStdButtonIndex());
		assertFalse(dlg.IsCanceled());
		assertFalse(d.isShowing());

		// The captions went with that dialog: this one has no negative button; back cancels it.
		dlg.setItemCaption(8, "OK");
		dlg.doShowDialog(1);
		assertEquals("the last answer is gone", 0, dlg.getStdButtonIndex());
		d = shown();
		Button no = d.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(no == null || no.getVisibility() != View.VISIBLE);
		// A cancel sets IsCanceled and leaves the button index at 0.
		d.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dlg.IsCanceled());
		assertEquals(0, dlg.getStdButtonIndex());
	}

	@Test
	public void aListItemOrACustomViewIsPolled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BsDialog dlg = new BsDialog(activity, new Handler(Looper.getMainLooper()));
		dlg.setTitle("並べ替え一覧");
		dlg.setListItem(new String[] { "日付", "勝敗", "手数" });
		// With list items set, mode 0 shows them as a list; -1 means nothing chosen yet.
		dlg.doShowDialog(0);
		assertEquals(-1, dlg.getListItemNum());
		shadowOf(shown()).clickOnItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, dlg.getListItemNum());

		BsCustomDialogParams shown = new BsCustomDialogParams();
		shown.id = android.R.id.text1;
		shown.value = View.VISIBLE;
		BsCustomDialogParams hidden = new BsCustomDialogParams();
		hidden.id = android.R.id.text2;
		hidden.value = View.GONE;
		dlg.setItemCaption(2, "message");
		// Each param is applied to the inflated layout by view id: text1 stays visible, text2 is
		// gone.
		dlg.setCustomDialogParams(android.R.layout.simple_list_item_2, 512, new BsCustomDialogParams[] { shown, hidden });
		dlg.doShowDialog(3, 0, true);
		AlertDialog d = shown();
		// Reads 0 until a view in the custom layout is clicked.
		assertEquals(0, dlg.getCustomViewID());
		assertEquals(View.GONE, d.findViewById(android.R.id.text2).getVisibility());
		d.findViewById(android.R.id.text1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking text1 records its id and closes the dialog.
		assertEquals(android.R.id.text1, dlg.getCustomViewID());
		assertFalse(d.isShowing());

		// A dismiss right after the show closes it, though both wait for the UI thread.
		dlg.doShowDialog(1);
		dlg.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// Checked on the latest dialog, the one this last show created.
		assertFalse(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
	}
}
