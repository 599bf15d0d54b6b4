/*
 * Holds image sizes and other layout numbers for the graphics as public static final int
 * constants, with no methods or state. Each value is a compile-time constant, so javac copies it
 * into every class that reads it. A change here only reaches those callers once they are
 * recompiled too.
 */
package com.veldevo.shougiol;

//
// グラフィックリソースで使用する画像のサイズなど
//
public class Resource {
	/**
	 * IMG_TILE_X and IMG_TILE_Y are equal at 20 each; the other IMG_ pairs give a width and a
	 * height for one image, for example 456 by 128 for IMG_DRAW.
	 */
	public static final int IMG_TILE_X = 20;
	public static final int IMG_TILE_Y = 20;
	public static final int IMG_DRAW_W = 456;
	public static final int IMG_DRAW_H = 128;
	public static final int IMG_FOUL_W = 188;
	public static final int IMG_FOUL_H = 100;
	public static final int IMG_OTE_W = 376;
	public static final int IMG_OTE_H = 200;
	public static final int IMG_KIFU_H = 24;

	/**
	 * Values written as a number over 3 use integer division, which truncates; 360 / 3 and 537 / 3
	 * divide evenly, so nothing is lost in this pair.
	 */
	public final static int BAN_OX = 360 / 3; // 120
	public final static int BAN_OY = 537 / 3; // 179

	/**
	 * CONSOLE_OX evaluates to 120, the same as BAN_OX.
	 */
	public final static int CONSOLE_OX = 360 / 3;
	public final static int CONSOLE_OY = 367;

	public final static int OKI00_OX = 230;
	public final static int OKI00_OY = 216;

	public static final int OKI01_OX = 10;
	public static final int OKI01_OY = 142;

	public final static int FUKI_VS_OX = 168;
	public final static int FUKI_VS_OY = 35;

	public final static int TITLE_AVATAR_OX = 360 / 3;
	public final static int TITLE_AVATAR_OY = 203;

	/**
	 * The MY and VS pairs below share their OY values, 235 for the rank pair and 258 for the name
	 * pair, and differ only in OX, 54 against 186.
	 */
	public static final int VSANIME_MY_RANK_OX = 162 / 3; // 54
	public static final int VSANIME_MY_RANK_OY = 235;

	public static final int VSANIME_VS_RANK_OX = 558 / 3; // 186
	public static final int VSANIME_VS_RANK_OY = 235;

	public static final int VSANIME_MY_NAME_OX = 162 / 3; // 54
	public static final int VSANIME_MY_NAME_OY = 258;

	public static final int VSANIME_VS_NAME_OX = 558 / 3; // 186
	public static final int VSANIME_VS_NAME_OY = 258;

	public static final int VSANIME_VS_OX = 360 / 3; // 120
	public static final int VSANIME_VS_OY = 564 / 3; // 188

	/**
	 * VSANIME_ANIME_OY evaluates to 188, the same as VSANIME_VS_OY.
	 */
	public static final int VSANIME_ANIME_OX = 360 / 3; // 120
	public static final int VSANIME_ANIME_OY = 564 / 3;

	/**
	 * Integer division truncates here: 219 / 3 is exactly 73, but 964 / 3 gives 321 and drops a
	 * remainder of 1.
	 */
	public static final int FUKI_MY_OX = 219 / 3;
	public static final int FUKI_MY_OY = 964 / 3;

	/**
	 * These evaluate to 150 and 226, the latter from 678 / 3.
	 */
	public static final int AVATAR_EDIT_OY = 450 / 3;
	public static final int AVATAR_ONLINE_OY = 678 / 3;

	public static final int CONSOLE2_OY = 9;

	public static final int TITLE_OL00_OX = 120;
	public static final int TITLE_OL00_OY = 70;
	public static final int TITLE_BG_OX = 120;
	public static final int TITLE_BG_OY = (188);
	public static final int TITLE_PCK_OX = 120;
	public static final int TITLE_PCK_OY = 220;
	public static final int TITLE_DX_OX = 120;
	public static final int TITLE_DX_OY = 169;
	public static final int TITLE_SGO_OX = 120;
	public static final int TITLE_SGO_OY = 124;
	public static final int TITLE_CNS_OY = 210;
	/**
	 * The sums fold at compile time: TITLE_RANK_OY is 108, TITLE_TOP is 45, TITLE_BASE_DX and
	 * TITLE_BASE_DY are both 77, and TITLE_BASE_OX is 43.
	 */
	public static final int TITLE_RANK_OY = 78 + 30;
	public static final int TITLE_TOP = 15 + 30;
	public static final int TITLE_BASE_DX = 105 - 28;
	public static final int TITLE_BASE_DY = 105 - 28;
	public static final int TITLE_BASE_OX = 90 - 47;
	public static final int TITLE_BASE_OY = 182;
	public static final int TLTLE_CORP_OX = 120;
	public static final int TLTLE_CORP_OY = 337;
	public static final int TITLE_SND_OX = 120;
	public static final int TITLE_SND_OY = 275;

	public static final int TITLE_SND2_OX = 172;
	public static final int TITLE_SND2_OY = 245;

	public static final int TITLE_VER_OX = 191;
	public static final int TITLE_VER_OY = 176;

	/**
	 * Sorted by value, the MENU_ offsets run 47, 100, 154, 207, 260, 313. Each step is 53 except
	 * the single step of 54 from 100 to 154.
	 */
	public static final int MENU_OFFLINE_OY = 100;
	public static final int MENU_ONLINE_OY = 47;
	public static final int MENU_TEBU_OY = 207;
	public static final int MENU_AVATAR_OY = 154;
	public static final int MENU_RANKING_OY = 313;
	public static final int MENU_KIFU_OY = 260;

	/**
	 * The four TEBU_MENU offsets step by 48, from 140 to 284.
	 */
	public static final int TEBU_MENU00_OY = 140;
	public static final int TEBU_MENU01_OY = 188;
	public static final int TEBU_MENU02_OY = 236;
	public static final int TEBU_MENU03_OY = 284;

	/**
	 * LMENU_TOP_OY evaluates to 79 and LMENU_TOP2_OY to 71.
	 */
	public static final int LMENU_TOP_OY = (71 + 8);
	public static final int LMENU_TOP2_OY = (66 + 5);

	public static final int OPTION_LEFT_OX = 70;
	public static final int OPTION_RIGHT_OX = 170;

	public static final int KIFU_LIST_OY = 140;
	public static final int KIFU_OKI00_OX = 230;
	public static final int KIFU_OKI00_OY = 187;
	public static final int KIFU_OKI01_OX = 10;
	public static final int KIFU_OKI01_OY = 113;
	public static final int KIFU_BAN_OX = 120;
	public static final int KIFU_BAN_OY = 150;

	/**
	 * Evaluates to 59.
	 */
	public static final int KIFU_MKF_MY_OY = 82 - 23;

	public static final int KIFU_MKF_VS_NUM = 8;
	public static final int KIFU_MKF_VS_OX = 129;
	public static final int KIFU_MKF_VS_OY = 83;
	public static final int KIFU_MKF_OY = 24;
	public static final int KIFU_MKF_BAR_OX = 22;
	public static final int KIFU_MKF_BAR_OY = 167;
	public static final int KIFU_MKF_NAME_OX = 42;
	public static final int KIFU_MKF_NAME_OY = 311;

	public static final int KIFU_DETAIL_OY = 279;
	/**
	 * KIFU_KF00_OY to KIFU_KF02_OY step by 20, from 310 to 350.
	 */
	public static final int KIFU_KF00_OY = 310;
	public static final int KIFU_KF01_OY = 330;
	public static final int KIFU_KF02_OY = 350;

	public static final int T_MENU_BASE_OX = 120;
	public static final int T_MENU_BASE_OY = 188;
	public static final int T_MENU_CENTER_OX = 120;
	public static final int T_MENU_CENTER_OY = 285;
	public static final int T_MENU_START_OX = 120;
	public static final int T_MENU_START_OY = 251;
	public static final int T_MENU_SITE_OX = 120;
	public static final int T_MENU_SITE_OY = 319;

	public static final int T_MENU_NEWS_OX = 182;
	public static final int T_MENU_NEWS_OY = 285;

	public static final int T_MENU_OPTION_OX = 58;
	public static final int T_MENU_OPTION_OY = 285;

	public static final int ONLINE_ROOM_NUM_OX = 9;
	public static final int ONLINE_ROOM_NUM_OY = 81;
	public static final int ONLINE_ROOM_MENU_OX = 120;
	public static final int ONLINE_ROOM_MENU_OY = 97;
	/**
	 * The left and right CUR pairs share OY 202; only OX differs, 9 and 230.
	 */
	public static final int ONLINE_ROOM_CUR_L_OX = 9;
	public static final int ONLINE_ROOM_CUR_L_OY = 202;
	public static final int ONLINE_ROOM_CUR_R_OX = 230;
	public static final int ONLINE_ROOM_CUR_R_OY = 202;
	public static final int ONLINE_ROOM_OY = 180;
	public static final int ONLINE_CUP_OY = 220;
	public static final int ONLINE_VSLIST_OY = 260;
	public static final int ONLINE_FREE_OY = 140;
	public static final int ONLINE_MSG_EDIT_OY = 300;
	public static final int ONLINE_ROOM_NUM_B = 52;
	public static final int ONLINE_ROOM_MENU_B = 52;
	public static final int ONLINE_MAQUEE_OY = 350;
	/**
	 * The RANK_ offsets step by 50, from 140 to 240.
	 */
	public static final int RANK_ONLINE_OY = 140;
	public static final int RANK_SINGLE_OY = 190;
	public static final int RANK_CUP_OY = 240;

	/**
	 * The CNS_TIME L, M and R pairs sit at OX 91, 99 and 115 with OY 369. The VSL, VSM and VSR
	 * pairs reuse the same three OX values with OY 6.
	 */
	public static final int CNS_TIME_L_OX = 91;
	public static final int CNS_TIME_L_OY = 369;
	public static final int CNS_TIME_M_OX = 99;
	public static final int CNS_TIME_M_OY = 369;
	public static final int CNS_TIME_R_OX = 115;
	public static final int CNS_TIME_R_OY = 369;
	public static final int CNS_KF_OX = 120;
	public static final int CNS_KF_OY = 348;
	public static final int CNS_TIME_THINK_OX = 153;
	public static final int CNS_TIME_THINK_OY = 368;
	public static final int CNS_TIME_VSTHINK_OX = 154;
	public static final int CNS_TIME_VSTHINK_OY = 7;
	public static final int CNS_TIME_VSR_OX = 115;
	public static final int CNS_TIME_VSR_OY = 6;
	public static final int CNS_TIME_VSL_OX = 91;
	public static final int CNS_TIME_VSL_OY = 6;
	public static final int CNS_TIME_VSM_OX = 99;
	public static final int CNS_TIME_VSM_OY = 6;
	public static final int CNS_TIME_THINK_C_OX = 133;
	public static final int CNS_TIME_THINK_C_OY = 368;
	public static final int CNS_TIME_VSTHINK_C_OX = 135;
	public static final int CNS_TIME_VSTHINK_C_OY = 8;
}
