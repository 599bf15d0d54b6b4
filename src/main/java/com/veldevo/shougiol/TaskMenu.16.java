package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsSoundManager;

public class TaskMenu extends BaseTaskObj
{
	int		m_nVslistCursor;
	int		m_nVslistPage;
	int		m_nVslistPattern;

	private int m_nOnlineSceneState = 0;

	int m_nVsListPosChoose = -1;

	/**
	 * Per-frame state machine for the friend/deny list screen; several state blocks can run in one
	 * call because each test sees the value the previous block set. Values 3/4/5/6 fetch lists,
	 * 20-26 handle friend entries and 40-46 deny entries, and 80+ handle errors. m_nVslistPattern
	 * (0 list load, 1 friend, 2 deny) decides where error and retry paths return.
	 */
	void OnlineMenu_Vslist() {
		if(m_nState == 0) {
			m_nVslistCursor	= 0;
			m_nVslistPage	= 0;
			m_nVslistPattern = 0;
			m_nVsListPosChoose = -1;
          	m_nState++;
		}
      	if(m_nState == 1) {
			// When both lists are already downloaded, loading is skipped and the menu opens at
			// state 7.
			if(Main.sysDat.m_DlVslist[0] && Main.sysDat.m_DlVslist[1]) {
          		m_nState = 7;
          	}else{
				m_nVslistPattern = 0;
          		m_nState++;
        	}
		}
      	if(m_nState == 2) {
			m_nState++;
		}
		if(m_nState == 100) {
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				m_nState = 3;
			}
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled()) {
				if (m_nOnlineSceneState == 3000) {
					m_nSceneTask = 6;
				}
				else {
					m_nSceneTask = 2;
				}
			}
		}
		// State 3 handles the friend list and state 5 the deny list. An already-downloaded list
		// skips its fetch by adding 2: 3 goes to 5 and 5 goes to 7. Otherwise the state advances
		// by one to the fetch step.
		if(m_nState == 3 || m_nState == 5) {
			VSLIST []v = null;
			boolean b = false;
			if(m_nState == 3) {
				b = Main.sysDat.m_DlVslist[0];
				v = Main.sysDat.m_FriendList;
			}else {
				b = Main.sysDat.m_DlVslist[1];
				v = Main.sysDat.m_DenyList;
			}
			if(b) {
				m_nState += 2;
			}else if(v == null) {
				v = MakeVslist(v);
				// Returning here leaves m_nState unchanged, so MakeVslist is tried again on the
				// next frame.
				if(v == null) {return;}
				if(m_nState == 3) Main.sysDat.m_FriendList = v;
				else Main.sysDat.m_DenyList = v;
				m_nState++;
			}
			else {
				m_nState++;
			}
		}
      	// Result 1 marks the list downloaded and advances: 4 goes to 5 (deny step) and 6 goes to 7
      	// (open menu). Result 2 shows the server message (85), 3 shows a comm error (80), and 4
      	// aborts (81). Any other value keeps polling unless the user cancelled.
      	if(m_nState == 4 || m_nState == 6) {
			m_pWindow.SetParam(-1000, -1000, 0, 16);
			int quote = 0;
			if(m_nState == 4) {
				String m_Url = "flg=friend";
				quote = GetConnectResult(m_Url, 11);
			}else {
				String m_Url = "flg=deny";
				quote = GetConnectResult(m_Url, 13);
			}
			if(quote == 1) {
				if(m_nState == 4) Main.sysDat.m_DlVslist[0] = true;
				else Main.sysDat.m_DlVslist[1] = true;
				m_nState++;
			}else if(quote == 2 || quote == 3){
            	if(quote == 2) m_nState = 85;
            	else m_nState = 80;
          	}else if(quote == 4) {
            	m_nState = 81;
          	}else {
				if(Main._pmain.m_bCancelConnect) {
					Main._pmain.m_bCancelConnect = false;
					m_nState = 81;
				}
			}
		}
      	if(m_nState == 7) {
			Main._pmain.DialogDismissAll();
          	m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y, 0, 280);
			m_nSysFontTextureWidth[98] = Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[98].str, Main._pmain.TextureFontInfo[98].x, Main._pmain.TextureFontInfo[98].y, 22, 255, 255, 255, true);
          	m_nSysFontTextureWidth[99] = Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[99].str, Main._pmain.TextureFontInfo[99].x, Main._pmain.TextureFontInfo[99].y, 22, 255, 255, 255, true);
          	m_nState = 10;
		}
      	if(m_nState == 10) {
			// In the 3000 scene state the choice window is skipped and the deny list opens
			// directly.
			if(m_nOnlineSceneState == 3000) {
				m_nState = 140;
			}
			else {
				if(m_pWindow.OpenWindow()){
					m_nState++;
				}
			}
		}
      	if(m_nState == 11) {
			// A touch on the main menu selects an entry; the touch and mask are cleared so the
			// same touch is not consumed twice.
			if(m_nTouch_mainmenu != -1){m_nWinSel = m_nTouch_mainmenu; m_nTouch_mainmenu = -1; m_nTouch_mainmenu_mask = -1; BsSoundManager.play(Main.m_se[0], 0, false);m_nState++;}
		}
		if(m_nState == 12) {
			if(m_pWindow.CloseWindow()) {
				if(m_nWinSel == 0) {
					m_nState = 120;
				}else if(m_nWinSel == 1) {
					m_nState = 140;
				}else {
					m_nSceneTask = 2;
				}
			}
		}

		// Rebuilds the 16 name textures in slots 100-115. This runs on entry and again after a
		// delete (26 goes to 120) so the cleared slot shows blank.
		if(m_nState == 120) {
			String FriendName = new String();
			for(int i = 0 ; i < 16 ; i++) {
				FriendName = Main._pmain.ByteToString(Main.sysDat.m_FriendList[i].list_name);
				m_nSysFontTextureWidth[100 + i] = Main.m_imageFont.setSubImage(FriendName, Main._pmain.TextureFontInfo[100 + i].x, Main._pmain.TextureFontInfo[100 + i].y, 22, 255, 255, 255, true);
			}
			m_nState = 20;
		}
		if(m_nState == 140) {
			String DenyName = new String();
			for(int i = 0 ; i < 16 ; i++) {
				DenyName = Main._pmain.ByteToString(Main.sysDat.m_DenyList[i].list_name);
				m_nSysFontTextureWidth[100 + i] = Main.m_imageFont.setSubImage(DenyName, Main._pmain.TextureFontInfo[100 + i].x, Main._pmain.TextureFontInfo[100 + i].y, 22, 255, 255, 255, true);
			}
			m_nState = 40;
		}
        if(m_nState == 20) {
        	Vslist_key(Main.sysDat.m_FriendList);
        }else if(m_nState == 40) {
        	Vslist_key(Main.sysDat.m_DenyList);
        }
        
        if(m_nState == 21 ||  m_nState == 41) {
			int aryNum = 0;
	    	VSLIST v = null;
	    	String str = new String();
	    	// Entries are 8 per page, so index = cursor + page*8. For example, cursor 3 on page 1
	    	// gives entry 11, which must stay below the list length of 16.
	    	aryNum = m_nVslistCursor+m_nVslistPage*8;
	    	if(m_nState == 21) v = Main.sysDat.m_FriendList[aryNum];
          	else if(m_nState == 41) v = Main.sysDat.m_DenyList[aryNum];
			str = "名前 : " + Main._pmain.ByteToString(v.list_name);
        	Main._pmain.m_Dialog.setItemCaption(1, "確認");
        	Main._pmain.m_Dialog.setItemCaption(2, "詳細情報の表示と削除を行います。\n"+str);
        	Main._pmain.m_Dialog.setItemCaption(8, "詳細情報");
        	Main._pmain.m_Dialog.setItemCaption(32, "削除");
        	Main._pmain.m_Dialog.doShowDialog(1);
			// Clears the key-down flag so the key that opened the dialog does not also answer it.
			// The same is done after every doShowDialog here.
			Main.m_bKeyDown = false;
          	if(m_nState == 21) m_nState = 210;
          	else if(m_nState == 41) m_nState = 410;
		}
		if(m_nState == 210 || m_nState == 410) {
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				int aryNum = 0;
		    	VSLIST v = null;
		    	aryNum = m_nVslistCursor+m_nVslistPage*8;
		    	if(m_nState == 210) v = Main.sysDat.m_FriendList[aryNum];
              	else v = Main.sysDat.m_DenyList[aryNum];
		    	// Detail textures: label slots 118-121, total games in 123, and the win/lose/draw
		    	// line in 124.
		    	for(int j = 0 ; j < 4 ; j++) {
					m_nSysFontTextureWidth[118 + j] = Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[118 + j].str, Main._pmain.TextureFontInfo[118 + j].x, Main._pmain.TextureFontInfo[118 + j].y, 22, 255, 255, 255, true);
                }
		    	// For example, 5 wins, 1 draw and 2 losses show as "8戦" and "5勝2敗1分".
		    	int battle = v.list_win + v.list_draw + v.list_lose;
				m_nSysFontTextureWidth[123] = Main.m_imageFont.setSubImage(battle+"戦", Main._pmain.TextureFontInfo[123].x, Main._pmain.TextureFontInfo[123].y, 22, 255, 255, 255, true);
				m_nSysFontTextureWidth[124] = Main.m_imageFont.setSubImage(v.list_win+"勝"+v.list_lose+"敗"+v.list_draw+"分", Main._pmain.TextureFontInfo[124].x, Main._pmain.TextureFontInfo[124].y, 22, 255, 255, 255, true);
              	if(m_nState == 210) m_nState = 22;
              	else if(m_nState == 410) m_nState = 42;
			}
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -2) {
				// Records which list a delete targets so retry and abort in states 81/300/400
				// return to that list.
				if(m_nState == 210) m_nVslistPattern = 1;
				else m_nVslistPattern = 2;
				if(m_nState == 210) m_nState = 23;
              	else if(m_nState == 410) m_nState = 43;
			}
          	if(Main._pmain.m_Dialog.IsCanceled()) {
				if(m_nState == 210) m_nState = 20;
				else if(m_nState == 410) m_nState = 40;
			}
			
		}
      	// Leaves the detail view when the window cursor reports done, going back to 20 or 40.
      	if((m_nState == 22 || m_nState == 42) && GetWindowCursor(0)) {
          	m_nState -= 2;
        }
		if(m_nState == 23 || m_nState == 43) {
				Main._pmain.m_Dialog.setItemCaption(1, "確認");
	        	Main._pmain.m_Dialog.setItemCaption(2, "削除しますか？");
				Main._pmain.m_Dialog.setItemCaption(8, "はい");
				Main._pmain.m_Dialog.setItemCaption(32, "いいえ");
				Main._pmain.m_Dialog.doShowDialog(1);
				Main.m_bKeyDown = false;
			if(m_nState == 23) m_nState = 230;
            else if(m_nState == 43) m_nState = 430;
		}
		if(m_nState == 230 || m_nState == 430) {
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				if(m_nState == 230) m_nState = 24;
              	else if(m_nState == 430) m_nState = 44;
			}
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled()) {
		    	if(m_nState == 230) m_nState = 20;
              	else if(m_nState == 430) m_nState = 40;
			}
		}
		// Advances to 25/45 (delete request). The 240/440 confirmation handler is reached only if
		// m_nState is set to those values directly.
		if(m_nState == 24 || m_nState == 44) {
			m_nState++;
		}
		if(m_nState == 240 || m_nState == 440) {
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				if(m_nState == 240) m_nState = 25;
              	else if(m_nState == 440) m_nState = 45;
			}
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled()) {
				if(m_nState == 240) m_nState = 20;
				else if(m_nState == 440) m_nState = 40;
			}
		}
		// Sends the delete for entry ary_num, using request type 10 for friends and 12 for deny.
		// On success the local entry is zeroed so the list matches the server without a reload.
		if(m_nState == 25 || m_nState == 45) {
			int ary_num = m_nVslistCursor+m_nVslistPage*8;
			String m_Url;
			int i = 0;
          	if(m_nState == 25) {
	          	m_Url = "flg=friend"+"&"+"no="+ary_num+"&"+"friend_uid=NULL&friend_carrier=20";
	          	LogUtil.warning("post data = ", m_Url);
	          	i = GetConnectResult(m_Url, 10);
          	}else {
	          	m_Url = "flg=deny"+"&"+"no="+ary_num+"&"+"friend_uid=NULL&friend_carrier=20";
	          	LogUtil.warning("post data = ", m_Url);
	          	i = GetConnectResult(m_Url, 12);
          	}
			
			if(i == 1) {
				if(m_nState == 25) Main.sysDat.m_FriendList[m_nVslistCursor+m_nVslistPage*8].ZeroMemory();
				else Main.sysDat.m_DenyList[m_nVslistCursor+m_nVslistPage*8].ZeroMemory();
				Main._pmain.DialogDismissAll();
				m_nState++;
			}else if(i == 3 || i == 2){
            	m_nState = 80;
			}else if(i == 4) {
              	m_nState = 81;
            }
		}
		if(m_nState == 26 || m_nState == 46) {
			Main._pmain.m_Dialog.setItemCaption(1, "対局者データの削除");
			Main._pmain.m_Dialog.setItemCaption(2, "削除しました");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
          	if(m_nState == 26) m_nState = 120;
          	else if(m_nState == 46) m_nState = 140;
		}
      	// Comm error dialog; after OK it goes to 200 and then to the retry prompt (82).
      	if(m_nState == 80) {
			Main.errorCode = "AE033";
          	Main._pmain.DialogDismissAll();
			Main._pmain.m_Dialog.setItemCaption(2, "通信エラーです。\n制限設定/電波状況などを確認してください。\n"+Main.errorCode);
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 200;
		}
		if(m_nState == 200) {
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = 82;
			}
		}
      	// Abort path: returns to the list given by m_nVslistPattern, or leaves the scene when no
      	// list was being edited.
      	if(m_nState == 81) {
			switch(m_nVslistPattern){
            	case 0:
					m_nSceneTask = 2;
					break;
				case 1:
					m_nState = 20;
					break;
				case 2:
					m_nState = 40;
					break;
			}
		}
      	if(m_nState == 300) {
              if(Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled()) {
				  switch(m_nVslistPattern){
					  case 0:
						  m_nSceneTask = 2;
						  break;
					  case 1:
						  m_nState = 20;
						  break;
					  case 2:
						  m_nState = 40;
						  break;
				  }
              }
		}
      	if(m_nState == 82) {
			Main._pmain.m_Dialog.setItemCaption(1, "確認");
			Main._pmain.m_Dialog.setItemCaption(2, "通信をリトライしますか？");
			Main._pmain.m_Dialog.setItemCaption(8, "はい");
			Main._pmain.m_Dialog.setItemCaption(32, "いいえ");
          	Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 400;
		}
      	// On "yes" the request is retried: pattern 0 restarts the list fetch at 3, and patterns 1
      	// and 2 resend the delete. On "no" or cancel it returns like state 81.
      	if(m_nState == 400) {
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				switch(m_nVslistPattern) {
					case 0:
						m_nState = 3;
						break;
					case 1:
						m_nState = 25;
						break;
					case 2:
						m_nState = 45;
						break;
				}
			}
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled()) {
				switch(m_nVslistPattern){
					case 0:
						m_nSceneTask = 2;
						break;
					case 1:
						m_nState = 20;
						break;
					case 2:
						m_nState = 40;
						break;
				}
			}
		}
      	// Shows the server-supplied m_ErrMessage; after OK the scene is left, going to scene 6
      	// when in scene state 3000.
      	if(m_nState == 85) {
          	Main._pmain.m_Dialog.setItemCaption(2, m_ErrMessage);
          	Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
          	m_nState = 500;
        }
      	if(m_nState == 500) {
          	if(Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled()) {
				if(m_nOnlineSceneState == 3000) {
					m_nSceneTask = 6;
				}
				else {
					m_nSceneTask = 2;
				}
			}
        }
		if(m_nState == 90) {
			if(GetWindowCursor(0)) {
                m_nSceneTask = 2;
			}
		}
		if(m_nState == 95) {
			if(GetWindowCursor(0)) {
                m_nSceneTask = 2;
			}
		}
	}
  
  	int current_msg_sel = 0;
  	int current_msg_id = 0;
	int current_msg_page = 0;
  	int msg_emoji_anim = 0;
  
    /**
     * Assigns msg_id to slot msg_sel. If another of the 6 slots already holds msg_id, that slot
     * takes the old value, so no two slots share an id.
     */
    void set_msg_select(int msg_sel, int msg_id) {
      int old = Main.sysDat.m_MessageSelect[msg_sel];
      Main.sysDat.m_MessageSelect[msg_sel] = (byte)msg_id;
      for (int q = 0; q < 6; ++q) {
        if (q != msg_sel && Main.sysDat.m_MessageSelect[q] == msg_id) {
          Main.sysDat.m_MessageSelect[q] = (byte)old; //swap
          break;
        }
      }
    }
  
	/**
	 * Message slot editor. State 1 picks one of the slots, and a negative selection saves and
	 * exits. State 2 picks a message from 4 pages of 7.
	 */
	void OnlineMenu_MsgEdit()
	{
      if(m_nState == 0) {
		current_msg_sel = 0;
        current_msg_id = Main.sysDat.m_MessageSelect[current_msg_sel];
        msg_emoji_anim = 0;
		Reset_Marquee();
        ++m_nState;
      }
      
      if(m_nState == 1) {
		if (GetWindowCursor(5))
		{
			if(m_nWinSel >= 0)
			{
				current_msg_sel = m_nWinSel;
				current_msg_id = Main.sysDat.m_MessageSelect[current_msg_sel];
				// Message ids are paged 7 per page. For example, id 16 is on page 2 at cursor 2.
				current_msg_page = current_msg_id/7;
				m_nCursor = current_msg_id%7;
				m_nState++;
			}
			else                                 
			{
				Save();
				m_nSceneTask = 2;		
			}
		}
      }
      if(m_nState == 2) {
	    if (GetWindowCursor(6)) {
		  if(m_nWinSel >= 0)
		  {
			set_msg_select(current_msg_sel, current_msg_page*7 + m_nWinSel);
		  }
		  m_nCursor = current_msg_sel;
		  current_msg_id = Main.sysDat.m_MessageSelect[current_msg_sel];
		  --m_nState;
		}
        else {
          if(BsKey.isTrg(16384)) {
			// Pages wrap around among 4 pages; adding 4 before the modulo keeps the previous-page
			// result non-negative (page 0 goes to page 3).
			current_msg_page = (current_msg_page+1)%4;
            Main._pmain.PlaySound(9);
          }
          if(BsKey.isTrg(4096)) {
			current_msg_page = (current_msg_page-1+4)%4;
            Main._pmain.PlaySound(9);
          }
        }
      }
	  // Emoji animation frame cycles 0-3 once per call.
	  msg_emoji_anim = (msg_emoji_anim+1)%4;
  }
}
