package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.BsTableGamesAuth3;

public class TaskMenu extends BaseTaskObj {
	static int cacheLifegameState = -100;
	
	int m_nLifegameState;
	int m_nLifegameSubState;
	
	int m_nLoginWorld;
	int m_nMatchStartTime;

	int m_nVSDisplayEffectWait = 0;
	int m_nAvtDlState;
	
	int m_nFWSLoginWorld = -1;
	
	int m_nAutoMatchingTimer = 0;

	String m_strFixCondition = "";
	String m_strFriendOnly = "";
	String m_strLimitTime = "";
	String m_strByou = "";

	void SetOLParam() {
		Online pOl = Main.sysDat.m_Online;
		// Player slot 0 always holds the local player: when this side is player 1 the received
		// profiles are swapped, so slot 1 is the opponent.
		int no = pOl.GetPlayerNo();
		if (no == 0) {
			for (int i = 0; i < 2; i++) {
				Main.strcpy(Main.sysDat.m_PlayerData[i].szName, pOl.m_RecvProf[i].name);
				Main.strcpy(Main.sysDat.m_PlayerData[i].n_EZID, pOl.m_RecvProf[i].n_EZID);
				Main.sysDat.m_PlayerData[i].nClass = pOl.m_RecvProf[i].cinfo.n_Class;
				Main.sysDat.m_PlayerData[i].nScore = pOl.m_RecvProf[i].cinfo.n_Score;
				Main.sysDat.m_PlayerData[i].nCarrier = pOl.m_RecvProf[i].cinfo.n_Carrier;				
				if(Main.sysDat.m_PlayerData[i].nCarrier == 2){
				}
			}
		} else {
			for (int i = 0; i < 2; i++) {
				Main.strcpy(Main.sysDat.m_PlayerData[i].szName, pOl.m_RecvProf[1 - i].name);
				Main.strcpy(Main.sysDat.m_PlayerData[i].n_EZID, pOl.m_RecvProf[1 - i].n_EZID);
				Main.sysDat.m_PlayerData[i].nClass = pOl.m_RecvProf[1 - i].cinfo.n_Class;
				Main.sysDat.m_PlayerData[i].nScore = pOl.m_RecvProf[1 - i].cinfo.n_Score;
				Main.sysDat.m_PlayerData[i].nCarrier = pOl.m_RecvProf[1 - i].cinfo.n_Carrier;
				if(Main.sysDat.m_PlayerData[i].nCarrier == 2){
				}
			}
		}
		byte uid[] = new byte[64];
		String strUID = new String();
		int uidLength = 0;
		// Only nonzero bytes are copied and counted, but each keeps its index q, so uidLength
		// counts nonzero bytes rather than marking where the ID ends.
		for (int q = 0; q < 64; q++) {
			if (Main.sysDat.m_PlayerData[1].n_EZID[q] != 0) {
				uid[q] = Main.sysDat.m_PlayerData[1].n_EZID[q];
				uidLength++;
			}
		}
		if (uidLength > 4){
			if (Main.sysDat.m_PlayerData[1].nCarrier == 2){
				// For carrier 2 exactly 14 bytes after the first four are taken, whatever
				// uidLength counted; other carriers take everything after the first four.
				strUID = new String(uid, 4, 14);
			} else {
				// Example: uidLength 20 gives a 16-byte string starting at offset 4.
				strUID = new String(uid, 4, uidLength-4);
			}
		} else LogUtil.debug("", "SetOLParam uidLength is not set error!!!!");
		LogUtil.warning("SetOLParam()", "strUID:" + strUID);
		
		// Only game mode 4 records the opponent UID and pid in the first VS slot; other modes keep
		// just the player data filled above.
		if (Main.sysDat.m_Gamemode_Type == 4) {
			Main.ZeroMemory(Main.sysDat.m_VsData[0].eUid);
			Main.strcpy(Main.sysDat.m_VsData[0].eUid, strUID);
			Main.sysDat.m_VsData[0].nPid = pOl.getPid();
		}
	}
	
	void SetFreeRule() {
		Online pOl = Main.sysDat.m_Online;

		if (Main.sysDat.m_Gamemode_Type == 4) {

			Main.sysDat.m_TempOption.ZeroMemory();

			Main.sysDat.m_TempOption.player = pOl.GetPlayerNo();

			Main.sysDat.m_TempOption.limit_time = pOl.getRuleLimitTime(0);
			Main.sysDat.m_TempOption.byou = pOl.getRuleByou(0);
			// Base byou is read only when byou is 0, so at most one of the two is nonzero in the
			// temp option.
			if (Main.sysDat.m_TempOption.byou == 0) {
				Main.sysDat.m_TempOption.baseByou = pOl.getRuleBaseByou(0);
			} else {
				Main.sysDat.m_TempOption.baseByou = 0;
			}

		}

		Main.ZeroMemory(Main.sysDat.m_nRoomTableParam);
		Main.sysDat.m_nRoomTableParam[0] = 0;
		Main.sysDat.m_nRoomTableParam[1] = 0;
		Main.sysDat.m_nRoomTableParam[2] = 0;
		Main.sysDat.m_nRoomTableParam[3] = 0;

		// Map the limit in minutes to an index: 1 min -> 6, 5/10/.../35 min -> 0..6
		int timeIndex = Main.sysDat.m_TempOption.limit_time / 60;
		// A 60-second limit maps to index 6, the same index as 35 minutes, so index 6 does not
		// identify a single time.
		if(timeIndex == 1) {
			timeIndex = 6;
		} else {
			for(int i=0;i<7;i++) {
				if(timeIndex == ((i*5)+5)) {
					timeIndex = i;
				}
			}
		}
		// Minutes that match no table entry stay unchanged and, if 7 or more, fall back to index
		// 0; values 2 to 4 pass through as they are.
		if(timeIndex >= 7)timeIndex=0;
		Main.sysDat.m_nRoomTableParam[4] = timeIndex;

		// Index 5 is a flag: 1 when base byou is set, otherwise 0.
		if(Main.sysDat.m_TempOption.baseByou > 0) {
			Main.sysDat.m_nRoomTableParam[5] = 1;
		} else {
			Main.sysDat.m_nRoomTableParam[5] = 0;
		}
	}
	
	void Menu_SetWParam() {
		Menu_SetWParam(0);
	}
	
	/**
	 * Only menus 4 and 5 move the player; any other value does nothing.
	 */
	void Menu_SetWParam(int menu) {
		if(menu == 4) {
			Main.mmoData.playerInfo[0].SetPlayerPos(0, 0, 0, 0);
		}
		else if(menu == 5) {
			Main.mmoData.playerInfo[0].SetPlayerPos(1, 0, 0, 0);
		}
	}

	/**
	 * Called once per frame. Returns 0 while still working, 1 when matched, 4 on failure, 5 when
	 * the user chooses a CPU game while waiting, and otherwise the sub-state saved in state 100 (2
	 * for timeout, 3 for cancel).
	 */
	int Lifegame_Matching() {
		Online pOl = Main.sysDat.m_Online;
		int i;
		int n;
		
		// The static cache logs each state change once, across all instances.
		if(cacheLifegameState != m_nLifegameState){
			cacheLifegameState = m_nLifegameState;
			LogUtil.warning("Lifegame_Matching() m_nLifegameState = "+m_nLifegameState,"**********************************");
		}
		
		if (m_nLifegameState == 0) {

			m_nLifegameSubState = 0;
			LogUtil.warning("Lifegame_Matching() m_nLifegameState = 0","**********************************");

			for (i = 0; i < 2; i++) {
				Main.ZeroMemory(pOl.m_RecvProf[i].name);
				Main.ZeroMemory(pOl.m_RecvProf[i].n_EZID);
				pOl.m_RecvProf[i].cinfo.ZeroMemory();
			}
			Main.strcpy(pOl.m_MyProf.name, Main.sysDat.m_PlayerData[0].szName);

			m_nLifegameState++;

		}
		if (m_nLifegameState == 1) {
			String SubscriberID = BsTableGamesAuth3.get().getUID();

			m_nLoginWorld = 1;
			// The world number is sent as text joined with "+20000".
			String temp = m_nLoginWorld+"+20000";

			pOl.m_MyProf.cinfo.n_Class = Main.sysDat.m_PlayerData[0].nClass;
			pOl.m_MyProf.cinfo.n_Score = Main.sysDat.m_PlayerData[0].nScore;
			LogUtil.warning("SetupMatching before nScore = ",Integer.toString(Main.sysDat.m_PlayerData[0].nScore));

			pOl.m_MyProf.cinfo.n_Carrier = 20;

			byte [] param_temp = new byte[12];
			
			BsFile.intToByte(param_temp, 0, 1);
			BsFile.intToByte(param_temp, 4, 2);
			BsFile.intToByte(param_temp, 8, 3);

			String param = "";
			param += "&FRIENDONLY="+m_strFriendOnly;
			param += "&LIMITTIME="+m_strLimitTime;
			param += "&BYOU="+m_strByou;
			param += "&CONDITIONFIX="+m_strFixCondition;

			// A setup failure resets to state 0 and returns 4 before the state is advanced.
			if(!pOl.SetupMatching(pOl.m_MyProf.name,param_temp,temp.getBytes(),SubscriberID.getBytes(),param)) {
				m_pWindow.ResetWindow();
				pOl.Disconnect_Lifegame();
				m_nLifegameState = 0;
				return 4;
			} else {
				m_pWindow.ResetWindow();
			}
			m_nLifegameState++;
		}
		if (m_nLifegameState == 2) {

			n = pOl.GetMatchingStatus();

			if (n == 2) {
				m_nLifegameState = 4;
			}else if(n == -2){
				m_nWinState = 0;
				m_pWindow.ResetWindow();
				m_nLifegameState = 0;
				pOl.Disconnect_Lifegame();
				Main._pmain.m_Dialog.dismiss();
				Main._pmain.DialogDismissAll();
				m_nLifegameSubState = 0;
				return 4;
			}

			// The dialog is built once (sub-state 0 to 1) and then polled each frame until a
			// button or cancel is seen.
			if(m_nLifegameState != 4) {
				if (m_nLifegameSubState == 0) {
					Main._pmain.m_Dialog.setItemCaption(1, "確認");
					Main._pmain.m_Dialog.setItemCaption(2, "対局相手を待っている時間に、COM戦を行いますか？\n相手が現れると通信対局に切り替わります。");
					Main._pmain.m_Dialog.setItemCaption(8, "はい");
					Main._pmain.m_Dialog.setItemCaption(32, "いいえ");
					Main._pmain.m_Dialog.setCancelable(true);
					Main._pmain.m_Dialog.doShowDialog(1);
					Main.m_bKeyDown = false;
					m_nLifegameSubState = 1;
				}
				if (m_nLifegameSubState == 1) {
					if (Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
						// Play against the CPU while waiting for an opponent
						m_nLifegameState = 0;
						m_nLifegameSubState = 0;
						Main.testWaitCpuMatchingStartTime = Define.GetTimeSeconds();
						return 5;
					} else if (Main._pmain.m_Dialog.getStdButtonIndex() == -2 ||
							Main._pmain.m_Dialog.IsCanceled()) {
						// State 103 waits for the fade to finish before entering the waiting loop
						// at state 3.
						m_nLifegameState = 103;
						m_nLifegameSubState = 0;
						m_nMatchStartTime = Define.GetTimeSeconds();
					}
				}
			}

		}
		if (m_nLifegameState == 103 && Set_Fade(1, 5f)) {
			Main._pmain.playBGM(0);
			Main.m_nPlayerNowIndex = 0;
			m_nLifegameState = 3;
		}
		if (m_nLifegameState == 3) {

			n = pOl.GetMatchingStatus();
			// The wait timeout applies only when no CPU game is running while waiting: 300 seconds
			// with fixed conditions, otherwise 120. Forcing n to -1 takes the same path as a
			// server timeout.
			if(!Main.sysDat.m_bWaitCpu){
				if(Define.GetTimeSeconds() - m_nMatchStartTime >= (Main.sysDat.m_GameOption.matchingFixedCondition ? 300 : 120))n = -1;
			}
			switch (n) {
			case -1:
				
				// The state moves on only after the window has finished closing, so this case
				// repeats over several frames.
				if (m_pWindow.CloseWindow()) {
					m_nCursor = 0;
					pOl.Disconnect_Lifegame();
					m_nLifegameSubState = 2;
					m_nLifegameState = 100;
					m_nMatchStartTime = Define.GetTimeSeconds();
				}
				break;
			case -2:
				m_nLifegameState = 0;
				pOl.Disconnect_Lifegame();
				return 4;
			case 2:
				
				if (m_pWindow.CloseWindow()) {
					m_nLifegameState++;
				}
				
				break;
			default:
				m_pWindow.OpenWindow();
				
			}

			bDrawExtSoft2 = true;

			if (BsKey.isTrg(Define.getKeyNTCANCEL())) {
				pOl.Disconnect_Lifegame();
				
				m_nLifegameSubState = 3;
				m_nLifegameState = 100;
				m_nMatchStartTime = Define.GetTimeSeconds();
			}
			if (pOl.GetIntensity() == 0) {
				pOl.Disconnect_Lifegame();
				m_nLifegameState = 0;
				return 4; // 通信できない
			}
			if (Main._pmain.m_bCancelConnect) {
				Main._pmain.m_bCancelConnect = false;
				pOl.Disconnect_Lifegame();

				m_nLifegameSubState = 3;
				m_nLifegameState = 100;
				m_nMatchStartTime = Define.GetTimeSeconds();
			}
		}
		// Rules and profiles are copied before returning 1, and the state resets so the next call
		// starts over.
		if (m_nLifegameState == 4) {
			m_nWinState = 0;
			m_pWindow.ResetWindow();
			Main._pmain.m_Dialog.dismiss();
			Main._pmain.DialogDismissAll();
			m_nLifegameSubState = 0;
			m_nCursor = 0;
			SetOLParam();
			SetFreeRule();
			m_nLifegameState = 0;
			return 1;
		
		}
		if (m_nLifegameState == 100) {
			n = pOl.GetMatchingStatus();
			if(n == -5) {
				m_nLifegameState = 0;
				return m_nLifegameSubState;
			}
			if(n == -2){
				m_nLifegameState = 0;
				return m_nLifegameSubState;
			}
			
			// State 100 waits up to about 3 seconds after disconnecting for the server to confirm,
			// then returns the saved reason anyway.
			if( m_nMatchStartTime + 3 < Define.GetTimeSeconds()) {
				m_nLifegameState = 0;
				return m_nLifegameSubState;

			}

		}
		return 0;
	}


	/**
	 * Frame-driven sub-state machine. Each block checks the sub-state in turn, so several steps
	 * can run in one frame.
	 */
	void Matching() {
		Online pOl = Main.sysDat.m_Online;
		Main.mmoData.Update();

		// A network error or a change of connection type only sets the outer state; the sub-state
		// blocks below still run this frame.
		if (Main.getApp().isNetError() || Main.getApp().isChangeConnectType()) {
			m_nState = 25;
		}

		if(m_nSubState == 0) {
			LogUtil.warning("Matching() m_nSubState = 0 in","***********************");
			if(m_pWindow.CloseWindow()) {
				m_nSubState++;
			}
		}

		if(m_nSubState == 1) {
			LogUtil.warning("Matching() m_nSubState = 1 in","***********************");
			m_nFWSLoginWorld = -1;
			m_nSubState++;
		}

		if(m_nSubState == 2) {
			LogUtil.warning("Matching() m_nSubState = 2 in","***********************");
			if(m_pWindow.OpenWindow()) {
				m_nMatchStartTime = Define.GetTimeSeconds();
				m_nSubState++;
				LogUtil.warning("Matching() m_nSubState = 2 to 3","***********************");
			}
		}
		if(m_nSubState == 3) {

			int ret = Lifegame_Matching();

			if (ret == 1) {
				SetYear();
				m_nSubState++;
			}
			else if(ret == 2) {
				m_nSubState = 10;
			}
			else if(ret == 3) {
				m_nSubState = 20;
			}
			else if(ret == 4) {
				// This code is replaced by AE029 once sub-state 30 runs.
				Main.errorCode = "AE028";
				m_nSubState = 30;
			}
			else if(ret == 5) {
				m_nSubState = 50;
			}
		}

		if(m_nSubState == 4) {
			LogUtil.warning("Matching() m_nSubState = 4 in","***********************");
			ConnectMmo(true);

			// MMO state 9 means ready. States 10, 11 and 14 are reset to 0 before branching so
			// they are not handled twice.
			if(Main.mmoData.GetMmoState() == 9) {
				m_nSubState++;
				m_nAutoMatchingTimer = Define.GetTimeSeconds();
				
				Main.m_sendCheck();
				Main.m_sendOpponentsCheck();
			}

			else if(Main.mmoData.GetMmoState() == 10) {
				Main.mmoData.SetMmoState(0);
				m_nSubState = 20;
			}

			else if(Main.mmoData.GetMmoState() == 11) {
				Main.mmoData.SetMmoState(0);
				m_nSubState = 30;
			}
			
			else if(Main.mmoData.GetMmoState() == 14) {
				Main.mmoData.SetMmoState(0);
				m_nSubState = 35;
			}
		}

		// The login world is read from the first message that carries a value other than -1, and
		// only once, because it stops being negative.
		if(m_nFWSLoginWorld < 0 && m_nSubState >= 3) {
			int[] pszMessage = new int[1];
			pszMessage[0] = -1;
			if(Main.sysDat.m_Online.RecvMessage(pszMessage) && pszMessage[0] != -1) {
				m_nFWSLoginWorld = pszMessage[0];
			}
		}

		if(m_nSubState == 5) {
			if(m_pWindow.CloseWindow()){
				m_nSubState++;
			}
		}

		if(m_nSubState == 6) {
			// The scale shrinks by 0.2 per frame and returns early until it reaches 1.0; the step
			// only moves on once the scale is 1.0.
			if(Main.m_ScaleRatio > 1.0f){
				Main.m_ScaleRatio -= 0.2f;
				if(Main.m_ScaleRatio <= 1.0f){
					Main.m_ScaleRatio = 1.0f;
					Main.m_bReturnScaleByDTap = false;
					Main.m_bReturnScaleByKey = false;
				} else return;
			}

			m_nSubState++;
			Main.m_Handler.post(Main._pmain.m_RunnableMatchingReady);
		}
		
		if(m_nSubState == 7) {
			m_nAvtDlState = 0;
			m_nState = 11;
		}

		if(m_nSubState == 10) {
			if(m_pWindow.CloseWindow()) {
				pOl.Disconnect();
				m_nState = 20;
			}
		}

		if(m_nSubState == 20) {
			if(m_pWindow.CloseWindow()) {
				pOl.Disconnect();
				m_nState = 21;
			}
		}

		if(m_nSubState == 30) {
			Main.errorCode = "AE029";
			if(m_pWindow.CloseWindow()){
				pOl.Disconnect();
				m_nState = 22;
			}
		}
		
		if(m_nSubState == 35) {
			if(m_pWindow.CloseWindow()){
				m_nState = 29;
			}
		}
		
		// Sub-states 50 to 59 all belong to VsPrepare.
		if (m_nSubState >= 50 && m_nSubState < 60) {
			VsPrepare();
		}
	}

	void SetAvatar() {
	}

	boolean CreateImage_re() {
		return false;
	}

	/**
	 * Returns true only when the fade in states 3 or 4 finishes; advancing from 3 or 4 to another
	 * state is left to the caller.
	 */
	boolean VS_Display() {
		if (m_nAvtDlState == 0) {
			m_nAniCnt = 0;
			Main._pmain.PlaySound(-1);
			for (int i = 0; i < 5; i++) {
				BsSoundManager.stopBGM(Main.m_bgm[i]);
				Main.sysDat.m_bPlayBGM = false;
			}
			Main.m_nPlayerNowIndex = -1;
			
			m_nAvtDlState = 20; //次へ
		}
		else if (m_nAvtDlState == 20) {
			BsSoundManager.play(Main.m_se[9], 0, false);
			
			m_nAvtDlState = 1; //次へ
		}
		else if (m_nAvtDlState == 1) { //表示
			m_nVSDisplayEffectWait++;
			// The effect wait is capped at 22 and set back to 0 when state 1 ends.
			if (m_nVSDisplayEffectWait >= 22) {
				m_nVSDisplayEffectWait = 22;
			}
			m_nAniCnt++;
			if (m_nAniCnt > 40) { //一定時間経過したら
				m_nAniCnt = 0;
				m_nAvtDlState++; //次へ
				m_nVSDisplayEffectWait = 0;
			}
		}
		else if (m_nAvtDlState == 2) {
			m_nAniCnt++;
			if (m_nAniCnt > 20) {
				m_nAniCnt = 0;
				m_nAvtDlState++; //次へ
			}
		}
		else if (m_nAvtDlState == 3) { //フェードイン
			m_nAniCnt++;
			if (m_nAniCnt > 4) { //四回経過したら
				m_nAniCnt = 0;
				return true; //完了
			}
			// Four steps of 8, capped at 31, take alpha from 0 to 31.
			m_nAlphaCnt += 8;
			if (m_nAlphaCnt > 31) m_nAlphaCnt = 31;
		}
		else if (m_nAvtDlState == 4) { //フェードアウト
			m_nAniCnt++;
			if (m_nAniCnt > 4) { //四回経過したら
				m_nAniCnt = 0;
				return true; //完了
			}
			m_nAlphaCnt -= 8;
			if (m_nAlphaCnt < 0) m_nAlphaCnt = 0; //α0にする
		}
		
		return false; //まだ処理中
	}

}
