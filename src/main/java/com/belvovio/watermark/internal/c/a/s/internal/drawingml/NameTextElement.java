/*
 * Reads an element's presentation:name attribute and collects the values of its nodes of types 3,
 * 13 and 14 into one string, skipping every child of type 1. writeElement puts the name back as an
 * attribute and the collected string as content. Skipped children are dropped on output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class NameTextElement
     extends XmlElementBase
{
    private String name;
    private String text;
    private static final NameTable ATTRIBUTES = new NameTable("presentation:name");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String str = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        // A skipped node leaves the reader on the next node, so read again only when nothing was skipped.
        boolean obj = false;
        while (((obj && !reader.isEof()) || reader.read()) && ((reader.getNodeType() != 15) || !StringHelper.equals(reader.getName(), str)))
        {
            obj = false;
            switch (reader.getNodeType())
            {
                case 1:
                    switch (ATTRIBUTES.indexOf(reader.getName()))
                    {
                        default:
                            reader.skip();
                            obj = true;
                            // continue jumps straight to the loop test, so a skipped child never
                            // reaches the second switch. Because obj is true there, the test does
                            // not read, and the node after the child is handled on the next pass.
                            continue;
                    }
            }
            switch (reader.getNodeType())
            {
                case 3:
                case 13:
                case 14:
                    // Values build up across passes. For content ab, then a child, then cd, the
                    // child is skipped, and the two nodes append ab and then cd, giving abcd.
                    this.text = StringHelper.concat(this.text, reader.getValue());
                    break;
            }
        }
    }

    /**
     * Only presentation:name is stored. Any other attribute, including namespace declarations, is
     * passed over, and the reader is returned to the element afterwards.
     */
    private void parseAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (ATTRIBUTES.indexOf(reader.getName()))
            {
                case 0:
                    this.name = reader.getValue();
                    break;
            }
        }
        reader.moveToElement();
    }

    public NameTextElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public NameTextElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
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
    public void writeElement(String namespace, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(namespace, tagName, null);
        writer.writeAttribute("presentation:name", this.name);
        // text stays null when no matching node was read, and the element is then written with no
        // content between its tags.
        if (this.text != null)
        {
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }
}
