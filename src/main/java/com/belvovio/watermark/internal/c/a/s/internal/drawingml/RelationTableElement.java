/*
 * Reads and writes one relation entry: an element with four optional attributes, v:ext (an integer
 * code through ExtAttributeCodec) and the string ids idsrc, iddest and idcntr. Parsing stores the
 * recognised attributes and skips every child element. writeElement emits only the attributes that
 * are set, always in the same order. RelationTable2 builds these either from its reader or empty
 * through its factory, and the setters fill in the empty ones.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class RelationTableElement extends XmlElementBase
{
    public abstract static class EntryAppender extends Delegate
    {
    }
    public abstract static class EntryFactory extends Delegate
    {
        public abstract RelationTableElement create();
    }
    private int extension;
    private String sourceId;
    private String destId;
    private String centerId;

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
                // No case is listed, so every child element is skipped whatever its name.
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
            // Cases follow the attributeNames order; an unrecognised attribute leaves all fields
            // unchanged.
            switch (attributeNames.indexOf(r.getName()))
            {
                case 0:
                    extension = ExtAttributeCodec.parse(r.getAttributeValue());
                    continue;
                case 1:
                    // The ids are kept as raw strings and written back unchanged, with no check
                    // that they refer to anything.
                    sourceId = r.getAttributeValue();
                    continue;
                case 2:
                    destId = r.getAttributeValue();
                    continue;
                case 3:
                    centerId = r.getAttributeValue();
                    continue;
            }
        }
        r.endAttributes();
    }

    public RelationTableElement(XmlReader r)
    {
        initFromReader(r);
    }

    public RelationTableElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Only extension needs a default; the three ids start null, which writeElement takes to
        // mean absent.
        extension = 0;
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
        // Example: an entry with sourceId "a", destId "b" and nothing else is written with exactly
        // two attributes, idsrc="a" then iddest="b", under the prefix and local name the caller
        // passes.
        w.writeStartElement(prefix, localName, null);
        if (extension != 0)
        {
            w.writeAttribute("v:ext", ExtAttributeCodec.format(extension));
        }
        if (sourceId != null)
        {
            w.writeAttribute("idsrc", sourceId);
        }
        if (destId != null)
        {
            w.writeAttribute("iddest", destId);
        }
        if (centerId != null)
        {
            w.writeAttribute("idcntr", centerId);
        }
        w.writeEndElement();
    }

    /**
     * Setting 0 removes v:ext from the output, and setting any id to null removes that attribute.
     */
    public final void setExtension(int value)
    {
        extension = value;
    }

    public final void setSourceId(String value)
    {
        sourceId = value;
    }

    public final void setDestId(String value)
    {
        destId = value;
    }

    public final void setCenterId(String value)
    {
        centerId = value;
    }

    /**
     * Positions fix the cases in readAttributes: 0 v:ext, 1 idsrc, 2 iddest, 3 idcntr.
     */
    private static final NameTable attributeNames = new NameTable(
            "v:ext",
            "idsrc",
            "iddest",
            "idcntr"
    );
}
