package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape6;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The place of a VML shape in its style attribute (ECMA-376 Part 4, 19.1.2.19, the CSS2
 * positioning properties VML takes: left, top, margin-left, margin-top, width, height, rotation,
 * flip), read into a shape's bounds and written from them. A length without a unit is in EMUs, as
 * the VML writers of this package write it inside their groups; pt, in, cm, mm, pc and px are
 * converted to points.
 */
final class VmlDocumentWriter {
    private VmlDocumentWriter() {
    }

    /**
     * The bounds the style gives, in points (a position is left or top plus margin-left or
     * margin-top, as CSS places an absolute box): a coordinate it leaves out is NaN, a flip it leaves
     * out -1 (flip:x sets the horizontal, flip:y the vertical one), rotation in degrees (0 where
     * none; a value ending in fd is in 1/65536 degree).
     */
    static ShapeBounds toBounds(String style) {
        double left = Double.NaN, marginLeft = Double.NaN, top = Double.NaN, marginTop = Double.NaN;
        double width = Double.NaN, height = Double.NaN;
        float rotation = 0;
        byte flipH = -1, flipV = -1;
        if (style != null) {
            for (String declaration : style.split(";")) {
                int colon = declaration.indexOf(':');
                if (colon < 0)
                    continue;
                String name = declaration.substring(0, colon).trim().toLowerCase();
                String value = declaration.substring(colon + 1).trim();
                if ("left".equals(name))
                    left = toPoints(value);
                else if ("margin-left".equals(name))
                    marginLeft = toPoints(value);
                else if ("top".equals(name))
                    top = toPoints(value);
                else if ("margin-top".equals(name))
                    marginTop = toPoints(value);
                else if ("width".equals(name))
                    width = toPoints(value);
                else if ("height".equals(name))
                    height = toPoints(value);
                else if ("rotation".equals(name))
                    rotation = (float) toDegrees(value);
                else if ("flip".equals(name)) {
                    flipH = (byte) (value.indexOf('x') >= 0 ? 1 : 0);
                    flipV = (byte) (value.indexOf('y') >= 0 ? 1 : 0);
                }
            }
        }
        return new ShapeBounds(sum(left, marginLeft), sum(top, marginTop), width, height, flipH, flipV, rotation);
    }

    /** A position given as left (top) and margin-left (margin-top): their sum, NaN where both are missing. */
    private static double sum(double position, double margin) {
        if (Double.isNaN(position))
            return margin;
        return Double.isNaN(margin) ? position : position + margin;
    }

    /** Places the shape (a drawing object) as the VML style says. */
    static void applyShapeId(Shape3 shape, String style) {
        ((DrawingObject) shape).setBounds((LineContext) toBounds(style));
    }

    /**
     * Writes the transform into the shape's style: absolute, its place and size in EMUs (a NaN one
     * left out), a rotation other than 0 in degrees, the flips.
     */
    static void applyTransform(VmlShape6 vmlShape, ShapeBounds2 transform) {
        TextBuilder style = new TextBuilder("position:absolute");
        appendLength(style, "left", transform.getX());
        appendLength(style, "top", transform.getY());
        appendLength(style, "width", transform.getWidth());
        appendLength(style, "height", transform.getHeight());
        if (!DoubleHelper.isNaN(transform.getRotation()) && transform.getRotation() != 0.0F)
            style.appendFormat(";rotation:{0}", LongConverter.formatFloat(transform.getRotation()));
        if (transform.getFlipH() == 1 || transform.getFlipV() == 1) {
            style.append(";flip:");
            if (transform.getFlipH() == 1)
                style.append("x");
            if (transform.getFlipV() == 1)
                style.append("y");
        }
        vmlShape.setStyle(style.toString());
    }

    private static void appendLength(TextBuilder style, String name, double points) {
        if (!DoubleHelper.isNaN(points))
            style.appendFormat(";{0}:{1}", name, LongConverter.formatLong(TypeUtils.round(Double.valueOf(points * 12700.0), 14)));
    }

    private static double toPoints(String value) {
        String text = value.trim().toLowerCase();
        double factor = 1.0 / 12700.0;
        String[] units = {"pt", "in", "cm", "mm", "pc", "px", "emu"};
        double[] factors = {1.0, 72.0, 72.0 / 2.54, 72.0 / 25.4, 12.0, 0.75, 1.0 / 12700.0};
        for (int i = 0; i < units.length; i++) {
            if (text.endsWith(units[i])) {
                factor = factors[i];
                text = text.substring(0, text.length() - units[i].length()).trim();
                break;
            }
        }
        try {
            return Double.parseDouble(text) * factor;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static double toDegrees(String value) {
        String text = value.trim().toLowerCase();
        try {
            if (text.endsWith("fd"))
                return Double.parseDouble(text.substring(0, text.length() - 2).trim()) / 65536.0;
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
