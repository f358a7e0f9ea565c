package com.belvovio.watermark.internal.chart.layout;

/**
 * A live image effect that belongs to a collection; it hands out its values as an {@link Effect}.
 */
interface EffectProvider
{
    Effect getEffect();

    /** The effect as it takes effect, as the effect styles name it. */
    default Effect getEffectiveData() {
        return getEffect();
    }
}
