/*
 * The one shared undefined value, reached through INSTANCE; the private constructor allows no
 * other.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * undefined (ECMA-262 6.1.1).
 */
public final class UndefinedValue extends ScriptValue {
    public static final UndefinedValue INSTANCE = new UndefinedValue();

    private UndefinedValue() {
    }

    @Override
    public double toNumber() {
        // ToNumber of undefined is NaN.
        return Double.NaN;
    }

    @Override
    public String getClassName() {
        return "Undefined";
    }

    @Override
    public String toString() {
        return "undefined";
    }
}
