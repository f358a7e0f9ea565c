package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A glyph named by its PostScript glyph name (as Type 1 and CFF fonts name glyphs). Two of them
 * are equal when their names are.
 */
public class FontRef extends FontValue {
    /**
     * The .notdef glyph.
     */
    public static final FontRef defaultRef = new FontRef(".notdef");
    public static final FontRef notDefined = defaultRef;
    public static final FontRef DEFAULT = defaultRef;

    private final String name;

    public FontRef(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
