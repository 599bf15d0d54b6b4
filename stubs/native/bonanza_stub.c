/*
 * Stand-in for the Bonanza engine's native library behind ShogiEngine (JNI); the engine itself
 * is not rebuilt here. It keeps one position and plays without search: a move request is answered
 * with the first legal move of the side to move in a fixed order (drops FU..HI from the far rank
 * inwards, then board moves from the far rank inwards, files 1-9, promotion before non-promotion).
 * Legal: the piece's moves, no move into check, no nifu, no dead piece, no pawn-drop mate.
 * Commands (others return ""):
 *   new [PI<sq><piece>...]   even game, or the handicap with those pieces removed; black to move
 *   read <file>              a CSA record as Kifu.createCSAFromKifu writes it: a PI line, "+",
 *                            then one move a line (+7776FU, -0055KA; a promotion names the
 *                            promoted piece, +2423TO); "Error: ..." if it cannot be read
 *   move                     plays and returns the move in CSA text ("+7776FU", "-0055KA",
 *                            "+2423TO"), or "%TORYO" when the side to move has no legal move
 *   beep, ponder, limit ...  accepted; nothing to set without a search
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

enum { FU = 1, KY, KE, GI, KI, KA, HI, OU, TO, NY, NK, NG, UM, RY };
static const char *names[] = { "", "FU", "KY", "KE", "GI", "KI", "KA", "HI", "OU", "TO", "NY", "NK", "NG", "UM", "RY" };
/* directions for black (rank 1 is black's far side): forward, forward diagonals, sides, back, back diagonals */
static const int D8[8][2] = { {0,-1}, {1,-1}, {-1,-1}, {1,0}, {-1,0}, {0,1}, {1,1}, {-1,1} };
static const unsigned char stepm[15] = { 0, 0x01, 0, 0, 0xC7, 0x3F, 0, 0, 0xFF, 0x3F, 0x3F, 0x3F, 0x3F, 0x39, 0xC6 };
static const unsigned char slidem[15] = { 0, 0, 0x01, 0, 0, 0, 0xC6, 0x39, 0, 0, 0, 0, 0, 0xC6, 0x39 };

/* b[file][rank]: +kind black, -kind white; turn 0 black, 1 white */
typedef struct { signed char b[10][10]; int hand[2][15]; int turn; } Pos;
/* ff == 0: drop of k; else k is the kind after the move */
typedef struct { int ff, fr, tf, tr, k; } Mv;
static Pos pos;

static int promote(int k) { return k <= GI ? k + 8 : (k == KA || k == HI) ? k + 7 : 0; }
static int unpromote(int k) { return k >= UM ? k - 7 : k >= TO ? k - 8 : k; }
static int rel(int side, int r) { return side ? 10 - r : r; }
static int dead(int k, int side, int r) { return ((k == FU || k == KY) && rel(side, r) == 1) || (k == KE && rel(side, r) <= 2); }
static int on(int f, int r) { return f >= 1 && f <= 9 && r >= 1 && r <= 9; }

/* the squares the piece at f,r can go to (empty or the other side's) */
static int targets(const Pos *p, int f, int r, int t[][2]) {
	int v = p->b[f][r], s = v > 0 ? 1 : -1, k = abs(v), n = 0, d, x, y;
	if (k == KE) {
		for (d = -1; d <= 1; d += 2)
			if (on(f + d, r - 2 * s) && p->b[f + d][r - 2 * s] * s <= 0) { t[n][0] = f + d; t[n++][1] = r - 2 * s; }
		return n;
	}
	for (d = 0; d < 8; d++) {
		if (!((stepm[k] | slidem[k]) >> d & 1)) continue;
		for (x = f + D8[d][0], y = r + D8[d][1] * s; on(x, y); x += D8[d][0], y += D8[d][1] * s) {
			if (p->b[x][y] * s > 0) break;
			t[n][0] = x; t[n++][1] = y;
			if (p->b[x][y] || !(slidem[k] >> d & 1)) break;
		}
	}
	return n;
}

static int in_check(const Pos *p, int side) {
	int f, r, i, n, t[20][2], kf = 0, kr = 0, s = side ? -1 : 1;
	for (f = 1; f <= 9; f++) for (r = 1; r <= 9; r++) if (p->b[f][r] == s * OU) { kf = f; kr = r; }
	for (f = 1; f <= 9; f++) for (r = 1; r <= 9; r++)
		if (p->b[f][r] * s < 0)
			for (n = targets(p, f, r, t), i = 0; i < n; i++) if (t[i][0] == kf && t[i][1] == kr) return 1;
	return 0;
}

static void make(Pos *p, Mv m) {
	int s = p->turn ? -1 : 1, cap = abs(p->b[m.tf][m.tr]);
	if (m.ff == 0) p->hand[p->turn][m.k]--;
	else p->b[m.ff][m.fr] = 0;
	if (cap) p->hand[p->turn][unpromote(cap)]++;
	p->b[m.tf][m.tr] = s * m.k;
	p->turn ^= 1;
}

static int gen(const Pos *p, Mv *first, int uchi);

static int try(const Pos *p, Mv m, Mv *first, int uchi) {
	Pos q = *p;
	make(&q, m);
	if (in_check(&q, p->turn)) return 0;
	if (uchi && m.ff == 0 && m.k == FU && in_check(&q, q.turn) && !gen(&q, NULL, 0)) return 0;
	if (first) *first = m;
	return 1;
}

/* finds the first legal move; uchi: refuse pawn-drop mate */
static int gen(const Pos *p, Mv *first, int uchi) {
	int side = p->turn, s = side ? -1 : 1, k, i, f, r, j, n, t[20][2], y;
	for (k = FU; k <= HI; k++) {
		if (!p->hand[side][k]) continue;
		for (i = 1; i <= 9; i++) for (r = rel(side, i), f = 1; f <= 9; f++) {
			if (p->b[f][r] || dead(k, side, r)) continue;
			if (k == FU) { for (y = 1; y <= 9 && p->b[f][y] != s * FU; y++); if (y <= 9) continue; }
			if (try(p, (Mv){ 0, 0, f, r, k }, first, uchi)) return 1;
		}
	}
	for (i = 1; i <= 9; i++) for (r = rel(side, i), f = 1; f <= 9; f++) {
		if (p->b[f][r] * s <= 0) continue;
		k = abs(p->b[f][r]);
		for (n = targets(p, f, r, t), j = 0; j < n; j++) {
			int tf = t[j][0], tr = t[j][1];
			if (promote(k) && (rel(side, r) <= 3 || rel(side, tr) <= 3) && try(p, (Mv){ f, r, tf, tr, promote(k) }, first, uchi)) return 1;
			if (!dead(k, side, tr) && try(p, (Mv){ f, r, tf, tr, k }, first, uchi)) return 1;
		}
	}
	return 0;
}

static int kind(const char *name) {
	int k;
	for (k = FU; k <= RY; k++) if (!strncmp(name, names[k], 2)) return k;
	return 0;
}

/* "PI" then the squares and pieces removed, e.g. PI28HI88KA */
static void setup(const char *pi) {
	static const int back[10] = { 0, KY, KE, GI, KI, OU, KI, GI, KE, KY };
	int f;
	memset(&pos, 0, sizeof pos);
	for (f = 1; f <= 9; f++) {
		pos.b[f][1] = -back[f]; pos.b[f][3] = -FU;
		pos.b[f][9] = back[f]; pos.b[f][7] = FU;
	}
	pos.b[8][2] = -HI; pos.b[2][2] = -KA; pos.b[2][8] = HI; pos.b[8][8] = KA;
	for (pi += 2; strlen(pi) >= 4 && on(pi[0] - '0', pi[1] - '0'); pi += 4) pos.b[pi[0] - '0'][pi[1] - '0'] = 0;
}

/* one CSA move line; 0 if it does not fit the position */
static int play(const char *l) {
	int side = l[0] == '-', s = side ? -1 : 1, ff = l[1] - '0', fr = l[2] - '0', tf = l[3] - '0', tr = l[4] - '0', k = kind(l + 5);
	if (!k || !on(tf, tr) || pos.b[tf][tr] * s > 0) return 0;
	if (ff == 0) {
		if (k > HI || !pos.hand[side][k] || pos.b[tf][tr]) return 0;
	} else {
		if (!on(ff, fr) || pos.b[ff][fr] * s <= 0) return 0;
		k = k == promote(abs(pos.b[ff][fr])) ? k : abs(pos.b[ff][fr]);
	}
	pos.turn = side;
	make(&pos, (Mv){ ff, fr, tf, tr, k });
	return 1;
}

static const char *readcsa(const char *file) {
	static char err[300];
	char l[256];
	FILE *fp = fopen(file, "r");
	if (!fp) { snprintf(err, sizeof err, "Error: cannot open %s", file); return err; }
	setup("PI");
	while (fgets(l, sizeof l, fp)) {
		l[strcspn(l, "\r\n")] = 0;
		if (!strncmp(l, "PI", 2)) setup(l);
		else if (!strcmp(l, "+") || !strcmp(l, "-")) pos.turn = l[0] == '-';
		else if ((l[0] == '+' || l[0] == '-') && strlen(l) >= 7 && !play(l)) {
			snprintf(err, sizeof err, "Error: %s", l);
			fclose(fp);
			return err;
		}
	}
	fclose(fp);
	return "";
}

static const char *command(const char *c) {
	static char out[16];
	Mv m;
	if (!strncmp(c, "new", 3)) setup(strncmp(c, "new PI", 6) ? "PI" : c + 4);
	else if (!strncmp(c, "read ", 5)) return readcsa(c + 5);
	else if (!strcmp(c, "move")) {
		if (!gen(&pos, &m, 1)) return "%TORYO";
		snprintf(out, sizeof out, "%c%d%d%d%d%s", pos.turn ? '-' : '+', m.ff, m.fr, m.tf, m.tr, names[m.k]);
		make(&pos, m);
		return out;
	}
	return "";
}

JNIEXPORT jboolean JNICALL Java_com_veldevo_shougiol_ShogiEngine_initBonanza(JNIEnv *env, jobject self, jstring dir, jobject assets) {
	setup("PI");
	return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_com_veldevo_shougiol_ShogiEngine_commandBonanza(JNIEnv *env, jobject self, jstring cmd) {
	const char *c = (*env)->GetStringUTFChars(env, cmd, NULL);
	jstring r = (*env)->NewStringUTF(env, command(c));
	(*env)->ReleaseStringUTFChars(env, cmd, c);
	return r;
}

JNIEXPORT jboolean JNICALL Java_com_veldevo_shougiol_ShogiEngine_calledOnCreate(JNIEnv *env, jclass cls, jobject assets) {
	return JNI_TRUE;
}
