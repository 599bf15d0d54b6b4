/*
 * Holds a two-entry boolean flag array, one APPLYDATA, a consent count and a CONSENTDATA array
 * that stays null until assigned.
 */
package com.veldevo.shougiol;

public class OPENDKIFU {
	public boolean m_bReturnFlg[];
	public APPLYDATA m_ApplyData;
	public int m_nConsentCnt;
	public CONSENTDATA[] m_NameConsent;
	
	public OPENDKIFU( ){
		m_bReturnFlg = new boolean[2];
		m_ApplyData = new APPLYDATA();
		m_NameConsent = null;
	}
}
