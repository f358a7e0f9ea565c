package com.belvovio.watermark.internal.rtf.writer;

public class AppliedListLevel {
    private com.belvovio.watermark.internal.rtf.writer.FontFormat font;
    private String numberFormat;
    private int numberStyle;
    private com.belvovio.watermark.internal.rtf.writer.ParaProps paraProps;
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties runProperties;
    private int trailingCharacter;
    private com.belvovio.watermark.internal.rtf.writer.AppliedListLevel appliedListLevel;
    private com.belvovio.watermark.internal.rtf.writer.RunAttrReader runAttrReader;

    public AppliedListLevel() {
    }

    public AppliedListLevel(com.belvovio.watermark.internal.rtf.writer.AppliedListLevel appliedListLevel, com.belvovio.watermark.internal.rtf.writer.RunAttrReader runAttrReader) {
        this.appliedListLevel = appliedListLevel;
        this.runAttrReader = runAttrReader;
    }

    public com.belvovio.watermark.internal.rtf.writer.FontFormat getFont() {
        return font;
    }

    public int getNumberStyle() {
        return numberStyle;
    }

    public com.belvovio.watermark.internal.rtf.writer.ParaProps getParaProps() {
        return paraProps;
    }

    public com.belvovio.watermark.internal.rtf.writer.CharacterProperties getRunProperties() {
        return runProperties;
    }

    public int getTrailingCharacter() {
        return trailingCharacter;
    }

    public void setNumberFormat(String value) {
        this.numberFormat = value;
    }

    public void setNumberStyle(int value) {
        this.numberStyle = value;
    }
}
