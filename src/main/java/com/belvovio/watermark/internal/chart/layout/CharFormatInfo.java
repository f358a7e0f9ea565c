package com.belvovio.watermark.internal.chart.layout;

/**
 * The character format a formatting element reaches through its holders: whether its text is
 * bold (a:rPr/@b) and italic (@i), -1 when not set.
 */
public interface CharFormatInfo {
    byte getFontBold();

    byte getFontItalic();
}
