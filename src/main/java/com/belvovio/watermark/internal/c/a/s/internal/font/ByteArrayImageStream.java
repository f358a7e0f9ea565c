package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A parser that reads a counted run of bytes: the offset counts the bytes read so far and the
 * length is how many to read (AbstractParser ends the run once the offset reaches the length).
 */
interface ByteArrayImageStream {
    int getOffset();

    void setOffset(int value);

    int getLength();

    void setLength(int value);
}
