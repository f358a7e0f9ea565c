/*
 * Keeps a format 10 cmap subtable: read parses it through a CmapFormat6 helper over an
 * AttachmentList and keeps the bytes that list reports as read, write replays those bytes after
 * two 16-bit fields, and glyph lookups go to the helper.
 */
package com.belvovio.watermark.internal.ported.engine.core.typography.cmap;

import com.belvovio.watermark.internal.c.a.i.t.cmap.CmapFormat6;
import com.belvovio.watermark.internal.c.a.i.t.fonts.FontTable;
import com.belvovio.watermark.internal.c.a.i.t.fonts.GlyphLookup;
import com.belvovio.watermark.internal.cmap.CmapSubtable;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.CmapTable;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.ImageData;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation.AttachmentList;
import com.belvovio.watermark.internal.util2.StreamReader;
import com.belvovio.watermark.internal.util2.StreamWriter;

/**
 * A format 10 subtable (OpenType cmap, trimmed array: 32-bit length, language, first code and count, 16-bit glyph indices) read through {@link CmapFormat6}; written back as it was read.
 */
public class CmapFormat10Subtable extends CmapSubtable {
    private final CmapFormat6 format;
    /**
     * Empty until read runs, so writing first gives only the two header fields.
     */
    private byte[] data = new byte[0];

    public CmapFormat10Subtable(int platformId, int encodingId, FontTable owner) {
        super(platformId, encodingId, null);
        // The owner is cast to CmapTable, so any other FontTable throws ClassCastException here.
        this.format = new CmapFormat6(platformId, encodingId, (CmapTable) owner);
    }

    @Override
    public void read(StreamReader reader) {
        AttachmentList fields = new AttachmentList(reader);
        format.read(fields);
        data = fields.getBytesRead();
    }

    @Override
    public void write(StreamWriter writer) {
        // The format number and a zero field go ahead of the kept bytes, which hold only what the
        // helper consumed.
        writer.writeUInt16(10);
        writer.writeUInt16(0);
        writer.writeBytes(data, 0, data.length);
    }

    @Override
    public int getGlyphIndex(char unicodeChar) {
        return format.getGlyphId(unicodeChar);
    }

    @Override
    public GlyphLookup lookup(ImageData glyphData) {
        return format.buildGlyphLookup(glyphData);
    }
}
