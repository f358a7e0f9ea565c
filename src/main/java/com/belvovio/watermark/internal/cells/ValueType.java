package com.belvovio.watermark.internal.cells;

/**
 * The kind of a formula value, as the functions that test a value's kind see it.
 */
enum ValueType
{
    BOOLEAN_TRUE,
    BOOLEAN_FALSE
}
