/*
 * Models an image element: XLink attributes and a filter name, optional binary-data text, and an
 * ordered list of paragraph and list children, each wrapped in a ColorChoice2 that pairs the child
 * with its name. One NameTable serves both children and attributes, with indices 0 to 2 for child
 * local names and 3 to 7 for qualified attribute names, and every switch in the class depends on
 * that order. parseContent reads the attributes first, then walks the children: binary-data text
 * is gathered into one string, p and list become OdfParagraphElement and ListElement items, and
 * anything else is skipped. writeElement emits the non-default attributes, then binary-data under
 * the office prefix, then the children in stored order under the text prefix. createElement,
 * reached through elementFactory, builds an empty child by name and appends it to the same list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/// <summary>
/// CT_Image Class.
/// </summary>
public class ImageElement extends XmlElementBase
{
    // Attributes
    private String filterName; // draw:filter-name
    private String href; // xlink:href
    private int type; // xlink:type (XLinkType)
    private int show; // xlink:show (XLinkShow)
    private int actuate; // xlink:actuate (XlinkActuate)

    // Elements
    private String binaryData;
    /**
     * Paragraph and list children in document order; the name stored in each wrapper selects the
     * cast and the prefix used in writeElement.
     */
    private ResizableList<ColorChoice2> children;
    /**
     * Delegate that wraps createElement so that other code can ask this element to add a new child
     * by name.
     */
    private ColorChoice2.ElementFactory elementFactory;

    public ImageElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ImageElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        this.type = typeSimple;
        this.show = 0;
        this.actuate = 0;
        // Creating the list here gives both constructors an empty list before any child is added.
        this.children = new ResizableList<ColorChoice2>();
    }

    /**
     * Int code of the simple link type; it serves as the default type and as the type that
     * writeElement leaves out.
     */
    public static final int typeSimple = XLinkType.parse("simple");

    @Override
    protected void initDelegates()
    {
        // The anonymous factory forwards to the private createElement through ImageElement.this,
        // and getDelegateId returns a fixed identifier string.
        this.elementFactory = new ColorChoice2.ElementFactory() {
            @Override
            public ColorChoice2 createElement(String name) {
                return ImageElement.this.createElement(name);
            }
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_ImageElementData.AddTextElementsInternal(System.String)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    /**
     * Children are looked up with getLocalName and attributes with getName, so text:p matches
     * index 1 and xlink:href matches index 4.
     */
    private static final NameTable attributeNames = new NameTable("binary-data",
      "p",
      "list",
      "draw:filter-name",
      "xlink:href",
      "xlink:type",
      "xlink:show",
      "xlink:actuate");


    public final String getHref()
    {
        return href;
    }

    public final void setHref(String value)
    {
        href = value;
    }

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

        while ((tryNext && !reader.isEof()) || reader.read())
        {
            tryNext = false;

            if (reader.getNodeType() == 15 /*XmlNodeType.EndElement*/ && StringHelper.equals(reader.getName(), elementName))
            {
                break;
            }

            if (reader.getNodeType() == 1 /*XmlNodeType.Element*/)
            {
                // Matching on the local name lets a child match whatever its prefix, so
                // office:binary-data lands in case 0.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    // Elements

                    case 0:
                        // The first readString result starts the value; for a non-empty element,
                        // the loop below reads further nodes and appends each readString result
                        // until the reader stands on an end-element node.
                        this.binaryData = reader.readString();
                        if (reader.isEmptyElement())
                        {
                            continue;
                        }

                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            this.binaryData = StringHelper.concat(this.binaryData, reader.readString());
                        }
                        continue;
                    case 1:
                    {
                        // The child constructor is handed the reader while it is positioned on the
                        // child's start tag.
                        OdfParagraphElement item = new OdfParagraphElement(reader);
                        // The stored name "p" is what writeElement later looks up to choose the
                        // OdfParagraphElement cast.
                        this.children.addItem(ColorChoice2.create("p", item));
                    }

                    continue;

                    case 2:
                    {
                        ListElement item = new ListElement(reader);
                        this.children.addItem(ColorChoice2.create("list", item));
                    }

                    continue;

                    default:
                        // Unknown children are skipped whole, and tryNext makes the next pass
                        // examine the node that skip() left the reader on.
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

            // Only indices 3 to 7 take a value here; an unprefixed attribute named like a child,
            // such as "list", reaches default and is ignored.
            switch (attributeNames.indexOf(name))
            {
                case 3:
                    this.filterName = reader.getValue();
                    continue;
                case 4:
                    this.href = reader.getValue();
                    continue;
                case 5:
                    this.type = XLinkType.parse(reader.getValue());
                    continue;
                case 6:
                    this.show = XLinkShow.parse(reader.getValue());
                    continue;
                case 7:
                    this.actuate = XlinkActuate.parse(reader.getValue());
                    continue;
                default: // other attributes are ignored
                    continue;
            }
        }
        // Returns the reader to the element node so that parseContent can test isEmptyElement.
        reader.moveToElement();
    }

    @Override
    public void writeElement(String elementPrefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(elementPrefix, elementName, null);
        if (this.filterName != null)
            writer.writeAttributeString("draw:filter-name", this.filterName);
        if (this.href != null)
            writer.writeAttributeString("xlink:href", this.href);
        if (this.type != typeSimple)
            writer.writeAttributeString("xlink:type", XLinkType.format(this.type));
        if (this.show != 0)
            writer.writeAttributeString("xlink:show", XLinkShow.format(this.show));
        if (this.actuate != 0)
            writer.writeAttributeString("xlink:actuate", XlinkActuate.format(this.actuate));
        // Binary data is written before any children, as a text element named binary-data under
        // the office prefix.
        if (this.binaryData != null)
            writeTextElement("office", writer, "binary-data", this.binaryData, false);
        // Children are written in list order, and the stored name of each wrapper chooses the
        // cast; any name other than p or list matches no case and is passed over.
        Iterator<?> enumerator = this.children.getEnumerator();

        try
        {
            while (enumerator.hasNext())
            {
                ColorChoice2 item = (ColorChoice2)enumerator.next();
                switch (attributeNames.indexOf(item.getElementName()))
                {
                    case 1:
                        ((OdfParagraphElement)item.getElement()).writeElement("text", writer, item.getElementName());
                        break;
                    case 2:
                        ((ListElement)item.getElement()).writeElement("text", writer, item.getElementName());
                        break;
                }
            }
        }
        finally
        {
            // The iterator is disposed only if it implements Disposable; the finally block runs
            // even when a child write throws.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable)enumerator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Builds an empty child for the given name, appends it to children and returns the wrapper for
     * the caller to fill; a name such as "binary-data" gives index 0, matches no case and throws
     * BaseException.
     */
    private ColorChoice2 createElement(String name)
    {
        ColorChoice2 item;
        switch (attributeNames.indexOf(name))
        {
            case 1:
                item = ColorChoice2.create("p", new OdfParagraphElement());
                break;
            case 2:
                item = ColorChoice2.create("list", new ListElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        this.children.addItem(item);
        return item;
    }

}
