package com.belvovio.watermark.internal.drawing.graphics.runtime.system;

/** What a thread runs when it starts. */
public interface StartTarget {
    void invoke();
}
