/*
 * Static lookup tables from integer codes to byte codes and back, built once in the class
 * initializer and exposed as public final fields; the class has no methods.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

public class LookupTables {

    /**
     * Keys 0 to 11: 0 gives -1, keys 1 and 3 to 7 give 0, keys 2 and 8 to 11 give 1.
     */
    public static final GenericDictionary<Integer, Byte> styleTypeCodes;

    /**
     * Keys 0 to 3, where both 0 and 3 give -1.
     */
    public static final GenericDictionary<Integer, Byte> styleFlagCodes;

    /**
     * Keys 0 to 8: 0 gives -1, 1 gives 0, 2 gives 2, and from 3 up each value is 2*key-1, e.g. 5
     * gives 9.
     */
    public static final GenericDictionary<Integer, Byte> borderStyleCodes;

    /**
     * Keys 0 to 6 with shared values: 1 and 2 give 0, 3 and 4 give 2.
     */
    public static final GenericDictionary<Integer, Byte> numberingCodes;

    /**
     * Keys 1 to 16 except 12, with shared values: 2, 4 and 10 all give 1, and 7 and 9 both give 9.
     */
    public static final GenericDictionary<Integer, Byte> colorIndexCodes;

    /**
     * Every key from -1 to 8 maps to key plus one, e.g. 4 gives 5.
     */
    public static final GenericDictionary<Byte, Integer> reverseStyleCodes;

    /**
     * Keys 0 to 15, each once; 8, 11, 12 and 13 all give 2, so lookups cannot be reversed
     * uniquely, and it does not invert borderStyleCodes: 4 gives 7 there, while 7 gives 13 here.
     */
    public static final GenericDictionary<Byte, Integer> reverseBorderCodes;

    /**
     * Keys -1 to 4: -1 gives 0, and 3 and 4 both give 6.
     */
    public static final GenericDictionary<Integer, Integer> lineSpacingCodes;

    static {
        styleTypeCodes = new GenericDictionary<Integer, Byte>();
        styleFlagCodes = new GenericDictionary<Integer, Byte>();
        borderStyleCodes = new GenericDictionary<Integer, Byte>();
        numberingCodes = new GenericDictionary<Integer, Byte>();
        colorIndexCodes = new GenericDictionary<Integer, Byte>();

        reverseStyleCodes = new GenericDictionary<Byte, Integer>();
        reverseBorderCodes = new GenericDictionary<Byte, Integer>();
        lineSpacingCodes = new GenericDictionary<Integer, Integer>();

        // Each key is set once in every map, so no entry overwrites another.
        styleTypeCodes.set_Item(0, (byte) -1);
        styleTypeCodes.set_Item(2, (byte) 1);
        styleTypeCodes.set_Item(3, (byte) 0);
        styleTypeCodes.set_Item(4, (byte) 0);
        styleTypeCodes.set_Item(5, (byte) 0);
        styleTypeCodes.set_Item(6, (byte) 0);
        styleTypeCodes.set_Item(7, (byte) 0);
        styleTypeCodes.set_Item(8, (byte) 1);
        styleTypeCodes.set_Item(9, (byte) 1);
        styleTypeCodes.set_Item(10, (byte) 1);
        styleTypeCodes.set_Item(11, (byte) 1);
        styleTypeCodes.set_Item(1, (byte) 0);

        styleFlagCodes.set_Item(0, (byte) -1);
        styleFlagCodes.set_Item(2, (byte) 1);
        styleFlagCodes.set_Item(1, (byte) 0);
        styleFlagCodes.set_Item(3, (byte) -1);

        borderStyleCodes.set_Item(0, (byte) -1);
        borderStyleCodes.set_Item(4, (byte) 7);
        borderStyleCodes.set_Item(6, (byte) 11);
        borderStyleCodes.set_Item(7, (byte) 13);
        borderStyleCodes.set_Item(3, (byte) 5);
        borderStyleCodes.set_Item(5, (byte) 9);
        borderStyleCodes.set_Item(1, (byte) 0);
        borderStyleCodes.set_Item(2, (byte) 2);
        borderStyleCodes.set_Item(8, (byte) 15);

        numberingCodes.set_Item(0, (byte) -1);
        numberingCodes.set_Item(1, (byte) 0);
        numberingCodes.set_Item(2, (byte) 0);
        numberingCodes.set_Item(3, (byte) 2);
        numberingCodes.set_Item(4, (byte) 2);
        numberingCodes.set_Item(5, (byte) 1);
        numberingCodes.set_Item(6, (byte) 3);

        colorIndexCodes.set_Item(7, (byte) 9);
        colorIndexCodes.set_Item(15, (byte) 4);
        colorIndexCodes.set_Item(14, (byte) 6);
        colorIndexCodes.set_Item(5, (byte) 15);
        colorIndexCodes.set_Item(13, (byte) 7);
        colorIndexCodes.set_Item(11, (byte) 14);
        colorIndexCodes.set_Item(6, (byte) 8);
        colorIndexCodes.set_Item(9, (byte) 9);
        colorIndexCodes.set_Item(2, (byte) 1);
        colorIndexCodes.set_Item(10, (byte) 1);
        colorIndexCodes.set_Item(16, (byte) 5);
        colorIndexCodes.set_Item(3, (byte) 3);
        colorIndexCodes.set_Item(8, (byte) 10);
        colorIndexCodes.set_Item(4, (byte) 1);
        colorIndexCodes.set_Item(1, (byte) 0);

        reverseStyleCodes.set_Item((byte) -1, 0);
        reverseStyleCodes.set_Item((byte) 7, 8);
        reverseStyleCodes.set_Item((byte) 6, 7);
        reverseStyleCodes.set_Item((byte) 8, 9);
        reverseStyleCodes.set_Item((byte) 4, 5);
        reverseStyleCodes.set_Item((byte) 3, 4);
        reverseStyleCodes.set_Item((byte) 5, 6);
        reverseStyleCodes.set_Item((byte) 1, 2);
        reverseStyleCodes.set_Item((byte) 0, 1);
        reverseStyleCodes.set_Item((byte) 2, 3);

        reverseBorderCodes.set_Item((byte) 1, 2);
        reverseBorderCodes.set_Item((byte) 2, 1);
        reverseBorderCodes.set_Item((byte) 9, 7);
        reverseBorderCodes.set_Item((byte) 11, 2);
        reverseBorderCodes.set_Item((byte) 4, 15);
        reverseBorderCodes.set_Item((byte) 12, 2);
        reverseBorderCodes.set_Item((byte) 6, 14);
        reverseBorderCodes.set_Item((byte) 7, 13);
        reverseBorderCodes.set_Item((byte) 13, 2);
        reverseBorderCodes.set_Item((byte) 8, 2);
        reverseBorderCodes.set_Item((byte) 15, 5);
        reverseBorderCodes.set_Item((byte) 14, 11);
        reverseBorderCodes.set_Item((byte) 5, 16);
        reverseBorderCodes.set_Item((byte) 3, 3);
        reverseBorderCodes.set_Item((byte) 10, 8);
        reverseBorderCodes.set_Item((byte) 0, 1);

        lineSpacingCodes.set_Item(1, 5);
        lineSpacingCodes.set_Item(3, 6);
        lineSpacingCodes.set_Item(4, 6);
        lineSpacingCodes.set_Item(0, 3);
        lineSpacingCodes.set_Item(-1, 0);
        lineSpacingCodes.set_Item(2, 4);
    }
}
