package com.belvovio.watermark.internal.rtf.writer;

public class ShapeSettings {
    private Object editRestriction;
    private boolean enforced;
    private boolean formattingRestricted;
    private Object passwordHash;

    public void setEditRestriction(Object value) {
        this.editRestriction = value;
    }

    public void setEnforced(boolean value) {
        this.enforced = value;
    }

    public void setFormattingRestricted(boolean value) {
        this.formattingRestricted = value;
    }

    public void setPasswordHash(Object value) {
        this.passwordHash = value;
    }
}
