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

    public abstract Graphics2D getGraphics2();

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
    public abstract void fill(Color2 color);
    public abstract void drawArc(Pen pen, FloatRectangle rect, float f1, float f2);
    public abstract void drawArc(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle);
    public abstract void drawBeziers(Pen pen, FloatPoint[] points);
    public abstract void drawCurve(Pen pen, FloatPoint[] points, float tension, int fillMode);
    public abstract void drawCurve(Pen pen, IntPoint2[] points);
    public abstract void drawCurveSegment(Pen pen, FloatPoint[] points, int offset, int count, float tension);
    public abstract void drawEllipse(Pen pen, FloatRectangle rect);
    public abstract void drawImage(ImageEncoder image, IntPoint2 point);
    public abstract void drawImage(ImageEncoder image, FloatPoint point);
    public abstract void drawImage(ImageEncoder image, FloatRectangle rect);
    public abstract void drawImage(ImageEncoder image, int x, int y);
    public abstract void drawImage(ImageEncoder image, IntRectangle destRect, IntRectangle srcRect, int unit);
    public abstract void drawImage(ImageEncoder image, FloatRectangle destRect, FloatRectangle srcRect, int unit);
    public abstract void drawImage(ImageEncoder image, FloatPoint[] destPoints, FloatRectangle srcRect, int unit);
    public abstract void drawImage(ImageEncoder image, int x, int y, int width, int height);
    public abstract void drawImage(ImageEncoder image, FloatPoint[] destPoints, FloatRectangle srcRect, int unit, DrawOptions attributes);
    public abstract void drawImage(ImageEncoder image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int unit, DrawOptions attributes);
    public abstract void drawImage(ImageEncoder image, Matrix matrix);
    public abstract void drawImageUnscaled(ImageEncoder image, int x, int y);
    public abstract void drawLine(Pen pen, int x1, int y1, int x2, int y2);
    public abstract void drawLine(Pen pen, float x1, float y1, float x2, float y2);
    public abstract void drawLines(Pen pen, FloatPoint[] points);
    public abstract void drawPath(Pen pen, GraphicsPath path);
    public abstract void drawPie(Pen pen, FloatRectangle rect, float f1, float f2);
    public abstract void drawRectangle(Pen pen, float x, float y, float width, float height);
    public abstract void drawRectangles(Pen pen, FloatRectangle[] rects);
    public abstract void drawString(String text, TextFont font, TransformablePaint brush, FloatRectangle rect);
    public abstract void drawString(String text, TextFont font, TransformablePaint brush, FloatPoint point);
    public abstract void drawString(String text, TextFont font, TransformablePaint brush, FloatPoint point, StringFormat format);
    public abstract void drawString(String text, TextFont font, TransformablePaint brush, FloatRectangle rect, StringFormat format);
    public abstract void drawString(String text, TextFont font, TransformablePaint brush, float x, float y, StringFormat format);
    public abstract void restoreContainer(SourceHolder container);
    public abstract SourceHolder saveContainer();
    public abstract SourceHolder beginContainer(FloatRectangle destRect, FloatRectangle srcRect, int scaleUnit);
    public abstract StateSnapshot beginContainer();
    public abstract void restoreState(StateSnapshot state);
    public abstract void fillCurve(TransformablePaint paintareaold, FloatPoint[] points, int fillMode, float tension);
    public abstract void fillEllipse(TransformablePaint brush, FloatRectangle rect);
    public abstract void fillPath(TransformablePaint brush, GraphicsPath path);
    public abstract void fillPie(TransformablePaint paintareaold, float f1, float f2, float f3, float f4, float f5, float f6);
    public abstract void fillPolygon(TransformablePaint paintareaold, FloatPoint[] points);
    public abstract void fillRectangle(TransformablePaint paintareaold, FloatRectangle rect);
    public abstract void fillRectangle(TransformablePaint paintareaold, IntRectangle rect);
    public abstract void fillRectangle(TransformablePaint paintareaold, int x, int y, int width, int height);
    public abstract void fillRectangle(TransformablePaint paintareaold, float x, float y, float width, float height);
    public abstract void fillRectangles(TransformablePaint paintareaold, FloatRectangle[] rects);
    public abstract void fillRegion(TransformablePaint paintareaold, PathDrawing region);
    public abstract FloatSize measureString(String text, TextFont font);
    public abstract FloatSize measureString(String text, TextFont font, FloatSize layoutArea, StringFormat format);
    public abstract FloatSize measureString(String text, TextFont font, int width, StringFormat format);
    public abstract FloatSize measureString(String text, TextFont font, FloatPoint layoutArea, StringFormat format);
    public abstract FloatSize measureStringLimit(String text, TextFont font, int width, StringFormat format);
    public abstract void concatenateMatrix(Matrix matrix);
    public abstract void multiplyTransform(Matrix matrix, int order);
    public abstract void resetClip();
    public abstract void resetTransform();
    public abstract void rotateBy(float angle, int order);
    public abstract void scale(float sx, float sy);
    public abstract void scaleBy(float sx, float sy, int order);
    public abstract void transformRect(FloatRectangle rect);
    public abstract void clipRegion(PathDrawing region);
    public abstract void clipRect(FloatRectangle rect, int mode);
    public abstract void clipRegion(PathDrawing region, int mode);
    public abstract void clipPath(GraphicsPath path, int mode);
    public abstract void translate(float dx, float dy);
    public abstract void translateBy(float dx, float dy, int order);
    public abstract PathDrawing getClipRegion();
    public abstract FloatRectangle getClipBounds();
    public abstract int getMode();
    public abstract void setMode(int value);
    public abstract int getTextMode();
    public abstract void setTextMode(int value);
    public abstract float getScaleX();
    public abstract float getScaleY();
    public abstract int getInterpolation();
    public abstract void setInterpolation(int value);
    public abstract float getPageScale();
    public abstract void setPageScale(float value);
    public abstract int getPageUnit();
    public abstract void setPageUnit(int value);
    public abstract int getTextClass();
    public abstract void setTextClass(int value);
    public abstract IntPoint2 getPosition();
    public abstract void setPosition(IntPoint2 value);
    public abstract int getAntialiasing();
    public abstract void setRenderingMode(int value);
    public abstract int getLevelOfDetail();
    public abstract void setLevelOfDetail(int value);
    public abstract int getTextAntialias();
    public abstract void setTextAntialias(int value);
    public abstract Matrix getCurrentMatrix();
    public abstract void setCurrentMatrix(Matrix matrix);
    public abstract void drawImage(BitmapImage metafile, FloatPoint location, GraphicsCallback callback);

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
}
