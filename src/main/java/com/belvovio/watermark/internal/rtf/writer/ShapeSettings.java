package com.belvovio.watermark.internal.rtf.writer;

public class ShapeSettings {
    private boolean enforced;
    private boolean formattingRestricted;

    public Object deepClone() {
        return null;
    }

    public Object setEnforced(boolean value) {
        return null;
    }

    public Object setFormattingRestricted(boolean value) {
        return null;
    }
}
