/*
 * Looks up and caches, through a FontSource, the font for each style index: 1, 2, 3, and any other
 * value treated as regular. The constructor captures four font names resolved against the
 * document's font settings, along with bold and italic flags from the character properties.
 * getFont calls fontSource.findFont the first time a style index is requested. Every later call
 * for that index returns the stored FontInfo, whatever script is passed.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.FontInfo;
import com.belvovio.watermark.internal.util.FontSource;

/// <summary>
/// Provides access to the font variants.
/// </summary>
final class FontVariantSelector {
    CharacterFormat fontOptions;
    private boolean boldRegular;
    private boolean italicRegular;
    private boolean boldAlternate;
    private boolean italicAlternate;
    private String asciiFontName;
    private String hAnsiFontName;
    private String eastAsiaFontName;
    private String complexScriptFontName;
    boolean useEmbeddedFonts;

    private FontInfo boldItalicFont;
    private FontInfo boldFont;
    private FontInfo italicFont;
    private FontInfo regularFont;
    private FontSource fontSource;

    FontVariantSelector(CharacterProperties properties, TextElement lineElement, FontSource fontSource) {
        FontSettings fontSettings = lineElement.getDocument().getFontSettings();

        fontOptions = new CharacterFormat(properties, null);
        // boldRegular and boldAlternate take the Bold and Italic values, while italicRegular and
        // italicAlternate take the BoldBi and ItalicBi values.
        boldRegular = properties.getBold().toBool();
        italicRegular = properties.getBoldBi().toBool();
        boldAlternate = properties.getItalic().toBool();
        italicAlternate = properties.getItalicBi().toBool();

        asciiFontName = RtfFontNames.resolve(properties.getAsciiFont(), fontSettings);
        hAnsiFontName = RtfFontNames.resolve(properties.getHAnsiFont(), fontSettings);
        eastAsiaFontName = RtfFontNames.resolve(properties.getEastAsiaFont(), fontSettings);
        complexScriptFontName = RtfFontNames.resolve(properties.getComplexFont(), fontSettings);

        useEmbeddedFonts = ((AttrMarker) properties.getAttribute(110)).toBool();

        properties.getSymbolFont();
        this.fontSource = fontSource;
    }

    final FontInfo getFont(int script, int styleIndex) throws Exception {
        FontInfo font;
        switch (styleIndex) {
            case 1:
                font = boldFont;
                break;
            case 2:
                font = italicFont;
                break;
            case 3:
                font = boldItalicFont;
                break;
            default:
                font = regularFont;
                break;
        }

        // On a cache miss, the font name comes from getFontName. Style index 2 builds its flags
        // from BoldBi and, unless the script is a symbol script, ItalicBi. Every other index uses
        // Bold and Italic, so with both of those set the flags are 3.
        if (font == null) {
            String fontName = getFontName(styleIndex);
            boolean isSymbolFont = ScriptChecks.isSymbolScript(script);

            boolean fakeItalic = !isSymbolFont && italicAlternate;
            int indices = styleIndex == 2
                    ? buildStyleFlags(italicRegular, fakeItalic)
                    : buildStyleFlags(boldRegular, boldAlternate);
            font = fontSource.findFont(fontName, indices);

            switch (styleIndex) {
                case 1:
                    boldFont = font;
                    break;
                case 2:
                    italicFont = font;
                    break;
                case 3:
                    boldItalicFont = font;
                    break;
                default:
                    regularFont = font;
                    break;
            }
        }
        return font;
    }

    final String getFontName(int script) {
        return FontSlots.select(script, asciiFontName, eastAsiaFontName, hAnsiFontName, complexScriptFontName);
    }

    /**
     * Bit 0 marks bold and bit 1 italic: (true, false) gives 1, (false, true) gives 2, and both
     * give 3.
     */
    private static int buildStyleFlags(boolean bold, boolean italic) {
        int indices = 0;
        if (bold) {
            indices = 1;
        }

        if (italic) {
            indices |= 2;
        }

        return indices;
    }
}
