package com.belvovio.watermark.internal.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The code points of a text, one by one: a surrogate pair gives one code point, so a character
 * outside the Basic Multilingual Plane is looked up in a font as the one glyph it is.
 */
public class GlyphIndexIterable implements Iterable<Integer> {
    private final String text;

    public GlyphIndexIterable(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < text.length();
            }

            @Override
            public Integer next() {
                if (index >= text.length()) {
                    throw new NoSuchElementException();
                }
                int codePoint = text.codePointAt(index);
                index += Character.charCount(codePoint);
                return Integer.valueOf(codePoint);
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    /** The number of glyphs of the text: one a code point. */
    public static int measure(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }
}
