/*
 * Reads and writes the attributes of a skew element: v:ext and on as integer codes, and id,
 * offset, origin and matrix as raw strings. Parsing stores each recognised attribute by its index
 * in attributeNames and skips any child elements. writeElement writes the set fields back in table
 * order, treating 0 and null as unset.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SkewTransform extends XmlElementBase
{
    private int extension;
    private String id;
    /**
     * An integer from IntConverter, with 0 also meaning "not set", so an explicit value that
     * converts to 0 is not written back.
     */
    private int on;
    private String offset;
    private String origin;
    private String matrix;

    @Override
    protected void parseContent(XmlReader r)
    {
        String name = r.getName();
        readAttributes(r);
        if (r.isEmptyElement())
            return;
        boolean readNext = false;
        while (readNext && !r.isEof() || r.isStartElement())
        {
            readNext = false;
            // closing tag of this element
            if (r.getNodeType() == 15 && StringHelper.equals(r.getName(), name))
                break;
            // start tag of a child element
            if (r.getNodeType() == 1)
            {
                // No case is listed, so each child element is skipped whole.
                switch (attributeNames.indexOf(r.getName()))
                {
                    default:
                        r.skipElement();
                        readNext = true;
                }
            }
        }
    }
    private void readAttributes(XmlReader r)
    {
        while (r.moveToNextAttribute())
        {
            if ("xmlns".equals(r.getAttributeName()))
            {
                continue;
            }
            // Cases follow the attributeNames order; unknown attributes are ignored and so are
            // lost on write.
            switch (attributeNames.indexOf(r.getName()))
            {
                case 0:
                    extension = ExtAttributeCodec.parse(r.getAttributeValue());
                    continue;
                case 1:
                    id = r.getAttributeValue();
                    continue;
                case 2:
                    on = IntConverter.parse(r.getAttributeValue());
                    continue;
                case 3:
                    // offset, origin and matrix stay as unparsed text, so their syntax is passed
                    // through without validation.
                    offset = r.getAttributeValue();
                    continue;
                case 4:
                    origin = r.getAttributeValue();
                    continue;
                case 5:
                    matrix = r.getAttributeValue();
                    continue;
            }
        }
        r.endAttributes();
    }

    public SkewTransform(XmlReader r)
    {
        initFromReader(r);
    }

    public SkewTransform()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Only the two integer fields need defaults; the string fields start null, which
        // writeElement also skips.
        extension = 0;
        on = 0;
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
    public void writeElement(String prefix, XmlWriter w, String localName)
    {
        // Example: reading origin="x" and then on with a non-zero value writes on before origin,
        // because the output order is fixed here and not taken from the input.
        w.writeStartElement(prefix, localName, null);
        if (extension != 0)
        {
            w.writeAttribute("v:ext", ExtAttributeCodec.format(extension));
        }
        if (id != null)
        {
            w.writeAttribute("id", id);
        }
        if (on != 0)
        {
            w.writeAttribute("on", IntConverter.format(on));
        }
        if (offset != null)
        {
            w.writeAttribute("offset", offset);
        }
        if (origin != null)
        {
            w.writeAttribute("origin", origin);
        }
        if (matrix != null)
        {
            w.writeAttribute("matrix", matrix);
        }
        w.writeEndElement();
    }

    /**
     * Positions 0 to 5 are the case labels in readAttributes, so any reordering must be mirrored
     * there.
     */
    private static final NameTable attributeNames = new NameTable(
            "v:ext",
            "id",
            "on",
            "offset",
            "origin",
            "matrix"
    );
}
