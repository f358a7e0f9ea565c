package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * A value of the script language (ECMA-262 6.1): its conversion to a number (ToNumber, 7.1.4),
 * to a string (ToString, 7.1.17, as toString) and the name of its class.
 */
public abstract class ScriptValue {
    public abstract double toNumber();

    /**
     * The class of the value: "Undefined", "String", "Number", "Boolean", "Object", "Array",
     * "Function" or "RegExp".
     */
    public abstract String getClassName();
}
