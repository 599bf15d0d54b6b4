/*
 * Holds a 32-byte name buffer and an integer result, resettable via ZeroMemory.
 */
package com.veldevo.shougiol;

public class APPLYDATA
{
	public byte[] name;     // 名前
	public int    result;   // 結果
	void ZeroMemory()
	{
		this.result    = 0;
		Main.ZeroMemory(this.name);
	}
	public APPLYDATA()
	{
		name   = new byte[32];
	}
}
