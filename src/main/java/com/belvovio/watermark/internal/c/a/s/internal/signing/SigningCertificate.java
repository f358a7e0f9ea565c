package com.belvovio.watermark.internal.c.a.s.internal.signing;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * The certificate a document is signed with and its private key.
 */
public class SigningCertificate {

    private final X509Certificate certificate;
    private final PrivateKey privateKey;

    public SigningCertificate(X509Certificate certificate, PrivateKey privateKey) {
        this.certificate = certificate;
        this.privateKey = privateKey;
    }

    public final X509Certificate getCertificate() {
        return certificate;
    }

    public final PrivateKey getPrivateKey() {
        return privateKey;
    }

    /**
     * A part of the certificate's version: 0 the X.509 version (3 for v3), 1 the minor version
     * (none in X.509, so 0).
     */
    public final int getValue(int part, boolean strict) {
        if (part == 0) {
            return certificate.getVersion();
        }
        if (strict && part != 1) {
            throw new IllegalArgumentException("part");
        }
        return 0;
    }
}
