package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.text.Normalizer;

/**
 * Prepares Arabic text for glyph layout: the text is composed (Unicode normalization form C), so
 * that a letter and its combining marks that Unicode composes become one character. Joining forms
 * are left to the font's GSUB features.
 */
public class ArabicShaper {
    public final ShapedText shape(String text) {
        return new ShapedText(Normalizer.normalize(text, Normalizer.Form.NFC));
    }
}
