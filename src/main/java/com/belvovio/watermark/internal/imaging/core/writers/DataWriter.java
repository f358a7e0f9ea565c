package com.belvovio.watermark.internal.imaging.core.writers;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Writes values to a stream in big-endian order, the order in which the JPEG2000 box loaders read
 * them back (BigEndianConverter). The stream stays open: its owner disposes it.
 */
public class DataWriter {
    private final WriterSettings settings;
    private final Stream stream;
    private final byte[] buffer = new byte[8];

    public DataWriter(WriterSettings settings, Stream stream) {
        this.settings = settings;
        this.stream = stream;
    }

    public void writeInt32(int value) {
        BigEndianConverter.writeInt(value, buffer, 0);
        stream.write(buffer, 0, 4);
    }

    public void writeUInt32(long value) {
        BigEndianConverter.writeUInt32(value, buffer, 0);
        stream.write(buffer, 0, 4);
    }

    public void writeUInt64(long value) {
        BigEndianConverter.writeLong(value, buffer, 0);
        stream.write(buffer, 0, 8);
    }

    public void dispose() {
    }
}
