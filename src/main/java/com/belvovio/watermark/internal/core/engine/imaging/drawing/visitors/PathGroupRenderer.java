/*
 * Paints one path group of a converted drawing onto a Painter. render saves the painter's
 * transform, multiplies in the group's transform and sets a clip built from the clip path. It then
 * builds the group's own path and either strokes it or fills it with a colour, a gradient brush
 * from Cloner, or a decoded pattern image. toPath and the private helpers turn figures, colours,
 * stroke settings and patterns into Java 2D shapes, colours, strokes and paints; SceneRasterizer
 * also calls toPath for group clips.
 */
package com.belvovio.watermark.internal.core.engine.imaging.drawing.visitors;

import com.belvovio.watermark.internal.core.engine.imaging.drawing.convert.Cloner;
import com.belvovio.watermark.internal.core.engine.imaging.drawing.graphics.Painter;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.BezierSegment;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterContainer;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterElement;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterNode;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterStroke;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterUtils;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.PatternImage;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathRectangle;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathShape;

/**
 * Paints a path of the converted drawing on a painter (SVG 1.1, 11): its figures through the
 * path's transform, clipped to its clip path, filled by its fill rule with its paint (a colour, a
 * linear gradient, an image pattern) or, where the paint is a stroke, outlined with it.
 */
public class PathGroupRenderer {
    /**
     * The fill alone decides whether and how the group is drawn; a group without a fill or without
     * figures draws nothing.
     */
    public void render(PathGroup group, Painter painter) {
        FilterNode paint = group.getFill();
        if (paint == null || group.getFigureCount() == 0) {
            return;
        }
        // The transform is saved so the group's transform applies only while this group paints;
        // the finally block puts it back even if painting throws.
        java.awt.geom.AffineTransform saved = painter.getTransform();
        try {
            if (group.getTransform() != null) {
                painter.transform(group.getTransform().getTransform());
            }
            if (group.getClipPath() != null) {
                java.awt.geom.Path2D.Float clip = toPath(group.getClipPath());
                if (group.getClipPath().getTransform() != null) {
                    clip.transform(group.getClipPath().getTransform().getTransform());
                }
                // The clip path is built under the group's transform plus its own, and setClip
                // replaces any clip the painter had.
                painter.setClip(clip);
            }
            java.awt.geom.Path2D.Float path = toPath(group);
            // The paint's runtime class picks the operation; a paint of any other class draws
            // nothing.
            if (paint instanceof FilterStroke) {
                FilterStroke stroke = (FilterStroke) paint;
                painter.stroke(path, toColor(stroke.getColor()), toStroke(stroke));
            } else if (paint instanceof FilterElement) {
                painter.fill(path, toColor(((FilterElement) paint).getColor()));
            } else if (paint instanceof FilterContainer) {
                painter.fill(path, Cloner.toBrush((FilterContainer) paint));
            } else if (paint instanceof PatternImage) {
                fillPattern(painter, path, (PatternImage) paint);
            }
        } finally {
            // The clip is cleared to none, not returned to what it was before, so whatever is
            // painted next is unclipped.
            painter.setClip(null);
            painter.setTransform(saved);
        }
    }

    /** The figures as one path: lines through their points, cubic and quadratic curves, closed figures closed. */
    public static java.awt.geom.Path2D.Float toPath(PathGroup group) {
        // Fill rule 0 selects even-odd winding; any other value selects non-zero.
        java.awt.geom.Path2D.Float path = new java.awt.geom.Path2D.Float(
                group.getFillRule() == 0 ? java.awt.geom.Path2D.WIND_EVEN_ODD : java.awt.geom.Path2D.WIND_NON_ZERO);
        for (PathFigure figure : group.getFigures()) {
            // Each figure starts with a moveTo at the first point of its first usable segment;
            // each later segment joins it with a lineTo to its own first point.
            boolean started = false;
            for (PathShape segment : figure.getSegments()) {
                float[] p = segment.getPoints();
                // A segment with fewer than two values has no point, so it neither starts nor
                // extends the figure.
                if (p.length < 2) {
                    continue;
                }
                if (!started) {
                    path.moveTo(p[0], p[1]);
                    started = true;
                } else {
                    path.lineTo(p[0], p[1]);
                }
                // With eight or more values, a BezierSegment or PathRectangle becomes one cubic
                // curve with controls (p2,p3) and (p4,p5) ending at (p6,p7); any further values
                // are ignored.
                if ((segment instanceof BezierSegment || segment instanceof PathRectangle) && p.length >= 8) {
                    path.curveTo(p[2], p[3], p[4], p[5], p[6], p[7]);
                } else if (segment instanceof PathRectangle && p.length >= 6) {
                    path.quadTo(p[2], p[3], p[4], p[5]);
                } else {
                    // Each further pair is a point joined by a line, and an odd trailing value is
                    // ignored; for example 0,0,10,0,10,10 adds lines to (10,0) and (10,10).
                    for (int i = 2; i + 1 < p.length; i += 2) {
                        path.lineTo(p[i], p[i + 1]);
                    }
                }
            }
            // A figure with no usable segment adds nothing, not even a close.
            if (started && figure.isClosed()) {
                path.closePath();
            }
        }
        return path;
    }

    private static java.awt.Color toColor(FilterUtils color) {
        // Each channel is masked to its low eight bits, so a value held as a signed byte, such as
        // -1, reads as 255.
        return new java.awt.Color(color.getR() & 0xFF, color.getG() & 0xFF, color.getB() & 0xFF, color.getA() & 0xFF);
    }

    /** Caps 0 flat (butt), 1 square, 2 round; joins 0 miter, 1 bevel, 2 round; the SVG miter limit 4. */
    private static java.awt.BasicStroke toStroke(FilterStroke stroke) {
        // Only the start cap is read, and it serves both ends; unknown codes fall back to a butt
        // cap and a miter join.
        int cap = stroke.getStartCap() == 1 ? java.awt.BasicStroke.CAP_SQUARE
                : stroke.getStartCap() == 2 ? java.awt.BasicStroke.CAP_ROUND : java.awt.BasicStroke.CAP_BUTT;
        int join = stroke.getJoinStyle() == 1 ? java.awt.BasicStroke.JOIN_BEVEL
                : stroke.getJoinStyle() == 2 ? java.awt.BasicStroke.JOIN_ROUND : java.awt.BasicStroke.JOIN_MITER;
        // A negative width is raised to 0, since BasicStroke rejects negative widths.
        float width = Math.max(0f, stroke.getWidth());
        float[] dashes = stroke.getDashArray();
        boolean dashed = false;
        // Dashing needs every value non-negative and at least one above zero; {5, 0} dashes, while
        // {0, 0} and {5, -1} draw solid, arrays BasicStroke would refuse.
        if (dashes != null && dashes.length > 0) {
            for (float d : dashes) {
                if (d < 0) {
                    dashed = false;
                    break;
                }
                if (d > 0) {
                    dashed = true;
                }
            }
        }
        if (dashed) {
            return new java.awt.BasicStroke(width, cap, join, 4f, dashes, stroke.getDashOffset());
        }
        return new java.awt.BasicStroke(width, cap, join, 4f);
    }

    /** Fills with the pattern image through its transform, tiled (drawn once for wrap mode 4, clamp), at its opacity. */
    private static void fillPattern(Painter painter, java.awt.Shape path, PatternImage pattern) {
        java.awt.image.BufferedImage image;
        try {
            // The pattern bytes are decoded with ImageIO; a read error here or a null image below
            // leaves the path unpainted.
            image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(pattern.getData()));
        } catch (java.io.IOException ex) {
            return;
        }
        if (image == null) {
            return;
        }
        // Without a pattern transform the identity is used, so tiles start at the user-space
        // origin.
        java.awt.geom.AffineTransform at = pattern.getTransform() == null ? new java.awt.geom.AffineTransform() : pattern.getTransform().toAffineTransform();
        // The anchor rectangle is one image in size, so each tile keeps the image's pixel size in
        // pattern space.
        java.awt.Paint texture = new java.awt.TexturePaint(image, new java.awt.geom.Rectangle2D.Float(0, 0, image.getWidth(), image.getHeight()));
        java.awt.geom.AffineTransform saved = painter.getTransform();
        try {
            java.awt.Shape local;
            try {
                // The path is mapped into pattern space by the inverse, so once the transform is
                // multiplied in below it lands where it was; a transform that cannot be inverted
                // paints nothing.
                local = at.createInverse().createTransformedShape(path);
            } catch (java.awt.geom.NoninvertibleTransformException ex) {
                return;
            }
            painter.transform(at);
            // Wrap mode 4 clips to the path and draws the image only once, at the pattern origin,
            // at its opacity.
            if (pattern.getRepeat() == 4) {
                // clamp: the image once, at its origin, inside the path
                painter.clip(local);
                painter.drawImage(image, new java.awt.geom.AffineTransform(), pattern.getOpacity());
            } else if (pattern.getOpacity() >= 1f) {
                // At full opacity the image tiles as it is; for example a 10 by 10 image starts a
                // tile at every multiple of 10 on each axis.
                painter.fill(local, texture);
            } else {
                // Below full opacity a translucent ARGB copy is drawn first, because TexturePaint
                // has no opacity of its own; at 0.5 each pixel's alpha is halved.
                java.awt.image.BufferedImage faded = new java.awt.image.BufferedImage(image.getWidth(), image.getHeight(), java.awt.image.BufferedImage.TYPE_INT_ARGB);
                java.awt.Graphics2D g = faded.createGraphics();
                g.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, Math.max(0f, pattern.getOpacity())));
                g.drawImage(image, 0, 0, null);
                g.dispose();
                painter.fill(local, new java.awt.TexturePaint(faded, new java.awt.geom.Rectangle2D.Float(0, 0, faded.getWidth(), faded.getHeight())));
            }
        } finally {
            // Only the transform is restored; the clip set for wrap mode 4 stays until render
            // clears it.
            painter.setTransform(saved);
        }
    }
}
