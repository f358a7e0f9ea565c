package com.belvovio.watermark.internal.chart.layout;

/**
 * A font of text as a:latin, a:ea, a:cs, a:sym and a:buFont give it (CT_TextFont, ECMA-376
 * Part 1, 21.1.2.3.7): its typeface, its PANOSE classification (@panose) with the character set
 * (@charset) kept beside it, and its pitch and family (@pitchFamily, 0 unless given).
 */
public class FontDefaults implements FontDefinition {
    /**
     * The font the engine falls back to (Arial, as the font cache's default entry).
     */
    public static final FontDefaults DEFAULT = new FontDefaults("Arial");

    /**
     * The same default font, under the name the character properties use.
     */
    public static final FontDefaults DEFAULT_FONT = DEFAULT;

    private String fontName;
    private byte pitchFamily;
    private Panose panoseInfo;

    /** A font whose typeface is read in afterwards (an empty a:latin, a:ea, a:cs or a:sym record). */
    public FontDefaults() {
        this.panoseInfo = new Panose();
    }

    public FontDefaults(String fontName) {
        this.fontName = fontName;
        this.panoseInfo = new Panose();
    }

    /**
     * A copy of the typeface, pitch and family and PANOSE data of the source.
     */
    public FontDefaults(FontDefaults source) {
        this.fontName = source.fontName;
        this.pitchFamily = source.pitchFamily;
        this.panoseInfo = new Panose(source.panoseInfo);
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    public void setName(String value) {
        fontName = value;
    }

    /**
     * Sets the typeface, as a font record's @typeface gives it.
     */
    public void setFamilyIndex(String typeface) {
        fontName = typeface;
    }

    public Panose getPanoseInfo() {
        return panoseInfo;
    }

    public byte getPitchFamily() {
        return pitchFamily;
    }

    public void setPitchFamily(byte value) {
        pitchFamily = value;
    }

    /**
     * The pitch and family byte that a font record writes (the same value as getPitchFamily).
     */
    public byte getPitchAndFamily() {
        return pitchFamily;
    }

    /**
     * The pitch and family byte again, under the name the font cache keys its entries by.
     */
    public byte getFamilyKind() {
        return pitchFamily;
    }

    /**
     * Sets the character set (@charset), kept in the PANOSE data's family type as getCharset reads
     * it.
     */
    public void setCharset(byte value) {
        panoseInfo.setFamilyType(value);
    }

    /**
     * The character set, which the PANOSE data carries in its family type.
     */
    public byte getCharset() {
        return panoseInfo.getFamilyType();
    }
}
