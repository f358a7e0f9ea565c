package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * A coverage table (OpenType specification, "Coverage table"): the glyphs a subtable or a mark
 * glyph set applies to, as a sorted list of glyph IDs (format 1) or as ranges of glyph IDs
 * (format 2).
 */
public class Appearance extends OffsetTable {
    private int[] glyphs = new int[0];
    private int[] rangeStarts = new int[0];
    private int[] rangeEnds = new int[0];

    Appearance(long offset) {
        super(offset);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type) {
        reader.seek(offset);
        int format = reader.readUInt16();
        switch (format) {
            case 1: {
                int count = reader.readUInt16();
                glyphs = new int[count];
                for (int i = 0; i < count; i++) {
                    glyphs[i] = reader.readUInt16();
                }
                break;
            }
            case 2: {
                int count = reader.readUInt16();
                rangeStarts = new int[count];
                rangeEnds = new int[count];
                for (int i = 0; i < count; i++) {
                    rangeStarts[i] = reader.readUInt16();
                    rangeEnds[i] = reader.readUInt16();
                    reader.readUInt16(); // startCoverageIndex
                }
                break;
            }
            default:
                throw new FontFormatException(Strings.format("Incorrect format identifier = {0} for Coverage table",
                    new Object[]{TypeConverter.box(Integer.valueOf(format))}));
        }
    }

    /**
     * Whether the glyph is covered: listed (format 1) or within a range (format 2).
     */
    public boolean contains(int glyphId) {
        for (int glyph : glyphs) {
            if (glyph == glyphId) {
                return true;
            }
        }
        for (int i = 0; i < rangeStarts.length; i++) {
            if (glyphId >= rangeStarts[i] && glyphId <= rangeEnds[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * The coverage index of the glyph: its position in the list (format 1), or among the glyphs of
     * the ranges in order (format 2, as the ranges' startCoverageIndex counts them); -1 where it is
     * not covered.
     */
    public int indexOf(int glyphId) {
        for (int i = 0; i < glyphs.length; i++) {
            if (glyphs[i] == glyphId) {
                return i;
            }
        }
        int start = 0;
        for (int i = 0; i < rangeStarts.length; i++) {
            if (glyphId >= rangeStarts[i] && glyphId <= rangeEnds[i]) {
                return start + glyphId - rangeStarts[i];
            }
            start += rangeEnds[i] - rangeStarts[i] + 1;
        }
        return -1;
    }
}
