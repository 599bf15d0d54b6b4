/*
 * Holds one table's record: its ID, status, two players and the byte and short settings and counts
 * that go with it. ZeroMemory clears it in place and Copy fills it from another record, and both
 * reuse the two PLAYER objects made in the constructor.
 */
package com.veldevo.shougiol;

public class TABLEDATA {
	int ID;							// テーブルＩＤ
	byte status;					// ステータス
	PLAYER[] user;					// 対局者
	byte vsRank;					// テーブルのバトルランク
	byte rival;						// ライバル
	byte teai;						// テーマ
	byte teban;						// 次の手番 P0Win,P1Win,Draw
	byte time;						// 持ち時間
	byte secTime;					// １手のうちの持ち時間
	byte roomMessage;				// ルーム全体メッセージ
	short tesu;						// 手数
	short audience;					// 観戦者
	
	// コンストラクタ
	TABLEDATA() {
		// Both player slots are filled here, so ZeroMemory and Copy can call methods on user[0]
		// and user[1] without null checks.
		user = new PLAYER[2];
		for( int q = 0; q < 2; q++ ) {
			user[q] = new PLAYER();
		}
	}
	
	void ZeroMemory() {
		ID = 0;												// テーブルＩＤ
		status = 0;											// ステータス
		for( int q = 0; q < 2; q++ ) {
			user[q].ZeroMemory();							// 対局者
		}
		vsRank = 0;											// テーブルのバトルランク
		rival = 0;											// ライバル
		teai = 0;											// テーマ
		teban = 0;											// 次の手番 P0Win,P1Win,Draw
		time = 0;											// 持ち時間
		secTime = 0;										// １手のうちの持ち時間
		roomMessage = 0;									// ルーム全体メッセージ
		tesu = 0;											// 手数
		audience = 0;										// 観戦者
	}

	/**
	 * Copies field by field into this object. The user array is not replaced; each of its PLAYER
	 * objects takes the source's player through PLAYER.Copy, so the source must have two non-null
	 * players.
	 */
	void Copy(TABLEDATA tabledata) {
		ID = tabledata.ID;								// テーブルＩＤ
		status = tabledata.status;						// ステータス
		for(int q = 0; q < 2; q++) {
			user[q].Copy(tabledata.user[q]);							// 対局者
		}
		vsRank = tabledata.vsRank;						// テーブルのバトルランク
		rival = tabledata.rival;							// ライバル
		teai = tabledata.teai;							// テーマ
		teban = tabledata.teban;							// 次の手番 P0Win,P1Win,Draw
		time = tabledata.time;							// 持ち時間
		secTime = tabledata.secTime;						// １手のうちの持ち時間
		roomMessage = tabledata.roomMessage;				// ルーム全体メッセージ
		tesu = tabledata.tesu;							// 手数
		audience = tabledata.audience;						// 観戦者
	}

}
