package com.belvovio.watermark.internal.util;

import java.awt.Font;

/** Makes the Java2D font of a text node's font: its family, style and size in points. */
public final class FontFactory {
    private FontFactory() {
    }

    public static Font createFont(FontInfo fontInfo, OffscreenContext context) {
        int style = (fontInfo.isBold() ? Font.BOLD : 0) | (fontInfo.isItalic() ? Font.ITALIC : 0);
        return new Font(fontInfo.getFamilyName(), style, 1).deriveFont(fontInfo.getScale());
    }
}
