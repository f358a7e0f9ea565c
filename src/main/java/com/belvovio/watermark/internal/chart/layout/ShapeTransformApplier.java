/*
 * Moves group transform data between the document model and ShapeTransform, in both directions.
 * applyTransform reads a group's transform: it applies the layout bounds first, then stores the
 * child offset and extent through setBounds2. setBounds2 recomputes the centre and the scale
 * against the bounds already present, so the two steps must run in that order.
 * applyShapeProperties goes the other way and builds a new GroupTransform2D for a shape. It skips
 * shapes that carry no transform data and writes NaN values as converted zeros.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtentSize;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GroupBase;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GroupTransform2D;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.OffsetPoint;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.NumberHelper;

class ShapeTransformApplier {

    public static void applyTransform(ShapeTransform transform, GroupBase group) {
        GroupTransform2D data = group.getGroupProperties().getTransform();

        // A group without transform data leaves the ShapeTransform untouched.
        if (data == null)
            return;

        ShapeBoundsHelper.applyLayoutBounds(transform, data);

        // These defaults are used when the element lacks chOff or chExt. Each of the two is
        // checked separately, so one can be present without the other.
        float chOffX = TypeUtils.convertUnit(0, 9);
        float chOffY = TypeUtils.convertUnit(0, 9);
        float chExtX = TypeUtils.convertUnit(0, 9);
        float chExtY = TypeUtils.convertUnit(0, 9);

        if (data.getChOff() != null) {
            chOffX = TypeUtils.convertUnit(data.getChOff().getOffsetX(), 14);
            chOffY = TypeUtils.convertUnit(data.getChOff().getOffsetY(), 14);
        }

        if (data.getChExt() != null) {
            chExtX = TypeUtils.convertUnit(data.getChExt().getExtentX(), 14);
            chExtY = TypeUtils.convertUnit(data.getChExt().getExtentY(), 14);
        }

        transform.setBounds2(TypeUtils.toFloat(chOffX, 13), TypeUtils.toFloat(chOffY, 13), TypeUtils.toFloat(chExtX, 13), TypeUtils.toFloat(chExtY, 13));
    }

    public static void applyShapeProperties(DrawingShape shape, GroupTransform2D.Factory factory) {
        ShapeTransform tr = shape.getShapeTransform();

        // The child offset and extent come from the values stored by setBounds2. The shape's own
        // position, size, rotation and flips are read from the base bounds.
        double chOffX = tr.getLeft();
        double chOffY = tr.getTop();
        double chExtX = tr.getWidth4();
        double chExtY = tr.getHeight4();

        double xvalue = tr.getX();
        double yvalue = tr.getY();
        double cxvalue = tr.getWidth();
        double cyvalue = tr.getHeight();
        float rot = tr.getRotation();
        byte fH = tr.getFlipH();
        byte fV = tr.getFlipV();

        // Nothing to write when the shape carries no transform data at all.
        boolean defaultShape = NumberHelper.isNaN(xvalue) && NumberHelper.isNaN(yvalue) && NumberHelper.isNaN(cxvalue) && NumberHelper.isNaN(cyvalue) && FloatExtensions.isNaN(rot) && fH == -1 && fV == -1;
        // A child value counts as default when it is NaN or 0. For example, if chOffX is 5, the
        // shape is written even when every other value is unset.
        defaultShape &= (NumberHelper.isNaN(chOffX) || chOffX == 0d) && (NumberHelper.isNaN(chOffY) || chOffY == 0d) && (NumberHelper.isNaN(chExtX) || chExtX == 0d) && (NumberHelper.isNaN(chExtY) || chExtY == 0d);
        if (defaultShape)
            return;

        // The transform object is only created after the default check, so default shapes produce
        // none.
        GroupTransform2D data = factory.create();

        LineContext ctx = shape.getLineContext();

        {
            // The written offset and extent come from the shape's LineContext, not from the
            // ShapeTransform values read above. A NaN value is replaced by a converted zero.
            OffsetPoint point = data.getOffFactory().create();
            final float x = ctx.getX();
            point.setOffsetX(TypeUtils.toFloat(NumberHelper.isNaN(TypeUtils.toFloat(Float.valueOf(x), 13)) ? TypeUtils.convertUnit(Integer.valueOf(0), 9) : ctx.getX(), 13));
            final float y = ctx.getY();
            point.setOffsetY(TypeUtils.toFloat(NumberHelper.isNaN(TypeUtils.toFloat(Float.valueOf(y), 13)) ? TypeUtils.convertUnit(Integer.valueOf(0), 9) : ctx.getY(), 13));
        }

        {
            ExtentSize point = data.getExtFactory().create();

            final float width = ctx.getWidth();
            point.setExtentX(TypeUtils.toFloat(NumberHelper.isNaN(TypeUtils.toFloat(Float.valueOf(width), 13)) ? TypeUtils.convertUnit(Integer.valueOf(0), 9) : ctx.getWidth(), 13));

            final float height1 = ctx.getHeight();
            point.setExtentY(TypeUtils.toFloat(NumberHelper.isNaN(TypeUtils.toFloat(Float.valueOf(height1), 13)) ? TypeUtils.convertUnit(Integer.valueOf(0), 9) : ctx.getHeight(), 13));
        }

        // Only a flip value of 1 counts as flipped, so an unset value (-1) and 0 both give false.
        data.setRotation(FloatExtensions.isNaN(ctx.getRotation()) ? TypeUtils.convertUnit(Integer.valueOf(0), 9) : ctx.getRotation());
        data.setFlipH(ctx.getFlipH() == 1);
        data.setFlipV(ctx.getFlipV() == 1);

        // NaN != 0 is true, so a NaN entry also creates the element and is then written as zero.
        // For example, chOffX NaN with chOffY 0 produces an offset of (0, 0).
        if (chOffX != 0d || chOffY != 0d) {
            OffsetPoint point = data.getChOffFactory().create();
            point.setOffsetX(NumberHelper.isNaN(chOffX) ? TypeUtils.toFloat(Integer.valueOf(0), 9) : chOffX);
            point.setOffsetY(NumberHelper.isNaN(chOffY) ? TypeUtils.toFloat(Integer.valueOf(0), 9) : chOffY);
        }

        // The child extent follows the same rule: it is written when either dimension is non-zero
        // or NaN.
        if (chExtX != 0d || chExtY != 0d) {
            ExtentSize point = data.getChExtFactory().create();
            point.setExtentX(NumberHelper.isNaN(chExtX) ? TypeUtils.toFloat(Integer.valueOf(0), 9) : chExtX);
            point.setExtentY(NumberHelper.isNaN(chExtY) ? TypeUtils.toFloat(Integer.valueOf(0), 9) : chExtY);
        }
    }
}
