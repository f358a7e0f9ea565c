/*
 * Supplies fixed metrics for the Times-BoldItalic font under WinAnsiEncoding. These are its names,
 * its vertical metrics, a 256-entry table of glyph widths indexed by character code, and a nested
 * kerning table, all held in static fields that the static initializer builds once. Every instance
 * shares these tables; the only per-instance state is the symbolic flag and the FontEncoding
 * object. The scale methods and getGlyphWidth multiply a stored metric by the caller's size, and
 * getKerningPairs returns the shared kerning dictionary. encodeChar maps a char through the
 * encoding and falls back to EncodingDefaults.defaultChar when the encoding yields 0; canEncode
 * applies the same nonzero test.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.encoding.EncodingDefaults;
import com.belvovio.watermark.internal.pdf.internal.encoding.FontEncoding;

public class TimesBoldItalicMetrics extends FontMetrics2 {
    /**
     * Returned by getFontName; this hyphenated form differs from displayName, which getFullName
     * returns, so callers needing the PostScript-style name must use getFontName.
     */
    private static String postScriptName = "Times-BoldItalic";
    private static String displayName = "Times Bold Italic";
    /**
     * Filled in at the very end of the static initializer with one entry, "Times"; until class
     * initialization finishes it is null.
     */
    private static GenericList<String> familyNames;
    /**
     * Used both to build each instance's FontEncoding and as the value of getEncodingName, so the
     * reported name and the encoding actually used come from the same string.
     */
    private static String encodingName = "WinAnsiEncoding";
    /**
     * Vertical metrics are stored unscaled and multiplied by a size in the scale methods, e.g.
     * capHeight 669 at size 10 gives 6690 from scaleCapHeight.
     */
    private static int capHeight = 669;
    private static int xHeight = 462;
    private static int ascender = 699;
    /**
     * The only negative metric, so scaleDescender returns a value below zero for any positive
     * size, e.g. -205 * 12 = -2460.
     */
    private static int descender = -205;
    /**
     * firstChar and lastChar describe codes 32 through 255, but glyphWidths spans 0 through 255
     * and nothing assigns codes below 32, so those slots read as 0.
     */
    private static int firstChar = 32;
    private static int lastChar = 255;
    /**
     * Scaled by scaleBBoxWidth, e.g. 928 * 10 = 9280 at size 10.
     */
    private static int bboxWidth = 928;
    /**
     * Scaled by scaleStemWidth, e.g. 293 * 12 = 3516 at size 12.
     */
    private static int stemWidth = 293;
    // Glyph widths indexed by character code
    private static int[] glyphWidths;
    /**
     * Changed only by the boolean constructor; the no-argument constructor leaves it false, and
     * nothing else in the class writes it.
     */
    private boolean symbolic = false;
    /**
     * Runs per instance at construction, after class initialization has set encodingName, so each
     * instance gets a WinAnsi encoding whatever symbolic flag it was given; encodeChar and
     * canEncode both go through it.
     */
    private FontEncoding encoding = FontEncoding.forName(encodingName);
    // First character code -> (second character code -> kerning adjustment)
    private static GenericDictionary<Integer, GenericDictionary<Integer, Integer>> kerningPairs;

    static {
        // 256 slots cover every code from 0 up to lastChar. Java zero-fills the new array, so any
        // code the assignments below skip keeps width 0, and getGlyphWidth then returns 0 for it
        // at every size.
        int size = 256;
        glyphWidths = new int[size];
        // A char literal indexes by its numeric code, so glyphWidths['A'] is slot 65. Codes above
        // 127 are written as plain numbers, and both kinds fill the same array.
        glyphWidths['A'] = 667;
        glyphWidths[198] = 944;
        glyphWidths[193] = 667;
        glyphWidths[194] = 667;
        glyphWidths[196] = 667;
        glyphWidths[192] = 667;
        glyphWidths[197] = 667;
        glyphWidths[195] = 667;
        glyphWidths['B'] = 667;
        glyphWidths['C'] = 667;
        glyphWidths[199] = 667;
        glyphWidths['D'] = 722;
        glyphWidths['E'] = 667;
        glyphWidths[201] = 667;
        glyphWidths[202] = 667;
        glyphWidths[203] = 667;
        glyphWidths[200] = 667;
        glyphWidths[208] = 722;
        glyphWidths[128] = 500;
        glyphWidths['F'] = 667;
        glyphWidths['G'] = 722;
        glyphWidths['H'] = 778;
        glyphWidths['I'] = 389;
        glyphWidths[205] = 389;
        glyphWidths[206] = 389;
        glyphWidths[207] = 389;
        glyphWidths[204] = 389;
        glyphWidths['J'] = 500;
        glyphWidths['K'] = 667;
        glyphWidths['L'] = 611;
        glyphWidths['M'] = 889;
        glyphWidths['N'] = 722;
        glyphWidths[209] = 722;
        glyphWidths['O'] = 722;
        glyphWidths[140] = 944;
        glyphWidths[211] = 722;
        glyphWidths[212] = 722;
        glyphWidths[214] = 722;
        glyphWidths[210] = 722;
        glyphWidths[216] = 722;
        glyphWidths[213] = 722;
        glyphWidths['P'] = 611;
        glyphWidths['Q'] = 722;
        glyphWidths['R'] = 667;
        glyphWidths['S'] = 556;
        glyphWidths[138] = 556;
        glyphWidths['T'] = 611;
        glyphWidths[222] = 611;
        glyphWidths['U'] = 722;
        glyphWidths[218] = 722;
        glyphWidths[219] = 722;
        glyphWidths[220] = 722;
        glyphWidths[217] = 722;
        glyphWidths['V'] = 667;
        glyphWidths['W'] = 889;
        glyphWidths['X'] = 667;
        glyphWidths['Y'] = 611;
        glyphWidths[221] = 611;
        glyphWidths[159] = 611;
        glyphWidths['Z'] = 611;
        glyphWidths[142] = 611;
        glyphWidths['a'] = 500;
        glyphWidths[225] = 500;
        glyphWidths[226] = 500;
        glyphWidths[180] = 333;
        glyphWidths[228] = 500;
        glyphWidths[230] = 722;
        glyphWidths[224] = 500;
        glyphWidths['&'] = 778;
        glyphWidths[229] = 500;
        glyphWidths['^'] = 570;
        glyphWidths['~'] = 570;
        glyphWidths['*'] = 500;
        glyphWidths['@'] = 832;
        glyphWidths[227] = 500;
        glyphWidths['b'] = 500;
        // The doubled backslash is only Java escaping; this sets the width of the single backslash
        // character to 278.
        glyphWidths['\\'] = 278;
        glyphWidths['|'] = 220;
        glyphWidths['{'] = 348;
        glyphWidths['}'] = 348;
        glyphWidths['['] = 333;
        glyphWidths[']'] = 333;
        glyphWidths[166] = 220;
        glyphWidths[149] = 350;
        glyphWidths['c'] = 444;
        glyphWidths[231] = 444;
        glyphWidths[184] = 333;
        glyphWidths[162] = 500;
        glyphWidths[136] = 333;
        glyphWidths[':'] = 333;
        glyphWidths[','] = 250;
        glyphWidths[169] = 747;
        glyphWidths[164] = 500;
        glyphWidths['d'] = 500;
        glyphWidths[134] = 500;
        glyphWidths[135] = 500;
        glyphWidths[176] = 400;
        glyphWidths[168] = 333;
        glyphWidths[247] = 570;
        glyphWidths['$'] = 500;
        glyphWidths['e'] = 444;
        glyphWidths[233] = 444;
        glyphWidths[234] = 444;
        glyphWidths[235] = 444;
        glyphWidths[232] = 444;
        glyphWidths['8'] = 500;
        // 1000, shared with codes 151, 137 and 153, is the largest width in the table; the widest
        // entries assigned by char literal reach 889 ('M' and 'W').
        glyphWidths[133] = 1000;
        glyphWidths[151] = 1000;
        glyphWidths[150] = 500;
        glyphWidths['='] = 570;
        glyphWidths[240] = 500;
        glyphWidths['!'] = 389;
        glyphWidths[161] = 389;
        glyphWidths['f'] = 333;
        glyphWidths['5'] = 500;
        glyphWidths[131] = 500;
        glyphWidths['4'] = 500;
        glyphWidths['g'] = 500;
        glyphWidths[223] = 500;
        glyphWidths[96] = 333;
        glyphWidths['>'] = 570;
        glyphWidths[171] = 500;
        glyphWidths[187] = 500;
        glyphWidths[139] = 333;
        glyphWidths[155] = 333;
        glyphWidths['h'] = 556;
        glyphWidths['-'] = 333;
        glyphWidths['i'] = 278;
        glyphWidths[237] = 278;
        glyphWidths[238] = 278;
        glyphWidths[239] = 278;
        glyphWidths[236] = 278;
        glyphWidths['j'] = 278;
        glyphWidths['k'] = 500;
        glyphWidths['l'] = 278;
        glyphWidths['<'] = 570;
        glyphWidths[172] = 606;
        glyphWidths['m'] = 778;
        glyphWidths[175] = 333;
        glyphWidths[181] = 576;
        glyphWidths[215] = 570;
        glyphWidths['n'] = 556;
        glyphWidths['9'] = 500;
        glyphWidths[241] = 556;
        glyphWidths['#'] = 500;
        glyphWidths['o'] = 500;
        glyphWidths[243] = 500;
        glyphWidths[244] = 500;
        glyphWidths[246] = 500;
        glyphWidths[156] = 722;
        glyphWidths[242] = 500;
        glyphWidths['1'] = 500;
        glyphWidths[189] = 750;
        glyphWidths[188] = 750;
        glyphWidths[185] = 300;
        glyphWidths[170] = 266;
        glyphWidths[186] = 300;
        glyphWidths[248] = 500;
        glyphWidths[245] = 500;
        glyphWidths['p'] = 500;
        glyphWidths[182] = 500;
        glyphWidths['('] = 333;
        glyphWidths[')'] = 333;
        glyphWidths['%'] = 833;
        glyphWidths['.'] = 250;
        glyphWidths[183] = 250;
        glyphWidths[137] = 1000;
        glyphWidths['+'] = 570;
        glyphWidths[177] = 570;
        glyphWidths['q'] = 500;
        glyphWidths['?'] = 500;
        glyphWidths[191] = 500;
        // The double-quote character needs no escape inside a char literal, so this is the plain
        // '"' slot, width 555.
        glyphWidths['"'] = 555;
        glyphWidths[132] = 500;
        glyphWidths[147] = 500;
        glyphWidths[148] = 500;
        glyphWidths[145] = 333;
        glyphWidths[146] = 333;
        glyphWidths[130] = 333;
        // The single quote is escaped because it delimits the literal; its width is 278, half that
        // of the double quote.
        glyphWidths['\''] = 278;
        glyphWidths['r'] = 389;
        glyphWidths[174] = 747;
        glyphWidths['s'] = 389;
        glyphWidths[154] = 389;
        glyphWidths[167] = 500;
        glyphWidths[';'] = 333;
        glyphWidths['7'] = 500;
        glyphWidths['6'] = 500;
        glyphWidths['/'] = 278;
        // Space gets 250, the same as ',' and '.'; n spaces at size s therefore measure 250 * n *
        // s when summed through getGlyphWidth.
        glyphWidths[' '] = 250;
        glyphWidths[163] = 500;
        glyphWidths['t'] = 278;
        glyphWidths[254] = 500;
        glyphWidths['3'] = 500;
        glyphWidths[190] = 750;
        glyphWidths[179] = 300;
        glyphWidths[152] = 333;
        glyphWidths[153] = 1000;
        glyphWidths['2'] = 500;
        glyphWidths[178] = 300;
        glyphWidths['u'] = 556;
        glyphWidths[250] = 556;
        glyphWidths[251] = 556;
        glyphWidths[252] = 556;
        glyphWidths[249] = 556;
        glyphWidths['_'] = 500;
        glyphWidths['v'] = 444;
        glyphWidths['w'] = 667;
        glyphWidths['x'] = 500;
        glyphWidths['y'] = 444;
        glyphWidths[253] = 444;
        glyphWidths[255] = 444;
        glyphWidths[165] = 500;
        glyphWidths['z'] = 389;
        glyphWidths[158] = 389;
        // This is the last width assignment; '0' gets 500, and every digit from '0' to '9' shares
        // that width.
        glyphWidths['0'] = 500;
        // The outer map is keyed by the first code of a pair, and each value is an inner map from
        // the second code to the adjustment. It is created with a raw type, so its element types
        // come only from the field's declaration.
        kerningPairs = new GenericDictionary();
        // Holds the inner dictionary currently being filled. It carries over from one block to the
        // next and is overwritten by each lookup, so an entry added to temp goes to whichever
        // first code was looked up most recently.
        GenericDictionary<Integer, Integer> temp = null;
        // Set true when tryGetValue reports that the first code is absent, which triggers creation
        // of a new inner dictionary; the negation makes the name read opposite to the lookup's own
        // result.
        boolean tempSpecified = false;
        // Out parameter for tryGetValue, reused for every lookup
        GenericDictionary[] tempOut = new GenericDictionary[1];
        // Every block below repeats a lookup-or-create pattern: seed the out slot, ask the outer
        // map for the first code, copy the slot back into temp, and on a miss replace temp with a
        // fresh inner map registered under that code. Each of the 49 first codes appears in one
        // block only, so every lookup here misses.
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(79, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(79);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // Pairs whose first code is 79 ('O'): e.g. 79 followed by 65 ('A') gives -40. Values are
        // stored as written and returned unchanged to whoever reads the map.
        temp.addItem(Integer.valueOf(65), Integer.valueOf(-40));
        temp.addItem(Integer.valueOf(87), Integer.valueOf(-50));
        temp.addItem(Integer.valueOf(89), Integer.valueOf(-50));
        temp.addItem(Integer.valueOf(84), Integer.valueOf(-40));
        // Zero adjustments are stored explicitly, so a lookup of 79 then 46 finds an entry whose
        // value is 0, which differs from finding no entry.
        temp.addItem(Integer.valueOf(46), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(86), Integer.valueOf(-50));
        temp.addItem(Integer.valueOf(88), Integer.valueOf(-40));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(107, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(107);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 107 ('k'): 101 ('e') gives -30, 111 ('o') gives -10, and 121 ('y') is listed
        // at 0.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(-30));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(112, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(112);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 112 ('p') has a single entry, 121, with value 0.
        temp.addItem(Integer.valueOf(121), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(80, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(80);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 80 ('P'): the pairs with 46 and 44 are -129. No entry in the table has a
        // larger magnitude, and the same -129 appears under first codes 86 and 70.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(-55));
        temp.addItem(Integer.valueOf(97), Integer.valueOf(-40));
        temp.addItem(Integer.valueOf(65), Integer.valueOf(-85));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(-129));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(-50));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(-129));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(86, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(86);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 86 ('V') has 13 entries. 111, 97 and 101 each take -111, and 44 and 46 take
        // -129.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(-111));
        temp.addItem(Integer.valueOf(79), Integer.valueOf(-30));
        temp.addItem(Integer.valueOf(58), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(71), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(-129));
        temp.addItem(Integer.valueOf(59), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(45), Integer.valueOf(-70));
        temp.addItem(Integer.valueOf(105), Integer.valueOf(-55));
        temp.addItem(Integer.valueOf(65), Integer.valueOf(-85));
        temp.addItem(Integer.valueOf(97), Integer.valueOf(-111));
        temp.addItem(Integer.valueOf(117), Integer.valueOf(-55));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(-129));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(-111));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(118, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(118);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 118 ('v'): 46 and 44 take -37, 111 and 101 take -15, and 97 is stored at 0.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(-15));
        temp.addItem(Integer.valueOf(97), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(-15));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(-37));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(32, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(32);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 32, the space: 65, 86, 87 and 89 pull in by -37 to -70, while 84, 145 and 147
        // are stored at 0.
        temp.addItem(Integer.valueOf(65), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(87), Integer.valueOf(-70));
        temp.addItem(Integer.valueOf(147), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(89), Integer.valueOf(-70));
        temp.addItem(Integer.valueOf(84), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(145), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(86), Integer.valueOf(-70));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(97, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(97);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 97 ('a'): all seven entries are 0, so every lookup under this key finds a
        // pair but no adjustment.
        temp.addItem(Integer.valueOf(119), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(116), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(112), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(103), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(98), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(118), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(70, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(70);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 70 ('F'): 65 ('A') and 101 give -100, 97 gives -95, and 44 and 46 reach -129.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(-70));
        temp.addItem(Integer.valueOf(105), Integer.valueOf(-40));
        temp.addItem(Integer.valueOf(114), Integer.valueOf(-50));
        temp.addItem(Integer.valueOf(97), Integer.valueOf(-95));
        temp.addItem(Integer.valueOf(65), Integer.valueOf(-100));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(-129));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(-100));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(-129));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(85, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(85);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 85 ('U'): only 65 has a nonzero value, -45.
        temp.addItem(Integer.valueOf(65), Integer.valueOf(-45));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(100, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(100);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 100 ('d'): all six entries are 0, including the pair of 100 with itself.
        temp.addItem(Integer.valueOf(100), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(119), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(118), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(83, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(83);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 83 ('S') lists 46 and 44, both at 0.
        temp.addItem(Integer.valueOf(46), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(122, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(122);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 122 ('z') lists 111 and 101, both at 0.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(68, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(68);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 68 ('D'): 89 and 86 give -50, 87 gives -40, 65 gives -25, and the punctuation
        // entries are 0.
        temp.addItem(Integer.valueOf(65), Integer.valueOf(-25));
        temp.addItem(Integer.valueOf(87), Integer.valueOf(-40));
        temp.addItem(Integer.valueOf(89), Integer.valueOf(-50));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(86), Integer.valueOf(-50));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(146, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(146);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 146: the pair of 146 with itself gives -74, as do 32 and 115; 148 and 108 are
        // stored at 0.
        temp.addItem(Integer.valueOf(148), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(100), Integer.valueOf(-15));
        temp.addItem(Integer.valueOf(32), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(146), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(114), Integer.valueOf(-15));
        temp.addItem(Integer.valueOf(116), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(108), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(115), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(118), Integer.valueOf(-15));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(58, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(58);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 58 (':') has one entry: space, at 0.
        temp.addItem(Integer.valueOf(32), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(119, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(119);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 119 ('w'): 46 and 44 give -37, 111 gives -15, and 97 and 101 give -10.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(-15));
        temp.addItem(Integer.valueOf(97), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(104), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(-37));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(75, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(75);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 75 ('K'): 79 gives -30, 111 and 101 give -25, and 117 and 121 give -20.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(-25));
        temp.addItem(Integer.valueOf(79), Integer.valueOf(-30));
        temp.addItem(Integer.valueOf(117), Integer.valueOf(-20));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(-20));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(-25));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(82, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(82);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 82 ('R'): 79 and 85 give -40, 84 gives -30, and 86, 87 and 89 share -18.
        temp.addItem(Integer.valueOf(79), Integer.valueOf(-40));
        temp.addItem(Integer.valueOf(87), Integer.valueOf(-18));
        temp.addItem(Integer.valueOf(85), Integer.valueOf(-40));
        temp.addItem(Integer.valueOf(89), Integer.valueOf(-18));
        temp.addItem(Integer.valueOf(84), Integer.valueOf(-30));
        temp.addItem(Integer.valueOf(86), Integer.valueOf(-18));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(145, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(145);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 145: the pair of 145 with itself gives -74, and 65 is stored at 0.
        temp.addItem(Integer.valueOf(65), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(145), Integer.valueOf(-74));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(103, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(103);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 103 ('g'): all nine entries are 0, including the pair of 103 with itself.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(105), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(114), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(97), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(103), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(66, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(66);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 66 ('B'): 65 gives -25 and 85 gives -10; 44 and 46 are 0.
        temp.addItem(Integer.valueOf(65), Integer.valueOf(-25));
        temp.addItem(Integer.valueOf(85), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(98, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(98);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 98 ('b'): 46 gives -40, 117 gives -20, and the pair of 98 with itself gives
        // -10.
        temp.addItem(Integer.valueOf(117), Integer.valueOf(-20));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(-40));
        temp.addItem(Integer.valueOf(108), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(98), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(118), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(81, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(81);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 81 ('Q'): only 85 is nonzero, at -10.
        temp.addItem(Integer.valueOf(85), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(44, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(44);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 44 (','): 148 and 146 take -95, the same values the 46 block uses, and space
        // is 0.
        temp.addItem(Integer.valueOf(148), Integer.valueOf(-95));
        temp.addItem(Integer.valueOf(32), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(146), Integer.valueOf(-95));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(102, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(102);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 102 ('f'): 146 gives +55, the only positive adjustment in the whole table, so
        // its sign flows through unchanged to readers of the map; the pair of 102 with itself
        // gives -18.
        temp.addItem(Integer.valueOf(148), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(111), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(105), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(146), Integer.valueOf(55));
        temp.addItem(Integer.valueOf(97), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(102), Integer.valueOf(-18));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(108), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(-10));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(84, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(84);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 84 ('T') has 16 entries. 111 gives -95, 97, 101, 44, 45 and 46 give -92, and
        // 104 is stored at 0.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(-95));
        temp.addItem(Integer.valueOf(79), Integer.valueOf(-18));
        temp.addItem(Integer.valueOf(119), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(58), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(114), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(104), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(-92));
        temp.addItem(Integer.valueOf(59), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(45), Integer.valueOf(-92));
        temp.addItem(Integer.valueOf(105), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(65), Integer.valueOf(-55));
        temp.addItem(Integer.valueOf(97), Integer.valueOf(-92));
        temp.addItem(Integer.valueOf(117), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(-92));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(-92));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(121, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(121);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 121 ('y'): only 46 and 44 are nonzero, both -37.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(97), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(-37));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(120, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(120);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 120 ('x') has one entry: 101, at -10.
        temp.addItem(Integer.valueOf(101), Integer.valueOf(-10));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(101, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(101);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 101 ('e'): of nine entries, only 98 is nonzero, at -10.
        temp.addItem(Integer.valueOf(119), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(112), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(103), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(98), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(120), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(118), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(99, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(99);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 99 ('c'): 107 and 104 give -10, and the rest are 0.
        temp.addItem(Integer.valueOf(107), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(104), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(108), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(87, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(87);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 87 ('W') has 14 entries. 101 gives -90, 97 gives -85, 111 gives -80, and 65,
        // 44 and 46 give -74.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(-80));
        temp.addItem(Integer.valueOf(79), Integer.valueOf(-15));
        temp.addItem(Integer.valueOf(58), Integer.valueOf(-55));
        temp.addItem(Integer.valueOf(104), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(59), Integer.valueOf(-55));
        temp.addItem(Integer.valueOf(45), Integer.valueOf(-50));
        temp.addItem(Integer.valueOf(105), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(65), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(97), Integer.valueOf(-85));
        temp.addItem(Integer.valueOf(117), Integer.valueOf(-55));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(-55));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(-90));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(104, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(104);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 104 ('h') has one entry: 121, at 0.
        temp.addItem(Integer.valueOf(121), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(71, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(71);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 71 ('G') lists 46 and 44, both at 0.
        temp.addItem(Integer.valueOf(46), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(105, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(105);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 105 ('i') has one entry: 118, at 0.
        temp.addItem(Integer.valueOf(118), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(65, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(65);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 65 ('A') has 16 entries. 87 gives -100 and 86 gives -95, e.g. the pair 65
        // then 87 reads back as -100; 112 and 148 are stored at 0.
        temp.addItem(Integer.valueOf(79), Integer.valueOf(-50));
        temp.addItem(Integer.valueOf(146), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(119), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(87), Integer.valueOf(-100));
        temp.addItem(Integer.valueOf(67), Integer.valueOf(-65));
        temp.addItem(Integer.valueOf(112), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(81), Integer.valueOf(-55));
        temp.addItem(Integer.valueOf(71), Integer.valueOf(-60));
        temp.addItem(Integer.valueOf(86), Integer.valueOf(-95));
        temp.addItem(Integer.valueOf(118), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(148), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(85), Integer.valueOf(-50));
        temp.addItem(Integer.valueOf(117), Integer.valueOf(-30));
        temp.addItem(Integer.valueOf(89), Integer.valueOf(-70));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(84), Integer.valueOf(-55));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(147, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(147);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 147 lists 65 and 145, both at 0.
        temp.addItem(Integer.valueOf(65), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(145), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(78, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(78);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 78 ('N'): 65 gives -30, and 46 and 44 are 0.
        temp.addItem(Integer.valueOf(65), Integer.valueOf(-30));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(115, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(115);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 115 ('s') has one entry: 119, at 0.
        temp.addItem(Integer.valueOf(119), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(111, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(111);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 111 ('o'): 119 gives -25, 118 gives -15, 121 and 120 give -10, and 103 is 0.
        temp.addItem(Integer.valueOf(119), Integer.valueOf(-25));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(103), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(120), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(118), Integer.valueOf(-15));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(114, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(114);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 114 ('r') holds 22 entries, the largest inner map. Only 44 and 46 are
        // nonzero, both -65, and every other entry is 0.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(100), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(107), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(114), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(99), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(112), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(103), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(108), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(113), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(118), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(-65));
        temp.addItem(Integer.valueOf(45), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(105), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(109), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(97), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(117), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(116), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(-65));
        temp.addItem(Integer.valueOf(110), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(115), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(108, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(108);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 108 ('l') lists 119 and 121, both at 0.
        temp.addItem(Integer.valueOf(119), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(76, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(76);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 76 ('L'): 146 gives -55; 86, 87, 89 and 121 give -37; 84 gives -18; and 148
        // is 0.
        temp.addItem(Integer.valueOf(148), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(146), Integer.valueOf(-55));
        temp.addItem(Integer.valueOf(87), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(89), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(-37));
        temp.addItem(Integer.valueOf(84), Integer.valueOf(-18));
        temp.addItem(Integer.valueOf(86), Integer.valueOf(-37));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(148, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(148);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 148 has one entry: space, at 0.
        temp.addItem(Integer.valueOf(32), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(109, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(109);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 109 ('m') lists 117 and 121, both at 0.
        temp.addItem(Integer.valueOf(117), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(0));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(89, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(89);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 89 ('Y') has 12 entries. 111 and 101 give -111, most others -92, and 79 gives
        // -25.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(-111));
        temp.addItem(Integer.valueOf(45), Integer.valueOf(-92));
        temp.addItem(Integer.valueOf(105), Integer.valueOf(-55));
        temp.addItem(Integer.valueOf(79), Integer.valueOf(-25));
        temp.addItem(Integer.valueOf(58), Integer.valueOf(-92));
        temp.addItem(Integer.valueOf(97), Integer.valueOf(-92));
        temp.addItem(Integer.valueOf(65), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(117), Integer.valueOf(-92));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(-74));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(-111));
        temp.addItem(Integer.valueOf(59), Integer.valueOf(-92));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(-92));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(74, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(74);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 74 ('J'): 111, 97, 117 and 101 give -40, 65 gives -25, and 46 and 44 give
        // -10.
        temp.addItem(Integer.valueOf(111), Integer.valueOf(-40));
        temp.addItem(Integer.valueOf(97), Integer.valueOf(-40));
        temp.addItem(Integer.valueOf(65), Integer.valueOf(-25));
        temp.addItem(Integer.valueOf(117), Integer.valueOf(-40));
        temp.addItem(Integer.valueOf(46), Integer.valueOf(-10));
        temp.addItem(Integer.valueOf(101), Integer.valueOf(-40));
        temp.addItem(Integer.valueOf(44), Integer.valueOf(-10));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(46, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(46);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 46 ('.') mirrors the 44 block: 148 and 146 both give -95.
        temp.addItem(Integer.valueOf(148), Integer.valueOf(-95));
        temp.addItem(Integer.valueOf(146), Integer.valueOf(-95));
        tempOut[0] = temp;
        tempSpecified = !kerningPairs.tryGetValue(110, tempOut);
        temp = tempOut[0];
        if (tempSpecified) {
            Integer key = Integer.valueOf(110);
            temp = new GenericDictionary();
            kerningPairs.addItem(key, temp);
        }
        // First code 110 ('n') is the last kerning block; only 118 is nonzero, at -40.
        temp.addItem(Integer.valueOf(117), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(121), Integer.valueOf(0));
        temp.addItem(Integer.valueOf(118), Integer.valueOf(-40));
        // Built after the kerning table as the final step of class initialization; it holds one
        // name, "Times".
        familyNames = new GenericList();
        familyNames.addItem("Times");
    }

    /**
     * Delegates to the boolean constructor with false, so the encoding field is built the same way
     * on both paths.
     */
    public TimesBoldItalicMetrics() {
        this(false);
    }

    /**
     * Stores only the flag. The encoding is built by its field initializer either way, so passing
     * true does not switch away from WinAnsiEncoding.
     */
    public TimesBoldItalicMetrics(boolean symbolic) {
        this.symbolic = symbolic;
    }

    @Override
    public String getEncodingName() {
        return encodingName;
    }

    @Override
    public String getFontName() {
        return postScriptName;
    }

    @Override
    public String getFullName() {
        return displayName;
    }

    /**
     * Multiplies in int arithmetic and divides nowhere, e.g. size 12 gives 699 * 12 = 8388; very
     * large sizes wrap on int overflow. The other scale methods follow the same pattern.
     */
    public int scaleAscender(int size) {
        return ascender * size;
    }

    public int scaleCapHeight(int size) {
        return capHeight * size;
    }

    /**
     * The result is negative for positive sizes and positive for negative sizes, e.g. size 10
     * gives -2050.
     */
    public int scaleDescender(int size) {
        return descender * size;
    }

    public int scaleXHeight(int size) {
        return xHeight * size;
    }

    public int scaleStemWidth(int size) {
        return stemWidth * size;
    }

    /**
     * Uses the stored width of 928, e.g. size 12 gives 11136.
     */
    public int scaleBBoxWidth(int size) {
        return bboxWidth * size;
    }

    /**
     * Indexes glyphWidths directly by the code and multiplies by size, with no encoding step, e.g.
     * getGlyphWidth('A', 10) = 10 * 667 = 6670. A code outside 0 through 255 throws
     * ArrayIndexOutOfBoundsException, and a slot with no assigned width gives 0.
     */
    public int getGlyphWidth(int uniCode, int size) {
        return size * glyphWidths[uniCode];
    }

    public boolean isSymbolic() {
        return symbolic;
    }

    /**
     * Returns the shared static map itself, so any change a caller makes affects every instance. A
     * pair takes two lookups: first the outer map by first code, then the inner map by second
     * code, e.g. 102 then 146 gives +55.
     */
    public GenericDictionary<Integer, GenericDictionary<Integer, Integer>> getKerningPairs() {
        return kerningPairs;
    }

    @Override
    public char encodeChar(char c) {
        ensureInitialized();
        char encoded = encoding.encode(c);
        // char is unsigned, so > 0 accepts any nonzero result; a 0 from the encoding is treated as
        // meaning the char cannot be mapped.
        if (encoded > 0) {
            return encoded;
        }
        scaleBBoxWidth(c);
        // A char the encoding cannot map comes back as the shared default char rather than raising
        // an error.
        return EncodingDefaults.defaultChar;
    }

    @Override
    public boolean canEncode(char c) {
        // Uses the same nonzero test as encodeChar, but does not call ensureInitialized and does
        // not fall back to the default char.
        return encoding.encode(c) > 0;
    }
}
