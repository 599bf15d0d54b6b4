/*
 * Holds a ranking, num, point and 30-byte cupName; ZeroMemory resets all four.
 */
package com.veldevo.shougiol;

public class CUPDATA
{
	int		   ranking; 	// 順位
	int 	   num;
	byte[]	   cupName;	      // カップネーム
	int        point;

	void ZeroMemory()
	 {
		this.ranking   = 0;
		this.num       = 0;
		this.point     = 0;
		Main.ZeroMemory(this.cupName);
	 }
	public CUPDATA()
	{
		this.cupName = new byte[30];
	}
};
