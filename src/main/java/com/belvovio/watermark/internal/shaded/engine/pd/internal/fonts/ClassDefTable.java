/*
 * Maps glyph IDs to class numbers from a class definition table in font data. read seeks to the
 * table's offset and, by its format, fills either a run of class values indexed from a start glyph
 * (format 1) or parallel range arrays (format 2). getGlyphClass tries the run first, then the
 * ranges. Before read runs, every array is empty, so every glyph is class 0.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.system.Strings;

/**
 * A class definition table (OpenType specification, "Class definition table"): the class of each
 * glyph, from a start glyph and a run of class values (format 1) or from ranges of glyph IDs
 * (format 2); a glyph it doesn't name is class 0.
 */
public class ClassDefTable extends OffsetTable {
    private int startGlyph;
    private int[] classValues = new int[0];
    private int[] rangeStarts = new int[0];
    private int[] rangeEnds = new int[0];
    /**
     * The three range arrays share an index, one entry per range.
     */
    private int[] rangeClasses = new int[0];

    ClassDefTable(long offset, long baseOffset) {
        super(offset, baseOffset);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type) {
        reader.seek(offset);
        int format = reader.readUInt16();
        switch (format) {
            case 1: {
                startGlyph = reader.readUInt16();
                classValues = new int[reader.readUInt16()];
                for (int i = 0; i < classValues.length; i++) {
                    classValues[i] = reader.readUInt16();
                }
                break;
            }
            case 2: {
                int count = reader.readUInt16();
                rangeStarts = new int[count];
                rangeEnds = new int[count];
                rangeClasses = new int[count];
                for (int i = 0; i < count; i++) {
                    rangeStarts[i] = reader.readUInt16();
                    rangeEnds[i] = reader.readUInt16();
                    rangeClasses[i] = reader.readUInt16();
                }
                break;
            }
            default:
                // An unknown format stops the read; no class data from it is kept.
                throw new FontFormatException(Strings.format("Incorrect format identifier = {0} for ClassDef table",
                    new Object[]{TypeConverter.box(Integer.valueOf(format))}));
        }
    }

    public int getGlyphClass(int glyphId) {
        // The upper bound is exclusive: with startGlyph 10 and three values, glyphs 10 to 12
        // match, and glyph 13 goes on to the ranges.
        if (glyphId >= startGlyph && glyphId < startGlyph + classValues.length) {
            return classValues[glyphId - startGlyph];
        }
        for (int i = 0; i < rangeStarts.length; i++) {
            // Both range ends are inclusive; the first matching range in table order gives the
            // class.
            if (glyphId >= rangeStarts[i] && glyphId <= rangeEnds[i]) {
                return rangeClasses[i];
            }
        }
        return 0;
    }
}
