/*
 * Turns a page's tree of drawing elements into drawing calls on one of two targets. render hands
 * the whole page to RenderDevice over the Java 2D graphics beneath a runtime Graphics.
 * renderToMetafile walks the tree itself: draw dispatches each element by type, apply composes
 * group and element transforms onto the metafile's current transform, drawPath builds one Path2D
 * from a subpath's figures and fills and strokes it, and drawImage decodes, crops and places a
 * picture. Each element's transform is undone once it is drawn, so siblings share only their
 * parent's transform.
 */
package com.belvovio.watermark.internal.diagram.connector.rendering.writers;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.diagram.connector.ColorValue;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.metafile.MetafileGraphics;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.DrawingElement;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.ElementGroup;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.ImageElement;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PageDrawing;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PathElement;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.RenderDevice;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.TextElement;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.BrushBase;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.CropMargins;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.GradientColorBrush;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.ImageDrawing;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.LinePen;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.PaintColor;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.PatternBrush;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.SolidColorBrush;
import com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.Subpath;

import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

/**
 * Draws a rendered page on a drawing surface of the runtime (a bitmap's Graphics), through the Java
 * 2D surface under it, with the surface's settings and transform as they stand; or into an
 * enhanced metafile: its groups under their transforms, its paths filled and outlined, its text as
 * its glyphs, its pictures as bitmaps. A metafile path takes no gradient: a gradient fill is drawn
 * in the mean of its colours.
 */
public final class GraphicsRenderer {
    /**
     * Nothing on the surface is reset before drawing, so a caller that wants the page at a scale
     * or offset sets it on the Graphics first.
     */
    public void render(PageDrawing page, Graphics graphics) throws Exception {
        new RenderDevice().render(graphics.getGraphics2D(), page);
    }

    public void renderToMetafile(PageDrawing page, MetafileGraphics graphics) throws Exception {
        // Top-level elements go in list order, so a later element draws over an earlier one.
        for (int i = 0; i < page.getElementCount(); i++) {
            draw(page.getElement(i), graphics);
        }
    }

    private void draw(DrawingElement element, MetafileGraphics graphics) throws Exception {
        // The transform is captured before anything is applied and put back in the finally block,
        // so a group's or text's transform never leaks to the next sibling, even when drawing
        // throws.
        AffineTransform saved = graphics.getTransform();
        try {
            if (element instanceof ElementGroup) {
                ElementGroup group = (ElementGroup) element;
                // Children are drawn recursively under the group's transform composed onto the
                // current one, so nested groups multiply their matrices down the tree.
                apply(graphics, group.getTransform());
                for (int i = 0; i < group.getElementCount(); i++) {
                    draw(group.getElement(i), graphics);
                }
            } else if (element instanceof TextElement) {
                TextElement text = (TextElement) element;
                // Text with no colour draws nothing. Glyphs go as one filled outline path, with
                // true as the last argument, as drawPath passes for a path whose fill mode is 1.
                if (text.getColor() != null) {
                    apply(graphics, text.getTransform());
                    graphics.fill(text.getOutlinePath(), text.getColor().toAwtColor().getRGB(), true);
                }
            } else if (element instanceof ImageElement) {
                // Pictures get no transform of their own here; they are placed by their location
                // and size under the transforms of the enclosing groups.
                drawImage(graphics, ((ImageElement) element).getDrawing());
            } else if (element instanceof Subpath) {
                // Elements of any other type are skipped without error.
                drawPath(graphics, (Subpath) element);
            }
        } finally {
            graphics.setTransform(saved);
        }
    }

    private static void apply(MetafileGraphics graphics, Matrix matrix) {
        // A null matrix leaves the transform unchanged. Concatenating puts the matrix on the right
        // of the current transform, so a point is mapped by it first and then by everything above
        // it.
        if (matrix != null) {
            AffineTransform t = graphics.getTransform();
            t.concatenate(matrix.toAffineTransform());
            graphics.setTransform(t);
        }
    }

    private static void drawPath(MetafileGraphics graphics, Subpath subpath) {
        apply(graphics, subpath.getTransform());
        // Figures are appended with connect set to false, so each starts a new subpath instead of
        // being joined to the last point of the one before.
        Path2D.Float path = new Path2D.Float();
        for (int i = 0; i < subpath.getFigureCount(); i++) {
            path.append(subpath.getFigure(i).toPath(), false);
        }
        // Only a PathElement carries a fill; a plain Subpath is at most stroked. A brush that
        // fillColor cannot reduce to one colour leaves the path unfilled.
        if (subpath instanceof PathElement) {
            PathElement element = (PathElement) subpath;
            Integer fill = fillColor(element.getBrush());
            if (fill != null) {
                graphics.fill(path, fill.intValue(), element.getFillMode() == 1);
            }
        }
        LinePen pen = subpath.getStroke();
        Integer color = pen == null ? null : penColor(pen.getBrush());
        // For a subpath RenderDevice counts as a line end, the path is filled in the pen's colour
        // before the stroke, so the end shape is solid and not only outlined.
        if (color != null && RenderDevice.isLineEnd(subpath)) {
            graphics.fill(path, color.intValue(), true);
        }
        // The stroke comes after any fill so the outline lies on top; a missing pen, or one whose
        // brush yields no colour, draws no outline.
        if (color != null) {
            graphics.stroke(path, pen.getWidth(), pen.getDashPattern(), color.intValue());
        }
    }

    private static Integer fillColor(Paint paint) {
        if (paint instanceof SolidBrush) {
            return Integer.valueOf(((SolidBrush) paint).getColor().toArgb());
        }
        if (paint instanceof java.awt.Color) {
            return Integer.valueOf(((java.awt.Color) paint).getRGB());
        }
        // A gradient becomes the per-channel integer mean of its colours: 0xFF0000FF and
        // 0x80FF0000 give alpha (255+128)/2 = 191, red 255/2 = 127, green 0, blue 255/2 = 127, so
        // 0xBF7F007F. A gradient with no colours gives no fill.
        if (paint instanceof LinearGradientPaint) {
            Color2[] colors = ((LinearGradientPaint) paint).getColors();
            if (colors == null || colors.length == 0) {
                return null;
            }
            int a = 0, r = 0, g = 0, b = 0;
            for (Color2 c : colors) {
                int argb = c.toArgb();
                // Alpha is taken with an unsigned shift so a colour with the top bit set adds 0 to
                // 255, not a negative number.
                a += argb >>> 24;
                r += (argb >> 16) & 0xFF;
                g += (argb >> 8) & 0xFF;
                b += argb & 0xFF;
            }
            int n = colors.length;
            return Integer.valueOf(((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n));
        }
        // Any paint other than these three kinds returns null, so such a path is left unfilled.
        return null;
    }

    /** The colour a pen's brush draws in (a gradient's or a pattern's foreground); null for none. */
    private static Integer penColor(BrushBase brush) {
        // Brushes of any other kind leave the colour null, as does an empty colour value below.
        PaintColor color = null;
        if (brush instanceof SolidColorBrush) {
            color = ((SolidColorBrush) brush).getColor();
        } else if (brush instanceof GradientColorBrush) {
            color = ((GradientColorBrush) brush).getForeColor();
        } else if (brush instanceof PatternBrush) {
            color = ((PatternBrush) brush).getForeColor();
        }
        ColorValue value = color == null ? null : color.getColor();
        return value == null || value.isEmpty() ? null : Integer.valueOf(value.toArgb());
    }

    private static void drawImage(MetafileGraphics graphics, ImageDrawing image) throws Exception {
        // Missing data, or bytes no installed ImageIO reader can decode, skip the picture without
        // error.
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
        // Crop margins are fractions of the decoded size, rounded to whole pixels: a
        // 200-pixel-wide picture with left 0.1 and right 0.25 keeps columns 20 to 150, a width of
        // 130.
        int x1 = crop == null ? 0 : (int) Math.round(crop.getLeft() * w);
        int x2 = crop == null ? w : w - (int) Math.round(crop.getRight() * w);
        int y1 = crop == null ? 0 : (int) Math.round(crop.getTop() * h);
        int y2 = crop == null ? h : h - (int) Math.round(crop.getBottom() * h);
        // Margins that meet or cross leave no pixels, and getSubimage throws on a zero or negative
        // size, so the picture is skipped.
        if (x2 <= x1 || y2 <= y1) {
            return;
        }
        // The cropped pixels are scaled into the element's location and size, in the units of the
        // current transform.
        graphics.drawImage(picture.getSubimage(x1, y1, x2 - x1, y2 - y1), image.getLocation().getX(),
                image.getLocation().getY(), image.getSize().getWidth(), image.getSize().getHeight());
    }
}
