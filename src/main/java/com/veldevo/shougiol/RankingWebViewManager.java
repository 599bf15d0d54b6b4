/*
 * Process-wide singleton that shows a leaderboard page in a full-screen dialog holding a WebView.
 * initialize must run first, because every other path posts work to the stored Handler and builds
 * views from the stored Context. preload posts creation of a fresh dialog and WebView, and show
 * posts a request to display it, preloading first when nothing is ready. The dialog and WebView
 * live in static fields shared with the runnables. The mShowing, mLoading and mLoaded flags keep
 * repeated show or preload calls from stacking up.
 */
package com.veldevo.shougiol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldevo.BsSDK.BsTableGamesAuth3;

import java.net.URLEncoder;

import org.json.JSONObject;

public class RankingWebViewManager {

	private static final String		TAG					= "RankingWebViewManager";

	/* 現在表示中か？ */
	private boolean mShowing; 
	/* 現在ロード中か？ */
	private boolean mLoading;
	/* ロード済か？ */
	private boolean mLoaded;
	/* インスタンス */
	private static final RankingWebViewManager self = new RankingWebViewManager();
	/* コンテキスト */
	private Context mContext;
	/* リーダーボード表示URL */
	private String mRankingShowUrl;
	private Handler mHandler;
	
	/* リーダーボード用Webview */
	private static WebView mRankingWebView;
	/* リーダーボード表示するためのダイアログ */
	private static Dialog mRankingWebViewDialog;
	
	private Runnable mRunnableCreateRankingWebView = new Runnable() {
		@Override
		public synchronized void run() {
			// Drops any previous dialog and WebView before building new ones. mLoaded turns true
			// only after creation returns.
			mRankingWebView = null;
			mRankingWebViewDialog = null;
			
			createRankingWebView();
			
			mLoading = false;
			mLoaded = true;
		}
	};
	
	private Runnable mRunnableShowRankingWebView = new Runnable() {
		@Override
		public synchronized void run() {
			// Shows nothing if creation has not yet produced a dialog.
			if (mRankingWebViewDialog != null) {
				mRankingWebViewDialog.show();
			}
		}
	};
	
	
	public static RankingWebViewManager get() {
		return self;
	}
	
	public void initialize(Context context, Handler handler, final String rankingShowUrl) {
		mContext = context;
		mHandler = handler;
		mRankingShowUrl = rankingShowUrl;
		mShowing = false;
		mLoaded = false;
		mLoading = false;
		mRankingWebView = null;
		mRankingWebViewDialog = null;
	}
	
	/**
	 * 表示
	 */
	public void show() {
		
		// mShowing stays true until the dialog is cancelled, so repeated calls while it is up do
		// nothing.
		if (mShowing) {
			return;
		}
		
		mShowing = true;
		
		// A Handler runs undelayed posts in order, so the creation posted by preload runs before
		// the show runnable posted below.
		if (!mLoaded || mRankingWebView == null || mRankingWebViewDialog == null) {
			preload();
		}
		
		LogUtil.debug(TAG, "show called.");
		mHandler.post(mRunnableShowRankingWebView);
	}
	
	
	/**
	 * ロード
	 */
	public void preload() {
		
		// Ignores calls while a creation is already queued. The creation runnable clears mLoading.
		if (mLoading) {
			return;
		}
		
		mLoaded = false;
		mLoading = true;
		mHandler.post(mRunnableCreateRankingWebView);
		
	}

	private void createRankingWebView() {
		
		mRankingWebViewDialog = new Dialog(mContext);
		View entryView = LayoutInflater.from(mContext).inflate(R.layout.avatar_webview, null);
		mRankingWebView = (WebView) entryView.findViewById(R.id.avatar_view);
		
		// WebViewの設定
		
		final boolean sufficientSystemVersion;
		// On API 19 and up, the page uses overview mode and a wide viewport, and the window is
		// hardware accelerated.
		if (Build.VERSION.SDK_INT >= 19) {
			sufficientSystemVersion = true;
		} else {
			sufficientSystemVersion = false;
		}
		
		WebSettings webSettings = mRankingWebView.getSettings();
		if (webSettings != null) {
			webSettings.setJavaScriptEnabled(true);
			
			if (sufficientSystemVersion) {
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setUseWideViewPort(true);
			}
		}
		
		mRankingWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(final WebView view, final String url) {
				LogUtil.debug("RankingWebViewManager onPageFinished called. url="+ url);
				super.onPageFinished(view, url);
				// Navigating to about:blank cancels the dialog. The cancel listener then resets
				// mShowing and preloads a fresh view.
				if (url.equals("about:blank")) {
					if (mRankingWebViewDialog != null && mRankingWebViewDialog.isShowing()) {
						mRankingWebViewDialog.cancel();
					}
				}
			}
		});
		
		JSONObject json = new JSONObject();
		BsTableGamesAuth3 tablegamesAuth = BsTableGamesAuth3.get();
		String data = "";
		
		// Sends the carrier and user IDs as a form body json=<URL-encoded JSON>. If building it
		// throws, data stays empty and the page loads by GET without them.
		try {
			// キャリアID
			json.put("carrier", tablegamesAuth.getCarrierID());
			// ユーザーID
			json.put("uid", tablegamesAuth.getUID());
			
			data = URLEncoder.encode(json.toString(), "UTF-8");
			data = "json="+ data;
		} catch (Exception e) {
			// nop
		}
		
		if (data.isEmpty()) {
			mRankingWebView.loadUrl(mRankingShowUrl);
		} else {
			mRankingWebView.postUrl(mRankingShowUrl, data.getBytes());
		}
		
		try {
			mRankingWebViewDialog.setCanceledOnTouchOutside(true);
			// Android rejects window features requested after setContentView, so these calls must
			// come first.
			mRankingWebViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mRankingWebViewDialog.requestWindowFeature(1024);
			mRankingWebViewDialog.setContentView(entryView);
			
			Window window = mRankingWebViewDialog.getWindow();
			if (window != null) {
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				
				if (sufficientSystemVersion) {
					window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
				}
			}
			
			// Preparing a new WebView after each cancel means the next show displays a freshly
			// loaded page.
			mRankingWebViewDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					mShowing = false;
					preload();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
