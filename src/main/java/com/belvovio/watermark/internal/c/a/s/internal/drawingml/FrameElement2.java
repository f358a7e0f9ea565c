/*
 * Holds a frame name and an XLink reference (href, type, show, actuate) that are read from one
 * element's attributes and written back out. parseContent records the element name, fills the
 * fields through readAttributes, and skips all child content up to the matching end tag. The XLink
 * values are stored as int codes, converted by XLinkType, XLinkShow and XlinkActuate on read and
 * on write. writeElement omits values that equal their defaults: a null frame name, the simple
 * link type, and zero for show and actuate.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/// <summary>
/// Element with a frame name and XLink attributes.
/// </summary>
public class FrameElement2 extends XmlElementBase
{
    // Attributes
    private String frameName; // draw:frame-name
    private String href; // xlink:href
    private int type; // xlink:type (XLinkType)
    private int show; // xlink:show (XLinkShow)
    private int actuate; // xlink:actuate (XlinkActuate)

    /**
     * Int code for the simple link type, computed once when the class loads; it is both the
     * default type and the type that writeElement does not write.
     */
    public static final int typeSimple = XLinkType.parse("simple");

    public FrameElement2(XmlReader reader)
    {
        initFromReader(reader);
    }

    public FrameElement2()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Defaulting to typeSimple means that an element without xlink:type writes none back
        // either.
        this.type = typeSimple;
        this.show = 0;
        this.actuate = 0;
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
     * Index 0 is draw:frame-name, 1 is xlink:href, 2 is xlink:type, 3 is xlink:show and 4 is
     * xlink:actuate; readAttributes relies on this order.
     */
    private static final NameTable attributeNames = new NameTable("draw:frame-name", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String elementName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
        {
            return;
        }

        boolean tryNext = false;

        // tryNext is set after skip(), which leaves the reader on the following node; the next
        // pass inspects that node instead of reading past it, and the isEof check stops the loop
        // at end of input.
        while ((tryNext && !reader.isEof()) || reader.read())
        {
            tryNext = false;

            if (reader.getNodeType() == 15 /*XmlNodeType.EndElement*/ && StringHelper.equals(reader.getName(), elementName))
            {
                break;
            }

            if (reader.getNodeType() == 1 /*XmlNodeType.Element*/)
            {
                // Every child element, whatever its name, is skipped with its subtree.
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
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            String name = reader.getName();

            switch (attributeNames.indexOf(name))
            {
                case 0:
                    this.frameName = reader.getValue();
                    continue;
                case 1:
                    this.href = reader.getValue();
                    continue;
                case 2:
                    // The text is turned into an int code here, and the matching format call turns
                    // it back in writeElement.
                    this.type = XLinkType.parse(reader.getValue());
                    continue;
                case 3:
                    this.show = XLinkShow.parse(reader.getValue());
                    continue;
                case 4:
                    this.actuate = XlinkActuate.parse(reader.getValue());
                    continue;
                default: // other attributes are ignored
                    continue;
            }
        }
        // Leaves the reader on the element node so that parseContent can check isEmptyElement.
        reader.moveToElement();
    }

    @Override
    public void writeElement(String elementPrefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(elementPrefix, elementName, null);
        if (this.frameName != null)
            writer.writeAttributeString("draw:frame-name", this.frameName);
        // xlink:href is written without a null check, unlike the optional attributes around it.
        writer.writeAttributeString("xlink:href", this.href);
        if (this.type != typeSimple)
            writer.writeAttributeString("xlink:type", XLinkType.format(this.type));
        if (this.show != 0)
            writer.writeAttributeString("xlink:show", XLinkShow.format(this.show));
        if (this.actuate != 0)
            writer.writeAttributeString("xlink:actuate", XlinkActuate.format(this.actuate));
        writer.writeEndElement();
    }
}
