package com.belvovio.watermark.internal.core.api.imaging.fileformat.svg;

import com.belvovio.watermark.internal.core.engine.imaging.toolkit.nodes.StyleDocument;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An SVG image of a parsed document. Its size is that of the outermost svg element (SVG 1.1, 7.1):
 * the width and height attributes in CSS pixels (96 to the inch), where they are missing or in
 * percent the size of the viewBox, and without either the default size of a replaced element,
 * 300 by 150 pixels (CSS 2.1, 10.3.2 and 10.6.2).
 */
public class SvgDocumentImage extends SvgImage {
    private static final Pattern LENGTH = Pattern.compile("\\s*([-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?)\\s*([a-zA-Z%]*)\\s*");

    private final StyleDocument document;
    private final int width;
    private final int height;

    public SvgDocumentImage(StyleDocument document) {
        if (document == null)
            throw new ArgumentNullException("document");
        this.document = document;
        StyleNode svg = findSvg(document.root);
        double[] viewBox = svg == null ? null : parseViewBox(attribute(svg, "viewBox"));
        double w = svg == null ? Double.NaN : toPixels(attribute(svg, "width"));
        double h = svg == null ? Double.NaN : toPixels(attribute(svg, "height"));
        if (Double.isNaN(w))
            w = viewBox != null ? viewBox[2] : 300;
        if (Double.isNaN(h))
            h = viewBox != null ? viewBox[3] : 150;
        this.width = (int) Math.ceil(w);
        this.height = (int) Math.ceil(h);
    }

    public StyleDocument getDocument() {
        return document;
    }

    /**
     * The document rendered (SVG 1.1) and drawn on a device that builds the scene: a page of the
     * image's size whose first part is the layer of the picture.
     */
    @Override
    public com.belvovio.watermark.internal.core.api.imaging.impl.scene.Drawing getDrawing() {
        com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene.RenderedImage scene =
                new com.belvovio.watermark.internal.svg.path.SvgRenderer().render(document);
        com.belvovio.watermark.internal.core.api.imaging.impl.scene.Drawing drawing =
                new com.belvovio.watermark.internal.core.api.imaging.impl.scene.Drawing(width, height);
        com.belvovio.watermark.internal.c.a.i.t.paths.RenderTarget layer = new com.belvovio.watermark.internal.c.a.i.t.paths.RenderTarget();
        java.awt.Graphics2D device = new com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels.SceneGraphics(layer);
        new com.belvovio.watermark.internal.core.engine.imaging.drawing.visitors.SceneRasterizer().paint(scene,
                com.belvovio.watermark.internal.core.engine.imaging.drawing.graphics.Painter.fromGraphics(device));
        drawing.addChild(layer);
        return drawing;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    private static StyleNode findSvg(StyleNode node) {
        if (node == null)
            return null;
        if ("svg".equals(node.name))
            return node;
        if (node.children == null)
            return null;
        Iterator<Map.Entry<Object, Object>> children = node.children.entryIterator();
        while (children.hasNext()) {
            Object child = children.next().getValue();
            if (child instanceof StyleNode) {
                StyleNode found = findSvg((StyleNode) child);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static String attribute(StyleNode node, String name) {
        Object value = node.attributes.contains(name) ? node.attributes.getValue(name) : null;
        return value == null ? null : value.toString();
    }

    /** A length in CSS pixels; NaN where it is missing, in percent or not a length. */
    private static double toPixels(String length) {
        if (length == null)
            return Double.NaN;
        Matcher m = LENGTH.matcher(length);
        if (!m.matches())
            return Double.NaN;
        double value = Double.parseDouble(m.group(1));
        switch (m.group(2).toLowerCase()) {
            case "":
            case "px":
                return value;
            case "in":
                return value * 96;
            case "cm":
                return value * 96 / 2.54;
            case "mm":
                return value * 96 / 25.4;
            case "pt":
                return value * 96 / 72;
            case "pc":
                return value * 16;
            default:
                return Double.NaN;
        }
    }

    /** The four numbers of a viewBox (min-x, min-y, width, height); null where it is not one. */
    private static double[] parseViewBox(String value) {
        if (value == null)
            return null;
        String[] parts = value.trim().split("[\\s,]+");
        if (parts.length != 4)
            return null;
        double[] box = new double[4];
        try {
            for (int i = 0; i < 4; i++)
                box[i] = Double.parseDouble(parts[i]);
        } catch (NumberFormatException e) {
            return null;
        }
        return box[2] > 0 && box[3] > 0 ? box : null;
    }
}
