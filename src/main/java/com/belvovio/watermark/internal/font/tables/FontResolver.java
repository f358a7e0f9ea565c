/*
 * Finds a font entry for a name and style through a fixed chain of lookups, then wraps it in a
 * FontInstance of a given size. Subclasses supply the three finders. resolveFont tries them in
 * order, and each of the four create methods goes through it; the variants without a default font
 * pass null.
 */
package com.belvovio.watermark.internal.font.tables;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.common.api.system.internal.rendering.FontInstance;
import com.belvovio.watermark.internal.font.internal.tables.FontEntry;
import com.belvovio.watermark.internal.util2.StreamUtils;

public abstract class FontResolver
{
    public abstract FontEntry findFontByName(String fontName, int style);

    public abstract FontEntry findDefaultFont(int style);

    public abstract FontEntry findSystemFont();

    /**
     * Tries, in order: the requested name; defaultFont, if it is non-empty; the subclass default
     * for the style; the name reported by a TextFont built from the requested name at size 10; and
     * finally any system font. It throws only when every step returns null. For example, with a
     * null defaultFont the second step is skipped.
     */
    public final FontEntry resolveFont(String fontName, int style, String defaultFont)
    {
        FontEntry entry = findFontByName(fontName, style);
        if (entry == null && StreamUtils.isNotNullOrEmpty(defaultFont))
            entry = findFontByName(defaultFont, style);

        if (entry == null)
            entry = findDefaultFont(style);

        if (entry == null)
            entry = findFontByName(new TextFont(fontName, 10f).getFontName(), style);

        if (entry == null)
            entry = findSystemFont();

        if (entry == null)
            throw new InvalidOperationException("Cannot find any fonts installed on the system.");

        return entry;
    }

    public final FontInstance createFontDefault(String familyName, float fontSize, int style)
    {
        return createFontWithFallback(familyName, fontSize, style, null);
    }

    /**
     * The index is passed to FontInstance unchanged.
     */
    public final FontInstance createFontByIndex(String familyName, float fontSize, int style, int index)
    {
        return createFontWithFallbackAndIndex(familyName, fontSize, style, null, index);
    }

    public final FontInstance createFontWithFallback(String familyName, float fontSize, int style, String defaultFont)
    {
        return new FontInstance(fontSize, style, resolveFont(familyName, style, defaultFont));
    }

    public final FontInstance createFontWithFallbackAndIndex(String familyName, float fontSize, int style, String defaultFont, int index)
    {
        return new FontInstance(fontSize, style, resolveFont(familyName, style, defaultFont), index);
    }
}
