package com.belvovio.watermark.internal.c.a.s;

/**
 * Receives the transforms the formula parser reads, each with the text of its arguments:
 * rotate (one value), scale (the first and the last value, the same for one), skewX and skewY
 * (one value), translate (the first value and the last, "0" where one is given).
 */
public interface FormulaBuilder
{
    void applyOne(String value);

    void applyPair(String first, String last);

    void applyFormula(String value);

    void applyName(String value);

    void applyNamed(String first, String last);
}
