/*
 * Recognizes tagged blocks with the type 8BIM and the key Txt2, and keeps their whole payload
 * unparsed in a RawDataResource.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.core.formats.psd.layers.BlockReader;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;
import com.belvovio.watermark.internal.psd.layers.layerresources.RawDataResource;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;

public class RawBlockReader implements BlockReader {

    @Override
    public boolean matches(Stream s, int blockSize) {
        boolean result = false;

        final byte[] sign = new byte[8];
        if (s.read(sign) == 8) {
            final int typeID = BigEndianConverter.toInt32(sign, 0);
            final int signature = BigEndianConverter.toInt32(sign, 4);

            result = (typeID == ('8' << 24 | 'B' << 16 | 'I' << 8 | (int) 'M'))
                    && (('T' << 24 | 'x' << 16 | 't' << 8
                    | (int) '2') == signature);
        }

        return result;
    }

    @Override
    public TaggedBlock readResource(Stream s, int blockSize) {
        // Jumps to position 8 with origin 0, past the type and key. readResource is therefore
        // independent of whether matches consumed those bytes, but the block must start at offset
        // 0.
        s.seek(8, 0);

        // reading tagged block's data
        final int rawSize = BigEndianConverter.toInt32(PascalStringIO.readBytes(s, 4), 0);
        // The payload length is the preceding big-endian int, and exactly that many bytes are
        // stored.
        final byte[] data = PascalStringIO.readBytes(s, rawSize);

        final RawDataResource result = new RawDataResource();
        result.setData(data);

        return result;
    }
}
