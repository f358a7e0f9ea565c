/*
 * Parses an element carrying presentation:name, presentation:source and an optional
 * style:data-style-name attribute, plus its text, and writes the same shape back. readAttributes
 * stores the three attributes, turning the source value into an int through SourceTypeConverter;
 * parseContent then gathers text and whitespace nodes into content and skips child elements.
 * writeElement reverses this, formatting sourceType back to a string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class PresentationSourceParser extends XmlElementBase
{
    private String presentationName;
    /**
     * The parsed source kind from SourceTypeConverter.parse; initDefaults sets 0, which is what
     * gets formatted on output when the attribute is absent.
     */
    private int sourceType;
    private String dataStyleName;
    /**
     * All text and whitespace directly inside the element, joined in reading order; while no text
     * node has been seen it stays null and writeElement writes no text.
     */
    private String content;
    private static final com.belvovio.watermark.internal.system.xml.NameTable attributeNames =
        new com.belvovio.watermark.internal.system.xml.NameTable(
            new String[] { "presentation:name", "presentation:source", "style:data-style-name" });

    @Override
    protected void parseContent(com.belvovio.watermark.internal.system.xml.XmlReader xml)
    {
        final String name = xml.getName();
        readAttributes(xml);
        if (xml.isEmptyElement())
        {
            return;
        }
        boolean text = false;
        // Node types: 1 = element, 3 = text, 13/14 = whitespace, 15 = end element
        while (((text && !xml.isEnd()) || xml.hasMore()) && ((xml.getNodeType() != 15) || !com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.equals(xml
            .getName(), name)))
        {
            text = false;
            if (xml.getNodeType() == 1)
            {
                // Child element names are looked up in the attribute table, and with only a
                // default case every child element is skipped; continue then bypasses the text
                // test for that pass.
                switch (attributeNames.indexOf(xml.getName()))
                {
                    default:
                        xml.skipElement();
                        text = true;
                        continue;
                }
            }
            if ((xml.getNodeType() == 3) ||
                ((xml.getNodeType() == 13) ||
                    (xml.getNodeType() == 14)))
            {
                // Whitespace nodes are appended too, so indentation around skipped child elements
                // ends up in content.
                content = StringHelper.concat(content, xml.getText());
            }
        }
    }

    private void readAttributes(XmlReader xml)
    {
        while (xml.moveNextAttribute())
        {
            // Only the exact name xmlns is dropped; any other attribute reaches the switch, and
            // names without a case are ignored.
            if ("xmlns".equals(xml.getAttributeName()))
            {
                continue;
            }

            switch (attributeNames.indexOf(readLocalName(xml)))
            {
                case 0:
                    presentationName = xml.getText();
                    break;
                case 1:
                    sourceType = SourceTypeConverter.parse(xml.getText());
                    break;
                case 2:
                    dataStyleName = xml.getText();
                    break;
            }
        }
        xml.finishAttributes();
    }

    public PresentationSourceParser(XmlReader xml)
    {
        initFromReader(xml);
    }


    public PresentationSourceParser()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        sourceType = 0;
    }

    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String defaultNamespace, XmlWriter xml, String name)
    {
        xml.writeStartElement(defaultNamespace, name, null);
        // The name attribute is written even when none was parsed, while the data-style name and
        // the text are written only when non-null.
        xml.writeAttribute("presentation:name", presentationName);
        xml.writeAttribute("presentation:source", SourceTypeConverter.format(sourceType));
        if (dataStyleName != null)
            xml.writeAttribute("style:data-style-name", dataStyleName);
        if (content != null)
            xml.writeText(content);
        xml.writeEndElement();

    }
}
