/*
 * Maps characters to glyph entries, with a case-variant retry and a fallback glyph for characters
 * the font lacks. addGlyph stores entries keyed by their character code. tryGetGlyph and lookup
 * return null on a miss. getGlyph, getGlyphByIndex and getGlyphByCode fall back to the fallback
 * glyph, then to the space glyph, and throw if neither exists.
 */
package com.belvovio.watermark.internal.font.tables;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

public class GlyphCollection
{
    private final GenericDictionary<Character, CharMapEntry> glyphs = new GenericDictionary<Character, CharMapEntry>();
    private CharMapEntry fallbackGlyph;
    /**
     * When true, a failed lookup retries once with the opposite case. Only the constructor sets
     * it.
     */
    private boolean searchCaseVariants;

    public GlyphCollection(boolean searchCaseVariants)
    {
        this.searchCaseVariants = searchCaseVariants;
    }

    public final CharMapEntry tryGetGlyph(char ch)
    {
        // The one-element array acts as the out parameter for tryGetValue.
        CharMapEntry[] refEntry = new CharMapEntry[]{null};
        boolean status = glyphs.tryGetValue(ch, refEntry);
        CharMapEntry entry = refEntry[0];

        if (status)
            return entry;

        if (searchCaseVariants)
        {
            // For example, a missing 'A' retries with 'a', and a missing 'a' retries with 'A'.
            if (Character.isUpperCase(ch))
            {
                refEntry[0] = entry;
                glyphs.tryGetValue(Character.toLowerCase(ch), refEntry);
                entry = refEntry[0];
            }
            else
            {
                refEntry[0] = entry;
                glyphs.tryGetValue(Character.toUpperCase(ch), refEntry);
                entry = refEntry[0];
            }
        }
        else
        {
            entry = null;
        }

        return entry;
    }

    /** The glyph of the character, or null where the font has none (= tryGetGlyph). */
    public final CharMapEntry lookup(char ch)
    {
        return tryGetGlyph(ch);
    }

    public final void addGlyph(CharMapEntry entry)
    {
        glyphs.set_Item(entry.getCharCode(), entry);
    }

    public final CharMapEntry getFallbackGlyph()
    {
        return fallbackGlyph;
    }

    public final void setFallbackGlyph(CharMapEntry entry)
    {
        fallbackGlyph = entry;
    }

    public final CharMapEntry getGlyph(char ch)
    {
        CharMapEntry entry = tryGetGlyph(ch);
        if (entry != null)
            return entry;

        return findFallbackGlyph();
    }

    /**
     * A linear scan over all entries; if several share a glyph index, the first in values order
     * wins.
     */
    public final CharMapEntry getGlyphByIndex(int index) {
        Iterator iterator = glyphs.values().iterator();
        try {
            while (iterator.hasNext()) {
                CharMapEntry entry = (CharMapEntry) iterator.next();
                if (entry.getGlyphIndex() == index)
                    return entry;
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return findFallbackGlyph();
    }

    public final CharMapEntry getGlyphByCode(int code) {
        Iterator iterator = glyphs.values().iterator();
        try {
            while (iterator.hasNext()) {
                CharMapEntry entry = (CharMapEntry) iterator.next();
                // This compares the glyph index, not the character code, against code truncated to
                // 16 bits. For example, 65601 (0x10041) matches glyph index 65.
                if (entry.getGlyphIndex() == (char) code)
                    return entry;
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return findFallbackGlyph();
    }

    private CharMapEntry findFallbackGlyph()
    {
        if (fallbackGlyph != null)
            return fallbackGlyph;

        // Without an explicit fallback glyph, the space glyph is used.
        CharMapEntry spaceEntry = tryGetGlyph((char)32);
        if (spaceEntry != null)
            return spaceEntry;

        throw new InvalidOperationException("Cannot find a glyph for this character code.");
    }
}
