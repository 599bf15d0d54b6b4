/*
 * Plain record of one move's five byte fields, which ZeroMemory resets all to zero.
 */
package com.veldevo.shougiol;

public class KIFUMOVE{
	byte		byKoma;				//コマ
	byte		byStartPos;			//開始位置
	byte		byEndPos;			//終了位置
	byte		byNaru;				//成り
	byte		byKillKoma;			//捕獲したコマ
	
	void ZeroMemory()
	{
		byKoma				  =0;	
		byStartPos            =0;	
		byEndPos              =0;	
		byNaru                =0;	
		byKillKoma            =0;	
	}
	
}
