/*
 * Holds a symbol element with two integer attributes, symbol and size, and keeps no children.
 * readAttributes fills the fields, parseContent skips every child element, and writeElement writes
 * each attribute only when its value passes a non-zero check.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;

public class SymbolElement extends XmlElementBase
{
    public abstract static class SymbolNodeBase extends Delegate
    {
    }

    public abstract static class SymbolFactoryBase extends Delegate
    {
    }

    private int symbol;
    private int size;

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean skipElement = false;
        while ((skipElement && !reader.isCompleted()) || reader.hasMore())
        {
            skipElement = false;
            // 15: end element
            if (reader.getEventType() == 15 && StringHelper.equals(reader.getName(), startName))
            {
                break;
            }

            // 1: start element
            if (reader.getEventType() == 1)
            {
                // The switch has only a default branch, so every child element is skipped and
                // nothing from the content is kept.
                switch (attributeNames.indexOf(reader.getName()))
                {
                    default:
                    {
                        reader.skipElement();
                        skipElement = true;
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.hasNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            // Only symbol (index 0) and size (index 1) are read. Other attribute names are
            // ignored, and an absent attribute leaves its field unchanged.
            switch (attributeNames.indexOf(readLocalName(reader)))
            {
                case 0:
                {
                    symbol = LongConverter.parseInt(reader.getAttributeValue());
                    break;
                }
                case 1:
                {
                    size = LongConverter.parseInt(reader.getAttributeValue());
                    break;
                }
            }
        }

        reader.endAttributes();
    }

    public SymbolElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public SymbolElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Zero for both means a new element writes neither attribute.
        symbol = 0;
        size = 0;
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
    public void writeElement(String ns, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(ns, elementName, null);
        // A symbol of 0 is treated as absent and not written.
        if (symbol != 0)
        {
            writer.writeAttribute("symbol", LongConverter.formatInt(symbol));
        }
        // Only the low 16 bits decide whether size is written. Size 12 gives 12 & 0xffff = 12 and
        // is written as 12, while 65536 gives 0 and is omitted even though the field is non-zero.
        if ((size & 0xffff) != 0)
        {
            writer.writeAttribute("size", LongConverter.formatInt(size));
        }
        writer.writeEndElement();
    }

    /**
     * Each name's position is its case index in readAttributes: symbol 0, size 1.
     */
    private static final NameTable attributeNames = new NameTable("symbol", "size");
}
