package com.belvovio.watermark.internal.rtf.writer;

/**
 * The shadow of a shape (MS-ODRAW 2.3.13 Shadow Style Boolean Properties, fShadow; VML v:shadow).
 */
public final class ShadowFormat {
    private final AutoShape shape;

    ShadowFormat(AutoShape shape) {
        this.shape = shape;
    }

    /**
     * Whether the shape casts a shadow.
     */
    public boolean getOn() {
        return shape.getShadowEnabled();
    }
}
