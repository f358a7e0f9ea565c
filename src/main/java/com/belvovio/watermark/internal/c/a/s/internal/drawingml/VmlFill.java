/*
 * Parses and writes one fill element, keeping its attributes and skipping every child element.
 * Three attributes become ints through BooleanConverter and FillTypeConverter, where 0 is the
 * default and is never written back. The others stay as raw strings, null when absent.
 * writeElement writes only the attributes that are set, under the caller's prefix and the same
 * attribute names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class VmlFill extends XmlElementBase
{

    private String id;
    /**
     * This field holds the on attribute; 0 from initDefaults counts as unset, so writeElement
     * leaves it out.
     */
    private int enabled;
    private int fillType;
    private int obscured;
    /**
     * The string attributes are stored as read, with no checking; null means the attribute was
     * absent.
     */
    private String color;
    private String opacity;
    private String offset;
    private String color2;
    private String offset2;
    private String origin;
    private String matrix;

    @Override
    protected void parseContent(final XmlReader reader)
    {
        final String elementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        // After a skipped child the reader already stands on the next node, so no extra read is done.
        boolean skipNextRead = false;
        while ((skipNextRead && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName)))
        {
            skipNextRead = false;
            // Child elements carry no data here, so each one is skipped whole and only the
            // attributes are kept.
            if (reader.getNodeType() == 1)
            {
                VmlFill.ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
                reader.skip();
                skipNextRead = true;
            }
        }
    }

    private void readAttributes(final XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            // The position in ATTRIBUTE_NAMES picks the field: index 1 (on) fills enabled and 2
            // (type) fills fillType, while unknown names match no case and are ignored.
            final int i = VmlFill.ATTRIBUTE_NAMES.indexOf(this.readLocalName(reader));
            switch (i)
            {
                case 0:
                {
                    this.id = reader.getValue();
                    continue;
                }
                case 1:
                {
                    // A value that converts to 0 cannot be told apart from an absent one and is
                    // not written back.
                    this.enabled = BooleanConverter.parse(reader.getValue());
                    continue;
                }
                case 2:
                {
                    this.fillType = FillTypeConverter.parse(reader.getValue());
                    continue;
                }
                case 3:
                {
                    this.obscured = BooleanConverter.parse(reader.getValue());
                    continue;
                }
                case 4:
                {
                    this.color = reader.getValue();
                    continue;
                }
                case 5:
                {
                    this.opacity = reader.getValue();
                    continue;
                }
                case 6:
                {
                    this.offset = reader.getValue();
                    continue;
                }
                case 7:
                {
                    this.color2 = reader.getValue();
                    continue;
                }
                case 8:
                {
                    this.offset2 = reader.getValue();
                    continue;
                }
                case 9:
                {
                    this.origin = reader.getValue();
                    continue;
                }
                case 10:
                {
                    this.matrix = reader.getValue();
                    continue;
                }
            }
        }
        // Moves the reader from the attributes back to the element so parseContent can test
        // isEmptyElement on it.
        reader.moveToElement();
    }

    public VmlFill(final XmlReader reader)
    {
        this.initFromReader(reader);
    }

    public VmlFill()
    {
        this.initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Zero is the value writeElement treats as unset for these three ints.
        this.enabled = 0;
        this.fillType = 0;
        this.obscured = 0;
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
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName)
    {
        // Only the caller's prefix and localName name the element; no namespace is passed.
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.id != null)
        {
            xmlWriter.writeAttribute("id", this.id);
        }
        // Each attribute goes out only when set and under its XML name; for example, enabled is
        // written as on through BooleanConverter.format.
        if (this.enabled != 0)
        {
            xmlWriter.writeAttribute("on", BooleanConverter.format(this.enabled));
        }
        if (this.fillType != 0)
        {
            xmlWriter.writeAttribute("type", FillTypeConverter.format(this.fillType));
        }
        if (this.obscured != 0)
        {
            xmlWriter.writeAttribute("obscured", BooleanConverter.format(this.obscured));
        }
        if (this.color != null)
        {
            xmlWriter.writeAttribute("color", this.color);
        }
        if (this.opacity != null)
        {
            xmlWriter.writeAttribute("opacity", this.opacity);
        }
        if (this.offset != null)
        {
            xmlWriter.writeAttribute("offset", this.offset);
        }
        if (this.color2 != null)
        {
            xmlWriter.writeAttribute("color2", this.color2);
        }
        if (this.offset2 != null)
        {
            xmlWriter.writeAttribute("offset2", this.offset2);
        }
        if (this.origin != null)
        {
            xmlWriter.writeAttribute("origin", this.origin);
        }
        if (this.matrix != null)
        {
            xmlWriter.writeAttribute("matrix", this.matrix);
        }
        xmlWriter.writeEndElement();
    }


    /**
     * The order must match the cases in readAttributes, from index 0 (id) to index 10 (matrix).
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("id", "on", "type", "obscured", "color", "opacity", "offset", "color2", "offset2", "origin", "matrix");
}
