package com.belvovio.watermark.internal.rtf.writer;

/**
 * A digital signature of a document as a signature line shows it (the package digital signature of ECMA-376 part 2, with the
 * Office signature line's id, valid image and invalid image): whether it is valid and the two
 * images the line shows for a valid and for an invalid signature.
 */
public class DigitalSignature {
    private final String signatureLineId;
    private final boolean valid;
    private final byte[] validImageBytes;
    private final byte[] invalidImageBytes;

    DigitalSignature(String signatureLineId, boolean valid, byte[] validImageBytes, byte[] invalidImageBytes) {
        this.signatureLineId = signatureLineId;
        this.valid = valid;
        this.validImageBytes = validImageBytes;
        this.invalidImageBytes = invalidImageBytes;
    }

    /** The id of the signature line the signature signs (a GUID in braces). */
    public String getSignatureLineId() {
        return signatureLineId;
    }

    public boolean isValid() {
        return valid;
    }

    public byte[] getValidImageBytes() {
        return validImageBytes;
    }

    public byte[] getInvalidImageBytes() {
        return invalidImageBytes;
    }
}
