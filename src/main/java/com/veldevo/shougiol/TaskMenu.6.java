package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsCustomDialogParams;
import com.veldevo.BsSDK.BsMotionEventWrap;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.Point;

public class TaskMenu extends BaseTaskObj
{
	boolean m_bBack;
	int m_bMenuBack;
	int m_nSubMenuState;
	int m_nMenuCursor;
	int m_nAvtDlState;
	int m_nOnlineSel;
	Kifu m_ObjKifu = null;

	Point[] m_nMainMenu = new Point[4];

	// 複数回認証チェックしないためのフラグ
	int trial_auth_check_flag = 0;

	boolean m_bContinueSingleGame = false;

	// 多点タッチ説明ウインドウの透明度
	float m_ExplanationWindowAlpha = 0;

	private int m_nOnlineSceneState = 0;

	void TaskMenu_Main() {
		String str_temp = new String();

		// The states are plain if blocks, not an else chain, so one call can run several stages in
		// turn. For example, state 4 with m_nWinSel 0 becomes 5 and is then handled in the same
		// frame.
		if (m_nState == 0) {
			// On return from mode 503 the menu slides in with MoveMenu mode 2 instead of 0. For
			// previous tasks 2, 3 and 6, background music is kept playing, and for every other
			// task it is stopped.
			if (Main._pmain.V_MODE_PREV == 503) {
				m_bBack = true;
			} else if (m_nPrevTask != 2 &&
					m_nPrevTask != 3 &&
					m_nPrevTask != 6) {
				//BGMを停止
				if (Main.sysDat.m_bPlayBGM) {
					// Every one of the five BGM slots is stopped, and m_nPlayerNowIndex is reset
					// to -1, so that playBGM(1) starts from a clean state.
					for (int i = 0; i < 5; i++) {
						BsSoundManager.stopBGM(Main.m_bgm[i]);
					}
					Main.sysDat.m_bPlayBGM = false;
					Main.m_nPlayerNowIndex = -1;
				}
			}

			// Initialization runs only once the fade reports completion. Until then state 0
			// repeats each frame, but only the footer refresh and the m_nWinSel reset happen.
			if (Set_Fade(1, 5.0F)) {
				m_nCursor = m_nMenuCursor;
				Main._pmain.playBGM(1);
				Main._pmain.V_MODE_PREV = 3;
				Main._pmain.V_MODE = 3;
				m_nSubMenuState = 0;
				m_bMenuBack = 0;
				m_nState++;

			}
			m_nWinSel = -1;

			{
				final FooterView footer = FooterView.get();
				footer.setMember(!Main.sysDat.m_bFreeMember);
			}
		}
		// RestartSound is called on every frame once state 0 is over.
		if (m_nState >= 1) {
			Main._pmain.RestartSound();
		}

		if (m_nState == 1) {
			if (Set_Fade(1, 5.0F)) {
				if (!m_bBack)
				{
					if (MoveMenu(m_nMainMenu, 4, 0)) {
						m_nState++;
					}
				}
				else
				{
					if (MoveMenu(m_nMainMenu, 4, 2)) {
						m_nState++;
					}
				}
			}

			{
				final FooterView footer = FooterView.get();
				footer.setMember(!Main.sysDat.m_bFreeMember);
			}
		}

		// A dialog state comes before its wait state so the dialog is shown once: 202 shows it and
		// moves straight to 203, which only polls.
		if(m_nState == 202)
		{
			Main._pmain.m_Dialog.setItemCaption(2, "通信中に予期せずアプリケーションが終了したため、メインメニューに戻りました。");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main._pmain.m_bKeyDown = false;
			m_nState = 203;
		}

		if(m_nState == 203)
		{
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1 ||
				Main._pmain.m_Dialog.IsCanceled() == true)
			{
				m_nState = 2;
			}
			if (Main._pmain.getApp().restart_flag == 1)
			{
				m_nState = 2;
			}
		}

		if(m_nState == 204)
		{
			Main._pmain.m_Dialog.setItemCaption(2, "みんなの棋譜を表示中にアプリケーションが終了しました。\n最新の情報を取得するために通信をやり直して下さい。");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main._pmain.m_bKeyDown = false;
			m_nState = 205;
		}

		if(m_nState == 205)
		{
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1 ||
				Main._pmain.m_Dialog.IsCanceled() == true)
			{
				m_nState = 2;
			}
			if (Main._pmain.getApp().restart_flag == 1)
			{
				m_nState = 2;
			}
		}

		if(m_nState == 2)
		{
			// These checks run in state 2 every frame, so whichever flag is set is cleared once it
			// is seen. If both flags are set in the same frame, 204 wins because it is checked
			// second.
			if(Main._pmain.m_bSuspendOnline == true)
			{
				m_nState = 202;
				Main._pmain.m_bSuspendOnline = false;
			}

			if(Main._pmain.m_bResumeFromEveryKifu == true)
			{
				m_nState = 204;
				Main._pmain.m_bResumeFromEveryKifu = false;
			}

			// m_nTouch_mainmenu is -1 while nothing is touched. The touch is dropped if the app is
			// not active, so a selection made during a pause is discarded.
			if (m_nTouch_mainmenu != -1) {
				if( Main._pmain.IsActive() == false )
				{
					m_nTouch_mainmenu = -1;
					return;
				}
				m_nCursor = m_nTouch_mainmenu;

				// 無料版
				if (Main.sysDat.m_bFreeFlg) {
					// 無料版で警告ダイアログを出すメニュー.
					if (1 <= m_nCursor && m_nCursor <= 5) {
						Main._pmain.PlaySound(11);
						m_nState = 10;
						m_nMenuCursor = m_nCursor;
						return;
					}
				}

				m_nWinSel = m_nCursor;
				BsSoundManager.play(Main.m_se[0], 0, false);
				m_nState++;
			}

			// フッターのタッチ処理
			{
				final BsMotionEventWrap ev = Main._pmain.touchSynchronizer.getTouchEvent();
				final FooterView footer = FooterView.get();
				footer.update(ev.getX(), ev.getY(), ev.getAction());
			}

			if (Main._pmain.m_bKeyBack == true) {
				Main._pmain.m_bKeyBack = false;
				m_nState = 30;

			}

			{
				final FooterView footer = FooterView.get();
				footer.setMember(!Main.sysDat.m_bFreeMember);
			}

		}

		if (m_nState == 3) {
			// The selection animation runs for 9 frames. m_nAniCnt counts 1 to 9 and then resets
			// to 0. After that, the app download item jumps out to the catalog and stays in the
			// menu, while every other item goes to state 20.
			if (m_nWinSel != -1) {
				m_nAniCnt++;
				if (m_nAniCnt > 8) {
					m_nAniCnt = 0;
					m_nTouch_mainmenu = -1;
					// アプリダウンロードを選択したとき
					if (m_nWinSel == 4) {
						// アプリカタログを開く
						Main._pmain.getApp().siteJump(Main.sysDat.m_Context,Url.AppliCatalog.Get());
						m_nState = 2;
						m_nTouch_mainmenu = -1;
						m_nWinSel = -1;
					} else {
						m_nState = 20;
					}
				}
			} else {
				m_nState++;
			}
		}

		if (m_nState == 20) {
			// restart_flag only sets the state to 2 here. The code below then runs anyway in this
			// same frame and can overwrite it.
			if (Main._pmain.getApp().restart_flag == 1) {
				m_nState = 2;
			}

			// 選んだのがオンライン対戦 または 単独対局　かつ　通信エラーの時
			if((m_nWinSel == 0 || m_nWinSel == 1) && !Main._pmain.CheckBackConnect())
			{
				Main._pmain.activateBackConnectState();
				return;
			}

			// 本番選択のとき
			if (m_nWinSel == 0) {
				// 設定で多点タッチ説明をONにしていて、まだ説明を表示していない場合
				if(Main.sysDat.m_bExplanationOfMultiTouch == true && Main._pmain.m_bShowExplanationMultiTouch == false)
				{
					// 説明ウインドウ表示へ
					m_nState = 300;
					return;
				}
				m_nState = 102;
			} else if (m_nWinSel == 1) {
				// 設定で多点タッチ説明をONにしていて、まだ説明を表示していない場合
				if(Main.sysDat.m_bExplanationOfMultiTouch == true && Main._pmain.m_bShowExplanationMultiTouch == false)
				{
					// 説明ウインドウ表示へ
					m_nState = 300;
					return;
				}
				m_nState = 200;
			} else {
				m_nState = 4;
			}

			// This switch overrides the state chosen above for online play only: users flagged
			// m_bUser94 get the dialog in state 25 before authentication.
			switch( m_nWinSel )
			{
			case 0:// オンライン
				if (Main.sysDat.m_bUser94)
				{
					m_nState = 25;
				}
				else
				{
					m_nState = 102;	// 従来通り
				}
				break;
			default:
				break;
			}
		}

		if (m_nState == 21) {

	        Main._pmain.m_Dialog.setItemCaption(1, "初回ヘルプ");
	        Main._pmain.m_Dialog.setItemCaption(2, str_temp);
	        Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
	        Main._pmain.m_bKeyDown = false;
	        m_nState = 22;
		}

		if (m_nState == 22) {
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() == true) {
				if (m_nWinSel == 0) {
					m_nState = 20;
				} else if (m_nWinSel == 1) {
					m_nState = 20;
				} else {
					m_nState = 4;
				}
			}
			if (Main._pmain.getApp().restart_flag == 1) {
				m_nState = 2;
			}
		}



		if (m_nState == 25)
		{
			final int[] btnIdTbl =  {
                	R.id.Btn94Play,
                	R.id.Btn94CourseChange,
                	R.id.Btn94Return,
            };

			// Each entry is a visibility value for the button in the same position of btnIdTbl, so
			// the three arrays must keep the same length and order.
			final int[] btnVisible_campaign =  {
                	0,	// 対局する
                	0,	// 初段コース変更
                	0,	// 対局終了
            };
			final int[] btnVisible_not_campaign =  {
                	8,	// 対局する
                	0,	// 初段コース変更
                	0,	// 対局終了
            };

			BsCustomDialogParams[] btnParam = new BsCustomDialogParams[btnIdTbl.length];
			if (Main.sysDat.m_bCampaign94)
			{
				for (int i = 0; i < btnIdTbl.length; i++)
				{
					btnParam[i] = new BsCustomDialogParams( );
					btnParam[i].id = btnIdTbl[i];
					btnParam[i].value = btnVisible_campaign[i];
				}
			}
			else
			{
				// キャンペーン対象外の場合は「対局する」ボタンを非表示にする
				for (int i = 0; i < btnIdTbl.length; i++)
				{
					btnParam[i] = new BsCustomDialogParams( );
					btnParam[i].id = btnIdTbl[i];
					btnParam[i].value = btnVisible_not_campaign[i];
				}
			}

			Main._pmain.m_Dialog.setItemCaption(1, "");
			Main._pmain.m_Dialog.setItemCaption(2, Main.sysDat.m_strMessageFor94);
			Main._pmain.m_Dialog.setCustomDialogParams(R.layout.user94_dialog, 512, btnParam);
			Main._pmain.m_Dialog.doShowDialog(3, 0, true);
			Main._pmain.m_bKeyDown = false;
			m_nState = 26;
		}

		if (m_nState == 26)
		{
			// If no custom button has been pressed, none of the cases match and the state stays
			// 26. A cancel or restart below still returns to the menu, even after a button case
			// has set a state.
			int nRetCode = Main._pmain.m_Dialog.getCustomViewID();
			switch (nRetCode)
			{
			case R.id.Btn94Play: // 対局する.
				m_nWinSel = 0; // オンライン対局
				m_nState = 102;
				break;

			case R.id.Btn94CourseChange: // 初段コース変更.
				{
					String strURL = new String();
					// Url.TopRegist is a format string that takes the UID as its single argument.
					strURL = String.format( Url.TopRegist.Get(), BsTableGamesAuth3.get().getUID() );
					Main._pmain.siteJump(Main.sysDat.m_Context, strURL);

					Main._pmain.changeMode( 3,0 );
					Main._pmain.changeScene( 0, 0);
					Main.sysDat.m_nOldTask = Main.sysDat.m_nTask;
					Main.sysDat.m_nTask = 2;
					m_nState = 1;
					m_bStateClear = false;
				}
				break;

			case R.id.Btn94Return: // 対局終了
				m_nState = 2;
				m_nTouch_mainmenu_mask = -1;
				m_nTouch_mainmenu = -1;
				break;
			}

			if (Main._pmain.m_Dialog.IsCanceled() == true || Main._pmain.getApp().restart_flag == 1)
			{
				LogUtil.warning( "DIALOG_CANCEL by restart", "****************" );
				m_nState = 2;
				m_nTouch_mainmenu_mask = -1;
				m_nTouch_mainmenu = -1;
			}
		}


		// The GPCheck results are handled as follows: 1 goes on to state 4, 2 and -1 go back to
		// the menu, and any other value keeps state 102 so the check is polled again.
		if (m_nState == 102) {
			if (m_nWinSel == 0) {}

			if (!Main.sysDat.m_bUseGP) {
				int ret = GPCheck();
				if (ret == 1) { // 認証成功
					m_nState = 4;
				} else if (ret == 2) { // リザルトキャンセル
					m_nState = 2;
					m_nTouch_mainmenu_mask = -1;
					m_nTouch_mainmenu = -1;
				} else if (ret == -1) { // 再入力要求
					m_nTouch_mainmenu_mask = -1;
					m_nTouch_mainmenu = -1;
					m_nState = 2;
				}
			} else {
					m_nState = 4;
			}

			if (Main._pmain.getApp().restart_flag == 1) {
				m_nState = 2;
			}
		}

		if (m_nState == 200)
		{
			// If there is no saved data, or it fails to load, the game starts fresh through 102
			// without asking.
			if (m_ObjKifu.LoadAutoKifuData() == false)
			{
				m_nState = 102;
				m_bContinueSingleGame = false;
			}
			else
			{
				if (m_ObjKifu.GetAutoKifuExist() == true)
				{
					Main._pmain.m_Dialog.setItemCaption(1, "確認");
					Main._pmain.m_Dialog.setItemCaption(2, "中断したデータが存在します。\n続きから始めますか？");
					Main._pmain.m_Dialog.setItemCaption(8, "続きから");
					Main._pmain.m_Dialog.setItemCaption(32, "最初から");
					Main._pmain.m_Dialog.doShowDialog(1);

					Main._pmain.m_bKeyDown = false;
					m_nState = 201;
				}
				else
				{
					m_nState = 102;
					m_bContinueSingleGame = false;
				}
			}
		}

		if(m_nState == 201)
		{
			// Button -1 means continue and -2 means start over. A cancel or restart afterwards
			// overrides either choice.
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1)
			{
				LogUtil.debug("","TaskMenu TaskMenu_Main() cpu continue dialog ok selected..");
				m_nState = 4;
				m_bContinueSingleGame = true;
			}

			if (Main._pmain.m_Dialog.getStdButtonIndex() == -2)
			{
				LogUtil.debug("","TaskMenu TaskMenu_Main() cpu continue dialog ng selected..");
				m_nState = 102;
				m_bContinueSingleGame = false;
			}

			if (Main._pmain.m_Dialog.IsCanceled() == true)
			{
				LogUtil.debug("","TaskMenu TaskMenu_Main() cpu continue dialog is canceled.");
				m_nState = 2;
			}

			if (Main._pmain.getApp().restart_flag == 1)
			{
				LogUtil.debug("","TaskMenu TaskMenu_Main() cpu continue dialog restart_flag == 1.");
				m_nState = 2;
			}
		}

		if (m_nState == 4) {

			if (m_nWinSel != -1)
			{
				//対局を選択したとき
				if (m_nWinSel == 0) {
					m_nState = 5;
				}
				else {
					// Items other than online play wait for the menu to slide out (mode 1) and for
					// the fade in state 500 before they branch in state 5.
					if (MoveMenu(m_nMainMenu, 4, 1)) {
						m_bBack = true;
						m_nTouch_mainmenu_mask = -1;
						m_nTouch_mainmenu = -1;
						Main.sysDat.m_bScreenTouch = false;
						m_nState = 500;
					}
				}
			}
			else
			{
				m_nState = 5;
			}
		}


		if ((m_nState == 500) ) {
			if (Set_Fade(0, 5.0F)) {
				m_nState = 5;
			}
		}

		if (m_nState == 5) {

			//オンライン対戦を選択したとき
			if (m_nWinSel == 0) {
				// 名前の登録確認
				if( NameConnector.checkNameAndStartEditIfNotRegistered() == false)
				{
					m_nState = 900;	// RegsterName待機へ.
					return;
				}
				ResetFriendListConnection();
				Main.sysDat.m_bWaitCpu = false;
				Main.sysDat.m_bTutorial = false;
				trial_auth_check_flag = 0;

				{
					final PrizeManager prize = PrizeManager.get();
					if (Main._pmain.getPrizeEntryDialogShowFlag() && prize.isExistPrize()) {
						// 獲得された賞品がある場合、応募ダイアログ表示
						prize.showPrizeInfo();
					}
				}

				//ログインボーナスViewオープン.
				m_nState = 1000;
				LoginBonusView.get().open();
			}
			//単独対局を選択したとき
			else if (m_nWinSel == 1)
			{
				Main.sysDat.m_bOnline = false;
				Main.sysDat.m_bWaitCpu = false;
				Main.sysDat.m_bTutorial = false;
				m_nSceneTask = 3;
			}
			//ヘルプを選択したとき
			else if (m_nWinSel == 2)
			{
				m_nSceneTask = 6;
			}
			//「プレイ実績」を選択したとき
			else if (m_nWinSel == 3)
			{
				LogUtil.warning("TaskMenu", "プレイ実績呼び出し");

				// changeGameModeType(-1) runs once more when all the data is present, and the call
				// after it runs in every case.
				if( Main._pmain.CheckBackConnect() && Main._pmain.m_bGotCupData && Main._pmain.m_bGotOnlineRanking && Main._pmain.m_bGotOfflineRanking )
					Main.sysDat.changeGameModeType(-1);
				Main.sysDat.changeGameModeType(-1);

				Main._pmain.changeMode(506,0);

			}
			else if (m_nWinSel == 4)
			{
				m_nState = 1;
			}
			//ギャップ修正
			else if(m_nWinSel == 5)
			{
				m_nSceneTask = 4;
			}
			else { // 予備機能
				m_nState++;
				return;
			}
			m_nMenuCursor = m_nCursor;
			m_nCursor = 0;
		}
		if ((m_nState == 2400) ) {
			if (Set_Fade(0, 5.0F)) {
				m_nAvtDlState = 0;
				m_nState = 1;
				Main._pmain.changeMode(503, 0);
			}
		}

		if ((m_nState == 6)) {
			if (Set_Fade(0, 5.0F)) {
				Main._pmain.changeMode(3,0);
				Main._pmain.changeScene(0, 0);
				Main.sysDat.m_nOldTask = Main.sysDat.m_nTask;
				Main.sysDat.m_nTask = 2;
				for (int i = 0; i < 5; i++) {
					BsSoundManager.stopBGM(Main.m_bgm[i]);
				}
				Main.sysDat.m_bPlayBGM = false;
				Main.m_nPlayerNowIndex = -1;
			}
		}

		if (m_nState == 10) {
			// Window states below 3 are handled by GetWindowCursor, and state 3 waits for the
			// close animation to finish.
			if (m_nWinState < 3) {
				GetWindowCursor(0);
			}
			if(m_nWinState == 3) {
				if (m_pWindow.CloseWindow()) {
					//ウインドウを閉じる
					m_nWinState = 0;
					m_nCursor = m_nMenuCursor;
					m_nState = 2;
				}
			}
		}

		if (m_nState == 30) {
			Main._pmain.m_Dialog.setItemCaption(1, Define.getTEXT_ID_EXITPLAY_TITLE());
			Main._pmain.m_Dialog.setItemCaption(2, Define.getTEXT_ID_EXITPLAY_MESSAGE());
			Main._pmain.m_Dialog.setItemCaption(8, Define.getTEXT_ID_YES());
			Main._pmain.m_Dialog.setItemCaption(32, Define.getTEXT_ID_NO());
			Main._pmain.m_Dialog.doShowDialog(1);

			Main._pmain.m_bKeyDown = false;
			m_nState = 31;
		}
		if (m_nState == 31) {
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				Main._pmain.getApp().doExit();
			}
			// Choosing No, cancelling or a restart all return to the menu, and restart_flag is
			// cleared so that it does not also abort the next dialog.
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled() == true || Main._pmain.getApp().restart_flag == 1) {
				Main._pmain.getApp().restart_flag = 0;
				m_nState = 2;
			}
		}

		if (m_nState == 50) {
			Main._pmain.getApp().m_bOKOptionDialog = false;
			Main._pmain.getApp().m_bOKHelpDialog = false;
			m_nState = 51;
		}

		if (m_nState == 51) {
			if (Main._pmain.getApp().m_bOKOptionDialog) {
				Main._pmain.getApp().m_bOKOptionDialog = false;
				m_nState = 2;
			}
			if (Main._pmain.getApp().m_bOKHelpDialog) {
				Main._pmain.getApp().m_bOKHelpDialog = false;
				m_nState = 2;
			}
			if (Main._pmain.getApp().restart_flag == 1) {
				m_nState = 2;
			}
		}

		//認証リトライ（エラー表示)
		if (m_nState == 60) {
			if( Main._pmain.m_bRetryAuth == true )
			{
				m_nState = 2;
				return;
			}

			if( Main._pmain.CheckBackConnect() == true )
			{
				Main._pmain.m_bTouch_avatar_edit_flag = true;
				m_nState = 701;
			}
		}

		if (m_nState == 701) {
			if(avatar_edit_jump_dialog_action() == 1)
			{
				Main._pmain.m_bTouch_avatar_edit_flag = false;
				m_nState = 2;
			}
			if (Main._pmain.getApp().restart_flag == 1) {
				m_nState = 2;
			}
		}

		if (m_nState == 702) {
			if(avatar_edit_nomember_dialog_action() == 1)
			{
				Main._pmain.m_bTouch_avatar_edit_flag = false;
				m_nState = 2;
			}
			if (Main._pmain.getApp().restart_flag == 1) {
				m_nState = 2;
			}
		}

		// 多点タッチ説明ウインドウ画面
		// 画面フェードイン
		if(m_nState == 300)
		{
			Main._pmain.m_bShowExplanationMultiTouch = true;
			m_nState = 301;
		}

		// フェードインアニメーション
		if(m_nState == 301)
		{
			// The alpha steps by 15/225 per frame, so about 15 frames take it from 0 to 1. The
			// fade-out uses the same step.
			m_ExplanationWindowAlpha += 15 / 225f;

			if(m_ExplanationWindowAlpha >= 1.0f)
			{
				m_ExplanationWindowAlpha = 1.0f;
				m_nState = 302;
			}
		}

		// 確認ボタン選択待ち
		if(m_nState == 302)
		{
			// OKを選ぶかシートをタッチしたら次へ進む
			if(m_nTouch_mainmenu != -1)
			{
				// SEを鳴らす
				BsSoundManager.play(Main.m_se[0], 0, false);
				m_nState = 303;
			}
		}

		// 選択アニメーション
		if(m_nState == 303)
		{
			if(m_nTouch_mainmenu != -1)
			{
				m_nAniCnt++;

				if(m_nAniCnt > 8)
				{
					m_nAniCnt = 0;
					m_nState = 304;
				}
			}
			else
			{
				m_nTouch_mainmenu = -1;
				m_nTouch_mainmenu_mask = -1;
				m_nState = 304;
			}
		}

		// 選択によって進むステートを分岐。
		if(m_nState == 304)
		{
			// Selection 1 turns the explanation off in the settings and saves, while every other
			// selection only closes the window.
			if(m_nTouch_mainmenu == 0)
			{
				m_nState = 305;
			}
			else if(m_nTouch_mainmenu == 1)
			{
				m_nState = 305;
				Main.sysDat.m_bExplanationOfMultiTouch = false;
				Save();
			}
			else
			{
				// それ以外の場合も、そのままステートを進める
				m_nState = 305;

			}
		}

		// 画面フェードアウト
		if(m_nState == 305)
		{
			m_ExplanationWindowAlpha -= 15 / 225f;
			if(m_ExplanationWindowAlpha <= 0)
			{
				m_ExplanationWindowAlpha = 0;

				// もとのメニュー選択処理に途中から戻る
				m_nState = 20;
				m_nTouch_mainmenu = -1;
				m_nTouch_mainmenu_mask = -1;
			}
		}


		if (m_nState == 900) {
			// 名前取得接続シーン行き.
			if( NameConnector.connect() )
			{
				if (PrizeManager.get().isNameRegistered()) {
					m_nState = 5;
				}
				else {
					// 名前登録失敗.
					m_nTouch_mainmenu_mask = -1;
					m_nTouch_mainmenu = -1;
					Main.sysDat.m_bScreenTouch = false;
					m_nState = 2;
				}
			}
		}

		// 賞品の通信完了を待つステート.
		if (m_nState == 950) {
			if( PrizeManager.get().connect() )
			{
				m_nState = 2;
			}
		}

		// ログインボーナスダイアログ表示
		if (m_nState == 1000) {

			LoginBonusView loginBonus = LoginBonusView.get();

			if (loginBonus.isShown()) {
				BsMotionEventWrap evv = Main._pmain.touchSynchronizer.getTouchEvent();
				loginBonus.update(evv.getX(), evv.getY(), evv.getAction());
			} else {
				final PrizeManager prize = PrizeManager.get();

				// Prize communication is waited for only when the entry flag is set and there is a
				// prize. Otherwise the flow goes straight to the menu slide-out.
				if (!Main._pmain.getPrizeEntryDialogShowFlag() || !prize.isExistPrize()) {
					m_nState = 1001;
				} else {
					if (prize.connect()) {
						m_nState = 1001;
					}
				}
			}
		}

		if (m_nState == 1001) {
			if (MoveMenu(m_nMainMenu, 4, 1)) {
				m_bBack = true;
				m_nTouch_mainmenu_mask = -1;
				m_nTouch_mainmenu = -1;
				Main.sysDat.m_bScreenTouch = false;
				m_nState = 1002;
			}
		}

		if (m_nState == 1002) {
			if (Set_Fade(0, 5.0F)) {
				m_nSceneTask = 2;	// シーンタスク・友だち対戦.
				m_nOnlineSel = 2;	// 2:ログイン待機.
				m_nOnlineSceneState = 1000;	// ロビー前に待機
			}
		}

		// ここから2000台 ：無料版用
		if(m_nState == 2000)
		{
	        Main._pmain.m_Dialog.setItemCaption(2, "無料会員のため、この機能はご利用になれません。");
	        Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
	        m_nState = 2001;
		}

		if(m_nState == 2001)
		{
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() == true)
			{
				m_nState = 1;
			}
		}
		// ここまで2000台 ：無料版用

		switch (m_nState){

		case 2100:
			if (Main._pmain.m_bRetryAuth == true) {
				m_nState = 2;
				return;
			}
			if( Main._pmain.CheckBackConnect() == false ) //　通信上げ
				break;
			ShopView.get().reset();
			ItemManager.get().reset();
			m_nState = 2103;
			break;

		case 2101:	// Shop
			// ショップ表示
			if (ShopView.get().connect()) {

				if (ShopView.get().taskShopInit() == false) {
					LogUtil.warning("Shougi Title Shop", "taskShopInit() false!!!!");
					m_nState = 2;
					break;
				}
				m_nState = 2102;
			}
			break;

		case 2102:{
			// アイテムショップコントロール
			final BsMotionEventWrap ev = Main._pmain.touchSynchronizer.getTouchEvent();
			if ( ShopView.get().taskShop(ev.getX(), ev.getY(), ev.getAction()) == false) {
				m_nState = 2;
			}
		}
		break;
		case 2103:	// Itemマネージャ通信

			{
				ItemManager mgr = ItemManager.get();
				if (mgr.connect())
				{
					m_nState = 2101;
				}
			}
			break;

		case 2110:
		case 2111:
			if (Main._pmain.m_bRetryAuth == true) {
				m_nState = 2;
				return;
			}
			// アカウント認証を行う
				if (Main._pmain.CheckBackConnect() == true) {	// backDataGetManager準拠
					// Once connected, a member gets the member footer. A non-member is sent to
					// showNewAuth from 2110, or to doMember from 2111.
					if( Main.m_nAuthResult == 1 )
						FooterView.get().setMember(true);
					else
						if( m_nState == 2110 )
							Main._pmain.showNewAuth(false);	// 仮登録ボタンなしにする
						else
							NewUserAuthManager.get().doMember(); //会員登録ボタン表示.

					m_nState = 2;
				}
			break;

			// This state stays here and calls updateTakeover every frame. Nothing in this switch
			// leaves it.
			case 2200:	// 追い出しor強制終了シーン.
				updateTakeover();
				break;

			case 2300:	// 賞品応募.
				final PrizeManager prize = PrizeManager.get();
				if (prize.connect()) {
					m_nState = 2;
				}
				break;

			default:
				break;
			}
	}
}
