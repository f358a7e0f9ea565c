/*
 * Parses an element by storing its presentation:name attribute and concatenating the values of its
 * type-3, type-13 and type-14 nodes into text, while any type-1 child is skipped with its subtree.
 * On output, the name becomes an attribute and the concatenated text becomes the element's
 * content, so skipped children are not reproduced.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class PresentationNameElement
     extends XmlElementBase
{
    private String name;
    private String text;
    /**
     * Matched against full attribute names, so presentation:name under a different prefix is not
     * recognized and name stays null.
     */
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
                            // Here continue returns to the loop test rather than falling into the
                            // second switch. With obj set, no read happens, so the node that
                            // follows the skipped child is not lost.
                            continue;
                    }
            }
            switch (reader.getNodeType())
            {
                case 3:
                case 13:
                case 14:
                    // Each matching node appends to what earlier passes gathered. Text split
                    // around a skipped child, such as x, a child, then y, ends up as xy.
                    this.text = StringHelper.concat(this.text, reader.getValue());
                    break;
            }
        }
    }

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
        // Returns the reader from its last attribute to the element before parseContent checks
        // isEmptyElement and starts the loop.
        reader.moveToElement();
    }

    public PresentationNameElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public PresentationNameElement()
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
        // Content is written only when at least one matching node was read. Otherwise the element
        // closes with no text.
        if (this.text != null)
        {
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }
}
