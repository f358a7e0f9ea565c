package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.TextFont;

import java.util.HashMap;
import java.util.Map;

/**
 * The fonts a presentation's drawings measure and draw text in: one font made for each face name,
 * size in points and style (1 bold, 2 italic), kept for the later requests.
 */
final class TextFontCache
{
    private final Map<String, TextFont> fonts = new HashMap<String, TextFont>();

    /**
     * The font of the face name at height points in style.
     */
    synchronized TextFont getFont(String name, float height, int style)
    {
        String key = name + '\u0000' + Float.floatToIntBits(height) + '\u0000' + style;
        TextFont font = fonts.get(key);
        if (font == null)
        {
            font = TextFont.createFromName(name, height, style);
            fonts.put(key, font);
        }
        return font;
    }
}
