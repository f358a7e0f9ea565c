/*
 * Chooses an ordered list of fallback font names from a charset, a packed pitch-and-family value,
 * an optional PANOSE array and a language code. A static initializer fills a table indexed by
 * charset, family (0-5) and pitch (0-2). getFallbackFonts tries PANOSE rules first, then a
 * language rule for charset 1, then a plain table lookup. parsePanose and formatPanose convert
 * PANOSE arrays to and from strings with two characters per byte.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.ByteConverter;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class FontFallbackTable {
    /**
     * Indexed as [charset][family][pitch]. After static initialization every charset slot and
     * every cell is non-null, and many cells share one String[] instance, so changing a returned
     * array would change the result for every cell that shares it.
     */
    private final static String[][][][] fontTable = new String[256][][][];

    private static final String[] sansSerifFonts = new String[]{"Arial",
            "MS Gothic", "Gulim", "Arial Unicode"};

    private static final String[] monospaceFonts = new String[]{"Courier",
            "Courier New", "MS Mincho", "Batang", "Arial Unicode"};

    private static final String[] serifFonts = new String[]{"Times New Roman",
            "MS Mincho", "Batang", "Arial Unicode"};

    private static final String[] swissFonts = new String[]{"Microsoft YaHei",
            "Tahoma", "Verdana", "Arial", "MS Gothic"};

    private static final String[] scriptFonts = new String[]{"Vivaldi",
            "Segoe Marker", "Vladimir Script", "Viner Hand ITC",
            "Informal Roman", "Parchment"};

    private static final String[] decorativeFonts = new String[]{"Jokerman",
            "Juice ITC", "Niagara Engraved", "Harrington", "Playbill",
            "Colonna MT", "Bodoni MT Poster Compressed"};

    private static final String[] symbolFonts = new String[]{"Wingdings"};

    private static final String[] thaiFonts = new String[]{"DaunPenh",
            "Cambria", "Arial", "MS Mincho"};

    private static final String[] thaiSerifFonts = new String[]{"DaunPenh",
            "Cambria", "Times New Roman", "MS Mincho"};

    private static final String[] calligraphicFonts = new String[]{
            "Gabriola", "Times New Roman", "MS Mincho"};

    private static final String[] taiwanSerifFonts = new String[]{"PMingLiU",
            "Times New Roman"};
    private static final String[] taiwanFonts = new String[]{"MingLiU",
            "Courier New",};
    private static final String[] taiwanSansFonts = new String[]{
            "Microsoft JhengHei", "Calibri", "Arial"};
    private static final String[] simSunFonts = new String[]{"SimSun",
            "Times New Roman"};
    private static final String[] simSunMonoFonts = new String[]{"SimSun",
            "Courier New"};
    private static final String[] yaHeiFonts = new String[]{
            "Microsoft YaHei", "Arial"};
    private static final String[] gulimFonts = new String[]{"Gulim", "Arial"};
    private static final String[] gulimCheFonts = new String[]{"GulimChe",
            "Courier New"};
    private static final String[] batangFonts = new String[]{"Batang",
            "Times New Roman"};
    private static final String[] batangCheFonts = new String[]{"BatangChe",
            "Courier New"};
    private static final String[] japaneseFonts = new String[]{"MS PGothic",
            "Arial"};
    private static final String[] japaneseMonoFonts = new String[]{
            "MS Gothic", "Courier New"};
    private static final String[] minchoFonts = new String[]{"MS PMincho",
            "Times New Roman"};
    private static final String[] minchoMonoFonts = new String[]{"MS Mincho",
            "Courier New"};

    private final static NameTable languageDetector;

    public static String[] getFallbackFonts(byte charset, int pitchAndFamily,
                                            byte[] panose, String language) {
        // High nibble is the font family, low nibble the pitch.
        int family = pitchAndFamily >> 4;
        // Families above 5 have no table row and are treated as 0; for example, 0x31 gives family
        // 3 and pitch 1.
        if (family > 5) {
            family = 0;
        }
        int pitch = pitchAndFamily & 15;
        // Pitch values 3-15 collapse to keep the index within 0-2: 8 becomes 1 and every other
        // value becomes 0.
        if (pitch > 2) {
            pitch = (pitch == 8) ? 1 : 0;
        }

        // A PANOSE array that has some non-zero byte but a first byte of 0 or 1 gets only Courier
        // New.
        if (hasPanose(panose) && (panose[0] & 0xFF) < 2) {
            return new String[]{"Courier New"};
        }

        // A null or all-zero array fails both PANOSE tests and falls through to the charset rules
        // below.
        if ((panose != null) && ((panose[0] & 0xFF) >= 2)) {
            // The switch uses the signed byte, so first bytes 128-255 pass the unsigned test above
            // but land in the default branch and get sansSerifFonts.
            switch (panose[0]) {
                case 2:
                    // For first byte 2, a panose[3] of 9 picks cell (0,1), and a panose[1] below
                    // 11 (unsigned) picks cell (2,1). Otherwise charset 0 gets swissFonts and
                    // other charsets get cell (2,2). For example, bytes 2, 11, x, 4 with charset 0
                    // give swissFonts.
                    if (panose[3] == 9)
                        return lookupFonts(charset & 0xFF, 0, 1);
                    if ((panose[1] & 0xFF) < 11)
                        return lookupFonts(charset & 0xFF, 2, 1);
                    if (charset == 0)
                        return swissFonts;
                    return lookupFonts(charset & 0xFF, 2, 2);
                // For first bytes 3 and 4, charset 0 gets a fixed named list, and other charsets
                // use table cell (1,2) or (5,0) respectively.
                case 3:
                    if (charset == 0)
                        return scriptFonts;
                    return lookupFonts(charset & 0xFF, 1, 2);
                case 4:
                    if (charset == 0)
                        return decorativeFonts;
                    return lookupFonts(charset & 0xFF, 5, 0);
                case 5:
                    return symbolFonts;
                default:
                    return sansSerifFonts;
            }
        }

        // Without PANOSE, this one cell of charset 1 is decided by the language code instead of
        // the table.
        if ((charset == 1) && (family == 0) && (pitch == 0)) {
            return detectLanguageFonts(language);
        }

        // Example: charset byte -128 becomes index 128 (shift_jis) after & 0xFF, and
        // pitchAndFamily 0x11 gives family 1 and pitch 1, so the result is minchoMonoFonts.
        return lookupFonts(charset & 0xFF, family, pitch);
    }

    /**
     * Null or empty input returns null, and an odd length throws ArgumentException. An even length
     * of any size yields length/2 bytes, not necessarily ten.
     */
    public static byte[] parsePanose(String panose) {
        if (StringHelper.isNullOrEmpty(panose)) {
            return null;
        }
        if ((panose.length() % 2) == 1) {
            throw new ArgumentException(
                    "Panose must have an even number of characters", "panose");
        }
        byte[] arr = new byte[panose.length() / 2];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = NumberParser.parseByte(StringHelper.substringLength(
                    panose, i * 2, 2),
                    515, Culture.getInvariant());
        }
        return arr;
    }

    /**
     * Returns null for null input, matching parsePanose, which returns null for null or empty
     * text.
     */
    public static String formatPanose(byte[] panose) {
        if (panose == null) {
            return null;
        }
        return StringHelper.replace(ByteConverter.toHex(panose), "-",
                StringHelper.empty);
    }

    /**
     * Points all 18 cells of a 6 x 3 table at the same array. The static block calls it first for
     * a charset, so the later setFonts calls override single cells rather than being overwritten.
     */
    private static void fillAll(String[][][] table, String[] fonts) {
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 3; j++) {
                table[i][j] = fonts;
            }
        }
    }

    /**
     * Sets one pitch column in all six family rows. It is called after fillAll, so later setFonts
     * calls can still replace single cells.
     */
    private static void fillColumn(String[][][] table, int col, String[] fonts) {
        for (int i = 0; i < 6; i++) {
            table[i][col] = fonts;
        }
    }

    private static void setFonts(String[][][] table, int family, int pitch,
                                 String[] fonts) {
        table[family][pitch] = fonts;
    }

    static {
        // Table 0 is filled completely, so every cell is available to serve as the default for the
        // other charsets below.
        String[][][] ansi = getOrCreateTable(0);
        fillAll(ansi, sansSerifFonts);
        setFonts(ansi, 0, 2, thaiFonts);
        setFonts(ansi, 1, 2, new String[]{"Times New Roman", "MS Mincho"});
        setFonts(
                ansi,
                2,
                1,
                new String[]{"Franklin Gothic Medium Cond", "Arial",
                        "MS Gothic", "Gulim", "Arial Unicode"});
        setFonts(ansi, 3, 1, new String[]{"Courier New", "MS Mincho"});
        setFonts(ansi, 3, 2, new String[]{"OCR A Extended", "Calibri",
                "Courier New", "MS Mincho"});
        setFonts(ansi, 4, 1, new String[]{"DFKai-SB", "Cambria", "Courier New"});
        setFonts(
                ansi,
                4,
                2,
                new String[]{"Estrangelo Edessa", "Cambria",
                        "Arabic Typesetting", "Times New Roman", "MS Mincho"});
        setFonts(ansi, 5, 2, calligraphicFonts);

        String[][][] symbol = getOrCreateTable(2);
        fillAll(symbol, new String[]{"Wingdings"});

        String[][][] shift_jis = getOrCreateTable(128);
        fillAll(shift_jis, japaneseFonts);
        setFonts(shift_jis, 0, 1, japaneseMonoFonts);
        setFonts(shift_jis, 1, 0, minchoFonts);
        setFonts(shift_jis, 1, 1, minchoMonoFonts);
        setFonts(shift_jis, 1, 2, minchoFonts);
        setFonts(shift_jis, 2, 1, japaneseMonoFonts);
        setFonts(shift_jis, 3, 0, japaneseMonoFonts);
        setFonts(shift_jis, 3, 1, japaneseMonoFonts);
        setFonts(shift_jis, 4, 1, japaneseMonoFonts);
        setFonts(shift_jis, 5, 1, japaneseMonoFonts);

        String[][][] hangul = getOrCreateTable(129);
        fillAll(hangul, gulimFonts);
        // Because the column fill comes first, cell (1,1) ends with batangCheFonts, replacing the
        // gulimCheFonts value set for that column.
        fillColumn(hangul, 1, gulimCheFonts);
        setFonts(hangul, 1, 0, batangFonts);
        setFonts(hangul, 1, 1, batangCheFonts);
        setFonts(hangul, 1, 2, batangFonts);
        setFonts(hangul, 3, 0, gulimCheFonts);

        String[][][] johab = getOrCreateTable(130);
        fillAll(johab, new String[]{"Arial Unicode MS"});

        String[][][] gb2312 = getOrCreateTable(134);
        fillAll(gb2312, simSunFonts);
        fillColumn(gb2312, 1, simSunMonoFonts);
        setFonts(gb2312, 1, 0, yaHeiFonts);
        setFonts(gb2312, 1, 1, yaHeiFonts);
        setFonts(gb2312, 1, 2, yaHeiFonts);
        setFonts(gb2312, 2, 2, yaHeiFonts);
        setFonts(gb2312, 3, 0, simSunMonoFonts);


        String[][][] chineseBig5 = getOrCreateTable(136);
        fillAll(chineseBig5, taiwanSerifFonts);
        fillColumn(chineseBig5, 1, taiwanFonts);
        setFonts(chineseBig5, 1, 0, taiwanSansFonts);
        setFonts(chineseBig5, 1, 1, taiwanSansFonts);
        setFonts(chineseBig5, 1, 2, taiwanSerifFonts);
        setFonts(chineseBig5, 2, 2, taiwanSansFonts);
        setFonts(chineseBig5, 3, 0, taiwanFonts);
        setFonts(chineseBig5, 4, 1, new String[]{"DFKai-SB", "Cambria",
                "Courier New"});

        // The greek table and most tables after it set only a few cells. The loop at the end
        // copies the rest from table 0; for example, greek (0,0) becomes sansSerifFonts.
        String[][][] greek = getOrCreateTable(161);
        setFonts(greek, 0, 2,
                new String[]{"Segoe Print", "Arial", "MS Mincho"});
        setFonts(greek, 3, 2, sansSerifFonts);
        setFonts(greek, 4, 1, sansSerifFonts);
        setFonts(greek, 4, 2, new String[]{"Comic Sans MS",
                "Arabic Typesetting", "Times New Roman", "MS Mincho"});
        setFonts(greek, 5, 2, calligraphicFonts);

        String[][][] turkish = getOrCreateTable(162);
        setFonts(turkish, 0, 2, new String[]{"Nyala", "Cambria", "Arial",
                "MS Mincho"});
        setFonts(turkish, 3, 2, sansSerifFonts);
        setFonts(turkish, 4, 1, sansSerifFonts);
        setFonts(turkish, 4, 2, thaiSerifFonts);
        setFonts(turkish, 5, 2, calligraphicFonts);

        String[][][] vietnamese = getOrCreateTable(163);
        setFonts(vietnamese, 0, 2, sansSerifFonts);
        setFonts(vietnamese, 3, 2, sansSerifFonts);
        setFonts(vietnamese, 4, 1, sansSerifFonts);
        setFonts(vietnamese, 5, 2, sansSerifFonts);

        String[][][] hebrew = getOrCreateTable(177);
        setFonts(
                hebrew,
                0,
                2,
                new String[]{"Aharoni", "Cambria", "Arial",
                        "MS Mincho"});
        setFonts(hebrew, 3, 2, sansSerifFonts);
        setFonts(hebrew, 4, 1, sansSerifFonts);
        setFonts(hebrew, 5, 2, sansSerifFonts);

        String[][][] arabic = getOrCreateTable(178);
        setFonts(
                arabic,
                0,
                2,
                new String[]{"Microsoft Uighur", "Sakkal Majalla",
                        "Cambria", "Arial", "MS Mincho"});
        setFonts(arabic, 3, 2, sansSerifFonts);
        setFonts(arabic, 4, 1, sansSerifFonts);
        setFonts(arabic, 4, 2, thaiSerifFonts);
        setFonts(arabic, 5, 2, sansSerifFonts);

        String[][][] baltic = getOrCreateTable(186);
        setFonts(baltic, 0, 2, new String[]{"Nyala", "Cambria", "Arial",
                "MS Mincho"});
        setFonts(baltic, 3, 2, sansSerifFonts);
        setFonts(baltic, 4, 1, sansSerifFonts);
        setFonts(baltic, 4, 2, thaiSerifFonts);
        setFonts(baltic, 5, 2, calligraphicFonts);

        String[][][] russian = getOrCreateTable(204);
        setFonts(russian, 0, 2, new String[]{"Segoe Print", "Arial",
                "MS Mincho"});
        setFonts(russian, 3, 2, sansSerifFonts);
        setFonts(russian, 4, 1, sansSerifFonts);
        setFonts(russian, 4, 2, new String[]{"Comic Sans MS",
                "Arabic Typesetting", "Times New Roman", "MS Mincho"});
        setFonts(russian, 5, 2, calligraphicFonts);

        String[][][] thai = getOrCreateTable(222);
        fillAll(thai, new String[]{"DokChampa", "Arial", "MS Gothic"});
        setFonts(thai, 1, 2, new String[]{"Angsana New", "Cambria",
                "Times New Roman", "MS Mincho"});

        String[][][] easteurope = getOrCreateTable(238);
        setFonts(
                easteurope,
                0,
                2,
                new String[]{"Nyala", "Cambria", "Arial",
                        "MS Mincho"});
        setFonts(easteurope, 3, 2, sansSerifFonts);
        setFonts(easteurope, 4, 1, sansSerifFonts);
        setFonts(easteurope, 4, 2, thaiSerifFonts);
        setFonts(easteurope, 5, 2, calligraphicFonts);

        // Missing charsets and unset cells fall back to the charset 0 table.
        String[][][] defaultTable = fontTable[0];
        // Starts at 1 because table 0 is the source. This loop must come after every setFonts
        // call, because cells are copied as they stand at this point. Later edits to table 0 would
        // reach charsets that alias it but not cells already copied into partial tables.
        for (int i = 1; i < 256; i++) {
            if (fontTable[i] == null) {
                fontTable[i] = defaultTable;
            } else {
                String[][][] table = fontTable[i];
                for (int j = 0; j < 6; j++) {
                    for (int k = 0; k < 3; k++) {
                        if (table[j][k] == null) {
                            table[j][k] = defaultTable[j][k];
                        }
                    }
                }
            }
        }

        // Read only by detectLanguageFonts.
        languageDetector = new NameTable("zh-CN");
    }

    /**
     * Allocates a 6 x 3 table with null cells on the first use of a charset and returns the same
     * table afterwards, so repeated calls for one charset keep adding to it.
     */
    private static String[][][] getOrCreateTable(int charset) {
        String[][][] table = fontTable[charset];
        if (table == null) {
            table = new String[6][3][];
            fontTable[charset] = table;
        }
        return table;
    }

    /**
     * Does no range check: family must be 0-5 and pitch 0-2, or the array access throws.
     */
    private static String[] lookupFonts(int charset, int family, int pitch) {
        String[][][] table = fontTable[charset];
        if (table == null) {
            table = fontTable[0];
        }
        return table[family][pitch];

    }

    private static String[] detectLanguageFonts(String languageCode) {
        // When the detector returns 0 for the language code, a fixed three-font list is returned;
        // any other result falls through to the default.
        switch (languageDetector.detect(languageCode)) {
            case 0:
                return new String[]{"MS Gothic", "Microsoft JhengHei",
                        "Arial Unicode"};
        }

        // Charset 1 has no table of its own and aliases table 0, so this cell is table 0's (0,0),
        // which is sansSerifFonts.
        return fontTable[1][0][0];
    }

    // True when any of the ten PANOSE bytes is non-zero.
    private static boolean hasPanose(byte[] panose) {
        // Reads indexes 0-9 only, so longer arrays are accepted and shorter non-null arrays throw
        // ArrayIndexOutOfBoundsException.
        return panose != null
                && ((panose[0] & 0xFF) | (panose[1] & 0xFF) | (panose[2] & 0xFF)
                | (panose[3] & 0xFF) | (panose[4] & 0xFF)
                | (panose[5] & 0xFF) | (panose[6] & 0xFF)
                | (panose[7] & 0xFF) | (panose[8] & 0xFF) | (panose[9] & 0xFF)) != 0;
    }

}
