package com.belvovio.watermark.internal.rtf.writer;

/**
 * The legend of a chart (ECMA-376 part 1, 21.2.2.93 legend): its position, layout, entries,
 * overlay and formatting.
 */
class ChartLegend {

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

    private int position;

    int getPosition() {
        return position;
    }

    void setPosition(int value) {
        position = value;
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

    private final java.util.ArrayList<LegendEntry> entries = new java.util.ArrayList<LegendEntry>();

    /** Adds the entry of a legend item (c:legendEntry). */
    void addEntry(LegendEntry entry) {
        entries.add(entry);
    }
}
