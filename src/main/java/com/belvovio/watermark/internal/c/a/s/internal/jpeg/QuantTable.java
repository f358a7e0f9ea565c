/*
 * Holds one JPEG quantization table and moves it to and from a DQT segment. The header byte keeps
 * the precision in its high nibble, with 0 for 8-bit values and anything else for 16-bit values,
 * and the table id in its low nibble. Values are kept in natural order: readTables places the i-th
 * stored value at ZIGZAG[i], and writeTables reads them back through the same mapping, so both
 * sides agree. createScaled builds a table by scaling a base table by a percentage.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.JpegConstants;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.ZigZagTables;

public class QuantTable {
    public byte header;
    public int[] values = new int[JpegConstants.COEFFICIENT_COUNT];

    public byte getPrecision() {
        return (byte) ((header & 0xFF) >> 4);
    }

    public void setPrecision(byte value) {
        header = (byte) ((header & 0xFF) | ((value & 0xFF) << 4));
    }

    public byte getId() {
        return (byte) (header & 0xFF & 0x0F);
    }

    public void setId(byte value) {
        final int andValue = 0x0FF & 0x168;
        header = (byte) (header & 0xFF & andValue | (value & 0xFF));
    }

    public static QuantTable createScaled(byte id, byte[] factor, int adjFactor, boolean isBaseline) {
        QuantTable table = new QuantTable();
        table.setId(id);
        table.setPrecision((byte) 0);

        for (int i = 0; i < JpegConstants.COEFFICIENT_COUNT; i++) {
            // Percentage scaling rounded to nearest: a factor of 16 at 50 gives (800+50)/100 = 8.
            // Results are kept within 1..32767, and at most 255 for baseline.
            int value = ((factor[i] & 0xFF) * adjFactor + 50) / 100;
            if (value <= 0)
                value = 1;

            if (value > 32767)
                value = 32767;

            if (isBaseline && value > 255)
                value = 255;

            table.values[i] = value & 0xFFFF;
        }

        return table;
    }

    public static QuantTable[] readTables(BitReader reader) {
        ResizableList<QuantTable> tables = new ResizableList<QuantTable>();
        int[] lngTemp = new int[1];
        reader.readUInt16(lngTemp);
        int remaining = (int) lngTemp[0];
        int read = 2;
        // read starts at 2 because the segment length counts its own two bytes.
        while (read < remaining) {
            QuantTable table = new QuantTable();
            int[] bytTemp = new int[1];
            reader.readUInt8(bytTemp);
            table.header = (byte) bytTemp[0]; // Table header.
            read++;

            for (int i = 0; i < JpegConstants.COEFFICIENT_COUNT; i++) {
                int value;
                int[] bytTemp1;
                int[] lngTemp2;
                //We should have precision of 0 for 8 bit; 1 for 16 bit.
                if ((table.getPrecision() & 0xFF) == 0) {
                    bytTemp1 = new int[1];
                    reader.readUInt8(bytTemp1);
                    value = (int) bytTemp1[0];
                    read++;
                } else {
                    lngTemp2 = new int[1];
                    reader.readUInt16(lngTemp2);
                    value = (int) lngTemp2[0];
                    read += 2;
                }

                table.values[ZigZagTables.ZIGZAG[i]] = value & 0xFFFF;
            }


            tables.addItem(table);
        }

        return tables.toArray(new QuantTable[0]);
    }

    static void writeTables(BigEndianWriter writer, QuantTable[] tables) {
        writer.writeByte((byte) 0xFF);
        // DQT marker.
        writer.writeByte((byte) 0xDB);

        // The whole length is computed before any table is written: 2 for the length field plus,
        // per table, 65 plus COEFFICIENT_COUNT times the precision nibble, so a 16-bit table adds
        // COEFFICIENT_COUNT bytes more than an 8-bit one.
        int tableLength = 2;
        for (QuantTable t : tables) {
            int precision = t.getPrecision() & 0xFF;
            tableLength += 65 + JpegConstants.COEFFICIENT_COUNT * precision;
            tableLength &= 0x0000FFFF;
        }

        writer.writeUInt16(tableLength);

        for (QuantTable t : tables) {
            writer.writeByte((byte) t.header);
            for (int i = 0; i < JpegConstants.COEFFICIENT_COUNT; i++) {
                // 8-bit tables write only the low byte of each value.
                if ((t.getPrecision() & 0xFF) == 0) {
                    writer.writeByte((byte) (t.values[ZigZagTables.ZIGZAG[i]] & 0xFF));
                } else {
                    writer.writeUInt16((int) t.values[ZigZagTables.ZIGZAG[i]]);
                }
            }
        }
    }
}
