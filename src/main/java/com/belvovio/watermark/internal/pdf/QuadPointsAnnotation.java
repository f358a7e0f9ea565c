package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * A text markup annotation (ISO 32000-1, 12.5.6.10: Highlight, Underline, Squiggly, StrikeOut): a
 * markup annotation over the quadrilaterals its QuadPoints give.
 */
public abstract class QuadPointsAnnotation extends EffectNode {
    protected QuadPointsAnnotation(AnnotationSource source, Annotation owner) {
        super(source, owner);
    }

    /**
     * The corners of the quadrilaterals (QuadPoints, Table 179: eight numbers a quadrilateral,
     * x1 y1 x2 y2 x3 y3 x4 y4, in default user space); none without the entry.
     */
    public Point2[] getQuadPoints() {
        PdfDictionary dictionary = getDictionary();
        PdfEntry entry = dictionary == null ? null : dictionary.get("QuadPoints");
        PdfEntry value = entry == null ? null : entry.getObject();
        if (value == null || !value.isArray()) {
            return new Point2[0];
        }
        PdfArray numbers = value.getArray();
        Point2[] points = new Point2[numbers.size() / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point2(number(numbers.get(2 * i)), number(numbers.get(2 * i + 1)));
        }
        return points;
    }

    /** The constant opacity of the annotation (CA, Table 170); 1.0 without the entry. */
    public double getOpacity() {
        PdfDictionary dictionary = getDictionary();
        PdfEntry entry = dictionary == null ? null : dictionary.get("CA");
        PdfEntry value = entry == null ? null : entry.getObject();
        return value != null && value.isNumber() ? value.getNumber().doubleValue() : 1.0;
    }

    /** Whether the appearance is drawn with transparency: not unless the kind says so. */
    boolean isTransparent() {
        return false;
    }

    private static double number(PdfEntry entry) {
        PdfEntry value = entry == null ? null : entry.getObject();
        return value != null && value.isNumber() ? value.getNumber().doubleValue() : 0;
    }
}
