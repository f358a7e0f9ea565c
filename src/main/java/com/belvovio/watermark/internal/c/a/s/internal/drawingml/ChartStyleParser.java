/*
 * Carries the single chart:style-name attribute of an element and writes it back. parseContent
 * reads the attributes and then skips every child element whole, so nothing below the element is
 * kept. When the attribute is absent the field stays null and writeElement emits just an empty
 * element with the given prefix and name. The nested abstract Delegate subclasses declare no
 * members.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ChartStyleParser extends XmlElementBase
{
    private String chartStyleName;

    @Override
    protected void parseContent(XmlReader reader)
    {
        String topElementName = reader.getName();

        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            // empty XML element
            return;
        }

        // After skip() the error flag stops the next pass from calling read(), because the reader
        // is already on the following node. The loop ends at the end tag with the starting
        // element's name, or when read() returns false.
        boolean error = false;
        // node type 15 is an end element, 1 is a start element
        while ((error && !reader.isEof() || reader.read()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), topElementName)))
        {
            error = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }

            // No case is defined, so each child element is skipped with its subtree.
            switch (attributeNames.indexOf(reader.getName()))
            {
                default:
                    reader.skip();
                    error = true;
                    break;
            }
        }
    }

    private static final NameTable attributeNames = new NameTable(
        "chart:style-name"
    );

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // xmlns-prefixed attributes are namespace declarations and are passed over, and names
            // other than chart:style-name fall through unmatched.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 0:
                    chartStyleName = reader.getValue();
                    break;
            }
        }

        // Moves back from the attributes to the element so that the empty-element check in
        // parseContent reads the element.
        reader.moveToElement();
    }

    public ChartStyleParser(XmlReader reader)
    {
        // Fills the fields from the element the reader is positioned on, through the base class.
        initFromReader(reader);
    }

    public ChartStyleParser()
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
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // A null name, from either constructor when no attribute was read, yields an element with
        // no attributes.
        if (this.chartStyleName != null)
        {
            writer.writeAttributeString("chart:style-name", this.chartStyleName);
        }

        writer.writeEndElement();
    }

    public static abstract class ChartStyleHandler extends Delegate
    {
    }

    public static abstract class ChartStyleUpdateHandler extends Delegate
    {
    }

    public static abstract class MeanValueAdder extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class MeanValueSetter extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
