package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks;

import com.belvovio.watermark.internal.imaging.engine.core.impl.pngio.PngStream;

import java.util.zip.CRC32;

/**
 * A chunk of a PNG datastream (ISO/IEC 15948, 5.3): a four-byte length, a four-byte type, the
 * data, and a CRC-32 computed over the type and the data.
 */
public abstract class PngChunk {
    /**
     * Writes one chunk. The buffer holds the chunk type in its first four bytes and the data
     * after it; count is the length of type and data together. The length field written is
     * count - 4, and the CRC covers the count bytes.
     */
    public static void write(PngStream stream, byte[] typeAndData, int count) {
        stream.writeInt32(count - 4);
        stream.write(typeAndData, 0, count);
        CRC32 crc = new CRC32();
        crc.update(typeAndData, 0, count);
        stream.writeInt32((int) crc.getValue());
    }
}
