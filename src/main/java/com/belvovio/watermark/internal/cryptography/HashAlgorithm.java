/*
 * Abstract base for hash algorithms that sets the digest size to 160 bits and creates instances by
 * name through CryptoConfig.
 */
package com.belvovio.watermark.internal.cryptography;

public abstract class HashAlgorithm extends HashFunction {
    protected HashAlgorithm() {
        // SHA-1 digest size in bits
        this.hashSizeValue = 160;
    }

    public static HashAlgorithm createSha1() {
        return createFromName("System.Security.Cryptography.SHA1");
    }

    public static HashAlgorithm createFromName(String name) {
        // The cast throws ClassCastException if the object created for the name is not a
        // HashAlgorithm.
        return (HashAlgorithm) CryptoConfig.createFromName(name);
    }
}
