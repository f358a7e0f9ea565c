package com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage;

/**
 * The bits of a channel sample of a layer (8, 16 or 32), as the layer information block it comes
 * from gives it ('Layr', 'Lr16', 'Lr32').
 */
public final class ColorDepth {
    private short value;

    public short getValue() {
        return value;
    }

    public void setValue(short value) {
        this.value = value;
    }
}
