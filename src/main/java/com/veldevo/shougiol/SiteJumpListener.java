/*
 * Declares a single callback, doSiteJump, that receives a URL string.
 */
package com.veldevo.shougiol;

//サイトジャンプリスナー
public interface SiteJumpListener
{
	public void doSiteJump( String url );
	
}
