/*
 * Supplies fixed metrics for one font through FontMetrics2: name strings, vertical measures,
 * per-code widths, a two-level kerning table and character encoding. All numeric data lives in
 * static fields. The static block fills them once when the class initializes, so every instance
 * reads the same tables. Only the FontEncoding object and the ignoreEncoding flag belong to each
 * instance. The scale methods and getCharWidth multiply a stored metric by the caller's font size
 * with no division, so results are the stored units times the size. encodeChar and canEncode both
 * ask the per-instance FontEncoding for a code, and encodeChar substitutes
 * EncodingDefaults.defaultChar when there is none.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.encoding.EncodingDefaults;
import com.belvovio.watermark.internal.pdf.internal.encoding.FontEncoding;

/**
 * Overrides the name and encoding methods of FontMetrics2, while the scale, width and kerning
 * accessors are plain public methods here. None of the static fields is final, so any reassignment
 * of them would change what every instance reports.
 */
public class TimesRomanMetrics extends FontMetrics2 {
    /**
     * Returned by getFontName. It is the hyphenated form and is distinct from familyName, which
     * getFullName returns instead.
     */
    private static String fontName = "Times-Roman";
    /**
     * Returned by getFullName, so the full name this object reports is this spaced string rather
     * than fontName.
     */
    private static String familyName = "Times Roman";
    /**
     * Null until the last statement of the static block creates it with a single entry.
     */
    private static GenericList<String> familyNames;
    /**
     * Reported by getEncodingName. It matches the name passed to FontEncoding.forName for the
     * encoding field, but the two are separate literals, so editing one leaves the other
     * unchanged.
     */
    private static String encodingName = "WinAnsiEncoding";
    /**
     * Read only through scaleCapHeight as fontSize times this value, for example 6620 at size 10.
     */
    private static int capHeight = 662;
    private static int xHeight = 450;
    /**
     * scaleAscent multiplies this value by the size. The distance from ascent down to descent is
     * 683 - (-217) = 900 stored units.
     */
    private static int ascent = 683;
    /**
     * The only negative vertical metric, so scaleDescent gives a negative result for a positive
     * size, for example -2170 at size 10.
     */
    private static int descent = -217;
    /**
     * Together with lastChar this gives the range 32 to 255. The charWidths array itself spans 0
     * to 255, and codes below 32 are never assigned, so they keep width 0.
     */
    private static int firstChar = 32;
    private static int lastChar = 255;
    /**
     * Read through scaleBoundingWidth the same way as the vertical measures, for example 11136 at
     * size 12.
     */
    private static int boundingWidth = 928;
    /**
     * scaleLineHeight turns this into 3516 at size 12 and 2930 at size 10.
     */
    private static int lineHeight = 293;
    /**
     * Indexed directly by char code in getCharWidth, and slots the static block never assigns stay
     * 0. This initializer must stay above the static block, because Java runs static initializers
     * in source order and the block writes into this array.
     */
    private static int[] charWidths = new int[256];
    /**
     * Created per instance from the same name as encodingName. canEncode uses it directly, while
     * encodeChar first calls ensureInitialized.
     */
    private FontEncoding encoding = FontEncoding.forName("WinAnsiEncoding");
    /**
     * Filled once in the static block with one inner map per distinct first code, 49 in all.
     * getKerningPairs hands out this object itself, so a caller that added or changed entries
     * would affect every instance.
     */
    private static GenericDictionary<Integer, GenericDictionary<Integer, Integer>> kerningPairs;
    /**
     * Set only by the constructor and read only by isIgnoreEncoding. encodeChar and canEncode do
     * not consult it.
     */
    private boolean ignoreEncoding = false;

    /**
     * Equivalent to passing false, so encoding is not ignored by default.
     */
    public TimesRomanMetrics() {
        this(false);
    }

    /**
     * Only the flag varies between instances. The encoding field is set by its initializer before
     * this body runs, and the static tables already exist from class initialization.
     */
    public TimesRomanMetrics(boolean ignoreEncoding) {
        this.ignoreEncoding = ignoreEncoding;
    }

    @Override
    public String getEncodingName() {
        // Returns the static name, independent of which FontEncoding the instance actually
        // created.
        return encodingName;
    }

    @Override
    public String getFontName() {
        // The hyphenated name, which differs from getFullName's result.
        return fontName;
    }

    @Override
    public String getFullName() {
        // Returns familyName, not fontName, so the full and font names of this object differ only
        // in spacing and punctuation.
        return familyName;
    }

    /**
     * Uses int arithmetic with no scaling back down, so size 12 yields 683 * 12 = 8196. Sizes
     * above 3144192 overflow int.
     */
    public int scaleAscent(int fontSize) {
        return fontSize * ascent;
    }

    /**
     * Size 10 gives 6620. Like the other scale methods it neither checks nor clamps the size, so
     * zero gives 0 and a negative size flips the sign.
     */
    public int scaleCapHeight(int fontSize) {
        return fontSize * capHeight;
    }

    /**
     * The only scale method with a negative base, so a positive size gives a negative result, for
     * example -2604 at size 12.
     */
    public int scaleDescent(int fontSize) {
        return fontSize * descent;
    }

    /**
     * Size 10 gives 4500, below the 6620 that scaleCapHeight returns for the same size.
     */
    public int scaleXHeight(int fontSize) {
        return fontSize * xHeight;
    }

    /**
     * Size 10 gives 2930 and size 12 gives 3516.
     */
    public int scaleLineHeight(int fontSize) {
        return fontSize * lineHeight;
    }

    /**
     * Size 10 gives 9280. As with the other scale methods, the result grows linearly with the
     * size.
     */
    public int scaleBoundingWidth(int fontSize) {
        return fontSize * boundingWidth;
    }

    /**
     * Has no bounds check of its own. A code outside 0 to 255 makes the array access throw
     * ArrayIndexOutOfBoundsException, and an in-range code the static block never set gives 0 at
     * any size. For example, code 32 at size 10 gives 250 * 10 = 2500, and code 65 at size 12
     * gives 722 * 12 = 8664.
     */
    public int getCharWidth(int charCode, int fontSize) {
        return fontSize * charWidths[charCode];
    }

    /**
     * Reports the flag given at construction. Nothing else in this class reads it.
     */
    public boolean isIgnoreEncoding() {
        return ignoreEncoding;
    }

    /**
     * Returns the shared static table itself, not a copy. A pair is absent when its first code is
     * missing from the outer map or its following code is missing from that inner map. Many pairs
     * are present with an explicit 0. For example, outer key 86 with inner key 65 holds -135.
     */
    public GenericDictionary<Integer, GenericDictionary<Integer, Integer>> getKerningPairs() {
        return kerningPairs;
    }

    @Override
    public char encodeChar(char c) {
        ensureInitialized();
        // Delegates to the per-instance FontEncoding. The result is a code in that encoding, and a
        // caller passing it on to getCharWidth must keep it within 0 to 255.
        char encoded = encoding.encode(c);
        // A result of '\0' means the character has no code in this encoding. Such characters come
        // back as EncodingDefaults.defaultChar instead.
        if (encoded != '\0') {
            return encoded;
        }
        scaleBoundingWidth(c);
        return EncodingDefaults.defaultChar;
    }

    @Override
    public boolean canEncode(char c) {
        // char is unsigned, so > 0 is the same test as encodeChar's != '\0'. The two methods
        // therefore agree on which characters encode, apart from ensureInitialized not being called
        // here.
        return encoding.encode(c) > 0;
    }

    static {
        // Each assignment here is independent and the codes are not in numeric order, so
        // reordering these lines changes nothing as long as each code is written once.
        charWidths[65] = 722;
        charWidths[198] = 889;
        charWidths[193] = 722;
        charWidths[194] = 722;
        charWidths[196] = 722;
        charWidths[192] = 722;
        charWidths[197] = 722;
        charWidths[195] = 722;
        charWidths[66] = 667;
        charWidths[67] = 667;
        charWidths[199] = 667;
        charWidths[68] = 722;
        charWidths[69] = 611;
        charWidths[201] = 611;
        charWidths[202] = 611;
        charWidths[203] = 611;
        charWidths[200] = 611;
        charWidths[208] = 722;
        // Codes above 127 are filled too, so getCharWidth also serves the upper half of the
        // 256-slot table. Code 128 gets 500.
        charWidths[128] = 500;
        charWidths[70] = 556;
        charWidths[71] = 722;
        charWidths[72] = 722;
        charWidths[73] = 333;
        charWidths[205] = 333;
        charWidths[206] = 333;
        charWidths[207] = 333;
        charWidths[204] = 333;
        charWidths[74] = 389;
        charWidths[75] = 722;
        charWidths[76] = 611;
        charWidths[77] = 889;
        charWidths[78] = 722;
        charWidths[209] = 722;
        charWidths[79] = 722;
        charWidths[140] = 889;
        charWidths[211] = 722;
        charWidths[212] = 722;
        charWidths[214] = 722;
        charWidths[210] = 722;
        charWidths[216] = 722;
        charWidths[213] = 722;
        charWidths[80] = 556;
        charWidths[81] = 722;
        charWidths[82] = 667;
        charWidths[83] = 556;
        charWidths[138] = 556;
        charWidths[84] = 611;
        charWidths[222] = 556;
        charWidths[85] = 722;
        charWidths[218] = 722;
        charWidths[219] = 722;
        charWidths[220] = 722;
        charWidths[217] = 722;
        charWidths[86] = 722;
        charWidths[87] = 944;
        charWidths[88] = 722;
        charWidths[89] = 722;
        charWidths[221] = 722;
        charWidths[159] = 722;
        charWidths[90] = 611;
        charWidths[142] = 611;
        charWidths[97] = 444;
        charWidths[225] = 444;
        charWidths[226] = 444;
        charWidths[180] = 333;
        charWidths[228] = 444;
        charWidths[230] = 667;
        charWidths[224] = 444;
        charWidths[38] = 778;
        charWidths[229] = 444;
        charWidths[94] = 469;
        charWidths[126] = 541;
        charWidths[42] = 500;
        charWidths[64] = 921;
        charWidths[227] = 444;
        charWidths[98] = 500;
        charWidths[92] = 278;
        charWidths[124] = 200;
        charWidths[123] = 480;
        charWidths[125] = 480;
        charWidths[91] = 333;
        charWidths[93] = 333;
        charWidths[166] = 200;
        charWidths[149] = 350;
        charWidths[99] = 444;
        charWidths[231] = 444;
        charWidths[184] = 333;
        charWidths[162] = 500;
        charWidths[136] = 333;
        charWidths[58] = 278;
        charWidths[44] = 250;
        charWidths[169] = 760;
        charWidths[164] = 500;
        charWidths[100] = 500;
        charWidths[134] = 500;
        charWidths[135] = 500;
        charWidths[176] = 400;
        charWidths[168] = 333;
        charWidths[247] = 564;
        charWidths[36] = 500;
        charWidths[101] = 444;
        charWidths[233] = 444;
        charWidths[234] = 444;
        charWidths[235] = 444;
        charWidths[232] = 444;
        charWidths[56] = 500;
        // 1000 is the largest width in the table, held by codes 133, 151 and 137. At size 12 each
        // gives 12000.
        charWidths[133] = 1000;
        charWidths[151] = 1000;
        charWidths[150] = 500;
        charWidths[61] = 564;
        charWidths[240] = 500;
        charWidths[33] = 333;
        charWidths[161] = 333;
        charWidths[102] = 333;
        charWidths[53] = 500;
        charWidths[131] = 500;
        charWidths[52] = 500;
        charWidths[103] = 500;
        charWidths[223] = 500;
        charWidths[96] = 333;
        charWidths[62] = 564;
        charWidths[171] = 500;
        charWidths[187] = 500;
        charWidths[139] = 333;
        charWidths[155] = 333;
        charWidths[104] = 500;
        charWidths[45] = 333;
        charWidths[105] = 278;
        charWidths[237] = 278;
        charWidths[238] = 278;
        charWidths[239] = 278;
        charWidths[236] = 278;
        charWidths[106] = 278;
        charWidths[107] = 500;
        charWidths[108] = 278;
        charWidths[60] = 564;
        charWidths[172] = 564;
        charWidths[109] = 778;
        charWidths[175] = 333;
        charWidths[181] = 500;
        charWidths[215] = 564;
        charWidths[110] = 500;
        charWidths[57] = 500;
        charWidths[241] = 500;
        charWidths[35] = 500;
        charWidths[111] = 500;
        charWidths[243] = 500;
        charWidths[244] = 500;
        charWidths[246] = 500;
        charWidths[156] = 722;
        charWidths[242] = 500;
        charWidths[49] = 500;
        // Codes 188, 189 and 190 all get 750, which getCharWidth turns into 9000 at size 12.
        charWidths[189] = 750;
        charWidths[188] = 750;
        charWidths[185] = 300;
        charWidths[170] = 276;
        charWidths[186] = 310;
        charWidths[248] = 500;
        charWidths[245] = 500;
        charWidths[112] = 500;
        charWidths[182] = 453;
        charWidths[40] = 333;
        charWidths[41] = 333;
        charWidths[37] = 833;
        charWidths[46] = 250;
        charWidths[183] = 250;
        charWidths[137] = 1000;
        charWidths[43] = 564;
        charWidths[177] = 564;
        charWidths[113] = 500;
        charWidths[63] = 444;
        charWidths[191] = 444;
        charWidths[34] = 408;
        charWidths[132] = 444;
        charWidths[147] = 444;
        charWidths[148] = 444;
        charWidths[145] = 333;
        charWidths[146] = 333;
        charWidths[130] = 333;
        charWidths[39] = 180;
        charWidths[114] = 333;
        charWidths[174] = 760;
        charWidths[115] = 389;
        charWidths[154] = 389;
        charWidths[167] = 500;
        charWidths[59] = 278;
        charWidths[55] = 500;
        charWidths[54] = 500;
        charWidths[47] = 278;
        // 32 is the lowest index assigned, equal to firstChar. It holds 250, the same value as
        // codes 46 and 183.
        charWidths[32] = 250;
        charWidths[163] = 500;
        charWidths[116] = 278;
        charWidths[254] = 500;
        charWidths[51] = 500;
        charWidths[190] = 750;
        charWidths[179] = 300;
        charWidths[152] = 333;
        charWidths[153] = 980;
        charWidths[50] = 500;
        charWidths[178] = 300;
        charWidths[117] = 500;
        charWidths[250] = 500;
        charWidths[251] = 500;
        charWidths[252] = 500;
        charWidths[249] = 500;
        charWidths[95] = 500;
        charWidths[118] = 500;
        charWidths[119] = 722;
        charWidths[120] = 500;
        charWidths[121] = 500;
        charWidths[253] = 500;
        charWidths[255] = 500;
        charWidths[165] = 500;
        charWidths[122] = 444;
        charWidths[158] = 444;
        // Last width assignment. Every assignment in this block targets an index from 32 to 255,
        // so none can throw.
        charWidths[48] = 500;
        // Kerning adjustments keyed by the first char code, then by the following char code.
        kerningPairs = new GenericDictionary<>();
        // Starts null. Each block below either takes the map that tryGetValue left in lookup[0] or
        // replaces it with a fresh one.
        GenericDictionary<Integer, Integer> subKerningPairs = null;
        // The one-element array lets tryGetValue hand back the inner map it finds, standing in for
        // an out parameter. The same array is reused by every block below.
        GenericDictionary[] lookup = {subKerningPairs};
        // Each block repeats the same steps: look up the first code, take what lookup[0] then
        // holds, create and register a new inner map if the code was missing, then add the pairs.
        // Every first code appears in exactly one block, so here each lookup misses and each block
        // gets its own new map.
        boolean missing79 = !kerningPairs.tryGetValue(Integer.valueOf(79), lookup);
        subKerningPairs = lookup[0];
        if (missing79) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(79), subKerningPairs);
        }
        // A negative value narrows a pair, and 0 records a pair with no change. For first code 79
        // the largest narrowing is -50, before following codes 89 and 86.
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-35));
        subKerningPairs.addItem(Integer.valueOf(87), Integer.valueOf(-35));
        subKerningPairs.addItem(Integer.valueOf(89), Integer.valueOf(-50));
        subKerningPairs.addItem(Integer.valueOf(84), Integer.valueOf(-40));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(86), Integer.valueOf(-50));
        subKerningPairs.addItem(Integer.valueOf(88), Integer.valueOf(-40));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        // Reseeds the shared slot with the map just filled before the next lookup. On a miss that
        // content is discarded anyway, because the block then assigns a new map.
        lookup[0] = subKerningPairs;
        boolean missing107 = !kerningPairs.tryGetValue(Integer.valueOf(107), lookup);
        subKerningPairs = lookup[0];
        if (missing107) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(107), subKerningPairs);
        }
        // First code 107 gets three entries: -15 for following code 121 and -10 for both 111 and
        // 101.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(-10));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(-15));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(-10));
        lookup[0] = subKerningPairs;
        boolean missing112 = !kerningPairs.tryGetValue(Integer.valueOf(112), lookup);
        subKerningPairs = lookup[0];
        if (missing112) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(112), subKerningPairs);
        }
        // A single-entry inner map, with only following code 121 at -10.
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(-10));
        lookup[0] = subKerningPairs;
        boolean missing80 = !kerningPairs.tryGetValue(Integer.valueOf(80), lookup);
        subKerningPairs = lookup[0];
        if (missing80) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(80), subKerningPairs);
        }
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(97), Integer.valueOf(-15));
        // Entries for first code 80 range from 0 to -111, and -111 goes with following codes 46
        // and 44.
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-92));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(-111));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(-111));
        lookup[0] = subKerningPairs;
        boolean missing86 = !kerningPairs.tryGetValue(Integer.valueOf(86), lookup);
        subKerningPairs = lookup[0];
        if (missing86) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(86), subKerningPairs);
        }
        // First code 86 holds thirteen entries. The strongest is -135 before following code 65,
        // and 44 and 46 share -129.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(-129));
        subKerningPairs.addItem(Integer.valueOf(79), Integer.valueOf(-40));
        subKerningPairs.addItem(Integer.valueOf(58), Integer.valueOf(-74));
        subKerningPairs.addItem(Integer.valueOf(71), Integer.valueOf(-15));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(-129));
        subKerningPairs.addItem(Integer.valueOf(59), Integer.valueOf(-74));
        subKerningPairs.addItem(Integer.valueOf(45), Integer.valueOf(-100));
        subKerningPairs.addItem(Integer.valueOf(105), Integer.valueOf(-60));
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-135));
        subKerningPairs.addItem(Integer.valueOf(97), Integer.valueOf(-111));
        subKerningPairs.addItem(Integer.valueOf(117), Integer.valueOf(-75));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(-129));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(-111));
        lookup[0] = subKerningPairs;
        boolean missing118 = !kerningPairs.tryGetValue(Integer.valueOf(118), lookup);
        subKerningPairs = lookup[0];
        if (missing118) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(118), subKerningPairs);
        }
        // Five entries, with following codes 46 and 44 sharing -65 and 101 the smallest at -15.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(-20));
        subKerningPairs.addItem(Integer.valueOf(97), Integer.valueOf(-25));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(-65));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(-15));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(-65));
        lookup[0] = subKerningPairs;
        boolean missing32 = !kerningPairs.tryGetValue(Integer.valueOf(32), lookup);
        subKerningPairs = lookup[0];
        if (missing32) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(32), subKerningPairs);
        }
        // First code 32 includes two explicit zeros, for following codes 147 and 145, so those
        // pairs are present but unchanged. Its strongest entry is -90 before 89.
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-55));
        subKerningPairs.addItem(Integer.valueOf(87), Integer.valueOf(-30));
        subKerningPairs.addItem(Integer.valueOf(147), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(89), Integer.valueOf(-90));
        subKerningPairs.addItem(Integer.valueOf(84), Integer.valueOf(-18));
        subKerningPairs.addItem(Integer.valueOf(145), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(86), Integer.valueOf(-50));
        lookup[0] = subKerningPairs;
        boolean missing97 = !kerningPairs.tryGetValue(Integer.valueOf(97), lookup);
        subKerningPairs = lookup[0];
        if (missing97) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(97), subKerningPairs);
        }
        // Of the seven entries for first code 97, only 119 (-15) and 118 (-20) are nonzero.
        subKerningPairs.addItem(Integer.valueOf(119), Integer.valueOf(-15));
        subKerningPairs.addItem(Integer.valueOf(116), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(112), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(103), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(98), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(118), Integer.valueOf(-20));
        lookup[0] = subKerningPairs;
        boolean missing70 = !kerningPairs.tryGetValue(Integer.valueOf(70), lookup);
        subKerningPairs = lookup[0];
        if (missing70) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(70), subKerningPairs);
        }
        // First code 70 pairs -80 with both 46 and 44, and -74 with 65. Following codes 105, 114
        // and 101 are stored as 0.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(-15));
        subKerningPairs.addItem(Integer.valueOf(105), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(114), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(97), Integer.valueOf(-15));
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-74));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(-80));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(-80));
        lookup[0] = subKerningPairs;
        boolean missing85 = !kerningPairs.tryGetValue(Integer.valueOf(85), lookup);
        subKerningPairs = lookup[0];
        if (missing85) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(85), subKerningPairs);
        }
        // Only following code 65 changes here, at -40. Codes 46 and 44 are stored as 0.
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-40));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing100 = !kerningPairs.tryGetValue(Integer.valueOf(100), lookup);
        subKerningPairs = lookup[0];
        if (missing100) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(100), subKerningPairs);
        }
        // Every entry under first code 100 is 0, including the pair of 100 with itself, so looking
        // any of them up gives no adjustment.
        subKerningPairs.addItem(Integer.valueOf(100), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(119), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(118), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing83 = !kerningPairs.tryGetValue(Integer.valueOf(83), lookup);
        subKerningPairs = lookup[0];
        if (missing83) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(83), subKerningPairs);
        }
        // Both entries for first code 83 are 0.
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing122 = !kerningPairs.tryGetValue(Integer.valueOf(122), lookup);
        subKerningPairs = lookup[0];
        if (missing122) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(122), subKerningPairs);
        }
        // Both entries for first code 122 are 0.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing68 = !kerningPairs.tryGetValue(Integer.valueOf(68), lookup);
        subKerningPairs = lookup[0];
        if (missing68) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(68), subKerningPairs);
        }
        // First code 68 narrows most before 89, at -55, then before 65 and 86 at -40 each.
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-40));
        subKerningPairs.addItem(Integer.valueOf(87), Integer.valueOf(-30));
        subKerningPairs.addItem(Integer.valueOf(89), Integer.valueOf(-55));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(86), Integer.valueOf(-40));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing146 = !kerningPairs.tryGetValue(Integer.valueOf(146), lookup);
        subKerningPairs = lookup[0];
        if (missing146) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(146), subKerningPairs);
        }
        // First code 146 has nine entries, including -74 for a pair with itself, -74 before 32,
        // and 0 before 148.
        subKerningPairs.addItem(Integer.valueOf(148), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(100), Integer.valueOf(-50));
        subKerningPairs.addItem(Integer.valueOf(32), Integer.valueOf(-74));
        subKerningPairs.addItem(Integer.valueOf(146), Integer.valueOf(-74));
        subKerningPairs.addItem(Integer.valueOf(114), Integer.valueOf(-50));
        subKerningPairs.addItem(Integer.valueOf(116), Integer.valueOf(-18));
        subKerningPairs.addItem(Integer.valueOf(108), Integer.valueOf(-10));
        subKerningPairs.addItem(Integer.valueOf(115), Integer.valueOf(-55));
        subKerningPairs.addItem(Integer.valueOf(118), Integer.valueOf(-50));
        lookup[0] = subKerningPairs;
        boolean missing58 = !kerningPairs.tryGetValue(Integer.valueOf(58), lookup);
        subKerningPairs = lookup[0];
        if (missing58) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(58), subKerningPairs);
        }
        // A single 0 entry, for first code 58 followed by 32.
        subKerningPairs.addItem(Integer.valueOf(32), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing119 = !kerningPairs.tryGetValue(Integer.valueOf(119), lookup);
        subKerningPairs = lookup[0];
        if (missing119) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(119), subKerningPairs);
        }
        // First code 119 gives -65 before 46 and 44, -10 before 111 and 97, and 0 before 104 and
        // 101.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(-10));
        subKerningPairs.addItem(Integer.valueOf(97), Integer.valueOf(-10));
        subKerningPairs.addItem(Integer.valueOf(104), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(-65));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(-65));
        lookup[0] = subKerningPairs;
        boolean missing75 = !kerningPairs.tryGetValue(Integer.valueOf(75), lookup);
        subKerningPairs = lookup[0];
        if (missing75) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(75), subKerningPairs);
        }
        // First code 75 narrows most before 111, at -35, and least before 117, at -15.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(-35));
        subKerningPairs.addItem(Integer.valueOf(79), Integer.valueOf(-30));
        subKerningPairs.addItem(Integer.valueOf(117), Integer.valueOf(-15));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(-25));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(-25));
        lookup[0] = subKerningPairs;
        boolean missing82 = !kerningPairs.tryGetValue(Integer.valueOf(82), lookup);
        subKerningPairs = lookup[0];
        if (missing82) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(82), subKerningPairs);
        }
        // First code 82 has six entries. The largest is -80 before following code 86, and the
        // smallest is -40 before 79 and 85.
        subKerningPairs.addItem(Integer.valueOf(79), Integer.valueOf(-40));
        subKerningPairs.addItem(Integer.valueOf(87), Integer.valueOf(-55));
        subKerningPairs.addItem(Integer.valueOf(85), Integer.valueOf(-40));
        subKerningPairs.addItem(Integer.valueOf(89), Integer.valueOf(-65));
        subKerningPairs.addItem(Integer.valueOf(84), Integer.valueOf(-60));
        subKerningPairs.addItem(Integer.valueOf(86), Integer.valueOf(-80));
        lookup[0] = subKerningPairs;
        boolean missing145 = !kerningPairs.tryGetValue(Integer.valueOf(145), lookup);
        subKerningPairs = lookup[0];
        if (missing145) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(145), subKerningPairs);
        }
        // Two entries: -80 for 65, and -74 for a pair with itself.
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-80));
        subKerningPairs.addItem(Integer.valueOf(145), Integer.valueOf(-74));
        lookup[0] = subKerningPairs;
        boolean missing103 = !kerningPairs.tryGetValue(Integer.valueOf(103), lookup);
        subKerningPairs = lookup[0];
        if (missing103) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(103), subKerningPairs);
        }
        // Of nine entries, only following code 97 is nonzero, at -5.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(105), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(114), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(97), Integer.valueOf(-5));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(103), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing66 = !kerningPairs.tryGetValue(Integer.valueOf(66), lookup);
        subKerningPairs = lookup[0];
        if (missing66) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(66), subKerningPairs);
        }
        // First code 66 gives -35 before 65, -10 before 85, and 0 before 46 and 44.
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-35));
        subKerningPairs.addItem(Integer.valueOf(85), Integer.valueOf(-10));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing98 = !kerningPairs.tryGetValue(Integer.valueOf(98), lookup);
        subKerningPairs = lookup[0];
        if (missing98) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(98), subKerningPairs);
        }
        // Seven entries. The largest is -40 before 46, while 44 here is 0.
        subKerningPairs.addItem(Integer.valueOf(117), Integer.valueOf(-20));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(-40));
        subKerningPairs.addItem(Integer.valueOf(108), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(98), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(118), Integer.valueOf(-15));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing81 = !kerningPairs.tryGetValue(Integer.valueOf(81), lookup);
        subKerningPairs = lookup[0];
        if (missing81) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(81), subKerningPairs);
        }
        // Three entries, and only 85 is nonzero, at -10.
        subKerningPairs.addItem(Integer.valueOf(85), Integer.valueOf(-10));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing44 = !kerningPairs.tryGetValue(Integer.valueOf(44), lookup);
        subKerningPairs = lookup[0];
        if (missing44) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(44), subKerningPairs);
        }
        // First code 44 gives -70 before 148 and 146, and 0 before 32.
        subKerningPairs.addItem(Integer.valueOf(148), Integer.valueOf(-70));
        subKerningPairs.addItem(Integer.valueOf(32), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(146), Integer.valueOf(-70));
        lookup[0] = subKerningPairs;
        boolean missing102 = !kerningPairs.tryGetValue(Integer.valueOf(102), lookup);
        subKerningPairs = lookup[0];
        if (missing102) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(102), subKerningPairs);
        }
        // Holds the only positive value in the table: first code 102 followed by 146 is +55, which
        // widens the pair instead of narrowing it. First code 102 also kerns with itself at -25.
        subKerningPairs.addItem(Integer.valueOf(148), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(105), Integer.valueOf(-20));
        subKerningPairs.addItem(Integer.valueOf(146), Integer.valueOf(55));
        subKerningPairs.addItem(Integer.valueOf(97), Integer.valueOf(-10));
        subKerningPairs.addItem(Integer.valueOf(102), Integer.valueOf(-25));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(108), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing84 = !kerningPairs.tryGetValue(Integer.valueOf(84), lookup);
        subKerningPairs = lookup[0];
        if (missing84) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(84), subKerningPairs);
        }
        // First code 84 has sixteen entries, ranging from 0 before 104 to -93 before 65.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(-80));
        subKerningPairs.addItem(Integer.valueOf(79), Integer.valueOf(-18));
        subKerningPairs.addItem(Integer.valueOf(119), Integer.valueOf(-80));
        subKerningPairs.addItem(Integer.valueOf(58), Integer.valueOf(-50));
        subKerningPairs.addItem(Integer.valueOf(114), Integer.valueOf(-35));
        subKerningPairs.addItem(Integer.valueOf(104), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(-74));
        subKerningPairs.addItem(Integer.valueOf(59), Integer.valueOf(-55));
        subKerningPairs.addItem(Integer.valueOf(45), Integer.valueOf(-92));
        subKerningPairs.addItem(Integer.valueOf(105), Integer.valueOf(-35));
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-93));
        subKerningPairs.addItem(Integer.valueOf(97), Integer.valueOf(-80));
        subKerningPairs.addItem(Integer.valueOf(117), Integer.valueOf(-45));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(-80));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(-74));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(-70));
        lookup[0] = subKerningPairs;
        boolean missing121 = !kerningPairs.tryGetValue(Integer.valueOf(121), lookup);
        subKerningPairs = lookup[0];
        if (missing121) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(121), subKerningPairs);
        }
        // Five entries. Only 46 and 44 are nonzero, both -65.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(97), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(-65));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(-65));
        lookup[0] = subKerningPairs;
        boolean missing120 = !kerningPairs.tryGetValue(Integer.valueOf(120), lookup);
        subKerningPairs = lookup[0];
        if (missing120) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(120), subKerningPairs);
        }
        // A single entry, for following code 101 at -15.
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(-15));
        lookup[0] = subKerningPairs;
        boolean missing101 = !kerningPairs.tryGetValue(Integer.valueOf(101), lookup);
        subKerningPairs = lookup[0];
        if (missing101) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(101), subKerningPairs);
        }
        // Nine entries. Following codes 119 and 118 share -25, the largest for first code 101.
        subKerningPairs.addItem(Integer.valueOf(119), Integer.valueOf(-25));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(-15));
        subKerningPairs.addItem(Integer.valueOf(112), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(103), Integer.valueOf(-15));
        subKerningPairs.addItem(Integer.valueOf(98), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(120), Integer.valueOf(-15));
        subKerningPairs.addItem(Integer.valueOf(118), Integer.valueOf(-25));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing99 = !kerningPairs.tryGetValue(Integer.valueOf(99), lookup);
        subKerningPairs = lookup[0];
        if (missing99) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(99), subKerningPairs);
        }
        // Six entries, and only following code 121 changes, at -15.
        subKerningPairs.addItem(Integer.valueOf(107), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(104), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(-15));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(108), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing87 = !kerningPairs.tryGetValue(Integer.valueOf(87), lookup);
        subKerningPairs = lookup[0];
        if (missing87) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(87), subKerningPairs);
        }
        // First code 87 has fourteen entries. The strongest is -120 before 65, and 58 and 59 share
        // -37.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(-80));
        subKerningPairs.addItem(Integer.valueOf(79), Integer.valueOf(-10));
        subKerningPairs.addItem(Integer.valueOf(58), Integer.valueOf(-37));
        subKerningPairs.addItem(Integer.valueOf(104), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(-92));
        subKerningPairs.addItem(Integer.valueOf(59), Integer.valueOf(-37));
        subKerningPairs.addItem(Integer.valueOf(45), Integer.valueOf(-65));
        subKerningPairs.addItem(Integer.valueOf(105), Integer.valueOf(-40));
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-120));
        subKerningPairs.addItem(Integer.valueOf(97), Integer.valueOf(-80));
        subKerningPairs.addItem(Integer.valueOf(117), Integer.valueOf(-50));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(-73));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(-92));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(-80));
        lookup[0] = subKerningPairs;
        boolean missing104 = !kerningPairs.tryGetValue(Integer.valueOf(104), lookup);
        subKerningPairs = lookup[0];
        if (missing104) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(104), subKerningPairs);
        }
        // A single entry, -5 before 121.
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(-5));
        lookup[0] = subKerningPairs;
        boolean missing71 = !kerningPairs.tryGetValue(Integer.valueOf(71), lookup);
        subKerningPairs = lookup[0];
        if (missing71) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(71), subKerningPairs);
        }
        // Both entries are 0.
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing105 = !kerningPairs.tryGetValue(Integer.valueOf(105), lookup);
        subKerningPairs = lookup[0];
        if (missing105) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(105), subKerningPairs);
        }
        // A single entry, -25 before 118.
        subKerningPairs.addItem(Integer.valueOf(118), Integer.valueOf(-25));
        lookup[0] = subKerningPairs;
        boolean missing65 = !kerningPairs.tryGetValue(Integer.valueOf(65), lookup);
        subKerningPairs = lookup[0];
        if (missing65) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(65), subKerningPairs);
        }
        // First code 65 has sixteen entries. Its largest is -135 before 86, the same as the
        // reverse pair, 86 then 65, set earlier.
        subKerningPairs.addItem(Integer.valueOf(79), Integer.valueOf(-55));
        subKerningPairs.addItem(Integer.valueOf(146), Integer.valueOf(-111));
        subKerningPairs.addItem(Integer.valueOf(119), Integer.valueOf(-92));
        subKerningPairs.addItem(Integer.valueOf(87), Integer.valueOf(-90));
        subKerningPairs.addItem(Integer.valueOf(67), Integer.valueOf(-40));
        subKerningPairs.addItem(Integer.valueOf(112), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(81), Integer.valueOf(-55));
        subKerningPairs.addItem(Integer.valueOf(71), Integer.valueOf(-40));
        subKerningPairs.addItem(Integer.valueOf(86), Integer.valueOf(-135));
        subKerningPairs.addItem(Integer.valueOf(118), Integer.valueOf(-74));
        subKerningPairs.addItem(Integer.valueOf(148), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(85), Integer.valueOf(-55));
        subKerningPairs.addItem(Integer.valueOf(117), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(89), Integer.valueOf(-105));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(-92));
        subKerningPairs.addItem(Integer.valueOf(84), Integer.valueOf(-111));
        lookup[0] = subKerningPairs;
        boolean missing147 = !kerningPairs.tryGetValue(Integer.valueOf(147), lookup);
        subKerningPairs = lookup[0];
        if (missing147) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(147), subKerningPairs);
        }
        // Two entries: -80 before 65 and 0 before 145.
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-80));
        subKerningPairs.addItem(Integer.valueOf(145), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing78 = !kerningPairs.tryGetValue(Integer.valueOf(78), lookup);
        subKerningPairs = lookup[0];
        if (missing78) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(78), subKerningPairs);
        }
        // Three entries, and only 65 is nonzero, at -35.
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-35));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing115 = !kerningPairs.tryGetValue(Integer.valueOf(115), lookup);
        subKerningPairs = lookup[0];
        if (missing115) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(115), subKerningPairs);
        }
        // A single 0 entry, before 119.
        subKerningPairs.addItem(Integer.valueOf(119), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing111 = !kerningPairs.tryGetValue(Integer.valueOf(111), lookup);
        subKerningPairs = lookup[0];
        if (missing111) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(111), subKerningPairs);
        }
        // Five entries for first code 111. The largest is -25 before 119.
        subKerningPairs.addItem(Integer.valueOf(119), Integer.valueOf(-25));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(-10));
        subKerningPairs.addItem(Integer.valueOf(103), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(120), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(118), Integer.valueOf(-15));
        lookup[0] = subKerningPairs;
        boolean missing114 = !kerningPairs.tryGetValue(Integer.valueOf(114), lookup);
        subKerningPairs = lookup[0];
        if (missing114) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(114), subKerningPairs);
        }
        // First code 114 has the most entries, twenty-two. Only 103 (-18), 44 (-40), 45 (-20) and
        // 46 (-55) are nonzero.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(100), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(107), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(114), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(99), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(112), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(103), Integer.valueOf(-18));
        subKerningPairs.addItem(Integer.valueOf(108), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(113), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(118), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(-40));
        subKerningPairs.addItem(Integer.valueOf(45), Integer.valueOf(-20));
        subKerningPairs.addItem(Integer.valueOf(105), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(109), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(97), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(117), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(116), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(-55));
        subKerningPairs.addItem(Integer.valueOf(110), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(115), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing108 = !kerningPairs.tryGetValue(Integer.valueOf(108), lookup);
        subKerningPairs = lookup[0];
        if (missing108) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(108), subKerningPairs);
        }
        // Two entries: -10 before 119 and 0 before 121.
        subKerningPairs.addItem(Integer.valueOf(119), Integer.valueOf(-10));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing76 = !kerningPairs.tryGetValue(Integer.valueOf(76), lookup);
        subKerningPairs = lookup[0];
        if (missing76) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(76), subKerningPairs);
        }
        // First code 76 gives -100 before 89 and 86, and -92 before 146 and 84.
        subKerningPairs.addItem(Integer.valueOf(148), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(146), Integer.valueOf(-92));
        subKerningPairs.addItem(Integer.valueOf(87), Integer.valueOf(-74));
        subKerningPairs.addItem(Integer.valueOf(89), Integer.valueOf(-100));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(-55));
        subKerningPairs.addItem(Integer.valueOf(84), Integer.valueOf(-92));
        subKerningPairs.addItem(Integer.valueOf(86), Integer.valueOf(-100));
        lookup[0] = subKerningPairs;
        boolean missing148 = !kerningPairs.tryGetValue(Integer.valueOf(148), lookup);
        subKerningPairs = lookup[0];
        if (missing148) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(148), subKerningPairs);
        }
        // A single 0 entry, before 32.
        subKerningPairs.addItem(Integer.valueOf(32), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing109 = !kerningPairs.tryGetValue(Integer.valueOf(109), lookup);
        subKerningPairs = lookup[0];
        if (missing109) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(109), subKerningPairs);
        }
        // Two entries, both 0.
        subKerningPairs.addItem(Integer.valueOf(117), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing89 = !kerningPairs.tryGetValue(Integer.valueOf(89), lookup);
        subKerningPairs = lookup[0];
        if (missing89) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(89), subKerningPairs);
        }
        // First code 89 has twelve entries. The strongest are -129 before 46 and 44.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(-110));
        subKerningPairs.addItem(Integer.valueOf(45), Integer.valueOf(-111));
        subKerningPairs.addItem(Integer.valueOf(105), Integer.valueOf(-55));
        subKerningPairs.addItem(Integer.valueOf(79), Integer.valueOf(-30));
        subKerningPairs.addItem(Integer.valueOf(58), Integer.valueOf(-92));
        subKerningPairs.addItem(Integer.valueOf(97), Integer.valueOf(-100));
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-120));
        subKerningPairs.addItem(Integer.valueOf(117), Integer.valueOf(-111));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(-129));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(-100));
        subKerningPairs.addItem(Integer.valueOf(59), Integer.valueOf(-92));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(-129));
        lookup[0] = subKerningPairs;
        boolean missing74 = !kerningPairs.tryGetValue(Integer.valueOf(74), lookup);
        subKerningPairs = lookup[0];
        if (missing74) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(74), subKerningPairs);
        }
        // Among seven entries, only following code 65 is nonzero, at -60.
        subKerningPairs.addItem(Integer.valueOf(111), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(97), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(65), Integer.valueOf(-60));
        subKerningPairs.addItem(Integer.valueOf(117), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(46), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(101), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(44), Integer.valueOf(0));
        lookup[0] = subKerningPairs;
        boolean missing46 = !kerningPairs.tryGetValue(Integer.valueOf(46), lookup);
        subKerningPairs = lookup[0];
        if (missing46) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(46), subKerningPairs);
        }
        // First code 46 gets -70 before 148 and 146, the same values first code 44 has for those
        // codes.
        subKerningPairs.addItem(Integer.valueOf(148), Integer.valueOf(-70));
        subKerningPairs.addItem(Integer.valueOf(146), Integer.valueOf(-70));
        lookup[0] = subKerningPairs;
        boolean missing110 = !kerningPairs.tryGetValue(Integer.valueOf(110), lookup);
        subKerningPairs = lookup[0];
        if (missing110) {
            subKerningPairs = new GenericDictionary<>();
            kerningPairs.addItem(Integer.valueOf(110), subKerningPairs);
        }
        // Last kerning block: 0 before 117, -15 before 121 and -40 before 118.
        subKerningPairs.addItem(Integer.valueOf(117), Integer.valueOf(0));
        subKerningPairs.addItem(Integer.valueOf(121), Integer.valueOf(-15));
        subKerningPairs.addItem(Integer.valueOf(118), Integer.valueOf(-40));
        // Created after the kerning table as the final step of class initialization, so it is null
        // until then. It holds one entry.
        familyNames = new GenericList<>();
        familyNames.addItem("Times");
    }
}
