/*
 * Holds what a title element gives as plain state: its manual layout, overlay flag, shape
 * properties, rich text and extension list, each read and replaced through its own getter and
 * setter. The text properties object is fixed, so it is changed in place.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * The title of a chart or an axis (ECMA-376 part 1, 21.2.2.210 title).
 */
class ChartTitle extends ChartElement {
    private final ChartElement parent;
    private final RelatedPart part;

    /** The title (c:title) of the chart element, read from the part. */
    ChartTitle(ChartElement parent, RelatedPart part) {
        this.parent = parent;
        this.part = part;
    }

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

    private boolean overlay;

    boolean isOverlay() {
        return overlay;
    }

    void setOverlay(boolean value) {
        overlay = value;
    }

    /**
     * Starts as a new style, so it is not null until the setter replaces it.
     */
    private ShapeStyle shapeProperties = new ShapeStyle();

    ShapeStyle getShapeProperties() {
        return shapeProperties;
    }

    void setShapeProperties(ShapeStyle value) {
        shapeProperties = value;
    }

    private RichText text;

    RichText getText() {
        return text;
    }

    void setText(RichText value) {
        text = value;
    }

    /**
     * Final and never replaced, so callers change these properties on the object the getter
     * returns.
     */
    private final TextProperties textProperties = new TextProperties();

    /** The element's text properties (c:txPr). */
    TextProperties getTextProperties() {
        return textProperties;
    }
}
