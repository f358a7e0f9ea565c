package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

/**
 * Whether a document is written encrypted, and with which settings.
 */
public class SecurityOptions {
    private EncryptionSettings encryptionSettings;

    public boolean isEncrypted() {
        return encryptionSettings != null;
    }

    public EncryptionSettings getEncryptionSettings() {
        return encryptionSettings;
    }

    public void setEncryptionSettings(EncryptionSettings value) {
        encryptionSettings = value;
    }
}
