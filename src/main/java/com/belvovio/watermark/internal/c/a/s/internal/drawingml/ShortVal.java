/*
 * Holds an unsigned 16-bit number in an element's val attribute, parsed with
 * LongConverter.parseUnsignedShort and written with formatUnsigned. The default is 0, and
 * writeElement leaves val out when the number's low 16 bits are 0, so a fresh instance writes an
 * empty element. Child elements are skipped while reading.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ShortVal extends XmlElementBase
{
    private int value;

    private static final NameTable attrNames
            = new NameTable(
            "val"
    );

    public final int getVal()
    {
        return value;
    }

    public final void setVal(int value)
    {
        this.value = value;
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Saved as the end tag name that ends the loop below.
        String parentName = reader.getName();
        readAttributes(reader);

        if (reader.isEmpty())
            return;

        // After a skip, the loop condition checks only for end of file and does not call
        // hasMoreNodes, so the node the skip left current is examined next.
        boolean needRead = false;
        // node type 15 is an end element, 1 an element
        while ((needRead && !reader.isEof() || reader.hasMoreNodes())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), parentName)))
        {
            needRead = false;

            if (reader.getNodeType() == 1)
            {
                // No cases are listed, so every child element is skipped, whatever its name.
                switch (attrNames.indexOf(reader.getName()))
                {
                    default:
                        reader.skipElement();
                        needRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (attrNames.indexOf(readLocalName(reader)))
            {
                case Names.VAL:
                    // Only val is read; other attribute names reach the empty default branch.
                    value = LongConverter.parseUnsignedShort(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }

        reader.finishAttributes();
    }

    public ShortVal(XmlReader reader)
    {
        super();
        initFromReader(reader);
    }

    public ShortVal()
    {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Zero matches the test in writeElement, so an untouched instance writes no val.
        value = 0;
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
    public void writeElement(String rootNS, XmlWriter writer, String name)
    {
        // Example: value 0 produces an empty element with no val, while value 12 produces val
        // holding 12 as formatted by formatUnsigned.
        writer.writeStartElement(rootNS, name, null);

        // the value is compared as an unsigned 16-bit number
        if ((value & 0xffff) != 0)
            writer.writeAttributeString("val", LongConverter.formatUnsigned(value));

        writer.writeEndElement();
    }

    // indexes into attrNames
    private static abstract class Names
    {
        public static final int VAL = 0;

        private Names()
        {

        }
    }

    public static abstract class Setter extends Delegate
    {
    }

    public static abstract class Factory extends Delegate
    {
        public abstract ShortVal create();
    }
}
