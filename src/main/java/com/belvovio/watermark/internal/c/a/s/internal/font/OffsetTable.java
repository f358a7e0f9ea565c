/*
 * Holds where each glyph's data starts in the glyf table, as a list of glyphCount+1 values in
 * which entry n+1 ends glyph n. readContent decodes the list in the short or long form chosen by
 * the owner's indexToLocFormat, and writeTable encodes the current list in the form that field
 * names at write time. getOffsets calls load before returning, and getOffset and the Offsets
 * aliases read through it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

public class OffsetTable extends FontTableBase {
    private OffsetTable.Offsets offsets;

    OffsetTable(FontData2 data, TtfFont font) {
        super(data, font);
    }

    OffsetTable(FontProgram source, long offset, long length, long checksum) {
        super(source, offset, length, checksum);
    }

    /**
     * Every read of the offsets goes through load first; the field itself is assigned only in
     * readContent.
     */
    OffsetTable.Offsets getOffsets() {
        load();
        return offsets;
    }

    /**
     * Where the data of that glyph starts in the glyf table.
     */
    final long getOffset(int glyphIndex) {
        // glyphIndex may run from 0 to glyphCount; the last value marks where the final glyph
        // ends.
        return getOffsets().getValue(glyphIndex);
    }

    @Override
    void readHeader(BinaryReader reader) {
        super.readHeader(reader);
    }

    @Override
    void readContent(BinaryReader reader) {
        super.readContent(reader);
        if (!isDirect()) {
            reader.seek(TypeUtils.toInt64(getLength(), 10));
            // One entry more than the number of glyphs is read, because glyph n spans from entry n
            // to entry n+1; equal neighbouring entries mean the glyph has no outline data.
            int glyphCount = TypeUtils.convert(getOwner().getMaxProfile().getGlyphCount(), 8);
            short indexToLocFormat = getOwner().getHeaderTable().getIndexToLocFormat();
            offsets = new OffsetTable.Offsets(glyphCount + 1);
            int i;
            // Short format stores offsets divided by two
            if (indexToLocFormat == 0) {
                for (i = 0; i < glyphCount + 1; ++i) {
                    // A stored 16-bit value of 16 becomes offset 32, so short-form offsets are
                    // always even.
                    offsets.add(TypeUtils.asLong(TypeUtils.asLong(TypeUtils.asLong(reader.readUnsignedShort(), 8), 10) * 2L, 10));
                }
            } else {
                for (i = 0; i < glyphCount + 1; ++i) {
                    offsets.add(reader.readUInt32());
                }
            }
        } else {
            // In direct mode nothing is read, and the list is created with capacity 1 and no
            // values.
            offsets = new OffsetTable.Offsets(1);
        }

    }

    @Override
    void writeTable(byte[][] tables, long[] tableOffsets, long[] tableLengths) {
        // Outside direct mode the base class writes first; the loop below then encodes the current
        // list in either mode.
        if (!isDirect()) {
            super.writeTable(tables, tableOffsets, tableLengths);
        }

        ByteArrayStream stream = new ByteArrayStream();
        BinaryWriter writer = new BinaryWriter(stream, true);

        try {
            for (int i = 0; i < getOffsets().count(); ++i) {
                // Format 0 writes each offset halved as 16 bits, undoing the doubling on read, so
                // the low bit of an odd offset is lost. Format 1 writes 32 bits. Any other format
                // writes no entries but still finishes the table.
                switch (getOwner().getHeaderTable().getIndexToLocFormat()) {
                    case 0:
                        writer.writeShort(TypeUtils.toShort(TypeUtils.asLong(getOffsets().getValue(i), 10) / 2L, 10));
                        break;
                    case 1:
                        writer.writeInt(TypeUtils.convert(getOffsets().getValue(i), 10));
                        break;
                    default:
                        break;
                }
            }

            finishTable(writer, stream, tables, tableOffsets, tableLengths);
        } finally {
            if (writer != null) {
                writer.dispose();
            }

        }

    }

    /**
     * Growable list of offsets stored as longs; getCount, get and addOffset are aliases of count,
     * getValue and add.
     */
    static class Offsets {
        private ResizableList<Long> values;

        Offsets(int capacity) {
            values = new ResizableList<Long>(capacity);
        }

        public final int count() {
            return values.size();
        }

        public final long getValue(int index) {
            return TypeUtils.asLong(values.get_Item(index), 10);
        }

        public final void setValue(int index, long value) {
            values.set_Item(index, Long.valueOf(value));
        }

        public final void add(long value) {
            values.addItem(Long.valueOf(value));
        }

        public final void addInt(int value) {
            values.addItem(TypeUtils.asLong(value, 9));
        }

        public final int getCount() {
            return count();
        }

        public final long get(int index) {
            return getValue(index);
        }

        public final void addOffset(long value) {
            add(value);
        }
    }
}
