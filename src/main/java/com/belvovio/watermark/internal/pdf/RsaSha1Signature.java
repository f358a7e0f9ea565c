package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A signature of the adbe.x509.rsa_sha1 sub-filter (ISO 32000-1, 12.8.3.2): an RSA signature of
 * the SHA-1 digest of the signed byte range, with the signer's X.509 certificates in Cert.
 */
final class RsaSha1Signature extends SignatureBase {
    RsaSha1Signature(PdfDictionary dictionary, PdfCore document) {
        super(dictionary, null);
    }
}
