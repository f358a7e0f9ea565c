package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Quick Style cells (MS-VSDX) as Cell elements of the Shape, under the name
 * `ShapeWriter` gives the writer; unset cells are not written.
 */
class TextBlockWriter {
    private final QuickStyle quickStyle;
    private final FormatType18 writer;

    TextBlockWriter(QuickStyle quickStyle, FormatType18 writer) {
        this.quickStyle = quickStyle;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("QuickStyleLineColor", quickStyle.getQuickStyleLineColor());
        writer.writeValue("QuickStyleFillColor", quickStyle.getQuickStyleFillColor());
        writer.writeValue("QuickStyleShadowColor", quickStyle.getQuickStyleShadowColor());
        writer.writeValue("QuickStyleFontColor", quickStyle.getQuickStyleFontColor());
        writer.writeValue("QuickStyleLineMatrix", quickStyle.getQuickStyleLineMatrix());
        writer.writeValue("QuickStyleFillMatrix", quickStyle.getQuickStyleFillMatrix());
        writer.writeValue("QuickStyleEffectsMatrix", quickStyle.getQuickStyleEffectsMatrix());
        writer.writeValue("QuickStyleFontMatrix", quickStyle.getQuickStyleFontMatrix());
        writer.writeValue("QuickStyleType", quickStyle.getQuickStyleType());
        writer.writeValue("QuickStyleVariation", quickStyle.r());
    }
}
