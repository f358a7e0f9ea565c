package com.belvovio.watermark.internal.rtf.writer;

/**
 * The digital signatures of a document, which its signature lines show.
 */
public final class ListTable {
    private final java.util.ArrayList<DigitalSignature> signatures = new java.util.ArrayList<DigitalSignature>();

    /** Adds a signature of the document. */
    void addSignature(DigitalSignature signature) {
        signatures.add(signature);
    }

    /**
     * The document's signature of the signature line id (compared without case, as GUIDs are), or
     * null where none signs that line.
     */
    DigitalSignature findSignature(String signatureLineId) {
        if (signatureLineId == null) {
            return null;
        }
        for (DigitalSignature signature : signatures) {
            if (signatureLineId.equalsIgnoreCase(signature.getSignatureLineId())) {
                return signature;
            }
        }
        return null;
    }
}
