/*
 * Holds a 131-byte ban array and two 8-byte mochi arrays, with a copy and an equality check.
 */
package com.veldevo.shougiol;

public class BANMEN
{
	byte[] ban;									// 盤面
	byte[] mochi1;								// １Ｐの持駒
	byte[] mochi2;								// ２Ｐの持駒
	void ZeroMemory( )
	 {
		Main.ZeroMemory(this.ban);
		Main.ZeroMemory(this.mochi1);
		Main.ZeroMemory(this.mochi2);
	 }
	void Copy( BANMEN ban_src)
	 {
		// The fixed lengths match the constructor's array sizes.
		for( int q=0; q<131; q++ ) ban[q] = ban_src.ban[q];
		for( int q=0; q<8; q++ ) mochi1[q] = ban_src.mochi1[q];
		for( int q=0; q<8; q++ ) mochi2[q] = ban_src.mochi2[q];
	 }
	/**
	 * Returns 1 at the first differing byte and 0 only when all 147 bytes match; it gives no
	 * ordering.
	 */
	static int Comp( BANMEN ban1, BANMEN ban2 )
	 {
		for( int i=0; i<131; i++ )
			if( ban1.ban[i] != ban2.ban[i] ) return( 1 );
		for( int i=0; i<8; i++ )
			if( ban1.mochi1[i] != ban2.mochi1[i] ) return( 1 );
		for( int i=0; i<8; i++ )
			if( ban1.mochi2[i] != ban2.mochi2[i] ) return( 1 );
		return( 0 );
	 }
	 
	 public BANMEN()
	 {
		ban     = new byte[131];
		mochi1  = new byte[8];
		mochi2  = new byte[8];		
	 }
};
