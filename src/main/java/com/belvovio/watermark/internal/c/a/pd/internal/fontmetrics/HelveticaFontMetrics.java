/*
 * Supplies fixed metrics for a single font under one encoding name: vertical measures, an advance
 * width for each one-byte character code, and a two-level table of kerning adjustments between
 * pairs of codes. A static initializer fills the width array and the kerning dictionaries once,
 * when the class is initialized, so every instance reads the same shared tables. Only the kerning
 * flag and the encoding object belong to an instance. The scale methods multiply a stored unit
 * value by a caller-supplied integer and return the raw product without any division, so
 * converting that product to a size is the caller's job. encodeChar and canEncode both pass a char
 * through the instance's encoding, and encodeChar substitutes a default character when that
 * encoding yields the zero char.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.encoding.EncodingDefaults;
import com.belvovio.watermark.internal.pdf.internal.encoding.FontEncoding;

/**
 * Overrides the name, encoding and character methods of FontMetrics2; the numeric answers all come
 * from the static fields declared below, so separate instances differ only in their kerning flag
 * and encoding object.
 */
public class HelveticaFontMetrics extends FontMetrics2
{
	/**
	 * getFontName returns this field and getFullName returns defaultFontName; the two hold the
	 * same literal but are separate fields, so editing one leaves the other method's result
	 * unchanged.
	 */
	private static String fontName = "Helvetica";
	private static String defaultFontName = "Helvetica";
	/**
	 * Filled with a single entry at the end of the static initializer, after the kerning table has
	 * been built.
	 */
	private static GenericList<String> knownFontNames;
	/**
	 * Returned by getEncodingName; the instance field encoding is looked up with its own copy of
	 * the same literal, so renaming the encoding means changing both places.
	 */
	private static String encodingName = "WinAnsiEncoding";
	/**
	 * The vertical metrics are plain integers that the scale methods multiply by the caller's
	 * scale, for example scaleCapHeight(2) returns 1436.
	 */
	private static int capHeight = 718;
	private static int xHeight = 523;
	private static int ascent = 718;
	/**
	 * Negative, so scaleDescent with a positive scale gives a negative result, for example
	 * scaleDescent(10) returns -2070.
	 */
	private static int descent = -207;
	private static int firstChar = 32;
	private static int lastChar = 255;
	private static int defaultWidth = 500;
	/**
	 * Read only by scaleSpaceWidth; scaledCharWidth for code 32 reads charWidths[32] instead,
	 * which the static block sets to a different value.
	 */
	private static int spaceWidth = 250;
	/**
	 * Indexed directly by a one-byte character code, so the length of 256 allows codes 0 through
	 * 255. Entries the static block never assigns keep Java's default of 0, for example every code
	 * below 32, and scaledCharWidth then returns 0 for them rather than falling back to
	 * defaultWidth.
	 */
	private static int[] charWidths = new int[256];
	/**
	 * Built per instance when the object is constructed; both encodeChar and canEncode read this
	 * object rather than encodingName.
	 */
	private FontEncoding encoding = FontEncoding.forName("WinAnsiEncoding");
	/**
	 * Outer key is the first code of a pair; each value is an inner dictionary from the second
	 * code to a signed adjustment. The table is static, so all instances share one copy.
	 */
	private static GenericDictionary<Integer, GenericDictionary<Integer, Integer>> kerningPairs;
	/**
	 * Set only through the constructor and exposed by isKerningEnabled; getKerningPairs returns
	 * the table whatever this flag holds, so callers that honour the flag must check it
	 * themselves.
	 */
	private boolean kerningEnabled = false;

	/**
	 * Runs once when the class is initialized, which Java guarantees happens before any
	 * constructor body, so no instance ever sees a partly filled width array or kerning table.
	 */
	static
	{
		// Each line stores the advance width for one code. For example, with 667 stored at index
		// 65, scaledCharWidth(65, 3) returns 3 * 667 = 2001.
		charWidths[65] = 667;
		charWidths[198] = 1000;
		charWidths[193] = 667;
		charWidths[194] = 667;
		charWidths[196] = 667;
		charWidths[192] = 667;
		charWidths[197] = 667;
		charWidths[195] = 667;
		charWidths[66] = 667;
		charWidths[67] = 722;
		charWidths[199] = 722;
		charWidths[68] = 722;
		charWidths[69] = 667;
		charWidths[201] = 667;
		charWidths[202] = 667;
		charWidths[203] = 667;
		charWidths[200] = 667;
		charWidths[208] = 722;
		// Codes above 127 are filled here as well; any index up to 255 is valid, and a code
		// outside the array would throw in the static block itself, failing class initialization.
		charWidths[128] = 556;
		charWidths[70] = 611;
		charWidths[71] = 778;
		charWidths[72] = 722;
		charWidths[73] = 278;
		charWidths[205] = 278;
		charWidths[206] = 278;
		charWidths[207] = 278;
		charWidths[204] = 278;
		charWidths[74] = 500;
		charWidths[75] = 667;
		charWidths[76] = 556;
		charWidths[77] = 833;
		charWidths[78] = 722;
		charWidths[209] = 722;
		charWidths[79] = 778;
		charWidths[140] = 1000;
		charWidths[211] = 778;
		charWidths[212] = 778;
		charWidths[214] = 778;
		charWidths[210] = 778;
		charWidths[216] = 778;
		charWidths[213] = 778;
		charWidths[80] = 667;
		charWidths[81] = 778;
		charWidths[82] = 722;
		charWidths[83] = 667;
		charWidths[138] = 667;
		charWidths[84] = 611;
		charWidths[222] = 667;
		charWidths[85] = 722;
		charWidths[218] = 722;
		charWidths[219] = 722;
		charWidths[220] = 722;
		charWidths[217] = 722;
		charWidths[86] = 667;
		charWidths[87] = 944;
		charWidths[88] = 667;
		charWidths[89] = 667;
		charWidths[221] = 667;
		charWidths[159] = 667;
		charWidths[90] = 611;
		charWidths[142] = 611;
		charWidths[97] = 556;
		charWidths[225] = 556;
		charWidths[226] = 556;
		charWidths[180] = 333;
		charWidths[228] = 556;
		charWidths[230] = 889;
		charWidths[224] = 556;
		charWidths[38] = 667;
		charWidths[229] = 556;
		charWidths[94] = 469;
		charWidths[126] = 584;
		charWidths[42] = 389;
		// 1015 is the largest width in the table, which bounds the safe scale: Integer.MAX_VALUE /
		// 1015 is 2115747, so scaledCharWidth overflows int for this code once scale exceeds that
		// value.
		charWidths[64] = 1015;
		charWidths[227] = 556;
		charWidths[98] = 556;
		charWidths[92] = 278;
		charWidths[124] = 260;
		charWidths[123] = 334;
		charWidths[125] = 334;
		charWidths[91] = 278;
		charWidths[93] = 278;
		charWidths[166] = 260;
		charWidths[149] = 350;
		charWidths[99] = 500;
		charWidths[231] = 500;
		charWidths[184] = 333;
		charWidths[162] = 556;
		charWidths[136] = 333;
		charWidths[58] = 278;
		charWidths[44] = 278;
		charWidths[169] = 737;
		charWidths[164] = 556;
		charWidths[100] = 556;
		charWidths[134] = 556;
		charWidths[135] = 556;
		charWidths[176] = 400;
		charWidths[168] = 333;
		charWidths[247] = 584;
		charWidths[36] = 556;
		charWidths[101] = 556;
		charWidths[233] = 556;
		charWidths[234] = 556;
		charWidths[235] = 556;
		charWidths[232] = 556;
		charWidths[56] = 556;
		charWidths[133] = 1000;
		charWidths[151] = 1000;
		charWidths[150] = 556;
		charWidths[61] = 584;
		charWidths[240] = 556;
		charWidths[33] = 278;
		charWidths[161] = 333;
		charWidths[102] = 278;
		charWidths[53] = 556;
		charWidths[131] = 556;
		charWidths[52] = 556;
		charWidths[103] = 556;
		charWidths[223] = 611;
		charWidths[96] = 333;
		charWidths[62] = 584;
		charWidths[171] = 556;
		charWidths[187] = 556;
		charWidths[139] = 333;
		charWidths[155] = 333;
		charWidths[104] = 556;
		charWidths[45] = 333;
		charWidths[105] = 222;
		charWidths[237] = 278;
		charWidths[238] = 278;
		charWidths[239] = 278;
		charWidths[236] = 278;
		charWidths[106] = 222;
		charWidths[107] = 500;
		charWidths[108] = 222;
		charWidths[60] = 584;
		charWidths[172] = 584;
		charWidths[109] = 833;
		charWidths[175] = 333;
		charWidths[181] = 556;
		charWidths[215] = 584;
		charWidths[110] = 556;
		charWidths[57] = 556;
		charWidths[241] = 556;
		charWidths[35] = 556;
		charWidths[111] = 556;
		charWidths[243] = 556;
		charWidths[244] = 556;
		charWidths[246] = 556;
		charWidths[156] = 944;
		charWidths[242] = 556;
		charWidths[49] = 556;
		charWidths[189] = 834;
		charWidths[188] = 834;
		charWidths[185] = 333;
		charWidths[170] = 370;
		charWidths[186] = 365;
		charWidths[248] = 611;
		charWidths[245] = 556;
		charWidths[112] = 556;
		charWidths[182] = 537;
		charWidths[40] = 333;
		charWidths[41] = 333;
		charWidths[37] = 889;
		charWidths[46] = 278;
		charWidths[183] = 278;
		charWidths[137] = 1000;
		charWidths[43] = 584;
		charWidths[177] = 584;
		charWidths[113] = 556;
		charWidths[63] = 556;
		charWidths[191] = 611;
		charWidths[34] = 355;
		charWidths[132] = 333;
		charWidths[147] = 333;
		charWidths[148] = 333;
		charWidths[145] = 222;
		charWidths[146] = 222;
		charWidths[130] = 222;
		charWidths[39] = 191;
		charWidths[114] = 333;
		charWidths[174] = 737;
		charWidths[115] = 500;
		charWidths[154] = 500;
		charWidths[167] = 556;
		charWidths[59] = 278;
		charWidths[55] = 556;
		charWidths[54] = 556;
		charWidths[47] = 278;
		// scaledCharWidth(32, 1) returns this 278, while scaleSpaceWidth(1) returns 250 from the
		// spaceWidth field; the two values are stored separately and do not depend on each other.
		charWidths[32] = 278;
		charWidths[163] = 556;
		charWidths[116] = 278;
		charWidths[254] = 556;
		charWidths[51] = 556;
		charWidths[190] = 834;
		charWidths[179] = 333;
		charWidths[152] = 333;
		charWidths[153] = 1000;
		charWidths[50] = 556;
		charWidths[178] = 333;
		charWidths[117] = 556;
		charWidths[250] = 556;
		charWidths[251] = 556;
		charWidths[252] = 556;
		charWidths[249] = 556;
		charWidths[95] = 556;
		charWidths[118] = 500;
		charWidths[119] = 722;
		charWidths[120] = 500;
		charWidths[121] = 500;
		charWidths[253] = 500;
		charWidths[255] = 500;
		charWidths[165] = 556;
		charWidths[122] = 500;
		charWidths[158] = 500;
		charWidths[48] = 556;

		// Kerning table: first char code -> (second char code -> adjustment)
		kerningPairs = new GenericDictionary<Integer, GenericDictionary<Integer, Integer>>();
		GenericDictionary nullPairs = null;
		final int key1 = 107;
		// A one-element array serves as the out parameter that tryGetValue writes into; the same
		// array is reused for every lookup in the rest of the block.
		GenericDictionary[] pairsHolder = { nullPairs };
		// Get-or-create pattern repeated for every first code below: look the code up, and when
		// tryGetValue reports it absent, create an empty inner dictionary and register it under
		// that code. Whatever is left in pairsHolder[0] after a miss, the branch replaces it with
		// the new dictionary.
		final boolean missing1 = !kerningPairs.tryGetValue(key1, pairsHolder);
		GenericDictionary<Integer, Integer> pairs1 = pairsHolder[0];
		if (missing1) {
			pairs1 = new GenericDictionary<Integer, Integer>();
			// The inner dictionary is registered under key1 first and filled only afterwards by
			// the addItem calls that follow.
			kerningPairs.addItem(key1, pairs1);
		}
		// Inner entries map a second code to its adjustment, so looking up 107 in the outer table
		// and then 111 in the inner one gives -20.
		pairs1.addItem(111, -20);
		pairs1.addItem(101, -20);
		final int key2 = 79;
		// The holder is refilled with the previous dictionary before the next lookup. Every first
		// code in this block is distinct, so each lookup misses and the missing branch overwrites
		// both the holder contents and pairs2.
		pairsHolder[0] = pairs1;
		final boolean missing2 = !kerningPairs.tryGetValue(key2, pairsHolder);
		GenericDictionary<Integer, Integer> pairs2 = pairsHolder[0];
		if (missing2) {
			pairs2 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key2, pairs2);
		}
		// This row has eight entries, so the inner dictionary under 79 ends up holding eight
		// second codes with adjustments from -20 to -70.
		pairs2.addItem(65, -20);
		pairs2.addItem(87, -30);
		pairs2.addItem(89, -70);
		pairs2.addItem(84, -40);
		pairs2.addItem(46, -40);
		pairs2.addItem(86, -50);
		pairs2.addItem(88, -60);
		pairs2.addItem(44, -40);
		final int key3 = 104;
		pairsHolder[0] = pairs2;
		final boolean missing3 = !kerningPairs.tryGetValue(key3, pairsHolder);
		GenericDictionary<Integer, Integer> pairs3 = pairsHolder[0];
		if (missing3) {
			pairs3 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key3, pairs3);
		}
		pairs3.addItem(121, -30);
		final int key4 = 87;
		pairsHolder[0] = pairs3;
		final boolean missing4 = !kerningPairs.tryGetValue(key4, pairsHolder);
		GenericDictionary<Integer, Integer> pairs4 = pairsHolder[0];
		if (missing4) {
			pairs4 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key4, pairs4);
		}
		pairs4.addItem(111, -30);
		pairs4.addItem(45, -40);
		pairs4.addItem(79, -20);
		pairs4.addItem(97, -40);
		pairs4.addItem(65, -50);
		pairs4.addItem(117, -30);
		pairs4.addItem(121, -20);
		pairs4.addItem(46, -80);
		pairs4.addItem(101, -30);
		pairs4.addItem(44, -80);
		final int key5 = 99;
		pairsHolder[0] = pairs4;
		final boolean missing5 = !kerningPairs.tryGetValue(key5, pairsHolder);
		GenericDictionary<Integer, Integer> pairs5 = pairsHolder[0];
		if (missing5) {
			pairs5 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key5, pairs5);
		}
		pairs5.addItem(107, -20);
		pairs5.addItem(44, -15);
		final int key6 = 112;
		pairsHolder[0] = pairs5;
		final boolean missing6 = !kerningPairs.tryGetValue(key6, pairsHolder);
		GenericDictionary<Integer, Integer> pairs6 = pairsHolder[0];
		if (missing6) {
			pairs6 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key6, pairs6);
		}
		pairs6.addItem(121, -30);
		pairs6.addItem(46, -35);
		pairs6.addItem(44, -35);
		final int key7 = 80;
		pairsHolder[0] = pairs6;
		final boolean missing7 = !kerningPairs.tryGetValue(key7, pairsHolder);
		GenericDictionary<Integer, Integer> pairs7 = pairsHolder[0];
		if (missing7) {
			pairs7 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key7, pairs7);
		}
		pairs7.addItem(111, -50);
		pairs7.addItem(97, -40);
		pairs7.addItem(65, -120);
		// -180 is the largest magnitude anywhere in the table, reached both here and in the
		// next-but-one entry for code 44.
		pairs7.addItem(46, -180);
		pairs7.addItem(101, -50);
		pairs7.addItem(44, -180);
		final int key8 = 86;
		pairsHolder[0] = pairs7;
		final boolean missing8 = !kerningPairs.tryGetValue(key8, pairsHolder);
		GenericDictionary<Integer, Integer> pairs8 = pairsHolder[0];
		if (missing8) {
			pairs8 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key8, pairs8);
		}
		pairs8.addItem(111, -80);
		pairs8.addItem(45, -80);
		pairs8.addItem(79, -40);
		pairs8.addItem(58, -40);
		pairs8.addItem(97, -70);
		pairs8.addItem(65, -80);
		pairs8.addItem(117, -70);
		pairs8.addItem(46, -125);
		pairs8.addItem(71, -40);
		pairs8.addItem(101, -80);
		pairs8.addItem(59, -40);
		pairs8.addItem(44, -125);
		final int key9 = 118;
		pairsHolder[0] = pairs8;
		final boolean missing9 = !kerningPairs.tryGetValue(key9, pairsHolder);
		GenericDictionary<Integer, Integer> pairs9 = pairsHolder[0];
		if (missing9) {
			pairs9 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key9, pairs9);
		}
		pairs9.addItem(111, -25);
		pairs9.addItem(97, -25);
		pairs9.addItem(46, -80);
		pairs9.addItem(101, -25);
		pairs9.addItem(44, -80);
		final int key10 = 59;
		pairsHolder[0] = pairs9;
		final boolean missing10 = !kerningPairs.tryGetValue(key10, pairsHolder);
		GenericDictionary<Integer, Integer> pairs10 = pairsHolder[0];
		if (missing10) {
			pairs10 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key10, pairs10);
		}
		// A row can hold a single pair; the lookup and registration steps are the same as for
		// longer rows.
		pairs10.addItem(32, -50);
		final int key11 = 32;
		pairsHolder[0] = pairs10;
		final boolean missing11 = !kerningPairs.tryGetValue(key11, pairsHolder);
		GenericDictionary<Integer, Integer> pairs11 = pairsHolder[0];
		if (missing11) {
			pairs11 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key11, pairs11);
		}
		pairs11.addItem(87, -40);
		// Second codes above 127 appear as well, so inner keys cover the same 0 to 255 range as
		// the width array.
		pairs11.addItem(147, -30);
		pairs11.addItem(89, -90);
		pairs11.addItem(84, -50);
		pairs11.addItem(145, -60);
		pairs11.addItem(86, -50);
		final int key12 = 97;
		pairsHolder[0] = pairs11;
		final boolean missing12 = !kerningPairs.tryGetValue(key12, pairsHolder);
		GenericDictionary<Integer, Integer> pairs12 = pairsHolder[0];
		if (missing12) {
			pairs12 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key12, pairs12);
		}
		pairs12.addItem(119, -20);
		pairs12.addItem(121, -30);
		pairs12.addItem(118, -20);
		final int key13 = 65;
		pairsHolder[0] = pairs12;
		final boolean missing13 = !kerningPairs.tryGetValue(key13, pairsHolder);
		GenericDictionary<Integer, Integer> pairs13 = pairsHolder[0];
		if (missing13) {
			pairs13 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key13, pairs13);
		}
		pairs13.addItem(79, -30);
		pairs13.addItem(119, -40);
		pairs13.addItem(87, -50);
		pairs13.addItem(67, -30);
		pairs13.addItem(81, -30);
		pairs13.addItem(71, -30);
		pairs13.addItem(86, -70);
		pairs13.addItem(118, -40);
		pairs13.addItem(85, -50);
		pairs13.addItem(117, -30);
		// Within this row the adjustments vary widely by second code, from -30 up to -120 for 84,
		// which is the largest magnitude in the row.
		pairs13.addItem(89, -100);
		pairs13.addItem(84, -120);
		pairs13.addItem(121, -40);
		final int key14 = 70;
		pairsHolder[0] = pairs13;
		final boolean missing14 = !kerningPairs.tryGetValue(key14, pairsHolder);
		GenericDictionary<Integer, Integer> pairs14 = pairsHolder[0];
		if (missing14) {
			pairs14 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key14, pairs14);
		}
		pairs14.addItem(111, -30);
		pairs14.addItem(114, -45);
		pairs14.addItem(97, -50);
		pairs14.addItem(65, -80);
		pairs14.addItem(46, -150);
		pairs14.addItem(101, -30);
		pairs14.addItem(44, -150);
		final int key15 = 85;
		pairsHolder[0] = pairs14;
		final boolean missing15 = !kerningPairs.tryGetValue(key15, pairsHolder);
		GenericDictionary<Integer, Integer> pairs15 = pairsHolder[0];
		if (missing15) {
			pairs15 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key15, pairs15);
		}
		pairs15.addItem(65, -40);
		pairs15.addItem(46, -40);
		pairs15.addItem(44, -40);
		final int key16 = 115;
		pairsHolder[0] = pairs15;
		final boolean missing16 = !kerningPairs.tryGetValue(key16, pairsHolder);
		GenericDictionary<Integer, Integer> pairs16 = pairsHolder[0];
		if (missing16) {
			pairs16 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key16, pairs16);
		}
		pairs16.addItem(119, -30);
		pairs16.addItem(46, -15);
		pairs16.addItem(44, -15);
		final int key17 = 122;
		pairsHolder[0] = pairs16;
		final boolean missing17 = !kerningPairs.tryGetValue(key17, pairsHolder);
		GenericDictionary<Integer, Integer> pairs17 = pairsHolder[0];
		if (missing17) {
			pairs17 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key17, pairs17);
		}
		pairs17.addItem(111, -15);
		pairs17.addItem(101, -15);
		final int key18 = 83;
		pairsHolder[0] = pairs17;
		final boolean missing18 = !kerningPairs.tryGetValue(key18, pairsHolder);
		GenericDictionary<Integer, Integer> pairs18 = pairsHolder[0];
		if (missing18) {
			pairs18 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key18, pairs18);
		}
		pairs18.addItem(46, -20);
		pairs18.addItem(44, -20);
		final int key19 = 111;
		pairsHolder[0] = pairs18;
		final boolean missing19 = !kerningPairs.tryGetValue(key19, pairsHolder);
		GenericDictionary<Integer, Integer> pairs19 = pairsHolder[0];
		if (missing19) {
			pairs19 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key19, pairs19);
		}
		pairs19.addItem(119, -15);
		pairs19.addItem(121, -30);
		pairs19.addItem(46, -40);
		pairs19.addItem(120, -30);
		pairs19.addItem(118, -15);
		pairs19.addItem(44, -40);
		final int key20 = 68;
		pairsHolder[0] = pairs19;
		final boolean missing20 = !kerningPairs.tryGetValue(key20, pairsHolder);
		GenericDictionary<Integer, Integer> pairs20 = pairsHolder[0];
		if (missing20) {
			pairs20 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key20, pairs20);
		}
		pairs20.addItem(65, -40);
		pairs20.addItem(87, -40);
		pairs20.addItem(89, -90);
		pairs20.addItem(46, -70);
		pairs20.addItem(86, -70);
		pairs20.addItem(44, -70);
		final int key21 = 146;
		pairsHolder[0] = pairs20;
		final boolean missing21 = !kerningPairs.tryGetValue(key21, pairsHolder);
		// Code 146 appears both as a first code here and as a second code in its own row below, so
		// a pair of two 146 codes resolves to -57.
		GenericDictionary<Integer, Integer> pairs21 = pairsHolder[0];
		if (missing21) {
			pairs21 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key21, pairs21);
		}
		pairs21.addItem(100, -50);
		pairs21.addItem(32, -70);
		pairs21.addItem(146, -57);
		pairs21.addItem(114, -50);
		pairs21.addItem(115, -50);
		final int key22 = 82;
		pairsHolder[0] = pairs21;
		final boolean missing22 = !kerningPairs.tryGetValue(key22, pairsHolder);
		GenericDictionary<Integer, Integer> pairs22 = pairsHolder[0];
		if (missing22) {
			pairs22 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key22, pairs22);
		}
		pairs22.addItem(79, -20);
		pairs22.addItem(87, -30);
		pairs22.addItem(85, -40);
		pairs22.addItem(89, -50);
		pairs22.addItem(84, -30);
		pairs22.addItem(86, -50);
		final int key23 = 75;
		pairsHolder[0] = pairs22;
		final boolean missing23 = !kerningPairs.tryGetValue(key23, pairsHolder);
		GenericDictionary<Integer, Integer> pairs23 = pairsHolder[0];
		if (missing23) {
			pairs23 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key23, pairs23);
		}
		pairs23.addItem(111, -40);
		pairs23.addItem(79, -50);
		pairs23.addItem(117, -30);
		pairs23.addItem(121, -50);
		pairs23.addItem(101, -40);
		final int key24 = 119;
		pairsHolder[0] = pairs23;
		final boolean missing24 = !kerningPairs.tryGetValue(key24, pairsHolder);
		GenericDictionary<Integer, Integer> pairs24 = pairsHolder[0];
		if (missing24) {
			pairs24 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key24, pairs24);
		}
		pairs24.addItem(111, -10);
		pairs24.addItem(97, -15);
		pairs24.addItem(46, -60);
		pairs24.addItem(101, -10);
		pairs24.addItem(44, -60);
		final int key25 = 58;
		pairsHolder[0] = pairs24;
		final boolean missing25 = !kerningPairs.tryGetValue(key25, pairsHolder);
		GenericDictionary<Integer, Integer> pairs25 = pairsHolder[0];
		if (missing25) {
			pairs25 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key25, pairs25);
		}
		pairs25.addItem(32, -50);
		final int key26 = 114;
		pairsHolder[0] = pairs25;
		final boolean missing26 = !kerningPairs.tryGetValue(key26, pairsHolder);
		GenericDictionary<Integer, Integer> pairs26 = pairsHolder[0];
		if (missing26) {
			pairs26 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key26, pairs26);
		}
		// Unlike most rows, this one holds positive adjustments next to negative ones, such as 40
		// for the pair 114 and 116, so code reading the table must not assume every value is
		// negative.
		pairs26.addItem(107, 15);
		pairs26.addItem(58, 30);
		pairs26.addItem(112, 30);
		pairs26.addItem(108, 15);
		pairs26.addItem(118, 30);
		pairs26.addItem(44, -50);
		pairs26.addItem(59, 30);
		pairs26.addItem(105, 15);
		pairs26.addItem(109, 25);
		pairs26.addItem(97, -10);
		pairs26.addItem(117, 15);
		pairs26.addItem(116, 40);
		pairs26.addItem(121, 30);
		pairs26.addItem(46, -50);
		pairs26.addItem(110, 25);
		final int key27 = 67;
		pairsHolder[0] = pairs26;
		final boolean missing27 = !kerningPairs.tryGetValue(key27, pairsHolder);
		GenericDictionary<Integer, Integer> pairs27 = pairsHolder[0];
		if (missing27) {
			pairs27 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key27, pairs27);
		}
		pairs27.addItem(46, -30);
		pairs27.addItem(44, -30);
		final int key28 = 145;
		pairsHolder[0] = pairs27;
		final boolean missing28 = !kerningPairs.tryGetValue(key28, pairsHolder);
		GenericDictionary<Integer, Integer> pairs28 = pairsHolder[0];
		if (missing28) {
			pairs28 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key28, pairs28);
		}
		// A code may be paired with itself: this row maps 145 followed by 145 to -57.
		pairs28.addItem(145, -57);
		final int key29 = 103;
		pairsHolder[0] = pairs28;
		final boolean missing29 = !kerningPairs.tryGetValue(key29, pairsHolder);
		GenericDictionary<Integer, Integer> pairs29 = pairsHolder[0];
		if (missing29) {
			pairs29 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key29, pairs29);
		}
		pairs29.addItem(114, -10);
		final int key30 = 66;
		pairsHolder[0] = pairs29;
		final boolean missing30 = !kerningPairs.tryGetValue(key30, pairsHolder);
		GenericDictionary<Integer, Integer> pairs30 = pairsHolder[0];
		if (missing30) {
			pairs30 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key30, pairs30);
		}
		pairs30.addItem(85, -10);
		pairs30.addItem(46, -20);
		pairs30.addItem(44, -20);
		final int key31 = 81;
		pairsHolder[0] = pairs30;
		final boolean missing31 = !kerningPairs.tryGetValue(key31, pairsHolder);
		GenericDictionary<Integer, Integer> pairs31 = pairsHolder[0];
		if (missing31) {
			pairs31 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key31, pairs31);
		}
		pairs31.addItem(85, -10);
		final int key32 = 76;
		pairsHolder[0] = pairs31;
		final boolean missing32 = !kerningPairs.tryGetValue(key32, pairsHolder);
		GenericDictionary<Integer, Integer> pairs32 = pairsHolder[0];
		if (missing32) {
			pairs32 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key32, pairs32);
		}
		// Here the second codes 148 and 146 lie above 127, showing that the inner keys are not
		// limited to the lower half of the code range.
		pairs32.addItem(148, -140);
		pairs32.addItem(146, -160);
		pairs32.addItem(87, -70);
		pairs32.addItem(89, -140);
		pairs32.addItem(121, -30);
		pairs32.addItem(84, -110);
		pairs32.addItem(86, -110);
		final int key33 = 98;
		pairsHolder[0] = pairs32;
		final boolean missing33 = !kerningPairs.tryGetValue(key33, pairsHolder);
		GenericDictionary<Integer, Integer> pairs33 = pairsHolder[0];
		if (missing33) {
			pairs33 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key33, pairs33);
		}
		pairs33.addItem(117, -20);
		pairs33.addItem(121, -20);
		pairs33.addItem(46, -40);
		pairs33.addItem(108, -20);
		pairs33.addItem(98, -10);
		pairs33.addItem(118, -20);
		pairs33.addItem(44, -40);
		final int key34 = 44;
		pairsHolder[0] = pairs33;
		final boolean missing34 = !kerningPairs.tryGetValue(key34, pairsHolder);
		GenericDictionary<Integer, Integer> pairs34 = pairsHolder[0];
		if (missing34) {
			pairs34 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key34, pairs34);
		}
		pairs34.addItem(148, -100);
		pairs34.addItem(146, -100);
		final int key35 = 148;
		pairsHolder[0] = pairs34;
		final boolean missing35 = !kerningPairs.tryGetValue(key35, pairsHolder);
		GenericDictionary<Integer, Integer> pairs35 = pairsHolder[0];
		if (missing35) {
			pairs35 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key35, pairs35);
		}
		pairs35.addItem(32, -40);
		final int key36 = 109;
		pairsHolder[0] = pairs35;
		final boolean missing36 = !kerningPairs.tryGetValue(key36, pairsHolder);
		GenericDictionary<Integer, Integer> pairs36 = pairsHolder[0];
		if (missing36) {
			pairs36 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key36, pairs36);
		}
		pairs36.addItem(117, -10);
		pairs36.addItem(121, -15);
		final int key37 = 248;
		pairsHolder[0] = pairs36;
		final boolean missing37 = !kerningPairs.tryGetValue(key37, pairsHolder);
		GenericDictionary<Integer, Integer> pairs37 = pairsHolder[0];
		if (missing37) {
			pairs37 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key37, pairs37);
		}
		// The longest row in the table: most entries share -55, while a few second codes get -70,
		// -85 or -95.
		pairs37.addItem(107, -55);
		pairs37.addItem(104, -55);
		pairs37.addItem(99, -55);
		pairs37.addItem(112, -55);
		pairs37.addItem(113, -55);
		pairs37.addItem(118, -70);
		pairs37.addItem(105, -55);
		pairs37.addItem(97, -55);
		pairs37.addItem(117, -55);
		pairs37.addItem(116, -55);
		pairs37.addItem(106, -55);
		pairs37.addItem(115, -55);
		pairs37.addItem(122, -55);
		pairs37.addItem(100, -55);
		pairs37.addItem(111, -55);
		pairs37.addItem(119, -70);
		pairs37.addItem(114, -55);
		pairs37.addItem(103, -55);
		pairs37.addItem(108, -55);
		pairs37.addItem(98, -55);
		pairs37.addItem(44, -95);
		pairs37.addItem(109, -55);
		pairs37.addItem(102, -55);
		pairs37.addItem(121, -70);
		pairs37.addItem(46, -95);
		pairs37.addItem(110, -55);
		pairs37.addItem(120, -85);
		pairs37.addItem(101, -55);
		final int key38 = 102;
		pairsHolder[0] = pairs37;
		final boolean missing38 = !kerningPairs.tryGetValue(key38, pairsHolder);
		GenericDictionary<Integer, Integer> pairs38 = pairsHolder[0];
		if (missing38) {
			pairs38 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key38, pairs38);
		}
		// Another row mixing signs: 148 and 146 receive positive adjustments of 60 and 50, while
		// the remaining entries are -30.
		pairs38.addItem(148, 60);
		pairs38.addItem(111, -30);
		pairs38.addItem(146, 50);
		pairs38.addItem(97, -30);
		pairs38.addItem(46, -30);
		pairs38.addItem(101, -30);
		pairs38.addItem(44, -30);
		final int key39 = 74;
		pairsHolder[0] = pairs38;
		final boolean missing39 = !kerningPairs.tryGetValue(key39, pairsHolder);
		GenericDictionary<Integer, Integer> pairs39 = pairsHolder[0];
		if (missing39) {
			pairs39 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key39, pairs39);
		}
		pairs39.addItem(97, -20);
		pairs39.addItem(65, -20);
		pairs39.addItem(117, -20);
		pairs39.addItem(46, -30);
		pairs39.addItem(44, -30);
		final int key40 = 89;
		pairsHolder[0] = pairs39;
		final boolean missing40 = !kerningPairs.tryGetValue(key40, pairsHolder);
		GenericDictionary<Integer, Integer> pairs40 = pairsHolder[0];
		if (missing40) {
			pairs40 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key40, pairs40);
		}
		// This row repeats -140 for several second codes; only 105, 79, 58, 65, 117 and 59 get
		// different values.
		pairs40.addItem(111, -140);
		pairs40.addItem(45, -140);
		pairs40.addItem(105, -20);
		pairs40.addItem(79, -85);
		pairs40.addItem(58, -60);
		pairs40.addItem(97, -140);
		pairs40.addItem(65, -110);
		pairs40.addItem(117, -110);
		pairs40.addItem(46, -140);
		pairs40.addItem(101, -140);
		pairs40.addItem(59, -60);
		pairs40.addItem(44, -140);
		final int key41 = 121;
		pairsHolder[0] = pairs40;
		final boolean missing41 = !kerningPairs.tryGetValue(key41, pairsHolder);
		GenericDictionary<Integer, Integer> pairs41 = pairsHolder[0];
		if (missing41) {
			pairs41 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key41, pairs41);
		}
		pairs41.addItem(111, -20);
		pairs41.addItem(97, -20);
		pairs41.addItem(46, -100);
		pairs41.addItem(101, -20);
		pairs41.addItem(44, -100);
		final int key42 = 84;
		pairsHolder[0] = pairs41;
		final boolean missing42 = !kerningPairs.tryGetValue(key42, pairsHolder);
		GenericDictionary<Integer, Integer> pairs42 = pairsHolder[0];
		if (missing42) {
			pairs42 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key42, pairs42);
		}
		// Most entries here are -120; 45 is larger at -140, and 79, 58 and 59 are smaller.
		pairs42.addItem(111, -120);
		pairs42.addItem(79, -40);
		pairs42.addItem(58, -20);
		pairs42.addItem(119, -120);
		pairs42.addItem(114, -120);
		pairs42.addItem(44, -120);
		pairs42.addItem(59, -20);
		pairs42.addItem(45, -140);
		pairs42.addItem(65, -120);
		pairs42.addItem(97, -120);
		pairs42.addItem(117, -120);
		pairs42.addItem(121, -120);
		pairs42.addItem(46, -120);
		pairs42.addItem(101, -120);
		final int key43 = 46;
		pairsHolder[0] = pairs42;
		final boolean missing43 = !kerningPairs.tryGetValue(key43, pairsHolder);
		GenericDictionary<Integer, Integer> pairs43 = pairsHolder[0];
		if (missing43) {
			pairs43 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key43, pairs43);
		}
		// Code 46 appears many times as a second code in earlier rows and here also gets a row of
		// its own as a first code.
		pairs43.addItem(148, -100);
		pairs43.addItem(32, -60);
		pairs43.addItem(146, -100);
		final int key44 = 110;
		pairsHolder[0] = pairs43;
		final boolean missing44 = !kerningPairs.tryGetValue(key44, pairsHolder);
		GenericDictionary<Integer, Integer> pairs44 = pairsHolder[0];
		if (missing44) {
			pairs44 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key44, pairs44);
		}
		pairs44.addItem(117, -10);
		pairs44.addItem(121, -15);
		pairs44.addItem(118, -20);
		final int key45 = 120;
		pairsHolder[0] = pairs44;
		final boolean missing45 = !kerningPairs.tryGetValue(key45, pairsHolder);
		GenericDictionary<Integer, Integer> pairs45 = pairsHolder[0];
		if (missing45) {
			pairs45 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key45, pairs45);
		}
		pairs45.addItem(101, -30);
		final int key46 = 101;
		pairsHolder[0] = pairs45;
		final boolean missing46 = !kerningPairs.tryGetValue(key46, pairsHolder);
		GenericDictionary<Integer, Integer> pairs46 = pairsHolder[0];
		if (missing46) {
			pairs46 = new GenericDictionary<Integer, Integer>();
			kerningPairs.addItem(key46, pairs46);
		}
		// The last row of the kerning table; 46 first codes in total end up in the outer
		// dictionary, each with its own inner dictionary.
		pairs46.addItem(119, -20);
		pairs46.addItem(121, -20);
		pairs46.addItem(46, -15);
		pairs46.addItem(120, -30);
		pairs46.addItem(118, -30);
		pairs46.addItem(44, -15);

		// Created only after the kerning table is complete, with one entry; no method shown here
		// reads it.
		knownFontNames = new GenericList<String>();
		knownFontNames.addItem("Helvetica");
	}

	/**
	 * Equivalent to passing false: the instance gets kerning turned off, matching the field's
	 * initializer.
	 */
	public HelveticaFontMetrics()
	{
		this(false);
	}

	/**
	 * Stores only the flag; the widths, vertical metrics and kerning table are already built by
	 * the static block, and the encoding comes from its field initializer.
	 */
	public HelveticaFontMetrics(boolean kerningEnabled)
	{
		this.kerningEnabled = kerningEnabled;
	}

	@Override
	public String getEncodingName()
	{
		// Returns the static name string, not the name of the encoding object, so the two can
		// differ if only one of them is edited.
		return encodingName;
	}

	@Override
	public String getFontName()
	{
		return fontName;
	}

	@Override
	public String getFullName()
	{
		// Returns defaultFontName rather than fontName; both currently hold the same literal.
		return defaultFontName;
	}

	/**
	 * Each scale method returns scale times one stored unit value, with no division and no
	 * overflow check. For example, scaleAscent(12) returns 12 * 718 = 8616, and a negative scale
	 * flips the sign of the result.
	 */
	public int scaleAscent(int scale)
	{
		return scale * ascent;
	}

	public int scaleCapHeight(int scale)
	{
		return scale * capHeight;
	}

	public int scaleDescent(int scale)
	{
		return scale * descent;
	}

	public int scaleXHeight(int scale)
	{
		return scale * xHeight;
	}

	/**
	 * Uses the spaceWidth field rather than charWidths[32], so the result differs from
	 * scaledCharWidth(32, scale).
	 */
	public int scaleSpaceWidth(int scale)
	{
		return scale * spaceWidth;
	}

	public int scaleDefaultWidth(int scale)
	{
		// defaultWidth is used only here; scaledCharWidth does not fall back to it for codes whose
		// width is 0.
		return scale * defaultWidth;
	}

	public int scaledCharWidth(int charCode, int scale)
	{
		// charCode indexes the array directly, so it must lie between 0 and 255; a negative or
		// larger code throws ArrayIndexOutOfBoundsException. Example: scaledCharWidth(32, 10)
		// returns 2780, and any code the static block never set returns 0.
		return scale * charWidths[charCode];
	}

	public boolean isKerningEnabled()
	{
		// Reports the value given at construction; the flag never changes after that.
		return kerningEnabled;
	}

	public GenericDictionary<Integer, GenericDictionary<Integer, Integer>> getKerningPairs()
	{
		// Returns the static map itself, so anything a caller adds or removes through this
		// reference is seen by every instance.
		return kerningPairs;
	}

	@Override
	public char encodeChar(char c)
	{
		// Called before the encoding lookup, so whatever it prepares is in place before
		// encoding.encode runs.
		ensureInitialized();
		char encodedChar = encoding.encode(c);
		// Only the zero char counts as a failed encoding; any other result is returned unchanged.
		if (encodedChar != '\0')
			return encodedChar;
		// Not encodable: fall back to the default character
		scaleDefaultWidth(c);
		// Returned for every char the encoding maps to the zero char, so callers cannot tell from
		// the result alone which input chars were substituted.
		return EncodingDefaults.defaultChar;
	}

	@Override
	public boolean canEncode(char c)
	{
		// Because char is unsigned, comparing with > '\0' accepts exactly the nonzero results.
		// That is the same test encodeChar uses, so canEncode returns false for precisely the
		// chars that encodeChar replaces with the default character.
		return encoding.encode(c) > '\0';
	}
}
