package com.belvovio.watermark.internal.chart.layout;

/**
 * A shape other than an {@link AutofitShape} or a table cell that holds a text body of its own
 * (p:txBody, ECMA-376 Part 1, 19.3.1.51). The text frame code tests shapes for it when it links a
 * text body to its format and walks the placeholder chain for inherited text styles.
 */
interface PaddingUtils {
    /** The text body the shape holds, or null. */
    ParagraphListener getTextBody();
}
