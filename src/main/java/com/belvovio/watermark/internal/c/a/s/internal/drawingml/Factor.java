/*
 * Holds a single integer that is read from and written to an element's val attribute, using
 * ValueConverter in both directions. The default comes from FACTOR_ID, and writeElement omits val
 * whenever the stored number equals it, so a default instance writes an empty element. Child
 * elements are skipped while reading.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class Factor extends XmlElementBase
{
    private int factor;

    /**
     * Computed once, when the class loads, by passing a fixed string through
     * ValueConverter.parseInt; it serves as both the default and the value left out on output.
     */
    public static final int FACTOR_ID
            = ValueConverter.parseInt("factor");

    private static final NameTable attrNames
            = new NameTable(
            "val"
    );

    public final int getFactor()
    {
        return factor;
    }

    public final void setFactor(int factor)
    {
        this.factor = factor;
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Kept so the loop can stop at the end tag carrying this element's name.
        String parentName = reader.getName();
        readAttributes(reader);

        if (reader.isEmpty())
            return;

        boolean needRead = false;
        // node type 15 is an end element, 1 an element
        while ((needRead && !reader.isEof() || reader.hasMoreNodes())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), parentName)))
        {
            needRead = false;

            if (reader.getNodeType() == 1)
            {
                // attrNames holds only an attribute name and no case is listed, so every child
                // element is skipped.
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
            // Only the val attribute is read; its index in attrNames is Names.FACTOR, and other
            // names fall through unused.
            switch (attrNames.indexOf(readLocalName(reader)))
            {
                case Names.FACTOR:
                    factor = ValueConverter.parseInt(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }

        reader.finishAttributes();
    }

    public Factor(XmlReader reader)
    {
        super();
        initFromReader(reader);
    }

    public Factor()
    {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Matches the value writeElement compares against, so an unchanged instance round-trips to
        // an element with no val.
        factor = FACTOR_ID;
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
        writer.writeStartElement(rootNS, name, null);

        // Example: after setFactor with a number different from FACTOR_ID, val is written with
        // that number formatted by ValueConverter.formatInt.
        if (factor != FACTOR_ID)
            writer.writeAttributeString("val", ValueConverter.formatInt(factor));

        writer.writeEndElement();
    }

    // indexes into attrNames
    private static abstract class Names
    {
        public static final int FACTOR = 0;

        private Names()
        {

        }
    }

    public static abstract class Setter extends Delegate
    {
        public abstract void apply(Factor factor);
    }

    public static abstract class Factory extends Delegate
    {
    }
}
