package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.Enum;

/**
 * The base of the classes that stand for .NET enumerations: their named values are registered
 * once per class, as the runtime Enum keeps them.
 */
public abstract class EnumType extends Enum {
    /**
     * The named values of one enumeration class.
     */
    public abstract static class ValueMap extends Enum.SimpleEnumInfo {
        protected ValueMap(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            super(enumClass, underlyingClass);
        }

        /**
         * Names a value (as addConstant).
         */
        protected final void addValue(String name, long value) {
            addConstant(name, value);
        }
    }
}
