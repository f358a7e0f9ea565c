package com.belvovio.watermark.internal.c.a.pd.internal.tiffio;

import com.belvovio.watermark.internal.io.DataStream;

/**
 * Writes a TIFF file (TIFF 6.0) to a data stream in its byte order, and links its image file
 * directories: each directory's position is written into the link that points to it (the
 * header's first-IFD offset, then the previous directory's next-IFD offset).
 */
public class TiffStream {
    private final DataStream stream;
    private final boolean bigEndian;
    private long pendingLink = -1;

    public TiffStream(DataStream stream, boolean bigEndian) {
        this.stream = stream;
        this.bigEndian = bigEndian;
    }

    public long getPosition() {
        return this.stream.getPosition();
    }

    public void writeShorts(short[] values) {
        for (short value : values) {
            writeShort(value);
        }
    }

    public void writeShort(int value) {
        if (this.bigEndian) {
            this.stream.writeByte((byte) (value >> 8));
            this.stream.writeByte((byte) value);
        } else {
            this.stream.writeByte((byte) value);
            this.stream.writeByte((byte) (value >> 8));
        }
    }

    public void writeInt(long value) {
        if (this.bigEndian) {
            writeShort((int) (value >> 16));
            writeShort((int) value);
        } else {
            writeShort((int) value);
            writeShort((int) (value >> 16));
        }
    }

    public void writeBytes(byte[] data) {
        this.stream.write(data);
    }

    /**
     * Writes the header's offset of the first image file directory at the current position;
     * the directory written next is linked there in its place.
     */
    public void setFirstIfdOffset(long offset) {
        this.pendingLink = getPosition();
        writeInt(offset);
    }

    /**
     * Points the open link at the directory about to be written at the current position.
     */
    public void linkDirectory() {
        long position = getPosition();
        if (this.pendingLink >= 0) {
            this.stream.setPosition(this.pendingLink);
            writeInt(position);
            this.stream.setPosition(position);
        }
    }

    /**
     * Writes a directory's next-IFD offset: zero after the last directory, else a link that the
     * next directory fills.
     */
    public void writeNextLink(boolean last) {
        this.pendingLink = last ? -1 : getPosition();
        writeInt(0);
    }
}
