package com.belvovio.watermark.internal.common.api.imaging.system.parsing;

import com.belvovio.watermark.internal.c.a.s.internal.io.StringReader;
import com.belvovio.watermark.internal.io.TextReader;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * The base of the hand-written lexers. ch holds the current character (-1 at the end of the
 * input), already taken from the reader; a subclass's scan reads from ch on, sets token and leaves
 * ch on the first character after the token. The characters taken while scanning a token,
 * including that last look-ahead character, make its text; getSuffixLength tells how many of them
 * at the end do not belong to the token's value (the look-ahead, or a unit such as "px").
 */
public abstract class Lexer implements Disposable {

    protected int ch;
    protected int token;

    private TextReader reader;
    private final boolean skipWhitespace;
    private final StringBuilder text = new StringBuilder();

    public Lexer(String text, boolean skipWhitespace) {
        this(new StringReader(text), skipWhitespace);
    }

    public Lexer(TextReader reader) {
        this(reader, false);
    }

    private Lexer(TextReader reader, boolean skipWhitespace) {
        this.reader = reader;
        this.skipWhitespace = skipWhitespace;
        this.ch = reader.read();
    }

    /**
     * Sets token from the characters at ch on.
     */
    protected abstract void scan();

    /**
     * Takes the next character into ch and returns it, or -1 at the end of the input.
     */
    protected int nextChar() {
        if (ch == -1) {
            return -1;
        }
        ch = reader.read();
        if (ch != -1) {
            text.append((char) ch);
        }
        return ch;
    }

    public int nextToken() {
        if (skipWhitespace) {
            while (ch != -1 && Character.isWhitespace((char) ch)) {
                ch = reader.read();
            }
        }
        text.setLength(0);
        if (ch != -1) {
            text.append((char) ch);
        }
        scan();
        return token;
    }

    public int getToken() {
        return token;
    }

    /**
     * All characters taken for the current token.
     */
    public String getText() {
        return text.toString();
    }

    /**
     * The current token's value: its text less the suffix.
     */
    public String getTokenText() {
        int end = text.length() - getSuffixLength();
        return text.substring(0, end < 0 ? 0 : end);
    }

    /**
     * How many characters at the end of the token's text are not part of its value.
     */
    protected int getSuffixLength() {
        return ch == -1 ? 0 : 1;
    }

    /**
     * Takes the rest of a malformed token: everything up to the end of the input.
     */
    protected void skipInvalid() {
        while (ch != -1) {
            nextChar();
        }
    }

    public void dispose() {
        if (reader != null) {
            reader.dispose();
            reader = null;
        }
    }
}
