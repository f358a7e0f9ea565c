/*
 * Finds and memoizes one FontFamily per generic family code. getCachedFont looks the code up in a
 * static map and, on a miss, calls findFontInFamily, which walks a fixed list of family names in
 * order and keeps the first one that TextFontUtil.tryCreateFont returns as non-null. Code 0
 * searches the serif list, code 1 the sans-serif list, and every other code the monospace list. A
 * null result is stored too, so a code whose search failed keeps returning null without searching
 * again.
 */
package com.belvovio.watermark.internal.c.a.s.internal.fonts;

import com.belvovio.watermark.internal.drawing.FontFamily;

import java.util.HashMap;

/**
 * font cache class
 */
public class GenericFontCache
{
    /**
     * Starts with room for three keys, but each distinct int gets its own entry: codes 2 and 5
     * both search the monospace list yet are stored separately.
     */
    private static HashMap<Integer, FontFamily> fontCache = new HashMap<>(3);

    private static String[] sansSerifNames =
            {
                    "Helvetica",
                    "Helv",
                    "Arial",
                    "MS Sans Serif",
                    "Microsoft Sans Serif",
                    "Pragmatica",
                    "Swiss 721",
                    "Nimbus Sans",
                    "Nimbus Sans L",
                    "CNN Sans",
                    "FreeSans",
                    "CG Triumvirate",
                    "Liberation Sans",
                    "Europa Grotesk",
                    "Arial Narrow",
                    "Arial Black"
            };

    private static String[] serifNames =
            {
                    "Times New Roman",
                    "Times",
                    "Georgia",
                    "Nimbus Roman",
                    "Times Roman"
            };

    private static String[] monospaceNames =
            {
                    "Courier New",
                    "Courier",
                    "Courier New Baltic",
                    "Courier New CE",
                    "Courier New Cyr",
                    "Courier New Greek",
                    "Courier New Tur",
                    "Courier Final Draft",
                    "Dark Courier",
                    "Courier 10 Pitch BT",
                    "Courier Prime",
                    "Nimbus Mono L",
                    "Nimbus Mono",
                    "FreeMono",
                    "Liberation Mono"
            };

    /**
     * Gets the cached font.
     *
     * @param genericFamily The generic family.
     * @return FontFamily object
     */
    public static FontFamily getCachedFont(int genericFamily)
    {
        // Uses containsKey rather than testing get for null, so a stored null counts as cached and
        // the list walk is not repeated.
        if (!fontCache.containsKey(genericFamily))
        {
            FontFamily font = findFontInFamily(genericFamily);
            fontCache.put(genericFamily, font);
        }

        return fontCache.get(genericFamily);
    }

    private static FontFamily findFontInFamily(int genericFamily)
    {
        FontFamily font = null;
        switch (genericFamily)
        {
            case 0:
                for (String name : serifNames)
                {
                    font = TextFontUtil.tryCreateFont(name);
                    if (font != null)
                    {
                        // Leaves only the for loop, keeping the first family that could be
                        // created; the break after the loop then exits the switch.
                        break;
                    }
                }
                break;
            case 1:
                for (String name : sansSerifNames)
                {
                    font = TextFontUtil.tryCreateFont(name);
                    if (font != null)
                    {
                        break;
                    }
                }
                break;
            // Any code other than 0 or 1, negative ones included, falls through to here.
            default:
                for (String name : monospaceNames)
                {
                    font = TextFontUtil.tryCreateFont(name);
                    if (font != null)
                    {
                        break;
                    }
                }
                break;
        }

        // Null when no name in the chosen list could be created.
        return font;
    }
}
