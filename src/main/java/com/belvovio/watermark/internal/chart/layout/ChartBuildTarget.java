package com.belvovio.watermark.internal.chart.layout;

/**
 * The chart part an effect animates (a:chart in the behaviour target's p:graphicEl, ECMA-376 Part
 * 1, 20.1.2.2.3): with a single index (the anchor), the retry count tells whether it is a series
 * (0) or a category (1) index; without one, the fallback and timeout are the series and category
 * indexes and the limit picks between the two point builds. An index of -1 is not set.
 */
public final class ChartBuildTarget {
    private final EffectState effect;
    private int anchor = -1;
    private int retryCount;
    private int fallback = -1;
    private int timeout = -1;
    private int limit;

    ChartBuildTarget(EffectState effect) {
        this.effect = effect;
    }

    /** The chart: the shape the effect acts on. */
    public final Shape3 getTracker() {
        return effect.getTracker();
    }

    public final int getAnchor() {
        return anchor;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final int getFallback() {
        return fallback;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final int getLimit() {
        return limit;
    }
}
