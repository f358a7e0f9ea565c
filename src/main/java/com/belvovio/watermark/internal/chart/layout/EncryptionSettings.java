package com.belvovio.watermark.internal.chart.layout;

/**
 * The encryption settings of a presentation, as PresentationEncryption implements it.
 */
public interface EncryptionSettings {
    boolean isEncrypted();

    boolean getEncryptDocumentProperties();

    boolean isOnlyDocumentPropertiesLoaded();

    void encrypt(String password);

    void removeEncryption();

    String getEncryptionPassword();
}
