package com.belvovio.watermark.internal.core.runtime.system.internal.cryptography;

/**
 * The values of an RSA private key (PKCS #1 RSAPrivateKey: modulus, public exponent, private
 * exponent d, the primes p and q, the exponents dP and dQ and the coefficient qInv), as big-endian
 * unsigned bytes.
 */
public final class DsaPrivateKeyData {
    public byte[] modulus;
    public byte[] exponent;
    public byte[] d;
    public byte[] p;
    public byte[] q;
    public byte[] dp;
    public byte[] dq;
    public byte[] inverseQ;

    /**
     * A copy of these values.
     */
    public DsaPrivateKeyData toData() {
        DsaPrivateKeyData copy = new DsaPrivateKeyData();
        copy.modulus = modulus;
        copy.exponent = exponent;
        copy.d = d;
        copy.p = p;
        copy.q = q;
        copy.dp = dp;
        copy.dq = dq;
        copy.inverseQ = inverseQ;
        return copy;
    }
}
