package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The text state a renderer draws a piece of text in, as the text layout hands it over: the font,
 * its size and style, the colours (fore, accent and shadow), the fill, the baseline shift of
 * superscript and subscript, letter spacing, underline and shadow, the text direction and the
 * script for font fallback, and the hyperlink of the text.
 */
interface RenderContext {
    /** The font face the text is drawn in. */
    FontFace getFont();

    /** The font face, with its size ratio and style flags, as the text measure reads it. */
    FontFace getFaceInfo();

    /** The font face, as the glyph renderer reads it. */
    FontFace getFontFace();

    /** The font family name written for the text. */
    String getFontFamily();

    /** The family name font fallback starts from. */
    String getFamilyName();

    /** The font size, points. */
    float getFontSize();

    boolean isBold();

    boolean isItalic();

    boolean isUnderline();

    /** Whether the text is underlined, as the glyph renderer reads it. */
    boolean isUnderlined();

    /** The underline style (a:rPr@u), 0 none. */
    int getUnderlineStyle();

    /** The outline of the underline (a:uLn), or null to draw it with its fill only. */
    Brush2 getUnderlinePen();

    /** The fill of the underline (a:uFill). */
    ShapeFill getUnderlineFill();

    /** The underline outline as the line format it is drawn with. */
    Brush2 toLineFormat(Brush2 pen);

    /** The scale of the units the underline offset is given in. */
    float getUnitScale();

    Color2 getForeColor();

    /** The colour of the text's accent (its outline when drawn as shapes). */
    Color2 getAccentColor();

    Color2 getShadowColor();

    /** Whether the text has a shadow. */
    boolean isShadow();

    /** The fill of the text. */
    ShapeFill getFill();

    boolean isSuperscript();

    boolean isSubscript();

    /** The baseline shift of superscript or subscript text (a:rPr@baseline), percent of the size. */
    float getScriptPercent();

    /** The direction of the baseline shift: 1 up, -1 down, 0 none. */
    int getScriptMode();

    /** The size of shifted text, percent of the font size. */
    float getPercent();

    /** The baseline offset of the text, points. */
    float getOffset();

    /** The spacing added after each character (a:rPr@spc), points. */
    float getSpacing();

    /** The spacing added between characters as the text measure reads it, points. */
    float getCharSpacing();

    /** The width each space takes when set, or 0. */
    float getSpaceWidth();

    /** The text direction: 1 right to left. */
    int getTextDirection();

    /** The script of the text, as font fallback looks fonts up by it. */
    int getScriptCode();

    /** The hyperlink of the text (a:hlinkClick), or null. */
    Visitor getLink();
}
