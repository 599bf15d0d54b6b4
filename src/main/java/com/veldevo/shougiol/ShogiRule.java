/*
 * Implements the rules on BANMEN's array, where the real cells are surrounded by BANGAI, so steps
 * and slides stop when they reach it. Targets gives a piece's reachable cells from the STEPS and
 * SLIDES tables, negated for gote. GenMoves filters those cells and the drops by making each move
 * on a scratch copy and asking InCheck, which scans every piece of the other side through
 * Attacked. DoMove and KifuK work on the packed move int, and FromCSA builds that int from the
 * engine's text. Callers check every move with IsLegal before DoMove makes it.
 */
package com.veldevo.shougiol;

/**
 * Shogi's rules over BANMEN for the game task: the starting position of a handicap, the legal
 * moves of a side (a piece's moves, promotion, drops; no move into check, no nifu, no dead piece,
 * no pawn-drop mate), making a move, check and mate, and a move's record forms.
 * <p>
 * Cells: ban[10 * (y + 1) + x], x 1-9 from left to right and y 1-9 from top to bottom as sente
 * sees the board (file 10 - x, rank y), BANGAI around them. A piece is its kind (HU .. OU of
 * Define, the NARI bit when promoted) plus SENTE or GOTE. mochi1 is sente's hand,
 * mochi2 gote's, indexed by kind / 2. Side 0 is sente, 1 gote; in a handicap game gote is the
 * handicap giver and moves first.
 * <p>
 * A move (the kifu int): the source cell in bits 0-6, or 1-7 (hand index + 1) for a drop; 0x80
 * when the piece promotes; the destination cell in bits 8-14.
 */
public class ShogiRule {
	static final int PROMOTE = 0x80;
	// Define's piece codes (Define needs Main's canvas to build; these don't)
	static final byte HU = 0, KY = 2, KE = 4, GI = 6, KI = 8, KA = 10, HI = 12, OU = 14, NARI = 1;
	/**
	 * SENTE and GOTE are bits above the 4-bit kind. BANGAI is negative, so Side() gives -1 for it
	 * just as for an empty 0.
	 */
	static final byte SENTE = 32, GOTE = 16, BANGAI = Byte.MIN_VALUE;
	/**
	 * KIFU_DA sets both of the top two bits that KIFU_NARI and KIFU_FUNARI use one at a time.
	 */
	static final byte KIFU_NARI = 64, KIFU_FUNARI = Byte.MIN_VALUE, KIFU_DA = -64;

	/**
	 * Offsets are in cells of the 10-wide array: -10 is one rank forward for sente, ±1 is
	 * sideways, and -11 and -9 are the forward diagonals.
	 */
	private static final int[] GOLD = { -10, -11, -9, -1, 1, 10 };
	private static final int[] SILVER = { -10, -11, -9, 9, 11 };
	private static final int[] KING = { -10, -11, -9, -1, 1, 10, 9, 11 };
	private static final int[] DIAG = { -11, -9, 9, 11 };
	private static final int[] ORTH = { -10, -1, 1, 10 };
	private static final int[] NONE = {};
	/** Single steps of each kind, as sente moves (forward is -10). */
	private static final int[][] STEPS = { { -10 }, GOLD, NONE, GOLD, { -21, -19 }, GOLD, SILVER, GOLD, GOLD, NONE,
			NONE, ORTH, NONE, DIAG, KING };
	/** Slides of each kind. */
	private static final int[][] SLIDES = { NONE, NONE, { -10 }, NONE, NONE, NONE, NONE, NONE, NONE, NONE, DIAG, DIAG,
			ORTH, ORTH, NONE };
	/** CSA piece names by kind. */
	static final String[] CSA = { "FU", "TO", "KY", "NY", "KE", "NK", "GI", "NG", "KI", "", "KA", "UM", "HI", "RY", "OU" };
	/**
	 * The first rank by x from 1 to 9; the row is symmetric, so it serves both sides unchanged.
	 */
	private static final byte[] BACK_ROW = { KY, KE, GI, KI, OU, KI, GI,
			KE, KY };

	/**
	 * Idx(1,1) is 21 and Idx(9,9) is 109, so board scans run from 21 to 109. The x-0 column serves
	 * as the margin on both edges, since x 9 is followed by the next row's x 0, and Side skips
	 * those cells.
	 */
	static int Idx(int x, int y) {
		return 10 * (y + 1) + x;
	}

	static int Side(byte p) {
		// -1 for empty and BANGAI; otherwise 0 when the SENTE bit is set and 1 when it is not.
		return p <= 0 ? -1 : (p & SENTE) != 0 ? 0 : 1;
	}

	static byte SideBit(int side) {
		return side == 0 ? SENTE : GOTE;
	}

	static byte[] Hand(BANMEN b, int side) {
		return side == 0 ? b.mochi1 : b.mochi2;
	}

	/** The side that moves first: gote, the handicap giver, in a handicap game. */
	static int FirstSide(int teai) {
		return teai != 0 ? 1 : 0;
	}

	/**
	 * The starting position; teai 1-5 take gote's pieces off as ShogiEngine.initCommand names
	 * them (its board is this one turned round): 1 lance 1一, 2 bishop, 3 rook, 4 rook and lance,
	 * 5 rook and bishop.
	 */
	static void Setup(BANMEN b, int teai) {
		// Every cell, margins included, becomes BANGAI first, and then the 81 real cells are
		// cleared.
		for (int i = 0; i < b.ban.length; i++) {
			b.ban[i] = BANGAI;
		}
		for (int y = 1; y <= 9; y++) {
			for (int x = 1; x <= 9; x++) {
				b.ban[Idx(x, y)] = 0;
			}
		}
		for (int x = 1; x <= 9; x++) {
			b.ban[Idx(x, 1)] = (byte) (BACK_ROW[x - 1] | GOTE);
			b.ban[Idx(x, 3)] = (byte) (HU | GOTE);
			b.ban[Idx(x, 7)] = (byte) (HU | SENTE);
			b.ban[Idx(x, 9)] = (byte) (BACK_ROW[x - 1] | SENTE);
		}
		// As sente sees the board, (2,2) and (8,2) hold gote's rook and bishop, and (2,8) and
		// (8,8) hold sente's bishop and rook.
		b.ban[Idx(2, 2)] = (byte) (HI | GOTE);
		b.ban[Idx(8, 2)] = (byte) (KA | GOTE);
		b.ban[Idx(2, 8)] = (byte) (KA | SENTE);
		b.ban[Idx(8, 8)] = (byte) (HI | SENTE);
		// Handicaps remove only gote's pieces: the lance at x 9 of y 1, the bishop at (8,2) and
		// the rook at (2,2); teai 4 and 5 combine two of them.
		if (teai == 1 || teai == 4) {
			b.ban[Idx(9, 1)] = 0;
		}
		if (teai == 2 || teai == 5) {
			b.ban[Idx(8, 2)] = 0;
		}
		if (teai >= 3 && teai <= 5) {
			b.ban[Idx(2, 2)] = 0;
		}
		for (int i = 0; i < 8; i++) {
			b.mochi1[i] = 0;
			b.mochi2[i] = 0;
		}
	}

	/** The cells the piece on sq reaches (empty or the other side's); returns their count. */
	static int Targets(byte[] ban, int sq, int[] out) {
		int s = Side(ban[sq]);
		// The low 4 bits are the kind with its NARI bit, which indexes STEPS and SLIDES; gote uses
		// the same offsets negated.
		int k = ban[sq] & 0xF;
		int dir = s == 0 ? 1 : -1;
		int n = 0;
		for (int d : STEPS[k]) {
			int t = sq + d * dir;
			// A cell is kept when it is not BANGAI and not the mover's own piece, which includes
			// empty cells (Side -1).
			if (ban[t] != BANGAI && Side(ban[t]) != s) {
				out[n++] = t;
			}
		}
		for (int d : SLIDES[k]) {
			// A slide adds cells until it meets the edge or its own side's piece, and it stops
			// after the first occupied cell, which can only be a capture. Callers pass 32 slots of
			// room.
			for (int t = sq + d * dir; ban[t] != BANGAI && Side(ban[t]) != s; t += d * dir) {
				out[n++] = t;
				if (ban[t] != 0) {
					break;
				}
			}
		}
		return n;
	}

	static boolean Attacked(byte[] ban, int sq, int bySide) {
		int[] t = new int[32];
		for (int i = 21; i <= 109; i++) {
			if (Side(ban[i]) == bySide) {
				int n = Targets(ban, i, t);
				for (int j = 0; j < n; j++) {
					if (t[j] == sq) {
						return true;
					}
				}
			}
		}
		return false;
	}

	static boolean InCheck(BANMEN b, int side) {
		byte king = (byte) (OU | SideBit(side));
		for (int i = 21; i <= 109; i++) {
			if (b.ban[i] == king) {
				// Without a king of that side on the board, the side is never in check.
				return Attacked(b.ban, i, 1 - side);
			}
		}
		return false;
	}

	/** The rank counted from the side's own far end (1 = the last rank it can reach). */
	private static int Rank(int side, int sq) {
		// Example: sq 31 is y 2, which is rank 2 for sente and rank 8 for gote.
		int y = sq / 10 - 1;
		return side == 0 ? y : 10 - y;
	}

	/** True when kind can't move any further from rank (counted as in Rank). */
	private static boolean Dead(int kind, int rank) {
		return ((kind == HU || kind == KY) && rank == 1) || (kind == KE && rank <= 2);
	}

	/** 0: the move can't promote, 1: it may, 2: it must (the piece would have no move left). */
	static int PromoteState(int side, int kind, int src, int dst) {
		// Promoted pieces, gold and king never promote.
		if ((kind & NARI) != 0 || kind == KI || kind == OU) {
			return 0;
		}
		// A move can promote when either end is in the far three ranks. Example: a sente knight
		// from y 4 to y 2 has ranks 4 and 2, and rank 2 is dead for KE, so the result is 2.
		if (Rank(side, src) > 3 && Rank(side, dst) > 3) {
			return 0;
		}
		return Dead(kind, Rank(side, dst)) ? 2 : 1;
	}

	private static boolean Nifu(byte[] ban, int side, int sq) {
		byte pawn = (byte) (HU | SideBit(side));
		for (int y = 1; y <= 9; y++) {
			// Looks for an unpromoted pawn of the side on the drop cell's file x = sq % 10.
			if (ban[Idx(sq % 10, y)] == pawn) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Makes the move for side (no check of its legality) and returns the piece it took (0 for
	 * none); the taken piece goes to side's hand unpromoted.
	 */
	static byte DoMove(BANMEN b, int side, int mv) {
		int src = mv & 0x7F;
		int dst = (mv >> 8) & 0x7F;
		byte[] hand = Hand(b, side);
		byte cap = b.ban[dst];
		// Sources up to 8 are drops: hand index src - 1 places kind (src - 1) * 2.
		if (src <= 8) {
			hand[src - 1]--;
			b.ban[dst] = (byte) (((src - 1) << 1) | SideBit(side));
		} else {
			byte p = b.ban[src];
			b.ban[src] = 0;
			if ((mv & PROMOTE) != 0) {
				p |= NARI;
			}
			b.ban[dst] = p;
		}
		if (cap != 0) {
			// cap & 0xE drops the NARI and side bits, so a captured TO (1) returns to hand index 0
			// as a pawn.
			hand[(cap & 0xE) >> 1]++;
		}
		return cap;
	}

	/**
	 * The legal moves of side into out (room for 600 will do), returning their count. With
	 * uchifuzume false a pawn drop that mates is not refused (used when only the existence of an
	 * answer matters).
	 */
	static int GenMoves(BANMEN b, int side, int[] out, boolean uchifuzume) {
		int n = 0;
		int[] t = new int[32];
		// One scratch board serves every Safe call of this generation.
		BANMEN c = new BANMEN();
		for (int sq = 21; sq <= 109; sq++) {
			if (Side(b.ban[sq]) != side) {
				continue;
			}
			int k = b.ban[sq] & 0xF;
			int cnt = Targets(b.ban, sq, t);
			for (int i = 0; i < cnt; i++) {
				// ps 2 adds only the promoting form, ps 0 only the plain one, and ps 1 adds both.
				int ps = PromoteState(side, k, sq, t[i]);
				int mv = sq | (t[i] << 8);
				if (ps >= 1 && Safe(b, c, side, mv | PROMOTE)) {
					out[n++] = mv | PROMOTE;
				}
				if (ps <= 1 && Safe(b, c, side, mv)) {
					out[n++] = mv;
				}
			}
		}
		byte[] hand = Hand(b, side);
		for (int h = 0; h < 7; h++) {
			if (hand[h] <= 0) {
				continue;
			}
			int k = h << 1;
			for (int sq = 21; sq <= 109; sq++) {
				// Drops go only to empty cells from which the piece could still move.
				if (b.ban[sq] != 0 || Dead(k, Rank(side, sq))) {
					continue;
				}
				if (k == HU && Nifu(b.ban, side, sq)) {
					continue;
				}
				int mv = (h + 1) | (sq << 8);
				if (!Safe(b, c, side, mv)) {
					continue;
				}
				// c still holds the position after this drop from Safe. HasMove builds its own
				// boards, and because it passes false, the pawn-drop test never nests deeper than
				// one level.
				if (k == HU && uchifuzume && InCheck(c, 1 - side) && !HasMove(c, 1 - side)) {
					continue;
				}
				out[n++] = mv;
			}
		}
		return n;
	}

	/** Makes mv on c (a copy of b) and tells whether side's king is then out of check. */
	private static boolean Safe(BANMEN b, BANMEN c, int side, int mv) {
		c.Copy(b);
		DoMove(c, side, mv);
		return !InCheck(c, side);
	}

	static boolean HasMove(BANMEN b, int side) {
		return GenMoves(b, side, new int[600], false) > 0;
	}

	static boolean IsLegal(BANMEN b, int side, int mv) {
		int[] moves = new int[600];
		int n = GenMoves(b, side, moves, true);
		for (int i = 0; i < n; i++) {
			// A move is legal only when it matches a generated move bit for bit, so a PROMOTE flag
			// on a move that cannot promote makes it illegal.
			if (moves[i] == mv) {
				return true;
			}
		}
		return false;
	}

	/** Checked and without a legal move: the side has lost. */
	static boolean IsMate(BANMEN b, int side) {
		return InCheck(b, side) && !HasMove(b, side);
	}

	/**
	 * The kifu_k byte of mv, taken before it is made: the kind after the move in the low 4 bits,
	 * and KIFU_NARI for a promotion, KIFU_FUNARI when a promotion was declined, KIFU_DA
	 * for a drop.
	 */
	static byte KifuK(BANMEN b, int side, int mv) {
		int src = mv & 0x7F;
		int dst = (mv >> 8) & 0x7F;
		if (src <= 8) {
			// A drop stores the dropped kind with KIFU_DA.
			return (byte) (((src - 1) << 1) | KIFU_DA);
		}
		int k = b.ban[src] & 0xF;
		if ((mv & PROMOTE) != 0) {
			return (byte) ((k | NARI) | KIFU_NARI);
		}
		// FUNARI marks only a move that could have promoted and did not.
		if (PromoteState(side, k, src, dst) == 1) {
			return (byte) (k | KIFU_FUNARI);
		}
		return (byte) k;
	}

	/**
	 * The move of a CSA line such as "+7776FU", "-0055KA" or "+2423TO" (a promotion names the
	 * promoted piece) on b; invert turns the engine's board round, as Kifu.createCSAFromKifu does
	 * for a handicap game. Returns 0 when the text doesn't name a move.
	 */
	static int FromCSA(BANMEN b, String csa, boolean invert) {
		if (csa == null) {
			return 0;
		}
		String s = csa.trim();
		if (s.startsWith("+") || s.startsWith("-")) {
			s = s.substring(1);
		}
		if (s.length() < 6) {
			return 0;
		}
		// The digits are source file and rank, then destination file and rank; a source of 00 is a
		// drop.
		int ff = s.charAt(0) - '0', fr = s.charAt(1) - '0', tf = s.charAt(2) - '0', tr = s.charAt(3) - '0';
		int kind = -1;
		// Every name is tried; the two-letter names all differ and the empty one is skipped, so at
		// most one matches.
		for (int i = 0; i < CSA.length; i++) {
			if (CSA[i].length() > 0 && s.startsWith(CSA[i], 4)) {
				kind = i;
			}
		}
		if (kind < 0 || tf < 1 || tf > 9 || tr < 1 || tr > 9 || ff < 0 || ff > 9 || fr < 0 || fr > 9) {
			return 0;
		}
		// Inverting maps file f and rank r to 10 - f and 10 - r, while a drop's 00 source stays as
		// it is.
		if (invert) {
			if (ff != 0) {
				ff = 10 - ff;
				fr = 10 - fr;
			}
			tf = 10 - tf;
			tr = 10 - tr;
		}
		// CSA file 7 is x 3 here: +7776FU becomes source Idx(3,7) = 83 and destination Idx(3,6) =
		// 73.
		int dst = Idx(10 - tf, tr);
		if (ff == 0) {
			// A drop's source is the hand index + 1; for example KA (10) gives 6.
			return (((kind >> 1) + 1) | (dst << 8));
		}
		int src = Idx(10 - ff, fr);
		int mv = src | (dst << 8);
		// A promotion is inferred when the named kind differs from the source piece, as in +2423TO
		// naming TO over a FU.
		if ((b.ban[src] & 0xF) != kind) {
			mv |= PROMOTE;
		}
		return mv;
	}
}
