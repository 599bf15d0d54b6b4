/*
 * Fixed-layout player record holding a name, ID bytes, three-element counter arrays, table
 * position and carrier. ZeroMemory clears every field.
 */
package com.veldevo.shougiol;

public class PLDATA{
	public byte nNo;
	    
	public byte[] szName = new byte[32];
	public int nClass;
	public int nScore;
	public byte[] n_EZID = new byte[64];
	public int[] nSyo = new int[3];
	public int[] nHyo = new int[3];
	public int[] nZyou = new int[3];
	public int[] nMaxim = new int[3];
	public int[] nOnMatch = new int[3+1];
	
	public int nTableId;
	public int nTableTurn;
	public int nCarrier;
	
	public byte[] nUserID = new byte[10];

	void ZeroMemory(){
		nNo = 0;
		Main.ZeroMemory(szName);
		nClass = 0;
		nScore = 0;
		Main.ZeroMemory(n_EZID);
		Main.ZeroMemory(nSyo);
		Main.ZeroMemory(nHyo);
		Main.ZeroMemory(nZyou);
		Main.ZeroMemory(nMaxim);
		Main.ZeroMemory(nOnMatch);
		
		nTableId = 0;
		nTableTurn = 0;
		nCarrier = 0;
		Main.ZeroMemory(nUserID);
	}
	/**
	 * Sum of field sizes with ints as 4 bytes and no padding: 1+32+4+4+64+48+16+4+4+4+10 = 191.
	 */
	static int GetSize(){
		return (1+32+4+4+64+3*4+3*4+3*4+3*4+(3+1)*4+4+4+4+10);
	}
}
