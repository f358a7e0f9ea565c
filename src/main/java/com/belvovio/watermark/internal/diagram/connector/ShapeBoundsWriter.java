package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Layer Membership cell (MS-VSDX LayerMember) as a Cell element of the Shape,
 * under the name `ShapeWriter` gives the writer; an unset cell is not written.
 */
class ShapeBoundsWriter {
    private final LayerMem layerMem;
    private final FormatType18 writer;

    ShapeBoundsWriter(LayerMem layerMem, FormatType18 writer) {
        this.layerMem = layerMem;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("LayerMember", layerMem.aAx());
    }
}
