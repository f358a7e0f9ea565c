package com.belvovio.watermark.internal.text.layout;

import com.belvovio.watermark.internal.c.a.s.internal.fonts2.FontCache;
import com.belvovio.watermark.internal.c.a.s.internal.fonts2.FontUtils;
import com.belvovio.watermark.internal.font.internal.tables.FontCharacterSet;
import com.belvovio.watermark.internal.font.internal.tables.FontEntry;
import com.belvovio.watermark.internal.font.internal.tables.FontLookup;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.util.Locale;
import java.util.Map;

/**
 * The installed fonts of the platform (.NET InstalledFontCollection): every resolver shares one
 * font cache over the families the JDK's graphics environment lists.
 */
public class DefaultFontResolver extends NativeDisposable {
    /**
     * The em size the metrics of a font entry are measured at.
     */
    private static final int UNITS_PER_EM = 2048;

    private static FontCache installedFonts;

    public DefaultFontResolver() {
        this.nativeHandle = getInstalledFonts(this);
    }

    /**
     * The cache is published before its families are made, since each family made here asks a
     * resolver for its fonts again.
     */
    private static synchronized FontCache getInstalledFonts(DefaultFontResolver resolver) {
        if (installedFonts == null) {
            String[] names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ROOT);
            Map<String, Font[]> fonts = FontUtils.createFontMap(names);
            final FontCache cache = new FontCache(fonts);
            installedFonts = cache;
            resolver.nativeHandle = cache;
            cache.setSources(FontUtils.createFontFamilies(fonts, resolver), new InstalledFontLookup(cache));
        }
        return installedFonts;
    }

    /**
     * Metrics read from the JDK's fonts. The JDK does not give a font's Unicode range table, so
     * the character sets hold no ranges.
     */
    private static final class InstalledFontLookup implements FontLookup {
        private final FontCache cache;

        InstalledFontLookup(FontCache cache) {
            this.cache = cache;
        }

        @Override
        public FontEntry getFontEntry(String familyName, int style) {
            Font[] fonts = cache.getFonts(familyName);
            if (fonts == null || fonts[0] == null) {
                return null;
            }
            Font font = fonts[style & 3] != null ? fonts[style & 3] : fonts[0];
            LineMetrics metrics = font.deriveFont((float) UNITS_PER_EM)
                    .getLineMetrics("Xg", new FontRenderContext(null, true, true));
            int ascent = Math.round(metrics.getAscent());
            int descent = Math.round(metrics.getDescent());
            int lineSpacing = Math.round(metrics.getAscent() + metrics.getDescent() + metrics.getLeading());
            return new FontEntry(UNITS_PER_EM, ascent, descent, lineSpacing, classify(font));
        }

        /**
         * The PANOSE digits that the JDK's font shows: the proportion is 9 (monospaced) when the
         * narrow and wide letters and the digits all advance alike; the JDK does not give the
         * OS/2 table, so every other digit stays 0 ("Any").
         */
        private static byte[] classify(Font font) {
            byte[] panose = new byte[10];
            FontRenderContext context = new FontRenderContext(null, true, true);
            Font sized = font.deriveFont((float) UNITS_PER_EM);
            double width = sized.getStringBounds("i", context).getWidth();
            boolean monospaced = width > 0;
            for (String sample : new String[] {"W", "m", "l", "0", "."}) {
                monospaced &= sized.getStringBounds(sample, context).getWidth() == width;
            }
            if (monospaced) {
                panose[3] = 9;
            }
            return panose;
        }

        @Override
        public FontCharacterSet getFontFace(String familyName) {
            return cache.getFonts(familyName) == null ? null : new FontCharacterSet();
        }
    }
}
