package com.veldevo.shougiol;

/**
 * Exactly one of these callbacks reports each connection's outcome.
 */
public interface OnConnectionFinishedListener
{
	/**
	 * 成功.
	 *
	 * @param statusCode ステータスコード
	 * @param result 結果データ
	 */
    void onSucceeded( final int statusCode, final byte[] result );

    /**
     * 失敗.
     *
     * @param internalStatusCode ステータスコード
     */
    void onFailed( final int internalStatusCode );

    /**
     * タイムアウト.
     *
     * @param internalStatusCode ステータスコード
     */
    void onTimeOut( final int internalStatusCode );
}
