package com.belvovio.watermark.internal.rtf.writer;

/**
 * The label of a value axis's display units (ECMA-376 part 1, 21.2.2.44 dispUnitsLbl).
 */
class DisplayUnitsLabel extends ChartElement {
    private final ChartElement parent;
    private final RelatedPart part;

    /** The label of an axis's display units (c:dispUnitsLbl), read from the part. */
    DisplayUnitsLabel(ChartElement parent, RelatedPart part) {
        this.parent = parent;
        this.part = part;
    }

    private ManualLayout layout;

    ManualLayout getLayout() {
        return layout;
    }

    void setLayout(ManualLayout value) {
        layout = value;
    }

    private RichText text;

    RichText getText() {
        return text;
    }

    void setText(RichText value) {
        text = value;
    }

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
