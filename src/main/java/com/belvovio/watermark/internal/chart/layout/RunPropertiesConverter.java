/*
 * Converts text run properties between the package's RunProperties and the FontInfo model.
 * applyRunProperties first reads outline, fill, highlight and effects through their converters. It
 * then reads the two underline choice elements, the plain scalar attributes, the smart tag id, the
 * four font slots and hyperlinks. extractRunProperties writes the same groups back in the same
 * order through the RunProperties factories. Underline line and underline fill each keep a byte
 * state: reading sets 0 for uLnTx or uFillTx and 1 for uLn or uFill, while writing also accepts -1
 * to emit nothing.
 */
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
     * Sentinel run built with a null TextRun; extractRunProperties returns early for a font equal
     * to it, so no RunProperties is created for it.
     */
    static final IRunProperties emptyNode = new IRunProperties((TextRun)null);
    /**
     * Indexes 0 and 1 are the underline line choices and 2 and 3 the underline fill choices, so
     * each switch below accepts only its own pair and throws for a name from the other pair.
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
        // A null property set leaves fontInfo untouched, including its underline states and bit
        // field.
        if (additionalProps == null) {
            return;
        }

        OutlineConverter.readLine(fontInfo.getLineFormat(), additionalProps.getLn());

        FillFormatConverter.readFill(fontInfo.getFillFormat(), additionalProps.getFill(), resCache);
        HighlightConverter.readHighlight(fontInfo.getHighlightColor(), additionalProps.getHighlight(), resCache);
        ColorTransformWriter.readEffects(
            fontInfo.getEffectFormat(), additionalProps.getEffect());

        //underline
        if (additionalProps.getTextUnderlineLine() != null) {
            // uLnTx only sets state 0; uLn also reads the nested line properties into the
            // underline line format before setting 1. With no underline line element, the state
            // stays as it was.
            switch (underlineTypeMap.indexOf(
                additionalProps.getTextUnderlineLine().getName())) {
                case 0:
                    fontInfo.setHardUnderlineLine(
                        (byte)0);
                    break;

                case 1:
                    LineProperties lineProps =
                        (LineProperties)additionalProps.getTextUnderlineLine().getElement();
                    OutlineConverter.readLine(
                        fontInfo.getUnderlineLineFormat(), lineProps);
                    fontInfo.setHardUnderlineLine(
                        (byte)1);
                    break;

                default:
                    throw new BaseException(
                        StringHelper.concatAll("Unknown element \"",
                            additionalProps.getTextUnderlineLine().getName(), "\""));
            }
        }

        // Same pattern for the fill: uFillTx sets 0, while uFill reads the wrapped fill into the
        // underline fill format through the resource cache and sets 1.
        if (additionalProps.getTextUnderlineFill() != null) {
            switch (underlineTypeMap.indexOf(
                additionalProps.getTextUnderlineFill().getName())) {
                case 2:
                    fontInfo.setHardUnderlineFill(
                        (byte)0);
                    break;

                case 3:
                    TextUnderlineFillGroupWrapper uFill =
                        (TextUnderlineFillGroupWrapper) additionalProps.getTextUnderlineFill().getElement();
                    FillFormatConverter.readFill(fontInfo.getUnderlineFillFormat(), uFill.getFill(), resCache);
                    fontInfo.setHardUnderlineFill(
                        (byte)1);
                    break;

                default:
                    throw new BaseException(
                        StringHelper.concatAll("Unknown element \"",
                            additionalProps.getTextUnderlineFill().getName(), "\""));
            }
        }

        // These scalar attributes are copied unconditionally, so the model receives whatever the
        // package getters return.
        fontInfo.setKumimoji(additionalProps.getKumimoji());
        fontInfo.setLanguageId(additionalProps.getLang());
        fontInfo.setAlternativeLanguageId(additionalProps.getAltLang());
        fontInfo.setFontHeight(additionalProps.getFontSize());
        fontInfo.setFontBold(additionalProps.getBold());
        fontInfo.setFontItalic(additionalProps.getItalic());
        fontInfo.setFontUnderline(additionalProps.getUnderline());
        fontInfo.setStrikethroughType(additionalProps.getStrike());
        fontInfo.setKerningMinimalSize(additionalProps.getKern());
        fontInfo.setTextCapType(additionalProps.getCap());
        fontInfo.setSpacing(additionalProps.getSpacing());
        fontInfo.setNormaliseHeight(additionalProps.getNormalizeHeight());
        fontInfo.setEscapement(additionalProps.getBaseline());
        fontInfo.setProofDisabled(additionalProps.getNoProof());
        fontInfo.setSmartTagClean(additionalProps.getSmtClean());
        fontInfo.setBookmarkId(additionalProps.getBookmark());
        ((IRunProperties)fontInfo).setDirtyState(additionalProps.getDirty());
        // The smart tag id is stored only when its low 32 bits are not all ones, the value
        // BitFieldProperty starts with, so an unset id leaves the bit field and its owner
        // notification alone.
        if ((additionalProps.getSmtId() & 0xffffffffL) !=
            (0xffffffffL)) {
            ((IRunProperties)fontInfo).getBitField().setBits(
                additionalProps.getSmtId());
        }

        // Each font slot gets a fresh FontDefaults only when the package has that element; an
        // absent element keeps the model's existing font.
        if (additionalProps.getLatin() != null) {
            FontDefaults fontRef = new FontDefaults();
            FontDataConverter.loadFont(fontRef, additionalProps.getLatin());
            fontInfo.setLatinFont(fontRef);
        }

        if (additionalProps.getEa() != null) {
            FontDefaults fontRef = new FontDefaults();
            FontDataConverter.loadFont(fontRef, additionalProps.getEa());
            fontInfo.setEastAsianFont(fontRef);
        }

        if (additionalProps.getCs() != null) {
            FontDefaults fontRef = new FontDefaults();
            FontDataConverter.loadFont(fontRef, additionalProps.getCs());
            fontInfo.setComplexScriptFont(fontRef);
        }

        if (additionalProps.getSym() != null) {
            FontDefaults fontRef = new FontDefaults();
            FontDataConverter.loadFont(fontRef, additionalProps.getSym());
            fontInfo.setSymbolFont(fontRef);
        }

        // Hyperlinks are read last, taking the click and mouse-over elements together with the
        // resource cache.
        HyperlinkConverter.readHyperlinks(fontInfo,
            additionalProps.getHlinkClick(), additionalProps.getHlinkMouseOver(), resCache);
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
        // A null font or the empty sentinel means there is nothing to write, and the factory is
        // never asked to create a RunProperties.
        if (font == null || font.equals(emptyNode)) {
            return;
        }

        RunProperties additionalProps = additionalPropsFactory.create();

        // main - outline
        OutlineConverter.writeLine(font.getLineFormat(), additionalProps.getLnFactory());

        //main - fill & highlight
        FillFormatConverter.writeFill (font.getFillFormat(), additionalProps.getFillFactory(),  packContext);
        HighlightConverter.writeHighlight(font.getHighlightColor(), additionalProps.getHighlightFactory(), packContext);

        ColorTransformWriter.writeEffects(
            font.getEffectFormat(),additionalProps.getEffectFactory());

        //underline
        switch (font.isHardUnderlineLine()) {
            case -1:
                break;

            case 0:
                additionalProps.getTextUnderlineLineFactory().select(
                    "uLnTx");
                break;

            case 1:
                LineProperties lineProps =
                    (LineProperties)additionalProps.getTextUnderlineLineFactory().select(
                        "uLn").getElement();
                OutlineConverter.writeLineProperties(
                    font.getUnderlineLineFormat(), lineProps);
                break;

            default:
                throw new BaseException();
        }

        // The underline fill uses the same three states, with 1 writing the fill into the uFill
        // wrapper's fill choice.
        switch (font.isHardUnderlineFill()) {
            case -1:
                break;

            case 0:
                additionalProps.getTextUnderlineFillFactory().select("uFillTx");
                break;

            case 1:
                TextUnderlineFillGroupWrapper uFill =
                    (TextUnderlineFillGroupWrapper)additionalProps.getTextUnderlineFillFactory().select("uFill").getElement();
                FillFormatConverter.writeFillChoice(font.getUnderlineFillFormat(),
                    uFill.getFillFactory(), true, packContext);
                break;

            default:
                throw new BaseException();
        }

        additionalProps.setKumimoji(font.getKumimoji());
        additionalProps.setLang(font.getLanguageId());
        additionalProps.setAltLang(font.getAlternativeLanguageId());
        additionalProps.setFontSize(font.getFontHeight());
        additionalProps.setBold(font.getFontBold());
        additionalProps.setItalic(font.getFontItalic());
        additionalProps.setUnderline(font.getFontUnderline());
        additionalProps.setStrike(font.getStrikethroughType());
        additionalProps.setKern(font.getKerningMinimalSize());
        additionalProps.setCap(font.getTextCapType());
        additionalProps.setSpacing(font.getSpacing());
        additionalProps.setNormalizeHeight(font.getNormaliseHeight());
        additionalProps.setBaseline(font.getEscapement());
        additionalProps.setNoProof(font.getProofDisabled());
        additionalProps.setSmtClean(font.getSmartTagClean());
        // Mirrors the read side: a bit field still at the all-ones default 4294967295 is not
        // written, so a model that never received an id writes no smart tag id.
        if ((((IRunProperties)font).getBitField().getBits() & 0xffffffffL)
            != 4294967295L) {
            additionalProps.setSmtId(((IRunProperties)font).getBitField().getBits());
        }
        additionalProps.setBookmark(font.getBookmarkId());
        additionalProps.setDirty(((IRunProperties)font).getDirtyState());

        // fonts
        FontDataConverter.saveFont(
            font.getLatinFont(), additionalProps.getLatinFactory().create());
        // As with the Latin slot above, this font element is created through its factory
        // unconditionally, unlike the read side, which loads a font only when the element exists.
        FontDataConverter.saveFont(
            font.getEastAsianFont(), additionalProps.getEaFactory().create());
        FontDataConverter.saveFont(
            font.getComplexScriptFont(), additionalProps.getCsFactory().create());
        FontDataConverter.saveFont(
            font.getSymbolFont(), additionalProps.getSymFactory().create());

        //main - hyperlink
        HyperlinkConverter.writeHyperlinks(font,
            additionalProps.getHlinkClickFactory(), additionalProps.getHlinkMouseOverFactory(), packContext);
    }
}
