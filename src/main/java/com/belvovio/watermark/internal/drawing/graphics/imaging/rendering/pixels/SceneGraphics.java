/*
 * Lets Java2D drawing code record into a vector scene (a PathContainer) instead of a raster. Each
 * drawing call ends in fillShape or in the drawImage that takes a transform. Shapes become path
 * groups with a FontElement brush and the current transform as a matrix; images become PNG bytes
 * in a RenderTarget placed by that transform. The transform, the clip in device units, the paint,
 * composite, XOR colour, stroke, font and hints belong to each instance. create() copies them but
 * shares the layer, so every copy appends to one scene in call order. What the scene cannot
 * express goes through rasterize, which replays the scene so far with paintScene where a composite
 * needs a ground, and appends a picture.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels;

import com.belvovio.watermark.internal.c.a.i.t.graphics.FontElement;
import com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix;
import com.belvovio.watermark.internal.c.a.i.t.paths.ImageData;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathContainer;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathGroup;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathRectangle;
import com.belvovio.watermark.internal.c.a.i.t.paths.RenderTarget;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Path2D;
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
 * A Java2D device that builds a scene instead of painting pixels: what is drawn on it goes into its
 * layer in drawing order, in device units. A fill is a path group of the shape's figures, filled
 * with the paint by the shape's winding rule, under the transform; a stroke is the fill of the
 * stroke's outline; text is the fill of its glyph outlines; a picture is a PNG picture placed by
 * the transform. Where a clip is set, the drawing sits in a layer clipped to it. A scene holds no
 * pixels beneath a drawing, so what is drawn through a raster operation or XOR mode is evaluated
 * over a ground of white (the page's default) and what the layer holds so far there, inside the
 * drawing's outline, and kept as a picture of its device bounds; so is a paint the scene cannot
 * name, over nothing.
 */
public class SceneGraphics extends Graphics2D {
    /**
     * A 1×1 image whose graphics stand in where Java2D needs a real device: the device
     * configuration and font metrics.
     */
    private static final BufferedImage SCRATCH = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    /** The largest picture a rasterized drawing is kept as, in pixels. */
    private static final long MAX_PIXELS = 16L * 1024 * 1024;

    /**
     * Shared with every copy made by create(); drawings are only ever appended to it.
     */
    private final PathContainer layer;
    /**
     * Maps user space to device space; setTransform and getTransform copy it, so a caller's object
     * never aliases it.
     */
    private AffineTransform transform = new AffineTransform();
    /** The clip in device units; null while nothing clips. */
    private Area clip;
    private Paint paint = Color.BLACK;
    private Color background = Color.WHITE;
    private Composite composite = AlphaComposite.SrcOver;
    /**
     * Non-null only in XOR mode; setComposite and setPaintMode clear it, and rasterize applies it
     * in place of the composite.
     */
    private Color xorColor;
    private Stroke stroke = new BasicStroke();
    private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
    private RenderingHints hints = new RenderingHints(null);

    public SceneGraphics(PathContainer layer) {
        this.layer = layer;
    }

    /** The layer the drawings go into. */
    public PathContainer getLayer() {
        return layer;
    }

    @Override
    public Graphics create() {
        // The copy shares the layer, so its drawings interleave with this device's in call order;
        // its transform, clip and hints are its own objects.
        SceneGraphics g = new SceneGraphics(layer);
        g.transform = new AffineTransform(transform);
        g.clip = clip == null ? null : new Area(clip);
        g.paint = paint;
        g.background = background;
        g.composite = composite;
        g.xorColor = xorColor;
        g.stroke = stroke;
        g.font = font;
        g.hints = (RenderingHints) hints.clone();
        return g;
    }

    /**
     * Nothing is released: whatever a disposed copy drew stays in the shared layer.
     */
    @Override
    public void dispose() {
    }

    // Drawing

    @Override
    public void fill(Shape s) {
        fillShape(s, paint);
    }

    /**
     * The stroke's outline filled; a stroke of width 0 (Java2D's thinnest line) is one device
     * pixel wide, its dashes taken through the transform's scale.
     */
    @Override
    public void draw(Shape s) {
        if (stroke instanceof BasicStroke && ((BasicStroke) stroke).getLineWidth() == 0f) {
            BasicStroke thin = (BasicStroke) stroke;
            // Mean scale is the square root of |determinant|: scaling x by 2 and y by 8 gives det
            // 16 and scale 4. A singular transform gives 0 and the line is not drawn.
            double scale = Math.sqrt(Math.abs(transform.getDeterminant()));
            if (scale == 0 || Double.isNaN(scale)) {
                return;
            }
            if (!(paint instanceof Color)) {
                // A paint lies in user space: the line is one device pixel wide at the transform's
                // mean scale.
                fillShape(new BasicStroke((float) (1 / scale), thin.getEndCap(), thin.getLineJoin(), Math.max(1f, thin.getMiterLimit()),
                        thin.getDashArray(), thin.getDashPhase()).createStrokedShape(s), paint);
                return;
            }
            // For a colour the line is stroked in device space at width 1, so dash lengths and
            // phase are scaled from user to device units: dashes {3,1} at scale 4 become {12,4}.
            float[] dashes = thin.getDashArray();
            if (dashes != null) {
                dashes = dashes.clone();
                for (int i = 0; i < dashes.length; i++) {
                    dashes[i] *= (float) scale;
                }
            }
            // The shape is transformed first and then stroked, so the outline is already in device
            // units.
            Shape outline = new BasicStroke(1f, thin.getEndCap(), thin.getLineJoin(), Math.max(1f, thin.getMiterLimit()), dashes,
                    thin.getDashPhase() * (float) scale).createStrokedShape(transform.createTransformedShape(s));
            // The outline is filled under the identity because it is already in device units;
            // finally puts the transform back even if the fill throws.
            AffineTransform saved = transform;
            transform = new AffineTransform();
            try {
                fillShape(outline, paint);
            } finally {
                transform = saved;
            }
            return;
        }
        // Any other stroke is outlined in user space and filled under the transform, so its width
        // scales with the transform.
        fillShape(stroke.createStrokedShape(s), paint);
    }

    private void fillShape(Shape s, Paint fill) {
        // A null paint, or a clip that intersections have reduced to nothing, draws nothing; a
        // null clip means unclipped.
        if (fill == null || clippedAway()) {
            return;
        }
        // Goes to a picture when in XOR mode, when the composite is not over or source, or when a
        // non-colour paint is either one the scene cannot name or under a composite alpha below 1,
        // since only a colour can absorb that alpha (below). A named gradient at full alpha stays
        // vector.
        if (xorColor != null || !plainComposite() || !(fill instanceof Color) && (!namedPaint(fill) || compositeAlpha() < 1f)) {
            final Shape shape = s;
            final Paint p = fill;
            rasterize(s, new Drawer() {
                public void draw(Graphics2D g) {
                    g.setPaint(p);
                    g.fill(shape);
                }
            });
            return;
        }
        // Composite alpha is multiplied into the colour's alpha: alpha 200 under a composite alpha
        // of 0.5 becomes 100.
        if (fill instanceof Color && compositeAlpha() < 1f) {
            Color c = (Color) fill;
            fill = new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.round(c.getAlpha() * compositeAlpha()));
        }
        // A shape with no figure holding segments adds nothing to the scene.
        PathGroup group = toGroup(s);
        if (group.getCount() == 0) {
            return;
        }
        group.setBrush(new FontElement(fill));
        // The group keeps user coordinates; the current transform travels with it as its matrix.
        group.setTransform(toMatrix(transform));
        // While a clip is set, each drawing gets its own clipped layer.
        clipLayer().add(group);
    }

    @Override
    public void drawGlyphVector(GlyphVector g, float x, float y) {
        // The glyph outline is taken at the baseline point in user space and filled like any
        // shape, under the same paint and composite rules.
        fill(g.getOutline(x, y));
    }

    @Override
    public void drawString(String str, int x, int y) {
        drawString(str, (float) x, (float) y);
    }

    @Override
    public void drawString(String str, float x, float y) {
        if (str == null || str.isEmpty()) {
            return;
        }
        // The font render context carries the current transform and text hints, so glyphs are laid
        // out as they would be at this transform.
        drawGlyphVector(font.createGlyphVector(getFontRenderContext(), str), x, y);
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        drawString(iterator, (float) x, (float) y);
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        // An empty range draws nothing; TextLayout rejects empty text.
        if (iterator.getEndIndex() <= iterator.getBeginIndex()) {
            return;
        }
        TextLayout text = new TextLayout(iterator, getFontRenderContext());
        fill(text.getOutline(AffineTransform.getTranslateInstance(x, y)));
    }

    @Override
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
        // A missing image, or one with unknown size, draws nothing but still reports completion.
        BufferedImage image = toBuffered(img);
        if (image == null || clippedAway()) {
            return true;
        }
        // An image pixel goes through xform first and then the device transform.
        AffineTransform place = new AffineTransform(transform);
        if (xform != null) {
            place.concatenate(xform);
        }
        // Unlike a colour fill, an image takes any composite alpha below 1 through rasterize.
        if (xorColor != null || !plainComposite() || compositeAlpha() < 1f) {
            final BufferedImage picture = image;
            // rasterize's graphics already carry the device transform, so the drawing and its
            // footprint use xform alone, in user space.
            final AffineTransform at = xform == null ? new AffineTransform() : new AffineTransform(xform);
            Shape footprint = at.createTransformedShape(new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight()));
            rasterize(footprint, new Drawer() {
                public void draw(Graphics2D g) {
                    g.drawImage(picture, at, null);
                }
            });
            return true;
        }
        // A failed encode draws nothing.
        byte[] data = png(image);
        if (data == null) {
            return true;
        }
        RenderTarget placed = new RenderTarget();
        placed.setTransform(toMatrix(place));
        // The image sits at the origin at its pixel size; the RenderTarget's matrix places it on
        // the page.
        placed.add(new ImageData(new Color3(0f, 0f), new Point2(image.getWidth(), image.getHeight()), data));
        clipLayer().add(placed);
        return true;
    }

    @Override
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
        // With an op, the filtered result is drawn instead of the image itself.
        BufferedImage image = op == null ? img : op.filter(img, null);
        drawImage(image, AffineTransform.getTranslateInstance(x, y), null);
    }

    @Override
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        drawImage(toBuffered(img), xform, null);
    }

    @Override
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        drawRenderedImage(img.createDefaultRendering(), xform);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return drawImage(img, AffineTransform.getTranslateInstance(x, y), observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        // Scaled to width × height through the corner form.
        BufferedImage image = toBuffered(img);
        if (image == null) {
            return true;
        }
        return drawImage(image, x, y, x + width, y + height, 0, 0, image.getWidth(), image.getHeight(), null, observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        BufferedImage image = toBuffered(img);
        if (image == null) {
            return true;
        }
        // Drawn at the image's own size, over bgcolor.
        return drawImage(image, x, y, x + image.getWidth(), y + image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), bgcolor, observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        BufferedImage image = toBuffered(img);
        if (image == null) {
            return true;
        }
        return drawImage(image, x, y, x + width, y + height, 0, 0, image.getWidth(), image.getHeight(), bgcolor, observer);
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, observer);
    }

    /** The part of the image between the source corners, mapped onto the destination corners (flipped where they are). */
    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        BufferedImage image = toBuffered(img);
        // Zero-width or zero-height source or destination rectangles draw nothing.
        if (image == null || sx1 == sx2 || sy1 == sy2 || dx1 == dx2 || dy1 == dy2) {
            return true;
        }
        // The source rectangle is clamped to the image: sx1 = -5 and sx2 = 10 on an 8-pixel-wide
        // image give left 0 and right 8.
        int left = Math.max(0, Math.min(sx1, sx2));
        int top = Math.max(0, Math.min(sy1, sy2));
        int right = Math.min(image.getWidth(), Math.max(sx1, sx2));
        int bottom = Math.min(image.getHeight(), Math.max(sy1, sy2));
        if (right <= left || bottom <= top) {
            return true;
        }
        // The background colour fills the whole destination before the image, through the usual
        // fill route.
        if (bgcolor != null) {
            Path2D.Double area = new Path2D.Double();
            area.moveTo(dx1, dy1);
            area.lineTo(dx2, dy1);
            area.lineTo(dx2, dy2);
            area.lineTo(dx1, dy2);
            area.closePath();
            fillShape(area, bgcolor);
        }
        // Scale per axis, negative when one pair of corners is reversed, which flips the image: dx
        // 0..100 over sx 0..50 gives kx 2, and dx 100..0 gives -2.
        double kx = (double) (dx2 - dx1) / (sx2 - sx1);
        double ky = (double) (dy2 - dy1) / (sy2 - sy1);
        // A subimage pixel u lands at dx1 + kx·(u + left − sx1); the last translation puts the
        // clamped subimage back where it lay in the source rectangle.
        AffineTransform at = AffineTransform.getTranslateInstance(dx1, dy1);
        at.scale(kx, ky);
        at.translate(left - sx1, top - sy1);
        return drawImage(image.getSubimage(left, top, right - left, bottom - top), at, observer);
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        draw(new Line2D.Float(x1, y1, x2, y2));
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        fill(new Rectangle(x, y, width, height));
    }

    @Override
    public void clearRect(int x, int y, int width, int height) {
        // The background fill bypasses XOR mode and the composite, which are set back afterwards.
        Composite saved = composite;
        Color savedXor = xorColor;
        composite = AlphaComposite.SrcOver;
        xorColor = null;
        fillShape(new Rectangle(x, y, width, height), background);
        composite = saved;
        xorColor = savedXor;
    }

    @Override
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        draw(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
    }

    @Override
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        fill(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
    }

    @Override
    public void drawOval(int x, int y, int width, int height) {
        draw(new Ellipse2D.Float(x, y, width, height));
    }

    @Override
    public void fillOval(int x, int y, int width, int height) {
        fill(new Ellipse2D.Float(x, y, width, height));
    }

    @Override
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        // Arcs are stroked open but filled as pies, following Java2D's arc conventions.
        draw(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.OPEN));
    }

    @Override
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        fill(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.PIE));
    }

    @Override
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        // No points draws nothing.
        if (nPoints < 1) {
            return;
        }
        Path2D.Float line = new Path2D.Float();
        line.moveTo(xPoints[0], yPoints[0]);
        for (int i = 1; i < nPoints; i++) {
            line.lineTo(xPoints[i], yPoints[i]);
        }
        draw(line);
    }

    @Override
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        draw(new java.awt.Polygon(xPoints, yPoints, nPoints));
    }

    @Override
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        fill(new java.awt.Polygon(xPoints, yPoints, nPoints));
    }

    /** A scene holds no pixels to copy. */
    @Override
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
    }

    @Override
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        // Tested in device space: rect is taken as device coordinates, and the shape (or its
        // stroke outline) goes through the transform and then the clip.
        Shape shape = transform.createTransformedShape(onStroke ? stroke.createStrokedShape(s) : s);
        if (clip != null) {
            Area area = new Area(shape);
            area.intersect(clip);
            shape = area;
        }
        return shape.intersects(rect);
    }

    // State

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        Graphics2D g = SCRATCH.createGraphics();
        try {
            return g.getDeviceConfiguration();
        } finally {
            g.dispose();
        }
    }

    @Override
    public void setComposite(Composite comp) {
        // A null composite falls back to SrcOver; setting any composite leaves XOR mode.
        composite = comp == null ? AlphaComposite.SrcOver : comp;
        xorColor = null;
    }

    @Override
    public Composite getComposite() {
        return composite;
    }

    @Override
    public void setPaint(Paint paint) {
        // A null paint is ignored and the current one is kept, as in setColor.
        if (paint != null) {
            this.paint = paint;
        }
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public Color getColor() {
        // Null while the paint is not a plain colour.
        return paint instanceof Color ? (Color) paint : null;
    }

    @Override
    public void setColor(Color c) {
        if (c != null) {
            paint = c;
        }
    }

    @Override
    public void setPaintMode() {
        xorColor = null;
        composite = AlphaComposite.SrcOver;
    }

    @Override
    public void setXORMode(Color c1) {
        // Kept beside the composite; while it is set, fillShape and drawImage rasterize, and
        // rasterize uses XOR mode instead of the composite.
        xorColor = c1;
    }

    @Override
    public void setStroke(Stroke s) {
        if (s != null) {
            stroke = s;
        }
    }

    @Override
    public Stroke getStroke() {
        return stroke;
    }

    @Override
    public void setBackground(Color color) {
        // Used by clearRect; with null, clearRect draws nothing because fillShape drops a null
        // paint.
        background = color;
    }

    @Override
    public Color getBackground() {
        return background;
    }

    @Override
    public Font getFont() {
        return font;
    }

    @Override
    public void setFont(Font font) {
        if (font != null) {
            this.font = font;
        }
    }

    @Override
    public FontMetrics getFontMetrics(Font f) {
        Graphics2D g = SCRATCH.createGraphics();
        try {
            // Measured on the scratch graphics with this device's hints but its identity
            // transform, so the metrics do not follow this device's transform.
            g.setRenderingHints(hints);
            return g.getFontMetrics(f);
        } finally {
            g.dispose();
        }
    }

    @Override
    public FontRenderContext getFontRenderContext() {
        Object aa = hints.get(RenderingHints.KEY_TEXT_ANTIALIASING);
        Object fm = hints.get(RenderingHints.KEY_FRACTIONALMETRICS);
        // Unset text hints become their defaults, since FontRenderContext needs values for both.
        return new FontRenderContext(new AffineTransform(transform),
                aa == null ? RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT : aa,
                fm == null ? RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT : fm);
    }

    @Override
    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
        hints.put(hintKey, hintValue);
    }

    @Override
    public Object getRenderingHint(RenderingHints.Key hintKey) {
        return hints.get(hintKey);
    }

    @Override
    public void setRenderingHints(Map<?, ?> hints) {
        // Replaces every hint, unlike addRenderingHints, which merges.
        this.hints = new RenderingHints(null);
        this.hints.putAll(hints);
    }

    @Override
    public void addRenderingHints(Map<?, ?> hints) {
        this.hints.putAll(hints);
    }

    @Override
    public RenderingHints getRenderingHints() {
        return (RenderingHints) hints.clone();
    }

    @Override
    public void translate(int x, int y) {
        // Each of these concatenates onto the transform, so the newest operation applies to user
        // coordinates first.
        transform.translate(x, y);
    }

    @Override
    public void translate(double tx, double ty) {
        transform.translate(tx, ty);
    }

    @Override
    public void rotate(double theta) {
        transform.rotate(theta);
    }

    @Override
    public void rotate(double theta, double x, double y) {
        transform.rotate(theta, x, y);
    }

    @Override
    public void scale(double sx, double sy) {
        transform.scale(sx, sy);
    }

    @Override
    public void shear(double shx, double shy) {
        transform.shear(shx, shy);
    }

    @Override
    public void transform(AffineTransform tx) {
        transform.concatenate(tx);
    }

    @Override
    public void setTransform(AffineTransform tx) {
        transform = new AffineTransform(tx);
    }

    @Override
    public AffineTransform getTransform() {
        return new AffineTransform(transform);
    }

    @Override
    public void clip(Shape s) {
        // A null clip removes clipping.
        if (s == null) {
            clip = null;
            return;
        }
        // Stored in device units, so later transform changes do not move it; it is intersected
        // with any existing clip.
        Area area = new Area(transform.createTransformedShape(s));
        if (clip == null) {
            clip = area;
        } else {
            clip.intersect(area);
        }
    }

    @Override
    public void setClip(Shape s) {
        clip = s == null ? null : new Area(transform.createTransformedShape(s));
    }

    @Override
    public void setClip(int x, int y, int width, int height) {
        setClip(new Rectangle(x, y, width, height));
    }

    @Override
    public void clipRect(int x, int y, int width, int height) {
        clip(new Rectangle(x, y, width, height));
    }

    @Override
    public Shape getClip() {
        if (clip == null) {
            return null;
        }
        try {
            // Mapped back into the current user space; with a transform that cannot be inverted,
            // an empty rectangle is returned.
            return transform.createInverse().createTransformedShape(clip);
        } catch (NoninvertibleTransformException e) {
            return new Rectangle();
        }
    }

    @Override
    public Rectangle getClipBounds() {
        Shape user = getClip();
        return user == null ? null : user.getBounds();
    }

    // Scene

    private interface Drawer {
        /**
         * Replays the drawing onto the picture's graphics, which already hold the clip and device
         * transform.
         */
        void draw(Graphics2D g);
    }

    private boolean clippedAway() {
        // Differs from a null clip, which clips nothing: an empty area cancels every drawing.
        return clip != null && clip.isEmpty();
    }

    /** Source over (or source, which a scene draws as over, there being nothing beneath to replace). */
    private boolean plainComposite() {
        if (!(composite instanceof AlphaComposite)) {
            return false;
        }
        int rule = ((AlphaComposite) composite).getRule();
        return rule == AlphaComposite.SRC_OVER || rule == AlphaComposite.SRC;
    }

    private float compositeAlpha() {
        // A composite that is not an AlphaComposite counts as full alpha.
        return composite instanceof AlphaComposite ? ((AlphaComposite) composite).getAlpha() : 1f;
    }

    /** The paints a scene's brush names: colours, gradients and textures. */
    private static boolean namedPaint(Paint p) {
        return p instanceof Color || p instanceof GradientPaint || p instanceof LinearGradientPaint
                || p instanceof RadialGradientPaint || p instanceof TexturePaint;
    }

    /** The layer a drawing goes into: this device's, or a layer of it clipped to the clip. */
    private PathContainer clipLayer() {
        if (clip == null) {
            return layer;
        }
        // The clipped layer holds the clip outline in device units and is added to the layer
        // before the drawing goes into it, so drawing order is kept.
        RenderTarget clipped = new RenderTarget();
        PathGroup outline = toGroup(clip);
        clipped.setClipPath(outline);
        layer.add(clipped);
        return clipped;
    }

    /**
     * The drawing on a picture of its device bounds, clipped to the clip: for a raster operation or
     * XOR mode first the ground inside its outline (white, then the layer so far), then the drawing
     * through the composite or XOR mode.
     */
    private void rasterize(Shape userOutline, Drawer drawer) {
        // Device bounds of the outline, cut to the clip's bounds: (10,10,100,50) ∩ (0,0,60,60)
        // gives (10,10,50,50).
        Shape device = transform.createTransformedShape(userOutline);
        Rectangle bounds = device.getBounds();
        if (clip != null) {
            bounds = bounds.intersection(clip.getBounds());
        }
        // A drawing whose picture would be empty or larger than MAX_PIXELS (for example above
        // 4096×4096) is dropped entirely.
        if (bounds.isEmpty() || (long) bounds.width * bounds.height > MAX_PIXELS) {
            return;
        }
        BufferedImage picture = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = picture.createGraphics();
        try {
            g.setRenderingHints(hints);
            // Picture pixel (0,0) is device point (bounds.x, bounds.y); the clip is applied in
            // device units before the device transform is set.
            g.translate(-bounds.x, -bounds.y);
            if (clip != null) {
                g.clip(clip);
            }
            // A ground is laid only for XOR mode or a composite other than over; an unnamed paint
            // or partial alpha under over is drawn onto transparency.
            if (xorColor != null || !plainComposite()) {
                // The ground: white, then what the layer holds so far there.
                Graphics2D ground = (Graphics2D) g.create();
                try {
                    // The ground is kept inside the drawing's device outline, so outside it the
                    // picture stays transparent and the scene beneath shows through.
                    ground.clip(device);
                    ground.setColor(Color.WHITE);
                    ground.fill(bounds);
                    paintScene(layer, ground);
                } finally {
                    ground.dispose();
                }
            }
            // Set after the ground so the ground stays in device units; the drawer then sees the
            // same transform, font, stroke and background as this device.
            g.transform(transform);
            g.setFont(font);
            g.setStroke(stroke);
            g.setBackground(background);
            if (xorColor != null) {
                g.setXORMode(xorColor);
            } else {
                g.setComposite(composite);
            }
            drawer.draw(g);
        } finally {
            g.dispose();
        }
        // Added straight to the layer rather than to a clipped layer, because its pixels are
        // already clipped; it is placed by its device position.
        byte[] data = png(picture);
        if (data != null) {
            layer.add(new ImageData(new Color3((float) bounds.x, (float) bounds.y), new Point2(bounds.width, bounds.height), data));
        }
    }

    /** Paints what this device put in a layer: path groups by their brush, pictures, nested layers. */
    private static void paintScene(PathContainer container, Graphics2D g) {
        for (int i = 0; i < container.getCount(); i++) {
            com.belvovio.watermark.internal.c.a.i.t.paths.PathSegment child = container.get(i);
            // Each child is painted on its own graphics copy, so its transform and clip do not
            // reach its siblings.
            Graphics2D h = (Graphics2D) g.create();
            try {
                if (child instanceof PathGroup) {
                    PathGroup group = (PathGroup) child;
                    h.transform(group.getTransform().toAffineTransform());
                    // A group without a brush paints nothing.
                    if (group.getBrush() != null) {
                        h.setPaint(group.getBrush().getPaint());
                        h.fill(group.toShape());
                    }
                } else if (child instanceof PathContainer) {
                    PathContainer nested = (PathContainer) child;
                    h.transform(nested.getTransform().toAffineTransform());
                    // The nested clip is applied after the nested layer's transform, in that
                    // layer's space.
                    if (nested.getClipPath() != null) {
                        h.clip(nested.getClipPath().toShape());
                    }
                    paintScene(nested, h);
                } else if (child instanceof ImageData) {
                    ImageData picture = (ImageData) child;
                    // Pictures are decoded from their PNG bytes and drawn at their stored location
                    // and size.
                    BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture.getData()));
                    if (image != null) {
                        h.drawImage(image, Math.round(picture.getLocation().getX()), Math.round(picture.getLocation().getY()),
                                picture.getSize().getX(), picture.getSize().getY(), null);
                    }
                }
            } catch (java.io.IOException e) {
                // A picture that does not decode paints nothing.
            } finally {
                h.dispose();
            }
        }
    }

    /** The shape's figures, one a subpath, in a group filled by the shape's winding rule. */
    static PathGroup toGroup(Shape shape) {
        PathGroup group = new PathGroup();
        PathIterator it = shape.getPathIterator(null);
        // Fill mode 2 for non-zero winding, 1 for even-odd.
        group.setFillMode(it.getWindingRule() == PathIterator.WIND_NON_ZERO ? 2 : 1);
        double[] c = new double[6];
        PathFigure figure = null;
        Color3 start = null;
        Color3 last = null;
        while (!it.isDone()) {
            int type = it.currentSegment(c);
            switch (type) {
                case PathIterator.SEG_MOVETO:
                    // Each move ends the previous figure; a figure without segments, such as a
                    // lone move, is dropped by addFigure.
                    addFigure(group, figure);
                    figure = new PathFigure();
                    start = new Color3(c[0], c[1]);
                    last = start;
                    break;
                case PathIterator.SEG_LINETO: {
                    Color3 to = new Color3(c[0], c[1]);
                    // A segment with no preceding move starts a figure at the last point, or at
                    // its own end when there is none.
                    if (figure == null) {
                        figure = new PathFigure();
                        start = last == null ? to : last;
                    }
                    figure.addSegment(new PathRectangle(last == null ? to : last, to));
                    last = to;
                    break;
                }
                case PathIterator.SEG_QUADTO: {
                    Color3 from = last == null ? new Color3(c[0], c[1]) : last;
                    Color3 to = new Color3(c[2], c[3]);
                    if (figure == null) {
                        figure = new PathFigure();
                        start = from;
                    }
                    // The quadratic as the cubic of the same curve.
                    Color3 c1 = new Color3(from.getX() + 2.0 / 3.0 * (c[0] - from.getX()), from.getY() + 2.0 / 3.0 * (c[1] - from.getY()));
                    Color3 c2 = new Color3(c[2] + 2.0 / 3.0 * (c[0] - c[2]), c[3] + 2.0 / 3.0 * (c[1] - c[3]));
                    figure.addSegment(new PathRectangle(from, c1, c2, to));
                    last = to;
                    break;
                }
                case PathIterator.SEG_CUBICTO: {
                    Color3 from = last == null ? new Color3(c[0], c[1]) : last;
                    Color3 to = new Color3(c[4], c[5]);
                    if (figure == null) {
                        figure = new PathFigure();
                        start = from;
                    }
                    figure.addSegment(new PathRectangle(from, new Color3(c[0], c[1]), new Color3(c[2], c[3]), to));
                    last = to;
                    break;
                }
                case PathIterator.SEG_CLOSE:
                    // Closing marks and ends the figure; the pen returns to the figure's start, so
                    // a following segment starts there.
                    if (figure != null) {
                        figure.setClosed(true);
                        addFigure(group, figure);
                        figure = null;
                    }
                    last = start;
                    break;
                default:
                    break;
            }
            it.next();
        }
        // The last figure, if still open, is added as well.
        addFigure(group, figure);
        return group;
    }

    private static void addFigure(PathGroup group, PathFigure figure) {
        if (figure != null && figure.getCount() > 0) {
            group.add(figure);
        }
    }

    private static TransformMatrix toMatrix(AffineTransform t) {
        // Arguments in AffineTransform's matrix order (m00, m10, m01, m11, m02, m12), narrowed to
        // float.
        return new TransformMatrix((float) t.getScaleX(), (float) t.getShearY(), (float) t.getShearX(), (float) t.getScaleY(),
                (float) t.getTranslateX(), (float) t.getTranslateY());
    }

    private static BufferedImage toBuffered(Image img) {
        if (img == null) {
            return null;
        }
        if (img instanceof BufferedImage) {
            return (BufferedImage) img;
        }
        int w = img.getWidth(null);
        int h = img.getHeight(null);
        // An image whose size is unknown or empty gives null, which callers treat as nothing to
        // draw.
        if (w <= 0 || h <= 0) {
            return null;
        }
        BufferedImage copy = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        try {
            g.drawImage(img, 0, 0, null);
        } finally {
            g.dispose();
        }
        return copy;
    }

    private static BufferedImage toBuffered(RenderedImage img) {
        if (img == null || img instanceof BufferedImage) {
            return (BufferedImage) img;
        }
        java.awt.image.WritableRaster raster = img.getColorModel().createCompatibleWritableRaster(img.getWidth(), img.getHeight());
        // copyData fills the region of its target raster that matches its own bounds, so the
        // raster is translated to the image's min x and y first.
        img.copyData(raster.createWritableTranslatedChild(img.getMinX(), img.getMinY()));
        return new BufferedImage(img.getColorModel(), raster, img.getColorModel().isAlphaPremultiplied(), null);
    }

    private static byte[] png(BufferedImage image) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            BufferedImage argb = image;
            // Images of any other type are redrawn into INT_ARGB before encoding.
            if (image.getType() != BufferedImage.TYPE_INT_ARGB && image.getType() != BufferedImage.TYPE_INT_RGB) {
                argb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = argb.createGraphics();
                try {
                    g.drawImage(image, 0, 0, null);
                } finally {
                    g.dispose();
                }
            }
            // ImageIO.write returns false when no PNG writer takes the image; that case and an I/O
            // failure both give null.
            return javax.imageio.ImageIO.write(argb, "png", out) ? out.toByteArray() : null;
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
