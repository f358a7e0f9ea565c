package com.belvovio.watermark.internal.diagram.connector;

/**
 * The signatures of a diagram's VBA project (MS-OVBA): the signature part's bytes and the agile
 * signature part's.
 */
class VbaSignature {
    byte[] agileSignature;
    private byte[] signature;

    byte[] getSignature() {
        return signature;
    }

    void setSignature(byte[] value) {
        this.signature = value;
    }
}
