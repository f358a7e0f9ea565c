/*
 * Holds fixed metrics for one font face. These are a 256-slot advance-width table indexed by
 * single-byte code, a two-level kerning table keyed by pairs of codes, and a set of vertical and
 * bounding-box measures. All of them live in static fields that are filled once when the class
 * loads and are shared by every instance. The metric accessors multiply a caller-supplied value by
 * a stored measure, so the caller chooses the scale. Encoding goes through a FontEncoding that
 * each instance resolves by name when it is built: encodeChar maps a char through it and
 * substitutes a default when the mapping gives 0, and canEncode applies the same zero test. The
 * only other per-instance state is the builtIn flag set by the constructor.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.encoding.EncodingDefaults;
import com.belvovio.watermark.internal.pdf.internal.encoding.FontEncoding;

/**
 * Subclass of FontMetrics2 that overrides the name getters and both encoding methods. The width,
 * kerning and metric tables are static, so two instances differ only in their encoding object and
 * their builtIn flag.
 */
public class Slot extends FontMetrics2 {
    /**
     * Returned unchanged by getFontName; fullName below is returned unchanged by getFullName.
     */
    private static String fontName = "Times-Italic";
    private static String fullName = "Times Italic";
    private static GenericList<String> knownFamilies;
    /**
     * Returned by getEncodingName. The encoding field below is resolved from its own literal with
     * the same text, not from this field, so editing one of them leaves the other unchanged.
     */
    private static String encodingName = "WinAnsiEncoding";
    /**
     * Vertical metrics used only as multipliers by the scale methods, for example
     * scaleCapHeight(2) = 1306 and scaleXHeight(10) = 4410.
     */
    private static int capHeight = 653;
    private static int xHeight = 441;
    /**
     * descent is the only negative measure here, so scaleDescent of a positive value is negative,
     * for example scaleDescent(2) = -410, while scaleAscent(2) = 1366.
     */
    private static int ascent = 683;
    private static int descent = -205;
    private static int firstChar = 32;
    private static int lastChar = 255;
    /**
     * Multiplied by scaleBoundingBoxRight and scaleBoundingBoxTop respectively, for example 3
     * gives 2784 and 879.
     */
    private static int boundingBoxRight = 928;
    private static int boundingBoxTop = 293;
    /**
     * One slot per single-byte code, 0 to 255. Slots the static block never assigns keep Java's
     * default of 0. A code outside 0 to 255 passed to glyphWidth throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int[] glyphWidths = new int[256];
    /**
     * Resolved per instance when the object is constructed, before either constructor body runs.
     * It is the only table not shared through a static field, and both encodeChar and canEncode
     * read it.
     */
    private FontEncoding encoding = FontEncoding.forName("WinAnsiEncoding");
    /**
     * Outer key is the first code of a pair and inner key the second code, mapping to an integer
     * adjustment. For example, the pair (80, 46) is reached by looking up 80 and then 46, and
     * yields -135.
     */
    private static GenericDictionary<Integer, GenericDictionary<Integer, Integer>> kernPairs;
    /**
     * Defaults to false. Only the one-argument constructor can change it, and it is reported
     * unchanged by isBuiltIn.
     */
    private boolean builtIn = false;

    static {
        // Each assignment is independent, so their order does not matter. Codes that are never
        // assigned stay 0: code 127 is never set, so glyphWidth(127, 10) returns 0, while code 32
        // is set to 250 further down.
        glyphWidths[65] = 611;
        glyphWidths[198] = 889;
        glyphWidths[193] = 611;
        glyphWidths[194] = 611;
        glyphWidths[196] = 611;
        glyphWidths[192] = 611;
        glyphWidths[197] = 611;
        glyphWidths[195] = 611;
        glyphWidths[66] = 611;
        glyphWidths[67] = 667;
        glyphWidths[199] = 667;
        glyphWidths[68] = 722;
        glyphWidths[69] = 611;
        glyphWidths[201] = 611;
        glyphWidths[202] = 611;
        glyphWidths[203] = 611;
        glyphWidths[200] = 611;
        glyphWidths[208] = 722;
        glyphWidths[128] = 500;
        glyphWidths[70] = 611;
        glyphWidths[71] = 722;
        glyphWidths[72] = 722;
        glyphWidths[73] = 333;
        glyphWidths[205] = 333;
        glyphWidths[206] = 333;
        glyphWidths[207] = 333;
        glyphWidths[204] = 333;
        glyphWidths[74] = 444;
        glyphWidths[75] = 667;
        glyphWidths[76] = 556;
        glyphWidths[77] = 833;
        glyphWidths[78] = 667;
        glyphWidths[209] = 667;
        glyphWidths[79] = 722;
        glyphWidths[140] = 944;
        glyphWidths[211] = 722;
        glyphWidths[212] = 722;
        glyphWidths[214] = 722;
        glyphWidths[210] = 722;
        glyphWidths[216] = 722;
        glyphWidths[213] = 722;
        glyphWidths[80] = 611;
        glyphWidths[81] = 722;
        glyphWidths[82] = 611;
        glyphWidths[83] = 500;
        glyphWidths[138] = 500;
        glyphWidths[84] = 556;
        glyphWidths[222] = 611;
        glyphWidths[85] = 722;
        glyphWidths[218] = 722;
        glyphWidths[219] = 722;
        glyphWidths[220] = 722;
        glyphWidths[217] = 722;
        glyphWidths[86] = 611;
        glyphWidths[87] = 833;
        glyphWidths[88] = 611;
        glyphWidths[89] = 556;
        glyphWidths[221] = 556;
        glyphWidths[159] = 556;
        glyphWidths[90] = 556;
        glyphWidths[142] = 556;
        glyphWidths[97] = 500;
        glyphWidths[225] = 500;
        glyphWidths[226] = 500;
        glyphWidths[180] = 333;
        glyphWidths[228] = 500;
        glyphWidths[230] = 667;
        glyphWidths[224] = 500;
        glyphWidths[38] = 778;
        glyphWidths[229] = 500;
        glyphWidths[94] = 422;
        glyphWidths[126] = 541;
        glyphWidths[42] = 500;
        glyphWidths[64] = 920;
        glyphWidths[227] = 500;
        glyphWidths[98] = 500;
        glyphWidths[92] = 278;
        glyphWidths[124] = 275;
        glyphWidths[123] = 400;
        glyphWidths[125] = 400;
        glyphWidths[91] = 389;
        glyphWidths[93] = 389;
        glyphWidths[166] = 275;
        glyphWidths[149] = 350;
        glyphWidths[99] = 444;
        glyphWidths[231] = 444;
        glyphWidths[184] = 333;
        glyphWidths[162] = 500;
        glyphWidths[136] = 333;
        glyphWidths[58] = 333;
        glyphWidths[44] = 250;
        glyphWidths[169] = 760;
        glyphWidths[164] = 500;
        glyphWidths[100] = 500;
        glyphWidths[134] = 500;
        glyphWidths[135] = 500;
        glyphWidths[176] = 400;
        glyphWidths[168] = 333;
        glyphWidths[247] = 675;
        glyphWidths[36] = 500;
        glyphWidths[101] = 444;
        glyphWidths[233] = 444;
        glyphWidths[234] = 444;
        glyphWidths[235] = 444;
        glyphWidths[232] = 444;
        glyphWidths[56] = 500;
        glyphWidths[133] = 889;
        glyphWidths[151] = 889;
        glyphWidths[150] = 500;
        glyphWidths[61] = 675;
        glyphWidths[240] = 500;
        glyphWidths[33] = 333;
        glyphWidths[161] = 389;
        glyphWidths[102] = 278;
        glyphWidths[53] = 500;
        glyphWidths[131] = 500;
        glyphWidths[52] = 500;
        glyphWidths[103] = 500;
        glyphWidths[223] = 500;
        glyphWidths[96] = 333;
        glyphWidths[62] = 675;
        glyphWidths[171] = 500;
        glyphWidths[187] = 500;
        glyphWidths[139] = 333;
        glyphWidths[155] = 333;
        glyphWidths[104] = 500;
        glyphWidths[45] = 333;
        glyphWidths[105] = 278;
        glyphWidths[237] = 278;
        glyphWidths[238] = 278;
        glyphWidths[239] = 278;
        glyphWidths[236] = 278;
        glyphWidths[106] = 278;
        glyphWidths[107] = 444;
        glyphWidths[108] = 278;
        glyphWidths[60] = 675;
        glyphWidths[172] = 675;
        glyphWidths[109] = 722;
        glyphWidths[175] = 333;
        glyphWidths[181] = 500;
        glyphWidths[215] = 675;
        glyphWidths[110] = 500;
        glyphWidths[57] = 500;
        glyphWidths[241] = 500;
        glyphWidths[35] = 500;
        glyphWidths[111] = 500;
        glyphWidths[243] = 500;
        glyphWidths[244] = 500;
        glyphWidths[246] = 500;
        glyphWidths[156] = 667;
        glyphWidths[242] = 500;
        glyphWidths[49] = 500;
        glyphWidths[189] = 750;
        glyphWidths[188] = 750;
        glyphWidths[185] = 300;
        glyphWidths[170] = 276;
        glyphWidths[186] = 310;
        glyphWidths[248] = 500;
        glyphWidths[245] = 500;
        glyphWidths[112] = 500;
        glyphWidths[182] = 523;
        glyphWidths[40] = 333;
        glyphWidths[41] = 333;
        glyphWidths[37] = 833;
        glyphWidths[46] = 250;
        glyphWidths[183] = 250;
        glyphWidths[137] = 1000;
        glyphWidths[43] = 675;
        glyphWidths[177] = 675;
        glyphWidths[113] = 500;
        glyphWidths[63] = 500;
        glyphWidths[191] = 500;
        glyphWidths[34] = 420;
        glyphWidths[132] = 556;
        glyphWidths[147] = 556;
        glyphWidths[148] = 556;
        glyphWidths[145] = 333;
        glyphWidths[146] = 333;
        glyphWidths[130] = 333;
        glyphWidths[39] = 214;
        glyphWidths[114] = 389;
        glyphWidths[174] = 760;
        glyphWidths[115] = 389;
        glyphWidths[154] = 389;
        glyphWidths[167] = 500;
        glyphWidths[59] = 333;
        glyphWidths[55] = 500;
        glyphWidths[54] = 500;
        glyphWidths[47] = 278;
        // With this entry, glyphWidth(32, 10) returns 10 * 250 = 2500.
        glyphWidths[32] = 250;
        glyphWidths[163] = 500;
        glyphWidths[116] = 278;
        glyphWidths[254] = 500;
        glyphWidths[51] = 500;
        glyphWidths[190] = 750;
        glyphWidths[179] = 300;
        glyphWidths[152] = 333;
        glyphWidths[153] = 980;
        glyphWidths[50] = 500;
        glyphWidths[178] = 300;
        glyphWidths[117] = 500;
        glyphWidths[250] = 500;
        glyphWidths[251] = 500;
        glyphWidths[252] = 500;
        glyphWidths[249] = 500;
        glyphWidths[95] = 500;
        glyphWidths[118] = 444;
        glyphWidths[119] = 667;
        glyphWidths[120] = 444;
        glyphWidths[121] = 444;
        glyphWidths[253] = 444;
        glyphWidths[255] = 444;
        glyphWidths[165] = 500;
        glyphWidths[122] = 389;
        glyphWidths[158] = 389;
        glyphWidths[48] = 500;

        // Reused by every kerning block below. It always points at the inner map of the block
        // currently being filled, and every following addItem writes into that map.
        GenericDictionary<Integer, Integer> t;
        // Created empty before the first block, so each tryGetValue below searches the entries
        // registered by earlier blocks.
        kernPairs = new GenericDictionary<Integer, GenericDictionary<Integer, Integer>>();
        {
            // A one-element array that acts as an out-parameter: tryGetValue stores the found
            // inner map in slot 0 when it returns true.
            final GenericDictionary<Integer, Integer>[] refParameter25 = new GenericDictionary[1];
            // When no inner map exists yet for first code 79, a fresh one is created and
            // registered under 79 before it is filled. Otherwise the stored map is taken from the
            // out-array, so entries added next join the existing ones.
            if (!kernPairs.tryGetValue(79, refParameter25)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(79, t);
            } else {
                t = refParameter25[0];
            }
        }
        // Worked lookup: outer key 79, then inner key 65, gives -55.
        t.addItem(65, -55);
        t.addItem(87, -50);
        t.addItem(89, -50);
        t.addItem(84, -40);
        // Zero-valued entries are still stored, so a lookup of the pair (79, 46) finds the key and
        // returns 0 instead of reporting the pair as absent.
        t.addItem(46, 0);
        t.addItem(86, -50);
        t.addItem(88, -40);
        t.addItem(44, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter26 = new GenericDictionary[1];
            // Same find-or-create pattern, keyed by first code 107. Each pair in this block shares
            // the adjustment -10.
            if (!kernPairs.tryGetValue(107, refParameter26)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(107, t);
            } else {
                t = refParameter26[0];
            }
        }
        t.addItem(111, -10);
        t.addItem(121, -10);
        t.addItem(101, -10);
        {
            final GenericDictionary<Integer, Integer>[] refParameter27 = new GenericDictionary[1];
            // This inner map ends up with a single zero entry, (112, 121) -> 0, so the pair is
            // known but carries no adjustment.
            if (!kernPairs.tryGetValue(112, refParameter27)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(112, t);
            } else {
                t = refParameter27[0];
            }
        }
        t.addItem(121, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter28 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(80, refParameter28)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(80, t);
            } else {
                t = refParameter28[0];
            }
        }
        // In this block the pairs (80, 46) and (80, 44) both give -135, while the other second
        // codes get -80 or -90.
        t.addItem(111, -80);
        t.addItem(97, -80);
        t.addItem(65, -90);
        t.addItem(46, -135);
        t.addItem(101, -80);
        t.addItem(44, -135);
        {
            final GenericDictionary<Integer, Integer>[] refParameter29 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(86, refParameter29)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(86, t);
            } else {
                t = refParameter29[0];
            }
        }
        // Thirteen pairs are registered under first code 86. For example, (86, 111) gives -111 and
        // (86, 71) is stored as 0.
        t.addItem(111, -111);
        t.addItem(79, -30);
        t.addItem(58, -65);
        t.addItem(71, 0);
        t.addItem(44, -129);
        t.addItem(59, -74);
        t.addItem(45, -55);
        t.addItem(105, -74);
        t.addItem(65, -60);
        t.addItem(97, -111);
        t.addItem(117, -74);
        t.addItem(46, -129);
        t.addItem(101, -111);
        {
            final GenericDictionary<Integer, Integer>[] refParameter30 = new GenericDictionary[1];
            // In this block only the pairs with second code 46 or 44 carry a non-zero value (-74);
            // the others are recorded as 0.
            if (!kernPairs.tryGetValue(118, refParameter30)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(118, t);
            } else {
                t = refParameter30[0];
            }
        }
        t.addItem(111, 0);
        t.addItem(97, 0);
        t.addItem(46, -74);
        t.addItem(101, 0);
        t.addItem(44, -74);
        {
            final GenericDictionary<Integer, Integer>[] refParameter31 = new GenericDictionary[1];
            // Code 32 is used as a first code here and also appears as a second code in other
            // blocks, for example (146, 32) -> -111. Lookups are keyed purely by number, with no
            // special handling of any code.
            if (!kernPairs.tryGetValue(32, refParameter31)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(32, t);
            } else {
                t = refParameter31[0];
            }
        }
        t.addItem(65, -18);
        t.addItem(87, -40);
        t.addItem(147, 0);
        t.addItem(89, -75);
        t.addItem(84, -18);
        t.addItem(145, 0);
        t.addItem(86, -35);
        {
            final GenericDictionary<Integer, Integer>[] refParameter32 = new GenericDictionary[1];
            // Every pair under first code 97 is 0 except (97, 103) -> -10.
            if (!kernPairs.tryGetValue(97, refParameter32)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(97, t);
            } else {
                t = refParameter32[0];
            }
        }
        t.addItem(119, 0);
        t.addItem(116, 0);
        t.addItem(121, 0);
        t.addItem(112, 0);
        t.addItem(103, -10);
        t.addItem(98, 0);
        t.addItem(118, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter33 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(70, refParameter33)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(70, t);
            } else {
                t = refParameter33[0];
            }
        }
        // Under first code 70, the largest magnitudes are (70, 46) and (70, 44) at -135, followed
        // by (70, 65) at -115.
        t.addItem(111, -105);
        t.addItem(105, -45);
        t.addItem(114, -55);
        t.addItem(97, -75);
        t.addItem(65, -115);
        t.addItem(46, -135);
        t.addItem(101, -75);
        t.addItem(44, -135);
        {
            final GenericDictionary<Integer, Integer>[] refParameter34 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(85, refParameter34)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(85, t);
            } else {
                t = refParameter34[0];
            }
        }
        t.addItem(65, -40);
        t.addItem(46, -25);
        t.addItem(44, -25);
        {
            final GenericDictionary<Integer, Integer>[] refParameter35 = new GenericDictionary[1];
            // All six pairs under first code 100 are stored as 0, including (100, 100), a code
            // paired with itself.
            if (!kernPairs.tryGetValue(100, refParameter35)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(100, t);
            } else {
                t = refParameter35[0];
            }
        }
        t.addItem(100, 0);
        t.addItem(119, 0);
        t.addItem(121, 0);
        t.addItem(46, 0);
        t.addItem(118, 0);
        t.addItem(44, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter36 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(83, refParameter36)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(83, t);
            } else {
                t = refParameter36[0];
            }
        }
        t.addItem(46, 0);
        t.addItem(44, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter37 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(122, refParameter37)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(122, t);
            } else {
                t = refParameter37[0];
            }
        }
        t.addItem(111, 0);
        t.addItem(101, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter38 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(68, refParameter38)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(68, t);
            } else {
                t = refParameter38[0];
            }
        }
        t.addItem(65, -35);
        t.addItem(87, -40);
        t.addItem(89, -40);
        t.addItem(46, 0);
        t.addItem(86, -40);
        t.addItem(44, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter39 = new GenericDictionary[1];
            // A code may be paired with itself: (146, 146) gives -111, and (146, 32) also gives
            // -111.
            if (!kernPairs.tryGetValue(146, refParameter39)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(146, t);
            } else {
                t = refParameter39[0];
            }
        }
        t.addItem(148, 0);
        t.addItem(100, -25);
        t.addItem(32, -111);
        t.addItem(146, -111);
        t.addItem(114, -25);
        t.addItem(116, -30);
        t.addItem(108, 0);
        t.addItem(115, -40);
        t.addItem(118, -10);
        {
            final GenericDictionary<Integer, Integer>[] refParameter40 = new GenericDictionary[1];
            // The inner map for first code 58 holds one zero entry, (58, 32) -> 0.
            if (!kernPairs.tryGetValue(58, refParameter40)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(58, t);
            } else {
                t = refParameter40[0];
            }
        }
        t.addItem(32, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter41 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(119, refParameter41)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(119, t);
            } else {
                t = refParameter41[0];
            }
        }
        t.addItem(111, 0);
        t.addItem(97, 0);
        t.addItem(104, 0);
        t.addItem(46, -74);
        t.addItem(101, 0);
        t.addItem(44, -74);
        {
            final GenericDictionary<Integer, Integer>[] refParameter42 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(75, refParameter42)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(75, t);
            } else {
                t = refParameter42[0];
            }
        }
        t.addItem(111, -40);
        t.addItem(79, -50);
        t.addItem(117, -40);
        t.addItem(121, -40);
        t.addItem(101, -35);
        {
            final GenericDictionary<Integer, Integer>[] refParameter43 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(82, refParameter43)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(82, t);
            } else {
                t = refParameter43[0];
            }
        }
        t.addItem(79, -40);
        t.addItem(87, -18);
        t.addItem(85, -40);
        t.addItem(89, -18);
        t.addItem(84, 0);
        t.addItem(86, -18);
        {
            final GenericDictionary<Integer, Integer>[] refParameter44 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(145, refParameter44)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(145, t);
            } else {
                t = refParameter44[0];
            }
        }
        t.addItem(65, 0);
        // Another self-pair: (145, 145) gives -111, while (145, 65) is stored as 0.
        t.addItem(145, -111);
        {
            final GenericDictionary<Integer, Integer>[] refParameter45 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(103, refParameter45)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(103, t);
            } else {
                t = refParameter45[0];
            }
        }
        t.addItem(111, 0);
        t.addItem(105, 0);
        t.addItem(114, 0);
        t.addItem(97, 0);
        t.addItem(121, 0);
        t.addItem(46, -15);
        t.addItem(103, -10);
        t.addItem(101, -10);
        t.addItem(44, -10);
        {
            final GenericDictionary<Integer, Integer>[] refParameter46 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(66, refParameter46)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(66, t);
            } else {
                t = refParameter46[0];
            }
        }
        t.addItem(65, -25);
        t.addItem(85, -10);
        t.addItem(46, 0);
        t.addItem(44, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter47 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(98, refParameter47)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(98, t);
            } else {
                t = refParameter47[0];
            }
        }
        t.addItem(117, -20);
        t.addItem(121, 0);
        t.addItem(46, -40);
        t.addItem(108, 0);
        t.addItem(98, 0);
        t.addItem(118, 0);
        t.addItem(44, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter48 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(81, refParameter48)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(81, t);
            } else {
                t = refParameter48[0];
            }
        }
        t.addItem(85, -10);
        t.addItem(46, 0);
        t.addItem(44, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter49 = new GenericDictionary[1];
            // Pairs starting with 44 give -140 for second codes 148 and 146, and 0 for second code
            // 32.
            if (!kernPairs.tryGetValue(44, refParameter49)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(44, t);
            } else {
                t = refParameter49[0];
            }
        }
        t.addItem(148, -140);
        t.addItem(32, 0);
        t.addItem(146, -140);
        {
            final GenericDictionary<Integer, Integer>[] refParameter50 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(102, refParameter50)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(102, t);
            } else {
                t = refParameter50[0];
            }
        }
        t.addItem(148, 0);
        t.addItem(111, 0);
        t.addItem(105, -20);
        // This value is positive (92), the opposite sign to the zero or negative adjustments
        // around it, so code that sums adjustments cannot assume they never widen spacing.
        t.addItem(146, 92);
        t.addItem(97, 0);
        t.addItem(102, -18);
        t.addItem(46, -15);
        t.addItem(108, 0);
        t.addItem(101, 0);
        t.addItem(44, -10);
        {
            final GenericDictionary<Integer, Integer>[] refParameter51 = new GenericDictionary[1];
            // First code 84 gets sixteen pairs. For example, (84, 111), (84, 97) and (84, 101)
            // each give -92, while (84, 104) is 0.
            if (!kernPairs.tryGetValue(84, refParameter51)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(84, t);
            } else {
                t = refParameter51[0];
            }
        }
        t.addItem(111, -92);
        t.addItem(79, -18);
        t.addItem(119, -74);
        t.addItem(58, -55);
        t.addItem(114, -55);
        t.addItem(104, 0);
        t.addItem(44, -74);
        t.addItem(59, -65);
        t.addItem(45, -74);
        t.addItem(105, -55);
        t.addItem(65, -50);
        t.addItem(97, -92);
        t.addItem(117, -55);
        t.addItem(121, -74);
        t.addItem(46, -74);
        t.addItem(101, -92);
        {
            final GenericDictionary<Integer, Integer>[] refParameter52 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(121, refParameter52)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(121, t);
            } else {
                t = refParameter52[0];
            }
        }
        t.addItem(111, 0);
        t.addItem(97, 0);
        t.addItem(46, -55);
        t.addItem(101, 0);
        t.addItem(44, -55);
        {
            final GenericDictionary<Integer, Integer>[] refParameter53 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(120, refParameter53)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(120, t);
            } else {
                t = refParameter53[0];
            }
        }
        t.addItem(101, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter54 = new GenericDictionary[1];
            // Under first code 101 the adjustments range from 0 to -40, with (101, 103) -> -40 the
            // largest in magnitude.
            if (!kernPairs.tryGetValue(101, refParameter54)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(101, t);
            } else {
                t = refParameter54[0];
            }
        }
        t.addItem(119, -15);
        t.addItem(121, -30);
        t.addItem(112, 0);
        t.addItem(46, -15);
        t.addItem(103, -40);
        t.addItem(98, 0);
        t.addItem(120, -20);
        t.addItem(118, -15);
        t.addItem(44, -10);
        {
            final GenericDictionary<Integer, Integer>[] refParameter55 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(99, refParameter55)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(99, t);
            } else {
                t = refParameter55[0];
            }
        }
        t.addItem(107, -20);
        t.addItem(104, -15);
        t.addItem(121, 0);
        t.addItem(46, 0);
        t.addItem(108, 0);
        t.addItem(44, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter56 = new GenericDictionary[1];
            // The block for first code 87 mirrors the size of the 84 block: fourteen pairs, with
            // (87, 44) and (87, 46) at -92 and (87, 45) at -37.
            if (!kernPairs.tryGetValue(87, refParameter56)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(87, t);
            } else {
                t = refParameter56[0];
            }
        }
        t.addItem(111, -92);
        t.addItem(79, -25);
        t.addItem(58, -65);
        t.addItem(104, 0);
        t.addItem(44, -92);
        t.addItem(59, -65);
        t.addItem(45, -37);
        t.addItem(105, -55);
        t.addItem(65, -60);
        t.addItem(97, -92);
        t.addItem(117, -55);
        t.addItem(121, -70);
        t.addItem(46, -92);
        t.addItem(101, -92);
        {
            final GenericDictionary<Integer, Integer>[] refParameter57 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(104, refParameter57)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(104, t);
            } else {
                t = refParameter57[0];
            }
        }
        t.addItem(121, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter58 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(71, refParameter58)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(71, t);
            } else {
                t = refParameter58[0];
            }
        }
        t.addItem(46, 0);
        t.addItem(44, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter59 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(105, refParameter59)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(105, t);
            } else {
                t = refParameter59[0];
            }
        }
        t.addItem(118, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter60 = new GenericDictionary[1];
            // Sixteen pairs are registered under first code 65. The largest magnitude is (65, 86)
            // -> -105, and (65, 112) and (65, 148) are stored as 0.
            if (!kernPairs.tryGetValue(65, refParameter60)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(65, t);
            } else {
                t = refParameter60[0];
            }
        }
        t.addItem(79, -40);
        t.addItem(146, -37);
        t.addItem(119, -55);
        t.addItem(87, -95);
        t.addItem(67, -30);
        t.addItem(112, 0);
        t.addItem(81, -40);
        t.addItem(71, -35);
        t.addItem(86, -105);
        t.addItem(118, -55);
        t.addItem(148, 0);
        t.addItem(85, -50);
        t.addItem(117, -20);
        t.addItem(89, -55);
        t.addItem(121, -55);
        t.addItem(84, -37);
        {
            final GenericDictionary<Integer, Integer>[] refParameter61 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(147, refParameter61)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(147, t);
            } else {
                t = refParameter61[0];
            }
        }
        t.addItem(65, 0);
        t.addItem(145, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter62 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(78, refParameter62)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(78, t);
            } else {
                t = refParameter62[0];
            }
        }
        t.addItem(65, -27);
        t.addItem(46, 0);
        t.addItem(44, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter63 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(115, refParameter63)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(115, t);
            } else {
                t = refParameter63[0];
            }
        }
        t.addItem(119, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter64 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(111, refParameter64)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(111, t);
            } else {
                t = refParameter64[0];
            }
        }
        t.addItem(119, 0);
        t.addItem(121, 0);
        t.addItem(103, -10);
        t.addItem(120, 0);
        t.addItem(118, -10);
        {
            final GenericDictionary<Integer, Integer>[] refParameter65 = new GenericDictionary[1];
            // First code 114 has the largest inner map in the table, with 22 pairs. Only some are
            // non-zero, for example (114, 44) and (114, 46) at -111 and (114, 97) at -15.
            if (!kernPairs.tryGetValue(114, refParameter65)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(114, t);
            } else {
                t = refParameter65[0];
            }
        }
        t.addItem(111, -45);
        t.addItem(100, -37);
        t.addItem(107, 0);
        t.addItem(114, 0);
        t.addItem(99, -37);
        t.addItem(112, 0);
        t.addItem(103, -37);
        t.addItem(108, 0);
        t.addItem(113, -37);
        t.addItem(118, 0);
        t.addItem(44, -111);
        t.addItem(45, -20);
        t.addItem(105, 0);
        t.addItem(109, 0);
        t.addItem(97, -15);
        t.addItem(117, 0);
        t.addItem(116, 0);
        t.addItem(121, 0);
        t.addItem(46, -111);
        t.addItem(110, 0);
        t.addItem(115, -10);
        t.addItem(101, -37);
        {
            final GenericDictionary<Integer, Integer>[] refParameter66 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(108, refParameter66)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(108, t);
            } else {
                t = refParameter66[0];
            }
        }
        t.addItem(119, 0);
        t.addItem(121, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter67 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(76, refParameter67)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(76, t);
            } else {
                t = refParameter67[0];
            }
        }
        t.addItem(148, 0);
        t.addItem(146, -37);
        t.addItem(87, -55);
        t.addItem(89, -20);
        t.addItem(121, -30);
        t.addItem(84, -20);
        t.addItem(86, -55);
        {
            final GenericDictionary<Integer, Integer>[] refParameter68 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(148, refParameter68)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(148, t);
            } else {
                t = refParameter68[0];
            }
        }
        t.addItem(32, 0);
        {
            final GenericDictionary<Integer, Integer>[] refParameter69 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(109, refParameter69)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(109, t);
            } else {
                t = refParameter69[0];
            }
        }
        t.addItem(117, 0);
        t.addItem(121, 0);
        {
            // Under first code 89, twelve pairs are registered. For example, (89, 111) gives -92
            // and (89, 79) gives -15.
            final GenericDictionary<Integer, Integer>[] refParameter70 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(89, refParameter70)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(89, t);
            } else {
                t = refParameter70[0];
            }
        }
        t.addItem(111, -92);
        t.addItem(45, -74);
        t.addItem(105, -74);
        t.addItem(79, -15);
        t.addItem(58, -65);
        t.addItem(97, -92);
        t.addItem(65, -50);
        t.addItem(117, -92);
        t.addItem(46, -92);
        t.addItem(101, -92);
        t.addItem(59, -65);
        t.addItem(44, -92);
        {
            final GenericDictionary<Integer, Integer>[] refParameter71 = new GenericDictionary[1];
            if (!kernPairs.tryGetValue(74, refParameter71)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(74, t);
            } else {
                t = refParameter71[0];
            }
        }
        t.addItem(111, -25);
        t.addItem(97, -35);
        t.addItem(65, -40);
        t.addItem(117, -35);
        t.addItem(46, -25);
        t.addItem(101, -25);
        t.addItem(44, -25);
        {
            final GenericDictionary<Integer, Integer>[] refParameter72 = new GenericDictionary[1];
            // Pairs starting with 46 use the same -140 values for second codes 148 and 146 as the
            // pairs starting with 44 above.
            if (!kernPairs.tryGetValue(46, refParameter72)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(46, t);
            } else {
                t = refParameter72[0];
            }
        }
        t.addItem(148, -140);
        t.addItem(146, -140);
        {
            final GenericDictionary<Integer, Integer>[] refParameter73 = new GenericDictionary[1];
            // Last kerning block: (110, 118) gives -40 and the other two pairs give 0. After this
            // the kern table is complete and is never written again by this class.
            if (!kernPairs.tryGetValue(110, refParameter73)) {
                t = new GenericDictionary<Integer, Integer>();
                kernPairs.addItem(110, t);
            } else {
                t = refParameter73[0];
            }
        }
        t.addItem(117, 0);
        t.addItem(121, 0);
        t.addItem(118, -40);
        knownFamilies = new GenericList<String>();
        knownFamilies.addItem("Times");
    }

    /**
     * Delegates to the one-argument constructor with false, so builtIn reads the same as its field
     * default.
     */
    public Slot() {
        this(false);
    }

    /**
     * The encoding field is already resolved by the time this body runs; only the flag is set
     * here.
     */
    public Slot(boolean builtIn) {
        this.builtIn = builtIn;
    }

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
     * Returns value * 683 with no division, so the caller picks the unit, for example
     * scaleAscent(12) = 8196. int arithmetic wraps around for values above 3,144,192.
     */
    public int scaleAscent(int value) {
        return value * ascent;
    }

    /**
     * Same pattern as scaleAscent with the cap height, for example scaleCapHeight(1000) = 653000.
     */
    public int scaleCapHeight(int value) {
        return value * capHeight;
    }

    /**
     * Because descent is negative, the sign of the result is the opposite of value:
     * scaleDescent(12) = -2460 and scaleDescent(-1) = 205.
     */
    public int scaleDescent(int value) {
        return value * descent;
    }

    /**
     * Multiplies by the x-height, for example scaleXHeight(3) = 1323.
     */
    public int scaleXHeight(int value) {
        return value * xHeight;
    }

    /**
     * The first argument is the code used as the array index and the second is the multiplier, so
     * glyphWidth(65, 2) = 2 * 611 = 1222. Unassigned codes give 0 whatever the multiplier.
     */
    public int glyphWidth(int value, int b) {
        return b * glyphWidths[value];
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    /**
     * Hands out the shared static map itself rather than a copy, so any change a caller makes to
     * it is seen by every instance and every later lookup.
     */
    public GenericDictionary<Integer, GenericDictionary<Integer, Integer>> getKernPairs() {
        return kernPairs;
    }

    /**
     * Multiplies by the stored top value, for example scaleBoundingBoxTop(10) = 2930.
     */
    public int scaleBoundingBoxTop(int value) {
        return value * boundingBoxTop;
    }

    /**
     * Multiplies by the stored right value, for example scaleBoundingBoxRight(10) = 9280.
     */
    public int scaleBoundingBoxRight(int value) {
        return value * boundingBoxRight;
    }

    /**
     * Calls the inherited ensureInitialized first, then maps the char through this instance's
     * encoding. A result of 0 is treated as "no mapping" and replaced by
     * EncodingDefaults.defaultChar; any other result is returned as is.
     */
    @Override
    public char encodeChar(char input) {
        ensureInitialized();
        char result = encoding.encode(input);
        // char is unsigned, so this non-zero test matches the > 0 test in canEncode. canEncode is
        // therefore false exactly when this method takes the fallback branch.
        if (result != 0) {
            return result;
        }
        scaleBoundingBoxRight(input);
        return EncodingDefaults.defaultChar;
    }

    /**
     * Queries the encoding directly and reports whether the mapped value is non-zero. It does not
     * call ensureInitialized before doing so.
     */
    @Override
    public boolean canEncode(char input) {
        return encoding.encode(input) > 0;
    }
}
