package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.pdf.DeviceColor;
import com.belvovio.watermark.internal.pdf.FontFactory;
import com.belvovio.watermark.internal.pdf.PdfFont;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.css.CssProperties;

abstract class FontRenderer extends BaseRenderer {

    /**
     * The switches below match by position in this list, so the entries must keep their order.
     */
    private static final NameTable FONT_KEYWORDS = new NameTable("xx-small", "x-small", "small", "medium", "large", "x-large", "xx-large", "xxx-large", "larger", "smaller", "line-through", "underline", "italic", "oblique");

    public FontRenderer(LayoutContext context) {
        super(context);
    }

    protected void applyFontStyle(Paragraph paragraph, DocumentInfo element) {
        CssProperties cssProperties = getContext().getNodeInfo(element).getStyle();
        paragraph.getFormat().setForeground(DeviceColor.fromAwtColor(cssProperties.getColor().getColorValue().toAwtColor()));
        // A text colour of no opacity (transparent, CSS Color 4, 6.1.1) paints nothing: the text
        // keeps its place but is not drawn (rendering mode 3, invisible, ISO 32000-1, 9.3.6).
        if (cssProperties.getColor().getColorValue().toAwtColor().getAlpha() == 0) {
            paragraph.getFormat().setInvisible(true);
        }
        // So is the text of an invisible box (visibility hidden or collapse, CSS 2.1, 11.2): it
        // keeps its place in the layout.
        com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute visibility = cssProperties.getVisibility();
        if (visibility != null && ("hidden".equals(visibility.getKeyword()) || "collapse".equals(visibility.getKeyword()))) {
            paragraph.getFormat().setInvisible(true);
        }
        paragraph.getFormat().setBackground(DeviceColor.fromAwtColor(cssProperties.getBackgroundColor().getColorValue().toAwtColor()));
        // A letter spacing of "normal" leaves the character spacing unchanged.
        if (!"normal".equals(cssProperties.getLetterSpacing().getKeyword())) {
            paragraph.getFormat().setCharacterSpacing(cssProperties.getLetterSpacing().toNumber((short) 9));
        }
        // word-spacing (CSS 2.1, 16.4) is the space added to each space between words: the
        // word spacing of the text (Tw, ISO 32000-1, 9.3.3); normal adds none.
        AttributeReference wordSpacing = cssProperties.getWordSpacing();
        if (wordSpacing != null && !"normal".equals(wordSpacing.getKeyword())
                && wordSpacing.getPrimitiveType() >= 5 && wordSpacing.getPrimitiveType() <= 10) {
            paragraph.getFormat().setWordSpacing(wordSpacing.getFloatValue((short) 9));
        }
        if (cssProperties.getFontFamily().size() != 0) {
            // The first family of the list that a font answers to is taken (CSS Fonts 4, 5.2);
            // none where no family does.
            PdfFont font = null;
            for (int i = 0; i < cssProperties.getFontFamily().size() && font == null; i++) {
                font = FontFactory.findFont(((AttributeReference) cssProperties.getFontFamily().get(i)).getValue());
            }
            paragraph.getFormat().setFont(font);
        }
        // The size keywords at indices 0 to 9, xx-small through smaller, leave the font size
        // unchanged; any other value is converted to a number.
        switch (FONT_KEYWORDS.indexOf(cssProperties.getFontSize().getKeyword())) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 7:
            case 9: {
                break;
            }
            default: {
                paragraph.getFormat().setFontSize(cssProperties.getFontSize().toNumber((short) 9));
            }
        }

        AttributeList list = cssProperties.getTextDecorationLine();

        for (int i = 0; i < list.size(); i++) {
            Attribute at = list.get(i);
            // Only line-through and underline are applied; other decoration lines are ignored.
            switch (FONT_KEYWORDS.indexOf(at.getKeyword())) {
                case 10: {
                    paragraph.getFormat().setStrikeOut(true);
                    break;
                }
                case 11: {
                    paragraph.getFormat().setUnderline(true);
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // bit 1: bold, bit 2: italic
        int style = 0;
        // The faces are the regular (400) and the bold (700): a weight over 500 takes the bold,
        // the nearest face at or above it (CSS Fonts 4, 5.2, font-weight matching); oblique is
        // treated the same as italic.
        if (cssProperties.getFontWeight().toNumber((short) 1) > 500) {
            style |= 1;
        }
        switch (FONT_KEYWORDS.indexOf(cssProperties.getFontStyle().getKeyword())) {
            case 12:
            case 13: {
                style |= 2;
                break;
            }
            default: {
                break;
            }
        }

        paragraph.getFormat().setFontStyle(style);

    }
}
