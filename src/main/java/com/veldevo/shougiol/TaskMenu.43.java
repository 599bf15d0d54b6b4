package com.veldevo.shougiol;

import javax.microedition.khronos.opengles.GL10;

import com.veldevo.BsSDK.BsCustomDialogParams;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.googleplay.auth.dialog.AvatarInvalidDialog;

public class TaskMenu extends BaseTaskObj
{
	boolean	m_bInit;
	boolean m_bSuspend;					// サスペンドされたかどうかのフラグ
	int m_nCupCnt;
	byte m_nRankPage;
	boolean[] m_bGetTitle = new boolean[6];	// 実績解除フラグ
	boolean m_bCupCursor[] = new boolean[3];
	CUPDATA m_pCupData[] = null;

	void DrawRank_Cup()
	{
		m_pWindow.Draw();

		if ( m_pWindow.GetStatus() == 5 ){
			if ( m_nState == 1 ){
				Draw_WindowString( 707 , 3, true , 119,2);
			}
			else if ( m_nState == 2 ){
				Draw_Connecting();
			}
			else if ( m_nState == 4 ){
				if ( m_nCupCnt > 0 ){
					
					String str = "";

					Main._pmain.setColor(255, 246, 86);
					
					Main._pmain.setColor( 255, 255, 255 );
					// Only entry 0 is read here, so m_pCupData must hold at least one element
					// whenever m_nCupCnt > 0.
					if ( m_pCupData[0].ranking == -1 ){
						Draw_WindowString( 751 , 1);
					}
					else{
						str = m_pCupData[0].ranking + "\u4f4d / " + m_pCupData[0].num + "\u4eba\u4e2d";

						Main._pmain.drawImage( Main.image[47] ,Main.sysDat.SCREEN_CENTER_X,  Main.sysDat.SCREEN_CENTER_Y, 4, 0 );
						
						str = m_pCupData[0].point + "";
					}
											
					// カーソルが存在するときは、選択肢を描画する
					if ( m_bCupCursor[0] || m_bCupCursor[1] ){
						// The highlight row follows m_nCursor, with each step 20 pixels down from
						// a base of CENTER_Y+60.
						Main._pmain.drawImage( Main.image[55] ,Main.sysDat.SCREEN_CENTER_X,  Main.sysDat.SCREEN_CENTER_Y+(m_nCursor + 3)*20, 4, 0 );

						int y = Main.sysDat.SCREEN_CENTER_Y+60;
						if ( m_bCupCursor[0] == true &&  m_bCupCursor[1] == true ){
							Draw_Str( 0, Main.sysDat.SCREEN_CENTER_X, y,4, 748);
							y += 20;
							Draw_Str( 1, Main.sysDat.SCREEN_CENTER_X, y,4, 749);
						}
						else if ( m_bCupCursor[0] == true ){
							Draw_Str( 0, Main.sysDat.SCREEN_CENTER_X, y,4, 748);
						}
						else{
							Draw_Str( 0, Main.sysDat.SCREEN_CENTER_X, y,4, 749);
						}						
					}					
				}
				else{
					Draw_WindowString( 750 , 1);
				}
			}
			else if ( m_nState == 12 ){
				int y = Main.sysDat.SCREEN_CENTER_Y;
				y -= 80;
				
				for ( int cnt = 0 ; cnt < 2 ; cnt++ ){
					// Slot 0 holds the player's own ranking, so page p shows entries 2p+1 and
					// 2p+2. For example, page 1 shows entries 3 and 4.
					int index = (m_nRankPage*2) + cnt + 1; // 0番目は自分のランキング情報なのでここでは扱わない
					String str = "";
					Main._pmain.setColor(255, 246, 86);
					Main._pmain.setColor( 255, 255, 255 );
					// A ranking of -1 marks an entry with no data. It still takes the same 100
					// pixels of height, so the second slot stays in place.
					if ( m_pCupData[index].ranking == -1 ){
						// ランキングデータなし
						y += 40;
						y += 60;
					}
					else{
						// ランキングデータあり							
						y += 20;
						str = m_pCupData[index].ranking + "\u4f4d / " + m_pCupData[index].num + "\u4eba\u4e2d";

						y += 20;
						Main._pmain.drawImage( Main.image[47] ,Main.sysDat.SCREEN_CENTER_X,  y + 7, 4, 0 );
						y += 20;
						
						str = m_pCupData[index].point + "";
						
						y += 40;						
					}	
					// ランキングリスト数を超えたら終了
					if ( index >= m_nCupCnt-1 ){
						break;
					}
				}
				
				// はねているページ数に応じて、上下カーソルを描画する			
				if ( m_nRankPage > 0 ){
					Main._pmain.drawImage( Main.image[0] , Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y-100-7, 4, 0 );
				}
				// The down arrow is shown while a further page is believed to exist. With
				// m_nCupCnt = 5 the pages go 0..1, and page 1 hides the arrow.
				if ( m_nRankPage < (m_nCupCnt/2)-1 ){
					Main._pmain.drawImage( Main.image[1] , Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+100+7, 4, 0 );
				}
			}
			else if ( m_nState == 95  )
			{
				// 3M未対応ターミナルエラー
				Draw_3MErr();
			}
			else if ( m_nState == 80  )
			{
				// 通信エラー発生
				Draw_ConnectErr();
			}
			else if ( m_nState == 81 )
			{
				Draw_Suspend();
			}
			else if ( m_nState == 82 )
			{
				Draw_ConnectRetry();
			}
			else if ( m_nState == 90 )
			{
				Draw_6MErr();
			}
			
			// State 2 draws only the connecting indicator, so no soft keys are offered while a
			// request is in flight.
			if ( m_nState != 2 ){			
				Draw_SoftKey();
			}
		}
		else if ( m_nState == 21 || m_nState == 22 || m_nState == 23 ){
			// Until the background is loaded, nothing in this branch is drawn, including the title
			// icons and soft keys.
			if ( MakeBg( 2 ) == false ){
				// BG画像のロード待ち
				return;
			}

			//背景描画
			Main._pmain.drawImage( Main.image[2], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y, 4, 0 );

			//ウィンドウ描画
			Main._pmain.drawImage( Main.image[48], Main.sysDat.SCREEN_CENTER_X, 210, 4, 0);

			//TOPバー描画
			Main._pmain.drawImage( Main.image[3], Main.sysDat.SCREEN_CENTER_X, 45, 4, 0 );
			Main._pmain.drawImage( Main.image[15], Main.sysDat.SCREEN_CENTER_X, 45, 4, 0 );

			//棋士の描画
			Main._pmain.drawImage( Main.image[ 15 - Main.sysDat.m_PlayerData[0].nClass + 29 ], Main.sysDat.SCREEN_CENTER_X, 108, 4, 0 );
			int x = 43;
			int y = 182;
			// The six title icons form a 3x2 grid with a 77-pixel pitch. After the third icon, x
			// wraps back to 43 and y moves down a row.
			for ( int cnt = 0 ; cnt < 6 ; cnt++ ){
				if( m_bGetTitle[cnt]){
					Main._pmain.drawImage( Main.image[42 + cnt] ,x , y, 4, 0 );
				}					
				
				x += 77;
				if ( cnt == 2 ){
					x = 43;
					y += 77;
				}
			}			

			// ソフトキーの描画
			Draw_SoftKey();
		}

		// フェード処理
		if ( Main.sysDat.m_nFadeCnt != 0 ){
			// The fill covers CENTER_X+240 by CENTER_Y+400, the full screen when the centre is at
			// (240,400). m_nFadeCnt is the alpha.
			Main._pmain.fillRectAlpha( 0, 0, Main.sysDat.SCREEN_CENTER_X+240, Main.sysDat.SCREEN_CENTER_Y+400, 0, 0, 0, Main.sysDat.m_nFadeCnt );
		}
	}
	void Draw_ErrMessage( String str ){
	}

	/**
	 * Returns 1 when a dialog was shown or the jump was already done, and 2 for free members, who
	 * get no dialog. On carrier 23 it returns 2 even though a native dialog was shown, and that
	 * dialog's callback sets m_nState to 2.
	 */
	int avatar_dialog_set(){
		int ret = 2;
		LogUtil.debug("", "avater_edit_link");

		boolean flag = Main.sysDat.m_bFreeMember ? false : true;

		if ( flag == true) {
			// A flag of 1 means the avatar site was already opened, so no prompt is shown again.
			if (Main.sysDat.m_nAvatarEditJumpFlag == 1) {
				ret = 1;
				return ret;
			}

			if( BsTableGamesAuth3.get().getCarrierID() == 23 ) 
			{
				// AVATAR編集の案内(ネイティブダイアログで案内を出す)
				AvatarInvalidDialog avatarInvaildDialog = new AvatarInvalidDialog();
				avatarInvaildDialog.showDialog(Main.sysDat.m_Context, Main.m_Handler,
						new Runnable() {
					@Override
					public void run() {
						Main._pmain.m_bTouch_avatar_edit_flag = false;
						m_nState = 2;
					}
				});
				return ret;
			}
			else 
			{
				// AVATAR編集の案内(正規登録会員)
				int btnname[] = {R.id.AvatarEditJumpBtnYesNever, R.id.AvatarEditJumpBtnYes, R.id.AvatarEditJumpBtnNo};
				// All three buttons carry value 0, so the buttons are told apart only by their
				// view ids.
				int btndata[] = {0, 0, 0};
				BsCustomDialogParams btnparam[] = new BsCustomDialogParams[btnname.length];

				for(int ii=0; ii<btnname.length; ++ii)
				{
					btnparam[ii] = new BsCustomDialogParams();
					btnparam[ii].id = btnname[ii];
					btnparam[ii].value = btndata[ii];
				}
				Main._pmain.m_Dialog.setItemCaption(2, Define.getSTR_AVATAR_EDIT_JUMP_MES());
				Main._pmain.m_Dialog.setCustomDialogParams(R.layout.avatar_edit_jump_dialog, 512, btnparam);
				Main._pmain.m_Dialog.doShowDialog(3, 0, true);
			}
			ret = 1;

		} else {
			ret = 2;
		}

		LogUtil.debug("", "avater_edit_dialog_set_end ret = " + ret);
		return ret;
	}

	int avatar_edit_jump_dialog_action(){
		int ret = 2;
		if( Main.sysDat.m_nAvatarEditJumpFlag != 1 ) {
		}
		// This always jumps and always returns 1, whatever the flag holds.
		avatar_site_jump();
		ret = 1;
		return ret;
	}

	int avatar_edit_nomember_dialog_action(){
		Main._pmain.showNewAuth(false);
		return 1;
	}

	/**
	 * Builds the avatar edit URL and opens it in the web view. Free members use the wallet
	 * template with the carrier id. Members on carrier 23 get "&car=" appended to the uid.
	 */
	public static void avatar_site_jump()
	{
		String strURL = null;

		String str_uid  = BsTableGamesAuth3.get().getUID();
		int iCarrierID = BsTableGamesAuth3.get().getCarrierID();
		String str_car = "";
		if ( Main.sysDat.m_bFreeMember )
		{
			// フリーユーザー
			str_uid += "&googlew=true";

			strURL = String.format( Url.AvatarEditGoogleWallet.Get(), str_uid, iCarrierID);
		}
		else
		{
			if( iCarrierID == 23 )
			{
				str_car = "&car=" + iCarrierID;
				str_uid += str_car;
				strURL = String.format( Url.AvatarEditCarrier.Get(), str_uid );
			}
			else
			{
				strURL = String.format( Url.AvatarEditCarrier.Get(), str_uid );								
			}
		}

		LogUtil.debug("", "avatar_site_jump strURL=" + strURL);

		// Setting this before the page opens stops avatar_dialog_set from prompting again.
		Main.sysDat.m_nAvatarEditJumpFlag = 1;

		// アバターのダウンロードフラグを解除
		Main.sysDat.m_bDownloadAvatar = false;



		showAvatarWebView.get().initialize(Main.m_Handler,Main.sysDat.m_Context);

		showAvatarWebView.get().setURL(strURL);

		showAvatarWebView.get().show(new Runnable() {
			@Override
			public void run() {
				// The name is fetched again only when the web view reported a change. Clearing the
				// notice afterwards keeps the next close from syncing twice.
				if(showAvatarWebView.get().isNameChangedNotified()) 
				{//名前変更が実施された場合にのみ、NAMEサーバーと同期する。
					NameConnector.startGetNameProcess();
					showAvatarWebView.get().clearNameChangeNotify();
				}
			}
		});

	}

	@Override
	void resume() {

		// Any non-zero MMO state counts as connected on resume. The link is dropped and m_bSuspend
		// is set so that the menu can react afterwards.
		int val = Main.mmoData.GetMmoState();
		if ( val != 0 ){
			// 接続中だったらRequestDisconnectを行う
			Main.mmoData.RequestDisconnect();
			// Online status values 1 and 2 mean leftover session data that still needs both
			// disconnect calls.
			if ( Main.sysDat.m_Online.GetOnlineStatusParam() == 1 ||
					Main.sysDat.m_Online.GetOnlineStatusParam() == 2)
			{
				// 接続中のデータが残っているので削除
				Main.sysDat.m_Online.Disconnect_Lifegame();
				Main.sysDat.m_Online.Disconnect();
			}
			m_bSuspend = true;
		}
	}
	
	/**
	 * Any key, including the repeated checks for codes 1 and 0, sends a single handleKeyEvent(1)
	 * to the MMO link, and only when that link exists.
	 */
	void _key_event() {
		boolean pressAny = false;

		if ( BsKey.isPress( 1 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 2 ) ) {
			pressAny = true;
		}
	
		if ( BsKey.isPress( 4 ) ) {
			pressAny = true;
		}
	
		if ( BsKey.isPress( 8 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 16 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 32 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 64 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 128 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 256 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 512 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 1024 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 2048 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 4096 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 8192 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 16384 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 32768 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 65536 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 131072 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 262144 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 0 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 1 ) ) {
			pressAny = true;
		}

		if ( pressAny && Main.mmoData.m_Mmo != null) {
			Main.mmoData.m_Mmo.handleKeyEvent(1);
		}		
	}
	
	
	@Override
	void Main()
	{
		//キーイベント
		_key_event();
		
		ChangeScene();
		
		ChangeSound();
		
		CB_Main();
		
		// 拡大表示を等倍に戻す
		if ( Main._pmain.m_bReturnScaleByDTap == true || Main._pmain.m_bReturnScaleByKey == true )
		{
			// The zoom falls by 0.2 per frame. The frame returns early until it reaches 1.0, so
			// the scene tasks do not run while zooming back.
			Main._pmain.m_ScaleRatio -= 0.2f;
			if ( Main._pmain.m_ScaleRatio <= 1.0f ) {
				Main._pmain.m_ScaleRatio = 1.0f;
				Main._pmain.m_bReturnScaleByDTap = false;
				Main._pmain.m_bReturnScaleByKey = false;
			} else	return;
		}
		else if ( !Main._pmain.m_bMultiTouch && Main._pmain.m_ScaleRatio <= 1.05f)
		{
			Main._pmain.m_ScaleRatio = 1.0f;
		}
		
		
		switch( m_nSceneTask )
		{
			case 0:				
				long time = System.currentTimeMillis();
				
				// Returning from the record screen only reloads the images and font atlas. A
				// normal entry runs Init and stays in this state until m_bInit is true.
				if ( Main._pmain.V_MODE_PREV == 503){					
					Main._pmain.LoadImage( 2, 2 );
					Main._pmain.LoadImage( 3, 3 );
					Main._pmain.LoadImage( 4, 4 );
					Main._pmain.LoadImage( 5, 5 );
					Main._pmain.LoadImage( 10, 7 );

					//オリジナルフォントのセット
					if( Main._pmain.m_imageFont != null ) {
						Main._pmain.m_imageFont.release();
						Main._pmain.m_imageFont = null;
					}
					Main._pmain.m_imageFont = BsImage.createImage( 512 );
					// Each of the 13 glyphs is drawn twice, in white and in black 24 pixels lower,
					// giving both colour variants in the 512 atlas.
					for ( int i = 0 ; i < 13 ; i ++ ){
						Main._pmain.m_imageFont.setSubImage( Main._pmain.TextureFontInfo[17 + i].str, Main._pmain.TextureFontInfo[17 + i].x, Main._pmain.TextureFontInfo[17 + i].y, 22, 255, 255, 255, true );
						Main._pmain.m_imageFont.setSubImage( Main._pmain.TextureFontInfo[17 + i].str, Main._pmain.TextureFontInfo[17 + i].x, Main._pmain.TextureFontInfo[17 + i].y + 24, 22, 0, 0, 0, true );
					}
					
					for ( int i = 0 ; i < 4 ; i ++ ){
						Main._pmain.m_imageFont.setSubImage( Main._pmain.TextureFontInfo[9 + i].str, Main._pmain.TextureFontInfo[9 + i].x, Main._pmain.TextureFontInfo[9 + i].y, 22, 255, 255, 255, true );
					}
					
					
					Main._pmain.m_bAllowScaling = true;
					Main._pmain.m_ScaleRatio = 1.0f;
					m_nTouch_mainmenu = -1;
					m_nTouch_mainmenu_mask = -1;
					LogUtil.warning("MyCanvas.V_MODE_PREV == Define.VMODE_RECORD", "******************************");
				}
				else{
					Init();
					if ( m_bInit == false ){
						return;
					}					
				}

				LogUtil.error( "TaskMenu.Main TASKMENU_INIT MySysDat.m_nTaskRtn=" + Main.sysDat.m_nTaskRtn );
				// m_nTaskRtn of -1 means there is no return target, so the main menu opens.
				// Otherwise Return_Scene chooses the scene, with a fallback to 1 if it leaves 0,
				// and the target is then consumed.
				if ( Main.sysDat.m_nTaskRtn == -1 ){
					m_nSceneTask = 1;
				}
				else{
					Return_Scene();
					if ( m_nSceneTask == 0 ){
						LogUtil.error( "TaskMenu.Main unable to change sceneTask!!!!!!" );
						m_nSceneTask = 1;
					}
					Main.sysDat.m_nTaskRtn = -1;
				}
				LogUtil.warning( "TaskMenu.Main TASKMENU_INIT next m_nSceneTask=" + m_nSceneTask + " loading menu = ", Long.toString(System.currentTimeMillis()-time) );

				
				break;
				
			case 1:
				TaskMenu_Main();
				break;
				
			case 2:
				TaskMenu_Online();
				break;
				
			case 3:
				TaskMenu_Single();
				break;
				
			case 4:
				TaskMenu_HowTo();
				break;
				
			case 5:
				TaskMenu_Tebu();
				break;
				
			case 6:
				TaskMenu_Kifu();
				break;
				
			case 7:
				TaskMenu_Ranking();
				break;
				
			case 8:
				OnlineMenu_Free();
				break;
				
			case 9:
				OnlineMenu_Room();
				break;
				
			case 11:
				OnlineMenu_Vslist();
				break;
				
			case 12:
				TB_Save();
				break;
				
			case 13:
				TB_Use();
				break;
				
			case 14:
				TB_Gain();
				break;
				
			case 15:
				TB_Howto();
				break;
				
				
			case 18:
				Rank_Online();
				break;
				
			case 19:
				Rank_Single();
				break;
				
			case 20:
				Rank_Cup();
				break;

			case 21:
				Kifumenu_Play();
				break;

			case 22:
				Kifumenu_Today();
				break;

			case 23:
				Kifumenu_Every();
				break;

			case 24:
				OnlineMenu_MsgEdit();
				break;
				
			case 25:
				OnlineMenu_AutoMatching();
				break;				

			default: 
				break;
		}	
		// The restart flag is cleared once restart_Wait reaches 2.
		if (Main.getApp().restart_flag==1){
			if (Main.getApp().restart_Wait>=2){
				Main.getApp().restart_flag=0;
			}
		}
	}

	@Override
	void Draw()
	{

		// 背景画像描画
		Main._pmain.getGL().glEnable(GL10.GL_BLEND);
		Main._pmain.getGL().glClearColor( 0f, 0f, 0f, 1.0f);
		Main._pmain.getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);
		Main._pmain.setColor( 1.0f, 1.0f, 1.0f, 1 );
		
		// 特定の画面状態ではメニュー背景を描画しない
		if(  m_nOldTask == 9 && m_nOldTask == 23 &&
			(  m_nState >= 3 && m_nState <= 61 ) )
		{
		}
		else if ( m_nOldTask == 8 && ( m_nState == 120 || m_nState == 121 ) )
		{
		}
		else
		{
			Draw_MenuBG();
		}

		// Drawing follows m_nOldTask, not m_nSceneTask, so it may show the previous scene for a
		// frame while Main switches tasks.
		switch( m_nOldTask )
		{
			case 0:
				Main._pmain.ScreenFade();
				break;
			case 1:
				DrawMenu_Main();
				break;
			case 2:
				DrawMenu_Online();
				break;
			case 3:
				DrawMenu_Single();
				break;
			case 4:
				DrawMenu_HowTo();
				break;
			case 5:
				DrawMenu_Tebu();
				break;
				
			case 6:
				DrawMenu_Kifu();
				break;

			case 7:
				DrawMenu_Rank();
				break;
			case 8:
				DrawOnlineMenu_Free();
				break;
			case 9:
				DrawOnlineMenu_Room();
				break;
			case 11:
				DrawOnlineMenu_Vslist();
				break;
			case 12:
				DrawTB_Save();
				break;

			case 13:
				DrawTB_Use();
				break;

			case 14:
				DrawTB_Gain();
				break;

			case 15:
				DrawTB_Howto();
				break;

			case 18:
				DrawRank_Online();
				break;

			case 19:
				DrawRank_Single();
				break;

			case 20:
				DrawRank_Cup();
				break;

			case 21:
				DrawKifu_Play();
				break;

			case 22:
				DrawKifu_Today();
				break;

			case 23:
				DrawKifu_Every();
				break;

			case 24:
				DrawOnlineMenu_MsgEdit();
				break;
				
			case 25:
				DrawOnlineMenu_AutoMatching();
				break;
				
			default: 
				break;
		}
		
		// フェード処理
		Main._pmain.ScreenFade();
	}
}
