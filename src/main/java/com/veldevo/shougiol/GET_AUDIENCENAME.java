package com.veldevo.shougiol;

//観客名変更
public class GET_AUDIENCENAME
{
  /**
   * Used as a flag although typed int.
   */
  int m_bGetAuName; //_X.Dailyboxに行くためgetAudienceNameでtrue
  int m_nGetAuNameCnt; //観客賞名変更確認タイマ
  /**
   * 32-byte name buffer, cleared in place by ZeroMemory.
   */
  byte[] m_cGetAuName = new byte[32]; 
  int // 観客賞名変更確認点滅タイマ
  m_nGetAuName_x;
  int //何番目の観客が求めているか
  m_nGetAuNum;

  // ZeroMemory GET_AUDIENCENAME構造体
  void ZeroMemory()
  {
    this.m_bGetAuName = 0; //_X.Dailyboxに行くためgetAudienceNameでtrue
    this.m_nGetAuNameCnt = 0; //観客賞名変更確認タイマ 
    Main.ZeroMemory( this.m_cGetAuName ); //観客名 
    this.m_nGetAuName_x = 0;//　観客賞名変更確認点滅タイマ 
    this.m_nGetAuNum = 0; //何番目の観客が求めているか 
  }
}
