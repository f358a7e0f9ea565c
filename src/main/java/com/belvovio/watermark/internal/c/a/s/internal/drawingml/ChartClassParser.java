/*
 * Reads an element's chart:class and chart:style-name attributes into fields and writes them back
 * as one element with no children. parseContent calls readAttributes first and then skips every
 * child element, so only these two attributes are kept. writeElement always emits chart:class from
 * the stored int, even when none was read, and emits chart:style-name only when one was read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ChartClassParser extends XmlElementBase
{
    private int chartClass;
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

        // The loop ends at the end tag whose name matches the element it began on, or when read()
        // returns false. After skip() the reader already sits on the following node, so error
        // makes the next pass test that node instead of calling read() and stepping over it; once
        // isEof is true the condition falls back to read().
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

            // No case is defined, so each child start element, whatever its name, is skipped along
            // with its subtree.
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
        "chart:class",
        "chart:style-name"
    );

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations come through as attributes with the xmlns prefix and are
            // passed over; any other name without a matching case is ignored.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 0:
                    chartClass = VersionLevel.parse(reader.getValue());
                    break;
                case 1:
                    chartStyleName = reader.getValue();
                    break;
            }
        }

        // Returns the reader from the last attribute to the element node, so that the
        // isEmptyElement check in parseContent applies to the element.
        reader.moveToElement();
    }

    public ChartClassParser(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ChartClassParser()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // 0 is the value written when the source element had no chart:class attribute.
        chartClass = 0;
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

        // Written unconditionally: with no chart:class read, the 0 from initDefaults is what gets
        // formatted.
        writer.writeAttributeString("chart:class", VersionLevel.format(chartClass));
        if (this.chartStyleName != null)
        {
            writer.writeAttributeString("chart:style-name", this.chartStyleName);
        }

        writer.writeEndElement();
    }

    public static abstract class ChartClassHandler extends Delegate
    {
    }

    public static abstract class ChartClassUpdateHandler extends Delegate
    {
    }
}
