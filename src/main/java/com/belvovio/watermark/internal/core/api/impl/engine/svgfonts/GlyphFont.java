package com.belvovio.watermark.internal.core.api.impl.engine.svgfonts;

import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap;

/** A set of glyph outlines by the character they stand for, in units of its em square. */
public class GlyphFont {
    /** The glyphs ({@link Glyph}) by the one-character string they stand for. */
    public AttributeMap glyphs = new AttributeMap();

    /** The size of the em square the outlines are drawn in. */
    public float unitsPerEm = 1000f;
}
