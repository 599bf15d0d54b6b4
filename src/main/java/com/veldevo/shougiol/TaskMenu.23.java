package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.Point;

public class TaskMenu extends BaseTaskObj
{
	String[] m_pMenuKifuList = new String[16];

	Kifu	m_ObjKifu = null;
	int m_nKifuCursor;
	int m_nKifuPosNow;
	int m_nPage;

	Point[] m_nRankMenu = new Point[ 3 ];

	int m_nMenuTop_y;
	int m_nOnlineCursor;

	boolean m_bConnectCheck;

	int m_bMenuBack;

	byte m_nRankPage;

	int		m_nCupCnt;

	int m_nGetTitle;

	boolean m_bCupCursor[] = new boolean[ 3 ];

	int m_nConsent;

	/**
	 * State machine for publishing the selected kifu, advanced one step per call through
	 * m_nSubState. The slot index is always m_nKifuPosNow == 0 ? 0 : m_nKifuCursor, plus m_nPage *
	 * 8. For example, page 1 with cursor 3 gives slot 11. Setting m_nState = 1 ends the flow.
	 */
	void	Upload_Kifu()
	{
		if( m_nSubState == 0 ){
			m_nConsent = 0;
			Main._pmain.activateBackConnectState();
			m_nSubState ++;

		} else if(m_nSubState == 1){
			if( Main._pmain.CheckBackConnect() ){
				m_nSubState++;
			}

		} else if(m_nSubState == 2){
			// Only one kifu may be public at a time. If one already is, the user must confirm an
			// overwrite before continuing to substate 3.
			if( !Main.sysDat.m_GameData.m_bKifuOpend ){
				m_nSubState++;
			} else {
				Main._pmain.m_Dialog.setItemCaption( 1,  "確認" );
				Main._pmain.m_Dialog.setItemCaption( 2,  "既に公開中の棋譜があります。\n一度に公開できる棋譜は一つまでです。\n上書きしますか？" );
				Main._pmain.m_Dialog.setItemCaption( 8,  "はい"  );
				Main._pmain.m_Dialog.setItemCaption( 32,  "いいえ"  );
				Main._pmain.m_Dialog.doShowDialog( 1 );

				Main.m_bKeyDown = false;

				m_nSubState = 102;
			}

		} else if( m_nSubState == 102 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 ){
				m_nSubState = 3;
			}

			if( Main._pmain.m_Dialog.getStdButtonIndex() == -2 ||  Main._pmain.m_Dialog.IsCanceled() ){
				m_nState = 1;
			}

		} else if(m_nSubState == 3){
			int num;
			if( m_nKifuPosNow == 0 ){
				num = 0;
			}else{
				num = m_nKifuCursor;
			}
			num += m_nPage * 8;

			SaveKifu k = m_ObjKifu.GetKifuParam(num);
			// Naming the opponent needs consent only for games against a person (comLv 0). Games
			// against a computer level skip straight to sending.
			if( k.comLv == 0 ){
				m_nSubState++;
			} else {
				m_nSubState = 105;
			}

		} else if( m_nSubState == 4 ){
			Main._pmain.m_Dialog.setItemCaption( 1,  "確認" );
			Main._pmain.m_Dialog.setItemCaption( 2,  "対局相手の名前を表示する場合は相手の承諾が必要です。\n承諾を求めますか？" );
			Main._pmain.m_Dialog.setItemCaption( 8,  "はい"  );
			Main._pmain.m_Dialog.setItemCaption( 16,  "いいえ"  );
			Main._pmain.m_Dialog.setItemCaption( 32,  "無記名で公開"  );
			Main._pmain.m_Dialog.doShowDialog( 1 );

			Main.m_bKeyDown = false;

			m_nSubState = 104;

		} else if( m_nSubState == 104 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 ){
				m_nConsent = 2;
				m_nSubState = 105;
			}

			// -3 and a cancel both end the flow. A cancel also matches the next check, which then
			// moves to 105 even though m_nState is already 1.
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -3 ||  Main._pmain.m_Dialog.IsCanceled() ){
				m_nState = 1;
			}

			if( Main._pmain.m_Dialog.getStdButtonIndex() == -2 ||  Main._pmain.m_Dialog.IsCanceled() ){
				m_nConsent = 0;
				m_nSubState = 105;
			}

		} else if( m_nSubState == 105 ){
			m_nSubState = 5;

		} else if(m_nSubState == 5){
			String url = "";
			if( m_bSetPost == true ){
				//公開する棋譜を送信用のパラメータにまとめる
				int num;
				if( m_nKifuPosNow == 0 ){
					num = 0;
				}else{
					num = m_nKifuCursor;
				}
				num += m_nPage * 8;

				m_ObjKifu.SetKifuData(num);
				// Serializes the kifu at slot num into one digit string. A 4-digit move code gets
				// a leading zero so every move fills 5 characters, e.g. 7776 -> "07776" while
				// 17776 stays "17776". Shorter values are not padded.
				int addTurn = m_ObjKifu.GetKifuMax();
				String addData = "";
				int temp[] = new int[addTurn];
				if (temp==null) return;
				final int[] kifu = m_ObjKifu.GetKifuData();
				for(int q=0;q<addTurn;q++){
					temp[q] = kifu[q];
				}
				String temp2 = new String();
				for(int i=0;i<addTurn;i++){
					if((""+temp[i]).length()==4){
						addData += "0"+temp[i];
					}else{
						addData += ""+temp[i];
					}
				}

				SaveKifu k = m_ObjKifu.GetKifuParam(num);
				String userId = "";
				int type=0;
				int view_mode = 0;
				int com_level = 0;
				if( k.comLv == 0 ){
					userId = Main.StringFromBytes(k.e_userId);
					type = k.e_type;
					view_mode = m_nConsent;
				} else {
					com_level = k.comLv;
				}

				// view_mode carries m_nConsent only for a human opponent (comLv 0): 2 asks for
				// consent, 0 publishes anonymously. For a computer game, e_user_id stays empty and
				// com_level holds the level instead.
				url = "mode=set&tesu="+ m_ObjKifu.GetKifuMax() + "&teban="+ m_ObjKifu.GetTebanData() + "&teai="+ m_ObjKifu.GetTeaiData() + "&result="+ m_ObjKifu.GetResultData() + "&kifu="+ addData + "&e_user_id=" +
						userId + "&e_type=" + type + "&view_mode=" + view_mode + "&com_level=" + com_level;
				LogUtil.warning("url = ", url);
			}

			// Result 1 is success, 2 goes to 85 (shows m_ErrMessage), 3 goes to 80 (communication
			// error and retry prompt), and 4 goes to 81. Any other value keeps substate 5, so the
			// request is polled again next frame.
			int ret = GetConnectResult(url, 16);
			if (ret == 1) {
				Main._pmain.DialogDismissAll();

				// With no consent request the kifu is marked opened (1) and the flow goes to 6.
				// Otherwise the first reply field decides it: 0 marks it opened and goes to 8, and
				// anything else marks it pending (2) and goes to 7.
				if( m_nConsent == 0 ){
					int num;
					if( m_nKifuPosNow == 0 ){
						num = 0;
					}else{
						num = m_nKifuCursor;
					}
					num += m_nPage * 8;

					m_ObjKifu.SetKifuOpend(num, 1);
					m_nSubState ++;
				} else {
					if( Main.parseInt(m_Buf[0]) == 0 ){
						int num;
						if( m_nKifuPosNow == 0 ){
							num = 0;
						}else{
							num = m_nKifuCursor;
						}
						num += m_nPage * 8;

						m_ObjKifu.SetKifuOpend(num, 1);
						m_nSubState = 8;
					} else {
						int num;
						if( m_nKifuPosNow == 0 ){
							num = 0;
						}else{
							num = m_nKifuCursor;
						}
						num += m_nPage * 8;

						m_ObjKifu.SetKifuOpend(num, 2);
						m_nSubState += 2;
					}
				}

				// Runs for every successful upload, after the slot flag is set, so the kifu store
				// and the global "already published" flag are persisted together.
				m_ObjKifu.Save_Data();
				Main.sysDat.m_GameData.m_bKifuOpend = true;

				Save();

			} else if( ret == 2  ||  ret == 3 ){
				if( ret == 2 ){
					m_nSubState = 85;
				} else {
					m_nSubState = 80;
				}
			} else if( ret == 4 ){
				m_nSubState = 81;
			}

		} else if( m_nSubState == 6 ||  m_nSubState == 8 ){
			Main._pmain.m_Dialog.setItemCaption( 1,  "公開" );
			if( m_nSubState == 6 ){
				Main._pmain.m_Dialog.setItemCaption( 2,  "棋譜を公開しました。" );
			} else if( m_nSubState == 8 ){
				Main._pmain.m_Dialog.setItemCaption( 2,  "棋譜の公開を申請した相手が無料体験中です。\n対局者名を「無料体験」として公開しました。" );
			}
			Main._pmain.m_Dialog.setItemCaption( 8,  "OK" );
			Main._pmain.m_Dialog.doShowDialog( 1 );

			Main.m_bKeyDown = false;

			m_nSubState = 106;

		} else if( m_nSubState == 106 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() ){
				m_nState = 1;
			}

		} else if( m_nSubState == 7 ){
			Main._pmain.m_Dialog.setItemCaption( 1,  "申請" );
			Main._pmain.m_Dialog.setItemCaption( 2,  "申請しました。\n承認されるまで棋譜は無記名で公開されます。\n48時間以内に返答が無い場合は自動で申請を取り下げます。" );
			Main._pmain.m_Dialog.setItemCaption( 8,  "OK" );
			Main._pmain.m_Dialog.doShowDialog( 1 );

			Main.m_bKeyDown = false;

			m_nSubState = 107;

		} else if( m_nSubState == 107 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() ){
				m_nState = 1;
			}

		} else if( m_nSubState == 80 ){
			Main._pmain.DialogDismissAll();
			m_nSubState = 800;

		} else if( m_nSubState == 81 ){
			Main._pmain.DialogDismissAll();
			m_nSubState = 810;

		} else if( m_nSubState == 82  ){
			Main._pmain.DialogDismissAll();
			m_nSubState = 820;

		} else if( m_nSubState == 85 ){
			Main._pmain.DialogDismissAll();
			m_nSubState = 850;

		} else if( m_nSubState == 90 ){
			if( GetWindowCursor( 0 ) ){
				m_nState = 1;
			}

		} else if( m_nSubState == 95 ){
			if( GetWindowCursor( 0 ) ){
				m_nState = 1;
			}

		} else if( m_nSubState == 800 ){
			Main.errorCode = "AE038";
			Main._pmain.m_Dialog.setItemCaption( 2,  "通信エラーです。\n制限設定/電波状況などを確認してください。\n" + Main.errorCode);
			Main._pmain.m_Dialog.setItemCaption( 8,  "OK" );
			Main._pmain.m_Dialog.doShowDialog( 1 );

			Main.m_bKeyDown = false;

			m_nSubState = 801;

		} else if( m_nSubState == 801 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() ){
				m_nSubState = 82;
			}

		} else if( m_nSubState == 820 ){
			Main._pmain.m_Dialog.setItemCaption( 2,  "通信をリトライしますか？" );
			Main._pmain.m_Dialog.setItemCaption( 8,  "はい" );
			Main._pmain.m_Dialog.setItemCaption( 32,  "いいえ" );
			Main._pmain.m_Dialog.doShowDialog( 1 );

			Main.m_bKeyDown = false;

			m_nSubState = 821;

		} else if( m_nSubState == 821 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 ){
				// A retry restarts at the overwrite check, not at the send, so the published flag
				// is checked again.
				m_nSubState = 2;
			}

			if( Main._pmain.m_Dialog.getStdButtonIndex() == -2 ||  Main._pmain.m_Dialog.IsCanceled() ){
				m_nState = 1;
			}

		} else if( m_nSubState == 850 ){
			Main._pmain.m_Dialog.setItemCaption( 2,  m_ErrMessage );
			Main._pmain.m_Dialog.setItemCaption( 8,  "OK" );
			Main._pmain.m_Dialog.doShowDialog( 1 );
			Main.m_bKeyDown = false;
			m_nSubState = 851;

		} else if( m_nSubState == 851 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() ){
				m_nState = 1;
			}
		}
	}


	/**
	 * Loads one page of up to 8 list entries into slots 0-7 of m_pMenuKifuList. The end index is
	 * clamped to 16, so page 1 reads entries 8-15. Existing non-null entries are blanked first, so
	 * a shorter page does not show stale text.
	 */
	void	GetSaveKifuList()
	{
		int p = 0;
		int S = m_nPage * 8 + p;
		int E = S + 8;
		if( E > 16 ){
			E = 16;
		}

		for(int i=0;i<16 ;i++){
			if(m_pMenuKifuList[i]!=null){
				m_pMenuKifuList[i] = "";
			}
		}
		//1ページ分(最大8個)の棋譜リストを読み込む
		for(int i=S;i<E;i++){
			m_pMenuKifuList[i-S] = new String(m_ObjKifu.GetKifuList(i));
		}
	}
	/**
	 * Ranking menu state machine. m_nState 10 asks for connection confirmation only when
	 * m_bConnectCheck is set. States 1-7 animate the three-item menu in, take input and animate it
	 * out, then hand over to scene task 18, 19 or 20, or return to 1 on cancel.
	 */
	void	TaskMenu_Ranking()
	{
	LogUtil.warning("TaskMenu","*****RANKING***");
		if( m_nState == 0 ){
			m_nMenuTop_y = -18;
			m_nCursor = m_nOnlineCursor;
			m_nConnectAni.Set( 0 );

			Reset_Marquee();

			m_nRankState = 0;

			if( m_bConnectCheck == true ){
				m_nState = 10;
			} else {
				m_nState++;
			}
		}

		if( m_nState == 10 ){	//接続確認の選択
			if( GetWindowCursor(1) ){
				if( m_nWinSel == 0 ){
					m_nState++;
				} else {
					m_nOnlineCursor = 0;
					m_nSceneTask = 1;
				}
			}
		}

		if( m_nState == 11 ){
			int ret = GetAllRankData();
			if(ret == 1){
				// m_nGetTitle == -1 skips the title window in state 12 and goes straight to the
				// menu.
				if( m_nGetTitle != -1 ){
					m_nState++;
				} else {
					m_nState = 1;
				}
			} else if( ret == 4 ){
				m_nState = 81;

			} else if( ret == 2  || ret == 3 ){
				if( ret == 2 ){
					m_nState = 85;
				} else {
					m_nState = 80;
				}
			}
		}

		if( m_nState == 12 ){
			if( GetWindowCursor( 0 ) ){
				m_nState = 1;
			}
		}

		if( m_nState == 1 ){
			if (MoveTop(79,5)) {
				m_nState ++;
			}
		}
		if (m_nState == 2) {
			// m_bMenuBack selects the menu slide-in variant: 0 uses mode 0 and 1 uses mode 2
			// (returning from a sub-ranking). Any other value skips the animation. It is set back
			// to 0 after use.
			if( m_bMenuBack == 0 ){
				if (MoveMenu(m_nRankMenu, 3, 0)) {
					m_nState ++;
				}
			} else
			if( m_bMenuBack == 1 ){
				if( MoveMenu( m_nRankMenu, 3, 2 ) ){
					m_bMenuBack = 0;
					m_nState++;
				}
			} else {
				m_bMenuBack = 0;
				m_nState++;
			}
		}
		if (m_nState == 3) {
			if (BsKey.isTrg(8192)) {
				// Cursor wraps within the three ranking entries 0-2 in both directions.
				m_nCursor --;
				if( m_nCursor < 0 ){
					m_nCursor = 2;
				}
				Main._pmain.PlaySound(9);
				Reset_Marquee();
			} else if (BsKey.isTrg(32768)) {
				m_nCursor ++;
				if( m_nCursor > 2 ){
					m_nCursor = 0;
				}
				Main._pmain.PlaySound(9);
				Reset_Marquee();
			} else if (BsKey.isTrg(65536)) {
				m_nWinSel = m_nCursor;
				Main._pmain.PlaySound(10);
				m_nState++;

			} else if ( BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144) ) {
				m_nWinSel = -1;
				Main._pmain.PlaySound(11);
				m_nState++;
			} else if ( BsKey.isTrg(131072) ) {
				SoftKey1();
			}
		}
		if (m_nState == 4) {
			// A selection plays 9 frames of animation before the menu slides out. A cancel (-1)
			// skips it.
			if (m_nWinSel != -1) {
				m_nAniCnt++;
				if( m_nAniCnt > 8 ){
					m_nAniCnt = 0;
					m_nState++;
				}
			} else {
				m_nState++;
			}
		}
		if (m_nState == 5) {
			if (m_nWinSel != -1) {
				if (MoveMenu(m_nRankMenu, 3, 1)) {
					m_nState ++;
				}
			} else {
				if (MoveMenu(m_nRankMenu, 3, 3)) {
					m_nState ++;
				}
			}
		}
		if (m_nState == 6) {
			if (m_nWinSel != -1) {
				m_nState ++;
			} else {
				if (MoveTop(79,4)) {
					m_nState ++;
				}
			}
		}

		if (m_nState == 7) {
			m_nOnlineCursor = m_nCursor;
			m_nCursor = 0;
			m_bConnectCheck = false;

			if( m_nWinSel == 0 ){
				m_nSceneTask = 18;
				m_bMenuBack = 0x01;

			} else
			if( m_nWinSel == 1 ){
				m_nSceneTask = 19;
				m_bMenuBack = 0x01;

			} else
			if( m_nWinSel == 2 ){
				m_nSceneTask = 20;
				m_bMenuBack = 0x01;

			} else {
				m_nOnlineCursor = 0;
				m_nSceneTask = 1;
			}
		}
		if ( m_nState == 80 ) {
			//指定されたエラーコードで通信エラーを表示
			Main.errorCode = "AE039";
			if( GetWindowCursor( 0 ) ){
				m_nState = 82;
			}
		}
		if ( m_nState == 81 ) {
			if( GetWindowCursor( 0, 2 ) ){
				m_nSceneTask = 1;
			}
		}
		if( m_nState == 82 ){	//リトライの選択
			if( GetWindowCursor(1) ){
				if( m_nWinSel == 0 ){
					m_nState = 11;
				} else {
					m_nSceneTask = 1;
				}
			}
		}
		if( m_nState == 85 ){
			if( GetWindowCursor( 0 ) ){
				m_nSceneTask = 1;
			}
		}

		if( m_nState == 90 ){
			if( GetWindowCursor( 0 ) ){
				m_nSceneTask = 1;
			}
		} else
		if( m_nState == 95 ){
			if( GetWindowCursor( 0 ) ){
				m_nSceneTask = 1;
			}
		}

	}

	void	Rank_Online()
	{
		if( m_nState == 0 ){
			m_nState = 3;
		}
		if( m_nState == 3 ){
			if( GetWindowCursor( 0 ) ){
				m_nSceneTask = 7;
			}
		}

	}
	void	Rank_Single()
	{
		Rank_Online();
	}

	void	Rank_Cup()
	{
		if( m_nState == 0 ){
			m_nState = 3;
		}
		if( m_nState == 3 ){
			if( Set_Fade( 1, 5.0f ) ){
				m_nState++;
			}
		}

		if( m_nState == 4 ){
			int p = 0;

			// When both cup flags are set, the window cursor starts on item 1 instead of 0.
			if( m_bCupCursor[0] == true  &&  m_bCupCursor[1] == true ){
				p++;
			}

			if( GetWindowCursor( p, 30 ) ){
				if( m_nWinSel == 0 ){
					if( m_nCupCnt > 0 ){
						if( m_bCupCursor[0] == false  &&  m_bCupCursor[1] == false ){
							m_nSceneTask = 7;
						} else
						if( m_bCupCursor[0] == true ){
							m_nState = 10;
						} else {
							m_nState = 20;
						}

					} else {
						m_nSceneTask = 7;
					}
				} else
				if( m_nWinSel == 1 ){
					m_nState = 20;
				} else {
					m_nSceneTask = 7;
				}
			}
		}

		if( m_nState == 10 ){
			m_nRankPage = 0;
			m_pWindow.SetParam( ( Main.sysDat.SCREEN_CENTER_X + 4 ),
							( ( Main.sysDat.SCREEN_CENTER_Y + 400 - 164 ) >> 1 ) - 20,
							0,
							204 );
			m_nState++;
		}
		if( m_nState == 11 ){
			if( m_pWindow.OpenWindow() ){
				m_nState++;
			}
		}
		if( m_nState == 12 ){
			if( BsKey.isTrg(8192) ){
				if( m_nRankPage > 0 ){
					m_nRankPage--;
					Main._pmain.PlaySound(9);
				}
			} else
			if( BsKey.isTrg(32768) ){
				// Each page shows two cups, so the last page index is m_nCupCnt/2 - 1. With an odd
				// count the last cup cannot be reached, and with fewer than 2 cups paging never
				// advances.
				if( m_nRankPage < ( m_nCupCnt/2 )-1 ){
					m_nRankPage++;
					Main._pmain.PlaySound(9);
				}
			} else
			if( BsKey.isTrg( 65536 ) || BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144) ){
				m_nState++;
			} else
			if( BsKey.isTrg(131072) ){
				SoftKey1();
			}
		}
		if( m_nState == 13 ){
			if( m_pWindow.CloseWindow() ){
				m_nState = 3;
			}
		}
		if( m_nState == 20 ){
			if( Set_Fade( 0, 5.0f ) ){
				m_nState++;
			}

		} else
		if( m_nState == 21 ){
			if( Set_Fade( 1, 5.0f ) ){
				m_nState++;
			}
		}
		if( m_nState == 22 ){
			if( BsKey.isTrg( 65536 ) || BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144) ){
				m_nState = 23;
				// After the fade, the cursor is moved to item 1 only when the first cup flag is
				// set.
				if( m_bCupCursor[0] == true ){
					m_nCursor = 1;
				}
			} else
			if( BsKey.isTrg(131072) ){
				SoftKey1();
			}
		}
		if( m_nState == 23 ){
			if( Set_Fade( 0, 5.0f ) ){
				m_nState = 3;
			}
		}
	}


	String	GetUidParamForUrl()
	{
		String s = new String();
		String strUID = BsTableGamesAuth3.get().getUID();
		// Produces "?uid=<UID>&" so that further query parameters can be appended directly.
		s = "?uid=" + strUID + "&";

		return s;
	}

	void	OnGetOnlineNormalRankingData()
	{
		// Copies the first 12 reply fields as they are. m_Buf must hold at least 12 entries.
		for(int i = 0; i < 12;i++){
			m_OnRankInfo[i] = m_Buf[i];
		}
		Main._pmain.m_bGotOnlineRanking = true;
	}
	void	OnGetOfflineRankingData()
	{
		for(int i = 0; i < 12;i++){
			m_OffRankInfo[i] = m_Buf[i];
		}
		Main._pmain.m_bGotOfflineRanking = true;
	}

	String[] m_OnRankInfo = new String[12];
	String[] m_OffRankInfo = new String[12];

	int m_nRankState = 0;
}
