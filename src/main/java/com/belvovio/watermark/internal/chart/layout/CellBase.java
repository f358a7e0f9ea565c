package com.belvovio.watermark.internal.chart.layout;

/**
 * A cell of a table (a:tc, ECMA-376 Part 1, 21.1.3.16, with a:tcPr): its margins (@marL, @marR,
 * @marT, @marB), borders (a:lnL, a:lnR, a:lnT, a:lnB, a:lnTlToBr, a:lnBlToTr), text direction
 * (@vert) and anchor (@anchor, @anchorCtr), its span (gridSpan, rowSpan), text frame and formats,
 * its first row and column and the table it belongs to.
 */
interface CellBase extends CellCollection
{
    double getOffsetY();

    int getFirstRowIndex();

    int getFirstColumnIndex();

    double getHeight();

    double getMarginLeft();

    void setMarginLeft(double value);

    double getMarginRight();

    void setMarginRight(double value);

    double getMarginTop();

    void setMarginTop(double value);

    double getMarginBottom();

    void setMarginBottom(double value);

    ArrowLineFormat getLeftBorder();

    ArrowLineFormat getRightBorder();

    ArrowLineFormat getTopBorder();

    ArrowLineFormat getBottomBorder();

    ArrowLineFormat getDiagonalDownBorder();

    ArrowLineFormat getDiagonalUpBorder();

    byte getTextVerticalType();

    void setTextVerticalType(byte value);

    byte getTextAnchorType();

    void setTextAnchorType(byte value);

    boolean getAnchorCenter();

    void setAnchorCenter(boolean value);

    int getColSpan();

    int getRowSpan();

    TextFrame getCellTextFrame();

    CharFormat getCharFormat();

    Document2 getParagraphFormat();

    CellCollection getOwner();

    /** The parent of the cell: the table it belongs to, as getOwner. */
    default CellCollection getParent()
    {
        return getOwner();
    }
}
