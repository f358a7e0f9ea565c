package com.belvovio.watermark.internal.c.a.s.internal.signing;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * How a document is signed: the certificate, the reason and place of signing, the signing time
 * and the digest algorithm of the signature.
 */
public class SignatureSettings {

    private SigningCertificate certificate;
    private String reason;
    private String location;
    private DateTime signingDate = DateTime.getNow();
    private String digestAlgorithm = "SHA-1";

    public final SigningCertificate getCertificate() {
        return certificate;
    }

    public final void setCertificate(SigningCertificate value) {
        certificate = value;
    }

    public final String getReason() {
        return reason;
    }

    public final void setReason(String value) {
        reason = value;
    }

    public final String getLocation() {
        return location;
    }

    public final void setLocation(String value) {
        location = value;
    }

    public final DateTime getSigningDate() {
        return signingDate;
    }

    public final void setSigningDate(DateTime value) {
        signingDate = value;
    }

    /**
     * The digest algorithm of the signature (adbe.pkcs7.sha1: SHA-1).
     */
    public final String getTextCompression() {
        return digestAlgorithm;
    }
}
