/*
 * Holds the mutable state of one shogi game as package-visible fields. These cover board
 * snapshots, move and kifu arrays, both captured-piece holders, time-limit and byoyomi counters,
 * touch and slide input state, and AI and help flags. Other code reads and writes the fields
 * directly. The only methods are accessors for the AI, help and last-captured-piece flags, plus
 * changeFuncMode, which logs before it switches func_mode. The move-table and kifu arrays and sk
 * start null, while the BANMEN, BOARDS, DAI, MOVE and KIFUMOVE members are created along with the
 * object.
 */
package com.veldevo.shougiol;

public class GameObj {
    boolean check_enemy;//王手かかまえかを判断

    //		Flash[7]		システム
    int p_test_ot;		//アクティブ・ゴースト
    int p_test_stb;
    short	cpulv;			//レベル設定

    int sx,sy;				//移動元X,Y
    int dx,dy;				//移動先X,Y
    int tesu,teai,ote,func_mode,level,ck,tesuPrev;		//現在の手数,合い(0,1,2)
    int func_mode_next;
    boolean j_end;
    int keepteban;			//先後
    int gck;				//初期座標
    int gcx,gcy;
    int kaisi_teban;		//初期調設定
    short errNumber;				//局面設定時のエラ		// 0：エラーなし、1：盤面なし、2：金なし、3：金多すぎ、4：行き場のない歩、5：二歩
    short disp_cnt;			//入力ダイアログ表示時のカウント
    short disp_fcnt;
    int mpnt;				//エラーチェック用（特に二歩）
    //		Flash[4]		局面設定画面
    int cx,cy;				//カーソルX,Y
    int nf,cx_temp,cy_temp,nk;		//nf:カーソルの移動処理制御,cx_temp:X座系格納用仮変数cy_temp:Y座系格納用仮変数
    int []	nihu = new int [9];			//現時局面の二歩をチェックするために使用
    int tumi, rollcnt, rollx, rolly, rollflag;

    //		Flash[12]		SAKASA用
    int p_debte,p_debte_back;			//定跡手test
    int p_test_ote;
    /**
     * banmen, banmen0 and banmen_back are three distinct instances created here, not shared
     * references, so writing into one does not change the others.
     */
    BANMEN banmen = new BANMEN();			// 現在の局面を一時的に保存

    BANMEN banmen0 = new BANMEN();
    BANMEN banmen_back = new BANMEN();

    BOARDS bords = new BOARDS();	// 盤面
    int []	kiki = new int[131];	// 利き
    int [] player = new int[2];		// 0:人間 1:コンピュータ
    /**
     * Starts null like mtbl_dst, kifu, kifu_k and mtbl; code must assign an array before indexing
     * any of them, or it gets a NullPointerException.
     */
    int [] mtbl_src = null;			// 移動先の座標
    int [] mtbl_dst = null;			// 移動
    int	kifu[] = null;			// 棋譜
    int	kifu_k[] = null;		// 棋譜先後フラグ
    int	mtbl[] = null;				// 移動路
    SK	sk = null;			//ＪＡＶＡ読み込み用

    /**
     * Two separate holders, one for each side, so captured pieces of the two players never share
     * storage.
     */
    DAI honorget = new DAI();		// 持ち駒
    DAI lowerget = new DAI();		// 持ち駒

    MOVE moveinfo = new MOVE();		// 思考結果
    KIFUMOVE kifuinfo = new KIFUMOVE();	// 棋譜用
    /**
     * A one-element array, so code that is handed the array can write the result back into this
     * object.
     */
    int	moveresult[] = new int [1];				// 結果 0 : 成功  -1: 着手なし

    // 持ち時間設定
    int [] m_nLimitTime = new int[2];	// 持ち時間 [0]:持ち時間 [1]:秒読み
    boolean m_bViewResult,m_bViewResult2;		// 結果表示用
    byte m_nVsResult;					// 終了の種類 0：継続中 1:投了 2:時計
    byte m_nDetailResult;				// 詳細表示用
    int m_nTutoFlg;						// チュートリアルフラグ
    int m_nTutoEndFlg;					// チュートリアル終了フラグ
    int m_nRtnMode;						// 初心者講座などからの復帰用
    // 持ち時間設定
    byte [] m_bByou = new byte[2];	// 秒読みフラグ 0...通常 1...秒読み中
    int [] m_nLimitByouTime = new int[2];	// 秒読み 0...先手 1...後手

    /**
    * スタートからのターンの経過時間を保持する変数です。
    */
    int m_nBaseTurnTime;

    int m_nBaseByou;

    /**
    * 秒読みの計算で使用するリセットを行うためのフラッグです。
    */
    boolean m_bByouReset = true;

    boolean
        m_bTouch_koma = false,	//任意の座標をタッチした場合にtrue
            m_bSlide_koma = false,	//移動エリアチェック用のフラグ
            m_bTouchup_koma = false;
    int				m_nKomaSlideX = 0, m_nKomaSlideY = 0;		//任意で駒のあるboards[x][y]の座標
    int				m_nKomaSlideOffsetX = 0, m_nKomaSlideOffsetY = 0;	//任意座標とのオフセット用
    int				m_nPrevKomaSlideX = 0, m_nPrevKomaSlideY = 0;	//直前に駒があるboards[x][y]の座標

    // 得たか盤面表示確認時の駒表示調整用
    int m_nKomaReviseY = 0;

    String	m_strCurrentKifu = new String();	//現在出力されている棋譜が入っている。
    // サジェスト
    boolean	m_bBrightKoma_own = false;		//表示中のホルダー駒が自分か敵か
    boolean	m_bBrightKoma_enemy = false;
    int	m_nBrightKomaCnt_own = 0;
    int	m_nBrightKomaCnt_enemy = 0;

    int m_nTouch_decideKoma_mask = -1;
    int m_nTouch_decideKoma	= -1;
    boolean m_bDecideKoma   = false;
    int		m_nTouch_decideKoma_posX = 0;
    int		m_nTouch_decideKoma_posY = 0;

    int m_nSennichiteType = 0;
    int m_nSennichiteState = 0;

    // 駒を置いたかをチェックするためのタッチ判定用
    boolean m_bPutKomaTouch = false;

    // 直前のズリが無効だったかを保持するフラグ
    boolean	m_bSlideInvalid = false;

    // 自分１＋ライバル４の評価値
    String m_cUparam;
    boolean m_bAutoSave;				// 自動保存フラグ
    int		m_nTuKoma;					// 通知した駒
    int		m_nTuSrc;					// 通知した元
    boolean	m_bOn_Resign;				// 投了するか
    String	m_cSaveUparam;				// 自動保存用のパラメータ
    boolean	m_bIsUtihudume;				// 自動的に打歩詰めチェックをするかどうか
    boolean m_bAutoNari;				// 自動の成り確認

    /**
     * AIの考慮中フラッグです。
     */
    boolean m_bThinkingMoveWithAI = false;

    // AI結果文字列追加
    String m_strAIResult = "";	// AI結果文字列

    /*
     * AIの考慮中フラッグ取得
     */
    public boolean isThinkingMoveWithAI() {
        // Plain read of the flag; nothing in this class sets it except setThinkingMoveWithAI.
        return m_bThinkingMoveWithAI;
    }

    /*
     * AIの考慮中フラッグ設定
     */
    public void setThinkingMoveWithAI(boolean b) {
        m_bThinkingMoveWithAI = b;
    }

    /**
     * Uses m_bBonanzaHelpExecutedThisTurn, which is declared further down; a field declared later
     * in the class is still usable inside a method body.
     */
    public void setBonanzaHelpExecutedThisTurn(boolean b) {
        m_bBonanzaHelpExecutedThisTurn = b;
    }

    public boolean isBonanzaHelpExecutedThisTurn() {
        return m_bBonanzaHelpExecutedThisTurn;
    }

    //AIの思考結果追加
    public String getAIResult(){
        return m_strAIResult;
    }


    //AIの思考結果追加
    public void setAIResult(String result){
        m_strAIResult=result;
    }

    // AIで動かしたフラッグ
    boolean    m_bIsMoveByAI = false;
    /**
     * Nothing in this class clears m_bIsMoveByAI, so callers must reset it themselves before a
     * move that is not made by the AI.
     */
    public boolean isMoveByAI() {return m_bIsMoveByAI;}
    public void setMoveByAI(boolean yes) {m_bIsMoveByAI = yes;}

    boolean m_bBonanzaHelpExecutedThisTurn = false; //今回の手でヘルプ機能を使用したかどうか

    /**
     * Logs the old and new values before overwriting func_mode. func_mode_next is left untouched,
     * so a mode queued there has to be applied by a separate call.
     */
    void changeFuncMode(int m){
        LogUtil.debug( "", "BaseTaskObj GameObj changeFuncMode current func_mode="+func_mode+" to mode="+m );
        func_mode = m;
    }

    /**
     * 最後の手で取った駒を保持。
     */
    byte    m_nLastTeKomaType    = 0;
    /**
     * The value is held as a byte and starts at 0 until a capture is recorded.
     */
    public void setLastTeKomaType(byte koma_type){m_nLastTeKomaType=koma_type;}
    public byte getLastTeKomaType(){return m_nLastTeKomaType;}

    /**
     * ボナンザヘルプスキルの使用回数をカウントする
     */
    int nUseItemBonanzaCount = 0;

    /**
     * ヘルプボナンザが交互に使用する用のフラッグ
     */
    boolean bAlternateBonanza = false;

}
