package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.EventArgs;

/**
 * The data of a paragraph collection's event: the paragraph it concerns.
 */
final class ParagraphEventArgs extends EventArgs {
    private final TextContainer paragraph;

    ParagraphEventArgs(TextContainer paragraph) {
        this.paragraph = paragraph;
    }
}
