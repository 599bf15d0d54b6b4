package com.veldevo.stub;

import ValroVel.BsCrypto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the maker's game servers, which are not rebuilt here: one program on loopback that
 * serves, from a base port B (BsHostSetting's "shougiol.server"),
 * <ul>
 * <li>B: the web API (StubWeb: get_user_id.php, start_automatch.php, read.php, the item, shop,
 * avatar and token endpoints, the endpoints behind BaseTaskObj.GetConnectResult's request types
 * and those of the name, login-bonus, prize and takeover managers);</li>
 * <li>B+1: the game socket that ValroVel.BsOnline speaks (LOGIN, STATUS, ORDER with YOURORDER,
 * 200 ORDER OK, POLLING/ALIVE, the SEND_DATA / SEND_MESSAGE relay, RETIRE, GAMESET, 101 CLOSING
 * CONNECTION), every line through ValroVel.BsCrypto;</li>
 * <li>B+2: the lobby (StubLobby; the line protocol documented in ValroVel.BsMmo).</li>
 * </ul>
 * Two players who log in with the same SESSION and agreeing LIMITTIME / BYOU / CONDITIONFIX (or
 * ANY) are paired. A player left waiting alone for opponentDelayMs is paired with a stand-in
 * opponent of the server's own: it joins the lobby as a player, answers GET_USERID, plays its host
 * or guest part (TABLE_ID) and, in the game, resigns on its turn (RETIRE). A game's end (the
 * first GAMESET, or the stand-in's RETIRE) goes into the web API's rankings of both players' UIDs
 * (score). State is kept in memory.
 * Start: {@code java -cp target/classes com.veldevo.stub.GameServer <basePort>}.
 */
public class GameServer {
	/**
	 * The setting (a system property) of the log endpoints: a directory, where a user's uploaded
	 * log.txt is kept; set, the log check names every user.
	 */
	public static final String LOGS = "shougiol.stub.logs";
	/** How long a lone player waits before the stand-in opponent takes the other seat. */
	public volatile long opponentDelayMs = 4000;
	/** How long the stand-in opponent thinks before it resigns on its turn. */
	public volatile long resignDelayMs = 15000;
	static final long GREETING_DELAY_MS = 200;

	final StubLobby lobby = new StubLobby(this);
	final StubWeb web = new StubWeb();
	final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "stub-timer");
		t.setDaemon(true);
		return t;
	});
	private final List<ServerSocket> sockets = new ArrayList<ServerSocket>();
	private final List<Gamer> waiting = new ArrayList<Gamer>();
	private int nextPid = 1;
	private int nextBot = 1;
	private int pairings = 0;

	public static void main(String[] args) throws IOException {
		int base = Integer.parseInt(args.length > 0 ? args[0] : "5350");
		start(base);
		System.out.println("stand-in server: web http://127.0.0.1:" + base + "/, game socket " + (base + 1)
				+ ", lobby " + (base + 2) + "; run the app with -D" + "shougiol.server=" + base);
	}

	public static GameServer start(int basePort) throws IOException {
		GameServer s = new GameServer();
		s.web.start(basePort);
		s.listen(basePort + 1, s::serveGame);
		s.listen(basePort + 2, s.lobby::serve);
		return s;
	}

	public void stop() {
		web.stop();
		synchronized (sockets) {
			for (ServerSocket ss : sockets) {
				try {
					ss.close();
				} catch (IOException e) {
				}
			}
		}
		lobby.closeAll();
		timer.shutdownNow();
	}

	interface Service {
		void serve(Line line) throws IOException;
	}

	private void listen(int port, Service service) throws IOException {
		ServerSocket ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		synchronized (sockets) {
			sockets.add(ss);
		}
		daemon(() -> {
			while (!ss.isClosed()) {
				try {
					Line line = new Line(ss.accept());
					daemon(() -> {
						try {
							service.serve(line);
						} catch (IOException e) {
						}
						line.close();
					});
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r, "stub");
		t.setDaemon(true);
		t.start();
	}

	/** One client connection: CRLF lines, each Base64 of the BsCrypto cipher. */
	static final class Line {
		final Socket socket;
		private final BufferedReader in;
		private final OutputStream out;
		private final BsCrypto crypto = new BsCrypto();

		Line(Socket s) throws IOException {
			socket = s;
			in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
			out = s.getOutputStream();
		}

		/** The next decrypted line, or null at the end of the stream. */
		String read() throws IOException {
			String l = in.readLine();
			return l == null ? null : crypto.Decrypt(l);
		}

		synchronized void write(String text) {
			try {
				out.write((crypto.Encrypt(text) + "\r\n").getBytes(StandardCharsets.US_ASCII));
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	// ---- the game socket ----

	/** A player on the game socket; a stand-in opponent has no line. */
	static final class Gamer {
		Line line;
		Map<String, String> login = new HashMap<String, String>();
		int pid;
		int order;
		Gamer partner;
		boolean ordered, orderOk, gone;
		boolean scored;		// the game's result is in the web API's rankings
		boolean moved;		// the last move was this player's
		String gameset;
		Bot bot;

		String get(String key, String dflt) {
			String v = login.get(key);
			return v == null || v.isEmpty() ? dflt : v;
		}
	}

	private void serveGame(Line line) throws IOException {
		Gamer g = new Gamer();
		g.line = line;
		// BsOnline takes its LOGIN line (SetClientInfo) only after Connect() has returned, and
		// answers the greeting with whatever it holds then: the greeting waits a moment.
		timer.schedule(() -> line.write("100 CONNECTED TO LIFEGAME"), GREETING_DELAY_MS, TimeUnit.MILLISECONDS);
		try {
			for (String l = line.read(); l != null; l = line.read()) {
				if (!onGameLine(g, l.trim())) {
					break;
				}
			}
		} finally {
			synchronized (this) {
				g.gone = true;
				waiting.remove(g);
				if (g.partner != null && g.partner.bot != null) {
					// the stand-in leaves the lobby with its opponent's game
					lobby.remove(g.partner.bot.me);
				}
			}
		}
	}

	/** Handles one line of a player; false closes the connection. */
	private synchronized boolean onGameLine(Gamer g, String l) {
		Gamer p = g.partner;
		if (l.startsWith("LOGIN ")) {
			for (String kv : l.substring(6).split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0) {
					g.login.put(kv.substring(0, eq), kv.substring(eq + 1));
				}
			}
			g.pid = nextPid++;
			g.line.write("200 LOGIN OK");
			pairOrWait(g);
		} else if (l.equals("STATUS")) {
			// Nothing after ORDER until 200 ORDER OK: a later line would hide the ORDER status.
			if (!g.ordered) {
				g.line.write("200 STATUS");
			}
		} else if (l.equals("200 ORDER OK")) {
			g.orderOk = true;
			if (p != null && (p.orderOk || p.bot != null)) {
				startGame(g.order == 1 ? g : p);
			}
		} else if (l.equals("POLLING")) {
			g.line.write(p != null && p.gone ? "POLLING DEAD" : "POLLING");
		} else if (l.startsWith("SEND_MESSAGE") || l.equals("200 SEND_MESSAGE OK")) {
			if (p != null && p.line != null) {
				p.line.write(l);
			} else if (p != null && !l.startsWith("200")) {
				g.line.write("200 SEND_MESSAGE OK");
			}
		} else if (l.startsWith("200 ") && l.contains("DATA=") && p != null) {
			// A move: the other side receives its data and has the turn.
			g.moved = true;
			p.moved = false;
			if (p.line != null) {
				p.line.write("SEND_DATA " + l.substring(l.indexOf("DATA=")));
			} else if (p.bot != null) {
				p.bot.resign();
			}
		} else if (l.startsWith("GAMESET")) {
			g.gameset = l.substring(7).trim();
			score(g, g.gameset);
			if (p != null && p.line != null && !p.gone && p.gameset == null && !g.moved) {
				// the first to end the game on its own turn (a resignation) retires for the other, who
				// then ends it too; a game ended by a move (mate) each side sees for itself
				p.line.write("RETIRE " + g.order);
			}
			if (p == null || p.bot != null || p.gone || p.gameset != null) {
				for (Gamer x : new Gamer[] { g, p }) {
					if (x != null && x.line != null && x.gameset != null) {
						x.line.write("GAMESET OK FLAG=1");
					}
				}
			}
		} else if (l.equals("QUIT")) {
			g.line.write("101 CLOSING CONNECTION");
			return false;
		}
		// 122 (keep-alive), ALIVE and the 200 ... OK acknowledgements need no answer.
		return true;
	}

	/**
	 * Puts a game's end in the web API's rankings (StubWeb.matchResult), once a game: the code of
	 * g's GAMESET is Kifu's result as g saw it (8 a draw, else even g won, odd g lost).
	 */
	synchronized void score(Gamer g, String code) {
		Gamer p = g.partner;
		if (p == null || g.scored || p.scored) {
			return;
		}
		g.scored = p.scored = true;
		int n = code.matches("\\d+") ? Integer.parseInt(code) : 1;
		int r = n == 8 ? 0 : n % 2 == 0 ? 1 : -1;
		web.matchResult(g.get("UID", ""), p.get("UID", ""), r);
	}

	private static boolean agree(String a, String b) {
		return a.equals(b) || a.equals("ANY") || b.equals("ANY");
	}

	/** Same session, agreeing time and byoyomi, and the same CONDITIONFIX unless one has no conditions. */
	private static boolean compatible(Gamer a, Gamer b) {
		String la = a.get("LIMITTIME", "ANY"), lb = b.get("LIMITTIME", "ANY");
		String ba = a.get("BYOU", "ANY"), bb = b.get("BYOU", "ANY");
		boolean anyA = la.equals("ANY") && ba.equals("ANY"), anyB = lb.equals("ANY") && bb.equals("ANY");
		return a.get("SESSION", "").equals(b.get("SESSION", "")) && agree(la, lb) && agree(ba, bb)
				&& (anyA || anyB || a.get("CONDITIONFIX", "0").equals(b.get("CONDITIONFIX", "0")));
	}

	private void pairOrWait(Gamer g) {
		for (Gamer w : waiting) {
			if (!w.gone && compatible(w, g)) {
				waiting.remove(w);
				pair(w, g);
				return;
			}
		}
		waiting.add(g);
		timer.schedule(() -> {
			synchronized (GameServer.this) {
				if (waiting.remove(g) && !g.gone) {
					pair(g, newBot(g));
				}
			}
		}, opponentDelayMs, TimeUnit.MILLISECONDS);
	}

	private Gamer newBot(Gamer human) {
		Gamer b = new Gamer();
		int n = nextBot++;
		b.login.put("SESSION", human.get("SESSION", ""));
		b.login.put("NAME", "STANDIN" + n);
		b.login.put("PARAM", human.get("PARAM", "0+0+20"));
		b.login.put("UID", String.format("BOT%05d", n));
		b.login.put("LIMITTIME", human.get("LIMITTIME", "ANY"));
		b.login.put("BYOU", human.get("BYOU", "ANY"));
		b.pid = nextPid++;
		b.orderOk = true;
		b.bot = new Bot(this, b, human);
		return b;
	}

	/** Sends both the ORDER; the earlier waiter and the stand-in alternate in taking order 1. */
	private void pair(Gamer a, Gamer b) {
		Gamer first = (b.bot != null && pairings++ % 2 == 1) ? b : a;
		Gamer second = first == a ? b : a;
		first.order = 1;
		second.order = 2;
		first.partner = second;
		second.partner = first;
		String limit = first.get("LIMITTIME", "ANY").equals("ANY") ? second.get("LIMITTIME", "ANY") : first.get("LIMITTIME", "ANY");
		String byou = first.get("BYOU", "ANY").equals("ANY") ? second.get("BYOU", "ANY") : first.get("BYOU", "ANY");
		limit = limit.equals("ANY") ? "300" : limit;
		byou = byou.equals("ANY") ? "0" : byou;
		String rule = "&BYOU=" + byou + "&BASEBYOU=" + (byou.equals("0") ? 60 : 0) + "&LIMITTIME=" + limit;
		StringBuilder order = new StringBuilder("ORDER ");
		for (Gamer x : new Gamer[] { first, second }) {
			order.append(x.order == 1 ? "" : "&").append(x.order).append("=NAME=").append(x.get("NAME", ""))
					.append("&PARAM=").append(x.get("PARAM", "0+0+20")).append("&UID=").append(x.get("UID", ""))
					.append("&FWS=TRUE").append(rule).append("&PID=").append(x.pid);
		}
		for (Gamer x : new Gamer[] { first, second }) {
			x.ordered = true;
			if (x.line != null) {
				x.line.write(order + "&YOURORDER=" + x.order);
			} else {
				x.bot.matched();
			}
		}
	}

	private void startGame(Gamer first) {
		if (first.line != null) {
			first.line.write("REQUEST_DATA");
		} else {
			first.bot.resign();
		}
	}

	/**
	 * The stand-in opponent: a lobby player with no connection. As guest it answers GET_USERID and
	 * acknowledges TABLE_ID; as host it sends GET_USERID when the player enters the lobby, takes a
	 * table from the web API on the answer and sends TABLE_ID. It sits at the match table and
	 * answers AUDIENCE_ID with the table id.
	 */
	static final class Bot implements StubLobby.Peer {
		private final GameServer server;
		private final Gamer self, human;
		private StubLobby.Player me;
		private int tableId = -1;

		Bot(GameServer server, Gamer self, Gamer human) {
			this.server = server;
			this.self = self;
			this.human = human;
		}

		boolean host() {
			return self.order == 1;
		}

		void matched() {
			me = server.lobby.addPeer(self.get("UID", ""), self.get("NAME", ""), this);
		}

		void resign() {
			server.timer.schedule(() -> {
				synchronized (server) {
					if (!human.gone && human.line != null) {
						human.line.write("RETIRE " + self.order);
						server.score(self, "1");
					}
				}
			}, server.resignDelayMs, TimeUnit.MILLISECONDS);
		}

		private String card() {
			return "GET_USERID=" + me.pid + "#0#0#000000";
		}

		@Override
		public void onLogin(StubLobby.Player p) {
			if (host() && p.uid.equals(human.get("UID", "")) && tableId < 0) {
				server.lobby.send(me, p, card());
			}
		}

		@Override
		public void onParam(StubLobby.Player p) {
			// As host, the table shows the guest's published parameters seen from this side.
			if (host() && p.x == me.pid && p.uid.equals(human.get("UID", ""))) {
				server.lobby.move(me, p.aid, me.pid, StubLobby.mirror(p.param));
			}
		}

		@Override
		public void onMessage(StubLobby.Player from, String text) {
			if (text.startsWith("GET_USERID=")) {
				if (host()) {
					tableId = server.web.newTable();
					server.lobby.send(me, from, "TABLE_ID=" + tableId);
					server.lobby.move(me, 6, me.pid, me.param);
				} else {
					server.lobby.send(me, from, card());
				}
			} else if (text.startsWith("TABLE_ID=")) {
				tableId = Integer.parseInt(text.substring(9).trim());
				server.lobby.reply(me, from, "OK");
				server.lobby.move(me, 6, from.pid, "");
			} else if (text.equals("AUDIENCE_ID") && tableId >= 0) {
				server.lobby.reply(me, from, "TABLE_ID=" + tableId);
			}
		}
	}
}
