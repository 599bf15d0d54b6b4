package com.veldevo.shougiol;
import com.veldevo.BsSDK.BsHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskMenu extends BaseTaskObj
{
	// Local data

	int m_nMenuTop_y;

	int m_nCupCnt;
	boolean[] m_bGetTitle = new boolean[6];
	boolean[] m_bOldGetTitle = new boolean[6];

	int m_nGetTitle;
	boolean[] m_bCupCursor = new boolean[3];

	CUPDATA[] m_pCupData = null;

	int m_nRankState = 0;

	/**
	 * Parses the cup-ranking reply in m_Buf[0]. The first line is a status: 1 means plain lines, 2
	 * means JSON whose "msg" holds the lines, and anything else is an error. It returns false on
	 * error and leaves m_nRankState unchanged.
	 */
	boolean OnGetOnlineCupRankingData() {
		String[] _str = Main.split(m_Buf[0], '\n');
		int check = Main.parseInt(_str[0]);

    	LogUtil.warning("Get TitleMatch ranking", "Check Split perseInt = " + check);

		switch(check)
		{
		case 1:
			break;

		// 応答がJSON形式
		case 2:
			try {
				JSONObject j = new JSONObject(_str[1]);
				String msg = j.getString("msg");
				// The "\n" prefix shifts the msg lines down by one, so _str[1] is the cup count in
				// both the plain and JSON cases.
				_str = Main.split("\n" + msg, '\n');
				if (!j.isNull("gp")) {
					Main.sysDat.setGp(j.getInt("gp"));
					LogUtil.debug("", "get gp = " + Main.sysDat.m_nGp);
				}
			} catch (JSONException ex) {
				LogUtil.warning("Get TitleMatch ranking", "json err=" + ex);
				Main.errorCode = "AE040";
				return false;
			}
			break;

		// エラーメッセージ
		default:
			// Falls back to a fixed message when the reply has no second line.
			m_ErrMessage = "";

			if (_str.length >= 2) {
				m_ErrMessage = _str[1];
			} else {
				m_ErrMessage = "通信途中で予期せぬエラーが発生しました。";
			}
			Main.errorCode = "AE040";

			return false;
		}

		Main.sysDat.m_VsData[1].nResult = 5;

		// カップ数を取得
		m_nCupCnt = Main.parseInt(_str[1]);
		if (m_nCupCnt > 1) {
			m_bCupCursor[0] = true;
		}

		// 各カップ順位をデータ内に設定
		int i;
		for (i = 0; i < m_nCupCnt; i++) {
			// Cup lines start at _str[2]. Fields 0, 2, 3 and 9 are read, so each line needs at
			// least 10 comma fields.
			String[] cup = Main.split(_str[i + 2], ',');
			Main.strcpy(m_pCupData[i].cupName, cup[0]);
			m_pCupData[i].ranking = Main.parseInt(cup[2]);
			m_pCupData[i].point = Main.parseInt(cup[3]);
			m_pCupData[i].num = Main.parseInt(cup[9]);
		}

     	//get title数チェック
		String[] cup = Main.split(_str[m_nCupCnt + 2], ',');
		boolean dispTitle = true;
		for (i = 0; i < 6; i++) {
			int xxx = Main.parseInt(cup[i]);
			m_bGetTitle[i] = xxx != 0;
			// If several flags differ from the saved ones, the last differing index wins.
			// m_nGetTitle stays -1 when none differ.
			if (m_bGetTitle[i] != Main.sysDat.m_GameData.m_bCupGet[i]) {
				m_nGetTitle = i;
			}
		}

     	//old get title数チェック
		cup = Main.split(_str[m_nCupCnt + 2 + m_nCupCnt + 1], ',');
		boolean dispOldTitle = true;
		for (i = 0; i < 6; i++) {
			int xxx = Main.parseInt(cup[i]);
			m_bOldGetTitle[i] = xxx != 0;
		}

		int q;
		for (q = 0; q < m_bGetTitle.length; q++) {
			// The saved flags are overwritten only after the comparison above, then persisted by
			// Save().
			Main.sysDat.m_GameData.m_bCupGet[q] = m_bGetTitle[q];
		}
		for (q = 0; q < m_bOldGetTitle.length; q++) {
			Main.sysDat.m_GameData.m_bOldCupGet[q] = m_bOldGetTitle[q];
		}
		Save();

		//カーソル表示チェック
		m_bCupCursor[1] = dispTitle;
		m_bCupCursor[2] = dispOldTitle;

		m_Buf[0] = "";	// 受信バッファクリア
		Main._pmain.m_bGotCupData = true;	// 取得成功
		// Moves the state from 3 to 4, which GetAllRankData reports as done.
		m_nRankState++;
        return true;
	}

	/**
	 * Step function meant to be called repeatedly. It returns 0 while pending, 1 when all rankings
	 * are fetched, and 2, 3 or 4 on failure. A user cancel is always reported as 4.
	 */
	int GetAllRankData() {
		// 初回だけ

		if(m_nRankState == 0) {
			LogUtil.warning("MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM", "MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM");

			Main._pmain.activateBackConnectState();

			BsHttp.get().cancel();
			m_nConState = 0;
			m_nGetTitle = -1;

    		m_nRankState++;
		}

		if(m_nRankState == 1 || m_nRankState == 2) {	// オンラインオフライン順位取得
			String _tmpStr = GetUidParamForUrl();

			int conRet;

			if(m_nRankState == 1) {	// オンライン順位取得
				if (Main._pmain.m_bGotOnlineRanking) {
					// Skips a fetch already done earlier, and returns so the next call handles the
					// next state.
					m_nRankState++;	// 既に取得済
					return 0;
				}
				conRet = GetConnectResult(Url.OnlineRanking.Get() + _tmpStr, 7);
		    	LogUtil.warning("Get ONLINE ranking", "**************************************");
			} else {	// オフライン順位取得
				if (Main._pmain.m_bGotOfflineRanking) {
					m_nRankState++;	// 既に取得済
					return 0;
				}
				conRet = GetConnectResult(Url.OfflineRanking.Get() + _tmpStr, 6);
			}
			if(conRet == 1) {	// 成功
				if(m_nRankState == 1) {
					OnGetOnlineNormalRankingData();
				} else {
					OnGetOfflineRankingData();
				}
				m_nRankState++;
			} else if(conRet == 2 || conRet == 3 || conRet == 4) {
				if (Main._pmain.m_bCancelConnect) {
                	// 通信キャンセルされていた場合
                	Main._pmain.m_bCancelConnect = false;

                	BsHttp.get().cancel();
                	conRet = 4;
                }
				return conRet;	// 失敗
			} else {	// 接続中、待機中
				return 0;
			}
		}

		if(m_nRankState == 3) {	// トータルカップ順位取得
			String _tmpStr = GetUidParamForUrl();
			int conRet = GetConnectResult(Url.OnlineRanking.Get() + _tmpStr, 8);
			if(conRet == 1) {	// 成功
            	// A parse failure returns 2 while the state stays at 3, so the next call requests
            	// the data again.
            	if(!OnGetOnlineCupRankingData()) {
            		return 2;
            	}
			} else if(conRet == 2 || conRet == 3 || conRet == 4) {
				if (Main._pmain.m_bCancelConnect) {
                	// 通信キャンセルされていた場合
                	Main._pmain.m_bCancelConnect = false;

                	BsHttp.get().cancel();
                	conRet = 4;
                }
				return conRet;	// 失敗
			} else {	// 接続中、待機中
				return 0;
			}
		}

		if(m_nRankState == 4) {
			return 1;	// 受信完了
		}

		return 0;	// 未処理
	}

	//---------------------------------------------------------------
	// メニュー最初の位置へ動く
	//---------------------------------------------------------------
	boolean MoveTop(int aCnt, int aNo) {
		boolean	ret = false;

		m_nAniCnt++;
		if( m_nAniCnt > 3 ) {
			m_nAniCnt = 0;
			if( aNo == 4 )
			{
				m_nMenuTop_y = (Main.sysDat.SCREEN_CENTER_Y-400)-(Main.TextureInfo[223].h>>1);
			}
			else
				m_nMenuTop_y = (aCnt);
			ret = true;
		}
		else {
			if( aNo == 4 )
			{
				m_nMenuTop_y -= (aCnt+18)/3;
				if( m_nMenuTop_y < ((Main.sysDat.SCREEN_CENTER_Y-400)-(Main.TextureInfo[223].h>>1)))
					m_nMenuTop_y = (Main.sysDat.SCREEN_CENTER_Y-400)-(Main.TextureInfo[223].h>>1);
			}
			else
			{
				m_nMenuTop_y += (aCnt+18)/3;
				if( m_nMenuTop_y >= (Main.sysDat.SCREEN_CENTER_Y-320) )
					m_nMenuTop_y = (Main.sysDat.SCREEN_CENTER_Y-320);
			}
		}
		return ret;
	}

	void Draw_MenuBG() {
		if(m_nSceneTask != 0 && m_nSceneTask != 1) {
			Main._pmain.m_drawEx.setTexture(3, 1024.0f);
			Main._pmain.m_drawEx.drawIndexed(240,
					Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y);
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			Main._pmain.m_drawEx.clear();
		} else {
			Main._pmain.m_drawEx.setTexture(0, 1024.0f);
			Main._pmain.m_drawEx.setAlpha(1.0f);
			Main._pmain.m_drawEx.drawIndexed(665,
					Main.sysDat.SCREEN_CENTER_X, Main.sysDat.SCREEN_CENTER_Y);
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			Main._pmain.m_drawEx.clear();
		}
	}

}
