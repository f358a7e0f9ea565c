package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.dotnet.ms.system.TypeInfo;

/** A type as a value ({@link TypeInfo}): made by {@link TypeFactory#fromClass}. */
public final class Type extends TypeInfo {
    Type(Class<?> javaClass) {
        super(javaClass);
    }

    /** The runtime type of a value, as .NET {@code Object.GetType}. */
    public static Type getType(Object value) {
        return TypeFactory.fromClass(value.getClass());
    }
}
