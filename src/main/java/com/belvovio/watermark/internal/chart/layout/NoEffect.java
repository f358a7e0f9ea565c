/*
 * An effect that leaves images alone: applyEffect hands back the same bitmap untouched, and
 * getEffect returns the shared NoFillValue.INSTANCE on every call rather than a new object.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

public class NoEffect extends EffectBase2 implements EffectProvider, FormatContainer<NoFillValue>, ImageStream {
    NoEffect(CellCollection owner) {
        super(owner);
    }

    @Override
    public final Effect getEffect() {
        return this.getNoFill();
    }

    private NoFillValue getNoFill() {
        return NoFillValue.INSTANCE;
    }

    @Override
    Bitmap applyEffect(Bitmap bitmap, ColorContext colorContext, ArrowStyleState shapeContext) {
        return bitmap;
    }
}
