/*
 * Carries one run of converted text to be drawn: the constructor fixes the font, colours, stroke
 * width, origin, text, size, spacing and render mode. The text matrix and per-character advances
 * are set afterwards through their setters and stay null until a caller sets them.
 */
package com.belvovio.watermark.internal.core.api.impl.engine.content;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.core.api.impl.engine.content.spacing.AdvanceListBuilder;
import com.belvovio.watermark.internal.core.api.impl.engine.pdf.PdfFont;
import com.belvovio.watermark.internal.core.api.impl.engine.pdf.PdfMatrix;

import java.util.List;

/**
 * A run of text of the drawing an SVG document is converted to: its font, fill and stroke
 * colours, stroke width, baseline origin, text, measured size, character spacing, render mode,
 * text matrix and, where set, its per-character advances.
 */
public class TextFragment extends com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.ShapeNode {
    private final PdfFont font;
    /**
     * A colour from ColorConverter.toPdfColor keeps the source alpha, each channel masked to
     * 0–255.
     */
    private final java.awt.Color fillColor;
    private final java.awt.Color strokeColor;
    private final float strokeWidth;
    private final PointF origin;
    private final String text;
    private final SizeF size;
    private final float characterSpacing;
    private final byte renderMode;
    /**
     * Mutable and null until setMatrix; MatrixConverter.toMatrix builds one from a transform's six
     * coefficients, a to f in order.
     */
    private PdfMatrix matrix;
    /**
     * A list from AdvanceListBuilder.build is an unmodifiable copy, so later additions to the
     * builder don't reach this fragment.
     */
    private List<AdvanceListBuilder.Advance> advances;

    /**
     * Stores each argument by reference as given, with no null checks.
     */
    public TextFragment(PdfFont font, java.awt.Color fillColor, java.awt.Color strokeColor, float strokeWidth, PointF origin, String text, SizeF size, float characterSpacing, byte renderMode) {
        this.font = font;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.origin = origin;
        this.text = text;
        this.size = size;
        this.characterSpacing = characterSpacing;
        this.renderMode = renderMode;
    }

    public PdfFont getFont() {
        return this.font;
    }

    public java.awt.Color getFillColor() {
        return this.fillColor;
    }

    public java.awt.Color getStrokeColor() {
        return this.strokeColor;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public PointF getOrigin() {
        return this.origin;
    }

    public String getText() {
        return this.text;
    }

    public SizeF getSize() {
        return this.size;
    }

    public float getCharacterSpacing() {
        return this.characterSpacing;
    }

    public byte getRenderMode() {
        return this.renderMode;
    }

    public PdfMatrix getMatrix() {
        return this.matrix;
    }

    public void setMatrix(PdfMatrix value) {
        this.matrix = value;
    }

    /** The per-character advances, or null where the font's own apply. */
    public List<AdvanceListBuilder.Advance> getAdvances() {
        return this.advances;
    }

    public void setAdvances(List<AdvanceListBuilder.Advance> value) {
        // Passing null brings back the font's own advances, as getAdvances reports.
        this.advances = value;
    }
}
