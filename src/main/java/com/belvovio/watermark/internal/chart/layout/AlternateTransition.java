package com.belvovio.watermark.internal.chart.layout;

/**
 * A slide transition of the alternate kind, known by its type value only as the slide settings make it.
 */
public class AlternateTransition extends IntKey {
    AlternateTransition(int value) {
        super(value);
    }
}
