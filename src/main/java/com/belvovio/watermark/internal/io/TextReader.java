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

    /**
     * Reads the characters up to a line end ("\n", "\r" or "\r\n", which is taken and dropped);
     * null when none is left.
     */
    public String readLine() {
        StringBuilder line = new StringBuilder();
        while (true) {
            int c = read();
            if (c == -1) {
                return line.length() > 0 ? line.toString() : null;
            }
            if (c == '\r' || c == '\n') {
                if (c == '\r' && peek() == '\n') {
                    read();
                }
                return line.toString();
            }
            line.append((char) c);
        }
    }

    /** Reads every character left. */
    public String readToEnd() {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        int n;
        while ((n = read(buffer, 0, buffer.length)) > 0) {
            text.append(buffer, 0, n);
        }
        return text.toString();
    }

    public void close() {
        dispose(true);
    }

    @Override
    public void dispose() {
        close();
    }

    /** Releases what the reader holds; the base holds nothing. */
    protected void dispose(boolean disposing) {
    }
}
