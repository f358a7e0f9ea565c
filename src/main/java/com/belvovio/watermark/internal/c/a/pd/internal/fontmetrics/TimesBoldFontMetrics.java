/*
 * Supplies fixed metrics for a bold Times font: vertical measures, a 256-slot advance-width table
 * and a two-level kerning table, all held in static fields that are filled once when the class
 * loads. Every instance shares those tables and adds only its own kerning flag and a
 * WinAnsiEncoding FontEncoding object. Each size-dependent getter multiplies one stored integer by
 * the font size passed in and does no further scaling. encodeChar and canEncode map a Java char
 * through the encoding, treating a zero result as "no code"; encodeChar then returns
 * EncodingDefaults.defaultChar. Kerning rows are built through getOrAddKerningRow, which works
 * only after the static block has created kerningPairs.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.encoding.EncodingDefaults;
import com.belvovio.watermark.internal.pdf.internal.encoding.FontEncoding;

/**
 * Subclass of FontMetrics2 that overrides the name getters, getEncodingName, encodeChar and
 * canEncode. The other getters take a font size and return stored metric times size, so results
 * grow linearly with the size argument.
 */
public class TimesBoldFontMetrics extends FontMetrics2 {

    /**
     * Font name, full name and encoding name are fixed strings returned unchanged by the matching
     * getters; instances cannot change them.
     */
    private static String fontName = "Times-Bold";
    private static String fullName = "Times Bold";
    private static GenericList<String> familyNames;
    private static String encodingName = "WinAnsiEncoding";
    /**
     * Vertical metrics stored unscaled and multiplied by the caller's font size. descender is the
     * only negative one, so getDescender(10) gives 10 * -205 = -2050, while getAscender(10) gives
     * 6760.
     */
    private static int ascender = 676;
    private static int xHeight = 461;
    private static int capHeight = 676;
    private static int descender = -205;
    /**
     * Declared range of covered codes, 32 to 255; getCharWidth does not read these bounds, it
     * indexes glyphWidths directly.
     */
    private static int firstChar = 32;
    private static int lastChar = 255;
    private static int boundingBoxRight = 928;
    private static int boundingBoxBottom = 293;
    /**
     * Sized 256, so any code from 0 to 255 can be read without an exception. Slots the static
     * block never assigns keep Java's default of 0, which covers 0 to 31 and any other code left
     * out. getCharWidth returns 0 for those codes at every size.
     */
    private static int[] glyphWidths = new int[256];
    /**
     * Outer key is the first char code of a pair, inner key the following code, value the stored
     * adjustment for that pair. Values may be negative, zero or positive; row 102 holds 50 and 55
     * next to negative entries. One static map is shared by all instances.
     */
    private static GenericDictionary<Integer, GenericDictionary<Integer, Integer>> kerningPairs;

    static {
        // Width entries are assigned in no numeric order; each index is written once, so order
        // among these lines does not change the table. Adding a code means writing one more slot
        // here. The slot must stay below 256 or class loading fails with
        // ArrayIndexOutOfBoundsException.
        glyphWidths[65] = 722;
        glyphWidths[198] = 1000;
        glyphWidths[193] = 722;
        glyphWidths[194] = 722;
        glyphWidths[196] = 722;
        glyphWidths[192] = 722;
        glyphWidths[197] = 722;
        glyphWidths[195] = 722;
        glyphWidths[66] = 667;
        glyphWidths[67] = 722;
        glyphWidths[199] = 722;
        glyphWidths[68] = 722;
        glyphWidths[69] = 667;
        glyphWidths[201] = 667;
        glyphWidths[202] = 667;
        glyphWidths[203] = 667;
        glyphWidths[200] = 667;
        glyphWidths[208] = 722;
        // Slots above 127 are filled as well, so the table covers the upper half of the
        // single-byte range that the encoding produces, not just the lower half.
        glyphWidths[128] = 500;
        glyphWidths[70] = 611;
        glyphWidths[71] = 778;
        glyphWidths[72] = 778;
        glyphWidths[73] = 389;
        glyphWidths[205] = 389;
        glyphWidths[206] = 389;
        glyphWidths[207] = 389;
        glyphWidths[204] = 389;
        glyphWidths[74] = 500;
        glyphWidths[75] = 778;
        glyphWidths[76] = 667;
        glyphWidths[77] = 944;
        glyphWidths[78] = 722;
        glyphWidths[209] = 722;
        glyphWidths[79] = 778;
        glyphWidths[140] = 1000;
        glyphWidths[211] = 778;
        glyphWidths[212] = 778;
        glyphWidths[214] = 778;
        glyphWidths[210] = 778;
        glyphWidths[216] = 778;
        glyphWidths[213] = 778;
        glyphWidths[80] = 611;
        glyphWidths[81] = 778;
        glyphWidths[82] = 722;
        glyphWidths[83] = 556;
        glyphWidths[138] = 556;
        glyphWidths[84] = 667;
        glyphWidths[222] = 611;
        glyphWidths[85] = 722;
        glyphWidths[218] = 722;
        glyphWidths[219] = 722;
        glyphWidths[220] = 722;
        glyphWidths[217] = 722;
        glyphWidths[86] = 722;
        glyphWidths[87] = 1000;
        glyphWidths[88] = 722;
        glyphWidths[89] = 722;
        glyphWidths[221] = 722;
        glyphWidths[159] = 722;
        glyphWidths[90] = 667;
        glyphWidths[142] = 667;
        glyphWidths[97] = 500;
        glyphWidths[225] = 500;
        glyphWidths[226] = 500;
        glyphWidths[180] = 333;
        glyphWidths[228] = 500;
        glyphWidths[230] = 722;
        glyphWidths[224] = 500;
        glyphWidths[38] = 833;
        glyphWidths[229] = 500;
        glyphWidths[94] = 581;
        glyphWidths[126] = 520;
        glyphWidths[42] = 500;
        glyphWidths[64] = 930;
        glyphWidths[227] = 500;
        glyphWidths[98] = 556;
        glyphWidths[92] = 278;
        glyphWidths[124] = 220;
        glyphWidths[123] = 394;
        glyphWidths[125] = 394;
        glyphWidths[91] = 333;
        glyphWidths[93] = 333;
        glyphWidths[166] = 220;
        glyphWidths[149] = 350;
        glyphWidths[99] = 444;
        glyphWidths[231] = 444;
        glyphWidths[184] = 333;
        glyphWidths[162] = 500;
        glyphWidths[136] = 333;
        glyphWidths[58] = 333;
        glyphWidths[44] = 250;
        glyphWidths[169] = 747;
        glyphWidths[164] = 500;
        glyphWidths[100] = 556;
        glyphWidths[134] = 500;
        glyphWidths[135] = 500;
        glyphWidths[176] = 400;
        glyphWidths[168] = 333;
        glyphWidths[247] = 570;
        glyphWidths[36] = 500;
        glyphWidths[101] = 444;
        glyphWidths[233] = 444;
        glyphWidths[234] = 444;
        glyphWidths[235] = 444;
        glyphWidths[232] = 444;
        glyphWidths[56] = 500;
        glyphWidths[133] = 1000;
        glyphWidths[151] = 1000;
        glyphWidths[150] = 500;
        glyphWidths[61] = 570;
        glyphWidths[240] = 500;
        glyphWidths[33] = 333;
        glyphWidths[161] = 333;
        glyphWidths[102] = 333;
        glyphWidths[53] = 500;
        glyphWidths[131] = 500;
        glyphWidths[52] = 500;
        glyphWidths[103] = 500;
        glyphWidths[223] = 556;
        glyphWidths[96] = 333;
        glyphWidths[62] = 570;
        glyphWidths[171] = 500;
        glyphWidths[187] = 500;
        glyphWidths[139] = 333;
        glyphWidths[155] = 333;
        glyphWidths[104] = 556;
        glyphWidths[45] = 333;
        glyphWidths[105] = 278;
        glyphWidths[237] = 278;
        glyphWidths[238] = 278;
        glyphWidths[239] = 278;
        glyphWidths[236] = 278;
        glyphWidths[106] = 333;
        glyphWidths[107] = 556;
        glyphWidths[108] = 278;
        glyphWidths[60] = 570;
        glyphWidths[172] = 570;
        glyphWidths[109] = 833;
        glyphWidths[175] = 333;
        glyphWidths[181] = 556;
        glyphWidths[215] = 570;
        glyphWidths[110] = 556;
        glyphWidths[57] = 500;
        glyphWidths[241] = 556;
        glyphWidths[35] = 500;
        glyphWidths[111] = 500;
        glyphWidths[243] = 500;
        glyphWidths[244] = 500;
        glyphWidths[246] = 500;
        glyphWidths[156] = 722;
        glyphWidths[242] = 500;
        glyphWidths[49] = 500;
        glyphWidths[189] = 750;
        glyphWidths[188] = 750;
        glyphWidths[185] = 300;
        glyphWidths[170] = 300;
        glyphWidths[186] = 330;
        glyphWidths[248] = 500;
        glyphWidths[245] = 500;
        glyphWidths[112] = 556;
        glyphWidths[182] = 540;
        glyphWidths[40] = 333;
        glyphWidths[41] = 333;
        glyphWidths[37] = 1000;
        glyphWidths[46] = 250;
        glyphWidths[183] = 250;
        glyphWidths[137] = 1000;
        glyphWidths[43] = 570;
        glyphWidths[177] = 570;
        glyphWidths[113] = 556;
        glyphWidths[63] = 500;
        glyphWidths[191] = 500;
        glyphWidths[34] = 555;
        glyphWidths[132] = 500;
        glyphWidths[147] = 500;
        glyphWidths[148] = 500;
        glyphWidths[145] = 333;
        glyphWidths[146] = 333;
        glyphWidths[130] = 333;
        glyphWidths[39] = 278;
        glyphWidths[114] = 444;
        glyphWidths[174] = 747;
        glyphWidths[115] = 389;
        glyphWidths[154] = 389;
        glyphWidths[167] = 500;
        glyphWidths[59] = 333;
        glyphWidths[55] = 500;
        glyphWidths[54] = 500;
        glyphWidths[47] = 278;
        // Index 32 gets 250; traced through getCharWidth(32, 12) this yields 12 * 250 = 3000.
        glyphWidths[32] = 250;
        glyphWidths[163] = 500;
        glyphWidths[116] = 333;
        glyphWidths[254] = 556;
        glyphWidths[51] = 500;
        glyphWidths[190] = 750;
        glyphWidths[179] = 300;
        glyphWidths[152] = 333;
        glyphWidths[153] = 1000;
        glyphWidths[50] = 500;
        glyphWidths[178] = 300;
        glyphWidths[117] = 556;
        glyphWidths[250] = 556;
        glyphWidths[251] = 556;
        glyphWidths[252] = 556;
        glyphWidths[249] = 556;
        glyphWidths[95] = 500;
        glyphWidths[118] = 500;
        glyphWidths[119] = 722;
        glyphWidths[120] = 500;
        glyphWidths[121] = 500;
        glyphWidths[253] = 500;
        glyphWidths[255] = 500;
        glyphWidths[165] = 500;
        glyphWidths[122] = 444;
        glyphWidths[158] = 444;
        glyphWidths[48] = 500;
        // kerningPairs must be created here before the first getOrAddKerningRow call. Otherwise
        // tryGetValue would be invoked on a null field and class initialization would fail with a
        // NullPointerException.
        kerningPairs = new GenericDictionary<>();
        // Each call looks its row up again. The first call for left code 79 creates and stores an
        // empty row, and the following seven calls reuse it. Rows with the same left code are
        // grouped here, but lookup by key would also handle scattered calls.
        getOrAddKerningRow(79).addItem(65, -40);
        getOrAddKerningRow(79).addItem(87, -50);
        getOrAddKerningRow(79).addItem(89, -50);
        getOrAddKerningRow(79).addItem(84, -40);
        // Zero-valued pairs are stored as real entries, so a lookup for this pair finds an
        // explicit 0 rather than a missing inner key. Callers can tell "listed with no adjustment"
        // apart from "not listed".
        getOrAddKerningRow(79).addItem(46, 0);
        getOrAddKerningRow(79).addItem(86, -50);
        getOrAddKerningRow(79).addItem(88, -40);
        getOrAddKerningRow(79).addItem(44, 0);
        getOrAddKerningRow(107).addItem(111, -15);
        getOrAddKerningRow(107).addItem(121, -15);
        getOrAddKerningRow(107).addItem(101, -10);
        getOrAddKerningRow(112).addItem(121, 0);
        getOrAddKerningRow(80).addItem(111, -20);
        getOrAddKerningRow(80).addItem(97, -10);
        getOrAddKerningRow(80).addItem(65, -74);
        getOrAddKerningRow(80).addItem(46, -110);
        getOrAddKerningRow(80).addItem(101, -20);
        getOrAddKerningRow(80).addItem(44, -92);
        getOrAddKerningRow(86).addItem(111, -100);
        getOrAddKerningRow(86).addItem(79, -45);
        getOrAddKerningRow(86).addItem(58, -92);
        getOrAddKerningRow(86).addItem(71, -30);
        getOrAddKerningRow(86).addItem(44, -129);
        getOrAddKerningRow(86).addItem(59, -92);
        getOrAddKerningRow(86).addItem(45, -74);
        getOrAddKerningRow(86).addItem(105, -37);
        getOrAddKerningRow(86).addItem(65, -135);
        getOrAddKerningRow(86).addItem(97, -92);
        getOrAddKerningRow(86).addItem(117, -92);
        getOrAddKerningRow(86).addItem(46, -145);
        getOrAddKerningRow(86).addItem(101, -100);
        getOrAddKerningRow(118).addItem(111, -10);
        getOrAddKerningRow(118).addItem(97, -10);
        getOrAddKerningRow(118).addItem(46, -70);
        getOrAddKerningRow(118).addItem(101, -10);
        getOrAddKerningRow(118).addItem(44, -55);
        // Row 32 is a left code like any other; rows exist for several punctuation codes too, such
        // as 44, 46 and 58, not only for letters.
        getOrAddKerningRow(32).addItem(65, -55);
        getOrAddKerningRow(32).addItem(87, -30);
        getOrAddKerningRow(32).addItem(147, 0);
        getOrAddKerningRow(32).addItem(89, -55);
        getOrAddKerningRow(32).addItem(84, -30);
        getOrAddKerningRow(32).addItem(145, 0);
        getOrAddKerningRow(32).addItem(86, -45);
        getOrAddKerningRow(97).addItem(119, 0);
        getOrAddKerningRow(97).addItem(116, 0);
        getOrAddKerningRow(97).addItem(121, 0);
        getOrAddKerningRow(97).addItem(112, 0);
        getOrAddKerningRow(97).addItem(103, 0);
        getOrAddKerningRow(97).addItem(98, 0);
        getOrAddKerningRow(97).addItem(118, -25);
        getOrAddKerningRow(70).addItem(111, -25);
        getOrAddKerningRow(70).addItem(105, 0);
        getOrAddKerningRow(70).addItem(114, 0);
        getOrAddKerningRow(70).addItem(97, -25);
        getOrAddKerningRow(70).addItem(65, -90);
        getOrAddKerningRow(70).addItem(46, -110);
        getOrAddKerningRow(70).addItem(101, -25);
        getOrAddKerningRow(70).addItem(44, -92);
        getOrAddKerningRow(85).addItem(65, -60);
        getOrAddKerningRow(85).addItem(46, -50);
        getOrAddKerningRow(85).addItem(44, -50);
        getOrAddKerningRow(100).addItem(100, 0);
        getOrAddKerningRow(100).addItem(119, -15);
        getOrAddKerningRow(100).addItem(121, 0);
        getOrAddKerningRow(100).addItem(46, 0);
        getOrAddKerningRow(100).addItem(118, 0);
        getOrAddKerningRow(100).addItem(44, 0);
        getOrAddKerningRow(83).addItem(46, 0);
        getOrAddKerningRow(83).addItem(44, 0);
        getOrAddKerningRow(122).addItem(111, 0);
        getOrAddKerningRow(122).addItem(101, 0);
        getOrAddKerningRow(68).addItem(65, -35);
        getOrAddKerningRow(68).addItem(87, -40);
        getOrAddKerningRow(68).addItem(89, -40);
        getOrAddKerningRow(68).addItem(46, -20);
        getOrAddKerningRow(68).addItem(86, -40);
        getOrAddKerningRow(68).addItem(44, 0);
        getOrAddKerningRow(146).addItem(148, 0);
        getOrAddKerningRow(146).addItem(100, -20);
        getOrAddKerningRow(146).addItem(32, -74);
        getOrAddKerningRow(146).addItem(146, -63);
        getOrAddKerningRow(146).addItem(114, -20);
        getOrAddKerningRow(146).addItem(116, 0);
        getOrAddKerningRow(146).addItem(108, 0);
        getOrAddKerningRow(146).addItem(115, -37);
        getOrAddKerningRow(146).addItem(118, -20);
        getOrAddKerningRow(58).addItem(32, 0);
        getOrAddKerningRow(119).addItem(111, -10);
        getOrAddKerningRow(119).addItem(97, 0);
        getOrAddKerningRow(119).addItem(104, 0);
        getOrAddKerningRow(119).addItem(46, -70);
        getOrAddKerningRow(119).addItem(101, 0);
        getOrAddKerningRow(119).addItem(44, -55);
        getOrAddKerningRow(75).addItem(111, -25);
        getOrAddKerningRow(75).addItem(79, -30);
        getOrAddKerningRow(75).addItem(117, -15);
        getOrAddKerningRow(75).addItem(121, -45);
        getOrAddKerningRow(75).addItem(101, -25);
        getOrAddKerningRow(82).addItem(79, -30);
        getOrAddKerningRow(82).addItem(87, -35);
        getOrAddKerningRow(82).addItem(85, -30);
        getOrAddKerningRow(82).addItem(89, -35);
        getOrAddKerningRow(82).addItem(84, -40);
        getOrAddKerningRow(82).addItem(86, -55);
        getOrAddKerningRow(145).addItem(65, -10);
        getOrAddKerningRow(145).addItem(145, -63);
        getOrAddKerningRow(103).addItem(111, 0);
        getOrAddKerningRow(103).addItem(105, 0);
        getOrAddKerningRow(103).addItem(114, 0);
        getOrAddKerningRow(103).addItem(97, 0);
        getOrAddKerningRow(103).addItem(121, 0);
        getOrAddKerningRow(103).addItem(46, -15);
        getOrAddKerningRow(103).addItem(103, 0);
        getOrAddKerningRow(103).addItem(101, 0);
        getOrAddKerningRow(103).addItem(44, 0);
        getOrAddKerningRow(66).addItem(65, -30);
        getOrAddKerningRow(66).addItem(85, -10);
        getOrAddKerningRow(66).addItem(46, 0);
        getOrAddKerningRow(66).addItem(44, 0);
        getOrAddKerningRow(98).addItem(117, -20);
        getOrAddKerningRow(98).addItem(121, 0);
        getOrAddKerningRow(98).addItem(46, -40);
        getOrAddKerningRow(98).addItem(108, 0);
        getOrAddKerningRow(98).addItem(98, -10);
        getOrAddKerningRow(98).addItem(118, -15);
        getOrAddKerningRow(98).addItem(44, 0);
        getOrAddKerningRow(81).addItem(85, -10);
        getOrAddKerningRow(81).addItem(46, -20);
        getOrAddKerningRow(81).addItem(44, 0);
        getOrAddKerningRow(44).addItem(148, -45);
        getOrAddKerningRow(44).addItem(32, 0);
        getOrAddKerningRow(44).addItem(146, -55);
        // Row 102 is one of the few rows with positive values, 50 and 55 here. Code that applies
        // kerning must accept either sign.
        getOrAddKerningRow(102).addItem(148, 50);
        getOrAddKerningRow(102).addItem(111, -25);
        getOrAddKerningRow(102).addItem(105, -25);
        getOrAddKerningRow(102).addItem(146, 55);
        getOrAddKerningRow(102).addItem(97, 0);
        getOrAddKerningRow(102).addItem(102, 0);
        getOrAddKerningRow(102).addItem(46, -15);
        getOrAddKerningRow(102).addItem(108, 0);
        getOrAddKerningRow(102).addItem(101, 0);
        getOrAddKerningRow(102).addItem(44, -15);
        getOrAddKerningRow(84).addItem(111, -92);
        getOrAddKerningRow(84).addItem(79, -18);
        getOrAddKerningRow(84).addItem(119, -74);
        getOrAddKerningRow(84).addItem(58, -74);
        getOrAddKerningRow(84).addItem(114, -74);
        getOrAddKerningRow(84).addItem(104, 0);
        getOrAddKerningRow(84).addItem(44, -74);
        getOrAddKerningRow(84).addItem(59, -74);
        getOrAddKerningRow(84).addItem(45, -92);
        getOrAddKerningRow(84).addItem(105, -18);
        getOrAddKerningRow(84).addItem(65, -90);
        getOrAddKerningRow(84).addItem(97, -92);
        getOrAddKerningRow(84).addItem(117, -92);
        getOrAddKerningRow(84).addItem(121, -74);
        getOrAddKerningRow(84).addItem(46, -90);
        getOrAddKerningRow(84).addItem(101, -92);
        getOrAddKerningRow(121).addItem(111, -25);
        getOrAddKerningRow(121).addItem(97, 0);
        getOrAddKerningRow(121).addItem(46, -70);
        getOrAddKerningRow(121).addItem(101, -10);
        getOrAddKerningRow(121).addItem(44, -55);
        getOrAddKerningRow(120).addItem(101, 0);
        getOrAddKerningRow(101).addItem(119, 0);
        getOrAddKerningRow(101).addItem(121, 0);
        getOrAddKerningRow(101).addItem(112, 0);
        getOrAddKerningRow(101).addItem(46, 0);
        getOrAddKerningRow(101).addItem(103, 0);
        getOrAddKerningRow(101).addItem(98, 0);
        getOrAddKerningRow(101).addItem(120, 0);
        getOrAddKerningRow(101).addItem(118, -15);
        getOrAddKerningRow(101).addItem(44, 0);
        getOrAddKerningRow(99).addItem(107, 0);
        getOrAddKerningRow(99).addItem(104, 0);
        getOrAddKerningRow(99).addItem(121, 0);
        getOrAddKerningRow(99).addItem(46, 0);
        getOrAddKerningRow(99).addItem(108, 0);
        getOrAddKerningRow(99).addItem(44, 0);
        getOrAddKerningRow(87).addItem(111, -75);
        getOrAddKerningRow(87).addItem(79, -10);
        getOrAddKerningRow(87).addItem(58, -55);
        getOrAddKerningRow(87).addItem(104, 0);
        getOrAddKerningRow(87).addItem(44, -92);
        getOrAddKerningRow(87).addItem(59, -55);
        getOrAddKerningRow(87).addItem(45, -37);
        getOrAddKerningRow(87).addItem(105, -18);
        getOrAddKerningRow(87).addItem(65, -120);
        getOrAddKerningRow(87).addItem(97, -65);
        getOrAddKerningRow(87).addItem(117, -50);
        getOrAddKerningRow(87).addItem(121, -60);
        getOrAddKerningRow(87).addItem(46, -92);
        getOrAddKerningRow(87).addItem(101, -65);
        getOrAddKerningRow(104).addItem(121, -15);
        getOrAddKerningRow(71).addItem(46, 0);
        getOrAddKerningRow(71).addItem(44, 0);
        getOrAddKerningRow(105).addItem(118, -10);
        getOrAddKerningRow(65).addItem(79, -45);
        getOrAddKerningRow(65).addItem(146, -74);
        getOrAddKerningRow(65).addItem(119, -90);
        getOrAddKerningRow(65).addItem(87, -130);
        getOrAddKerningRow(65).addItem(67, -55);
        getOrAddKerningRow(65).addItem(112, -25);
        getOrAddKerningRow(65).addItem(81, -45);
        getOrAddKerningRow(65).addItem(71, -55);
        getOrAddKerningRow(65).addItem(86, -145);
        getOrAddKerningRow(65).addItem(118, -100);
        getOrAddKerningRow(65).addItem(148, 0);
        getOrAddKerningRow(65).addItem(85, -50);
        getOrAddKerningRow(65).addItem(117, -50);
        getOrAddKerningRow(65).addItem(89, -100);
        getOrAddKerningRow(65).addItem(121, -74);
        getOrAddKerningRow(65).addItem(84, -95);
        getOrAddKerningRow(147).addItem(65, -10);
        getOrAddKerningRow(147).addItem(145, 0);
        getOrAddKerningRow(78).addItem(65, -20);
        getOrAddKerningRow(78).addItem(46, 0);
        getOrAddKerningRow(78).addItem(44, 0);
        getOrAddKerningRow(115).addItem(119, 0);
        getOrAddKerningRow(111).addItem(119, -10);
        getOrAddKerningRow(111).addItem(121, 0);
        getOrAddKerningRow(111).addItem(103, 0);
        getOrAddKerningRow(111).addItem(120, 0);
        getOrAddKerningRow(111).addItem(118, -10);
        // Row 114 is among the longest rows, mixing many zero entries with nonzero ones such as
        // -92 and -100; each inner key appears once in it.
        getOrAddKerningRow(114).addItem(111, -18);
        getOrAddKerningRow(114).addItem(100, 0);
        getOrAddKerningRow(114).addItem(107, 0);
        getOrAddKerningRow(114).addItem(114, 0);
        getOrAddKerningRow(114).addItem(99, -18);
        getOrAddKerningRow(114).addItem(112, -10);
        getOrAddKerningRow(114).addItem(103, -10);
        getOrAddKerningRow(114).addItem(108, 0);
        getOrAddKerningRow(114).addItem(113, -18);
        getOrAddKerningRow(114).addItem(118, -10);
        getOrAddKerningRow(114).addItem(44, -92);
        getOrAddKerningRow(114).addItem(45, -37);
        getOrAddKerningRow(114).addItem(105, 0);
        getOrAddKerningRow(114).addItem(109, 0);
        getOrAddKerningRow(114).addItem(97, 0);
        getOrAddKerningRow(114).addItem(117, 0);
        getOrAddKerningRow(114).addItem(116, 0);
        getOrAddKerningRow(114).addItem(121, 0);
        getOrAddKerningRow(114).addItem(46, -100);
        getOrAddKerningRow(114).addItem(110, -15);
        getOrAddKerningRow(114).addItem(115, 0);
        getOrAddKerningRow(114).addItem(101, -18);
        getOrAddKerningRow(108).addItem(119, 0);
        getOrAddKerningRow(108).addItem(121, 0);
        getOrAddKerningRow(76).addItem(148, -20);
        getOrAddKerningRow(76).addItem(146, -110);
        getOrAddKerningRow(76).addItem(87, -92);
        getOrAddKerningRow(76).addItem(89, -92);
        getOrAddKerningRow(76).addItem(121, -55);
        getOrAddKerningRow(76).addItem(84, -92);
        getOrAddKerningRow(76).addItem(86, -92);
        getOrAddKerningRow(148).addItem(32, 0);
        getOrAddKerningRow(109).addItem(117, 0);
        getOrAddKerningRow(109).addItem(121, 0);
        getOrAddKerningRow(89).addItem(111, -111);
        getOrAddKerningRow(89).addItem(45, -92);
        getOrAddKerningRow(89).addItem(105, -37);
        getOrAddKerningRow(89).addItem(79, -35);
        getOrAddKerningRow(89).addItem(58, -92);
        getOrAddKerningRow(89).addItem(97, -85);
        getOrAddKerningRow(89).addItem(65, -110);
        getOrAddKerningRow(89).addItem(117, -92);
        getOrAddKerningRow(89).addItem(46, -92);
        getOrAddKerningRow(89).addItem(101, -111);
        getOrAddKerningRow(89).addItem(59, -92);
        getOrAddKerningRow(89).addItem(44, -92);
        getOrAddKerningRow(74).addItem(111, -15);
        getOrAddKerningRow(74).addItem(97, -15);
        getOrAddKerningRow(74).addItem(65, -30);
        getOrAddKerningRow(74).addItem(117, -15);
        getOrAddKerningRow(74).addItem(46, -20);
        getOrAddKerningRow(74).addItem(101, -15);
        getOrAddKerningRow(74).addItem(44, 0);
        getOrAddKerningRow(46).addItem(148, -55);
        getOrAddKerningRow(46).addItem(146, -55);
        getOrAddKerningRow(110).addItem(117, 0);
        getOrAddKerningRow(110).addItem(121, 0);
        // This is the final kerning entry. Any new pair must be added inside this static block so
        // that it exists before the class is first used.
        getOrAddKerningRow(110).addItem(118, -40);

        // familyNames is created only now and gets a single entry, "Times"; until this line runs
        // the field is null.
        familyNames = new GenericList<>();
        familyNames.addItem("Times");
    }

    /**
     * Per-instance state. kerningEnabled defaults to false, and each object resolves its own
     * encoding through FontEncoding.forName when it is constructed.
     */
    private boolean kerningEnabled = false;
    private FontEncoding encoding = FontEncoding.forName("WinAnsiEncoding");

    /**
     * No-argument constructor delegates with false, so kerning is off unless the boolean
     * constructor is used with true.
     */
    public TimesBoldFontMetrics() {
        this(false);
    }

    /**
     * Sets only the flag; the shared kerning table is filled at class load whichever value is
     * passed.
     */
    public TimesBoldFontMetrics(boolean kerningEnabled_) {
        kerningEnabled = kerningEnabled_;
    }

    // Looks up the kerning row for the given first character, adding an empty one if none exists yet.
    @SuppressWarnings("unchecked")
    private static GenericDictionary<Integer, Integer> getOrAddKerningRow(int leftChar) {
        // One-element array used as an out parameter: tryGetValue writes an existing row into
        // found[0] and reports whether the key was present.
        GenericDictionary<Integer, Integer>[] found = new GenericDictionary[]{null};
        // On a miss a fresh empty row is created and stored under leftChar before it is returned.
        // The caller's addItem therefore writes into the shared kerningPairs table, not into a
        // detached map.
        if (!kerningPairs.tryGetValue(leftChar, found)) {
            found[0] = new GenericDictionary<>();
            kerningPairs.addItem(leftChar, found[0]);
        }
        return found[0];
    }

    /**
     * These overrides return the static constants set above, so every instance reports the same
     * names and encoding name.
     */
    @Override
    public String getEncodingName() {
        return encodingName;
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    /**
     * Worked example: getCapHeight(12) = 12 * 676 = 8112. The product is plain int arithmetic and
     * wraps silently for very large sizes; with capHeight 676 that starts above about 3.17
     * million.
     */
    public int getCapHeight(int fontSize) {
        return fontSize * capHeight;
    }

    public int getAscender(int fontSize) {
        return fontSize * ascender;
    }

    public int getDescender(int fontSize) {
        return fontSize * descender;
    }

    public int getXHeight(int fontSize) {
        return fontSize * xHeight;
    }

    /**
     * charCode must be between 0 and 255, or the array access throws
     * ArrayIndexOutOfBoundsException. No encoding step runs here, so the caller passes an already
     * encoded code. For example, code 198 at size 12 gives 12 * 1000 = 12000.
     */
    public int getCharWidth(int charCode, int fontSize) {
        return fontSize * glyphWidths[charCode];
    }

    /**
     * Uses the stored value 293 as it is. Size 10 gives 2930 for the bottom and 10 * 928 = 9280
     * for the right edge below.
     */
    public int getBoundingBoxBottom(int fontSize) {
        return fontSize * boundingBoxBottom;
    }

    public int getBoundingBoxRight(int fontSize) {
        return fontSize * boundingBoxRight;
    }

    /**
     * Reports the flag only. The kerning table is built whatever the flag says, and
     * getKerningPairs returns it either way.
     */
    public boolean isKerningEnabled() {
        return kerningEnabled;
    }

    /**
     * Returns the static map itself, so every instance hands out the same object and no copy is
     * made. Any change a caller makes to it is seen by all instances and all later lookups.
     */
    public GenericDictionary<Integer, GenericDictionary<Integer, Integer>> getKerningPairs() {
        return kerningPairs;
    }

    @Override
    public char encodeChar(char c) {
        ensureInitialized();
        // A zero result from the encoding is taken to mean the char has no code. Any other value
        // is passed back unchanged.
        char result = encoding.encode(c);
        if (result != 0) {
            return result;
        } else {
            // glyph undefined for this font/encoding
            getBoundingBoxRight(c);
            // Fallback for unencodable chars, so the method always returns some char. A caller
            // cannot tell this default from a real code by the return value alone and can check
            // canEncode first.
            return EncodingDefaults.defaultChar;
        }
    }

    @Override
    public boolean canEncode(char c) {
        // char is unsigned, so "> 0" matches exactly the chars for which encodeChar's "!= 0" test
        // passes. The two methods agree on which chars are encodable.
        return encoding.encode(c) > 0;
    }
}
