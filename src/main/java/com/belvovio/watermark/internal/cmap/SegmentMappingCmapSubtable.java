/*
 * Maps characters to glyph ids through segments of character codes, each with a start code, end
 * code, delta and range offset, backed by a trailing glyph-id array. The arrays come from read()
 * or from loadFromTable(). write() emits them in the layout read() consumes, preceded by a leading
 * word 4 that read() does not read. getGlyphIndex() scans the segments in order, and
 * createCharMap() walks every code of every segment through it and pairs the results with
 * horizontal metrics.
 */
package com.belvovio.watermark.internal.cmap;

import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.font.tables.CharMapEntry;
import com.belvovio.watermark.internal.font.tables.CmapTable;
import com.belvovio.watermark.internal.font.tables.FontSource;
import com.belvovio.watermark.internal.font.tables.GlyphCollection;
import com.belvovio.watermark.internal.font.tables.HorizontalMetric;
import com.belvovio.watermark.internal.font.tables.HorizontalMetrics;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util2.SortedIntMap;
import com.belvovio.watermark.internal.util2.StreamReader;
import com.belvovio.watermark.internal.util2.StreamWriter;

public class SegmentMappingCmapSubtable extends CmapSubtable {
    private int segCount;
    private int[] endCodes;
    private int[] startCodes;
    private int[] idDeltas;
    private int[] glyphIdArray;
    private int[] idRangeOffsets;
    private int language;
    public int searchRange;
    public int entrySelector;
    public int rangeShift;
    private SortedList<Integer, Integer> codeToGlyph = new SortedList<>();

    public final int getSegmentCount() {
        return getSegCount();
    }

    public final int getSegCount() {
        return this.segCount;
    }

    public final int[] getEndCodes() {
        return this.endCodes;
    }

    public final int[] getStartCodes() {
        return this.startCodes;
    }

    public SegmentMappingCmapSubtable(int platformId, int encodingId, FontSource source) {
        super(platformId, encodingId, source);
    }

    @Override
    public void read(StreamReader reader) {
        int length = reader.readUInt16();
        this.language = reader.readUInt16() & 0xffff;
        // The stored word is twice the segment count, so it is halved, e.g. 8 gives 4 segments.
        this.segCount = (reader.readUInt16() & 0xffff) / 2 & 0xffff;
        this.searchRange = reader.readUInt16() & 0xffff;
        this.entrySelector = reader.readUInt16() & 0xffff;
        this.rangeShift = reader.readUInt16() & 0xffff;
        this.endCodes = new int[this.segCount];
        int i;
        for (i = 0; i < this.endCodes.length; ++i) {
            this.endCodes[i] = reader.readUInt16() & '\uffff';
        }

        // Skips the pad word between the end codes and the start codes; write() puts 0 there.
        reader.readUInt16();
        this.startCodes = new int[this.segCount];
        this.idDeltas = new int[this.segCount];
        this.idRangeOffsets = new int[this.segCount];

        for (i = 0; i < this.startCodes.length; ++i) {
            this.startCodes[i] = reader.readUInt16() & '\uffff';
        }

        for (i = 0; i < this.idDeltas.length; ++i) {
            // Deltas are kept unsigned; getGlyphIndex() adds them modulo 65536, so 0xFFF0 acts as
            // -16.
            this.idDeltas[i] = reader.readUInt16() & '\uffff';
        }

        for (i = 0; i < this.idRangeOffsets.length; ++i) {
            this.idRangeOffsets[i] = reader.readUInt16() & '\uffff';
        }

        // 16 bytes of single words (the leading word, six header words and the pad) plus 8 per
        // segment for the four arrays precede the glyph ids, e.g. length 56 with 4 segments leaves
        // (56 - 48) / 2 = 4 ids.
        int glyphIdCount = ((length & 0xffff) - (8 * this.segCount + 16)) / 2;
        this.glyphIdArray = new int[glyphIdCount];
        for (i = 0; i < glyphIdCount; ++i) {
            this.glyphIdArray[i] = reader.readUInt16() & '\uffff';
        }

        super.read(reader);
    }

    @Override
    public GlyphCollection createCharMap(HorizontalMetrics hmtx) {
        GlyphCollection result = new GlyphCollection(((CmapTable) this.getSource()).hasUnicodeSubtable());
        for (int i = 0; i < this.segCount; ++i) {
            for (int c = this.startCodes[i]; c <= this.endCodes[i]; ++c) {
                int gid;
                // Code 0xFFFF gets glyph 0 without a lookup; entries with glyph 0 are still added
                // here, with glyph 0's metrics.
                if (c < 65535) {
                    gid = this.getGlyphIndex((char) c);
                } else {
                    gid = 0;
                }

                HorizontalMetric metrics = hmtx.getMetric(gid).copy();
                CharMapEntry ce = new CharMapEntry((char) c, gid, metrics.advanceWidth & '\uffff', metrics.leftSideBearing);
                result.addGlyph(ce);
                if (ce.getKind() == 0) {
                    result.setFallbackGlyph(ce);
                }
            }
        }

        return result;
    }

    @Override
    public void write(StreamWriter writer) {
        writer.writeUInt16(4);
        writer.writeUInt16(16 + this.getSegCount() * 8 + this.glyphIdArray.length * 2);
        writer.writeUInt16(this.language);
        writer.writeUInt16(this.getSegCount() * 2);
        writer.writeUInt16(this.searchRange);
        writer.writeUInt16(this.entrySelector);
        writer.writeUInt16(this.rangeShift);
        writeArray(this.endCodes, writer);
        writer.writeUInt16(0);
        writeArray(this.startCodes, writer);
        writeArray(this.idDeltas, writer);
        writeArray(this.idRangeOffsets, writer);
        writeArray(this.glyphIdArray, writer);
    }

    private static void writeArray(int[] array, StreamWriter writer) {
        for (int i : array) {
            writer.writeUInt16(i);
        }

    }

    @Override
    public int getGlyphIndex(char unicodeChar) {
        for (int i = 0; i < this.segCount; ++i) {
            if (unicodeChar <= this.endCodes[i] && this.startCodes[i] <= unicodeChar) {
                if (this.idRangeOffsets[i] <= 0) {
                    // A zero range offset maps by the delta alone, e.g. delta 0xFFF0 and code 0x41
                    // give (0xFFF0 + 0x41) % 65536 = 0x31.
                    return (this.idDeltas[i] + unicodeChar) % 65536;
                }

                // idRangeOffset counts bytes from this segment's own idRangeOffsets slot; halving
                // it and subtracting the segCount - i slots before glyphIdArray makes it an index,
                // e.g. segCount 4, segment 2, offset 6 and code start + 1 give 3 + 1 - 2 = 2.
                int arrayIndex = this.idRangeOffsets[i] / 2 + (unicodeChar - this.startCodes[i]) - (this.segCount - i);
                // An index past the array does not end the search; the scan goes on to the next
                // segment.
                if (arrayIndex < this.glyphIdArray.length) {
                    // A glyph found through the range offset still takes the segment's delta;
                    // 0, the missing glyph, stays 0.
                    int glyph = this.glyphIdArray[arrayIndex];
                    return glyph == 0 ? 0 : (glyph + this.idDeltas[i]) % 65536;
                }
            } else if (unicodeChar <= this.endCodes[i]) {
                // A code not above this end but below the start lies in a gap; with segments in
                // ascending end-code order, no later segment can hold it.
                return 0;
            }
        }

        return 0;
    }

    /**
     * Rebuilds the arrays from a sorted code-to-glyph map whose last entry must be code 0xFFFF
     * with glyph 0; each entry becomes a one-code segment mapped by its delta alone, with zero
     * range offsets and no glyph-id array.
     */
    public final void loadFromTable(SortedIntMap table) {
        if (table.getKeyAt(table.size() - 1) != 65535) {
            throw new InvalidOperationException("Last character is supposed to be the 0xffff (the missing character).");
        } else if (TypeUtils.castTo(table.getValueAt(table.size() - 1), int.class).intValue() != 0) {
            throw new InvalidOperationException("Glyph index for the missing character is expected to be zero.");
        } else {
            this.segCount = table.size() & '\uffff';
            // searchRange is twice the largest power of two not above segCount, e.g. 5 segments
            // give 2 << 2 = 8, entrySelector log2(8 / 2) = 2 and rangeShift 10 - 8 = 2.
            this.searchRange = 2 << TypeUtils.toInt(MathUtils.floor(MathUtils.log(this.segCount) / MathUtils.log(2.0D)), 14);
            this.entrySelector = TypeUtils.toInt(MathUtils.log(this.searchRange / 2.0D) / MathUtils.log(2.0D), 14);
            this.rangeShift = 2 * this.segCount - this.searchRange;

            this.endCodes = new int[this.segCount];
            this.startCodes = new int[this.segCount];
            this.idDeltas = new int[this.segCount];
            this.idRangeOffsets = new int[this.segCount];
            this.glyphIdArray = new int[0];
            for (int i = 0; i < table.size(); ++i) {
                int code = table.getKeyAt(i);
                int glyph = TypeUtils.castTo(table.getValueAt(i), int.class).intValue();
                this.endCodes[i] = code;
                this.startCodes[i] = code;
                // The delta may be negative, e.g. glyph 3 for code 65 gives -62, and
                // getGlyphIndex() then returns (-62 + 65) % 65536 = 3.
                this.idDeltas[i] = glyph - code;
            }
        }
    }
}
