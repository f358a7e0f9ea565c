package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

/**
 * The default credentials, under the name the resource handler asks for them by.
 */
public final class CredentialsFactory {
    private CredentialsFactory() {
    }

    /**
     * The credentials of the current security context, as CredentialCache gives them.
     */
    public static NetworkCredentials getDefaultCredentials() {
        return CredentialCache.getDefaultCredentials();
    }
}
