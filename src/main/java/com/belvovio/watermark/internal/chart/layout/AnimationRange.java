/*
 * Holds the from, to and by values of a range animation as plain floats; each setter stores its
 * value as given, with no checks between them.
 */
package com.belvovio.watermark.internal.chart.layout;

public class AnimationRange extends AnimationBase implements IAnimationRange {
    /**
     * NaN means the value has not been set.
     */
    float from = Float.NaN;

    public float getFrom() {
        return this.from;
    }

    public void setFrom(float value) {
        this.from = value;
    }

    float to = Float.NaN;

    public float getTo() {
        return this.to;
    }

    public void setTo(float value) {
        this.to = value;
    }

    float by = Float.NaN;

    public float getBy() {
        return this.by;
    }

    public void setBy(float value) {
        this.by = value;
    }
}
