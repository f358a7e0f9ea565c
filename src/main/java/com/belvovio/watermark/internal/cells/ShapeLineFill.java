package com.belvovio.watermark.internal.cells;

/**
 * The colour of a drawing object's outline.
 */
public class ShapeLineFill
{
    private final ShapeLineFormat line;
    private R color = R.Tj();

    ShapeLineFill( ShapeLineFormat line )
    {
        this.line = line;
    }

    public final R getColor()
    {
        return color;
    }

    /**
     * Sets the colour; the empty colour leaves the line's colour as it is.
     */
    public final void c( R value )
    {
        color = value;
        line.applyColor( value );
    }
}
