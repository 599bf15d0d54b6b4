package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsSoundManager;

public class TaskMenu extends BaseTaskObj
{


	int m_nKifuPosNow;
	int m_nKifuPosPrev;

	Kifu m_ObjKifu = null;

	int
		m_nPage,
		m_nKifuCursor,
		m_nKifuStart,
		m_nKifuEnd;

	RootCounter m_nKifuSort = new RootCounter();

	int m_nTouch_KifuEvery_mask = -1;

	int m_nTouch_KifuEvery = -1;


	int m_nEvaluateNum;

	boolean m_bPlayAlert;

	int m_nConsentCnt;

	// state to return to when the user chooses to retry after an error
	int m_nErrRtn;

	/**
	 * Per-frame state machine for the shared game-record list screen. Every stage is an if on
	 * m_nState, not an else-if, so one call can run through several stages whenever a stage sets
	 * the next state and that state's block follows it in the source.
	 */
	void Kifumenu_Every() {
		EVERYKIFU list = Main.sysDat.m_KifuList;
		if(m_nState == 0) {

			m_nPage = 0;
			m_nKifuCursor = 0;
			m_nKifuSort.Set(0);
			m_nKifuStart = 1;
			m_nKifuEnd = m_nKifuStart + 8 - 1;
			m_nState++;

			list.nSort = 0;
			list.nPage = 0;

			BsHttp.get().cancel();
			m_nConState = 0;
			m_bSetPost = true;
			m_nTouch_KifuEvery_mask = -1;
			m_nTouch_KifuEvery = -1;
			m_nKifuPosNow = -1;
			m_nKifuPosPrev = -1;

			Main._pmain.activateBackConnectState();
		}

		if(m_nState == 1) {
			LogUtil.warning("Kifumenu_Every() m_nState = 1","***********************************");
			m_pWindow.SetParam(-1000, -1000, 0, 16);
			if(!Main._pmain.CheckBackConnect()) {
				return;
			}

			m_nState++;
		}

		if(m_nState == 2) {
			LogUtil.warning("Kifumenu_Every() m_nState = 2","***********************************");
			String url = "";
			if(m_bSetPost == true) {
				// The first fetch always asks for page 0 with the default sort, getting 100
				// entries starting at offset 0.
				url = "mode=get_list&sort=" + m_nKifuSort.get() + "&offset=" + 0 + "&length=" + 100;
			}
			int ret = GetConnectResult(url, 18);

			if(ret == 1) {
				LogUtil.warning("Kifumenu_Every() m_nState = 2","*************CONNECT_OK***********");
				m_pWindow.SetParam(-1000, -1000, 0, 16);
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;

				m_nState = 50;



			}
			else if((ret == 2) || (ret == 3)) {
				if(ret == 2) {
					LogUtil.warning("Kifumenu_Every() m_nState = 2","*************Define.CON_NG***********");
					BsHttp.get().cancel();
					m_nConState = 0;
					m_bSetPost = true;
					m_nState = 85;
				}
				else {
					LogUtil.warning("Kifumenu_Every() m_nState = 2","*************Define.CON_ERR***********");
					m_nErrRtn = 2;
					BsHttp.get().cancel();
					m_nConState = 0;
					m_bSetPost = true;
					m_nState = 80;

				}
			}
			else if (ret == 4) {

				LogUtil.warning("Kifumenu_Every() m_nState = 2","*************Define.CON_CLEAR***********");

				m_nErrRtn = 83;
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 81;
			}

			// A user cancel is checked after the result, so it takes priority over any success or
			// error handled in the same frame.
			if(Main._pmain.m_bCancelConnect) {
				Main._pmain.m_bCancelConnect = false;
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 81;
				LogUtil.warning("m_nState == 2 cancel","*************************");
			}

		}

		if(m_nState == 50) {
			LogUtil.warning("Kifumenu_Every() m_nState = 50","************************");
			String url = "";
			if(m_bSetPost == true) {
				url = "mode=get_response";
			}
			int ret = GetConnectResult(url, 21);

			if(ret == 1) {
				// The pending-response data is marked as opened and saved before the view-list
				// request is made, so the same notice is not fetched again on the next visit.
				m_ObjKifu.ChangeKifuOpend();
				m_ObjKifu.Save_Data();
				m_pWindow.SetParam(-1000, -1000, 0, 16);
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 51;

			}
			else if((ret == 2) || (ret == 3)) {
				m_nErrRtn = 2;
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 80;
			}
			else if (ret == 4) {

				m_nErrRtn = 83;
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 81;
			}

			if(Main._pmain.m_bCancelConnect) {
				Main._pmain.m_bCancelConnect = false;
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 81;
				LogUtil.warning("m_nState == 50 cancel","*************************");
			}
		}

		if(m_nState == 51) {
			LogUtil.warning("Kifumenu_Every() m_nState = 51","************************");
			String url = "";
			if(m_bSetPost == true) {
				url = "mode=get_view_list";
			}
			int ret = GetConnectResult(url, 19);

			if(ret == 1) {
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 151;

			}
			else if((ret == 2) || (ret == 3)) {
				m_nErrRtn = 2;
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 80;
			}
			else if (ret == 4) {

				m_nErrRtn = 83;
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 81;
			}

			if(Main._pmain.m_bCancelConnect) {
				Main._pmain.m_bCancelConnect = false;
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 81;
				LogUtil.warning("m_nState == 51 cancel","*************************");
			}
		}

		if(m_nState == 151) {
			// m_bReturnFlg[0] means a reply to this user's own request is waiting and is shown in
			// state 55. m_bReturnFlg[1] means other users have asked for consent, which is handled
			// one at a time from state 56. Both may be set, in which case 155 continues into 56.
			if(Main.sysDat.m_OpendKifu.m_bReturnFlg[0]) {
				m_nState = 55;
			}
			else if(Main.sysDat.m_OpendKifu.m_bReturnFlg[1]) {
				m_nConsentCnt = 0;
				m_nState = 56;

			}
			else {
				m_nState = 60;
			}

		}

		if(m_nState == 52) {
			LogUtil.warning("Kifumenu_Every() m_nState = 52","************************");
			String url = "";
			if(m_bSetPost == true) {
				String e_user = "";
				String type = "";
				String mode = "";

                CONSENTDATA[] data = Main.sysDat.m_OpendKifu.m_NameConsent;
				// The fields are built as comma-separated lists, one element per consent entry.
				// When m_nConsentCnt is 0 the strings stay empty, and substring(0, -1) throws, so
				// this stage needs at least one entry.
				for(int i = 0; i < Main.sysDat.m_OpendKifu.m_nConsentCnt; ++i) {
					e_user += Main.StringFromBytes(data[i].user_id);
					e_user += ",";
					type += (int)data[i].type;
					type += ",";
					mode += (int)data[i].view_mode;
					mode += ",";
				}
				LogUtil.debug("", "cut canma 2 SubString");
				// drop the trailing commas
				e_user = e_user.substring(0, e_user.length() - 1);
				type = type.substring(0, type.length() - 1);
				mode = mode.substring(0, mode.length() - 1);
				url = Main._pmain.sprintf("mode=set_view_list&e_user_id=%s&e_type=%s&view_mode=%s", new String[] { e_user, type, mode });
			}
			int ret = GetConnectResult(url, 20);

			if(ret == 1) {
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 60;

			}
			else if((ret == 2) || (ret == 3)) {
				m_nErrRtn = 2;
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 80;
			}
			else if (ret == 4) {

				m_nErrRtn = 83;
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 81;
			}

			if(Main._pmain.m_bCancelConnect) {
				Main._pmain.m_bCancelConnect = false;
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nState = 81;
				LogUtil.warning("m_nState == 52 cancel","*************************");
			}
		}

		if(m_nState == 60) {
			if(Set_Fade(0, 5.0f) == true) {
				Main._pmain.LoadImage(2, 2);
				Main._pmain.LoadImage(3, 3);
				Main.m_imageFont_KifuEvery = BsImage.createImage(1024);
				m_nState = 3;
			}
		}


		if(m_nState == 55) {
			if(Set_Fade(1, 5.0f) == false) {
				return;
			}
			APPLYDATA data = Main.sysDat.m_OpendKifu.m_ApplyData;

			// result 1 means accepted and 2 means refused. Any other value is reported as the
			// request being withdrawn after 48 hours without an answer.
			if(data.result == 1) {
				Main._pmain.m_Dialog.setItemCaption(2,Main.StringFromBytes(data.name) + "さんへ申請していた棋譜の公開が承諾されました。\n「みんなの棋譜」から確認できます。");
			}
			else if(data.result == 2) {
				Main._pmain.m_Dialog.setItemCaption(2,Main.StringFromBytes(data.name) + "さんへ申請していた棋譜の公開が断られました。\n棋譜は無記名で公開されています。");
			}
			else {
				Main._pmain.m_Dialog.setItemCaption(2,Main.StringFromBytes(data.name) + "さんに申請していた棋譜の公開について、48時間返答が無かったため申請を取り下げました。");
			}
			Main._pmain.m_Dialog.setItemCaption(8,"OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 155;
		}
		if(m_nState == 155) {
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1
					|| Main._pmain.m_Dialog.IsCanceled()) {
				if(Main.sysDat.m_OpendKifu.m_bReturnFlg[1]) {
					m_nConsentCnt = 0;
					m_nState = 56;
				}
				else {
					m_nState = 60;
				}
			}
		}

		if(m_nState == 56) {
			if(Set_Fade(1, 5.0f) == false) {
				return;
			}
			CONSENTDATA[] data = Main.sysDat.m_OpendKifu.m_NameConsent;

			Main._pmain.m_Dialog.setItemCaption(1,"確認");
			Main._pmain.m_Dialog.setItemCaption(2,Main.StringFromBytes(data[m_nConsentCnt].user_name) + "さんから棋譜の公開を求められています。\n承諾しますか？");
			Main._pmain.m_Dialog.setItemCaption(8,"はい");
			Main._pmain.m_Dialog.setItemCaption(32,"いいえ");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 156;
			// m_nState was just set to 156, so this test never succeeds and the branch to 52 never
			// runs from here.
			if(m_nState == 57) {
				m_nState = 52;
			}
		}

		if(m_nState == 156) {
			CONSENTDATA[] data = Main.sysDat.m_OpendKifu.m_NameConsent;
				// -1 is the first button ("yes") and stores view_mode 1. -2 or cancel ("no")
				// stores 0. After the last entry, state 52 sends all the answers in one request.
				if(Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
					data[m_nConsentCnt].view_mode = 1;
					m_nConsentCnt += 1;
					if(m_nConsentCnt >= Main.sysDat.m_OpendKifu.m_nConsentCnt) {
						m_nState = 52;
					}
					else {
						m_nState = 56;
					}
				}
				if((Main._pmain.m_Dialog.getStdButtonIndex() == -2)
						|| Main._pmain.m_Dialog.IsCanceled()) {
					data[m_nConsentCnt].view_mode = 0;
					m_nConsentCnt += 1;
					if(m_nConsentCnt >= Main.sysDat.m_OpendKifu.m_nConsentCnt) {
						m_nState = 52;
					}
					else {
						m_nState = 56;
					}
				}
		}
		if(m_nState == 3) {
			// If the player's entry has neither new views nor new ratings, the notice dialog is
			// skipped. Otherwise, entry 0 of the list is the source of both counts.
			if((list.bValue == false) && (list.bView == false)) {
				m_nState = 104;
			}
			else {
				if(Set_Fade(1, 5.0f) == false) {
					return;
				}
				if((list.bValue == true) && (list.bView == true)) {
					Main._pmain.m_Dialog.setItemCaption(2,"貴方の公開中の棋譜が閲覧・評価されました\n\n閲覧数：" + list.pListData[0].view + "\n評価点：" + Main.StringFromBytes(list.pListData[0].score));
				}
				else if(list.bView == true) {
					Main._pmain.m_Dialog.setItemCaption(2,"貴方の公開中の棋譜が閲覧されました\n\n閲覧数：" + list.pListData[0].view);
				}
				else {
					Main._pmain.m_Dialog.setItemCaption(2,"貴方の公開中の棋譜が評価されました\n\n評価点：" + Main.StringFromBytes(list.pListData[0].score));
				}
				Main._pmain.m_Dialog.setItemCaption(8,"OK");
				Main._pmain.m_Dialog.doShowDialog(1);
				Main.m_bKeyDown = false;
				m_nState = 103;
			}
		}
		if(m_nState == 103) {
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1
			|| Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = 104;
			}
		}

		if(m_nState == 104) {
			LogUtil.warning("Kifumenu_Every() m_nState = 104","************************");
			Main._pmain.playBGM(0);
			Main.m_nPlayerNowIndex = 0;
			Main.m_Handler.post(Main._pmain.m_RunnableKifuEvery);
			m_nState = 105;
		}

		// Renders the text strips used by the list into the font texture. Slot 0 is the player's
		// own name, slots 1..100 are the list entries, 101..113 and 120..121 are fixed labels, and
		// 114..118 depend on the open state and the sort order.
		if(m_nState == 105) {
			int i;

			// This assigns a reference, not a copy, so later changes through m_KifuList_copy also
			// change m_KifuList.
			Main.sysDat.m_KifuList_copy = Main.sysDat.m_KifuList;

			for ( i = 0; i < 13; i ++ ) {
				m_nSysFontTextureWidth[(i + 101)] = Main.m_imageFont_KifuEvery.setSubImage(Main._pmain.TextureFontInfo_KifuEvery[(i + 101)].str, Main._pmain.TextureFontInfo_KifuEvery[(i + 101)].x, Main._pmain.TextureFontInfo_KifuEvery[(i + 101)].y, 22, 255, 255, 255, true );
			}
			for ( i = 0; i < 2; i ++ ) {
				m_nSysFontTextureWidth[(i + 120)] = Main.m_imageFont_KifuEvery.setSubImage(Main._pmain.TextureFontInfo_KifuEvery[(i + 120)].str, Main._pmain.TextureFontInfo_KifuEvery[(i + 120)].x, Main._pmain.TextureFontInfo_KifuEvery[(i + 120)].y, 22, 255, 255, 255, true );
			}
			LogUtil.warning("Kifumenu_Every() m_nState = 105","*************CREATE_FONT start***********");
			m_nSysFontTextureWidth[0] = Main.m_imageFont_KifuEvery.setSubImage(Main._pmain.ByteToString(Main.sysDat.m_KifuList_copy.pListData[0].name), Main._pmain.TextureFontInfo_KifuEvery[0].x, Main._pmain.TextureFontInfo_KifuEvery[0].y, 22, 255, 255, 255, true);
			LogUtil.warning("myname = ", Main._pmain.ByteToString(Main.sysDat.m_KifuList_copy.pListData[0].name));

			// Changing the sort order always resets the view to the first page. If the order is
			// unchanged, the page that was just fetched is kept.
			if(Main.sysDat.m_KifuList_copy.nSort != m_nKifuSort.get()) {
				Main.sysDat.m_KifuList_copy.nSort = (byte)m_nKifuSort.get();
				Main.sysDat.m_KifuList_copy.nPage = 0;
				m_nPage = 0;
			}
			else {
				Main.sysDat.m_KifuList_copy.nPage = (short)m_nPage;
			}
			m_nKifuCursor = 0;
			m_nKifuStart = 1;
			m_nKifuEnd = m_nKifuStart + 8 - 1;
			if(Main.sysDat.m_KifuList_copy.bOpend == true) {
				LogUtil.warning("already opened","**************************");
			}
			else {
				m_nSysFontTextureWidth[114] = Main.m_imageFont_KifuEvery.setSubImage(Main._pmain.TextureFontInfo_KifuEvery[114].str, Main._pmain.TextureFontInfo_KifuEvery[114].x, Main._pmain.TextureFontInfo_KifuEvery[114].y, 22, 255, 255, 255, true);
				LogUtil.warning("not opened","**************************");
			}


			for(i = 1; i < 101; i++) {
				m_nSysFontTextureWidth[i] = Main.m_imageFont_KifuEvery.setSubImage(Main._pmain.ByteToString(Main.sysDat.m_KifuList_copy.pListData[i].name), Main._pmain.TextureFontInfo_KifuEvery[i].x, Main._pmain.TextureFontInfo_KifuEvery[i].y, 22, 255, 255, 255, true);
				LogUtil.warning("user = ", Main._pmain.ByteToString(Main.sysDat.m_KifuList_copy.pListData[i].name));
			}

			switch(Main.sysDat.m_KifuList_copy.nSort) {
				case 1:
					m_nSysFontTextureWidth[115] = Main.m_imageFont_KifuEvery.setSubImage(Main._pmain.TextureFontInfo_KifuEvery[115].str, Main._pmain.TextureFontInfo_KifuEvery[115].x, Main._pmain.TextureFontInfo_KifuEvery[115].y, 22, 255, 255, 255, true);
					break;
				case 2:
					m_nSysFontTextureWidth[116] = Main.m_imageFont_KifuEvery.setSubImage(Main._pmain.TextureFontInfo_KifuEvery[116].str, Main._pmain.TextureFontInfo_KifuEvery[116].x, Main._pmain.TextureFontInfo_KifuEvery[116].y, 22, 255, 255, 255, true);
					m_nSysFontTextureWidth[117] = Main.m_imageFont_KifuEvery.setSubImage(Main._pmain.TextureFontInfo_KifuEvery[117].str, Main._pmain.TextureFontInfo_KifuEvery[117].x, Main._pmain.TextureFontInfo_KifuEvery[117].y, 22, 255, 255, 255, true);
					break;
				case 3:
				case 4:
					m_nSysFontTextureWidth[118] = Main.m_imageFont_KifuEvery.setSubImage(Main._pmain.TextureFontInfo_KifuEvery[118].str, Main._pmain.TextureFontInfo_KifuEvery[118].x, Main._pmain.TextureFontInfo_KifuEvery[118].y, 22, 255, 255, 255, true);
					break;
			}
			LogUtil.warning("Kifumenu_Every() m_nState = 105","*************CREATE_FONT end***********");
			Main._pmain.DialogDismissAll();
			m_nState = 4;
		}

		if(m_nState == 4) {
			// While the fade is still running, the list settings and the touch state are reset on
			// every frame, so input only counts once the fade has finished.
			if(Set_Fade(1, 5.0f) == false) {
				LogUtil.warning("Kifumenu_Every() m_nState == 4 fade","**************************");

				m_nPage = 0;
				m_nKifuCursor = 0;
				m_nKifuSort.Set(0);
				m_nKifuStart = 1;
				m_nKifuEnd = m_nKifuStart + 8 - 1;

				list.nSort = 0;
				list.nPage = 0;
				BsHttp.get().cancel();
				m_nConState = 0;
				m_bSetPost = true;
				m_nTouch_KifuEvery_mask = -1;
				m_nTouch_KifuEvery = -1;
				m_nKifuPosNow = -1;
				m_nKifuPosPrev = -1;

				return;
			}

			if (Main._pmain.m_prgKifuEveryDialog != null) {
				Main._pmain.m_prgKifuEveryDialog.dismiss();
				Main._pmain.m_prgKifuEveryDialog = null;
				LogUtil.warning("MyCanvas.m_prgKifuEveryDialog dismiss", "**********************");
			}

			CheckKeyPress();

			// The visible window covers 8 rows, m_nKifuStart through m_nKifuEnd, across entries
			// 1..100. Row 0 is fixed to the player's own entry, so the cursor index runs from 0 to
			// 100.
			if(m_nKifuCursor < 0) {
				m_nKifuCursor = 0;
				m_nKifuStart = 1;
				m_nKifuEnd = m_nKifuStart + 8 - 1;
			}
			else if (m_nKifuEnd >= 100) {
				m_nKifuEnd = 100;
				m_nKifuStart = m_nKifuEnd - 8 + 1;
				m_nKifuCursor = m_nKifuStart - 1 ;
			}

			if(!BsKey.isTrg(8192)
					&& !(m_nKeyWait[0] >= 14)) {
				if(!BsKey.isTrg(32768)
						&& !(m_nKeyWait[1] >= 14)) {
					if(BsKey.isTrg(4096)) {
						// Paging needs at least two pages. m_nPage wraps between 0 and nPageMax
						// inclusive, and every page change refetches the list through state 30.
						if(list.nPageMax <= 0) {
							return;
						}
						m_nPage--;
						if(m_nPage < 0) {
							m_nPage = list.nPageMax;
						}
						m_nState = 30;
					}
					else if(BsKey.isTrg(16384)) {
						if(list.nPageMax <= 0) {
							return;
						}
						m_nPage++;
						if(m_nPage > list.nPageMax) {
							m_nPage = 0;
						}
						m_nState = 30;
					}
					else if(m_nTouch_KifuEvery != -1) {
						// Row 0 is always the player's own entry. Any other touched row is taken
						// relative to the cursor, so a touch at position 3 with m_nKifuCursor 10
						// picks entry 13. States 5, 7 and 16 repeat this same calculation.
						int kifuIndexTemp;
						if(m_nKifuPosNow == 0) {
							kifuIndexTemp = 0;
						}
						else {
							kifuIndexTemp = (m_nKifuCursor + m_nKifuPosNow);
						}
						// the own entry (index 0) can only be opened once it has been published
						if((list.pListData[kifuIndexTemp].e_usrid.length > 0)
								&& ((Main.sysDat.m_KifuList.bOpend == false) && (kifuIndexTemp == 0) ) == false) {
							BsSoundManager.play(Main.m_se[0], 0, false);
							m_nState++;
						}
						else {
							Main._pmain.PlaySound(11);
						}
						m_nTouch_KifuEvery = -1;
					}
					else if(BsKey.isTrg(131072)) {
						m_nState = 20;
					}
					else if(BsKey.isTrg(Define.getKeyCLEAR())) {
						Main._pmain.PlaySound(11);
						m_nSceneTask = 6;
					}
					else if (BsKey.isTrg(262144)) {
						Main._pmain.PlaySound(11);
						m_nSceneTask = 6;
					}
					else if(m_nTouch_mainmenu != -1) {
						m_nWinSel = m_nTouch_mainmenu;
						m_nTouch_mainmenu = -1;
						m_nTouch_mainmenu_mask = -1;

						BsSoundManager.play(Main.m_se[0], 0, false);
						if(m_nWinSel == 0) {
							if(list.nPageMax <= 0) {
								return;
							}
							m_nPage--;
							if(m_nPage < 0) {
								m_nPage = list.nPageMax;
							}
							m_nState = 30;
						}
						else if(m_nWinSel == 1) {
							if(list.nPageMax <= 0) {
								return;
							}
							m_nPage++;
							if(m_nPage > list.nPageMax) {
								m_nPage = 0;
							}
							m_nState = 30;
						}
					}
				}
				else {
					// Moving down past the window end shifts the window by one. Moving past 100
					// wraps back to the top window, 1..8.
					m_nKifuCursor++;
					if(m_nKifuEnd < m_nKifuCursor) {
						m_nKifuStart++;
						m_nKifuEnd++;
					}
					if(m_nKifuCursor > 100) {
						m_nKifuCursor = 0;
						m_nKifuStart = 1;
						m_nKifuEnd = m_nKifuStart + 8 - 1;
					}
					Main._pmain.PlaySound(9);
				}
			}
			else {
				m_nKifuCursor--;
				// The window does not scroll when the cursor lands on 0, because entry 0 is the
				// fixed row. Moving up past 0 wraps to the last window, 93..100.
				if((m_nKifuStart > m_nKifuCursor) && (m_nKifuCursor != 0)) {
					m_nKifuStart--;
					m_nKifuEnd--;
				}
				if(m_nKifuCursor < 0) {
					m_nKifuCursor = 100;
					m_nKifuEnd = 100;
					m_nKifuStart = m_nKifuEnd - 8 + 1;
				}
				Main._pmain.PlaySound(9);
			}


			if(Main.getApp().m_nMenuItemID != -1) {
				if(Main.getApp().m_nMenuItemID == 7) {
					m_nState = 20;
				}
				if(Main.getApp().m_nMenuItemID == 23) {
					Main.getApp().m_nMenuItemID = -1;
					m_nState = 1000;
				}
			}
		}


		if(m_nState == 5) {
			int kifuIndexTemp;
			if(m_nKifuPosNow == 0) {
				kifuIndexTemp = 0;
			}
			else {
				kifuIndexTemp = (m_nKifuCursor + m_nKifuPosNow);
			}
			Main._pmain.m_Dialog.setItemCaption(1, "棋譜情報");
			Main._pmain.m_Dialog.setItemCaption(2, Main._pmain.ByteToString(list.pListData[kifuIndexTemp].e_name) + " VS " + Main._pmain.ByteToString(list.pListData[kifuIndexTemp].name));
			Main._pmain.m_Dialog.setItemCaption(8, "閲覧する");
			Main._pmain.m_Dialog.setItemCaption(16, "評価する");
			Main._pmain.m_Dialog.setItemCaption(32, "戻る");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 205;
		}

		if(m_nState == 205) {
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				m_nState = 6;
			}
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -3) {
				m_nState = 10;
			}
			if((Main._pmain.m_Dialog.getStdButtonIndex() == -2)
					|| Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = 4;
			}
		}

		if(m_nState == 6) {
			m_nState++;
		}

		if(m_nState == 7) {
			String url = "";
			if(m_bSetPost == true) {
				String pst = new String();

				int len = 0;
				byte[] e_userID = new byte[10];
				int kifuIndexTemp;
				if(m_nKifuPosNow == 0) {
					kifuIndexTemp = 0;
				}
				else {
					kifuIndexTemp = (m_nKifuCursor + m_nKifuPosNow);
				}
				// Only non-zero bytes are copied and counted. The id is then cut to len bytes,
				// which assumes the non-zero bytes come first. A zero in the middle of the id
				// would shorten it.
				for(int i = 0; i < 10; i++) {
					if(list.pListData[kifuIndexTemp].e_usrid[i] != 0) {
						e_userID[i] = list.pListData[kifuIndexTemp].e_usrid[i];
						len++;
					}
				}

				String str_eUserID = new String(e_userID,0,len);
				LogUtil.warning("e_userID = ", str_eUserID);
				url = "mode=get&e_user_id=" + str_eUserID + "&e_type=" + (int)list.pListData[kifuIndexTemp].e_type;
			}
			int ret = GetConnectResult(url, 17);

			if(ret == 1) {
				Main._pmain.DialogDismissAll();
				int dlTesu;

				int kifuIndexTemp;
				if(m_nKifuPosNow == 0) {
					kifuIndexTemp = 0;
				}
				else {
					kifuIndexTemp = (m_nKifuCursor + m_nKifuPosNow);
				}

				// each move takes 5 characters in the downloaded record
				dlTesu = (Main.parseInt(m_Buf[1]) - 2) / 5;
				LogUtil.warning("dlTesu = ", Integer.toString(dlTesu));
				LogUtil.warning("list.pListData[kifuIndexTemp].tesu = ", Integer.toString(list.pListData[kifuIndexTemp].tesu));

				if(dlTesu != list.pListData[kifuIndexTemp].tesu) {
					m_nState = 9;
					return;
				}

				SaveKifu kifu = Main.sysDat.m_AudienceKifu;
				kifu.ZeroMemory();

				kifu.flg = true;
				kifu.teai = list.pListData[kifuIndexTemp].teai;
				kifu.teban = list.pListData[kifuIndexTemp].teban;
				kifu.result = list.pListData[kifuIndexTemp].result;

				String temp = null;
				LogUtil.debug("", "kifu check SubString");
				// Move i takes characters [i*5, i*5+5) of m_Buf[0]. The loop runs to the list's
				// move count, which the check above has just matched against the download length.
				for(int i = 0; i < list.pListData[kifuIndexTemp].tesu; i++) {
					temp = m_Buf[0].substring((i * 5), ((i * 5) + 5));
					LogUtil.warning("temp = " , temp);
					kifu.kifu[i] = Main.parseInt(temp);
				}
				m_nState++;
			}
			else if((ret == 2) || (ret == 3)) {
				if(ret == 2) {
					m_nState = 85;
				}
				else {
					m_nErrRtn = 7;
					m_nState = 80;
				}
			}
			else if(ret == 4) {
				m_nErrRtn = 4;
				m_nState = 81;
			}
		}

		if(m_nState == 8) {
			if(Set_Fade(0, 5.0f)) {
				for(int i = 0; i < 5; i++) {
					BsSoundManager.stopBGM(Main.m_bgm[i]);
					Main.sysDat.m_bPlayBGM = false;
				}
				Main.m_nPlayerNowIndex = -1;
				// Unlike the other index calculations, this one does not map m_nKifuPosNow 0 to
				// entry 0. It stores m_nKifuCursor + m_nKifuPosNow as the record number.
				Main.sysDat.m_nKifuNum = (m_nKifuCursor + m_nKifuPosNow);
				Main.sysDat.m_bOnline = false;
				Main.sysDat.changeGameModeType(10);
				Main.sysDat.m_nTask = 3;
				Main._pmain.V_MODE = 4;
				Main._pmain.V_MODE_STATE = 0;
			}
		}

		if(m_nState == 9) {
			Main._pmain.m_Dialog.setItemCaption(1, "エラー");
			Main._pmain.m_Dialog.setItemCaption(2, "ダウンロードした棋譜は壊れています。\n閲覧できませんでした。");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 109;
		}
		if(m_nState == 109) {
			if((Main._pmain.m_Dialog.getStdButtonIndex() == -1)
			|| Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = 4;
			}
		}

		if(m_nState == 10) {
			Main._pmain.m_Dialog.setTitle("棋譜の評価");
			Main._pmain.m_Dialog.setListItem(Main.m_strKifuEvaluateList);
			Main._pmain.m_Dialog.doShowDialog(0);
			Main.m_bKeyDown = false;
			m_nState = 110;
		}

		if(m_nState == 110) {
			if(Main._pmain.m_Dialog.getListItemNum() != -1) {
				m_nEvaluateNum = Main._pmain.m_Dialog.getListItemNum();
				m_nState = 15;
			}
			// Choosing item 6 from the evaluation list counts as backing out. In that case the
			// cancel branch returns to state 4 instead of sending a value.
			if((m_nEvaluateNum == 6) || Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = 4;
			}
		}

		if(m_nState == 11) {
			m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, (Main.sysDat.SCREEN_CENTER_Y + 400 - 164) >> 1, 0, 164);
			m_nState++;
		}

		if((m_nState == 12) && m_pWindow.OpenWindow()) {
			m_nState++;
		}

		if(m_nState == 13) {
			if(BsKey.isTrg(8192)
					|| BsKey.isTrg(32768)) {
				m_nCursor ^= 1;
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(4096)) {
				m_nEvaluateNum--;
				if(m_nEvaluateNum < 0) {
					m_nEvaluateNum = 0;
					return;
				}
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(16384)) {
				m_nEvaluateNum++;
				// Scores are held to the range 0..5. Pressing past either end clamps the score and
				// returns without playing a sound.
				if(m_nEvaluateNum > 5) {
					m_nEvaluateNum = 5;
					return;
				}
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(65536)) {
				m_nWinSel = m_nCursor;
				m_nState++;
			}
			else if(BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144)) {
				m_nWinSel = -1;
				m_nState++;
			}
			else if(BsKey.isTrg(131072)) {
				SoftKey1();
			}
		}

		if((m_nState == 14) && m_pWindow.CloseWindow()) {
			m_pWindow.ResetWindow();
			if(m_nWinSel == 0) {
				m_nState++;
			}
			else {
				m_nState = 4;
			}
		}

		if(m_nState == 15) {
			m_nState++;
		}

		if(m_nState == 16) {
			int kifuIndexTemp;
			if(m_nKifuPosNow == 0) {
				kifuIndexTemp = 0;
			}
			else {
				kifuIndexTemp = (m_nKifuCursor + m_nKifuPosNow);
			}
			String url = "";
			if(m_bSetPost == true) {
				String pst = new String();

				int len = 0;
				byte[] e_userID = new byte[10];
				for(int i = 0; i < 10; i++) {
					if(list.pListData[kifuIndexTemp].e_usrid[i] != 0) {
						e_userID[i] = list.pListData[kifuIndexTemp].e_usrid[i];
						len++;
					}
				}
				String str_eUserID = new String(e_userID,0,len);
				LogUtil.warning("e_userID = ", str_eUserID);
				url = "e_user_id=" + str_eUserID + "&e_type=" + (int)list.pListData[kifuIndexTemp].e_type + "&value=" + m_nEvaluateNum;
				LogUtil.warning("eva post = ", url);
			}
			int ret = GetConnectResult(url, 22);

			if(ret == 1) {
				Main._pmain.DialogDismissAll();
				m_nState++;
			}
			else if(ret == 8) {
				// already evaluated
				m_bPlayAlert = false;
				m_nState += 2;
			}
			else if((ret == 2) || (ret == 3)) {
				if(ret == 2) {
					m_nState = 85;
				}
				else {
					m_nState = 80;
					m_nErrRtn = 16;
				}
			}
			else if(ret == 4) {
				m_nState = 81;
				m_nErrRtn = 4;
			}
		}

		if((m_nState == 17) || (m_nState == 18)) {
			if(m_nState == 18) {
				if((m_pWindow.GetStatus() == 5) && (m_bPlayAlert == false)) {
					Main._pmain.PlaySound(11);
					m_bPlayAlert = true;
				}
			}
			if(m_nState == 17) {
				Main._pmain.m_Dialog.setItemCaption(2, "評価しました。");
			}
			else if(m_nState == 18) {
				Main._pmain.m_Dialog.setItemCaption(2, "既に評価を付けている棋譜です。\n評価は棋譜一つに対し一度まで可能です。");
			}
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 170;
		}

		if(m_nState == 170) {
			if((Main._pmain.m_Dialog.getStdButtonIndex() == -1)
					|| Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = 4;
			}
		}

		if(m_nState == 20) {
			Main.getApp().m_nMenuItemID = -1;
			Main._pmain.m_Dialog.setTitle("並べ替え一覧");
			Main._pmain.m_Dialog.setListItem(Main.m_strKifuSortList);
			Main._pmain.m_Dialog.doShowDialog(0);
			Main.m_bKeyDown = false;
			m_nState = 120;
		}
		if(m_nState == 120) {
			if(Main._pmain.m_Dialog.getListItemNum() != -1) {
				m_nWinSel = Main._pmain.m_Dialog.getListItemNum();
				m_nKifuSort.Set(m_nWinSel);
				m_nState = 30;
			}
			if(Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = 4;
			}
		}

		if(m_nState == 30) {
			m_nState++;
		}

		if(m_nState == 31) {
			String url = "";
			if(m_bSetPost == true) {
				// Each page is a block of 100 entries. For example, page 2 requests offset 200
				// with length 100.
				url = "mode=get_list&sort=" + m_nKifuSort.get() + "&offset=" + ( m_nPage * 100) + "&length=" + 100;
			}
			int ret = GetConnectResult(url, 18, -1);

			if(ret == 1) {
				Main._pmain.DialogDismissAll();
				m_nState = 104;
			}
			else if((ret == 2) || (ret == 3)) {
				m_nErrRtn = 31;
				m_nState = 80;
			}
			else if(ret == 4) {
				m_nErrRtn = 4;
				m_nState = 81;
			}
		}

		if(m_nState == 80) {
			Main._pmain.DialogDismissAll();
			m_nState = 800;
		}
		if(m_nState == 81) {
			Main._pmain.DialogDismissAll();
			m_nState = 810;
		}
		if(m_nState == 82) {
			Main._pmain.DialogDismissAll();
			m_nState = 820;
		}
		if(m_nState == 83) {
			m_nState = 1000;
		}
		if(m_nState == 85) {
			Main._pmain.DialogDismissAll();
			m_nState = 850;
		}

		if(m_nState == 90) {
			if(GetWindowCursor(0)) {
				m_nSceneTask = 6;
			}
		}

		if(m_nState == 95) {
			if(GetWindowCursor(0)) {
				m_nSceneTask = 6;
			}
		}

		if(m_nState == 800) {
			Main.errorCode = "AE037";
			Main._pmain.m_Dialog.setItemCaption(2, "通信エラーです。\n制限設定/電波状況などを確認してください。\n" + Main.errorCode);
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 801;
		}
		if(m_nState == 801) {
			if((Main._pmain.m_Dialog.getStdButtonIndex() == -1) || Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = 82;
			}
		}

		if(m_nState == 810) {
			// State 811 can only be reached from outside this method. State 810 leaves the screen
			// straight away.
			m_nSceneTask = 6;
		}
		if(m_nState == 811) {
			if((Main._pmain.m_Dialog.getStdButtonIndex() == -1) || Main._pmain.m_Dialog.IsCanceled()) {
				m_nSceneTask = 6;
			}
		}

		if(m_nState == 820) {
			Main._pmain.m_Dialog.setItemCaption(2, "通信をリトライしますか？");
			Main._pmain.m_Dialog.setItemCaption(8, "はい");
			Main._pmain.m_Dialog.setItemCaption(32, "いいえ");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 821;
		}
		if(m_nState == 821) {
			// "yes" retries from the state stored in m_nErrRtn
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				// Retry goes back to the state saved in m_nErrRtn. This is 2 for the first list
				// fetch, 7 for a download, 16 for an evaluation, 31 for a page fetch and 83 for
				// the follow-up requests. A stage that sets m_nErrRtn to 4 retries into the list
				// view itself.
				m_nState = m_nErrRtn;
			}
			if((Main._pmain.m_Dialog.getStdButtonIndex() == -2) || Main._pmain.m_Dialog.IsCanceled()) {
				// Declining a retry of the first list fetch leaves the screen through state 83,
				// because the list was never loaded. Any other failure returns to the list view in
				// state 4.
				if(m_nErrRtn == 2) {
					m_nState = 83;
				}
				else {
					m_nState = 4;
				}
			}
		}

		if(m_nState == 850) {
			Main._pmain.m_Dialog.setItemCaption(2, m_ErrMessage);
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 851;
		}

		if(m_nState == 851) {
			if((Main._pmain.m_Dialog.getStdButtonIndex() == -1) || Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = 1000;
			}
		}


		// On exit, the list's font texture is freed, the menu images are reloaded, and the
		// 512-pixel menu font is rebuilt before control passes to scene task 6.
		if(m_nState == 1000) {
			LogUtil.warning("Kifumenu_Every() m_nState = 1000","****************************");
			if(Set_Fade(0, 5.0f) == true) {
				if(Main.m_imageFont_KifuEvery != null) {
					Main.m_imageFont_KifuEvery.release();
					Main.m_imageFont_KifuEvery = null;
				}
				Main._pmain.LoadImage(2, 2);
				Main._pmain.LoadImage(3, 3);
				Main._pmain.LoadImage(4, 4);
				Main._pmain.LoadImage(5, 5);
				Main._pmain.LoadImage(10, 7);

				if(Main.m_imageFont != null) {
					Main.m_imageFont.release();
					Main.m_imageFont = null;
				}
				Main.m_imageFont = BsImage.createImage(512);
				// Each of these labels is drawn twice, in white and then in black 24 pixels below,
				// so both colour variants are available in the texture.
				for ( int i = 0; i < 13; i++ ) {
					Main.m_imageFont .setSubImage(Main._pmain.TextureFontInfo[(i + 17)].str, Main._pmain.TextureFontInfo[(i + 17)].x, Main._pmain.TextureFontInfo[(i + 17)].y, 22, 255, 255, 255, true );
					Main.m_imageFont .setSubImage(Main._pmain.TextureFontInfo[(i + 17)].str, Main._pmain.TextureFontInfo[(i + 17)].x, Main._pmain.TextureFontInfo[(i + 17)].y + 24, 22, 0, 0, 0, true );
				}
				for ( int i = 0; i < 4; i++ ) {
					Main.m_imageFont .setSubImage(Main._pmain.TextureFontInfo[(i + 9)].str, Main._pmain.TextureFontInfo[(i + 9)].x, Main._pmain.TextureFontInfo[(i + 9)].y, 22, 255, 255, 255, true );
				}
				m_nSceneTask = 6;
			}
		}
	}
}
