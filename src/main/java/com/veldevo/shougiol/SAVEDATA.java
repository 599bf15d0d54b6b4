/*
 * Gathers the save data: nested option, player, opponent and game records, plus scalar settings
 * and byte buffers. The constructor and the field initialisers allocate every nested object.
 * ZeroMemory clears instance data through each nested ZeroMemory. GetSize returns a fixed byte
 * count built from the nested GetSize results plus hard-coded widths.
 */
package com.veldevo.shougiol;

public class SAVEDATA {

	public Option m_SaveOption; // オプション
	public GameOption m_SaveGameOption; // ２Ｐ用オプション
	public PLDATA m_SavePlayerData; // プレイヤーデータ
	public VSDATA[] m_SaveVsData; // 対戦相手データ
	public byte[] m_SaveTran_ID; // トランザクションＩＤ 10*10
	public int m_SaveTrafficValue; // 通信量
	public int m_SaveTrafficDate; // 日付
	public int m_SaveTrialTime; // お試し期間開始時間
	public int m_nSaveTouchToggle_GPCheck; // 途中で電源を落とした時のGPチェック
	public int m_nSaveAllowOnlineMessage; // オンラインメッセージ設定
	/**
	 * Starts at 1, which equals SAVE_KOMA_MODE_SHORTENED.
	 */
	public int m_nSaveKomaMode = 1; // 駒表示方法
	public int m_nSaveConfirmMode; // 確認ダイアログの設定
	public int m_nSaveHandedness; // 利き手

	public static final int SAVE_KOMA_MODE_NAMED = 0; // 駒名称
	public static final int SAVE_KOMA_MODE_SHORTENED = 1; // 駒記号

	/**
	 * The static fields in this block are shared by every SAVEDATA instance, and ZeroMemory resets
	 * none of them.
	 */
	public static boolean[] m_bSaveFirstHelp = new boolean[12]; // チュートリアル参照済み確認テーブル
	public static int[] m_nSaveOwnRecord = new int[3]; // 自分の成績
	public boolean m_bSavedRegistFailWinLoseDraw; // リザルト情報の計数取り込みが失敗した対戦結果状況
	public static boolean m_bSaveUseGP = false; // Google Play利用可能状態
	public static boolean m_bSaveExplanationOfMultiTouch = true; // マルチタッチ操作処理の説明表示状態

	public static boolean m_bSaveFreeMember = true; // レアアバター選択処理のHOW.TO表示状態（true:未表示）
	public static int m_nAvatarEditJumpFlag = 0; // 指定のプレイヤーメニュー表示状態
	public static int m_PrizeAutoShowFlag = 1; // タイトル手賞品自動表示設定
	// 0 = 表示しない
	// 1 = 一日一回表示


	public static byte[] bufSavedSUID = new byte[128]; // ユーザーID
	public static boolean m_bSavedUser94; // ユーザーＩＤ登録時に、
	//　94(将棋)の登録に成功した時はフラグが立つ。
	public static boolean m_bSavedCampaign94 = false; // ＃キャンペーンコード＃
	public static byte[] bufSavedMessage94 = new byte[384]; //＃　トランザクションコード用 ＃
	public static int m_bSaved_V_SND_FLG = (int) 1; // 効果音、BGMのボリューム
	public static int m_nTransContent = 0; // 1 = 将棋DX 用トランザクション保存。
	// 0 = それ以外。
	public static byte[] bufSavedTransCode = new byte[384]; // 将棋DXトランザクション保存。

	SAVEDATA() {
		m_SaveOption = new Option();
		m_SaveGameOption = new GameOption();
		m_SavePlayerData = new PLDATA();
		// Two opponent records are allocated, so 0 and 1 are the only valid indexes into
		// m_SaveVsData.
		m_SaveVsData = new VSDATA[2];
		m_SaveVsData[0] = new VSDATA();
		m_SaveVsData[1] = new VSDATA();
		m_SaveTran_ID = new byte[(10 * 10)];
	}

	void ZeroMemory() {
		m_SaveOption.ZeroMemory();
		m_SaveGameOption.ZeroMemory();
		m_SavePlayerData.ZeroMemory();
		m_SaveVsData[0].ZeroMemory();
		m_SaveVsData[1].ZeroMemory();
		// m_SaveGameData is declared at the end of the class, but its initialiser runs before the
		// constructor body, so it is already non-null here.
		m_SaveGameData.ZeroMemoryDef();
		Main.ZeroMemory(m_SaveTran_ID);
		// Only these three ints are reset here; the fields from m_nSaveTouchToggle_GPCheck to
		// m_bSavedRegistFailWinLoseDraw keep their values.
		m_SaveTrafficValue = (0);
		m_SaveTrafficDate = (0);
		m_SaveTrialTime = (0);
	}

	static int GetSize() {
		int size = 0;
		size += Option.GetSize();
		size += GameOption.GetSize();
		size += PLDATA.GetSize();
		size += VSDATA.GetSize();
		size += VSDATA.GetSize();
		size += GAMEDATA.GetSize();
		// The terms after the nested records are byte widths written out by hand. Examples are 100
		// for the 10*10 transaction ID, and 128 and 384 for buffers of those lengths. Adding or
		// removing a saved field means changing this sum to match.
		size += 100 * 1; // char
		size += 4;
		size += 4;
		size += 4;
		size += 4;
		size += 4;
		size += 4;
		size += 4;
		size += 3 * 4;
		size += 3 * 4;
		size += 1;
		size += 1;
		size += 1;
		size += 4;
		size += 128 * 1;
		size += 1; // char
		size += 1;
		size += 384 * 1;
		size += 4;
		size += 4;
		size += 1;
		size += 4;
		size += 384 * 1;
		size += 4;
		return size;
	}

	public GAMEDATA m_SaveGameData = new GAMEDATA(); // ゲーム情報
};
