/*
 * Handles tagged blocks whose first eight bytes are the type 8BIM followed by the key Lr16.
 * matches consumes those eight bytes, and readResource reads its own twelve-byte prefix. Parsing
 * is left to PsdLayerReader, fixed at bit depth 16 by the constructor.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.core.formats.psd.layers.BlockReader;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;
import com.belvovio.watermark.internal.psd.layers.layerresources.LayerInfoResource;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

public class EmbeddedResource16Reader extends PsdLayerReader implements BlockReader {

    public EmbeddedResource16Reader() {
        super(16);
    }

    @Override
    public boolean matches(Stream s, int blockSize) {
        boolean result = false;

        final byte[] sign = new byte[8];
        if (s.read(sign) == 8) {
            final int typeID = BigEndianConverter.toInt32(sign, 0);
            final int signature = BigEndianConverter.toInt32(sign, 4);

            result = typeID == ('8' << 24 | 'B' << 16 | 'I' << 8 | (int) 'M')
                    && ('L' << 24 | 'r' << 16 | '1' << 8
                    | (int) '6') == signature;
        }

        return result;
    }

    @Override
    public TaggedBlock readResource(Stream s, int blockSize) {
        // The cast holds because createResourceSection builds a LayerInfoResource whenever the bit
        // depth is 16.
        return (LayerInfoResource) super.readResource(s, blockSize);
    }
}
