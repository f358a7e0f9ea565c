package com.belvovio.watermark;

/**
 * Represents a drawing shape of a worksheet (a picture, a text box, an autoshape).
 */
public class CellsShape extends ShapeSearchAdapter implements IRotatableTwoDObject, ICellsHyperlinkContainer
{
    private final CellsWorksheet worksheet;
    private final com.belvovio.watermark.internal.cells.dB shape;

    CellsShape( CellsWorksheet worksheet, com.belvovio.watermark.internal.cells.dB shape )
    {
        this.worksheet = worksheet;
        this.shape = shape;
    }

    /**
     * Gets the worksheet the shape is on.
     */
    public final CellsWorksheet getWorksheet()
    {
        return worksheet;
    }

    /**
     * Gets the X coordinate of the shape in points from the worksheet's left edge. Acceptable
     * values are greater than or equal to zero.
     */
    @Override
    public final double getX()
    {
        return CoordinateHelper.toPoints( shape.getX(), 0 );
    }

    public final void setX( double value )
    {
        ArgumentChecks.checkMin( "value", value, 0.0 );
        shape.setX( AngleNormalizer.toInt( CoordinateHelper.fromPoints( value, 0 ) ) );
    }

    /**
     * Gets the Y coordinate of the shape in points from the worksheet's top edge.
     */
    @Override
    public final double getY()
    {
        return CoordinateHelper.toPoints( shape.getY(), 1 );
    }

    public final void setY( double value )
    {
        ArgumentChecks.checkMin( "value", value, 0.0 );
        shape.setY( AngleNormalizer.toInt( CoordinateHelper.fromPoints( value, 1 ) ) );
    }

    @Override
    public final double getWidth()
    {
        return shape.getWidthPt();
    }

    public final void setWidth( double value )
    {
        ArgumentChecks.checkMin( "value", value, 0.0 );
        shape.setWidthPt( value );
    }

    @Override
    public final double getHeight()
    {
        return shape.getHeightPt();
    }

    public final void setHeight( double value )
    {
        ArgumentChecks.checkMin( "value", value, 0.0 );
        shape.setHeightPt( value );
    }

    /**
     * Gets the rotation of the shape in degrees, clockwise.
     */
    @Override
    public final double getRotateAngle()
    {
        return shape.getRotationAngle();
    }

    public final void setRotateAngle( double value )
    {
        shape.setRotationAngle( AngleNormalizer.normalize( value ) );
    }

    /**
     * Gets the name of the shape.
     */
    public final String getName()
    {
        return shape.getName();
    }

    /**
     * Gets the alternative text of the shape.
     */
    public final String getAlternativeText()
    {
        return shape.getAlternativeText();
    }

    public final void setAlternativeText( String value )
    {
        shape.setAlternativeText( value );
    }

    /**
     * Gets the text of the shape; null for a shape without text.
     */
    public final String getText()
    {
        return shape.getText();
    }

    public final void setText( String value )
    {
        if ( !shape.hasText() )
        {
            ArgumentChecks.rejectTextChange();
        }
        shape.setText( value );
    }

    /**
     * Gets the image of a picture; null for a shape that is no picture.
     */
    public final CellsWatermarkableImage getImage()
    {
        byte[] data = shape.getImageData();
        if ( data == null )
        {
            return null;
        }
        return new CellsWatermarkableImage( worksheet.getDocument(), data, value -> {
            setImageData( value );
        } );
    }

    /**
     * Replaces the image of a picture.
     */
    public final void setImage( CellsWatermarkableImage value )
    {
        ArgumentChecks.checkNotNull( "value", value );
        setImageData( value.getBytes() );
    }

    /**
     * Gets the address that clicking the shape leads to; null when it has no link.
     */
    @Override
    public final String getHyperlink()
    {
        return shape.getHyperlink();
    }

    @Override
    public final void setHyperlink( String value )
    {
        shape.setHyperlink( value );
    }

    final com.belvovio.watermark.internal.cells.dB getNativeShape()
    {
        return shape;
    }

    @Override
    WatermarkableImage getImage2()
    {
        return getImage();
    }

    @Override
    String getTextContent()
    {
        return shape.getText();
    }

    @Override
    void setText2( String value )
    {
        setText( value );
    }

    /**
     * Replaces the picture's image; null data removes the picture from the worksheet.
     */
    @Override
    void setImageData( byte[] value )
    {
        if ( shape.getImageData() == null )
        {
            ArgumentChecks.rejectImageChange();
        }
        if ( value == null )
        {
            worksheet.getShapes().remove( this );
            return;
        }
        try
        {
            shape.setImageData( value );
        }
        catch ( com.belvovio.watermark.internal.cells.A ex )
        {
            CellsWorksheet.rethrowImageError( ex );
        }
    }
}
