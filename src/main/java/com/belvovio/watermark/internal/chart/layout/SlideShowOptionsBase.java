package com.belvovio.watermark.internal.chart.layout;

/**
 * Base of the options that a presentation is saved with.
 */
public abstract class SlideShowOptionsBase {
    private SignatureValidator warningCallback;

    /**
     * The callback the warnings of the save are handed to (each warning's validate: the callback
     * answers 1 to have the warning thrown), or null, where the warnings are dropped.
     */
    public SignatureValidator getWarningCallback() {
        return warningCallback;
    }

    public void setWarningCallback(SignatureValidator value) {
        warningCallback = value;
    }
}
