/*
 * Reads and writes a list item: an optional number child kept as text, followed by an ordered list
 * of paragraph, heading, nested list and soft-page-break children. parseContent reads number into
 * its own field. It wraps each other recognised child with its element name in a ColorChoice2 and
 * appends it to items in document order; unknown children are skipped. writeElement emits number
 * first, then replays the items in order under the text prefix. findOrCreateItem, reached through
 * the itemDelegate factory, appends a new empty child of the named kind, and getItems and
 * getChildren return the list as an array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class ListItemElement extends XmlElementBase
{
    private String number;
    /**
     * Holds every child except number, in document order; each stored name decides the type of its
     * value.
     */
    private ResizableList<ColorChoice2> items;
    private ColorChoice2.ElementFactory itemDelegate;

    @Override
    protected void parseContent(XmlReader reader)
    {
        final String rootName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        boolean isSkipped = false;
        // after a skip the reader already stands on the next node
        while ((isSkipped && !reader.isEof()) ||
               reader.read())
        {
            // check end of root element (node type 15)
            if (reader.getNodeType() == 15 &&
                StringHelper.equals(reader.getName(), rootName))
                break;

            isSkipped = false;
            // only element nodes (node type 1) are handled
            if (reader.getNodeType() != 1) continue;

            switch (ITEM_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    // Assignment rather than concatenation, so a second number child replaces the
                    // text of the first.
                    number = reader.readString();
                    if (reader.isEmptyElement()) break;
                    // read on up to the end element (node type 15)
                    while (reader.getNodeType() != 15)
                    {
                        // Each step reads one node and appends its string. The loop stops at the
                        // first end-element node it meets, and the outer loop's next read() moves
                        // past it.
                        reader.read();
                        number = StringHelper.concat(number, reader.readString());
                    }
                    break;
                case 1:
                    // Each child object reads its own content from the reader; the stored name is
                    // this case's literal, so writeElement's lookup matches it.
                    ParagraphElement par = new ParagraphElement(reader);
                    items.addItem(ColorChoice2.ofElement("p", par));
                    break;
                case 2:
                    HeadingElement hea = new HeadingElement(reader);
                    items.addItem(ColorChoice2.ofElement("h", hea));
                    break;
                case 3:
                    ListElement lis = new ListElement(reader);
                    items.addItem(ColorChoice2.ofElement("list", lis));
                    break;
                case 4:
                    PlainElement ple = new PlainElement(reader);
                    items.addItem(ColorChoice2.ofElement("soft-page-break", ple));
                    break;
                case -1:
                default:
                    reader.skip();
                    isSkipped = true;
                    break;
            }
        }
    }

    /**
     * A list item reads no attributes and does not move the reader, so parseContent tests
     * isEmptyElement on the element node itself.
     */
    private void readAttributes(XmlReader reader)
    {

    }

    public ListItemElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ListItemElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        items = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates()
    {
        itemDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TextListItemContentElementData.AddTextElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name)
            {
                return findOrCreateItem(name);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // number is always written before the items, so its position among its siblings in the
        // source is not kept.
        if (number != null)
            writeTextElement("text", writer, "number", number, false);

        Iterator iterator = items.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                ColorChoice2 item = (ColorChoice2)iterator.next();
                // Index 0 has no case because number never enters items; every name stored there
                // is one of indices 1 to 4.
                switch (ITEM_NAMES.indexOf(item.getName()))
                {
                    case 1:
                        ((ParagraphElement)item.getValue())
                                .writeElement("text", writer, item.getName());
                        break;
                    case 2:
                        ((HeadingElement)item.getValue())
                                .writeElement("text", writer, item.getName());
                        break;
                    case 3:
                        ((ListElement)item.getValue())
                                .writeElement("text", writer, item.getName());
                        break;
                    case 4:
                        ((PlainElement)item.getValue())
                                .writeElement("text", writer, item.getName());
                        break;
                }
            }
        }
        finally
        {
            // release the iterator if it is disposable
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }

        writer.writeEndElement();
    }

    private ColorChoice2 findOrCreateItem(String name)
    {
        ColorChoice2 ret;
        // Always creates and appends a new item without any lookup. number (index 0) is not a
        // valid item name here and, like any unknown name, throws BaseException.
        switch (ITEM_NAMES.indexOf(name))
        {
            case 1:
                ret = ColorChoice2.ofElement("p", new ParagraphElement());
                break;
            case 2:
                ret = ColorChoice2.ofElement("h", new HeadingElement());
                break;
            case 3:
                ret = ColorChoice2.ofElement("list", new ListElement());
                break;
            case 4:
                ret = ColorChoice2.ofElement("soft-page-break", new PlainElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll(
                        "Wrong element: ", name));
        }
        items.addItem(ret);
        return ret;
    }

    public final ColorChoice2[] getItems()
    {
        // Returns the items as an array in list order.
        return items.toArray(new ColorChoice2[0]);
    }

    /** The items, under the name the text frame builder reads a list header's content by. */
    public final ColorChoice2[] getChildren()
    {
        return getItems();
    }


    public static abstract class ItemListener extends Delegate
    {

    }
    public static abstract class ItemDelegate extends Delegate
    {

    }

    private static final NameTable ITEM_NAMES =
            new NameTable(
                    "number",
                    "p",
                    "h",
                    "list",
                    "soft-page-break"
            );
}
