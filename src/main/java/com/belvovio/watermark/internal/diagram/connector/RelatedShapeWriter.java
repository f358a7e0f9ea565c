package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's text as its Text element (MS-VSDX), under the name `ShapeWriter` gives the
 * writer.
 */
class RelatedShapeWriter {
    private final Text text;
    private final FormatType18 writer;

    RelatedShapeWriter(Text text, FormatType18 writer) {
        this.text = text;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeElement("Text", text.getText());
    }
}
