package com.belvovio.watermark.internal.pdf.internal.fontengine;

/**
 * A glyph of a font program: its index in the program and the character it was looked up for.
 */
public final class Glyph {
    private final int index;
    private final char character;

    public Glyph(int index, char character) {
        this.index = index;
        this.character = character;
    }

    /** The glyph index (GID) in the font program. */
    public int getIndex() {
        return index;
    }

    /** The character the glyph shows. */
    public char getCharacter() {
        return character;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Glyph && ((Glyph) other).index == index && ((Glyph) other).character == character;
    }

    @Override
    public int hashCode() {
        return index * 31 + character;
    }
}
