/*
 * Request methods send one text line through m_Mmo and move the state or mark a reply as pending
 * only when the send succeeds. Update() drains the lines received each frame, and OnLine
 * dispatches them by prefix or first word. That advances m_nMmoState, fills the world, area and
 * table data and sets flags in m_nResponse, m_nRespUpdateWParam and m_nCheckState. Callers poll
 * those getters rather than getting callbacks. A LIST or GET header followed by PLAYER lines
 * shares m_nListKey and m_nListRest until the announced count is used up.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsTableGamesAuth3;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import SelriVo.SelriVo_2;
import ValroVel.BsMmo;
import ValroVel.BsOnlineUtil;
import ValroVel.PLAYER_COUNT;

/**
 * The lobby ("MMO") client behind Main.mmoData: the connect / session / world state machine that
 * TaskMenu.ConnectMmo drives, the world and area counts, the list of tables, the published table
 * parameters (the string TaskMenu.GetTableWPARAM reads), messages between players, interrupts and
 * the request timeouts. It talks to SelriVo_2's host through m_Mmo (ValroVel.BsMmo, which also
 * documents the wire protocol); Update() pumps it once a frame.
 */
public class MyMmoData {
	// GetMmoState()
	static final int MMO_NONE = 0;
	static final int MMO_CONNECTING = 1;
	static final int MMO_CONNECTED = 3;
	static final int MMO_SESSION_CONNECTING = 4;
	static final int MMO_SESSION_NG = 5;
	static final int MMO_SESSION_CONNECTED = 6;
	static final int MMO_WORLD_REQUEST = 7;		// world list or world login sent (timeout key 9)
	static final int MMO_WORLD_CONNECTED = 9;
	static final int MMO_DISCONNECTED = 10;
	static final int MMO_ERROR = 11;
	static final int MMO_WORLD_INFO_GET = 13;
	// Define.INTERRUPT_*, CHECK_*, RESP_*
	static final int INTERRUPT_MATCH = 1;
	static final int INTERRUPT_VS = 2;
	static final int INTERRUPT_WARNING = 4;
	static final int INTERRUPT_DISCON = 5;
	static final int CHECK_NONE = 0;
	static final int CHECK_NOW = 1;
	static final int CHECK_GETRETURN = 3;
	static final int CHECK_NG = 5;
	static final int RESP_NONE = 0;
	static final int RESP_OK = 1;
	static final int RESP_ERR = 2;
	// getMmoResponseFlg keys
	static final int RESP_KEY_PLAYER = 0;
	static final int RESP_KEY_AREA = 1;
	static final int RESP_KEY_LIST = 2;
	static final int KEY_WORLD = 9;
	/**
	 * Seconds until a deadline armed by the timeout setters or RequestClientWorldList passes.
	 */
	static final int TIMEOUT_SEC = 10;
	/**
	 * Caps the stored table entries; PLAYER lines past this are still counted towards the list but
	 * not kept.
	 */
	static final int TABLE_MAX = 150;
	/**
	 * A character's value is its index here: '0'-'9' are 0-9, 'A' is 10, 'a' is 36, 'z' is 61.
	 */
	static final String DIGIT62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	public BsMmo m_Mmo = new BsMmo();
	public PlayerInfo[] playerInfo = { new PlayerInfo(), new PlayerInfo() };

	private int m_nMmoState = MMO_NONE;
	private int m_nInterrupt = 0;
	private int m_nWarnStatus = BsOnlineUtil.TIMEOUTSTATUS_NORMAL;
	private WORLD_INFO m_WorldInfo = new WORLD_INFO();
	/**
	 * Stays null until an AREAS reply arrives; InitParam sets it back to null.
	 */
	private PLAYER_COUNT[] m_AreaNum = null;
	// table list (LIST: the players who own a table) or one player (GET)
	private int m_nTableCnt = 0;
	private int[] m_nId = new int[TABLE_MAX];
	private int[] m_nAid = new int[TABLE_MAX];
	private int[] m_nTurn = new int[TABLE_MAX];
	private String[] m_strWParam = new String[TABLE_MAX];
	/**
	 * -1 while no LIST or GET reply is being read; PLAYER lines are ignored then.
	 */
	private int m_nListKey = -1;
	/**
	 * How many PLAYER lines of the current reply are still expected.
	 */
	private int m_nListRest = 0;
	/**
	 * Indexed by RESP_KEY_*; RESP_NONE means either pending or cleared, since both use the same
	 * value.
	 */
	private int[] m_nResponse = new int[3];
	private int m_nRespUpdateWParam = RESP_NONE;
	private int m_nCheckState = CHECK_NONE;
	private int m_nTableId = -1;
	private int m_nAudienceTableId = -1;
	private DLinkedList m_Node = new DLinkedList();
	/**
	 * Absolute deadlines in milliseconds, keyed by the caller's key; RequestDisconnect clears them
	 * all.
	 */
	private HashMap<Integer, Long> m_Deadline = new HashMap<Integer, Long>();
	/**
	 * Zero means no login deadline is armed, so GetLoginTimeout stays false.
	 */
	private long m_lLoginDeadline = 0;

	public MyMmoData() {
		playerInfo[0].init();
		playerInfo[1].init();
	}

	// ---- state ----

	public int GetMmoState() {
		return m_nMmoState;
	}

	public void SetMmoState(int state) {
		m_nMmoState = state;
	}

	public int GetInterrupt() {
		return m_nInterrupt;
	}

	public void SetInterrupt(int interrupt) {
		m_nInterrupt = interrupt;
	}

	/** The idle state as an interrupt code: 0, INTERRUPT_WARNING or INTERRUPT_DISCON. */
	public int GetWaring() {
		// DISCONNECT is checked first; any status other than WARNING or DISCONNECT maps to 0.
		if (m_nWarnStatus == BsOnlineUtil.TIMEOUTSTATUS_DISCONNECT) {
			return INTERRUPT_DISCON;
		}
		return m_nWarnStatus == BsOnlineUtil.TIMEOUTSTATUS_WARNING ? INTERRUPT_WARNING : 0;
	}

	/** Clears the tables, replies and exchanges of an earlier world visit. */
	public void InitParam() {
		m_nTableCnt = 0;
		m_nListKey = -1;
		m_AreaNum = null;
		// Zeroing sets every key to RESP_NONE.
		Main.ZeroMemory(m_nResponse);
		m_nRespUpdateWParam = RESP_NONE;
		m_nCheckState = CHECK_NONE;
		m_nTableId = -1;
		m_nInterrupt = 0;
	}

	// ---- timeouts: each key has its own; the login timeout is the one set last ----

	public void SetLoginTimeOutWithKey(int key) {
		SetLoginTimeOutWithKey(key, TIMEOUT_SEC);
	}

	public void SetLoginTimeOutWithKey(int key, int sec) {
		// The multiply is done in long so large sec values cannot overflow int. The deadline also
		// becomes the login deadline, so GetLoginTimeout follows the key set most recently.
		m_lLoginDeadline = System.currentTimeMillis() + sec * 1000L;
		m_Deadline.put(key, m_lLoginDeadline);
	}

	public boolean GetLoginTimeOutWithKey(int key) {
		Long deadline = m_Deadline.get(key);
		// A key never armed never times out.
		return deadline != null && System.currentTimeMillis() >= deadline;
	}

	public void SetLoginTimeout() {
		m_lLoginDeadline = System.currentTimeMillis() + TIMEOUT_SEC * 1000L;
	}

	public boolean GetLoginTimeout() {
		return m_lLoginDeadline != 0 && System.currentTimeMillis() >= m_lLoginDeadline;
	}

	// ---- connecting ----

	public void RequestConnecting() {
		// The state is set before connecting so that Update can see a CONNECT_NG result and turn
		// it into MMO_ERROR. Success arrives later as a "100 CONNECTED" line.
		m_nMmoState = MMO_CONNECTING;
		m_Mmo.connect(SelriVo_2.getHostURL(), SelriVo_2.getPortList());
	}

	public void RequestSessionLogin() {
		// This sends only from MMO_CONNECTED. A failed send leaves the state unchanged, so the
		// caller can try again; "OK SESSION" or "NG SESSION" decides the outcome.
		if (m_nMmoState == MMO_CONNECTED && send("SESSION " + BsTableGamesAuth3.get().getUID())) {
			m_nMmoState = MMO_SESSION_CONNECTING;
		}
	}

	public void RequestClientWorldList() {
		if (m_nMmoState == MMO_SESSION_CONNECTED && send("WORLDS")) {
			// This arms only the KEY_WORLD deadline and leaves the login deadline untouched.
			m_Deadline.put(KEY_WORLD, System.currentTimeMillis() + TIMEOUT_SEC * 1000L);
			m_nMmoState = MMO_WORLD_REQUEST;
		}
	}

	public WORLD_INFO GetWorldList() {
		return m_WorldInfo;
	}

	/** Enters world (1-based) at playerInfo[0]'s position under the URL-encoded name. */
	public void RequestWorldLogin(byte[] name, int world) {
		PlayerInfo p = playerInfo[0];
		// The name is copied into playerInfo[0] before the state check, so it changes even when
		// nothing is sent.
		Main.strcpy(p.m_PlayerName, name);
		// For example, world 2, aid 5, position 1 2 3 and name "abc" send "LOGIN 2 5 1 2 3 abc".
		if (m_nMmoState == MMO_SESSION_CONNECTED && send("LOGIN " + world + " " + p.m_nAid + " " + p.m_nPosX + " "
				+ p.m_nPosY + " " + p.m_nPosZ + " " + Main.StringFromBytes(p.m_PlayerName))) {
			// The world id is kept now, but the player id and MMO_WORLD_CONNECTED come only with
			// "OK LOGIN".
			p.m_nWorldId = world;
			m_nMmoState = MMO_WORLD_REQUEST;
		}
	}

	public void RequestWorldLogout() {
		if (m_nMmoState == MMO_WORLD_CONNECTED) {
			// The state stays MMO_WORLD_CONNECTED until "OK LOGOUT" returns it to
			// MMO_SESSION_CONNECTED.
			send("LOGOUT");
		}
	}

	public void RequestDisconnect() {
		// QUIT is sent only on an open connection; closing and resetting happen in every case.
		if (m_Mmo.getConnectState() == BsMmo.CONNECT_OK) {
			send("QUIT");
		}
		m_Mmo.close();
		m_nMmoState = MMO_NONE;
		m_Deadline.clear();
		m_lLoginDeadline = 0;
		playerInfo[0].m_bEnable = false;
	}

	/** A login given up: by timeout it is an error, else the user cancelled. */
	public void onLoginCancel(boolean timeout) {
		m_Mmo.close();
		m_nMmoState = timeout ? MMO_ERROR : MMO_DISCONNECTED;
	}

	// ---- areas, tables and parameters ----

	public void RequestClientWorldAreaList() {
		request(RESP_KEY_AREA, "AREAS");
	}

	public PLAYER_COUNT[] GetAreaPlayerNum() {
		return m_AreaNum;
	}

	/** Asks for the tables in the given areas ("2,3,6,7"). */
	public void RequestPlayerGetList(byte[] areas) {
		request(RESP_KEY_LIST, "LIST " + Main.StringFromBytes(areas));
	}

	/** Asks where one player ("<id>") is and what it publishes; the answer is entry 0. */
	public void RequestPlayerGetParam(byte[] id) {
		request(RESP_KEY_PLAYER, "GET " + Main.StringFromBytes(id).trim());
	}

	private void request(int key, String line) {
		// RESP_NONE marks the reply as pending. A failed send marks it RESP_ERR at once, so a
		// poller does not wait for a reply that cannot come.
		m_nResponse[key] = send(line) ? RESP_NONE : RESP_ERR;
	}

	public int getMmoResponseFlg(int key) {
		return m_nResponse[key];
	}

	public void clearMmoResponseFlag(int key) {
		m_nResponse[key] = RESP_NONE;
	}

	public int GetTableCnt() {
		return m_nTableCnt;
	}

	public int GetId(int idx) {
		// An index at or past the count yields 0 instead of a stale entry.
		return idx < m_nTableCnt ? m_nId[idx] : 0;
	}

	public int GetAid(int idx) {
		return idx < m_nTableCnt ? m_nAid[idx] : 0;
	}

	public int GetNowTableTurn(int idx) {
		return idx < m_nTableCnt ? m_nTurn[idx] : 0;
	}

	/** Copies entry idx's parameter string into out, NUL-terminated. */
	public void GetWParam(byte[] out, int idx) {
		// An index past the count copies an empty string.
		Main.strcpy(out, idx < m_nTableCnt ? m_strWParam[idx].getBytes(StandardCharsets.US_ASCII) : new byte[0]);
	}

	public int GetRespUpdateWParam() {
		return m_nRespUpdateWParam;
	}

	/** Publishes playerInfo[0]'s position with a table that has only its owner so far. */
	public void RequestWorldUpdateParam(int[] param, byte[] name1, int class1) {
		// With no second name, both the second name field and the tail are empty.
		publish(param, name1, class1, null, 0, "");
	}

	public void RequestWorldUpdateParam(int[] param, byte[] name1, int class1, byte[] name2, int class2,
			int win1, int lose1, int win2, int lose2, int audience, boolean[] title1) {
		// Without a second player, the tail holds only the six title flags, e.g. "#100000".
		// Otherwise it holds the records and audience first, e.g. "#3#1#0#2#5#100000".
		String tail = name2 == null ? "#" + titles(title1)
				: "#" + win1 + "#" + lose1 + "#" + win2 + "#" + lose2 + "#" + audience + "#" + titles(title1);
		publish(param, name1, class1, name2, class2, tail);
	}

	public void RequestWorldUpdateParam(int[] param, byte[] name1, int class1, byte[] name2, int class2,
			int win1, int lose1, int win2, int lose2, int audience, boolean[] title1, boolean[] title2,
			int carrier1, int carrier2) {
		publish(param, name1, class1, name2, class2, "#" + win1 + "#" + lose1 + "#" + win2 + "#" + lose2 + "#"
				+ audience + "#" + titles(title1) + "#" + titles(title2) + "#" + carrier1 + "#" + carrier2);
	}

	/**
	 * The table string: 3 base-62 digits whose decimal digits are side, rank condition, rival,
	 * handicap, time and byoyomi (param[3], [0], [1], [2], [4], [5]), one base-62 digit each for
	 * the two classes and the room message (param[6]), then '#' and the URL-encoded names and
	 * the given tail.
	 */
	static String MakeWParam(int[] param, byte[] name1, int class1, byte[] name2, int class2, String tail) {
		// Each of the six values is meant to take one decimal digit. For example, param[3]=1,
		// [0]=2, [1]=0, [2]=3, [4]=4 and [5]=5 give 120345, which NumTo62 writes as "VJ3". Totals
		// above 238327 are clamped to "zzz".
		int conditions = param[3] * 100000 + param[0] * 10000 + param[1] * 1000 + param[2] * 100 + param[4] * 10 + param[5];
		return NumTo62(conditions, 3) + NumTo62(class1, 1) + NumTo62(class2, 1) + NumTo62(param[6], 1)
				+ "#" + encodeName(name1) + "#" + encodeName(name2) + tail;
	}

	private void publish(int[] param, byte[] name1, int class1, byte[] name2, int class2, String tail) {
		PlayerInfo p = playerInfo[0];
		// The flag is reset to pending before sending; "OK PARAM" or "NG PARAM" settles it later,
		// and a lost connection turns it into RESP_ERR.
		m_nRespUpdateWParam = RESP_NONE;
		if (!send("PARAM " + p.m_nAid + " " + p.m_nPosX + " " + p.m_nPosY + " " + p.m_nPosZ + " "
				+ MakeWParam(param, name1, class1, name2, class2, tail))) {
			m_nRespUpdateWParam = RESP_ERR;
		}
	}

	private static String encodeName(byte[] name) {
		return name == null ? "" : BsOnlineUtil.urlEncode(Main.StringFromBytes(name));
	}

	private static String titles(boolean[] title) {
		StringBuilder sb = new StringBuilder();
		// The result always has six characters, and missing entries count as '0'; for example
		// {true, false} gives "100000".
		for (int i = 0; i < 6; i++) {
			sb.append(title != null && i < title.length && title[i] ? '1' : '0');
		}
		return sb.toString();
	}

	/** The base-62 number (digits 0-9, A-Z, a-z) up to the first NUL. */
	public int Calc62ToNum(byte[] digits) {
		int value = 0;
		for (int i = 0; i < digits.length && digits[i] != 0; i++) {
			// A character not in DIGIT62 counts as 0 instead of failing. For example, "1A" gives
			// 1*62+10 = 72.
			value = value * 62 + Math.max(0, DIGIT62.indexOf(digits[i]));
		}
		return value;
	}

	/** value in width base-62 digits, clamped to what they hold. */
	static String NumTo62(int value, int width) {
		char[] out = new char[width];
		// The value is clamped to 0..62^width-1, e.g. 0..238327 for width 3.
		int v = Math.max(0, Math.min(value, pow(62, width) - 1));
		// Digits are filled from the right, least significant first; for example, 72 at width 2
		// gives "1A".
		for (int i = width - 1; i >= 0; i--) {
			out[i] = DIGIT62.charAt(v % 62);
			v /= 62;
		}
		return new String(out);
	}

	public static int pow(int base, int exp) {
		int value = 1;
		for (int i = 0; i < exp; i++) {
			value *= base;
		}
		return value;
	}

	public void RequestPlayerSetClipping() {
		send("CLIP " + playerInfo[0].m_nAid + " " + playerInfo[0].m_nPosX);
	}

	// ---- messages between players ----

	/** Sends text to a player once and returns the exchange's CHECK_* state on every call. */
	public int RequestPlayerSendParamTo(int playerId, String text) {
		// A text is sent only when no exchange is open. Later calls just report CHECK_NOW until a
		// RET line sets CHECK_GETRETURN or "NG SEND" sets CHECK_NG. ResetCheckState must run
		// before the next send.
		if (m_nCheckState == CHECK_NONE && send("SENDTO " + playerId + " " + text)) {
			m_nCheckState = CHECK_NOW;
		}
		return m_nCheckState;
	}

	/** Sends text to the player with this uid ("UID=" prefix and NUL padding allowed). */
	public void RequestPlayerSendParamUID(byte[] uid, String text) {
		String id = Main.StringFromBytes(uid);
		// For example, "UID=abc" with text "hi" sends "SENDUID abc hi".
		send("SENDUID " + (id.startsWith("UID=") ? id.substring(4) : id) + " " + text);
	}

	public void ResetCheckState() {
		m_nCheckState = CHECK_NONE;
		// The table id is cleared as well, because a RET reply or a TABLE_ID message sets it
		// during an exchange.
		m_nTableId = -1;
	}

	public void ResetVsLogin() {
		ResetCheckState();
		// This drops any GET_USERID messages still waiting, so an old challenger is not taken
		// later.
		for (dnode n = m_Node._Search_First(); n != null; n = n.next) {
			if (Main.StringFromBytes(n.param).startsWith("GET_USERID=")) {
				m_Node._Erase(n);
			}
		}
	}

	/** The table id received in TABLE_ID=, or -1. */
	public int GetTableId() {
		return m_nTableId;
	}

	/** The table this player answers AUDIENCE_ID with. */
	public void SetAudienceTableId(int tableId) {
		m_nAudienceTableId = tableId;
	}

	/** Takes the oldest GET_USERID message: out gets "<player id>#<wins>#<losses>[#<titles>]". */
	public boolean Get_UserId(byte[] out) {
		// Messages are appended with _Insert_Last, so the first match is the oldest.
		for (dnode n = m_Node._Search_First(); n != null; n = n.next) {
			String text = Main.StringFromBytes(n.param);
			if (text.startsWith("GET_USERID=")) {
				// substring(11) skips the 11-character "GET_USERID=" prefix.
				Main.strcpy(out, text.substring(11).getBytes(StandardCharsets.US_ASCII));
				m_Node._Erase(n);
				return true;
			}
		}
		return false;
	}

	/** Drops the messages not yet taken. */
	public void DeleteNode() {
		// Release frees the nodes and Init leaves an empty list ready for OnMessage.
		m_Node._Release();
		m_Node._Init();
	}

	// ---- the socket ----

	private boolean send(String line) {
		return m_Mmo.send(line);
	}

	/** Pumps the lobby connection: connect progress, idle timeout and every line received. */
	public void Update() {
		// A failed connect is only noticed here, by polling.
		if (m_nMmoState == MMO_CONNECTING && m_Mmo.getConnectState() == BsMmo.CONNECT_NG) {
			m_Mmo.close();
			m_nMmoState = MMO_ERROR;
		}
		int warn = m_Mmo.getTimeOutStatus();
		// This reacts only to a change while connected, so a warning is raised once per change. It
		// also never overwrites an interrupt that is already pending.
		if (m_Mmo.getConnectState() == BsMmo.CONNECT_OK && warn != m_nWarnStatus) {
			m_nWarnStatus = warn;
			if (warn == BsOnlineUtil.TIMEOUTSTATUS_WARNING && m_nInterrupt == 0) {
				m_nInterrupt = INTERRUPT_WARNING;
			} else if (warn == BsOnlineUtil.TIMEOUTSTATUS_DISCONNECT) {
				// RequestDisconnect leaves MMO_NONE, and this overwrites it with MMO_DISCONNECTED
				// for the UI. The return skips reading lines from the closed socket.
				RequestDisconnect();
				m_nMmoState = MMO_DISCONNECTED;
				m_nInterrupt = INTERRUPT_DISCON;
				return;
			}
		}
		// All lines queued since the last frame are handled in this one call.
		for (String line = m_Mmo.receive(); line != null; line = m_Mmo.receive()) {
			if (!line.isEmpty()) {
				OnLine(line.trim());
			}
		}
		// Loss is checked after draining, so lines that arrived before the drop are still handled.
		if (m_Mmo.isLost()) {
			Lost();
		}
	}

	private void Lost() {
		m_Mmo.close();
		// Losing the world raises a disconnect interrupt; losing it anywhere else except MMO_NONE
		// is an error.
		if (m_nMmoState == MMO_WORLD_CONNECTED) {
			m_nInterrupt = INTERRUPT_DISCON;
			m_nMmoState = MMO_DISCONNECTED;
		} else if (m_nMmoState != MMO_NONE) {
			m_nMmoState = MMO_ERROR;
		}
		// Every flag still at RESP_NONE turns to RESP_ERR, including keys never requested or
		// already cleared, so no poller waits forever.
		for (int key = 0; key < m_nResponse.length; key++) {
			if (m_nResponse[key] == RESP_NONE) {
				m_nResponse[key] = RESP_ERR;
			}
		}
		if (m_nRespUpdateWParam == RESP_NONE) {
			m_nRespUpdateWParam = RESP_ERR;
		}
	}

	private static int num(String s) {
		return Main.parseInt(s);
	}

	private void OnLine(String line) {
		// The line splits into at most three words, and w[2] keeps the rest with its spaces. For
		// example, "MSG 12 VS_MATCH a" gives MSG, 12 and "VS_MATCH a".
		String[] w = line.split(" ", 3);
		String cmd = w[0];
		String arg = w.length > 1 ? line.substring(cmd.length() + 1) : "";
		// Fixed replies are matched by prefix before the first-word commands below.
		if (line.startsWith("100 CONNECTED")) {
			if (m_nMmoState == MMO_CONNECTING) {
				m_nMmoState = MMO_CONNECTED;
			}
		} else if (line.startsWith("101 CLOSING")) {
			m_Mmo.close();
			Lost();
		} else if (line.startsWith("OK SESSION")) {
			if (m_nMmoState == MMO_SESSION_CONNECTING) {
				m_nMmoState = MMO_SESSION_CONNECTED;
			}
		} else if (line.startsWith("OK LOGIN")) {
			// For "OK LOGIN 42", w[2] gives the player id 42.
			playerInfo[0].m_nPlayerId = num(w[2]);
			playerInfo[0].m_bEnable = true;
			// Unlike SESSION, this is accepted in any state.
			m_nMmoState = MMO_WORLD_CONNECTED;
		} else if (line.startsWith("OK LOGOUT")) {
			playerInfo[0].m_bEnable = false;
			m_nMmoState = MMO_SESSION_CONNECTED;
		} else if (line.startsWith("OK PARAM")) {
			m_nRespUpdateWParam = RESP_OK;
		} else if (cmd.equals("NG")) {
			OnRefused(w.length > 1 ? w[1] : "");
		} else if (cmd.equals("WORLDS")) {
			String[] c = arg.split(" ");
			// For "WORLDS 2 10 5", two worlds are read: world 1 with 10 players and world 2 with
			// 5. The count is capped at the array length, and a missing count reads as 0.
			m_WorldInfo.world_num = Math.min(num(c[0]), m_WorldInfo.world_list.length);
			for (int i = 0; i < m_WorldInfo.world_num; i++) {
				m_WorldInfo.world_list[i] = new PLAYER_COUNT(i + 1, i + 1 < c.length ? num(c[i + 1]) : 0);
			}
			if (m_nMmoState == MMO_WORLD_REQUEST) {
				m_nMmoState = MMO_WORLD_INFO_GET;
			}
		} else if (cmd.equals("AREAS")) {
			String[] c = arg.split(" ");
			m_AreaNum = new PLAYER_COUNT[c.length];
			for (int i = 0; i < c.length; i++) {
				// Each item is "<area id>:<count>", e.g. "3:12"; an item without a count gets 0.
				String[] idCount = Main.split2(c[i], ':');
				m_AreaNum[i] = new PLAYER_COUNT(num(idCount[0]), idCount.length > 1 ? num(idCount[1]) : 0);
			}
			m_nResponse[RESP_KEY_AREA] = RESP_OK;
		} else if (cmd.equals("LIST") || cmd.equals("GET")) {
			m_nListKey = cmd.equals("LIST") ? RESP_KEY_LIST : RESP_KEY_PLAYER;
			// The header's number says how many PLAYER lines follow; a zero completes at once
			// through EndList.
			m_nListRest = num(arg);
			m_nTableCnt = 0;
			EndList();
		} else if (cmd.equals("PLAYER") && m_nListKey >= 0) {
			// The fields are PLAYER, id, aid, f[3], turn, f[5] and the parameter string. The limit
			// of 7 keeps any spaces in the parameter string.
			String[] f = line.split(" ", 7);
			int id = num(f[1]);
			// A list holds the tables: the players sitting at their own table.
			if (m_nTableCnt < TABLE_MAX && f.length >= 6 && (m_nListKey == RESP_KEY_PLAYER || num(f[3]) == id)) {
				m_nId[m_nTableCnt] = id;
				m_nAid[m_nTableCnt] = num(f[2]);
				m_nTurn[m_nTableCnt] = num(f[4]);
				m_strWParam[m_nTableCnt] = f.length == 7 ? f[6] : "";
				m_nTableCnt++;
			}
			// Every PLAYER line counts towards completion, whether or not it was stored.
			m_nListRest--;
			EndList();
		} else if (cmd.equals("MSG") && w.length == 3) {
			OnMessage(num(w[1]), w[2]);
		} else if (cmd.equals("RET") && w.length == 3) {
			// Any RET line closes the exchange; only one starting with TABLE_ID= also records a
			// table id.
			if (w[2].startsWith("TABLE_ID=")) {
				m_nTableId = num(w[2].substring(9));
			}
			m_nCheckState = CHECK_GETRETURN;
		}
	}

	private void EndList() {
		// When the count runs out, the waiting key gets RESP_OK and further PLAYER lines are
		// ignored.
		if (m_nListRest <= 0) {
			m_nResponse[m_nListKey] = RESP_OK;
			m_nListKey = -1;
		}
	}

	private void OnRefused(String what) {
		// SESSION, LOGIN and WORLDS refusals count only in the state that sent them; the others
		// just fail their flag.
		if (what.equals("SESSION") && m_nMmoState == MMO_SESSION_CONNECTING) {
			m_nMmoState = MMO_SESSION_NG;
		} else if ((what.equals("LOGIN") || what.equals("WORLDS")) && m_nMmoState == MMO_WORLD_REQUEST) {
			m_nMmoState = MMO_ERROR;
		} else if (what.equals("PARAM")) {
			m_nRespUpdateWParam = RESP_ERR;
		} else if (what.equals("AREAS")) {
			m_nResponse[RESP_KEY_AREA] = RESP_ERR;
		} else if (what.equals("LIST")) {
			m_nResponse[RESP_KEY_LIST] = RESP_ERR;
		} else if (what.equals("GET")) {
			m_nResponse[RESP_KEY_PLAYER] = RESP_ERR;
		} else if (what.equals("SEND") && m_nCheckState == CHECK_NOW) {
			m_nCheckState = CHECK_NG;
		}
	}

	/** A message from a player: table ids are answered at once, the rest wait in the node list. */
	private void OnMessage(int from, String text) {
		// An audience request is answered only after SetAudienceTableId has given a table.
		if (text.equals("AUDIENCE_ID")) {
			if (m_nAudienceTableId != -1) {
				send("RETURN " + from + " TABLE_ID=" + m_nAudienceTableId);
			}
		} else if (text.startsWith("TABLE_ID=")) {
			// The sender is acknowledged with "OK" right after the id is stored.
			m_nTableId = num(text.substring(9));
			send("RETURN " + from + " OK");
		} else {
			// The last byte is forced to 0, so the stored text stays NUL-terminated within the
			// 128-byte buffer.
			byte[] param = new byte[128];
			Main.strcpy(param, text.getBytes(StandardCharsets.US_ASCII));
			param[param.length - 1] = 0;
			m_Node._Insert_Last(from, param);
			// Matching messages stay queued for the reader; the interrupt only tells the UI to
			// look.
			if (text.startsWith("VS_MATCH")) {
				m_nInterrupt = INTERRUPT_MATCH;
			} else if (text.startsWith("MATCH_OK")) {
				m_nInterrupt = INTERRUPT_VS;
			}
		}
	}
}
