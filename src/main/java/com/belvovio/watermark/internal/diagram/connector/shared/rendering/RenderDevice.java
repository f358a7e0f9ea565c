package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.diagram.connector.ColorValue;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.BrushBase;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.CropMargins;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.GradientColorBrush;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.ImageDrawing;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.LinePen;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.PaintColor;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.PatternBrush;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.SolidColorBrush;
import com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.Subpath;

/**
 * Paints a rendered page on a Java 2D surface, its elements in order, the later over the
 * earlier: a group under its transform; a path filled with its brush by its fill mode (0
 * alternate, 1 winding) and outlined with its pen (its width, its dashes in pen widths, the colour
 * of its brush); a line of text as its glyphs in its colour, turned by its angle; a picture, read
 * through javax.imageio, in its place with its crop cut away.
 */
public class RenderDevice {
    public RenderDevice() {
    }

    /** Paints the page's elements on the surface, under the surface's transform. */
    public void render(Graphics2D graphics, PageDrawing drawing) throws Exception {
        for (int i = 0; i < drawing.getElementCount(); i++) {
            paint(graphics, drawing.getElement(i));
        }
    }

    private void paint(Graphics2D graphics, DrawingElement element) throws Exception {
        AffineTransform saved = graphics.getTransform();
        try {
            if (element instanceof ElementGroup) {
                ElementGroup group = (ElementGroup) element;
                apply(graphics, group.getTransform());
                for (int i = 0; i < group.getElementCount(); i++) {
                    paint(graphics, group.getElement(i));
                }
            } else if (element instanceof TextElement) {
                TextElement text = (TextElement) element;
                if (text.getColor() != null) {
                    apply(graphics, text.getTransform());
                    graphics.setPaint(text.getColor().toAwtColor());
                    graphics.fill(text.getOutlinePath());
                }
            } else if (element instanceof ImageElement) {
                paintImage(graphics, ((ImageElement) element).getDrawing());
            } else if (element instanceof Subpath) {
                paintPath(graphics, (Subpath) element);
            }
        } finally {
            graphics.setTransform(saved);
        }
    }

    private static void apply(Graphics2D graphics, Matrix matrix) {
        if (matrix != null) {
            graphics.transform(matrix.toAffineTransform());
        }
    }

    private static void paintPath(Graphics2D graphics, Subpath subpath) {
        apply(graphics, subpath.getTransform());
        Path2D.Float path = new Path2D.Float(Path2D.WIND_EVEN_ODD);
        for (int i = 0; i < subpath.getFigureCount(); i++) {
            path.append(subpath.getFigure(i).toPath(), false);
        }
        if (subpath instanceof PathElement) {
            PathElement element = (PathElement) subpath;
            path.setWindingRule(element.getFillMode() == 1 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
            if (element.getBrush() != null) {
                graphics.setPaint(element.getBrush());
                graphics.fill(path);
            }
        }
        LinePen pen = subpath.getStroke();
        Paint penPaint = pen == null ? null : paintOf(pen.getBrush());
        if (penPaint != null && isLineEnd(subpath)) {
            graphics.setPaint(penPaint);
            graphics.fill(path);
        }
        if (penPaint != null) {
            float width = pen.getWidth();
            float[] dashes = null;
            if (pen.getDashPattern().length > 0) {
                dashes = new float[pen.getDashPattern().length];
                for (int i = 0; i < dashes.length; i++) {
                    dashes[i] = Math.max(pen.getDashPattern()[i] * Math.max(width, 1e-3f), 1e-3f);
                }
            }
            graphics.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dashes, 0f));
            graphics.setPaint(penPaint);
            graphics.draw(path);
        }
    }

    /**
     * Whether the path is a line's end, an arrowhead: no shape's path (a path element) but closed
     * figures the geometry converter adds at a line's ends, filled in the line's colour.
     */
    public static boolean isLineEnd(Subpath subpath) {
        if (subpath instanceof PathElement || subpath.getFigureCount() == 0) {
            return false;
        }
        for (int i = 0; i < subpath.getFigureCount(); i++) {
            if (!subpath.getFigure(i).isClosed()) {
                return false;
            }
        }
        return true;
    }

    /** The colour a pen's brush draws in (a gradient's or a pattern's foreground). */
    private static Paint paintOf(BrushBase brush) {
        PaintColor color = null;
        if (brush instanceof SolidColorBrush) {
            color = ((SolidColorBrush) brush).getColor();
        } else if (brush instanceof GradientColorBrush) {
            color = ((GradientColorBrush) brush).getForeColor();
        } else if (brush instanceof PatternBrush) {
            color = ((PatternBrush) brush).getForeColor();
        }
        ColorValue value = color == null ? null : color.getColor();
        return value == null || value.isEmpty() ? null : new java.awt.Color(value.toArgb(), true);
    }

    private static void paintImage(Graphics2D graphics, ImageDrawing image) throws Exception {
        if (image == null || image.getImageData() == null) {
            return;
        }
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image.getImageData()));
        if (picture == null) {
            return;
        }
        CropMargins crop = image.getCrop();
        int w = picture.getWidth();
        int h = picture.getHeight();
        int sx1 = crop == null ? 0 : (int) Math.round(crop.getLeft() * w);
        int sx2 = crop == null ? w : w - (int) Math.round(crop.getRight() * w);
        int sy1 = crop == null ? 0 : (int) Math.round(crop.getTop() * h);
        int sy2 = crop == null ? h : h - (int) Math.round(crop.getBottom() * h);
        Shape place = new java.awt.geom.Rectangle2D.Float(image.getLocation().getX(), image.getLocation().getY(),
                image.getSize().getWidth(), image.getSize().getHeight());
        java.awt.geom.Rectangle2D box = place.getBounds2D();
        AffineTransform toPlace = new AffineTransform();
        toPlace.translate(box.getX(), box.getY());
        toPlace.scale(box.getWidth() / Math.max(1, sx2 - sx1), box.getHeight() / Math.max(1, sy2 - sy1));
        toPlace.translate(-sx1, -sy1);
        Shape clip = graphics.getClip();
        graphics.clip(place);
        graphics.drawImage(picture, toPlace, null);
        graphics.setClip(clip);
    }
}
