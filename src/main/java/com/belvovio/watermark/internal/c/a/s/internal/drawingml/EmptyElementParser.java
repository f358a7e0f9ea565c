/*
 * Reads an element while keeping none of its attributes or children, and writes back only an empty
 * element with the requested namespace and name. parseContent captures the element name, returns
 * at once for a self-closing element, and otherwise walks the content up to the end tag with that
 * name, skipping each child element; writeElement uses no parsed state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class EmptyElementParser extends XmlElementBase
{
    private static final com.belvovio.watermark.internal.system.xml.NameTable elementNames =
        new com.belvovio.watermark.internal.system.xml.NameTable(
            new String[] { "" });

    @Override
    protected void parseContent(com.belvovio.watermark.internal.system.xml.XmlReader xml)
    {
        final String name = xml.getName();
        readAttributes(xml);
        if (xml.isEmptyElement())
        {
            return;
        }
        // Set right after skipElement, so on the next pass the loop condition short-circuits to
        // !xml.isEnd() and hasMore is not called; the node the skip left the reader on goes
        // straight to the end-tag test.
        boolean text = false;
        // Node types: 1 = element, 15 = end element
        while (((text && !xml.isEnd()) || xml.hasMore()) && ((xml.getNodeType() != 15) || !com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.equals(xml
            .getName(), name)))
        {
            text = false;
            if (xml.getNodeType() == 1)
            {
                switch (elementNames.indexOf(xml.getName()))
                {
                    default:
                        xml.skipElement();
                        text = true;
                        break;
                }
            }
        }
    }

    /**
     * Empty, so no attribute is stored, and unlike PresentationSourceParser and ScriptParser it
     * never calls finishAttributes.
     */
    private void readAttributes(XmlReader xml)
    {
    }

    public EmptyElementParser(XmlReader xml)
    {
        initFromReader(xml);
    }


    public EmptyElementParser()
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
    public void writeElement(String defaultNamespace, XmlWriter xml, String name)
    {
        // No attributes or text are written between the tags, whatever the parsed input held.
        xml.writeStartElement(defaultNamespace, name, null);
        xml.writeEndElement();

    }
}
