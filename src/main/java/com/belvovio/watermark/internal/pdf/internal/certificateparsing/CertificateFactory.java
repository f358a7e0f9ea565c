package com.belvovio.watermark.internal.pdf.internal.certificateparsing;

import com.belvovio.watermark.internal.pdf.internal.certificates.SignatureCertificate;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the certificates of a signature dictionary.
 */
public final class CertificateFactory {
    private CertificateFactory() {
    }

    /**
     * The chain of the Cert entry (ISO 32000-1, 12.8.1, Table 252: one DER-encoded X.509
     * certificate as a byte string, or an array of them, the signing certificate first); null
     * when the dictionary has no Cert entry (the PKCS #7 sub-filters keep the certificates in
     * Contents).
     */
    public static SignatureCertificate fromDictionary(PdfDictionary dictionary) {
        if (dictionary == null || !dictionary.containsKey("Cert")) {
            return null;
        }
        PdfEntry cert = dictionary.get("Cert").getReferenced();
        List<X509Certificate> chain = new ArrayList<X509Certificate>();
        try {
            java.security.cert.CertificateFactory factory = java.security.cert.CertificateFactory.getInstance("X.509");
            if (cert.isArray()) {
                for (PdfEntry item : cert.getArray()) {
                    chain.add(read(factory, item.getReferenced()));
                }
            } else {
                chain.add(read(factory, cert));
            }
        } catch (CertificateException e) {
            throw new IllegalArgumentException("The Cert entry holds no X.509 certificate.", e);
        }
        return new SignatureCertificate(chain);
    }

    private static X509Certificate read(java.security.cert.CertificateFactory factory, PdfEntry entry)
            throws CertificateException {
        // A string object holds one character per byte.
        byte[] der = entry.getString().getValue().getBytes(StandardCharsets.ISO_8859_1);
        return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(der));
    }
}
