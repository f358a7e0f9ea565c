package com.belvovio.watermark.internal.core.runtime.system.internal.cryptography;

/**
 * An RSA private key held by its values.
 */
public final class DsaPrivateKeyInfo extends PrivateKeyInfo {
    private final DsaPrivateKeyData key;

    public DsaPrivateKeyInfo(DsaPrivateKeyData key) {
        this.key = key.toData();
    }

    /**
     * The key's values; without the private ones, only the modulus and the public exponent.
     */
    public DsaPrivateKeyData exportParameters(boolean includePrivateParameters) {
        DsaPrivateKeyData data = key.toData();
        if (!includePrivateParameters) {
            DsaPrivateKeyData pub = new DsaPrivateKeyData();
            pub.modulus = data.modulus;
            pub.exponent = data.exponent;
            return pub;
        }
        return data;
    }
}
