/*
 * Groups two touch points and their center, each allocated non-null.
 */
package com.veldevo.shougiol;

public class CMultiTouchPoint
{
	public CPointF p1;
	public CPointF p2;
	public CPointF center;
	CMultiTouchPoint()
	{
		p1     = new CPointF();
		p2     = new CPointF();
		center = new CPointF();
	}
};
