package com.belvovio.watermark.internal.rtf.writer;

/**
 * An argument of an Office Math object (ECMA-376 Office Math e, num, den, fName, lim, sup, sub,
 * deg; RTF \me, \mnum ...), of the kind MathValueCodes.getArgumentType gives, with its size
 * (argSz: -2 to 2, 0 the normal size).
 */
final class MathArgument extends MathObject {
    private final int argumentType;
    private int argumentSize;

    MathArgument(int argumentType) {
        this.argumentType = argumentType;
    }

    @Override
    int getMathObjectType() {
        return 28;
    }

    void setArgumentSize(int value) {
        argumentSize = value;
    }

    /** The kind of argument (MathValueCodes.getArgumentType: 0 num, 1 den, 2 fName, 3 e, 4 lim, 5 sup, 6 sub, 7 deg). */
    int getArgumentType() {
        return argumentType;
    }
}
