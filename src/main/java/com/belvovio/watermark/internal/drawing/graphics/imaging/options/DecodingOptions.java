package com.belvovio.watermark.internal.drawing.graphics.imaging.options;

import com.belvovio.watermark.internal.drawing.graphics.RenderContext;

/**
 * The options of decoding an image: the render options and the longest time, in milliseconds, a
 * decoding of one area may take.
 */
public class DecodingOptions extends RenderContext {
    /** The limit when none is set: five minutes. */
    private static final long DEFAULT_MAXIMUM_DECODING_TIME = 5L * 60L * 1000L;

    private long maximumDecodingTime = DEFAULT_MAXIMUM_DECODING_TIME;

    public static long getDefaultMaximumDecodingTime() {
        return DEFAULT_MAXIMUM_DECODING_TIME;
    }

    public long getMaximumDecodingTime() {
        return maximumDecodingTime;
    }

    public void setMaximumDecodingTime(long value) {
        maximumDecodingTime = value;
    }
}
