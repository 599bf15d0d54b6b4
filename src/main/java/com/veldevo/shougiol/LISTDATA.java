/*
 * Record of one saved game list entry: opponent ID, names, entry type, rank, date, move count,
 * side, result, view and score, with byte arrays of fixed lengths 10, 32, 32 and 5.
 */
package com.veldevo.shougiol;

public class LISTDATA{
	public boolean flg;				//保存情報フラグ
	public byte[] e_usrid = new byte[10];	//相手のユーザーID
	public byte e_type;					//1:昇級戦  2:実践付き詰め将棋
	public byte[] name = new byte[32];			//対戦者の名前
	public byte[] e_name = new byte[32];		//戦型・詰み手数
	public byte rank;					//自分のランク
	public JulianType date = new JulianType();					//対戦日時(記録日時)
	public short tesu;					//手数
	public byte teban;					//先手、後手の表示
	public byte teai;					//上手、下手の表示
	public byte result;
	public int view;
	public byte[] score = new byte[5];				//持ち点
	
	/**
	 * Resets each scalar to zero or false and clears the arrays and the date in place, keeping the
	 * same array objects.
	 */
	void ZeroMemory()
	{
		flg 				= false;
		Main.ZeroMemory(e_usrid);
		e_type 				= 0;
		Main.ZeroMemory(name);
		Main.ZeroMemory(e_name);
		rank 				= 0;
		date.ZeroMemory();
		tesu 				= 0;
		teban 				= 0;
		teai 				= 0;
		result 				= 0;
		view 				= 0;
		Main.ZeroMemory(score);
		
	}
	
	
}
