/*
 * Keeps sixteen saved game records plus one autosave record in memory, mirrors them to kifu.dat
 * and autosave.dat as fixed-layout byte images, and turns stored moves into display text and CSA
 * export text. Init must run first: it creates the slot objects, loads kifu.dat into them, then
 * allocates the reusable byte buffers, while LoadAutoKifuData is called separately. The save and
 * clear methods change a slot in memory and then rewrite the whole kifu.dat image through
 * Save_Data. The text formatters decode each move int and its piece byte and share
 * m_nOld_x/m_nOld_y to print the repeated-square form. They write into shared buffers that later
 * calls overwrite.
 */
package com.veldevo.shougiol;

import android.content.Context;

import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.Point;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class Kifu {

	/**
	 * Sixteen save slots, created by Init; every slot-indexed method assumes an index of 0–15 and
	 * a prior Init.
	 */
	SaveKifu[] m_pSaveKifu;
	AutoSaveKifu m_pAutoSaveKifu;
	/**
	 * One 25-byte buffer per slot, refilled by GetKifuList; the array it returns is this shared
	 * buffer.
	 */
	byte[][] m_pKifuList = new byte[16][];
	/**
	 * Per-line byte buffers for move text, chosen by the caller's index i in GetKifuMojiData and
	 * overwritten whenever that index is reused.
	 */
	byte[][] m_pKifuDataList = new byte[512][];
	/**
	 * Index 0 holds the game-start line and index num+1 holds move num, so 512 moves need 513
	 * entries.
	 */
	String[] m_strKifuDataList = new String[513];

	/**
	 * 35-byte buffer shared by the bar formatters and by their result text; each call zeroes and
	 * refills it.
	 */
	byte[] m_pKifuVsData;
	/**
	 * Slot chosen by SetKifuData for playback; the playback getters index m_pSaveKifu with it, so
	 * it must be 0–15 before they run. Init sets it to -1.
	 */
	int m_nPlayKifuNum;

	// make棋譜文字列に使われる
	int m_nOld_x, m_nOld_y;

	Kifu() {
		m_pSaveKifu = null;
		m_pAutoSaveKifu = null;
		for (int i = 0; i < 16; i++) {
			m_pKifuList[i] = null;
		}
		for (int i = 0; i < 8; i++) {
			m_pKifuDataList[i] = null;
		}

		m_pKifuVsData = null;
		// Filling with empty strings keeps GetKifuString from returning null for lines never
		// formatted.
		for (int i = 0; i < 513; i++) {
			m_strKifuDataList[i] = new String();
		}
	}

	void Release() {
	}

	/**
	 * Returns 1 on success, 0 when a buffer check fails and 2 when LoadKifuData reports false. The
	 * slots must exist before LoadKifuData runs, because it writes straight into them.
	 */
	int Init() {
		int i, n;

		m_pSaveKifu = new SaveKifu[16];
		if (m_pSaveKifu != null) {
			for (i = 0; i < 16; i++) {
				m_pSaveKifu[i] = new SaveKifu();
				m_pSaveKifu[i].ZeroMemory();
			}

			m_pAutoSaveKifu = new AutoSaveKifu();
			if (m_pAutoSaveKifu != null) {
				m_pAutoSaveKifu.ZeroMemory();

				if (!LoadKifuData()) {
					return 2;
				}
				for (n = 0; n < 16; n++) {
					m_pKifuList[n] = new byte[25];
					if (m_pKifuList[n] == null) {
						return 0;
					}
					for (i = 0; i < 25; i++) {
						m_pKifuList[n][i] = 0;
					}
				}

				for (n = 0; n < 512; n++) {
					m_pKifuDataList[n] = new byte[25];
					if (m_pKifuDataList[n] == null) {
						return 0;
					}
					for (i = 0; i < 25; i++) {
						m_pKifuDataList[n][i] = 0;
					}
				}

				m_pKifuVsData = new byte[35];
				if (m_pKifuVsData != null) {
					Main.ZeroMemory(m_pKifuVsData);

					// -1 means no slot has been selected for playback yet.
					m_nPlayKifuNum = -1;
					m_nOld_x = m_nOld_y = 0;

					return 1;
				}
			}
		}

		return 0;
	}

	/**
	 * Each slot takes a fixed run of bytes in this order: flag (0 or 1), 512 four-byte move ints,
	 * teban, teai, player, six four-byte date fields, result, opend, comLv, 32 name bytes, 10
	 * user-id bytes, e_type and 32 bytes of e_name2, which is 2154 bytes per slot. Save_Data
	 * writes the same order, so the two must change together.
	 */
	boolean LoadKifuData() {
		boolean bErrFlg = false;

		int iArraySize = SaveKifu.GetSize() * 16;
		byte[] c_Bytes = new byte[iArraySize];
		int iRet = BsFile.read(Main.sysDat.m_Context, "kifu.dat", c_Bytes, iArraySize);
		if (iRet == 0) {
			int iPos = 0;
			for (int i = 0; i < 16; i++) {
				// A flag byte other than 0 or 1 marks the image as corrupt and stops the read.
				if (c_Bytes[iPos] != 0 && c_Bytes[iPos] != 1) {
					bErrFlg = true;
					break;
				}
				m_pSaveKifu[i].flg = (c_Bytes[iPos] != 0 ? true : false);
				iPos += 1;

				for (int e = 0; e < 512; e++) {
					m_pSaveKifu[i].kifu[e] = BsFile.byteToInt(c_Bytes, iPos);
					iPos += 4;
				}

				m_pSaveKifu[i].teban = c_Bytes[iPos];
				iPos += 1;
				m_pSaveKifu[i].teai = c_Bytes[iPos];
				iPos += 1;
				m_pSaveKifu[i].player = c_Bytes[iPos];
				iPos += 1;
				m_pSaveKifu[i].date.wYear = BsFile.byteToInt(c_Bytes, iPos);
				iPos += 4;
				m_pSaveKifu[i].date.wMonth = BsFile.byteToInt(c_Bytes, iPos);
				iPos += 4;
				m_pSaveKifu[i].date.wDay = BsFile.byteToInt(c_Bytes, iPos);
				iPos += 4;
				m_pSaveKifu[i].date.wHour = BsFile.byteToInt(c_Bytes, iPos);
				iPos += 4;
				m_pSaveKifu[i].date.wMinute = BsFile.byteToInt(c_Bytes, iPos);
				iPos += 4;
				m_pSaveKifu[i].date.wSecond = BsFile.byteToInt(c_Bytes, iPos);
				iPos += 4;
				m_pSaveKifu[i].result = c_Bytes[iPos];
				iPos += 1;
				m_pSaveKifu[i].opend = c_Bytes[iPos];
				iPos += 1;
				m_pSaveKifu[i].comLv = c_Bytes[iPos];
				iPos += 1;
				for (int e = 0; e < 32; e++) {
					m_pSaveKifu[i].e_name[e] = c_Bytes[iPos];
					iPos += 1;
				}
				for (int e = 0; e < 10; e++) {
					m_pSaveKifu[i].e_userId[e] = c_Bytes[iPos];
					iPos += 1;
				}
				m_pSaveKifu[i].e_type = c_Bytes[iPos];
				iPos += 1;
				for (int e = 0; e < 32; e++) {
					m_pSaveKifu[i].e_name2[e] = c_Bytes[iPos];
					iPos += 1;
				}
			}
		} else {
			bErrFlg = true;
		}

		// On a failed read or a corrupt image the file is rewritten as zeros and every slot is
		// cleared, including slots already read; the method still returns true.
		if (bErrFlg) {
			SaveKifuFirst();
			for (int i = 0; i < 16; i++) {
				m_pSaveKifu[i].ZeroMemory();
			}
		}

		return true;
	}

	/**
	 * The autosave image holds a flag byte, 512 move ints, teban, teai, player and difficulty,
	 * which is 2053 bytes.
	 */
	boolean LoadAutoKifuData() {
		int iArraySize = AutoSaveKifu.GetSize();
		byte[] c_Bytes = new byte[iArraySize];
		int iRet = BsFile.read(Main.sysDat.m_Context, "autosave.dat", c_Bytes, iArraySize);
		// The first four bytes, read as one int, must be non-zero. Otherwise, or when the read
		// fails, the file is reset to zeros and the in-memory record is left as it was.
		if (iRet == 0 && BsFile.byteToInt(c_Bytes, 0) != 0) {
			int iPos = 0;
			m_pAutoSaveKifu.flg = (c_Bytes[iPos] != 0 ? true : false);
			iPos += 1;
			for (int e = 0; e < 512; e++) {
				m_pAutoSaveKifu.kifu[e] = BsFile.byteToInt(c_Bytes, iPos);
				iPos += 4;
			}
			m_pAutoSaveKifu.teban = c_Bytes[iPos];
			iPos += 1;
			m_pAutoSaveKifu.teai = c_Bytes[iPos];
			iPos += 1;
			m_pAutoSaveKifu.player = c_Bytes[iPos];
			iPos += 1;
			m_pAutoSaveKifu.difficulty = c_Bytes[iPos];
			iPos += 1;
		} else {
			SaveAutoKifuFirst();
		}

		return true;
	}

	/**
	 * Stores a game using type 0.
	 */
	boolean SaveKifuData(int num, int[] kifu, byte teban, byte teai, byte player, byte result, byte comLv, byte[] e_name, byte[] e_userId, byte e_type) {
		return SaveKifuData(num, kifu, teban, teai, player, result, comLv, e_name, e_userId, e_type, 0);
	}

	/**
	 * Type 0 stores a game in slot num and stamps it with the current date, and type 1 empties the
	 * slot. Any other type changes nothing but still rewrites the file. kifu must hold at least
	 * 512 entries, e_name at least 32 and e_userId at least 10. Neither branch touches e_name2.
	 */
	boolean SaveKifuData(int num, int[] kifu, byte teban, byte teai, byte player, byte result, byte comLv, byte[] e_name, byte[] e_userId, byte e_type, int type) {
		if (type == 0) {
			LogUtil.debug("SaveKifuData", "DetailResult = " + result);

			m_pSaveKifu[num].flg = true;

			for (int i = 0; i < 512; i++) {
				m_pSaveKifu[num].kifu[i] = kifu[i];
			}
			m_pSaveKifu[num].teban = teban;
			m_pSaveKifu[num].teai = teai;
			m_pSaveKifu[num].result = result;
			m_pSaveKifu[num].player = player;
			m_pSaveKifu[num].comLv = comLv;
			for (int i = 0; i < 32; i++) {
				m_pSaveKifu[num].e_name[i] = e_name[i];
			}
			for (int i = 0; i < 10; i++) {
				m_pSaveKifu[num].e_userId[i] = e_userId[i];
			}
			m_pSaveKifu[num].e_type = e_type;
			m_pSaveKifu[num].date.ZeroMemory();
			Main.getDate(m_pSaveKifu[num].date);

			// Storing a game resets this slot's opened marker to 0.
			m_pSaveKifu[num].opend = 0;
		} else if (type == 1) {
			// types	0 : 棋譜が置かれたりなど、
			// 1 : 棋譜が消された
			m_pSaveKifu[num].flg = false;

			for (int i = 0; i < 512; i++) {
				m_pSaveKifu[num].kifu[i] = 0;
			}
			m_pSaveKifu[num].teban = 0;
			m_pSaveKifu[num].teai = 0;
			m_pSaveKifu[num].result = 0;
			m_pSaveKifu[num].player = 0;
			m_pSaveKifu[num].comLv = 0;
			Main.ZeroMemory(m_pSaveKifu[num].e_name);
			Main.ZeroMemory(m_pSaveKifu[num].e_userId);
			m_pSaveKifu[num].e_type = 0;
			m_pSaveKifu[num].opend = 0;
			m_pSaveKifu[num].date.ZeroMemory();

			m_pSaveKifu[num].opend = 0;
		}

		// The whole 16-slot image is rewritten after either branch.
		return Save_Data();
	}

	/**
	 * Empties every slot in memory and then rewrites kifu.dat from them.
	 */
	boolean allKifuClear() {
		for (int num = 0; num < 16; num++) {
			m_pSaveKifu[num].flg = false;

			for (int i = 0; i < 512; i++) {
				m_pSaveKifu[num].kifu[i] = 0;
			}
			m_pSaveKifu[num].teban = 0;
			m_pSaveKifu[num].teai = 0;
			m_pSaveKifu[num].result = 0;
			m_pSaveKifu[num].player = 0;
			m_pSaveKifu[num].comLv = 0;
			Main.ZeroMemory(m_pSaveKifu[num].e_name);
			Main.ZeroMemory(m_pSaveKifu[num].e_userId);
			m_pSaveKifu[num].e_type = 0;
			m_pSaveKifu[num].opend = 0;
			m_pSaveKifu[num].date.ZeroMemory();

			m_pSaveKifu[num].opend = 0;
		}

		return Save_Data();
	}

	/**
	 * Clears the in-memory autosave and overwrites autosave.dat with zeros.
	 */
	void allAutoKifuClear() {
		ResetAutoKifu();
		SaveAutoKifuFirst();
	}

	/**
	 * Serializes all sixteen slots in the byte order LoadKifuData reads, then writes as many bytes
	 * as were actually filled.
	 */
	boolean Save_Data() {
		int iArraySize = SaveKifu.GetSize() * 16;
		byte[] c_Bytes = new byte[iArraySize];

		int iPos = 0;
		for (int i = 0; i < 16; i++) {
			c_Bytes[iPos] = (m_pSaveKifu[i].flg ? (byte) 1 : (byte) 0);
			iPos += 1;

			for (int e = 0; e < 512; e++) {
				BsFile.intToByte(c_Bytes, iPos, m_pSaveKifu[i].kifu[e]);
				iPos += 4;
			}

			c_Bytes[iPos] = m_pSaveKifu[i].teban;
			iPos += 1;
			c_Bytes[iPos] = m_pSaveKifu[i].teai;
			iPos += 1;
			c_Bytes[iPos] = m_pSaveKifu[i].player;
			iPos += 1;
			BsFile.intToByte(c_Bytes, iPos, m_pSaveKifu[i].date.wYear);
			iPos += 4;
			BsFile.intToByte(c_Bytes, iPos, m_pSaveKifu[i].date.wMonth);
			iPos += 4;
			BsFile.intToByte(c_Bytes, iPos, m_pSaveKifu[i].date.wDay);
			iPos += 4;
			BsFile.intToByte(c_Bytes, iPos, m_pSaveKifu[i].date.wHour);
			iPos += 4;
			BsFile.intToByte(c_Bytes, iPos, m_pSaveKifu[i].date.wMinute);
			iPos += 4;
			BsFile.intToByte(c_Bytes, iPos, m_pSaveKifu[i].date.wSecond);
			iPos += 4;
			c_Bytes[iPos] = m_pSaveKifu[i].result;
			iPos += 1;
			c_Bytes[iPos] = m_pSaveKifu[i].opend;
			iPos += 1;
			c_Bytes[iPos] = m_pSaveKifu[i].comLv;
			iPos += 1;
			for (int e = 0; e < 32; e++) {
				c_Bytes[iPos] = m_pSaveKifu[i].e_name[e];
				iPos += 1;
			}
			for (int e = 0; e < 10; e++) {
				c_Bytes[iPos] = m_pSaveKifu[i].e_userId[e];
				iPos += 1;
			}
			c_Bytes[iPos] = m_pSaveKifu[i].e_type;
			iPos += 1;
			for (int e = 0; e < 32; e++) {
				c_Bytes[iPos] = m_pSaveKifu[i].e_name2[e];
				iPos += 1;
			}
		}
		BsFile.write(Main.sysDat.m_Context, "kifu.dat", c_Bytes, iPos);

		return true;
	}

	/**
	 * Copies the game into the autosave record, sets its flag and writes the record at once, in
	 * the order LoadAutoKifuData reads.
	 */
	boolean SaveAutoKifuData(int[] kifu, byte teban, byte teai, byte player, byte difficulty) {
		m_pAutoSaveKifu.flg = true;
		for (int i = 0; i < 512; i++) {
			m_pAutoSaveKifu.kifu[i] = kifu[i];
		}
		m_pAutoSaveKifu.teban = teban;
		m_pAutoSaveKifu.teai = teai;
		m_pAutoSaveKifu.player = player;
		m_pAutoSaveKifu.difficulty = difficulty;

		int iArraySize = AutoSaveKifu.GetSize();
		byte[] c_Bytes = new byte[iArraySize];
		int iPos = 0;
		c_Bytes[iPos] = (m_pAutoSaveKifu.flg ? (byte) 1 : (byte) 0);
		iPos += 1;
		for (int e = 0; e < 512; e++) {
			BsFile.intToByte(c_Bytes, iPos, m_pAutoSaveKifu.kifu[e]);
			iPos += 4;
		}
		c_Bytes[iPos] = m_pAutoSaveKifu.teban;
		iPos += 1;
		c_Bytes[iPos] = m_pAutoSaveKifu.teai;
		iPos += 1;
		c_Bytes[iPos] = m_pAutoSaveKifu.player;
		iPos += 1;
		c_Bytes[iPos] = m_pAutoSaveKifu.difficulty;
		iPos += 1;
		BsFile.write(Main.sysDat.m_Context, "autosave.dat", c_Bytes, iPos);

		return true;
	}

	/**
	 * Writes an all-zero image, which LoadKifuData reads back as sixteen empty slots because every
	 * flag byte is 0.
	 */
	void SaveKifuFirst() {
		int iArraySize = SaveKifu.GetSize() * 16;
		byte[] c_Bytes = new byte[iArraySize];
		for (int i = 0; i < iArraySize; i++) {
			c_Bytes[i] = 0;
		}

		BsFile.write(Main.sysDat.m_Context, "kifu.dat", c_Bytes, c_Bytes.length);
	}

	void SaveAutoKifuFirst() {
		int iArraySize = AutoSaveKifu.GetSize();
		byte[] c_Bytes = new byte[iArraySize];
		for (int i = 0; i < iArraySize; i++) {
			c_Bytes[i] = 0;
		}

		BsFile.write(Main.sysDat.m_Context, "autosave.dat", c_Bytes, c_Bytes.length);
	}

	void SetKifuData(int playnum) {
		m_nPlayKifuNum = playnum;
	}

	/**
	 * True when at least one slot's flag is set.
	 */
	boolean GetKifuExist() {
		for (int i = 0; i < 16; i++) {
			if (m_pSaveKifu[i].flg == true)
				return true;
		}

		return false;
	}

	boolean GetKifuExist(int num) {
		return m_pSaveKifu[num].flg;
	}

	boolean GetAutoKifuExist() {
		if (m_pAutoSaveKifu != null) {
			if (m_pAutoSaveKifu.flg)
				return true;
		}

		return false;
	}

	/**
	 * Returns slot i's date as text: the year unpadded, then month, day, hour and minute as two
	 * digits each. For an empty slot the buffer is only zeroed. Every call for the same i returns
	 * the same buffer.
	 */
	byte[] GetKifuList(int i) {

		Main.ZeroMemory(m_pKifuList[i]);
		if (m_pSaveKifu[i].flg == true) {
			JulianType save = m_pSaveKifu[i].date;
			String[] temp = {"" + save.wYear, "" + save.wMonth, "" + save.wDay, "" + save.wHour, "" + save.wMinute};
			String temp2 = Main._pmain.sprintf("%d/%02d/%02d %02d:%02d", temp);
			Main.strcpy(m_pKifuList[i], temp2);
		}

		return m_pKifuList[i];
	}

	/**
	 * Move count of the playback slot. Moves are stored from index 0 and the first zero entry ends
	 * the list, so a game of 37 moves returns 37 and a full array returns 512.
	 */
	int GetKifuMax() {
		for (int i = 0; i < 512; i++) {
			if (m_pSaveKifu[m_nPlayKifuNum].kifu[i] == 0)
				return i;
		}

		return 512;
	}

	int GetNowKifuMax(GameObj game) {
		for (int i = 0; i < 512; i++) {
			if (game.kifu[i] == 0)
				return i;
		}

		return 512;
	}

	int GetNowKifuMax(int num) {
		for (int i = 0; i < 512; i++) {
			if (m_pSaveKifu[num].kifu[i] == 0)
				return i;
		}

		return 512;
	}

	int[] GetKifuData() {
		return m_pSaveKifu[m_nPlayKifuNum].kifu;
	}

	int GetTebanData() {
		return (int) m_pSaveKifu[m_nPlayKifuNum].teban;
	}

	int GetTeaiData() {
		return (int) m_pSaveKifu[m_nPlayKifuNum].teai;
	}

	int GetResultData() {
		return (int) m_pSaveKifu[m_nPlayKifuNum].result;
	}

	void ResetAutoKifu() {
		if (m_pAutoSaveKifu != null) {
			m_pAutoSaveKifu.ZeroMemory();
		}
	}

	/**
	 * Restores the autosaved moves, handicap and starting side into game and recomputes tesu from
	 * the first zero move. The player goes into the temporary options, which MakeKifuDataPos later
	 * reads.
	 */
	void SetAutoKifu(GameObj game) {
		if (m_pAutoSaveKifu != null) {
			for (int i = 0; i < 512; i++) {
				game.kifu[i] = m_pAutoSaveKifu.kifu[i];
			}
			game.teai = m_pAutoSaveKifu.teai;
			game.kaisi_teban = m_pAutoSaveKifu.teban;
			Main.sysDat.m_TempOption.player = m_pAutoSaveKifu.player;
			game.tesu = GetNowKifuMax(game);
		}
	}

	/**
	 * Formats move num (0-based) as one list line, from the playback slot when nowData is false or
	 * from game when it is true. The line is stored in m_strKifuDataList[num + 1] and in buffer i.
	 * num -1 gives the start line, and a zero move gives the result text. Lines must be made in
	 * move order, because the repeated-square check compares against the previous call's
	 * destination.
	 */
	byte[] GetKifuMojiData(GameObj game, int num, boolean nowData, int i) {

		Point koma = new Point();
		int komatype = 0;
		if (num == -1) {
			m_strKifuDataList[num + 1] = "000：(対局開始)";
			Main.strcpy(m_pKifuDataList[i], "000：(対局開始)");
			return m_pKifuDataList[i];
		} else {
			int kifu, teban;
			if (!nowData) {
				kifu = m_pSaveKifu[m_nPlayKifuNum].kifu[num];
				teban = (m_pSaveKifu[m_nPlayKifuNum].teban + (num)) & 1;
			} else {
				kifu = game.kifu[num];
				teban = (game.kaisi_teban + (num)) & 1;
			}
			if (kifu == 0) {
				PutResult(game, m_pKifuDataList[i]);
				return m_pKifuDataList[i];
			}

			koma = MakeKifuDataPos(kifu);

			// The side label comes from the parity of num alone: an even num uses g_strKifuList[2]
			// and an odd one uses [3].
			teban = (num % 2 == 0) ? 0 : 1;

			// The low four bits of kifu_k give the piece and bits 6–7 give a promotion code. For
			// example, 0x45 gives piece 5 and code 1, so the piece becomes 4 and the labels come
			// from g_strKifuList[17] and [29].
			komatype = game.kifu_k[num];
			komatype = komatype & 0xF;
			int npro = game.kifu_k[num];
			npro = (npro & 0xC0) >> 6;
			if (npro == 1) {
				komatype -= 1;
			}

			// When the destination equals the previous move's, the square is replaced by the 同
			// form.
			if (koma.x == m_nOld_x && koma.y == m_nOld_y) {
				String temp2 = new String();

				String num_temp = "";
				// Zero-pads the 1-based move number to three digits: num 6 gives 007, num 41 gives
				// 042 and num 99 gives 100.
				if (num + 1 >= 100) {
					num_temp = "" + (num + 1);
				} else if (num + 1 >= 10) {
					num_temp = "0" + (num + 1);
				} else {
					num_temp = "00" + (num + 1);
				}

				String temp = Main.g_strKifuList[teban + 2];
				String temp1 = Main.g_strKifuList[komatype + 13];
				String temp0 = Main.g_strKifuList[npro + 28];

				temp2 = num_temp + "：" + temp + "　同" + temp1 + temp0;

				m_strKifuDataList[num + 1] = temp2;
				Main.strcpy(m_pKifuDataList[i], temp2);
			} else {
				String temp2 = new String();

				String num_temp = "";
				if (num + 1 >= 100) {
					num_temp = "" + (num + 1);
				} else if (num + 1 >= 10) {
					num_temp = "0" + (num + 1);
				} else {
					num_temp = "00" + (num + 1);
				}

				String temp = Main.g_strKifuList[teban + 2];
				// The column is 10 - x and the row label is g_strKifuList[y + 3]. Destination
				// index 57 with player 0 gives x 7 and y 4, so column 3 and row label [7].
				int temp1 = 10 - koma.x;
				String temp2p5 = Main.g_strKifuList[koma.y + 4 - 1];
				String temp3 = Main.g_strKifuList[komatype + 13];
				String temp4 = Main.g_strKifuList[npro + 28];

				temp2 = num_temp + "：" + temp + "　" + temp1 + temp2p5 + temp3 + temp4;

				m_strKifuDataList[num + 1] = temp2;
				Main.strcpy(m_pKifuDataList[i], temp2);
			}

			// Remembered for the repeated-square check on the next line.
			m_nOld_x = koma.x;
			m_nOld_y = koma.y;

			return m_pKifuDataList[i];
		}
	}

	byte[] GetKifuMojiData_bar(GameObj game) {

		return GetKifuMojiData_bar(game, -1);
	}

	/**
	 * Formats one move for the bar into m_pKifuVsData; otherwise turn is 1-based. turn -1 means
	 * the latest move (tesu - 1), and then the 同 form is never used and the remembered square is
	 * not changed. Labels come from Main.text at offsets one higher than the list version uses.
	 */
	byte[] GetKifuMojiData_bar(GameObj game, int turn) {
		Point koma = new Point();
		int teban;
		int komatype;
		int npro;
		Main.ZeroMemory(m_pKifuVsData);

		// turn 12 reads game.kifu[11], and the side follows the parity of that index.
		int num = (turn == -1) ? game.tesu - 1 : turn - 1;
		teban = (num % 2 == 0) ? 0 : 1;

		int kifu = game.kifu[num];
		if (kifu == 0) {
			PutResult(game, m_pKifuVsData);
			return m_pKifuVsData;
		} else {
			koma = MakeKifuDataPos(kifu);

			komatype = game.kifu_k[num];
			komatype = komatype & 0xF;
			npro = game.kifu_k[num];
			npro = (npro & 0xC0) >> 6;
			if (npro == 1) {
				komatype -= 1;
			}

			if (turn != -1 && koma.x == m_nOld_x && koma.y == m_nOld_y) {
				String[] temp2 = {"" + (num + 1), Main.text[teban + 3], "同", Main.text[komatype + 14], Main.text[npro + 29]};
				// %3d pads the move number with spaces to a width of three.
				String temp = Main._pmain.sprintf("%3d手目　%s%s%s%s ", temp2);
				Main.strcpy(m_pKifuVsData, temp);
			} else {
				String[] temp2 = {"" + (num + 1), Main.text[teban + 3], "" + (10 - koma.x), Main.text[koma.y + 5 - 1], Main.text[komatype + 14],
						Main.text[npro + 29]};
				String temp = Main._pmain.sprintf("%3d手目　%s%d%s%s%s ", temp2);
				Main.strcpy(m_pKifuVsData, temp);
			}
			// 直前の移動先は指定手番の表示時だけ更新する
			if (turn != -1) {
				m_nOld_x = koma.x;
				m_nOld_y = koma.y;
			}

			return m_pKifuVsData;
		}
	}

	/**
	 * Decodes a move the same way as GetKifuMojiData_bar, but builds the text from g_strKifuList
	 * with no side label and no padding. The text is returned and also copied into m_pKifuVsData.
	 */
	String GetKifuMojiData_bar2(GameObj game, int turn) {
		Point koma = new Point();
		int teban;
		int komatype;
		int npro;
		Main.ZeroMemory(m_pKifuVsData);

		int num = (turn == -1) ? game.tesu - 1 : turn - 1;
		teban = (num % 2 == 0) ? 0 : 1;

		int kifu = game.kifu[num];
		LogUtil.warning("setterte = ", Integer.toString(kifu));
		if (kifu == 0) {
			return PutResult2(game, m_pKifuVsData);

		} else {
			koma = MakeKifuDataPos(kifu);

			komatype = game.kifu_k[num];
			LogUtil.warning("setterkoma = ", Integer.toString(komatype));
			komatype = komatype & 0xF;
			npro = game.kifu_k[num];
			npro = (npro & 0xC0) >> 6;
			if (npro == 1) {
				komatype -= 1;
			}
			String mojiData;
			if (turn != -1 && koma.x == m_nOld_x && koma.y == m_nOld_y) {
				String temp = Main.g_strKifuList[komatype + 13];
				String temp0 = Main.g_strKifuList[npro + 28];
				mojiData = (num + 1) + "手目　同" + temp + temp0;

				Main.strcpy(m_pKifuVsData, mojiData);
			} else {
				int temp = 10 - koma.x;
				String temp2p5 = Main.g_strKifuList[koma.y + 4 - 1];
				String temp3 = Main.g_strKifuList[komatype + 13];
				String temp4 = Main.g_strKifuList[npro + 28];

				mojiData = (num + 1) + "手目　" + temp + temp2p5 + temp3 + temp4;

				Main.strcpy(m_pKifuVsData, mojiData);
			}
			if (turn != -1) {
				m_nOld_x = koma.x;
				m_nOld_y = koma.y;
			}

			return mojiData;
		}
	}

	void ResetOldPos() {
		m_nOld_x = 0;
		m_nOld_y = 0;
	}

	/**
	 * Decodes the destination square from bits 8–14 of a move int into board coordinates, flipped
	 * when the player option is not 0. With index 57, player 0 gives (7, 4); otherwise x = 10 - 7
	 * = 3 and y = 11 - 5 = 6.
	 */
	Point MakeKifuDataPos(int kifu) {
		/*static*/
		final byte DISP_XSIZE = 10;

		int i;
		int c_x, c_y;

		i = (kifu >> 8) & 0x7F;

		if (Main.sysDat.m_TempOption.player == 0) {
			// 先手の場合
			c_x = i % DISP_XSIZE;
			c_y = i / DISP_XSIZE;
			c_y = c_y - 1;
		} else {
			// 後手の場合
			c_x = (i % DISP_XSIZE);
			c_x = DISP_XSIZE - c_x;
			c_y = i / DISP_XSIZE;
			c_y = DISP_XSIZE + 1 - c_y;
		}

		Point rtn = new Point();
		rtn.set(c_x, c_y);
		return rtn;
	}

	int GetAutoKifu_cpulv() {
		return (m_pAutoSaveKifu == null) ? 0 : (int) m_pAutoSaveKifu.difficulty;
	}

	int GetAutoKifu_teai() {
		return (m_pAutoSaveKifu == null) ? 0 : (int) m_pAutoSaveKifu.teai;
	}

	int GetAutoKifu_player() {
		return (m_pAutoSaveKifu == null) ? 0 : (int) m_pAutoSaveKifu.player;
	}

	/**
	 * Writes the end-of-game text for game.m_nDetailResult into c_result. Codes 0–1 give
	 * resignation, 2–3 a win after tesu moves, 4–5 a time loss, 6–7 a foul, 8 a draw, and any
	 * other code an interrupted game.
	 */
	void PutResult(GameObj game, byte[] c_result) {
		if (game.m_nDetailResult == 0 || game.m_nDetailResult == 1) {
			int tesu = game.tesu + 1;

			int teban = 0;
			if (Main.sysDat.m_TempOption.teai != 0)
				++teban;

			teban = (Main.sysDat.m_TempOption.player + teban) & 1;
			teban = (teban + game.m_nDetailResult) & 1;
			String temp = new String();
			temp = "投了";
			Main.strcpy(c_result, temp);
		} else if (game.m_nDetailResult == 2 || game.m_nDetailResult == 3) {
			int tesu = game.tesu;

			// The winner label is g_strKifuList[50] when tesu is even and [49] when it is odd, so
			// tesu 41 gives index 49.
			int teban = (tesu % 2) == 0 ? 1 : 0;
			String temp = Main.g_strKifuList[teban + 49];
			temp = tesu + "手まで " + temp + "の勝ち";
			Main.strcpy(c_result, temp);
		} else if (game.m_nDetailResult >= 4 && game.m_nDetailResult <= 7) {
			int tesu = game.tesu;
			// The side to move ran out of time, so the other side wins.
			int teban = (tesu % 2) == 0 ? 1 : 0;

			if (game.m_nDetailResult == 4 || game.m_nDetailResult == 5) {
				String temp = Main.g_strKifuList[teban + 49];
				temp = "時間切れ " + temp + "の勝ち";
				Main.strcpy(c_result, temp);
			} else {
				// For codes 6 and 7 the winner index comes from game.m_nSennichiteState rather
				// than from move parity.
				String temp = Main.g_strKifuList[game.m_nSennichiteState + 49];
				temp = "反則 " + temp + "の勝ち";
				Main.strcpy(c_result, temp);
			}
		} else if (game.m_nDetailResult == 8) {
			String temp = "引き分け";
			Main.strcpy(c_result, temp);
		} else {
			String temp = "途中終了";
			Main.strcpy(c_result, temp);
		}
	}

	/**
	 * Gives the same result texts as PutResult and also returns them as a String. Codes 6 and 7
	 * pick the winner by parity, with the mapping reversed from codes 2–5, so tesu 40 gives index
	 * 49.
	 */
	String PutResult2(GameObj game, byte[] c_result) {
		String mojiData = "";
		if (game.m_nDetailResult == 0 || game.m_nDetailResult == 1) {
			int tesu = game.tesu + 1;

			int teban = 0;
			if ((tesu) % 2 == 0)
				teban = 1;
			else
				teban = 0;

			String temp = new String();
			temp = "投了";
			mojiData = temp;
			Main.strcpy(c_result, temp);
		} else if (game.m_nDetailResult == 2 || game.m_nDetailResult == 3) {
			int tesu = game.tesu;

			int teban = (tesu % 2) == 0 ? 1 : 0;
			String temp = Main.g_strKifuList[teban + 49];
			temp = tesu + "手まで " + temp + "の勝ち";
			mojiData = temp;
			Main.strcpy(c_result, temp);
		} else if (game.m_nDetailResult >= 4 && game.m_nDetailResult <= 7) {
			int tesu = game.tesu;

			if (game.m_nDetailResult == 4 || game.m_nDetailResult == 5) {
				String temp = Main.g_strKifuList[((tesu % 2) == 0 ? 1 : 0) + 49];
				temp = "時間切れ " + temp + "の勝ち";
				mojiData = temp;
				Main.strcpy(c_result, temp);
			} else if (game.m_nDetailResult == 6 || game.m_nDetailResult == 7) {
				String temp = "";

				int teban = 0;

				teban = (tesu % 2) == 0 ? 0 : 1;

				String temp1 = Main.g_strKifuList[teban + 49];
				temp = "反則 " + temp1 + "の勝ち";

				mojiData = temp;
				Main.strcpy(c_result, temp);
			}
		} else if (game.m_nDetailResult == 8) {
			String temp = "引き分け";
			mojiData = temp;
			Main.strcpy(c_result, temp);
		} else {
			String temp = "途中終了";
			mojiData = temp;
			Main.strcpy(c_result, temp);
		}
		return mojiData;
	}

	/**
	 * Clears every slot's opened marker and then sets slot num, so at most one slot holds a
	 * non-zero marker. The change reaches the file only on the next Save_Data.
	 */
	void SetKifuOpend(int num, int flg) {
		for (int i = 0; i < 16; i++) {
			m_pSaveKifu[i].opend = 0;
		}
		m_pSaveKifu[num].opend = (byte) flg;
	}

	int GetKifuOpend(int num) {
		return (int) m_pSaveKifu[num].opend;
	}

	/**
	 * Turns every marker of 2 into 1 and leaves other values as they are.
	 */
	void ChangeKifuOpend() {
		for (int i = 0; i < 16; i++) {
			if (m_pSaveKifu[i].opend == 2) {
				m_pSaveKifu[i].opend = 1;
			}
		}
	}

	SaveKifu GetKifuParam(int num) {
		return m_pSaveKifu[num];
	}

	/**
	 * Index 0 is the start line and index k is move k, as stored by GetKifuMojiData.
	 */
	String GetKifuString(int num) {
		return m_strKifuDataList[num];
	}

	/**
	 * Returns the slot's own date object, so a caller's changes reach the slot; an empty slot
	 * yields a fresh object.
	 */
	JulianType GetSavedKifuDate(int num) {
		return (m_pSaveKifu[num].flg) ? m_pSaveKifu[num].date : new JulianType();
	}

	/**
	 * 棋譜をCSA形式に変換してファイルに書き出す。
	 * 駒落ちの場合は盤面を反転して出力する。
	 */
	boolean createCSAFromKifu(String outputFileName, int[] kifuList, int[] kifu_kList, int tesu, int player, int teai) {
		StringBuilder csaKifu = new StringBuilder("");

		// Any non-zero handicap sets invertFlag, so each handicap case takes its first string
		// (teai 2 writes PI88KA), and the coordinates are flipped below.
		final boolean invertFlag = (teai != 0) ? true : false;

		String newgame;
		switch (teai) {
			case 0:
				newgame = "PI";
				break;
			case 1:
				newgame = invertFlag ? "PI99KY" : "PI11KY";
				break;
			case 2:
				newgame = invertFlag ? "PI88KA" : "PI22KA";
				break;
			case 3:
				newgame = invertFlag ? "PI28HI" : "PI82HI";
				break;
			case 4:
				newgame = invertFlag ? "PI28HI99KY" : "PI82HI11KY";
				break;
			case 5:
				newgame = invertFlag ? "PI28HI88KA" : "PI82HI22KA";
				break;
			default:
				newgame = "PI";
				break;
		}
		csaKifu.append(newgame).append("\n");

		// The line after the setup line names the first player with +.
		csaKifu.append("+\n"); // 先手に設定

		// 手目ごとの情報を出力
		for (int i = 0; i < tesu; i++) {
			int te = kifuList[i];
			int kifu = kifu_kList[i];

			// The source index is bits 0–6 and the destination bits 8–14; a source of 8 or less is
			// written as 00. Source 77 and destination 76 give 36 and 46, or 74 and 64 when
			// flipped.
			int src = te & 127;
			int src_x = (src > 8) ? (10 - (src % 10)) : 0;
			int src_y = (src > 8) ? ((int) (src / 10) - 1) : 0;
			int dst = (te >> 8) & 127;
			int dst_x = 10 - (dst % 10);
			int dst_y = (int) (dst / 10) - 1;

			// The piece code is looked up from the low four bits of kifu_k.
			String type = Main.komaTypeNumMap.get((byte) (kifu & 0xF));

			if (invertFlag) {
				if (src_x != 0) {
					src_x = 10 - src_x;
				}

				if (src_y != 0) {
					src_y = 10 - src_y;
				}
				dst_x = 10 - dst_x;
				dst_y = 10 - dst_y;
			}

			// Moves alternate between + and -, starting with + at index 0.
			csaKifu.append((i % 2 == 0) ? "+" : "-");
			csaKifu.append(src_x).append(src_y);
			csaKifu.append(dst_x).append(dst_y);
			csaKifu.append(type).append("\n");
		}

		try {
			// MODE_PRIVATE replaces any existing file, and println adds a newline after the last
			// move line. An IOException is printed and makes the result false.
			OutputStream outputStream = Main.sysDat.m_Context.openFileOutput(outputFileName, Context.MODE_PRIVATE);
			PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"));
			printWriter.println(csaKifu.toString());
			printWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
