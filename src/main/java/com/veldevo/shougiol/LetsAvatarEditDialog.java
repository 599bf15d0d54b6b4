/*
 * Shows one custom yes/no dialog as a DialogFragment and reports how it closed through a
 * LetsAvatarEditDialogListener. The single instance returned by get() holds the Activity, Handler,
 * tablet flag and listener. initialize() must run first. showLetsAvatarEditDialog() then stores
 * the listener and posts a fragment transaction on the Handler. The fragment copies the listener
 * and tablet flag from that instance when it is constructed, so it sees whatever values are
 * present at that moment. On tablets the dialog view and all its ancestors are forced to wrap
 * content, and the window is sized to a square.
 */
package com.veldevo.shougiol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * attention. this class wait for it's dialog's cancel or close button click.
 */
public class LetsAvatarEditDialog {

    /**
     * API level gate for the tablet test and the dialog path. Below it the tablet flag stays false
     * and showLetsAvatarEditDialog returns false without doing anything.
     */
    private static final int DIALOG_SHOW_MIN_API = 13;

    /**
     * Created eagerly and shared by every AvatarDialogFragment, which reads its fields in the
     * fragment constructor.
     */
    private static final LetsAvatarEditDialog self = new LetsAvatarEditDialog();

    private Activity mActivity = null;
    private Handler mHandler = null;
    private boolean mTablet = false;
    /**
     * Replaced on every showLetsAvatarEditDialog call; a fragment that is already built keeps the
     * listener it copied.
     */
    private LetsAvatarEditDialogListener closelistener;

    public static LetsAvatarEditDialog get() {
        return self;
    }

    private Activity getActivity() {
        return mActivity;
    }

    private boolean isTablet() {
        return mTablet;
    }

    private LetsAvatarEditDialogListener getCloselistener() {
        return closelistener;
    }

    /**
     * call me before use, after Activity.onCreate()
     *
     * @param activity
     */
    public void initialize(final Activity activity, Handler handler) {
        this.mActivity = activity;
        // Must be set before showLetsAvatarEditDialog, which posts to it; without an initialize
        // call mHandler is null and the post throws NullPointerException.
        this.mHandler = handler;

        // smallestScreenWidthDp is the narrower screen side in dp and does not change with
        // rotation; 600 or more counts as a tablet, so a 600x960 dp screen is one and a 360x640 dp
        // phone is not.
        if (Build.VERSION.SDK_INT < DIALOG_SHOW_MIN_API) {
            mTablet = false;
        } else {
            mTablet = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        }
    }

    public void show() {
    }

    /// if API nunber is over 13 ,you can use this method.
    public boolean showLetsAvatarEditDialog(LetsAvatarEditDialogListener closelistener) {
        // Returning false tells the caller nothing was shown and no listener callback will follow.
        if (Build.VERSION.SDK_INT < DIALOG_SHOW_MIN_API) {
            return false;
        } else {
            // Stored before posting because the fragment constructor, run later inside the
            // Runnable, reads it from this instance.
            this.closelistener = closelistener;

            // The transaction runs on the Handler's thread, so the caller need not be on that
            // thread itself.
            this.mHandler.post(new Runnable() {
                @Override
                public synchronized void run() {
                    FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
                    // Looking up the same tag that show() uses below removes any dialog still
                    // present, so at most one is shown.
                    Fragment prev = mActivity.getFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    // Records the transaction on the back stack so that popping it undoes the add.
                    ft.addToBackStack(null);

                    // Create and show the dialog.
                    DialogFragment newFragment = new AvatarDialogFragment();
                    newFragment.show(ft, "dialog");
                }
            });
            return true;
        }
    }

    /**
     * Static with a no-argument constructor so the framework can recreate it; its state therefore
     * comes from the singleton rather than from arguments.
     */
    public static class AvatarDialogFragment extends DialogFragment {

        private final LetsAvatarEditDialogListener closelistener;
        private final boolean tablet;

        // takes its state from the singleton set up by initialize()
        public AvatarDialogFragment() {
            // Runs on every construction, including recreation by the system, so it takes whatever
            // listener and flag the singleton holds at that time.
            LetsAvatarEditDialog da = LetsAvatarEditDialog.get();
            closelistener = da.getCloselistener();
            tablet = da.isTablet();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Log.i("AvatarDialogFragment", "onCreateDialog");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // Kept in a field because onStart needs this view after onCreateDialog returns; it is
            // inflated with no parent, so its layout params come from the dialog that hosts it.
            myCustomView = getActivity().getLayoutInflater().inflate(R.layout.avatar_edit_notshow_dialog, null, false);

            ImageButton yesButton = (ImageButton) myCustomView.findViewById(R.id.yesButton);
            ImageButton noButton = (ImageButton) myCustomView.findViewById(R.id.noButton);

            // set custom view
            builder.setView(myCustomView);

            final AlertDialog dialog = builder.create();

            // Each button reports exactly one callback: dismiss() does not go through onCancel, so
            // onClosed is not fired as well.
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closelistener != null) {
                        closelistener.onTouch();
                    }
                    dialog.dismiss();
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closelistener != null) {
                        closelistener.onCanceled();
                    }
                    dialog.dismiss();
                }
            });

            // Create the AlertDialog object and return it
            return dialog;
        }

        /**
         * Set in onCreateDialog, which the DialogFragment lifecycle runs before onStart.
         */
        private View myCustomView = null;

        @Override
        public void onStart() {
            super.onStart();
            // After super.onStart the dialog is shown and its view attached, so parents and their
            // layout params exist for forceWrapContent.
            if (tablet) {
                forceWrapContent(myCustomView);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (tablet) {
                getDialog().findViewById(R.id.imageview1);
                WindowManager wm = getActivity().getWindowManager();
                // Square of 80% of the display width; a 1200 px wide display gives a 960x960 px
                // window, applied once the window exists.
                int size = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
                getDialog().getWindow().setLayout(size, size);
            }
        }

        /**
         * Walks from v up through every ancestor. Each one whose params are FrameLayout or
         * WindowManager params is centred, and every one gets WRAP_CONTENT width and height. The
         * walk ends at a null parent or at a parent that is not a View, leaving v as the topmost
         * View reached.
         */
        private void forceWrapContent(View v) {

            // 中央寄せと wrap_content を指定する
            try {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                if (lp instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity = Gravity.CENTER;
                } else if (lp instanceof WindowManager.LayoutParams) {
                    ((WindowManager.LayoutParams) v.getLayoutParams()).gravity = Gravity.CENTER;
                }
            } catch (ClassCastException e) {
                // cannot force
            }
            // Applied even when no gravity was set, so params of other types still get
            // wrap-content sizing.
            v.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            v.requestLayout();

            // wrap_contentへ再帰的に直していく
            do {
                ViewParent parent = v.getParent();
                if (parent == null) {
                    break;
                }

                try {
                    // The top-level parent is not a View, so this cast throws and the loop breaks
                    // with v still on the last View.
                    v = (View) parent;
                    ViewGroup.LayoutParams lp = v.getLayoutParams();
                    if (lp instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity = Gravity.CENTER;
                    } else if (lp instanceof WindowManager.LayoutParams) {
                        ((WindowManager.LayoutParams) v.getLayoutParams()).gravity = Gravity.CENTER;
                    }
                } catch (ClassCastException e) {
                    break;
                }
                v.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            } while (v.getParent() != null);
            // One layout request on the topmost View reached covers the whole chain changed above.
            v.requestLayout();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (closelistener != null) {
                // Reached only for cancels such as Back or a touch outside; the buttons call
                // dismiss(), which skips this.
                closelistener.onClosed();
            }
        }
    }
}
