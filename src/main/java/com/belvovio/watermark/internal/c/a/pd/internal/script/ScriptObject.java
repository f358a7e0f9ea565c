package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * A function object (ECMA-262 10.2): its name and its call.
 */
public abstract class ScriptObject extends ObjectValue {
    protected String name;

    protected ScriptObject(ObjectValue prototype) {
        super(prototype);
    }

    public String getName() {
        return name;
    }

    /**
     * Calls the function on thisValue with the arguments; the result is also handed to the call
     * context.
     */
    public abstract ScriptValue call(CallContext callContext, ThisValue thisValue, ScriptValue[] arg);

    @Override
    public String getClassName() {
        return "Function";
    }
}
