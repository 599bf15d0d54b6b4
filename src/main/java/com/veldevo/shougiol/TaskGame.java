package com.veldevo.shougiol;

import javax.microedition.khronos.opengles.GL10;

import android.view.KeyEvent;

import ValroVel.BsOnline;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsMotionEventWrap;
import com.veldevo.BsSDK.BsSoundManager;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Point;

/**
 * The game task (Define.TASK_GAME), which Main creates for V_MODE 4: a game against the computer
 * (game mode 1, or 2 to continue the autosaved one), or the replay of a record (3: a saved slot,
 * Main.sysDat.m_nKifuNum; 10: everyone's record viewed, Main.sysDat.m_AudienceKifu), and online:
 * 4 a match against a human through TaskMenu's Online (moves as SEND_DATA, the clock of the
 * matched rules, the opponent's RETIRE or POLLING DEAD, GAMESET, the moves reported to update.php;
 * then the result with the rank points before and after it (RankingView), 8 on its way back to the
 * online menu), the computer game while waiting (Main.sysDat.m_bWaitCpu:
 * 92 when the socket finds the match, else 94), watching (7: read.php polled; 99). The player
 * moves by touch under ShogiRule, ShogiEngine answers (and, for a coin of ItemManager, finds the
 * player's move); the record is autosaved after each move,
 * offered for saving at the end, and the task hands back to the menu with the code its
 * Return_Scene expects (90 after a game, -1 after a suspend, 21 or 91 after a replay).
 */
public class TaskGame extends BaseTaskObj {
	// 状態
	static final int GAME_INIT = 0, GAME_TURN = 1, GAME_INPUT = 2, GAME_NARI = 3, GAME_RESIGN = 4, GAME_SUSPEND = 5,
			GAME_THINK = 10, GAME_THINK_WAIT = 11, GAME_HELP = 12, GAME_HELP_WAIT = 13,
			GAME_ONLINE_WAIT = 20, GAME_END = 30, GAME_SAVE = 31, GAME_SAVE_SLOT = 32,
			GAME_REPLAY = 50, GAME_EXIT = 90, GAME_RANK = 95, GAME_RANK_SHOW = 96;
	static final int BTN_Y_OFFSET = 350;

	GameObj m_GameObj;
	Kifu m_ObjKifu;
	ShogiEngine m_Engine;
	Koma m_Koma = new Koma();
	int m_nMode;			// ゲームモード (1, 2, 3, 10)
	int m_nPlayer;			// 人間の側 0:先手 1:後手
	int m_nDifficulty;
	int m_nSelect;			// 選択中の駒: 盤のマス, -(持駒+1), 0:なし
	int m_nNariMove;		// 成り確認中の手
	int m_nReplayMax;		// 再生する手数
	int m_nReturn = -1;		// メニューへの戻り値
	boolean m_bItemGet;		// アイテム情報の取得中
	int m_nGameId;			// アイテム使用結果の対局ID（開始時刻）
	boolean m_bTouch;		// このフレームのタッチ
	int m_nTouchX, m_nTouchY;
	String m_strMessage = "";
	Online m_Online;		// TaskMenu のマッチングの接続 (Main.sysDat.m_Online)
	boolean m_bNet;			// 人間との対局 (mode 4, 5)
	boolean m_bWaitCpu;		// 対戦相手を待つ間の COM 戦
	int[] m_nClock = new int[2];	// 残りの持ち時間 (ms)
	int m_nByoyomi;			// 秒読み (ms)
	long m_lTurnStart;		// この手番の開始時刻
	long m_lEndTime;		// 終局の時刻
	int m_nReported;		// update.php に報告した手数
	int m_nHttpSent = -1;	// 応答待ちの報告の手数 (-1: なし)
	long m_lHttpTime;
	int m_nRankPoint;		// 対局後のランクポイント (rate_automatch.php type 7)
	int m_nTotalRank;		// 対局後の総合ランク

	TaskGame() {
		m_nState = GAME_INIT;
	}

	@Override
	void Init() {
		m_nMode = Main.sysDat.m_Gamemode_Type;
		m_Online = Main.sysDat.m_Online;
		m_bNet = (m_nMode == Define.GAMEMODE_ON_FREE || m_nMode == Define.GAMEMODE_ON_ROOM) && Main.sysDat.m_bOnline;
		m_bWaitCpu = !m_bNet && Main.sysDat.m_bWaitCpu;
		m_GameObj = new GameObj();
		GameObj g = m_GameObj;
		g.kifu = new int[Define.KIFU_MAX];
		g.kifu_k = new int[Define.KIFU_MAX];
		m_ObjKifu = new Kifu();
		m_ObjKifu.Init();
		Main._pmain.LoadImage(1, 1);
		Main.m_bAllowScaling = false;
		Main.m_ScaleRatio = 1.0f;

		int teai;
		int[] kifu = null;
		if (m_nMode == Define.GAMEMODE_CONTINUE) {
			m_ObjKifu.LoadAutoKifuData();
			m_ObjKifu.SetAutoKifu(g);
			m_nDifficulty = m_ObjKifu.GetAutoKifu_cpulv();
			teai = m_ObjKifu.GetAutoKifu_teai();
			m_nPlayer = m_ObjKifu.GetAutoKifu_player();
			kifu = g.kifu.clone();
		} else if (m_nMode == Define.GAMEMODE_PLAYKIFU) {
			m_ObjKifu.SetKifuData(Main.sysDat.m_nKifuNum);
			teai = m_ObjKifu.GetTeaiData();
			m_nPlayer = m_ObjKifu.GetKifuParam(Main.sysDat.m_nKifuNum).player;
			kifu = m_ObjKifu.GetKifuData();
			g.m_nDetailResult = (byte) m_ObjKifu.GetResultData();
		} else if (m_nMode == Define.GAMEMODE_PLAYDLKIFU) {
			SaveKifu k = Main.sysDat.m_AudienceKifu;
			teai = k.teai;
			m_nPlayer = k.player;
			kifu = k.kifu;
			g.m_nDetailResult = k.result;
		} else if (m_nMode == Define.GAMEMODE_ON_AUDIENCE) {
			// 観戦: VsAudience が読んだ手と対局の設定
			teai = Main.sysDat.m_TempOption.teai;
			m_nPlayer = Main.sysDat.m_TempOption.player;
			kifu = Main.sysDat.m_AudienceKifu.kifu;
		} else if (m_bNet) {
			// 対局の規則は SetFreeRule が m_TempOption に置いたもの
			teai = 0;
			m_nPlayer = m_Online.GetID();
			m_nClock[0] = m_nClock[1] = Main.sysDat.m_TempOption.limit_time * 1000;
			m_nByoyomi = Main.sysDat.m_TempOption.baseByou * 1000;
		} else {
			m_nDifficulty = Main.sysDat.m_GameOption.difficulty;
			teai = Main.sysDat.m_GameOption.teai;
			m_nPlayer = Main.sysDat.m_GameOption.player;
		}
		g.teai = teai;
		g.kaisi_teban = m_nPlayer;
		g.level = m_nDifficulty;
		g.cpulv = (short) m_nDifficulty;
		g.player[m_nPlayer] = 0;
		g.player[1 - m_nPlayer] = 1;
		Main.sysDat.m_TempOption.player = m_nPlayer;
		Main.sysDat.m_TempOption.teai = teai;

		// 棋譜を盤面に並べる（不正な手があればそこまで）
		ShogiRule.Setup(g.banmen, teai);
		int n = 0;
		if (kifu != null) {
			for (; n < Define.KIFU_MAX && kifu[n] != 0; n++) {
				int side = SideToMove(n);
				if (!ShogiRule.IsLegal(g.banmen, side, kifu[n])) {
					break;
				}
				g.kifu[n] = kifu[n];
				g.kifu_k[n] = ShogiRule.KifuK(g.banmen, side, kifu[n]) & 0xFF;
				ShogiRule.DoMove(g.banmen, side, kifu[n]);
			}
		}
		for (int i = n; i < Define.KIFU_MAX; i++) {
			g.kifu[i] = 0;
		}
		g.tesu = n;
		m_nReplayMax = n;

		if (IsReplay()) {
			SetReplayPos(m_nMode == Define.GAMEMODE_ON_AUDIENCE ? n : 0);
		} else if (m_bNet) {
			m_lTurnStart = System.currentTimeMillis();
		} else {
			StartEngine();
			// コインアイテム: 所持数を取得する
			m_nGameId = Define.GetTimeSeconds();
			ItemManager.get().reset();
			m_bItemGet = true;
		}
	}

	boolean IsReplay() {
		return m_nMode == Define.GAMEMODE_PLAYKIFU || m_nMode == Define.GAMEMODE_PLAYDLKIFU || m_nMode == Define.GAMEMODE_ON_AUDIENCE;
	}

	/** The side that makes move number n (0-based). */
	int SideToMove(int n) {
		return (ShogiRule.FirstSide(m_GameObj.teai) + n) & 1;
	}

	void StartEngine() {
		try {
			m_Engine = new ShogiEngine();
			if (!m_Engine.initialize(Main.sysDat.m_Context, 1 - m_nPlayer, m_GameObj.teai, m_nDifficulty)) {
				m_Engine = null;
			}
		} catch (Throwable e) {
			LogUtil.error("TaskGame engine: " + e);
			m_Engine = null;
		}
	}

	@Override
	void Main() {
		GameObj g = m_GameObj;
		boolean touch = m_bTouch;
		m_bTouch = false;
		if (g != null && (m_bNet || m_nMode == Define.GAMEMODE_ON_AUDIENCE) && m_nState < GAME_EXIT) {
			Main.mmoData.Update();		// the lobby: a watcher's AUDIENCE_ID is answered with the table id
			HttpProc();
		}
		switch (m_nState) {
		case GAME_INIT:
			if (g == null) {
				Init();
				g = m_GameObj;
			}
			if (Set_Fade(1, 5.0F)) {
				m_nState = IsReplay() ? GAME_REPLAY : GAME_TURN;
			}
			break;
		case GAME_TURN:
			m_nSelect = 0;
			if (g.j_end) {
				m_nState = GAME_END;
			} else if (m_bNet) {
				m_nState = SideToMove(g.tesu) == m_nPlayer ? GAME_INPUT : GAME_ONLINE_WAIT;
			} else if (m_Engine == null) {
				m_strMessage = "思考エンジンを開始できませんでした";
				m_nReturn = -1;
				m_nState = GAME_EXIT;
			} else if (SideToMove(g.tesu) == m_nPlayer) {
				g.setBonanzaHelpExecutedThisTurn(false);
				m_nState = GAME_INPUT;
			} else {
				m_nState = GAME_THINK;
			}
			break;
		case GAME_INPUT:
			if (NetCheck() || (!m_bNet && ItemProc())) {
				break;
			}
			if (Main.m_bKeyDown && m_bNet) {
				ShowDialog("投了", "投了しますか？", "はい", "いいえ");
				m_nState = GAME_RESIGN;
			} else if (Main.m_bKeyDown) {
				Main.m_bKeyDown = false;
				ShowDialog("中断", "対局を中断してメニューに戻りますか？\n「続きから」で再開できます。", "はい", "いいえ");
				m_nState = GAME_SUSPEND;
			} else if (touch) {
				Input(m_nTouchX, m_nTouchY);
			}
			break;
		case GAME_NARI:
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				PlayMove(m_nNariMove | ShogiRule.PROMOTE);
			} else if (Main._pmain.m_Dialog.getStdButtonIndex() == -2) {
				PlayMove(m_nNariMove);
			} else if (Main._pmain.m_Dialog.IsCanceled()) {
				m_nSelect = 0;
				m_nState = GAME_INPUT;
			}
			break;
		case GAME_RESIGN:
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				GameEnd(1);
			} else if (Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = GAME_INPUT;
			}
			break;
		case GAME_SUSPEND:
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				m_nReturn = m_bWaitCpu ? Define.RETURN_FREE_WAIT : -1;
				m_nState = GAME_EXIT;
			} else if (Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = GAME_INPUT;
			}
			break;
		case GAME_HELP:
		case GAME_THINK:
			m_ObjKifu.createCSAFromKifu(Define.BONANZA_TMP_KIFU, g.kifu, g.kifu_k, g.tesu, m_nPlayer, g.teai);
			m_Engine.loadCSAKifu(Define.BONANZA_TMP_KIFU);
			g.setThinkingMoveWithAI(true);
			m_Engine.command("move");
			m_nState = m_nState == GAME_HELP ? GAME_HELP_WAIT : GAME_THINK_WAIT;
			break;
		case GAME_HELP_WAIT:
			if (m_Engine.isFinishThink()) {
				String result = m_Engine.getResult();
				m_Engine.clear();
				g.setThinkingMoveWithAI(false);
				g.setAIResult(result);
				m_Engine.initCommand(1 - m_nPlayer, g.teai, m_nDifficulty);
				int mv = ShogiRule.FromCSA(g.banmen, result, g.teai != 0);
				if (mv != 0 && ShogiRule.IsLegal(g.banmen, m_nPlayer, mv)) {
					g.setBonanzaHelpExecutedThisTurn(true);
					g.nUseItemBonanzaCount++;
					PlayMove(mv);
					g.setMoveByAI(true);
					ItemManager.get().sendAlternativeBonanzaResult(m_nGameId, g.tesu, g.nUseItemBonanzaCount, result);
				} else {
					m_nState = GAME_INPUT;
				}
			}
			break;
		case GAME_ONLINE_WAIT:
			int[] data = new int[4];
			if (!NetCheck() && m_Online.RecvData(data)) {
				if (ShogiRule.IsLegal(g.banmen, SideToMove(g.tesu), data[0])) {
					PlayMove(data[0]);
				} else {
					GameEnd(6);		// 相手の反則
				}
			}
			break;
		case GAME_THINK_WAIT:
			if (NetCheck()) {
				break;
			}
			if (m_Engine.isFinishThink()) {
				String result = m_Engine.getResult();
				m_Engine.clear();
				g.setThinkingMoveWithAI(false);
				g.setAIResult(result);
				int mv = ShogiRule.FromCSA(g.banmen, result, g.teai != 0);
				if (mv != 0 && ShogiRule.IsLegal(g.banmen, SideToMove(g.tesu), mv)) {
					PlayMove(mv);
				} else {
					// 投了（または指せる手がない）
					GameEnd(0);
				}
			}
			break;
		case GAME_END:
			if (Main._pmain.m_Dialog.getStdButtonIndex() == -1) {
				String[] list = new String[16];
				for (int i = 0; i < 16; i++) {
					String date = Main.StringFromBytes(m_ObjKifu.GetKifuList(i));
					list[i] = (i + 1) + ": " + (date.length() > 0 ? date : "----");
				}
				Main._pmain.m_Dialog.setTitle("保存する場所を選んでください");
				Main._pmain.m_Dialog.setListItem(list);
				Main._pmain.m_Dialog.doShowDialog(0);
				m_nState = GAME_SAVE_SLOT;
			} else if (Main._pmain.m_Dialog.getStdButtonIndex() == -2 || Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = GAME_SAVE;
			}
			break;
		case GAME_SAVE_SLOT:
			if (Main._pmain.m_Dialog.getListItemNum() >= 0) {
				SaveRecord(Main._pmain.m_Dialog.getListItemNum());
				m_nState = GAME_SAVE;
			} else if (Main._pmain.m_Dialog.IsCanceled()) {
				m_nState = GAME_SAVE;
			}
			break;
		case GAME_SAVE:
			if (m_bNet) {
				// GAMESET の応答と棋譜の報告を待って切断し、オンラインのメニューに戻る (Return_Scene 8 → 25)
				if ((!m_Online.GetGameset() || m_nReported < g.tesu) && System.currentTimeMillis() - m_lEndTime < 5000) {
					break;
				}
				m_Online.Disconnect();
				m_nReturn = 8;
				m_nState = GAME_RANK;
				break;
			}
			// 終わった対局は「続きから」の対象にしない
			m_ObjKifu.allAutoKifuClear();
			m_nReturn = m_bWaitCpu ? Define.RETURN_FREE_WAIT : Define.RETURN_SIGLE_NEW;
			m_nState = GAME_EXIT;
			break;
		case GAME_REPLAY:
			if (Main.m_bKeyDown) {
				Main.m_bKeyDown = false;
				ReplayExit();
			} else if (touch) {
				int b = ButtonAt(m_nTouchX, m_nTouchY);
				if (b == 0 && g.tesu > 0) {
					SetReplayPos(g.tesu - 1);
				} else if (b == 1 && g.tesu < m_nReplayMax) {
					SetReplayPos(g.tesu + 1);
				} else if (b == 2) {
					ReplayExit();
				}
			}
			break;
		case GAME_RANK:
			// 対局後のランキングを取得し、対局前の値 (OnlineBattle の状態 7) と並べて結果を見せる
			int ret = GetConnectResult(Url.OnlineRanking.Get() + "?uid=" + com.veldevo.BsSDK.BsTableGamesAuth3.get().getUID() + "&", 7);
			if (ret == Define.CON_OK) {
				m_nRankPoint = Main.parseInt(m_Buf[1]);
				m_nTotalRank = Main.parseInt(m_Buf[0]);
				int res = g.m_nDetailResult;
				// RankingView の RESULT_TYPE_* (0 勝ち 1 負け 2 引き分け)
				Main._pmain.ShowRecord(m_nRankPoint, m_nTotalRank, res == 8 ? 2 : res & 1);
				m_nState = GAME_RANK_SHOW;
			} else if (ret != Define.CON_NONE) {
				m_nState = GAME_EXIT;
			}
			break;
		case GAME_RANK_SHOW:
			if (touch || Main.m_bKeyDown) {
				Main.m_bKeyDown = false;
				// 以後のプレイ実績と次の対局では、対局後の値が対局前の値になる
				Main.sysDat.m_nRankPointBefore = m_nRankPoint;
				Main.sysDat.m_nTotalRankBefore = m_nTotalRank;
				m_nState = GAME_EXIT;
			}
			break;
		case GAME_EXIT:
			if (Set_Fade(0, 5.0F)) {
				if (m_strMessage.length() > 0) {
					Main._pmain.m_Dialog.setItemCaption(2, m_strMessage);
					Main._pmain.m_Dialog.setItemCaption(8, "OK");
					Main._pmain.m_Dialog.doShowDialog(1);
				}
				for (int s = 0; s < 5; s++) {
					BsSoundManager.stopBGM(Main.m_bgm[s]);
				}
				Main.sysDat.m_bPlayBGM = false;
				Main.m_nPlayerNowIndex = -1;
				Main.sysDat.m_nTaskRtn = m_nReturn;
				Main.sysDat.m_nTask = Define.TASK_MENU;
				Main._pmain.V_MODE = Define.VMODE_MENU;
				Main._pmain.V_MODE_STATE = 0;
				m_nState = GAME_EXIT + 1;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The online checks of a frame: while waiting (m_bWaitCpu), a match found on the still-connected
	 * socket ends the computer game (92); in a match, the opponent's RETIRE, its disconnection
	 * (POLLING DEAD) or a clock run out ends the game; the reconnect messages resend a move missed
	 * while in the background (RECONN_START, REP_SEND, RECONN_END), and the opponent's COMEBACK_CHECK is
	 * taken so that the move after it is read whole. True when the frame's work is done here.
	 */
	boolean NetCheck() {
		if (m_bWaitCpu) {
			if (m_Online.GetMatchingStatus() != Define.OL_SUCCESS) {
				return false;
			}
			m_strMessage = "対局相手が見つかりました";
			m_nReturn = Define.RETURN_FREE_VS;
			m_nState = GAME_EXIT;
			return true;
		}
		if (!m_bNet) {
			return false;
		}
		GameObj g = m_GameObj;
		int side = SideToMove(g.tesu);
		if (m_Online.RecvReconnectNewest()) {
			// 相手が中断から戻った: 最後の手と手数を送り直す
			m_Online.SendResultMessage("" + (g.tesu > 0 ? g.kifu[g.tesu - 1] : 0), g.tesu);
		}
		m_Online.RecvReconnectFinish();
		m_Online.RecvComeBackCheck();
		String rep = m_Online.RecvMessageResultEx(null);
		if (rep != null) {
			// 戻ったこちらへの返事: 受け損ねた相手の手があれば指す
			String[] v = Main.split(rep.replace('\0', ' ').trim(), '+');
			m_Online.SendReconnectFinish();
			int mv = Main.parseInt(v[0]);
			if (v.length > 1 && Main.parseInt(v[1]) == g.tesu + 1 && side != m_nPlayer && ShogiRule.IsLegal(g.banmen, side, mv)) {
				PlayMove(mv);
				return true;
			}
		}
		if (m_Online.GetStatus() == BsOnline.ONLINE_RETIRE && m_Online.m_pBsOnline.GetRetireNum() - 1 != m_nPlayer) {
			GameEnd(0);
		} else if (m_Online.GetSessionLoginVsFlg() == 2) {
			m_strMessage = "相手が切断しました";
			GameEnd(10);
		} else if (System.currentTimeMillis() - m_lTurnStart > m_nClock[side] + m_nByoyomi) {
			GameEnd(side == m_nPlayer ? 5 : 4);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * The web API: in a match, update.php gets the moves from the last reported one on (5 characters
	 * a move); while watching, read.php is asked every 3 seconds for the moves from
	 * m_PlayerData[0].nTableTurn on, in TaskMenu.GetKifu_FromDb's format.
	 */
	void HttpProc() {
		GameObj g = m_GameObj;
		BsHttp http = BsHttp.get();
		long now = System.currentTimeMillis();
		String q = "?uid=" + com.veldevo.BsSDK.BsTableGamesAuth3.get().getUID() + "&id=" + Main.sysDat.m_PlayerData[0].nTableId;
		if (m_nHttpSent >= 0) {
			int st = http.getState();
			if (st == 1 && m_bNet && http.getString().startsWith("1")) {
				m_nReported = m_nHttpSent;
			} else if (st == 1 && !m_bNet) {
				ReadKifu(Main.split(http.getString(), '\n'));
			}
			if (st == 1 || st == 2 || st == 4) {
				m_nHttpSent = -1;
				m_lHttpTime = now;
			}
		} else if (m_bNet && m_nReported < g.tesu) {
			StringBuilder k = new StringBuilder();
			for (int i = m_nReported; i < g.tesu; i++) {
				k.append(String.format("%05d", g.kifu[i]));
			}
			http.connect(Url.GameUpdate.Get() + q + "&turn=" + m_nReported + "&kifu=" + k + "&fromapp=shougi");
			m_nHttpSent = g.tesu;
		} else if (!m_bNet && now - m_lHttpTime > 3000) {
			http.connect(Url.GameRead.Get() + q + "&turn=" + Main.sysDat.m_PlayerData[0].nTableTurn + "&fromapp=shougi");
			m_nHttpSent = 0;
		}
	}

	/** Adds the legal new moves of a read.php reply (status, id, start, count, moves) to the watched record. */
	void ReadKifu(String[] buf) {
		GameObj g = m_GameObj;
		if (buf.length < 5 || Main.parseInt(buf[0]) != 1 || Main.parseInt(buf[2]) != m_nReplayMax) {
			return;
		}
		BANMEN b = new BANMEN();
		ShogiRule.Setup(b, g.teai);
		for (int i = 0; i < m_nReplayMax; i++) {
			ShogiRule.DoMove(b, SideToMove(i), g.kifu[i]);
		}
		boolean follow = g.tesu == m_nReplayMax;	// 最新の局面を見ているなら新しい手を追う
		int count = Math.min(Main.parseInt(buf[3]), buf[4].length() / 5);
		for (int i = 0; i < count && m_nReplayMax < Define.KIFU_MAX - 1; i++) {
			int mv = Main.parseInt(buf[4].substring(i * 5, i * 5 + 5));
			int side = SideToMove(m_nReplayMax);
			if (!ShogiRule.IsLegal(b, side, mv)) {
				break;
			}
			g.kifu[m_nReplayMax] = mv;
			g.kifu_k[m_nReplayMax] = ShogiRule.KifuK(b, side, mv) & 0xFF;
			ShogiRule.DoMove(b, side, mv);
			Main.sysDat.m_AudienceKifu.kifu[m_nReplayMax] = mv;
			m_nReplayMax++;
			Main.sysDat.m_PlayerData[0].nTableTurn = m_nReplayMax;
		}
		if (follow) {
			SetReplayPos(m_nReplayMax);
		}
	}

	/**
	 * The coin item while the player is to move: first its count is fetched; a use that the
	 * item's dialog confirmed sends the engine (at its strongest) to find the player's move.
	 * True when the frame's input is taken.
	 */
	boolean ItemProc() {
		ItemManager mgr = ItemManager.get();
		if (m_bItemGet) {
			if (mgr.connect()) {
				m_bItemGet = false;
				mgr.setState(ItemManager.State.GAMEPLAY);
			}
			return false;
		}
		int r = mgr.connectWithGameProc();
		if (r == ItemManager.ITEM_CONNECT_FINISH) {
			mgr.setState(ItemManager.State.GAMEPLAY);
			m_Engine.initCommand(m_nPlayer, m_GameObj.teai, Define.BONANZA_MOVE_WITH_DIFFICULTY);
			m_nState = GAME_HELP;
			return true;
		}
		if (r == ItemManager.ITEM_CONNECT_ERROR) {
			mgr.setState(ItemManager.State.GAMEPLAY);
		}
		return r != ItemManager.ITEM_CONNECT_NONE;
	}

	/** The player's touch at (px, py): the resign button, a piece in hand, or a board cell. */
	void Input(int px, int py) {
		GameObj g = m_GameObj;
		int side = m_nPlayer;
		if (ButtonAt(px, py) == 0) {
			ShowDialog("投了", "投了しますか？", "はい", "いいえ");
			m_nState = GAME_RESIGN;
			return;
		}
		for (int h = 0; h < 7; h++) {
			Point p = Define.SELF_OKI_KOMA_POS.get(h);
			if (ShogiRule.Hand(g.banmen, side)[h] > 0 && Math.abs(px - (Main.sysDat.SCREEN_CENTER_X + p.x)) <= 22
					&& Math.abs(py - (Main.sysDat.SCREEN_CENTER_Y + p.y)) <= 28) {
				m_nSelect = -(h + 1);
				return;
			}
		}
		int cell = CellAt(px, py);
		if (cell < 0) {
			m_nSelect = 0;
			return;
		}
		if (ShogiRule.Side(g.banmen.ban[cell]) == side) {
			m_nSelect = cell;
			return;
		}
		if (m_nSelect == 0) {
			return;
		}
		int mv = (m_nSelect > 0 ? m_nSelect : -m_nSelect) | (cell << 8);
		boolean promote = m_nSelect > 0 && ShogiRule.IsLegal(g.banmen, side, mv | ShogiRule.PROMOTE);
		boolean stay = ShogiRule.IsLegal(g.banmen, side, mv);
		if (promote && stay) {
			m_nNariMove = mv;
			ShowDialog("確認", "成りますか？", "成る", "成らない");
			m_nState = GAME_NARI;
		} else if (promote) {
			PlayMove(mv | ShogiRule.PROMOTE);
		} else if (stay) {
			PlayMove(mv);
		} else {
			BsSoundManager.play(Main.m_se[2], 0, false);
			m_nSelect = 0;
		}
	}

	/** Records and makes a legal move of the side to move, autosaves, and looks for mate. */
	void PlayMove(int mv) {
		GameObj g = m_GameObj;
		int side = SideToMove(g.tesu);
		g.kifu[g.tesu] = mv;
		g.kifu_k[g.tesu] = ShogiRule.KifuK(g.banmen, side, mv) & 0xFF;
		g.setLastTeKomaType(ShogiRule.DoMove(g.banmen, side, mv));
		g.tesu++;
		g.setMoveByAI(side != m_nPlayer);
		BsSoundManager.play(Main.m_se[4], 0, false);
		if (m_bNet) {
			long now = System.currentTimeMillis();
			m_nClock[side] = (int) Math.max(0, m_nClock[side] - (now - m_lTurnStart));
			m_lTurnStart = now;
			if (side == m_nPlayer) {
				m_Online.SendDataContinue(mv, "" + g.tesu, m_nClock[side] / 1000);
			}
		} else {
			m_ObjKifu.SaveAutoKifuData(g.kifu, (byte) m_nPlayer, (byte) g.teai, (byte) m_nPlayer, (byte) m_nDifficulty);
		}
		g.check_enemy = ShogiRule.InCheck(g.banmen, 1 - side);
		m_nSelect = 0;
		if (!ShogiRule.HasMove(g.banmen, 1 - side)) {
			// 詰み: 2 人間の勝ち 3 人間の負け
			GameEnd(side == m_nPlayer ? 2 : 3);
		} else if (g.tesu >= Define.KIFU_MAX - 1) {
			GameEnd(8);
		} else {
			m_nState = GAME_TURN;
		}
	}

	/**
	 * Ends the game with a Kifu result code (0 the computer resigned, 1 the player resigned, 2/3
	 * mate by/of the player, 8 a draw at the record's length) and offers the record for saving.
	 */
	void GameEnd(int result) {
		GameObj g = m_GameObj;
		g.j_end = true;
		g.m_nDetailResult = (byte) result;
		g.m_nVsResult = 1;
		g.m_bViewResult = true;
		if (m_bNet) {
			m_Online.Send_Gameset("" + result);
			m_lEndTime = System.currentTimeMillis();
			// オンライン対局の成績 (勝ち・引き分け・負け)
			Main.sysDat.m_PlayerData[0].nOnMatch[result == 8 ? Define.DRAW : (result & 1) == 0 ? Define.WIN : Define.LOSE]++;
		} else {
			// コンピュータ対局の成績 (勝ち・負け・引き分け)
			Main.sysDat.m_nOwnRecord[result == 8 ? 2 : result & 1]++;
		}
		Save();
		byte[] text = new byte[64];
		m_ObjKifu.PutResult(g, text);
		String win = result == 8 ? "" : (result & 1) == 0 ? "あなたの勝ちです。\n" : "あなたの負けです。\n";
		ShowDialog("対局終了", Main.StringFromBytes(text) + "\n" + win + "棋譜を保存しますか？", "はい", "いいえ");
		m_nState = GAME_END;
	}

	/** Saves the finished game into kifu.dat slot num (SaveKifuData type 0). */
	void SaveRecord(int num) {
		GameObj g = m_GameObj;
		byte[] name = new byte[32];
		Main.strcpy(name, m_bNet ? Main.StringFromBytes(m_Online.m_RecvProf[1 - m_nPlayer].name) : "COM Lv" + (m_nDifficulty + 1));
		m_ObjKifu.SaveKifuData(num, g.kifu, (byte) m_nPlayer, (byte) g.teai, (byte) m_nPlayer, g.m_nDetailResult,
				(byte) (m_nDifficulty + 1), name, new byte[10], (byte) 0);
	}

	/** Shows the position after pos moves of the record. */
	void SetReplayPos(int pos) {
		GameObj g = m_GameObj;
		ShogiRule.Setup(g.banmen, g.teai);
		for (int i = 0; i < pos; i++) {
			ShogiRule.DoMove(g.banmen, SideToMove(i), g.kifu[i]);
		}
		g.tesu = pos;
	}

	void ReplayExit() {
		m_nReturn = m_nMode == Define.GAMEMODE_PLAYDLKIFU ? Define.RETURN_EVERY_KIFU
				: m_nMode == Define.GAMEMODE_ON_AUDIENCE ? Define.RETURN_ROOM_TOP : 21;
		m_nState = GAME_EXIT;
	}

	void ShowDialog(String title, String message, String yes, String no) {
		Main._pmain.m_Dialog.setItemCaption(1, title);
		Main._pmain.m_Dialog.setItemCaption(2, message);
		Main._pmain.m_Dialog.setItemCaption(8, yes);
		Main._pmain.m_Dialog.setItemCaption(32, no);
		Main._pmain.m_Dialog.doShowDialog(1);
		Main.m_bKeyDown = false;
	}

	/** The board cell under (px, py), or -1. */
	int CellAt(int px, int py) {
		int oy = BoardOffsetY();
		if (px < Define.getKomaRealPos(1, 1, true).x - 25 || py - oy < Main.sysDat.SCREEN_CENTER_Y - 267) {
			return -1;
		}
		int dx = Define.getKomaDownX(px);
		int dy = Define.getKomaDownY(py - oy);
		if (dx < 1 || dx > 9 || dy < 1 || dy > 9) {
			return -1;
		}
		return m_nPlayer == 0 ? ShogiRule.Idx(dx, dy) : ShogiRule.Idx(10 - dx, 10 - dy);
	}

	/** The button under (px, py): 0-2 from the left along the bottom, or -1. */
	int ButtonAt(int px, int py) {
		int cy = Main.sysDat.SCREEN_CENTER_Y + BTN_Y_OFFSET;
		for (int i = 0; i < 3; i++) {
			int cx = Main.sysDat.SCREEN_CENTER_X - 150 + 150 * i;
			if (Math.abs(px - cx) <= 60 && Math.abs(py - cy) <= 25) {
				return i;
			}
		}
		return -1;
	}

	/** Koma.Draw_Koma raises the board by 56 in the replay modes. */
	int BoardOffsetY() {
		return IsReplay() ? -56 : 0;
	}

	@Override
	void TouchEvent() {
		BsMotionEventWrap ev = Main._pmain.touchSynchronizer.getTouchEvent();
		if (BsTouchSynchronizer.isDownEvent(ev.getAction()) && !Main._pmain.m_bMultiTouch) {
			m_bTouch = true;
			m_nTouchX = ev.getX();
			m_nTouchY = ev.getY();
		}
	}

	@Override
	void KeyEvent(int nKeyCode, KeyEvent keyEvent) {
		if (nKeyCode == KeyEvent.KEYCODE_BACK) {
			Main.m_bKeyDown = true;
		}
	}

	@Override
	void Draw() {
		GameObj g = m_GameObj;
		GL10 gl = Main.getGL();
		gl.glEnable(GL10.GL_BLEND);
		gl.glClearColor(0.2f, 0.15f, 0.1f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Main._pmain.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		if (g == null) {
			Main._pmain.ScreenFade();
			return;
		}
		if (m_nState == GAME_RANK_SHOW) {
			RankingView.get().resultStateUpdate();
			Main._pmain.m_drawEx.clear();
			return;
		}
		int cx = Main.sysDat.SCREEN_CENTER_X;
		int cy = Main.sysDat.SCREEN_CENTER_Y;
		int oy = BoardOffsetY();
		Main._pmain.drawImage(Main.image[1], cx, cy - 25 + oy, Main.TextureInfo[Define.IMG_ID_BAN].x,
				Main.TextureInfo[Define.IMG_ID_BAN].y, Main.TextureInfo[Define.IMG_ID_BAN].w, Main.TextureInfo[Define.IMG_ID_BAN].h, 4, 0);

		// 駒
		Main._pmain.m_drawEx.setTexture(1, 1024);
		for (int cell = 21; cell <= 109; cell++) {
			if (ShogiRule.Side(g.banmen.ban[cell]) >= 0) {
				m_Koma.SetKoma(1, g.banmen.ban[cell], DispX(cell), DispY(cell));
				m_Koma.Draw_Koma(g);
			}
		}
		for (int side = 0; side < 2; side++) {
			byte[] hand = ShogiRule.Hand(g.banmen, side);
			for (int h = 0; h < 7; h++) {
				if (hand[h] <= 0) {
					continue;
				}
				int type = (h << 1) | ShogiRule.SideBit(side);
				Point p = (side == m_nPlayer ? Define.SELF_OKI_KOMA_POS : Define.OPPONENT_OKI_KOMA_POS).get(h);
				m_Koma.SetKomaWithRealPos(2, type, 0, 0, cx + p.x, cy + p.y);
				m_Koma.Draw_Koma(g);
			}
		}
		// コインアイテム（このターンに未使用のとき）
		if (m_nState == GAME_INPUT && !m_bNet && !m_bItemGet && !g.isBonanzaHelpExecutedThisTurn()) {
			BsMotionEventWrap ev = Main._pmain.touchSynchronizer.getTouchEvent();
			ItemManager.get().drawGameItem(1, Main.TextureInfo[Define.IMG_ID_COIN_ICON_GAME], cx + 150, cy + BTN_Y_OFFSET,
					ItemManager.ANCHOR_CENTER, PurchaseItemType.COIN, ev.getX(), ev.getY(), ev.getAction());
		}
		Main._pmain.m_drawEx.ScaledRender(gl, 0, Main.m_origin, Main.m_ScaleRatio);
		Main._pmain.m_drawEx.clear();
		// 選択中のマス
		if (m_nSelect > 0) {
			Point p = Define.getKomaRealPos(DispX(m_nSelect), DispY(m_nSelect));
			Main._pmain.fillRectAlpha(p.x - 25, p.y - 28 + oy, 51, 56, 255, 255, 0, 110);
		} else if (m_nSelect < 0) {
			Point p = Define.SELF_OKI_KOMA_POS.get(-m_nSelect - 1);
			Main._pmain.fillRectAlpha(cx + p.x - 22, cy + p.y - 28, 45, 56, 255, 255, 0, 110);
		}
		for (int side = 0; side < 2; side++) {
			byte[] hand = ShogiRule.Hand(g.banmen, side);
			for (int h = 0; h < 7; h++) {
				if (hand[h] > 1) {
					Point p = (side == m_nPlayer ? Define.SELF_OKI_KOMA_POS : Define.OPPONENT_OKI_KOMA_POS).get(h);
					drawText("" + hand[h], cx + p.x + 20, cy + p.y + 18 + oy, 4, 255, 255, 255);
				}
			}
		}

		// 棋譜と局面の表示
		int ty = cy - 360;
		if (g.tesu > 0) {
			drawText(Main.StringFromBytes(m_ObjKifu.GetKifuMojiData_bar(g)), cx, ty, 4, 255, 255, 255);
		}
		if (g.j_end || (IsReplay() && m_nMode != Define.GAMEMODE_ON_AUDIENCE && g.tesu == m_nReplayMax && g.tesu > 0)) {
			byte[] text = new byte[64];
			m_ObjKifu.PutResult(g, text);
			drawText(Main.StringFromBytes(text), cx, ty + 30, 4, 255, 200, 0);
		} else if (ShogiRule.InCheck(g.banmen, SideToMove(g.tesu))) {
			drawText("王手", cx, ty + 30, 4, 255, 64, 64);
		} else if (g.isThinkingMoveWithAI()) {
			drawText("考慮中…", cx, ty + 30, 4, 200, 200, 200);
		}

		// 持ち時間（手番の側）
		if (m_bNet && !g.j_end) {
			int side = SideToMove(g.tesu);
			long left = m_nClock[side] - (System.currentTimeMillis() - m_lTurnStart);
			String t = left > 0 ? left / 60000 + ":" + String.format("%02d", left / 1000 % 60) : "秒読み " + Math.max(0, (left + m_nByoyomi) / 1000);
			drawText((side == m_nPlayer ? "あなた " : "相手 ") + t, cx, ty + 60, 4, 255, 255, 255);
		}

		// ボタン
		String[] btn = IsReplay() ? new String[] { "前へ", "次へ", "戻る" } : new String[] { "投了", null, null };
		for (int i = 0; i < 3; i++) {
			if (btn[i] != null) {
				int bx = cx - 150 + 150 * i;
				Main._pmain.fillRectAlpha(bx - 60, cy + BTN_Y_OFFSET - 25, 120, 50, 60, 90, 150, 255);
				drawText(btn[i], bx, cy + BTN_Y_OFFSET, 4, 255, 255, 255);
			}
		}
		Main._pmain.ScreenFade();
	}

	int DispX(int cell) {
		return m_nPlayer == 0 ? cell % 10 : 10 - cell % 10;
	}

	int DispY(int cell) {
		return m_nPlayer == 0 ? cell / 10 - 1 : 11 - cell / 10;
	}

	/** Back from the background in a match: asks the opponent for the newest move (RECONN_START). */
	@Override
	void resume() {
		if (m_bNet && m_GameObj != null && !m_GameObj.j_end) {
			m_Online.SendReconnectNewest();
		}
	}

	@Override
	void Release() {
		Main.m_bAllowScaling = true;
	}
}
