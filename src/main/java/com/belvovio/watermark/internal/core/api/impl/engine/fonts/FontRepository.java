package com.belvovio.watermark.internal.core.api.impl.engine.fonts;

import com.belvovio.watermark.internal.core.api.impl.engine.pdf.PdfFont;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Finds fonts by family name among the fonts the system holds. A family the system lacks is
 * substituted by the JDK's logical fonts: Times and other serif names by Serif, Courier and
 * monospace by Monospaced, any other by SansSerif. Style flags: 1 bold, 2 italic.
 */
public final class FontRepository {
    private static final FontRepository INSTANCE = new FontRepository();

    private Set<String> families;

    private FontRepository() {
    }

    public static FontRepository getInstance() {
        return INSTANCE;
    }

    public PdfFont findFont(String family, float size, int flags) {
        return new PdfFont(size, flags, resolveFace(family, flags));
    }

    /** The face of the family at size 1 with the style flags, substituted where the system lacks it. */
    java.awt.Font resolveFace(String family, int flags) {
        int style = ((flags & 1) != 0 ? java.awt.Font.BOLD : 0) | ((flags & 2) != 0 ? java.awt.Font.ITALIC : 0);
        return new java.awt.Font(substitute(family), style, 1);
    }

    private synchronized String substitute(String family) {
        String name = family == null ? "" : family.trim();
        if (this.families == null) {
            this.families = new HashSet<String>();
            for (String installed : java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ROOT)) {
                this.families.add(installed.toLowerCase(Locale.ROOT));
            }
        }
        if (this.families.contains(name.toLowerCase(Locale.ROOT))) {
            return name;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.startsWith("times") || lower.contains("serif") && !lower.contains("sans") || lower.contains("georgia") || lower.contains("roman")) {
            return java.awt.Font.SERIF;
        }
        if (lower.startsWith("courier") || lower.contains("mono") || lower.contains("consol")) {
            return java.awt.Font.MONOSPACED;
        }
        return java.awt.Font.SANS_SERIF;
    }
}
