/*
 * Reads the document-level additional actions (will save, will close, did save, will print, did
 * print) from the root catalog's "AA" dictionary into fields, and keeps the document's PdfCore.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Represents additional actions of the document.
 */
public final class DocumentActions {

    private PdfAction willSaveAction;
    private PdfAction willCloseAction;
    private PdfAction didSaveAction;
    private PdfAction willPrintAction;
    private PdfAction didPrintAction;

    PdfCore acroForm;

    public DocumentActions(Annotation acroForm) {
        // Without "AA" all five actions stay null; with it, each of the keys WS, WC, DS, WP and DP
        // is cast to a dictionary and passed to PdfAction.create.
        if (acroForm.getPdfCore().getRoot().getDictionary().containsKey("AA")) {
            PdfDictionary actions = acroForm.getPdfCore().getRoot().getDictionary().getItem("AA").getDictionary();
            this.willSaveAction = PdfAction.create(TypeConverter.cast(actions.getItem("WS"), PdfDictionary.class));
            this.willCloseAction = PdfAction.create(TypeConverter.cast(actions.getItem("WC"), PdfDictionary.class));
            this.didSaveAction = PdfAction.create(TypeConverter.cast(actions.getItem("DS"), PdfDictionary.class));
            this.willPrintAction = PdfAction.create(TypeConverter.cast(actions.getItem("WP"), PdfDictionary.class));
            this.didPrintAction = PdfAction.create(TypeConverter.cast(actions.getItem("DP"), PdfDictionary.class));
        }

        this.acroForm = acroForm.getPdfCore();
    }
}
