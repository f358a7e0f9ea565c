package com.belvovio.watermark.internal.c.a.pd.internal.scriptbinding;

import com.belvovio.watermark.internal.system.Type;

/**
 * The members of the script's global object: functions, called with an undefined this, and
 * properties, read and written as an object handler's are.
 */
public abstract class GlobalFunctionHandler extends ObjectHandler {
    @Override
    public Type getHandledType() {
        return null;
    }

    protected void registerFunction(String name) {
        registerMethod(name);
    }
}
