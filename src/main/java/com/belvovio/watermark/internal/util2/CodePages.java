/*
 * Maps small integer ids to code page numbers through a dictionary that the static initializer
 * fills once. The class also holds byte-order-mark byte sequences in bomTable and six Encoding
 * objects in encodings, each of the two tables having six entries. lookupCodePage is the only
 * query: it returns the mapped code page, or the caller's default for any id that was not added.
 * All of these tables are built when the class is initialized, so a lookup needs no setup call
 * first.
 */
package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.encoding.Encoding;

//
// Returns code page.
//
public class CodePages
{
    /**
     * code pages dictionary
     */
    private static final GenericDictionary<Integer, Integer> codePages;

    /**
     * Utf-7 bom
     */
    private static final byte[] utf7Bom = new byte[] { (byte)'+', (byte)'/', (byte)'v', (byte)'8', (byte)'-' };
    /**
     * Utf-8 bom
     */
    private static final byte[] utf8Bom = new byte[] {
            (byte)0xef,
            (byte)0xbb,
            (byte)0xbf
    };
    /**
     * Utf-16 LE bom
     */
    private static final byte[] utf16LeBom = new byte[] {
            (byte)0xff,
            (byte)0xfe
    };
    /**
     * Holds the same two bytes as utf16LeBom, in swapped order.
     */
    private static final byte[] utf16BeBom = new byte[]{
            (byte)0xfe,
            (byte)0xff};
    /**
     * Its first two bytes equal utf16LeBom, so only the trailing two zero bytes tell the two
     * sequences apart.
     */
    private static final byte[] utf32LeBom = new byte[] {
            (byte)0xff,
            (byte)0xfe,
            (byte)0x00,
            (byte)0x00
    };
    private static final byte[] utf32BeBom = new byte[] {
            (byte)0x00,
            (byte)0x00,
            (byte)0xfe,
            (byte)0xff
    };

    /**
     * table of bom arrays
     */
    private static final byte[][] bomTable =
            {
                    CodePages.utf8Bom,
                    CodePages.utf7Bom,
                    CodePages.utf32LeBom,
                    CodePages.utf32BeBom,
                    CodePages.utf16LeBom,
                    CodePages.utf16BeBom
            };
    /**
     * table of encodings
     */
    private static final Encoding[] encodings =
            {
                    Encoding.getUTF8(),
                    Encoding.getUTF7(),
                    Encoding.getUTF32(),
                    Encoding.getEncoding(12001),
                    Encoding.getUnicode(),
                    Encoding.getBigEndianUnicode()
            };

    static {
        // create code pages dictionary
        codePages = new GenericDictionary<Integer, Integer>();

        // Ids 0 and 1 both map to 1252. Any id not added here falls back to the caller's default.
        codePages.addItem(0, 1252);
        codePages.addItem(1, 1252);
        codePages.addItem(77, 10000);
        codePages.addItem(78, 10001);
        codePages.addItem(79, 10003);
        codePages.addItem(80, 10008);
        codePages.addItem(81, 10002);
        codePages.addItem(83, 10005);
        codePages.addItem(84, 10004);
        codePages.addItem(85, 10006);
        codePages.addItem(86, 10081);
        codePages.addItem(87, 10021);
        codePages.addItem(88, 10029);
        codePages.addItem(89, 10007);

        codePages.addItem(128, 932);
        codePages.addItem(129, 949);
        codePages.addItem(130, 1361);
        codePages.addItem(134, 936);
        codePages.addItem(136, 950);
        // Windows code pages
        codePages.addItem(161, 1253);
        codePages.addItem(162, 1254);
        codePages.addItem(163, 1258);
        codePages.addItem(177, 1255);
        codePages.addItem(178, 1256);
        codePages.addItem(186, 1257);
        codePages.addItem(204, 1251);
        codePages.addItem(222, 874);
        codePages.addItem(238, 1250);

        codePages.addItem(254, 437);
        codePages.addItem(255, 850);
    }


    /**
     * Lookup code page or default value
     *
     * @param codeId      code page id
     * @param defaultVal  default value
     * @return           code page depending on key
     */
    public static int lookupCodePage(int codeId, int defaultVal)
    {
        // The one-slot array works as an out parameter that tryGetValue fills when the key is
        // present. Its initial 0 is never returned.
        Integer[] outVar = new Integer[]{0};
        boolean result = codePages.tryGetValue(codeId, outVar);
        // For example, codeId 204 yields 1251, while codeId 2 is not a key and yields defaultVal.
        int value = result ? outVar[0] : defaultVal;
        if (result)
            return value;
        return defaultVal;
    }

    /**
     * Gets the utf 7 bom.
     *
     * @return  the utf 7 bom.
     */
    public static byte[] getUtf7Bom() {
        // Returns the shared static array itself, so callers must not write into it.
        return utf7Bom;
    }
}
