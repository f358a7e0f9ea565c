package com.belvovio.watermark.internal.c.a.i.t.layers;

import com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage.Slot;

/**
 * A block that holds the layers of a PSD image.
 */
public interface LayerContainer {
    Slot[] getLayers();

    void setLayers(Slot[] layers);
}
