/*
 * Keeps one URL string reachable from anywhere through static setURL and getURL. Both route
 * through a single instance that is created on first use.
 */
package com.veldevo.shougiol;

/**
 * グローバル変数の実装。<br>
 * シングルトンクラスとして保持する。<br>
 * スレッドセーフは保証されていないので、使用上注意。<br>
 */
public class GlobalShar {

    /**
     * URLの実体。
     */
    private static String m_strURL;

    /**
     * URLをセットする。
     * @param str	セットするURL
     */
    public static void setURL( String str )
    {
        get()._setURL(str);
    }

    /**
     * URLを取得する。
     * @return
     */
    public static String getURL()
    {
        return get()._getURL();
    }

    /**
     * pointer。
     */
    private static GlobalShar	p 				= null;


    private GlobalShar()
    {
        m_strURL = "";
    }

    /**
     * シングルトンの取得。
     * @return
     */
    private static GlobalShar get()
    {
        // get() runs before _setURL, so the constructor's reset to an empty string happens first,
        // and a value set on the very first call is kept.
        if ( p == null )
            p = new GlobalShar();
        return p;
    }

    /**
     * URLをセットする。
     * @param str
     */
    private void _setURL( String str )
    {
        m_strURL = str;
    }

    /**
     * URLを取得する。
     * @return
     */
    private String _getURL()
    {
        return m_strURL;
    }
}
