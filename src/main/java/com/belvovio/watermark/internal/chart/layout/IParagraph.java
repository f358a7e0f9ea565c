package com.belvovio.watermark.internal.chart.layout;

/**
 * A paragraph of a text frame (a:p, ECMA-376 Part 1, 21.1.2.2.6) as its collection holds it: its
 * runs (a:r, a:fld, a:br), its text and its paragraph properties (a:pPr). The paragraph build of
 * an animation (p:bldP) is {@link IBuildParagraph}.
 */
public interface IParagraph {
    /** The runs of the paragraph. */
    RunCollection getRuns();

    /** The runs of the paragraph (= {@link #getRuns()}). */
    default RunCollection getPortions() {
        return getRuns();
    }

    /** The text of the paragraph: its runs' text in their order. */
    String getText();

    /** Replaces the paragraph's runs with one run of the text. */
    void setText(String value);

    /** The paragraph properties (a:pPr). */
    ParagraphBase getParagraphFormat();

    /** The paragraph properties (a:pPr) (= {@link #getParagraphFormat()}). */
    ParagraphBase getParagraph();

    /** The paragraph properties (a:pPr), with the default run properties (a:defRPr). */
    default ParagraphBase getFormat() {
        return getParagraphFormat();
    }
}
