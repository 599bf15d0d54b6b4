/*
 * Holds one opponent-list entry: a registration flag, list number, fixed byte buffers for the
 * player ID (10), UID (64) and name (32), plus rank and win/loss/draw counts. ZeroMemory clears
 * every field but keeps the buffers allocated.
 */
package com.veldevo.shougiol;

public class VSLIST {
	public boolean 	list_flg;			// 登録フラグ
	public int 		list_no;			// リストNo
	public byte 	list_userID[];		// プレイヤーＩＤ
	public byte 	list_uid[];			// ＵＩＤ
	public byte 	list_name[];		// プレイヤー名
	public int 		list_rank;			// ランク
	public int 		list_win;			// 勝数
	public int 		list_lose;			// 負け数
	public int 		list_draw;			// 引分け数
	
	public VSLIST(){
		list_userID = new byte[10];
		list_uid = new byte[64];
		list_name = new byte[32];
	}
	
	void ZeroMemory(){
		list_flg = false;
		list_no = 0;
		Main.ZeroMemory( list_userID );
		Main.ZeroMemory( list_uid );
		Main.ZeroMemory( list_name );
		list_rank = 0;
		list_win = 0;
		list_lose = 0;
		list_draw = 0;
	}
}
