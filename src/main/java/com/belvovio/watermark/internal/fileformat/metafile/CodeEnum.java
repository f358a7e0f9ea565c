/*
 * Wraps an integer code as a value object whose equality and hash code are the code itself.
 * Because the constructor is private, the only instances are the six constants declared here.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

final class CodeEnum {
    private static final CodeEnum ZERO = new CodeEnum(0);
    private static final CodeEnum ONE = new CodeEnum(1);
    private static final CodeEnum TWO = new CodeEnum(2);
    private static final CodeEnum THREE = new CodeEnum(3);
    private static final CodeEnum FOUR = new CodeEnum(4);
    private static final CodeEnum FIVE = new CodeEnum(5);

    private int value;

    private CodeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int hashCode() {
        return value;
    }

    public boolean equals(Object obj) {
        // This check also covers null, which is never equal.
        if (!(obj instanceof CodeEnum)) {
            return false;
        }
        return value == ((CodeEnum) obj).value;
    }
}
