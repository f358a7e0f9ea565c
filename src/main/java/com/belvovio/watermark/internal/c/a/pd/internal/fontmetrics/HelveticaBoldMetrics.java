/*
 * Supplies fixed metrics for one font under WinAnsiEncoding: vertical measures, per-code advance
 * widths and a two-level table of kerning pairs. All of these tables are static fields that the
 * static initializer fills once when the class loads, so every instance shares them. Each instance
 * keeps only its own encoding object and kerning flag, both set by the constructor. The size-based
 * getters multiply a stored value by the requested size, with no rounding or division. encodeChar
 * and canEncode both ask the instance's encoding for a code and treat a result of zero as no
 * mapping.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics;

/**
 * Extends FontMetrics2, which must supply ensureInitialized and reportMissingChar: encodeChar
 * calls both, and neither is declared in this class.
 */
public class HelveticaBoldMetrics extends FontMetrics2 {
    /**
     * Returned by getFontName; being static, one value serves every instance.
     */
    private static String postScriptName = "Helvetica-Bold";
    /**
     * Returned by getFullName; it differs from postScriptName only by a space in place of the
     * hyphen.
     */
    private static String displayName = "Helvetica Bold";
    /**
     * Stays null until the end of the static initializer, which creates the list and adds a single
     * entry.
     */
    private static com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> standardFamilies;
    /**
     * Used in two places: the constructor passes it to FontEncoding.forName to get the instance's
     * encoding, and getEncodingName returns it. The reported name and the name used for the lookup
     * therefore always agree.
     */
    private static String encodingName = "WinAnsiEncoding";
    /**
     * Vertical measures use the same units as charWidths. ascent and capHeight hold the same 718,
     * so getAscent and getCapHeight return equal results for any size.
     */
    private static int ascent = 718;
    /**
     * 532 is the smallest of the three positive vertical measures, and only getXHeight reads it.
     */
    private static int xHeight = 532;
    private static int capHeight = 718;
    /**
     * Negative because it lies below the baseline, so getDescent returns a negative product for
     * any positive size.
     */
    private static int descent = -207;
    /**
     * Together with lastChar it marks 32..255 as the covered code range. The width table itself
     * has 256 slots and no entries below 32.
     */
    private static int firstChar = 32;
    private static int lastChar = 255;
    /**
     * Only getDefaultWidth scales this value. getCharWidth never consults it, so a code missing
     * from charWidths gives 0 there, not 500.
     */
    private static int defaultWidth = 500;
    /**
     * Read by getSpaceWidth. It is 250, but the table entry for code 32 is 278, so at size 10
     * getSpaceWidth gives 2500 and getCharWidth(32, 10) gives 2780.
     */
    private static int spaceWidth = 250;
    /**
     * Indexed directly by character code. Java zero-fills the new array, so any code the static
     * initializer never assigns keeps width 0; examples are 0 to 31, 127 and 160. This initializer
     * runs before the static block because it appears earlier in the class, and the block's stores
     * depend on the array existing.
     */
    private static int[] charWidths = new int[256];
    /**
     * Per-instance, unlike the metric tables. It is set once in the constructor and read by
     * encodeChar and canEncode.
     */
    private com.belvovio.watermark.internal.pdf.internal.encoding.FontEncoding encoding;
    // first character code -> (second character code -> kerning adjustment)
    private static com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>> kerningPairs;
    /**
     * Holds the constructor argument. Only isKerningEnabled reports it, and getKerningTable does
     * not check it.
     */
    private boolean kerningEnabled;

    /**
     * Kerning stays off unless requested, so this constructor behaves the same as passing false.
     */
    public HelveticaBoldMetrics(){
        this(false);
    }

    /**
     * Builds only per-instance state. The static width and kerning tables are already filled
     * before any constructor runs, because class initialization completes first.
     */
    public HelveticaBoldMetrics(boolean enableKerning) {
        // Resolves the encoding from the name in encodingName and stores whatever forName returns.
        // encodeChar and canEncode later call it without a null check.
        encoding = com.belvovio.watermark.internal.pdf.internal.encoding.FontEncoding.forName(encodingName);
        kerningEnabled = false;
        // The caller's argument is the value the field keeps for the life of the instance.
        kerningEnabled = enableKerning;
    }

    @Override
    public String getEncodingName() {
        return encodingName;
    }

    @Override
    public String getFontName() {
        // Returns the hyphenated form of the name; getFullName returns the spaced form.
        return postScriptName;
    }

    @Override
    public String getFullName() {
        return displayName;
    }

    /**
     * Multiplies in int with no scaling down, so size 12 gives 12 * 718 = 8616. Because the
     * product is an int, sizes above about 2.99 million wrap around silently.
     */
    public int getCapHeight(int fontSize) {
        return fontSize * capHeight;
    }

    /**
     * Uses the same arithmetic and the same stored 718 as getCapHeight, so size 12 also gives 8616
     * here.
     */
    public int getAscent(int fontSize) {
        return fontSize * ascent;
    }

    /**
     * Size 10 gives 10 * -207 = -2070. A negative size would make the result positive.
     */
    public int getDescent(int fontSize) {
        return fontSize * descent;
    }

    /**
     * Size 12 gives 12 * 532 = 6384, below the 8616 that the cap-height getter returns for the
     * same size.
     */
    public int getXHeight(int fontSize) {
        return fontSize * xHeight;
    }

    /**
     * Reads spaceWidth, not charWidths[32]: size 12 gives 12 * 250 = 3000.
     */
    public int getSpaceWidth(int fontSize) {
        return fontSize * spaceWidth;
    }

    /**
     * Size 12 gives 12 * 500 = 6000.
     */
    public int getDefaultWidth(int fontSize) {
        return fontSize * defaultWidth;
    }

    /**
     * Indexes the table directly, so c must lie within 0..255 or the array access throws
     * ArrayIndexOutOfBoundsException. Code 65 at size 12 gives 12 * 722 = 8664, and an unassigned
     * code such as 127 gives 0 at any size. The encoding is not applied here, so c is used exactly
     * as passed.
     */
    public int getCharWidth(int c, int fontSize) {
        return fontSize * charWidths[c];
    }

    /**
     * Reports the flag given to the constructor; nothing in this class changes it afterwards.
     */
    public boolean isKerningEnabled() {
        return kerningEnabled;
    }

    /**
     * Returns the static map itself, not a copy, whether or not kerning is enabled, so every
     * instance hands out the same object. Lookup is two-level and directional: first 79, then 65,
     * gives -50, while first 65, then 79, gives -40.
     */
    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>> getKerningTable() {
        return kerningPairs;
    }

    @Override
    public char encodeChar(char c) {
        // Runs the inherited initialization step before the encoding is queried.
        ensureInitialized();
        // Zero is how the encoding signals no mapping. A character that really maps to code 0
        // therefore looks the same as a miss and takes the fallback path.
        char index = encoding.encode(c);
        // Any nonzero code is returned at once, without reporting anything.
        if (index != 0)
            return index;
        // character has no code in the encoding: report it and fall back to the default character
        reportMissingChar(c);
        // Returns the shared EncodingDefaults.defaultChar, only after the miss has been reported.
        return com.belvovio.watermark.internal.pdf.internal.encoding.EncodingDefaults.defaultChar;
    }

    @Override
    public boolean canEncode(char c) {
        // Uses the same zero-means-missing test as encodeChar, written as > 0; since char is
        // unsigned, this equals != 0. Unlike encodeChar, it neither calls ensureInitialized nor
        // reports a miss.
        return encoding.encode(c) > 0;
    }

    static {
        // Fills the width table once at class load. The entries are in no numeric order, and each
        // one overwrites the zero the array started with. Widths range from 238 for code 39 up to
        // 1000 for codes such as 198, 140 and 133.
        charWidths[65] = 722;
        charWidths[198] = 1000;
        charWidths[193] = 722;
        charWidths[194] = 722;
        charWidths[196] = 722;
        charWidths[192] = 722;
        charWidths[197] = 722;
        charWidths[195] = 722;
        charWidths[66] = 722;
        charWidths[67] = 722;
        charWidths[199] = 722;
        charWidths[68] = 722;
        charWidths[69] = 667;
        charWidths[201] = 667;
        charWidths[202] = 667;
        charWidths[203] = 667;
        charWidths[200] = 667;
        charWidths[208] = 722;
        // Codes above 127 are filled too, since the table covers the whole single-byte range; code
        // 128 gets 556.
        charWidths[128] = 556;
        charWidths[70] = 611;
        charWidths[71] = 778;
        charWidths[72] = 722;
        charWidths[73] = 278;
        charWidths[205] = 278;
        charWidths[206] = 278;
        charWidths[207] = 278;
        charWidths[204] = 278;
        charWidths[74] = 556;
        charWidths[75] = 722;
        charWidths[76] = 611;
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
        charWidths[38] = 722;
        charWidths[229] = 556;
        charWidths[94] = 584;
        charWidths[126] = 584;
        charWidths[42] = 389;
        // Code 64 gets 975, the largest width below 1000 in the table.
        charWidths[64] = 975;
        charWidths[227] = 556;
        charWidths[98] = 611;
        charWidths[92] = 278;
        // Codes 124 and 166 both get 280, a value no other code uses.
        charWidths[124] = 280;
        charWidths[123] = 389;
        charWidths[125] = 389;
        charWidths[91] = 333;
        charWidths[93] = 333;
        charWidths[166] = 280;
        charWidths[149] = 350;
        charWidths[99] = 556;
        charWidths[231] = 556;
        charWidths[184] = 333;
        charWidths[162] = 556;
        charWidths[136] = 333;
        charWidths[58] = 333;
        charWidths[44] = 278;
        charWidths[169] = 737;
        charWidths[164] = 556;
        charWidths[100] = 611;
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
        charWidths[240] = 611;
        charWidths[33] = 333;
        charWidths[161] = 333;
        charWidths[102] = 333;
        charWidths[53] = 556;
        charWidths[131] = 556;
        charWidths[52] = 556;
        charWidths[103] = 611;
        charWidths[223] = 611;
        charWidths[96] = 333;
        charWidths[62] = 584;
        charWidths[171] = 556;
        charWidths[187] = 556;
        charWidths[139] = 333;
        charWidths[155] = 333;
        charWidths[104] = 611;
        charWidths[45] = 333;
        charWidths[105] = 278;
        charWidths[237] = 278;
        charWidths[238] = 278;
        charWidths[239] = 278;
        charWidths[236] = 278;
        charWidths[106] = 278;
        charWidths[107] = 556;
        charWidths[108] = 278;
        charWidths[60] = 584;
        charWidths[172] = 584;
        charWidths[109] = 889;
        charWidths[175] = 333;
        charWidths[181] = 611;
        charWidths[215] = 584;
        charWidths[110] = 611;
        charWidths[57] = 556;
        charWidths[241] = 611;
        charWidths[35] = 556;
        charWidths[111] = 611;
        charWidths[243] = 611;
        charWidths[244] = 611;
        charWidths[246] = 611;
        charWidths[156] = 944;
        charWidths[242] = 611;
        charWidths[49] = 556;
        charWidths[189] = 834;
        charWidths[188] = 834;
        charWidths[185] = 333;
        // Codes 170 and 186 are set 5 units apart: 370 and 365.
        charWidths[170] = 370;
        charWidths[186] = 365;
        charWidths[248] = 611;
        charWidths[245] = 611;
        charWidths[112] = 611;
        charWidths[182] = 556;
        charWidths[40] = 333;
        charWidths[41] = 333;
        charWidths[37] = 889;
        charWidths[46] = 278;
        charWidths[183] = 278;
        charWidths[137] = 1000;
        charWidths[43] = 584;
        charWidths[177] = 584;
        charWidths[113] = 611;
        charWidths[63] = 611;
        charWidths[191] = 611;
        // Code 34 gets 474. The entry for code 39 a few stores below, 238, is the smallest width
        // in the table.
        charWidths[34] = 474;
        charWidths[132] = 500;
        charWidths[147] = 500;
        charWidths[148] = 500;
        charWidths[145] = 278;
        charWidths[146] = 278;
        charWidths[130] = 278;
        charWidths[39] = 238;
        charWidths[114] = 389;
        charWidths[174] = 737;
        charWidths[115] = 556;
        charWidths[154] = 556;
        charWidths[167] = 556;
        charWidths[59] = 333;
        charWidths[55] = 556;
        charWidths[54] = 556;
        charWidths[47] = 278;
        // 278 is what getCharWidth returns for code 32; getSpaceWidth uses its own field and
        // ignores this entry.
        charWidths[32] = 278;
        charWidths[163] = 556;
        charWidths[116] = 333;
        charWidths[254] = 611;
        charWidths[51] = 556;
        charWidths[190] = 834;
        charWidths[179] = 333;
        charWidths[152] = 333;
        charWidths[153] = 1000;
        charWidths[50] = 556;
        charWidths[178] = 333;
        charWidths[117] = 611;
        charWidths[250] = 611;
        charWidths[251] = 611;
        charWidths[252] = 611;
        charWidths[249] = 611;
        charWidths[95] = 556;
        charWidths[118] = 556;
        charWidths[119] = 778;
        charWidths[120] = 556;
        charWidths[121] = 556;
        charWidths[253] = 556;
        charWidths[255] = 556;
        charWidths[165] = 556;
        charWidths[122] = 500;
        charWidths[158] = 500;
        // Last width store. The kerning map must be created next, because its field declaration
        // has no initializer.
        charWidths[48] = 556;
        // Outer map from the first code of a pair to an inner map, which maps the second code to a
        // signed adjustment. It must exist before any block below touches it.
        kerningPairs = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>>();
        {
            // A one-element array acts as the out parameter for tryGetValue, which writes the
            // found inner map into slot 0. Every block below repeats this lookup-or-create
            // pattern.
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            // If the first code has no inner map yet, a new empty map is created and registered,
            // so the adds below always have a map to write into. If a map already exists, the
            // block appends to it instead of replacing it.
            if (!kerningPairs.tryGetValue(107, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(107, found[0]);
            }

            // Slot 0 now holds either the existing map or the one just added.
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            // Each addItem call stores one directional pair: here, the adjustment for code 107
            // followed by code 111.
            pairs.addItem(111, -15);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(79, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(79, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            // Direction matters: 79 followed by 65 is -50, while the block for first code 65
            // stores -40 for 65 followed by 79.
            pairs.addItem(65, -50);
            pairs.addItem(87, -50);
            pairs.addItem(89, -70);
            pairs.addItem(84, -40);
            pairs.addItem(46, -40);
            pairs.addItem(86, -50);
            pairs.addItem(88, -50);
            pairs.addItem(44, -40);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(104, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(104, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(121, -20);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(99, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(99, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(107, -20);
            pairs.addItem(104, -10);
            pairs.addItem(121, -10);
            pairs.addItem(108, -20);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(87, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(87, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(111, -60);
            pairs.addItem(45, -40);
            pairs.addItem(79, -20);
            pairs.addItem(58, -10);
            pairs.addItem(97, -40);
            pairs.addItem(65, -60);
            pairs.addItem(117, -45);
            pairs.addItem(121, -20);
            // In this inner map the largest adjustments are for codes 46 and 44, both -80.
            pairs.addItem(46, -80);
            pairs.addItem(101, -35);
            pairs.addItem(59, -10);
            pairs.addItem(44, -80);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(112, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(112, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(121, -15);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(80, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(80, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(111, -40);
            pairs.addItem(97, -30);
            // Values here reach -120 for 46 and 44. Only the two -140 entries under first code 76
            // are larger in magnitude.
            pairs.addItem(65, -100);
            pairs.addItem(46, -120);
            pairs.addItem(101, -30);
            pairs.addItem(44, -120);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(86, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(86, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(111, -90);
            pairs.addItem(45, -80);
            pairs.addItem(79, -50);
            pairs.addItem(58, -40);
            pairs.addItem(97, -60);
            pairs.addItem(65, -80);
            pairs.addItem(117, -60);
            pairs.addItem(46, -120);
            pairs.addItem(71, -50);
            pairs.addItem(101, -50);
            pairs.addItem(59, -40);
            pairs.addItem(44, -120);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(59, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(59, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            // A single-entry inner map: 59 followed by 32 gets -40.
            pairs.addItem(32, -40);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(118, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(118, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(111, -30);
            pairs.addItem(97, -20);
            pairs.addItem(46, -80);
            pairs.addItem(44, -80);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(32, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(32, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            // With code 32 as the first code, the inner map holds six entries; the largest is 89
            // at -120.
            pairs.addItem(87, -80);
            pairs.addItem(147, -80);
            pairs.addItem(89, -120);
            pairs.addItem(84, -100);
            pairs.addItem(145, -60);
            pairs.addItem(86, -80);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(97, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(97, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(119, -15);
            pairs.addItem(121, -20);
            pairs.addItem(103, -10);
            pairs.addItem(118, -15);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(65, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(65, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            // First code 65 gets 13 entries, the second-largest inner map after first code 84.
            pairs.addItem(79, -40);
            pairs.addItem(119, -30);
            pairs.addItem(87, -60);
            pairs.addItem(67, -40);
            pairs.addItem(81, -40);
            pairs.addItem(71, -50);
            pairs.addItem(86, -80);
            pairs.addItem(118, -40);
            pairs.addItem(85, -50);
            pairs.addItem(117, -30);
            pairs.addItem(89, -110);
            pairs.addItem(84, -90);
            pairs.addItem(121, -30);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(70, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(70, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(97, -20);
            pairs.addItem(65, -80);
            pairs.addItem(46, -100);
            pairs.addItem(44, -100);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(85, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(85, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(65, -50);
            pairs.addItem(46, -30);
            pairs.addItem(44, -30);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(115, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(115, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(119, -15);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(111, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(111, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(119, -15);
            pairs.addItem(121, -20);
            pairs.addItem(120, -30);
            pairs.addItem(118, -20);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(122, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(122, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            // One of the few positive values: 122 followed by 101 gets +10, so the table does not
            // hold only negative adjustments.
            pairs.addItem(101, 10);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(100, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(100, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(100, -10);
            pairs.addItem(119, -15);
            pairs.addItem(121, -15);
            pairs.addItem(118, -15);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(68, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(68, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(65, -40);
            pairs.addItem(87, -40);
            pairs.addItem(89, -70);
            pairs.addItem(46, -30);
            pairs.addItem(86, -40);
            pairs.addItem(44, -30);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(146, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(146, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(100, -80);
            pairs.addItem(32, -80);
            // A code may pair with itself: 146 followed by 146 is -46, the same value stored
            // further down for 145 followed by 145.
            pairs.addItem(146, -46);
            pairs.addItem(114, -40);
            pairs.addItem(108, -20);
            pairs.addItem(115, -60);
            pairs.addItem(118, -20);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(82, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(82, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(79, -20);
            pairs.addItem(87, -40);
            pairs.addItem(85, -20);
            pairs.addItem(89, -50);
            pairs.addItem(84, -20);
            pairs.addItem(86, -50);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(75, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(75, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(111, -35);
            pairs.addItem(79, -30);
            pairs.addItem(117, -30);
            pairs.addItem(121, -40);
            pairs.addItem(101, -15);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(58, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(58, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(32, -40);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(119, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(119, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(111, -20);
            pairs.addItem(46, -40);
            pairs.addItem(44, -40);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(114, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(114, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(111, -20);
            pairs.addItem(100, -20);
            pairs.addItem(45, -20);
            pairs.addItem(99, -20);
            // First code 114 mixes signs: 116 gets +20, 121 and 118 get +10, and the other entries
            // are negative.
            pairs.addItem(116, 20);
            pairs.addItem(121, 10);
            pairs.addItem(46, -60);
            pairs.addItem(103, -15);
            pairs.addItem(113, -20);
            pairs.addItem(115, -15);
            pairs.addItem(118, 10);
            pairs.addItem(44, -60);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(145, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(145, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(145, -46);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(108, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(108, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(119, -15);
            pairs.addItem(121, -15);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(103, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(103, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            // Another self pair, 103 followed by 103 at -10, next to +10 for 101.
            pairs.addItem(103, -10);
            pairs.addItem(101, 10);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(66, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(66, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(65, -30);
            pairs.addItem(85, -10);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(98, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(98, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(117, -20);
            pairs.addItem(121, -20);
            pairs.addItem(108, -10);
            pairs.addItem(118, -20);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(76, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(76, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            // These two -140 entries are the largest adjustments by magnitude anywhere in the
            // table.
            pairs.addItem(148, -140);
            pairs.addItem(146, -140);
            pairs.addItem(87, -80);
            pairs.addItem(89, -120);
            pairs.addItem(121, -30);
            pairs.addItem(84, -90);
            pairs.addItem(86, -110);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(81, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(81, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(85, -10);
            // After 81, both 46 and 44 get +20, where most first codes give those two codes
            // negative values.
            pairs.addItem(46, 20);
            pairs.addItem(44, 20);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(44, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(44, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            // First codes 44 and 46 get identical contents: -120, -40 and -120 for 148, 32 and
            // 146. Each block creates its own inner map, so editing one leaves the other
            // unchanged.
            pairs.addItem(148, -120);
            pairs.addItem(32, -40);
            pairs.addItem(146, -120);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(148, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(148, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(32, -80);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(109, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(109, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(117, -20);
            pairs.addItem(121, -30);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(102, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(102, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            // After 102, codes 148 and 146 get +30, the largest positive values in the table.
            pairs.addItem(148, 30);
            pairs.addItem(111, -20);
            pairs.addItem(146, 30);
            pairs.addItem(46, -10);
            pairs.addItem(101, -10);
            pairs.addItem(44, -10);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(74, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(74, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(65, -20);
            pairs.addItem(117, -20);
            pairs.addItem(46, -20);
            pairs.addItem(44, -20);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(89, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(89, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(111, -100);
            pairs.addItem(79, -70);
            pairs.addItem(58, -50);
            pairs.addItem(97, -90);
            pairs.addItem(65, -110);
            pairs.addItem(117, -100);
            pairs.addItem(46, -100);
            pairs.addItem(101, -80);
            pairs.addItem(59, -50);
            pairs.addItem(44, -100);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(84, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(84, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            // First code 84 has the largest inner map, 14 entries; its biggest value is -120, for
            // 45.
            pairs.addItem(111, -80);
            pairs.addItem(79, -40);
            pairs.addItem(58, -40);
            pairs.addItem(119, -60);
            pairs.addItem(114, -80);
            pairs.addItem(44, -80);
            pairs.addItem(59, -40);
            pairs.addItem(45, -120);
            pairs.addItem(65, -90);
            pairs.addItem(97, -80);
            pairs.addItem(117, -90);
            pairs.addItem(121, -60);
            pairs.addItem(46, -80);
            pairs.addItem(101, -60);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(121, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(121, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(111, -25);
            pairs.addItem(97, -30);
            pairs.addItem(46, -80);
            pairs.addItem(101, -10);
            pairs.addItem(44, -80);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(46, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(46, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(148, -120);
            pairs.addItem(32, -40);
            pairs.addItem(146, -120);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(110, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(110, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(117, -10);
            pairs.addItem(121, -20);
            pairs.addItem(118, -40);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(120, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(120, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(101, -10);
        }
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>[] found = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary[]{null};

            if (!kerningPairs.tryGetValue(101, found)) {
                found[0] = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(101, found[0]);
            }

            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> pairs = found[0];
            pairs.addItem(119, -15);
            pairs.addItem(121, -15);
            // Last kerning block. Here 46 gets +20 and 44 gets +10, unlike the negative values
            // most other first codes give them.
            pairs.addItem(46, 20);
            pairs.addItem(120, -15);
            pairs.addItem(118, -15);
            pairs.addItem(44, 10);
        }
        // Created last, after all widths and kerning pairs, and left holding exactly the one
        // family name added below. Being static, the list is shared by every instance.
        standardFamilies = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>();
        standardFamilies.addItem("Helvetica");
    }

}
