package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;

import java.nio.charset.Charset;

/**
 * T: a text (Open Design Specification for .dwg files, 2): a bit short length, then that many raw
 * bytes in the drawing's code page (Windows-1252 here).
 */
public class TextReader extends BitReader {
    private static final Charset CODE_PAGE = Charset.forName("windows-1252");
    private final String value;

    public TextReader(BitArray data, int position) {
        super(data, position);
        int length = readBitShort() & 0xFFFF;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) readRawChar();
        }
        int end = length;
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        this.value = new String(bytes, 0, end, CODE_PAGE);
    }

    public String getValue() {
        return this.value;
    }
}
