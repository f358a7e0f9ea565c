package com.belvovio.watermark.internal.chart.layout;

/**
 * A slide transition of one of the styled kinds, known by its type value only as the slide settings make it.
 */
public class StyledTransition extends IntKey {
    StyledTransition(int value) {
        super(value);
    }
}
