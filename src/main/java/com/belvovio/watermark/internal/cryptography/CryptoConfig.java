package com.belvovio.watermark.internal.cryptography;

/**
 * Creates a cryptographic algorithm from its name (.NET CryptoConfig).
 */
final class CryptoConfig {
    private CryptoConfig() {
    }

    /**
     * A new instance of the named algorithm, or null for a name it does not know. SHA-1 answers
     * to the names .NET gives it.
     */
    static Object createFromName(String name) {
        if ("SHA".equals(name) || "SHA1".equals(name) || "System.Security.Cryptography.SHA1".equals(name)
                || "System.Security.Cryptography.HashAlgorithm".equals(name)) {
            return new Sha1HashAlgorithm();
        }
        return null;
    }
}
