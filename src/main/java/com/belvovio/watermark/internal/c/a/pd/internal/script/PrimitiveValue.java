/*
 * Wraps one primitive and gives its ECMAScript number, class name and string, each found by
 * testing the Java type of the held object.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * A string, number or boolean (ECMA-262 6.1.3 to 6.1.6), converted as 7.1.4 and 7.1.17 have it.
 */
public class PrimitiveValue extends ThisValue {
    private final Object value;

    /**
     * value is a String, a Double or a Boolean.
     */
    public PrimitiveValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public double toNumber() {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1.0 : 0.0;
        }
        // Anything neither Number nor Boolean is converted as a string by Rhino's ToNumber, so "
        // 12 " gives 12 and "abc" gives NaN.
        return org.mozilla.javascript.ScriptRuntime.toNumber(String.valueOf(value));
    }

    @Override
    public String getClassName() {
        if (value instanceof Number) {
            return "Number";
        }
        // Any other type, null included, reports "String".
        return value instanceof Boolean ? "Boolean" : "String";
    }

    @Override
    public String toString() {
        if (value instanceof Number) {
            // Rhino writes numbers as ECMAScript does: 2.0 gives "2", not the "2.0" of
            // String.valueOf.
            return org.mozilla.javascript.ScriptRuntime.numberToString(((Number) value).doubleValue(), 10);
        }
        return String.valueOf(value);
    }
}
