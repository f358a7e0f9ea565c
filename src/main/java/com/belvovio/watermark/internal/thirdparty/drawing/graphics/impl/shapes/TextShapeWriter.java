/*
 * Turns a page of path groups, layers, text runs and pictures into SVG 1.1 markup and writes it as
 * UTF-8 bytes to the stream given at construction. write walks the page tree through writeChildren
 * and writeSegment, and each branch appends elements to one body buffer. Clip paths, gradients and
 * patterns that the branches need go into the shared defs buffer, and a single counter numbers
 * them. Only after the whole body is built does write emit the header, then defs, then the body,
 * so every id is defined before it is referenced.
 */
package com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.shapes;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

import javax.imageio.ImageIO;

import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterUtils;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FontElement;
import com.belvovio.watermark.internal.c.a.i.t.graphics.PenElement;
import com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix;
import com.belvovio.watermark.internal.c.a.i.t.paths.GlyphRun;
import com.belvovio.watermark.internal.c.a.i.t.paths.ImageData;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathContainer;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathGroup;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathRectangle;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathSegment;
import com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Writes a page of a recorded scene as an SVG 1.1 document: each layer a group with its transform
 * and clip, each path group a path (its background fill, its brush by the fill rule, its pen), each
 * text run a text element or, where asked, the outlines of its glyphs, each picture an image
 * element with its data as PNG.
 */
public class TextShapeWriter {
    /**
     * One render context serves every glyph outline: an identity transform, with antialiasing and
     * fractional metrics on.
     */
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private final ImageStream stream;
    /**
     * Collects clipPath, gradient and pattern definitions while the body is built; write places
     * them in a defs element ahead of the body.
     */
    private final StringBuilder defs = new StringBuilder();
    /**
     * One counter serves both the clip and paint prefixes, so "clip0", "paint1", "clip2" and so on
     * never repeat within one writer.
     */
    private int nextId;

    public TextShapeWriter(ImageStream stream) {
        // The stream is required at construction, so write can send its bytes without a null
        // check.
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        this.stream = stream;
    }

    /** Writes the page; text runs as glyph outlines where textAsShapes is set. */
    public void write(Container2 page, boolean textAsShapes) {
        // The body is rendered first because rendering it fills defs, which must come before the
        // body in the output.
        StringBuilder body = new StringBuilder();
        writeChildren(page, body, textAsShapes);
        StringBuilder svg = new StringBuilder();
        svg.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        svg.append("<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" version=\"1.1\"")
                .append(" width=\"").append(num(page.getWidth())).append("\" height=\"").append(num(page.getHeight()))
                .append("\" viewBox=\"0 0 ").append(num(page.getWidth())).append(' ').append(num(page.getHeight())).append("\">\n");
        // An empty defs element is left out when no clip or non-colour paint was needed.
        if (defs.length() > 0) {
            svg.append("<defs>\n").append(defs).append("</defs>\n");
        }
        svg.append(body).append("</svg>\n");
        // The bytes are encoded as UTF-8 to match the encoding named in the XML declaration.
        byte[] bytes = svg.toString().getBytes(StandardCharsets.UTF_8);
        stream.write(bytes, 0, bytes.length);
    }

    private void writeChildren(PathContainer container, StringBuilder out, boolean textAsShapes) {
        for (int i = 0; i < container.getCount(); i++) {
            writeSegment(container.get(i), out, textAsShapes);
        }
    }

    /**
     * Routes a segment by its type: path groups, text runs and pictures go to their writers, and
     * any other container becomes a plain group with its transform and clip. A segment matching
     * none of these tests writes nothing.
     */
    private void writeSegment(PathSegment segment, StringBuilder out, boolean textAsShapes) {
        if (segment instanceof PathGroup) {
            writeGroup((PathGroup) segment, out, textAsShapes);
        } else if (segment instanceof GlyphRun) {
            writeText((GlyphRun) segment, out, textAsShapes);
        } else if (segment instanceof ImageData) {
            writeImage((ImageData) segment, out);
        } else if (segment instanceof PathContainer) {
            // A layer adds no paint of its own, only a wrapping group, so its children inherit its
            // transform and clip.
            PathContainer layer = (PathContainer) segment;
            out.append("<g").append(transform(layer.getTransform())).append(clip(layer.getClipPath())).append(">\n");
            writeChildren(layer, out, textAsShapes);
            out.append("</g>\n");
        }
    }

    /**
     * A path group: its figures (with those of nested groups that have no paint of their own) as
     * one path, then its other parts (groups with their own paint, text runs, pictures) in order,
     * all through the group's transform and clip.
     */
    private void writeGroup(PathGroup group, StringBuilder out, boolean textAsShapes) {
        out.append("<g").append(transform(group.getTransform())).append(clip(group.getClipGroup())).append(">\n");
        // A fill mode of 2 selects the non-zero winding rule and any other value selects even-odd,
        // both here and in the fill-rule attribute below, so the outline and the written rule
        // agree.
        java.awt.geom.Path2D.Float outline = new java.awt.geom.Path2D.Float(
                group.getFillMode() == 2 ? java.awt.geom.Path2D.WIND_NON_ZERO : java.awt.geom.Path2D.WIND_EVEN_ODD);
        collectFigures(group, outline);
        String d = pathData(outline);
        // An empty outline, such as a group holding only text or pictures, writes no path at all,
        // not even its background fill.
        if (!d.isEmpty()) {
            String rule = group.getFillMode() == 2 ? "nonzero" : "evenodd";
            // The filter's fill is painted first as a separate, unstroked path, so it sits behind
            // the brush and pen of the same outline.
            if (group.getFilter() != null && !group.getFilter().getFill().isEmpty()) {
                out.append("<path d=\"").append(d).append("\" fill-rule=\"").append(rule).append('"')
                        .append(colour("fill", argb(group.getFilter().getFill()))).append(" stroke=\"none\"/>\n");
            }
            StringBuilder path = new StringBuilder("<path d=\"").append(d).append("\" fill-rule=\"").append(rule).append('"');
            FontElement brush = group.getBrush();
            // Without a brush the outline is stroke-only. The brush's own transform is passed so
            // that gradients and patterns follow it.
            path.append(brush == null ? " fill=\"none\"" : paint("fill", brush.getPaint(), brush.getTransform()));
            PenElement pen = group.getPen();
            // Pen style 5 and a missing pen both give no stroke.
            if (pen == null || pen.getStyle() == 5) {
                path.append(" stroke=\"none\"");
            } else {
                // A zero or negative pen width becomes 1, so the dash lengths derived from it are
                // never zero.
                float width = pen.getWidth() > 0 ? pen.getWidth() : 1f;
                path.append(paint("stroke", pen.getPaint(), null)).append(" stroke-width=\"").append(num(width)).append('"');
                String dashes = dashes(pen.getStyle(), width);
                if (dashes != null) {
                    path.append(" stroke-dasharray=\"").append(dashes).append('"');
                }
            }
            out.append(path).append("/>\n");
        }
        for (int i = 0; i < group.getCount(); i++) {
            PathSegment child = group.get(i);
            // Figures, and nested groups without paint, were already merged into the outline by
            // collectFigures, so writing them again here would draw them twice.
            if (child instanceof PathFigure || child instanceof PathGroup && !hasPaint((PathGroup) child)) {
                continue;
            }
            writeSegment(child, out, textAsShapes);
        }
        out.append("</g>\n");
    }

    /**
     * A group counts as painted if it has any of brush, pen or filter, even if that paint draws
     * nothing.
     */
    private static boolean hasPaint(PathGroup group) {
        return group.getBrush() != null || group.getPen() != null || group.getFilter() != null;
    }

    /** The group's figures, and those of nested groups without paint of their own, as one outline. */
    private static void collectFigures(PathGroup group, java.awt.geom.Path2D outline) {
        for (int i = 0; i < group.getCount(); i++) {
            PathSegment child = group.get(i);
            if (child instanceof PathFigure) {
                appendFigure((PathFigure) child, outline);
            } else if (child instanceof PathGroup && !hasPaint((PathGroup) child)) {
                PathGroup nested = (PathGroup) child;
                java.awt.geom.Path2D.Float inner = new java.awt.geom.Path2D.Float();
                collectFigures(nested, inner);
                outline.append(inner.createTransformedShape(nested.getTransform().toAffineTransform()), false);
            }
        }
    }

    /**
     * A figure's segments (lines, and cubic Beziers of four points) as subpaths: a segment that does
     * not start where the last ended starts a new one; a closed figure closes each.
     */
    private static void appendFigure(PathFigure figure, java.awt.geom.Path2D outline) {
        boolean started = false;
        for (int j = 0; j < figure.getCount(); j++) {
            // Only PathRectangle parts contribute points; other parts of a figure are skipped.
            if (!(figure.get(j) instanceof PathRectangle)) {
                continue;
            }
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3[] p = ((PathRectangle) figure.get(j)).getPoints();
            if (p.length == 0) {
                continue;
            }
            // Before the first segment there is no current point, so the first segment always
            // opens a subpath with moveTo.
            Point2D at = started ? outline.getCurrentPoint() : null;
            // Points within 1e-4 in both x and y count as joined. For example, a segment starting
            // at (10, 5.00005) continues a subpath that ended at (10, 5), but one starting at (10,
            // 5.001) begins a new subpath.
            if (at == null || Math.abs(at.getX() - p[0].getX()) > 1e-4 || Math.abs(at.getY() - p[0].getY()) > 1e-4) {
                // In a closed figure, every subpath is closed before the next one opens, not only
                // the last.
                if (started && figure.isClosed()) {
                    outline.closePath();
                }
                outline.moveTo(p[0].getX(), p[0].getY());
                started = true;
            }
            // Four points are read as start, two control points and end of a cubic curve. Any
            // other count draws a straight line from the first point to the last, so the middle
            // points are ignored.
            if (p.length == 4) {
                outline.curveTo(p[1].getX(), p[1].getY(), p[2].getX(), p[2].getY(), p[3].getX(), p[3].getY());
            } else {
                outline.lineTo(p[p.length - 1].getX(), p[p.length - 1].getY());
            }
        }
        if (started && figure.isClosed()) {
            outline.closePath();
        }
    }

    private void writeText(GlyphRun run, StringBuilder out, boolean textAsShapes) {
        Font font = run.getFontMetrics().getFont();
        float x = run.getLocation().getX();
        float y = run.getLocation().getY();
        String attributes = transform(run.getTransform());
        if (textAsShapes) {
            // The glyph outline is laid out with its origin at the run's location and filled with
            // the run's colour. No font attributes are written, so the result does not depend on
            // fonts being present where the SVG is viewed.
            Shape outline = font.createGlyphVector(CONTEXT, run.getText()).getOutline(x, y);
            out.append("<path d=\"").append(pathData(outline)).append('"').append(colour("fill", argb(run.getFill())))
                    .append(attributes).append("/>\n");
        } else {
            out.append("<text x=\"").append(num(x)).append("\" y=\"").append(num(y)).append("\" font-family=\"")
                    .append(escape(font.getFamily())).append("\" font-size=\"").append(num(font.getSize2D())).append('"');
            if (font.isBold()) {
                out.append(" font-weight=\"bold\"");
            }
            if (font.isItalic()) {
                out.append(" font-style=\"italic\"");
            }
            // Only the presence of a non-empty underline matters; its contents are not written.
            if (run.getUnderline() != null && !run.getUnderline().isEmpty()) {
                out.append(" text-decoration=\"underline\"");
            }
            // xml:space keeps runs of spaces in the text as they are instead of collapsing them.
            out.append(colour("fill", argb(run.getFill()))).append(" xml:space=\"preserve\"").append(attributes).append('>')
                    .append(escape(run.getText())).append("</text>\n");
        }
    }

    /** A picture whose data the JDK cannot read is left out. */
    private void writeImage(ImageData image, StringBuilder out) {
        // pngUri yields null when the data is null, ImageIO cannot read it, or encoding fails; the
        // picture is then skipped.
        String uri = pngUri(image.getData());
        if (uri == null) {
            return;
        }
        out.append("<image x=\"").append(num(image.getLocation().getX())).append("\" y=\"").append(num(image.getLocation().getY()))
                .append("\" width=\"").append(image.getSize().getX()).append("\" height=\"").append(image.getSize().getY())
                .append("\" preserveAspectRatio=\"none\" xlink:href=\"").append(uri).append("\"/>\n");
    }

    /**
     * Each call defines a new clipPath with a fresh id, even for a clip already defined, and
     * returns the attribute that refers to it. The clip's own transform is placed on the path
     * inside the clipPath.
     */
    private String clip(PathGroup clip) {
        if (clip == null) {
            return "";
        }
        String d = pathData(clip.toShape());
        String id = "clip" + (nextId++);
        defs.append("<clipPath id=\"").append(id).append("\"><path d=\"").append(d).append("\" clip-rule=\"")
                .append(clip.getFillMode() == 2 ? "nonzero" : "evenodd").append('"').append(transform(clip.getTransform()))
                .append("/></clipPath>\n");
        return " clip-path=\"url(#" + id + ")\"";
    }

    /**
     * Returns a fill or stroke attribute. A null paint gives "none" and a Color becomes a hex
     * value. The gradient and texture paints supported here are defined in defs and referenced by
     * id. Any other Paint type also gives "none" and uses up an id without defining anything.
     */
    private String paint(String property, Paint paint, TransformMatrix placement) {
        if (paint == null) {
            return " " + property + "=\"none\"";
        }
        if (paint instanceof Color) {
            return colour(property, ((Color) paint).getRGB());
        }
        String id = "paint" + (nextId++);
        // Coordinates are in user space. An empty attribute name makes matrixAttribute return
        // nothing, so a null placement writes no gradientTransform.
        String units = " gradientUnits=\"userSpaceOnUse\"" + matrixAttribute(
                placement == null ? "" : "gradientTransform", placement);
        if (paint instanceof GradientPaint) {
            // A cyclic GradientPaint goes back and forth between its two colours, which SVG
            // expresses as reflect.
            GradientPaint g = (GradientPaint) paint;
            defs.append("<linearGradient id=\"").append(id).append('"').append(points(g.getPoint1(), g.getPoint2())).append(units)
                    .append(g.isCyclic() ? " spreadMethod=\"reflect\"" : "").append(">")
                    .append(stop(0f, g.getColor1().getRGB())).append(stop(1f, g.getColor2().getRGB())).append("</linearGradient>\n");
        } else if (paint instanceof LinearGradientPaint) {
            LinearGradientPaint g = (LinearGradientPaint) paint;
            defs.append("<linearGradient id=\"").append(id).append('"').append(points(g.getStartPoint(), g.getEndPoint()))
                    .append(units).append(spread(g)).append('>').append(stops(g)).append("</linearGradient>\n");
        } else if (paint instanceof RadialGradientPaint) {
            RadialGradientPaint g = (RadialGradientPaint) paint;
            defs.append("<radialGradient id=\"").append(id).append("\" cx=\"").append(num(g.getCenterPoint().getX()))
                    .append("\" cy=\"").append(num(g.getCenterPoint().getY())).append("\" r=\"").append(num(g.getRadius()))
                    .append("\" fx=\"").append(num(g.getFocusPoint().getX())).append("\" fy=\"").append(num(g.getFocusPoint().getY()))
                    .append('"').append(units).append(spread(g)).append('>').append(stops(g)).append("</radialGradient>\n");
        } else if (paint instanceof TexturePaint) {
            TexturePaint t = (TexturePaint) paint;
            // The texture becomes a single image filling one anchor rectangle of a user-space
            // pattern, re-encoded as PNG.
            String uri = pngUri(t.getImage());
            java.awt.geom.Rectangle2D anchor = t.getAnchorRect();
            defs.append("<pattern id=\"").append(id).append("\" patternUnits=\"userSpaceOnUse\" x=\"").append(num(anchor.getX()))
                    .append("\" y=\"").append(num(anchor.getY())).append("\" width=\"").append(num(anchor.getWidth()))
                    .append("\" height=\"").append(num(anchor.getHeight())).append('"')
                    .append(matrixAttribute(placement == null ? "" : "patternTransform", placement)).append("><image width=\"")
                    .append(num(anchor.getWidth())).append("\" height=\"").append(num(anchor.getHeight()))
                    .append("\" preserveAspectRatio=\"none\" xlink:href=\"").append(uri).append("\"/></pattern>\n");
        } else {
            return " " + property + "=\"none\"";
        }
        return " " + property + "=\"url(#" + id + ")\"";
    }

    private static String points(Point2D start, Point2D end) {
        return " x1=\"" + num(start.getX()) + "\" y1=\"" + num(start.getY()) + "\" x2=\"" + num(end.getX()) + "\" y2=\""
                + num(end.getY()) + "\"";
    }

    /**
     * NO_CYCLE writes no attribute, leaving SVG's default pad spread, which likewise extends the
     * end colours.
     */
    private static String spread(MultipleGradientPaint g) {
        switch (g.getCycleMethod()) {
            case REFLECT:
                return " spreadMethod=\"reflect\"";
            case REPEAT:
                return " spreadMethod=\"repeat\"";
            default:
                return "";
        }
    }

    private static String stops(MultipleGradientPaint g) {
        StringBuilder sb = new StringBuilder();
        // Fractions and colours are paired by index, one stop element for each fraction.
        for (int i = 0; i < g.getFractions().length; i++) {
            sb.append(stop(g.getFractions()[i], g.getColors()[i].getRGB()));
        }
        return sb.toString();
    }

    /**
     * The colour is written without alpha, and the alpha goes into stop-opacity as a value from 0
     * to 1.
     */
    private static String stop(float offset, int argb) {
        return "<stop offset=\"" + num(offset) + "\" stop-color=\"" + hex(argb) + "\" stop-opacity=\""
                + num((argb >>> 24) / 255f) + "\"/>";
    }

    private static String colour(String property, int argb) {
        int alpha = argb >>> 24;
        String value = " " + property + "=\"" + hex(argb) + "\"";
        // Opacity is written only when alpha is not 255. For example, 0x80FF0000 has alpha 128 and
        // gives fill="#ff0000" fill-opacity="0.502", since 128/255 is 0.50196, rounded to 0.5020
        // and trimmed.
        return alpha == 255 ? value : value + " " + property + "-opacity=\"" + num(alpha / 255f) + "\"";
    }

    private static int argb(FilterUtils fill) {
        // A null fill gives 0, which colour writes as black with opacity 0, so the shape is
        // invisible.
        return fill == null ? 0 : fill.getArgb();
    }

    private static String hex(int argb) {
        // The alpha byte is masked off and the rest is padded to six hex digits: 0x80FF0000 gives
        // "#ff0000" and 0xFF00000A gives "#00000a".
        return String.format(Locale.ROOT, "#%06x", argb & 0xFFFFFF);
    }

    /** GDI pen styles (MS-WMF 2.1.1.23): dash 1, dot 2, dash-dot 3, dash-dot-dot 4, in pen widths. */
    private static String dashes(int style, float width) {
        // Dash and gap lengths are multiples of the pen width. For example, style 3 with width 2
        // gives "6 2 2 2". Styles without a case return null, and the caller then writes a solid
        // stroke.
        switch (style) {
            case 1:
                return num(3 * width) + " " + num(width);
            case 2:
                return num(width) + " " + num(width);
            case 3:
                return num(3 * width) + " " + num(width) + " " + num(width) + " " + num(width);
            case 4:
                return num(3 * width) + " " + num(width) + " " + num(width) + " " + num(width) + " " + num(width) + " "
                        + num(width);
            default:
                return null;
        }
    }

    private static String transform(TransformMatrix matrix) {
        return matrixAttribute("transform", matrix);
    }

    private static String matrixAttribute(String name, TransformMatrix matrix) {
        // An identity or missing matrix writes nothing. Otherwise the six elements are written in
        // the order getElements returns them, as an SVG matrix().
        if (name.isEmpty() || matrix == null || matrix.isIdentity()) {
            return "";
        }
        float[] m = matrix.getElements();
        return " " + name + "=\"matrix(" + num(m[0]) + " " + num(m[1]) + " " + num(m[2]) + " " + num(m[3]) + " " + num(m[4])
                + " " + num(m[5]) + ")\"";
    }

    private static String pathData(Shape shape) {
        StringBuilder d = new StringBuilder();
        float[] c = new float[6];
        // An identity transform is passed so that coordinates come out exactly as the shape stores
        // them.
        for (PathIterator it = shape.getPathIterator(new AffineTransform()); !it.isDone(); it.next()) {
            switch (it.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    d.append('M').append(num(c[0])).append(' ').append(num(c[1])).append(' ');
                    break;
                case PathIterator.SEG_LINETO:
                    d.append('L').append(num(c[0])).append(' ').append(num(c[1])).append(' ');
                    break;
                case PathIterator.SEG_QUADTO:
                    d.append('Q').append(num(c[0])).append(' ').append(num(c[1])).append(' ').append(num(c[2])).append(' ')
                            .append(num(c[3])).append(' ');
                    break;
                case PathIterator.SEG_CUBICTO:
                    d.append('C').append(num(c[0])).append(' ').append(num(c[1])).append(' ').append(num(c[2])).append(' ')
                            .append(num(c[3])).append(' ').append(num(c[4])).append(' ').append(num(c[5])).append(' ');
                    break;
                // SEG_CLOSE is the only other segment type PathIterator reports, so the default
                // case closes the subpath.
                default:
                    d.append("Z ");
                    break;
            }
        }
        // Trimming removes the trailing space each command adds. An empty shape gives "", which
        // writeGroup uses to skip the path.
        return d.toString().trim();
    }

    private static String pngUri(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // ImageIO.read returns null for a format it cannot decode, and that is passed on as
            // null in the same way as an IOException.
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            return image == null ? null : pngUri(image);
        } catch (IOException e) {
            return null;
        }
    }

    private static String pngUri(BufferedImage image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            return null;
        }
        // Whatever the source format, the image is embedded as a base64 PNG data URI.
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static String num(double value) {
        // Whole numbers below 1e9 in magnitude are written without a decimal point, so 3.0 gives
        // "3".
        if (value == Math.rint(value) && Math.abs(value) < 1e9) {
            return Long.toString((long) value);
        }
        // Other values are rounded to four decimals and trailing zeros are trimmed, along with a
        // bare trailing point. For example, 2.5 formats as "2.5000" and becomes "2.5", and 0.12345
        // becomes "0.1235". Locale.ROOT keeps the decimal separator a period.
        String s = String.format(Locale.ROOT, "%.4f", value);
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * Every attribute written here is double-quoted, so escaping the double quote is enough for
     * attribute values and the apostrophe is left as it is.
     */
    private static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                default:
                    // Control characters other than tab, line feed and carriage return are not
                    // allowed in XML 1.0, so each one becomes a space, which also keeps the text's
                    // length.
                    if (ch < 0x20 && ch != '\t' && ch != '\n' && ch != '\r') {
                        sb.append(' ');
                    } else {
                        sb.append(ch);
                    }
            }
        }
        return sb.toString();
    }
}
