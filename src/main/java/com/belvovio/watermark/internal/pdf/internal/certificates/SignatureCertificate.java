package com.belvovio.watermark.internal.pdf.internal.certificates;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The X.509 certificate chain a signature dictionary holds (ISO 32000-1, 12.8.1, Table 252: Cert),
 * the signing certificate first.
 */
public class SignatureCertificate {
    private final List<X509Certificate> chain;

    public SignatureCertificate(List<X509Certificate> chain) {
        this.chain = Collections.unmodifiableList(new ArrayList<X509Certificate>(chain));
    }
}
