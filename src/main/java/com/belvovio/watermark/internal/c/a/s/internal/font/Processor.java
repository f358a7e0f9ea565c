/*
 * Declares one step that handles a content operator with a font value and a glyph transform.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public interface Processor {
    void process(ContentOperator operator, FontValue font, GlyphTransform transform);
}
