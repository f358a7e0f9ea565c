package com.belvovio.watermark.internal.pdf.internal.signatures;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * A signature reference dictionary (ISO 32000-1, 12.8.1, Table 253): how the signed data is
 * transformed (DocMDP, UR or FieldMDP) before it is digested.
 */
public class SignatureReference {
    private final String transformMethod;
    private final PdfDictionary dictionary;

    private SignatureReference(String transformMethod, PdfDictionary dictionary) {
        this.transformMethod = transformMethod;
        this.dictionary = dictionary;
    }

    /**
     * The reference the dictionary gives, or null when it names no transform method (the one
     * entry Table 253 requires).
     */
    public static SignatureReference create(PdfDictionary dictionary) {
        PdfEntry method = dictionary.get("TransformMethod");
        if (method == null || !method.isName()) {
            return null;
        }
        return new SignatureReference(method.getName(), dictionary);
    }
}
