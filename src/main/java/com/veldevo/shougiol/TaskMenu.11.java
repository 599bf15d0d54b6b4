package com.veldevo.shougiol;

import android.app.AlertDialog;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsSoundManager;

public class TaskMenu extends BaseTaskObj {
	/**
	 * Static and starting at -100, so the first call always logs, and the log fires only on frames
	 * where m_nState differs from the last logged value.
	 */
	private static int cachedState = -100;
	private static TABLEDATA audienceSelectTableData = null;
	private static boolean processingGetAudienceData = false;
	boolean m_bSearchTable;
	boolean m_bStopCall;
	boolean m_bSuspend;
	boolean m_bUpdated;
	int m_nDispTablePage;
	int m_nRoomCursor;
	int m_nRoomPage;
	int m_nRoomPagePrev;
	int m_nUpTableCursor;
	TABLEDATA[] m_TableData = null;
	TABLEDATA[] m_SortTableData = null;
	int[] m_SortTableDataPrev_status = new int[5];
	int[] m_SortTableDataPrev_ID = new int[5];
	int m_nTouch_OLlobby_mask = -1;
	int m_nTouch_OLlobby = -1;
	boolean m_bMoveRoomTable = false;
	boolean m_bFlingRoomTable = false;
	int m_nRoomTableX = 0;
	int m_nRoomTableFlingDir = 0;

	void OnlineMenu_Room()
	{
		if (cachedState != m_nState) {
			LogUtil.debug("","TaskMenu.h OnlineMenu_Room maybe prevState="+cachedState+", currentState="+m_nState);
			cachedState = m_nState;
		}
		Online cOnline = Main.sysDat.m_Online;

		Main.mmoData.Update();

		UpdateRoomFont();

		// While suspended, nothing else runs; the reset to state 85 waits for the frame on which
		// Set_Fade returns true.
		if (m_bSuspend) {
			if (Set_Fade(1, 5.0F)) {
				ResetSocketWindow();
				m_nWinState = 0;
				m_bSuspend = false;
				m_nConState = 0;
				m_nState = 85;
				Main.mmoData.DeleteNode();
				Main.mmoData.SetInterrupt(0);
				Main.sysDat.m_bWaitCpu = false;
				m_nOldWarnState = 0;
			}
			return;
		}

		// m_bFlightMode is set below so this branch runs once per loss; state 5 clears it again
		// when leaving the room.
		if (Main.getApp().isNetError() && m_nState != 85 && !m_bFlightMode){
			// The line was lost: stop the socket and go to the disconnect state.
			ResetSocketWindow();
			m_nWinState = 0;
			m_bSuspend = false;
			m_nConState = 0;
			m_nState = 85;
			Main.mmoData.DeleteNode();
			Main.mmoData.SetInterrupt(0);
			Main.sysDat.m_bWaitCpu = false;
			m_nOldWarnState = 0;
			m_bFlightMode = true;
			Main._pmain.m_Dialog.dismiss();
			Main._pmain.DialogDismissAll();
			return;
		}

		// Only in scene task 9, state 20 with sub-state 30, 31 or 33 is reported to
		// Online_Interrupt as another match running.
		boolean otherMatchRunning = false;
		if(m_nSceneTask == 9){
			if(m_nState == 20
			   && (m_nSubState == 30
			       || m_nSubState == 31
			       || m_nSubState == 33 ))
			{
				otherMatchRunning = true;
			}
		}

		Online_Interrupt(otherMatchRunning);
		// The whole condition holds only when GetInterrupt() is 1. In that case the rest of the
		// frame is skipped while m_FadeAlpha is 0.
		if (((Main.mmoData.GetInterrupt() != 0 && Main.mmoData.GetInterrupt() != 3) || m_nOldWarnState != 0)
				&& Main.mmoData.GetInterrupt() == 1) {
			if (Main.sysDat.m_FadeAlpha == 0) {
				LogUtil.warning("MyMmoData.GetInterrupt() == INTERRUPT_MATCH1", "******************************");
				return;
			}
			LogUtil.warning("MyMmoData.GetInterrupt() == INTERRUPT_MATCH2", "******************************");
		}

		// Runs before input handling. If every table has status 0 or 1, the lobby leaves for state
		// 400 this frame. The loop walks the full array, so every entry must be non-null.
		if(m_nState == 4){
			// Is any table in a state other than 0 or 1?
			boolean flag = false;
			for (int zz=0; zz<m_SortTableData.length; zz++){
				if (m_SortTableData[zz].status != 0 && m_SortTableData[zz].status != 1) {
					flag = true;
					break;
				}
			}

			if(flag == false) {
				m_nState = 400;
				m_nSubState = 0;
			}
		}

		if(m_nState == 400){

			if(m_nSubState == 0) {
				// Message dialog that closes itself after a fixed time
				Main.m_Handler.post(new Runnable(){
					@Override
					public void run()
					{
						final AlertDialog finalDialog = new AlertDialog.Builder(Main.sysDat.m_Context)
								.setMessage("\u73FE\u5728\u3001\u5BFE\u5C40\u304C\u884C\u308F\u308C\u3066\u3044\u307E\u305B\u3093\u3002")
								.setCancelable(false)
								.create();
						finalDialog.show();

						Main.m_Handler.postDelayed(new Runnable(){
							@Override
							public void run()
							{
								finalDialog.dismiss();
								m_nState = 5;
							}
						}, 3000L);
					}
				});

				// Set at once so the dialog is posted only once. Sub-state 1 then returns every
				// frame until the delayed runnable sets state 5.
				m_nSubState = 1;
			}
			if(m_nSubState == 1) {
				// waits until the delayed runnable changes the state
			}
			return;
		}

		if(m_nState == 0) {
			String strName;
			int nLen;
			processingGetAudienceData = false;

			CB_Set();

			// digits
			for (int cou=0; cou<11; cou++){
				Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[cou+36].str, Main._pmain.TextureFontInfo[cou+36].x, Main._pmain.TextureFontInfo[cou+36].y, 22, 255, 255, 255, true);
			}
			Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[47].str, Main._pmain.TextureFontInfo[47].x, Main._pmain.TextureFontInfo[47].y, 22, 255, 0, 0, true);
			for (int cou=0; cou<19; cou++){
				m_nSysFontTextureWidth[cou+48] = Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[cou+48].str, Main._pmain.TextureFontInfo[cou+48].x, Main._pmain.TextureFontInfo[cou+48].y, 22, 255, 255, 255, true);
			}
			// status
			for (int cou=0; cou<5; cou++){
				Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[cou+72].str, Main._pmain.TextureFontInfo[cou+72].x, Main._pmain.TextureFontInfo[cou+72].y, 22, 255, 255, 255, true);
			}
			// player names of each table
			String tableName;
			for (int cou=0; cou<5; cou++){
				if (m_SortTableData[cou].status == 1){
					nLen = 0;
					if (m_SortTableData[cou].ID == Main.mmoData.playerInfo[0].m_nPlayerId) {
						// Counts every non-zero byte of the 32, not the bytes up to the first
						// zero, so names must be zero-padded only at the end.
						for (int i=0; i<32; i++) {
							if (Main.sysDat.m_PlayerData[0].szName[i] != 0)     nLen++;
						}
						strName = new String(Main.sysDat.m_PlayerData[0].szName, 0, nLen);
					}else {
						for (int i=0; i<32; i++) {
							if (m_SortTableData[cou].user[0].name[i] != 0)     nLen++;
						}
						strName = new String(m_SortTableData[cou].user[0].name, 0, nLen);
					}
					nLen = 0;
					for (int i=0; i<32; i++) {
						if (m_SortTableData[cou].user[1].name[i] != 0)     nLen++;
					}
					// An empty name falls back to a fixed placeholder so the label is never blank.
					if (strName.equals("")) {
						strName = "名無しさん";
					}
					// Each of the 5 visible rows owns font slots 84+row*2 and 84+row*2+1. For
					// example, row 3 uses slots 90 and 91.
					m_nSysFontTextureWidth[84+cou*2] = Main.m_imageFont.setSubImage(strName, Main._pmain.TextureFontInfo[84+cou*2].x, Main._pmain.TextureFontInfo[84+cou*2].y, 22, 255, 255, 255, true);
				} else if (m_SortTableData[cou].status == 2) {
					nLen = 0;
					for (int i=0; i<32; i++) {
						if (m_SortTableData[cou].user[0].name[i] != 0)     nLen++;
					}
					tableName = new String(m_SortTableData[cou].user[0].name, 0, nLen);
					if (tableName.equals("")) {
						tableName = "名無しさん";
					}
					m_nSysFontTextureWidth[84+cou*2] = Main.m_imageFont.setSubImage(tableName, Main._pmain.TextureFontInfo[84+cou*2].x, Main._pmain.TextureFontInfo[84+cou*2].y, 22, 255, 255, 255, true);
					nLen = 0;
					for (int i=0; i<32; i++) {
						if (m_SortTableData[cou].user[1].name[i] != 0)     nLen++;
					}
					tableName = new String(m_SortTableData[cou].user[1].name, 0, nLen);
					if (tableName.equals("")) {
						tableName = "名無しさん";
					}
					m_nSysFontTextureWidth[84+cou*2+1] = Main.m_imageFont.setSubImage(tableName, Main._pmain.TextureFontInfo[84+cou*2+1].x, Main._pmain.TextureFontInfo[84+cou*2+1].y, 22, 255, 255, 255, true);
				}
				// The status and ID drawn for each visible row are kept so later frames can
				// compare them against fresh table data.
				m_SortTableDataPrev_status[cou] = m_SortTableData[cou].status;
				m_SortTableDataPrev_ID[cou]     = m_SortTableData[cou].ID;
				m_nRoomPagePrev = m_nRoomPage;
			}

			m_nState = 100;
			LogUtil.debug("","TaskMenu.h OnlineMenu_Room() initialize finished in state == 0. move to state = 100.");
		}

		// On the frame the fade reports done, m_bUpdated keeps the task in state 100 until it
		// clears.
		if (m_nState == 100 && Set_Fade(1, 5.0F)) {
			if(m_bUpdated) {
				LogUtil.debug("","TaskMenu.h OnlineMenu_Room() waiting updated finished in state == 100.");
				return;
			}
			m_nWinSel = 0;
			m_nUpTableCursor = 0;
			m_bStopCall = false;
			CB_SetTimer(50);
			m_nState = 4;
			m_nTouch_OLlobby = -1;
			LogUtil.debug("","TaskMenu.h OnlineMenu_Room() fade finished in state == 100. move to state = 4 for select table.");
		}

		if (m_nState == 4) {
			// table selection in the lobby
			if(BsKey.isTrg(8192))
			{
				m_nRoomCursor--;
				// The cursor wraps within the 5 rows of a page, 0 to 4.
				if(m_nRoomCursor < 0) m_nRoomCursor = 4;
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(32768))
			{
				m_nRoomCursor++;
				if(m_nRoomCursor > 4) m_nRoomCursor = 0;
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(4096))
			{
				m_nRoomPage--;
				// Pages wrap over m_nDispTablePage.
				if(m_nRoomPage < 0) m_nRoomPage = m_nDispTablePage-1;
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(16384))
			{
				m_nRoomPage++;
				if(m_nRoomPage > m_nDispTablePage-1) m_nRoomPage = 0;
				Main._pmain.PlaySound(9);
			}
			else if(m_nTouch_OLlobby != -1) {
				m_nRoomCursor = m_nTouch_OLlobby;

				m_nTouch_OLlobby = -1;
				m_nTouch_OLlobby_mask = -1;
				m_bStopCall = true;
				// Absolute table index from page and row. For example, page 2, row 3 gives 2*5+3 =
				// 13.
				m_nWinSel = m_nRoomPage *5 +m_nRoomCursor;

				// Only statuses 2, 5 and 6 open the viewing flow in state 60. Other tables just
				// play the sound and stay in state 4.
				if ((m_SortTableData[m_nWinSel].status == 2) || (m_SortTableData[m_nWinSel].status == 5) || (m_SortTableData[m_nWinSel].status == 6)) {
					audienceSelectTableData = new TABLEDATA();
					audienceSelectTableData.Copy(m_SortTableData[m_nWinSel]);
					m_nState = 60;
				}
				BsSoundManager.play(Main.m_se[0], 0, false);
			}
			else if (BsKey.isTrg(131072)) {
				SoftKey1();
			}
			else if (BsKey.isTrg(262144)) {
				m_bStopCall = true;
				m_nState = 6;
			}
			else if (Main.getApp().m_nMenuItemID != -1) {
				LogUtil.warning("suspend in!", "**********");
				m_bStopCall = true;
				m_nState = 6;
			}

			// page scrolling of the table list
			if (m_bFlingRoomTable) {
				if (m_nRoomTableFlingDir == -1) {
					m_nRoomTableX -= 30;
					if (m_nRoomTableX <= -480) {
						m_nRoomTableX = 0;
						m_bMoveRoomTable = false;
						m_nRoomPage++;
						if(m_nRoomPage > m_nDispTablePage-1) m_nRoomPage = 0;
						m_bFlingRoomTable = false;
						m_nRoomTableFlingDir = 0;
					}
				} else if (m_nRoomTableFlingDir == 1) {
					m_nRoomTableX += 30;
					if (m_nRoomTableX >= 480) {
						m_nRoomTableX = 0;
						m_bMoveRoomTable = false;
						m_nRoomPage--;
						if(m_nRoomPage < 0) m_nRoomPage = m_nDispTablePage-1;
						m_bFlingRoomTable = false;
						m_nRoomTableFlingDir = 0;
					}
				} else {
					m_bFlingRoomTable = false;
					m_bMoveRoomTable = true;
				}
			} else if (Math.abs(m_nRoomTableX) >= Main.sysDat.SCREEN_CENTER_X) {
				if (m_bMoveRoomTable) {
					if (m_nRoomTableX < 0) {
						m_nRoomTableX -= 30;
						if (m_nRoomTableX <= -480) {
							m_nRoomTableX = 0;
							m_bMoveRoomTable = false;
							m_nRoomPage++;
							if(m_nRoomPage > m_nDispTablePage-1) m_nRoomPage = 0;
						}
					} else {
						m_nRoomTableX += 30;
						if (m_nRoomTableX >= 480) {
							m_nRoomTableX = 0;
							m_bMoveRoomTable = false;
							m_nRoomPage--;
							if(m_nRoomPage < 0) m_nRoomPage = m_nDispTablePage-1;
						}
					}
				}
			} else if (m_bMoveRoomTable) {
				// snap back to the current page
				if (m_nRoomTableX > 0) {
					m_nRoomTableX -= 30;
					if (m_nRoomTableX <= 0) {
						m_nRoomTableX = 0;
						m_bMoveRoomTable = false;
					}
				} else {
					m_nRoomTableX += 30;
					if (m_nRoomTableX >= 0) {
						m_nRoomTableX = 0;
						m_bMoveRoomTable = false;
					}
				}
			}
		} else if (m_nState == 5) {
			// back to the online menu
			if (Set_Fade(0, 5.0F)) {
				CB_Cancel();
				Main.mmoData.RequestDisconnect();
				// Both arrays are cleared over 150 entries, so each must hold at least 150
				// elements.
				for (int q = 0; q < 150; q++) {
					m_TableData[q].ZeroMemory();
				}
				for (int q = 0; q < 150; q++) {
					m_SortTableData[q].ZeroMemory();
				}
				m_nSceneTask = 6;
				m_bFlightMode = false;
			}
		} else if (m_nState == 6) {
			// menu item selected
			if (m_bSearchTable) {
				// While searching, item 11 ends the search and goes back to the lobby fade. Item 9
				// is only consumed and keeps state 6.
				if (Main.getApp().m_nMenuItemID == 11) {
					Main.getApp().m_nMenuItemID = -1;
					m_bSearchTable = false;
					m_nState = 100;
				} else if (Main.getApp().m_nMenuItemID == 8) {
					Main.getApp().m_nMenuItemID = -1;
					m_nState = 30;
				} else if (Main.getApp().m_nMenuItemID == 9) {
					Main.getApp().m_nMenuItemID = -1;
				} else if (Main.getApp().m_nMenuItemID == 10) {
					Main.getApp().m_nMenuItemID = -1;
					m_nState = 5;
				}
			} else {
				if (Main.getApp().m_nMenuItemID == 8) {
					Main.getApp().m_nMenuItemID = -1;
					m_nState = 30;
				} else if (Main.getApp().m_nMenuItemID == 10) {
					Main.getApp().m_nMenuItemID = -1;
					m_nState = 5;
				} else if (Main.getApp().m_nMenuItemID == 9) {
					Main.getApp().m_nMenuItemID = -1;
				} else {
					Main.getApp().m_nMenuItemID = -1;
					m_nState = 100;
				}
				// Cleared once more so no item can be seen twice.
				Main.getApp().m_nMenuItemID = -1;
			}
		} else if (m_nState == 20) {
			MakeVsTable();
		} else if (m_nState == 30) {
			SearchTable();
		} else if (m_nState == 60) {
			VsAudience();
		} else if (m_nState == 80) {
			Main._pmain.DialogDismissAll();
			m_nState = 800;
		} else if (m_nState == 81) {
			Main._pmain.DialogDismissAll();
			m_nState = 810;
		} else if (m_nState == 82) {
			Main._pmain.DialogDismissAll();
			m_nState = 820;
		} else if (m_nState == 85) {
			// The code is set here and again in state 850, which also shows it in the message.
			Main.errorCode = "AE030";
			Main._pmain.DialogDismissAll();
			m_nState = 850;
		} else if (m_nState == 90) {
			// Both 90 and 95 wait for the window cursor and then leave through state 5.
			if (GetWindowCursor(0)) {
				m_nState = 5;
			}
		} else if (m_nState == 95 && GetWindowCursor(0)) {
			m_nState = 5;
		}

		// dialogs
		if (m_nState == 800) {
			Main._pmain.m_Dialog.setItemCaption(2,
					"\u30c6\u30fc\u30d6\u30eb\u60c5\u5831\u306e\u66f4\u65b0\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\n\u30e1\u30cb\u30e5\u30fc\u306b\u623b\u308a\u307e\u3059\u3002");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 801;
		}
		if (m_nState == 801
				&& (Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled())) {
			m_nState = 5;
		}
		if (m_nState == 810) {
			Main._pmain.m_Dialog.setItemCaption(2,
					"\u901a\u4fe1\u3092\u30ea\u30c8\u30e9\u30a4\u3057\u307e\u3059\u304b\uff1f");
			Main._pmain.m_Dialog.setItemCaption(8, "\u306f\u3044");
			Main._pmain.m_Dialog.setItemCaption(32, "\u3044\u3044\u3048");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 811;
		}
		if (m_nState == 811) {
			// A -1 answer retries through state 100. A -2 answer or a cancel leaves through state
			// 5.
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				m_nState = 100;
			}
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = 5;
			}
		}
		if (m_nState == 820) {
			Main._pmain.m_Dialog.setItemCaption(2,
					"\u30c6\u30fc\u30d6\u30eb\u306e\u66f4\u65b0\u3092\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u307e\u3057\u305f\u3002");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 821;
		}
		if (m_nState == 821
				&& (Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled())) {
			m_nState = 4;
		}
		if (m_nState == 850) {
			Main.errorCode = "AE030";
			Main._pmain.m_Dialog.setItemCaption(2,
					"\u901a\u4fe1\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n\u30e1\u30cb\u30e5\u30fc\u306b\u623b\u308a\u307e\u3059\u3002\n"
					+ Main.errorCode);
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 851;
		}
		if (m_nState == 851
				&& (Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled())) {
			m_nState = 5;
		}
	}
}
