package com.veldevo.stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's lobby ("MMO") server, part of GameServer: worlds with their player
 * counts, areas, players with their positions and published table parameters, and messages from
 * player to player (by player id or by uid). The line protocol is the one documented in
 * ValroVel.BsMmo; state is kept in memory.
 */
final class StubLobby {
	static final int WORLDS = 3;
	static final int AREAS = 8;
	/** How long a SENDUID for a uid not yet in a world waits for it to log in: the host waits 10 s for the answer. */
	static final long HOLD_MS = 10000;

	/** A player without a connection (the stand-in opponent) hears its lobby events here. */
	interface Peer {
		void onLogin(Player p);

		void onParam(Player p);

		void onMessage(Player from, String text);
	}

	static final class Player {
		int pid;
		String uid = "";
		String name = "";
		int world, aid, x, y, z, clipAid, clipX;
		String param = "";
		GameServer.Line line;
		Peer peer;
	}

	private final GameServer server;
	private final Map<Integer, Player> players = new LinkedHashMap<Integer, Player>();
	private int nextPid = 1;
	/** SENDUID messages held for a uid not yet in a world: { uid, MSG line, time it is dropped }. */
	private final List<Object[]> held = new ArrayList<Object[]>();

	StubLobby(GameServer server) {
		this.server = server;
	}

	synchronized void closeAll() {
		for (Player p : players.values()) {
			if (p.line != null) {
				p.line.write("101 CLOSING CONNECTION");
				p.line.close();
			}
		}
	}

	private synchronized Player add(String uid, String name, GameServer.Line line, Peer peer) {
		Player p = new Player();
		p.pid = nextPid++;
		p.uid = uid;
		p.name = name;
		p.line = line;
		p.peer = peer;
		players.put(p.pid, p);
		return p;
	}

	/** A stand-in player, logged into world 1 at once. */
	Player addPeer(String uid, String name, Peer peer) {
		Player p = add(uid, name, null, peer);
		synchronized (this) {
			p.world = 1;
		}
		return p;
	}

	void serve(GameServer.Line line) throws IOException {
		line.write("100 CONNECTED TO LOBBY");
		Player me = null;
		try {
			for (String l = line.read(); l != null; l = line.read()) {
				String[] w = l.trim().split(" ", 2);
				String cmd = w[0], arg = w.length > 1 ? w[1] : "";
				if (cmd.equals("SESSION")) {
					if (me == null && !arg.isEmpty()) {
						me = add(arg, "", line, null);
						line.write("OK SESSION " + me.pid);
					} else {
						line.write("NG SESSION");
					}
				} else if (cmd.equals("QUIT")) {
					line.write("101 CLOSING CONNECTION");
					break;
				} else if (me != null && !command(me, cmd, arg)) {
					line.write("NG " + cmd);
				}
			}
		} finally {
			if (me != null) {
				synchronized (this) {
					players.remove(me.pid);
				}
			}
		}
	}

	private static int num(String[] a, int i) {
		try {
			return i < a.length ? Integer.parseInt(a[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Runs one command of a session; false answers NG. */
	private boolean command(Player me, String cmd, String arg) {
		String[] a = arg.split(" ", 6);
		List<Peer> told = new ArrayList<Peer>();
		synchronized (this) {
			if (cmd.equals("WORLDS")) {
				StringBuilder sb = new StringBuilder("WORLDS " + WORLDS);
				for (int world = 1; world <= WORLDS; world++) {
					sb.append(' ').append(count(world, -1));
				}
				me.line.write(sb.toString());
			} else if (cmd.equals("LOGIN")) {
				int world = num(a, 0);
				if (world < 1 || world > WORLDS || me.world != 0 || a.length < 5) {
					return false;
				}
				me.world = world;
				me.aid = num(a, 1);
				me.x = num(a, 2);
				me.y = num(a, 3);
				me.z = num(a, 4);
				me.name = a.length > 5 ? a[5] : "";
				me.param = "";
				me.line.write("OK LOGIN " + me.pid);
				long now = System.currentTimeMillis();
				for (Object[] h : held) {
					if (h[0].equals(me.uid) && (long) h[2] >= now) {
						me.line.write((String) h[1]);
					}
				}
				held.removeIf(h -> h[0].equals(me.uid) || (long) h[2] < now);
				told.addAll(peers());
			} else if (cmd.equals("LOGOUT") && me.world != 0) {
				me.world = 0;
				me.param = "";
				me.line.write("OK LOGOUT");
			} else if (cmd.equals("AREAS") && me.world != 0) {
				StringBuilder sb = new StringBuilder("AREAS");
				for (int area = 0; area < AREAS; area++) {
					sb.append(' ').append(area).append(':').append(count(me.world, area));
				}
				me.line.write(sb.toString());
			} else if (cmd.equals("PARAM") && me.world != 0 && a.length >= 4) {
				me.aid = num(a, 0);
				me.x = num(a, 1);
				me.y = num(a, 2);
				me.z = num(a, 3);
				me.param = a.length > 4 ? arg.split(" ", 5)[4] : "";
				me.line.write("OK PARAM");
				told.addAll(peers());
			} else if (cmd.equals("LIST") && me.world != 0) {
				List<Player> found = new ArrayList<Player>();
				for (String s : arg.split(",")) {
					int area = num(new String[] { s }, 0);
					for (Player p : players.values()) {
						if (p.world == me.world && p.aid == area && !s.trim().isEmpty()) {
							found.add(p);
						}
					}
				}
				list("LIST", found, me);
			} else if (cmd.equals("GET") && me.world != 0) {
				List<Player> found = new ArrayList<Player>();
				Player p = players.get(num(a, 0));
				if (p != null && p.world != 0) {
					found.add(p);
				}
				list("GET", found, me);
			} else if (cmd.equals("CLIP") && me.world != 0) {
				me.clipAid = num(a, 0);
				me.clipX = num(a, 1);
				me.line.write("OK CLIP");
			} else if (cmd.equals("SENDTO") || cmd.equals("SENDUID") || cmd.equals("RETURN")) {
				String[] t = arg.split(" ", 2);
				Player to = cmd.equals("SENDUID") ? byUid(t[0]) : players.get(num(t, 0));
				if (to == null && cmd.equals("SENDUID") && t.length == 2) {
					held.add(new Object[] { t[0], "MSG " + me.pid + " " + t[1], System.currentTimeMillis() + HOLD_MS });
				} else if (to == null || t.length < 2) {
					me.line.write("NG SEND " + t[0]);
				} else {
					deliver(to, (cmd.equals("RETURN") ? "RET " : "MSG ") + me.pid + " " + t[1], me, t[1]);
				}
			} else if (!cmd.equals("122")) {
				return false;
			}
		}
		for (Peer p : told) {
			if (cmd.equals("LOGIN")) {
				p.onLogin(me);
			} else {
				p.onParam(me);
			}
		}
		return true;
	}

	private List<Peer> peers() {
		List<Peer> l = new ArrayList<Peer>();
		for (Player p : players.values()) {
			if (p.peer != null) {
				l.add(p.peer);
			}
		}
		return l;
	}

	private int count(int world, int area) {
		int n = 0;
		for (Player p : players.values()) {
			if (p.world == world && (area < 0 || p.aid == area)) {
				n++;
			}
		}
		return n;
	}

	private Player byUid(String uid) {
		for (Player p : players.values()) {
			if (p.uid.equals(uid) && p.world != 0) {
				return p;
			}
		}
		return null;
	}

	private static void list(String head, List<Player> found, Player to) {
		to.line.write(head + " " + found.size());
		for (Player p : found) {
			to.line.write("PLAYER " + p.pid + " " + p.aid + " " + p.x + " " + p.y + " " + p.z + " " + p.param);
		}
	}

	/** A MSG or RET line to a player; a stand-in hears it on the timer thread, not under this lock. */
	private void deliver(Player to, String line, Player from, String text) {
		if (to.line != null) {
			to.line.write(line);
		} else if (to.peer != null && line.startsWith("MSG")) {
			server.timer.execute(() -> to.peer.onMessage(from, text));
		}
	}

	/** A message from a stand-in player. */
	synchronized void send(Player from, Player to, String text) {
		deliver(to, "MSG " + from.pid + " " + text, from, text);
	}

	/** The answer of a stand-in player to a message. */
	synchronized void reply(Player from, Player to, String text) {
		deliver(to, "RET " + from.pid + " " + text, from, text);
	}

	synchronized void remove(Player p) {
		if (p != null) {
			players.remove(p.pid);
		}
	}

	synchronized void move(Player p, int aid, int x, String param) {
		p.aid = aid;
		p.x = x;
		p.param = param;
	}

	/** A published table as the other player sees it: each "player 1 / player 2" pair swapped. */
	static String mirror(String param) {
		String[] f = param.split("#", -1);
		if (f.length < 3 || f[0].length() < 6) {
			return param;
		}
		f[0] = f[0].substring(0, 3) + f[0].charAt(4) + f[0].charAt(3) + f[0].substring(5);
		int[][] pairs = { { 1, 2 }, { 3, 5 }, { 4, 6 }, { 8, 9 }, { 10, 11 } };
		for (int[] s : pairs) {
			if (s[1] < f.length) {
				String t = f[s[0]];
				f[s[0]] = f[s[1]];
				f[s[1]] = t;
			}
		}
		return String.join("#", f);
	}
}
