package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.Point;

/**
 * Menu task for the kifu screens; m_nSubMenuState steps slide-in, input, first-time help,
 * slide-out and return.
 */
public class TaskMenu extends BaseTaskObj
{

	int m_nMenuTop_y;

	int m_nSubMenuState;
	int m_nTouch_kifumenu = -1;
	int m_nTouch_kifumenu_mask = -1;
	int m_bMenuBack;

	//---------------------------------------------------
	// メインメニュー
	boolean Sub_MenuMain(int menu_max,int menu_top,Point [] menu_p)
	{
		String str_temp=new String();	// 初回ヘルプ本文

		if(m_nSubMenuState==0){
			Reset_Marquee();

			m_nMenuTop_y = -18;
			m_nSubMenuState++;
		}

		if(m_nSubMenuState==1){
			if(MoveTop(menu_top,5)){
				m_nSubMenuState++;
			}
		}

		if(m_nSubMenuState==2){
			// m_bMenuBack 0 plays slide mode 0, 1 plays mode 2, any other value skips the slide;
			// all three leave it at 0.
			if(m_bMenuBack==0){
				if(MoveMenu(menu_p,menu_max,0))	m_nSubMenuState++;
			}
			else if(m_bMenuBack==1){
				if(MoveMenu(menu_p,menu_max,2))	{
					m_bMenuBack=0;
					m_nSubMenuState++;
				}
			}
			else
			{
				m_bMenuBack = 0;
				m_nSubMenuState++;
			}
		}

		if(m_nSubMenuState==3){
			if(BsKey.isTrg(8192)){
				m_nCursor --;
				// The cursor wraps, so with menu_max 4 going up from 0 lands on 3.
				if(m_nCursor<0) 	m_nCursor = menu_max-1;
				Reset_Marquee();
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(32768)){
				m_nCursor ++;
				if(m_nCursor > menu_max-1)	m_nCursor = 0;
				Reset_Marquee();
				Main._pmain.PlaySound(9);
			}
			else if(m_nTouch_kifumenu!=-1){
					m_nCursor = m_nTouch_kifumenu;
					m_nWinSel = m_nCursor;

	                // ＳＥ
	                BsSoundManager.play(Main.m_se[0], 0, false);

	                m_nSubMenuState=4;
			}
			else if(BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144)){
			    m_nWinSel = -1;		// 戻る
				Main._pmain.PlaySound(11);
                m_nSubMenuState++;
			}
			else if(BsKey.isTrg(131072)){
			    SoftKey1();
			}
		}

		if(m_nSubMenuState==4){
			if(m_nWinSel!=-1){
				if(++m_nAniCnt>8){
  					m_nAniCnt=0;
  					m_nSubMenuState=10;
				}
			}
			else{// 戻る
				m_nSubMenuState++;
			}
		}

		// State 10 falls through to 5 unless a help text for items 1 or 2 is still unseen, and
		// each text is marked seen so it shows once.
		if(m_nSubMenuState==10){
			m_nSubMenuState=5;
			switch(m_nWinSel) {
			case 1:
				if(!Main.sysDat.m_bFirstHelp[7]) {
					str_temp = Main.sysDat.m_Context.getString(R.string.firsthelp_mykifu);
					m_nSubMenuState=11;
					Main.sysDat.m_bFirstHelp[7]=true;
				}
				break;
			case 2:
				if(!Main.sysDat.m_bFirstHelp[9]) {
					str_temp = Main.sysDat.m_Context.getString(R.string.firsthelp_everyonekifu);
					m_nSubMenuState=11;
					Main.sysDat.m_bFirstHelp[9]=true;
				}
				break;
			case 0:
				break;
			}
		}

		if(m_nSubMenuState==11){
	 		Main._pmain.m_Dialog.setItemCaption( 1  , "初回ヘルプ");
			Main._pmain.m_Dialog.setItemCaption( 2  , str_temp);
			Main._pmain.m_Dialog.setItemCaption( 8  , "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown=false;
			m_nSubMenuState=12;
		}
		if(m_nSubMenuState==12){
			// Stays in 12 until the dialog reports no button index or is cancelled.
			if((Main._pmain.m_Dialog.getStdButtonIndex()==-1)||Main._pmain.m_Dialog.IsCanceled()) m_nSubMenuState=5;
		}

		if(m_nSubMenuState==5){
			if(m_nWinSel!=-1){
				if(MoveMenu(menu_p,menu_max,1))	{
					// Touch markers are cleared only after the slide-out, so a held touch cannot
					// reselect on the next entry.
					m_nTouch_kifumenu_mask	 = -1;
					m_nTouch_kifumenu = -1;
					Main.sysDat.m_bScreenTouch = false;
					m_nSubMenuState++;
				}
			}
			else{// 戻る
				if(MoveMenu(menu_p,menu_max,3))	m_nSubMenuState++;
			}
		}

		if(m_nSubMenuState==6){
			if(m_nWinSel!=-1){
				m_nSubMenuState=0;
				return true;
			}
			else{// 戻る
				if(MoveTop(menu_top,4)){
					m_nSubMenuState=0;
					return true;
				}
			}
		}

		return false;
	}
}
