/*
 * Writes the opening of a Section element and the root namespace attributes through a shared
 * XmlWriter.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.system.xml.XmlWriter;

class SectionXmlWriter {
    private XmlWriter writer;

    SectionXmlWriter(XmlWriter sectionWriter) {
        this.writer = sectionWriter;
    }

    /**
     * Leaves the Section element open with its N attribute set; the caller writes its content and
     * closes it.
     */
    void writeSection(String sectionName) throws Exception {
        writer.writeStartElement("Section");
        writer.writeAttribute("N", sectionName);
    }

    /**
     * Adds three attributes to the element currently being written on the given writer.
     */
    static void writeNamespaces(XmlWriter writer) throws Exception {
        writer.writeAttribute("xmlns", "http://schemas.microsoft.com/office/visio/2012/main");
        writer.writeAttribute("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeAttribute("xml:space", "preserve");
    }
}
