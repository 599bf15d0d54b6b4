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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's web API, part of GameServer (plain HTTP on the base port; the paths of
 * Url.java's entries, whatever the host). It answers from what clients send, with state in memory:
 * user ids per uid (get_user_id.php), match tables and their moves (start_automatch.php, read.php,
 * and update.php as read here: id, turn and kifu, 5 characters a move, from move turn on), coin
 * counts per uid (ps/item/get, use, record_use_result), the shop catalogue (ps/item/shops) and web
 * tokens (n_ps/regist_webtoken). Purchases are never verified (ps/item/purchase refuses), the
 * avatar service holds no profile or picture, and the ad service shows nothing.
 */
final class StubWeb {
	static final int COIN = 1;

	private HttpServer http;
	private final Map<String, String> userIds = new HashMap<String, String>();
	private final Map<String, Integer> coins = new HashMap<String, Integer>();
	private final Map<Integer, List<String>> tables = new HashMap<Integer, List<String>>();
	private final Map<Integer, String> useLogs = new HashMap<Integer, String>();
	private int nextUser = 1000001;
	private int nextTable = 1;
	private int nextUseLog = 1;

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
			} else if (path.endsWith("/n_ps/avatars/arb")) {
				out = new byte[8];
				type = "application/octet-stream";
			} else if (path.endsWith("/n_ps/shougiol_all")) {
				out = text("{\"ret\":1,\"uid\":\"" + json(js, "uid") + "\"}");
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
				out = text("{\"ret\":1,\"shops\":[{\"item_id\":" + COIN + ",\"name\":\"" + enc("コイン1枚")
						+ "\",\"add_free\":0,\"add_paid\":1,\"product_code\":\"coin_1\",\"billing_type\":1,"
						+ "\"billing_id\":\"coin_1\",\"sort_id\":1,\"price\":100}]}");
			} else if (path.endsWith("/ps/item/purchase")) {
				out = text("{\"ret\":0,\"message\":\"" + enc("購入を確認できません。") + "\"}");
			} else if (path.endsWith("/n_ps/regist_webtoken")) {
				String uid = json(js, "uid");
				out = text(uid.isEmpty() ? "{\"status\":0,\"error_msg\":\"" + enc("uid missing") + "\",\"token\":\"\"}"
						: "{\"status\":1,\"error_msg\":\"\",\"token\":\"" + Integer.toHexString((uid + json(js, "sid")).hashCode()) + "\"}");
			} else if (path.endsWith("/smartpass_ad.php")) {
				out = text("{\"show\":0,\"addgp\":0,\"ssid\":\"\",\"service\":\"\",\"apps\":[]}");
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

	private static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
