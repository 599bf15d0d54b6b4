/*
 * Drives new-user registration by wiring together the carrier auth library (BsTableGamesAuth3),
 * the HTTP layer's carrier ID and Google Play subscription billing, and by showing a
 * registration-select dialog with an optional info dialog. initialize must run first: it stores
 * the activity and handler that every other method uses, and it starts billing setup, whose
 * callbacks set the readiness flags. The member, free-play and Google Play paths all end in
 * setCarrier, which pushes a carrier ID and receipt JSON into the HTTP layer and the auth object.
 * googlebillingflag is set to 2 while most paths run and to 1 when they end, so callers can poll
 * it.
 */
package com.veldevo.shougiol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsLog;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.googleplay.billing.data.BillingReceipt;
import com.veldevo.googleplay.billing.listener.BillingHelperStartupListener;
import com.veldevo.googleplay.billing.listener.BillingResultListener;
import com.veldevo.googleplay.billing.manager.BillingManager;
import com.veldevo.googleplay.billing.manager.PurchaseType;
import com.veldevo.googleplay.device.DeviceInfoManager;
import com.veldevo.googleplay.device.TelecomsCarriers;

/**
 * Process-wide singleton reached through get(); its fields persist across activities until
 * initialize is called again.
 */
public class NewUserAuthManager {
	public static final String TAG = "AuthSelectDialog";
	
	/**
	 * Created eagerly when the class loads, so get() never returns null.
	 */
	private static final NewUserAuthManager self = new NewUserAuthManager();
	public static NewUserAuthManager get() { return self; }
	
	/**
	 * Set only by initialize; dialogs, carrier detection and message dialogs all use it, so they
	 * fail with a null activity if initialize was not called.
	 */
	private Activity mActivity = null;
	/**
	 * Handler onto which showAuthDialog and showMessageDialog post their UI work.
	 */
	private Handler mHandler = null;
	/**
	 * Poll value read through getGoogleBillingFinished: it is 0 until a flow first runs, 2 while a
	 * flow is in progress, and 1 once the flow has finished.
	 */
	private int googlebillingflag = 0;	
	/**
	 * Becomes true in onIabHelperSetupFinished; until then onActivityResult does not pass results
	 * on to BillingManager.
	 */
	private boolean billingSetupFinished = false;
	/**
	 * Becomes true when the startup receipt check reports a subscription state, whether or not a
	 * receipt exists.
	 */
	private boolean startReceiptCheckFinished = false;
	
	/**
	 * 初期化処理
	 * @param activity Activity
	 * @param handler Handler
	 */
	public void initialize(Activity activity, Handler handler, String sNoteUrl) {
		// The flags are reset here so that a second initialize waits for fresh billing callbacks
		// and does not trust the earlier ones.
		mActivity = activity;
		mHandler = handler;
		billingSetupFinished = false;
		startReceiptCheckFinished = false;

		// ログ出力設定
		setLogEnable(true);

		// 認証ダイアログテキスト読み込み
		NewUserAuthConfig.initialize(activity);

		// ソフトバンクを意図切替
		BsHttp.get().setCarrierId(23);
		// Carrier ID 23 has just been set on BsHttp as the default; the auth object is then
		// initialized with the news layout and view.
		BsTableGamesAuth3.get().init(mActivity, R.layout.news, R.id.news_view);

		// Binds the auth object to this device's Android UUID before any carrier state is read.
		BsTableGamesAuth3.get().setUUID(UserDataManager.get().getAndroidUUID());

		// キャリアIDが設定されていたら
		if( BsTableGamesAuth3.get().getCarrierID() != 0 ){
			// フレームワークのキャリア設定を行う
			BsHttp.get().setCarrierId( BsTableGamesAuth3.get().getCarrierID() );
		}

		// 携帯キャリア認証イベント
		BsTableGamesAuth3.setCarrierWebViewEventListener(new BsTableGamesAuth3.CarrierWebViewEventListener() {
			@Override
			public void onCancel() {
				BsLog.info(TAG, "setCarrierWebViewEventListener onCancel called.");
				BsTableGamesAuth3 auth = BsTableGamesAuth3.get();
				if( auth.isDuringGetCarrier() )	auth.interruptGetCarrierProcess();
				setCarrier(0, "");	
			}
		});

		// Starts billing setup; its two callbacks run later and set the two readiness flags.
		BillingManager.get().initialize(activity, handler, NewUserAuthConfig.Base64EncodedPublicKey, NewUserAuthConfig.SubscriptionItemName, sNoteUrl,
			new BillingHelperStartupListener() {			
				@Override
				public void onSubscriptionState(int state, long purchaseTime) {
					BsLog.info(TAG, "onSubscriptionState state=" + state + ", purchaseTime=" + purchaseTime);
					// Set before the receipt test, so the flag turns true even when no
					// subscription exists.
					startReceiptCheckFinished = true;
					// 定期購読中なら
					if( BillingManager.get().getReceiptData() != null ){
				        	final int nCarrierId = BsTableGamesAuth3.get().getCarrierID();
				        	// The subscription receipt is applied as carrier 23 only when the
				        	// stored carrier is neither 20 nor 21, the IDs doMember uses for
				        	// DOCOMO and KDDI. This calls setUseCarrier directly, so unlike
				        	// setCarrier it leaves the BsHttp carrier ID and the UID unchanged.
				        	if(nCarrierId != 20 && nCarrierId != 21)
				        	{
				        		BsTableGamesAuth3.get().setUseCarrier(23, BillingManager.get().getReceiptData().toJsonString(), true);
				        	}	
				    }
				}
		
				@Override
				public void onIabHelperSetupFinished() {
					BsLog.info(TAG, "onIabHelperSetupFinished");
					billingSetupFinished = true;
				}
			}
		);		
	}
	
	/**
	 * Releases the BillingManager resources started in initialize.
	 */
	public void onDestroy(){
		BillingManager.get().release();	
	}
    
	/**
	 * Returns false without consulting BillingManager until billing setup has finished.
	 */
	public boolean onActivityResult(int requestCode, int responseCode, Intent i) {
		return billingSetupFinished ? BillingManager.get().handleActivityResult(requestCode, responseCode, i) : false;
	}

    /**
     * Lets callers wait until the startup subscription check has answered.
     */
    public boolean isStartReceiptCheckFinished(){
    	return startReceiptCheckFinished;
    }

	/**
	 * 登録選択ダイアログを表示
	 */
	public void showAuthDialog(final OnAuthSelectDialogListener listener, final OnGoogleBillingCompletedListener googleBillingListener) {
		// The dialog is built inside a posted Runnable, so it is shown on the handler's thread and
		// the carrier state is read at that moment.
		mHandler.post(new Runnable() {
			@Override
			public synchronized void run() {
				TelecomsCarriers state = DeviceInfoManager.get().getTelecomsCarrier(mActivity);
				showRegistDialog(state, listener, googleBillingListener);
			}
		});
	}
        
	/**
	 * 携帯キャリアMEMBER処理
	 */
    public void doMember(){
    	// Uses the listener registered through setAuthListener, not one given to showAuthDialog.
    	doMember(onAuthListener);
    }

	/**
	 * 携帯キャリアMEMBER処理
	 */
    public void doMember( OnAuthSelectDialogListener listener ){
        // With no line (UNKNOWN) the method returns before touching googlebillingflag or the
        // carrier.
        TelecomsCarriers state = DeviceInfoManager.get().getTelecomsCarrier(mActivity);
    	// 無回線の場合、処理しない
        if (state == TelecomsCarriers.UNKNOWN) return;

		if (LogUtil.isEnable()) LogUtil.info(TAG, "call doMember()");
		// The flag is 2 only while the listener runs synchronously, and it is 1 afterwards.
		googlebillingflag = 2;
		// Maps the detected carrier to an ID: DOCOMO gives 20, KDDI gives 21 and SOFTBANK gives
		// 23. Any other known carrier keeps 0, so setCarrier(0, "") is applied.
		int nCarrierId = 0;
		if (state == TelecomsCarriers.DOCOMO){
			nCarrierId = 20;
		} else if (state == TelecomsCarriers.KDDI){
			nCarrierId = 21;
		} else if (state == TelecomsCarriers.SOFTBANK){
			nCarrierId = 23;
		}
		setCarrier(nCarrierId, "");
		if( listener != null ) listener.onMEMBER();
		googlebillingflag = 1;
    }

	/**
	 * 携帯キャリアMEMBER処理（DOCOMO強制）
	 */
	public void doMemberDocomo() {
		if (LogUtil.isEnable()) LogUtil.info(TAG, "call doMemberDocomo()");
		googlebillingflag = 2;
		
		// Applies carrier 20 whatever carrier the device reports.
		setCarrier(20, "");
        if( onAuthListener != null ) onAuthListener.onMEMBER();
        
        googlebillingflag = 1;
	}
    
	/**
	 * 携帯キャリア決済登録
	 * @param googleBillingListener
	 */
	public void doRegist(OnGoogleBillingCompletedListener googleBillingListener) {
        //携帯情報を取得し、各フラグを設定
        TelecomsCarriers state = DeviceInfoManager.get().getTelecomsCarrier(mActivity);
        if(LogUtil.isEnable()) LogUtil.info(TAG, "call doRegit()" );
        // Only DOCOMO and KDDI devices trigger onCARRIER_REG; on any other carrier nothing happens
        // and googlebillingflag keeps its value.
        if( state == TelecomsCarriers.DOCOMO || state == TelecomsCarriers.KDDI ){
        	googlebillingflag = 2;
        	if( onAuthListener != null ) onAuthListener.onCARRIER_REG();
        	googlebillingflag = 1;
        }
	}
	
	/**
	 * Starts in carrier-23 mode with an empty receipt. The flag goes straight to 1 without passing
	 * through 2.
	 */
	public void doFreePlay(){
		// ソフトバンクモードで開始
		setCarrier(23, "");
		if( onAuthListener != null ) onAuthListener.onFREEPLAY();
		googlebillingflag = 1;
	}
	
    /**
     * Posts a titled, cancelable message dialog with no buttons, so billing callbacks can call it.
     */
    private void showMessageDialog(String message){
    	final String msg = message;
        mHandler.post(new Runnable() {
            public void run() {
            	AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(mActivity.getString(R.string.dialog_title));
                builder.setMessage(msg);
                builder.setCancelable(true);
                builder.show();
           }
        });
    }

	private void billingStart(final OnGoogleBillingCompletedListener billingListener) {
		// Each callback ends one purchase attempt, and googlebillingflag goes back to 1 on
		// completion, failure and cancellation.
		BillingManager.get().requestBuy(PurchaseType.Subscription, NewUserAuthConfig.SubscriptionItemName, new BillingResultListener() {	
			@Override
			public void onCompleted(BillingReceipt receipt) {
				// A null receipt is tolerated: carrier 23 is still applied with an empty JSON
				// string, and onSucceeded is called with null.
				if(receipt != null) LogUtil.info(TAG, "BillingManager onCompleted() receipt=" + receipt.toString() );
				String jsonstr = "";
				if(receipt != null) jsonstr = receipt.toJsonString();
				setCarrier(23, jsonstr);
		        // The flag is set to 1 before onSucceeded runs, so the listener already sees the
		        // flow as finished.
		        googlebillingflag = 1;
		        if( billingListener != null ) billingListener.onSucceeded(receipt);
			}
			
			@Override
			public void onNeedRestore() {
				if (LogUtil.isEnable()) LogUtil.error(TAG, "BillingManager onNeedRestore()");
			}
			
			@Override
			public void onFailed() {
				if (LogUtil.isEnable()) LogUtil.error(TAG, "BillingManager onFailed()");
				// The listener is called before the flag goes back to 1, so during the call the
				// flag still reads 2; onCanceled follows the same order.
				if( billingListener != null ) billingListener.onFailed();
				googlebillingflag = 1;
			}
			
			@Override
			public void onCanceled() {
				if (LogUtil.isEnable()) LogUtil.error(TAG, "BillingManager onCanceled()");
				if( billingListener != null ) billingListener.onCanceled();
				googlebillingflag = 1;
			}			
		});		
	}
	
	/**
	 * When the item is already purchased, this restores carrier 23 from the stored receipt,
	 * reports success and shows the already-purchased message; otherwise it starts a purchase.
	 */
	private void billingCheck(final OnGoogleBillingCompletedListener billingListener)
	{
        if( BillingManager.get().isSubscriptionItemPurchased() ){
        	// 復元
        	setCarrier(23, BillingManager.get().getReceiptData().toJsonString());
            if( billingListener != null ) billingListener.onSucceeded(BillingManager.get().getReceiptData());
            showMessageDialog(mActivity.getString(R.string.dialog_message_item_purchased));
        } else {
        	billingStart(billingListener);
        }
	}

	/**
	 * Shared end point of the registration paths: the HTTP layer gets the carrier ID, the auth UID
	 * is cleared, and then the carrier and receipt JSON are stored on the auth object.
	 */
	private void setCarrier(int nCarrierId, String receipt){
		BsHttp.get().setCarrierId(nCarrierId);
		BsTableGamesAuth3.get().setUID( "" );
		BsTableGamesAuth3.get().setUseCarrier(nCarrierId, receipt, true);
	}
	//-------------------------------------------------------------------------
	// RegistDialog処理
	//-------------------------------------------------------------------------
	private AlertDialog mRegistDialog = null;
	/**
	 * Non-null only while the info dialog is open; showRegistInfoDialog builds a new one only when
	 * this is null.
	 */
	private AlertDialog mInfoDialog = null;
	/**
	 * Listener told onCANCEL by whichever dialog is cancelled first; it is nulled after that one
	 * call, so cancel is reported at most once per showRegistDialog.
	 */
	private OnAuthSelectDialogListener mDialogListener = null;

	/**
	 * Only one select dialog can exist at a time: while mRegistDialog is set, later calls return
	 * at once and the new listeners are ignored.
	 */
	private void showRegistDialog(
			final TelecomsCarriers state, 
			final OnAuthSelectDialogListener listener, 
			final OnGoogleBillingCompletedListener googleBillingListener
	){
		if (mRegistDialog != null) return;

		LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FrameLayout layout = (FrameLayout)inflater.inflate(R.layout.regist_select, null, false);

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		mRegistDialog = builder.setView(layout).create();
		mDialogListener = listener;

		ImageButton btn = null;
		// 説明ボタンを表示
		btn = (ImageButton)layout.findViewById(R.id.info_button);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The info dialog opens first, and the select dialog then closes without a cancel
				// callback, so mDialogListener stays set for the info dialog's cancel.
				showRegistInfoDialog(listener, googleBillingListener, state);
				closeRegistDialog(false);
			}
		});

		// GooglePlay決済ボタンを表示
		btn = (ImageButton)layout.findViewById(R.id.googlewallet_button);				
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				googleWalletEvent(listener, googleBillingListener);
				closeRegistDialog(false);
			}
		});
		
		// au決済ボタン
		btn = (ImageButton)layout.findViewById(R.id.carrier_button_au);
		// Docomo端末ならDocomo決済ボタンを使用
		if( state == TelecomsCarriers.DOCOMO ){
			layout.findViewById(R.id.carrier_button_au).setVisibility(View.GONE);
			btn = (ImageButton)layout.findViewById(R.id.carrier_button_docomo);
		} else
		// KDDI端末ならau決済ボタンを使用
		if( state == TelecomsCarriers.KDDI ){
			layout.findViewById(R.id.carrier_button_docomo).setVisibility(View.GONE);
			btn = (ImageButton)layout.findViewById(R.id.carrier_button_au);
		} else {
			layout.findViewById(R.id.carrier_button_au).setVisibility(View.GONE);
			layout.findViewById(R.id.carrier_button_docomo).setVisibility(View.GONE);
			// ログインボタンを非表示
			layout.findViewById(R.id.login_button).setVisibility(View.GONE);				
		}
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.info(TAG, "call carrierListener");
				// The flag reads 2 only while onCARRIER_REG runs, and it goes back to 1 before the
				// dialog closes.
				googlebillingflag = 2;
				if( listener != null ) listener.onCARRIER_REG();
				googlebillingflag = 1;
				closeRegistDialog(false);
			}
		});

		// ログインボタン（非表示）
		btn = (ImageButton)layout.findViewById(R.id.login_button);
		// The login image is chosen by carrier, but the next step hides the button in every case.
		if( state == TelecomsCarriers.DOCOMO ){
			btn.setImageResource(R.drawable.regist_text_login_docomo);
		} else if( state == TelecomsCarriers.KDDI ){
			btn.setImageResource(R.drawable.regist_text_login_au);
		}
		btn.setVisibility(View.GONE);
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.info(TAG, "call carrierListener");
				// Calls doMember(), so the listener notified is the one set through
				// setAuthListener, not the listener passed to this dialog.
				doMember();
				closeRegistDialog(false);
			}
		});
		
		// 閉じるボタンを表示
		btn = (ImageButton)layout.findViewById(R.id.closeButton);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close button and the dialog's cancel both report onCANCEL, whereas action
				// buttons close with false and report nothing.
				closeRegistDialog(true);
			}
		});

		mRegistDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dlg) {
				if (LogUtil.isEnable()) LogUtil.info(TAG, "call cancelListener");
				closeRegistDialog(true);
			}
		});
        
		mRegistDialog.show();
	}
	
	/**
	 * Calling this when no select dialog is open does nothing. With true it also calls onCANCEL
	 * once and then clears the listener.
	 */
	public void closeRegistDialog(boolean isCallCancel) {
		if (mRegistDialog != null) {
			if (isCallCancel && mDialogListener != null) {
				mDialogListener.onCANCEL();
				mDialogListener = null;
			}
			mRegistDialog.dismiss();
			mRegistDialog = null;
		}
	}
	
	/**
	 * The info dialog has no listener field of its own; it reports cancellation through
	 * mDialogListener, which showRegistDialog stored.
	 */
	private void showRegistInfoDialog(
			final OnAuthSelectDialogListener listener, 
			final OnGoogleBillingCompletedListener googleBillingListener, 
			final TelecomsCarriers state
	){
		if (LogUtil.isEnable()) LogUtil.info(TAG, "call infoListener");
		// A call while the info dialog is already open only logs.
		if (mInfoDialog == null) {
			LayoutInflater inflaterInfo = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			FrameLayout layoutInfo = (FrameLayout)inflaterInfo.inflate(R.layout.regist_select_info, null, false);
			mInfoDialog = new AlertDialog.Builder(mActivity).setView(layoutInfo).create();

			// au決済ボタン
			ImageButton btnInfo = (ImageButton)layoutInfo.findViewById(R.id.carrier_button_au);
			// docomo端末ならdocomo決済ボタンを使用
			if( state == TelecomsCarriers.DOCOMO ){
				layoutInfo.findViewById(R.id.carrier_button_au).setVisibility(View.GONE);
				btnInfo = (ImageButton)layoutInfo.findViewById(R.id.carrier_button_docomo);
			} else
			// KDDI端末ならau決済ボタンを使用
			if( state == TelecomsCarriers.KDDI ){
				layoutInfo.findViewById(R.id.carrier_button_docomo).setVisibility(View.GONE);
			} else {
				layoutInfo.findViewById(R.id.carrier_button_au).setVisibility(View.GONE);
				layoutInfo.findViewById(R.id.carrier_button_docomo).setVisibility(View.GONE);
				// 利用できません
				layoutInfo.findViewById(R.id.carrier_info).setVisibility(View.GONE);				
			}
			// 閉じるボタンを表示
			ImageButton btnInfoClose = (ImageButton)layoutInfo.findViewById(R.id.closeInfoButton);
			btnInfoClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeRegistInfoDialog(true);
				}
			});

			// GooglePlay決済ボタンを表示
			ImageButton btnInfoWallet = (ImageButton)layoutInfo.findViewById(R.id.googlewallet_button);
			btnInfoWallet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					googleWalletEvent(listener, googleBillingListener);
					closeRegistInfoDialog(false);
				}
			});
			
			// 携帯キャリア決済登録ボタン
			btnInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtil.info(TAG, "call carrierListener");
					googlebillingflag = 2;
					if( listener != null ) listener.onCARRIER_REG();
					googlebillingflag = 1;
					closeRegistInfoDialog(false);
				}
			});
			
			mInfoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dlg) {
					if (LogUtil.isEnable()) LogUtil.info(TAG, "call cancelListener");
					closeRegistInfoDialog(true);
				}
			});
			// Back on ACTION_DOWN closes with a cancel report. Returning true consumes every key,
			// including the matching ACTION_UP, so the dialog's own back-cancel does not also
			// fire; touching outside still reaches the cancel listener.
			mInfoDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
						closeRegistInfoDialog(true);
					}
					return true;
				}
			});
			mInfoDialog.setCanceledOnTouchOutside(true);
			mInfoDialog.show();
		}
	}

	/**
	 * Mirrors closeRegistDialog for the info dialog, sharing mDialogListener so that only one
	 * onCANCEL is delivered.
	 */
	public void closeRegistInfoDialog(boolean isCallCancel) {
		if (mInfoDialog != null) {
			if (isCallCancel && mDialogListener != null) {
				mDialogListener.onCANCEL();
				mDialogListener = null;
			}
			mInfoDialog.dismiss();
			mInfoDialog = null;
		}
	}
	
	/**
	 * The listener hears onGOOGLEPLAY_REG before any billing check. An existing purchase is
	 * restored at once with a null-tolerant receipt and the flag goes to 1 before onSucceeded.
	 * Otherwise billingCheck runs when subscriptions are supported, leaving the flag at 2 until a
	 * purchase callback; when they are not supported, a message is shown and the flag is set to 1.
	 */
	private void googleWalletEvent(final OnAuthSelectDialogListener listener, final OnGoogleBillingCompletedListener googleBillingListener){
		if( listener != null ) listener.onGOOGLEPLAY_REG();
		googlebillingflag = 2;
        //すでに決済済みならその情報を出す
        if( BillingManager.get().isSubscriptionItemPurchased() ){
        	//アイテム購入済み。復元する。
        	final BillingReceipt receiptData = BillingManager.get().getReceiptData();
        	String jsonstr = "";
        	if(receiptData != null) jsonstr = receiptData.toJsonString();
        	setCarrier(23, jsonstr);
            googlebillingflag = 1;
            if( googleBillingListener != null ) googleBillingListener.onSucceeded(receiptData);
        } else {
        	if (LogUtil.isEnable()) LogUtil.info(TAG, "call googleWalletListener");
        	// GooglePlay決済機能をサポートしているかチェック
        	if (BillingManager.get().isSubscriptionsSupported()) {
            	if (LogUtil.isEnable()) LogUtil.info(TAG, "SubscriptionsSupported() true.");
        		billingCheck(googleBillingListener);
        	} else {
            	if (LogUtil.isEnable()) LogUtil.info(TAG, "SubscriptionsSupported() false.");
        		// GooglePlay決済機能をサポートしていない
        		showMessageDialog(mActivity.getString(R.string.dialog_message_subscriptions_not_supported));
                googlebillingflag = 1;
        	}
        }    
	}

	//-------------------------------------------------------------------------
	// public method
	//-------------------------------------------------------------------------

	public int getGoogleBillingFinished() {
		// Example: before any flow it returns 0; after googleWalletEvent starts a purchase it
		// returns 2 until onCompleted, onFailed or onCanceled sets 1.
		return googlebillingflag;
	}
	
	/**
	 * Lets callers overwrite the poll value, for example to reset it before starting a new flow.
	 */
	public void setGoogleBillingFinished(int flag){
		googlebillingflag = flag;
		return;
	}
	
	/**
	 * Asks BillingManager directly each time; no result is cached here.
	 */
	public boolean isSubscriptionItemPurchased()
	{
		return BillingManager.get().isSubscriptionItemPurchased();
	}
	
	/**
	 * Switches logging for both LogUtil and BillingManager together; initialize always turns it
	 * on.
	 */
	public void setLogEnable(boolean isEnable){
		LogUtil.setEnable(isEnable);

		BillingManager.get().setLogEnable(isEnable);
	}

	//==========================================================
	// 認証イベントリスナー
	//==========================================================
	private OnAuthSelectDialogListener onAuthListener = null;

	/**
	 * Used by doMember, doMemberDocomo, doRegist and doFreePlay; the select and info dialogs use
	 * the listener given to showAuthDialog instead.
	 */
	public void setAuthListener(OnAuthSelectDialogListener listener) {
		onAuthListener = listener;
	}
}
