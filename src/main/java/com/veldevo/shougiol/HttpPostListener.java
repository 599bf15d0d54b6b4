package com.veldevo.shougiol;

/**
 * HTTP送受信リスナ
 */
public interface HttpPostListener {

    /**
     * 送信成功時に呼び出されます
     * @param data
     */
    void  postCompletion( final byte[] data );

    /**
     * 送信失敗時に呼び出されます
     */
    void  postFialure();

}
