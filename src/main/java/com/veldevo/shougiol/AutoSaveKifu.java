/*
 * Holds a 512-entry int kifu array together with match settings and a flag.
 */
package com.veldevo.shougiol;

public class AutoSaveKifu
{
	public int[]	kifu;									// 棋譜[512]
	public byte	teban;									// 対戦時の条件設定
	public byte	teai;
	public byte	player;
	public byte	difficulty;
	public boolean	flg;									// AutoSaveKifuがあれば自動的にセットされる
	void ZeroMemory( )
	 {
		flg    = false;

		Main.ZeroMemory(kifu);

		teban     = 0;
		teai      = 0;
		player    = 0;
		difficulty= 0;
	 }
	public AutoSaveKifu()
	{
		kifu = new int[512];
	}

	/**
	 * Counts 512 four-byte ints plus five one-byte fields, the flag included: 2048 + 5 = 2053.
	 */
	static int GetSize()
	{
		int size = 0;
		size += 4*512;
		size += 1;
		size += 1;
		size += 1;
		size += 1;
		size += 1;
		return size;
	}
};
