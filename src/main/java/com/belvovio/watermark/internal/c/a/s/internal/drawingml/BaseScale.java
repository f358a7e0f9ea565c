/*
 * Holds one numeric setting that is read from and written to an element's val attribute, with 150
 * as the default. A reader-built instance takes val in readAttributes, skips every child element,
 * and stops at its own end tag. writeElement emits an empty element and adds val only when the
 * number differs from that default.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class BaseScale extends XmlElementBase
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
        // The name is captured before the attributes are read, so the loop below can recognise the
        // end tag that carries this element's name.
        String parentName = reader.getName();
        readAttributes(reader);

        if (reader.isEmpty())
            return;

        // After skipElement this flag makes the loop test only for end of file, so hasMoreNodes is
        // not called and the node where the skip stopped is checked next.
        boolean needRead = false;
        // node type 15 is an end element, 1 an element
        while ((needRead && !reader.isEof() || reader.hasMoreNodes())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), parentName)))
        {
            needRead = false;

            if (reader.getNodeType() == 1)
            {
                // attrNames has no case for any element, so every child element is skipped,
                // whatever its name.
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
            // A default namespace declaration is passed over, and unknown attribute names fall to
            // the empty default branch.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (attrNames.indexOf(readLocalName(reader)))
            {
                case Names.VAL:
                    value = LongConverter.parseUnsignedShort(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }

        reader.finishAttributes();
    }

    public BaseScale(XmlReader reader)
    {
        super();
        initFromReader(reader);
    }

    public BaseScale()
    {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // 150 is also the number writeElement leaves out, so a fresh instance writes no val
        // attribute.
        value = 150;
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
        // Example: the default 150 writes a bare element, while 200 writes val holding 200 as
        // formatted by formatUnsigned.
        writer.writeStartElement(rootNS, name, null);

        // the value is compared as an unsigned 16-bit number
        if ((value & 0xffff) != 150)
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
        public abstract BaseScale create();
    }
}
