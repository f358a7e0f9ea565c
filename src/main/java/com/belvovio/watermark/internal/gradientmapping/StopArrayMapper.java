/*
 * Base for mappers driven by the brush blend. `stopPositions` says where each stop sits along the
 * gradient, and `stopValues` gives the blend weight between the start color and the first brush
 * color at that stop. `buildStopSegments` turns each neighbouring pair of stops into an
 * interpolated segment sized by its span, and `sampleSegments` picks the segment that contains t.
 * `lerpColor` and `lerpInverse` scale a color by a weight mapped between two stops.
 */
package com.belvovio.watermark.internal.gradientmapping;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.ColorBlender;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.ColorInterpolator;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.region.Region;
import com.belvovio.watermark.internal.c.a.s.internal.region.TriangleRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for a linear mappers using stop positions and values for 
 * interpolation.
 */
public abstract class StopArrayMapper<T extends Region> extends ColorMapperBase<T> {
    /*
     * Backing fields
     */
    protected float[] stopValues;
    /**
     * Read in pairs by the same index as `stopValues`, so both arrays are expected to have equal
     * length.
     */
    protected float[] stopPositions;

    /*
     * Constructor
     */
    protected StopArrayMapper(GradientBrush context) {
        super(context);
        stopValues = context.getBlend().getValues();
        // Set here, before any subclass constructor calls `buildStopSegments`, which reads both
        // arrays.
        stopPositions = context.getBlend().getBaseValues();
    }

    /*
     * Helpers
     */
    protected Color2 lerpColor(double t, Color2 value, double offset, double nextOffset, double stop0, double stop1) {
        double pos = fractionAlongStops(t, offset, nextOffset, stop0, stop1);
        return scaleColor(value, pos);
    }

    protected Color2 lerpInverse(double t, Color2 value, double offset, double nextOffset, double stop0, double stop1) {
        double pos = 1 - fractionAlongStops(t, offset, nextOffset, stop0, stop1);
        return scaleColor(value, pos);
    }

    protected double fractionAlongStops(double t, double offset, double nextOffset, double stop0, double stop1)
    {
        if (stop0 <= stop1)
            return stop0 + (t - offset) / (nextOffset - offset) * (stop1 - stop0);
        else
            return stop1 + (1 - (t - offset) / (nextOffset - offset)) * (stop0 - stop1);
    }

    /*
     * Gradient segments
     */
    protected List<Color2[]> buildStopSegments() {
        int segmentSize = 256;
        Color2 color1 = context.getStartColor();
        Color2 color2 = context.getColors()[0];
        List<Color2[]> list = new ArrayList<Color2[]>(stopPositions.length - 1);
        for (int i = 0; i < stopPositions.length - 1; i++)
        {
            float t0 = stopPositions[i];
            float t1 = stopPositions[i + 1];

            float x0 = stopValues[i];
            float x1 = stopValues[i + 1];

            // Each stop's color is the start color and the first brush color blended with weights
            // x and 1 − x from that stop's value.
            Color2 c0 = ColorBlender.blend(color1, color2, x0, 1f - x0);
            Color2 c1 = ColorBlender.blend(color1, color2, x1, 1f - x1);

            // Entry count follows the span: a span of 0.5 gives ceil(128) = 128 entries, and a
            // zero span gives 0.
            int segmentPoints = (int) Math.ceil(Math.abs(t1 - t0) * segmentSize);
            list.add(new ColorInterpolator(segmentPoints).interpolate(c0, c1));
        }

        return list;
    }

    protected Color2 sampleSegments(List<Color2[]> segments, TriangleRegion tri, double t)
    {
        // Pairs are scanned from the last; an ascending pair measures dt from its lower stop, and
        // a descending pair from the stop at i − 1, so dt = 0 always sits at `stopPositions[i -
        // 1]`.
        t = Math.max(0.0, Math.min(1.0, t));

        for (int i = stopPositions.length - 1; i > 0; i--)
        {
            float stop = stopPositions[i - 1];
            float opacity = stopPositions[i];

            if (stop <= t && t <= opacity)
            {
                double dt = (t - stop) / (opacity - stop);
                return colorAt(segments.get(i - 1), dt);
            }
            else if (opacity <= t && t <= stop)
            {
                double dt = (stop - t) / (stop - opacity);
                return colorAt(segments.get(i - 1), dt);
            }
        }

        // Returned when t lies within no pair.
        return Color2.ofInt(0);
    }
}
