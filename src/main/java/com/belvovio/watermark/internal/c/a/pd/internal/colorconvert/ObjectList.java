package com.belvovio.watermark.internal.c.a.pd.internal.colorconvert;

import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.pdf.Page;

/**
 * What a document conversion gives the glyph collectors of its fonts: its settings, and the
 * handling of a Private Use Area character found in a text element.
 */
public interface ObjectList {
    ConversionSettings getSettings();

    /** Handles the character at the offset of the element's string on the page. */
    void processPuaCharacter(TextElement element, char character, int offset, Page page, GlyphCollector collector);
}
