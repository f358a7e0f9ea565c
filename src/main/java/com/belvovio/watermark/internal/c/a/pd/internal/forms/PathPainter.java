/*
 * Turns a paint into content operators and resources on a page, so that the next fill or stroke
 * uses it. A solid colour goes straight onto the page's operator list, with a graphics state
 * resource for any transparency. A gradient becomes a shading dictionary inside a pattern
 * resource, built by numbers, function and interpolation. Every dictionary and array is created
 * with the page's resource dictionary as owner, and resources are registered through StateWriter,
 * whose returned names the operators refer to.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.forms;

import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.contents.StateWriter;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.geom.Point2D;

/**
 * Makes a paint the fill or stroke colour of what is next drawn on a page: a solid colour as a
 * DeviceRGB colour (ISO 32000-1, 8.6.8) with its alpha as the constant alpha of an ExtGState
 * (ca or CA, 11.6.4.4); a linear or radial gradient as a shading pattern (8.7.4.5.3, 8.7.4.5.4)
 * whose colours are interpolated by exponential functions (7.10.3), stitched where the gradient
 * has more than two stops (7.10.4), in the space of the transformation given.
 */
public final class PathPainter {
    private PathPainter() {
    }

    /**
     * Selects the paint as the fill colour when fill is true, else as the stroke colour; a null
     * paint writes nothing, and a paint that is neither a solid colour nor one of the three
     * gradient kinds throws UnsupportedOperationException.
     */
    public static void paint(Paint paint, boolean fill, Page page, TransformMatrix matrix, TransformCallback callback) {
        if (paint == null) {
            return;
        }
        // A SolidBrush gives its colour converted to AWT and a plain Color is used as it is; any
        // other paint leaves color null and goes on to the gradient branch.
        Color color = paint instanceof SolidBrush ? ((SolidBrush) paint).getColor().toAwtColor()
                : paint instanceof Color ? (Color) paint : null;
        if (color != null) {
            page.pageObject.getOperators().add(fill ? new ContentOperator.FillColorOperator(color)
                    : new ContentOperator.StrokeColorOperator(color));
            // An opaque colour needs no graphics state; for alpha 128 the state gets 128 / 255 ≈
            // 0.502 under ca for a fill or CA for a stroke, and its gs operator follows the colour
            // operator.
            if (color.getAlpha() < 255) {
                PdfDictionary state = new PdfDictionary(page.getResources().getDictionary());
                state.put("Type", new PdfBoolean("ExtGState"));
                state.put(fill ? "ca" : "CA", new PdfNameValue(color.getAlpha() / 255.0));
                page.pageObject.getOperators().add(new ContentOperator.SetGraphicsState(
                        StateWriter.addResource(page, "ExtGState", "GS", state)));
            }
            return;
        }
        PdfDictionary owner = page.getResources().getDictionary();
        PdfDictionary shading = new PdfDictionary(owner);
        shading.put("ColorSpace", new PdfBoolean("DeviceRGB"));
        if (paint instanceof GradientPaint) {
            GradientPaint gradient = (GradientPaint) paint;
            // Axial shading: Coords run x0 y0 x1 y1 from point 1 to point 2, and the two colours
            // become stops 0 and 1.
            shading.put("ShadingType", new PdfNameValue(2));
            shading.put("Coords", numbers(owner, gradient.getPoint1().getX(), gradient.getPoint1().getY(),
                    gradient.getPoint2().getX(), gradient.getPoint2().getY()));
            shading.put("Function", function(owner, new float[]{0, 1},
                    new Color[]{gradient.getColor1(), gradient.getColor2()}));
        } else if (paint instanceof LinearGradientPaint) {
            LinearGradientPaint gradient = (LinearGradientPaint) paint;
            shading.put("ShadingType", new PdfNameValue(2));
            shading.put("Coords", numbers(owner, gradient.getStartPoint().getX(), gradient.getStartPoint().getY(),
                    gradient.getEndPoint().getX(), gradient.getEndPoint().getY()));
            shading.put("Function", function(owner, gradient.getFractions(), gradient.getColors()));
        } else if (paint instanceof RadialGradientPaint) {
            RadialGradientPaint gradient = (RadialGradientPaint) paint;
            Point2D focus = gradient.getFocusPoint();
            Point2D center = gradient.getCenterPoint();
            shading.put("ShadingType", new PdfNameValue(3));
            // The start circle is the focus with radius 0 and the end circle is the centre with
            // the gradient's radius, so colour spreads outward from the focus.
            shading.put("Coords", numbers(owner, focus.getX(), focus.getY(), 0,
                    center.getX(), center.getY(), gradient.getRadius()));
            shading.put("Function", function(owner, gradient.getFractions(), gradient.getColors()));
        } else {
            throw new UnsupportedOperationException("A " + paint.getClass().getSimpleName()
                    + " can't be written as a colour of a page");
        }
        // Both ends are extended for a GradientPaint and for a multi-stop gradient with NO_CYCLE;
        // REFLECT and REPEAT gradients get false at both ends.
        boolean extend = !(paint instanceof MultipleGradientPaint)
                || ((MultipleGradientPaint) paint).getCycleMethod() == MultipleGradientPaint.CycleMethod.NO_CYCLE;
        PdfArrayImpl extendArray = new PdfArrayImpl(owner);
        extendArray.add(new com.belvovio.watermark.internal.pdf.internal.objects.BooleanObject(extend));
        extendArray.add(new com.belvovio.watermark.internal.pdf.internal.objects.BooleanObject(extend));
        shading.put("Extend", extendArray);

        PdfDictionary pattern = new PdfDictionary(owner);
        pattern.put("Type", new PdfBoolean("Pattern"));
        pattern.put("PatternType", new PdfNameValue(2));
        pattern.put("Shading", shading);
        // With no matrix the identity is used, so shading coordinates are taken as they are;
        // otherwise the transformation's six elements become the pattern matrix.
        float[] m = matrix == null ? new float[]{1, 0, 0, 1, 0, 0} : matrix.getElements();
        pattern.put("Matrix", numbers(owner, m[0], m[1], m[2], m[3], m[4], m[5]));
        String name = StateWriter.addResource(page, "Pattern", "P", pattern);
        // The Pattern colour space has to be current before a pattern name can be set as the
        // colour, so this operator goes first.
        page.pageObject.getOperators().add(fill ? new ContentOperator.SetFillColorSpace("Pattern")
                : new ContentOperator.SetStrokeColorSpace("Pattern"));
        page.pageObject.getOperators().add(fill ? new ContentOperator.FillPatternOperator(name)
                : new ContentOperator.StrokePatternOperator(name));
    }

    private static PdfArrayImpl numbers(PdfDictionary owner, double... values) {
        PdfArrayImpl array = new PdfArrayImpl(owner);
        for (double value : values) {
            array.add(new PdfNameValue(value));
        }
        return array;
    }

    /**
     * The colours at the stops as a function of t in 0..1: one exponential function (type 2, N 1)
     * between two stops, else a stitching function (type 3) of one a pair of neighbouring stops,
     * the colour of the first stop before it and of the last after it.
     */
    private static PdfDictionary function(PdfDictionary owner, float[] stops, Color[] colors) {
        java.util.List<Float> at = new java.util.ArrayList<Float>();
        java.util.List<Color> color = new java.util.ArrayList<Color>();
        // A first stop after 0 gets its colour repeated at 0, and a last stop before 1 gets its
        // colour repeated at 1, so the function covers the whole domain; stops 0.2, 0.5, 1 with
        // colours A, B, C become 0, 0.2, 0.5, 1 with A, A, B, C.
        if (stops[0] > 0) {
            at.add(0f);
            color.add(colors[0]);
        }
        for (int i = 0; i < stops.length; i++) {
            at.add(stops[i]);
            color.add(colors[i]);
        }
        if (stops[stops.length - 1] < 1) {
            at.add(1f);
            color.add(colors[colors.length - 1]);
        }
        int count = at.size() - 1;
        // Count is the number of intervals, so only two stops lying exactly at 0 and 1 give a
        // single function.
        if (count == 1) {
            return interpolation(owner, color.get(0), color.get(1));
        }
        PdfDictionary stitching = new PdfDictionary(owner);
        stitching.put("FunctionType", new PdfNameValue(3));
        stitching.put("Domain", numbers(owner, 0, 1));
        PdfArrayImpl functions = new PdfArrayImpl(owner);
        // For the example above this gives functions A→A, A→B and B→C, bounds 0.2 and 0.5, and
        // encode 0 1 0 1 0 1, so each sub-function sees its interval stretched to 0..1.
        double[] bounds = new double[count - 1];
        double[] encode = new double[2 * count];
        for (int i = 0; i < count; i++) {
            functions.add(interpolation(owner, color.get(i), color.get(i + 1)));
            if (i > 0) {
                bounds[i - 1] = at.get(i);
            }
            encode[2 * i + 1] = 1;
        }
        stitching.put("Functions", functions);
        stitching.put("Bounds", numbers(owner, bounds));
        stitching.put("Encode", numbers(owner, encode));
        return stitching;
    }

    /**
     * A type 2 function with exponent 1 moves linearly from the RGB components of from to those of
     * to, each divided by 255, so a red of 255 gives 1.0.
     */
    private static PdfDictionary interpolation(PdfDictionary owner, Color from, Color to) {
        PdfDictionary function = new PdfDictionary(owner);
        function.put("FunctionType", new PdfNameValue(2));
        function.put("Domain", numbers(owner, 0, 1));
        function.put("C0", numbers(owner, from.getRed() / 255.0, from.getGreen() / 255.0, from.getBlue() / 255.0));
        function.put("C1", numbers(owner, to.getRed() / 255.0, to.getGreen() / 255.0, to.getBlue() / 255.0));
        function.put("N", new PdfNameValue(1));
        return function;
    }
}
