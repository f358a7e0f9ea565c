package com.belvovio.watermark.internal.core.runtime.system.internal.cryptography;

/**
 * A private key of an asymmetric algorithm (the key that a PKCS #8 PrivateKeyInfo carries).
 */
public abstract class PrivateKeyInfo {
}
