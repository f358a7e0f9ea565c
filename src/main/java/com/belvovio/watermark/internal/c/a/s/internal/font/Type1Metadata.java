/*
 * Stores header values read for a font: its names, matrix, bounding box, blue values, italic
 * angle, unique id, paint and font types, notice, weight, encoding name, identifiers, pitch,
 * underline metrics and a comment. Every field has a setter. Getters exist only for the encoding,
 * matrix, bounding box, italic angle, unique id and font type. Values are stored as given, so
 * arrays are shared with the caller.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class Type1Metadata {
    private BlockHolder encoding;
    private String fontName;
    private String fullName;
    private String familyName;
    private double[] fontMatrix;
    private double[] fontBBox;
    private double[] blueValues;
    private double[] otherBlues;
    private double italicAngle;
    private int uniqueId;
    private int paintType;
    private String notice;
    private String weight;
    private String encodingName;
    private String xuid;
    private boolean fixedPitch;
    private int underlinePosition;
    private int underlineThickness;
    private int fontType;
    private String comment;

    public Type1Metadata() {
        // The encoding starts as a holder with an empty block array, so getEncoding returns
        // non-null unless setEncoding is given null.
        this.encoding = new BlockHolder();
    }

    public final BlockHolder getEncoding() {
        return this.encoding;
    }

    public final void setEncoding(BlockHolder value) {
        this.encoding = value;
    }

    public final void setFontName(String value) {
        this.fontName = value;
    }

    public final void setFullName(String value) {
        this.fullName = value;
    }

    public final void setFamilyName(String value) {
        this.familyName = value;
    }

    /**
     * The matrix is null until setFontMatrix runs, and its length is not checked.
     */
    public final double[] getFontMatrix() {
        return this.fontMatrix;
    }

    /**
     * Later changes the caller makes to the passed array show through getFontMatrix.
     */
    public final void setFontMatrix(double[] value) {
        this.fontMatrix = value;
    }

    /**
     * The bounding box is null until setFontBBox runs, and the array is kept as passed.
     */
    public final double[] getFontBBox() {
        return this.fontBBox;
    }

    public final void setFontBBox(double[] value) {
        this.fontBBox = value;
    }

    public final void setBlueValues(double[] value) {
        this.blueValues = value;
    }

    public final void setOtherBlues(double[] value) {
        this.otherBlues = value;
    }

    /**
     * The italic angle is 0.0, and the unique id and font type are 0, until their setters run.
     */
    public final double getItalicAngle() {
        return this.italicAngle;
    }

    public final void setItalicAngle(double value) {
        this.italicAngle = value;
    }

    public final int getUniqueId() {
        return this.uniqueId;
    }

    public final void setUniqueId(int value) {
        this.uniqueId = value;
    }

    public final void setPaintType(int value) {
        this.paintType = value;
    }

    public final void setNotice(String value) {
        this.notice = value;
    }

    public final void setWeight(String value) {
        this.weight = value;
    }

    public final void setEncodingName(String value) {
        this.encodingName = value;
    }

    public final void setXuid(String value) {
        this.xuid = value;
    }

    public final void setFixedPitch(boolean value) {
        this.fixedPitch = value;
    }

    public final void setUnderlinePosition(int value) {
        this.underlinePosition = value;
    }

    public final void setUnderlineThickness(int value) {
        this.underlineThickness = value;
    }

    public final int getFontType() {
        return this.fontType;
    }

    public final void setFontType(int value) {
        this.fontType = value;
    }

    public final void setComment(String value) {
        this.comment = value;
    }
}
