package com.belvovio.watermark.internal.chart.layout;

/**
 * The effective properties of a paragraph (a:pPr, ECMA-376 Part 1, 21.1.2.2.7, after inheritance),
 * as ParagraphFormatSnapshot implements it: level, alignment, spacing, line breaking, margins,
 * indent, tab size and stops, and font alignment.
 */
public interface ParagraphFormatEffective {
    short getDepth();

    int getAlignment();

    float getSpaceWithin();

    float getSpaceBefore();

    float getSpaceAfter();

    boolean getEastAsianLineBreak();

    boolean getRightToLeft();

    boolean getLatinLineBreak();

    boolean getHangingPunctuation();

    float getMarginLeft();

    float getMarginRight();

    float getIndent();

    float getDefaultTabSize();

    ITabStopInfo[] getTabStopArray();

    int getFontAlignment();
}
