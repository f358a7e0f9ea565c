package com.belvovio.watermark.internal.chart.layout;

/**
 * A paragraph of a text body (ECMA-376 a:p): its portions, its text and its paragraph properties.
 */
public interface LineFormat extends IParagraph {
    /** The portions of the paragraph. */
    RunCollection getRuns();

    String getText();

    void setText(String value);

    /** The paragraph properties (a:pPr). */
    ParagraphFormat getParagraphFormat();

    /** The paragraph properties (a:pPr). */
    ParagraphBase getParagraph();

    /** The paragraph properties (a:pPr). */
    ParagraphBase getFrameFormat();
}
