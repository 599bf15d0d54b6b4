/*
 * Hosts a full-screen WebView that opens GlobalShar.getURL() as a login screen. WebViewEx builds
 * and configures the view, keeps every navigation inside it, and exposes a JsObj to page scripts
 * as window.android. That object hands out the subscriber and device IDs only while the current
 * page has the same host and scheme as the base URL. The page URL is recorded in onPageStarted and
 * read by the script bridge. The activity clears cache, form data and history on resume and stop,
 * finishes on stop, and swallows Back, so the page leaves through returnApp, which starts the
 * com.veldevo.shougiol.shougiol activity.
 */
package com.veldevo.shougiol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.veldevo.BsSDK.BsHttp;

public class LoginActivity extends Activity {
    /**
     * Static, so one instance is shared across activity instances; onCreate replaces it each time.
     */
    private static WebViewEx m_webEx;
    private static FrameLayout m_frmLayout;
    private static boolean m_bIsLoginURL = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; it enables the title-bar spinner that onPageStarted and
        // onPageFinished toggle.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        String strDstDevID = "";        //ここに通常のPCで見れる端末IDを設定します
        String strDstSubID = "";        //ここに通常のPCで見れる加入者IDを設定します
        String strTmpDevID = null;        //ここは推奨しないのですが、ここに端末IDを平文で設定します
        String strTmpSubID = null;        //ここは推奨しないのですが、ここに加入者IDを平文で設定します

        try {
            //加入者IDが設定されていれば暗号化します
            if (strTmpSubID != null)
                strDstSubID = BsHttp.get().stringEncryption(strTmpSubID);

            //端末IDが設定されていれば暗号化します
            if (strTmpDevID != null)
                strDstDevID = BsHttp.get().stringEncryption(strTmpDevID);

        } catch (Exception ex) {
            //BreakPoint用
        }

        m_frmLayout = new FrameLayout(this);
        this.setContentView(m_frmLayout);

        m_webEx = new WebViewEx(getApplicationContext(), strDstSubID, strDstDevID);

        m_frmLayout.addView(m_webEx.getWebView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

        m_webEx.loadUrl(GlobalShar.getURL());
        m_webEx.getWebView().requestFocus();
    }

    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
        if (m_webEx != null) {
            // Run on both resume and stop so nothing from an earlier session, such as typed form
            // data, carries over; clearCache(true) also removes cached files on disk.
            m_webEx.getWebView().clearCache(true);
            m_webEx.getWebView().clearFormData();
            m_webEx.getWebView().clearHistory();
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
        if (m_webEx != null) {
            m_webEx.getWebView().clearCache(true);
            m_webEx.getWebView().clearFormData();
            m_webEx.getWebView().clearHistory();
        }
        // Leaving the screen in any way ends the activity, so the next visit starts again from
        // onCreate and reloads the start URL.
        finish();
    }

    public void onRestart() {
        super.onRestart();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and does nothing, so neither WebView history nor this activity can
            // be left that way.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public class WebViewEx {
        private WebView m_webView;
        /**
         * Written on the UI thread in onPageStarted and read by JsObj methods, which page scripts
         * invoke on a separate bridge thread; volatile makes the latest URL visible there.
         */
        private volatile String m_strPageUrl = null;

        /**
         * WebViewのコンストラクタです
         *
         * @param context       Context
         * @param strSubScribID 加入者ID
         * @param strDeviceID   端末ID
         */
        public WebViewEx(Context context, String strSubScribID, String strDeviceID) {
            // webViewを生成する
            this.m_webView = new WebView(context);
            // Javascriptを有効にする
            this.m_webView.getSettings().setJavaScriptEnabled(true);
            // プラグインを有効にする
            this.m_webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Turns off saving of passwords and form input so the WebView does not keep what is
            // typed on the login page.
            this.m_webView.getSettings().setSavePassword(false);
            this.m_webView.getSettings().setSaveFormData(false);

            //インターフェース クラスを追加する
            m_webView.addJavascriptInterface(
                    new JsObj(strSubScribID, strDeviceID),
                    "android");

            // ビューを表示可能、押下可能にする
            this.m_webView.setFocusable(true);
            this.m_webView.setFocusableInTouchMode(true);

            //webview側で処理してもらう
            m_webView.setWebViewClient(new CustomWebViewClient());
            // Alerts reach a WebChromeClient, not a WebViewClient, so this forwards them to the
            // plain onJsAlert method on a fresh CustomWebViewClient.
            m_webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return new CustomWebViewClient().onJsAlert(view, url, message, result);
                }
            });
        }

        /**
         * JavaScriptから呼び出すオブジェクトです
         */
        class JsObj {
            private String mSubscriberId;
            private String mDeviceId;

            public JsObj(String strSubScribID, String strDeviceID) {
                mSubscriberId = strSubScribID;
                mDeviceId = strDeviceID;
            }

            public String imsi() {
                // A null URL or a page off the base host and scheme gets an empty string instead
                // of the ID.
                return isLoginPage(m_strPageUrl) ? mSubscriberId : "";
            }

            public String imei() {
                return isLoginPage(m_strPageUrl) ? mDeviceId : "";
            }

            public void returnApp() {
                try {
                    Intent intent = new Intent();
                    // Names the target by package and class explicitly, and any failure to start
                    // it is swallowed.
                    intent.setClassName("com.veldevo.shougiol", "com.veldevo.shougiol.shougiol");
                    startActivity(intent);
                } catch (Exception ex) {
                    //BreakPoint用
                }

            }
        }

        public WebView getWebView() {
            return (this.m_webView == null) ? null : this.m_webView;
        }

        /**
         * Compares only the host, ignoring case, and the scheme against the base URL; path, port
         * and query are not checked. The same host in upper case matches, the same host over a
         * different scheme does not, and a URL with no host, such as a data URI, never matches.
         */
        private boolean isLoginPage(String url) {
            if (url == null) {
                return false;
            }
            Uri page = Uri.parse(url);
            Uri base = Uri.parse(GlobalShar.getURL());
            return page.getHost() != null
                    && page.getHost().equalsIgnoreCase(base.getHost())
                    && page.getScheme() != null
                    && page.getScheme().equalsIgnoreCase(base.getScheme());
        }

        /**
         * @param urlString
         */
        public void loadUrl(String urlString) {
            this.m_webView.loadUrl(urlString);
        }

        /**
         * WebViewClientを継承します
         */
        class CustomWebViewClient extends WebViewClient {

            /**
             * オーバーライドする
             *
             * @param view    WebViewClient
             * @param url     URL
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                m_strPageUrl = url;
                setProgressBarIndeterminateVisibility(true);
            }

            /**
             * オーバーライドする
             *
             * @param view    WebViewClient
             * @param url     URL
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                setProgressBarIndeterminateVisibility(false);
            }

            /**
             * URLをこのWebViewで読み込む
             *
             * @param view    WebViewClient
             * @param url     URL
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading in this view and returning true keeps every link inside the WebView;
                // onPageStarted then records the new URL.
                view.loadUrl(url);

                return true;
            }

            /**
             * alert表示
             *
             * @param view    WebViewClient
             * @param url     URL
             * @return true
             */
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Toast.makeText(LoginActivity.this, message, 3000).show();

                // Confirming releases the script blocked in alert(), and returning true stops the
                // WebView from showing its own dialog.
                result.confirm();
                return true;
            }
        }
    }
}
