package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.Enum;

/**
 * The names of the values of the registered enumerations (.NET Enum.GetName).
 */
public final class EnumNames {
    private EnumNames() {
    }

    /**
     * The name of the value, or the value as a decimal number when it has none.
     */
    public static String getName(Class<?> enumType, long value) {
        return Enum.getName(enumType, value);
    }
}
