/*
 * Keeps the raw text of one attribute, o:v, of a VML office element. Parsing reads that attribute
 * by its full name, ignores namespace declarations and skips every child element. writeElement
 * writes the stored text back as the element's only attribute.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class VmlOfficeVersionElement
        extends XmlElementBase
{
    /**
     * Unconverted attribute text. It stays null when the attribute is missing, since initDefaults
     * sets nothing.
     */
    private String value;

    @Override
    protected void parseContent(XmlReader reader)
    {
        String parentName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        boolean unknown = false;
        while ((unknown && !reader.isEof()) || reader.read())
        {
            if (reader.getNodeType() == 15)
            {
                if (StringHelper.equals(reader.getLocalName(), parentName))
                {
                    break;
                }
            }
            unknown = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            // Every child lands in the default case and is skipped along with its subtree.
            switch (names.indexOf(reader.getLocalName()))
            {
                default:
                    reader.skip();
                    unknown = true;
                    continue;
            }
        }
    }

    private static final NameTable names = new NameTable(
            "o:v"
    );

    private void parseAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            // Matched by full name with the prefix, so the attribute must appear exactly as o:v.
            switch (names.indexOf(reader.getName()))
            {
                case 0:
                    value = reader.getValue();
                    continue;
                default:
                    continue;
            }
        }
        // Puts the reader back on the element before parseContent checks isEmptyElement.
        reader.moveToElement();
    }

    public VmlOfficeVersionElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public VmlOfficeVersionElement()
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
    public void writeElement(String prefix, XmlWriter writer, String defaultNs)
    {
        writer.writeStartElement(prefix, defaultNs, null);
        // Written with no null check, unlike the optional attributes in the other VML elements.
        writer.writeAttributeString("o:v", value);
        writer.writeEndElement();
    }
}
