/*
 * Checks how a text watermark's layout on a fixed page turns margins, fixed size, alignment,
 * rotation and scaling into a position and a size.
 */
package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ShapeGeometryTest
{
    /**
     * The page is 400 by 200, so every expected coordinate below can be worked out by hand.
     */
    private static final class Page extends PageLayout
    {
        @Override
        double getWidth()
        {
            return 400;
        }

        @Override
        double getHeight()
        {
            return 200;
        }

        @Override
        int getUnitOfMeasurement()
        {
            return 0;
        }
    }

    private static TextWatermark watermark()
    {
        return new TextWatermark( "text", new Font( "SansSerif", 20f, false, false, false, false ) );
    }

    @Test
    void absoluteSizeIsAlignedRightAndBottomInsideRelativeMargins()
    {
        TextWatermark watermark = watermark();
        // The expected values take 0.25 of 400, which is 100, as the right margin and 0.5 of 200,
        // which is 100, as the bottom margin.
        watermark.setMargins( new Margins( MarginType.RelativeToParentDimensions, 0.1, 0.25, 0.1, 0.5 ) );
        watermark.setWidth( 100 );
        watermark.setHeight( 20 );
        watermark.setHorizontalAlignment( HorizontalAlignment.Right );
        watermark.setVerticalAlignment( VerticalAlignment.Bottom );

        ShapeGeometry geometry = watermark.createLayout( new Page() );

        assertEquals( 100.0, geometry.getSize().getWidth(), 1e-9 );
        // Right alignment gives x = 400 less the 100 margin less the 100 width, which is 200.
        assertEquals( 400 - 100 - 100.0, geometry.getPosition().getX(), 1e-9 );
        // Bottom alignment gives y = 200 less the 100 margin less the 20 height, which is 80.
        assertEquals( 200 - 100 - 20.0, geometry.getPosition().getY(), 1e-9 );
    }

    @Test
    void scalingToTheParentFitsTheRotatedBoundsAndCentresThem()
    {
        TextWatermark watermark = watermark();
        watermark.setRotateAngle( 90 );
        watermark.setScaleFactor( 0.5 );
        watermark.setSizingType( SizingType.ScaleToParentDimensions );
        watermark.setHorizontalAlignment( HorizontalAlignment.Center );
        watermark.setVerticalAlignment( VerticalAlignment.Center );

        ShapeGeometry geometry = watermark.createLayout( new Page() );

        // Turned by 90 degrees, the text's width runs down the page: half the page's height.
        assertEquals( 100.0, geometry.getSize().getWidth(), 1e-6 );
        // Centring puts the middle of the box on the middle of the page, (200, 100), whatever size
        // the box ends up with.
        assertEquals( 200.0, geometry.getPosition().getX() + geometry.getSize().getWidth() / 2, 1e-6 );
        assertEquals( 100.0, geometry.getPosition().getY() + geometry.getSize().getHeight() / 2, 1e-6 );
    }
}
