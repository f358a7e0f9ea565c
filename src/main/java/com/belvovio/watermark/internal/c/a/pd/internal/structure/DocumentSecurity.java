package com.belvovio.watermark.internal.c.a.pd.internal.structure;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.pages.IntegerValue;

/**
 * The security of a document as its encryption dictionary gives it (ISO 32000-1, 7.6.1: the
 * /Encrypt entry of the trailer).
 */
public class DocumentSecurity {
    private final PdfStructure structure;

    public DocumentSecurity(PdfStructure structure) {
        this.structure = structure;
    }

    /**
     * True when the trailer names an encryption dictionary.
     */
    public boolean isEncrypted() {
        return structure.getTrailerDictionary() != null;
    }

    /**
     * The user access permissions, /P of the encryption dictionary (7.6.3.2, Table 22); null when
     * the document is not encrypted or the entry is missing.
     */
    public IntegerValue getPermissionFlags() {
        PdfDictionary encrypt = structure.getTrailerDictionary();
        return encrypt == null ? null : IntegerValue.fromEntry(encrypt.get("P"));
    }
}
