/*
 * Models a soft-edge effect with a radius and a grow flag that are fixed at construction and
 * exposed through SoftEdgeSettings. resolve returns the bitmap unchanged, so any visible result
 * comes from the SoftEdgeEffectProvider that createRenderer builds from both values and the target
 * canvas. describe appends the formatted radius and flag to the base description.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.core.internal.lang.DoubleFormatter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

class SoftEdgeEffect extends Effect implements SoftEdgeSettings {
    private double radius;
    private boolean grow;

    SoftEdgeEffect(double radius, boolean grow) {
        this.radius = radius;
        this.grow = grow;
    }

    @Override
    public double getRadius() {
        return radius;
    }

    @Override
    public boolean getGrow() {
        return grow;
    }

    @Override
    Bitmap resolve(Bitmap bitmap) {
        return bitmap;
    }

    @Override
    EffectProvider createRenderer(CellCollection canvas) {
        return new SoftEdgeEffectProvider(radius, grow, canvas);
    }

    @Override
    String describe() {
        return StringHelper.concatObjects(super.describe(), DoubleFormatter.formatDouble(radius),
                                          TypeUtils.formatBoolean(grow));
    }
}
