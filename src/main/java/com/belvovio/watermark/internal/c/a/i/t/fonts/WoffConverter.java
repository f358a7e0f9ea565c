/*
 * Converts a WOFF font stream into a plain sfnt stream. convertWoff reads the WOFF header and
 * table directory, sorts the entries by tag, and gives each table a 4-byte-aligned offset after
 * the new header and directory. It then writes that header and directory and copies each table's
 * data, inflating it when stored compressed. Every pass over the tables uses the same sorted
 * order, so directory offsets and data positions match.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.util.Document2;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

import java.util.Comparator;

public class WoffConverter {

    private static int align4(int value) {
        // Rounds up to a multiple of four, since + binds tighter than &: 13 gives 16 and 16 stays
        // 16.
        return value + 3 & ~3;
    }

    private static int log2Floor(int value) {
        int exp = 0;
        while (MathUtil.pow(2.0, exp) < value) {
            exp += 1;
        }

        return exp - 1;
    }

    public void convertWoff(com.belvovio.watermark.internal.io.ImageStream woffStream, com.belvovio.watermark.internal.io.ImageStream outputStream) {
        com.belvovio.watermark.internal.c.a.ms.d.io.BigEndianBinaryReader reader = new com.belvovio.watermark.internal.c.a.ms.d.io.BigEndianBinaryReader(woffStream);
        com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.binary.StreamBinaryWriter writer = new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.binary.StreamBinaryWriter(outputStream);
        WoffHeader header = new WoffHeader();
        header.read(reader);
        // The 16-bit count is masked to 0..65535 before it sizes the array.
        WoffTableEntry[] tables = new WoffTableEntry[header.numTables & 0xFFFF];
        for (int i = 0; i < tables.length; i++) {
            WoffTableEntry table = new WoffTableEntry();
            table.read(reader);
            tables[i] = table;
        }
        // Tables are sorted by tag before offsets are assigned, so both the directory and the data
        // follow tag order.
        SystemArray.sort(SystemArray.wrap(tables), new TableTagComparator());
        // The sfnt header is 12 bytes, followed by a 16-byte directory entry per table.
        int position = 12 + (header.numTables & 0xFFFF) * 16;
        for (WoffTableEntry table : tables) {
            // With three tables, data starts at 60. A first table of origLength 10 sits at 60, and
            // the next at align4(70) = 72.
            table.newOffset = align4(position);
            // Uncompressed lengths are used because the output holds the inflated data; they are
            // read as unsigned.
            position = (int) (table.newOffset + (table.origLength & 0xFFFFFFFFL));
        }
        // The sfnt header starts with the WOFF flavor as its version, followed by the table count.
        writer.write(com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.ByteConverter.toUInt32Bytes(header.flavor));
        writer.write(com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.ByteConverter.toUInt16Bytes(header.numTables));
        int entrySelector = log2Floor(header.numTables & 0xFFFF);
        int searchRange = (entrySelector & 0xFFFF) * 16;
        int rangeShift = (header.numTables & 0xFFFF) * 16 - (searchRange & 0xFFFF);
        writer.write(com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.ByteConverter.toUInt16Bytes(searchRange));
        writer.write(com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.ByteConverter.toUInt16Bytes(entrySelector));
        writer.write(com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.ByteConverter.toUInt16Bytes(rangeShift));
        // Each directory record reuses the original checksum from the WOFF entry along with the
        // new offset computed above.
        for (WoffTableEntry table : tables) {
            writer.write(com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.ByteConverter.toUInt32Bytes(table.tag));
            writer.write(com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.ByteConverter.toUInt32Bytes(table.origChecksum));
            writer.write(com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.ByteConverter.toUInt32Bytes(table.newOffset));
            writer.write(com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.ByteConverter.toUInt32Bytes(table.origLength));
        }

        for (WoffTableEntry table : tables) {
            // The gap between the current output position and the table's new offset is filled
            // with zeros so the table starts at its aligned offset.
            int offset = (int) ((table.newOffset & 0xFFFFFFFFL) - writer.getBaseStream().getPosition());
            if (offset > 0) {
                writer.write(new byte[offset]);
            }
            // Table data is fetched by seeking in the WOFF stream, so the input stream must
            // support seeking.
            byte[] data = readTableData(reader, table);
            writer.write(data);
        }
        // Only the output is flushed; neither stream is closed here.
        outputStream.flush();
    }

    private byte[] readTableData(com.belvovio.watermark.internal.c.a.ms.d.io.BigEndianBinaryReader reader, WoffTableEntry table) {
        // Reads compLength bytes starting at the table's offset in the WOFF stream.
        reader.getBaseStream().seek(table.offset & 0xFFFFFFFFL, 0);
        byte[] rawData = reader.readBytes((int) (table.compLength & 0xFFFFFFFFL));
        // A table counts as compressed only when its original length exceeds its stored length;
        // equal lengths mean the bytes were stored as they are.
        if ((table.origLength & 0xFFFFFFFFL) > (table.compLength & 0xFFFFFFFFL)) {
            // The two-byte zlib header is skipped so the rest is inflated as raw deflate data into
            // a buffer of origLength bytes.
            com.belvovio.watermark.internal.io.DeflateStream zip = new com.belvovio.watermark.internal.io.DeflateStream(new com.belvovio.watermark.internal.io.MemoryStream(rawData, 2, rawData.length - 2), 1);
            byte[] unpackedData = new byte[(int) (table.origLength & 0xFFFFFFFFL)];
            zip.read(unpackedData, 0, unpackedData.length);
            return unpackedData;
        }
        return rawData;
    }

    private static class WoffHeader {

        /**
         * Unsigned 32-bit fields are held in longs and 16-bit ones in ints, so none turns
         * negative.
         */
        public long signature;
        public long flavor;
        public long length;
        public int numTables;
        public long totalSfntSize;
        public int majorVersion;
        public int minorVersion;
        public long metaOffset;
        public long metaLength;
        public long metaOrigLength;
        public long privOffset;
        public long privLength;

        public void read(com.belvovio.watermark.internal.c.a.ms.d.io.BigEndianBinaryReader reader) {
            signature = reader.readUInt32();
            // 0x774F4646 is the 'wOFF' signature.
            if ((signature & 0xFFFFFFFFL) != 2001684038L) {
                throw new UnsupportedOperationException("Unsupported woff signature version.");
            }
            flavor = reader.readUInt32();
            length = reader.readUInt32();
            numTables = reader.readUInt16();
            // The reserved 16-bit field is read and discarded to keep the reader in step with the
            // following fields.
            reader.readUInt16();
            totalSfntSize = reader.readUInt32();
            majorVersion = reader.readUInt16();
            minorVersion = reader.readUInt16();
            metaOffset = reader.readUInt32();
            metaLength = reader.readUInt32();
            metaOrigLength = reader.readUInt32();
            privOffset = reader.readUInt32();
            privLength = reader.readUInt32();
        }
    }

    private static class TableTagComparator implements Comparator {

        @Override
        public int compare(Object x, Object y) {
            WoffTableEntry t1 = com.belvovio.watermark.internal.util.TypeHelper.castAs(x, WoffTableEntry.class);
            WoffTableEntry t2 = com.belvovio.watermark.internal.util.TypeHelper.castAs(y, WoffTableEntry.class);
            return Document2.compare(t1.tag, t2.tag);
        }
    }

    /**
     * One WOFF directory entry. read fills the first five fields in file order, and convertWoff
     * sets newOffset later for the output.
     */
    private static class WoffTableEntry {

        public long tag;
        public long offset;
        public long compLength;
        public long origLength;
        public long origChecksum;
        public long newOffset;

        public void read(com.belvovio.watermark.internal.c.a.ms.d.io.BigEndianBinaryReader reader) {
            tag = reader.readUInt32();
            offset = reader.readUInt32();
            compLength = reader.readUInt32();
            origLength = reader.readUInt32();
            origChecksum = reader.readUInt32();
        }
    }
}
