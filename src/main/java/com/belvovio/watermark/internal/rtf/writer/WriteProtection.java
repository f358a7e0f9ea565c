package com.belvovio.watermark.internal.rtf.writer;

/**
 * The write protection of a document (ECMA-376 part 1, 17.15.1.93 writeProtection; RTF 1.9.1
 * \readonlyrecommended): whether opening it read-only is recommended.
 */
public class WriteProtection implements Cloneable {
    private boolean readOnlyRecommended;

    public boolean getReadOnlyRecommended() {
        return readOnlyRecommended;
    }

    public void setReadOnlyRecommended(boolean value) {
        this.readOnlyRecommended = value;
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

    WriteProtection deepClone() {
        try {
            return (WriteProtection) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
