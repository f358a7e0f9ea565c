package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.BrushBase;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.GradientColorBrush;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.LinePen;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.PaintColor;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.PatternBrush;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.SolidColorBrush;

/**
 * Turns the cell values of a shape into what its drawing takes.
 */
final class ConversionContext {
    private ConversionContext() {
    }

    /**
     * The colour a colour cell's value gives (MS-VSDX): "#RRGGBB", or a number, the index of an
     * entry of the document's colour table; empty for no value or one that gives no colour.
     */
    static ColorValue toColor(String value, ColorEntryCollection colors) {
        if (value == null) {
            return ColorValue.empty();
        }
        String text = value.trim();
        if (text.startsWith("#") && text.length() == 7) {
            try {
                return ColorValue.fromArgb(0xFF000000 | Integer.parseInt(text.substring(1), 16));
            } catch (NumberFormatException e) {
                return ColorValue.empty();
            }
        }
        try {
            int index = (int) Double.parseDouble(text);
            if (colors != null && index >= 0 && index < colors.getCount()) {
                return colors.nj(index).awQ();
            }
        } catch (NumberFormatException e) {
            // no colour
        }
        return ColorValue.empty();
    }

    /**
     * The colour of a Character section's Color cell (see toColor).
     */
    static ColorValue toTextColor(String value, ColorEntryCollection colors) {
        return toColor(value, colors);
    }

    /**
     * The pen of a shape's line format: none where the line pattern is 0 (no line); else its
     * colour and weight, solid for pattern 1 and dashed for the others (MS-VSDX LinePattern 2
     * dash, 3 dot, 4 dash-dot, 5 dash-dot-dot, the rest dashes) in the lengths of the GDI+ dash
     * styles, in pen widths.
     */
    static LinePen toPen(PathOptions options) {
        if (options == null || options.getPattern() == 0) {
            return null;
        }
        float[] dashes;
        switch (options.getPattern()) {
            case 1:
                dashes = new float[0];
                break;
            case 3:
                dashes = new float[] {1, 1};
                break;
            case 4:
                dashes = new float[] {3, 1, 1, 1};
                break;
            case 5:
                dashes = new float[] {3, 1, 1, 1, 1, 1};
                break;
            default:
                dashes = new float[] {3, 1};
                break;
        }
        return new LinePen(new SolidColorBrush(PaintColor.fromColor(options.getColor())), options.getWeight(), dashes);
    }

    /**
     * The page's layers a LayerMember value names: its semicolon-separated indexes into the
     * page's Layer rows, those out of range or not numbers left out.
     */
    static LayerList toLayers(String layerMember, LayerList pageLayers) {
        LayerList result = new LayerList();
        if (layerMember == null || pageLayers == null) {
            return result;
        }
        for (String part : layerMember.split(";")) {
            String text = part.trim();
            if (text.isEmpty()) {
                continue;
            }
            try {
                int index = Integer.parseInt(text);
                if (index >= 0 && index < pageLayers.getCount()) {
                    result.add(pageLayers.get(index));
                }
            } catch (NumberFormatException e) {
                // not a layer index
            }
        }
        return result;
    }

    /**
     * Whether the shape shows on the page as its layers have it: a shape on no layer shows; one
     * on layers shows where any of them is visible (Visible not 0; unset counts as visible).
     */
    static boolean isVisibleOnPage(Shape shape, Page page) {
        if (page == null || page.aBf() == null) {
            return true;
        }
        LayerList layers = toLayers(shape.aEg().aAx().getValue(), page.aBf().aCB());
        if (layers.getCount() == 0) {
            return true;
        }
        for (int i = 0; i < layers.getCount(); i++) {
            FormulaValue visible = layers.get(i).getVisible();
            if (visible.isUnset() || visible.getValue() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The brush of a shape's fill format (MS-VSDX FillPattern): none for pattern 0 without a
     * gradient; a solid brush of the foreground colour for 1; a pattern of the foreground over the
     * background colour for 2 to 24; a gradient from the foreground to the background colour for
     * 25 to 40 and where the fill mode is a gradient (2).
     */
    static BrushBase toBrush(TimingContext fill, ShapeFormatter formatter) {
        if (fill == null) {
            return null;
        }
        int pattern = fill.getPattern();
        if (fill.getFillMode().getValue() == 2 || (pattern >= 25 && pattern <= 40)) {
            GradientColorBrush gradient = new GradientColorBrush();
            gradient.setForeColor(PaintColor.fromColor(fill.getForeColor()));
            gradient.setBackColor(PaintColor.fromColor(fill.getBackColor()));
            return gradient;
        }
        if (pattern == 0) {
            return null;
        }
        if (pattern == 1) {
            return new SolidColorBrush(PaintColor.fromColor(fill.getForeColor()));
        }
        PatternBrush hatch = new PatternBrush();
        hatch.setForeColor(PaintColor.fromColor(fill.getForeColor()));
        hatch.setBackColor(PaintColor.fromColor(fill.getBackColor()));
        return hatch;
    }
}
