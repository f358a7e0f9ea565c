/*
 * Helpers for mappers that spread a position t in [0, 1] over several colors placed at stop
 * values. `sampleSegments` picks an entry from prebuilt segments, and `sampleArray` mixes the two
 * colors around t by linear weights. Both clamp t and scan neighbouring stop pairs from the last
 * to the first. Both accept a pair in either order, and both return `Color2.ofInt(0)` when no pair
 * contains t.
 */
package com.belvovio.watermark.internal.gradientmapping;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.region.Region;

import java.util.List;

/**
 * Linear mapper with interpolation using more than 2 colors.
 */
public abstract class InterpolatingMapper<T extends Region> extends ColorMapperBase<T> {
    /*
     * Constructor
     */
    protected InterpolatingMapper(GradientBrush context) {
        super(context);
    }

    /*
     * Helpers
     */
    protected Color2 sampleSegments(double t, List<Color2[]> segments, float[] stopValues) {
        t = Math.max(0.0, Math.min(1.0, t));

        // `iMin` indexes the values and `iMax` the segments, both counting down together, so the
        // last value pair is matched with the last segment.
        for (int iMin = stopValues.length - 1, iMax = segments.size() - 1; iMin > 0; iMin--, iMax--) {
            float stop = stopValues[iMin - 1];
            float opacity = stopValues[iMin];

            if (stop > opacity) { // swap out of defined order
                float stopSwap = stop;
                stop = opacity;
                opacity = stopSwap;
            }

            // Scanning from the end sends a t on a shared stop to the later pair. Example: values
            // {0, 0.5, 1} and t = 0.5 match the pair (0.5, 1) at position 0.
            if (stop <= t && t <= opacity) {
                double segmentPos = fraction(t, stop, opacity);
                return colorAt(segments.get(iMax), segmentPos);
            }
        }

        // Reached when no pair contains t, for instance with fewer than two values.
        return Color2.ofInt(0);
    }

    protected Color2 sampleArray(double t, Color2[] stops, float[] values)
    {
        t = Math.max(0f, Math.min(1f, t));

        for (int i = values.length - 1; i > 0; i--) {
            Color2 startColor = stops[i - 1];
            Color2 endColor = stops[i];

            float startVal = values[i - 1];
            float endVal = values[i];

            if (startVal > endVal) { // swap out of defined order
                float valSwap = startVal;
                startVal = endVal;
                endVal = valSwap;

                Color2 colorSwap = startColor;
                startColor = endColor;
                endColor = colorSwap;
            }

            if (startVal <= t && t <= endVal) {
                // The end color is weighted by the fraction and the start color by the rest.
                // Example: values 0.2 and 0.6 with t = 0.3 give a fraction of 0.25, so 0.25 of the
                // end color plus 0.75 of the start color.
                Color2 c1 = interpolateColor(t, endColor, startVal, endVal);
                Color2 c2 = interpolateInverse(t, startColor, startVal, endVal);

                // Alpha is fixed at 255, and `makeColor` clamps the summed channels.
                return makeColor(255, ((c1.getRed() & 0xFF) + (c2.getRed() & 0xFF)),
                        ((c1.getGreen() & 0xFF) + (c2.getGreen() & 0xFF)),
                        ((c1.getBlue() & 0xFF) + (c2.getBlue() & 0xFF)));
            }
        }

        return Color2.ofInt(0);
    }

    protected Color2 interpolateColor(double t, Color2 value, double fromPos, double toPos) {
        double dt = fraction(t, fromPos, toPos);
        return scaleColor(value, dt);
    }

    protected Color2 interpolateInverse(double t, Color2 value, double fromPos, double toPos) {
        double dt = 1 - fraction(t, fromPos, toPos);
        return scaleColor(value, dt);
    }

    protected double fraction(double t, double fromPos, double toPos) {
        // Gives 0 at `fromPos` and 1 at `toPos`. Example: t = 0.3 between 0.2 and 0.6 gives 0.1 /
        // 0.4 = 0.25.
        return (t - fromPos) / (toPos - fromPos);
    }
}
