package com.belvovio.watermark.internal.common.formats.pd.internal.buffers;

/**
 * A run of characters with a position (as java.nio.CharBuffer): get reads by index from the start
 * of the run, slice gives a part of it that shares the characters.
 */
public class TextBuffer {
    private final char[] chars;
    private final int offset;
    private final int length;
    private int position;

    public TextBuffer(char[] chars, int offset, int length) {
        this.chars = chars;
        this.offset = offset;
        this.length = length;
    }

    public static TextBuffer wrap(String text) {
        char[] chars = text.toCharArray();
        return new TextBuffer(chars, 0, chars.length);
    }

    public int length() {
        return length;
    }

    public char get(int index) {
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException();
        }
        return chars[offset + index];
    }

    public TextBuffer slice(int start, int count) {
        if (start < 0 || count < 0 || start + count > length) {
            throw new IndexOutOfBoundsException();
        }
        return new TextBuffer(chars, offset + start, count);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int value) {
        if (value < 0 || value > length) {
            throw new IllegalArgumentException();
        }
        position = value;
    }

    @Override
    public String toString() {
        return new String(chars, offset, length);
    }
}
