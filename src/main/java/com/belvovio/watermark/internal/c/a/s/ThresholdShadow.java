/*
 * A shadow whose only added state is a fixed threshold, set by the package-private constructor and
 * returned by getThreshold for ImageSize.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.chart.layout.ImageSize;
import com.belvovio.watermark.internal.chart.layout.ShadowBase;

public class ThresholdShadow extends ShadowBase implements ImageSize
{
    private final float threshold;

    ThresholdShadow(float threshold)
    {
        this.threshold = threshold;
    }

    @Override
    public float getThreshold()
    {
        return this.threshold;
    }
}
