/*
 * Holds fixed metrics for one font face and answers width, height and kerning queries from them,
 * scaled by an integer factor the caller passes in. All metric data is static: a 256-slot width
 * table and a two-level kerning dictionary are filled once in the static initializer when the
 * class loads, so every instance reads the same tables. Each instance adds only a symbolic flag
 * and a FontEncoding looked up from the static encoding name. encodeChar and canEncode translate
 * Unicode chars through that encoding, while getCharWidth and the kerning dictionary are keyed by
 * integer codes.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.encoding.EncodingDefaults;
import com.belvovio.watermark.internal.pdf.internal.encoding.FontEncoding;

/// <summary>
/// Font metrics for Helvetica Oblique
/// </summary>
public class HelveticaObliqueMetrics extends FontMetrics2
{
    /**
     * Returned by getFontName; the human-readable variant below is returned by getFullName, so the
     * two names differ only in their separator.
     */
    private static String postScriptName = "Helvetica-Oblique";
    private static String displayName = "Helvetica Oblique";
    /**
     * Assigned and filled at the very end of the static initializer, so it is still null while the
     * width and kerning tables are being built above it.
     */
    private static GenericList<String> fontFamilies;
    /**
     * Read by getEncodingName and by each instance's field initializer for encoding; static
     * initialization finishes before any constructor runs, so this value is always set by the time
     * an instance resolves its encoding.
     */
    private static String encodingName = "WinAnsiEncoding";
    /**
     * Vertical metrics are stored unscaled and each scale method multiplies by the caller's
     * factor: scaleCapHeight(10) returns 7180.
     */
    private static int capHeight = (int) 718;
    private static int xHeight = (int) 523;
    private static int ascender = (int) 718;
    /**
     * Stored as a negative value, and scaleDescender keeps the sign: scaleDescender(10) returns
     * -2070, while a negative factor gives a positive result.
     */
    private static int descender = (int) -207;
    /**
     * firstChar and lastChar bound the range 32 to 255, but getCharWidth does not consult them; it
     * indexes charWidths directly.
     */
    private static int firstChar = (int) 32;
    private static int lastChar = (int) 255;
    /**
     * Returned, scaled, only by scaleDefaultWidth; getCharWidth never falls back to it, so an
     * unassigned code yields 0 rather than 500 times the factor.
     */
    private static int defaultWidth = (int) 500;
    /**
     * scaleSpaceWidth reads this field, not charWidths[32], which the static block sets to 278; so
     * scaleSpaceWidth(1) returns 250 while getCharWidth(32, 1) returns 278.
     */
    private static int spaceWidth = (int) 250;
    /**
     * Indexed directly by code, so valid indices are 0 through 255. Any slot the static block does
     * not assign keeps Java's default of 0, which covers every code below 32 and gaps above it
     * such as 127 and 160.
     */
    private static int[] charWidths = new int[256];
    /**
     * Instance field, resolved for each object from the static encodingName once static
     * initialization is complete; encodeChar and canEncode both delegate to it.
     */
    private FontEncoding encoding = FontEncoding.forName(encodingName);
    /**
     * Shared by all instances and returned by reference from getKerningPairs, so a change made
     * through that getter is seen by every instance and by later lookups.
     */
    private static GenericDictionary<Integer, GenericDictionary<Integer, Integer>> kerningPairs;
    /**
     * Only the one-argument constructor sets this, and the no-argument constructor passes false.
     * isSymbolic just reports the value back.
     */
    private boolean symbolic = false;

    static {
        // Each assignment stores one unscaled width in the slot for one code, in no numeric order.
        // getCharWidth multiplies the stored value by the caller's factor, so getCharWidth(65, 12)
        // returns 12 * 667 = 8004.
        charWidths[65] = (int) 667;
        charWidths[198] = (int) 1000;
        charWidths[193] = (int) 667;
        charWidths[194] = (int) 667;
        charWidths[196] = (int) 667;
        charWidths[192] = (int) 667;
        charWidths[197] = (int) 667;
        charWidths[195] = (int) 667;
        charWidths[66] = (int) 667;
        charWidths[67] = (int) 722;
        charWidths[199] = (int) 722;
        charWidths[68] = (int) 722;
        charWidths[69] = (int) 667;
        charWidths[201] = (int) 667;
        charWidths[202] = (int) 667;
        charWidths[203] = (int) 667;
        charWidths[200] = (int) 667;
        charWidths[208] = (int) 722;
        charWidths[128] = (int) 556;
        charWidths[70] = (int) 611;
        charWidths[71] = (int) 778;
        charWidths[72] = (int) 722;
        charWidths[73] = (int) 278;
        charWidths[205] = (int) 278;
        charWidths[206] = (int) 278;
        charWidths[207] = (int) 278;
        charWidths[204] = (int) 278;
        charWidths[74] = (int) 500;
        charWidths[75] = (int) 667;
        charWidths[76] = (int) 556;
        charWidths[77] = (int) 833;
        charWidths[78] = (int) 722;
        charWidths[209] = (int) 722;
        charWidths[79] = (int) 778;
        charWidths[140] = (int) 1000;
        charWidths[211] = (int) 778;
        charWidths[212] = (int) 778;
        charWidths[214] = (int) 778;
        charWidths[210] = (int) 778;
        charWidths[216] = (int) 778;
        charWidths[213] = (int) 778;
        charWidths[80] = (int) 667;
        charWidths[81] = (int) 778;
        charWidths[82] = (int) 722;
        charWidths[83] = (int) 667;
        charWidths[138] = (int) 667;
        charWidths[84] = (int) 611;
        charWidths[222] = (int) 667;
        charWidths[85] = (int) 722;
        charWidths[218] = (int) 722;
        charWidths[219] = (int) 722;
        charWidths[220] = (int) 722;
        charWidths[217] = (int) 722;
        charWidths[86] = (int) 667;
        charWidths[87] = (int) 944;
        charWidths[88] = (int) 667;
        charWidths[89] = (int) 667;
        charWidths[221] = (int) 667;
        charWidths[159] = (int) 667;
        charWidths[90] = (int) 611;
        charWidths[142] = (int) 611;
        charWidths[97] = (int) 556;
        charWidths[225] = (int) 556;
        charWidths[226] = (int) 556;
        charWidths[180] = (int) 333;
        charWidths[228] = (int) 556;
        charWidths[230] = (int) 889;
        charWidths[224] = (int) 556;
        charWidths[38] = (int) 667;
        charWidths[229] = (int) 556;
        charWidths[94] = (int) 469;
        charWidths[126] = (int) 584;
        charWidths[42] = (int) 389;
        // At 1015, this is the widest entry in the table. The largest factor getCharWidth can take
        // for it without int overflow is therefore 2,115,747, which is 2,147,483,647 divided by
        // 1015 and rounded down.
        charWidths[64] = (int) 1015;
        charWidths[227] = (int) 556;
        charWidths[98] = (int) 556;
        charWidths[92] = (int) 278;
        charWidths[124] = (int) 260;
        charWidths[123] = (int) 334;
        charWidths[125] = (int) 334;
        charWidths[91] = (int) 278;
        charWidths[93] = (int) 278;
        charWidths[166] = (int) 260;
        charWidths[149] = (int) 350;
        charWidths[99] = (int) 500;
        charWidths[231] = (int) 500;
        charWidths[184] = (int) 333;
        charWidths[162] = (int) 556;
        charWidths[136] = (int) 333;
        charWidths[58] = (int) 278;
        charWidths[44] = (int) 278;
        charWidths[169] = (int) 737;
        charWidths[164] = (int) 556;
        charWidths[100] = (int) 556;
        charWidths[134] = (int) 556;
        charWidths[135] = (int) 556;
        charWidths[176] = (int) 400;
        charWidths[168] = (int) 333;
        charWidths[247] = (int) 584;
        charWidths[36] = (int) 556;
        charWidths[101] = (int) 556;
        charWidths[233] = (int) 556;
        charWidths[234] = (int) 556;
        charWidths[235] = (int) 556;
        charWidths[232] = (int) 556;
        charWidths[56] = (int) 556;
        charWidths[133] = (int) 1000;
        charWidths[151] = (int) 1000;
        charWidths[150] = (int) 556;
        charWidths[61] = (int) 584;
        charWidths[240] = (int) 556;
        charWidths[33] = (int) 278;
        charWidths[161] = (int) 333;
        charWidths[102] = (int) 278;
        charWidths[53] = (int) 556;
        charWidths[131] = (int) 556;
        charWidths[52] = (int) 556;
        charWidths[103] = (int) 556;
        charWidths[223] = (int) 611;
        charWidths[96] = (int) 333;
        charWidths[62] = (int) 584;
        charWidths[171] = (int) 556;
        charWidths[187] = (int) 556;
        charWidths[139] = (int) 333;
        charWidths[155] = (int) 333;
        charWidths[104] = (int) 556;
        charWidths[45] = (int) 333;
        charWidths[105] = (int) 222;
        charWidths[237] = (int) 278;
        charWidths[238] = (int) 278;
        charWidths[239] = (int) 278;
        charWidths[236] = (int) 278;
        charWidths[106] = (int) 222;
        charWidths[107] = (int) 500;
        charWidths[108] = (int) 222;
        charWidths[60] = (int) 584;
        charWidths[172] = (int) 584;
        charWidths[109] = (int) 833;
        charWidths[175] = (int) 333;
        charWidths[181] = (int) 556;
        charWidths[215] = (int) 584;
        charWidths[110] = (int) 556;
        charWidths[57] = (int) 556;
        charWidths[241] = (int) 556;
        charWidths[35] = (int) 556;
        charWidths[111] = (int) 556;
        charWidths[243] = (int) 556;
        charWidths[244] = (int) 556;
        charWidths[246] = (int) 556;
        charWidths[156] = (int) 944;
        charWidths[242] = (int) 556;
        charWidths[49] = (int) 556;
        charWidths[189] = (int) 834;
        charWidths[188] = (int) 834;
        charWidths[185] = (int) 333;
        charWidths[170] = (int) 370;
        charWidths[186] = (int) 365;
        charWidths[248] = (int) 611;
        charWidths[245] = (int) 556;
        charWidths[112] = (int) 556;
        charWidths[182] = (int) 537;
        charWidths[40] = (int) 333;
        charWidths[41] = (int) 333;
        charWidths[37] = (int) 889;
        charWidths[46] = (int) 278;
        charWidths[183] = (int) 278;
        charWidths[137] = (int) 1000;
        charWidths[43] = (int) 584;
        charWidths[177] = (int) 584;
        charWidths[113] = (int) 556;
        charWidths[63] = (int) 556;
        charWidths[191] = (int) 611;
        charWidths[34] = (int) 355;
        charWidths[132] = (int) 333;
        charWidths[147] = (int) 333;
        charWidths[148] = (int) 333;
        charWidths[145] = (int) 222;
        charWidths[146] = (int) 222;
        charWidths[130] = (int) 222;
        charWidths[39] = (int) 191;
        charWidths[114] = (int) 333;
        charWidths[174] = (int) 737;
        charWidths[115] = (int) 500;
        charWidths[154] = (int) 500;
        charWidths[167] = (int) 556;
        charWidths[59] = (int) 278;
        charWidths[55] = (int) 556;
        charWidths[54] = (int) 556;
        charWidths[47] = (int) 278;
        charWidths[32] = (int) 278;
        charWidths[163] = (int) 556;
        charWidths[116] = (int) 278;
        charWidths[254] = (int) 556;
        charWidths[51] = (int) 556;
        charWidths[190] = (int) 834;
        charWidths[179] = (int) 333;
        charWidths[152] = (int) 333;
        charWidths[153] = (int) 1000;
        charWidths[50] = (int) 556;
        charWidths[178] = (int) 333;
        charWidths[117] = (int) 556;
        charWidths[250] = (int) 556;
        charWidths[251] = (int) 556;
        charWidths[252] = (int) 556;
        charWidths[249] = (int) 556;
        charWidths[95] = (int) 556;
        charWidths[118] = (int) 500;
        charWidths[119] = (int) 722;
        charWidths[120] = (int) 500;
        charWidths[121] = (int) 500;
        charWidths[253] = (int) 500;
        charWidths[255] = (int) 500;
        charWidths[165] = (int) 556;
        charWidths[122] = (int) 500;
        charWidths[158] = (int) 500;
        charWidths[48] = (int) 556;
        // Kerning adjustments: first character code -> (second character code -> adjustment)
        kerningPairs = new GenericDictionary<Integer, GenericDictionary<Integer, Integer>>();
        // A scratch reference reused by every block below. Each block points it at the inner
        // dictionary for its own first code, and the addItem calls that follow write into whatever
        // it points at. Each run of addItem calls must therefore stay directly after its own
        // lookup block; moving one would file its entries under a different first code.
        GenericDictionary<Integer, Integer> table = null;
        {
            // This is a lookup-or-create step. tryGetValue reports through element 0 of a one-slot
            // array, which serves as an out parameter, and that element is copied back into table.
            // When the key is already present, table takes the dictionary found, so a repeated
            // first code would extend the existing inner dictionary instead of starting a new one.
            int key = 107;
            // The array is seeded with the current table, which is null only for this first
            // lookup. On a miss, the branch below overwrites table, so a seeded or leftover value
            // is never written into.
            GenericDictionary[] tempVar = {table};
            // Negated, so tempVar2 is true exactly when this first code has no inner dictionary
            // yet.
            boolean tempVar2 = !kerningPairs.tryGetValue(key, tempVar);
            table = tempVar[0];
            // Without this branch, table would still be null after the first miss, and the addItem
            // calls below would throw NullPointerException.
            if (tempVar2) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // Adjustments are stored unscaled, and unlike the widths no method here scales them. A
        // caller working at a factor must multiply them itself; for example, -20 at factor 12
        // becomes -240.
        table.addItem(111, (int) -20);
        table.addItem(101, (int) -20);
        {
            int key = 79;
            GenericDictionary[] tempVar3 = {table};
            boolean tempVar4 = !kerningPairs.tryGetValue(key, tempVar3);
            table = tempVar3[0];
            if (tempVar4) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // Looking up 79 and then 89 in this inner dictionary yields -70, the largest adjustment
        // listed for first code 79.
        table.addItem(65, (int) -20);
        table.addItem(87, (int) -30);
        table.addItem(89, (int) -70);
        table.addItem(84, (int) -40);
        table.addItem(46, (int) -40);
        table.addItem(86, (int) -50);
        table.addItem(88, (int) -60);
        table.addItem(44, (int) -40);
        {
            int key = 104;
            GenericDictionary[] tempVar5 = {table};
            boolean tempVar6 = !kerningPairs.tryGetValue(key, tempVar5);
            table = tempVar5[0];
            if (tempVar6) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 104 gets a single entry, so any other code following 104 has no adjustment
        // and the inner lookup finds nothing.
        table.addItem(121, (int) -30);
        {
            int key = 87;
            GenericDictionary[] tempVar7 = {table};
            boolean tempVar8 = !kerningPairs.tryGetValue(key, tempVar7);
            table = tempVar7[0];
            if (tempVar8) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        table.addItem(111, (int) -30);
        table.addItem(45, (int) -40);
        table.addItem(79, (int) -20);
        table.addItem(97, (int) -40);
        table.addItem(65, (int) -50);
        table.addItem(117, (int) -30);
        table.addItem(121, (int) -20);
        // Codes 46 and 44 get -80 each under first code 87, twice the -40 given to 45 and 97.
        table.addItem(46, (int) -80);
        table.addItem(101, (int) -30);
        table.addItem(44, (int) -80);
        {
            int key = 99;
            GenericDictionary[] tempVar9 = {table};
            boolean tempVar10 = !kerningPairs.tryGetValue(key, tempVar9);
            table = tempVar9[0];
            if (tempVar10) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 99 holds only two entries: -20 for 107 and -15 for 44.
        table.addItem(107, (int) -20);
        table.addItem(44, (int) -15);
        {
            int key = 112;
            GenericDictionary[] tempVar11 = {table};
            boolean tempVar12 = !kerningPairs.tryGetValue(key, tempVar11);
            table = tempVar11[0];
            if (tempVar12) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        table.addItem(121, (int) -30);
        table.addItem(46, (int) -35);
        table.addItem(44, (int) -35);
        {
            int key = 80;
            GenericDictionary[] tempVar13 = {table};
            boolean tempVar14 = !kerningPairs.tryGetValue(key, tempVar13);
            table = tempVar13[0];
            if (tempVar14) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        table.addItem(111, (int) -50);
        table.addItem(97, (int) -40);
        // The -180 entries for codes 46 and 44 under first code 80 are the largest-magnitude
        // adjustments in the whole dictionary. The -120 for 65 is smaller but still among the
        // larger values.
        table.addItem(65, (int) -120);
        table.addItem(46, (int) -180);
        table.addItem(101, (int) -50);
        table.addItem(44, (int) -180);
        {
            int key = 86;
            GenericDictionary[] tempVar15 = {table};
            boolean tempVar16 = !kerningPairs.tryGetValue(key, tempVar15);
            table = tempVar15[0];
            if (tempVar16) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // Under first code 86, codes 44 and 46 get -125 each, the largest values for this key. The
        // entries for 58, 59, 71 and 79 are all -40.
        table.addItem(111, (int) -80);
        table.addItem(45, (int) -80);
        table.addItem(79, (int) -40);
        table.addItem(58, (int) -40);
        table.addItem(97, (int) -70);
        table.addItem(65, (int) -80);
        table.addItem(117, (int) -70);
        table.addItem(46, (int) -125);
        table.addItem(71, (int) -40);
        table.addItem(101, (int) -80);
        table.addItem(59, (int) -40);
        table.addItem(44, (int) -125);
        {
            int key = 118;
            GenericDictionary[] tempVar17 = {table};
            boolean tempVar18 = !kerningPairs.tryGetValue(key, tempVar17);
            table = tempVar17[0];
            if (tempVar18) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 118 gives -25 to codes 111, 97 and 101 and -80 to 46 and 44, matching the
        // pattern seen under 87 and 121 of larger values for 44 and 46.
        table.addItem(111, (int) -25);
        table.addItem(97, (int) -25);
        table.addItem(46, (int) -80);
        table.addItem(101, (int) -25);
        table.addItem(44, (int) -80);
        {
            int key = 59;
            GenericDictionary[] tempVar19 = {table};
            boolean tempVar20 = !kerningPairs.tryGetValue(key, tempVar19);
            table = tempVar19[0];
            if (tempVar20) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 59 has a single inner entry, for code 32. A pair such as 59 followed by 46
        // has no entry, so the inner lookup finds nothing.
        table.addItem(32, (int) -50);
        {
            int key = 32;
            GenericDictionary[] tempVar21 = {table};
            boolean tempVar22 = !kerningPairs.tryGetValue(key, tempVar21);
            table = tempVar21[0];
            if (tempVar22) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // Code 32 also appears as a first code, so it is both an outer key and an inner key under
        // 59, 58, 146, 148 and 46.
        table.addItem(87, (int) -40);
        table.addItem(147, (int) -30);
        table.addItem(89, (int) -90);
        table.addItem(84, (int) -50);
        table.addItem(145, (int) -60);
        table.addItem(86, (int) -50);
        {
            int key = 97;
            GenericDictionary[] tempVar23 = {table};
            boolean tempVar24 = !kerningPairs.tryGetValue(key, tempVar23);
            table = tempVar23[0];
            if (tempVar24) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 97 has three small entries, -20 to -30, covering codes 119, 121 and 118.
        table.addItem(119, (int) -20);
        table.addItem(121, (int) -30);
        table.addItem(118, (int) -20);
        {
            int key = 65;
            GenericDictionary[] tempVar25 = {table};
            boolean tempVar26 = !kerningPairs.tryGetValue(key, tempVar25);
            table = tempVar25[0];
            if (tempVar26) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 65 has thirteen entries, the strongest being -120 for 84 and -100 for 89.
        table.addItem(79, (int) -30);
        table.addItem(119, (int) -40);
        table.addItem(87, (int) -50);
        table.addItem(67, (int) -30);
        table.addItem(81, (int) -30);
        table.addItem(71, (int) -30);
        table.addItem(86, (int) -70);
        table.addItem(118, (int) -40);
        table.addItem(85, (int) -50);
        table.addItem(117, (int) -30);
        table.addItem(89, (int) -100);
        table.addItem(84, (int) -120);
        table.addItem(121, (int) -40);
        {
            int key = 70;
            GenericDictionary[] tempVar27 = {table};
            boolean tempVar28 = !kerningPairs.tryGetValue(key, tempVar27);
            table = tempVar27[0];
            if (tempVar28) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 70 gives -150 to both 46 and 44, but only -30 to 111 and 101.
        table.addItem(111, (int) -30);
        table.addItem(114, (int) -45);
        table.addItem(97, (int) -50);
        table.addItem(65, (int) -80);
        table.addItem(46, (int) -150);
        table.addItem(101, (int) -30);
        table.addItem(44, (int) -150);
        {
            int key = 85;
            GenericDictionary[] tempVar29 = {table};
            boolean tempVar30 = !kerningPairs.tryGetValue(key, tempVar29);
            table = tempVar29[0];
            if (tempVar30) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 85 applies the same -40 to each of its three inner codes.
        table.addItem(65, (int) -40);
        table.addItem(46, (int) -40);
        table.addItem(44, (int) -40);
        {
            int key = 115;
            GenericDictionary[] tempVar31 = {table};
            boolean tempVar32 = !kerningPairs.tryGetValue(key, tempVar31);
            table = tempVar31[0];
            if (tempVar32) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 115 gives -30 to 119 and a smaller -15 to 46 and 44.
        table.addItem(119, (int) -30);
        table.addItem(46, (int) -15);
        table.addItem(44, (int) -15);
        {
            int key = 122;
            GenericDictionary[] tempVar33 = {table};
            boolean tempVar34 = !kerningPairs.tryGetValue(key, tempVar33);
            table = tempVar33[0];
            if (tempVar34) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 122 has two entries of -15 each, for 111 and 101.
        table.addItem(111, (int) -15);
        table.addItem(101, (int) -15);
        {
            int key = 83;
            GenericDictionary[] tempVar35 = {table};
            boolean tempVar36 = !kerningPairs.tryGetValue(key, tempVar35);
            table = tempVar35[0];
            if (tempVar36) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 83 gives -20 to codes 46 and 44 only.
        table.addItem(46, (int) -20);
        table.addItem(44, (int) -20);
        {
            int key = 111;
            GenericDictionary[] tempVar37 = {table};
            boolean tempVar38 = !kerningPairs.tryGetValue(key, tempVar37);
            table = tempVar37[0];
            if (tempVar38) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // Under first code 111, codes 46 and 44 get -40, while 119 and 118 get only -15.
        table.addItem(119, (int) -15);
        table.addItem(121, (int) -30);
        table.addItem(46, (int) -40);
        table.addItem(120, (int) -30);
        table.addItem(118, (int) -15);
        table.addItem(44, (int) -40);
        {
            int key = 68;
            GenericDictionary[] tempVar39 = {table};
            boolean tempVar40 = !kerningPairs.tryGetValue(key, tempVar39);
            table = tempVar39[0];
            if (tempVar40) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 68 gives -90 to 89 and -70 to 46, 86 and 44.
        table.addItem(65, (int) -40);
        table.addItem(87, (int) -40);
        table.addItem(89, (int) -90);
        table.addItem(46, (int) -70);
        table.addItem(86, (int) -70);
        table.addItem(44, (int) -70);
        {
            int key = 146;
            GenericDictionary[] tempVar41 = {table};
            boolean tempVar42 = !kerningPairs.tryGetValue(key, tempVar41);
            table = tempVar41[0];
            if (tempVar42) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // Code 146 appears as its own inner key here, with -57, so the pair (146, 146) is
        // adjusted; first code 145 does the same for (145, 145) below.
        table.addItem(100, (int) -50);
        table.addItem(32, (int) -70);
        table.addItem(146, (int) -57);
        table.addItem(114, (int) -50);
        table.addItem(115, (int) -50);
        {
            int key = 82;
            GenericDictionary[] tempVar43 = {table};
            boolean tempVar44 = !kerningPairs.tryGetValue(key, tempVar43);
            table = tempVar43[0];
            if (tempVar44) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 82 gives -50 to 89 and 86, -40 to 85 and -30 to 87 and 84.
        table.addItem(79, (int) -20);
        table.addItem(87, (int) -30);
        table.addItem(85, (int) -40);
        table.addItem(89, (int) -50);
        table.addItem(84, (int) -30);
        table.addItem(86, (int) -50);
        {
            int key = 75;
            GenericDictionary[] tempVar45 = {table};
            boolean tempVar46 = !kerningPairs.tryGetValue(key, tempVar45);
            table = tempVar45[0];
            if (tempVar46) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 75 gives -50 to 79 and 121, -40 to 111 and 101, and -30 to 117.
        table.addItem(111, (int) -40);
        table.addItem(79, (int) -50);
        table.addItem(117, (int) -30);
        table.addItem(121, (int) -50);
        table.addItem(101, (int) -40);
        {
            int key = 119;
            GenericDictionary[] tempVar47 = {table};
            boolean tempVar48 = !kerningPairs.tryGetValue(key, tempVar47);
            table = tempVar47[0];
            if (tempVar48) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 119 gives -60 to 46 and 44, with smaller values of -10 to -15 for the rest.
        table.addItem(111, (int) -10);
        table.addItem(97, (int) -15);
        table.addItem(46, (int) -60);
        table.addItem(101, (int) -10);
        table.addItem(44, (int) -60);
        {
            int key = 58;
            GenericDictionary[] tempVar49 = {table};
            boolean tempVar50 = !kerningPairs.tryGetValue(key, tempVar49);
            table = tempVar49[0];
            if (tempVar50) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // Like first code 59 above, first code 58 holds a single entry for code 32, at -50.
        table.addItem(32, (int) -50);
        {
            int key = 114;
            GenericDictionary[] tempVar51 = {table};
            boolean tempVar52 = !kerningPairs.tryGetValue(key, tempVar51);
            table = tempVar51[0];
            if (tempVar52) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // Most of first code 114's inner entries are positive, up to +40 for code 116; only 44, 46
        // and 97 are negative. Callers must not assume that every adjustment is negative.
        table.addItem(107, (int) 15);
        table.addItem(58, (int) 30);
        table.addItem(112, (int) 30);
        table.addItem(108, (int) 15);
        table.addItem(118, (int) 30);
        table.addItem(44, (int) -50);
        table.addItem(59, (int) 30);
        table.addItem(105, (int) 15);
        table.addItem(109, (int) 25);
        table.addItem(97, (int) -10);
        table.addItem(117, (int) 15);
        table.addItem(116, (int) 40);
        table.addItem(121, (int) 30);
        table.addItem(46, (int) -50);
        table.addItem(110, (int) 25);
        {
            int key = 67;
            GenericDictionary[] tempVar53 = {table};
            boolean tempVar54 = !kerningPairs.tryGetValue(key, tempVar53);
            table = tempVar53[0];
            if (tempVar54) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 67 gives -30 to codes 46 and 44 only.
        table.addItem(46, (int) -30);
        table.addItem(44, (int) -30);
        {
            int key = 145;
            GenericDictionary[] tempVar55 = {table};
            boolean tempVar56 = !kerningPairs.tryGetValue(key, tempVar55);
            table = tempVar55[0];
            if (tempVar56) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // The pair (145, 145) gets -57, the same value the 146 block gives to (146, 146).
        table.addItem(145, (int) -57);
        {
            int key = 103;
            GenericDictionary[] tempVar57 = {table};
            boolean tempVar58 = !kerningPairs.tryGetValue(key, tempVar57);
            table = tempVar57[0];
            if (tempVar58) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 103 has a single entry, -10 for code 114.
        table.addItem(114, (int) -10);
        {
            int key = 66;
            GenericDictionary[] tempVar59 = {table};
            boolean tempVar60 = !kerningPairs.tryGetValue(key, tempVar59);
            table = tempVar59[0];
            if (tempVar60) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 66 gives -10 to 85 and -20 to 46 and 44.
        table.addItem(85, (int) -10);
        table.addItem(46, (int) -20);
        table.addItem(44, (int) -20);
        {
            int key = 81;
            GenericDictionary[] tempVar61 = {table};
            boolean tempVar62 = !kerningPairs.tryGetValue(key, tempVar61);
            table = tempVar61[0];
            if (tempVar62) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 81 has a single entry, -10 for 85, which matches the value under first code
        // 66.
        table.addItem(85, (int) -10);
        {
            int key = 76;
            GenericDictionary[] tempVar63 = {table};
            boolean tempVar64 = !kerningPairs.tryGetValue(key, tempVar63);
            table = tempVar63[0];
            if (tempVar64) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 76 combines large adjustments, -160 for 146 and -140 for 148 and 89, with a
        // small -30 for 121.
        table.addItem(148, (int) -140);
        table.addItem(146, (int) -160);
        table.addItem(87, (int) -70);
        table.addItem(89, (int) -140);
        table.addItem(121, (int) -30);
        table.addItem(84, (int) -110);
        table.addItem(86, (int) -110);
        {
            int key = 98;
            GenericDictionary[] tempVar65 = {table};
            boolean tempVar66 = !kerningPairs.tryGetValue(key, tempVar65);
            table = tempVar65[0];
            if (tempVar66) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 98 includes the pair (98, 98) at -10, so a code can be adjusted against
        // itself in this dictionary as well.
        table.addItem(117, (int) -20);
        table.addItem(121, (int) -20);
        table.addItem(46, (int) -40);
        table.addItem(108, (int) -20);
        table.addItem(98, (int) -10);
        table.addItem(118, (int) -20);
        table.addItem(44, (int) -40);
        {
            int key = 44;
            GenericDictionary[] tempVar67 = {table};
            boolean tempVar68 = !kerningPairs.tryGetValue(key, tempVar67);
            table = tempVar67[0];
            if (tempVar68) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First codes 44 and 46 both hold -100 for 148 and 146; 46 additionally has -60 for 32.
        table.addItem(148, (int) -100);
        table.addItem(146, (int) -100);
        {
            int key = 148;
            GenericDictionary[] tempVar69 = {table};
            boolean tempVar70 = !kerningPairs.tryGetValue(key, tempVar69);
            table = tempVar69[0];
            if (tempVar70) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 148 has a single entry, -40 for code 32.
        table.addItem(32, (int) -40);
        {
            int key = 109;
            GenericDictionary[] tempVar71 = {table};
            boolean tempVar72 = !kerningPairs.tryGetValue(key, tempVar71);
            table = tempVar71[0];
            if (tempVar72) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 109 has the same two entries as first code 110 further down: -10 for 117 and
        // -15 for 121.
        table.addItem(117, (int) -10);
        table.addItem(121, (int) -15);
        {
            int key = 248;
            GenericDictionary[] tempVar73 = {table};
            boolean tempVar74 = !kerningPairs.tryGetValue(key, tempVar73);
            table = tempVar73[0];
            if (tempVar74) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // At 28 entries, first code 248 has the longest inner dictionary, mostly -55. The larger
        // values are -70 for 118, 119 and 121, -85 for 120, and -95 for 44 and 46.
        table.addItem(107, (int) -55);
        table.addItem(104, (int) -55);
        table.addItem(99, (int) -55);
        table.addItem(112, (int) -55);
        table.addItem(113, (int) -55);
        table.addItem(118, (int) -70);
        table.addItem(105, (int) -55);
        table.addItem(97, (int) -55);
        table.addItem(117, (int) -55);
        table.addItem(116, (int) -55);
        table.addItem(106, (int) -55);
        table.addItem(115, (int) -55);
        table.addItem(122, (int) -55);
        table.addItem(100, (int) -55);
        table.addItem(111, (int) -55);
        table.addItem(119, (int) -70);
        table.addItem(114, (int) -55);
        table.addItem(103, (int) -55);
        table.addItem(108, (int) -55);
        table.addItem(98, (int) -55);
        table.addItem(44, (int) -95);
        table.addItem(109, (int) -55);
        table.addItem(102, (int) -55);
        table.addItem(121, (int) -70);
        table.addItem(46, (int) -95);
        table.addItem(110, (int) -55);
        table.addItem(120, (int) -85);
        table.addItem(101, (int) -55);
        {
            int key = 102;
            GenericDictionary[] tempVar75 = {table};
            boolean tempVar76 = !kerningPairs.tryGetValue(key, tempVar75);
            table = tempVar75[0];
            if (tempVar76) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // Positive values, 60 for 148 and 50 for 146, sit beside -30 entries in the same inner
        // dictionary, so the sign varies within a single first code as well as between first
        // codes.
        table.addItem(148, (int) 60);
        table.addItem(111, (int) -30);
        table.addItem(146, (int) 50);
        table.addItem(97, (int) -30);
        table.addItem(46, (int) -30);
        table.addItem(101, (int) -30);
        table.addItem(44, (int) -30);
        {
            int key = 74;
            GenericDictionary[] tempVar77 = {table};
            boolean tempVar78 = !kerningPairs.tryGetValue(key, tempVar77);
            table = tempVar77[0];
            if (tempVar78) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 74 gives -20 to 97, 65 and 117 and -30 to 46 and 44.
        table.addItem(97, (int) -20);
        table.addItem(65, (int) -20);
        table.addItem(117, (int) -20);
        table.addItem(46, (int) -30);
        table.addItem(44, (int) -30);
        {
            int key = 89;
            GenericDictionary[] tempVar79 = {table};
            boolean tempVar80 = !kerningPairs.tryGetValue(key, tempVar79);
            table = tempVar79[0];
            if (tempVar80) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // Pairs are directional: looking up 89 and then 65 returns -110, while 65 and then 89
        // returns -100 from the first code 65 block. Reversing a pair is a separate lookup with
        // its own value, or none at all.
        table.addItem(111, (int) -140);
        table.addItem(45, (int) -140);
        table.addItem(105, (int) -20);
        table.addItem(79, (int) -85);
        table.addItem(58, (int) -60);
        table.addItem(97, (int) -140);
        table.addItem(65, (int) -110);
        table.addItem(117, (int) -110);
        table.addItem(46, (int) -140);
        table.addItem(101, (int) -140);
        table.addItem(59, (int) -60);
        table.addItem(44, (int) -140);
        {
            int key = 121;
            GenericDictionary[] tempVar81 = {table};
            boolean tempVar82 = !kerningPairs.tryGetValue(key, tempVar81);
            table = tempVar81[0];
            if (tempVar82) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 121 gives -100 to 46 and 44 and -20 to the other three codes.
        table.addItem(111, (int) -20);
        table.addItem(97, (int) -20);
        table.addItem(46, (int) -100);
        table.addItem(101, (int) -20);
        table.addItem(44, (int) -100);
        {
            int key = 84;
            GenericDictionary[] tempVar83 = {table};
            boolean tempVar84 = !kerningPairs.tryGetValue(key, tempVar83);
            table = tempVar83[0];
            if (tempVar84) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 84 gives -120 to most of its inner codes, with exceptions of -140 for 45, -40
        // for 79, and -20 for 58 and 59.
        table.addItem(111, (int) -120);
        table.addItem(79, (int) -40);
        table.addItem(58, (int) -20);
        table.addItem(119, (int) -120);
        table.addItem(114, (int) -120);
        table.addItem(44, (int) -120);
        table.addItem(59, (int) -20);
        table.addItem(45, (int) -140);
        table.addItem(65, (int) -120);
        table.addItem(97, (int) -120);
        table.addItem(117, (int) -120);
        table.addItem(121, (int) -120);
        table.addItem(46, (int) -120);
        table.addItem(101, (int) -120);
        {
            int key = 46;
            GenericDictionary[] tempVar85 = {table};
            boolean tempVar86 = !kerningPairs.tryGetValue(key, tempVar85);
            table = tempVar85[0];
            if (tempVar86) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 46 mirrors first code 44 with -100 for 148 and 146, and it adds -60 for code
        // 32.
        table.addItem(148, (int) -100);
        table.addItem(32, (int) -60);
        table.addItem(146, (int) -100);
        {
            int key = 110;
            GenericDictionary[] tempVar87 = {table};
            boolean tempVar88 = !kerningPairs.tryGetValue(key, tempVar87);
            table = tempVar87[0];
            if (tempVar88) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 110 repeats first code 109's entries and adds -20 for code 118.
        table.addItem(117, (int) -10);
        table.addItem(121, (int) -15);
        table.addItem(118, (int) -20);
        {
            int key = 120;
            GenericDictionary[] tempVar89 = {table};
            boolean tempVar90 = !kerningPairs.tryGetValue(key, tempVar89);
            table = tempVar89[0];
            if (tempVar90) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 120 has a single entry, -30 for 101.
        table.addItem(101, (int) -30);
        {
            int key = 101;
            GenericDictionary[] tempVar91 = {table};
            boolean tempVar92 = !kerningPairs.tryGetValue(key, tempVar91);
            table = tempVar91[0];
            if (tempVar92) {
                table = new GenericDictionary<Integer, Integer>();
                kerningPairs.addItem(key, table);
            }
        }
        // First code 101 is the last block, and nothing after it writes to table, so kerningPairs
        // is complete before fontFamilies is created.
        table.addItem(119, (int) -20);
        table.addItem(121, (int) -20);
        table.addItem(46, (int) -15);
        table.addItem(120, (int) -30);
        table.addItem(118, (int) -30);
        table.addItem(44, (int) -15);
        // Created last in the static block; it holds a single family name, and nothing else here
        // adds to it.
        fontFamilies = new GenericList<String>();
        fontFamilies.addItem("Helvetica");
    }

    public HelveticaObliqueMetrics()
    {
        // Delegates with false, so both constructors produce the same state apart from the flag.
        this(false);
    }

    public HelveticaObliqueMetrics(boolean symbolic)
    {
        // Only the flag varies per instance. All widths, heights and kerning come from static
        // fields shared by every instance, and encoding is already resolved by its field
        // initializer before this body runs.
        this.symbolic = symbolic;
    }

    @Override
    public String getEncodingName()
    {
        // Returns the same static name that selected this instance's FontEncoding, so the reported
        // name matches the encoding used by encodeChar and canEncode.
        return encodingName;
    }

    @Override
    public String getFontName()
    {
        return postScriptName;
    }

    @Override
    public String getFullName()
    {
        return displayName;
    }

    public int scaleAscender(int factor)
    {
        // Plain int multiplication with no range check: factor 10 gives 7180, and any factor above
        // 2,990,924 overflows. The same limit applies to scaleCapHeight, since both values are
        // 718.
        return factor * ascender;

    }

    public int scaleCapHeight(int factor)
    {
        return factor * capHeight;
    }

    public int scaleDescender(int factor)
    {
        // Returns a negative number for a positive factor. With factor 10, the descender lies 2070
        // below zero while scaleAscender gives 7180 above it, a total span of 9250.
        return factor * descender;
    }

    public int scaleXHeight(int factor)
    {
        // scaleXHeight(10) returns 5230, which stays below scaleCapHeight(10) at 7180 for any
        // positive factor.
        return factor * xHeight;
    }

    public int getCharWidth(int code, int factor)
    {
        // Indexes charWidths directly, so code must be in 0 to 255 or the access throws
        // ArrayIndexOutOfBoundsException. A code the static block left unset returns 0 for any
        // factor, not the default width. Example: getCharWidth(77, 3) = 3 * 833 = 2499.
        return factor * charWidths[code];
    }

    public boolean isSymbolic()
    {
        // Reports the constructor argument; neither encoding nor any width or kerning lookup here
        // consults it.
        return symbolic;
    }

    public GenericDictionary<Integer, GenericDictionary<Integer, Integer>> getKerningPairs()
    {
        // Returns the live static dictionary. An outer entry exists only for first codes that have
        // at least one pair, so callers must handle a missing outer key as well as a missing inner
        // key.
        return kerningPairs;
    }

    public int scaleSpaceWidth(int factor)
    {
        // scaleSpaceWidth(4) returns 1000, whereas getCharWidth(32, 4) returns 1112, because the
        // two read different stored values.
        return factor * spaceWidth;
    }

    public int scaleDefaultWidth(int factor)
    {
        // Kept separate from charWidths: scaleDefaultWidth(2) returns 1000, and encodeChar calls
        // this method when a char has no mapping.
        return factor * defaultWidth;
    }

    @Override
    public char encodeChar(char c)
    {
        // Runs before the encoding lookup; canEncode does not make this call.
        ensureInitialized();
        char mappedChar = this.encoding.encode(c);

        if (mappedChar != Character.MIN_VALUE)
        {
            // Mapped values are returned exactly as the encoding produces them, with no range
            // check against charWidths.
            return mappedChar;

        }
        else
        {
            // Multiplies defaultWidth by the char's numeric value; a char of value 20000 gives
            // 10,000,000. This cannot overflow for any char, since 65535 * 500 = 32,767,500.
            scaleDefaultWidth((int) c);
            // A character without a code is replaced by EncodingDefaults.defaultChar rather than
            // passed through, so callers always get a char back.
            return EncodingDefaults.defaultChar;

        }
    }

    @Override
    public boolean canEncode(char c)
    {
        // Because char is unsigned, the > comparison is equivalent to !=: any result other than
        // Character.MIN_VALUE counts as encodable. It repeats the lookup that encodeChar performs,
        // so calling both does the encoding work twice.
        return this.encoding.encode(c) > Character.MIN_VALUE;
    }
}
