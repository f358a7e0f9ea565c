package com.belvovio.watermark.internal.chart.layout;

/**
 * A slide transition of the kind SlideTransition.setType gives types 6 and 9, known by its type
 * value only: no caller sets or reads anything beyond the value its base holds.
 */
public class XmlWriter4 extends IntKey {
    XmlWriter4(int value) {
        super(value);
    }
}
