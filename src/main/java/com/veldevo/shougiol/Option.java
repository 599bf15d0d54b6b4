/*
 * Holds a volume level and six flags, which ZeroMemory clears. GetSize's 10 equals 4 bytes for
 * volume plus one per flag.
 */
package com.veldevo.shougiol;

public class Option {

	public int volume;
	public boolean m_gMusicFlg;		//フラグ
	public boolean conCheck;
	public boolean m_Vib;
	public boolean m_Koma;

	public boolean m_nFreeTicket;
	public boolean m_bSuccession;
	void ZeroMemory(){
		volume = 0;
		m_gMusicFlg = false;
		conCheck = false;
		m_Vib = false;
		m_Koma = false;
		
		m_nFreeTicket = false;
		m_bSuccession = false;
	}

	static int GetSize(){
		return 10;
	}
}
