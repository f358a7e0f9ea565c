package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.text.Normalizer;

/**
 * Prepares text of scripts without special shaping for glyph layout. The options are flags:
 * 0x02 composes the text (Unicode normalization form C), 0x08 removes the format characters
 * (Unicode category Cf) other than the zero width joiner and non-joiner, which have no glyphs.
 */
public class DefaultShaper {
    public final ShapedText shape(String text, int options) {
        String result = text;
        if ((options & 0x02) != 0) {
            result = Normalizer.normalize(result, Normalizer.Form.NFC);
        }
        if ((options & 0x08) != 0) {
            StringBuilder builder = new StringBuilder(result.length());
            for (int i = 0; i < result.length(); i++) {
                char c = result.charAt(i);
                if (Character.getType(c) != Character.FORMAT || c == '\u200C' || c == '\u200D') {
                    builder.append(c);
                }
            }
            result = builder.toString();
        }
        return new ShapedText(result);
    }
}
