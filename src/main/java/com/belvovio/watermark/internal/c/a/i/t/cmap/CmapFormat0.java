/*
 * Maps character codes to glyph IDs with one dense array covering a single contiguous run of
 * codes. read fills the run start, the run length and one glyph ID per code, then passes the
 * stream on to the superclass. getGlyphId indexes that array. buildGlyphLookup walks the run
 * through getGlyphId and pairs each mapped code with metrics from the supplied image data. read
 * has to run before either lookup method, since both depend on the fields it sets.
 */
package com.belvovio.watermark.internal.c.a.i.t.cmap;

import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.CmapTable;
import com.belvovio.watermark.internal.c.a.i.t.fonts.FontSource;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.Glyph;
import com.belvovio.watermark.internal.c.a.i.t.fonts.GlyphLookup;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.GlyphMetrics;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.ImageData;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation.AttachmentList;
import com.belvovio.watermark.internal.util.TypeHelper;

public class CmapFormat0 extends CmapSubtable {
    
    private int firstCode;
    
    /**
     * The entry count.
     */
    private int entryCount;
    
    private int[] glyphIds;

    /**
     * Initializes a new instance of the {@link CmapFormat0} class.
     *
     * @param platformId the format platform ID.
     * @param encodingId the format encoding ID.
     * @param format     the owning cmap table.
     */
    public CmapFormat0(int platformId, int encodingId, CmapTable format) {
        super(platformId, encodingId, format);
    }

    @Override
    public void read(AttachmentList stream) {
        // Two 16-bit header words are read and discarded so that the stream reaches the run start.
        stream.readUInt16();
        stream.readUInt16();

        firstCode = stream.readUInt16();
        entryCount = stream.readUInt16();

        glyphIds = new int[TypeHelper.toUInt16(entryCount, 8)];
        for (int i = 0; i < TypeHelper.toUInt16(entryCount, 8); i++) {
            glyphIds[i] = stream.readUInt16();
        }
        super.read(stream);
    }

    @Override
    public int getGlyphId(char charCode) {
        // Codes outside [firstCode, firstCode + entryCount) map to glyph 0. For example, with
        // firstCode 32 and entryCount 3, code 34 uses glyphIds[2] and code 35 gives 0.
        if (charCode >= TypeHelper.toUInt16(firstCode, 8) && charCode < TypeHelper.toInt32(firstCode, 8) + TypeHelper.toInt32(entryCount, 8)) {
            return TypeHelper.toInt32(glyphIds[charCode - TypeHelper.toInt32(firstCode, 8)], 8);
        } else {
            return 0;
        }
    }

    @Override
    public GlyphLookup buildGlyphLookup(ImageData imageData) {
        GlyphLookup glyphs = new GlyphLookup(((FontSource) getTable()).getFontData());

        // The bound is inclusive, so the last pass is one code past the run; getGlyphId returns 0
        // for it and it is skipped like any unmapped code.
        for (char charCode = (char)firstCode; charCode <= TypeHelper.toInt32(firstCode, 8) + TypeHelper.toInt32(entryCount, 8); charCode++) {
            int glyphID = getGlyphId(charCode);
            if (glyphID == 0) {
                continue;
            }

            GlyphMetrics glyphInfo = imageData.getGlyph(glyphID).getMetrics();
            Glyph glyph = new Glyph(charCode, glyphID, TypeHelper.toInt32(glyphInfo.advanceWidth, 8), glyphInfo.leftSideBearing);
            glyphs.addGlyph(glyph);
            if (glyph.getGlyphIndex() == 0)
                glyphs.setDefaultGlyph(glyph);
        }

        return glyphs;
    }
}
