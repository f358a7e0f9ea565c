/*
 * Indexes font profiles read from a set of font files by name, and resolves family-name requests
 * to loaded font metrics. The constructor builds the profile set up front and skips any file whose
 * reading throws. findFont, findTimesNewRomanFont and findAnyFont all go through loadFont.
 * loadFont loads a family on its first request from every profile whose family name matches, then
 * keeps the result in a per-name cache. When a requested family yields nothing, findFont retries
 * with a substitute name taken from a fixed table or read from the name as a font file.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

import com.belvovio.watermark.internal.pdf.internal.truetype.FontFile;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.collections.StringDictionary;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.environment.DictionaryFactory;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.environment.NameMatcher;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation.FontSet;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.typography.FontFileReader;

public class FontCollection {
    
    /**
     * Positions here pair with the case labels in findFont, so reordering the names changes which
     * substitute each one gets.
     */
    private static final NameTable fallbackFamilies = new NameTable(
        new String[]
        {
                "Helvetica",
                "Khmer",
                "Lao",
                "Meiryo",
                "Segoe"
        }
    );
    private final Object lock = new Object();
    private final FontSet fontSet;
    private final StringDictionary fontCache = DictionaryFactory.create();

    FontCollection(FontFile[] files) {
        fontSet = buildFontSet(files);
    }

    private static FontSet buildFontSet(FontFile[] fontFiles) {

        FontSet fonts = new FontSet(false);
        FontReader fontParser = new FontReader();

        for (FontFile fontFile : fontFiles) {
            FontProfile[] fontProfiles = null;
            // A file that throws contributes no further profiles, but any it already stored stay
            // in the set, and the remaining files are still read.
            try {
                fontProfiles = fontParser.readProfiles(fontFile);
                if (fontProfiles != null) {
                    for (FontProfile fontProfile : fontProfiles) {
                        FontProfile profile = (FontProfile) fonts.get(fontProfile.getName());
                        // A later profile with the same name replaces an earlier one only if it is
                        // preferred, so the first non-preferred profile stays unless a preferred
                        // one follows.
                        if (profile == null || fontProfile.isPreferred()) {
                            fonts.set(fontProfile.getName(), fontProfile);
                        }
                    }
                }
            } catch (RuntimeException e) {
                // Ignore
            }
        }
        return fonts;
    }

    public FontMetrics2 findFont(String familyName, int fontWeight) {
        FontMetrics2 font = loadFont(familyName, fontWeight);
        if (font == null) {
            String fallbackName = null;
            switch (fallbackFamilies.indexOf(familyName)) {
                case 0:
                    fallbackName = "Arial";
                    break;
                case 1:
                    fallbackName = "Khmer UI";
                    break;
                case 2:
                    fallbackName = "Lao UI";
                    break;
                case 3:
                    fallbackName = "Meiryo UI";
                    break;
                case 4:
                    fallbackName = "Segoe UI";
                    break;
                default:
                    // For any name outside the table, familyName is treated as a font file path
                    // and the family name read from it becomes the substitute. If the read fails,
                    // the substitute is null and no retry is made.
                    String[] fallbackNameHolder = new String[] { fallbackName };
                    resolveFamilyName(familyName, fallbackNameHolder);
                    fallbackName = fallbackNameHolder[0];
                    break;
            }
            if (Strings.isNotNullOrEmpty(fallbackName)) {
                font = loadFont(fallbackName, fontWeight);
            }
        }
        return font;
    }

    private static boolean resolveFamilyName(String fontFileName, String[] name) {
        try {
            name[0] = new FontFileReader(fontFileName).getFamilyName();
            return true;
        } catch(RuntimeException e) {
            name[0] = null;
            return false;
        }
    }

    public FontMetrics2 findTimesNewRomanFont(int fontWeight) {
        return loadFont("Times New Roman", fontWeight);
    }

    public FontMetrics2 findAnyFont() {
        // Profiles are tried in the set's iteration order with weight 0, and the first family that
        // yields metrics is returned.
        for (FontProfile font : (Iterable<FontProfile>) fontSet.getValues()) {
            FontMetrics2 metrics = loadFont(font.getFamilyName(), 0);
            if (metrics != null) {
                return metrics;
            }
        }
        return null;
    }

    private FontMetrics2 loadFont(String familyName, int fontWeight) {
        // Double-checked lookup: the unlocked read serves families already cached, and the second
        // read under the lock keeps two threads from loading the same family.
        FontCache cache = (FontCache)fontCache.get(familyName);
        if (cache == null) {
            synchronized (lock) {
                cache = (FontCache)fontCache.get(familyName);
                if (cache == null) {
                    try {
                        cache = loadFontFamily(familyName);
                        fontCache.set(familyName, cache);
                    } catch (RuntimeException e) {
                        // A failed load returns null without caching, so the next request for this
                        // name tries again. A load that matches no font is still cached, with no
                        // fonts added.
                        return null;
                    }
                }
            }
        }
        return cache.find(fontWeight, false);
    }

    private FontCache loadFontFamily(String name) {
        FontCache fontCache = new FontCache(name);
        for (FontProfile fontProfile : (Iterable<FontProfile>) fontSet.getValues()) {
            if (NameMatcher.matches(name, fontProfile.getFamilyName())) {
                FontReader fontAdapter = new FontReader();
                FontMetrics2 font = fontAdapter.load(fontProfile.getSource(), fontProfile.getName());
                // A loaded font is kept only when it also answers to the requested name, so a
                // match by NameMatcher alone is not enough.
                if (font.hasAlias(name)) {
                    fontCache.put(font);
                }
            }
        }
        return fontCache;
    }
}
