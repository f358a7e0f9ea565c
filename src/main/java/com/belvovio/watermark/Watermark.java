package com.belvovio.watermark;

import com.belvovio.watermark.internal.dotnet.ms.system.k_2;
import com.belvovio.watermark.internal.dotnet.ms.system.z;

/**
 * Base class that represents watermark to add to the document.
 */
abstract public class Watermark
{
    private double opacity;
    private double y;
    private double x;
    private int verticalAlignment;
    private int horizontalAlignment;
    private double rotateAngle;
    private boolean background;
    private Margins margins;
    private double height;
    private double width;
    private double scaleFactor;
    private int sizingType;


    public final double getOpacity()
    {
        return opacity;
    }

    /**
     * Gets or sets the opacity (the inverse of transparency) of the added watermark.
     */
    public final void setOpacity( double value )
    {
        // Both 0.0 and 1.0 are accepted. getTransparency derives from this value, so opacity 0.25
        // gives transparency 0.75.
        ArgumentChecks.checkInRange( "value", value, 0.0, 1.0 );
        opacity = value;
    }

    public final double getY()
    {
        return y;
    }

    /**
     * Gets or sets watermark Y-position.
     */
    public final void setY( double value )
    {
        y = value;
    }

    public final double getX()
    {
        return x;
    }

    /**
     * Gets or sets watermark X-position.
     */
    public final void setX( double value )
    {
        x = value;
    }

    public final int getVerticalAlignment()
    {
        return verticalAlignment;
    }

    /**
     * Gets or sets vertical alignment of added watermark.
     */
    public final void setVerticalAlignment( int value )
    {
        verticalAlignment = value;
    }

    public final int getHorizontalAlignment()
    {
        return horizontalAlignment;
    }

    /**
     * Gets or sets horizontal alignment of added watermark.
     */
    public final void setHorizontalAlignment( int value )
    {
        horizontalAlignment = value;
    }

    public final double getRotateAngle()
    {
        return rotateAngle;
    }

    /**
     * Gets or sets rotation angle of the added watermark.
     */
    public final void setRotateAngle( double value )
    {
        rotateAngle = value;
    }

    public final boolean isBackground()
    {
        return background;
    }

    /**
     * Gets or sets a value indicating whether to place watermark in the background or foreground of the page.
     */
    public final void setBackground( boolean value )
    {
        background = value;
    }

    public final Margins getMargins()
    {
        return margins;
    }

    /**
     * Gets or sets watermark margins.
     */
    public final void setMargins( Margins value )
    {
        // Null is rejected, so margins is never null after construction, which copyFrom and
        // isEqualTo depend on.
        ArgumentChecks.checkNotNull( "value", value );
        margins = value;
    }

    public final double getHeight()
    {
        return height;
    }

    /**
     * Gets or sets watermark height. Use this feature to change the watermark size.
     */
    public final void setHeight( double value )
    {
        // Zero is accepted but leaves sizingType unchanged. Any positive height forces sizingType
        // to 1, whatever it was before.
        ArgumentChecks.checkNotLessThan( "value", value, 0.0 );
        if ( value > 0 )
        {
            sizingType = 1;
        }
        height = value;
    }

    public final double getWidth()
    {
        return width;
    }

    /**
     * Gets or sets watermark width. Use this feature to change the watermark size.
     */
    public final void setWidth( double value )
    {
        // Follows the same rule as setHeight: a positive width forces sizingType to 1.
        ArgumentChecks.checkNotLessThan( "value", value, 0.0 );
        if ( value > 0 )
        {
            sizingType = 1;
        }
        width = value;
    }

    public final double getScaleFactor()
    {
        return scaleFactor;
    }

    /**
     * Gets or sets the proportional scaling of the watermark. A number between 0.0 and 1.0.
     */
    public final void setScaleFactor( double value )
    {
        ArgumentChecks.checkInRange( "value", value, 0.0, 1.0 );
        // A positive scale turns type 1 into 2 and leaves 2 and 3 alone. Order therefore matters:
        // width then scale ends at 2, while scale then width ends at 1.
        if ( value > 0 && sizingType != 3 && sizingType != 2 )
        {
            sizingType = 2;
        }
        scaleFactor = value;
    }

    public final int getSizingType()
    {
        return sizingType;
    }

    /**
     * Gets or sets watermark height and width type.
     */
    public final void setSizingType( int value )
    {
        // Assigns directly and skips the rules that setWidth, setHeight and setScaleFactor apply.
        sizingType = value;
    }

    private boolean considerParentMargins;

    public final boolean getConsiderParentMargins()
    {
        return considerParentMargins;
    }

    public final void setConsiderParentMargins( boolean value )
    {
        considerParentMargins = value;
    }

    final double getTransparency()
    {
        return 1 - opacity;
    }

    abstract Dimensions createRenderer();

    /**
     * Scale and opacity start at 1, while sizingType, alignments, width and height start at 0.
     */
    Watermark()
    {
        background = false;
        rotateAngle = 0.0;
        x = y = 0.0;
        scaleFactor = 1;
        opacity = 1;
        margins = new Margins();
    }

    /**
     * Copies every field. Margins go through duplicate() instead of sharing the reference, so a
     * new field must be added here and in isEqualTo.
     */
    static void copyFrom( Watermark source, Watermark destination )
    {
        destination.x = source.x;
        destination.y = source.y;
        destination.background = source.background;
        destination.verticalAlignment = source.verticalAlignment;
        destination.horizontalAlignment = source.horizontalAlignment;
        destination.rotateAngle = source.rotateAngle;
        destination.height = source.height;
        destination.width = source.width;
        destination.scaleFactor = source.scaleFactor;
        destination.sizingType = source.sizingType;
        destination.margins = source.margins.duplicate();
        destination.opacity = source.opacity;
        destination.considerParentMargins = source.considerParentMargins;
    }

    abstract Watermark duplicate();

    /**
     * Compares the same fields that copyFrom copies. other must not be null because its fields are
     * read directly.
     */
    boolean isEqualTo( Watermark other )
    {
        return com.belvovio.watermark.internal.c.a.ms.d.x.equals( x, other.x )
                && com.belvovio.watermark.internal.c.a.ms.d.x.equals( y, other.y )
                && k_2.equals( background, other.background )
                && z.equals( VerticalAlignment.class, verticalAlignment, VerticalAlignment.class,
                             other.verticalAlignment )
                && z.equals( HorizontalAlignment.class, horizontalAlignment, HorizontalAlignment.class,
                             other.horizontalAlignment )
                && com.belvovio.watermark.internal.c.a.ms.d.x.equals( rotateAngle, other.rotateAngle )
                && com.belvovio.watermark.internal.c.a.ms.d.x.equals( height, other.height )
                && com.belvovio.watermark.internal.c.a.ms.d.x.equals( width, other.width )
                && com.belvovio.watermark.internal.c.a.ms.d.x.equals( scaleFactor, other.scaleFactor )
                && z.equals( SizingType.class, sizingType, SizingType.class, other.sizingType )
                && com.belvovio.watermark.internal.c.a.ms.d.x.equals( opacity, other.opacity )
                && margins.equalsMargins( other.margins )
                && k_2.equals( considerParentMargins, other.considerParentMargins );
    }

    abstract ShapeGeometry createLayout( PageLayout layout );
}
