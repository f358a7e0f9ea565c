/*
 * Walks an array of glyph codes in order, boxing each one; a null array counts as empty. Each
 * iterator() call starts its own cursor at index zero over the same array, which is kept as given
 * rather than copied.
 */
package com.belvovio.watermark.internal.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The glyph codes of a text run, one at a time (none for null). */
public final class GlyphIterable implements Iterable<Integer> {
    private final int[] glyphs;

    public GlyphIterable(int[] glyphs) {
        // A null array becomes a zero-length one, so hasNext is false at once.
        this.glyphs = glyphs == null ? new int[0] : glyphs;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < glyphs.length;
            }

            @Override
            public Integer next() {
                if (index >= glyphs.length) {
                    throw new NoSuchElementException();
                }
                return glyphs[index++];
            }

            @Override
            public void remove() {
                // An array cannot shrink, so removal is refused.
                throw new UnsupportedOperationException();
            }
        };
    }
}
