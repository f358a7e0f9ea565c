/*
 * Draws images onto the shared ImageGraphics context through an affine map that sends a source
 * rectangle to three destination points: the top-left, top-right and bottom-left corners of a
 * parallelogram. The public overloads reduce their arguments to such a triangle. Along the
 * drawTransformed path, source units are converted, DrawOptions tiling or fills are applied, and
 * per-pixel colour effects run before both ends are snapped to whole device pixels.
 * drawTransformedPoints then builds a clip area and a matrix, and drawClipped swaps the context's
 * Graphics2D transform and clip for the render and restores them in a finally block. BitmapImage
 * inputs skip this pipeline and are replayed record by record through context.drawBitmap.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.core.graphics.shared.internal.codec.ImageCodec;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.colorconv.GraphicsHelper;
import com.belvovio.watermark.internal.c.a.s.internal.icc.ColorPipeline;
import com.belvovio.watermark.internal.imageio.BitmapImage;
import com.belvovio.watermark.internal.imageio.BitmapLock;
import com.belvovio.watermark.internal.imageio.ColorMatrix;
import com.belvovio.watermark.internal.imageio.DrawOptions;
import com.belvovio.watermark.internal.c.a.s.internal.path.ImageBase;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.CmykColor;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.CmykConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorProfileProvider;
import com.belvovio.watermark.internal.c.a.s.internal.io.ColorProfileFile;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;
import com.belvovio.watermark.internal.core.graphics.shared.internal.rendering.TransformRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.FlattenablePath;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.GeometryUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ImageData;
import com.belvovio.watermark.internal.engine.graphics.shared.internal.refs.Ref;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Holds no state of its own beyond the context, but each drawing call temporarily changes the
 * transform and clip of context.getGraphics2(), so calls on one context must not overlap.
 */
class ImageDrawer {

    /**
     * Supplies the Graphics2D target, the current matrix, the page and unit settings and the
     * interpolation, antialiasing and text modes that every method here reads.
     */
    private final ImageGraphics context;

    ImageDrawer(ImageGraphics context) {
        this.context = context;
    }

    public void drawAtIntPoint(ImageEncoder image, IntPoint2 destPoint) {
        drawAtIntCoords(image, destPoint.getX(), destPoint.getY());
    }

    public void drawAtPoint(ImageEncoder image, FloatPoint destPoint) {
        drawAtCoords(image, destPoint.getX(), destPoint.getY());
    }

    /**
     * Uses interpolation, and the source rectangle is the image's own physical size, so the whole
     * image fills the triangle.
     */
    public void drawToTriangle(ImageEncoder image, FloatPoint[] destPoints) {
        drawToTriangleFlagged(image, destPoints, true);
    }

    /**
     * Snaps both the image rectangle and the destination points to whole device pixels, then draws
     * with avoidCheck set to true, so no downscale blur is chosen on this path.
     */
    public void drawToTriangleFlagged(ImageEncoder image, FloatPoint[] destPoints, boolean interpolate) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        // Accepts 3 or 4 points, but 4 points reach the NotImplementedException below, so in
        // effect exactly three are required.
        if (destPoints.length != 3 && destPoints.length != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }
        if (destPoints.length > 3) {
            throw new NotImplementedException();
        }

        // The rectangle is returned in unit 2, and the final draw passes unit 2 to match.
        FloatRectangle rect0 = image.getPhysicalSize(new int[]{2});
        float x = rect0.getX();
        float y = rect0.getY();
        float width = rect0.getWidth();
        float height = rect0.getHeight();

        // matrix0 carries only the context's current matrix and scale transform and is used for
        // destination points; matrix1 also maps the image rectangle onto the destination triangle
        // and is used for the rectangle's corners.
        Matrix matrix0 = buildMatrix(destPoints, rect0, false);
        Matrix matrix1 = buildMatrix(destPoints, rect0, true);

        // Each mapPoint result is the source-space shift that moves the mapped point up to the
        // next whole device coordinate; the x, y arguments are the corner points of the rectangle
        // or the triangle.
        float[] deltaP0 = mapPoint(x, y, matrix1.copy());
        float deltaX0 = deltaP0[0];
        float deltaY0 = deltaP0[1];

        float[] deltaP1 = mapPoint(destPoints[0].getX(), destPoints[0].getY(), matrix0.copy());
        float deltaX1 = deltaP1[0];
        float deltaY1 = deltaP1[1];

        float[] deltaP2 = mapPoint(x + width, y, matrix1.copy());
        float deltaX2 = deltaP2[0];
        float deltaY2 = deltaP2[1];

        float[] deltaP3 = mapPoint(destPoints[1].getX(), destPoints[1].getY(), matrix0.copy());
        float deltaX3 = deltaP3[0];
        float deltaY3 = deltaP3[1];

        float[] deltaP4 = mapPoint(x, y + height, matrix1.copy());
        float deltaX4 = deltaP4[0];
        float deltaY4 = deltaP4[1];

        float[] deltaP5 = mapPoint(destPoints[2].getX(), destPoints[2].getY(), matrix0.copy());
        float deltaX5 = deltaP5[0];
        float deltaY5 = deltaP5[1];

        // The origin moves by the top-left delta, and the width grows by the top-right delta minus
        // the top-left delta. For example, deltas 0.2 and 0.5 on a rectangle at x=0, width 100
        // give x=0.2 and width 100.3, so both edges land on the snapped positions.
        rect0 = new FloatRectangle(x + deltaX0, y + deltaY0, width - deltaX0 + deltaX2, height - deltaY0 + deltaY4);
        destPoints = new FloatPoint[]
                {new FloatPoint(destPoints[0].getX() + deltaX1, destPoints[0].getY() + deltaY1),
                        new FloatPoint(destPoints[1].getX() + deltaX3, destPoints[1].getY() + deltaY3),
                        new FloatPoint(destPoints[2].getX() + deltaX5, destPoints[2].getY() + deltaY5)};
        // toCompatibleImage may copy the image into a bitmap one pixel larger before drawing.
        drawTransformedPoints(toCompatibleImage(image), destPoints, rect0, 2, true, interpolate);
    }

    /**
     * Maps the rectangle's top-left, top-right and bottom-left corners, so the image is stretched
     * to fill rect without rotation.
     */
    public void drawInRect(ImageEncoder image, FloatRectangle rect) {
        drawToTriangle(image,
                new FloatPoint[]
                        {new FloatPoint(rect.getX(), rect.getY()),
                                new FloatPoint(rect.getX() + rect.getWidth(), rect.getY()),
                                new FloatPoint(rect.getX(), rect.getY() + rect.getHeight())});
    }

    public void drawAtIntCoords(ImageEncoder image, int x, int y) {
        drawAtCoords(image, (float) x, (float) y);
    }

    /**
     * Draws at the image's natural size: drawScaledRect derives the destination width and height
     * from the physical size, the image DPI and the context's page settings.
     */
    public void drawAtCoords(ImageEncoder image, float x, float y) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        drawScaledRect(image, x, y, image.getPhysicalSize(new int[]{2}).copy(), 2);
    }

    public void drawBetweenRects(ImageEncoder image, IntRectangle destRect, IntRectangle srcRect, int unit) {
        drawRectToRect(image, FloatRectangle.fromIntRectangle(destRect), FloatRectangle.fromIntRectangle(srcRect), unit);
    }

    /**
     * Sends srcRect of the image into destRect, with interpolation on, no DrawOptions and
     * avoidCheck true, so no downscale blur is applied.
     */
    public void drawRectToRect(ImageEncoder image, FloatRectangle destRect,
                               FloatRectangle srcRect, int unit) {
        drawTransformed(image,
                new FloatPoint[]
                        {new FloatPoint(destRect.getX(), destRect.getY()),
                                new FloatPoint(destRect.getX() + destRect.getWidth(), destRect.getY()),
                                new FloatPoint(destRect.getX(), destRect.getY() + destRect.getHeight())},
                srcRect, unit, null, true, true);
    }

    /**
     * Passes null options, so no tiling or colour effects apply, and avoidCheck ends up false, so
     * a downscale blur may be chosen.
     */
    public void drawToTriangleWithRect(ImageEncoder image,
                                       FloatPoint[] destPoints,
                                       FloatRectangle srcRect,
                                       int srcUnit) {
        drawToTriangleWithFilter(image, destPoints, srcRect, srcUnit, null);
    }

    public void drawIntRect(ImageEncoder image, int x, int y, int width, int height) {
        drawRectF(image, (float) x, (float) y, (float) width, (float) height);
    }

    /**
     * Pre-scales the image to the target width and height through scaleToSize, which may
     * downsample and blur, and then draws the result into the axis-aligned rectangle.
     */
    public void drawRectF(ImageEncoder image, float x, float y, float width, float height) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        drawToTriangleFlagged(scaleToSize(image, new FloatSize(width, height)),
                new FloatPoint[]{new FloatPoint(x, y),
                        new FloatPoint(x + width, y),
                        new FloatPoint(x, y + height)}, true);
    }

    /**
     * Same as drawToTriangleWithRect, but with DrawOptions that may clip, tile or recolour the
     * image before drawing.
     */
    public void drawToTriangleWithFilter(ImageEncoder image,
                                         FloatPoint[] destPoints, FloatRectangle srcRect, int srcUnit,
                                         DrawOptions drawOptions) {
        drawTransformedDefault(image, destPoints, srcRect, srcUnit, drawOptions, true);
    }

    /**
     * Validates the arguments and converts srcRect to unit 2. It then applies DrawOptions (tiling
     * or fill, then pixel effects), snaps the rectangle and destination points to device pixels,
     * and hands off to drawTransformedPoints. BitmapImage inputs bypass all of this.
     */
    private void drawTransformed(ImageEncoder image, FloatPoint[] destPoints,
                                 FloatRectangle srcRect, int srcUnit, DrawOptions drawOptions,
                                 boolean interpolate, boolean avoidCheck) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        if (destPoints.length != 3 && destPoints.length != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }
        if (destPoints.length > 3) {
            throw new NotImplementedException();
        }
        // Unit 1 is rejected for the source unit on every path in this class.
        if (srcUnit == 1) {
            throw new ArgumentException("Invalid parameter", "srcUnit");
        } else if (image instanceof BitmapImage) {
            context.drawBitmap((BitmapImage) image, destPoints, srcRect, srcUnit, new Graphics.GraphicsCallback() {
                @Override
                public boolean onRecord(BitmapImage bitmap, MetafileRecord record, Graphics graphics, ImageBase state) {
                    bitmap.drawRecord(record.getRecordType(), record, graphics);
                    return true;
                }
            });
        } else {
            // destRect here is the source rectangle expressed in unit 2; it is later shifted and
            // resized by the snapping deltas.
            FloatRectangle destRect = GraphicsHelper.convertRectangle(srcUnit, 2, srcRect);
            // For units that are not simple, the rectangle is scaled by image DPI over the unit
            // scale. For instance, if getDpiX is 192 and getUnitScaleX returns 96, a rectangle 10
            // wide becomes 20 wide.
            if (!GraphicsHelper.isSimpleUnit(srcUnit)) {
                AffineTransform scale = AffineTransform.getScaleInstance(image.getDpiX() / GraphicsHelper.getUnitScaleX(),
                        image.getDpiY() / GraphicsHelper.getUnitScaleY());
                Shape shapeResult = scale.createTransformedShape(destRect.getBounds());
                destRect = new FloatRectangle(shapeResult.getBounds2D());
            }

            // Effects and clipping work on a Bitmap, so any other ImageEncoder is wrapped first;
            // from here on, image may be a different object from the caller's.
            if (drawOptions != null) {
                if (!(image instanceof Bitmap)) {
                    image = new Bitmap(image);
                }
                // clipToBounds returns the new rectangle through the one-element array, because it
                // may replace both the bitmap and the rectangle.
                if (drawOptions.isClipped()) {
                    FloatRectangle[] tmpRect = new FloatRectangle[]{destRect};
                    image = clipToBounds((Bitmap) image, destPoints, tmpRect, drawOptions);
                    destRect = tmpRect[0];
                }
                // applyEffects writes the processed pixels into tmpData; an empty result leaves
                // image as it is.
                if (needsEffects(drawOptions)) {
                    Ref<ImageData> tmpData = new Ref<>(new ImageData(0L));
                    applyEffects((Bitmap) image, tmpData, drawOptions);
                    // A fresh bitmap of the same size and resolution receives the processed bytes
                    // through a write lock, so the caller's bitmap is never changed.
                    if (tmpData.value != null && !tmpData.value.isEmpty()) {
                        Bitmap bmp1 = new Bitmap(image.getWidth(), image.getHeight());
                        bmp1.setResolution(image.getDpiX(), image.getDpiY());
                        BitmapLock lock = bmp1.lockBits(new IntRectangle(0, 0, bmp1.getWidth(), bmp1.getHeight()),
                                3, 2498570,
                                true
                        );
                        lock.setImageData(tmpData.value);
                        bmp1.unlockBits(lock);
                        image = bmp1;
                    }
                }
            }
            float x = destRect.getX();
            float y = destRect.getY();
            float width = destRect.getWidth();
            float height = destRect.getHeight();
            // Same snapping scheme as drawToTriangleFlagged; here deltaP0, deltaP2 and deltaP4
            // belong to the destination points and deltaP1, deltaP3 and deltaP5 to the rectangle
            // corners.
            Matrix matrix0 = buildMatrix(destPoints, destRect, false);
            Matrix matrix1 = buildMatrix(destPoints, destRect, true);
            float[] deltaP0 = mapPoint(destPoints[0].getX(), destPoints[0].getY(), matrix0.copy());
            float deltaX0 = deltaP0[0];
            float deltaY0 = deltaP0[1];

            float[] deltaP1 = mapPoint(x, y, matrix1.copy());
            float deltaX1 = deltaP1[0];
            float deltaY1 = deltaP1[1];

            float[] deltaP2 = mapPoint(destPoints[1].getX(), destPoints[1].getY(), matrix0.copy());
            float deltaX2 = deltaP2[0];
            float deltaY2 = deltaP2[1];

            float[] deltaP3 = mapPoint(x + width, y, matrix1.copy());
            float deltaX3 = deltaP3[0];
            float deltaY3 = deltaP3[1];

            float[] deltaP4 = mapPoint(destPoints[2].getX(), destPoints[2].getY(), matrix0.copy());
            float deltaX4 = deltaP4[0];
            float deltaY4 = deltaP4[1];

            float[] deltaP5 = mapPoint(x, y + height, matrix1.copy());
            float deltaX5 = deltaP5[0];
            float deltaY5 = deltaP5[1];

            // Width and height absorb the difference between the far-corner and origin deltas, so
            // the right and bottom edges also land on snapped positions.
            destRect = new FloatRectangle(x + deltaX1, y + deltaY1, width - deltaX1 + deltaX3, height - deltaY1 + deltaY5);
            destPoints = new FloatPoint[]{new FloatPoint(destPoints[0].getX() + deltaX0, destPoints[0].getY() + deltaY0),
                    new FloatPoint(destPoints[1].getX() + deltaX2, destPoints[1].getY() + deltaY2),
                    new FloatPoint(destPoints[2].getX() + deltaX4, destPoints[2].getY() + deltaY4)};

            // avoidCheck is passed through, so the public callers decide whether downscale
            // blurring can happen.
            drawTransformedPoints(toCompatibleImage(image), destPoints, destRect, 2, interpolate, avoidCheck);
        }
    }

    /**
     * Fixes avoidCheck to false, so computeScaleFactors runs and drawClipped may blur when the
     * image is drawn smaller.
     */
    private void drawTransformedDefault(ImageEncoder image, FloatPoint[] destPoints,
                                        FloatRectangle srcRect, int srcUnit, DrawOptions drawOptions,
                                        boolean interpolate) {
        drawTransformed(image, destPoints, srcRect, srcUnit, drawOptions, interpolate, false);
    }

    /**
     * Expects srcRect in the given unit and destination points in page space. For ordinary images
     * it builds a parallelogram clip and the source-to-destination matrix, and computes scale
     * factors unless avoidCheck is set.
     */
    void drawTransformedPoints(ImageEncoder image, FloatPoint[] destPoints,
                               FloatRectangle srcRect, int srcUnit, boolean interpolate, boolean avoidCheck) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        if (destPoints.length != 3 && destPoints.length != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }
        if (destPoints.length > 3) {
            throw new NotImplementedException();
        }
        // Repeats the validation because this method is package-visible and also called directly.
        if (srcUnit == 1) {
            throw new ArgumentException("Invalid parameter", "srcUnit");
        } else if (image instanceof BitmapImage) {
            context.drawBitmap((BitmapImage) image, destPoints, srcRect, srcUnit, new Graphics.GraphicsCallback() {
                @Override
                public boolean onRecord(BitmapImage bitmap, MetafileRecord record, Graphics graphics, ImageBase state) {
                    bitmap.drawRecord(record.getRecordType(), record, graphics);
                    return true;
                }
            });
        } else {
            // The clip is the destination parallelogram in device space, intersected with any
            // existing clip.
            Area clipArea = buildClipArea(destPoints);
            // The matrix sends the srcRect corners to destPoints[0], destPoints[1] and
            // destPoints[2].
            Matrix matrix = new Matrix(srcRect, destPoints);
            float[] drawingScale = null;
            // drawingScale stays null when avoidCheck is true; drawClipped only reads it when
            // avoidCheck is false.
            if (!avoidCheck) {
                FloatRectangle destRect = buildBounds(destPoints);
                drawingScale = computeScaleFactors(destPoints, destRect.getWidth(), destRect.getHeight(), srcRect);
            }
            // The clip and matrix are consumed inside drawClipped, which restores the graphics
            // state afterwards.
            drawClipped(image, clipArea, matrix, interpolate, avoidCheck, drawingScale);
        }
    }

    /**
     * Draws with a caller-supplied matrix and no clip; avoidCheck is true, so the null
     * drawingScale is never read.
     */
    void drawWithTransform(ImageEncoder image, Matrix matrix, boolean interpolate) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        drawClipped(image, null, matrix, interpolate, true, null);
    }

    /**
     * Saves the Graphics2D transform and clip, installs the scale transform and the optional clip,
     * composes the final device matrix, and renders with an identity Graphics2D transform. The
     * finally block puts the saved state back even if rendering throws.
     */
    private void drawClipped(ImageEncoder image, Area clip, Matrix matrix, boolean interpolate,
                             boolean avoidCheck, final float[] drawingScale) {
        // Both values must be captured before any set call, because the finally block restores
        // exactly these.
        AffineTransform originalTransform = context.getGraphics2().getTransform();
        AffineTransform ctm = GraphicsHelper.createScaleTransform(context);
        Shape originalClip = context.getGraphics2().getClip();

        // The clip is set while the scale transform is active; Graphics2D keeps the clip in device
        // space, so it stays put when the transform is reset to identity below.
        context.getGraphics2().setTransform(ctm);
        if (clip != null) {
            context.getGraphics2().setClip(clip);
        }
        // A non-invertible matrix, for example one from three collinear destination points, is
        // replaced by identity rather than used.
        if (!matrix.isInvertible()) {
            matrix = Matrix.IDENTITY.copy();
        }

        try {
            // The final matrix is the scale transform concatenated with the product of the drawing
            // matrix and the context's current matrix, matching what buildMatrix produces for the
            // snapping step.
            matrix.multiplyOrdered(context.getCurrentMatrix(), 1);
            AffineTransform transform = GraphicsHelper.createScaleTransform(context);
            transform.concatenate(matrix.getTransform());
            matrix = Matrix.wrap(transform);
            // Normalisation only runs when interpolation is requested and the context reports
            // itself visible.
            if (interpolate && context.isVisible()) {
                matrix = normalizeTransform(image, matrix, true, true);
            }

            // May swap the image for a blurred copy when it is drawn smaller than its source.
            if (!avoidCheck) {
                image = adjustForInterpolation(image, drawingScale, matrix);
            }

            // The matrix already contains the scale and current transforms, so leaving the
            // Graphics2D transform in place would apply them twice.
            context.getGraphics2().setTransform(new AffineTransform());
            renderImage(image, matrix);
        } finally {
            context.getGraphics2().setTransform(originalTransform);
            context.getGraphics2().setClip(originalClip);
        }
    }

    /**
     * Moves every path point up to the next whole coordinate after rounding to three decimals. For
     * example, x = 10.0004 becomes 10.0 and stays 10, while 10.0006 becomes 10.001 and goes up to
     * 11. This keeps float noise from widening the clip by a whole pixel.
     */
    public Area roundAreaUp(Area clip) {
        GraphicsPath gp = GraphicsPath.fromShape(clip);
        // An empty area is returned as the same object, without being rebuilt.
        if (clip.isEmpty()) {
            return clip;
        }
        FloatPoint[] points = gp.getPoints();
        byte[] types = gp.getPointTypes();
        FloatPoint[] inPoints = new FloatPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            float x = points[i].getX();
            float y = points[i].getY();
            // Rounding to thousandths comes first so that values just above an integer are not
            // pushed up by ceil.
            float resX = Math.round(x * 1000) / 1000f;
            float resY = Math.round(y * 1000) / 1000f;
            x = (float) Math.ceil(resX);
            y = (float) Math.ceil(resY);
            inPoints[i] = new FloatPoint(x, y);
        }

        // The original point types are reused, so line and curve segments keep their structure
        // with the new coordinates.
        GraphicsPath gp2 = new GraphicsPath(inPoints, types);
        FlattenablePath fp = gp2.getNativePath();
        return new Area(fp);
    }

    /**
     * With fromDestPoints false, the result is only the context's scale transform and current
     * matrix; with true, it also maps srcRect onto the destination triangle. A non-invertible
     * rectangle mapping falls back to identity.
     */
    private Matrix buildMatrix(FloatPoint[] destPoints, FloatRectangle srcRect, boolean fromDestPoints) {
        Matrix matrix = fromDestPoints
                ? new Matrix(srcRect, destPoints)
                : Matrix.IDENTITY.copy();
        if (!matrix.isInvertible()) {
            matrix = Matrix.IDENTITY.copy();
        }

        // multiplyOrdered changes matrix in place; it is either a fresh matrix or a copy of
        // IDENTITY, so the shared constant is not touched.
        matrix.multiplyOrdered(context.getCurrentMatrix(), 1);
        AffineTransform transform = GraphicsHelper.createScaleTransform(context);
        transform.concatenate(matrix.getTransform());

        return Matrix.wrap(transform);
    }

    /**
     * The origin is point 0, the width is the distance from point 0 to point 1, and the height is
     * the distance from point 0 to point 2. These are edge lengths, not axis-aligned bounds, so a
     * rotated triangle gives its true side lengths.
     */
    private FloatRectangle buildBounds(FloatPoint[] destPoints) {
        FloatRectangle res_rect = new FloatRectangle();
        res_rect.setX(destPoints[0].getX());
        res_rect.setY(destPoints[0].getY());
        res_rect.setWidth(GeometryUtils.distanceBetween(destPoints[1], destPoints[0]));
        res_rect.setHeight(GeometryUtils.distanceBetween(destPoints[2], destPoints[0]));
        return res_rect;
    }

    /**
     * Returns a blurred copy when the image is a Bitmap and either drawing scale is below 1, and
     * the context's interpolation mode is 2, 7 or 6; otherwise it returns the image as is.
     * drawingScale must be non-null.
     */
    private ImageEncoder adjustForInterpolation(ImageEncoder image, final float[] drawingScale, Matrix matrix) {
        boolean smoothInterpolation = context.getGraphics2().getRenderingHints().get(RenderingHints.KEY_INTERPOLATION) !=
                RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
        float widthScale = drawingScale[0];
        float heightScale = drawingScale[1];

        boolean isHighAntiAliasDisabled = context.interpolationSetting.intValue() == 1 &&
                context.getAntialiasing() == 3 &&
                context.getTextMode() == 0;
        boolean supportConditionalAqualization = !isHighAntiAliasDisabled &&
                (image instanceof Bitmap) &&
                (widthScale < 1f || heightScale < 1f) &&
                ((smoothInterpolation &&
                        (context.getAntialiasing() != 3) &&
                        (context.getAntialiasing() != -1) &&
                        (context.getTextMode() != -1)) ||
                        (smoothInterpolation &&
                                (context.getTextMode() != 0) &&
                                (context.getTextMode() != -1)) ||
                        (context.getInterpolationMode() == 3 &&
                                context.getAntialiasing() == 3 &&
                                context.getTextMode() == 0));

        // The blur strength comes from the final device matrix's x and y scale, not from
        // drawingScale.
        if ((widthScale < 1f || heightScale < 1f)
                && (image instanceof Bitmap)
                && (context.getInterpolationMode() == 2
                || context.getInterpolationMode() == 7
                || context.getInterpolationMode() == 6)) {
            ImageGraphics context = this.context;
            image = ImageGraphics.blurBitmap((Bitmap) image, (float) matrix.getTransform().getScaleX(), (float) matrix.getTransform().getScaleY());
        }
        return image;
    }

    /**
     * Produces a bitmap with the original dimensions and the given format. The image is first
     * resized to width by height, then drawn stretched back to full size, which discards detail.
     * For example, a 200x100 image with width 50 comes back 200 wide but with only 50 columns of
     * detail.
     */
    private static Bitmap scaleImage(ImageEncoder image, int width, int height) {
        // SCALE_SMOOTH asks AWT for a smoothing scaling algorithm over speed.
        Image resized = image.getFrame().getImage().getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH);
        Bitmap bitmap = new Bitmap(image.getWidth(), image.getHeight(), 2498570);
        Graphics2D graphics = bitmap.getBufferedImage().createGraphics();
        graphics.drawImage(resized, 0, 0, image.getWidth(), image.getHeight(), null);
        graphics.dispose();
        double widthScale = (double) width / image.getWidth();
        double heightScale = (double) height / image.getHeight();
        // The blur is added only when the source pixel format has the transparency flag and at
        // least one axis was reduced.
        if (ImageEncoder.hasTransparencyFlag(image.getPixelFormat())) {
            if (widthScale < 1 || heightScale < 1) {
                // add blur effect
                bitmap = GraphicsHelper.blurBitmap(bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Returns destination-over-source ratios for width and for the height perpendicular to the
     * first edge. For points (0,0), (4,0), (0,3): the sides are 4, 3 and 5, the half perimeter is
     * 6, the area is sqrt(6*2*3*1) = 6, doubled to 12 and divided by 4 gives a height of 3.
     */
    private float[] computeScaleFactors(FloatPoint[] destPoints, float destRectWidth,
                                        float destRectHeight, FloatRectangle srcRect) {
        float[] drawingScale = new float[]{1f, 1f};
        float oppositeSide = GeometryUtils.distanceBetween(destPoints[1], destPoints[2]);
        float adjacentSide = destRectWidth;
        float hypotenuse = destRectHeight;
        // Heron's formula: triangle area, then its height over the adjacent side
        float halfPerimeter = (adjacentSide + hypotenuse + oppositeSide) / 2;
        float area = (float) Math.pow(halfPerimeter * (halfPerimeter - adjacentSide) * (halfPerimeter - hypotenuse) * (halfPerimeter - oppositeSide), 0.5) * (float) 2.0;
        float originalHeight = area / adjacentSide;
        // A ratio below 1 means the image is drawn smaller than srcRect on that axis, which is
        // what triggers blurring in adjustForInterpolation.
        drawingScale[0] = destRectWidth / srcRect.getWidth();
        drawingScale[1] = originalHeight / srcRect.getHeight();
        return drawingScale;
    }

    /**
     * Draws srcRect at (destX, destY) at a size derived from image DPI and page settings. It snaps
     * origin and edges to device pixels unless the current transform rotates, and then draws with
     * avoidCheck false.
     */
    public void drawScaledRect(ImageEncoder image, float destX, float destY, FloatRectangle srcRect, int srcUnit) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (srcUnit == 1) {
            throw new ArgumentException("Invalid parameter", "srcUnit");
        } else {
            // After conversion to unit 2, the width and height are captured before any DPI
            // scaling, so the destination size uses the unscaled values.
            srcRect = GraphicsHelper.convertRectangle(srcUnit, 2, srcRect);
            float destWidth;
            float destHeight;
            float pixelWidth = srcRect.getWidth();
            float pixelHeight = srcRect.getHeight();
            // Non-simple units scale the rectangle by image DPI over the unit scale, as in
            // drawTransformed.
            if (!GraphicsHelper.isSimpleUnit(srcUnit)) {
                AffineTransform scale = AffineTransform.getScaleInstance(image.getDpiX() / GraphicsHelper.getUnitScaleX(),
                        image.getDpiY() / GraphicsHelper.getUnitScaleY());
                Shape shapeResult = scale.createTransformedShape(srcRect.getBounds());
                srcRect = new FloatRectangle(shapeResult.getBounds2D());
            }
            float srcX = srcRect.getX();
            float srcY = srcRect.getY();
            float srcWidth = srcRect.getWidth();
            float srcHeight = srcRect.getHeight();

            // With simple units on both sides, the size is scaled directly. For example,
            // pixelWidth 100, renderingMode() 96 and DPI 192 give a destWidth of 50.
            if (GraphicsHelper.isSimpleUnit(context.pageScale()) && GraphicsHelper.isSimpleUnit(srcUnit)) {
                destWidth = pixelWidth * (context.renderingMode() / image.getDpiX());
                destHeight = pixelHeight * (context.levelOfDetail() / image.getDpiY());
            } else if (GraphicsHelper.isSimpleUnit(srcUnit)) {
                destWidth = (float) GraphicsHelper.convertUnits(2, context.pageScale(),
                        pixelWidth, image.getDpiX(), context.renderingMode());
                destHeight = (float) GraphicsHelper.convertUnits(2, context.pageScale(),
                        pixelHeight, image.getDpiY(), context.levelOfDetail());
            } else {
                destWidth = (float) GraphicsHelper.convertUnits(2, context.pageScale(),
                        pixelWidth, GraphicsHelper.getUnitScaleX(), context.renderingMode());
                destHeight = (float) GraphicsHelper.convertUnits(2, context.pageScale(),
                        pixelHeight, GraphicsHelper.getUnitScaleY(), context.levelOfDetail());
            }
            // For any page scale other than 1, the size is also divided by pageUnit().
            if (context.pageScale() != 1) {
                destWidth /= context.pageUnit();
                destHeight /= context.pageUnit();
            }

            FloatPoint[] destPoints = new FloatPoint[]{
                    new FloatPoint(destX, destY),
                    new FloatPoint(destX + destWidth, destY),
                    new FloatPoint(destX, destY + destHeight)};
            // Only matrix0 (context transform without the image mapping) is used to snap the
            // points here.
            boolean complexTransform = false;
            Matrix matrix0 = buildMatrix(destPoints, srcRect, false);
            buildMatrix(destPoints,
                    srcRect, true);
            // Any quadrant or general rotation in the device transform disables the snapping
            // adjustment below, and the unsnapped points and rectangle are drawn.
            if ((matrix0.getTransform().getType()
                    & (AffineTransform.TYPE_QUADRANT_ROTATION | AffineTransform.TYPE_GENERAL_ROTATION))
                    != 0) {
                complexTransform = true;
            }

            // deltaX0 and deltaY0 are the page-space shift that puts the destination origin on a
            // whole device coordinate.
            float[] deltaP0 = mapPoint(destPoints[0].getX(), destPoints[0].getY(), matrix0.copy());
            float deltaX0 = deltaP0[0];
            float deltaY0 = deltaP0[1];

            // measureScale turns that page-space shift into a source-rectangle offset, taking page
            // units and image DPI into account.
            float[] deltaP1 = measureScale(deltaX0, deltaY0, image);
            float topWidth = deltaP1[0];
            float topHeight = deltaP1[1];

            float[] deltaP2 = mapPoint(destPoints[1].getX(), destPoints[1].getY(), matrix0.copy());
            float deltaX2 = deltaP2[0];
            float deltaY2 = deltaP2[1];

            // These are differences between the top-right and origin deltas, so they describe how
            // much the top edge changes length once snapped.
            float verticalWidth = deltaX2 - deltaX0;
            float verticalHeight = deltaY2 - deltaY0;

            float[] deltaP3 = mapPoint(destPoints[2].getX(), destPoints[2].getY(), matrix0.copy());
            float deltaX3 = deltaP3[0];
            float deltaY3 = deltaP3[1];

            float horizontalWidth = deltaX3 - deltaX0;
            float horizontalHeight = deltaY3 - deltaY0;

            // Both edge changes are converted to source units so the source rectangle can grow in
            // step with the destination.
            float[] deltaP4 = measureScale(verticalWidth, verticalHeight, image);
            float scaledVerticalWidth = deltaP4[0];
            float scaledVerticalHeight = deltaP4[1];

            float[] deltaP5 = measureScale(horizontalWidth, horizontalHeight, image);
            float scaledHorizontalWidth = deltaP5[0];
            float scaledHorizontalHeight = deltaP5[1];

            // The destination points move by the origin delta, and their far corners also get the
            // edge deltas, so the snapped image stays aligned with the snapped source rectangle.
            if (complexTransform == false) {
                srcRect = new FloatRectangle(
                        srcX + topWidth, srcY + topHeight,
                        srcWidth + scaledVerticalWidth, srcHeight + scaledHorizontalHeight);
                destPoints = new FloatPoint[]{
                        new FloatPoint(destX + deltaX0, destY + deltaY0),
                        new FloatPoint(destX + deltaX0 + destWidth + verticalWidth, destY + deltaY0),
                        new FloatPoint(destX + deltaX0, destY + deltaY0 + destHeight + horizontalHeight)};
            }
            // avoidCheck is false, so a downscale blur can apply.
            drawTransformedPoints(toCompatibleImage(image), destPoints, srcRect,
                    2, true, false);
        }
    }

    /**
     * Builds the destination triangle from the integer rectangle's corners and the source
     * rectangle from x, y, width and height, and passes options along so clipping and effects
     * apply.
     */
    public void drawShapeWithEffects(ImageEncoder image, IntRectangle destRect, int x,
                                     int y, int width, int height, int unit, DrawOptions options) {
        drawTransformedDefault(image,
                FloatPoint.fromIntPoints(
                        new IntPoint2[]{new IntPoint2(destRect.getX(), destRect.getY()),
                                new IntPoint2(destRect.getX() + destRect.getWidth(), destRect.getY()),
                                new IntPoint2(destRect.getX(), destRect.getY() + destRect.getHeight())}
                ),
                new FloatRectangle(x, y, width, height), unit, options, true);
    }

    /**
     * Rounds the current clip outwards to whole coordinates, then draws either through the
     * BitmapImage's own renderer or through Graphics2D, depending on the target's pixel format.
     */
    private void renderImage(ImageEncoder image, Matrix matrix) {
        Shape clip = context.getGraphics2().getClip();
        // A null clip is set back as null, which leaves drawing unclipped.
        if (clip != null) {
            clip = roundAreaUp(new Area(clip));
        }
        context.getGraphics2().setClip(clip);

        if (image instanceof BitmapImage) {
            ((BitmapImage) image).render(context, matrix.getTransform());
        } else {
            // A NaN determinant means the transform holds NaN values, so a default Matrix is used
            // in its place.
            if (Double.isNaN(matrix.getTransform().getDeterminant())) {
                matrix = new Matrix();
            }
            // When the target image's pixel format has the alpha flag, Graphics2D draws the cached
            // frame with the transform directly.
            if (ImageEncoder.hasAlphaFlag(context.image.getPixelFormat())) {
                context.getGraphics2().drawImage(
                        image.getFrameCache().getSource().getImage(),
                        matrix.getTransform(),
                        null
                );
            } else {
                // Otherwise, TransformRenderer with mode 3 produces a transformed BufferedImage
                // drawn at the origin; this path casts to Bitmap, so the image must be one here.
                TransformRenderer renderer = new TransformRenderer(matrix.getTransform(), 3);
                BufferedImage result = renderer.render(((Bitmap) image).getBufferedImage(), null);
                context.getGraphics2().drawImage(result, null, 0, 0);
            }
        }
    }

    /**
     * Returns true when the first effect entry asks for any of the following: colour maps, a
     * non-zero gamma, a threshold, a colour profile, both colour ranges, or a colour matrix. Null
     * options or a missing entry give false.
     */
    private boolean needsEffects(DrawOptions options) {
        if (options == null) {
            return false;
        }
        DrawOptions.EffectSettings effectSettings = options.getEffect(0);
        if (effectSettings == null) {
            return false;
        }
        // Both sides of each selection below come from getEffect(0), so every check reads the one
        // settings object.
        DrawOptions.EffectSettings defaultEffects = options.getEffect(0);
        DrawOptions.EffectSettings colorMapEffects =
                effectSettings.colorMaps != null && effectSettings.colorMaps.length > 0 ? effectSettings :
                        defaultEffects;
        DrawOptions.EffectSettings gammaEffects = effectSettings.gamma != 0 ? effectSettings : defaultEffects;
        DrawOptions.EffectSettings rangeEffects =
                !effectSettings.highRange.isEmpty() && !effectSettings.lowRange.isEmpty() ? effectSettings :
                        defaultEffects;
        DrawOptions.EffectSettings matrixEffects = effectSettings.colorMatrix != null ? effectSettings : defaultEffects;
        if (colorMapEffects.colorMaps != null && colorMapEffects.colorMaps.length > 0) {
            return true;
        }
        if (gammaEffects.gamma != 0) {
            return true;
        }
        if (effectSettings.useThreshold) {
            return true;
        }
        if (effectSettings.useColorProfile) {
            return true;
        }
        if (!effectSettings.highRange.isEmpty() && !effectSettings.lowRange.isEmpty()) {
            return true;
        }
        if (matrixEffects.colorMatrix != null) {
            return true;
        }
        if (!rangeEffects.lowRange.isEmpty() && !rangeEffects.highRange.isEmpty()) {
            return true;
        }
        if (matrixEffects.colorMatrix != null) {
            return true;
        }
        return false;
    }

    /**
     * Runs the requested colour effects on a copy of the bitmap's pixels, in this order: colour
     * maps, gamma, threshold, colour profile, range transparency, then the colour matrix. The
     * source bitmap's data is stored in effectResult first and replaced by the processed bytes
     * when any effect ran. Null arguments return without changes.
     */
    private void applyEffects(Bitmap result, Ref<ImageData> effectResult, DrawOptions options) {
        byte[] rawBytes = null;
        BitmapLock destData = null;
        Color2 cur = Color2.DEFAULT.copy();
        if (result == null) {
            return;
        }
        if (effectResult == null) {
            return;
        }
        if (options == null) {
            return;
        }
        DrawOptions.EffectSettings effectSettings = options.getEffect(0);
        if (effectSettings == null) {
            return;
        }
        DrawOptions.EffectSettings defaultEffects = options.getEffect(0);
        DrawOptions.EffectSettings colorMapEffects =
                effectSettings.colorMaps != null && effectSettings.colorMaps.length > 0 ? effectSettings :
                        defaultEffects;
        DrawOptions.EffectSettings gammaEffects = effectSettings.gamma != 0 ? effectSettings : defaultEffects;
        DrawOptions.EffectSettings rangeEffects =
                !effectSettings.highRange.isEmpty() && !effectSettings.lowRange.isEmpty() ? effectSettings :
                        defaultEffects;
        DrawOptions.EffectSettings matrixEffects = effectSettings.colorMatrix != null ? effectSettings : defaultEffects;
        // Locking and copying only happen when at least one effect is requested; the pixel loops
        // below rely on destData and rawBytes from this block.
        if (colorMapEffects.colorMaps != null && colorMapEffects.colorMaps.length > 0
                || gammaEffects.gamma != 0
                || effectSettings.useThreshold
                || effectSettings.useColorProfile
                || !effectSettings.highRange.isEmpty() && !effectSettings.lowRange.isEmpty()
                || matrixEffects.colorMatrix != null) {
            IntRectangle rect = new IntRectangle(0, 0, result.getWidth(), result.getHeight());
            BitmapLock srcData = result.lockBits(rect, 3, 2498570);
            // effectResult first holds the unmodified source data, so a caller still gets pixels
            // even if no effect ends up changing anything.
            effectResult.value = srcData.getImageData();
            Bitmap copy = new Bitmap(ImageEncoder.createFrom(result.getFrame().getImage(), result.getFormat(),
                    result.getPixelFormat()));
            destData = copy.lockBits(rect, 3, 2498570);
            // The source lock is linked to the copy's lock before either is released. rawBytes
            // then comes from the copy's image data, and every loop below writes to those bytes.
            srcData.linkTo(destData);
            copy.unlockBits(destData);
            result.unlockBits(srcData);
        }
        boolean updated = false;
        rawBytes = destData != null
                ? (byte[]) destData.getImageData().getRawData().getBytes()
                : null;
        // Each pixel is four bytes, and rows advance by the stride, not by width times four.
        if (colorMapEffects.colorMaps != null) {
            int offset = 0;
            int[] color = new int[4];
            for (int y = 0; y < destData.getHeight(); y++) {
                int localOffset = offset;
                for (int x = 0; x < destData.getWidth(); x++) {
                    color[0] = rawBytes[localOffset];
                    color[1] = rawBytes[localOffset + 1];
                    color[2] = rawBytes[localOffset + 2];
                    color[3] = rawBytes[localOffset + 3];
                    // color[] keeps the pixel's original bytes during the map loop, so
                    // replacements do not chain; when two maps share a source colour, the later
                    // one wins.
                    for (int c = 0; c < colorMapEffects.colorMaps.length; c++) {
                        Color2 sourceColor = colorMapEffects.colorMaps[c].getSourceColor();
                        Color2 targetColor = colorMapEffects.colorMaps[c].getTargetColor();
                        // All four bytes must match exactly, compared as unsigned values.
                        if ((color[0] & 0xff) == (sourceColor.getComponent0() & 0xff) &&
                                (color[1] & 0xff) == (sourceColor.getComponent1() & 0xff) &&
                                (color[2] & 0xff) == (sourceColor.getComponent2() & 0xff) &&
                                (color[3] & 0xff) == (sourceColor.getComponent3() & 0xff)) {
                            rawBytes[localOffset] = targetColor.getComponent0();
                            rawBytes[localOffset + 1] = targetColor.getComponent1();
                            rawBytes[localOffset + 2] = targetColor.getComponent2();
                            rawBytes[localOffset + 3] = targetColor.getComponent3();
                            updated = true;
                        }
                    }
                    localOffset += 4;
                }
                offset += destData.getStride();
            }
        }
        // Gamma 1 is skipped as a no-op, and values of 0 or below are ignored here even though
        // needsEffects counts any non-zero gamma.
        if (gammaEffects != null && gammaEffects.gamma > 0 && gammaEffects.gamma != 1) {
            double gamma = gammaEffects.gamma;
            updated = true;
            int offset = 0;
            for (int y = 0; y < destData.getHeight(); y++) {
                int localOffset = offset;
                for (int x = 0; x < destData.getWidth(); x++) {
                    // The gamma curve is applied to all four bytes of each pixel, including the
                    // fourth.
                    rawBytes[localOffset + 0] =
                            (byte) GraphicsHelper.computeGammaCorrection(rawBytes[localOffset + 0], gamma);
                    rawBytes[localOffset + 1] =
                            (byte) GraphicsHelper.computeGammaCorrection(rawBytes[localOffset + 1], gamma);
                    rawBytes[localOffset + 2] =
                            (byte) GraphicsHelper.computeGammaCorrection(rawBytes[localOffset + 2], gamma);
                    rawBytes[localOffset + 3] =
                            (byte) GraphicsHelper.computeGammaCorrection(rawBytes[localOffset + 3], gamma);
                    localOffset += 4;
                }
                offset += destData.getStride();
            }
        }
        // Only the first three bytes of each pixel are thresholded; the fourth is left as it was.
        if (effectSettings.useThreshold) {
            float threshold = effectSettings.threshold;
            // Only the fractional part of the threshold is used, scaled to 0–255. For example, 0.5
            // gives 127.5, so a byte of 200 becomes 255 and 100 becomes 0. The int cast truncates
            // toward zero, so -0.25 becomes 0.75, or 191.25.
            int thresholdInt = (int) threshold;
            float thresholdFloat = effectSettings.threshold - thresholdInt;
            if (thresholdFloat < 0) {
                thresholdFloat = 1 + thresholdFloat;
            }
            thresholdFloat *= 255f;
            // A positive whole-number threshold such as 1.0 has no fraction, so it is set to 255,
            // and every byte becomes 0.
            if (effectSettings.threshold > 0 && thresholdFloat == 0) {
                thresholdFloat = 255;
            }
            updated = true;
            int offset = 0;
            for (int y = 0; y < destData.getHeight(); y++) {
                int localOffset = offset;
                for (int x = 0; x < destData.getWidth(); x++) {
                    // The comparison is strict: a byte equal to the threshold becomes 0.
                    rawBytes[localOffset + 0] = (byte) ((rawBytes[localOffset + 0] & 0xFF) > thresholdFloat
                            ? 0xff
                            : 0);
                    rawBytes[localOffset + 1] = (byte) ((rawBytes[localOffset + 1] & 0xFF) > thresholdFloat
                            ? 0xff
                            : 0);
                    rawBytes[localOffset + 2] = (byte) ((rawBytes[localOffset + 2] & 0xFF) > thresholdFloat
                            ? 0xff
                            : 0);
                    localOffset += 4;
                }
                offset += destData.getStride();
            }
        }
        // Converts each pixel through a pipeline from the built-in CMYK profile to either the
        // profile file at profilePath or the built-in RGB profile. The first three bytes are then
        // set to the inverted value of one CMYK channel, giving a grey rendering of that channel.
        if (effectSettings.useColorProfile) {
            updated = true;
            Stream sourceProfile = ColorProfileProvider.getCmykProfile().toStream();
            Stream transformationProfile = null;
            // A profile path must name an existing absolute file, or NotImplementedException is
            // thrown before any pixel is changed.
            if (effectSettings.profilePath != null) {
                File file = new File(effectSettings.profilePath);
                if (!file.isFile() || !file.isAbsolute() || !file.exists()) {
                    throw new NotImplementedException("File path is not exist or is not absolute. Color-profile's " +
                            "filepath must be absolute.");
                }
                transformationProfile = new ColorProfileFile(effectSettings.profilePath, 3);
            } else {
                transformationProfile = ColorProfileProvider.getRgbProfile().toStream();
            }
            ColorPipeline cms = new ColorPipeline(sourceProfile, transformationProfile);
            int offset = 0;
            CmykColor cmyk;
            for (int y = 0; y < destData.getHeight(); y++) {
                int localOffset = offset;
                for (int x = 0; x < destData.getWidth(); x++) {
                    // Byte order within a pixel is read as b, g, r, a from offset 0 to 3.
                    int a = rawBytes[localOffset + 3] & 0xFF;
                    int r = rawBytes[localOffset + 2] & 0xFF;
                    int g = rawBytes[localOffset + 1] & 0xFF;
                    int b = rawBytes[localOffset] & 0xFF;
                    cmyk = CmykConverter.fromColorSpace(a, r, g, b, cms);
                    float cmykValue = 0;
                    // Channels 0 to 3 select cyan, magenta, yellow and black; any other value
                    // leaves cmykValue at 0, so the pixel turns white.
                    if (effectSettings.channel == 0) {
                        cmykValue = (cmyk.getCyan() & 0xFF) / 255f;
                    } else if (effectSettings.channel == 1) {
                        cmykValue = (cmyk.getMagenta() & 0xFF) / 255f;
                    } else if (effectSettings.channel == 2) {
                        cmykValue = (cmyk.getYellow() & 0xFF) / 255f;
                    } else if (effectSettings.channel == 3) {
                        cmykValue = (cmyk.getBlack() & 0xFF) / 255f;
                    }
                    // Full ink maps to 0 and no ink to 255. For example, a cyan value of 255 gives
                    // 0.
                    byte value = (byte) ((1f - cmykValue) * 255f);
                    rawBytes[localOffset + 0] = value;
                    rawBytes[localOffset + 1] = value;
                    rawBytes[localOffset + 2] = value;
                    localOffset += 4;
                }
                offset += destData.getStride();
            }
        }
        int[] color = new int[4];
        // pixels whose colour lies within the low/high range become fully transparent
        if (!rangeEffects.lowRange.isEmpty() && !rangeEffects.highRange.isEmpty()) {
            // The bounds are inclusive per channel and come from components 0 to 2 of the low and
            // high colours.
            int startRed = rangeEffects.lowRange.getComponent0() & 0xff;
            int endRed = rangeEffects.highRange.getComponent0() & 0xff;
            int startGreen = rangeEffects.lowRange.getComponent1() & 0xff;
            int endGreen = rangeEffects.highRange.getComponent1() & 0xff;
            int startBlue = rangeEffects.lowRange.getComponent2() & 0xff;
            int endBlue = rangeEffects.highRange.getComponent2() & 0xff;
            int height = destData.getHeight();
            int width = destData.getWidth();
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    destData.getPixel(x, y, color);
                    int r = color[0] & 0xff;
                    int g = color[1] & 0xff;
                    int b = color[2] & 0xff;
                    if (r >= startRed && r <= endRed && g >= startGreen && g <= endGreen && b >= startBlue &&
                            b <= endBlue) {
                        // Only the fourth byte of a matching pixel is zeroed; its index is (y *
                        // width + x) * 4 + 3. For example, pixel (2,1) in a 10-wide image is byte
                        // 51.
                        rawBytes[(y * width + x) * 4 + 3] = 0;
                    }
                }
            }
            updated = true;
        }
        // Applies a 5x4 colour matrix per pixel, with row 4 as an offset scaled by 255. With mode
        // 0 every pixel uses colorMatrix. With any other mode, grey pixels (r == g == b) use
        // grayMatrix, except that mode 1 leaves them unchanged.
        if (matrixEffects.colorMatrix != null) {
            Color2 color2;
            int offset = 0;
            int mode = matrixEffects.mode;
            for (int y = 0; y < destData.getHeight(); y++) {
                int localOffset = offset;
                for (int x = 0; x < destData.getWidth(); x++) {
                    // The masks make every component 0–255, so the negativity check below cannot
                    // trip for these values.
                    int b = (rawBytes[localOffset] & 0xFF);
                    int g = (rawBytes[localOffset + 1] & 0xFF);
                    int r = (rawBytes[localOffset + 2] & 0xFF);
                    int a = (rawBytes[localOffset + 3] & 0xFF);
                    if (a < 0 || b < 0 || r < 0 || g < 0) {
                        throw new ArgumentException("a=" + a + ", r=" + r + ", g=" + g + ", b=" + b);
                    }
                    ColorMatrix specifiedMatrix;
                    if (mode != 0 && r == g && r == b) {
                        if (mode == 1) {
                            localOffset += 4;
                            continue;
                        }
                        specifiedMatrix = matrixEffects.grayMatrix;
                    } else {
                        specifiedMatrix = matrixEffects.colorMatrix;
                    }
                    // Alpha comes from column 3 and is computed first. For example, with M33 = 0.5
                    // and no other alpha terms, an alpha of 200 becomes 100.
                    int transformA = (int) (((r * specifiedMatrix.getM03() +
                            g * specifiedMatrix.getM13() +
                            b * specifiedMatrix.getM23() +
                            a * specifiedMatrix.getM33()) +
                            255 * specifiedMatrix.getM43()));
                    // A resulting alpha of exactly 0 clears the whole pixel to zeros and skips the
                    // colour columns.
                    if (transformA == 0) {
                        rawBytes[localOffset] = 0;
                        rawBytes[localOffset + 1] = 0;
                        rawBytes[localOffset + 2] = 0;
                        rawBytes[localOffset + 3] = 0;
                        localOffset += 4;
                        continue;
                    }
                    int transformR = (int) (((r * specifiedMatrix.getM00() +
                            g * specifiedMatrix.getM10() +
                            b * specifiedMatrix.getM20() +
                            a * specifiedMatrix.getM30()) +
                            255 * specifiedMatrix.getM40()));
                    int transformG = (int) (((r * specifiedMatrix.getM01() +
                            g * specifiedMatrix.getM11() +
                            b * specifiedMatrix.getM21() +
                            a * specifiedMatrix.getM31()) +
                            255 * specifiedMatrix.getM41()));
                    int transformB = (int) (((r * specifiedMatrix.getM02() +
                            g * specifiedMatrix.getM12() +
                            b * specifiedMatrix.getM22() +
                            a * specifiedMatrix.getM32()) +
                            255 * specifiedMatrix.getM42()));
                    // Every component is clamped to 0–255 before being packed, so a large positive
                    // or negative result saturates instead of wrapping.
                    color2 = Color2.fromArgb(
                            transformA < 0 ? 0 : (transformA > 255) ? 255 : transformA,
                            transformR < 0 ? 0 : (transformR > 255) ? 255 : transformR,
                            transformG < 0 ? 0 : (transformG > 255) ? 255 : transformG,
                            transformB < 0 ? 0 : (transformB > 255) ? 255 : transformB);
                    // The packed colour is written back through cur's components 0 to 3, reusing
                    // one Color2 for every pixel.
                    cur.setValue(color2.toArgb());
                    rawBytes[localOffset] = cur.getComponent0();
                    rawBytes[localOffset + 1] = cur.getComponent1();
                    rawBytes[localOffset + 2] = cur.getComponent2();
                    rawBytes[localOffset + 3] = cur.getComponent3();
                    localOffset += 4;
                }
                offset += destData.getStride();
            }
            updated = true;
        }
        // The processed bytes replace the source data in effectResult only when a pixel loop ran.
        if (updated) {
            effectResult.value = new ImageData(ImageCodec.fromBytes(rawBytes));
        }
    }

    /**
     * Only acts when the target rectangle reaches past the bitmap's right or bottom edge. Any wrap
     * mode other than 4 builds a tiled bitmap and returns a cropped tile, with rect[0] reset to
     * its bounds. Wrap mode 4 with a fill colour paints the destination parallelogram on the
     * context and returns the bitmap unchanged.
     */
    private Bitmap clipToBounds(Bitmap bitmap, FloatPoint[] destPoints, FloatRectangle[] rect,
                                DrawOptions options) {
        if (options == null) {
            return bitmap;
        }
        FloatRectangle boundingRect = rect[0];
        Rectangle2D boundsRect = boundingRect.getBounds().getBounds2D();
        double boundsRight = boundsRect.getX() + boundsRect.getWidth();
        double boundsBottom = boundsRect.getY() + boundsRect.getHeight();
        if (boundsRight > bitmap.getWidth() || boundsBottom > bitmap.getHeight()) {
            // A tiled bitmap is built and cropped. For example, a bitmap 100 wide and a rectangle
            // at x=30 with width 150 give a tiled strip 180 wide, which is cropped from column 30
            // to width 150.
            if (options.wrapMode != 4) {
                // tile image
                float x = boundingRect.getX() > bitmap.getWidth()
                        ? bitmap.getWidth() % boundingRect.getX()
                        : boundingRect.getX();
                // A rectangle origin past the bitmap edge wraps back as the bitmap size modulo
                // that origin.
                float y = boundingRect.getY() > bitmap.getHeight()
                        ? bitmap.getHeight() % boundingRect.getY()
                        : boundingRect.getY();
                // The texture source is the bitmap from row y down, so tiles start at the
                // rectangle's vertical offset.
                float nonOverlappedWidth = bitmap.getWidth() - x;
                float nonOverlappedHeight = bitmap.getHeight() - y;
                FloatRectangle imageRect = new FloatRectangle(
                        0,
                        y,
                        bitmap.getWidth(),
                        nonOverlappedHeight);
                // TextureBrush repeats imageRect of the bitmap using the options' wrap mode.
                TextureBrush textureBrush = new TextureBrush(
                        bitmap,
                        options.wrapMode,
                        imageRect);
                float resultWidth = rect[0].getWidth() + (x);
                float resultHeight = rect[0].getHeight();
                Bitmap tiledBitmap = new Bitmap(Math.round(resultWidth), Math.round(resultHeight));
                Graphics g = Graphics.fromImage(tiledBitmap);
                g.fillRectangle(textureBrush, 0, 0, resultWidth, resultHeight);
                bitmap = tiledBitmap.crop(new IntRectangle(
                        Math.round(x), 0,
                        Math.round(rect[0].getWidth()), Math.round(rect[0].getHeight())));
                // The cropped tile becomes the whole source, so the caller's rectangle must start
                // at the origin and match its size.
                rect[0] = new FloatRectangle(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
            } else if (options.fillColor != null) {
                // The fill covers the destination parallelogram, bounded to the bitmap's size.
                PathDrawing clippingPath = new PathDrawing(buildPath(destPoints));
                clippingPath.setClipBounds(new FloatRectangle(0, 0, bitmap.getWidth(), bitmap.getHeight()));
                context.drawWithBrush(new SolidBrush(options.fillColor), clippingPath);
            }
        }
        return bitmap;
    }

    /**
     * Returns the destination parallelogram mapped by the context's current matrix, intersected
     * with the existing clip as read under the scale transform.
     */
    private Area buildClipArea(FloatPoint[] destPoints) {
        AffineTransform originalTransform = context.getGraphics2().getTransform();
        AffineTransform ctm = GraphicsHelper.createScaleTransform(context);
        // The transform is switched first because Graphics2D.getClip reports the clip in the
        // current user space.
        context.getGraphics2().setTransform(ctm);
        Shape clipPath = context.getGraphics2().getClip();
        GraphicsPath gp = buildPath(destPoints);
        AffineTransform t = context.getCurrentMatrix().getTransform();
        Area area = new Area(gp.getNativePath().getPath());
        area = area.createTransformedArea(t);
        if (clipPath != null) {
            area.intersect(new Area(clipPath));
        }
        // Only the transform is restored; the clip was read but not changed.
        context.getGraphics2().setTransform(originalTransform);

        return area;
    }

    /**
     * Returns a closed four-sided path through point 0, point 1, the derived fourth corner and
     * point 2.
     */
    private GraphicsPath buildPath(FloatPoint[] destPoints) {
        // The fourth corner is p1 + p2 - p0. For example, (0,0), (4,0) and (0,3) give (4,3).
        FloatPoint floatPoint = new FloatPoint(
                destPoints[1].getX() + destPoints[2].getX() - destPoints[0].getX(),
                destPoints[1].getY() + destPoints[2].getY() - destPoints[0].getY());
        GraphicsPath gp = new GraphicsPath();
        gp.addLines(new FloatPoint[]{destPoints[0], destPoints[1], floatPoint, destPoints[2]});
        gp.closeFigure();
        return gp;
    }

    /**
     * Leaves a valid matrix unchanged. Otherwise it shifts the matrix by half the mapped extent of
     * one source unit and rebuilds it from the image's corners pushed half a unit further.
     */
    private static Matrix normalizeTransform(final ImageEncoder image, Matrix matrix, boolean normalizeX,
                                             boolean normalizeY) {
        if (matrix.isValid()) {
            return matrix;
        }
        // With a pure scale of 2 and no shear, dx and dy are both -1.
        float dx = 0, dy = 0;
        if (normalizeX || normalizeY) {
            if (normalizeX) {
                dx = -(float) (matrix.getTransform().getScaleX() + matrix.getTransform().getShearX()) / 2;
            }
            if (normalizeY) {
                dy = -(float) (matrix.getTransform().getScaleY() + matrix.getTransform().getShearY()) / 2;
            }
            matrix.translateOrdered(dx, dy, 1);
        }
        // Maps the image's origin, top-right and bottom-left corners with the shifted matrix.
        final FloatPoint[] destPoints = new FloatPoint[]{
                new FloatPoint(0, 0),
                new FloatPoint(image.getWidth(), 0),
                new FloatPoint(0, image.getHeight())
        };
        matrix.transformPoints(destPoints);
        // Adding 0.5 to every mapped corner moves the result half a device pixel right and down.
        for (int i = 0; i < destPoints.length; ++i) {
            destPoints[i].setX(destPoints[i].getX() + 0.5f);
            destPoints[i].setY(destPoints[i].getY() + 0.5f);
        }
        // The new matrix maps the whole-image rectangle onto the adjusted corners, so it replaces
        // rather than edits the input.
        return new Matrix(FloatRectangle.fromIntRectangle(
                new IntRectangle(0, 0, image.getWidth(), image.getHeight())),
                destPoints);
    }

    /**
     * Returns how far a page-space point must move so that its device position reaches the next
     * whole coordinate. For example, with a scale of 2, x = 1.3 maps to 2.6, rounds up to 3, and
     * maps back to 1.5, giving a delta of 0.2.
     */
    private float[] mapPoint(float x, float y, Matrix matrix) {
        Matrix matrix0 = matrix.copy();
        float x0 = 0;
        float y0 = 0;

        FloatPoint[] destPoints = new FloatPoint[]{new FloatPoint(x, y)};
        // The matrix is copied again here, and transformPoints and invert below work only on that
        // copy.
        matrix0.transformPoints(destPoints);

        for (FloatPoint point : destPoints) {
            x0 = point.getX();
            y0 = point.getY();

            // ceil rounds toward positive infinity, so negative coordinates move toward zero; for
            // example, -1.2 becomes -1.
            x0 = (float) Math.ceil(x0);
            y0 = (float) Math.ceil(y0);
        }

        destPoints = new FloatPoint[]
                {new FloatPoint(x0, y0)};
        // Inverting needs a matrix that can be inverted; the callers' matrices come from
        // buildMatrix, which falls back to identity for non-invertible mappings.
        matrix0.invert();
        matrix0.transformPoints(destPoints);

        for (FloatPoint point : destPoints) {
            x0 = point.getX();
            y0 = point.getY();
        }

        // The result is a difference in page space, not an absolute point.
        return new float[]
                {x0 - x, y0 - y};
    }

    /**
     * Converts a page-space length pair into unit 2 using the context's page scale, rendering mode
     * and level-of-detail values. It multiplies by pageUnit when the page scale is not 1 and
     * shrinks by the image DPI over the unit scale when the DPI is lower.
     */
    private float[] measureScale(float destWidth, float destHeight, ImageEncoder image) {
        float scaledWidth = (float) GraphicsHelper.convertUnits(
                context.pageScale(),
                2,
                destWidth,
                context.renderingMode(),
                GraphicsHelper.getUnitScaleX()
        );
        float scaledHeight = (float) GraphicsHelper.convertUnits(
                context.pageScale(),
                2,
                destHeight,
                context.levelOfDetail(),
                GraphicsHelper.getUnitScaleY()
        );

        // This multiplication is the inverse of the division by pageUnit in drawScaledRect.
        if (context.pageScale() != 1) {
            scaledWidth *= context.pageUnit();
            scaledHeight *= context.pageUnit();
        }

        // Only images below the unit scale are reduced; higher-DPI images keep the converted
        // length.
        if (image.getDpiX() < GraphicsHelper.getUnitScaleX()) {
            scaledWidth *= (image.getDpiX() / GraphicsHelper.getUnitScaleX());
        }
        if (image.getDpiY() < GraphicsHelper.getUnitScaleX()) {
            scaledHeight *= (image.getDpiY() / GraphicsHelper.getUnitScaleX());
        }
        return new float[]{scaledWidth, scaledHeight};
    }

    /**
     * Leaves BitmapImage inputs, and all inputs when the interpolation setting is 2, 7 or 6,
     * unchanged. In every other case it draws the frame into a new bitmap one pixel wider and
     * taller, at the origin.
     */
    private ImageEncoder toCompatibleImage(ImageEncoder image) {
        if (image instanceof BitmapImage) {
            return image;
        }
        if (context.interpolationSetting.intValue() != 2 &&
                context.interpolationSetting.intValue() != 7 &&
                context.interpolationSetting.intValue() != 6) {
            // The extra row and column are left as the new bitmap's initial pixels.
            Bitmap bitmap = new Bitmap(image.getWidth() + 1, image.getHeight() + 1);
            Graphics graphics = Graphics.fromImage(bitmap);
            graphics.getGraphics2().drawImage(image.getFrame().getImage(), new AffineTransform(), null);
            graphics.dispose();
            return bitmap;
        }
        return image;
    }

    /**
     * Downsamples the image toward size when the context's modes and the scale ratios call for it.
     * When the interpolation setting is 3, the rendering mode is 3 or 0, and the text mode is 0,
     * it returns the image untouched.
     */
    private ImageEncoder scaleToSize(ImageEncoder image, FloatSize size) {
        int width = image.getFrame().getImage().getWidth(null);
        int height = image.getFrame().getImage().getHeight(null);
        // Ratios are taken against the frame's AWT image size, not getWidth or getHeight, and
        // compareFine reports -1 when a ratio is below 1.
        double widthScale = (double) size.getWidth() / width;
        double heightScale = (double) size.getHeight() / height;
        int wc = GraphicsHelper.compareFine(widthScale, 1);
        int hc = GraphicsHelper.compareFine(heightScale, 1);
        boolean smoothInterpolation = context.getGraphics2().getRenderingHints().get(RenderingHints.KEY_INTERPOLATION) !=
                RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;

        boolean isHighAntiAliasDisabled = context.interpolationSetting.intValue() == 1 &&
                context.getAntialiasing() == 3 &&
                context.getTextMode() == 0;
        boolean supportConditionalAqualization = !isHighAntiAliasDisabled &&
                (image instanceof Bitmap) &&
                (wc == -1 || hc == -1) &&
                ((smoothInterpolation &&
                        (context.getAntialiasing() != 3) &&
                        (context.getAntialiasing() != -1) &&
                        (context.getTextMode() != -1)) ||
                        (smoothInterpolation &&
                                (context.getTextMode() != 0) &&
                                (context.getTextMode() != -1)) ||
                        (context.getInterpolationMode() == 3 &&
                                context.getAntialiasing() == 3 &&
                                context.getTextMode() == 0));
        // Absolute values let mirrored sizes with negative width or height still be compared and
        // scaled.
        double[] sizeRatio = new double[]{Math.abs(widthScale), Math.abs(heightScale)};
        boolean needInterpolationScale = supportConditionalAqualization;

        // This early return wins over every downscaling condition below.
        if (context.interpolationSetting.intValue() == 3 &&
                (context.getRenderingMode() == 3 ||
                        context.getRenderingMode() == 0) &&
                context.getTextMode() == 0) {
            return image;
        } else if (needInterpolationScale ||
                ((wc == -1 || hc == -1)
                        && (image instanceof Bitmap)
                        && (sizeRatio[0] < 1 || sizeRatio[1] < 1)
                        && context.getInterpolationMode() != 5
                        && (context.getInterpolationMode() == 2
                        || context.getInterpolationMode() == 7
                        || context.getInterpolationMode() == 6))) {
            // Only axes that shrink use the scaled size. For example, a 200x100 image sized to
            // 100x100 becomes scaleImage(image, 100, 100), which returns a 200x100 bitmap holding
            // 100 columns of detail.
            int scaledWidth = (int) (width * sizeRatio[0]);
            int scaledHeight = (int) (height * sizeRatio[1]);
            // A ratio that rounds an axis down to 0 pixels skips scaling and returns the original
            // image.
            if (scaledWidth > 0 && scaledHeight > 0) {
                image = scaleImage(
                        image,
                        sizeRatio[0] < 1
                                ? scaledWidth
                                : width,
                        sizeRatio[1] < 1
                                ? scaledHeight
                                : height
                );
            }
        }
        return image;
    }
}
