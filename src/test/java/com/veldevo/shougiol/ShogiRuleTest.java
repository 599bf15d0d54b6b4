/*
 * Checks ShogiRule on boards built by hand. sq turns a file and rank as written on a shogi board
 * into a cell. mv and drop pack a move with the from cell or hand slot in the low byte and the to
 * cell in the next byte. bare and put set up positions holding only the pieces a case needs, and
 * each test then asks IsLegal, InCheck, IsMate, PromoteState, KifuK or FromCSA about moves on
 * those boards.
 */
package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The game's rules: handicap setups, refused moves, promotion choices, the engine's moves. */
public class ShogiRuleTest {

	/** The cell of file f, rank r. */
	static int sq(int f, int r) {
		// File f goes to column 10 - f, so file 1 becomes 9 and file 9 becomes 1.
		return ShogiRule.Idx(10 - f, r);
	}

	static int mv(int ff, int fr, int tf, int tr) {
		// The from cell sits in bits 0-7 and the to cell in bits 8-15; callers OR flags such as
		// PROMOTE onto the result.
		return sq(ff, fr) | (sq(tf, tr) << 8);
	}

	static int drop(int kind, int f, int r) {
		// For a drop the low byte is the hand index kind >> 1 plus one, so a pawn, held at
		// mochi1[0], gets a low byte of 1.
		return ((kind >> 1) + 1) | (sq(f, r) << 8);
	}

	/** A board with only the two kings (sente 5九, gote 5一). */
	static BANMEN bare() {
		BANMEN b = new BANMEN();
		ShogiRule.Setup(b, 0);
		// Empties every cell from 21 to 109 except those marked BANGAI.
		for (int i = 21; i <= 109; i++) {
			if (b.ban[i] != ShogiRule.BANGAI) {
				b.ban[i] = 0;
			}
		}
		put(b, 5, 9, ShogiRule.OU, 0);
		put(b, 5, 1, ShogiRule.OU, 1);
		return b;
	}

	static void put(BANMEN b, int f, int r, int kind, int side) {
		// The stored byte is the kind ORed with the side's bit.
		b.ban[sq(f, r)] = (byte) (kind | ShogiRule.SideBit(side));
	}

	@Test
	public void handicapsTakeTheGiversPiecesOffAndTheGiverMovesFirst() {
		// Per handicap, this lists the file and rank pairs of the gote pieces it removes; teai 5
		// removes both 8二 and 2二.
		int[][] gone = { {}, { 1, 1 }, { 2, 2 }, { 8, 2 }, { 8, 2, 1, 1 }, { 8, 2, 2, 2 } };
		for (int teai = 0; teai <= 5; teai++) {
			BANMEN b = new BANMEN();
			ShogiRule.Setup(b, teai);
			int sente = 0, gote = 0;
			for (int i = 21; i <= 109; i++) {
				if (ShogiRule.Side(b.ban[i]) == 0) sente++;
				if (ShogiRule.Side(b.ban[i]) == 1) gote++;
			}
			// Handicaps remove only gote pieces, so sente keeps 20 and gote loses one piece per
			// pair.
			assertEquals(20, sente);
			assertEquals(20 - gone[teai].length / 2, gote);
			for (int j = 0; j < gone[teai].length; j += 2) {
				assertEquals(0, b.ban[sq(gone[teai][j], gone[teai][j + 1])]);
			}
			assertEquals(teai == 0 ? 0 : 1, ShogiRule.FirstSide(teai));
			// Sente's pieces are never touched, so its 30 opening moves hold in every setup.
			assertEquals(30, ShogiRule.GenMoves(b, 0, new int[600], true));
		}
		BANMEN b = new BANMEN();
		ShogiRule.Setup(b, 0);
		assertEquals(ShogiRule.HI | ShogiRule.SENTE, b.ban[sq(2, 8)]);
		assertEquals(ShogiRule.KA | ShogiRule.GOTE, b.ban[sq(2, 2)]);
	}

	@Test
	public void movesIntoCheckAreRefused() {
		BANMEN b = bare();
		put(b, 5, 8, ShogiRule.KI, 0);		// pinned by the rook on 5五
		put(b, 5, 5, ShogiRule.HI, 1);
		put(b, 1, 8, ShogiRule.HI, 1);		// covers rank 8 up to the gold
		// Moving sideways to 4八 would leave the file and uncover the king, while 5七 stays between
		// rook and king.
		assertFalse(ShogiRule.IsLegal(b, 0, mv(5, 8, 4, 8)));
		assertTrue(ShogiRule.IsLegal(b, 0, mv(5, 8, 5, 7)));
		// 4八 lies on rank 8, which the rook on 1八 covers; 6八 lies past the gold, which blocks that
		// rank.
		assertFalse(ShogiRule.IsLegal(b, 0, mv(5, 9, 4, 8)));
		assertTrue(ShogiRule.IsLegal(b, 0, mv(5, 9, 6, 8)));
		assertFalse(ShogiRule.InCheck(b, 0));
		b.ban[sq(5, 8)] = 0;
		assertTrue(ShogiRule.InCheck(b, 0));
		// With the gold gone the king is in check, and 5八 is still on the rook's file.
		assertFalse(ShogiRule.IsLegal(b, 0, mv(5, 9, 5, 8)));
	}

	@Test
	public void nifuAndDeadPiecesAreRefused() {
		BANMEN b = bare();
		put(b, 5, 7, ShogiRule.HU, 0);
		put(b, 3, 5, ShogiRule.HU | ShogiRule.NARI, 0);
		put(b, 4, 2, ShogiRule.HU, 0);
		b.mochi1[0] = 1;
		b.mochi1[1] = 1;
		b.mochi1[2] = 1;
		// 5五 shares file 5 with the unpromoted pawn on 5七.
		assertFalse(ShogiRule.IsLegal(b, 0, drop(ShogiRule.HU, 5, 5)));
		assertTrue(ShogiRule.IsLegal(b, 0, drop(ShogiRule.HU, 3, 6)));	// a tokin is no pawn
		// A pawn or lance dropped on rank 1, and a knight dropped on rank 2, could never move
		// again.
		assertFalse(ShogiRule.IsLegal(b, 0, drop(ShogiRule.HU, 6, 1)));
		assertFalse(ShogiRule.IsLegal(b, 0, drop(ShogiRule.KY, 6, 1)));
		assertTrue(ShogiRule.IsLegal(b, 0, drop(ShogiRule.KY, 6, 2)));
		assertFalse(ShogiRule.IsLegal(b, 0, drop(ShogiRule.KE, 6, 2)));
		assertTrue(ShogiRule.IsLegal(b, 0, drop(ShogiRule.KE, 6, 3)));
		// The pawn moving to rank 1 must promote.
		assertFalse(ShogiRule.IsLegal(b, 0, mv(4, 2, 4, 1)));
		assertTrue(ShogiRule.IsLegal(b, 0, mv(4, 2, 4, 1) | ShogiRule.PROMOTE));
		b.mochi2[0] = 1;
		// For gote the dead rank is 9, so a drop on rank 1 is allowed.
		assertFalse(ShogiRule.IsLegal(b, 1, drop(ShogiRule.HU, 6, 9)));	// gote's last rank
		assertTrue(ShogiRule.IsLegal(b, 1, drop(ShogiRule.HU, 6, 1)));
	}

	@Test
	public void aDroppedPawnMayNotMateButAMovedOneOrAGoldMay() {
		BANMEN b = bare();
		b.ban[sq(5, 1)] = 0;
		put(b, 1, 1, ShogiRule.OU, 1);
		put(b, 2, 1, ShogiRule.KE, 1);
		put(b, 2, 3, ShogiRule.KI, 0);
		b.mochi1[0] = 1;
		b.mochi1[4] = 1;
		// The pawn on 1二 is held by the gold on 2三, the gold covers 2二, and 2一 holds gote's
		// knight, so the drop would mate and is refused. A drop on 4五 gives no check.
		assertFalse(ShogiRule.IsLegal(b, 0, drop(ShogiRule.HU, 1, 2)));
		assertTrue(ShogiRule.IsLegal(b, 0, drop(ShogiRule.HU, 4, 5)));
		// A gold dropped on the same square mates and is allowed.
		assertTrue(ShogiRule.IsLegal(b, 0, drop(ShogiRule.KI, 1, 2)));
		ShogiRule.DoMove(b, 0, drop(ShogiRule.KI, 1, 2));
		assertTrue(ShogiRule.IsMate(b, 1));

		b = bare();
		b.ban[sq(5, 1)] = 0;
		put(b, 1, 1, ShogiRule.OU, 1);
		put(b, 2, 1, ShogiRule.KE, 1);
		put(b, 2, 3, ShogiRule.KI, 0);
		put(b, 1, 3, ShogiRule.HU, 0);
		// A pawn moved onto 1二 rather than dropped gives the same mate, legally.
		assertTrue(ShogiRule.IsLegal(b, 0, mv(1, 3, 1, 2)));
		ShogiRule.DoMove(b, 0, mv(1, 3, 1, 2));
		assertTrue(ShogiRule.IsMate(b, 1));
	}

	@Test
	public void promotionIsOfferedInTheZoneAndForcedWhereThePieceWouldBeDead() {
		// The results read 0 for no choice, 1 for may promote and 2 for must promote. Entering or
		// leaving the zone gives 1, a move outside it gives 0, and gold and promoted pieces give
		// 0.
		assertEquals(1, ShogiRule.PromoteState(0, ShogiRule.GI, sq(4, 4), sq(4, 3)));
		assertEquals(1, ShogiRule.PromoteState(0, ShogiRule.GI, sq(4, 3), sq(4, 4)));
		assertEquals(0, ShogiRule.PromoteState(0, ShogiRule.GI, sq(4, 5), sq(4, 4)));
		assertEquals(0, ShogiRule.PromoteState(0, ShogiRule.KI, sq(4, 4), sq(4, 3)));
		assertEquals(0, ShogiRule.PromoteState(0, ShogiRule.HU | ShogiRule.NARI, sq(4, 2), sq(4, 1)));
		// A pawn reaching rank 1 and a knight reaching rank 2 must promote; a knight reaching rank
		// 3 only may.
		assertEquals(2, ShogiRule.PromoteState(0, ShogiRule.HU, sq(4, 2), sq(4, 1)));
		assertEquals(2, ShogiRule.PromoteState(0, ShogiRule.KE, sq(4, 4), sq(3, 2)));
		assertEquals(1, ShogiRule.PromoteState(0, ShogiRule.KE, sq(4, 5), sq(3, 3)));
		// For gote the zone is ranks 7 to 9, so a rook from 4二 to 4七 may promote and a lance
		// reaching rank 9 must.
		assertEquals(1, ShogiRule.PromoteState(1, ShogiRule.HI, sq(4, 2), sq(4, 7)));
		assertEquals(2, ShogiRule.PromoteState(1, ShogiRule.KY, sq(4, 2), sq(4, 9)));
		assertEquals(0, ShogiRule.PromoteState(1, ShogiRule.HI, sq(4, 2), sq(4, 3)));

		BANMEN b = bare();
		put(b, 4, 4, ShogiRule.GI, 0);
		b.mochi1[3] = 1;
		// In the zone, the recorded kind carries KIFU_NARI when promoting and KIFU_FUNARI when
		// declining; outside the zone it carries neither.
		assertEquals(ShogiRule.GI | ShogiRule.NARI | ShogiRule.KIFU_NARI, ShogiRule.KifuK(b, 0, mv(4, 4, 4, 3) | ShogiRule.PROMOTE));
		assertEquals((byte) (ShogiRule.GI | ShogiRule.KIFU_FUNARI), ShogiRule.KifuK(b, 0, mv(4, 4, 4, 3)));
		assertEquals(ShogiRule.GI, ShogiRule.KifuK(b, 0, mv(4, 4, 4, 5)));
		// A silver dropped from hand is marked KIFU_DA.
		assertEquals((byte) (ShogiRule.GI | ShogiRule.KIFU_DA), ShogiRule.KifuK(b, 0, drop(ShogiRule.GI, 7, 5)));
		ShogiRule.DoMove(b, 0, mv(4, 4, 4, 3) | ShogiRule.PROMOTE);
		assertEquals(ShogiRule.GI | ShogiRule.NARI | ShogiRule.SENTE, b.ban[sq(4, 3)]);
	}

	@Test
	public void theEnginesCsaMovesAreReadOnItsBoardTurnedRoundForAHandicap() {
		BANMEN b = new BANMEN();
		ShogiRule.Setup(b, 0);
		// With flip false, the CSA squares are read as they stand.
		assertEquals(mv(7, 7, 7, 6), ShogiRule.FromCSA(b, "+7776FU", false));
		ShogiRule.Setup(b, 5);
		int m = ShogiRule.FromCSA(b, "+1716FU", true);	// the engine's first move with rook and bishop off
		// With flip true, each file and rank becomes 10 minus itself, so 17 to 16 is read as 9三 to
		// 9四, a gote move.
		assertEquals(mv(9, 3, 9, 4), m);
		assertTrue(ShogiRule.IsLegal(b, 1, m));
		// A from square of 00 marks a drop.
		assertEquals(drop(ShogiRule.KA, 5, 5), ShogiRule.FromCSA(b, "-0055KA", false));
		put(b, 2, 4, ShogiRule.HU, 0);
		// TO names the promoted pawn, so a pawn arriving as TO carries PROMOTE.
		assertEquals(mv(2, 4, 2, 3) | ShogiRule.PROMOTE, ShogiRule.FromCSA(b, "+2423TO", false));
		// A resignation yields no move, so the result is 0.
		assertEquals(0, ShogiRule.FromCSA(b, "%TORYO", false));
		// a capture goes to the hand unpromoted
		ShogiRule.DoMove(b, 0, mv(2, 4, 2, 3) | ShogiRule.PROMOTE);
		put(b, 2, 2, ShogiRule.KA | ShogiRule.NARI, 1);
		ShogiRule.DoMove(b, 0, mv(2, 3, 2, 2));
		// The captured promoted bishop is counted in sente's hand at the bishop's index.
		assertEquals(1, b.mochi1[ShogiRule.KA >> 1]);
	}
}
