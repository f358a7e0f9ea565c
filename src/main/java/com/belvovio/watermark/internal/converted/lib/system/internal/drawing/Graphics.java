package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.system.Disposable;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * A drawing surface (.NET System.Drawing.Graphics) over a java.awt Graphics2D. Settings take the
 * .NET numbers: GraphicsUnit (page unit 1 Display by default, page scale 1), SmoothingMode
 * (2 HighQuality and 4 AntiAlias draw anti-aliased, the others do not), InterpolationMode
 * (5 NearestNeighbor; 1 Low, 3 Bilinear, 6 HighQualityBilinear and 0 Default bilinear; 2 High,
 * 4 Bicubic, 7 HighQualityBicubic bicubic) and CompositingQuality (kept as set). The transform
 * is the world transform of the Graphics2D.
 */
public class Graphics implements Disposable {
    private final Graphics2D graphics;
    private final float dpiX;
    private final float dpiY;
    private int pageUnit = 1;
    private float pageScale = 1f;
    private int smoothingMode;
    private int interpolationMode;
    private int compositingQuality;
    private int compositingMode;
    private int pixelOffsetMode;
    private com.belvovio.watermark.internal.drawing.IntPoint2 renderingOrigin = new com.belvovio.watermark.internal.drawing.IntPoint2(0, 0);
    private Matrix pathMatrix;
    private int textContrast = 4;
    private int textRenderingHint;
    private java.awt.geom.AffineTransform baseTransform = new java.awt.geom.AffineTransform();
    private java.awt.geom.AffineTransform pageTransform = new java.awt.geom.AffineTransform();
    private java.awt.geom.AffineTransform worldTransform = new java.awt.geom.AffineTransform();
    private final java.util.Map<Object, java.awt.geom.AffineTransform[]> savedTransforms = new java.util.IdentityHashMap<Object, java.awt.geom.AffineTransform[]>();

    public Graphics(Graphics2D graphics, float dpiX, float dpiY) {
        this.graphics = graphics;
        this.dpiX = dpiX;
        this.dpiY = dpiY;
    }

    /** Draws on the image, at 96 dpi. */
    public Graphics(java.awt.image.BufferedImage image) {
        this(image.createGraphics(), 96f, 96f);
    }

    /**
     * For a surface that keeps its own Graphics2D and resolution and overrides the members that
     * read them.
     */
    protected Graphics() {
        this(null, 96f, 96f);
    }

    /** A Graphics that draws on the bitmap, at its resolution. */
    public static Graphics fromImage(Bitmap bitmap) {
        return new Graphics(bitmap.getBufferedImage().createGraphics(), bitmap.getHorizontalResolution(), bitmap.getVerticalResolution());
    }

    public static Graphics fromBitmap(Bitmap bitmap) {
        return fromImage(bitmap);
    }

    /**
     * The callback of {@link #enumerateMetafile} (.NET Graphics.EnumerateMetafileProc): called for
     * each record of the metafile; false stops the enumeration.
     */
    public interface GraphicsCallback {
        String getDelegateId();

        boolean invoke(com.belvovio.watermark.internal.imageio.BitmapImage metafile,
                com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord record, Graphics graphics,
                com.belvovio.watermark.internal.c.a.s.internal.path.ImageBase state);
    }

    /**
     * Graphics.EnumerateMetafile: hands the records of the metafile, in order, to the callback
     * until it returns false. The records are not drawn; a callback that wants one drawn plays it.
     */
    public void enumerateMetafile(com.belvovio.watermark.internal.imageio.BitmapImage metafile,
            com.belvovio.watermark.internal.drawing.FloatPoint destPoint, GraphicsCallback callback) {
        com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2<com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord> records = metafile.getRecords(this);
        try {
            while (records.hasNext()) {
                if (!callback.invoke(metafile, records.next(), this, null)) {
                    break;
                }
            }
        } finally {
            metafile.endRecords(this);
        }
    }

    /**
     * Graphics.MeasureString: the size of the text in the font, as the drawing engine's text
     * layout measures it (unlimited, or within the width or area given, with the format's rules).
     */
    public com.belvovio.watermark.internal.drawing.FloatSize measureString(String text, com.belvovio.watermark.internal.drawing.TextFont font) {
        return textMeasurer().measureString(text, font);
    }

    public com.belvovio.watermark.internal.drawing.FloatSize measureString(String text, com.belvovio.watermark.internal.drawing.TextFont font,
            com.belvovio.watermark.internal.drawing.FloatSize layoutArea, com.belvovio.watermark.internal.drawing.StringFormat format) {
        return textMeasurer().measureString(text, font, layoutArea, format);
    }

    public com.belvovio.watermark.internal.drawing.FloatSize measureString(String text, com.belvovio.watermark.internal.drawing.TextFont font,
            int width, com.belvovio.watermark.internal.drawing.StringFormat format) {
        return textMeasurer().measureString(text, font, width, format);
    }

    public com.belvovio.watermark.internal.drawing.FloatSize measureString(String text, com.belvovio.watermark.internal.drawing.TextFont font,
            com.belvovio.watermark.internal.drawing.FloatPoint origin, com.belvovio.watermark.internal.drawing.StringFormat format) {
        return textMeasurer().measureString(text, font, origin, format);
    }

    private com.belvovio.watermark.internal.drawing.Graphics textMeasurer() {
        return com.belvovio.watermark.internal.drawing.Graphics.fromImage(new com.belvovio.watermark.internal.drawing.Bitmap(1, 1));
    }

    /**
     * A surface that draws on the Graphics2D given (a device of its own, such as one that records
     * the bounds of what is drawn), at 96 dpi.
     */
    public static Graphics create(Graphics2D target) {
        return new Graphics(target, 96f, 96f);
    }

    /** The Graphics2D that this surface draws on. */
    public Graphics2D getTarget() {
        return getGraphics2D();
    }

    /** The Graphics2D this draws with. */
    public Graphics2D getGraphics2D() {
        return graphics;
    }

    public float getDpiX() {
        return dpiX;
    }

    public float getDpiY() {
        return dpiY;
    }

    /** The vertical resolution, which text sizes are converted with. */
    public float getDpi() {
        return getDpiY();
    }

    /** The page unit (.NET GraphicsUnit). */
    public int getUnit() {
        return getPageUnit();
    }

    /** The page scale. */
    public float getScale() {
        return getPageScale();
    }

    public int getPageUnit() {
        return pageUnit;
    }

    public void setPageUnit(int value) {
        this.pageUnit = value;
    }

    public float getPageScale() {
        return pageScale;
    }

    public void setPageScale(float value) {
        this.pageScale = value;
    }

    public int getSmoothingMode() {
        return smoothingMode;
    }

    public void setSmoothingMode(int value) {
        this.smoothingMode = value;
        boolean antiAlias = value == 2 || value == 4;
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                antiAlias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    public int getInterpolationMode() {
        return interpolationMode;
    }

    public void setInterpolationMode(int value) {
        this.interpolationMode = value;
        Object hint;
        switch (value) {
            case 5:
                hint = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
                break;
            case 2:
            case 4:
            case 7:
                hint = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
                break;
            default:
                hint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
                break;
        }
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
    }

    /** InterpolationMode (as getInterpolationMode). */
    public int getInterpolation() {
        return getInterpolationMode();
    }

    /** CompositingMode (0 SourceOver, 1 SourceCopy), as the state readers name it getSourceX. */
    public int getCompositeMode() {
        return compositingMode;
    }

    public void setCompositeMode(int value) {
        this.compositingMode = value;
    }

    /** Sets the CompositingMode (= setCompositeMode), as the page builders name it. */
    public void setCompositingMode(int value) {
        setCompositeMode(value);
    }

    /**
     * Fills the whole drawing surface with the colour, replacing what is there, whatever the clip
     * and the transform (.NET Graphics.Clear).
     */
    public void clear(Color color) {
        java.awt.Composite composite = graphics.getComposite();
        java.awt.Paint paint = graphics.getPaint();
        java.awt.geom.AffineTransform transform = graphics.getTransform();
        java.awt.Shape clip = graphics.getClip();
        try {
            graphics.setTransform(new java.awt.geom.AffineTransform());
            graphics.setClip(null);
            graphics.setComposite(java.awt.AlphaComposite.Src);
            graphics.setPaint(Color.toAwtColor(color));
            graphics.fill(graphics.getDeviceConfiguration().getBounds());
        }
        finally {
            graphics.setComposite(composite);
            graphics.setPaint(paint);
            graphics.setTransform(transform);
            graphics.setClip(clip);
        }
    }

    /** TextRenderingHint, as the state readers name it getFlatness. */
    public int getTextRenderingHint() {
        return textRenderingHint;
    }

    public void setTextRenderingHint(int value) {
        this.textRenderingHint = value;
    }

    /** Sets the TextRenderingHint (= setTextRenderingHint), as the slide renderers name it. */
    public void setTextRenderingMode(int value) {
        setTextRenderingHint(value);
    }

    /** PixelOffsetMode. */
    public int getPixelOffsetMode() {
        return pixelOffsetMode;
    }

    public int getCompositingQuality() {
        return compositingQuality;
    }

    public void setCompositingQuality(int value) {
        this.compositingQuality = value;
    }

    /*
     * The state that a saved graphics state (gradient.StateSnapshot) reads and writes back, under
     * the names it calls: each pair stands for the .NET Graphics property named in its comment.
     */

    /** CompositingMode (0 SourceOver, 1 SourceCopy). */
    public int getSourceX() {
        return compositingMode;
    }

    public void setSourceX(int value) {
        this.compositingMode = value;
    }

    /** CompositingQuality. */
    public int getSourceY() {
        return getCompositingQuality();
    }

    public void setSourceY(int value) {
        setCompositingQuality(value);
    }

    /** InterpolationMode. */
    public int getLineWidth() {
        return getInterpolationMode();
    }

    public void setLineWidth(int value) {
        setInterpolationMode(value);
    }

    /** PageScale. */
    public float getMiterLimit() {
        return getPageScale();
    }

    public void setMiterLimit(float value) {
        setPageScale(value);
    }

    /** PageUnit. */
    public int getLineCap() {
        return getPageUnit();
    }

    public void setLineCap(int value) {
        setPageUnit(value);
    }

    /** PixelOffsetMode. */
    public int getLineJoin() {
        return pixelOffsetMode;
    }

    public void setLineJoin(int value) {
        this.pixelOffsetMode = value;
    }

    /** RenderingOrigin. */
    public com.belvovio.watermark.internal.drawing.IntPoint2 getFont() {
        return renderingOrigin;
    }

    public void setFont(com.belvovio.watermark.internal.drawing.IntPoint2 value) {
        this.renderingOrigin = value;
    }

    /** SmoothingMode. */
    public int getFillRule() {
        return getSmoothingMode();
    }

    public void setFillRule(int value) {
        setSmoothingMode(value);
    }

    /** Transform. */
    public Matrix getMatrix() {
        return getTransform();
    }

    public void setMatrix(Matrix matrix) {
        setTransform(matrix);
    }

    /** The matrix a saved state carries beside the world transform; null until one is set. */
    public Matrix getPathMatrix() {
        return pathMatrix;
    }

    public void setPathMatrix(Matrix matrix) {
        this.pathMatrix = matrix;
    }

    /** TextContrast (0 to 12, 4 by default). */
    public int getDashOffset() {
        return textContrast;
    }

    public void setDashOffset(int value) {
        this.textContrast = value;
    }

    /** TextRenderingHint. */
    public int getFlatness() {
        return textRenderingHint;
    }

    public void setFlatness(int value) {
        this.textRenderingHint = value;
    }

    /** Resets the world transform to the identity. */
    public void reset() {
        graphics.setTransform(new java.awt.geom.AffineTransform());
    }

    /** Removes the clip. */
    public void clearClip() {
        graphics.setClip(null);
    }

    /** Applies the transform before the world transform (.NET MatrixOrder.Prepend). */
    public void setTransform(java.awt.geom.AffineTransform transform) {
        graphics.transform(transform);
    }

    /** The world transform. */
    public Matrix getTransform() {
        return Matrix.wrap(graphics.getTransform());
    }

    public void setTransform(Matrix matrix) {
        graphics.setTransform(matrix.getTransform());
    }

    /** Translates the world transform, the translation applied first (.NET MatrixOrder.Prepend). */
    public void translate(float dx, float dy) {
        graphics.translate(dx, dy);
    }

    /** Scales the world transform, the scaling applied first (.NET MatrixOrder.Prepend). */
    public void scale(float sx, float sy) {
        graphics.scale(sx, sy);
    }

    /**
     * Draws the bitmap with its top-left corner at the point, at its physical size: its pixels
     * scaled by this surface's resolution over the bitmap's.
     */
    public void drawImage(Bitmap bitmap, int x, int y) {
        int width = Math.round(bitmap.getWidth() * dpiX / bitmap.getHorizontalResolution());
        int height = Math.round(bitmap.getHeight() * dpiY / bitmap.getVerticalResolution());
        graphics.drawImage(bitmap.getBufferedImage(), x, y, width, height, null);
    }

    /** Draws the bitmap with its top-left corner at the point, at its physical size. */
    public void drawImage(Bitmap bitmap, com.belvovio.watermark.internal.drawing.IntPoint2 point) {
        drawImage(bitmap, point.getX(), point.getY());
    }

    /**
     * The world transform that metafile playback sets over the base (device) and page transforms:
     * the Graphics2D then draws with base x page x world.
     */
    public Matrix getTransformMatrix() {
        return Matrix.wrap(new java.awt.geom.AffineTransform(worldTransform));
    }

    public void setTransformMatrix(Matrix matrix) {
        worldTransform = new java.awt.geom.AffineTransform(matrix.getTransform());
        applyTransforms();
    }

    /** The device transform under the page and world transforms. */
    public void setBaseMatrix(Matrix matrix) {
        baseTransform = new java.awt.geom.AffineTransform(matrix.getTransform());
        applyTransforms();
    }

    /** The page transform, between the base and the world transforms. */
    public void setPageTransform(Matrix matrix) {
        pageTransform = new java.awt.geom.AffineTransform(matrix.getTransform());
        applyTransforms();
    }

    /** Multiplies the world transform by the matrix, the matrix applied first (.NET MatrixOrder.Prepend). */
    public void concatenate(Matrix matrix) {
        worldTransform.concatenate(matrix.getTransform());
        applyTransforms();
    }

    /**
     * Saves the state (.NET Graphics.Save): the settings, the clip and the transforms; restoreState
     * brings them back.
     */
    public com.belvovio.watermark.internal.c.a.s.internal.gradient.StateSnapshot beginContainer() {
        com.belvovio.watermark.internal.c.a.s.internal.gradient.StateSnapshot state =
                new com.belvovio.watermark.internal.c.a.s.internal.gradient.StateSnapshot(this, Matrix.IDENTITY, false);
        savedTransforms.put(state, new java.awt.geom.AffineTransform[] {
                new java.awt.geom.AffineTransform(baseTransform), new java.awt.geom.AffineTransform(pageTransform),
                new java.awt.geom.AffineTransform(worldTransform)});
        return state;
    }

    /** Restores a state saved by beginContainer (.NET Graphics.Restore). */
    public void restoreState(com.belvovio.watermark.internal.c.a.s.internal.gradient.StateSnapshot state) {
        state.restore(this);
        java.awt.geom.AffineTransform[] transforms = savedTransforms.remove(state);
        if (transforms != null) {
            baseTransform = transforms[0];
            pageTransform = transforms[1];
            worldTransform = transforms[2];
            applyTransforms();
        }
    }

    /**
     * Opens a container (.NET Graphics.BeginContainer()): the state is saved, and drawing in the
     * container starts from it.
     */
    public com.belvovio.watermark.internal.c.a.s.internal.gradient.SourceHolder saveContainer() {
        return new com.belvovio.watermark.internal.c.a.s.internal.gradient.SourceHolder(beginContainer());
    }

    /**
     * Opens a container that maps the source rectangle onto the destination rectangle (.NET
     * Graphics.BeginContainer(RectangleF, RectangleF, GraphicsUnit)); the unit is that of both
     * rectangles.
     */
    public com.belvovio.watermark.internal.c.a.s.internal.gradient.SourceHolder beginContainer(
            com.belvovio.watermark.internal.drawing.FloatRectangle destination,
            com.belvovio.watermark.internal.drawing.FloatRectangle source, int unit) {
        com.belvovio.watermark.internal.c.a.s.internal.gradient.SourceHolder holder = saveContainer();
        worldTransform.translate(destination.getX(), destination.getY());
        if (source.getWidth() != 0 && source.getHeight() != 0)
            worldTransform.scale(destination.getWidth() / source.getWidth(), destination.getHeight() / source.getHeight());
        worldTransform.translate(-source.getX(), -source.getY());
        applyTransforms();
        return holder;
    }

    /** Closes a container (.NET Graphics.EndContainer), restoring the state it saved. */
    public void restoreContainer(com.belvovio.watermark.internal.c.a.s.internal.gradient.SourceHolder container) {
        restoreState(container.getSource());
    }

    private void applyTransforms() {
        Graphics2D target = getGraphics2D();
        if (target != null) {
            java.awt.geom.AffineTransform whole = new java.awt.geom.AffineTransform(baseTransform);
            whole.concatenate(pageTransform);
            whole.concatenate(worldTransform);
            target.setTransform(whole);
        }
    }

    public void dispose() {
        graphics.dispose();
    }

    /**
     * Draws the curve through three points (.NET DrawCurve, tension 0.5) with the state's pen.
     */
    public void drawCurve(com.belvovio.watermark.internal.vendor.lib.cells.render.drawing.GraphicsState state,
            float x1, float y1, float x2, float y2, float x3, float y3) {
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF[] points = {
                new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(x1, y1),
                new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(x2, y2),
                new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(x3, y3)};
        drawCurvePoints(state, points, 0, 3, 0.5f);
    }

    /**
     * Draws the cardinal spline through count points from offset (.NET DrawCurve): each segment
     * is a Bezier curve whose control points lie tension / 3 of the neighbours' distance from
     * its ends.
     */
    public void drawCurvePoints(com.belvovio.watermark.internal.vendor.lib.cells.render.drawing.GraphicsState state,
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF[] points, int offset, int count, float tension) {
        if (count < 2) {
            return;
        }
        int last = offset + count - 1;
        java.awt.geom.Path2D.Float path = new java.awt.geom.Path2D.Float();
        path.moveTo(points[offset].getX(), points[offset].getY());
        for (int i = offset; i < last; i++) {
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF p0 = points[Math.max(i - 1, offset)];
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF p1 = points[i];
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF p2 = points[i + 1];
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF p3 = points[Math.min(i + 2, last)];
            float k = tension / 3f;
            path.curveTo(p1.getX() + k * (p2.getX() - p0.getX()), p1.getY() + k * (p2.getY() - p0.getY()),
                    p2.getX() - k * (p3.getX() - p1.getX()), p2.getY() - k * (p3.getY() - p1.getY()),
                    p2.getX(), p2.getY());
        }
        strokeShape(state, path);
    }

    /**
     * Draws a line with the state's pen.
     */
    public void drawLine(com.belvovio.watermark.internal.vendor.lib.cells.render.drawing.GraphicsState state,
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF from,
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF to) {
        strokeShape(state, new java.awt.geom.Line2D.Float(from.getX(), from.getY(), to.getX(), to.getY()));
    }

    /**
     * Fills the path and draws its outline with the state's pen.
     */
    public void fillPath(com.belvovio.watermark.internal.vendor.lib.cells.render.drawing.GraphicsState state,
            com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.drawing2d.CapPath path) {
        java.awt.Shape shape = path.toShape();
        java.awt.geom.AffineTransform saved = graphics.getTransform();
        if (state.getMatrix() != null) {
            graphics.transform(state.getMatrix().getTransform());
        }
        graphics.fill(shape);
        java.awt.Stroke stroke = graphics.getStroke();
        graphics.setStroke(state.toStroke());
        graphics.draw(shape);
        graphics.setStroke(stroke);
        graphics.setTransform(saved);
    }

    /**
     * Fills the path under the transform.
     */
    public void fillPath(com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.Transform transform,
            com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.drawing2d.CapPath path) {
        java.awt.geom.AffineTransform saved = graphics.getTransform();
        if (transform.getMatrix() != null) {
            graphics.transform(transform.getMatrix().getTransform());
        }
        graphics.fill(path.toShape());
        graphics.setTransform(saved);
    }

    private void strokeShape(com.belvovio.watermark.internal.vendor.lib.cells.render.drawing.GraphicsState state,
            java.awt.Shape shape) {
        java.awt.geom.AffineTransform saved = graphics.getTransform();
        if (state.getMatrix() != null) {
            graphics.transform(state.getMatrix().getTransform());
        }
        java.awt.Stroke stroke = graphics.getStroke();
        graphics.setStroke(state.toStroke());
        graphics.draw(shape);
        graphics.setStroke(stroke);
        graphics.setTransform(saved);
    }

    /** Fills the rectangle with the brush (.NET Graphics.FillRectangle). */
    public void fillRectangle(java.awt.Paint brush, com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF rect) {
        graphics.setPaint(brush);
        graphics.fill(new java.awt.geom.Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    /**
     * Draws the text with the point at the top left of its line (.NET Graphics.DrawString): the
     * baseline lies the font's ascent below it. The font's size is in its unit (2 pixels, 3
     * points, 4 inches, 5 documents, 6 millimetres; 0 and 1 as world units, taken as pixels).
     */
    public void drawString(String text, com.belvovio.watermark.internal.imaging.core.graphics.Font font, java.awt.Paint brush,
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF point) {
        float size = font.getSize();
        switch (font.getUnit()) {
            case 3:
                size = size * dpiY / 72f;
                break;
            case 4:
                size = size * dpiY;
                break;
            case 5:
                size = size * dpiY / 300f;
                break;
            case 6:
                size = size * dpiY / 25.4f;
                break;
            default:
                break;
        }
        int style = ((font.getStyle() & 1) != 0 ? java.awt.Font.BOLD : 0) | ((font.getStyle() & 2) != 0 ? java.awt.Font.ITALIC : 0);
        java.awt.Font awtFont = new java.awt.Font(font.getName(), style, 1).deriveFont(size);
        graphics.setPaint(brush);
        graphics.setFont(awtFont);
        java.awt.font.LineMetrics metrics = awtFont.getLineMetrics(text, graphics.getFontRenderContext());
        graphics.drawString(text, point.getX(), point.getY() + metrics.getAscent());
    }

    /**
     * PixelOffsetMode (.NET: 0 Default, 1 HighSpeed, 2 HighQuality, 3 None, 4 Half): where pixel
     * centres lie; high quality and half offset draw strokes at their exact geometry (Java2D
     * STROKE_PURE), the others let them be normalized to the pixel grid.
     */
    public void setPixelOffsetMode(int value) {
        this.pixelOffsetMode = value;
        graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                value == 2 || value == 4 ? RenderingHints.VALUE_STROKE_PURE : RenderingHints.VALUE_STROKE_NORMALIZE);
    }

    /** Scales the world transform, the scaling applied first (.NET Graphics.ScaleTransform; see scale). */
    public void scaleTransform(float sx, float sy) {
        scale(sx, sy);
    }

    /** Fills the rectangle with the brush (.NET Graphics.FillRectangle with integers). */
    public void fillRectangle(com.belvovio.watermark.internal.drawing.TransformablePaint brush, int x, int y, int width, int height) {
        graphics.setPaint(brush);
        graphics.fillRect(x, y, width, height);
    }

    /** Sets the smoothing mode (as setSmoothingMode). */
    public void setSmoothing(int value) {
        setSmoothingMode(value);
    }

    /** Sets the text rendering hint (as setTextRenderingHint). */
    public void setTextRendering(int value) {
        setTextRenderingHint(value);
    }

    /** Sets the interpolation mode (as setInterpolationMode). */
    public void setInterpolation(int value) {
        setInterpolationMode(value);
    }
}
