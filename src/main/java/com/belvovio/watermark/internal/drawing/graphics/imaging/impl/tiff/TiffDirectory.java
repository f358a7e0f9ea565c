/*
 * Collects the tags of one TIFF image directory and writes them out as a directory with its data.
 * The constructor drops the Exif, GPS and XMP tags from the main entries, adds one
 * nested-directory tag for each non-empty Exif or GPS sub-entry set plus any extra entries, and
 * sorts the list. writeHeader emits the file header, and writeIfd emits the entry count, the entry
 * records, the next-directory offset and then each entry's data padded to 4 bytes. Entry counting,
 * record writing and data writing share one filter (non-null, valid, not an UndefinedTag), so the
 * count and the data offsets line up.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiff;

import com.belvovio.watermark.internal.drawing.graphics.imaging.formats.tiff.TiffTag;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataWriter;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffTypedArrayWriter;
import com.belvovio.watermark.internal.tiff.tifftagtypes.UndefinedTag;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class TiffDirectory {

    /**
     * Pointer tag with count 1 and type 4 (LONG in TIFF) whose data is a whole nested directory
     * built from the given entries; reading, cloning and value access throw NotSupportedException.
     */
    private static class DataBlockTag extends TiffTag {
        private final TiffTag[] entries;
        private long entryCount;
        private final long size;

        public DataBlockTag(TiffTag[] entries, int pointerTagId) {
            super(pointerTagId);

            this.entries = entries;
            // Example: three counted entries with aligned data sizes 0, 8 and 4 give dataSize 12,
            // plus 12 × 3 = 36 for the records, which is 48, and then 52 once the 4 bytes below
            // are added.
            long dataSize = 0;
            for (TiffTag entry : this.entries) {
                if (entry != null && entry.isValid()) {
                    if (!TypeHelper.isInstanceOf(entry, UndefinedTag.class)) {
                        dataSize = TypeHelper.convertToLong(TypeHelper.convertToLong(dataSize, 10) + TypeHelper.convertToLong(entry.getAlignedDataSize(), 10), 10);
                        entryCount++;
                    }
                }
            }

            long totalSize = TypeHelper.convertToLong(TypeHelper.convertToLong(dataSize, 10) + TypeHelper.convertToLong(TypeHelper.convertToLong(12, 9) * TypeHelper.convertToLong(entryCount, 10), 10), 10);
            // The 4 extra bytes cover the 2-byte count and the 2-byte terminator that writeData
            // adds; with no counted entries, size stays 0.
            if (TypeHelper.convertToLong(totalSize, 10) > 0) {
                totalSize = TypeHelper.convertToLong(TypeHelper.convertToLong(totalSize, 10) + 4, 10);
            }

            this.size = totalSize;
        }

        @Override
        public long getCount() {
            return 1;
        }

        @Override
        public int getTagType() {
            return 4;
        }

        @Override
        public long getDataSize() {
            return size;
        }

        @Override
        public Object getValue() {
            throw new NotSupportedException();
        }

        @Override
        public void setValue(Object value) {
            throw new NotSupportedException();
        }

        @Override
        public long writeData(TiffDataWriter writer) {
            long paddingAmount;
            // Layout written: count, one record per counted entry, a 2-byte zero terminator, then
            // the entries' data, which together total size bytes.
            writer.writeUShort(TypeHelper.convertToInt(entryCount, 10));

            // The data starts after the 12-byte records and the 2-byte terminator; for example, 3
            // entries with the count written at 100 leave the position at 102, so the data begins
            // at 102 + 36 + 2 = 140.
            long offset = writer.getPosition() + TypeHelper.castToLong(TypeHelper.convertToLong(12, 9) * TypeHelper.convertToLong(entryCount, 10), 10) + 2;
            TiffDirectory.writeEntryData(writer, entries, offset);
            writer.writeSShort((short) 0);

            TiffDirectory.writePadding(writer, entries);

            // Zero-fills from size up to getAlignedDataSize and reports the aligned size as the
            // number of bytes written.
            long byteSize = TypeHelper.castToLong(getAlignedDataSize(), 10);
            paddingAmount = byteSize - TypeHelper.castToLong(size, 10);
            if (paddingAmount > 0) {
                writer.write(new byte[(int)paddingAmount]);
            }

            return byteSize;
        }

        @Override
        protected void readData(TiffDataReader tiffDataReader, long position, long count) {
            throw new NotSupportedException();
        }

        @Override
        protected void writeDataOffset(TiffDataWriter writer, long tagDataOffset) {
            // The pointer tag's value field holds the offset of the nested directory itself.
            writer.writeULong(TypeHelper.convertToLong(tagDataOffset, 11));
        }

        @Override
        protected TiffTag createInstance() {
            throw new NotSupportedException();
        }
    }

    private final GenericList<TiffTag> tags;

    public TiffDirectory(TiffTag[] entries, TiffTag[] exifSubIfdEntries, TiffTag[] gpsSubIfdEntries, TiffTag[] fillOrderEntries) {
        this.tags = new GenericList<>(SystemArray.asGenericList(entries));

        // Exif IFD (34665), GPS IFD (34853) and XMP (700) tags
        for (TiffTag entrie : entries) {
            // Each removal is based on the original entries array, so every copy of these ids is
            // taken out of tags.
            if (TypeHelper.convertToInt(entrie.getId(), 8) == 34665 || TypeHelper.convertToInt(entrie.getId(), 8) == 34853 || TypeHelper.convertToInt(entrie.getId(), 8) == 700) {
                this.tags.removeItem(entrie);
            }
        }

        // Each non-empty sub-entry set is wrapped in one DataBlockTag under its pointer id; a null
        // or empty set adds nothing, so the removed pointer tag is not replaced.
        if (exifSubIfdEntries != null && exifSubIfdEntries.length > 0) {
            this.tags.addItem(new DataBlockTag(exifSubIfdEntries, TypeHelper.convertToInt(34665, 9)));
        }

        if (gpsSubIfdEntries != null && gpsSubIfdEntries.length > 0) {
            this.tags.addItem(new DataBlockTag(gpsSubIfdEntries, TypeHelper.convertToInt(34853, 9)));
        }

        if (fillOrderEntries != null && fillOrderEntries.length > 0) {

            for (TiffTag tag : fillOrderEntries) {
                tags.addItem(tag);
            }
        }

        // Sorting runs once, after all additions, so the appended pointer and extra tags are
        // ordered along with the rest.
        tags.sort();
    }

    public int getByteSize() {
        // Returns the number of entries writeIfd will write, not bytes; getIfdLength multiplies it
        // by 12.
        return countEntries(tags.toArray(new TiffTag[0]));
    }

    public static void writeHeader(TiffDataWriter writer) {
        // byte order mark: "II" (0x4949) or "MM" (0x4D4D)
        int bigEndianValue = 18761;
        // A TiffTypedArrayWriter gets the 0x4D4D mark and any other writer gets 0x4949; both
        // values read the same in either byte order, so writeSShort cannot flip them.
        if (TypeHelper.isInstanceOf(writer, TiffTypedArrayWriter.class)) {
            bigEndianValue = 19789;
        }
        writer.writeSShort((short) bigEndianValue);
        // 42 is the TIFF magic number, and the next field is the offset of the first directory,
        // which is the position right after that field: 8 when the header starts at 0.
        writer.writeSShort((short) 42);
        writer.writeULong(TypeHelper.convertToLong(writer.getPosition() + 4, 11));
    }

    public void replaceEntries(TiffTag[] entries) {
        // Each new entry replaces only the first tag with the same id; an entry whose id is not
        // present is dropped rather than added.
        for (TiffTag entrie : entries) {
            for (int j = 0; j < tags.size(); j++) {
                if (TypeHelper.convertToInt(tags.get_Item(j).getId(), 8) == TypeHelper.convertToInt(entrie.getId(), 8)) {
                    tags.set_Item(j, entrie);
                    break;
                }
            }
        }
    }

    public long getIfdLength() {
        // 12 bytes per entry record, 2 for the count and 4 for the next-directory offset; for
        // example, 10 entries give 126.
        return getByteSize() * 12L + 2 + 4;
    }

    public void writeIfd(TiffDataWriter writer, long startPosition, boolean isLastIfd) {
        // Rounds startPosition up to a multiple of 4: 10 becomes 12, while 8 stays 8 because the
        // padding computes to 4.
        long paddingLength = 4 - startPosition % 4;
        if (paddingLength != 4) {
            startPosition += paddingLength;
        }


        writer.writeUShort(TypeHelper.convertToInt(getByteSize(), 9));

        TiffTag[] entries = tags.toArray(new TiffTag[0]);
        long dataOffset = writeEntryData(writer, entries, startPosition);
        // The next-directory field points just past this directory's data, where the following
        // directory is expected; 0 ends the chain.
        writer.writeULong(isLastIfd ? 0 : TypeHelper.convertToLong(dataOffset, 11));

        // The data blocks go to the aligned startPosition that the records' offsets were computed
        // from, not to the position right after the records.
        writer.setPosition(startPosition);
        writePadding(writer, entries);
    }

    /**
     * The number of entries the directory writes: those that are set, valid and not kept as an
     * unknown tag, as writeEntryData skips the others.
     */
    private static int countEntries(TiffTag[] entries) {
        int count = 0;
        for (TiffTag entrie : entries) {
            if (entrie != null && entrie.isValid() && !TypeHelper.isInstanceOf(entrie, UndefinedTag.class)) {
                count++;
            }
        }
        return count;
    }

    private static long writeEntryData(TiffDataWriter writer, TiffTag[] entries, long dataOffset) {
        // Each counted entry's record points at the current dataOffset, which then advances by
        // that entry's aligned data size, so the data blocks follow entry order; the offset past
        // the last block is returned.
        for (TiffTag entrie : entries) {
            if (entrie != null && entrie.isValid() && !TypeHelper.isInstanceOf(entrie, UndefinedTag.class)) {
                entrie.writeEntry(writer, dataOffset);
                dataOffset += TypeHelper.castToLong(entrie.getAlignedDataSize(), 10);
            }
        }
        return dataOffset;
    }

    private static void writePadding(TiffDataWriter writer, TiffTag[] entries) {
        for (TiffTag entrie : entries) {
            if (entrie != null && entrie.isValid() && !TypeHelper.isInstanceOf(entrie, UndefinedTag.class)) {
                // Uses the same filter and order as writeEntryData so the data lands where the
                // records point, then zero-pads to a multiple of 4: a 6-byte write gets 2 bytes of
                // padding and an 8-byte write gets none.
                long size = entrie.writeData(writer);
                long paddingLength = 4 - size % 4;
                if (paddingLength != 4) {
                    writer.write(new byte[(int)paddingLength]);
                }
            }
        }
    }
}
