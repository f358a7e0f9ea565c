package com.belvovio.watermark.internal.cells;

/**
 * Matches the culture's words and separators in cell text. The match methods that return an int
 * return the length matched, 0 for no match.
 */
interface Tokenizer {
    /**
     * A date or time part named by a word at pos, or null.
     */
    Token matchToken(char[] chars, int pos);

    /**
     * The part that a suffix at pos gives the number before it (as in 2020年), or null.
     */
    Token matchNumberSuffix(char[] chars, int pos, int number);

    int matchDateSeparator(char[] chars, int pos);

    int matchTimeSeparator(char[] chars, int pos);

    /**
     * A month name at pos: the month number in the top four bits, the length matched in the low
     * 28 bits; 0 for no match.
     */
    int matchMonthName(char[] chars, int pos);

    /**
     * An AM designator at pos; the format code of the designator is appended to format.
     */
    int matchAmDesignator(char[] chars, int pos, StringBuilder format);

    /**
     * A PM designator at pos; the format code of the designator is appended to format.
     */
    int matchPmDesignator(char[] chars, int pos, StringBuilder format);
}
