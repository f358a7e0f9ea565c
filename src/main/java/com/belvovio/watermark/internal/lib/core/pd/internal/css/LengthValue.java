/*
 * Wraps an optional Length and starts as auto when built without one. isAuto reads the unit of the
 * current length, not the unit fixed in CssValue.
 */
package com.belvovio.watermark.internal.lib.core.pd.internal.css;

import com.belvovio.watermark.internal.lib.core.pd.internal.validation.Preconditions;

public class LengthValue extends CssValue {
    private Length length;
    private CssUnit unit2;

    public LengthValue() {
        super(CssUnit.AUTO);
    }

    public LengthValue(Length length) {
        super(length.getUnit());
        this.setLength(length);
    }

    public CssUnit getUnit2() {
        // Falls back to the constructor's unit until setLength records the unit of a length.
        if (unit2 == null)
            unit2 = super.getUnit();
        return unit2;
    }

    public Length getLength() {
        return length;
    }

    public void setLength(Length length) {
        Preconditions.checkNotNull(length, "value");
        this.length = length;
        // Updates only unit2, while getUnit still returns the unit given at construction; an auto
        // value that gets a length stops being auto for isAuto but still reports AUTO from
        // getUnit.
        this.unit2 = this.length.getUnit();
    }

    public boolean isAuto() {
        return CssUnit.isSameUnit(getUnit2(), CssUnit.AUTO);
    }

    public static LengthValue fromLength(Length value) {
        return new LengthValue(value);
    }
}
