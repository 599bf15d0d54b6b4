package com.veldevo.shougiol;

//
// 保存する棋譜のデータ
//
public class SaveKifu {
	public boolean flg; // 存在フラグ
	public int[] kifu = new int[512]; // 対戦情報
	public byte teban; // 人間の手番
	public byte teai; // 対戦相手
	public byte player; // 対戦相手の棋譜
	public JulianType date = new JulianType(); // 最終遊んだ日時

	public byte result; // 対戦結果 0:先手 1:後手 2:引き分け
	public byte opend; // 第一位置の番号

	public byte comLv; // 強さ

	/**
	 * Fixed-size byte buffers: names hold 32 bytes and the id holds 10.
	 */
	public byte e_name[] = new byte[64/2]; // 対戦者名
	public byte e_userId[] = new byte[20 / 2]; // 対戦者ID

	public byte e_type; // 先手か後手か
	public byte e_name2[] = new byte[64/2]; // 対戦者名

	void ZeroMemory() {
		flg = false;
		Main.ZeroMemory(kifu);
		teban = (byte) 0;
		teai = (byte) 0;
		player = (byte) 0;
		date.ZeroMemory();
		result = (byte) 0;
		opend = (byte) 0;

		comLv = (byte) 0;
		Main.ZeroMemory(e_name);
		Main.ZeroMemory(e_userId);
		e_type = (byte) 0;
		Main.ZeroMemory(e_name2);
	}

	/**
	 * Counts 513 ints of kifu data although the array holds 512, and it leaves out some byte
	 * fields. Both must follow the stored layout, not the field list.
	 */
	static int GetSize() {
		int size = 0;
		size += JulianType.GetSize();
		size += 4 * 513;
		size += 1 * 1; // byte
		size += 1 * 1; // byte
		size += 1 * 1; // byte
		size += 32 * 1; // byte
		size += 10 * 1; // byte
		size += 1 * 1; // byte
		size += 32 * 1; // byte
		return size;
	}
}
