/*
 * Reads an element while keeping none of its content. Every child node of type 1 is skipped, and
 * the element is written back with no attributes and no content. The reader constructor hands off
 * to the base class's initFromReader, and the no-argument constructor calls initEmpty. The init
 * hooks are empty because there are no fields to set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class EmptyElement
     extends XmlElementBase
{
    /**
     * Holds a single entry, but the lookup result never picks a case because the inner switch
     * below has only a default branch.
     */
    private static final NameTable ATTRIBUTES = new NameTable("");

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
                    // Every type-1 child lands here whatever its name, so the whole subtree is
                    // skipped and obj stops the next read.
                    switch (ATTRIBUTES.indexOf(reader.getName()))
                    {
                        default:
                            reader.skip();
                            obj = true;
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * There are no attributes to read, so the reader is never moved off the element and needs no
     * moveToElement call.
     */
    private void parseAttributes(XmlReader reader)
    {
    }

    public EmptyElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public EmptyElement()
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
        // Writes only a start and an end, so any children skipped during parsing are lost on
        // output.
        writer.writeStartElement(namespace, tagName, null);
        writer.writeEndElement();
    }
}
