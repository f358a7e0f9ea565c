package com.belvovio.watermark.internal.diagram.connector.rendering.writers;

/**
 * How a PDF is encrypted (ISO 32000-1, 7.6.3, the standard security handler): the user and owner
 * passwords, the permissions granted (the P entry's bits) and the algorithm's code.
 */
public final class PdfEncryptionDetails {
    private final String userPassword;
    private final String ownerPassword;
    private final int permissions;
    private final int encryptionAlgorithm;

    public PdfEncryptionDetails(String userPassword, String ownerPassword, int permissions, int encryptionAlgorithm) {
        this.userPassword = userPassword;
        this.ownerPassword = ownerPassword;
        this.permissions = permissions;
        this.encryptionAlgorithm = encryptionAlgorithm;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getOwnerPassword() {
        return ownerPassword;
    }

    public int getPermissions() {
        return permissions;
    }

    public int getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }
}
