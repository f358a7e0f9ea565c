package com.belvovio.watermark.internal.pdf.internal.forms;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * The interactive form dictionary of a document (ISO 32000-1, 12.7.2, Table 218): the AcroForm
 * entry of the catalog.
 */
public class InteractiveForm {
    private final PdfDictionary dictionary;

    public InteractiveForm(PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }

    public PdfDictionary getFormDictionary() {
        return dictionary;
    }

    /** The root fields (the Fields array), or null when the dictionary has no array there. */
    public FormFields getFields() {
        PdfEntry fields = dictionary.get("Fields");
        return fields != null && fields.isArray() ? new FormFields(fields.toArray()) : null;
    }
}
