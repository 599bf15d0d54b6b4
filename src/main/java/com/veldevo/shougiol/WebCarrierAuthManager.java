/*
 * Runs a small state machine that sends the user to a carrier registration site, optionally
 * carrying a token. initialize stores three URL templates and the listener.
 * setupTokenCreateConnection reads the carrier ID, UID and SID from BsTableGamesAuth3, then either
 * jumps at once (carrier 20) or posts them to the token URL and waits. updateProcess, polled once
 * per loop, advances the state: it waits on BsHttp, parses the reply for a token, then opens the
 * matching URL through SiteJumpListener and returns to NONE. The single instance from get() holds
 * the state between calls.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsLog;
import com.veldevo.BsSDK.BsTableGamesAuth3;

import java.net.URLEncoder;

import org.json.JSONObject;

public class WebCarrierAuthManager {
	//=============================================================================
	// Enum
	//=============================================================================
	enum ProcessState{
		NONE,                        // 何もしていない
		REGIST_TOKEN_CONNECTING,     // トークン登録開始から接続中
		SITE_JUMP_REGIST_WITH_TOKEN, // トークン登録が成功したのでトークン付きでサイトに飛ぶ
		SITE_JUMP_REGIST_WITH_NOTOKEN, // トークン生成登録ができなかったのでトークン無しでサイトに飛ぶ
	}
	
	//=============================================================================
	// Member
	//=============================================================================
	private static final WebCarrierAuthManager self = new WebCarrierAuthManager(); 
	
	private String mWebTokenRegistUrl;            // ユーザー情報をサーバーに登録しトークンを取得するＵＲＬ
	private String mWebJumpRegistUrl;             // ユーザー登録後に飛ぶ先の登録画面
	private String mWebJumpRegistWithoutTokenUrl; // ユーザー登録後に飛ぶ先の登録画面(token無し)
	/**
	 * Stays "" until a successful reply sets it, and nothing in this class clears it afterwards.
	 */
	private String mWebAuthToken = "";            // トークン生成登録で取得したトークン
	
	private SiteJumpListener mSiteJumpListener = null; // サイト飛び出し処理
	
	/**
	 * Runs once the connection leaves its in-progress state, before the reply is examined, so it
	 * fires on success and on failure. It is not run on the carrier 20 path, which never connects.
	 */
	private Runnable onWebTokenRegistFinish = null; // トークン登録完了通知
	
	/**
	 * Package-private. updateProcess switches on it each poll.
	 */
	ProcessState mProcessState = ProcessState.NONE; // プロセス制御状態
	
	//=============================================================================
	public static WebCarrierAuthManager get(){
		return self;
	}
	
	public WebCarrierAuthManager(){
	}
	
	//=============================================================================
	// Public Method : 初期化処理
	//
	// @param webTokenRegistUrl　　　　　ユーザー情報をサーバーに登録しトークンを取得するＵＲＬ
	// @param webJumpRegistUrl　　　　　　ユーザー登録後に飛ぶ先の登録画面
	// @param webJumpRegistWithoutTokenUrl　　ユーザー登録後に飛ぶ先の登録画面(token無し)
	// @param siteJumpListener　サイト飛び出し処理
	//=============================================================================
	public void initialize(final String webTokenRegistUrl, final String webJumpRegistUrl, final String webJumpRegistWithoutTokenUrl, final SiteJumpListener siteJumpListener){
		mWebTokenRegistUrl = webTokenRegistUrl;
		mWebJumpRegistUrl = webJumpRegistUrl;
		mWebJumpRegistWithoutTokenUrl = webJumpRegistWithoutTokenUrl;
		mSiteJumpListener = siteJumpListener;
	}
	
	//=============================================================================
	// Public Method : サイト登録に必要なＵＩＤと、認証コードを取得する
	//
	// @param runnable  完了時に呼ばれる処理
	//
	// @return true　サーバーとの接続開始 or そのままサイトへ飛ぶ
	//         false 接続未開始（キャリアIDが対象キャリアIDじゃない or UID/SIDが空 or 送信データ生成失敗）
	//=============================================================================
	public boolean setupTokenCreateConnection(final Runnable runnable){
		boolean bRtn = false;
		
		// Stored even when this call returns false and no connection starts.
		onWebTokenRegistFinish = runnable;
		
		final BsTableGamesAuth3 auth = BsTableGamesAuth3.get();
		
		// ユーザー情報を取得
		int carrierId = auth.getWebAuthCarrierID();
		final String uid = auth.getWebAuthCarrierUID();
		final String sid = auth.getWebAuthCarrierSID(); 
		
		// Any other carrier ID returns false and leaves the state unchanged, so no jump happens.
		if((carrierId == 21)||(carrierId == 20)){
			if(carrierId == 20){
				// キャリアID 20 は無条件で飛ぶ
				mProcessState = ProcessState.SITE_JUMP_REGIST_WITH_TOKEN;
				bRtn = true;
				return bRtn;
			}
			
			// An empty UID or SID also returns false with the state unchanged.
			if(uid.isEmpty() || sid.isEmpty()){
				// ＵＩＤ or SIDが無効なのでトークン生成できない
			} else {
				// Builds a form body: for uid "a", sid "b" and carrier 21 it is "json=" followed
				// by the URL-encoded JSON object holding those three fields. Any pending BsHttp
				// request is cancelled before the new one is sent to mWebTokenRegistUrl.
				String json = "";
				try{
					final JSONObject obj = new JSONObject();
					obj.put("uid", uid);
					obj.put("sid", sid);
					obj.put("carrier", carrierId);
					
					json = obj.toString();
					json = URLEncoder.encode(json, "UTF-8");
					json = "json=" + json;
				}catch(Exception e){
					BsLog.error("error", "WebCarrierAuthManager.setupTokenCreateConnection error = " + e);
					// Returns false before any request is sent, leaving the state as it was.
					return bRtn;
				}
				
				// 通信キャンセル
				BsHttp.get().cancel();
				// 通信設定
				BsHttp.get().connect(mWebTokenRegistUrl,json);
				// 接続待ち
				mProcessState = ProcessState.REGIST_TOKEN_CONNECTING;
				// 接続開始
				bRtn = true;
			}
		}
		
		return bRtn;
	}
	
	//=============================================================================
	// Public Method : プロセス処理を更新する
	//
	// 1ループにつき1回呼ぶようにすれば、勝手にプロセス処理を行う
	//
	// @return true  何も起きていない
	//         false それ以外
	//=============================================================================
	public boolean updateProcess(){
		// True only while idle. Every active state returns false, including the poll that performs
		// the jump and resets to NONE.
		boolean bRtn = false;
		
		if(mProcessState == ProcessState.NONE){
			// 何もプロセス実行中じゃない
			bRtn = true;
		} else {
			switch(mProcessState){
			case REGIST_TOKEN_CONNECTING:
				// トークン登録中
				checkRegistTokenConnecting();
				break;
				
			case SITE_JUMP_REGIST_WITH_TOKEN:
				// サイトにトークン付きで飛ぶ
				siteJumpRegistWithToken();
				break;
				
			case SITE_JUMP_REGIST_WITH_NOTOKEN:
				// サイトにトークン無しで飛ぶ
				siteJumpRegistWithoutToken();
				break;
				
			case NONE:
			default:
				// 何もしない
				break;
			}
		}
		
		return bRtn;
	}
	
	//=============================================================================
	// Private Method : トークン登録受信チェック
	//=============================================================================
	private void checkRegistTokenConnecting(){
		final int ret = BsHttp.get().getState();
		
		if(ret == 3){
			// 接続中
		}else{
			// 接続完了
			if(onWebTokenRegistFinish != null){
				// Runs before the outcome is known, so the callback cannot tell which jump
				// follows.
				onWebTokenRegistFinish.run();
			}
			// Any state value other than those listed leaves the state at REGIST_TOKEN_CONNECTING,
			// so the next poll checks again and runs the finish callback again.
			switch(ret){
			case 0:
			case 2:
			case 4:
				// 接続失敗など
				
				// トークン取れなかったけど応答が無かったのでトークン無しでサイトへ飛ぶ
				mProcessState = ProcessState.SITE_JUMP_REGIST_WITH_NOTOKEN;
				break;
				
			case 1:
				// 接続成功
				// 結果をチェックする
				checkRegistTokenResult();
				break;
			}
		}
	}
	
	//=============================================================================
	// Private Method : トークンが生成できたか結果を判定する
	//=============================================================================
	private void checkRegistTokenResult(){
		// 文字列取得
		String str = BsHttp.get().getString();
		
		// The reply must be JSON with an int "status" and a string "error_msg", plus a non-empty
		// "token" on success. A missing key makes getInt or getString throw, which is handled like
		// a refusal. For example, {"status":1,"error_msg":"","token":"abc"} stores "abc", while
		// status 0 falls back to the no-token jump.
		try{
			// 先頭にスペースがあると読み取れない可能性がある
			str = str.trim();
			
			// JSONオブジェクトへ
			JSONObject jobj = new JSONObject(str);
			
			// 結果取得
			boolean status = (jobj.getInt("status") == 1);
			// エラーメッセージ取得
			final String errorMsg = jobj.getString("error_msg");
			
			if(status == false){
				// 登録失敗
				throw new Exception("create token failed error=" + errorMsg);
			}
			
			// 成功したのでトークンを保存
			String token = jobj.getString("token");
			if(token.isEmpty()){
				// トークンが空
				throw new Exception("token is empty error=" + errorMsg);
			}
			
			// クラスに保持
			mWebAuthToken = token;
			
			// サイトへ飛びへ
			mProcessState = ProcessState.SITE_JUMP_REGIST_WITH_TOKEN;
			
			final String msg = "WebCarrierAuthManager.checkRegistTokenResult token received";
			BsLog.info("info", msg);
			
		}catch(Exception e){
			// エラー
			final String msg = "WebCarrierAuthManager.checkRegistTokenResult exception=" + e.getMessage();
			BsLog.error("error", msg);
			
			// トークン取れなかったらトークン無しでサイトへ飛ぶ
			mProcessState = ProcessState.SITE_JUMP_REGIST_WITH_NOTOKEN;
		}
		
	}
	
	//=============================================================================
	// Private Method : トークンを付けてサイト登録に飛ぶ
	//=============================================================================
	private void siteJumpRegistWithToken(){
		final BsTableGamesAuth3 auth = BsTableGamesAuth3.get();
		final int carrierID = auth.getWebAuthCarrierID();
		
		// キャリアID 20 の場合はトークンを付けない
		String strURL = "";
		// The template is filled with UID, carrier ID and token, in that order, so it must take
		// three arguments. Carrier 20 gets "" because it never requested a token.
		if(carrierID == 20){
			strURL = String.format(mWebJumpRegistUrl, auth.getWebAuthCarrierUID(), carrierID, "");
		} else {
			strURL = String.format(mWebJumpRegistUrl, auth.getWebAuthCarrierUID(), carrierID, mWebAuthToken);
		}
		
		// サイトへ飛ぶ
		mSiteJumpListener.doSiteJump(strURL);
		
		// 完了
		mProcessState = ProcessState.NONE;
		// Returning to NONE makes the jump happen once, and the next updateProcess returns true.
		return;
	}
	
	//=============================================================================
	// Private Method : トークン付かずにサイト登録に飛ぶ
	//=============================================================================
	private void siteJumpRegistWithoutToken(){
		final BsTableGamesAuth3 auth = BsTableGamesAuth3.get();
		// This template is filled with only the UID and the carrier ID.
		final String strURL = String.format(mWebJumpRegistWithoutTokenUrl, auth.getWebAuthCarrierUID(), auth.getWebAuthCarrierID());
		
		// サイトへ飛ぶ
		mSiteJumpListener.doSiteJump(strURL);
		
		// 完了
		mProcessState = ProcessState.NONE;
		return;
	}
}
