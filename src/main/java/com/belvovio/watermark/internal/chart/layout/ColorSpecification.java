package com.belvovio.watermark.internal.chart.layout;

/**
 * A part that a formatting element finds among the parts holding it (through
 * ColorSourceResolver) to reach its character format, its colour context and the presentation
 * it belongs to.
 */
public interface ColorSpecification {
    CharFormatInfo getCharFormat();

    ColorContext getColorContext();

    Document2 getDocument();
}
