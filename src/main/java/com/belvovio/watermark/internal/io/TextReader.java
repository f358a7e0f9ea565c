package com.belvovio.watermark.internal.io;

import com.belvovio.watermark.internal.system.Disposable;

/**
 * A reader of characters (.NET TextReader). The base reads nothing: peek and read give -1, and
 * read(char[], int, int) reads character by character through read().
 */
public abstract class TextReader implements Disposable {
    protected TextReader() {
    }

    /** The next character without taking it, or -1 when none is left. */
    public int peek() {
        return -1;
    }

    /** Takes the next character, or -1 when none is left. */
    public int read() {
        return -1;
    }

    /** Reads up to count characters into buffer from index; returns how many were read. */
    public int read(char[] buffer, int index, int count) {
        int n = 0;
        while (n < count) {
            int c = read();
            if (c == -1) {
                break;
            }
            buffer[index + n] = (char) c;
            n++;
        }
        return n;
    }

    public void close() {
    }

    @Override
    public void dispose() {
        close();
    }
}
