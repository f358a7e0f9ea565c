package com.belvovio.watermark.internal.c.a.pd.internal.text;

/**
 * The font a Tf operator selects (ISO 32000-1, 9.3.1): the name of a font of the Font
 * resources and the size the text is shown at.
 */
public class FontRef {
    private final String name;
    private final double size;

    public FontRef(String name, double size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public double getSize() {
        return size;
    }
}
