package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * One call of a function: the value it returned.
 */
public class CallContext {
    private ScriptValue returnValue = UndefinedValue.INSTANCE;

    public ScriptValue getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(ScriptValue value) {
        returnValue = value == null ? UndefinedValue.INSTANCE : value;
    }
}
