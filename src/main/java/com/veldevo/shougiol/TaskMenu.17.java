package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsSoundManager;

public class TaskMenu extends BaseTaskObj {

	// sub task
	int m_nGetUserState;	// Get_UserID()内のステート変数

	/** online lifegame */
	int m_nLifegameState;
	int m_nLifegameSubState;

	// 対戦一覧
	/** 対戦一覧表示・カーソル */
	int m_nVslistCursor;
	/** VSリスト表示用ページ */
	int m_nVslistPage;

	/** 対局オプション設定 */
	int[]	m_nGameOption = new int[4];
	/** 部屋設定値 */
	int[]	m_nMakeRoomParam = new int[8];

	// online shougiタッチコントロール用
	int m_nTouch_VsList = -1;			// 対局一覧
	boolean m_bMoveVsList = false;
	boolean m_bFlingVsList = false;		// フリック移動中か
	int m_nVsListFlingDir = 0;
	int m_nVsListPosX = 0;

	/** VSリスト画面制御 */
	void Vslist_key(VSLIST[] vs) {
		// Cursor wraps over rows 0..7 and the page over 0..1, so the list always shows one of two
		// pages of eight.
		if(BsKey.isTrg(8192)) {
			m_nVslistCursor--;
			if(m_nVslistCursor < 0) {
				m_nVslistCursor = 7;
			}
			Main._pmain.PlaySound(9);
		}
		else if(BsKey.isTrg(32768)) {
			m_nVslistCursor++;
			if(m_nVslistCursor > 7) {
				m_nVslistCursor = 0;
			}
			Main._pmain.PlaySound(9);
		}
		else if(BsKey.isTrg(4096)) {
			m_nVslistPage--;
			if(m_nVslistPage < 0) {
				m_nVslistPage = 1;
			}
			Main._pmain.PlaySound(9);
		}
		else if(BsKey.isTrg(16384)) {
			m_nVslistPage++;
			if(m_nVslistPage > 1) {
				m_nVslistPage = 0;
			}
			Main._pmain.PlaySound(9);
		}
		else if(m_nTouch_VsList != -1){
			m_nVslistCursor = m_nTouch_VsList;
			m_nTouch_VsList = -1;
			// Flat index into vs: two pages of 8 rows, so page 1 row 3 gives 3 + 1*8 = 11; vs must
			// hold at least 16 entries.
			int num = m_nVslistCursor + m_nVslistPage * 8;
			if(vs[num].list_flg == true){
				BsSoundManager.play(Main.m_se[0], 0, false);
				m_nState++;
			}
			else{
				// An empty slot resets the cursor to the top row and plays the cancel sound
				// instead of advancing the state.
				m_nVslistCursor = 0;
				Main._pmain.PlaySound(11);
			}
		}
		else if(BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144)) {
			Main._pmain.PlaySound(11);
			m_nState = 0;
		}
		else if(BsKey.isTrg(131072)) {
			SoftKey1();
		}

		//フリックアニメパターン
		if(m_bFlingVsList == true){
			if(m_nVsListFlingDir == -1){
				m_nVsListPosX = (m_nVsListPosX - 30);
				if(m_nVsListPosX <= -480){
					m_nVsListPosX = 0;
					m_bMoveVsList = false;
					m_nVslistPage++;
					if(m_nVslistPage > 1)
						m_nVslistPage = 0;
					m_bFlingVsList = false;
					m_nVsListFlingDir = 0;
				}
			}
			else if(m_nVsListFlingDir == 1){
				m_nVsListPosX = (m_nVsListPosX + 30);
				if(m_nVsListPosX >= 480){
					m_nVsListPosX = 0;
					m_bMoveVsList = false;
					m_nVslistPage--;
					if(m_nVslistPage < 0)
						m_nVslistPage = 1;
					m_bFlingVsList = false;
					m_nVsListFlingDir = 0;
				}
			}
			else{
				m_bFlingVsList = false;
				m_bMoveVsList = true;
			}
		}
		else{
			// After a drag past the screen centre the list keeps sliding off in the drag direction
			// and changes page; a shorter drag slides back to 0 and keeps the page.
			if(Math.abs(m_nVsListPosX) >= Main.sysDat.SCREEN_CENTER_X){
				if(m_bMoveVsList == true){
					if(m_nVsListPosX < 0){
						m_nVsListPosX = (m_nVsListPosX - 30);
						if(m_nVsListPosX <= -480){
							m_nVsListPosX = 0;
							m_bMoveVsList = false;
							m_nVslistPage++;
							if(m_nVslistPage > 1)
								m_nVslistPage = 0;
						}
					}
					else{
						m_nVsListPosX = (m_nVsListPosX + 30);
						if(m_nVsListPosX >= 480){
							m_nVsListPosX = 0;
							m_bMoveVsList = false;
							m_nVslistPage--;
							if(m_nVslistPage < 0)
								m_nVslistPage = 1;
						}
					}
				}
			}
			else{
				if(m_bMoveVsList == true){
					if(m_nVsListPosX > 0){
						m_nVsListPosX = (m_nVsListPosX - 30);
						if(m_nVsListPosX <= 0){
							m_nVsListPosX = 0;
							m_bMoveVsList = false;
						}
					}
					else{
						m_nVsListPosX = (m_nVsListPosX + 30);
						if(m_nVsListPosX >= 0){
							m_nVsListPosX = 0;
							m_bMoveVsList = false;
						}
					}
				}
			}
		}
	}

	/** ソケット用ウィンドウリセット */
	void ResetSocketWindow(){
		m_pWindow.ResetWindow();
		m_pInterWindow.ResetWindow();
		m_pWarningWindow.ResetWindow();
	}
	/**
	 * ユーザーアカウントID取得
	 * @return 1:取得完了，0:取得中，-1:通信エラー，-2:取得失敗，-100:ID不足
	 */
	int Get_UserId() {

		LogUtil.warning("Get_UserId()", "** m_nGetUserState="+m_nGetUserState);

		if(m_nGetUserState == 0) {
			byte[]	uid0 = new byte[64];
			byte[]	uid1 = new byte[64];
			int		len0, len1;
			int 	q;


			LogUtil.warning("MySysDat.m_PlayerData[0] EZID = ",
				new String(Main.sysDat.m_PlayerData[0].n_EZID));

			len0 = 0;
			// Copies the nonzero bytes of the ID into uid0 at their own offsets and counts them;
			// zero bytes are skipped rather than ending the copy, so len0 counts nonzero bytes,
			// not a prefix length.
			for(q = 0; q < 64; q++) {
				if(Main.sysDat.m_PlayerData[0].n_EZID.length >= q)
				{
					if(Main.sysDat.m_PlayerData[0].n_EZID[q] == 0) {
						continue;
					}
					uid0[q] = Main.sysDat.m_PlayerData[0].n_EZID[q];
					len0++;
				}
			}

			if(len0 > 0)
			{
				LogUtil.warning("Get_UserId() MySysDat.m_PlayerData[0] UID14 = ",
						new String(uid0, 0, len0));
			}
			else
			{
				LogUtil.debug("", "Get_UserId() MySysDat.m_PlayerData[0] UID is empty.");
			}

			// BsHttpの設定初期化
			BsHttp.get().setTimeOut(30);

			len1 = 0;
			// Same copy for the opponent's ID into uid1; the bound check reads the length of
			// player 0's ID, not player 1's.
			for(q = 0; q < 64; q++) {
				if(Main.sysDat.m_PlayerData[0].n_EZID.length >= q)
				{
					if(Main.sysDat.m_PlayerData[1].n_EZID[q] == 0) {
						continue;
					}
					uid1[q] = Main.sysDat.m_PlayerData[1].n_EZID[q];
					len1++;
				}
			}

			if(len1 > 0)
			{
				LogUtil.warning("Get_UserId() MySysDat.m_PlayerData[1] UID14 = ",
						new String(uid1, 0, len1));
			}
			else
			{
				LogUtil.debug("", "Get_UserId() MySysDat.m_PlayerData[1] UID is empty.");
			}

			// Both IDs need more than 4 bytes because the first 4 are stripped below; with 4 or
			// fewer the request is not sent and -100 is returned.
			if (len0 <= 4 || len1 <= 4) {
				return -100;
			}
			String			buf, strEMU;
            String 			retURL;
            String				buf_temp;
            buf_temp 	= new String();
            buf_temp 	= buf = strEMU = new String();

            // Drops the 4-byte prefix; the first 4 characters of the remainder decide whether the
            // fixed-value branch is used.
            buf_temp = new String(uid1, 4, len1 - 4);
            LogUtil.debug("", "EMU_ get SubString");

            strEMU = buf_temp.substring(0, 4);

            LogUtil.warning("strEMU = ",strEMU);

    		if ( strEMU.equals("EMU_") ) {
    			buf_temp = "05000000000000";
				buf = "e_uid=" + buf_temp + "&e_type=" + Main.sysDat.m_PlayerData[1].nCarrier;
    		}
    		else	{
	    		// For carrier 2 only 14 bytes after the prefix are sent, so uid1 must hold at
	    		// least 18 bytes in that case.
	    		if (Main.sysDat.m_PlayerData[1].nCarrier == 2) {
	               	buf_temp = new String(uid1, 4, 14);
					buf = "e_uid=" + buf_temp + "&e_type=" + Main.sysDat.m_PlayerData[1].nCarrier;
	            }
	            else {
					buf = "e_uid=" + buf_temp + "&e_type=" + Main.sysDat.m_PlayerData[1].nCarrier;
	            }
        	}
            LogUtil.warning("buf = ",buf);
	        byte[] _buf = buf.getBytes();

            buf_temp = new String();

			// 送信データ作成
            retURL = "?uid="+new String(uid0, 4, len0-4)+"&fromapp=shougi";
            LogUtil.warning("retURL = ",Url.GetUserId.Get() + retURL);

			// Httpの接続
            BsHttp.get().connect(
			        		// 接続先URL
			        		Url.GetUserId.Get() + retURL,
							_buf, 0, _buf.length
			        	);
			// Advancing the state ensures the request is sent only once; later calls only poll the
			// connection.
			m_nGetUserState++;
		}

		if(m_nGetUserState == 1)
		{
			int status = BsHttp.get().getState();
			// Only states 1, 2 and 4 end the exchange; any other state returns 0 so the caller
			// polls again next frame.
			switch(status) {
			case	1:
				// ユーザID取得完了
				try
				{
					String	str;					// 受信したデータのチェック用
					String	szTable[]					;
					int		ret					;			// 0:エラーの有無

					str	= BsHttp.get().getString();
					LogUtil.warning("result STR",str);

					// A reply starting with 1 must carry both user IDs in fields 1 and 2; any
					// other leading value carries an error message in field 1.
					szTable = Main.split(str, ',');
					ret = Main.parseInt(szTable[0]);

					if(ret == 1)
					{
						LogUtil.warning("Get_UserId()","ret == 1");
						Main.strcpy(Main.sysDat.m_PlayerData[0].nUserID, szTable[1]);
						Main.strcpy(Main.sysDat.m_PlayerData[1].nUserID, szTable[2]);

						// 接続をクローズ
						BsHttp.get().cancel();
						return 1;
					}
					else {
						// データが受信できなかった
						LogUtil.warning("Get_UserId()","ret == -2");
						m_ErrMessage = "";
						m_ErrMessage = szTable[1];
						// 接続をクローズ
						BsHttp.get().cancel();
						return -2;
					}
				}
				catch (StringIndexOutOfBoundsException e)
				{
					BsHttp.get().cancel();
					LogUtil.warning("Get_UserId()","StringIndexOutOfBoundsException");
					return -1;
				}
			case 2:
			case 4:
				Main.errorCode = "AE034";
				LogUtil.warning("Get_UserId()","ret == -1" + "status = "+status);
				LogUtil.warning("responseCode = ",Integer.toString(BsHttp.get().getResponseCode()));
				// 接続をクローズ
				BsHttp.get().cancel();
				return -1;
			}
		}
		return 0;
	}

	/**
	 * 対戦相手ユーザーアカウントID取得
	 * @return 1:取得完了，0:取得中, -1:タイムアウト
	 */
	int Get_VsId() {
		int ret = 0;

		LogUtil.warning("Get_VsId()","*");

		Main.mmoData.Update();

		byte[] id = new byte[64];
		Main.ZeroMemory(id);

		boolean Res;

		Res = Main.mmoData.Get_UserId(id);			//相手の情報をホストからもらってくる

		if(Res == true)
		{
			int			pid;
			int			i,_ret	;
		    String[]	szBuf	;

		    // The host sends fields separated by '#': player ID, wins, losses, and optionally a
		    // fourth field of six digits, one per title flag, where any digit above 0 counts as
		    // obtained.
		    szBuf = Main.split(Main.StringFromBytes(id), '#');			//内容毎に分ける

			pid							= Main.parseInt(szBuf[0]);		//0:playerID
	        Main.mmoData.playerInfo[1].m_nPlayerId	= pid;					//プレイヤーIDを規定。
	    	Main.sysDat.m_PlayerData[1].nOnMatch[0]   = Main.parseInt(szBuf[1]);
	    	Main.sysDat.m_PlayerData[1].nOnMatch[2]   = Main.parseInt(szBuf[2]);
	    	// Title flags are updated only when the optional fourth field is present; otherwise
	    	// the previous values are left unchanged.
	    	if( szBuf.length == 4 ) {
	    		LogUtil.debug("","WPARAM get 3 SubString");
		    	for( i = 0; i < 6; i++ ) {
		    		_ret = Main.parseInt( szBuf[3].substring(i, i+1) );

		    		Main.sysDat.m_bVsGetTitle[i] = ( _ret > 0 );
		    	}
	    	}

			ret = 1;
		}
		else
		{
			// 値が未設定の場合はタイムアウトか判定
			if(Main.mmoData.GetLoginTimeout()) {
				ret = -1;
			}
		}
		return ret;
	}

	/**
	 * テーブル番号取得
	 * @return 1:取得完了，0:取得中,-1:タイムアウト
	 */
	int Get_TableId() {
		int	ret = 0;
		Main.mmoData.Update();

		LogUtil.warning("Get_TableId()", "**");

		int tid = Get_InsertNo();

		// tid 1 means the table number was received; the audience table, check state and login
		// timer are then reset for the next step.
		if(tid == 1) {
			Main.mmoData.SetAudienceTableId(Main.sysDat.m_PlayerData[0].nTableId);
			Main.mmoData.ResetCheckState();
			Main.mmoData.SetLoginTimeout();
			ret = 1;
		}
		else if(tid == 2)
		{
			ret = -1;
		}
		return ret;
	}

	/** テーブル番号送信 */
	int Send_TableId() {
		int ret = 0;
		Main.mmoData.Update();

		switch(Send_InsertNo()) {
		case 1:
			ret = 1;
			break;
		case 2:
			ret = -1;
			break;
		case 0:
		default:
			ret = 0;
			break;
		}

		return ret;
	}

	/** 対戦エリアへ移動 */
	void Move_Area() {
		Main.mmoData.Update();

		int area = 0;
		// 選択中のエリア
		if(Main.sysDat.m_Gamemode_Type == 4) {
			area = 6;
			for(int q = 0; q < 8; q++) {
				m_nMakeRoomParam[q] = Main.sysDat.m_nRoomTableParam[q];
			}
		}

		int pos;
		// The position key is the player ID of whichever side GetID reports, so both players can
		// end up at the same table.
		if(Main.sysDat.m_Online.GetID() == 0) {
			// 自分のプレイヤーID取得
			pos = Main.mmoData.playerInfo[0].m_nPlayerId;
		}
		else
		{
			// 相手のプレイヤーID取得
			pos = Main.mmoData.playerInfo[1].m_nPlayerId;
		}

		// エリア更新
		Main.mmoData.playerInfo[0].SetPlayerPos(area, pos, 0, 0); //ここで対戦場所へ

		// エリアチェンジ情報を全員にBroadcast
		PLDATA[] p = Main.sysDat.m_PlayerData;
		Main.mmoData.RequestWorldUpdateParam(m_nMakeRoomParam,		// マッチング条件
						p[0].szName,	 // プレイヤーのゲーム中の名前
						p[0].nClass,	 // プレイヤーのクラス
						p[1].szName,
						p[1].nClass,
					   	p[0].nOnMatch[0],				// プレイヤー勝った試合数
					   	p[0].nOnMatch[2],				// プレイヤー負けた試合数
					   	p[1].nOnMatch[0],				// VSプレイヤー勝った試合数
					   	p[1].nOnMatch[2],				// VSプレイヤー負けた試合数
					   	0,
					   	Main.sysDat.m_GameData.m_bCupGet,
					   	Main.sysDat.m_bVsGetTitle,
					   	p[0].nCarrier,
					   	p[1].nCarrier
					   );

		// Interrupts are cleared and the login timer restarted only after the broadcast request
		// has been queued.
		Main.mmoData.SetInterrupt(0);
		Main.mmoData.SetLoginTimeout();
	}

	/** 相手のテーブルID取得
	 * @return 1:OK，0:通信中，-1:NG
	 */
	int Get_VsTableId() {
		int i;

		Main.mmoData.Update();						//ユーザーデータから情報をアップデート


		byte[] id = new byte[64];
		Main.ZeroMemory(id);

		boolean Res;

		Res = Main.mmoData.Get_UserId(id);			//相手の情報をホストからもらってくる

		if(Res == true)
		{
			LogUtil.warning("Get_TableId()", "■Get TableID from HOST OK■■■" );
			//内容毎に分ける
			int			pid;
			int			_ret	;
		    String[]	szBuf	;

		    szBuf = Main.split(Main.StringFromBytes(id), '#');

		    pid = Main.parseInt(szBuf[0]);			//0:playerID
	        Main.mmoData.playerInfo[1].m_nPlayerId	= pid;					//プレイヤーIDを規定。
	    	Main.sysDat.m_PlayerData[1].nOnMatch[0]   = Main.parseInt(szBuf[1]);
	    	Main.sysDat.m_PlayerData[1].nOnMatch[2]   = Main.parseInt(szBuf[2]);

		   	if( szBuf.length == 4 ) {
		   		LogUtil.debug("","WPARAM get 3 SubString");
			   	for( i = 0; i < 6; i++ ) {
			   		_ret = Main.parseInt( szBuf[3].substring(i, i+1) );

			   		Main.sysDat.m_bVsGetTitle[i] = ( _ret > 0 );
			   	}
		   	}

	    	// 獲得カップを1/0の並びにする
			String t_buf = "";
			for( i = 0; i < 6; i++ ) {
				t_buf = t_buf + (Main.sysDat.m_GameData.m_bCupGet[i] ? "1" : "0");
			}

			String []ss = {"GET_USERID", ""+Main.mmoData.playerInfo[0].m_nPlayerId, ""+Main.sysDat.m_PlayerData[0].nOnMatch[0]
			                             , ""+Main.sysDat.m_PlayerData[0].nOnMatch[2]
			                             , t_buf};
			String str = Main._pmain.sprintf("%s=%d#%d#%d#%s", ss);									//対戦で相手のデータ返すよ！！

		    Main.mmoData.RequestPlayerSendParamUID(Main.sysDat.m_PlayerData[1].n_EZID, str);
		}

		// The table ID is checked on every call, even when no user ID arrived on this frame; -1
		// means it is not yet known.
		int temp = Main.mmoData.GetTableId();
		if( temp != -1 ) {
			Main.sysDat.m_PlayerData[0].nTableId = temp;

			Main.mmoData.SetLoginTimeout();
			return 1;

		} else {
			// 値が未設定の場合はタイムアウトか判定
			if(Main.mmoData.GetLoginTimeout()) {
				LogUtil.warning("Get_TableId()", "Timeout..................");
				return -1;
			}
		}
		return 0;
	}

	/** マッチング対局 */
	void VsPrepare() {
		int n;
		Online pOl = Main.sysDat.m_Online;
		// While in states 50..54 a found match (2) overrides the local menu and jumps to the
		// notice dialog at 55, and a cancel (-2) leaves for state 22.
		if(m_nSubState >= 50 && m_nSubState <= 54)
		{
			n = pOl.GetMatchingStatus();
			if(n == 2) {
				SetOLParam();

				SetFreeRule();

				SetYear();

				m_nWinState = 0;
				m_pWindow.ResetWindow();
				m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, (Main.sysDat.SCREEN_CENTER_Y+400-164) >> 1, 0, 164);
				m_nSubState = 55;
			}
			// キャンセルの場合
			else if(n == -2) {
				m_nWinState = 0;
				m_pWindow.ResetWindow();
				m_nState = 22;

			}
		}

		// ウィンドウ設定
		if(m_nSubState == 50) {
			m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y-32, 0, 400);
			m_nSubState++;
		}
		// ウィンドウオープン待ち
		else if(m_nSubState == 51) {
			if(Set_Fade(1, 5.0F) == true) {

		    	if(m_pWindow.OpenWindow()) {
		    		Main._pmain.playBGM(0);
					Main.m_nPlayerNowIndex = 0;
					m_nWinSel = 0;		// 選択されている項目へのポインタ
					m_nSubState++;
		    	}
			}
		}
		// メニュー待ち
		else if(m_nSubState == 52) {
			// A touch index of 3 is the start row and does nothing here; start is handled by the
			// play button flag instead.
			if(m_nTouch_mainmenu != -1 && m_nTouch_mainmenu < m_nGameOption.length) {		//メインメニュータッチコントロール
				m_nCursor = m_nTouch_mainmenu;
				m_nTouch_mainmenu_mask = -1;
				m_nTouch_mainmenu = -1;
				if(m_nCursor == 3) {

				} else {
					m_nGameOption[m_nCursor]++;

					if(m_nCursor == 0) {
						// Option ranges: difficulty 0..4, first/second 0..1, handicap 0..5, and
						// each wraps to 0 when stepped past its top.
						if(m_nGameOption[m_nCursor] > 4) {
							m_nGameOption[m_nCursor] = 0;
						}
					}
					else if(m_nCursor == 1) {
						if(m_nGameOption[m_nCursor] > 1) {
							m_nGameOption[m_nCursor] = 0;
						}
					}
					else if(m_nCursor == 2) {
						if(m_nGameOption[m_nCursor] > 5) {
							m_nGameOption[m_nCursor] = 0;
						}
					}
					BsSoundManager.play(Main.m_se[2], 0, false);
				}
			} else if(m_bTouch_playstart == true) {
				m_bTouch_playstart = false;
				m_nCursor = 3;

				if(m_nCursor == 3) {
					BsSoundManager.play(Main.m_se[0], 0, false);
					m_nWinSel = m_nCursor;
					m_nSubState++;
				}
			}
		}
		// ウィンドウクローズ待ち
		else if(m_nSubState == 53) {
			if(m_pWindow.CloseWindow()) {
				m_nCursor = 0;
				// m_nWinSel -1 comes from cancel in SelectGameOption and returns to the lifegame
				// menu instead of starting a game.
				if(m_nWinSel == -1) {
					// キャンセル
					m_nSubState = 4;
					m_nLifegameState = 2;
					m_nLifegameSubState = 0;
				}
				else {
					m_nSubState++;
				}
			}
		}
		// フェードアウト待ち
		else if(m_nSubState == 54) {
			LogUtil.warning("m_nSubState == 54", "********************");


			// フェードアウト
			if(Set_Fade(0, 5.0F) == true) {
				// ゲーム設定反映
				Main.sysDat.m_GameOption.difficulty	= m_nGameOption[0];	// 難易度(0-4)
				Main.sysDat.m_GameOption.player	= m_nGameOption[1];	// 先手/後手(0-1)
				Main.sysDat.m_GameOption.teai		= m_nGameOption[2];	// 手合い(0-5)
				Main.sysDat.m_bOnline = false;
				Main.sysDat.m_bWaitCpu = true;
				Main.sysDat.m_bWaitCpuFromFreeOrCup = true;

				// ゲーム開始準備完了
				Main.sysDat.m_nTask = 3;
				Main._pmain.V_MODE = 4;							// タスク作成要求をだす
				Main._pmain.V_MODE_STATE = 0;		// 初期化シークエンス
			}
		}
		else if(m_nSubState == 55) {

			// メッセージ設定
			Main._pmain.m_Dialog.setItemCaption(2, "対局相手が見つかりました。\n通信対局に切り替わります。");

			// ボタン設定
			Main._pmain.m_Dialog.setItemCaption(8, "OK");

			// ダイアログ表示
			Main._pmain.m_Dialog.doShowDialog(1);

			Main.m_bKeyDown = false;
			m_nSubState = 56;

		}
		else if(m_nSubState == 56){
			// The step advances both when the dialog reports a button and when the counter passes
			// 20 frames, so the state can move on twice as both happen.
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled()  == true){
				// 暗転要求
				m_nSubState++;
			}

			// カウンタ制御
			m_nAniCnt++;
			if(m_nAniCnt > 20){
				m_nAniCnt = 0;
				// ダイアログ閉じ
				Main._pmain.m_Dialog.dismiss();
				m_nSubState++;
			}
		}

		else if(m_nSubState == 57) {
			if(m_pWindow.CloseWindow()) {
				m_nSubState = 4;
			}
		}


	}

	/** 対局オプション設定選択処理 */
	void SelectGameOption() {
		if (BsKey.isTrg(8192)) {
			m_nCursor--;
			if( m_nCursor < 0)
			{
				m_nCursor = 3;
			}
			Main._pmain.PlaySound(9);
		}
		else if(BsKey.isTrg(32768)) {
			m_nCursor++;
			if( m_nCursor > 3)
			{
				m_nCursor = 0;
			}
			Main._pmain.PlaySound(9);
		}
		else if(BsKey.isTrg(4096)) {
			// Row 3 is the start button and has no value, so left and right are ignored there.
			if(m_nCursor == 3) return;
			Main._pmain.PlaySound(9);
			m_nGameOption[m_nCursor]--;
			if(m_nGameOption[m_nCursor] < 0) {
				if(m_nCursor == 0) {
					m_nGameOption[m_nCursor] = 4;
				} else if(m_nCursor == 1) {
					m_nGameOption[m_nCursor] = 1;
				} else if(m_nCursor == 2) {
					m_nGameOption[m_nCursor] = 5;
				}
			}
		}
		else if(BsKey.isTrg(16384)) {
			if(m_nCursor == 3) return;
			Main._pmain.PlaySound(9);
			m_nGameOption[m_nCursor]++;
			if(m_nCursor == 0) {
				if(m_nGameOption[m_nCursor] > 4) {
					m_nGameOption[m_nCursor] = 0;
				}
			} else if(m_nCursor == 1) {
				if(m_nGameOption[m_nCursor] > 1) {
					m_nGameOption[m_nCursor] = 0;
				}
			} else if(m_nCursor == 2) {
				if(m_nGameOption[m_nCursor] > 5) {
					m_nGameOption[m_nCursor] = 0;
				}
			}
		}
		else if(BsKey.isTrg(65536)) {
			if(m_nCursor == 3) {
				Main._pmain.PlaySound(10);
				m_nWinSel = m_nCursor;
				m_nSubState++;
			}
		}
		else if(BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144)) {
			Main._pmain.PlaySound(11);
			m_nWinSel = -1;
			m_nSubState++;
		}
	}

	/** 年代設定処理 */
	void SetYear() {
		if( (Main.sysDat.m_Gamemode_Type == 4) || (Main.sysDat.m_Gamemode_Type == 5) ) {
			JulianType	date = new JulianType();
			Main.getDate(date);
			String [] ss = {""+date.wYear, ""+date.wMonth};
			// Year and month are packed into one number, for example 2024 and month 7 give
			// "202407" and then 202407.
			String t = Main._pmain.sprintf("%04d%02d", ss);


			Main.sysDat.m_VsData[0].nYear = Main.parseInt(t);
		}
	}
}
