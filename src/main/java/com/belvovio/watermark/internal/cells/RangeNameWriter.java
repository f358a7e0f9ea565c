package com.belvovio.watermark.internal.cells;

/**
 * Writes the text of a reference to a named range, given by its id.
 */
interface RangeNameWriter
{
    void write( StringBuilder builder, int reference, boolean quoted );
}
