package com.veldevo.shougiol;
import com.veldevo.BsSDK.Point;

public class TaskMenu extends BaseTaskObj
{
	int	m_nGetTitle;
	int	m_nMenuTop_y;

	Point	m_nTebuMenu[] = new Point[4];
	
	int	m_nNowTbPoint;
	
	Point	m_nRankMenu[] = new Point[3];

	int	m_nKifuCursor;

	int	m_nHowPage;
	int	m_nHowPageMax;
	int	m_nHowCnt;

	
	//オンライン順位
	String[] 	m_OnRankInfo = new String[12];
	
	String[] 	m_OffRankInfo = new String[12];
	
	Kifu		m_ObjKifu = null;
	
	/**
	 * Builds the list label for entry num according to the current sort key: 0 date, 1 view count,
	 * 2 average score, 3 and 4 rank. Any other sort value returns an empty string. num must index
	 * pListData.
	 */
	String Draw_EveryList(int num)
	{
		String cList = "";
		
		EVERYKIFU kList = Main.sysDat.m_KifuList;
		JulianType date;	
		
		if (kList.nSort == 0) {

			date = kList.pListData[num].date;
			// The year is cut to two digits, so 2024 prints as 24.
			String cDetail[] = {"" + (date.wYear % 100), "" + date.wMonth, "" + date.wDay, "" + date.wHour, "" + date.wMinute};
			cList = Main._pmain.sprintf("%s/%02d/%02d %02d:%02d", cDetail);
		} else if (kList.nSort == 1) {
			String cDetail[] = {"" + kList.pListData[num].view};
			cList = Main._pmain.sprintf("閲覧数:%d", cDetail);
		} else if (kList.nSort == 2) {
			String cDetail[] = {""
					+ Main.StringFromBytes( kList.pListData[num].score ) };
			cList = Main._pmain.sprintf("評価平均:%s", cDetail);
		} else if (kList.nSort == 3) {
			String cDetail[] = {"" + (int) kList.pListData[num].rank};
			cList = Main._pmain.sprintf("RANK:%2d", cDetail);
		} else if (kList.nSort == 4) {
			String cDetail[] = {"" + (int) kList.pListData[num].rank};
			cList = Main._pmain.sprintf("RANK:%2d", cDetail);
		}
		return cList;
	}
	
	void Draw_GetResult(byte cDetail[])
	{
		Draw_GetResult(cDetail, 0, 0);
	}
	void Draw_GetResult(byte cDetail[], int type)
	{
		Draw_GetResult(cDetail, type, 0);
	}
	/**
	 * Writes "N手目 side result" into cDetail. Type 0 reads the saved-list entry at m_nKifuCursor
	 * and ignores num; type 1 reads kifu number num from m_ObjKifu, with the move count taken from
	 * GetNowKifuMax. Any other type leaves all fields at 0, which formats as a 先手 win by
	 * resignation at move 0.
	 */
	void Draw_GetResult(byte cDetail[], int type, int num)
	{
		short tesu = 0;
		byte vs_result = 0;
		byte player = 0;
		byte teai = 0;
		
		if(type == 0) {
			tesu = Main.sysDat.m_KifuList.pListData[m_nKifuCursor].tesu;
			vs_result = Main.sysDat.m_KifuList.pListData[m_nKifuCursor].result;	
			player = Main.sysDat.m_KifuList.pListData[m_nKifuCursor].teban;
			teai = Main.sysDat.m_KifuList.pListData[m_nKifuCursor].teai;
		} else if(type == 1) {
			SaveKifu k = m_ObjKifu.GetKifuParam(num);
			tesu = (short) m_ObjKifu.GetNowKifuMax(num);
			vs_result = k.result;
			player = k.teban;
			teai = k.teai;
		}
		
		String teban;
		String result;
				
		// Result 8 (draw) and -1 (stopped midway) carry no side, so only the move count and the
		// result word are written.
		if (vs_result == 8 || vs_result == -1) {
			
			if (vs_result == 8) {
				result = "引き分け";
			} else {
				result = "途中終了";
			}
			Main.strcpy( cDetail, tesu + "手目　" + result);
			
		} else {
			
			if ( vs_result == 0 || vs_result == 1) {
				byte tempTeai;
				
				if (teai == (byte)0)
					tempTeai = 0;
				else
					tempTeai = 1;
				
				// tempTeai is 0 for an even game (teai 0) and 1 for any handicap, so parity flips
				// who moves first; the winner side is then (result + teban + tempTeai) parity,
				// e.g. result 1, teban 0, teai 0 gives odd, so 後手.
				byte tempteban = (byte) ((player + tempTeai) & 1);
				if (((vs_result + tempteban) & 1 ) == 1) {
					teban = "後手";
				} else {
					teban = "先手";
				}
			} else {
				// For result codes 2 and above (except 8 and -1) the side is taken from move-count
				// parity alone: an even tesu names 後手, an odd tesu names 先手.
				if (tesu % 2 == 0) {
					teban = "後手";
				} else {
					teban = "先手";
				}
			}

			// Result codes come in pairs, one per side: 0/1 resign, 2/3 mate, 4/5 timeout, 6/7
			// foul; any other code leaves the result word empty.
			if (vs_result == 0 || vs_result == 1) {
				result = "投了";
			} else if (vs_result == 2 || vs_result == 3) {
				result = "詰み";
			} else if (vs_result == 4 || vs_result == 5) {
				result = "時間切れ";
			} else if (vs_result == 6 || vs_result == 7) {
				result = "反則";
			} else {
				result = "";
			}
			Main.strcpy( cDetail, tesu + "手目　" + teban + "　" + result);
		}
	}
	
	void DrawMenu_Tebu()
	{
		int	i;
		
		Main._pmain.drawImage( Main.image[3], Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, 4, 0 );
		Main._pmain.drawImage( Main.image[13], Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y,  4, 0 );

		for ( i = 0; i < 4; i ++ )
			Main._pmain.drawImage( Main.image[4], m_nTebuMenu[i].x, m_nTebuMenu[i].y, 4, 0 );

		// While state 4 runs, the cursor frame is drawn only on odd animation counts, which makes
		// the chosen item blink; in every other state it is always drawn.
		if ( m_nState != 4 || ( m_nAniCnt % 2 ) >= 1 )
		{
			Main._pmain.drawImage( Main.image[7], m_nTebuMenu[m_nCursor].x, m_nTebuMenu[m_nCursor].y, 4, 0 );
		}

		for ( i = 0; i < 4; i ++ )
			Draw_Str( i, m_nTebuMenu[i].x, m_nTebuMenu[i].y, 4, 616 + i );

	// States 3 and 4 shade the marquee band before the point count is built.
	if(m_nState == 3 || m_nState == 4) {
		Main._pmain.fillRectAlpha(
				0,
				Main.sysDat.MARQUEE_Y - 12,
				Main.sysDat.SCREEN_CENTER_X,
				24,
				0, 0, 0,
				0x1f);
		String tFree = "アプリ内ポイント：" + Main.sysDat.m_GameData.m_nTebu_Appli;
	}
if (m_nState == 10) {
	
		m_pWindow.Draw();
		
		if (m_pWindow.GetStatus() == 5) {
			String temp = "";
			String tFree = temp + "アプリ内ポイントがありません";
		}
	}
		Draw_SoftKey();
}
	
	void DrawTB_Save()
	{
		
		m_pWindow.Draw();
		// Content is drawn only once the window reports status 5; before that only the frame is
		// drawn.
		if (m_pWindow.GetStatus() != 5) {
			return;
		}
		if (m_nState == 1) {
			Draw_WindowString( 646, 4, true,  119, 2);
			Draw_SoftKey();
		} else if (2 < m_nState  &&  m_nState < 10 || m_nState == 34)	{
			Draw_Connecting();
			
		} else if (m_nState == 11) {
			Draw_SoftKey();
		} else if (m_nState == 12) {
			String str = "" + m_nNowTbPoint;
			String str2 = "" +  Main.sysDat.m_GameData.m_nTebu_Appli;
			
			Main._pmain.setColor(0xff, 0, 0);
			Main._pmain.setColor(255, 255, 255);
			Main._pmain.drawImage(Main.image[55],
					Main.sysDat.SCREEN_CENTER_X,
					Main.sysDat.SCREEN_CENTER_Y + (m_nCursor + 2)* 20 ,
					4, 0);

			Draw_Str(0, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 40, 4, 650);
			Draw_SoftKey();
				
		} else if (m_nState == 20) {
			Draw_WindowString(624 , 4);
			Draw_SoftKey();
		} else if (m_nState == 30) {
			Draw_WindowString(643 , 2);
			Draw_SoftKey();
		} else if (m_nState == 80) {
			Main.errorCode  = "AE041";
			Draw_ConnectErr();
			Draw_SoftKey();
		} else if (m_nState == 81) {
			Draw_Suspend();
			Draw_SoftKey();
		} else if (m_nState == 82) {
			Draw_ConnectRetry();
			Draw_SoftKey();
		} else if (m_nState == 85) {
			String gErrMessage  = Main.StringFromBytes(Main.sysDat.m_TBPoint.GetTBErrMessage());
			Draw_SoftKey();
		} else if (m_nState == 90) {
			Draw_6MErr();
			Draw_SoftKey();
		} else if (m_nState == 95) {
			Draw_3MErr();
			Draw_SoftKey();
		}
	}
		
	void DrawTB_Use()
	{
		m_pWindow.Draw();
		if (m_pWindow.GetStatus() != 5) {
			return;
		}
		Draw_WindowString( 651, 3, true,  119, 2);
		Draw_SoftKey();
		
	}
		
	void DrawTB_Gain()
	{
		
		m_pWindow.Draw();	
		if (m_pWindow.GetStatus() != 5) {
			return;
		}
		if (m_nState == 1) {
			Draw_WindowString( 654, 3, true,  119, 2);
			Draw_SoftKey();
		} else if (m_nState == 3 || m_nState == 4) {
			Draw_Connecting();
		} else if (m_nState == 6) {
			
			String[] tFree = {"" + Main.sysDat.m_nGameTbPoint[1]};
			Main._pmain.sprintf(Main.text[637], tFree);
			String[] tFree2 = {"" + Main.sysDat.m_nGameTbPoint[2]};
			Main._pmain.sprintf(Main.text[638], tFree2);
			String[] tFree3 = {"" + Main.sysDat.m_nGameTbPoint[3]};
			Main._pmain.sprintf(Main.text[642], tFree3);
			
			String cUseTbPoint = "";
			if (Main.sysDat.m_nGameTbPoint[4] != -1)
			{					
				cUseTbPoint = Main.sysDat.m_nGameTbPoint[4] +  "ポイント";
			}
					
			Draw_SoftKey();
		} else if (m_nState == 80) {
			Main.errorCode  = "AE042";
			Draw_ConnectErr();
			Draw_SoftKey();
		} else if (m_nState == 81) {
			Draw_Suspend();
			Draw_SoftKey();
		} else if (m_nState == 82) {
			Draw_ConnectRetry();
			Draw_SoftKey();
		} else if (m_nState == 90) {
			Draw_6MErr();
			Draw_SoftKey();
		} else if (m_nState == 95) {
			Draw_3MErr();
			Draw_SoftKey();
		}		

	}
		
	void DrawTB_Howto()
	{
		m_pWindow.Draw();
		if (m_pWindow.GetStatus() != 5) {
			return;
		}
		int _y = 2;
		for (int i = 0; i < 6; i++) {
			_y--;
		}
		Draw_SoftKey();
	}

	//*******************************************
	// DrawMenu_HowTo
	// 遊び方
	//*******************************************
	void DrawMenu_HowTo() 
	{
		Draw_BG();
		m_pWindow.Draw();
		Main._pmain.setColor(0xff, 0xff, 0xff);
		if (m_pWindow.GetStatus() == 5) {
			if (m_nState == 1) {
				int _y = 0;
				Main._pmain.drawImage(Main.image[55],
						Main.sysDat.SCREEN_CENTER_X,
						Main.sysDat.SCREEN_CENTER_Y - 5 - (3 - m_nCursor)* 16 + m_nCursor * 20,
						4, 0);
				for (int i = 0; i < 4; i++) {
					// The four items sit 16 pixels apart counted upward from item 3, plus 20
					// pixels per index, so each step adds a net 36 pixels; the bar at 319 uses the
					// same formula so it lines up with item m_nCursor.
					Draw_Str(i, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 5 - (3 - i)* 16 + _y, 4, 336 + i);
					_y += 20;
				}
			} else if (m_nState == 2) {

				if (m_nHowCnt == 0) {

					if (m_nHowPage == 0) {
						for (int i = 0; i < 5; i++) {
						}
					}
				} else if (m_nHowCnt == 1) {
					if (m_nHowPage == 0) {
						for (int i = 0; i < 5; i++) {
						}
					} else {
						for (int i = 0; i < 5; i++) {
						}
					}
					// Page label shows a 1-based page against m_nHowPageMax, e.g. page index 0 of
					// 3 prints as 1 and 3.
					String tFree[] = {""+(m_nHowPage + 1), ""+m_nHowPageMax};
					Main._pmain.sprintf(Main.text[398], tFree);
					Draw_Arrow(0, 0, 0);
				} else if(m_nHowCnt == 2) {
					if(m_nHowPage == 0) {
						for(int i = 0; i < 5; i++) {
							
						}
					} else if(m_nHowPage == 1) {
						for(int i = 0; i < 5; i++) {
							
						}
					} else if(m_nHowPage == 2) {
						for(int i = 0; i < 6; i++) {
							
						}
						Main._pmain.drawImage(Main.image[67], 175,
								Main.sysDat.SCREEN_CENTER_Y + 12,
								4, 0);

						Main._pmain.drawImage(Main.image[68], 175,
								Main.sysDat.SCREEN_CENTER_Y + 30,
								4, 0);
					} else if (m_nHowPage == 3) {
						for (int i = 0; i < 5; i++) {
						}
					} else if(m_nHowPage == 4) {
						for(int i = 0; i < 5; i++) {
							
						}
					} else {
						for(int i = 0; i < 6; i++) {
							
						}
					}
					String tFree[] = {""+(m_nHowPage + 1), ""+m_nHowPageMax};
					Main._pmain.sprintf(Main.text[398], tFree);
					Draw_Arrow(0, 0, 0);
				} else if(m_nHowCnt == 3) {
					if(m_nHowPage == 0) {
						for(int i = 0; i < 3; i++) {
							
						}
					} else if (m_nHowPage == 1) {
						for(int i = 0; i < 4; i++) {
							
						}
					} else if (m_nHowPage == 2) {
						for(int i = 0; i < 4; i++) {
							
						}
					} else if (m_nHowPage == 3) {
						for(int i = 0; i < 4; i++) {
							
						}
					}
					String tFree[] = {""+(m_nHowPage + 1), ""+m_nHowPageMax};
					Main._pmain.sprintf(Main.text[398], tFree);
					Draw_Arrow(0, 0, 0);
				}
			}
		}
			
		Draw_SoftKey();
	}
		
		
	

	//*******************************************
	// DrawMenu_Rank
	// メニューモードでの順位表画面の描画
	//*******************************************
	void DrawMenu_Rank()
	{
		Main._pmain.drawImage( Main.image[3], Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, 4, 0 );
		Main._pmain.drawImage( Main.image[12], Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y,  4, 0 );

		for ( int i = 0; i < 3; i ++ )
			Main._pmain.drawImage( Main.image[4], m_nRankMenu[i].x, m_nRankMenu[i].y, 4, 0 );

		// The blink rule here is the same as in the Tebu menu.
		if ( m_nState != 4 || ( m_nAniCnt % 2 ) >= 1 )
			Main._pmain.drawImage( Main.image[7], m_nRankMenu[m_nCursor].x, m_nRankMenu[m_nCursor].y, 4, 0 );

		for ( int i = 0; i < 3; i ++ )
			Draw_Str( i, m_nRankMenu[i].x, m_nRankMenu[i].y, 4, 704 + i );

		if ( m_nState == 3 )
		{	
			// In state 3 the marquee shows the help text for the cursor item, from entries 785 to
			// 787.
			Draw_Marquee(Main.text[785 + m_nCursor]);
		}

		m_pWindow.Draw();
		if(m_pWindow.GetStatus() == 5) {
			if ( m_nState == 10 )
			{
				Draw_WindowString( 707, 3, true,  119, 2);
			}
			else if(m_nState == 11)	{
				Draw_Connecting();
			} else if ( m_nState == 12 )
			{		
				// m_nGetTitle selects the title text counted from entry 761.
				Main._pmain.sprintf( Main.text[759], new String[]{Main.text[761 + m_nGetTitle] } );
			} else if (m_nState == 80) {
				Draw_ConnectErr();
			} else if (m_nState == 81) {
				Draw_Suspend();
			} else if (m_nState == 82) {
				Draw_ConnectRetry();
			} else if (m_nState == 85) {
				Draw_ErrMessage(m_ErrMessage);
			} else if (m_nState == 90) {
				Draw_6MErr();
			} else if (m_nState == 95) {
				Draw_3MErr();
			}
		}
		// State 11 is the connecting screen, so soft keys are hidden while it shows.
		if(m_nState != 11) {
			Draw_SoftKey();
		}
	}

	//*******************************************
	// DrawRank_Online
	// オンライン順位を表示
	//*******************************************

	void DrawRank_Online()
	{
		m_pWindow.Draw();
		if (m_pWindow.GetStatus() != 5) {
			return;
		}
		if (m_nState == 1) {
			Draw_WindowString( 707, 3, true,  119, 2);	
		} else if (m_nState == 2) {
			Draw_Connecting();
		} else if (m_nState == 3) {

			// Scene 18 shows the online rank, scene 19 the offline one.
			if (m_nSceneTask == 18) {
				
				int _ofs = -14;
				// The rank value in m_OnRankInfo[2] is 1-based; the minus 1 turns it into the
				// 0-based index Draw_Rank expects.
				Draw_Rank( (byte)(Main.parseInt(m_OnRankInfo[2]) - 1), Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 40 - 10 + _ofs, 4);
				
				// Slot 0 holds the player's place and slot 3 the total player count, printed as
				// "place / total".
				String tFree[] = {""+ Main.parseInt(m_OnRankInfo[0]), "" + Main.parseInt(m_OnRankInfo[3])};
				Main._pmain.sprintf("%d位 / %d人中", tFree);

			} else if (m_nSceneTask == 19) {
				String tFree[] = {"" + m_OffRankInfo[1], "" + m_OffRankInfo[3]};
				
				Main._pmain.sprintf("%s / %s", tFree);
				Main._pmain.drawImage(Main.image[46], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 20 + 5,
						4, 0);
			}
			
		} else if (m_nState == 80) {
			Draw_ConnectErr();
		} else if (m_nState == 81) {
			Draw_Suspend();
		} else if (m_nState == 82) {
			Draw_ConnectRetry();
		} else if (m_nState == 90) {
			Draw_6MErr();
		} else if (m_nState == 95) {
			Draw_3MErr();
		}				
		// State 2 is the connecting screen and hides the soft keys.
		if (m_nState != 2) {
			Draw_SoftKey();
		}
	}
	
	//*******************************************
	// DrawRank_Single
	// DrawRank_Onlineと同じ描画
	//*******************************************
	void DrawRank_Single()
	{
		// Single ranking reuses the online drawing, which then branches on m_nSceneTask.
		DrawRank_Online();

}
}
