/*
 * Turns Pen strokes, Paint2 fills and image draws into content stream operators. Most operators go
 * through the content writer held by the context, while pattern and image resources are looked up
 * in the resources object. writeStroke first sets the stroke brush, then width, cap, join, an
 * optional miter limit and the dash pattern, in that order. writeImage brackets its placement
 * matrix in a saved graphics state so the matrix does not reach later drawing.
 */
package com.belvovio.watermark.internal.pattern;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.imageformat.Hashing;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ImageOptions;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfContentStream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfResources;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfStreamWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.core.export.system.internal.util.IntegerUtils;
import com.belvovio.watermark.internal.core.engine.system.internal.images.ImageXObject;

public class ContentWriter
{
    private final FieldEndNode context;
    private final PdfContentStream stream;
    private final PdfResources resources;

    /**
     * Dash patterns are given in units of pen width and are scaled by scaleDashArray; the solid
     * pattern is empty.
     */
    private static final float[] solidDash = new float[0];
    private static final float[] dashed = new float[] { 3, 1 };
    private static final float[] dotted = new float[] { 1, 1 };
    private static final float[] dashDot = new float[] { 3, 1, 1, 1 };
    private static final float[] dashDotDot = new float[] { 3, 1, 1, 1, 1, 1 };

    public ContentWriter(FieldEndNode ctx, PdfResources res, PdfContentStream stm)
    {
        this.context = ctx;
        this.resources = res;
        this.stream = stm;
    }

    public final void writeStroke(Pen pen)
    {
        writeBrush(pen.getBrush(), true);
        context.getContentWriter().setLineWidth(pen.getWidth(), this.stream);

        int lineJoin = mapLineJoin(pen);
        context.getContentWriter().setLineCap(lineJoin, this.stream);

        int lineCap = mapLineCap(pen);
        context.getContentWriter().setLineJoin(lineCap, this.stream);

        // A miter limit is written only when the pen's line cap value is 3.
        if (pen.getLineCap() == 3)
        {
            context.getContentWriter().setMiterLimit(pen.getMiterLimit(), this.stream);
        }

        // Setting dash pattern.
        if (pen.getDashStyleValue() != 0)
        {
            // When the join mapping gives 0, a cap from mapStrokeAdjust is written before the dash
            // pattern. That cap is 1 for stroke adjust 2 and 0 otherwise.
            int lineCap2 = 0;

            // Without a mapped cap, the cap of the dashes is used.
            if (lineJoin == 0)
            {
                lineCap2 = mapStrokeAdjust(pen);
                context.getContentWriter().setLineCap(lineCap2, this.stream);
            }

            // The dash lengths are adjusted only when either the join mapping or the extra cap is
            // nonzero.
            float[] dashes = buildDashArray(pen, lineJoin != 0 || lineCap2 != 0);
            writeDashPattern(dashes, pen.getDashPhase(), this.stream);
        }
    }

    private static void writeDashPattern(float[] values, float phase, PdfContentStream stream)
    {
        // Writes the array, a space, the phase and the d operator.
        stream.writeFloatArray(values);
        stream.write(" ");
        stream.write(PdfStreamWriter.floatToString(phase));
        stream.write(" d ");
    }

    public final void writeBrush(Paint2 paint, boolean setStrokeBrush)
    {
        // Type 0 is handled as a solid color and cast to GradientPaint. Every other type is
        // registered as a pattern: the Pattern color space is selected, then "/name SCN" is
        // written for strokes or "/name scn" for fills.
        switch (paint.getType())
        {
        case 0:
            writeSolidColor((GradientPaint) paint, setStrokeBrush);
            break;
        default:
            PatternBrush pb = resources.getPatternBrush(paint);
            context.getContentWriter().setColorSpace(PdfColorSpace.getPattern(), setStrokeBrush, this.stream);
            stream.writeNameTriple("/{0} {1}", pb.getResourceName(), setStrokeBrush ? "SCN" : "scn");
            break;
        }
    }

    private void writeSolidColor(GradientPaint paint, boolean setStrokeColor)
    {
        com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2 color = paint.getSolidColor();

        // Blending happens only in a transparent context with alpha below 255; the color is
        // blended against opaque white.
        if (context.isTransparent() && paint.getSolidColor().getAlpha() < 255)
        {
            // Blending with a white background.
            color = com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2.blend(color, new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2(255, 255, 255, 255));
        }

        context.getContentWriter().setColor(color, setStrokeColor, this.stream);
    }

    public final void writeImage(byte[] data, Hashing hash, FloatRectangle r, ImageOptions imageFormat, boolean flipImage)
    {
        context.getContentWriter().saveState(this.stream);

        // Flip the image vertically when requested.
        Matrix matrix = null;
        if (flipImage)
        {
            // The flipped matrix maps the image's top edge to the bottom of r; for r at (10, 20)
            // sized 100 by 50 it is [100 0 0 -50 10 70], and unflipped it is [100 0 0 50 10 20].
            matrix = new Matrix(r.getWidth(), 0, 0, -r.getHeight(), r.getX(), r.getY() + r.getHeight());
        }
        else
        {
            matrix = new Matrix(r.getWidth(), 0, 0, r.getHeight(), r.getX(), r.getY());
        }

        context.getContentWriter().concatenateMatrix(matrix, this.stream);

        // The image is resolved from data, hash and format, then painted with the Do operator
        // under its resource name.
        final ImageXObject img = resources.getImage(data, hash, imageFormat);
        this.stream.writeNameValuePair("/{0} Do", img.getResourceName());

        context.getContentWriter().restoreState(this.stream);
    }

    private static int mapLineJoin(Pen pen)
    {
        // Pen join 1 maps to 2 and 2 maps to 1; any other value falls back to the pen's default
        // join with the same mapping, and otherwise 0.
        switch (pen.getLineJoin())
        {
        case 1:
            return 2;
        case 2:
            return 1;
        }

        switch (pen.getDefaultLineJoin())
        {
        case 1:
            return 2;
        case 2:
            return 1;
        }

        return 0;
    }

    private static int mapLineCap(Pen pen)
    {
        // Cap 1 maps to 2 and 2 maps to 1; everything else, including 3, gives 0.
        switch (pen.getLineCap())
        {
        case 1:
            return 2;
        case 2:
            return 1;
        }

        return 0;
    }

    private static int mapStrokeAdjust(Pen pen)
    {
        switch (pen.getStrokeAdjust())
        {
        case 2:
            return 1;
        }

        return 0;
    }

    private static float[] buildDashArray(Pen pen, boolean roundCorners)
    {
        float[] baseDashes;
        switch (pen.getDashStyleValue())
        {
        case 0:
            baseDashes = solidDash;
            break;
        case 1:
            baseDashes = dashed;
            break;
        case 2:
            baseDashes = dotted;
            break;
        case 3:
            baseDashes = dashDot;
            break;
        case 4:
            baseDashes = dashDotDot;
            break;
        case 5:
            // Style 5 uses the pen's own pattern; any value above 5 throws
            // InvalidOperationException.
            baseDashes = pen.getDashPattern();
            break;
        default:
            throw new InvalidOperationException("Unknown dash style.");
        }

        // Cloned so that scaling never changes the shared static arrays or the pen's own pattern.
        float[] dashes = TypeUtils.castTo(ArrayUtil.wrapArray(baseDashes).deepClone(), float[].class);
        scaleDashArray(pen, dashes, roundCorners);
        return dashes;
    }

    private static void scaleDashArray(Pen pen, float[] values, boolean roundCorners)
    {
        // Width is clamped to at least 1, so very thin pens still produce dashes one unit long.
        float w = MathUtils.maxFloat(pen.getWidth(), 1);
        for (int i = 0; i < values.length; i++)
        {
            // With roundCorners, odd indices grow by 1 and even indices shrink by 1 before
            // scaling. For the dashed pattern {3,1} at width 2 this gives [4,4], and without
            // roundCorners [6,2].
            if (IntegerUtils.isOdd(i))
            {
                float dash = values[i];
                if (roundCorners)
                {
                    dash += 1;
                }

                values[i] = dash * w;
            }
            else
            {
                float space = values[i];
                if (roundCorners)
                {
                    space -= 1;
                }

                values[i] = space * w;
            }
        }
    }

}
