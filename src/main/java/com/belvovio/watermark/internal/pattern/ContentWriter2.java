package com.belvovio.watermark.internal.pattern;

import com.belvovio.watermark.internal.lookup.Collections.Stack2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.core.engine.system.internal.drawing.RgbaColor;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.FontResource;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.formatting.NumberFormatter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfContentStream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfStreamWriter;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Graphics engine helper.
 */
public class ContentWriter2 {
    /**
     * Keeps the graphics state it has already written, so operators that would not change it are
     * skipped. "q" and "Q" are mirrored by stateStack.
     */
    private final FieldEndNode resources;
    private final Stack2<GraphicsState> stateStack = new Stack2<GraphicsState>();
    private GraphicsState state;
    private boolean dirty;

    /**
     * Initializes a new instance of the {@link ContentWriter2} class.
     *
     * @param resourceManager The document resources.
     */
    public ContentWriter2(FieldEndNode resourceManager) {
        // state stays null until reset is called. Every other method reads state, so reset must
        // come first.
        resources = resourceManager;
    }

    /**
     * Resets to the default state.
     */
    public final void reset() {
        // Only replaces the current state. Entries already on stateStack are kept.
        state = new GraphicsState();
    }

    /**
     * Appends {@code q} operator.
     *
     * @param output Output container.
     */
    public final void saveState(PdfContentStream output) {
        output.writeOperatorLine("q");
        // Pushes a copy because later "cm" calls change the current clipPath in place. Each push
        // must be matched by one restoreState.
        stateStack.push(state.copy());
    }

    /**
     * Appends {@code Q} operator.
     *
     * @param output Output container.
     */
    public final void restoreState(PdfContentStream output) {
        output.writeOperatorLine("Q");
        // Must follow an earlier saveState. The popped copy becomes current, so "cm" calls made
        // since the save no longer affect the transforms.
        state = stateStack.pop();
    }

    /**
     * Concatenates matrix.
     *
     * @param matrix New matrix.
     * @param output Output.
     */
    public final void concatenateMatrix(Matrix matrix, PdfContentStream output) {
        // A null matrix gives scale 0 and goes straight to appendMatrix.
        final int scale = matrix != null
                ? PdfStreamWriter.compareFloat(matrix.getE(), matrix.getF())
                : 0;
        // Splits the translation into scale equal steps, then writes the linear part with zero
        // translation. Example: scale 3, E=30, F=60 writes three translations of (10, 20), then [A
        // B C D 0 0]. The net product equals the original matrix.
        if (scale > 1) {
            final Matrix mOnes = new Matrix();
            mOnes.setTranslation(matrix.getE() / scale, matrix.getF() / scale);

            for (int i = 0; i < scale; i++) {
                this.appendMatrix(mOnes, output);
            }

            this.appendMatrix(new Matrix(
                    matrix.getA(),
                    matrix.getB(),
                    matrix.getC(),
                    matrix.getD(),
                    0f,
                    0f), output);
        } else {
            this.appendMatrix(matrix, output);
        }
    }

    /**
     * Writes the operator and mirrors it into the tracked matrix, so later transforms follow the
     * stream.
     */
    private void appendMatrix(Matrix matrix, PdfContentStream output) {
        output.writeMatrixNamed(matrix, "cm");
        state.getClipPath().addMatrix(matrix, 0);

    }

    /**
     * Changes color space.
     *
     * @param colorSpace New color space.
     * @param isFill To use it for fill color.
     * @param output Output.
     */
    public final void setColorSpace(PdfColorSpace colorSpace, boolean isFill, PdfContentStream output) {
        // Color spaces are compared by reference. An unchanged space writes nothing.
        if (isFill) {
            if (colorSpace == state.getFillColorSpace()) {
                return;
            }

            state.setFillColorSpace(colorSpace);
        } else {
            if (colorSpace == state.getStrokeColorSpace()) {
                return;
            }

            state.setStrokeColorSpace(colorSpace);
        }

        output.writeNameTriple("/{0} {1}", colorSpace.getName(), isFill ? "CS" : "cs");
    }

    /**
     * An RGB color moves that side to DeviceRGB. The call is skipped only when the side is already
     * DeviceRGB with the same color.
     */
    public final void setColor(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2 color, boolean isFill, PdfContentStream output) {
        setColor(new RgbaColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()), isFill, output);
    }

    public final void setColor(RgbaColor color, boolean isFill, PdfContentStream output) {
        if (isFill) {
            if (state.getFillColorSpace() == PdfColorSpace.getDeviceRgb()
                    && RgbaColor.isSameColor(color, state.getFillColor())) {
                return;
            }

            state.setFillColorSpace(PdfColorSpace.getDeviceRgb());
            state.setFillColor(color);
        } else {
            if (state.getStrokeColorSpace() == PdfColorSpace.getDeviceRgb()
                    && RgbaColor.isSameColor(color, state.getStrokeColor())) {
                return;
            }

            state.setStrokeColorSpace(PdfColorSpace.getDeviceRgb());
            state.setStrokeColor(color);
        }

        // A translucent color needs a new transparency resource. Example: alpha 128 gives 128/255
        // ≈ 0.502.
        if (color.getAlpha() < 255) {
            final TransparencyState gsState = resources.getResourceManager().createTransparencyState();
            final float alpha = color.getAlpha() / 255f;
            if (isFill) {
                state.setFillAlpha(alpha);
            } else {
                state.setStrokeAlpha(alpha);
            }

            // Both alphas are copied because one "gs" resource carries the fill and stroke alpha
            // together.
            gsState.setStrokeAlpha(state.getStrokeAlpha());
            gsState.setFillAlpha(state.getFillAlpha());
            writeGraphicsStateName(gsState, output);
            dirty = true;
        } else if (hasTransparency()) {
            final TransparencyState gsState = resources.getResourceManager().createTransparencyState();
            final float alpha = 1f;
            if (isFill) {
                state.setFillAlpha(alpha);
            } else {
                state.setStrokeAlpha(alpha);
            }

            gsState.setStrokeAlpha(state.getStrokeAlpha());
            gsState.setFillAlpha(state.getFillAlpha());
            writeGraphicsStateName(gsState, output);
        }
        output.writeNameTriple("{0} {1}", PdfStreamWriter.colorToString(color), isFill ? "RG" : "rg");
    }

    /**
     * Sets text leading. Appends {@code TL} operator.
     *
     * @param textLeading Line space.
     * @param output Output.
     */
    public final void setTextLeading(float textLeading, PdfContentStream output) {
        // Exact float comparison. Any difference, however small, writes the operator again. The
        // setters below follow the same rule.
        if (textLeading == state.getTextLeading()) {
            return;
        }

        state.setTextLeading(textLeading);
        output.writeNameValuePair("{0} TL", PdfStreamWriter.floatToString(textLeading));
    }

    /**
     * Changes font. Appends {@code Tf} operator.
     *
     * @param fontEntry New font.
     * @param size Font size.
     * @param output Output.
     */
    public final void setFont(FontResource fontEntry, float size, PdfContentStream output) {
        // The font is compared by reference and the size by value. Changing either writes "Tf"
        // again.
        if (fontEntry == state.getFont() && size == state.getFontSize()) {
            return;
        }

        state.setFont(fontEntry);
        state.setFontSize(size);
        output.writeNameTriple("/{0} {1} Tf", fontEntry.getResourceName(), PdfStreamWriter.floatToString(size));
    }

    /**
     * Changes rendering mode. Appends {@code Tr} operator.
     *
     * @param renderMode New mode.
     * @param output Output.
     */
    public final void setRenderingMode(int renderMode, PdfContentStream output) {
        if (renderMode == state.getRenderingMode()) {
            return;
        }

        state.setRenderingMode(renderMode);
        output.writeNameValuePair("{0} Tr", NumberFormatter.formatInt(renderMode));
    }

    /**
     * Changes character spacing. Appends {@code Tc} operator.
     *
     * @param charSpacing New spacing.
     * @param output Output.
     */
    public final void setCharSpacing(float charSpacing, PdfContentStream output) {
        if (charSpacing == state.getCharSpacing()) {
            return;
        }

        state.setCharSpacing(charSpacing);

        output.writeNameValuePair("{0} Tc", PdfStreamWriter.floatToString(charSpacing));
    }

    /**
     * Changes line width. Appends {@code w} operator.
     *
     * @param width New line width.
     * @param output Output.
     */
    public final void setLineWidth(float width, PdfContentStream output) {
        if (width == state.getLineWidth()) {
            return;
        }

        state.setLineWidth(width);

        output.writeNameValuePair("{0} w", PdfStreamWriter.floatToString(width));
    }

    /**
     * Changes line cap. Appends {@code J} operator.
     *
     * @param lineCap New line cap.
     * @param output Output.
     */
    public final void setLineCap(int lineCap, PdfContentStream output) {
        if (lineCap == state.getLineCap()) {
            return;
        }

        state.setLineCap(lineCap);

        output.writeNameValuePair("{0} J", NumberFormatter.formatInt(lineCap));
    }

    /**
     * Changes line join. Appends {@code j} operator.
     *
     * @param lineJoin New line join.
     * @param output Output.
     */
    public final void setLineJoin(int lineJoin, PdfContentStream output) {
        if (lineJoin == state.getLineJoin()) {
            return;
        }

        state.setLineJoin(lineJoin);

        output.writeNameValuePair("{0} j", NumberFormatter.formatInt(lineJoin));
    }

    /**
     * Changes miter limit. Appends {@code M} operator.
     *
     * @param miterLimit New miter limit.
     * @param output Output.
     */
    public final void setMiterLimit(float miterLimit, PdfContentStream output) {
        if (miterLimit == state.getMiterLimit()) {
            return;
        }

        state.setMiterLimit(miterLimit);

        output.writeNameValuePair("{0} M", PdfStreamWriter.floatToString(miterLimit));
    }

    private static void writeGraphicsStateName(TransparencyState state, PdfContentStream output) {
        output.writeNameValuePair("/{0} gs", state.getResourceName());
    }

    /**
     * Transform rectangle with current graphics state.
     *
     * @param bounds Source area in units of {@literal a "user space"}.
     * @return Area in units of display.
     */
    public final FloatRectangle transformBounds(FloatRectangle bounds) {
        // Only two opposite corners are transformed. Under rotation or skew the result spans just
        // those two points, not the whole transformed rectangle.
        final FloatPoint[] points = (FloatPoint[]) ArrayUtil.asArray(ArrayUtil.createArray(
                TypeUtils.getArrayClass(FloatPoint.class),
                2
        ));

        points[0] = new FloatPoint(bounds.getLeft(), bounds.getTop());
        points[1] = new FloatPoint(bounds.getRight(), bounds.getBottom());
        state.getClipPath().transformPoints(points);
        // min and abs normalise axes flipped by the matrix. Example: x values 50 and 10 give left
        // 10, width 40.
        return new FloatRectangle(
                MathUtils.minFloat(points[0].getX(), points[1].getX()),
                MathUtils.minFloat(points[0].getY(), points[1].getY()),
                MathUtils.absFloat(points[0].getX() - points[1].getX()),
                MathUtils.absFloat(points[0].getY() - points[1].getY())
        );
    }

    /**
     * Transform point with current graphics state.
     *
     * @param point Source point in units of {@literal a "user space"}.
     * @return Point in units of display.
     */
    public final FloatPoint transformPoint(FloatPoint point) {
        final FloatPoint[] points = (FloatPoint[]) ArrayUtil.asArray(ArrayUtil.createArray(
                TypeUtils.getArrayClass(FloatPoint.class),
                1
        ));

        point.copyTo(points[0]);
        state.getClipPath().transformPoints(points);
        return points[0];
    }

    public final GraphicsState getState() {
        return state;
    }

    /**
     * True while either side carries an alpha below 1, as set by setColor.
     */
    public final boolean hasTransparency() {
        return state.getFillAlpha() < 1f || state.getStrokeAlpha() < 1f;
    }
}
