package com.belvovio.watermark.internal.cells;

/**
 * The two Boolean values a cell or a record holds (a BIFF8 BoolErr record's fBoolErr and bBoolErr,
 * MS-XLS 2.5.10).
 */
final class BoolValues
{
    static final Boolean TRUE = Boolean.TRUE;
    static final Boolean FALSE = Boolean.FALSE;
    static final Boolean TRUE_VALUE = Boolean.TRUE;
    static final Boolean FALSE_VALUE = Boolean.FALSE;

    private BoolValues()
    {
    }
}
