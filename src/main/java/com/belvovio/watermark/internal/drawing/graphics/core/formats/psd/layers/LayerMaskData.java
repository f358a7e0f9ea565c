package com.belvovio.watermark.internal.drawing.graphics.core.formats.psd.layers;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.psd.layers.LayerRecord;

/**
 * The layer mask data of a layer record (Adobe Photoshop file format, layer mask / adjustment
 * layer data of size 20): the enclosing rectangle, the default colour and the flags, padded to
 * 20 bytes.
 */
public class LayerMaskData extends LayerRecord {
    public LayerMaskData() {
        super(20);
    }

    @Override
    public void writeContent(Stream stream) {
        writeBounds(stream);
        stream.write(new byte[2]);
    }
}
