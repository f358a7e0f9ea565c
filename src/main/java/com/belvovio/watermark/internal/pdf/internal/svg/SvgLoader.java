package com.belvovio.watermark.internal.pdf.internal.svg;

import com.belvovio.watermark.internal.c.a.i.t.svg.SvgParser;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.BezierSegment;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.ShapeNode;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterContainer;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterElement;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterNode;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterStroke;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterUtils;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.FormElement;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.PathCommand;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderClip;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderElement;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderGroup;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderPath;
import com.belvovio.watermark.internal.pdf.internal.layout.AffineMatrix;
import com.belvovio.watermark.internal.pdf.internal.resources.ResourceLoader;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathRectangle;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathShape;
import com.belvovio.watermark.internal.svg.path.SvgRenderer;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene.RenderedImage;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.geom.AffineTransform;

/**
 * Reads an SVG image (SVG 1.1) as a drawing: the SVG engine parses and renders the document to
 * its scene (groups with their transforms and clips, shapes with their fill or stroke), which is
 * turned into a render tree the page renderer draws as PDF content. The form is as large as the
 * SVG viewport; shapes painted with an image pattern are left out, a gradient paints in its first
 * colour.
 */
public class SvgLoader {
    private final ResourceLoader resourceLoader;

    /**
     * A loader whose documents' external resources are read through the loader given (the SVG
     * engine reads the images an SVG document links itself).
     */
    public SvgLoader(ResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /** The drawing of the SVG text; baseUri is the location its relative references are read against. */
    public FormElement load(String svg, Uri baseUri) {
        RenderedImage scene = new SvgRenderer().render(SvgParser.parseSvg(svg));
        FormElement form = new FormElement(scene.getWidth(), scene.getHeight());
        for (RenderTarget target : scene.getChildren()) {
            RenderElement element = convert(target);
            if (element != null) {
                form.addChild(element);
            }
        }
        return form;
    }

    private static RenderElement convert(ShapeNode node) {
        if (node instanceof RenderTarget) {
            RenderTarget target = (RenderTarget) node;
            RenderGroup group = new RenderGroup();
            group.setTransform(toMatrix(target.getTransform()));
            if (target.getClip() != null) {
                group.setClip(new RenderClip(toPath(target.getClip())));
            }
            for (ShapeNode child : target.getChildren()) {
                RenderElement element = convert(child);
                if (element != null) {
                    group.addChild(element);
                }
            }
            return group;
        }
        if (node instanceof com.belvovio.watermark.internal.core.api.impl.engine.content.TextFragment) {
            return toText((com.belvovio.watermark.internal.core.api.impl.engine.content.TextFragment) node);
        }
        if (node instanceof PathGroup) {
            PathGroup shape = (PathGroup) node;
            FilterNode paint = shape.getFill();
            RenderPath path = toPath(shape);
            if (paint instanceof FilterStroke) {
                path.setPen(paint);
                // A shape both filled and stroked is filled first, then stroked over its fill
                // (SVG 1.1, 11.1: fill, then stroke).
                Object fill = shape.getStrokedFill() == null ? null : toBrush(shape.getStrokedFill());
                if (fill != null && !(fill instanceof Color && ((Color) fill).getAlpha() == 0)) {
                    RenderPath filled = toPath(shape);
                    filled.setBrush(fill);
                    filled.setTransform(toMatrix(shape.getTransform()));
                    path.setTransform(toMatrix(shape.getTransform()));
                    RenderGroup both = new RenderGroup();
                    if (shape.getClipPath() != null) {
                        both.setClip(new RenderClip(toPath(shape.getClipPath())));
                    }
                    both.addChild(filled);
                    both.addChild(path);
                    return both;
                }
            } else {
                Object brush = toBrush(paint);
                if (brush == null) {
                    return null;
                }
                path.setBrush(brush);
            }
            path.setTransform(toMatrix(shape.getTransform()));
            if (shape.getClipPath() != null) {
                path.setClip(new RenderClip(toPath(shape.getClipPath())));
            }
            return path;
        }
        return null;
    }

    /**
     * A text of the drawing: its string at its origin (the baseline start), in the family, style
     * (bold 1, italic 2) and size of its font, filled in its fill colour. The font is named, not
     * given as a file: the page renderer takes the font of that name it knows.
     */
    private static RenderElement toText(com.belvovio.watermark.internal.core.api.impl.engine.content.TextFragment node) {
        if (node.getText() == null || node.getText().isEmpty() || node.getFont() == null) {
            return null;
        }
        java.awt.Font face = node.getFont().getFace();
        String family = face == null ? null : face.getFamily();
        int style = node.getFont().getFlags() & 3;
        com.belvovio.watermark.internal.pdf.internal.layout.TextSpan span = new com.belvovio.watermark.internal.pdf.internal.layout.TextSpan(
                new com.belvovio.watermark.internal.pdf.internal.layout.TextSpan.Font(family, "", null),
                node.getFont().getSize(), style, 0);
        com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderText text =
                new com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderText(node.getText(), span,
                        new PageSize(node.getOrigin().getX(), node.getOrigin().getY()));
        text.setBrush(node.getFillColor() == null ? Color.BLACK : node.getFillColor());
        return text;
    }

    /** The figures of the shape as path commands: one command a figure, closed where it is. */
    private static RenderPath toPath(PathGroup shape) {
        RenderPath path = new RenderPath();
        path.setFillMode(shape.getFillRule());
        for (PathFigure figure : shape.getFigures()) {
            PathCommand command = new PathCommand();
            boolean started = false;
            for (PathShape segment : figure.getSegments()) {
                float[] p = segment.getPoints();
                if (p == null || p.length < 2) {
                    continue;
                }
                command.addPoint(new PageSize(p[0], p[1]), started ? PathCommand.LINE_TO : PathCommand.MOVE_TO);
                started = true;
                if (segment instanceof BezierSegment && p.length >= 8) {
                    command.addPoint(new PageSize(p[2], p[3]), PathCommand.CURVE_TO);
                    command.addPoint(new PageSize(p[4], p[5]), PathCommand.CURVE_TO);
                    command.addPoint(new PageSize(p[6], p[7]), PathCommand.CURVE_TO);
                } else if (segment instanceof PathRectangle && p.length >= 6) {
                    // A quadratic curve as the cubic of the same curve.
                    double x0 = p[0], y0 = p[1], qx = p[2], qy = p[3], x1 = p[4], y1 = p[5];
                    command.addPoint(new PageSize(x0 + 2.0 / 3 * (qx - x0), y0 + 2.0 / 3 * (qy - y0)), PathCommand.CURVE_TO);
                    command.addPoint(new PageSize(x1 + 2.0 / 3 * (qx - x1), y1 + 2.0 / 3 * (qy - y1)), PathCommand.CURVE_TO);
                    command.addPoint(new PageSize(x1, y1), PathCommand.CURVE_TO);
                } else {
                    for (int i = 2; i + 1 < p.length; i += 2) {
                        command.addPoint(new PageSize(p[i], p[i + 1]), PathCommand.LINE_TO);
                    }
                }
            }
            if (started) {
                command.setClosed(figure.isClosed());
                path.addCommand(command);
            }
        }
        return path;
    }

    /** A solid colour, or a gradient between its two colours; null for a paint of another kind. */
    private static Object toBrush(FilterNode paint) {
        if (paint instanceof FilterElement) {
            return toColor(((FilterElement) paint).getColor());
        }
        if (paint instanceof FilterContainer) {
            FilterContainer gradient = (FilterContainer) paint;
            return new GradientPaint(gradient.getStart().getX(), gradient.getStart().getY(), toColor(gradient.getStartColor()),
                    gradient.getEnd().getX(), gradient.getEnd().getY(), toColor(gradient.getEndColor()));
        }
        return null;
    }

    private static Color toColor(FilterUtils color) {
        if (color == null) {
            return Color.BLACK;
        }
        return new Color(color.getR(), color.getG(), color.getB(), color.getA());
    }

    private static AffineMatrix toMatrix(Matrix matrix) {
        if (matrix == null) {
            return null;
        }
        AffineTransform t = matrix.getTransform();
        return new AffineMatrix(t.getScaleX(), t.getShearY(), t.getShearX(), t.getScaleY(), t.getTranslateX(), t.getTranslateY());
    }
}
