package com.belvovio.watermark.internal.chart.layout;

/**
 * A slide transition whose only setting is its type value.
 */
public class PlainTransition extends IntKey {
    PlainTransition(int value) {
        super(value);
    }
}
