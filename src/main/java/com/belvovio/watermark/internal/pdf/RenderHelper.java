package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterStroke;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterUtils;
import com.belvovio.watermark.internal.pdf.internal.brushes.BrushConverter;
import com.belvovio.watermark.internal.pdf.internal.contents.OperatorBuilder;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderElement;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderUtils;
import com.belvovio.watermark.internal.pdf.internal.layout.AffineMatrix;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;

/**
 * The graphics state a render element is drawn in (ISO 32000-1 8.4): the state is saved (q)
 * where the element changes it for itself alone or the caller asks, as the renderer restores it
 * (Q) after the element on the same condition; the element's clip path clips what follows (8.5.4);
 * an opacity below 1 is an ExtGState of the page with CA and ca (11.6.4.4).
 */
final class RenderHelper {
    private RenderHelper() {
    }

    static void applyState(RenderElement element, Page page, PathState state, boolean save) {
        OperatorBuilder operators = page.canvas.getContentStream().operators();
        if (save || RenderUtils.needsRestore(element)) {
            operators.save();
        }
        if (element.getClip() != null) {
            state.addClip(element.getClip());
        }
        if (element.getOpacity() < 1) {
            operators.add(new ContentOperator.SetGraphicsState(opacityState(page, element.getOpacity())));
        }
    }

    /** Whether the brush fills: a path is filled where it has one. */
    static boolean hasFill(Object brush) {
        return brush != null;
    }

    /**
     * Sets the colour the brush paints in: the nonstroking colour (rg), or the stroking one (RG)
     * for a stroke; a gradient paints in its first colour.
     */
    static void applyFill(Object brush, boolean stroke, Page page, AffineMatrix matrix) {
        int argb = BrushConverter.toSolid(brush).getColor();
        double r = ((argb >> 16) & 0xFF) / 255.0;
        double g = ((argb >> 8) & 0xFF) / 255.0;
        double b = (argb & 0xFF) / 255.0;
        page.canvas.getContentStream().operators().add(stroke
                ? new ContentOperator.StrokeColorOperator(r, g, b)
                : new ContentOperator.FillColorOperator(r, g, b));
    }

    /**
     * Sets the stroke a pen draws with (8.4.3): the stroke of an SVG shape gives its colour and
     * line attributes; a java.awt.BasicStroke gives the line width, cap
     * (J), join (j), miter limit (M) and dash (d) and strokes in black, the initial colour; any
     * other pen is a paint (as a brush is) stroked at a width of one unit. The width is scaled by
     * the matrix the path is drawn through (the square root of its determinant).
     */
    static void applyStroke(Object pen, Page page, AffineMatrix matrix) {
        OperatorBuilder operators = page.canvas.getContentStream().operators();
        double scale = 1;
        if (matrix != null) {
            scale = Math.sqrt(Math.abs(matrix.getM11() * matrix.getM22() - matrix.getM12() * matrix.getM21()));
        }
        if (pen instanceof FilterStroke) {
            // The stroke of an SVG shape: its colour, width, dashes, cap (.NET LineCap: 0 flat,
            // 1 square, 2 round, 3 triangle, drawn flat) and join (0 miter, 1 bevel, 2 round).
            FilterStroke stroke = (FilterStroke) pen;
            FilterUtils color = stroke.getColor();
            if (color != null) {
                operators.add(new ContentOperator.StrokeColorOperator(color.getR() / 255.0, color.getG() / 255.0, color.getB() / 255.0));
            }
            operators.add(new ContentOperator.SetLineWidth(stroke.getWidth() * scale));
            int cap = stroke.getStartCap();
            operators.add(new ContentOperator.SetLineCap(cap == 1 ? 2 : cap == 2 ? 1 : 0));
            int join = stroke.getJoinStyle();
            operators.add(new ContentOperator.SetLineJoin(join == 1 ? 2 : join == 2 ? 1 : 0));
            float[] dash = stroke.getDashArray();
            double[] array = new double[dash == null ? 0 : dash.length];
            for (int i = 0; i < array.length; i++) {
                array[i] = dash[i] * scale;
            }
            operators.add(new ContentOperator.SetDash(array, stroke.getDashOffset() * scale));
        } else if (pen instanceof java.awt.BasicStroke) {
            java.awt.BasicStroke stroke = (java.awt.BasicStroke) pen;
            operators.add(new ContentOperator.StrokeColorOperator(0, 0, 0));
            operators.add(new ContentOperator.SetLineWidth(stroke.getLineWidth() * scale));
            // BasicStroke's CAP_BUTT, CAP_ROUND, CAP_SQUARE and JOIN_MITER, JOIN_ROUND, JOIN_BEVEL
            // are 0, 1, 2 in the order of Tables 54 and 55.
            operators.add(new ContentOperator.SetLineCap(stroke.getEndCap()));
            operators.add(new ContentOperator.SetLineJoin(stroke.getLineJoin()));
            operators.add(new ContentOperator.SetMiterLimit(stroke.getMiterLimit()));
            float[] dash = stroke.getDashArray();
            double[] array = new double[dash == null ? 0 : dash.length];
            for (int i = 0; i < array.length; i++) {
                array[i] = dash[i] * scale;
            }
            operators.add(new ContentOperator.SetDash(array, stroke.getDashPhase() * scale));
        } else {
            applyFill(pen, true, page, matrix);
            operators.add(new ContentOperator.SetLineWidth(scale));
        }
    }

    /** The name of an ExtGState of the page with the opacity for stroking and filling. */
    private static String opacityState(Page page, double opacity) {
        PdfDictionary resources = page.getResources().getDictionary();
        PdfEntry entry = resources.get("ExtGState");
        PdfDictionary states;
        if (entry == null || !entry.getObject().isDictionary()) {
            states = new PdfDictionary(resources.getOwner());
            resources.put("ExtGState", states);
        } else {
            states = entry.getObject().toDictionary();
        }
        int n = 0;
        while (states.get("GSo" + n) != null) {
            n++;
        }
        PdfDictionary state = new PdfDictionary(states);
        state.put("CA", new PdfNameValue(opacity));
        state.put("ca", new PdfNameValue(opacity));
        states.put("GSo" + n, state);
        return "GSo" + n;
    }
}
