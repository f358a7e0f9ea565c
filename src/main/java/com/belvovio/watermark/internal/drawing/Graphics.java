package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.SourceHolder;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.StateSnapshot;
import com.belvovio.watermark.internal.imageio.DrawOptions;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.ImageBase;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.imageio.BitmapImage;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

import com.belvovio.watermark.internal.compat.platform.system.internal.display.ScreenMetrics;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * A drawing surface (.NET System.Drawing.Graphics): lines, shapes, paths, text and images drawn
 * through a world transform, a page unit and scale, and a clip, with the state saved and restored
 * in containers. ImageGraphics draws on an image.
 */
public abstract class Graphics extends com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics implements Disposable {
    /**
     * Called for each record while a metafile is played on a surface.
     */
    public interface GraphicsCallback {
        boolean onRecord(BitmapImage bitmap, MetafileRecord record, Graphics graphics, ImageBase state);
    }

    /**
     * A surface that draws on the image (.NET Graphics.FromImage).
     */
    public static Graphics fromImage(ImageEncoder image) {
        return new ImageGraphics(image);
    }

    /**
     * The AWT graphics the surface draws with.
     */
    public static Graphics2D graphicsOf(Graphics graphics) {
        return graphics.getGraphics2();
    }

    /**
     * Draws the image under the matrix, composed with the surface's transform.
     */
    public void drawImageTransformed(ImageEncoder image, Matrix matrix) {
        getGraphics2().drawImage(image.getFrame().getImage(), matrix.getTransform(), null);
    }

    /**
     * The smoothing mode, as a texture brush saves and restores it.
     */
    public int getQualityMode() {
        return getSmoothingMode();
    }

    public void setQualityMode(int value) {
        setSmoothingMode(value);
    }

    /**
     * The text rendering hint.
     */
    public int getTextRenderingHint() {
        return getFlatness();
    }

    public void setTextRenderingHint(int value) {
        setFlatness(value);
    }

    /**
     * The compositing mode.
     */
    public int getCompositingMode() {
        return getSourceX();
    }

    public void setCompositingMode(int value) {
        setSourceX(value);
    }

    /**
     * The pixel offset mode, as a texture brush saves and restores it.
     */
    public int getRenderingHint() {
        return getLineJoin();
    }

    public void setRenderingHint(int value) {
        setLineJoin(value);
    }

    /**
     * Sets the pixel offset mode, which a texture brush passes on to the surface it renders on.
     */
    public void setRenderMode(int value) {
        setLineJoin(value);
    }

    public Graphics2D getGraphics2() {
        return getGraphics2D();
    }

    @Override
    public Graphics2D getGraphics2D() {
        return getGraphics2();
    }

    /**
     * The horizontal resolution of the surface.
     */
    @Override
    public float getDpiX() {
        return getScaleX();
    }

    /**
     * The vertical resolution of the surface.
     */
    @Override
    public float getDpiY() {
        return getScaleY();
    }

    /**
     * The world transform.
     */
    @Override
    public Matrix getTransform() {
        return getCurrentMatrix();
    }

    @Override
    public void setTransform(Matrix matrix) {
        setCurrentMatrix(matrix);
    }

    /**
     * Applies the transform before the world transform (.NET MatrixOrder.Prepend).
     */
    @Override
    public void setTransform(AffineTransform transform) {
        Matrix matrix = getCurrentMatrix();
        matrix.getTransform().concatenate(transform);
        setCurrentMatrix(matrix);
    }

    @Override
    public int getSmoothingMode() {
        return getAntialiasing();
    }

    @Override
    public void setSmoothingMode(int value) {
        setRenderingMode(value);
    }

    @Override
    public int getInterpolationMode() {
        return getInterpolation();
    }

    @Override
    public void setInterpolationMode(int value) {
        setInterpolation(value);
    }

    /**
     * Resets the world transform.
     */
    @Override
    public void reset() {
        resetTransform();
    }

    @Override
    public void clearClip() {
        resetClip();
    }

    /**
     * The compositing mode.
     */
    @Override
    public int getSourceX() {
        return getMode();
    }

    @Override
    public void setSourceX(int value) {
        setMode(value);
    }

    /**
     * The pixel offset mode.
     */
    @Override
    public int getLineJoin() {
        return getTextClass();
    }

    @Override
    public void setLineJoin(int value) {
        setTextClass(value);
    }

    /**
     * The rendering origin.
     */
    @Override
    public IntPoint2 getFont() {
        return getPosition();
    }

    @Override
    public void setFont(IntPoint2 value) {
        setPosition(value);
    }

    /**
     * The text contrast.
     */
    @Override
    public int getDashOffset() {
        return getLevelOfDetail();
    }

    @Override
    public void setDashOffset(int value) {
        setLevelOfDetail(value);
    }

    /**
     * The text rendering hint.
     */
    @Override
    public int getFlatness() {
        return getTextAntialias();
    }

    @Override
    public void setFlatness(int value) {
        setTextAntialias(value);
    }
    public void fill(Color2 color) {
        clear(color);
    }
    public abstract void drawArc(Pen pen, FloatRectangle rect, float f1, float f2);
    public void drawArc(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        drawArcCoords(pen, x, y, width, height, startAngle, sweepAngle);
    }
    public abstract void drawBeziers(Pen pen, FloatPoint[] points);
    public abstract void drawCurve(Pen pen, FloatPoint[] points, float tension, int fillMode);
    public void drawCurve(Pen pen, IntPoint2[] points) {
        drawCurvePoints(pen, points);
    }
    public abstract void drawCurveSegment(Pen pen, FloatPoint[] points, int offset, int count, float tension);
    public void drawEllipse(Pen pen, FloatRectangle rect) {
        GraphicsPath path = new GraphicsPath();
        path.addEllipse(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        drawPath(pen, path);
    }
    public void drawImage(ImageEncoder image, IntPoint2 point) {
        drawImageAtPoint(image, point);
    }
    public void drawImage(ImageEncoder image, FloatPoint point) {
        drawImageAtFloatPoint(image, point);
    }
    public void drawImage(ImageEncoder image, FloatRectangle rect) {
        drawImageInRect(image, rect);
    }
    public void drawImage(ImageEncoder image, int x, int y) {
        drawImageAt(image, x, y);
    }
    public void drawImage(ImageEncoder image, IntRectangle destRect, IntRectangle srcRect, int unit) {
        drawImageSectionInt(image, destRect, srcRect, unit);
    }
    public void drawImage(ImageEncoder image, FloatRectangle destRect, FloatRectangle srcRect, int unit) {
        drawImageSection(image, destRect, srcRect, unit);
    }
    public void drawImage(ImageEncoder image, FloatPoint[] destPoints, FloatRectangle srcRect, int unit) {
        drawImageParallelogram(image, destPoints, srcRect, unit);
    }
    public void drawImage(ImageEncoder image, int x, int y, int width, int height) {
        drawImageRect(image, x, y, width, height);
    }
    public void drawImage(ImageEncoder image, FloatPoint[] destPoints, FloatRectangle srcRect, int unit, DrawOptions attributes) {
        drawImageParallelogramWithAttributes(image, destPoints, srcRect, unit, attributes);
    }
    public void drawImage(ImageEncoder image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int unit, DrawOptions attributes) {
        drawImageSectionWithAttributes(image, destRect, srcX, srcY, srcWidth, srcHeight, unit, attributes);
    }
    public void drawImage(ImageEncoder image, Matrix matrix) {
        drawImageTransformed(image, matrix);
    }
    public abstract void drawImageUnscaled(ImageEncoder image, int x, int y);
    public abstract void drawLine(Pen pen, int x1, int y1, int x2, int y2);
    public void drawLine(Pen pen, float x1, float y1, float x2, float y2) {
        drawLineF(pen, x1, y1, x2, y2);
    }
    public abstract void drawLines(Pen pen, FloatPoint[] points);
    public abstract void drawPath(Pen pen, GraphicsPath path);
    public abstract void drawPie(Pen pen, FloatRectangle rect, float f1, float f2);
    public void drawRectangle(Pen pen, float x, float y, float width, float height) {
        drawRectanglesF(pen, x, y, width, height);
    }
    public void drawRectangles(Pen pen, FloatRectangle[] rects) {
        drawRectangleSizes(pen, rects);
    }
    public abstract void drawString(String text, TextFont font, TransformablePaint brush, FloatRectangle rect);
    public void drawString(String text, TextFont font, TransformablePaint brush, FloatPoint point) {
        drawStringAt(text, font, brush, point);
    }
    public void drawString(String text, TextFont font, TransformablePaint brush, FloatPoint point, StringFormat format) {
        drawStringAtFormat(text, font, brush, point, format);
    }
    public void drawString(String text, TextFont font, TransformablePaint brush, FloatRectangle rect, StringFormat format) {
        drawStringInRectFormat(text, font, brush, rect, format);
    }
    public void drawString(String text, TextFont font, TransformablePaint brush, float x, float y, StringFormat format) {
        drawStringAtXY(text, font, brush, x, y, format);
    }
    public void restoreContainer(SourceHolder container) {
        applySource(container);
    }
    public SourceHolder saveContainer() {
        return getSourceHolder();
    }
    public SourceHolder beginContainer(FloatRectangle destRect, FloatRectangle srcRect, int scaleUnit) {
        return createLayer(destRect, srcRect, scaleUnit);
    }
    public StateSnapshot beginContainer() {
        return captureState();
    }
    public void restoreState(StateSnapshot state) {
        applyState(state);
    }
    public abstract void fillCurve(TransformablePaint paintareaold, FloatPoint[] points, int fillMode, float tension);
    public void fillEllipse(TransformablePaint brush, FloatRectangle rect) {
        GraphicsPath path = new GraphicsPath();
        path.addEllipse(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        fillPath(brush, path);
    }
    public abstract void fillPath(TransformablePaint brush, GraphicsPath path);
    public abstract void fillPie(TransformablePaint paintareaold, float f1, float f2, float f3, float f4, float f5, float f6);
    public abstract void fillPolygon(TransformablePaint paintareaold, FloatPoint[] points);
    public abstract void fillRectangle(TransformablePaint paintareaold, FloatRectangle rect);
    public void fillRectangle(TransformablePaint paintareaold, IntRectangle rect) {
        fillRectangleBounds(paintareaold, rect);
    }
    public void fillRectangle(TransformablePaint paintareaold, int x, int y, int width, int height) {
        fillRectangles(paintareaold, x, y, width, height);
    }
    public void fillRectangle(TransformablePaint paintareaold, float x, float y, float width, float height) {
        fillRectanglesF(paintareaold, x, y, width, height);
    }
    public void fillRectangles(TransformablePaint paintareaold, FloatRectangle[] rects) {
        fillRectangleSizes(paintareaold, rects);
    }
    public void fillRegion(TransformablePaint paintareaold, PathDrawing region) {
        fillDrawing(paintareaold, region);
    }
    public abstract FloatSize measureString(String text, TextFont font);
    public FloatSize measureString(String text, TextFont font, FloatSize layoutArea, StringFormat format) {
        return measureStringLayout(text, font, layoutArea, format);
    }
    public FloatSize measureString(String text, TextFont font, int width, StringFormat format) {
        return measureStringLines(text, font, width, format);
    }
    public FloatSize measureString(String text, TextFont font, FloatPoint layoutArea, StringFormat format) {
        return measureStringAt(text, font, layoutArea, format);
    }
    public FloatSize measureStringLimit(String text, TextFont font, int width, StringFormat format) {
        return measureStringOffset(text, font, width, format);
    }
    public void concatenateMatrix(Matrix matrix) {
        multiplyTransform(matrix, 0);
    }
    public abstract void multiplyTransform(Matrix matrix, int order);
    public abstract void resetClip();
    public abstract void resetTransform();
    public void rotateBy(float angle, int order) {
        setRenderingFlag(angle, order);
    }
    public abstract void scale(float sx, float sy);
    public void scaleBy(float sx, float sy, int order) {
        scaleWithMode(sx, sy, order);
    }
    public void transformRect(FloatRectangle rect) {
        setClip(rect);
    }
    public void clipRegion(PathDrawing region) {
        setClipPath(region);
    }
    public void clipRect(FloatRectangle rect, int mode) {
        combineClipRect(rect, mode);
    }
    public void clipRegion(PathDrawing region, int mode) {
        combineClipPath(region, mode);
    }
    public void clipPath(GraphicsPath path, int mode) {
        combineClipGraphicsPath(path, mode);
    }
    public abstract void translate(float dx, float dy);
    public void translateBy(float dx, float dy, int order) {
        translateWithMode(dx, dy, order);
    }
    public PathDrawing getClipRegion() {
        return getClipPath();
    }
    public abstract FloatRectangle getClipBounds();
    public int getMode() {
        return getCompositingMode();
    }
    public void setMode(int value) {
        setCompositingMode(value);
    }
    public int getTextMode() {
        return getCompositingQuality();
    }
    public void setTextMode(int value) {
        setCompositingQuality(value);
    }
    public float getScaleX() {
        return ScreenMetrics.getScreenDpi();
    }
    public float getScaleY() {
        return ScreenMetrics.getScreenDpi();
    }
    public int getInterpolation() {
        return getInterpolationMode();
    }
    public void setInterpolation(int value) {
        setInterpolationMode(value);
    }
    public float getPageScale() {
        return pageScale;
    }
    public void setPageScale(float value) {
        pageScale = value;
    }
    public int getPageUnit() {
        return pageUnit;
    }
    public void setPageUnit(int value) {
        pageUnit = value;
    }
    public int getTextClass() {
        return textClass;
    }
    public void setTextClass(int value) {
        textClass = value;
    }
    public IntPoint2 getPosition() {
        return getRenderingOrigin();
    }
    public void setPosition(IntPoint2 value) {
        setRenderingOrigin(value);
    }
    public int getAntialiasing() {
        return getSmoothingMode();
    }
    public void setRenderingMode(int value) {
        setSmoothingMode(value);
    }
    public int getLevelOfDetail() {
        return (int) getTextContrast();
    }
    public void setLevelOfDetail(int value) {
        setTextContrast(value);
    }
    public int getTextAntialias() {
        return getTextRenderingHint();
    }
    public void setTextAntialias(int value) {
        setTextRenderingHint(value);
    }
    public Matrix getCurrentMatrix() {
        return getTransformMatrix();
    }
    public void setCurrentMatrix(Matrix matrix) {
        setTransformMatrix(matrix);
    }
    public void drawImage(BitmapImage metafile, FloatPoint location, GraphicsCallback callback) {
        drawGraphicsState(metafile, location, callback);
    }

    /*
     * The same members under the .NET names a metafile-writing surface implements them by; each
     * runs its counterpart above, so a surface implements one name of each pair.
     */

    private float pageScale = 1;
    private int pageUnit = 1;
    private int textClass;
    private int renderingQuality;
    private int colorRenderingMode;

    public void clear(Color2 color) {
        fill(color);
    }

    public void drawArcCoords(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        drawArc(pen, x, y, width, height, startAngle, sweepAngle);
    }

    public void drawCurvePoints(Pen pen, IntPoint2[] points) {
        drawCurve(pen, points);
    }

    public void drawRectangle(Pen pen, FloatRectangle rect) {
        drawRectangle(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void drawImageAtPoint(ImageEncoder image, IntPoint2 point) {
        drawImage(image, point);
    }

    public void drawImageAtFloatPoint(ImageEncoder image, FloatPoint point) {
        drawImage(image, point);
    }

    public void drawImageInRect(ImageEncoder image, FloatRectangle rect) {
        drawImage(image, rect);
    }

    public void drawImageAt(ImageEncoder image, int x, int y) {
        drawImage(image, x, y);
    }

    public void drawImageSectionInt(ImageEncoder image, IntRectangle destRect, IntRectangle srcRect, int unit) {
        drawImage(image, destRect, srcRect, unit);
    }

    public void drawImageSection(ImageEncoder image, FloatRectangle destRect, FloatRectangle srcRect, int unit) {
        drawImage(image, destRect, srcRect, unit);
    }

    public void drawImageParallelogram(ImageEncoder image, FloatPoint[] destPoints, FloatRectangle srcRect, int unit) {
        drawImage(image, destPoints, srcRect, unit);
    }

    public void drawImageParallelogramWithAttributes(ImageEncoder image, FloatPoint[] destPoints, FloatRectangle srcRect, int unit, DrawOptions attributes) {
        drawImage(image, destPoints, srcRect, unit, attributes);
    }

    public void drawImageRect(ImageEncoder image, int x, int y, int width, int height) {
        drawImage(image, x, y, width, height);
    }

    public void drawImageSectionWithAttributes(ImageEncoder image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int unit, DrawOptions attributes) {
        drawImage(image, destRect, srcX, srcY, srcWidth, srcHeight, unit, attributes);
    }

    public void drawLineF(Pen pen, float x1, float y1, float x2, float y2) {
        drawLine(pen, x1, y1, x2, y2);
    }

    public void drawRectanglesF(Pen pen, float x, float y, float width, float height) {
        drawRectangle(pen, x, y, width, height);
    }

    public void drawRectangleSizes(Pen pen, FloatRectangle[] rects) {
        drawRectangles(pen, rects);
    }

    public void drawStringAt(String text, TextFont font, TransformablePaint brush, FloatPoint point) {
        drawString(text, font, brush, point);
    }

    public void drawStringAtFormat(String text, TextFont font, TransformablePaint brush, FloatPoint point, StringFormat format) {
        drawString(text, font, brush, point, format);
    }

    public void drawStringInRectFormat(String text, TextFont font, TransformablePaint brush, FloatRectangle rect, StringFormat format) {
        drawString(text, font, brush, rect, format);
    }

    public void drawStringAtXY(String text, TextFont font, TransformablePaint brush, float x, float y, StringFormat format) {
        drawString(text, font, brush, x, y, format);
    }

    public void applySource(SourceHolder container) {
        restoreContainer(container);
    }

    public SourceHolder getSourceHolder() {
        return saveContainer();
    }

    public SourceHolder createLayer(FloatRectangle destRect, FloatRectangle srcRect, int scaleUnit) {
        return beginContainer(destRect, srcRect, scaleUnit);
    }

    public StateSnapshot captureState() {
        return beginContainer();
    }

    public void applyState(StateSnapshot state) {
        restoreState(state);
    }

    public void fillRectangles(TransformablePaint brush, int x, int y, int width, int height) {
        fillRectangle(brush, x, y, width, height);
    }

    public void fillRectanglesF(TransformablePaint brush, float x, float y, float width, float height) {
        fillRectangle(brush, x, y, width, height);
    }

    public void fillRectangleRect(TransformablePaint brush, FloatRectangle rect) {
        fillRectangle(brush, rect);
    }

    public void fillRectangleBounds(TransformablePaint brush, IntRectangle rect) {
        fillRectangle(brush, rect);
    }

    public void fillRectangleSizes(TransformablePaint brush, FloatRectangle[] rects) {
        fillRectangles(brush, rects);
    }

    public void fillDrawing(TransformablePaint brush, PathDrawing region) {
        fillRegion(brush, region);
    }

    public FloatSize measureStringLayout(String text, TextFont font, FloatSize layoutArea, StringFormat format) {
        return measureString(text, font, layoutArea, format);
    }

    public FloatSize measureStringOffset(String text, TextFont font, int width, StringFormat format) {
        return measureStringLimit(text, font, width, format);
    }

    public FloatSize measureStringLines(String text, TextFont font, int width, StringFormat format) {
        return measureString(text, font, width, format);
    }

    public FloatSize measureStringAt(String text, TextFont font, FloatPoint layoutArea, StringFormat format) {
        return measureString(text, font, layoutArea, format);
    }

    /** RotateTransform: the angle in degrees, in the matrix order given. */
    public void setRenderingFlag(float angle, int order) {
        rotateBy(angle, order);
    }

    public void scaleWithMode(float sx, float sy, int order) {
        scaleBy(sx, sy, order);
    }

    public void translateWithMode(float dx, float dy, int order) {
        translateBy(dx, dy, order);
    }

    public void setClip(FloatRectangle rect) {
        transformRect(rect);
    }

    public void setClipPath(PathDrawing region) {
        clipRegion(region);
    }

    public void combineClipRect(FloatRectangle rect, int mode) {
        clipRect(rect, mode);
    }

    public void combineClipPath(PathDrawing region, int mode) {
        clipRegion(region, mode);
    }

    public void combineClipGraphicsPath(GraphicsPath path, int mode) {
        clipPath(path, mode);
    }

    public PathDrawing getClipPath() {
        return getClipRegion();
    }

    public int getRenderingQuality() {
        return renderingQuality;
    }

    public void setRenderingQuality(int value) {
        renderingQuality = value;
    }

    /** The width of the device the surface draws on. */
    public float getPageWidth() {
        return getGraphics2().getDeviceConfiguration().getBounds().width;
    }

    /** The height of the device the surface draws on. */
    public float getPageHeight() {
        return getGraphics2().getDeviceConfiguration().getBounds().height;
    }

    /** TextContrast, 0 to 12. */
    public float getTextContrast() {
        return getLevelOfDetail();
    }

    public void setTextContrast(float value) {
        setLevelOfDetail((int) value);
    }

    public IntPoint2 getRenderingOrigin() {
        return getPosition();
    }

    public void setRenderingOrigin(IntPoint2 value) {
        setPosition(value);
    }

    public int getPixelOffsetMode() {
        return getRenderingHint();
    }

    public void setPixelOffsetMode(int value) {
        setRenderingHint(value);
    }

    public int getColorRenderingMode() {
        return colorRenderingMode;
    }

    public void setColorRenderingMode(int value) {
        colorRenderingMode = value;
    }

    public void drawGraphicsState(BitmapImage metafile, FloatPoint location, GraphicsCallback callback) {
        drawImage(metafile, location, callback);
    }

    /*
     * The settings and transforms of the EMF+ records (MS-EMFPLUS 2.3.6, 2.3.7, 2.3.9), under the
     * names their handlers call them by.
     */

    /** ResetClip: the clip becomes infinite. */
    public void resetPosition() {
        resetClip();
    }

    /** SetRenderingOrigin: the origin of dither and hatch patterns. */
    public void setOffset(IntPoint2 origin) {
        setPosition(origin);
    }

    /** SetCompositingMode. */
    public void setByteValue(int mode) {
        setMode(mode);
    }

    /** SetTextContrast (0 to 12). */
    public void applyClip(short contrast) {
        setLevelOfDetail(contrast);
    }

    /** SetInterpolationMode. */
    public void setOpacity(int mode) {
        setInterpolation(mode);
    }

    /** SetCompositingQuality. */
    public void setIndex(int quality) {
        setTextMode(quality);
    }

    /** SetPixelOffsetMode. */
    public void restoreState(int mode) {
        setRenderMode(mode);
    }

    /** RotateWorldTransform: the angle in degrees, the order 1 to append. */
    public void setOrigin(float angle, int order) {
        rotateBy(angle, order);
    }

    /** TranslateWorldTransform, the order 1 to append. */
    public void setDimensions(float dx, float dy, int order) {
        translateBy(dx, dy, order);
    }

    /** ScaleWorldTransform, the order 1 to append. */
    public void setFlaggedOrigin(float sx, float sy, int order) {
        scaleBy(sx, sy, order);
    }

    /** SetPageTransform: the page unit. */
    public void setScaleMode(int unit) {
        setPageUnit(unit);
    }

    /** SetPageTransform: the page scale. */
    public void setScale(float scale) {
        setPageScale(scale);
    }

    /** OffsetClip: the surface whose clip the record moves. */
    public Graphics getTextState() {
        return this;
    }

    /** OffsetClip: moves the clip by the offsets (.NET Graphics.TranslateClip). */
    public void setTextOffset(float dx, float dy) {
        PathDrawing clip = getClipRegion();
        if (clip.isSimpleFor(this)) {
            return;
        }
        clip.setPoint(dx, dy);
        clipRegion(clip, 0);
    }

    /*
     * The drawing and clipping records of EMF+ (MS-EMFPLUS 2.3.1, 2.3.4, 2.3.6.1, 2.3.9.3), under
     * the names their handlers call them by.
     */

    /** Clear: fills the surface with the colour. */
    public void applyMode(Color2 color) {
        fill(color);
    }

    /** DrawRects. */
    public void drawRects(Pen pen, FloatRectangle[] rects) {
        drawRectangles(pen, rects);
    }

    /** DrawLines. */
    public void drawPolyDraw(Pen pen, FloatPoint[] points) {
        drawLines(pen, points);
    }

    /** DrawEllipse. */
    public void drawRect(Pen pen, FloatRectangle rect) {
        drawEllipse(pen, rect);
    }

    /** FillPie: the rectangle, the start and the sweep angle in degrees. */
    public void drawRect(TransformablePaint brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        fillPie(brush, x, y, width, height, startAngle, sweepAngle);
    }

    /** DrawPie: the rectangle, the start and the sweep angle in degrees. */
    public void drawSkewRect(Pen pen, FloatRectangle rect, float startAngle, float sweepAngle) {
        drawPie(pen, rect, startAngle, sweepAngle);
    }

    /** DrawArc: the rectangle, the start and the sweep angle in degrees. */
    public void drawPenRotated(Pen pen, FloatRectangle rect, float startAngle, float sweepAngle) {
        drawArc(pen, rect, startAngle, sweepAngle);
    }

    /** SetClipRegion: combines the clip with the region by the CombineMode. */
    public void drawPath(PathDrawing region, int combineMode) {
        clipRegion(region, combineMode);
    }

    /** SetClipRect: combines the clip with the rectangle by the CombineMode. */
    public void setRectangleIndex(FloatRectangle rect, int combineMode) {
        clipRegion(new PathDrawing(rect), combineMode);
    }

    /** FillRegion. */
    public void fillPath(TransformablePaint brush, PathDrawing region) {
        fillRegion(brush, region);
    }

    /** FillPath. */
    public void drawPath(TransformablePaint brush, GraphicsPath path) {
        fillPath(brush, path);
    }

    /** DrawPath. */
    public void drawPenPath(Pen pen, GraphicsPath path) {
        drawPath(pen, path);
    }

    /** FillClosedCurve: the fill mode (0 alternate, 1 winding) and the tension. */
    public void drawGlyphs(TransformablePaint brush, FloatPoint[] points, int fillMode, float tension) {
        fillCurve(brush, points, fillMode, tension);
    }

    /** DrawClosedCurve: the tension and the fill mode. */
    public void drawGradientPolygon(Pen pen, FloatPoint[] points, float tension, int fillMode) {
        drawCurve(pen, points, tension, fillMode);
    }

    /** DrawCurve: the first point, the number of segments and the tension. */
    public void drawPoints(Pen pen, FloatPoint[] points, int offset, int count, float tension) {
        drawCurveSegment(pen, points, offset, count, tension);
    }

    /** DrawBeziers. */
    public void drawPolyline(Pen pen, FloatPoint[] points) {
        drawBeziers(pen, points);
    }

    /** SetAntiAliasMode: the SmoothingMode. */
    public void setUnitMode(int smoothingMode) {
        setSmoothingMode(smoothingMode);
    }

    /** MultiplyWorldTransform, the order 1 to append. */
    public void applyTextSettings(Matrix matrix, int order) {
        multiplyTransform(matrix, order);
    }

    /** The world transform, which DrawDriverString saves before it applies its own matrix. */
    public Matrix getCurrentTransform() {
        return getTransform();
    }

    /** Puts back a world transform saved by getCurrentTransform. */
    public void restoreTransform(Matrix matrix) {
        setTransform(matrix);
    }

    /** DrawDriverString: the record's matrix, put before the world transform for its glyphs. */
    public void applyFontSettings(Matrix matrix) {
        multiplyTransform(matrix, 0);
    }

    /** A surface that draws on the bitmap (as fromImage). */
    public static Graphics fromBitmap(Bitmap bitmap) {
        return fromImage(bitmap);
    }

    /** Puts back a world transform saved by getCurrentTransform (as restoreTransform). */
    public void multiplyTransform(Matrix matrix) {
        setTransform(matrix);
    }

    /** MultiplyWorldTransform: the matrix in the given order (0 prepend, 1 append). */
    public void setTransformOrdered(Matrix matrix, int order) {
        multiplyTransform(matrix, order);
    }

    /** The surface whose clip is read (this one). */
    public Graphics getClipState() {
        return this;
    }

    /** The clip region, as a renderer saves it before it clips again. */
    public PathDrawing getClipGeometry() {
        return getClipRegion();
    }

    /** Combines the clip with the region (.NET Graphics.SetClip(Region, CombineMode)). */
    public void setClipPath(PathDrawing region, int mode) {
        combineClipPath(region, mode);
    }

    /** Puts back a clip saved by getClipGeometry; none clears the clip. */
    public void restoreClip(PathDrawing region) {
        if (region == null) {
            resetClip();
        } else {
            setClipPath(region);
        }
    }

    /** The pixel offset mode, as restoreState puts it back. */
    public int saveState() {
        return getLineJoin();
    }

    /** Sets the flatness of curves drawn as lines. */
    public void setFlatness(float value) {
        setFlatness((int) value);
    }

    /** A surface that draws on the bitmap (as fromImage). */
    public static Graphics create(Bitmap bitmap) {
        return fromImage(bitmap);
    }

    /** Ends the drawing: a bitmap surface draws each call as it comes, so nothing is left to flush. */
    public void finish() {
    }

    /** Multiplies the world transform by the matrix, put before it (.NET MultiplyTransform). */
    public void applyTransform(Matrix matrix) {
        multiplyTransform(matrix, 0);
    }

    /** Draws the bitmap with its top-left corner at the point (as drawImage). */
    public void drawBitmap(Bitmap bitmap, int x, int y) {
        drawImage(bitmap, x, y);
    }

    /** Draws the bitmap with its top-left corner at the point (as drawImage). */
    public void drawBitmapAt(Bitmap bitmap, FloatPoint point) {
        drawImage(bitmap, point);
    }

    /** Fills the path with the brush (as fillPath). */
    public void drawBrushPath(TransformablePaint brush, GraphicsPath path) {
        fillPath(brush, path);
    }

    /** Sets the compositing quality. */
    public void setQuality(int value) {
        setCompositingQuality(value);
    }

    /** Combines the clip with the rectangle by the mode (0 replaces it). */
    public void setClip(int mode, IntRectangle rect) {
        clipRect(new FloatRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), mode);
    }

    /** Sets the opacity later drawing is composed with (source over, 0 to 1). */
    public void setOpacity(float alpha) {
        getGraphics2D().setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER,
                Math.max(0f, Math.min(1f, alpha))));
    }
}
