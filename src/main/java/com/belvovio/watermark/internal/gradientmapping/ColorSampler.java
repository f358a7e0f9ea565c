package com.belvovio.watermark.internal.gradientmapping;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.region.Region;

/**
 * Samples a color at a point of a region.
 */
public interface ColorSampler<T extends Region> {
    /**
     * Some implementations return null when their projection lines do not meet.
     */
    Color2 sample(float x, float y, T region);
}
