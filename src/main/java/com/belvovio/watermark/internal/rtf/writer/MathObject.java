package com.belvovio.watermark.internal.rtf.writer;

/**
 * An Office Math object (ECMA-376 Office Math: an equation, a fraction, a radical...), with the
 * properties its readers set. The kind of object numbers its class: 0 a math paragraph, 1 an
 * equation, 2 an accent, 3 a bar, 4 a border box, 5 a box, 6 a delimiter, 9 an equation array,
 * 10 a fraction, 11 a function, 15 a group character, 17 and 18 lower and upper limits, 19 a
 * matrix, 20 a matrix row, 21 an n-ary operator, 22 a phantom, 23 pre-scripts, 24 a radical,
 * 25 to 27 the scripts, 28 an argument.
 */
abstract class MathObject {
    abstract int getMathObjectType();
}
