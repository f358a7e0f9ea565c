/*
 * Builds one XAML fixed document as text in memory and writes it to the output only when finish is
 * called. The constructor opens the root element, and each addPage call appends one page. A page's
 * elements are written recursively through write, which sends each kind of element to its own
 * helper. Pictures are the one exception to in-memory building: each is saved as a PNG file under
 * resourcesPath as soon as its page is added. The calls must come in this order: construct,
 * addPage any number of times, then finish once.
 */
package com.belvovio.watermark.internal.diagram.connector.rendering.writers;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.diagram.connector.ColorValue;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.DrawingElement;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.ElementGroup;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.ImageElement;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PageDrawing;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PathElement;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.RenderDevice;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.TextElement;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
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
import com.belvovio.watermark.internal.io.FileStream;

import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Writes rendered pages as a WPF XAML fixed document (a FixedDocument of FixedPages, 1/96 inch a
 * unit): a group as a Canvas under its transform, a path as a Path of its figures with its fill
 * (a solid colour, or a linear gradient of two colours) and its pen (thickness, dashes in pen
 * widths, colour), a line of text as the Path of its glyphs in its colour, a picture as an Image
 * whose PNG file goes in the resources folder.
 */
public final class XamlWriter {
    private final FileStream output;
    /**
     * Folder on disk where writeImage saves the PNG files.
     */
    private final String resourcesPath;
    /**
     * Prefix written into each Image's Source attribute, joined to the file name by a '/'.
     */
    private final String resourcesFolder;
    private final StringBuilder xaml = new StringBuilder();
    /**
     * Shared across all pages of this writer, so file names run image1.png, image2.png and so on
     * without repeating.
     */
    private int imageCount;

    public XamlWriter(FileStream output, String resourcesPath, String resourcesFolder) {
        this.output = output;
        this.resourcesPath = resourcesPath;
        this.resourcesFolder = resourcesFolder;
        // Only finish closes this root element, so one writer produces exactly one document.
        xaml.append("<FixedDocument xmlns=\"http://schemas.microsoft.com/winfx/2006/xaml/presentation\">");
    }

    public void addPage(RenderNode node) throws Exception {
        // The node must be a PageDrawing; any other RenderNode fails with a ClassCastException
        // here.
        PageDrawing page = (PageDrawing) node;
        // Sizes go through number, so a whole value such as 816.0 is written as "816".
        xaml.append("<PageContent><FixedPage Width=\"").append(number(page.getWidth())).append("\" Height=\"")
                .append(number(page.getHeight())).append("\">");
        for (int i = 0; i < page.getElementCount(); i++) {
            // Elements are written in page order, and later XAML siblings are drawn over earlier
            // ones.
            write(page.getElement(i));
        }
        xaml.append("</FixedPage></PageContent>");
    }

    /** Ends the document and writes it (UTF-8) to the output. */
    public void finish() {
        xaml.append("</FixedDocument>");
        // Nothing reaches the output before this point; the whole document is turned into UTF-8
        // bytes in one step.
        byte[] bytes = xaml.toString().getBytes(StandardCharsets.UTF_8);
        output.write(bytes, 0, bytes.length);
    }

    private void write(DrawingElement element) throws Exception {
        if (element instanceof ElementGroup) {
            ElementGroup group = (ElementGroup) element;
            // The Canvas carries the group's transform, so it applies to every child, and nested
            // groups compose their transforms.
            xaml.append("<Canvas").append(transform(group.getTransform())).append('>');
            for (int i = 0; i < group.getElementCount(); i++) {
                write(group.getElement(i));
            }
            xaml.append("</Canvas>");
        } else if (element instanceof TextElement) {
            TextElement text = (TextElement) element;
            // Text with no colour produces no markup at all.
            if (text.getColor() != null) {
                // Text is drawn as its glyph outlines, filled with the nonzero rule, in the text's
                // colour.
                xaml.append("<Path Data=\"").append(data(text.getOutlinePath(), true)).append("\" Fill=\"")
                        .append(color(text.getColor().toAwtColor().getRGB())).append('"')
                        .append(transform(text.getTransform())).append("/>");
            }
        } else if (element instanceof ImageElement) {
            writeImage(((ImageElement) element).getDrawing());
        } else if (element instanceof Subpath) {
            // Subpath is checked last; an element of any other kind writes nothing.
            writePath((Subpath) element);
        }
    }

    private void writePath(Subpath subpath) {
        // Every figure is appended into one shape so the subpath becomes a single Path; passing
        // false keeps each figure starting at its own point instead of joining it to the previous
        // one.
        Path2D.Float path = new Path2D.Float();
        for (int i = 0; i < subpath.getFigureCount(); i++) {
            path.append(subpath.getFigure(i).toPath(), false);
        }
        // A plain Subpath has no fill of its own, so it is only outlined and uses the even-odd
        // rule.
        boolean nonZero = false;
        Paint fill = null;
        if (subpath instanceof PathElement) {
            // A fill mode of 1 selects the nonzero rule; any other value selects even-odd.
            nonZero = ((PathElement) subpath).getFillMode() == 1;
            fill = ((PathElement) subpath).getBrush();
        }
        LinePen pen = subpath.getStroke();
        // penColor is null when there is no pen, or when the pen's brush gives no colour; in both
        // cases no stroke is written.
        Integer penColor = pen == null ? null : penColor(pen.getBrush());
        String fillColor = null;
        LinearGradientPaint gradient = null;
        // This check comes first, so a line end is filled in its pen's colour and its own brush is
        // ignored.
        if (RenderDevice.isLineEnd(subpath) && penColor != null) {
            fillColor = color(penColor.intValue());
        } else if (fill instanceof SolidBrush) {
            fillColor = color(((SolidBrush) fill).getColor().toArgb());
        } else if (fill instanceof java.awt.Color) {
            fillColor = color(((java.awt.Color) fill).getRGB());
        } else if (fill instanceof LinearGradientPaint) {
            // Any other kind of paint gives no fill.
            gradient = (LinearGradientPaint) fill;
        }
        // With no fill, no gradient and no stroke, the element writes nothing.
        if (fillColor == null && gradient == null && penColor == null) {
            return;
        }
        xaml.append("<Path Data=\"").append(data(path, nonZero)).append('"');
        if (fillColor != null) {
            xaml.append(" Fill=\"").append(fillColor).append('"');
        }
        if (penColor != null) {
            // pen is non-null here, because penColor is set only when a pen exists.
            xaml.append(" Stroke=\"").append(color(penColor.intValue())).append("\" StrokeThickness=\"")
                    .append(number(pen.getWidth())).append('"');
            float[] dashes = pen.getDashPattern();
            // Dash values are written unchanged; StrokeDashArray counts them in multiples of
            // StrokeThickness.
            if (dashes.length > 0) {
                xaml.append(" StrokeDashArray=\"");
                for (int i = 0; i < dashes.length; i++) {
                    xaml.append(i == 0 ? "" : " ").append(number(dashes[i]));
                }
                xaml.append('"');
            }
        }
        xaml.append(transform(subpath.getTransform()));
        // Without a gradient the Path closes itself here; with one it stays open so it can take a
        // Path.Fill child.
        if (gradient == null) {
            xaml.append("/>");
            return;
        }
        // GDI+ LinearGradientBrush of a rectangle: the first colour at its left edge, the second at
        // its right, under the brush's transform.
        FloatRectangle box = gradient.getRectangle();
        Color2[] colors = gradient.getColors();
        // Absolute mapping puts these points in the path's own coordinates. Both sit at the
        // vertical middle of the box: x=10, y=20, w=100, h=40 gives StartPoint 10,40 and EndPoint
        // 110,40.
        xaml.append("><Path.Fill><LinearGradientBrush MappingMode=\"Absolute\" StartPoint=\"")
                .append(number(box.getX())).append(',').append(number(box.getY() + box.getHeight() / 2)).append("\" EndPoint=\"")
                .append(number(box.getX() + box.getWidth())).append(',').append(number(box.getY() + box.getHeight() / 2))
                .append('"').append(transform(gradient.getTransform()).replace(" RenderTransform=", " Transform="))
                .append('>');
        // Stops are spread evenly: three colours get offsets 0, 0.5 and 1, and a single colour
        // gets 0.
        for (int i = 0; i < colors.length; i++) {
            xaml.append("<GradientStop Color=\"").append(color(colors[i].toArgb())).append("\" Offset=\"")
                    .append(colors.length == 1 ? "0" : number(i / (float) (colors.length - 1))).append("\"/>");
        }
        xaml.append("</LinearGradientBrush></Path.Fill></Path>");
    }

    private void writeImage(ImageDrawing image) throws Exception {
        if (image == null || image.getImageData() == null) {
            return;
        }
        // ImageIO.read returns null for bytes no installed reader recognises; such a picture is
        // skipped without an error.
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image.getImageData()));
        if (picture == null) {
            return;
        }
        CropMargins crop = image.getCrop();
        int w = picture.getWidth();
        int h = picture.getHeight();
        // Crop margins are fractions of the pixel size. For example, w=200 with left 0.1 and right
        // 0.25 gives x1=20 and x2=150, so 130 columns are kept.
        int x1 = crop == null ? 0 : (int) Math.round(crop.getLeft() * w);
        int x2 = crop == null ? w : w - (int) Math.round(crop.getRight() * w);
        int y1 = crop == null ? 0 : (int) Math.round(crop.getTop() * h);
        int y2 = crop == null ? h : h - (int) Math.round(crop.getBottom() * h);
        // Margins that meet or cross leave no pixels, and getSubimage would throw for a zero or
        // negative size, so the picture is skipped.
        if (x2 <= x1 || y2 <= y1) {
            return;
        }
        // The counter goes up only when a file is really written, so the numbers have no gaps.
        String name = "image" + (++imageCount) + ".png";
        File folder = new File(resourcesPath);
        folder.mkdirs();
        // The cropped pixels are stretched over the drawing's location and size, so cropping
        // changes the picture's scale, not where it sits.
        ImageIO.write(picture.getSubimage(x1, y1, x2 - x1, y2 - y1), "png", new File(folder, name));
        // The file went under resourcesPath but is referenced through resourcesFolder, so the link
        // resolves only where both name the same folder.
        xaml.append("<Image Source=\"").append(resourcesFolder).append('/').append(name)
                .append("\" Stretch=\"Fill\" Canvas.Left=\"").append(number(image.getLocation().getX()))
                .append("\" Canvas.Top=\"").append(number(image.getLocation().getY())).append("\" Width=\"")
                .append(number(image.getSize().getWidth())).append("\" Height=\"")
                .append(number(image.getSize().getHeight())).append("\"/>");
    }

    /** The colour a pen's brush draws in (a gradient's or a pattern's foreground); null for none. */
    private static Integer penColor(BrushBase brush) {
        // Any brush type other than these three gives a null colour, and so no stroke.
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

    /** The XAML path markup of a shape: its fill rule, then its segments. */
    private static String data(Shape shape, boolean nonZero) {
        // In path markup, F1 selects the nonzero fill rule and F0 selects even-odd.
        StringBuilder markup = new StringBuilder(nonZero ? "F1" : "F0");
        // The same array is reused for every segment; currentSegment fills up to three coordinate
        // pairs into it.
        float[] c = new float[6];
        for (PathIterator i = shape.getPathIterator(null); !i.isDone(); i.next()) {
            switch (i.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    markup.append(" M").append(point(c, 0));
                    break;
                case PathIterator.SEG_LINETO:
                    markup.append(" L").append(point(c, 0));
                    break;
                case PathIterator.SEG_QUADTO:
                    markup.append(" Q").append(point(c, 0)).append(' ').append(point(c, 2));
                    break;
                case PathIterator.SEG_CUBICTO:
                    markup.append(" C").append(point(c, 0)).append(' ').append(point(c, 2)).append(' ').append(point(c, 4));
                    break;
                default:
                    // The only segment type left is SEG_CLOSE.
                    markup.append(" Z");
                    break;
            }
        }
        return markup.toString();
    }

    private static String point(float[] c, int at) {
        return number(c[at]) + "," + number(c[at + 1]);
    }

    /** A RenderTransform attribute of the matrix (M11,M12,M21,M22,OffsetX,OffsetY); none for none. */
    private static String transform(Matrix matrix) {
        // With no matrix, or an identity matrix, the result is an empty string, so no attribute is
        // written.
        if (matrix == null) {
            return "";
        }
        AffineTransform t = matrix.toAffineTransform();
        if (t.isIdentity()) {
            return "";
        }
        // AffineTransform's shearY is the XAML M12 and its shearX is M21. For example, a scale of
        // 2 followed by a move of 5 to the right is written as "2,0,0,2,5,0".
        return " RenderTransform=\"" + number((float) t.getScaleX()) + "," + number((float) t.getShearY()) + ","
                + number((float) t.getShearX()) + "," + number((float) t.getScaleY()) + ","
                + number((float) t.getTranslateX()) + "," + number((float) t.getTranslateY()) + "\"";
    }

    private static String color(int argb) {
        // Writes eight upper-case hex digits with alpha first: 0xFF000000 becomes "#FF000000".
        return String.format(Locale.ROOT, "#%08X", argb);
    }

    private static String number(float value) {
        // A whole value below 1e9 in magnitude is printed with no decimals, so 12.0 becomes "12".
        if (value == Math.rint(value) && Math.abs(value) < 1e9f) {
            return Long.toString((long) value);
        }
        // Otherwise the value is rounded to four places and trailing zeros are stripped: 0.5
        // becomes "0.5000" and then "0.5", and 0.99999 becomes "1.0000", then "1.", then "1".
        String text = String.format(Locale.ROOT, "%.4f", value);
        text = text.replaceAll("0+$", "");
        return text.endsWith(".") ? text.substring(0, text.length() - 1) : text;
    }
}
