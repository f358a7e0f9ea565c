package com.belvovio.watermark.internal.rtf.writer;

public class ShapeSettings {
    private Object editRestriction;
    private boolean enforced;
    private boolean formattingRestricted;
    private Object passwordHash;

    public com.belvovio.watermark.internal.rtf.writer.ShapeSettings deepClone() {
        return null;
    }

    public Object setEditRestriction(Object value) {
        return null;
    }

    public Object setEnforced(boolean value) {
        return null;
    }

    public Object setFormattingRestricted(boolean value) {
        return null;
    }

    public Object setPasswordHash(Object value) {
        return null;
    }
}
