/*
 * Answers count checks on a StyleList: whether it has any styles, or at least a given number of
 * them, with two as a ready case.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class StyleChecker {
    private StyleList styles;

    public StyleChecker(StyleList styles) {
        this.styles = styles;
    }

    public final boolean hasAny() {
        return this.styles.getCount() > 0;
    }

    public final boolean hasAtLeastTwo() {
        return this.hasAtLeast(2);
    }

    public final boolean hasAtLeast(int count) {
        return this.styles.getCount() >= count;
    }
}
