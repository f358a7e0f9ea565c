/*
 * Reads and writes one XML element whose only kept data is the chart:style-name attribute.
 * parseContent notes the element's qualified name, lets readAttributes capture the attribute, then
 * walks the child nodes up to the matching end element. The name table holds only the attribute
 * name and the child switch has only a default branch, so every child element is skipped.
 * writeElement writes the start tag, the attribute when it is set, and the end tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ChartStyleNameElement extends XmlElementBase
{
    private String styleName;

    @Override
    protected void parseContent(XmlReader slreader)
    {
        String nodeName = slreader.getName();

        // Attributes are read first, while the reader is still on the start element;
        // readAttributes returns the reader to the element before the empty check and the loop
        // run.
        this.readAttributes(slreader);

        // An empty element has no children and no separate end tag, so reading further would
        // consume nodes that belong to the parent.
        if (slreader.isEmptyElement()) return;

        // skip() already leaves the reader on the next node, so done tells the loop condition not
        // to call read() again, which would otherwise drop that node.
        boolean done = false;
        // node type 15 is an end element, 1 is an element
        while (((done && !slreader.isEof()) || slreader.read())
                && (slreader.getNodeType() != 15 || !StringHelper.equals(slreader.getName(), nodeName)))
        {
            done = false;
            if (slreader.getNodeType() == 1)
            {
                switch (chartStyleNameKey.indexOf(slreader.getName()))
                {
                    default:
                        slreader.skip();
                        done = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations such as xmlns:chart are not data of this element and are
            // passed over.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (chartStyleNameKey.indexOf(this.readLocalName(reader)))
            {
                case 0: // chart:style-name
                    this.styleName = reader.getValue();
                    continue;

                default:
                    continue;
            }
        }
        reader.moveToElement();
    }

    public ChartStyleNameElement(XmlReader slreader)
    {
        initFromReader(slreader);
    }

    public ChartStyleNameElement()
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
        // A null styleName means the attribute was absent, so a parsed element without it is
        // written back without it.
        writer.writeStartElement(prefix, name, null);

        // attribute: chart:style-name
        if (this.styleName != null)
            writer.writeAttributeString("chart:style-name", this.styleName);

        writer.writeEndElement();
    }

    public static abstract class ChartStyleProperties extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class ChartStyleContent extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    /**
     * Index 0 of this table is what case 0 in readAttributes matches.
     */
    private static final NameTable chartStyleNameKey
        = new NameTable(
            "chart:style-name");
}
