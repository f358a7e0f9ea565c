package com.belvovio.watermark.internal.reflection;

import com.belvovio.watermark.internal.core.ported.engine.impl.types.TypeDescriptor;

/**
 * A parameter or the return value of a method: its type.
 */
public class ParameterSignature {
    private final TypeDescriptor parameterType;

    ParameterSignature(TypeDescriptor parameterType) {
        this.parameterType = parameterType;
    }

    public TypeDescriptor getParameterType() {
        return parameterType;
    }
}
