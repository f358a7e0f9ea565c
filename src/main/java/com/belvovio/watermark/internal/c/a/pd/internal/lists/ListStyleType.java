package com.belvovio.watermark.internal.c.a.pd.internal.lists;

/**
 * How a list style makes its markers (CSS Counter Styles 3, 3.1 the system descriptor): from
 * digits of a number, from letters, or one symbol for every item.
 */
public enum ListStyleType {
    /** Positional digits (the numeric system: decimal, decimal-leading-zero). */
    NUMERIC,
    /** Letters as a bijective numeral (the alphabetic system: lower-alpha, upper-alpha, lower-greek). */
    ALPHABETIC,
    /** Roman numerals (the additive system: lower-roman, upper-roman). */
    ADDITIVE,
    /** The same symbol for every item (the cyclic system of one symbol: disc, circle, square). */
    SYMBOL
}
