package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;

/**
 * The border style of an annotation (its BS dictionary, ISO 32000-1, 12.5.4, Table 166), read
 * from and written to the annotation's dictionary.
 */
public class AnnotationBorder extends Annotation2.Border {
    private final Annotation2 annotation;

    public AnnotationBorder(Annotation2 annotation) {
        super(widthOf(annotation), dashOf(annotation));
        this.annotation = annotation;
    }

    private static double widthOf(Annotation2 annotation) {
        Annotation2.Border border = annotation.getDictionary() == null ? null : annotation.getBorder();
        return border == null ? 1 : border.getWidth();
    }

    private static Annotation2.Dash dashOf(Annotation2 annotation) {
        Annotation2.Border border = annotation.getDictionary() == null ? null : annotation.getBorder();
        return border == null ? null : border.getDash();
    }

    /** The annotation the border belongs to. */
    public Annotation2 getAnnotation() {
        return annotation;
    }

    /** The border width in points (W, default 1); 0 draws no border. */
    @Override
    public double getWidth() {
        PdfEntry width = style(false) == null ? null : style(false).get("W");
        return width != null && width.isNumber() ? width.toNumber().toDouble() : super.getWidth();
    }

    public void setWidth(double value) {
        style(true).put("W", new PdfNameValue(value));
    }

    /**
     * The BS dictionary of the annotation; with create, one of Type Border is put in first where
     * the annotation has none.
     */
    PdfDictionary style(boolean create) {
        PdfDictionary dictionary = annotation.getDictionary();
        if (dictionary == null) {
            return null;
        }
        PdfEntry bs = dictionary.get("BS");
        if (bs != null && bs.isDictionary()) {
            return bs.toDictionary();
        }
        if (!create) {
            return null;
        }
        PdfDictionary style = new PdfDictionary(dictionary);
        style.put("Type", new PdfBoolean("Border"));
        dictionary.put("BS", style);
        return style;
    }
}
