package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Text Block Format cells (MS-VSDX LeftMargin, RightMargin, TextBkgnd) as
 * Cell elements of the Shape, under the name `ShapeWriter` gives the writer; default cells are
 * not written.
 */
class FormatType57 {
    private final TextBlock textBlock;
    private final FormatType18 writer;

    FormatType57(TextBlock textBlock, FormatType18 writer) {
        this.textBlock = textBlock;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("LeftMargin", textBlock.aEX());
        writer.writeValue("RightMargin", textBlock.aEY());
        writer.writeValue("TextBkgnd", textBlock.aFc());
    }
}
