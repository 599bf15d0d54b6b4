package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.Point;

public class TaskMenu extends BaseTaskObj {
    String[] m_pMenuKifuList = new String[16];
    int[] m_nGameOption = new int[4];

    Point[] m_nMainMenu = new Point[4];
    Point[] m_nOnMenu = new Point[3];
    Point[] m_nTebuMenu = new Point[4];
    Point[] m_nAvaMenu = new Point[2];
    Point[] m_nRankMenu = new Point[3];
    Point[] m_nKifuMenu = new Point[4];
    int m_nOldCursor;
    int m_nMenuCursor;
    int m_nOnlineCursor;
    int m_nKifuCursor;
    int m_nUpTableCursor;
    int m_nPage;
    int m_nMenuTop_y;
    byte m_nRankPage;
    boolean m_bBack;
    int m_bMenuBack;
    int m_nConsent;

    boolean m_bPlayAlert;
    /**
     * Reached only through bail-outs whose slots must be filled for Init() to complete: Make_Kifu
     * must return a value other than 0 or 2, and Make_Window and Make_Table must succeed. On any
     * failed step the remaining fields keep their old values, so callers should check this flag
     * before using the menu.
     */
    boolean m_bUpdated;
    boolean m_bSearchTable;
    boolean m_bStopCall;
    int m_nConsentCnt;
    int m_nConnectNum;
    int m_nAvtDlState;
    int m_nErrRtn;
    int m_nLoginWorld;
    boolean[] m_nIsLoginWorld = new boolean[10];
    boolean m_bInit;

    int m_nKifuStart;
    int m_nKifuEnd;

    int m_nRoomCursor;
    int m_nRoomPage;
    int m_nRoomPagePrev;
    int m_nRoomMesCursor;
    int m_nRoomMesPage;
    TABLEDATA[] m_TableData = null;
    TABLEDATA[] m_SortTableData = null;
    int[] m_nMakeRoomParam = new int[8];
    int[] m_nSearchTableParam = new int[5];
    boolean m_bVsOk;
    int m_nLifegameState;
    RootCounter m_nRoomWaitCnt = new RootCounter();
    RootCounter m_nRoomFontAni = new RootCounter();
    int m_nNowTbPoint;
    int m_nMaxTb;
    int m_nInsertState;
    int m_nGetKifuState;
    int m_nGetUserState;
    int m_nSubMenuState;
    ObjWindow m_pResWindow = null;
    int m_nKifuPosNow;
    int m_nKifuPosPrev;
    boolean m_bSuspend;
    int m_nReConnectState;
    int m_nVslistCursor;
    int m_nVslistPage;
    int m_nVslistPattern;
    boolean[] m_bGetTitle = new boolean[6];
    boolean[] m_bCupCursor = new boolean[3];
    CUPDATA[] m_pCupData = null;
    int m_nCupLimitTime;
    int m_nMatchStartTime;
    int m_nTest0;

    int m_nOnlineSel;
    int m_nVsRequestTimeout;
    int m_nPush;
    boolean m_bRtnSingle;
    RootCounter m_nKifuSort = new RootCounter();
    Kifu m_ObjKifu = null;
    int m_nGetTitle;
    int m_nCupCnt;
    int m_nHowCnt;
    int m_nHowPage;
    int m_nHowPageMax;

    int m_nMatchingTimeOut = 0;
    int m_nRankState = 0;

    @Override
	void Init() {
    	m_nTest0 = 0;

    	m_bInit = true;

    	// 棋譜のメモリ確保
    	int ret = Make_Kifu();
    	if (ret == 0) {
    		LogUtil.error("TaskMenu.Init() Make_Kifu failed!!!! ret==0.");
    		m_bInit = false;
        	return;
    	}
    	// Make_Kifu returns 0 when no Kifu object exists and otherwise passes on Kifu.Init()'s
    	// result; both 0 and 2 are treated as failure here, so any other value lets setup
    	// continue.
    	if (ret == 2) {
    		LogUtil.error("TaskMenu.Init() Make_Kifu failed!!!! ret==2.");
    		m_bInit = false;
    		return;
    	}
    	for (int i = 0; i < 16; i++) {
    		m_pMenuKifuList[i] = new String("");
    		if (m_pMenuKifuList[i] == null) {
    			LogUtil.error("TaskMenu.Init() new KifuList failed!!!! i=" + i);
    			m_bInit = false;
    			return;
    		}
    	}

        m_pResWindow = Make_Window(m_pResWindow);
        if (m_pResWindow == null) {
        	LogUtil.error("TaskMenu.Init() Make_Window failed!!!! ");
        	m_bInit = false;
        	return;
        }

        // Cup data is only reallocated and cleared while Main.m_bGotCupData is false; once it is
        // set, m_pCupData, m_bGetTitle, m_bCupCursor, m_nCupCnt, m_nRankPage and m_nGetTitle carry
        // over untouched, so a re-entered menu keeps the ranking state it already fetched.
        if (!Main.m_bGotCupData) {
            m_pCupData = new CUPDATA[7];
            if (m_pCupData == null) {
            	LogUtil.error("TaskMenu.Init() new CUPDATA failed!!!! ");
            	m_bInit = false;
            	return;
            }

	        for (int i = 0; i < 7; i++) {
	            m_pCupData[i] = new CUPDATA();
	        }
    	}

        // ルーム内　テーブル
        if (!Make_Table()) {
    		LogUtil.error("TaskMenu.Init() Make_Table failed!!!! ");
	        m_bInit = false;
	        return;
        }

        m_nCursor = 0;
        m_nOldCursor = 0;
        m_nMenuCursor = 0;
        m_nOnlineCursor = 0;
        m_nKifuCursor = 0;
        m_nUpTableCursor = 0;
        m_nPage = 0;
        Main.ZeroMemory(m_nGameOption);
        m_nMatchStartTime = 0;
        m_bBack = false;
        m_bMenuBack = 0;
        // The top edge is placed 400 pixels above screen centre, less half the height of texture
        // 223, so the texture's middle sits 400 pixels above centre.
        m_nMenuTop_y = Main.sysDat.SCREEN_CENTER_Y - 400 - (Main.TextureInfo[223].h >> 1);
        m_nRoomCursor = 0;
        m_nRoomPage = 0;
        // -1 differs from every valid page index, so the first comparison against m_nRoomPage
        // always counts as a page change.
        m_nRoomPagePrev = -1;
        m_nRoomMesCursor = 0;
        m_nRoomMesPage = 0;
        // Both tables were just built with 150 entries by Make_Table, so every slot is non-null
        // and can be cleared in place.
        for (int i = 0; i < m_TableData.length; i++) {
            m_TableData[i].ZeroMemory();
        }
        for (int i = 0; i < m_SortTableData.length; i++) {
            m_SortTableData[i].ZeroMemory();
        }
        m_bVsOk = false;
        Main.ZeroMemory(m_nMakeRoomParam);
        m_nInterruptCursor = 0;
        m_nLifegameState = 0;
        m_nInterruptState = 0;
        Main.ZeroMemory(m_nSearchTableParam);
        // Counters are started at 0 with the second argument as their limit: 160 for the room
        // wait, 4 for the kifu sort and 30 for the room font animation.
        m_nRoomWaitCnt.set(0, 160);
        m_nInsertState = 0;
        m_nGetKifuState = 0;
        m_nNowTbPoint = 0;
        m_nMaxTb = 0;
        m_nSubMenuState = 0;
        m_nAvtDlState = 0;
        m_bSuspend = false;
        m_nReConnectState = 0;
        m_nVslistCursor = 0;
        m_nVslistPage = 0;
        m_nVslistPattern = 0;
        if (!Main.m_bGotCupData) {
	        Main.ZeroMemory(m_bGetTitle);
	        Main.ZeroMemory(m_bCupCursor);
	        for (int i = 0; i < 7; i++) {
	            m_pCupData[i].ZeroMemory();
	        }
	        m_nCupCnt = 0;
	        m_nRankPage = 0;
	        m_nGetTitle = -1;
        }
        m_nCupLimitTime = 0;
        m_nCupLimitTime = 0;
        m_nOnlineSel = 0;
        m_nPush = 0;
        m_bRtnSingle = false;
        m_nKifuSort.set(0, 4);
        m_nErrRtn = 0;
        m_nKifuStart = 0;
        m_nKifuEnd = 0;
        m_bPlayAlert = false;
        m_bUpdated = false;
        m_bSearchTable = false;
        m_bStopCall = false;
        m_nConsent = 0;
        m_nConsentCnt = 0;
        m_nConnectNum = 0;
        m_nRoomFontAni.set(0, 30);
        m_nGetUserState = 0;
        m_nVsRequestTimeout = 0;
        m_nHowCnt = 0;
        m_nHowPage = 0;
        m_nHowPageMax = 0;

        m_nTouch_mainmenu = -1;
        m_nTouch_mainmenu_mask = -1;

        // world
        m_nLoginWorld = 0;
        Main.ZeroMemory(m_nIsLoginWorld);

        // メインメニュー
        for (int i = 0; i < 4; i++) {
        	m_nMainMenu[i] = new Point();
        }
        // All four entries share one x, 240 pixels right of centre plus half the width of texture
        // 223, and are spaced 88 pixels apart vertically, from -42 to +222 around screen centre.
        m_nMainMenu[0].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main._pmain.GetTextureInfo(223).w >> 1), Main.sysDat.SCREEN_CENTER_Y-42);
        m_nMainMenu[1].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main._pmain.GetTextureInfo(223).w >> 1), Main.sysDat.SCREEN_CENTER_Y+46);
        m_nMainMenu[2].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main._pmain.GetTextureInfo(223).w >> 1), Main.sysDat.SCREEN_CENTER_Y+134);
        m_nMainMenu[3].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main._pmain.GetTextureInfo(223).w >> 1), Main.sysDat.SCREEN_CENTER_Y+222);

        // 0nline対戦
        for (int i = 0; i < 3; i++) {
        	m_nOnMenu[i] = new Point();
        }
        // The online, rank and kifu menus use the same x as the main menu, with rows 130 pixels
        // apart starting at -160 from centre; the kifu menu adds a fourth row at +230.
        m_nOnMenu[0].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main.TextureInfo[223].w >> 1), Main.sysDat.SCREEN_CENTER_Y-160);
        m_nOnMenu[1].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main.TextureInfo[223].w >> 1), Main.sysDat.SCREEN_CENTER_Y-30);
        m_nOnMenu[2].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main.TextureInfo[223].w >> 1), Main.sysDat.SCREEN_CENTER_Y+100);

        for (int i = 0; i < 4; i++) {
            m_nTebuMenu[i] = new Point();
        }
        // These two menus use fixed y positions measured from the top of the screen, not from its
        // centre, so they do not move as the screen height changes.
        m_nTebuMenu[0].set(Main.sysDat.SCREEN_CENTER_X+436, 140);
        m_nTebuMenu[1].set(Main.sysDat.SCREEN_CENTER_X+436, 188);
        m_nTebuMenu[2].set(Main.sysDat.SCREEN_CENTER_X+436, 236);
        m_nTebuMenu[3].set(Main.sysDat.SCREEN_CENTER_X+436, 284);

        for (int i = 0; i < 2; i++) {
            m_nAvaMenu[i] = new Point();
        }
        m_nAvaMenu[0].set(Main.sysDat.SCREEN_CENTER_X+436, 150);
        m_nAvaMenu[1].set(Main.sysDat.SCREEN_CENTER_X+436, 226);

        for (int i = 0; i < 3; i++) {
        	m_nRankMenu[i] = new Point();
        }
        m_nRankMenu[0].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main.TextureInfo[223].w >> 1), Main.sysDat.SCREEN_CENTER_Y-160);
        m_nRankMenu[1].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main.TextureInfo[223].w >> 1), Main.sysDat.SCREEN_CENTER_Y-30);
        m_nRankMenu[2].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main.TextureInfo[223].w >> 1), Main.sysDat.SCREEN_CENTER_Y+100);

        for (int i = 0; i < 4; i++) {
        	m_nKifuMenu[i] = new Point();
        }
        m_nKifuMenu[0].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main.TextureInfo[223].w >> 1), Main.sysDat.SCREEN_CENTER_Y-160);
        m_nKifuMenu[1].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main.TextureInfo[223].w >> 1), Main.sysDat.SCREEN_CENTER_Y-30);
        m_nKifuMenu[2].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main.TextureInfo[223].w >> 1), Main.sysDat.SCREEN_CENTER_Y+100);
        m_nKifuMenu[3].set(Main.sysDat.SCREEN_CENTER_X+240 + (Main.TextureInfo[223].w >> 1), Main.sysDat.SCREEN_CENTER_Y+230);

        // 画像ロード
        Main._pmain.LoadImage2(0, 0, true);
        Main._pmain.LoadImage2(2, 2, true);
        Main._pmain.LoadImage2(3, 3, true);
        Main._pmain.LoadImage2(4, 4, true);
        Main._pmain.LoadImage2(5, 5, true);
        Main._pmain.LoadImage2(10, 7, true);

        // フォント画像
        if (Main.m_imageFont != null) {
            Main.m_imageFont.release();
            Main.m_imageFont = null;
        }
        Main.m_imageFont = BsImage.createImage(512);
        // Each of these 13 font entries is drawn twice: in white at its own y, and in black 24
        // pixels lower. The atlas layout relies on that offset, so the entries must stay at least
        // 24 pixels apart to avoid overlapping.
        for ( int i = 0; i < 13; i ++ ) {
        	Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[i+17].str,
                    Main._pmain.TextureFontInfo[i+17].x,
                    Main._pmain.TextureFontInfo[i+17].y,
                    22, 255,255,255, true);

        	Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[i+17].str,
                    Main._pmain.TextureFontInfo[i+17].x,
                    Main._pmain.TextureFontInfo[i+17].y + 24,
                    22, 0,0,0, true);
        }

        // The entries that follow are drawn in white only, all at size 22, at the x and y stored
        // in TextureFontInfo.
        for ( int i = 0; i < 4; i ++ ) {
            Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[i+9].str,
                        Main._pmain.TextureFontInfo[i+9].x,
                        Main._pmain.TextureFontInfo[i+9].y,
                        22, 255,255,255, true);
        }
        for ( int i = 0; i < 2; i ++ ) {
            Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[i+52].str,
                        Main._pmain.TextureFontInfo[i+52].x,
                        Main._pmain.TextureFontInfo[i+52].y,
                        22, 255,255,255, true);
        }
        for ( int i = 0; i < 2; i ++ ) {
            Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[i+67].str,
                        Main._pmain.TextureFontInfo[i+67].x,
                        Main._pmain.TextureFontInfo[i+67].y,
                        22, 255,255,255, true);
        }

        for ( int i = 0; i < 6; i ++ ) {
            Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[i+36].str,
                        Main._pmain.TextureFontInfo[i+36].x,
                        Main._pmain.TextureFontInfo[i+36].y,
                        22, 255,255,255, true);
        }
        Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[69].str,
                Main._pmain.TextureFontInfo[69].x,
                Main._pmain.TextureFontInfo[69].y,
                22, 255,255,255, true);
        Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[77].str,
                Main._pmain.TextureFontInfo[77].x,
                Main._pmain.TextureFontInfo[77].y,
                22, 255,255,255, true);
        Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[78].str,
                Main._pmain.TextureFontInfo[78].x,
                Main._pmain.TextureFontInfo[78].y,
                22, 255,255,255, true);

        m_nKifuPosNow = -1;
        m_nKifuPosPrev = -1;
        Main.sysDat.m_bSingleGame = false;
        Main.m_bAllowScaling = true;
        m_nMatchingTimeOut = 0;

        // Input is cleared at the end of setup so that a key or touch carried over from the
        // previous screen does not act on the freshly built menu.
        Main._pmain.clearInputAllValue();
        Main.m_bKeyBack = false;
        m_nRankState = 0;

        m_nWait = 0;
        for (int i = 0; i < 5; i++) {
	        m_nAdd[i] = 0;
        }
    	// ログインボーナス Viewの初期化
    	LoginBonusView.get().setScreenSize(Main.sysDat.SCREEN_WIDTH, Main.sysDat.SCREEN_HEIGHT);

        initFooterModule();
    }

    int Make_Kifu() {
    	int nRet = 0;

        m_ObjKifu = new Kifu();
        // This null check never fires because new either returns an object or throws, so the
        // result comes from m_ObjKifu.Init().
        nRet = (m_ObjKifu == null) ? 0 : 1;

        if (nRet == 1) {
            nRet = m_ObjKifu.Init();
        }

    	return nRet;
    }

    /**
     * Builds two parallel 150-entry arrays, one for received room tables and one for their sorted
     * copy. Both null checks always pass for the same reason as the check in Make_Kifu.
     */
    boolean Make_Table() {
    	m_TableData = new TABLEDATA[150];
    	if (m_TableData != null) {
	    	for (int i = 0; i < 150; i++) {
	    		m_TableData[i] = new TABLEDATA();
	    	}
    	} else {
	    	return false;
    	}
    	m_SortTableData = new TABLEDATA[150];
    	if (m_SortTableData != null) {
	    	for (int i = 0; i < 150; i++) {
	    		m_SortTableData[i] = new TABLEDATA();
	    	}
    	} else {
	    	return false;
    	}

    	return true;
    }

}
