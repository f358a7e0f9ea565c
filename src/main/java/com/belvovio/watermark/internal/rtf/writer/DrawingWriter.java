package com.belvovio.watermark.internal.rtf.writer;

/**
 * Writes the markup around content that the DOCX writer meets as element nodes: custom XML markup
 * (ECMA-376 Part 1, 17.5.1.3 w:customXml, with 17.5.1.4 w:customXmlPr) and smart tags (17.5.1.9
 * w:smartTag, with w:smartTagPr), each with its element name, namespace and attributes (w:attr).
 */
final class DrawingWriter
{
    private DrawingWriter()
    {
    }

    /**
     * Opens the node's element (a smart tag where its attributes are a smart tag's, else custom XML
     * markup) and writes its properties; the element stays open for the node's content, which the
     * node's end closes.
     */
    static void writeStart(ElementNode node, XmlWriter writer)
    {
        boolean smartTag = false;
        for (CustomXmlAttribute attribute : node.getAttributes())
        {
            smartTag |= attribute instanceof SmartTagAttribute;
        }
        writer.startElement(smartTag ? "w:smartTag" : "w:customXml");
        writer.writeAttribute("w:uri", node.getUri());
        writer.writeRequiredAttribute("w:element", node.getElement());
        if (node.getAttributes().getCount() > 0)
        {
            String properties = smartTag ? "w:smartTagPr" : "w:customXmlPr";
            writer.startElement(properties);
            for (CustomXmlAttribute attribute : node.getAttributes())
            {
                writer.startElement("w:attr");
                writer.writeAttribute("w:uri", attribute.getUri());
                writer.writeRequiredAttribute("w:name", attribute.getName());
                writer.writeRequiredAttribute("w:val", attribute.getValue());
                writer.endElement("w:attr");
            }
            writer.endElement(properties);
        }
    }
}
