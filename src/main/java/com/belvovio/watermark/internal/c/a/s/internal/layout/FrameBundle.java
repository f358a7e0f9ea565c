/*
 * Groups a drawing Style with an array of SampleBuffer frames in one Node2 node; the array is
 * stored by reference, so later changes to its elements show through getFrames.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;

public final class FrameBundle extends Node2 {
    private Style style;
    private SampleBuffer[] frames;

    public final Style getStyle() {
        return this.style;
    }

    public final void setStyle(Style value) {
        this.style = value;
    }

    public final SampleBuffer[] getFrames() {
        return this.frames;
    }

    public final void setFrames(SampleBuffer[] value) {
        this.frames = value;
    }
}
