package com.belvovio.watermark.internal.cells;

/**
 * The form a value takes in a compiled formula, as ArrayValueBase.compile builds it: a single
 * value, a row, a grid, an offset line or a repeated value. Each keeps the values and the shape it
 * was built from.
 */
abstract class CompiledValue {
}
