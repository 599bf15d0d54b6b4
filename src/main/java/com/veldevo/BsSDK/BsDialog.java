package com.veldevo.BsSDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;

/**
 * A dialog that the game thread drives by polling. It sets the captions (setItemCaption,
 * setTitle, setListItem, setCustomDialogParams), calls doShowDialog, which shows an AlertDialog
 * on the UI thread through the Handler, and then polls each frame: getStdButtonIndex() (-1
 * positive, -2 negative, -3 neutral, 0 not yet), getListItemNum() (-1 not yet), getCustomViewID()
 * (0 not yet) and IsCanceled(). Captions are used by one doShowDialog and then cleared.
 */
public class BsDialog {
	private static final int ITEM_TITLE = 1;
	private static final int ITEM_MESSAGE = 2;
	private static final int ITEM_POSITIVE = 8;
	private static final int ITEM_NEUTRAL = 16;
	private static final int ITEM_NEGATIVE = 32;

	private static final int TYPE_LIST = 0;
	private static final int TYPE_STANDARD = 1;
	private static final int TYPE_CUSTOM = 3;

	private final Activity m_activity;
	private final Handler m_handler;

	private final HashMap<Integer, String> m_captions = new HashMap<Integer, String>();
	private String[] m_listItem = null;
	private boolean m_bCancelable = true;
	private int m_nLayoutId = 0;
	private BsCustomDialogParams[] m_params = null;

	/** Bumped by each doShowDialog, so that a late answer of an older dialog is not taken. */
	private volatile int m_nSerial = 0;
	private volatile int m_nButton = 0;
	private volatile int m_nListItem = -1;
	private volatile int m_nCustomViewID = 0;
	private volatile boolean m_bCanceled = false;

	/** Touched on the UI thread only. */
	private AlertDialog m_dialog = null;

	public BsDialog(Activity activity, Handler handler) {
		m_activity = activity;
		m_handler = handler;
	}

	/** item: 1 title, 2 message, 8 positive, 16 neutral, 32 negative button. */
	public void setItemCaption(int item, String text) {
		m_captions.put(item, text);
	}

	public void setTitle(String title) {
		setItemCaption(ITEM_TITLE, title);
	}

	/** The items of the next list dialog (type 0). */
	public void setListItem(String[] items) {
		m_listItem = items;
	}

	/** Whether the back key may cancel the next dialog (true unless set). */
	public void setCancelable(boolean cancelable) {
		m_bCancelable = cancelable;
	}

	/**
	 * The layout of the next custom dialog (type 3) and the views in it that the game sets:
	 * each gets the visibility params[i].value and, when clicked, answers getCustomViewID() with
	 * its id. nItem (512 in every call) is not used here.
	 */
	public void setCustomDialogParams(int layoutId, int nItem, BsCustomDialogParams[] params) {
		m_nLayoutId = layoutId;
		m_params = params;
	}

	public void doShowDialog(int type) {
		doShowDialog(type, 0, m_bCancelable);
	}

	/**
	 * Shows a dialog: type 0 a list, 1 a message with buttons, 3 a custom layout with the message.
	 * nDefault (0 in every call) is not used here.
	 */
	public void doShowDialog(final int type, final int nDefault, final boolean cancelable) {
		final int serial = ++m_nSerial;
		m_nButton = 0;
		m_nListItem = -1;
		m_nCustomViewID = 0;
		m_bCanceled = false;
		final HashMap<Integer, String> captions = new HashMap<Integer, String>(m_captions);
		final String[] items = m_listItem;
		final int layoutId = m_nLayoutId;
		final BsCustomDialogParams[] params = m_params;
		m_captions.clear();
		m_listItem = null;
		m_nLayoutId = 0;
		m_params = null;
		m_bCancelable = true;
		m_handler.post(new Runnable() {
			public void run() {
				show(serial, type, captions, items, layoutId, params, cancelable);
			}
		});
	}

	public int getStdButtonIndex() {
		return m_nButton;
	}

	public int getListItemNum() {
		return m_nListItem;
	}

	public int getCustomViewID() {
		return m_nCustomViewID;
	}

	public boolean IsCanceled() {
		return m_bCanceled;
	}

	/** Closes the dialog that is showing, if any. */
	public void dismiss() {
		m_handler.post(new Runnable() {
			public void run() {
				if (m_dialog != null) m_dialog.dismiss();
				m_dialog = null;
			}
		});
	}

	private void show(final int serial, int type, HashMap<Integer, String> captions, String[] items,
			int layoutId, BsCustomDialogParams[] params, boolean cancelable) {
		if (serial != m_nSerial || m_activity.isFinishing()) return;
		if (m_dialog != null) m_dialog.dismiss();
		AlertDialog.Builder b = new AlertDialog.Builder(m_activity);
		String title = captions.get(ITEM_TITLE);
		if (title != null && title.length() > 0) b.setTitle(title);
		String message = captions.get(ITEM_MESSAGE);
		if (type == TYPE_LIST && items != null) {
			b.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					if (serial == m_nSerial) m_nListItem = which;
				}
			});
		} else if (message != null) {
			b.setMessage(message);
		}
		View custom = null;
		if (type == TYPE_CUSTOM && layoutId != 0) {
			custom = LayoutInflater.from(m_activity).inflate(layoutId, null);
			b.setView(custom);
		}
		button(b, captions, ITEM_POSITIVE, DialogInterface.BUTTON_POSITIVE, serial);
		button(b, captions, ITEM_NEUTRAL, DialogInterface.BUTTON_NEUTRAL, serial);
		button(b, captions, ITEM_NEGATIVE, DialogInterface.BUTTON_NEGATIVE, serial);
		b.setCancelable(cancelable);
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				if (serial == m_nSerial) m_bCanceled = true;
			}
		});
		final AlertDialog dialog = b.create();
		if (custom != null && params != null) {
			for (final BsCustomDialogParams p : params) {
				View v = custom.findViewById(p.id);
				if (v == null) continue;
				v.setVisibility(p.value);
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						if (serial == m_nSerial) m_nCustomViewID = p.id;
						dialog.dismiss();
					}
				});
			}
		}
		m_dialog = dialog;
		dialog.show();
	}

	private void button(AlertDialog.Builder b, HashMap<Integer, String> captions, int item, final int which, final int serial) {
		String text = captions.get(item);
		if (text == null) return;
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int w) {
				if (serial == m_nSerial) m_nButton = which;
			}
		};
		if (which == DialogInterface.BUTTON_POSITIVE) b.setPositiveButton(text, l);
		else if (which == DialogInterface.BUTTON_NEUTRAL) b.setNeutralButton(text, l);
		else b.setNegativeButton(text, l);
	}
}
