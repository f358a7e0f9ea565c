package com.belvovio.watermark.internal.c.a.pd.internal.docmodel;

/**
 * The decoder of the hidden strings of the document model, which this tree does not hold: a string
 * asked for by its index decodes to nothing, the empty string.
 */
public final class ByteStringCodec {
    private ByteStringCodec() {
    }

    public static String decode(int index) {
        return "";
    }
}
