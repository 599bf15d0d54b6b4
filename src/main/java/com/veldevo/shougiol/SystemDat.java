/*
 * Holds the game's shared runtime state in one object: a few static flags reachable without an
 * instance, plus per-instance settings, screen metrics, task and mode bookkeeping, rank and cup
 * counters, and the option, player, opponent, point and sound objects. The constructor builds or
 * zeroes every nested structure so other code can read them straight away. The friend, deny, kifu
 * and audience-kifu references stay null until they are assigned elsewhere. GP changes go through
 * setGp, which also keeps the previous value and the delta, and a small tap counter decides when
 * the tutorial step is done.
 */
package com.veldevo.shougiol;

import android.content.Context;

import com.veldevo.BsSDK.BsImage;

public class SystemDat {
	static public boolean m_bFreeMember = false;						// フリー会員ならtrue
	static public int m_nAvatarEditJumpFlag = 0;						// アバター編集画面に飛んだかどうかのフラグ	0:-	1:アバター画面に	2:マイプロフ画面に
	static public int m_PrizeAutoShowFlag = 1;						// 賞状を自動的に表示するか（1:表示、2:非表示→賞状獲得後何もせず右による）
	static public boolean m_bUser94 = false;
	static public boolean m_bCampaign94 = false;

	static public String m_strMessageFor94 = new String();
	static public int V_SND_FLG = 1;
	
	Context m_Context;

	boolean m_bAppAuth;
	boolean m_bScreenTouchUp;
	int m_nHandedness; // 0: 右利き、1: 左利き
	boolean m_bExplanationOfMultiTouch = true; // true: 説明を表示する, false: 説明を表示しない
	/**
	 * One flag per help topic, twelve slots, all false after construction since nothing here sets
	 * them.
	 */
	public boolean[] m_bFirstHelp = new boolean[12];
	/**
	 * Read and written through getGameModeType and changeGameModeType, and the latter logs the old
	 * and new value on every change.
	 */
	int m_Gamemode_Type;
	boolean m_bFreeFlg;
	public boolean m_bIsNeedRestart;
	
	boolean m_bOnline;
	boolean m_bNewsGetFlg;
	boolean m_bReleaseFlg;
	boolean m_bFlip;
	boolean m_bAppMsgFlg;		// アプリからのお知らせがあればtrue
	boolean m_bWaitCpu;
	boolean m_bTutorial;
	boolean mOnlineDisconnectCpu;

	boolean m_bRegistFailWinLoseDraw;
	boolean[] m_bDlAvatar = new boolean[2];					//アバター情報をダウンロードしてたらtrue
	boolean m_bDownloadAvatar;
	boolean m_bDlMessage;

	int m_nCupNum;
	int m_nCupYear;
	int m_nTaskRtn;
	int m_nTask;
	int m_nKifuNum;
	int m_nWaitReconnectStatus;
	int m_nWaitReconnectCpuDelayTime;
	int trafficDate;
	int trafficValue;
	String m_NewsID;

	int m_nRankPointDiff;
	int m_nSmartRankDiff;
	int m_nTotalRankDiff;
	int m_nMyOrderDiff;
	int m_nRankPointCnt;
	int m_nSmartRankCnt;
	int m_nTotalRankCnt;
	int m_nMyOrderCnt;
	int m_nFrameCnt;
	int m_nFrameWait;
	int m_nDiffWink;
	int m_nOrderAniCnt;
	int[] m_nOtherCupRecord = new int[2];
	boolean[] m_bAlreadyGetCup = new boolean[6];

	int m_tempSound;
	int m_tempVolume;
	int m_nVslist_kind;

	int m_nOldTask;

	int SCREEN_WIDTH;
	int SCREEN_HEIGHT;
	int SCREEN_CENTER_X;
	int SCREEN_CENTER_Y;
	int MARQUEE_Y;

	int m_nGameArgc;				// 起動時のパラメータ数
	int m_nRankPointBefore;			// オンライン開始直前のランクポイント値（オンライン終了後argcで処理するためにここにとっておく）
	int m_nSmartRankBefore;			// オンライン開始直前のスマートランク値（オンライン終了後argcで処理するためにここにとっておく）
	int m_nTotalRankBefore;			// オンライン開始直前の総合ランク値（オンライン終了後argcで処理するためにここにとっておく）
	int m_nMyOrderBefore;			// オンライン開始直前の順位値（オンライン終了後argcで処理するためにここにとっておく）
	int m_nManner;
	boolean m_bGetEzid[] = new boolean[2];			// アバター情報を取得したらtrue
	int m_nTrialTime;				// 体験版経過時間（起動時間を基準とする ミリ秒単位）

	byte[] m_Resver = new byte[10];									// リザーブ
	byte[] m_MessageSelect = new byte[6];							//ルーム全体の選択、霊木
	byte[] m_cTran_ID = new byte[100];

	byte m_AuthFlag;										// アプリ認証結果

	boolean[] m_bVsGetTitle = new boolean[6];
	boolean m_bExit;							// 画面下のExitボタンを表示するか否か(true=表示しない)
	int m_nExitState;						// 画面下のExitボタンの処理（0x1E4:ExitGame 0x1E5:ShowTop）
	int m_nTouchToggle_GPCheck;				// GP消費判定を表示したタイミングでタッチしたかどうかを保持する 0:未　1:した
	int m_nAllowOnlineMessage;
	int m_nConfirmMode;

	int m_nGameNum;

	int m_nKomaMode = 1;			// プレイヤーの将棋盤での駒の向き（１：表向きのみ、２：向き自動　３:裏向きのみ）

	boolean m_bScreenTouch; // 最後にタッチされたかどうか

	float m_FadeAlpha;
	float m_TutorialAlpha;

	int m_nFadeCnt = 0;

	boolean m_bWaitCpuFromFreeOrCup;

	int m_nLastVmode;
	int m_nLastVmodeState;
	int m_nLastVmodePrev;
	int m_nLastVmodeStatePrev;

	int m_nLastTask;
	int m_nLastSceneTask;
	int m_nLastPrevTask;
	int m_nLastState;
	int m_nLastSubState;
	int m_nLastSubMenuState;

	boolean m_bAvatarCreate;

	int[] m_nOwnRecord = new int[3];
	
	/**
	 * Created fresh in the constructor, so it is never null once a SystemDat exists.
	 */
	Online m_Online;

	GAMEDATA m_GameData = new GAMEDATA();						// 対局設定
	Option m_Option = new Option();
	GameOption m_GameOption = new GameOption();
	/**
	 * A second GameOption kept beside m_GameOption; the constructor zeroes both.
	 */
	GameOption m_TempOption = new GameOption();

	VSLIST[] m_FriendList;						// 友達リスト
	VSLIST[] m_DenyList;						// 拒否した人リスト
	EVERYKIFU m_KifuList;						// 全員の棋譜リスト
	EVERYKIFU m_KifuList_copy;					// 全員の棋譜リスト

	int m_nfunc_modePrev;										// ズームアップや、ダイアログを表示する前のvmodestateを保持
	/**
	 * Two entries that the constructor fills with new, zeroed PLDATA objects; m_VsData is built
	 * the same way.
	 */
	PLDATA[] m_PlayerData = new PLDATA[2];
	VSDATA[] m_VsData = new VSDATA[2];
	boolean[] m_DlVslist = new boolean[2];

	SaveKifu m_AudienceKifu;
	OPENDKIFU m_OpendKifu;
	String[] strMessage;

	SoundManager m_SoundManager = new SoundManager();
	BsImage m_imgNews;							// 運営からのお知らせの背景画像

	TBPoint m_TBPoint = new TBPoint();							// ポイントデータ
	/**
	 * Seeded by the constructor as {4, win, draw, lose, -1}, with the middle three read from
	 * m_GameData after ZeroMemoryDef has run.
	 */
	int[] m_nGameTbPoint = new int[5];							// 対局結果ポイントデータ
	int[] m_nRoomTableParam = new int[10];						// ルーム画面での対局中テーブルのパラメータ
	boolean m_bSingleGame;

	/**
	 * Moves the current GP into m_nPrevGp, stores the new value and keeps the difference in
	 * m_nChangedGp. For example, starting from 100, setGp(130) leaves prev 100, gp 130 and changed
	 * 30, and a following setGp(90) gives changed -40. The log line runs before the shift, so the
	 * prevGp it prints is the value from one call earlier.
	 */
	public void setGp(int value) {
		LogUtil.debug("", "SystemDat.setGp gp=" + value + ", prevGp=" + m_nPrevGp);
		m_nPrevGp = m_nGp;
		m_nGp = value;
		m_nChangedGp = m_nGp - m_nPrevGp;
	}

	boolean m_bUseGP; // enable it when you use gp
	boolean m_bPlayBGM;

	/**
	 * Java runs every field initializer before this body, including those declared below it such
	 * as m_nAudienceCarrier, so the arrays written here already exist.
	 */
	SystemDat() {
		super();

		m_Online = new Online();

		m_bPlayBGM = false;

		m_bUseGP = false;

		int q;

		m_nTutorialTapTimes = 0;

		// 構造体のメモリクリア
		m_Option.ZeroMemory();
		m_GameOption.ZeroMemory();
		m_TempOption.ZeroMemory();
		// The game settings are cleared with ZeroMemoryDef, and their tebu values are copied a few
		// lines below into m_nGameTbPoint.
		m_GameData.ZeroMemoryDef();

		// Each slot gets a new object before it is zeroed, because the arrays start out holding
		// null.
		for (q = 0; q < 2; q++) {
			m_PlayerData[q] = new PLDATA();
			m_PlayerData[q].ZeroMemory();
		}
		for (q = 0; q < 2; q++) {
			m_VsData[q] = new VSDATA();
			m_VsData[q].ZeroMemory();
		}
		Main.ZeroMemory(m_nRoomTableParam);

		// These lists and kifu holders start null, so code that reads them has to check before
		// use.
		m_AudienceKifu = null;
		m_FriendList = null;
		m_DenyList = null;
		m_KifuList = null;
		m_OpendKifu = null;

		// Fills the six bytes with 0 to 5, so each selection first maps to its own index.
		for (q = 0; q < m_MessageSelect.length; q++)
			m_MessageSelect[q] = (byte) q;

		Main.ZeroMemory(m_bVsGetTitle);
		m_nGameTbPoint[0] = 4;
		m_nGameTbPoint[1] = m_GameData.m_nTebu_Win;
		m_nGameTbPoint[2] = m_GameData.m_nTebu_Draw;
		m_nGameTbPoint[3] = m_GameData.m_nTebu_Lose;
		m_nGameTbPoint[4] = -1;

		m_nAudienceCarrier[0] = 0;
		m_nAudienceCarrier[1] = 0;

		m_nGp = 0;
		m_nPrevGp = 0;
		m_nChangedGp = 0;
		m_strTranId = "";
		m_nTutorialTapTimes = 0;

		mOnlineDisconnectCpu = false;
	}

	public void resetTutorialTap() {
		m_nTutorialTapTimes = 0;
	}

	public void addTutorialTapTime() {
		m_nTutorialTapTimes++;
	}

	/**
	 * True once addTutorialTapTime has been called at least twice since the last reset: counts 0
	 * and 1 give false, 2 or more give true.
	 */
	public boolean isTutorialTapFinished() {
		return m_nTutorialTapTimes > 1;
	}

	/**
	 * Kept in step by setGp; the constructor starts all three at zero.
	 */
	int m_nGp;
	int m_nChangedGp;
	int m_nPrevGp;
	String m_strTranId;

	/**
	 * Counter behind resetTutorialTap, addTutorialTapTime and isTutorialTapFinished.
	 */
	int m_nTutorialTapTimes;
	int[] m_nAudienceCarrier = new int[2];					// 0:ID 1:アバターリビジョン

	/**
	 * Only stores the flag; isOnlineDisconnectCpuMode reads it back, and the constructor starts it
	 * as false.
	 */
	public void setOnlineDisconnectCpuMode(boolean valid) {
		mOnlineDisconnectCpu = valid;
	}

	public boolean isOnlineDisconnectCpuMode() {
		return mOnlineDisconnectCpu;
	}

	public void changeGameModeType(int gameModeType) {
		LogUtil.debug("", "SystemDat changeGameModeType current m_Gamemode_Type=" + m_Gamemode_Type + " to gameModeType=" + gameModeType);
		m_Gamemode_Type = gameModeType;
	}

	public int getGameModeType() {
		return m_Gamemode_Type;
	}
}
