package com.belvovio.watermark.internal.core.runtime.system.internal.cryptography;

/**
 * The values of a DSA key (FIPS 186: the domain parameters p, q and g with the seed and counter
 * that generated them, the private key x and the public key y), as big-endian unsigned bytes.
 * The seed is null where the parameters carry no generation values.
 */
public final class RsaPrivateKeyData {
    public byte[] p;
    public byte[] q;
    public byte[] g;
    public byte[] x;
    public byte[] y;
    public byte[] seed;
    public int counter;

    /**
     * A copy of these values.
     */
    public RsaPrivateKeyData toData() {
        RsaPrivateKeyData copy = new RsaPrivateKeyData();
        copy.p = p;
        copy.q = q;
        copy.g = g;
        copy.x = x;
        copy.y = y;
        copy.seed = seed;
        copy.counter = counter;
        return copy;
    }
}
