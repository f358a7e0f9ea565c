/*
 * Strokes a Shape with a Pen on the ImageGraphics context. drawPath folds the text transform into
 * the brush and resets the Graphics2D transform to identity. It then picks one of three routes: a
 * direct Graphics2D.draw for thin plain solid pens, a mask-based pixel copy for thin texture or
 * GradientBrush2 pens, or an outline built by OutlineBuilder whose segments are filled one by one.
 * GraphicsState captures the Graphics2D and matrix state before drawing and restores it in
 * finally. The static renderPath instead replaces a GraphicsPath's geometry with the outline of
 * its stroke.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush2;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.core.graphics.shared.internal.gradient.GraphicsSettings;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.core.graphics.shared.internal.outline.OutlineBuilder;
import com.belvovio.watermark.internal.core.graphics.shared.internal.outline.OutlineSegments;
import com.belvovio.watermark.internal.core.graphics.shared.internal.outline.PenContext;
import com.belvovio.watermark.internal.c.a.s.internal.shapes2.ShapeEntry;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.util.List;

public class PathRenderer {
    private final boolean debugFlag = false;
    private final ImageGraphics context;
    /**
     * Shared (0.5, 0.5) translation applied by applyOffset in aliased fast-path mode.
     */
    private final AffineTransform halfPixelOffset = AffineTransform.getTranslateInstance(0.5, 0.5);
    private static int debugCount = 0;
    private static String debugPath = "c:/tmp/drawPath-debug.java";


    public PathRenderer(ImageGraphics context) {
        this.context = context;
    }

    private void checkArguments(Pen pen, Shape path) {
        if (pen == null)
            throw new ArgumentNullException("Value of 'pen' cannot be null");
        if (path == null)
            throw new ArgumentNullException("Value of 'path' cannot be null");
    }

    public void drawPath(Pen pen, Shape path) {
        checkArguments(pen, path);

        Graphics2D graphics2D = context.getGraphics2();
        TransformablePaint brush = pen.getBrush();

        // Captured before any change so every return path, including the two early returns below,
        // goes through restore.
        GraphicsState savedState = new GraphicsState(context, graphics2D, pen);
        try {

            context.applyPageScale(); // Need to compensate for page scale.

            AffineTransform textTransform = context.createTextTransform();

            graphics2D.setTransform(Matrix.IDENTITY.getTransform());   // We have all transforms applied to path.
            // Non-GradientBrush2 brushes get the text transform multiplied into their matrix, so
            // the paint follows the same transform that is applied to the geometry.
            if (!(brush instanceof GradientBrush2)){
                Matrix localMtx = brush.getMatrix();
                localMtx.multiplyOrdered(Matrix.wrap(textTransform), 1);
                brush.setMatrix(localMtx);
            }
            if (brush instanceof SolidBrush) {
                graphics2D.setPaint(brush.getBasePaint());
            } else
                graphics2D.setPaint(brush);

            // solidFill means the pen is thin enough after transformation to draw as a plain line;
            // it gates both shortcuts below and is passed to the outline builder.
            boolean solidFill = canDrawDirect(pen, textTransform);
            if (isSolidFillCandidate(pen, solidFill)) {
                drawTransformed(graphics2D, pen, textTransform, path);
                return;
            }
            if (isImageFillCandidate(pen, solidFill)) {
                rasterizeMask(pen, path);
                return;
            }

            // The pen is widened or narrowed by the inverse of the transform's scale, e.g. a
            // uniform scale of 2 gives 0.5.
            float penScale = scaleFactor(textTransform, 1f);

            PenContext penContext = new PenContext(pen, penScale);
            OutlineBuilder outlineBuilder = new OutlineBuilder();
            outlineBuilder.setShape(path);
            outlineBuilder.addContext(penContext);
            outlineBuilder.setTransform(textTransform);
            outlineBuilder.setSolidFill(solidFill);

            OutlineSegments outlines = new OutlineSegments(outlineBuilder);
            outlines = outlines.buildSegments();

            for (ShapeEntry segment : outlines.getSegments()) {
                renderSegments(segment, solidFill);
            }
        } finally {
            savedState.restore(context, graphics2D, pen);
        }
    }

    private void renderSegments(ShapeEntry segment, boolean solidFill) {
        // Thin solid pens: draw the outline as a line.
        if (solidFill) {
            drawOutline(segment.outline);
            fillPath(segment.fill);
            fillPath(segment.clip);
        } else if (isEmpty(segment.fill) && isEmpty(segment.clip)) {
            // Only the outline has content.
            fillPath(segment.outline);
        } else {
            // Outside aliased fast-path mode each part is filled on its own.
            if (!needsOffset()) {
                // Fill outline, fill and clip separately.
                fillPath(segment.outline);
                fillPath(segment.fill);
                fillPath(segment.clip);
            } else {
                // Fill all parts combined into one area.
                fillPath(combineSegments(segment));
            }
        }
    }

    private Area combineSegments(ShapeEntry segment) {
        // Builds the union of outline, fill and clip as one Area.
        Area shape = new Area(segment.outline);
        shape.add(new Area(segment.fill)) ;
        shape.add(new Area(segment.clip));
        return  shape;
    }

    private void drawOutline(Shape path) {
        path = applyOffset(path);
        context.getGraphics2().draw(path);
    }

    private void fillPath(Shape path) {
        path = applyOffset(path);
        context.getGraphics2().fill(path);
    }

    private boolean needsOffset() {
        return isAliasedMode() && usesFastPath();
    }

    private Shape applyOffset(Shape path) {
        if (needsOffset()) {
            // Offset the shape by half a pixel.
            path = halfPixelOffset.createTransformedShape(path);
        }
        return path;
    }

    private boolean canDrawDirect(Pen pen, AffineTransform textTransform) {

        // Aliased modes always take the outline route.
        if(isAliasedMode())
            return false;
        // The pen's own transform is combined with the text transform before the width test.
        AffineTransform combinedTransform = new AffineTransform(pen.getTransform().getTransform());
        combinedTransform.concatenate(textTransform);

        final float breakPoint = 1.5f;
        // The 1.5 threshold is divided by the transform scale, e.g. a scale of 2 allows widths up
        // to 0.75; a NaN scale also passes.
        float scaleValue = scaleFactor(combinedTransform, breakPoint);
        return (pen.getWidth() <= scaleValue || Float.isNaN(scaleValue))
                && pen.getDashStyle() == 0;
    }

    private boolean isAliasedMode() {
        return context.getAntialiasing() == 4 || context.getAntialiasing() == 2;
    }

    private boolean usesFastPath() {
        return context.getTextClass() == 0 || context.getTextClass() == 3 || context.getTextClass() == 1;
    }

    private boolean isSolidFillCandidate(Pen pen, boolean solidFill) {

        if (!solidFill)
            return false;

        TransformablePaint brush =  pen.getBrush();
        // Only solid brushes with no compound array, dashes or caps and a valid pen transform
        // qualify for the direct draw.
        return                                       brush instanceof SolidBrush
                && !pen.isCompoundArrayValid()
                && pen.getDashStyle() == 0
                && pen.getStartCap() == 0
                && pen.getEndCap() == 0
                && pen.getTransform().isValid();
    }

    private void drawTransformed(Graphics2D graphics2D, Pen pen, AffineTransform textTransform, Shape path) {
        Shape tp = path;

        boolean hasTransform = !textTransform.isIdentity();
        if (hasTransform) {
            // An identity text transform leaves the original path in use.
            tp = textTransform.createTransformedShape(path);
        }
        graphics2D.draw(tp);
    }

    private boolean isImageFillCandidate(Pen pen, boolean solidFill) {

        if (!solidFill)
            return false;

        TransformablePaint brush = pen.getBrush();
        // Texture and GradientBrush2 brushes with the same plain-pen conditions as the solid case
        // take the mask route.
        return (brush instanceof TextureBrush || brush instanceof GradientBrush2)
                && !pen.isCompoundArrayValid()
                && pen.getDashStyle() == 0
                && pen.getStartCap() == 0
                && pen.getEndCap() == 0
                && pen.getTransform().isValid();
    }

    private void rasterizeMask(Pen pen, Shape path) {

        GraphicsPath gp = GraphicsPath.fromShape(path);
        float minX = (float) gp.getBounds2D().getMinX();
        float minY = (float) gp.getBounds2D().getMinY();

        // Create a bitmap mask.
        int imageWidth = context.image.getWidth();
        int imageHeight = context.image.getHeight();
        Bitmap mask = new Bitmap(imageWidth, imageHeight);
        Graphics maskGraphics = Graphics.fromImage(mask);
        GraphicsPath ngp = gp;
        GraphicsSettings maskState = new GraphicsSettings(context, null, false);
        maskState.restore(maskGraphics);
        // The mask receives the path drawn with a black pen, so any pixel it touches has non-zero
        // alpha.
        maskGraphics.drawPath(new Pen(Color2.getBlack()), ngp);

        // Create bitmap fill + outline.
        Bitmap fill = new Bitmap(imageWidth, imageHeight);
        Graphics fillGraphics = Graphics.fromImage(fill);
        GraphicsSettings fillState = new GraphicsSettings(context, null, false);
        fillState.restore(fillGraphics);
        // The fill rectangle starts at the rounded path minimum, e.g. minX 10.4 gives 10 and a
        // width of imageWidth + 11, so it reaches past the image's right edge.
        fillGraphics.fillRectangle(pen.getBrush(), new IntRectangle(Math.round(minX), Math.round(minY), imageWidth + Math.round(minX) + 1, imageHeight + Math.round(minY) + 1));

        // Copy masked pixels from fill to document surface.
        for (int i = 0; i < imageWidth; i++) {
            for (int j = 0; j < imageHeight; j++) {

                int mpx = mask.getPixel(i, j).getAlpha();
                // Only pixels the mask marked are copied; a Bitmap target is written directly,
                // otherwise each pixel is drawn as a 1x1 rectangle.
                if (mpx != 0) {
                    if (context.image instanceof Bitmap)
                        ((Bitmap) context.image).setPixel(i, j, fill.getPixel(i, j));
                    else
                        context.drawBitmap(fill, new FloatRectangle(i, j, 1f, 1f), new FloatRectangle(i, j, 1f, 1f), fillGraphics.getPageUnit());
                }
            }
        }
    }

    private float scaleFactor(AffineTransform transform, float foo) {

        // Trivial case of scale.
        double sx = transform.getScaleX();
        double sy = transform.getScaleY();
        // If either scale component equals 1, foo is returned unscaled.
        if (sx != 1.0f && sy != 1.0f) {

            float factor;

            // Largest scale factor of the transform.
            double det = transform.getDeterminant();
            double scaleFactor;
            // With general scaling and a non-negative determinant the scale is sqrt(det); e.g.
            // scales 2 and 4 give sqrt(8), about 2.83, so foo 1.5 becomes about 0.53.
            if ((transform.getType() & (AffineTransform.TYPE_GENERAL_SCALE | AffineTransform.TYPE_GENERAL_TRANSFORM)) != 0 && det >= 0)
                scaleFactor = Math.sqrt(det);
            else {
                double sh1 = transform.getShearX();
                double sh2 = transform.getShearY();
                // Otherwise it is the largest stretch of the 2x2 matrix; for a uniform scale of 2,
                // a = c = 4 and b = 0, so sqrt(8/2) = 2.
                double a = sx * sx + sh2 * sh2;
                double b = 2.0 * (sx * sh1 + sh2 * sy);
                double c = sh1 * sh1 + sy * sy;
                scaleFactor = Math.sqrt((a + c + Math.sqrt(b * b + (a - c) * (a - c))) / 2.0);
            }
            factor = (float) (foo / scaleFactor);
            return factor;
        }

        return foo;
    }

    private boolean isEmpty(Shape shape) {
        // A shape is empty when its path iterator has no segments at all.
        PathIterator pi = shape.getPathIterator(null);
        return pi.isDone();
    }

    /**
     * Snapshot of Graphics2D transform, paint, clip and stroke plus the context and brush
     * matrices, taken before drawPath changes any of them.
     */
    static class GraphicsState {
        AffineTransform transform;
        Paint paint;
        Shape clip;
        Stroke stroke;
        Matrix contextMatrix;
        Matrix brushMatrix;

        GraphicsState(Graphics pgContext, Graphics2D graphics2D, Pen pen) {
            this.transform = graphics2D.getTransform();
            this.paint = graphics2D.getPaint();
            this.clip = graphics2D.getClip();
            this.stroke = graphics2D.getStroke();
            this.contextMatrix = pgContext.getCurrentMatrix();
            this.brushMatrix = pen.getBrush().getMatrix();
        }

        public void restore(Graphics pgContext, Graphics2D graphics2D, Pen pen) {
            graphics2D.setTransform(this.transform);
            graphics2D.setPaint(this.paint);
            graphics2D.setClip(this.clip);
            graphics2D.setStroke(this.stroke);
            pgContext.setCurrentMatrix(this.contextMatrix);
            // The brush matrix is written back last, undoing the text transform drawPath
            // multiplied in.
            pen.getBrush().setMatrix(this.brushMatrix);
        }

    }

    public static void renderPath(GraphicsPath path, Pen strokeFormat, Matrix mx, float flatness)
    {
        // Curves are flattened after mapping by mx and then mapped back by its inverse, so the
        // flatness tolerance applies in transformed space while the path stays in its own
        // coordinates.
        if (mx != null)
            path.transform(mx);

        // Flatten curves into line segments.
        path.flatten((Matrix) null, flatness);

        if (mx != null)
        {
            Matrix inverse = mx.copy();
            inverse.invert();
            path.transform(inverse);
        }

        // A pen scale of 1 and setSolidFill(false) make the builder produce outline geometry
        // rather than a thin-line stroke.
        PenContext penContext = new PenContext(strokeFormat, 1.0f);

        OutlineBuilder outlineBuilder = new OutlineBuilder();
        outlineBuilder.setShape(path);
        outlineBuilder.addContext(penContext);
        outlineBuilder.setTransform(mx != null ? mx.getTransform() : new AffineTransform());
        outlineBuilder.setSolidFill(false);

        OutlineSegments outlines = new OutlineSegments(outlineBuilder);
        outlines = outlines.buildSegments();

        List<ShapeEntry> segments = outlines.getSegments();
        GraphicsPath combined = new GraphicsPath();

        // Outline, fill and clip of every segment are appended into one path; fill and clip are
        // skipped when null.
        for (ShapeEntry segment : segments)
        {
            combined.getNativePath().appendShape(segment.outline,false);
            if (segment.fill != null)
                combined.getNativePath().appendShape(segment.fill,false);
            if (segment.clip != null)
                combined.getNativePath().appendShape(segment.clip,false);
        }

        // Take result and put it back into path.
        path.setNativePath(combined.getNativePath());
        // The stroke outline becomes the path's geometry, with fill mode 1 set on it.
        path.setFillMode(1);
    }
}
