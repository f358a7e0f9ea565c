/*
 * Holds one mutable on/off flag that is passed through to metafile playback.
 */
package com.belvovio.watermark.internal.c.a.s.internal.metafiles;

public class ToggleState {
    private boolean enabled;

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }
}
