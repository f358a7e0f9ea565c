/*
 * Checks that TiffDirectory sorts its entries by tag id, gives its IFD length, and writes the
 * count, the 12-byte entries and a zero next-IFD offset. A minimal ShortTag stands in for a tag
 * whose single SHORT value fits inside its entry.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiff;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.drawing.graphics.imaging.formats.tiff.TiffTag;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataWriter;
import com.belvovio.watermark.internal.io.MemoryStream;

import org.junit.jupiter.api.Test;

class TiffDirectoryTest {
    /** One SHORT value, held in the entry itself. */
    private static final class ShortTag extends TiffTag {
        private final int value;

        ShortTag(int id, int value) {
            super(id);
            this.value = value;
        }

        @Override
        public long getCount() {
            return 1;
        }

        @Override
        public int getTagType() {
            return 3;
        }

        @Override
        public long getDataSize() {
            // 0 means nothing is stored outside the entry, so writeData writes nothing and returns
            // 0.
            return 0;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public void setValue(Object value) {
        }

        @Override
        public long writeData(TiffDataWriter writer) {
            return 0;
        }

        @Override
        protected void readData(TiffDataReader reader, long position, long count) {
        }

        @Override
        protected void writeDataOffset(TiffDataWriter writer, long tagDataOffset) {
            // The 2-byte value and 2 zero bytes fill the 4-byte field; the expected bytes below
            // show it little-endian, so 10 is written as 10, 0.
            writer.writeUShort(value);
            writer.writeUShort(0);
        }

        @Override
        protected TiffTag createInstance() {
            // A copy keeps both the id and the value.
            return new ShortTag(getId(), value);
        }
    }

    @Test
    void writesTheEntriesInAscendingTagOrderAndEndsTheChainWithZero() {
        // TIFF 6.0, section 2: an IFD is a 2-byte entry count, 12-byte entries sorted in ascending
        // order by tag, and the 4-byte offset of the next IFD (0 for the last one).
        TiffDirectory directory = new TiffDirectory(
                new TiffTag[] {new ShortTag(257, 20), new ShortTag(256, 10)}, null, null, null);
        // 30 bytes: the 2-byte count, two 12-byte entries and the 4-byte next offset.
        assertEquals(2 + 2 * 12 + 4, directory.getIfdLength());

        MemoryStream stream = new MemoryStream();
        directory.writeIfd(new TiffDataWriter(stream), 8, true);
        // The tags were given as 257 then 256 but are written 256 (bytes 0, 1) then 257 (bytes 1,
        // 1), each with type 3, count 1 and its value.
        assertArrayEquals(new byte[] {
                2, 0,
                0, 1, 3, 0, 1, 0, 0, 0, 10, 0, 0, 0,
                1, 1, 3, 0, 1, 0, 0, 0, 20, 0, 0, 0,
                0, 0, 0, 0}, stream.toArray());
    }
}
