/*
 * Holds a player's match counts, a publish flag and two six-slot cup arrays, with routines to set
 * defaults, report a byte size and copy field by field from another instance.
 */
package com.veldevo.shougiol;

//-----------------------------------------------------
//手合い
//-----------------------------------------------------
public class GAMEDATA
{
  public int	m_nTebu_Appli; //継続中の対局数
  public int	m_nTebu_Win; //勝利数
  public int	m_nTebu_Draw; //引き分け数
  public int	m_nTebu_Lose; //敗北数
  public boolean m_bKifuOpend; //公開する
  public boolean[] m_bCupGet = new boolean[ 6 ]; //杯獲得数
  public boolean[] m_bOldCupGet = new boolean[ 6 ]; //杯獲得数保存
  
  // -----------------------------------------------------
  // 初期化( デフォルトの設定 )
  // -----------------------------------------------------
  void ZeroMemoryDef()
  {
		this.m_nTebu_Appli = 0;
		// Defaults are not all zero: wins start at 4 and draws at 2.
		this.m_nTebu_Win = 4;
		this.m_nTebu_Draw = 2;
		this.m_nTebu_Lose = 0;
		this.m_bKifuOpend = false;
		Main.ZeroMemory( this.m_bCupGet );
		Main.ZeroMemory( this.m_bOldCupGet );
  }
  // -----------------------------------------------------
  // サイズの取得
  // -----------------------------------------------------
  static int GetSize()
  {
	 // Four 4-byte ints, one byte for the flag and one byte for each slot of the two arrays: 16 +
	 // 1 + 6 + 6 = 29.
	 return 4 + 4 + 4 + 4 + 1 + ( 1 * 6 ) + ( 1 * 6 );
  }
  // -----------------------------------------------------
  // コピー
  // -----------------------------------------------------
  void Copy( GAMEDATA src )
  {
	this.m_nTebu_Appli = src.m_nTebu_Appli;
	this.m_nTebu_Win = src.m_nTebu_Win;
	this.m_nTebu_Draw = src.m_nTebu_Draw;
	this.m_nTebu_Lose = src.m_nTebu_Lose;
	this.m_bKifuOpend = src.m_bKifuOpend;
	int q;
	// Copies elements into this object's own arrays, so the two objects never share an array
	// afterwards; src must have at least six slots in each.
	for( q=0 ; q<6 ; q++ ){ this.m_bCupGet[ q ] = src.m_bCupGet[ q ]; }
	for( q=0 ; q<6 ; q++ ){ this.m_bOldCupGet[ q ] = src.m_bOldCupGet[ q ]; }
  }
}
