package com.veldevo.shougiol;

import ValroVel.BsOnlineUtil;
import ValroVel.PLAYER_COUNT;

public class TaskMenu extends BaseTaskObj {

	private static boolean	processingGetAudienceData	= false;

	int		m_nRoomPage;
	int		m_nRoomPagePrev;
	boolean m_bSlideRoomTable;
	boolean m_bFlingRoomTable;
	boolean	m_bMoveRoomTable;
	boolean m_bStopCall;

	int		m_nUpTableCursor;
	int		m_nDispTableCnt;
	int		m_nDispTablePage;
	int		m_nConnectNum;
	boolean m_bUpdated;

	TABLEDATA[] m_TableData		= null;
	TABLEDATA[] m_SortTableData	= null;
	int[]		m_SortTableDataPrev_status	= new int[5];
	int[]		m_SortTableDataPrev_ID		= new int[5];

	void UpdateRoomFont(){
		@SuppressWarnings("unused")
		String		str = new String();

		int			nTemp;
		String		name;
		int			i;
		int			ii;
		int nStart = m_nRoomPage * 5;
		// On a page change, all five rows of the new page are redrawn without conditions;
		// otherwise, and only while the table is still, a row is redrawn only when its status or
		// ID differs from the last drawn values.
		if(m_nRoomPage != m_nRoomPagePrev){
			LogUtil.warning("PAGE CHANGE!!!!!!!!!!!!!!!!!!!!!", "KKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
			for(int nPage = nStart; nPage < nStart + 5; nPage++){
				nTemp = 0;
				// A name is a 32-byte buffer; only nonzero bytes are counted, so the string is cut
				// at that count, and an empty name is drawn as a single space.
				for(ii = 0; ii < 32; ii++){
					if(m_SortTableData[nPage].user[0].name[ii] != 0){
						nTemp++;
					}
				}
				if(nTemp == 0){ name = " "; }
				else{ name = new String(m_SortTableData[nPage].user[0].name, 0, nTemp); }
				// Each row uses two font slots starting at 84, one per player: row r uses 84+2r
				// and 85+2r, so rows 0 to 4 cover slots 84 to 93.
				m_nSysFontTextureWidth[(nPage - nStart) * 2 + 84] = Main.m_imageFont.setSubImage(name, Main._pmain.TextureFontInfo[(nPage - nStart) * 2 + 84].x, Main._pmain.TextureFontInfo[(nPage - nStart) * 2 + 84].y, 22, 255, 255, 255, true);
				nTemp = 0;
				for(ii = 0; ii < 32; ii++){
					if(m_SortTableData[nPage].user[1].name[ii] != 0){
						nTemp++;
					}
				}
				if(nTemp == 0){ name = " "; }
				else{ name = new String(m_SortTableData[nPage].user[1].name, 0, nTemp); }
				m_nSysFontTextureWidth[(nPage - nStart) * 2 + 84 + 1] = Main.m_imageFont.setSubImage(name, Main._pmain.TextureFontInfo[(nPage - nStart) * 2 + 84 + 1].x, Main._pmain.TextureFontInfo[(nPage - nStart) * 2 + 84 + 1].y, 22, 255, 255, 255, true);
				m_nRoomPagePrev = m_nRoomPage;
			}
		} else if(!m_bFlingRoomTable && !m_bMoveRoomTable && !m_bSlideRoomTable) {
			for(i = nStart; i < nStart + 5; i++){
				if((m_SortTableData[i].status != m_SortTableDataPrev_status[i - nStart]) ||
				   (m_SortTableData[i].ID     != m_SortTableDataPrev_ID[i - nStart])){
					nTemp = 0;
					for(ii = 0; ii < 32; ii++){
						if(m_SortTableData[i].user[0].name[ii] != 0){
							nTemp++;
						}
					}
					if(nTemp == 0){ name = " "; }
					else{ name = new String(m_SortTableData[i].user[0].name, 0, nTemp); }
					m_nSysFontTextureWidth[(i - nStart) * 2 + 84] = Main.m_imageFont.setSubImage(name, Main._pmain.TextureFontInfo[(i - nStart) * 2 + 84].x, Main._pmain.TextureFontInfo[(i - nStart) * 2 + 84].y, 22, 255, 255, 255, true);
					nTemp = 0;
					for(ii = 0; ii < 32; ii++){
						if(m_SortTableData[i].user[1].name[ii] != 0){
							nTemp++;
						}
					}
					if(nTemp == 0){ name = " "; }
					else{ name = new String(m_SortTableData[i].user[1].name, 0, nTemp); }
					m_nSysFontTextureWidth[(i - nStart) * 2 + 84 + 1] =  Main.m_imageFont.setSubImage(name, Main._pmain.TextureFontInfo[(i - nStart) * 2 + 84 + 1].x, Main._pmain.TextureFontInfo[(i - nStart) * 2 + 84 + 1].y, 22, 255, 255, 255, true);

					m_SortTableDataPrev_status[i - nStart] = m_SortTableData[i].status;
					m_SortTableDataPrev_ID    [i - nStart] = m_SortTableData[i].ID;
				}
			}
		}
	}

	int UpdateTableData() {
		return UpdateTableData(false);
	}

	/*
	 * サーバから対戦部屋の情報を収集する
	 * 戻り値 1:取得完了、2:エラー、0:処理中
	 */
	int UpdateTableData(boolean AutoUpdate) {
		int nRet = 0;

		// While audience data is being fetched, the cursor is reset to 0 so the sequence restarts
		// from the area request afterwards.
		if ( processingGetAudienceData )
		{
			// 観戦データの取得が動いている間はデータ受信シーケンスを動かさないようにする
			m_nUpTableCursor = 0;
			return nRet;
		}

		if (Main.getApp().isNetError()) {
			return 2;
		}

		if (m_nUpTableCursor == 0) {
			if (AutoUpdate) {
				m_bUpdated = true;
			}
			m_nUpTableCursor = 1;
		}

		if (m_nUpTableCursor == 1) {
			// 先ず、エリア単位の人数を取得
			Main.mmoData.RequestClientWorldAreaList();
			// タイムアウト設定
			Main.mmoData.SetLoginTimeOutWithKey( 2, 5 );	//(個別パラメータ, 秒数)
			m_nUpTableCursor = 2;
			LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==1");
		}

		if (m_nUpTableCursor == 2) {
			// エリア単位観戦人数取得完了？
			int ret = Main.mmoData.getMmoResponseFlg(1);
			if(ret == 1) {
				// エリア単位観戦人数取得完了
				Main.mmoData.clearMmoResponseFlag(1);

				// 大体の観戦対局数を求めて、ページ数を算出
				PLAYER_COUNT[] AreaNum = Main.mmoData.GetAreaPlayerNum();
				m_nDispTableCnt = 0;
				m_nConnectNum = 0;
				int nMyAreaNum = 0;
				if ( null != AreaNum )
				{
					for (int i = 0; i < AreaNum.length; i++) {
						if ((null != AreaNum[i]) && (AreaNum[i].id != -1)) {
							// エリアID 1,4 は接続数のみ、2 は全員を対局数に、3,6,7 は2人で1対局として数える
							if ((AreaNum[i].id == 1) || (AreaNum[i].id == 4)) {
								m_nConnectNum += AreaNum[i].count;
							} else if (AreaNum[i].id == 2) {
								m_nDispTableCnt += AreaNum[i].count;
								m_nConnectNum += AreaNum[i].count;
								nMyAreaNum    += AreaNum[i].count;
							} else if ((AreaNum[i].id == 3) || (AreaNum[i].id == 6) || (AreaNum[i].id == 7)) {
								m_nDispTableCnt += (AreaNum[i].count / 2);
								m_nConnectNum += AreaNum[i].count;
								nMyAreaNum    += AreaNum[i].count;
							}
						}
					}
				}

				// Page count is the table estimate divided into pages of five, plus one for a
				// partial page and two spare pages, capped at 30; for example 23 tables gives
				// 23/5+1+2 = 7 pages.
				m_nDispTablePage = m_nDispTableCnt / 5 + 1 + 2;
				if (m_nDispTablePage > 30) m_nDispTablePage = 30;

				// With no members in areas 2, 3, 6 or 7, the table lists are cleared and the
				// player list request is skipped.
				if ( nMyAreaNum == 0 ) {
					// 自分の受け持つエリアに反映可能なデータが無いとき
					for (int i = 0; i < 150; i++) m_TableData[i].ZeroMemory();
					for (int i = 0; i < 150; i++) m_SortTableData[i].ZeroMemory();
					if ( !m_bStopCall ) {
						// 10 秒後に再度データ収集
						CB_SetTimer( 10000 );
					}
					m_nUpTableCursor = 5;
				} else {
					m_nUpTableCursor = 3;
				}

				LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==2 RESP_OK changed to " + m_nUpTableCursor);
			} else if ( ret == 2 ) {
				// エリア単位観戦人数取得エラー
				m_nUpTableCursor = 50;
				LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==2 RESP_ERR changed to " + m_nUpTableCursor);
			}
			// The timeout check runs even after a reply in the same call, so an expired timer
			// turns a received reply into an error.
			if ( Main.mmoData.GetLoginTimeOutWithKey( 2 )) {
				// エリア単位観戦人数取得タイムアウト
				m_nUpTableCursor = 50;
				LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==2 TimeOut changed to " + m_nUpTableCursor);
			}
		}

		if(m_nUpTableCursor==3) {

			// サーバに観戦要求送信
			String		strList = "2,3,6,7";

			Main.mmoData.RequestPlayerGetList( strList.getBytes() );

			m_nUpTableCursor = 4;
			// タイムアウト設定
			Main.mmoData.SetLoginTimeOutWithKey( 1, 5 ); //(個別パラメータ, 秒数)
		}

		if (m_nUpTableCursor == 4) {
			// サーバからの観戦情報受信完了？
			int ret = Main.mmoData.getMmoResponseFlg(2);
			if(ret == 1) {
				// データを受信完了した

				Main.mmoData.clearMmoResponseFlag(2);// 受信完了時はフラグをクリア

				if( !m_bStopCall ) {

					// サーバから受信したテーブルデータを構造体コピー
					for(int i=0;i < 150; i++) m_TableData[i].ZeroMemory();
					for(int i=0;i < 150; i++) m_SortTableData[i].ZeroMemory();

					MoveTableData();

					for(int i=0;i < 150; i++) m_SortTableData[i].Copy(m_TableData[i]);

				}

				m_nUpTableCursor = 5;

				LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==4 RESP_OK changed to " + m_nUpTableCursor);
			} else if ( ret == 2 ) {
				// エラー時は、シーケンス中止
				m_nUpTableCursor = 50;
				LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==4 RESP_ERR changed to " + m_nUpTableCursor);
			}
			if ( Main.mmoData.GetLoginTimeOutWithKey( 1 )) {
				// 観戦要求応答タイムアウト
				m_nUpTableCursor = 50;
				LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==4 TimeOut changed to " + m_nUpTableCursor);
			}

		}

		if(AutoUpdate) {
			// During auto-update the timer fires again in 50 ms while a step is still waiting, and
			// in 10 s once the sequence has finished or failed, unless calls are stopped.
			if( ( m_nUpTableCursor != 5 ) && ( m_nUpTableCursor != 50 ) )	CB_SetTimer(50);
			else if( !m_bStopCall ) 		CB_SetTimer(10000);
		}

		// States 5 (done) and 50 (error) are terminal: both reset the cursor so the next call
		// starts over, and both clear m_bUpdated.
		if (m_nUpTableCursor == 5) {
			m_nUpTableCursor = 0;
			m_bUpdated = false;
			nRet = 1;
		} else if( m_nUpTableCursor == 50 ){
			m_nUpTableCursor = 0;
			m_bUpdated = false;
			nRet = 2;
		}
		return nRet;
	}

	void MoveTableData(){

		byte[] temp = new byte[1024];
		int cnt = Main.mmoData.GetTableCnt();
		// The server's count is clamped to the array length so GetTableWPARAM never indexes past
		// m_TableData.
		if (cnt > m_TableData.length) {
			cnt = m_TableData.length;
		}

		for (int i = 0; i < cnt; i++) {
			Main.ZeroMemory(temp);
			Main.mmoData.GetWParam(temp,i);
			GetTableWPARAM(temp, i);
		}

	}

	/*
	 * 対戦部屋の情報を整形するサブ
	 */
	void GetTableWPARAM(byte[] data, int i) {
		int			j;
		int			temp;
		int			wk;
		int			wk2;

		String		str;
		String[]	strsplit = null;
		String		strParam;

		temp = 0;
		temp = Main.mmoData.GetId(i);
		m_TableData[i].ID = temp;
		temp = 0;
		temp = Main.mmoData.GetAid(i);
		// The server value is stored one lower, so a server value of 1 becomes status 0; statuses
		// 2, 5 and 6 get a move count and player records, and status 1 gets only the first
		// player's titles.
		m_TableData[i].status = (byte)(temp - 1);

		if (	(m_TableData[i].status == 2)
				||	(m_TableData[i].status == 5)
				||	(m_TableData[i].status == 6)){
			// The move number is one more than the server's current turn value, so a turn of 0
			// shows as move 1.
			m_TableData[i].tesu = (short)(Main.mmoData.GetNowTableTurn(i) + 1);
		}

		str = Main.StringFromBytes(data);

		strsplit = Main.split(str, '#');

		// Fewer than three '#' fields or a header shorter than six characters marks the room as
		// empty (status 0), so it is treated like an unused slot.
		if(strsplit.length < 3 || strsplit[0].length() < 6){
			m_TableData[i].status = 0;
			return;
		}

		LogUtil.debug("", "room param SubString");

		// 先頭3文字を62進数で読み、10進の各桁を対戦パラメータに割り当てる
		strParam = strsplit[0].substring(0, 3);
		wk  = Main.mmoData.Calc62ToNum(strParam.getBytes());
		wk2 = Main.mmoData.pow(10, 5);
		m_TableData[i].teban	 = (byte)(wk / wk2);
		wk -= (m_TableData[i].teban * wk2);
		wk2 = Main.mmoData.pow(10, 4);
		m_TableData[i].vsRank	 = (byte)(wk / wk2);
		wk -= (m_TableData[i].vsRank * wk2);
		wk2  = Main.mmoData.pow(10, 3);
		m_TableData[i].rival	 = (byte)(wk / wk2);
		wk -= (m_TableData[i].rival * wk2);
		wk2 = Main.mmoData.pow(10, 2);
		m_TableData[i].teai		 = (byte)(wk / wk2);
		wk -= (m_TableData[i].teai * wk2);
		wk2 = Main.mmoData.pow(10, 1);
		m_TableData[i].time		 = (byte)(wk / wk2);
		wk -= (m_TableData[i].time * wk2);
		wk2 = Main.mmoData.pow(10, 0);
		m_TableData[i].secTime	 = (byte)(wk / wk2);

		strParam = strsplit[0].substring(3, 4);
		m_TableData[i].user[0].nClass = (byte)Main.mmoData.Calc62ToNum(strParam.getBytes());

		strParam = strsplit[0].substring(4, 5);
		m_TableData[i].user[1].nClass = (byte)Main.mmoData.Calc62ToNum(strParam.getBytes());

		strParam = strsplit[0].substring(5, 6);
		m_TableData[i].roomMessage = (byte)Main.mmoData.Calc62ToNum(strParam.getBytes());

		String n1 = strsplit[1];
		String n2 = strsplit[2];
		String dec1 = BsOnlineUtil.urlDecode(n1);
		String dec2 = BsOnlineUtil.urlDecode(n2);

		Main.strcpy(m_TableData[i].user[0].name, dec1);
		Main.strcpy(m_TableData[i].user[1].name, dec2);

		if((m_TableData[i].status == 2)		||
		   (m_TableData[i].status == 5) 	||
		   (m_TableData[i].status == 6)){

			// Records for these statuses need at least eight fields: two wins, two losses and the
			// audience count after the header and names; with fewer, the room keeps the header and
			// names only.
			if(strsplit.length < 8){
				return;
			}

			m_TableData[i].user[0].nWin		= Main.parseInt(strsplit[3]);
			m_TableData[i].user[0].nLose	= Main.parseInt(strsplit[4]);

			m_TableData[i].user[1].nWin		= Main.parseInt(strsplit[5]);
			m_TableData[i].user[1].nLose	= Main.parseInt(strsplit[6]);

			m_TableData[i].audience			= (short)Main.parseInt(strsplit[7]);

			if(strsplit.length >= 10){
				if(strsplit[8] == null || strsplit[9] == null){
					return;
				}
				if(strsplit[8].length() >= 6 && strsplit[9].length() >= 6){
					LogUtil.debug("", "Title get SubString");
					for(j = 0; j < 6; j++){
						m_TableData[i].user[0].bTitle[j] = (Main.parseInt(strsplit[8].substring(j, j + 1)) > 0);
						m_TableData[i].user[1].bTitle[j] = (Main.parseInt(strsplit[9].substring(j, j + 1)) > 0);
					}
				}
				// Values for nCarrier are read only when there are exactly twelve fields; any
				// other count above ten leaves them as zeroed by the caller.
				if(strsplit.length == 12){
					m_TableData[i].user[0].nCarrier = Main.parseInt(strsplit[10]);
					m_TableData[i].user[1].nCarrier = Main.parseInt(strsplit[11]);
				}
			}
		}else if(m_TableData[i].status == 1){
			LogUtil.warning("str = ", str);
			if(strsplit.length == 4 && strsplit[3] != null && strsplit[3].length() >= 6){
				for(j = 0; j < 6; j++){
					temp = Main.parseInt(strsplit[3].substring(j, j + 1));
					m_TableData[i].user[0].bTitle[j] = (temp > 0);
				}
			}
		}

	}

	/*
	 * サーバより、許可リストと拒否リストを取得する
	 */
	int GetVslist() {
		int nRet = 0;

		// Step 0 makes sure the list objects exist and chooses the first step still needed: step 1
		// fetches the allow list and step 2 fetches the deny list; a flag already set skips that
		// download.
		if(m_nSubState == 0){
			if(Main.sysDat.m_DlVslist[0] && Main.sysDat.m_DlVslist[1]){
				return 1;
			}else if(Main.sysDat.m_DlVslist[0]){
				// The list is created only when it is null; if creating it returns null, the
				// method returns 0 and tries again on the next call.
				if(Main.sysDat.m_FriendList != null || (Main.sysDat.m_FriendList = MakeVslist(Main.sysDat.m_FriendList)) != null){
					m_nSubState += 2;
				}else{
					return 0;
				}
			}else if(Main.sysDat.m_DlVslist[1]){
				if(Main.sysDat.m_DenyList != null || (Main.sysDat.m_DenyList = MakeVslist(Main.sysDat.m_DenyList)) != null){
					m_nSubState++;
				}else{
					return 0;
				}
			}else{
				if(Main.sysDat.m_FriendList != null || (Main.sysDat.m_FriendList = MakeVslist(Main.sysDat.m_FriendList)) != null){
				}else{
					return 0;
				}

				if(Main.sysDat.m_DenyList != null || (Main.sysDat.m_DenyList = MakeVslist(Main.sysDat.m_DenyList)) != null){
				}else{
					return 0;
				}

				m_nSubState++;
			}
		}

		if(m_nSubState == 1){
			if(!Main.sysDat.m_DlVslist[0]){
				nRet = GetConnectResult("flg=friend", 11);
				if(nRet == 1){
					Main.sysDat.m_DlVslist[0] = true;
					if(Main.sysDat.m_DlVslist[1]){
						return nRet;
					}
					m_nSubState++;
				}
				else if (nRet == 2 || nRet == 3 || nRet == 4){
					return nRet;
				}
			}else{
				m_nSubState++;
			}
		}

		if(m_nSubState == 2){
			if(Main.sysDat.m_DlVslist[1]){
				return 1;
			}
			nRet = GetConnectResult("flg=deny", 13);
			if(nRet == 1 || nRet == 2 || nRet == 3 || nRet == 4){
				if(nRet == 1){
					Main.sysDat.m_DlVslist[1] = true;
				}
				return nRet;
			}
		}

		return 0;
	}

	boolean CompTableData(){
		boolean bRet = false;
		// A negative m_nWinSel means nothing is selected, so the result is false.
		if(m_nWinSel >= 0){
			// 選択した部屋の段級条件(vsRank)を自分の段級が満たすか判定
			if(m_SortTableData[m_nWinSel].vsRank == 1){
				// A vsRank of 1 allows a class within two steps either side of the room owner's;
				// vsRank 2 requires the player's class to be at least the owner's; any other value
				// places no limit.
				if(m_SortTableData[m_nWinSel].user[0].nClass - 2 <= Main.sysDat.m_PlayerData[0].nClass &&
						m_SortTableData[m_nWinSel].user[0].nClass + 2 >= Main.sysDat.m_PlayerData[0].nClass){
					bRet = true;
				}
			}else if(m_SortTableData[m_nWinSel].vsRank == 2){
				if(m_SortTableData[m_nWinSel].user[0].nClass <= Main.sysDat.m_PlayerData[0].nClass){
					bRet = true;
				}
			}else{
				bRet = true;
			}
		}

		return bRet;
	}

}
