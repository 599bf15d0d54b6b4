/*
 * Holds one match record: ranks and scores for both sides (index 0 is the first player), result,
 * date, two byte codes, a 64-byte UID and the opponent's id. ZeroMemory resets every field in
 * place.
 */
package com.veldevo.shougiol;

public class VSDATA {
	public int		nRank[];		// 0:先手ランク/1:後手ランク
	public int		nResult ;		// 結果
	public int		nYear ;			// 対戦年月日
	public int		nScore[];		// 先手後手
	public byte		nTeai ;			// 戦型
	public byte		nTeban ;		// 先後
	public byte		eUid[];			// ＵＩＤ
	public int		nPid ;			// 対戦したプレイヤーのID
	
	public VSDATA(){
		nRank	= new int[2];
		nScore	= new int[2];
		eUid	= new byte[64];
	}

	void ZeroMemory(){
		Main.ZeroMemory( nRank );
		nResult = 0;
		nYear = 0;
		Main.ZeroMemory( nScore );
		nTeai = 0;
		nTeban = 0;
		Main.ZeroMemory( eUid );
		nPid = 0;
	}
	/**
	 * A fixed constant that is not computed from the fields or the array lengths.
	 */
	static int GetSize(){
		return 94;
	}
}
