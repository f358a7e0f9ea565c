/*
 * Slide-show options that can copy themselves through clone. Any CloneNotSupportedException is
 * rethrown as IllegalStateException.
 */
package com.belvovio.watermark.internal.chart.layout;

public final class ShallowCopyable extends SlideShowOptionsBase implements ISlideShowOptions, Cloneable {

    public ShallowCopyable shallowCopy() {
        return (ShallowCopyable) memberwiseClone();
    }

    /**
     * clone's checked exception is wrapped as unchecked here, so shallowCopy declares no
     * exception.
     */
    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
