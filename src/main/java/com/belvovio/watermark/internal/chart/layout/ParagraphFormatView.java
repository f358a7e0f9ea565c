package com.belvovio.watermark.internal.chart.layout;

/**
 * A list style as the presentation, the master text styles and the text frames hand it out
 * (ECMA-376 a:lstStyle, p:txStyles).
 */
interface ParagraphFormatView {
}
