package com.belvovio.watermark.internal.rtf.writer;

public class HintOptions {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
