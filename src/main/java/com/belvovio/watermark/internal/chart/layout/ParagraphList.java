package com.belvovio.watermark.internal.chart.layout;

/**
 * A list style of text (a:lstStyle, ECMA-376 Part 1, 21.1.2.4.12): the paragraph properties of
 * its default level (a:defPPr) and of each of its nine levels (a:lvl1pPr to a:lvl9pPr), and what
 * it belongs to. The PPT writer (core ParagraphConverter) names it ParagraphListView and takes
 * its levels as getParagraphAt.
 */
public interface ParagraphList
{
    ParagraphBase getLevel(int index);

    /** The paragraph properties of a level, as {@link #getLevel}. */
    default ParagraphBase getParagraphAt(int index) {
        return getLevel(index);
    }

    ParagraphBase getDefaultLevel();

    Composer getParent();
}
