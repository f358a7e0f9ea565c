package com.belvovio.watermark.internal.chart.layout;

/**
 * A paragraph format that compares with others, as ParagraphFormat2 implements it.
 */
public interface ComparableFormat {

}
