/*
 * Holds an integer width and height, assigned together by set().
 */
package com.veldevo.shougiol;

//サイズを格納するためのクラス
public class Size
{
	int w;
	int h;
	void set( int _w, int _h ) { w = _w; h = _h; }
}
