package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Foreign Image Info cells (MS-VSDX: ImgOffsetX, ImgOffsetY, ImgWidth,
 * ImgHeight) as Cell elements of the Shape, under the name `ShapeWriter` gives the writer;
 * default cells are not written.
 */
class FormattingWriter {
    private final Foreign foreign;
    private final FormatType18 writer;

    FormattingWriter(Foreign foreign, FormatType18 writer) {
        this.foreign = foreign;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("ImgOffsetX", foreign.azn());
        writer.writeValue("ImgOffsetY", foreign.azo());
        writer.writeValue("ImgWidth", foreign.azp());
        writer.writeValue("ImgHeight", foreign.azq());
    }
}
