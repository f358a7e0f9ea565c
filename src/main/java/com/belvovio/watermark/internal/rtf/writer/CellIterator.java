/*
 * Iterates over the TableCell2 parts of a Cell, starting at the Cell's last part and stepping with
 * getNextNode until that returns null. A position is skippable unless it holds a virtual part.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class CellIterator extends CellPartIterator
{
    CellIterator(Cell cell)
    {
        super(cell);
        Cell cell1 = cell;
        current = (TableCell2) cell.getLastPart();
    }

    @Override final boolean moveNext()
    {
        if(!isAtEnd())
            current = current.getNextNode();
        if(!isAtEnd())
            return true;
        else
            return false;
    }

    @Override protected final boolean isSkippable()
    {
        if(!isAtEnd() && ((TableCell2)current).isVirtual())
            return false;
        else
            return true;
    }

    @Override protected final boolean isAtEnd()
    {
        if(current == null)
            return true;
        else
            return false;
    }
}
