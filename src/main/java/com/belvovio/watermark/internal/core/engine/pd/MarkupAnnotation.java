package com.belvovio.watermark.internal.core.engine.pd;

import java.util.List;

import com.belvovio.watermark.internal.core.engine.pd.internal.drawing.PdfColor;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;

import com.belvovio.watermark.internal.pdf.Annotation;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.FormXObject;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.Rectangle2;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;

/**
 * A markup annotation (ISO 32000-1 12.5.6.2) whose appearance stream the library builds: the steps
 * each kind fills.
 */
public abstract class MarkupAnnotation extends AppearanceContext {
    protected MarkupAnnotation(AnnotationSource source, Annotation owner) {
        super(source, owner);
    }

    /** The document that holds the annotation's dictionary; null for one that no document holds. */
    com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument getDocument() {
        return ObjectProperties.getDocument(getDictionary());
    }

    /** The text of the annotation (Contents, Table 164), or null. */
    public String getContents() {
        return ObjectProperties.getString(getDictionary(), "Contents");
    }

    /** The constant opacity (CA, Table 170), 1 where the annotation gives none. */
    public double getOpacity() {
        PdfEntry value = getDictionary().get("CA");
        return value != null && value.isNumber() ? value.toNumber().toDouble() : 1.0;
    }

    /** The colour of the annotation's background (C, Table 164): empty where C is absent or empty. */
    public PdfColor getBackgroundColor() {
        PdfEntry value = getDictionary().get("C");
        if (value == null || !value.isArray()) {
            return PdfColor.getEmpty();
        }
        PdfArray array = value.toArray();
        double[] components = new double[array.count()];
        for (int i = 0; i < components.length; i++) {
            components[i] = array.getAt(i).isNumber() ? array.getAt(i).toNumber().toDouble() : 0;
        }
        return PdfColor.fromComponents(components);
    }

    /** The normal appearance (N of the AP dictionary, Table 168) where it is a stream, else null. */
    public FormXObject getNormalAppearance() {
        PdfEntry appearances = getDictionary().get("AP");
        if (appearances == null || !appearances.isDictionary()) {
            return null;
        }
        PdfEntry normal = appearances.toDictionary().get("N");
        return normal != null && normal.isStream() ? new FormXObject(normal.toStream()) : null;
    }

    /** Builds the annotation's appearance again, in the context of the annotation itself. */
    public void updateAppearances() {
        buildAppearance(this);
    }

    /** Whether the annotation may be resized; a markup annotation may. */
    boolean isResizable() {
        return true;
    }

    /** Builds the appearance of the annotation in the context. */
    abstract void buildAppearance(AppearanceContext context);

    /** The rectangle the content is laid out in. */
    protected abstract Rectangle2 getInnerRect();

    /** Fills a new annotation of the page over the rectangle. */
    abstract void initialize(Page page, Rectangle2 rect);

    /** The operators of the appearance the options name. */
    abstract List<ContentOperator> getAppearanceOperators(AppearanceContext.AppearanceContextOptions options,
            AppearanceContext context);
}
