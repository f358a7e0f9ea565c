package com.belvovio.watermark.internal.pdf.internal.signing;

/**
 * The certificate a signature is made with.
 */
public class SignerCertificate {
}
