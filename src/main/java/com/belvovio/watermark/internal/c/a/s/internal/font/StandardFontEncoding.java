/*
 * Maps between characters, glyph names and one-byte codes for a font read through
 * LittleEndianReader. Names come from a fixed table of 391 standard names plus the font's own
 * custom names. getGlyphName turns a string index into a name, taking indices 0 to 390 from the
 * standard table and higher ones from the font's custom-name data, and both lazy maps are built by
 * walking indices through it. charToGlyph asks GlyphNames for a character's candidate names and
 * checks them against the name-to-code map, while getEncodedGlyph indexes the font's code table
 * directly by the character. The standard table and both maps are built on first use under
 * separate locks and then kept, and setUnsupported always throws, so the encoding cannot be
 * altered.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeUtils;

public class StandardFontEncoding implements FontEncoding {
    private ArrayList2 encodingCache;
    /**
     * Source of the code table, the name-table codes and the custom names that every lookup here
     * reads.
     */
    private LittleEndianReader font;
    /**
     * Name to one-byte code; null until getNameToCodeMap first builds it.
     */
    private StringIndexMap nameToCodeMap;
    /**
     * Name to string index; null until getCodeToNameMap first builds it.
     */
    private StringIndexMap codeToNameMap;
    /**
     * The 391 standard names indexed by string index; null until getStandardStrings fills it.
     */
    private String[] standardStrings;
    /**
     * Each lazily built value has its own lock: stringsLock guards standardStrings, codeMapLock
     * guards nameToCodeMap and nameMapLock guards codeToNameMap.
     */
    private Object stringsLock = new Object();
    private Object nameMapLock = new Object();
    private Object codeMapLock = new Object();

    /**
     * Builds no tables up front; the font is read only when a lookup first needs it.
     */
    StandardFontEncoding(LittleEndianReader font) {
        encodingCache = new ArrayList2();
        this.font = font;
    }

    @Override
    public final void setUnsupported(int index, char c) {
        // Always throws, so a code's glyph cannot be reassigned through this interface method.
        throw new NotSupportedException();
    }

    @Override
    public final FontValue charToGlyph(char c) {
        // The count may be 0, in which case the loop is skipped and notDefined is returned.
        int count = GlyphNames.getInstance().getCount(c);
        for (int i = 0; i < count; i++) {
            String name = GlyphNames.getInstance().getName(c, i);
            // A name counts only if it maps to a nonzero code, so a name held only by code 0 is
            // treated like an absent one. The first qualifying candidate in GlyphNames order wins.
            if (getNameToCodeMap().containsKey(name) && getNameToCodeMap().get(name) != 0) {
                return new FontRef(name);
            }
        }
        // No candidate name is encoded in this font.
        return FontRef.notDefined;
    }

    @Override
    public final FontValue getEncodedGlyph(char c) {
        // The character's value is used directly as an index into the code table, so 'A' (65)
        // reads slot 65 when the table has more than 65 entries. Characters beyond the table get
        // glyph 0.
        if (c < font.getMetrics().getCodeTable().getGlyphIndices().length)
            return new GradientFormat(TypeUtils.toUnsigned(font.getMetrics().getCodeTable().getGlyphIndices()[c], 8));
        return new GradientFormat(0);
    }

    public final StringIndexMap getNameToCodeMap() {
        // The outer null test skips locking once the map exists. The inner test stops a thread
        // that waited on the lock from rebuilding a map that another thread has just finished.
        if (nameToCodeMap == null) {
            synchronized (codeMapLock) {
                if (nameToCodeMap == null) {
                    nameToCodeMap = new StringIndexMap();
                    // Covers the 256 one-byte codes. Each code's name-table entry is a string
                    // index, resolved to a name through getGlyphName.
                    for (int i = 0; i < 256; i++)
                    {
                        String s = getGlyphName(TypeUtils.toUnsigned(font.getMetrics().getNameTable().codes[i], 8));
                        // When several codes resolve to the same name, the lowest code is kept
                        // because later ones are skipped: if codes 65 and 200 both give A, the map
                        // holds A to 65.
                        if (!nameToCodeMap.containsKey(s))
                            nameToCodeMap.add(s, i);
                    }
                }
            }
        }
        return nameToCodeMap;
    }

    public final StringIndexMap getCodeToNameMap() {
        // Same double-checked building as getNameToCodeMap, under its own lock.
        if (codeToNameMap == null) {
            synchronized (nameMapLock) {
                if (codeToNameMap == null) {
                    codeToNameMap = new StringIndexMap();
                    // Walks every string index from 0 through 390 plus the number of custom names,
                    // inclusive. With 5 custom names it visits 0 to 395, and the last index
                    // reaches custom entry 4.
                    for (int i = 0; i <= 390 + font.getMetrics().getCustomNames().getCount(); i++) {
                        String s = getGlyphName(i);
                        // Uses set with no containsKey guard, unlike the first-wins add in
                        // getNameToCodeMap.
                        codeToNameMap.set(s, i);
                    }
                }
            }
        }
        return codeToNameMap;
    }

    // Indices above the last standard string refer to the font's own names
    private String getGlyphName(int index) {
        String name;
        // 390 is the last standard index, so 391 maps to custom entry 0 and 395 to custom entry 4.
        if (index > 390) {
            int offset = 0, length = 0;
            {
                // locate reports offset and length through one-element arrays, which are copied
                // back into the locals after the call.
                int[] offsetRef = new int[]{offset};
                int[] lengthRef = new int[]{length};
                font.getMetrics().getCustomNames().locate(index - 390 - 1, offsetRef, lengthRef);
                offset = offsetRef[0];
                length = lengthRef[0];
            }
            // The name is the located byte range of the custom-name data, decoded as ASCII.
            name = Encoding.getASCII().getString(font.getMetrics().getCustomNames().getData(), offset, length);
        } else
            name = getStandardStrings()[index];
        return name;
    }

    protected final String[] getStandardStrings() {
        if (standardStrings == null) {
            synchronized (stringsLock) {
                if (standardStrings == null) {
                    // Sized 391 so that slots 0 through 390 line up with the cutoff in
                    // getGlyphName. The array is filled by initStandardStrings before the lock is
                    // released.
                    standardStrings = new String[391];
                    initStandardStrings();
                }
            }
        }
        return standardStrings;
    }

    private void initStandardStrings() {
        // Slot numbers are the string indices found in font data, so changing the order or count
        // would shift every name lookup and the 390 cutoff.
        standardStrings[0] = ".notdef";
        // For characters 32 to 126 the slot is the character code minus 31: space (32) sits at 1,
        // A (65) at 34 and a (97) at 66.
        standardStrings[1] = "space";
        standardStrings[2] = "exclam";
        standardStrings[3] = "quotedbl";
        standardStrings[4] = "numbersign";
        standardStrings[5] = "dollar";
        standardStrings[6] = "percent";
        standardStrings[7] = "ampersand";
        standardStrings[8] = "quoteright";
        standardStrings[9] = "parenleft";
        standardStrings[10] = "parenright";
        standardStrings[11] = "asterisk";
        standardStrings[12] = "plus";
        standardStrings[13] = "comma";
        standardStrings[14] = "hyphen";
        standardStrings[15] = "period";
        standardStrings[16] = "slash";
        standardStrings[17] = "zero";
        standardStrings[18] = "one";
        standardStrings[19] = "two";
        standardStrings[20] = "three";
        standardStrings[21] = "four";
        standardStrings[22] = "five";
        standardStrings[23] = "six";
        standardStrings[24] = "seven";
        standardStrings[25] = "eight";
        standardStrings[26] = "nine";
        standardStrings[27] = "colon";
        standardStrings[28] = "semicolon";
        standardStrings[29] = "less";
        standardStrings[30] = "equal";
        standardStrings[31] = "greater";
        standardStrings[32] = "question";
        standardStrings[33] = "at";
        standardStrings[34] = "A";
        standardStrings[35] = "B";
        standardStrings[36] = "C";
        standardStrings[37] = "D";
        standardStrings[38] = "E";
        standardStrings[39] = "F";
        standardStrings[40] = "G";
        standardStrings[41] = "H";
        standardStrings[42] = "I";
        standardStrings[43] = "J";
        standardStrings[44] = "K";
        standardStrings[45] = "L";
        standardStrings[46] = "M";
        standardStrings[47] = "N";
        standardStrings[48] = "O";
        standardStrings[49] = "P";
        standardStrings[50] = "Q";
        standardStrings[51] = "R";
        standardStrings[52] = "S";
        standardStrings[53] = "T";
        standardStrings[54] = "U";
        standardStrings[55] = "V";
        standardStrings[56] = "W";
        standardStrings[57] = "X";
        standardStrings[58] = "Y";
        standardStrings[59] = "Z";
        standardStrings[60] = "bracketleft";
        standardStrings[61] = "backslash";
        standardStrings[62] = "bracketright";
        standardStrings[63] = "asciicircum";
        standardStrings[64] = "underscore";
        standardStrings[65] = "quoteleft";
        standardStrings[66] = "a";
        standardStrings[67] = "b";
        standardStrings[68] = "c";
        standardStrings[69] = "d";
        standardStrings[70] = "e";
        standardStrings[71] = "f";
        standardStrings[72] = "g";
        standardStrings[73] = "h";
        standardStrings[74] = "i";
        standardStrings[75] = "j";
        standardStrings[76] = "k";
        standardStrings[77] = "l";
        standardStrings[78] = "m";
        standardStrings[79] = "n";
        standardStrings[80] = "o";
        standardStrings[81] = "p";
        standardStrings[82] = "q";
        standardStrings[83] = "r";
        standardStrings[84] = "s";
        standardStrings[85] = "t";
        standardStrings[86] = "u";
        standardStrings[87] = "v";
        standardStrings[88] = "w";
        standardStrings[89] = "x";
        standardStrings[90] = "y";
        standardStrings[91] = "z";
        standardStrings[92] = "braceleft";
        standardStrings[93] = "bar";
        standardStrings[94] = "braceright";
        standardStrings[95] = "asciitilde";
        // From slot 96 on, positions no longer follow character codes.
        standardStrings[96] = "exclamdown";
        standardStrings[97] = "cent";
        standardStrings[98] = "sterling";
        standardStrings[99] = "fraction";
        standardStrings[100] = "yen";
        standardStrings[101] = "florin";
        standardStrings[102] = "section";
        standardStrings[103] = "currency";
        standardStrings[104] = "quotesingle";
        standardStrings[105] = "quotedblleft";
        standardStrings[106] = "guillemotleft";
        standardStrings[107] = "guilsinglleft";
        standardStrings[108] = "guilsinglright";
        standardStrings[109] = "fi";
        standardStrings[110] = "fl";
        standardStrings[111] = "endash";
        standardStrings[112] = "dagger";
        standardStrings[113] = "daggerdbl";
        standardStrings[114] = "periodcentered";
        standardStrings[115] = "paragraph";
        standardStrings[116] = "bullet";
        standardStrings[117] = "quotesinglbase";
        standardStrings[118] = "quotedblbase";
        standardStrings[119] = "quotedblright";
        standardStrings[120] = "guillemotright";
        standardStrings[121] = "ellipsis";
        standardStrings[122] = "perthousand";
        standardStrings[123] = "questiondown";
        standardStrings[124] = "grave";
        standardStrings[125] = "acute";
        standardStrings[126] = "circumflex";
        standardStrings[127] = "tilde";
        standardStrings[128] = "macron";
        standardStrings[129] = "breve";
        standardStrings[130] = "dotaccent";
        standardStrings[131] = "dieresis";
        standardStrings[132] = "ring";
        standardStrings[133] = "cedilla";
        standardStrings[134] = "hungarumlaut";
        standardStrings[135] = "ogonek";
        standardStrings[136] = "caron";
        standardStrings[137] = "emdash";
        standardStrings[138] = "AE";
        standardStrings[139] = "ordfeminine";
        standardStrings[140] = "Lslash";
        standardStrings[141] = "Oslash";
        standardStrings[142] = "OE";
        standardStrings[143] = "ordmasculine";
        standardStrings[144] = "ae";
        standardStrings[145] = "dotlessi";
        standardStrings[146] = "lslash";
        standardStrings[147] = "oslash";
        standardStrings[148] = "oe";
        standardStrings[149] = "germandbls";
        standardStrings[150] = "onesuperior";
        standardStrings[151] = "logicalnot";
        standardStrings[152] = "mu";
        standardStrings[153] = "trademark";
        standardStrings[154] = "Eth";
        standardStrings[155] = "onehalf";
        standardStrings[156] = "plusminus";
        standardStrings[157] = "Thorn";
        standardStrings[158] = "onequarter";
        standardStrings[159] = "divide";
        standardStrings[160] = "brokenbar";
        standardStrings[161] = "degree";
        standardStrings[162] = "thorn";
        standardStrings[163] = "threequarters";
        standardStrings[164] = "twosuperior";
        standardStrings[165] = "registered";
        standardStrings[166] = "minus";
        standardStrings[167] = "eth";
        standardStrings[168] = "multiply";
        standardStrings[169] = "threesuperior";
        standardStrings[170] = "copyright";
        standardStrings[171] = "Aacute";
        standardStrings[172] = "Acircumflex";
        standardStrings[173] = "Adieresis";
        standardStrings[174] = "Agrave";
        standardStrings[175] = "Aring";
        standardStrings[176] = "Atilde";
        standardStrings[177] = "Ccedilla";
        standardStrings[178] = "Eacute";
        standardStrings[179] = "Ecircumflex";
        standardStrings[180] = "Edieresis";
        standardStrings[181] = "Egrave";
        standardStrings[182] = "Iacute";
        standardStrings[183] = "Icircumflex";
        standardStrings[184] = "Idieresis";
        standardStrings[185] = "Igrave";
        standardStrings[186] = "Ntilde";
        standardStrings[187] = "Oacute";
        standardStrings[188] = "Ocircumflex";
        standardStrings[189] = "Odieresis";
        standardStrings[190] = "Ograve";
        standardStrings[191] = "Otilde";
        standardStrings[192] = "Scaron";
        standardStrings[193] = "Uacute";
        standardStrings[194] = "Ucircumflex";
        standardStrings[195] = "Udieresis";
        standardStrings[196] = "Ugrave";
        standardStrings[197] = "Yacute";
        standardStrings[198] = "Ydieresis";
        standardStrings[199] = "Zcaron";
        standardStrings[200] = "aacute";
        standardStrings[201] = "acircumflex";
        standardStrings[202] = "adieresis";
        standardStrings[203] = "agrave";
        standardStrings[204] = "aring";
        standardStrings[205] = "atilde";
        standardStrings[206] = "ccedilla";
        standardStrings[207] = "eacute";
        standardStrings[208] = "ecircumflex";
        standardStrings[209] = "edieresis";
        standardStrings[210] = "egrave";
        standardStrings[211] = "iacute";
        standardStrings[212] = "icircumflex";
        standardStrings[213] = "idieresis";
        standardStrings[214] = "igrave";
        standardStrings[215] = "ntilde";
        standardStrings[216] = "oacute";
        standardStrings[217] = "ocircumflex";
        standardStrings[218] = "odieresis";
        standardStrings[219] = "ograve";
        standardStrings[220] = "otilde";
        standardStrings[221] = "scaron";
        standardStrings[222] = "uacute";
        standardStrings[223] = "ucircumflex";
        standardStrings[224] = "udieresis";
        standardStrings[225] = "ugrave";
        standardStrings[226] = "yacute";
        standardStrings[227] = "ydieresis";
        standardStrings[228] = "zcaron";
        // Slots 229 to 378 hold small, old-style, superior and inferior variants.
        standardStrings[229] = "exclamsmall";
        standardStrings[230] = "Hungarumlautsmall";
        standardStrings[231] = "dollaroldstyle";
        standardStrings[232] = "dollarsuperior";
        standardStrings[233] = "ampersandsmall";
        standardStrings[234] = "Acutesmall";
        standardStrings[235] = "parenleftsuperior";
        standardStrings[236] = "parenrightsuperior";
        standardStrings[237] = "twodotenleader";
        standardStrings[238] = "onedotenleader";
        standardStrings[239] = "zerooldstyle";
        standardStrings[240] = "oneoldstyle";
        standardStrings[241] = "twooldstyle";
        standardStrings[242] = "threeoldstyle";
        standardStrings[243] = "fouroldstyle";
        standardStrings[244] = "fiveoldstyle";
        standardStrings[245] = "sixoldstyle";
        standardStrings[246] = "sevenoldstyle";
        standardStrings[247] = "eightoldstyle";
        standardStrings[248] = "nineoldstyle";
        standardStrings[249] = "commasuperior";
        standardStrings[250] = "threequartersemdash";
        standardStrings[251] = "periodsuperior";
        standardStrings[252] = "questionsmall";
        standardStrings[253] = "asuperior";
        standardStrings[254] = "bsuperior";
        standardStrings[255] = "centsuperior";
        standardStrings[256] = "dsuperior";
        standardStrings[257] = "esuperior";
        standardStrings[258] = "isuperior";
        standardStrings[259] = "lsuperior";
        standardStrings[260] = "msuperior";
        standardStrings[261] = "nsuperior";
        standardStrings[262] = "osuperior";
        standardStrings[263] = "rsuperior";
        standardStrings[264] = "ssuperior";
        standardStrings[265] = "tsuperior";
        standardStrings[266] = "ff";
        standardStrings[267] = "ffi";
        standardStrings[268] = "ffl";
        standardStrings[269] = "parenleftinferior";
        standardStrings[270] = "parenrightinferior";
        standardStrings[271] = "Circumflexsmall";
        standardStrings[272] = "hyphensuperior";
        standardStrings[273] = "Gravesmall";
        standardStrings[274] = "Asmall";
        standardStrings[275] = "Bsmall";
        standardStrings[276] = "Csmall";
        standardStrings[277] = "Dsmall";
        standardStrings[278] = "Esmall";
        standardStrings[279] = "Fsmall";
        standardStrings[280] = "Gsmall";
        standardStrings[281] = "Hsmall";
        standardStrings[282] = "Ismall";
        standardStrings[283] = "Jsmall";
        standardStrings[284] = "Ksmall";
        standardStrings[285] = "Lsmall";
        standardStrings[286] = "Msmall";
        standardStrings[287] = "Nsmall";
        standardStrings[288] = "Osmall";
        standardStrings[289] = "Psmall";
        standardStrings[290] = "Qsmall";
        standardStrings[291] = "Rsmall";
        standardStrings[292] = "Ssmall";
        standardStrings[293] = "Tsmall";
        standardStrings[294] = "Usmall";
        standardStrings[295] = "Vsmall";
        standardStrings[296] = "Wsmall";
        standardStrings[297] = "Xsmall";
        standardStrings[298] = "Ysmall";
        standardStrings[299] = "Zsmall";
        standardStrings[300] = "colonmonetary";
        standardStrings[301] = "onefitted";
        standardStrings[302] = "rupiah";
        standardStrings[303] = "Tildesmall";
        standardStrings[304] = "exclamdownsmall";
        standardStrings[305] = "centoldstyle";
        standardStrings[306] = "Lslashsmall";
        standardStrings[307] = "Scaronsmall";
        standardStrings[308] = "Zcaronsmall";
        standardStrings[309] = "Dieresissmall";
        standardStrings[310] = "Brevesmall";
        standardStrings[311] = "Caronsmall";
        standardStrings[312] = "Dotaccentsmall";
        standardStrings[313] = "Macronsmall";
        standardStrings[314] = "figuredash";
        standardStrings[315] = "hypheninferior";
        standardStrings[316] = "Ogoneksmall";
        standardStrings[317] = "Ringsmall";
        standardStrings[318] = "Cedillasmall";
        standardStrings[319] = "questiondownsmall";
        standardStrings[320] = "oneeighth";
        standardStrings[321] = "threeeighths";
        standardStrings[322] = "fiveeighths";
        standardStrings[323] = "seveneighths";
        standardStrings[324] = "onethird";
        standardStrings[325] = "twothirds";
        standardStrings[326] = "zerosuperior";
        standardStrings[327] = "foursuperior";
        standardStrings[328] = "fivesuperior";
        standardStrings[329] = "sixsuperior";
        standardStrings[330] = "sevensuperior";
        standardStrings[331] = "eightsuperior";
        standardStrings[332] = "ninesuperior";
        standardStrings[333] = "zeroinferior";
        standardStrings[334] = "oneinferior";
        standardStrings[335] = "twoinferior";
        standardStrings[336] = "threeinferior";
        standardStrings[337] = "fourinferior";
        standardStrings[338] = "fiveinferior";
        standardStrings[339] = "sixinferior";
        standardStrings[340] = "seveninferior";
        standardStrings[341] = "eightinferior";
        standardStrings[342] = "nineinferior";
        standardStrings[343] = "centinferior";
        standardStrings[344] = "dollarinferior";
        standardStrings[345] = "periodinferior";
        standardStrings[346] = "commainferior";
        standardStrings[347] = "Agravesmall";
        standardStrings[348] = "Aacutesmall";
        standardStrings[349] = "Acircumflexsmall";
        standardStrings[350] = "Atildesmall";
        standardStrings[351] = "Adieresissmall";
        standardStrings[352] = "Aringsmall";
        standardStrings[353] = "AEsmall";
        standardStrings[354] = "Ccedillasmall";
        standardStrings[355] = "Egravesmall";
        standardStrings[356] = "Eacutesmall";
        standardStrings[357] = "Ecircumflexsmall";
        standardStrings[358] = "Edieresissmall";
        standardStrings[359] = "Igravesmall";
        standardStrings[360] = "Iacutesmall";
        standardStrings[361] = "Icircumflexsmall";
        standardStrings[362] = "Idieresissmall";
        standardStrings[363] = "Ethsmall";
        standardStrings[364] = "Ntildesmall";
        standardStrings[365] = "Ogravesmall";
        standardStrings[366] = "Oacutesmall";
        standardStrings[367] = "Ocircumflexsmall";
        standardStrings[368] = "Otildesmall";
        standardStrings[369] = "Odieresissmall";
        standardStrings[370] = "OEsmall";
        standardStrings[371] = "Oslashsmall";
        standardStrings[372] = "Ugravesmall";
        standardStrings[373] = "Uacutesmall";
        standardStrings[374] = "Ucircumflexsmall";
        standardStrings[375] = "Udieresissmall";
        standardStrings[376] = "Yacutesmall";
        standardStrings[377] = "Thornsmall";
        standardStrings[378] = "Ydieresissmall";
        // Slots 379 to 390 are the last entries of the fixed table.
        standardStrings[379] = "001.000";
        standardStrings[380] = "001.001";
        standardStrings[381] = "001.002";
        standardStrings[382] = "001.003";
        standardStrings[383] = "Black";
        standardStrings[384] = "Bold";
        standardStrings[385] = "Book";
        standardStrings[386] = "Light";
        standardStrings[387] = "Medium";
        standardStrings[388] = "Regular";
        standardStrings[389] = "Roman";
        // Slot 390 is the final standard entry; any higher index is looked up among the font's
        // custom names, starting with entry 0 at index 391.
        standardStrings[390] = "Semibold";
    }
}
