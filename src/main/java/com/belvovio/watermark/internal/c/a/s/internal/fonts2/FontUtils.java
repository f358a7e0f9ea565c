/*
 * Builds font tables keyed by family name. createFontMap fills a map sorted by
 * StringComparers.defaultComparer with four style variants per family, and createFontFamilies
 * wraps each key in a FontFamily, skipping failures. resolveFamily maps a requested name to the
 * family AWT resolves it to, caching the mismatches in a static map under a lock.
 */
package com.belvovio.watermark.internal.c.a.s.internal.fonts2;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.drawing.FontFamily;
import com.belvovio.watermark.internal.text.layout.NativeDisposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.PlatformInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringComparers;

import java.awt.Font;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helper class for {@link Font} objects.
 */
public final class FontUtils {
    /**
     * Only names that resolve to a different, non-default family are cached; any other name is
     * resolved again on each call.
     */
    private static final HashMap<String, String> fontNameCache = new HashMap<String, String>();

    /**
     * Family AWT gives an empty name; a name that resolves to it is returned unchanged by
     * resolveFamily.
     */
    private static final String defaultFamily = new Font("", Font.PLAIN, 1).getFamily(Locale.ROOT);

    public static FontFamily[] createFontFamilies(Map<String, Font[]> systemFonts,
                                                  NativeDisposable nativeResourceManager) {
        ResizableList<FontFamily> fontFamilies = new ResizableList<FontFamily>();
        // Keys are copied to an array first; a failing FontFamily is logged and skipped, so the
        // result can be shorter than the map.
        String[] keys = systemFonts.keySet().toArray(new String[systemFonts.size()]);
        for (int i = 0, n = systemFonts.size(); i < n; i++) {
            try {
                fontFamilies.add(new FontFamily(keys[i], nativeResourceManager));
            } catch (RuntimeException e) {
                Trace.writeDebug("Unable to crate FontFamily for :" + keys[i]
                                 + PlatformInfo.emptyString + e.getMessage());
            }
        }
        return fontFamilies.toArray(new FontFamily[0]);
    }


    /**
     * Creates the font map.
     * 
     * @param fonts The font family names.
     */
    public static Map<String, Font[]> createFontMap(String[] fonts) {
         Map<String, Font[]> map = createSortedFontMap();
        for (String family : fonts) {
            map.put(family, createFontVariants(family));
        }
        return map;
    }

    public static TreeMap<String, Font[]> createSortedFontMap() {
        return new TreeMap<String, Font[]>(StringComparers.defaultComparer());
    }


    /**
     * Create all style variants of the given font.
     * 
     * @param familyName
     * @return Font variants
     */
    static Font[] createFontVariants(String familyName) {
        // The array index equals the AWT style value (PLAIN 0, BOLD 1, ITALIC 2, BOLD|ITALIC 3),
        // so the loop fills all four slots.
        Font[] styles = new Font[4];
        for (int style = Font.PLAIN; style <= (Font.PLAIN | Font.BOLD | Font.ITALIC); style++)
            styles[style] = new Font(familyName, style, 1);

        // The seed is the first variant whose family matches the requested name, and variants that
        // resolved to another family are re-derived from it with the wanted style; with no match
        // the array is returned as built.
        Font seed = null;
        for (int style = Font.PLAIN; style <= (Font.PLAIN | Font.BOLD | Font.ITALIC); style++) {
            if (familyName.equals(styles[style].getFamily(Locale.ROOT))) {
                seed = styles[style];
                break;
            }
        }
        if (seed == null) {
            return styles;
        }
        for (int style = Font.PLAIN; style <= (Font.PLAIN | Font.BOLD | Font.ITALIC); style++) {
            if (!familyName.equals(styles[style].getFamily(Locale.ROOT))) {
                styles[style] = seed.deriveFont(style);
            }
        }
        return styles;
    }

    /**
     * Resolve a family name by lookup in the cache.
     * 
     * @param family The font family to resolve.
     * 
     * @return The resolved font family name.
     */
    public static String resolveFamily(String family) {
        synchronized(fontNameCache) {
            String returnValue = fontNameCache.get(family);
            if (returnValue == null) {
                // On a cache miss, AWT is asked which family a plain size-1 font of this name
                // belongs to.
                returnValue = new Font(family, Font.PLAIN, 1).getFamily(Locale.ROOT);
            }

            // An exact match or the default family returns the input and is not cached, so such a
            // name keeps its own spelling.
            if (returnValue.equals(family) || returnValue.equals(FontUtils.defaultFamily)) {
                return family;
            }
            fontNameCache.put(family, returnValue);
            return returnValue;
        }
    }
}
