package com.belvovio.watermark.internal.content.core.render.internal.font;

import com.belvovio.watermark.internal.content.core.render.internal.graphics.TextFont;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Makes the fonts of a metafile device context from the fonts installed on the machine: a face
 * that is not installed falls back to the face given, and then to the JDK's logical sans-serif
 * font.
 */
public final class FontCatalog {
    private static final FontCatalog INSTANCE = new FontCatalog();

    private Set<String> families;

    private FontCatalog() {
    }

    public static FontCatalog getInstance() {
        return INSTANCE;
    }

    /**
     * Makes a font of the face, the size (em height) and the GDI style bits.
     */
    public final TextFont createFont(String faceName, float size, int style) {
        return this.createFontWithStyle(faceName, size, style, Font.SANS_SERIF);
    }

    /**
     * Makes a font of the face, or of the fallback face where the first is not installed.
     */
    public final TextFont createFontWithStyle(String faceName, float size, int style, String fallbackName) {
        String name = this.isInstalled(faceName) ? faceName
                : this.isInstalled(fallbackName) ? fallbackName : Font.SANS_SERIF;
        int awtStyle = ((style & 0x01) != 0 ? Font.BOLD : 0) | ((style & 0x02) != 0 ? Font.ITALIC : 0);
        return new TextFont(new Font(name, awtStyle, 1).deriveFont(size), style);
    }

    private synchronized boolean isInstalled(String faceName) {
        if (faceName == null || faceName.length() == 0)
            return false;
        if (this.families == null) {
            this.families = new HashSet<String>();
            for (String family : Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ROOT)))
                this.families.add(family.toLowerCase(Locale.ROOT));
        }
        return this.families.contains(faceName.toLowerCase(Locale.ROOT));
    }
}
