package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsSoundManager;
import java.net.URLEncoder;

public class TaskMenu extends BaseTaskObj {

	private static TABLEDATA audienceSelectTableData = null;		// 観戦用に選択したテーブル情報
	private static boolean processingGetAudienceData = false;

	boolean m_bSearchTable;						// テーブルの検索=true
	int m_nMakeRoomParam[] = new int[8];		// 部屋をつくる選択
	int m_nSearchTableParam[] = new int[5];		// テーブルの検索選択
	TABLEDATA m_TableData[] = null;
	TABLEDATA m_SortTableData[] = null;
	int m_nInsertState;
	
	/*--------------------------------------------------------------------------
	/ テーブル情報　検索
	/--------------------------------------------------------------------------*/
	void SearchTable() {
		if(m_nSubState == 0) {
			m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4 ,Main.sysDat.SCREEN_CENTER_Y, 0, 328);

			m_nSysFontTextureWidth[136] = Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[136].str, Main._pmain.TextureFontInfo[136].x, Main._pmain.TextureFontInfo[136].y, 22,255,255,255,true);

			m_nWinSel = 0;
			m_nSubState++;
		}
		if(m_nSubState == 1) {
			if(m_pWindow.OpenWindow() == true) {
				m_nSubState++;
			}
		}
		else if(m_nSubState == 2) {
			if(BsKey.isTrg(8192)) {
				m_nCursor--;
				if( m_nCursor < 0 ) m_nCursor = 4;
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(32768)) {
				m_nCursor++;
				if( m_nCursor > 4 ) m_nCursor = 0;
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(4096)) {
				m_nSearchTableParam[m_nCursor]--;
				// Moving below 0 wraps each option to its largest value: 2, 1, 5 or 6. Index 4 is
				// the search button; it stays at -1 and plays no sound.
				if(m_nSearchTableParam[m_nCursor] < 0) {
					if( m_nCursor == 0) m_nSearchTableParam[m_nCursor] = 2;
					else if( m_nCursor == 1)  m_nSearchTableParam[m_nCursor] = 1;
					else if( m_nCursor == 2) m_nSearchTableParam[m_nCursor] = 5;
					else if( m_nCursor == 3) m_nSearchTableParam[m_nCursor] = 6;
				}
				if( m_nCursor != 4) {
					Main._pmain.PlaySound(9);
				}
			}else if( m_nTouch_mainmenu != -1) {
				m_nCursor = m_nTouch_mainmenu;
				m_nTouch_mainmenu = -1;
				// A touch advances the touched option by one and wraps it back to 0 past its
				// largest value. Touching index 4 starts the search instead.
				m_nSearchTableParam[m_nCursor]++;
				if( m_nCursor == 0) {
					if(m_nSearchTableParam[m_nCursor] > 2) m_nSearchTableParam[m_nCursor] = 0;
				}
				else if( m_nCursor == 1) {
					if(m_nSearchTableParam[m_nCursor] > 1) m_nSearchTableParam[m_nCursor] = 0;
				}
				else if( m_nCursor == 2) {
					if(m_nSearchTableParam[m_nCursor] > 5) m_nSearchTableParam[m_nCursor] = 0;
				}
				else if( m_nCursor == 3) {
					if(m_nSearchTableParam[m_nCursor] > 6) m_nSearchTableParam[m_nCursor] = 0;
				}
				else if( m_nCursor == 4) {
					BsSoundManager.play(Main.m_se[0], 0, false);
					m_nSubState++;
				}
				if( m_nCursor != 4) {
					BsSoundManager.play(Main.m_se[2], 0, false);
				}
			}
			else if(BsKey.isTrg( 65536 )) {
				if( m_nCursor == 4) {
					m_nSubState++;
				}
			}
			else if( BsKey.isTrg( Define.getKeyCLEAR() ) || BsKey.isTrg( 262144 )) {
				m_nWinSel = -1;
				m_nSubState++;
			}
			else if(BsKey.isTrg(131072)) {
				SoftKey1();
			}
		}
		if(m_nSubState == 3) {
			if(m_pWindow.CloseWindow() == true) {
				m_nCursor = 0;
				if( m_nWinSel == -1) {
					// A cancel goes back to the search results if a search has already run,
					// otherwise back to state 0.
					if( m_bSearchTable == true) m_nState = 4;
					else m_nState = 0;
				}
				else m_nSubState++;
			}
		}
		if(m_nSubState == 4) {
			int q, nCnt = 0;
			for(q=0;q<150;q++) {
				m_SortTableData[q].ZeroMemory();
			}

			// 使用中のテーブルが続く間だけ検索する
			for(q=0;q<150;q++) {
				if(m_TableData[q].status == 1) {

					boolean bClassMatchFlg = false;
					if(m_nSearchTableParam[0] == 1) {	// 同格
						// The same-class filter keeps a table when the player's class is within ±1
						// of the host's class. For example, a player at class 5 matches a host at
						// 4, 5 or 6.
						if(Main.sysDat.m_PlayerData[0].nClass < (m_TableData[q].user[0].nClass-1) || Main.sysDat.m_PlayerData[0].nClass > (m_TableData[q].user[0].nClass+1)) bClassMatchFlg = false;
						else bClassMatchFlg = true;
					}
					else if(m_nSearchTableParam[1] == 2){	// 格上
						if(Main.sysDat.m_PlayerData[0].nClass >= m_TableData[q].user[0].nClass) bClassMatchFlg = true;
						else bClassMatchFlg = false;
					}
					else bClassMatchFlg = true;

					if(bClassMatchFlg == true){
						if(m_nSearchTableParam[2] == m_TableData[q].teai		// 手合い
						&& m_nSearchTableParam[3] == m_TableData[q].time) {	// 時間
							// Matches are packed from index 0 in m_SortTableData. Its leftover
							// entries were zeroed above, so stale results cannot show.
							m_SortTableData[nCnt].Copy(m_TableData[q]);
							nCnt++;
						}
					}
				}
				else {
					break;
				}
			}

			if(nCnt == 0) m_nSubState++;
			else {
				m_bSearchTable = true;
				m_nState = 4;	// 検索ワーキングへ
			}
		}
		if(m_nSubState == 5) {
			Main._pmain.m_Dialog.setItemCaption(2, "条件に一致する情報はありませんでした。\n"
																		+ "しばらく時間を置くか、条件を変更して検索を行ってください。");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nSubState = 105;
		}
		if(m_nSubState == 105) {
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled()){
				int q;
				for(q=0;q<150;q++) {
					// When nothing matched, the sorted list is refilled with the full table list,
					// so the browser keeps showing every table.
					m_SortTableData[q].Copy(m_TableData[q]);
				}
				m_nSubState = 0;
			}
		}
	}
	
	/*--------------------------------------------------------------------------
	/ 観戦用のトステート
	/--------------------------------------------------------------------------*/
	void VsAudience()
	{
		Online m_Online = Main.sysDat.m_Online;

		LogUtil.debug("", "TaskMenu.VsAudience() subState="+m_nSubState);
		
		// 初期化
		if(m_nSubState == 0) {
			// A table must have been chosen before entering this state; if none was, the screen
			// leaves right away.
			if (audienceSelectTableData == null) {
				// データを取得していない。処理をしない。
				m_nState = 100;
				return;
			}
			// ユーザー状況初期化
			Main.mmoData.ResetCheckState();
			// 選択ウィンドウのagain
			m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4 ,Main.sysDat.SCREEN_CENTER_Y, 0, 480);
			// ウィンドウを表示させる。
			m_nSubState = 100;
			LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_INIT ");
		}
		if(m_nSubState == 100) {
			if(m_pWindow.OpenWindow() == true) {
				LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_OPEN_WINDOW ");
				m_nSubState = 101;
			}
		}
		// ユーザーのキー操作待ち
		if(m_nSubState == 101) {
			if (m_nTouch_mainmenu != -1){
				LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_WAIT_USER_SELECT m_nTouch_mainmenu="+m_nTouch_mainmenu);
				m_nWinSel = m_nTouch_mainmenu;
				m_nTouch_mainmenu = -1;
				m_nTouch_mainmenu_mask = -1;
				BsSoundManager.play(Main.m_se[0], 0, false);
				m_nSubState = 1;
			}
		}
		// ユーザー選択の確認
		if(m_nSubState == 1) {
			if(m_pWindow.CloseWindow() == true) {
				LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_CHECK_USER_SELECT m_nWinSel="+m_nWinSel);
				if (m_nWinSel == 0) {
					// 観戦開始
					m_nSubState = 10;
				}else if (m_nWinSel == 1) {
					// 対戦条件を表示
					m_nSubState = 2;
				}else {
					// EXIT な処理
					m_nState = 100;
				}
			}
		}
		// 対戦条件の表示後、選択ウィンドウを再表示
		if(m_nSubState == 2) {
			if (GetWindowCursor(0)) {
				LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_SHOW_BATTLE_CONDITION");
				// 選択ウィンドウのagain
				m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4 ,Main.sysDat.SCREEN_CENTER_Y, 0, 480);
				m_nSubState = 100;
			}
		}
		// 初期化：対局確認ダイアログを表示する。
		if(m_nSubState == 10) {
			LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_INIT_SHOW_MMO_LOGIN_WAIT");
			m_nSubState = 11;
		}

		// 観戦開始の確認ダイアログを表示
		if(m_nSubState == 11) {
			LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_SHOW_MMO_LOGIN_WAIT");
			// 観戦開始の確認ダイアログを表示
			Main.m_Handler.post(Main._pmain.m_RunnableAudienceReady);
			m_nSubState = 12;
			// This flag stays set until the sequence succeeds or fails; both the success and
			// failure states clear it together with the chosen table.
			processingGetAudienceData = true;
		}

		if(m_nSubState == 12) {
			String m_strId = String.valueOf(audienceSelectTableData.ID);
			Main.mmoData.RequestPlayerGetParam(m_strId.getBytes());
			Main.mmoData.SetLoginTimeOutWithKey(5, 5);
			// 観戦対象のIDを渡して、観戦情報を取得
			m_nSubState = 13;
			LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_START_MMO_LOGIN ");
		}

		if(m_nSubState == 13) {
			// 対戦者のIDｗｐ知ることができるフラグ。
			int _FLG = Main.mmoData.getMmoResponseFlg( 0 );
			if(_FLG == 1){

				Main.mmoData.clearMmoResponseFlag( 0 );

				// IDと status が取れたときは、次のステートへ移行する。
				if ((Main.mmoData.GetId(0) == audienceSelectTableData.ID) 
						&& (Main.mmoData.GetAid(0) == 3 || // 3:ステート WAITING 
							Main.mmoData.GetAid(0) == 6 || // 6:ステート GAMING
							Main.mmoData.GetAid(0) == 7 )) // 7:ステート AUIDENCE
				{
					
					// タイムアウトの設定
					Main.mmoData.SetLoginTimeOutWithKey(6, 5);
					m_nSubState = 14;
					LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_WAIT_MMO_LOGIN Define.RESP_OK available. ");

				} else {
					// 取得できなかった場合、テーブル情報取得の失敗
					LogUtil.debug("", "TaskMenu VsAudience "+"VS_AUDIENCE_SUBSTATE_WAIT_MMO_LOGIN failed to login.");
					m_nSubState = 80;
				}
			} else if (_FLG == 2) {
				// 取得できなかった場合
				LogUtil.debug("", "TaskMenu VsAudience "+"VS_AUDIENCE_SUBSTATE_WAIT_MMO_LOGIN Define.RESP_ERR failed to login.");
				m_nSubState = 80;
			} else {
				// まだ待ち状態
				LogUtil.debug("", "TaskMenu VsAudience waiting VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_KIFUDATA");
			}

			// The timeout is checked even after a reply moves the state on, so a late timeout on
			// key 5 can still send the flow to the failure state.
			if (true == Main.mmoData.GetLoginTimeOutWithKey(5)) {
				// タイムアウト
				m_nSubState = 80;
				LogUtil.debug("", "TaskMenu VsAudience "+"KEY_REQUEST_PLAYER_GETPARAM_AUDIENCE timeout.");
			}
		}

		// PlayerSendParamTo
		if(m_nSubState == 14) {

			int _FLG = Main.mmoData.RequestPlayerSendParamTo( audienceSelectTableData.ID, "AUDIENCE_ID" );
			// Only a result of 3 with a valid table id moves on; any other result keeps polling
			// until the timeout on key 6 expires.
			if(_FLG == 3){

				int _tableId = Main.mmoData.GetTableId();
				if (_tableId != -1) {
					LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_DBDATA Define.CHECK_GETRETURN available. ");
					Main.sysDat.m_PlayerData[0].nTableId = _tableId;
					m_nSubState = 15;
				}
			}

			if (Main.mmoData.GetLoginTimeOutWithKey( 6 ) == true) {
				// タイムアウト
				LogUtil.debug("", "TaskMenu VsAudience "+"VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_DBDATA timeout.");
				m_nSubState = 80;
			}

			LogUtil.debug("", "TaskMenu VsAudience waiting VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_DBDATA");
		}

		if (m_nSubState == 15) {
			// 棋譜データの取得
			int _FLG = GetKifu_FromDb();
			if(_FLG == 1){

				// mmoData move AudienceMode
				Main.mmoData.playerInfo[0].SetPlayerPos(4, audienceSelectTableData.ID, 0, 0);

				// 対局場所にいることを通知する。
				Main.mmoData.RequestWorldUpdateParam( m_nMakeRoomParam, Main.sysDat.m_PlayerData[0].szName, Main.sysDat.m_PlayerData[0].nClass );

				// 対局 名前設定
				Main.strcpy(Main.sysDat.m_AudienceKifu.e_name, audienceSelectTableData.user[0].name);
				Main.strcpy(Main.sysDat.m_AudienceKifu.e_name2, audienceSelectTableData.user[1].name);
				Main.sysDat.m_nAudienceCarrier[0] = audienceSelectTableData.user[0].nCarrier;
				Main.sysDat.m_nAudienceCarrier[1] = audienceSelectTableData.user[1].nCarrier;

				// テーブル選択 テーブル情報設定
				Main.sysDat.m_TempOption.teai = audienceSelectTableData.teai;
				Main.sysDat.m_TempOption.player = audienceSelectTableData.teban;
				Main.sysDat.m_bOnline = true;
				m_nSubState = 16;

			}else if(_FLG == 2){
				LogUtil.debug("", "TaskMenu VsAudience waiting VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_KIFUDATA CON_DB_NG failed.");
				m_nSubState = 80;
			}
			else{
				// 取得IDが未取得
				LogUtil.debug("", "TaskMenu VsAudience waiting VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_KIFUDATA");
			}
		}

		if(m_nSubState == 16) {
			// 各種モードへ移行

			// ダイアログ破棄
			Main._pmain.DialogDismissAll();

			// BGMストップ
			for(int _bgm = 0; _bgm < 5; _bgm++){
				BsSoundManager.stopBGM( Main.m_bgm[_bgm] );
			}
			Main.sysDat.m_bPlayBGM = false;

			Main.m_nPlayerNowIndex = -1;
			Main.sysDat.changeGameModeType( 7 );
			Main.sysDat.m_nOldTask = Main.sysDat.m_nTask;
			Main.sysDat.m_nTask = 3;
			Main._pmain.V_MODE = 4;
			Main._pmain.V_MODE_STATE = 0;

			//////////////
			// static reset
			audienceSelectTableData = null;
			processingGetAudienceData = false;
		}

		if(m_nSubState == 80){

			// ダイアログ破棄
			Main._pmain.DialogDismissAll();

			m_nSubState = 81;
			
			//////////////
			// static reset
			audienceSelectTableData = null;
			processingGetAudienceData = false;
		}else{
			if( m_nSubState == 81 ) {
				// ダイアログ破棄
				Main._pmain.DialogDismissAll();
				// エラーダイアログを表示
				Main._pmain.m_Dialog.setItemCaption(2, "対局観戦の準備に失敗しました。");
				Main._pmain.m_Dialog.setItemCaption(8, "OK");
				Main._pmain.m_Dialog.doShowDialog(1);
				Main.m_bKeyDown = false;
				m_nSubState = 810;
			}

			// The screen returns to state 0 only once the dialog is dismissed or cancelled.
			if((m_nSubState == 810)
			&& ( Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() ) ){
				m_nState = 0;
			}
		}
		
	}
	
	/*--------------------------------------------------------------------------
	/ 　イニシャルナンバーの取得
	/--------------------------------------------------------------------------*/
	int Get_InsertNo() {
		Online pOl = Main.sysDat.m_Online;
		LogUtil.warning("Get_InsertNo()", "*** m_nInsertState="+m_nInsertState);
		
		// イニシャル番号を取得する
		if(m_nInsertState == 0) {
			byte m_pszUID0 [] = new byte[64];
			byte m_pszUID1 [] = new byte[64];
			int i = 0, j = 0;
			int mode = 0;
			
			LogUtil.warning("MySysDat.m_PlayerData[0] EZID = ", new String(Main.sysDat.m_PlayerData[0].n_EZID));
			for (int q = 0; q < 64; ++q) {
				if( 0 != Main.sysDat.m_PlayerData[0].n_EZID[q] ) {
					m_pszUID0[q] = Main.sysDat.m_PlayerData[0].n_EZID[q];
					i++;		// 後方コンバートのため
				}
			}
			// Bytes are copied to the same index, so i counts the non-zero bytes, not the end
			// position; a zero byte in the middle drops the tail from this string. The first 4
			// bytes are skipped as a prefix, and fewer than 4 non-zero bytes gives a negative
			// length and throws.
			String strUID0 = new String(m_pszUID0, 4, i-4);
			LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", new String(m_pszUID0, 0, i));
			LogUtil.warning("strUID0 = ", strUID0);
			for(int q=0;q<64;q++){
				if(0 != Main.sysDat.m_PlayerData[1].n_EZID[q]) {
					m_pszUID1[q] = Main.sysDat.m_PlayerData[1].n_EZID[q];
					j++;		// 後方コンバートのため
				}
			}
			String strUID1 = new String(m_pszUID1, 4, j-4);
			LogUtil.warning("MySysDat.m_PlayerData[1] UID = ", new String(m_pszUID1, 0, j));
			LogUtil.warning("strUID1 = ", strUID1);
			// For carrier 2 the opponent UID is cut to exactly 14 characters after the 4-byte
			// prefix, whatever j counted; the buffer is 64 bytes, so this never reads past it.
			if (Main.sysDat.m_PlayerData[1].nCarrier == 2) {
				// UIDを14文字に合わせる
				strUID1 = new String(m_pszUID1, 4, 14);
			}

			// 名前はURLエンコードする
			String mname="", vname="", opv;
			mname = URLEncoder.encode(Main._pmain.ByteToString(Main.sysDat.m_PlayerData[0].szName));
			vname = URLEncoder.encode(Main._pmain.ByteToString(Main.sysDat.m_PlayerData[1].szName));
			j = 0;
			i = 0;
			mode = 0;
			if(Main.sysDat.m_Gamemode_Type == 4){
				j = pOl.GetID();
				mode = 2;
			}
			else if(Main.sysDat.m_Gamemode_Type == 5){
				j = Main.sysDat.m_nRoomTableParam[3];
				if(Main.sysDat.m_nRoomTableParam[2]!=0)
					j ^= 1;
				i = Main.sysDat.m_nRoomTableParam[2];
				mode = 0;
			}
			
			// URLパラメータの作成
			opv = new String();
			opv = "?uid="+strUID0+"&m_name="+mname+"&v_name="+vname+"&vs="+strUID1+"&v_type="+Main.sysDat.m_PlayerData[1].nCarrier+"&teban="+j+"&teai="+i+"&mode="+mode;
			
			
			String retURL = new String();
			retURL = Url.GameStart.Get();
			LogUtil.warning("retURL = " , Url.GameStart.Get() + opv);
			
			BsHttp.get().connect(retURL + opv);
			m_nInsertState++;
		}
		// リクエスト結果を待機する
		else if(m_nInsertState == 1) {
			int status;

			status = BsHttp.get().getState();

			if(status == 1) { // 取得完了
				try {

					String strRecv = BsHttp.get().getString();	// String
					LogUtil.warning("result STR", strRecv);
					String[] str = Main.split(strRecv, '\n');
					// The reply is line-based: line 0 is the result code and line 1 is the table
					// id, used only when the code is 1.
					int ret = Main.parseInt(str[0]);
					if(ret == 1){
						Main.sysDat.m_PlayerData[0].nTableId = Main.parseInt(str[1]);
						LogUtil.warning("Get_InsertNo()", "ret == 1");
						BsHttp.get().cancel();
						m_nInsertState = 0;
						return 1;
					} else {
						LogUtil.warning("Get_InsertNo()", "ret == -2");
						BsHttp.get().cancel();
						m_nInsertState = 0;
						return 2;
					}

				}catch(StringIndexOutOfBoundsException e) {
					BsHttp.get().cancel();
					LogUtil.warning("Get_InsertNo()", "StringIndexOutOfBoundsException");
					return 2;
				}

			}else if(status == 2 || status == 4) {
				Main.errorCode = "AE031";
				LogUtil.warning("Get_InsertNo()", "ret == -1"+"status = "+status);
				LogUtil.warning("responseCode = ", Integer.toString(BsHttp.get().getResponseCode()));
				BsHttp.get().cancel();
				m_nInsertState = 0;
				return 2;
			}
		}
		return 0;
	}
	/*--------------------------------------------------------------------------
	/ 　イニシャルナンバーの送信
	/--------------------------------------------------------------------------*/
	int Send_InsertNo() {
		if(m_nInsertState == 0) {
			// PlayerParam reset
			Main.mmoData.ResetCheckState();

			// タイムアウトの設定
			Main.mmoData.SetLoginTimeout();
			m_nInsertState ++;
		}
		else if(m_nInsertState == 1) {
			// テーブルIDを対戦相手に送信する
			int _FLG = Main.mmoData.RequestPlayerSendParamTo( Main.mmoData.playerInfo[1].m_nPlayerId, ("TABLE_ID="+Main.sysDat.m_PlayerData[0].nTableId) );
			if(_FLG == 3) {
				m_nInsertState = 0;
				return 1;
			}
			// Send_InsertNo returns 1 when the table id has been sent and 2 on timeout, resetting
			// m_nInsertState in both cases; it returns 0 while it is still waiting.
			if ( Main.mmoData.GetLoginTimeout() == true ) {
				m_nInsertState = 0;
				return 2;
			}
		}
		return 0;
	}

}
