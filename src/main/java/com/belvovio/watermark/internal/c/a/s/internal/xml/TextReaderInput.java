/*
 * Adapts a TextReader to java.io.Reader for the platform XML parser; read and close pass straight
 * through.
 */
package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.io.TextReader;

import java.io.Reader;

/** A java.io.Reader over a TextReader, for the platform parser. */
final class TextReaderInput extends Reader {
    private final TextReader source;

    TextReaderInput(TextReader source) {
        this.source = source;
    }

    @Override
    public int read(char[] buffer, int offset, int length) {
        if (length == 0) {
            return 0;
        }
        int n = source.read(buffer, offset, length);
        // Reader marks end of stream with -1, so a count of zero or less from the source becomes
        // -1.
        return n <= 0 ? -1 : n;
    }

    @Override
    public void close() {
        source.close();
    }
}
