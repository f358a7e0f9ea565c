package com.belvovio.watermark.internal.c.a.ms.core.charset;

/**
 * The base of this package's single-byte code pages: each byte stands for one character, as the
 * subclass's toChar and toByte give.
 */
public abstract class SingleByteEncoding extends com.belvovio.watermark.internal.encoding.singlebyte.SingleByteEncoding {
    protected SingleByteEncoding(int codePage) {
        super(codePage);
    }

    /** The byte that encodes the character. */
    protected abstract byte toByte(char ch);

    /** The character the byte decodes to. */
    protected abstract char toChar(byte value);

    @Override
    protected byte encodeChar(char c) {
        return toByte(c);
    }

    @Override
    protected char decodeChar(byte b) {
        return toChar(b);
    }
}
