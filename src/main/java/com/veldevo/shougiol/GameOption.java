/*
 * Holds the settings for one match: difficulty, player, first-move side, handicap, time limit,
 * byoyomi values, eight room-option slots and two matching-condition flags. ZeroMemory clears each
 * numeric field, and Copy takes every field from another instance.
 */
package com.veldevo.shougiol;

//=============================================================================
/**
 * @brief 対戦オプション
 */
//=============================================================================
public class GameOption {
    /**
     * 対戦レベル(pre値)
     */
    public int difficulty;
    /**
     * プレイヤー設定
     */
    public int player;
    /**
     * 先手後手設定
     */
    public int teban;	
    /**
     * 駒落ち設定
     */
    public int teai;	
    /**
     * 持ち時間
     */
    public int limit_time;	
    /**
     * 秒読み
     */
    public int byou;
    /**
     * 秒読み
     */
    public int baseByou;
    /**
     * ルームオプション
     */
    public int[] RoomOption = new int[8];
    /**
     * マッチング後の対戦条件が固定の場合にtrue
     */
    public boolean matchingFixedCondition;

    /**
     * マッチング後の対戦条件が成り行きの場合にtrue
     */
    public boolean matchingUncondition;

    // class初期化
    void ZeroMemory(){
        this.difficulty =0;	
        this.player = 0;	
        this.teban = 0;	
        this.teai = 0;	
        this.limit_time = 0;
        this.byou = 0;
        this.baseByou = 0;
        Main.ZeroMemory(RoomOption);

        // After a reset, the fixed-condition flag is true rather than false, so a cleared option
        // set means fixed conditions.
        matchingFixedCondition=true;
        matchingUncondition=false;
    }
    static int GetSize(){
        return (62);
    }
    // コピー作成 s->this
    void Copy(GameOption s){

        this.difficulty = s.difficulty;
        this.player = s.player;	
        this.teban  = s.teban;	
        this.teai   = s.teai;	
        this.limit_time = s.limit_time;
        this.byou = s.byou;
        this.baseByou = s.baseByou;

        // Copies values rather than the array reference, so the two objects keep separate arrays.
        // The source must have at least eight RoomOption entries.
        for(int q = 0; q < 8; q++){	
            this.RoomOption[q]=s.RoomOption[q];
        }
        this.matchingFixedCondition=s.matchingFixedCondition;
        this.matchingUncondition=s.matchingUncondition;
    }	
}
