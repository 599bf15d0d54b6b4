/*
 * Stores red, green, blue and alpha as floats; the no-argument constructor zeroes all four.
 */
package com.veldevo.shougiol;

public class CColor
{
	float	r;									// 赤
	float	g;									// 緑
	float	b;									// 青
	float	a;									// アルファ
	CColor()									// 作成関数
	{
		r	= 0.0f;
		g	= 0.0f;
		b	= 0.0f;
		a	= 0.0f;
	}
	CColor( final float i_r, final float i_g, final float i_b, final float i_a )
	{
		r	= i_r;
		g	= i_g;
		b	= i_b;
		a	= i_a;
	}
};
