/*
 * Holds the gradient brush and the channel helpers the mappers share. It builds interpolated
 * segments between consecutive colors and picks an entry of a segment from a position in [0, 1].
 * It also scales, blends and clamps channels into 0..255. Subclasses implement `sample` on top of
 * these helpers and read the brush through `context`.
 */
package com.belvovio.watermark.internal.gradientmapping;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.ColorInterpolator;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.region.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Base color mapper class.
 */
public abstract class ColorMapperBase<T extends Region> implements ColorSampler<T> {

    /*
     * Backing fields
     */
    protected GradientBrush context;

    /*
     * Constructor
     */
    protected ColorMapperBase(GradientBrush context) {
        this.context = context;
    }

    /*
     * Helper methods
     */
    protected List<Color2[]> buildSegments(Color2[] stops) {
        List<Color2[]> segments = new ArrayList<Color2[]>();
        // n stops give n − 1 segments, in stop order; zero or one stop gives an empty list.
        for (int i = 0; i < stops.length - 1; i++) {
            Color2 c1 = stops[i];
            Color2 c2 = stops[i + 1];

            segments.add(interpolateSegment(c1, c2));
        }
        return segments;
    }

    protected Color2[] interpolateSegment(Color2 c1, Color2 c2) {
        // A new interpolator sized 256 is created for each segment.
        return new ColorInterpolator(256).interpolate(c1, c2);
    }

    protected Color2 colorAt(Color2[] colors, double t1) {
        // Clamping keeps the index inside the array. Example: 256 colors and t1 = 0.5 give
        // round(127.5) = 128.
        t1 = Math.max(0f, Math.min(1f, t1));
        int ii = (int) Math.round(t1 * (colors.length - 1));
        return colors[ii];
    }

    protected int blendChannels(int channel1, int channel2, double t1)
    {
        if (t1 < 0)
            t1 = 0;

        if (t1 > 1)
            t1 = 1;

        // `t1` weights `channel1` and the remainder weights `channel2`. Example: t1 = 0.25 with
        // 200 and 100 gives 50 + 75 = 125; the cast truncates any fraction.
        double opacity2 = 1.0 - t1;
        return clampChannel((int)((channel1 & 0xFF) * t1 + (channel2 & 0xFF) * opacity2));
    }

    protected Color2 scaleColor(Color2 c, double factor) {
        return Color2.ofArgb(scaleChannel(c.getAlpha(), factor), scaleChannel(c.getRed(), factor),
        scaleChannel(c.getGreen(), factor), scaleChannel(c.getBlue(), factor));
    }

    protected int scaleChannel(int channel, double factor) {
        // Masking with 0xFF reads the channel as 0..255; a factor above 1 can overshoot and is
        // clamped to 255, and a negative factor gives 0.
        return clampChannel((int) ((channel & 0xFF) * factor));
    }

    protected int clampChannel(int channel) {
        return Math.min(255, Math.max(0, channel));
    }
    
    protected Color2 makeColor(int alpha, int red, int green, int blue) {
        // Every channel is clamped, so callers may pass raw per-channel sums.
        return Color2.ofArgb(clampChannel(alpha), clampChannel(red), clampChannel(green), clampChannel(blue));
    }
}
