package com.belvovio.watermark.internal.diagram.connector;

class SectionXmlWriter {
    private DocumentXmlWriter writer;

    SectionXmlWriter(DocumentXmlWriter sectionWriter) {
        this.writer = sectionWriter;
    }

    void writeSection(String sectionName) throws Exception {
        // Opens a Section element and leaves it open; the caller must write its end.
        writer.writeStartElement("Section");
        writer.writeAttribute("N", sectionName);
    }

    static void writeNamespaces(DocumentXmlWriter writer) throws Exception {
        // These attributes must follow a start element that is still open in the writer.
        writer.writeAttribute("xmlns", "http://schemas.microsoft.com/office/visio/2012/main");
        writer.writeAttribute("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeAttribute("xml:space", "preserve");
    }
}
