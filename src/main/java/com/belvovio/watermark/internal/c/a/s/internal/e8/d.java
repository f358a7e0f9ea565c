package com.belvovio.watermark.internal.c.a.s.internal.e8;

import com.belvovio.watermark.internal.font.tables.u;

/** The fonts a document names: the JDK's face of a family, else of the fallback family. */
public final class d {
    private static final d FONTS = new d();

    private d() {
    }

    public static d evb() {
        return FONTS;
    }

    /** The font of the family and style (0 plain, 1 bold, 2 italic, 3 both); the fallback family where the system has no such family. */
    public u l(String family, int style, String fallback) {
        String[] families = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        String name = fallback;
        for (String known : families) {
            if (known.equalsIgnoreCase(family)) {
                name = known;
                break;
            }
        }
        return new u(new java.awt.Font(name, style & 3, 1));
    }
}
