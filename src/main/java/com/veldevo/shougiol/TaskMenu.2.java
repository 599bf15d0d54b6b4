package com.veldevo.shougiol;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Menu task; KeyEvent only sets flags and state numbers here, and the scene loops read them to run
 * the matching step.
 */
public class TaskMenu extends BaseTaskObj {
	boolean         m_bSearchTable;
	boolean         m_bStopCall;
	int             m_nOnlineSel;
	int             m_nSubMenuState;
	boolean         m_bMMOConnectCancel = false;
	private int     m_nOnlineSceneState = 0;

    /* -------------------------------------------------------- */
	//	Activityから各種キーの入力があった場合の処理
	/* -------------------------------------------------------- */
	@Override
	void KeyEvent(int nKeyCode, KeyEvent keyEvent) { 
		switch (nKeyCode) {
		//　メニューキーが押された場合
		case KeyEvent.KEYCODE_MENU:
			switch (m_nSceneTask) {
			case 9:
				if (m_nState == 4) {
					// The options menu type depends on whether the table search view is open: 6
					// with it, 5 without.
					if (!m_bSearchTable) {
						Main.getApp().m_nMenuType = 5;
						((Activity) Main.sysDat.m_Context).openOptionsMenu();
					} else {
						Main.getApp().m_nMenuType = 6;
						((Activity) Main.sysDat.m_Context).openOptionsMenu();
					}
				}
				break;
			case 23:
				if (m_nState == 4) {
					Main.getApp().m_nMenuType = 11;
					((Activity) Main.sysDat.m_Context).openOptionsMenu();
				}
				break;
			// Every scene other than 9 and 23 opens the type 1 menu, whatever its state.
			default:
				Main.getApp().m_nMenuType = 1;
				((Activity) Main.sysDat.m_Context).openOptionsMenu();
				break;
			}
			break;

		//　もどるキーが押された場合
		case KeyEvent.KEYCODE_BACK:
			Main.m_bKeyDown = true;
	    	//スケールに戻すフラグを立てる
	    	Main.m_bReturnScaleByKey = true;

			//スケーリングしてる場合はスケーリングの終了を優先する
			if (!(Main.m_ScaleRatio > 1.0f)) {
				// A pending connect in GP state 1 or 12 takes priority: back cancels it and no
				// scene-specific handling runs.
				if (m_nGPState == 1 || m_nGPState == 12) {
					LogUtil.warning("GP CANCEL", "**********************");
					Main._pmain.m_bCancelConnect = true;
				} else {

			switch (m_nSceneTask) {

			case 1:
				switch(m_nState){
				case 2:
					if(Main.m_bKeyBack == false)
						Main.m_bKeyBack = true;
					break;
				case 102:
					LogUtil.warning("case 102", "********************************");
					if (m_nGPState == 1) {
						LogUtil.warning("case 102", "********************************");
						Main._pmain.m_bCancelConnect = true;
					}
					break;
				case 302:
					m_nState = 303;
					break;
				case 2102:
					ShopView.get().setTaskState(ShopView.TaskState.EXITFADEOUT);
					break;
				}
				break;
				
			case 2:
				switch(m_nState) {
				//	キャンセル
				case 3:
					// -1 marks the choice as cancelled rather than a real selection, and the state
					// advance lets the scene act on it.
					m_nOnlineSel = -1;
					m_nState++;
					break;
				case 22:
					m_bMMOConnectCancel = true;
					Main.sysDat.m_bOnline = false;
					if(m_nSubState == 2) {
						//	キャンセル
						m_nWinSel = -1;
						m_nSubState = 3;
					}
					break;
				case 30:
					m_bMMOConnectCancel = true;
					Main.sysDat.m_bOnline = false;
					break;
				case 40:
					// Only sub states 0, 1 and 6 allow the connect to be cancelled; in any other
					// sub state back does nothing.
					if(m_nSubState != 0 && m_nSubState != 1 && m_nSubState != 6) {
					}
					else
						Main._pmain.m_bCancelConnect = true;
					break;
				case 400:
					m_bMMOConnectCancel = true;
					Main.sysDat.m_bOnline = false;
					break;
				}
				break;

			case 3:
				//	キャンセル
				if(m_nState == 4) {
					m_nWinSel = -1;
					m_nState++;
				}
				break;

			case 6:
				if(m_nState == 1 && m_nSubMenuState == 3) {
					m_nWinSel = -1;
					m_nSubMenuState++;
				}
				break;
				
			case 8:
				if (m_nState == 2 || m_nState == 7 || m_nState == 8 || m_nState == 11) {
		            Main._pmain.m_bCancelConnect = true;
		            Main.sysDat.m_bOnline = false;
				} else if (m_nState == 10) {
					// In sub state 0x34 a dialog is open, so back closes it with a cancelled
					// choice instead of dropping the connection.
					if (m_nSubState == 0x34) {
						m_nWinSel = -1;
		                m_nSubState = 0x35;
					} else {
		                Main.sysDat.m_bOnline = false;
						Main._pmain.m_bCancelConnect = true;
					}
				}
				break;

			case 9:
				switch(m_nState){
				case 4:
					//	キャンセル
					m_bStopCall = true;
					m_nState = 5;
					break;
				case 20:
					if(m_nSubState == 2 ||
							m_nSubState == 13) {
						m_nWinSel = -1;
						m_nSubState++;
					}
					break;
				case 30:
					if(m_nSubState == 2 ) {
						m_nWinSel = -1;
						m_nSubState++;
					}
					break;
				case 60:
					if(m_nSubState == 101) {
						m_nSubState = 1;
						m_nWinSel = -1;
					} else if(m_nSubState == 2) {
						Main.sysDat.m_bScreenTouchUp = true;
					}
					break;
				}
				break;
				
			case 11:
				if (m_nState == 11) {
					m_nWinSel = -1;
					m_nState = 12;
				} else if (m_nState == 20 || m_nState == 40) {
					// In online scene state 3000 back moves to scene 6; otherwise the scene
					// restarts from state 0.
					if (m_nOnlineSceneState == 3000) {
		                m_nSceneTask = 6;
		            } else {
		            	m_nState = 0;
		            }
				} else if (m_nState == 22 || m_nState == 42) {
					Main.sysDat.m_bScreenTouchUp = true;
				}
				break;
				
			case 21:
				if (m_nState == 1) {
	                m_nState = 21;
	            } 
				break;

			case 23:
				if (m_nState == 2 || m_nState == 50 || m_nState == 51 || m_nState == 51) {
					Main._pmain.m_bCancelConnect = true;
				}
				if (m_nState == 4) {
					m_nState = 1000;
				}
				break;
				
			case 25:
				if (m_nState == 2) {
					m_nWinSel = -1;
					m_nState = 3;
				}
				break;
						
			default:	
				break;
				}
				}
			}
			break;
		
		}
	}	
}
