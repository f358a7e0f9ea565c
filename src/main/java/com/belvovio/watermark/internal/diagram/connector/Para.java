package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Paragraph section (MS-VSDX Para): the formatting of a paragraph of the
 * shape's text: its indents, line and paragraph spacing, horizontal alignment and bullet.
 */
class Para {
    private int ix;
    private final StringEncoder indFirst = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder indLeft = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder indRight = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder spLine = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder spBefore = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder spAfter = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final FormulaValue horzAlign = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue bullet = new FormulaValue(Integer.MIN_VALUE);
    private final StringFormulaValue bulletStr = new StringFormulaValue();

    /** The row's index (IX). */
    int getIX() {
        return ix;
    }

    void setIX(int value) {
        ix = value;
    }

    /** IndFirst. */
    StringEncoder getIndFirst() {
        return indFirst;
    }

    /** IndLeft. */
    StringEncoder getIndLeft() {
        return indLeft;
    }

    /** IndRight. */
    StringEncoder getIndRight() {
        return indRight;
    }

    /** SpLine. */
    StringEncoder getSpLine() {
        return spLine;
    }

    /** SpBefore. */
    StringEncoder getSpBefore() {
        return spBefore;
    }

    /** SpAfter. */
    StringEncoder getSpAfter() {
        return spAfter;
    }

    /** HorzAlign. */
    FormulaValue getHorzAlign() {
        return horzAlign;
    }

    /** Bullet. */
    FormulaValue getBullet() {
        return bullet;
    }

    /** BulletStr. */
    StringFormulaValue getBulletStr() {
        return bulletStr;
    }
}
