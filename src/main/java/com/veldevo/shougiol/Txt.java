/*
 * Gives every text unit a distinct int index by laying the units out as consecutive blocks. Each
 * START_n base is the previous base plus the size of the previous block, and each item is its base
 * plus a literal offset, so every value is fixed at compile time starting from START_0. The
 * START_8 and START_12 blocks are only partly filled where they open; their remaining offsets are
 * declared lower in the class, grouped by topic. Read together, the item values cover 0 to 829
 * with each number used by exactly one item, and MAX is 830.
 */
package com.veldevo.shougiol;

/**
 * Has no fields other than public static final int constants and no methods, so callers read them
 * directly, for example Txt.OTE, which is 1. Each initializer is a constant expression, so the
 * Java compiler copies the value into every class that reads it. A class compiled against an
 * earlier numbering keeps the old values until it is recompiled too.
 */
public class Txt {
	/*
	 * テキストユニット画像番号
	 * 
	 * */
	public static final int START_0						= 0;
	/**
	 * NARI is START_0 + 0, that is 0, the same number as START_0 itself. In most blocks the base
	 * and the first item share a value this way, so a bare number can't tell them apart. The
	 * START_2 block differs because its first item sits at offset 3.
	 */
	public static final int NARI							= START_0 + 0;
	public static final int OTE							= START_0 + 1;
	public static final int TUMI							= START_0 + 2;
	/**
	 * KIFU_SENTE is 3 and KIFU_GOTE is 4. Offsets in this block run from 0 to 49 without a hole,
	 * so any START_0 + k with k from 0 to 49 names exactly one constant here.
	 */
	public static final int KIFU_SENTE						= START_0 + 3;
	public static final int KIFU_GOTE						= START_0 + 4;
	/**
	 * KIFU_ITI through KIFU_KYUU take offsets 5 to 13 in declaration order, nine adjacent values.
	 * The n-th of them, for n from 1 to 9, is KIFU_ITI + n - 1. For n = 7 that gives 5 + 6 = 11,
	 * which is KIFU_NANA.
	 */
	public static final int KIFU_ITI						= START_0 + 5;
	public static final int KIFU_NI						= START_0 + 6;
	public static final int KIFU_SAN						= START_0 + 7;
	public static final int KIFU_YON						= START_0 + 8;
	public static final int KIFU_GO						= START_0 + 9;
	public static final int KIFU_ROKU						= START_0 + 10;
	public static final int KIFU_NANA						= START_0 + 11;
	public static final int KIFU_HATI						= START_0 + 12;
	public static final int KIFU_KYUU						= START_0 + 13;
	/**
	 * KIFU_FU to KIFU_GYOKU fill offsets 14 to 28 with no gaps. Each line states its own offset
	 * rather than counting from its neighbour. Inserting a new constant in the middle therefore
	 * means editing every later offset by hand; otherwise two names end up with the same value.
	 */
	public static final int KIFU_FU						= START_0 + 14;
	public static final int KIFU_TO						= START_0 + 15;
	public static final int KIFU_KYO						= START_0 + 16;
	public static final int KIFU_NKY						= START_0 + 17;
	public static final int KIFU_KEI						= START_0 + 18;
	public static final int KIFU_NKE						= START_0 + 19;
	public static final int KIFU_GIN						= START_0 + 20;
	public static final int KIFU_NGI						= START_0 + 21;
	public static final int KIFU_KIN						= START_0 + 22;
	public static final int KIFU_NKI						= START_0 + 23;
	public static final int KIFU_KAK						= START_0 + 24;
	public static final int KIFU_UMA						= START_0 + 25;
	public static final int KIFU_HIS						= START_0 + 26;
	public static final int KIFU_RYU						= START_0 + 27;
	public static final int KIFU_GYOKU						= START_0 + 28;
	/**
	 * KIFU_NASI, KIFU_NARI, KIFU_FUNARI and KIFU_DA are 29, 30, 31 and 32. KIFU_NARI (30) and NARI
	 * (0) are separate constants with different values.
	 */
	public static final int KIFU_NASI						= START_0 + 29;
	public static final int KIFU_NARI						= START_0 + 30;
	public static final int KIFU_FUNARI					= START_0 + 31;
	public static final int KIFU_DA						= START_0 + 32;
	/**
	 * KIFU_PLAY, KIFU_UPDATE and KIFU_DELETE are 33, 34 and 35. The numbered KIFU_DELETE0x,
	 * KIFU_SAVE0x and KIFU_PLAY0x variants then follow at 36 to 45. The suffix digits restart for
	 * each name, so they are not offsets: KIFU_SAVE01 is 38, and KIFU_PLAY01 is 41.
	 */
	public static final int KIFU_PLAY						= START_0 + 33;
	public static final int KIFU_UPDATE					= START_0 + 34;
	public static final int KIFU_DELETE					= START_0 + 35;
	public static final int KIFU_DELETE01					= START_0 + 36;
	public static final int KIFU_DELETE02					= START_0 + 37;
	public static final int KIFU_SAVE01					= START_0 + 38;
	public static final int KIFU_SAVE02					= START_0 + 39;
	public static final int KIFU_SAVE03					= START_0 + 40;
	public static final int KIFU_PLAY01					= START_0 + 41;
	public static final int KIFU_PLAY02					= START_0 + 42;
	public static final int KIFU_PLAY03					= START_0 + 43;
	public static final int KIFU_PLAY04					= START_0 + 44;
	public static final int KIFU_PLAY05					= START_0 + 45;
	/**
	 * KIFU_RESULT00 to KIFU_RESULT03 are 46 to 49, and 49 is the last offset this block can use.
	 * START_1 below begins at START_0 + 50, so an item added here at offset 50 would take the same
	 * value as KIFU_MENU00 unless START_1 is moved up as well.
	 */
	public static final int KIFU_RESULT00					= START_0 + 46;
	public static final int KIFU_RESULT01					= START_0 + 47;
	public static final int KIFU_RESULT02					= START_0 + 48;
	public static final int KIFU_RESULT03					= START_0 + 49;
	/**
	 * START_1 is 50. Each later START_n is written relative to the one before it rather than as a
	 * literal. Growing an earlier block by one therefore only needs the next START_n offset raised
	 * by one, and every later block shifts by one on its own.
	 */
	public static final int START_1						= START_0 + 50;
	/**
	 * KIFU_MENU00 to KIFU_MENU02 are 50, 51 and 52, and KIFU_MENU00 shares its value with START_1.
	 */
	public static final int KIFU_MENU00					= START_1 + 0;
	public static final int KIFU_MENU01					= START_1 + 1;
	public static final int KIFU_MENU02					= START_1 + 2;
	/**
	 * KIFU_OPEND00 is START_1 + 3 = 53. The KIFU_OPEND series runs from here to offset 64, 62
	 * entries in all.
	 */
	public static final int KIFU_OPEND00					= START_1 + 3;
	public static final int KIFU_OPEND01					= START_1 + 4;
	public static final int KIFU_OPEND02					= START_1 + 5;
	public static final int KIFU_OPEND03					= START_1 + 6;
	public static final int KIFU_OPEND04					= START_1 + 7;
	public static final int KIFU_OPEND05					= START_1 + 8;
	public static final int KIFU_OPEND06					= START_1 + 9;
	public static final int KIFU_OPEND07					= START_1 + 10;
	public static final int KIFU_OPEND08					= START_1 + 11;
	public static final int KIFU_OPEND09					= START_1 + 12;
	public static final int KIFU_OPEND10					= START_1 + 13;
	public static final int KIFU_OPEND11					= START_1 + 14;
	public static final int KIFU_OPEND12					= START_1 + 15;
	public static final int KIFU_OPEND13					= START_1 + 16;
	public static final int KIFU_OPEND14					= START_1 + 17;
	public static final int KIFU_OPEND15					= START_1 + 18;
	public static final int KIFU_OPEND16					= START_1 + 19;
	public static final int KIFU_OPEND17					= START_1 + 20;
	public static final int KIFU_OPEND18					= START_1 + 21;
	public static final int KIFU_OPEND19					= START_1 + 22;
	public static final int KIFU_OPEND20					= START_1 + 23;
	public static final int KIFU_OPEND21					= START_1 + 24;
	public static final int KIFU_OPEND22					= START_1 + 25;
	public static final int KIFU_OPEND23					= START_1 + 26;
	public static final int KIFU_OPEND24					= START_1 + 27;
	public static final int KIFU_OPEND25					= START_1 + 28;
	public static final int KIFU_OPEND26					= START_1 + 29;
	public static final int KIFU_OPEND27					= START_1 + 30;
	public static final int KIFU_OPEND28					= START_1 + 31;
	/**
	 * KIFU_OPEND31 takes offset 32, the one after KIFU_OPEND28, so the name digits skip 29 and 30
	 * while the values do not. The digits can't be used to compute an index: KIFU_OPEND31 is 50 +
	 * 32 = 82, while KIFU_OPEND00 + 31 would give 84, which is KIFU_OPEND33.
	 */
	public static final int KIFU_OPEND31					= START_1 + 32;
	public static final int KIFU_OPEND32					= START_1 + 33;
	public static final int KIFU_OPEND33					= START_1 + 34;
	public static final int KIFU_OPEND34					= START_1 + 35;
	public static final int KIFU_OPEND35					= START_1 + 36;
	public static final int KIFU_OPEND36					= START_1 + 37;
	public static final int KIFU_OPEND37					= START_1 + 38;
	public static final int KIFU_OPEND38					= START_1 + 39;
	public static final int KIFU_OPEND39					= START_1 + 40;
	public static final int KIFU_OPEND40					= START_1 + 41;
	public static final int KIFU_OPEND41					= START_1 + 42;
	public static final int KIFU_OPEND42					= START_1 + 43;
	public static final int KIFU_OPEND43					= START_1 + 44;
	public static final int KIFU_OPEND44					= START_1 + 45;
	public static final int KIFU_OPEND45					= START_1 + 46;
	public static final int KIFU_OPEND46					= START_1 + 47;
	public static final int KIFU_OPEND47					= START_1 + 48;
	public static final int KIFU_OPEND48					= START_1 + 49;
	public static final int KIFU_OPEND49					= START_1 + 50;
	public static final int KIFU_OPEND50					= START_1 + 51;
	public static final int KIFU_OPEND51					= START_1 + 52;
	public static final int KIFU_OPEND52					= START_1 + 53;
	public static final int KIFU_OPEND53					= START_1 + 54;
	public static final int KIFU_OPEND54					= START_1 + 55;
	public static final int KIFU_OPEND55					= START_1 + 56;
	public static final int KIFU_OPEND56					= START_1 + 57;
	public static final int KIFU_OPEND57					= START_1 + 58;
	public static final int KIFU_OPEND58					= START_1 + 59;
	public static final int KIFU_OPEND59					= START_1 + 60;
	public static final int KIFU_OPEND60					= START_1 + 61;
	public static final int KIFU_OPEND61					= START_1 + 62;
	public static final int KIFU_OPEND62					= START_1 + 63;
	/**
	 * KIFU_OPEND63 is START_1 + 64 = 114. The 62 KIFU_OPEND values are the 29 names from 00 to 28
	 * plus the 33 names from 31 to 63, and they occupy 53 to 114 without a gap.
	 */
	public static final int KIFU_OPEND63					= START_1 + 64;
	/**
	 * KIFU_SORT00 to KIFU_SORT03 are 115 to 118, directly before YES.
	 */
	public static final int KIFU_SORT00					= START_1 + 65;
	public static final int KIFU_SORT01					= START_1 + 66;
	public static final int KIFU_SORT02					= START_1 + 67;
	public static final int KIFU_SORT03					= START_1 + 68;
	/**
	 * YES, NO and YES_2 are 119, 120 and 121, the last three items of the START_1 block. They are
	 * also offsets 0 to 2 of START_2.
	 */
	public static final int YES							= START_1 + 69;
	public static final int NO								= START_1 + 70;
	public static final int YES_2							= START_1 + 71;
	// START_2 overlaps YES/NO/YES_2; the GAMESUS block begins right after them
	public static final int START_2						= START_1 + 69;
	/**
	 * GAMESUS_00 to GAMESUS_05 are 122 to 127.
	 */
	public static final int GAMESUS_00						= START_2 + 3;
	public static final int GAMESUS_01						= START_2 + 4;
	public static final int GAMESUS_02						= START_2 + 5;
	public static final int GAMESUS_03						= START_2 + 6;
	public static final int GAMESUS_04						= START_2 + 7;
	public static final int GAMESUS_05						= START_2 + 8;
	/**
	 * GAMEEND_10 is START_2 + 9 = 128. The name digits jump from 12 to 20 and from 20 to 30 while
	 * the values step by one, so GAMEEND_20 is 131 and GAMEEND_36 is 138. GAMEEND00 and GAMEEND01
	 * further below, without the underscore, are other constants at 612 and 613.
	 */
	public static final int GAMEEND_10						= START_2 + 9;
	public static final int GAMEEND_11						= START_2 + 10;
	public static final int GAMEEND_12						= START_2 + 11;
	public static final int GAMEEND_20						= START_2 + 12;
	public static final int GAMEEND_30						= START_2 + 13;
	public static final int GAMEEND_31						= START_2 + 14;
	public static final int GAMEEND_32						= START_2 + 15;
	public static final int GAMEEND_33						= START_2 + 16;
	public static final int GAMEEND_34						= START_2 + 17;
	public static final int GAMEEND_35						= START_2 + 18;
	public static final int GAMEEND_36						= START_2 + 19;
	/**
	 * MENUOPT_00 is START_2 + 20 = 139. The series ends at MENUOPT_33 = START_2 + 38 = 157, with
	 * each jump in the digits, such as 04 to 10, taking just one value.
	 */
	public static final int MENUOPT_00						= START_2 + 20;
	public static final int MENUOPT_01						= START_2 + 21;
	public static final int MENUOPT_02						= START_2 + 22;
	public static final int MENUOPT_03						= START_2 + 23;
	public static final int MENUOPT_04						= START_2 + 24;
	public static final int MENUOPT_10						= START_2 + 25;
	public static final int MENUOPT_11						= START_2 + 26;
	public static final int MENUOPT_12						= START_2 + 27;
	public static final int MENUOPT_13						= START_2 + 28;
	public static final int MENUOPT_20						= START_2 + 29;
	public static final int MENUOPT_21						= START_2 + 30;
	public static final int MENUOPT_22						= START_2 + 31;
	public static final int MENUOPT_23						= START_2 + 32;
	public static final int MENUOPT_24						= START_2 + 33;
	public static final int MENUOPT_25						= START_2 + 34;
	public static final int MENUOPT_30						= START_2 + 35;
	public static final int MENUOPT_31						= START_2 + 36;
	public static final int MENUOPT_32						= START_2 + 37;
	public static final int MENUOPT_33						= START_2 + 38;
	/**
	 * START_3 is START_2 + 39 = 158, one past MENUOPT_33 at 157. The extra 3 offsets at the front
	 * of START_2 are already counted in the 39.
	 */
	public static final int START_3						= START_2 + 39;
	/**
	 * ROOM_00 is 158. The ROOM suffixes in this block skip numbers (05 to 10, 24 to 30, 97 to 100)
	 * while the values rise by one each, so ROOM_10 is START_3 + 6 = 164, not 168.
	 */
	public static final int ROOM_00						= START_3 + 0;
	public static final int ROOM_01						= START_3 + 1;
	public static final int ROOM_02						= START_3 + 2;
	public static final int ROOM_03						= START_3 + 3;
	public static final int ROOM_04						= START_3 + 4;
	public static final int ROOM_05						= START_3 + 5;
	public static final int ROOM_10						= START_3 + 6;
	public static final int ROOM_11						= START_3 + 7;
	public static final int ROOM_12						= START_3 + 8;
	public static final int ROOM_20						= START_3 + 9;
	public static final int ROOM_21						= START_3 + 10;
	public static final int ROOM_22						= START_3 + 11;
	public static final int ROOM_23						= START_3 + 12;
	public static final int ROOM_24						= START_3 + 13;
	public static final int ROOM_30						= START_3 + 14;
	public static final int ROOM_31						= START_3 + 15;
	public static final int ROOM_32						= START_3 + 16;
	public static final int ROOM_33						= START_3 + 17;
	public static final int ROOM_34						= START_3 + 18;
	public static final int ROOM_35						= START_3 + 19;
	public static final int ROOM_36						= START_3 + 20;
	/**
	 * ROOM_40 to ROOM_48 take offsets 21 to 29 (179 to 187), and ROOM_50 follows at offset 30. The
	 * suffix skips 49 here but not in the 50s to 90s, so no one formula maps a suffix to a value
	 * across the whole block.
	 */
	public static final int ROOM_40						= START_3 + 21;
	public static final int ROOM_41						= START_3 + 22;
	public static final int ROOM_42						= START_3 + 23;
	public static final int ROOM_43						= START_3 + 24;
	public static final int ROOM_44						= START_3 + 25;
	public static final int ROOM_45						= START_3 + 26;
	public static final int ROOM_46						= START_3 + 27;
	public static final int ROOM_47						= START_3 + 28;
	public static final int ROOM_48						= START_3 + 29;
	public static final int ROOM_50						= START_3 + 30;
	public static final int ROOM_51						= START_3 + 31;
	public static final int ROOM_52						= START_3 + 32;
	public static final int ROOM_53						= START_3 + 33;
	public static final int ROOM_54						= START_3 + 34;
	public static final int ROOM_55						= START_3 + 35;
	public static final int ROOM_56						= START_3 + 36;
	public static final int ROOM_57						= START_3 + 37;
	public static final int ROOM_58						= START_3 + 38;
	public static final int ROOM_59						= START_3 + 39;
	public static final int ROOM_60						= START_3 + 40;
	public static final int ROOM_61						= START_3 + 41;
	public static final int ROOM_62						= START_3 + 42;
	public static final int ROOM_63						= START_3 + 43;
	public static final int ROOM_64						= START_3 + 44;
	public static final int ROOM_65						= START_3 + 45;
	public static final int ROOM_66						= START_3 + 46;
	public static final int ROOM_67						= START_3 + 47;
	public static final int ROOM_68						= START_3 + 48;
	public static final int ROOM_69						= START_3 + 49;
	public static final int ROOM_70						= START_3 + 50;
	public static final int ROOM_71						= START_3 + 51;
	public static final int ROOM_72						= START_3 + 52;
	public static final int ROOM_73						= START_3 + 53;
	public static final int ROOM_74						= START_3 + 54;
	public static final int ROOM_75						= START_3 + 55;
	public static final int ROOM_76						= START_3 + 56;
	public static final int ROOM_77						= START_3 + 57;
	public static final int ROOM_78						= START_3 + 58;
	public static final int ROOM_79						= START_3 + 59;
	public static final int ROOM_80						= START_3 + 60;
	public static final int ROOM_81						= START_3 + 61;
	public static final int ROOM_82						= START_3 + 62;
	public static final int ROOM_83						= START_3 + 63;
	public static final int ROOM_84						= START_3 + 64;
	public static final int ROOM_85						= START_3 + 65;
	public static final int ROOM_86						= START_3 + 66;
	public static final int ROOM_87						= START_3 + 67;
	public static final int ROOM_88						= START_3 + 68;
	public static final int ROOM_89						= START_3 + 69;
	public static final int ROOM_90						= START_3 + 70;
	public static final int ROOM_91						= START_3 + 71;
	public static final int ROOM_92						= START_3 + 72;
	public static final int ROOM_93						= START_3 + 73;
	public static final int ROOM_94						= START_3 + 74;
	public static final int ROOM_95						= START_3 + 75;
	public static final int ROOM_96						= START_3 + 76;
	public static final int ROOM_97						= START_3 + 77;
	/**
	 * ROOM_100 is START_3 + 78 = 236, the value directly after ROOM_97 at 235.
	 */
	public static final int ROOM_100						= START_3 + 78;
	public static final int ROOM_101						= START_3 + 79;
	public static final int ROOM_102						= START_3 + 80;
	public static final int ROOM_103						= START_3 + 81;
	public static final int ROOM_104						= START_3 + 82;
	public static final int ROOM_105						= START_3 + 83;
	public static final int ROOM_106						= START_3 + 84;
	public static final int ROOM_107						= START_3 + 85;
	public static final int ROOM_108						= START_3 + 86;
	public static final int ROOM_109						= START_3 + 87;
	public static final int ROOM_110						= START_3 + 88;
	public static final int ROOM_111						= START_3 + 89;
	public static final int ROOM_112						= START_3 + 90;
	public static final int ROOM_113						= START_3 + 91;
	public static final int ROOM_114						= START_3 + 92;
	public static final int ROOM_115						= START_3 + 93;
	public static final int ROOM_116						= START_3 + 94;
	public static final int ROOM_117						= START_3 + 95;
	public static final int ROOM_118						= START_3 + 96;
	public static final int ROOM_119						= START_3 + 97;
	public static final int ROOM_120						= START_3 + 98;
	public static final int ROOM_121						= START_3 + 99;
	/**
	 * ROOM_122 is START_3 + 100 = 258, the last item of this block. START_4 at offset 101 follows
	 * it.
	 */
	public static final int ROOM_122						= START_3 + 100;
	/**
	 * START_4 is 259, and the ROOM_8xx block that begins here has 27 items at offsets 0 to 26.
	 */
	public static final int START_4						= START_3 + 101;
	public static final int ROOM_800						= START_4 + 0;
	public static final int ROOM_801						= START_4 + 1;
	public static final int ROOM_802						= START_4 + 2;
	public static final int ROOM_810						= START_4 + 3;
	public static final int ROOM_811						= START_4 + 4;
	public static final int ROOM_812						= START_4 + 5;
	public static final int ROOM_820						= START_4 + 6;
	public static final int ROOM_821						= START_4 + 7;
	public static final int ROOM_822						= START_4 + 8;
	/**
	 * RROM_827 is declared before ROOM_825 and ROOM_826 but takes offset 11, the next after them.
	 * By value the order is ROOM_822 267, ROOM_825 268, ROOM_826 269, RROM_827 270, ROOM_830 271.
	 * Declaration order changes nothing, because each line names its offset. Callers must use the
	 * exact name RROM_827.
	 */
	public static final int RROM_827						= START_4 + 11;
	public static final int ROOM_825						= START_4 + 9;
	public static final int ROOM_826						= START_4 + 10;
	public static final int ROOM_830						= START_4 + 12;
	public static final int ROOM_831						= START_4 + 13;
	public static final int ROOM_832						= START_4 + 14;
	public static final int ROOM_840						= START_4 + 15;
	public static final int ROOM_841						= START_4 + 16;
	public static final int ROOM_842						= START_4 + 17;
	public static final int ROOM_843						= START_4 + 18;
	public static final int ROOM_844						= START_4 + 19;
	public static final int ROOM_845						= START_4 + 20;
	public static final int ROOM_846						= START_4 + 21;
	public static final int ROOM_850						= START_4 + 22;
	public static final int ROOM_851						= START_4 + 23;
	public static final int ROOM_852						= START_4 + 24;
	public static final int ROOM_853						= START_4 + 25;
	/**
	 * ROOM_854 is START_4 + 26 = 285, the last item of the block. START_5 comes right after it at
	 * offset 27.
	 */
	public static final int ROOM_854						= START_4 + 26;
	/**
	 * START_5 is 286.
	 */
	public static final int START_5						= START_4 + 27;
	/**
	 * ROOM_500 to ROOM_549 occupy 286 to 335. Here, unlike the earlier ROOM blocks, the suffix
	 * minus 500 equals the offset, so ROOM_500 + k is the name with suffix 500 + k for k from 0 to
	 * 49. For example, ROOM_537 is 286 + 37 = 323.
	 */
	public static final int ROOM_500						= START_5 + 0;
	public static final int ROOM_501						= START_5 + 1;
	public static final int ROOM_502						= START_5 + 2;
	public static final int ROOM_503						= START_5 + 3;
	public static final int ROOM_504						= START_5 + 4;
	public static final int ROOM_505						= START_5 + 5;
	public static final int ROOM_506						= START_5 + 6;
	public static final int ROOM_507						= START_5 + 7;
	public static final int ROOM_508						= START_5 + 8;
	public static final int ROOM_509						= START_5 + 9;
	public static final int ROOM_510						= START_5 + 10;
	public static final int ROOM_511						= START_5 + 11;
	public static final int ROOM_512						= START_5 + 12;
	public static final int ROOM_513						= START_5 + 13;
	public static final int ROOM_514						= START_5 + 14;
	public static final int ROOM_515						= START_5 + 15;
	public static final int ROOM_516						= START_5 + 16;
	public static final int ROOM_517						= START_5 + 17;
	public static final int ROOM_518						= START_5 + 18;
	public static final int ROOM_519						= START_5 + 19;
	public static final int ROOM_520						= START_5 + 20;
	public static final int ROOM_521						= START_5 + 21;
	public static final int ROOM_522						= START_5 + 22;
	public static final int ROOM_523						= START_5 + 23;
	public static final int ROOM_524						= START_5 + 24;
	public static final int ROOM_525						= START_5 + 25;
	public static final int ROOM_526						= START_5 + 26;
	public static final int ROOM_527						= START_5 + 27;
	public static final int ROOM_528						= START_5 + 28;
	public static final int ROOM_529						= START_5 + 29;
	public static final int ROOM_530						= START_5 + 30;
	public static final int ROOM_531						= START_5 + 31;
	public static final int ROOM_532						= START_5 + 32;
	public static final int ROOM_533						= START_5 + 33;
	public static final int ROOM_534						= START_5 + 34;
	public static final int ROOM_535						= START_5 + 35;
	public static final int ROOM_536						= START_5 + 36;
	public static final int ROOM_537						= START_5 + 37;
	public static final int ROOM_538						= START_5 + 38;
	public static final int ROOM_539						= START_5 + 39;
	public static final int ROOM_540						= START_5 + 40;
	public static final int ROOM_541						= START_5 + 41;
	public static final int ROOM_542						= START_5 + 42;
	public static final int ROOM_543						= START_5 + 43;
	public static final int ROOM_544						= START_5 + 44;
	public static final int ROOM_545						= START_5 + 45;
	public static final int ROOM_546						= START_5 + 46;
	public static final int ROOM_547						= START_5 + 47;
	public static final int ROOM_548						= START_5 + 48;
	public static final int ROOM_549						= START_5 + 49;
	/**
	 * START_6 is START_5 + 50 = 336, one past ROOM_549.
	 */
	public static final int START_6						= START_5 + 50;
	/**
	 * HOWTO_01 is 336 at offset 0, so the name digits here start at 01 while the offsets start at
	 * 0. The digits then jump, to 10, 20 and so on, so they don't give the offset. HOWTO_10 is
	 * START_6 + 5 = 341.
	 */
	public static final int HOWTO_01						= START_6 + 0;
	public static final int HOWTO_02						= START_6 + 1;
	public static final int HOWTO_03						= START_6 + 2;
	public static final int HOWTO_04						= START_6 + 3;
	public static final int HOWTO_05						= START_6 + 4;
	public static final int HOWTO_10						= START_6 + 5;
	public static final int HOWTO_11						= START_6 + 6;
	public static final int HOWTO_12						= START_6 + 7;
	public static final int HOWTO_13						= START_6 + 8;
	public static final int HOWTO_14						= START_6 + 9;
	public static final int HOWTO_15						= START_6 + 10;
	public static final int HOWTO_16						= START_6 + 11;
	public static final int HOWTO_20						= START_6 + 12;
	public static final int HOWTO_21						= START_6 + 13;
	public static final int HOWTO_22						= START_6 + 14;
	public static final int HOWTO_23						= START_6 + 15;
	public static final int HOWTO_24						= START_6 + 16;
	public static final int HOWTO_25						= START_6 + 17;
	public static final int HOWTO_30						= START_6 + 18;
	public static final int HOWTO_31						= START_6 + 19;
	public static final int HOWTO_32						= START_6 + 20;
	public static final int HOWTO_33						= START_6 + 21;
	public static final int HOWTO_34						= START_6 + 22;
	public static final int HOWTO_35						= START_6 + 23;
	public static final int HOWTO_40						= START_6 + 24;
	public static final int HOWTO_41						= START_6 + 25;
	public static final int HOWTO_42						= START_6 + 26;
	public static final int HOWTO_43						= START_6 + 27;
	public static final int HOWTO_44						= START_6 + 28;
	public static final int HOWTO_45						= START_6 + 29;
	public static final int HOWTO_50						= START_6 + 30;
	public static final int HOWTO_51						= START_6 + 31;
	public static final int HOWTO_52						= START_6 + 32;
	public static final int HOWTO_53						= START_6 + 33;
	public static final int HOWTO_54						= START_6 + 34;
	public static final int HOWTO_55						= START_6 + 35;
	public static final int HOWTO_60						= START_6 + 36;
	public static final int HOWTO_61						= START_6 + 37;
	public static final int HOWTO_62						= START_6 + 38;
	public static final int HOWTO_63						= START_6 + 39;
	public static final int HOWTO_64						= START_6 + 40;
	public static final int HOWTO_65						= START_6 + 41;
	public static final int HOWTO_66						= START_6 + 42;
	public static final int HOWTO_70						= START_6 + 43;
	public static final int HOWTO_71						= START_6 + 44;
	public static final int HOWTO_72						= START_6 + 45;
	public static final int HOWTO_73						= START_6 + 46;
	public static final int HOWTO_74						= START_6 + 47;
	public static final int HOWTO_75						= START_6 + 48;
	public static final int HOWTO_80						= START_6 + 49;
	public static final int HOWTO_81						= START_6 + 50;
	public static final int HOWTO_82						= START_6 + 51;
	public static final int HOWTO_83						= START_6 + 52;
	public static final int HOWTO_84						= START_6 + 53;
	public static final int HOWTO_85						= START_6 + 54;
	public static final int HOWTO_90						= START_6 + 55;
	public static final int HOWTO_91						= START_6 + 56;
	public static final int HOWTO_92						= START_6 + 57;
	public static final int HOWTO_93						= START_6 + 58;
	public static final int HOWTO_94						= START_6 + 59;
	public static final int HOWTO_95						= START_6 + 60;
	public static final int HOWTO_96						= START_6 + 61;
	/**
	 * HOWTO_99 is START_6 + 62 = 398, and HOWTO_100 is the next value, 399.
	 */
	public static final int HOWTO_99						= START_6 + 62;
	public static final int HOWTO_100						= START_6 + 63;
	public static final int HOWTO_101						= START_6 + 64;
	public static final int HOWTO_102						= START_6 + 65;
	public static final int HOWTO_103						= START_6 + 66;
	public static final int HOWTO_104						= START_6 + 67;
	public static final int HOWTO_105						= START_6 + 68;
	/**
	 * HOWTO_130 is START_6 + 69 = 405, directly after HOWTO_105 at 404, even though the name
	 * digits jump by 25.
	 */
	public static final int HOWTO_130						= START_6 + 69;
	public static final int HOWTO_131						= START_6 + 70;
	public static final int HOWTO_132						= START_6 + 71;
	public static final int HOWTO_133						= START_6 + 72;
	public static final int HOWTO_140						= START_6 + 73;
	public static final int HOWTO_141						= START_6 + 74;
	public static final int HOWTO_142						= START_6 + 75;
	public static final int HOWTO_143						= START_6 + 76;
	public static final int HOWTO_144						= START_6 + 77;
	public static final int HOWTO_150						= START_6 + 78;
	public static final int HOWTO_151						= START_6 + 79;
	public static final int HOWTO_152						= START_6 + 80;
	public static final int HOWTO_153						= START_6 + 81;
	public static final int HOWTO_154						= START_6 + 82;
	public static final int HOWTO_160						= START_6 + 83;
	public static final int HOWTO_161						= START_6 + 84;
	public static final int HOWTO_162						= START_6 + 85;
	public static final int HOWTO_163						= START_6 + 86;
	public static final int HOWTO_164						= START_6 + 87;
	/**
	 * START_7 is START_6 + 88 = 424, one past HOWTO_164 at 423.
	 */
	public static final int START_7						= START_6 + 88;
	/**
	 * TUTORIAL_00 and TUTORIAL_01 are 424 and 425. The TU_ series follows them at offset 2.
	 */
	public static final int TUTORIAL_00					= START_7 + 0;
	public static final int TUTORIAL_01					= START_7 + 1;
	/**
	 * TU_010 is START_7 + 2 = 426. The TU_ names are grouped by tens, with varying group sizes:
	 * TU_020 is only offset 8, and TU_255 is offset 122, which is 546.
	 */
	public static final int TU_010							= START_7 + 2;
	public static final int TU_011							= START_7 + 3;
	public static final int TU_012							= START_7 + 4;
	public static final int TU_013							= START_7 + 5;
	public static final int TU_014							= START_7 + 6;
	public static final int TU_015							= START_7 + 7;
	public static final int TU_020							= START_7 + 8;
	public static final int TU_021							= START_7 + 9;
	public static final int TU_022							= START_7 + 10;
	public static final int TU_030							= START_7 + 11;
	public static final int TU_031							= START_7 + 12;
	public static final int TU_032							= START_7 + 13;
	public static final int TU_033							= START_7 + 14;
	public static final int TU_034							= START_7 + 15;
	public static final int TU_040							= START_7 + 16;
	public static final int TU_041							= START_7 + 17;
	public static final int TU_042							= START_7 + 18;
	public static final int TU_043							= START_7 + 19;
	public static final int TU_044							= START_7 + 20;
	public static final int TU_050							= START_7 + 21;
	public static final int TU_051							= START_7 + 22;
	public static final int TU_052							= START_7 + 23;
	public static final int TU_053							= START_7 + 24;
	public static final int TU_054							= START_7 + 25;
	public static final int TU_060							= START_7 + 26;
	public static final int TU_061							= START_7 + 27;
	public static final int TU_062							= START_7 + 28;
	public static final int TU_063							= START_7 + 29;
	public static final int TU_064							= START_7 + 30;
	public static final int TU_070							= START_7 + 31;
	public static final int TU_071							= START_7 + 32;
	public static final int TU_072							= START_7 + 33;
	public static final int TU_080							= START_7 + 34;
	public static final int TU_081							= START_7 + 35;
	public static final int TU_082							= START_7 + 36;
	public static final int TU_090							= START_7 + 37;
	public static final int TU_091							= START_7 + 38;
	public static final int TU_092							= START_7 + 39;
	public static final int TU_093							= START_7 + 40;
	public static final int TU_100							= START_7 + 41;
	public static final int TU_101							= START_7 + 42;
	public static final int TU_102							= START_7 + 43;
	public static final int TU_103							= START_7 + 44;
	public static final int TU_104							= START_7 + 45;
	public static final int TU_110							= START_7 + 46;
	public static final int TU_111							= START_7 + 47;
	public static final int TU_112							= START_7 + 48;
	public static final int TU_120							= START_7 + 49;
	public static final int TU_121							= START_7 + 50;
	public static final int TU_122							= START_7 + 51;
	public static final int TU_123							= START_7 + 52;
	public static final int TU_124							= START_7 + 53;
	public static final int TU_130							= START_7 + 54;
	public static final int TU_131							= START_7 + 55;
	public static final int TU_132							= START_7 + 56;
	public static final int TU_133							= START_7 + 57;
	public static final int TU_140							= START_7 + 58;
	public static final int TU_141							= START_7 + 59;
	public static final int TU_142							= START_7 + 60;
	public static final int TU_143							= START_7 + 61;
	public static final int TU_150							= START_7 + 62;
	public static final int TU_151							= START_7 + 63;
	public static final int TU_152							= START_7 + 64;
	public static final int TU_160							= START_7 + 65;
	public static final int TU_161							= START_7 + 66;
	public static final int TU_162							= START_7 + 67;
	public static final int TU_163							= START_7 + 68;
	public static final int TU_170							= START_7 + 69;
	public static final int TU_171							= START_7 + 70;
	public static final int TU_172							= START_7 + 71;
	public static final int TU_173							= START_7 + 72;
	public static final int TU_180							= START_7 + 73;
	public static final int TU_181							= START_7 + 74;
	public static final int TU_182							= START_7 + 75;
	public static final int TU_183							= START_7 + 76;
	public static final int TU_184							= START_7 + 77;
	public static final int TU_185							= START_7 + 78;
	public static final int TU_190							= START_7 + 79;
	public static final int TU_191							= START_7 + 80;
	public static final int TU_192							= START_7 + 81;
	public static final int TU_193							= START_7 + 82;
	public static final int TU_194							= START_7 + 83;
	public static final int TU_195							= START_7 + 84;
	public static final int TU_200							= START_7 + 85;
	public static final int TU_201							= START_7 + 86;
	public static final int TU_202							= START_7 + 87;
	public static final int TU_203							= START_7 + 88;
	public static final int TU_204							= START_7 + 89;
	public static final int TU_205							= START_7 + 90;
	public static final int TU_210							= START_7 + 91;
	public static final int TU_211							= START_7 + 92;
	public static final int TU_212							= START_7 + 93;
	public static final int TU_213							= START_7 + 94;
	public static final int TU_214							= START_7 + 95;
	public static final int TU_215							= START_7 + 96;
	public static final int TU_220							= START_7 + 97;
	public static final int TU_221							= START_7 + 98;
	public static final int TU_222							= START_7 + 99;
	public static final int TU_223							= START_7 + 100;
	public static final int TU_224							= START_7 + 101;
	public static final int TU_225							= START_7 + 102;
	public static final int TU_226							= START_7 + 103;
	public static final int TU_230							= START_7 + 104;
	public static final int TU_231							= START_7 + 105;
	public static final int TU_232							= START_7 + 106;
	public static final int TU_233							= START_7 + 107;
	public static final int TU_234							= START_7 + 108;
	public static final int TU_235							= START_7 + 109;
	public static final int TU_236							= START_7 + 110;
	public static final int TU_240							= START_7 + 111;
	public static final int TU_241							= START_7 + 112;
	public static final int TU_242							= START_7 + 113;
	public static final int TU_243							= START_7 + 114;
	public static final int TU_244							= START_7 + 115;
	public static final int TU_245							= START_7 + 116;
	public static final int TU_250							= START_7 + 117;
	public static final int TU_251							= START_7 + 118;
	public static final int TU_252							= START_7 + 119;
	public static final int TU_253							= START_7 + 120;
	public static final int TU_254							= START_7 + 121;
	public static final int TU_255							= START_7 + 122;
	/**
	 * START_8 is START_7 + 123 = 547, one past TU_255.
	 */
	public static final int START_8						= START_7 + 123;
	/**
	 * OPT_SOUND to OPT_HOWTO are 547 to 560, offsets 0 to 13 of START_8. OPT_NO and OPT_YES, at
	 * 553 and 554, are different values from NO and YES at 120 and 119.
	 */
	public static final int OPT_SOUND						= START_8 + 0;
	public static final int OPT_SOUND0						= START_8 + 1;
	public static final int OPT_SOUND1						= START_8 + 2;
	public static final int OPT_SOUND2						= START_8 + 3;
	public static final int OPT_SOUND3						= START_8 + 4;
	public static final int OPT_CONCHECK					= START_8 + 5;
	public static final int OPT_NO							= START_8 + 6;
	public static final int OPT_YES						= START_8 + 7;
	public static final int OPT_VIB						= START_8 + 8;
	public static final int OPT_KOMA						= START_8 + 9;
	public static final int OPT_ICHI						= START_8 + 10;
	public static final int OPT_MEI						= START_8 + 11;
	public static final int OPT_AVA						= START_8 + 12;
	public static final int OPT_HOWTO						= START_8 + 13;
	// START_8 + 14 to START_8 + 68 are declared further below (NEWS00 to TRIAL01)
	public static final int START_9						= START_8 + 69;
	/**
	 * TEBU_00 is 616.
	 */
	public static final int TEBU_00						= START_9 + 0;
	public static final int TEBU_01						= START_9 + 1;
	public static final int TEBU_02						= START_9 + 2;
	public static final int TEBU_03						= START_9 + 3;
	public static final int TEBU_04						= START_9 + 4;
	public static final int TEBU_05						= START_9 + 5;
	public static final int TEBU_06						= START_9 + 6;
	public static final int TEBU_07						= START_9 + 7;
	public static final int TEBU_08						= START_9 + 8;
	public static final int TEBU_09						= START_9 + 9;
	public static final int TEBU_10						= START_9 + 10;
	public static final int TEBU_11						= START_9 + 11;
	public static final int TEBU_12						= START_9 + 12;
	/**
	 * TEBU_14 takes offset 13, the next after TEBU_12, because no TEBU_13 exists. From here on
	 * each name's digits are its offset plus one: TEBU_14 is 629, and TEBU_41 is START_9 + 40 =
	 * 656.
	 */
	public static final int TEBU_14						= START_9 + 13;
	public static final int TEBU_15						= START_9 + 14;
	public static final int TEBU_16						= START_9 + 15;
	public static final int TEBU_17						= START_9 + 16;
	public static final int TEBU_18						= START_9 + 17;
	public static final int TEBU_19						= START_9 + 18;
	public static final int TEBU_20						= START_9 + 19;
	public static final int TEBU_21						= START_9 + 20;
	public static final int TEBU_22						= START_9 + 21;
	public static final int TEBU_23						= START_9 + 22;
	public static final int TEBU_24						= START_9 + 23;
	public static final int TEBU_25						= START_9 + 24;
	public static final int TEBU_26						= START_9 + 25;
	public static final int TEBU_27						= START_9 + 26;
	public static final int TEBU_28						= START_9 + 27;
	public static final int TEBU_29						= START_9 + 28;
	public static final int TEBU_30						= START_9 + 29;
	public static final int TEBU_31						= START_9 + 30;
	public static final int TEBU_32						= START_9 + 31;
	public static final int TEBU_33						= START_9 + 32;
	public static final int TEBU_34						= START_9 + 33;
	public static final int TEBU_35						= START_9 + 34;
	public static final int TEBU_36						= START_9 + 35;
	public static final int TEBU_37						= START_9 + 36;
	public static final int TEBU_38						= START_9 + 37;
	public static final int TEBU_39						= START_9 + 38;
	public static final int TEBU_40						= START_9 + 39;
	public static final int TEBU_41						= START_9 + 40;
	/**
	 * START_10 is START_9 + 41 = 657, one past TEBU_41.
	 */
	public static final int START_10						= START_9 + 41;
	//アバター関係
	public static final int AVATAR_00						= START_10 + 0;
	public static final int AVATAR_01						= START_10 + 1;
	public static final int AVATAR_02						= START_10 + 2;
	public static final int AVATAR_03						= START_10 + 3;
	public static final int AVATAR_10						= START_10 + 4;
	public static final int AVATAR_11						= START_10 + 5;
	public static final int AVATAR_12						= START_10 + 6;
	public static final int AVATAR_13						= START_10 + 7;
	public static final int AVATAR_20						= START_10 + 8;
	public static final int AVATAR_21						= START_10 + 9;
	public static final int AVATAR_30						= START_10 + 10;
	public static final int AVATAR_31						= START_10 + 11;
	public static final int AVATAR_32						= START_10 + 12;
	public static final int AVATAR_33						= START_10 + 13;
	public static final int AVATAR_34						= START_10 + 14;
	public static final int AVATAR_35						= START_10 + 15;
	public static final int AVATAR_36						= START_10 + 16;
	public static final int AVATAR_37						= START_10 + 17;
	public static final int AVATAR_38						= START_10 + 18;
	public static final int AVATAR_39						= START_10 + 19;
	public static final int AVATAR_40						= START_10 + 20;
	public static final int AVATAR_41						= START_10 + 21;
	public static final int AVATAR_42						= START_10 + 22;
	public static final int AVATAR_43						= START_10 + 23;
	/**
	 * START_11 is START_10 + 24 = 681, one past AVATAR_43.
	 */
	public static final int START_11						= START_10 + 24;
	//オンライン
	public static final int ONLINE00						= START_11 + 0;
	public static final int ONLINE01						= START_11 + 1;
	public static final int ONLINE02						= START_11 + 2;
	public static final int ONLINE03						= START_11 + 3;
	public static final int ONLINE04						= START_11 + 4;
	public static final int ONLINE10						= START_11 + 5;
	public static final int ONLINE11						= START_11 + 6;
	public static final int ONLINE20						= START_11 + 7;
	public static final int ONLINE21						= START_11 + 8;
	public static final int ONLINE30						= START_11 + 9;
	public static final int ONLINE31						= START_11 + 10;
	public static final int ONLINE32						= START_11 + 11;
	public static final int ONLINE33						= START_11 + 12;
	public static final int ONLINE34						= START_11 + 13;
	public static final int ONLINE35						= START_11 + 14;
	public static final int ONLINE70						= START_11 + 15;
	public static final int ONLINE71						= START_11 + 16;
	public static final int ONLINE72						= START_11 + 17;
	public static final int ONLINE73						= START_11 + 18;
	public static final int ONLINE74						= START_11 + 19;
	public static final int ONLINE75						= START_11 + 20;
	public static final int ONLINE80						= START_11 + 21;
	public static final int ONLINE90						= START_11 + 22;
	/**
	 * START_12 is START_11 + 23 = 704.
	 */
	public static final int START_12						= START_11 + 23;
	//順位決定
	public static final int RANK00							= START_12 + 0;
	public static final int RANK01							= START_12 + 1;
	public static final int RANK02							= START_12 + 2;
	public static final int RANK10							= START_12 + 3;
	public static final int RANK11							= START_12 + 4;
	public static final int RANK12							= START_12 + 5;
	// START_12 + 6 to START_12 + 62 are declared further below (AUDIENCE_00 to CUP23)
	public static final int START_13						= START_12 + 63;
	//MarqueeText関係
	public static final int MARQ_OPT						= START_13 + 0;
	/**
	 * MARQ_OPT is 767, and MARQ_AVA00 and MARQ_AVA01 are 768 and 769. MARQ_AVA00 and AVATAR_00 are
	 * separate constants.
	 */
	public static final int MARQ_AVA00						= START_13 + 1;
	public static final int MARQ_AVA01						= START_13 + 2;
	//マルチで使用
	public static final int MARQ_ROOM00					= START_13 + 3;
	public static final int MARQ_ROOM01					= START_13 + 4;
	public static final int MARQ_ROOM02					= START_13 + 5;
	public static final int MARQ_ROOM03					= START_13 + 6;
	public static final int MARQ_ROOM04					= START_13 + 7;
	public static final int MARQ_ROOM05					= START_13 + 8;
	public static final int MARQ_ROOM06					= START_13 + 9;
	public static final int MARQ_ROOM07					= START_13 + 10;
	public static final int MARQ_ROOM08					= START_13 + 11;
	public static final int MARQ_ROOM09					= START_13 + 12;
	public static final int MARQ_ROOM10					= START_13 + 13;
	//シングルで使用
	public static final int MARQ_SINGLE00					= START_13 + 14;
	/**
	 * MARQ_SINGLE00 is 781, and MARQ_KIFU00 to MARQ_KIFU02 are 782 to 784.
	 */
	public static final int MARQ_KIFU00					= START_13 + 15;
	public static final int MARQ_KIFU01					= START_13 + 16;
	public static final int MARQ_KIFU02					= START_13 + 17;

	//ランキングで使用
	public static final int MARQ_RANK00					= START_13 + 18;
	public static final int MARQ_RANK01					= START_13 + 19;
	public static final int MARQ_RANK02					= START_13 + 20;
	
	//オンライン対戦中にで使用
	public static final int MARQ_ONLINE00					= START_13 + 21;
	public static final int MARQ_ONLINE01					= START_13 + 22;
	public static final int MARQ_ONLINE02					= START_13 + 23;
	public static final int MARQ_ONLINE03					= START_13 + 24;
	public static final int MARQ_ONLINE04					= START_13 + 25;

	/**
	 * START_14 is START_13 + 26 = 793, one past MARQ_ONLINE04.
	 */
	public static final int START_14						= START_13 + 26;
	//メッセージ
	public static final int MESSAGE_MSG00					= START_14 + 0;
	public static final int MESSAGE_MSG01					= START_14 + 1;
	public static final int MESSAGE_MSG02					= START_14 + 2;
	public static final int MESSAGE_MSG03					= START_14 + 3;
	public static final int MESSAGE_MSG04					= START_14 + 4;
	public static final int MESSAGE_MSG05					= START_14 + 5;
	public static final int MESSAGE_MSG06					= START_14 + 6;
	public static final int MESSAGE_MSG07					= START_14 + 7;
	public static final int MESSAGE_MSG08					= START_14 + 8;
	public static final int MESSAGE_MSG09					= START_14 + 9;
	public static final int MESSAGE_MSG10					= START_14 + 10;
	public static final int MESSAGE_MSG11					= START_14 + 11;
	public static final int MESSAGE_MSG12					= START_14 + 12;
	public static final int MESSAGE_MSG13					= START_14 + 13;
	public static final int MESSAGE_MSG14					= START_14 + 14;
	public static final int MESSAGE_MSG15					= START_14 + 15;
	public static final int MESSAGE_MSG16					= START_14 + 16;
	public static final int MESSAGE_MSG17					= START_14 + 17;
	public static final int MESSAGE_MSG18					= START_14 + 18;
	public static final int MESSAGE_MSG19					= START_14 + 19;
	public static final int MESSAGE_MSG20					= START_14 + 20;
	public static final int MESSAGE_MSG21					= START_14 + 21;
	public static final int MESSAGE_MSG22					= START_14 + 22;
	public static final int MESSAGE_MSG23					= START_14 + 23;
	public static final int MESSAGE_MSG24					= START_14 + 24;
	public static final int MESSAGE_MSG25					= START_14 + 25;
	public static final int MESSAGE_MSG26					= START_14 + 26;
	public static final int MESSAGE_MSG27					= START_14 + 27;
	//準備中メッセージ
	public static final int START_15						= START_14 + 28;
	/**
	 * AUTH_TRIAL_00 to AUTH_TRIAL_08 are 821 to 829, and 829 is the highest item value in the
	 * class.
	 */
	public static final int AUTH_TRIAL_00					= START_15 + 0;
	public static final int AUTH_TRIAL_01					= START_15 + 1;
	public static final int AUTH_TRIAL_02					= START_15 + 2;
	public static final int AUTH_TRIAL_03					= START_15 + 3;
	public static final int AUTH_TRIAL_04					= START_15 + 4;
	public static final int AUTH_TRIAL_05					= START_15 + 5;
	public static final int AUTH_TRIAL_06					= START_15 + 6;
	public static final int AUTH_TRIAL_07					= START_15 + 7;
	public static final int AUTH_TRIAL_08					= START_15 + 8;
	/**
	 * MAX is START_15 + 9 = 830, one past AUTH_TRIAL_08. Every number from 0 to 829 is named by
	 * exactly one item constant, so an array of MAX entries has a slot for each. Any new item
	 * above AUTH_TRIAL_08 needs MAX raised too.
	 */
	public static final int MAX							= START_15 + 9;
	//追加分
	public static final int AUTH00							= START_8 + 48;
	public static final int AUTH01							= START_8 + 49;
	public static final int AUTH02							= START_8 + 50;
	public static final int AUTH03							= START_8 + 51;
	public static final int AUTH04							= START_8 + 52;
	public static final int AUTH05							= START_8 + 53;
	/**
	 * TRAFFIC00 to TRAFFIC14 take START_8 + 54 to 61, that is 601 to 608. The name digits skip
	 * from 02 to 10 while the values step by one.
	 */
	public static final int TRAFFIC00						= START_8 + 54;
	public static final int TRAFFIC01						= START_8 + 55;
	public static final int TRAFFIC02						= START_8 + 56;
	public static final int TRAFFIC10						= START_8 + 57;
	public static final int TRAFFIC11						= START_8 + 58;
	public static final int TRAFFIC12						= START_8 + 59;
	public static final int TRAFFIC13						= START_8 + 60;
	public static final int TRAFFIC14						= START_8 + 61;
	/**
	 * MEMBER00 and MEMBER01 are 609 and 610, and FREE00 is 611.
	 */
	public static final int MEMBER00						= START_8 + 62;
	public static final int MEMBER01						= START_8 + 63;
	public static final int FREE00							= START_8 + 64;
	/**
	 * GAMEEND00 and GAMEEND01 are 612 and 613. GAMEEND_10 and the other underscore names are a
	 * different series at 128 to 138, so one missing underscore selects another value.
	 */
	public static final int GAMEEND00						= START_8 + 65;
	public static final int GAMEEND01						= START_8 + 66;
	/**
	 * TRIAL00 and TRIAL01 are 614 and 615. TRIAL01 is the last offset, 68, of START_8, and START_9
	 * at offset 69 starts right after it.
	 */
	public static final int TRIAL00						= START_8 + 67;
	public static final int TRIAL01						= START_8 + 68;
	
	/**
	 * AUDIENCE_00 is START_12 + 6 = 710, one past RANK12 at 709. AUDIENCE_10 is 720.
	 */
	public static final int AUDIENCE_00					= START_12 + 6;
	public static final int AUDIENCE_01					= START_12 + 7;
	public static final int AUDIENCE_02					= START_12 + 8;
	public static final int AUDIENCE_03					= START_12 + 9;
	public static final int AUDIENCE_04					= START_12 + 10;
	public static final int AUDIENCE_05					= START_12 + 11;
	public static final int AUDIENCE_06					= START_12 + 12;
	public static final int AUDIENCE_07					= START_12 + 13;
	public static final int AUDIENCE_08					= START_12 + 14;
	public static final int AUDIENCE_09					= START_12 + 15;
	public static final int AUDIENCE_10					= START_12 + 16;
	/**
	 * SINGLE00 and SINGLE01 are 721 and 722. MARQ_SINGLE00 at 781 is another constant.
	 */
	public static final int SINGLE00						= START_12 + 17;
	public static final int SINGLE01						= START_12 + 18;
	
	/**
	 * VSLIST00 to VSLIST18 are 723 to 741. The digits equal the offset minus 19.
	 */
	public static final int VSLIST00						= START_12 + 19;
	public static final int VSLIST01						= START_12 + 20;
	public static final int VSLIST02						= START_12 + 21;
	public static final int VSLIST03						= START_12 + 22;
	public static final int VSLIST04						= START_12 + 23;
	public static final int VSLIST05						= START_12 + 24;
	public static final int VSLIST06						= START_12 + 25;
	public static final int VSLIST07						= START_12 + 26;
	public static final int VSLIST08						= START_12 + 27;
	public static final int VSLIST09						= START_12 + 28;
	public static final int VSLIST10						= START_12 + 29;
	public static final int VSLIST11						= START_12 + 30;
	public static final int VSLIST12						= START_12 + 31;
	public static final int VSLIST13						= START_12 + 32;
	public static final int VSLIST14						= START_12 + 33;
	public static final int VSLIST15						= START_12 + 34;
	public static final int VSLIST16						= START_12 + 35;
	public static final int VSLIST17						= START_12 + 36;
	public static final int VSLIST18						= START_12 + 37;
	/**
	 * CUP00 is START_12 + 38 = 742, and CUP01 and CUP02 follow at 743 and 744.
	 */
	public static final int CUP00							= START_12 + 38;
	public static final int CUP01							= START_12 + 39;
	public static final int CUP02							= START_12 + 40;
	/**
	 * CUP02_2 takes offset 41, which is 745, between CUP02 at 744 and CUP03 at 746. From CUP03 on,
	 * each name's digits are its offset minus 39, up to CUP23 = START_12 + 62 = 766, one below
	 * START_13.
	 */
	public static final int CUP02_2						= START_12 + 41;
	public static final int CUP03							= START_12 + 42;
	public static final int CUP04							= START_12 + 43;
	public static final int CUP05							= START_12 + 44;
	public static final int CUP06							= START_12 + 45;
	public static final int CUP07							= START_12 + 46;
	public static final int CUP08							= START_12 + 47;
	public static final int CUP09							= START_12 + 48;
	public static final int CUP10							= START_12 + 49;
	public static final int CUP11							= START_12 + 50;
	public static final int CUP12							= START_12 + 51;
	public static final int CUP13							= START_12 + 52;
	public static final int CUP14							= START_12 + 53;
	public static final int CUP15							= START_12 + 54;
	public static final int CUP16							= START_12 + 55;
	public static final int CUP17							= START_12 + 56;
	public static final int CUP18							= START_12 + 57;
	public static final int CUP19							= START_12 + 58;
	public static final int CUP20							= START_12 + 59;
	public static final int CUP21							= START_12 + 60;
	public static final int CUP22							= START_12 + 61;
	public static final int CUP23							= START_12 + 62;
	//**************************************
	//***********///連絡事項/////************
	//**************************************
	
	public static final int CONNECTING						= START_8 + 17;
	/**
	 * CONERR00 to CONERR09 are 565 to 574, and the digits are the offset minus 18.
	 */
	public static final int CONERR00						= START_8 + 18;
	public static final int CONERR01						= START_8 + 19;
	public static final int CONERR02						= START_8 + 20;
	public static final int CONERR03						= START_8 + 21;
	public static final int CONERR04						= START_8 + 22;
	public static final int CONERR05						= START_8 + 23;
	public static final int CONERR06						= START_8 + 24;
	public static final int CONERR07						= START_8 + 25;
	public static final int CONERR08						= START_8 + 26;
	public static final int CONERR09						= START_8 + 27;
	/**
	 * RETRY is 575 and CONSUS is 576. SITE00 and SITE01 are declared between them but take 577 and
	 * 578, so source order and value order differ here.
	 */
	public static final int RETRY							= START_8 + 28;
	public static final int SITE00							= START_8 + 30;
	public static final int SITE01							= START_8 + 31;
	public static final int CONSUS							= START_8 + 29;
	
	/**
	 * NEWS00 to NEWS02 are START_8 + 14 to 16, that is 561 to 563. They continue straight on from
	 * OPT_HOWTO at 560, although they are declared far below it.
	 */
	public static final int NEWS00							= START_8 + 14;
	public static final int NEWS01							= START_8 + 15;
	public static final int NEWS02							= START_8 + 16;
	
	
	/**
	 * TIMEOUT01 to TIMEOUT05 are 580 to 584, and TIMEOUT11 to TIMEOUT14 follow at 585 to 588.
	 * RECONNECT, declared after them, holds 579, the value just before TIMEOUT01.
	 */
	public static final int TIMEOUT01						= START_8 + 33;
	public static final int TIMEOUT02						= START_8 + 34;
	public static final int TIMEOUT03						= START_8 + 35;
	public static final int TIMEOUT04						= START_8 + 36;
	public static final int TIMEOUT05						= START_8 + 37;
	public static final int TIMEOUT11						= START_8 + 38;
	public static final int TIMEOUT12						= START_8 + 39;
	public static final int TIMEOUT13						= START_8 + 40;
	public static final int TIMEOUT14						= START_8 + 41;
	
	/**
	 * RECONNECT is START_8 + 32 = 579. It sits between SITE01 at 578 and TIMEOUT01 at 580.
	 */
	public static final int RECONNECT						= START_8 + 32;

	/**
	 * MATCHING00 to MATCHING05 are START_8 + 42 to 47, that is 589 to 594, directly after
	 * TIMEOUT14 at 588. AUTH00 continues the run at 595.
	 */
	public static final int MATCHING00						= START_8 + 42;
	public static final int MATCHING01						= START_8 + 43;
	public static final int MATCHING02						= START_8 + 44;
	public static final int MATCHING03						= START_8 + 45;
	public static final int MATCHING04						= START_8 + 46;
	public static final int MATCHING05						= START_8 + 47;
	

}
