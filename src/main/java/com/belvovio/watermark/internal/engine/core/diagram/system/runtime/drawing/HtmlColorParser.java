package com.belvovio.watermark.internal.engine.core.diagram.system.runtime.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.diagram.connector.ColorValue;

/**
 * Reads an HTML colour (as System.Drawing.ColorTranslator.FromHtml): "#RRGGBB", "#RGB" or a
 * colour name (an unknown name, as one with no text, gives empty; bad digits throw).
 */
public final class HtmlColorParser {
    private HtmlColorParser() {
    }

    public static ColorValue parse(String html) {
        if (html == null || html.trim().isEmpty()) {
            return ColorValue.empty();
        }
        String text = html.trim();
        if (text.charAt(0) == '#') {
            String digits = text.substring(1);
            if (digits.length() == 3) {
                digits = new StringBuilder().append(digits.charAt(0)).append(digits.charAt(0))
                        .append(digits.charAt(1)).append(digits.charAt(1))
                        .append(digits.charAt(2)).append(digits.charAt(2)).toString();
            }
            return ColorValue.fromArgb(0xFF000000 | Integer.parseInt(digits, 16));
        }
        Color2 named = Color2.fromName(text);
        return named.toArgb() == 0 ? ColorValue.empty() : ColorValue.fromArgb(named.toArgb());
    }
}
