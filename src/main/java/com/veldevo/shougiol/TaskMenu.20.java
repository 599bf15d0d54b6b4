package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.Point;

public class TaskMenu extends BaseTaskObj
{

	int m_bMenuBack;

	int m_nMaxTb;

	int m_nMenuTop_y;

	int m_nNowTbPoint;

	int m_nOnlineCursor;

	Point[] m_nTebuMenu = new Point[4];

	Point[] m_nKifuMenu = new Point[4];

	private int m_nOnlineSceneState = 0;

	void TaskMenu_Tebu()
	{
		if (m_nState == 0)
		{
			m_nMenuTop_y = -18;
			m_nConnectAni.Set(0);
			m_nCursor = m_nOnlineCursor;
			m_nState++;
		}

		if (m_nState == 1)
		{
			if (MoveTop(79, 5))
			{
				m_nState++;
			}
		}


		if (m_nState == 2)
		{
			if (m_bMenuBack == 0)
			{
				if (MoveMenu(m_nTebuMenu, 4, 0))
				{
					m_nState++;
				}
			} else if (m_bMenuBack == 1)
			{
				// Returning from a sub-scene plays the menu in with mode 2 instead of 0. The flag
				// is cleared so the next entry uses the normal slide.
				if (MoveMenu(m_nTebuMenu, 4, 2))
				{
					m_bMenuBack = 0;
					m_nState++;
				}
			} else
			{
				m_bMenuBack = 0;
				m_nState++;
			}
		}


		if (m_nState == 3)
		{

			if (BsKey.isTrg(8192))
			{
				m_nCursor--;
				// The cursor wraps over the four entries, 0 to 3, in both directions.
				if (m_nCursor < 0)
				{
					m_nCursor = 3;
				}
				Main._pmain.PlaySound(9);
			} else if (BsKey.isTrg(32768))
			{
				m_nCursor++;
				if (m_nCursor > 3)
				{
					m_nCursor = 0;
				}
				Main._pmain.PlaySound(9);
			} else if (BsKey.isTrg(65536))
			{
				m_nWinSel = m_nCursor;
				Main._pmain.PlaySound(10);
				m_nState++;
			} else if (BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144))
			{
				m_nWinSel = -1;
				Main._pmain.PlaySound(11);
				m_nState++;
			} else if (BsKey.isTrg(131072))
			{
				SoftKey1();
			}

		}


		if (m_nState == 4)
		{
			// Choosing the first item with no pending application points shows a notice in state
			// 10. It then returns to the cursor in state 3 without leaving the menu.
			if (m_nWinSel == 0 && Main.sysDat.m_GameData.m_nTebu_Appli == 0)
			{
				m_nState = 10;
				return;
			} else if (m_nWinSel != -1)
			{
				m_nAniCnt++;

				// The selection animation runs for 9 frames before the menu slides out.
				if (m_nAniCnt > 8)
				{
					m_nAniCnt = 0;
					m_nState++;
				}
			} else
			{
				m_nState++;
			}
		}


		if (m_nState == 5)
		{
			if (m_nWinSel != -1)
			{
				if (MoveMenu(m_nTebuMenu, 4, 1))
				{
					m_nState++;
				}
			} else
			{
				if (MoveMenu(m_nTebuMenu, 4, 3))
				{
					m_nState++;
				}
			}
		}


		if (m_nState == 6)
		{
			if (m_nWinSel != -1)
			{
				m_nState++;
			} else
			{
				// This if statement has no braces, so only the increment depends on MoveTop.
				if (MoveTop(79, 4))

					m_nState++;
			}
		}


		if (m_nState == 7)
		{
			// The cursor is remembered so it is restored when this menu is re-entered in state 0.
			m_nOnlineCursor = m_nCursor;
			m_nCursor = 0;
			if (m_nWinSel == 0)
			{
				m_nSceneTask = 12;
				m_bMenuBack = 1;
			} else if (m_nWinSel == 1)
			{
				m_nSceneTask = 13;
				m_bMenuBack = 1;
			} else if (m_nWinSel == 2)
			{
				m_nSceneTask = 15;
				m_bMenuBack = 1;
			} else if (m_nWinSel == 3)
			{
				m_nSceneTask = 14;
				m_bMenuBack = 1;
			} else
			{
				// Leaving to scene 1 forgets the cursor, so the next visit starts at the top
				// entry.
				m_nOnlineCursor = 0;
				m_nSceneTask = 1;
			}
		}


		// State 10 sits outside the 0 to 7 chain, so it is reached only by the early return in
		// state 4.
		if (m_nState == 10)
		{
			if (GetWindowCursor(0))
			{
				m_nState = 3;
			}
		}
	}

	void TB_Save()
	{
		TBPoint m_Tb = Main.sysDat.m_TBPoint;

		if (m_nState == 0)
		{
			m_nState++;
		}

		if (m_nState == 1)
		{
			if (GetWindowCursor(1))
			{
				if (m_nWinSel == 0)
				{
					m_nState++;
					if (Main.sysDat.m_cTran_ID[0] != 0)
					{
						// The window is repositioned for the resend message. Its y is
						// (SCREEN_CENTER_Y + 236) >> 1.
						m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, (Main.sysDat.SCREEN_CENTER_Y + 400 - 164) >> 1, 0, 164);
					}
				} else
				{
					m_nSceneTask = 5;
				}
			}
		}

		if (m_nState == 2)
		{
			if (m_pWindow.OpenWindow())
			{
				m_nState++;
			}
		}


		if (m_nState == 3)
		{
			// A transaction ID that is still stored means an earlier send never got its answer.
			// States 30 to 34 send that same ID again before any new points are fetched.
			if (Main.sysDat.m_cTran_ID[0] != 0)
			{
				m_nState = 30;
			} else
			{
				m_nState++;
			}
		}


		if (m_nState == 4)
		{
			m_Tb.GetTBPoint();
			m_nState++;
		}


		if (m_nState == 5)
		{
			int consta = m_Tb.GetTBConState();

			if (consta == 1)
			{
				if (!m_Tb.Split_GetTBPoint())
				{
					m_Tb.ReleaseCon();
					m_pWindow.ResetWindow();

					// A non-empty server message goes to state 85, which closes on one
					// confirmation. Otherwise state 80 offers a retry.
					if (m_Tb.GetTBErrMessage()[0] != 0)
					{
						m_nState = 85;
					}
					else
						m_nState = 80;
				} else
				{
					for (int i = 0; i < 5; i++)
					{
						Main.sysDat.m_nGameTbPoint[i] = m_Tb.GetGamePoint(i);
					}

					//テブポ取得
					m_nNowTbPoint = m_Tb.GetNowTbPoint();

					m_nState++;
					// テブポ保存
					Main.sysDat.m_GameData.m_nTebu_Win = Main.sysDat.m_nGameTbPoint[1];
					Main.sysDat.m_GameData.m_nTebu_Draw = Main.sysDat.m_nGameTbPoint[2];
					Main.sysDat.m_GameData.m_nTebu_Lose = Main.sysDat.m_nGameTbPoint[3];

					Save();
					// 保存可能テブポ数
					m_nMaxTb = Main.sysDat.m_nGameTbPoint[4];
				}
			} else if (consta == 2 || consta == 4)
			{
				Main.errorCode = "AE019";
				m_Tb.ReleaseCon();
				m_pWindow.ResetWindow();
				m_nState = 80;
			}

			bDrawExtSoft2 = true;
			// The cancel key is checked after the connection result. Pressing it overrides a state
			// set earlier in the same frame.
			if (BsKey.isTrg(Define.getKeyNTCANCEL()))
			{
				m_Tb.ReleaseCon();
				m_pWindow.ResetWindow();
				m_nState = 81;
			}
		}


		if (m_nState == 6)
		{
			//トランID取得
			m_Tb.Con_Tran_ID(Main.sysDat.m_GameData.m_nTebu_Appli);
			m_nState++;
		}

		if (m_nState == 7)
		{
			int consta = m_Tb.GetTBConState();

			if (consta == 1)
			{
				if (!m_Tb.Split_GetTran_ID())
				{
					m_Tb.ReleaseCon();
					m_pWindow.ResetWindow();
					if (m_Tb.GetTBErrMessage()[0] != 0)
					{
						m_nState = 85;
					}
					else
						m_nState = 80;
				} else
				{
					//トランIDを保存
					Main.strcpy(Main.sysDat.m_cTran_ID, m_Tb.GetTran_ID());

					// The ID is stored before the send in state 8. If the session ends before the
					// answer, the stored ID is what state 3 finds next time.
					Save();
					//接続切断
					m_Tb.ReleaseCon();
					m_nState++;
				}
			} else if (consta == 2 || consta == 4)
			{
				Main.errorCode = "AE019";
				m_Tb.ReleaseCon();
				m_pWindow.ResetWindow();
				m_nState = 80;
			}
			bDrawExtSoft2 = true;
			if (BsKey.isTrg(Define.getKeyNTCANCEL()))
			{
				m_Tb.ReleaseCon();
				m_pWindow.ResetWindow();
				m_nState++;
			}
		}


		if (m_nState == 8)
		{
			//トランIDを送信
			m_Tb.SaveTBPoint(Main.sysDat.m_cTran_ID);
			m_nState++;
		}

		if (m_nState == 9)
		{
			int consta = m_Tb.GetTBConState();

			if (consta == 1)
			{
				//テブポ保存処理
				int Ret = m_Tb.Split_SendTBPoint();

				if (Ret == 0 || Ret == 2)
				{
					m_Tb.ReleaseCon();
					m_pWindow.ResetWindow();
					if (m_Tb.GetTBErrMessage()[0] != 0)
					{
						m_nState = 85;
					}
					else
						m_nState = 80;
					// A result of 2 also clears and saves the transaction ID here, before the
					// unconditional clear below.
					if (Ret == 2)
					{
						Main.ZeroMemory(Main.sysDat.m_cTran_ID);
						Save();
					}
				} else
				{
					m_nNowTbPoint = m_Tb.GetNowTbPoint();

					int rest = m_Tb.GetRtnTbPoint();
					int _send;

					// The amount counted as sent is capped at the savable maximum from
					// m_nGameTbPoint[4]. For example, with 12 pending and a maximum of 10, the cap
					// gives 10.
					if (Main.sysDat.m_GameData.m_nTebu_Appli > m_nMaxTb)
					{
						_send = m_nMaxTb;
					} else
					{
						_send = Main.sysDat.m_GameData.m_nTebu_Appli;
					}

					if (_send == -1)
					{
						//テブポ消費なし->通常メッセージを出す
						m_nWinSel = 0;
					} else if (_send != rest)
					{
						//送信数と処理数が異なる
						m_nWinSel = 1;
					} else if (_send == m_nMaxTb && rest == m_nMaxTb)
					{
						//テブポマックスのため変化なし
						m_nSubState = 1;
					} else
					{
						m_nWinSel = 0;
					}

					m_nState++;

					//処理したテブポ以外抽出
					if (Main.sysDat.m_GameData.m_nTebu_Appli < rest)
					{
						Main.sysDat.m_GameData.m_nTebu_Appli = 0;
					} else
					{
						Main.sysDat.m_GameData.m_nTebu_Appli -= rest;
					}
				}
				//毎回トランIDを０にして保存
				Main.ZeroMemory(Main.sysDat.m_cTran_ID);
				Save();
			} else if (consta == 2 || consta == 4)
			{
				m_Tb.ReleaseCon();
				m_pWindow.ResetWindow();
				m_nState = 80;
			}
			bDrawExtSoft2 = true;
			if (BsKey.isTrg(Define.getKeyNTCANCEL()))
			{
				m_Tb.ReleaseCon();
				m_pWindow.ResetWindow();
				m_nState = 81;
			}
		}


		if (m_nState == 10)
		{
			if (m_pWindow.CloseWindow())
			{
				if (m_nWinSel == 0)
				{
					m_nState++;
				}
				// 点数保存失敗
				else
				{
					m_nState = 20;
				}
				// m_nWinSel is reset so the next window cursor starts from 0.
				m_nWinSel = 0;
			}
		}

		if (m_nState == 11)
		{
			if (GetWindowCursor(0))
			{
				m_nState++;
			}
		}

		if (m_nState == 12)
		{
			if (GetWindowCursor(0))
			{
				m_nSceneTask = 5;
			}
		}

		if (m_nState == 20)
		{
			if (GetWindowCursor(0))
			{
				m_nState = 12;
			}
		}

		if (m_nState == 30)
		{
			if (BsKey.isTrg(65536) || BsKey.isTrg(Define.getKeyCLEAR()))
			{
				m_nState++;
			}
		}

		if (m_nState == 31)
		{
			if (m_pWindow.CloseWindow())
			{
				m_nState++;
			}
		}

		if (m_nState == 32)
		{
			if (m_pWindow.OpenWindow())
			{
				m_nState++;
			}
		}

		if (m_nState == 33)
		{
			//トランIDを送信
			m_Tb.SaveTBPoint(Main.sysDat.m_cTran_ID);
			m_nState++;
		}

		if (m_nState == 34)
		{
			int consta = m_Tb.GetTBConState();

			if (consta == 1)
			{
				//テブポ保存処理
				int Ret = m_Tb.Split_SendTBPoint();

				// This is the resend path, so the outcome is not compared with the clamped amount
				// and no messages are chosen. It goes straight to the final window.
				if (Ret != 0 && Ret != 2)
				{
					m_nNowTbPoint = m_Tb.GetNowTbPoint();


					int rest = m_Tb.GetRtnTbPoint();

					//処理したテブポ以外抽出
					if (Main.sysDat.m_GameData.m_nTebu_Appli < rest)
					{
						Main.sysDat.m_GameData.m_nTebu_Appli = 0;
					} else
					{
						Main.sysDat.m_GameData.m_nTebu_Appli -= rest;
					}


					m_Tb.ReleaseCon();
					m_pWindow.ResetWindow();
					m_nState = 12;
				} else
				{
					m_Tb.ReleaseCon();
					m_pWindow.ResetWindow();
					if (m_Tb.GetTBErrMessage()[0] != 0)
					{
						m_nState = 85;
					}
					else
						m_nState = 80;
					if (Ret == 2)
					{
						Main.ZeroMemory(Main.sysDat.m_cTran_ID);
						Save();
					}
				}
				//毎回トランIDを０にして保存
				Main.ZeroMemory(Main.sysDat.m_cTran_ID);
				Save();
			} else if (consta == 2 || consta == 4)
			{
				Main.errorCode = "AE019";
				m_Tb.ReleaseCon();
				m_pWindow.ResetWindow();
				m_nState = 80;
			}

			bDrawExtSoft2 = true;
			if (BsKey.isTrg(Define.getKeyNTCANCEL()))
			{
				m_Tb.ReleaseCon();
				m_pWindow.ResetWindow();
				m_nState = 81;
			}
		}


		if (m_nState == 80)
		{
			Main.errorCode = "AE019";
			if (GetWindowCursor(0))
			{
				m_nState = 82;
			}
		}

		if (m_nState == 81)
		{
			if (GetWindowCursor(0, 2))
			{
				m_nSceneTask = 5;
			}
		}


		if (m_nState == 82)
		{
			if (GetWindowCursor(1))
			{
				if (m_nWinSel == 0)
				{
					// Retry reopens the window at state 2, redoing the transaction-ID check in
					// state 3.
					m_nState = 2;
					if (Main.sysDat.m_cTran_ID[0] != 0)
					{
						m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, (Main.sysDat.SCREEN_CENTER_Y + 400 - 164) >> 1, 0, 164);
					}
				} else
				{
					m_nSceneTask = 5;
				}
			}
		}

		if (m_nState == 85)
		{
			if (GetWindowCursor(0))
			{
				m_nSceneTask = 5;
			}
		}


		if (m_nState == 90)
		{
			if (GetWindowCursor(0))
			{
				m_nSceneTask = 5;
			}
		} else if (m_nState == 95)
		{
			if (GetWindowCursor(0))
			{
				m_nSceneTask = 5;
			}
		}
	}

	void TB_Use()
	{
		if (m_nState == 0)
		{
			m_nState++;
		}
		if (m_nState == 1)
		{
			if (GetWindowCursor(1))
			{
				// Both choices lead to scene 5.
				if (m_nWinSel == 0)
				{
					m_nSceneTask = 5;
				} else
				{
					m_nSceneTask = 5;
				}
			}
		}
	}

	void TB_Gain()
	{
		TBPoint m_Tb = Main.sysDat.m_TBPoint;

		if (m_nState == 0)
		{
			m_nState++;
		}
		if (m_nState == 1)
		{
			if (GetWindowCursor(1))
			{
				if (m_nWinSel == 0)
				{
					m_nState++;
				} else
				{
					m_nSceneTask = 5;
				}
			}
		}

		if (m_nState == 2)
		{
			if (m_pWindow.OpenWindow())
			{
				m_nState++;
			}
		}

		if (m_nState == 3)
		{
			m_Tb.GetTBPoint();
			m_nState++;
		}

		if (m_nState == 4)
		{
			int consta = m_Tb.GetTBConState();

			if (consta == 1)
			{
				if (!m_Tb.Split_GetTBPoint())
				{
					m_Tb.ReleaseCon();
					m_pWindow.ResetWindow();
					m_nState = 80;
				} else
				{
					for (int i = 0; i < 5; i++)
					{
						Main.sysDat.m_nGameTbPoint[i] = m_Tb.GetGamePoint(i);
					}

					//テブポ取得
					m_nNowTbPoint = m_Tb.GetNowTbPoint();

					m_nState++;
					// テブポ保存
					Main.sysDat.m_GameData.m_nTebu_Win = Main.sysDat.m_nGameTbPoint[1];
					Main.sysDat.m_GameData.m_nTebu_Draw = Main.sysDat.m_nGameTbPoint[2];
					Main.sysDat.m_GameData.m_nTebu_Lose = Main.sysDat.m_nGameTbPoint[3];

					Save();
				}
			} else if (consta == 2 || consta == 4)
			{
				Main.errorCode = "AE019";
				m_Tb.ReleaseCon();
				m_pWindow.ResetWindow();
				m_nState = 80;
			}

			bDrawExtSoft2 = true;
			if (BsKey.isTrg(Define.getKeyNTCANCEL()))
			{
				m_Tb.ReleaseCon();
				m_pWindow.ResetWindow();
				m_nState = 81;
			}
		}


		// The window is closed and reset before the final confirmation in state 6.
		if (m_nState == 5)
		{
			if (m_pWindow.CloseWindow())
			{
				m_pWindow.ResetWindow();
				m_nState++;
			}
		}

		if (m_nState == 6)
		{
			if (GetWindowCursor(0))
			{
				m_nSceneTask = 5;
			}
		}

		if (m_nState == 80)
		{
			Main.errorCode = "AE019";
			if (GetWindowCursor(0))
			{
				m_nState = 82;
			}
		}

		if (m_nState == 81)
		{
			if (GetWindowCursor(0, 2))
			{
				m_nSceneTask = 5;
			}
		}

		if (m_nState == 82)
		{
			if (GetWindowCursor(1))
			{
				if (m_nWinSel == 0)
				{
					m_nState = 2;
				} else
				{
					m_nSceneTask = 5;
				}
			}
		}


		if (m_nState == 90)
		{
			if (GetWindowCursor(0))
			{
				m_nSceneTask = 5;
			}
		} else if (m_nState == 95)
		{
			if (GetWindowCursor(0))
			{
				m_nSceneTask = 5;
			}
		}
	}

	void TB_Howto()
	{
		if (m_nState == 0)
		{
			m_nState++;
		}
		if (m_nState == 1)
		{
			if (GetWindowCursor(0))
			{
				m_nSceneTask = 5;
			}
		}
	}

	void TaskMenu_Kifu()
	{

		if (m_nState == 0)
		{
			m_nMenuTop_y = -18;
			m_nConnectAni.Set(0);
			m_nCursor = m_nOnlineCursor;
			Main.sysDat.m_nKifuNum = 0;
			// State 0 repeats every frame until the fade finishes. The field resets above are
			// therefore reapplied until then.
			if (Set_Fade(1, 5.0F))
			{
				Main._pmain.playBGM(0);
				m_nState++;
				if (m_pWindow != null)
				{
					m_pWindow.ResetWindow();
				}
			}

		}

		// This runs every frame from state 1 onward.
		if (m_nState >= 1)
		{
			Main._pmain.RestartSound();
		}
		if (m_nState == 1 && Sub_MenuMain(4, Main.sysDat.SCREEN_CENTER_Y - 320, m_nKifuMenu))
		{
			m_nState++;
		}
		if (m_nState == 2)
		{
			if (m_nWinSel == -1)
			{
				m_nState++;
			} else if (MoveTop(71, 4))
			{
				m_nState++;
			}
		}
		if (m_nState == 3)
		{
			m_nOnlineCursor = m_nCursor;
			m_nCursor = 0;
			if (m_nWinSel == 1)
			{
				m_nSceneTask = 21;
				m_bMenuBack = 1;
			} else if (m_nWinSel == 2)
			{
				m_nSceneTask = 23;
				m_bMenuBack = 1;
			} else if (m_nWinSel == 0)
			{
				m_nSceneTask = 2;
				m_nOnlineSceneState = 2000;
			} else if (m_nWinSel == 3)
			{
				m_nSceneTask = 2;
				m_nOnlineSceneState = 3000;
			}
			else
			{
				// Leaving to scene 1 waits for the fade-out. State 3 keeps re-running until
				// Set_Fade returns true.
				if (Set_Fade(0, 5.0F))
				{
					m_nOnlineCursor = 0;
					m_nSceneTask = 1;
				}
			}
		}

		if (m_nState == 2000)
		{
			Main._pmain.m_Dialog.setItemCaption(2, "無料会員のため、この機能はご利用になれません。");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			m_nState = 2001;
		}

		if (m_nState == 2001)
		{
			// The dialog counts as closed when no standard button is reported or it was cancelled.
			// Either way the menu returns to state 1.
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled())
			{
				m_nState = 1;
			}
		}

	}
}
