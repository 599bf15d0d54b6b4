/*
 * A float x,y point starting at the origin.
 */
package com.veldevo.shougiol;

public class CPointF
{
	public float x;
	public float y;

	CPointF()
	{
		x = 0.0f;
		y = 0.0f;
	}
}
