package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdata;

import com.belvovio.watermark.internal.io.ImageStream;

/**
 * The chunks of a PNG stream (ISO/IEC 15948 5.3): each a 4-byte big-endian data length, a 4-byte
 * type, the data and a 4-byte CRC. {@link #peek()} reads the header of the chunk at the stream's
 * position and sets the stream back.
 */
public class PngChunkStream {
    private final ImageStream stream;

    private int length;

    private String type;

    public PngChunkStream(ImageStream stream) {
        this.stream = stream;
    }

    public ImageStream getStream() {
        return this.stream;
    }

    /**
     * Reads the length and type of the chunk at the position, leaving the position as it is.
     * False at the end of the stream.
     */
    public boolean peek() {
        long position = this.stream.getPosition();
        byte[] header = new byte[8];
        int read = readFully(header);
        this.stream.setPosition(position);
        if (read < 8) {
            this.type = null;
            this.length = 0;
            return false;
        }
        this.length = (header[0] & 0xFF) << 24 | (header[1] & 0xFF) << 16 | (header[2] & 0xFF) << 8 | (header[3] & 0xFF);
        this.type = new String(header, 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
        return true;
    }

    /** The type of the chunk last peeked, or null. */
    public String getType() {
        return this.type;
    }

    /** The data length of the chunk last peeked. */
    public int getLength() {
        return this.length;
    }

    /** The bytes of the chunk last peeked after its 8-byte header: the data and the CRC. */
    public long getOffset() {
        return (this.length & 0xFFFFFFFFL) + 4;
    }

    public long seek(long offset, int origin) {
        return this.stream.seek(offset, origin);
    }

    /** Reads the chunk at the position: its header, data and CRC; returns the data. */
    public byte[] readChunkData() {
        byte[] header = new byte[8];
        readFully(header);
        int size = (header[0] & 0xFF) << 24 | (header[1] & 0xFF) << 16 | (header[2] & 0xFF) << 8 | (header[3] & 0xFF);
        byte[] data = new byte[Math.max(0, size)];
        readFully(data);
        readFully(new byte[4]);
        return data;
    }

    private int readFully(byte[] buffer) {
        int total = 0;
        while (total < buffer.length) {
            int count = this.stream.read(buffer, total, buffer.length - total);
            if (count <= 0) {
                break;
            }
            total += count;
        }
        return total;
    }
}
