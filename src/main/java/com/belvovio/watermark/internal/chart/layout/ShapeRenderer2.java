/*
 * Builds a paint object from a ShapeFill: a solid colour, a linear or path gradient, a pattern
 * bitmap or a picture image, each rotated and flipped about the fill's centre. One group of
 * methods returns Paint2 objects, starting from render. Another returns TransformablePaint
 * objects, starting from createFillPaint and createMask. When the fill has an owner with format
 * options and a clip path was supplied, render and createMask follow another route. They rasterise
 * both the fill and a freshly built source layer into canvas-sized bitmaps clipped to the path,
 * blend them pixel by pixel with the owner's blend mode and opacity, and wrap the result as an
 * image or texture paint. computeBounds is the shared geometry helper, giving the axis-aligned
 * bounds of a rotated frame or path.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.ExceptionHandler;
import com.belvovio.watermark.internal.c.a.s.internal.binary.ImageTools;
import com.belvovio.watermark.internal.c.a.s.internal.binary.MatrixUtils;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.diagnostics.Assert;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.DefaultPaint;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.TextureBrush;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.PointStore;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.c.a.s.internal.imageio.MetafileImage;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.MetafileBuffer;
import com.belvovio.watermark.internal.c.a.s.internal.paint.ColorStop;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.paint.ImagePaint;
import com.belvovio.watermark.internal.c.a.s.internal.paint.LinearGradientBrush;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.c.a.s.internal.paint.PaintMatrix;
import com.belvovio.watermark.internal.c.a.s.internal.paint.PathBrush;
import com.belvovio.watermark.internal.drawing.SystemColors;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

import java.util.Iterator;

/**
 * Holds one fill source for its whole life; clipPath and canvas stay null unless the
 * three-argument constructor ran, and isRenderable depends on clipPath being set.
 */
class ShapeRenderer2 {
    /**
     * Fixed working scale of 72 times the DPI scale reported by ShapeRenderer, so a DPI scale of 1
     * gives 72; the blended paths use it as their scale, and renderText and createTextureBrush
     * divide by or multiply with it.
     */
    private final float baseSize = 72f * ShapeRenderer.getDpiScale();
    private final ShapeFill source;
    private GraphicsPath clipPath;
    private BaseRenderer canvas;

    /**
     * With this constructor clipPath stays null, so isRenderable is false: render always goes
     * through renderByType and createMask returns the plain fill paint.
     */
    public ShapeRenderer2(ShapeFill source0) {
        if (source0 == null) {
            throw new ArgumentNullException("fill");
        }
        source = source0;
    }

    /**
     * All three arguments are required; each null check throws with the matching parameter name,
     * the first one reporting "fill".
     */
    public ShapeRenderer2(ShapeFill source0, GraphicsPath path, BaseRenderer canvas0) {
        if (source0 == null) {
            throw new ArgumentNullException("fill");
        }

        if (path == null) {
            throw new ArgumentNullException("path");
        }

        if (canvas0 == null) {
            throw new ArgumentNullException("canvas");
        }

        source = source0;
        clipPath = path;
        canvas = canvas0;
    }

    public final ShapeFill getSource() {
        return source;
    }

    /**
     * Passes 96 as the scale; on the non-blended gradient route that gives a pen size of 96 / 72 ≈
     * 1.33, which widens the linear gradient bounds.
     */
    public final Paint2 renderDefault() {
        return render(96f);
    }

    /**
     * On the blended route the caller's scale only reaches createFillPaint, and renderLayer then
     * works at baseSize; otherwise the scale reaches the type-specific renderer.
     */
    public final Paint2 render(float scale) {
        if (isRenderable()) {
            TransformablePaint brush = createFillPaint(scale);
            return renderLayer(baseSize, brush);
        }
        return renderByType(scale);
    }

    /**
     * Uses only the source's fore colour; renderFromStream, renderImage and renderText fall back
     * to it when they catch a runtime error.
     */
    public final Paint2 createSolidFallback() {
        return new GradientPaint(SystemColors.toColor(getSource().getForeColor2().cloneColor()));
    }

    /**
     * Builds a linear brush when the gradient direction is 1 and a path brush for any other
     * direction, reading all geometry from the source without changing it.
     */
    public final Paint2 renderGradient(float scale) {
        float fw = getSource().getFrame().getWidth();
        float fh = getSource().getFrame().getHeight();

        // A zero side becomes 1 in the local copy only, so a 0×40 frame is treated as 1×40 while
        // the source frame keeps its value.
        if (getSource().getFrame().getWidth() == 0) {
            fw = 1;
        }

        if (getSource().getFrame().getHeight() == 0) {
            fh = 1;
        }

        FloatRectangle frame = new FloatRectangle(getSource().getFrame().getLocation().copy(), new FloatSize(fw, fh));

        float angle = getSource().getStartAngle();
        // stops may be null; both the linear and the path branch test it before reading stop
        // points and values.
        PointStore stops = ShapeFill.toStopArray(getSource().getResolvedStops(true));

        if (getSource().getGradientDirection2() == 1) {
            FloatRectangle pathBounds = getSource().getFrameRect().copy();

            // change angle to Y axis if brush uses full frame and has rotation
            if (MathUtils.absFloat(getSource().getRotationCopy()) > 0.1 || getSource().isFlipH() || getSource().isFlipV()) {
                // Flipping negates one component of the angle's direction vector, and atan2 turns
                // it back into degrees: 30° with flipH gives (−0.866, 0.5), so 150°; flipV alone
                // gives −30°; both flips give −150°.
                double rad = angle / 180.0 * Math.PI;
                double offsetX = MathUtils.cos(rad);
                double offsetY = MathUtils.sin(rad);
                if (getSource().isFlipH()) {
                    offsetX = -offsetX;
                }
                if (getSource().isFlipV()) {
                    offsetY = -offsetY;
                }

                float newAngle = (float) (MathUtils.atan2(offsetY, offsetX) * 180 / Math.PI);
                // When the source has a tile path, its bounds are measured on a deep-cloned,
                // flattened copy, so curves count as points and the source path is left untouched;
                // the clone is disposed afterwards.
                if (getSource().getTileSourceRect() != null) {
                    // bounds of the path without rotation

                    GraphicsPath path = (GraphicsPath) getSource().getTileSourceRect().deepClone();
                    path.flatten();

                    // The bounds are first measured with the shape rotation undone about the
                    // centre, then turned by −newAngle so that the later span runs along the
                    // gradient direction.
                    computeBounds(path, getSource().getFrameRect().copy(), -getSource().getRotationCopy(), getSource().getCenter().getX(), getSource().getCenter().getY()).copyTo(pathBounds);
                    // now corrective rotation if we use Y axis span
                    computeBounds(null, pathBounds.copy(), -newAngle, getSource().getCenter().getX(), getSource().getCenter().getY()).copyTo(pathBounds);
                    path.dispose();
                } else {
                    computeBounds(null, getSource().getFrameRect().copy(), -getSource().getRotationCopy(), getSource().getCenter().getX(), getSource().getCenter().getY()).copyTo(pathBounds);
                    computeBounds(null, pathBounds.copy(), -newAngle, getSource().getCenter().getX(), getSource().getCenter().getY()).copyTo(pathBounds);
                }

                // y - center line
                computeBounds(null, new FloatRectangle(pathBounds.getX(), getSource().getCenter().getY(), pathBounds.getWidth(), 0), newAngle + getSource().getRotationCopy(), getSource().getCenter().getX(), getSource().getCenter().getY()).copyTo(pathBounds);

                // A line along an axis produces a zero side, which would make an empty rectangle;
                // both sides are clamped to at least 1.
                if (pathBounds.getWidth() < 1) {
                    pathBounds.setWidth(1);
                }

                if (pathBounds.getHeight() < 1) {
                    pathBounds.setHeight(1);
                }

                // The brush angle now combines the flip-corrected angle with the shape rotation,
                // replacing the source's start angle.
                angle = newAngle + getSource().getRotationCopy();
            }

            // Applies whether or not the rotation branch ran: a scale of 96 gives 1.33, so both
            // sides grow by 1.33, while a scale of 72 gives exactly 1 and adds nothing.
            float renderPenSize = scale / 72f;

            if (renderPenSize > 1) {
                pathBounds.setWidth(pathBounds.getWidth() + renderPenSize);
                pathBounds.setHeight(pathBounds.getHeight() + renderPenSize);
            }

            if (stops != null) {
                // The end colours come from the first and last stop, and every stop is then set as
                // a ColorStop at its own position; this expects the points and values arrays to
                // have the same length.
                LinearGradientBrush grad = new LinearGradientBrush(ShapeFill.toPixelRect(pathBounds.copy()).copy(), SystemColors.toColor(stops.getPoints()[0].cloneColor()), SystemColors.toColor(stops.getPoints()[stops.getPoints().length - 1].cloneColor()));
                grad.setAngle(angle);

                ColorStop[] cblend = new ColorStop[stops.getPoints().length];
                for (int i = 0; i < stops.getPoints().length; i++) {
                    cblend[i] = new ColorStop(SystemColors.toColor(stops.getPoints()[i].cloneColor()), (stops.getValues())[i]);
                }

                grad.setColorStops(cblend);

                return grad;
            } else {
                // Without resolved stops, both ends take the first entry of the gradient stop map,
                // so the brush is a single flat colour and the map must hold at least one entry.
                LinearGradientBrush grad3 = new LinearGradientBrush(ShapeFill.toPixelRect(pathBounds.copy()).copy(), SystemColors.toColor(((Color) getSource().getGradientStops().getValueCollectionView().get_Item(0)).cloneColor()), SystemColors.toColor(((Color) getSource().getGradientStops().getValueCollectionView().get_Item(0)).cloneColor()));
                grad3.setAngle(angle);
                return grad3;
            }
        }

        // For path gradients with a rotation above 0.1°, the frame is replaced by the
        // pixel-snapped bounds of the tile path, or of the frame corners when that path is null or
        // has at most two points, turned by the angle minus the rotation.
        if (MathUtils.absFloat(getSource().getRotation2()) > 0.1) {
            ShapeFill.toPixelRect(computeBounds(getSource().getTileSourceRect(), frame.copy(), angle - getSource().getRotation2(), getSource().getCenter().getX(), getSource().getCenter().getY()).copy()).copyTo(frame);
        }

        // Corner polygon of the frame, clockwise from the top left; it shapes the brush unless a
        // custom geometry is used for direction 6.
        FloatPoint[] points = new FloatPoint[]{new FloatPoint(frame.getLeft(), frame.getTop()), new FloatPoint(frame.getRight(), frame.getTop()), new FloatPoint(frame.getRight(), frame.getBottom()), new FloatPoint(frame.getLeft(), frame.getBottom())};

        float realAngle = getSource().getRotation2();
        // Starts as the tile path; the shape switch below may replace it with a rectangle or
        // ellipse built from rect.
        GraphicsPath pathGeometry = getSource().getTileSource();

        FloatRectangle rect = getSource().getGradientTransform().transformRect(frame.copy()).copy();

        // Midpoint of the tile transform rectangle, used as a fraction of the frame: X 0.25 and
        // width 0.5 give 0.5, so stCenterY lands halfway down the frame.
        float xrad = getSource().getTileTransform().getX() + getSource().getTileTransform().getWidth() / 2;
        float yrad = getSource().getTileTransform().getY() + getSource().getTileTransform().getHeight() / 2;

        // Twice the larger distance from that midpoint to the gradient transform's edges on either
        // axis, so a midpoint of 0.5 with edges 0 and 1 gives 1, and a midpoint of 0.25 gives 1.5.
        float scale3 = MathUtils.maxFloat(
                MathUtils.maxFloat(xrad - getSource().getGradientTransform().getLeft(), getSource().getGradientTransform().getRight() - xrad) * 2,
                MathUtils.maxFloat(yrad - getSource().getGradientTransform().getTop(), getSource().getGradientTransform().getBottom() - yrad) * 2);

        float stCenterX = xrad * frame.getWidth();
        float stCenterY = frame.getY() + yrad * frame.getHeight();

        switch (getSource().getGradientShape2()) {
            case 1: {
                pathGeometry = new GraphicsPath();
                pathGeometry.addRectangle(rect.copy());
                break;
            }
            case 2: {
                // The ellipse diameter is the rect's diagonal times scale3: for a 300×400 rect,
                // first is 400, the diagonal is 500 and scale2 is 1.25, giving a 500-wide circle
                // when scale3 is 1.
                float first = MathUtils.maxFloat(rect.getWidth(), rect.getHeight());

                pathGeometry = new GraphicsPath();

                float scale2 = (float) MathUtils.sqrt(rect.getWidth() * rect.getWidth() + rect.getHeight() * rect.getHeight()) / first * scale3;

                // A wide rect pins the circle to X 0 and centres it vertically on stCenterY; any
                // other rect pins it to Y 0 and centres it horizontally on stCenterX.
                if (rect.getWidth() > rect.getHeight()) {
                    pathGeometry.addEllipse(0, stCenterY - first * scale2 / 2, first * scale2, first * scale2);
                } else {
                    pathGeometry.addEllipse(stCenterX - first * scale2 / 2, 0, first * scale2, first * scale2);
                }
                break;
            }
            case 3: {
                // Shape 3 cancels the rotation step further down; the flip step still runs.
                realAngle = 0;
                break;
            }
            default: {
                break;
            }
        }

        FloatPoint bounds = new FloatPoint(getSource().getTileTransform().getWidth(), getSource().getTileTransform().getHeight());

        PathBrush brush4;

        // The geometry built above is used only when the direction is 6; for any other direction
        // it is built but ignored in favour of the frame corners.
        if (pathGeometry != null && pathGeometry.getPointCount() > 0 && getSource().getGradientDirection2() == 6) {
            PathGroup path5 = PathGroup.fromPoints(pathGeometry.getPoints(), true);
            brush4 = new PathBrush(path5, new FloatPoint());
        } else {
            PathGroup path4 = PathGroup.fromPoints(points, true);
            brush4 = new PathBrush(path4, new FloatPoint());
        }

        // Directions 2 to 5 put the centre on one frame corner; any other value, including 6,
        // centres on the tile midpoint and also sets focus scales to the tile size.
        switch (getSource().getGradientDirection2()) {
            case 2: {
                brush4.setCenterPoint(new FloatPoint(frame.getLeft(), frame.getTop()));
                break;
            }
            case 3: {
                brush4.setCenterPoint(new FloatPoint(frame.getRight(), frame.getTop()));
                break;
            }
            case 4: {
                brush4.setCenterPoint(new FloatPoint(frame.getLeft(), frame.getBottom()));
                break;
            }
            case 5: {
                brush4.setCenterPoint(new FloatPoint(frame.getRight(), frame.getBottom()));
                break;
            }
            default: {
                brush4.setCenterPoint(new FloatPoint(stCenterX, stCenterY));
                brush4.setFocusScales(bounds.copy());
                break;
            }
        }

        // Without stops no colour stops are set on the brush.
        if (stops != null) {
            ColorStop[] cblend = new ColorStop[stops.getPoints().length];
            for (int i = 0; i < stops.getPoints().length; i++) {
                cblend[i] = new ColorStop(SystemColors.toColor(stops.getPoints()[i].cloneColor()), (stops.getValues())[i]);
            }

            brush4.setColorStops(cblend);
        }

        // Rotation is applied about the fill centre by moving the centre to the origin, rotating
        // and moving it back.
        if (MathUtils.absFloat(realAngle) > 0.1) {
            float xcenter = getSource().getCenter().getX();
            float ycenter = getSource().getCenter().getY();

            brush4.getTransform().translateOrdered(xcenter, ycenter, 0);
            brush4.getTransform().rotateOrdered(realAngle, 0);
            brush4.getTransform().translateOrdered(-xcenter, -ycenter, 0);
        }

        // The flip matrix uses −1 for each flipped axis about the centre and is combined after any
        // rotation.
        if (getSource().isFlipH() || getSource().isFlipV()) {
            brush4.getTransform().multiplyOrdered(MatrixUtils.createFlipMatrix(getSource().isFlipH() ? -1 : 1, getSource().isFlipV() ? -1 : 1, getSource().getCenter().getX(), getSource().getCenter().getY()), 0);
        }

        return brush4;
    }

    /**
     * The plain fill paint is always built first at baseSize; when renderable it becomes the
     * foreground of the blend, otherwise it is returned as it is.
     */
    public final TransformablePaint createMask() {
        TransformablePaint brush = createFillPaint(baseSize);
        if (isRenderable()) {
            return renderMasked(baseSize, brush);
        }
        return brush;
    }

    /**
     * Dispatches on fill type: 1 gives the solid fallback, 2 a gradient, 3 the pattern bitmap, 4 a
     * picture chosen by picture mode, and any other value a black GradientPaint.
     */
    private Paint2 renderByType(float scale) {
        float fw = getSource().getFrame().getWidth();
        float fh = getSource().getFrame().getHeight();

        if (getSource().getFrame().getWidth() == 0) {
            fw = 1;
        }

        if (getSource().getFrame().getHeight() == 0) {
            fh = 1;
        }

        FloatRectangle frame = new FloatRectangle(getSource().getFrame().getLocation().copy(), new FloatSize(fw, fh));
        getSource().copyFrameTo(frame);
        switch (getSource().getFillType()) {
            case 1: {
                return createSolidFallback();
            }
            case 2: {
                return renderGradient(scale);
            }
            case 3: {
                Bitmap img = (Bitmap) getSource().getPatternImage();

                // The pattern bitmap is disposed in finally even on success, which is possible
                // because renderFromStream has already copied it into encoded bytes; a null image
                // makes save throw a NullPointerException, which renderFromStream catches and
                // answers with the solid fallback.
                try {
                    return renderFromStream(scale, img);
                } finally {
                    if (img != null) {
                        img.dispose();
                    }

                }

            }
            case 4: {
                if (getSource().getPictureMode() == 1) {
                    return renderImage(scale);
                } else {
                    return renderText(scale);
                }
            }
            default: {
                return new GradientPaint(SystemColors.toColor(Color.getBlack().cloneColor()));
            }
        }
    }

    /**
     * Encodes the bitmap as BMP into an in-memory stream and builds the ImagePaint from those
     * bytes, so the paint does not depend on the bitmap after this returns.
     */
    private Paint2 renderFromStream(float scale, Bitmap image) {
        try {
            ImagePaint brush3;
            {
                ByteArrayStream stream = new ByteArrayStream();
                try {
                    image.save(stream, ImageFormat.getBmp());
                    byte[] imageBuffer = stream.toArray();
                    brush3 = new ImagePaint(imageBuffer);
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            }

            // A fresh matrix is installed before the rotation and flip are added, so nothing from
            // the ImagePaint's own transform is carried over.
            brush3.setTransform(new PaintMatrix());

            if (MathUtils.absFloat(getSource().getRotation2()) > 0.1) {
                brush3.getTransform().translateOrdered(source.getCenter().getX(), source.getCenter().getY(), 0);
                brush3.getTransform().rotateOrdered(source.getRotation2(), 0);
                brush3.getTransform().translateOrdered(-source.getCenter().getX(), -source.getCenter().getY(), 0);
            }

            if (getSource().isFlipH() || getSource().isFlipV()) {
                brush3.getTransform().multiplyOrdered(MatrixUtils.createFlipMatrix(getSource().isFlipH() ? -1 : 1, getSource().isFlipV() ? -1 : 1, getSource().getCenter().getX(), getSource().getCenter().getY()), 0);
            }

            return brush3;
        } catch (RuntimeException e1) {
            ExceptionHandler.handle(e1);
            return createSolidFallback();
        }
    }

    private Paint2 renderImage(float scale) {
        try {
            // Target rectangle: the frame rect when there is no rotation, otherwise the bounds of
            // the tile path or frame with the rotation undone about the centre.
            FloatRectangle tmp = (getSource().getRotationCopy() == 0 ? getSource().getFrameRect() : computeBounds(getSource().getTileSourceRect(), getSource().getFrameRect().copy(), -getSource().getRotationCopy(), getSource().getCenter().getX(), getSource().getCenter().getY())).copy();

            Metafile wmf = getSource().getPictureData();
            MetafileImage encoder1 = wmf == null ? null : TypeUtils.cast(wmf.getImage(), MetafileImage.class);
            byte[] imageBuffer;

            // A metafile picture is rendered to bytes at the fill rect's size and crop, after
            // which the source's fill rect is rescaled and resized; any other picture uses its
            // stored bytes.
            if (encoder1 != null) {
                imageBuffer = ImageTools.renderToBytes(encoder1, new MetafileBuffer(wmf.getData().toArray()), new FloatSize(getSource().getFillRect().getWidth(), getSource().getFillRect().getHeight()), getSource().getPictureCropRect(), true);

                getSource().scaleFillRect(4, 4);
                getSource().setFillRectSize(0, 0);
            } else {
                imageBuffer = getSource().getPictureBytes();
            }

            ImagePaint brush = new ImagePaint(imageBuffer, 4);

            if (MathUtils.absFloat(getSource().getRotation2()) > 0.1) {
                float xcenter = getSource().getCenter().getX();
                float ycenter = getSource().getCenter().getY();
                brush.getTransform().translateOrdered(xcenter, ycenter, 0);
                brush.getTransform().rotateOrdered(getSource().getRotation2(), 0);
                brush.getTransform().translateOrdered(-xcenter, -ycenter, 0);
            }

            if (brush.getTransform() == null) {
                brush.setTransform(new PaintMatrix());
            }

            if (getSource().isFlipH() || getSource().isFlipV()) {
                brush.getTransform().multiplyOrdered(MatrixUtils.createFlipMatrix(getSource().isFlipH() ? -1 : 1, getSource().isFlipV() ? -1 : 1, getSource().getCenter().getX(), getSource().getCenter().getY()), 0);
            }

            brush.getTransform().translateOrdered(tmp.getX(), tmp.getY(), 0);
            // Stretches the fill rect onto the target rectangle by the ratio of their sizes, so a
            // 200-wide target and a 50-wide fill rect give a horizontal factor of 4.
            brush.getTransform().scaleOrdered(tmp.getWidth() / getSource().getFillRect().getWidth(), tmp.getHeight() / getSource().getFillRect().getHeight(), 0);
            brush.getTransform().translateOrdered(-getSource().getFillRect().getX(), -getSource().getFillRect().getY(), 0);

            return brush;
        } catch (RuntimeException e2) {
            ExceptionHandler.handle(e2);
            return createSolidFallback();
        }
    }

    /**
     * Places the picture at its natural size, derived from its DPI, inside the frame according to
     * the alignment, then applies opacity, rotation, flip and offsets.
     */
    private Paint2 renderText(float scale) {
        try {
            FloatRectangle tmp = (getSource().getRotationCopy() == 0 ? getSource().getFrameRect() : computeBounds(getSource().getTileSourceRect(), getSource().getFrameRect().copy(), -getSource().getRotationCopy(), getSource().getCenter().getX(), getSource().getCenter().getY())).copy();

            ImageEncoder encoder = getSource().getPictureBitmap();
            ImagePaint brush = new ImagePaint(getSource().getPictureBytes());

            float left = tmp.getX();
            float top = tmp.getY();

            // Metafile images always count as 96 DPI whatever they report, so their size depends
            // only on their pixel dimensions and the scale.
            float dpix = encoder.getDpiX();
            float dpiy = encoder.getDpiY();

            if (TypeUtils.isInstance(encoder, MetafileImage.class)) {
                dpiy = 96f;
                dpix = 96f;
            }

            // Natural size in output units: a 300-pixel-wide image at 150 DPI with scale 96 and X
            // scale 1 is 192 wide.
            float w1 = encoder.getWidth() * scale / dpix * getSource().getScaleX();
            float h1 = encoder.getHeight() * scale / dpiy * getSource().getScaleY();

            // Cases 1, 4 and 7 centre horizontally; 2, 5 and 8 align right; 3, 4 and 5 centre
            // vertically; 6, 7 and 8 align to the bottom; any other value keeps the frame's
            // top-left corner.
            switch (getSource().getAlignment()) {
                case 1: {
                    left = tmp.getLeft() + (tmp.getWidth() - w1) / 2;
                    break;
                }
                case 2: {
                    left = tmp.getRight() - w1;
                    break;
                }
                case 3: {
                    top = tmp.getTop() + (tmp.getHeight() - h1) / 2;
                    break;
                }
                case 4: {
                    left = tmp.getLeft() + (tmp.getWidth() - w1) / 2;
                    top = tmp.getTop() + (tmp.getHeight() - h1) / 2;
                    break;
                }
                case 5: {
                    left = tmp.getRight() - w1;
                    top = tmp.getTop() + (tmp.getHeight() - h1) / 2;
                    break;
                }
                case 6: {
                    top = tmp.getBottom() - h1;
                    break;
                }
                case 7: {
                    left = tmp.getLeft() + (tmp.getWidth() - w1) / 2;
                    top = tmp.getBottom() - h1;
                    break;
                }
                case 8: {
                    left = tmp.getRight() - w1;
                    top = tmp.getBottom() - h1;
                    break;
                }
            }

            brush.setAlpha(getSource().getAlphaIndex());

            if (MathUtils.absFloat(getSource().getRotation2()) > 0.1) {
                brush.getTransform().translateOrdered(getSource().getCenter().getX(), getSource().getCenter().getY(), 0);
                brush.getTransform().rotateOrdered(getSource().getRotation2(), 0);
                brush.getTransform().translateOrdered(-getSource().getCenter().getX(), -getSource().getCenter().getY(), 0);
            }

            if (getSource().isFlipH() || getSource().isFlipV()) {
                brush.getTransform().multiplyOrdered(MatrixUtils.createFlipMatrix(getSource().isFlipH() ? -1 : 1, getSource().isFlipV() ? -1 : 1, getSource().getCenter().getX(), getSource().getCenter().getY()), 0);
            }

            // The source's offsets are added after alignment; the scale that follows uses baseSize
            // rather than the scale argument, so with baseSize 72 and 144 DPI the image is halved.
            brush.getTransform().translateOrdered(left + getSource().getOffsetX(), top + getSource().getOffsetY(), 0);
            brush.getTransform().scale(baseSize / dpix * getSource().getScaleX(), baseSize / dpiy * getSource().getScaleY());

            return brush;
        } catch (RuntimeException e3) {
            ExceptionHandler.handle(e3);
            return createSolidFallback();
        }
    }

    /**
     * Blended route for createMask: the source layer is the background and the fill paint the
     * foreground, both rasterised to the canvas bitmap's size under the clip path.
     */
    private TransformablePaint renderMasked(float scale, TransformablePaint brush) {
        Assert.isTrue(isRenderable());

        TransformablePaint source0 = createSourceLayer();

        FloatRectangle sourceBox = new FloatRectangle(0, 0, canvas.getBitmap().getWidth(), canvas.getBitmap().getHeight());
        Bitmap bmp1 = renderToBitmap(sourceBox.copy(), source0, clipPath);
        Bitmap bmp2 = renderToBitmap(sourceBox.copy(), brush, clipPath);

        try {
            Bitmap merge1Result = blendBitmaps(bmp2, bmp1);
            try {
                // The clip bounds are taken in device space through the canvas transform and
                // floored, so X 10.7 becomes 10 and width 50.9 becomes 50.
                FloatRectangle bounds = clipPath.getBounds(canvas.getGraphics().getTransform()).copy();
                bounds.setX((float) MathUtils.floor(bounds.getX()));
                bounds.setY((float) MathUtils.floor(bounds.getY()));
                bounds.setHeight((float) MathUtils.floor(bounds.getHeight()));
                bounds.setWidth((float) MathUtils.floor(bounds.getWidth()));

                // Clamping keeps the crop inside the merged bitmap: X 90 with width 20 on a
                // 100-wide bitmap becomes width 10.
                if (bounds.getX() + bounds.getWidth() > merge1Result.getWidth()) {
                    bounds.setWidth(merge1Result.getWidth() - bounds.getX());
                }

                if (bounds.getY() + bounds.getHeight() > merge1Result.getHeight()) {
                    bounds.setHeight(merge1Result.getHeight() - bounds.getY());
                }

                // createTextureBrush disposes the cropped bitmap it is given once the brush holds
                // it; merge1Result is disposed separately in finally.
                TextureBrush tb = createTextureBrush(scale, merge1Result.cropImage(bounds.copy(), merge1Result.getPixelFormat()));

                tb.setWrapMode(4);
                // Divides out the horizontal and vertical scale entries of the canvas transform,
                // so a canvas drawn at 2× gives a texture scale of 0.5 and the device-pixel
                // texture lines up again with user space.
                tb.scale(MathUtils.absFloat(1 / canvas.getGraphics().getTransform().getElements()[0]), MathUtils.absFloat(1 / canvas.getGraphics().getTransform().getElements()[3]));
                // Shifts the texture to the crop origin so its first pixel sits where it was cut
                // from the merged bitmap.
                tb.translate(bounds.getX(), bounds.getY());

                return tb;
            } finally {
                if (merge1Result != null) {
                    merge1Result.dispose();
                }
            }
        } finally {
            // Both layer bitmaps are disposed whether blending succeeds or throws.
            if (bmp1 != null) {
                bmp1.dispose();
            }
            if (bmp2 != null) {
                bmp2.dispose();
            }
        }
    }

    /**
     * Builds a new ShapeFill from the owner shape and the host's colour space; the host must be a
     * DocumentHost or the cast throws.
     */
    private TransformablePaint createSourceLayer() {
        Assert.isTrue(isRenderable());

        FillColorSpace info = ((DocumentHost) getSource().getOwner().getFormatOptions().getHost()).getColorSpace();
        ShapeFill nx = new ShapeFill(getSource().getOwnerShape(), info);

        // The new renderer has no clip path, so its createMask skips blending and returns
        // createFillPaint(baseSize), which prevents endless recursion.
        return new ShapeRenderer2(nx).createMask();
    }

    /**
     * Blended route for render: the same two layers as renderMasked, sized from the canvas's own
     * width and height, with the merged bitmap wrapped through renderFromStream.
     */
    private Paint2 renderLayer(float scale, TransformablePaint brush) {
        Assert.isTrue(isRenderable());

        TransformablePaint source0 = createSourceLayer();

        FloatRectangle ra1 = new FloatRectangle(0, 0, canvas.getWidth(), canvas.getHeight());
        Bitmap bmp1 = renderToBitmap(ra1.copy(), source0, clipPath);
        Bitmap bmp2 = renderToBitmap(ra1.copy(), brush, clipPath);
        try {
            Bitmap mergeResult = blendBitmaps(bmp2, bmp1);
            try {
                // renderFromStream encodes the merged bitmap to bytes before the finally block
                // disposes it, and any failure there already yields the solid fallback.
                return renderFromStream(scale, mergeResult);
            } finally {
                if (mergeResult != null) {
                    mergeResult.dispose();
                }
            }

        } finally {
            if (bmp1 != null) {
                bmp1.dispose();
            }
            if (bmp2 != null) {
                bmp2.dispose();
            }
        }
    }

    /**
     * Returns a new bitmap owned by the caller, with the given size truncated to integers, 96 DPI
     * and cleared content.
     */
    private Bitmap renderToBitmap(FloatRectangle bounds, TransformablePaint brush0, GraphicsPath clip) {
        Bitmap result = new Bitmap(TypeUtils.toInt(Float.valueOf(bounds.getWidth()), 13), TypeUtils.toInt(Float.valueOf(bounds.getHeight()), 13), 139273);
        result.setResolution(96f, 96f);
        result.clear();
        Graphics grDst = Graphics.fromBitmap(result);
        try {
            // Copying the canvas's transform and rendering settings makes the brush rasterise in
            // the same device space and quality as the canvas, so both layers line up pixel for
            // pixel.
            grDst.setTransform(canvas.getGraphics().getTransform());
            grDst.setInterpolationMode(canvas.getGraphics().getInterpolation());
            grDst.setCompositeMode(canvas.getGraphics().getCompositeMode());
            grDst.setTextRenderingHint(canvas.getGraphics().getTextRenderingHint());
            grDst.setPixelOffsetMode(canvas.getGraphics().getPixelOffsetMode());
            // Only pixels inside the clip path are painted; everything else stays cleared.
            grDst.fillPath(brush0, clip);
        } finally {
            if (grDst != null) {
                grDst.dispose();
            }
        }

        return result;
    }

    /**
     * Writes the blended pixels back into first's pixel array and returns a bitmap built from it;
     * both bitmaps must have the same pixel count, which their common source rectangle ensures.
     */
    private Bitmap blendBitmaps(Bitmap first, Bitmap second) {
        PixelBuffer pw1 = PixelBuffer.fromBitmap(first);
        PixelBuffer pw2 = PixelBuffer.fromBitmap(second);

        float opacity = getOpacity();
        // pixels are packed as ARGB
        for (int i = 0; i < pw1.getPixels().length; i++) {
            // For example, 0x80FF4020 unpacks to alpha 128, red 255, green 64 and blue 32; the
            // masks undo the sign extension of the shift.
            int pixel = pw1.getPixels()[i];
            int alpha1 = pixel >> 24 & 255;
            int red1 = pixel >> 16 & 255;
            int green1 = pixel >> 8 & 255;
            int blue1 = pixel & 255;

            int other = pw2.getPixels()[i];
            int alpha2 = pixel >> 24 & 255;

            // Only the colour channels take part; blendColor sets the output alpha to 255, so
            // every blended pixel is opaque.
            int[] c = blendColor(red1, green1, blue1, other >> 16 & 255, other >> 8 & 255, other & 255, opacity);

            // The array comes back as alpha, red, green, blue; 255 shifted by 24 overflows into
            // the sign bit, but the resulting bit pattern is still the intended ARGB value.
            pw1.getPixels()[i] = (c[0] << 24) + (c[1] << 16) + (c[2] << 8) + c[3];
        }

        return pw1.toBitmap();
    }

    /**
     * Returns the amount of the first AlphaEffect in the fill info divided by 100, so 40 gives
     * 0.4; with no fill info or no AlphaEffect the opacity is 1.
     */
    private float getOpacity() {
        if (getSource().getFillInfo() != null) {
            Iterator en = getSource().getFillInfo().getEnumerator();
            try {
                while (en.hasNext()) {
                    AlphaEffect a = TypeUtils.cast((Effect) en.next(), AlphaEffect.class);
                    if (a != null) {
                        return (a.getAmount() / 100f);
                    }
                }
            } finally {
                // The iterator is disposed only when it implements Disposable, even after an early
                // return.
                if (TypeUtils.isInstanceOf(en, Disposable.class)) {
                    ((Disposable) en).dispose();
                }
            }
        }

        return 1f;
    }

    /**
     * Only the foreground channels are faded toward white by opacity before the blend mode from
     * the owner's format options combines them with the background; an unknown mode throws
     * ArgumentOutOfRangeException.
     */
    private int[] blendColor(int r1, int g1, int b1, int r2, int g2, int b2, float opacity) {
        Assert.isTrue(isRenderable());
        r1 = mixWithWhite(r1, opacity);
        g1 = mixWithWhite(g1, opacity);
        b1 = mixWithWhite(b1, opacity);

        switch (getSource().getOwner().getFormatOptions().getBlend()) {
            case 0: {
                return new int[]{255, darken(r1, r2), darken(g1, g2), darken(b1, b2)};
            }
            case 1: {
                return new int[]{255, lighten(r1, r2), lighten(g1, g2), lighten(b1, b2)};
            }
            case 2: {
                return new int[]{255, multiply(r1, r2), multiply(g1, g2), multiply(b1, b2)};
            }
            case 3: {
                return new int[]{255, overlay(r1, r2), overlay(g1, g2), overlay(b1, b2)};
            }
            case 4: {
                return new int[]{255, screen(r1, r2), screen(g1, g2), screen(b1, b2)};
            }
            default: {
                throw new ArgumentOutOfRangeException();
            }

        }
    }

    /**
     * Linear mix toward white: 100 at opacity 0.4 becomes 40 + 153 = 193; opacity 1 keeps the
     * value and opacity 0 gives 255.
     */
    private int mixWithWhite(int value, float opacity) {
        return TypeUtils.toInt((value * opacity) + 255.0 * (1.0 - opacity), 14);
    }

    /**
     * Picks the darker channel, so 120 against 200 gives 120.
     */
    private int darken(int b, int f) {
        return MathUtils.minInt(f, b);
    }

    /**
     * Picks the lighter channel, so 120 against 200 gives 200.
     */
    private int lighten(int b, int f) {
        return MathUtils.maxInt(f, b);
    }

    /**
     * Integer product scaled back to 0–255: 200 and 128 give 25600 / 255 = 100; the largest
     * product, 65025, fits easily in an int.
     */
    private int multiply(int b, int f) {
        return f * b / 255;
    }

    /**
     * Splits on the base channel: base 100 with 200 gives 40000 / 255 = 156, while base 200 with
     * 100 gives 255 − 17050 / 255 = 255 − 66 = 189.
     */
    private int overlay(int b, int f) {
        int result2;
        if (b <= 127) {
            result2 = (2 * b * f) / 255;
        } else {
            result2 = 255 - (2 * (255 - b) * (255 - f)) / 255;
        }
        return result2;
    }

    private int screen(int b, int f) {
        return MathUtils.absInt(f + b - f * b) / 255;
    }

    /**
     * clipPath is the only field a constructor decides, so a renderer built with one argument is
     * never renderable.
     */
    private boolean isRenderable() {
        return getSource().getOwner() != null && getSource().getOwner().getFormatOptions() != null && clipPath != null;
    }

    /**
     * Solid brush in the fore colour; the pattern and picture builders return it when they catch a
     * runtime error.
     */
    public final TransformablePaint createEmptyBrush() {
        return new SolidBrush(getSource().getForeColor2().cloneColor());
    }

    /**
     * Unlike renderGradient, this writes a width or height of 1 back into the source frame when
     * either is zero, so the source itself changes.
     */
    public final TransformablePaint createGradientPaint(int type, Color first, Color second, int variant, float angle, SortedList<Float, Color> colorMap) {
        if (getSource().getFrameRect().getWidth() == 0) {
            getSource().setFrameWidth(1);
        }

        if (getSource().getFrameRect().getHeight() == 0) {
            getSource().setFrameHeight(1);
        }

        Color color1 = first.cloneColor();
        Color color2 = second.cloneColor();
        float realAngle = angle;
        float scale = getSource().getGradientFlags() / 100f;

        int k;
        int r1;
        int g1;
        int b1;

        switch (type) {
            // Type 1 derives the second colour from the first using variant k: below 10 it darkens
            // each channel to k/9, so red 180 with k 3 becomes 60; from 10 it moves toward white
            // by (k − 9)/10, so k 14 gives 37 + 180 = 217 and k 19 reaches 255.
            case 1: {
                first.copyTo(color1);
                k = variant;

                if (k < 10) {
                    r1 = ((color1.getRed() & 255) * k) / 9;
                    g1 = ((color1.getGreen() & 255) * k) / 9;
                    b1 = ((color1.getBlue() & 255) * k) / 9;
                } else {
                    r1 = ((255 - (color1.getRed() & 255)) * (k - 9)) / 10 + (color1.getRed() & 255);
                    g1 = ((255 - (color1.getGreen() & 255)) * (k - 9)) / 10 + (color1.getGreen() & 255);
                    b1 = ((255 - (color1.getBlue() & 255)) * (k - 9)) / 10 + (color1.getBlue() & 255);
                }

                // The derived colour keeps the alpha of the second colour argument.
                Color.fromArgb(second.getAlpha() & 255, r1, g1, b1).copyTo(color2);
                break;
            }
            default: {
                break;
            }
        }

        // A negative gradient flag swaps the two colours, and its absolute value is later used as
        // the triangular blend focus, so −50 swaps them and gives a focus of 0.5.
        if (scale < 0) {
            Color nt = color1.cloneColor();
            color2.copyTo(color1);
            nt.copyTo(color2);
        }

        PointStore stops = ShapeFill.toStopArray(colorMap);

        // Same full-frame geometry as in renderGradient, but the result is a LinearGradientPaint
        // carrying both colours and the computed angle.
        if (getSource().getGradientDirection2() == 1) {
            FloatRectangle pathBounds = getSource().getFrameRect().copy();
            // change angle to Y axis if brush uses full frame and has rotation
            if (MathUtils.absFloat(getSource().getRotationCopy()) > 0.1 || getSource().isFlipH() || getSource().isFlipV()) {
                double rad = realAngle / 180.0 * Math.PI;
                double offsetX = MathUtils.cos(rad);
                double offsetY = MathUtils.sin(rad);
                if (getSource().isFlipH()) {
                    offsetX = -offsetX;
                }
                if (getSource().isFlipV()) {
                    offsetY = -offsetY;
                }

                float newAngle = (float) (MathUtils.atan2(offsetY, offsetX) * 180 / Math.PI);
                if (getSource().getTileSourceRect() != null) {
                    // bounds of the path without rotation

                    GraphicsPath path = (GraphicsPath) getSource().getTileSourceRect().deepClone();
                    path.flatten();

                    computeBounds(path, getSource().getFrameRect().copy(), -getSource().getRotationCopy(), getSource().getCenter().getX(), getSource().getCenter().getY()).copyTo(pathBounds);
                    // now corrective rotation if we use Y axis span
                    computeBounds(null, pathBounds.copy(), -newAngle, getSource().getCenter().getX(), getSource().getCenter().getY()).copyTo(pathBounds);
                    path.dispose();
                } else {
                    computeBounds(null, getSource().getFrameRect().copy(), -getSource().getRotationCopy(), getSource().getCenter().getX(), getSource().getCenter().getY()).copyTo(pathBounds);
                    computeBounds(null, pathBounds.copy(), -newAngle, getSource().getCenter().getX(), getSource().getCenter().getY()).copyTo(pathBounds);
                }

                // y - center line
                computeBounds(null, new FloatRectangle(pathBounds.getX(), getSource().getCenter().getY(), pathBounds.getWidth(), 0), newAngle + getSource().getRotationCopy(), getSource().getCenter().getX(), getSource().getCenter().getY()).copyTo(pathBounds);

                if (pathBounds.getWidth() < 1) {
                    pathBounds.setWidth(1);
                }

                if (pathBounds.getHeight() < 1) {
                    pathBounds.setHeight(1);
                }

                realAngle = newAngle + getSource().getRotationCopy();
            }

            LinearGradientPaint grad = new LinearGradientPaint(ShapeFill.toPixelRect(pathBounds.copy()).copy(), color1.cloneColor(), color2.cloneColor(), realAngle);

            grad.setWrapMode(3);

            // Resolved stops replace the two-colour blend; without them a triangular blend peaking
            // at |scale| is used.
            if (stops != null) {
                grad.setColorBlend(stops);
            } else {
                grad.setBlendTriangularShape(MathUtils.absFloat(scale), 1);
            }

            return grad;
        }

        // Target bounds: the frame when there is no rotation, otherwise the unrotated bounds of
        // the tile path or frame; here the rotation applied later is getRotationCopy, not
        // getRotation2.
        FloatRectangle bounds = (getSource().getRotationCopy() == 0 ? getSource().getFrameRect() : computeBounds(getSource().getTileSourceRect(), getSource().getFrameRect().copy(), -getSource().getRotationCopy(), getSource().getCenter().getX(), getSource().getCenter().getY())).copy();
        FloatPoint[] points = new FloatPoint[]{new FloatPoint(bounds.getLeft(), bounds.getTop()), new FloatPoint(bounds.getRight(), bounds.getTop()), new FloatPoint(bounds.getRight(), bounds.getBottom()), new FloatPoint(bounds.getLeft(), bounds.getBottom())};

        float realAngle1 = getSource().getRotationCopy();
        GraphicsPath pathGeometry = getSource().getTileSourceRect();
        FloatRectangle rect = getSource().getGradientTransform().transformRect(bounds.copy()).copy();
        float xrad = getSource().getTileTransform().getX() + getSource().getTileTransform().getWidth() / 2;
        float yrad = getSource().getTileTransform().getY() + getSource().getTileTransform().getHeight() / 2;

        float scale3 = MathUtils.maxFloat(MathUtils.maxFloat(xrad - getSource().getGradientTransform().getLeft(), getSource().getGradientTransform().getRight() - xrad) * 2, MathUtils.maxFloat(yrad - getSource().getGradientTransform().getTop(), getSource().getGradientTransform().getBottom() - yrad) * 2);

        // Unlike renderGradient, both centre coordinates are offset by the bounds origin: bounds
        // (10, 20, 200, 100) with a midpoint of 0.5 give (110, 70).
        float stCenterX = bounds.getX() + xrad * bounds.getWidth();
        float stCenterY = bounds.getY() + yrad * bounds.getHeight();

        switch (getSource().getGradientShape2()) {
            case 1: {
                pathGeometry = new GraphicsPath();
                pathGeometry.addRectangle(rect.copy());
                break;
            }
            case 2: {
                float first1 = MathUtils.maxFloat(rect.getWidth(), rect.getHeight());

                pathGeometry = new GraphicsPath();

                float scale2 = (float) MathUtils.sqrt(rect.getWidth() * rect.getWidth() + rect.getHeight() * rect.getHeight()) / first1 * scale3;

                // The circle is centred on the computed centre on both axes, with the same
                // diagonal-based diameter as in renderGradient.
                pathGeometry.addEllipse(stCenterX - first1 * scale2 / 2, stCenterY - first1 * scale2 / 2, first1 * scale2, first1 * scale2);

                // Because the circle is scale3 times larger, every stop from index 1 onward is
                // pulled toward the outer edge: with scale3 at 2, 0.5 becomes 0.75 and 1 stays 1,
                // while the first stop is left as it is.
                if (stops != null) {
                    float inverseScale = 1 / scale3;
                    float[] values = stops.getValues();

                    for (int i = 1; i < values.length; i++) {
                        values[i] = 1 - (1 - values[i]) * inverseScale;
                    }
                    stops.setValues(values);
                }
                break;
            }
            case 3: {
                realAngle1 = 0;
                break;
            }
            default: {
                break;
            }
        }

        FloatPoint bounds2 = new FloatPoint(getSource().getTileTransform().getWidth(), getSource().getTileTransform().getHeight());

        GradientBrush gradImage;
        // As in renderGradient, the custom geometry is used only for direction 6 and only when it
        // has points.
        if (pathGeometry != null && pathGeometry.getPointCount() > 0 && getSource().getGradientDirection2() == 6) {
            gradImage = new GradientBrush(pathGeometry);
        } else {
            gradImage = new GradientBrush(points);
        }

        // The first colour sits at the centre and the second surrounds it, after any swap made by
        // a negative flag.
        gradImage.setSurroundColors(new Color[]{color2});
        gradImage.setCenterColor(color1.cloneColor());

        switch (getSource().getGradientDirection2()) {
            case 2: {
                gradImage.setCenterPoint(new FloatPoint(bounds.getLeft(), bounds.getTop()));
                break;
            }
            case 3: {
                gradImage.setCenterPoint(new FloatPoint(bounds.getRight(), bounds.getTop()));
                break;
            }
            case 4: {
                gradImage.setCenterPoint(new FloatPoint(bounds.getLeft(), bounds.getBottom()));
                break;
            }
            case 5: {
                gradImage.setCenterPoint(new FloatPoint(bounds.getRight(), bounds.getBottom()));
                break;
            }
            default: {
                gradImage.setCenterPoint(new FloatPoint(stCenterX, stCenterY));
                gradImage.setFocusScales(bounds2.copy());
                break;
            }
        }

        // With stops, the focus scales are overwritten with a tenth of the tile size, replacing
        // the value set in the default case above; a tile width of 1 gives 0.1.
        if (stops != null) {
            gradImage.setFocusScales(new FloatPoint(getSource().getTileTransform().getWidth() / 10, getSource().getTileTransform().getHeight() / 10));
            gradImage.setInterpolationColors(stops);
        } else {
            gradImage.setBlendTriangularShape(MathUtils.absFloat(scale), 1);
        }

        if (MathUtils.absFloat(realAngle1) > 0.1) {
            float xcenter = getSource().getCenter().getX();
            float ycenter = getSource().getCenter().getY();

            gradImage.translateBrushOrdered(xcenter, ycenter, 0);
            gradImage.rotateBrush(realAngle1, 0);
            gradImage.translateBrushOrdered(-xcenter, -ycenter, 0);
        }

        if (getSource().isFlipH() || getSource().isFlipV()) {
            gradImage.multiplyTransformOrdered(MatrixUtils.createFlipMatrixAlt(getSource().isFlipH() ? -1 : 1, getSource().isFlipV() ? -1 : 1, getSource().getCenter().getX(), getSource().getCenter().getY()), 0);
        }

        // The finished brush is stored on the source only when it already has a brush cache.
        if (getSource().getBrushCache() != null) {
            getSource().cacheBrush(gradImage);
        }

        return gradImage;
    }

    /**
     * Rotation and flip are applied about the fill centre, and the result is then scaled by scale
     * / baseSize, which is exactly 1 when called with baseSize.
     */
    private TextureBrush createTextureBrush(float scale, Bitmap image) {
        TextureBrush brush = new TextureBrush(image);

        if (MathUtils.absFloat(getSource().getRotationCopy()) > 0.1) {
            brush.translateWithOrder(getSource().getCenter().getX(), getSource().getCenter().getY(), 0);
            brush.rotateBy(getSource().getRotationCopy(), 0);
            brush.translateWithOrder(-getSource().getCenter().getX(), -getSource().getCenter().getY(), 0);
        }

        if (getSource().isFlipH() || getSource().isFlipV()) {
            brush.transformBy(MatrixUtils.createFlipMatrixAlt(getSource().isFlipH() ? -1 : 1, getSource().isFlipV() ? -1 : 1, getSource().getCenter().getX(), getSource().getCenter().getY()), 0);
        }

        brush.scale(scale / baseSize, scale / baseSize);
        // Disposes the bitmap passed in once the brush has been created, so callers hand over
        // ownership and must not use it afterwards.
        image.dispose();
        return brush;
    }

    /**
     * Stretches the picture over the target bounds as a texture; a null picture data value makes
     * the dimension read throw a NullPointerException, which is caught and answered with the empty
     * brush.
     */
    private TransformablePaint renderImageFallback() {
        try {
            FloatRectangle tmp = (getSource().getRotationCopy() == 0 ? getSource().getFrameRect() : computeBounds(getSource().getTileSourceRect(), getSource().getFrameRect().copy(), -getSource().getRotationCopy(), getSource().getCenter().getX(), getSource().getCenter().getY())).copy();

            ImageEncoder img = getSource().getPictureBitmap();

            Metafile wmf = getSource().getPictureData();
            IntRectangle sourceBox = new IntRectangle(0, 0, wmf.getWidth(), wmf.getHeight());

            // Metafile pictures are first converted to a raster of the target size with the crop
            // applied, and the source's image bounds and the texture source box are updated to the
            // raster's size.
            if (TypeUtils.isInstance(img, MetafileImage.class)) {
                img = ImageTools.convertImage(img, wmf.getFillInfoData(), new FloatSize(tmp.getWidth(), tmp.getHeight()), getSource().getPictureCropRect(), null, true, false);
                getSource().setImageBounds(new FloatRectangle(0, 0, img.getWidth(), img.getHeight()));
                sourceBox = new IntRectangle(0, 0, img.getWidth(), img.getHeight());
            }

            int mode2 = 4;

            // Stretch ratios above 10 are rounded up, and a ratio of 10 or more switches the wrap
            // mode from 4 to 0: a 250-wide target over a 20-wide fill rect gives 12.5, which
            // becomes 13.
            float scaleTX = tmp.getWidth() / getSource().getFillRect().getWidth();
            float scaleTY = tmp.getHeight() / getSource().getFillRect().getHeight();
            int jaggedValue = 10;

            if (scaleTX > jaggedValue) {
                scaleTX = (float) MathUtils.ceiling(scaleTX);
            }

            if (scaleTY > jaggedValue) {
                scaleTY = (float) MathUtils.ceiling(scaleTY);
            }

            if (scaleTX >= jaggedValue || scaleTY >= jaggedValue) {
                mode2 = 0;
            }

            TextureBrush tb1 = new TextureBrush(img, mode2, new IntRectangle(0, 0, sourceBox.getWidth(), sourceBox.getHeight()));

            if (MathUtils.absFloat(getSource().getRotationCopy()) > 0.1) {
                float xcenter = getSource().getCenter().getX();
                float ycenter = getSource().getCenter().getY();

                tb1.translateWithOrder(xcenter, ycenter, 0);
                tb1.rotateBy(getSource().getRotationCopy(), 0);
                tb1.translateWithOrder(-xcenter, -ycenter, 0);
            }

            if (getSource().isFlipH() || getSource().isFlipV()) {
                tb1.transformBy(MatrixUtils.createFlipMatrixAlt(getSource().isFlipH() ? -1 : 1, getSource().isFlipV() ? -1 : 1, getSource().getCenter().getX(), getSource().getCenter().getY()), 0);
            }

            // Places and stretches the texture using the same three steps as renderImage, but with
            // the rounded ratios.
            tb1.translateWithOrder(tmp.getX(), tmp.getY(), 0);
            tb1.scaleOrdered(scaleTX, scaleTY, 0);
            tb1.translateWithOrder(-getSource().getFillRect().getX(), -getSource().getFillRect().getY(), 0);

            return tb1;
        } catch (RuntimeException e1) {
            ExceptionHandler.handle(e1);
            return createEmptyBrush();
        }
    }

    /**
     * Tiles the picture at its natural DPI-derived size, aligned inside the frame like renderText
     * but using the source's picture alignment and tile offsets.
     */
    private TransformablePaint renderPattern(float scale) {
        try {
            ImageEncoder encoder = getSource().getPictureBitmap();

            TextureBrush tb1 = new TextureBrush(encoder);
            float left = getSource().getFrameRect().getX();
            float top = getSource().getFrameRect().getY();

            float dpix = encoder.getDpiX();
            float dpiy = encoder.getDpiY();

            // Only when both DPI values are zero does it fall back to 96; a single zero value is
            // kept as it is.
            if (dpix == 0 && dpiy == 0) {
                dpiy = 96f;
                dpix = 96f;
            }

            if (TypeUtils.isInstance(encoder, MetafileImage.class)) {
                dpiy = 96f;
                dpix = 96f;
            }

            // The size is measured on the brush's image copy rather than on the encoder: a
            // 96-pixel tile at 96 DPI with scale 72 is 72 wide.
            float w1 = tb1.getImageCopy().getWidth() * scale / dpix * getSource().getScaleX();
            float h1 = tb1.getImageCopy().getHeight() * scale / dpiy * getSource().getScaleY();

            FloatRectangle tmp = (getSource().getRotationCopy() == 0 ? getSource().getFrameRect() : computeBounds(getSource().getTileSourceRect(), getSource().getFrameRect().copy(), -getSource().getRotationCopy(), getSource().getCenter().getX(), getSource().getCenter().getY())).copy();

            switch (getSource().getPictureAlignCopy()) {
                case 1: {
                    left = tmp.getLeft() + (tmp.getWidth() - w1) / 2;
                    break;
                }
                case 2: {
                    left = tmp.getRight() - w1;
                    break;
                }
                case 3: {
                    top = tmp.getTop() + (tmp.getHeight() - h1) / 2;
                    break;
                }
                case 4: {
                    left = tmp.getLeft() + (tmp.getWidth() - w1) / 2;
                    top = tmp.getTop() + (tmp.getHeight() - h1) / 2;
                    break;
                }
                case 5: {
                    left = tmp.getRight() - w1;
                    top = tmp.getTop() + (tmp.getHeight() - h1) / 2;
                    break;
                }
                case 6: {
                    top = tmp.getBottom() - h1;
                    break;
                }
                case 7: {
                    left = tmp.getLeft() + (tmp.getWidth() - w1) / 2;
                    top = tmp.getBottom() - h1;
                    break;
                }
                case 8: {
                    left = tmp.getRight() - w1;
                    top = tmp.getBottom() - h1;
                    break;
                }
            }

            tb1.setWrapMode(getSource().getAlphaIndex());

            if (MathUtils.absFloat(getSource().getRotationCopy()) > 0.1) {
                tb1.translateWithOrder(getSource().getCenter().getX(), getSource().getCenter().getY(), 0);
                tb1.rotateBy(getSource().getRotationCopy(), 0);
                tb1.translateWithOrder(-getSource().getCenter().getX(), -getSource().getCenter().getY(), 0);
            }

            if (getSource().isFlipH() || getSource().isFlipV()) {
                tb1.transformBy(MatrixUtils.createFlipMatrixAlt(getSource().isFlipH() ? -1 : 1, getSource().isFlipV() ? -1 : 1, getSource().getCenter().getX(), getSource().getCenter().getY()), 0);
            }

            tb1.translateWithOrder(left + getSource().getTileOffsetX(), top + getSource().getTileOffsetY(), 0);
            // Unlike renderText, the final scale uses the scale argument rather than baseSize, so
            // the tile size follows the caller's scale.
            tb1.scale(scale / dpix * getSource().getScaleX(), scale / dpiy * getSource().getScaleY());

            return tb1;
        } catch (RuntimeException e1) {
            ExceptionHandler.handle(e1);
            return createEmptyBrush();
        }
    }

    /**
     * Writes a width or height of 1 back into the source frame when either is zero, then
     * dispatches on fill type as renderByType does, but returns TransformablePaint objects.
     */
    private TransformablePaint createFillPaint(float scale) {
        if (getSource().getFrameRect().getWidth() == 0) {
            getSource().setFrameWidth(1);
        }

        if (getSource().getFrameRect().getHeight() == 0) {
            getSource().setFrameHeight(1);
        }

        switch (getSource().getFillType()) {
            case 1: {
                return createEmptyBrush();
            }
            case 2: {
                return createGradientPaint(getSource().getGradientType(), getSource().getForeColor2().cloneColor(), getSource().getBackColor2().cloneColor(), getSource().getPatternKind(), getSource().getStartAngle(), getSource().getResolvedStops(true));
            }
            case 3: {
                try {
                    // A failure to read or wrap the pattern bitmap, including a failed cast, is
                    // reported and replaced by the empty brush.
                    return createTextureBrush(scale, (Bitmap) getSource().getPatternImage());
                } catch (RuntimeException e1) {
                    ExceptionHandler.handle(e1);
                    return createEmptyBrush();
                }

            }
            case 4: {
                if (getSource().getPictureMode() == 1) {
                    return renderImageFallback();
                } else {
                    return renderPattern(scale);
                }
            }
            default: {
                return (TransformablePaint) DefaultPaint.getDefault().deepClone();
            }
        }
    }

    /**
     * Rotates the frame corners, or the path's points when the path has more than two, by the
     * given angle about the centre and returns their min/max box: a 0,0,100×50 frame turned 90°
     * about (50, 25) gives (25, −25, 50, 100).
     */
    private static FloatRectangle computeBounds(GraphicsPath path, FloatRectangle frame, float rotation, float xcenter, float ycenter) {
        Matrix perspective = new Matrix();
        perspective.rotateAround(rotation, new FloatPoint(xcenter, ycenter));

        FloatPoint[] points;
        if (path == null || path.getPointCount() <= 2) {
            points = new FloatPoint[]{new FloatPoint(frame.getLeft(), frame.getTop()), new FloatPoint(frame.getRight(), frame.getTop()), new FloatPoint(frame.getRight(), frame.getBottom()), new FloatPoint(frame.getLeft(), frame.getBottom())};
        } else {
            int num = path.getPointCount();
            // The path's points are copied into a new array so the rotation is applied to that
            // array rather than to the array the path returned.
            points = (FloatPoint[]) ArrayUtil.castArray(ArrayUtil.createArray(TypeUtils.toArrayType(FloatPoint.class), num));
            FloatPoint[] p2 = path.getPoints();
            for (int i = 0; i < num; i++) {
                p2[i].copyTo(points[i]);
            }
        }

        perspective.transformPoints(points);
        float minx = points[0].getX();
        float maxx = points[0].getX();

        float miny = points[0].getY();
        float maxy = points[0].getY();

        // A single pass from the second point onward updates all four extremes, seeded from the
        // first point.
        for (int i = 1; i < points.length; i++) {
            if (minx > points[i].getX()) {
                minx = points[i].getX();
            }
            if (maxx < points[i].getX()) {
                maxx = points[i].getX();
            }

            if (miny > points[i].getY()) {
                miny = points[i].getY();
            }

            if (maxy < points[i].getY()) {
                maxy = points[i].getY();
            }
        }

        return new FloatRectangle(minx, miny, maxx - minx, maxy - miny);
    }
}
