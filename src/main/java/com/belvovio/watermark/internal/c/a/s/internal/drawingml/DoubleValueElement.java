/*
 * Holds one floating-point number that is read from and written to the "val" attribute of an XML
 * element. The reader-based constructor hands off to initFromReader, and the no-argument one to
 * initEmpty. parseContent first reads the attributes through readAttributes, then skips every
 * child element until it reaches the element's own end tag. initDefaults starts the value at NaN,
 * so it stays NaN unless a "val" attribute is parsed or setValue is called. writeElement emits a
 * start tag, the val attribute and an end tag, and writes no children.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class DoubleValueElement extends XmlElementBase
{
    public abstract static class DoubleValueFactory extends Delegate
    {
        public abstract DoubleValueElement create();
    }

    public abstract static class DoubleValueBase extends Delegate
    {

    }

    /**
     * NaN after initDefaults; each "val" attribute read overwrites it, so with duplicates the last
     * one wins.
     */
    private double value;

    public final double getValue()
    {
        return this.value;
    }

    public final void setValue(double value)
    {
        this.value = value;
    }

    /**
     * The table has one entry, so "val" is index 0. Child names are also looked up here, but the
     * child switch has only a default branch, so every child is skipped whatever its name.
     */
    private static final NameTable attributeNames = new NameTable("val");

    @Override
    protected void parseContent(XmlReader reader)
    {
        final String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean read = false;
        // When read is true, the loop goes on without consulting hasMore as long as isDone is
        // false, so the node that skipElement landed on is examined first; otherwise hasMore
        // decides whether to go on.
        while (read && !reader.isDone() || reader.hasMore())
        { // Reader read element
            read = false;
            // Node type 15 is an end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
            { // If closing element for current level is here then we need to break
                break;
            }

            switch (reader.getNodeType())
            {
                case 1: // element
                    switch (attributeNames.indexOf(reader.getName()))
                    {
                        default:
                        { // unknown child
                            reader.skipElement();
                            read = true;
                        }
                        break;
                    }
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        // Read attributes of current element and go to the element containing it
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            // Matches on the result of readLocalName rather than on the attribute's full name.
            switch (attributeNames.indexOf(readLocalName(reader)))
            {
                case 0:
                    this.value = parseDouble(reader.getAttributeValue());
                    break;
            }
        }

        // Runs after all attributes are consumed and before parseContent checks isEmptyElement.
        reader.endAttributes();
    }

    public DoubleValueElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public DoubleValueElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        this.value = Double.NaN;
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

        // Written unconditionally, including when the value is still NaN; how NaN is rendered
        // depends on LongConverter.formatDouble.
        writer.writeAttribute("val", LongConverter.formatDouble(value));

        writer.writeEndElement();
    }
}
