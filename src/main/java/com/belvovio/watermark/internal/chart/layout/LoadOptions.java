package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CodedException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.SignedPresentationException;

/**
 * Represents the load options.
 */
public class LoadOptions implements LoadOptionsInterface {
    private String defaultRegularFont;
    private String defaultSymbolFont;
    private String defaultAsianFont;
    private String password;
    private int size;
    private boolean onlyLoadDocumentProperties;
    private SignatureValidator encryptionInfo;
    private FontSettings fontSettings;
    /**
     * Each instance gets its own blob management options (media and pictures kept while loading).
     */
    private BlobManagementOptions fontCache = new BlobManagementOptions();

    /**
     * size is stored without a range check; the no-argument constructor passes 0.
     */
    public LoadOptions(int size) {
        this.size = size;
    }

    /**
     * Initializes a new instance of the {@link LoadOptions} class.
     */
    public LoadOptions() {
        this(0);
    }

    
    public String getDefaultRegularFont() {
        return defaultRegularFont;
    }

    
    public String getDefaultSymbolFont() {
        return defaultSymbolFont;
    }

    
    public String getDefaultAsianFont() {
        return defaultAsianFont;
    }

    /**
     * Gets the password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the password.
     *
     * @param value The password.
     */
    public void setPassword(String value) {
        // An empty password is rejected. null is accepted and leaves hasPassword false.
        if ("".equals(value)) {
            throw new ArgumentException("Password can't be an empty string", "value");
        }
        this.password = value;
    }

    /**
     * Gets whether only the document properties are loaded.
     */
    @Override
    public boolean getOnlyLoadDocumentProperties() {
        return onlyLoadDocumentProperties;
    }

    /**
     * The callback the warnings of the load are validated against (= {@link #getWarningCallback()}):
     * the signed presentation and font substitution warnings below are handed to it.
     */
    @Override
    public SignatureValidator getEncryptionInfo() {
        return encryptionInfo;
    }

    /**
     * The blob management options of the load.
     *
     * @return The blob management options.
     */
    public final BlobManagementOptions getFontCache() {
        return fontCache;
    }

    /**
     * The callback the warnings of the load are handed to (each warning's validate: the callback
     * answers 1 to have the warning thrown), or null, where the warnings are dropped.
     */
    public final SignatureValidator getWarningCallback() {
        return encryptionInfo;
    }

    public final void setWarningCallback(SignatureValidator value) {
        encryptionInfo = value;
    }

    /** The warning callback (= {@link #getWarningCallback()}), as the legacy locking warning is given to it. */
    final SignatureValidator getLockWarning() {
        return encryptionInfo;
    }

    final FontSettings getFontSettings() {
        return fontSettings;
    }

    final boolean hasPassword() {
        return this.password != null;
    }

    /**
     * Validation runs only when encryption info is present; otherwise this does nothing.
     */
    public void applyDefaults() {
       if( this.getEncryptionInfo() != null) {
           (new SignedPresentationException()).validate(this.getEncryptionInfo());
       }
    }

    /**
     * Same guard as applyDefaults; the font name and language id are passed to the validator
     * unchanged.
     */
    void applyFont(String font, int languageID) {
        if( this.getEncryptionInfo() != null) {
            (new CodedException(font, languageID)).validate(this.getEncryptionInfo());
        }
    }
}
