package com.belvovio.watermark.internal.c.a.i.t.cmap;

import com.belvovio.watermark.internal.c.a.i.t.fonts.GlyphLookup;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.CmapTable;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.ImageData;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation.AttachmentList;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation.Border2;

/**
 * One character-to-glyph subtable of a cmap table (OpenType cmap): its platform and encoding, the
 * table it belongs to, and the lookups its format fills.
 */
public abstract class CmapSubtable {
    private final int platformId;
    private final int encodingId;
    private final CmapTable table;

    protected CmapSubtable(int platformId, int encodingId, CmapTable table) {
        this.platformId = platformId;
        this.encodingId = encodingId;
        this.table = table;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getEncodingId() {
        return encodingId;
    }

    /** The cmap table the subtable belongs to. */
    public CmapTable getTable() {
        return table;
    }

    /**
     * Reads what follows the fields of the format; the format, and its reserved field above format
     * 6, are read by the table before the subtable, so nothing is left here.
     */
    public void read(AttachmentList stream) {
    }

    /** Writes the subtable in its format; a format that the font writer does not write throws. */
    public void write(Border2 stream) {
        throw new NotSupportedException("The cmap subtable format is not written.");
    }

    /** The glyph index of the character, 0 (the missing glyph) where the subtable maps none. */
    public abstract int getGlyphId(char charCode);

    /** The glyphs of the characters the subtable maps, with their metrics from the font's glyph data. */
    public abstract GlyphLookup buildGlyphLookup(ImageData imageData);
}
