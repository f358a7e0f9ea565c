/*
 * Describes a text outline. Outlined and dashed are flags 14 and 11 of the source record, while an
 * integer value and a colour holder are separate fields that start at 0 and null.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

/**
 * Text outline style with value
 */
public class OutlineStyle extends ElementStyleBase {
    public OutlineStyle(Record r) {
        super(r);
    }

    public final boolean isOutlined() {
        return hasFlag(14);
    }

    public final boolean isDashed() {
        return hasFlag(11);
    }

    private int outlineValue;

    public final int getValue() {
        return outlineValue;
    }

    public final void setValue(int value) {
        outlineValue = value;
    }

    private ArrayUtil outlineColor;

    public final ArrayUtil getOutlineColor() {
        return outlineColor;
    }

    public final void setOutlineColor(ArrayUtil value) {
        outlineColor = value;
    }
}
