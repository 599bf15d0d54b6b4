package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsSoundManager;

public class TaskMenu extends BaseTaskObj
{

	boolean m_bUpdated;
	boolean m_bStopCall;

	int	m_nRoomPage =0;
	int	m_nRoomPagePrev =0;
	int	m_nRoomMesPage =0;
	int	m_nRoomMesCursor =0;
	int	m_nRoomCursor =0;
	int	m_nUpTableCursor =0;

	int[] m_nGameOption = new int[4];
	TABLEDATA[] m_SortTableData = null;

	int[] m_nMakeRoomParam = new int[8];
	RootCounter m_nRoomWaitCnt = new RootCounter();

	boolean m_bFirstInRoom = false;

	/**
	 * Runs one step of the create-table flow each time it is called, driven by m_nSubState. Only
	 * states 0 to 3 are in the switch. Every later state is a separate if, so one call can pass
	 * through several states in a row, for example 3, then 4, then 5.
	 */
	void MakeVsTable() {

		switch(m_nSubState) {

		case 0:
			m_nWinSel=0;
			m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X+4, Main.sysDat.SCREEN_CENTER_Y, 0, 500);

			if(m_nMakeRoomParam[6]!=-1) {
			}

			// Starts editing from the saved room options. The saved copy is written back only when
			// the player confirms with item 7.
			for(int q=0; q<8; q++) {
				m_nMakeRoomParam[q] = Main.sysDat.m_GameOption.RoomOption[q];
			}

			m_nSubState++;
			// Only the first entry is logged. The flag is cleared again when a room message is
			// picked, in state 42.
			if(m_bFirstInRoom == false) {
				m_bFirstInRoom = true;
				LogUtil.warning("m_bFirstInRoom = true", "*****************");
			}

		break;

		case 1:
			if(m_pWindow.OpenWindow()==true) {
				m_nSubState++;
			}

		break;

		case 2:

			// Items 0 to 7 wrap around in both directions. Items 6 and 7 are actions, not values.
			if(BsKey.isTrg(8192)==true) {
				m_nCursor--;
				if(m_nCursor<0) {
					m_nCursor=7;
				}
				Main._pmain.PlaySound(9);
				Reset_Marquee();
			} else if(BsKey.isTrg(32768)==true) {
				m_nCursor++;
				if(m_nCursor>7) {
					m_nCursor=0;
				}
				Main._pmain.PlaySound(9);
				Reset_Marquee();
			} else if(BsKey.isTrg(4096)==true) {

				// Each value wraps around within its own range: item 0 is 0 to 2, item 1 is 0 to
				// 1, item 2 is 0 to 5, item 3 is 0 to 1, item 4 is 0 to 6, item 5 is 0 to 1.
				m_nMakeRoomParam[m_nCursor]--;

				if(m_nCursor == 0 || m_nCursor == 1) {
					Reset_Marquee();
				}

				if(m_nMakeRoomParam[m_nCursor]<0) {
					if(m_nCursor==0) {
						m_nMakeRoomParam[m_nCursor]=2;
					} else if(m_nCursor==1) {
						m_nMakeRoomParam[m_nCursor]=1;
					} else if(m_nCursor==2) {
						m_nMakeRoomParam[m_nCursor]=5;
					} else if(m_nCursor==3) {
						m_nMakeRoomParam[m_nCursor]=1;
					} else if(m_nCursor==4) {
						m_nMakeRoomParam[m_nCursor]=6;
					} else if(m_nCursor==5) {
						m_nMakeRoomParam[m_nCursor]=1;
					}
				}

				// Items 6 and 7 play no sound when the value changes.
				if(m_nCursor != 6 && m_nCursor != 7) {
					Main._pmain.PlaySound(9);
				}
			} else if(BsKey.isTrg(16384)==true) {


				// Wraps with the same upper limits as the decrement branch above. Change both
				// branches together.
				m_nMakeRoomParam[m_nCursor]++;
				if(m_nCursor==0) {
					Reset_Marquee();
					if(m_nMakeRoomParam[m_nCursor]>2) {
						m_nMakeRoomParam[m_nCursor]=0;
					}
				} else if(m_nCursor==1) {
					Reset_Marquee();
					if(m_nMakeRoomParam[m_nCursor]>1) {
						m_nMakeRoomParam[m_nCursor]=0;
					}
				} else if(m_nCursor==2) {
					if(m_nMakeRoomParam[m_nCursor]>5) {
						m_nMakeRoomParam[m_nCursor]=0;
					}
				} else if(m_nCursor==3) {
					if(m_nMakeRoomParam[m_nCursor]>1) {
						m_nMakeRoomParam[m_nCursor]=0;
					}
				} else if(m_nCursor==4) {
					if(m_nMakeRoomParam[m_nCursor]>6) {
						m_nMakeRoomParam[m_nCursor]=0;
					}
				} else if(m_nCursor==5) {
					if(m_nMakeRoomParam[m_nCursor]>1) {
						m_nMakeRoomParam[m_nCursor]=0;
					}
				}

				if(m_nCursor != 6 && m_nCursor != 7) {
					Main._pmain.PlaySound(9);
				}
			} else if(m_nTouch_mainmenu!=-1) {
				m_nCursor=m_nTouch_mainmenu;
				m_nTouch_mainmenu=-1;

				// A touch steps items 0 to 5 forward. Item 6 opens the room message list (state
				// 40), and item 7 confirms (state 3).
				if(m_nCursor<=5) {
					m_nMakeRoomParam[m_nCursor]++;
				}

				if(m_nCursor==0) {
					Reset_Marquee();
					if(m_nMakeRoomParam[m_nCursor]>2) {
						m_nMakeRoomParam[m_nCursor]=0;
					}
				} else if(m_nCursor==1) {
					Reset_Marquee();
					if(m_nMakeRoomParam[m_nCursor]>1) {
						m_nMakeRoomParam[m_nCursor]=0;
					}
				} else if(m_nCursor==2) {
					if(m_nMakeRoomParam[m_nCursor]>5) {
						m_nMakeRoomParam[m_nCursor]=0;
					}
				} else if(m_nCursor==3) {
					if(m_nMakeRoomParam[m_nCursor]>1) {
						m_nMakeRoomParam[m_nCursor]=0;
					}
				} else if(m_nCursor==4) {
					if(m_nMakeRoomParam[m_nCursor]>6) {
						m_nMakeRoomParam[m_nCursor]=0;
					}
				} else if(m_nCursor==5) {
					if(m_nMakeRoomParam[m_nCursor]>1) {
						m_nMakeRoomParam[m_nCursor]=0;
					}
				} else if(m_nCursor==6) {
					m_nWinSel=0;
					m_nSubState=40;
					BsSoundManager.play(Main.m_se[0], 0, false);
				} else if(m_nCursor==7) {
					m_nWinSel=0;
					m_nSubState++;
					BsSoundManager.play(Main.m_se[0], 0, false);
				}
				if(m_nCursor != 6 && m_nCursor != 7) {
					BsSoundManager.play(Main.m_se[2], 0, false);
				}
			} else if(BsKey.isTrg(Define.getKeyCLEAR())==true || BsKey.isTrg(262144) == true) {
				m_nWinSel=-1;
				m_nSubState++;
			}

		break;

		case 3:
			if(m_pWindow.CloseWindow()==true) {
				if(m_nWinSel==-1) {
					m_nState=0;
					m_nCursor=0;
				} else {
					// Item 7 saves the options first and then copies them into the table
					// parameters sent in state 5.
					if(m_nCursor == 6) {						m_nSubState=40;					}
					else if(m_nCursor == 7) {
						for(int q=0; q<8; q++) {
							Main.sysDat.m_GameOption.RoomOption[q] = m_nMakeRoomParam[q];
						}
						Save();

						for(int q=0; q<8; q++) {
							Main.sysDat.m_nRoomTableParam[q] = m_nMakeRoomParam[q];
						}
						m_nSubState++;
						m_nCursor=0;
					}
				}
			}
		break;


		}

		// This is reached in the same call that state 3 moves to 4. It posts the creation request
		// once, then moves on to state 5.
		if(m_nSubState == 4) {
			Main._pmain.m_Handler.post(Main._pmain.m_RunnableMakeTable);
			m_nSubState++;
		}

		if(m_nSubState == 5) {
			int x = Main.mmoData.playerInfo[0].m_nPlayerId;
			Main.mmoData.playerInfo[0].SetPlayerPos(2, x, 0, 0);

			Main.mmoData.RequestWorldUpdateParam(
					 m_nMakeRoomParam
					,Main.sysDat.m_PlayerData[0].szName
					,Main.sysDat.m_PlayerData[0].nClass
					,null
					,0
					,0
					,0
					,0
					,0
					,0
					,Main.sysDat.m_GameData.m_bCupGet
					);

			LogUtil.warning("MySysDat.m_PlayerData[0].nOnMatch[Define.WIN] = ", Integer.toString(Main.sysDat.m_PlayerData[0].nOnMatch[0]));
			LogUtil.warning("MySysDat.m_PlayerData[0].nOnMatch[Define.LOSE] = ", Integer.toString(Main.sysDat.m_PlayerData[0].nOnMatch[2]));

			// The temporary options are cleared first, so any field not set below stays at zero.
			Main.sysDat.m_TempOption.ZeroMemory();

			// プレイヤー ゲームタイプ
			Main.sysDat.m_TempOption.player = m_nMakeRoomParam[3];
			// ハンデ
			Main.sysDat.m_TempOption.teai = m_nMakeRoomParam[2];
			// 持ち時間

			if(m_nMakeRoomParam[4] == 6) {
				// Value 6 means a 60-second limit. Other values give (n+1) × 300 seconds, for
				// example 0 gives 300 and 5 gives 1800.
				Main.sysDat.m_TempOption.limit_time = 60;
			} else {
				Main.sysDat.m_TempOption.limit_time = (m_nMakeRoomParam[4]+1)*60*5;
			}
			// 秒読み
			Main.sysDat.m_TempOption.byou = m_nMakeRoomParam[5];
			// Byou 0 gets a base of 60. Any other setting gets 0.
			if(Main.sysDat.m_TempOption.byou==0) {
				Main.sysDat.m_TempOption.baseByou = 60;
			} else {
				Main.sysDat.m_TempOption.baseByou = 0;
			}
			Main.sysDat.m_nVslist_kind = m_nMakeRoomParam[1];
			// Key 3 times both the update response here and the destroy path in state 30.
			Main.mmoData.SetLoginTimeOutWithKey(3);

			// キャンセル
			if(Main._pmain.m_bCancelConnect==true) {
				Main._pmain.m_bCancelConnect=false;
				m_nSubState = 29;
			} else {
				m_nSubState++;
			}
		}

		if(m_nSubState == 6) {

			// A response of 1 is success and 2 is failure. The timeout and cancel checks run after
			// it, so they override a success in the same call, and cancel takes priority over
			// everything.
			int ret = Main.mmoData.GetRespUpdateWParam();
			if(ret == 1) {
				m_nUpTableCursor=0;
				m_bStopCall=false;
				m_nSubState++;
			} else if(ret == 2) {
				m_nSubState=80;
			}				
			if(Main.mmoData.GetLoginTimeout() == true) {
				m_nSubState=80;
			}
			if(Main._pmain.m_bCancelConnect==true) {
				Main._pmain.m_bCancelConnect=false;
				m_nSubState=29;
			}
		}

		if(m_nSubState == 7) {

			// While m_bUpdated is set, the whole function returns here, including every state
			// below.
			if(m_bUpdated==true) { return; }

			int ret = UpdateTableData();
			
			// 完了
			if(ret == 1) {
				// 該当ユーザのテーブル情報を先頭にしたい
				for(int i=0; i<150; i++) {
					if(m_SortTableData[i].ID == Main.mmoData.playerInfo[0].m_nPlayerId) {
						TABLEDATA temp = new TABLEDATA();
						temp.ZeroMemory();
						temp.Copy(m_SortTableData[0]);
						m_SortTableData[0].Copy(m_SortTableData[i]);
						m_SortTableData[i].Copy(temp);
					}
				}
				// カーソル 先頭に
				m_nRoomCursor=0;
				m_nRoomPage=0;
				// -1 differs from every real page, which forces the first page to be rebuilt.
				m_nRoomPagePrev=-1;
				m_nSubState++;
			} else if(ret == 2) {
				m_nSubState=85;
			}				
			if(Main.mmoData.GetLoginTimeout() == true) {
				m_nSubState=85;
			}
			if(Main._pmain.m_bCancelConnect==true) {
				Main._pmain.m_bCancelConnect=false;
				m_nSubState=29;
			}
		}

		if(m_nSubState == 8) {
			if(Main._pmain.m_prgMakeTableDialog!=null) {
				Main._pmain.m_prgMakeTableDialog.dismiss();
				Main._pmain.m_prgMakeTableDialog = null;
			}
			// キャンセル解除
			if(Main._pmain.m_bCancelConnect==true) {
				Main._pmain.m_bCancelConnect=false;
			}
			m_nSubState++;
		}

		if(m_nSubState == 9) {
			// Waits 21 calls before showing the dialog.
			m_nAniCnt++;
			if(m_nAniCnt>20) {
				m_nAniCnt = 0;
				m_nSubState++;
			}
		}

		if(m_nSubState == 10) {
			Main._pmain.m_Dialog.setItemCaption(1, "\u78ba\u8a8d");
			Main._pmain.m_Dialog.setItemCaption(2, "\u5bfe\u5c40\u76f8\u624b\u3092\u5f85\u3063\u3066\u3044\u308b\u6642\u9593\u306b\u3001COM\u6226\u3092\u884c\u3044\u307e\u3059\u304b\uff1f\n\u76f8\u624b\u304c\u73fe\u308c\u308b\u3068\u901a\u4fe1\u5bfe\u5c40\u306b\u5207\u308a\u66ff\u308a\u307e\u3059\u3002");
			Main._pmain.m_Dialog.setItemCaption(8, "\u306f\u3044");
			Main._pmain.m_Dialog.setItemCaption(32, "\u3044\u3044\u3048");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown=false;
			m_nSubState=100;
		}

		if(m_nSubState == 100) {
			// はい
			if(Main._pmain.m_Dialog.getStdButtonIndex()==-1) {
				m_nSubState = 11;
			}
			// いいえ
			if(Main._pmain.m_Dialog.getStdButtonIndex()==-2 || Main._pmain.m_Dialog.IsCanceled()==true) {
				m_nSubState=25;
			}

			// ネットワークエラーになった
			if(m_bMatchingRequestAnswerNG==true) {
				m_bMatchingRequestAnswerNG=false;
				m_nSubState=10;
			}
		}

		if(m_nSubState == 11) {

			m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X+4, Main.sysDat.SCREEN_CENTER_Y-32, 0, 400);
			m_nSubState++;
		}

		if(m_nSubState == 12) {
			// The window opens only after the fade finishes, and 12 and 13 are else-if linked, so
			// they never run in the same call.
			if(Set_Fade(1, 5.0F)==true) {

				if(m_pWindow.OpenWindow()==true) {

					Main._pmain.playBGM(0);
					Main.m_nPlayerNowIndex = 0;
					m_nWinSel = 0;

					m_nSubState++;
				}
			}
		} else if(m_nSubState == 13) {
			// While an interrupt is pending, touch input is thrown away so it does not act after
			// the interrupt.
			if(Main.mmoData.GetInterrupt()==0) {
			if(m_nTouch_mainmenu!=-1) {
				m_nCursor=m_nTouch_mainmenu;
				m_nTouch_mainmenu=-1;

				// Item 3 is the start button. It is handled only through m_bTouch_playstart, not
				// through the option touch.
				if(m_nCursor==3) return;

				// Option wrap ranges: item 0 is 0 to 4, item 1 is 0 to 1, item 2 is 0 to 5.
				m_nGameOption[m_nCursor]++;
				if(m_nCursor==0) {
					if(m_nGameOption[m_nCursor]>4) {
						m_nGameOption[m_nCursor]=0;
					}
				} else if(m_nCursor==1) {
					if(m_nGameOption[m_nCursor]>1) {
						m_nGameOption[m_nCursor]=0;
					}
				} else if(m_nCursor==2) {
					if(m_nGameOption[m_nCursor]>5) {
						m_nGameOption[m_nCursor]=0;
					}
				}

				BsSoundManager.play(Main.m_se[2], 0, false);
			} else if(m_bTouch_playstart==true) {
				m_bTouch_playstart = false;

				m_nCursor = 3;

				if(m_nCursor!=3) return;

				BsSoundManager.play(Main.m_se[0], 0, false);
				m_nWinSel=m_nCursor;
				m_nSubState++;
			}
			} else {
				m_nTouch_mainmenu_mask=-1;
				m_nTouch_mainmenu=-1;
			}
		} else if(m_nSubState == 14) {
			if(m_pWindow.CloseWindow()==true) {
				m_nSubState++;
			}
		}

		// A -1 selection asks whether to leave the COM game. Anything else starts the COM game in
		// state 20.
		if(m_nSubState == 15) {
			m_nCursor=0;
			if(m_nWinSel==-1) {
				m_nSubState++;
			} else {
				m_nSubState = 20;
			}
		}

		if(m_nSubState == 16) {
			Main._pmain.m_Dialog.setItemCaption(1, "\u78ba\u8a8d");
			Main._pmain.m_Dialog.setItemCaption(2, "COM\u6226\u3092\u7d42\u4e86\u3057\u3066\u5f85\u5408\u5ba4\u306b\u623b\u308a\u307e\u3059\u3002\n\u306a\u304a\u3001\u5f85\u5408\u5ba4\u306b\u623b\u308b\u3068\u81ea\u52d5\u7684\u306b\u30c6\u30fc\u30d6\u30eb\u306f\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u307e\u3059\u3002\n\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f");
			Main._pmain.m_Dialog.setItemCaption(8, "\u306f\u3044");
			Main._pmain.m_Dialog.setItemCaption(32, "\u3044\u3044\u3048");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown=false;
			m_nSubState=17;
		}

		if(m_nSubState == 17) {
			// はい
			if(Main._pmain.m_Dialog.getStdButtonIndex()==-1) {
				// Yes cancels the table through state 29. No goes back to the COM option window.
				m_nSubState = 29;
			}
			// いいえ
			if(Main._pmain.m_Dialog.getStdButtonIndex()==-2 || Main._pmain.m_Dialog.IsCanceled()==true) {
				m_nSubState=11;
			}
		}

		if(m_nSubState == 20) {

			LogUtil.warning("MakeVsTable() m_nSubState == 20", "*********************************");

			if(Set_Fade(0, 5.0F)==true) {

				m_nAniCnt = 0;
				// Hands over to the COM game offline, with m_bWaitCpu marking it as play while
				// waiting for an opponent.
				Main.sysDat.m_nTask=3;

				Main._pmain.V_MODE = 4;
				Main._pmain.V_MODE_STATE = 0;

				Main.sysDat.m_GameOption.difficulty=m_nGameOption[0];
				Main.sysDat.m_GameOption.player=m_nGameOption[1];
				Main.sysDat.m_GameOption.teai=m_nGameOption[2];

				Main.sysDat.m_bOnline = false;
				Main.sysDat.m_bWaitCpu = true;

				LogUtil.warning("con sen he", "************************");

			}
		}

		if(m_nSubState == 25) {

			// Restarts the waiting counter at 0 each time waiting resumes.
			m_nRoomWaitCnt.set(0, 160);
			m_nRoomWaitCnt.Set(0);

			m_nSubState++;
		}

		if(m_nSubState == 26) {

			m_nRoomWaitCnt.inc();

			// A back key or a cancel moves on to ask whether to cancel the table.
			if(BsKey.isTrg(Define.getKeyCLEAR())==true || BsKey.isTrg(262144) == true) {
				m_nSubState++;
			} else if(BsKey.isTrg(131072)==true) {

				SoftKey1();
			}
			
			// キャンセル
			if(Main._pmain.m_bCancelConnect==true) {
				Main._pmain.m_bCancelConnect=false;
				m_nSubState++;
			}

			// ネットワークエラーになった
			if(m_bMatchingRequestAnswerNG==true) {
				m_bMatchingRequestAnswerNG=false;
				m_nSubState=25;
			}
		}

		if(m_nSubState == 27) {
			if(Main._pmain.m_prgMatchingWaitDialog!=null) {
				Main._pmain.m_prgMatchingWaitDialog.dismiss();
				Main._pmain.m_prgMatchingWaitDialog = null;
			}
			m_nSubState++;
		}

		if(m_nSubState == 28) {
			Main._pmain.m_Dialog.setItemCaption(1, "\u78ba\u8a8d");
			Main._pmain.m_Dialog.setItemCaption(2, "\u30c6\u30fc\u30d6\u30eb\u3092\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u307e\u3059\u304b\uff1f");
			Main._pmain.m_Dialog.setItemCaption(8, "\u306f\u3044");
			Main._pmain.m_Dialog.setItemCaption(32, "\u3044\u3044\u3048");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown=false;
			m_nSubState=101;
		}

		if(m_nSubState == 101) {
			// はい
			if(Main._pmain.m_Dialog.getStdButtonIndex()==-1) {
				m_nSubState = 29;
			}
			// いいえ
			if(Main._pmain.m_Dialog.getStdButtonIndex()==-2 || Main._pmain.m_Dialog.IsCanceled()==true) {
				m_nSubState=25;
			}

			// ネットワークエラーになった
			if(m_bMatchingRequestAnswerNG==true) {
				m_bMatchingRequestAnswerNG=false;
				m_nSubState=28;
			}
		}

		if(m_nSubState == 29) {

			if(Set_Fade(1, 5.0F)==true) {

				Main._pmain.playBGM(0);
				Main.m_nPlayerNowIndex = 0;

				if(Main._pmain.m_prgMakeTableDialog!=null) {
					Main._pmain.m_prgMakeTableDialog.dismiss();
					Main._pmain.m_prgMakeTableDialog = null;
					Main._pmain.m_bCancelConnect=false;
				}
				// Posts the destroy request and then sends all-zero room parameters, so the table
				// is cleared on the server.
				Main._pmain.m_Handler.post(Main._pmain.m_RunnableDestroyTable);
				Main.mmoData.playerInfo[0].SetPlayerPos(1, 0, 0, 0);
				
				int[] nBuf = new int[8];
				Main.ZeroMemory(nBuf);
				Main.mmoData.RequestWorldUpdateParam(nBuf, Main.sysDat.m_PlayerData[0].szName, Main.sysDat.m_PlayerData[0].nClass);

				Main.mmoData.SetLoginTimeOutWithKey(3);

				m_nSubState++;
			}
		}

		if(m_nSubState == 30) {

			int ret = Main.mmoData.GetRespUpdateWParam();
			if(ret == 1) {
				m_nUpTableCursor=0;
				m_bStopCall=false;

				// タイムアウトセット
				Main.mmoData.SetLoginTimeOutWithKey(4);

				m_nSubState++;
			}
			// キー指定のタイムアウト
			if(Main.mmoData.GetLoginTimeOutWithKey(3) == true) {
				m_pWindow.ResetWindow();
				m_nSubState=90;
			}
		}

		if(m_nSubState == 31) {
			int ret = UpdateTableData();
			// 完了
			if(ret == 1) {
				LogUtil.warning("update ok", "*******************");
				m_nSubState++;
			} else if(ret == 2) {
				m_pWindow.ResetWindow();
				m_nSubState=90;
			}
			// キー指定のタイムアウト
			if(Main.mmoData.GetLoginTimeOutWithKey(4) == true) {
				m_pWindow.ResetWindow();
				m_nSubState=90;
			}
		}

		if(m_nSubState == 32) {

			LogUtil.warning("m_nSubState = 32", "*******************");

			if(Main._pmain.m_prgDestroyTableDialog!=null) {
				Main._pmain.m_prgDestroyTableDialog.dismiss();
				Main._pmain.m_prgDestroyTableDialog = null;
				Main._pmain.m_bCancelConnect=false;
			}
			m_nSubState++;
		}

		if(m_nSubState == 33) {
			LogUtil.warning("m_nSubState = 33", "*******************");

			Main._pmain.m_Dialog.setItemCaption(2, "テーブルをキャンセルしました。\n待合室に戻ります。");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown=false;
			m_nSubState=34;

		}

		if(m_nSubState == 34) {
			// はい
			if(Main._pmain.m_Dialog.getStdButtonIndex()==-1 || Main._pmain.m_Dialog.IsCanceled()==true) {
				// m_nState 100 leaves this flow after the cancel notice.
				m_nState=100;
			}
		}

		if(m_nSubState == 40) {

			Main._pmain.m_Handler.post(Main._pmain.m_RunnableRoomMessageList);
			Main.m_bKeyDown=false;
			m_nWinSel = 0;

			m_nSubState++;
		}

		if(m_nSubState == 41) {
			m_nSubState++;
		}

		if(m_nSubState == 42) {

			if(BsKey.isTrg(8192)==true) {
				m_nRoomMesCursor--;
				if(m_nRoomMesCursor<0) {
					m_nRoomMesCursor=9;
				}
				Main._pmain.PlaySound(9);
			} else if(BsKey.isTrg(32768)==true) {
				m_nRoomMesCursor++;
				if(m_nRoomMesCursor>9) {
					m_nRoomMesCursor=0;
				}
				Main._pmain.PlaySound(9);
			} else if(BsKey.isTrg(4096)==true) {
				m_nRoomMesPage--;
				if(m_nRoomMesPage<0) {
					m_nRoomMesPage=4;
				}
				Main._pmain.PlaySound(9);
			} else if(BsKey.isTrg(16384)==true) {
				m_nRoomMesPage++;
				if(m_nRoomMesPage>4) {
					m_nRoomMesPage=0;
				}
				Main._pmain.PlaySound(9);
			} else if(BsKey.isTrg(Define.getKeyCLEAR())==true || BsKey.isTrg(262144) == true) {
				m_nWinSel=-1;
				m_nSubState++;
				Main._pmain.PlaySound(11);
			} else if(BsKey.isTrg(65536)==true) {
				
				// Ten messages per page and five pages, so the value is 0 to 49. For example, page
				// 2 and cursor 3 give 23.
				m_nWinSel=m_nRoomMesPage*10+m_nRoomMesCursor;
				m_nSubState++;
				Main._pmain.PlaySound(10);
			} else if(BsKey.isTrg(131072)==true) 	SoftKey1()			;
			
			if(Main._pmain.m_nSelectListItem!=-1) {
				
				// A pick from the list dialog sets item 6 and redraws its text into font slot 167
				// before returning to the editor.
				m_nMakeRoomParam[6] = Main._pmain.m_nSelectListItem;
				LogUtil.warning("listItem = ", Integer.toString(Main._pmain.m_nSelectListItem));
				Main._pmain.m_nSelectListItem = -1;

				m_nSysFontTextureWidth[167]=
						Main.m_imageFont.setSubImage(
							Main.strRoomMessage[m_nMakeRoomParam[6]],
							Main._pmain.TextureFontInfo[167].x,
							Main._pmain.TextureFontInfo[167].y, 
							22, 255,255,255,true
							);
				m_bFirstInRoom = false;
				m_nSubState=2;
			}
			
			// Cancelling the list returns to the editor with item 6 unchanged.
			if(Main._pmain.m_bCancelList ==true) {
				Main._pmain.m_bCancelList = false;
				LogUtil.warning("listDialog canceled", "***************************************");
				m_nWinSel=-1;
				m_nSubState=2;
			}
			
		}

		if(m_nSubState == 43) {
			// -1 keeps the current message.
			if(m_nWinSel==-1) {
			} else {
				m_nMakeRoomParam[6]=m_nWinSel;
			}

			m_nSubState=2;
		}

		if(m_nSubState == 50) {
			if(Set_Fade(1, 5.0F)==true) {
				m_nWinSel = 0;
				Main._pmain.playBGM(0);
				Main.m_nPlayerNowIndex = 0;
				m_nSubState++;
			}
		}

		if(m_nSubState == 51) {
			Main._pmain.m_Handler.post(Main._pmain.m_RunnableUpdateTable);
			m_nUpTableCursor=0;
			m_bStopCall=false;
			m_nSubState++;
		}

		if(m_nSubState == 52) {
			int ret = UpdateTableData();
			// 完了
			if(ret == 1) {
				m_nSubState++;
			} else if(ret == 2) {
				m_pWindow.ResetWindow();
				m_nSubState=90;
			}
		}

		if(m_nSubState == 53) {
			if(Main._pmain.m_prgUpdateTableDialog!=null) {
				Main._pmain.m_prgUpdateTableDialog.dismiss();
				Main._pmain.m_prgUpdateTableDialog = null;
			}
			// キャンセル解除
			if(Main._pmain.m_bCancelConnect==true) {
				Main._pmain.m_bCancelConnect=false;
			}
			m_nSubState++;
		}

		// After a refresh, waiting starts again from state 25.
		if(m_nSubState == 54) {
			m_nSubState=25;
		}


		// 新規テーブル作成失敗
		if(m_nSubState == 80) {

			Main._pmain.DialogDismissAll();
			if(Main._pmain.m_prgMakeTableDialog!=null) {
				Main._pmain.m_prgMakeTableDialog.dismiss();
				Main._pmain.m_prgMakeTableDialog = null;
				Main._pmain.m_bCancelConnect=false;
			}

			m_nWinState=0;
			m_nSubState++;
		}

		if(m_nSubState == 81) {
			Main._pmain.m_Dialog.setItemCaption(1, "エラー");
			Main._pmain.m_Dialog.setItemCaption(2, "テーブルの作成に失敗しました。\n部屋をキャンセルします。");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown=false;
			m_nSubState=82;
		}

		if(m_nSubState == 82) {
			// OK
			if(Main._pmain.m_Dialog.getStdButtonIndex()==-1 || Main._pmain.m_Dialog.IsCanceled()==true) {
				m_nSubState = 29;
			}
		}

		// 再作成失敗
		if(m_nSubState == 85) {
			Main._pmain.DialogDismissAll();
			if(Main._pmain.m_prgMakeTableDialog!=null) {
				Main._pmain.m_prgMakeTableDialog.dismiss();
				Main._pmain.m_prgMakeTableDialog = null;
				Main._pmain.m_bCancelConnect=false;
			}
			if(Main._pmain.m_prgDestroyTableDialog!=null) {
				Main._pmain.m_prgDestroyTableDialog.dismiss();
				Main._pmain.m_prgDestroyTableDialog = null;
				Main._pmain.m_bCancelConnect=false;
			}
			m_nSubState++;
		}

		if(m_nSubState == 86) {
			Main._pmain.m_Dialog.setItemCaption(1, "エラー");
			Main._pmain.m_Dialog.setItemCaption(2, "テーブル情報の更新に失敗しました。\nこのまま対戦相手を待ちます。");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown=false;
			m_nSubState=87;
		}

		if(m_nSubState == 87) {
			// OK
			if(Main._pmain.m_Dialog.getStdButtonIndex()==-1 || Main._pmain.m_Dialog.IsCanceled()==true) {
				m_nSubState=10;
			}
		} else if(m_nSubState == 90) {
			Main._pmain.DialogDismissAll();
			Main._pmain.m_Dialog.setItemCaption(1, "\u78ba\u8a8d");
			Main._pmain.m_Dialog.setItemCaption(2, "テーブル情報の更新に失敗しました。\nメニューに戻ります。");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown=false;
			m_nSubState=91;
		} else if(m_nSubState == 91) {
			// はい
			if(Main._pmain.m_Dialog.getStdButtonIndex()==-1 || Main._pmain.m_Dialog.IsCanceled()==true) {
				m_nState=5;
			}
		}

	}
}
