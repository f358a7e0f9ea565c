package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * The text of a text record (MS-WMF META_TEXTOUT, META_EXTTEXTOUT, MS-EMF 
 * EmrText): its reference point, its options (ETO_OPAQUE 2, ETO_CLIPPED 4...) and their
 * rectangle, the characters (as a string, or as the record's single-byte codes), and the
 * advance of each character where the record gives them.
 */
abstract class EmfStringRecord {
    Point position;
    int options;
    Rectangle rectangle;
    String text;
    byte[] bytes;
    int[] advances;

    /**
     * A copy of length bytes of data from offset.
     */
    static byte[] copyBytes(byte[] data, int offset, int length) {
        byte[] result = new byte[length];
        System.arraycopy(data, offset, result, 0, length);
        return result;
    }
}
