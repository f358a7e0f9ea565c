package com.belvovio.watermark.internal.core.engine.imaging.drawing.convert;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.PointStore;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterContainer;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterEffect;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterElement;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterUtils;

/** Makes the drawing's brush of an SVG paint, a new one each time. */
public final class Cloner {
    private Cloner() {
    }

    /** A solid paint as a solid brush of its colour. */
    public static SolidBrush toBrush(FilterElement paint) {
        return new SolidBrush(toColor(paint.getColor()));
    }

    /**
     * A linear gradient as a linear gradient brush: its vector and end colours, its stops as the
     * colour blend (when they run from 0 to 1, as the style parser pads them), its wrap mode and
     * transform.
     */
    public static LinearGradientPaint toBrush(FilterContainer paint) {
        LinearGradientPaint brush = new LinearGradientPaint(
                new FloatPoint(paint.getStart().getX(), paint.getStart().getY()),
                new FloatPoint(paint.getEnd().getX(), paint.getEnd().getY()),
                toColor(paint.getStartColor()), toColor(paint.getEndColor()));
        FilterEffect[] stops = paint.getEffects();
        if (stops != null && stops.length >= 2 && stops[0].getOffset() == 0 && stops[stops.length - 1].getOffset() == 1) {
            PointStore blend = new PointStore(stops.length);
            Color2[] colors = new Color2[stops.length];
            float[] positions = new float[stops.length];
            for (int i = 0; i < stops.length; i++) {
                colors[i] = toColor(stops[i].getColor());
                positions[i] = stops[i].getOffset();
            }
            blend.setPoints(colors);
            blend.setValues(positions);
            brush.setColorBlend(blend);
        }
        brush.setWrapMode(paint.getSpread());
        if (paint.getTransform() != null) {
            brush.setTransform(paint.getTransform());
        }
        return brush;
    }

    private static Color2 toColor(FilterUtils color) {
        return Color2.fromArgb(color.getA(), color.getR(), color.getG(), color.getB());
    }
}
