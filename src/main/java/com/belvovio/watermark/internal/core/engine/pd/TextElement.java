package com.belvovio.watermark.internal.core.engine.pd;

import com.belvovio.watermark.internal.core.engine.pd.internal.drawing.PdfColor;
import com.belvovio.watermark.internal.pdf.AnnotationAppearance;

/**
 * The text style of a free text annotation: its colour and size those of the default appearance
 * string (DA, 12.7.3.3), black and 12 where it gives none; a font name where one is set for the
 * text (none by default, so the appearance falls back to DA's font).
 */
public final class TextElement {
    private final Base annotation;
    private String fontName;

    TextElement(Base annotation) {
        this.annotation = annotation;
    }

    public PdfColor getColor() {
        AnnotationAppearance da = annotation.getDefaultAppearance();
        return da == null || da.getTextColor() == null ? PdfColor.fromRgb(0, 0, 0) : PdfColor.fromColor(da.getTextColor());
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String value) {
        fontName = value;
    }

    /** Left 1, centre 2, right 3: the annotation's quadding (Q: 0, 1, 2) by one. */
    public int getHorizontalAlignment() {
        return annotation.getJustification() + 1;
    }

    public double getFontSize() {
        AnnotationAppearance da = annotation.getDefaultAppearance();
        return da == null || da.getFontSize() <= 0 ? 12 : da.getFontSize();
    }
}
