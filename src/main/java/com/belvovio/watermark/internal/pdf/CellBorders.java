package com.belvovio.watermark.internal.pdf;

/**
 * The four border sides of a table cell, row, table or box; each is a {@link BorderLine} or null
 * for no line on that side.
 */
public class CellBorders
{
    /** The left side in the sides mask of the constructor. */
    public static final int LEFT = 1;

    /** The top side in the sides mask of the constructor. */
    public static final int TOP = 2;

    /** The right side in the sides mask of the constructor. */
    public static final int RIGHT = 4;

    /** The bottom side in the sides mask of the constructor. */
    public static final int BOTTOM = 8;

    private BorderLine left;
    private BorderLine top;
    private BorderLine right;
    private BorderLine bottom;
    private double roundedBorderRadius;

    /** Borders with no side set. */
    public CellBorders()
    {
    }

    /** Borders with a default line (width 1, black) on each side of the mask (15: all four). */
    public CellBorders(int sides)
    {
        left = (sides & LEFT) != 0 ? new BorderLine() : null;
        top = (sides & TOP) != 0 ? new BorderLine() : null;
        right = (sides & RIGHT) != 0 ? new BorderLine() : null;
        bottom = (sides & BOTTOM) != 0 ? new BorderLine() : null;
    }

    public BorderLine getLeft()
    {
        return left;
    }

    public void setLeft(BorderLine value)
    {
        left = value;
    }

    public BorderLine getTop()
    {
        return top;
    }

    public void setTop(BorderLine value)
    {
        top = value;
    }

    public BorderLine getRight()
    {
        return right;
    }

    public void setRight(BorderLine value)
    {
        right = value;
    }

    public BorderLine getBottom()
    {
        return bottom;
    }

    public void setBottom(BorderLine value)
    {
        bottom = value;
    }

    /** The same side as getLeft. */
    public BorderLine getLeftBorder()
    {
        return left;
    }

    /** The same side as getTop. */
    public BorderLine getTopBorder()
    {
        return top;
    }

    /** The same side as getRight. */
    public BorderLine getRightBorder()
    {
        return right;
    }

    /** The same side as getBottom. */
    public BorderLine getBottomBorder()
    {
        return bottom;
    }

    /** The corner radius of a rounded border; 0 for square corners. */
    public double getRoundedBorderRadius()
    {
        return roundedBorderRadius;
    }

    /** Whether the corners are rounded (a radius above 0). */
    public boolean isRounded()
    {
        return roundedBorderRadius > 0;
    }

    /** A copy whose sides are copies. */
    public Object deepClone()
    {
        CellBorders copy = new CellBorders();
        copy.left = left == null ? null : (BorderLine) left.deepClone();
        copy.top = top == null ? null : (BorderLine) top.deepClone();
        copy.right = right == null ? null : (BorderLine) right.deepClone();
        copy.bottom = bottom == null ? null : (BorderLine) bottom.deepClone();
        copy.roundedBorderRadius = roundedBorderRadius;
        return copy;
    }
}
