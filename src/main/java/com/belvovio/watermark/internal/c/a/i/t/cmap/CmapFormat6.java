/*
 * Maps a contiguous run of character codes to glyph IDs through a dense array, with 32-bit header
 * fields for the run start and length. read takes the header, rejects counts above 0x10000, reads
 * one 16-bit glyph ID per code, then passes the stream on to the superclass. getGlyphId indexes
 * the array for codes inside the run. buildGlyphLookup walks the run through getGlyphId and builds
 * glyphs from the image data's metrics. read has to run first, since both lookups use the fields
 * it sets.
 */
package com.belvovio.watermark.internal.c.a.i.t.cmap;

import com.belvovio.watermark.internal.shared.toolkit.core.runtime.Exceptions.OperationException;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.CmapTable;
import com.belvovio.watermark.internal.c.a.i.t.fonts.FontSource;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.Glyph;
import com.belvovio.watermark.internal.c.a.i.t.fonts.GlyphLookup;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.GlyphMetrics;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.ImageData;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation.AttachmentList;
import com.belvovio.watermark.internal.util.TypeHelper;

public class CmapFormat6 extends CmapSubtable {

    private int[] glyphIds;
    private long firstCode;
    private long glyphCount;

    public CmapFormat6(int platformId, int encodingId, CmapTable format) {
        super(platformId, encodingId, format);
    }

    @Override
    public void read(AttachmentList stream) {
        // Two 32-bit words are read and discarded before the run start.
        stream.readUInt32();
        stream.readUInt32();
        firstCode = stream.readUInt32();
        glyphCount = stream.readUInt32();

        // The upper bound limits the array to at most one entry for each of the 65536 possible
        // 16-bit codes.
        if (glyphCount < 0 || glyphCount > 0x10000) {
            throw new OperationException("Invalid glyph count in cmap subtable.");
        }

        glyphIds = new int[(int) TypeHelper.toInt64(glyphCount, 10)];
        for (int i = 0; i < TypeHelper.toInt64(glyphCount, 10); i++) {
            glyphIds[i] = stream.readUInt16();
        }
        super.read(stream);
    }

    @Override
    public int getGlyphId(char charCode) {

        // The run is half-open. With firstCode 32 and glyphCount 3, codes 32 to 34 use glyphIds[0]
        // to glyphIds[2], and code 35 maps to 0.
        if (charCode >= TypeHelper.toInt64(firstCode, 10) && charCode < TypeHelper.toInt64(TypeHelper.toInt64(firstCode, 10) + TypeHelper.toInt64(glyphCount, 10), 10)) {
            return TypeHelper.toInt32(glyphIds[(int) (charCode - TypeHelper.toInt64((long)firstCode, 10))], 8);
        } else {
            return 0;
        }
    }

    @Override
    public GlyphLookup buildGlyphLookup(ImageData imageData) {
        GlyphLookup glyphs = new GlyphLookup(((FontSource) getTable()).getFontData());
        // The inclusive bound visits one code past the run; getGlyphId returns 0 there, so that
        // iteration is skipped.
        for (char charCode = (char)firstCode; charCode <= TypeHelper.toInt64(TypeHelper.toInt64(firstCode, 10) + TypeHelper.toInt64(glyphCount, 10), 10); charCode++) {
            int glyphID = getGlyphId(charCode);
            if (glyphID == 0) {
                continue;
            }

            GlyphMetrics glyphInfo = imageData.getGlyph(glyphID).getMetrics();
            Glyph glyph = new Glyph((char) charCode, glyphID, TypeHelper.toInt32(glyphInfo.advanceWidth, 8), glyphInfo.leftSideBearing);
            glyphs.addGlyph(glyph);
            if (glyph.getGlyphIndex() == 0) {
                glyphs.setDefaultGlyph(glyph);
            }
        }

        return glyphs;
    }
}
