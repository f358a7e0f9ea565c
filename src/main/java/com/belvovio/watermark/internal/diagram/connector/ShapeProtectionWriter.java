package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Alignment cells (MS-VSDX Align) as Cell elements of the Shape, under the
 * name `ShapeWriter` gives the writer; default cells are not written.
 */
class ShapeProtectionWriter {
    private final Align align;
    private final FormatType18 writer;

    ShapeProtectionWriter(Align align, FormatType18 writer) {
        this.align = align;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("AlignLeft", align.getAlignLeft());
        writer.writeValue("AlignCenter", align.getAlignCenter());
        writer.writeValue("AlignRight", align.getAlignRight());
        writer.writeValue("AlignTop", align.getAlignTop());
        writer.writeValue("AlignMiddle", align.getAlignMiddle());
        writer.writeValue("AlignBottom", align.getAlignBottom());
    }
}
