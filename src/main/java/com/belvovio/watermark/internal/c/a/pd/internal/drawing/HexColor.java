/*
 * Turns hex colour text into a Color by expanding short forms, reading each digit pair as a byte,
 * and defaulting alpha to opaque.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/**
 * Parses a CSS hex colour (CSS Color 4, "the RGB hexadecimal notations"): #rgb, #rgba, #rrggbb
 * and #rrggbbaa. Anything else gives null.
 */
public final class HexColor
{
    private HexColor()
    {
    }

    public static Color parse(String value)
    {
        if (value == null || !value.startsWith("#"))
        {
            return null;
        }
        // Only the text after '#' is trimmed, so trailing spaces are accepted but a space before
        // '#' fails the check above.
        String digits = value.substring(1).trim();
        int length = digits.length();
        if (length == 3 || length == 4)
        {
            // Each digit is doubled, so '#f0a' becomes 'ff00aa'.
            StringBuilder doubled = new StringBuilder();
            for (int i = 0; i < length; i++)
            {
                doubled.append(digits.charAt(i)).append(digits.charAt(i));
            }
            digits = doubled.toString();
            length *= 2;
        }
        if (length != 6 && length != 8)
        {
            return null;
        }
        int[] parts = new int[length / 2];
        for (int i = 0; i < parts.length; i++)
        {
            int high = Character.digit(digits.charAt(i * 2), 16);
            int low = Character.digit(digits.charAt(i * 2 + 1), 16);
            // Character.digit gives -1 for a non-hex character, which rejects the whole value.
            if (high < 0 || low < 0)
            {
                return null;
            }
            parts[i] = high * 16 + low;
        }
        // Only eight digits carry alpha: '#11223380' gives alpha 128, while six digits give 255.
        int alpha = parts.length == 4 ? parts[3] : 255;
        return Color.fromArgb(alpha, parts[0], parts[1], parts[2]);
    }
}
