package com.belvovio.watermark.internal.pdf.internal.core;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * The document information dictionary (ISO 32000-1, 14.3.3): /Info of the trailer, made and
 * registered as an indirect object when the document has none.
 */
public class DocumentInfoStore {
    private final PdfStructure structure;
    private boolean autoUpdate = true;

    public DocumentInfoStore(PdfStructure structure) {
        this.structure = structure;
    }

    protected PdfStructure getStructure() {
        return structure;
    }

    /**
     * Whether the information is brought up to date when the document is saved.
     */
    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean value) {
        autoUpdate = value;
    }

    public PdfDictionary getInfoDictionary() {
        PdfEntry info = structure.getTrailer().get("Info");
        if (info != null && info.getObject().getDictionary() != null) {
            return info.getObject().getDictionary();
        }
        PdfDictionary dictionary = new PdfDictionary(structure);
        structure.register(dictionary);
        structure.getTrailer().put("Info", dictionary);
        return dictionary;
    }

    /**
     * /Trapped: True, False or Unknown (the default, Table 317).
     */
    public String getTrapped() {
        PdfEntry trapped = getInfoDictionary().get("Trapped");
        if (trapped == null) {
            return "Unknown";
        }
        trapped = trapped.getObject();
        if (trapped.isName()) {
            return trapped.getName();
        }
        if (trapped.toBoolean() != null) {
            // PDF 1.3 wrote a boolean.
            return trapped.toBoolean().getValue() ? "True" : "False";
        }
        return "Unknown";
    }
}
