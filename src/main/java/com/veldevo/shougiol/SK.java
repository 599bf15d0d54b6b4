/*
 * Plain holder of working state with no methods: package-private counters, flags and fixed-length
 * int arrays. The constructor creates banmen; only mtbl starts null.
 */
package com.veldevo.shougiol;

public class SK {
	public SK(){
		banmen = new BANMEN();
	}
	
	int mpnt;
	int time;
	int te;

	int kk_mask;
	int level;

	int alpha, beta, flag1;
	boolean buy;

	int hyo;

	int ou_pnt1, ou_pnt2;
	int search_cnt;
	int hyoka_cnt;
	int kk_cnt;
	int i;
	int tesu;
	int dou_dst, tex;
	boolean uh;
	int hyo1, hyo2;
	int mp1, mp2;
	boolean signal;
	BANMEN banmen;
	int[] mtbl = null;
	int[] nihu = new int[9];
	int[] ban1 = new int[131];
	int[] ban5 = new int[131];
	int[] ban6 = new int[131];
	int[] kk_tbl = new int[32];
	int[] mvt_te = new int[256];
	int[] mvt_k2 = new int[256];
}
