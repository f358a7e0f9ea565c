package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a row of a shape's Paragraph section (its IX and cells) as a Row element; default cells
 * are not written.
 */
class ParaWriter {
    private final Para paragraph;
    private final FormatType18 writer;

    ParaWriter(Para paragraph, FormatType18 writer) {
        this.paragraph = paragraph;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Row");
        writer.writeRowName(null, null, paragraph.getIX());
        writer.writeValue("IndFirst", paragraph.getIndFirst());
        writer.writeValue("IndLeft", paragraph.getIndLeft());
        writer.writeValue("IndRight", paragraph.getIndRight());
        writer.writeValue("SpLine", paragraph.getSpLine());
        writer.writeValue("SpBefore", paragraph.getSpBefore());
        writer.writeValue("SpAfter", paragraph.getSpAfter());
        writer.writeValue("HorzAlign", paragraph.getHorzAlign());
        writer.writeValue("Bullet", paragraph.getBullet());
        writer.writeValue("BulletStr", paragraph.getBulletStr());
        writer.writeEndElement();
    }
}
