package com.veldevo.shougiol;

/**
 * ConnectionManagerのリスナクラス.
 *
 */
public interface ConnectionResponseListener{
	/**
	 * 送信成功時のコールバック.
	 */
	void onComplete(byte[] data );
	
	/**
	 * 送信失敗時のコールバック.
	 */
	void onFailed( int responseCode, String message );
}
