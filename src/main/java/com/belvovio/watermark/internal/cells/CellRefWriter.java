package com.belvovio.watermark.internal.cells;

/**
 * Writes the text of a cell reference, given by its id.
 */
interface CellRefWriter
{
    void write( StringBuilder builder, int reference );
}
