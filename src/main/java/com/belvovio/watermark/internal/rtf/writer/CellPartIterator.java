package com.belvovio.watermark.internal.rtf.writer;

/**
 * The base of the iterators over the layout parts of a table cell: the part it is at, and the
 * steps each iterator fills (move on, whether it is past the end, whether its part is skipped).
 */
abstract class CellPartIterator
{
    /** The cell whose parts are walked. */
    final Cell cell;

    /** The part the iterator is at; null past the end. */
    LayoutElement current;

    CellPartIterator(Cell cell)
    {
        this.cell = cell;
    }

    /** Moves to the next part; false once past the end. */
    abstract boolean moveNext();

    /** Whether the part the iterator is at is skipped. */
    protected abstract boolean isSkippable();

    /** Whether the iterator is past the last part. */
    protected abstract boolean isAtEnd();
}
