/*
 * Implements Graphics2D to measure drawing rather than paint it: each draw, fill, text and image
 * call becomes a shape, which record maps through the current transform and unions into one
 * device-space rectangle. Transform, stroke, font, paint, clip and hint calls are forwarded to an
 * inner Graphics2D, so shapes are measured in the state the caller set up. The clip is kept but
 * never applied to the bounds. Read the result with getRecordedBounds after drawing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bounds;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * A drawing surface that draws nothing and records the bounds, in device space, of everything
 * drawn on it: shapes with their stroke, images, text. Its transform, stroke, font, clip and
 * hints are kept by a Graphics2D of a one-pixel image.
 */
public final class BoundsCollector extends Graphics2D {
    /**
     * Holds all drawing state; its transform and stroke are read at every record, so set them
     * before the draw call they should affect.
     */
    private final Graphics2D state;
    /**
     * Null until the first record; after that it is grown in place by add and never replaced.
     */
    private Rectangle2D recorded;

    /**
     * A 1x1 ARGB image gives a working Graphics2D with default state (identity transform,
     * one-pixel BasicStroke) without needing a screen.
     */
    public BoundsCollector() {
        this(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics());
    }

    private BoundsCollector(Graphics2D state) {
        this.state = state;
    }

    /**
     * The union of the device bounds of what was drawn; null when nothing was.
     */
    public Rectangle2D getRecordedBounds() {
        return recorded;
    }

    /**
     * Bounds are taken after transforming, so a rotated shape gives the box of its rotated
     * outline; e.g. after translate(5,5) then scale(2,2), fillRect(0,0,10,10) records x 5, y 5,
     * width 20, height 20.
     */
    private void record(Shape shape) {
        Rectangle2D bounds = state.getTransform().createTransformedShape(shape).getBounds2D();
        if (recorded == null) {
            recorded = bounds;
        } else {
            // add mutates the rectangle that getRecordedBounds returns and that any copy made by
            // create shares.
            recorded.add(bounds);
        }
    }

    /**
     * Uses the stroke's outline so line width, caps and joins count: with the default one-pixel
     * square-cap stroke, a line from (0,0) to (10,0) records x from -0.5 to 10.5 and y from -0.5
     * to 0.5. A null stroke falls back to the bare shape.
     */
    private void recordStroked(Shape shape) {
        Stroke stroke = state.getStroke();
        record(stroke != null ? stroke.createStrokedShape(shape) : shape);
    }

    /**
     * A negative width or height stands for the image's own size; a null image records nothing,
     * and true is returned in every case.
     */
    private boolean recordImage(Image image, double x, double y, double width, double height) {
        if (image != null) {
            record(new Rectangle2D.Double(x, y, width < 0 ? image.getWidth(null) : width,
                    height < 0 ? image.getHeight(null) : height));
        }
        return true;
    }

    @Override
    public void draw(Shape s) {
        recordStroked(s);
    }

    @Override
    public void fill(Shape s) {
        record(s);
    }

    @Override
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
        if (img != null) {
            Shape area = new Rectangle2D.Double(0, 0, img.getWidth(null), img.getHeight(null));
            // The image rectangle goes through xform first and then, inside record, through the
            // current transform; e.g. a 100x50 image with translate(10,0) and an identity state
            // records 10, 0, 100, 50.
            record(xform == null ? area : xform.createTransformedShape(area));
        }
        return true;
    }

    @Override
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
        // With an op, the filtered image is measured, since filtering may change its size; a null
        // destination makes filter create a new image.
        BufferedImage image = op == null ? img : op.filter(img, null);
        recordImage(image, x, y, -1, -1);
    }

    @Override
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        Shape area = new Rectangle2D.Double(img.getMinX(), img.getMinY(), img.getWidth(), img.getHeight());
        record(xform == null ? area : xform.createTransformedShape(area));
    }

    @Override
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        Shape area = new Rectangle2D.Double(img.getMinX(), img.getMinY(), img.getWidth(), img.getHeight());
        record(xform == null ? area : xform.createTransformedShape(area));
    }

    @Override
    public void drawString(String str, int x, int y) {
        drawString(str, (float) x, (float) y);
    }

    @Override
    public void drawString(String str, float x, float y) {
        // Null and empty text record nothing. Otherwise the glyph outline in the current font,
        // with x,y as the baseline origin, is measured, so the bounds cover the glyph shapes
        // rather than the font's full ascent and descent.
        if (str != null && !str.isEmpty()) {
            record(state.getFont().createGlyphVector(getFontRenderContext(), str).getOutline(x, y));
        }
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        drawString(iterator, (float) x, (float) y);
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        // An empty range is skipped because TextLayout rejects zero-length text with an exception;
        // the layout takes its font from the iterator's attributes, not from the current font.
        if (iterator.getEndIndex() > iterator.getBeginIndex()) {
            record(new TextLayout(iterator, getFontRenderContext()).getOutline(AffineTransform.getTranslateInstance(x, y)));
        }
    }

    @Override
    public void drawGlyphVector(GlyphVector g, float x, float y) {
        // The glyph vector keeps its own font; only the position and the current transform apply
        // here.
        record(g.getOutline(x, y));
    }

    @Override
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        // Hit testing is answered by the inner graphics and never looks at the recorded bounds.
        return state.hit(rect, s, onStroke);
    }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        return state.getDeviceConfiguration();
    }

    @Override
    public void setComposite(Composite comp) {
        state.setComposite(comp);
    }

    @Override
    public void setPaint(Paint paint) {
        state.setPaint(paint);
    }

    @Override
    public void setStroke(Stroke s) {
        state.setStroke(s);
    }

    @Override
    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
        state.setRenderingHint(hintKey, hintValue);
    }

    @Override
    public Object getRenderingHint(RenderingHints.Key hintKey) {
        return state.getRenderingHint(hintKey);
    }

    @Override
    public void setRenderingHints(Map<?, ?> hints) {
        state.setRenderingHints(hints);
    }

    @Override
    public void addRenderingHints(Map<?, ?> hints) {
        state.addRenderingHints(hints);
    }

    @Override
    public RenderingHints getRenderingHints() {
        return state.getRenderingHints();
    }

    @Override
    public void translate(int x, int y) {
        state.translate(x, y);
    }

    @Override
    public void translate(double tx, double ty) {
        state.translate(tx, ty);
    }

    @Override
    public void rotate(double theta) {
        state.rotate(theta);
    }

    @Override
    public void rotate(double theta, double x, double y) {
        state.rotate(theta, x, y);
    }

    @Override
    public void scale(double sx, double sy) {
        state.scale(sx, sy);
    }

    @Override
    public void shear(double shx, double shy) {
        state.shear(shx, shy);
    }

    @Override
    public void transform(AffineTransform tx) {
        state.transform(tx);
    }

    @Override
    public void setTransform(AffineTransform tx) {
        state.setTransform(tx);
    }

    @Override
    public AffineTransform getTransform() {
        return state.getTransform();
    }

    @Override
    public Paint getPaint() {
        return state.getPaint();
    }

    @Override
    public Composite getComposite() {
        return state.getComposite();
    }

    @Override
    public void setBackground(Color color) {
        state.setBackground(color);
    }

    @Override
    public Color getBackground() {
        return state.getBackground();
    }

    @Override
    public Stroke getStroke() {
        return state.getStroke();
    }

    @Override
    public void clip(Shape s) {
        state.clip(s);
    }

    @Override
    public FontRenderContext getFontRenderContext() {
        return state.getFontRenderContext();
    }

    @Override
    public Graphics create() {
        // The copy gets its own state but starts with the same rectangle object. Once something is
        // recorded, drawing through either object grows both; if nothing was recorded yet, the
        // copy's bounds stay separate.
        BoundsCollector copy = new BoundsCollector((Graphics2D) state.create());
        copy.recorded = recorded;
        return copy;
    }

    @Override
    public Color getColor() {
        return state.getColor();
    }

    @Override
    public void setColor(Color c) {
        state.setColor(c);
    }

    @Override
    public void setPaintMode() {
        state.setPaintMode();
    }

    @Override
    public void setXORMode(Color c1) {
        state.setXORMode(c1);
    }

    @Override
    public Font getFont() {
        return state.getFont();
    }

    @Override
    public void setFont(Font font) {
        state.setFont(font);
    }

    @Override
    public FontMetrics getFontMetrics(Font f) {
        return state.getFontMetrics(f);
    }

    @Override
    public Rectangle getClipBounds() {
        return state.getClipBounds();
    }

    @Override
    public void clipRect(int x, int y, int width, int height) {
        state.clipRect(x, y, width, height);
    }

    @Override
    public void setClip(int x, int y, int width, int height) {
        state.setClip(x, y, width, height);
    }

    @Override
    public Shape getClip() {
        return state.getClip();
    }

    @Override
    public void setClip(Shape clip) {
        state.setClip(clip);
    }

    @Override
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        // Records the destination area, offset by dx and dy; the source area is not added.
        record(new Rectangle(x + dx, y + dy, width, height));
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        recordStroked(new Line2D.Float(x1, y1, x2, y2));
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        record(new Rectangle(x, y, width, height));
    }

    @Override
    public void clearRect(int x, int y, int width, int height) {
        // Clearing counts as drawing, so its rectangle is recorded like a fill.
        record(new Rectangle(x, y, width, height));
    }

    @Override
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        recordStroked(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
    }

    @Override
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        record(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
    }

    @Override
    public void drawOval(int x, int y, int width, int height) {
        recordStroked(new Ellipse2D.Float(x, y, width, height));
    }

    @Override
    public void fillOval(int x, int y, int width, int height) {
        record(new Ellipse2D.Float(x, y, width, height));
    }

    @Override
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        // Drawn arcs are open and stroked, while filled arcs close as a pie through the centre, so
        // a fill's bounds can include the centre point.
        recordStroked(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.OPEN));
    }

    @Override
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        record(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.PIE));
    }

    @Override
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        java.awt.geom.Path2D.Float path = new java.awt.geom.Path2D.Float();
        // The first point starts the path and each later one is joined to it; only the first
        // nPoints entries of each array are read.
        for (int i = 0; i < nPoints; i++) {
            if (i == 0) {
                path.moveTo(xPoints[i], yPoints[i]);
            } else {
                path.lineTo(xPoints[i], yPoints[i]);
            }
        }
        recordStroked(path);
    }

    @Override
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        recordStroked(new java.awt.Polygon(xPoints, yPoints, nPoints));
    }

    @Override
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        record(new java.awt.Polygon(xPoints, yPoints, nPoints));
    }

    @Override
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return recordImage(img, x, y, -1, -1);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return recordImage(img, x, y, width, height);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        return recordImage(img, x, y, -1, -1);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        return recordImage(img, x, y, width, height);
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
            ImageObserver observer) {
        // Only the destination corners are used, in either order, so min and abs normalize them:
        // dx1 10 and dx2 4 give x 4, width 6. Neither the source corners nor the image are read,
        // so a null image still records.
        record(new Rectangle(Math.min(dx1, dx2), Math.min(dy1, dy2), Math.abs(dx2 - dx1), Math.abs(dy2 - dy1)));
        return true;
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
            Color bgcolor, ImageObserver observer) {
        return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }

    @Override
    public void dispose() {
        // Releases the inner graphics; the recorded bounds stay readable afterwards.
        state.dispose();
    }
}
