/*
 * Serializes the drawing-group data of a ShapeTreeFactory into a record of type 0xEB, splitting it
 * into continuation blocks when it does not fit in blockSize bytes. writeRecord sizes the first
 * buffer from factory.getLength() and writes an 8-byte header. It then calls writeShapeEntry,
 * writeBlips and the user-data writer, and all of them write through the shared buffer and offset
 * pair. When a buffer fills, flushBlock records how much of it was used and allocates the next
 * block from remaining. writeTo then emits recordData followed by each block, so writeRecord must
 * run first, and the bytes written must add up to the planned length.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

import java.util.ArrayList;
import java.util.Iterator;

/// <summary>
/// Class BlipStoreContainer.
/// </summary>
class BlipStoreContainer extends BiffRecord {
    // maximum data length of a single block
    private short blockSize;
    private com.belvovio.watermark.internal.system.xml.XmlWriter owner;
    /**
     * Continuation buffers that follow recordData, in write order; the list is created only when
     * the data does not fit in one block, so it stays null for a single-record write.
     */
    private ArrayList blocks;
    /**
     * Bytes of the planned output not yet given a buffer; flushBlock takes the next block's size
     * out of it and adds back any bytes left unused at the end of a buffer.
     */
    private int remaining;
    /**
     * Current write target: recordData first, then each newly allocated block; writeRecord clears
     * it when done.
     */
    private byte[] buffer;
    //position in current buffer
    private int offset;
    private ShapeTreeFactory factory;
    /**
     * Number of bytes used in each buffer at the moment it was flushed, in order; writeTo takes
     * the first entry as the size of the first record.
     */
    ArrayList offsets;

    /// <summary>
    /// Initializes a new instance of the <see cref="BlipStoreContainer" /> class.
    /// </summary>
    BlipStoreContainer(com.belvovio.watermark.internal.system.xml.XmlWriter owner, int totalLength) {
        this.setType(0xeb);
        {
            this.owner = owner;
            // Example: a totalLength of 24 gives blocks of 8200 bytes; the cast keeps only the low
            // 16 bits.
            this.blockSize = (short) (8224 - totalLength);
        }
    }

    /// <summary>
    /// Gets the blocks.
    /// </summary>
    ArrayList getBlocks() {
        return this.blocks;
    }

    /// <summary>
    /// Builds the record data from the given factory.
    /// </summary>
    void writeRecord(ShapeTreeFactory factory) {
        this.factory = factory;
        long factoryLength = factory.getLength();
        // Only the low 32 bits of the factory length are used; the added 8 below is the header
        // written at the start of recordData.
        int length = (int) (factoryLength & 0xFFFFFFFFL);
        this.remaining = length + 8;
        this.offset = 0;
        // Example: with blockSize 8200 and a factory length of 20000, remaining starts at 20008;
        // the first buffer takes 8200, leaving 11808 for flushBlock to split into blocks of 8200
        // and 3608.
        if (length + 8 > blockSize) {
            // IN this case we need to write this dataset through continue blocks
            // first block has dataBlockSize length
            setLength(blockSize);
            this.blocks = new ArrayList();
            this.remaining -= getLength();
        } else {
            setLength((short) (length + 8));
            this.remaining = 0;
        }

        // The first buffer is recordData itself, so every writer below fills it before any
        // continuation block is allocated.
        this.recordData = new byte[getLength()];
        {
            this.buffer = this.recordData;
            {
                this.buffer[this.offset] = 0xF;
                this.buffer[this.offset + 2] = 0;
                this.buffer[this.offset + 3] = (byte) 0xF0;
                // Bytes 4 to 7 hold the payload length, which excludes these 8 header bytes.
                System.arraycopy(BitConverter.getBytes(length), 0, this.buffer, this.offset + 4, 4);
                this.offset += 8;
                // writeShapeEntry writes straight into the buffer without writeBytes, so its fixed
                // 24 bytes must fit in the first buffer.
                this.writeShapeEntry(factory.getDrawingGroup());
                this.writeBlips();

                ArrayList userData = this.factory.getUserData();
                // A null or empty user-data list falls back to a fixed byte sequence; otherwise
                // each array is written in list order.
                if (userData == null || userData.size() == 0) {
                    // Write default data
                    this.writeBytes(new byte[]{0x33, 0x00, 0x0B, (byte) 0xF0, 0x12, 0x00, 0x00, 0x00,
                            (byte) 0xBF, 0x00, 0x08, 0x00, 0x08, 0x00, (byte) 0x81, 0x01,
                            0x09, 0x00, 0x00, 0x08, (byte) 0xC0, 0x01, 0x40, 0x00,
                            0x00, 0x08, 0x40, 0x00, 0x1E, (byte) 0xF1, 0x10, 0x00,
                            0x00, 0x00, 0x0D, 0x00, 0x00, 0x08, 0x0C, 0x00,
                            0x00, 0x08, 0x17, 0x00, 0x00, 0x08, (byte) 0xF7, 0x00,
                            0x00, 0x10});
                } else {
                    Iterator enumerator = userData.iterator();
                    while (enumerator.hasNext()) {
                        byte[] data = (byte[]) enumerator.next();
                        this.writeBytes(data);
                    }
                }

                this.buffer = null;
            }
        }
    }

    void writeBlips() {
        ShapeFallback fallbacks = this.factory.getFallbacks();
        // With no fallbacks nothing is written, not even the 8-byte header.
        if (fallbacks == null || fallbacks.getCount() == 0) {
            return;
        }
        byte[] temp = new byte[8];
        // Write header: 8 bytes
        System.arraycopy(BitConverter.getBytes((fallbacks.getCount() << 4) | 0x000F), 0, temp, 0, 2);
        temp[2] = 1;
        temp[3] = (byte) 0xF0;
        System.arraycopy(BitConverter.getBytes(fallbacks.getDataLength()), 0, temp, 4, 4);
        this.writeBytes(temp);
        Iterator enumerator = fallbacks.iterator();
        while (enumerator.hasNext()) {
            ChartModel fallback = (ChartModel) enumerator.next();
            int tempLength = fallback.getDataLength() + 8;
            // Each fallback gets its own array of its data length plus 8, which fallback.write
            // fills; the array then goes through writeBytes so it can cross block boundaries, and
            // its image data, if any, follows it.
            byte[] fallbackBlip = new byte[tempLength];
            // fill Fallback
            fallback.write(fallbackBlip);
            this.writeBytes(fallbackBlip);
            if (fallback.getBlip().getImageData() != null) {
                this.writeBytes(fallback.getBlip().getImageData());
            }
        }
    }


    /// <summary>
    /// Copies the data into the current buffer, starting new blocks when it is full.
    /// </summary>
    @Override
    void writeBytes(byte[] data) {
        int startPos = 0;
        int copyLength = 0;
        boolean firstPass = true;
        for (; ; ) {
            // Copies as much as fits in the current buffer; if data is left over, the buffer is
            // marked full and flushed, and the loop continues in the new buffer. firstPass is true
            // when the rest of the data fits, and that ends the loop.
            if (data.length - startPos > this.buffer.length - this.offset) {
                copyLength = this.buffer.length - this.offset;
                firstPass = false;
            } else {
                copyLength = data.length - startPos;
                firstPass = true;
            }

            System.arraycopy(data, startPos, this.buffer, this.offset, copyLength);
            startPos += copyLength;
            if (firstPass) {
                break;
            }

            this.offset = this.buffer.length;
            this.flushBlock();
        }
        // Example: a 10-byte buffer at offset 6 and 9 bytes of data copy 4 bytes, flush, then copy
        // 5, leaving offset 5 in the next buffer.
        this.offset += copyLength;
        // A buffer filled exactly is flushed at once so the next write starts in a fresh block.
        if (this.offset == this.buffer.length) {
            this.flushBlock();
        }
    }

    /// <summary>
    /// Writes the shape entry.
    /// </summary>
    void writeShapeEntry(DrawingGroupRecord shape) {
        // write header: 8 bytes
        this.buffer[(this.offset + 2)] = 6;
        this.buffer[(this.offset + 3)] = (byte) 0xF0;
        System.arraycopy(BitConverter.getBytes(shape.getLength()), 0, this.buffer, this.offset + 4, 4);
        this.offset += 8;
        // write header fields: 16 bytes
        System.arraycopy(BitConverter.getBytes(shape.getHeader().maxShapeId), 0, this.buffer, this.offset, 4);
        this.offset += 4;
        // The stored count is one more than the number of clusters.
        System.arraycopy(BitConverter.getBytes(shape.getClusters().size() + 1), 0, this.buffer, this.offset, 4);
        this.offset += 4;
        System.arraycopy(BitConverter.getBytes(shape.getHeader().savedShapeCount), 0, this.buffer, this.offset, 4);
        this.offset += 4;
        System.arraycopy(BitConverter.getBytes(shape.getHeader().savedDrawingCount), 0, this.buffer, this.offset, 4);
        this.offset += 4;
        Iterator enumerator = shape.getClusters().iterator();
        while (enumerator.hasNext()) {
            IdCluster point = (IdCluster) enumerator.next();
            System.arraycopy(BitConverter.getBytes(point.drawingId), 0, this.buffer, this.offset, 4);
            System.arraycopy(BitConverter.getBytes(point.currentShapeId), 0, this.buffer, this.offset + 4, 4);
            this.offset += 8;
            // Each cluster needs 8 bytes and is written directly, so the buffer is flushed as soon
            // as fewer than 8 bytes remain; flushBlock carries those unused bytes over into
            // remaining.
            if (this.offset == this.buffer.length || (this.offset + 8) > this.buffer.length) {
                this.flushBlock();
            }
        }
    }

    /// <summary>
    /// Closes the current buffer and starts the next block, if any data remains.
    /// </summary>
    void flushBlock() {
        // Unused bytes at the end of a buffer are added back so that later blocks still have room
        // for all the planned data.
        if (this.offset < this.buffer.length) {
            this.remaining += (this.buffer.length - this.offset);
        }

        if (this.offsets == null) {
            this.offsets = new ArrayList();
        }

        com.belvovio.watermark.internal.util.ListHelpers.addAndGetIndex(this.offsets, this.offset);
        // When nothing remains, no block is allocated and buffer keeps pointing at the full one.
        if (this.remaining == 0) {
            return;
        }

        // The last block is sized to exactly what remains, so every block is blockSize bytes
        // except possibly the last.
        if (this.remaining <= blockSize) {
            this.buffer = new byte[this.remaining];
            this.remaining = 0;
        } else {
            this.buffer = new byte[blockSize];
            this.remaining -= blockSize;
        }

        com.belvovio.watermark.internal.util.ListHelpers.addAndGetIndex(this.blocks, this.buffer);
        this.offset = 0;
    }

    /// <summary>
    /// Writes the record and its continue blocks.
    /// </summary>
    @Override
    void writeTo(RecordOutput workingstream) throws Exception {
        // Size field of the first record: the used bytes of the first buffer when it was flushed,
        // or the record length when no flush happened.
        int offset = this.offsets == null ? (int) this.getLength() : (Integer) this.offsets.get(0);
        workingstream.write(this.getType());
        workingstream.write((short) offset);
        workingstream.write(this.recordData);
        if (this.blocks != null) {

            for (int i = 0; i < this.blocks.size(); i++) {
                byte[] block = (byte[]) this.blocks.get(i);
                if (i + 1 < this.offsets.size()) {
                    offset = (Integer) this.offsets.get(i + 1);
                } else {
                    offset = block.length;
                }
                // Each continuation block is written with type 0x3c and its full array length as
                // size.
                workingstream.writeUInt16(0x3c);
                workingstream.write((short) block.length);
                workingstream.write(block);
            }

        }
    }
}
