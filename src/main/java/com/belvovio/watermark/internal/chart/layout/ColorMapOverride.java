/*
 * Reads a colour-map override element on top of ClrMapOverride; one constructor fills it from an
 * XmlReader and the other leaves it empty. parseContent uses the same child loop as
 * ColorMapElement. It stops at the end tag named like the starting element, and after skipping an
 * unknown child it checks the node the reader stopped on before reading again.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ClrMapOverride;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;

class ColorMapOverride extends ClrMapOverride
{
    private static final NameTable clrMapOvrTag = new NameTable("clrMapOvr");

    public ColorMapOverride(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ColorMapOverride()
    {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        boolean err = false;
        String s = reader.localName();
        if (reader.isEmptyElement()) return;
        while ((err && !reader.isEndElement()) || reader.read())
        {
            // node type 15 is an end element
            if (reader.nodeType() == 15 && StringHelper.equals(reader.localName(), s))
                break;
            err = false;
            // node type 1 is an element
            if (reader.nodeType() == 1)
            {
                // Only a clrMapOvr child is handed to the inherited parser; every other child is
                // skipped with err set.
                switch (clrMapOvrTag.indexOf(reader.localName()))
                {
                    case 0://clrMapOvr
                        super.parseContent(reader);
                        break;
                    default:
                        reader.skipElement();
                        err = true;
                        break;
                }
            }
        }
    }
}
