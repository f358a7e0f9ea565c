/*
 * Assembles a complete font file from the font's tables and writes it to the output. Each table is
 * serialized into a TableRecord keyed by its tag. The tags that also appear in the font data's
 * tableTags are then sorted by ordinal comparison, and the present records are kept in that order.
 * The 12-byte header, one 16-byte directory entry per table and the table bytes are written back
 * to back into one in-memory stream. Last, the whole-font checksum adjustment is patched inside
 * head before the bytes are copied to the output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.lookup.Collections.SortedList;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Comparator;
import java.util.Iterator;

class FontTableWriter extends TableWriterBase {
    /**
     * Holds floor(log2(n)) for a table count n from 0 to 20; for example, index 11 gives 3. The
     * header uses it as entrySelector, and a count above 20 would index past the end.
     */
    static final int[] entrySelectorTable = new int[]{
            0, 0, 1, 1,
            2, 2, 2, 2,
            3, 3, 3, 3,
            3, 3, 3, 3,
            4, 4, 4, 4,
            4};

    @Override
    public void writeTables() {
        TtfFont font = (TtfFont) this.font;
        ByteArrayStream stream = new ByteArrayStream();
        BinaryWriter target = new BinaryWriter(stream, false);

        try {
            Hashtable2 tagToTable = new Hashtable2();
            ArrayList2 tables = new ArrayList2();
            // cvt, fpgm and prep are optional: they enter the map only when the table exists and
            // holds at least one byte. The other tags are always added, even when buildTable marks
            // them absent.
            if (font.getFontData().getCvtTable() != null && font.getFontData().getCvtTable().data != null && font.getFontData().getCvtTable().data.length > 0) {
                tagToTable.addItem("cvt", buildTable("cvt", font.getFontData().getCvtTable()));
            }

            if (font.getFontData().getFpgmTable() != null && font.getFontData().getFpgmTable().data != null && font.getFontData().getFpgmTable().data.length > 0) {
                tagToTable.addItem("fpgm", buildTable("fpgm", font.getFontData().getFpgmTable()));
            }

            tagToTable.addItem("glyf", buildTable("glyf", font.getFontData().getGlyfTable()));
            tagToTable.addItem("head", buildTable("head", font.getFontData().getHeadTable()));
            tagToTable.addItem("hhea", buildTable("hhea", font.getFontData().getHheaTable()));
            tagToTable.addItem("hmtx", buildTable("hmtx", font.getFontData().getHmtxTable()));
            tagToTable.addItem("loca", buildTable("loca", font.getFontData().getLocaTable()));
            tagToTable.addItem("maxp", buildTable("maxp", font.getFontData().getMaxpTable()));
            if (font.getFontData().getPrepTable() != null && font.getFontData().getPrepTable().data != null && font.getFontData().getPrepTable().data.length > 0) {
                tagToTable.addItem("prep", buildTable("prep", font.getFontData().getPrepTable()));
            }

            tagToTable.addItem("name", buildTable("name", font.getFontData().getNameTable()));
            tagToTable.addItem("cmap", buildTable("cmap", font.getFontData().getCmapTable()));
            tagToTable.addItem("post", buildTable("post", font.getFontData().getPostTable()));
            tagToTable.addItem("OS/2", buildTable("OS/2", font.getFontData().getOs2Table()));
            // Ordinal order puts the uppercase tag OS/2 ahead of the lowercase ones, so the output
            // order is OS/2, cmap, cvt, fpgm, glyf and so on.
            SortedList sortedTables = new SortedList(new FontTableWriter.TableTagComparator());
            Iterator tagIterator = font.getFontData().tableTags.getIterator();

            try {
                // Only tags listed both in tableTags and in the map are kept, so a table built
                // above but missing from tableTags is dropped.
                while (tagIterator.hasNext()) {
                    String table = (String) tagIterator.next();
                    Iterator keyIterator = tagToTable.getKeys().getIterator();

                    try {
                        while (keyIterator.hasNext()) {
                            String key = (String) keyIterator.next();
                            if (StringHelper.equals(key, table)) {
                                sortedTables.addItem(key, key);
                            }
                        }
                    } finally {
                        // Iterators that implement Disposable are disposed even when the loop
                        // throws; the same pattern follows each loop below.
                        if (TypeUtils.isInstance(keyIterator, Disposable.class)) {
                            ((Disposable) keyIterator).dispose();
                        }

                    }
                }
            } finally {
                if (TypeUtils.isInstance(tagIterator, Disposable.class)) {
                    ((Disposable) tagIterator).dispose();
                }

            }

            Iterator iterator = sortedTables.getEnumerator();

            try {
                while (iterator.hasNext()) {
                    KeyValuePair pair = (KeyValuePair) iterator.next();
                    FontTableWriter.TableRecord record = (FontTableWriter.TableRecord) tagToTable.get_Item(pair.getKey());
                    // Records whose source table was null are skipped here, so they get no
                    // directory entry and no data.
                    if (record.present) {
                        tables.addItem(record);
                    }
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }

            }

            // The first table starts after the 12-byte header and one 16-byte directory entry per
            // table; for example, 11 tables put it at 12 + 176 = 188.
            long offset = TypeUtils.toLong(12 + 16 * tables.size(), 9);
            // 65536 is 0x00010000, written as the leading 32-bit version field.
            target.writeInt32(65536L);
            target.writeUnsignedShort(TypeUtils.castToInt(tables.size(), 9));
            // For 11 tables shift is 3, so the next two fields are 8 * 16 = 128 and 3, and the
            // last is (11 - 8) * 16 = 48.
            int shift = entrySelectorTable[tables.size()];
            target.writeUnsignedShort(TypeUtils.castToInt((1 << TypeUtils.toInt(shift, 8)) * 16, 9));
            target.writeUnsignedShort(shift);
            target.writeUnsignedShort(TypeUtils.castToInt((tables.size() - (1 << TypeUtils.toInt(shift, 8))) * 16, 9));
            iterator = tables.getIterator();

            try {
                while (iterator.hasNext()) {
                    FontTableWriter.TableRecord record = (FontTableWriter.TableRecord) iterator.next();
                    String tag = record.tag;
                    // Tags shorter than four characters get one space appended, so cvt becomes
                    // "cvt ", and a lowercase os/2 is rewritten as OS/2.
                    if ("os/2".equals(tag)) {
                        tag = "OS/2";
                    }

                    if (tag.length() != 4) {
                        tag = StringHelper.concatAll(tag, " ");
                    }

                    target.writeString(tag);
                    // Each entry holds the tag, the record's offset value, the running file offset
                    // and the record's checksum, in that order.
                    target.writeInt32(record.offset);
                    target.writeInt32(offset);
                    target.writeInt32(record.checksum);
                    // The running offset grows by each table's byte length with no padding added
                    // here, which matches the back-to-back writes in the next loop.
                    offset = TypeUtils.toLong(TypeUtils.toLong(offset, 10) + TypeUtils.toLong(TypeUtils.toLong(record.data.length, 9), 10), 10);
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }

            }

            long headOffset = 0L;
            Iterator dataIterator = tables.getIterator();

            try {
                while (dataIterator.hasNext()) {
                    FontTableWriter.TableRecord tableRecord = (FontTableWriter.TableRecord) dataIterator.next();
                    // headOffset points at the head table's start in the stream plus that table's
                    // alignment value. It stays 0 when no head record was written, since the
                    // header always comes before the table data.
                    if ("head".equals(tableRecord.tag)) {
                        headOffset = target.getPosition() + font.getFontData().getHeadTable().alignment;
                    }

                    target.writeBytes(tableRecord.data);
                }
            } finally {
                if (TypeUtils.isInstance(dataIterator, Disposable.class)) {
                    ((Disposable) dataIterator).dispose();
                }

            }

            stream.close();
            byte[] data = stream.toArray();
            if (headOffset != 0L) {
                byte i = 0;

                // zero the checksum field in the head table, then store the whole-font adjustment there
                while (true) {
                    // Runs after the four bytes at headOffset have been zeroed, so the checksum
                    // below does not include the value being replaced.
                    if (i >= 4) {
                        // The adjustment is 2981146554 minus the checksum of the finished file,
                        // taken while the field holds zeros.
                        long cs = TypeUtils.toLong(2981146554L - TypeUtils.toLong(FontTableBase.computeChecksum(data), 10), 10);
                        ByteArrayStream targetStream = new ByteArrayStream(data);

                        try {
                            targetStream.setPosition(headOffset);
                            BinaryWriter headWriter = new BinaryWriter(targetStream, false);

                            try {
                                headWriter.writeUInt32(cs);
                            } finally {
                                if (headWriter != null) {
                                    headWriter.dispose();
                                }

                            }

                            targetStream.close();
                            break;
                        } finally {
                            if (targetStream != null) {
                                targetStream.dispose();
                            }

                        }
                    }

                    data[(int) (headOffset + i)] = 0;
                    ++i;
                }
            }

            this.output.write(data, 0, data.length);
        } finally {
            if (target != null) {
                target.dispose();
            }

        }

    }

    /**
     * Passes one-element arrays to writeTable as out parameters, then copies the three results
     * back; a null table leaves present false and data null.
     */
    private static TableRecord buildTable(String tag, FontTableBase table) {
        TableRecord record = new TableRecord();
        record.tag = tag;
        if (table != null) {
            record.present = true;
            byte[][] data = new byte[][]{record.data};
            long[] checksum = new long[]{record.checksum};
            long[] offset = new long[]{record.offset};
            table.writeTable(data, checksum, offset);
            record.data = data[0];
            record.checksum = checksum[0];
            record.offset = offset[0];
        }

        return record;
    }

    private static class TableTagComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            return StringHelper.compareOrdinal((String) o1, (String) o2);
        }
    }

    /**
     * Carries one serialized table between buildTable and the directory and data loops; present
     * separates real tables from tags whose source table was null.
     */
    private static class TableRecord {
        public boolean present = false;
        public byte[] data;
        public long offset;
        public long checksum;
        public String tag;

        public TableRecord() {
            this.offset = 0L;
            this.checksum = 0L;
            this.data = null;
            this.tag = null;
        }
    }
}
