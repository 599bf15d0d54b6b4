/*
 * Draws an animated ranking result screen frame by frame. A column of ranked rows scrolls, then
 * the player's own row slides in from the left, followed by digit-by-digit reveals of total rank
 * and rank points, their change markers, a title change, a GP value and win/lose/draw tallies,
 * with sound cues along the way. Setup calls initialize, setWindowSize, setTextureID and
 * loadRankingImage; each result then needs resetResultState and setResultParam before
 * createRankingUser, because that method reads totalRank and winORlose and the reset empties the
 * row list. Each resultStateUpdate call is one frame: updateRankingAnimation flips shared
 * visible/anim flags at fixed resultFrame values, drawRankingAnimation draws according to those
 * flags, and the counter advances. Positions are offsets from the screen center, images are
 * indices into rankTextureInfo, and numbers reach the screen through calcPos digit arrays.
 */
package com.veldevo.shougiol;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsResource;
import com.veldevo.BsSDK.Point;
import com.veldevo.BsSDK.Rectangle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * All per-result state lives in instance fields that persist between frames, and get() returns the
 * one instance created at class load, so every caller shares that state.
 */
public class RankingView {
    private final String TAG = "RankingView";
	/**
	 * Batching drawer for ranking and name textures; each draw helper binds a texture, queues
	 * images and then flushes them with render(m_Main.getGL()).
	 */
	private Main.BsDrawEx m_bsDrawEx = null;
	private Handler mHandler = null;
	private Main m_Main = null;
	/**
	 * Created anew by loadRankingSE on every resetResultState and released at frame
	 * RESULT_RELEASE_SE; playRankSE checks it for null before playing.
	 */
	private SoundPool rankSEPool = null;
	private Context mContext = null;
	/**
	 * Only the avatar overload of initialize sets this; while it is null, drawAvater and the
	 * player row's mini face draw nothing.
	 */
	private Main.Avatar[] mAvatar=null;
    private static final RankingView self = new RankingView();
    /**
     * Accessor for the shared instance that all setup and per-frame calls should go through.
     */
    public static RankingView get(){
        return self;
    }

    /**
     * Selects layout branches: 1 and 3 pick different avatar draw calls, 3 and 5 shift the rate
     * label 30 px left, and 3 also skips the wait before the title step at frame 349.
     */
    private int appID = 0; // アプリ種別
    /**
     * Set by setWindowSize; getDrawCenterX/Y add half of each size to every layout offset, so both
     * must be set before the first draw.
     */
    private int windowX; // スクリーンサイズ X
    private int windowY; // スクリーンサイズ Y

    /**
     * Picks each non-player row's random icon once, in the RankingUser constructor.
     */
    Random rnd = new Random();

    // アイコンの描画位置
    private final static int avtPosX = -117;
    /**
     * Avatar draw position as an offset from screen center, used by drawAvater for every appID
     * branch.
     */
    private final static int avtPosY =  34;


    // 段位変化の表示位置
    private final static int rankChangePosX = 96;
    /**
     * Offset of the title image drawn by drawRankingShogoChange.
     */
    private final static int rankChangePosY = -281;

    Rectangle shogoInfo;

    private static final int
            basePosY = -40;

    // 開発者表示用
    private String[] devUserName = { "富士", "隼", "瑞穂", "桜", "朝風", "銀河", "出雲", "紀伊", "天城",  "ゆめ"};
    private int[] devUserRank = { 1491, 1492, 1493, 1494, 1495, 1496, 1497, 1498, 1499, 1501 };
    private int[] devUserGen = { 0, 0, 1, 1, 0, 0, 0, 1, 1, 1 };

    /**
     * Each name occupies a 22 px tall strip of the name texture, with row i starting at y =
     * i*22+1, so RankingUser.texOffset and reloadNameTexture both depend on this value.
     */
    private final static int USER_NAME_HEIGHT = 22;
    /**
     * X offset inside the name texture where every name is rendered and later read back when
     * drawing a row.
     */
    private final static int USER_NAME_XOFF = 256;
	/**
	 * Only used for the fast scroll speed at frame 10: 15/2 is integer division giving 7, rint
	 * keeps 7, and +1 makes 8 px per frame.
	 */
	private static final int USER_BLOCK_NUM = 15;
	/**
	 * Number of row slots above the player: createRankingUser shifts rows down by (7 - upper
	 * count) * 78 px, and 7/2 = 3 gives the slow scroll speed from frame 50.
	 */
	private static final int USER_BLOCK_UDNUM = 7;
    /**
     * The chain gives 111, 161, 170, 201, 203, 282, 291, 311, 340, 349, 368, 389, 394, 414, 434
     * and 449. updateRankingAnimation matches most of these as literal numbers and uses only
     * RESULT_STATE12 and RESULT_STATE14 by name, so editing a step size here moves just those two
     * cases, the 359 threshold in drawRankingAnimation and the logging limit.
     */
    public static final int RESULT_STATE1 = 100;            // プレイヤーがスライドしてくる

    // アニメーションの各ステートごとのフレーム数
    public static final int RESULT_STATE2 = RESULT_STATE1 + 11;     // 総合順位の数字が確定していく
    public static final int RESULT_STATE3 = RESULT_STATE2 + 50;     // 総合順位のアニメーション終了
    public static final int RESULT_STATE4 = RESULT_STATE3 + 9;    // 順位の up/down が出てくる
    public static final int RESULT_STATE5 = RESULT_STATE4 + 31;      // 順位の up/down が消える
    public static final int RESULT_STATE6 = RESULT_STATE5 + 2;          // ランクポイントが出てくる
    public static final int RESULT_STATE7 = RESULT_STATE6 + 79;    // ランクポイントのアニメーション終了
    public static final int RESULT_STATE8 = RESULT_STATE7 + 9;    // 対戦成績のカウントアップ開始
    public static final int RESULT_STATE9 = RESULT_STATE8 + 20;        // ポイントの up/down が出てくる
    public static final int RESULT_STATE10 = RESULT_STATE9 + 29;        // ポイントの up/down が消える
    public static final int RESULT_STATE11 = RESULT_STATE10 + 9;     // 段位変化の判定
    public static final int RESULT_STATE12 = RESULT_STATE11 + 19;     // 段位変化が出てくる
    public static final int RESULT_STATE13 = RESULT_STATE12 + 21;
    public static final int RESULT_STATE14 = RESULT_STATE13 + 5;      // GPが出てくる
    public static final int RESULT_STATE15 = RESULT_STATE14 + 20;      // GPのアニメーション終了
    public static final int RESULT_STATE16 = RESULT_STATE15 + 20;      // GP変化量が消えていく
    public static final int RESULT_STATE17 = RESULT_STATE16 + 15;      // 勝敗SE
    /**
     * Frame 650, after the last cue at 449, at which the sound pool is released while drawing
     * continues.
     */
    public static final int RESULT_RELEASE_SE= 1050-400;
    public static final int ROLE_STATEEND = 99;


	//  ランキング画像ID
    private final static int IMG_ID_BOY_1 = 0;
    /**
     * Image IDs are positions in rankTextureInfo, so this list and that array must stay in the
     * same order; the BOY and GIRL icons fill 0-9, which RankingUser picks from at random.
     */
    private final static int IMG_ID_BOY_2 = 1;
    private final static int IMG_ID_BOY_3 = 2;
    private final static int IMG_ID_BOY_4 = 3;
    private final static int IMG_ID_BOY_5 = 4;

    private final static int IMG_ID_GIRL_1 = 5;
    private final static int IMG_ID_GIRL_2 = 6;
    private final static int IMG_ID_GIRL_3 = 7;
    private final static int IMG_ID_GIRL_4 = 8;
    private final static int IMG_ID_GIRL_5 = 9;

    /**
     * Entries from here on are chained with +1 so adding an image only needs one insertion here
     * and one matching rectangle in rankTextureInfo.
     */
    private final static int IMG_ID_NAME_BACK = 10;
    private final static int IMG_ID_RANKINGS_HIDDEN = 11;
    private final static int IMG_ID_RANK_TXT01 = IMG_ID_RANKINGS_HIDDEN + 1;
    private final static int IMG_ID_TITLE = IMG_ID_RANK_TXT01 + 1;

    // ポイント数字（下）
    private final static int IMG_ID_POINT_NUMBER_DOWN_0 = IMG_ID_TITLE + 1;
    /**
     * Each digit font is a run of ten consecutive IDs, so the image for digit d is the group's _0
     * ID plus d; calcPos output is added to these bases.
     */
    private final static int IMG_ID_POINT_NUMBER_DOWN_1 = IMG_ID_POINT_NUMBER_DOWN_0 + 1;
    private final static int IMG_ID_POINT_NUMBER_DOWN_2 = IMG_ID_POINT_NUMBER_DOWN_1 + 1;
    private final static int IMG_ID_POINT_NUMBER_DOWN_3 = IMG_ID_POINT_NUMBER_DOWN_2 + 1;
    private final static int IMG_ID_POINT_NUMBER_DOWN_4 = IMG_ID_POINT_NUMBER_DOWN_3 + 1;
    private final static int IMG_ID_POINT_NUMBER_DOWN_5 = IMG_ID_POINT_NUMBER_DOWN_4 + 1;
    private final static int IMG_ID_POINT_NUMBER_DOWN_6 = IMG_ID_POINT_NUMBER_DOWN_5 + 1;
    private final static int IMG_ID_POINT_NUMBER_DOWN_7 = IMG_ID_POINT_NUMBER_DOWN_6 + 1;
    private final static int IMG_ID_POINT_NUMBER_DOWN_8 = IMG_ID_POINT_NUMBER_DOWN_7 + 1;
    private final static int IMG_ID_POINT_NUMBER_DOWN_9 = IMG_ID_POINT_NUMBER_DOWN_8 + 1;
    // ポイント数字（上）
    private final static int IMG_ID_POINT_NUMBER_UP_0 = IMG_ID_POINT_NUMBER_DOWN_9 + 1;
    private final static int IMG_ID_POINT_NUMBER_UP_1 = IMG_ID_POINT_NUMBER_UP_0 + 1;
    private final static int IMG_ID_POINT_NUMBER_UP_2 = IMG_ID_POINT_NUMBER_UP_1 + 1;
    private final static int IMG_ID_POINT_NUMBER_UP_3 = IMG_ID_POINT_NUMBER_UP_2 + 1;
    private final static int IMG_ID_POINT_NUMBER_UP_4 = IMG_ID_POINT_NUMBER_UP_3 + 1;
    private final static int IMG_ID_POINT_NUMBER_UP_5 = IMG_ID_POINT_NUMBER_UP_4 + 1;
    private final static int IMG_ID_POINT_NUMBER_UP_6 = IMG_ID_POINT_NUMBER_UP_5 + 1;
    private final static int IMG_ID_POINT_NUMBER_UP_7 = IMG_ID_POINT_NUMBER_UP_6 + 1;
    private final static int IMG_ID_POINT_NUMBER_UP_8 = IMG_ID_POINT_NUMBER_UP_7 + 1;
    private final static int IMG_ID_POINT_NUMBER_UP_9 = IMG_ID_POINT_NUMBER_UP_8 + 1;

    // 順位の数字（下）
    private final static int IMG_ID_RANK_NUMBER02_DOWN_0 = IMG_ID_POINT_NUMBER_UP_9 + 1;
    private final static int IMG_ID_RANK_NUMBER02_DOWN_1 = IMG_ID_RANK_NUMBER02_DOWN_0 + 1;
    private final static int IMG_ID_RANK_NUMBER02_DOWN_2 = IMG_ID_RANK_NUMBER02_DOWN_1 + 1;
    private final static int IMG_ID_RANK_NUMBER02_DOWN_3 = IMG_ID_RANK_NUMBER02_DOWN_2 + 1;
    private final static int IMG_ID_RANK_NUMBER02_DOWN_4 = IMG_ID_RANK_NUMBER02_DOWN_3 + 1;
    private final static int IMG_ID_RANK_NUMBER02_DOWN_5 = IMG_ID_RANK_NUMBER02_DOWN_4 + 1;
    private final static int IMG_ID_RANK_NUMBER02_DOWN_6 = IMG_ID_RANK_NUMBER02_DOWN_5 + 1;
    private final static int IMG_ID_RANK_NUMBER02_DOWN_7 = IMG_ID_RANK_NUMBER02_DOWN_6 + 1;
    private final static int IMG_ID_RANK_NUMBER02_DOWN_8 = IMG_ID_RANK_NUMBER02_DOWN_7 + 1;
    private final static int IMG_ID_RANK_NUMBER02_DOWN_9 = IMG_ID_RANK_NUMBER02_DOWN_8 + 1;
    // 順位の数字（上）
    private final static int IMG_ID_RANK_NUMBER02_UP_0 = IMG_ID_RANK_NUMBER02_DOWN_9 + 1;
    private final static int IMG_ID_RANK_NUMBER02_UP_1 = IMG_ID_RANK_NUMBER02_UP_0 + 1;
    private final static int IMG_ID_RANK_NUMBER02_UP_2 = IMG_ID_RANK_NUMBER02_UP_1 + 1;
    private final static int IMG_ID_RANK_NUMBER02_UP_3 = IMG_ID_RANK_NUMBER02_UP_2 + 1;
    private final static int IMG_ID_RANK_NUMBER02_UP_4 = IMG_ID_RANK_NUMBER02_UP_3 + 1;
    private final static int IMG_ID_RANK_NUMBER02_UP_5 = IMG_ID_RANK_NUMBER02_UP_4 + 1;
    private final static int IMG_ID_RANK_NUMBER02_UP_6 = IMG_ID_RANK_NUMBER02_UP_5 + 1;
    private final static int IMG_ID_RANK_NUMBER02_UP_7 = IMG_ID_RANK_NUMBER02_UP_6 + 1;
    private final static int IMG_ID_RANK_NUMBER02_UP_8 = IMG_ID_RANK_NUMBER02_UP_7 + 1;
    private final static int IMG_ID_RANK_NUMBER02_UP_9 = IMG_ID_RANK_NUMBER02_UP_8 + 1;

    // ランキング数字（上）
    private final static int IMG_ID_RANKING_NUMBAR01_0 = IMG_ID_RANK_NUMBER02_UP_9 + 1;
    private final static int IMG_ID_RANKING_NUMBAR01_1 = IMG_ID_RANKING_NUMBAR01_0 + 1;
    private final static int IMG_ID_RANKING_NUMBAR01_2 = IMG_ID_RANKING_NUMBAR01_1 + 1;
    private final static int IMG_ID_RANKING_NUMBAR01_3 = IMG_ID_RANKING_NUMBAR01_2 + 1;
    private final static int IMG_ID_RANKING_NUMBAR01_4 = IMG_ID_RANKING_NUMBAR01_3 + 1;
    private final static int IMG_ID_RANKING_NUMBAR01_5 = IMG_ID_RANKING_NUMBAR01_4 + 1;
    private final static int IMG_ID_RANKING_NUMBAR01_6 = IMG_ID_RANKING_NUMBAR01_5 + 1;
    private final static int IMG_ID_RANKING_NUMBAR01_7 = IMG_ID_RANKING_NUMBAR01_6 + 1;
    private final static int IMG_ID_RANKING_NUMBAR01_8 = IMG_ID_RANKING_NUMBAR01_7 + 1;
    private final static int IMG_ID_RANKING_NUMBAR01_9 = IMG_ID_RANKING_NUMBAR01_8 + 1;
    // ランキング数字（下）
    private final static int IMG_ID_RANKING_NUMBAR02_0 = IMG_ID_RANKING_NUMBAR01_9 + 1;
    private final static int IMG_ID_RANKING_NUMBAR02_1 = IMG_ID_RANKING_NUMBAR02_0 + 1;
    private final static int IMG_ID_RANKING_NUMBAR02_2 = IMG_ID_RANKING_NUMBAR02_1 + 1;
    private final static int IMG_ID_RANKING_NUMBAR02_3 = IMG_ID_RANKING_NUMBAR02_2 + 1;
    private final static int IMG_ID_RANKING_NUMBAR02_4 = IMG_ID_RANKING_NUMBAR02_3 + 1;
    private final static int IMG_ID_RANKING_NUMBAR02_5 = IMG_ID_RANKING_NUMBAR02_4 + 1;
    private final static int IMG_ID_RANKING_NUMBAR02_6 = IMG_ID_RANKING_NUMBAR02_5 + 1;
    private final static int IMG_ID_RANKING_NUMBAR02_7 = IMG_ID_RANKING_NUMBAR02_6 + 1;
    private final static int IMG_ID_RANKING_NUMBAR02_8 = IMG_ID_RANKING_NUMBAR02_7 + 1;
    private final static int IMG_ID_RANKING_NUMBAR02_9 = IMG_ID_RANKING_NUMBAR02_8 + 1;
    // ランクポイントの数字
    private final static int IMG_ID_RATE_NUMBER_0 = IMG_ID_RANKING_NUMBAR02_9 + 1;
    private final static int IMG_ID_RATE_NUMBER_1 = IMG_ID_RATE_NUMBER_0 + 1;
    private final static int IMG_ID_RATE_NUMBER_2 = IMG_ID_RATE_NUMBER_1 + 1;
    private final static int IMG_ID_RATE_NUMBER_3 = IMG_ID_RATE_NUMBER_2 + 1;
    private final static int IMG_ID_RATE_NUMBER_4 = IMG_ID_RATE_NUMBER_3 + 1;
    private final static int IMG_ID_RATE_NUMBER_5 = IMG_ID_RATE_NUMBER_4 + 1;
    private final static int IMG_ID_RATE_NUMBER_6 = IMG_ID_RATE_NUMBER_5 + 1;
    private final static int IMG_ID_RATE_NUMBER_7 = IMG_ID_RATE_NUMBER_6 + 1;
    private final static int IMG_ID_RATE_NUMBER_8 = IMG_ID_RATE_NUMBER_7 + 1;
    private final static int IMG_ID_RATE_NUMBER_9 = IMG_ID_RATE_NUMBER_8 + 1;
    // 総合順位の数字
    private final static int IMG_ID_RANK_NUMBER01_0 = IMG_ID_RATE_NUMBER_9 + 1;
    private final static int IMG_ID_RANK_NUMBER01_1 = IMG_ID_RANK_NUMBER01_0 + 1;
    private final static int IMG_ID_RANK_NUMBER01_2 = IMG_ID_RANK_NUMBER01_1 + 1;
    private final static int IMG_ID_RANK_NUMBER01_3 = IMG_ID_RANK_NUMBER01_2 + 1;
    private final static int IMG_ID_RANK_NUMBER01_4 = IMG_ID_RANK_NUMBER01_3 + 1;
    private final static int IMG_ID_RANK_NUMBER01_5 = IMG_ID_RANK_NUMBER01_4 + 1;
    private final static int IMG_ID_RANK_NUMBER01_6 = IMG_ID_RANK_NUMBER01_5 + 1;
    private final static int IMG_ID_RANK_NUMBER01_7 = IMG_ID_RANK_NUMBER01_6 + 1;
    private final static int IMG_ID_RANK_NUMBER01_8 = IMG_ID_RANK_NUMBER01_7 + 1;
    private final static int IMG_ID_RANK_NUMBER01_9 = IMG_ID_RANK_NUMBER01_8 + 1;

    private final static int IMG_ID_POINT_TXT01 = IMG_ID_RANK_NUMBER01_9 + 1;
    private final static int IMG_ID_POINT_TXT02 = IMG_ID_POINT_TXT01 + 1;

    private final static int
            IMG_ID_RANK_TITLE = IMG_ID_POINT_TXT02 + 1,
            IMG_ID_RANK_TXT02_01 = IMG_ID_RANK_TITLE + 1,
            IMG_ID_RANK_TXT02_02 = IMG_ID_RANK_TXT02_01 + 1,
            IMG_ID_RANKING_BACK_01 = IMG_ID_RANK_TXT02_02 + 1,
            IMG_ID_RANKING_BACK_02 = IMG_ID_RANKING_BACK_01 + 1,
            IMG_ID_RANKING_TXT01 = IMG_ID_RANKING_BACK_02 + 1,
            IMG_ID_RANKING_TXT02 = IMG_ID_RANKING_TXT01 + 1;

    // ランクポイント表示関係
    private final static int IMG_ID_RATE_PT = IMG_ID_RANKING_TXT02 + 1;
    private final static int IMG_ID_RATE_TXT = IMG_ID_RATE_PT + 1;
    private final static int IMG_ID_RANKING_GP = IMG_ID_RATE_TXT + 1;
    private final static int IMG_ID_RANKING_GP_0 = IMG_ID_RANKING_GP + 1;
    private final static int IMG_ID_RANKING_GP_1 = IMG_ID_RANKING_GP_0 + 1;
    private final static int IMG_ID_RANKING_GP_2 = IMG_ID_RANKING_GP_1 + 1;
    private final static int IMG_ID_RANKING_GP_3 = IMG_ID_RANKING_GP_2 + 1;
    private final static int IMG_ID_RANKING_GP_4 = IMG_ID_RANKING_GP_3 + 1;
    private final static int IMG_ID_RANKING_GP_5 = IMG_ID_RANKING_GP_4 + 1;
    private final static int IMG_ID_RANKING_GP_6 = IMG_ID_RANKING_GP_5 + 1;
    private final static int IMG_ID_RANKING_GP_7 = IMG_ID_RANKING_GP_6 + 1;
    private final static int IMG_ID_RANKING_GP_8 = IMG_ID_RANKING_GP_7 + 1;
    private final static int IMG_ID_RANKING_GP_9 = IMG_ID_RANKING_GP_8 + 1;
    private final static int IMG_ID_RANKING_GP_PLUS = IMG_ID_RANKING_GP_9 + 1;

	/**
	 * Background image, the last entry of rankTextureInfo (index 117), drawn first every frame by
	 * drawRankingBase.
	 */
	private final static int IMG_ID_BACK = IMG_ID_RANKING_GP_PLUS + 1;


    private final static int NAME_POS_X = -117;
    private final static int NAME_POS_Y = 64;

    /**
     * The player row starts here, left of the -480 cutoff in RankingUser.draw, so it stays
     * invisible until the slide from frame 100 carries it 600 px to x = 92.
     */
    private final static int USER_BLOCK_PLAYER_START = -508;
    private final static int USER_BLOCK_CENTER_X = 92;
    private final static int USER_BLOCK_CENTER_Y = -87;
    /**
     * Vertical distance between rows; player and neighbour rows are placed at multiples of 78 from
     * a common base.
     */
    private final static int USER_BLOCK_MARGIN = 78;

    // 隠しブロックの位置
    private final static int HIDDEN_BLOCK_TOP_POS_X = 95;
    /**
     * Rows whose y lies outside -239..68 are skipped by isHidden, and drawRankingHidden covers
     * both limits with a mask image so partly visible rows are cut at the band edges.
     */
    private final static int HIDDEN_BLOCK_TOP_POS_Y = -239;
    private final static int HIDDEN_BLOCK_UNDER_POS_Y = 68;

    /**
     * Offsets from screen center for the total-rank title, its digits (drawn leftwards from x 98)
     * and its change marker.
     */
    private final static int
            TOTALRANK_TEXT_POS_X = 0,
            TOTALRANK_TEXT_POS_Y = 164,
            TOTALRANK_NUM_POS_X = 98,
            TOTALRANK_NUM_POS_Y = 227,
            TOTALRANK_UPDOWN_POSX = 0,
            TOTALRANK_UPDOWN_POSY = 181;

    /**
     * Rank point layout: FONT_RANK_POS is where RANK_TXT01 is drawn next to the total rank digits.
     */
    private final static int    //ランクポイント関係
            RATE_AREA_POSY = -241,
            FONT_RANK_POS_X = 146,
            FONT_RANK_POS_Y = 236;
    /**
     * RATE_NUM_POS is the right edge of the rank point digits, which grow leftwards;
     * GP_CHANGE_POSY is further shifted upward by changedGpOffsetY during the GP change animation.
     */
    private final static int    //RATEぽいんと関係
            RATE_POS_X = 17,
            RATE_POS_Y = -281,
            GP_IMG_POSX = -30,
            GP_IMG_POSY = 281,
            GP_NUM_POSX = 0,
            GP_NUM_POSY = 281,
            GP_CHANGE_POSX = -50,
            GP_CHANGE_POSY = 240,
    RATE_PT_POS_X = 190,
    RATE_PT_POS_Y = -281,
    RATE_NUM_POS_X = 157,
    RATE_NUM_POS_Y = -281;

    //リザルト
    private final static int
            BATTLE_RESULT_WINTEXT_X = -22,
            BATTLE_RESULT_WINNUM_X = -20,
            BATTLE_RESULT_LOSETEXT_X = 82,
            BATTLE_RESULT_LOSENUM_X = 80,
            BATTLE_RESULT_DRAWTEXT_X = 182,
            BATTLE_RESULT_DRAWNUM_X = 180,
            BATTLE_RESULT_TEXT_X = -160,
            ONLINE_BATTLE_RESULT_Y = 70,
            PRACTICE_BATTLE_RESULT_Y = 110;
    /**
     * Offset of the rank point change marker; on a loss movePointUpDown draws it 22 px higher and
     * moving downward.
     */
    private final static int
            RANKPOINT_UPDOWN_POSX = 50,
            RANKPOINT_UPDOWN_POSY = -304;
    /**
     * RESULT_TYPE values index onlineResult and practiceResult and are also matched against
     * onlineResultValue to pick which online tally counts up; the count runs frames 291-311, 21
     * increments against a maximum of 20.
     */
    private final static int
            ONLINE_RESULT_COUNT_FRAME_MAX=20,
            RESULT_TYPE_WIN = 0,
            RESULT_TYPE_LOSE = 1,
            RESULT_TYPE_DRAW = 2;

    /**
     * Indices into the battleResultImg array given to setTextureID; digits start at index 5 and
     * take ten entries, so that array needs at least 15 rectangles.
     */
    private final static int
            BATTLE_RESULT_ONLINE_IMGID = 0,
    BATTLE_RESULT_PRACTICE_IMGID = 1,
            BATTLE_RESULT_WIN_IMGID = 2,
            BATTLE_RESULT_LOSE_IMGID = 3,
            BATTLE_RESULT_DRAW_IMGID = BATTLE_RESULT_LOSE_IMGID+1,
            BATTLE_RESULT_NUMBER_START_IMGID = BATTLE_RESULT_DRAW_IMGID+1;

    /**
     * These equal the literal frame numbers 10, 50, 70 and 99 in the first part of
     * updateRankingAnimation, which does not reference them, so changing them does not move those
     * steps.
     */
    public final static int
            STATE1 = 10,
            STATE2 = 50,
            STATE3 = 70,
            STATE4 = 99;

    /**
     * Source rectangles for the battle result texture, supplied by setTextureID.
     */
    private Rectangle
            battleResultImgInfos[];

    /**
     * Digit rectangles 0-9 for the tallies and for the GP value, built in setTextureID in digit
     * order so the value d selects element d.
     */
    private List<Rectangle> battleResultNumberImgInfos;
    private List<Rectangle> gpNumberImgInfos;
    private int max_textureID;
    private int max_textureImg;

    /**
     * Values from setResultParam: totalRank is also shown as the player's rank in the row list,
     * and the before/after pairs give the change markers.
     */
    private int totalPlayer;
    private int totalRank;
    private int totalRankBefore;
    private int rankPoint;
    private int rankPointBefore;
    private float totalRankScale;
    /**
     * Opacity of the GP change marker: raised by 0.05 over frames 394-413 (20 steps to 1.0),
     * pinned to 1 at 414, then lowered by 0.01 per frame from 434 while above zero.
     */
    private float changedGpAlpha;
    private int gp;
    private int changedGp;
    /**
     * Rises from 0 to -20 by 1 px per frame during frames 394-413, lifting the GP change marker by
     * 20 px.
     */
    private int changedGpOffsetY;
    /**
     * Compared at frame 349; equal values make the frame counter jump ahead.
     */
    private int shogoNum;
    private int shogoNumBef;  //段位変化前
    private int shogoIndex;
    private int shogoWidth = 0;
    private int shogoHeight = 0;

    /**
     * Pixel step applied each frame: vertical for every row while userRankAnim (times winORlose),
     * horizontal for the player row while playerSlideAnim; forced to 0 after frame 111.
     */
    private int userRankMove ;
    private boolean shogoVisible;
    private boolean shogoAnim;
    private boolean gpVisible;
    private boolean gpAnim;
    /**
     * Index of the player's row in rankUserList, overwritten by createRankingUser with the upper
     * count because upper rows are added first; moveDefaultPos and the slide use it.
     */
    private int playerIndex = 7;
    /**
     * Frame at which the current count-up began (111, 203, RESULT_STATE12 or RESULT_STATE14); draw
     * helpers subtract it from resultFrame to find how many digits are fixed.
     */
    private int countAnimStartFrame;
    /**
     * Shared phase flag: drawRankingTotal reads 1 as digit-by-digit reveal, and movePointUpDown
     * reads 1 as drift-and-fade; it is set at 111, 180 and 321 and cleared at 161 and 201.
     */
    private int animLocalState;

    /**
     * Three-element win/lose/draw tallies indexed by RESULT_TYPE_*, the online row possibly
     * animated, the practice row always static.
     */
    private int[] onlineResult;
    private int[] practiceResult;
    /**
     * Counts up once per frame over frames 291-311 and feeds drawNumberCountUp.
     */
    private int onlineResultCountFrame;
    /**
     * Turned on by setResultParam when the latest result is 0, 1 or 2.
     */
    private boolean onlineResultCountUpValid;
    private int onlineResultValue;

    /**
     * Maps SE_* index to the sample ID returned by SoundPool.load.
     */
    private HashMap<Integer,Integer> rankSEMap;
    /**
     * Keys "name", "menu", "ranking" and "battle_result" map to texture IDs; looking up a key
     * before setTextureID unboxes null and throws NullPointerException.
     */
    private HashMap<String, Integer> textureInfo = new HashMap<>();
    /**
     * Rows in display order: upper neighbours, then the player, then lower neighbours; list index
     * equals the row's strip in the name texture.
     */
    List<RankingUser> rankUserList = new ArrayList<>();
    /**
     * +1 when the rank point did not drop (a tie counts as +1), -1 when it dropped; it sets scroll
     * direction, marker direction and the final win/lose cue.
     */
    private int winORlose = 0;


    /**
     * Digit arrays filled by calcPos with index 0 as the ones digit, reused every frame for the
     * number currently being drawn.
     */
    private int[] nRankPoint = new int[8];      //ポイント数
    private int nRankPointUpDown[] = new int[8];    //ポイント増減の各桁
    private int[] nRankData = new int[8];              //順位の数字
    /**
     * Digits of the absolute total rank change, separate from nRankPointUpDown so both markers
     * keep their own digits.
     */
    private int[] nTotalRankUpDown = new int[8];    //順位増減の各桁

    private int[] nGP = new int[8];
    /**
     * Drift distance of a change marker, grown by acc*acc = 0.81 px per frame in state 1; reset to
     * 0 at frames 170 and 311.
     */
    private float smal = 0;
    /**
     * Marker opacity, multiplied by 0.9 each frame in state 1; after ten frames it is about 0.35.
     */
    private float alpha;
    /**
     * Set to 0.9 by resetResultState; drives both the drift speed and the fade factor.
     */
    private float acc;

    /**
     * Anim flags mean a part is moving or counting; the matching visible flags decide whether it
     * is drawn at all.
     */
    private boolean userRankAnim = false;
    private boolean playerSlideAnim = false;
    private boolean totalRankAnim = false;
    private boolean rankPointAnim = false;
    private boolean rankPointVisible;
    private boolean rankPointUpDownVisible;
    private boolean totalUpDownVisible;
    private boolean totalRankVisible;
    /**
     * Incremented once per resultStateUpdate after drawing; the frame-349 case can jump it
     * forward.
     */
    private int resultFrame;                 //リザルト画面のフレーム数
    private int rankingFrame;
    /**
     * Avatar index used when appID is 3 and for the player row's mini face; the shorter
     * setResultParam overload sets 0.
     */
    private int avatarPlayerIdx;            //アバター格納位置
    /**
     * Gate checked by playRankSE on every cue.
     */
    private boolean soundValid;             //サウンド再生フラグ

    /**
     * Source rectangles (x, y, w, h) inside the ranking texture, bound at size 1024; the order
     * must match the IMG_ID constants (118 entries, 0-117), and the draw helpers read w for digit
     * spacing.
     */
    Rectangle[] rankTextureInfo = new Rectangle[]
            {
                    new Rectangle(458, 2, 55, 55),		//BOY_1
                    new Rectangle(516, 2, 55, 55),		//BOY_2
                    new Rectangle(574, 2, 55, 55),		//BOY_3
                    new Rectangle(632, 2, 55, 55),		//BOY_4
                    new Rectangle(690, 2, 55, 55),		//BOY_5

                    new Rectangle(458, 60, 55, 55),		//GIRLS_1
                    new Rectangle(516, 60, 55, 55),		//GIRLS_2
                    new Rectangle(574, 60, 55, 55),	//GIRLS_3
                    new Rectangle(632, 60, 55, 55),	//GIRLS_4
                    new Rectangle(690, 60, 55, 55),	//GIRLS_5

                    new Rectangle(458, 201, 167, 32),			//NAME_BACK
                    new Rectangle(458, 118, 230, 80),		//RANKINGS_HIDDEN
                    new Rectangle(691, 119, 44, 41),		//RANK_TXT01
                    new Rectangle(458, 237, 135, 16),			//TITLE

                    new Rectangle(692, 163, 16, 25),			//ポイント数字（下）
                    new Rectangle(711, 163, 16, 25),
                    new Rectangle(730, 163, 16, 25),
                    new Rectangle(749, 163, 16, 25),
                    new Rectangle(768, 163, 16, 25),
                    new Rectangle(787, 163, 16, 25),
                    new Rectangle(806, 163, 16, 25),
                    new Rectangle(825, 163, 16, 25),
                    new Rectangle(844, 163, 16, 25),
                    new Rectangle(863, 162, 16, 25),

                    new Rectangle(882, 162, 16, 25),		//ポイント数字（上）
                    new Rectangle(901, 162, 16, 25),
                    new Rectangle(920, 162, 16, 25),
                    new Rectangle(939, 162, 16, 25),
                    new Rectangle(958, 162, 16, 25),
                    new Rectangle(977, 162, 16, 25),
                    new Rectangle(996, 162, 16, 25),
                    new Rectangle(999, 132, 16, 25),
                    new Rectangle(999, 104, 16, 25),
                    new Rectangle(1000, 76, 16, 25),

                    new Rectangle(711, 255, 17, 28),		//順位の数字（下）
                    new Rectangle(731, 255, 16, 28),
                    new Rectangle(750, 255, 16, 28),
                    new Rectangle(769, 255, 16, 28),
                    new Rectangle(788, 255, 16, 28),
                    new Rectangle(807, 255, 16, 28),
                    new Rectangle(826, 255, 16, 28),
                    new Rectangle(845, 255, 16, 28),
                    new Rectangle(864, 255, 16, 28),
                    new Rectangle(883, 255, 16, 28),
                    new Rectangle(902, 255, 17, 28),		//順位の数字（上）
                    new Rectangle(922, 255, 16, 28),
                    new Rectangle(941, 255, 16, 28),
                    new Rectangle(960, 255, 16, 28),
                    new Rectangle(979, 255, 16, 28),
                    new Rectangle(998, 255, 16, 28),
                    new Rectangle(831, 286, 16, 28),
                    new Rectangle(850, 286, 16, 28),
                    new Rectangle(869, 286, 16, 28),
                    new Rectangle(888, 286, 16, 28),

                    new Rectangle(596, 236, 10, 18),			//RANKING NUMBAR 01
                    new Rectangle(609, 236, 10, 18),
                    new Rectangle(628, 200, 10, 18),
                    new Rectangle(641, 200, 10, 18),
                    new Rectangle(654, 200, 10, 18),
                    new Rectangle(667, 200, 10, 18),
                    new Rectangle(680, 200, 10, 18),
                    new Rectangle(628, 221, 10, 18),
                    new Rectangle(641, 221, 10, 18),
                    new Rectangle(654, 221, 10, 18),

                    new Rectangle(693, 192, 10, 18),	//RANKING NUMBAR 02
                    new Rectangle(706, 192, 10, 18),
                    new Rectangle(719, 192, 10, 18),
                    new Rectangle(732, 192, 10, 18),
                    new Rectangle(745, 192, 10, 18),
                    new Rectangle(758, 192, 10, 18),
                    new Rectangle(771, 192, 10, 18),
                    new Rectangle(784, 192, 10, 18),
                    new Rectangle(797, 192, 10, 18),
                    new Rectangle(810, 192, 10, 18),

                    new Rectangle(994, 3, 26, 32),			//RATE NUMBER
                    new Rectangle(970, 125, 26, 32),
                    new Rectangle(941, 125, 26, 32),
                    new Rectangle(912, 125, 26, 32),
                    new Rectangle(883, 125, 26, 32),
                    new Rectangle(854, 125, 26, 32),
                    new Rectangle(825, 125, 26, 32),
                    new Rectangle(796, 125, 26, 32),
                    new Rectangle(767, 125, 26, 32),
                    new Rectangle(738, 125, 26, 32),

                    new Rectangle(946, 61, 46, 58),		//RANK NUMBER 01
                    new Rectangle(897, 62, 46, 58),
                    new Rectangle(848, 63, 46, 58),
                    new Rectangle(799, 63, 46, 58),
                    new Rectangle(749, 63, 46, 58),
                    new Rectangle(944, 1, 46, 58),
                    new Rectangle(895, 1, 46, 58),
                    new Rectangle(846, 2, 46, 58),
                    new Rectangle(797, 2, 46, 58),
                    new Rectangle(748, 2, 46, 58),

                    new Rectangle(458, 257, 123, 25),			//POINT_TXT01
                    new Rectangle(585, 257, 123, 25),		//POINT_TXT02

                    new Rectangle(458, 286, 370, 51),		//RANK_TITLE
                    new Rectangle(686, 371, 89, 28),		//RANK_TXT02_01
                    new Rectangle(686, 340, 89, 28),		//RANK_TXT02_02
                    new Rectangle(458, 341, 225, 74),		//RANKING_BACK_01

                    new Rectangle(458, 419, 225, 74),		//RANKING_BACK_02

                    new Rectangle(823, 191, 18, 18),		//RANKING_TXT01
                    new Rectangle(668, 221, 18, 18),		//RANKING_TXT02
                    new Rectangle(995, 38, 28, 25),		//RATE_PT
                    new Rectangle(845, 191, 66, 20),				//RATE_TXT
                    new Rectangle(972, 190, 50, 50),			//GP_ icon

                    new Rectangle(693, 214, 22, 34),			//GP数字
                    new Rectangle(718, 214, 22, 34),
                    new Rectangle(743, 214, 22, 34),
                    new Rectangle(768, 214, 22, 34),
                    new Rectangle(793, 214, 22, 34),
                    new Rectangle(818, 214, 22, 34),
                    new Rectangle(843, 214, 22, 34),
                    new Rectangle(868, 214, 22, 34),
                    new Rectangle(893, 214, 22, 34),
                    new Rectangle(918, 214, 22, 34),
                    new Rectangle(943, 226, 22, 22),			//GP_PLUS

                    new Rectangle(1, 1, 450, 636)                   //背景
            };

    /**
     * Empty; references, textures and sizes come from initialize and the setters.
     */
    public RankingView()
    {
    }

    /**
     * Builds a pool with one stream per sound and loads the seven resources; list position i
     * becomes key i, so the order here defines the SE_* constants, with SE_BELL as the seventh
     * entry.
     */
    private void loadRankingSE() {
        List<Integer> rankingSElist = Arrays.asList(R.raw.drumrole,
                R.raw.tum,
                R.raw.barrage,
                R.raw.charin,
                R.raw.win,
                R.raw.lose,
                R.raw.spin);

        // mContext must be set by initialize first, since the loads below read it.
        rankSEPool = new SoundPool(rankingSElist.size(), AudioManager.STREAM_MUSIC, 100);
        rankSEMap = new HashMap<>();
        for(int i = 0; i < rankingSElist.size(); i++) {
            // SoundPool.load works in the background, so a play issued before a sample finishes
            // loading may produce no sound.
            rankSEMap.put(i, rankSEPool.load(mContext, rankingSElist.get(i), 1));
            LogUtil.info(TAG, "LoadSE:"+i+"  windowX:"+windowX);
        }
    }
    /**
     * Frees the pool's samples; reached from the frame RESULT_RELEASE_SE case.
     */
    private void releaseRankingSE() {
        if(rankSEPool!=null)
            rankSEPool.release();
    }

    /**
     * Keys into rankSEMap, matching the load order in loadRankingSE.
     */
    private static final int
            SE_DRUMROLE = 0,
            SE_TUM = 1,
            SE_BARRAGE = 2,
            SE_CHARIN = 3,
            SE_WIN = 4,
            SE_LOSE = 5,
            SE_BELL = 6;

    /**
     * Does nothing when sound is off or no pool exists; otherwise plays at full volume, normal
     * rate, no loop.
     */
    private void playRankSE(int idx){
        if(soundValid && rankSEPool!=null) {
            LogUtil.info(TAG, "PlaySE idx:"+idx);
            rankSEPool.play(rankSEMap.get(idx), 1.0f, 1.0f, 0, 0, 1);
        }
    }

    /**
     * Variant with avatars. Without them drawAvater() draws nothing, and the player row in
     * RankingUser.draw() draws no avatar face.
     */
    public void initialize(Main bsMain, Main.BsDrawEx bsDraw, Context context, Main.Avatar[] avt, int id) {
        // Stores drawing, GL owner and context used by every draw and by sound loading.
        m_bsDrawEx = bsDraw;
        m_Main = bsMain;
        mContext = context;
        mAvatar = avt;
        appID = id;
    }
    /**
     * Variant without avatars; mAvatar keeps whatever value it had, null unless the other overload
     * ran earlier.
     */
    public void initialize(Main bsMain, Main.BsDrawEx bsDraw, Context context, int id) {
        m_bsDrawEx = bsDraw;
        m_Main = bsMain;
        mContext = context;
        appID = id;
    }
    public void onDestroy() {
    }

    /**
     * Call before drawing; getDrawCenterX/Y add half of each value to every offset.
     */
    public void setWindowSize( int x, int y ) {
        windowX = x;
        windowY = y;
    }

    /**
     * Must run before loadRankingImage and any draw, which read textureInfo. battleResultImg needs
     * entries 5-14 for digits, and the GP digit list takes rankTextureInfo entries 106-115.
     */
    public void setTextureID(int nameID, int menuID, int shougou, int rankingID, int battleResultTexID, Rectangle[] battleResultImg, int max, int max_num) {
        textureInfo.put("name", nameID);
        textureInfo.put("menu", menuID);
        textureInfo.put("ranking", rankingID);
        textureInfo.put("battle_result", battleResultTexID);
        shogoIndex = shougou;
        battleResultImgInfos = battleResultImg;
        battleResultNumberImgInfos = new ArrayList<>();
        for( int i=0; i<10; i++ ) {
            battleResultNumberImgInfos.add(i,battleResultImg[BATTLE_RESULT_NUMBER_START_IMGID+i]);
        }
        gpNumberImgInfos = new ArrayList<>();
        for( int i=0; i<10; i++ ) {
            gpNumberImgInfos.add(i,rankTextureInfo[i+IMG_ID_RANKING_GP_0]);
        }
        max_textureID = max;
        max_textureImg = max_num;
        if (LogUtil.isEnable()) LogUtil.info(TAG, "setTextureID name"+String.valueOf(nameID)+"mebu"+String.valueOf(menuID)+"ranking"+String.valueOf(rankingID)+"maxImg"+max+"max_num"+max_num);
    }

    /**
     * Decodes the ranking atlas into img at the ranking texture slot only if that slot is empty; a
     * failure is logged and leaves the slot null.
     */
    public void loadRankingImage(BsImage[] img, byte[] img_buf, int imgDatIndex) {
        int rankID = textureInfo.get("ranking");

        if (img[rankID] == null) {
            LogUtil.info(TAG, "LOADING\u3000RANKING IMAGE...");
            try {
                img[rankID] = BsResource.getImage(img_buf, imgDatIndex);
            } catch (Exception e) {
                LogUtil.info(TAG, "LoadParam CreateRankingImage Error"+e);
            }
        }
    }

    // ランキングユーザーの生成
    public void createRankingUser( BsImage[] img, String name, JSONArray upper, JSONArray downer )//名前は自分
    {
        // Builds all rows and renders every name into a fresh 512 px name texture. Entries are
        // [name, rank, gender] arrays; upper rows come first, then the player, then downer rows.
        int texID = textureInfo.get("name");
        // Pads missing upper slots: with 3 upper entries adjust = 4, so basePos = -165 + 4*78 =
        // 147. The player always lands at y = -165 + 7*78 = 381 when upper has at most 7 entries.
        int adjust = USER_BLOCK_UDNUM - upper.length();
        int basePos = -180 + 15;
        int rank = 0;
        int gen = 0;
        // Matches the player's list index only when rankUserList is empty on entry, which
        // resetResultState ensures.
        playerIndex = upper.length();
        String name0 = "";
        // A name starting with the given prefix is replaced by a fixed display name before
        // rendering.
        if(name.startsWith("ゲスト", 0)) {
            name = "あなた";
        }
        if(LogUtil.isEnable())LogUtil.info(TAG,"createRankingUser upper:"+upper+" downer:"+downer);
        if(LogUtil.isEnable())LogUtil.info(TAG,"createRankingUser nameID:"+texID+" adjust:"+adjust);
        // Frees the old name texture before replacing it with a new one.
        if (img[texID] != null) {
            img[texID].release();
        }
        img[texID] = BsImage.createImage(512);

        basePos+=adjust*USER_BLOCK_MARGIN;
        // On a JSONException the error is logged and the values from the previous entry, or the
        // initial empty name, are reused for this row.
        for( int i=0; i<upper.length(); i++ ) {
            try {
                JSONArray user = upper.getJSONArray(i);
                name0 = user.getString(0);
                rank = user.getInt(1);
                gen = user.getInt(2);
            } catch (JSONException e) {
                LogUtil.info(TAG, "LoadParam CreateRankingUsers JSONError"+e);
            }
            // Empty names, a single space, or names longer than 7 characters are shown as "no
            // name".
            if (name0.length()==0 || " ".equals(name0) || name0.length()>7)
                name0 = "no name";
            RankingUser data = new RankingUser( name0, rank, gen, 0 );
            // setSubImage returns the rendered width, which draw() later uses to cut exactly this
            // name out of its 22 px strip.
            int nameWidth = img[texID].setSubImage( name0, USER_NAME_XOFF, i*USER_NAME_HEIGHT+1, USER_NAME_HEIGHT, 0, 0, 0, true );
            data.nameWidth = nameWidth;
            data.texOffset = i*USER_NAME_HEIGHT+1;
            // Non-player rows sit at x 92, equal to USER_BLOCK_CENTER_X.
            data.setPos(92,i*USER_BLOCK_MARGIN+basePos);
            rankUserList.add(data);
        }
        // Player row shows totalRank and is type 1, so it gets the player banner, the second rank
        // digit font and the avatar face.
        RankingUser playerData = new RankingUser( name, totalRank, 0, 1);
        int nameWidth = img[texID].setSubImage( name, USER_NAME_XOFF, (playerIndex)*USER_NAME_HEIGHT+1, USER_NAME_HEIGHT, 0, 0, 0, true );
        playerData.nameWidth = nameWidth;
        playerData.texOffset = (playerIndex)*USER_NAME_HEIGHT+1;
        // Starts at x -508, hidden by the x < -480 check in draw until the slide.
        playerData.setPos(USER_BLOCK_PLAYER_START,(playerIndex)*USER_BLOCK_MARGIN+basePos);
        rankUserList.add(playerData);

        // Puts the first downer row one margin below the player: with 3 upper entries basePos =
        // 147 + 4*78 = 459 = 381 + 78.
        basePos+=(playerIndex+1)*USER_BLOCK_MARGIN;
        for( int i=0; i<downer.length(); i++ ) {
            try {
                JSONArray user = downer.getJSONArray(i);
                name0 = user.getString(0);
                rank = user.getInt(1);
                gen = user.getInt(2);
            } catch (JSONException e) {
                LogUtil.info(TAG, "LoadParam CreateRankingUsers JSONError"+e);
            }
            if (name0.length()==0 || " ".equals(name0) || name0.length()>7)
                name0 = "no name";
            RankingUser data = new RankingUser( name0, rank, gen, 0 );
            nameWidth = img[texID].setSubImage( name0, USER_NAME_XOFF, (playerIndex+i+1)*USER_NAME_HEIGHT+1, USER_NAME_HEIGHT, 0, 0, 0, true );
            data.nameWidth = nameWidth;
            data.texOffset = (playerIndex+i+1)*USER_NAME_HEIGHT+1;
            data.setPos(92,i*USER_BLOCK_MARGIN+basePos);
            rankUserList.add(data);
        }
        // When winning, the scroll moves rows downward, so every row first goes 936 px (12 rows)
        // up. The player then ends at 381 - 936 + 470 = -85; on a loss it scrolls up to 381 - 470
        // = -89.
        if(winORlose == 1){
            for(int i = 0; i < rankUserList.size(); i++){
                rankUserList.get(i).movePos(0,-936);
            }
        }

    }
    /**
     * Redraws every name into a new name texture with row i at y = i*22+1; this matches each row's
     * texOffset because createRankingUser assigns strips in list order.
     */
    public void reloadNameTexture(BsImage[] img)
    {
        if(rankUserList != null) {
            int nameID = textureInfo.get("name");
            if (img[nameID] != null) {
                img[nameID].release();
            }
            img[nameID] = BsImage.createImage(512);

            for (int i = 0; i < rankUserList.size(); i++)
                img[nameID].setSubImage(rankUserList.get(i).name, USER_NAME_XOFF, i * USER_NAME_HEIGHT + 1, USER_NAME_HEIGHT, 0, 0, 0, true);
        }
    }
    public void setSoundValid(boolean valid){
        soundValid = valid;
    }
    /**
     * Hides every animated element; called by resetResultState.
     */
    public void resetVisibleFlag(){
        rankPointVisible = false;
        totalRankVisible = false;
        rankPointUpDownVisible = false;
        totalUpDownVisible = false;
        shogoVisible = false;
        gpVisible = false;
    }
    /**
     * Stops every movement and count-up; called by resetResultState.
     */
    public void resetAnimationFlag(){
        rankPointAnim = false;
        playerSlideAnim = false;
        totalRankAnim = false;
        shogoAnim = false;
        userRankAnim = false;
        gpAnim = false;
    }

    /**
     * Prepares a new result run: clears flags and counters, reloads the sound pool and empties the
     * row list, so it must come before createRankingUser.
     */
    public void resetResultState()
    {
        resetAnimationFlag();
        resetVisibleFlag();
        totalRankScale  = 2.1f;
        acc = 0.9f;
        alpha = 1;
        animLocalState = 0;
        // Needs mContext from initialize.
        loadRankingSE();
        // Without this, rows from a previous run would stay and playerIndex would no longer point
        // at the player.
        rankUserList.clear();
        Arrays.fill(nGP, 0);
        Arrays.fill(nRankData, 0);
        resultFrame = 0;
        onlineResultCountFrame = 0;
        changedGpOffsetY = 0;
        changedGpAlpha = 0;
    }

    /**
     * rs and pr need three entries indexed by RESULT_TYPE_*; a result outside 0..2 leaves the
     * count-up flag unchanged.
     */
    public void setResultParam(int rank_point_now, int rank_point_before, int total_rank_now, int total_rank_before, int total_players, int avtID, int rs[], int pr[], int result){
        rankPoint = rank_point_now;
        rankPointBefore = rank_point_before;
        totalRank = total_rank_now;
        totalRankBefore = total_rank_before;
        totalPlayer = total_players;
        onlineResult = rs;
        practiceResult = pr;
        onlineResultValue = result;
        if(onlineResultValue>=0&&onlineResultValue<=2){
            onlineResultCountUpValid = true;
        }
        avatarPlayerIdx = avtID;
        LogUtil.info(TAG, "LoadParam rankPointNOW:" + rankPoint + "  rankPointBefore:" + rankPointBefore +
                "totalRankNOW:" + totalRank + "totalRankBefore:" + totalRankBefore   );
        // Example: now 1470 vs before 1480 gives -1; 1480 vs 1480 or 1500 vs 1480 gives +1.
        if (rankPoint < rankPointBefore){
            winORlose = -1;
        } else{
            winORlose = 1;
        }
    }
    /**
     * Uses avatar index 0.
     */
    public void setResultParam(int rank_point_now, int rank_point_before, int total_rank_now, int total_rank_before, int total_players, int rs[], int pr[], int result){
        setResultParam(rank_point_now, rank_point_before, total_rank_now, total_rank_before, total_players, 0, rs,pr,result);
    }
    /**
     * A negative change value suppresses the change marker in drawRankingGP.
     */
    public void setGP(int _gp, int _changedGp){
        gp = _gp;
        changedGp = _changedGp;
    }
    /**
     * index and indexBef are compared at frame 349; the other values are only stored.
     */
    public void setShogoParam(int index, int indexBef, int w, int h, Rectangle s)
    {
        this.shogoNum = index;
        this.shogoNumBef = indexBef;
        this.shogoWidth = w;
        this.shogoHeight = h;
        shogoInfo = s;
    }
    public void setShogoParam(int index, int indexBef)
    {
        setShogoParam(index,indexBef,0,0,null);
    }
    /**
     * One call per frame: the update sees the current frame number, drawing follows, and only then
     * does the counter advance, so frame 0 is handled by the first call.
     */
    public void resultStateUpdate(){
        updateRankingAnimation();
        drawRankingAnimation();
        resultFrame++;
    }
    /**
     * Turns frame numbers into flags, speeds, sound cues and fade values; the checks are ordered
     * so a later case in the same call can override an earlier one.
     */
    private void updateRankingAnimation(){
        // Logging stops after frame 450.
        if(resultFrame < RESULT_STATE17 + 1) {
            LogUtil.info(TAG, "resultState = " + resultFrame);
        }

        switch(resultFrame) {
            case 10:
                userRankAnim = true;
                totalRankVisible = true;
                totalRankAnim = true;
                // Fast scroll for frames 10-49: 8 px per frame for 40 frames, 320 px.
                userRankMove = (int) Math.rint((USER_BLOCK_NUM)/2)+1;
                playRankSE(SE_DRUMROLE);
                break;
            case 50:
                // Slow scroll for frames 50-99: 3 px per frame for 50 frames, 150 px, 470 px in
                // all.
                userRankMove  = (int) Math.rint((USER_BLOCK_UDNUM)/2);
                break;
            // Keeps the same 3 px step.
            case 70:
                userRankMove  = (int) Math.rint((USER_BLOCK_UDNUM)/2);
                break;
        }
        // Ends the scroll at frame 100, which lets drawRankingAnimation start moving the player
        // row instead.
        if(resultFrame > 99) {
            userRankAnim = false;
        }
        // Ends the player slide after frame 111 and zeroes the step.
        if(resultFrame > 111) {
            playerSlideAnim = false;
            userRankMove = 0;
        }
        switch(resultFrame) {
            case 100:
                playerSlideAnim = true;
                // rint(600/12f) = 50 px; frames 100-111 give 12 moves, 600 px, taking x from -508
                // to 92.
                userRankMove = (int)Math.rint((USER_BLOCK_CENTER_X - USER_BLOCK_PLAYER_START)/12.f);
                playRankSE(SE_TUM);
                break;
            case 111:
                playRankSE(SE_BELL);
                // From here drawRankingTotal fixes one total-rank digit every 8 frames, ones digit
                // first.
                countAnimStartFrame = resultFrame;
                animLocalState = 1;
                break;
            // Total rank digits stay fixed from here.
            case 161:
                totalRankAnim = false;
                animLocalState = 0;
                break;
            // Shows the total rank change marker at rest, with drift and opacity reset.
            case 170:
                totalUpDownVisible = true;
                playRankSE(SE_CHARIN);
                smal = 0;
                alpha = 1;
                break;
            // Starts the marker's drift and fade.
            case 180:
                animLocalState = 1;
                break;
            // Hides the marker and returns drawRankingTotal and movePointUpDown to state 0.
            case 201:
                totalUpDownVisible = false;
                animLocalState = 0;
                break;
            // Rank point count-up: drawRankingPoint fixes one digit every 16 frames from this
            // frame.
            case 203:
                playRankSE(SE_BARRAGE);
                countAnimStartFrame = resultFrame;
                rankPointVisible = true;
                rankPointAnim = true;
                break;
            // After 79 frames every rank point digit is drawn fixed.
            case 282:
                rankPointAnim = false;
                break;
            // Shows the rank point change marker at rest with drift reset.
            case 311:
                rankPointUpDownVisible = true;
                playRankSE(SE_CHARIN);
                smal = 0;
                alpha = 1;
                break;
            // Starts its drift and fade; animLocalState stays 1 from here until the next reset.
            case 321:
                animLocalState = 1;
                break;
            case 340:
                rankPointUpDownVisible = false;
                break;
            // When the indices match or appID is 3, the frame jumps to 367; the increment after
            // drawing then lands the next call on RESULT_STATE12 (368), cutting out the 18-frame
            // wait and the SE_TUM cue.
            case 349:
                // 段位が変わらなければ段位表示を飛ばす
                if( shogoNum == shogoNumBef || appID == 3 ) {
                    resultFrame = RESULT_STATE12 - 1;
                } else {
                    playRankSE(SE_TUM);
                }
                break;
            // Frame 368: shows the title image and restarts the local timer used by its pulse
            // overlay.
            case RESULT_STATE12:
                playRankSE(SE_CHARIN);
                countAnimStartFrame = resultFrame;
                shogoVisible= true;
                break;
            // Frame 394: GP appears and its 20-frame count starts.
            case RESULT_STATE14:
                countAnimStartFrame = resultFrame;
                playRankSE(SE_CHARIN);
                gpVisible = true;
                gpAnim = true;
                break;
            // Frame 414: GP animation ends and the change marker is pinned fully opaque.
            case 414:
                gpAnim = false;
                changedGpAlpha = 1;
                break;
            // Final cue chosen by winORlose, i.e. by whether rank points dropped.
            case 449:
                if( winORlose == 1 ) { playRankSE(SE_WIN); }
                else { playRankSE(SE_LOSE); }
                break;
            case RESULT_RELEASE_SE:
                releaseRankingSE();
                break;
        }

        // 21 increments over frames 291-311 for the tally count-up.
        if(resultFrame >= 291 && resultFrame <= 311){
            onlineResultCountFrame += 1;
        }
        // Frames 394-413: lift the GP change marker up to 20 px and raise its opacity by 0.05 per
        // frame.
        if(resultFrame >= 394 && resultFrame < 414){
            if(changedGpOffsetY > -20) changedGpOffsetY -= 1;
            changedGpAlpha += 0.05f;
        } else if(resultFrame >= 434 && changedGpAlpha > 0){
            changedGpAlpha -= 0.01f;
        }
    }
    /**
     * Draws back to front: background, avatar, rows, masks over the band edges, labels, tallies,
     * then whichever numbers and markers are visible.
     */
    private void drawRankingAnimation(){
        drawRankingBase();
        drawAvater();
        for(int i = 0; i < rankUserList.size(); i++){
            // While scrolling, every row, player included, moves by the step times winORlose; the
            // player's horizontal slide runs only when no scroll is active.
            if(userRankAnim){
                rankUserList.get(i).movePos(0,userRankMove*winORlose);
            } else{
                if(playerSlideAnim && i == playerIndex){
                    rankUserList.get(playerIndex).movePos(userRankMove,0);
                }
            }
            rankUserList.get(i).draw();
        }
        // Masks go on after the rows so rows partly outside -239..68 are covered.
        drawRankingHidden();
        drawRankingChar();
        drawPlayResult(true);
        if(rankPointVisible) drawRankingPoint(rankPoint);
        if(totalRankVisible) drawRankingTotal(totalRank, totalPlayer);
        if(rankPointUpDownVisible) movePointUpDown(0);
        if(totalUpDownVisible) movePointUpDown(1);
        // The pulse overlay is requested only while resultFrame is below RESULT_STATE11+10 (359).
        if(shogoVisible) {
            if( resultFrame < RESULT_STATE11+10 ) {
                drawRankingShogoChange(true);
            } else {
                drawRankingShogoChange(false);
            }
        }
        if(gpVisible){
            drawRankingGP(1);
        }
    }

    /**
     * Jumps rows without animation: every row moves down 468 px (6 margins) and the player right
     * by the 600 px slide distance. rankUserList must be non-empty and playerIndex valid.
     */
    public void moveDefaultPos(){
        for(int i = 0; i < rankUserList.size(); i++){
            rankUserList.get(i).movePos(0,468);
        }
        // Throws IndexOutOfBoundsException if createRankingUser has not filled the list.
        rankUserList.get(playerIndex).movePos(600,0);

    }

    /**
     * Static redraw without moving rows or stepping frames; the rank point and total rank still
     * follow their anim flags, so digits appear fixed once those flags are off, and
     * drawRankingGP(0) omits the change marker.
     */
    public void drawRecordRank(){
        drawRankingBase();
        drawAvater();
         for(int i = 0; i < rankUserList.size();i++){
            rankUserList.get(i).draw();
         }
        drawRankingHidden();
        drawRankingChar();
        drawPlayResult(false);
        drawRankingPoint(rankPoint);
        drawRankingTotal(totalRank, totalPlayer);
        drawRankingGP(0);
    }
    private void drawRankingTexture(){
        m_bsDrawEx.setTexture(textureInfo.get("ranking"), 1024);
        m_bsDrawEx.setAlpha(1);
        if (LogUtil.isEnable()) LogUtil.info(TAG, "RANKINGID "+String.valueOf(textureInfo.get("ranking")));
        DrawRankImage(textureInfo.get("ranking"), IMG_ID_RANK_TXT01,getDrawCenterX(0),getDrawCenterY(0), Anchor.ANCHOR_UPPERLEFT.getInt());
        m_bsDrawEx.render( m_Main.getGL() );

    }
    /**
     * Full background image centered on screen; everything else is drawn over it.
     */
    private void drawRankingBase(){

        m_bsDrawEx.setTexture(textureInfo.get("ranking"), 1024);
        m_bsDrawEx.setAlpha(1);
        DrawRankImage(textureInfo.get("ranking"), IMG_ID_BACK,getDrawCenterX(0),getDrawCenterY(0));
        m_bsDrawEx.render( m_Main.getGL() );
    }
    /**
     * Draws the mask image at the same two y limits that isHidden tests, top and bottom.
     */
    private void drawRankingHidden(){
        m_bsDrawEx.setTexture(textureInfo.get("ranking"), 1024);
        m_bsDrawEx.setAlpha(1);
        DrawRankImage(textureInfo.get("ranking"), IMG_ID_RANKINGS_HIDDEN,getDrawCenterX(HIDDEN_BLOCK_TOP_POS_X),getDrawCenterY(HIDDEN_BLOCK_TOP_POS_Y));
        DrawRankImage(textureInfo.get("ranking"), IMG_ID_RANKINGS_HIDDEN,getDrawCenterX(HIDDEN_BLOCK_TOP_POS_X),getDrawCenterY(HIDDEN_BLOCK_UNDER_POS_Y));
        m_bsDrawEx.render( m_Main.getGL() );
    }
    /**
     * appID 1 draws avatar 0 with SetDrawPos/Draw, appID 3 the player's chosen avatar with the
     * full variants, and any other appID avatar 0 with the full variants; the batch is flushed and
     * cleared afterwards.
     */
    private void drawAvater(){
        if(mAvatar!=null) {
            if( appID == 1 ) {
                mAvatar[0].SetDrawPos(getDrawCenterX(avtPosX), getDrawCenterY(avtPosY));
                mAvatar[0].Draw(true, 0);
            } else if( appID == 3 ) {
                mAvatar[avatarPlayerIdx].SetFullDrawPos(getDrawCenterX(avtPosX), getDrawCenterY(avtPosY));
                mAvatar[avatarPlayerIdx].fullDraw(true, 0);
            } else {
                mAvatar[0].SetFullDrawPos(getDrawCenterX(avtPosX), getDrawCenterY(avtPosY));
                mAvatar[0].fullDraw(true, 0);
            }
            m_bsDrawEx.render( m_Main.getGL() );
            m_bsDrawEx.clear();
        }
    }
    /**
     * Static labels for rank points and total rank.
     */
    private void drawRankingChar(){//総合ランク
        int ranking_tex_id = textureInfo.get("ranking");
        m_bsDrawEx.setTexture(textureInfo.get("ranking"), 1024);
        // For appID 5 and 3 the rate label moves 30 px further left.
        if(appID==5|| appID==3){
            DrawRankImage(ranking_tex_id, IMG_ID_RATE_TXT, getDrawCenterX(RATE_POS_X-30), getDrawCenterY(RATE_POS_Y));
        }else{
            DrawRankImage(ranking_tex_id, IMG_ID_RATE_TXT, getDrawCenterX(RATE_POS_X), getDrawCenterY(RATE_POS_Y));
        }
        DrawRankImage(ranking_tex_id, IMG_ID_RATE_PT, getDrawCenterX(RATE_PT_POS_X), getDrawCenterY(RATE_PT_POS_Y));
        DrawRankImage(ranking_tex_id, IMG_ID_RANK_TITLE, getDrawCenterX(TOTALRANK_TEXT_POS_X), getDrawCenterY(TOTALRANK_TEXT_POS_Y));
        DrawRankImage(ranking_tex_id, IMG_ID_RANK_TXT01, getDrawCenterX(FONT_RANK_POS_X), getDrawCenterY(FONT_RANK_POS_Y));
        m_bsDrawEx.render( m_Main.getGL() );
    }
    /**
     * Two tally rows, online at y+70 and practice at y+110, each with numbers right-anchored just
     * left of their labels. Only the online entry matching onlineResultValue counts up from
     * value-1 while animating; all others are static.
     */
    private void drawPlayResult(boolean animation){
        SimpleDrawer.setTexture(textureInfo.get("battle_result"), 1024);
        int cx = getDrawCenterX(0);
        int cy = getDrawCenterY(0);
        // The online heading is centered at x-160.
        SimpleDrawer.draw(cx+BATTLE_RESULT_TEXT_X,cy+ONLINE_BATTLE_RESULT_Y,battleResultImgInfos[BATTLE_RESULT_ONLINE_IMGID],Anchor.ANCHOR_CENTER.getInt());
        // Count-up goes from one below the final tally, driven by onlineResultCountFrame against a
        // maximum of 20.
        if(animation && onlineResultCountUpValid && onlineResultValue == RESULT_TYPE_WIN) {
            SimpleDrawer.drawNumberCountUp(battleResultNumberImgInfos, ImageAnchor.RIGHT,
                cx + BATTLE_RESULT_WINNUM_X, cy + ONLINE_BATTLE_RESULT_Y,
                    onlineResult[RESULT_TYPE_WIN]-1, onlineResultCountFrame, ONLINE_RESULT_COUNT_FRAME_MAX);
        } else {
            SimpleDrawer.drawNumber(battleResultNumberImgInfos, ImageAnchor.RIGHT,
                cx + BATTLE_RESULT_WINNUM_X, cy + ONLINE_BATTLE_RESULT_Y,
                    onlineResult[RESULT_TYPE_WIN]);
        }
        SimpleDrawer.draw(cx+BATTLE_RESULT_WINTEXT_X,cy+ONLINE_BATTLE_RESULT_Y,battleResultImgInfos[BATTLE_RESULT_WIN_IMGID],Anchor.ANCHOR_LEFT.getInt());
        if(animation && onlineResultCountUpValid && onlineResultValue == RESULT_TYPE_LOSE) {
            SimpleDrawer.drawNumberCountUp(battleResultNumberImgInfos, ImageAnchor.RIGHT,
                    cx+BATTLE_RESULT_LOSENUM_X,cy+ONLINE_BATTLE_RESULT_Y,
                onlineResult[RESULT_TYPE_LOSE]-1,onlineResultCountFrame,ONLINE_RESULT_COUNT_FRAME_MAX);
        } else {
            SimpleDrawer.drawNumber(battleResultNumberImgInfos, ImageAnchor.RIGHT,
                    cx+BATTLE_RESULT_LOSENUM_X,cy+ONLINE_BATTLE_RESULT_Y,
                    onlineResult[RESULT_TYPE_LOSE]);
        }
        SimpleDrawer.draw(cx+BATTLE_RESULT_LOSETEXT_X,cy+ONLINE_BATTLE_RESULT_Y,battleResultImgInfos[BATTLE_RESULT_LOSE_IMGID],Anchor.ANCHOR_LEFT.getInt());
        if(animation && onlineResultCountUpValid && onlineResultValue == RESULT_TYPE_DRAW) {
            SimpleDrawer.drawNumberCountUp(battleResultNumberImgInfos, ImageAnchor.RIGHT,
                    cx+BATTLE_RESULT_DRAWNUM_X,cy+ONLINE_BATTLE_RESULT_Y,
                    onlineResult[RESULT_TYPE_DRAW]-1,onlineResultCountFrame,ONLINE_RESULT_COUNT_FRAME_MAX);
        } else {
            SimpleDrawer.drawNumber(battleResultNumberImgInfos, ImageAnchor.RIGHT,
                    cx+BATTLE_RESULT_DRAWNUM_X,cy+ONLINE_BATTLE_RESULT_Y,
                    onlineResult[RESULT_TYPE_DRAW]);
        }
        SimpleDrawer.draw(cx+BATTLE_RESULT_DRAWTEXT_X,cy+ONLINE_BATTLE_RESULT_Y,battleResultImgInfos[BATTLE_RESULT_DRAW_IMGID],Anchor.ANCHOR_LEFT.getInt());


        // Practice tallies are always drawn static.
        SimpleDrawer.draw(cx+BATTLE_RESULT_TEXT_X,cy+PRACTICE_BATTLE_RESULT_Y,battleResultImgInfos[BATTLE_RESULT_PRACTICE_IMGID],Anchor.ANCHOR_CENTER.getInt());
        SimpleDrawer.drawNumber(battleResultNumberImgInfos, ImageAnchor.RIGHT,
                cx+BATTLE_RESULT_WINNUM_X,cy+PRACTICE_BATTLE_RESULT_Y,
                practiceResult[RESULT_TYPE_WIN]);
        SimpleDrawer.draw(cx+BATTLE_RESULT_WINTEXT_X,cy+PRACTICE_BATTLE_RESULT_Y,battleResultImgInfos[BATTLE_RESULT_WIN_IMGID],Anchor.ANCHOR_LEFT.getInt());
        SimpleDrawer.drawNumber(battleResultNumberImgInfos, ImageAnchor.RIGHT,
                cx+BATTLE_RESULT_LOSENUM_X,cy+PRACTICE_BATTLE_RESULT_Y,
                practiceResult[RESULT_TYPE_LOSE]);
        SimpleDrawer.draw(cx+BATTLE_RESULT_LOSETEXT_X,cy+PRACTICE_BATTLE_RESULT_Y,battleResultImgInfos[BATTLE_RESULT_LOSE_IMGID],Anchor.ANCHOR_LEFT.getInt());
        SimpleDrawer.drawNumber(battleResultNumberImgInfos, ImageAnchor.RIGHT,
                cx+BATTLE_RESULT_DRAWNUM_X,cy+PRACTICE_BATTLE_RESULT_Y,
                practiceResult[RESULT_TYPE_DRAW]);
        SimpleDrawer.draw(cx+BATTLE_RESULT_DRAWTEXT_X,cy+PRACTICE_BATTLE_RESULT_Y,battleResultImgInfos[BATTLE_RESULT_DRAW_IMGID],Anchor.ANCHOR_LEFT.getInt());

        SimpleDrawer.doRender();
    }

    /**
     * Draws rank point digits right to left from RATE_NUM_POS_X. Example: 1500 gives nPlace 3, so
     * four digits at offsets 157, 129, 101 and 73.
     */
    private void drawRankingPoint(long rankPoint){
        m_bsDrawEx.setTexture(textureInfo.get("ranking"), 1024);
        // A value of 0 gives nPlace 0, so a single "0" is drawn.
        int nPlace = calcPos(nRankPoint, rankPoint);
        // Frame number mod 10 makes a rolling digit that cycles 0-9.
        int roleCount = resultFrame%10;
        int rankID = textureInfo.get("ranking");

        float scale = 1;
        // Six, seven and eight digit values shrink to 0.8, 0.7 and 0.6 scale so they fit the same
        // area.
        if(nPlace > 4){
            if(nPlace == 5) scale = .8f;
            if(nPlace == 6) scale = .7f;
            if(nPlace == 7) scale = .6f;
        }
        // The digit spacing below is (26+2)*scale, e.g. 22 px at scale 0.8.
        Point nPos = new Point(getDrawCenterX(RATE_NUM_POS_X), getDrawCenterY(RATE_NUM_POS_Y));
        for(int i = 0; i < 8 && i <= nPlace; i++){
            // During animation digit i appears once (frame - start)/16 reaches i. Example: 20
            // frames in, 20/16 = 1, so digit 0 is fixed, digit 1 rolls and higher digits are not
            // drawn yet.
            if((resultFrame - countAnimStartFrame)/16 >= i  || !rankPointAnim){
                if(rankPointAnim){
                    // Digits below the current position are already fixed.
                    if((resultFrame - countAnimStartFrame)/16 > i) {
                        DrawRankImage(rankID, nRankPoint[i] + IMG_ID_RATE_NUMBER_0, nPos.x, nPos.y, Anchor.ANCHOR_CENTER.getInt(), scale);
                    } else {
                        DrawRankImage(rankID, roleCount + IMG_ID_RATE_NUMBER_0, nPos.x, nPos.y, Anchor.ANCHOR_CENTER.getInt(), scale);
                    }
                } else {
                    DrawRankImage(rankID, nRankPoint[i] + IMG_ID_RATE_NUMBER_0, nPos.x, nPos.y, Anchor.ANCHOR_CENTER.getInt(), scale);
                }
                // The position advances only for drawn digits, so hidden higher digits leave no
                // gap.
                nPos.x -= (int)((rankTextureInfo[IMG_ID_RATE_NUMBER_0].w + 2) * scale);
            }
        }
        m_bsDrawEx.render(m_Main.getGL());
    }

    /**
     * Total rank digits step 48 px (46+2) leftwards from TOTALRANK_NUM_POS_X. While totalRankAnim
     * is set, state 0 rolls every digit and state 1 fixes one digit per 8 frames.
     */
    private void drawRankingTotal(long player_rank, long player_total){
        Point nPos = new Point(getDrawCenterX(TOTALRANK_NUM_POS_X),  getDrawCenterY(TOTALRANK_NUM_POS_Y));
        int nPlace1 = calcPos( nRankData, player_rank );
        int rankID = textureInfo.get("ranking");

        m_bsDrawEx.setTexture(textureInfo.get("ranking"), 1024);
        m_bsDrawEx.setAlpha(1);
        // Reveal interval in frames shared by the digit-fixing test and the overlay below.
        int animFrameMargin = 8;
        int innerAnimationFrame = resultFrame - countAnimStartFrame;

        // All nPlace1+1 digits get a slot; only their images differ during animation.
        for( int i=0; i<8 && i<=nPlace1; i++ ) {
            if (totalRankAnim) {
                // Frames 10-110: every digit rolls.
                if(animLocalState == 0) {
                    DrawRankImage(rankID, IMG_ID_RANK_NUMBER01_0 + resultFrame % 10, nPos.x, nPos.y, Anchor.ANCHOR_CENTER.getInt());
                } else if(animLocalState == 1) {
                    // Example: 20 frames after 111, 20/8 = 2, so digits 0 and 1 are fixed and the
                    // rest roll.
                    if (innerAnimationFrame / animFrameMargin > i)
                        DrawRankImage(rankID, IMG_ID_RANK_NUMBER01_0 + nRankData[i], nPos.x, nPos.y, Anchor.ANCHOR_CENTER.getInt());
                    else{
                        DrawRankImage(rankID, IMG_ID_RANK_NUMBER01_0 + resultFrame % 10, nPos.x, nPos.y, Anchor.ANCHOR_CENTER.getInt());
                    }
                }
            }
            else
            {
                DrawRankImage( rankID, IMG_ID_RANK_NUMBER01_0 + nRankData[i], nPos.x, nPos.y, Anchor.ANCHOR_CENTER.getInt() );
            }
            // Fixed 48 px step, unscaled.
            nPos.x -= rankTextureInfo[IMG_ID_RANK_NUMBER01_0].w + 2;
        }
        m_bsDrawEx.render(m_Main.getGL());

        // Overlay for the digit fixed most recently: at 20 frames, target = 2, digit 1 is redrawn
        // with alpha 1 - 4/8 = 0.5 and scale 1 + 2*4/10 = 1.8, shrinking and sharpening over 8
        // frames.
        if(totalRankAnim && animLocalState == 1 && innerAnimationFrame / animFrameMargin > 0){
            int target = innerAnimationFrame / animFrameMargin;
            if(target != 0 && target - 1 <= nPlace1) {
                nPos.x = getDrawCenterX(TOTALRANK_NUM_POS_X);
                nPos.x -= (rankTextureInfo[IMG_ID_RANK_NUMBER01_0].w + 2) * (target - 1);
                // Relies on setAlpha(1) at the next draw helper to restore opacity.
                m_bsDrawEx.setAlpha(1 - (float) (innerAnimationFrame % animFrameMargin) / 8);
                DrawRankImage(rankID, IMG_ID_RANK_NUMBER01_0 + nRankData[target - 1], nPos.x, nPos.y, Anchor.ANCHOR_CENTER.getInt(), 1 + (float)2 * (float)(innerAnimationFrame % animFrameMargin)/10);
                m_bsDrawEx.render(m_Main.getGL());
            }
        }
    }
    /**
     * Draws the GP icon right-anchored left of GP_NUM_POSX and the value left-anchored from it;
     * viewType 1 adds the change marker.
     */
    private void drawRankingGP(int viewType){
        int rankID = textureInfo.get("ranking");

        // m_bsDrawEx alpha follows the 20-frame window: 0 at frame 394, 0.5 at 404.
        if(gpAnim){
            m_bsDrawEx.setAlpha((resultFrame - countAnimStartFrame) / 20f);
        }

        SimpleDrawer.draw(getDrawCenterX(GP_IMG_POSX),getDrawCenterY(GP_IMG_POSY),rankTextureInfo[IMG_ID_RANKING_GP],Anchor.ANCHOR_RIGHT.getInt());
        SimpleDrawer.drawNumber(gpNumberImgInfos,ImageAnchor.LEFT,
                getDrawCenterX(GP_NUM_POSX),getDrawCenterY(GP_NUM_POSY),gp);
        // Marker drawn as a 0.75-scale plus sign and number, offset up by changedGpOffsetY, with
        // alpha changedGpAlpha.
        if(viewType == 1&&changedGp >= 0){
            float scale = .75f;
            // doRenderAlpha is called before alpha changes to changedGpAlpha.
            SimpleDrawer.doRenderAlpha();
            SimpleDrawer.setAlpha(changedGpAlpha);
            SimpleDrawer.draw(getDrawCenterX(GP_CHANGE_POSX),getDrawCenterY(GP_CHANGE_POSY + changedGpOffsetY), rankTextureInfo[IMG_ID_RANKING_GP_PLUS],scale, scale, Anchor.ANCHOR_RIGHT.getInt());
            SimpleDrawer.drawScaleNumber(gpNumberImgInfos, ImageAnchor.LEFT,
                    getDrawCenterX(GP_CHANGE_POSX),getDrawCenterY(GP_CHANGE_POSY + changedGpOffsetY), scale, scale, changedGp);
        }
        // Flushes remaining draws and restores alpha 1 for later SimpleDrawer users.
        SimpleDrawer.doRenderAlpha();
        SimpleDrawer.setAlpha(1f);
    }
    /**
     * Draws the title image; with eff a second copy pulses every 10 frames, e.g. at local frame 5
     * with alpha 0.5 and scale 2.0.
     */
    private
    void drawRankingShogoChange(boolean eff)
    {
        int rankID = textureInfo.get("ranking");
        int innerAnimationFrame = resultFrame - countAnimStartFrame;
        int xPos = getDrawCenterX(rankChangePosX);
        int yPos = getDrawCenterY(rankChangePosY);

        m_bsDrawEx.setTexture(textureInfo.get("ranking"), 1024);
        m_bsDrawEx.setAlpha(1);
        DrawRankImage(rankID, IMG_ID_TITLE, xPos, yPos, Anchor.ANCHOR_CENTER.getInt());
        m_bsDrawEx.render(m_Main.getGL());
        // The overlay is a separate batch so its alpha does not affect the base image.
        if(eff) {
            // Alpha and scale wrap every 10 frames, repeating the pulse.
            m_bsDrawEx.setAlpha(1 - (float) (innerAnimationFrame % 10) / 10);
            DrawRankImage(rankID, IMG_ID_TITLE, xPos, yPos, Anchor.ANCHOR_CENTER.getInt(), 1 + (float)2 * (float)(innerAnimationFrame % 10)/10);
            m_bsDrawEx.render(m_Main.getGL());
        }
}

    /**
     * type 0 shows the rank point change, type 1 the total rank change, both as absolute values.
     * Direction for both comes from winORlose: a loss draws the next label image, 22 px higher,
     * with DOWN digits moving downward.
     */
    private void movePointUpDown(int type){
        int texID = textureInfo.get("ranking");
        m_bsDrawEx.setTexture(texID, 1024);
        int basePosX = 0;
        int basePosY = 0;
        int moveOffset = 22;
        int upDownID = IMG_ID_POINT_TXT01;
        int score = 0;
        int nPlace = 0;
        // Rank point marker uses its own digit array so the total marker's digits are not
        // overwritten.
        if( type == 0 )
        {
            score = Math.abs(rankPoint - rankPointBefore);
            basePosX = getDrawCenterX(RANKPOINT_UPDOWN_POSX);
            basePosY = getDrawCenterY(RANKPOINT_UPDOWN_POSY);
            upDownID = IMG_ID_POINT_TXT01;
            nPlace = calcPos( nRankPointUpDown, score );
        }
        else
        {
            score = Math.abs(totalRank - totalRankBefore);
            basePosX = getDrawCenterX(TOTALRANK_UPDOWN_POSX);
            basePosY = getDrawCenterY(TOTALRANK_UPDOWN_POSY);
            upDownID = IMG_ID_RANK_TXT02_01;
            nPlace = calcPos( nTotalRankUpDown, score );
        }
        //win or lose
        if( winORlose == -1 ){
            // The ++ picks the neighbouring label (POINT_TXT02 or RANK_TXT02_02), relying on each
            // pair's consecutive IDs.
            basePosY -= moveOffset;
            upDownID++;
        }

        // State 1 advances drift and fade once per call; state 0 draws opaque with drift
        // unchanged.
        if(animLocalState == 1){
            smal += acc*acc;
            alpha *= acc;
            m_bsDrawEx.setAlpha(alpha);
        } else {
            m_bsDrawEx.setAlpha(1);
        }
        // The cast applies to rint before multiplying: with smal 8.1, rint(9.1) = 9, so a win
        // moves the label 9 px up and a loss 9 px down.
        DrawRankImage(texID, upDownID, basePosX, basePosY - (int)Math.rint(1 + smal)*winORlose, Anchor.ANCHOR_LEFT.getInt());
        // Digits are right-anchored 2 px left of the label and step 18 px (16+2) leftwards.
        basePosX = basePosX-2;
        for( int i=0; i<8 && i<=nPlace; i++ ) {
            int texNum = 0;
            if(type == 0){
                texNum = nRankPointUpDown[i];
            } else{
                texNum = nTotalRankUpDown[i];
            }
            // Win: UP digits rising; loss: DOWN digits sinking by the same drift.
            if( winORlose == 1 ){
                DrawRankImage( texID, IMG_ID_RANK_NUMBER02_UP_0+texNum, basePosX, basePosY - (int)Math.rint(1 + smal), Anchor.ANCHOR_RIGHT.getInt());
            } else {
                DrawRankImage( texID, IMG_ID_RANK_NUMBER02_DOWN_0+texNum, basePosX, basePosY + (int)Math.rint(1 + smal), Anchor.ANCHOR_RIGHT.getInt());
            }
            basePosX -= rankTextureInfo[IMG_ID_RANK_NUMBER02_UP_0].w + 2;
        }
        m_bsDrawEx.render(m_Main.getGL());
    }

    // 数値を桁ごとに分解し、数値の入った配列を作成する
    // 引数：桁ごとの数値を格納する配列、数値
    // 返り値：数値の位
    private int calcPos( int[] data, long score )
    {
        // Splits score into 8 decimal digits, data[0] the ones to data[7] the ten-millions,
        // returning the index of the highest non-zero digit. Example: 1500 gives data[3]=1,
        // data[2]=5, others 0, and returns 3; 0 returns 0.
        int nIndex = 7;		// 数字の要素数
        long nCnt = (long)Math.pow( 10.0, nIndex );
        int nPlace = 0;
        // Works from 10^7 downwards so the first non-zero digit met is the highest; data[7] takes
        // score/10^7 whole, so scores of 10^8 or more leave a value above 9 there.
        do{
            data[nIndex] = (int)( score / nCnt );
            score %= nCnt;
            nCnt /= 10;
            // Set once, so lower non-zero digits cannot lower nPlace.
            if( nPlace == 0 && data[nIndex] != 0 ) nPlace = nIndex;
            --nIndex;
        } while( nIndex >= 0 );

        return nPlace;
    }

    /**
     * One ranking row with its position as an offset from screen center; as an inner class it uses
     * the outer drawer, textures, rnd and playerIndex-independent state.
     */
    private class RankingUser{
        private String name;
        private int rank;
        public int texOffset;
        public int nameWidth;
        private int gender;
        private int xPos;
        private int yPos;

        // 順位の各桁（8桁）
        private int[] nRank = new int[8];

        /**
         * 1 for the player, 0 for others; draw also returns early for -1.
         */
        private int playerType = 0;

        /**
         * Random icon index 0-9 across the BOY and GIRL block, fixed for the row's lifetime;
         * gender does not affect it.
         */
        private int myAvtRandNum;
        private int myBunnerID;
        private int myRankNumID;

        /**
         * playerType picks the banner and rank digit font once at construction.
         */
        public RankingUser(String n, int r, int g, int t){
            name = n;
            rank = r;
            gender = g;
            playerType = t;
            // nextInt(10) yields 0-9, added to IMG_ID_BOY_1 (0).
            myAvtRandNum = rnd.nextInt(10) + IMG_ID_BOY_1;
            if(playerType == 1) {
                myBunnerID = IMG_ID_RANKING_BACK_02;
                myRankNumID = IMG_ID_RANKING_NUMBAR02_0;
            } else{
                myBunnerID = IMG_ID_RANKING_BACK_01;
                myRankNumID = IMG_ID_RANKING_NUMBAR01_0;
            }
        }
        public void setPos(int x, int y){
            xPos = x;
            yPos = y;
        }
        public void movePos(int x, int y){
            xPos += x;
            yPos += y;
            if (LogUtil.isEnable()) LogUtil.info(TAG, "name"+name+"xPOS"+xPos+"movex"+x+"yPOS"+yPos+"movey"+y);
        }
        /**
         * True outside the visible band -239..68; the mask images cover these edges.
         */
        public boolean isHidden(){
            return (yPos < HIDDEN_BLOCK_TOP_POS_Y) || (HIDDEN_BLOCK_UNDER_POS_Y < yPos);
        }
        /**
         * Draws banner, icon or avatar face, rank label and digits from the ranking texture, then
         * the name from the name texture.
         */
        public void draw(){
            // Also skips rows left of -480, which hides the player before the slide.
            if(isHidden() || xPos < -480 || playerType == -1) return;

            m_bsDrawEx.setTexture(textureInfo.get("ranking"), 1024);
            m_bsDrawEx.setAlpha(1);
            int rankID = textureInfo.get("ranking");
            int myxPos = getDrawCenterX(xPos);
            int myyPos = getDrawCenterY(yPos);
            int nPlace = calcPos( nRank, rank );
            DrawRankImage(rankID, myBunnerID, myxPos, myyPos, Anchor.ANCHOR_CENTER.getInt());
            // The player row flushes the batch, draws the avatar mini face and flushes again, then
            // rebinds the ranking texture before the rank label and digits are queued.
            if(playerType != 1) {
                DrawRankImage(rankID, myAvtRandNum, myxPos - 75, myyPos, Anchor.ANCHOR_CENTER.getInt());
            } else{
                m_bsDrawEx.render(m_Main.getGL());
                if(mAvatar != null) mAvatar[avatarPlayerIdx].DrawMiniFace( myxPos-75, myyPos);
                m_bsDrawEx.render(m_Main.getGL());
                m_bsDrawEx.setTexture(textureInfo.get("ranking"), 1024);
            }

            // Moves to 10 px inside the banner's lower-right corner: a 225x74 banner gives +102,
            // +27.
            myxPos = myxPos + (rankTextureInfo[myBunnerID].w / 2 - 10);
            myyPos = myyPos + (rankTextureInfo[myBunnerID].h / 2 - 10);
            // Player (1) gets RANKING_TXT01, others RANKING_TXT02, relying on the two IDs being
            // consecutive.
            DrawRankImage(rankID, IMG_ID_RANKING_TXT02 - playerType, myxPos, myyPos, Anchor.ANCHOR_LOWERRIGHT.getInt());
            // Digits are drawn right to left, stepping 11 px (10+1) per digit.
            myxPos = myxPos - (rankTextureInfo[IMG_ID_RANKING_TXT02].w + 1);
            for(int i = 0; i < 8 && i <= nPlace; i++){
                DrawRankImage(rankID, myRankNumID + nRank[i], myxPos, myyPos, Anchor.ANCHOR_LOWERRIGHT.getInt());
                myxPos = myxPos - (rankTextureInfo[IMG_ID_RANKING_NUMBAR01_0].w + 1);
            }

            m_bsDrawEx.render(m_Main.getGL());

            // Cuts this row's name strip out of the 512 px name texture and places it 20 px right
            // and 10 px above the row center.
            m_bsDrawEx.setTexture(textureInfo.get("name"), 512);
            m_bsDrawEx.setAlpha(1);
            m_bsDrawEx.draw(getDrawCenterX(xPos) + 20, getDrawCenterY(yPos) - 10, USER_NAME_XOFF, texOffset, nameWidth, USER_NAME_HEIGHT, Anchor.ANCHOR_CENTER.getInt());
            m_bsDrawEx.render(m_Main.getGL());
        }
    }

    /**
     * Example: windowX 720 maps offset 0 to 360 and the player's start -508 to -148.
     */
    private int getDrawCenterX(int x){
        return windowX/2 + x;
    }
    private int getDrawCenterY(int y){
        return windowY/2 + y;
    }

    /**
     * Lets callers follow progress; the value can jump ahead at frame 349.
     */
    public int getResultFrame(){
        return resultFrame;
    }
	
	/**
	 * Integer codes passed to the drawers, numbered 0-8 row by row across a 3x3 grid from
	 * upper-left to lower-right.
	 */
	public enum Anchor{
        ANCHOR_UPPERLEFT(0),
        ANCHOR_UPPER(1),
        ANCHOR_UPPERRIGHT(2),
        ANCHOR_LEFT(3),
        ANCHOR_CENTER(4),
        ANCHOR_RIGHT(5),
        ANCHOR_LOWERLEFT(6),
        ANCHOR_LOWER(7),
        ANCHOR_LOWERRIGHT(8)
        ;

        private final int id;

        Anchor(int id) { this.id = id; }
        public int getInt() { return id; }
    }
    /**
     * texid is not passed on; the caller must bind the texture with setTexture before any overload
     * is called.
     */
    public void DrawRankImage( int texid, int imgid, int x, int y ) {
        DrawRankImage( texid, imgid, x, y, 0, 0, rankTextureInfo[imgid].w, rankTextureInfo[imgid].h, Anchor.ANCHOR_CENTER.getInt() );
    }
    public void DrawRankImage( int texid, int imgid, int x, int y, int anchor ) {
        DrawRankImage( texid, imgid, x, y, 0, 0, rankTextureInfo[imgid].w, rankTextureInfo[imgid].h, anchor );
    }
    /**
     * Destination size is the source size times scale, truncated: a 26x32 digit at 0.8 becomes
     * 20x25.
     */
    public void DrawRankImage( int texid, int imgid, int x, int y, int anchor, float scale ) {
        DrawRankScaleImage( texid, imgid, x, y, 0, 0, (int)(rankTextureInfo[imgid].w*scale), (int)(rankTextureInfo[imgid].h*scale), anchor );
    }
    /**
     * Draws a sub-rectangle of the atlas entry, offset by ox/oy, at its own size.
     */
    public void DrawRankImage(int texid, int imgid, int x, int y, int ox, int oy, int w, int h, int anchor )
    {
        m_bsDrawEx.draw( x, y, rankTextureInfo[imgid].x+ox, rankTextureInfo[imgid].y+oy, w, h, anchor);
    }
    /**
     * Draws the whole atlas entry stretched to dw by dh.
     */
    private void DrawRankScaleImage( int texid, int imgid, int x, int y, int ox, int oy, int dw, int dh, int	anchor )
    {
        m_bsDrawEx.draw( x, y, rankTextureInfo[imgid].x, rankTextureInfo[imgid].y, rankTextureInfo[imgid].w, rankTextureInfo[imgid].h, dw, dh, anchor);
    }

}
