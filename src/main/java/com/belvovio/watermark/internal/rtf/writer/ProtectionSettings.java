package com.belvovio.watermark.internal.rtf.writer;

public class ProtectionSettings {
    private boolean autoHyphenation;
    private int consecutiveHyphenLimit;
    private boolean hyphenateCaps;
    private int hyphenationZone;

    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(int value) {
        return null;
    }

    public Object addOverride(com.belvovio.watermark.internal.rtf.writer.ListOverride value) {
        return null;
    }

    public Object addTemplate(com.belvovio.watermark.internal.rtf.writer.ListTemplate value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.ListOverride getListOverride(int value) {
        return null;
    }

    public int nextListId() {
        return 0;
    }

    public Object setAutoHyphenation(boolean value) {
        return null;
    }

    public Object setConsecutiveHyphenLimit(int value) {
        return null;
    }

    public Object setHyphenateCaps(boolean value) {
        return null;
    }

    public Object setHyphenationZone(int value) {
        return null;
    }
}
