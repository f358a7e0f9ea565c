package com.belvovio.watermark.internal.core.api.impl.engine.svgfonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * A font defined in an SVG document (SVG 1.1, 20.3-20.5): its family, its em size as written in
 * units-per-em, and the path data of its glyphs by the text they stand for ("missing-glyph" for
 * the missing glyph) and by their id.
 */
public class SvgFont {
    public String fontFamily;

    public String unitsPerEm;

    public final GenericDictionary<String, String> glyphsByUnicode = new GenericDictionary<String, String>();

    public final GenericDictionary<String, String> glyphsById = new GenericDictionary<String, String>();
}
