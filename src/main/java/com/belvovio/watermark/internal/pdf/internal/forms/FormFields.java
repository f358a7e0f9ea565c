package com.belvovio.watermark.internal.pdf.internal.forms;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The root fields of an interactive form: the Fields array of the interactive form dictionary
 * (ISO 32000-1, 12.7.2, Table 218).
 */
public class FormFields {
    private final PdfArray fields;

    public FormFields(PdfArray fields) {
        this.fields = fields;
    }

    /** The Fields array as it stands: the references to the root fields. */
    public PdfArray getFieldRefs() {
        return fields;
    }

    /** The field dictionaries the Fields array refers to, in its order; entries of no dictionary are left out. */
    public List<PdfDictionary> getFieldNodes() {
        List<PdfDictionary> nodes = new ArrayList<PdfDictionary>();
        for (int i = 0; i < fields.count(); i++) {
            PdfEntry entry = fields.getAt(i);
            PdfDictionary dictionary = entry == null ? null : entry.toDictionary();
            if (dictionary != null) {
                nodes.add(dictionary);
            }
        }
        return nodes;
    }
}
