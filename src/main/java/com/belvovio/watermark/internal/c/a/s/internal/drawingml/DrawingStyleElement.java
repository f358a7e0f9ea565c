/*
 * Holds the draw:name, draw:display-name, draw:style, draw:color, draw:distance and draw:rotation
 * attributes of one XML element, reads them from an XmlReader and writes them back. parseContent
 * records the element name, fills the fields through readAttributes, and then skips every child
 * element up to the matching end tag. The style and rotation values are kept as ints, converted by
 * CompoundLineType and LongConverter in both directions. writeElement emits the attributes in a
 * fixed order and leaves out null strings and a zero rotation.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/// <summary>
/// Element with name, style, color, distance and rotation attributes.
/// </summary>
public class DrawingStyleElement extends XmlElementBase
{
    // Attributes
    private String name; // draw:name
    private String displayName; // draw:display-name
    /**
     * Int code returned by CompoundLineType.parseCompoundType; formatCompoundType turns it back
     * into text on write.
     */
    private int style; // draw:style (CompoundLineType)
    private String color; // draw:color
    private String distance; // draw:distance
    /**
     * Parsed with LongConverter.parseInt; 0 is the default and is never written out.
     */
    private int rotation; // draw:rotation

    public DrawingStyleElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public DrawingStyleElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // With these zero defaults, an element that has no draw:style or draw:rotation still holds
        // defined values.
        this.style = 0;
        this.rotation = 0;
    }

    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
    }

    /**
     * The case numbers in readAttributes are indices into this table, so the order must stay as
     * is; for example, draw:color is index 3.
     */
    private static final NameTable attributeNames = new NameTable("draw:name",
      "draw:display-name",
      "draw:style",
      "draw:color",
      "draw:distance",
      "draw:rotation");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured first so the loop below can recognise this element's own end tag.
        String elementName = reader.getName();
        readAttributes(reader);

        // A self-closing element has no children and no end tag, so reading on would consume the
        // nodes that follow it.
        if (reader.isEmptyElement())
        {
            return;
        }

        // After reader.skip() the reader already sits on the next node, so tryNext makes the next
        // pass examine that node instead of calling read() and stepping past it.
        boolean tryNext = false;

        while ((tryNext && !reader.isEof()) || reader.read())
        {
            tryNext = false;

            if (reader.getNodeType() == 15 /*XmlNodeType.EndElement*/ && StringHelper.equals(reader.getName(), elementName))
            {
                break;
            }

            if (reader.getNodeType() == 1 /*XmlNodeType.Element*/)
            {
                // No child element is recognised here, so each child is skipped together with its
                // subtree.
                switch (attributeNames.indexOf(reader.getName()))
                {
                    default:
                        reader.skip();
                        tryNext = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // To the reader, namespace declarations are attributes, but they carry no data for
            // this element.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            String name = reader.getName();

            switch (attributeNames.indexOf(name))
            {
                case 0:
                    this.name = reader.getValue();
                    continue;
                case 1:
                    this.displayName = reader.getValue();
                    continue;
                case 2:
                    this.style = CompoundLineType.parseCompoundType(reader.getValue());
                    continue;
                case 3:
                    this.color = reader.getValue();
                    continue;
                case 4:
                    this.distance = reader.getValue();
                    continue;
                case 5:
                    this.rotation = LongConverter.parseInt(reader.getValue());
                    continue;
                default: // other attributes are ignored
                    continue;
            }
        }
        // Moves the reader back from the last attribute to the element node, so parseContent can
        // test isEmptyElement.
        reader.moveToElement();
    }

    @Override
    public void writeElement(String elementPrefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(elementPrefix, elementName, null);
        // Unlike the other string fields, draw:name is written without a null check, and
        // draw:style is always written.
        writer.writeAttributeString("draw:name", this.name);
        if (this.displayName != null)
            writer.writeAttributeString("draw:display-name", this.displayName);
        writer.writeAttributeString("draw:style", CompoundLineType.formatCompoundType(this.style));
        if (this.color != null)
            writer.writeAttributeString("draw:color", this.color);
        if (this.distance != null)
            writer.writeAttributeString("draw:distance", this.distance);
        // A rotation of 0 equals the default, so leaving it out still reads back as 0.
        if (this.rotation != 0)
            writer.writeAttributeString("draw:rotation", LongConverter.formatInt(this.rotation));
        writer.writeEndElement();
    }

    public final String getName()
    {
        return name;
    }

    public final int getStyle()
    {
        return style;
    }

    public final String getColor()
    {
        return color;
    }

    public final String getDistance()
    {
        return distance;
    }

    public final int getRotation()
    {
        return rotation;
    }
}
