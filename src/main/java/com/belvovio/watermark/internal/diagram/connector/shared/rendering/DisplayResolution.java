package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

/**
 * The resolution of the display that drawings are measured against: the reference 96 dots per
 * inch (CSS 2.1, 4.3.2: 1in = 96px), so a rendering resolution of 192 scales a page by 2.
 */
public final class DisplayResolution {
    private DisplayResolution() {
    }

    public static float getDpi() {
        return 96.0F;
    }
}
