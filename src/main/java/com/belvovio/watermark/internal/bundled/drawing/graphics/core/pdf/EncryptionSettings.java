package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

/**
 * The settings of the standard security handler (ISO 32000-1, 7.6.3): the passwords, the user
 * access permissions (the /P flags) and the encryption mode, 0 for 40-bit RC4 (revision 2) and 1
 * for 128-bit RC4 (revision 3).
 */
public class EncryptionSettings {
    private String userPassword;
    private String ownerPassword;
    private int permissions;
    private int encryptionMode;

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String value) {
        userPassword = value;
    }

    public String getOwnerPassword() {
        return ownerPassword;
    }

    public void setOwnerPassword(String value) {
        ownerPassword = value;
    }

    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int value) {
        permissions = value;
    }

    public int getEncryptionMode() {
        return encryptionMode;
    }

    public void setEncryptionMode(int value) {
        encryptionMode = value;
    }
}
