/*
 * Holds the two attributes of one XML element, formatCode and sourceLinked, and writes them back;
 * child elements are read past and discarded. readAttributes runs before the content loop.
 * sourceLinked uses -1 to mean the attribute is absent, so writeElement can leave it out.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NumFormat extends XmlElementBase
{

    private String formatCode;
    /**
     * Tri-state: -1 when absent (set by initDefaults), 1 written as "1", and any other value
     * written as "0".
     */
    private byte sourceLinked;

    private static final NameTable elementNames = new NameTable(
            "formatCode",
            "sourceLinked"
    );

    public NumFormat(XmlReader reader)
    {
        initFromReader(reader);
    }

    public NumFormat()
    {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startLocalName = reader.getName();

        readAttributes(reader);

        if (reader.isEmpty())
        {
            return;
        }

        boolean skipped = false;

        do
        {
            // After skip() the reader already stands on the following node.
            if ((!skipped || reader.isEnd()) && !reader.read())
            {
                break;
            }

            // 15: end element
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), startLocalName)))
            {
                break;
            }

            skipped = false;

            // 1: element
            if (reader.getNodeType() == 1)
            {
                // With no cases, every child element is skipped; the name table serves the
                // attribute lookup in readAttributes, not children.
                switch (elementNames.indexOf(reader.getName()))
                {
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
        while (true);
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Only the bare xmlns attribute is passed over here; other names missing from the
            // table fall through the switch and are ignored.
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            switch (elementNames.indexOf(readLocalName(reader)))
            {
                case 0:
                    formatCode = reader.getAttributeValue();
                    break;
                case 1:
                    sourceLinked = parseBoolean(reader.getAttributeValue());
                    break;
            }
        }

        // Runs after the attribute loop so that the isEmpty and read calls in parseContent start
        // from the element itself rather than from its last attribute.
        reader.moveToContent();
    }

    @Override
    protected void initDefaults()
    {
        sourceLinked = -1;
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
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // formatCode is written on every call without a null check; only sourceLinked is optional.
        writer.writeAttribute("formatCode", formatCode);

        if (sourceLinked != -1)
        {
            // For example, 1 gives "1", while 0 or any other value besides -1, such as 2, gives
            // "0".
            writer.writeAttribute("sourceLinked", sourceLinked == 1 ? "1" : "0");
        }

        writer.writeEndElement();
    }

    public final String getFormatCode()
    {
        return formatCode;
    }

    public final void setFormatCode(String value)
    {
        formatCode = value;
    }

    public final byte getSourceLinked()
    {
        return sourceLinked;
    }

    /**
     * Accepts any byte; -1 drops the attribute from the output.
     */
    public final void setSourceLinked(byte value)
    {
        sourceLinked = value;
    }

    public abstract static class Setter extends Delegate
    {
        public abstract void apply(NumFormat value);
    }

    public abstract static class Factory extends Delegate
    {
        public abstract NumFormat create();
    }

}
