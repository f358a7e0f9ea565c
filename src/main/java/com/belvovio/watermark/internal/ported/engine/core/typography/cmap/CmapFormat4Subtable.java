package com.belvovio.watermark.internal.ported.engine.core.typography.cmap;

import com.belvovio.watermark.internal.c.a.i.t.cmap.CmapFormat4;
import com.belvovio.watermark.internal.c.a.i.t.fonts.FontTable;
import com.belvovio.watermark.internal.c.a.i.t.fonts.GlyphLookup;
import com.belvovio.watermark.internal.cmap.CmapSubtable;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.CmapTable;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.ImageData;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation.AttachmentList;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation.Border2;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation.GlyphMap;
import com.belvovio.watermark.internal.util2.StreamReader;
import com.belvovio.watermark.internal.util2.StreamWriter;

/**
 * A format 4 subtable (OpenType cmap, segment mapping to delta values) read, written and built
 * from a glyph map through {@link CmapFormat4}.
 */
public class CmapFormat4Subtable extends CmapSubtable {
    private final CmapFormat4 format;

    public CmapFormat4Subtable(int platformId, int encodingId, FontTable owner) {
        super(platformId, encodingId, null);
        this.format = new CmapFormat4(platformId, encodingId, (CmapTable) owner);
    }

    @Override
    public void read(StreamReader reader) {
        format.read(new AttachmentList(reader));
    }

    @Override
    public void write(StreamWriter writer) {
        format.write(new Border2(writer));
    }

    @Override
    public int getGlyphIndex(char unicodeChar) {
        return format.getGlyphId(unicodeChar);
    }

    @Override
    public GlyphLookup lookup(ImageData glyphData) {
        return format.buildGlyphLookup(glyphData);
    }

    /** Makes the subtable map each character of the glyph map to its glyph, one segment a character. */
    public void buildFromGlyphMap(GlyphMap glyphMap) {
        format.buildFromGlyphMap(glyphMap);
    }
}
