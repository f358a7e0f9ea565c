/*
 * Translates between RTF border-style control words and integer style codes, keeps a second lookup
 * from short decimal strings to small codes, and picks a header or footer keyword for a numeric
 * slot. The static initializer fills both KeywordMap tables once, when the class loads. After
 * that, every method only reads them, so lookups in either direction depend on that one-time
 * setup.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.KeywordMap;

final class BorderStyleMap
{
    /**
     * Border keyword table. The codes do not follow keyword order: \brdrhair is 5 while \brdrinset
     * is 27, so edit each keyword and its code together.
     */
    private static KeywordMap BORDER_STYLES;
    private static KeywordMap NUMERIC_STYLES;
    
    static
    {
        BORDER_STYLES = new KeywordMap();
        NUMERIC_STYLES = new KeywordMap();
        BORDER_STYLES.put("\\brdrs", 1);
        BORDER_STYLES.put("\\brdrth", 2);
        BORDER_STYLES.put("\\brdrdb", 3);
        BORDER_STYLES.put("\\brdrdot", 6);
        BORDER_STYLES.put("\\brdrdash", 7);
        BORDER_STYLES.put("\\brdrhair", 5);
        BORDER_STYLES.put("\\brdrinset", 27);
        BORDER_STYLES.put("\\brdrdashsm", 22);
        BORDER_STYLES.put("\\brdrdashd", 8);
        BORDER_STYLES.put("\\brdrdashdd", 9);
        BORDER_STYLES.put("\\brdroutset", 26);
        BORDER_STYLES.put("\\brdrtriple", 10);
        BORDER_STYLES.put("\\brdrtnthsg", 11);
        BORDER_STYLES.put("\\brdrthtnsg", 12);
        BORDER_STYLES.put("\\brdrtnthtnsg", 13);
        BORDER_STYLES.put("\\brdrtnthmg", 14);
        BORDER_STYLES.put("\\brdrthtnmg", 15);
        BORDER_STYLES.put("\\brdrtnthtnmg", 16);
        BORDER_STYLES.put("\\brdrtnthlg", 17);
        BORDER_STYLES.put("\\brdrthtnlg", 18);
        BORDER_STYLES.put("\\brdrtnthtnlg", 19);
        BORDER_STYLES.put("\\brdrwavy", 20);
        BORDER_STYLES.put("\\brdrwavydb", 21);
        BORDER_STYLES.put("\\brdrdashdotstr", 23);
        BORDER_STYLES.put("\\brdremboss", 24);
        BORDER_STYLES.put("\\brdrengrave", 25);
        // Keys here are decimal digit strings, not control words; "64" yields 1 and "11" yields 0.
        BorderStyleMap.NUMERIC_STYLES.put("3", 3);
        BorderStyleMap.NUMERIC_STYLES.put("5", 2);
        BorderStyleMap.NUMERIC_STYLES.put("64", 1);
        BorderStyleMap.NUMERIC_STYLES.put("11", 0);
        BorderStyleMap.NUMERIC_STYLES.put("30", 4);
        new AttributeNameIndex("\\header","\\headerl","\\footer","\\footerl","\\headerr","\\headerf","\\footerr","\\footerf");
    }
    
    static int getBorderStyle(String s)
    {
        return BORDER_STYLES.getValue(s);
    }
    
    /**
     * Reverse lookup of the border table, so getBorderName(3) gives \brdrdb.
     */
    static String getBorderName(int i)
    {
        return BORDER_STYLES.getKey(i);
    }
    
    static int getNumericCode(String s)
    {
        return NUMERIC_STYLES.getValue(s);
    }
    
    static String getNumericName(int i)
    {
        return NUMERIC_STYLES.getKey(i);
    }
    
    /**
     * Slots 0, 2, 4 and 5 give a fixed keyword and ignore right. Slot 3 picks \footerr or \footer.
     * Every other value, including 1, picks \headerr or \header, so getHeaderKeyword(7, false)
     * returns \header.
     */
    static String getHeaderKeyword(int i, boolean right)
    {
        switch (i)
        {
            case 0: {
                return "\\headerl";
            }
            case 2: {
                return "\\footerl";
            }
            case 4: {
                return "\\headerf";
            }
            case 5: {
                return "\\footerf";
            }
            case 3: {
                return right ? "\\footerr" : "\\footer";
            }
            default: {
                return right ? "\\headerr" : "\\header";
            }
        }
    }
}
