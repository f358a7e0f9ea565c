package com.belvovio.watermark.internal.imaging.engine.core.options;

/**
 * The options an image is loaded with. In strict mode a damaged critical part of the file (a
 * PNG critical chunk cut short) stops the load instead of being skipped.
 */
public class LoadOptions {
    private boolean strictMode;

    public boolean getStrictMode() {
        return strictMode;
    }

    public void setStrictMode(boolean value) {
        strictMode = value;
    }
}
