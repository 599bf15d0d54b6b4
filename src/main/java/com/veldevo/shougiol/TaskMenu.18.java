package com.veldevo.shougiol;

import android.app.AlertDialog;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.BsTableGamesAuth3;

/**
 * Online battle menu task, driven as a state machine: each call runs one step of the state held in
 * m_nState, and most steps only advance once a fade, window animation, network call or dialog
 * reports it has finished.
 */
public class TaskMenu extends BaseTaskObj {

	int m_nAvtDlState;
	int m_nCupByou;
	int m_nCupLimitTime;
	int m_nGetUserState;
	int m_nInsertState;
	int m_nLifegameState;
	int m_nMatchStartTime;
	String m_sCupName;
	boolean m_bSuspend = false;
	int m_nAutoMatchingTimer = 0;

	/**
	 * Called repeatedly; does nothing until its current step completes, so every branch must be
	 * safe to re-enter on the next call with the same state.
	 */
	void OnlineBattle()
	{
		Online pOl = Main.sysDat.m_Online;

		// A suspended session fades out, resets the socket window and connection counters, then
		// shows the error dialog of state 24 instead of resuming where it left off.
		if (this.m_bSuspend)
		{
			if (Set_Fade(1, 5.0F))
			{
				ResetSocketWindow();

				this.m_bSuspend = false;
				this.m_nConState = 0;
				this.m_nWinState = 0;
				this.m_nLifegameState = 0;
				this.m_nAvtDlState = 0;
				this.m_nAlphaCnt = 0;
				this.m_nState = 24;
			}
		}
		else
		{
			// Interrupt handling runs before the state switch on every call, so the lost-opponent
			// check below sees the state it leaves behind.
			Online_Interrupt();
			// A lost session forces state 33 from any state; the guard keeps the disconnect
			// sequence in 33 from being restarted each call while its substeps run.
			if ((pOl.GetSessionLoginVsFlg() == 2) && (this.m_nState != 33)) {
				this.m_nState = 33;
			}
			else if (Main.mmoData.GetWaring() != 5) {
				if (this.m_nState == 0)
				{
					LogUtil.warning("m_nState = 0 in","***********************");
					// State 0 cancels any pending HTTP request before the fade, so a leftover
					// response cannot be read by the list fetch in state 31.
					Main.getApp().initCheckConnectChange();
					BsHttp.get().cancel();
					if (Set_Fade(1, 5.0F))
					{
						this.m_nState = 31;
						this.m_nSubState = 0;
						Main._pmain.playBGM(0);
						Main.m_nPlayerNowIndex = 0;
						this.m_pWindow.SetParam(-1000, -1000, 0, 16);
						this.m_nLifegameState = 0;
						// Chained assignment clears all four "before" ranking values to 0, so a
						// later result screen never compares against figures from an earlier
						// match.
						Main.sysDat.m_nRankPointBefore = (Main.sysDat.m_nSmartRankBefore = Main.sysDat.m_nTotalRankBefore = Main.sysDat.m_nMyOrderBefore = 0);
					}
				}
				else if(this.m_nState == 31)
				{
					int ret = GetVslist();
					if (ret == Define.CON_OK) {
						// Matching goes straight to the connection check unless fixed-condition
						// matching is on with list kind 1; in that case at least one flagged
						// friend entry is needed.
						if ((Main.sysDat.m_GameOption.matchingUncondition)
								|| (!Main.sysDat.m_GameOption.matchingFixedCondition) || (Main.sysDat.m_nVslist_kind != 1)) {
							this.m_nState = 4;
						} else {
							for (int i = 0; i < Main.sysDat.m_FriendList.length; i++) {
								VSLIST f = Main.sysDat.m_FriendList[i];
								if ((f != null) && (f.list_flg)) {
									this.m_nState = 4;
									break;
								}
							}
							// No flagged friend found: state 32 shows the empty-list notice
							// instead of starting a match.
							if (this.m_nState != 4) {
								this.m_nState = 32;
								this.m_nSubState = 0;
							}
							// Returning here skips nothing later in this call, since every other
							// state branch is an else; it only makes the early exit explicit.
							return;
						}
					} else if ((ret == Define.CON_NG) || (ret == Define.CON_ERR)) {
						if (ret == Define.CON_NG)
							this.m_nState = 26;
						else {
							this.m_nState = 22;
						}
					} else if (ret == Define.CON_CLEAR)
						this.m_nState = 21;
				}
				else if (this.m_nState == 2)//オンライン
				{
					LogUtil.warning("OnlineBattle m_nState = 2 in","***********************");
			           String param = new String();

			           // The UID is sent as a query parameter, giving "?uid=<uid>&fromapp=shougi"
			           // appended to the cup info URL.
			           param = BsTableGamesAuth3.get().getUID();
			           String url_temp = new String();
			           url_temp = "?uid=" + param +"&fromapp=shougi";

					int ret = GetConnectResult(Url.CupInfo.Get() +url_temp,14);

					if (ret == Define.CON_OK) {
						// Buffer layout for a successful cup info reply: [0] cup name, [1] time
						// limit in seconds, [2] byoyomi seconds.
						this.m_sCupName = this.m_Buf[0];
						this.m_nCupLimitTime = Main.parseInt(this.m_Buf[1]);
						this.m_nCupByou = Main.parseInt(this.m_Buf[2]);
						Main.m_nReserveCupYear = Main.sysDat.m_nCupYear;
						this.m_nSysFontTextureWidth[125] = Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[125].str, Main._pmain.TextureFontInfo[125].x, Main._pmain.TextureFontInfo[125].y, 22, 255, 255, 255, true);
						this.m_nSysFontTextureWidth[126] = Main.m_imageFont.setSubImage(this.m_sCupName, Main._pmain.TextureFontInfo[126].x, Main._pmain.TextureFontInfo[126].y, 22, 255, 255, 255, true);
						// The limit is shown in whole minutes, so 1800 seconds displays as 30 and
						// 90 seconds truncates to 1.
						this.m_nSysFontTextureWidth[127] = Main.m_imageFont.setSubImage("持ち時間：" + this.m_nCupLimitTime / 60 + "分", Main._pmain.TextureFontInfo[127].x, Main._pmain.TextureFontInfo[127].y, 22, 255, 255, 255, true);
						// A byoyomi of 0 renders the "none" text into slot 132 instead of slot
						// 128, so only one of the two slots is refreshed per cup.
						if (this.m_nCupByou != 0)
							this.m_nSysFontTextureWidth[128] = Main.m_imageFont.setSubImage("秒読み：" + this.m_nCupByou + "秒", Main._pmain.TextureFontInfo[128].x, Main._pmain.TextureFontInfo[128].y, 22, 255, 255, 255, true);
						else {
							this.m_nSysFontTextureWidth[132] = Main.m_imageFont.setSubImage("秒読み：なし", Main._pmain.TextureFontInfo[132].x, Main._pmain.TextureFontInfo[132].y, 22, 255, 255, 255, true);
						}
						this.m_nSysFontTextureWidth[131] = Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[131].str, Main._pmain.TextureFontInfo[131].x, Main._pmain.TextureFontInfo[131].y, 22, 255, 255, 255, true);
						this.m_nState = 7;
					} else if ((ret == Define.CON_NG) || (ret == Define.CON_ERR)) {
						if (ret == Define.CON_NG)
							this.m_nState = 26;
						else {
							this.m_nState = 22;
						}
					} else if (ret == Define.CON_CLEAR) {
						this.m_nState = 21;
					}
					// A user cancel overrides whatever result was just handled, even success, and
					// leaves through state 21.
					if (Main._pmain.m_bCancelConnect)
					{
						Main._pmain.m_bCancelConnect = false;
						BsHttp.get().cancel();
						this.m_nConState = 0;
						this.m_nState = 21; } 
				}
				else if (this.m_nState == 3)//選択肢
				{
					LogUtil.warning("OnlineBattle m_nState = 3 in","***********************");
					if (this.m_pWindow.OpenWindow())
						this.m_nState += 100;
				}
				else if (this.m_nState == 103)//選択肢
				{
					LogUtil.warning("OnlineBattle m_nState = 103 in","***********************");
					// Waits until a touch picks a menu entry; -1 means nothing has been touched
					// yet.
					if (this.m_nTouch_mainmenu != -1) {
						this.m_nWinSel = this.m_nTouch_mainmenu;
						this.m_nTouch_mainmenu = -1;
						this.m_nTouch_mainmenu_mask = -1;
						BsSoundManager.play(Main.m_se[0], 0, false);
						this.m_nState += 1;
					}
				}
				else if (this.m_nState == 104)//選択肢
				{
					LogUtil.warning("OnlineBattle m_nState = 104 in","***********************");
					this.m_nTouch_mainmenu_mask = 0;
					// Choice 0 starts matching only after the close animation finishes; any other
					// choice leaves the online menu.
					if (this.m_pWindow.CloseWindow())
						if (this.m_nWinSel == 0)
							this.m_nState = 4;
						else
							this.m_nSceneTask = 2;
				}
				else if (this.m_nState == 4) {
					LogUtil.warning("m_nState = FREE_CONCHECK ","***********************");
					this.m_nState = 400;
				} else if(this.m_nState == 400)//接続作業
				{
					LogUtil.warning("m_nState = 400 in","***********************");
					// Remembers 4 as the state to retry from.
					this.m_nOldState = 4;

					// Game mode type 4 opens the connect window first; other modes go straight to
					// downloading the player's own avatar.
					if (Main.sysDat.m_Gamemode_Type == 4)
						this.m_nState = 5;
					else {
						this.m_nAvtDlState = 0;
						this.m_nState = 8;//自分のアバター取得
					}
				}
				else if (this.m_nState == 5) {
					LogUtil.warning("m_nState = FREE_CONNECT_INIT in","***********************");
					this.m_nState = 6;
				} else if (this.m_nState == 6) {
					LogUtil.warning("m_nState = FREE_CONNECT_O in","***********************");
					if (this.m_pWindow.OpenWindow())
						this.m_nState = 7; //ユーザーID接続
				}
				else if (this.m_nState == 7) {

					LogUtil.warning("m_nState = FREE_GETUSER in","***********************");

					//ランキング取得
			           String param = new String();
			           param = BsTableGamesAuth3.get().getUID();
			           String url_temp = new String();
			           // The trailing "&" is kept so that the ranking URL ends with "?uid=<uid>&".
			           url_temp = "?uid=" + param +"&";

					int ret = GetConnectResult(Url.OnlineRanking.Get() +url_temp, 7);
					if(ret == Define.CON_OK) {
						LogUtil.warning("m_nState = FREE_GETUSER Define.CON_OK","***********************");
						// Ranking reply layout: [0] total rank, [1] rank points, [2] order, stored
						// one lower so a reported 1 becomes 0.
						Main.sysDat.m_nRankPointBefore = Main.parseInt(this.m_Buf[1]);
						Main.sysDat.m_nSmartRankBefore = this.m_nSmartRank;
						Main.sysDat.m_nTotalRankBefore = Main.parseInt(this.m_Buf[0]);
						Main.sysDat.m_nMyOrderBefore = (Main.parseInt(this.m_Buf[2]) - 1);
						LogUtil.warning("m_nRankPointBefore = ", Integer.toString(Main.sysDat.m_nRankPointBefore));
						LogUtil.warning("m_nSmartRankBefore = ", Integer.toString(Main.sysDat.m_nSmartRankBefore));
						LogUtil.warning("m_nTotalRankBefore = ", Integer.toString(Main.sysDat.m_nTotalRankBefore));
						LogUtil.warning("m_nMyOrderBefore = ", Integer.toString(Main.sysDat.m_nMyOrderBefore));
						this.m_nAvtDlState = 0;
						this.m_nState = 8;
					} else if((ret == Define.CON_NG) || (ret == Define.CON_ERR)) {
						if (ret == Define.CON_NG) {
							LogUtil.warning("m_nState = 7 Define.CON_NG","***********************");
							this.m_nState = 26;
						} else {
							LogUtil.warning("m_nState = 7 Define.CON_ERR","***********************");
							this.m_nState = 22;
						}
					} else if(ret == Define.CON_CLEAR) {
						LogUtil.warning("m_nState = 7 Define.CON_CLEAR","***********************");
						this.m_nState = 21;
					}
					if (Main._pmain.m_bCancelConnect) {
						Main._pmain.m_bCancelConnect = false;
						BsHttp.get().cancel();
					   	this.m_nConState=0;
					   	this.m_nState=21;
			       	}
				}
				else if (this.m_nState == 8) {
					int ret = Avatar_Dl();
					// Avatar download result 6 means complete; only then does matching (state 10)
					// begin.
					if (ret == 6) {
						this.m_nState = 10;// 対戦者待ち
						Main.getApp().initCheckConnectChange();
		        	} else if ((ret == Define.CON_NG) || (ret == Define.CON_ERR)) {
						this.m_nState = 22;
		        	} else if (ret == Define.CON_CLEAR) {
						this.m_nState = 21;
		        	}
					if (Main._pmain.m_bCancelConnect)
		 			{
						Main._pmain.m_bCancelConnect = false;
		 				BsHttp.get().cancel();
		 				this.m_nConState = 0;
		 				this.m_nState = 21;
		        	}
		 		}
				else if (this.m_nState == 110) {
					LogUtil.warning("m_nState = 110 in","***********************");
					if (Set_Fade(1, 5.0F)) {
						Main._pmain.playBGM(0);
						Main.m_nPlayerNowIndex = 0;
						// Returning from a CPU wait resumes matching at substep 4 with a fresh
						// start time, instead of restarting the whole matching sequence.
						if (Main.sysDat.m_bWaitCpuFromFreeOrCup) {
							LogUtil.warning("m_bWaitCpuFromFreeOrCup true","***********************");
							Main.sysDat.m_bWaitCpuFromFreeOrCup = false;
							this.m_nState = 10;
							this.m_nSubState = 4;
							this.m_nMatchStartTime = Define.GetTimeSeconds();
							this.m_bSubStateClear = false;
						} else {
							this.m_nState = 10;
		        		}
		        	}
				}
				else if (this.m_nState == 10) {//対戦者待ち
					Matching();
		        } else if (this.m_nState == 11) {
					// Only carrier value 20 needs the opponent avatar downloaded; results 2, 3, 4,
					// 6 and 7 all continue, so a failed download does not stop the match.
					if (Main.sysDat.m_PlayerData[1].nCarrier == 20) {
						int ret = Avatar_DlOther();
						if ((ret == 6) || (ret == 7) || (ret == 2) || (ret == 3) || (ret == 4)) {
							LogUtil.debug(new StringBuilder().append("TaskMenu.OnlineBattle() m_nState == FREE_DL_VS_AVATAR finished move to FREE_VS_MATCHING_OK. m_nSubState=").append(this.m_nSubState).toString());
							this.m_nState = 30;
							this.m_nSubState = 0;
							this.m_bSubStateClear = false;
		        		}
		        	} else {
						LogUtil.debug(new StringBuilder().append("TaskMenu.OnlineBattle() m_nState == FREE_DL_VS_AVATAR no need to dl avatar. move to FREE_VS_MATCHING_OK. m_nSubState=").append(this.m_nSubState).toString());
						this.m_nState = 30;
						this.m_nSubState = 0;
						this.m_bSubStateClear = false;
		        	}
		        } else if (this.m_nState == 30) {
					if (this.m_nSubState == 0) {
						this.m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y, 0, 500);
						String name = Main._pmain.ByteToString(Main.sysDat.m_PlayerData[1].szName);
						this.m_nSysFontTextureWidth[84] = Main.m_imageFont.setSubImage(name, Main._pmain.TextureFontInfo[84].x, Main._pmain.TextureFontInfo[84].y, 22, 255, 255, 255, true);
						Main._pmain.createAvatar();
						Main._pmain.DialogDismissAll();
						this.m_nSubState += 1;
		        	}
					if ((this.m_nSubState == 1)
							&& (this.m_pWindow.OpenWindow())) {
						// This timestamp is the start of the minimum 5 second display checked in
						// state 17.
						this.m_nAutoMatchingTimer = Define.GetTimeSeconds();
						this.m_nState = 12;
						LogUtil.warning("TaskMenu.OnlineBattle() FREE_VS_MATCHING_OK finished. goto FREE_GET_USERID,");
		        	}
		        } else if (this.m_nState == 12) {
					// Identical IDs for both players, compared over 64 bytes, are treated as an
					// error and abort through state 25.
					if (Main.strncmp(Main.sysDat.m_PlayerData[0].n_EZID, Main.sysDat.m_PlayerData[1].n_EZID, 64) == 0) {
						this.m_nState = 25;
					} else {
						int ret = Get_UserId();
						// Get_UserId returns 1 on success, -1 or -100 for a preparation error, -2
						// for an error with a message; any other value means keep waiting.
						if (ret == 1) {
							Main.sysDat.m_PlayerData[0].nTableId = 0;
							Main.sysDat.m_PlayerData[0].nTableTurn = 0;
							this.m_nGetUserState = 0;
							this.m_nState = 13;
							this.m_nSubState = 0;
							LogUtil.warning("TaskMenu.OnlineBattle() FREE_GET_USERID finished. goto FREE_JUDGE_HOST,");
						} else if ((ret == -1) || (ret == -100)) {
							this.m_nGetUserState = 0;
							this.m_nState = 25;
						} else if (ret == -2) {
							this.m_nGetUserState = 0;
							this.m_nState = 26;
		        		}
		        	}
				}
		        else if (this.m_nState == 13) {
					// Substeps 0 and 1 fall through in the same call, so substep 2 runs
					// immediately.
					if (this.m_nSubState == 0) {
						this.m_nSubState += 1;
		        	}
					if (this.m_nSubState == 1) {
						this.m_nSubState += 1;
		        	}
					if (this.m_nSubState == 2) {
						// ID 0 acts as host: it sends its player data to the opponent, then gets
						// the opponent ID and creates the table. Any other ID is guest and waits
						// for the table ID.
						if (pOl.GetID() == 0) {
							String t_buf = "";
							// Builds one "1"/"0" character per cup flag, six in all, for example
							// "101000".
							for (int i = 0; i < 6; i++) {
								t_buf = new StringBuilder().append(t_buf).append(Main.sysDat.m_GameData.m_bCupGet[i] ? "1" : "0").toString();
		                	}
							// Message format: GET_USERID=<playerId>#<match value 0>#<match value
							// 2>#<cup flags>.
							String temp = new StringBuilder().append("GET_USERID=").append(Main.mmoData.playerInfo[0].m_nPlayerId).append("#").append(Main.sysDat.m_PlayerData[0].nOnMatch[0]).append("#").append(Main.sysDat.m_PlayerData[0].nOnMatch[2]).append("#").append(t_buf).toString();
							Main.mmoData.RequestPlayerSendParamUID(Main.sysDat.m_PlayerData[1].n_EZID, temp);
							// Both roles start the login timeout before waiting on the opponent.
							Main.mmoData.SetLoginTimeout();
							this.m_nState = 14;
							LogUtil.warning("TaskMenu.OnlineBattle() FREE_JUDGE_HOST I am HOST. goto FREE_GET_VSID,");
		            	} else {
							Main.mmoData.SetLoginTimeout();
							this.m_nState = 18;
							LogUtil.warning("TaskMenu.OnlineBattle() FREE_JUDGE_HOST I am GUEST. goto FREE_GET_VSTABLEID,");
		            	}
		        	}
				}
		        else if (this.m_nState == 14) {
					int ret = Get_VsId();
					if (ret == 1) {
						this.m_nInsertState = 0;
						this.m_nState = 15;
						LogUtil.warning("TaskMenu.OnlineBattle() FREE_GET_VSID finished. goto FREE_GET_TABLEID.");
					} else if (ret == -1) {
						this.m_nState = 25;
		        		}
		        	}
				else if (this.m_nState == 15) {
					int ret = Get_TableId();
					if (ret == 1) {
						this.m_nInsertState = 0;
						this.m_nState = 16;
						LogUtil.warning("TaskMenu.OnlineBattle() FREE_GET_TABLEID finished. table record insert success! goto FREE_SEND_TABLEID.");
					} else if (ret == -1) {
						this.m_nState = 25;
		        		}
					}
				else if (this.m_nState == 16) {
					int ret = Send_TableId();
					if (ret == 1) {
						this.m_nState = 17;
						LogUtil.warning("TaskMenu.OnlineBattle() FREE_SEND_TABLEID finished. goto FREE_MOVE_AREA.");
					} else if (ret == -1) {
						this.m_nState = 25;
		        		}
				}
				else if (this.m_nState == 18) {
					int ret = Get_VsTableId();
					if (ret == 1) {
						this.m_nState = 17;
						LogUtil.warning("TaskMenu.OnlineBattle() FREE_GET_VSTABLEID finished. goto FREE_MOVE_AREA.");
					} else if (ret == -1) {
						this.m_nState = 25;
		        		}
				}
				else if (this.m_nState == 17) {
					if (this.m_nSubState == 0) {
						Move_Area();
						this.m_nSubState += 1;
		        	}
					// Leaves the matched screen only after at least 5 seconds since it opened and
					// after the close animation finishes.
					if ((this.m_nSubState == 1)
							&& (this.m_nAutoMatchingTimer + 5 <= Define.GetTimeSeconds())
							&& (this.m_pWindow.CloseWindow())) {
						Main.mmoData.RequestPlayerSetClipping();
						this.m_nState = 19;
						LogUtil.warning("TaskMenu.OnlineBattle() FREE_MOVE_AREA finished. goto FREE_VSDISPLAY.");
		        	}
				}
				else if (this.m_nState == 19) {
					this.m_nState += 100;
				}
				else if (this.m_nState == 119) {
					// Images and name textures are loaded while faded out, so the VS screen never
					// shows half-built graphics.
					if (Set_Fade(0, 5.0F)) {
						Main._pmain.LoadImage(1, 1);
						Main._pmain.LoadImage(3, 3);
						Main._pmain.LoadImage(6, 6);
						this.m_nSysFontTextureWidth[96] = Main.m_imageFont.setSubImage(Main._pmain.ByteToString(Main.sysDat.m_PlayerData[0].szName), Main._pmain.TextureFontInfo[96].x, Main._pmain.TextureFontInfo[96].y, 22, 255, 255, 255, true);
						this.m_nSysFontTextureWidth[97] = Main.m_imageFont.setSubImage(Main._pmain.ByteToString(Main.sysDat.m_PlayerData[1].szName), Main._pmain.TextureFontInfo[97].x, Main._pmain.TextureFontInfo[97].y, 22, 255, 255, 255, true);
						Main._pmain.createAvatar();
						LogUtil.warning("m_nState == FREE_VSDISPLAY + 100","*********************************");
						this.m_nState += 1;
		        	}
				}
				else if (this.m_nState == 120) {
					LogUtil.warning("m_nState == FREE_VSDISPLAY + 101","*********************************");
					boolean ret = VS_Display();
					// Needs both the VS display and the fade to report done; Set_Fade is evaluated
					// first on every call.
					if ((Set_Fade(1, 5.0F)) && (ret)) {
						this.m_nState += 1;
		        	}
				}
				else if (this.m_nState == 121) {
					if (Set_Fade(0, 5.0F)) {
						Main.mmoData.ResetVsLogin();
						// Entering the game uses up the free ticket, and the change is saved
						// before the task switches.
						Main.sysDat.m_Option.m_nFreeTicket = false;
						Save();
						Main.sysDat.m_bOnline = true;
						Main.sysDat.m_nOldTask = Main.sysDat.m_nTask;
						// Moves to task 3 with online mode set; the old task is kept so it can be
						// returned to.
						Main.sysDat.m_nTask = 3;
						Main._pmain.V_MODE = 4;
						Main._pmain.V_MODE_STATE = 0;
		        	}
				}
				else if (this.m_nState == 20) {
					Main._pmain.DialogDismissAll();
					BsHttp.get().cancel();
					Main._pmain.m_Dialog.setItemCaption(2, "対戦者が見つかりませんでした。\nメニューに戻ります。");
					Main._pmain.m_Dialog.setItemCaption(8, "OK");
					Main._pmain.m_Dialog.doShowDialog(1);
					Main.m_bKeyDown = false;
					this.m_nState = 220;
				}
				else if (this.m_nState == 21) {
					Main._pmain.DialogDismissAll();
					BsHttp.get().cancel();
					this.m_nSceneTask = 2;
					LogUtil.warning("connect cancel","************************");
				}
				else if (this.m_nState == 22) {
					Main._pmain.DialogDismissAll();
					BsHttp.get().cancel();
					// The error code is added to the end of the message, so it updates whenever
					// Main.errorCode is set before this state.
					Main._pmain.m_Dialog.setItemCaption(2, "通信エラーです。\n制限設定/電波状況などを確認してください。\n" + Main.errorCode);
					Main._pmain.m_Dialog.setItemCaption(8, "OK");
					Main._pmain.m_Dialog.doShowDialog(1);
					Main.m_bKeyDown = false;
					this.m_nState = 222;
				}
				else if (this.m_nState == 23) {
					Main._pmain.DialogDismissAll();
					BsHttp.get().cancel();
					Main._pmain.m_Dialog.setItemCaption(2, "通信をリトライしますか？");
					Main._pmain.m_Dialog.setItemCaption(8, "はい");
					Main._pmain.m_Dialog.setItemCaption(32, "いいえ");
					Main._pmain.m_Dialog.doShowDialog(1);
					Main.m_bKeyDown = false;
					this.m_nState = 223;
				}
				else if (this.m_nState == 24) {
					// Suspension always reports code AE036.
					Main.errorCode = "AE036";
					Main._pmain.DialogDismissAll();
					BsHttp.get().cancel();
					Main._pmain.m_Dialog.setItemCaption(2, "通信エラーです。\n制限設定/電波状況などを確認してください。\n" + Main.errorCode);
					Main._pmain.m_Dialog.setItemCaption(8, "OK");
					Main._pmain.m_Dialog.doShowDialog(1);
					Main.m_bKeyDown = false;
					this.m_nState = 224;
				}
				else if (this.m_nState == 25) {
					LogUtil.warning("FREE_VS_ERROR","m_nSubState=" + this.m_nSubState);
					// Disconnect proceeds once the window is closed, then waits for matching
					// status -5 or -2, or for more than 3 seconds, before the final Disconnect.
					if ((this.m_nSubState == 0)
							&& (this.m_pWindow.CloseWindow())) {
						Main.mmoData.RequestDisconnect();
						pOl.Disconnect_Lifegame();
						this.m_nMatchStartTime = Define.GetTimeSeconds();
						this.m_nSubState += 1;
		        	}
					if (this.m_nSubState == 1) {
						int n = pOl.GetMatchingStatus();
						LogUtil.warning("FREE_VS_ERROR","m_nSubState=" + this.m_nSubState + " STATUS = " + n);
						if ((n == -5)
								|| (n == -2)
								|| (this.m_nMatchStartTime + 3 < Define.GetTimeSeconds())) {
							pOl.Disconnect();
							this.m_nSubState += 1;
		        		}
		        	}
					if (this.m_nSubState == 2) {
						// This log text says substep 1, but it is written in substep 2.
						LogUtil.warning("FREE_VS_ERROR","m_nSubState=1");
						Main._pmain.DialogDismissAll();
						Main._pmain.callBsSingleDialogDestroy();
						BsHttp.get().cancel();
						Main._pmain.m_Dialog.setItemCaption(2, "対局準備中にエラーが発生しました。\n対局を中止してメニューまで戻ります。");
						Main._pmain.m_Dialog.setItemCaption(8, "OK");
						Main._pmain.m_Dialog.doShowDialog(1);
						Main.m_bKeyDown = false;
						this.m_nState = 225;
					}
				}
				else if (this.m_nState == 33) {
					LogUtil.warning("FREE_VS_CON_LOST","m_nSubState:" + this.m_nSubState + " pOl.GetSessionLoginVsFlg():" + pOl.GetSessionLoginVsFlg());
					if ((this.m_nSubState == 0)
							&& (this.m_pWindow.CloseWindow())) {
						Main.mmoData.RequestDisconnect();
						pOl.Disconnect_Lifegame();
						pOl.Disconnect();
						this.m_nSubState += 1;
		        	}
					if (this.m_nSubState == 1) {
						Main._pmain.DialogDismissAll();
						BsHttp.get().cancel();
						Main._pmain.m_Dialog.setItemCaption(2, "対局準備中に相手が切断しました。\n対局を中止してメニューまで戻ります。");
						Main._pmain.m_Dialog.setItemCaption(8, "OK");
						Main._pmain.m_Dialog.doShowDialog(1);
						Main.m_bKeyDown = false;
						this.m_nState = 233;
					}
		        } else if(this.m_nState == 26) {
					Main._pmain.DialogDismissAll();
					BsHttp.get().cancel();
					Main._pmain.m_Dialog.setItemCaption(2, this.m_ErrMessage);
					Main._pmain.m_Dialog.setItemCaption(8, "OK");
					Main._pmain.m_Dialog.doShowDialog(1);
					Main.m_bKeyDown = false;
					this.m_nState = 226;
				}
				else if (this.m_nState == 27) {
					if (GetWindowCursor(0))
						this.m_nSceneTask = 2;
				}
				else if (this.m_nState == 28) {
					if (GetWindowCursor(0))
						this.m_nSceneTask = 2;
				}
				else if (this.m_nState == 29) {
					Main._pmain.DialogDismissAll();
					BsHttp.get().cancel();
					Main._pmain.m_Dialog.setItemCaption(2, "全ての待合室が満室です。\n時間を置いてから接続してください。");
					Main._pmain.m_Dialog.setItemCaption(8, "OK");
					Main._pmain.m_Dialog.doShowDialog(1);
					Main.m_bKeyDown = false;
					this.m_nState = 229;
				}
				else if (this.m_nState == 220) {
					// A button index of -1 is the OK or yes button; -2 in state 223 is no.
					// Cancelling counts as leaving.
					if ((Main._pmain.m_Dialog.getStdButtonIndex() == -1)
							|| (Main._pmain.m_Dialog.IsCanceled()))
						this.m_nSceneTask = 2;
				}
				else if (this.m_nState == 221) {
					LogUtil.warning("m_nState == FREE_SUSPEND + 200","*******************************");
					if ((Main._pmain.m_Dialog.getStdButtonIndex() == -1)
							|| (Main._pmain.m_Dialog.IsCanceled())) {
						this.m_nSceneTask = 2;
						LogUtil.warning("connect cancel","************************");
		        	}
				}
				else if (this.m_nState == 222) {
					if ((Main._pmain.m_Dialog.getStdButtonIndex() == -1)
							|| (Main._pmain.m_Dialog.IsCanceled()))
						this.m_nState = 23;
				}
				else if (this.m_nState == 223)
				{
					// Retry returns to the connect window in mode 4, or to the cup info fetch in
					// other modes.
					if (Main._pmain.m_Dialog.getStdButtonIndex() == -1)
						if (Main.sysDat.m_Gamemode_Type == 4)
							this.m_nState = 5;
						else
							this.m_nState = 2;
					if ((Main._pmain.m_Dialog.getStdButtonIndex() == -2)
							|| (Main._pmain.m_Dialog.IsCanceled()))
						this.m_nSceneTask = 2;
				}
				else if (this.m_nState == 224) {
					if ((Main._pmain.m_Dialog.getStdButtonIndex() == -1)
							|| (Main._pmain.m_Dialog.IsCanceled()))
						this.m_nSceneTask = 2;
				}
				else if (this.m_nState == 226) {
					if ((Main._pmain.m_Dialog.getStdButtonIndex() == -1)
							|| (Main._pmain.m_Dialog.IsCanceled()))
						this.m_nSceneTask = 2;
				}
				else if (this.m_nState == 225) {
					if ((Main._pmain.m_Dialog.getStdButtonIndex() == -1)
							|| (Main._pmain.m_Dialog.IsCanceled()))
						this.m_nSceneTask = 2;
				}
				else if (this.m_nState == 233) {
					if ((Main._pmain.m_Dialog.getStdButtonIndex() == -1)
							|| (Main._pmain.m_Dialog.IsCanceled())) {
						this.m_nSceneTask = 2;
		        	}
				}
				else if (this.m_nState == 229) {
					if ((Main._pmain.m_Dialog.getStdButtonIndex() == -1)
							|| (Main._pmain.m_Dialog.IsCanceled())) {
						this.m_nSceneTask = 2;
						// The full-room exit is the only dialog exit here that also disconnects
						// the online session.
						pOl.Disconnect();
		        	}
				}
				else if (this.m_nState == 32) {
					if (this.m_nSubState == 0) {
						// The notice is shown on the UI thread through the handler; after 3
						// seconds it closes and sets the scene task to 25 from that thread.
						Main.m_Handler.post(new Runnable() {
							public void run() {
								final AlertDialog dlg = 
										new AlertDialog.Builder(Main.sysDat.m_Context)
										.setMessage("好敵手リストがありません。")
										.setCancelable(false)
										.create();
								dlg.show();
								Main.m_Handler.postDelayed(new Runnable() {
									public void run() {
										dlg.dismiss();
										TaskMenu.this.m_nSceneTask = 25;
									}
								}, 3000L);
							}
						});
						// Substep 1 does nothing, so the machine waits here until the delayed
						// runnable changes the scene task.
						this.m_nSubState += 1;
					}
					else if (this.m_nSubState == 1)
					{
					}
				}
			}
		}
	}
}
