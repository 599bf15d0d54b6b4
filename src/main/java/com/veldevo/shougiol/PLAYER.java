/*
 * Player record cleared by ZeroMemory. Copy overwrites its fields and existing arrays in place
 * from src, so src needs at least 32 name bytes and 6 flags.
 */
package com.veldevo.shougiol;

public class PLAYER{
	byte[] name = new byte[32];
	byte nClass;
	int nWin;
	int nLose;
	boolean[] bTitle = new boolean[6];
	int nCarrier;
	void ZeroMemory(){
		Main.ZeroMemory(name);
		nClass = 0;
		nWin = 0;
		nLose = 0;
		Main.ZeroMemory(bTitle);
		nCarrier = 0;
	}
	
	void Copy(PLAYER src){
		for(int i = 0;i < 32;i++){
			name[i] = src.name[i];
		}
		nClass = src.nClass;
		nWin = src.nWin;
		nLose = src.nLose;
		for(int i = 0;i < 6;i++){
			bTitle[i] = src.bTitle[i];
		}
		nCarrier = src.nCarrier;
	}
}
