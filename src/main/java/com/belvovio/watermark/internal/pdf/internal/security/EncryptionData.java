package com.belvovio.watermark.internal.pdf.internal.security;

/**
 * What a security handler reports of a document's encryption.
 */
public interface EncryptionData {
    /**
     * The user access permissions, the /P value (ISO 32000-1, table 22).
     */
    int getPermissions();
}
