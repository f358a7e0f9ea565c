package com.belvovio.watermark.internal.core.runtime.system.internal.providers;

import java.io.IOException;

import org.bouncycastle.cert.X509CertificateHolder;

/**
 * An X.509 certificate (RFC 5280) read from its DER encoding.
 */
public class Provider extends X509CertificateHolder {
    public Provider(byte[] encoded) throws IOException {
        super(encoded);
    }
}
