package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The font programs embedded for font descriptors (FontFile2, ISO 32000-1, 9.9), read once each
 * through the JDK's font engine, as far as the characters they show go.
 */
public final class FontCache {
    private static final FontCache DEFAULT = new FontCache();

    private final Map<PdfDictionary, Coverage> programs = Collections.synchronizedMap(new WeakHashMap<PdfDictionary, Coverage>());

    private FontCache() {
    }

    public static FontCache getDefault() {
        return DEFAULT;
    }

    /** The characters the program embedded for the descriptor shows (none without one). */
    public Coverage forDescriptor(FontDescriptorHolder descriptor) {
        if (descriptor == null) {
            return new Coverage(null);
        }
        synchronized (programs) {
            Coverage coverage = programs.get(descriptor.getDictionary());
            if (coverage == null) {
                coverage = new Coverage(read(descriptor));
                programs.put(descriptor.getDictionary(), coverage);
            }
            return coverage;
        }
    }

    private static Font read(FontDescriptorHolder descriptor) {
        PdfEntry entry = descriptor.getDictionary().get("FontFile2");
        PdfEntry value = entry == null ? null : entry.getObject();
        if (!(value instanceof PdfStream)) {
            return null;
        }
        byte[] data = PdfCore.decode((PdfStream) value);
        try {
            return data == null ? null : Font.createFont(Font.TRUETYPE_FONT, new ByteArrayInputStream(data));
        } catch (Exception e) {
            return null;
        }
    }

    /** The characters a program shows. */
    public static final class Coverage {
        private final Font font;

        Coverage(Font font) {
            this.font = font;
        }

        /** Whether a program was read. */
        public boolean isRead() {
            return font != null;
        }

        /** Whether the program shows every character of the text a font needs a glyph for. */
        public boolean matches(String text) {
            if (font == null) {
                return false;
            }
            for (int i = 0; text != null && i < text.length(); i++) {
                char c = text.charAt(i);
                if (!com.belvovio.watermark.internal.util.CharInfo.isIgnorable(c) && !font.canDisplay(c)) {
                    return false;
                }
            }
            return true;
        }
    }
}
