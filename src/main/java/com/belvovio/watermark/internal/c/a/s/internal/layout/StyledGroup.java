/*
 * A Node2 node pairing a drawing Style with a ClipIndex settings object; both are stored by
 * reference and either may be null, so readers must check before use.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;

public final class StyledGroup extends Node2 {
    private Style style;
    private ClipIndex settings;

    public final Style getStyle() {
        return this.style;
    }

    public final void setStyle(Style value) {
        this.style = value;
    }

    public final ClipIndex getSettings() {
        return this.settings;
    }

    public final void setSettings(ClipIndex value) {
        this.settings = value;
    }
}
