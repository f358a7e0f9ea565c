package com.belvovio.watermark.internal.core.engine.output.pdf.actions;

import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.core.engine.output.pdf.collections.ObjectDictionary;
import com.belvovio.watermark.internal.core.engine.output.pdf.objects.PdfDestination;

/**
 * A go-to action to a destination of the document (ISO 32000-1, 12.6.4.2), found by the action in
 * the document's destinations; an action whose destination is not found writes nothing.
 */
public abstract class AttributeIndex extends FieldEndNode {
    protected PdfDestination target;

    /** Finds the action's destination among the document's destinations. */
    public abstract void apply(ObjectDictionary dictionary);

    @Override
    public void write(PdfObjectWriter context) {
        if (this.target == null) {
            return;
        }
        context.writeKey("/A");
        context.beginDictionary();
        context.writeEntry("/Type", "/Action");
        context.writeEntry("/S", "/GoTo");
        context.writeEntry("/D", this.target.toString());
        context.endDictionary();
    }
}
