/*
 * Holds a segmented character-to-glyph mapping in which each segment covers the codes from
 * startCodes to endCodes. A segment resolves its codes either by adding a delta or through an
 * index into a shared glyph ID array. The arrays are filled either by read, from a stream, or by
 * buildFromGlyphMap, which makes one single-code segment per map entry. write serializes them in
 * the layout read consumes, preceded by the format number 4. getGlyphId is the core lookup, and
 * buildGlyphLookup runs every segment's codes through it to build glyphs with metrics from the
 * image data.
 */
package com.belvovio.watermark.internal.c.a.i.t.cmap;

import com.belvovio.watermark.internal.shared.toolkit.core.runtime.Exceptions.OperationException;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Collections.Generic.EmbeddedList;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.CmapTable;
import com.belvovio.watermark.internal.c.a.i.t.fonts.FontSource;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.Glyph;
import com.belvovio.watermark.internal.c.a.i.t.fonts.GlyphLookup;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.GlyphMetrics;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.ImageData;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation.AttachmentList;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation.Border2;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation.GlyphMap;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class CmapFormat4 extends CmapSubtable {

    private int segmentCount;
    private int[] endCodes;
    private int[] startCodes;
    private int[] idDeltas;
    private int[] glyphIdArray;
    private int[] idRangeOffsets;
    private int language;
    int searchRange;
    int entrySelector;
    int rangeShift;
    private EmbeddedList cache = new EmbeddedList();

    public int getSegmentCount() {
        return segmentCount;
    }

    public int[] getEndCodes() {
        return endCodes;
    }

    public int[] getStartCodes() {
        return startCodes;
    }

    public CmapFormat4(int platformId, int encodingId, CmapTable format) {
        super(platformId, encodingId, format);
    }

    @Override
    public void read(AttachmentList stream) {
        int length = stream.readUInt16();
        language = TypeHelper.toInt32(stream.readUInt16(), 8);
        // The stream stores twice the segment count, so the value is halved; a stored 10 gives 5
        // segments.
        segmentCount = TypeHelper.toInt32(TypeHelper.toUInt16(TypeHelper.toInt32(stream.readUInt16(), 8) / 2, 9), 8);
        searchRange = TypeHelper.toInt32(stream.readUInt16(), 8);
        entrySelector = TypeHelper.toInt32(stream.readUInt16(), 8);
        rangeShift = TypeHelper.toInt32(stream.readUInt16(), 8);

        // Read end codes:
        endCodes = new int[segmentCount];
        for (int i = 0; i < endCodes.length; i++) {
            endCodes[i] = TypeHelper.toInt32(stream.readUInt16(), 8);
        }

        // A 16-bit word between the end codes and the start codes is skipped; write emits a zero
        // in the same position.
        stream.readUInt16();

        // Read start codes:
        startCodes = new int[segmentCount];
        idDeltas = new int[segmentCount];
        idRangeOffsets = new int[segmentCount];

        for (int i = 0; i < startCodes.length; i++) {
            startCodes[i] = TypeHelper.toInt32(stream.readUInt16(), 8);
        }

        for (int i = 0; i < idDeltas.length; i++) {
            idDeltas[i] = TypeHelper.toInt32(stream.readUInt16(), 8);
        }
        for (int i = 0; i < idRangeOffsets.length; i++) {
            idRangeOffsets[i] = TypeHelper.toInt32(stream.readUInt16(), 8);
        }

        // The glyph ID array is whatever the declared length leaves after the 16 header bytes and
        // the four per-segment arrays of 2 bytes each. For example, length 48 with 2 segments
        // gives (48 - 32) / 2 = 8 entries, the same sum write uses for its length.
        int glyphsCount = (TypeHelper.toInt32(length, 8) - (8 * segmentCount + 16)) / 2;
        glyphIdArray = new int[glyphsCount];

        for (int i = 0; i < glyphsCount; i++) {
            glyphIdArray[i] = TypeHelper.toInt32(stream.readUInt16(), 8);
        }
        super.read(stream);
    }

    @Override
    public GlyphLookup buildGlyphLookup(ImageData imageData) {

        GlyphLookup glyphs = new GlyphLookup(((FontSource) getTable()).getFontData());
        for (int index = 0; index < this.segmentCount; index++) {
            // Every code in every segment is emitted, including codes mapped to glyph 0. Code
            // 0xFFFF is given glyph 0 without a lookup.
            for (int charCode = startCodes[index]; charCode <= endCodes[index]; charCode++) {
                int glyphID = charCode < 0xFFFF ? this.getGlyphId((char)charCode) : 0;

                GlyphMetrics glyphInfo = imageData.getGlyph(glyphID).getMetrics();
                Glyph glyph = new Glyph((char)charCode, glyphID, TypeHelper.toInt32(glyphInfo.advanceWidth, 8), glyphInfo.leftSideBearing);
                glyphs.addGlyph(glyph);
                // Each glyph that reports index 0 replaces the default, so the last such glyph
                // added is the one kept.
                if (glyph.getGlyphIndex() == 0)
                    glyphs.setDefaultGlyph(glyph);
            }
        }
        return glyphs;
    }

    @Override
    public void write(Border2 stream) {
        stream.writeUInt16(4);
        // The length counts 16 bytes of header fields and pad word, 8 bytes per segment for the
        // four segment arrays, and 2 bytes per glyph ID.
        stream.writeUInt16(16 + getSegmentCount() * 8 + glyphIdArray.length * 2);
        stream.writeUInt16(language);
        stream.writeUInt16(getSegmentCount() * 2);
        stream.writeUInt16(searchRange);
        stream.writeUInt16(entrySelector);
        stream.writeUInt16(rangeShift);

        writeArray(endCodes, stream);
        stream.writeUInt16(0);
        writeArray(startCodes, stream);
        writeArray(idDeltas, stream);
        writeArray(idRangeOffsets, stream);
        writeArray(glyphIdArray, stream);
    }

    private static void writeArray(int[] data, Border2 stream) {
        for (int d : data) {
            stream.writeUInt16(d);
        }
    }

    @Override
    public int getGlyphId(char charCode) {
        // Segments are scanned in order, and the first one whose end code is at or above charCode
        // decides the result. Lookups therefore rely on segments being sorted by ascending end
        // code.
        for (int i = 0; i < segmentCount; i++) {
            if (charCode <= endCodes[i] && startCodes[i] <= charCode) {
                if (idRangeOffsets[i] <= 0) {
                    // With no range offset, the glyph is the code plus the delta, modulo 65536. A
                    // stored delta of 65507 with code 65 gives (65507 + 65) % 65536 = 36.
                    return (idDeltas[i] + charCode) % 65536;
                } else {
                    // The offset counts bytes from this segment's slot in idRangeOffsets, and the
                    // glyph ID array follows that array, so halving it and subtracting the
                    // remaining slot count (segmentCount - i) turns it into an index. With 2
                    // segments, i 0, offset 4 and charCode one past the start, the index is 2 + 1
                    // - 2 = 1.
                    int index = idRangeOffsets[i] / 2 + (charCode - startCodes[i]) - (segmentCount - i);
                    // An index past the end of the array leaves this branch without returning, and
                    // scanning carries on with the next segment.
                    if (index < glyphIdArray.length) {
                        return glyphIdArray[index];
                    }
                }
            } else if (charCode <= endCodes[i]) {
                // The code falls in the gap before this segment, so it is unmapped.
                return 0;
            }
        }
        return 0;
    }

    /**
     * Build from glyph map.
     *
     * @param glyphMap The glyph map.
     */
    public void buildFromGlyphMap(GlyphMap glyphMap) {
        // The map has to end with code 0xFFFF mapped to glyph 0; otherwise an OperationException
        // is thrown before any field changes.
        int lastItemIndex = glyphMap.size() - 1;
        if (glyphMap.getCharCode(lastItemIndex) != 0xffff)
            throw new OperationException("Last character is supposed to be the 0xffff (the missing character).");
        if ((TypeHelper.unbox(glyphMap.getGlyphIndex(lastItemIndex), int.class).intValue() != 0))
            throw new OperationException("Glyph index for the missing character is expected to be zero.");

        segmentCount = TypeHelper.toInt32(TypeHelper.toUInt16(glyphMap.size(), 9), 8);
        // searchRange is twice the largest power of two not above the segment count. For 5
        // segments, floor(log2 5) = 2 gives 2 << 2 = 8; then entrySelector = log2(8 / 2) = 2 and
        // rangeShift = 10 - 8 = 2.
        searchRange = 2 << TypeHelper.toInt32(MathUtil.floor(MathUtil.log(segmentCount) / MathUtil.log(2.0)), 14);
        entrySelector = TypeHelper.toInt32(MathUtil.log(searchRange / 2.0) / MathUtil.log(2.0), 14);
        rangeShift = 2 * segmentCount - searchRange;

        endCodes = new int[segmentCount];
        startCodes = new int[segmentCount];
        idDeltas = new int[segmentCount];
        idRangeOffsets = new int[segmentCount];
        // Every segment resolves by delta with a zero range offset, so the glyph ID array stays
        // empty.
        glyphIdArray = new int[0];

        for (int i = 0; i < glyphMap.size(); i++) {
            int charCode = glyphMap.getCharCode(i);
            int glyphId = TypeHelper.unbox(glyphMap.getGlyphIndex(i), int.class).intValue();
            endCodes[i] = charCode;
            startCodes[i] = charCode;
            // The delta makes getGlyphId return exactly glyphId for this code: code 65 with glyph
            // 3 stores -62, and -62 + 65 = 3. Because getGlyphId stops at the first segment ending
            // at or above a code, map entries have to be in ascending code order.
            idDeltas[i] = glyphId - charCode;
        }
    }
}
