/*
 * Splits a string into maximal runs of characters that CharUnicodeInfo.isWordChar classes alike,
 * word or non-word. Each hasNext call consumes the next run and stores it in currentToken. next
 * and getCurrentToken return that token without advancing, so hasNext must come before each read.
 */
package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import com.belvovio.watermark.internal.system.CharUnicodeInfo;

public class TokenEnumerator implements com.belvovio.watermark.internal.lookup.Collections.IEnumerable {
    private String text;
    private int index = -1;
    private int length;
    private Token currentToken;

    public TokenEnumerator(String text) {
        this.text = text;
        length = text.length();
    }

    @Override
    public final void dispose() {
        this.text = null;
    }

    @Override
    public final boolean hasNext() {
        // index marks the last consumed character, starting at -1; an empty string has length - 1
        // equal to -1, so it yields no tokens, and after the final run currentToken keeps that
        // run.
        if (index == length - 1) {
            return false;
        }
        index++;
        char first;
        first = text.charAt(index);
        currentToken = new Token(CharUnicodeInfo.isWordChar(first));
        currentToken.append(first);
        char[] nextCharOut = new char[]{0};
        while (peekChar(nextCharOut)) {
            char c = nextCharOut[0];

            boolean isWordChar = CharUnicodeInfo.isWordChar(c);
            // Grows the run while the next character has the same class as the token, e.g. classes
            // word, word, non-word, non-word, word give runs of 2, 2 and 1.
            if (currentToken.isWordToken() && isWordChar || !currentToken.isWordToken() && !isWordChar) {
                index++;
                currentToken.append(c);
            } else {
                break;
            }
        }
        return true;
    }

    /**
     * Reads the following character without consuming it; the one-element array carries the char
     * out alongside the boolean.
     */
    private boolean peekChar(char[] nextCharOut) {
        int nextIdx = index + 1;
        if (nextIdx < length) {
            nextCharOut[0] = text.charAt(nextIdx);
            return true;
        } else {
            nextCharOut[0] = 0;
            return false;
        }
    }

    public final Token getCurrentToken() {
        return currentToken;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return getCurrentToken();

    }
}
