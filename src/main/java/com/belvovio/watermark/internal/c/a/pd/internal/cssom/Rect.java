package com.belvovio.watermark.internal.c.a.pd.internal.cssom;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * A rectangle value of CSS (DOM Level 2 Style, 2.2 interface Rect, the value of the rect()
 * function of 'clip'): its four sides as primitive values.
 */
public class Rect {
    private final AttributeReference top;
    private final AttributeReference right;
    private final AttributeReference bottom;
    private final AttributeReference left;

    public Rect(AttributeReference top, AttributeReference right, AttributeReference bottom, AttributeReference left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    public AttributeReference getTop() {
        return top;
    }

    public AttributeReference getRight() {
        return right;
    }

    public AttributeReference getBottom() {
        return bottom;
    }

    public AttributeReference getLeft() {
        return left;
    }
}
