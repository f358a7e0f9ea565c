package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

/**
 * The credentials of the current security context (.NET CredentialCache).
 */
public final class CredentialCache {
    private static final NetworkCredentials DEFAULT_CREDENTIALS = new NetworkCredentials();

    private CredentialCache() {
    }

    /**
     * The credentials of the current security context: no user name or password of their own,
     * as .NET's DefaultCredentials.
     */
    public static NetworkCredentials getDefaultCredentials() {
        return DEFAULT_CREDENTIALS;
    }
}
