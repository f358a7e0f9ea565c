/*
 * Holds one quantization table of 64 coefficients, plus an info byte that packs the table class
 * into the high nibble and the id into the low nibble. It also moves tables to and from a segment.
 * readTables and writeTables both map stream position i to coefficients[zigzagOrder[i]], so a
 * written table reads back unchanged. Class 0 stores each value in one byte and any other class in
 * two.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.ZigZagTables;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class QuantTable {
    public byte tableInfo;
    public int[] coefficients = new int[64];

    public QuantTable() {
    }

    public byte getTableClass() {
        return (byte)((this.tableInfo & 255) >> 4);
    }

    public void setTableClass(byte value) {
        this.tableInfo = (byte)(this.tableInfo & 255 | (value & 255) << 4);
    }

    public byte getTableId() {
        return (byte)(this.tableInfo & 255 & 15);
    }

    public void setTableId(byte value) {
        this.tableInfo = (byte)(this.tableInfo & 255 & 360 | value & 255);
    }

    public static QuantTable fromBaseTable(byte tableId, byte[] baseTable, int quality, boolean convertTable) {
        QuantTable result = new QuantTable();
        result.setTableId(tableId);
        result.setTableClass((byte)0);

        for(int i = 0; i < 64; ++i) {
            // Scales each base entry by quality as a percentage, rounding to nearest: base 16 at
            // quality 75 gives (1200 + 50) / 100 = 12. Results are clamped to 1..32767, or to 255
            // when convertTable is set so each value fits one byte. Entries keep the base table's
            // index order.
            int v = ((baseTable[i] & 255) * quality + 50) / 100;
            if (v <= 0) {
                v = 1;
            }

            if (v > 32767) {
                v = 32767;
            }

            if (convertTable && v > 255) {
                v = 255;
            }

            result.coefficients[i] = v;
        }

        return result;
    }

    public static QuantTable[] readTables(JpegBitReader reader) {
        GenericList<QuantTable> tables = new GenericList<>();
        int[] lengthHolder = new int[]{0};
        reader.readUnsigned16(lengthHolder);
        int length = lengthHolder[0];

        // totalRead starts at 2 because the segment length includes its own two bytes. Tables are
        // read until the count reaches the length; for example, length 132 holds two one-byte
        // tables of 65 bytes each.
        for(int totalRead = 2; totalRead < length;) {
            QuantTable table = new QuantTable();
            int[] infoHolder = new int[]{0};
            reader.readByte(infoHolder);
            table.tableInfo = (byte)infoHolder[0];
            ++totalRead;

            for(int j = 0; j < 64; ++j) {
                int v;
                // The class read from the info byte decides the entry width for this table only,
                // so one segment can mix one-byte and two-byte tables.
                if ((table.getTableClass() & 255) == 0) {
                    int[] valueHolder = new int[]{0};
                    reader.readByte(valueHolder);
                    v = valueHolder[0];
                    ++totalRead;
                } else {
                    int[] valueHolder = new int[]{0};
                    reader.readUnsigned16(valueHolder);
                    v = valueHolder[0];
                    totalRead += 2;
                }

                table.coefficients[ZigZagTables.zigzagOrder[j]] = v;
            }

            tables.addItem(table);
        }

        return (QuantTable[])tables.toArray(new QuantTable[0]);
    }

    public static void writeTables(DataInput output, QuantTable[] tables) {
        output.writeByte((byte)255);
        output.writeByte((byte)219);
        int length = 2;

        for (QuantTable table : tables) {
            // Each table adds its info byte plus 64 one-byte entries, and 64 more bytes per class
            // step: 65 for class 0 and 129 for class 1. Two class-0 tables give a length of 2 +
            // 130 = 132.
            length += 65 + 64 * (table.getTableClass() & 255);
        }

        output.writeUnsigned16(length);
        QuantTable[] allTables = tables;
        int count = allTables.length;

        for(int index = 0; index < count; ++index) {
            QuantTable table = allTables[index];
            output.writeByte(table.tableInfo);

            for(int i = 0; i < 64; ++i) {
                if ((table.getTableClass() & 255) == 0) {
                    output.writeByte((byte)table.coefficients[ZigZagTables.zigzagOrder[i]]);
                } else {
                    output.writeUnsigned16(table.coefficients[ZigZagTables.zigzagOrder[i]]);
                }
            }
        }

    }
}
