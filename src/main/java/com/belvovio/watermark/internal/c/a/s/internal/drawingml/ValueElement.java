/*
 * Represents an element whose only data is an integer val attribute, read from XML and written
 * back. Parsing takes val from the attributes, ignores every other attribute and skips any child
 * elements. writeElement always emits val, so an element read without one is written back with 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;

public class ValueElement extends XmlElementBase
{
    /**
     * An int field, so it starts at 0 in Java, and initDefaults sets 0 again; an absent val
     * attribute therefore reads as 0.
     */
    private int value;

    private final static NameTable ATTRIBUTE_NAMES;

    static
    {
        ATTRIBUTE_NAMES = new NameTable("val");
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        final String parentName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        // Skips all child elements (node type 1) until the end tag (node type 15) of this element.
        boolean read = false;
        while ((read && !reader.isEof() || reader.hasNext()) &&
               (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), parentName)))
        {
            read = false;
            if (reader.getNodeType() == 1)
            {
                // The switch has no case besides default, so every child element is skipped.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
                {
                    default:
                    {
                        reader.skipCurrent();
                        read = true;
                        continue;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveNextAttribute())
        {
            // Namespace declarations named xmlns are passed over before any name is matched.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            switch (ATTRIBUTE_NAMES.indexOf(readLocalName(reader)))
            {
                case 0:
                {
                    // Other attribute names reach default and are ignored without an error.
                    value = LongConverter.parse(reader.getAttributeValue());
                    break;
                }

                default:
                    break;
            }
        }
        // Moves the reader from the attributes back to the element, so parseContent's
        // isEmptyElement and name checks apply to the element itself.
        reader.moveToElement();
    }

    public ValueElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ValueElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        this.value = 0;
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
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // Written even when the value is 0, so the output always carries the attribute.
        writer.writeAttribute("val", LongConverter.format(this.value));

        writer.writeEndElement();
    }

    public final int getValue()
    {
        return value;
    }

    /**
     * Any int is accepted; no range check is applied before the value is stored.
     */
    public final void setValue(int value)
    {
        this.value = value;
    }
}
