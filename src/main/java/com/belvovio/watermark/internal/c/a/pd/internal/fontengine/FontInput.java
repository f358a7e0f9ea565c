package com.belvovio.watermark.internal.c.a.pd.internal.fontengine;

/** A font to load: the index of the font in its file (0 but in a font collection) and the file's bytes. */
public class FontInput {
    private final int index;
    private final ByteArraySource source;

    public FontInput(int index, ByteArraySource source) {
        this.index = index;
        this.source = source;
    }

    public int getIndex() {
        return index;
    }

    public ByteArraySource getSource() {
        return source;
    }
}
