/*
 * Supplies fixed metrics for the standard font named in fontName under WinAnsiEncoding: advance
 * widths per character code, vertical measures, naming strings and a two-level kerning table. The
 * width table, kerning table and font family list are static and filled once during class
 * initialization, so every instance shares them. An instance adds only its own encoding object and
 * a symbolic flag. The size-taking getters multiply a stored value by the given size and do no
 * other scaling. encodeChar and canEncode both pass a character through the instance's encoding
 * and treat a result of zero as a character that has no code.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.encoding.EncodingDefaults;
import com.belvovio.watermark.internal.pdf.internal.encoding.FontEncoding;

/**
 * Fixed-metric subclass of FontMetrics2 for one face; it overrides the naming getters and the two
 * encoding methods, and adds size-scaled getters over the static tables below.
 */
public class HelveticaBoldObliqueMetrics extends FontMetrics2 {

    /**
     * PostScript-style name returned by getFontName; it is hyphenated, while fullFontName below
     * uses spaces.
     */
    private static String fontName = "Helvetica-BoldOblique";
    private static String fullFontName = "Helvetica Bold Oblique";
    /**
     * Set only at the end of the kerning static block, so it is null until class initialization
     * reaches that point; no member of this class reads it.
     */
    private static GenericList<String> fontFamilies;
    /**
     * Only reported by getEncodingName; the encoding object that really maps characters is built
     * separately in the instance field encoding from the same literal name.
     */
    private static String encodingName = "WinAnsiEncoding";
    /**
     * The vertical values are in the same per-size units as the widths; ascent and capHeight are
     * both 718, so getAscent and getCapHeight return equal results for any size.
     */
    private static int capHeight = 718;
    private static int xHeight = 532;
    private static int ascent = 718;
    /**
     * Negative because it lies below the baseline; getDescent(10) returns -2070.
     */
    private static int descent = -207;
    /**
     * Bounds of the codes the width table is meant to cover; 32 is also the lowest index the
     * static block assigns and 255 the highest.
     */
    private static int firstChar = 32;
    private static int lastChar = 255;
    /**
     * Half of this value is halfWidth, 250.
     */
    private static int defaultWidth = 500;
    private static int halfWidth = 250;
    /**
     * Indexed directly by character code 0..255; the array is sized 256 so that code 255 is a
     * valid index.
     */
    private static int[] charWidths = new int[256];

    static {
        // The entries are set in no numeric order, one index per line, and no index is set twice.
        // Java zero-fills the array, so every index below 32 and any code left out here reads back
        // as 0 rather than as defaultWidth.
        charWidths[ 65 ] = 722;
        // The widest entries in the table are 1000; with an int size this caps a single product at
        // 1000 * size, so a size above 2,147,483 would overflow the int result in getCharWidth.
        charWidths[ 198 ] = 1000;
        charWidths[ 193 ] = 722;
        charWidths[ 194 ] = 722;
        charWidths[ 196 ] = 722;
        charWidths[ 192 ] = 722;
        charWidths[ 197 ] = 722;
        charWidths[ 195 ] = 722;
        charWidths[ 66 ] = 722;
        charWidths[ 67 ] = 722;
        charWidths[ 199 ] = 722;
        charWidths[ 68 ] = 722;
        charWidths[ 69 ] = 667;
        charWidths[ 201 ] = 667;
        charWidths[ 202 ] = 667;
        charWidths[ 203 ] = 667;
        charWidths[ 200 ] = 667;
        charWidths[ 208 ] = 722;
        // Codes 128 to 159 are set individually as well, so widths exist for that range too, not
        // only for codes 32..127 and 160..255.
        charWidths[ 128 ] = 556;
        charWidths[ 70 ] = 611;
        charWidths[ 71 ] = 778;
        charWidths[ 72 ] = 722;
        charWidths[ 73 ] = 278;
        charWidths[ 205 ] = 278;
        charWidths[ 206 ] = 278;
        charWidths[ 207 ] = 278;
        charWidths[ 204 ] = 278;
        charWidths[ 74 ] = 556;
        charWidths[ 75 ] = 722;
        charWidths[ 76 ] = 611;
        charWidths[ 77 ] = 833;
        charWidths[ 78 ] = 722;
        charWidths[ 209 ] = 722;
        charWidths[ 79 ] = 778;
        charWidths[ 140 ] = 1000;
        charWidths[ 211 ] = 778;
        charWidths[ 212 ] = 778;
        charWidths[ 214 ] = 778;
        charWidths[ 210 ] = 778;
        charWidths[ 216 ] = 778;
        charWidths[ 213 ] = 778;
        charWidths[ 80 ] = 667;
        charWidths[ 81 ] = 778;
        charWidths[ 82 ] = 722;
        charWidths[ 83 ] = 667;
        charWidths[ 138 ] = 667;
        charWidths[ 84 ] = 611;
        charWidths[ 222 ] = 667;
        charWidths[ 85 ] = 722;
        charWidths[ 218 ] = 722;
        charWidths[ 219 ] = 722;
        charWidths[ 220 ] = 722;
        charWidths[ 217 ] = 722;
        charWidths[ 86 ] = 667;
        charWidths[ 87 ] = 944;
        charWidths[ 88 ] = 667;
        charWidths[ 89 ] = 667;
        charWidths[ 221 ] = 667;
        charWidths[ 159 ] = 667;
        charWidths[ 90 ] = 611;
        charWidths[ 142 ] = 611;
        charWidths[ 97 ] = 556;
        charWidths[ 225 ] = 556;
        charWidths[ 226 ] = 556;
        charWidths[ 180 ] = 333;
        charWidths[ 228 ] = 556;
        charWidths[ 230 ] = 889;
        charWidths[ 224 ] = 556;
        charWidths[ 38 ] = 722;
        charWidths[ 229 ] = 556;
        charWidths[ 94 ] = 584;
        charWidths[ 126 ] = 584;
        charWidths[ 42 ] = 389;
        charWidths[ 64 ] = 975;
        charWidths[ 227 ] = 556;
        charWidths[ 98 ] = 611;
        charWidths[ 92 ] = 278;
        // Not every value is a round pair with its neighbours; this entry is 280 while the two
        // around it are 389.
        charWidths[ 124 ] = 280;
        charWidths[ 123 ] = 389;
        charWidths[ 125 ] = 389;
        charWidths[ 91 ] = 333;
        charWidths[ 93 ] = 333;
        charWidths[ 166 ] = 280;
        charWidths[ 149 ] = 350;
        charWidths[ 99 ] = 556;
        charWidths[ 231 ] = 556;
        charWidths[ 184 ] = 333;
        charWidths[ 162 ] = 556;
        charWidths[ 136 ] = 333;
        charWidths[ 58 ] = 333;
        charWidths[ 44 ] = 278;
        charWidths[ 169 ] = 737;
        charWidths[ 164 ] = 556;
        charWidths[ 100 ] = 611;
        charWidths[ 134 ] = 556;
        charWidths[ 135 ] = 556;
        charWidths[ 176 ] = 400;
        charWidths[ 168 ] = 333;
        charWidths[ 247 ] = 584;
        charWidths[ 36 ] = 556;
        charWidths[ 101 ] = 556;
        charWidths[ 233 ] = 556;
        charWidths[ 234 ] = 556;
        charWidths[ 235 ] = 556;
        charWidths[ 232 ] = 556;
        charWidths[ 56 ] = 556;
        charWidths[ 133 ] = 1000;
        charWidths[ 151 ] = 1000;
        charWidths[ 150 ] = 556;
        charWidths[ 61 ] = 584;
        charWidths[ 240 ] = 611;
        charWidths[ 33 ] = 333;
        charWidths[ 161 ] = 333;
        charWidths[ 102 ] = 333;
        charWidths[ 53 ] = 556;
        charWidths[ 131 ] = 556;
        charWidths[ 52 ] = 556;
        charWidths[ 103 ] = 611;
        charWidths[ 223 ] = 611;
        charWidths[ 96 ] = 333;
        charWidths[ 62 ] = 584;
        charWidths[ 171 ] = 556;
        charWidths[ 187 ] = 556;
        charWidths[ 139 ] = 333;
        charWidths[ 155 ] = 333;
        charWidths[ 104 ] = 611;
        charWidths[ 45 ] = 333;
        charWidths[ 105 ] = 278;
        charWidths[ 237 ] = 278;
        charWidths[ 238 ] = 278;
        charWidths[ 239 ] = 278;
        charWidths[ 236 ] = 278;
        charWidths[ 106 ] = 278;
        charWidths[ 107 ] = 556;
        charWidths[ 108 ] = 278;
        charWidths[ 60 ] = 584;
        charWidths[ 172 ] = 584;
        charWidths[ 109 ] = 889;
        charWidths[ 175 ] = 333;
        charWidths[ 181 ] = 611;
        charWidths[ 215 ] = 584;
        charWidths[ 110 ] = 611;
        charWidths[ 57 ] = 556;
        charWidths[ 241 ] = 611;
        charWidths[ 35 ] = 556;
        charWidths[ 111 ] = 611;
        charWidths[ 243 ] = 611;
        charWidths[ 244 ] = 611;
        charWidths[ 246 ] = 611;
        charWidths[ 156 ] = 944;
        charWidths[ 242 ] = 611;
        charWidths[ 49 ] = 556;
        charWidths[ 189 ] = 834;
        charWidths[ 188 ] = 834;
        charWidths[ 185 ] = 333;
        charWidths[ 170 ] = 370;
        charWidths[ 186 ] = 365;
        charWidths[ 248 ] = 611;
        charWidths[ 245 ] = 611;
        charWidths[ 112 ] = 611;
        charWidths[ 182 ] = 556;
        charWidths[ 40 ] = 333;
        charWidths[ 41 ] = 333;
        charWidths[ 37 ] = 889;
        charWidths[ 46 ] = 278;
        charWidths[ 183 ] = 278;
        charWidths[ 137 ] = 1000;
        charWidths[ 43 ] = 584;
        charWidths[ 177 ] = 584;
        charWidths[ 113 ] = 611;
        charWidths[ 63 ] = 611;
        charWidths[ 191 ] = 611;
        charWidths[ 34 ] = 474;
        charWidths[ 132 ] = 500;
        charWidths[ 147 ] = 500;
        charWidths[ 148 ] = 500;
        charWidths[ 145 ] = 278;
        charWidths[ 146 ] = 278;
        charWidths[ 130 ] = 278;
        charWidths[ 39 ] = 238;
        charWidths[ 114 ] = 389;
        charWidths[ 174 ] = 737;
        charWidths[ 115 ] = 556;
        charWidths[ 154 ] = 556;
        charWidths[ 167 ] = 556;
        charWidths[ 59 ] = 333;
        charWidths[ 55 ] = 556;
        charWidths[ 54 ] = 556;
        charWidths[ 47 ] = 278;
        // Code 32 is set to 278, so getCharWidth(32, 12) returns 12 * 278 = 3336.
        charWidths[ 32 ] = 278;
        charWidths[ 163 ] = 556;
        charWidths[ 116 ] = 333;
        charWidths[ 254 ] = 611;
        charWidths[ 51 ] = 556;
        charWidths[ 190 ] = 834;
        charWidths[ 179 ] = 333;
        charWidths[ 152 ] = 333;
        charWidths[ 153 ] = 1000;
        charWidths[ 50 ] = 556;
        charWidths[ 178 ] = 333;
        charWidths[ 117 ] = 611;
        charWidths[ 250 ] = 611;
        charWidths[ 251 ] = 611;
        charWidths[ 252 ] = 611;
        charWidths[ 249 ] = 611;
        charWidths[ 95 ] = 556;
        charWidths[ 118 ] = 556;
        charWidths[ 119 ] = 778;
        charWidths[ 120 ] = 556;
        charWidths[ 121 ] = 556;
        charWidths[ 253 ] = 556;
        charWidths[ 255 ] = 556;
        charWidths[ 165 ] = 556;
        charWidths[ 122 ] = 500;
        charWidths[ 158 ] = 500;
        charWidths[ 48 ] = 556;
    }

    /**
     * Outer key is the first character code of a pair and inner key the second; the inner value is
     * the stored adjustment. A missing outer or inner key means the pair has no entry.
     */
    private static GenericDictionary<Integer, GenericDictionary<Integer, Integer>> kerningPairs;

    // Kerning adjustments keyed by the first and then the second character code.
    static {
        // Built once here and never replaced, so getKerningPairs hands every caller this same map.
        kerningPairs = new GenericDictionary<Integer, GenericDictionary<Integer, Integer>>();
        // One-element array used as an out parameter: tryGetValue writes the found inner map into
        // slot 0, and the raw GenericDictionary element type lets that slot hold any inner map.
        GenericDictionary[] lookup = { null };
        // Each block below follows the same pattern: look up the first code, and if it is missing
        // create an empty inner map and register it before adding pairs. Every first code in this
        // block appears only once, so every lookup here misses and a fresh inner map is made each
        // time.
        boolean absent = !kerningPairs.tryGetValue(107, lookup);
        // Read before the absent test; when the key is missing this value is discarded and
        // replaced by the new map on the next lines, so a stale slot value is never used.
        GenericDictionary lowerK = lookup[0];
        if (absent) {
            lowerK = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(107, lowerK);
        }
        // The ints are autoboxed to Integer for the raw inner map; for example, the pair (107,
        // 111) is stored as -15.
        lowerK.addItem(111, -15);
        // Slot 0 is reset to the map just filled before the next lookup; because a missed lookup's
        // value is always replaced, this assignment does not affect which inner map the next block
        // fills.
        lookup[0] = lowerK;
        absent = !kerningPairs.tryGetValue(79, lookup);
        GenericDictionary upperO = lookup[0];
        if (absent) {
            upperO = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(79, upperO);
        }
        // Eight second codes share this first code; a lookup of (79, 89) gives -70, the largest
        // magnitude in this group.
        upperO.addItem(65, -50);
        upperO.addItem(87, -50);
        upperO.addItem(89, -70);
        upperO.addItem(84, -40);
        upperO.addItem(46, -40);
        upperO.addItem(86, -50);
        upperO.addItem(88, -50);
        upperO.addItem(44, -40);
        lookup[0] = upperO;
        absent = !kerningPairs.tryGetValue(104, lookup);
        GenericDictionary lowerH = lookup[0];
        if (absent) {
            lowerH = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(104, lowerH);
        }
        lowerH.addItem(121, -20);
        lookup[0] = lowerH;
        absent = !kerningPairs.tryGetValue(99, lookup);
        GenericDictionary lowerC = lookup[0];
        if (absent) {
            lowerC = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(99, lowerC);
        }
        lowerC.addItem(107, -20);
        lowerC.addItem(104, -10);
        lowerC.addItem(121, -10);
        lowerC.addItem(108, -20);
        lookup[0] = lowerC;
        absent = !kerningPairs.tryGetValue(87, lookup);
        GenericDictionary upperW = lookup[0];
        if (absent) {
            upperW = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(87, upperW);
        }
        // Twelve pairs start with code 87; for example, the pair (87, 46) is -80 while (87, 58) is
        // only -10.
        upperW.addItem(111, -60);
        upperW.addItem(45, -40);
        upperW.addItem(79, -20);
        upperW.addItem(58, -10);
        upperW.addItem(97, -40);
        upperW.addItem(65, -60);
        upperW.addItem(117, -45);
        upperW.addItem(121, -20);
        upperW.addItem(46, -80);
        upperW.addItem(101, -35);
        upperW.addItem(59, -10);
        upperW.addItem(44, -80);
        lookup[0] = upperW;
        absent = !kerningPairs.tryGetValue(112, lookup);
        GenericDictionary lowerP = lookup[0];
        if (absent) {
            lowerP = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(112, lowerP);
        }
        lowerP.addItem(121, -15);
        lookup[0] = lowerP;
        absent = !kerningPairs.tryGetValue(80, lookup);
        GenericDictionary upperP = lookup[0];
        if (absent) {
            upperP = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(80, upperP);
        }
        upperP.addItem(111, -40);
        upperP.addItem(97, -30);
        // Values can reach three digits; (80, 46) and (80, 44) are both -120.
        upperP.addItem(65, -100);
        upperP.addItem(46, -120);
        upperP.addItem(101, -30);
        upperP.addItem(44, -120);
        lookup[0] = upperP;
        absent = !kerningPairs.tryGetValue(86, lookup);
        GenericDictionary upperV = lookup[0];
        if (absent) {
            upperV = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(86, upperV);
        }
        upperV.addItem(111, -90);
        upperV.addItem(45, -80);
        upperV.addItem(79, -50);
        upperV.addItem(58, -40);
        upperV.addItem(97, -60);
        upperV.addItem(65, -80);
        upperV.addItem(117, -60);
        upperV.addItem(46, -120);
        upperV.addItem(71, -50);
        upperV.addItem(101, -50);
        upperV.addItem(59, -40);
        upperV.addItem(44, -120);
        lookup[0] = upperV;
        absent = !kerningPairs.tryGetValue(59, lookup);
        GenericDictionary semicolon = lookup[0];
        if (absent) {
            semicolon = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(59, semicolon);
        }
        // A punctuation code as the first key followed by code 32 as the second; the same -40
        // appears for codes 58, 44 and 46 followed by 32.
        semicolon.addItem(32, -40);
        lookup[0] = semicolon;
        absent = !kerningPairs.tryGetValue(118, lookup);
        GenericDictionary lowerV = lookup[0];
        if (absent) {
            lowerV = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(118, lowerV);
        }
        lowerV.addItem(111, -30);
        lowerV.addItem(97, -20);
        lowerV.addItem(46, -80);
        lowerV.addItem(44, -80);
        lookup[0] = lowerV;
        absent = !kerningPairs.tryGetValue(32, lookup);
        GenericDictionary space = lookup[0];
        if (absent) {
            space = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(32, space);
        }
        // Here code 32 is the first code, so these entries apply when the space comes before the
        // second character, for example (32, 89) is -120.
        space.addItem(87, -80);
        // Second codes above 127 are stored the same way as any other; (32, 147) is -80.
        space.addItem(147, -80);
        space.addItem(89, -120);
        space.addItem(84, -100);
        space.addItem(145, -60);
        space.addItem(86, -80);
        lookup[0] = space;
        absent = !kerningPairs.tryGetValue(97, lookup);
        GenericDictionary lowerA = lookup[0];
        if (absent) {
            lowerA = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(97, lowerA);
        }
        lowerA.addItem(119, -15);
        lowerA.addItem(121, -20);
        lowerA.addItem(103, -10);
        lowerA.addItem(118, -15);
        lookup[0] = lowerA;
        absent = !kerningPairs.tryGetValue(65, lookup);
        GenericDictionary upperA = lookup[0];
        if (absent) {
            upperA = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(65, upperA);
        }
        // Thirteen pairs start with code 65, the largest inner map in this block after code 84;
        // (65, 89) is -110.
        upperA.addItem(79, -40);
        upperA.addItem(119, -30);
        upperA.addItem(87, -60);
        upperA.addItem(67, -40);
        upperA.addItem(81, -40);
        upperA.addItem(71, -50);
        upperA.addItem(86, -80);
        upperA.addItem(118, -40);
        upperA.addItem(85, -50);
        upperA.addItem(117, -30);
        upperA.addItem(89, -110);
        upperA.addItem(84, -90);
        upperA.addItem(121, -30);
        lookup[0] = upperA;
        absent = !kerningPairs.tryGetValue(70, lookup);
        GenericDictionary upperF = lookup[0];
        if (absent) {
            upperF = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(70, upperF);
        }
        upperF.addItem(97, -20);
        upperF.addItem(65, -80);
        upperF.addItem(46, -100);
        upperF.addItem(44, -100);
        lookup[0] = upperF;
        absent = !kerningPairs.tryGetValue(85, lookup);
        GenericDictionary upperU = lookup[0];
        if (absent) {
            upperU = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(85, upperU);
        }
        upperU.addItem(65, -50);
        upperU.addItem(46, -30);
        upperU.addItem(44, -30);
        lookup[0] = upperU;
        absent = !kerningPairs.tryGetValue(115, lookup);
        GenericDictionary lowerS = lookup[0];
        if (absent) {
            lowerS = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(115, lowerS);
        }
        lowerS.addItem(119, -15);
        lookup[0] = lowerS;
        absent = !kerningPairs.tryGetValue(111, lookup);
        GenericDictionary lowerO = lookup[0];
        if (absent) {
            lowerO = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(111, lowerO);
        }
        lowerO.addItem(119, -15);
        lowerO.addItem(121, -20);
        lowerO.addItem(120, -30);
        lowerO.addItem(118, -20);
        lookup[0] = lowerO;
        absent = !kerningPairs.tryGetValue(122, lookup);
        GenericDictionary lowerZ = lookup[0];
        if (absent) {
            lowerZ = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(122, lowerZ);
        }
        // Positive entries are stored too: the pair (122, 101) is +10, so a consumer sees a value
        // with the opposite sign to most pairs.
        lowerZ.addItem(101, 10);
        lookup[0] = lowerZ;
        absent = !kerningPairs.tryGetValue(100, lookup);
        GenericDictionary lowerD = lookup[0];
        if (absent) {
            lowerD = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(100, lowerD);
        }
        // A code may pair with itself: (100, 100) is -10.
        lowerD.addItem(100, -10);
        lowerD.addItem(119, -15);
        lowerD.addItem(121, -15);
        lowerD.addItem(118, -15);
        lookup[0] = lowerD;
        absent = !kerningPairs.tryGetValue(68, lookup);
        GenericDictionary upperD = lookup[0];
        if (absent) {
            upperD = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(68, upperD);
        }
        upperD.addItem(65, -40);
        upperD.addItem(87, -40);
        upperD.addItem(89, -70);
        upperD.addItem(46, -30);
        upperD.addItem(86, -40);
        upperD.addItem(44, -30);
        lookup[0] = upperD;
        absent = !kerningPairs.tryGetValue(146, lookup);
        GenericDictionary quoteRight = lookup[0];
        if (absent) {
            quoteRight = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(146, quoteRight);
        }
        quoteRight.addItem(100, -80);
        quoteRight.addItem(32, -80);
        // Another self pair, (146, 146) at -46, matching the (145, 145) entry further down.
        quoteRight.addItem(146, -46);
        quoteRight.addItem(114, -40);
        quoteRight.addItem(108, -20);
        quoteRight.addItem(115, -60);
        quoteRight.addItem(118, -20);
        lookup[0] = quoteRight;
        absent = !kerningPairs.tryGetValue(82, lookup);
        GenericDictionary upperR = lookup[0];
        if (absent) {
            upperR = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(82, upperR);
        }
        upperR.addItem(79, -20);
        upperR.addItem(87, -40);
        upperR.addItem(85, -20);
        upperR.addItem(89, -50);
        upperR.addItem(84, -20);
        upperR.addItem(86, -50);
        lookup[0] = upperR;
        absent = !kerningPairs.tryGetValue(75, lookup);
        GenericDictionary upperK = lookup[0];
        if (absent) {
            upperK = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(75, upperK);
        }
        upperK.addItem(111, -35);
        upperK.addItem(79, -30);
        upperK.addItem(117, -30);
        upperK.addItem(121, -40);
        upperK.addItem(101, -15);
        lookup[0] = upperK;
        absent = !kerningPairs.tryGetValue(58, lookup);
        GenericDictionary colon = lookup[0];
        if (absent) {
            colon = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(58, colon);
        }
        colon.addItem(32, -40);
        lookup[0] = colon;
        absent = !kerningPairs.tryGetValue(119, lookup);
        GenericDictionary lowerW = lookup[0];
        if (absent) {
            lowerW = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(119, lowerW);
        }
        lowerW.addItem(111, -20);
        lowerW.addItem(46, -40);
        lowerW.addItem(44, -40);
        lookup[0] = lowerW;
        absent = !kerningPairs.tryGetValue(114, lookup);
        GenericDictionary lowerR = lookup[0];
        if (absent) {
            lowerR = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(114, lowerR);
        }
        lowerR.addItem(111, -20);
        lowerR.addItem(100, -20);
        lowerR.addItem(45, -20);
        lowerR.addItem(99, -20);
        // Three of this inner map's twelve entries are positive: (114, 116) is +20, and (114, 121)
        // and (114, 118) are +10.
        lowerR.addItem(116, 20);
        lowerR.addItem(121, 10);
        lowerR.addItem(46, -60);
        lowerR.addItem(103, -15);
        lowerR.addItem(113, -20);
        lowerR.addItem(115, -15);
        lowerR.addItem(118, 10);
        lowerR.addItem(44, -60);
        lookup[0] = lowerR;
        absent = !kerningPairs.tryGetValue(145, lookup);
        GenericDictionary quoteLeft = lookup[0];
        if (absent) {
            quoteLeft = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(145, quoteLeft);
        }
        // This inner map has a single entry, pairing code 145 with itself.
        quoteLeft.addItem(145, -46);
        lookup[0] = quoteLeft;
        absent = !kerningPairs.tryGetValue(108, lookup);
        GenericDictionary lowerL = lookup[0];
        if (absent) {
            lowerL = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(108, lowerL);
        }
        lowerL.addItem(119, -15);
        lowerL.addItem(121, -15);
        lookup[0] = lowerL;
        absent = !kerningPairs.tryGetValue(103, lookup);
        GenericDictionary lowerG = lookup[0];
        if (absent) {
            lowerG = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(103, lowerG);
        }
        lowerG.addItem(103, -10);
        lowerG.addItem(101, 10);
        lookup[0] = lowerG;
        absent = !kerningPairs.tryGetValue(66, lookup);
        GenericDictionary upperB = lookup[0];
        if (absent) {
            upperB = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(66, upperB);
        }
        upperB.addItem(65, -30);
        upperB.addItem(85, -10);
        lookup[0] = upperB;
        absent = !kerningPairs.tryGetValue(98, lookup);
        GenericDictionary lowerB = lookup[0];
        if (absent) {
            lowerB = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(98, lowerB);
        }
        lowerB.addItem(117, -20);
        lowerB.addItem(121, -20);
        lowerB.addItem(108, -10);
        lowerB.addItem(118, -20);
        lookup[0] = lowerB;
        absent = !kerningPairs.tryGetValue(76, lookup);
        GenericDictionary upperL = lookup[0];
        if (absent) {
            upperL = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(76, upperL);
        }
        // The largest magnitudes in the table, -140, are the pairs (76, 148) and (76, 146).
        upperL.addItem(148, -140);
        upperL.addItem(146, -140);
        upperL.addItem(87, -80);
        upperL.addItem(89, -120);
        upperL.addItem(121, -30);
        upperL.addItem(84, -90);
        upperL.addItem(86, -110);
        lookup[0] = upperL;
        absent = !kerningPairs.tryGetValue(81, lookup);
        GenericDictionary upperQ = lookup[0];
        if (absent) {
            upperQ = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(81, upperQ);
        }
        upperQ.addItem(85, -10);
        // Code 81 mixes signs: -10 before code 85 but +20 before codes 46 and 44.
        upperQ.addItem(46, 20);
        upperQ.addItem(44, 20);
        lookup[0] = upperQ;
        absent = !kerningPairs.tryGetValue(44, lookup);
        GenericDictionary comma = lookup[0];
        if (absent) {
            comma = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(44, comma);
        }
        // Codes 44 and 46 as first codes carry the same three entries: -120 before 148 and 146,
        // and -40 before 32.
        comma.addItem(148, -120);
        comma.addItem(32, -40);
        comma.addItem(146, -120);
        lookup[0] = comma;
        absent = !kerningPairs.tryGetValue(148, lookup);
        GenericDictionary quoteDblRight = lookup[0];
        if (absent) {
            quoteDblRight = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(148, quoteDblRight);
        }
        quoteDblRight.addItem(32, -80);
        lookup[0] = quoteDblRight;
        absent = !kerningPairs.tryGetValue(109, lookup);
        GenericDictionary lowerM = lookup[0];
        if (absent) {
            lowerM = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(109, lowerM);
        }
        lowerM.addItem(117, -20);
        lowerM.addItem(121, -30);
        lookup[0] = lowerM;
        absent = !kerningPairs.tryGetValue(102, lookup);
        GenericDictionary lowerF = lookup[0];
        if (absent) {
            lowerF = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(102, lowerF);
        }
        // Code 102 is positive before the codes above 127 (+30 for 148 and 146) and negative
        // before the rest.
        lowerF.addItem(148, 30);
        lowerF.addItem(111, -20);
        lowerF.addItem(146, 30);
        lowerF.addItem(46, -10);
        lowerF.addItem(101, -10);
        lowerF.addItem(44, -10);
        lookup[0] = lowerF;
        absent = !kerningPairs.tryGetValue(74, lookup);
        GenericDictionary upperJ = lookup[0];
        if (absent) {
            upperJ = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(74, upperJ);
        }
        upperJ.addItem(65, -20);
        upperJ.addItem(117, -20);
        upperJ.addItem(46, -20);
        upperJ.addItem(44, -20);
        lookup[0] = upperJ;
        absent = !kerningPairs.tryGetValue(89, lookup);
        GenericDictionary upperY = lookup[0];
        if (absent) {
            upperY = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(89, upperY);
        }
        upperY.addItem(111, -100);
        upperY.addItem(79, -70);
        upperY.addItem(58, -50);
        upperY.addItem(97, -90);
        upperY.addItem(65, -110);
        upperY.addItem(117, -100);
        upperY.addItem(46, -100);
        upperY.addItem(101, -80);
        upperY.addItem(59, -50);
        upperY.addItem(44, -100);
        lookup[0] = upperY;
        absent = !kerningPairs.tryGetValue(84, lookup);
        GenericDictionary upperT = lookup[0];
        if (absent) {
            upperT = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(84, upperT);
        }
        // Fourteen pairs start with code 84, the largest inner map here; (84, 45) is -120 and (84,
        // 119) is -60.
        upperT.addItem(111, -80);
        upperT.addItem(79, -40);
        upperT.addItem(58, -40);
        upperT.addItem(119, -60);
        upperT.addItem(114, -80);
        upperT.addItem(44, -80);
        upperT.addItem(59, -40);
        upperT.addItem(45, -120);
        upperT.addItem(65, -90);
        upperT.addItem(97, -80);
        upperT.addItem(117, -90);
        upperT.addItem(121, -60);
        upperT.addItem(46, -80);
        upperT.addItem(101, -60);
        lookup[0] = upperT;
        absent = !kerningPairs.tryGetValue(121, lookup);
        GenericDictionary lowerY = lookup[0];
        if (absent) {
            lowerY = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(121, lowerY);
        }
        lowerY.addItem(111, -25);
        lowerY.addItem(97, -30);
        lowerY.addItem(46, -80);
        lowerY.addItem(101, -10);
        lowerY.addItem(44, -80);
        lookup[0] = lowerY;
        absent = !kerningPairs.tryGetValue(46, lookup);
        GenericDictionary period = lookup[0];
        if (absent) {
            period = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(46, period);
        }
        period.addItem(148, -120);
        period.addItem(32, -40);
        period.addItem(146, -120);
        lookup[0] = period;
        absent = !kerningPairs.tryGetValue(110, lookup);
        GenericDictionary lowerN = lookup[0];
        if (absent) {
            lowerN = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(110, lowerN);
        }
        lowerN.addItem(117, -10);
        lowerN.addItem(121, -20);
        lowerN.addItem(118, -40);
        lookup[0] = lowerN;
        absent = !kerningPairs.tryGetValue(120, lookup);
        GenericDictionary lowerX = lookup[0];
        if (absent) {
            lowerX = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(120, lowerX);
        }
        lowerX.addItem(101, -10);
        lookup[0] = lowerX;
        absent = !kerningPairs.tryGetValue(101, lookup);
        GenericDictionary lowerE = lookup[0];
        if (absent) {
            lowerE = new GenericDictionary<Integer, Integer>();
            kerningPairs.addItem(101, lowerE);
        }
        lowerE.addItem(119, -15);
        lowerE.addItem(121, -15);
        // Last inner map in the block; (101, 46) is +20 and (101, 44) is +10, unlike the negative
        // entries earlier in this map.
        lowerE.addItem(46, 20);
        lowerE.addItem(120, -15);
        lowerE.addItem(118, -15);
        lowerE.addItem(44, 10);
        // The family list is created inside the kerning block, so it is filled during the same
        // class initialization, after all kerning pairs are in place.
        fontFamilies = new GenericList<String>();
        fontFamilies.addItem("Helvetica");
    }

    /**
     * Built per instance by looking up the encoding by name, so each instance holds its own
     * encoding object even though all the metric tables are shared.
     */
    private FontEncoding encoding = FontEncoding.forName("WinAnsiEncoding");
    /**
     * Only stored and reported by isSymbolic; in this class it has no effect on widths, kerning or
     * which encoding is used.
     */
    private boolean symbolic = false;

    /**
     * Delegates to the flag constructor with false, so a default instance reports itself as
     * non-symbolic.
     */
    public HelveticaBoldObliqueMetrics() {
        this(false);
    }

    public HelveticaBoldObliqueMetrics(boolean symbolic) {
        this.symbolic = symbolic;
    }

    /**
     * Returns the static name string, not the encoding object, so it is the same for every
     * instance.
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
        return fullFontName;
    }

    /**
     * Each vertical getter returns size times one stored constant with no division; getAscent(12)
     * returns 12 * 718 = 8616.
     */
    public int getAscent(int size) {
        return size * ascent;
    }

    public int getCapHeight(int size) {
        return size * capHeight;
    }

    /**
     * The stored value is negative, so the result is negative for any positive size and positive
     * for a negative size.
     */
    public int getDescent(int size) {
        return size * descent;
    }

    public int getXHeight(int size) {
        return size * xHeight;
    }

    /**
     * Indexes the table directly with no range check or fallback: a code outside 0..255 throws
     * ArrayIndexOutOfBoundsException, and a code never assigned, such as any below 32, returns 0
     * for every size rather than the default width.
     */
    public int getCharWidth(int code, int size) {
        return size * charWidths[code];
    }

    /**
     * Half of the default width at the same size; getHalfWidth(12) returns 3000 while
     * getDefaultWidth(12) returns 6000.
     */
    public int getHalfWidth(int size) {
        return size * halfWidth;
    }

    /**
     * Not consulted by getCharWidth, so callers that want a fallback for missing codes must call
     * this themselves.
     */
    public int getDefaultWidth(int size) {
        return size * defaultWidth;
    }

    /**
     * Reflects only the value passed to the constructor.
     */
    public boolean isSymbolic() {
        return symbolic;
    }

    /**
     * Returns the shared static map itself; because it is the same object for every instance,
     * adding or removing pairs through it would change what all instances return.
     */
    public GenericDictionary<Integer, GenericDictionary<Integer, Integer>> getKerningPairs() {
        return this.kerningPairs;
    }

    /**
     * Maps a character into the font's encoding, and falls back to a shared default character when
     * the encoding has no code for it.
     */
    @Override
    public char encodeChar(char c) {
        // Runs before any encoding lookup; the lookup on the next line relies on the encoding
        // field already being set by the field initializer.
        ensureInitialized();
        char result = encoding.encode(c);
        // Zero is read as the encoding having no code for c, so a character that really encodes to
        // 0 cannot be told apart from one that has no code.
        if (result != 0) {
            return result;
        }
        getDefaultWidth(c);
        // Every unmappable character becomes the same fallback, so distinct unmappable input
        // characters all produce the same output.
        return EncodingDefaults.defaultChar;
    }

    /**
     * Uses the same encoding and the same zero test as encodeChar, so a character for which this
     * returns false is exactly one that encodeChar replaces with the default character.
     */
    @Override
    public boolean canEncode(char c) {
        // char is unsigned, so comparing with '\0' by greater-than is the same as testing for a
        // nonzero result.
        return encoding.encode(c) > '\0';
    }
}
