package com.belvovio.watermark.internal.common.media.imaging.support.gifio;

import com.belvovio.watermark.internal.c.a.i.t.gif.GifIo;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.gif.subblocks.DataSubBlockCodec;
import com.belvovio.watermark.internal.gif.subblocks.DataSubBlockStream;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * The codecs of GIF data sub-blocks (GIF89a, 15): kind 0 reads the payload of the sub-blocks up to
 * the terminator and writes data as sub-blocks of at most 255 bytes; kind 1 (XMP data, whose bytes
 * end with the XMP magic trailer) reads and writes the bytes as they stand.
 */
public final class DataSubBlockCodecs {
    private DataSubBlockCodecs() {
    }

    public static DataSubBlockCodec create(int kind) {
        return kind == 1 ? new DataSubBlockStream() : new SubBlockCodec();
    }

    private static final class SubBlockCodec implements DataSubBlockCodec {
        @Override
        public byte[] readData(Stream streamContainer) {
            return GifIo.readBlocks(streamContainer);
        }

        @Override
        public void writeData(byte[] data, ImageStream stream) {
            GifIo.writeDataBlocks(data, stream);
        }
    }
}
