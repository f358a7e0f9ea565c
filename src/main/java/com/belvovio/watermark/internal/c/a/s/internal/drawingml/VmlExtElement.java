/*
 * Holds one integer attribute, v:ext, of a VML element. The parser converts the attribute text
 * with ExtAttributeCodec and skips every child element, and writeElement converts the value back,
 * leaving it out when it is zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class VmlExtElement
        extends XmlElementBase
{
    private int vExt;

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
            // The switch has only a default case, so every child element is skipped. The unknown
            // flag keeps the node that follows each skip from being lost.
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
            "v:ext"
    );

    private void parseAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are ignored.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            // Attributes are matched by full name including the prefix, so only an attribute
            // written exactly as v:ext sets vExt.
            switch (names.indexOf(reader.getName()))
            {
                case 0:
                    vExt = ExtAttributeCodec.parse(reader.getValue());
                    continue;
                default:
                    continue;
            }
        }
        // Moves the reader from the last attribute back to the element, so the isEmptyElement
        // check and the read loop in parseContent start from the element.
        reader.moveToElement();
    }

    public VmlExtElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public VmlExtElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Zero is both the starting value and the value writeElement treats as absent, so a v:ext
        // that parses to zero is not written back.
        vExt = 0;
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
        if (vExt != 0)
        {
            writer.writeAttributeString("v:ext", ExtAttributeCodec.format(vExt));
        }
        writer.writeEndElement();
    }

    public static abstract class Base
            extends Delegate
    {
    }

    public static abstract class Factory
            extends Delegate
    {
    }
}
