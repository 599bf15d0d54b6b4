/*
 * Talks to a points server over the shared BsHttp connection and parses its comma-separated
 * replies. Each request method sets a timeout and starts a connection. The caller then polls
 * GetTBConState and, once the reply has arrived, calls the matching Split_ method. That method
 * reads BsHttp.get().getString() and stores the results in fields that the getters return.
 * SaveTBPoint takes a tran ID such as the one Split_GetTran_ID stores, and ReleaseCon cancels the
 * current connection.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsHttp;

public class TBPoint {
   int m_NowTbPoint;					//現在の保持ポイント値
   int m_RtnTbPoint;						//残りポイントに＋する量
   /**
    * Holds a copy of the last reply for the two point parsers; its first byte decides which branch
    * they take.
    */
   byte[] m_pBuff = new byte[1024];						//バッファ
   byte[] m_TBMessage = new byte[512];					//ポイントに関するメッセージ
   byte[] m_Tran_ID = new byte[100];						//ポイントに関するtran_id値
   boolean m_GetMessage;							//ポイントに関するメッセージを受け取ることが出来たか
   byte[] m_TBErrMessage = new byte[512];

   /**
    * Filled by Split_GetTBPoint with the fields after the message; GetGamePoint reads it and
    * throws while it is still null.
    */
   String[] splitGet = null;
   String[] splitSend = null;
   String[] splitTran = null;
   
//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//初期化
   TBPoint(){
	   Init();																										  
   }
   
   void Release(){
   }
   
   /**
    * Resets the point values, tran ID and error text; m_TBMessage and m_pBuff keep their old
    * contents.
    */
   void Init(){
	m_NowTbPoint = 0;
    m_RtnTbPoint = 0;
    
    Main.ZeroMemory(m_Tran_ID);
    m_GetMessage = false;
   
    Main.ZeroMemory(m_TBErrMessage);
   }
	
//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//SaveTBPoint									
//ポイント値セーブ処理（トランIDによる）											
void SaveTBPoint( byte[] tran_id ){
    // Sends the given tran ID as the pass parameter; this method does not parse the reply.
    BsHttp.get().setTimeOut( 30 );

   String str;
   String[] ss = { "154", Main.StringFromBytes(tran_id) };
   str = Main._pmain.sprintf("http://points.example/i_tbpoint_save.php?uid=NULLGWDOCOMO&appli_id=%d&pass=%s", ss );
	BsHttp.get().connect( str );
}
   
//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//UseTBPoint									//ポイント値使用処理
void UseTBPoint()
{
}
   
//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//GetTBPoint									
//保持ポイント値取得
void GetTBPoint()
{
    BsHttp.get().setTimeOut( 30 );

	String str;
	String[] ss = { "154" };
	str = Main._pmain.sprintf("http://points.example/i_tbpoint_get.php?uid=NULLGWDOCOMO&appli_id=%d", ss );
	BsHttp.get().connect( str );	
}
   
//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//Con_Tran_ID
//トランID取得
void Con_Tran_ID( int GetTBPoint )
{
	BsHttp.get().setTimeOut( 30 );

	String str;
	// The point amount is turned into a string to fit the String[] argument list used by sprintf
	// here; Split_GetTran_ID parses the reply.
	String[] ss = { "154", "" + GetTBPoint };
	str = Main._pmain.sprintf("http://points.example/i_tbpoint_id.php?uid=NULLGWDOCOMO&appli_id=%d&point=%d", ss);
	BsHttp.get().connect( str );
}
   
//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//GetTBConState									//TBコネクションのステートを返す。
int GetTBConState(){
   return BsHttp.get().getState();
}

//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//Split_GetTBPoint							//正しく要素を処理するための関数 TBPのGet処理
//保持ポイント値の解析	Result,TB_Point,Tebu_Win,Tebu_Draw,Tebu_Lose,Message
boolean Split_GetTBPoint() {
	String src;
	src = ",";
	
	String p;
	String p0;

	Main.strcpy( m_pBuff, BsHttp.get().getString() );
	Main.ZeroMemory(m_TBErrMessage);
     
    if( m_pBuff[0] != ((byte)'0') ) {
    	p0 = Main.StringFromBytes(m_pBuff);
    	p = p0;
    	int _idx = p.indexOf(src);
    	if (_idx >= 0) {
    		LogUtil.debug("", "flg skip SubString");
    		p = p.substring(_idx + 1);
    		_idx = p.indexOf(src);
    		if (_idx >= 0) {
    			LogUtil.debug("", "kaigyo skip SubString");
        		m_NowTbPoint = Main.parseInt(p.substring(1, _idx));
        		p = p.substring(_idx + 1);
        		_idx = p.indexOf(src);
        		if (_idx >= 0) {
        			p0 = p.substring(1, _idx);
        			// Skips the comma and the one character after it, so splitGet starts at the
        			// next field.
        			p = p.substring(_idx + 2);
                   // イベントメッセージポインタをセット //////////////////////////////////
        			Main.strcpy( m_TBMessage, p0 );
 
        			String temp = Main.StringFromBytes(m_TBMessage);
        			if (temp.length() == 0) {
        		      m_GetMessage = false;
        		      //空のデータは登録できないので
        		   }else {
        		      m_GetMessage = true;
        		   }
        		} else {
        			m_GetMessage = false;
        		}
        		// p is never null here, so true comes back whenever the first two commas were
        		// found, even when the message field was missing.
        		if (p != null) {
        			src = p;
        			splitGet = Main.split(src, ',');
        			return true;
        		}
    		}
    	}
    }
    
    return false;
}
//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//Split_SendTBPoint							//正しく要素を処理するための関数 TBPのSend処理	  
//                                          0 FAIL, 1 SUCCESS, 2 FAIL & RETRY 
//返り値 1（成功）、0（失敗）、2（やり直し）
int Split_SendTBPoint(){
	String src;
	src = ",";
	
	String p;
	String p0;
	String[] sep;
	String temp;
	
	int ret = 1;

	Main.strcpy( m_pBuff, BsHttp.get().getString() );
	Main.ZeroMemory(m_TBErrMessage);

//通信失敗処理
	if( m_pBuff[0] != ((byte)'0')  && m_pBuff[0] != ((byte)'2') ) { 
		p0 = Main.StringFromBytes(m_pBuff);
		p = p0;
		int _idx = p.indexOf(src);
		if (_idx >= 0) {
			p = p.substring(_idx + 1);
			_idx = p.indexOf(src);
			if (_idx >= 0) {
				m_NowTbPoint = Main.parseInt(p.substring(0, _idx));
				p = p.substring(_idx + 1);
				_idx = p.indexOf(src);
				if (_idx >= 0) {
			   		m_RtnTbPoint = Main.parseInt(p.substring(0, _idx));
			   		p = p.substring(_idx + 1);
					_idx = p.indexOf(src);
					if (_idx >= 0) {
						p0 = p.substring(1, _idx);
						p = p.substring(_idx + 1);   
		                // イベントメッセージポインタをセット //////////////////////////////////
						Main.strcpy( m_TBMessage, p0 );
							
			         	temp = Main.StringFromBytes(m_TBMessage);
						if (temp.length() == 0) {
						     m_GetMessage = false;                //空のデータは登録できないので
						}else {
						     m_GetMessage = true;
				   		}
					}  else {
						m_GetMessage = false;
					}    
				} else{
					ret = 0;
				}
			} else {
				ret = 0;
			}
		}else {
			ret = 0;
		}
	}else { //通信失敗処理
	   // The error text is the second line of element 3 of the comma split.
	   p = Main.split2(Main.StringFromBytes(m_pBuff), ',')[3];
	   sep = Main.split(p, '\n');
	   Main.strcpy( m_TBErrMessage, sep[1]); 	
	   
	   if( m_pBuff[0] == ((byte)'0') )
	       return 0;                        //0 FAIL
	   else
 	       return 2;                          // 2 FAIL & RETRY
   }
	   return ret;
}

//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//Split_GetTran_ID					// TRANID処理
boolean Split_GetTran_ID() {
   int check;
   
   Main.ZeroMemory(m_TBErrMessage);
   
   splitTran = Main.split2( BsHttp.get().getString(), ',');
   
   check = Main.parseInt(splitTran[0]);

   if( check == 0 ) {
	   String[] sep = Main.split(splitTran[1], '\n');
	   Main.strcpy( m_TBErrMessage, sep[1]);
	   return false;
   } else {
      String[] sep = Main.split(splitTran[1], '\n');
      // Cleared first so the bytes past the new ID read as zero.
      Main.ZeroMemory( m_Tran_ID );
   	  Main.strcpy( m_Tran_ID, sep[1]);
   	  return true;
   }

}

//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//ReleaseCon						//コネクションの解放
void ReleaseCon() {
	BsHttp.get().cancel(); 
}


//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//GetNowTbPoint						//現在のポイント値
int GetNowTbPoint() {
	return m_NowTbPoint;
}

//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//GetRtnTbPoint						//返却ポイント値                                           
int GetRtnTbPoint() {
	return m_RtnTbPoint;
}

//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//GetTBMessage
byte[] GetTBMessage() {
	return m_TBMessage;
}

//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//GetTran_ID
byte[] GetTran_ID(){
	return m_Tran_ID;
}

//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//GetGamePoint	
int GetGamePoint(int n) {
	// Index n counts from the field after the message in the last Split_GetTBPoint reply that
	// returned true; in that method's example, GetGamePoint(0) is 4.
	return Main.parseInt(splitGet[n]);
}
   
//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//GetMessageState					
boolean GetMessageState() {
	return m_GetMessage;
}

//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
//GetTBErrMessage					
byte[] GetTBErrMessage() {
	return m_TBErrMessage;
}

}
