/*
 * Reads and writes a colour-map element on top of ColorMapping. Both constructors pass false to
 * the base constructor, then fill the object either from an XmlReader or as empty. parseContent
 * walks the children of the current element, hands a clrMap child to the inherited parser and
 * skips the rest. writeElement emits the element with its twelve colour children.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorMapping;
import com.belvovio.watermark.internal.chart.layout.internal.drawingml.ColorXml;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

class ColorMapElement extends ColorMapping
{
    private static final NameTable clrMapTag = new NameTable("clrMap");

    public ColorMapElement(XmlReader reader)
    {
        super(false);
        initFromReader(reader);
    }

    public ColorMapElement()
    {
        super(false);
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        boolean err = false;
        // The name of the element being read lets the loop stop at its own end tag and not at a
        // nested one with another name.
        String s = reader.localName();
        // An empty element has no content and no separate end tag, so there is nothing to walk.
        if (reader.isEmptyElement()) return;
        // After skipElement the reader already sits on the following node. While err is set and
        // that node is not an end element, the loop examines it without another read(), so the
        // node is not passed over.
        while ((err && !reader.isEndElement()) || reader.read())
        {
            // node type 15 is an end element
            if (reader.nodeType() == 15 && StringHelper.equals(reader.localName(), s))
                break;
            err = false;
            // node type 1 is an element
            if (reader.nodeType() == 1)
            {
                // Only a clrMap child reaches the inherited parser; any other element is skipped
                // whole and err is set.
                switch (clrMapTag.indexOf(reader.localName()))
                {
                    case 0://clrMap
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

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Declares the a prefix for the DrawingML main namespace on this element. Each child below
        // is then written in this fixed order, from the getter on its line, through
        // ColorXml.toXml.
        writer.writeAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        writer.writeChild("bg1", ColorXml.toXml(getDark1()));
        writer.writeChild("tx1", ColorXml.toXml(getLight1()));
        writer.writeChild("bg2", ColorXml.toXml(getDark2()));
        writer.writeChild("tx2", ColorXml.toXml(getLight2()));
        writer.writeChild("accent1", ColorXml.toXml(getAccent1()));
        writer.writeChild("accent2", ColorXml.toXml(getAccent2()));
        writer.writeChild("accent3", ColorXml.toXml(getAccent3()));
        writer.writeChild("accent4", ColorXml.toXml(getAccent4()));
        writer.writeChild("accent5", ColorXml.toXml(getAccent5()));
        writer.writeChild("accent6", ColorXml.toXml(getAccent6()));
        writer.writeChild("hlink", ColorXml.toXml(getHyperlink()));
        writer.writeChild("folHlink", ColorXml.toXml(getFollowedHyperlink()));
        writer.endElement();
    }
}
