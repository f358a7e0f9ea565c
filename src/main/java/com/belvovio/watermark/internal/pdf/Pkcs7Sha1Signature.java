package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A signature of the adbe.pkcs7.sha1 sub-filter (ISO 32000-1, 12.8.3.3.1): a PKCS #7 signed-data
 * object that encapsulates the SHA-1 digest of the signed byte range.
 */
final class Pkcs7Sha1Signature extends SignatureBase {
    Pkcs7Sha1Signature(PdfDictionary dictionary, PdfCore document) {
        super(dictionary, null);
    }
}
