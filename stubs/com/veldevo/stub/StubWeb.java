package com.veldevo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's web API, part of GameServer (plain HTTP on the base port; the paths of
 * Url.java's entries, whatever the host). It answers from what clients send, with state in memory
 * and no data of its own; the client's uid comes from the query ("?uid=..&carrier=..") or the
 * json body. What each endpoint keeps:
 * <ul>
 * <li>get_user_id.php: a user id per uid, handed out on first sight;</li>
 * <li>start_automatch.php, read.php, update.php (id, turn and kifu, 5 characters a move, from
 * move turn on): the match tables and their moves;</li>
 * <li>ps/item/get, use, record_use_result: coin counts per uid and the use logs; ps/item/shops the
 * catalogue; ps/item/purchase refuses (purchases are never verified); ps/login_bonus/get gives
 * one coin on a uid's first request of a day and counts the days in a row;</li>
 * <li>ps/name/get, change: the name per uid;</li>
 * <li>n_ps/takeover/issue_code, check_code, convert: a code per uid and password; convert binds
 * the new device's a_uuid to the old uid, which n_ps/shougiol_all then answers for it;</li>
 * <li>n_ps/shougiol_all: a new uid for a device (a_uuid) that comes without one, kept for it, and
 * the carrier that the request uses (its json's, else its header's) (no one is a member here: its
 * "auth" has no member flag);</li>
 * <li>n_ps/games/prize/info, tournament/prize/application/index: no cup is held (cupinfo.php
 * refuses); the prizes are those the operator awards in the setting PRIZES, each listed for its uid
 * until it is applied for; an application (prize_id, mail, name) is kept, the mail listed again and
 * the name taken as the uid's;</li>
 * <li>rate_automatch.php (type 1, 7: "place,points,class,players,win,lose,draw"; type 8: the cup
 * totals, no cups and no titles), rank_v3.php ("wins,place,class,players,win,lose,draw" of the
 * games against the computer), rankpoint.php ("points,class"), get_ranking_data.php
 * ("win,lose,draw" against the computer): the players who asked, each with their points and
 * results; an online match that ends on the game socket (GameServer.score, matchResult) counts
 * a win, loss or draw for both uids, a win giving MATCH_POINTS rank points and a loss taking as
 * many (not below 0), a draw none; the games against the computer are not reported here, so they
 * stay 0;</li>
 * <li>friend_list.php: each uid's friend and deny lists, 16 slots of another player's uid that a
 * set (flg, no, friend_uid, friend_carrier) fills, friend_uid=NULL clearing it; a get lists
 * "no,userID,uid,name,rank,win,lose,draw";</li>
 * <li>record_of_game.php: one published record per uid (mode=set overwrites it), its views, its
 * ratings (evaluate.php, one a uid, "8" when already rated) and the opponent's consent to show
 * their name (view_mode=2 asks the opponent, if this server gave out that user id, else the reply
 * is "0" and the record is public with the name "無料体験"; set_view_list answers 1 yes or 0 no,
 * get_view_list lists the open requests, get_response tells the publisher once, a request
 * unanswered for 48 h is withdrawn); get_list pages them 100 at a time by sort (0 newest,
 * 1 most viewed, 2 best rated, 3 and 4 rank high or low, as TaskMenu.Draw_EveryList labels
 * them), entry 0 the asker's own;</li>
 * <li>n_ps/check_free_play: the free-play (licence) check, which always refuses;
 * n_ps/regist_play_log counts the plays it is told of;</li>
 * <li>n_ps/regist_webtoken: a token per uid and sid. The avatar service holds no profile or
 * picture;</li>
 * <li>smartpass_ad.php: the Smart Pass ad service shows its dialog to a uid that asks, with a new
 * session id each time, and knows of no app the user has got;</li>
 * <li>log_create_check.php, user_log_text_create.php: with the setting GameServer.LOGS (a
 * directory) the check names every user ("OK") and an upload's file is added to
 * &lt;directory&gt;/&lt;uid&gt;/log.txt; without it the check names no one and nothing is kept.</li>
 * </ul>
 * The replies of the text types are lines, the first the status (1 OK, 8 already done, else a
 * refusal with its message on line 2); BaseTaskObj.GetConnectResult documents the rest.
 */
final class StubWeb {
	static final int COIN = 1;
	/** Rank points a won online match gives and a lost one takes. */
	static final int MATCH_POINTS = 10;
	/** The setting (system property) of the prizes the operator awards; see prizes(). */
	static final String PRIZES = "shougiol.prizes";

	/** The paths that answer() serves. */
	private static final Pattern ANSWERED = Pattern.compile("/(rate_automatch|rank_v3|rankpoint|get_ranking_data|cupinfo"
			+ "|friend_list|record_of_game|evaluate)\\.php$|/n_ps/(check_free_play|regist_play_log|takeover/\\w+|games/prize/info)$"
			+ "|/ps/(name/get|name/change|login_bonus/get)$|/tournament/prize/application/index$");

	private HttpServer http;
	private final Map<String, String> userIds = new HashMap<String, String>();
	private final Map<String, Integer> coins = new HashMap<String, Integer>();
	private final Map<Integer, List<String>> tables = new HashMap<Integer, List<String>>();
	private final Map<Integer, String> useLogs = new HashMap<Integer, String>();
	private int nextUser = 1000001;
	private int nextTable = 1;
	private int nextUseLog = 1;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	/** uid + "/friend" or "/deny": 16 slots of another player's uid (null when empty). */
	private final Map<String, String[]> lists = new HashMap<String, String[]>();
	/** The published record of each uid. */
	private final Map<String, Record> records = new LinkedHashMap<String, Record>();
	/** Takeover code to "uid password", and the a_uuid a device took an account over with. */
	private final Map<String, String> takeovers = new HashMap<String, String>();
	private final Map<String, String> devices = new HashMap<String, String>();
	/** The applications for the awarded prizes: prize id to "mail name". */
	private final Map<Integer, String> applications = new HashMap<Integer, String>();

	/** What the rankings and lists know of a player. */
	private static final class Player {
		String name = "";
		int carrier = 20;
		int points, win, lose, draw, offWin, offLose, offDraw, plays;
		String bonusDay = "", mail = "";
		int bonusDays;

		int rankClass() {
			return 1 + Math.min(Math.max(points, 0) / 100, 9);
		}
	}

	/** A published record (record_of_game.php mode=set). */
	private static final class Record {
		String uid, date, tesu, teban, teai, result, kifu, opp;
		int carrier, oppType, comLevel, views;
		/**
		 * The opponent's consent to show their name: 0 not asked, 1 yes, 2 no, 3 asked, 4 withdrawn,
		 * 5 the opponent has no user id here (a free trial, listed as such).
		 */
		int consent;
		/** The publisher has not yet been told the answer (get_response). */
		boolean untold;
		boolean viewed, valued;
		long asked;
		final Map<String, Integer> ratings = new HashMap<String, Integer>();

		String score() {
			int sum = 0;
			for (int v : ratings.values()) {
				sum += v;
			}
			return ratings.isEmpty() ? "" : String.format(Locale.ROOT, "%.2f", sum / (float) ratings.size());
		}
	}

	void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** An online match's end: r 1 if uid won against other, -1 if it lost, 0 a draw. */
	synchronized void matchResult(String uid, String other, int r) {
		Player me = player(uid), op = player(other);
		if (r == 0) {
			me.draw++;
			op.draw++;
			return;
		}
		Player w = r > 0 ? me : op, l = r > 0 ? op : me;
		w.win++;
		w.points += MATCH_POINTS;
		l.lose++;
		l.points = Math.max(l.points - MATCH_POINTS, 0);
	}

	/** A new match table (start_automatch.php, or the stand-in opponent as host). */
	synchronized int newTable() {
		tables.put(nextTable, new ArrayList<String>());
		return nextTable++;
	}

	private synchronized String userId(String uid) {
		String id = userIds.get(uid);
		if (id == null) {
			id = String.valueOf(nextUser++);
			userIds.put(uid, id);
		}
		return id;
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<String, String>();
		if (s == null) {
			return m;
		}
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				m.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	/** A string or number member of a flat JSON object. */
	static String json(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-0-9.]+)").matcher(json);
		return !m.find() ? "" : m.group(2) != null ? m.group(2) : m.group(1);
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = form(ex.getRequestURI().getRawQuery());
		ByteArrayOutputStream in = new ByteArrayOutputStream();
		ex.getRequestBody().transferTo(in);
		String bodyText = in.toString(StandardCharsets.UTF_8);
		Map<String, String> body = form(bodyText);
		q.putAll(body);
		String js = body.containsKey("json") ? body.get("json") : "";
		byte[] out;
		String reply;
		String type = "text/plain; charset=UTF-8";
		synchronized (this) {
			if (path.endsWith("/get_user_id.php")) {
				String uid = q.getOrDefault("uid", ""), e = q.getOrDefault("e_uid", "");
				out = text(uid.isEmpty() || e.isEmpty() ? "0,uid missing" : "1," + userId(uid) + "," + userId(e));
			} else if (path.endsWith("/start_automatch.php")) {
				out = text(q.getOrDefault("uid", "").isEmpty() ? "0\nuid missing"
						: "1\n" + newTable());
			} else if (path.endsWith("/read.php")) {
				List<String> moves = tables.get(num(q.get("id")));
				if (moves == null) {
					out = text("0\nno such table");
				} else {
					int start = Math.max(0, Math.min(num(q.get("turn")), moves.size()));
					out = text("1\n" + q.get("id") + "\n" + start + "\n" + (moves.size() - start) + "\n"
							+ String.join("", moves.subList(start, moves.size())));
				}
			} else if (path.endsWith("/update.php")) {
				List<String> moves = tables.get(num(q.get("id")));
				String kifu = q.getOrDefault("kifu", "");
				int turn = num(q.get("turn"));
				if (moves == null || turn < 0 || turn > moves.size() || kifu.length() % 5 != 0) {
					out = text("0\nbad report");
				} else {
					moves.subList(turn, moves.size()).clear();
					for (int i = 0; i < kifu.length(); i += 5) {
						moves.add(kifu.substring(i, i + 5));
					}
					out = text("1\n" + moves.size());
				}
			} else if ((reply = answer(path, q, js)) != null) {
				out = text(reply);
			} else if (path.endsWith("/n_ps/avatars/arb")) {
				out = new byte[8];
				type = "application/octet-stream";
			} else if (path.endsWith("/n_ps/shougiol_all")) {
				String uid = devices.getOrDefault(json(js, "a_uuid"), json(js, "uid"));
				if (uid.isEmpty()) {
					uid = "U" + nextUser++;
					devices.put(json(js, "a_uuid"), uid);
				}
				// the carrier the start-up uses: the one stored in its json, else its header's
				String carrier = num(json(js, "carrier")) > 0 ? json(js, "carrier") : ex.getRequestHeaders().getFirst("X-OTHETEBU-CARRIER-ID");
				out = text("{\"ret\":1,\"uid\":\"" + uid + "\",\"carrier\":" + Math.max(num(carrier), 0) + "}");
			} else if (path.endsWith("/ps/item/get")) {
				out = text("{\"ret\":1,\"items\":[{\"item_id\":" + COIN + ",\"name\":\"" + enc("コイン")
						+ "\",\"descript\":\"\",\"how_to\":\"\",\"content_id\":" + COIN + "}]," + userItem(json(js, "uid")) + "}");
			} else if (path.endsWith("/ps/item/use")) {
				String uid = json(js, "uid");
				int have = coins.getOrDefault(uid, 0);
				if (num(json(js, "item_id")) != COIN || have <= 0) {
					out = text(error("コインがありません。"));
				} else {
					coins.put(uid, have - 1);
					useLogs.put(nextUseLog, uid);
					out = text("{\"ret\":1," + userItem(uid) + ",\"use_log_id\":" + nextUseLog++ + "}");
				}
			} else if (path.endsWith("/ps/item/record_use_result")) {
				String owner = useLogs.get(num(json(js, "use_log_id")));
				out = text(owner != null && owner.equals(json(js, "uid")) ? "{\"ret\":1}" : error("記録できません。"));
			} else if (path.endsWith("/ps/item/shops")) {
				StringBuilder shops = new StringBuilder();
				for (int i = 1; i <= 3; i++) {	// packs of 10, 20 and 30 coins
					shops.append(i > 1 ? "," : "").append("{\"item_id\":" + COIN + ",\"name\":\"" + enc("コイン" + 10 * i + "枚")
							+ "\",\"add_free\":0,\"add_paid\":" + 10 * i + ",\"product_code\":\"coin_" + 10 * i
							+ "\",\"billing_type\":1,\"billing_id\":" + i + ",\"sort_id\":" + i + ",\"price\":" + 100 * i + "}");
				}
				out = text("{\"ret\":1,\"shops\":[" + shops + "]}");
			} else if (path.endsWith("/ps/item/purchase")) {
				out = text("{\"ret\":0,\"message\":\"" + enc("購入を確認できません。") + "\"}");
			} else if (path.endsWith("/n_ps/regist_webtoken")) {
				String uid = json(js, "uid");
				out = text(uid.isEmpty() ? "{\"status\":0,\"error_msg\":\"" + enc("uid missing") + "\",\"token\":\"\"}"
						: "{\"status\":1,\"error_msg\":\"\",\"token\":\"" + Integer.toHexString((uid + json(js, "sid")).hashCode()) + "\"}");
			} else if (path.endsWith("/smartpass_ad.php")) {
				String uid = json(js, "uid");
				out = text("{\"show\":" + (uid.isEmpty() ? 0 : 1) + ",\"addgp\":0,\"ssid\":\""
						+ Integer.toHexString((uid + System.nanoTime()).hashCode()) + "\",\"service\":\"smartpass\",\"apps\":[]}");
			} else if (path.endsWith("/log_create_check.php")) {
				out = text(System.getProperty(GameServer.LOGS) == null ? "NG" : "OK");
			} else if (path.endsWith("/user_log_text_create.php")) {
				out = text(saveLog(ex.getRequestHeaders().getFirst("Content-Type"), in.toString(StandardCharsets.ISO_8859_1)));
			} else {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private Player player(String uid) {
		Player p = players.get(uid);
		if (p == null) {
			p = new Player();
			players.put(uid, p);
		}
		return p;
	}

	/** The uid behind a user id this server handed out; null when none. */
	private String uidOf(String userId) {
		for (Map.Entry<String, String> e : userIds.entrySet()) {
			if (e.getValue().equals(userId)) {
				return e.getKey();
			}
		}
		return null;
	}

	/** The 1-based place of uid among the known players by the key, and their count. */
	private String place(String uid, java.util.function.ToIntFunction<Player> key) {
		int mine = key.applyAsInt(player(uid)), place = 1;
		for (Player p : players.values()) {
			if (key.applyAsInt(p) > mine) {
				place++;
			}
		}
		return place + "," + players.size();
	}

	/**
	 * The endpoints of BaseTaskObj.GetConnectResult's request types and of the managers (see the
	 * class comment); null for a path that is not one of them.
	 */
	private String answer(String path, Map<String, String> q, String js) {
		String uid = q.containsKey("uid") ? q.get("uid") : json(js, "uid");
		if (!ANSWERED.matcher(path).find()) {
			return null;
		} else if (uid.isEmpty()) {
			return js.isEmpty() ? "0\nuid missing" : "{\"ret\":0,\"message\":\"uid missing\"}";
		}
		Player me = player(uid);
		if (!q.getOrDefault("carrier", "").isEmpty()) {
			me.carrier = num(q.get("carrier"));
		}
		String flg = q.getOrDefault("flg", "");
		if (path.endsWith("/rate_automatch.php")) {
			if (num(q.get("type")) == 8) {
				return "1\n0\n0,0,0,0,0,0\n0,0,0,0,0,0";
			}
			String[] pc = place(uid, p -> p.points).split(",");
			return "1\n" + pc[0] + "," + me.points + "," + me.rankClass() + "," + pc[1] + "," + me.win + "," + me.lose + "," + me.draw;
		} else if (path.endsWith("/rank_v3.php")) {
			String[] pc = place(uid, p -> p.offWin).split(",");
			return "1\n" + me.offWin + "," + pc[0] + "," + me.rankClass() + "," + pc[1] + "," + me.offWin + "," + me.offLose + "," + me.offDraw;
		} else if (path.endsWith("/rankpoint.php")) {
			return "1\n" + me.points + "," + me.rankClass();
		} else if (path.endsWith("/get_ranking_data.php")) {
			return "1\n" + me.offWin + "," + me.offLose + "," + me.offDraw;
		} else if (path.endsWith("/cupinfo.php")) {
			return "0\n現在開催中の大会はありません。";
		} else if (path.endsWith("/friend_list.php")) {
			if (!flg.equals("friend") && !flg.equals("deny")) {
				return "0\nflg missing";
			}
			String[] list = lists.computeIfAbsent(uid + "/" + flg, k -> new String[16]);
			if (q.containsKey("no")) {
				int no = num(q.get("no"));
				String other = q.getOrDefault("friend_uid", "NULL");
				if (no < 0 || no >= list.length) {
					return "0\nno out of range";
				}
				list[no] = other.equals("NULL") || other.isEmpty() ? null : other;
				if (list[no] != null) {
					player(other).carrier = num(q.get("friend_carrier"));
				}
				return "1\n";
			}
			StringBuilder sb = new StringBuilder("1");
			for (int i = 0; i < list.length; i++) {
				if (list[i] != null) {
					Player p = player(list[i]);
					sb.append('\n').append(i).append(',').append(userId(list[i])).append(',').append(list[i]).append(',')
							.append(enc(p.name)).append(',').append(p.rankClass()).append(',').append(p.win).append(',')
							.append(p.lose).append(',').append(p.draw);
				}
			}
			return sb.toString();
		} else if (path.endsWith("/record_of_game.php")) {
			return kifu(uid, me, q);
		} else if (path.endsWith("/evaluate.php")) {
			Record r = records.get(uidOf(q.getOrDefault("e_user_id", "")));
			int value = num(q.get("value"));
			if (r == null || value < 0 || value > 5) {
				return "0\n棋譜が見つかりません。";
			}
			if (r.ratings.containsKey(uid)) {
				return "8\n";
			}
			r.ratings.put(uid, value);
			r.valued = true;
			return "1\n" + r.score();
		} else if (path.endsWith("/n_ps/check_free_play")) {
			return "0\n無料でプレイできる回数は残っていません。会員登録をするとプレイできます。";
		} else if (path.endsWith("/n_ps/regist_play_log")) {
			return "1\n" + ++me.plays;
		} else if (path.endsWith("/ps/name/get")) {
			return "{\"ret\":1,\"name\":\"" + enc(me.name) + "\"}";
		} else if (path.endsWith("/ps/name/change")) {
			String name = URLDecoder.decode(json(js, "name"), StandardCharsets.UTF_8).trim();
			if (name.isEmpty()) {
				return "{\"ret\":0,\"message\":\"" + enc("名前を入力してください。") + "\"}";
			}
			me.name = name;
			return "{\"ret\":1,\"name\":\"" + enc(name) + "\"}";
		} else if (path.endsWith("/ps/login_bonus/get")) {
			String today = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
			if (today.equals(me.bonusDay)) {
				return "{\"ret\":1,\"get\":0}";
			}
			String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(System.currentTimeMillis() - 86400000L));
			me.bonusDays = yesterday.equals(me.bonusDay) ? me.bonusDays + 1 : 1;
			me.bonusDay = today;
			coins.put(uid, coins.getOrDefault(uid, 0) + 1);
			return "{\"ret\":1,\"get\":1,\"days\":" + me.bonusDays + ",\"message\":\"" + enc("コインを1枚獲得しました。") + "\"}";
		} else if (path.endsWith("/n_ps/games/prize/info")) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<Integer, String> e : prizes(uid).entrySet()) {
				sb.append(sb.length() > 0 ? "," : "").append("{\"id\":").append(e.getKey()).append(",\"name\":\"").append(enc(e.getValue())).append("\"}");
			}
			return "{\"ret\":1,\"prize\":[" + sb + "],\"mail\":\"" + enc(me.mail) + "\",\"message\":\"" + enc("応募できる賞品はありません。") + "\"}";
		} else if (path.endsWith("/tournament/prize/application/index")) {
			String mail = URLDecoder.decode(json(js, "mail"), StandardCharsets.UTF_8).trim();
			if (!prizes(uid).containsKey(num(json(js, "prize_id"))) || mail.isEmpty()) {
				return "{\"ret\":0,\"message\":\"" + enc("この賞品には応募できません。") + "\"}";
			}
			me.mail = mail;
			if (!json(js, "name").isEmpty()) {
				me.name = URLDecoder.decode(json(js, "name"), StandardCharsets.UTF_8).trim();
			}
			applications.put(num(json(js, "prize_id")), mail + " " + me.name);
			return "{\"ret\":1,\"message\":\"" + enc("応募を受け付けました。") + "\"}";
		} else if (path.endsWith("/takeover/issue_code")) {
			String password = json(js, "password");
			if (password.length() < 4) {
				return "{\"ret\":0,\"message\":\"" + enc("パスワードは4文字以上にしてください。") + "\"}";
			}
			String code = String.format(Locale.ROOT, "%08d", takeovers.size() + 10000001);
			takeovers.put(code, uid + " " + password);
			String limit = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT).format(new Date(System.currentTimeMillis() + 7 * 86400000L));
			return "{\"ret\":1,\"code\":\"" + code + "\",\"limit\":\"" + enc(limit + "まで有効") + "\"}";
		} else if (path.endsWith("/takeover/check_code") || path.endsWith("/takeover/convert")) {
			String t = takeovers.get(json(js, "code"));
			if (t == null || !t.endsWith(" " + json(js, "password"))) {
				return "{\"ret\":0,\"message\":\"" + enc("引き継ぎコードかパスワードが違います。") + "\"}";
			}
			String old = t.substring(0, t.lastIndexOf(' '));
			if (path.endsWith("/convert")) {
				devices.put(json(js, "a_uuid"), old);
				takeovers.remove(json(js, "code"));
				return "{\"ret\":1}";
			}
			return "{\"ret\":1,\"before\":" + account(uid) + ",\"after\":" + account(old) + "}";
		}
		return null;
	}

	/**
	 * The prizes awarded to uid that it has not yet applied for, by id: the setting PRIZES lists the
	 * awards as "uid=prize name" separated by ';', an award's id being its place in the list (from 1).
	 */
	private Map<Integer, String> prizes(String uid) {
		Map<Integer, String> m = new LinkedHashMap<Integer, String>();
		String[] awards = System.getProperty(PRIZES, "").split(";");
		for (int i = 0; i < awards.length; i++) {
			int eq = awards[i].indexOf('=');
			if (eq > 0 && awards[i].substring(0, eq).trim().equals(uid) && !applications.containsKey(i + 1)) {
				m.put(i + 1, awards[i].substring(eq + 1).trim());
			}
		}
		return m;
	}

	private String account(String uid) {
		return uid.isEmpty() ? "{\"user_id\":\"\",\"name\":\"\"}"
				: "{\"user_id\":\"" + userId(uid) + "\",\"name\":\"" + enc(player(uid).name) + "\"}";
	}

	/** record_of_game.php, by mode (BaseTaskObj's request types 16-21). */
	private String kifu(String uid, Player me, Map<String, String> q) {
		long now = System.currentTimeMillis();
		for (Record r : records.values()) {
			if (r.consent == 3 && now - r.asked > 48 * 3600000L) {
				r.consent = 4;
				r.untold = true;
			}
		}
		Record mine = records.get(uid);
		String mode = q.getOrDefault("mode", "");
		if (mode.equals("set")) {
			String kifu = q.getOrDefault("kifu", "");
			if (kifu.isEmpty() || kifu.length() % 5 != 0 || num(q.get("tesu")) * 5 != kifu.length()) {
				return "0\n棋譜が正しくありません。";
			}
			Record r = new Record();
			r.uid = uid;
			r.carrier = me.carrier;
			r.date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(now));
			r.tesu = q.get("tesu");
			r.teban = q.getOrDefault("teban", "0");
			r.teai = q.getOrDefault("teai", "0");
			r.result = q.getOrDefault("result", "0");
			r.kifu = kifu;
			r.opp = q.getOrDefault("e_user_id", "");
			r.oppType = num(q.get("e_type"));
			r.comLevel = num(q.get("com_level"));
			boolean ask = num(q.get("view_mode")) == 2 && uidOf(r.opp) != null;
			if (ask) {
				r.consent = 3;
				r.asked = now;
			} else if (num(q.get("view_mode")) == 2) {
				r.consent = 5;
			}
			records.remove(uid);
			records.put(uid, r);
			return "1\n" + (ask ? 1 : 0);
		} else if (mode.equals("get")) {
			Record r = records.get(uidOf(q.getOrDefault("e_user_id", "")));
			if (r == null) {
				return "0\n棋譜が見つかりません。";
			}
			if (!r.uid.equals(uid)) {
				r.views++;
				r.viewed = true;
			}
			return "1\n" + r.kifu;
		} else if (mode.equals("get_list")) {
			List<Record> all = new ArrayList<Record>(records.values());
			all.remove(mine);
			int sort = num(q.get("sort"));
			Comparator<Record> by = sort == 1 ? Comparator.comparingInt((Record r) -> -r.views)
					: sort == 2 ? Comparator.comparing((Record r) -> r.score().isEmpty() ? "" : r.score()).reversed()
					: sort == 3 ? Comparator.comparingInt((Record r) -> -player(r.uid).rankClass())
					: sort == 4 ? Comparator.comparingInt((Record r) -> player(r.uid).rankClass())
					: Comparator.comparing((Record r) -> r.date).reversed();
			all.sort(by);
			int offset = Math.max(0, num(q.get("offset"))), length = Math.max(1, Math.min(100, num(q.get("length"))));
			StringBuilder sb = new StringBuilder("1\n");
			sb.append(Math.max(0, (all.size() - 1) / 100)).append(',').append(mine != null ? 1 : 0).append(',')
					.append(mine != null && mine.valued ? 1 : 0).append(',').append(mine != null && mine.viewed ? 1 : 0);
			if (mine != null) {
				sb.append('\n').append(listLine(0, mine));
				mine.valued = mine.viewed = false;
			}
			for (int i = offset; i < all.size() && i < offset + length; i++) {
				sb.append('\n').append(listLine(i - offset + 1, all.get(i)));
			}
			return sb.toString();
		} else if (mode.equals("get_view_list")) {
			String myId = userId(uid);
			StringBuilder sb = new StringBuilder();
			int n = 0;
			for (Record r : records.values()) {
				if (r.consent == 3 && r.opp.equals(myId)) {
					sb.append('\n').append(userId(r.uid)).append(',').append(enc(player(r.uid).name)).append(',').append(r.carrier);
					n++;
				}
			}
			return "1\n" + (n > 0 ? 1 : 0) + "," + n + sb;
		} else if (mode.equals("set_view_list")) {
			String[] ids = q.getOrDefault("e_user_id", "").split(","), modes = q.getOrDefault("view_mode", "").split(",");
			String myId = userId(uid);
			for (int i = 0; i < ids.length && i < modes.length; i++) {
				Record r = records.get(uidOf(ids[i]));
				if (r != null && r.consent == 3 && r.opp.equals(myId)) {
					r.consent = num(modes[i]) == 1 ? 1 : 2;
					r.untold = true;
				}
			}
			return "1\n";
		} else if (mode.equals("get_response")) {
			if (mine == null || !mine.untold) {
				return "1\n0";
			}
			mine.untold = false;
			String opp = uidOf(mine.opp);
			return "1\n1," + enc(opp == null ? "" : player(opp).name) + "," + (mine.consent == 4 ? 0 : mine.consent);
		}
		return "0\nmode missing";
	}

	/** "no,userID,e_type,name,e_name,rank,date,tesu,teban,teai,result,view,score" */
	private String listLine(int no, Record r) {
		String opp = r.consent == 1 ? uidOf(r.opp) : null;
		return no + "," + userId(r.uid) + "," + r.carrier + "," + enc(player(r.uid).name) + ","
				+ (opp != null ? enc(player(opp).name) : r.consent == 5 ? enc("無料体験") : "") + "," + player(r.uid).rankClass() + "," + r.date + "," + r.tesu
				+ "," + r.teban + "," + r.teai + "," + r.result + "," + r.views + "," + r.score();
	}

	private String userItem(String uid) {
		return "\"user_item\":[{\"item_id\":" + COIN + ",\"num\":" + coins.getOrDefault(uid, 0) + "}]";
	}

	private static String error(String message) {
		return "{\"ret\":2,\"title\":\"" + enc("エラー") + "\",\"message\":\"" + enc(message) + "\"}";
	}

	private static int num(String s) {
		try {
			return s == null ? -1 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** An upload's "uid" part and file part (multipart, byte for byte) added to the uid's log.txt. */
	private static String saveLog(String contentType, String body) throws IOException {
		String dir = System.getProperty(GameServer.LOGS), uid = "", file = null;
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (dir == null || b < 0) {
			return "0";
		}
		for (String part : body.split(Pattern.quote("--" + contentType.substring(b + 9)))) {
			int head = part.indexOf("\r\n\r\n");
			if (head >= 0 && part.endsWith("\r\n")) {
				String value = part.substring(head + 4, part.length() - 2);
				if (part.substring(0, head).contains("filename=")) {
					file = value;
				} else if (part.substring(0, head).contains("name=\"uid\"")) {
					uid = value;
				}
			}
		}
		if (file == null || uid.isEmpty()) {
			return "0";
		}
		Path log = Paths.get(dir, uid.replaceAll("\\W", "_"), "log.txt");
		Files.createDirectories(log.getParent());
		Files.write(log, file.getBytes(StandardCharsets.ISO_8859_1), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		return "1";
	}

	private static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
