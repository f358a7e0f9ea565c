package com.belvovio.watermark.internal.rtf.writer;

/**
 * The protection of a document (ECMA-376 part 1, 17.15.1.29 documentProtection; RTF 1.9.1
 * \annotprot, \revprot, \readprot, \formprot, \enforceprot, \stylelock, \autofmtoverride): the
 * kind of editing allowed (the edit restriction: -1, no protection, until one is set), whether it
 * is enforced, whether formatting is locked to the allowed styles, whether automatic formatting
 * may override that lock, and the hash of the password that lifts it.
 */
public class ProtectionSettings implements Cloneable {
    private int protectionType = -1;
    private boolean enforced;
    private boolean styleLock;
    private boolean autoFormatOverride;
    private int passwordHash;

    public int getProtectionType() {
        return protectionType;
    }

    public void setProtectionType(int value) {
        this.protectionType = value;
    }

    /**
     * The edit restriction of a WordprocessingML document: its protection type.
     */
    public void setEditRestriction(int value) {
        this.protectionType = value;
    }

    public boolean isEnforced() {
        return enforced;
    }

    public void setEnforced(boolean value) {
        this.enforced = value;
    }

    public boolean getStyleLock() {
        return styleLock;
    }

    public void setStyleLock(boolean value) {
        this.styleLock = value;
    }

    /**
     * Whether formatting is restricted to the allowed styles (the formatting attribute of a
     * WordprocessingML document's protection): the style lock.
     */
    public void setFormattingRestricted(boolean value) {
        this.styleLock = value;
    }

    public boolean getAutoFormatOverride() {
        return autoFormatOverride;
    }

    public void setAutoFormatOverride(boolean value) {
        this.autoFormatOverride = value;
    }

    public int getPasswordHash() {
        return passwordHash;
    }

    public void setPasswordHash(int value) {
        this.passwordHash = value;
    }

    private FontProperties verifier = new FontProperties();

    /**
     * The password verifier of the protection as ISO/IEC 29500-1 (17.15.1.29, 17.15.1.93) gives
     * it, kept as read: the hash algorithm (the name of algorithmName, or the cryptAlgorithmSid
     * number) as asciiRef, the spin count as hAnsiRef, the hash as eastAsiaRef and the salt as
     * csRef (both decoded from base64). Never null; a copy of the protection shares it.
     */
    FontProperties getFontProperties() {
        return verifier;
    }

    ProtectionSettings deepClone() {
        try {
            return (ProtectionSettings) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
