/*
 * Maps a Java class to an int type code by identity checks in a fixed chain; a null class or any
 * class not listed falls through to 1.
 */
package com.belvovio.watermark.internal.cells;

/**
 * The .NET TypeCode of a value's class: 1 Object, 3 Boolean, 4 Char, 5 SByte, 7 Int16, 9 Int32,
 * 11 Int64, 13 Single, 14 Double, 15 Decimal, 16 DateTime, 18 String.
 */
final class TypeCodes {
    private TypeCodes() {
    }

    static int of(Class<?> type) {
        // Comparison is by ==, so only the exact boxed class matches: for example Integer.class
        // gives 9 while int.class gives 1.
        if (type == Boolean.class) {
            return 3;
        }
        if (type == Character.class) {
            return 4;
        }
        if (type == Byte.class) {
            return 5;
        }
        if (type == Short.class) {
            return 7;
        }
        if (type == Integer.class) {
            return 9;
        }
        if (type == Long.class) {
            return 11;
        }
        if (type == Float.class) {
            return 13;
        }
        if (type == Double.class) {
            return 14;
        }
        if (type == java.math.BigDecimal.class) {
            return 15;
        }
        if (type == CalendarDate.class) {
            return 16;
        }
        if (type == String.class) {
            return 18;
        }
        return 1;
    }
}
