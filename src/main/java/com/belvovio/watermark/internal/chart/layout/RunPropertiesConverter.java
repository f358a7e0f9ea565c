package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LineProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RunProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextUnderlineFillGroupWrapper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 Provides methods for handling run properties.
 */
class RunPropertiesConverter {
    /**
     * Sentinel font: extractRunProperties writes nothing for a font equal to it.
     */
    static final IRunProperties emptyNode = new IRunProperties((TextRun)null);
    /**
     * Name order fixes the indices the switches rely on: 0 uLnTx, 1 uLn, 2 uFillTx, 3 uFill.
     * Reordering changes which branch runs.
     */
    private static final NameTable underlineTypeMap = new NameTable(
            "uLnTx", "uLn", "uFillTx", "uFill");

    /**
     Applies properties for run.

     @param fontInfo The DataModel's font information.
     @param additionalProps The package run properties.
     @param resCache Resources cache.
     */
    public static void applyRunProperties(
            FontInfo fontInfo,
            RunProperties additionalProps,
            ReadResourceCache resCache) {
        // Null properties leave the font info untouched.
        if (additionalProps == null) {
            return;
        }

        OutlineConverter.readLine(fontInfo.getLineFormat(), additionalProps.getLine());

        FillFormatConverter.readFill(fontInfo.getFillFormat(), additionalProps.getFill(), resCache);
        HighlightConverter.readHighlight(fontInfo.getHighlightColor(), additionalProps.getHighlight(), resCache);
        ColorTransformWriter.readEffects(
            fontInfo.getEffectFormat(), additionalProps.getEffects());

        //underline
        if (additionalProps.getUnderlineLine() != null) {
            // Only indices 0 and 1 are valid here. A fill element name, or any unknown name,
            // throws BaseException naming the element.
            switch (underlineTypeMap.indexOf(
                additionalProps.getUnderlineLine().getName())) {
                case 0:
                    fontInfo.setHardUnderlineLine(
                        (byte)0);
                    break;

                case 1:
                    LineProperties lineProps =
                        (LineProperties)additionalProps.getUnderlineLine().getElement();
                    OutlineConverter.readLine(
                        fontInfo.getUnderlineLineFormat(), lineProps);
                    fontInfo.setHardUnderlineLine(
                        (byte)1);
                    break;

                default:
                    throw new BaseException(
                        StringHelper.concatAll("Unknown element \"",
                            additionalProps.getUnderlineLine().getName(), "\""));
            }
        }

        if (additionalProps.getUnderlineFill() != null) {
            // Only indices 2 and 3 are valid here, so a line element name in the fill slot throws.
            switch (underlineTypeMap.indexOf(
                additionalProps.getUnderlineFill().getName())) {
                case 2:
                    fontInfo.setHardUnderlineFill(
                        (byte)0);
                    break;

                case 3:
                    TextUnderlineFillGroupWrapper uFill =
                        (TextUnderlineFillGroupWrapper) additionalProps.getUnderlineFill().getElement();
                    FillFormatConverter.readFill(fontInfo.getUnderlineFillFormat(), uFill.getFill(), resCache);
                    fontInfo.setHardUnderlineFill(
                        (byte)1);
                    break;

                default:
                    throw new BaseException(
                        StringHelper.concatAll("Unknown element \"",
                            additionalProps.getUnderlineFill().getName(), "\""));
            }
        }

        fontInfo.setKumimoji(additionalProps.getKumimoji());
        fontInfo.setLanguageId(additionalProps.getLanguageId());
        fontInfo.setAlternativeLanguageId(additionalProps.getAlternativeLanguageId());
        fontInfo.setFontHeight(additionalProps.getFontHeight());
        fontInfo.setFontBold(additionalProps.getFontBold());
        fontInfo.setFontItalic(additionalProps.getFontItalic());
        fontInfo.setFontUnderline(additionalProps.getFontUnderline());
        fontInfo.setStrikethroughType(additionalProps.getStrikethroughType());
        fontInfo.setKerningMinimalSize(additionalProps.getKerningMinimalSize());
        fontInfo.setTextCapType(additionalProps.getTextCapType());
        fontInfo.setSpacing(additionalProps.getSpacing());
        fontInfo.setNormaliseHeight(additionalProps.getNormaliseHeight());
        fontInfo.setEscapement(additionalProps.getEscapement());
        fontInfo.setProofDisabled(additionalProps.getProofDisabled());
        fontInfo.setSmartTagClean(additionalProps.getSmartTagClean());
        fontInfo.setBookmarkId(additionalProps.getBookmarkId());
        ((IRunProperties)fontInfo).setDirtyState(additionalProps.getDirtyState());
        // All-ones in the low 32 bits is the BitFieldProperty default, so default bits are never
        // copied over existing bits.
        if ((additionalProps.getCustomBits() & 0xffffffffL) !=
            (0xffffffffL)) {
            ((IRunProperties)fontInfo).getBitField().setBits(
                additionalProps.getCustomBits());
        }

        // Each font slot is replaced only when the package supplies it; absent slots keep their
        // current font.
        if (additionalProps.getLatinFont() != null) {
            FontRef fontRef = new FontRef();
            FontDataConverter.loadFont(fontRef, additionalProps.getLatinFont());
            fontInfo.setLatinFont(fontRef);
        }

        if (additionalProps.getEastAsianFont() != null) {
            FontRef fontRef = new FontRef();
            FontDataConverter.loadFont(fontRef, additionalProps.getEastAsianFont());
            fontInfo.setEastAsianFont(fontRef);
        }

        if (additionalProps.getComplexScriptFont() != null) {
            FontRef fontRef = new FontRef();
            FontDataConverter.loadFont(fontRef, additionalProps.getComplexScriptFont());
            fontInfo.setComplexScriptFont(fontRef);
        }

        if (additionalProps.getSymbolFont() != null) {
            FontRef fontRef = new FontRef();
            FontDataConverter.loadFont(fontRef, additionalProps.getSymbolFont());
            fontInfo.setSymbolFont(fontRef);
        }

        HyperlinkConverter.readHyperlinks(fontInfo,
            additionalProps.getClickHyperlink(), additionalProps.getHoverHyperlink(), resCache);
    }

    /**
     Extracts run properties.

     @param font The DataModel's font passed to this method.
     @param additionalPropsFactory Package run properties.
     @param packContext Context of running.
     */
    public static void extractRunProperties(
            FontInfo font,
            RunProperties.Factory additionalPropsFactory,
            PresentationExportContext packContext) {
        // The factory is not called for a null or sentinel font, so no run properties are created.
        if (font == null || font.equals(emptyNode)) {
            return;
        }

        RunProperties additionalProps = additionalPropsFactory.create();

        // main - outline
        OutlineConverter.writeLine(font.getLineFormat(), additionalProps.getLineFactory());

        //main - fill & highlight
        FillFormatConverter.writeFill (font.getFillFormat(), additionalProps.getFillFactory(),  packContext);
        HighlightConverter.writeHighlight(font.getHighlightColor(), additionalProps.getHighlightFactory(), packContext);

        ColorTransformWriter.writeEffects(
            font.getEffectFormat(),additionalProps.getEffectsFactory());

        //underline
        switch (font.isHardUnderlineLine()) {
            case -1:
                break;

            case 0:
                additionalProps.getUnderlineLineChoice().select(
                    "uLnTx");
                break;

            case 1:
                LineProperties lineProps =
                    (LineProperties)additionalProps.getUnderlineLineChoice().select(
                        "uLn").getElement();
                OutlineConverter.writeLineProperties(
                    font.getUnderlineLineFormat(), lineProps);
                break;

            default:
                throw new BaseException();
        }

        // Same codes as the line: -1 writes nothing, 0 selects uFillTx, 1 selects uFill with its
        // fill, and anything else throws.
        switch (font.isHardUnderlineFill()) {
            case -1:
                break;

            case 0:
                additionalProps.getUnderlineFillChoice().select("uFillTx");
                break;

            case 1:
                TextUnderlineFillGroupWrapper uFill =
                    (TextUnderlineFillGroupWrapper)additionalProps.getUnderlineFillChoice().select("uFill").getElement();
                FillFormatConverter.writeFillChoice(font.getUnderlineFillFormat(),
                    uFill.getFillFactory(), true, packContext);
                break;

            default:
                throw new BaseException();
        }

        additionalProps.setKumimoji(font.getKumimoji());
        additionalProps.setLanguageId(font.getLanguageId());
        additionalProps.setAlternativeLanguageId(font.getAlternativeLanguageId());
        additionalProps.setFontHeight(font.getFontHeight());
        additionalProps.setFontBold(font.getFontBold());
        additionalProps.setFontItalic(font.getFontItalic());
        additionalProps.setFontUnderline(font.getFontUnderline());
        additionalProps.setStrikethroughType(font.getStrikethroughType());
        additionalProps.setKerningMinimalSize(font.getKerningMinimalSize());
        additionalProps.setTextCapType(font.getTextCapType());
        additionalProps.setSpacing(font.getSpacing());
        additionalProps.setNormaliseHeight(font.getNormaliseHeight());
        additionalProps.setEscapement(font.getEscapement());
        additionalProps.setProofDisabled(font.getProofDisabled());
        additionalProps.setSmartTagClean(font.getSmartTagClean());
        // Bits equal to the all-ones default are not written, matching the read side.
        if ((((IRunProperties)font).getBitField().getBits() & 0xffffffffL)
            != 4294967295L) {
            additionalProps.setCustomBits(((IRunProperties)font).getBitField().getBits());
        }
        additionalProps.setBookmarkId(font.getBookmarkId());
        additionalProps.setDirtyState(((IRunProperties)font).getDirtyState());

        // fonts
        FontDataConverter.saveFont(
            font.getLatinFont(), additionalProps.getLatinFontFactory());
        FontDataConverter.saveFont(
            font.getEastAsianFont(), additionalProps.getEastAsianFontFactory());
        FontDataConverter.saveFont(
            font.getComplexScriptFont(), additionalProps.getComplexScriptFontFactory());
        FontDataConverter.saveFont(
            font.getSymbolFont(), additionalProps.getSymbolFontFactory());

        //main - hyperlink
        HyperlinkConverter.writeHyperlinks(font,
            additionalProps.getClickHyperlinkFactory(), additionalProps.getHoverHyperlinkFactory(), packContext);
    }
}
