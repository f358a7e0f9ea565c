/*
 * Moves text style settings between a themeable text style from the document model and a
 * TextStyle, in both directions. readTextStyle copies the font choice, colours, bold, italic and
 * extension list in. writeTextStyle creates a target through a factory and writes the same
 * settings back out. Both use the same kind codes on TextStyle, 1 for a font element and 2 for a
 * fontRef element, so a style that was read writes the same element.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.common.office.document.internal.dom.FontChoice;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.FontRefStyles;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.FontStyles;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ThemeableTextStyle;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

class TextStyleReader {
    /**
     * The order of the names gives the switch cases in readTextStyle: 0 for font, 1 for fontRef.
     */
    private static final NameTable fontTypeKeys = new NameTable("font", "fontRef");

    public static void readTextStyle(TextStyle style, ThemeableTextStyle source) {
        // A null source changes nothing, not even the style's version.
        if (source == null) {
            return;
        }
        FontChoice fontChoice = source.getFontStyles();
        if (fontChoice == null) {
            // No font choice sets the kind to 0, so writeTextStyle later adds no font element.
            style.setUnderlineStyle((byte) 0);
        } else {
            switch (fontTypeKeys.indexOf(fontChoice.getElementName())) {
                case 0:
                    FontStyles font = (FontStyles) fontChoice.getElement();
                    style.setUnderlineStyle((byte) 1);
                    FontSetSerializer.applyFontStyles(style.getFontMeta(), font);
                    break;
                case 1:
                    FontRefStyles fontRef = (FontRefStyles) fontChoice.getElement();
                    style.setUnderlineStyle((byte) 2);
                    ColorTransformWriter.transformColor(style.getFillFormat(), fontRef.getColor());
                    style.setBaseline(fontRef.getBaseline());
                    break;
                default:
                    // An element name outside the table throws before the line colour, bold or
                    // italic are read.
                    throw new BaseException(StringHelper.concatAll("Unknown element \"", fontChoice.getElementName(), "\""));
            }
        }
        ColorTransformWriter.transformColor(style.getLineFormat(), source.getColorStyle());
        style.setFontWeight((byte) source.getBold());
        style.setFontStyle((byte) source.getItalic());
        style.getExtension().setValue(source.getExtLst());
    }

    public static void writeTextStyle(TextStyle style, ThemeableTextStyle.DelegateFactory factory) {
        // Nothing is created when the style carries no formatting, so the factory is not called.
        if (!style.hasFormatting()) {
            return;
        }
        ThemeableTextStyle target = factory.createStyle();
        switch (style.getUnderlineStyle()) {
            case 1:
                FontStyles font = (FontStyles) target.getFontStylesAdder().addColor("font").getElement();
                FontSetSerializer.writeFontStyles(style.getFontMeta(), font);
                break;
            case 2:
                FontRefStyles fontRef = (FontRefStyles) target.getFontStylesAdder().addColor("fontRef").getElement();
                ColorTransformWriter.transformColor(style.getFillFormat(), fontRef.getFillColor());
                fontRef.setBaseline(style.getBaseline());
                break;
            // Kind 0, or any other value, adds no font element.
            default:
                break;
        }
        ColorTransformWriter.transformColor(style.getLineFormat(), target.getColorAdder());
        target.setBold(style.getFontWeight());
        target.setItalic(style.getFontStyle());
        target.getExtLstSetter().setValue(style.getExtension().getValue());
    }
}
