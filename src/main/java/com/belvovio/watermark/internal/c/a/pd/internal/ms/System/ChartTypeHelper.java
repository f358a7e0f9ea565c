package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.Enum;

/**
 * Names of enumeration values (as .NET Enum.GetName).
 */
public final class ChartTypeHelper {
    private ChartTypeHelper() {
    }

    /** The name of the constant of the enumeration with the value, or null where none has it. */
    public static String getName(Class<?> enumType, long value) {
        return Enum.getName(enumType, value);
    }
}
