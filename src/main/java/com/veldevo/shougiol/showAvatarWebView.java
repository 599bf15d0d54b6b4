/*
 * Shows a web page in a full-screen dialog for avatar editing and watches its cookies for a
 * name-change marker. initialize stores the Handler and Context and clears the flag and the
 * listener. setURL chooses the page. show posts two runnables to the handler: the first builds the
 * Dialog and WebView, the second displays it. isShowView blocks further shows until the dialog is
 * cancelled, and cancelling also runs the end listener. After each page load the cookies for that
 * URL are scanned; a name-change value of "changed" sets mNameChangedNotified, which stays set
 * until clearNameChangeNotify or initialize.
 */
package com.veldevo.shougiol;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldevo.BsSDK.BsLog;

public class showAvatarWebView {
	final static public String TAG = "shoAvatarWebView";

	static private final showAvatarWebView self = new showAvatarWebView();
	
	private Activity mActivity = null;
	private Handler  mHandler = null ;
	private Context mContext = null;
	
	// アバター用
	private boolean  paidMember = false;
	private int carrierID = 0;
	
	static private boolean m_bCancelAvaterDialog = false;
												// アバターのWebViewでキャンセルフラグ.
	static private WebView m_showAvaterWebview;
	static private Dialog m_showAvaterDialog;
	/**
	 * Read only when the view is built, so setURL must run before show.
	 */
	static private String viewURL = "";
	
	/**
	 * Set false when the view is built and back to true on cancel. While it is false, show posts
	 * nothing.
	 */
	private boolean isShowView = true;
	
	private boolean mNameChangedNotified = false; // 名前を変更したか通知済みかどうか
	
	private Runnable mOnAvatarEditEndListener = null; // アバター編集終了時の通知
	
	static public showAvatarWebView get(){
		return self;
	}
	
	// avatar view
	private Runnable m_RunnableCreateAvaterView = new Runnable() {
		// Drops the reference to the previous dialog without dismissing it, then builds a fresh
		// one.
		public synchronized void run() {
			if (m_showAvaterDialog != null) {
				m_showAvaterDialog = null;
			}
			createAvaterView();
		}
	};

	
	//===========================================================================
	// 初期化処理
	//
	// @param handler      ダイアログ表示に使用するハンドラ
	// @param context      呼び出し元のContext
	//===========================================================================
	public void initialize(final Handler handler, final Context context){
		mHandler = handler;
		mContext = context;
		
		mNameChangedNotified = false; // 通知済みフラグをクリアする
		
		mOnAvatarEditEndListener = null;
	}
	
	//===========================================================================
	// ユーザー情報のセット
	//===========================================================================
	public void setUserInfo(boolean isPaidMember, int carrierID) {
		// Stores the inverse of the argument, so paidMember is true when isPaidMember is false.
		this.paidMember = !isPaidMember;
		this.carrierID = carrierID;
	}
	
	//===========================================================================
	// URL のセット
	//===========================================================================
	public void setURL(String strURL) {
		viewURL = strURL;
	}
	
	//===========================================================================
	// アバター編集画面の表示
	//===========================================================================
	public void show(final Runnable onAvatarEditEndListener) {
		// The listener is replaced even when the view is already open, so the newest one is the
		// one that runs on cancel.
		mOnAvatarEditEndListener = onAvatarEditEndListener;
		if (isShowView) {
			// A Handler runs posted runnables in order, so the build finishes before the show
			// runnable uses the dialog.
			mHandler.post(m_RunnableCreateAvaterView);
			mHandler.post(m_RunnableShowAvaterDialog);
		}
	}
	
	//===========================================================================
	// 名前を変更したかどうか
	//===========================================================================
	public boolean isNameChangedNotified() {
		return mNameChangedNotified;
	}
	
	//===========================================================================
	// 名前を変更したかどうかのフラグをクリアする
	//===========================================================================
	public void clearNameChangeNotify() {
		mNameChangedNotified = false;
	}

	//===========================================================================
	private void createAvaterView() {
		if (m_showAvaterWebview != null) {
			m_showAvaterWebview = null;
		}

		m_showAvaterDialog = new Dialog(mContext);
		isShowView = false;
		if(LogUtil.isEnable()){
			LogUtil.info(TAG, "strURL = " + viewURL);
		}
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View entryView = inflater
				.inflate(R.layout.avatar_webview, null);
		m_showAvaterWebview = (WebView) entryView
				.findViewById(R.id.avatar_view);
		
		// JavaScript is turned on. Overview mode and a wide viewport scale the page to fit the
		// dialog's width.
		m_showAvaterWebview.getSettings().setJavaScriptEnabled(true);
		m_showAvaterWebview.getSettings().setLoadWithOverviewMode(true);
		m_showAvaterWebview.getSettings().setUseWideViewPort(true);
		
		m_showAvaterWebview.setWebViewClient(new WebViewClient(){
			// A new progress dialog is made only when none is showing, so pages that start while
			// one is up share it. Each finished page dismisses it.
			private ProgressDialog dialog = null;
			// ページの読み込み開始時に呼ばれる
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted( view, url, favicon );
				if (dialog == null || !dialog.isShowing()){
					dialog = new ProgressDialog(mContext);
					dialog.setTitle("読み込み中");
					dialog.show();
				}
				
			}
			// ページ読み込み終了後に呼ばれる
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				BsLog.warning(TAG, "onPageFinished url = " + url);

				CookieManager cookieManager = CookieManager.getInstance();
				// Null when the URL has no cookies, and then the flag is left alone.
				String cookies = cookieManager.getCookie(url);
				
				if (cookies != null) {
					String[] splitCookie = cookies.split(";");	
					// Stays "" when the marker is absent, and the flag is only ever set to true
					// here. The substring assumes the pair begins with the marker name and "=", so
					// "X-TB-NAME-CHANGED-ID=changed" yields "changed". When several pairs match,
					// the last one wins.
					String strNameChanged = "";
					for (String cookie: splitCookie) {
						cookie = cookie.trim();
						BsLog.warning(TAG, "onPageFinished pair = " + cookie);
						
						if (cookie.contains("X-TB-NAME-CHANGED-ID")) {
							strNameChanged = cookie.substring("X-TB-NAME-CHANGED-ID=".length());
							BsLog.warning(TAG, "= X-TB-NAME-CHANGED-ID=" + strNameChanged);
						}
					}
					
					// 変更した
					if (strNameChanged.equals("changed")) {
						// アバターの画面でプレイヤー名を変更した
						mNameChangedNotified = true;
					}
				}
				
				if(dialog != null){
					dialog.dismiss();
					dialog = null;
				}
			}
		});
		
		m_showAvaterWebview.loadUrl(viewURL);
		try {
			// Window features must be requested before setContentView, which is why these calls
			// come first.
			m_showAvaterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			m_showAvaterDialog.requestWindowFeature(1024);
			m_showAvaterDialog.setContentView(entryView);
			LayoutParams prm = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			// FILL_PARENT in both directions makes the dialog window fill the screen.
			m_showAvaterDialog.getWindow().setLayout(prm.width, prm.height);
			
			// キャンセル時の処理
			m_showAvaterDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				// Runs on cancel, for example the back key, but not on a plain dismiss(). Those
				// paths leave isShowView false and do not notify the listener.
				@Override
				public void onCancel(DialogInterface dialog) {
					isShowView = true;
					
					// アバター編集終了を通知
					if (mOnAvatarEditEndListener != null) {
						mOnAvatarEditEndListener.run();	
					}
				}
			});
			
			// 外側のタッチによるキャンセルをしない
			m_showAvaterDialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 表示
	public Runnable m_RunnableShowAvaterDialog = new Runnable() {
		// Runs after the build runnable posted just before it, so the dialog it shows is the one
		// just built.
		public synchronized void run() {
			if (m_showAvaterDialog != null) {
				m_showAvaterDialog.show();
			}
			if (!m_showAvaterDialog.isShowing()) {
				m_showAvaterDialog.dismiss();
			}
		}
	};

}
