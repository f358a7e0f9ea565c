package com.belvovio.watermark.internal.c.a.pd.internal.actions;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * An action dictionary (ISO 32000-1, 12.6.2): its type (S) and, for a named action, its name (N).
 */
public class ActionItem {
    private final PdfDictionary dictionary;

    public ActionItem(PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }

    public PdfDictionary getDictionary() {
        return dictionary;
    }

    /** The action type (S), or null. */
    public String getType() {
        return nameOf(dictionary.get("S"));
    }

    /** The name of a named action (N, 12.6.4.11), or null. */
    public String getName() {
        return nameOf(dictionary.get("N"));
    }

    private static String nameOf(PdfEntry entry) {
        PdfEntry value = entry == null ? null : entry.getObject();
        return value == null || !value.isName() ? null : value.getName();
    }
}
