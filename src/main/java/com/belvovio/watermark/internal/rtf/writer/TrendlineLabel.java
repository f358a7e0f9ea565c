/*
 * Holds the settings of a trend line's label as mutable state: the four settable values start null
 * until set and are replaced whole, while the shape and text properties are created with the label
 * and changed in place.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * The label of a trend line (ECMA-376 part 1, 21.2.2.212 trendlineLbl).
 */
class TrendlineLabel {

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private ManualLayout layout;

    ManualLayout getLayout() {
        return layout;
    }

    void setLayout(ManualLayout value) {
        layout = value;
    }

    private LiteralValue numberFormat;

    LiteralValue getNumberFormat() {
        return numberFormat;
    }

    void setNumberFormat(LiteralValue value) {
        numberFormat = value;
    }

    private RichText text;

    RichText getText() {
        return text;
    }

    void setText(RichText value) {
        text = value;
    }

    /**
     * Final, so each label owns one ShapeStyle and one TextProperties for its whole life; callers
     * fill them rather than swap them.
     */
    private final ShapeStyle shapeProperties = new ShapeStyle();

    /** The element's shape properties (c:spPr). */
    ShapeStyle getShapeProperties() {
        return shapeProperties;
    }

    private final TextProperties textProperties = new TextProperties();

    /** The element's text properties (c:txPr). */
    TextProperties getTextProperties() {
        return textProperties;
    }
}
