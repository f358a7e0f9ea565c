/*
 * Parses DER certificate bytes into a Provider, a Bouncy Castle certificate holder.
 */
package com.belvovio.watermark.internal.core.runtime.system.internal.providers;

import java.io.IOException;

import com.belvovio.watermark.internal.exceptions.CryptographicException;

/**
 * Reads a certificate from its DER encoding.
 */
public class ProviderBuilder {
    public Provider build(byte[] encoded) {
        try {
            return new Provider(encoded);
        } catch (IOException e) {
            // Only the message carries over; the IOException is not attached as the cause.
            throw new CryptographicException(e.getMessage());
        }
    }
}
