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

    WriteProtection deepClone() {
        try {
            return (WriteProtection) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
