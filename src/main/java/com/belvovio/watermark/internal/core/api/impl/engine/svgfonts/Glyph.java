package com.belvovio.watermark.internal.core.api.impl.engine.svgfonts;

/** A glyph of an SVG font (SVG 1.1, 20.5): its outline as path data, in font units. */
public class Glyph {
    public String pathData;

    public Glyph(String pathData) {
        this.pathData = pathData;
    }
}
