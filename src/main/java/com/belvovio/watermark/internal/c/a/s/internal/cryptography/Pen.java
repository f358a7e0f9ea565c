package com.belvovio.watermark.internal.c.a.s.internal.cryptography;

/**
 * ASN.1 encoded data (.NET AsnEncodedData): the DER bytes and the object identifier they are of.
 */
public abstract class Pen {
    private BulletFormat format;
    private byte[] encoded;

    public BulletFormat getFormat() {
        return format;
    }

    public void setFormat(BulletFormat value) {
        format = value;
    }

    /**
     * Takes the encoded bytes (a copy of them).
     */
    protected void parse(byte[] data) {
        encoded = data.clone();
    }

    public byte[] getEncoded() {
        return encoded;
    }

    /**
     * The data as text (AsnEncodedData.Format), on one line or, with multiLine, on several.
     */
    public abstract String formatString(boolean multiLine);
}
