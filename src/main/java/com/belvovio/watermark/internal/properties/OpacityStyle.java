/*
 * Derives an opacity byte from the source record's low byte through TypeUtils.toByte with 6;
 * nothing is stored.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Opacity drawing style
 */
public class OpacityStyle extends DrawingStyleBase {
    public OpacityStyle(Record source) {
        super(source);
    }

    public final byte getOpacityValue() {
        return TypeUtils.toByte(this.getLowByte(), 6);
    }
}
