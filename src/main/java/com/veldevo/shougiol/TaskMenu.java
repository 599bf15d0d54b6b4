package com.veldevo.shougiol;

import com.veldevo.BsSDK.Point;
import android.app.Activity;
import android.view.KeyEvent;
import com.veldevo.BsSDK.BsGstFling;
import com.veldevo.BsSDK.BsGstScroll;
import com.veldevo.BsSDK.BsMotionEventWrap;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Rectangle;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsCustomDialogParams;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsHttp;
import ValroVel.BsOnlineUtil;
import com.veldevo.BsSDK.BsFile;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import org.json.JSONObject;
import android.app.AlertDialog;
import ValroVel.PLAYER_COUNT;
import org.json.JSONException;
import javax.microedition.khronos.opengles.GL10;
import com.veldevo.googleplay.auth.dialog.AvatarInvalidDialog;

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
	/**
	 * Static and starting at -100, so the first call always logs, and the log fires only on frames
	 * where m_nState differs from the last logged value.
	 */
	private static int cachedState = -100;
	
	/**
	 * Static, so the selected table and the flag below are shared by every instance rather than
	 * kept per menu.
	 */
	// 観戦用に選択したテーブル情報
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
	// sub task
	// Get_UserID()内のステート変数
	int m_nGetUserState;
	// state to return to when the user chooses to retry after an error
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
    // タッチされたメニュー項目からオンラインメニュー選択番号への対応表
	static final int[] ONMENU_TOUCH_INDEX_OFFSET	= new int[] {0, 2, 3};
	/**
	 * Three entries, paired by index with ONMENU_TOUCH_INDEX_OFFSET.
	 */
	// オンライン対戦メニュー項目の数によって
	// 項目ごとの位置がずれるので並び順をここで決める。
	static final int[] ONMENU_TEX_INDEX_OFFSET		= new int[] {0, 1, 3};
	
	int m_nPush;
	int m_nOldCursor;

	int m_nGetTitle;
	/**
	 * Six flags, the same as CUP_MAX.
	 */
	// 実績解除フラグ
	boolean[] m_bGetTitle = new boolean[ 6 ];
	boolean[] m_bOldGetTitle = new boolean[ 6 ];
	// 部屋をつくる選択
	/** 部屋設定値 */
	int[] m_nMakeRoomParam = new int[ MAKEROOM_PARAM ];
	/**
	 * Sized by SEARCH_MAX, so it has room for indexes 0 through 4 (SEARCH_RANK to SEARCH_FIX).
	 */
	// テーブルの検索選択
	int[] m_nSearchTableParam = new int[ SEARCH_MAX ];
	String[] m_OffRankInfo = new String[ 12 ];
	//オンライン順位
	String[] m_OnRankInfo = new String[ 12 ];
	CUPDATA[] m_pCupData = null;
	String m_sCupName;
	boolean[] m_bCupCursor = new boolean[ 3 ];
	//対局開始時間
	int m_nMatchStartTime;
	boolean m_bPlayAlert;
	/**
	 * Five entries, the same as ONEROOM_TABLE_MAX.
	 */
	int[] m_SortTableDataPrev_status = new int[ 5 ];
	int[] m_SortTableDataPrev_ID     = new int[ 5 ];
	// 対戦一覧
	/** 対戦一覧表示・カーソル */
	int m_nVslistCursor;
	/** VSリスト表示用ページ */
	int m_nVslistPage;
	int m_nVslistPattern;
	/** 対局オプション設定 */
	/**
	 * Current option choices; each value is added to a TextureInfo base index, so it must stay
	 * within the sprite range that follows that base.
	 */
	int[] m_nGameOption = new int[ MENU_OPTION_CNT ];
	int m_nSubMenuState;
	/** online lifegame */
	int m_nLifegameState;
	int m_nLifegameSubState;
	//開始棋譜No(1スタート)
	/**
	 * The first and last list indices drawn, inclusive, and the list index shown in the top row.
	 */
	int m_nKifuStart;
	//終了棋譜No
	int m_nKifuEnd;

	int current_msg_sel = 0;
	int current_msg_id  = 0;
	int current_msg_page = 0;
	int msg_emoji_anim = 0;
	// 複数回認証チェックしないためのフラグ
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
	// online shougiタッチコントロール用
	// 対局一覧
	int m_nTouch_VsList = -1;
	
	boolean m_bSlideVsList = false;
	boolean m_bMoveVsList = false;
	// フリック移動中か
	boolean m_bFlingVsList = false;
	
	int m_nVsListFlingDir = 0;
	int m_nVsListPosX = 0;
	int m_nVsListPosChoose = -1;
	
	boolean m_bSlideRoomTable = false;
	boolean m_bMoveRoomTable = false;
	boolean m_bFlingRoomTable = false;
	
	int m_nRoomTableX = 0;
	int m_nRoomTableFlingDir = 0;
	
	//EVERYKIFUタッチ初期フラグ
	/**
	 * A value of -1 means no row is touched or highlighted. Otherwise the value is a row index
	 * counted from the top row (0) down.
	 */
	int m_nTouch_KifuEvery_mask = -1;
	//EVERYKIFUタッチ初期フラグ
	int m_nTouch_KifuEvery = -1;
	int m_nTouch_KifuEvery_SlidePos = 0;
	/**
	 * This is a pixel offset for the bar image. It is truncated to int where it is drawn.
	 */
	float m_nTouch_KifuEvery_bar_y = 3.4f;
	/**
	 * While this is true, the detail panel is not drawn.
	 */
	boolean m_bSlideKifuEvery = false;
	
	boolean m_bTouch_news = false;
	boolean m_bTouch_newsmask = false;
	
	boolean m_bTouch_avatar_edit_hit = false;

	boolean m_bFirstInRoom			= false;
	boolean m_bContinueSingleGame	= false;
	int m_nVSDisplayEffectWait = 0;
	
	// 多点タッチ説明ウインドウの透明度
	//Alpha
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
    /**
     * Reached only through bail-outs whose slots must be filled for Init() to complete: Make_Kifu
     * must return a value other than 0 or 2, and Make_Window and Make_Table must succeed. On any
     * failed step the remaining fields keep their old values, so callers should check this flag
     * before using the menu.
     */
	boolean m_bUpdated;
	boolean m_bInit;
	int m_bMenuBack;
	int m_nMenuCursor;
	/**
	 * These Point arrays hold only null references until each element is assigned; the lengths
	 * come from the *_MAX counts.
	 */
	//Main Menu Position
	Point[] m_nMainMenu = new Point[ MAINMENU_MAX ];
	// Online Menu用
	Point[] m_nOnMenu   = new Point[ ONMENU_MAX ];
	Point[] m_nTebuMenu = new Point[ TEBUMENU_MAX ];
	Point[] m_nAvaMenu = new Point[ AVAMENU_MAX ];
	Point[] m_nRankMenu = new Point[ RANKMENU_MAX ];
	/**
	 * All four points must be filled in before DrawMenu_Kifu runs, because every entry is read.
	 */
	Point[] m_nKifuMenu = new Point[ KIFUMENU_MAX ];
	/**
	 * Sixteen entries; the constructor clears exactly this many.
	 */
	String[] m_pMenuKifuList = new String[ 16 ];
	// サスペンドされたかどうかのフラグ
	boolean m_bSuspend;
	Kifu m_ObjKifu = null;
	RootCounter m_nRoomWaitCnt  = new RootCounter();
	RootCounter m_nRoomFontAni = new RootCounter();
	int m_nReConnectState;
	// テーブルの検索=true
	boolean m_bSearchTable;
	int m_nVsRequestTimeout;
	int m_nConsent;
	int m_nConsentCnt;
	boolean m_bStopCall;
	boolean m_bRtnSingle;
	/**
	 * The selected position relative to the cursor (-1 for none), and the position whose result
	 * text was last rendered.
	 */
	int m_nKifuPosNow;
	int m_nKifuPosPrev;
	int m_nKifuPosChoose;
	//メニューカーソルの位置
	int m_nKifuCursor;
	//リストの状態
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
    //	マッチングtask用で使う
	//	fixedcondition
	String m_strFixCondition	= "";
	//	friendonly
	String m_strFriendOnly	= "";
	//	limittime
	String m_strLimitTime	= "";
	//	byou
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


	// ========================================================================================
	// ---- from TaskMenu.2.java (lines 10-241 of 241) ----
	// Menu task; KeyEvent only sets flags and state numbers here, and the scene loops read them to run
	// the matching step.
	// ========================================================================================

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

	// ========================================================================================
	// ---- from TaskMenu.3.java (lines 14-1489 of 1489) ----
	// Handles touch input for the menu scenes. Each button is hit-tested on press to record a "mask"
	// index, and the selection is committed on release only when the release lands on that same index.
	// A press that is dragged off its button therefore selects nothing.
	// ========================================================================================

	/**
	 * Reads one synchronized event per call, updates pan and press state, then dispatches by
	 * m_nSceneTask and m_nState. Touch coordinates are truncated to int before every hit test.
	 */
	void TouchEvent() {

		int i = 0;
		Rectangle rc = new Rectangle();
		BsMotionEventWrap ev = Main._pmain.touchSynchronizer.getTouchEvent();
		int px = (int) ev.getX();
		int py = (int) ev.getY();

		// Action 16 only raises the return-scale flag when the view is zoomed above 1.0; at normal
		// scale it is ignored.
		if ( ev.getAction() == 16 ) {
			if (Main._pmain.m_ScaleRatio > 1.0f)
				Main._pmain.m_bReturnScaleByDTap = true;
		}

		// Single-finger moves pan the zoomed view. The origin moves opposite to the finger, so
		// content follows the touch.
		if ( !Main._pmain.m_bMultiTouch ) {
			if( BsTouchSynchronizer.isMoveEvent(ev.getAction()) ) {
				if (Main._pmain.m_ScaleRatio > 1.0f) {
					if (px != Main._pmain.pxPrev) {
						// A jump larger than 100 pixels on one axis is not applied to the origin,
						// but pxPrev still advances. The next move is then measured from the new
						// point instead of producing a large pan.
						if( Math.abs((int)(px - Main._pmain.pxPrev)) <= 100 )
							Main._pmain.m_origin.x -= (px - Main._pmain.pxPrev);
						Main._pmain.pxPrev = px;
					}
					if (py != Main._pmain.pyPrev) {
						if( Math.abs((int)(py - Main._pmain.pyPrev)) <= 100 )
							Main._pmain.m_origin.y -= (py - Main._pmain.pyPrev);
						Main._pmain.pyPrev = py;
					}
				}
			}
		}

		// While multi-touch or zoom is active, every pending press, mask, slide and fling flag is
		// cleared and no menu hit test runs. Leftover masks could otherwise commit a selection on
		// a later release.
		if ( Main._pmain.m_bMultiTouch || Main._pmain.m_ScaleRatio > 1.0f ) {
			// マルチタッチ中・拡大中はメニューのタッチ状態を解除する
			Main.sysDat.m_bScreenTouch = false;
			m_bTouch_news = false;
			m_bTouch_newsmask = false;
			m_nTouch_mainmenu_mask = -1;
			m_nTouch_mainmenu = -1;
			m_bTouch_avatar_edit_hit = false;
			m_bFlingRoomTable = false;
			m_bMoveRoomTable = false;
			m_nRoomTableX = 0;
			m_nTouch_OLlobby = -1;
			m_nTouch_OLlobby_mask = -1;
			m_bSlideKifu = false;
			m_bMoveKifu = false;
			m_bFlingKifu = false;
			m_nTouch_kifumenu_mask = -1;
			m_nTouch_kifumenu = -1;
			m_nTouch_LoadKifuMenu = -1;
			m_nTouch_LoadKifuMenu_mask = -1;
			m_nKifuPosX = 0;
			m_bFlingVsList = false;
			m_bMoveVsList = false;
			m_bSlideVsList = false;
			m_nVsListPosX = 0;
			m_nTouch_VsList = -1;
			m_nTouch_VsList_mask = -1;
			return;
		}
		// These per-event flags are cleared every call, so they are true only for the single event
		// that set them.
		Main._pmain.m_bScreenTouch2 = false;
		Main._pmain.m_bScreenUp = false;
		Main._pmain.clearDrawTouchButton();
   		if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ) {
			Main._pmain.m_bScreenTouch2 = true;
			Main._pmain.m_bScreenPress = true;
		}
		// The touch ID is reset whenever no press is being held. It is checked again on release,
		// before m_bScreenPress is cleared.
		if ( !Main._pmain.m_bScreenPress ) Main.m_nTouchID = -1;
		//離されたら
		if( BsTouchSynchronizer.isUpEvent(ev.getAction()) ) {
			if ( !Main._pmain.m_bScreenPress ) Main.m_nTouchID = -1;
			Main._pmain.m_bScreenPress = false;
			Main.m_bLockTouch = false;
			Main.m_nPrevPx = 0;
			Main.m_nPrevPy = 0;
			Main._pmain.m_bScreenUp = true;
		}

		switch ( m_nSceneTask ) {
		case 1:
		case 2:
			// Four vertically stacked buttons 88 pixels apart, starting 42 above the screen
			// centre. For example, i = 2 centres at SCREEN_CENTER_Y + 134.
			if ( m_nState == 2 ) {
				// Touches are ignored entirely while the back-connect state is 11 and back-connect
				// is active.
				if ((Main._pmain.V_BACKCON_STATE == 11) && (Main.m_bActivateBackConnect)) break;

                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	for ( i = 0; i < 4; i++ ){
    		    		rc = Main._pmain.CreateTouchRect( 223, Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y-42+88*i );
    		    		if ( px >= rc.x &&
    		    			px <= rc.x + rc.w &&
    		    			py >= rc.y &&
    		    			py <= rc.y + rc.h ){
    		    			m_nTouch_mainmenu_mask = i;
    		    			Main.sysDat.m_bScreenTouch = true;
                        }
    		    	}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 4; i++ ){
                        rc = Main._pmain.CreateTouchRect( 223, Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y-42+88*i );
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	// The loop breaks on the first rectangle containing the release point,
                        	// so at most one button is committed.
                        	if ( m_nTouch_mainmenu_mask == i )
                        		m_nTouch_mainmenu = i;
                            break;
                        }
                    }
                	rc.set(Main.sysDat.SCREEN_CENTER_X+160	- (Main._pmain.TextureInfo[238].w>>1),
                	Main.sysDat.SCREEN_CENTER_Y+345	- (Main._pmain.TextureInfo[238].h>>1),
                	Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
                    if ( px >= rc.x &&
                        px <= rc.x + rc.w &&
                        py >= rc.y &&
                        py <= rc.y + rc.h ){
                    	// News opens only when an earlier step armed m_bTouch_newsmask and
                    	// m_bSawNews is set. Both flags are cleared so one release posts the
                    	// runnable once.
                    	if (m_bTouch_newsmask && Main._pmain.m_bSawNews) {
	                        m_bTouch_news = true;
	                        Main.m_Handler.post( Main._pmain.m_RunnableNews );
	                        Main._pmain.m_bSawNews = false;
	                    	m_bTouch_newsmask = false;
	                        BsSoundManager.play( Main.m_se[0],0,false);
                    	}
                    } else {
                        m_bTouch_news = false;
                    	m_bTouch_newsmask = false;
                	}
                }
			} else if (m_nState == 302) {
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	// Two buttons side by side, 240 pixels apart and centred on the screen (X
    		    	// offsets -120 and +120).
    		    	for ( i = 0; i < 2; i++ ){
    	        		rc.set(Main.sysDat.SCREEN_CENTER_X-120+240*i	- (Main._pmain.TextureInfo[654].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y+260				- (Main._pmain.TextureInfo[654].h>>1),
			        		Main._pmain.TextureInfo[654].w, Main._pmain.TextureInfo[654].h);
    		    		if ( px >= rc.x &&
    		    			px <= rc.x + rc.w &&
    		    			py >= rc.y &&
    		    			py <= rc.y + rc.h ){
    		    			m_nTouch_mainmenu_mask = i;
    		    			Main.sysDat.m_bScreenTouch = true;
                        }
    		    	}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 2; i++ ){
	            		rc.set(Main.sysDat.SCREEN_CENTER_X-120+240*i	- (Main._pmain.TextureInfo[654].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y+260				- (Main._pmain.TextureInfo[654].h>>1),
			        		Main._pmain.TextureInfo[654].w, Main._pmain.TextureInfo[654].h);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	if ( m_nTouch_mainmenu_mask == i )
                        		m_nTouch_mainmenu = i;
                        }
                    }
                }
				
			}
			break;
		case 3:
			if ( m_nState == 4 ) {
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	for ( i = 0; i < 3; i++ ){
    	        		// Left column X is CENTER-100+16; rows are 80 pixels apart, shifted up by
    	        		// 32. The right column at CENTER+100 sets m_nTouch_mainmenu directly on
    	        		// press, without waiting for release.
    	        		rc.set(Main.sysDat.SCREEN_CENTER_X-100+(84-68)	- (Main._pmain.TextureInfo[418].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
			        		Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
    		    		if ( px >= rc.x &&
    		    			px <= rc.x + rc.w &&
    		    			py >= rc.y &&
    		    			py <= rc.y + rc.h ){
    		    			m_nTouch_mainmenu_mask = i;
    		    			Main.sysDat.m_bScreenTouch = true;
                        }
	            		rc.set(Main.sysDat.SCREEN_CENTER_X+100	- (Main._pmain.TextureInfo[418].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
			        		Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
	            		if ( px >= rc.x &&
	            			px <= rc.x + rc.w &&
	            			py >= rc.y &&
	            			py <= rc.y + rc.h ){
	            			m_nTouch_mainmenu = i;
	                    }
    		    	}
					// スタートボタン
					rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[238].w>>1),
							Main.sysDat.SCREEN_CENTER_Y+200			- (Main._pmain.TextureInfo[238].h>>1) - 70,
							Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
					if ( px >= rc.x &&
						px <= rc.x + rc.w &&
						py >= rc.y &&
						py <= rc.y + rc.h ){
						// The start button only arms on press. m_bTouch_playstart fires on release
						// inside it, and releasing outside clears both flags.
						m_bTouch_playstartMask = true;
					}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 3; i++ ){
	            		rc.set(Main.sysDat.SCREEN_CENTER_X-100+(84-68)	- (Main._pmain.TextureInfo[418].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
			        		Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	if ( m_nTouch_mainmenu_mask == i )
                        		m_nTouch_mainmenu = i;
                        }
                    }
					// スタートボタン
					rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[238].w>>1),
							Main.sysDat.SCREEN_CENTER_Y+200			- (Main._pmain.TextureInfo[238].h>>1) - 70,
							Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
					if ( px >= rc.x &&
						px <= rc.x + rc.w &&
						py >= rc.y &&
						py <= rc.y + rc.h ){
						m_bTouch_playstart = true;
					} else {
						m_bTouch_playstartMask = false;
						m_bTouch_playstart = false;
					}
                }
			}
			break;
		case 6:
			if ( m_nState == 1 ) {
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	// Four kifu menu buttons, 130 pixels apart, starting 160 above centre.
    		    	for ( i = 0; i < 4; i++ ){
    		    		rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[226].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+130*i		- (Main._pmain.TextureInfo[226].h>>1),
			        		Main._pmain.TextureInfo[226].w, Main._pmain.TextureInfo[226].h);
    		    		if ( px >= rc.x &&
    		    			px <= rc.x + rc.w &&
    		    			py >= rc.y &&
    		    			py <= rc.y + rc.h ){
    		    			m_nTouch_kifumenu_mask = i;
    		    			Main.sysDat.m_bScreenTouch = true;
                        }
    		    	}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 4; i++ ){
	            		rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[226].w>>1),
	    	        		Main.sysDat.SCREEN_CENTER_Y-160+130*i		- (Main._pmain.TextureInfo[226].h>>1),
	    	        		Main._pmain.TextureInfo[226].w, Main._pmain.TextureInfo[226].h);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	if ( m_nTouch_kifumenu_mask == i )
                        		m_nTouch_kifumenu = i;
                            break;
                        }
                    }
                }
			}
			break;
			
		case 8:
			// Same layout and press/release rules as scene 3 state 4, gated here on sub-state 52.
			if ( m_nState == 10 && m_nSubState == 52) {
				// 対局開始ボタン
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	for ( i = 0; i < 3; i++ ){
    	        		rc.set(Main.sysDat.SCREEN_CENTER_X-100+(84-68)	- (Main._pmain.TextureInfo[418].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
			        		Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
    		    		if ( px >= rc.x &&
    		    			px <= rc.x + rc.w &&
    		    			py >= rc.y &&
    		    			py <= rc.y + rc.h ){
    		    			m_nTouch_mainmenu_mask = i;
    		    			Main.sysDat.m_bScreenTouch = true;
                        }
	            		rc.set(Main.sysDat.SCREEN_CENTER_X+100	- (Main._pmain.TextureInfo[418].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
			        		Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
	            		if ( px >= rc.x &&
	            			px <= rc.x + rc.w &&
	            			py >= rc.y &&
	            			py <= rc.y + rc.h ){
	            			m_nTouch_mainmenu = i;
	                    }
                    }
					// スタートボタン
					rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[238].w>>1),
							Main.sysDat.SCREEN_CENTER_Y+200			- (Main._pmain.TextureInfo[238].h>>1) - 70,
							Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
					if ( px >= rc.x &&
							px <= rc.x + rc.w &&
							py >= rc.y &&
							py <= rc.y + rc.h ){
						m_bTouch_playstartMask = true;
					}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 3; i++ ){
	            		rc.set(Main.sysDat.SCREEN_CENTER_X-100+(84-68)	- (Main._pmain.TextureInfo[418].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
			        		Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	if ( m_nTouch_mainmenu_mask == i )
                        		m_nTouch_mainmenu = i;
                    		break;
                        }
                    }
					// スタートボタン
					rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[238].w>>1),
							Main.sysDat.SCREEN_CENTER_Y+200			- (Main._pmain.TextureInfo[238].h>>1) - 70,
							Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
					if ( px >= rc.x &&
						px <= rc.x + rc.w &&
						py >= rc.y &&
						py <= rc.y + rc.h ){
						m_bTouch_playstart = true;
					} else {
						m_bTouch_playstartMask = false;
						m_bTouch_playstart = false;
					}
                }
			}
			break;
		case 9:
			if ( m_nState == 4 ) {
			    // 左、右フリック
			    if( !m_bFlingRoomTable && !m_bMoveRoomTable ){//ボタン移動モーション実行中は操作禁止
			    	if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
				    	// 左はじかどうかチェック
				        rc.set(Main.sysDat.SCREEN_CENTER_X-240+30	- (Main._pmain.TextureInfo[233].w>>1),
				        	   Main.sysDat.SCREEN_CENTER_Y			- (Main._pmain.TextureInfo[233].h>>1) ,
				        	   Main._pmain.TextureInfo[233].w, Main._pmain.TextureInfo[233].h);
				        if ( px >= rc.x &&
				             px <= rc.x + rc.w &&
				             py >= rc.y &&
				             py <= rc.y + rc.h ){
				        		// Tapping the left edge arrow scrolls with direction 1 and the
				        		// right arrow with -1. This matches a fling with positive and
				        		// negative X velocity respectively.
				        		m_nRoomTableFlingDir = 1;
				        		m_bFlingRoomTable = true;
				        }
				    	// 右はじかどうかチェック
						rc.set(Main.sysDat.SCREEN_CENTER_X+240-30	- (Main._pmain.TextureInfo[234].w>>1),
				        	   Main.sysDat.SCREEN_CENTER_Y			- (Main._pmain.TextureInfo[234].h>>1) ,
				        	   Main._pmain.TextureInfo[234].w, Main._pmain.TextureInfo[234].h);
				        if ( px >= rc.x &&
				             px <= rc.x + rc.w &&
				             py >= rc.y &&
				             py <= rc.y + rc.h ){
				        		m_nRoomTableFlingDir = -1;
				        		m_bFlingRoomTable = true;
				        }
			    	}
			    }

                //モーション実行中は処理させない。
				if ( !m_bFlingRoomTable && !m_bMoveRoomTable ) {
					if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
						if ( !m_bMoveRoomTable ) {
							m_bSlideRoomTable = true;
						}
					}
				}
				if ( !m_bFlingRoomTable && !m_bMoveRoomTable ) {
					if( BsTouchSynchronizer.isUpEvent(ev.getAction()) ){
						// スライドしていた場合フリックしたものとする。
						if ( m_bSlideRoomTable ) {
							m_bSlideRoomTable = false;
							m_bMoveRoomTable = true;
						}
					}
				}
				if( ev.getAction() == 19 ){
					if ( m_bSlideRoomTable ) {
						// Scroll distance is multiplied by 4 and subtracted, then clamped to ±480.
						// For example, a distance of 30 moves X by -120.
						m_nRoomTableX -= (int)((BsGstScroll)ev).getDistanceX() * 4;
						if ( m_nRoomTableX <= -480 ) m_nRoomTableX = -480;
						else if ( m_nRoomTableX >= 480 ) m_nRoomTableX = 480;
						LogUtil.warning("m_nRoomTableX = ",""+m_nRoomTableX);
					}
					m_nTouch_OLlobby = -1;
					// Scrolling or flinging cancels any pending lobby selection so the release
					// cannot commit it.
					m_nTouch_OLlobby_mask = i;
					Main.sysDat.m_bScreenTouch = false;
				}
				if( ev.getAction() == 18 ){
				    if ( !m_bFlingRoomTable ) {
						//fling方向を取得
					   float sx = ((BsGstFling)ev).getVelocityX();
					   if ( sx > 0 ) m_nRoomTableFlingDir = 1;
					   else if ( sx < 0 ) m_nRoomTableFlingDir = -1;
					   else m_nRoomTableFlingDir = 0;
					   m_bFlingRoomTable = true;
					}
					
					m_nTouch_OLlobby = -1;
					m_nTouch_OLlobby_mask = i;
					Main.sysDat.m_bScreenTouch = false;
				}
				// Lobby rows can be hit only when the table rests exactly at X = 0 and no fling is
				// pending. Five rows sit 110 pixels apart, starting 162 above centre.
				if ( !m_bFlingRoomTable
						&& m_nRoomTableX == 0 ) {// 中心がメインなのでそこを押したか判定
	                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
	    		    	for ( i = 0; i < 5; i++ ){
	    		    		rc.set(Main.sysDat.SCREEN_CENTER_X						- (Main._pmain.TextureInfo[308].w>>1),
				        		Main.sysDat.SCREEN_CENTER_Y-162 + i*110				- (Main._pmain.TextureInfo[308].h>>1),
				        		Main._pmain.TextureInfo[308].w, Main._pmain.TextureInfo[308].h);
	    		    		if ( px >= rc.x &&
	    		    			px <= rc.x + rc.w &&
	    		    			py >= rc.y &&
	    		    			py <= rc.y + rc.h ){
	    		    			m_nTouch_OLlobby_mask = i;
	    		    			Main.sysDat.m_bScreenTouch = true;
	                        }
	    		    	}
	                }
	                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
	                    for ( i = 0; i < 5; i++ ){
		    		    	rc.set(Main.sysDat.SCREEN_CENTER_X						- (Main._pmain.TextureInfo[308].w>>1),
		        		    	   Main.sysDat.SCREEN_CENTER_Y-162 + i*110				- (Main._pmain.TextureInfo[308].h>>1),
		        		    	   Main._pmain.TextureInfo[308].w, Main._pmain.TextureInfo[308].h);
	                        if ( px >= rc.x &&
	                            px <= rc.x + rc.w &&
	                            py >= rc.y &&
	                            py <= rc.y + rc.h ){
	                        	if (m_nTouch_OLlobby_mask==i) {
		    		    			m_nTouch_OLlobby = i;
								}
	                    		break;
	                        }
	                    }
	                }
				}
			} else if ( m_nState == 20 ) {
				// Normal menus are handled only when GetInterrupt() returns 0; otherwise only the
				// interrupt dialog buttons respond.
				if ( Main.mmoData.GetInterrupt() == 0 ) {
					if ( m_nSubState == 13 ) {
						if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
							for ( i = 0; i < 3; i++ ){
								rc.set(Main.sysDat.SCREEN_CENTER_X-100+(84-68)	- (Main._pmain.TextureInfo[418].w>>1),
										Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
										Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
								if ( px >= rc.x &&
										px <= rc.x + rc.w &&
										py >= rc.y &&
										py <= rc.y + rc.h ){
									m_nTouch_mainmenu_mask = i;
									Main.sysDat.m_bScreenTouch = true;
								}
								rc.set(Main.sysDat.SCREEN_CENTER_X+100	- (Main._pmain.TextureInfo[418].w>>1),
										Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
										Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
								if ( px >= rc.x &&
										px <= rc.x + rc.w &&
										py >= rc.y &&
										py <= rc.y + rc.h ){
									m_nTouch_mainmenu = i;
								}
							}
							// スタートボタン
							rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[238].w>>1),
									Main.sysDat.SCREEN_CENTER_Y+200			- (Main._pmain.TextureInfo[238].h>>1) - 70,
									Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
							if ( px >= rc.x &&
									px <= rc.x + rc.w &&
									py >= rc.y &&
									py <= rc.y + rc.h ){
								m_bTouch_playstartMask = true;
							}
						}
						if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
							for ( i = 0; i < 3; i++ ){
								rc.set(Main.sysDat.SCREEN_CENTER_X-100+(84-68)	- (Main._pmain.TextureInfo[418].w>>1),
										Main.sysDat.SCREEN_CENTER_Y-160+80*i-(115-83)	- (Main._pmain.TextureInfo[418].h>>1),
										Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
								if ( px >= rc.x &&
										px <= rc.x + rc.w &&
										py >= rc.y &&
										py <= rc.y + rc.h ){
									if ( m_nTouch_mainmenu_mask == i )
										m_nTouch_mainmenu = i;
									break;
								}
							}
							// スタートボタン
							rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[238].w>>1),
									Main.sysDat.SCREEN_CENTER_Y+200			- (Main._pmain.TextureInfo[238].h>>1) - 70,
									Main._pmain.TextureInfo[238].w, Main._pmain.TextureInfo[238].h);
							if ( px >= rc.x &&
									px <= rc.x + rc.w &&
									py >= rc.y &&
									py <= rc.y + rc.h ){
								m_bTouch_playstart = true;
							} else {
								m_bTouch_playstartMask = false;
								m_bTouch_playstart = false;
							}
						}
					} else if ( m_nSubState == 2 ) {
						if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
							// Indices 0..5 are paired rows 60 pixels apart, with a left button and
							// a right button at +88 that commits on press. Indices 6 and 7 are
							// single wide buttons. Their rectangles use texture 471's width with
							// texture 469's height.
							for ( i = 0; i < 8; i++ ){
								if ( i <= 5 ) {
									rc.set(Main.sysDat.SCREEN_CENTER_X+4-100								- (Main._pmain.TextureInfo[469].w>>1),
											Main.sysDat.SCREEN_CENTER_Y-214+i*60							- (Main._pmain.TextureInfo[469].h>>1),
											Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);
									if ( px >= rc.x &&
											px <= rc.x + rc.w &&
											py >= rc.y &&
											py <= rc.y + rc.h ){
										m_nTouch_mainmenu_mask = i;
										Main.sysDat.m_bScreenTouch = true;
									}
									rc.set(Main.sysDat.SCREEN_CENTER_X+88 - (Main._pmain.TextureInfo[469].w>>1),
											Main.sysDat.SCREEN_CENTER_Y-214+i*60	- (Main._pmain.TextureInfo[469].h>>1),
											Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);
									if ( px >= rc.x &&
											px <= rc.x + rc.w &&
											py >= rc.y &&
											py <= rc.y + rc.h ){
										m_nTouch_mainmenu = i;
									}
								} else {
									rc.set(Main.sysDat.SCREEN_CENTER_X+4		- (Main._pmain.TextureInfo[471].w>>1),
											Main.sysDat.SCREEN_CENTER_Y-206+i*60	- (Main._pmain.TextureInfo[471].h>>1),
											Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[469].h);
									if ( px >= rc.x &&
											px <= rc.x + rc.w &&
											py >= rc.y &&
											py <= rc.y + rc.h ){
										m_nTouch_mainmenu_mask = i;
										Main.sysDat.m_bScreenTouch = true;
									}
								}
							}
						}
						if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
							for ( i = 0; i < 8; i++ ){
								if ( i <= 5 ) {
									rc.set(Main.sysDat.SCREEN_CENTER_X+4-100		- (Main._pmain.TextureInfo[469].w>>1),
											Main.sysDat.SCREEN_CENTER_Y-214+i*60	- (Main._pmain.TextureInfo[469].h>>1),
											Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);
									if ( px >= rc.x &&
											px <= rc.x + rc.w &&
											py >= rc.y &&
											py <= rc.y + rc.h ){
										if ( m_nTouch_mainmenu_mask == i )
											m_nTouch_mainmenu = i;
										break;
									}
								} else {
									rc.set(Main.sysDat.SCREEN_CENTER_X+4	- (Main._pmain.TextureInfo[471].w>>1),
											Main.sysDat.SCREEN_CENTER_Y-206+i*60	- (Main._pmain.TextureInfo[471].h>>1),
											Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[469].h);
									if ( px >= rc.x &&
											px <= rc.x + rc.w &&
											py >= rc.y &&
											py <= rc.y + rc.h ){
										if ( m_nTouch_mainmenu_mask == i )
											m_nTouch_mainmenu = i;
										break;
									}
								}
							}
						}
					}
				} else {
					// Interrupt dialog: two buttons, 80 pixels apart, starting 20 below centre.
					// They use their own m_nTouch_button mask pair.
					if ( m_nInterruptState == 4 ) {
		                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
		    		    	for ( i = 0; i < 2; i++ ){
		    		    		rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[532].w>>1),
		    		    				Main.sysDat.SCREEN_CENTER_Y+20+80*i		- (Main._pmain.TextureInfo[532].h>>1),
					        		Main._pmain.TextureInfo[532].w, Main._pmain.TextureInfo[532].h);
		    		    		if ( px >= rc.x &&
		    		    			px <= rc.x + rc.w &&
		    		    			py >= rc.y &&
		    		    			py <= rc.y + rc.h ){
		    		    			m_nTouch_button_mask = i;
		    		    			Main.sysDat.m_bScreenTouch = true;
		                        }
		    		    	}
		                }
		                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
		                    for ( i = 0; i < 2; i++ ){
			            		rc.set(Main.sysDat.SCREEN_CENTER_X						- (Main._pmain.TextureInfo[532].w>>1),
					        		Main.sysDat.SCREEN_CENTER_Y+20+80*i					- (Main._pmain.TextureInfo[532].h>>1),
					        		Main._pmain.TextureInfo[532].w, Main._pmain.TextureInfo[532].h);
		                        if ( px >= rc.x &&
		                            px <= rc.x + rc.w &&
		                            py >= rc.y &&
		                            py <= rc.y + rc.h ){
		                        	if ( m_nTouch_button_mask == i )
		                        		m_nTouch_button = i;
		                            break;
		                        }
		                    }
		                }
					}
				}
			} else if ( m_nState == 30 ) {
                // Same as sub-state 2's layout but shifted down: four paired rows from Y-126, then
                // one wide button.
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	for ( i = 0; i < 5; i++ ){
    		    		if ( i <= 3 ) {
    		    			rc.set(Main.sysDat.SCREEN_CENTER_X+4-100				- (Main._pmain.TextureInfo[469].w>>1),
    		    					Main.sysDat.SCREEN_CENTER_Y-126+i*60				- (Main._pmain.TextureInfo[469].h>>1),
					        		Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);
    		    			if ( px >= rc.x &&
    		    					px <= rc.x + rc.w &&
    		    					py >= rc.y &&
    		    					py <= rc.y + rc.h ){
    		    				m_nTouch_mainmenu_mask = i;
    		    				Main.sysDat.m_bScreenTouch = true;
    		    			}
    		    			rc.set(Main.sysDat.SCREEN_CENTER_X+88 - (Main._pmain.TextureInfo[469].w>>1),
    		    					Main.sysDat.SCREEN_CENTER_Y-126+i*60	- (Main._pmain.TextureInfo[469].h>>1),
					        		Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);
    		    			if ( px >= rc.x &&
    		    					px <= rc.x + rc.w &&
    		    					py >= rc.y &&
    		    					py <= rc.y + rc.h ){
    		    				m_nTouch_mainmenu = i;
    		    			}
    		    		} else {
    		    			rc.set(Main.sysDat.SCREEN_CENTER_X+4		- (Main._pmain.TextureInfo[471].w>>1),
    		    					Main.sysDat.SCREEN_CENTER_Y-118+i*60	- (Main._pmain.TextureInfo[471].h>>1),
					        		Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[469].h);
    		    			if ( px >= rc.x &&
    		    					px <= rc.x + rc.w &&
    		    					py >= rc.y &&
    		    					py <= rc.y + rc.h ){
    		    				m_nTouch_mainmenu_mask = i;
    		    				Main.sysDat.m_bScreenTouch = true;
    		    			}
    		    		}
    		    	}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 5; i++ ){
    		    		if ( i <= 3 ) {
    		    			rc.set(Main.sysDat.SCREEN_CENTER_X+4-100				- (Main._pmain.TextureInfo[469].w>>1),
    		    					Main.sysDat.SCREEN_CENTER_Y-126+i*60				- (Main._pmain.TextureInfo[469].h>>1),
					        		Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);
    		    			if ( px >= rc.x &&
    		    					px <= rc.x + rc.w &&
    		    					py >= rc.y &&
    		    					py <= rc.y + rc.h ){
    		    				if ( m_nTouch_mainmenu_mask == i )
    		    					m_nTouch_mainmenu = i;
    		    				break;
    		    			}
    		    		} else {
    		    			rc.set(Main.sysDat.SCREEN_CENTER_X+4		- (Main._pmain.TextureInfo[471].w>>1),
    		    					Main.sysDat.SCREEN_CENTER_Y-118+i*60	- (Main._pmain.TextureInfo[471].h>>1),
					        		Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[469].h);
    		    			if ( px >= rc.x &&
    		    					px <= rc.x + rc.w &&
    		    					py >= rc.y &&
    		    					py <= rc.y + rc.h ){
    		    				if ( m_nTouch_mainmenu_mask == i )
    		    					m_nTouch_mainmenu = i;
    		    				break;
    		    			}
    		    		}
                    }
                }
			} else if ( m_nState == 60 ) {
				if ( m_nSubState ==  101 ) {
	                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
	    		    	for ( i = 0; i < 2; i++ ){
	    		    		rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[471].w>>1),
				        		Main.sysDat.SCREEN_CENTER_Y+130+60*i		- (Main._pmain.TextureInfo[471].h>>1),
					        		Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[471].h);
	    		    		if ( px >= rc.x &&
	    		    			px <= rc.x + rc.w &&
	    		    			py >= rc.y &&
	    		    			py <= rc.y + rc.h ){
	    		    			m_nTouch_mainmenu_mask = i;
	    		    			Main.sysDat.m_bScreenTouch = true;
	                        }
	    		    	}
	                }
	                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
	                    for ( i = 0; i < 2; i++ ){
		            		rc.set(Main.sysDat.SCREEN_CENTER_X				- (Main._pmain.TextureInfo[471].w>>1),
				        		Main.sysDat.SCREEN_CENTER_Y+130+60*i		- (Main._pmain.TextureInfo[471].h>>1),
				        			Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[471].h);
	                        if ( px >= rc.x &&
	                        	px <= rc.x + rc.w &&
	                        	py >= rc.y &&
	                        	py <= rc.y + rc.h ){
	                        	if ( m_nTouch_mainmenu_mask == i )
	                        		m_nTouch_mainmenu = i;
	                            break;
	                        }
	                    }
	                }
				} else if ( m_nSubState == 2 ) {
	                // Only the release is reported here; the handler of sub-state 2 decides what
	                // it means.
	                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ) {
	                	// タッチスクリーンを離したことを通知
	                	Main.sysDat.m_bScreenTouchUp = true;
	                }
				}
			}
			break;
			
		case 11:
			if ( m_nState == 11 ) {
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	for ( i = 0; i < 2; i++ ){
    	        		rc.set(Main.sysDat.SCREEN_CENTER_X+4						- (Main._pmain.TextureInfo[226].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-70+140*i						- (Main._pmain.TextureInfo[226].h>>1),
			        		Main._pmain.TextureInfo[226].w, Main._pmain.TextureInfo[226].h);
    		    		if ( px >= rc.x &&
    		    			px <= rc.x + rc.w &&
    		    			py >= rc.y &&
    		    			py <= rc.y + rc.h ){
    		    			m_nTouch_mainmenu_mask = i;
    		    			Main.sysDat.m_bScreenTouch = true;
                        }
    		    	}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    for ( i = 0; i < 2; i++ ){
	            		rc.set(Main.sysDat.SCREEN_CENTER_X+4					- (Main._pmain.TextureInfo[226].w>>1),
			        		Main.sysDat.SCREEN_CENTER_Y-70+140*i						- (Main._pmain.TextureInfo[226].h>>1),
			        		Main._pmain.TextureInfo[226].w, Main._pmain.TextureInfo[226].h);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	if ( m_nTouch_mainmenu_mask == i )
                        		m_nTouch_mainmenu = i;
                            break;
                        }
                    }
                }
			} else if ( m_nState == 20 || m_nState == 40) {
			    // 左、右フリック
			    if( !m_bFlingVsList && !m_bMoveVsList ){//ボタン移動モーション実行中は操作禁止
			    	if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
				    	// 左はじかどうかチェック
				        rc.set(Main.sysDat.SCREEN_CENTER_X-240+30	- (Main._pmain.TextureInfo[233].w>>1),
				        	   Main.sysDat.SCREEN_CENTER_Y-98		- (Main._pmain.TextureInfo[233].h>>1) ,
				        	   Main._pmain.TextureInfo[233].w, Main._pmain.TextureInfo[233].h);
				        if ( px >= rc.x &&
				             px <= rc.x + rc.w &&
				             py >= rc.y &&
				             py <= rc.y + rc.h ){
				        		m_nVsListFlingDir = 1;
				        		m_bFlingVsList = true;
				        }
				    	// 右はじかどうかチェック
						rc.set(Main.sysDat.SCREEN_CENTER_X+240-30	- (Main._pmain.TextureInfo[234].w>>1),
				        	   Main.sysDat.SCREEN_CENTER_Y-98			- (Main._pmain.TextureInfo[234].h>>1) ,
				        	   Main._pmain.TextureInfo[234].w, Main._pmain.TextureInfo[234].h);
				        if ( px >= rc.x &&
				             px <= rc.x + rc.w &&
				             py >= rc.y &&
				             py <= rc.y + rc.h ){
				        		m_nVsListFlingDir = -1;
				        		m_bFlingVsList = true;
				        }
			    	}
			    }

				if ( !m_bFlingVsList && !m_bMoveVsList ) {
					if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
						if ( !m_bMoveVsList ) {
							m_bSlideVsList = true;
						}
					}
				}
				if ( !m_bFlingVsList && !m_bMoveVsList ) {
					if( BsTouchSynchronizer.isUpEvent(ev.getAction()) ){
						// スライドしていた場合フリックしたものとする。
						if ( m_bSlideVsList ) {
							m_bSlideVsList = false;
							m_bMoveVsList = true;
						}
					}
				}
				if( ev.getAction() == 19 ){
					if ( m_bSlideVsList ) {
						// Same ×4 and ±480 clamp as the room table. Any scroll while sliding also
						// drops the pending row selection.
						m_nVsListPosX -= (int)((BsGstScroll)ev).getDistanceX() * 4;
						if ( m_nVsListPosX <= -480 ) m_nVsListPosX = -480;
						else if ( m_nVsListPosX >= 480 ) m_nVsListPosX = 480;
						m_nTouch_VsList_mask = m_nTouch_VsList = -1;
						Main.sysDat.m_bScreenTouch = false;
					}
				}
				if( ev.getAction() == 18 ){
				    if ( !m_bFlingVsList ) {
						//fling方向を取得
					   float sx = ((BsGstFling)ev).getVelocityX();
					   if ( sx > 0 ) m_nVsListFlingDir = 1;
					   else if ( sx < 0 ) m_nVsListFlingDir = -1;
					   else m_nVsListFlingDir = 0;
					   m_bFlingVsList = true;
					}
					
					m_nTouch_VsList_mask = m_nTouch_VsList = -1;
					Main.sysDat.m_bScreenTouch = false;
				}
				if ( !m_bFlingVsList
						&& m_nVsListPosX == 0 ) {// 中心がメインなのでそこを押したか判定
	                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
	    		    	for ( i = 0; i < 8 ; i++ ){
	    		    		// Eight rows, each one texture-265 height apart, starting 260 above
	    		    		// centre. The loop breaks at the first hit so only one row is masked.
	    		    		rc.set(Main.sysDat.SCREEN_CENTER_X							- (Main._pmain.TextureInfo[265].w>>1), 
	    		    				Main.sysDat.SCREEN_CENTER_Y-260 + Main._pmain.TextureInfo[265].h*i
	    		    				- (Main._pmain.TextureInfo[265].h>>1),
				        		Main._pmain.TextureInfo[265].w, Main._pmain.TextureInfo[265].h);
	    		    		if ( px >= rc.x &&
	    		    			px <= rc.x + rc.w &&
	    		    			py >= rc.y &&
	    		    			py <= rc.y + rc.h ){
	    		    			m_nTouch_VsList_mask = i;
				                // 選ばれた対戦の位置を保存しておく
				                m_nVsListPosChoose = m_nVslistPage*8 + i;
	    		    			Main.sysDat.m_bScreenTouch = true;
	    		    			break;
	                        }
	    		    	}
	                }
	                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
	                    for ( i = 0; i < 8; i++ ){
	    		    		rc.set(Main.sysDat.SCREEN_CENTER_X							- (Main._pmain.TextureInfo[265].w>>1), 
	    		    				Main.sysDat.SCREEN_CENTER_Y-260 + Main._pmain.TextureInfo[265].h*i
	    		    				- (Main._pmain.TextureInfo[265].h>>1),
				        		Main._pmain.TextureInfo[265].w, Main._pmain.TextureInfo[265].h);
	                        if ( px >= rc.x &&
	                            px <= rc.x + rc.w &&
	                            py >= rc.y &&
	                            py <= rc.y + rc.h ){
	                        	if ( m_nTouch_VsList_mask == i ) {
		    		    			m_nTouch_VsList = i;
								}
	                    		break;
                            }
	                    }
	                }
				}
			} else if ( m_nState == 22 || m_nState == 42) {
	            if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ) {
	            	// タッチスクリーンを離したことを通知
	            	Main.sysDat.m_bScreenTouchUp = true;
	            }
			}
			break;
		case 21:
			if ( m_nState == 1 ) {
			    // 左、右フリック
			    if( !m_bFlingKifu && !m_bMoveKifu ){//ボタン移動モーション実行中は操作禁止
			    	if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
				    	// 左はじかどうかチェック
				        rc.set(Main.sysDat.SCREEN_CENTER_X-240+30	- (Main._pmain.TextureInfo[233].w>>1),
				        	   Main.sysDat.SCREEN_CENTER_Y-98		- (Main._pmain.TextureInfo[233].h>>1) ,
				        	   Main._pmain.TextureInfo[233].w, Main._pmain.TextureInfo[233].h);
				        if ( px >= rc.x &&
				             px <= rc.x + rc.w &&
				             py >= rc.y &&
				             py <= rc.y + rc.h ){
				        		m_nKifuFlingDir = 1;
				        		m_bFlingKifu = true;
				        }
				    	// 右はじかどうかチェック
						rc.set(Main.sysDat.SCREEN_CENTER_X+240-30	- (Main._pmain.TextureInfo[234].w>>1),
				        	   Main.sysDat.SCREEN_CENTER_Y-98			- (Main._pmain.TextureInfo[234].h>>1) ,
				        	   Main._pmain.TextureInfo[234].w, Main._pmain.TextureInfo[234].h);
				        if ( px >= rc.x &&
				             px <= rc.x + rc.w &&
				             py >= rc.y &&
				             py <= rc.y + rc.h ){
				        		m_nKifuFlingDir = -1;
				        		m_bFlingKifu = true;
				        }
			    	}
			    }

				if ( !m_bFlingKifu && !m_bMoveKifu ) {
					if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
						if ( !m_bMoveKifu ) {
							m_bSlideKifu = true;
						}
					}
				}
				if ( !m_bFlingKifu && !m_bMoveKifu ) {
					if( BsTouchSynchronizer.isUpEvent(ev.getAction()) ){
						// スライドしていた場合フリックしたものとする。
						if ( m_bSlideKifu ) {
							m_bSlideKifu = false;
							m_bMoveKifu = true;
						}
					}
				}
				if( ev.getAction() == 19 ){
					if ( m_bSlideKifu ) {
						m_nKifuPosX -= (int)((BsGstScroll)ev).getDistanceX() * 4;
						if ( m_nKifuPosX <= -480 ) m_nKifuPosX = -480;
						else if ( m_nKifuPosX >= 480 ) m_nKifuPosX = 480;
						LogUtil.warning("m_nKifuPosX = ",""+m_nKifuPosX);
						m_nTouch_LoadKifuMenu = m_nTouch_LoadKifuMenu_mask = -1;
						Main.sysDat.m_bScreenTouch = false;
					}
				}
				if( ev.getAction() == 18 ){
				    if ( !m_bFlingKifu ) {
						//fling方向を取得
					   float sx = ((BsGstFling)ev).getVelocityX();
					   if ( sx > 0 ) m_nKifuFlingDir = 1;
					   else if ( sx < 0 ) m_nKifuFlingDir = -1;
					   else m_nKifuFlingDir = 0;
					   m_bFlingKifu = true;
					}
					
					m_nTouch_LoadKifuMenu = m_nTouch_LoadKifuMenu_mask = -1;
					Main.sysDat.m_bScreenTouch = false;
				}
				if ( !m_bFlingKifu
						&& m_nKifuPosX == 0 ) {// 中心がメインなのでそこを押したか判定
	                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
	    		    	for ( i = 0; i < 8 ; i++ ){
	    		    		rc.set(Main.sysDat.SCREEN_CENTER_X							- (Main._pmain.TextureInfo[264].w>>1), 
	    		    				Main.sysDat.SCREEN_CENTER_Y-260 + Main._pmain.TextureInfo[264].h*i
	    		    				- (Main._pmain.TextureInfo[264].h>>1),
				        		Main._pmain.TextureInfo[264].w, Main._pmain.TextureInfo[264].h);
	    		    		if ( px >= rc.x &&
	    		    			px <= rc.x + rc.w &&
	    		    			py >= rc.y &&
	    		    			py <= rc.y + rc.h ){
	    		    			m_nTouch_LoadKifuMenu_mask = i;
	    		    			m_nKifuPosNow = i;
				                //選ばれた棋譜のポジションを保存しておく
				                m_nKifuPosChoose = m_nPage*8 + i;
	    		    			Main.sysDat.m_bScreenTouch = true;
	    		    			break;
	                        }
	    		    	}
	                }
	                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
	                    for ( i = 0; i < 8; i++ ){
	    		    		rc.set(Main.sysDat.SCREEN_CENTER_X							- (Main._pmain.TextureInfo[264].w>>1), 
	    		    				Main.sysDat.SCREEN_CENTER_Y-260 + Main._pmain.TextureInfo[264].h*i
	    		    				- (Main._pmain.TextureInfo[264].h>>1),
				        		Main._pmain.TextureInfo[264].w, Main._pmain.TextureInfo[264].h);
	                        if ( px >= rc.x &&
	                            px <= rc.x + rc.w &&
	                            py >= rc.y &&
	                            py <= rc.y + rc.h ){
	                        	if ( m_nTouch_LoadKifuMenu_mask == i ) m_nTouch_LoadKifuMenu = i;
	                    		break;
                            }
	                    }
	                }
				}
			}
			break;

		case 23:
			if ( m_nState == 4 ) {
	            if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){

	            	//１手戻し/１手進める判定
	            	rc.set(Main.sysDat.SCREEN_CENTER_X-197-20,
	            			Main.sysDat.SCREEN_CENTER_Y-184-20,
	            			40,
	            			40);
	                if ( px >= rc.x &&
	            			px <= rc.x + rc.w &&
	            			py >= rc.y &&
	            			py <= rc.y + rc.h ){//１手戻し
	                	m_nTouch_KifuEvery = -1;
						m_nTouch_KifuEvery_mask = i;
						Main.sysDat.m_bScreenTouch = false;
						// Cursor, start and end shift together so the visible window keeps its
						// size.
						m_nKifuCursor -= 1;
						m_nKifuStart -= 1;
						m_nKifuEnd -= 1;
						// Bar position = start × 3.4. For example, start 10 gives 34.0.
						m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
						m_bSlideKifuEvery = true;
						m_nKifuPosPrev = m_nKifuPosNow = -1;
	                }
	            	rc.set(Main.sysDat.SCREEN_CENTER_X-197-20,
	            			Main.sysDat.SCREEN_CENTER_Y+166-20,
	            			40,
	            			40);
	                if ( px >= rc.x &&
	            			px <= rc.x + rc.w &&
	            			py >= rc.y &&
	            			py <= rc.y + rc.h ){//進める
	                	m_nTouch_KifuEvery = -1;
						m_nTouch_KifuEvery_mask = i;
						Main.sysDat.m_bScreenTouch = false;
						m_nKifuCursor += 1;
						m_nKifuStart += 1;
						m_nKifuEnd += 1;
						m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
						LogUtil.warning("m_nKifuStart = ",""+m_nKifuStart);
						m_bSlideKifuEvery = true;
						m_nKifuPosPrev = m_nKifuPosNow = -1;
	                }
	            	// The bar is clamped to 3.4..316.2, which corresponds to start values 1
	            	// through 93.
	            	if (m_nTouch_KifuEvery_bar_y <= 3.4f) {
						m_nTouch_KifuEvery_bar_y = 3.4f;
					}
	            	if (m_nTouch_KifuEvery_bar_y >= 316.2f) {
						m_nTouch_KifuEvery_bar_y = 316.2f;
					}
	            }
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
                	// リストメニュー項目のどれかにタッチしているか
                    for ( i = 0; i < 9; i ++ ) {
                        if ( i == 0 ) {
            				rc.set(Main.sysDat.SCREEN_CENTER_X+17	- (Main._pmain.TextureInfo[261].w>>1) + 14,
                					Main.sysDat.SCREEN_CENTER_Y-288+64+i*48			- (Main._pmain.TextureInfo[261].h>>1),
                					Main._pmain.TextureInfo[261].w - 14, Main._pmain.TextureInfo[261].h);
                            // Skipped once another target on this press has set m_bScreenTouch, so
                            // the first hit wins.
                            if ( !Main.sysDat.m_bScreenTouch &&
                                px >= rc.x &&
                                px <= rc.x + rc.w &&
                                py >= rc.y &&
                                py <= rc.y + rc.h ){

                            	m_nTouch_KifuEvery_mask = 0;
                            	m_nKifuPosNow = 0;
                    			Main.sysDat.m_bScreenTouch = true;
                    			m_nTouch_mainmenu_mask = -1;
                            }
                        } else {
            				rc.set(Main.sysDat.SCREEN_CENTER_X+17	- (Main._pmain.TextureInfo[261].w>>1) + 14,
                					Main.sysDat.SCREEN_CENTER_Y-288+64+i*48			- (Main._pmain.TextureInfo[261].h>>1),
                					Main._pmain.TextureInfo[261].w - 14, Main._pmain.TextureInfo[261].h);
                            if ( !Main.sysDat.m_bScreenTouch &&
                                px >= rc.x &&
                                px <= rc.x + rc.w &&
                                py >= rc.y &&
                                py <= rc.y + rc.h ){

                            	m_nTouch_KifuEvery_mask = i;
                            	m_nKifuPosNow = i;
                    			Main.sysDat.m_bScreenTouch = true;
                    			m_nTouch_mainmenu_mask = -1;

    		    			    // The slide anchor is the 48-pixel slot of the touch. For example,
    		    			    // py = 300 gives slot 6.
    		    			    m_nTouch_KifuEvery_SlidePos = py/48;
                            }
                        }
                    }
                	
                	// スライドOKボタン判定
                	for ( i = 0; i < 2; i++ ) {
	            		// Two slide buttons 320 pixels apart, placed 356 pixels above centre.
	            		rc.set(Main.sysDat.SCREEN_CENTER_X-160+320*i	- (Main._pmain.TextureInfo[418].w>>1),
						    					Main.sysDat.SCREEN_CENTER_Y-356						- (Main._pmain.TextureInfo[418].h>>1),
						    					Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
			            if ( !Main.sysDat.m_bScreenTouch &&
			            	px >= rc.x &&
			            	px <= rc.x + rc.w &&
			            	py >= rc.y &&
			            	py <= rc.y + rc.h ){
			            	m_nTouch_mainmenu_mask = i;
	            			Main.sysDat.m_bScreenTouch = true;
			            	m_nTouch_KifuEvery_mask = -1;
			            }
                	}
                	
                	// スライドバー判定
                	rc.set(Main.sysDat.SCREEN_CENTER_X-197	- (Main._pmain.TextureInfo[267].w>>1),
                			Main.sysDat.SCREEN_CENTER_Y+16	- (Main._pmain.TextureInfo[267].h>>1),
            				Main._pmain.TextureInfo[267].w,
            				Main._pmain.TextureInfo[267].h-52);
                    if ( px >= rc.x &&
                        px <= rc.x + rc.w &&
                        py >= rc.y &&
                        py <= rc.y + rc.h ){

                		// バー判定
                    	rc.set(Main.sysDat.SCREEN_CENTER_X-197-10	,
                    			Main.sysDat.SCREEN_CENTER_Y-184+6		+ (int)m_nTouch_KifuEvery_bar_y,
                				20,
                				20);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	m_nTouch_KifuEvery_SlidePos = py;
                        	m_bSlideKifuEvery = true;
	                    	m_nTouchSlideToggle = 1;
                        }
                    }

                	rc.set(Main.sysDat.SCREEN_CENTER_X-197	- (Main._pmain.TextureInfo[267].w>>1),
                			Main.sysDat.SCREEN_CENTER_Y+16	- (Main._pmain.TextureInfo[267].h>>1),
            				Main._pmain.TextureInfo[267].w,
            				Main._pmain.TextureInfo[267].h-52);
                    if ( px >= rc.x &&
                        px <= rc.x + rc.w &&
                        py >= rc.y &&
                        py <= rc.y + rc.h ){

                    	// バー判定
                    	rc.set(Main.sysDat.SCREEN_CENTER_X-197-10	,
                    			Main.sysDat.SCREEN_CENTER_Y-184+6	+ (int)m_nTouch_KifuEvery_bar_y,
                				20,
                				20);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){

                        } else {
		                	m_nTouch_KifuEvery_SlidePos = py/48;
			             	m_nTouchSlideToggle = 2;
                    	}
                    }
                	

	            }
                // The move is handled only for action 19. Each branch below ends with break, which
                // leaves the whole switch, so at most one drag mode applies per event.
                if( ev.getAction() == 19 &&
                		BsTouchSynchronizer.isMoveEvent(ev.getAction()) ) {

					rc.set(Main.sysDat.SCREEN_CENTER_X+25	- (Main._pmain.TextureInfo[261].w>>1),
            				Main.sysDat.SCREEN_CENTER_Y-288+64+48	- (Main._pmain.TextureInfo[261].h>>1),
            				Main._pmain.TextureInfo[261].w - 8, Main._pmain.TextureInfo[261].h*8);
                    if ( px >= rc.x &&
                        px <= rc.x + rc.w &&
                        py >= rc.y &&
                        py <= rc.y + rc.h ){

                    	m_nTouch_KifuEvery = -1;
                		m_nTouch_KifuEvery_mask = i;
                		Main.sysDat.m_bScreenTouch = false;
                		m_bSlideKifuEvery = true;
                		
                    	// The slot delta scrolls the window. Dragging up one 48-pixel slot makes
                    	// num = +1 and advances by one.
                    	int num = m_nTouch_KifuEvery_SlidePos-py/48;
                    	if ( num >= 1 ) {
        					m_nKifuCursor += num;
        					m_nKifuStart += num;
        					m_nKifuEnd += num;
    		    			m_nTouch_KifuEvery_SlidePos = py/48;
    		    			m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
                    	} else if ( num <= -1 ) {
        					m_nKifuCursor += num;
        					m_nKifuStart += num;
        					m_nKifuEnd += num;
    		    			m_nTouch_KifuEvery_SlidePos = py/48;
    		    			m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
                    	}
    	            	if (m_nTouch_KifuEvery_bar_y <= 3.4f) {
    						m_nTouch_KifuEvery_bar_y = 3.4f;
    					}
    	            	if (m_nTouch_KifuEvery_bar_y >= 316.2f) {
    						m_nTouch_KifuEvery_bar_y = 316.2f;
    					}
    	            	
    	            	m_nKifuPosPrev = m_nKifuPosNow = -1;
    	            	break;
                    }

                	rc.set(Main.sysDat.SCREEN_CENTER_X-197	- (Main._pmain.TextureInfo[267].w>>1),
                			Main.sysDat.SCREEN_CENTER_Y+16	- (Main._pmain.TextureInfo[267].h>>1),
            				Main._pmain.TextureInfo[267].w,
            				Main._pmain.TextureInfo[267].h-52);
                    if ( px >= rc.x &&
                        px <= rc.x + rc.w &&
                        py >= rc.y &&
                        py <= rc.y + rc.h &&
		             	m_nTouchSlideToggle == 2 ){
                    	LogUtil.warning("move event2", "*********************");
                    	m_nTouch_KifuEvery = -1;
                		m_nTouch_KifuEvery_mask = -1;
                		Main.sysDat.m_bScreenTouch = false;
                		m_bSlideKifuEvery = true;

                		int num = m_nTouch_KifuEvery_SlidePos-py/48;
                    	if ( num >= 1 ) {
        					m_nKifuCursor += num;
        					m_nKifuStart += num;
        					m_nKifuEnd += num;
    		    			m_nTouch_KifuEvery_SlidePos = py/48;
    		    			m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
                    	} else if ( num <= -1 ) {
        					m_nKifuCursor += num;
        					m_nKifuStart += num;
        					m_nKifuEnd += num;
    		    			m_nTouch_KifuEvery_SlidePos = py/48;
    		    			m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
                    	}
    	            	if (m_nTouch_KifuEvery_bar_y <= 3.4f) {
    						m_nTouch_KifuEvery_bar_y = 3.4f;
    					}
    	            	if (m_nTouch_KifuEvery_bar_y >= 316.2f) {
    						m_nTouch_KifuEvery_bar_y = 316.2f;
    					}
    	            	
    	            	m_nKifuPosPrev = m_nKifuPosNow = -1;
                    	break;
                    }

                   	if ( m_bSlideKifuEvery ) {
                    	rc.set(Main.sysDat.SCREEN_CENTER_X-197	- (Main._pmain.TextureInfo[267].w>>1),
                    			Main.sysDat.SCREEN_CENTER_Y+16	- (Main._pmain.TextureInfo[267].h>>1),
                				Main._pmain.TextureInfo[267].w,
                				Main._pmain.TextureInfo[267].h-52);
                        if ( m_nTouchSlideToggle == 1 && px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	m_nTouch_KifuEvery = -1;
                    		m_nTouch_KifuEvery_mask = i;
                    		Main.sysDat.m_bScreenTouch = false;

	                    	LogUtil.warning("move event3", "*********************");

		                	// Knob drag: every 3 pixels of movement advances by one. For example,
		                	// 9 pixels down gives 3. Integer division drops smaller moves until
		                	// they accumulate.
		                	float num = ((int)py-m_nTouch_KifuEvery_SlidePos)/3;
		                	if ( num >= 1 ) {
				             	m_nKifuCursor += num;
				             	m_nKifuStart += num;
				             	m_nKifuEnd += num;
		        		     	m_nTouch_KifuEvery_SlidePos = py;
		        		     	m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
		                	} else if ( num <= -1 ) {
				             	m_nKifuCursor += num;
				             	m_nKifuStart += num;
				             	m_nKifuEnd += num;
		        		     	m_nTouch_KifuEvery_SlidePos = py;
		        		     	m_nTouch_KifuEvery_bar_y = m_nKifuStart*340.0f/100.0f;
		                	}
    		             	if (m_nTouch_KifuEvery_bar_y <= 3.4f) {
    	                    	m_nTouch_KifuEvery_bar_y = 3.4f;
    	                	}
    	                	if (m_nTouch_KifuEvery_bar_y >= 316.2f) {
    	                    	m_nTouch_KifuEvery_bar_y = 316.2f;
    	                	}
    		             	
    		             	m_nKifuPosPrev = m_nKifuPosNow = -1;
                        }
                   	}
	            }
	            if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                    // リストメニュー項目のどれかにタッチしているか
                    for ( i = 0; i < 9; i ++ ) {
        				rc.set(Main.sysDat.SCREEN_CENTER_X+17	- (Main._pmain.TextureInfo[261].w>>1) + 14,
            					Main.sysDat.SCREEN_CENTER_Y-288+64+i*48			- (Main._pmain.TextureInfo[261].h>>1),
            					Main._pmain.TextureInfo[261].w - 14, Main._pmain.TextureInfo[261].h);
                        if ( px >= rc.x &&
                            px <= rc.x + rc.w &&
                            py >= rc.y &&
                            py <= rc.y + rc.h ){
                        	// A row commits on release only if no slide happened during this
                        	// press.
                        	if (!m_bSlideKifuEvery &&
                        			m_nTouch_KifuEvery_mask==i) {
		                    	m_nTouch_KifuEvery = i;
		                    	break;
							}
                        }
                    }
                    // スライドOKボタン判定
                    for ( i = 0; i < 2; i++ ) {
	            		rc.set(Main.sysDat.SCREEN_CENTER_X-160+320*i	- (Main._pmain.TextureInfo[418].w>>1),
						    					Main.sysDat.SCREEN_CENTER_Y-356						- (Main._pmain.TextureInfo[418].h>>1),
						    					Main._pmain.TextureInfo[418].w, Main._pmain.TextureInfo[418].h);
						if ( px >= rc.x &&
							px <= rc.x + rc.w &&
							py >= rc.y &&
							py <= rc.y + rc.h){
							if ( m_nTouch_mainmenu_mask == i ) {
								m_nTouch_mainmenu = i;
							}
							break;
						}
                    }
                    
                    // Slide state is reset on every release so the next press starts fresh.
                    m_bSlideKifuEvery = false;
                    m_nTouch_KifuEvery_SlidePos = 0;
	            	m_nTouchSlideToggle = 0;
	            }
			}
			break;
			
		case 25:
                if( BsTouchSynchronizer.isDownEvent(ev.getAction()) ){
    		    	for ( i = 0; i < 6; i++ ){
						// Indices 0..2 are rows 70 pixels apart. Index 3 sits below them, index 4
						// above, and index 5 is a wide button 190 below centre.
						if ( i >= 0 && i <= 2 ) {
    		    		rc.set(Main.sysDat.SCREEN_CENTER_X-100	- ( Main._pmain.TextureInfo[469].w>>1 ),
			        		   Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+i*70	- ( Main._pmain.TextureInfo[469].h>>1 ),
			        		   Main._pmain.TextureInfo[469].w,
			        		   Main._pmain.TextureInfo[469].h );
						} else if ( i == 3 ) {
			        		rc.set(Main.sysDat.SCREEN_CENTER_X-100+14-78			- (Main._pmain.TextureInfo[469].w>>1),
				        		Main.sysDat.SCREEN_CENTER_Y-250+30+28+26+30+140+30+14	- (Main._pmain.TextureInfo[469].h>>1),
				        		Main._pmain.TextureInfo[469].w,
				        		Main._pmain.TextureInfo[469].h );
						} else if ( i == 4 ) {
			        		rc.set(Main.sysDat.SCREEN_CENTER_X-100+14-78			- (Main._pmain.TextureInfo[469].w>>1),
				        		Main.sysDat.SCREEN_CENTER_Y-250+30+14			- (Main._pmain.TextureInfo[469].h>>1),
				        		Main._pmain.TextureInfo[469].w,
				        		Main._pmain.TextureInfo[469].h );
						} else if ( i == 5 ) {
			        		rc.set(Main.sysDat.SCREEN_CENTER_X			- (Main._pmain.TextureInfo[471].w>>1),
				        		Main.sysDat.SCREEN_CENTER_Y+190		- (Main._pmain.TextureInfo[471].h>>1),
				        		Main._pmain.TextureInfo[471].w,
				        		Main._pmain.TextureInfo[471].h );
						}	    		    	
	    		    	if ( px >= rc.x &&
	    		    		 px <= rc.x + rc.w &&
	    		    		 py >= rc.y &&
	    		    		 py <= rc.y + rc.h ){
	    		    		m_nTouch_mainmenu_mask = i;
	    		    		Main.sysDat.m_bScreenTouch = true;
	    		    		break;
	                	}
    		    	}
                }
                if( BsTouchSynchronizer.isUpEvent( ev.getAction() ) ){
                	for ( i = 0; i < 6; i++ ){
						// Only the masked index's rectangle is rebuilt and tested on release.
						if ( m_nTouch_mainmenu_mask == i ) {
							if ( i >= 0 && i <= 2 ) {
								rc.set(Main.sysDat.SCREEN_CENTER_X-100	- ( Main._pmain.TextureInfo[469].w>>1 ),
			        		   		Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+i*70 - ( Main._pmain.TextureInfo[469].h>>1 ),
			        		   		Main._pmain.TextureInfo[469].w,
			        		   		Main._pmain.TextureInfo[469].h );
							} else if ( i == 3 ) {
			        			rc.set(Main.sysDat.SCREEN_CENTER_X-100+14-78			- (Main._pmain.TextureInfo[469].w>>1),
				        			Main.sysDat.SCREEN_CENTER_Y-250+30+28+26+30+140+30+14	- (Main._pmain.TextureInfo[469].h>>1),
				        			Main._pmain.TextureInfo[469].w,
				        			Main._pmain.TextureInfo[469].h );
							} else if ( i == 4 ) {
			        			rc.set(Main.sysDat.SCREEN_CENTER_X-100+14-78			- (Main._pmain.TextureInfo[469].w>>1),
				        			Main.sysDat.SCREEN_CENTER_Y-250+30+14			- (Main._pmain.TextureInfo[469].h>>1),
				        			Main._pmain.TextureInfo[469].w,
				        			Main._pmain.TextureInfo[469].h );
							} else if ( i == 5 ) {
			        			rc.set(Main.sysDat.SCREEN_CENTER_X			- (Main._pmain.TextureInfo[471].w>>1),
				        			Main.sysDat.SCREEN_CENTER_Y+190		- (Main._pmain.TextureInfo[471].h>>1),
				        			Main._pmain.TextureInfo[471].w,
				        			Main._pmain.TextureInfo[471].h );
							}	    		
                   			if ( px >= rc.x &&
                   			    px <= rc.x + rc.w &&
                   			    py >= rc.y &&
                   			    py <= rc.y + rc.h ){
	                   			m_nTouch_mainmenu = i;
								break;
							}
						}
                    }
                }
			break;
		}

		// Every release disarms the start button and clears m_bScreenTouch after the scene handler
		// has used it.
		if( BsTouchSynchronizer.isUpEvent(ev.getAction()) ) {
        	m_bTouch_playstartMask = false;
			// タッチスクリーンを離したことを通知
			Main.sysDat.m_bScreenTouch = false;
        }

		if ( !Main._pmain.m_bMultiTouch && !(Main._pmain.m_ScaleRatio > 1.0f) ) return;
		Main.sysDat.m_bScreenTouchUp = false;
	}

	// ========================================================================================
	// ---- from TaskMenu.4.java (lines 5-429 of 429) ----
	// ========================================================================================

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


	// ========================================================================================
	// ---- from TaskMenu.5.java (lines 10-450 of 450) ----
	// Menu task; Return_Scene maps the return code left in Main.sysDat.m_nTaskRtn to the menu state to
	// resume, and it rewrites that code as it goes.
	// ========================================================================================
	
	/**
	 * Each branch overwrites m_nTaskRtn (to 2, 3, 8, 9 or 23), and the last line copies it into
	 * m_nSceneTask, so a branch that leaves it untouched keeps the incoming code as the scene
	 * task.
	 */
	void Return_Scene(){
		//シーンタスクリターン後処理
		
		if(Main.sysDat.m_nTaskRtn == 99){
			Main.sysDat.m_nTaskRtn = 2;
			
			m_nState		= 20;
			m_nOldState		= m_nState;
			m_nOnlineSel	= 0;
			m_nMenuTop_y	= 79;
			m_bMenuBack		= 1;
			// m_nOldTask must be taken after m_nTaskRtn is rewritten so it holds the new code (2),
			// not 99.
			m_nOldTask 		= Main.sysDat.m_nTaskRtn;					//メンバー変数に代入
			Main.sysDat.changeGameModeType(5);
			for( int i = 0; i< 3; i++ ){
				// m_nOnMenu entries are dereferenced here, so all three Points must already be
				// created; the array starts out holding only nulls.
				m_nOnMenu[i].x	= Main.sysDat.SCREEN_CENTER_X-436;
			}
			
			for( int s = 0; s < 5; s++ ){
				// All five BGM tracks are stopped and the play flag cleared, and m_nPlayerNowIndex
				// is reset to -1 so no track counts as current.
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
			
		}else if( Main.sysDat.m_nTaskRtn == 98 ){
			
			Main.sysDat.m_nTaskRtn = 9;
			m_nState 		= 20;
			m_nOldState 	= m_nState;
			m_nSubState 	= 50;
			m_nOldTask 		= Main.sysDat.m_nTaskRtn;					//メンバー変数に代入
			Main.sysDat.m_bOnline = true;
			
			// The array is cleared and then refilled with all eight entries, so it ends up an
			// exact copy of m_nRoomTableParam.
			Main.ZeroMemory(m_nMakeRoomParam);
			for(int q = 0; q<8; q++){
				m_nMakeRoomParam[q] = Main.sysDat.m_nRoomTableParam[q];
			}
			for( int i=0; i<11; i++){
				// Font entries 36 to 46 are drawn white, entry 47 red and entries 48 to 66 white;
				// this block repeats in several branches with the same index ranges.
				Main._pmain.m_imageFont.setSubImage(
					(	Main._pmain.TextureFontInfo[i+36].str ),
						Main._pmain.TextureFontInfo[i+36].x,
						Main._pmain.TextureFontInfo[i+36].y,
									22, 255, 255, 255, true);
			}

			Main._pmain.m_imageFont.setSubImage(
				(	Main._pmain.TextureFontInfo[47].str ),
					Main._pmain.TextureFontInfo[47].x,
					Main._pmain.TextureFontInfo[47].y,
								22, 255, 0, 0, true);
			
			for( int i=0; i<19; i++){
				Main._pmain.m_imageFont.setSubImage(
						(	Main._pmain.TextureFontInfo[i+48].str ),
							Main._pmain.TextureFontInfo[i+48].x,
							Main._pmain.TextureFontInfo[i+48].y,
										22, 255, 255, 255, true);
			}
			
			for( int s = 0; s < 5; s++ ){
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
			
			
		}else if(Main.sysDat.m_nTaskRtn == 90){
			Main.sysDat.m_nTaskRtn = 3;
			m_bRtnSingle = true;
		}else if(Main.sysDat.m_nTaskRtn == 97){
			// Images 2 to 5 and 10 are reloaded before the font sub-images are redrawn.
			Main._pmain.LoadImage(	2,	2 );
			Main._pmain.LoadImage(	3,	3 );
			Main._pmain.LoadImage(	4,	4 );

			Main._pmain.LoadImage(	5,	5 );
			
			Main._pmain.LoadImage(	10,	7 );

			for( int i=0; i<11; i++){
				Main._pmain.m_imageFont.setSubImage(
					(	Main._pmain.TextureFontInfo[i+36].str ),
						Main._pmain.TextureFontInfo[i+36].x,
						Main._pmain.TextureFontInfo[i+36].y,
									22, 255, 255, 255, true);
			}
			
			Main._pmain.m_imageFont.setSubImage(
				(	Main._pmain.TextureFontInfo[47].str ),
					Main._pmain.TextureFontInfo[47].x,
					Main._pmain.TextureFontInfo[47].y,
								22, 255, 0, 0, true);
			
			for( int i=0; i<19; i++){
				Main._pmain.m_imageFont.setSubImage(
						(	Main._pmain.TextureFontInfo[i+48].str ),
							Main._pmain.TextureFontInfo[i+48].x,
							Main._pmain.TextureFontInfo[i+48].y,
										22, 255, 255, 255, true);
			}
			
			for( int s = 0; s < 5; s++ ){
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
			
			// m_nTaskRtn is set only after the images and fonts are restored; this branch resumes
			// state 20 at sub-state 11.
			Main.sysDat.m_nTaskRtn = 9;
			m_nState = 20;
			m_nOldState = m_nState;
			m_nSubState = 11;
			m_nOldTask = Main.sysDat.m_nTaskRtn;
			LogUtil.warning("Return scene","********************************");
		}else if(Main.sysDat.m_nTaskRtn == 96){
			Main._pmain.LoadImage(	2,	2 );
			Main._pmain.LoadImage(	3,	3 );
			Main._pmain.LoadImage(	4,	4 );

			Main._pmain.LoadImage(	5,	5 );
			
			Main._pmain.LoadImage(	10,	7 );
			
			for( int i=0; i<11; i++){
				Main._pmain.m_imageFont.setSubImage(
					(	Main._pmain.TextureFontInfo[i+36].str ),
						Main._pmain.TextureFontInfo[i+36].x,
						Main._pmain.TextureFontInfo[i+36].y,
									22, 255, 255, 255, true);
			}
			
			Main._pmain.m_imageFont.setSubImage(
				(	Main._pmain.TextureFontInfo[47].str ),
					Main._pmain.TextureFontInfo[47].x,
					Main._pmain.TextureFontInfo[47].y,
								22, 255, 0, 0, true);
			
			for( int i=0; i<19; i++){
				Main._pmain.m_imageFont.setSubImage(
						(	Main._pmain.TextureFontInfo[i+48].str ),
							Main._pmain.TextureFontInfo[i+48].x,
							Main._pmain.TextureFontInfo[i+48].y,
										22, 255, 255, 255, true);
			}
			
			for( int s = 0; s < 5; s++ ){
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
			
			Main.sysDat.m_bOnline = true;
			Main.sysDat.m_nTaskRtn = 9;
			m_nState = 20;
			m_nOldState = m_nState;
			m_nSubState = 29;
			m_nOldTask = Main.sysDat.m_nTaskRtn;
		}else if(Main.sysDat.m_nTaskRtn == 91){
			Main._pmain.LoadImage(	2,	2 );
			Main._pmain.LoadImage(	3,	3 );
			Main._pmain.LoadImage(	4,	4 );
			
			// The EVERYKIFU list gets its own image, created with size 1024, before the list is
			// shown.
			Main.m_imageFont_KifuEvery = BsImage.createImage(1024);
			
			Main.sysDat.m_nTaskRtn = 23;
			m_nTouch_KifuEvery_mask = -1;
			m_nTouch_KifuEvery = -1;
			m_nState 		= 104;
			m_nOldState 	= m_nState;
			m_nOldTask 		= Main.sysDat.m_nTaskRtn;
			
			// The list starts on page 0 with the cursor at 0, and the stored sort setting is
			// carried over.
			EVERYKIFU kifu = Main.sysDat.m_KifuList;
			m_nPage = 0;
			m_nKifuCursor = 0;
			m_nKifuSort.Set(kifu.nSort);
			
			// 表示範囲は8件、棋譜Noは1～100
			m_nKifuStart = 1;
			// The visible window is 8 entries and is held within 1 to 100. With the cursor at 0,
			// End = 7 and Start = 0, so both shift up by one to give 1 to 8.
			m_nKifuEnd = m_nKifuCursor + 8 - 1;
			if(m_nKifuEnd > 100){
				m_nKifuEnd = 100;
			}
			// Start is computed again from End so that the window keeps 8 entries when End has
			// been clamped to 100, for example 93 to 100.
			m_nKifuStart = m_nKifuEnd - 8 + 1;
			// Only a Start of exactly 0 is corrected here; the window is shifted by one without
			// changing its width.
			if(m_nKifuStart == 0){
				m_nKifuStart++;
				m_nKifuEnd++;
			}
		}else if(Main.sysDat.m_nTaskRtn == 92){
			Main._pmain.LoadImage(	2,	2 );
			Main._pmain.LoadImage(	3,	3 );
			Main._pmain.LoadImage(	4,	4 );

			Main._pmain.LoadImage(	5,	5 );
			
			Main._pmain.LoadImage(	10,	7 );

			for( int i=0; i<11; i++){
				Main._pmain.m_imageFont.setSubImage(
					(	Main._pmain.TextureFontInfo[i+36].str ),
						Main._pmain.TextureFontInfo[i+36].x,
						Main._pmain.TextureFontInfo[i+36].y,
									22, 255, 255, 255, true);
			}
			
			Main._pmain.m_imageFont.setSubImage(
				(	Main._pmain.TextureFontInfo[47].str ),
					Main._pmain.TextureFontInfo[47].x,
					Main._pmain.TextureFontInfo[47].y,
								22, 255, 0, 0, true);
			
			for( int i=0; i<19; i++){
				Main._pmain.m_imageFont.setSubImage(
						(	Main._pmain.TextureFontInfo[i+48].str ),
							Main._pmain.TextureFontInfo[i+48].x,
							Main._pmain.TextureFontInfo[i+48].y,
										22, 255, 255, 255, true);
			}
			// Besides the shared font entries, entries 72 to 76 are redrawn; this extra block
			// appears only in the 92, 94 and normal return branches.
			for( int i=0; i<5; i++){
				Main._pmain.m_imageFont.setSubImage(
							(	Main._pmain.TextureFontInfo[i+72].str	),
								Main._pmain.TextureFontInfo[i+72].x,
								Main._pmain.TextureFontInfo[i+72].y,
												22, 255, 255, 255, true);
			}
			for( int s = 0; s < 5; s++ ){
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
			
			m_nState 		= 110;
			m_nOldState 	= m_nState;
			// m_nOldTask is set to 8 directly here because m_nTaskRtn is still 92 at this point
			// and only becomes 8 at the end of the branch.
			m_nOldTask 		= 8;					//メンバー変数に代入
			// These setup calls run after state 110 is chosen and before the online flags are set.
			SetYear();
			SetOLParam();
			SetFreeRule();
			Main.sysDat.m_bOnline = true;
			Main.sysDat.m_bWaitCpu = false;
			
			Main.sysDat.m_nTaskRtn = 8;
			
		}else if(Main.sysDat.m_nTaskRtn == 94){
			Main._pmain.LoadImage(	2,	2 );
			Main._pmain.LoadImage(	3,	3 );
			Main._pmain.LoadImage(	4,	4 );

			Main._pmain.LoadImage(	5,	5 );
			
			Main._pmain.LoadImage(	10,	7 );

			for( int i=0; i<11; i++){
				Main._pmain.m_imageFont.setSubImage(
					(	Main._pmain.TextureFontInfo[i+36].str ),
						Main._pmain.TextureFontInfo[i+36].x,
						Main._pmain.TextureFontInfo[i+36].y,
									22, 255, 255, 255, true);
			}
			
			Main._pmain.m_imageFont.setSubImage(
				(	Main._pmain.TextureFontInfo[47].str ),
					Main._pmain.TextureFontInfo[47].x,
					Main._pmain.TextureFontInfo[47].y,
								22, 255, 0, 0, true);
			
			for( int i=0; i<19; i++){
				Main._pmain.m_imageFont.setSubImage(
						(	Main._pmain.TextureFontInfo[i+48].str ),
							Main._pmain.TextureFontInfo[i+48].x,
							Main._pmain.TextureFontInfo[i+48].y,
										22, 255, 255, 255, true);
			}
			for( int i=0; i<5; i++){
				Main._pmain.m_imageFont.setSubImage(
							(	Main._pmain.TextureFontInfo[i+72].str	),
								Main._pmain.TextureFontInfo[i+72].x,
								Main._pmain.TextureFontInfo[i+72].y,
												22, 255, 255, 255, true);
			}
			
			for( int s = 0; s < 5; s++ ){
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
		
			m_nState 			= 10;
			m_nOldState 		= m_nState;
			m_nSubState 		= 3;
			m_nOldTask 			= 8;
			m_nLifegameState 	= 103;
			// The match start time is taken when the game resumes, so the elapsed time is counted
			// from this return.
			m_nMatchStartTime 	= Define.GetTimeSeconds();
			Main.sysDat.m_bOnline 	= true;
			
			Main.sysDat.m_nTaskRtn = 8;
		}else if(Main.sysDat.m_nTaskRtn == 95){
			
			Main.sysDat.m_nTaskRtn = 8;
			m_nState = 10;
			m_nOldState = m_nState;
			m_nSubState = 50;
			m_nOldTask = Main.sysDat.m_nTaskRtn;
		}else if(Main.sysDat.m_nTaskRtn == 8 || Main.sysDat.m_nTaskRtn == 9 ||
				Main.sysDat.m_nTaskRtn == 10 ||  Main.sysDat.m_nTaskRtn == 25){
			Main._pmain.LoadImage(	2,	2 );
			Main._pmain.LoadImage(	3,	3 );
			Main._pmain.LoadImage(	4,	4 );

			Main._pmain.LoadImage(	5,	5 );
			
			Main._pmain.LoadImage(	10,	7 );

			for( int i=0; i<11; i++){
				Main._pmain.m_imageFont.setSubImage(
					(	Main._pmain.TextureFontInfo[i+36].str ),
						Main._pmain.TextureFontInfo[i+36].x,
						Main._pmain.TextureFontInfo[i+36].y,
									22, 255, 255, 255, true);
			}
			
			Main._pmain.m_imageFont.setSubImage(
				(	Main._pmain.TextureFontInfo[47].str ),
					Main._pmain.TextureFontInfo[47].x,
					Main._pmain.TextureFontInfo[47].y,
								22, 255, 0, 0, true);
			
			for( int i=0; i<19; i++){
				Main._pmain.m_imageFont.setSubImage(
						(	Main._pmain.TextureFontInfo[i+48].str ),
							Main._pmain.TextureFontInfo[i+48].x,
							Main._pmain.TextureFontInfo[i+48].y,
										22, 255, 255, 255, true);
			}
			for( int i=0; i<5; i++){
				Main._pmain.m_imageFont.setSubImage(
							(	Main._pmain.TextureFontInfo[i+72].str	),
								Main._pmain.TextureFontInfo[i+72].x,
								Main._pmain.TextureFontInfo[i+72].y,
												22, 255, 255, 255, true);
			}
			for( int s = 0; s < 5; s++ ){
				BsSoundManager.stopBGM(Main.m_bgm[s]);
				Main._pmain.sysDat.m_bPlayBGM = false; 
			}
			Main._pmain.m_nPlayerNowIndex = -1;
		
			// The normal return resumes state 0; when m_Gamemode_Type is 5 the code becomes 9,
			// when it is 4 the code becomes 25, and any other type keeps the incoming code and
			// state.
			if(Main.sysDat.m_Gamemode_Type == 5){
				Main.sysDat.m_nTaskRtn = 9;
				m_nState 		= 0;
				m_nOldState 	= m_nState;
				m_nSubState 	= 0;
				m_nOldTask 		= Main.sysDat.m_nTaskRtn;
			}else if(Main.sysDat.m_Gamemode_Type == 4){
				Main.sysDat.m_nTaskRtn = 25;
				m_nOldTask = Main.sysDat.m_nTaskRtn;
				// The menu top is placed 400 above the screen centre and raised by half the height
				// of texture 223, so that texture is centred on that line.
				m_nMenuTop_y = (Main.sysDat.SCREEN_CENTER_Y - 400) - (Main.TextureInfo[223].h>>1);
				
				m_nState 		= 0;
				m_nOldState 	= m_nState;
				m_nSubState 	= 0;
			}
			LogUtil.warning("Return_Scene() case 9 out","********************************");				
		}
		m_nSceneTask = Main.sysDat.m_nTaskRtn;
	}

	
	/**
	 * Always reports success; nMode is ignored.
	 */
	boolean MakeBg( int nMode ){
		return true;
	}
	
	// 背景の破棄
	void ReleaseBg()
	{

	}

	// ========================================================================================
	// ---- from TaskMenu.6.java (lines 10-988 of 988) ----
	// ========================================================================================

	void TaskMenu_Main() {
		String str_temp = new String();

		// The states are plain if blocks, not an else chain, so one call can run several stages in
		// turn. For example, state 4 with m_nWinSel 0 becomes 5 and is then handled in the same
		// frame.
		if (m_nState == 0) {
			// On return from mode 503 the menu slides in with MoveMenu mode 2 instead of 0. For
			// previous tasks 2, 3 and 6, background music is kept playing, and for every other
			// task it is stopped.
			if (Main._pmain.V_MODE_PREV == 503) {
				m_bBack = true;
			} else if (m_nPrevTask != 2 &&
					m_nPrevTask != 3 &&
					m_nPrevTask != 6) {
				//BGMを停止
				if (Main.sysDat.m_bPlayBGM) {
					// Every one of the five BGM slots is stopped, and m_nPlayerNowIndex is reset
					// to -1, so that playBGM(1) starts from a clean state.
					for (int i = 0; i < 5; i++) {
						BsSoundManager.stopBGM(Main.m_bgm[i]);
					}
					Main.sysDat.m_bPlayBGM = false;
					Main.m_nPlayerNowIndex = -1;
				}
			}

			// Initialization runs only once the fade reports completion. Until then state 0
			// repeats each frame, but only the footer refresh and the m_nWinSel reset happen.
			if (Set_Fade(1, 5.0F)) {
				m_nCursor = m_nMenuCursor;
				Main._pmain.playBGM(1);
				Main._pmain.V_MODE_PREV = 3;
				Main._pmain.V_MODE = 3;
				m_nSubMenuState = 0;
				m_bMenuBack = 0;
				m_nState++;

			}
			m_nWinSel = -1;

			{
				final FooterView footer = FooterView.get();
				footer.setMember(!Main.sysDat.m_bFreeMember);
			}
		}
		// RestartSound is called on every frame once state 0 is over.
		if (m_nState >= 1) {
			Main._pmain.RestartSound();
		}

		if (m_nState == 1) {
			if (Set_Fade(1, 5.0F)) {
				if (!m_bBack)
				{
					if (MoveMenu(m_nMainMenu, 4, 0)) {
						m_nState++;
					}
				}
				else
				{
					if (MoveMenu(m_nMainMenu, 4, 2)) {
						m_nState++;
					}
				}
			}

			{
				final FooterView footer = FooterView.get();
				footer.setMember(!Main.sysDat.m_bFreeMember);
			}
		}

		// A dialog state comes before its wait state so the dialog is shown once: 202 shows it and
		// moves straight to 203, which only polls.
		if(m_nState == 202)
		{
			Main._pmain.m_Dialog.setItemCaption(2, "通信中に予期せずアプリケーションが終了したため、メインメニューに戻りました。");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main._pmain.m_bKeyDown = false;
			m_nState = 203;
		}

		if(m_nState == 203)
		{
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1 ||
				Main._pmain.m_Dialog.IsCanceled() == true)
			{
				m_nState = 2;
			}
			if (Main._pmain.getApp().restart_flag == 1)
			{
				m_nState = 2;
			}
		}

		if(m_nState == 204)
		{
			Main._pmain.m_Dialog.setItemCaption(2, "みんなの棋譜を表示中にアプリケーションが終了しました。\n最新の情報を取得するために通信をやり直して下さい。");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main._pmain.m_bKeyDown = false;
			m_nState = 205;
		}

		if(m_nState == 205)
		{
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1 ||
				Main._pmain.m_Dialog.IsCanceled() == true)
			{
				m_nState = 2;
			}
			if (Main._pmain.getApp().restart_flag == 1)
			{
				m_nState = 2;
			}
		}

		if(m_nState == 2)
		{
			// These checks run in state 2 every frame, so whichever flag is set is cleared once it
			// is seen. If both flags are set in the same frame, 204 wins because it is checked
			// second.
			if(Main._pmain.m_bSuspendOnline == true)
			{
				m_nState = 202;
				Main._pmain.m_bSuspendOnline = false;
			}

			if(Main._pmain.m_bResumeFromEveryKifu == true)
			{
				m_nState = 204;
				Main._pmain.m_bResumeFromEveryKifu = false;
			}

			// m_nTouch_mainmenu is -1 while nothing is touched. The touch is dropped if the app is
			// not active, so a selection made during a pause is discarded.
			if (m_nTouch_mainmenu != -1) {
				if( Main._pmain.IsActive() == false )
				{
					m_nTouch_mainmenu = -1;
					return;
				}
				m_nCursor = m_nTouch_mainmenu;

				// 無料版
				if (Main.sysDat.m_bFreeFlg) {
					// 無料版で警告ダイアログを出すメニュー.
					if (1 <= m_nCursor && m_nCursor <= 5) {
						Main._pmain.PlaySound(11);
						m_nState = 10;
						m_nMenuCursor = m_nCursor;
						return;
					}
				}

				m_nWinSel = m_nCursor;
				BsSoundManager.play(Main.m_se[0], 0, false);
				m_nState++;
			}

			// フッターのタッチ処理
			{
				final BsMotionEventWrap ev = Main._pmain.touchSynchronizer.getTouchEvent();
				final FooterView footer = FooterView.get();
				footer.update(ev.getX(), ev.getY(), ev.getAction());
			}

			if (Main._pmain.m_bKeyBack == true) {
				Main._pmain.m_bKeyBack = false;
				m_nState = 30;

			}

			{
				final FooterView footer = FooterView.get();
				footer.setMember(!Main.sysDat.m_bFreeMember);
			}

		}

		if (m_nState == 3) {
			// The selection animation runs for 9 frames. m_nAniCnt counts 1 to 9 and then resets
			// to 0. After that, the app download item jumps out to the catalog and stays in the
			// menu, while every other item goes to state 20.
			if (m_nWinSel != -1) {
				m_nAniCnt++;
				if (m_nAniCnt > 8) {
					m_nAniCnt = 0;
					m_nTouch_mainmenu = -1;
					// アプリダウンロードを選択したとき
					if (m_nWinSel == 4) {
						// アプリカタログを開く
						Main._pmain.getApp().siteJump(Main.sysDat.m_Context,Url.AppliCatalog.Get());
						m_nState = 2;
						m_nTouch_mainmenu = -1;
						m_nWinSel = -1;
					} else {
						// online and single play wait in state 20 for the start-up connection, run again if it failed
						if (m_nWinSel == 0 || m_nWinSel == 1) Main._pmain.activateBackConnectState();
						m_nState = 20;
					}
				}
			} else {
				m_nState++;
			}
		}

		if (m_nState == 20) {
			// restart_flag only sets the state to 2 here. The code below then runs anyway in this
			// same frame and can overwrite it.
			if (Main._pmain.getApp().restart_flag == 1) {
				m_nState = 2;
			}

			// 選んだのがオンライン対戦 または 単独対局　かつ　通信エラーの時
			if((m_nWinSel == 0 || m_nWinSel == 1) && !Main._pmain.CheckBackConnect())
			{
				// the connection failed: the communication error, then back to the menu (203)
				if (Main._pmain.m_bRetryAuth == true) {
					Main._pmain.m_Dialog.setItemCaption(2, "通信エラーです。\n制限設定/電波状況などを確認してください。");
					Main._pmain.m_Dialog.setItemCaption(8, "OK");
					Main._pmain.m_Dialog.doShowDialog(1);
					Main._pmain.m_bKeyDown = false;
					m_nState = 203;
					return;
				}
				Main._pmain.activateBackConnectState();
				return;
			}

			// 本番選択のとき
			if (m_nWinSel == 0) {
				// 設定で多点タッチ説明をONにしていて、まだ説明を表示していない場合
				if(Main.sysDat.m_bExplanationOfMultiTouch == true && Main._pmain.m_bShowExplanationMultiTouch == false)
				{
					// 説明ウインドウ表示へ
					m_nState = 300;
					return;
				}
				m_nState = 102;
			} else if (m_nWinSel == 1) {
				// 設定で多点タッチ説明をONにしていて、まだ説明を表示していない場合
				if(Main.sysDat.m_bExplanationOfMultiTouch == true && Main._pmain.m_bShowExplanationMultiTouch == false)
				{
					// 説明ウインドウ表示へ
					m_nState = 300;
					return;
				}
				m_nState = 200;
			} else {
				m_nState = 4;
			}

			// This switch overrides the state chosen above for online play only: users flagged
			// m_bUser94 get the dialog in state 25 before authentication.
			switch( m_nWinSel )
			{
			case 0:// オンライン
				if (Main.sysDat.m_bUser94)
				{
					m_nState = 25;
				}
				else
				{
					m_nState = 102;	// 従来通り
				}
				break;
			default:
				break;
			}
		}

		if (m_nState == 21) {

	        Main._pmain.m_Dialog.setItemCaption(1, "初回ヘルプ");
	        Main._pmain.m_Dialog.setItemCaption(2, str_temp);
	        Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
	        Main._pmain.m_bKeyDown = false;
	        m_nState = 22;
		}

		if (m_nState == 22) {
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() == true) {
				if (m_nWinSel == 0) {
					m_nState = 20;
				} else if (m_nWinSel == 1) {
					m_nState = 20;
				} else {
					m_nState = 4;
				}
			}
			if (Main._pmain.getApp().restart_flag == 1) {
				m_nState = 2;
			}
		}



		if (m_nState == 25)
		{
			final int[] btnIdTbl =  {
                	R.id.Btn94Play,
                	R.id.Btn94CourseChange,
                	R.id.Btn94Return,
            };

			// Each entry is a visibility value for the button in the same position of btnIdTbl, so
			// the three arrays must keep the same length and order.
			final int[] btnVisible_campaign =  {
                	0,	// 対局する
                	0,	// 初段コース変更
                	0,	// 対局終了
            };
			final int[] btnVisible_not_campaign =  {
                	8,	// 対局する
                	0,	// 初段コース変更
                	0,	// 対局終了
            };

			BsCustomDialogParams[] btnParam = new BsCustomDialogParams[btnIdTbl.length];
			if (Main.sysDat.m_bCampaign94)
			{
				for (int i = 0; i < btnIdTbl.length; i++)
				{
					btnParam[i] = new BsCustomDialogParams( );
					btnParam[i].id = btnIdTbl[i];
					btnParam[i].value = btnVisible_campaign[i];
				}
			}
			else
			{
				// キャンペーン対象外の場合は「対局する」ボタンを非表示にする
				for (int i = 0; i < btnIdTbl.length; i++)
				{
					btnParam[i] = new BsCustomDialogParams( );
					btnParam[i].id = btnIdTbl[i];
					btnParam[i].value = btnVisible_not_campaign[i];
				}
			}

			Main._pmain.m_Dialog.setItemCaption(1, "");
			Main._pmain.m_Dialog.setItemCaption(2, Main.sysDat.m_strMessageFor94);
			Main._pmain.m_Dialog.setCustomDialogParams(R.layout.user94_dialog, 512, btnParam);
			Main._pmain.m_Dialog.doShowDialog(3, 0, true);
			Main._pmain.m_bKeyDown = false;
			m_nState = 26;
		}

		if (m_nState == 26)
		{
			// If no custom button has been pressed, none of the cases match and the state stays
			// 26. A cancel or restart below still returns to the menu, even after a button case
			// has set a state.
			int nRetCode = Main._pmain.m_Dialog.getCustomViewID();
			switch (nRetCode)
			{
			case R.id.Btn94Play: // 対局する.
				m_nWinSel = 0; // オンライン対局
				m_nState = 102;
				break;

			case R.id.Btn94CourseChange: // 初段コース変更.
				{
					String strURL = new String();
					// Url.TopRegist is a format string that takes the UID as its single argument.
					strURL = String.format( Url.TopRegist.Get(), BsTableGamesAuth3.get().getUID() );
					Main._pmain.siteJump(Main.sysDat.m_Context, strURL);

					Main._pmain.changeMode( 3,0 );
					Main._pmain.changeScene( 0, 0);
					Main.sysDat.m_nOldTask = Main.sysDat.m_nTask;
					Main.sysDat.m_nTask = 2;
					m_nState = 1;
					m_bStateClear = false;
				}
				break;

			case R.id.Btn94Return: // 対局終了
				m_nState = 2;
				m_nTouch_mainmenu_mask = -1;
				m_nTouch_mainmenu = -1;
				break;
			}

			if (Main._pmain.m_Dialog.IsCanceled() == true || Main._pmain.getApp().restart_flag == 1)
			{
				LogUtil.warning( "DIALOG_CANCEL by restart", "****************" );
				m_nState = 2;
				m_nTouch_mainmenu_mask = -1;
				m_nTouch_mainmenu = -1;
			}
		}


		// The GPCheck results are handled as follows: 1 goes on to state 4, 2 and -1 go back to
		// the menu, and any other value keeps state 102 so the check is polled again.
		if (m_nState == 102) {
			if (m_nWinSel == 0) {}

			if (!Main.sysDat.m_bUseGP) {
				int ret = GPCheck();
				if (ret == 1) { // 認証成功
					m_nState = 4;
				} else if (ret == 2) { // リザルトキャンセル
					m_nState = 2;
					m_nTouch_mainmenu_mask = -1;
					m_nTouch_mainmenu = -1;
				} else if (ret == -1) { // 再入力要求
					m_nTouch_mainmenu_mask = -1;
					m_nTouch_mainmenu = -1;
					m_nState = 2;
				}
			} else {
					m_nState = 4;
			}

			if (Main._pmain.getApp().restart_flag == 1) {
				m_nState = 2;
			}
		}

		if (m_nState == 200)
		{
			// If there is no saved data, or it fails to load, the game starts fresh through 102
			// without asking.
			if (m_ObjKifu.LoadAutoKifuData() == false)
			{
				m_nState = 102;
				m_bContinueSingleGame = false;
			}
			else
			{
				if (m_ObjKifu.GetAutoKifuExist() == true)
				{
					Main._pmain.m_Dialog.setItemCaption(1, "確認");
					Main._pmain.m_Dialog.setItemCaption(2, "中断したデータが存在します。\n続きから始めますか？");
					Main._pmain.m_Dialog.setItemCaption(8, "続きから");
					Main._pmain.m_Dialog.setItemCaption(32, "最初から");
					Main._pmain.m_Dialog.doShowDialog(1);

					Main._pmain.m_bKeyDown = false;
					m_nState = 201;
				}
				else
				{
					m_nState = 102;
					m_bContinueSingleGame = false;
				}
			}
		}

		if(m_nState == 201)
		{
			// Button -1 means continue and -2 means start over. A cancel or restart afterwards
			// overrides either choice.
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1)
			{
				LogUtil.debug("","TaskMenu TaskMenu_Main() cpu continue dialog ok selected..");
				m_nState = 4;
				m_bContinueSingleGame = true;
			}

			if (Main._pmain.m_Dialog.getStdButtonIndex() == -2)
			{
				LogUtil.debug("","TaskMenu TaskMenu_Main() cpu continue dialog ng selected..");
				m_nState = 102;
				m_bContinueSingleGame = false;
			}

			if (Main._pmain.m_Dialog.IsCanceled() == true)
			{
				LogUtil.debug("","TaskMenu TaskMenu_Main() cpu continue dialog is canceled.");
				m_nState = 2;
			}

			if (Main._pmain.getApp().restart_flag == 1)
			{
				LogUtil.debug("","TaskMenu TaskMenu_Main() cpu continue dialog restart_flag == 1.");
				m_nState = 2;
			}
		}

		if (m_nState == 4) {

			if (m_nWinSel != -1)
			{
				//対局を選択したとき
				if (m_nWinSel == 0) {
					m_nState = 5;
				}
				else {
					// Items other than online play wait for the menu to slide out (mode 1) and for
					// the fade in state 500 before they branch in state 5.
					if (MoveMenu(m_nMainMenu, 4, 1)) {
						m_bBack = true;
						m_nTouch_mainmenu_mask = -1;
						m_nTouch_mainmenu = -1;
						Main.sysDat.m_bScreenTouch = false;
						m_nState = 500;
					}
				}
			}
			else
			{
				m_nState = 5;
			}
		}


		if ((m_nState == 500) ) {
			if (Set_Fade(0, 5.0F)) {
				m_nState = 5;
			}
		}

		if (m_nState == 5) {

			//オンライン対戦を選択したとき
			if (m_nWinSel == 0) {
				// 名前の登録確認
				if( NameConnector.checkNameAndStartEditIfNotRegistered() == false)
				{
					m_nState = 900;	// RegsterName待機へ.
					return;
				}
				ResetFriendListConnection();
				Main.sysDat.m_bWaitCpu = false;
				Main.sysDat.m_bTutorial = false;
				trial_auth_check_flag = 0;

				{
					final PrizeManager prize = PrizeManager.get();
					if (Main._pmain.getPrizeEntryDialogShowFlag() && prize.isExistPrize()) {
						// 獲得された賞品がある場合、応募ダイアログ表示
						prize.showPrizeInfo();
					}
				}

				//ログインボーナスViewオープン.
				m_nState = 1000;
				LoginBonusView.get().open();
			}
			//単独対局を選択したとき
			else if (m_nWinSel == 1)
			{
				Main.sysDat.m_bOnline = false;
				Main.sysDat.m_bWaitCpu = false;
				Main.sysDat.m_bTutorial = false;
				m_nSceneTask = 3;
			}
			//ヘルプを選択したとき
			else if (m_nWinSel == 2)
			{
				m_nSceneTask = 6;
			}
			//「プレイ実績」を選択したとき
			else if (m_nWinSel == 3)
			{
				LogUtil.warning("TaskMenu", "プレイ実績呼び出し");

				// changeGameModeType(-1) runs once more when all the data is present, and the call
				// after it runs in every case.
				if( Main._pmain.CheckBackConnect() && Main._pmain.m_bGotCupData && Main._pmain.m_bGotOnlineRanking && Main._pmain.m_bGotOfflineRanking )
					Main.sysDat.changeGameModeType(-1);
				Main.sysDat.changeGameModeType(-1);

				Main._pmain.changeMode(506,0);

			}
			else if (m_nWinSel == 4)
			{
				m_nState = 1;
			}
			//ギャップ修正
			else if(m_nWinSel == 5)
			{
				m_nSceneTask = 4;
			}
			else { // 予備機能
				m_nState++;
				return;
			}
			m_nMenuCursor = m_nCursor;
			m_nCursor = 0;
		}
		if ((m_nState == 2400) ) {
			if (Set_Fade(0, 5.0F)) {
				m_nAvtDlState = 0;
				m_nState = 1;
				Main._pmain.changeMode(503, 0);
			}
		}

		if ((m_nState == 6)) {
			if (Set_Fade(0, 5.0F)) {
				Main._pmain.changeMode(3,0);
				Main._pmain.changeScene(0, 0);
				Main.sysDat.m_nOldTask = Main.sysDat.m_nTask;
				Main.sysDat.m_nTask = 2;
				for (int i = 0; i < 5; i++) {
					BsSoundManager.stopBGM(Main.m_bgm[i]);
				}
				Main.sysDat.m_bPlayBGM = false;
				Main.m_nPlayerNowIndex = -1;
			}
		}

		if (m_nState == 10) {
			// Window states below 3 are handled by GetWindowCursor, and state 3 waits for the
			// close animation to finish.
			if (m_nWinState < 3) {
				GetWindowCursor(0);
			}
			if(m_nWinState == 3) {
				if (m_pWindow.CloseWindow()) {
					//ウインドウを閉じる
					m_nWinState = 0;
					m_nCursor = m_nMenuCursor;
					m_nState = 2;
				}
			}
		}

		if (m_nState == 30) {
			Main._pmain.m_Dialog.setItemCaption(1, Define.getTEXT_ID_EXITPLAY_TITLE());
			Main._pmain.m_Dialog.setItemCaption(2, Define.getTEXT_ID_EXITPLAY_MESSAGE());
			Main._pmain.m_Dialog.setItemCaption(8, Define.getTEXT_ID_YES());
			Main._pmain.m_Dialog.setItemCaption(32, Define.getTEXT_ID_NO());
			Main._pmain.m_Dialog.doShowDialog(1);

			Main._pmain.m_bKeyDown = false;
			m_nState = 31;
		}
		if (m_nState == 31) {
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				Main._pmain.getApp().doExit();
			}
			// Choosing No, cancelling or a restart all return to the menu, and restart_flag is
			// cleared so that it does not also abort the next dialog.
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled() == true || Main._pmain.getApp().restart_flag == 1) {
				Main._pmain.getApp().restart_flag = 0;
				m_nState = 2;
			}
		}

		if (m_nState == 50) {
			Main._pmain.getApp().m_bOKOptionDialog = false;
			Main._pmain.getApp().m_bOKHelpDialog = false;
			m_nState = 51;
		}

		if (m_nState == 51) {
			if (Main._pmain.getApp().m_bOKOptionDialog) {
				Main._pmain.getApp().m_bOKOptionDialog = false;
				m_nState = 2;
			}
			if (Main._pmain.getApp().m_bOKHelpDialog) {
				Main._pmain.getApp().m_bOKHelpDialog = false;
				m_nState = 2;
			}
			if (Main._pmain.getApp().restart_flag == 1) {
				m_nState = 2;
			}
		}

		//認証リトライ（エラー表示)
		if (m_nState == 60) {
			if( Main._pmain.m_bRetryAuth == true )
			{
				m_nState = 2;
				return;
			}

			if( Main._pmain.CheckBackConnect() == true )
			{
				Main._pmain.m_bTouch_avatar_edit_flag = true;
				m_nState = 701;
			}
		}

		if (m_nState == 701) {
			if(avatar_edit_jump_dialog_action() == 1)
			{
				Main._pmain.m_bTouch_avatar_edit_flag = false;
				m_nState = 2;
			}
			if (Main._pmain.getApp().restart_flag == 1) {
				m_nState = 2;
			}
		}

		if (m_nState == 702) {
			if(avatar_edit_nomember_dialog_action() == 1)
			{
				Main._pmain.m_bTouch_avatar_edit_flag = false;
				m_nState = 2;
			}
			if (Main._pmain.getApp().restart_flag == 1) {
				m_nState = 2;
			}
		}

		// 多点タッチ説明ウインドウ画面
		// 画面フェードイン
		if(m_nState == 300)
		{
			Main._pmain.m_bShowExplanationMultiTouch = true;
			m_nState = 301;
		}

		// フェードインアニメーション
		if(m_nState == 301)
		{
			// The alpha steps by 15/225 per frame, so about 15 frames take it from 0 to 1. The
			// fade-out uses the same step.
			m_ExplanationWindowAlpha += 15 / 225f;

			if(m_ExplanationWindowAlpha >= 1.0f)
			{
				m_ExplanationWindowAlpha = 1.0f;
				m_nState = 302;
			}
		}

		// 確認ボタン選択待ち
		if(m_nState == 302)
		{
			// OKを選ぶかシートをタッチしたら次へ進む
			if(m_nTouch_mainmenu != -1)
			{
				// SEを鳴らす
				BsSoundManager.play(Main.m_se[0], 0, false);
				m_nState = 303;
			}
		}

		// 選択アニメーション
		if(m_nState == 303)
		{
			if(m_nTouch_mainmenu != -1)
			{
				m_nAniCnt++;

				if(m_nAniCnt > 8)
				{
					m_nAniCnt = 0;
					m_nState = 304;
				}
			}
			else
			{
				m_nTouch_mainmenu = -1;
				m_nTouch_mainmenu_mask = -1;
				m_nState = 304;
			}
		}

		// 選択によって進むステートを分岐。
		if(m_nState == 304)
		{
			// Selection 1 turns the explanation off in the settings and saves, while every other
			// selection only closes the window.
			if(m_nTouch_mainmenu == 0)
			{
				m_nState = 305;
			}
			else if(m_nTouch_mainmenu == 1)
			{
				m_nState = 305;
				Main.sysDat.m_bExplanationOfMultiTouch = false;
				Save();
			}
			else
			{
				// それ以外の場合も、そのままステートを進める
				m_nState = 305;

			}
		}

		// 画面フェードアウト
		if(m_nState == 305)
		{
			m_ExplanationWindowAlpha -= 15 / 225f;
			if(m_ExplanationWindowAlpha <= 0)
			{
				m_ExplanationWindowAlpha = 0;

				// もとのメニュー選択処理に途中から戻る
				m_nState = 20;
				m_nTouch_mainmenu = -1;
				m_nTouch_mainmenu_mask = -1;
			}
		}


		if (m_nState == 900) {
			// 名前取得接続シーン行き.
			if( NameConnector.connect() )
			{
				if (PrizeManager.get().isNameRegistered()) {
					m_nState = 5;
				}
				else {
					// 名前登録失敗.
					m_nTouch_mainmenu_mask = -1;
					m_nTouch_mainmenu = -1;
					Main.sysDat.m_bScreenTouch = false;
					m_nState = 2;
				}
			}
		}

		// 賞品の通信完了を待つステート.
		if (m_nState == 950) {
			if( PrizeManager.get().connect() )
			{
				m_nState = 2;
			}
		}

		// ログインボーナスダイアログ表示
		if (m_nState == 1000) {

			LoginBonusView loginBonus = LoginBonusView.get();

			if (loginBonus.isShown()) {
				BsMotionEventWrap evv = Main._pmain.touchSynchronizer.getTouchEvent();
				loginBonus.update(evv.getX(), evv.getY(), evv.getAction());
			} else {
				final PrizeManager prize = PrizeManager.get();

				// Prize communication is waited for only when the entry flag is set and there is a
				// prize. Otherwise the flow goes straight to the menu slide-out.
				if (!Main._pmain.getPrizeEntryDialogShowFlag() || !prize.isExistPrize()) {
					m_nState = 1001;
				} else {
					if (prize.connect()) {
						m_nState = 1001;
					}
				}
			}
		}

		if (m_nState == 1001) {
			if (MoveMenu(m_nMainMenu, 4, 1)) {
				m_bBack = true;
				m_nTouch_mainmenu_mask = -1;
				m_nTouch_mainmenu = -1;
				Main.sysDat.m_bScreenTouch = false;
				m_nState = 1002;
			}
		}

		if (m_nState == 1002) {
			if (Set_Fade(0, 5.0F)) {
				m_nSceneTask = 2;	// シーンタスク・友だち対戦.
				m_nOnlineSel = 2;	// 2:ログイン待機.
				m_nOnlineSceneState = 1000;	// ロビー前に待機
			}
		}

		// ここから2000台 ：無料版用
		if(m_nState == 2000)
		{
	        Main._pmain.m_Dialog.setItemCaption(2, "無料会員のため、この機能はご利用になれません。");
	        Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
	        m_nState = 2001;
		}

		if(m_nState == 2001)
		{
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() == true)
			{
				m_nState = 1;
			}
		}
		// ここまで2000台 ：無料版用

		switch (m_nState){

		case 2100:
			if (Main._pmain.m_bRetryAuth == true) {
				m_nState = 2;
				return;
			}
			if( Main._pmain.CheckBackConnect() == false ) //　通信上げ
				break;
			ShopView.get().reset();
			ItemManager.get().reset();
			m_nState = 2103;
			break;

		case 2101:	// Shop
			// ショップ表示
			if (ShopView.get().connect()) {

				if (ShopView.get().taskShopInit() == false) {
					LogUtil.warning("Shougi Title Shop", "taskShopInit() false!!!!");
					m_nState = 2;
					break;
				}
				m_nState = 2102;
			}
			break;

		case 2102:{
			// アイテムショップコントロール
			final BsMotionEventWrap ev = Main._pmain.touchSynchronizer.getTouchEvent();
			if ( ShopView.get().taskShop(ev.getX(), ev.getY(), ev.getAction()) == false) {
				m_nState = 2;
			}
		}
		break;
		case 2103:	// Itemマネージャ通信

			{
				ItemManager mgr = ItemManager.get();
				if (mgr.connect())
				{
					m_nState = 2101;
				}
			}
			break;

		case 2110:
		case 2111:
			if (Main._pmain.m_bRetryAuth == true) {
				m_nState = 2;
				return;
			}
			// アカウント認証を行う
				if (Main._pmain.CheckBackConnect() == true) {	// backDataGetManager準拠
					// Once connected, a member gets the member footer. A non-member is sent to
					// showNewAuth from 2110, or to doMember from 2111.
					if( Main.m_nAuthResult == 1 )
						FooterView.get().setMember(true);
					else
						if( m_nState == 2110 )
							Main._pmain.showNewAuth(false);	// 仮登録ボタンなしにする
						else
							NewUserAuthManager.get().doMember(); //会員登録ボタン表示.

					m_nState = 2;
				}
			break;

			// This state stays here and calls updateTakeover every frame. Nothing in this switch
			// leaves it.
			case 2200:	// 追い出しor強制終了シーン.
				updateTakeover();
				break;

			case 2300:	// 賞品応募.
				final PrizeManager prize = PrizeManager.get();
				if (prize.connect()) {
					m_nState = 2;
				}
				break;

			default:
				break;
			}
	}

	// ========================================================================================
	// ---- from TaskMenu.7.java (lines 11-171 of 171) ----
	// Menu task for the kifu screens; m_nSubMenuState steps slide-in, input, first-time help,
	// slide-out and return.
	// ========================================================================================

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

	// ========================================================================================
	// ---- from TaskMenu.8.java (lines 13-747 of 747) ----
	// Menu task for the online mode; the trial-authorization fields drive a separate sub-state machine
	// in trialAuthProc.
	// ========================================================================================

    /**
     * Frame-driven state machine for the online menu: each call advances m_nState by at most a few
     * steps, and later blocks run in the same call when an earlier block moves into their state,
     * so block order decides how far one frame can progress.
     */
    void TaskMenu_Online() {
        String str_temp = new String();

        // State 0 re-enters on every return to this menu: 24, 100, 101 and 2001 all reset to 0
        // with m_bMenuBack set to 1.
        if (m_nState == 0) {
            // Example: with SCREEN_CENTER_Y 640 and texture height 100, the top is 640 - 400 - 50
            // = 190.
            m_nMenuTop_y = Main.sysDat.SCREEN_CENTER_Y - 400 - (Main.TextureInfo[223].h >> 1);

            m_nCursor = m_nOnlineCursor;
            Reset_Marquee();

            // Everything below waits for the fade-in to finish, so state 0 repeats each frame
            // until Set_Fade returns true.
            if (Set_Fade(1, 5.0F)) {
                if (Main.sysDat.m_tempSound == -1) {
                    Main._pmain.PlaySound(1);
                }
                // BGM の再生
                Main._pmain.playBGM(0);

                // Values 1000, 2000 and 3000 skip the menu and jump straight to state 7 with a
                // preselected entry; any other value leaves m_nState at 0 and changes the scene
                // task instead.
                switch (m_nOnlineSceneState) {
                    case 1000:
                        // The transaction id is a digest of the current time in milliseconds, so
                        // two calls in the same millisecond produce the same id.
                        Main.sysDat.m_strTranId = Main.convertToMD5(String.valueOf(System.currentTimeMillis()));
                        LogUtil.debug("", "callin MD5 tranzaction for GP proc" + Main.sysDat.m_strTranId);
                        m_nState = 7;
                        m_nOnlineSel = 2;
                        break;

                    case 2000:
                        m_nState = 7;
                        m_nOnlineSel = 0;
                        break;

                    case 3000:
                        m_nState = 7;
                        m_nOnlineSel = 3;
                        break;

                    default:
                        m_nSceneTask = 1;
                        m_nState = 0;
                        break;
                }
            }

            // Runs every frame of state 0, so the online flag stays off until state 7 sets it for
            // a chosen entry.
            m_bFirstInRoom = false;
            Main.sysDat.m_bOnline = false;
        }

        if (m_nState >= 1) {
            Main._pmain.RestartSound();
        }

        // Board & Menu
        if (m_nState == 1) {
            if (MoveTop(Main.sysDat.SCREEN_CENTER_Y - 320, 5)) m_nState++;
        }
        if (m_nState == 2) {
            // m_bMenuBack 0 slides the menu in, 1 uses slide mode 2 on returning from a sub-scene,
            // and any other value skips the slide.
            if (m_bMenuBack == 0) {
                if (MoveMenu(m_nOnMenu, 3, 0)) m_nState++;
            } else if (m_bMenuBack == 1) {
                if (MoveMenu(m_nOnMenu, 3, 2)) {
                    m_bMenuBack = 0;
                    m_nState++;
                }
            } else {
                m_bMenuBack = 0;
                m_nState++;
            }
        }

        if (m_nState == 3) {
            if (BsKey.isTrg(8192)) {
                m_nCursor--;
                // Cursor wraps over the three entries 0..2.
                if (m_nCursor < 0) m_nCursor = 2;
                Main._pmain.PlaySound(9);
                Reset_Marquee();
            } else if (BsKey.isTrg(32768)) {
                m_nCursor++;
                if (m_nCursor > 2) m_nCursor = 0;
                Main._pmain.PlaySound(9);
                Reset_Marquee();
            } else if (m_nTouch_mainmenu != -1) {
                m_nCursor = m_nTouch_mainmenu;

                // The check against 3 can never match here, because index 3 would already be out
                // of range for the table lookup below.
                if (Main.sysDat.m_bFreeFlg
                        && (m_nCursor == 1 || m_nCursor == 3)) {
                    // Free members send the touch to state 70, and state 70 returns the cursor to
                    // m_nOnlineSel, which holds the mapped selection and not the touched index.
                    m_nOnlineSel = ONMENU_TOUCH_INDEX_OFFSET[m_nCursor];
                    Main._pmain.PlaySound(11);
                    m_nState = 70;
                    return;
                } else {
                    // Bounds check keeps an out-of-range touch index from throwing; in that case
                    // the previous m_nOnlineSel is used.
                    if (m_nCursor >= 0
                            && m_nCursor < ONMENU_TOUCH_INDEX_OFFSET.length) {
                        m_nOnlineSel = ONMENU_TOUCH_INDEX_OFFSET[m_nCursor];
                    }
                }

                BsSoundManager.play(Main.m_se[0], 0, false);
                m_nState++;
            } else if (BsKey.isTrg(Define.getKeyCLEAR())
                    || BsKey.isTrg(262144)) {
                // クリア or 「×」キーでモード選択メニューへ戻る.
                m_nOnlineSel = -1;
                Main._pmain.PlaySound(11);
                m_nState++;
            } else if (BsKey.isTrg(131072)) {
                SoftKey1();
            }
        }

        if (m_nState == 4) {
            if (m_nOnlineSel != -1) {
                // Waits nine frames (counter 1..9) before acting on the selection.
                m_nAniCnt++;
                if (m_nAniCnt > 8) {
                    m_nAniCnt = 0;
                    m_nState = 300;

                    // クリックの操作を停止.
                    m_nTouch_mainmenu_mask = -1;
                    m_nTouch_mainmenu = -1;
                    Main.sysDat.m_bScreenTouch = false;
                }
            } else {
                m_nState++;
            }
        }

        if (m_nState == 300) {
            // Defaults to state 5; only the first visit to each entry detours through the help
            // dialog.
            m_nState = 5;

            switch (m_nOnlineSel) {
                case 0: // lobby
                    // The flag is set before the dialog is shown, so the help appears at most once
                    // even if the dialog is cancelled.
                    if (!Main.sysDat.m_bFirstHelp[1]) {
                        str_temp = Main.sysDat.m_Context
                                .getString(R.string.firsthelp_lobby);
                        m_nState = 301;
                        Main.sysDat.m_bFirstHelp[1] = true;
                    }
                    break;

                case 1: // title match
                    if (!Main.sysDat.m_bFirstHelp[2]) {
                        str_temp = Main.sysDat.m_Context
                                .getString(R.string.firsthelp_titlematch);
                        m_nState = 301;
                        Main.sysDat.m_bFirstHelp[2] = true;
                    }
                    break;

                case 2: // free match
                    if (!Main.sysDat.m_bFirstHelp[3]) {
                        str_temp = Main.sysDat.m_Context
                                .getString(R.string.firsthelp_freematch);
                        m_nState = 301;
                        Main.sysDat.m_bFirstHelp[3] = true;
                    }
                    break;

                case 3: // player list
                    if (!Main.sysDat.m_bFirstHelp[4]) {
                        str_temp = Main.sysDat.m_Context
                                .getString(R.string.firsthelp_playerlist);
                        m_nState = 301;
                        Main.sysDat.m_bFirstHelp[4] = true;
                    }
                    break;
            }
        }

        // 初回ヘルプダイアログ
        if (m_nState == 301) {
            // str_temp is a local variable and only holds the help text within this same call,
            // which works because 300 moves into 301 in one frame.
            Main._pmain.m_Dialog.setItemCaption(1, "初回ヘルプ");
            Main._pmain.m_Dialog.setItemCaption(2, str_temp);
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main._pmain.m_bKeyDown = false;
            m_nState++;
        }

        // 初回ヘルプダイアログが閉じるのを待つ
        if (m_nState == 302) {
            if (Main._pmain.m_Dialog.getStdButtonIndex() == -1
                    || Main._pmain.m_Dialog.IsCanceled()) {
                m_nState = 5;
            }
        }

        // Menu
        if (m_nState == 5) {
            // Modes 1 and 3 slide the menu out toward a selection or toward the exit.
            if (m_nOnlineSel != -1) {
                if (MoveMenu(m_nOnMenu, 3, 1)) m_nState++;
            } else {
                if (MoveMenu(m_nOnMenu, 3, 3)) m_nState++;
            }
        }
        if (m_nState == 6) {
            if (m_nOnlineSel != -1) {
                m_nState++;
            } else {
                if (MoveTop(79, 4)) m_nState++;
            }
        }

        if (m_nState == 7) {
            m_nOnlineCursor = m_nCursor;
            m_nCursor = 0;

            // Selection 1 falls through to the final else branch: it fades out and goes back to
            // scene task 1, the same as backing out.
            if (m_nOnlineSel == 2) {
                Main.sysDat.m_bOnline = true;
                m_nSceneTask = 25;
                Main.sysDat.m_strTranId =
                        Main.convertToMD5(String.valueOf(System.currentTimeMillis()));

                LogUtil.debug("", "callin MD5 tranzaction for GP proc"
                        + Main.sysDat.m_strTranId);

                Main.sysDat.changeGameModeType(4);
                m_bMenuBack = 1;
            } else if (m_nOnlineSel == 0) {
                LogUtil.debug("", "ONMENU_ROOM selected.");
                Main.sysDat.m_bOnline = true;
                Main.sysDat.changeGameModeType(5);
                // The lobby stays inside this task and runs the connection states starting at 20.
                m_nState = 20;
                m_bMenuBack = 1;
            } else if (m_nOnlineSel == 3) {
                Main.sysDat.m_bOnline = true;
                ResetFriendListConnection();
                m_nSceneTask = 11;
                m_bMenuBack = 1;
            } else if (m_nOnlineSel == 4) {
                m_nSceneTask = 24;
                m_bMenuBack = 1;
            } else if (Set_Fade(0, 5.0F)) {
                m_nOnlineSel = 0;
                m_nOnlineCursor = 0;
                m_nSceneTask = 1;
                m_bMenuBack = 0;
            }
        }

        if (m_nState == 20) {
            if (Set_Fade(1, 5.0F)) {
                // ロビー接続シーンでの BGM 再生
                Main._pmain.playBGM(0);

                Main.m_nPlayerNowIndex = 0;
                m_nCursor = 0;
                m_nState = 200;
            }
            LogUtil.warning("m_nState = 20 out", "***********************");
        }

        if (m_nState == 200) {
            LogUtil.warning("m_nState = 200 in", "***********************");
            m_nOldState = 20;
            m_nState = 21;
            m_nCursor = 0;

            LogUtil.warning("m_nState = 200 out", "***********************");
        }

        if (m_nState == 21) {
            LogUtil.warning("m_nState = 21 in", "***********************");
            m_bSuspend = false;
            // The counter is configured by set(0, 60) and then its value is reset by Set(0); these
            // are two different methods.
            m_nRoomWaitCnt.set(0, 60);
            m_nRoomWaitCnt.Set(0);
            m_nState = 40;
            LogUtil.warning("m_nState = 21 out", "***********************");
        }

        int res = 0;
        if (m_nState == 40) {
            // 1 continues to the ranking fetch, -1 goes to the generic error path (25) and -2 to
            // disconnect (23); 0 keeps waiting.
            res = CheckNameOpend();
            if (res == 1) {
                m_nState = 50;
            } else if (res == -1) {
                m_nState = 25;
            } else if (res == -2) {
                m_nState = 23;
            }
        }

        if (m_nState == 50) {
            LogUtil.warning("m_nState = 50 in", "***********************");
            m_nState++;
            LogUtil.warning("m_nState = 50 out", "***********************");
        }

        if (m_nState == 51) {
            String url;

            final String uid = BsTableGamesAuth3.get().getUID();
            // The trailing '&' lets GetConnectResult append further parameters.
            url = "?uid=" + uid + "&";

            res = GetConnectResult(Url.OnlineRanking.Get() + url, 1);
            if (res == 1) {
                LogUtil.debug("",
                        "TaskMenu.h Menu_OnlineRoom getOnlineRanking finished.");
                m_nState++;
            } else if (res == 3 || res == 2) {
                m_nState = 25;
            } else if (res == 4) {
                m_nState = 23;
            }
        }

        if (m_nState == 52) {
            res = GetVslist();

            if (res == 1) {
                m_nState = 22;
                LogUtil.debug("",
                        "TaskMenu.h Menu_OnlineRoom getVsList finished.");
            } else if (res == 3 || res == 2) {
                m_nState = 25;
            } else if (res == 4) {
                m_nState = 23;
            }
        }

        if (m_nState == 22) {
            // ここでMMO部屋に移行
            ConnectMmo(false);

            // 休眠処理
            if (m_bSuspend) {
                if (Set_Fade(1, 5.0F)) {
                    m_bSuspend = false;
                    Main.mmoData.SetMmoState(0);
                    m_nState = 25;
                }
                return;
            }

            // MMO state 9 means connected, 10 disconnect, 11 error and 14 full rooms; each
            // non-connected result is reset to 0 so a later attempt starts clean.
            if (Main.mmoData.GetMmoState() == 9) {
                /* ワールドに接続完了 */
                m_nRoomWaitCnt.Set(0);

                m_nRoomCursor = 0;
                m_nRoomPage = 0;
                /* プレイヤー自身の対局ID、対局ターンを初期化 */
                Main.sysDat.m_PlayerData[0].nTableId = 0;
                Main.sysDat.m_PlayerData[0].nTableTurn = 0;
                m_bUpdated = false;
                m_nUpTableCursor = 0;
                m_bStopCall = false;
                m_nState = 400;
                m_nAvtDlState = 0;
                // Removes any leftover node data before the avatar download and table update
                // start.
                Main.mmoData.DeleteNode();
                LogUtil.debug("",
                        "TaskMenu.h TaskMenu_Online() m_nState == 22 MMO_WORLD_CONNECTED.");
            } else if (Main.mmoData.GetMmoState() == 10) {
                Main.mmoData.SetMmoState(0);
                m_nCursor = 0;
                m_nState = 23;
            } else if (Main.mmoData.GetMmoState() == 11) {
                Main.mmoData.SetMmoState(0);
                m_nCursor = 0;
                m_nState = 25;
            } else if (Main.mmoData.GetMmoState() == 14) {
                Main.mmoData.SetMmoState(0);
                m_nCursor = 0;
                m_nState = 28;
            }
        }

        if (m_nState == 400) {
            // アバター画像のダウンロード
            res = Avatar_Dl();
            // 6 means avatars are done and goes on to table data; 7, 2 and 3 abort. In every case
            // the pending HTTP request is cancelled first.
            if (res == 6) {
                // ネット接続をキャンセル
                BsHttp.get().cancel();

                m_nState = 30;
                LogUtil.debug("",
                        "TaskMenu TaskMenu_Online() m_nState == 400 goto 30 m_nUpTableCursor="
                                + m_nUpTableCursor);
            } else if (res == 7) {
                // ネット接続をキャンセル
                BsHttp.get().cancel();
                m_nState = 25;
            } else if (res == 2 || res == 3) {
                // ネット接続をキャンセル
                BsHttp.get().cancel();
                m_nState = 25;
            }
        }

        if (m_nState == 30) {
            // ネットワークの処理を行う
            Main.mmoData.Update();

            // 対局情報を取得
            res = UpdateTableData();
            if (res == 1) {
                LogUtil.debug("",
                        "TaskMenu TaskMenu_Online() m_nState == 30 RESP_OK m_nUpTableCursor="
                                + m_nUpTableCursor);
                m_nState++;
            } else if (res == 2) {
                LogUtil.debug("",
                        "TaskMenu TaskMenu_Online() m_nState == 30 RESP_ERR m_nUpTableCursor="
                                + m_nUpTableCursor);
                // Logs out of the world before showing an error, so no session is left open.
                Main.mmoData.RequestWorldLogout();
                m_nState = 25;
            } else if (res == 5) {
                LogUtil.warning("ret == Define.RESP_WIFI in",
                        "***********************");
                Main.mmoData.RequestWorldLogout();
                m_nState = 29;
            }
            // Set on every frame spent in state 30.
            bDrawExtSoft2 = true;
        }

        if (m_nState == 31) {
            if (Set_Fade(0, 5.0F)) {
                LogUtil.debug("",
                        "TaskMenu.h TaskMenu_Online() m_nState == 31 move to online battle watching room.");
                m_nSceneTask = 9;
                ReleaseBg();
            }
        }

        if (m_nState == 23) {
            if (Set_Fade(1, 5.0F)) {
                Main.mmoData.RequestDisconnect();
                m_nState++;
            }
        }

        if (m_nState == 24) {
            m_nCursor = 0;
            m_bMenuBack = 1;
            m_nState = 0;
        }

        if (m_nState == 100) {
            if (Main._pmain.m_Dialog.getStdButtonIndex() == -1
                    || Main._pmain.m_Dialog.IsCanceled()) {
                m_nCursor = 0;
                m_bMenuBack = 1;
                m_nState = 0;
            }
        }

        // States 25 → 26 → 101: fade out, show error AE027 and wait.
        if (m_nState == 25) {
            LogUtil.warning("m_nState = 25 in", "***********************");
            if (Set_Fade(1, 5.0F)) {
                m_nState++;
            }
            LogUtil.warning("m_nState = 25 out", "***********************");
        }

        // 通信エラーダイアログ
        if (m_nState == 26) {
            Main.errorCode = "AE027";
            Main._pmain.m_Dialog.setItemCaption(2,
                    "通信エラーです。\n制限設定/電波状況などを確認してください。\n" + Main.errorCode);
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main._pmain.m_bKeyDown = false;
            m_nState = 101;
        }

        if (m_nState == 27) {
            if (GetWindowCursor(0)) m_nState = 0;
        }

        // 満室メッセージ
        if (m_nState == 28) {
            Main._pmain.m_Dialog
                    .setItemCaption(
                            2,
                            "全ての待合室が満室です。\n時間を置いてから接続してください。");
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main._pmain.m_bKeyDown = false;
            m_nState = 101;
        }

        if (m_nState == 29) {
            Main._pmain.m_Dialog.setItemCaption(2, Define
                    .getTEXT_ID_CONERR_WIFI());
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main._pmain.m_bKeyDown = false;
            m_nState = 101;
        }

        if (m_nState == 70) {
            // m_nWinState below 3 means the window is still open and taking input; 3 means it is
            // closing.
            if (m_nWinState < 3) {
                GetWindowCursor(0);
            }
            if (m_nWinState == 3) {
                // クローズ
                if (m_pWindow.CloseWindow()) {
                    m_nWinState = 0;
                    m_nCursor = m_nOnlineSel;
                    m_nState = 3;
                }
            }
        }

        if (m_nState == 90) {
            if (GetWindowCursor(0)) {
                m_nCursor = 0;
                m_bMenuBack = 1;
                m_nState = 0;
            }
        }

        if (m_nState == 95) {
            if (GetWindowCursor(0)) {
                m_nCursor = 0;
                m_bMenuBack = 1;
                m_nState = 0;
            }
        }

        if (m_nState == 101) {
            // Closing the dialog with OK only returns when restart_flag is 1; otherwise the dialog
            // state is left as it is and this branch is checked again each frame.
            if (Main._pmain.m_Dialog.getStdButtonIndex() != -1
                    && !Main._pmain.m_Dialog.IsCanceled()) {
                if (Main.getApp().restart_flag == 1) {
                    m_nCursor = 0;
                    m_bMenuBack = 1;
                    m_nState = 0;
                }
            } else {
                m_nCursor = 0;
                m_bMenuBack = 1;
                m_nState = 0;
            }
        }

        // 無料会員向けの利用不可ダイアログ
        if (m_nState == 2000) {
            Main._pmain.m_Dialog.setItemCaption(2,
                    "無料会員のため、この機能はご利用になれません。");
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            m_nState = 2001;
        }

        if (m_nState == 2001) {
            if (Main._pmain.m_Dialog.getStdButtonIndex() == -1
                    || Main._pmain.m_Dialog.IsCanceled()) {
                m_nCursor = 0;
                m_bMenuBack = 1;
                m_nState = 0;
            }
        }
    }

    /***************************************************************************************
     * Trial authorization methods
     ***************************************************************************************/
    void trialAuthInit() {
        trial_auth_check_flag = 1;
        trial_auth_ret = 0;
        trial_auth_state = 90;
        trial_auth_substate = 0;
        m_nWinSel = 0;

    }

    /***************************************************************************************
     * @return 0:処理中、1、2、-1:中断
     ***************************************************************************************/
    int trialAuthProc() {
        if (trial_auth_state == 90) {
            if (m_pWindow.CloseWindow()) {
                // A positive result shows a message, or returns 1 at once when there is no
                // message; a negative result goes to the notice at 91; 0 retries on the next
                // frame.
                trial_auth_ret = checkTrialRest();
                if (trial_auth_ret != 0) {
                    if (trial_auth_ret > 0) {
                        if (trial_msg == null) {
                            return 1;
                        }
                        trial_auth_state = 100;
                        trial_auth_substate = 0;
                    } else {
                        trial_auth_state = 91;
                        trial_auth_substate = 0;
                    }
                }
            }
        }

        if (trial_auth_state == 91) {
            if (GetWindowCursor(0)) {
                return -1;
            }
        }
        if (trial_auth_state == 100) {
            if (GetWindowCursor(1)) {
                // Window choice 0 goes to the remaining-count screen (104), 1 goes to the
                // confirmation (101), and anything else aborts.
                if (m_nWinSel == 0) {
                    trial_auth_state = 104;
                    trial_auth_substate = 0;
                } else if (m_nWinSel == 1) {
                    trial_auth_state++;
                    trial_auth_substate = 0;
                } else {
                    return -1;
                }
                m_nCursor = 0;
            }
        }

        if (trial_auth_state == 101) {
            if (m_pWindow.CloseWindow()) {
                trial_auth_state++;
                trial_auth_substate = 0;
            }
        }
        if (trial_auth_state == 102) {
            if (GetWindowCursor(1)) {
                if (m_nWinSel == 0) {
                    return 2;
                }
                return -1;
            }
        }
        if (trial_auth_state == 104) {
            // With trials left, only choice 0 together with a positive count proceeds; with none
            // left, choice 0 leads into the confirmation flow at 101.
            if (trial_rest != 0) {
                if (GetWindowCursor(0)) {
                    if (m_nWinSel == 0 && trial_rest > 0) {
                        return 1;
                    }
                    return -1;
                }
            } else {
                if (GetWindowCursor(1)) {
                    if (m_nWinSel != 0) {
                        return -1;
                    }
                    trial_auth_state = 101;
                    trial_auth_substate = 0;
                }
            }
        }
        return 0;
    }

	// ========================================================================================
	// ---- from TaskMenu.9.java (lines 15-763 of 763) ----
	// ========================================================================================

	static public final int AVATAR_DL_CANCEL = 2;
	static public final int AVATAR_DL_TIMEOUT = 3;
	static public final int AVATAR_DL_COMPLETE = 6;
	static public final int AVATAR_DL_ERROR_AVT = 7;

	void trialAuthDraw() {
		if (trial_auth_state == 91) {
			m_pWindow.Draw();
			if (m_pWindow.GetStatus() == 5)
			{
				Draw_WindowString(572, 3);
			}
		}
		int x = Main.sysDat.SCREEN_CENTER_X;
		int y = Main.sysDat.SCREEN_CENTER_Y - 60;
		int i, y2;

		if (trial_auth_state == 100)
		{
			this.m_pWindow.Draw();
			if (this.m_pWindow.GetStatus() == 5)
			{
				y2 = y + 12;
				for (i = 0; i < 3; y2 += 16, i++)
					;
				y2 += 20;
				Main._pmain.drawImage(Main.image[55], Main.sysDat.SCREEN_CENTER_X, y2 + 20 * this.m_nCursor, 4, 0);

				Draw_Str(0, x, y2, 4, 827);
				y2 += 20;
				Draw_Str(1, x, y2, 4, 828);
				y2 += 20;
			}
		}
		if ((trial_auth_state == 101) || (trial_auth_state == 103))
		{
			this.m_pWindow.Draw();
		}
		if (trial_auth_state == 102) {
			this.m_pWindow.Draw();
			if (this.m_pWindow.GetStatus() == 5) {
				Draw_WindowString(577, 2, true, 119, 2);
			}
		}
		if (((trial_auth_state == 90) || (trial_auth_state == 103))
				&& (this.trial_auth_substate == 1))
		{
			x += 120 + 20;

			y = Main.sysDat.SCREEN_CENTER_Y + 400 - 30;

			Draw_Connecting(x, y);
		}
		if (trial_auth_state == 104) {
			this.m_pWindow.Draw();
			if (this.m_pWindow.GetStatus() == 5)
			{
				y2 = y + 12;
				if (this.trial_rest > 0) {
					y2 = Main.sysDat.SCREEN_CENTER_Y - 20;
				}
				if (this.trial_msg == null) {
					Draw_WindowString(572, 3);
				}
				if (this.trial_rest == 0) {
					y2 += 40;
					Main._pmain.drawImage(Main.image[55], Main.sysDat.SCREEN_CENTER_X, y2 + 20 * this.m_nCursor, 4, 0);

					Draw_Str(0, x, y2, 4, 828);
					y2 += 20;
					Draw_Str(1, x, y2, 4, 829);
					y2 += 20;
				}
			}
		}
	}

	int checkTrialRest()
	{
		if (this.trial_auth_substate == 0)
		{
			int _dbg_mode = 0;

			String[] ss = {
					(Main.sysDat.m_AuthFlag) + "", 
					_dbg_mode + "" 
			};
			String url;
			url = Main._pmain.sprintf( "http://host.example/info_v200.php?uid=NULLGWDOCOMO&playflag=%d&debug%d", ss);
			BsHttp.get().setTimeOut(30);
			BsHttp.get().connect(url);

			this.m_ConCnt = 0;
			this.trial_auth_substate += 1;
		}
		int ans;
		if (this.trial_auth_substate == 1) {
			this.m_ConCnt += 1;
			if (this.m_ConCnt > 20)
				this.m_ConCnt = 0;
			int status = BsHttp.get().getState();
			if (status == 1) {
				String sData = BsHttp.get().getString();
				// response: result,message,uid
				String[] str = Main.split(sData, ',');

				if ((str.length >= 3) && (str[2].length() > 0)) {
					Main._pmain.MyUID = str[2];
				} else {
					Main._pmain.MyUID = "0";
				}
				ans = Main.parseInt(str[0]);
				switch (ans) {
				case 1:
					this.trial_rest = 2;
					this.trial_msg = null;
					break;
				case 2:
					this.trial_rest = 0;
					this.trial_msg = str[1];
					break;
				case 3:
					this.trial_rest = 1;
					this.trial_msg = str[1];
					break;
				default:
					this.trial_rest = -1;
					this.trial_msg = str[1];

					BsHttp.get().cancel();
					return -1;
				}
				BsHttp.get().cancel();
				return 1;
			}
			if ((status == 2) || (status == 4)) {
				this.trial_rest = -1;
				this.trial_msg = null;
				BsHttp.get().cancel();
				return -1;
			}
		}
		return 0;
	}

	void OnlineMenu_Free()
	{
		OnlineBattle();
	}

	int Avatar_Dl() {
		int ret = 0;

		String wstr = "";
		JSONObject pjsn = new JSONObject();

		if (this.m_nAvtDlState == 0) {
			BsHttp.get().cancel();

			if (Main.sysDat.m_bDownloadAvatar)
			{
				// AVTDL SKIP
				return AVATAR_DL_COMPLETE;
			}

			try
			{
				if ((Main.sysDat.m_bFreeMember) || (BsTableGamesAuth3.get().getCarrierID() == 23))
				{
					pjsn.put("imsi", BsTableGamesAuth3.get().getCarrierID());
				}
				else
				{
					pjsn.put("imsi", Main.getApp().getSubscriberID());
				}

				pjsn.put("imei", "");
				pjsn.put("uid", BsTableGamesAuth3.get().getUID());

				LogUtil.debug("",
					"uid = " + BsTableGamesAuth3.get().getUID());

				wstr = URLEncoder.encode(pjsn.toString());
				wstr = "json=" + wstr;
			}
			catch (Exception ex)
			{
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				ex.printStackTrace(pw);
				pw.flush();
				String str = sw.toString();
				LogUtil.debug("", str);

				LogUtil.debug("", "AVT DL SENDDATA ERROR : " + ex);
			}

			LogUtil.debug("", "AVTDL URL = " +
				Url.AvatarDl.Get());

			BsHttp.get().connect(Url.AvatarDl.Get(), wstr);
			this.m_nAvtDlState = 1;
		}

		if (this.m_nAvtDlState == 1)
		{
			switch (BsHttp.get().getState()) {
			case 1:
				LogUtil.debug("", "AVT DL CONN OK");

				// layout: [profile size][profile][avatar size][avatar]
				byte[] buf = BsHttp.get().getData();

				if ((buf == null) || (buf.length < 8)) {
					LogUtil.debug("", "AVT DATA ERROR");
					ret = AVATAR_DL_ERROR_AVT;
					this.m_nAvtDlState = 0;
					break;
				}

				int prof_size = BsFile.byteToInt(buf, 0);

				LogUtil.debug("",
					"PROF_SIZE = " + prof_size);

				if ((prof_size < 0) || (prof_size > buf.length - 8)) {
					LogUtil.debug("", "AVT_PROF ERROR");
					ret = AVATAR_DL_ERROR_AVT;
					this.m_nAvtDlState = 0;
					break;
				}

				int avt_size = BsFile.byteToInt(buf, prof_size + 4);

				LogUtil.debug("",
					"AVT_SIZE = " + avt_size);

				if ((avt_size < 0) || (avt_size > buf.length - 8 - prof_size)) {
					LogUtil.debug("", "AVT DATA ERROR");
					ret = AVATAR_DL_ERROR_AVT;
					this.m_nAvtDlState = 0;
					break;
				}

				String prof_str = new String(buf, 4, prof_size);
				LogUtil.debug("",
					"ENCODE AVT_PROF = " + prof_str);

				try
				{
					prof_str = URLDecoder.decode(prof_str);

					LogUtil.debug("",
						"DECODE AVT_PROF = " + prof_str);
				}
				catch (Exception ex3)
				{
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					ex3.printStackTrace(pw);
					pw.flush();
					String str = sw.toString();
					LogUtil.debug("", str);
				}
				try
				{
					byte[] prof_dat = new byte[256];
					System.arraycopy(prof_str.getBytes(), 0, prof_dat, 0, prof_str.getBytes().length);
					BsFile.deleteFile(Main.sysDat.m_Context, "myprof.dat");

					if (BsFile.write(Main.sysDat.m_Context, "myprof.dat", prof_dat, 256))
					{
						LogUtil.debug("", "AVT_PROF FILE SAVE SUCCESS");
					}
				}
				catch (Exception ex2)
				{
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					ex2.printStackTrace(pw);
					pw.flush();
					String str = sw.toString();
					LogUtil.debug("",
						str);

					LogUtil.debug("", "AVT_PROF ERROR");
				}

				try
				{
					byte[] avt_dat = new byte[avt_size];
					System.arraycopy(buf, prof_size + 8, avt_dat, 0, avt_size);

					BsFile.deleteFile(Main.sysDat.m_Context, "myavatar.dat");

					if (BsFile.write(Main.sysDat.m_Context, "myavatar.dat", avt_dat, avt_size))
					{
						LogUtil.debug("", "AVT DATA GET SUCCESS");

						ret = AVATAR_DL_COMPLETE;
						Main.sysDat.m_bDownloadAvatar = true;
					}
					else
					{
						LogUtil.debug("", "AVT DATA FILESAVE ERROR");

						ret = AVATAR_DL_COMPLETE;
					}
				}
				catch (Exception ex1)
				{
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					ex1.printStackTrace(pw);
					pw.flush();
					String str = sw.toString();
					LogUtil.debug("",
						str);

					LogUtil.debug("", "AVT DATA ERROR");

					ret = AVATAR_DL_ERROR_AVT;
				}
				this.m_nAvtDlState = 0;
				break;
			case 2:
				LogUtil.debug("", "AVT DL NG");
				ret = AVATAR_DL_CANCEL;
				this.m_nAvtDlState = 0;
				break;
			case 4:
				LogUtil.debug("", "AVT DL TIMEOUT");
				LogUtil.debug("",
					"ERROR RESPONSE CODE = " + BsHttp.get().getResponseCode());

				ret = AVATAR_DL_TIMEOUT;
				this.m_nAvtDlState = 0;
			default:
				break;
			}
		}

		return ret;
	}

	int Avatar_DlOther() {
		String wstr = "";
		JSONObject pjsn = new JSONObject();
		int ret = 0;
		if (this.m_nAvtDlState == 0) {
			BsHttp.get().cancel();

			byte[] uid1 = new byte[64];
			String str_eUID = new String();
			int len = 0;

			for (int q = 0; q < 64; q++) {
				if (Main.sysDat.m_PlayerData[1].n_EZID[q] != 0) {
					uid1[q] = Main.sysDat.m_PlayerData[1].n_EZID[q];
					len++;
				}
			}

			LogUtil.warning("Avatar_DlOther() e_UID = ", new String(uid1, 0, len));

			str_eUID = new String(uid1, 4, len - 4);

			try {
				pjsn.put("imsi", str_eUID);

				pjsn.put("imei", str_eUID);
				pjsn.put("uid", str_eUID);

				LogUtil.debug("",
					"uid = " + str_eUID);

				wstr = URLEncoder.encode(pjsn.toString());
				wstr = "json=" + wstr;
			}
			catch (Exception ex) {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				ex.printStackTrace(pw);
				pw.flush();
				String str = sw.toString();
				LogUtil.debug("",
					str);

				LogUtil.debug("", "OTHER AVT DL SENDDATA ERROR : " + ex);
			}

			LogUtil.debug("", "AVTDL URL = " +
				Url.AvatarDl.Get());

			BsHttp.get().connect(Url.AvatarDl.Get(), wstr);
			this.m_nAvtDlState = 1;
		}

		if (this.m_nAvtDlState == 1) {
			switch (BsHttp.get().getState()) {
			case 1:
				LogUtil.debug("", "AVT DL CONN OK");
				Main.dlavt_buf = new byte[BsHttp.get().getLength()];

				LogUtil.warning("Other avatar size = ", Integer.toString(Main.dlavt_buf.length));

				Main.dlavt_buf = BsHttp.get().getData();
				this.m_nAvtDlState = 0;
				ret = AVATAR_DL_COMPLETE;
				break;
			case 2:
				LogUtil.debug("", "AVT DL NG");
				ret = AVATAR_DL_CANCEL;
				this.m_nAvtDlState = 0;
				break;
			case 4:
				LogUtil.debug("", "AVT DL TIMEOUT");
				LogUtil.debug("", "ERROR RESPONSE CODE = " + BsHttp.get().getResponseCode());

				ret = AVATAR_DL_TIMEOUT;
				this.m_nAvtDlState = 0;
			default:
				break;
			}
		}

		return ret;
	}

	///////////////////////////////////////////////////////////////
	/* ConnectMmo                                                 */
	/////////////////////////////////////////////////////////////////
	void ConnectMmo(boolean canCancelOnConnecting) {
		Main.mmoData.Update();

		String encodeName = null;

		switch (Main.mmoData.GetMmoState()) {
		case 0:
			LogUtil.debug("",
				"TaskMenu ConnectMmo MMO_NONE canCancelOnConnecting=" + canCancelOnConnecting);

			Main.mmoData.RequestDisconnect();
			Main.mmoData.RequestConnecting();
			Main.mmoData.SetLoginTimeOutWithKey(7, 15);
			break;
		case 1:
			bDrawExtSoft2 = true;

			boolean timeout = Main.mmoData.GetLoginTimeOutWithKey(7);

			if ((timeout) || ((canCancelOnConnecting) && (this.m_bMMOConnectCancel))) {
				LogUtil.warning("TaskMenu.ConnectMmo MMO_CONNECTING" +
					" timeout=" + timeout +
					", canCancelOnConnecting=" + canCancelOnConnecting +
					", m_bMMOConnectCancel=" + this.m_bMMOConnectCancel,
					"********************");

				Main.mmoData.onLoginCancel(timeout);
			}
			this.m_bMMOConnectCancel = false;
			break;
		case 2:
			Main.mmoData.SetMmoState(0);
			break;
		case 3:
			bDrawExtSoft2 = true;
			if ((canCancelOnConnecting) && (this.m_bMMOConnectCancel)) {
				Main.mmoData.RequestDisconnect();
				Main.mmoData.SetMmoState(10);
			}
			this.m_bMMOConnectCancel = false;
			Main.mmoData.RequestSessionLogin();
			break;
		case 4:
			bDrawExtSoft2 = true;

			timeout = Main.mmoData.GetLoginTimeOutWithKey(7);

			if ((timeout) || ((canCancelOnConnecting) && (this.m_bMMOConnectCancel)))
			{
				LogUtil.warning("TaskMenu.ConnectMmo MMO_SESSION_CONNECTING" +
					" timeout=" + timeout +
					", canCancelOnConnecting=" + canCancelOnConnecting +
					", m_bMMOConnectCancel=" + this.m_bMMOConnectCancel,
					"********************");

				Main.mmoData.onLoginCancel(timeout);
			}
			this.m_bMMOConnectCancel = false;
			break;
		case 5:
			Main.mmoData.SetMmoState(3);
			break;
		case 6:
			bDrawExtSoft2 = true;
			if ((canCancelOnConnecting) && (this.m_bMMOConnectCancel)) {
				Main.mmoData.RequestDisconnect();
				Main.mmoData.SetMmoState(10);
			}
			this.m_bMMOConnectCancel = false;
			Main.mmoData.RequestClientWorldList();
			this.m_nLoginWorld = 0;
			Main.ZeroMemory(this.m_nIsLoginWorld);
			break;
		case 7:
			bDrawExtSoft2 = true;

			timeout = Main.mmoData.GetLoginTimeOutWithKey(9);

			if ((timeout) || ((canCancelOnConnecting) && (this.m_bMMOConnectCancel)))
			{
				Main.mmoData.onLoginCancel(timeout);
			}
			this.m_bMMOConnectCancel = false;
			break;
		case 8:
			Main.mmoData.onLoginCancel(false);
			break;
		case 9:
			LogUtil.warning("MMO_WORLD_CONNECTED", "■"+ "MyMmoData.InitParam()");

			Main.mmoData.InitParam();
			break;
		case 13:
			WORLD_INFO p;
			int n;
			if (Main.sysDat.m_Gamemode_Type == 5) {
				LogUtil.debug("",
					"ConnectMmo status=MMO_WORLD_INFO_GET" +
						" gamemodeType=Define.GAMEMODE_ON_ROOM" +
						" m_nSubState=" + this.m_nSubState);

				if (this.m_nSubState == 0)
				{
					p = Main.mmoData.GetWorldList();

					n = 0;
					for (int i = 0; i < p.world_num; i++)
					{
						if (p.world_list[i].count < 100)
						{
							this.m_nIsLoginWorld[i] = true;

							n++;
						}
					}

					if (n == 0)
					{
						Main.mmoData.RequestDisconnect();
						Main.mmoData.SetMmoState(14);
						break;
					}

					this.m_nSubState = 4;

					this.m_nLoginWorld = 1;
					break;
				}

				if (this.m_nSubState == 4) {
					Main.mmoData.playerInfo[0].init();

					Menu_SetWParam(Main.sysDat.m_Gamemode_Type);

					encodeName = BsOnlineUtil.urlEncode(Main.StringFromBytes(Main.sysDat.m_PlayerData[0].szName));

					Main.mmoData.SetMmoState(6);
					Main.mmoData.RequestWorldLogin(encodeName.getBytes(), this.m_nLoginWorld);
					Main.mmoData.SetLoginTimeOutWithKey(9);
					break;
				}

				if (this.m_nSubState == 5) {
					Main._pmain.m_Dialog.setItemCaption(2, "満室のため入室できません。" +
						"\n" + "別の待合室をご利用ください。");

					Main._pmain.m_Dialog.setItemCaption(8, "OK");
					Main._pmain.m_Dialog.doShowDialog(1);

					Main.m_bKeyDown = false;
					this.m_nSubState = 6;
					break;
				}

				if (this.m_nSubState == 6) {
					if ((Main._pmain.m_Dialog.getStdButtonIndex() == -1) || (Main._pmain.m_Dialog.IsCanceled()))
					{
						this.m_nSubState = 0;
					}

					break;
				}

				if (this.m_nSubState != 7)
				{
					break;
				}

				Main._pmain.m_Dialog.setItemCaption(2, "初心者用待合室には、\n下記のランクのみ入室できます。\n" +
					"・はじめての将棋\n・おてやわらかに\n・かなり初心者\n" + "・まだまだ初心者\n\n" + "別の待合室をご利用ください。");

				Main._pmain.m_Dialog.setItemCaption(8, "OK");
				Main._pmain.m_Dialog.doShowDialog(1);

				Main.m_bKeyDown = false;
				this.m_nSubState = 6;
			}
			else {
				LogUtil.debug("",
					"ConnectMmo status=MMO_WORLD_INFO_GET" +
						" gamemodeType is not Define.GAMEMODE_ON_ROOM" +
						" m_nSubState=" + this.m_nSubState +
						", m_nOLState=" + this.m_nOLState);

				p = Main.mmoData.GetWorldList();

				n = 0;

				Online pOl = Main.sysDat.m_Online;

				if (pOl.GetFWS()) {
					if (pOl.GetID() == 0) {
						int minCount = 0;
						if (this.m_nOLState == 0) {
							minCount = 100;

							// host picks the less crowded of the first two worlds
							for (int i = 0; i < 2; i++) {
								if (p.world_list[i].count < minCount)
								{
									minCount = p.world_list[i].count;

									n = i + 1;
								}
							}
							this.m_nOLState = 1;
						}
						if (this.m_nOLState == 1) {
							LogUtil.warning("Info", "HOST!!");
							this.m_nMatchingTimeOut += 1;
							if (pOl.SendMessage(n))
							{
								LogUtil.warning("SEND------->", "" + n);

								this.m_nMatchingTimeOut = 0;
								this.m_nOLState = 2;
							}

							if (this.m_nMatchingTimeOut >= 900) {
								LogUtil.debug("",
									"TIME_OUT");

								n = 0;

								this.m_nMatchingTimeOut = 0;
								this.m_nOLState = 2;
							}
						}
					}
					else if (this.m_nOLState == 0) {
						LogUtil.debug("",
							"CRIENT!!");

						this.m_nMatchingTimeOut += 1;
						if (this.m_nFWSLoginWorld != -1)
						{
							LogUtil.warning("RECV------->", "" + this.m_nFWSLoginWorld);

							n = this.m_nFWSLoginWorld;

							this.m_nFWSLoginWorld = -1;

							this.m_nMatchingTimeOut = 0;
							this.m_nOLState = 2;
						}

						if (this.m_nMatchingTimeOut >= 900) {
							LogUtil.debug("",
								"TIME_OUT");

							n = 0;

							this.m_nMatchingTimeOut = 0;
							this.m_nOLState = 2;
						}
					}
				}
				else if (this.m_nOLState == 0) {
					LogUtil.debug("",
						"OTHERVERSION");

					for (int i = 0; i < p.world_num; i++)
					{
						if (p.world_list[i].count < 100)
						{
							n = i + 1;
							break;
						}
					}

					this.m_nOLState = 2;
				}

				if (this.m_nOLState == 2) {
					if (n == 0) {
						Main.mmoData.RequestDisconnect();
						Main.mmoData.SetMmoState(14);
						break;
					}

					this.m_nLoginWorld = n;

					Main.mmoData.playerInfo[0].init();

					Menu_SetWParam(Main.sysDat.m_Gamemode_Type);

					encodeName = BsOnlineUtil.urlEncode(Main.StringFromBytes(Main.sysDat.m_PlayerData[0].szName));

					Main.mmoData.SetMmoState(6);
					Main.mmoData.RequestWorldLogin(encodeName.getBytes(), this.m_nLoginWorld);
					Main.mmoData.SetLoginTimeOutWithKey(9);
				}
				break;
			}

			break;
		default:
			break;
		}
	}

	// ========================================================================================
	// ---- from TaskMenu.10.java (lines 7-607 of 607) ----
	// ========================================================================================

	void SetOLParam() {
		Online pOl = Main.sysDat.m_Online;
		// Player slot 0 always holds the local player: when this side is player 1 the received
		// profiles are swapped, so slot 1 is the opponent.
		int no = pOl.GetPlayerNo();
		if (no == 0) {
			for (int i = 0; i < 2; i++) {
				Main.strcpy(Main.sysDat.m_PlayerData[i].szName, pOl.m_RecvProf[i].name);
				Main.strcpy(Main.sysDat.m_PlayerData[i].n_EZID, pOl.m_RecvProf[i].n_EZID);
				Main.sysDat.m_PlayerData[i].nClass = pOl.m_RecvProf[i].cinfo.n_Class;
				Main.sysDat.m_PlayerData[i].nScore = pOl.m_RecvProf[i].cinfo.n_Score;
				Main.sysDat.m_PlayerData[i].nCarrier = pOl.m_RecvProf[i].cinfo.n_Carrier;				
				if(Main.sysDat.m_PlayerData[i].nCarrier == 2){
				}
			}
		} else {
			for (int i = 0; i < 2; i++) {
				Main.strcpy(Main.sysDat.m_PlayerData[i].szName, pOl.m_RecvProf[1 - i].name);
				Main.strcpy(Main.sysDat.m_PlayerData[i].n_EZID, pOl.m_RecvProf[1 - i].n_EZID);
				Main.sysDat.m_PlayerData[i].nClass = pOl.m_RecvProf[1 - i].cinfo.n_Class;
				Main.sysDat.m_PlayerData[i].nScore = pOl.m_RecvProf[1 - i].cinfo.n_Score;
				Main.sysDat.m_PlayerData[i].nCarrier = pOl.m_RecvProf[1 - i].cinfo.n_Carrier;
				if(Main.sysDat.m_PlayerData[i].nCarrier == 2){
				}
			}
		}
		byte uid[] = new byte[64];
		String strUID = new String();
		int uidLength = 0;
		// Only nonzero bytes are copied and counted, but each keeps its index q, so uidLength
		// counts nonzero bytes rather than marking where the ID ends.
		for (int q = 0; q < 64; q++) {
			if (Main.sysDat.m_PlayerData[1].n_EZID[q] != 0) {
				uid[q] = Main.sysDat.m_PlayerData[1].n_EZID[q];
				uidLength++;
			}
		}
		if (uidLength > 4){
			if (Main.sysDat.m_PlayerData[1].nCarrier == 2){
				// For carrier 2 exactly 14 bytes after the first four are taken, whatever
				// uidLength counted; other carriers take everything after the first four.
				strUID = new String(uid, 4, 14);
			} else {
				// Example: uidLength 20 gives a 16-byte string starting at offset 4.
				strUID = new String(uid, 4, uidLength-4);
			}
		} else LogUtil.debug("", "SetOLParam uidLength is not set error!!!!");
		LogUtil.warning("SetOLParam()", "strUID:" + strUID);
		
		// Only game mode 4 records the opponent UID and pid in the first VS slot; other modes keep
		// just the player data filled above.
		if (Main.sysDat.m_Gamemode_Type == 4) {
			Main.ZeroMemory(Main.sysDat.m_VsData[0].eUid);
			Main.strcpy(Main.sysDat.m_VsData[0].eUid, strUID);
			Main.sysDat.m_VsData[0].nPid = pOl.getPid();
		}
	}
	
	void SetFreeRule() {
		Online pOl = Main.sysDat.m_Online;

		if (Main.sysDat.m_Gamemode_Type == 4) {

			Main.sysDat.m_TempOption.ZeroMemory();

			Main.sysDat.m_TempOption.player = pOl.GetPlayerNo();

			Main.sysDat.m_TempOption.limit_time = pOl.getRuleLimitTime(0);
			Main.sysDat.m_TempOption.byou = pOl.getRuleByou(0);
			// Base byou is read only when byou is 0, so at most one of the two is nonzero in the
			// temp option.
			if (Main.sysDat.m_TempOption.byou == 0) {
				Main.sysDat.m_TempOption.baseByou = pOl.getRuleBaseByou(0);
			} else {
				Main.sysDat.m_TempOption.baseByou = 0;
			}

		}

		Main.ZeroMemory(Main.sysDat.m_nRoomTableParam);
		Main.sysDat.m_nRoomTableParam[0] = 0;
		Main.sysDat.m_nRoomTableParam[1] = 0;
		Main.sysDat.m_nRoomTableParam[2] = 0;
		Main.sysDat.m_nRoomTableParam[3] = 0;

		// Map the limit in minutes to an index: 1 min -> 6, 5/10/.../35 min -> 0..6
		int timeIndex = Main.sysDat.m_TempOption.limit_time / 60;
		// A 60-second limit maps to index 6, the same index as 35 minutes, so index 6 does not
		// identify a single time.
		if(timeIndex == 1) {
			timeIndex = 6;
		} else {
			for(int i=0;i<7;i++) {
				if(timeIndex == ((i*5)+5)) {
					timeIndex = i;
				}
			}
		}
		// Minutes that match no table entry stay unchanged and, if 7 or more, fall back to index
		// 0; values 2 to 4 pass through as they are.
		if(timeIndex >= 7)timeIndex=0;
		Main.sysDat.m_nRoomTableParam[4] = timeIndex;

		// Index 5 is a flag: 1 when base byou is set, otherwise 0.
		if(Main.sysDat.m_TempOption.baseByou > 0) {
			Main.sysDat.m_nRoomTableParam[5] = 1;
		} else {
			Main.sysDat.m_nRoomTableParam[5] = 0;
		}
	}
	
	void Menu_SetWParam() {
		Menu_SetWParam(0);
	}
	
	/**
	 * Only menus 4 and 5 move the player; any other value does nothing.
	 */
	void Menu_SetWParam(int menu) {
		if(menu == 4) {
			Main.mmoData.playerInfo[0].SetPlayerPos(0, 0, 0, 0);
		}
		else if(menu == 5) {
			Main.mmoData.playerInfo[0].SetPlayerPos(1, 0, 0, 0);
		}
	}

	/**
	 * Called once per frame. Returns 0 while still working, 1 when matched, 4 on failure, 5 when
	 * the user chooses a CPU game while waiting, and otherwise the sub-state saved in state 100 (2
	 * for timeout, 3 for cancel).
	 */
	int Lifegame_Matching() {
		Online pOl = Main.sysDat.m_Online;
		int i;
		int n;
		
		// The static cache logs each state change once, across all instances.
		if(cacheLifegameState != m_nLifegameState){
			cacheLifegameState = m_nLifegameState;
			LogUtil.warning("Lifegame_Matching() m_nLifegameState = "+m_nLifegameState,"**********************************");
		}
		
		if (m_nLifegameState == 0) {

			m_nLifegameSubState = 0;
			LogUtil.warning("Lifegame_Matching() m_nLifegameState = 0","**********************************");

			for (i = 0; i < 2; i++) {
				Main.ZeroMemory(pOl.m_RecvProf[i].name);
				Main.ZeroMemory(pOl.m_RecvProf[i].n_EZID);
				pOl.m_RecvProf[i].cinfo.ZeroMemory();
			}
			Main.strcpy(pOl.m_MyProf.name, Main.sysDat.m_PlayerData[0].szName);

			m_nLifegameState++;

		}
		if (m_nLifegameState == 1) {
			String SubscriberID = BsTableGamesAuth3.get().getUID();

			m_nLoginWorld = 1;
			// The world number is sent as text joined with "+20000".
			String temp = m_nLoginWorld+"+20000";

			pOl.m_MyProf.cinfo.n_Class = Main.sysDat.m_PlayerData[0].nClass;
			pOl.m_MyProf.cinfo.n_Score = Main.sysDat.m_PlayerData[0].nScore;
			LogUtil.warning("SetupMatching before nScore = ",Integer.toString(Main.sysDat.m_PlayerData[0].nScore));

			pOl.m_MyProf.cinfo.n_Carrier = 20;

			byte [] param_temp = new byte[12];
			
			BsFile.intToByte(param_temp, 0, 1);
			BsFile.intToByte(param_temp, 4, 2);
			BsFile.intToByte(param_temp, 8, 3);

			String param = "";
			param += "&FRIENDONLY="+m_strFriendOnly;
			param += "&LIMITTIME="+m_strLimitTime;
			param += "&BYOU="+m_strByou;
			param += "&CONDITIONFIX="+m_strFixCondition;

			// A setup failure resets to state 0 and returns 4 before the state is advanced.
			if(!pOl.SetupMatching(pOl.m_MyProf.name,param_temp,temp.getBytes(),SubscriberID.getBytes(),param)) {
				m_pWindow.ResetWindow();
				pOl.Disconnect_Lifegame();
				m_nLifegameState = 0;
				return 4;
			} else {
				m_pWindow.ResetWindow();
			}
			m_nLifegameState++;
		}
		if (m_nLifegameState == 2) {

			n = pOl.GetMatchingStatus();

			if (n == 2) {
				m_nLifegameState = 4;
			}else if(n == -2){
				m_nWinState = 0;
				m_pWindow.ResetWindow();
				m_nLifegameState = 0;
				pOl.Disconnect_Lifegame();
				Main._pmain.m_Dialog.dismiss();
				Main._pmain.DialogDismissAll();
				m_nLifegameSubState = 0;
				return 4;
			}

			// The dialog is built once (sub-state 0 to 1) and then polled each frame until a
			// button or cancel is seen.
			if(m_nLifegameState != 4) {
				if (m_nLifegameSubState == 0) {
					Main._pmain.m_Dialog.setItemCaption(1, "確認");
					Main._pmain.m_Dialog.setItemCaption(2, "対局相手を待っている時間に、COM戦を行いますか？\n相手が現れると通信対局に切り替わります。");
					Main._pmain.m_Dialog.setItemCaption(8, "はい");
					Main._pmain.m_Dialog.setItemCaption(32, "いいえ");
					Main._pmain.m_Dialog.setCancelable(true);
					Main._pmain.m_Dialog.doShowDialog(1);
					Main.m_bKeyDown = false;
					m_nLifegameSubState = 1;
				}
				if (m_nLifegameSubState == 1) {
					if (Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
						// Play against the CPU while waiting for an opponent
						m_nLifegameState = 0;
						m_nLifegameSubState = 0;
						Main.testWaitCpuMatchingStartTime = Define.GetTimeSeconds();
						return 5;
					} else if (Main._pmain.m_Dialog.getStdButtonIndex() == -2 ||
							Main._pmain.m_Dialog.IsCanceled()) {
						// State 103 waits for the fade to finish before entering the waiting loop
						// at state 3.
						m_nLifegameState = 103;
						m_nLifegameSubState = 0;
						m_nMatchStartTime = Define.GetTimeSeconds();
					}
				}
			}

		}
		if (m_nLifegameState == 103 && Set_Fade(1, 5f)) {
			Main._pmain.playBGM(0);
			Main.m_nPlayerNowIndex = 0;
			m_nLifegameState = 3;
		}
		if (m_nLifegameState == 3) {

			n = pOl.GetMatchingStatus();
			// The wait timeout applies only when no CPU game is running while waiting: 300 seconds
			// with fixed conditions, otherwise 120. Forcing n to -1 takes the same path as a
			// server timeout.
			if(!Main.sysDat.m_bWaitCpu){
				if(Define.GetTimeSeconds() - m_nMatchStartTime >= (Main.sysDat.m_GameOption.matchingFixedCondition ? 300 : 120))n = -1;
			}
			switch (n) {
			case -1:
				
				// The state moves on only after the window has finished closing, so this case
				// repeats over several frames.
				if (m_pWindow.CloseWindow()) {
					m_nCursor = 0;
					pOl.Disconnect_Lifegame();
					m_nLifegameSubState = 2;
					m_nLifegameState = 100;
					m_nMatchStartTime = Define.GetTimeSeconds();
				}
				break;
			case -2:
				m_nLifegameState = 0;
				pOl.Disconnect_Lifegame();
				return 4;
			case 2:
				
				if (m_pWindow.CloseWindow()) {
					m_nLifegameState++;
				}
				
				break;
			default:
				m_pWindow.OpenWindow();
				
			}

			bDrawExtSoft2 = true;

			if (BsKey.isTrg(Define.getKeyNTCANCEL())) {
				pOl.Disconnect_Lifegame();
				
				m_nLifegameSubState = 3;
				m_nLifegameState = 100;
				m_nMatchStartTime = Define.GetTimeSeconds();
			}
			if (pOl.GetIntensity() == 0) {
				pOl.Disconnect_Lifegame();
				m_nLifegameState = 0;
				return 4; // 通信できない
			}
			if (Main._pmain.m_bCancelConnect) {
				Main._pmain.m_bCancelConnect = false;
				pOl.Disconnect_Lifegame();

				m_nLifegameSubState = 3;
				m_nLifegameState = 100;
				m_nMatchStartTime = Define.GetTimeSeconds();
			}
		}
		// Rules and profiles are copied before returning 1, and the state resets so the next call
		// starts over.
		if (m_nLifegameState == 4) {
			m_nWinState = 0;
			m_pWindow.ResetWindow();
			Main._pmain.m_Dialog.dismiss();
			Main._pmain.DialogDismissAll();
			m_nLifegameSubState = 0;
			m_nCursor = 0;
			SetOLParam();
			SetFreeRule();
			m_nLifegameState = 0;
			return 1;
		
		}
		if (m_nLifegameState == 100) {
			n = pOl.GetMatchingStatus();
			if(n == -5) {
				m_nLifegameState = 0;
				return m_nLifegameSubState;
			}
			if(n == -2){
				m_nLifegameState = 0;
				return m_nLifegameSubState;
			}
			
			// State 100 waits up to about 3 seconds after disconnecting for the server to confirm,
			// then returns the saved reason anyway.
			if( m_nMatchStartTime + 3 < Define.GetTimeSeconds()) {
				m_nLifegameState = 0;
				return m_nLifegameSubState;

			}

		}
		return 0;
	}


	/**
	 * Frame-driven sub-state machine. Each block checks the sub-state in turn, so several steps
	 * can run in one frame.
	 */
	void Matching() {
		Online pOl = Main.sysDat.m_Online;
		Main.mmoData.Update();

		// A network error or a change of connection type only sets the outer state; the sub-state
		// blocks below still run this frame.
		if (Main.getApp().isNetError() || Main.getApp().isChangeConnectType()) {
			m_nState = 25;
		}

		if(m_nSubState == 0) {
			LogUtil.warning("Matching() m_nSubState = 0 in","***********************");
			if(m_pWindow.CloseWindow()) {
				m_nSubState++;
			}
		}

		if(m_nSubState == 1) {
			LogUtil.warning("Matching() m_nSubState = 1 in","***********************");
			m_nFWSLoginWorld = -1;
			m_nSubState++;
		}

		if(m_nSubState == 2) {
			LogUtil.warning("Matching() m_nSubState = 2 in","***********************");
			if(m_pWindow.OpenWindow()) {
				m_nMatchStartTime = Define.GetTimeSeconds();
				m_nSubState++;
				LogUtil.warning("Matching() m_nSubState = 2 to 3","***********************");
			}
		}
		if(m_nSubState == 3) {

			int ret = Lifegame_Matching();

			if (ret == 1) {
				SetYear();
				m_nSubState++;
			}
			else if(ret == 2) {
				m_nSubState = 10;
			}
			else if(ret == 3) {
				m_nSubState = 20;
			}
			else if(ret == 4) {
				// This code is replaced by AE029 once sub-state 30 runs.
				Main.errorCode = "AE028";
				m_nSubState = 30;
			}
			else if(ret == 5) {
				m_nSubState = 50;
			}
		}

		if(m_nSubState == 4) {
			LogUtil.warning("Matching() m_nSubState = 4 in","***********************");
			ConnectMmo(true);

			// MMO state 9 means ready. States 10, 11 and 14 are reset to 0 before branching so
			// they are not handled twice.
			if(Main.mmoData.GetMmoState() == 9) {
				m_nSubState++;
				m_nAutoMatchingTimer = Define.GetTimeSeconds();
				
				Main.m_sendCheck();
				Main.m_sendOpponentsCheck();
			}

			else if(Main.mmoData.GetMmoState() == 10) {
				Main.mmoData.SetMmoState(0);
				m_nSubState = 20;
			}

			else if(Main.mmoData.GetMmoState() == 11) {
				Main.mmoData.SetMmoState(0);
				m_nSubState = 30;
			}
			
			else if(Main.mmoData.GetMmoState() == 14) {
				Main.mmoData.SetMmoState(0);
				m_nSubState = 35;
			}
		}

		// The login world is read from the first message that carries a value other than -1, and
		// only once, because it stops being negative.
		if(m_nFWSLoginWorld < 0 && m_nSubState >= 3) {
			int[] pszMessage = new int[1];
			pszMessage[0] = -1;
			if(Main.sysDat.m_Online.RecvMessage(pszMessage) && pszMessage[0] != -1) {
				m_nFWSLoginWorld = pszMessage[0];
			}
		}

		if(m_nSubState == 5) {
			if(m_pWindow.CloseWindow()){
				m_nSubState++;
			}
		}

		if(m_nSubState == 6) {
			// The scale shrinks by 0.2 per frame and returns early until it reaches 1.0; the step
			// only moves on once the scale is 1.0.
			if(Main.m_ScaleRatio > 1.0f){
				Main.m_ScaleRatio -= 0.2f;
				if(Main.m_ScaleRatio <= 1.0f){
					Main.m_ScaleRatio = 1.0f;
					Main.m_bReturnScaleByDTap = false;
					Main.m_bReturnScaleByKey = false;
				} else return;
			}

			m_nSubState++;
			Main.m_Handler.post(Main._pmain.m_RunnableMatchingReady);
		}
		
		if(m_nSubState == 7) {
			m_nAvtDlState = 0;
			m_nState = 11;
		}

		if(m_nSubState == 10) {
			if(m_pWindow.CloseWindow()) {
				pOl.Disconnect();
				m_nState = 20;
			}
		}

		if(m_nSubState == 20) {
			if(m_pWindow.CloseWindow()) {
				pOl.Disconnect();
				m_nState = 21;
			}
		}

		if(m_nSubState == 30) {
			Main.errorCode = "AE029";
			if(m_pWindow.CloseWindow()){
				pOl.Disconnect();
				m_nState = 22;
			}
		}
		
		if(m_nSubState == 35) {
			if(m_pWindow.CloseWindow()){
				m_nState = 29;
			}
		}
		
		// Sub-states 50 to 59 all belong to VsPrepare.
		if (m_nSubState >= 50 && m_nSubState < 60) {
			VsPrepare();
		}
	}

	void SetAvatar() {
	}

	boolean CreateImage_re() {
		return false;
	}

	/**
	 * Returns true only when the fade in states 3 or 4 finishes; advancing from 3 or 4 to another
	 * state is left to the caller.
	 */
	boolean VS_Display() {
		if (m_nAvtDlState == 0) {
			m_nAniCnt = 0;
			Main._pmain.PlaySound(-1);
			for (int i = 0; i < 5; i++) {
				BsSoundManager.stopBGM(Main.m_bgm[i]);
				Main.sysDat.m_bPlayBGM = false;
			}
			Main.m_nPlayerNowIndex = -1;
			
			m_nAvtDlState = 20; //次へ
		}
		else if (m_nAvtDlState == 20) {
			BsSoundManager.play(Main.m_se[9], 0, false);
			
			m_nAvtDlState = 1; //次へ
		}
		else if (m_nAvtDlState == 1) { //表示
			m_nVSDisplayEffectWait++;
			// The effect wait is capped at 22 and set back to 0 when state 1 ends.
			if (m_nVSDisplayEffectWait >= 22) {
				m_nVSDisplayEffectWait = 22;
			}
			m_nAniCnt++;
			if (m_nAniCnt > 40) { //一定時間経過したら
				m_nAniCnt = 0;
				m_nAvtDlState++; //次へ
				m_nVSDisplayEffectWait = 0;
			}
		}
		else if (m_nAvtDlState == 2) {
			m_nAniCnt++;
			if (m_nAniCnt > 20) {
				m_nAniCnt = 0;
				m_nAvtDlState++; //次へ
			}
		}
		else if (m_nAvtDlState == 3) { //フェードイン
			m_nAniCnt++;
			if (m_nAniCnt > 4) { //四回経過したら
				m_nAniCnt = 0;
				return true; //完了
			}
			// Four steps of 8, capped at 31, take alpha from 0 to 31.
			m_nAlphaCnt += 8;
			if (m_nAlphaCnt > 31) m_nAlphaCnt = 31;
		}
		else if (m_nAvtDlState == 4) { //フェードアウト
			m_nAniCnt++;
			if (m_nAniCnt > 4) { //四回経過したら
				m_nAniCnt = 0;
				return true; //完了
			}
			m_nAlphaCnt -= 8;
			if (m_nAlphaCnt < 0) m_nAlphaCnt = 0; //α0にする
		}
		
		return false; //まだ処理中
	}


	// ========================================================================================
	// ---- from TaskMenu.11.java (lines 7-516 of 516) ----
	// ========================================================================================

	void OnlineMenu_Room()
	{
		if (cachedState != m_nState) {
			LogUtil.debug("","TaskMenu.h OnlineMenu_Room maybe prevState="+cachedState+", currentState="+m_nState);
			cachedState = m_nState;
		}
		Online cOnline = Main.sysDat.m_Online;

		Main.mmoData.Update();

		UpdateRoomFont();

		// While suspended, nothing else runs; the reset to state 85 waits for the frame on which
		// Set_Fade returns true.
		if (m_bSuspend) {
			if (Set_Fade(1, 5.0F)) {
				ResetSocketWindow();
				m_nWinState = 0;
				m_bSuspend = false;
				m_nConState = 0;
				m_nState = 85;
				Main.mmoData.DeleteNode();
				Main.mmoData.SetInterrupt(0);
				Main.sysDat.m_bWaitCpu = false;
				m_nOldWarnState = 0;
			}
			return;
		}

		// m_bFlightMode is set below so this branch runs once per loss; state 5 clears it again
		// when leaving the room.
		if (Main.getApp().isNetError() && m_nState != 85 && !m_bFlightMode){
			// The line was lost: stop the socket and go to the disconnect state.
			ResetSocketWindow();
			m_nWinState = 0;
			m_bSuspend = false;
			m_nConState = 0;
			m_nState = 85;
			Main.mmoData.DeleteNode();
			Main.mmoData.SetInterrupt(0);
			Main.sysDat.m_bWaitCpu = false;
			m_nOldWarnState = 0;
			m_bFlightMode = true;
			Main._pmain.m_Dialog.dismiss();
			Main._pmain.DialogDismissAll();
			return;
		}

		// Only in scene task 9, state 20 with sub-state 30, 31 or 33 is reported to
		// Online_Interrupt as another match running.
		boolean otherMatchRunning = false;
		if(m_nSceneTask == 9){
			if(m_nState == 20
			   && (m_nSubState == 30
			       || m_nSubState == 31
			       || m_nSubState == 33 ))
			{
				otherMatchRunning = true;
			}
		}

		Online_Interrupt(otherMatchRunning);
		// The whole condition holds only when GetInterrupt() is 1. In that case the rest of the
		// frame is skipped while m_FadeAlpha is 0.
		if (((Main.mmoData.GetInterrupt() != 0 && Main.mmoData.GetInterrupt() != 3) || m_nOldWarnState != 0)
				&& Main.mmoData.GetInterrupt() == 1) {
			if (Main.sysDat.m_FadeAlpha == 0) {
				LogUtil.warning("MyMmoData.GetInterrupt() == INTERRUPT_MATCH1", "******************************");
				return;
			}
			LogUtil.warning("MyMmoData.GetInterrupt() == INTERRUPT_MATCH2", "******************************");
		}

		// Runs before input handling. If every table has status 0 or 1, the lobby leaves for state
		// 400 this frame. The loop walks the full array, so every entry must be non-null.
		if(m_nState == 4){
			// Is any table in a state other than 0 or 1?
			boolean flag = false;
			for (int zz=0; zz<m_SortTableData.length; zz++){
				if (m_SortTableData[zz].status != 0 && m_SortTableData[zz].status != 1) {
					flag = true;
					break;
				}
			}

			if(flag == false) {
				m_nState = 400;
				m_nSubState = 0;
			}
		}

		if(m_nState == 400){

			if(m_nSubState == 0) {
				// Message dialog that closes itself after a fixed time
				Main.m_Handler.post(new Runnable(){
					@Override
					public void run()
					{
						final AlertDialog finalDialog = new AlertDialog.Builder(Main.sysDat.m_Context)
								.setMessage("\u73FE\u5728\u3001\u5BFE\u5C40\u304C\u884C\u308F\u308C\u3066\u3044\u307E\u305B\u3093\u3002")
								.setCancelable(false)
								.create();
						finalDialog.show();

						Main.m_Handler.postDelayed(new Runnable(){
							@Override
							public void run()
							{
								finalDialog.dismiss();
								m_nState = 5;
							}
						}, 3000L);
					}
				});

				// Set at once so the dialog is posted only once. Sub-state 1 then returns every
				// frame until the delayed runnable sets state 5.
				m_nSubState = 1;
			}
			if(m_nSubState == 1) {
				// waits until the delayed runnable changes the state
			}
			return;
		}

		if(m_nState == 0) {
			String strName;
			int nLen;
			processingGetAudienceData = false;

			CB_Set();

			// digits
			for (int cou=0; cou<11; cou++){
				Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[cou+36].str, Main._pmain.TextureFontInfo[cou+36].x, Main._pmain.TextureFontInfo[cou+36].y, 22, 255, 255, 255, true);
			}
			Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[47].str, Main._pmain.TextureFontInfo[47].x, Main._pmain.TextureFontInfo[47].y, 22, 255, 0, 0, true);
			for (int cou=0; cou<19; cou++){
				m_nSysFontTextureWidth[cou+48] = Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[cou+48].str, Main._pmain.TextureFontInfo[cou+48].x, Main._pmain.TextureFontInfo[cou+48].y, 22, 255, 255, 255, true);
			}
			// status
			for (int cou=0; cou<5; cou++){
				Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[cou+72].str, Main._pmain.TextureFontInfo[cou+72].x, Main._pmain.TextureFontInfo[cou+72].y, 22, 255, 255, 255, true);
			}
			// player names of each table
			String tableName;
			for (int cou=0; cou<5; cou++){
				if (m_SortTableData[cou].status == 1){
					nLen = 0;
					if (m_SortTableData[cou].ID == Main.mmoData.playerInfo[0].m_nPlayerId) {
						// Counts every non-zero byte of the 32, not the bytes up to the first
						// zero, so names must be zero-padded only at the end.
						for (int i=0; i<32; i++) {
							if (Main.sysDat.m_PlayerData[0].szName[i] != 0)     nLen++;
						}
						strName = new String(Main.sysDat.m_PlayerData[0].szName, 0, nLen);
					}else {
						for (int i=0; i<32; i++) {
							if (m_SortTableData[cou].user[0].name[i] != 0)     nLen++;
						}
						strName = new String(m_SortTableData[cou].user[0].name, 0, nLen);
					}
					nLen = 0;
					for (int i=0; i<32; i++) {
						if (m_SortTableData[cou].user[1].name[i] != 0)     nLen++;
					}
					// An empty name falls back to a fixed placeholder so the label is never blank.
					if (strName.equals("")) {
						strName = "名無しさん";
					}
					// Each of the 5 visible rows owns font slots 84+row*2 and 84+row*2+1. For
					// example, row 3 uses slots 90 and 91.
					m_nSysFontTextureWidth[84+cou*2] = Main.m_imageFont.setSubImage(strName, Main._pmain.TextureFontInfo[84+cou*2].x, Main._pmain.TextureFontInfo[84+cou*2].y, 22, 255, 255, 255, true);
				} else if (m_SortTableData[cou].status == 2) {
					nLen = 0;
					for (int i=0; i<32; i++) {
						if (m_SortTableData[cou].user[0].name[i] != 0)     nLen++;
					}
					tableName = new String(m_SortTableData[cou].user[0].name, 0, nLen);
					if (tableName.equals("")) {
						tableName = "名無しさん";
					}
					m_nSysFontTextureWidth[84+cou*2] = Main.m_imageFont.setSubImage(tableName, Main._pmain.TextureFontInfo[84+cou*2].x, Main._pmain.TextureFontInfo[84+cou*2].y, 22, 255, 255, 255, true);
					nLen = 0;
					for (int i=0; i<32; i++) {
						if (m_SortTableData[cou].user[1].name[i] != 0)     nLen++;
					}
					tableName = new String(m_SortTableData[cou].user[1].name, 0, nLen);
					if (tableName.equals("")) {
						tableName = "名無しさん";
					}
					m_nSysFontTextureWidth[84+cou*2+1] = Main.m_imageFont.setSubImage(tableName, Main._pmain.TextureFontInfo[84+cou*2+1].x, Main._pmain.TextureFontInfo[84+cou*2+1].y, 22, 255, 255, 255, true);
				}
				// The status and ID drawn for each visible row are kept so later frames can
				// compare them against fresh table data.
				m_SortTableDataPrev_status[cou] = m_SortTableData[cou].status;
				m_SortTableDataPrev_ID[cou]     = m_SortTableData[cou].ID;
				m_nRoomPagePrev = m_nRoomPage;
			}

			m_nState = 100;
			LogUtil.debug("","TaskMenu.h OnlineMenu_Room() initialize finished in state == 0. move to state = 100.");
		}

		// On the frame the fade reports done, m_bUpdated keeps the task in state 100 until it
		// clears.
		if (m_nState == 100 && Set_Fade(1, 5.0F)) {
			if(m_bUpdated) {
				LogUtil.debug("","TaskMenu.h OnlineMenu_Room() waiting updated finished in state == 100.");
				return;
			}
			m_nWinSel = 0;
			m_nUpTableCursor = 0;
			m_bStopCall = false;
			CB_SetTimer(50);
			m_nState = 4;
			m_nTouch_OLlobby = -1;
			LogUtil.debug("","TaskMenu.h OnlineMenu_Room() fade finished in state == 100. move to state = 4 for select table.");
		}

		if (m_nState == 4) {
			// table selection in the lobby
			if(BsKey.isTrg(8192))
			{
				m_nRoomCursor--;
				// The cursor wraps within the 5 rows of a page, 0 to 4.
				if(m_nRoomCursor < 0) m_nRoomCursor = 4;
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(32768))
			{
				m_nRoomCursor++;
				if(m_nRoomCursor > 4) m_nRoomCursor = 0;
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(4096))
			{
				m_nRoomPage--;
				// Pages wrap over m_nDispTablePage.
				if(m_nRoomPage < 0) m_nRoomPage = m_nDispTablePage-1;
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(16384))
			{
				m_nRoomPage++;
				if(m_nRoomPage > m_nDispTablePage-1) m_nRoomPage = 0;
				Main._pmain.PlaySound(9);
			}
			else if(m_nTouch_OLlobby != -1) {
				m_nRoomCursor = m_nTouch_OLlobby;

				m_nTouch_OLlobby = -1;
				m_nTouch_OLlobby_mask = -1;
				m_bStopCall = true;
				// Absolute table index from page and row. For example, page 2, row 3 gives 2*5+3 =
				// 13.
				m_nWinSel = m_nRoomPage *5 +m_nRoomCursor;

				// Only statuses 2, 5 and 6 open the viewing flow in state 60. Other tables just
				// play the sound and stay in state 4.
				if ((m_SortTableData[m_nWinSel].status == 2) || (m_SortTableData[m_nWinSel].status == 5) || (m_SortTableData[m_nWinSel].status == 6)) {
					audienceSelectTableData = new TABLEDATA();
					audienceSelectTableData.Copy(m_SortTableData[m_nWinSel]);
					m_nState = 60;
				}
				BsSoundManager.play(Main.m_se[0], 0, false);
			}
			else if (BsKey.isTrg(131072)) {
				SoftKey1();
			}
			else if (BsKey.isTrg(262144)) {
				m_bStopCall = true;
				m_nState = 6;
			}
			else if (Main.getApp().m_nMenuItemID != -1) {
				LogUtil.warning("suspend in!", "**********");
				m_bStopCall = true;
				m_nState = 6;
			}

			// page scrolling of the table list
			if (m_bFlingRoomTable) {
				if (m_nRoomTableFlingDir == -1) {
					m_nRoomTableX -= 30;
					if (m_nRoomTableX <= -480) {
						m_nRoomTableX = 0;
						m_bMoveRoomTable = false;
						m_nRoomPage++;
						if(m_nRoomPage > m_nDispTablePage-1) m_nRoomPage = 0;
						m_bFlingRoomTable = false;
						m_nRoomTableFlingDir = 0;
					}
				} else if (m_nRoomTableFlingDir == 1) {
					m_nRoomTableX += 30;
					if (m_nRoomTableX >= 480) {
						m_nRoomTableX = 0;
						m_bMoveRoomTable = false;
						m_nRoomPage--;
						if(m_nRoomPage < 0) m_nRoomPage = m_nDispTablePage-1;
						m_bFlingRoomTable = false;
						m_nRoomTableFlingDir = 0;
					}
				} else {
					m_bFlingRoomTable = false;
					m_bMoveRoomTable = true;
				}
			} else if (Math.abs(m_nRoomTableX) >= Main.sysDat.SCREEN_CENTER_X) {
				if (m_bMoveRoomTable) {
					if (m_nRoomTableX < 0) {
						m_nRoomTableX -= 30;
						if (m_nRoomTableX <= -480) {
							m_nRoomTableX = 0;
							m_bMoveRoomTable = false;
							m_nRoomPage++;
							if(m_nRoomPage > m_nDispTablePage-1) m_nRoomPage = 0;
						}
					} else {
						m_nRoomTableX += 30;
						if (m_nRoomTableX >= 480) {
							m_nRoomTableX = 0;
							m_bMoveRoomTable = false;
							m_nRoomPage--;
							if(m_nRoomPage < 0) m_nRoomPage = m_nDispTablePage-1;
						}
					}
				}
			} else if (m_bMoveRoomTable) {
				// snap back to the current page
				if (m_nRoomTableX > 0) {
					m_nRoomTableX -= 30;
					if (m_nRoomTableX <= 0) {
						m_nRoomTableX = 0;
						m_bMoveRoomTable = false;
					}
				} else {
					m_nRoomTableX += 30;
					if (m_nRoomTableX >= 0) {
						m_nRoomTableX = 0;
						m_bMoveRoomTable = false;
					}
				}
			}
		} else if (m_nState == 5) {
			// back to the online menu
			if (Set_Fade(0, 5.0F)) {
				CB_Cancel();
				Main.mmoData.RequestDisconnect();
				// Both arrays are cleared over 150 entries, so each must hold at least 150
				// elements.
				for (int q = 0; q < 150; q++) {
					m_TableData[q].ZeroMemory();
				}
				for (int q = 0; q < 150; q++) {
					m_SortTableData[q].ZeroMemory();
				}
				m_nSceneTask = 6;
				m_bFlightMode = false;
			}
		} else if (m_nState == 6) {
			// menu item selected
			if (m_bSearchTable) {
				// While searching, item 11 ends the search and goes back to the lobby fade. Item 9
				// is only consumed and keeps state 6.
				if (Main.getApp().m_nMenuItemID == 11) {
					Main.getApp().m_nMenuItemID = -1;
					m_bSearchTable = false;
					m_nState = 100;
				} else if (Main.getApp().m_nMenuItemID == 8) {
					Main.getApp().m_nMenuItemID = -1;
					m_nState = 30;
				} else if (Main.getApp().m_nMenuItemID == 9) {
					Main.getApp().m_nMenuItemID = -1;
				} else if (Main.getApp().m_nMenuItemID == 10) {
					Main.getApp().m_nMenuItemID = -1;
					m_nState = 5;
				}
			} else {
				if (Main.getApp().m_nMenuItemID == 8) {
					Main.getApp().m_nMenuItemID = -1;
					m_nState = 30;
				} else if (Main.getApp().m_nMenuItemID == 10) {
					Main.getApp().m_nMenuItemID = -1;
					m_nState = 5;
				} else if (Main.getApp().m_nMenuItemID == 9) {
					Main.getApp().m_nMenuItemID = -1;
				} else {
					Main.getApp().m_nMenuItemID = -1;
					m_nState = 100;
				}
				// Cleared once more so no item can be seen twice.
				Main.getApp().m_nMenuItemID = -1;
			}
		} else if (m_nState == 20) {
			MakeVsTable();
		} else if (m_nState == 30) {
			SearchTable();
		} else if (m_nState == 60) {
			VsAudience();
		} else if (m_nState == 80) {
			Main._pmain.DialogDismissAll();
			m_nState = 800;
		} else if (m_nState == 81) {
			Main._pmain.DialogDismissAll();
			m_nState = 810;
		} else if (m_nState == 82) {
			Main._pmain.DialogDismissAll();
			m_nState = 820;
		} else if (m_nState == 85) {
			// The code is set here and again in state 850, which also shows it in the message.
			Main.errorCode = "AE030";
			Main._pmain.DialogDismissAll();
			m_nState = 850;
		} else if (m_nState == 90) {
			// Both 90 and 95 wait for the window cursor and then leave through state 5.
			if (GetWindowCursor(0)) {
				m_nState = 5;
			}
		} else if (m_nState == 95 && GetWindowCursor(0)) {
			m_nState = 5;
		}

		// dialogs
		if (m_nState == 800) {
			Main._pmain.m_Dialog.setItemCaption(2,
					"\u30c6\u30fc\u30d6\u30eb\u60c5\u5831\u306e\u66f4\u65b0\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\n\u30e1\u30cb\u30e5\u30fc\u306b\u623b\u308a\u307e\u3059\u3002");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 801;
		}
		if (m_nState == 801
				&& (Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled())) {
			m_nState = 5;
		}
		if (m_nState == 810) {
			Main._pmain.m_Dialog.setItemCaption(2,
					"\u901a\u4fe1\u3092\u30ea\u30c8\u30e9\u30a4\u3057\u307e\u3059\u304b\uff1f");
			Main._pmain.m_Dialog.setItemCaption(8, "\u306f\u3044");
			Main._pmain.m_Dialog.setItemCaption(32, "\u3044\u3044\u3048");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 811;
		}
		if (m_nState == 811) {
			// A -1 answer retries through state 100. A -2 answer or a cancel leaves through state
			// 5.
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				m_nState = 100;
			}
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = 5;
			}
		}
		if (m_nState == 820) {
			Main._pmain.m_Dialog.setItemCaption(2,
					"\u30c6\u30fc\u30d6\u30eb\u306e\u66f4\u65b0\u3092\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u307e\u3057\u305f\u3002");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 821;
		}
		if (m_nState == 821
				&& (Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled())) {
			m_nState = 4;
		}
		if (m_nState == 850) {
			Main.errorCode = "AE030";
			Main._pmain.m_Dialog.setItemCaption(2,
					"\u901a\u4fe1\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n\u30e1\u30cb\u30e5\u30fc\u306b\u623b\u308a\u307e\u3059\u3002\n"
					+ Main.errorCode);
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nState = 851;
		}
		if (m_nState == 851
				&& (Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled())) {
			m_nState = 5;
		}
	}

	// ========================================================================================
	// ---- from TaskMenu.12.java (lines 6-523 of 523) ----
	// ========================================================================================

	void UpdateRoomFont(){
		@SuppressWarnings("unused")
		String		str = new String();

		int			nTemp;
		String		name;
		int			i;
		int			ii;
		int nStart = m_nRoomPage * 5;
		// On a page change, all five rows of the new page are redrawn without conditions;
		// otherwise, and only while the table is still, a row is redrawn only when its status or
		// ID differs from the last drawn values.
		if(m_nRoomPage != m_nRoomPagePrev){
			LogUtil.warning("PAGE CHANGE!!!!!!!!!!!!!!!!!!!!!", "KKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
			for(int nPage = nStart; nPage < nStart + 5; nPage++){
				nTemp = 0;
				// A name is a 32-byte buffer; only nonzero bytes are counted, so the string is cut
				// at that count, and an empty name is drawn as a single space.
				for(ii = 0; ii < 32; ii++){
					if(m_SortTableData[nPage].user[0].name[ii] != 0){
						nTemp++;
					}
				}
				if(nTemp == 0){ name = " "; }
				else{ name = new String(m_SortTableData[nPage].user[0].name, 0, nTemp); }
				// Each row uses two font slots starting at 84, one per player: row r uses 84+2r
				// and 85+2r, so rows 0 to 4 cover slots 84 to 93.
				m_nSysFontTextureWidth[(nPage - nStart) * 2 + 84] = Main.m_imageFont.setSubImage(name, Main._pmain.TextureFontInfo[(nPage - nStart) * 2 + 84].x, Main._pmain.TextureFontInfo[(nPage - nStart) * 2 + 84].y, 22, 255, 255, 255, true);
				nTemp = 0;
				for(ii = 0; ii < 32; ii++){
					if(m_SortTableData[nPage].user[1].name[ii] != 0){
						nTemp++;
					}
				}
				if(nTemp == 0){ name = " "; }
				else{ name = new String(m_SortTableData[nPage].user[1].name, 0, nTemp); }
				m_nSysFontTextureWidth[(nPage - nStart) * 2 + 84 + 1] = Main.m_imageFont.setSubImage(name, Main._pmain.TextureFontInfo[(nPage - nStart) * 2 + 84 + 1].x, Main._pmain.TextureFontInfo[(nPage - nStart) * 2 + 84 + 1].y, 22, 255, 255, 255, true);
				m_nRoomPagePrev = m_nRoomPage;
			}
		} else if(!m_bFlingRoomTable && !m_bMoveRoomTable && !m_bSlideRoomTable) {
			for(i = nStart; i < nStart + 5; i++){
				if((m_SortTableData[i].status != m_SortTableDataPrev_status[i - nStart]) ||
				   (m_SortTableData[i].ID     != m_SortTableDataPrev_ID[i - nStart])){
					nTemp = 0;
					for(ii = 0; ii < 32; ii++){
						if(m_SortTableData[i].user[0].name[ii] != 0){
							nTemp++;
						}
					}
					if(nTemp == 0){ name = " "; }
					else{ name = new String(m_SortTableData[i].user[0].name, 0, nTemp); }
					m_nSysFontTextureWidth[(i - nStart) * 2 + 84] = Main.m_imageFont.setSubImage(name, Main._pmain.TextureFontInfo[(i - nStart) * 2 + 84].x, Main._pmain.TextureFontInfo[(i - nStart) * 2 + 84].y, 22, 255, 255, 255, true);
					nTemp = 0;
					for(ii = 0; ii < 32; ii++){
						if(m_SortTableData[i].user[1].name[ii] != 0){
							nTemp++;
						}
					}
					if(nTemp == 0){ name = " "; }
					else{ name = new String(m_SortTableData[i].user[1].name, 0, nTemp); }
					m_nSysFontTextureWidth[(i - nStart) * 2 + 84 + 1] =  Main.m_imageFont.setSubImage(name, Main._pmain.TextureFontInfo[(i - nStart) * 2 + 84 + 1].x, Main._pmain.TextureFontInfo[(i - nStart) * 2 + 84 + 1].y, 22, 255, 255, 255, true);

					m_SortTableDataPrev_status[i - nStart] = m_SortTableData[i].status;
					m_SortTableDataPrev_ID    [i - nStart] = m_SortTableData[i].ID;
				}
			}
		}
	}

	int UpdateTableData() {
		return UpdateTableData(false);
	}

	/*
	 * サーバから対戦部屋の情報を収集する
	 * 戻り値 1:取得完了、2:エラー、0:処理中
	 */
	int UpdateTableData(boolean AutoUpdate) {
		int nRet = 0;

		// While audience data is being fetched, the cursor is reset to 0 so the sequence restarts
		// from the area request afterwards.
		if ( processingGetAudienceData )
		{
			// 観戦データの取得が動いている間はデータ受信シーケンスを動かさないようにする
			m_nUpTableCursor = 0;
			return nRet;
		}

		if (Main.getApp().isNetError()) {
			return 2;
		}

		if (m_nUpTableCursor == 0) {
			if (AutoUpdate) {
				m_bUpdated = true;
			}
			m_nUpTableCursor = 1;
		}

		if (m_nUpTableCursor == 1) {
			// 先ず、エリア単位の人数を取得
			Main.mmoData.RequestClientWorldAreaList();
			// タイムアウト設定
			Main.mmoData.SetLoginTimeOutWithKey( 2, 5 );	//(個別パラメータ, 秒数)
			m_nUpTableCursor = 2;
			LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==1");
		}

		if (m_nUpTableCursor == 2) {
			// エリア単位観戦人数取得完了？
			int ret = Main.mmoData.getMmoResponseFlg(1);
			if(ret == 1) {
				// エリア単位観戦人数取得完了
				Main.mmoData.clearMmoResponseFlag(1);

				// 大体の観戦対局数を求めて、ページ数を算出
				PLAYER_COUNT[] AreaNum = Main.mmoData.GetAreaPlayerNum();
				m_nDispTableCnt = 0;
				m_nConnectNum = 0;
				int nMyAreaNum = 0;
				if ( null != AreaNum )
				{
					for (int i = 0; i < AreaNum.length; i++) {
						if ((null != AreaNum[i]) && (AreaNum[i].id != -1)) {
							// エリアID 1,4 は接続数のみ、2 は全員を対局数に、3,6,7 は2人で1対局として数える
							if ((AreaNum[i].id == 1) || (AreaNum[i].id == 4)) {
								m_nConnectNum += AreaNum[i].count;
							} else if (AreaNum[i].id == 2) {
								m_nDispTableCnt += AreaNum[i].count;
								m_nConnectNum += AreaNum[i].count;
								nMyAreaNum    += AreaNum[i].count;
							} else if ((AreaNum[i].id == 3) || (AreaNum[i].id == 6) || (AreaNum[i].id == 7)) {
								m_nDispTableCnt += (AreaNum[i].count / 2);
								m_nConnectNum += AreaNum[i].count;
								nMyAreaNum    += AreaNum[i].count;
							}
						}
					}
				}

				// Page count is the table estimate divided into pages of five, plus one for a
				// partial page and two spare pages, capped at 30; for example 23 tables gives
				// 23/5+1+2 = 7 pages.
				m_nDispTablePage = m_nDispTableCnt / 5 + 1 + 2;
				if (m_nDispTablePage > 30) m_nDispTablePage = 30;

				// With no members in areas 2, 3, 6 or 7, the table lists are cleared and the
				// player list request is skipped.
				if ( nMyAreaNum == 0 ) {
					// 自分の受け持つエリアに反映可能なデータが無いとき
					for (int i = 0; i < 150; i++) m_TableData[i].ZeroMemory();
					for (int i = 0; i < 150; i++) m_SortTableData[i].ZeroMemory();
					if ( !m_bStopCall ) {
						// 10 秒後に再度データ収集
						CB_SetTimer( 10000 );
					}
					m_nUpTableCursor = 5;
				} else {
					m_nUpTableCursor = 3;
				}

				LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==2 RESP_OK changed to " + m_nUpTableCursor);
			} else if ( ret == 2 ) {
				// エリア単位観戦人数取得エラー
				m_nUpTableCursor = 50;
				LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==2 RESP_ERR changed to " + m_nUpTableCursor);
			}
			// The timeout check runs even after a reply in the same call, so an expired timer
			// turns a received reply into an error.
			if ( Main.mmoData.GetLoginTimeOutWithKey( 2 )) {
				// エリア単位観戦人数取得タイムアウト
				m_nUpTableCursor = 50;
				LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==2 TimeOut changed to " + m_nUpTableCursor);
			}
		}

		if(m_nUpTableCursor==3) {

			// サーバに観戦要求送信
			String		strList = "2,3,6,7";

			Main.mmoData.RequestPlayerGetList( strList.getBytes() );

			m_nUpTableCursor = 4;
			// タイムアウト設定
			Main.mmoData.SetLoginTimeOutWithKey( 1, 5 ); //(個別パラメータ, 秒数)
		}

		if (m_nUpTableCursor == 4) {
			// サーバからの観戦情報受信完了？
			int ret = Main.mmoData.getMmoResponseFlg(2);
			if(ret == 1) {
				// データを受信完了した

				Main.mmoData.clearMmoResponseFlag(2);// 受信完了時はフラグをクリア

				if( !m_bStopCall ) {

					// サーバから受信したテーブルデータを構造体コピー
					for(int i=0;i < 150; i++) m_TableData[i].ZeroMemory();
					for(int i=0;i < 150; i++) m_SortTableData[i].ZeroMemory();

					MoveTableData();

					for(int i=0;i < 150; i++) m_SortTableData[i].Copy(m_TableData[i]);

				}

				m_nUpTableCursor = 5;

				LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==4 RESP_OK changed to " + m_nUpTableCursor);
			} else if ( ret == 2 ) {
				// エラー時は、シーケンス中止
				m_nUpTableCursor = 50;
				LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==4 RESP_ERR changed to " + m_nUpTableCursor);
			}
			if ( Main.mmoData.GetLoginTimeOutWithKey( 1 )) {
				// 観戦要求応答タイムアウト
				m_nUpTableCursor = 50;
				LogUtil.debug("", "TaskMenu.h UpdateTableData AutoUpdate=" + AutoUpdate + ", m_nUpTableCursor==4 TimeOut changed to " + m_nUpTableCursor);
			}

		}

		if(AutoUpdate) {
			// During auto-update the timer fires again in 50 ms while a step is still waiting, and
			// in 10 s once the sequence has finished or failed, unless calls are stopped.
			if( ( m_nUpTableCursor != 5 ) && ( m_nUpTableCursor != 50 ) )	CB_SetTimer(50);
			else if( !m_bStopCall ) 		CB_SetTimer(10000);
		}

		// States 5 (done) and 50 (error) are terminal: both reset the cursor so the next call
		// starts over, and both clear m_bUpdated.
		if (m_nUpTableCursor == 5) {
			m_nUpTableCursor = 0;
			m_bUpdated = false;
			nRet = 1;
		} else if( m_nUpTableCursor == 50 ){
			m_nUpTableCursor = 0;
			m_bUpdated = false;
			nRet = 2;
		}
		return nRet;
	}

	void MoveTableData(){

		byte[] temp = new byte[1024];
		int cnt = Main.mmoData.GetTableCnt();
		// The server's count is clamped to the array length so GetTableWPARAM never indexes past
		// m_TableData.
		if (cnt > m_TableData.length) {
			cnt = m_TableData.length;
		}

		for (int i = 0; i < cnt; i++) {
			Main.ZeroMemory(temp);
			Main.mmoData.GetWParam(temp,i);
			GetTableWPARAM(temp, i);
		}

	}

	/*
	 * 対戦部屋の情報を整形するサブ
	 */
	void GetTableWPARAM(byte[] data, int i) {
		int			j;
		int			temp;
		int			wk;
		int			wk2;

		String		str;
		String[]	strsplit = null;
		String		strParam;

		temp = 0;
		temp = Main.mmoData.GetId(i);
		m_TableData[i].ID = temp;
		temp = 0;
		temp = Main.mmoData.GetAid(i);
		// The server value is stored one lower, so a server value of 1 becomes status 0; statuses
		// 2, 5 and 6 get a move count and player records, and status 1 gets only the first
		// player's titles.
		m_TableData[i].status = (byte)(temp - 1);

		if (	(m_TableData[i].status == 2)
				||	(m_TableData[i].status == 5)
				||	(m_TableData[i].status == 6)){
			// The move number is one more than the server's current turn value, so a turn of 0
			// shows as move 1.
			m_TableData[i].tesu = (short)(Main.mmoData.GetNowTableTurn(i) + 1);
		}

		str = Main.StringFromBytes(data);

		strsplit = Main.split(str, '#');

		// Fewer than three '#' fields or a header shorter than six characters marks the room as
		// empty (status 0), so it is treated like an unused slot.
		if(strsplit.length < 3 || strsplit[0].length() < 6){
			m_TableData[i].status = 0;
			return;
		}

		LogUtil.debug("", "room param SubString");

		// 先頭3文字を62進数で読み、10進の各桁を対戦パラメータに割り当てる
		strParam = strsplit[0].substring(0, 3);
		wk  = Main.mmoData.Calc62ToNum(strParam.getBytes());
		wk2 = Main.mmoData.pow(10, 5);
		m_TableData[i].teban	 = (byte)(wk / wk2);
		wk -= (m_TableData[i].teban * wk2);
		wk2 = Main.mmoData.pow(10, 4);
		m_TableData[i].vsRank	 = (byte)(wk / wk2);
		wk -= (m_TableData[i].vsRank * wk2);
		wk2  = Main.mmoData.pow(10, 3);
		m_TableData[i].rival	 = (byte)(wk / wk2);
		wk -= (m_TableData[i].rival * wk2);
		wk2 = Main.mmoData.pow(10, 2);
		m_TableData[i].teai		 = (byte)(wk / wk2);
		wk -= (m_TableData[i].teai * wk2);
		wk2 = Main.mmoData.pow(10, 1);
		m_TableData[i].time		 = (byte)(wk / wk2);
		wk -= (m_TableData[i].time * wk2);
		wk2 = Main.mmoData.pow(10, 0);
		m_TableData[i].secTime	 = (byte)(wk / wk2);

		strParam = strsplit[0].substring(3, 4);
		m_TableData[i].user[0].nClass = (byte)Main.mmoData.Calc62ToNum(strParam.getBytes());

		strParam = strsplit[0].substring(4, 5);
		m_TableData[i].user[1].nClass = (byte)Main.mmoData.Calc62ToNum(strParam.getBytes());

		strParam = strsplit[0].substring(5, 6);
		m_TableData[i].roomMessage = (byte)Main.mmoData.Calc62ToNum(strParam.getBytes());

		String n1 = strsplit[1];
		String n2 = strsplit[2];
		String dec1 = BsOnlineUtil.urlDecode(n1);
		String dec2 = BsOnlineUtil.urlDecode(n2);

		Main.strcpy(m_TableData[i].user[0].name, dec1);
		Main.strcpy(m_TableData[i].user[1].name, dec2);

		if((m_TableData[i].status == 2)		||
		   (m_TableData[i].status == 5) 	||
		   (m_TableData[i].status == 6)){

			// Records for these statuses need at least eight fields: two wins, two losses and the
			// audience count after the header and names; with fewer, the room keeps the header and
			// names only.
			if(strsplit.length < 8){
				return;
			}

			m_TableData[i].user[0].nWin		= Main.parseInt(strsplit[3]);
			m_TableData[i].user[0].nLose	= Main.parseInt(strsplit[4]);

			m_TableData[i].user[1].nWin		= Main.parseInt(strsplit[5]);
			m_TableData[i].user[1].nLose	= Main.parseInt(strsplit[6]);

			m_TableData[i].audience			= (short)Main.parseInt(strsplit[7]);

			if(strsplit.length >= 10){
				if(strsplit[8] == null || strsplit[9] == null){
					return;
				}
				if(strsplit[8].length() >= 6 && strsplit[9].length() >= 6){
					LogUtil.debug("", "Title get SubString");
					for(j = 0; j < 6; j++){
						m_TableData[i].user[0].bTitle[j] = (Main.parseInt(strsplit[8].substring(j, j + 1)) > 0);
						m_TableData[i].user[1].bTitle[j] = (Main.parseInt(strsplit[9].substring(j, j + 1)) > 0);
					}
				}
				// Values for nCarrier are read only when there are exactly twelve fields; any
				// other count above ten leaves them as zeroed by the caller.
				if(strsplit.length == 12){
					m_TableData[i].user[0].nCarrier = Main.parseInt(strsplit[10]);
					m_TableData[i].user[1].nCarrier = Main.parseInt(strsplit[11]);
				}
			}
		}else if(m_TableData[i].status == 1){
			LogUtil.warning("str = ", str);
			if(strsplit.length == 4 && strsplit[3] != null && strsplit[3].length() >= 6){
				for(j = 0; j < 6; j++){
					temp = Main.parseInt(strsplit[3].substring(j, j + 1));
					m_TableData[i].user[0].bTitle[j] = (temp > 0);
				}
			}
		}

	}

	/*
	 * サーバより、許可リストと拒否リストを取得する
	 */
	int GetVslist() {
		int nRet = 0;

		// Step 0 makes sure the list objects exist and chooses the first step still needed: step 1
		// fetches the allow list and step 2 fetches the deny list; a flag already set skips that
		// download.
		if(m_nSubState == 0){
			if(Main.sysDat.m_DlVslist[0] && Main.sysDat.m_DlVslist[1]){
				return 1;
			}else if(Main.sysDat.m_DlVslist[0]){
				// The list is created only when it is null; if creating it returns null, the
				// method returns 0 and tries again on the next call.
				if(Main.sysDat.m_FriendList != null || (Main.sysDat.m_FriendList = MakeVslist(Main.sysDat.m_FriendList)) != null){
					m_nSubState += 2;
				}else{
					return 0;
				}
			}else if(Main.sysDat.m_DlVslist[1]){
				if(Main.sysDat.m_DenyList != null || (Main.sysDat.m_DenyList = MakeVslist(Main.sysDat.m_DenyList)) != null){
					m_nSubState++;
				}else{
					return 0;
				}
			}else{
				if(Main.sysDat.m_FriendList != null || (Main.sysDat.m_FriendList = MakeVslist(Main.sysDat.m_FriendList)) != null){
				}else{
					return 0;
				}

				if(Main.sysDat.m_DenyList != null || (Main.sysDat.m_DenyList = MakeVslist(Main.sysDat.m_DenyList)) != null){
				}else{
					return 0;
				}

				m_nSubState++;
			}
		}

		if(m_nSubState == 1){
			if(!Main.sysDat.m_DlVslist[0]){
				nRet = GetConnectResult("flg=friend", 11);
				if(nRet == 1){
					Main.sysDat.m_DlVslist[0] = true;
					if(Main.sysDat.m_DlVslist[1]){
						return nRet;
					}
					m_nSubState++;
				}
				else if (nRet == 2 || nRet == 3 || nRet == 4){
					return nRet;
				}
			}else{
				m_nSubState++;
			}
		}

		if(m_nSubState == 2){
			if(Main.sysDat.m_DlVslist[1]){
				return 1;
			}
			nRet = GetConnectResult("flg=deny", 13);
			if(nRet == 1 || nRet == 2 || nRet == 3 || nRet == 4){
				if(nRet == 1){
					Main.sysDat.m_DlVslist[1] = true;
				}
				return nRet;
			}
		}

		return 0;
	}

	boolean CompTableData(){
		boolean bRet = false;
		// A negative m_nWinSel means nothing is selected, so the result is false.
		if(m_nWinSel >= 0){
			// 選択した部屋の段級条件(vsRank)を自分の段級が満たすか判定
			if(m_SortTableData[m_nWinSel].vsRank == 1){
				// A vsRank of 1 allows a class within two steps either side of the room owner's;
				// vsRank 2 requires the player's class to be at least the owner's; any other value
				// places no limit.
				if(m_SortTableData[m_nWinSel].user[0].nClass - 2 <= Main.sysDat.m_PlayerData[0].nClass &&
						m_SortTableData[m_nWinSel].user[0].nClass + 2 >= Main.sysDat.m_PlayerData[0].nClass){
					bRet = true;
				}
			}else if(m_SortTableData[m_nWinSel].vsRank == 2){
				if(m_SortTableData[m_nWinSel].user[0].nClass <= Main.sysDat.m_PlayerData[0].nClass){
					bRet = true;
				}
			}else{
				bRet = true;
			}
		}

		return bRet;
	}


	// ========================================================================================
	// ---- from TaskMenu.13.java (lines 6-909 of 909) ----
	// ========================================================================================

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

	// ========================================================================================
	// ---- from TaskMenu.14.java (lines 8-578 of 578) ----
	// ========================================================================================
	
	/*--------------------------------------------------------------------------
	/ テーブル情報　検索
	/--------------------------------------------------------------------------*/
	void SearchTable() {
		if(m_nSubState == 0) {
			m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4 ,Main.sysDat.SCREEN_CENTER_Y, 0, 328);

			m_nSysFontTextureWidth[136] = Main.m_imageFont.setSubImage(Main._pmain.TextureFontInfo[136].str, Main._pmain.TextureFontInfo[136].x, Main._pmain.TextureFontInfo[136].y, 22,255,255,255,true);

			m_nWinSel = 0;
			m_nSubState++;
		}
		if(m_nSubState == 1) {
			if(m_pWindow.OpenWindow() == true) {
				m_nSubState++;
			}
		}
		else if(m_nSubState == 2) {
			if(BsKey.isTrg(8192)) {
				m_nCursor--;
				if( m_nCursor < 0 ) m_nCursor = 4;
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(32768)) {
				m_nCursor++;
				if( m_nCursor > 4 ) m_nCursor = 0;
				Main._pmain.PlaySound(9);
			}
			else if(BsKey.isTrg(4096)) {
				m_nSearchTableParam[m_nCursor]--;
				// Moving below 0 wraps each option to its largest value: 2, 1, 5 or 6. Index 4 is
				// the search button; it stays at -1 and plays no sound.
				if(m_nSearchTableParam[m_nCursor] < 0) {
					if( m_nCursor == 0) m_nSearchTableParam[m_nCursor] = 2;
					else if( m_nCursor == 1)  m_nSearchTableParam[m_nCursor] = 1;
					else if( m_nCursor == 2) m_nSearchTableParam[m_nCursor] = 5;
					else if( m_nCursor == 3) m_nSearchTableParam[m_nCursor] = 6;
				}
				if( m_nCursor != 4) {
					Main._pmain.PlaySound(9);
				}
			}else if( m_nTouch_mainmenu != -1) {
				m_nCursor = m_nTouch_mainmenu;
				m_nTouch_mainmenu = -1;
				// A touch advances the touched option by one and wraps it back to 0 past its
				// largest value. Touching index 4 starts the search instead.
				m_nSearchTableParam[m_nCursor]++;
				if( m_nCursor == 0) {
					if(m_nSearchTableParam[m_nCursor] > 2) m_nSearchTableParam[m_nCursor] = 0;
				}
				else if( m_nCursor == 1) {
					if(m_nSearchTableParam[m_nCursor] > 1) m_nSearchTableParam[m_nCursor] = 0;
				}
				else if( m_nCursor == 2) {
					if(m_nSearchTableParam[m_nCursor] > 5) m_nSearchTableParam[m_nCursor] = 0;
				}
				else if( m_nCursor == 3) {
					if(m_nSearchTableParam[m_nCursor] > 6) m_nSearchTableParam[m_nCursor] = 0;
				}
				else if( m_nCursor == 4) {
					BsSoundManager.play(Main.m_se[0], 0, false);
					m_nSubState++;
				}
				if( m_nCursor != 4) {
					BsSoundManager.play(Main.m_se[2], 0, false);
				}
			}
			else if(BsKey.isTrg( 65536 )) {
				if( m_nCursor == 4) {
					m_nSubState++;
				}
			}
			else if( BsKey.isTrg( Define.getKeyCLEAR() ) || BsKey.isTrg( 262144 )) {
				m_nWinSel = -1;
				m_nSubState++;
			}
			else if(BsKey.isTrg(131072)) {
				SoftKey1();
			}
		}
		if(m_nSubState == 3) {
			if(m_pWindow.CloseWindow() == true) {
				m_nCursor = 0;
				if( m_nWinSel == -1) {
					// A cancel goes back to the search results if a search has already run,
					// otherwise back to state 0.
					if( m_bSearchTable == true) m_nState = 4;
					else m_nState = 0;
				}
				else m_nSubState++;
			}
		}
		if(m_nSubState == 4) {
			int q, nCnt = 0;
			for(q=0;q<150;q++) {
				m_SortTableData[q].ZeroMemory();
			}

			// 使用中のテーブルが続く間だけ検索する
			for(q=0;q<150;q++) {
				if(m_TableData[q].status == 1) {

					boolean bClassMatchFlg = false;
					if(m_nSearchTableParam[0] == 1) {	// 同格
						// The same-class filter keeps a table when the player's class is within ±1
						// of the host's class. For example, a player at class 5 matches a host at
						// 4, 5 or 6.
						if(Main.sysDat.m_PlayerData[0].nClass < (m_TableData[q].user[0].nClass-1) || Main.sysDat.m_PlayerData[0].nClass > (m_TableData[q].user[0].nClass+1)) bClassMatchFlg = false;
						else bClassMatchFlg = true;
					}
					else if(m_nSearchTableParam[1] == 2){	// 格上
						if(Main.sysDat.m_PlayerData[0].nClass >= m_TableData[q].user[0].nClass) bClassMatchFlg = true;
						else bClassMatchFlg = false;
					}
					else bClassMatchFlg = true;

					if(bClassMatchFlg == true){
						if(m_nSearchTableParam[2] == m_TableData[q].teai		// 手合い
						&& m_nSearchTableParam[3] == m_TableData[q].time) {	// 時間
							// Matches are packed from index 0 in m_SortTableData. Its leftover
							// entries were zeroed above, so stale results cannot show.
							m_SortTableData[nCnt].Copy(m_TableData[q]);
							nCnt++;
						}
					}
				}
				else {
					break;
				}
			}

			if(nCnt == 0) m_nSubState++;
			else {
				m_bSearchTable = true;
				m_nState = 4;	// 検索ワーキングへ
			}
		}
		if(m_nSubState == 5) {
			Main._pmain.m_Dialog.setItemCaption(2, "条件に一致する情報はありませんでした。\n"
																		+ "しばらく時間を置くか、条件を変更して検索を行ってください。");
			Main._pmain.m_Dialog.setItemCaption(8, "OK");
			Main._pmain.m_Dialog.doShowDialog(1);
			Main.m_bKeyDown = false;
			m_nSubState = 105;
		}
		if(m_nSubState == 105) {
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled()){
				int q;
				for(q=0;q<150;q++) {
					// When nothing matched, the sorted list is refilled with the full table list,
					// so the browser keeps showing every table.
					m_SortTableData[q].Copy(m_TableData[q]);
				}
				m_nSubState = 0;
			}
		}
	}
	
	/*--------------------------------------------------------------------------
	/ 観戦用のトステート
	/--------------------------------------------------------------------------*/
	void VsAudience()
	{
		Online m_Online = Main.sysDat.m_Online;

		LogUtil.debug("", "TaskMenu.VsAudience() subState="+m_nSubState);
		
		// 初期化
		if(m_nSubState == 0) {
			// A table must have been chosen before entering this state; if none was, the screen
			// leaves right away.
			if (audienceSelectTableData == null) {
				// データを取得していない。処理をしない。
				m_nState = 100;
				return;
			}
			// ユーザー状況初期化
			Main.mmoData.ResetCheckState();
			// 選択ウィンドウのagain
			m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4 ,Main.sysDat.SCREEN_CENTER_Y, 0, 480);
			// ウィンドウを表示させる。
			m_nSubState = 100;
			LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_INIT ");
		}
		if(m_nSubState == 100) {
			if(m_pWindow.OpenWindow() == true) {
				LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_OPEN_WINDOW ");
				m_nSubState = 101;
			}
		}
		// ユーザーのキー操作待ち
		if(m_nSubState == 101) {
			if (m_nTouch_mainmenu != -1){
				LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_WAIT_USER_SELECT m_nTouch_mainmenu="+m_nTouch_mainmenu);
				m_nWinSel = m_nTouch_mainmenu;
				m_nTouch_mainmenu = -1;
				m_nTouch_mainmenu_mask = -1;
				BsSoundManager.play(Main.m_se[0], 0, false);
				m_nSubState = 1;
			}
		}
		// ユーザー選択の確認
		if(m_nSubState == 1) {
			if(m_pWindow.CloseWindow() == true) {
				LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_CHECK_USER_SELECT m_nWinSel="+m_nWinSel);
				if (m_nWinSel == 0) {
					// 観戦開始
					m_nSubState = 10;
				}else if (m_nWinSel == 1) {
					// 対戦条件を表示
					m_nSubState = 2;
				}else {
					// EXIT な処理
					m_nState = 100;
				}
			}
		}
		// 対戦条件の表示後、選択ウィンドウを再表示
		if(m_nSubState == 2) {
			if (GetWindowCursor(0)) {
				LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_SHOW_BATTLE_CONDITION");
				// 選択ウィンドウのagain
				m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4 ,Main.sysDat.SCREEN_CENTER_Y, 0, 480);
				m_nSubState = 100;
			}
		}
		// 初期化：対局確認ダイアログを表示する。
		if(m_nSubState == 10) {
			LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_INIT_SHOW_MMO_LOGIN_WAIT");
			m_nSubState = 11;
		}

		// 観戦開始の確認ダイアログを表示
		if(m_nSubState == 11) {
			LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_SHOW_MMO_LOGIN_WAIT");
			// 観戦開始の確認ダイアログを表示
			Main.m_Handler.post(Main._pmain.m_RunnableAudienceReady);
			m_nSubState = 12;
			// This flag stays set until the sequence succeeds or fails; both the success and
			// failure states clear it together with the chosen table.
			processingGetAudienceData = true;
		}

		if(m_nSubState == 12) {
			String m_strId = String.valueOf(audienceSelectTableData.ID);
			Main.mmoData.RequestPlayerGetParam(m_strId.getBytes());
			Main.mmoData.SetLoginTimeOutWithKey(5, 5);
			// 観戦対象のIDを渡して、観戦情報を取得
			m_nSubState = 13;
			LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_START_MMO_LOGIN ");
		}

		if(m_nSubState == 13) {
			// 対戦者のIDｗｐ知ることができるフラグ。
			int _FLG = Main.mmoData.getMmoResponseFlg( 0 );
			if(_FLG == 1){

				Main.mmoData.clearMmoResponseFlag( 0 );

				// IDと status が取れたときは、次のステートへ移行する。
				if ((Main.mmoData.GetId(0) == audienceSelectTableData.ID) 
						&& (Main.mmoData.GetAid(0) == 3 || // 3:ステート WAITING 
							Main.mmoData.GetAid(0) == 6 || // 6:ステート GAMING
							Main.mmoData.GetAid(0) == 7 )) // 7:ステート AUIDENCE
				{
					
					// タイムアウトの設定
					Main.mmoData.SetLoginTimeOutWithKey(6, 5);
					m_nSubState = 14;
					LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_WAIT_MMO_LOGIN Define.RESP_OK available. ");

				} else {
					// 取得できなかった場合、テーブル情報取得の失敗
					LogUtil.debug("", "TaskMenu VsAudience "+"VS_AUDIENCE_SUBSTATE_WAIT_MMO_LOGIN failed to login.");
					m_nSubState = 80;
				}
			} else if (_FLG == 2) {
				// 取得できなかった場合
				LogUtil.debug("", "TaskMenu VsAudience "+"VS_AUDIENCE_SUBSTATE_WAIT_MMO_LOGIN Define.RESP_ERR failed to login.");
				m_nSubState = 80;
			} else {
				// まだ待ち状態
				LogUtil.debug("", "TaskMenu VsAudience waiting VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_KIFUDATA");
			}

			// The timeout is checked even after a reply moves the state on, so a late timeout on
			// key 5 can still send the flow to the failure state.
			if (true == Main.mmoData.GetLoginTimeOutWithKey(5)) {
				// タイムアウト
				m_nSubState = 80;
				LogUtil.debug("", "TaskMenu VsAudience "+"KEY_REQUEST_PLAYER_GETPARAM_AUDIENCE timeout.");
			}
		}

		// PlayerSendParamTo
		if(m_nSubState == 14) {

			int _FLG = Main.mmoData.RequestPlayerSendParamTo( audienceSelectTableData.ID, "AUDIENCE_ID" );
			// Only a result of 3 with a valid table id moves on; any other result keeps polling
			// until the timeout on key 6 expires.
			if(_FLG == 3){

				int _tableId = Main.mmoData.GetTableId();
				if (_tableId != -1) {
					LogUtil.debug("", "TaskMenu.h VsAudience() "+"VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_DBDATA Define.CHECK_GETRETURN available. ");
					Main.sysDat.m_PlayerData[0].nTableId = _tableId;
					m_nSubState = 15;
				}
			}

			if (Main.mmoData.GetLoginTimeOutWithKey( 6 ) == true) {
				// タイムアウト
				LogUtil.debug("", "TaskMenu VsAudience "+"VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_DBDATA timeout.");
				m_nSubState = 80;
			}

			LogUtil.debug("", "TaskMenu VsAudience waiting VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_DBDATA");
		}

		if (m_nSubState == 15) {
			// 棋譜データの取得
			int _FLG = GetKifu_FromDb();
			if(_FLG == 1){

				// mmoData move AudienceMode
				Main.mmoData.playerInfo[0].SetPlayerPos(4, audienceSelectTableData.ID, 0, 0);

				// 対局場所にいることを通知する。
				Main.mmoData.RequestWorldUpdateParam( m_nMakeRoomParam, Main.sysDat.m_PlayerData[0].szName, Main.sysDat.m_PlayerData[0].nClass );

				// 対局 名前設定
				Main.strcpy(Main.sysDat.m_AudienceKifu.e_name, audienceSelectTableData.user[0].name);
				Main.strcpy(Main.sysDat.m_AudienceKifu.e_name2, audienceSelectTableData.user[1].name);
				Main.sysDat.m_nAudienceCarrier[0] = audienceSelectTableData.user[0].nCarrier;
				Main.sysDat.m_nAudienceCarrier[1] = audienceSelectTableData.user[1].nCarrier;

				// テーブル選択 テーブル情報設定
				Main.sysDat.m_TempOption.teai = audienceSelectTableData.teai;
				Main.sysDat.m_TempOption.player = audienceSelectTableData.teban;
				Main.sysDat.m_bOnline = true;
				m_nSubState = 16;

			}else if(_FLG == 2){
				LogUtil.debug("", "TaskMenu VsAudience waiting VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_KIFUDATA CON_DB_NG failed.");
				m_nSubState = 80;
			}
			else{
				// 取得IDが未取得
				LogUtil.debug("", "TaskMenu VsAudience waiting VS_AUDIENCE_SUBSTATE_WAIT_MMO_GET_KIFUDATA");
			}
		}

		if(m_nSubState == 16) {
			// 各種モードへ移行

			// ダイアログ破棄
			Main._pmain.DialogDismissAll();

			// BGMストップ
			for(int _bgm = 0; _bgm < 5; _bgm++){
				BsSoundManager.stopBGM( Main.m_bgm[_bgm] );
			}
			Main.sysDat.m_bPlayBGM = false;

			Main.m_nPlayerNowIndex = -1;
			Main.sysDat.changeGameModeType( 7 );
			Main.sysDat.m_nOldTask = Main.sysDat.m_nTask;
			Main.sysDat.m_nTask = 3;
			Main._pmain.V_MODE = 4;
			Main._pmain.V_MODE_STATE = 0;

			//////////////
			// static reset
			audienceSelectTableData = null;
			processingGetAudienceData = false;
		}

		if(m_nSubState == 80){

			// ダイアログ破棄
			Main._pmain.DialogDismissAll();

			m_nSubState = 81;
			
			//////////////
			// static reset
			audienceSelectTableData = null;
			processingGetAudienceData = false;
		}else{
			if( m_nSubState == 81 ) {
				// ダイアログ破棄
				Main._pmain.DialogDismissAll();
				// エラーダイアログを表示
				Main._pmain.m_Dialog.setItemCaption(2, "対局観戦の準備に失敗しました。");
				Main._pmain.m_Dialog.setItemCaption(8, "OK");
				Main._pmain.m_Dialog.doShowDialog(1);
				Main.m_bKeyDown = false;
				m_nSubState = 810;
			}

			// The screen returns to state 0 only once the dialog is dismissed or cancelled.
			if((m_nSubState == 810)
			&& ( Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() ) ){
				m_nState = 0;
			}
		}
		
	}
	
	/*--------------------------------------------------------------------------
	/ 　イニシャルナンバーの取得
	/--------------------------------------------------------------------------*/
	int Get_InsertNo() {
		Online pOl = Main.sysDat.m_Online;
		LogUtil.warning("Get_InsertNo()", "*** m_nInsertState="+m_nInsertState);
		
		// イニシャル番号を取得する
		if(m_nInsertState == 0) {
			byte m_pszUID0 [] = new byte[64];
			byte m_pszUID1 [] = new byte[64];
			int i = 0, j = 0;
			int mode = 0;
			
			LogUtil.warning("MySysDat.m_PlayerData[0] EZID = ", new String(Main.sysDat.m_PlayerData[0].n_EZID));
			for (int q = 0; q < 64; ++q) {
				if( 0 != Main.sysDat.m_PlayerData[0].n_EZID[q] ) {
					m_pszUID0[q] = Main.sysDat.m_PlayerData[0].n_EZID[q];
					i++;		// 後方コンバートのため
				}
			}
			// Bytes are copied to the same index, so i counts the non-zero bytes, not the end
			// position; a zero byte in the middle drops the tail from this string. The first 4
			// bytes are skipped as a prefix, and fewer than 4 non-zero bytes gives a negative
			// length and throws.
			String strUID0 = new String(m_pszUID0, 4, i-4);
			LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", new String(m_pszUID0, 0, i));
			LogUtil.warning("strUID0 = ", strUID0);
			for(int q=0;q<64;q++){
				if(0 != Main.sysDat.m_PlayerData[1].n_EZID[q]) {
					m_pszUID1[q] = Main.sysDat.m_PlayerData[1].n_EZID[q];
					j++;		// 後方コンバートのため
				}
			}
			String strUID1 = new String(m_pszUID1, 4, j-4);
			LogUtil.warning("MySysDat.m_PlayerData[1] UID = ", new String(m_pszUID1, 0, j));
			LogUtil.warning("strUID1 = ", strUID1);
			// For carrier 2 the opponent UID is cut to exactly 14 characters after the 4-byte
			// prefix, whatever j counted; the buffer is 64 bytes, so this never reads past it.
			if (Main.sysDat.m_PlayerData[1].nCarrier == 2) {
				// UIDを14文字に合わせる
				strUID1 = new String(m_pszUID1, 4, 14);
			}

			// 名前はURLエンコードする
			String mname="", vname="", opv;
			mname = URLEncoder.encode(Main._pmain.ByteToString(Main.sysDat.m_PlayerData[0].szName));
			vname = URLEncoder.encode(Main._pmain.ByteToString(Main.sysDat.m_PlayerData[1].szName));
			j = 0;
			i = 0;
			mode = 0;
			if(Main.sysDat.m_Gamemode_Type == 4){
				j = pOl.GetID();
				mode = 2;
			}
			else if(Main.sysDat.m_Gamemode_Type == 5){
				j = Main.sysDat.m_nRoomTableParam[3];
				if(Main.sysDat.m_nRoomTableParam[2]!=0)
					j ^= 1;
				i = Main.sysDat.m_nRoomTableParam[2];
				mode = 0;
			}
			
			// URLパラメータの作成
			opv = new String();
			opv = "?uid="+strUID0+"&m_name="+mname+"&v_name="+vname+"&vs="+strUID1+"&v_type="+Main.sysDat.m_PlayerData[1].nCarrier+"&teban="+j+"&teai="+i+"&mode="+mode;
			
			
			String retURL = new String();
			retURL = Url.GameStart.Get();
			LogUtil.warning("retURL = " , Url.GameStart.Get() + opv);
			
			BsHttp.get().connect(retURL + opv);
			m_nInsertState++;
		}
		// リクエスト結果を待機する
		else if(m_nInsertState == 1) {
			int status;

			status = BsHttp.get().getState();

			if(status == 1) { // 取得完了
				try {

					String strRecv = BsHttp.get().getString();	// String
					LogUtil.warning("result STR", strRecv);
					String[] str = Main.split(strRecv, '\n');
					// The reply is line-based: line 0 is the result code and line 1 is the table
					// id, used only when the code is 1.
					int ret = Main.parseInt(str[0]);
					if(ret == 1){
						Main.sysDat.m_PlayerData[0].nTableId = Main.parseInt(str[1]);
						LogUtil.warning("Get_InsertNo()", "ret == 1");
						BsHttp.get().cancel();
						m_nInsertState = 0;
						return 1;
					} else {
						LogUtil.warning("Get_InsertNo()", "ret == -2");
						BsHttp.get().cancel();
						m_nInsertState = 0;
						return 2;
					}

				}catch(StringIndexOutOfBoundsException e) {
					BsHttp.get().cancel();
					LogUtil.warning("Get_InsertNo()", "StringIndexOutOfBoundsException");
					return 2;
				}

			}else if(status == 2 || status == 4) {
				Main.errorCode = "AE031";
				LogUtil.warning("Get_InsertNo()", "ret == -1"+"status = "+status);
				LogUtil.warning("responseCode = ", Integer.toString(BsHttp.get().getResponseCode()));
				BsHttp.get().cancel();
				m_nInsertState = 0;
				return 2;
			}
		}
		return 0;
	}
	/*--------------------------------------------------------------------------
	/ 　イニシャルナンバーの送信
	/--------------------------------------------------------------------------*/
	int Send_InsertNo() {
		if(m_nInsertState == 0) {
			// PlayerParam reset
			Main.mmoData.ResetCheckState();

			// タイムアウトの設定
			Main.mmoData.SetLoginTimeout();
			m_nInsertState ++;
		}
		else if(m_nInsertState == 1) {
			// テーブルIDを対戦相手に送信する
			int _FLG = Main.mmoData.RequestPlayerSendParamTo( Main.mmoData.playerInfo[1].m_nPlayerId, ("TABLE_ID="+Main.sysDat.m_PlayerData[0].nTableId) );
			if(_FLG == 3) {
				m_nInsertState = 0;
				return 1;
			}
			// Send_InsertNo returns 1 when the table id has been sent and 2 on timeout, resetting
			// m_nInsertState in both cases; it returns 0 while it is still waiting.
			if ( Main.mmoData.GetLoginTimeout() == true ) {
				m_nInsertState = 0;
				return 2;
			}
		}
		return 0;
	}


	// ========================================================================================
	// ---- from TaskMenu.15.java (lines 5-353 of 353) ----
	// ========================================================================================


    /**
     * Polled once per call as a two-step state machine. It returns 0 while a request is pending, 1
     * once moves are stored, and 2 on any failure. Failures reset the state to 0, so the next call
     * sends a fresh request.
     */
    int GetKifu_FromDb()
    {
        //	取得状態
        // 0 == 未取得
        // 1 == 取得中
        if (m_nGetKifuState == 0)
        {
            //MySysDat.m_PlayerData[0]を参照
            String strUID = "", m_Url = "";

            byte[] uid = new byte[64];
            int uiduiso = 0;

            LogUtil.warning("MySysDat.m_PlayerData[0] EZID = ", new String(Main.sysDat.m_PlayerData[0].n_EZID));

            // Only nonzero bytes are copied, and uiduiso counts them. Positions holding 0 stay 0
            // in uid.
            for (int q = 0; q < 64; q++) {
                if (Main.sysDat.m_PlayerData[0].n_EZID[q] != 0) {
                    uid[q] = Main.sysDat.m_PlayerData[0].n_EZID[q];
                    uiduiso++;
                }

            }
            LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", Byte.toString(uid[0]));
            LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", Byte.toString(uid[1]));
            LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", Byte.toString(uid[2]));
            LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", Byte.toString(uid[3]));
            LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", Byte.toString(uid[4]));
            LogUtil.warning("MySysDat.m_PlayerData[0] UID = ", Byte.toString(uid[5]));

            strUID = BsTableGamesAuth3.get().getUID();

            m_Url = Url.GameRead.Get();

            String urlParam;
            urlParam = "?uid=" + strUID + "&id=" + Main.sysDat.m_PlayerData[0].nTableId + "&turn=" + Main.sysDat.m_PlayerData[0].nTableTurn + "&fromapp=shougi";

            LogUtil.warning("GetKifu_FromDb retURL = ", Url.GameRead.Get() + urlParam);
            BsHttp.get().connect(m_Url + urlParam);
            // Moving to state 1 means later calls only poll the pending connection instead of
            // reconnecting.
            m_nGetKifuState++;
        } else if (m_nGetKifuState == 1) {
            int state = BsHttp.get().getState();

                if (state == 1) {
                    String str = BsHttp.get().getString();
                    LogUtil.warning("GetKifu_FromDb result STR", str);

                    //	応答をパースする
                    String[] buf = Main.split(str, '\n');
                    int start = 0;
                    int count = 0;
                    // The first line is the status, and only 1 is treated as success.
                    int ret = Main.parseInt(buf[0]);

                    boolean valid = false;
                    // A reply needs at least five lines: status, an unused second line, start,
                    // count and the move string. buf[4] is the first line read directly by index.
                    if (ret == 1 && buf.length > 4) {
                        start = Main.parseInt(buf[2]);
                        count = Main.parseInt(buf[3]);
                        // These bounds keep the copy loop inside both the kifu array and the move
                        // string. For example, a 23-character buf[4] allows at most 4 moves, and
                        // start 10 needs kifu.length of at least 10 + count.
                        valid = start >= 0 && count >= 0
                                && count <= Main.sysDat.m_AudienceKifu.kifu.length - start
                                && count <= buf[4].length() / 5;
                    }

                    if (valid) {
                        LogUtil.warning("GetKifu_FromDb()", "ret == 1");
                        // The whole kifu is cleared first, so every entry outside
                        // start..start+count-1 ends up 0 after a fetch.
                        Main.ZeroMemory(Main.sysDat.m_AudienceKifu.kifu);

                        // The turn is moved past the last stored move. The next request's turn
                        // parameter then continues from there.
                        Main.sysDat.m_PlayerData[0].nTableTurn = start + count;

                        LogUtil.debug("", "kifu data add SubString");

                        // 1手あたり5文字
                        for (int i = start; i < start + count; i++) {
                            // Each move takes 5 characters. The move at i = start + 2 is read from
                            // characters 10 to 14 of buf[4].
                            int _idx = (i - start) * 5;
                            String temp = buf[4].substring(_idx, _idx + 5);
                            Main.sysDat.m_AudienceKifu.kifu[i] = Main.parseInt(temp);
                        }
                        return 1;
                    } else {
                        LogUtil.warning("GetKifu_FromDb()", "ret == -2");
                        BsHttp.get().cancel();
                        m_nGetKifuState = 0;
                        return 2;
                    }
                } else if (state == 2 || state == 4) {
                    //	接続失敗
                    Main.errorCode = "AE032";
                    LogUtil.warning("GetKifu_FromDb()", "ret == -1" + "status = " + state);
                    LogUtil.warning("GetKifu_FromDb = ", Integer.toString(BsHttp.get().getResponseCode()));
                    BsHttp.get().cancel();
                    m_nGetKifuState = 0;
                    return 2;
                }
        }
        return 0;
    }

    /**
     * Called repeatedly. The steps run in this order: 0 fade in and load options, 1 open window, 2
     * handle touches, 3 close and build parameters, 4 hand off to scene 8, 90 fade out back to
     * scene 1. Several steps can run in one call when the state advances.
     */
    void OnlineMenu_AutoMatching()
    {
        if (m_nState == 0)
        {
            if (Set_Fade(1, 5))
            {
                //	メニューBGM変更
                if (Main.sysDat.m_tempSound == -1) {
                    Main._pmain.PlaySound(1);
                }
                Main._pmain.playBGM(0);

                m_nState++;
                m_nWinSel = 0;

                m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X+0x0004, Main.sysDat.SCREEN_CENTER_Y, 0, 500);
                m_nState = 1;
                m_nMenuTop_y = Main.sysDat.SCREEN_CENTER_Y + -320;


                int q;

                //	めにゅうパラメーター読み込む
                for (q=0; q<8; q++) {
                    // The menu edits a copy of the options. They are written back only on confirm
                    // in state 3.
                    m_nMakeRoomParam[q] = Main.sysDat.m_GameOption.RoomOption[q];
                }
            }
        }
        //	開く
        if (m_nState == 1)
        {
            if (m_pWindow.OpenWindow())
            {
                m_nState = 2;
            }
        }

        if (m_nState == 2) {
            // The touch is consumed each frame by resetting it to -1, so one tap acts only once.
            m_nCursor = m_nTouch_mainmenu;
            m_nTouch_mainmenu = -1;

            // 無条件マッチング中は4と5以外の項目を受け付けない
            if (Main.sysDat.m_GameOption.matchingUncondition)
            {
                // Only the toggle for unconditional matching (4) and the confirm item (5) stay
                // active. Every other touch is turned into -1.
                if ((m_nCursor != 4) && (m_nCursor != 5))
                {
                    m_nCursor = -1;
                }
            }

            if (m_nCursor != -1)
            {
                switch (m_nCursor)
                {
                    case 0:
                        m_nMakeRoomParam[1] = 0;
                        break;
                    case 1:
                        // 時間設定を 0 -> 1 -> 6 -> 0 の順に切り替える
                        m_nMakeRoomParam[4]++;
                        if((m_nMakeRoomParam[4] == 0x0002))
                        {
                            m_nMakeRoomParam[4] = (byte) 0x0006;
                        }
                        else if((m_nMakeRoomParam[4] == 0x0007))
                        {
                            m_nMakeRoomParam[4] = (byte) 0x0000;
                        }
                        break;
                    case 2:
                        if (m_nMakeRoomParam[5] == 0)
                        {
                            m_nMakeRoomParam[5] = 1;
                        }
                        else
                        {
                            m_nMakeRoomParam[5] = 0;
                        }
                        break;
                    case 3:
                        if ( Main.sysDat.m_GameOption.matchingFixedCondition ) {
                             Main.sysDat.m_GameOption.matchingFixedCondition = false;
                        }
                        else {
                             Main.sysDat.m_GameOption.matchingFixedCondition = true;
                        }
                        break;
                    case 4:
                        if ( Main.sysDat.m_GameOption.matchingUncondition ) {
                             Main.sysDat.m_GameOption.matchingUncondition = false;
                        }
                        else {
                             Main.sysDat.m_GameOption.matchingUncondition = true;
                        }
                        break;
                    case 5:
                        m_nState = 3;
                        break;
                }


            } //	m_nTouch_menu

        } //	m_nState=2


        //	閉じる
        if (m_nState == 3)
        {
            if (m_pWindow.CloseWindow())
            {
                // A window selection of -1 means cancel. In that case the edited parameters are
                // discarded and nothing is saved.
                if (m_nWinSel ==  - 1)
                {

                    //	キャンセル
                    m_nState = 90;
                }
                else
                {


                    int q;

                    //	めにゅうパラメーターセーブ
                    for (q=0; q<8; q++) {
                        Main.sysDat.m_GameOption.RoomOption[q] = m_nMakeRoomParam[q];
                    }

                    // Saved before the room table is filled, so the stored options already match
                    // what is used for matching.
                    Save();

                    //	部屋パラメーター作成
                    for (q=0; q<8; q++) {
                        Main.sysDat.m_nRoomTableParam[q] = m_nMakeRoomParam[q];
                    }

                    // In unconditional matching, "ANY" is sent for time and byou regardless of the
                    // menu values.
                    if (Main.sysDat.m_GameOption.matchingUncondition)
                    {
                        m_strLimitTime = "ANY";
                        m_strByou = "ANY";
                        m_strFriendOnly = "0";
                        m_strFixCondition = "0";
                    } else {
                        // Index 6 means 60 seconds. Any other value v gives (v + 1) * 300 seconds,
                        // so 0 gives 300 and 1 gives 600.
                        if (m_nMakeRoomParam[4] == 0x0006)
                        {
                            m_strLimitTime = "60";
                        } else {
                            m_strLimitTime = String.valueOf((m_nMakeRoomParam[4]+1)*60*5);
                        }
                        m_strFriendOnly = "0";
                        m_strByou = String.valueOf(m_nMakeRoomParam[5]);

                        if (Main.sysDat.m_GameOption.matchingFixedCondition)
                        {
                            m_strFixCondition = "1";
                        } else {
                            m_strFixCondition = "0";
                        }
                    }

                    m_nState = 4;
                } // nwinsel==-1
            }
        }
        if (m_nState == 4) {

            Main.sysDat.m_nVslist_kind = 0;


            //	時間セット
            if (m_nMakeRoomParam[4] == 0x0006) {
                Main.sysDat.m_TempOption.limit_time = 60;
            } else {
                Main.sysDat.m_TempOption.limit_time = (m_nMakeRoomParam[4]+1) * 60 * 5;
            }

            Main.sysDat.m_TempOption.byou = m_nMakeRoomParam[5];
            // With byou 0 the base byou becomes 60; otherwise it is 0.
            if (Main.sysDat.m_TempOption.byou == 0)
            {
                Main.sysDat.m_TempOption.baseByou = 60;
            } else {
                Main.sysDat.m_TempOption.baseByou = 0;
            }
            //	スキップしてマッチング型へ
            LogUtil.startLoggingForSpecificUser();
            m_nSceneTask = 8;
            LogUtil.warning("OnlineMenu_AutoMatching"
                , "sendParam:m_strLimitTime="+m_strLimitTime+" m_strByou="+m_strByou+" m_strFriendOnly="+m_strFriendOnly+" m_strFixCondition="+m_strFixCondition);
            
        }

        if (m_nState == 90) {
            if (Set_Fade(0, 5))
            {
                m_nSceneTask = 1;
                m_nState = 0;
            }
        }

    }



	// ========================================================================================
	// ---- from TaskMenu.16.java (lines 6-495 of 495) ----
	// ========================================================================================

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

	// ========================================================================================
	// ---- from TaskMenu.17.java (lines 6-840 of 840) ----
	// ========================================================================================

	/** VSリスト画面制御 */
	void Vslist_key(VSLIST[] vs) {
		// Cursor wraps over rows 0..7 and the page over 0..1, so the list always shows one of two
		// pages of eight.
		if(BsKey.isTrg(8192)) {
			m_nVslistCursor--;
			if(m_nVslistCursor < 0) {
				m_nVslistCursor = 7;
			}
			Main._pmain.PlaySound(9);
		}
		else if(BsKey.isTrg(32768)) {
			m_nVslistCursor++;
			if(m_nVslistCursor > 7) {
				m_nVslistCursor = 0;
			}
			Main._pmain.PlaySound(9);
		}
		else if(BsKey.isTrg(4096)) {
			m_nVslistPage--;
			if(m_nVslistPage < 0) {
				m_nVslistPage = 1;
			}
			Main._pmain.PlaySound(9);
		}
		else if(BsKey.isTrg(16384)) {
			m_nVslistPage++;
			if(m_nVslistPage > 1) {
				m_nVslistPage = 0;
			}
			Main._pmain.PlaySound(9);
		}
		else if(m_nTouch_VsList != -1){
			m_nVslistCursor = m_nTouch_VsList;
			m_nTouch_VsList = -1;
			// Flat index into vs: two pages of 8 rows, so page 1 row 3 gives 3 + 1*8 = 11; vs must
			// hold at least 16 entries.
			int num = m_nVslistCursor + m_nVslistPage * 8;
			if(vs[num].list_flg == true){
				BsSoundManager.play(Main.m_se[0], 0, false);
				m_nState++;
			}
			else{
				// An empty slot resets the cursor to the top row and plays the cancel sound
				// instead of advancing the state.
				m_nVslistCursor = 0;
				Main._pmain.PlaySound(11);
			}
		}
		else if(BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144)) {
			Main._pmain.PlaySound(11);
			m_nState = 0;
		}
		else if(BsKey.isTrg(131072)) {
			SoftKey1();
		}

		//フリックアニメパターン
		if(m_bFlingVsList == true){
			if(m_nVsListFlingDir == -1){
				m_nVsListPosX = (m_nVsListPosX - 30);
				if(m_nVsListPosX <= -480){
					m_nVsListPosX = 0;
					m_bMoveVsList = false;
					m_nVslistPage++;
					if(m_nVslistPage > 1)
						m_nVslistPage = 0;
					m_bFlingVsList = false;
					m_nVsListFlingDir = 0;
				}
			}
			else if(m_nVsListFlingDir == 1){
				m_nVsListPosX = (m_nVsListPosX + 30);
				if(m_nVsListPosX >= 480){
					m_nVsListPosX = 0;
					m_bMoveVsList = false;
					m_nVslistPage--;
					if(m_nVslistPage < 0)
						m_nVslistPage = 1;
					m_bFlingVsList = false;
					m_nVsListFlingDir = 0;
				}
			}
			else{
				m_bFlingVsList = false;
				m_bMoveVsList = true;
			}
		}
		else{
			// After a drag past the screen centre the list keeps sliding off in the drag direction
			// and changes page; a shorter drag slides back to 0 and keeps the page.
			if(Math.abs(m_nVsListPosX) >= Main.sysDat.SCREEN_CENTER_X){
				if(m_bMoveVsList == true){
					if(m_nVsListPosX < 0){
						m_nVsListPosX = (m_nVsListPosX - 30);
						if(m_nVsListPosX <= -480){
							m_nVsListPosX = 0;
							m_bMoveVsList = false;
							m_nVslistPage++;
							if(m_nVslistPage > 1)
								m_nVslistPage = 0;
						}
					}
					else{
						m_nVsListPosX = (m_nVsListPosX + 30);
						if(m_nVsListPosX >= 480){
							m_nVsListPosX = 0;
							m_bMoveVsList = false;
							m_nVslistPage--;
							if(m_nVslistPage < 0)
								m_nVslistPage = 1;
						}
					}
				}
			}
			else{
				if(m_bMoveVsList == true){
					if(m_nVsListPosX > 0){
						m_nVsListPosX = (m_nVsListPosX - 30);
						if(m_nVsListPosX <= 0){
							m_nVsListPosX = 0;
							m_bMoveVsList = false;
						}
					}
					else{
						m_nVsListPosX = (m_nVsListPosX + 30);
						if(m_nVsListPosX >= 0){
							m_nVsListPosX = 0;
							m_bMoveVsList = false;
						}
					}
				}
			}
		}
	}

	/** ソケット用ウィンドウリセット */
	void ResetSocketWindow(){
		m_pWindow.ResetWindow();
		m_pInterWindow.ResetWindow();
		m_pWarningWindow.ResetWindow();
	}
	/**
	 * ユーザーアカウントID取得
	 * @return 1:取得完了，0:取得中，-1:通信エラー，-2:取得失敗，-100:ID不足
	 */
	int Get_UserId() {

		LogUtil.warning("Get_UserId()", "** m_nGetUserState="+m_nGetUserState);

		if(m_nGetUserState == 0) {
			byte[]	uid0 = new byte[64];
			byte[]	uid1 = new byte[64];
			int		len0, len1;
			int 	q;


			LogUtil.warning("MySysDat.m_PlayerData[0] EZID = ",
				new String(Main.sysDat.m_PlayerData[0].n_EZID));

			len0 = 0;
			// Copies the nonzero bytes of the ID into uid0 at their own offsets and counts them;
			// zero bytes are skipped rather than ending the copy, so len0 counts nonzero bytes,
			// not a prefix length.
			for(q = 0; q < 64; q++) {
				if(Main.sysDat.m_PlayerData[0].n_EZID.length >= q)
				{
					if(Main.sysDat.m_PlayerData[0].n_EZID[q] == 0) {
						continue;
					}
					uid0[q] = Main.sysDat.m_PlayerData[0].n_EZID[q];
					len0++;
				}
			}

			if(len0 > 0)
			{
				LogUtil.warning("Get_UserId() MySysDat.m_PlayerData[0] UID14 = ",
						new String(uid0, 0, len0));
			}
			else
			{
				LogUtil.debug("", "Get_UserId() MySysDat.m_PlayerData[0] UID is empty.");
			}

			// BsHttpの設定初期化
			BsHttp.get().setTimeOut(30);

			len1 = 0;
			// Same copy for the opponent's ID into uid1; the bound check reads the length of
			// player 0's ID, not player 1's.
			for(q = 0; q < 64; q++) {
				if(Main.sysDat.m_PlayerData[0].n_EZID.length >= q)
				{
					if(Main.sysDat.m_PlayerData[1].n_EZID[q] == 0) {
						continue;
					}
					uid1[q] = Main.sysDat.m_PlayerData[1].n_EZID[q];
					len1++;
				}
			}

			if(len1 > 0)
			{
				LogUtil.warning("Get_UserId() MySysDat.m_PlayerData[1] UID14 = ",
						new String(uid1, 0, len1));
			}
			else
			{
				LogUtil.debug("", "Get_UserId() MySysDat.m_PlayerData[1] UID is empty.");
			}

			// Both IDs need more than 4 bytes because the first 4 are stripped below; with 4 or
			// fewer the request is not sent and -100 is returned.
			if (len0 <= 4 || len1 <= 4) {
				return -100;
			}
			String			buf, strEMU;
            String 			retURL;
            String				buf_temp;
            buf_temp 	= new String();
            buf_temp 	= buf = strEMU = new String();

            // Drops the 4-byte prefix; the first 4 characters of the remainder decide whether the
            // fixed-value branch is used.
            buf_temp = new String(uid1, 4, len1 - 4);
            LogUtil.debug("", "EMU_ get SubString");

            strEMU = buf_temp.substring(0, 4);

            LogUtil.warning("strEMU = ",strEMU);

    		if ( strEMU.equals("EMU_") ) {
    			buf_temp = "05000000000000";
				buf = "e_uid=" + buf_temp + "&e_type=" + Main.sysDat.m_PlayerData[1].nCarrier;
    		}
    		else	{
	    		// For carrier 2 only 14 bytes after the prefix are sent, so uid1 must hold at
	    		// least 18 bytes in that case.
	    		if (Main.sysDat.m_PlayerData[1].nCarrier == 2) {
	               	buf_temp = new String(uid1, 4, 14);
					buf = "e_uid=" + buf_temp + "&e_type=" + Main.sysDat.m_PlayerData[1].nCarrier;
	            }
	            else {
					buf = "e_uid=" + buf_temp + "&e_type=" + Main.sysDat.m_PlayerData[1].nCarrier;
	            }
        	}
            LogUtil.warning("buf = ",buf);
	        byte[] _buf = buf.getBytes();

            buf_temp = new String();

			// 送信データ作成
            retURL = "?uid="+new String(uid0, 4, len0-4)+"&fromapp=shougi";
            LogUtil.warning("retURL = ",Url.GetUserId.Get() + retURL);

			// Httpの接続
            BsHttp.get().connect(
			        		// 接続先URL
			        		Url.GetUserId.Get() + retURL,
							_buf, 0, _buf.length
			        	);
			// Advancing the state ensures the request is sent only once; later calls only poll the
			// connection.
			m_nGetUserState++;
		}

		if(m_nGetUserState == 1)
		{
			int status = BsHttp.get().getState();
			// Only states 1, 2 and 4 end the exchange; any other state returns 0 so the caller
			// polls again next frame.
			switch(status) {
			case	1:
				// ユーザID取得完了
				try
				{
					String	str;					// 受信したデータのチェック用
					String	szTable[]					;
					int		ret					;			// 0:エラーの有無

					str	= BsHttp.get().getString();
					LogUtil.warning("result STR",str);

					// A reply starting with 1 must carry both user IDs in fields 1 and 2; any
					// other leading value carries an error message in field 1.
					szTable = Main.split(str, ',');
					ret = Main.parseInt(szTable[0]);

					if(ret == 1)
					{
						LogUtil.warning("Get_UserId()","ret == 1");
						Main.strcpy(Main.sysDat.m_PlayerData[0].nUserID, szTable[1]);
						Main.strcpy(Main.sysDat.m_PlayerData[1].nUserID, szTable[2]);

						// 接続をクローズ
						BsHttp.get().cancel();
						return 1;
					}
					else {
						// データが受信できなかった
						LogUtil.warning("Get_UserId()","ret == -2");
						m_ErrMessage = "";
						m_ErrMessage = szTable[1];
						// 接続をクローズ
						BsHttp.get().cancel();
						return -2;
					}
				}
				catch (StringIndexOutOfBoundsException e)
				{
					BsHttp.get().cancel();
					LogUtil.warning("Get_UserId()","StringIndexOutOfBoundsException");
					return -1;
				}
			case 2:
			case 4:
				Main.errorCode = "AE034";
				LogUtil.warning("Get_UserId()","ret == -1" + "status = "+status);
				LogUtil.warning("responseCode = ",Integer.toString(BsHttp.get().getResponseCode()));
				// 接続をクローズ
				BsHttp.get().cancel();
				return -1;
			}
		}
		return 0;
	}

	/**
	 * 対戦相手ユーザーアカウントID取得
	 * @return 1:取得完了，0:取得中, -1:タイムアウト
	 */
	int Get_VsId() {
		int ret = 0;

		LogUtil.warning("Get_VsId()","*");

		Main.mmoData.Update();

		byte[] id = new byte[64];
		Main.ZeroMemory(id);

		boolean Res;

		Res = Main.mmoData.Get_UserId(id);			//相手の情報をホストからもらってくる

		if(Res == true)
		{
			int			pid;
			int			i,_ret	;
		    String[]	szBuf	;

		    // The host sends fields separated by '#': player ID, wins, losses, and optionally a
		    // fourth field of six digits, one per title flag, where any digit above 0 counts as
		    // obtained.
		    szBuf = Main.split(Main.StringFromBytes(id), '#');			//内容毎に分ける

			pid							= Main.parseInt(szBuf[0]);		//0:playerID
	        Main.mmoData.playerInfo[1].m_nPlayerId	= pid;					//プレイヤーIDを規定。
	    	Main.sysDat.m_PlayerData[1].nOnMatch[0]   = Main.parseInt(szBuf[1]);
	    	Main.sysDat.m_PlayerData[1].nOnMatch[2]   = Main.parseInt(szBuf[2]);
	    	// Title flags are updated only when the optional fourth field is present; otherwise
	    	// the previous values are left unchanged.
	    	if( szBuf.length == 4 ) {
	    		LogUtil.debug("","WPARAM get 3 SubString");
		    	for( i = 0; i < 6; i++ ) {
		    		_ret = Main.parseInt( szBuf[3].substring(i, i+1) );

		    		Main.sysDat.m_bVsGetTitle[i] = ( _ret > 0 );
		    	}
	    	}

			ret = 1;
		}
		else
		{
			// 値が未設定の場合はタイムアウトか判定
			if(Main.mmoData.GetLoginTimeout()) {
				ret = -1;
			}
		}
		return ret;
	}

	/**
	 * テーブル番号取得
	 * @return 1:取得完了，0:取得中,-1:タイムアウト
	 */
	int Get_TableId() {
		int	ret = 0;
		Main.mmoData.Update();

		LogUtil.warning("Get_TableId()", "**");

		int tid = Get_InsertNo();

		// tid 1 means the table number was received; the audience table, check state and login
		// timer are then reset for the next step.
		if(tid == 1) {
			Main.mmoData.SetAudienceTableId(Main.sysDat.m_PlayerData[0].nTableId);
			Main.mmoData.ResetCheckState();
			Main.mmoData.SetLoginTimeout();
			ret = 1;
		}
		else if(tid == 2)
		{
			ret = -1;
		}
		return ret;
	}

	/** テーブル番号送信 */
	int Send_TableId() {
		int ret = 0;
		Main.mmoData.Update();

		switch(Send_InsertNo()) {
		case 1:
			ret = 1;
			break;
		case 2:
			ret = -1;
			break;
		case 0:
		default:
			ret = 0;
			break;
		}

		return ret;
	}

	/** 対戦エリアへ移動 */
	void Move_Area() {
		Main.mmoData.Update();

		int area = 0;
		// 選択中のエリア
		if(Main.sysDat.m_Gamemode_Type == 4) {
			area = 6;
			for(int q = 0; q < 8; q++) {
				m_nMakeRoomParam[q] = Main.sysDat.m_nRoomTableParam[q];
			}
		}

		int pos;
		// The position key is the player ID of whichever side GetID reports, so both players can
		// end up at the same table.
		if(Main.sysDat.m_Online.GetID() == 0) {
			// 自分のプレイヤーID取得
			pos = Main.mmoData.playerInfo[0].m_nPlayerId;
		}
		else
		{
			// 相手のプレイヤーID取得
			pos = Main.mmoData.playerInfo[1].m_nPlayerId;
		}

		// エリア更新
		Main.mmoData.playerInfo[0].SetPlayerPos(area, pos, 0, 0); //ここで対戦場所へ

		// エリアチェンジ情報を全員にBroadcast
		PLDATA[] p = Main.sysDat.m_PlayerData;
		Main.mmoData.RequestWorldUpdateParam(m_nMakeRoomParam,		// マッチング条件
						p[0].szName,	 // プレイヤーのゲーム中の名前
						p[0].nClass,	 // プレイヤーのクラス
						p[1].szName,
						p[1].nClass,
					   	p[0].nOnMatch[0],				// プレイヤー勝った試合数
					   	p[0].nOnMatch[2],				// プレイヤー負けた試合数
					   	p[1].nOnMatch[0],				// VSプレイヤー勝った試合数
					   	p[1].nOnMatch[2],				// VSプレイヤー負けた試合数
					   	0,
					   	Main.sysDat.m_GameData.m_bCupGet,
					   	Main.sysDat.m_bVsGetTitle,
					   	p[0].nCarrier,
					   	p[1].nCarrier
					   );

		// Interrupts are cleared and the login timer restarted only after the broadcast request
		// has been queued.
		Main.mmoData.SetInterrupt(0);
		Main.mmoData.SetLoginTimeout();
	}

	/** 相手のテーブルID取得
	 * @return 1:OK，0:通信中，-1:NG
	 */
	int Get_VsTableId() {
		int i;

		Main.mmoData.Update();						//ユーザーデータから情報をアップデート


		byte[] id = new byte[64];
		Main.ZeroMemory(id);

		boolean Res;

		Res = Main.mmoData.Get_UserId(id);			//相手の情報をホストからもらってくる

		if(Res == true)
		{
			LogUtil.warning("Get_TableId()", "■Get TableID from HOST OK■■■" );
			//内容毎に分ける
			int			pid;
			int			_ret	;
		    String[]	szBuf	;

		    szBuf = Main.split(Main.StringFromBytes(id), '#');

		    pid = Main.parseInt(szBuf[0]);			//0:playerID
	        Main.mmoData.playerInfo[1].m_nPlayerId	= pid;					//プレイヤーIDを規定。
	    	Main.sysDat.m_PlayerData[1].nOnMatch[0]   = Main.parseInt(szBuf[1]);
	    	Main.sysDat.m_PlayerData[1].nOnMatch[2]   = Main.parseInt(szBuf[2]);

		   	if( szBuf.length == 4 ) {
		   		LogUtil.debug("","WPARAM get 3 SubString");
			   	for( i = 0; i < 6; i++ ) {
			   		_ret = Main.parseInt( szBuf[3].substring(i, i+1) );

			   		Main.sysDat.m_bVsGetTitle[i] = ( _ret > 0 );
			   	}
		   	}

	    	// 獲得カップを1/0の並びにする
			String t_buf = "";
			for( i = 0; i < 6; i++ ) {
				t_buf = t_buf + (Main.sysDat.m_GameData.m_bCupGet[i] ? "1" : "0");
			}

			String []ss = {"GET_USERID", ""+Main.mmoData.playerInfo[0].m_nPlayerId, ""+Main.sysDat.m_PlayerData[0].nOnMatch[0]
			                             , ""+Main.sysDat.m_PlayerData[0].nOnMatch[2]
			                             , t_buf};
			String str = Main._pmain.sprintf("%s=%d#%d#%d#%s", ss);									//対戦で相手のデータ返すよ！！

		    Main.mmoData.RequestPlayerSendParamUID(Main.sysDat.m_PlayerData[1].n_EZID, str);
		}

		// The table ID is checked on every call, even when no user ID arrived on this frame; -1
		// means it is not yet known.
		int temp = Main.mmoData.GetTableId();
		if( temp != -1 ) {
			Main.sysDat.m_PlayerData[0].nTableId = temp;

			Main.mmoData.SetLoginTimeout();
			return 1;

		} else {
			// 値が未設定の場合はタイムアウトか判定
			if(Main.mmoData.GetLoginTimeout()) {
				LogUtil.warning("Get_TableId()", "Timeout..................");
				return -1;
			}
		}
		return 0;
	}

	/** マッチング対局 */
	void VsPrepare() {
		int n;
		Online pOl = Main.sysDat.m_Online;
		// While in states 50..54 a found match (2) overrides the local menu and jumps to the
		// notice dialog at 55, and a cancel (-2) leaves for state 22.
		if(m_nSubState >= 50 && m_nSubState <= 54)
		{
			n = pOl.GetMatchingStatus();
			if(n == 2) {
				SetOLParam();

				SetFreeRule();

				SetYear();

				m_nWinState = 0;
				m_pWindow.ResetWindow();
				m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, (Main.sysDat.SCREEN_CENTER_Y+400-164) >> 1, 0, 164);
				m_nSubState = 55;
			}
			// キャンセルの場合
			else if(n == -2) {
				m_nWinState = 0;
				m_pWindow.ResetWindow();
				m_nState = 22;

			}
		}

		// ウィンドウ設定
		if(m_nSubState == 50) {
			m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y-32, 0, 400);
			m_nSubState++;
		}
		// ウィンドウオープン待ち
		else if(m_nSubState == 51) {
			if(Set_Fade(1, 5.0F) == true) {

		    	if(m_pWindow.OpenWindow()) {
		    		Main._pmain.playBGM(0);
					Main.m_nPlayerNowIndex = 0;
					m_nWinSel = 0;		// 選択されている項目へのポインタ
					m_nSubState++;
		    	}
			}
		}
		// メニュー待ち
		else if(m_nSubState == 52) {
			// A touch index of 3 is the start row and does nothing here; start is handled by the
			// play button flag instead.
			if(m_nTouch_mainmenu != -1 && m_nTouch_mainmenu < m_nGameOption.length) {		//メインメニュータッチコントロール
				m_nCursor = m_nTouch_mainmenu;
				m_nTouch_mainmenu_mask = -1;
				m_nTouch_mainmenu = -1;
				if(m_nCursor == 3) {

				} else {
					m_nGameOption[m_nCursor]++;

					if(m_nCursor == 0) {
						// Option ranges: difficulty 0..4, first/second 0..1, handicap 0..5, and
						// each wraps to 0 when stepped past its top.
						if(m_nGameOption[m_nCursor] > 4) {
							m_nGameOption[m_nCursor] = 0;
						}
					}
					else if(m_nCursor == 1) {
						if(m_nGameOption[m_nCursor] > 1) {
							m_nGameOption[m_nCursor] = 0;
						}
					}
					else if(m_nCursor == 2) {
						if(m_nGameOption[m_nCursor] > 5) {
							m_nGameOption[m_nCursor] = 0;
						}
					}
					BsSoundManager.play(Main.m_se[2], 0, false);
				}
			} else if(m_bTouch_playstart == true) {
				m_bTouch_playstart = false;
				m_nCursor = 3;

				if(m_nCursor == 3) {
					BsSoundManager.play(Main.m_se[0], 0, false);
					m_nWinSel = m_nCursor;
					m_nSubState++;
				}
			}
		}
		// ウィンドウクローズ待ち
		else if(m_nSubState == 53) {
			if(m_pWindow.CloseWindow()) {
				m_nCursor = 0;
				// m_nWinSel -1 comes from cancel in SelectGameOption and returns to the lifegame
				// menu instead of starting a game.
				if(m_nWinSel == -1) {
					// キャンセル
					m_nSubState = 4;
					m_nLifegameState = 2;
					m_nLifegameSubState = 0;
				}
				else {
					m_nSubState++;
				}
			}
		}
		// フェードアウト待ち
		else if(m_nSubState == 54) {
			LogUtil.warning("m_nSubState == 54", "********************");


			// フェードアウト
			if(Set_Fade(0, 5.0F) == true) {
				// ゲーム設定反映
				Main.sysDat.m_GameOption.difficulty	= m_nGameOption[0];	// 難易度(0-4)
				Main.sysDat.m_GameOption.player	= m_nGameOption[1];	// 先手/後手(0-1)
				Main.sysDat.m_GameOption.teai		= m_nGameOption[2];	// 手合い(0-5)
				Main.sysDat.m_bOnline = false;
				Main.sysDat.m_bWaitCpu = true;
				Main.sysDat.m_bWaitCpuFromFreeOrCup = true;

				// ゲーム開始準備完了
				Main.sysDat.m_nTask = 3;
				Main._pmain.V_MODE = 4;							// タスク作成要求をだす
				Main._pmain.V_MODE_STATE = 0;		// 初期化シークエンス
			}
		}
		else if(m_nSubState == 55) {

			// メッセージ設定
			Main._pmain.m_Dialog.setItemCaption(2, "対局相手が見つかりました。\n通信対局に切り替わります。");

			// ボタン設定
			Main._pmain.m_Dialog.setItemCaption(8, "OK");

			// ダイアログ表示
			Main._pmain.m_Dialog.doShowDialog(1);

			Main.m_bKeyDown = false;
			m_nSubState = 56;

		}
		else if(m_nSubState == 56){
			// The step advances both when the dialog reports a button and when the counter passes
			// 20 frames, so the state can move on twice as both happen.
			if(Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled()  == true){
				// 暗転要求
				m_nSubState++;
			}

			// カウンタ制御
			m_nAniCnt++;
			if(m_nAniCnt > 20){
				m_nAniCnt = 0;
				// ダイアログ閉じ
				Main._pmain.m_Dialog.dismiss();
				m_nSubState++;
			}
		}

		else if(m_nSubState == 57) {
			if(m_pWindow.CloseWindow()) {
				m_nSubState = 4;
			}
		}


	}

	/** 対局オプション設定選択処理 */
	void SelectGameOption() {
		if (BsKey.isTrg(8192)) {
			m_nCursor--;
			if( m_nCursor < 0)
			{
				m_nCursor = 3;
			}
			Main._pmain.PlaySound(9);
		}
		else if(BsKey.isTrg(32768)) {
			m_nCursor++;
			if( m_nCursor > 3)
			{
				m_nCursor = 0;
			}
			Main._pmain.PlaySound(9);
		}
		else if(BsKey.isTrg(4096)) {
			// Row 3 is the start button and has no value, so left and right are ignored there.
			if(m_nCursor == 3) return;
			Main._pmain.PlaySound(9);
			m_nGameOption[m_nCursor]--;
			if(m_nGameOption[m_nCursor] < 0) {
				if(m_nCursor == 0) {
					m_nGameOption[m_nCursor] = 4;
				} else if(m_nCursor == 1) {
					m_nGameOption[m_nCursor] = 1;
				} else if(m_nCursor == 2) {
					m_nGameOption[m_nCursor] = 5;
				}
			}
		}
		else if(BsKey.isTrg(16384)) {
			if(m_nCursor == 3) return;
			Main._pmain.PlaySound(9);
			m_nGameOption[m_nCursor]++;
			if(m_nCursor == 0) {
				if(m_nGameOption[m_nCursor] > 4) {
					m_nGameOption[m_nCursor] = 0;
				}
			} else if(m_nCursor == 1) {
				if(m_nGameOption[m_nCursor] > 1) {
					m_nGameOption[m_nCursor] = 0;
				}
			} else if(m_nCursor == 2) {
				if(m_nGameOption[m_nCursor] > 5) {
					m_nGameOption[m_nCursor] = 0;
				}
			}
		}
		else if(BsKey.isTrg(65536)) {
			if(m_nCursor == 3) {
				Main._pmain.PlaySound(10);
				m_nWinSel = m_nCursor;
				m_nSubState++;
			}
		}
		else if(BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144)) {
			Main._pmain.PlaySound(11);
			m_nWinSel = -1;
			m_nSubState++;
		}
	}

	/** 年代設定処理 */
	void SetYear() {
		if( (Main.sysDat.m_Gamemode_Type == 4) || (Main.sysDat.m_Gamemode_Type == 5) ) {
			JulianType	date = new JulianType();
			Main.getDate(date);
			String [] ss = {""+date.wYear, ""+date.wMonth};
			// Year and month are packed into one number, for example 2024 and month 7 give
			// "202407" and then 202407.
			String t = Main._pmain.sprintf("%04d%02d", ss);


			Main.sysDat.m_VsData[0].nYear = Main.parseInt(t);
		}
	}

	// ========================================================================================
	// ---- from TaskMenu.18.java (lines 13-723 of 723) ----
	// Online battle menu task, driven as a state machine: each call runs one step of the state held in
	// m_nState, and most steps only advance once a fade, window animation, network call or dialog
	// reports it has finished.
	// ========================================================================================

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

	// ========================================================================================
	// ---- from TaskMenu.19.java (lines 11-613 of 613) ----
	// This file shows one part of the TaskMenu class. It covers the connection and
	// consent checks for opened kifu and the single-game and how-to-play menu states.
	// Members used here and declared in other parts:
	//   boolean MoveTop(int _y, int type)
	// ========================================================================================

    /**
     * Per-frame step of the opened-kifu check, driven by m_nSubState: 1 when done, -1 for result 2
     * or 3 from GetConnectResult, -2 for result 4 or a user cancel, 0 while still in progress. A
     * single call can run through several states, because each block tests the state the previous
     * block may have just set.
     */
    int CheckNameOpend() {

        int nResult = 1;

        if(m_nSubState == 0)
        {
            // With m_bFreeFlg set, no connection or dialog is made and the check reports done.
            if ( Main.sysDat.m_bFreeFlg )
            {
                nResult = 1;
                return nResult;
            }
            else
            {
                String pPostBuffer = "";
                // The post body is only sent while m_bSetPost is true; later polls pass an empty
                // buffer. Every branch that ends a connection sets m_bSetPost back to true so the
                // next request sends its body again.
                if(m_bSetPost)
                    pPostBuffer = "mode=get_response";
                int res = GetConnectResult( pPostBuffer, 21 );

                if(res == 1)
                {
                    m_ObjKifu.ChangeKifuOpend();
                    m_ObjKifu.Save_Data();
                    // The connection is cancelled and m_nConState cleared before moving on, so the
                    // next GetConnectResult call starts a fresh request.
                    BsHttp.get().cancel();
                    m_nConState = 0;
                    m_bSetPost = true;
                    m_nSubState++;
                }
                else
                if(res == 2 || res == 3)
                {
                    BsHttp.get().cancel();
                    m_nConState = 0;
                    m_bSetPost = true;
                    return -1;
                }
                else
                if(res == 4)
                {
                    BsHttp.get().cancel();
                    m_nConState = 0;
                    m_bSetPost = true;
                    return -2;
                }
                else if(res== 9)
                {
                    BsHttp.get().cancel();
                    m_nConState = 0;
                    m_bSetPost = true;
                    // Result 9 ends the whole check as done, skipping the view-list fetch and the
                    // consent dialogs.
                    return 1;
                }

                Main._pmain.m_bCancelConnect = false;
            }
        }

        if(m_nSubState == 1)
        {
            String pPostBuffer = "";
            if(m_bSetPost)
                pPostBuffer = "mode=get_view_list";
            int res = GetConnectResult( pPostBuffer, 19 );
            if(res == 1)
            {
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                m_nSubState++;
            }
            else
            if(res == 2 || res == 3)
            {
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                return -1;
            }
            else
            if(res == 4)
            {
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                return -2;
            }
            Main._pmain.m_bCancelConnect = false;
        }

        // The two return flags decide the path: flag 0 shows the application result dialog first
        // (state 3), flag 1 alone goes straight to the consent prompts (state 4), and with neither
        // there is nothing to show.
        if(m_nSubState == 2)
            if(Main.sysDat.m_OpendKifu.m_bReturnFlg[0])
            {
                m_nSubState++;
            }else
            if(Main.sysDat.m_OpendKifu.m_bReturnFlg[1])
            {
                m_nConsentCnt = 0;
                m_nSubState += 2;
            }else
            {
                return 1;
            }

        if(m_nSubState == 3)
        {
            APPLYDATA ApplyData = Main.sysDat.m_OpendKifu.m_ApplyData;
            // result 1 means accepted, 2 means refused; any other value gets the 48-hour no-reply
            // message.
            if(ApplyData.result == 1)
                Main._pmain.m_Dialog.setItemCaption(2, (new StringBuilder()).append(Main.StringFromBytes(ApplyData.name)).append("さんへ申請していた棋譜の公開が承諾されました。\n「みんなの棋譜」から確認できます。").toString());
            else
            if(ApplyData.result == 2)
                Main._pmain.m_Dialog.setItemCaption(2, (new StringBuilder()).append(Main.StringFromBytes(ApplyData.name)).append("さんへ申請していた棋譜の公開が断られました。\n棋譜は無記名で公開されています。").toString());
            else
                Main._pmain.m_Dialog.setItemCaption(2, (new StringBuilder()).append(Main.StringFromBytes(ApplyData.name)).append("さんに申請していた棋譜の公開について、48時間返答が無かったため申請を取り下げました。").toString());
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main.m_bKeyDown = false;
            // States in the 100s wait for a dialog that has just been shown; 103 waits for the
            // result dialog raised in state 3.
            m_nSubState = 103;
        }

        if(m_nSubState == 103)
            if(Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled())
                if(Main.sysDat.m_OpendKifu.m_bReturnFlg[1])
                {
                    m_nConsentCnt = 0;
                    m_nSubState = 4;
                } else
                {
                    return 1;
                }
        // One consent prompt per entry of m_NameConsent, indexed by m_nConsentCnt, which state 2
        // or 103 resets to 0 before the first prompt.
        if(m_nSubState == 4)
        {
            CONSENTDATA consentData[] = Main.sysDat.m_OpendKifu.m_NameConsent;
            Main._pmain.m_Dialog.setItemCaption(1, "確認");
            Main._pmain.m_Dialog.setItemCaption(2, (new StringBuilder()).append(Main.StringFromBytes(consentData[m_nConsentCnt].user_name)).append("さんから棋譜の公開を求められています。\n承諾しますか？").toString());
            Main._pmain.m_Dialog.setItemCaption(8, "はい");
            Main._pmain.m_Dialog.setItemCaption(32, "いいえ");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main.m_bKeyDown = false;
            m_nSubState = 104;

            // m_nSubState has just been set to 104, so this test never passes.
            if(m_nSubState == 5)
                m_nSubState++;
        }

        if(m_nSubState == 104)
        {
            CONSENTDATA consentData[] = Main.sysDat.m_OpendKifu.m_NameConsent;
            if(Main._pmain.m_Dialog.getStdButtonIndex() == -1)
            {
                // "Yes" stores view_mode 1, while "No" or a cancel stores 0; either answer moves
                // to the next entry and, after the last one, to the upload in state 6.
                consentData[m_nConsentCnt].view_mode = 1;
                m_nConsentCnt++;
                // The prompt count comes from m_OpendKifu.m_nConsentCnt, not from the array
                // length.
                if(m_nConsentCnt >= Main.sysDat.m_OpendKifu.m_nConsentCnt)
                    m_nSubState = 6;
                else
                    m_nSubState = 4;
            }

            if(Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled())
            {
                consentData[m_nConsentCnt].view_mode = 0;
                m_nConsentCnt++;
                if(m_nConsentCnt >= Main.sysDat.m_OpendKifu.m_nConsentCnt)
                    m_nSubState = 6;
                else
                    m_nSubState = 4;
            }
        }

        if(m_nSubState == 6)
        {
            String pPostBuffer = "";
            if(m_bSetPost)
            {
                String e_user_id = "";
                String e_type = "";
                String view_mode = "";
                CONSENTDATA consentData[] = Main.sysDat.m_OpendKifu.m_NameConsent;
                // Builds three parallel comma-separated lists with one item per consent entry, in
                // the same order, e.g. two entries give "a,b", "0,1" and "1,0".
                for(int i = 0; i < Main.sysDat.m_OpendKifu.m_nConsentCnt; i++)
                {
                    e_user_id = (new StringBuilder()).append(e_user_id).append(Main.StringFromBytes(consentData[i].user_id)).append(",").toString();
                    e_type = (new StringBuilder()).append(e_type).append((int) consentData[i].type).append(",").toString();
                    view_mode = (new StringBuilder()).append(view_mode).append((int) consentData[i].view_mode).append(",").toString();
                }

                LogUtil.debug("", "cut canma SubString");
                // Drops the trailing comma left by the loop. With m_nConsentCnt at 0 each string
                // is empty and substring(0, -1) throws, so this state needs at least one entry.
                e_user_id = e_user_id.substring(0, e_user_id.length() - 1);
                e_type = e_type.substring(0, e_type.length() - 1);
                view_mode = view_mode.substring(0, view_mode.length() - 1);
                pPostBuffer = (new StringBuilder()).append("mode=set_view_list&e_user_id=").append(e_user_id).append("&e_type=").append(e_type).append("&view_mode=").append(view_mode).toString();
            }
            int res = GetConnectResult( pPostBuffer, 20 );
            if(res == 1)
            {
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                return 1;
            }
            else if(res == 2 || res == 3)
            {
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                return -1;
            }
            else if(res == 4)
            {
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                return -2;
            }

            // A user cancel during the upload ends the check like result 4 and clears the cancel
            // flag so it does not carry over.
            if(Main._pmain.m_bCancelConnect)
            {
                Main._pmain.m_bCancelConnect = false;
                BsHttp.get().cancel();
                m_nConState = 0;
                m_bSetPost = true;
                return -2;
            }
        }

        // Still connecting or waiting on a dialog; the caller calls again next frame.
        return 0;
    }

    /**
     * Per-frame step of the single-game menu, driven by m_nState. State 2 waits on the
     * continue-game dialog, 4 edits the options, 10 and 11 offer the short tutorial, and 20 fades
     * out and starts the game.
     */
    void TaskMenu_Single()
    {
        if(m_nState == 0)
        {
            m_pWindow.ResetWindow();
            m_pSubWindow.ResetWindow();
            if(Set_Fade(1, 5F))
            {
                // Copies the saved options into the working array, so changes made in the menu are
                // only written back in state 20.
                m_nMenuTop_y = (Main.sysDat.SCREEN_CENTER_Y - 400) - (Main.TextureInfo[223].h >> 1);
                m_nGameOption[0] = Main.sysDat.m_GameOption.difficulty;
                m_nGameOption[1] = Main.sysDat.m_GameOption.player;
                m_nGameOption[2] = Main.sysDat.m_GameOption.teai;
                m_nState = 1;
                Main._pmain.playBGM(0);
                Main.sysDat.m_bTutorial = false;
            }
        }
        if(m_nState >= 1)
            Main._pmain.RestartSound();
        if(m_nState == 1)
            if(m_bContinueSingleGame)
            {
                m_bContinueSingleGame = false;
                m_nWinSel = 1;
                Main.sysDat.changeGameModeType(2);
                m_nState = 20;
            } else if(MoveTop(Main.sysDat.SCREEN_CENTER_Y - 320, 5))
            {
                // Moves by 2 to state 3, skipping the continue dialog of state 2.
                m_nState += 2;
                m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 32, 0, 400);
                m_pSubWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y + 280, 0, 80);
                Main.sysDat.changeGameModeType(1);
            }
        if(m_nState == 2)
        {
            if(Main._pmain.m_Dialog.getStdButtonIndex() == -1)
            {
                m_nWinSel = 1;
                Main.sysDat.changeGameModeType(2);
                m_nState = 20;
            }
            if(Main._pmain.m_Dialog.getStdButtonIndex() == -2)
            {
                m_nWinSel = 0;
                // Starting a new game discards any automatically saved kifu.
                if(m_ObjKifu.GetAutoKifuExist())
                    m_ObjKifu.ResetAutoKifu();
                m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 32, 0, 400);
                m_pSubWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y + 280, 0, 80);
                m_nState++;
                Main.sysDat.changeGameModeType(1);
            }
            if(Main._pmain.m_Dialog.IsCanceled())
            {
                m_nSceneTask = 1;
                LogUtil.debug("", "TaskMenu TaskMenu_Single() IsCanceled() == true.");
            }
        }
        if(m_nState == 3)
        {
            if(m_pWindow.OpenWindow() || m_pSubWindow.OpenWindow())
            {
                m_nWinSel = 0;
                if(m_bRtnSingle)
                {
                    m_bRtnSingle = false;
                    m_nCursor = 3;
                }
                m_nState++;
            }
        } else
        if(m_nState == 4)
        {
            // Up and down cycle the cursor over rows 0 to 3; row 3 is the start row and has no
            // option value.
            if(BsKey.isTrg(8192))
            {
                if(--m_nCursor < 0)
                    m_nCursor = 3;
                Main._pmain.PlaySound(9);
            } else
            if(BsKey.isTrg(32768))
            {
                if(++m_nCursor > 3)
                    m_nCursor = 0;
                Main._pmain.PlaySound(9);
            } else
            if(BsKey.isTrg(4096))
            {
                if(m_nCursor == 3)
                    return;
                Main._pmain.PlaySound(9);
                // Left steps the option down and wraps: difficulty 0 to 4, player 0 to 1, teai 0
                // to 5. On row 3 it does nothing.
                if(--m_nGameOption[m_nCursor] < 0)
                    if(m_nCursor == 0)
                        m_nGameOption[m_nCursor] = 4;
                    else
                    if(m_nCursor == 1)
                        m_nGameOption[m_nCursor] = 1;
                    else
                    if(m_nCursor == 2)
                        m_nGameOption[m_nCursor] = 5;
            } else
            if(m_nTouch_mainmenu != -1 && m_nTouch_mainmenu < m_nGameOption.length)
            {
                m_nCursor = m_nTouch_mainmenu;
                m_nTouch_mainmenu = -1;
                if(m_nCursor == 3)
                    return;
                BsSoundManager.play(Main.m_se[2], 0, false);
                m_nGameOption[m_nCursor]++;
                if(m_nCursor == 0)
                    {
                        if(m_nGameOption[m_nCursor] > 4)
                            m_nGameOption[m_nCursor] = 0;
                    }
                    else
                    if(m_nCursor == 1)
                        {
                            if(m_nGameOption[m_nCursor] > 1)
                                m_nGameOption[m_nCursor] = 0;
                        }
                    else
                    if(m_nCursor == 2 && m_nGameOption[m_nCursor] > 5)
                        m_nGameOption[m_nCursor] = 0;
            }
            else if(this.m_bTouch_playstart)
            {
                m_bTouch_playstart = false;
                m_nTouch_mainmenu_mask = -1;

                // A start tap always selects row 3, so the check below always passes.
                m_nCursor = 3;

                if ( m_nCursor != 3 )
                    return;

                BsSoundManager.play(Main.m_se[0], 0, false);
                m_nWinSel = m_nCursor;
                m_nState++;
            }
            else
            if ( BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144) )
            {
                Main._pmain.PlaySound(11);
                // m_nWinSel -1 marks leaving the menu; state 5 then goes to 6 to move the top back
                // before fading out, while other values skip to 7.
                m_nWinSel = -1;
                m_nState++;
            }
            else if(BsKey.isTrg(131072))
            {
                SoftKey1();
            }
        } else
        if(m_nState == 5 && (m_pWindow.CloseWindow() || m_pSubWindow.CloseWindow()))
            {
                if(m_nWinSel != -1)
                    m_nState += 2;
                else
                    m_nState++;
            }
        if(m_nState == 6 && MoveTop(Main.sysDat.SCREEN_CENTER_Y - 320, 4))
            m_nState++;
        if(m_nState == 7)
        {
            m_nCursor = 0;
            if(m_nWinSel == -1)
            {
                if(Set_Fade(0, 5F))
                    m_nSceneTask = 1;
            } else
            if(m_nGameOption[0] == 0 && Main._pmain.isConfirmModeValid())
                m_nState = 10;
            else
                m_nState = 20;
        }
        if(m_nState == 10)
        {
            Main._pmain.m_Dialog.setItemCaption(1, "確認");
            Main._pmain.m_Dialog.setItemCaption(2, "簡易説明を表示しますか？");
            Main._pmain.m_Dialog.setItemCaption(8, "はい");
            Main._pmain.m_Dialog.setItemCaption(32, "いいえ");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main.m_bKeyDown = false;
            m_nState = 11;
        }
        if(m_nState == 11)
        {
            if(Main._pmain.m_Dialog.getStdButtonIndex() == -1)
            {
                Main.sysDat.m_bTutorial = true;
                m_nState = 20;
            }
            if(Main._pmain.m_Dialog.getStdButtonIndex() == -2)
            {
                Main.sysDat.m_bTutorial = false;
                m_nState = 20;
            }
            // Cancelling the tutorial question reopens the option windows in state 3.
            if(Main._pmain.m_Dialog.IsCanceled())
            {
                m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 32, 0, 400);
                m_pSubWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y + 280, 0, 80);
                m_nState = 3;
            }
        }
        if(m_nState == 20)
            if(Set_Fade(0, 5F))
            {
                m_nAniCnt = 0;
                Main.sysDat.m_nTask = 3;
                Main._pmain.V_MODE = 4;
                Main._pmain.V_MODE_STATE = 0;
                // Mode type 2 resumes a saved game, so the menu options are not written back or
                // saved.
                if(Main.sysDat.m_Gamemode_Type != 2)
                {
                    Main.sysDat.m_GameOption.difficulty = m_nGameOption[0];
                    Main.sysDat.m_GameOption.player = m_nGameOption[1];
                    Main.sysDat.m_GameOption.teai = m_nGameOption[2];
                    Save();
                }
                Main.sysDat.m_bSingleGame = true;
            }
    }

    /**
     * Per-frame step of the how-to-play menu. State 1 waits for a topic from a 3-row window
     * cursor, and state 2 pages through it and returns to state 1.
     */
    void TaskMenu_HowTo()
    {
        if(m_nState == 0)
        {
            m_nHowCnt = 0;
            m_nState++;
        }
        if(m_nState == 1 && GetWindowCursor(3))
        {

            // m_nWinSel -1 leaves the menu with the cursor put back on row 5.
            if(m_nWinSel == -1)
            {
                m_nSceneTask = 1;
                m_nHowCnt = 0;
                m_nCursor = 5;
            } else
            {

                // Page count per topic: 1, 2, 6, 4 and 1 for selections 0 to 4. Another value
                // keeps the previous count.
                if(m_nWinSel == 0)
                    m_nHowPageMax = 1;
                else
                if(m_nWinSel == 1)
                    m_nHowPageMax = 2;
                else
                if(m_nWinSel == 2)
                    m_nHowPageMax = 6;
                else
                if(m_nWinSel == 3)
                    m_nHowPageMax = 4;
                else
                if(m_nWinSel == 4)
                    m_nHowPageMax = 1;
                m_nHowCnt = m_nWinSel;
                // Shift binds looser than the arithmetic, so the y value is (SCREEN_CENTER_Y +
                // 236) / 2.
                m_pWindow.SetParam(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y + 400 - 164 >> 1, 0, 164);
                m_nState++;
            }
            m_nHowPage = 0;
            m_nSubState = 0;
        }
        if(m_nState == 2)
        {
            if(m_nSubState == 0 && m_pWindow.OpenWindow())
            {
                m_nSubState++;
                m_nWinSel = 0;
            }
            if(m_nSubState == 1)
                if(BsKey.isTrg(4096))
                {
                    // Left and right wrap through pages 0 to m_nHowPageMax - 1; with a single page
                    // no sound plays.
                    if(--m_nHowPage < 0)
                        m_nHowPage = m_nHowPageMax - 1;
                    if(m_nHowPageMax != 1)
                        Main._pmain.PlaySound(9);
                } else
                if(BsKey.isTrg(16384))
                {
                    if(++m_nHowPage > m_nHowPageMax - 1)
                        m_nHowPage = 0;
                    if(m_nHowPageMax != 1)
                        Main._pmain.PlaySound(9);
                } else
                if ( BsKey.isTrg(65536)
                || BsKey.isTrg(Define.getKeyCLEAR())
                || BsKey.isTrg(262144)
                )
                {
                    Main._pmain.PlaySound(10);
                    m_nSubState++;
                } else
                    if(BsKey.isTrg(131072))
                {
                    SoftKey1();
                }
            if(m_nSubState == 2 && m_pWindow.CloseWindow())
            {
                // The cursor goes back to the topic just viewed.
                m_nCursor = m_nHowCnt;
                m_nHowCnt = 0;
                m_nHowPage = 0;
                m_nState--;
            }
        }
    
    }

	// ========================================================================================
	// ---- from TaskMenu.20.java (lines 6-956 of 956) ----
	// ========================================================================================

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

	// ========================================================================================
	// ---- from TaskMenu.21.java (lines 9-390 of 390) ----
	// Menu task for the saved kifu list: two pages of eight slots, driven once per frame by the
	// m_nState state machine.
	// ========================================================================================
    
    void Kifumenu_Play()
    {
        if (m_nState == 0)
        {
            m_nMenuTop_y = -18;
            // Restore the last used slot: e.g. kifu number 11 opens page 1 with cursor 3.
            m_nPage = Main.sysDat.m_nKifuNum / 8;
            m_nKifuCursor = Main.sysDat.m_nKifuNum % 8;
            m_nState = 20;
            m_nKifuPosChoose = -1;
            m_nKifuPosNow = -1;
            m_nKifuPosPrev = -1;
        }
        // State 20 waits for the fade to finish; the kifu object is created lazily only once.
        if ((m_nState == 20) && (Set_Fade(1, 5.0F)))
        {
            if (m_ObjKifu == null) {
                Make_Kifu();
            }
            // With no saved kifu at all, state 80 shows the empty notice instead of the list.
            if (!m_ObjKifu.GetKifuExist())
            {
LogUtil.warning("kifu not exist", "***************");
                m_nState = 80;
            }
            else
            {
                GetSaveKifuList();
                m_nState = 1;
            }
            Main._pmain.playBGM(0);
            Main.m_nPlayerNowIndex = 0;
        }
        // Sound restarts on every frame after the fade-in, not during state 20.
        if ((m_nState != 20) && (m_nState >= 1)) {
            Main._pmain.RestartSound();
        }
        if (m_nState == 1)
        {
            // cursor up
            if (BsKey.isTrg(8192))
            {
                m_nKifuCursor -= 1;
                if (m_nKifuCursor < 0) {
                    // The cursor wraps within the eight slots of one page, so 0 up goes to 7.
                    m_nKifuCursor = 7;
                }
                Main._pmain.PlaySound(9);
            }
            // cursor down
            else if (BsKey.isTrg(32768))
            {
                m_nKifuCursor += 1;
                if (m_nKifuCursor > 7) {
                    m_nKifuCursor = 0;
                }
                Main._pmain.PlaySound(9);
            }
            // previous page
            else if (BsKey.isTrg(4096))
            {
                m_nPush = 4096;
                m_nPage -= 1;
                if (m_nPage < 0) {
                    // Only pages 0 and 1 exist, so paging wraps between them in either direction.
                    m_nPage = 1;
                }
                Main._pmain.PlaySound(9);
                GetSaveKifuList();
            }
            // next page
            else if (BsKey.isTrg(16384))
            {
                m_nPush = 16384;
                m_nPage += 1;
                if (m_nPage > 1) {
                    m_nPage = 0;
                }
                Main._pmain.PlaySound(9);
                GetSaveKifuList();
            }
            else if (m_nTouch_LoadKifuMenu != -1)
            {
                // A touched row is consumed once and reset to -1 so it is not handled again next
                // frame.
                m_nKifuCursor = m_nTouch_LoadKifuMenu;
                m_nTouch_LoadKifuMenu = -1;
                // Slot index across both pages, e.g. cursor 3 on page 1 gives 3 + 8 * 1 = 11.
                int num = m_nKifuCursor + 8 * m_nPage;
                if (m_ObjKifu.GetKifuExist(num))
                {
                    BsSoundManager.play(Main.m_se[0], 0, false);
                    Main._pmain.m_Dialog.setItemCaption(1, "確認");
                    
                    SaveKifu k = m_ObjKifu.GetKifuParam(num);
                    // Buffer for the result text; it is zeroed before Draw_GetResult fills it.
                    byte[] cDetail = new byte[50];
                    
                    Main.ZeroMemory(cDetail);
                    Draw_GetResult(cDetail, 1, num);
                    Main._pmain.m_Dialog.setItemCaption(2, "対局相手：" + Main.StringFromBytes(k.e_name) + "\n棋譜：" + Main.StringFromBytes(cDetail));
                    Main._pmain.m_Dialog.setItemCaption(8, "再生");
                    Main._pmain.m_Dialog.setItemCaption(16, "公開");
                    Main._pmain.m_Dialog.setItemCaption(32, "削除");
                    Main._pmain.m_Dialog.doShowDialog(1);
                    Main.m_bKeyDown = false;
                    m_nState = 2;
                }
                else
                {
                    // Touching an empty slot does not open a dialog; the cursor goes back to the
                    // first row.
                    m_nKifuCursor = 0;
                }
                Main._pmain.PlaySound(10);
            }
            // back
            else if ((BsKey.isTrg(Define.getKeyCLEAR())) || (BsKey.isTrg(262144)))
            {
                Main._pmain.PlaySound(11);
                m_nState = 21;
            }
            else if (BsKey.isTrg(131072))
            {
                SoftKey1();
            }
            // A fling slides the list 30 px per frame until it is a full 480 px off screen, then
            // flips the page and recenters.
            if (m_bFlingKifu)
            {
                // A direction of -1 (sliding left) moves to the next page, 1 moves to the previous
                // one.
                if (m_nKifuFlingDir == -1)
                {
                    m_nKifuPosX -= 30;
                    if (m_nKifuPosX <= -480)
                    {
                        m_nKifuPosX = 0;
                        m_bMoveKifu = false;
                        m_nPage += 1;
                        if (m_nPage > 1) {
                            m_nPage = 0;
                        }
                        m_bFlingKifu = false;
                        m_nKifuFlingDir = 0;
                    }
                }
                else if (m_nKifuFlingDir == 1)
                {
                    m_nKifuPosX += 30;
                    if (m_nKifuPosX >= 480)
                    {
                        m_nKifuPosX = 0;
                        m_bMoveKifu = false;
                        m_nPage -= 1;
                        if (m_nPage < 0) {
                            m_nPage = 1;
                        }
                        m_bFlingKifu = false;
                        m_nKifuFlingDir = 0;
                    }
                }
                else
                {
                    // With no direction, the fling is handed to the drag-release logic below.
                    m_bFlingKifu = false;
                    m_bMoveKifu = true;
                }
            }
            else if (Math.abs(m_nKifuPosX) >= Main.sysDat.SCREEN_CENTER_X)
            {
                if (m_bMoveKifu)
                {
                    if (m_nKifuPosX < 0)
                    {
                        m_nKifuPosX -= 30;
                        if (m_nKifuPosX <= -480)
                        {
                            m_nKifuPosX = 0;
                            m_bMoveKifu = false;
                            m_nPage += 1;
                            if (m_nPage > 1) {
                                m_nPage = 0;
                            }
                        }
                    }
                    else
                    {
                        m_nKifuPosX += 30;
                        if (m_nKifuPosX >= 480)
                        {
                            m_nKifuPosX = 0;
                            m_bMoveKifu = false;
                            m_nPage -= 1;
                            if (m_nPage < 0) {
                                m_nPage = 1;
                            }
                        }
                    }
                }
            }
            else if (m_bMoveKifu) {
                if (m_nKifuPosX > 0)
                {
                    m_nKifuPosX -= 30;
                    if (m_nKifuPosX <= 0)
                    {
                        m_nKifuPosX = 0;
                        m_bMoveKifu = false;
                    }
                }
                else
                {
                    m_nKifuPosX += 30;
                    if (m_nKifuPosX >= 0)
                    {
                        m_nKifuPosX = 0;
                        m_bMoveKifu = false;
                    }
                }
            }
        }
        if (m_nState == 2)
        {
            // Dialog buttons: -1 plays, -3 uploads, -2 asks for deletion, and cancel returns to
            // the list.
            if (Main._pmain.m_Dialog.getStdButtonIndex() == -1)
            {
                m_nWinSel = 0;
                // The chosen slot is stored so the replay mode, and the next visit to this menu,
                // use it.
                Main.sysDat.m_nKifuNum = (m_nKifuCursor + 8 * m_nPage);
                Main.sysDat.changeGameModeType(3);
                Main.sysDat.m_bOnline = false;
                m_nState = 10;
            }
            else if (Main._pmain.m_Dialog.getStdButtonIndex() == -3)
            {
                m_nWinSel = 1;
                m_nState = 30;
            }
            else if (Main._pmain.m_Dialog.getStdButtonIndex() == -2)
            {
                m_nWinSel = 2;
                m_nCursor = 1;
                m_nState = 3;
            }
            else if (Main._pmain.m_Dialog.IsCanceled()) {
                m_nState = 1;
            }
        }
        // State 3 only builds the delete confirmation and moves on to 5 to wait for the answer.
        if (m_nState == 3)
        {
            Main._pmain.m_Dialog.setItemCaption(1, "確認");
            Main._pmain.m_Dialog.setItemCaption(2, "削除しますか？");
            Main._pmain.m_Dialog.setItemCaption(8, "はい");
            Main._pmain.m_Dialog.setItemCaption(32, "いいえ");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main.m_bKeyDown = false;
            m_nState = 5;
        }
        // After the deleted notice, control goes back to the list without waiting for OK.
        if (m_nState == 4)
        {
            Main._pmain.m_Dialog.setItemCaption(1, "棋譜データの削除");
            Main._pmain.m_Dialog.setItemCaption(2, "削除しました");
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            Main.m_bKeyDown = false;
            m_nState = 1;
        }
        if (m_nState == 5)
        {
            if (Main._pmain.m_Dialog.getStdButtonIndex() == -1)
            {
                m_nWinSel = 0;
                int num = m_nKifuCursor + 8 * m_nPage;
                byte[] dummy = null;
                int[] dummy_i = null;
                // Deleting a slot is a save with null data and zero fields; if it fails, the state
                // stays 5 and the confirm dialog is polled again next frame.
                if (!m_ObjKifu.SaveKifuData(num, dummy_i, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, dummy, dummy, (byte)0, 1)) {
                    return;
                }
                // The list is reloaded before the result dialog so the deleted slot shows as empty
                // when state 1 resumes.
                GetSaveKifuList();
                m_nState = 4;
            }
            if ((Main._pmain.m_Dialog.getStdButtonIndex() == -2) || (Main._pmain.m_Dialog.IsCanceled())) {
                m_nState = 1;
            }
        }
        if ((m_nState == 10) && (Set_Fade(0, 5.0F)))
        {
            Main.sysDat.m_nTask = 3;
            Main._pmain.V_MODE = 4;
            Main._pmain.V_MODE_STATE = 0;
        }
        if (m_nState == 21)
        {
            m_nMenuCursor = 2;
            m_nSceneTask = 6;
        }
        if (m_nState == 30) {
            Upload_Kifu();
        }
        if (m_nState == 80)
        {
            // Wait five frames before showing the empty-list dialog; substate 10 then waits for OK
            // or cancel.
            if (m_nSubState < 5) {
                m_nSubState += 1;
            }
            if (m_nSubState == 5)
            {
LogUtil.warning("kifu not exist", "createDialog = " + Main._pmain.m_Dialog);
                Main._pmain.m_Dialog.setItemCaption(1, "確認");
                Main._pmain.m_Dialog.setItemCaption(2, "保存されている棋譜はありません。");
                Main._pmain.m_Dialog.setItemCaption(8, "OK");
                Main._pmain.m_Dialog.doShowDialog(1);
                Main.m_bKeyDown = false;
                m_nSubState = 10;
            }
            if ((m_nSubState == 10) && ((Main._pmain.m_Dialog.getStdButtonIndex() == -1) || (Main._pmain.m_Dialog.IsCanceled()))) {
                m_nSceneTask = 6;
            }
        }
        // States 2000 and 2001 show a notice that free members cannot use this feature, then
        // return to the list.
        if (m_nState == 2000)
        {
            Main._pmain.m_Dialog.setItemCaption(2, "無料会員のため、この機能はご利用になれません。");
            Main._pmain.m_Dialog.setItemCaption(8, "OK");
            Main._pmain.m_Dialog.doShowDialog(1);
            m_nState = 2001;
        }
        if ((m_nState == 2001) && ((Main._pmain.m_Dialog.getStdButtonIndex() == -1) || (Main._pmain.m_Dialog.IsCanceled()))) {
            m_nState = 1;
        }
    }
    
    /**
     * Today's kifu menu: the window result is read once, then the scene moves to task 6.
     */
    void Kifumenu_Today()
    {
        if (m_nState == 0)
        {
            m_nCursor = 0;
            m_nState += 1;
        }
        if ((m_nState == 1) && 
            (GetWindowCursor(1)))
        {
            // Key state is cleared only when the first choice was picked, so that key press is not
            // seen again in the next scene.
            if (m_nWinSel == 0) {
                BsKey.clear();
            }
            m_nSceneTask = 6;
            m_nCursor = 1;
        }
    }

	// ========================================================================================
	// ---- from TaskMenu.22.java (lines 8-1176 of 1176) ----
	// ========================================================================================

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
			m_nEvaluateNum = -1;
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
				if(m_nWinSel != m_nKifuSort.get()) {
					m_nPage = 0;
				}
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

	// ========================================================================================
	// ---- from TaskMenu.23.java (lines 7-757 of 757) ----
	// ========================================================================================

	/**
	 * State machine for publishing the selected kifu, advanced one step per call through
	 * m_nSubState. The slot index is always m_nKifuPosNow == 0 ? 0 : m_nKifuCursor, plus m_nPage *
	 * 8. For example, page 1 with cursor 3 gives slot 11. Setting m_nState = 1 ends the flow.
	 */
	void	Upload_Kifu()
	{
		if( m_nSubState == 0 ){
			m_nConsent = 0;
			Main._pmain.activateBackConnectState();
			m_nSubState ++;

		} else if(m_nSubState == 1){
			if( Main._pmain.CheckBackConnect() ){
				m_nSubState++;
			}

		} else if(m_nSubState == 2){
			// Only one kifu may be public at a time. If one already is, the user must confirm an
			// overwrite before continuing to substate 3.
			if( !Main.sysDat.m_GameData.m_bKifuOpend ){
				m_nSubState++;
			} else {
				Main._pmain.m_Dialog.setItemCaption( 1,  "確認" );
				Main._pmain.m_Dialog.setItemCaption( 2,  "既に公開中の棋譜があります。\n一度に公開できる棋譜は一つまでです。\n上書きしますか？" );
				Main._pmain.m_Dialog.setItemCaption( 8,  "はい"  );
				Main._pmain.m_Dialog.setItemCaption( 32,  "いいえ"  );
				Main._pmain.m_Dialog.doShowDialog( 1 );

				Main.m_bKeyDown = false;

				m_nSubState = 102;
			}

		} else if( m_nSubState == 102 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 ){
				m_nSubState = 3;
			}

			if( Main._pmain.m_Dialog.getStdButtonIndex() == -2 ||  Main._pmain.m_Dialog.IsCanceled() ){
				m_nState = 1;
			}

		} else if(m_nSubState == 3){
			int num;
			if( m_nKifuPosNow == 0 ){
				num = 0;
			}else{
				num = m_nKifuCursor;
			}
			num += m_nPage * 8;

			SaveKifu k = m_ObjKifu.GetKifuParam(num);
			// Naming the opponent needs consent only for games against a person (comLv 0). Games
			// against a computer level skip straight to sending.
			if( k.comLv == 0 ){
				m_nSubState++;
			} else {
				m_nSubState = 105;
			}

		} else if( m_nSubState == 4 ){
			Main._pmain.m_Dialog.setItemCaption( 1,  "確認" );
			Main._pmain.m_Dialog.setItemCaption( 2,  "対局相手の名前を表示する場合は相手の承諾が必要です。\n承諾を求めますか？" );
			Main._pmain.m_Dialog.setItemCaption( 8,  "はい"  );
			Main._pmain.m_Dialog.setItemCaption( 16,  "いいえ"  );
			Main._pmain.m_Dialog.setItemCaption( 32,  "無記名で公開"  );
			Main._pmain.m_Dialog.doShowDialog( 1 );

			Main.m_bKeyDown = false;

			m_nSubState = 104;

		} else if( m_nSubState == 104 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 ){
				m_nConsent = 2;
				m_nSubState = 105;
			}

			// -3 and a cancel both end the flow. A cancel also matches the next check, which then
			// moves to 105 even though m_nState is already 1.
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -3 ||  Main._pmain.m_Dialog.IsCanceled() ){
				m_nState = 1;
			}

			if( Main._pmain.m_Dialog.getStdButtonIndex() == -2 ||  Main._pmain.m_Dialog.IsCanceled() ){
				m_nConsent = 0;
				m_nSubState = 105;
			}

		} else if( m_nSubState == 105 ){
			m_nSubState = 5;

		} else if(m_nSubState == 5){
			String url = "";
			if( m_bSetPost == true ){
				//公開する棋譜を送信用のパラメータにまとめる
				int num;
				if( m_nKifuPosNow == 0 ){
					num = 0;
				}else{
					num = m_nKifuCursor;
				}
				num += m_nPage * 8;

				m_ObjKifu.SetKifuData(num);
				// Serializes the kifu at slot num into one digit string. A 4-digit move code gets
				// a leading zero so every move fills 5 characters, e.g. 7776 -> "07776" while
				// 17776 stays "17776". Shorter values are not padded.
				int addTurn = m_ObjKifu.GetKifuMax();
				String addData = "";
				int temp[] = new int[addTurn];
				if (temp==null) return;
				final int[] kifu = m_ObjKifu.GetKifuData();
				for(int q=0;q<addTurn;q++){
					temp[q] = kifu[q];
				}
				String temp2 = new String();
				for(int i=0;i<addTurn;i++){
					if((""+temp[i]).length()==4){
						addData += "0"+temp[i];
					}else{
						addData += ""+temp[i];
					}
				}

				SaveKifu k = m_ObjKifu.GetKifuParam(num);
				String userId = "";
				int type=0;
				int view_mode = 0;
				int com_level = 0;
				if( k.comLv == 0 ){
					userId = Main.StringFromBytes(k.e_userId);
					type = k.e_type;
					view_mode = m_nConsent;
				} else {
					com_level = k.comLv;
				}

				// view_mode carries m_nConsent only for a human opponent (comLv 0): 2 asks for
				// consent, 0 publishes anonymously. For a computer game, e_user_id stays empty and
				// com_level holds the level instead.
				url = "mode=set&tesu="+ m_ObjKifu.GetKifuMax() + "&teban="+ m_ObjKifu.GetTebanData() + "&teai="+ m_ObjKifu.GetTeaiData() + "&result="+ m_ObjKifu.GetResultData() + "&kifu="+ addData + "&e_user_id=" +
						userId + "&e_type=" + type + "&view_mode=" + view_mode + "&com_level=" + com_level;
				LogUtil.warning("url = ", url);
			}

			// Result 1 is success, 2 goes to 85 (shows m_ErrMessage), 3 goes to 80 (communication
			// error and retry prompt), and 4 goes to 81. Any other value keeps substate 5, so the
			// request is polled again next frame.
			int ret = GetConnectResult(url, 16);
			if (ret == 1) {
				Main._pmain.DialogDismissAll();

				// With no consent request the kifu is marked opened (1) and the flow goes to 6.
				// Otherwise the first reply field decides it: 0 marks it opened and goes to 8, and
				// anything else marks it pending (2) and goes to 7.
				if( m_nConsent == 0 ){
					int num;
					if( m_nKifuPosNow == 0 ){
						num = 0;
					}else{
						num = m_nKifuCursor;
					}
					num += m_nPage * 8;

					m_ObjKifu.SetKifuOpend(num, 1);
					m_nSubState ++;
				} else {
					if( Main.parseInt(m_Buf[0]) == 0 ){
						int num;
						if( m_nKifuPosNow == 0 ){
							num = 0;
						}else{
							num = m_nKifuCursor;
						}
						num += m_nPage * 8;

						m_ObjKifu.SetKifuOpend(num, 1);
						m_nSubState = 8;
					} else {
						int num;
						if( m_nKifuPosNow == 0 ){
							num = 0;
						}else{
							num = m_nKifuCursor;
						}
						num += m_nPage * 8;

						m_ObjKifu.SetKifuOpend(num, 2);
						m_nSubState += 2;
					}
				}

				// Runs for every successful upload, after the slot flag is set, so the kifu store
				// and the global "already published" flag are persisted together.
				m_ObjKifu.Save_Data();
				Main.sysDat.m_GameData.m_bKifuOpend = true;

				Save();

			} else if( ret == 2  ||  ret == 3 ){
				if( ret == 2 ){
					m_nSubState = 85;
				} else {
					m_nSubState = 80;
				}
			} else if( ret == 4 ){
				m_nSubState = 81;
			}

		} else if( m_nSubState == 6 ||  m_nSubState == 8 ){
			Main._pmain.m_Dialog.setItemCaption( 1,  "公開" );
			if( m_nSubState == 6 ){
				Main._pmain.m_Dialog.setItemCaption( 2,  "棋譜を公開しました。" );
			} else if( m_nSubState == 8 ){
				Main._pmain.m_Dialog.setItemCaption( 2,  "棋譜の公開を申請した相手が無料体験中です。\n対局者名を「無料体験」として公開しました。" );
			}
			Main._pmain.m_Dialog.setItemCaption( 8,  "OK" );
			Main._pmain.m_Dialog.doShowDialog( 1 );

			Main.m_bKeyDown = false;

			m_nSubState = 106;

		} else if( m_nSubState == 106 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() ){
				m_nState = 1;
			}

		} else if( m_nSubState == 7 ){
			Main._pmain.m_Dialog.setItemCaption( 1,  "申請" );
			Main._pmain.m_Dialog.setItemCaption( 2,  "申請しました。\n承認されるまで棋譜は無記名で公開されます。\n48時間以内に返答が無い場合は自動で申請を取り下げます。" );
			Main._pmain.m_Dialog.setItemCaption( 8,  "OK" );
			Main._pmain.m_Dialog.doShowDialog( 1 );

			Main.m_bKeyDown = false;

			m_nSubState = 107;

		} else if( m_nSubState == 107 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() ){
				m_nState = 1;
			}

		} else if( m_nSubState == 80 ){
			Main._pmain.DialogDismissAll();
			m_nSubState = 800;

		} else if( m_nSubState == 81 ){
			Main._pmain.DialogDismissAll();
			m_nSubState = 810;

		} else if( m_nSubState == 82  ){
			Main._pmain.DialogDismissAll();
			m_nSubState = 820;

		} else if( m_nSubState == 85 ){
			Main._pmain.DialogDismissAll();
			m_nSubState = 850;

		} else if( m_nSubState == 90 ){
			if( GetWindowCursor( 0 ) ){
				m_nState = 1;
			}

		} else if( m_nSubState == 95 ){
			if( GetWindowCursor( 0 ) ){
				m_nState = 1;
			}

		} else if( m_nSubState == 800 ){
			Main.errorCode = "AE038";
			Main._pmain.m_Dialog.setItemCaption( 2,  "通信エラーです。\n制限設定/電波状況などを確認してください。\n" + Main.errorCode);
			Main._pmain.m_Dialog.setItemCaption( 8,  "OK" );
			Main._pmain.m_Dialog.doShowDialog( 1 );

			Main.m_bKeyDown = false;

			m_nSubState = 801;

		} else if( m_nSubState == 801 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() ){
				m_nSubState = 82;
			}

		} else if( m_nSubState == 820 ){
			Main._pmain.m_Dialog.setItemCaption( 2,  "通信をリトライしますか？" );
			Main._pmain.m_Dialog.setItemCaption( 8,  "はい" );
			Main._pmain.m_Dialog.setItemCaption( 32,  "いいえ" );
			Main._pmain.m_Dialog.doShowDialog( 1 );

			Main.m_bKeyDown = false;

			m_nSubState = 821;

		} else if( m_nSubState == 821 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 ){
				// A retry restarts at the overwrite check, not at the send, so the published flag
				// is checked again.
				m_nSubState = 2;
			}

			if( Main._pmain.m_Dialog.getStdButtonIndex() == -2 ||  Main._pmain.m_Dialog.IsCanceled() ){
				m_nState = 1;
			}

		} else if( m_nSubState == 850 ){
			Main._pmain.m_Dialog.setItemCaption( 2,  m_ErrMessage );
			Main._pmain.m_Dialog.setItemCaption( 8,  "OK" );
			Main._pmain.m_Dialog.doShowDialog( 1 );
			Main.m_bKeyDown = false;
			m_nSubState = 851;

		} else if( m_nSubState == 851 ){
			if( Main._pmain.m_Dialog.getStdButtonIndex() == -1 || Main._pmain.m_Dialog.IsCanceled() ){
				m_nState = 1;
			}
		}
	}


	/**
	 * Loads one page of up to 8 list entries into slots 0-7 of m_pMenuKifuList. The end index is
	 * clamped to 16, so page 1 reads entries 8-15. Existing non-null entries are blanked first, so
	 * a shorter page does not show stale text.
	 */
	void	GetSaveKifuList()
	{
		int p = 0;
		int S = m_nPage * 8 + p;
		int E = S + 8;
		if( E > 16 ){
			E = 16;
		}

		for(int i=0;i<16 ;i++){
			if(m_pMenuKifuList[i]!=null){
				m_pMenuKifuList[i] = "";
			}
		}
		//1ページ分(最大8個)の棋譜リストを読み込む
		for(int i=S;i<E;i++){
			m_pMenuKifuList[i-S] = new String(m_ObjKifu.GetKifuList(i));
		}
	}
	/**
	 * Ranking menu state machine. m_nState 10 asks for connection confirmation only when
	 * m_bConnectCheck is set. States 1-7 animate the three-item menu in, take input and animate it
	 * out, then hand over to scene task 18, 19 or 20, or return to 1 on cancel.
	 */
	void	TaskMenu_Ranking()
	{
	LogUtil.warning("TaskMenu","*****RANKING***");
		if( m_nState == 0 ){
			m_nMenuTop_y = -18;
			m_nCursor = m_nOnlineCursor;
			m_nConnectAni.Set( 0 );

			Reset_Marquee();

			m_nRankState = 0;

			if( m_bConnectCheck == true ){
				m_nState = 10;
			} else {
				m_nState++;
			}
		}

		if( m_nState == 10 ){	//接続確認の選択
			if( GetWindowCursor(1) ){
				if( m_nWinSel == 0 ){
					m_nState++;
				} else {
					m_nOnlineCursor = 0;
					m_nSceneTask = 1;
				}
			}
		}

		if( m_nState == 11 ){
			int ret = GetAllRankData();
			if(ret == 1){
				// m_nGetTitle == -1 skips the title window in state 12 and goes straight to the
				// menu.
				if( m_nGetTitle != -1 ){
					m_nState++;
				} else {
					m_nState = 1;
				}
			} else if( ret == 4 ){
				m_nState = 81;

			} else if( ret == 2  || ret == 3 ){
				if( ret == 2 ){
					m_nState = 85;
				} else {
					m_nState = 80;
				}
			}
		}

		if( m_nState == 12 ){
			if( GetWindowCursor( 0 ) ){
				m_nState = 1;
			}
		}

		if( m_nState == 1 ){
			if (MoveTop(79,5)) {
				m_nState ++;
			}
		}
		if (m_nState == 2) {
			// m_bMenuBack selects the menu slide-in variant: 0 uses mode 0 and 1 uses mode 2
			// (returning from a sub-ranking). Any other value skips the animation. It is set back
			// to 0 after use.
			if( m_bMenuBack == 0 ){
				if (MoveMenu(m_nRankMenu, 3, 0)) {
					m_nState ++;
				}
			} else
			if( m_bMenuBack == 1 ){
				if( MoveMenu( m_nRankMenu, 3, 2 ) ){
					m_bMenuBack = 0;
					m_nState++;
				}
			} else {
				m_bMenuBack = 0;
				m_nState++;
			}
		}
		if (m_nState == 3) {
			if (BsKey.isTrg(8192)) {
				// Cursor wraps within the three ranking entries 0-2 in both directions.
				m_nCursor --;
				if( m_nCursor < 0 ){
					m_nCursor = 2;
				}
				Main._pmain.PlaySound(9);
				Reset_Marquee();
			} else if (BsKey.isTrg(32768)) {
				m_nCursor ++;
				if( m_nCursor > 2 ){
					m_nCursor = 0;
				}
				Main._pmain.PlaySound(9);
				Reset_Marquee();
			} else if (BsKey.isTrg(65536)) {
				m_nWinSel = m_nCursor;
				Main._pmain.PlaySound(10);
				m_nState++;

			} else if ( BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144) ) {
				m_nWinSel = -1;
				Main._pmain.PlaySound(11);
				m_nState++;
			} else if ( BsKey.isTrg(131072) ) {
				SoftKey1();
			}
		}
		if (m_nState == 4) {
			// A selection plays 9 frames of animation before the menu slides out. A cancel (-1)
			// skips it.
			if (m_nWinSel != -1) {
				m_nAniCnt++;
				if( m_nAniCnt > 8 ){
					m_nAniCnt = 0;
					m_nState++;
				}
			} else {
				m_nState++;
			}
		}
		if (m_nState == 5) {
			if (m_nWinSel != -1) {
				if (MoveMenu(m_nRankMenu, 3, 1)) {
					m_nState ++;
				}
			} else {
				if (MoveMenu(m_nRankMenu, 3, 3)) {
					m_nState ++;
				}
			}
		}
		if (m_nState == 6) {
			if (m_nWinSel != -1) {
				m_nState ++;
			} else {
				if (MoveTop(79,4)) {
					m_nState ++;
				}
			}
		}

		if (m_nState == 7) {
			m_nOnlineCursor = m_nCursor;
			m_nCursor = 0;
			m_bConnectCheck = false;

			if( m_nWinSel == 0 ){
				m_nSceneTask = 18;
				m_bMenuBack = 0x01;

			} else
			if( m_nWinSel == 1 ){
				m_nSceneTask = 19;
				m_bMenuBack = 0x01;

			} else
			if( m_nWinSel == 2 ){
				m_nSceneTask = 20;
				m_bMenuBack = 0x01;

			} else {
				m_nOnlineCursor = 0;
				m_nSceneTask = 1;
			}
		}
		if ( m_nState == 80 ) {
			//指定されたエラーコードで通信エラーを表示
			Main.errorCode = "AE039";
			if( GetWindowCursor( 0 ) ){
				m_nState = 82;
			}
		}
		if ( m_nState == 81 ) {
			if( GetWindowCursor( 0, 2 ) ){
				m_nSceneTask = 1;
			}
		}
		if( m_nState == 82 ){	//リトライの選択
			if( GetWindowCursor(1) ){
				if( m_nWinSel == 0 ){
					m_nState = 11;
				} else {
					m_nSceneTask = 1;
				}
			}
		}
		if( m_nState == 85 ){
			if( GetWindowCursor( 0 ) ){
				m_nSceneTask = 1;
			}
		}

		if( m_nState == 90 ){
			if( GetWindowCursor( 0 ) ){
				m_nSceneTask = 1;
			}
		} else
		if( m_nState == 95 ){
			if( GetWindowCursor( 0 ) ){
				m_nSceneTask = 1;
			}
		}

	}

	void	Rank_Online()
	{
		if( m_nState == 0 ){
			m_nState = 3;
		}
		if( m_nState == 3 ){
			if( GetWindowCursor( 0 ) ){
				m_nSceneTask = 7;
			}
		}

	}
	void	Rank_Single()
	{
		Rank_Online();
	}

	void	Rank_Cup()
	{
		if( m_nState == 0 ){
			m_nState = 3;
		}
		if( m_nState == 3 ){
			if( Set_Fade( 1, 5.0f ) ){
				m_nState++;
			}
		}

		if( m_nState == 4 ){
			int p = 0;

			// When both cup flags are set, the window cursor starts on item 1 instead of 0.
			if( m_bCupCursor[0] == true  &&  m_bCupCursor[1] == true ){
				p++;
			}

			if( GetWindowCursor( p, 30 ) ){
				if( m_nWinSel == 0 ){
					if( m_nCupCnt > 0 ){
						if( m_bCupCursor[0] == false  &&  m_bCupCursor[1] == false ){
							m_nSceneTask = 7;
						} else
						if( m_bCupCursor[0] == true ){
							m_nState = 10;
						} else {
							m_nState = 20;
						}

					} else {
						m_nSceneTask = 7;
					}
				} else
				if( m_nWinSel == 1 ){
					m_nState = 20;
				} else {
					m_nSceneTask = 7;
				}
			}
		}

		if( m_nState == 10 ){
			m_nRankPage = 0;
			m_pWindow.SetParam( ( Main.sysDat.SCREEN_CENTER_X + 4 ),
							( ( Main.sysDat.SCREEN_CENTER_Y + 400 - 164 ) >> 1 ) - 20,
							0,
							204 );
			m_nState++;
		}
		if( m_nState == 11 ){
			if( m_pWindow.OpenWindow() ){
				m_nState++;
			}
		}
		if( m_nState == 12 ){
			if( BsKey.isTrg(8192) ){
				if( m_nRankPage > 0 ){
					m_nRankPage--;
					Main._pmain.PlaySound(9);
				}
			} else
			if( BsKey.isTrg(32768) ){
				// Each page shows two cups, so the last page index is m_nCupCnt/2 - 1. With an odd
				// count the last cup cannot be reached, and with fewer than 2 cups paging never
				// advances.
				if( m_nRankPage < ( m_nCupCnt/2 )-1 ){
					m_nRankPage++;
					Main._pmain.PlaySound(9);
				}
			} else
			if( BsKey.isTrg( 65536 ) || BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144) ){
				m_nState++;
			} else
			if( BsKey.isTrg(131072) ){
				SoftKey1();
			}
		}
		if( m_nState == 13 ){
			if( m_pWindow.CloseWindow() ){
				m_nState = 3;
			}
		}
		if( m_nState == 20 ){
			if( Set_Fade( 0, 5.0f ) ){
				m_nState++;
			}

		} else
		if( m_nState == 21 ){
			if( Set_Fade( 1, 5.0f ) ){
				m_nState++;
			}
		}
		if( m_nState == 22 ){
			if( BsKey.isTrg( 65536 ) || BsKey.isTrg(Define.getKeyCLEAR()) || BsKey.isTrg(262144) ){
				m_nState = 23;
				// After the fade, the cursor is moved to item 1 only when the first cup flag is
				// set.
				if( m_bCupCursor[0] == true ){
					m_nCursor = 1;
				}
			} else
			if( BsKey.isTrg(131072) ){
				SoftKey1();
			}
		}
		if( m_nState == 23 ){
			if( Set_Fade( 0, 5.0f ) ){
				m_nState = 3;
			}
		}
	}


	String	GetUidParamForUrl()
	{
		String s = new String();
		String strUID = BsTableGamesAuth3.get().getUID();
		// Produces "?uid=<UID>&" so that further query parameters can be appended directly.
		s = "?uid=" + strUID + "&";

		return s;
	}

	void	OnGetOnlineNormalRankingData()
	{
		// Copies the first 12 reply fields as they are. m_Buf must hold at least 12 entries.
		for(int i = 0; i < 12;i++){
			m_OnRankInfo[i] = m_Buf[i];
		}
		Main._pmain.m_bGotOnlineRanking = true;
	}
	void	OnGetOfflineRankingData()
	{
		for(int i = 0; i < 12;i++){
			m_OffRankInfo[i] = m_Buf[i];
		}
		Main._pmain.m_bGotOfflineRanking = true;
	}

	// ========================================================================================
	// ---- from TaskMenu.24.java (lines 8-279 of 279) ----
	// ========================================================================================

	/**
	 * Parses the cup-ranking reply in m_Buf[0]. The first line is a status: 1 means plain lines, 2
	 * means JSON whose "msg" holds the lines, and anything else is an error. It returns false on
	 * error and leaves m_nRankState unchanged.
	 */
	boolean OnGetOnlineCupRankingData() {
		String[] _str = Main.split(m_Buf[0], '\n');
		int check = Main.parseInt(_str[0]);

    	LogUtil.warning("Get TitleMatch ranking", "Check Split perseInt = " + check);

		switch(check)
		{
		case 1:
			break;

		// 応答がJSON形式
		case 2:
			try {
				JSONObject j = new JSONObject(_str[1]);
				String msg = j.getString("msg");
				// The "\n" prefix shifts the msg lines down by one, so _str[1] is the cup count in
				// both the plain and JSON cases.
				_str = Main.split("\n" + msg, '\n');
				if (!j.isNull("gp")) {
					Main.sysDat.setGp(j.getInt("gp"));
					LogUtil.debug("", "get gp = " + Main.sysDat.m_nGp);
				}
			} catch (JSONException ex) {
				LogUtil.warning("Get TitleMatch ranking", "json err=" + ex);
				Main.errorCode = "AE040";
				return false;
			}
			break;

		// エラーメッセージ
		default:
			// Falls back to a fixed message when the reply has no second line.
			m_ErrMessage = "";

			if (_str.length >= 2) {
				m_ErrMessage = _str[1];
			} else {
				m_ErrMessage = "通信途中で予期せぬエラーが発生しました。";
			}
			Main.errorCode = "AE040";

			return false;
		}

		Main.sysDat.m_VsData[1].nResult = 5;

		// カップ数を取得
		m_nCupCnt = Main.parseInt(_str[1]);
		if (m_nCupCnt > 1) {
			m_bCupCursor[0] = true;
		}

		// 各カップ順位をデータ内に設定
		int i;
		for (i = 0; i < m_nCupCnt; i++) {
			// Cup lines start at _str[2]. Fields 0, 2, 3 and 9 are read, so each line needs at
			// least 10 comma fields.
			String[] cup = Main.split(_str[i + 2], ',');
			Main.strcpy(m_pCupData[i].cupName, cup[0]);
			m_pCupData[i].ranking = Main.parseInt(cup[2]);
			m_pCupData[i].point = Main.parseInt(cup[3]);
			m_pCupData[i].num = Main.parseInt(cup[9]);
		}

     	//get title数チェック
		String[] cup = Main.split(_str[m_nCupCnt + 2], ',');
		boolean dispTitle = true;
		for (i = 0; i < 6; i++) {
			int xxx = Main.parseInt(cup[i]);
			m_bGetTitle[i] = xxx != 0;
			// If several flags differ from the saved ones, the last differing index wins.
			// m_nGetTitle stays -1 when none differ.
			if (m_bGetTitle[i] != Main.sysDat.m_GameData.m_bCupGet[i]) {
				m_nGetTitle = i;
			}
		}

     	//old get title数チェック
		cup = Main.split(_str[m_nCupCnt + 2 + m_nCupCnt + 1], ',');
		boolean dispOldTitle = true;
		for (i = 0; i < 6; i++) {
			int xxx = Main.parseInt(cup[i]);
			m_bOldGetTitle[i] = xxx != 0;
		}

		int q;
		for (q = 0; q < m_bGetTitle.length; q++) {
			// The saved flags are overwritten only after the comparison above, then persisted by
			// Save().
			Main.sysDat.m_GameData.m_bCupGet[q] = m_bGetTitle[q];
		}
		for (q = 0; q < m_bOldGetTitle.length; q++) {
			Main.sysDat.m_GameData.m_bOldCupGet[q] = m_bOldGetTitle[q];
		}
		Save();

		//カーソル表示チェック
		m_bCupCursor[1] = dispTitle;
		m_bCupCursor[2] = dispOldTitle;

		m_Buf[0] = "";	// 受信バッファクリア
		Main._pmain.m_bGotCupData = true;	// 取得成功
		// Moves the state from 3 to 4, which GetAllRankData reports as done.
		m_nRankState++;
        return true;
	}

	/**
	 * Step function meant to be called repeatedly. It returns 0 while pending, 1 when all rankings
	 * are fetched, and 2, 3 or 4 on failure. A user cancel is always reported as 4.
	 */
	int GetAllRankData() {
		// 初回だけ

		if(m_nRankState == 0) {
			LogUtil.warning("MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM", "MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM");

			Main._pmain.activateBackConnectState();

			BsHttp.get().cancel();
			m_nConState = 0;
			m_nGetTitle = -1;

    		m_nRankState++;
		}

		if(m_nRankState == 1 || m_nRankState == 2) {	// オンラインオフライン順位取得
			String _tmpStr = GetUidParamForUrl();

			int conRet;

			if(m_nRankState == 1) {	// オンライン順位取得
				if (Main._pmain.m_bGotOnlineRanking) {
					// Skips a fetch already done earlier, and returns so the next call handles the
					// next state.
					m_nRankState++;	// 既に取得済
					return 0;
				}
				conRet = GetConnectResult(Url.OnlineRanking.Get() + _tmpStr, 7);
		    	LogUtil.warning("Get ONLINE ranking", "**************************************");
			} else {	// オフライン順位取得
				if (Main._pmain.m_bGotOfflineRanking) {
					m_nRankState++;	// 既に取得済
					return 0;
				}
				conRet = GetConnectResult(Url.OfflineRanking.Get() + _tmpStr, 6);
			}
			if(conRet == 1) {	// 成功
				if(m_nRankState == 1) {
					OnGetOnlineNormalRankingData();
				} else {
					OnGetOfflineRankingData();
				}
				m_nRankState++;
			} else if(conRet == 2 || conRet == 3 || conRet == 4) {
				if (Main._pmain.m_bCancelConnect) {
                	// 通信キャンセルされていた場合
                	Main._pmain.m_bCancelConnect = false;

                	BsHttp.get().cancel();
                	conRet = 4;
                }
				return conRet;	// 失敗
			} else {	// 接続中、待機中
				return 0;
			}
		}

		if(m_nRankState == 3) {	// トータルカップ順位取得
			String _tmpStr = GetUidParamForUrl();
			int conRet = GetConnectResult(Url.OnlineRanking.Get() + _tmpStr, 8);
			if(conRet == 1) {	// 成功
            	// A parse failure returns 2 while the state stays at 3, so the next call requests
            	// the data again.
            	if(!OnGetOnlineCupRankingData()) {
            		return 2;
            	}
			} else if(conRet == 2 || conRet == 3 || conRet == 4) {
				if (Main._pmain.m_bCancelConnect) {
                	// 通信キャンセルされていた場合
                	Main._pmain.m_bCancelConnect = false;

                	BsHttp.get().cancel();
                	conRet = 4;
                }
				return conRet;	// 失敗
			} else {	// 接続中、待機中
				return 0;
			}
		}

		if(m_nRankState == 4) {
			return 1;	// 受信完了
		}

		return 0;	// 未処理
	}

	//---------------------------------------------------------------
	// メニュー最初の位置へ動く
	//---------------------------------------------------------------
	boolean MoveTop(int aCnt, int aNo) {
		boolean	ret = false;

		m_nAniCnt++;
		if( m_nAniCnt > 3 ) {
			m_nAniCnt = 0;
			if( aNo == 4 )
			{
				m_nMenuTop_y = (Main.sysDat.SCREEN_CENTER_Y-400)-(Main.TextureInfo[223].h>>1);
			}
			else
				m_nMenuTop_y = (aCnt);
			ret = true;
		}
		else {
			if( aNo == 4 )
			{
				m_nMenuTop_y -= (aCnt+18)/3;
				if( m_nMenuTop_y < ((Main.sysDat.SCREEN_CENTER_Y-400)-(Main.TextureInfo[223].h>>1)))
					m_nMenuTop_y = (Main.sysDat.SCREEN_CENTER_Y-400)-(Main.TextureInfo[223].h>>1);
			}
			else
			{
				m_nMenuTop_y += (aCnt+18)/3;
				if( m_nMenuTop_y >= (Main.sysDat.SCREEN_CENTER_Y-320) )
					m_nMenuTop_y = (Main.sysDat.SCREEN_CENTER_Y-320);
			}
		}
		return ret;
	}

	void Draw_MenuBG() {
		if(m_nSceneTask != 0 && m_nSceneTask != 1) {
			Main._pmain.m_drawEx.setTexture(3, 1024.0f);
			Main._pmain.m_drawEx.drawIndexed(240,
					Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y);
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			Main._pmain.m_drawEx.clear();
		} else {
			Main._pmain.m_drawEx.setTexture(0, 1024.0f);
			Main._pmain.m_drawEx.setAlpha(1.0f);
			Main._pmain.m_drawEx.drawIndexed(665,
					Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y);
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			Main._pmain.m_drawEx.clear();
		}
	}


	// ========================================================================================
	// ---- from TaskMenu.25.java (lines 11-217 of 217) ----
	// ========================================================================================

	//----------------------------------------
	//main menu
	//----------------------------------------

	void	DrawMenu_Main()
	{
		int i;

		// Draws a 2x2 region of image 3 off screen at (-100, -100), so nothing is visible from
		// this call.
		Main._pmain.drawImage( Main.image[3], -100, -100 , 0, 0, 2, 2, 4, 0 );

		// スキップしているときは出さない
		if ( ( m_nState < 300 ) || ( m_nState > 305 ) ) {
			//--------------------------------------------------
			//メニュー描画

			if ( Main.m_ScaleRatio > 1.f ) {
				// When the scale ratio is above 1, sprites are batched per texture and flushed
				// with ScaledRender, so each texture needs its own setTexture, draw, render, clear
				// cycle. Mixing textures in one batch would draw with the wrong sheet.
				Main._pmain.m_drawEx.setTexture( 2, 1024.0F );
				for( i= 0; i< 4; i++ ) {
					try
					{
						// A failed draw of one button is logged with its stack trace and the loop
						// goes on to the next button, so the rest of the menu is still drawn.
						Main._pmain.m_drawEx.draw( m_nMainMenu[i].x, m_nMainMenu[i].y, Main.TextureInfo[223].x, Main.TextureInfo[223].y, Main.TextureInfo[223].w, Main.TextureInfo[223].h );
					} catch ( Exception e )
					{
						StringWriter sw = new StringWriter();
						PrintWriter pw = new PrintWriter( sw );
						e.printStackTrace( pw );
						pw.flush();
						String info = sw.toString();
						LogUtil.debug("", info);
					}
				}
				Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio );
				// Clearing after each render keeps the next batch from redrawing the previous
				// texture's quads.
				Main._pmain.m_drawEx.clear();

				Main._pmain.m_drawEx.setTexture( 3, 1024.0F );
				for( i= 0; i< 4; i++ ) {
					Main._pmain.m_drawEx.draw( m_nMainMenu[i].x, m_nMainMenu[i].y, Main.TextureInfo[241+i].x, Main.TextureInfo[241+i].y, Main.TextureInfo[241+i].w, Main.TextureInfo[241+i].h );
				}
				Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				for( i= 0; i< 4; i++ ) {
					try
					{
						Main._pmain.drawImage( Main.image[2], m_nMainMenu[i].x, m_nMainMenu[i].y, Main.TextureInfo[223].x, Main.TextureInfo[223].y, Main.TextureInfo[223].w, Main.TextureInfo[223].h, 4, 0 );
						Main._pmain.drawImage( Main.image[3], m_nMainMenu[i].x, m_nMainMenu[i].y, Main.TextureInfo[241+i].x, Main.TextureInfo[241+i].y, Main.TextureInfo[241+i].w, Main.TextureInfo[241+i].h, 4, 0 );
					} catch ( Exception e )
					{
						StringWriter sw = new StringWriter();
						PrintWriter pw = new PrintWriter( sw );
						e.printStackTrace( pw );
						pw.flush();
						String info = sw.toString();
						LogUtil.debug("", info);
					}
				}
			}

			// While state 3 runs, the highlight is drawn only on odd m_nAniCnt values, so it
			// blinks every other frame; in all other states it is drawn on every frame.
			if ( ( m_nState != 3 )				//アニメ開始中
				|| ( (m_nAniCnt%2) >= 1 ) ) {
				if ( Main.sysDat.m_bScreenTouch ) {
					if ( ( m_nTouch_mainmenu_mask != -1)
						&& (m_nMainMenu.length>m_nTouch_mainmenu_mask ) ) {
						Main._pmain.drawImage( Main.image[2], m_nMainMenu[m_nTouch_mainmenu_mask].x, m_nMainMenu[m_nTouch_mainmenu_mask].y, Main.TextureInfo[224].x, Main.TextureInfo[224].y, Main.TextureInfo[224].w, Main.TextureInfo[224].h, 4, 0 );
						// Highlight entries start at TextureInfo[246] and follow the same slot
						// order as the plain labels at 241, so slot 2 uses 248.
						Main._pmain.drawImage( Main.image[3], m_nMainMenu[m_nTouch_mainmenu_mask].x, m_nMainMenu[m_nTouch_mainmenu_mask].y, Main.TextureInfo[246+m_nTouch_mainmenu_mask].x, Main.TextureInfo[246+m_nTouch_mainmenu_mask].y, Main.TextureInfo[246+m_nTouch_mainmenu_mask].w, Main.TextureInfo[246+m_nTouch_mainmenu_mask].h, 4, 0 );
					}
				} else if ( ( m_nTouch_mainmenu != -1)
						&& (m_nMainMenu.length>m_nTouch_mainmenu ) ) {
					Main._pmain.drawImage( Main.image[2], m_nMainMenu[m_nTouch_mainmenu].x, m_nMainMenu[m_nTouch_mainmenu].y, Main.TextureInfo[224].x, Main.TextureInfo[224].y, Main.TextureInfo[224].w, Main.TextureInfo[224].h, 4, 0 );
					Main._pmain.drawImage( Main.image[3], m_nMainMenu[m_nTouch_mainmenu].x, m_nMainMenu[m_nTouch_mainmenu].y, Main.TextureInfo[246+m_nTouch_mainmenu].x, Main.TextureInfo[246+m_nTouch_mainmenu].y, Main.TextureInfo[246+m_nTouch_mainmenu].w, Main.TextureInfo[246+m_nTouch_mainmenu].h, 4, 0 );
				}
			}
		}
		//--------------------------------------------------

		//--------------------------------------------------
		//通信アニメ描画
		if ( ( m_nState == 2) ) {
			if ( ( Main.m_bLoginOnWebView )
				&& ( Main.m_bActivateBackConnect ) ) {

				// The connecting indicator sits 160 right of and 317 below screen centre; every
				// call in this method uses the same spot.
				Draw_Connecting( Main.sysDat.SCREEN_CENTER_X + 120 + 40, Main.sysDat.SCREEN_CENTER_Y + 400 - 83 );
			} else if ( ( Main._pmain.V_BACKCON_STATE == 11 )
					&& ( Main.m_bActivateBackConnect ) ) {
				Draw_Connecting( Main.sysDat.SCREEN_CENTER_X + 120 + 40, Main.sysDat.SCREEN_CENTER_Y + 400 - 83 );
			}
		}
		//--------------------------------------------------

		if ( m_nState != 6 ) {
			if ( m_nState == 10 ) {
				m_pWindow.Draw( );
				if ( m_pWindow.GetStatus( ) == 5 )
					Draw_WindowString( 614, 2 );
			}
			else if ( ( m_nState != 20 )
				&& ( m_nState != 44 )
				&& ( m_nState != 60 )
				&& ( m_nState != 2110 )
				&& ( m_nState != 2111 ) ) {
				if ( m_nState == 102 ) {
					if ( ( m_nGPState == 1 )
						|| ( m_nGPState == 11 )
						|| ( m_nGPState == 12 )
						|| ( m_nGPState == 40 )
						|| ( m_nGPState == 41 ) ) {
						Draw_Connecting( Main.sysDat.SCREEN_CENTER_X + 120 + 40, Main.sysDat.SCREEN_CENTER_Y + 400 - 83 );
					}
				} else if ( ( m_nState >= 301 )
						&& ( m_nState <= 305 ) ) {
					// The fade alpha applies to everything until it is reset to 1 below. Leaving
					// it set would dim the version and footer drawn later.
					Main._pmain.setColor( 1.f, 1.f, 1.f, m_ExplanationWindowAlpha );

					if ( Main.m_ScaleRatio > 1.f ) {
						// On the batched path only state 302 draws the explanation window; states
						// 301 and 303 to 305 draw nothing in this branch. The direct drawImage
						// branch below draws it in all of 301 to 305.
						if ( m_nState == 302 ) {
							Main._pmain.m_drawEx.setTexture( 10, 1024.0F );
							Main._pmain.m_drawEx.draw( Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y, Main.TextureInfo[653].x, Main.TextureInfo[653].y, Main.TextureInfo[653].w, Main.TextureInfo[653].h );
							for ( int i2 = 0; i2 < 2; i2++ ) {
								Main._pmain.m_drawEx.draw( Main.sysDat.SCREEN_CENTER_X - 120 + (240*i2), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[654].x, Main.TextureInfo[654].y, Main.TextureInfo[654].w, Main.TextureInfo[654].h );
								Main._pmain.m_drawEx.draw( Main.sysDat.SCREEN_CENTER_X - 120 + (240*i2), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[656+i2].x, Main.TextureInfo[656+i2].y, Main.TextureInfo[656+i2].w, Main.TextureInfo[656+i2].h );
							}
							Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio );
							Main._pmain.m_drawEx.clear();
						}
					} else {
						Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y, Main.TextureInfo[653].x, Main.TextureInfo[653].y, Main.TextureInfo[653].w, Main.TextureInfo[653].h, 4, 0 );
						for ( int i2 = 0; i2 < 2; i2++ ) {
							Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X - 120 + (240*i2), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[654].x, Main.TextureInfo[654].y, Main.TextureInfo[654].w, Main.TextureInfo[654].h, 4, 0 );
							Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X - 120 + (240*i2), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[656+i2].x, Main.TextureInfo[656+i2].y, Main.TextureInfo[656+i2].w, Main.TextureInfo[656+i2].h, 4, 0 );
						}
					}
					// Same blink rule as the main menu, keyed to state 303 here.
					if ( ( m_nState != 303 )				//アニメ開始中
						|| ( (m_nAniCnt%2) >= 1 ) ) {
						if ( Main.sysDat.m_bScreenTouch ) {
							if ( ( m_nTouch_mainmenu_mask != -1 ) ){
								// The two explanation buttons sit 240 apart, centred on
								// SCREEN_CENTER_X: slot 0 at -120, slot 1 at +120. No length check
								// is made here, so the index is expected to be 0 or 1.
								Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X - 120 + (240*m_nTouch_mainmenu_mask), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[655].x, Main.TextureInfo[655].y, Main.TextureInfo[655].w, Main.TextureInfo[655].h, 4, 0 );
								Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X - 120 + (240*m_nTouch_mainmenu_mask), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[658+m_nTouch_mainmenu_mask].x, Main.TextureInfo[658+m_nTouch_mainmenu_mask].y, Main.TextureInfo[658+m_nTouch_mainmenu_mask].w, Main.TextureInfo[658+m_nTouch_mainmenu_mask].h, 4, 0 );
							}
						} else if ( ( m_nTouch_mainmenu != -1 ) ){
							Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X - 120 + (240*m_nTouch_mainmenu), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[655].x, Main.TextureInfo[655].y, Main.TextureInfo[655].w, Main.TextureInfo[655].h, 4, 0 );
							Main._pmain.drawImage( Main.image[10], Main.sysDat.SCREEN_CENTER_X - 120 + (240*m_nTouch_mainmenu), Main.sysDat.SCREEN_CENTER_Y + 260, Main.TextureInfo[658+m_nTouch_mainmenu].x, Main.TextureInfo[658+m_nTouch_mainmenu].y, Main.TextureInfo[658+m_nTouch_mainmenu].w, Main.TextureInfo[658+m_nTouch_mainmenu].h, 4, 0 );
						}
					}
					Main._pmain.setColor( 1.f, 1.f, 1.f, 1.f );
				}
			} else {
				if ( Main.m_bActivateBackConnect ) {
					Draw_Connecting( Main.sysDat.SCREEN_CENTER_X + 120 + 40, Main.sysDat.SCREEN_CENTER_Y + 400 - 83 );
				}
			}
		}
		//--------------------------------------------------

		//Ver
		if ( ( m_nState < 300 ) || ( m_nState > 305 ) ) {
			Main._pmain.m_drawEx.setTexture( 0, 1024.0F );
			Main._pmain.m_drawEx.drawIndexed( 666, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 322 );
			Main._pmain.drawVersion( Main.sysDat.SCREEN_CENTER_X - 20, Main.sysDat.SCREEN_CENTER_Y - 134 );
			Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio );
			Main._pmain.m_drawEx.clear();
			FooterView.get().draw();
			LoginBonusView.get().draw();
		}
		//--------------------------------------------------


		if ( m_nState == 2102) {
			ShopView.get().draw();
			Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio );
			Main._pmain.m_drawEx.clear();
			// The shop is flushed before the fade so the fade covers the shop that was just
			// rendered.
			Main._pmain.ScreenFade( ShopView.get().getFadeAlpha() );
		}
	}

	// ========================================================================================
	// ---- from TaskMenu.26.java (lines 8-381 of 381) ----
	// ========================================================================================

	/**************************************************************
	* オンライン対戦メニューの描画
	**************************************************************/
	void DrawMenu_Online()
	{
		int i;
		// ウィンドウ描画
		if( m_nOldState < 20 ||
		    m_nOldState == 70 )
		{

			// When scaled up, drawing goes through the m_drawEx batch with the scale ratio.
			// Otherwise drawImage draws straight at screen coordinates.
			if( Main.m_ScaleRatio > 1.0f )
			{
				try
				{
					// 上端「メニュー」
					Main._pmain.m_drawEx.setTexture( 2, 1024 );
					Main._pmain.m_drawEx.draw( Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, 
											   Main.TextureInfo[223].x,
											   Main.TextureInfo[223].y,
											   Main.TextureInfo[223].w,
											   Main.TextureInfo[223].h);
					// Each texture's batch is rendered and cleared before the next setTexture, so
					// regions from two textures never share one render.
					Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
					// Play
					Main._pmain.m_drawEx.setTexture( 3, 1024 );
					Main._pmain.m_drawEx.draw( Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, 
											    Main.TextureInfo[241].x,
											    Main.TextureInfo[241].y,
											    Main.TextureInfo[241].w,
											    Main.TextureInfo[241].h);
					Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();

				}
				catch(Exception e)
				{
					// Drawing errors are only logged, so one failed element does not stop the rest
					// of the menu from being drawn.
					StringWriter o = new StringWriter();
					PrintWriter w = new PrintWriter(o);
					e.printStackTrace(w);
					w.flush();
					LogUtil.debug("", o.toString());
				}
			}
			else
			{
				try
				{
					// 上端「メニュー」
					Main._pmain.drawImage( Main.image[2], 
										   Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, 
										   Main.TextureInfo[223].x,
						                   Main.TextureInfo[223].y,
						                   Main.TextureInfo[223].w,
						                   Main.TextureInfo[223].h,
						                   4, 0 );
					// Play
					Main._pmain.drawImage( Main.image[3], 
										   Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, 
										   Main.TextureInfo[241].x,
						                   Main.TextureInfo[241].y,
						                   Main.TextureInfo[241].w,
						                   Main.TextureInfo[241].h,
						                   4, 0 );

				}
				catch(Exception e)
				{
					StringWriter o = new StringWriter();
					PrintWriter w = new PrintWriter(o);
					e.printStackTrace(w);
					w.flush();
					LogUtil.debug("", o.toString());
				}
			}
		}
		// メニューボタン表示	
		for (i = 0 ; i < 3 ; i++)
		{
			try
			{
				// メニューのフレーム表示
				Main._pmain.m_drawEx.setTexture(2, 1024);
				
				// Only items whose x lies to the right of the left edge are drawn. The edge is the
				// centre minus 240, minus half the width of region 223. Items moved past it are
				// skipped, but an empty render and clear still run.
				if (   m_nOnMenu[i].x > Main.sysDat.SCREEN_CENTER_X - 240 - 
				                                  (Main.TextureInfo[223].w >> 1) )
				{
					Main._pmain.m_drawEx.draw( m_nOnMenu[i].x, m_nOnMenu[i].y,
							                   Main.TextureInfo[226].x,
										       Main.TextureInfo[226].y,
										       Main.TextureInfo[226].w,
										       Main.TextureInfo[226].h );
				}
				Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
				
			}
			catch(Exception e)
			{
				StringWriter o = new StringWriter();
				PrintWriter w = new PrintWriter(o);
				e.printStackTrace(w);
				w.flush();
				LogUtil.debug("", o.toString());
			}
		}
		// This second loop draws the labels over the frames from the first loop, so it must stay
		// after it. Each pass renders and clears per item, so no draw carries over between items.
		for (i = 0 ; i < 3 ; i++)
		{
			try
			{
				Main._pmain.m_drawEx.setTexture(3, 1024);
				if (   m_nOnMenu[i].x > Main.sysDat.SCREEN_CENTER_X - 240 - 
				                                  (Main.TextureInfo[223].w >> 1) )
				{
					// Item 1 takes its label from texture 10 rather than texture 3, so the batch
					// is cleared before switching textures. This keeps one pass to a single
					// texture.
					if( i == 1 )
					{
					    Main._pmain.m_drawEx.clear();
						Main._pmain.m_drawEx.setTexture(10, 1024);
						Main._pmain.m_drawEx.draw( m_nOnMenu[i].x,	m_nOnMenu[i].y,
											   Main.TextureInfo[734].x,
										       Main.TextureInfo[734].y,
										       Main.TextureInfo[734].w,
										       Main.TextureInfo[734].h );
					}
					else
					{
						// Label regions are 251 plus the offset for the item: item 0 uses 251 and
						// item 2 uses 254. Item 1 never reaches this branch.
						Main._pmain.m_drawEx.draw( m_nOnMenu[i].x,	m_nOnMenu[i].y,
								   Main.TextureInfo[251 + 
								                    ONMENU_TEX_INDEX_OFFSET[i]].x,
							       Main.TextureInfo[251 +
							                        ONMENU_TEX_INDEX_OFFSET[i]].y,
							       Main.TextureInfo[251 +
							                        ONMENU_TEX_INDEX_OFFSET[i]].w,
							       Main.TextureInfo[251 +
							                        ONMENU_TEX_INDEX_OFFSET[i]].h );
					}
				}
				Main._pmain.m_drawEx.ScaledRender( Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
				

			}
			catch(Exception e)
			{
				StringWriter o = new StringWriter();
				PrintWriter w = new PrintWriter(o);
				e.printStackTrace(w);
				w.flush();
				LogUtil.debug("", o.toString());
			}
		}
		
		// タッチ選択中のハイライト
		if( m_nState != 4 || m_nAniCnt % 2 >= 1 )
		{
			if( Main.sysDat.m_bScreenTouch )
			{
				try
				{
					// An index of -1 means nothing is touched. Out-of-range values are skipped so
					// the m_nOnMenu lookups below cannot go past the 3 entries.
					if( m_nTouch_mainmenu_mask != -1 && m_nOnMenu.length > m_nTouch_mainmenu_mask )
					{
						Main._pmain.drawImage( Main.image[2],
											   m_nOnMenu[m_nTouch_mainmenu_mask].x,
											   m_nOnMenu[m_nTouch_mainmenu_mask].y,
								   	           Main.TextureInfo[227].x,
									           Main.TextureInfo[227].y,
									           Main.TextureInfo[227].w,
									           Main.TextureInfo[227].h,
									           4, 0 );
						if( m_nTouch_mainmenu_mask == 1 )
						{
							Main._pmain.drawImage( Main.image[10], 
												   m_nOnMenu[m_nTouch_mainmenu_mask].x,
												   m_nOnMenu[m_nTouch_mainmenu_mask].y,
									 	           Main.TextureInfo[735].x,
										           Main.TextureInfo[735].y,
										           Main.TextureInfo[735].w,
										           Main.TextureInfo[735].h,
										           4, 0 );
						}
						else
						{
							// Highlighted labels sit 4 entries after the normal ones, at 255 plus
							// the offset: item 0 uses 255 and item 2 uses 258.
							Main._pmain.drawImage( Main.image[3], 
												   m_nOnMenu[m_nTouch_mainmenu_mask].x,
												   m_nOnMenu[m_nTouch_mainmenu_mask].y,
									 	           Main.TextureInfo[255 + 
									 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu_mask]].x,
									 	           Main.TextureInfo[255 +
									 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu_mask]].y,
									 	           Main.TextureInfo[255 + 
									 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu_mask]].w,
									 	           Main.TextureInfo[255 +
									 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu_mask]].h,
										           4, 0 );
						}
					}
				}
				catch(Exception e)
				{
					StringWriter o = new StringWriter();
					PrintWriter w = new PrintWriter(o);
					e.printStackTrace(w);
					w.flush();
					LogUtil.debug("", o.toString());
				}
			}
			else if( m_nTouch_mainmenu == -1 || m_nOnMenu.length <= m_nTouch_mainmenu )
			{
				// 何も選択されていないので描画しない
			}
			else
			{
				try
				{
					Main._pmain.drawImage( Main.image[2],
										   m_nOnMenu[m_nTouch_mainmenu].x, m_nOnMenu[m_nTouch_mainmenu].y,
							    	       Main.TextureInfo[227].x,
								           Main.TextureInfo[227].y,
								           Main.TextureInfo[227].w,
								           Main.TextureInfo[227].h,
								           4, 0 );
					if( m_nTouch_mainmenu == 1 )
					{
						Main._pmain.drawImage( Main.image[10],
											   m_nOnMenu[m_nTouch_mainmenu].x, m_nOnMenu[m_nTouch_mainmenu].y,
								 	           Main.TextureInfo[735].x,
									           Main.TextureInfo[735].y,
									           Main.TextureInfo[735].w,
									           Main.TextureInfo[735].h,
									           4, 0 );
					}
					else
					{
						Main._pmain.drawImage( Main.image[3], 
											   m_nOnMenu[m_nTouch_mainmenu].x, m_nOnMenu[m_nTouch_mainmenu].y, 
								 	           Main.TextureInfo[255 +
								 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu]].x,
								 	           Main.TextureInfo[255 +
								 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu]].y,
								 	           Main.TextureInfo[255 + 
								 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu]].w,
								 	           Main.TextureInfo[255 +
								 	                  ONMENU_TEX_INDEX_OFFSET[m_nTouch_mainmenu]].h,
									           4, 0 );
					}
				}
				catch(Exception e)
				{
					StringWriter o = new StringWriter();
					PrintWriter w = new PrintWriter(o);
					e.printStackTrace(w);
					w.flush();
					LogUtil.debug("", o.toString());
				}
			}
		}
		
		// 体験版認証の表示
		if (  m_nState == 200 ||
			  m_nState == 300 ||
			  m_nState == 400 )
		{
			trialAuthDraw();
		}
		
		if( m_nState == 20 )
		{
		}
		
		if( m_nState == 3 )
		{
		}
		
		if(    m_nState != 22
			&& m_nState != 30
			&& m_nState != 31 
			&& m_nState != 50 
			&& m_nState != 51 
			&& m_nState != 52 
			&& m_nState != 40 )
		{
		}
		
		// フェード
		if( Main.sysDat.m_nFadeCnt != 0 )
		{
			// The fade covers from the origin to the centre plus 240 across and plus 400 down.
			// m_nFadeCnt is passed as the alpha, and 0 skips the fill.
			Main._pmain.fillRectAlpha( 0, 0, Main.sysDat.SCREEN_CENTER_X + 240, Main.sysDat.SCREEN_CENTER_Y + 400,
									   0, 0, 0, Main.sysDat.m_nFadeCnt );
		}
		
		// 「接続中」の表示
		if(    ( m_nState == 22 && Main.mmoData.GetMmoState() != 13 )
			|| m_nState == 30
			|| m_nState == 50
			|| m_nState == 51
			|| m_nState == 52
			|| m_nState == 400 )
		{
			Draw_Connecting( Main.sysDat.SCREEN_CENTER_X + 120 + 20, Main.sysDat.SCREEN_CENTER_Y + 400 - 30 );
		}
		// ワールド選択
		else if(    m_nState == 22 && Main.mmoData.GetMmoState() == 13
				 && ( m_nSubState == 1 || m_nSubState == 2 || m_nSubState == 3 ) )
		{
			// 画面外に最小サイズで描画
			Main._pmain.drawImage( Main.image[10], -100, -100, 0, 0, 2, 2, 4, 0 );
			m_pWindow.SetParam( Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y, 0, 440 );
			m_pWindow.Draw();
			// The world list and indicator are drawn at the window's current alpha so they fade
			// with it. Colour is reset to opaque white afterwards for later drawing.
			Main._pmain.setColor( 1.0f, 1.0f, 1.0f, m_pWindow.m_WindowAlpha );
			DrawWorldSelect();
			Draw_Indicator( Main.sysDat.SCREEN_CENTER_X - 200, Main.sysDat.SCREEN_CENTER_Y - 360 );
			Main._pmain.setColor( 1.0f, 1.0f, 1.0f, 1.0f );
		}
		else if(    ( m_nState != 22 || Main.mmoData.GetMmoState() != 13 || m_nSubState != 2 )
				 && m_nState != 24
				 && m_nState != 26
				 && m_nState != 27
				 && m_nState != 28 )
		{
			if( m_nState == 40 )
			{
				// In state 40 the name check screen is drawn over the menu.
				DrawCheckNameOpend();
			}
			else if( m_nState != 70 && m_nState != 90 && m_nState == 95 )
			{
			}
		}
	}
	
	
	void DrawOnlineMenu_Free()
	{
		DrawOnlineBattle();
	}


	// ========================================================================================
	// ---- from TaskMenu.27.java (lines 4-967 of 967) ----
	// ========================================================================================

	//--------------------------------------------------------------
	//	Method
	//--------------------------------------------------------------

	void DrawOnlineMenu_Room(){

		int indX = Main.sysDat.SCREEN_CENTER_X - 200;
		int indY = Main.sysDat.SCREEN_CENTER_Y - 360;

		// A room page shows five tables, so page p covers sorted entries p*5 to p*5+4, e.g. page 2
		// covers 10..14. Every loop below reads those five entries, so m_SortTableData must hold
		// at least (m_nDispTablePage)*5 entries.
		int room_start = m_nRoomPage*5;
		int rTableY= Main.sysDat.SCREEN_CENTER_Y - 162;
		int numTableY= Main.sysDat.SCREEN_CENTER_Y - 162 - 32;
		// Nothing at all is drawn, not even the fade or the interrupt layer, when the background
		// cannot be made.
		if(!MakeBg(0)) {
			return;
		}
		// In state 50 the list is hidden while the substate is 34, 35 or 36. The state and window
		// overlays further down still draw.
		if(!(m_nState == 50&&
			(m_nSubState == 34||
			 m_nSubState == 35||
			 m_nSubState == 36)))
		{
			Main._pmain.drawImage(
					Main.image[3],
					-100, -100,
					0, 0,
					2, 2,
					4, 0);

			// With a scale ratio above 1 the sprite goes through the scaled batch renderer and is
			// flushed and cleared at once. Otherwise it is drawn 1:1 straight from the image.
			if(Main.m_ScaleRatio > 1.0f){
				Main._pmain.m_drawEx.setTexture(4, 1024.0f);
				Main._pmain.m_drawEx.draw(
						Main.sysDat.SCREEN_CENTER_X,
						Main.sysDat.SCREEN_CENTER_Y,
						Main.TextureInfo[307].x,
						Main.TextureInfo[307].y,
						Main.TextureInfo[307].w,
						Main.TextureInfo[307].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}else {

				Main._pmain.drawImage(
						Main.image[4],
						Main.sysDat.SCREEN_CENTER_X,
						Main.sysDat.SCREEN_CENTER_Y,
						Main.TextureInfo[307].x,
						Main.TextureInfo[307].y,
						Main.TextureInfo[307].w,
						Main.TextureInfo[307].h,
						4, 0);
			}

			if(Main.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(2, 1024.0f);
				Main._pmain.m_drawEx.draw(
						Main.sysDat.SCREEN_CENTER_X,
						rTableY - 126,
						Main.TextureInfo[223].x,
						Main.TextureInfo[223].y,
						Main.TextureInfo[223].w,
						Main.TextureInfo[223].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(
						Main.sysDat.SCREEN_CENTER_X,
						rTableY - 126,
						Main.TextureInfo[259].x,
						Main.TextureInfo[259].y,
						Main.TextureInfo[259].w,
						Main.TextureInfo[259].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}
			else {

				Main._pmain.drawImage(
						Main.image[2],
						Main.sysDat.SCREEN_CENTER_X,
						rTableY - 126,
						Main.TextureInfo[223].x,
						Main.TextureInfo[223].y,
						Main.TextureInfo[223].w,
						Main.TextureInfo[223].h,
						4, 0);

				Main._pmain.drawImage(
						Main.image[3],
						Main.sysDat.SCREEN_CENTER_X,
						rTableY - 126,
						Main.TextureInfo[259].x,
						Main.TextureInfo[259].y,
						Main.TextureInfo[259].w,
						Main.TextureInfo[259].h,
						4, 0);

			}
			Draw_Indicator(indX, indY);
			// Opens the texture-4 batch for the table sprites. Nothing here is shown until the
			// flush that follows the loop.
			Main._pmain.m_drawEx.setTexture(4, 1024.0f);
			rTableY = Main.sysDat.SCREEN_CENTER_Y - 162;
			numTableY = Main.sysDat.SCREEN_CENTER_Y - 162 - 32;
			// Substate 32 of state 50 keeps the room rows out of every pass, while the header and
			// indicator still draw.
			if(!((m_nState==50) && (m_nSubState==32))){
				for(int i=room_start ; i<room_start+5 ; i++){
					// Statuses 5 and 6 share the layout of status 2, and status 1 shares the
					// layout of status 0, so u is only ever 0, 1 or 2+ when it picks a frame and a
					// switch case. The raw status is still read where 6 needs its own overlay.
					int u=m_SortTableData[i].status ;
					if(u==5||
					u==6)
					{
							u = 2;
						}
					if(u==1){
						u=0;
					}
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
							rTableY,
							Main.TextureInfo[308+ u].x,
							Main.TextureInfo[308+ u].y,
							Main.TextureInfo[308+ u].w,
							Main.TextureInfo[308 + u].h);
					if(m_SortTableData[i].status ==6){
						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
								rTableY,
								Main.TextureInfo[650].x,
								Main.TextureInfo[650].y,
								Main.TextureInfo[650].w,
								Main.TextureInfo[650].h);
					}
					switch(u){
						case 0:

							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
									rTableY,
									Main.TextureInfo[u +321].x,
									Main.TextureInfo[u + 321].y,
									Main.TextureInfo[u + 321].w,
									Main.TextureInfo[u + 321].h);

							break;

						case 1:
							// When teai is nonzero the sprite is picked by 319+teban. When it is
							// zero the pick is reversed as 325-teban, so teban is expected to be 0
							// or 1 here.
							if(m_SortTableData[i].teai!=0) {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X-30+m_nRoomTableX,
										rTableY-22,
										Main.TextureInfo[319 + m_SortTableData[i].teban].x,
										Main.TextureInfo[319 + m_SortTableData[i].teban].y,
										Main.TextureInfo[319 + m_SortTableData[i].teban].w,
										Main.TextureInfo[319 + m_SortTableData[i].teban].h);
							} else {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X-30+m_nRoomTableX,
										rTableY-22,
										Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].x,
										Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].y,
										Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].w,
										Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].h);

							}

							Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X+30+m_nRoomTableX,
										rTableY-22,
										Main.TextureInfo[u +321].x,
										Main.TextureInfo[u + 321].y,
										Main.TextureInfo[u + 321].w,
										Main.TextureInfo[u + 321].h);
							if(m_SortTableData[i].vsRank !=0) {
								// vsRank 1 selects one badge and any larger value selects the
								// other. A value of 0 draws no badge.
								int vsRank=m_SortTableData[i].vsRank-1;
								switch (vsRank) {
									case 0:
										Main._pmain.m_drawEx.draw(
												Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
												rTableY+20,
												Main.TextureInfo[326].x,
												Main.TextureInfo[326].y,
												Main.TextureInfo[326].w,
												Main.TextureInfo[326].h);
										break;
									default:
										Main._pmain.m_drawEx.draw(
												Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
												rTableY+20,
												Main.TextureInfo[327].x,
												Main.TextureInfo[327].y,
												Main.TextureInfo[327].w,
												Main.TextureInfo[327].h);

										break;
								}
							}
							if(m_SortTableData[i].secTime==0){

									Main._pmain.m_drawEx.draw(
											Main.sysDat.SCREEN_CENTER_X+202+m_nRoomTableX,
											rTableY-20,
											Main.TextureInfo[329].x,
											Main.TextureInfo[329].y,
											Main.TextureInfo[329].w,
											Main.TextureInfo[329].h);
							}
							break;

						default:
							// A status-6 room shows a message sprite picked by roomMessage in
							// place of the usual status label.
							if(m_SortTableData[i].status ==6){
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
										rTableY-22,
										Main.TextureInfo[313 + m_SortTableData[i].roomMessage].x,
										Main.TextureInfo[313 + m_SortTableData[i].roomMessage].y,
										Main.TextureInfo[313 + m_SortTableData[i].roomMessage].w,
										Main.TextureInfo[313 + m_SortTableData[i].roomMessage].h);
							}
							else{
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
										rTableY-22,
										Main.TextureInfo[u + 321].x,
										Main.TextureInfo[u + 321].y,
										Main.TextureInfo[u + 321].w,
										Main.TextureInfo[u + 321].h);
							}
							// 手数を桁ごとに分解
							int texn=(m_SortTableData[i].tesu%100);
							int texkou[] ={0,0,0};
							texkou[2]=(m_SortTableData[i].tesu/100);
							texkou[1] = (texn/10);
							texkou[0] =  (texn%10);
							int texnx=4, disp=1;
							// Leading zeros are not drawn: disp counts from the highest nonzero
							// digit down, so 7 draws one digit and 40 draws two.
							if(texkou[2]>0) disp=3;
							else if(texkou[1]>0)disp=2;
							else disp=1;

							// Digits are drawn ones first, each 20 pixels further left than the
							// last, so the number reads right to left from the ones place.
							for(int n=0; n<disp; n++){
									Main._pmain.m_drawEx.draw(
											Main.sysDat.SCREEN_CENTER_X-6-texnx+m_nRoomTableX,
											rTableY+20,
											Main.TextureInfo[ 330 + texkou[n]].x,
											Main.TextureInfo[ 330 + texkou[n]].y,
											Main.TextureInfo[ 330 + texkou[n]].w,
											Main.TextureInfo[ 330 + texkou[n]].h);
								texnx+=20;
							}
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X +26+m_nRoomTableX,
									rTableY+20,
									Main.TextureInfo[328].x,
									Main.TextureInfo[328].y,
									Main.TextureInfo[328].w,
									Main.TextureInfo[328].h);
							break;
						}

					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X-222+m_nRoomTableX,
							numTableY+2,
							Main.TextureInfo[312].x,
							Main.TextureInfo[312].y,
							Main.TextureInfo[312].w,
							Main.TextureInfo[312].h);
					if(m_SortTableData[i].status ==6){
						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X-222+m_nRoomTableX,
								numTableY+2,
								Main.TextureInfo[651].x,
								Main.TextureInfo[651].y,
								Main.TextureInfo[651].w,
								Main.TextureInfo[651].h);
					}

					// Rows sit 110 pixels apart, so five rows span 550 pixels from
					// SCREEN_CENTER_Y-162. This step has to match the touch highlight at the end.
					rTableY+=110;
					numTableY+=110;
				}
			}

			// Each pass walks the same five rows again, so the y positions go back to the first
			// row.
			rTableY = Main.sysDat.SCREEN_CENTER_Y - 162;
			numTableY= Main.sysDat.SCREEN_CENTER_Y - 162 - 32;


			// Flushes the table sprites before the rank icons are drawn, so the icons land on top
			// of them.
			if(Main.m_ScaleRatio > 1.0f){
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}else {
				Main._pmain.m_drawEx.render(Main.getGL());
				Main._pmain.m_drawEx.clear();
			}
			if(!((m_nState==50) && (m_nSubState==32))) {

				for (int i = room_start; i < room_start + 5; i++) {
					int u = m_SortTableData[i].status;
					if (u == 5 ||
							u == 6) {
						u = 2;
					}
					if (u == 1) {
						u = 0;
					}

					// Rank icons come from Draw_Rank, which draws on its own. A status-1 room
					// shows only user[0], while status 2 and up show both players. user[1] is read
					// only in that case.
					switch (u) {
						case 0:

							break;

						case 1:
							Draw_Rank(m_SortTableData[i].user[0].nClass,
									Main.sysDat.SCREEN_CENTER_X - 134+m_nRoomTableX,
									rTableY - 22,
									4);
							break;

						default:
								Draw_Rank(m_SortTableData[i].user[0].nClass,
										Main.sysDat.SCREEN_CENTER_X - 134+m_nRoomTableX,
										rTableY - 22,
										4);

								Draw_Rank(m_SortTableData[i].user[1].nClass,
										Main.sysDat.SCREEN_CENTER_X + 134+m_nRoomTableX,
										rTableY - 22,
										4);

							break;
					}

					rTableY += 110;
					numTableY += 110;
				}
			}
			rTableY = Main.sysDat.SCREEN_CENTER_Y - 162;
			numTableY= Main.sysDat.SCREEN_CENTER_Y - 162 - 32;

			// Switches the batch to the font texture (-1, 512) for the text pass.
			Main._pmain.m_drawEx.setTexture(-1, 512.0f);
			if(!((m_nState==50) && (m_nSubState==32))) {


				for (int i = room_start; i < room_start + 5; i++) {
					int u = m_SortTableData[i].status;
					if (u == 5 ||
							u == 6) {
						u = 2;
					}
					if (u == 1) {
						u = 0;
					}

					switch (u) {
						case 0:

							break;

						case 1:
							// Player name text is skipped while m_nRoomPagePrev differs from
							// m_nRoomPage. The font slots 84+2k and 85+2k hold the names for row k
							// of the page on show, so text from the old page must not be drawn.
							if (m_nRoomPagePrev == m_nRoomPage) {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X - 134 + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[(i - room_start) * 2 + 84].x,
										Main._pmain.TextureFontInfo[(i - room_start) * 2 + 84].y,
										m_nSysFontTextureWidth[(i - room_start) * 2 + 84],
										24);
							}
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 124 + m_nRoomTableX,
									rTableY - 20,
									Main._pmain.TextureFontInfo[m_SortTableData[i].teai + 36].x,
									Main._pmain.TextureFontInfo[m_SortTableData[i].teai + 36].y,
									Main._pmain.TextureFontInfo[m_SortTableData[i].teai + 36].w,
									24);
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 110 + m_nRoomTableX,
									rTableY + 20,
									Main._pmain.TextureFontInfo[42].x,
									Main._pmain.TextureFontInfo[42].y,
									Main._pmain.TextureFontInfo[42].w,
									24);
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 80 + 96 + m_nRoomTableX,
									rTableY + 20,
									Main._pmain.TextureFontInfo[28].x,
									Main._pmain.TextureFontInfo[28].y,
									Main._pmain.TextureFontInfo[28].w,
									24);
							// A time value of 6 uses its own glyph at a slightly different x.
							// Other values index from font slot 58.
							if (m_SortTableData[i].time == 6) {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + 80 + 114 + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[18].x,
										Main._pmain.TextureFontInfo[18].y,
										Main._pmain.TextureFontInfo[18].w,
										24);
							} else {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + 80 + 112 + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[m_SortTableData[i].time + 58].x,
										Main._pmain.TextureFontInfo[m_SortTableData[i].time + 58].y,
										Main._pmain.TextureFontInfo[m_SortTableData[i].time + 58].w,
										24);
							}
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 80 + 130 + m_nRoomTableX,
									rTableY + 20,
									Main._pmain.TextureFontInfo[43].x,
									Main._pmain.TextureFontInfo[43].y,
									Main._pmain.TextureFontInfo[43].w,
									24);

							break;

						default:
							if (m_nRoomPagePrev == m_nRoomPage) {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X - 134 + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[(i - room_start) * 2 + 84].x,
										Main._pmain.TextureFontInfo[(i - room_start) * 2 + 84].y,
										m_nSysFontTextureWidth[(i - room_start) * 2 + 84],
										24);
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + 134 + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[(i - room_start) * 2 + 84 + 1].x,
										Main._pmain.TextureFontInfo[(i - room_start) * 2 + 84 + 1].y,
										m_nSysFontTextureWidth[(i - room_start) * 2 + 84 + 1],
										24);
							}
							break;
					}
					// Room numbers are one-based and drawn as two digits from font slots 17 and
					// up, e.g. entry i=11 shows "1" then "2". Numbers of 100 or more would index
					// past the digit glyphs.
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X - 222 + m_nRoomTableX,
							numTableY + 2,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].x,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].y,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].w,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].h);

					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X - 222 + 12 + m_nRoomTableX,
							numTableY + 2,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].y,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].w,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].h);
					rTableY += 110;
					numTableY += 110;
				}

				// Room font animation is drawn into the same font batch, before the flush below.
				DrawRoomFontAni();
			}

			if(Main.m_ScaleRatio > 1.0f){
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}else {
				Main._pmain.m_drawEx.render(Main.getGL());
				Main._pmain.m_drawEx.clear();
			}
			Main._pmain.m_drawEx.setTexture(4, 1024.0f);

			rTableY = Main.sysDat.SCREEN_CENTER_Y - 162;
			numTableY= Main.sysDat.SCREEN_CENTER_Y - 162 - 32;
			// スクロール中は隣のページも描画する
			int dstX=0;
			if(m_nRoomTableX < 0){
				if((m_nRoomPage+1) > (m_nDispTablePage-1))
					room_start=0;
				else
					room_start=(m_nRoomPage+1)*5;
				dstX=480;
			}
			else if(m_nRoomTableX > 0){
				if((m_nRoomPage-1) < 0 )
					room_start=(m_nDispTablePage-1)*5;
				else
					room_start=(m_nRoomPage-1)*5;
				dstX=-480;
			}
			if(!((m_nState==50) && (m_nSubState==32))) {
				if (dstX != 0) {
					for (int i = room_start; i < room_start + 5; i++) {
						int u = m_SortTableData[i].status;
						if (u == 5 ||
								u == 6) {
							u = 2;
						}
						if (u == 1) {
							u = 0;
						}
						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
								rTableY,
								Main.TextureInfo[308 + u].x,
								Main.TextureInfo[308 + u].y,
								Main.TextureInfo[308 + u].w,
								Main.TextureInfo[308 + u].h);
						if (m_SortTableData[i].status == 6) {
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
									rTableY,
									Main.TextureInfo[650].x,
									Main.TextureInfo[650].y,
									Main.TextureInfo[650].w,
									Main.TextureInfo[650].h);
						}

						switch (u) {
							case 0:
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
										rTableY,
										Main.TextureInfo[u + 321].x,
										Main.TextureInfo[u + 321].y,
										Main.TextureInfo[u + 321].w,
										Main.TextureInfo[u + 321].h);
								break;

							case 1:
								if (m_SortTableData[i].teai != 0) {
									Main._pmain.m_drawEx.draw(
											Main.sysDat.SCREEN_CENTER_X - 30 + dstX + m_nRoomTableX,
											rTableY - 22,
											Main.TextureInfo[319 + m_SortTableData[i].teban].x,
											Main.TextureInfo[319 + m_SortTableData[i].teban].y,
											Main.TextureInfo[319 + m_SortTableData[i].teban].w,
											Main.TextureInfo[319 + m_SortTableData[i].teban].h);
								} else {
									Main._pmain.m_drawEx.draw(
											Main.sysDat.SCREEN_CENTER_X - 30 + dstX + m_nRoomTableX,
											rTableY - 22,
											Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].x,
											Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].y,
											Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].w,
											Main.TextureInfo[324 + 1 - m_SortTableData[i].teban].h);
								}

								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + 30 + dstX + m_nRoomTableX,
										rTableY - 22,
										Main.TextureInfo[u + 321].x,
										Main.TextureInfo[u + 321].y,
										Main.TextureInfo[u + 321].w,
										Main.TextureInfo[u + 321].h);
								if (m_SortTableData[i].vsRank != 0) {
									int vsRank = m_SortTableData[i].vsRank - 1;
									switch (vsRank) {
										case 0:
											Main._pmain.m_drawEx.draw(
													Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
													rTableY + 20,
													Main.TextureInfo[326].x,
													Main.TextureInfo[326].y,
													Main.TextureInfo[326].w,
													Main.TextureInfo[326].h);
											break;
										default:
												Main._pmain.m_drawEx.draw(
														Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
														rTableY + 20,
														Main.TextureInfo[327].x,
														Main.TextureInfo[327].y,
														Main.TextureInfo[327].w,
														Main.TextureInfo[327].h);

											break;
									}
								}
								if (m_SortTableData[i].secTime == 0) {
										Main._pmain.m_drawEx.draw(
												Main.sysDat.SCREEN_CENTER_X + 202 + dstX + m_nRoomTableX,
												rTableY - 20,
												Main.TextureInfo[329].x,
												Main.TextureInfo[329].y,
												Main.TextureInfo[329].w,
												Main.TextureInfo[329].h);

								}
								break;

							default:
								if (m_SortTableData[i].status == 6) {
									Main._pmain.m_drawEx.draw(
											Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
											rTableY - 22,
											Main.TextureInfo[313 + m_SortTableData[i].roomMessage].x,
											Main.TextureInfo[313 + m_SortTableData[i].roomMessage].y,
											Main.TextureInfo[313 + m_SortTableData[i].roomMessage].w,
											Main.TextureInfo[313 + m_SortTableData[i].roomMessage].h);
							} else {
										Main._pmain.m_drawEx.draw(
												Main.sysDat.SCREEN_CENTER_X + dstX + m_nRoomTableX,
												rTableY - 22,
												Main.TextureInfo[u + 321].x,
												Main.TextureInfo[u + 321].y,
												Main.TextureInfo[u + 321].w,
												Main.TextureInfo[u + 321].h);
									}
									int texn = (m_SortTableData[i].tesu % 100);
									int[] texkou = {0, 0, 0};
									texkou[2] = (m_SortTableData[i].tesu / 100);
									texkou[1] = (texn / 10);
									texkou[0] = (texn % 10);
									int texnx = 4, disp = 1;
									if (texkou[2] > 0) disp = 3;
									else if (texkou[1] > 0) disp = 2;
									else disp = 1;

									for (int n = 0; n < disp; n++) {

											Main._pmain.m_drawEx.draw(
													Main.sysDat.SCREEN_CENTER_X - 6 - texnx + dstX + m_nRoomTableX,
													rTableY + 20,
													Main.TextureInfo[330 + texkou[n]].x,
													Main.TextureInfo[330 + texkou[n]].y,
													Main.TextureInfo[330 + texkou[n]].w,
													Main.TextureInfo[330 + texkou[n]].h);

										texnx += 20;
									}
									Main._pmain.m_drawEx.draw(
											Main.sysDat.SCREEN_CENTER_X + 26 + dstX + m_nRoomTableX,
											rTableY + 20,
											Main.TextureInfo[328].x,
											Main.TextureInfo[328].y,
											Main.TextureInfo[328].w,
											Main.TextureInfo[328].h);
									break;
							}

						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X - 222 + dstX + m_nRoomTableX,
								numTableY + 2,
								Main.TextureInfo[312].x,
								Main.TextureInfo[312].y,
								Main.TextureInfo[312].w,
								Main.TextureInfo[312].h);

						if (m_SortTableData[i].status == 6) {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X - 222 + dstX + m_nRoomTableX,
										numTableY + 2,
										Main.TextureInfo[651].x,
										Main.TextureInfo[651].y,
										Main.TextureInfo[651].w,
										Main.TextureInfo[651].h);
							}

						rTableY += 110;
						numTableY += 110;
					}

				}


				// This flush always runs while the list is shown, even with no neighbour page, so
				// the texture-4 batch opened above is always emptied.
				Main._pmain.m_drawEx.render(Main.getGL());
				Main._pmain.m_drawEx.clear();
			}
			rTableY = Main.sysDat.SCREEN_CENTER_Y - 162;
			numTableY= Main.sysDat.SCREEN_CENTER_Y - 162 - 32;

			// This is the same test as !(state 50 and substate 32), written in its expanded form.
			if ((m_nState != 50 || m_nSubState != 32) && dstX != 0) {
				for (int i = room_start; i < room_start + 5; i++) {
					int u = m_SortTableData[i].status;
					if (u == 5 ||
							u == 6) {
						u = 2;
					}
					if (u == 1) {
						u = 0;
					}
					switch (u) {
						case 0:

							break;

						case 1:
								Draw_Rank(m_SortTableData[i].user[0].nClass,
										Main.sysDat.SCREEN_CENTER_X - 134+dstX + m_nRoomTableX,
										rTableY - 22,
										4);

							break;

						default:
								Draw_Rank(m_SortTableData[i].user[0].nClass,
										Main.sysDat.SCREEN_CENTER_X - 134 + dstX + m_nRoomTableX,
										rTableY - 22,
										4);

								Draw_Rank(m_SortTableData[i].user[1].nClass,
										Main.sysDat.SCREEN_CENTER_X + 134 + dstX + m_nRoomTableX,
										rTableY - 22,
										4);

							break;
					}

					rTableY += 110;
					numTableY += 110;
				}
			}
			Main._pmain.m_drawEx.setTexture(-1, 512.0f);
			rTableY = Main.sysDat.SCREEN_CENTER_Y - 162;
			numTableY= Main.sysDat.SCREEN_CENTER_Y - 162 - 32;
			if ((m_nState != 50 || m_nSubState != 32) && dstX != 0) {
				for (int i = room_start; i < room_start + 5; i++) {
					int u = m_SortTableData[i].status;
					if (u == 5 ||
							u == 6) {
						u = 2;
					}
					if (u == 1) {
						u = 0;
					}
					switch (u) {
						case 1:

							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 124 + dstX + m_nRoomTableX,
									rTableY - 20,
									Main._pmain.TextureFontInfo[m_SortTableData[i].teai + 36].x,
									Main._pmain.TextureFontInfo[m_SortTableData[i].teai + 36].y,
									Main._pmain.TextureFontInfo[m_SortTableData[i].teai + 36].w,
									24);
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 110 + dstX + m_nRoomTableX,
									rTableY + 20,
									Main._pmain.TextureFontInfo[42].x,
									Main._pmain.TextureFontInfo[42].y,
									Main._pmain.TextureFontInfo[42].w,
									24);
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 80 + 96 + dstX + m_nRoomTableX,
									rTableY + 20,
									Main._pmain.TextureFontInfo[28].x,
									Main._pmain.TextureFontInfo[28].y,
									Main._pmain.TextureFontInfo[28].w,
									24);
							if (m_SortTableData[i].time == 6) {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + 80 + 114 + dstX + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[18].x,
										Main._pmain.TextureFontInfo[18].y,
										Main._pmain.TextureFontInfo[18].w,
										24);

							} else {
								Main._pmain.m_drawEx.draw(
										Main.sysDat.SCREEN_CENTER_X + 80 + 112 + dstX + m_nRoomTableX,
										rTableY + 20,
										Main._pmain.TextureFontInfo[m_SortTableData[i].time + 58].x,
										Main._pmain.TextureFontInfo[m_SortTableData[i].time + 58].y,
										Main._pmain.TextureFontInfo[m_SortTableData[i].time + 58].w,
										24);
							}
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 80 + 130 + dstX + m_nRoomTableX,
									rTableY + 20,
									Main._pmain.TextureFontInfo[43].x,
									Main._pmain.TextureFontInfo[43].y,
									Main._pmain.TextureFontInfo[43].w,
									24);

							break;

						default:
							break;
					}
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X - 222 + dstX + m_nRoomTableX,
							numTableY + 2,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].x,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].y,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].w,
							Main._pmain.TextureFontInfo[(i + 1) / 10 + 17].h);

					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X - 222 + 12 + dstX + m_nRoomTableX,
							numTableY + 2,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].y,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].w,
							Main._pmain.TextureFontInfo[(i + 1) % 10 + 17].h);
					rTableY += 110;
					numTableY += 110;
				}

			}

			// Flushes the neighbour page text without the scaled path, so at scale ratios above 1
			// this batch renders unscaled.
			Main._pmain.m_drawEx.render(Main.getGL());
			Main._pmain.m_drawEx.clear();

		}

		// In state 4 the touched row gets a highlight, but only when its status is 2 or more.
		// While the screen is touched the row is m_nTouch_OLlobby_mask, and after release it is
		// m_nTouch_OLlobby. The mask index is not checked for -1 before it is used.
		if(m_nState == 4){
			int tableY;
			if(Main.sysDat.m_bScreenTouch ){
				int status=m_SortTableData[m_nTouch_OLlobby_mask+room_start].status;
				if(status != 0 &&
					status != 1){

					// The highlight y uses the same 110-pixel pitch as the rows, e.g. row 2 sits
					// at SCREEN_CENTER_Y+58.
					tableY=Main.sysDat.SCREEN_CENTER_Y-162+(m_nTouch_OLlobby_mask*110);
					Main._pmain.drawImage(
							Main.image[4],
							Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
							tableY-1,
							Main.TextureInfo[311].x,
							Main.TextureInfo[311].y,
							Main.TextureInfo[311].w,
							Main.TextureInfo[311].h,
							4,0);
				}
			}
			else if(	m_nTouch_OLlobby !=-1){
				int status=m_SortTableData[m_nTouch_OLlobby+room_start].status;
				if(status != 0 &&
					status != 1){

					tableY=Main.sysDat.SCREEN_CENTER_Y-162+(m_nTouch_OLlobby*110);
					Main._pmain.drawImage(
								Main.image[4],
								Main.sysDat.SCREEN_CENTER_X+m_nRoomTableX,
								tableY-1,
								Main.TextureInfo[311].x,
								Main.TextureInfo[311].y,
								Main.TextureInfo[311].w,
								Main.TextureInfo[311].h,
								4,0);
				}
			}

		}

			// The page arrows are drawn only in state 4 at a scale of exactly 1.
			if(		m_nState == 4 &&
				Main.m_ScaleRatio == 1.0f)

			Draw_Arrow(2, 24, Main.sysDat.SCREEN_CENTER_Y);

		if(m_nState >= 1 && m_nState <= 3){
			m_pWindow.Draw();

			// A window shows its text only once GetStatus() returns 5. Before that only the frame
			// is drawn.
			if(	m_pWindow.GetStatus() == 5){
				Draw_WindowString(
					188,2);
			}
		}else if(	m_nState == 60){
			DrawVsAudience();
		}else if(	m_nState ==80||
				m_nState ==81){
			//--------  メッセージ --------
			//ウィンドウを描画

			m_pWindow.Draw();
			if(	m_pWindow.GetStatus() == 5){
					Draw_WindowString(278, 3, true, 119, 2);
			}
		}else if( m_nState == 82){
			m_pWindow.Draw();
			if(m_pWindow.GetStatus() == 5){
				Draw_WindowString(284, 2);
				Draw_SoftKey();
			}
		}else if( m_nState == 85){
			m_pWindow.Draw();
			if(	m_pWindow.GetStatus() == 5){
				Draw_WindowString(572, 3);
				Draw_SoftKey();
			}
		}else if( m_nState == 30){
			DrawSearchTable();
		}else if( m_nState == 20){
			DrawMakeVsTable();
		}else if( m_nState == 90){
			m_pWindow.Draw();
			if(	m_pWindow.GetStatus() == 5){
				Draw_6MErr();
			}
		}else if( m_nState == 95){
			m_pWindow.Draw();
			if(m_pWindow.GetStatus() == 5){
				Draw_3MErr();
			}
		}



		// The fade goes after every lobby layer so it covers all of them, and the interrupt layer
		// is drawn last so it stays above the fade.
		Main._pmain.ScreenFade();

		Draw_Online_Interrupt();
	}


	// ========================================================================================
	// ---- from TaskMenu.28.java (lines 3-65 of 65) ----
	// ========================================================================================

    /**
     * Draws the versus screen only while m_nAvtDlState is nonzero; the panel is drawn first so the
     * strip, labels and avatars layer on top of it.
     */
    void DrawVsDisplay() {
        if (m_nAvtDlState != 0) {

            // The panel source rectangle is cut 56 pixels short of the full TextureInfo[144]
            // height.
            Main._pmain.drawImage(Main.image[1], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y,
                    Main.TextureInfo[144].x, Main.TextureInfo[144].y, Main.TextureInfo[144].w, Main.TextureInfo[144].h - 56, 4, 0);
            if (m_nAvtDlState >= 1 && m_nAvtDlState <= 3) {

                // Ten 48-pixel tiles starting 240 - 24 left of center span 480 pixels: centers run
                // from -216 to +216.
                for (int i = 0; i < 10; i++) {

                    Main._pmain.drawImage(Main.image[6], Main.sysDat.SCREEN_CENTER_X - 240 + 24 + (i * 48), Main.sysDat.SCREEN_CENTER_Y, Main.TextureInfo[386].x, Main.TextureInfo[386].y, Main.TextureInfo[386].w, Main.TextureInfo[386].h, 4, 0);
                }
                Main._pmain.drawImage(Main.image[6], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y, Main.TextureInfo[385].x, Main.TextureInfo[385].y, Main.TextureInfo[385].w, Main.TextureInfo[385].h, 4, 0);

                // Effect frame index is 387 + (wait - 1) / 3, so each frame holds for three ticks:
                // waits 1-3 give 387 and waits 13-14 give 391. A wait of 0 also maps to 387
                // because integer division truncates toward zero.
                if (m_nAvtDlState == 1 && m_nVSDisplayEffectWait <= 14) {
                    Main._pmain.drawImage(Main.image[6], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y, Main.TextureInfo[387 + (m_nVSDisplayEffectWait - 1) / 3].x, Main.TextureInfo[387 + (m_nVSDisplayEffectWait - 1) / 3].y, Main.TextureInfo[387 + (m_nVSDisplayEffectWait - 1) / 3].w, Main.TextureInfo[387 + (m_nVSDisplayEffectWait - 1) / 3].h, 4, 0);
                }

                // The class badge index counts down from 287 as nClass rises, so nClass must stay
                // within 0..15 to remain at or above 272.
                Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 160, Main.sysDat.SCREEN_CENTER_Y + 152, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[0].nClass)].x, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[0].nClass)].y, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[0].nClass)].w, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[0].nClass)].h, 4, 0);
                Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X - 160, Main.sysDat.SCREEN_CENTER_Y + 184, Main._pmain.TextureFontInfo[96].x, Main._pmain.TextureFontInfo[96].y, m_nSysFontTextureWidth[96], 24, 4, 0);
                // Texture ID 7 is the only case drawn with false as the first fullDraw argument;
                // the position is the same on both branches.
                if (Main.m_Avatar[0].GetTextureID() == 7) {
                    Main.m_Avatar[0].SetFullDrawPos(Main.sysDat.SCREEN_CENTER_X - 160, Main.sysDat.SCREEN_CENTER_Y + 138);
                    Main.m_Avatar[0].fullDraw(false, 0);
                } else {
                    Main.m_Avatar[0].SetFullDrawPos(Main.sysDat.SCREEN_CENTER_X - 160, Main.sysDat.SCREEN_CENTER_Y + 138);
                    Main.m_Avatar[0].fullDraw(true, 0);
                }

                // The second player mirrors the first at +160 and uses slot 1 throughout.
                Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160, Main.sysDat.SCREEN_CENTER_Y + 152, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[1].nClass)].x, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[1].nClass)].y, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[1].nClass)].w, Main.TextureInfo[272 + (15 - Main.sysDat.m_PlayerData[1].nClass)].h, 4, 0);
                Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X + 160, Main.sysDat.SCREEN_CENTER_Y + 184, Main._pmain.TextureFontInfo[97].x, Main._pmain.TextureFontInfo[97].y, m_nSysFontTextureWidth[97], 24, 4, 0);
                if (Main.m_Avatar[1].GetTextureID() == 7) {
                    Main.m_Avatar[1].SetFullDrawPos(Main.sysDat.SCREEN_CENTER_X + 160, Main.sysDat.SCREEN_CENTER_Y + 138);
                    Main.m_Avatar[1].fullDraw(false, 1);
                } else {
                    Main.m_Avatar[1].SetFullDrawPos(Main.sysDat.SCREEN_CENTER_X + 160, Main.sysDat.SCREEN_CENTER_Y + 138);
                    Main.m_Avatar[1].fullDraw(true, 1);
                }
            }
            if (m_nAvtDlState <= 3) {

            }
        }
    }

	// ========================================================================================
	// ---- from TaskMenu.29.java (lines 9-252 of 252) ----
	// Menu task. The room-creation table and the game-option screen are drawn from m_nMakeRoomParam
	// and m_nGameOption, whose values are used directly as offsets into Main.TextureInfo. Each value
	// must stay within the range its texture block covers, or a neighbouring sprite is drawn or the
	// index runs past the array.
	// ========================================================================================

	void DrawMakeVsTable() {
		m_pWindow.Draw();
		LogUtil.warning("DrawMakeVsTable m_nSubState", Integer.toString(m_nSubState));
		// Every sprite below is tinted with the window's fade alpha, so the menu fades together
		// with its window.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, m_pWindow.m_WindowAlpha);
		// The room-creation table is drawn only in sub-states 1–3, 26 and 40–43. Any new sub-state
		// that should show the table must be added to this range test.
		if ((m_nSubState >= 1 && m_nSubState <= 3) || m_nSubState == 26 ||  (m_nSubState >= 40 && m_nSubState <= 43)) {
			int x = Main.sysDat.SCREEN_CENTER_X + 4;
			int y = Main.sysDat.SCREEN_CENTER_Y - 60 - 9;
			int texnum = -1;
			// When the screen is scaled up, sprites are queued in m_drawEx and rendered in one
			// scaled pass instead of being drawn one by one. Both branches must keep the same
			// layout, so a position change has to be made in both.
			if (Main._pmain.m_ScaleRatio>1.0f) {////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				//拡大時はm_drawExにまとめて描画する
				Main._pmain.m_drawEx.setTexture(4, 1024.0f);

				//表列描画
				for (int i = 0; i < 6; i++) {
					// Table rows are 60 pixels apart from CENTER_Y-214. For example, row 5 sits at
					// CENTER_Y+86. A background plate (469) is drawn first, then the row caption
					// 477+i on top.
					Main._pmain.m_drawEx.draw(x-100, Main.sysDat.SCREEN_CENTER_Y - 214 + i * 60, Main.TextureInfo[469].x, Main.TextureInfo[469].y, Main.TextureInfo[469].w, Main.TextureInfo[469].h);
					Main._pmain.m_drawEx.draw(x-100, Main.sysDat.SCREEN_CENTER_Y - 214 + i * 60, Main.TextureInfo[i + 477].x, Main.TextureInfo[i + 477].y, Main.TextureInfo[i + 477].w, Main.TextureInfo[i + 477].h);
				}
				//表項目描画
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 0, Main.TextureInfo[501 + m_nMakeRoomParam[0]].x, Main.TextureInfo[501 + m_nMakeRoomParam[0]].y, Main.TextureInfo[501 + m_nMakeRoomParam[0]].w, Main.TextureInfo[501 + m_nMakeRoomParam[0]].h);
				// Row 1 maps value 0 to 501, 1 to 504 and any other value to 505, so out-of-range
				// values still draw a valid sprite.
				if(m_nMakeRoomParam[1]==0) { texnum = 501;
				} else if(m_nMakeRoomParam[1]==1) { texnum = 504;
				} else { texnum = 505;
				}
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60, Main.TextureInfo[texnum].x, Main.TextureInfo[texnum].y, Main.TextureInfo[texnum].w, Main.TextureInfo[texnum].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 2, Main.TextureInfo[506 + m_nMakeRoomParam[2]].x, Main.TextureInfo[506 + m_nMakeRoomParam[2]].y, Main.TextureInfo[506 + m_nMakeRoomParam[2]].w, Main.TextureInfo[506 + m_nMakeRoomParam[2]].h);
				// The sprite block for row 3 depends on row 2. It starts at 512 when row 2 is 0
				// and at 514 otherwise, so row 3's valid range changes with row 2.
				if((m_nMakeRoomParam[2]) == 0) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 3, Main.TextureInfo[512 + m_nMakeRoomParam[3]].x, Main.TextureInfo[512 + m_nMakeRoomParam[3]].y, Main.TextureInfo[512 + m_nMakeRoomParam[3]].w, Main.TextureInfo[512 + m_nMakeRoomParam[3]].h);
				} else {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 3, Main.TextureInfo[514 + m_nMakeRoomParam[3]].x, Main.TextureInfo[514 + m_nMakeRoomParam[3]].y, Main.TextureInfo[514 + m_nMakeRoomParam[3]].w, Main.TextureInfo[514 + m_nMakeRoomParam[3]].h);
				}
				// Value 6 in row 4 has its own sprite, 518. Other values use 519+value. Sprite 525
				// is always drawn beside it at x+98.
				if((m_nMakeRoomParam[4]) == 6) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 74, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 4, Main.TextureInfo[518].x, Main.TextureInfo[518].y, Main.TextureInfo[518].w, Main.TextureInfo[518].h);
				} else {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 74, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 4, Main.TextureInfo[519 + m_nMakeRoomParam[4]].x, Main.TextureInfo[519 + m_nMakeRoomParam[4]].y, Main.TextureInfo[519 + m_nMakeRoomParam[4]].w, Main.TextureInfo[519 + m_nMakeRoomParam[4]].h);
				}
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 98, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 4, Main.TextureInfo[525].x, Main.TextureInfo[525].y, Main.TextureInfo[525].w, Main.TextureInfo[525].h);

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 5, Main.TextureInfo[516 + m_nMakeRoomParam[5]].x, Main.TextureInfo[516 + m_nMakeRoomParam[5]].y, Main.TextureInfo[516 + m_nMakeRoomParam[5]].w, Main.TextureInfo[516 + m_nMakeRoomParam[5]].h);
				for (int i = 6; i < 8; i++) {
					// The two lower buttons use the -206 base, 8 pixels lower than the table rows.
					// For example, i=6 gives CENTER_Y+154 and i=7 gives CENTER_Y+214.
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main.TextureInfo[471].x, Main.TextureInfo[471].y, Main.TextureInfo[471].w, Main.TextureInfo[471].h);
					if (i == 6) {
						if (m_bFirstInRoom)Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main.TextureInfo[i + 477].x, Main.TextureInfo[i + 477].y, Main.TextureInfo[i + 477].w, Main.TextureInfo[i + 477].h);
					} else
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main.TextureInfo[i + 477].x, Main.TextureInfo[i + 477].y, Main.TextureInfo[i + 477].w, Main.TextureInfo[i + 477].h);
				}
				// A batch holds one texture. The atlas sprites must be rendered and cleared here,
				// before setTexture switches to the font texture, or the queued quads would be
				// drawn with the wrong texture.
				Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
				//文字テクスチャで描画
				Main._pmain.m_drawEx.setTexture(-1, 512);
				// In this pass only the row-6 font label is drawn, and only when m_bFirstInRoom is
				// false. The image label for the true case was already queued in the atlas batch
				// above.
				for (int i = 6; i < 8; i++) {
					if (i == 6 && !m_bFirstInRoom) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main._pmain.TextureFontInfo[8 + 159].x, Main._pmain.TextureFontInfo[8 + 159].y, m_nSysFontTextureWidth[8 + 159], 24);
					}
				}

				Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}////////////////////////////////////////////////////////////////////////////////
			else /**********************************************************************************************************************************************************/
			{
				for (int i = 0; i < 6; i++) {
					Main._pmain.drawImage(Main.image[4], x - 100, Main.sysDat.SCREEN_CENTER_Y - 214 + i * 60, Main.TextureInfo[469].x,Main.TextureInfo[469].y,Main.TextureInfo[469].w,Main.TextureInfo[469].h, 4, 0);
					Main._pmain.drawImage(Main.image[4], x - 100, Main.sysDat.SCREEN_CENTER_Y - 214 + i * 60, Main.TextureInfo[i + 477].x,Main.TextureInfo[i + 477].y,Main.TextureInfo[i + 477].w,Main.TextureInfo[i + 477].h, 4, 0);
				}
				//表項目描画
				Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 0, Main.TextureInfo[501 + m_nMakeRoomParam[0]].x, Main.TextureInfo[501 + m_nMakeRoomParam[0]].y, Main.TextureInfo[501 + m_nMakeRoomParam[0]].w, Main.TextureInfo[501 + m_nMakeRoomParam[0]].h, 4, 0);

				if(m_nMakeRoomParam[1]==0) { texnum = 501;
				} else if(m_nMakeRoomParam[1]==1) { texnum = 504;
				} else { texnum = 505;
				}
				Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60, Main.TextureInfo[texnum].x, Main.TextureInfo[texnum].y, Main.TextureInfo[texnum].w, Main.TextureInfo[texnum].h, 4, 0);

				Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 2, Main.TextureInfo[506 + m_nMakeRoomParam[2]].x, Main.TextureInfo[506 + m_nMakeRoomParam[2]].y, Main.TextureInfo[506 + m_nMakeRoomParam[2]].w, Main.TextureInfo[506 + m_nMakeRoomParam[2]].h, 4, 0);
				if((m_nMakeRoomParam[2]) == 0) {
					Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 3, Main.TextureInfo[512 + m_nMakeRoomParam[3]].x, Main.TextureInfo[512 + m_nMakeRoomParam[3]].y, Main.TextureInfo[512 + m_nMakeRoomParam[3]].w, Main.TextureInfo[512 + m_nMakeRoomParam[3]].h, 4, 0);
				} else {
					Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 3, Main.TextureInfo[514 + m_nMakeRoomParam[3]].x, Main.TextureInfo[514 + m_nMakeRoomParam[3]].y, Main.TextureInfo[514 + m_nMakeRoomParam[3]].w, Main.TextureInfo[514 + m_nMakeRoomParam[3]].h, 4, 0);
				}
				if((m_nMakeRoomParam[4]) == 6) {
					Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 74, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 4, Main.TextureInfo[518].x, Main.TextureInfo[518].y, Main.TextureInfo[518].w, Main.TextureInfo[518].h, 4, 0);
				} else {
					Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 74, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 4, Main.TextureInfo[519 + m_nMakeRoomParam[4]].x, Main.TextureInfo[519 + m_nMakeRoomParam[4]].y, Main.TextureInfo[519 + m_nMakeRoomParam[4]].w, Main.TextureInfo[519 + m_nMakeRoomParam[4]].h, 4, 0);
				}
				Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 98, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 4, Main.TextureInfo[525].x, Main.TextureInfo[525].y, Main.TextureInfo[525].w, Main.TextureInfo[525].h, 4, 0);
				Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 88, Main.sysDat.SCREEN_CENTER_Y - 214 + 60 * 5, Main.TextureInfo[516 + m_nMakeRoomParam[5]].x, Main.TextureInfo[516 + m_nMakeRoomParam[5]].y, Main.TextureInfo[516 + m_nMakeRoomParam[5]].w, Main.TextureInfo[516 + m_nMakeRoomParam[5]].h, 4, 0);
				for (int i = 6; i < 8; i++) {
					Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main.TextureInfo[471].x, Main.TextureInfo[471].y, Main.TextureInfo[471].w, Main.TextureInfo[471].h, 4, 0);
					if (i == 6) {
						if (m_bFirstInRoom)Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main.TextureInfo[i + 477].x, Main.TextureInfo[i + 477].y, Main.TextureInfo[i + 477].w, Main.TextureInfo[i + 477].h, 4, 0);
						else
							Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main._pmain.TextureFontInfo[8 + 159].x, Main._pmain.TextureFontInfo[8 + 159].y, m_nSysFontTextureWidth[8 + 159], 24, 4, 0);
					} else
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + i * 60, Main.TextureInfo[i + 477].x, Main.TextureInfo[i + 477].y, Main.TextureInfo[i + 477].w, Main.TextureInfo[i + 477].h, 4, 0);
				}

				// Touch highlighting for the table is drawn only in this unscaled branch. Mask
				// values 0–5 are table rows at the -214 base. Values 6 and 7 are the lower buttons
				// at the -206 base. Each highlight sprite is the normal sprite's index plus 8, so
				// 485+i replaces 477+i.
				if (Main.sysDat.m_bScreenTouch) {
					if (m_nTouch_mainmenu_mask <= 5) {
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4 - 100, Main.sysDat.SCREEN_CENTER_Y - 214 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[470].x, Main.TextureInfo[470].y, Main.TextureInfo[470].w, Main.TextureInfo[470].h, 4, 0);
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4 - 100, Main.sysDat.SCREEN_CENTER_Y - 214 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].x, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].y, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].w, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].h, 4, 0);
					} else {
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[472].x, Main.TextureInfo[472].y, Main.TextureInfo[472].w, Main.TextureInfo[472].h, 4, 0);
						if (m_nTouch_mainmenu_mask == 6) {
							if (m_bFirstInRoom)Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].x, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].y, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].w, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].h, 4, 0);
							else {
								// The font glyph is tinted black so it reads on the highlighted
								// button. Colour is then reset to opaque white, not to the window
								// alpha set at the top.
								Main._pmain.setColor(0.0f, 0.0f, 0.0f, 1.0f);
								Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + m_nTouch_mainmenu_mask * 60, Main._pmain.TextureFontInfo[8 + 159].x, Main._pmain.TextureFontInfo[8 + 159].y, m_nSysFontTextureWidth[8 + 159], 24, 4, 0);
								Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
							}
						} else {
							Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 206 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].x, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].y, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].w, Main.TextureInfo[m_nTouch_mainmenu_mask + 485].h, 4, 0);
						}

					}
				}
			}////////////////////////////////////////////////////////////////////////////////
		} else if (m_nSubState == 12 || m_nSubState == 14 || m_nSubState == 13) {
			// Sub-states 12–14 show the game-option screen, which uses texture 3 instead of 4.
			if (Main._pmain.m_ScaleRatio > 1.0f) {////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

				Main._pmain.m_drawEx.setTexture(3, 1024.0f);

				//項目欄描画
				for (int i = 0; i < 3; i++) {
					// Option rows are 80 pixels apart from CENTER_Y-192. Sprite 418 is the plate
					// and 420+i is the caption.
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + i * 80 - 32, Main.TextureInfo[418].x, Main.TextureInfo[418].y, Main.TextureInfo[418].w, Main.TextureInfo[418].h);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + i * 80 - 32, Main.TextureInfo[i + 420].x, Main.TextureInfo[i + 420].y, Main.TextureInfo[i + 420].w, Main.TextureInfo[i + 420].h);
				}
				//タッチ中の項目
				if (Main.sysDat.m_bScreenTouch && Main.mmoData.GetInterrupt() == 0 && m_nTouch_mainmenu_mask != -1) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + m_nTouch_mainmenu_mask * 80 - 32, Main.TextureInfo[419].x, Main.TextureInfo[419].y, Main.TextureInfo[419].w, Main.TextureInfo[419].h);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + m_nTouch_mainmenu_mask * 80 - 32, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].x, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].y, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].w, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].h);
				}
				//設定値描画
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 0 - 32, Main.TextureInfo[429 + m_nGameOption[0]].x, Main.TextureInfo[429 + m_nGameOption[0]].y, Main.TextureInfo[429 + m_nGameOption[0]].w, Main.TextureInfo[429 + m_nGameOption[0]].h);
				// The sprite block for option 1 depends on option 2. It starts at 434 when option
				// 2 is 0 and at 467 otherwise.
				if (m_nGameOption[2] == 0) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 80 - 32, Main.TextureInfo[434 + m_nGameOption[1]].x, Main.TextureInfo[434 + m_nGameOption[1]].y, Main.TextureInfo[434 + m_nGameOption[1]].w, Main.TextureInfo[434 + m_nGameOption[1]].h);
				} else {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 80 - 32, Main.TextureInfo[467 + m_nGameOption[1]].x, Main.TextureInfo[467 + m_nGameOption[1]].y, Main.TextureInfo[467 + m_nGameOption[1]].w, Main.TextureInfo[467 + m_nGameOption[1]].h);
				}
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 160 - 32, Main.TextureInfo[436 + m_nGameOption[2]].x, Main.TextureInfo[436 + m_nGameOption[2]].y, Main.TextureInfo[436 + m_nGameOption[2]].w, Main.TextureInfo[436 + m_nGameOption[2]].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 40, Main.TextureInfo[426].x, Main.TextureInfo[426].y, Main.TextureInfo[426].w, Main.TextureInfo[426].h);
				// The pair of 442-based sprites at x-56 and x+124 swaps sides with option 1. When
				// option 1 is 0, the left one is plain 442 and the right one is 442 plus option 2;
				// otherwise they are reversed. Both sit at CENTER_Y+47, since -160-56+300+27-64 =
				// 47.
				if (m_nGameOption[1] == 0) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 56, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442].x, Main.TextureInfo[442].y, Main.TextureInfo[442].w, Main.TextureInfo[442].h);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 124, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442 + m_nGameOption[2]].x, Main.TextureInfo[442 + m_nGameOption[2]].y, Main.TextureInfo[442 + m_nGameOption[2]].w, Main.TextureInfo[442 + m_nGameOption[2]].h);
				} else {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 56, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442 + m_nGameOption[2]].x, Main.TextureInfo[442 + m_nGameOption[2]].y, Main.TextureInfo[442 + m_nGameOption[2]].w, Main.TextureInfo[442 + m_nGameOption[2]].h);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 124, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442].x, Main.TextureInfo[442].y, Main.TextureInfo[442].w, Main.TextureInfo[442].h);
				}
				//開始ボタン
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[418].x, Main.TextureInfo[418].y, Main.TextureInfo[418].w, Main.TextureInfo[418].h);
				// The start button at CENTER_Y+118 shows its pressed caption, 428 on plate 419,
				// only while touched and no interrupt is pending. Otherwise it shows caption 427.
				if (m_bTouch_playstartMask && Main.mmoData.GetInterrupt() == 0) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[419].x, Main.TextureInfo[419].y, Main.TextureInfo[419].w, Main.TextureInfo[419].h);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[428].x, Main.TextureInfo[428].y, Main.TextureInfo[428].w, Main.TextureInfo[428].h);
				} else {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[427].x, Main.TextureInfo[427].y, Main.TextureInfo[427].w, Main.TextureInfo[427].h);
				}
				Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}////////////////////////////////////////////////////////////////////////////////
			else
			{/**********************************************************************************************************************************************************/
				for (int i = 0; i < 3; i++) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + i * 80 - 32, Main.TextureInfo[418].x, Main.TextureInfo[418].y, Main.TextureInfo[418].w, Main.TextureInfo[418].h, 4, 0);
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + i * 80 - 32, Main.TextureInfo[i + 420].x, Main.TextureInfo[i + 420].y, Main.TextureInfo[i + 420].w, Main.TextureInfo[i + 420].h, 4, 0);
				}
				if (Main.sysDat.m_bScreenTouch && Main.mmoData.GetInterrupt() == 0 && m_nTouch_mainmenu_mask != -1) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + m_nTouch_mainmenu_mask * 80 - 32, Main.TextureInfo[419].x, Main.TextureInfo[419].y, Main.TextureInfo[419].w, Main.TextureInfo[419].h, 4, 0);
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 100 + 16, Main.sysDat.SCREEN_CENTER_Y - 160 + m_nTouch_mainmenu_mask * 80 - 32, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].x, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].y, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].w, Main.TextureInfo[m_nTouch_mainmenu_mask + 423].h, 4, 0);
				}
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 0 - 32, Main.TextureInfo[429 + m_nGameOption[0]].x, Main.TextureInfo[429 + m_nGameOption[0]].y, Main.TextureInfo[429 + m_nGameOption[0]].w, Main.TextureInfo[429 + m_nGameOption[0]].h, 4, 0);
				if (m_nGameOption[2] == 0) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 80 - 32, Main.TextureInfo[434 + m_nGameOption[1]].x, Main.TextureInfo[434 + m_nGameOption[1]].y, Main.TextureInfo[434 + m_nGameOption[1]].w, Main.TextureInfo[434 + m_nGameOption[1]].h, 4, 0);
				} else {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 80 - 32, Main.TextureInfo[467 + m_nGameOption[1]].x, Main.TextureInfo[467 + m_nGameOption[1]].y, Main.TextureInfo[467 + m_nGameOption[1]].w, Main.TextureInfo[467 + m_nGameOption[1]].h, 4, 0);
				}
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 100, Main.sysDat.SCREEN_CENTER_Y - 160 + 160 - 32, Main.TextureInfo[436 + m_nGameOption[2]].x, Main.TextureInfo[436 + m_nGameOption[2]].y, Main.TextureInfo[436 + m_nGameOption[2]].w, Main.TextureInfo[436 + m_nGameOption[2]].h, 4, 0);
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 40, Main.TextureInfo[426].x, Main.TextureInfo[426].y, Main.TextureInfo[426].w, Main.TextureInfo[426].h, 4, 0);
				if (m_nGameOption[1] == 0) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 56, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442].x, Main.TextureInfo[442].y, Main.TextureInfo[442].w, Main.TextureInfo[442].h, 4, 0);
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 124, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442 + m_nGameOption[2]].x, Main.TextureInfo[442 + m_nGameOption[2]].y, Main.TextureInfo[442 + m_nGameOption[2]].w, Main.TextureInfo[442 + m_nGameOption[2]].h, 4, 0);
				} else {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 56, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442 + m_nGameOption[2]].x, Main.TextureInfo[442 + m_nGameOption[2]].y, Main.TextureInfo[442 + m_nGameOption[2]].w, Main.TextureInfo[442 + m_nGameOption[2]].h, 4, 0);
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 124, Main.sysDat.SCREEN_CENTER_Y - 160 - 56 + 300 + 27 - 64, Main.TextureInfo[442].x, Main.TextureInfo[442].y, Main.TextureInfo[442].w, Main.TextureInfo[442].h, 4, 0);
				}
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[418].x, Main.TextureInfo[418].y, Main.TextureInfo[418].w, Main.TextureInfo[418].h, 4, 0);
				if (m_bTouch_playstartMask && Main.mmoData.GetInterrupt() == 0) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[419].x, Main.TextureInfo[419].y, Main.TextureInfo[419].w, Main.TextureInfo[419].h, 4, 0);
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[428].x, Main.TextureInfo[428].y, Main.TextureInfo[428].w, Main.TextureInfo[428].h, 4, 0);
				} else {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 200 - 82, Main.TextureInfo[427].x, Main.TextureInfo[427].y, Main.TextureInfo[427].w, Main.TextureInfo[427].h, 4, 0);
				}
			}
		}
		// This restores opaque white so that the window alpha set at the top does not tint
		// whatever is drawn after this menu.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}

	// ========================================================================================
	// ---- from TaskMenu.30.java (lines 3-377 of 377) ----
	// ========================================================================================

	// Draws the search table: option icons, labels and the touch highlight, using either the
	// GL draw path or the plain image path depending on scale.
	void DrawSearchTable()
	{
		this.m_pWindow.Draw();

		Main._pmain.setColor(1,1,1,this.m_pWindow.m_WindowAlpha);
		// Tiles are drawn only while the window status is 2, 3 or 5. In any other status only the
		// window frame drawn above appears.
		if(this.m_pWindow.GetStatus() == 5 || this.m_pWindow.GetStatus() == 3 || this.m_pWindow.GetStatus() == 2)
		{
			// Sub-states 1 to 3 share this layout. Sub-state 5 draws nothing beyond the window.
			if(m_nSubState >= 1 && m_nSubState <= 3)
			{
				//GL使うかどうか
				if(Main.m_ScaleRatio > 1.f)
				{
					
					Main._pmain.m_drawEx.setTexture(4, 1024);
					
					// k and z are texture indices chosen per row. Rows sit 60 px apart starting at
					// SCREEN_CENTER_Y-126, so row 2 is at SCREEN_CENTER_Y-6.
					int k=0,z=0;
					
					//下地のボタン
					for(int i=0; i<4; ++i)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4 - 100, Main.sysDat.SCREEN_CENTER_Y-126+i*60,Main._pmain.TextureInfo[469].x, Main._pmain.TextureInfo[469].y,
								Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h);

						// On the fourth row the label index jumps by one, so row 3 uses
						// TextureInfo[481] and index 480 is never used. The highlight labels at
						// 485+ follow the same skip.
						if(i==3)
							k=i+1;
						else
							k=i;
						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X + 4 - 100,
								Main.sysDat.SCREEN_CENTER_Y - 126 + i * 60,
								Main._pmain.TextureInfo[k+477].x, Main._pmain.TextureInfo[k+477].y,
								Main._pmain.TextureInfo[k+477].w, Main._pmain.TextureInfo[k+477].h);
					}
					
					// 「小中高」
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X + 88,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 0,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].x,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].y,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].w,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].h);
					
					// 先手、後手
					if(m_nSearchTableParam[1] == 0)
						z = 501;
					else if(m_nSearchTableParam[1] == 1)
						z = 504;
					else
						z = 505;

					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X + 88,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 60,
							Main._pmain.TextureInfo[z].x, Main._pmain.TextureInfo[z].y,
							Main._pmain.TextureInfo[z].w, Main._pmain.TextureInfo[z].h);
					
					// 時間
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X + 88,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 120,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].x,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].y,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].w,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].h);

					// A value of 6 uses texture 518. Values 0 to 5 map to 519 to 524, which stops
					// just before the 525 icon drawn beside them.
					if(this.m_nSearchTableParam[3] == 6)
					{
						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X + 74,
								Main.sysDat.SCREEN_CENTER_Y - 126 + 180,
								Main._pmain.TextureInfo[518].x,
								Main._pmain.TextureInfo[518].y,
								Main._pmain.TextureInfo[518].w,
								Main._pmain.TextureInfo[518].h);
					}
					else
					{
						Main._pmain.m_drawEx.draw(
								Main.sysDat.SCREEN_CENTER_X + 74,
								Main.sysDat.SCREEN_CENTER_Y - 126 + 180,
								Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].x,
								Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].y,
								Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].w,
								Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].h);
					}
					
					// 秒読み	
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X + 98,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 180,
							Main._pmain.TextureInfo[525].x,
							Main._pmain.TextureInfo[525].y,
							Main._pmain.TextureInfo[525].w,
							Main._pmain.TextureInfo[525].h);
					
				
					// 「説明」
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X + 4,
							Main.sysDat.SCREEN_CENTER_Y - 118 + 240,
							Main._pmain.TextureInfo[471].x, Main._pmain.TextureInfo[471].y,
							Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[471].h);
					
					// The batch is tied to the texture set by setTexture. It must be rendered and
					// cleared before switching to the font texture (-1), or the font quads would
					// be drawn with the menu texture.
					Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(),0,Main.m_origin,Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
					
					// 説明の文字
					Main._pmain.m_drawEx.setTexture(-1,512);
					// The width comes from m_nSysFontTextureWidth rather than TextureFontInfo,
					// with a fixed height of 24. The string sits at the same position as the 471
					// frame beneath it.
					Main._pmain.m_drawEx.draw(
							Main.sysDat.SCREEN_CENTER_X + 4,
							Main.sysDat.SCREEN_CENTER_Y - 118 + 240,
							Main._pmain.TextureFontInfo[136].x,
							Main._pmain.TextureFontInfo[136].y,
							this.m_nSysFontTextureWidth[136],
							24);
					
					Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(),0,Main.m_origin,Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				
				//GL使わない
				else{
					for(int i=0; i<4; ++i)
					{
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4 - 100, Main.sysDat.SCREEN_CENTER_Y-126+i*60,Main._pmain.TextureInfo[469].x, Main._pmain.TextureInfo[469].y,
								Main._pmain.TextureInfo[469].w, Main._pmain.TextureInfo[469].h,
								4 , 0);
						
						int k=0;
						
						if(i==3)
							k=i+1;
						else
							k=i;
						Main._pmain.drawImage(Main.image[4],
								Main.sysDat.SCREEN_CENTER_X + 4 - 100,
								Main.sysDat.SCREEN_CENTER_Y - 126 + i * 60,
								Main._pmain.TextureInfo[k+477].x, Main._pmain.TextureInfo[k+477].y,
								Main._pmain.TextureInfo[k+477].w, Main._pmain.TextureInfo[k+477].h,
								4 , 0);
					}
					
					int z=0;
					
					// 「小中高」
					Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 88,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 0,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].x,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].y,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].w,
							Main._pmain.TextureInfo[501 + this.m_nSearchTableParam[0]].h,
							4 , 0);
					// 先手、後手、ランダム
					if(m_nSearchTableParam[1] == 0)
						z = 501;
					else if(m_nSearchTableParam[1] == 1)
						z = 504;
					else
						z = 505;
					
					Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 88,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 60,
							Main._pmain.TextureInfo[z].x, Main._pmain.TextureInfo[z].y,
							Main._pmain.TextureInfo[z].w, Main._pmain.TextureInfo[z].h,
							4 , 0);
					// 時間
					Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 88,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 120,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].x,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].y,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].w,
							Main._pmain.TextureInfo[506 + this.m_nSearchTableParam[2]].h,
							4 , 0);
					
					// 一手の時間、秒読み	
					
					if(this.m_nSearchTableParam[3] == 6)
					{
						Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 74,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 180,
							Main._pmain.TextureInfo[518].x,
							Main._pmain.TextureInfo[518].y,
							Main._pmain.TextureInfo[518].w,
							Main._pmain.TextureInfo[518].h,
							4 , 0);
					}
					else
					{
						Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 74,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 180,
							Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].x,
							Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].y,
							Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].w,
							Main._pmain.TextureInfo[519 + this.m_nSearchTableParam[3]].h,
							4 , 0);
					}
				
					Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 98,
							Main.sysDat.SCREEN_CENTER_Y - 126 + 180,
							Main._pmain.TextureInfo[525].x,
							Main._pmain.TextureInfo[525].y,
							Main._pmain.TextureInfo[525].w,
							Main._pmain.TextureInfo[525].h,
							4 , 0);
					
					// 「説明」
					Main._pmain.drawImage(Main.image[4],
							Main.sysDat.SCREEN_CENTER_X + 4,
							Main.sysDat.SCREEN_CENTER_Y - 118 + 240,
							Main._pmain.TextureInfo[471].x, Main._pmain.TextureInfo[471].y,
							Main._pmain.TextureInfo[471].w, Main._pmain.TextureInfo[471].h,
							4 , 0);
					
					// 説明の文字
					Main._pmain.drawImage(Main.m_imageFont,
							Main.sysDat.SCREEN_CENTER_X + 4,
							Main.sysDat.SCREEN_CENTER_Y - 118 + 240,
							Main._pmain.TextureFontInfo[136].x,
							Main._pmain.TextureFontInfo[136].y,
							this.m_nSysFontTextureWidth[136],
							24,
							4 , 0);
				}
				
				////////////////////////////////////////////////////////////////////////////////////マスク
				if(Main.m_ScaleRatio > 1.f){
					Main._pmain.m_drawEx.setTexture(4, 1024);
					
					if(Main.sysDat.m_bScreenTouch && this.m_nTouch_mainmenu_mask != -1)
					{
						int z=0;
						// Mask values 0 to 3 are the four option rows. Larger values are treated
						// as the 「説明」 button. Its y uses -118+mask*60, which is the same -118+240
						// position as above only when mask is 4.
						if(m_nTouch_mainmenu_mask <= 3)
						{
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4 - 100, Main.sysDat.SCREEN_CENTER_Y-126+m_nTouch_mainmenu_mask*60,Main._pmain.TextureInfo[470].x, Main._pmain.TextureInfo[470].y,
									Main._pmain.TextureInfo[470].w, Main._pmain.TextureInfo[470].h);
							
							if(m_nTouch_mainmenu_mask==3)
								z=m_nTouch_mainmenu_mask+1;
							else
								z=m_nTouch_mainmenu_mask;
							
							// The highlighted label uses 485+z with the same row-3 skip as the
							// base labels at 477+k.
							Main._pmain.m_drawEx.draw(
									Main.sysDat.SCREEN_CENTER_X + 4 - 100,
									Main.sysDat.SCREEN_CENTER_Y - 126 + m_nTouch_mainmenu_mask * 60,
									Main._pmain.TextureInfo[z+485].x, Main._pmain.TextureInfo[z+485].y,
									Main._pmain.TextureInfo[z+485].w, Main._pmain.TextureInfo[z+485].h);
							
							
						}
						else
						{
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4,Main.sysDat.SCREEN_CENTER_Y-118+m_nTouch_mainmenu_mask*60,
									Main._pmain.TextureInfo[472].x, Main._pmain.TextureInfo[472].y,
									Main._pmain.TextureInfo[472].w, Main._pmain.TextureInfo[472].h);
						}
						
					}
					
					
					Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(),0,Main.m_origin,Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
					///////////////////////////////////////////////////////////////////////////////////////////// フォント色
					
					Main._pmain.m_drawEx.setTexture(-1,512);
					
					// The font batch is always rendered, even when empty. The black text is drawn
					// only for the 説明 highlight case.
					if(Main.sysDat.m_bScreenTouch && this.m_nTouch_mainmenu_mask != -1 && m_nTouch_mainmenu_mask >3)
					{
						// The colour is reset to white right after the quad so later draws are not
						// tinted black.
						Main._pmain.setColor(0, 0, 0, 1);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4,Main.sysDat.SCREEN_CENTER_Y-118+m_nTouch_mainmenu_mask*60,
								Main._pmain.TextureFontInfo[136].x, Main._pmain.TextureFontInfo[136].y,
								m_nSysFontTextureWidth[136], 24);
						Main._pmain.setColor(1, 1, 1, 1);
					}
					
					CColor special = new CColor(0,0,0,1);
					// This font batch is rendered with a black CColor, unlike the earlier plain
					// ScaledRender calls.
					Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(),0,Main.m_origin,Main.m_ScaleRatio,special);
					Main._pmain.m_drawEx.clear();
				}
				///////////////////////////////////////////////////////////////////////////////////////////// GL不使用の時
				else{
					if(Main.sysDat.m_bScreenTouch && this.m_nTouch_mainmenu_mask != -1)
					{
						int z=0;
						if(m_nTouch_mainmenu_mask <= 3)
						{
							Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X + 4 - 100, Main.sysDat.SCREEN_CENTER_Y-126+m_nTouch_mainmenu_mask*60,Main._pmain.TextureInfo[470].x, Main._pmain.TextureInfo[470].y,
									Main._pmain.TextureInfo[470].w, Main._pmain.TextureInfo[470].h,
									4 , 0);
							
							if(m_nTouch_mainmenu_mask==3)
								z=m_nTouch_mainmenu_mask+1;
							else
								z=m_nTouch_mainmenu_mask;
							
							Main._pmain.drawImage(Main.image[4],
									Main.sysDat.SCREEN_CENTER_X + 4 - 100,
									Main.sysDat.SCREEN_CENTER_Y - 126 + m_nTouch_mainmenu_mask * 60,
									Main._pmain.TextureInfo[z+485].x, Main._pmain.TextureInfo[z+485].y,
									Main._pmain.TextureInfo[z+485].w, Main._pmain.TextureInfo[z+485].h,
									4 , 0);
						}
						else
						{
							Main._pmain.drawImage(Main.image[4],Main.sysDat.SCREEN_CENTER_X + 4,Main.sysDat.SCREEN_CENTER_Y-118+m_nTouch_mainmenu_mask*60,
									Main._pmain.TextureInfo[472].x, Main._pmain.TextureInfo[472].y,
									Main._pmain.TextureInfo[472].w, Main._pmain.TextureInfo[472].h,
									4 , 0);
							// In the image path, the black colour is applied to the following font
							// drawImage call instead of to a batch.
							Main._pmain.setColor(0, 0, 0, 1);
							
							Main._pmain.drawImage(Main.m_imageFont,
									Main.sysDat.SCREEN_CENTER_X + 4,
									Main.sysDat.SCREEN_CENTER_Y - 118 + m_nTouch_mainmenu_mask * 60,
									Main._pmain.TextureFontInfo[136].x,
									Main._pmain.TextureFontInfo[136].y,
									this.m_nSysFontTextureWidth[136],
									24,
									4 , 0);
							//α
							Main._pmain.setColor(1, 1, 1, 1);
						}
						
					}
				}
				
				// Restores full white after the window alpha set at the top of this method.
				// Callers drawing after this method rely on an untinted colour.
				Main._pmain.setColor(1, 1, 1, 1);
			}else if(this.m_nSubState == 5)
			{
			}
		}
	}


	// ========================================================================================
	// ---- from TaskMenu.31.java (lines 3-273 of 273) ----
	// ========================================================================================
	
	void DrawVsAudience()
	{
		int x;
		int y;
		int page;

		m_pWindow.Draw();
		
		Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
		// Room details are drawn only in window states 5, 3 and 2. In other states only the window
		// frame is drawn.
		if( (m_pWindow.GetStatus() == 5) ||
			(m_pWindow.GetStatus() == 3) || 
			(m_pWindow.GetStatus() == 2))	{
			// Sub-states 1, 100 and 101 share the room summary: two players' names, ranks and
			// records, the audience count and two buttons.
			if( (m_nSubState == 1) || (m_nSubState == 100) || (m_nSubState == 101) ) {
				// Five rooms per page, so this is the index into m_SortTableData; page 2 with
				// cursor 3 gives 13. It must be inside the array, or the draws below throw.
				page = m_nRoomPage * 5 + m_nRoomCursor;
				y = Main.sysDat.SCREEN_CENTER_Y - 220;
				int _font_hh = 32;
				for( int i = 0 ; i < 2 ; i++ )
				{
					// When the screen is scaled up, sprites are queued in m_drawEx and drawn in
					// one ScaledRender. clear() afterwards keeps the queue from being rendered
					// again with the next batch. Otherwise drawImage draws directly at native
					// size. Both branches must stay in step on positions.
					if(Main.m_ScaleRatio > 1.0f){
						Main._pmain.m_drawEx.setTexture(-1, 512);
						// Each cursor slot owns two consecutive font entries, one per player (i =
						// 0, 1), starting at 84. Cursor 2, second player uses entry 89.
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, y, Main._pmain.TextureFontInfo[84+m_nRoomCursor*2+i].x, Main._pmain.TextureFontInfo[84+m_nRoomCursor*2+i].y, m_nSysFontTextureWidth[84+m_nRoomCursor*2+i], 24);
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
						y += 38;
					}else{
						Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, y, Main._pmain.TextureFontInfo[84+m_nRoomCursor*2+i].x, Main._pmain.TextureFontInfo[84+m_nRoomCursor*2+i].y, m_nSysFontTextureWidth[84+m_nRoomCursor*2+i], 24, 4, 0);
						y += 38;
					}
					Draw_Rank( m_SortTableData[page].user[i].nClass, Main.sysDat.SCREEN_CENTER_X, y, 1, true, m_SortTableData[page].user[i].bTitle);
					// Per player the block advances 38 (name) + 38 (rank) + 96 (record) = 172
					// pixels. The second player starts 172 below the first.
					y += 38;

					if(Main.m_ScaleRatio > 1.0f){
						Main._pmain.m_drawEx.setTexture(3, 1024);
						int num_temp = 0;
						int num_max = 1;
						int []num = new int[5];
						// 10^5 - 1 = 99999 is the largest value five digit slots can show. Larger
						// win counts are drawn as 99999 rather than losing their top digits.
						if( m_SortTableData[page].user[i].nWin > ((int)Math.pow((double)10, (double)5+0) - 1)){
							num_temp = ((int)Math.pow((double)10, (double)5+0) - 1);
						}else{
							num_temp = m_SortTableData[page].user[i].nWin;
						}
						// split into decimal digits, counting how many are drawn
						for(int j=0;j<5;j++){
							num[j] = num_temp % 10;
							num_temp /= 10;
							if(num_temp != 0)num_max++;
						}
						// Digits are placed right to left, 12 pixels apart, ending 10 pixels left
						// of the win mark at SCREEN_CENTER_X - 20. Index 0 (the ones digit) sits
						// closest to the mark.
						for( int j=0; j < num_max; j++ ) {
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 20 - 10 - j * 12, y, Main.TextureInfo[452+num[j]].x, Main.TextureInfo[452+num[j]].y, Main.TextureInfo[452+num[j]].w, Main.TextureInfo[452+num[j]].h, 5);
						}
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 20, y, Main.TextureInfo[449].x, Main.TextureInfo[449].y,	Main.TextureInfo[449].w, Main.TextureInfo[449].h);
						num_max = 1;
						// num_max is reset here because it still holds the win count's digit
						// count. num is reused without clearing, but every slot is overwritten by
						// the loop.
						if( m_SortTableData[page].user[i].nLose > ((int)Math.pow((double)10, (double)5+0) - 1)){
							num_temp = ((int)Math.pow((double)10, (double)5+0) - 1);
						}else{
							num_temp = m_SortTableData[page].user[i].nLose;
						}
						for(int j=0;j<5;j++){
							num[j] = num_temp % 10;
							num_temp /= 10;
							if(num_temp != 0)num_max++;
						}
						for( int j=0; j < num_max; j++ ) {
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 62 - 10 - j * 12, y, Main.TextureInfo[452+num[j]].x, Main.TextureInfo[452+num[j]].y, Main.TextureInfo[452+num[j]].w, Main.TextureInfo[452+num[j]].h, 5);
						}
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 62, y, Main.TextureInfo[450].x, Main.TextureInfo[450].y,	Main.TextureInfo[450].w, Main.TextureInfo[450].h);
						// The y step must match the non-scaled branch so both render modes lay out
						// identically.
						y += _font_hh + 64;
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
					} else {
						int num_temp = 0;
						int num_max = 1;
						int []num = new int[5];
						if( m_SortTableData[page].user[i].nWin > ((int)Math.pow((double)10, (double)5+0) - 1)){
							num_temp = ((int)Math.pow((double)10, (double)5+0) - 1);
						}else{
							num_temp = m_SortTableData[page].user[i].nWin;
						}
						for(int j=0;j<5;j++){
							num[j] = num_temp % 10;
							num_temp /= 10;
							if(num_temp != 0)num_max++;
						}

						for( int j=0; j < num_max; j++ ) {
							Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 20 - 10 - j * 12, y+0, Main.TextureInfo[452+num[j]].x, Main.TextureInfo[452+num[j]].y, Main.TextureInfo[452+num[j]].w, Main.TextureInfo[452+num[j]].h, 5, 0);
						}
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 20, y+0, Main.TextureInfo[449].x, Main.TextureInfo[449].y,	Main.TextureInfo[449].w, Main.TextureInfo[449].h, 4, 0);
						num_max = 1;
						if( m_SortTableData[page].user[i].nLose > ((int)Math.pow((double)10, (double)5+0) - 1)){
							num_temp = ((int)Math.pow((double)10, (double)5+0) - 1);
						}else{
							num_temp = m_SortTableData[page].user[i].nLose;
						}
						for(int j=0;j<5;j++){
							num[j] = num_temp % 10;
							num_temp /= 10;
							if(num_temp != 0)num_max++;
						}
						for( int j=0; j < num_max; j++ ) {
							Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 62 - 10 - j * 12, y+0, Main.TextureInfo[452+num[j]].x, Main.TextureInfo[452+num[j]].y, Main.TextureInfo[452+num[j]].w, Main.TextureInfo[452+num[j]].h, 5, 0);
						}
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 62, y+0, Main.TextureInfo[450].x, Main.TextureInfo[450].y,	Main.TextureInfo[450].w, Main.TextureInfo[450].h, 4, 0);
						y += _font_hh + 64;
					}				
				}
				if(Main.m_ScaleRatio > 1.0f){
					Main._pmain.m_drawEx.setTexture(-1, 512);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 100, Main._pmain.TextureFontInfo[47].x, Main._pmain.TextureFontInfo[47].y, Main._pmain.TextureFontInfo[47].w, 24);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}else{
					Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 100, Main._pmain.TextureFontInfo[47].x, Main._pmain.TextureFontInfo[47].y, Main._pmain.TextureFontInfo[47].w, 24, 4, 0);
				}
				// This is a separate batch from the label above because it uses its own setTexture
				// call and ScaledRender.
				if(Main.m_ScaleRatio > 1.0f){
					Main._pmain.m_drawEx.setTexture(-1, 512);
					int num_temp = 0;
					int num_max = 1;
					int []num = new int[8];
					// Audience uses eight digit slots, so the clamp is 10^8 - 1 = 99999999. It is
					// drawn with the font digit glyphs (TextureFontInfo 17..26), not the
					// TextureInfo digits used for win/loss.
					if( m_SortTableData[page].audience > ((int)Math.pow((double)10, (double)8+0) - 1)){
						num_temp = ((int)Math.pow((double)10, (double)8+0) - 1);
					}else{
						num_temp = m_SortTableData[page].audience;
					}
					for(int j=0;j<8;j++){
						num[j] = num_temp % 10;
						num_temp /= 10;
						if(num_temp != 0)num_max++;
					}
					for( int j = 0 ; j < num_max ; j++ )
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 20 - 10 - j * 12, Main.sysDat.SCREEN_CENTER_Y + 68, Main._pmain.TextureFontInfo[num[j] + 17].x, Main._pmain.TextureFontInfo[num[j] + 17].y, Main._pmain.TextureFontInfo[num[j] + 17].w, Main._pmain.TextureFontInfo[num[j] + 17].h, 5);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 32, Main.sysDat.SCREEN_CENTER_Y + 68, Main._pmain.TextureFontInfo[44].x, Main._pmain.TextureFontInfo[44].y,	Main._pmain.TextureFontInfo[44].w, 24);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}else{
					int num_temp = 0;
					int num_max = 1;
					int []num = new int[8];
					if( m_SortTableData[page].audience > ((int)Math.pow((double)10, (double)8+0) - 1)){
						num_temp = ((int)Math.pow((double)10, (double)8+0) - 1);
					}else{
						num_temp = m_SortTableData[page].audience;
					}
					for(int j=0;j<8;j++){
						num[j] = num_temp % 10;
						num_temp /= 10;
						if(num_temp != 0)num_max++;
					}
					for( int j = 0 ; j < num_max ; j++ )
						Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X - 20 - 10 - j * 12, Main.sysDat.SCREEN_CENTER_Y + 68, Main._pmain.TextureFontInfo[num[j] + 17].x, Main._pmain.TextureFontInfo[num[j] + 17].y, Main._pmain.TextureFontInfo[num[j] + 17].w, Main._pmain.TextureFontInfo[num[j] + 17].h, 5, 0);
					Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X + 32, Main.sysDat.SCREEN_CENTER_Y + 68, Main._pmain.TextureFontInfo[44].x, Main._pmain.TextureFontInfo[44].y,	Main._pmain.TextureFontInfo[44].w, 24, 4, 0);
				}
				if(Main.m_ScaleRatio > 1.0f){
					Main._pmain.m_drawEx.setTexture(4, 1024);
					for( int i = 0 ; i < 2 ; i++ )
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + i * 60,Main.TextureInfo[471].x, Main.TextureInfo[471].y, Main.TextureInfo[471].w, Main.TextureInfo[471].h);
						if( i == 0 )	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + i * 60, Main.TextureInfo[536].x, Main.TextureInfo[536].y,	Main.TextureInfo[536].w, Main.TextureInfo[536].h);
						else 			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + i * 60, Main.TextureInfo[494].x, Main.TextureInfo[494].y,	Main.TextureInfo[494].w, Main.TextureInfo[494].h);
					}
					// m_nTouch_mainmenu_mask is -1 when no button is pressed. Otherwise it is the
					// row (0 or 1) whose pressed-state sprite is drawn over the normal button at
					// the same 60-pixel row offset.
					if( Main.sysDat.m_bScreenTouch && ( m_nTouch_mainmenu_mask != -1 ) )
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + m_nTouch_mainmenu_mask * 60,Main.TextureInfo[472].x, Main.TextureInfo[472].y, Main.TextureInfo[472].w, Main.TextureInfo[472].h);
						// Row 0 uses the 536/537 label pair and row 1 uses 494/496. These must
						// match the labels drawn in the loop above.
						if( m_nTouch_mainmenu_mask == 0 )	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[537].x, Main.TextureInfo[537].y,	Main.TextureInfo[537].w, Main.TextureInfo[537].h);
						else 								Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[496].x, Main.TextureInfo[496].y,	Main.TextureInfo[496].w, Main.TextureInfo[496].h);
					}
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}else{
					for( int i = 0 ; i < 2 ; i++ )
					{
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + i * 60,Main.TextureInfo[471].x, Main.TextureInfo[471].y, Main.TextureInfo[471].w, Main.TextureInfo[471].h, 4, 0);
						if( i == 0 )	Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + i * 60, Main.TextureInfo[536].x, Main.TextureInfo[536].y,	Main.TextureInfo[536].w, Main.TextureInfo[536].h, 4, 0);
						else 							Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + i * 60, Main.TextureInfo[494].x, Main.TextureInfo[494].y,	Main.TextureInfo[494].w, Main.TextureInfo[494].h, 4, 0);
					}
					if( Main.sysDat.m_bScreenTouch && ( m_nTouch_mainmenu_mask != -1 ) )
					{
						Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + m_nTouch_mainmenu_mask * 60,Main.TextureInfo[472].x, Main.TextureInfo[472].y, Main.TextureInfo[472].w, Main.TextureInfo[472].h, 4, 0);
						if( m_nTouch_mainmenu_mask == 0 )	Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[537].x, Main.TextureInfo[537].y,	Main.TextureInfo[537].w, Main.TextureInfo[537].h, 4, 0);
						else 								Main._pmain.drawImage(Main.image[4], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 130 + m_nTouch_mainmenu_mask * 60, Main.TextureInfo[496].x, Main.TextureInfo[496].y,	Main.TextureInfo[496].w, Main.TextureInfo[496].h, 4, 0);
					}
				}

			}
			else if( (m_nSubState == 2) )
			{
				x = Main.sysDat.SCREEN_CENTER_X - 100;
				y = Main.sysDat.SCREEN_CENTER_Y - 60;
				page = m_nRoomPage * 5 + m_nRoomCursor;
				TABLEDATA td = m_SortTableData[page];
				if(Main.m_ScaleRatio > 1.0f){
					Main._pmain.m_drawEx.setTexture(4, 1024);
					
					Main._pmain.m_drawEx.draw(x, y,Main.TextureInfo[526].x, Main.TextureInfo[526].y, Main.TextureInfo[526].w, Main.TextureInfo[526].h);
					Main._pmain.m_drawEx.draw(x + 200, y,Main.TextureInfo[501+td.vsRank].x, Main.TextureInfo[501+td.vsRank].y, Main.TextureInfo[501+td.vsRank].w, Main.TextureInfo[501+td.vsRank].h);

					y += 60;
					Main._pmain.m_drawEx.draw(x, y, Main.TextureInfo[528].x, Main.TextureInfo[528].y, Main.TextureInfo[528].w, Main.TextureInfo[528].h);
					Main._pmain.m_drawEx.draw(x + 200, y, Main.TextureInfo[506 + td.teai].x, Main.TextureInfo[506 + td.teai].y, Main.TextureInfo[506 + td.teai].w, Main.TextureInfo[506 + td.teai].h);

					y += 60;
					Main._pmain.m_drawEx.draw(x, y, Main.TextureInfo[530].x, Main.TextureInfo[530].y, Main.TextureInfo[530].w, Main.TextureInfo[530].h);
					// A time value of 6 uses sprite 518. Every other value maps to 519 + time, so
					// 6 is the only value not taken from that run.
					if( td.time == 6 )	Main._pmain.m_drawEx.draw(x + 200 - 12, y, Main.TextureInfo[518].x, Main.TextureInfo[518].y, Main.TextureInfo[518].w, Main.TextureInfo[518].h);
					else				Main._pmain.m_drawEx.draw(x + 200 - 12, y, Main.TextureInfo[519+td.time].x, Main.TextureInfo[519+td.time].y, Main.TextureInfo[519+td.time].w, Main.TextureInfo[519+td.time].h);
					// The time sprite is shifted 12 left and sprite 525 12 right, so the pair
					// stays centred on x + 200.
					Main._pmain.m_drawEx.draw(x + 200 + 12, y, Main.TextureInfo[525].x, Main.TextureInfo[525].y, Main.TextureInfo[525].w, Main.TextureInfo[525].h);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}else{
					Main._pmain.drawImage(Main.image[4], x, y,Main.TextureInfo[526].x, Main.TextureInfo[526].y, Main.TextureInfo[526].w, Main.TextureInfo[526].h, 4, 0);
					Main._pmain.drawImage(Main.image[4], x + 200, y,Main.TextureInfo[501+td.vsRank].x, Main.TextureInfo[501+td.vsRank].y, Main.TextureInfo[501+td.vsRank].w, Main.TextureInfo[501+td.vsRank].h, 4, 0);

					y += 60;
					Main._pmain.drawImage(Main.image[4], x, y, Main.TextureInfo[528].x, Main.TextureInfo[528].y, Main.TextureInfo[528].w, Main.TextureInfo[528].h, 4, 0);
					Main._pmain.drawImage(Main.image[4], x + 200, y, Main.TextureInfo[506 + td.teai].x, Main.TextureInfo[506 + td.teai].y, Main.TextureInfo[506 + td.teai].w, Main.TextureInfo[506 + td.teai].h, 4, 0);

					y += 60;
					Main._pmain.drawImage(Main.image[4], x, y, Main.TextureInfo[530].x, Main.TextureInfo[530].y, Main.TextureInfo[530].w, Main.TextureInfo[530].h, 4, 0);
					if( td.time == 6 )	Main._pmain.drawImage(Main.image[4], x + 200 - 12, y, Main.TextureInfo[518].x, Main.TextureInfo[518].y, Main.TextureInfo[518].w, Main.TextureInfo[518].h, 4, 0);
					else				Main._pmain.drawImage(Main.image[4], x + 200 - 12, y, Main.TextureInfo[519+td.time].x, Main.TextureInfo[519+td.time].y, Main.TextureInfo[519+td.time].w, Main.TextureInfo[519+td.time].h, 4, 0);
					Main._pmain.drawImage(Main.image[4], x + 200 + 12, y, Main.TextureInfo[525].x, Main.TextureInfo[525].y, Main.TextureInfo[525].w, Main.TextureInfo[525].h, 4, 0);
				}
			}
		}
		// The window alpha was applied to everything above. Restoring full opacity keeps it from
		// fading whatever is drawn next.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}	

	// ========================================================================================
	// ---- from TaskMenu.32.java (lines 9-211 of 211) ----
	// Drawing routine for the online menu's auto-matching screen: background, window,
	// option labels and checkboxes, and the touch highlight.
	// ========================================================================================

	void DrawOnlineMenu_AutoMatching()
	{
		Rectangle rect;
		rect = Main.TextureInfo[ 223 ];
		// Each layer follows the same cycle: set the texture sheet, queue quads with draw, flush
		// once, then clear so the next sheet starts empty. A quad queued after setTexture but
		// before the flush is drawn with that sheet.
		Main._pmain.m_drawEx.setTexture(2,1024.f);
		Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,m_nMenuTop_y,rect.x,rect.y,rect.w,rect.h);
		if(Main.m_ScaleRatio>1.f)
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
		else
			Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
		Main._pmain.m_drawEx.clear();
		
		Main._pmain.m_drawEx.setTexture(10,1024.f);
		rect = Main.TextureInfo[ 734 ];
		Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,m_nMenuTop_y,rect.x,rect.y,rect.w,rect.h);
		if(Main.m_ScaleRatio>1.f)
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
		else
			Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
		Main._pmain.m_drawEx.clear();
		
		int i;
		m_pWindow.Draw();
		Main._pmain.setColor(1.f,1.f,1.f,m_pWindow.m_WindowAlpha);
		// The auto-matching contents are drawn only while the sub-state is 0 to 3; otherwise only
		// the background and window appear.
		if(m_nSubState>=0 && m_nSubState<=3)
		{
			int idxs[] = new int[3];

			Main._pmain.m_drawEx.setTexture(4,1026.f);
			rect = Main.TextureInfo[ 471 ];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+190,rect.x,rect.y,rect.w,rect.h);
			// In unconditioned mode the labels below come from sheet 10, so the button queued on
			// sheet 4 must be flushed before switching. In the other mode the labels share sheet 4
			// and are flushed further down.
			if(Main.sysDat.m_GameOption.matchingUncondition){
				//条件フリーのとき
				if(Main.m_ScaleRatio>1.f)
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				else
					Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
				Main._pmain.m_drawEx.clear();
				Main._pmain.m_drawEx.setTexture(10,1026.f);
			}
			rect = Main.TextureInfo[ Main.sysDat.m_GameOption.matchingUncondition?725:469 ];

			// Row y is CENTER_Y-150+i*70, so row 1 sits at CENTER_Y-80 and row 2 at CENTER_Y-10.
			// The touch highlight uses the same formula, so both must change together.
			for(i=1;i<3;i++)
			 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+i*70,
			  rect.x,rect.y,rect.w,rect.h);
			// Slot 0 stays unused because the rows start at 1.
			idxs[1] = Main.sysDat.m_GameOption.matchingUncondition?742:481;
			idxs[2] = Main.sysDat.m_GameOption.matchingUncondition?728:482;
			for(i=1;i<3;i++)
			{
			 rect = Main.TextureInfo[ idxs[i] ];
			 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+i*70,
			  rect.x,rect.y,rect.w,rect.h);
			}

			if(Main.sysDat.m_GameOption.matchingUncondition)
			{
				switch(m_nMakeRoomParam[4])
				{
				case 0: rect = Main.TextureInfo[ 720 ]; break;
				case 1: rect = Main.TextureInfo[ 721 ]; break;
				case 6: rect = Main.TextureInfo[ 719 ]; break;
				}
			}else
				rect = Main.TextureInfo[ m_nMakeRoomParam[4]==6?518:m_nMakeRoomParam[4]+519 ];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+74,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+70,rect.x,rect.y,rect.w,rect.h);

			rect = Main.TextureInfo[ Main.sysDat.m_GameOption.matchingUncondition?730:525 ];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+98,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+70,rect.x,rect.y,rect.w,rect.h);

			if(Main.sysDat.m_GameOption.matchingUncondition)
				rect = Main.TextureInfo[ m_nMakeRoomParam[5]==0?733:732 ];
			else
				rect = Main.TextureInfo[ m_nMakeRoomParam[5]+516 ];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+88,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+140,rect.x,rect.y,rect.w,rect.h);

			// This flushes the sheet-4 labels before the checkbox layer switches to sheet 10. In
			// unconditioned mode the texture was already switched at the top.
			if(!Main.sysDat.m_GameOption.matchingUncondition){
				if(Main.m_ScaleRatio>1.f)
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				else
					Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
				Main._pmain.m_drawEx.clear();
				Main._pmain.m_drawEx.setTexture(10,1026.f);
			}

			
			// Fixed-condition takes precedence over unconditioned when choosing the lower checkbox
			// image.
			int check_tex_id;
			if(Main.sysDat.m_GameOption.matchingFixedCondition)
			{
				check_tex_id=727;
			}else if(Main.sysDat.m_GameOption.matchingUncondition)
				check_tex_id = 751;
			else
				check_tex_id = 726;

			rect = Main.TextureInfo[ check_tex_id ];
			// The lower checkbox row is at x = CENTER_X-164 and y = CENTER_Y+48.
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+14-78,
				Main.sysDat.SCREEN_CENTER_Y-250+30+28+26+30+140+30+14,rect.x,rect.y,rect.w,rect.h);

			rect = Main.TextureInfo[ Main.sysDat.m_GameOption.matchingUncondition ? 724 : 723 ];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+13,
				Main.sysDat.SCREEN_CENTER_Y-250+30+28+26+30+140+30+14,
				rect.x,rect.y,rect.w,rect.h);
			


			rect = Main.TextureInfo[ Main.sysDat.m_GameOption.matchingUncondition ? 726 : 727 ];
			// The top checkbox row is at y = CENTER_Y-206, and its image swaps between 726 and 727
			// with the unconditioned flag.
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+14-78,
				Main.sysDat.SCREEN_CENTER_Y-250+30+14,
				rect.x,rect.y,rect.w,rect.h);

			rect = Main.TextureInfo[ 731 ];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,
				Main.sysDat.SCREEN_CENTER_Y-250+30+14,
				rect.x,rect.y,rect.w,rect.h);

			rect = Main.TextureInfo[ 740 ];
			// This image goes at the same spot as image 471, CENTER_Y+190, which is also where the
			// mask-5 highlight is drawn.
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+190,rect.x,rect.y,rect.w,rect.h);

			if(Main.m_ScaleRatio>1.f)
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			else
				Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
			Main._pmain.m_drawEx.clear();

			// The touch highlight is flushed with renderAlpha even when the screen is scaled.
			if(Main.sysDat.m_bScreenTouch)
			{
				//touch
				Main._pmain.m_drawEx.setTexture(4,1024.f);
				// Row highlights appear only when conditions can be chosen and the mask names row
				// 1 or 2.
				if(!Main.sysDat.m_GameOption.matchingUncondition)
				  if(m_nTouch_mainmenu_mask!=0 && m_nTouch_mainmenu_mask<=2)//自分で選べるとき
					{
					rect = Main.TextureInfo[ 470 ];
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+m_nTouch_mainmenu_mask*70,rect.x,rect.y,rect.w,rect.h);
					}
				// A mask value of 5 marks the button at CENTER_Y+190.
				if(m_nTouch_mainmenu_mask==5)
				{
					rect = Main.TextureInfo[ 472 ];
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+190,rect.x,rect.y,rect.w,rect.h);
					 
				}
					Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
				Main._pmain.m_drawEx.clear();
				if(!Main.sysDat.m_GameOption.matchingUncondition)
				   if(m_nTouch_mainmenu_mask<=2){//自分で選べるとき
					switch(m_nTouch_mainmenu_mask)
					{
					case 0: rect = Main.TextureInfo[ 738 ];  break;
					case 1: rect = Main.TextureInfo[ 489 ];  break;
					case 2: rect = Main.TextureInfo[ 490 ];  break;
					}
					// Mask 0 selects an image, but nothing is drawn for it here.
					if(m_nTouch_mainmenu_mask!=0)
					{
					 Main._pmain.m_drawEx.setTexture(4,1024.f);
					 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-250+30+14+26+30+m_nTouch_mainmenu_mask*70,rect.x,rect.y,rect.w,rect.h);
					}
				}
				// The sheet-10 overlay for the button is drawn after the sheet-4 highlight so that
				// it lies on top.
				if(m_nTouch_mainmenu_mask==5)
				{
					Main._pmain.m_drawEx.setTexture(10,1024.f);
					rect = Main.TextureInfo[ 741 ];
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+190,rect.x,rect.y,rect.w,rect.h);
				}
				Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
				Main._pmain.m_drawEx.clear();
			}
		}

	}


	// ========================================================================================
	// ---- from TaskMenu.33.java (lines 3-404 of 404) ----
	// ========================================================================================

// -----------------------------------------------------------------------------------------------------
	void DrawOnlineMenu_Vslist()
	{
		Main._pmain.setColor(1.0f, 0.0f, 0.0f, 1.0f);
		Main._pmain.fillRect(0, -100, 4, 2);
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);

		Draw_MenuBG();

		// VS LIST
		if ((m_nState >= 20 && m_nState <= 26) || (m_nState >= 40 && m_nState <= 46) || m_nState == 200 || m_nState == 210 || m_nState == 410 ||  m_nState == 230 || m_nState == 430 || m_nState == 240 || m_nState == 440 || m_nState == 300 || m_nState == 400 || m_nState == 500)
		{
			if(Main.m_ScaleRatio > 1.0f)
			{
				Main._pmain.m_drawEx.setTexture(2, 1024.0f);
				for(int i = 0; i < 8; ++i)
				{
					// States 20-26, 210, 230 and 240 use panel 265, and 40-46, 410, 430 and 440
					// use panel 263. Rows are stacked by the panel's own height from
					// SCREEN_CENTER_Y-260.
					if((m_nState >= 20 && m_nState <= 26) || m_nState == 210 || m_nState == 230 || m_nState == 240)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[265].h * i, Main.TextureInfo[265].x, Main.TextureInfo[265].y, Main.TextureInfo[265].w, Main.TextureInfo[265].h);
					}
					else if((m_nState >= 40 && m_nState <= 46) || m_nState == 410 || m_nState == 430 || m_nState == 440)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[263].h * i, Main.TextureInfo[263].x, Main.TextureInfo[263].y, Main.TextureInfo[263].w, Main.TextureInfo[263].h);
					}
				}
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();
			}
			else
			{
				for(int i = 0; i < 8; ++i)
				{
					if((m_nState >= 20 && m_nState <= 26) || m_nState == 210 || m_nState == 230 || m_nState == 240)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[265].h * i, Main.TextureInfo[265].x, Main.TextureInfo[265].y, Main.TextureInfo[265].w, Main.TextureInfo[265].h, 4, 0);
					}
					else if((m_nState >= 40 && m_nState <= 46) || m_nState == 410 || m_nState == 430 ||  m_nState == 440)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[263].h * i, Main.TextureInfo[263].x, Main.TextureInfo[263].y, Main.TextureInfo[263].w, Main.TextureInfo[263].h, 4, 0);
					}
				}
			}
			// neighbouring page while the list slides sideways
			if((m_nState >= 20 && m_nState <= 26) || m_nState == 210 ||  m_nState == 230 || m_nState == 240)
			{
				// Panels of the neighbouring page are always drawn with drawImage, even when the
				// screen is scaled.
				if(m_nVsListPosX < 0)
				{
					for(int i=0; i<8; i++)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X+480+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[265].h * i, Main.TextureInfo[265].x, Main.TextureInfo[265].y, Main.TextureInfo[265].w, Main.TextureInfo[265].h, 4, 0);
					}
				}
				else if(m_nVsListPosX > 0)
				{
					for(int i=0; i<8; i++)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X-480+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[265].h * i, Main.TextureInfo[265].x, Main.TextureInfo[265].y, Main.TextureInfo[265].w, Main.TextureInfo[265].h, 4, 0);
					}
				}
			}
			else if((m_nState >= 40 && m_nState <= 46) || m_nState == 410 || m_nState == 430 || m_nState == 440)
			{
				if(m_nVsListPosX < 0)
				{
					for(int i=0; i<8; i++)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X+480+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[263].h * i, Main.TextureInfo[263].x, Main.TextureInfo[263].y, Main.TextureInfo[263].w, Main.TextureInfo[263].h, 4, 0);
					}
				}
				else if(m_nVsListPosX > 0)
				{
					for(int i=0; i<8; i++)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X-480+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y- 260 + Main.TextureInfo[263].h * i, Main.TextureInfo[263].x, Main.TextureInfo[263].y, Main.TextureInfo[263].w, Main.TextureInfo[263].h, 4, 0);
					}
				}
			}

			// While the screen is being touched, the cursor follows m_nTouch_VsList_mask.
			// Otherwise it is drawn only if a row was selected (m_nTouch_VsList != -1), still
			// placed at the mask row.
			if(Main.sysDat.m_bScreenTouch)
			{
				Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 260+ Main.TextureInfo[266].h * m_nTouch_VsList_mask, Main.TextureInfo[266].x, Main.TextureInfo[266].y, Main.TextureInfo[266].w, Main.TextureInfo[266].h, 4, 0);	//Cursor
			}
			else
			{
				if(m_nTouch_VsList != -1)
				{
					Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 260+ Main.TextureInfo[266].h * m_nTouch_VsList_mask, Main.TextureInfo[266].x, Main.TextureInfo[266].y, Main.TextureInfo[266].w, Main.TextureInfo[266].h, 4, 0);	//Cursor
				}
			}


			// Page numbers, names and the chosen-entry highlight are drawn only in these states.
			// The wider outer condition also lets 200, 240, 300, 400, 440 and 500 through, and
			// they get only the panel rows.
			if ((m_nState >= 20 && m_nState <= 26) || (m_nState >= 40 && m_nState <= 46) || m_nState == 210 || m_nState == 410 || m_nState == 230 || m_nState == 430) {
				String str;
				int num_temp;

				// When the screen is scaled up, glyphs are batched into m_drawEx and flushed once
				// with ScaledRender. Otherwise each glyph goes straight through drawImage. Every
				// batch is cleared after rendering so the next batch does not draw it again.
				if(Main.m_ScaleRatio > 1.0f)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512.0f);
					for (int i = 0; i < 8; i++) {
						str = ""+ (m_nVslistPage * 8 +i + 1);

						// Entry number is page*8 + row + 1, drawn as two glyphs: tens at index
						// num/10+17 and units at num%10+17. For example, page 1, row 3 gives 12,
						// drawn as "1" then "2". Page 0, row 0 gives 1, drawn with a leading "0".
						// Only two digits fit, so numbers above 99 would read past the digit
						// glyphs.
						num_temp = m_nVslistPage * 8 + i + 1;

						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-198 +m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp/10 +17].x, Main._pmain.TextureFontInfo[num_temp/10 +17].y, 22, 24);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-198 +12+m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp%10 +17].x, Main._pmain.TextureFontInfo[num_temp%10 +17].y, 22, 24);
						// Names sit in the font sheet at 100 + page*8 + row. The same index picks
						// their width from m_nSysFontTextureWidth, so list position and sheet slot
						// must stay in step.
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-198 +44+m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[i+100+m_nVslistPage*8].x, Main._pmain.TextureFontInfo[i+100+m_nVslistPage*8].y, m_nSysFontTextureWidth[i+100+m_nVslistPage*8], 24, 3);
					}
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					for (int i = 0; i < 8; i++) {
						str = ""+ (m_nVslistPage * 8 +i + 1);

						num_temp = m_nVslistPage * 8 + i + 1;

						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp/10 +17].x, Main._pmain.TextureFontInfo[num_temp/10 +17].y, 22, 24, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +12+m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp%10 +17].x, Main._pmain.TextureFontInfo[num_temp%10 +17].y, 22, 24, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +44+m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[i+100+m_nVslistPage*8].x, Main._pmain.TextureFontInfo[i+100+m_nVslistPage*8].y, m_nSysFontTextureWidth[i+100+m_nVslistPage*8], 24, 3, 0);
					}
				}

				if(m_nVsListPosX < 0)
				{
					for (int i = 0; i < 8; i++) {
						// The neighbouring page is (page+1)%2, so the list flips between two pages
						// of eight. Page 0 shows entries 9 to 16 beside it, and page 1 shows 1 to
						// 8. This only holds while m_nVslistPage is 0 or 1.
						str = "" + ((m_nVslistPage+1)%2 * 8 + i + 1);
						num_temp = (m_nVslistPage+1)%2 * 8 + i + 1;

						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +(m_nVsListPosX+480),Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp/10 +17].x, Main._pmain.TextureFontInfo[num_temp/10 +17].y, 22, 24, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +12+(m_nVsListPosX+480),Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp%10 +17].x, Main._pmain.TextureFontInfo[num_temp%10 +17].y, 22, 24, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +44+(m_nVsListPosX+480),Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[i+100+(m_nVslistPage+1)%2*8].x, Main._pmain.TextureFontInfo[i+100+(m_nVslistPage+1)%2*8].y, m_nSysFontTextureWidth[i+100+(m_nVslistPage+1)%2*8], 24, 3, 0);
					}
				} else if(m_nVsListPosX > 0) {
					for(int i=0; i<8; i++)
					{
						// (1-page)%2 gives the same other page as the left-hand case. Page 0 gives
						// 1 and page 1 gives 0, again only for pages 0 and 1.
						str = ""+ ((1-m_nVslistPage)%2 * 8 + i + 1);
						num_temp = (1-m_nVslistPage)%2 * 8 + i + 1;

						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +(m_nVsListPosX-480),Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp/10 +17].x, Main._pmain.TextureFontInfo[num_temp/10 +17].y, 22, 24, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +12+(m_nVsListPosX-480),Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp%10 +17].x, Main._pmain.TextureFontInfo[num_temp%10 +17].y, 22, 24, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +44+(m_nVsListPosX-480),Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[i+100+(1-m_nVslistPage)%2*8].x, Main._pmain.TextureFontInfo[i+100+(1-m_nVslistPage)%2*8].y, m_nSysFontTextureWidth[i+100+(1-m_nVslistPage)%2*8], 24, 3, 0);
					}
				}
				if(Main.sysDat.m_bScreenTouch)
				{
					// The touched row uses the same number formula as the list, with
					// m_nTouch_VsList_mask as the row. Its digits come from the alternate glyph
					// row and its name is drawn in black.
					num_temp = m_nTouch_VsList_mask + m_nVslistPage*8 +1;
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 ,Main.sysDat.SCREEN_CENTER_Y-260  + m_nTouch_VsList_mask * 48	, Main._pmain.TextureFontInfo[num_temp/10 +17].x, Main._pmain.TextureFontInfo[num_temp/10 +17].y+24, 22, 24, 4, 0);
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198 +12 ,Main.sysDat.SCREEN_CENTER_Y-260  + m_nTouch_VsList_mask * 48, Main._pmain.TextureFontInfo[num_temp%10 +17].x, Main._pmain.TextureFontInfo[num_temp%10 +17].y+24, 22, 24, 4, 0);
					Main._pmain.setColor(0.0f, 0.0f, 0.0f, 1.0f);
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198+44 ,Main.sysDat.SCREEN_CENTER_Y-260 + m_nTouch_VsList_mask * 48, Main._pmain.TextureFontInfo[m_nTouch_VsList_mask+100+m_nVslistPage*8].x, Main._pmain.TextureFontInfo[m_nTouch_VsList_mask+100+m_nVslistPage*8].y, m_nSysFontTextureWidth[m_nTouch_VsList_mask+100+m_nVslistPage*8], 24, 3, 0);
					Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
				// highlight of the chosen entry
				Main._pmain.m_drawEx.setTexture(2, 1024.0f);
				for (int i=0; i<8; i++) {
					// Only the row whose absolute index equals m_nVsListPosChoose is highlighted.
					// A choice on the other page matches no row here.
					if (m_nVsListPosChoose == m_nVslistPage*8+i)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+m_nVsListPosX, Main.sysDat.SCREEN_CENTER_Y - 260+ 48 * i, Main.TextureInfo[266].x, Main.TextureInfo[266].y, Main.TextureInfo[266].w, Main.TextureInfo[266].h);//Cursor
					}
				}
				if(Main._pmain.m_ScaleRatio > 1.0f)
				{
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					Main._pmain.m_drawEx.render(Main.getGL());
					Main._pmain.m_drawEx.clear();
				}

				Main._pmain.m_drawEx.setTexture(-1, 512.0f);
				for (int i=0; i<8; i++) {
					if (m_nVsListPosChoose == m_nVslistPage*8+i)
					{
						num_temp = m_nVslistPage * 8 + i + 1;
						// The +24 on y takes the glyph one row lower in the font sheet, the
						// alternate digit style used on a highlighted row.
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-198 +m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp/10 +17].x, Main._pmain.TextureFontInfo[num_temp/10 +17].y+24, 22, 24);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-198 +12+m_nVsListPosX,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[num_temp%10 +17].x, Main._pmain.TextureFontInfo[num_temp%10 +17].y+24, 22, 24);
					}
				}
				if(Main._pmain.m_ScaleRatio > 1.0f)
				{
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					Main._pmain.m_drawEx.render(Main.getGL());
					Main._pmain.m_drawEx.clear();
				}

				if(Main._pmain.m_ScaleRatio > 1.0f)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512.0f);
					for (int i=0; i<8; i++) {
						if (m_nVsListPosChoose == m_nVslistPage*8+i)
						{
							Main._pmain.setColor(0.0f, 0.0f, 0.0f, 1.0f);
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-198+44+m_nVsListPosX ,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[m_nVslistPage*8+i+100].x, Main._pmain.TextureFontInfo[m_nVslistPage*8+i+100].y, m_nSysFontTextureWidth[m_nVslistPage*8+i+100], 24, 3);
							Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						}
					}
					// In the scaled path the name is tinted black through the colour passed to
					// ScaledRender, since the batch is drawn at that call. In the unscaled path
					// setColor does it around each drawImage and is then reset to white.
					CColor color = new CColor(0.0f,0.0f,0.0f,1.0f);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio, color);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					for (int i=0; i<8; i++) {
						if (m_nVsListPosChoose == m_nVslistPage*8+i)
						{
							Main._pmain.setColor(0.0f, 0.0f, 0.0f, 1.0f);
							Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-198+44+m_nVsListPosX ,Main.sysDat.SCREEN_CENTER_Y-260 + i * 48, Main._pmain.TextureFontInfo[m_nVslistPage*8+i+100].x, Main._pmain.TextureFontInfo[m_nVslistPage*8+i+100].y, m_nSysFontTextureWidth[m_nVslistPage*8+i+100], 24, 3, 0);
							Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						}
					}
				}
			}

			// The arrow is drawn only at unscaled size and only in the base list states 20 and 40.
			if(m_nState == 20 || m_nState == 40)
			{
				if(Main._pmain.m_ScaleRatio == 1.0f)
				{
					Draw_Arrow(2, 24, Main.sysDat.SCREEN_CENTER_Y - 98);
				}
			}
		}
		m_pWindow.Draw();
		// Everything after the window is drawn with the window's alpha, so menu contents fade in
		// and out with it.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, m_pWindow.m_WindowAlpha);
		if ((m_nState >= 4 && m_nState <= 6) || m_nState == 25 || m_nState == 45)
		{
			Draw_Connecting(Main.sysDat.SCREEN_CENTER_X + 120 + 20, Main.sysDat.SCREEN_CENTER_Y + 400 - 30);
		}
		// Window contents are drawn only while the window reports status 2, 3 or 5.
		if
				(
				(m_pWindow.GetStatus() == 5) ||
						(m_pWindow.GetStatus() == 3) ||
						(m_pWindow.GetStatus() == 2)
				)
		{
			if(m_nState >= 10 && m_nState <= 12)
			{
				if(Main._pmain.m_ScaleRatio > 1.0f)
				{
					Main._pmain.m_drawEx.setTexture(2, 1024.0f);
					// The two main-menu items are 140 px apart, with labels at font slots 98 and
					// 99. In the unscaled path a touched item gets panel 227 and a black label.
					for (int i = 0; i < 2; i++)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 70 + i * 140, Main.TextureInfo[226].x, Main.TextureInfo[226].y, Main.TextureInfo[226].w, Main.TextureInfo[226].h);
					}
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();

					Main._pmain.m_drawEx.setTexture(-1, 512.0f);
					for (int i = 0; i < 2; i++)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 70 + i * 140, Main._pmain.TextureFontInfo[i+98].x, Main._pmain.TextureFontInfo[i+98].y, m_nSysFontTextureWidth[i+98], 24);
					}
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					for (int i = 0; i < 2; i++)
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 70 + i * 140, Main.TextureInfo[226].x, Main.TextureInfo[226].y, Main.TextureInfo[226].w, Main.TextureInfo[226].h, 4, 0);
						Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 70 + i * 140, Main._pmain.TextureFontInfo[i+98].x, Main._pmain.TextureFontInfo[i+98].y, m_nSysFontTextureWidth[i+98], 24, 4, 0);
					}
					if (Main.sysDat.m_bScreenTouch)
					{
						if (m_nTouch_mainmenu_mask != -1)
						{
							Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 70 + m_nTouch_mainmenu_mask * 140, Main.TextureInfo[227].x, Main.TextureInfo[227].y, Main.TextureInfo[227].w, Main.TextureInfo[227].h, 4, 0);
							// The label keeps the window alpha while tinted black. Colour is
							// restored to opaque white afterwards.
							Main._pmain.setColor(0.0f, 0.0f, 0.0f, m_pWindow.m_WindowAlpha);
							Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X + 4, Main.sysDat.SCREEN_CENTER_Y - 70 + m_nTouch_mainmenu_mask * 140, Main._pmain.TextureFontInfo[m_nTouch_mainmenu_mask+98].x, Main._pmain.TextureFontInfo[m_nTouch_mainmenu_mask+98].y, m_nSysFontTextureWidth[m_nTouch_mainmenu_mask+98], 24, 4, 0);
							Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						}
					}
				}
			}
			else if(m_nState == 22 || m_nState == 42)
			{
				int cnt;
				VSLIST friend;
				// cnt is the absolute list index: cursor row plus eight per page. State 22 reads
				// it from m_FriendList and state 42 from m_DenyList. The same cnt selects the name
				// glyph at cnt+100.
				cnt = m_nVslistCursor + m_nVslistPage * 8;
				if(m_nState == 22)
				{
					friend = Main.sysDat.m_FriendList[cnt];
				}
				else
				{
					friend = Main.sysDat.m_DenyList[cnt];
				}
				if(Main._pmain.m_ScaleRatio > 1.0f)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512.0f);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X ,Main.sysDat.SCREEN_CENTER_Y-120, Main._pmain.TextureFontInfo[cnt+100].x, Main._pmain.TextureFontInfo[cnt+100].y, m_nSysFontTextureWidth[cnt+100], 24);

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-120+60+32, Main._pmain.TextureFontInfo[119].x, Main._pmain.TextureFontInfo[119].y, m_nSysFontTextureWidth[119], 24);//RANK

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32, Main._pmain.TextureFontInfo[120].x, Main._pmain.TextureFontInfo[120].y, m_nSysFontTextureWidth[120], 24);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32, Main._pmain.TextureFontInfo[123].x, Main._pmain.TextureFontInfo[123].y, m_nSysFontTextureWidth[123], 24);

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32+32, Main._pmain.TextureFontInfo[121].x, Main._pmain.TextureFontInfo[121].y, m_nSysFontTextureWidth[121], 24);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32+32, Main._pmain.TextureFontInfo[124].x, Main._pmain.TextureFontInfo[124].y, m_nSysFontTextureWidth[124], 24);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();

					// The rank is drawn after the batch has been flushed and cleared, so it is not
					// part of the scaled label batch.
					Draw_Rank((byte)friend.list_rank, Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-120+60+32, 4);

				} else {
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X ,Main.sysDat.SCREEN_CENTER_Y-120, Main._pmain.TextureFontInfo[cnt+100].x, Main._pmain.TextureFontInfo[cnt+100].y, m_nSysFontTextureWidth[cnt+100], 24, 4, 0);//MemberName
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-120+60+32, Main._pmain.TextureFontInfo[119].x, Main._pmain.TextureFontInfo[119].y, m_nSysFontTextureWidth[119], 24, 4, 0);//RANK
					Draw_Rank((byte)friend.list_rank, Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-120+60+32, 4);
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32, Main._pmain.TextureFontInfo[120].x, Main._pmain.TextureFontInfo[120].y, m_nSysFontTextureWidth[120], 24, 4, 0);
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32, Main._pmain.TextureFontInfo[123].x, Main._pmain.TextureFontInfo[123].y, m_nSysFontTextureWidth[123], 24, 4, 0);
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X-100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32+32, Main._pmain.TextureFontInfo[121].x, Main._pmain.TextureFontInfo[121].y, m_nSysFontTextureWidth[121], 24, 4, 0);
					Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-120+60+32+32+32, Main._pmain.TextureFontInfo[124].x, Main._pmain.TextureFontInfo[124].y, m_nSysFontTextureWidth[124], 24, 4, 0);
				}
			}
			else if(m_nState == 81)
			{
				Draw_Suspend();
			}
			else if(m_nState == 85)
			{
				Draw_ErrMessage(m_ErrMessage);
			}
			else if(m_nState == 90)
			{
				Draw_6MErr();
			}
			else if(m_nState == 95)
			{
				Draw_3MErr();
			}
		}
		// Colour is left as opaque white so later drawing does not inherit the window alpha or a
		// tint.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}


	// ========================================================================================
	// ---- from TaskMenu.34.java (lines 3-70 of 70) ----
	// ========================================================================================

	void DrawOnlineMenu_MsgEdit() {
		m_pWindow.Draw();
		if( m_pWindow.GetStatus() == 5 ) {
			//利用メッセージセット
			if( m_nState == 1 ) {
				int		i, pos;
				Main._pmain.drawImage( Main.image[55], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+((m_nCursor-3)*20)-1+10, 4, 0 );
				for( i = 0; i < 6; i++ ) {
					pos = Main.sysDat.m_MessageSelect[i];

					// Slot values of 21 and up are emoji indices into the sheet, offset by 21;
					// lower values index fixed message text from 793.
					if( pos >= 21 ) {
						int emoji_idx = pos - 21;
						String str = (i+1) + ":";
						if( i == m_nCursor ) {
							Main._pmain.setColor(0,0,0);
							Main._pmain.setColor(255,255,255);
						}
						// second animation frame sits one row lower in the emoji sheet
						int emoji_y = 0;
						if( msg_emoji_anim >= 2 ) emoji_y = 16;
						// Each emoji cell is 16x16, so index n starts at x = n*16; index 2 (slot
						// value 23) starts at x = 32.
						Main._pmain.drawImage( Main.image[69], 76, Main.sysDat.SCREEN_CENTER_Y+((i-3)*20)+10, emoji_idx*16, emoji_y, 16, 16, 3, 0);
					}
					else {
						String str = (i+1) + ":" + Main.text[793+pos];
						if( i == m_nCursor ) {
							Main._pmain.setColor(0,0,0);
							Main._pmain.setColor(255,255,255);
						}
					}
				}
			}
			// emoji selection pages
			if( m_nState == 2 ) {
				int pos;
				Main._pmain.drawImage( Main.image[55], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+((m_nCursor-4)*20)-1+10, 4, 0 );
				for( int i = 0; i < 7; i++ ) {
					// Seven entries per page, so page 2 (zero-based) covers values 14 to 20 and
					// page 3 starts the emoji at 21.
					pos = (current_msg_page*7)+i;
					if( pos >= 21 ) {
						int emoji_idx = pos - 21;
						int emoji_y = 0;
						if( msg_emoji_anim >= 2 ) emoji_y = 16;
						Main._pmain.drawImage( Main.image[69], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+((i-4)*20)+10, emoji_idx*16, emoji_y, 16, 16, 4, 0);
					}
					else if( i == m_nCursor ) {
						Main._pmain.setColor(0,0,0);
						Main._pmain.setColor(255,255,255);
					}
				}
				// The page total is fixed at four, so the entry count assumed here is 28.
				Main._pmain.sprintf( Main.text[398], new String[]{ ""+(current_msg_page+1), "4" } );
				Draw_Arrow( 0, 0, 0 );
			}
		}
		Draw_SoftKey();
		Draw_Marquee( Main.text[792] );
	}


	// ========================================================================================
	// ---- from TaskMenu.35.java (lines 8-1274 of 1274) ----
	// Screen object for the menu flow; this part draws the online battle screens, choosing what to
	// show from m_nState and m_nSubState.
	// ========================================================================================

	/**
	 * Draws one frame of the online battle menu. Every branch that changes the draw colour resets
	 * it to opaque white before the method returns, so later draws are not tinted.
	 */
	void DrawOnlineBattle()
	{
		Main._pmain.setColor(1.0f, 0.0f, 0.0f, 1.0f);
		Main._pmain.fillRect(0, -100, 4, 2);
		// The colour goes back to white before the background is drawn, so the red set for the
		// small rectangle does not tint it.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		Draw_MenuBG();	
		
		// These states show only the connecting indicator, and none of the windows below.
		boolean bDrawConnecting = false;
		if(m_nState == 2
				|| m_nState == 7
				|| m_nState == 8
				|| m_nState == 9
				|| m_nState == 4)
		{
			bDrawConnecting = true;
		}
		bDrawConnecting |= m_nState == 3
				|| m_nState == 103
				|| m_nState == 104
				|| m_nState == 400
				|| m_nState == 31
				|| m_nState == 5
				|| m_nState == 6;
		
		boolean bDrawCupWindow = false;
		if(bDrawConnecting)
		{
			// The indicator sits 140 px right of centre and 370 px below it (+400 - 30).
			Draw_Connecting(Main.sysDat.SCREEN_CENTER_X+120+20, Main.sysDat.SCREEN_CENTER_Y + 400 - 30);
		}
	    else if(bDrawCupWindow)
	    {
	    	m_pWindow.Draw();
	    	Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
	    	
			if(m_pWindow.GetStatus() == 5
					|| m_pWindow.GetStatus() == 3
					|| m_pWindow.GetStatus() == 2)
			{
				// When the scale ratio is above 1, glyphs are queued in m_drawEx and flushed by
				// ScaledRender. clear() must follow each flush, or the queued quads are drawn
				// again with the next batch. At ratio 1 or below, each glyph is drawn directly.
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192 + 4, 						
							Main._pmain.TextureFontInfo[125].x,
							Main._pmain.TextureFontInfo[125].y,
							m_nSysFontTextureWidth[125], 24);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192 + 4,
							Main._pmain.TextureFontInfo[125].x,
							Main._pmain.TextureFontInfo[125].y,
							m_nSysFontTextureWidth[125], 24, 
							4, 0);
				}
				
				
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64, 						
							Main._pmain.TextureFontInfo[126].x,
							Main._pmain.TextureFontInfo[126].y,
							m_nSysFontTextureWidth[126], 24);
					
					// The yellow tint is applied only through this render call. It keeps the
					// window alpha so the line fades with the window.
					CColor cf = new CColor(1.0f,1.0f,0.0f,m_pWindow.m_WindowAlpha);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio,cf);
					Main._pmain.m_drawEx.clear();
					// Restores white at the window alpha so the next lines are not drawn yellow.
					Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
				}
				else
				{
					// The direct path has no per-batch colour, so the global colour is switched to
					// yellow for this one line and restored right after.
					Main._pmain.setColor(1.0f, 1.0f, 0.0f,m_pWindow.m_WindowAlpha);
					Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64,
									Main._pmain.TextureFontInfo[126].x,
									Main._pmain.TextureFontInfo[126].y,
									m_nSysFontTextureWidth[126], 24, 
									4, 0);
					Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
				}
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512);					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32, 						
							Main._pmain.TextureFontInfo[127].x,
							Main._pmain.TextureFontInfo[127].y,
							m_nSysFontTextureWidth[127], 24);
					
					// A nonzero m_nCupByou shows font entry 128 on this line, and zero shows entry
					// 132. The scaled and direct paths use the same rule.
					if(m_nCupByou != 0)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32+32, 						
								Main._pmain.TextureFontInfo[128].x,
								Main._pmain.TextureFontInfo[128].y,
								m_nSysFontTextureWidth[128], 24);	
					}else {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32+32, 						
								Main._pmain.TextureFontInfo[132].x,
								Main._pmain.TextureFontInfo[132].y,
								m_nSysFontTextureWidth[132], 24);	
					}
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();			
				}
				else
				{
					Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32,
									Main._pmain.TextureFontInfo[127].x,
									Main._pmain.TextureFontInfo[127].y,
									m_nSysFontTextureWidth[127], 24, 
									4, 0);
					if(m_nCupByou != 0)
					{
						Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32+32,
								Main._pmain.TextureFontInfo[128].x,
								Main._pmain.TextureFontInfo[128].y,
								m_nSysFontTextureWidth[128], 24, 
								4, 0);
					}else {
						Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32+32,
								Main._pmain.TextureFontInfo[132].x,
								Main._pmain.TextureFontInfo[132].y,
								m_nSysFontTextureWidth[132], 24, 
								4, 0);
					}
				}			
				
				// A value of -1 in m_Buf[1] replaces the whole stats block with the single font
				// line 130.
				if(Main.parseInt(m_Buf[1]) == -1)
				{
					LogUtil.warning("draw not join", "*************************");
					if(Main.m_ScaleRatio > 1)
					{
						Main._pmain.m_drawEx.setTexture(-1, 512);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32+32+64, 						
								Main._pmain.TextureFontInfo[130].x,
								Main._pmain.TextureFontInfo[130].y,
								m_nSysFontTextureWidth[130], 24);
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
						
					}
					else
					{	
						Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 192+64+32+32+64,
							Main._pmain.TextureFontInfo[130].x,
							Main._pmain.TextureFontInfo[130].y,
							m_nSysFontTextureWidth[130], 24, 
							4, 0);	
					}
					
				}
				else {
					
					int[] nDigit = new int[8];
					int[] nDigitCount = new int[3];
					int iCount = 0;
					if(Main.m_ScaleRatio > 1)
					{
						Main._pmain.m_drawEx.setTexture(2, 1024);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64, 						
						Main.TextureInfo[237].x,
						Main.TextureInfo[237].y,
						Main.TextureInfo[237].w,
						Main.TextureInfo[237].h);
						
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin,Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
						
						
					}
					else
					{
						Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64,
							Main.TextureInfo[237].x,
							Main.TextureInfo[237].y, 
							Main.TextureInfo[237].w, 
							Main.TextureInfo[237].h,
							4, 0);
						
					}
					
					
					
					// split the value (capped at five digits) into digits, lowest first
					iCount = 1;
					int post = 0;
					// Values are capped at 99999 so that at most five digit slots are filled.
					if (Main.parseInt(m_Buf[2]) > (int)(Math.pow(10, 5) - 1))
					{
						post = (int) (Math.pow(10, 5) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[2]);
					}
					
					// Splits the value into digits, lowest first, and counts them. For 4070:
					// nDigit = 0,7,0,4,0 and iCount = 4. Zero still counts as one digit, so "0" is
					// drawn.
					for(int i = 0; i < 5; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){iCount++;}
					}
					
					// Digits are drawn right to left, 12 px apart, starting at iPos. Shifting by 6
					// px per extra digit centres the run. For 3 digits: iPos = centre+12, and the
					// glyphs land at centre+12, centre and centre-12.
					int iPos = Main.sysDat.SCREEN_CENTER_X + (iCount - 1) * 6;
					
					if(Main.m_ScaleRatio > 1)
					{
						Main._pmain.m_drawEx.setTexture(3, 1024);
						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.m_drawEx.draw(iPos-(i) * 12, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36,						  
							Main.TextureInfo[452+nDigit[i]].x,
							Main.TextureInfo[452+nDigit[i]].y,
							Main.TextureInfo[452+nDigit[i]].w,
							Main.TextureInfo[452+nDigit[i]].h);
						}
						
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin,Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
						
						
					}else{							
						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.drawImage(Main.image[3], iPos-(i) * 12, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36,
								Main.TextureInfo[452+nDigit[i]].x,
								Main.TextureInfo[452+nDigit[i]].y, 
								Main.TextureInfo[452+nDigit[i]].w, 
								Main.TextureInfo[452+nDigit[i]].h,
								4, 0);
					
						}
					}
					
						
					// count the digits of the three values to center the row
					nDigitCount[0] = 1;
					nDigitCount[1] = 1;
					nDigitCount[2] = 1;
										
					// The next three loops only count digits to work out the row width. They
					// overwrite nDigit, so each value is split again before it is drawn.
					if (Main.parseInt(m_Buf[6]) > (int)(Math.pow(10, 5) - 1))
					{
						post = (int) (Math.pow(10, 5) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[6]);
					}
					
					for(int i = 0; i < 5; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){nDigitCount[0]++;}
					}
					
					if (Main.parseInt(m_Buf[7]) > (int)(Math.pow(10, 5) - 1))
					{
						post = (int) (Math.pow(10, 5) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[7]);
					}
					
					for(int i = 0; i < 5; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){nDigitCount[1]++;}
					}
					
					if (Main.parseInt(m_Buf[8]) > (int)(Math.pow(10, 5) - 1))
					{
						post = (int) (Math.pow(10, 5) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[8]);
					}
					
					for(int i = 0; i < 5; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){nDigitCount[2]++;}
					}
					
					// The row width is 14 px per digit for all three values plus 78 px of fixed
					// glyphs: two 26 px gaps and 26 px for the last mark. Digit counts 2, 1 and 3
					// give 84 + 78 = 162, so iPos = centre - 81.
					int istPos= nDigitCount[0]*14 + nDigitCount[1]*14 + nDigitCount[2]*14 + 78;	
					iPos = Main.sysDat.SCREEN_CENTER_X - (istPos>>1);
					

					// m_Buf[6] is split again here because the counting loops above left nDigit
					// holding the digits of m_Buf[8].
					iCount = 1;
											
					if (Main.parseInt(m_Buf[6]) > (int)(Math.pow(10, 5) - 1))
					{
						post = (int) (Math.pow(10, 5) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[6]);
					}
					
					for(int i = 0; i < 5; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){iCount++;}
					}

	
					if(Main.m_ScaleRatio > 1)
					{
						Main._pmain.m_drawEx.setTexture(3, 1024);

						for(int i = 0; i < iCount; i++){
		
							// nDigit holds the lowest digit first, so reading it from iCount-1
							// down draws the most significant digit leftmost.
							Main._pmain.m_drawEx.draw(iPos + (i) * 14, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32,						  
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].x,
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].y,
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].w,
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].h,
														0x3);//VH CENTER
		
						}
					
						// Glyph 449 follows the first value directly, at its digit width times 14.
						Main._pmain.m_drawEx.draw(iPos + nDigitCount[0] * 14, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32,							  
								Main.TextureInfo[449].x,
								Main.TextureInfo[449].y,
								Main.TextureInfo[449].w,
								Main.TextureInfo[449].h,
								0x3);//VH CENTER
					
						
						// iCount and nDigit are rebuilt for the second value before it is drawn.
						iCount = 1;
						if (Main.parseInt(m_Buf[7]) > (int)(Math.pow(10, 5) - 1))
						{
							post = (int) (Math.pow(10, 5) - 1);
						}
						else
						{
							post = Main.parseInt(m_Buf[7]);
						}
						
						for(int i = 0; i < 5; i++)
						{
							nDigit[i] = (post) % 10;
							post /= 10;
							if(post!=0){iCount++;}
						}

						
						for(int i = 0; i < iCount; i++){
							// The second value starts 26 px after the end of the first value's
							// digits, which leaves room for glyph 449.
							Main._pmain.m_drawEx.draw(iPos + nDigitCount[0] * 14 + 26 + ( i) * 14, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32,	  
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].x,
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].y,
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].w,
														Main.TextureInfo[452+nDigit[iCount - 1 - i]].h,
														0x3);//VH CENTER
						}
					
						Main._pmain.m_drawEx.draw(iPos + nDigitCount[0] * 14 + 26 + (nDigitCount[1]) * 14, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32,						  
								Main.TextureInfo[450].x,
								Main.TextureInfo[450].y,
								Main.TextureInfo[450].w,
								Main.TextureInfo[450].h,
								0x3);//VH CENTER

						
						iCount = 1;
						if (Main.parseInt(m_Buf[8]) > (int)(Math.pow(10, 5) - 1))
						{
							post = (int) (Math.pow(10, 5) - 1);
						}
						else
						{
							post = Main.parseInt(m_Buf[8]);
						}
						
						for(int i = 0; i < 5; i++)
						{
							nDigit[i] = (post) % 10;
							post /= 10;
							if(post!=0){iCount++;}
						}
						
						for(int i = 0; i < iCount; i++){
							// The third value starts after the first value, a 26 px gap, the
							// second value and another 26 px gap.
							Main._pmain.m_drawEx.draw(iPos + nDigitCount[0] * 14 + 26 + nDigitCount[1] * 14 + 26 + (i) * 14, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32,						  
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].x,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].y,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].w,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].h,
									0x3);//VH CENTER
						}
						Main._pmain.m_drawEx.draw(iPos + nDigitCount[0] * 14 + 26 + nDigitCount[1] * 14 + 26 + (nDigitCount[2]) * 14, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32,						  
								Main.TextureInfo[451].x,
								Main.TextureInfo[451].y,
								Main.TextureInfo[451].w,
								Main.TextureInfo[451].h,
								0x3);//VH CENTER
					
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin,Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
					}
					else
					{
						// At this point iCount and nDigit still describe m_Buf[6], from the split
						// just before the scale check.
						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.drawImage(Main.image[3], iPos + (i) * 14, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].x,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].y, 
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].w, 
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].h,
									3, 0);
						}
						Main._pmain.drawImage(Main.image[3], iPos + nDigitCount[0] * 14, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32,
								Main.TextureInfo[449].x,
								Main.TextureInfo[449].y, 
								Main.TextureInfo[449].w, 
								Main.TextureInfo[449].h,
								3, 0);
						
						iCount = 1;
						
						if (Main.parseInt(m_Buf[7]) > (int)(Math.pow(10, 5) - 1))
						{
							post = (int) (Math.pow(10, 5) - 1);
						}
						else
						{
							post = Main.parseInt(m_Buf[7]);
						}
						
						for(int i = 0; i < 5; i++)
						{
							nDigit[i] = (post) % 10;
							post /= 10;
							if(post!=0){iCount++;}
						}
						
						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.drawImage(Main.image[3], iPos + nDigitCount[0] * 14 + 26 + ( i) * 14, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].x,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].y, 
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].w, 
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].h,
									3, 0);
						}
						Main._pmain.drawImage(Main.image[3], iPos + nDigitCount[0] * 14 + 26 + (nDigitCount[1]) * 14, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32,
								Main.TextureInfo[450].x,
								Main.TextureInfo[450].y, 
								Main.TextureInfo[450].w, 
								Main.TextureInfo[450].h,
								3, 0);
						
						iCount = 1;
						
						if (Main.parseInt(m_Buf[8]) > (int)(Math.pow(10, 5) - 1))
						{
							post = (int) (Math.pow(10, 5) - 1);
						}
						else
						{
							post = Main.parseInt(m_Buf[8]);
						}
						
						for(int i = 0; i < 5; i++)
						{
							nDigit[i] = (post) % 10;
							post /= 10;
							if(post!=0){iCount++;}
						}
						
						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.drawImage(Main.image[3], iPos + nDigitCount[0] * 14 + 26 + nDigitCount[1] * 14 + 26 + (i) * 14, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].x,
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].y, 
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].w, 
									Main.TextureInfo[452+nDigit[iCount - 1 - i]].h,
									3, 0);
						}
						Main._pmain.drawImage(Main.image[3], iPos + nDigitCount[0] * 14 + 26 + nDigitCount[1] * 14 + 26 + (nDigitCount[2]) * 14, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32,
								Main.TextureInfo[451].x,
								Main.TextureInfo[451].y, 
								Main.TextureInfo[451].w, 
								Main.TextureInfo[451].h,
								3, 0);
					
					}
					
					
					// second row: two values of up to eight digits
					nDigitCount[0] = 1;
					nDigitCount[1] = 1;					
					// The cap is 99,999,999, which fits in an int and fills all eight slots of
					// nDigit.
					if (Main.parseInt(m_Buf[1]) > (int)(Math.pow(10, 8) - 1))
					{
						post = (int) (Math.pow(10, 8) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[1]);
					}
					
					for(int i = 0; i < 8; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){nDigitCount[0]++;}
					}
					
					if (Main.parseInt(m_Buf[3]) > (int)(Math.pow(10, 8) - 1))
					{
						post = (int) (Math.pow(10, 8) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[3]);
					}
					
					for(int i = 0; i < 8; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){nDigitCount[1]++;}
					}
					

					// The row width is 12 px per digit plus 80 px of fixed space (24 + 12 + 44).
					// With 3 and 5 digits: 96 + 80 = 176, so iPos = centre - 88.
					istPos= nDigitCount[0]*12 + nDigitCount[1]*12 + 24 + 12 + 44 ;
					iPos = Main.sysDat.SCREEN_CENTER_X - (istPos>>1);


					iCount = 1;
											
					if (Main.parseInt(m_Buf[1]) > (int)(Math.pow(10, 8) - 1))
					{
						post = (int) (Math.pow(10, 8) - 1);
					}
					else
					{
						post = Main.parseInt(m_Buf[1]);
					}
					
					for(int i = 0; i < 8; i++)
					{
						nDigit[i] = (post) % 10;
						post /= 10;
						if(post!=0){iCount++;}
					}


					
					if(Main.m_ScaleRatio > 1)
					{
						Main._pmain.m_drawEx.setTexture(2, 1024);

						for(int i = 0; i < iCount; i++){
		
							Main._pmain.m_drawEx.draw(iPos + (i) * 12, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32+32,						  
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].x,
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].y,
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].w,
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].h,
														0x3);//VH CENTER
		
						}
					
						// Glyph 541 sits right after the first value, and glyph 540 sits 24 px
						// further on.
						Main._pmain.m_drawEx.draw(iPos + nDigitCount[0] * 12, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32+32,							  
								Main.TextureInfo[541].x,
								Main.TextureInfo[541].y,
								Main.TextureInfo[541].w,
								Main.TextureInfo[541].h,
								0x3);//VH CENTER
					
						Main._pmain.m_drawEx.draw(iPos + 24 + nDigitCount[0] * 12, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32+32,							  
								Main.TextureInfo[540].x,
								Main.TextureInfo[540].y,
								Main.TextureInfo[540].w,
								Main.TextureInfo[540].h,
								0x3);//VH CENTER
					
						
						iCount = 1;
						if (Main.parseInt(m_Buf[3]) > (int)(Math.pow(10, 8) - 1))
						{
							post = (int) (Math.pow(10, 8) - 1);
						}
						else
						{
							post = Main.parseInt(m_Buf[3]);
						}
						
						for(int i = 0; i < 8; i++)
						{
							nDigit[i] = (post) % 10;
							post /= 10;
							if(post!=0){iCount++;}
						}

						
						for(int i = 0; i < iCount; i++)
						{
							// The second value begins 24 + 12 px past the end of the first value's
							// digits.
							Main._pmain.m_drawEx.draw(iPos + 24 + nDigitCount[0] * 12 + 12 + (i) * 12, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32+32,		  
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].x,
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].y,
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].w,
														Main.TextureInfo[543+nDigit[iCount - 1 - i]].h,
														0x3);//VH CENTER
						}

					
						Main._pmain.m_drawEx.draw(iPos + 24 + nDigitCount[0] * 12 + 12 + (nDigitCount[1]) * 12, Main.sysDat.SCREEN_CENTER_Y - 200+64+32+32+64+36+32+32,						  
								Main.TextureInfo[542].x,
								Main.TextureInfo[542].y,
								Main.TextureInfo[542].w,
								Main.TextureInfo[542].h,
								0x3);//VH CENTER
						Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin,Main.m_ScaleRatio);
						Main._pmain.m_drawEx.clear();
					}
					else
					{
						
						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.drawImage(Main.image[2], iPos + (i) * 12, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32+32,
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].x,
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].y, 
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].w, 
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].h,
									3, 0);
						}
						Main._pmain.drawImage(Main.image[2], iPos + nDigitCount[0] * 12, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32+32,
								Main.TextureInfo[541].x,
								Main.TextureInfo[541].y, 
								Main.TextureInfo[541].w, 
								Main.TextureInfo[541].h,
								3, 0);
						Main._pmain.drawImage(Main.image[2], iPos + 24 + nDigitCount[0] * 12, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32+32,
								Main.TextureInfo[540].x,
								Main.TextureInfo[540].y, 
								Main.TextureInfo[540].w, 
								Main.TextureInfo[540].h,
								3, 0);
						
						
						iCount = 1;
						if (Main.parseInt(m_Buf[3]) > (int)(Math.pow(10, 8) - 1))
						{
							post = (int) (Math.pow(10, 8) - 1);
						}
						else
						{
							post = Main.parseInt(m_Buf[3]);
						}
						
						for(int i = 0; i < 8; i++)
						{
							nDigit[i] = (post) % 10;
							post /= 10;
							if(post!=0){iCount++;}
						}

						for(int i = 0; i < iCount; i++)
						{
							Main._pmain.drawImage(Main.image[2], iPos + 24 + nDigitCount[0] * 12 + 12 + (i) * 12, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32+32,
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].x,
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].y, 
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].w, 
									Main.TextureInfo[543+nDigit[iCount - 1 - i]].h,
									3, 0);
						}
						Main._pmain.drawImage(Main.image[2], iPos + 24 + nDigitCount[0] * 12 + 12 + (nDigitCount[1]) * 12, Main.sysDat.SCREEN_CENTER_Y -200+64+32+32+64+36+32+32,
								Main.TextureInfo[542].x,
								Main.TextureInfo[542].y, 
								Main.TextureInfo[542].w, 
								Main.TextureInfo[542].h,
								3, 0);
					
					}
				}
		
				
				// Button background and its label share the position centre + 160 px, so the label
				// lies on the button.
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.setTexture(2, 1024);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 160, 
                										  Main.TextureInfo[226].x,
                										  Main.TextureInfo[226].y,
                										  Main.TextureInfo[226].w,
                										  Main.TextureInfo[226].h);
					
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin,Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 160, 
										  Main.TextureInfo[226].x,
										  Main.TextureInfo[226].y,
										  Main.TextureInfo[226].w,
										  Main.TextureInfo[226].h,										   
										  4, 0);
				}
				
				
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.setTexture(-1, 512);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 160, 						
							Main._pmain.TextureFontInfo[131].x,
							Main._pmain.TextureFontInfo[131].y,
							m_nSysFontTextureWidth[131], 24);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 160,
							Main._pmain.TextureFontInfo[131].x,
							Main._pmain.TextureFontInfo[131].y,
							m_nSysFontTextureWidth[131], 24, 
							4, 0);
				}
				

                // The pressed look is drawn directly even when scaled, over the button drawn
                // above. The label is then redrawn in black on the highlight.
                if(Main.sysDat.m_bScreenTouch)
				{
                    if(m_nTouch_mainmenu_mask != -1)
                    {
                    	Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 160, 
                                	Main.TextureInfo[227].x,
                                    Main.TextureInfo[227].y,
                                    Main.TextureInfo[227].w,
                                    Main.TextureInfo[227].h,										   
                                    4, 0);
                         
                    	Main._pmain.setColor(0.0f, 0.0f, 0.0f,m_pWindow.m_WindowAlpha);
                    	Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 160,
								Main._pmain.TextureFontInfo[131].x,
								Main._pmain.TextureFontInfo[131].y,
								m_nSysFontTextureWidth[131], 24, 
								4, 0);

                    	Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
                    }
                }
				Main._pmain.setColor(1.0f, 1.0f, 1.0f,1.0f);
	    	}
		}
		else if(m_nState == 10 && m_nSubState <= 3)
		{	
        	Draw_Connecting(Main.sysDat.SCREEN_CENTER_X+120+20, Main.sysDat.SCREEN_CENTER_Y + 400 - 30);
		}
	    else if(m_nState == 10 && m_nSubState == 51 || m_nSubState == 52 || m_nSubState == 53)
	    {			    	
	    	m_pWindow.Draw();
			Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
			if(m_pWindow.GetStatus() == 5
					|| m_pWindow.GetStatus() == 3
					|| m_pWindow.GetStatus() == 2)
			{
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.setTexture(3, 1024);
					// Three option rows, 80 px apart, with the first at centre - 192 (-160 - 32).
					// Their y offsets are -192, -112 and -32.
					for(int i = 0; i < 3; i++)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+i*80-32, 
                                  Main.TextureInfo[418].x,
                                  Main.TextureInfo[418].y,
                                  Main.TextureInfo[418].w,
                                  Main.TextureInfo[418].h);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+i*80-32,                     
                                  Main.TextureInfo[420+i].x,
                                  Main.TextureInfo[420+i].y,
                                  Main.TextureInfo[420+i].w,
                                  Main.TextureInfo[420+i].h);
					}
					// The touch highlight is shown only while GetInterrupt() returns 0.
					if(Main.sysDat.m_bScreenTouch && Main.mmoData.GetInterrupt() == 0)
					{					
						if( m_nTouch_mainmenu_mask != -1)
						{
							// The highlight uses the same 80 px row step, so it covers row
							// m_nTouch_mainmenu_mask, and its label comes from 423 plus that
							// index.
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+(m_nTouch_mainmenu_mask)*80-32, 
                                  Main.TextureInfo[419].x,
                                  Main.TextureInfo[419].y,
                                  Main.TextureInfo[419].w,
                                  Main.TextureInfo[419].h);
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+(m_nTouch_mainmenu_mask)*80-32,            
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].x,
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].y,
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].w,
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].h);
						}
					}
					
					// Each option value picks a texture by offset: option 0 from 429, and option 2
					// from 436.
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+0-32, 
														  Main.TextureInfo[429+m_nGameOption[0]].x,
														  Main.TextureInfo[429+m_nGameOption[0]].y,
														  Main.TextureInfo[429+m_nGameOption[0]].w,
														  Main.TextureInfo[429+m_nGameOption[0]].h);						

					// Option 1's texture comes from base 434 when option 2 is 0, and from base 467
					// otherwise.
					if(m_nGameOption[2] == 0)
					{							
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+80-32, 
															  Main.TextureInfo[434+m_nGameOption[1]].x,
															  Main.TextureInfo[434+m_nGameOption[1]].y,
															  Main.TextureInfo[434+m_nGameOption[1]].w,
															  Main.TextureInfo[434+m_nGameOption[1]].h);
					}
					else
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+80-32, 
															  Main.TextureInfo[467+m_nGameOption[1]].x,
															  Main.TextureInfo[467+m_nGameOption[1]].y,
															  Main.TextureInfo[467+m_nGameOption[1]].w,
															  Main.TextureInfo[467+m_nGameOption[1]].h);
					}				
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+160-32, 
														  Main.TextureInfo[436+m_nGameOption[2]].x,
														  Main.TextureInfo[436+m_nGameOption[2]].y,
														  Main.TextureInfo[436+m_nGameOption[2]].w,
														  Main.TextureInfo[436+m_nGameOption[2]].h);
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y +40, 
							  Main.TextureInfo[426].x,
							  Main.TextureInfo[426].y,
							  Main.TextureInfo[426].w,
							  Main.TextureInfo[426].h);
					
					// When option 1 is 0, texture 442 is on the left and 442 + option 2 on the
					// right. Otherwise the two sides swap.
					if(m_nGameOption[1] == 0)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-56, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442].x,
																					  Main.TextureInfo[442].y,
																					  Main.TextureInfo[442].w,
																					  Main.TextureInfo[442].h);

						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+124, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442+m_nGameOption[2]].x,
																					  Main.TextureInfo[442+m_nGameOption[2]].y,
																					  Main.TextureInfo[442+m_nGameOption[2]].w,
																					  Main.TextureInfo[442+m_nGameOption[2]].h);
					}
					else
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-56, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442+m_nGameOption[2]].x,
																					  Main.TextureInfo[442+m_nGameOption[2]].y,
																					  Main.TextureInfo[442+m_nGameOption[2]].w,
																					  Main.TextureInfo[442+m_nGameOption[2]].h);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+124, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442].x,
																					  Main.TextureInfo[442].y,
																					  Main.TextureInfo[442].w,
																					  Main.TextureInfo[442].h);
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[418].x,
                                  Main.TextureInfo[418].y,
                                  Main.TextureInfo[418].w,
                                  Main.TextureInfo[418].h);

					// The start button shows its pressed frames (419, 428) only when touched and
					// no interrupt is active. Otherwise it shows 427.
					if(m_bTouch_playstartMask && Main.mmoData.GetInterrupt() == 0)
		    		{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[419].x,
                                  Main.TextureInfo[419].y,
                                  Main.TextureInfo[419].w,
                                  Main.TextureInfo[419].h);
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[428].x,
                                  Main.TextureInfo[428].y,
                                  Main.TextureInfo[428].w,
                                  Main.TextureInfo[428].h);
					}
					else
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[427].x,
                                  Main.TextureInfo[427].y,
                                  Main.TextureInfo[427].w,
                                  Main.TextureInfo[427].h);
					}

					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin,Main.m_ScaleRatio);
					Main._pmain.m_drawEx.clear();
				}
				else
				{
					for(int i = 0; i < 3; i++)
					{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+i*80-32, 
                                  Main.TextureInfo[418].x,
                                  Main.TextureInfo[418].y,
                                  Main.TextureInfo[418].w,
                                  Main.TextureInfo[418].h, 
                                  4, 0);
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+i*80-32,
                                  Main.TextureInfo[420+i].x,
                                  Main.TextureInfo[420+i].y,
                                  Main.TextureInfo[420+i].w,
                                  Main.TextureInfo[420+i].h, 
                                  4, 0);
					}
					if(Main.sysDat.m_bScreenTouch && Main.mmoData.GetInterrupt() == 0)
					{					
						if( m_nTouch_mainmenu_mask != -1)
						{
							Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+(m_nTouch_mainmenu_mask)*80-32, 
                                  Main.TextureInfo[419].x,
                                  Main.TextureInfo[419].y,
                                  Main.TextureInfo[419].w,
                                  Main.TextureInfo[419].h, 
                                  4, 0);
							Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+16, Main.sysDat.SCREEN_CENTER_Y - 160+(m_nTouch_mainmenu_mask)*80-32, 
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].x,
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].y,
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].w,
                                  Main.TextureInfo[423+m_nTouch_mainmenu_mask].h, 
                                  4, 0);
						}
					}
					
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+0-32, 
														  Main.TextureInfo[429+m_nGameOption[0]].x,
														  Main.TextureInfo[429+m_nGameOption[0]].y,
														  Main.TextureInfo[429+m_nGameOption[0]].w,
														  Main.TextureInfo[429+m_nGameOption[0]].h, 
														  4, 0);

					if(m_nGameOption[2] == 0)
					{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+80-32, 
															  Main.TextureInfo[434+m_nGameOption[1]].x,
															  Main.TextureInfo[434+m_nGameOption[1]].y,
															  Main.TextureInfo[434+m_nGameOption[1]].w,
															  Main.TextureInfo[434+m_nGameOption[1]].h, 
															  4, 0);
					}
					else
					{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+80-32, 
															  Main.TextureInfo[467+m_nGameOption[1]].x,
															  Main.TextureInfo[467+m_nGameOption[1]].y,
															  Main.TextureInfo[467+m_nGameOption[1]].w,
															  Main.TextureInfo[467+m_nGameOption[1]].h, 
															  4, 0);
					}				

					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100, Main.sysDat.SCREEN_CENTER_Y - 160+160-32, 
														  Main.TextureInfo[436+m_nGameOption[2]].x,
														  Main.TextureInfo[436+m_nGameOption[2]].y,
														  Main.TextureInfo[436+m_nGameOption[2]].w,
														  Main.TextureInfo[436+m_nGameOption[2]].h, 
														  4, 0);


					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y +40, 
							  Main.TextureInfo[426].x,
							  Main.TextureInfo[426].y,
							  Main.TextureInfo[426].w,
							  Main.TextureInfo[426].h, 
							  4, 0);

					if(m_nGameOption[1] == 0)
					{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-56, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442].x,
																					  Main.TextureInfo[442].y,
																					  Main.TextureInfo[442].w,
																					  Main.TextureInfo[442].h, 
																					  4, 0);

						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+124, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442+m_nGameOption[2]].x,
																					  Main.TextureInfo[442+m_nGameOption[2]].y,
																					  Main.TextureInfo[442+m_nGameOption[2]].w,
																					  Main.TextureInfo[442+m_nGameOption[2]].h, 
																					  4, 0);
					}
					else
					{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-56, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442+m_nGameOption[2]].x,
																					  Main.TextureInfo[442+m_nGameOption[2]].y,
																					  Main.TextureInfo[442+m_nGameOption[2]].w,
																					  Main.TextureInfo[442+m_nGameOption[2]].h, 
																					  4, 0);
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+124, Main.sysDat.SCREEN_CENTER_Y - 160-56+300+27-64, 
																					  Main.TextureInfo[442].x,
																					  Main.TextureInfo[442].y,
																					  Main.TextureInfo[442].w,
																					  Main.TextureInfo[442].h, 
																					  4, 0);
					}

					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[418].x,
                                  Main.TextureInfo[418].y,
                                  Main.TextureInfo[418].w,
                                  Main.TextureInfo[418].h, 
                                  4, 0);

					if(m_bTouch_playstartMask && Main.mmoData.GetInterrupt() == 0)
		    		{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[419].x,
                                  Main.TextureInfo[419].y,
                                  Main.TextureInfo[419].w,
                                  Main.TextureInfo[419].h, 
                                  4, 0);
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[428].x,
                                  Main.TextureInfo[428].y,
                                  Main.TextureInfo[428].w,
                                  Main.TextureInfo[428].h, 
                                  4, 0);
					}
					else
					{
						Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+200-82, 
                                  Main.TextureInfo[427].x,
                                  Main.TextureInfo[427].y,
                                  Main.TextureInfo[427].w,
                                  Main.TextureInfo[427].h, 
                                  4, 0);
					}
				}
				
				Main._pmain.setColor(1.0f, 1.0f, 1.0f,1.0f);
	    	}
		}		
		else if((m_nState == 30 && m_nSubState == 1)
	    		|| m_nState == 12
	    		|| m_nState == 13
	    		|| m_nState == 14
	    		|| m_nState == 15
	    		|| m_nState == 16
	    		|| m_nState == 18
	    		|| m_nState == 17)
	    {
	    	// The header is drawn twice at the same spot, from textures 2 and 10. A texture is
	    	// bound per batch, so each needs its own render and clear.
	    	Rectangle tex = Main.TextureInfo[223];
			Main._pmain.m_drawEx.setTexture(2, 1024);
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 320,
										tex.x,
										tex.y,
										tex.w,
										tex.h);

			if(Main.m_ScaleRatio > 1)
			{
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			}
			else
			{
				// Without scaling, the header renders at the window alpha so it fades with the
				// window.
				Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
			}
			
			Main._pmain.m_drawEx.clear();

			Main._pmain.m_drawEx.setTexture(10, 1024);
			tex = Main.TextureInfo[729];
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 320,
										tex.x,
										tex.y,
										tex.w,
										tex.h);

			if(Main.m_ScaleRatio > 1)
			{
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			}
			else
			{
				Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
			}
			Main._pmain.m_drawEx.clear();
			if(m_pWindow.GetStatus() == 5
					|| m_pWindow.GetStatus() == 3
					|| m_pWindow.GetStatus() == 2)
			{
	    		m_pWindow.Draw();
	    		Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);

				int[] nFrame = { 4, 4, 4, 5 };
	    	    Main._pmain.m_drawEx.setTexture(nFrame[0], 1024);
				tex = Main.TextureInfo[482];
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-80, Main.sysDat.SCREEN_CENTER_Y + 153, 
										 tex.x,
										 tex.y,
										 tex.w,
										 tex.h);
				// Room parameter 5 picks the texture: 0 gives 517, any other value gives 516.
				int nFilter = 516;
				if(Main.sysDat.m_nRoomTableParam[5] == 0){nFilter++;}
				tex = Main.TextureInfo[nFilter];
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+80, Main.sysDat.SCREEN_CENTER_Y + 153, 
										 tex.x,
										 tex.y,
										 tex.w,
										 tex.h);

				tex = Main.TextureInfo[481];
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-80, Main.sysDat.SCREEN_CENTER_Y + 206, 
										 tex.x,
										 tex.y,
										 tex.w,
										 tex.h);
				// Room parameter 4 maps to a texture: 6 gives 518, and any other value v gives 519
				// + v (for example, 2 gives 521).
				if(Main.sysDat.m_nRoomTableParam[4] == 6)
				{
					nFilter = 518;
				}else{
					nFilter = Main.sysDat.m_nRoomTableParam[4] + 519;
				}
				tex = Main.TextureInfo[nFilter];
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+80, Main.sysDat.SCREEN_CENTER_Y + 206, 
										 tex.x,
										 tex.y,
										 tex.w,
										 tex.h);
        
				tex = Main.TextureInfo[525];
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+80+24, Main.sysDat.SCREEN_CENTER_Y + 206, 
										 tex.x,
										 tex.y,
										 tex.w,
										 tex.h);
	            
				if(Main.m_ScaleRatio > 1)
				{
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				}
				else
				{
					Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, m_pWindow.m_WindowAlpha);
				}
				Main._pmain.m_drawEx.clear();

				// Both branches place the avatar at the same spot. Only the first fullDraw
				// argument differs, and it is false when the avatar's texture ID is 7.
				if(Main.m_Avatar[1].GetTextureID() == 7)
				{
			        Main.m_Avatar[1].SetFullDrawPos(Main.sysDat.SCREEN_CENTER_X - 103, Main.sysDat.SCREEN_CENTER_Y + 120);
					Main.m_Avatar[1].fullDraw(false, 1);
				}
				else
				{
			        Main.m_Avatar[1].SetFullDrawPos(Main.sysDat.SCREEN_CENTER_X - 103, Main.sysDat.SCREEN_CENTER_Y + 120);
					Main.m_Avatar[1].fullDraw(true, 1);
				}

				Draw_Rank((byte)(Main.sysDat.m_PlayerData[1].nClass), Main.sysDat.SCREEN_CENTER_X + 70, Main.sysDat.SCREEN_CENTER_Y - 35, 1, true, Main.sysDat.m_bVsGetTitle, false, true);

				Main._pmain.m_drawEx.setTexture(-1 ,512);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 65, Main.sysDat.SCREEN_CENTER_Y - 125, 						
						Main._pmain.TextureFontInfo[84].x,
						Main._pmain.TextureFontInfo[84].y,
						m_nSysFontTextureWidth[84], 24);
				// This batch is always flushed with ScaledRender, whatever the scale ratio.
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
				Main._pmain.m_drawEx.clear();				
			}
	    }
		// Reset to opaque white so the overlays below are not tinted or faded.
		Main._pmain.setColor(1.0f, 1.0f, 1.0f,1.0f);
		if( m_nState == 400)
	    {
			
	    }
		
		// In states 120 and 121 the versus display is drawn over whatever was drawn above.
		if(m_nState == 120 || m_nState == 121)
		{
			LogUtil.warning("DrawVsDisplay() in", "************************************");
	    	DrawVsDisplay();
		}
		// Drawn last so the interrupt overlay is on top of every state's screen.
		Draw_Online_Interrupt();
		if(m_nAlphaCnt != 0)
		{
		
		}
	}

	// ========================================================================================
	// ---- from TaskMenu.36.java (lines 7-83 of 83) ----
	// Menu task that draws the room number as up to three digits from the font texture, followed by a
	// suffix glyph and an animated waiting glyph.
	// ========================================================================================
    //-------------------------------------------------------------
    //	ルーム番号フォントアニメ
    //-------------------------------------------------------------
    void DrawRoomFontAni() {
        // The counter advances once per call, so the waiting glyph index is _rootCount/10 + 64:
        // for example a count of 25 selects entry 66. The range of _rootCount bounds that index
        // into TextureFontInfo and m_nSysFontTextureWidth.
        m_nRoomFontAni.inc();	//RootCounter
        //*	ルーム番号
        if (Main.m_ScaleRatio > 1.0F) {
            ///////////////////////////////////////////////////////////////////////////////
            //	ルーム番号
            Main._pmain.m_drawEx.setTexture( -1, 512.0F);
            // Digits are right-aligned in 12-pixel steps, and leading zeros are skipped. For
            // example 7 draws only the ones digit at +24, while 123 draws 1, 2 and 3 at +0, +12
            // and +24.
            if (m_nConnectNum >= 100) {
                // Digit glyphs begin at TextureFontInfo index 17. Values of 1000 and above would
                // give a hundreds index past 26.
                Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 160 ,
                    Main.sysDat.SCREEN_CENTER_Y - 360,
                    Main._pmain.TextureFontInfo[m_nConnectNum/100 + 17].x , Main._pmain.TextureFontInfo[m_nConnectNum/100 + 17].y,
                    22, 24);
            }
            if (m_nConnectNum >= 10) {
                Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 160 +12,
                    Main.sysDat.SCREEN_CENTER_Y - 360,
                    Main._pmain.TextureFontInfo[(m_nConnectNum/10) % 10 + 17].x , Main._pmain.TextureFontInfo[(m_nConnectNum/10) % 10 + 17].y ,
                    22,24);
            }
            Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 160 +24,
                    Main.sysDat.SCREEN_CENTER_Y - 360,
                    Main._pmain.TextureFontInfo[m_nConnectNum%10 + 17].x , Main._pmain.TextureFontInfo[m_nConnectNum%10 + 17].y,
                    22,24);
            //「号」
            Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 100  + 24,
                    Main.sysDat.SCREEN_CENTER_Y - 360 ,
                    Main._pmain.TextureFontInfo[45].x , Main._pmain.TextureFontInfo[45].y,
                    Main._pmain.TextureFontInfo[45].w, 24);
            //ルーム番号待ち
            Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 18 ,
                    Main.sysDat.SCREEN_CENTER_Y - 360,
                    Main._pmain.TextureFontInfo[((m_nRoomFontAni._rootCount)/10) + 64].x, Main._pmain.TextureFontInfo[((m_nRoomFontAni._rootCount)/10) + 64].y,
                    m_nSysFontTextureWidth[((m_nRoomFontAni._rootCount)/10) + 64],24,3);

            // The scaled path only queues draws, so this render must follow them, and clear must
            // come after it so nothing is drawn twice on the next frame.
            Main._pmain.m_drawEx.ScaledRender(Main.getGL(),0,Main.m_origin,Main.m_ScaleRatio);
            Main._pmain.m_drawEx.clear();
        } else {
            // This call queues on m_drawEx instead of using drawImage like the other glyphs, and
            // nothing in this branch renders or clears that queue.
            if(m_nConnectNum >= 100 )
                Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 160, Main.sysDat.SCREEN_CENTER_Y - 360 ,
                    Main._pmain.TextureFontInfo[m_nConnectNum/100+17].x , Main._pmain.TextureFontInfo[m_nConnectNum/100+17].y,22,24);
            if(m_nConnectNum >= 10 )
                Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X - 160 +12, Main.sysDat.SCREEN_CENTER_Y - 360 ,
                    Main._pmain.TextureFontInfo[(m_nConnectNum/10)%10 +17].x , Main._pmain.TextureFontInfo[(m_nConnectNum/10)%10 +17].y,22,24,4,0);
            Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X - 160 +24, Main.sysDat.SCREEN_CENTER_Y - 360,
                Main._pmain.TextureFontInfo[m_nConnectNum%10 +17].x , Main._pmain.TextureFontInfo[m_nConnectNum%10 +17].y,22,24,4,0);
            //「号」
            Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X - 100  + 24,
            Main.sysDat.SCREEN_CENTER_Y - 360 ,
            Main._pmain.TextureFontInfo[45].x , Main._pmain.TextureFontInfo[45].y,
            Main._pmain.TextureFontInfo[45].w, 24,4,0);

            //ルーム番号待ち
            Main._pmain.drawImage(Main.m_imageFont,Main.sysDat.SCREEN_CENTER_X - 18 ,
                Main.sysDat.SCREEN_CENTER_Y - 360,
                Main._pmain.TextureFontInfo[((m_nRoomFontAni._rootCount)/10)+64].x, Main._pmain.TextureFontInfo[((m_nRoomFontAni._rootCount)/10)+64].y,
                m_nSysFontTextureWidth[((m_nRoomFontAni._rootCount)/10) + 64],24,3,0);
        }
    }

	// ========================================================================================
	// ---- from TaskMenu.37.java (lines 8-397 of 397) ----
	// Draws the online lobby world list. m_nTouch_OLlobbyCursor is the index of the first visible
	// world, and m_nTouch_OLlobby_mask is the touched row within the visible page, or -1 when no row
	// is touched.
	// ========================================================================================
	
	//ワールドセレクト
	void DrawWorldSelect(){
		int i, j;
		int num = 1;
		
		WORLD_INFO p = Main.mmoData.GetWorldList();
		int[] num_index = new int[3];
		int exec_nums = p.world_num;
		
		// Exactly three rows are shown, from the cursor onward, so world_list must hold at least
		// cursor + 3 entries or the population loop goes out of bounds.
		int nStart = m_nTouch_OLlobbyCursor;
		int nEnd = nStart + 3;
		int work, digit;
		
		//ワールドリスト
		if(Main.m_ScaleRatio > 1.0f) {//拡大描画
			Main._pmain.m_drawEx.setTexture(10, 1024.0f);
			for(i = nStart;i < nEnd;i++){
				//メニュー矩形
				if(i == 2){
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 90,
												Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
												Main.TextureInfo[713].x,
												Main.TextureInfo[713].y,
												Main.TextureInfo[713].w,
												Main.TextureInfo[713].h);
				}else{
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 106,
												Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
												Main.TextureInfo[602].x,
												Main.TextureInfo[602].y,
												Main.TextureInfo[602].w,
												Main.TextureInfo[602].h);
				}
				//番号
				num = 1;
				// World numbers are shown 1-based.
				work = i + 1;		//番号
				
				// Splits work into three decimal digits, lowest first, and counts the significant
				// ones. For 12, num_index becomes {2,1,0} and num is 2. Values of 1000 or more
				// lose their higher digits.
				for(j = 0;j < 3;j++){
					num_index[j] = work % 10;
					work /= 10;
					if(work != 0 ){
						num++;
					}
				}
				// The glyph drawn at position j is num_index[num - 1 - j], so digits go left to
				// right, 28 px apart. For 12, j=0 draws "1" and j=1 draws "2". The skip test reads
				// num_index[j], the unreversed order.
				for(j = 0;j < num ;j++){
					if(num_index[j] == 3){
						continue;
					}
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 106 + 68 + 20 + j * 28 ,
												Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
												Main.TextureInfo[604 + num_index[num - 1 - j]].x,
												Main.TextureInfo[604 + num_index[num - 1 - j]].y,
												Main.TextureInfo[604 + num_index[num - 1 - j]].w,
												Main.TextureInfo[604 + num_index[num - 1 - j]].h);
				
				}
			}
			
			{	//描画
				// Flushes the frames and numbers before the touch overlay, which is drawn directly
				// with drawImage and so lands on top of them.
				Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			}
			Main._pmain.m_drawEx.clear();
			
			//タッチ時
			if(Main.sysDat.m_bScreenTouch == true){
				// Row y uses the same 116 px pitch as the list, so the mask is a 0-based row on
				// the current page.
				if(m_nTouch_OLlobby_mask != -1){
					Main._pmain.drawImage(Main.image[10], Main.sysDat.SCREEN_CENTER_X ,
							Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
							Main.TextureInfo[624].x,
							Main.TextureInfo[624].y,
							Main.TextureInfo[624].w,
							Main.TextureInfo[624].h,
							4 ,0);
					// mask + cursor + 1 is the 1-based number of the touched world. Number 3 is
					// the world drawn with the special frame.
					if(m_nTouch_OLlobby_mask + m_nTouch_OLlobbyCursor + 1 == 3){
						Main._pmain.drawImage(Main.image[10],
												Main.sysDat.SCREEN_CENTER_X - 90,
												Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
												Main.TextureInfo[712].x,
												Main.TextureInfo[712].y,
												Main.TextureInfo[712].w,
												Main.TextureInfo[712].h,
												4 ,0);
					}else{
						Main._pmain.drawImage(Main.image[10],
												Main.sysDat.SCREEN_CENTER_X - 106,
												Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
												Main.TextureInfo[603].x,
												Main.TextureInfo[603].y,
												Main.TextureInfo[603].w,
												Main.TextureInfo[603].h,
												4 ,0);
					}
					
					num = 1;
					work = m_nTouch_OLlobby_mask + m_nTouch_OLlobbyCursor + 1;
					
					//数字の描画
					for(j = 0;j < 3;j++){
						num_index[j] = work % 10;
						work /= 10;
						if(work != 0 ){
							num++;
						}
					}
					for(j = 0;j < num ;j++){
						if(num_index[j] == 3){
							continue;
						}
						// Touched digits use glyph set 614 instead of 604 and share the same
						// positions.
						Main._pmain.drawImage(Main.image[10],
												Main.sysDat.SCREEN_CENTER_X - 106 + 68 + 20 + j * 28 ,
												Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
												Main.TextureInfo[614 + num_index[num - 1 - j]].x,
												Main.TextureInfo[614 + num_index[num - 1 - j]].y,
												Main.TextureInfo[614 + num_index[num - 1 - j]].w,
												Main.TextureInfo[614 + num_index[num - 1 - j]].h,
												4 ,0);
					}
				}
			}
			//人数
			Main._pmain.m_drawEx.setTexture(10, 1024.0f);
			for(i = nStart;i < nEnd;i++){
				// The icon index is count / 25. For example, 0–24 gives 625 and 75–99 gives 628. A
				// count of 100 to 124 reaches 629, and higher counts index past that range.
				digit = p.world_list[i].count;		//人数
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 110,
											Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
											Main.TextureInfo[625 + digit / 25].x,
											Main.TextureInfo[625 + digit / 25].y,
											Main.TextureInfo[625 + digit / 25].w,
											Main.TextureInfo[625 + digit / 25].h);
			
				//番号
				if(digit >= 100){	//3桁は表示できない
					// Only the numeric label is skipped here, so the icon above is still drawn for
					// counts of 100 or more.
					continue;
				}
				num = 1;
				work = digit;
			
				//数字の描画
				for(j = 0;j < 3;j++){
					num_index[j] = work % 10;
					work /= 10;
					if(work != 0 ){
						num++;
					}
				}
				// Population digits are drawn lowest first, moving left 16 px per digit from x +
				// 104, so the number is right-aligned against the icon. 7 draws at x + 104, and 42
				// draws "2" at x + 104 and "4" at x + 88.
				for(j = 0;j < num ;j++){
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 110 - 6 - j * 16,
												Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
												Main.TextureInfo[630 + num_index[j]].x,
												Main.TextureInfo[630 + num_index[j]].y,
												Main.TextureInfo[630 + num_index[j]].w,
												Main.TextureInfo[630 + num_index[j]].h);
				
				}
			}
			
			{
				// This element at y + 181 is queued into the same batch as the population icons
				// and digits, so one ScaledRender draws them all.
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X ,
										Main.sysDat.SCREEN_CENTER_Y + 181,
										Main.TextureInfo[640].x,
										Main.TextureInfo[640].y,
										Main.TextureInfo[640].w,
										Main.TextureInfo[640].h);
				
				Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			}
			Main._pmain.m_drawEx.clear();
			
			Main._pmain.m_drawEx.setTexture(2, 1024.0f);
			Main._pmain.m_drawEx.ScaledRender(Main._pmain.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			Main._pmain.m_drawEx.clear();
			
		}else{//等倍描画
			
			//ワールドリスト
			for(i = nStart;i < nEnd;i++){
				//メニュー矩形
				if(i == 2){
					Main._pmain.drawImage(Main.image[10],
											Main.sysDat.SCREEN_CENTER_X - 90,
											Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
											Main.TextureInfo[713].x,
											Main.TextureInfo[713].y,
											Main.TextureInfo[713].w,
											Main.TextureInfo[713].h,
											4 ,0);
				}else{
					Main._pmain.drawImage(Main.image[10],
											Main.sysDat.SCREEN_CENTER_X - 106,
											Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
											Main.TextureInfo[602].x,
											Main.TextureInfo[602].y,
											Main.TextureInfo[602].w,
											Main.TextureInfo[602].h,
											4 ,0);
				}
				//番号
				num = 1;
				work = i + 1;		//番号
				
				for(j = 0;j < 3;j++){
					num_index[j] = work % 10;
					work /= 10;
					if(work != 0 ){
						num++;
					}
				}
				for(j = 0;j < num ;j++){
					if(num_index[j] == 3){
						continue;
					}
					Main._pmain.drawImage(Main.image[10],
											Main.sysDat.SCREEN_CENTER_X - 106 + 68 + 20 + j * 28 ,
											Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
											Main.TextureInfo[604 + num_index[num - 1 - j]].x,
											Main.TextureInfo[604 + num_index[num - 1 - j]].y,
											Main.TextureInfo[604 + num_index[num - 1 - j]].w,
											Main.TextureInfo[604 + num_index[num - 1 - j]].h,
											4 ,0);
				
				}
			}

			//タッチ時
			if(Main.sysDat.m_bScreenTouch == true){
				if(m_nTouch_OLlobby_mask != -1){
					Main._pmain.drawImage(Main.image[10], Main.sysDat.SCREEN_CENTER_X ,
							Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
							Main.TextureInfo[624].x,
							Main.TextureInfo[624].y,
							Main.TextureInfo[624].w,
							Main.TextureInfo[624].h,
							4 ,0);
					if(m_nTouch_OLlobby_mask + m_nTouch_OLlobbyCursor + 1 == 3){
						Main._pmain.drawImage(Main.image[10],
												Main.sysDat.SCREEN_CENTER_X - 90,
												Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
												Main.TextureInfo[712].x,
												Main.TextureInfo[712].y,
												Main.TextureInfo[712].w,
												Main.TextureInfo[712].h,
												4 ,0);
					}else{
						Main._pmain.drawImage(Main.image[10],
												Main.sysDat.SCREEN_CENTER_X - 106,
												Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
												Main.TextureInfo[603].x,
												Main.TextureInfo[603].y,
												Main.TextureInfo[603].w,
												Main.TextureInfo[603].h,
												4 ,0);
					}
					
					num = 1;
					work = m_nTouch_OLlobby_mask + m_nTouch_OLlobbyCursor + 1;
					
					//数字の描画
					for(j = 0;j < 3;j++){
						num_index[j] = work % 10;
						work /= 10;
						if(work != 0 ){
							num++;
						}
					}
					for(j = 0;j < num ;j++){
						if(num_index[j] == 3){
							continue;
						}
						Main._pmain.drawImage(Main.image[10],
												Main.sysDat.SCREEN_CENTER_X - 106 + 68 + 20 + j * 28 ,
												Main.sysDat.SCREEN_CENTER_Y - 146 + m_nTouch_OLlobby_mask * 116,
												Main.TextureInfo[614 + num_index[num - 1 - j]].x,
												Main.TextureInfo[614 + num_index[num - 1 - j]].y,
												Main.TextureInfo[614 + num_index[num - 1 - j]].w,
												Main.TextureInfo[614 + num_index[num - 1 - j]].h,
												4 ,0);
					}
				}
			}
			
			//人数
			for(i = nStart;i < nEnd;i++){
				digit = p.world_list[i].count;		//人数
				Main._pmain.drawImage(Main.image[10],
										Main.sysDat.SCREEN_CENTER_X + 110,
										Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
										Main.TextureInfo[625 + digit / 25].x,
										Main.TextureInfo[625 + digit / 25].y,
										Main.TextureInfo[625 + digit / 25].w,
										Main.TextureInfo[625 + digit / 25].h,
										4 ,0);
			
				//番号
				if(digit >= 100){	//3桁は表示できない
					continue;
				}
				num = 1;
				work = digit;
			
				//数字の描画
				for(j = 0;j < 3;j++){
					num_index[j] = work % 10;
					work /= 10;
					if(work != 0 ){
						num++;
					}
				}
				for(j = 0;j < num ;j++){
					Main._pmain.drawImage(Main.image[10],
											Main.sysDat.SCREEN_CENTER_X + 110 - 6 - j * 16,
											Main.sysDat.SCREEN_CENTER_Y - 146 + (i - nStart) * 116,
											Main.TextureInfo[630 + num_index[j]].x,
											Main.TextureInfo[630 + num_index[j]].y,
											Main.TextureInfo[630 + num_index[j]].w,
											Main.TextureInfo[630 + num_index[j]].h,
											4 ,0);
				
				}
			}
			
			{
				Main._pmain.drawImage(Main.image[10],
										Main.sysDat.SCREEN_CENTER_X ,
										Main.sysDat.SCREEN_CENTER_Y + 181,
										Main.TextureInfo[640].x,
										Main.TextureInfo[640].y,
										Main.TextureInfo[640].w,
										Main.TextureInfo[640].h,
										4 ,0);
			}
		}
		return;
	}
	
	
	//満室ページ
	void DrawWorldFull(){
		return;
	}

	/**
	 * Like DrawWorldFull, this currently draws nothing.
	 */
	void DrawWorldFullAll(){
		return;
	}
	
	//名前確認中の表示
	void DrawCheckNameOpend(){

		//接続中ダイアログ
		if( m_nSubState == 0 || m_nSubState == 1 
				|| m_nSubState == 2 || m_nSubState == 6 ){
			Draw_Connecting(Main.sysDat.SCREEN_CENTER_X + 120 + 20 ,Main.sysDat.SCREEN_CENTER_Y + 400 - 30);		//接続中
		}
		return;
	}


	// ========================================================================================
	// ---- from TaskMenu.38.java (lines 9-394 of 394) ----
	// Menu task whose DrawMenu_Single draws the menu background, the windows, the option rows, the
	// start button, the three own records and the state-dependent overlays, in that back-to-front
	// order.
	// ========================================================================================


	
	/**
	 * Draws every frame. When m_ScaleRatio is above 1.0 the sprites are queued on m_drawEx and
	 * flushed with ScaledRender; otherwise drawImage draws them directly. Both branches must place
	 * the same sprites at the same coordinates.
	 */
	void DrawMenu_Single(){	

		if( Main._pmain.m_ScaleRatio > 1.0f ){
			// Each texture is queued as its own batch: after ScaledRender, clear empties the
			// queue, so the next setTexture starts with no leftover sprites from the previous
			// sheet.
			Main._pmain.m_drawEx.setTexture(2, 1024.0f);	
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,m_nMenuTop_y,Main.TextureInfo[223].x,Main.TextureInfo[223].y,Main.TextureInfo[223].w,Main.TextureInfo[223].h);
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			Main._pmain.m_drawEx.clear();
			Main._pmain.m_drawEx.setTexture(3, 1024.0f);	
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,m_nMenuTop_y,Main.TextureInfo[242].x,Main.TextureInfo[242].y,Main.TextureInfo[242].w,Main.TextureInfo[242].h);
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			Main._pmain.m_drawEx.clear();
		}else{
	        Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, Main.TextureInfo[223].x, Main.TextureInfo[223].y, Main.TextureInfo[223].w, Main.TextureInfo[223].h, 4, 0);
	        Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, Main.TextureInfo[242].x, Main.TextureInfo[242].y, Main.TextureInfo[242].w, Main.TextureInfo[242].h, 4, 0);
		}

		// Windows are drawn after the background and before the option sprites so that the sprites
		// appear on top of them.
		m_pWindow.Draw();
		m_pSubWindow.Draw();
		
		if( Main._pmain.m_ScaleRatio > 1.0f ){
			// Option sprites fade with the window by taking its alpha. The colour is reset to
			// opaque at the end of each branch so later draws are not faded.
			Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
			Main._pmain.m_drawEx.setTexture(3, 1024.0f);
			// Three menu rows, 80 pixels apart, each a frame sprite with its label at 420+i on
			// top.
			for( int i=0; i < 3; i++ )
			{
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+8*2,Main.sysDat.SCREEN_CENTER_Y-160+i*80-32,
										 Main.TextureInfo[418].x,Main.TextureInfo[418].y,Main.TextureInfo[418].w,Main.TextureInfo[418].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+8*2,Main.sysDat.SCREEN_CENTER_Y-160+i*80-32,
										 Main.TextureInfo[420+i].x,Main.TextureInfo[420+i].y,Main.TextureInfo[420+i].w,Main.TextureInfo[420+i].h);
			}
			// Row 0 value: sprite 429 plus m_nGameOption[0].
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160-32,
					 Main.TextureInfo[429+m_nGameOption[0]].x,Main.TextureInfo[429+m_nGameOption[0]].y,Main.TextureInfo[429+m_nGameOption[0]].w,Main.TextureInfo[429+m_nGameOption[0]].h);

			// The row 1 value comes from one of two sprite ranges, 434 or 467, depending on
			// m_nGameOption[2]; m_nGameOption[1] selects within that range.
			if( m_nGameOption[2] == 0 ){	
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+80-32,
						Main.TextureInfo[434+m_nGameOption[1]].x,Main.TextureInfo[434+m_nGameOption[1]].y,Main.TextureInfo[434+m_nGameOption[1]].w,Main.TextureInfo[434+m_nGameOption[1]].h);
			}else{
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+80-32,
						Main.TextureInfo[467+m_nGameOption[1]].x,Main.TextureInfo[467+m_nGameOption[1]].y,Main.TextureInfo[467+m_nGameOption[1]].w,Main.TextureInfo[467+m_nGameOption[1]].h);
			}
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+2*80-32,
					 Main.TextureInfo[436+m_nGameOption[2]].x,Main.TextureInfo[436+m_nGameOption[2]].y,Main.TextureInfo[436+m_nGameOption[2]].w,Main.TextureInfo[436+m_nGameOption[2]].h);
			
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+40,
					 Main.TextureInfo[426].x,Main.TextureInfo[426].y,Main.TextureInfo[426].w,Main.TextureInfo[426].h);
			// The two sprites at x-56 and x+124 swap on m_nGameOption[1]. The side that holds
			// 442+m_nGameOption[2] depends on whether that option is 0; the other side always
			// shows 442.
			if( m_nGameOption[1] == 0 ){
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-56,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442].x,Main.TextureInfo[442].y,Main.TextureInfo[442].w,Main.TextureInfo[442].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+124,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442+m_nGameOption[2]].x,Main.TextureInfo[442+m_nGameOption[2]].y,Main.TextureInfo[442+m_nGameOption[2]].w,Main.TextureInfo[442+m_nGameOption[2]].h);
			}else{
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-56,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442+m_nGameOption[2]].x,Main.TextureInfo[442+m_nGameOption[2]].y,Main.TextureInfo[442+m_nGameOption[2]].w,Main.TextureInfo[442+m_nGameOption[2]].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+124,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442].x,Main.TextureInfo[442].y,Main.TextureInfo[442].w,Main.TextureInfo[442].h);
			}
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
					 Main.TextureInfo[418].x,Main.TextureInfo[418].y,Main.TextureInfo[418].w,Main.TextureInfo[418].h);

			// While the start button is touched, its pressed sprites 419 and 428 replace the
			// normal 427.
			if( m_bTouch_playstartMask )
			{
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
						 Main.TextureInfo[419].x,Main.TextureInfo[419].y,Main.TextureInfo[419].w,Main.TextureInfo[419].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
						 Main.TextureInfo[428].x,Main.TextureInfo[428].y,Main.TextureInfo[428].w,Main.TextureInfo[428].h);
			}
			else
			{
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
						 Main.TextureInfo[427].x,Main.TextureInfo[427].y,Main.TextureInfo[427].w,Main.TextureInfo[427].h);
			}

			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+280-24,
					 Main.TextureInfo[448].x,Main.TextureInfo[448].y,Main.TextureInfo[448].w,Main.TextureInfo[448].h);

	        // Records are capped at five digits and drawn right to left
	        int m, drawnum;
	        // Decimal digits, least significant first. The same buffer is reused for all three
	        // records.
	        int[] num = new int[5];
	        // Starts at 1 so a record of 0 still draws a single "0" digit.
	        drawnum = 1;
	        // Values above 99999 are shown as 99999, because only five digit slots exist.
	        if( Main.sysDat.m_nOwnRecord[0] > (int)Math.pow(10,5)-1 )
	        {
	            m = (int)Math.pow(10,5)-1;
	        }else{
	            m = Main.sysDat.m_nOwnRecord[0];
	        }
	        for( int i = 0; i < 5; i++ )
	        {
	            num[i] = m % 10;
	            m = m / 10;
	            // Counts the digits that remain after the lowest one, so leading zeros are not
	            // drawn. For example, 305 gives num = {5,0,3,0,0} and drawnum = 3.
	            if ( m != 0 )
	            {
	                drawnum++;
	            }
	        }
	        // Digit i is drawn 12 pixels further left than digit i-1, so the lowest digit sits
	        // rightmost at x-86 and the number grows leftward.
	        for( int i = 0; i < drawnum; i++ )
	        {
	        	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-76- 5*2 -i*12,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
						 Main.TextureInfo[452 + num[i]].x,Main.TextureInfo[452 + num[i]].y,Main.TextureInfo[452 + num[i]].w,Main.TextureInfo[452 + num[i]].h,5);
	        }
        	// Sprite 449 sits at x-76, just right of the digits of record 0.
        	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-76,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
					 Main.TextureInfo[449].x,Main.TextureInfo[449].y,Main.TextureInfo[449].w,Main.TextureInfo[449].h);
	        
	        // Record 1 uses the same digit routine; its digits end at x+20 and its sprite 450 is
	        // at x+30.
	        drawnum = 1;
	        if( Main.sysDat.m_nOwnRecord[1] > (int)Math.pow(10,5)-1 )
	        {
	            m = (int)Math.pow(10,5)-1;
	        }else{
	            m = Main.sysDat.m_nOwnRecord[1];
	        }
	        for( int i = 0; i < 5; i++ )
	        {
	            num[i] = m % 10;
	            m = m / 10;
	            if ( m != 0 )
	            {
	                drawnum++;
	            }
	        }
	        for( int i = 0; i < drawnum; i++ )
	        {
	        	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+30 - 5*2 -i*12,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
						 Main.TextureInfo[452 + num[i]].x,Main.TextureInfo[452 + num[i]].y,Main.TextureInfo[452 + num[i]].w,Main.TextureInfo[452 + num[i]].h,5);
	        }
        	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+30,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
					 Main.TextureInfo[450].x,Main.TextureInfo[450].y,Main.TextureInfo[450].w,Main.TextureInfo[450].h);

	        // Record 2 uses the same digit routine; its sprite 451 is at x+136, with the digits
	        // ending 10 pixels to its left.
	        drawnum = 1;
	        if( Main.sysDat.m_nOwnRecord[2] > (int)Math.pow(10,5)-1 )
	        {
	            m = (int)Math.pow(10,5)-1;
	        }else{
	            m = Main.sysDat.m_nOwnRecord[2];
	        }
	        for( int i = 0; i < 5; i++ )
	        {
	            num[i] = m % 10;
	            m = m / 10;
	            if ( m != 0 )
	            {
	                drawnum++;
	            }
	        }
	        for( int i = 0; i < drawnum; i++ )
	        {
	        	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+120+ 2*8  - 5*2 -i*12,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
						 Main.TextureInfo[452 + num[i]].x,Main.TextureInfo[452 + num[i]].y,Main.TextureInfo[452 + num[i]].w,Main.TextureInfo[452 + num[i]].h,5);
	        }
        	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+120+ 2*8,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
					 Main.TextureInfo[451].x,Main.TextureInfo[451].y,Main.TextureInfo[451].w,Main.TextureInfo[451].h);
			
			// Flushes every option, button and record sprite queued since setTexture(3) in one
			// scaled render.
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			Main._pmain.m_drawEx.clear();
			Main._pmain.setColor(1.0f, 1.0f, 1.0f,1.0f);
		}else{
			
			Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
			
			for( int i=0; i < 3; i++ )
			{
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+8*2,Main.sysDat.SCREEN_CENTER_Y-160+i*80-32, Main.TextureInfo[418].x,Main.TextureInfo[418].y,Main.TextureInfo[418].w,Main.TextureInfo[418].h,4, 0);
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+8*2,Main.sysDat.SCREEN_CENTER_Y-160+i*80-32, Main.TextureInfo[420+i].x,Main.TextureInfo[420+i].y,Main.TextureInfo[420+i].w,Main.TextureInfo[420+i].h,4, 0);
			}
			// The touched row gets a highlight frame, 419, and the highlighted label at 423 plus
			// the row index, drawn over the normal label. m_nTouch_mainmenu_mask must therefore be
			// 0 to 2.
			if ( Main.sysDat.m_bScreenTouch )
			{
				// Highlight the touched menu row
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+8*2,Main.sysDat.SCREEN_CENTER_Y-160+m_nTouch_mainmenu_mask*80-32, Main.TextureInfo[419].x,Main.TextureInfo[419].y,Main.TextureInfo[419].w,Main.TextureInfo[419].h,4, 0);
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+8*2,Main.sysDat.SCREEN_CENTER_Y-160+m_nTouch_mainmenu_mask*80-32, Main.TextureInfo[423+m_nTouch_mainmenu_mask].x,Main.TextureInfo[423+m_nTouch_mainmenu_mask].y,Main.TextureInfo[423+m_nTouch_mainmenu_mask].w,Main.TextureInfo[423+m_nTouch_mainmenu_mask].h,4, 0);
			}
			
			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+0*80-32,
					 Main.TextureInfo[429+m_nGameOption[0]].x,Main.TextureInfo[429+m_nGameOption[0]].y,Main.TextureInfo[429+m_nGameOption[0]].w,Main.TextureInfo[429+m_nGameOption[0]].h, 4,0);
			
			if( m_nGameOption[2] == 0 )
			{	
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+80-32,
						Main.TextureInfo[434+m_nGameOption[1]].x,Main.TextureInfo[434+m_nGameOption[1]].y,Main.TextureInfo[434+m_nGameOption[1]].w,Main.TextureInfo[434+m_nGameOption[1]].h, 4,0);
			}
			else
			{
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+80-32,
						Main.TextureInfo[467+m_nGameOption[1]].x,Main.TextureInfo[467+m_nGameOption[1]].y,Main.TextureInfo[467+m_nGameOption[1]].w,Main.TextureInfo[467+m_nGameOption[1]].h, 4,0);
			}
			
			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+2*80-32,
					 Main.TextureInfo[436+m_nGameOption[2]].x,Main.TextureInfo[436+m_nGameOption[2]].y,Main.TextureInfo[436+m_nGameOption[2]].w,Main.TextureInfo[436+m_nGameOption[2]].h, 4,0);

			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+40,
					 Main.TextureInfo[426].x,Main.TextureInfo[426].y,Main.TextureInfo[426].w,Main.TextureInfo[426].h, 4,0);
			if( m_nGameOption[1] == 0 ){
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-56,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442].x,Main.TextureInfo[442].y,Main.TextureInfo[442].w,Main.TextureInfo[442].h, 4,0);
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+124,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442 + m_nGameOption[2]].x,Main.TextureInfo[442 + m_nGameOption[2]].y,Main.TextureInfo[442 + m_nGameOption[2]].w,Main.TextureInfo[442 + m_nGameOption[2]].h, 4,0);
			}else{
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-56,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442 + m_nGameOption[2]].x,Main.TextureInfo[442 + m_nGameOption[2]].y,Main.TextureInfo[442 + m_nGameOption[2]].w,Main.TextureInfo[442 + m_nGameOption[2]].h, 4,0);
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+124,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442].x,Main.TextureInfo[442].y,Main.TextureInfo[442].w,Main.TextureInfo[442].h, 4,0);
			}
			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
					 Main.TextureInfo[418].x,Main.TextureInfo[418].y,Main.TextureInfo[418].w,Main.TextureInfo[418].h, 4,0);

			if( m_bTouch_playstartMask )
			{
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
						 Main.TextureInfo[419].x,Main.TextureInfo[419].y,Main.TextureInfo[419].w,Main.TextureInfo[419].h, 4,0);
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
						 Main.TextureInfo[428].x,Main.TextureInfo[428].y,Main.TextureInfo[428].w,Main.TextureInfo[428].h, 4,0);
			}
			else
			{
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
						 Main.TextureInfo[427].x,Main.TextureInfo[427].y,Main.TextureInfo[427].w,Main.TextureInfo[427].h, 4,0);
			}

			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+280-24,
					 Main.TextureInfo[448].x,Main.TextureInfo[448].y,Main.TextureInfo[448].w,Main.TextureInfo[448].h, 4,0);

	        // Records are capped at five digits and drawn right to left
	        int m, drawnum;
	        int[] num = new int[5];
	        drawnum = 1;
	        if( Main.sysDat.m_nOwnRecord[0] > (int)Math.pow(10,5)-1 )
	        {
	            m = (int)Math.pow(10,5)-1;
	        }else{
	            m = Main.sysDat.m_nOwnRecord[0];
	        }
	        for( int i = 0; i < 5; i++ )
	        {
	            num[i] = m % 10;
	            m = m / 10;
	            if ( m != 0 )
	            {
	                drawnum++;
	            }
	        }
	        for( int i = 0; i < drawnum; i++ )
	        {
				// Digits use draw mode 5, while the other sprites here use 4; keep the same mode
				// in both branches so digits line up the same way.
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-76- 5*2 -i*12,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
						 Main.TextureInfo[452 + num[i]].x,Main.TextureInfo[452 + num[i]].y,
						 Main.TextureInfo[452 + num[i]].w,Main.TextureInfo[452 + num[i]].h,5,0);
	        }
			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-76,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
							 Main.TextureInfo[449].x,Main.TextureInfo[449].y,Main.TextureInfo[449].w,Main.TextureInfo[449].h, 4,0);
	        
	        drawnum = 1;
	        if( Main.sysDat.m_nOwnRecord[1] > (int)Math.pow(10,5)-1 )
	        {
	            m = (int)Math.pow(10,5)-1;
	        }else{
	            m = Main.sysDat.m_nOwnRecord[1];
	        }
	        for( int i = 0; i < 5; i++ )
	        {
	            num[i] = m % 10;
	            m = m / 10;
	            if ( m != 0 )
	            {
	                drawnum++;
	            }
	        }
	        for( int i = 0; i < drawnum; i++ )
	        {
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+30 - 5*2 -i*12,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
						 Main.TextureInfo[452 + num[i]].x,Main.TextureInfo[452 + num[i]].y,Main.TextureInfo[452 + num[i]].w,Main.TextureInfo[452 + num[i]].h,5,0);
	        }
			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+30,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
							 Main.TextureInfo[450].x,Main.TextureInfo[450].y,Main.TextureInfo[450].w,Main.TextureInfo[450].h, 4,0);

	        drawnum = 1;
	        if( Main.sysDat.m_nOwnRecord[2] > (int)Math.pow(10,5)-1 )
	        {
	            m = (int)Math.pow(10,5)-1;
	        }else{
	            m = Main.sysDat.m_nOwnRecord[2];
	        }
	        for( int i = 0; i < 5; i++ )
	        {
	            num[i] = m % 10;
	            m = m / 10;
	            if ( m != 0 )
	            {
	                drawnum++;
	            }
	        }
	        for( int i = 0; i < drawnum; i++ )
	        {
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+120+ 2*8  - 5*2 -i*12,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
						 Main.TextureInfo[452 + num[i]].x,Main.TextureInfo[452 + num[i]].y,Main.TextureInfo[452 + num[i]].w,Main.TextureInfo[452 + num[i]].h,5,0);
	        }
			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+120+ 2*8,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
							 Main.TextureInfo[451].x,Main.TextureInfo[451].y,Main.TextureInfo[451].w,Main.TextureInfo[451].h, 4,0);
			// Restores opaque colour so the dialog and fade below are not drawn with the window
			// alpha.
			Main._pmain.setColor(1.0f, 1.0f, 1.0f,1.0f);			
		}
    
        // Overlays for the window status value 5 only.
        if( m_pWindow.GetStatus() == 5 )
        {
        	if ( m_nState == 2 )
        	{
        		// The cursor moves 40 pixels per step (m_nCursor*2*20), which matches the 40-pixel
        		// gap between the two strings at y-20 and y+20. The -1 nudges it up by one pixel.
        		Main._pmain.drawImage(Main.image[55],Main.sysDat.SCREEN_CENTER_X,(Main.sysDat.SCREEN_CENTER_Y-20)+(m_nCursor*2)*20-1,4,0);             	

        		Draw_Str(0,Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y-20,4,721);
        		Draw_Str(1,Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+20,4,722);            		 
        		Draw_SoftKey();
        	}
            else if (m_nState == 4 )
            {
            	if( m_nGameOption[1] == 0 ){
            	}
            }else if(m_nState == 10 ){
            	
            }
        }    	
    	
    	
        // In states 0 and 20 a black rectangle is blended over the area from the origin to the
        // screen centre, using m_nFadeCnt as alpha. It is drawn last so it covers everything
        // above.
        if( m_nState == 0 || m_nState == 20 )
        {
    		Main._pmain.fillRectAlpha(0, 0, Main.sysDat.SCREEN_CENTER_X,  Main.sysDat.SCREEN_CENTER_Y, 0, 0, 0, Main.sysDat.m_nFadeCnt);
        }
	    
	    
	 
	}

	// ========================================================================================
	// ---- from TaskMenu.39.java (lines 4-199 of 199) ----
	// ========================================================================================
	
	void DrawMenu_Kifu()
	{
		Main._pmain.m_drawEx.setTexture(2, 1024.0f);
		Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y,
				Main.TextureInfo[223].x, Main.TextureInfo[223].y,
				Main.TextureInfo[223].w, Main.TextureInfo[223].h);

		for(int i=0; i<4; i++)
		{
			Main._pmain.m_drawEx.draw(m_nKifuMenu[i].x, m_nKifuMenu[i].y,
					Main.TextureInfo[226].x, Main.TextureInfo[226].y,
					Main.TextureInfo[226].w, Main.TextureInfo[226].h);
		}
		//選択中の項目を強調表示（状態4のときは点滅）
		if(m_nTouch_kifumenu!=-1)
		{
			// In sub-state 4 the highlight is skipped when m_nAniCnt is even, so the selected item
			// blinks.
			if(m_nSubMenuState==4&&m_nAniCnt%2<1)
			{

			}
			else
			{
				// The highlight is drawn at the mask index, not at m_nTouch_kifumenu. Whenever
				// m_nTouch_kifumenu is set, the mask must hold a valid index from 0 to 3, or this
				// lookup throws.
				Main._pmain.m_drawEx.draw(m_nKifuMenu[m_nTouch_kifumenu_mask].x,
						m_nKifuMenu[m_nTouch_kifumenu_mask].y,
						Main.TextureInfo[227].x, Main.TextureInfo[227].y,
						Main.TextureInfo[227].w, Main.TextureInfo[227].h);
			}
		}
		else if(Main.sysDat.m_bScreenTouch&&m_nTouch_kifumenu_mask!=-1)
		{
			Main._pmain.m_drawEx.draw(m_nKifuMenu[m_nTouch_kifumenu_mask].x,
					m_nKifuMenu[m_nTouch_kifumenu_mask].y,
					Main.TextureInfo[227].x, Main.TextureInfo[227].y,
					Main.TextureInfo[227].w, Main.TextureInfo[227].h);
		}
		// Each texture's batch is flushed before the next setTexture. It is scaled about m_origin
		// only when m_ScaleRatio is above 1.
		if(Main.m_ScaleRatio>1f)
		{
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
		}
		else
		{
			Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, 1.0f);
		}
		
		
		Main._pmain.m_drawEx.clear();
		
		Main._pmain.m_drawEx.setTexture(3, 1024.0f);
		
		Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y,
				Main.TextureInfo[243].x, Main.TextureInfo[243].y,
				Main.TextureInfo[243].w, Main.TextureInfo[243].h);
		if(Main.m_ScaleRatio>1f)
		{
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
		}
		else
		{
			Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, 1.0f);
		}
		
		Main._pmain.m_drawEx.clear();

		// Clearing after setTexture starts the button batch empty.
		Main._pmain.m_drawEx.setTexture(3, 1024.0f);
		Main._pmain.m_drawEx.clear();

		boolean bTouch;
		// Each button uses its pressed sprite only while the screen is held on that index. Buttons
		// 0 and 3 come from texture 3, and buttons 1 and 2 from texture 10.
		bTouch = (Main.sysDat.m_bScreenTouch&&m_nTouch_kifumenu_mask==0)?true:false;
		Main._pmain.m_drawEx.draw(m_nKifuMenu[0].x, m_nKifuMenu[0].y,
				Main.TextureInfo[(bTouch)?255:251].x,
				Main.TextureInfo[(bTouch)?255:251].y,
				Main.TextureInfo[(bTouch)?255:251].w,
				Main.TextureInfo[(bTouch)?255:251].h);

		bTouch = (Main.sysDat.m_bScreenTouch&&m_nTouch_kifumenu_mask==3)?true:false;
		Main._pmain.m_drawEx.draw(m_nKifuMenu[3].x, m_nKifuMenu[3].y,
				Main.TextureInfo[(bTouch)?258:254].x,
				Main.TextureInfo[(bTouch)?258:254].y,
				Main.TextureInfo[(bTouch)?258:254].w,
				Main.TextureInfo[(bTouch)?258:254].h);

		if(Main.m_ScaleRatio>1f)
		{
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
		}
		else
		{
			Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, 1.0f);
		}

		Main._pmain.m_drawEx.clear();
		Main._pmain.m_drawEx.setTexture(10, 1024.0f);
		Main._pmain.m_drawEx.clear();
		
		bTouch = (Main.sysDat.m_bScreenTouch&&m_nTouch_kifumenu_mask==1)?true:false;
		Main._pmain.m_drawEx.draw(m_nKifuMenu[1].x, m_nKifuMenu[1].y,
				Main.TextureInfo[(bTouch)?746:745].x,
				Main.TextureInfo[(bTouch)?746:745].y,
				Main.TextureInfo[(bTouch)?746:745].w,
				Main.TextureInfo[(bTouch)?746:745].h);

		bTouch = (Main.sysDat.m_bScreenTouch&&m_nTouch_kifumenu_mask==2)?true:false;
		Main._pmain.m_drawEx.draw(m_nKifuMenu[2].x, m_nKifuMenu[2].y,
				Main.TextureInfo[(bTouch)?748:747].x,
				Main.TextureInfo[(bTouch)?748:747].y,
				Main.TextureInfo[(bTouch)?748:747].w,
				Main.TextureInfo[(bTouch)?748:747].h);
		
		if(Main.m_ScaleRatio>1f)
		{
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
		}
		else
		{
			Main._pmain.m_drawEx.renderAlpha(Main.getGL(), 0, 1.0f);
		}
		
		Main._pmain.m_drawEx.clear();
	}
	
	void DrawKifu_Play()
	{
		// The list is not drawn in states 20 and 21.
		if(m_nState!=20&&
				m_nState!=21)
		{
			DrawKifuList();
		}
		if(m_pWindow.GetStatus()==5)
		{
			if(m_nState==2||
					m_nState==3||
					m_nState==4)
			{
				
			}
			else if(m_nState==30)
			{
				if(m_nSubState==5)
				{
					// Net position is center plus (140, 370) after the adjustment below.
					int XX=Main.sysDat.SCREEN_CENTER_X+120;
					int YY=Main.sysDat.SCREEN_CENTER_Y+400;
					XX+=20;YY-=30;
					Draw_Connecting(XX,YY);
				}
			}
			else if(m_nState==80)
			{
				
			}
			
			if(m_nState!=30||
					m_nSubState!=5)
			{
				
			}
		}		
		if(m_nState==1)
		{
			
		}
		
		// A fade count of 0 skips the black overlay. Otherwise it is used as the overlay's alpha.
		if(Main.sysDat.m_nFadeCnt!=0)
		{
			int nShutterWidth=Main.sysDat.SCREEN_CENTER_X+240;
			int nShutterHeight=Main.sysDat.SCREEN_CENTER_Y+400;
			Main._pmain.fillRectAlpha(0, 0, nShutterWidth, nShutterHeight,
					0,0,0, Main.sysDat.m_nFadeCnt);
		}
		
	}

	// ========================================================================================
	// ---- from TaskMenu.40.java (lines 7-714 of 714) ----
	// Menu task for the saved-kifu list: pages of 8 slots that slide sideways, a footer with details
	// of the slot under the cursor, and the dialogs shown while updating.
	// ========================================================================================

	/**
	 * Draws one frame of the kifu list. Layers are drawn in order: row backgrounds, row text,
	 * touch highlight text, chosen-row overlay and its text, opened markers, then the footer. Each
	 * layer is flushed before the next so later layers sit on top.
	 */
	void DrawKifuList() {
		int i, j;
		int k;
		JulianType JDT = new JulianType();
		String s;
		int divisor;

		Main._pmain.m_drawEx.setTexture(2, 1024.0f);
		// Row backgrounds for the current page. Rows start 260 px above centre, and m_nKifuPosX
		// shifts the whole page while it slides.
		for (i = 0; i < 8; i++)
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * Main.TextureInfo[264].h,
					Main.TextureInfo[264].x, Main.TextureInfo[264].y, Main.TextureInfo[264].w, Main.TextureInfo[264].h);
		// the neighbouring page while the list is sliding
		if (m_nKifuPosX < 0) {
			// Sliding left shows the next page entering from 480 px to the right.
			for (i = 0; i < 8; i++)
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 480 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * Main.TextureInfo[264].h,
						Main.TextureInfo[264].x, Main.TextureInfo[264].y, Main.TextureInfo[264].w, Main.TextureInfo[264].h);
		} else if (m_nKifuPosX > 0) {
			// Sliding right shows the page entering from 480 px to the left.
			for (i = 0; i < 8; i++)
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 480 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * Main.TextureInfo[264].h,
						Main.TextureInfo[264].x, Main.TextureInfo[264].y, Main.TextureInfo[264].w, Main.TextureInfo[264].h);
		}
		// While a finger is down, the row under it is highlighted. After release, the highlight
		// stays only if a row was taken (m_nTouch_LoadKifuMenu is not -1).
		if (Main.sysDat.m_bScreenTouch) {
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * Main.TextureInfo[266].h,
					Main.TextureInfo[266].x, Main.TextureInfo[266].y, Main.TextureInfo[266].w, Main.TextureInfo[266].h);
		} else {
			if (m_nTouch_LoadKifuMenu != -1)
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * Main.TextureInfo[266].h,
						Main.TextureInfo[266].x, Main.TextureInfo[266].y, Main.TextureInfo[266].w, Main.TextureInfo[266].h);
		}
		// Flush the batch before switching textures, or these sprites would be drawn with the font
		// texture. Zoomed screens need the scaled path.
		if (Main.m_ScaleRatio > 1.0f) {
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio); // 拡大時
			Main._pmain.m_drawEx.clear();
		} else {
			Main._pmain.m_drawEx.render(Main.getGL());
			Main._pmain.m_drawEx.clear();
		}

		Main._pmain.m_drawEx.setTexture(-1, 512.0f);
		// Text for the 8 rows of the current page. Slot numbers shown are 1-based: page 1, row 3
		// shows 8 + 3 + 1 = 12.
		for (i = 0; i < 8; i++) {
			s = "" + (m_nPage * 8 + i + 1);
			k = m_nPage * 8 + i + 1;
			// Two-digit slot number: tens glyph, then units glyph 12 px to the right. Digit glyphs
			// start at font index 17, so "12" uses glyphs 18 and 19. Numbers of 100 or more would
			// not fit.
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
					Main._pmain.TextureFontInfo[k / 10 + 17].x, Main._pmain.TextureFontInfo[k / 10 + 17].y, 22, 24);
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + 12 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
					Main._pmain.TextureFontInfo[k % 10 + 17].x, Main._pmain.TextureFontInfo[k % 10 + 17].y, 22, 24);

			// A year of 0 marks an empty slot, so no date is drawn for it.
			JDT = m_ObjKifu.GetSavedKifuDate(m_nPage * 8 + i);
			if (JDT.wYear != 0) {
				int data;
				k = 0;
				data = JDT.wYear;
				divisor = 1000;
				// Year digits, most significant first: 2013 / 1000 % 10 = 2, then divisors 100, 10
				// and 1 give 0, 1, 3. Each glyph advances 16 px.
				for (j = 0; j < 4; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
					divisor /= 10;
					k++;
				}

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y, 22, 24); // /
				k++;

				data = JDT.wMonth;
				divisor = 10;
				// Two-digit fields keep a leading zero: month 7 gives 7 / 10 = 0, then 7 % 10 = 7,
				// so "07".
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
					divisor /= 10;
					k++;
				}

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y, 22, 24); // /
				k++;

				data = JDT.wDay;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
					divisor /= 10;
					k++;
				}

				// Separator between the date and the time.
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[29].x, Main._pmain.TextureFontInfo[29].y, 22, 24);
				k++;

				data = JDT.wHour;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
					divisor /= 10;
					k++;
				}

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[28].x, Main._pmain.TextureFontInfo[28].y, 22, 24); // ：
				k++;

				data = JDT.wMinute;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
					divisor /= 10;
					k++;
				}
			}
		}
		// Flush the row text before drawing the neighbouring page with the same texture.
		if (Main.m_ScaleRatio > 1.0f) {
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio); // 拡大時
			Main._pmain.m_drawEx.clear();
		} else {
			Main._pmain.m_drawEx.render(Main.getGL());
			Main._pmain.m_drawEx.clear();
		}

		Main._pmain.m_drawEx.setTexture(-1, 512.0f);
		// Only two pages exist, so the neighbour is always the other page: (m_nPage + 1) % 2 is 1
		// on page 0 and 0 on page 1.
		if (m_nKifuPosX < 0) {
			for (i = 0; i < 8; i++) {
				s = "" + ((m_nPage + 1) % 2 * 8 + i + 1);
				k = ((m_nPage + 1) % 2) * 8 + i + 1;
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + (m_nKifuPosX + 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[k / 10 + 17].x, Main._pmain.TextureFontInfo[k / 10 + 17].y, 22, 24);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + 12 + (m_nKifuPosX + 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[k % 10 + 17].x, Main._pmain.TextureFontInfo[k % 10 + 17].y, 22, 24);

				JDT = m_ObjKifu.GetSavedKifuDate((m_nPage + 1) % 2 * 8 + i);
				if (JDT.wYear != 0) {
					int data;
					k = 0;
					data = JDT.wYear;
					divisor = 1000;
					for (j = 0; j < 4; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y,
							22, 24); // /
					k++;

					data = JDT.wMonth;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y,
							22, 24); // /
					k++;

					data = JDT.wDay;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[29].x, Main._pmain.TextureFontInfo[29].y,
							22, 24);
					k++;

					data = JDT.wHour;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[28].x, Main._pmain.TextureFontInfo[28].y,
							22, 24); // ：
					k++;

					data = JDT.wMinute;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX + 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}
				}
			}
		} else if (m_nKifuPosX > 0) {
			for (i = 0; i < 8; i++) {
				s = "" + ((1 - m_nPage) % 2 * 8 + i + 1);
				k = ((1 - m_nPage) % 2) * 8 + i + 1;
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + (m_nKifuPosX - 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[k / 10 + 17].x, Main._pmain.TextureFontInfo[k / 10 + 17].y, 22, 24);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + 12 + (m_nKifuPosX - 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[k % 10 + 17].x, Main._pmain.TextureFontInfo[k % 10 + 17].y, 22, 24);

				JDT = m_ObjKifu.GetSavedKifuDate((1 - m_nPage) % 2 * 8 + i);
				if (JDT.wYear != 0) {
					int data;
					k = 0;
					data = JDT.wYear;
					divisor = 1000;
					for (j = 0; j < 4; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y,
							22, 24); // /
					k++;

					data = JDT.wMonth;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y,
							22, 24); // /
					k++;

					data = JDT.wDay;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[29].x, Main._pmain.TextureFontInfo[29].y,
							22, 24);
					k++;

					data = JDT.wHour;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
							Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[28].x, Main._pmain.TextureFontInfo[28].y,
							22, 24); // ：
					k++;

					data = JDT.wMinute;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + (m_nKifuPosX - 480),
								Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y, 22, 24);
						divisor /= 10;
						k++;
					}
				}
			}
		}
		// These flushes use plain render even when zoomed, unlike the other layers.
		Main._pmain.m_drawEx.render(Main.getGL());
		Main._pmain.m_drawEx.clear();

		Main._pmain.drawImage(Main.image[2], -100, -100, 0, 0, 2, 2, 4, 0);

		// Touched row redrawn on top using the glyph row 24 px lower in the font texture. It has
		// no slide offset, because touch happens while the list is at rest.
		Main._pmain.m_drawEx.setTexture(-1, 512.0f);
		if (Main.sysDat.m_bScreenTouch) {
			// Same 1-based slot number as in the row loop, for the touched row.
			k = m_nTouch_LoadKifuMenu_mask + m_nPage * 8 + 1;
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
					Main._pmain.TextureFontInfo[k / 10 + 17].x, Main._pmain.TextureFontInfo[k / 10 + 17].y + 24, 22, 24);
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + 12, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
					Main._pmain.TextureFontInfo[k % 10 + 17].x, Main._pmain.TextureFontInfo[k % 10 + 17].y + 24, 22, 24);

			JDT = m_ObjKifu.GetSavedKifuDate(m_nTouch_LoadKifuMenu_mask + m_nPage * 8);
			if (JDT.wYear != 0) {
				int data;
				k = 0;
				data = JDT.wYear;
				divisor = 1000;
				for (j = 0; j < 4; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
					divisor /= 10;
					k++;
				}
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
						Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y + 24, 22, 24); // /
				k++;

				data = JDT.wMonth;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
					divisor /= 10;
					k++;
				}

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
						Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y + 24, 22, 24); // /
				k++;

				data = JDT.wDay;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
					divisor /= 10;
					k++;
				}

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
						Main._pmain.TextureFontInfo[29].x, Main._pmain.TextureFontInfo[29].y, 22, 24);
				k++;

				data = JDT.wHour;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
					divisor /= 10;
					k++;
				}

				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
						Main._pmain.TextureFontInfo[28].x, Main._pmain.TextureFontInfo[28].y + 24, 22, 24); // ：
				k++;

				data = JDT.wMinute;
				divisor = 10;
				for (j = 0; j < 2; j++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16, Main.sysDat.SCREEN_CENTER_Y - 260 + m_nTouch_LoadKifuMenu_mask * 48,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
							Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
					divisor /= 10;
					k++;
				}
			}
		}
		Main._pmain.m_drawEx.render(Main.getGL());
		Main._pmain.m_drawEx.clear();

		// Overlay on the chosen slot. It is drawn only when that slot lies on the current page.
		Main._pmain.m_drawEx.setTexture(2, 1024.0f);
		for (i = 0; i < 8; i++) {
			if (m_nKifuPosChoose == m_nPage * 8 + i)
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main.TextureInfo[266].x,
						Main.TextureInfo[266].y, Main.TextureInfo[266].w, Main.TextureInfo[266].h);
		}
		if (Main.m_ScaleRatio > 1.0f) {
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio); // 拡大時
			Main._pmain.m_drawEx.clear();
		} else {
			Main._pmain.m_drawEx.render(Main.getGL());
			Main._pmain.m_drawEx.clear();
		}

		// Chosen slot text, redrawn with the glyph row 24 px lower so that it stands out on the
		// overlay.
		Main._pmain.m_drawEx.setTexture(-1, 512.0f);
		for (i = 0; i < 8; i++) {
			if (m_nKifuPosChoose == m_nPage * 8 + i) {
				k = m_nPage * 8 + i + 1;
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[k / 10 + 17].x, Main._pmain.TextureFontInfo[k / 10 + 17].y + 24, 22, 24);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 198 + 12 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
						Main._pmain.TextureFontInfo[k % 10 + 17].x, Main._pmain.TextureFontInfo[k % 10 + 17].y + 24, 22, 24);

				JDT = m_ObjKifu.GetSavedKifuDate(m_nPage * 8 + i);
				if (JDT.wYear != 0) {
					int data;
					k = 0;
					data = JDT.wYear;
					divisor = 1000;
					for (j = 0; j < 4; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
						divisor /= 10;
						k++;
					}
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y + 24, 22, 24); // /
					k++;

					data = JDT.wMonth;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[27].x, Main._pmain.TextureFontInfo[27].y + 24, 22, 24); // /
					k++;

					data = JDT.wDay;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[29].x, Main._pmain.TextureFontInfo[29].y, 22, 24);
					k++;

					data = JDT.wHour;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
						divisor /= 10;
						k++;
					}

					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main._pmain.TextureFontInfo[28].x, Main._pmain.TextureFontInfo[28].y + 24, 22, 24); // ：
					k++;

					data = JDT.wMinute;
					divisor = 10;
					for (j = 0; j < 2; j++) {
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X - 140 + k * 16 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].x,
								Main._pmain.TextureFontInfo[(data / divisor) % 10 + 17].y + 24, 22, 24);
						divisor /= 10;
						k++;
					}
				}
			}
		}
		if (Main.m_ScaleRatio > 1.0f) {
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio); // 拡大時
			Main._pmain.m_drawEx.clear();
		} else {
			Main._pmain.m_drawEx.render(Main.getGL());
			Main._pmain.m_drawEx.clear();
		}

		// Opened-state markers at 160 px right of centre: value 1 and value 2 use different
		// sprites, and other values draw nothing. When zoomed they go through the scaled batch;
		// otherwise they are drawn directly.
		if (Main.m_ScaleRatio > 1.0f) {
			Main._pmain.m_drawEx.setTexture(3, 1024.0f);
			for (i = 0; i < 8; i++) {
				if (m_ObjKifu.GetKifuOpend(m_nPage * 8 + i) == 1) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 160 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main.TextureInfo[271].x,
							Main.TextureInfo[271].y, Main.TextureInfo[271].w, Main.TextureInfo[271].h);
				} else if (m_ObjKifu.GetKifuOpend(m_nPage * 8 + i) == 2) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 160 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48, Main.TextureInfo[270].x,
							Main.TextureInfo[270].y, Main.TextureInfo[270].w, Main.TextureInfo[270].h);
				}
			}
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio); // 拡大時
			Main._pmain.m_drawEx.clear();
		} else {
			for (i = 0; i < 8; i++) {
				if (m_ObjKifu.GetKifuOpend(m_nPage * 8 + i) == 1) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main.TextureInfo[271].x, Main.TextureInfo[271].y, Main.TextureInfo[271].w, Main.TextureInfo[271].h, 4, 0);
				} else if (m_ObjKifu.GetKifuOpend(m_nPage * 8 + i) == 2) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160 + m_nKifuPosX, Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main.TextureInfo[270].x, Main.TextureInfo[270].y, Main.TextureInfo[270].w, Main.TextureInfo[270].h, 4, 0);
				}
			}
		}

		// Markers for the neighbouring page while sliding. They are always drawn directly, even
		// when zoomed.
		if (m_nKifuPosX < 0) {
			for (i = 0; i < 8; i++) {
				if (m_ObjKifu.GetKifuOpend((m_nPage + 1) % 2 * 8 + i) == 1) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160 + (m_nKifuPosX + 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main.TextureInfo[271].x, Main.TextureInfo[271].y, Main.TextureInfo[271].w, Main.TextureInfo[271].h, 4, 0);
				} else if (m_ObjKifu.GetKifuOpend((m_nPage + 1) % 2 * 8 + i) == 2) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160 + (m_nKifuPosX + 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main.TextureInfo[270].x, Main.TextureInfo[270].y, Main.TextureInfo[270].w, Main.TextureInfo[270].h, 4, 0);
				}
			}
		} else if (m_nKifuPosX > 0) {
			for (i = 0; i < 8; i++) {
				if (m_ObjKifu.GetKifuOpend((1 - m_nPage) % 2 * 8 + i) == 1) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160 + (m_nKifuPosX - 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main.TextureInfo[271].x, Main.TextureInfo[271].y, Main.TextureInfo[271].w, Main.TextureInfo[271].h, 4, 0);
				} else if (m_ObjKifu.GetKifuOpend((1 - m_nPage) % 2 * 8 + i) == 2) {
					Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X + 160 + (m_nKifuPosX - 480), Main.sysDat.SCREEN_CENTER_Y - 260 + i * 48,
							Main.TextureInfo[270].x, Main.TextureInfo[270].y, Main.TextureInfo[270].w, Main.TextureInfo[270].h, 4, 0);
				}
			}
		}

		// Footer band 80 px tall at 75 percent black below the list, with 2 px white rules above
		// and below it after the colour is reset.
		Main._pmain.setColor(0.0f, 0.0f, 0.0f, 0.75f);
		Main._pmain.fillRect(0, Main.sysDat.SCREEN_CENTER_Y + 240, Main.sysDat.SCREEN_WIDTH, 80);

		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X - 150, Main.sysDat.SCREEN_CENTER_Y + 280,
				Main.TextureInfo[268].x, Main.TextureInfo[268].y, Main.TextureInfo[268].w, Main.TextureInfo[268].h,
				4, 0);

		Main._pmain.fillRect(0, Main.sysDat.SCREEN_CENTER_Y + 240 - 2, Main.sysDat.SCREEN_WIDTH, 2);
		Main._pmain.fillRect(0, Main.sysDat.SCREEN_CENTER_Y + 240 + 80, Main.sysDat.SCREEN_WIDTH, 2);

		// Absolute slot index under the cursor. A negative value means no row is under the cursor,
		// so the footer shows no details.
		k = m_nKifuPosNow + m_nPage * 8;
		if (k >= 0) {
			if (m_ObjKifu.GetKifuExist(k)) {
				// rebuild the name and result textures only when the cursor moved
				if (m_nKifuPosNow != m_nKifuPosPrev) {
					SaveKifu info;
					info = m_ObjKifu.GetKifuParam(k);

					// The name goes into the font image at row 217, and its width is kept for
					// drawing. Slots 32 and 33 of m_nSysFontTextureWidth belong to this footer.
					m_nSysFontTextureWidth[32] = Main.m_imageFont.setSubImage(
							Main.StringFromBytes(info.e_name), 1, 217, 22, 255, 255, 255, true);

					// Zeroed so the result text is terminated wherever Draw_GetResult stops
					// writing.
					byte cDetail[] = new byte[50];
					Main.ZeroMemory(cDetail);

					Draw_GetResult(cDetail, 1, k);

					// The result line goes at row 241, directly below the name's 24 px row.
					m_nSysFontTextureWidth[33] = Main.m_imageFont.setSubImage(
							Main.StringFromBytes(cDetail), 1, 241, 22, 255, 255, 255, true);

					m_nKifuPosPrev = m_nKifuPosNow;
				}

				// Draw only the width actually used by the rebuilt text.
				Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X - 90, Main.sysDat.SCREEN_CENTER_Y + 264, 1, 217,
						m_nSysFontTextureWidth[32], 24, 3, 0);
				Main._pmain.drawImage(Main.m_imageFont, Main.sysDat.SCREEN_CENTER_X - 90, Main.sysDat.SCREEN_CENTER_Y + 296, 1, 241,
						m_nSysFontTextureWidth[33], 24, 3, 0);
			}
		}

		// No arrow in state 80.
		if (m_nState != 80) {
			if (m_nState == 1 && Main.m_ScaleRatio == 1.0f) // 拡大時は矢印ボタン非表示にする
			{
				Draw_Arrow(2, 24, Main.sysDat.SCREEN_CENTER_Y - 98);
			}
		}
	}

	/**
	 * Draws the update dialog window. Its contents appear only once the window reports status 5;
	 * before that, only the window frame is drawn.
	 */
	void DrawKifu_Update() {
		int i;

		m_pWindow.Draw();

		if (m_pWindow.GetStatus() == 5) {
			if (m_nSubState == 1) {
				Draw_WindowString(53, 3, true, 119, 2);
			} else if (m_nSubState == 2) {
				Draw_WindowString(57, 4, true, 119, 2);
			} else if (m_nSubState == 4) {
				// i ends 100 px below its start, at SCREEN_CENTER_Y + 20. This matches the cursor
				// at m_nCursor 0, so the three options sit at centre +20, +40 and +60 and line up
				// with cursor positions 0, 1 and 2.
				i = Main.sysDat.SCREEN_CENTER_Y - 80;

				i += 20;
				i += 20;
				i += 20;
				i += 20;

				i += 20;
				// The cursor is drawn before the strings so the option text stays above it. The -1
				// nudges it up by one pixel.
				Main._pmain.drawImage(Main.image[55], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y + 20 + m_nCursor * 20 - 1, 1, 0);
				Draw_Str(0, Main.sysDat.SCREEN_CENTER_X, i, 1, 119);

				i += 20;
				Draw_Str(1, Main.sysDat.SCREEN_CENTER_X, i, 1, 120);

				i += 20;
				Draw_Str(2, Main.sysDat.SCREEN_CENTER_X, i, 1, 86);
			} else if (m_nSubState == 5) {
				Draw_Connecting();
			} else if (m_nSubState == 6) {
				Draw_WindowString(56, 1);
			} else if (m_nSubState == 7) {
				Draw_WindowString(100, 6);
			} else if (m_nSubState == 8) {
				Draw_WindowString(111, 4);
			} else if (m_nSubState == 80) {
				Draw_ConnectErr();
			} else if (m_nSubState == 81) {
				Draw_Suspend();
			} else if (m_nSubState == 82) {
				Draw_ConnectRetry();
			} else if (m_nSubState == 85) {
				Draw_ErrMessage(m_ErrMessage);
			} else if (m_nSubState == 90) {
				Draw_6MErr();
			} else if (m_nSubState == 95) {
				Draw_3MErr();
			}
		}
	}

	/**
	 * Draws the "today" notice window. Its text and soft keys appear only at window status 5.
	 */
	void DrawKifu_Today() {
		m_pWindow.Draw();
		if (m_pWindow.GetStatus() == 5) {
			Draw_WindowString(61, 3, true, 119, 2);
			Draw_SoftKey();
		}
	}

	// ========================================================================================
	// ---- from TaskMenu.41.java (lines 6-2053 of 2053) ----
	// ========================================================================================

	void DrawKifu_Every()
	{
		
		// list aliases the copy held in sysDat, and everything below reads it through this local.
		EVERYKIFU list = Main.sysDat.m_KifuList_copy;
		
		// The background is drawn for states 3..59 except 50 and 51, for state 61, and for 80..82
		// unless m_nErrRtn is 2 or 83.
		if((m_nState >= 3 && m_nState <60&&m_nState != 50 && m_nState != 51 )||
				m_nState == 61||((m_nState == 80 ||m_nState == 81||m_nState == 82)&&
				m_nErrRtn!=2&&m_nErrRtn!=83))
		{
			// When MakeBg(2) fails, the whole method returns at once, so nothing else, including
			// the window, is drawn this frame.
			if(!MakeBg(2))return;
			
			// Above a scale ratio of 1, sprites are queued on m_drawEx and rendered scaled around
			// m_origin. Otherwise they go straight through drawImage. Every draw here keeps both
			// paths so output matches at either scale.
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X , Main.sysDat.SCREEN_CENTER_Y, 
						Main.TextureInfo[0].x, 
						Main.TextureInfo[0].y, 
						Main.TextureInfo[0].w, 
						Main.TextureInfo[0].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				try{
					 Main._pmain.drawImage(
					 Main._pmain.image[3],
					 Main.sysDat.SCREEN_CENTER_X , Main.sysDat.SCREEN_CENTER_Y, 
					 Main.TextureInfo[0].x, 
					 Main.TextureInfo[0].y, 
					 Main.TextureInfo[0].w, 
					 Main.TextureInfo[0].h,
					 4, 0);
				} catch(Exception ex) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					ex.printStackTrace(pw);
					pw.flush();
					String errorLog = sw.toString();
					LogUtil.debug("", errorLog);
				}
			}
		}
			 
		// A 4x2 red rectangle is filled off screen at y -100, and the colour is reset to white
		// before anything that should appear.
		try{
			Main._pmain.setColor(1, 0, 0, 1);
			Main._pmain.fillRect(0, -100, 4, 2);
			Main._pmain.setColor(1, 1, 1 ,1);
		 
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X , Main.sysDat.SCREEN_CENTER_Y, 
						Main.TextureInfo[0].x, 
						Main.TextureInfo[0].y, 
						Main.TextureInfo[0].w, 
						Main.TextureInfo[0].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				try {
					 Main._pmain.drawImage(
					 Main._pmain.image[3],
					 Main.sysDat.SCREEN_CENTER_X , Main.sysDat.SCREEN_CENTER_Y, 
					 Main.TextureInfo[0].x, 
					 Main.TextureInfo[0].y, 
					 Main.TextureInfo[0].w, 
					 Main.TextureInfo[0].h,
					 4, 0);
				} catch (Exception ex) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					ex.printStackTrace(pw);
					pw.flush();
					String errorLog = sw.toString();
					LogUtil.debug("", errorLog);
				}
			}
		} catch (Exception ex) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			pw.flush();
			String errorLog = sw.toString();
			LogUtil.debug("", errorLog);
		}

		// The list screen proper is drawn for states 4..59 except 50, 51, 52 and 56 (no list yet),
		// and for the listed higher states. This set is not the same as the background condition above.
		if((m_nState >= 4 && m_nState <60&&m_nState != 50 && m_nState != 51 && m_nState != 52 && m_nState != 56)||
				m_nState ==120||m_nState == 205||
				m_nState == 110 ||m_nState == 170||m_nState == 109||
				m_nState == 104||m_nState == 105)
		{
		
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(2, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X ,
						Main.sysDat.SCREEN_CENTER_Y-288,
						Main.TextureInfo[223].x, 
						Main.TextureInfo[223].y, 
						Main.TextureInfo[223].w, 
						Main.TextureInfo[223].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
				
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X ,
						Main.sysDat.SCREEN_CENTER_Y-288,
						Main.TextureInfo[243].x, 
						Main.TextureInfo[243].y, 
						Main.TextureInfo[243].w, 
						Main.TextureInfo[243].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
				
			} else {
				
			 Main._pmain.drawImage(Main._pmain.image[2],
					 Main.sysDat.SCREEN_CENTER_X ,
					 Main.sysDat.SCREEN_CENTER_Y-288,
					 Main.TextureInfo[223].x, 
					 Main.TextureInfo[223].y, 
					 Main.TextureInfo[223].w, 
					 Main.TextureInfo[223].h,
					 4, 0);
			 Main._pmain.drawImage(Main._pmain.image[3],
					 Main.sysDat.SCREEN_CENTER_X ,
					 Main.sysDat.SCREEN_CENTER_Y-288,
					 Main.TextureInfo[243].x, 
					 Main.TextureInfo[243].y, 
					 Main.TextureInfo[243].w, 
					 Main.TextureInfo[243].h,
					 4, 0);
			}

			//2段目
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X ,
						Main.sysDat.SCREEN_CENTER_Y-288+64,
						Main.TextureInfo[260].x, 
						Main.TextureInfo[260].y, 
						Main.TextureInfo[260].w, 
						Main.TextureInfo[260].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				 Main._pmain.drawImage(Main._pmain.image[3],
				 Main.sysDat.SCREEN_CENTER_X ,
				 Main.sysDat.SCREEN_CENTER_Y-288+64,
				 Main.TextureInfo[260].x, 
				 Main.TextureInfo[260].y, 
				 Main.TextureInfo[260].w,Main.TextureInfo[260].h,
				 4, 0);
			}
			
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				// Eight row separators are drawn 48 px apart. They start 112 px below the header
				// line (64 + 48), and all are offset 17 px right of centre.
				for(int i = 0;i < 8;i++) {
					Main._pmain.m_drawEx.setTexture(3, 1024.0f);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X + 17,
							Main.sysDat.SCREEN_CENTER_Y-288+64+48+i*48,
							Main.TextureInfo[261].x, 
							Main.TextureInfo[261].y, 
							Main.TextureInfo[261].w,
							Main.TextureInfo[261].h);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
					Main._pmain.m_drawEx.clear();
				}
			} else {
				for(int i = 0;i < 8;i++) {
					Main._pmain.drawImage(Main._pmain.image[3],
							Main.sysDat.SCREEN_CENTER_X + 17,
							Main.sysDat.SCREEN_CENTER_Y-288+64+48+i*48,
							 Main.TextureInfo[261].x, 
							 Main.TextureInfo[261].y, 
							 Main.TextureInfo[261].w,Main.TextureInfo[261].h,
							 4, 0);
				}	
			}

			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				for(int i = 0;i < 2;i++) {
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-160+(i*320) ,
						Main.sysDat.SCREEN_CENTER_Y-356,
						  Main.TextureInfo[418].x, 
						  Main.TextureInfo[418].y, 
						  Main.TextureInfo[418].w, 
						  Main.TextureInfo[418].h);
				}
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
				
				// Texture -2 is the kifu font texture. Its source width comes from
				// m_nSysFontTextureWidth, and its height is always 24.
				Main._pmain.m_drawEx.setTexture(-2, 1024.0f);
				// Tab labels use font glyphs 120 and 121, and each is drawn on top of its own tab
				// image at the same position.
				for(int i = 0;i < 2;i++) {
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-160+(i*320),
							Main.sysDat.SCREEN_CENTER_Y-356,
							Main._pmain.TextureFontInfo_KifuEvery[(i+120)].x, 
							Main._pmain.TextureFontInfo_KifuEvery[(i+120)].y, 
							m_nSysFontTextureWidth[(i+120)], 
							24);
				}
				 
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
				
			} else {
				for(int i = 0;i < 2;i++) {
					 Main._pmain.drawImage(Main._pmain.image[3],
							 Main.sysDat.SCREEN_CENTER_X-160+(i*320) ,
							 Main.sysDat.SCREEN_CENTER_Y-356,
							  Main.TextureInfo[418].x, 
							  Main.TextureInfo[418].y, 
							  Main.TextureInfo[418].w,Main.TextureInfo[418].h,
							  4, 0);
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X-160+(i*320),
							 Main.sysDat.SCREEN_CENTER_Y-356,
							 Main._pmain.TextureFontInfo_KifuEvery[(i+120)].x,
							 Main._pmain.TextureFontInfo_KifuEvery[(i+120)].y,
							 m_nSysFontTextureWidth[(i+120)], 24, 4, 0);
				}
			}
			
			// The two tabs sit 320 px apart at -160 and +160. The touched tab index picks both the
			// highlight position and its label glyph, 120 + index.
			if(Main.sysDat.m_bScreenTouch&&
				this.m_nTouch_mainmenu_mask != -1)
			{
				
			
				 Main._pmain.drawImage(Main._pmain.image[3],
						 Main.sysDat.SCREEN_CENTER_X-160+(m_nTouch_mainmenu_mask*320) ,
						 Main.sysDat.SCREEN_CENTER_Y-356,
						  Main.TextureInfo[419].x, 
						  Main.TextureInfo[419].y, 
						  Main.TextureInfo[419].w,Main.TextureInfo[419].h,
						  4, 0);
				 
				 
				 
				// The tab label is drawn again in black over the highlight, then the colour is
				// reset to white.
				Main._pmain.setColor(0, 0, 0, 1);
				 Main._pmain.drawImage(
						 Main.m_imageFont_KifuEvery,
						 Main.sysDat.SCREEN_CENTER_X-160+(m_nTouch_mainmenu_mask*320),
						  Main.sysDat.SCREEN_CENTER_Y-356,
						  Main._pmain.TextureFontInfo_KifuEvery[(m_nTouch_mainmenu_mask+120)].x,
						  Main._pmain.TextureFontInfo_KifuEvery[(m_nTouch_mainmenu_mask+120)].y,
						  m_nSysFontTextureWidth[(m_nTouch_mainmenu_mask+120)], 24, 4, 0);
				 Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
			
 

			if(Main.sysDat.m_bScreenTouch)
			{
				// The highlight bar's y comes from the touched row index times the height of image
				// 262, measured from the top row position.
				if(	m_nTouch_KifuEvery_mask!= -1)
				{
					 Main._pmain.drawImage(Main._pmain.image[3],
							 Main.sysDat.SCREEN_CENTER_X +17 ,
							 Main.sysDat.SCREEN_CENTER_Y-288+64+
							 ( Main.TextureInfo[262].h)*m_nTouch_KifuEvery_mask,
							  Main.TextureInfo[262].x, 
							  Main.TextureInfo[262].y, 
							  Main.TextureInfo[262].w,Main.TextureInfo[262].h,
							  4, 0);
				}
			}
			else
			{
				if(	m_nTouch_KifuEvery!= -1)
				{
					 Main._pmain.drawImage(Main._pmain.image[3],
							 Main.sysDat.SCREEN_CENTER_X+ 17 ,
							 Main.sysDat.SCREEN_CENTER_Y-288+64+
							 ( Main.TextureInfo[262].h)*m_nTouch_KifuEvery_mask,
							  Main.TextureInfo[262].x, 
							  Main.TextureInfo[262].y, 
							  Main.TextureInfo[262].w,Main.TextureInfo[262].h,
							  4, 0);
				}
			}
				
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-197 ,
						  Main.sysDat.SCREEN_CENTER_Y-8,
						  Main.TextureInfo[267].x, 
						  Main.TextureInfo[267].y, 
						  Main.TextureInfo[267].w,Main.TextureInfo[267].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				 Main._pmain.drawImage(Main._pmain.image[3],
						 Main.sysDat.SCREEN_CENTER_X-197 ,
						  Main.sysDat.SCREEN_CENTER_Y-8,
						  Main.TextureInfo[267].x, 
						  Main.TextureInfo[267].y, 
						  Main.TextureInfo[267].w,Main.TextureInfo[267].h,
						  4, 0);				
			}
				

				// add_x_pos is the left edge of image 267 plus 16. For example, with a width of 32
				// it is SCREEN_CENTER_X-197-16+16.
				int add_x_pos=Main.sysDat.SCREEN_CENTER_X-197
				 -((Main.TextureInfo[267].w)>>1)+16;
				 
				int add_x = Main.TextureInfo[267].h;
				
				if(Main._pmain.m_ScaleRatio > 1.0f) {
					Main._pmain.m_drawEx.setTexture(3, 1024.0f);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-197 ,
							  Main.sysDat.SCREEN_CENTER_Y-168+(int)m_nTouch_KifuEvery_bar_y,
							  Main.TextureInfo[652].x, 
							  Main.TextureInfo[652].y, 
							  Main.TextureInfo[652].w,Main.TextureInfo[652].h);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
					Main._pmain.m_drawEx.clear();
				} else {
					Main._pmain.drawImage(Main._pmain.image[3],
							Main.sysDat.SCREEN_CENTER_X-197 ,
							 Main.sysDat.SCREEN_CENTER_Y-168+(int)m_nTouch_KifuEvery_bar_y,
							 Main.TextureInfo[652].x, 
							 Main.TextureInfo[652].y, 
							 Main.TextureInfo[652].w,
							 Main.TextureInfo[652].h,
							  4, 0);
				}
			
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(3, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-197 ,
						Main.sysDat.SCREEN_CENTER_Y -184,
						Main.TextureInfo[297].x, 
						Main.TextureInfo[297].y, 
						Main.TextureInfo[297].w,
						Main.TextureInfo[297].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-197 ,
						Main.sysDat.SCREEN_CENTER_Y+166,
						Main.TextureInfo[298].x, 
						Main.TextureInfo[298].y, 
						Main.TextureInfo[298].w,Main.TextureInfo[298].h);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				 Main._pmain.drawImage(Main._pmain.image[3],
						 Main.sysDat.SCREEN_CENTER_X -197 ,
						 Main.sysDat.SCREEN_CENTER_Y -184,
						 Main.TextureInfo[297].x, 
						 Main.TextureInfo[297].y, 
						 Main.TextureInfo[297].w, Main.TextureInfo[297].h,
						  4, 0);
				 Main._pmain.drawImage(Main._pmain.image[3],
						 Main.sysDat.SCREEN_CENTER_X-197 ,
						 Main.sysDat.SCREEN_CENTER_Y+166,
						 Main.TextureInfo[298].x, 
						 Main.TextureInfo[298].y, 
						 Main.TextureInfo[298].w, Main.TextureInfo[298].h,
						  4, 0);
				 
			}

			if(Main._pmain.m_ScaleRatio > 1.0f) {
				Main._pmain.m_drawEx.setTexture(-2, 1024.0f);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-164,
						 Main.sysDat.SCREEN_CENTER_Y-288+64,
						  Main._pmain.TextureFontInfo_KifuEvery[0].x, 
						  Main._pmain.TextureFontInfo_KifuEvery[0].y, 
						  m_nSysFontTextureWidth[0], 
						  24, 3);
				Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				Main._pmain.m_drawEx.clear();
			} else {
				Main._pmain.drawImage(
						 Main.m_imageFont_KifuEvery,
						 Main.sysDat.SCREEN_CENTER_X-164,
						  Main.sysDat.SCREEN_CENTER_Y-288+64,
						  Main._pmain.TextureFontInfo_KifuEvery[0].x, 
						  Main._pmain.TextureFontInfo_KifuEvery[0].y, 
						  m_nSysFontTextureWidth[0], 
						  24, 3, 0);
			}



			//未開封リスト表示
			if(list.bOpend==false)
			{
				if(Main._pmain.m_ScaleRatio > 1.0f) {
					Main._pmain.m_drawEx.setTexture(-2, 1024.0f);
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+60,
							Main.sysDat.SCREEN_CENTER_Y-288+64,
							Main._pmain.TextureFontInfo_KifuEvery[114].x, 
							Main._pmain.TextureFontInfo_KifuEvery[114].y, 
							m_nSysFontTextureWidth[114], 24, 3);
					Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
					Main._pmain.m_drawEx.clear();
				} else {
					Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X+60,
							 Main.sysDat.SCREEN_CENTER_Y-288+64,
							  Main._pmain.TextureFontInfo_KifuEvery[114].x, 
							  Main._pmain.TextureFontInfo_KifuEvery[114].y, 
							  m_nSysFontTextureWidth[114], 24, 
							  3, 0);
				}				
			}
			//開封リスト表示
			else
			{

				
				// The font texture is selected before any sort-specific quads are queued. All of
				// them are flushed together after the branches.
				Main._pmain.m_drawEx.setTexture(-2, 1024.0f);
				
				 if(list.nSort==0)
				{
					//日付
					JulianType date_temp=list.pListData[0].date;
					 // An entry whose year is 0 gets no date at all. The row then shows only its
					 // label.
					 if(date_temp.wYear != 0)
					 {
						 // The date is drawn one glyph every 12 px. With base=1000 the year always
						 // shows four digits; for example, 2013 draws 2, 0, 1, 3. Month, day, hour
						 // and minute each use base=10, so they always show two digits with a
						 // leading zero, such as 5 drawn as 0, 5.
						 int base_x=0;
						 int base=1000;
						 for(int ic=0;ic<4;ic++)
						 {
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
									 Main.sysDat.SCREEN_CENTER_Y-288+64,
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].x, 
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].y, 
									  22, 24);
							base/=10;
							base_x+=1;
						 }
						 // The separators are nudged +2 px (and +4 px at 501), and the hour and
						 // minute fields shift by -24 instead of -20. These offsets match the
						 // other copies of this date layout, so change them together.
						 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
								 Main.sysDat.SCREEN_CENTER_Y-288+64,
								  Main._pmain.TextureFontInfo_KifuEvery[111].x, 
								  Main._pmain.TextureFontInfo_KifuEvery[111].y, 
								  22, 24);
						 base_x+=1;
						 base=10;
						 for(int ic=0;ic<2;ic++)
						 {
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
									 Main.sysDat.SCREEN_CENTER_Y-288+64,
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].x, 
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].y, 
									  22, 24);
							base/=10;
							base_x+=1;
						 }
						 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
								 Main.sysDat.SCREEN_CENTER_Y-288+64,
								  Main._pmain.TextureFontInfo_KifuEvery[111].x, 
								  Main._pmain.TextureFontInfo_KifuEvery[111].y, 
								  22, 24);
						 base_x+=1;
						 base=10;
						 for(int ic=0;ic<2;ic++)
						 {
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
									 Main.sysDat.SCREEN_CENTER_Y-288+64,
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].x, 
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].y, 
									  22, 24);
							base/=10;
							base_x+=1;
						 }
						 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
								 Main.sysDat.SCREEN_CENTER_Y-288+64,
								  Main._pmain.TextureFontInfo_KifuEvery[113].x, 
								  Main._pmain.TextureFontInfo_KifuEvery[113].y, 
								  22, 24);
						 base_x+=1;
						 base=10;
						 for(int ic=0;ic<2;ic++)
						 {
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
									 Main.sysDat.SCREEN_CENTER_Y-288+64,
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].x, 
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].y, 
									  22, 24);
							base/=10;
							base_x+=1;
						 }
						 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+44+(base_x*12)-24,
								 Main.sysDat.SCREEN_CENTER_Y-288+64,
								  Main._pmain.TextureFontInfo_KifuEvery[112].x, 
								  Main._pmain.TextureFontInfo_KifuEvery[112].y, 
								  22, 24);
						 base_x+=1;
						 base=10;
						 for(int ic=0;ic<2;ic++)
						 {
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
									 Main.sysDat.SCREEN_CENTER_Y-288+64,
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].x, 
									  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].y, 
									  22, 24);
							base/=10;
							base_x+=1;
						 }
					 }
				}
				else if(list.nSort==1)//閲覧数
				{
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[115].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[115].y, 
							 m_nSysFontTextureWidth[115], 
							  24, 3);
					
					String string = new String();


					int storage[]=new int[8];
					int p=1;
					
					int max_num=list.pListData[0].view;
					// The cap is 10^8-1 = 99999999, the largest value that fits in the eight
					// storage slots below.
					int ten=(int) Math.pow(10.0,8)-1;
					if(max_num>ten)
					{
						max_num=ten;
					}
					
					// This splits the value into decimal digits, least significant first, and p
					// counts them. For example, 305 gives storage {5,0,3,0,...} and p=3. A value
					// of 0 still gives p=1, so a single "0" is drawn.
					for(int i=0;i<8;i++)
					{
						storage[i]=max_num%10;
						max_num=max_num/10;
						if(max_num!=0)
						{
							p+=1;
						}
					}
	
					// Digits are drawn from storage[p-1] down to storage[0], so the most
					// significant digit comes first. The x step (p-i)*14 starts one step right of
					// the base: for 305 the digits sit at +14, +28 and +42.
					for(int i=p-1;i>=0;i--)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68)+((p-i)*14),
						Main.sysDat.SCREEN_CENTER_Y-288+64,
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
						  3 );
					}
				}
				else if(list.nSort==2)//評価
				{
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[116].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[116].y, 
							 m_nSysFontTextureWidth[116], 
							  24, 3);
					
					String string = new String();
					string += Main.StringFromBytes(list.pListData[0].score);
					int num=0;
					if(string.length()==0)
					{
						num=0;
					}
					else
					{
						// The score string is scaled by 100 and truncated to an int. For example,
						// "3.45" gives 345: num/100=3 is drawn before glyph 117, then
						// (num/10)%10=4 and num%10=5 after it. An empty string gives 0, which
						// draws as 0, 117, 0, 0.
						num=(int) (Float.parseFloat(string)*100);
					}
					//評価
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22,
					Main.sysDat.SCREEN_CENTER_Y-288+64,
					 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].x, 
					 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].y, 
					 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].w,
					 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].h,
					  3);


					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+20,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[117].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[117].y, 
							 m_nSysFontTextureWidth[117], 
							  24, 3);
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].y, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].w,
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].h,
							  3);
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12+12,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].y, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].w,
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].h,
							  3);
					
				}
				else if(list.nSort==3||list.nSort==4)//ランク
				{
					
					
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40,
						Main.sysDat.SCREEN_CENTER_Y-288+64, 
						 Main._pmain.TextureFontInfo_KifuEvery[118].x, 
						 Main._pmain.TextureFontInfo_KifuEvery[118].y, 
						 m_nSysFontTextureWidth[118], 
						 24, 3);
					
					int storage[]=new int[8];
					int p=1;
					
					
					int max_num=list.pListData[0].rank;
					int ten=(int) Math.pow(10.0,8)-1;
					if(max_num>ten)
					{
						max_num=ten;
					}
					
					for(int i=0;i<8;i++)
					{
						storage[i]=max_num%10;
						max_num=max_num/10;
						if(max_num!=0)
						{
							p+=1;
						}
					}
	
					for(int i=p-1;i>=0;i--)
					{
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+12+((p-i)*12),
						Main.sysDat.SCREEN_CENTER_Y-288+64,
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
						 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
						  3);
					}	
				}
				 // This flushes the header-row batch from whichever sort branch ran. When
				 // list.nSort is outside 0..4 the batch is empty.
				 if(Main._pmain.m_ScaleRatio > 1.0f) {
					 Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
					 Main._pmain.m_drawEx.clear();
				 } else {
					 Main._pmain.m_drawEx.render(Main.getGL());
					 Main._pmain.m_drawEx.clear();
				 }
			}
			 
			if(Main.sysDat.m_bScreenTouch)
			{
				if(m_nTouch_KifuEvery_mask==0)
				{
					// While the top row is touched, its label and its sort value are drawn again
					// in black over the highlight. This repeats the layout of the batched header
					// draw, and the two must stay aligned.
					Main._pmain.setColor(0, 0, 0, 1);
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X-164,
							  Main.sysDat.SCREEN_CENTER_Y-288+64,
							  Main._pmain.TextureFontInfo_KifuEvery[0].x, 
							  Main._pmain.TextureFontInfo_KifuEvery[0].y,
							  m_nSysFontTextureWidth[0],
							  24, 3, 0);
					 if(!list.bOpend)
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X+60,
							 Main.sysDat.SCREEN_CENTER_Y-288+64,
							  Main._pmain.TextureFontInfo_KifuEvery[114].x, 
							  Main._pmain.TextureFontInfo_KifuEvery[114].y, 
							  m_nSysFontTextureWidth[114], 
							  24, 3, 0);
					 else
					{
						Main._pmain.m_drawEx.setTexture(-2, 1024.0f);
						if(list.nSort==0)
						{
							//日付
							JulianType date_temp=list.pListData[0].date;
							 if(date_temp.wYear != 0)
							 {
								 int base_x=0;
								 int base=1000;
								 for(int ic=0;ic<4;ic++)
								 {
							
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											 Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
											 Main.sysDat.SCREEN_CENTER_Y-288+64,
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].x, 
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].y, 
											  22, 24, 4, 0);
									base/=10;
									base_x+=1;
								 }
						
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										 Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
										 Main.sysDat.SCREEN_CENTER_Y-288+64,
										  Main._pmain.TextureFontInfo_KifuEvery[111].x, 
										  Main._pmain.TextureFontInfo_KifuEvery[111].y, 
										  22, 24, 4, 0);
								 base_x+=1;
								 base=10;
								 for(int ic=0;ic<2;ic++)
								 {
							
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											 Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
											 Main.sysDat.SCREEN_CENTER_Y-288+64,
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].x, 
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].y, 
											  22, 24, 4, 0);
									base/=10;
									base_x+=1;
								 }
							
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										 Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
										 Main.sysDat.SCREEN_CENTER_Y-288+64,
										  Main._pmain.TextureFontInfo_KifuEvery[111].x, 
										  Main._pmain.TextureFontInfo_KifuEvery[111].y, 
										  22, 24, 4, 0);
								 base_x+=1;
								 base=10;
								 for(int ic=0;ic<2;ic++)
								 {
							
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											 Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
											 Main.sysDat.SCREEN_CENTER_Y-288+64,
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].x, 
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].y, 
											  22, 24, 4, 0);
									base/=10;
									base_x+=1;
								 }
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										 Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
										 Main.sysDat.SCREEN_CENTER_Y-288+64,
										  Main._pmain.TextureFontInfo_KifuEvery[113].x, 
										  Main._pmain.TextureFontInfo_KifuEvery[113].y, 
										  22, 24, 4, 0);
								 base_x+=1;
								 base=10;
								 for(int ic=0;ic<2;ic++)
								 {
							
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											 Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
											 Main.sysDat.SCREEN_CENTER_Y-288+64,
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].x, 
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].y, 
											  22, 24, 4, 0);
									base/=10;
									base_x+=1;
								 }
						
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										 Main.sysDat.SCREEN_CENTER_X+44+(base_x*12)-24,
										 Main.sysDat.SCREEN_CENTER_Y-288+64,
										  Main._pmain.TextureFontInfo_KifuEvery[112].x, 
										  Main._pmain.TextureFontInfo_KifuEvery[112].y, 
										  22, 24, 4, 0);
								 base_x+=1;
								 base=10;
								 for(int ic=0;ic<2;ic++)
								 {
							
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											 Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
											 Main.sysDat.SCREEN_CENTER_Y-288+64,
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].x, 
											  Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].y, 
											  22, 24, 4, 0);
									base/=10;
									base_x+=1;
								 }
							 }
						}
						else if(list.nSort==1)//閲覧数
						{

							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
									 Main.sysDat.SCREEN_CENTER_X+40,
									 Main.sysDat.SCREEN_CENTER_Y-288+64, 
									 Main._pmain.TextureFontInfo_KifuEvery[115].x, 
									 Main._pmain.TextureFontInfo_KifuEvery[115].y, 
									 m_nSysFontTextureWidth[115], 
									  24, 4, 0);
							
							String string = new String();


							int storage[]=new int[8];
							int p=1;
							
							int max_num=list.pListData[0].view;
							int ten=(int) Math.pow(10.0,8)-1;
							if(max_num>ten)
							{
								max_num=ten;
							}
							
							for(int i=0;i<8;i++)
							{
								storage[i]=max_num%10;
								max_num=max_num/10;
								if(max_num!=0)
								{
									p+=1;
								}
							}
			
							for(int i=p-1;i>=0;i--)
							{
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										 Main.sysDat.SCREEN_CENTER_X+40+(68)+((p-i)*14),
										 Main.sysDat.SCREEN_CENTER_Y-288+64, 
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
										  4, 0);
							}
						}
						else if(list.nSort==2)//評価
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
									 Main.sysDat.SCREEN_CENTER_X+40,
									 Main.sysDat.SCREEN_CENTER_Y-288+64,
									  Main._pmain.TextureFontInfo_KifuEvery[116].x, 
									  Main._pmain.TextureFontInfo_KifuEvery[116].y, 
									  m_nSysFontTextureWidth[116], 
									  24, 4, 0);
	
							String string = new String();
							string += Main.StringFromBytes(list.pListData[0].score);
							int num=0;
							if(string.length()==0)
							{
								num=0;
							}
							else
							{
								num=(int) (Float.parseFloat(string)*100);
							}
							//評価
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22,
							Main.sysDat.SCREEN_CENTER_Y-288+64,
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].y, 
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].w,
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].h,
							  4, 0);


					  Main._pmain.drawImage(
							  Main.m_imageFont_KifuEvery,
							  Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+20,
							  Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[117].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[117].y, 
							 m_nSysFontTextureWidth[117], 
							  24, 4, 0);
					 

					 Main._pmain.drawImage(
							Main. m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].y, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].w,
							 Main._pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].h,
							  4, 0);	
					 

					 Main._pmain.drawImage(
							Main. m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12+12,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].y, 
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].w,
							 Main._pmain.TextureFontInfo_KifuEvery[((num)%10+101)].h,
							  4, 0);
					 
						}
						else if(list.nSort==3||list.nSort==4)//ランク
						{
							
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X+40,
							Main.sysDat.SCREEN_CENTER_Y-288+64, 
							 Main._pmain.TextureFontInfo_KifuEvery[118].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[118].y, 
							 m_nSysFontTextureWidth[118], 
							 24, 4, 0);
							
							
							String string = new String();


							int storage[]=new int[8];
							int p=1;
							int max_num=list.pListData[0].rank;
							int ten=(int) Math.pow(10.0,8)-1;
							if(max_num>ten)
							{
								max_num=ten;
							}
							
							for(int i=0;i<8;i++)
							{
								storage[i]=max_num%10;
								max_num=max_num/10;
								if(max_num!=0)
								{
									p+=1;
								}
							}
			
							for(int i=p-1;i>=0;i--)
							{
								 Main._pmain.drawImage(
										Main. m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+40+(68+16)+12+((p-i)*12),
										Main.sysDat.SCREEN_CENTER_Y-288+64,
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
										 Main._pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
										  4, 0);
							}	
						}
					}
					// This resets the colour after the black redraw of the top row.
					Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}
			//リスト(未選択部分)
			Main._pmain.m_drawEx.setTexture(-2, 1024.0f);
			// The loop covers m_nKifuStart through m_nKifuEnd inclusive, and entries whose flg is
			// false are skipped. All the quads go into one batch on texture -2, which is flushed
			// once after the loop.
			for(int i=m_nKifuStart;i<=m_nKifuEnd;i++)
			{
				
				if(list.pListData[i].flg==true)
				{
					Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-164,
					Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
					 Main._pmain.TextureFontInfo_KifuEvery[i].x, 
					 Main._pmain.TextureFontInfo_KifuEvery[i].y, 
					 m_nSysFontTextureWidth[i], 
					  24, 3);
					 
					
					//日付
					if(list.nSort==0)
					{
						JulianType date_temp=list.pListData[i].date;
						if(date_temp.wYear != 0)
						{
							int base_x=0;
							int base=1000;
							for(int ic=0;ic<4;ic++)
							{
								 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].y, 
								 22, 24);
								base/=10;
								base_x+=1;
							}
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
							Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
							 Main._pmain.TextureFontInfo_KifuEvery[111].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[111].y, 
							 22, 24);
							
							base_x+=1;
							base=10;
							for(int ic=0;ic<2;ic++)
							{
								 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].y, 
								 22, 24);
								base/=10;
								base_x+=1;
							}
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
							Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
							 Main._pmain.TextureFontInfo_KifuEvery[111].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[111].y, 
							 22, 24);
							base_x+=1;
							base=10;
							for(int ic=0;ic<2;ic++)
							{
								 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].y, 
								 22, 24);
								base/=10;
								base_x+=1;
							}
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
							Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
							 Main._pmain.TextureFontInfo_KifuEvery[113].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[113].y, 
							 22, 24);
							
							
							base_x+=1;
							base=10;
							for(int ic=0;ic<2;ic++)
							{
								 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].y, 
								 22, 24);
								base/=10;
								base_x+=1;
							}
							 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+44+(base_x*12)-24,
							Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
							 Main._pmain.TextureFontInfo_KifuEvery[112].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[112].y, 
							 22, 24);
							
							
							base_x+=1;
							base=10;
							for(int ic=0;ic<2;ic++)
							{
								 Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].y, 
								 22, 24);
								base/=10;
								base_x+=1;
							}
						}
					}
					else if(list.nSort==1)//閲覧数
					{
						
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48), 
								 Main._pmain.TextureFontInfo_KifuEvery[115].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[115].y, 
								 m_nSysFontTextureWidth[115], 
								  24, 3);
						
						String string = new String();


						int storage[]=new int[8];
						int p=1;
						int max_num=list.pListData[i].view;
						int ten=(int) Math.pow(10.0,8)-1;
						if(max_num>ten)
						{
							max_num=ten;
						}
						
						for(int ic=0;ic<8;ic++)
						{
							storage[ic]=max_num%10;
							max_num=max_num/10;
							if(max_num!=0)
							{
								p+=1;
							}
						}
		
						for(int ic=p-1;ic>=0;ic--)
						{
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68)+((p-ic)*14),
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].y, 
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].w,
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].h,
							 3 );
						}
					}
					else if(list.nSort==2)//評価
					{
						
						
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[116].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[116].y, 
								 m_nSysFontTextureWidth[116], 
								  24, 3);

						String string = new String();
						string += Main.StringFromBytes(list.pListData[i].score);
						int num=0;
						if(string.length()==0)
						{
							num=0;
						}
						else
						{
							num=(int) (Float.parseFloat(string)*100);
						}
						//評価
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22,
							Main.sysDat.SCREEN_CENTER_Y-288+64+(((i-m_nKifuCursor))*48),
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].x, 
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].y, 
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].w,
							 Main._pmain.TextureFontInfo_KifuEvery[(num/100+101)].h,
							 3);


						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+20,
								Main.sysDat.SCREEN_CENTER_Y-288+64+(((i-m_nKifuCursor))*48),
								 Main._pmain.TextureFontInfo_KifuEvery[117].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[117].y, 
								 m_nSysFontTextureWidth[117], 
								  24, 3);	
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12,
								Main.sysDat.SCREEN_CENTER_Y-288+64+(((i-m_nKifuCursor))*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(num/10%10+101)].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(num/10%10+101)].y, 
								 Main._pmain.TextureFontInfo_KifuEvery[(num/10%10+101)].w,
								 Main._pmain.TextureFontInfo_KifuEvery[(num/10%10+101)].h,
								 3);	
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12+12,
								Main.sysDat.SCREEN_CENTER_Y-288+64+(((i-m_nKifuCursor))*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(num%10+101)].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(num%10+101)].y, 
								 Main._pmain.TextureFontInfo_KifuEvery[(num%10+101)].w,
								 Main._pmain.TextureFontInfo_KifuEvery[(num%10+101)].h,
								 3);
						
					}
					else if(list.nSort==3||list.nSort==4)//ランク
					{
						
						Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40,
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[118].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[118].y, 
								 m_nSysFontTextureWidth[118], 
								  24, 3);
						String string = new String();


						int storage[]=new int[8];
						int p=1;
						int max_num=list.pListData[i].rank;
						int ten=(int) Math.pow(10.0,8)-1;
						if(max_num>ten)
						{
							max_num=ten;
						}
						
						for(int ic=0;ic<8;ic++)
						{
							storage[ic]=max_num%10;
							max_num=max_num/10;
							if(max_num!=0)
							{
								p+=1;
							}
						
						}
		
						for(int ic=p-1;ic>=0;ic--)
						{
							Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+40+68+16+12+((p-ic)*12),
								Main.sysDat.SCREEN_CENTER_Y-288+64+((i-m_nKifuCursor)*48),
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].y, 
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].w,
								 Main._pmain.TextureFontInfo_KifuEvery[(storage[ic]+101)].h,
								 3 );
						}	
					}
				}
			}
			 
			// This is the single flush for the row batch. At a scale ratio above 1 it is scaled
			// around m_origin; otherwise it renders unscaled. clear() must follow, or the next
			// batch would draw these quads again.
			if(Main._pmain.m_ScaleRatio > 1.0f) {
				 Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main._pmain.m_ScaleRatio );
				 Main._pmain.m_drawEx.clear();
			} else {
				 Main._pmain.m_drawEx.render(Main.getGL());
				 Main._pmain.m_drawEx.clear();
			}			
			
				

			if(Main.sysDat.m_bScreenTouch)
			{
				// Row 0 was already redrawn in black in the header block above, so only rows 1 and
				// down are handled here. The entry index is cursor plus the touched row.
				if(m_nTouch_KifuEvery_mask!=-1&&m_nTouch_KifuEvery_mask!=0)
				{
					

					// The touched row's text is drawn again in black over the highlight image.
					// Every path must reset the colour to white afterwards, or later draws would
					// stay tinted.
					Main._pmain.setColor(0, 0, 0, 1);	
		
					if(list.pListData[m_nKifuCursor+m_nTouch_KifuEvery_mask].flg==true)
					{
						 Main._pmain.drawImage(
								 Main.m_imageFont_KifuEvery,
								 Main.sysDat.SCREEN_CENTER_X-164,
								  Main.sysDat.SCREEN_CENTER_Y-288+64+(m_nTouch_KifuEvery_mask*48),
								  Main._pmain.TextureFontInfo_KifuEvery[m_nKifuCursor+m_nTouch_KifuEvery_mask].x, 
								  Main._pmain.TextureFontInfo_KifuEvery[m_nKifuCursor+m_nTouch_KifuEvery_mask].y, 
								  m_nSysFontTextureWidth[m_nKifuCursor+m_nTouch_KifuEvery_mask], 
								  24, 3, 0);
						//日付
						if(list.nSort==0)
						{
							JulianType date_temp=list.pListData[m_nKifuCursor+m_nTouch_KifuEvery_mask].date;
							if(date_temp.wYear != 0)
							{
								int base_x=0;
								int base=1000;
								for(int i=0;i<4;i++)
								{
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
											Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
											 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].x, 
											 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].y, 
											 22, 24, 4, 0);
									base/=10;
									base_x+=1;
								}
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
										Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
										 Main._pmain.TextureFontInfo_KifuEvery[111].x, 
										 Main._pmain.TextureFontInfo_KifuEvery[111].y, 
										 22, 24, 4, 0);
								
								base_x+=1;
								base=10;
								for(int i=0;i<2;i++)
								{
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
											Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].x, 
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].y, 
											 22, 24, 4, 0);
									base/=10;
									base_x+=1;
								}
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+42+(base_x*12)-20,
										Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
										Main. _pmain.TextureFontInfo_KifuEvery[111].x, 
										Main. _pmain.TextureFontInfo_KifuEvery[111].y, 
										 22, 24, 4, 0);
								base_x+=1;
								base=10;
								for(int i=0;i<2;i++)
								{
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
											Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].x, 
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].y, 
											 22, 24, 4, 0);
									base/=10;
									base_x+=1;
								}
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-20,
										Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
										Main. _pmain.TextureFontInfo_KifuEvery[113].x, 
										Main. _pmain.TextureFontInfo_KifuEvery[113].y, 
										 22, 24, 4, 0);
								
								
								base_x+=1;
								base=10;
								for(int i=0;i<2;i++)
								{
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
											Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].x, 
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].y, 
											 22, 24, 4, 0);
									base/=10;
									base_x+=1;
								}
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+44+(base_x*12)-24,
										Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
										Main. _pmain.TextureFontInfo_KifuEvery[112].x, 
										Main. _pmain.TextureFontInfo_KifuEvery[112].y, 
										 22, 24, 4, 0);
								
								
								base_x+=1;
								base=10;
								for(int i=0;i<2;i++)
								{
									 Main._pmain.drawImage(
											 Main.m_imageFont_KifuEvery,
											Main.sysDat.SCREEN_CENTER_X+40+(base_x*12)-24,
											Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].x, 
											Main. _pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].y, 
											 22, 24, 4, 0);
									base/=10;
									base_x+=1;
								}
							}
						}
						else if(list.nSort==1)//閲覧数
						{

							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
									Main.sysDat.SCREEN_CENTER_X+40,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48), 
									Main. _pmain.TextureFontInfo_KifuEvery[115].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[115].y, 
									 m_nSysFontTextureWidth[115], 
									  24, 3, 0);
							
							String string = new String();


							int storage[]=new int[8];
							int p=1;
							
							int max_num=list.pListData[m_nKifuCursor+m_nTouch_KifuEvery_mask].view;
							int ten=(int) Math.pow(10.0,8)-1;
							if(max_num>ten)
							{
								max_num=ten;
							}
							
							for(int i=0;i<8;i++)
							{
								storage[i]=max_num%10;
								max_num=max_num/10;
								if(max_num!=0)
								{
									p+=1;
								}
							}
			
							for(int i=p-1;i>=0;i--)
							{
								 Main._pmain.drawImage(
										 Main.m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+40+(68)+((p-i)*14),
										Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
										  3, 0);
							}
						}
						else if(list.nSort==2)//評価
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
									Main.sysDat.SCREEN_CENTER_X+40,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
									Main. _pmain.TextureFontInfo_KifuEvery[116].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[116].y, 
									 m_nSysFontTextureWidth[116], 
									  24, 3, 0);

							String string = new String();
							string += Main.StringFromBytes(list.pListData[m_nKifuCursor+m_nTouch_KifuEvery_mask].score);
							int num=0;
							if(string.length()==0)
							{
								num=0;
							}
							else
							{
								num=(int) (Float.parseFloat(string)*100);
							}
							//評価
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
									Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
									Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].y, 
									Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].w,
									Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].h,
									 3, 0);


							  Main._pmain.drawImage(
									  Main.m_imageFont_KifuEvery,
									 Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+20,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48), 
									Main. _pmain.TextureFontInfo_KifuEvery[117].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[117].y, 
									m_nSysFontTextureWidth[117], 
									  24, 3, 0);
							 

							 Main._pmain.drawImage(
									Main. m_imageFont_KifuEvery,
									Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48), 
									Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].y, 
									Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].w,
									Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].h,
									  3, 0);	
							 

							 Main._pmain.drawImage(
									Main. m_imageFont_KifuEvery,
									Main.sysDat.SCREEN_CENTER_X+40+(68+16)+22+12+12+12,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48), 
									Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].y, 
									Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].w,
									Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].h,
									  3, 0);
						}
						else if(list.nSort==3||list.nSort==4)//ランク
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
									Main.sysDat.SCREEN_CENTER_X+40,
									Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48), 
									Main. _pmain.TextureFontInfo_KifuEvery[118].x, 
									Main. _pmain.TextureFontInfo_KifuEvery[118].y, 
									 m_nSysFontTextureWidth[118], 
									 24, 3, 0);
							String string = new String();


							int storage[]=new int[8];
							int p=1;
						
							int max_num=list.pListData[m_nKifuCursor+m_nTouch_KifuEvery_mask].rank;
							int ten=(int) Math.pow(10.0,8)-1;
							if(max_num>ten)
							{
								max_num=ten;
							}
						
							for(int i=0;i<8;i++)
							{
								storage[i]=max_num%10;
								max_num=max_num/10;
								if(max_num!=0)
								{
									p+=1;
								}
							}
			
							for(int i=p-1;i>=0;i--)
							{
								 Main._pmain.drawImage(
										Main. m_imageFont_KifuEvery,
										Main.sysDat.SCREEN_CENTER_X+40+(68+16)+12+((p-i)*12),
										Main.sysDat.SCREEN_CENTER_Y-288+64+((m_nTouch_KifuEvery_mask)*48),
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
										Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
										  3, 0);
							}	
						}
						// This resets the colour after the black redraw of the touched row.
						Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
					}
				}
			}
			
			
			// The bottom panel is a 2 px white line, a 164 px black fill at 75% alpha, and another
			// white line. The fill ends at +366, so the second line at +370 leaves a 4 px gap.
			Main._pmain.fillRect(Main.sysDat.SCREEN_CENTER_X-240, 
					Main.sysDat.SCREEN_CENTER_Y+200,
					480,
					2);
			// Alpha 0.75 lets the list show faintly through the panel.
			Main._pmain.setColor(0, 0, 0,0.75f);
			Main._pmain.fillRect(Main.sysDat.SCREEN_CENTER_X-240, 
					Main.sysDat.SCREEN_CENTER_Y+202,
					480,
					164);
			// The colour is reset to opaque white before the closing line and everything drawn
			// after it.
			Main._pmain.setColor(1, 1, 1, 1);
			Main._pmain.fillRect(Main.sysDat.SCREEN_CENTER_X-240, 
					Main.sysDat.SCREEN_CENTER_Y+370,
					480,
					2);
			
			 Main._pmain.drawImage(Main._pmain.image[3],
					 Main.sysDat.SCREEN_CENTER_X-160,
					 Main.sysDat.SCREEN_CENTER_Y+286 , 
					 Main.TextureInfo[269].x, 
					 Main.TextureInfo[269].y,
					 Main.TextureInfo[269].w,
					 Main.TextureInfo[269].h, 4, 0);
			
			// The detail panel is filled only when a position is selected (not -1) and the list is
			// not sliding, so it never shows an entry that is moving.
			if(m_nKifuPosNow!=-1)
			if(m_bSlideKifuEvery == false) 
			{
				

				int now;
				// Position 0 is the top row and maps straight to entry 0, with no cursor offset.
				// Any other position is relative to m_nKifuCursor; for example, cursor 5 and
				// position 3 select entry 8.
				if(m_nKifuPosNow==0)
				{
					now=0;
				}
				else
				{
					now=m_nKifuCursor+m_nKifuPosNow;
				}
				if(list.pListData[now].flg==true)
				{
					String kifu;
					// The result text and the width of glyph 117 are rebuilt only when the
					// selected position differs from the one last drawn. m_nKifuPosPrev records
					// that position, so later frames reuse the cached sub-images. If a change to
					// the list leaves m_nKifuPosNow the same, this block does not run and the old
					// text stays.
					if (m_nKifuPosNow != m_nKifuPosPrev) {
						byte temp_array[] = new byte[64];
						// This entry is read from sysDat.m_KifuList, while everything else on the
						// screen reads the m_KifuList_copy held in list. Both must share indices
						// for now to point at the same game.
						LISTDATA list_temp = Main.sysDat.m_KifuList.pListData[now];
						short tesu = (short) (list_temp.tesu);
						byte result = list_temp.result;
						String str1, str2;
						// The do/while(false) exists only so that break can leave early. A draw or
						// midway end writes its text and skips the side and reason lookup below.
						do {
							// 8: draw, -1: game ended midway
							if (result == 8
									|| result == -1) {
								str1 = "引き分け";
								if (result == -1)
									str1 = "途中終了";

								Main.strcpy(temp_array, tesu + "手目　" + str1);
								break;
							}

							// The side label depends only on whether the move count is even or
							// odd. An even tesu gives the first string and an odd one the second,
							// whatever the result code.
							if (tesu % 2 == 0) {
								str1 = "後手";
							} else {
								str1 = "先手";
							}

							// Result codes come in pairs (0/1, 2/3, 4/5, 6/7), and both codes of a
							// pair get the same reason text. Any other code leaves the reason
							// empty, so the line ends with the separator and nothing after it.
							switch (result) {
							case 0:
							case 1:
								str2 = "投了";
								break;
							case 2:
							case 3:
								str2 = "詰み";
								break;
							case 4:
							case 5:
								str2 = "時間切れ";
								break;
							case 6:
							case 7:
								str2 = "反則";
								break;
							default:
								str2 = "";
								break;
							}

							kifu = tesu + "手目　" + str1 + "　" + str2;
							Main.strcpy(temp_array, kifu);

						} while (false);
						// The length counts every non-zero byte in the 64-byte buffer, not just
						// the bytes before the first zero. This matches the text only while no
						// zero byte sits inside it. Anything past 64 bytes cannot appear.
						int len = 0;
						for (int i = 0; i < 64; i++) {
							if (temp_array[i] != 0)
								len++;
						}
							
						// The bytes are decoded with the platform default charset, so the
						// multi-byte text above must have been written into temp_array in that
						// same charset.
						kifu = new String(temp_array, 0, len);
						// The returned width is kept at index 119. The result-line draw further
						// down uses it as the source width, so the two must stay in step.
						m_nSysFontTextureWidth[119] = Main._pmain.m_imageFont_KifuEvery
								.setSubImage(
										kifu,
										Main._pmain.TextureFontInfo_KifuEvery[119].x,
										Main._pmain.TextureFontInfo_KifuEvery[119].y,
										22, 0xff, 0xff, 0xff, true);
						LogUtil.warning("kifu = ", kifu);
						// Glyph 117 is re-rendered from its own stored string at the same time. It
						// shares the font texture that the result text was just written into.
						m_nSysFontTextureWidth[117] = Main._pmain.m_imageFont_KifuEvery
								.setSubImage(
										Main._pmain.TextureFontInfo_KifuEvery[117].str,
										Main._pmain.TextureFontInfo_KifuEvery[117].x,
										Main._pmain.TextureFontInfo_KifuEvery[117].y,
										22, 0xff, 0xff, 0xff, true);
						m_nKifuPosPrev = m_nKifuPosNow;
					}
					
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X-146,
							 Main.sysDat.SCREEN_CENTER_Y+222,
							  Main._pmain.TextureFontInfo_KifuEvery[now].x, 
							  Main._pmain.TextureFontInfo_KifuEvery[now].y,
							  m_nSysFontTextureWidth[now],
							  24, 3, 0);

					// The stored rank is one-based and Draw_Rank takes it zero-based, narrowed to
					// a byte.
					Draw_Rank((byte)(list.pListData[now].rank-1),
						Main.sysDat.SCREEN_CENTER_X+140,
						Main.sysDat.SCREEN_CENTER_Y+222 , 
						4 ,false , null, false );
					
					//日付
					
						JulianType date_temp=list.pListData[now].date;
					
					
						int base_x=0;
						int base=1000;
						for(int i=0;i<4;i++)
						{
							 // The detail date uses the same digit, separator and 12 px layout as
							 // the list rows, but it is drawn directly rather than batched. It has
							 // no year-zero check, so an entry with year 0 shows zeros here.
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-80+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wYear/base)%10+101].y, 
								 22, 24, 4, 0);
							base/=10;
							base_x+=1;
						}
						 Main._pmain.drawImage(
								Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-78+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[111].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[111].y, 
								 22, 24, 4, 0);
						
						base_x+=1;
						base=10;
						for(int i=0;i<2;i++)
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-80+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMonth/base)%10+101].y, 
								 22, 24, 4, 0);
							base/=10;
							base_x+=1;
						}
						 Main._pmain.drawImage(
								 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-78+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[111].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[111].y, 
								 22, 24, 4, 0);
						base_x+=1;
						base=10;
						for(int i=0;i<2;i++)
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-80+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wDay/base)%10+101].y, 
								 22, 24, 4, 0);
							base/=10;
							base_x+=1;
						}
						 Main._pmain.drawImage(
								 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-80+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[113].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[113].y, 
								 22, 24, 4, 0);
						
						
						base_x+=1;
						base=10;
						for(int i=0;i<2;i++)
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-80+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wHour/base)%10+101].y, 
								 22, 24, 4, 0);
							base/=10;
							base_x+=1;
						}
						 Main._pmain.drawImage(
								 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-76+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[112].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[112].y, 
								 22, 24, 4, 0);
						
						
						base_x+=1;
						base=10;
						for(int i=0;i<2;i++)
						{
							 Main._pmain.drawImage(
									 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-80+(base_x*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32,
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].x, 
								 Main._pmain.TextureFontInfo_KifuEvery[(date_temp.wMinute/base)%10+101].y, 
								 22, 24, 4, 0);
							base/=10;
							base_x+=1;
						}
						
						
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							 Main.sysDat.SCREEN_CENTER_X-90,
							 Main.sysDat.SCREEN_CENTER_Y+222+32+32,
							  Main._pmain.TextureFontInfo_KifuEvery[119].x, 
							  Main._pmain.TextureFontInfo_KifuEvery[119].y, 
							  m_nSysFontTextureWidth[119],
							  24, 3, 0);
					


					int storage[]=new int[8];
					int p=1;
					int max_num=list.pListData[now].view;
					int ten=(int) Math.pow(10.0,8)-1;
					if(max_num>ten)
					{
						max_num=ten;
					}
					for(int i=0;i<8;i++)
					{
						storage[i]=max_num%10;
						max_num=max_num/10;
						if(max_num!=0)
						{
							p+=1;
						}
					}
	
					// The view count in the panel starts at x-102+12 and grows to the right. The
					// same digit split as above supplies the digits.
					for(int i=p-1;i>=0;i--)
					{
						 Main._pmain.drawImage(
								 Main.m_imageFont_KifuEvery,
								Main.sysDat.SCREEN_CENTER_X-102+((p-i)*12),
								Main.sysDat.SCREEN_CENTER_Y+222+32+32+32,
								Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].x, 
								Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].y, 
								Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].w,
								Main. _pmain.TextureFontInfo_KifuEvery[(storage[i]+101)].h,
								 3, 0);
					}
					
					//評価値
					String string = new String();
					string += Main.StringFromBytes(list.pListData[now].score);
					int num=0;
					if(string.length()==0)
					{
						num=0;
					}
					else
					{
						// This uses the same scale-by-100 split as the list: one integer glyph,
						// glyph 117, then two fractional digits 12 px apart.
						num=(int) (Float.parseFloat(string)*100);
					}

					
					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X-90,
							Main.sysDat.SCREEN_CENTER_Y+222+32+32+32+32,
							Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].x, 
							Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].y, 
							Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].w,
							Main. _pmain.TextureFontInfo_KifuEvery[(num/100+101)].h,
							  3, 0);


					 Main._pmain.drawImage(
							 Main.m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X-90+12,
							Main.sysDat.SCREEN_CENTER_Y+222+32+32+32+32, 
							Main. _pmain.TextureFontInfo_KifuEvery[117].x, 
							Main. _pmain.TextureFontInfo_KifuEvery[117].y, 
							m_nSysFontTextureWidth[117], 
							  24, 3, 0);
					 

					 Main._pmain.drawImage(
							Main. m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X-90+12+12,
							Main.sysDat.SCREEN_CENTER_Y+222+32+32+32+32, 
							Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].x, 
							Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].y, 
							Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].w,
							Main. _pmain.TextureFontInfo_KifuEvery[((num/10)%10+101)].h,
							  3, 0);
					 

					 Main._pmain.drawImage(
							Main.  m_imageFont_KifuEvery,
							Main.sysDat.SCREEN_CENTER_X-90+12+12+12,
							Main.sysDat.SCREEN_CENTER_Y+222+32+32+32+32, 
							Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].x, 
							Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].y, 
							Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].w,
							Main. _pmain.TextureFontInfo_KifuEvery[((num)%10+101)].h,
							  3, 0);
					
				}
			}

			if(m_pWindow.GetStatus()!=5 && list.nPageMax>0)
			{
			}
			 
		}	
		
		// The connecting indicator is drawn in these states, 30 px higher than the one for state
		// 1.
		if(m_nState == 31 ||m_nState == 7||m_nState == 16)
		{
			Draw_Connecting(Main.sysDat.SCREEN_CENTER_X+120+20, 
			Main.sysDat.SCREEN_CENTER_Y+400-60);
		}
		
		// State 1 shows the indicator only while a background connection is active.
		if(m_nState == 1 && Main.m_bActivateBackConnect)
		{
			Draw_Connecting(Main.sysDat.SCREEN_CENTER_X+120+20, 
			Main.sysDat.SCREEN_CENTER_Y+400-30);
		}
		// The window is drawn after the list and panel so it appears on top of them.
		m_pWindow.Draw();
		
		if(m_pWindow.GetStatus()== 5)
		{
		if(m_nState == 1)
		{
		}
		else 
		 if(m_nState == 2||m_nState ==50||m_nState ==51||m_nState ==52)
		{
			 Draw_Connecting(Main.sysDat.SCREEN_CENTER_X+120+20, 
					 Main.sysDat.SCREEN_CENTER_Y+400-30);
		}
		else
		if(m_nState == 3|| m_nState == 5|| m_nState == 9|| m_nState == 13|| m_nState == 6 || m_nState ==15|| m_nState ==30
				||m_nState == 17|| m_nState == 18|| m_nState == 20|| m_nState ==55|| m_nState ==56
				 ||m_nState ==80||m_nState ==81||m_nState ==82||m_nState ==85||m_nState ==90||m_nState ==95)
		{
			
		}
		else
		if(m_nState == 2 || m_nState ==7||m_nState ==16||m_nState == 31||m_nState ==50||m_nState ==51||m_nState ==52||m_nState ==56)
		{	
		
		}		
		
		}
		
		if(Main.sysDat.m_nFadeCnt!=0)
		{
			

		}	
				
	}
	

	// ========================================================================================
	// ---- from TaskMenu.42.java (lines 5-565 of 565) ----
	// ========================================================================================
	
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

	// ========================================================================================
	// ---- from TaskMenu.43.java (lines 12-760 of 760) ----
	// ========================================================================================

	void DrawRank_Cup()
	{
		m_pWindow.Draw();

		if ( m_pWindow.GetStatus() == 5 ){
			if ( m_nState == 1 ){
				Draw_WindowString( 707 , 3, true , 119,2);
			}
			else if ( m_nState == 2 ){
				Draw_Connecting();
			}
			else if ( m_nState == 4 ){
				if ( m_nCupCnt > 0 ){
					
					String str = "";

					Main._pmain.setColor(255, 246, 86);
					
					Main._pmain.setColor( 255, 255, 255 );
					// Only entry 0 is read here, so m_pCupData must hold at least one element
					// whenever m_nCupCnt > 0.
					if ( m_pCupData[0].ranking == -1 ){
						Draw_WindowString( 751 , 1);
					}
					else{
						str = m_pCupData[0].ranking + "\u4f4d / " + m_pCupData[0].num + "\u4eba\u4e2d";

						Main._pmain.drawImage( Main.image[47] ,Main.sysDat.SCREEN_CENTER_X,  Main.sysDat.SCREEN_CENTER_Y, 4, 0 );
						
						str = m_pCupData[0].point + "";
					}
											
					// カーソルが存在するときは、選択肢を描画する
					if ( m_bCupCursor[0] || m_bCupCursor[1] ){
						// The highlight row follows m_nCursor, with each step 20 pixels down from
						// a base of CENTER_Y+60.
						Main._pmain.drawImage( Main.image[55] ,Main.sysDat.SCREEN_CENTER_X,  Main.sysDat.SCREEN_CENTER_Y+(m_nCursor + 3)*20, 4, 0 );

						int y = Main.sysDat.SCREEN_CENTER_Y+60;
						if ( m_bCupCursor[0] == true &&  m_bCupCursor[1] == true ){
							Draw_Str( 0, Main.sysDat.SCREEN_CENTER_X, y,4, 748);
							y += 20;
							Draw_Str( 1, Main.sysDat.SCREEN_CENTER_X, y,4, 749);
						}
						else if ( m_bCupCursor[0] == true ){
							Draw_Str( 0, Main.sysDat.SCREEN_CENTER_X, y,4, 748);
						}
						else{
							Draw_Str( 0, Main.sysDat.SCREEN_CENTER_X, y,4, 749);
						}						
					}					
				}
				else{
					Draw_WindowString( 750 , 1);
				}
			}
			else if ( m_nState == 12 ){
				int y = Main.sysDat.SCREEN_CENTER_Y;
				y -= 80;
				
				for ( int cnt = 0 ; cnt < 2 ; cnt++ ){
					// Slot 0 holds the player's own ranking, so page p shows entries 2p+1 and
					// 2p+2. For example, page 1 shows entries 3 and 4.
					int index = (m_nRankPage*2) + cnt + 1; // 0番目は自分のランキング情報なのでここでは扱わない
					String str = "";
					Main._pmain.setColor(255, 246, 86);
					Main._pmain.setColor( 255, 255, 255 );
					// A ranking of -1 marks an entry with no data. It still takes the same 100
					// pixels of height, so the second slot stays in place.
					if ( m_pCupData[index].ranking == -1 ){
						// ランキングデータなし
						y += 40;
						y += 60;
					}
					else{
						// ランキングデータあり							
						y += 20;
						str = m_pCupData[index].ranking + "\u4f4d / " + m_pCupData[index].num + "\u4eba\u4e2d";

						y += 20;
						Main._pmain.drawImage( Main.image[47] ,Main.sysDat.SCREEN_CENTER_X,  y + 7, 4, 0 );
						y += 20;
						
						str = m_pCupData[index].point + "";
						
						y += 40;						
					}	
					// ランキングリスト数を超えたら終了
					if ( index >= m_nCupCnt-1 ){
						break;
					}
				}
				
				// はねているページ数に応じて、上下カーソルを描画する			
				if ( m_nRankPage > 0 ){
					Main._pmain.drawImage( Main.image[0] , Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y-100-7, 4, 0 );
				}
				// The down arrow is shown while a further page is believed to exist. With
				// m_nCupCnt = 5 the pages go 0..1, and page 1 hides the arrow.
				if ( m_nRankPage < (m_nCupCnt/2)-1 ){
					Main._pmain.drawImage( Main.image[1] , Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y+100+7, 4, 0 );
				}
			}
			else if ( m_nState == 95  )
			{
				// 3M未対応ターミナルエラー
				Draw_3MErr();
			}
			else if ( m_nState == 80  )
			{
				// 通信エラー発生
				Draw_ConnectErr();
			}
			else if ( m_nState == 81 )
			{
				Draw_Suspend();
			}
			else if ( m_nState == 82 )
			{
				Draw_ConnectRetry();
			}
			else if ( m_nState == 90 )
			{
				Draw_6MErr();
			}
			
			// State 2 draws only the connecting indicator, so no soft keys are offered while a
			// request is in flight.
			if ( m_nState != 2 ){			
				Draw_SoftKey();
			}
		}
		else if ( m_nState == 21 || m_nState == 22 || m_nState == 23 ){
			// Until the background is loaded, nothing in this branch is drawn, including the title
			// icons and soft keys.
			if ( MakeBg( 2 ) == false ){
				// BG画像のロード待ち
				return;
			}

			//背景描画
			Main._pmain.drawImage( Main.image[2], Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y, 4, 0 );

			//ウィンドウ描画
			Main._pmain.drawImage( Main.image[48], Main.sysDat.SCREEN_CENTER_X, 210, 4, 0);

			//TOPバー描画
			Main._pmain.drawImage( Main.image[3], Main.sysDat.SCREEN_CENTER_X, 45, 4, 0 );
			Main._pmain.drawImage( Main.image[15], Main.sysDat.SCREEN_CENTER_X, 45, 4, 0 );

			//棋士の描画
			Main._pmain.drawImage( Main.image[ 15 - Main.sysDat.m_PlayerData[0].nClass + 29 ], Main.sysDat.SCREEN_CENTER_X, 108, 4, 0 );
			int x = 43;
			int y = 182;
			// The six title icons form a 3x2 grid with a 77-pixel pitch. After the third icon, x
			// wraps back to 43 and y moves down a row.
			for ( int cnt = 0 ; cnt < 6 ; cnt++ ){
				if( m_bGetTitle[cnt]){
					Main._pmain.drawImage( Main.image[42 + cnt] ,x , y, 4, 0 );
				}					
				
				x += 77;
				if ( cnt == 2 ){
					x = 43;
					y += 77;
				}
			}			

			// ソフトキーの描画
			Draw_SoftKey();
		}

		// フェード処理
		if ( Main.sysDat.m_nFadeCnt != 0 ){
			// The fill covers CENTER_X+240 by CENTER_Y+400, the full screen when the centre is at
			// (240,400). m_nFadeCnt is the alpha.
			Main._pmain.fillRectAlpha( 0, 0, Main.sysDat.SCREEN_CENTER_X+240, Main.sysDat.SCREEN_CENTER_Y+400, 0, 0, 0, Main.sysDat.m_nFadeCnt );
		}
	}
	void Draw_ErrMessage( String str ){
	}

	/**
	 * Returns 1 when a dialog was shown or the jump was already done, and 2 for free members, who
	 * get no dialog. On carrier 23 it returns 2 even though a native dialog was shown, and that
	 * dialog's callback sets m_nState to 2.
	 */
	int avatar_dialog_set(){
		int ret = 2;
		LogUtil.debug("", "avater_edit_link");

		boolean flag = Main.sysDat.m_bFreeMember ? false : true;

		if ( flag == true) {
			// A flag of 1 means the avatar site was already opened, so no prompt is shown again.
			if (Main.sysDat.m_nAvatarEditJumpFlag == 1) {
				ret = 1;
				return ret;
			}

			if( BsTableGamesAuth3.get().getCarrierID() == 23 ) 
			{
				// AVATAR編集の案内(ネイティブダイアログで案内を出す)
				AvatarInvalidDialog avatarInvaildDialog = new AvatarInvalidDialog();
				avatarInvaildDialog.showDialog(Main.sysDat.m_Context, Main.m_Handler,
						new Runnable() {
					@Override
					public void run() {
						Main._pmain.m_bTouch_avatar_edit_flag = false;
						m_nState = 2;
					}
				});
				return ret;
			}
			else 
			{
				// AVATAR編集の案内(正規登録会員)
				int btnname[] = {R.id.AvatarEditJumpBtnYesNever, R.id.AvatarEditJumpBtnYes, R.id.AvatarEditJumpBtnNo};
				// All three buttons carry value 0, so the buttons are told apart only by their
				// view ids.
				int btndata[] = {0, 0, 0};
				BsCustomDialogParams btnparam[] = new BsCustomDialogParams[btnname.length];

				for(int ii=0; ii<btnname.length; ++ii)
				{
					btnparam[ii] = new BsCustomDialogParams();
					btnparam[ii].id = btnname[ii];
					btnparam[ii].value = btndata[ii];
				}
				Main._pmain.m_Dialog.setItemCaption(2, Define.getSTR_AVATAR_EDIT_JUMP_MES());
				Main._pmain.m_Dialog.setCustomDialogParams(R.layout.avatar_edit_jump_dialog, 512, btnparam);
				Main._pmain.m_Dialog.doShowDialog(3, 0, true);
			}
			ret = 1;

		} else {
			ret = 2;
		}

		LogUtil.debug("", "avater_edit_dialog_set_end ret = " + ret);
		return ret;
	}

	int avatar_edit_jump_dialog_action(){
		int ret = 2;
		if( Main.sysDat.m_nAvatarEditJumpFlag != 1 ) {
		}
		// This always jumps and always returns 1, whatever the flag holds.
		avatar_site_jump();
		ret = 1;
		return ret;
	}

	int avatar_edit_nomember_dialog_action(){
		Main._pmain.showNewAuth(false);
		return 1;
	}

	/**
	 * Builds the avatar edit URL and opens it in the web view. Free members use the wallet
	 * template with the carrier id. Members on carrier 23 get "&car=" appended to the uid.
	 */
	public static void avatar_site_jump()
	{
		String strURL = null;

		String str_uid  = BsTableGamesAuth3.get().getUID();
		int iCarrierID = BsTableGamesAuth3.get().getCarrierID();
		String str_car = "";
		if ( Main.sysDat.m_bFreeMember )
		{
			// フリーユーザー
			str_uid += "&googlew=true";

			strURL = String.format( Url.AvatarEditGoogleWallet.Get(), str_uid, iCarrierID);
		}
		else
		{
			if( iCarrierID == 23 )
			{
				str_car = "&car=" + iCarrierID;
				str_uid += str_car;
				strURL = String.format( Url.AvatarEditCarrier.Get(), str_uid );
			}
			else
			{
				strURL = String.format( Url.AvatarEditCarrier.Get(), str_uid );								
			}
		}

		LogUtil.debug("", "avatar_site_jump strURL=" + strURL);

		// Setting this before the page opens stops avatar_dialog_set from prompting again.
		Main.sysDat.m_nAvatarEditJumpFlag = 1;

		// アバターのダウンロードフラグを解除
		Main.sysDat.m_bDownloadAvatar = false;



		showAvatarWebView.get().initialize(Main.m_Handler,Main.sysDat.m_Context);

		showAvatarWebView.get().setURL(strURL);

		showAvatarWebView.get().show(new Runnable() {
			@Override
			public void run() {
				// The name is fetched again only when the web view reported a change. Clearing the
				// notice afterwards keeps the next close from syncing twice.
				if(showAvatarWebView.get().isNameChangedNotified()) 
				{//名前変更が実施された場合にのみ、NAMEサーバーと同期する。
					NameConnector.startGetNameProcess();
					showAvatarWebView.get().clearNameChangeNotify();
				}
			}
		});

	}

	@Override
	void resume() {

		// Any non-zero MMO state counts as connected on resume. The link is dropped and m_bSuspend
		// is set so that the menu can react afterwards.
		int val = Main.mmoData.GetMmoState();
		if ( val != 0 ){
			// 接続中だったらRequestDisconnectを行う
			Main.mmoData.RequestDisconnect();
			// Online status values 1 and 2 mean leftover session data that still needs both
			// disconnect calls.
			if ( Main.sysDat.m_Online.GetOnlineStatusParam() == 1 ||
					Main.sysDat.m_Online.GetOnlineStatusParam() == 2)
			{
				// 接続中のデータが残っているので削除
				Main.sysDat.m_Online.Disconnect_Lifegame();
				Main.sysDat.m_Online.Disconnect();
			}
			m_bSuspend = true;
		}
	}
	
	/**
	 * Any key, including the repeated checks for codes 1 and 0, sends a single handleKeyEvent(1)
	 * to the MMO link, and only when that link exists.
	 */
	void _key_event() {
		boolean pressAny = false;

		if ( BsKey.isPress( 1 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 2 ) ) {
			pressAny = true;
		}
	
		if ( BsKey.isPress( 4 ) ) {
			pressAny = true;
		}
	
		if ( BsKey.isPress( 8 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 16 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 32 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 64 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 128 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 256 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 512 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 1024 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 2048 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 4096 ) ) {
			pressAny = true;
		}
		
		if ( BsKey.isPress( 8192 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 16384 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 32768 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 65536 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 131072 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 262144 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 0 ) ) {
			pressAny = true;
		}
		if ( BsKey.isPress( 1 ) ) {
			pressAny = true;
		}

		if ( pressAny && Main.mmoData.m_Mmo != null) {
			Main.mmoData.m_Mmo.handleKeyEvent(1);
		}		
	}
	
	
	@Override
	void Main()
	{
		//キーイベント
		_key_event();
		
		ChangeScene();
		
		ChangeSound();
		
		CB_Main();
		
		// 拡大表示を等倍に戻す
		if ( Main._pmain.m_bReturnScaleByDTap == true || Main._pmain.m_bReturnScaleByKey == true )
		{
			// The zoom falls by 0.2 per frame. The frame returns early until it reaches 1.0, so
			// the scene tasks do not run while zooming back.
			Main._pmain.m_ScaleRatio -= 0.2f;
			if ( Main._pmain.m_ScaleRatio <= 1.0f ) {
				Main._pmain.m_ScaleRatio = 1.0f;
				Main._pmain.m_bReturnScaleByDTap = false;
				Main._pmain.m_bReturnScaleByKey = false;
			} else	return;
		}
		else if ( !Main._pmain.m_bMultiTouch && Main._pmain.m_ScaleRatio <= 1.05f)
		{
			Main._pmain.m_ScaleRatio = 1.0f;
		}
		
		
		switch( m_nSceneTask )
		{
			case 0:				
				long time = System.currentTimeMillis();
				
				// Returning from the record screen only reloads the images and font atlas. A
				// normal entry runs Init and stays in this state until m_bInit is true.
				if ( Main._pmain.V_MODE_PREV == 503){					
					Main._pmain.LoadImage( 2, 2 );
					Main._pmain.LoadImage( 3, 3 );
					Main._pmain.LoadImage( 4, 4 );
					Main._pmain.LoadImage( 5, 5 );
					Main._pmain.LoadImage( 10, 7 );

					//オリジナルフォントのセット
					if( Main._pmain.m_imageFont != null ) {
						Main._pmain.m_imageFont.release();
						Main._pmain.m_imageFont = null;
					}
					Main._pmain.m_imageFont = BsImage.createImage( 512 );
					// Each of the 13 glyphs is drawn twice, in white and in black 24 pixels lower,
					// giving both colour variants in the 512 atlas.
					for ( int i = 0 ; i < 13 ; i ++ ){
						Main._pmain.m_imageFont.setSubImage( Main._pmain.TextureFontInfo[17 + i].str, Main._pmain.TextureFontInfo[17 + i].x, Main._pmain.TextureFontInfo[17 + i].y, 22, 255, 255, 255, true );
						Main._pmain.m_imageFont.setSubImage( Main._pmain.TextureFontInfo[17 + i].str, Main._pmain.TextureFontInfo[17 + i].x, Main._pmain.TextureFontInfo[17 + i].y + 24, 22, 0, 0, 0, true );
					}
					
					for ( int i = 0 ; i < 4 ; i ++ ){
						Main._pmain.m_imageFont.setSubImage( Main._pmain.TextureFontInfo[9 + i].str, Main._pmain.TextureFontInfo[9 + i].x, Main._pmain.TextureFontInfo[9 + i].y, 22, 255, 255, 255, true );
					}
					
					
					Main._pmain.m_bAllowScaling = true;
					Main._pmain.m_ScaleRatio = 1.0f;
					m_nTouch_mainmenu = -1;
					m_nTouch_mainmenu_mask = -1;
					LogUtil.warning("MyCanvas.V_MODE_PREV == Define.VMODE_RECORD", "******************************");
				}
				else{
					Init();
					if ( m_bInit == false ){
						return;
					}					
				}

				LogUtil.error( "TaskMenu.Main TASKMENU_INIT MySysDat.m_nTaskRtn=" + Main.sysDat.m_nTaskRtn );
				// m_nTaskRtn of -1 means there is no return target, so the main menu opens.
				// Otherwise Return_Scene chooses the scene, with a fallback to 1 if it leaves 0,
				// and the target is then consumed.
				if ( Main.sysDat.m_nTaskRtn == -1 ){
					m_nSceneTask = 1;
				}
				else{
					Return_Scene();
					if ( m_nSceneTask == 0 ){
						LogUtil.error( "TaskMenu.Main unable to change sceneTask!!!!!!" );
						m_nSceneTask = 1;
					}
					Main.sysDat.m_nTaskRtn = -1;
				}
				LogUtil.warning( "TaskMenu.Main TASKMENU_INIT next m_nSceneTask=" + m_nSceneTask + " loading menu = ", Long.toString(System.currentTimeMillis()-time) );

				
				break;
				
			case 1:
				TaskMenu_Main();
				break;
				
			case 2:
				TaskMenu_Online();
				break;
				
			case 3:
				TaskMenu_Single();
				break;
				
			case 4:
				TaskMenu_HowTo();
				break;
				
			case 5:
				TaskMenu_Tebu();
				break;
				
			case 6:
				TaskMenu_Kifu();
				break;
				
			case 7:
				TaskMenu_Ranking();
				break;
				
			case 8:
				OnlineMenu_Free();
				break;
				
			case 9:
				OnlineMenu_Room();
				break;
				
			case 11:
				OnlineMenu_Vslist();
				break;
				
			case 12:
				TB_Save();
				break;
				
			case 13:
				TB_Use();
				break;
				
			case 14:
				TB_Gain();
				break;
				
			case 15:
				TB_Howto();
				break;
				
				
			case 18:
				Rank_Online();
				break;
				
			case 19:
				Rank_Single();
				break;
				
			case 20:
				Rank_Cup();
				break;

			case 21:
				Kifumenu_Play();
				break;

			case 22:
				Kifumenu_Today();
				break;

			case 23:
				Kifumenu_Every();
				break;

			case 24:
				OnlineMenu_MsgEdit();
				break;
				
			case 25:
				OnlineMenu_AutoMatching();
				break;				

			default: 
				break;
		}	
		// The restart flag is cleared once restart_Wait reaches 2.
		if (Main.getApp().restart_flag==1){
			if (Main.getApp().restart_Wait>=2){
				Main.getApp().restart_flag=0;
			}
		}
	}

	@Override
	void Draw()
	{

		// 背景画像描画
		Main._pmain.getGL().glEnable(GL10.GL_BLEND);
		Main._pmain.getGL().glClearColor( 0f, 0f, 0f, 1.0f);
		Main._pmain.getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);
		Main._pmain.setColor( 1.0f, 1.0f, 1.0f, 1 );
		
		// 特定の画面状態ではメニュー背景を描画しない
		if(  m_nOldTask == 9 && m_nOldTask == 23 &&
			(  m_nState >= 3 && m_nState <= 61 ) )
		{
		}
		else if ( m_nOldTask == 8 && ( m_nState == 120 || m_nState == 121 ) )
		{
		}
		else
		{
			Draw_MenuBG();
		}

		// Drawing follows m_nOldTask, not m_nSceneTask, so it may show the previous scene for a
		// frame while Main switches tasks.
		switch( m_nOldTask )
		{
			case 0:
				Main._pmain.ScreenFade();
				break;
			case 1:
				DrawMenu_Main();
				break;
			case 2:
				DrawMenu_Online();
				break;
			case 3:
				DrawMenu_Single();
				break;
			case 4:
				DrawMenu_HowTo();
				break;
			case 5:
				DrawMenu_Tebu();
				break;
				
			case 6:
				DrawMenu_Kifu();
				break;

			case 7:
				DrawMenu_Rank();
				break;
			case 8:
				DrawOnlineMenu_Free();
				break;
			case 9:
				DrawOnlineMenu_Room();
				break;
			case 11:
				DrawOnlineMenu_Vslist();
				break;
			case 12:
				DrawTB_Save();
				break;

			case 13:
				DrawTB_Use();
				break;

			case 14:
				DrawTB_Gain();
				break;

			case 15:
				DrawTB_Howto();
				break;

			case 18:
				DrawRank_Online();
				break;

			case 19:
				DrawRank_Single();
				break;

			case 20:
				DrawRank_Cup();
				break;

			case 21:
				DrawKifu_Play();
				break;

			case 22:
				DrawKifu_Today();
				break;

			case 23:
				DrawKifu_Every();
				break;

			case 24:
				DrawOnlineMenu_MsgEdit();
				break;
				
			case 25:
				DrawOnlineMenu_AutoMatching();
				break;
				
			default: 
				break;
		}
		
		// フェード処理
		Main._pmain.ScreenFade();
	}

	// ========================================================================================
	// ---- from TaskMenu.44.java (lines 5-267 of 267) ----
	// ========================================================================================


    /**
     * Wires every footer item and the auth dialog to this task; most handlers play SE 0 and switch
     * m_nState so the task's update loop enters the matching screen.
     */
    private void initFooterModule() {
        FooterView footer = FooterView.get();
        footer.initialize(Main.sysDat.SCREEN_WIDTH, Main.sysDat.SCREEN_HEIGHT, Main._pmain.m_drawEx);
        footer.setFooterType(FooterView.FooterType.AVATAR);

        footer.setListener(FooterView.ItemType.HOWTO, new OnFooterClickListener() {
            @Override
            public void onClick() {
                // かんたんなあそびかた
                Main._pmain.playSE(0);
                Main._pmain.callHowtoDialog();
                m_nState = 50;
            }
        });

        footer.setListener(FooterView.ItemType.TAKEOVER, new OnFooterClickListener() {
            @Override
            public void onClick() {
                // 引き継ぎ
                Main._pmain.playSE(0);
                setTakeoverProcess();
            }
        });

        footer.setListener(FooterView.ItemType.APPCATALOG, new OnFooterClickListener() {
            @Override
            public void onClick() {
                // アプリ一覧
                Main._pmain.playSE(0);
                Main._pmain.getApp().siteJump(Main.sysDat.m_Context, Url.AppliCatalog.Get());
            }
        });

        footer.setListener(FooterView.ItemType.OPTION, new OnFooterClickListener() {
            @Override
            public void onClick() {
                // オプション
                Main._pmain.playSE(0);
                Main.m_Handler.post(Main._pmain.m_RunnableOptionDialog);
                m_nState = 50;
            }
        });

        footer.setListener(FooterView.ItemType.SITE, new OnFooterClickListener() {
            @Override
            public void onClick() {
                // サイトへ
                Main._pmain.playSE(0);
                String strURL = new String();
                strURL = String.format(Url.Top.Get(),BsTableGamesAuth3.get().getUID());
                Main._pmain.siteJump(Main.sysDat.m_Context, strURL);
            }
        });

        footer.setListener(FooterView.ItemType.REGIST, new OnFooterClickListener() {
            @Override
            public void onClick() {
                Main._pmain.activateBackConnectState();
                m_nState = 2110;
            }
        });

        footer.setListener(FooterView.ItemType.LOGIN, new OnFooterClickListener() {
            @Override
            public void onClick() {
                Main._pmain.activateBackConnectState();
                m_nState = 2111;
            }
        });

        footer.setListener(FooterView.ItemType.AVATAR, new OnFooterClickListener() {
            @Override
            public void onClick() {
                Main._pmain.playSE(0);
                Main._pmain.activateBackConnectState();
                m_nState = 60;
            }
        });

        footer.setListener(FooterView.ItemType.SHOP, new OnFooterClickListener() {
            @Override
            public void onClick() {
                //ログ出力
                LogUtil.warning("Shougi Title Shop", "++++++++++++++++++++++++++++++++++++");
                ShopView.get().clearFadeAlpha();
                Main._pmain.activateBackConnectState();
                m_nState = 2100;
            }
        });

        // The auth listener is registered here with the footer, so auth selections made from the
        // menu route back through Main._pmain.
        NewUserAuthManager.get().setAuthListener(new OnAuthSelectDialogListener() {

            @Override
            public void onMEMBER() {
                // 会員認証
                Main._pmain.restartAuth();
            }

            @Override
            public void onCARRIER_REG() {
                // キャリア登録
                Main._pmain.siteJumpOthetebu();
            }

            @Override
            public void onGOOGLEPLAY_REG() {
                // GooglePlay登録
            }

            @Override
            public void onFREEPLAY() {
                // 無料プレイ
                Main.m_bActivateBackConnect = true;
                Main._pmain.setFreePlayStatus();
            }

            @Override
            public void onCANCEL() {
                // キャンセル

            }

            @Override
            public void onSMARTPASS_REG() {
                // スマートパス登録
            }
        });

        footer.setListener(FooterView.ItemType.PRIZE, new OnFooterClickListener() {
            @Override
            public void onClick() {
                m_nState = 2300;
                PrizeManager.get().showPrizeProcess();
            }
        });
    }

    /**
     * Starts the takeover flow and moves to state 2200; the select dialog is created only when no
     * takeover is in progress, so a second tap while one is running does not open a duplicate
     * dialog.
     */
    public void setTakeoverProcess()
    {
        if( UserDataManager.get().getTakeoverState() == UserDataManager.TakeoverState.NONE)
            UserDataManager.get().createTakeoverSelectDialog();

        m_nState = 2200;
    }

    /**
     * Polled per frame while in the takeover state: advances UserDataManager, then reacts to its
     * resulting state, and finally closes the progress dialog once the connection is no longer
     * active.
     */
    private void updateTakeover()
    {
        UserDataManager.get().updateTakeover();

        switch( UserDataManager.get().getTakeoverState() )
        {
            case FINISH:    // 終了
                UserDataManager.get().clearTakeover();
                m_nState = 2;
                break;

            case ISSUE_CONNECT:
            case CHECK_CONNECT:
            case CONVERT_CONNECT:
                LogUtil.warning("UserDataManager","connState = " + UserDataManager.get().getConnState());
                // m_bCreatePrgDialog guards against posting the connect dialog again on every
                // frame while the state stays CONNECT; only the first frame of a connection shows
                // it.
                if( UserDataManager.get().getConnState() == UserDataManager.ConnectState.CONNECT &&
                    !Main._pmain.m_bCreatePrgDialog)
                {
                    Main._pmain.closeConnectDialog();
                    Main.m_Handler.post(Main._pmain.m_RunnableConnect);
                    Main._pmain.m_bCreatePrgDialog = true;
                }
                break;

            // Re-authentication clears takeover data before returning to the title and restarting
            // auth, so the new auth starts without stale takeover state.
            case REAUTH:    // 再認証
            {
                UserDataManager.get().clearTakeover();
                Main._pmain.clearDataTakeover();
                Main._pmain.ReturnTitleFromAuth();
                Main._pmain.restartAuth();
            }
                break;

            default:
                break;
        }

        // 解除待ち
        if( Main._pmain.m_bCreatePrgDialog &&
            UserDataManager.get().getConnState() != UserDataManager.ConnectState.CONNECT)
        {
            Main._pmain.closeConnectDialog();
            Main._pmain.m_bCreatePrgDialog = false;
        }
    }



    /**
     * Only stops the timer; the last call time and interval are kept, so a later CB_Set resumes
     * against the previous timestamp.
     */
    void CB_Cancel()
    {
        LogUtil.warning("CB", "CB_Cancel: prev:"+m_cb_active);
        m_cb_active = false;
    }
    void CB_Set()
    {
        LogUtil.warning("CB", "CB_Set: prev:"+m_cb_active);
        m_cb_active = true;
    }
    /**
     * Interval in milliseconds, takes effect on the next CB_Main check without resetting the last
     * call time.
     */
    void CB_SetTimer(int ms)
    {
        m_cb_interval = ms;
    }
    /**
     * Periodic refresh: while active, calls UpdateTableData at most once per m_cb_interval ms.
     * With interval 0 it fires every call; since m_cb_last_call_time starts at 0, the first active
     * call always fires.
     */
    void CB_Main()
    {
        if (m_cb_active)
        {
            long current_time = System.currentTimeMillis();
            // Subtraction of wall-clock times; if the clock moves backwards the difference is
            // negative and refreshes pause until it catches up.
            if (current_time - m_cb_last_call_time >= m_cb_interval) {
                m_cb_last_call_time = current_time;
                UpdateTableData(true);
            }
        }
    }
}
