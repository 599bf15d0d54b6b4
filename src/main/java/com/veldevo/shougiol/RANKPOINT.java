/*
 * Record count plus two 31-entry point tables; GetSize is 4 + 124 + 124 = 252.
 */
package com.veldevo.shougiol;

public class RANKPOINT{
	public int num;		//総ﾚｺｰﾄﾞ数(昇格用)
	public int[] point = new int[31];			//規定ﾎﾟｲﾝﾄ
	public int[] point_l = new int[31];			//維持‐降格ﾎﾟｲﾝﾄ
	void ZeroMemory(){
		num = 0;
		Main.ZeroMemory(point);
		Main.ZeroMemory(point_l);
	}
	static int GetSize(){
		return (4 + 31*4 + 31*4);
	}
}
