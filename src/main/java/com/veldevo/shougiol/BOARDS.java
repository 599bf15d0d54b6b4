/*
 * Holds a 256-element short array, resettable through ZeroMemory.
 */
package com.veldevo.shougiol;

public class BOARDS
{
	short[] data; 				    					// 盤面
	void ZeroMemory()
	{
		Main.ZeroMemory(this.data);
	}

	public BOARDS()
	{
		data = new short[256];
	}
};
