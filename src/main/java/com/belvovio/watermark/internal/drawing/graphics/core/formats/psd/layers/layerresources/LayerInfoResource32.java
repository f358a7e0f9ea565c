package com.belvovio.watermark.internal.drawing.graphics.core.formats.psd.layers.layerresources;

import com.belvovio.watermark.internal.psd.layers.layerresources.LayerInfoResource;

/**
 * The 'Lr32' layer information block: the layers of a 32-bit document, laid out as in 'Lr16'.
 */
public class LayerInfoResource32 extends LayerInfoResource {
    public LayerInfoResource32(int length) {
        super(length);
    }

    /**
     * The key ('Lr32').
     */
    @Override
    public int getKey() {
        return 0x4C723332;
    }
}
