/*
 * Holds reflection settings. The reflected flag is bit 14 of the source record, while an integer
 * value and a colour holder are plain fields that start at 0 and null and do not depend on the
 * flag.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

/**
 * An element reflection style with  value
 */
public class ReflectionStyle extends ElementStyleBase {
    public ReflectionStyle(Record r) {
        super(r);
    }

    public final boolean isReflected() {
        return hasFlag(14);
    }

    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    private ArrayUtil reflectionColor;

    public final ArrayUtil getReflectionColor() {
        return reflectionColor;
    }

    public final void setReflectionColor(ArrayUtil value) {
        reflectionColor = value;
    }
}
