package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Help cells (MS-VSDX HelpTopic, Copyright) as Cell elements of the Shape,
 * under the name `ShapeWriter` gives the writer; unset cells are not written.
 */
class StringDecoder {
    private final Help help;
    private final FormatType18 writer;

    StringDecoder(Help help, FormatType18 writer) {
        this.help = help;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("HelpTopic", help.getHelpTopic());
        writer.writeValue("Copyright", help.getCopyright());
    }
}
