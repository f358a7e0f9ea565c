/*
 * Wraps one StringBuilder that every method writes to or reads, with .NET-style signatures: range
 * methods take a start and a count and turn them into the exclusive end index StringBuilder
 * expects. Many members are aliases that forward to a core append, insert or delete, and the
 * mutating ones return this so calls chain. A null string, TextBuilder or object passed to append
 * adds nothing rather than the text "null".
 */
package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.system.xml.LongConverter;

/**
 * A mutable string in the manner of the platform's StringBuilder: {@code appendFormat} takes
 * composite "{0}" items, {@code appendRange(s, start, count)} takes a count, and
 * {@code appendLine()} ends the line with the platform's line separator.
 */
public final class TextBuilder {
    private final StringBuilder text;

    public TextBuilder() {
        text = new StringBuilder();
    }

    public TextBuilder(int capacity) {
        text = new StringBuilder(capacity);
    }

    public TextBuilder(String value) {
        // A null value starts the builder empty instead of holding the text "null".
        text = new StringBuilder(value == null ? "" : value);
    }

    public TextBuilder(String value, int capacity) {
        // The capacity is raised to the value's length when smaller, so ("abc", 1) starts with
        // room for 3 and the first append needs no growth.
        text = new StringBuilder(Math.max(capacity, value == null ? 0 : value.length()));
        if (value != null) {
            text.append(value);
        }
    }

    public TextBuilder append(String value) {
        if (value != null) {
            text.append(value);
        }
        return this;
    }

    public TextBuilder append(char value) {
        text.append(value);
        return this;
    }

    public TextBuilder append(char[] value) {
        text.append(value);
        return this;
    }

    public TextBuilder append(float value) {
        // Floats are formatted by LongConverter.formatFloat rather than by StringBuilder's own
        // float text, so the output follows that converter.
        text.append(LongConverter.formatFloat(value));
        return this;
    }

    public TextBuilder append(TextBuilder value) {
        if (value != null) {
            text.append(value.text);
        }
        return this;
    }

    public TextBuilder appendChar(char value) {
        return append(value);
    }

    public TextBuilder appendString(String value) {
        return append(value);
    }

    public TextBuilder appendText(String value) {
        return append(value);
    }

    public TextBuilder appendInt(int value) {
        text.append(value);
        return this;
    }

    public TextBuilder appendNumber(int value) {
        return appendInt(value);
    }

    /** Appends the text of the value; null appends nothing (.NET StringBuilder.Append(object)). */
    public TextBuilder append(Object value) {
        return appendObject(value);
    }

    public TextBuilder appendObject(Object value) {
        if (value != null) {
            text.append(value);
        }
        return this;
    }

    public TextBuilder appendValue(Object value) {
        return appendObject(value);
    }

    public TextBuilder appendChars(char[] value) {
        return append(value);
    }

    /** Appends the character count times. */
    public TextBuilder appendChars(char value, int count) {
        // A count of zero or less appends nothing.
        for (int i = 0; i < count; i++) {
            text.append(value);
        }
        return this;
    }

    public TextBuilder appendRepeated(char value, int count) {
        return appendChars(value, count);
    }

    /** Appends count characters of value from start. */
    public TextBuilder appendRange(String value, int start, int count) {
        // StringBuilder wants an exclusive end, so the end is start + count: appendRange("abcdef",
        // 2, 3) appends "cde", and a range beyond the string throws IndexOutOfBoundsException.
        text.append(value, start, start + count);
        return this;
    }

    public TextBuilder appendFormat(String format, Object... args) {
        // The text is formatted in full before anything is appended, so an exception from
        // Strings.format leaves the builder unchanged.
        text.append(Strings.format(format, args));
        return this;
    }

    public TextBuilder appendLine() {
        text.append(System.lineSeparator());
        return this;
    }

    public TextBuilder insert(int index, char value) {
        text.insert(index, value);
        return this;
    }

    public TextBuilder insertChar(int index, char value) {
        return insert(index, value);
    }

    public TextBuilder insert(int index, String value) {
        text.insert(index, value);
        return this;
    }

    /** Removes length characters from start (.NET StringBuilder.Remove(start, length)). */
    public TextBuilder delete(int start, int length) {
        // The end is start + length, and StringBuilder stops at the current length: on "abcd",
        // delete(1, 2) leaves "ad" and delete(2, 10) leaves "ab".
        text.delete(start, start + length);
        return this;
    }

    public TextBuilder removeRange(int start, int length) {
        return delete(start, length);
    }

    public TextBuilder replaceChar(char oldChar, char newChar) {
        // Replaces every occurrence in place; the length never changes.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == oldChar) {
                text.setCharAt(i, newChar);
            }
        }
        return this;
    }

    public TextBuilder clear() {
        // Only the length is reset; the allocated capacity is kept for reuse.
        text.setLength(0);
        return this;
    }

    public int length() {
        return text.length();
    }

    public int getLength() {
        return text.length();
    }

    public void setLength(int length) {
        // Shortening drops the tail; lengthening pads with '\0' characters.
        text.setLength(length);
    }

    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public String toString() {
        return text.toString();
    }

    public TextBuilder appendLong(long value) {
        text.append(value);
        return this;
    }

    public void setCharAt(int index, char value) {
        text.setCharAt(index, value);
    }

    /** The length characters from start. */
    public String toString(int start, int length) {
        // substring needs an exclusive end, so toString(2, 3) on "abcdef" gives "cde".
        return text.substring(start, start + length);
    }
}
