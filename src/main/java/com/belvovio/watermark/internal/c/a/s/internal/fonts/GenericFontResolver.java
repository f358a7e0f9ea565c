/*
 * Resolves a generic family code (0 serif, 1 sans-serif, any other monospace, as in
 * findLogicalFont) to a FontFamily. It tries several sources in a fixed order and stops at the
 * first non-null result. findFont picks the chain by platform: Windows and unmatched OS major
 * versions use findFontDefault, major version 4 uses findFontPreferred, and 6 or 7 use
 * findFontFallback. Every chain ends with a logical Java font, and findFont throws
 * ArgumentException when even that yields null, so callers never receive null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.fonts;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.FontFamily;
import com.belvovio.watermark.internal.text.layout.GenericFontFamily;
import com.belvovio.watermark.internal.fonts.generic.LinuxGenericFontFamily;
import com.belvovio.watermark.internal.fonts.generic.SystemFontSelector;
import com.belvovio.watermark.internal.fonts.generic.WindowsGenericFontFamily;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.PlatformInfo;

/**
 * generic font resolve class
 */
public class GenericFontResolver
{
    public static FontFamily findFont(int genericFamily)
    {
        FontFamily font = null;
        if (PlatformInfo.isWindows)
        {
            font = findFontDefault(genericFamily);
        }
        else
        {
            // On non-Windows hosts the OS major version chooses the chain; getOperatingSystem is
            // called again for each comparison.
            if (PlatformInfo.getOperatingSystem().getMajorVersion() == 4)
            {
                font = findFontPreferred(genericFamily);
            }
            else if (PlatformInfo.getOperatingSystem().getMajorVersion() == 6 || PlatformInfo.getOperatingSystem().getMajorVersion() == 7)
            {
                font = findFontFallback(genericFamily);
            }
            else
            {
                font = findFontDefault(genericFamily);
            }
        }

        // Reached only when every step of the chosen chain returned null.
        if (font == null)
        {
            // The message names the GenericFontFamily constant for the code, obtained through
            // EnumHelper.
            throw new ArgumentException("Unable to find any font for: GenericFontFamilies." + EnumHelper.getName(GenericFontFamily.class, genericFamily));
        }

        return font;
    }

    private static FontFamily findFontDefault(int genericFamily)
    {
        // Default order: the Windows generic table, then the name lists in GenericFontCache, then
        // SystemFontSelector, then the logical font.
        FontFamily font = WindowsGenericFontFamily.getGenericFamily(genericFamily);
        if (font == null)
        {
            font = GenericFontCache.getCachedFont(genericFamily);
        }

        if (font == null)
        {
            font = SystemFontSelector.getFont(genericFamily);
        }

        if (font == null)
        {
            font = findLogicalFont(genericFamily);
        }

        return font;
    }

    private static FontFamily findFontFallback(int genericFamily)
    {
        // Same as the default chain without the platform table, so the search starts at the cache.
        FontFamily font = GenericFontCache.getCachedFont(genericFamily);
        if (font == null)
        {
            font = SystemFontSelector.getFont(genericFamily);
        }

        if (font == null)
        {
            font = findLogicalFont(genericFamily);
        }

        return font;
    }

    private static FontFamily findFontPreferred(int genericFamily)
    {
        // Like the default chain, but it starts from the Linux generic table instead of the
        // Windows one.
        FontFamily font = LinuxGenericFontFamily.getGenericFamily(genericFamily);
        if (font == null)
        {
            font = GenericFontCache.getCachedFont(genericFamily);
        }

        if (font == null)
        {
            font = SystemFontSelector.getFont(genericFamily);
        }

        if (font == null)
        {
            font = findLogicalFont(genericFamily);
        }

        return font;
    }

    private static FontFamily findLogicalFont(int genericFamily)
    {
        String fontName = null;
        // Uses the same grouping as GenericFontCache: 0 gives Serif, 1 gives SansSerif and any
        // other code gives Monospaced.
        switch (genericFamily)
        {
            case 0:
                fontName = "Serif";
                break;
            case 1:
                fontName = "SansSerif";
                break;
            default:
                fontName = "Monospaced";
                break;
        }

        // Can still return null, which findFont turns into an exception.
        return TextFontUtil.tryCreateFont(fontName);
    }
}
