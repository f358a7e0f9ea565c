package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

/**
 * A codespace range of a CMap (Adobe Technical Note #5014, begincodespacerange): codes of one
 * length whose every byte lies between the bytes of the low and high bounds.
 */
public interface RangeMatcher {
    /** Whether the byte lies in the range of the first byte. */
    boolean accepts(byte b);

    boolean accepts(byte[] codes, int length);

    boolean accepts(char[] codes, int length);

    /** Whether the first length bytes can begin a code of the range. */
    boolean acceptsPrefix(byte[] codePrefix, int length);

    /** The number of bytes of the range's codes. */
    int length();

    /** Copies the low and high bounds into the arrays given. */
    void getBounds(byte[] lowValue, byte[] highValue);
}
