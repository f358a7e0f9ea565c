package com.belvovio.watermark;

/**
 * The place of a watermark on a page: its size and rotation, worked out by the watermark for a
 * page layout (Watermark.createLayout).
 */
abstract class ShapeGeometry
{
    private Watermark watermark;
    private PageLayout page;
    private Dimensions size;
    private double rotateAngle;

    ShapeGeometry()
    {
    }

    /**
     * Works out the size of the watermark on the page from the size of its content, as its sizing
     * type says; the rotation is the watermark's, from 0 to 360 degrees.
     *
     * @param contentSize The size of the watermark's content in the page's units.
     */
    ShapeGeometry( Watermark watermark, PageLayout page, Dimensions contentSize )
    {
        this.watermark = watermark;
        this.page = page;
        this.rotateAngle = AngleNormalizer.normalize( watermark.getRotateAngle() );
        this.size = scale( contentSize );
    }

    abstract Dimensions getSize();

    abstract void setRotateAngle( double value );

    /**
     * Takes the size the shape actually got, so the position is worked out on it.
     */
    abstract void updateSize( Dimensions size );

    /**
     * Draws the watermark on a page whose user space is the page layout's units.
     */
    abstract void draw( java.awt.Graphics2D graphics );

    final Watermark getWatermark()
    {
        return watermark;
    }

    final Dimensions getLayoutSize()
    {
        return size;
    }

    final void setLayoutSize( Dimensions value )
    {
        size = value;
    }

    final void setLayoutRotateAngle( double value )
    {
        rotateAngle = value;
    }

    /**
     * Gets the rotation in degrees, clockwise, about the watermark's centre.
     */
    final double getRotateAngle()
    {
        return rotateAngle;
    }

    /**
     * Gets the area of the page that the watermark is placed in: the page less the page's margins
     * where the watermark considers them, less the watermark's margins (absolute, or fractions of
     * the area's width and height, or of its smaller dimension).
     */
    final java.awt.geom.Rectangle2D.Double getParentArea()
    {
        double x = 0;
        double y = 0;
        double width = page.getWidth();
        double height = page.getHeight();
        if ( watermark.getConsiderParentMargins() )
        {
            x += page.getLeftMargin();
            y += page.getTopMargin();
            width -= page.getLeftMargin() + page.getRightMargin();
            height -= page.getTopMargin() + page.getBottomMargin();
        }
        Margins margins = watermark.getMargins();
        double horizontalUnit = 1;
        double verticalUnit = 1;
        if ( margins.getMarginType() == MarginType.RelativeToParentDimensions )
        {
            horizontalUnit = width;
            verticalUnit = height;
        }
        else if ( margins.getMarginType() == MarginType.RelativeToParentMinDimension )
        {
            horizontalUnit = verticalUnit = Math.min( width, height );
        }
        double left = margins.getLeft() * horizontalUnit;
        double right = margins.getRight() * horizontalUnit;
        double top = margins.getTop() * verticalUnit;
        double bottom = margins.getBottom() * verticalUnit;
        return new java.awt.geom.Rectangle2D.Double( x + left, y + top, Math.max( 0, width - left - right ),
                                                     Math.max( 0, height - top - bottom ) );
    }

    /**
     * Gets the position of the watermark's top-left corner before rotation, in the page's units:
     * its rotated bounds are aligned in the parent area as the watermark's alignments say (at its
     * X and Y where an alignment is None), then moved by its X and Y where it is aligned.
     */
    final java.awt.geom.Point2D.Double getPosition()
    {
        java.awt.geom.Rectangle2D.Double area = getParentArea();
        Dimensions bounds = rotatedBounds( size, rotateAngle );
        double left;
        switch ( watermark.getHorizontalAlignment() )
        {
            case HorizontalAlignment.Left:
                left = area.x;
                break;
            case HorizontalAlignment.Center:
                left = area.x + ( area.width - bounds.getWidth() ) / 2;
                break;
            case HorizontalAlignment.Right:
                left = area.x + area.width - bounds.getWidth();
                break;
            default:
                left = area.x;
                break;
        }
        double top;
        switch ( watermark.getVerticalAlignment() )
        {
            case VerticalAlignment.Top:
                top = area.y;
                break;
            case VerticalAlignment.Center:
                top = area.y + ( area.height - bounds.getHeight() ) / 2;
                break;
            case VerticalAlignment.Bottom:
                top = area.y + area.height - bounds.getHeight();
                break;
            default:
                top = area.y;
                break;
        }
        left += watermark.getX() + ( bounds.getWidth() - size.getWidth() ) / 2;
        top += watermark.getY() + ( bounds.getHeight() - size.getHeight() ) / 2;
        return new java.awt.geom.Point2D.Double( left, top );
    }

    /**
     * Moves and rotates the graphics so that the watermark's box runs from 0, 0 to its width and
     * height.
     */
    final void transform( java.awt.Graphics2D graphics )
    {
        java.awt.geom.Point2D.Double position = getPosition();
        graphics.translate( position.x + size.getWidth() / 2, position.y + size.getHeight() / 2 );
        graphics.rotate( Math.toRadians( rotateAngle ) );
        graphics.translate( -size.getWidth() / 2, -size.getHeight() / 2 );
    }

    /**
     * The size as the sizing type says: the content's size (Auto); the width and height given,
     * one of them from the other in the content's proportions where only one is given
     * (Absolute); the content scaled so that its rotated bounds fill the scale factor of the
     * parent area's width or height, whichever comes first (ScaleToParentDimensions), or so that
     * it covers the scale factor of the parent area (ScaleToParentArea).
     */
    private Dimensions scale( Dimensions content )
    {
        double width = content.getWidth();
        double height = content.getHeight();
        switch ( watermark.getSizingType() )
        {
            case SizingType.Absolute:
            {
                if ( watermark.getWidth() > 0 && watermark.getHeight() > 0 )
                {
                    return new Dimensions( watermark.getWidth(), watermark.getHeight() );
                }
                if ( watermark.getWidth() > 0 && width > 0 )
                {
                    return new Dimensions( watermark.getWidth(), height * watermark.getWidth() / width );
                }
                if ( watermark.getHeight() > 0 && height > 0 )
                {
                    return new Dimensions( width * watermark.getHeight() / height, watermark.getHeight() );
                }
                return content;
            }
            case SizingType.ScaleToParentDimensions:
            {
                java.awt.geom.Rectangle2D.Double area = getParentArea();
                Dimensions bounds = rotatedBounds( content, rotateAngle );
                if ( bounds.getWidth() <= 0 || bounds.getHeight() <= 0 )
                {
                    return content;
                }
                double factor = watermark.getScaleFactor()
                        * Math.min( area.width / bounds.getWidth(), area.height / bounds.getHeight() );
                return new Dimensions( width * factor, height * factor );
            }
            case SizingType.ScaleToParentArea:
            {
                java.awt.geom.Rectangle2D.Double area = getParentArea();
                if ( width <= 0 || height <= 0 )
                {
                    return content;
                }
                double factor = Math.sqrt( watermark.getScaleFactor() * area.width * area.height / ( width * height ) );
                return new Dimensions( width * factor, height * factor );
            }
            default:
                return content;
        }
    }

    /**
     * The width and height of the bounds of a box turned by the angle about its centre.
     */
    static Dimensions rotatedBounds( Dimensions box, double angle )
    {
        double radians = Math.toRadians( angle );
        double cos = Math.abs( Math.cos( radians ) );
        double sin = Math.abs( Math.sin( radians ) );
        return new Dimensions( box.getWidth() * cos + box.getHeight() * sin,
                               box.getWidth() * sin + box.getHeight() * cos );
    }
}
