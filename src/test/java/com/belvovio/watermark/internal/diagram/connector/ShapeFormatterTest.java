/*
 * Checks the transforms ShapeFormatter derives from a shape's XForm cells: placement on the page,
 * the text block's transform, the shadow offset, and the image transform of a shape with picture
 * data. The helper makes a 1 by 0.5 inch shape with its pin at (2, 1) and a chosen angle; the
 * expected values are in points, 72 per inch.
 */
package com.belvovio.watermark.internal.diagram.connector;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

class ShapeFormatterTest {
    /**
     * Pin, width and height are in inches; with these values the shape spans 1.5 to 2.5 across and
     * 0.75 to 1.25 up.
     */
    private static Shape shape(double angle) {
        Shape shape = new Shape();
        shape.setID(1);
        shape.h(new Diagram());
        shape.getXForm().getPinX().setValue(2);
        shape.getXForm().getPinY().setValue(1);
        shape.getXForm().getWidth().setValue(1);
        shape.getXForm().getHeight().setValue(0.5);
        shape.getXForm().getAngle().setValue(angle);
        return shape;
    }

    @Test
    void aShapeOnThePageIsPlacedByItsShapeTransform() throws Exception {
        ShapeFormatter formatter = new ShapeFormatter(shape(0), new Page(), false);

        assertNotNull(formatter.getTransform());
        // At angle 0 the matrix is the identity plus a translation of (108, 54): pin minus half
        // the size, (2 - 0.5, 1 - 0.25) inches, times 72.
        assertArrayEquals(new float[] {1, 0, 0, 1, 108, 54}, formatter.getTransform().getMatrixElements(), 1e-4f);
    }

    @Test
    void theTextIsLaidOutFromTheTopOfItsBlockInPoints() throws Exception {
        ShapeFormatter formatter = new ShapeFormatter(shape(0), new Page(), false);
        // Converting to a java.awt AffineTransform lets the test map sample points through it.
        AffineTransform text = formatter.getTextTransform().toAffineTransform();

        // the text block's top left corner, in inches downwards, is the shape's top left, in points upwards
        Point2D topLeft = text.transform(new Point2D.Double(0, 0), null);
        Point2D bottomRight = text.transform(new Point2D.Double(1, 0.5), null);
        assertEquals(0, topLeft.getX(), 1e-4);
        // Scale is 72 per inch with y reversed: x 0 and 1 map to 0 and 72, y 0 and 0.5 map to 36
        // and 0, the shape's 0.5 inch height being 36 points.
        assertEquals(36, topLeft.getY(), 1e-4);
        assertEquals(72, bottomRight.getX(), 1e-4);
        assertEquals(0, bottomRight.getY(), 1e-4);
    }

    @Test
    void theShadowIsMovedByItsOffsetWithinTheShapesGroup() throws Exception {
        Shape turned = shape(0.5);
        // The values 0.1 and 0.2 set here reappear below as 7.2 and 14.4 points, 72 times each.
        turned.aEd().azj().setValue(0.1);
        turned.aEd().azk().setValue(0.2);
        ShapeFormatter formatter = new ShapeFormatter(turned, new Page(), false);
        AffineTransform place = formatter.getTransformMatrix().toAffineTransform();
        AffineTransform shadow = new AffineTransform(place);
        // concatenate applies the shadow transform first and the placement after it, so the offset
        // acts within the shape's own frame.
        shadow.concatenate(formatter.getShadowTransform().toAffineTransform());

        Point2D shape = place.transform(new Point2D.Double(0, 0), null);
        Point2D moved = shadow.transform(new Point2D.Double(0, 0), null);
        // The difference of the two mapped origins must be exactly (7.2, 14.4) although the shape
        // has angle 0.5.
        assertEquals(7.2, moved.getX() - shape.getX(), 1e-3);
        assertEquals(14.4, moved.getY() - shape.getY(), 1e-3);
    }

    @Test
    void aPictureOfAShapeWithoutALineWeightIsPlacedOverTheShape() throws Exception {
        Shape picture = shape(0);
        picture.ayt().setValue("rId1");
        picture.ayt().setImageData(new byte[] {1, 2, 3});
        // azp and azq take the shape's own width and height, 1 and 0.5, and no line weight is set
        // on the shape.
        picture.ayu().azp().setValue(1);
        picture.ayu().azq().setValue(0.5);
        ShapeFormatter formatter = new ShapeFormatter(picture, new Page(), false);

        assertNotNull(formatter.getImage());
        AffineTransform place = formatter.getImageTransform().toAffineTransform();
        Point2D topLeft = place.transform(new Point2D.Double(0, 0), null);
        assertEquals(0, topLeft.getX(), 1e-4);
        // The image's top left corner maps to (0, 36) points, the same point the text block's
        // corner reaches.
        assertEquals(36, topLeft.getY(), 1e-4);
    }
}
