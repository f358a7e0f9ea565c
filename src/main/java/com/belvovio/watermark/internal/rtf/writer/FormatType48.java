/*
 * Collects document protection settings (enforcement, auto-format override, a protection type and
 * two further flags) through setters, each of which replaces the stored value with no check, so
 * the order of calls does not matter.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class FormatType48 {
    private boolean autoFormatOverride;
    private boolean enforced;
    private Object protectionType;
    private boolean saltSize;
    private boolean spinCount;

    public void setAutoFormatOverride(boolean value) {
        this.autoFormatOverride = value;
    }

    public void setEnforced(boolean value) {
        this.enforced = value;
    }

    /**
     * The protection type is kept as a plain Object, so any value, null included, is stored as
     * given.
     */
    public void setProtectionType(Object value) {
        this.protectionType = value;
    }

    public void setSaltSize(boolean value) {
        this.saltSize = value;
    }

    public void setSpinCount(boolean value) {
        this.spinCount = value;
    }
}
