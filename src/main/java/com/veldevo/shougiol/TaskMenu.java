package com.veldevo.shougiol;
import com.veldevo.BsSDK.Point;

/**
 * Menu task holding the constants and per-screen state for the main menu, online lobby, kifu and
 * ranking screens; Release hands off to CB_Cancel.
 */
public class TaskMenu extends BaseTaskObj {
	public static final int LIFE_WAIT			= 0;
	public static final int LIFE_CONOK			= 1;
	public static final int LIFE_TIMEOUT		= 2;
	public static final int LIFE_SUSPEND		= 3;
	public static final int LIFE_NG				= 4;
	/////// life vs cpu
	public static final int LIFE_VSCPU			= 5;
	
	public static final int SEARCH_RANK			= 0;
	public static final int SEARCH_RIVAL		= 1;
	public static final int SEARCH_TEAI			= 2;
	public static final int SEARCH_TIME			= 3;
	public static final int SEARCH_FIX			= 4;		//追加検索用
	/**
	 * Array bound for the SEARCH_* indexes rather than a search kind; it must stay one above the
	 * highest SEARCH_* value.
	 */
	public static final int SEARCH_MAX			= 5;

	public static final int CON_DB_IDLE			= 0;
	public static final int CON_DB_OK			= 1;
	public static final int CON_DB_NG			= 2;

	public static final int TABLE_BYO			= 0;
	public static final int TABLE_TIME			= 1;
	public static final int TABLE_TEAI			= 2;
	public static final int TABLE_RIVAL			= 3;
	public static final int TABLE_VSRANK		= 4;
	public static final int TABLE_TEBAN			= 5;
	
	public static final int KIFU_WATCH			= 0;	//観戦
	public static final int KIFU_PLAY			= 1;	//棋譜再生
	public static final int KIFU_EVERY			= 2;	//逐次観戦
	public static final int KIFU_PLAYERLIST		= 3;	//観戦リスト
	
	public static final int CUP_RYUOU			= 0;
	public static final int CUP_OUI				= 1;
	public static final int CUP_OUZA			= 2;
	public static final int CUP_KIOU			= 3;
	public static final int CUP_KISEI			= 4;
	public static final int CUP_OUSYOU			= 5;
	/**
	 * Count of CUP_* entries, 0 through 5; it must stay one above the last cup value.
	 */
	public static final int CUP_MAX				= 6;
	
	public static final int TB_SAVE				= 12;
	public static final int TB_USE				= 13;
	public static final int TB_GAIN				= 14;
	public static final int TB_HOWTO			= 15;

	public static final int VS_BAN				= 0;	//対局開始用
	public static final int VS_OKI1				= 1;
	public static final int VS_OKI2				= 2;
	/**
	 * Bound on the VS_* response parts, one above VS_OKI2.
	 */
	public static final int VS_RES_MAX			= 3;	//応答の部位リミット
	
	public static final int TASKMENU_INIT					= 0;
	public static final int TASKMENU_MAIN					= 1;
	public static final int TASKMENU_ONLINE					= 2;
	public static final int TASKMENU_SINGLE					= 3;
	public static final int TASKMENU_AVATAR					= 4;
	public static final int TASKMENU_TEBU					= 5;
	public static final int TASKMENU_KIFU					= 6;
	public static final int TASKMENU_RANKING				= 7;
	
	public static final int TASKMENU_MAIN_INIT				= 0;	//初期化
	public static final int TASKMENU_MAIN_MENUCUTIN			= 1;	//メニュー表示（カットイン）
	public static final int TASKMENU_MAIN_MAIN				= 2;
	public static final int TASKMENU_MAIN_WINKMENU			= 3;	//メニュー選択時の演出
	public static final int TASKMENU_MAIN_MENUCUTOUT		= 4;	//メニューを閉じる
	public static final int TASKMENU_MAIN_GOTONEXTSCENE		= 5;	//閉じたので次のシーンへ
	public static final int TASKMENU_MAIN_FADETOTITLE		= 6;	//シーン切り替え→ＴＩＴＬＥシーン
	/**
	 * Sub-state values are not contiguous and are grouped by hundreds and thousands; a new state
	 * needs a number not already in use.
	 */
	public static final int TASKMENU_MAIN_RESERVE			= 10;	//予約

	public static final int TASKMENU_MAIN_CHECKFIRST			= 20;	//各種チェック
	public static final int TASKMENU_MAIN_CHECKCAMPAIGN_INIT	= 25;	//キャンペーンチェック
	public static final int TASKMENU_MAIN_CHECKCAMPAIGN			= 26;	//キャンペーンチェック

	public static final int TASKMENU_MAIN_SHOWFIRSTHELP_INIT		= 21;
	public static final int TASKMENU_MAIN_SHOWFIRSTHELP				= 22;

	public static final int TASKMENU_MAIN_SHOWAVATARDIALOG_INIT					= 400;	//アバターダイアログ表示
	public static final int TASKMENU_MAIN_SHOWAVATARDIALOG		= 401;	//アバターダイアログからのメッセージ待ち

	public static final int TASKMENU_MAIN_RESUMEDATA_INIT	= 200;	//途中棋譜を下りてくるかどうか判定
	public static final int TASKMENU_MAIN_RESUMEDATA		= 201;	//途中棋譜を下りてくる

	public static final int TASKMENU_MAIN_BACKFROMONLINE_INIT	= 202;	//オンラインから戻ってきたときの効果
	public static final int TASKMENU_MAIN_BACKFROMONLINE		= 203;	//オンラインから戻ってきたときの効果

	public static final int TASKMENU_MAIN_BACKFROMKIFU_INIT	= 204;	//棋譜から戻ってきたときの効果
	public static final int TASKMENU_MAIN_BACKFROMKIFU		= 205;	//棋譜から戻ってきたときの効果

	public static final int TASKMENU_MAIN_GPCONNECT			= 102;

	public static final int TASKMENU_MAIN_OPTIONUNDER_INIT	= 50;
	public static final int TASKMENU_MAIN_OPTIONUNDER		= 51;

	public static final int TASKMENU_MAIN_SHOWPRIVACYINFO_INIT		= 40;
	public static final int TASKMENU_MAIN_SHOWPRIVACYINFO			= 41;
	public static final int TASKMENU_MAIN_SHOWPRIVACYINFO_EXIT_INIT	= 42;
	public static final int TASKMENU_MAIN_SHOWPRIVACYINFO_EXIT	= 43;
	public static final int TASKMENU_MAIN_ACTIVATEPROFILEAPP	= 44;

	public static final int TASKMENU_MAIN_EXITGAME_INIT			= 30;
	public static final int TASKMENU_MAIN_EXITGAME				= 31;

	public static final int TASKMENU_MAIN_SHOWMULTITOUCH_INIT			= 300;
	public static final int TASKMENU_MAIN_SHOWMULTITOUCH_FADEIN		= 301;
	public static final int TASKMENU_MAIN_SHOWMULTITOUCH			= 302;
	public static final int TASKMENU_MAIN_SHOWMULTITOUCH_WINKMENU		= 303;
	public static final int TASKMENU_MAIN_SHOWMULTITOUCH_WINKTONEXT		= 304;
	public static final int TASKMENU_MAIN_SHOWMULTITOUCH_FADEOUTTOMENUCUTIN	= 305;

	public static final int TASKMENU_MAIN_TAKEOVER				= 2200;	//機種変更データ移動
	public static final int TASKMENU_MAIN_PRIZE_MANUAL_SHOW		= 2300;
	public static final int TASKMENU_MAIN_GOTO_RANKING_SHOW		= 2400;	//ランキング画面
	
	public static final int TASKMENU_MAIN_SHOP_INIT				= 2100;
	public static final int TASKMENU_MAIN_SHOP_CONNECT			= 2101;
	public static final int TASKMENU_MAIN_SHOP_MAIN        		= 2102;
	public static final int TASKMENU_MAIN_SHOP_ITEMCONNECT		= 2103;
	public static final int TASKMENU_MAIN_REGIST			    = 2110;
	public static final int TASKMENU_MAIN_LOGIN				    = 2111;

	public static final int TASKMENU_MAIN_FREEPLAYER_INIT		= 2000;
	public static final int TASKMENU_MAIN_FREEPLAYER			= 2001;

	public static final int TASKMENU_MAIN_PRIZECHECK						= 1000;	//実行
	public static final int TASKMENU_MAIN_PRIZECHECK_MOVE_MENUITEM			= 1001;	//メニュー選択時の演出の一部　切り替え用
	public static final int TASKMENU_MAIN_PRIZECHECK_FADEOUT				= 1002;	//フェードアウト
	
	public static final int TASKMENU_MAIN_NAMECHECK						= 900;	//名前チェック
	public static final int TASKMENU_MAIN_MAILCHANGE					= 950;	//メール変更
	
	public static final int TASKMENU_MAIN_MENUCUTOUTTOFADEOUT			= 500;	//メニューを閉じてフェードアウト

	public static final int TASKMENU_MAIN_AVATAREDITJUMP				= 60;	//アバター変更
	
	/**
	 * Option counts for the match settings; each bounds its own selection list.
	 */
	public static final int BYOU_CNT			= 2;
	public static final int TIME_CNT			= 7;
	public static final int TEAI_CNT			= 6;
	public static final int TEBAN_CNT			= 2;
	public static final int RIVAL_CNT			= 2;
	public static final int RANK_CNT			= 3;
	public static final int DIFFICULTY_CNT		= 5;

	public static final int AVATAR_EDIT			= 16;
	public static final int AVATAR_UPDATE		= 17;

	
	/**
	 * These values share a number range with the TB_*, AVATAR_* and RANKING_* constants; a new one
	 * should not reuse a value already taken in that range.
	 */
	public static final int ONLINEMENU_FREE			= 8;
	public static final int ONLINEMENU_ROOM			= 9;

	/**
	 * Private values 4 and 60 fall in the same range and must not overlap the public ones.
	 */
	private static final int ONLINEMENU_ROOM_SELECT_WATCH_TABLE = 4;
	
	public static final int ONLIMEMENU_VSLIST		= 11;
	
	public static final int ONLIMEMENU_MSG_EDIT		= 24;
	
	public static final int ONLINEMENU_FREE_MATCH	= 25;
	
	private static final int ONLINEMENU_ROOM_AUDIENCE	= 60;

	public static final int FREE_INIT				= 0;
	public static final int FREE_CONCHECK			= 4;
	public static final int FREE_CONNECT_INIT		= 5;
	public static final int FREE_CONNECT_O			= 6;
	public static final int FREE_GETUSER			= 7;
	public static final int FREE_DL_AVATAR			= 8;
	public static final int FREE_DL_MESSAGE			= 9;
	public static final int FREE_MATCHING			= 10;
	public static final int FREE_DL_VS_AVATAR		= 11;
	public static final int FREE_GET_USERID			= 12;
	public static final int FREE_JUDGE_HOST			= 13;	//誰が先手か後手かどっちだ
	public static final int FREE_GET_VSID			= 14;
	public static final int FREE_GET_TABLEID		= 15;
	public static final int FREE_SEND_TABLEID		= 16;
	public static final int FREE_MOVE_AREA			= 17;
	public static final int FREE_GET_VSTABLEID		= 18;
	public static final int FREE_VSDISPLAY			= 19;
	public static final int FREE_TIMEOUT			= 20;
	public static final int FREE_SUSPEND			= 21;
	public static final int FREE_NG					= 22;
	public static final int FREE_RETRY				= 23;
	public static final int FREE_SOCKET_SUS			= 24;
	public static final int FREE_VS_ERR				= 25;
	public static final int FREE_ERR_MESSAGE		= 26;
	public static final int FREE_6M_ERR				= 27;
	public static final int FREE_3M_ERR				= 28;
	public static final int FREE_WORLD_FULL			= 29;
	public static final int FREE_VS_MATCHING_OK		= 30;
	public static final int FREE_GET_VSLIST			= 31;
	public static final int FREE_VS_CON_LOST		= 33;
	/**
	 * FREE_VS_NOFOUND is 32 and FREE_VS_CON_LOST 33, even though they are declared in the other
	 * order; code compares by value, so declaration order does not matter.
	 */
	public static final int FREE_VS_NOFOUND			= 32;
	
	public static final int CUP_CONNECT				= 2;
	public static final int CUP_INFO				= 3;
	
	public static final int MAINMENU_MAX		= 4;
	public static final int ONMENU_MAX			= 3;
	public static final int TEBUMENU_MAX		= 4;
	public static final int RANKMENU_MAX		= 3;
	public static final int KIFUMENU_MAX		= 4;

	public static final int ONMENU_ROOM			= 0;
	public static final int ONMENU_CUP			= 1;
	public static final int ONMENU_FREE			= 2;
	public static final int ONMENU_VSLIST		= 3;
	public static final int ONMENU_MSG_EDIT		= 4;
	
	public static final int RANK_ONLINE			= 0;
	public static final int RANK_SINGLE			= 1;
	public static final int RANK_CUP			= 2;
	
	public static final int AVAMENU_EDIT		= 0;
	public static final int AVAMENU_UPDATA		= 1;
	public static final int AVAMENU_MAX			= 2;

	public static final int KIFUMENU_PLAY		= 21;	//棋譜レビュー
	public static final int KIFUMENU_TODAY		= 22;	//今日の対局
	public static final int KIFUMENU_EVERY		= 23;	//逐次観戦
	
	/**
	 * 1000, 2000 and 3000 keep the three online scenes apart.
	 */
	private static final int SKIP_NEW_LAYOUT_ONLINE_SCENE_MATCH 		= 1000;
	private static final int SKIP_NEW_LAYOUT_ONLINE_SCENE_WATCH 		= 2000;
	private static final int SKIP_NEW_LAYOUT_ONLINE_SCENE_VSLIST 		= 3000;
	
	/**
	 * -100 matches none of the non-negative state constants, so it starts out different from any
	 * real state.
	 */
	static int cacheLifegameState=-100;
	/**
	 * Same -100 starting value as cacheLifegameState; being static, it is shared by every TaskMenu
	 * instance.
	 */
	private static int cachedState = -100;
	
	/**
	 * Static, so the selected table and the flag below are shared by every instance rather than
	 * kept per menu.
	 */
	private static TABLEDATA audienceSelectTableData = null;
	private static boolean processingGetAudienceData = false;
	
	private static final int VS_AUDIENCE_SUBSTATE_INIT	= 0;
	private static final int VS_AUDIENCE_SUBSTATE_CHECK_USER_SELECT	= 1;
	private static final int VS_AUDIENCE_SUBSTATE_SHOW_BATTLE_CONDITION	= 2;
	private static final int VS_AUDIENCE_SUBSTATE_INIT_SHOW_MMO_LOGIN_WAIT	= 10;
	private static final int VS_AUDIENCE_SUBSTATE_SHOW_MMO_LOGIN_WAIT	= 11;
	private static final int VS_AUDIENCE_SUBSTATE_START_MMO_LOGIN	= 12;
	private static final int VS_AUDIENCE_SUBSTATE_WAIT_MMO_LOGIN	= 13;
	private static final int VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_DBDATA	= 14;
	private static final int VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_KIFUDATA	= 15;
	private static final int VS_AUDIENCE_SUBSTATE_MOVE_AS_AUDIENCE	= 16;
	/**
	 * The timeout and failure sub-states use 80, 81 and 810, kept away from the 0 to 16 normal
	 * flow.
	 */
	private static final int VS_AUDIENCE_SUBSTATE_WAIT_MMO_TIMEOUT	= 80;
	private static final int VS_AUDIENCE_SUBSTATE_WAIT_MMO_FAILED_NOTIFY	= 81;
	private static final int VS_AUDIENCE_SUBSTATE_WAIT_MMO_CHECK_NOTIFY	= 810;

	private static final int VS_AUDIENCE_SUBSTATE_WAIT_USER_SELECT	= 101;
	/**
	 * OPEN_WINDOW is 100 and WAIT_USER_SELECT 101, although they are declared the other way round.
	 */
	private static final int VS_AUDIENCE_SUBSTATE_OPEN_WINDOW	= 100;
	
	/**
	 * The request and wait steps alternate: 1 requests the area list, 2 waits for it, 3 requests
	 * the player list and 4 waits for it; 0 is the initial value and 50 is the error state.
	 */
	private static final int	UPDATE_TABLE_DATA_REQUEST_AREA_LIST		= 1;
	private static final int	UPDATE_TABLE_DATA_REQUEST_PLAYER_LIST	= 3;
	private static final int	UPDATE_TABLE_DATA_WAIT_AREA_LIST		= 2;
	private static final int	UPDATE_TABLE_DATA_WAIT_GET_PLAYER_LIST	= 4;
	private static final int	UPDATE_TABLE_DATA_END					= 5;
	private static final int	UPDATE_TABLE_DATA_ERROR     			= 50;
	private static final int	UPDATE_TABLE_DATA_INIT					= 0;

	public static final int UPDATE_TIME				= 10000;
	
	public static final int MAX_WORLDLOGIN		= 100;

	public static final int MENU_MSG_PAGE_MAX		= 4;
	public static final int MENU_MSG_CNT_PER_PAGE	= 7;
	/**
	 * Derived as 4 pages times 7 messages per page, so 28 message ids; changing either factor
	 * changes this bound.
	 */
	public static final int MENU_MSG_ID_MAX		= ( MENU_MSG_PAGE_MAX * MENU_MSG_CNT_PER_PAGE );
	public static final int MENU_OPTION_CNT		= 4;

	/**
	 * A negative value, so it is an upward offset.
	 */
	public static final int MENUTOP_DIS			= -18;

	/**
	 * 150 tables overall, with 5 tables per room.
	 */
	public static final int ROOM_TABLE_MAX	= 150;
	public static final int ONEROOM_TABLE_MAX	= 5;

	public static final int ROOMMES_MAX		= 10;
	public static final int ROOMMES_PAGE	= 5;
	
	/**
	 * 2 * 60 = 120.
	 */
	public static final int MATCH_LIMIT			= 2 * 60;
	/**
	 * 5 * 60 = 300, the longer of the two limits.
	 */
	public static final int MATCH_LIMIT_FIX		= 5 * 60;

	public static final int MAKE_RANK			= 0;
	public static final int MAKE_RIVAL			= 1;
	public static final int MAKE_TEAI			= 2;
	public static final int MAKE_TEBAN			= 3;
	public static final int MAKE_TIME			= 4;
	public static final int MAKE_BYOU			= 5;
	public static final int MAKE_MESSAGE		= 6;
	public static final int MAKE_TABLE			= 7;
	/**
	 * One slot per MAKE_* index from MAKE_RANK (0) to MAKE_TABLE (7), giving 8; a new MAKE_* after
	 * MAKE_TABLE must become the new last entry here or m_nMakeRoomParam will be too short.
	 */
	public static final int MAKEROOM_PARAM		= (MAKE_TABLE + 1);

	public static final int RANKING_ONLINE	= 18;
	public static final int RANKING_SINGLE	= 19;
	public static final int RANKING_CUP		= 20;

	boolean m_bBack;

	int m_nInsertState;

	int m_nConnectNum;

	int m_nMenuTop_y;
	int m_nPage;
	int m_nGetKifuState;
	int m_nGetUserState;
	int m_nErrRtn;
	TABLEDATA[] m_TableData = null;
	TABLEDATA[] m_SortTableData = null;

	/**
	 * Success is 1 and connecting is 0; every error code is negative, so a result below zero means
	 * a failure.
	 */
	private static final int GET_USER_ID_CONNECTING = 0;
	private static final int GET_USER_ID_SUCCESS= 1;
	private static final int GET_USER_ID_CONNECT_ERROR = -2;
	private static final int GET_USER_ID_UNKNOWN_ERROR = -1;
	/**
	 * -100 stands apart from the general errors -1 and -2 for an invalid user id.
	 */
	private static final int GET_USER_ID_INVALID_UID_ERROR = -100;
	
	/**
	 * Three entries, one per ONMENU_MAX item; the values 0, 2, 3 differ from the texture offsets
	 * below, so the two tables cannot be swapped.
	 */
	static final int[] ONMENU_TOUCH_INDEX_OFFSET	= new int[] {0, 2, 3};
	/**
	 * Three entries, paired by index with ONMENU_TOUCH_INDEX_OFFSET.
	 */
	static final int[] ONMENU_TEX_INDEX_OFFSET		= new int[] {0, 1, 3};
	
	int m_nPush;
	int m_nOldCursor;

	int m_nGetTitle;
	/**
	 * Six flags, the same as CUP_MAX.
	 */
	boolean[] m_bGetTitle = new boolean[ 6 ];
	boolean[] m_bOldGetTitle = new boolean[ 6 ];
	int[] m_nMakeRoomParam = new int[ MAKEROOM_PARAM ];
	/**
	 * Sized by SEARCH_MAX, so it has room for indexes 0 through 4 (SEARCH_RANK to SEARCH_FIX).
	 */
	int[] m_nSearchTableParam = new int[ SEARCH_MAX ];
	String[] m_OffRankInfo = new String[ 12 ];
	String[] m_OnRankInfo = new String[ 12 ];
	CUPDATA[] m_pCupData = null;
	String m_sCupName;
	boolean[] m_bCupCursor = new boolean[ 3 ];
	int m_nMatchStartTime;
	boolean m_bPlayAlert;
	/**
	 * Five entries, the same as ONEROOM_TABLE_MAX.
	 */
	int[] m_SortTableDataPrev_status = new int[ 5 ];
	int[] m_SortTableDataPrev_ID     = new int[ 5 ];
	int m_nVslistCursor;
	int m_nVslistPage;
	int m_nVslistPattern;
	int[] m_nGameOption = new int[ MENU_OPTION_CNT ];
	int m_nSubMenuState;
	int m_nLifegameState;
	int m_nLifegameSubState;
	int m_nKifuStart;
	int m_nKifuEnd;

	int current_msg_sel = 0;
	int current_msg_id  = 0;
	int current_msg_page = 0;
	int msg_emoji_anim = 0;
	int trial_auth_check_flag = 0;
    int trial_auth_ret   = 0;
    int trial_auth_state = 0;
	int trial_auth_substate = 0;
	int trial_rest = 0;
	String trial_msg = null;
	
	int m_nTouch_rule_config = -1;
	int m_nTouch_rule_configmask = -1;
	int m_nTouch_kifumenu_mask = -1;
	int m_nTouch_kifumenu = -1;
	int m_nTouch_LoadKifuMenu_mask = 0;
	int m_nTouch_LoadKifuMenu = -1;
	int m_nTouch_OLlobby_mask = -1;
	int m_nTouch_OLlobby = -1;
	int m_nWorldNum=0;
	int m_nTouch_OLlobbyCursor = 0;
	
	boolean m_bMMOConnectCancel = false;
	
	boolean m_bSlideKifu = false;
	boolean m_bMoveKifu = false;
	boolean m_bFlingKifu = false;
	
	int m_nKifuFlingDir = 0;
	int m_nKifuPosX = 0;

	int m_nTouch_VsList_mask = -1;
	int m_nTouch_VsList = -1;
	
	boolean m_bSlideVsList = false;
	boolean m_bMoveVsList = false;
	boolean m_bFlingVsList = false;
	
	int m_nVsListFlingDir = 0;
	int m_nVsListPosX = 0;
	int m_nVsListPosChoose = -1;
	
	boolean m_bSlideRoomTable = false;
	boolean m_bMoveRoomTable = false;
	boolean m_bFlingRoomTable = false;
	
	int m_nRoomTableX = 0;
	int m_nRoomTableFlingDir = 0;
	
	int m_nTouch_KifuEvery_mask = -1;
	int m_nTouch_KifuEvery = -1;
	int m_nTouch_KifuEvery_SlidePos = 0;
	float m_nTouch_KifuEvery_bar_y = 3.4f;
	boolean m_bSlideKifuEvery = false;
	
	boolean m_bTouch_news = false;
	boolean m_bTouch_newsmask = false;
	
	boolean m_bTouch_avatar_edit_hit = false;

	boolean m_bFirstInRoom			= false;
	boolean m_bContinueSingleGame	= false;
	int m_nVSDisplayEffectWait = 0;
	
	float m_ExplanationWindowAlpha = 0.0f;
	
	int m_nTouchSlideToggle = 0;
	
	int m_nDispTablePage;
	int m_nDispTableCnt;
	int m_nRoomCursor;
	int m_nRoomPage;
	int m_nRoomPagePrev;
	int m_nOnlineCursor;
	int m_nTest0;
	int m_nNowTbPoint;
	/**
	 * Ten world flags, separate from MAX_WORLDLOGIN, which is 100.
	 */
	boolean[] m_nIsLoginWorld = new boolean[ 10 ];
	int m_nMaxTb;
	int m_nRoomMesCursor;
	int m_nRoomMesPage;
	int m_nLoginWorld;
	int m_nHowPage;
	int m_nHowCnt;
	int m_nHowPageMax;
	boolean m_bUpdated;
	boolean m_bInit;
	int m_bMenuBack;
	int m_nMenuCursor;
	/**
	 * These Point arrays hold only null references until each element is assigned; the lengths
	 * come from the *_MAX counts.
	 */
	Point[] m_nMainMenu = new Point[ MAINMENU_MAX ];
	Point[] m_nOnMenu   = new Point[ ONMENU_MAX ];
	Point[] m_nTebuMenu = new Point[ TEBUMENU_MAX ];
	Point[] m_nAvaMenu = new Point[ AVAMENU_MAX ];
	Point[] m_nRankMenu = new Point[ RANKMENU_MAX ];
	Point[] m_nKifuMenu = new Point[ KIFUMENU_MAX ];
	/**
	 * Sixteen entries; the constructor clears exactly this many.
	 */
	String[] m_pMenuKifuList = new String[ 16 ];
	boolean m_bSuspend;
	Kifu m_ObjKifu = null;
	RootCounter m_nRoomWaitCnt  = new RootCounter();
	RootCounter m_nRoomFontAni = new RootCounter();
	int m_nReConnectState;
	boolean m_bSearchTable;
	int m_nVsRequestTimeout;
	int m_nConsent;
	int m_nConsentCnt;
	boolean m_bStopCall;
	boolean m_bRtnSingle;
	int m_nKifuPosNow;
	int m_nKifuPosPrev;
	int m_nKifuPosChoose;
	int m_nKifuCursor;
	RootCounter m_nKifuSort  = new RootCounter();
	int m_nCupByou;
	int m_nCupLimitTime;
	int m_nCupCnt;
	ObjWindow m_pResWindow = null;
	int m_nEvaluateNum;
	byte m_nRankPage;
	int m_nOnlineSel;
	boolean m_cb_active = false;
	int m_cb_interval = 0;
	long m_cb_last_call_time = 0;
	
	private int m_nOnlineSceneState				= 0;
	int m_nRankState = 0;
	int m_nFWSLoginWorld = -1;
	
	boolean m_bVsOk;
	boolean m_bConnectCheck;
	int m_nAvtDlState;
	
	int m_nUpTableCursor;

	int m_nAutoMatchingTimer = 0;
	int m_nMatchingTimeOut = 0;
	/**
	 * These start as empty strings, not null.
	 */
	String m_strFixCondition	= "";
	String m_strFriendOnly	= "";
	String m_strLimitTime	= "";
	String m_strByou			= "";
	
///////////////////////////////////////////////////////////////////////////////////
	TaskMenu() {
		// The fields set here already hold these values from their declarations; the constructor
		// sets them once more.
		m_nSceneTask = 0;
		m_ObjKifu = null;
		// The bound of 16 must match the length of m_pMenuKifuList, or this loop will throw.
		for( int i=0; i<16; ++i )
			m_pMenuKifuList[ i ] = null;
			
			m_pCupData = null;
			m_TableData = null;
			m_SortTableData = null;
			
			// The static flag is cleared each time a TaskMenu is built, so a new menu does not
			// start with a fetch still marked as running from an earlier one.
			processingGetAudienceData = false;
	}

	@Override
	void Release() {
		// Pending callback work is cancelled when the task is released.
		CB_Cancel();
	}

}
