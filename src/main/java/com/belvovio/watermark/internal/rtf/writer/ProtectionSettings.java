package com.belvovio.watermark.internal.rtf.writer;

public class ProtectionSettings {
    private boolean autoHyphenation;
    private int consecutiveHyphenLimit;
    private boolean hyphenateCaps;
    private int hyphenationZone;

    public void setAutoHyphenation(boolean value) {
        this.autoHyphenation = value;
    }

    public void setConsecutiveHyphenLimit(int value) {
        this.consecutiveHyphenLimit = value;
    }

    public void setHyphenateCaps(boolean value) {
        this.hyphenateCaps = value;
    }

    public void setHyphenationZone(int value) {
        this.hyphenationZone = value;
    }
}
