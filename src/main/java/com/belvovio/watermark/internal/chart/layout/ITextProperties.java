package com.belvovio.watermark.internal.chart.layout;

/**
 * The properties of a run of text (a:rPr, ECMA-376 Part 1, 21.1.2.3.9): bold (@b), italic (@i),
 * underline (@u), strike (@strike), caps (@cap), size (@sz), kerning (@kern), spacing (@spc),
 * baseline (@baseline), kumimoji, normalizeH, noProof, lang and altLang; its line (a:ln), fill,
 * effects and highlight, the underline's line and fill (a:uLn, a:uFill and their Tx forms) and
 * its fonts (a:latin, a:ea, a:cs, a:sym), within the context they belong to.
 */
interface ITextProperties
{
    ArrowLineFormat getTextFillFormat();

    ILineFormat getTextLineFormat();

    IEffectFormat getEffectList();

    IColorFormat getHighlightColor();

    ArrowLineFormat getUnderlineFillFormat();

    ILineFormat getUnderlineLineFormat();

    byte getFontBold();

    void setFontBold(byte value);

    byte getFontItalic();

    void setFontItalic(byte value);

    byte getKumimoji();

    void setKumimoji(byte value);

    byte getNormaliseHeight();

    void setNormaliseHeight(byte value);

    byte getProofDisabled();

    void setProofDisabled(byte value);

    byte getFontUnderline();

    void setFontUnderline(byte value);

    byte getTextCapType();

    void setTextCapType(byte value);

    byte getStrikethroughType();

    void setStrikethroughType(byte value);

    byte isHardUnderlineLine();

    void setHardUnderlineLine(byte value);

    byte isHardUnderlineFill();

    void setHardUnderlineFill(byte value);

    float getFontHeight();

    void setFontHeight(float value);

    FontDefinition getLatinFont();

    void setLatinFont(FontDefinition value);

    FontDefinition getEastAsianFont();

    void setEastAsianFont(FontDefinition value);

    FontDefinition getComplexScriptFont();

    void setComplexScriptFont(FontDefinition value);

    FontDefinition getSymbolFont();

    void setSymbolFont(FontDefinition value);

    float getEscapement();

    void setEscapement(float value);

    float getKerningMinimalSize();

    void setKerningMinimalSize(float value);

    String getLanguageId();

    void setLanguageId(String value);

    String getAlternativeLanguageId();

    void setAlternativeLanguageId(String value);

    float getSpacing();

    void setSpacing(float value);

    CellCollection getContext();
}
