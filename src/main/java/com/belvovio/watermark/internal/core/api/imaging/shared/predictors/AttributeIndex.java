package com.belvovio.watermark.internal.core.api.imaging.shared.predictors;

import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.api.imaging.DataContainer;
import com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage.Slot;

/**
 * Where a PSD layer's pixel data is found: the layer, the container its data is read from and the
 * document header.
 */
public class AttributeIndex {
    private final Slot layer;
    private final DataContainer container;
    private final PsdHeader header;

    public AttributeIndex(Slot layer, DataContainer container, PsdHeader header) {
        this.layer = layer;
        this.container = container;
        this.header = header;
    }
}
