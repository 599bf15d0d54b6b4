/*
 * Declares int ids numbered without gaps from 0 to 105, with MAX 106 as their count, for a table
 * that other code can index by these values. Most ids come in runs that step by one, so a run's
 * first member plus an offset gives any other member.
 */
package com.veldevo.shougiol;

/**
 * share imgdata
 */
public class ImgShare
{
	//	ゲット用IMG-ID
	public static final int START      	= 0;
	/**
	 * ARW_U reuses START's 0, and the four ARW_ ids fill 0 to 3.
	 */
	public static final int ARW_U = 0;
	public static final int ARW_D = 1;
	public static final int ARW_R = 2;
	public static final int ARW_L = 3;
	public static final int DMN0 = 4;public static final int DMN1 = 5;public static final int DMN2 = 6;public static final int DMN3 = 7;
	/**
	 * The _186 run repeats DMN0 to DMN3 four ids higher: DMN2_186 (10) = DMN2 (6) + 4.
	 */
	public static final int DMN0_186 = 8;public static final int DMN1_186 = 9;public static final int DMN2_186 = 10;public static final int DMN3_186 = 11;
	public static final int YUBI0=12;public static final int YUBI1=13;public static final int YUBI2=14;public static final int YUBI3=15;
	public static final int YUBI4=16;
	public static final int SOFTKEY01A = 17;
	public static final int SOFTKEY01B = 18;
	public static final int SOFTKEY01C = 19;
	public static final int SOFTKEY01D = 20;
	public static final int SOFTKEY02  = 21;
	public static final int SOFTKEY03  = 22;
	public static final int SOFTKEY04  = 23;
	public static final int SOFTKEY05  = 24;
	public static final int SOFTKEY06  = 25;
	public static final int SOFTKEY07  = 26;
	public static final int SOFTKEY13  = 27;
	public static final int SOFTKEY14  = 28;
	/**
	 * RANK01 to RANK16 fill 29 to 44, so RANKnn is 28 + nn, e.g. RANK10 = 38.
	 */
	public static final int RANK01 = 29;public static final int RANK02 = 30;public static final int RANK03 = 31;public static final int RANK04 = 32;
	public static final int RANK05 = 33;public static final int RANK06 = 34;public static final int RANK07 = 35;public static final int RANK08 = 36;
	public static final int RANK09 = 37;public static final int RANK10 = 38;public static final int RANK11 = 39;public static final int RANK12 = 40;
	public static final int RANK13 = 41;public static final int RANK14 = 42;public static final int RANK15 = 43;public static final int RANK16 = 44;
	public static final int RKP0 = 45;public static final int RKP1 = 46;public static final int RKP2 = 47;
	public static final int KF00=48;public static final int KF01=49;public static final int KF02=50;public static final int KF03=51;
	public static final int WINDOW_BASE = 52;
	public static final int WINDOW_BOTTOM = 53;
	public static final int WINDOW_TOP = 54;
	public static final int WINDOW_FOCUS = 55;
	public static final int TILE = 56;
	public static final int KF_PPT = 57;
	/**
	 * CNCT0 to CNCT5 take 58 to 63, and the plain CNCT follows at 64 outside that run.
	 */
	public static final int CNCT0 = 58;
	public static final int CNCT1 = 59;
	public static final int CNCT2 = 60;
	public static final int CNCT3 = 61;
	public static final int CNCT4 = 62;
	public static final int CNCT5 = 63;
	public static final int CNCT = 64;
	public static final int KF_APP = 65;
	public static final int KF_UPL = 66;
	public static final int KF_TB_CDICON = 67;
	public static final int KF_TB_SAME = 68;
	public static final int EMOJI = 69;
	/**
	 * CD0 + n gives CDn for n from 0 to 9 (70 + 4 = 74), and CDB sits right after at 80.
	 */
	public static final int CD0 = 70;
	public static final int CD1 = 71;
	public static final int CD2 = 72;
	public static final int CD3 = 73;
	public static final int CD4 = 74;
	public static final int CD5 = 75;
	public static final int CD6 = 76;
	public static final int CD7 = 77;
	public static final int CD8 = 78;
	public static final int CD9 = 79;
	public static final int CDB = 80;
	/**
	 * Same pattern as the CD run: TIME0 + n is TIMEn, 81 + 9 = 90 = TIME9, with TIMEC next at 91.
	 */
	public static final int TIME0=81;public static final int TIME1=82;public static final int TIME2=83;public static final int TIME3=84;
	public static final int TIME4=85;public static final int TIME5=86;public static final int TIME6=87;public static final int TIME7=88;
	public static final int TIME8=89;public static final int TIME9=90;public static final int TIMEC=91;
	public static final int TRN0 = 92;public static final int TRN1 = 93;
	public static final int TRN2 = 94;public static final int TRN3 = 95;
	/**
	 * Each TRNn_B is TRNn plus 4, e.g. TRN3_B (99) = TRN3 (95) + 4.
	 */
	public static final int TRN0_B = 96;public static final int TRN1_B = 97;
	public static final int TRN2_B = 98;public static final int TRN3_B = 99;
	public static final int TTI_01 = 100; public static final int TTI_02 = 101;
	public static final int TTI_03 = 102; public static final int TTI_04 = 103;
	public static final int TTI_05 = 104; public static final int TTI_06 = 105;
	/**
	 * MAX is TTI_06 105 plus one; a new id goes at 106 and moves MAX up.
	 */
	public static final int MAX 	     = 106;
}
