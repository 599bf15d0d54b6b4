/*
 * Holds score, class and carrier ints; GetSize counts three 4-byte fields, giving 12.
 */
package com.veldevo.shougiol;

public class Clientinfo
{
	int	n_Score;								// 自分の総合得点
	int	n_Class;								// 自分のクラス
	int n_Carrier;
	void ZeroMemory()
	{
		n_Score   = 0;
		n_Class   = 0;
		n_Carrier = 0;
	}
	
	static int GetSize()
	{
		int size = 0;
		size += 4;
		size += 4;
		size += 4;
		return size;
	}
}
