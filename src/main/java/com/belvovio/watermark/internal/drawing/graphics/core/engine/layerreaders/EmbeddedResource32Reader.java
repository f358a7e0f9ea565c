package com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.core.formats.psd.layers.BlockReader;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

public class EmbeddedResource32Reader extends PsdLayerReader implements BlockReader {

    /**
     * Initializes a new instance of the {@link EmbeddedResource32Reader} class
     * with predetermined file's bit depth.
     */
    public EmbeddedResource32Reader() {
        super(32);
    }

    /**
     * Determines whether a specified block of bytes can be parsed using this
     * reader.
     *
     * @param s         Data stream to read from.
     * @param blockSize Size of the block to read.
     * @return the boolean
     */
    @Override
    public boolean matches(Stream s, int blockSize) {
        boolean result = false;

        final byte[] sign = new byte[8];
        if (s.read(sign) == 8) {
            final int typeID = BigEndianConverter.toInt32(sign, 0);
            final int signature = BigEndianConverter.toInt32(sign, 4);

            result = typeID == ('8' << 24 | 'B' << 16 | 'I' << 8 | (int) 'M')
                    && ('L' << 24 | 'r' << 16 | '3' << 8
                    | (int) '2') == signature;
        }

        return result;
    }

    /**
     * Read a known TaggedBlock from the current position in the stream
     *
     * @param s         Data stream to read from.
     * @param blockSize Size of the block to read.
     * @return Returns data read from the stream.
     */
    @Override
    public TaggedBlock readResource(Stream s, int blockSize) {
        return super.readResource(s, blockSize);
    }
}
