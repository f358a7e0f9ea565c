/*
 * Fills shapes and paths with a TransformablePaint brush on the ImageGraphics context's
 * Graphics2D. fill2 first tries fillLarge, which handles paths wider or taller than 8000 units
 * under a near-zero text-transform scale by shrinking them, and otherwise calls fillWithClip.
 * fillWithClip folds the page and text transforms into the shape itself, sets the Graphics2D
 * transform to identity, and passes the shape to paintShape. paintShape adjusts the brush matrix,
 * sets the paint and fills through fillAdjusted. The Graphics2D transform and clip, the context's
 * current matrix and the brush matrix are captured first and put back in finally blocks.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.colorconv.GraphicsHelper;
import com.belvovio.watermark.internal.core.graphics.shared.internal.drawing2.ShapeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.TransformUtils;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush2;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.PathData;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

class FillRenderer {
    private final ImageGraphics context;
    /**
     * Shared (0.5, 0.5) translation that fillAdjusted applies in aliased modes.
     */
    private final AffineTransform halfPixelOffset = AffineTransform.getTranslateInstance(0.5, 0.5);
    private static int debugCount = 0;
    private static String debugPath = "c:/tmp/fillPath-debug.java";

    public FillRenderer(ImageGraphics context) {
        this.context = context;
    }

    // Public APIs.

    public void fill2(TransformablePaint brush, GraphicsPath path) {
        // fillLarge returns true only when it has already filled the path, so the normal route
        // runs in every other case, including null arguments.
        if (!fillLarge(brush, path))
            fillWithClip(brush, path);
    }

    void fillShape(TransformablePaint brush, Shape shape) {
        // Fill only: the stroke flag is false, so the outline is never drawn here.
        paintShape(brush, shape, false, true);
    }

    // Implementation.

    private void paintShape(TransformablePaint brush, Shape shape, boolean stroke, boolean fill) {
        // Non-null only when the base matrix was applied below; the finally block uses it to put
        // the brush matrix back.
        Matrix savedMatrix = null;
        try {
            // Apply the base matrix to the brush for the duration of the paint.
            if (!(brush instanceof SolidBrush) && !(brush instanceof GradientBrush2))
                if (!context.getBaseMatrix().isValid()) {
                    savedMatrix = brush.getMatrix();
                    brush.applyMatrix(context.getBaseMatrix());
                }

            // Brings the brush matrix into page units by concatenating the unit and page-scale
            // factors; a non-invertible result is dropped and the brush keeps its current matrix.
            if (!(brush instanceof SolidBrush) && !(brush instanceof GradientBrush2)) {
                java.awt.geom.AffineTransform t = GraphicsHelper.concatenateUnitScale(
                        brush.getMatrix().getTransform(), context.getPageUnit(), context.getPageScale());
                Matrix m = Matrix.wrap(t);
                if (m.isInvertible()) {
                    brush.setMatrix(m);
                }
            }
            // A SolidBrush is painted through its base paint, while other brushes are themselves
            // the Paint.
            if (brush instanceof SolidBrush) {
                context.getGraphics2().setPaint(brush.getBasePaint());
            } else
                context.getGraphics2().setPaint(brush);
            // Gradient brushes get a path whose points are snapped to whole numbers before
            // filling.
            if (brush instanceof GradientBrush) {
                shape = roundCoordinates(shape);
            }

            if (stroke)
                context.getGraphics2().draw(shape);
            if (fill)
                fillAdjusted(shape);
        } finally {
            if (savedMatrix != null)
                brush.setMatrix(savedMatrix);
        }
    }

    private Shape roundCoordinates(Shape shape) {
        PathData pathData = GraphicsPath.fromShape(shape).getPathData();
        FloatPoint[] points = pathData.getPoints();
        // Each point is rounded to the nearest integer in place, e.g. (3.4, 7.6) becomes (3, 8);
        // the point types are reused unchanged, so segment structure is kept.
        for (FloatPoint point : points) {
            point.setX(Math.round(point.getX()));
            point.setY(Math.round(point.getY()));
        }

        GraphicsPath graphicsPath = new GraphicsPath(points, pathData.getPointTypes());
        return graphicsPath.getNativePath();
    }

    public static Shape transformShape(Shape shape, AffineTransform transform) {
        Shape copy = ShapeUtils.copyShape(shape);
        // A null or identity transform leaves the ShapeUtils.copyShape result as the return value.
        boolean hasTransform = transform != null && !transform.isIdentity();
        if (hasTransform) {
            copy = transform.createTransformedShape(copy);
        }
        return copy;
    }
    void fillWithClip(TransformablePaint brush, Shape shape){
        if (brush == null)
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        if (shape == null)
            throw new ArgumentNullException("Value of 'shape' cannot be null");
        // Clip and brush matrix are captured before any change so the finally block below can
        // restore them.
        Shape savedClip = context.getGraphics2().getClip();
        Matrix urMatrix = brush.getMatrix();
        shape = ShapeUtils.copyShape(shape); // Re-use temporary shape below.

        Matrix savedMatrix = context.getCurrentMatrix();
        // The context's current matrix was saved just above, because applyPageScale changes it and
        // the finally block restores it.
        context.applyPageScale();

        AffineTransform savedTransform = null;
        AffineTransform pageTransform;
        if (context.isVisible()) {
            savedTransform = context.getGraphics2().getTransform();
            pageTransform = context.createTextTransform();
            // When the Graphics2D already carries a transform, it is folded into a clone of the
            // text transform, so the shape later carries both while the device transform is set to
            // identity.
            if (!savedTransform.isIdentity()) {
                pageTransform = (AffineTransform) pageTransform.clone();
                pageTransform.preConcatenate(savedTransform);
            }

            int minX, minY;
            double dx, dy;
            boolean integralX;
            boolean integralY;
            boolean needsOffset = false;
            Rectangle2D r1 = shape.getBounds2D();
            // The casts truncate toward zero, e.g. an x of 10.3 gives 10 and -2.7 gives -2.
            minX = (int) r1.getX();
            minY = (int) r1.getY();
            integralX = GraphicsHelper.compareCoarse((float)r1.getX(), (int)r1.getX()) == 0;
            integralY = GraphicsHelper.compareCoarse((float)r1.getY(), (int)r1.getY()) == 0;
            if (pageTransform.isIdentity() && brush instanceof SolidBrush) {
                if (context.getAntialiasing() != 4 && context.getAntialiasing() == 2) {
                }
            } else if (brush instanceof LinearGradientPaint && !((LinearGradientPaint) brush).isFlipped()) {
                // Snap the gradient path to whole device pixels.
                float unitFactor = 1f;
                // Only non-simple page units trigger the snap: the path is scaled to device units,
                // mapped by the current matrix, ceiled, then mapped back by its inverse and by
                // unitFactor.
                if (!GraphicsHelper.isSimpleUnit(context.getPageUnit())) {
                    unitFactor = (float) GraphicsHelper.convertUnitValue(1, context.getPageUnit(), 1.0);
                    GraphicsPath gp = ShapeUtils.toPath(shape);
                    gp.transform(new Matrix(1f / unitFactor, 0f, 0f, 1f / unitFactor, 0f, 0f));
                    // Round coordinates up in device space.
                    if (context.getCurrentMatrix().isInvertible())
                        gp.transform(context.getCurrentMatrix());
                    gp = ceilCoordinates(gp);
                    if (context.getCurrentMatrix().isInvertible()) {
                        Matrix mx = context.getCurrentMatrix();
                        mx.invert();
                        gp.transform(mx);
                    }

                    gp.transform(new Matrix(unitFactor, 0f, 0f, unitFactor, 0f, 0f));
                    shape = ShapeUtils.copyShape(gp);
                }
                // Uses the bounds taken before snapping; the offset is needed only when the left
                // or top edge is fractional.
                if (r1.getX() != (float) minX || r1.getY() != (float) minY) {
                    needsOffset = true;
                }
                // Each offset moves the edge to its nearest integer, e.g. x = 10.3 gives dx = 10 -
                // 10.3 = -0.3, while x = 10.7 gives dx = 0.3, landing on 11.
                dx = (double) Math.round(r1.getX()) - r1.getX();
                dy = (double) Math.round(r1.getY()) - r1.getY();
                if (needsOffset) {
                    shape = AffineTransform.getTranslateInstance(dx, dy).createTransformedShape(shape);
                }
            }

            // The combined page transform is applied last, after any snapping done in page
            // coordinates.
            shape = transformShape(shape, pageTransform);
        } else {
            // Not visible: apply the text transform to the shape directly.
            pageTransform = context.createTextTransform();
            if (!pageTransform.isIdentity())
                shape = pageTransform.createTransformedShape(shape);

            // Only a TextureBrush with wrap mode 4 while the context's text class is 4 has its
            // render mode set from that text class.
            if (brush instanceof TextureBrush
                    && ((TextureBrush) brush).getWrapMode() == 4
                    && context.getTextClass() == 4)
                ((TextureBrush) brush).setRenderMode(context.getTextClass());
        }

        AffineTransform textTransform = context.createTextTransform();

        // Only reset when it was captured, so the finally block never restores a null transform.
        if (savedTransform != null)
            context.getGraphics2().setTransform(Matrix.IDENTITY.getTransform()); // We have all transforms applied to path.
        try {
            fillShape(brush, shape);
        } finally {
            if (savedTransform != null)
                context.getGraphics2().setTransform(savedTransform);
            if (savedMatrix != null)
                context.setCurrentMatrix(savedMatrix);
            context.getGraphics2().setClip(savedClip);
            // The brush matrix is written back only when it changed, undoing the page-unit matrix
            // paintShape sets.
            if(urMatrix != null && !urMatrix.equals(brush.getMatrix())){
                brush.setMatrix(urMatrix);
            }
        }

    }
    private boolean fillLarge(TransformablePaint brush, GraphicsPath path) {

        if (path == null || brush == null)
            return false;

        // Check if shape is large enough to require scaling.

        final float maxScale = 8000f;

        Rectangle2D r = path.getBounds2D();

        // Paths no larger than 8000 in either dimension, or documents whose scale is at least
        // 0.0002 on both axes, return false and take the normal fill.
        if (r.getWidth() > maxScale || r.getHeight() > maxScale) {
            float[] outScales;

            // Check if document scaling is that small. This indicates that all
            // content is sub-pixel.
            outScales = TransformUtils.decompose( Matrix.wrap(context.createTextTransform()));
            if (outScales[0] < 0.0002 || outScales[1] < 0.0002) {

                // Works on the deepClone result so the path given by the caller is not scaled.
                GraphicsPath origPath = (GraphicsPath) path.deepClone();
                Matrix savedMatrix = context.getCurrentMatrix();
                try {

                    // Scale down by 0.01.
                    GraphicsPath nGraphicsPath = origPath;
                    // A path 12000 units wide becomes 120 wide here.
                    nGraphicsPath.transform(new Matrix(0.01f, 0f, 0f, 0.01f, 0f, 0f));

                    // Scale up by 100 to compensate for earlier scale down.
                    context.setOrigin(100f,100f);

                    fillWithClip(brush, nGraphicsPath);
                } finally {
                    // Restores the current matrix that setOrigin altered, even when fillWithClip
                    // throws.
                    context.setCurrentMatrix(savedMatrix);
                }
                return true;
            }
        }
        return false;
    }
    private GraphicsPath ceilCoordinates(GraphicsPath gp)
    {
        FloatPoint[] points = gp.getPoints();
        byte[] pointTypes = gp.getPointTypes();
        // Replaces each point with its ceiling, e.g. (2.1, -1.5) becomes (3, -1), so negative
        // coordinates move toward zero; point types are kept as they are.
        for (int i = 0; i < pointTypes.length; i++) {
            FloatPoint pt = points[i];
            points[i] = new FloatPoint((float) Math.ceil(pt.getX()), (float) Math.ceil(pt.getY()));
        }
        GraphicsPath gp2 = new GraphicsPath(points, pointTypes);
        return gp2;
    }


    private void fillAdjusted(Shape shape) {
        // The same text-class and antialiasing test as PathRenderer.needsOffset, so fills and
        // outlines get the same half-pixel shift.
        if ((context.getTextClass() == 0 || context.getTextClass() == 3 || context.getTextClass() == 1) && (context.getAntialiasing() == 4 || context.getAntialiasing() == 2)) {
            // Offset the shape by half a pixel.
            shape = halfPixelOffset.createTransformedShape(shape);
        }
        context.getGraphics2().fill(shape);
    }
}
