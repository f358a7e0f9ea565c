package com.belvovio.watermark.internal.shaded.vendor.graphics.core.rendering;

/**
 * A part of the drawing that can be shown or hidden; a new one is shown, as an SVG element is
 * rendered unless its "display" is "none".
 */
public class PathSegment {
    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
