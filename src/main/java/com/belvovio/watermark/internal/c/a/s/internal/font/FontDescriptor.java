/*
 * Holds descriptive data about one font (names, character set, file, version, italic angle, fixed
 * pitch, ascent and descent) as private fields filled through setters. No getters exist, so no
 * member here reads the values back, and each setter stores its argument unchanged, without
 * validation.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class FontDescriptor {
    /**
     * Every field keeps its Java default of null, 0.0 or false until its setter runs.
     */
    private String fontName;

    private String familyName;

    private String charSet;

    private String fontFile;

    private String version;

    private double italicAngle;

    private boolean fixedPitch;

    private double ascent;

    private double descent;

    public final void setFontName(String value) {
        this.fontName = value;
    }

    public final void setFamilyName(String value) {
        this.familyName = value;
    }

    public final void setCharSet(String value) {
        this.charSet = value;
    }

    public final void setFontFile(String value) {
        this.fontFile = value;
    }

    public final void setVersion(String value) {
        this.version = value;
    }

    public final void setItalicAngle(double value) {
        this.italicAngle = value;
    }

    public final void setFixedPitch(boolean value) {
        this.fixedPitch = value;
    }

    public final void setAscent(double value) {
        this.ascent = value;
    }

    public final void setDescent(double value) {
        this.descent = value;
    }
}
