/*
 * Builds one TIFF directory from tag entries and writes it. Exif and GPS entry arrays are folded
 * in as nested sub-directory entries, each written as its own count, table and data block inside
 * the parent's data area. writeHeader starts the stream, replaceEntries swaps entries by tag
 * before writing, and write emits the count, the entry table, the next-directory offset and then
 * the entries' data.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rasterconvert;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.streams.BigEndianStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.UnknownValue;

public class TiffDirectory {

    private final ResizableList<TiffDataType> entries;

    public TiffDirectory(TiffDataType[] entries1, TiffDataType[] exifEntries, TiffDataType[] gpsEntries) {
        entries = new ResizableList<TiffDataType>(ArrayUtil.asEnumerable(entries1));

        for (TiffDataType entry : entries1) {
            // Any incoming entry carrying one of the two sub-directory tags is dropped, so the
            // only such entries left are the ones built below from exifEntries and gpsEntries.
            if (TypeUtils.castToInt(Integer.valueOf(entry.getTag()), 8) == 34665 ||
                    TypeUtils.castToInt(Integer.valueOf(entry.getTag()), 8) == 34853) {
                entries.removeItem(entry);
            }
        }

        // A null or empty array adds no sub-directory, leaving no entry with that tag at all.
        if (exifEntries != null && exifEntries.length > 0)
            entries.addItem(new SubDirectoryEntry(exifEntries, TypeUtils.castInt(34665, 9)));

        if (gpsEntries != null && gpsEntries.length > 0)
            entries.addItem(new SubDirectoryEntry(gpsEntries, TypeUtils.castInt(34853, 9)));

        entries.sort();
    }

    public int getEntriesLength() {
        // The entry count comes from TiffOptions.countValidTags over the current list, not from
        // the list size.
        return TiffOptions.countValidTags(entries.toArray(new TiffDataType[0]));
    }

    public static void writeHeader(ArrayStreamReader writer) {
        // "II" (little-endian) byte order mark, "MM" for a big-endian writer
        int order = 18761;
        if (TypeUtils.isInstance(writer, BigEndianStreamReader.class))
            order = 19789;

        writer.writeShort((short) order);
        writer.writeShort((short) 42);
        // After the two 16-bit fields, the value written is the current position plus 4: for a
        // header at offset 0 that is 4 + 4 = 8, just past this field.
        writer.writeLong(TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(writer
                .getPosition(), 11), 10) + 4L, 10));
    }

    /**
     * Each new value replaces only the first entry with the same tag; a value whose tag is absent
     * is not added, and the list order is kept.
     */
    public void replaceEntries(TiffDataType[] newValues) {
        for (TiffDataType newValue : newValues) {
            for (int j = 0; j < this.entries.size(); j++) {
                if (TypeUtils.unboxInt(Integer.valueOf(this.entries.get_Item(j).getTag()), 8) == TypeUtils.unboxInt(Integer
                        .valueOf(newValue.getTag()), 8)) {
                    this.entries.set_Item(j, newValue);
                    break;
                }
            }
        }
    }

    public long getDirectorySize() {
        // Two bytes of count, 12 bytes per counted entry and four for the next offset: 10 entries
        // give 2 + 120 + 4 = 126.
        return TypeUtils.toLong(getEntriesLength() * 12 + 2 + 4L, 11);
    }

    public void write(ArrayStreamReader writer, long ifdOffset, boolean lastIfd) {
        // Rounds the data offset up to a multiple of 4: 10 gives padding 2 and becomes 12, while
        // 12 gives padding 4, which means already aligned and leaves it unchanged.
        long padding = 4L - TypeUtils.toLong(TypeUtils.toLong(ifdOffset, 10) % 4L, 10);
        if (TypeUtils.toLong(Long.valueOf(padding), 10) != 4L)
            ifdOffset = TypeUtils.toLong(TypeUtils.toLong(ifdOffset, 10) + TypeUtils.toLong(padding, 10), 10);

        writer.writeShortInt(TypeUtils.castInt(getEntriesLength(), 9));

        TiffDataType[] values = this.entries.toArray(new TiffDataType[0]);
        // Writes the table with each entry pointing at successive offsets from the aligned data
        // start; the returned end offset becomes the next-directory pointer, or 0 for the last
        // directory.
        long offset = writeEntryData(writer, values, ifdOffset);
        writer.writeLong(lastIfd ? 0L : offset); // nextOffset

        // the entry values are written starting at the aligned data offset
        writer.seek(TypeUtils.toLong(ifdOffset, 10), 0);

        // Uses the same entries, in the same order and with the same filter, as writeEntryData, so
        // each data block lands at the offset its table entry announced.
        writePadding(writer, values);
    }

    /**
     * Entries that are null, not multi-valued, or UnknownValue are skipped and advance no offset;
     * from offset 12, entries of byte size 6 and 8 are pointed at 12 and 18, and 26 is returned.
     */
    private static long writeEntryData(ArrayStreamReader writer, TiffDataType[] entries1,
                                       long ifdStartOffset) {
        long offset = ifdStartOffset;
        for (TiffDataType entry : entries1) {
            if (entry != null)
                if (entry.isMultiValued() && !TypeUtils.isInstance(entry, UnknownValue.class)) {
                    entry.write(writer, offset);
                    offset = TypeUtils.toLong(TypeUtils.toLong(offset, 10) + TypeUtils
                            .toLong(entry.getByteSize(), 10), 10);
                }
        }
        return offset;
    }

    private static void writePadding(ArrayStreamReader writer, TiffDataType[] Entries) {
        for (TiffDataType entry : Entries) {
            if (entry != null)
                if (entry.isMultiValued() && !TypeUtils.isInstance(entry, UnknownValue.class)) {
                    long dataSize = entry.writeData(writer);
                    // The size that writeData returns decides the padding: 6 bytes get 2 zero
                    // bytes, 8 bytes get none.
                    long padding = 4L - TypeUtils.toLong(TypeUtils.toLong(dataSize, 10) % 4L, 10);
                    if (TypeUtils.toLong(Long.valueOf(padding), 10) != 4L) {
                        writer.writeBytes(new byte[(int) TypeUtils.toLong(padding, 10)]);
                    }
                }
        }
    }

    /**
     * A write-only entry standing for a nested directory; its value is the offset of a block
     * holding the nested count, entry table, terminator and the nested entries' data.
     */
    private static class SubDirectoryEntry extends TiffDataType {

        private final TiffDataType[] entries;

        private final long dataLength;

        public SubDirectoryEntry(TiffDataType[] entries1, int tag) {
            super(tag);
            this.entries = entries1;

            // Data size covers all entries (12 bytes each), their values and the zero value at the end (4 bytes)
            long dataSize = TypeUtils.toLong(12, 9) * TypeUtils.toLong(TypeUtils.toLong(this.entries.length, 9), 10);
            for (TiffDataType entry : this.entries) {
                dataSize = TypeUtils.toLong(TypeUtils.toLong(dataSize, 10) + TypeUtils.toLong
                        (entry.getByteSize(), 10), 10);
            }

            // An empty nested list stays at size 0 with no terminator bytes; otherwise 3 entries
            // of byte sizes 0, 8 and 6 give 36 + 14 + 4 = 54.
            if (TypeUtils.toLong(dataSize, 10) > 0L)
                dataSize = TypeUtils.toLong(TypeUtils.toLong(dataSize, 10) + 4L, 10);

            this.dataLength = dataSize;
        }

        @Override
        public long getCount() {
            return 1L;
        }

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public long getValueSize() {
            return dataLength;
        }

        @Override
        public Object getValue() {
            // Like setValue, readData and createCopy, this throws, so this entry can only be built
            // and written.
            throw new NotImplementedException();
        }

        @Override
        public void setValue(Object value) {
            throw new NotImplementedException();
        }

        @Override
        public long writeData(ArrayStreamReader writer) {
            writer.writeShortInt(TypeUtils.castInt(this.entries.length, 9));

            // The nested data starts after the nested entry table and the two bytes written after
            // it: with 3 entries, data begins at the position after the count plus 36 + 2.
            long offset = TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(writer.getPosition(), 11), 10) + TypeUtils
                    .toLong
                            (TypeUtils.toLong(12, 9) * TypeUtils.toLong(TypeUtils.toLong(this.entries.length, 9), 10), 10), 10)
                    + 2L, 10);

            writeEntryData(writer, this.entries, offset);
            writer.writeShort((short) 0);

            writePadding(writer, this.entries);

            long byteSizeWithPadding = getByteSize();
            // Any gap between getByteSize and the computed length is filled with zeros, so a
            // parent's offsets, which advance by getByteSize, stay in step.
            long padding = TypeUtils.toLong(TypeUtils.toLong(byteSizeWithPadding, 10) - TypeUtils.toLong(this.dataLength, 10), 10);
            if (TypeUtils.toLong(padding, 10) > 0L)
                writer.writeBytes(new byte[(int) TypeUtils.toLong(padding, 10)]);

            return byteSizeWithPadding;
        }

        @Override
        protected void readData(ArrayStreamReader reader, long offset) {
            throw new NotImplementedException();
        }

        @Override
        protected void writeDataWithOffset(ArrayStreamReader writer, long dataOffset) {
            writer.writeLong(dataOffset);
        }

        @Override
        protected TiffDataType createCopy() {
            throw new NotImplementedException();
        }
    }
}
