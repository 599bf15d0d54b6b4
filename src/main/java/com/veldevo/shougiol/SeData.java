package com.veldevo.shougiol;

//
// SE
// SEに関する情報引き渡し
public class SeData{
  /// <summary>
  /// サウンド再生番号
  /// </summary>
  int m_lPlaySeNumber;
  
  /// <summary>
  /// ループするかどうかのフラグ
  /// </summary>
  boolean m_bLoopFlg;
}
