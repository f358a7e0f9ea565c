package com.belvovio.watermark.internal.core.runtime.system.internal.cryptography;

/**
 * A DSA private key held by its values.
 */
public final class RsaPrivateKeyInfo extends PrivateKeyInfo {
    private final RsaPrivateKeyData key;

    public RsaPrivateKeyInfo(RsaPrivateKeyData key) {
        this.key = key.toData();
    }

    /**
     * The key's values; without the private ones, x is left out.
     */
    public RsaPrivateKeyData exportParameters(boolean includePrivateParameters) {
        RsaPrivateKeyData data = key.toData();
        if (!includePrivateParameters) {
            data.x = null;
        }
        return data;
    }
}
