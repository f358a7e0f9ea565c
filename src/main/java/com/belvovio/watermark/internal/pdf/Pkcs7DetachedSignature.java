package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.pdf.internal.ms.System.SignatureException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

import java.nio.charset.StandardCharsets;

/**
 * A signature of the adbe.pkcs7.detached sub-filter (ISO 32000-1, 12.8.3.3.1): a PKCS #7
 * signed-data object over the signed byte range, which it doesn't encapsulate.
 */
final class Pkcs7DetachedSignature extends SignatureBase {
    /**
     * The DER encoding of the PKCS #7 signedData content type, 1.2.840.113549.1.7.2 (RFC 2315, 14).
     */
    private static final byte[] SIGNED_DATA_OID = {
            0x06, 0x09, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x07, 0x02};

    /**
     * An empty signature, read from nothing.
     */
    Pkcs7DetachedSignature() {
        super();
    }

    /**
     * Reads the signature dictionary; its Contents must hold a DER-encoded PKCS #7 ContentInfo of
     * the signedData type (a SEQUENCE whose first element is that object identifier), else
     * SignatureException is thrown.
     */
    Pkcs7DetachedSignature(PdfDictionary dictionary, PdfCore document) {
        super(dictionary, null);
        PdfEntry contents = dictionary.get("Contents");
        if (contents == null || !contents.getReferenced().isString()) {
            throw new SignatureException("The signature has no Contents string.");
        }
        // A string object holds one character per byte.
        byte[] der = contents.getReferenced().getString().getValue().getBytes(StandardCharsets.ISO_8859_1);
        if (!isSignedData(der)) {
            throw new SignatureException("The signature Contents is not a PKCS #7 signed-data object.");
        }
    }

    private static boolean isSignedData(byte[] der) {
        if (der.length < 2 || der[0] != 0x30) {
            return false;
        }
        // The SEQUENCE's length takes one byte below 128, else 0x80 plus the count of length bytes.
        int lengthByte = der[1] & 0xFF;
        int start = lengthByte < 0x80 ? 2 : 2 + (lengthByte & 0x7F);
        if (der.length < start + SIGNED_DATA_OID.length) {
            return false;
        }
        for (int i = 0; i < SIGNED_DATA_OID.length; i++) {
            if (der[start + i] != SIGNED_DATA_OID[i]) {
                return false;
            }
        }
        return true;
    }
}
