package com.belvovio.watermark.internal.c.a.s;

/**
 * Shadow holding a threshold that is fixed once at construction.
 */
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
