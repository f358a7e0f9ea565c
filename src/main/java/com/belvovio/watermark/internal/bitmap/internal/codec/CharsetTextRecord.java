package com.belvovio.watermark.internal.bitmap.internal.codec;

import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.tags.TiffTags;

import java.awt.Point;
import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class CharsetTextRecord extends RecordBase {
    public CharsetTextRecord() {
    }

    public CharsetTextRecord(final String text, final Charset charset, final Point location) {
        ByteBuffer buffer = charset.encode(text);
        this.data = new byte[buffer.remaining()];
        buffer.get(this.data);
        this.location = location;
        this.text = text;
    }

    public CharsetTextRecord(final String text, final Charset charset, final Rectangle bounds) {
        this(text, charset, bounds, null);
    }

    public CharsetTextRecord(final String text, final Charset charset, final Rectangle bounds, final int[] charOffsets) {
        ByteBuffer buffer = charset.encode(text);
        this.data = new byte[buffer.remaining()];
        buffer.get(this.data);
        this.location = bounds.getLocation();
        this.bounds = bounds;
        this.flags = TiffTags.FLAG_4;
        this.text = text;
        if (charOffsets != null && text.toCharArray().length == charOffsets.length) {
            this.charOffsets = charOffsets.clone();
        }
    }

    /**
     * Unmarshal array into record object
     *
     * @param chunk       Array to parse.
     * @param chunkOffset Offset within array.
     * @param end         Offset to cap data read.
     * @return Bytes consumed from array.
     */
    public int parse(byte[] chunk, int chunkOffset, int end) throws RenderException {
        int offset = chunkOffset;

        // position is stored as y, then x
        this.location = new Point(
                ByteUtil.readInt16(chunk, chunkOffset + 2),
                ByteUtil.readInt16(chunk, chunkOffset));

        chunkOffset += 4;

        short dataBytes = ByteUtil.readInt16(chunk, chunkOffset);
        chunkOffset += 2;

        this.flags = ByteUtil.readInt16(chunk, chunkOffset);
        chunkOffset += 2;

        if ((this.flags & (TiffTags.FLAG_4 | TiffTags.FLAG_2)) != 0) {
            this.bounds = ByteUtil.readRect16(chunk, chunkOffset);
            chunkOffset += 8;
        }

        // read extra record data, if any
        this.data = copyRange(chunk, chunkOffset, dataBytes);
        chunkOffset += (dataBytes + 1) / 2 * 2;

        // read char spacings if any
        if (chunkOffset < end - 1) {
            this.charOffsets = new int[Math.min(dataBytes, (end - chunkOffset) / 2)];
            for (int i = 0; i < this.charOffsets.length; i++) {
                this.charOffsets[i] = ByteUtil.readInt16(chunk, chunkOffset);
                chunkOffset += 2;
            }
        }
        return chunkOffset - offset;
    }

    /**
     * Size of record
     *
     * @return Returns size of record
     */
    public int getByteSize() {
        return 8
                + (((this.flags & (TiffTags.FLAG_4 | TiffTags.FLAG_2)) != 0) ? 8 : 0)
                + ByteUtil.alignTo2(this.data.length)
                + (this.charOffsets != null ? this.charOffsets.length * 2 : 0);
    }

    /**
     * Marshal record to array
     *
     * @param chunk       Array to write to.
     * @param chunkOffset Offset to start writing to.
     * @return Offset of next available byte for writing.
     */
    public int write(byte[] chunk, int chunkOffset) {
        int offset = chunkOffset;

        // position is written as y, then x
        ByteUtil.writeInt16(chunk, chunkOffset, (short) this.location.y);
        chunkOffset += 2;
        ByteUtil.writeInt16(chunk, chunkOffset, (short) this.location.x);
        chunkOffset += 2;

        ByteUtil.writeInt16(chunk, chunkOffset, (short) this.data.length);
        chunkOffset += 2;

        ByteUtil.writeInt16(chunk, chunkOffset, (short) this.flags);
        chunkOffset += 2;

        if ((this.flags & (TiffTags.FLAG_4 | TiffTags.FLAG_2)) != 0) {
            ByteUtil.writeRect16(chunk, chunkOffset, this.bounds);
            chunkOffset += 8;
        }

        System.arraycopy(this.data, 0, chunk, chunkOffset, this.data.length);
        chunkOffset += ByteUtil.alignTo2(this.data.length);

        if (this.charOffsets != null) {
            for (int i = 0; i < this.charOffsets.length; i++) {
                ByteUtil.writeInt16(chunk, chunkOffset, (short) this.charOffsets[i]);
                chunkOffset += 2;
            }
        }
        return chunkOffset;
    }
}
