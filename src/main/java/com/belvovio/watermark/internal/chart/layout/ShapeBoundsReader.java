/*
 * Builds a ShapeBounds2 from a PathShape; createInsets does the same into a ShapeTransform, which
 * fillBounds accepts as a ShapeBounds2. fillBounds takes position and size from the shape's
 * bounds, or from its extent when bounds are absent. It then reads the flip flags and a packed
 * rotation from extension attribute entry 4. Near-quarter-turn rotations swap width and height
 * around the center, and a single flip negates the angle. createInsets additionally stores the
 * four insets, scaled like the bounds, through setBounds2.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.chart.layout.shapes.internal.path.PathInsets;
import com.belvovio.watermark.internal.chart.layout.shapes.internal.path.PathRect;
import com.belvovio.watermark.internal.chart.layout.shapes.internal.path.PathShape;

/**
 * Reads shape bounds and insets from a path shape.
 */
/*package*/ class ShapeBoundsReader
{
    /*package*/ static ShapeBounds2 createBounds(PathShape shape)
    {
        ShapeBounds2 info = new ShapeBounds2();
        ShapeBoundsReader.fillBounds(info, shape);
        return info;
    }

    /*package*/ static ShapeTransform createInsets(PathShape shape)
    {
        ShapeTransform info = new ShapeTransform();
        ShapeBoundsReader.fillBounds(info, shape);


            // Insets use the same divisor as the bounds branch below, so 12700 becomes 1.0.
            PathInsets pathInsets = shape.getInsets();
            if (pathInsets != null)
            {
                info.setBounds2(
                        TypeUtils.castToDouble(pathInsets.getLeft(), 9) / 12700.0,
                        TypeUtils.castToDouble(pathInsets.getTop(), 9) / 12700.0,
                        TypeUtils.castToDouble(pathInsets.getRight(), 9) / 12700.0,
                        TypeUtils.castToDouble(pathInsets.getBottom(), 9) / 12700.0);
            }


        return info;
    }

    private static void fillBounds(ShapeBounds2 info, PathShape shape)
    {
        // Position and size start as NaN and flips as -1, but rotation starts at 0, so rotation is
        // never left unset here.
        double shapeX = 0.0d + Double.NaN;
        double shapeY = 0.0d + Double.NaN;
        double shapeW = 0.0d + Double.NaN;
        double shapeH = 0.0d + Double.NaN;
        float shapeRot = TypeUtils.castToFloat(0, 9);
        int shapeFlipH = -1;
        int shapeFlipV = -1;


            PathRect pathBounds = shape.getBounds();
            if (pathBounds != null)
            {
                // Each value is divided by 12700: 127000 becomes 10.0.
                shapeX = TypeUtils.castToDouble(pathBounds.getX(), 9) / 12700.0;
                shapeY = TypeUtils.castToDouble(pathBounds.getY(), 9) / 12700.0;

                shapeW = TypeUtils.castToDouble(pathBounds.getWidth(), 9) / 12700.0;
                shapeH = TypeUtils.castToDouble(pathBounds.getHeight(), 9) / 12700.0;
            }
            else
            {
                // The extent is read without a null check, so a shape lacking bounds must carry an
                // extent. Its values are divided by 8, so 80 becomes 10.0.
                PathRect pathExtent = shape.getExtent();

                shapeX = TypeUtils.castToDouble(pathExtent.getX(), 9) / 8.0;
                shapeY = TypeUtils.castToDouble(pathExtent.getY(), 9) / 8.0;
                shapeW = TypeUtils.castToDouble(pathExtent.getWidth(), 9) / 8.0;
                shapeH = TypeUtils.castToDouble(pathExtent.getHeight(), 9) / 8.0;
            }

            if (shape.getFlip() != null)
            {
                // Without a flip element both flags stay -1, the unset marker.
                shapeFlipH = (shape.getFlip().isFlipH()) ? 1 : 0;
                shapeFlipV = (shape.getFlip().isFlipV()) ? 1 : 0;
            }


            if (shape.getExtensions() != null)
            {
                // Rotation is read only when entry 4 of the extension attributes comes back as an
                // AttributeEntry; otherwise shapeRot keeps its starting 0.
                AttributeEntry attribute = TypeUtils.tryCast(shape.getExtensions().getAttributes().getEntry( 4 ), AttributeEntry.class);
                if (attribute != null)
                {
                    long attributeValueInt32x32;
                    // Whole degrees sit above the low 16 bits: 0x005A0000 shifted right by 16
                    // gives 90. A degree with bit 0x8000 set is read as a 16-bit negative and
                    // becomes 360 minus its magnitude, so 0xFFA6 gives 360 - ((0xFFFF - 0xFFA6) +
                    // 1) = 270.
                    attributeValueInt32x32 = TypeUtils.castToLong(attribute.getValue(), 10);

                    // Extract the degree
                    long shapeRotDegree = TypeUtils.castToLong(attributeValueInt32x32 >> 16, 10);

                    // Check sign
                    boolean shapeRotIsNeg = TypeUtils.castToLong(TypeUtils.castToLong(shapeRotDegree, 10) & TypeUtils.castToLong(0x8000, 9), 10) != 0L;

                    // If negative, we need to re-convert it as negative number
                    if (shapeRotIsNeg)
                        shapeRotDegree = TypeUtils.castToLong(0x168, 9) - TypeUtils.castToLong(TypeUtils.castToLong(TypeUtils.castToLong(0xffff, 9) - TypeUtils.castToLong(shapeRotDegree, 10), 10) + TypeUtils.castToLong(1, 9), 10);

                    // Normalize the rotation to [0, 360)
                    shapeRot = TypeUtils.castToFloat(TypeUtils.castToInt(shapeRotDegree, 10), 9) % 360.0f;
                    // Java's float % keeps the sign of the dividend, so a negative result needs
                    // 360 added: -90 % 360 is -90, which becomes 270.
                    if (shapeRot < 0.0f)
                        shapeRot += 360.0f;

                    // Swap width and height for shapes rotated near 90 or 270 degrees, keeping the center
                    if (shapeRot >= 45.0f && shapeRot < 135.0f || shapeRot >= 225.0f && shapeRot < 315.0f)
                    {
                        // Example at 90 degrees: x 0, y 0, width 100, height 40 becomes x 30, y
                        // -30, width 40, height 100, and both boxes have center (50, 20).
                        shapeX += (shapeW - shapeH) / 2;
                        shapeY += (shapeH - shapeW) / 2;

                        double tempWidth = shapeW;
                        shapeW = shapeH;
                        shapeH = tempWidth;
                    }

                    // X / Y axis flip?
                    if (shapeFlipH != shapeFlipV)
                        shapeRot = -shapeRot;

                    // When exactly one flip is set the angle was negated, and this brings it back
                    // into range: 30 with only flipH becomes -30, then 330. Two -1 markers compare
                    // equal, so a shape with no flip element keeps its angle.
                    if (shapeRot < 0)
                        shapeRot += 360.0f;
                }
            }


        // Flips are narrowed to byte, which keeps -1 for a shape with no flip element.
        info.setAllProperties(
                shapeX,
                shapeY,
                shapeW,
                shapeH,
                shapeRot,
                (byte)shapeFlipH,
                (byte)shapeFlipV);
    }
}
