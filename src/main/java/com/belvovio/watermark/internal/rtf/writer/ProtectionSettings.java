package com.belvovio.watermark.internal.rtf.writer;

public class ProtectionSettings {
    private boolean autoHyphenation;
    private int consecutiveHyphenLimit;
    private boolean hyphenateCaps;
    private int hyphenationZone;

    public Object add(int value) {
        return null;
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
