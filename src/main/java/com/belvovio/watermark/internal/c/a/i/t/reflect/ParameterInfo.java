package com.belvovio.watermark.internal.c.a.i.t.reflect;

import com.belvovio.watermark.internal.engine.core.runtime.system.lang.RuntimeType;

/**
 * A parameter of a method, or its return value (.NET {@code ParameterInfo}).
 */
public class ParameterInfo {
    private final RuntimeType parameterType;
    private final int position;

    /**
     * @param position the parameter's place from 0; -1 for the return value
     */
    public ParameterInfo(Class parameterType, int position) {
        this.parameterType = RuntimeType.of(parameterType);
        this.position = position;
    }

    public RuntimeType getParameterType() {
        return parameterType;
    }

    public int getPosition() {
        return position;
    }
}
