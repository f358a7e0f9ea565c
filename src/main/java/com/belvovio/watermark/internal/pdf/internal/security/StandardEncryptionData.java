package com.belvovio.watermark.internal.pdf.internal.security;

/**
 * The encryption data of the standard security handler.
 */
public class StandardEncryptionData implements EncryptionData {
    private final int permissions;

    public StandardEncryptionData(int permissions) {
        this.permissions = permissions;
    }

    public int getPermissions() {
        return permissions;
    }
}
