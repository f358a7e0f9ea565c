package com.belvovio.watermark.internal.c.a.pd.internal.layout;

import com.belvovio.watermark.internal.lib.core.pd.internal.css.LengthValue;

/**
 * The four margins of a page box (CSS Paged Media, the margin properties of @page). Each side is
 * a length or auto; a new instance has every side auto.
 */
public class FieldEndNode {
    private LengthValue top = new LengthValue();
    private LengthValue right = new LengthValue();
    private LengthValue bottom = new LengthValue();
    private LengthValue left = new LengthValue();

    public LengthValue getTop() {
        return top;
    }

    public void setTop(LengthValue value) {
        top = value;
    }

    public LengthValue getRight() {
        return right;
    }

    public void setRight(LengthValue value) {
        right = value;
    }

    public LengthValue getBottom() {
        return bottom;
    }

    public void setBottom(LengthValue value) {
        bottom = value;
    }

    public LengthValue getLeft() {
        return left;
    }

    public void setLeft(LengthValue value) {
        left = value;
    }
}
