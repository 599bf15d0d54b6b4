/*
 * Wraps a BsOnline connection for a two-player online match. SetupMatching connects and registers
 * the local profile with a query string, then GetMatchingStatus is polled until BsOnline reports
 * status 6; at that point it parses both players' received info into m_RecvProf and the per-player
 * time rules. status_param is the shared state: 0 idle, Define.OL_CONNECT after registration,
 * Define.OL_SUCCESS after matching, and -2 on failure. The SEND_MESSAGE and "200 ... OK" senders
 * refuse to run while status_param is 0. Receivers poll a BsOnline status code, copy the payload
 * that follows a "DATA=" marker, then acknowledge with SetRecvStatusSuccess.
 */
package com.veldevo.shougiol;

import ValroVel.BsOnline;

import com.veldevo.BsSDK.BsFile;

import java.net.URLEncoder;

public class Online {
	/**
	 * Local player's profile; its name is sent at setup and its cinfo class, score and carrier are
	 * packed into the client-info buffer.
	 */
	Profile m_MyProf;
	/**
	 * Profiles of the two matched players, indexed by slot 0 and 1 and filled by
	 * GetMatchingStatus.
	 */
	Profile[] m_RecvProf;
    /**
     * Per-player rule values, indexed like m_RecvProf; a slot changes only when its key appears in
     * that player's info string, otherwise it keeps its previous value (zero from construction).
     */
    int[] m_nRuleByou;
    int[] m_nRuleLimitTime;
    int[] m_nRuleBaseByou;
    /**
     * A single value rather than per player, so when both info strings carry PID= the slot parsed
     * last wins.
     */
    int m_nPid;
	BsOnline m_pBsOnline;
    /**
     * Matching state read by GetMatchingStatus and the message senders; Disconnect resets it to 0.
     */
    int status_param;
    
    Online()
    {
    	m_MyProf = new Profile();
    	m_RecvProf = new Profile[2];
        m_nRuleByou = new int[2];
        m_nRuleLimitTime = new int[2];
        m_nRuleBaseByou = new int[2];
        m_nPid = 0;
    	m_pBsOnline = new BsOnline();	
    	status_param = 0;
		Main.ZeroMemory(m_MyProf.name);
		m_MyProf.cinfo.ZeroMemory();
		Main.ZeroMemory(m_MyProf.n_EZID);
	
		// Profiles must be allocated here before the next loop dereferences them to zero their
		// buffers.
		for(int q = 0; q < 2; q++){
			m_RecvProf[q] = new Profile();
		}
    	
	    for(int i=0; i<2; i++){
    		Main.ZeroMemory(m_RecvProf[i].name);
    		m_RecvProf[i].cinfo.ZeroMemory();
    		Main.ZeroMemory(m_RecvProf[i].n_EZID);
	    }
    	// These fields are declared near the end of the class.
    	m_nNo = 0;
    	m_nIntensityTimer = 0;
    	m_bIntensity = false;
    	m_bFreeWorldSelect = false;
    }

    /**
     * Reports false when there is no BsOnline object; otherwise returns BsOnline's own connection
     * check.
     */
    boolean checkSocketConnection(){
    	if(m_pBsOnline == null){
    		return false;
    	}
    return m_pBsOnline.ConnectionCheckProcess();
    }

    /**
     * Passes a null extra, so nothing is appended to the query string.
     */
    boolean SetupMatching(byte[] name, byte[] parambuf ,byte[] sessionID, byte[] message){
	return SetupMatching(name, parambuf, sessionID, message, null);
    }

    boolean SetupMatching(byte[] name, byte[] parambuf ,byte[] sessionID, byte[] message, String extra)
    {
	// Setup is refused while registered or already matched; Disconnect returns status_param to 0
	// so setup can run again, and a failed state of -2 is also allowed to retry.
	if(status_param == Define.OL_CONNECT){
	    LogUtil.warning("m_pBsOnline.Connect() ","status_param == Define.OL_CONNECT false");
	    return false;
	}
	if(status_param == Define.OL_SUCCESS){
	    LogUtil.warning("m_pBsOnline.Connect() ","status_param == Define.OL_SUCCESS false");
	    return false;
	}
    	status_param = 0;
    	LogUtil.warning("m_pBsOnline.Connect() start","************************************");

	if(m_pBsOnline.Connect() == true){
	    LogUtil.debug("","SOCKET CONNECT OK");
	    // The caller's array replaces the profile's name by reference; a name whose first byte is
	    // 0 is treated as empty and replaced with a fixed default.
	    if(name != null)
		m_MyProf.name = name;

	    if(m_MyProf.name[0] == 0){
		Main.strcpy(m_MyProf.name, "将棋王");
	    }

	    LogUtil.warning("tempName = ",  URLEncoder.encode(new String(m_MyProf.name)));

	    // Counts the non-zero bytes among the first 32, so name must hold at least 32 bytes; the
	    // count equals the text length only when zeros are trailing padding, e.g. "AB" plus 30
	    // zeros gives len 2.
	    int len = 0;
	    for(int idx=0; idx<32; idx++){
		if(m_MyProf.name[idx] != 0){
		    len++;
		}
	    }
	    String sendName = new String(m_MyProf.name, 0, len);
	    LogUtil.warning("sendName = ",  URLEncoder.encode(sendName));

	    String session = new String(sessionID);
	    String param = new String(parambuf);
	    String mess = new String(message);

	    // extra is appended with no separator, so a caller adding a new key must supply the
	    // leading "&".
	    String temp = "UID="+mess+"&FWS=TRUE&PID=0&CARRIER=ANDROID&SIM=" + Main.getApp().getCarrier();
	    if(extra != null){
		temp += extra;
	    }
	    LogUtil.warning("_DATA = ",  temp);

	    // Layout of the client-info buffer: class at offset 0, score at 4 and carrier at 8, the
	    // same offsets GetMatchingStatus reads back from each received buffer.
	    byte[] cinfo_buf = new byte[Clientinfo.GetSize()];
	    BsFile.intToByte(cinfo_buf, 0, m_MyProf.cinfo.n_Class);
	    BsFile.intToByte(cinfo_buf, 4, m_MyProf.cinfo.n_Score);
	    BsFile.intToByte(cinfo_buf, 8, m_MyProf.cinfo.n_Carrier);
	    LogUtil.warning("SetupMatching in m_MyProf.cinfo.n_Score = ",  Integer.toString(m_MyProf.cinfo.n_Score));
	    LogUtil.warning("SetupMatching in cinfo_buf = ",  Integer.toString(BsFile.byteToInt(cinfo_buf, 4)));

	    // On a failed registration the socket is closed and status_param is reset to 0 through
	    // Disconnect.
	    if(m_pBsOnline.SetClientInfo(sendName.toCharArray(), cinfo_buf, Clientinfo.GetSize(),session.toCharArray(), temp.toCharArray()) == true){
		status_param = Define.OL_CONNECT;
		return true;
	    }else{
		LogUtil.debug("","SetClientInfo CONNECT ERROR");
		Disconnect();
		return false;
	    }
	}else{
	    LogUtil.debug("","SOCKET CONNECT ERROR");
	    return false;
	}
    }
    
    /**
     * Polled after SetupMatching, and it acts only in the OL_CONNECT state. It returns
     * status_param (OL_CONNECT while waiting, OL_SUCCESS or -2 when done), or -5 when BsOnline
     * reports status 10; in that case status_param is also reset to 0.
     */
    int GetMatchingStatus()
    {
    	if(status_param == Define.OL_CONNECT)
    	{
    		// Both players' info is parsed only once BsOnline reports status 6 and the received
    		// order has been copied.
    		if(m_pBsOnline.GetStatus() == 6 && m_pBsOnline.IsCopyRecvOrder())
    		{
    			LogUtil.warning("GetMatchingStatus() in 3","******************************");
    			boolean deny=false;
	    try
		{
			int countFWS = 0;
	    m_bFreeWorldSelect = false;
	    
	    // 各プレイヤーの情報を取得.
		for(int i=0;i < 2;i++)
		{
			Profile p = m_RecvProf[i];
			
			char[] ch_name = new char[30];
			char[] ch_ez = new char[128];
			byte []cinfoBuf=new byte[Clientinfo.GetSize()];
			
			Main.ZeroMemory(cinfoBuf);
			Main.ZeroMemory(ch_name);
			Main.ZeroMemory(ch_ez);
			
			// Fills this slot's name, client-info bytes and info string from BsOnline's received
			// order.
			m_pBsOnline.SetRecvOrder(ch_name, cinfoBuf, Clientinfo.GetSize(), ch_ez, i);
			
			
			String str_name = new String(ch_name);
			String str_ez = new String(ch_ez);
			
			String str_ezTemp = new String(ch_ez);
			LogUtil.warning("i=" + i + ", str_ezTemp = ", str_ezTemp);
			
			int s_idx;
			int e_idx;

			// Trims the trailing NULs; when every char is zero, str_ez keeps the full 128-char
			// string, in which no key is found.
			int len = 0;
			for(int j=0; j<128; j++){
			    if(ch_ez[j] != 0){
				len++;
			    }
			}
			if(len>0){
			    str_ez = new String(ch_ez, 0, len);
			}
			
			LogUtil.warning("str_ez = ", str_ez);

			String strResultID = new String();

			LogUtil.warning("before getUID str_ez = ",str_ez);

			// Keys are consumed left to right: each value ends at the first "&" in the remaining
			// string, and the string is cut just after it. Example: "UID=abc&FWS=TRUE&PID=0" gives
			// strResultID "UID=abc" (prefix kept), then "FWS=TRUE&PID=0" counts FWS, then PID
			// reads "0".
			s_idx =  str_ez.indexOf("UID=");
			if(s_idx >= 0){
			    LogUtil.warning("UID s_idx = ", Integer.toString(s_idx));
			    
			    e_idx = str_ez.indexOf("&");
			    LogUtil.warning("UID e_idx = ", Integer.toString(e_idx));
			    if(e_idx >= 0){
				LogUtil.debug("","UID back SubString");
				strResultID = str_ez.substring(s_idx, e_idx);
				str_ez = str_ez.substring(e_idx + 1);
			    }else{
				strResultID = str_ez.substring(s_idx);
			    }
			    LogUtil.warning("strResultID = ", strResultID);
			}

			LogUtil.warning("before getFWS str_ez = ",str_ez);

			// Counts how many players sent FWS; the flag is set only when both did.
			s_idx =  str_ez.indexOf("FWS=");
			if(s_idx >= 0){
			    LogUtil.warning("FWS s_idx = ", Integer.toString(s_idx));
			    countFWS++;
			    e_idx = str_ez.indexOf("&");
			    LogUtil.warning("FWS e_idx = ", Integer.toString(e_idx));
			    if(e_idx >= 0){
				LogUtil.debug("","FWS back SubString");
				str_ez = str_ez.substring(e_idx + 1);
			    }
			}

			//byou
			if(str_ez.indexOf("BYOU=") >= 0){
			    // The value starts after the first "=" in the remaining string, so this works when
			    // the key leads what is left after the earlier keys were cut.
			    s_idx = str_ez.indexOf("=") + 1;
			    e_idx = str_ez.indexOf("&");
			    try{
				if(e_idx >= 0){
				    LogUtil.warning("life", "TES : " + str_ez.substring(s_idx, e_idx));
				    m_nRuleByou[i] =  Integer.parseInt(str_ez.substring(s_idx, e_idx));
				    str_ez = str_ez.substring(e_idx + 1);
				}
				else{
				    m_nRuleByou[i] =  Integer.parseInt(str_ez.substring(s_idx));
				}
				
			    }
				catch(Exception e){
			    	LogUtil.warning("LifegameMatching ","BYOU parser error");
			    	// A value that fails to parse falls back to 0 here; the following keys fall
			    	// back to 60 for BASEBYOU and 300 for LIMITTIME.
			    	m_nRuleByou[i] = 0;//read default value
		    }
			}
			
			if(str_ez.indexOf("BASEBYOU=") >= 0){
			    s_idx = str_ez.indexOf("=") + 1;
			    e_idx = str_ez.indexOf("&");
			    try{
				if(e_idx >= 0){
				    m_nRuleBaseByou[i] =  Integer.parseInt(str_ez.substring(s_idx, e_idx));
				    str_ez = str_ez.substring(e_idx + 1);
				}
				else{
				    m_nRuleBaseByou[i] =  Integer.parseInt(str_ez.substring(s_idx));
				}
				
			    }
				catch(Exception e){
			    	LogUtil.warning("LifegameMatching ","BASEBYOU parser error");
			    	m_nRuleBaseByou[i] = 60;//read default value
		    }
			}
			
			if(str_ez.indexOf("LIMITTIME=") >= 0){
			    s_idx = str_ez.indexOf("=") + 1;
			    e_idx = str_ez.indexOf("&");
			    try{
				if(e_idx >= 0){
				    m_nRuleLimitTime[i] =  Integer.parseInt(str_ez.substring(s_idx, e_idx));
				    str_ez = str_ez.substring(e_idx + 1);
				}
				else{
				    m_nRuleLimitTime[i] =  Integer.parseInt(str_ez.substring(s_idx));
				}
				
			    }
				catch(Exception e){
			    	LogUtil.warning("LifegameMatching ","LIMITTIME parser error");
			    	m_nRuleLimitTime[i]= 300;//read default value
		    }
			}
			
			LogUtil.warning("Lifegame getRule", "m_nRuleByou=" + m_nRuleByou[i] + " m_nRuleLimitTime=" + m_nRuleLimitTime[i]+ " m_nRuleBaseByou=" + m_nRuleBaseByou[i]);
			
			if(str_ez.indexOf("PID=") >= 0){
			    s_idx = str_ez.indexOf("=") + 1;
			    e_idx = str_ez.indexOf("&");
			    try{
				if(e_idx >= 0){
				    m_nPid =  Integer.parseInt(str_ez.substring(s_idx, e_idx));
				    str_ez = str_ez.substring(e_idx + 1);
				}
				else{
				    m_nPid =  Integer.parseInt(str_ez.substring(s_idx));
				}
				
			    }
			    catch(Exception e){
			    	LogUtil.warning("LifegameMatching ","PID parser error");
			    	m_nPid = 0; //read default value
		    }
			}
			LogUtil.warning("LifegameMatching ","m_nPid=" + m_nPid);
			
			// Stores the ID with its "UID=" prefix, and unpacks the client info from offsets 0, 4
			// and 8 as SetupMatching packed it.
			Main.strcpy(p.n_EZID, strResultID);		// player (A or B) ID
			Main.strcpy(p.name, str_name);			// player (A or B) name
			p.cinfo.n_Class = (int)BsFile.byteToInt(cinfoBuf, 0);	// rank class
			p.cinfo.n_Score = (int)BsFile.byteToInt(cinfoBuf, 4);	// score
			p.cinfo.n_Carrier = (int)BsFile.byteToInt(cinfoBuf, 8);	// carrier
			
			Main.StringFromBytes(p.n_EZID);
			Main.StringFromBytes(p.name);
			
			LogUtil.warning("MATCHING INFO = ", "class=" + p.cinfo.n_Class + ", score=" + p.cinfo.n_Score + ", carrier=" + p.cinfo.n_Carrier);
			LogUtil.warning("GetMatchingStatus check userIndex=",  Integer.toString(i));
		}

			// Called only after both slots are parsed without an exception.
			m_pBsOnline.SetMatchingSuccess();
	    	LogUtil.warning("m_pBsOnline.SetMatchingSuccess()","*******************************");
		
		GetID();
	    // The player number reported by GetPlayerNo comes from BsOnline's ID at the moment of
	    // matching.
	    m_nNo = GetID();

		boolean die = false;
	    if(die || deny)
	    {
		    status_param = -2;
		    m_pBsOnline.Disconnect();
	    }
	    else
	    {
	    	status_param = Define.OL_SUCCESS;
	    }
	    
	    if(countFWS == 2){
		m_bFreeWorldSelect = true;
	    }
	    
	    }catch(Exception e)
	    {
	    	// Any exception while parsing marks matching as failed without closing the connection.
	    	status_param = -2;
	    }
    		}else if(m_pBsOnline.GetStatus() == 5){
    			// Status 5 while waiting is treated as a matching failure.
    			LogUtil.warning("GetMatchingStatus() in 4","******************************");
    			status_param = -2;
    		}else{
    			// Status 10 returns to the idle state and reports -5 rather than status_param.
    			if(m_pBsOnline.GetStatus() == 10){
    				status_param = 0;
    				return -5;
    			}
    			// Statuses 24 and 25 are also treated as failures.
    			if(m_pBsOnline.GetStatus() == 24 || m_pBsOnline.GetStatus() == 25){
    				LogUtil.warning("GetMatchingStatus() in 5","******************************");
    				status_param = -2;
    			}else{
    				// Other statuses are logged only when they differ from the last one logged,
    				// using the static cache shared by all instances.
    				if(cacheBsOnlineStatus != m_pBsOnline.GetStatus()){
    					cacheBsOnlineStatus = m_pBsOnline.GetStatus();
    					LogUtil.warning("GetMatchingStatus() in 6 status = ","******************************" + Integer.toString(m_pBsOnline.GetStatus()));
    				}
    			}
    		}
    	}
	return status_param;
    }

    int GetStatus()
    {
    	return m_pBsOnline.GetStatus();
    }

    int GetRecvStatus()
    {
    	return m_pBsOnline.GetRecvStatus();
    }
    
    int GetMessage_ok_Status()
    {
    	return m_pBsOnline.GetMessage_ok_Status();
    }
    void SetStatus(int status){
	m_pBsOnline.SetStatus(status);
    }

    int GetID()
    {
    	return m_pBsOnline.GetID();
    }

    int CheckTimeOut(){
	return m_pBsOnline.GetTimeOutStatus();
    }

    /**
     * Exceptions from the socket close are swallowed, and status_param is always reset so setup
     * can be retried.
     */
    void Disconnect()
    {
	try{
	    m_pBsOnline.Disconnect();
	}catch(Exception e){
	    LogUtil.warning("Disconnect() exception", "************************");
	}
    	status_param = 0;
    }

    boolean SendDataContinue(){
	return SendDataContinue(-1,"-1",-1,-1);
    }
    boolean SendDataContinue(int num1){
	return SendDataContinue(num1,"-1",-1,-1);
    }
    boolean SendDataContinue(int num1, String num2){
	return SendDataContinue(num1,num2,-1,-1);
    }
    boolean SendDataContinue(int num1, String num2, int num3){
	return SendDataContinue(num1,num2,num3,-1);
    }

    /**
     * The four values are passed as strings to Main's sprintf with the CONTINUE template, and
     * omitted values default to -1. The BsOnline status is cleared before the text is queued.
     */
    boolean SendDataContinue(int num1, String num2, int num3, int num4)
    {
	boolean ret;
	String[] ss={num1+"",num2, num3+"", num4+""};
	String temp = Main._pmain.sprintf("200 NEXT=CONTINUE&DATA=%d+%d+%d+%d", ss);
	m_pBsOnline.SetStatus(0);
        LogUtil.warning("SendDataContinue()",temp);
	ret = m_pBsOnline.SetSend(temp.getBytes(),temp.getBytes().length);
	return ret;
    }

    boolean SendDataRetry(){
	return SendDataRetry(-1,-1,-1,-1);
    }
    boolean SendDataRetry(int num1){
	return SendDataRetry(num1,-1,-1,-1);
    }
    boolean SendDataRetry(int num1, int num2){
	return SendDataRetry(num1,num2,-1,-1);
    }
    boolean SendDataRetry(int num1, int num2, int num3){
	return SendDataRetry(num1,num2,num3,-1);
    }

    /**
     * Same as SendDataContinue but with NEXT=RETRY and no log line.
     */
    boolean SendDataRetry(int num1, int num2, int num3, int num4)
    {
    	boolean ret;
	String[] ss={num1+"", num2+"", num3+"", num4+""};
	String temp = Main._pmain.sprintf("200 NEXT=RETRY&DATA=%d+%d+%d+%d", ss);
	m_pBsOnline.SetStatus(0);
	ret = m_pBsOnline.SetSend(temp.getBytes(),temp.getBytes().length);
    return ret;
    }

    /**
     * Acts only when BsOnline status is 9. It reads 16 bytes after "DATA=" as four ints at offsets
     * 0, 4, 8 and 12, so nData needs at least four slots. On false, nData is untouched and nothing
     * is acknowledged.
     */
    boolean RecvData(int[] nData)
    {
    	boolean ret = m_pBsOnline.GetStatus() == 9;
	if(ret)
	{
	    byte[] _data=new byte[16];
	    Main.ZeroMemory(_data);
		    m_pBsOnline.SetRecv(_data,"DATA=".toCharArray(), 16);
		    nData[0] = (int)BsFile.byteToInt(_data, 0);
		    nData[1] = (int)BsFile.byteToInt(_data, 4);
		    nData[2] = (int)BsFile.byteToInt(_data, 8);
		    nData[3] = (int)BsFile.byteToInt(_data, 12);
		    m_pBsOnline.SetRecvStatusSuccess();
		}
		return ret;
    }

    /**
     * nData must hold at least 20 bytes, because indexes 0 to 19 are read for logging before
     * anything is received.
     */
    boolean NewRecvData(byte[] nData)
    {
	boolean ret = m_pBsOnline.GetStatus() == 9;
	if(ret)
	{

		LogUtil.debug("","SetNewRecv_Start");
		LogUtil.debug("","nData_Before:" + nData[0]+nData[1]+nData[2]+nData[3]+nData[4]+nData[5]+nData[6]+nData[7]+nData[8]+nData[9]+nData[10]+nData[11]+nData[12]+nData[13]+nData[14]+nData[15]+nData[16]+nData[17]+nData[18]+nData[19]);

		char[] getRecvBuf = new char[20];

		LogUtil.debug("","SetNewRecv_Before:" + getRecvBuf[0]+getRecvBuf[1]+getRecvBuf[2]+getRecvBuf[3]+getRecvBuf[4]+getRecvBuf[5]+getRecvBuf[6]+getRecvBuf[7]+getRecvBuf[8]+getRecvBuf[9]+getRecvBuf[10]+getRecvBuf[11]+getRecvBuf[12]+getRecvBuf[13]+getRecvBuf[14]+getRecvBuf[15]+getRecvBuf[16]+getRecvBuf[17]+getRecvBuf[18]+getRecvBuf[19]);
		m_pBsOnline.SetNewRecv(getRecvBuf,"DATA=".toCharArray());
		LogUtil.debug("","SetNewRecv_After:" + getRecvBuf[0]+getRecvBuf[1]+getRecvBuf[2]+getRecvBuf[3]+getRecvBuf[4]+getRecvBuf[5]+getRecvBuf[6]+getRecvBuf[7]+getRecvBuf[8]+getRecvBuf[9]+getRecvBuf[10]+getRecvBuf[11]+getRecvBuf[12]+getRecvBuf[13]+getRecvBuf[14]+getRecvBuf[15]+getRecvBuf[16]+getRecvBuf[17]+getRecvBuf[18]+getRecvBuf[19]);
		// The byte cast keeps only the low 8 bits of each char, e.g. 0x0141 becomes 0x41.
		for(int jj = 0; jj < 20; ++jj){nData[jj] = (byte)getRecvBuf[jj];}

		LogUtil.debug("","nData_After:" + nData[0]+nData[1]+nData[2]+nData[3]+nData[4]+nData[5]+nData[6]+nData[7]+nData[8]+nData[9]+nData[10]+nData[11]+nData[12]+nData[13]+nData[14]+nData[15]+nData[16]+nData[17]+nData[18]+nData[19]);

		m_pBsOnline.SetRecvStatusSuccess();
	}
	return ret;
    }
    
    /**
     * Packs len ints at offsets q*4 into a buffer of len*4+4 bytes, so the final 4 bytes stay
     * zero; e.g. len 3 gives 16 bytes with zeros at 12 to 15. It returns true whatever SetSendEx
     * does.
     */
    boolean SendDataEXContinue(int[] pnNumArray, int len){
	byte[] numarray =new byte[len*4+4];
	Main.ZeroMemory(numarray);
	for(int q = 0; q < len; q++){
	    BsFile.intToByte(numarray, q*4, pnNumArray[q]);
	}
	String optmsg = "200 NEXT=CONTINUE&DATA=";
	m_pBsOnline.SetStatus(0);
	m_pBsOnline.SetSendEx(numarray, optmsg.toCharArray(), len*4+4);
	return true;
    }
    boolean SendDataEXRetry(int[] pnNumArray, int len){
	byte[] numarray =new byte[len*4+4];
	Main.ZeroMemory(numarray);
	for(int q = 0; q < len; q++){
	    BsFile.intToByte(numarray, q*4, pnNumArray[q]);
	}
	String optmsg = "200 NEXT=RETRY&DATA=";
	m_pBsOnline.SetStatus(0);
	m_pBsOnline.SetSendEx(numarray, optmsg.toCharArray(), len*4+4);
	return true;
    }
    /**
     * next is sent one-based: next 0 becomes NEXT_PLAYER=1.
     */
    boolean SendDataEXNext(int next, int[] pnNumArray, int len){
	byte[] numarray =new byte[len*4+4];
	Main.ZeroMemory(numarray);
	for(int q = 0; q < len; q++){
	    BsFile.intToByte(numarray, q*4, pnNumArray[q]);
	}
	String[]ss={(next+1)+""};
	String optmsg = Main._pmain.sprintf("200 NEXT=CONTINUE&NEXT_PLAYER=%d&DATA=", ss);
	m_pBsOnline.SetStatus(0);
	m_pBsOnline.SetSendEx(numarray, optmsg.toCharArray(), len*4+4);
	return true;
    }
    /**
     * as_id is sent one-based in the "AS" prefix, e.g. as_id 0 gives "200 AS 1
     * NEXT=CONTINUE&DATA=".
     */
    boolean AsSendDataEXContinue(int as_id, int[] pnNumArray, int len){
	byte[] numarray =new byte[len*4+4];
	Main.ZeroMemory(numarray);
	for(int q = 0; q < len; q++){
	    BsFile.intToByte(numarray, q*4, pnNumArray[q]);
	}
	String[]ss={(as_id+1)+""};
	String optmsg = Main._pmain.sprintf("200 AS %d NEXT=CONTINUE&DATA=", ss);
	m_pBsOnline.SetStatus(0);
	m_pBsOnline.SetSendEx(numarray, optmsg.toCharArray(), len*4+4);
	return true;
    }
    boolean AsSendDataEXRetry(int as_id, int[] pnNumArray, int len){
	byte[] numarray =new byte[len*4+4];
	Main.ZeroMemory(numarray);
	for(int q = 0; q < len; q++){
	    BsFile.intToByte(numarray, q*4, pnNumArray[q]);
	}
	String[]ss={(as_id+1)+""};
	String optmsg = Main._pmain.sprintf("200 AS %d NEXT=RETRY&DATA=", ss);
	m_pBsOnline.SetStatus(0);
	m_pBsOnline.SetSendEx(numarray, optmsg.toCharArray(), len*4+4);
	return true;
    }
    /**
     * Both as_id and next are incremented before formatting, in template order.
     */
    boolean AsSendDataEXNext(int as_id, int next, int[] pnNumArray, int len){
	byte[] numarray =new byte[len*4+4];
	Main.ZeroMemory(numarray);
	for(int q = 0; q < len; q++){
	    BsFile.intToByte(numarray, q*4, pnNumArray[q]);
	}
	String[]ss={(as_id+1)+"",(next+1)+""};
	String optmsg = Main._pmain.sprintf("200 AS %d NEXT=CONTINUE&NEXT_PLAYER=%d&DATA=", ss);
	m_pBsOnline.SetStatus(0);
	m_pBsOnline.SetSendEx(numarray, optmsg.toCharArray(), len*4+4);
	return true;
    }

    /**
     * Reads exactly len*4 bytes after "DATA=", without the 4 padding bytes the EX senders add;
     * pnNumArray needs len slots.
     */
    boolean RecvDataEX(int[] pnNumArray, int len){
	boolean ret = (m_pBsOnline.GetStatus() == 9);
	if(ret){
	    int q;
	    byte[] _data=new byte[len*4];
	    Main.ZeroMemory(_data);
	    m_pBsOnline.SetRecv(_data,"DATA=".toCharArray(), len*4);
	    for(q = 0; q < len; q++){
		pnNumArray[q] = (int)BsFile.byteToInt(_data, q*4);
	    }
	    m_pBsOnline.SetRecvStatusSuccess();
	}
	return ret;
    }

    /**
     * m_nNo holds the BsOnline ID captured at matching; m_bFreeWorldSelect is true only when both
     * players sent FWS.
     */
    int m_nNo;
    int m_nIntensityTimer;
    boolean m_bIntensity;
    boolean m_bFreeWorldSelect;

    int GetPlayerNo(){
	return m_nNo;
    }


    boolean GetFWS(){
	return false;
    }

    /**
     * Refused while status_param is 0; a failed state of -2 still sends.
     */
    boolean SendMessage(int ms_id)
    {
	    boolean sendStatus;
	    if(status_param == 0)
	    {
	    	sendStatus = false;
		    }
		    else
		    {
		    	String buf = "SEND_MESSAGE DATA=" + ms_id;
					sendStatus = m_pBsOnline.SetSend(buf.getBytes(), buf.getBytes().length);
			    }

	    return sendStatus;
    }

    boolean SendCheckMessage()
    {
	    boolean sendStatus;
	    if(status_param == 0)
	    {
	    	sendStatus = false;
    	}
    	else
    	{
	    	LogUtil.debug("","send_mes");
	    	String buf = "SEND_MESSAGE DATA=GET_SEND";
			sendStatus = m_pBsOnline.SetSend(buf.getBytes(), buf.getBytes().length);
    	}
    	
	    return sendStatus;
    }

    /**
     * The -1 sentinel for nTesu drops the trailing field; e.g. pData "ab" with nTesu 12 sends
     * "SEND_MESSAGE DATA=REP_SEND+ab+12".
     */
    boolean SendResultMessage(String pData, int nTesu)
    {
    	boolean sendStatus;
	    if(status_param == 0)
	    {
	    	sendStatus = false;
    	}
    	else
    	{
    		LogUtil.debug("","send_mes_result");
    		String buf = "SEND_MESSAGE DATA=REP_SEND+" +pData;
    		if(nTesu!=-1)	//変数指定のある時のみ書き込みを行う。-1では書き込まない
    		{
    			buf += "+" + nTesu;
    		}
			sendStatus = m_pBsOnline.SetSend(buf.getBytes(), buf.getBytes().length);
    	}
    	
	    return sendStatus;
    }

/**
 * Fixed acknowledgement text, gated on status_param like the other message senders.
 */
boolean SendSendDataOK()
{
	boolean sendStatus;
	if(status_param == 0)
	{
		sendStatus = false;
	}
	else
	{
		LogUtil.debug("","send_200_send_data_ok");
		String buf = "200 SEND_DATA OK";
		sendStatus = m_pBsOnline.SetSend(buf.getBytes(), buf.getBytes().length);
	}
		
	return sendStatus;
}

boolean SendSendMessageOK()
{
	boolean sendStatus;
	if(status_param == 0)
	{
		sendStatus = false;
	}
	else
	{
		LogUtil.debug("","send_200_send_message_ok");
		String buf = "200 SEND_MESSAGE OK";
		sendStatus = m_pBsOnline.SetSend(buf.getBytes(), buf.getBytes().length);
	}
		
	return sendStatus;
}	

    /**
     * Reconnect handshake texts; the following senders differ only in the DATA value and the log
     * call.
     */
    boolean SendReconnectNewest()
    {
	    boolean sendStatus;
	    if(status_param == 0)
	    {
	    	sendStatus = false;
    	}
    	else
    	{
	    	LogUtil.warning("Reconnect","SendReconnectNewest()");
	    	String buf = "SEND_MESSAGE DATA=RECONN_START";
			sendStatus = m_pBsOnline.SetSend(buf.getBytes(), buf.getBytes().length);
    	}
    	return sendStatus;
    }

    boolean SendReconnectFinish()
    {
	    boolean sendStatus;
	    if(status_param == 0)
	    {
	    	sendStatus = false;
    	}
    	else
    	{
	    	LogUtil.warning("Reconnect","SendReconnectFinish()");
	    	String buf = "SEND_MESSAGE DATA=RECONN_END";
			sendStatus = m_pBsOnline.SetSend(buf.getBytes(), buf.getBytes().length);
    	}
    	return sendStatus;
    }

    boolean SendComeBackCheck()
    {
	    boolean sendStatus;
	    if(status_param == 0)
	    {
	    	sendStatus = false;
    	}
    	else
    	{
	    	LogUtil.warning("Reconnect","SendComeBackCheck()");
	    	String buf = "SEND_MESSAGE DATA=COMEBACK_CHECK";
			sendStatus = m_pBsOnline.SetSend(buf.getBytes(), buf.getBytes().length);
    	}
    	return sendStatus;
    }

    boolean SendReconnectCheck()
    {
	    boolean sendStatus;
	    if(status_param == 0)
	    {
	    	sendStatus  = false;
    	}
    	else
    	{
	    	LogUtil.debug("","SendReconnectCheck()");
	    	String buf = "SEND_MESSAGE DATA=RECONN_CHECK";
			sendStatus  = m_pBsOnline.SetSend(buf.getBytes(), buf.getBytes().length);
    	}
    	return sendStatus ;
    }

    /**
     * The wait flag is encoded as "1" or "0" after "RECONN_WAIT+".
     */
    boolean SendReconnectWait(boolean bWait)
    {
	    boolean sendStatus;
	    if(status_param == 0)
	    {
	    	sendStatus = false;
    	}
    	else
    	{
	    	String buf = "SEND_MESSAGE DATA=RECONN_WAIT+" + ((bWait) ? "1" : "0");
	    	LogUtil.debug("","SendReconnectWait():" + buf);
			sendStatus = m_pBsOnline.SetSend(buf.getBytes(), buf.getBytes().length);
    	}
    	return sendStatus;
    }
    /**
     * Message status 50 is consumed: it is reset to 0 and acknowledged, so a repeat poll returns
     * false until BsOnline sets it again.
     */
    boolean RecvReconnectCheck()
    {
    	boolean result = false;
		if(m_pBsOnline.GetMessage_ok_Status() == 50)
		{
		    m_pBsOnline.SetMessage_ok_Status(0);
		    m_pBsOnline.SetRecvStatusSuccess();
		    result = true;
		}
		return result;
    }

    /**
     * On message status 51, returns the 20 chars after "DATA=RECONN_WAIT+", trailing NULs
     * included; otherwise returns null.
     */
    String RecvReconnectWait()
    {
    	String pRet = null;
		if(m_pBsOnline.GetMessage_ok_Status() == 51)
		{
	    	char[] getRecvBuf = new char[20];    	
	    	
	    	m_pBsOnline.SetNewRecvEx(getRecvBuf, "DATA=RECONN_WAIT+".toCharArray());
	    	pRet = String.valueOf(getRecvBuf);
	    	m_pBsOnline.SetMessage_ok_Status(0);
	    	m_pBsOnline.SetRecvStatusSuccess();
		}
    	return pRet;
    }

    /**
     * The next two receivers follow the same consume-and-acknowledge pattern for message statuses
     * 40 and 41.
     */
    boolean RecvReconnectNewest()
    {
    	boolean result = false;
		if(m_pBsOnline.GetMessage_ok_Status() == 40)
		{
		    m_pBsOnline.SetMessage_ok_Status(0);
		    m_pBsOnline.SetRecvStatusSuccess();
		    result = true;
		}
		return result;
    }

    boolean RecvReconnectFinish()
    {
    	boolean result = false;
		if(m_pBsOnline.GetMessage_ok_Status() == 41)
		{
		    m_pBsOnline.SetMessage_ok_Status(0);
		    m_pBsOnline.SetRecvStatusSuccess();
		    result = true;
		}
		return result;
    }

    /**
     * Same pattern for message status 42.
     */
    boolean RecvComeBackCheck()
    {
    	boolean result = false;
		if(m_pBsOnline.GetMessage_ok_Status() == 42)
		{
		    m_pBsOnline.SetMessage_ok_Status(0);
		    m_pBsOnline.SetRecvStatusSuccess();
		    result = true;
		}
		return result;
    }

    /**
     * On message status 10, reads 4 bytes after "DATA=" as one int into nData[0].
     */
    boolean RecvMessage(int[] nData)
    {
    	boolean result = false;
	if(m_pBsOnline.GetMessage_ok_Status() == 10)
	{
	    byte[] _data=new byte[4];
	    Main.ZeroMemory(_data);
	    char [] offsetstr="DATA=".toCharArray();
	    m_pBsOnline.SetRecvEx(_data, offsetstr, 4);
	    nData[0] = (int)BsFile.byteToInt(_data, 0);
	    m_pBsOnline.SetMessage_ok_Status(0);
	    m_pBsOnline.SetRecvStatusSuccess();
	    result = true;
	}
	return result;   
    }

    /**
     * Message status 20 carries no payload; consuming it just resets and acknowledges.
     */
    boolean RecvMessageEx()
    {
    	boolean result = false;
	if(m_pBsOnline.GetMessage_ok_Status() == 20)
	{
	    LogUtil.debug("","getMessage = GET_SEND");
	    m_pBsOnline.SetMessage_ok_Status(0);
	    m_pBsOnline.SetRecvStatusSuccess();
	    result = true;
	}
	return result;   
    }
  

    /**
     * Status 30 returns the 20 chars after "DATA=REP_SEND+" with trailing NULs. Status 31 is
     * consumed but returns null, the same result as when no message is waiting.
     */
    String RecvMessageResultEx(byte[] nData)
    {
    	String pRet = null;
		if(m_pBsOnline.GetMessage_ok_Status() == 30)
		{
			String tempStr;
			
			LogUtil.debug("","RecvMessageResult_Start");
			
			char[] getRecvBuf = new char[20];
			
			LogUtil.debug("RecvMessageResult_Before:" + getRecvBuf[0]+getRecvBuf[1]+getRecvBuf[2]+getRecvBuf[3]+getRecvBuf[4]+getRecvBuf[5]+getRecvBuf[6]+getRecvBuf[7]+getRecvBuf[8]+getRecvBuf[9]+getRecvBuf[10]+getRecvBuf[11]+getRecvBuf[12]+getRecvBuf[13]+getRecvBuf[14]+getRecvBuf[15]+getRecvBuf[16]+getRecvBuf[17]+getRecvBuf[18]+getRecvBuf[19],"");
			
			m_pBsOnline.SetNewRecvEx(getRecvBuf, "DATA=REP_SEND+".toCharArray());
			
			LogUtil.debug("RecvMessageResult_After:" + getRecvBuf[0]+getRecvBuf[1]+getRecvBuf[2]+getRecvBuf[3]+getRecvBuf[4]+getRecvBuf[5]+getRecvBuf[6]+getRecvBuf[7]+getRecvBuf[8]+getRecvBuf[9]+getRecvBuf[10]+getRecvBuf[11]+getRecvBuf[12]+getRecvBuf[13]+getRecvBuf[14]+getRecvBuf[15]+getRecvBuf[16]+getRecvBuf[17]+getRecvBuf[18]+getRecvBuf[19],"");
			
			tempStr = String.valueOf(getRecvBuf);
			LogUtil.debug("", "SetNewRecv_tempStr:" + tempStr);
			pRet = tempStr;
			
		m_pBsOnline.SetMessage_ok_Status(0);
		m_pBsOnline.SetRecvStatusSuccess();
		}
		else if(m_pBsOnline.GetMessage_ok_Status() == 31)
		{
			LogUtil.debug("","getMessage = REP_SEND + -1");
			m_pBsOnline.SetMessage_ok_Status(0);
		m_pBsOnline.SetRecvStatusSuccess();
		}
		return pRet;   
    }

    /**
     * Constant result; it does not read m_nIntensityTimer or m_bIntensity.
     */
    int GetIntensity()
    {
	return 5;
	}
	int GetSendStatus(){
	    return m_pBsOnline.GetSendStatus();
	}
	void SetRecvVsData(boolean ret){
		m_pBsOnline.SetRecvVsData(ret);
	}
	boolean GetRecvVsData(){
		return m_pBsOnline.GetRecvVsData();
	}
	/**
	 * Like Disconnect it swallows exceptions, but it leaves status_param unchanged.
	 */
	void Disconnect_Lifegame(){
		try{
		    m_pBsOnline.Disconnect_Lifegame();
		}catch(Exception e){
		    LogUtil.warning("Disconnect_Lifegame() exception","*************************");
		}
	    }
	void SetSessionStatus(int status) {
	m_pBsOnline.SetSessionStatus((short) status);
	}

	int GetSessionStatus()
	{
	return m_pBsOnline.GetSessionStatus();
	}

	/**
	 * Queues a "POLLING" text and then asks BsOnline to reconnect, in that order.
	 */
	void SetReconnect() {
	String s =  new String("POLLING");
	m_pBsOnline.SetSend(s.getBytes(), s.getBytes().length);
	m_pBsOnline.SetReconnect();
	}
	boolean GetSessionLoginFlg() {
	    return m_pBsOnline.GetSessionLoginFlg();
	}
	int GetSessionLoginVsFlg() {
	    return m_pBsOnline.GetSessionLoginVsFlg();
	}
    
    int GetVsOnlineFlg() {
	return m_pBsOnline.GetVsOnlineFlg();
	}

	int GetLatestRecvTime() {
	return m_pBsOnline.GetLatestRecvTime();
	}
    int GetOnlineStatusParam(){
	return status_param;
    }
	
    /**
     * player must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
     */
    int getRuleByou(int player){
    	return m_nRuleByou[player];
    }
    
	int getRuleBaseByou(int player){
		return m_nRuleBaseByou[player];
	}
	
	int getRuleLimitTime(int player){
		return m_nRuleLimitTime[player];
	}
    int getPid(){
    	return m_nPid;
    }
    boolean GetGameset(){
		return m_pBsOnline.GetGameset();
    }
    void Send_Gameset(String param){
    	m_pBsOnline.Send_Gameset(param);
    }
    
	 /**
	  * Static, so it is shared by every Online instance; it starts at -100, so any other first
	  * status is logged.
	  */
	 static int cacheBsOnlineStatus = -100;
}
