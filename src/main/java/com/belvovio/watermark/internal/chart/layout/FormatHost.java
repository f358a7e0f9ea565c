package com.belvovio.watermark.internal.chart.layout;

/**
 * A text container of paragraphs and formats, as Base implements it.
 */
public interface FormatHost {
    Mergeable getParagraphFormat();
}
