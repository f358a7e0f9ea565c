package com.belvovio.watermark.internal.rtf.writer;

/**
 * The note settings of a document that its notes parts are written with (ECMA-376 Part 1,
 * 17.11.11 w:footnotePr, 17.11.4 w:endnotePr): where the notes are placed, their number format,
 * first number and restart rule.
 */
interface IContentOptions
{
    /** ST_FtnPos / ST_EdnPos: 0 pageBottom, 1 beneathText, 2 sectEnd, 3 docEnd. */
    int getPosition();

    /** ST_NumberFormat of the note numbers (0 decimal...). */
    int getNumberStyle();

    int getStartNumber();

    /** ST_RestartNumber: 0 continuous, 1 eachSect, 2 eachPage. */
    int getRestartRule();
}
