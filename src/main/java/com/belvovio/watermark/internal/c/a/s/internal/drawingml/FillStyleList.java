/*
 * Holds an ordered, mixed list of fill elements, each wrapped in a ColorChoice2 that pairs the
 * element with its tag name. The six names in NAMES drive three paths. parseContent maps a child's
 * name to the fill class that parses it. addFillProperties, reached through the factory from
 * getChildFactory, creates an empty fill of the class for a given name. writeElement casts each
 * stored value back by its tag. Because the tag selects the cast, the index order in NAMES and the
 * class in each case must stay aligned across all three switches.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class FillStyleList extends XmlElementBase
{
    /**
     * Each entry carries the tag it was created under, and writeElement reuses that tag as the
     * element name it writes.
     */
    private ResizableList<ColorChoice2> items;
    private ColorChoice2.ElementFactory childFactory;
    /**
     * Indexes 0 to 5 must match the case numbers in parseContent, writeElement and
     * addFillProperties. Inserting or reordering a name shifts every switch at once.
     */
    private static final NameTable NAMES = new NameTable("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");

    @Override
    protected void parseContent(XmlReader namedXmlReader)
    {
        // Lets a node of type 15 with this same name stop the loop at the end of this element.
        String localName = namedXmlReader.getLocalName();
        readAttributes(namedXmlReader);
        if (namedXmlReader.isEmptyElement())
            return;
        boolean object_IsRead = false;
        // After a skip, hasNextNode is not called, so the node that skip left the reader on is
        // looked at next unless the reader is complete.
        while ((object_IsRead && !namedXmlReader.isComplete()) || namedXmlReader.hasNextNode())
        {
            object_IsRead = false;
            if (namedXmlReader.getNodeType() == 15 && StringHelper.equals(namedXmlReader.getLocalName(), localName))
                break;
            if (namedXmlReader.getNodeType() == 1)
            {

                switch (NAMES.indexOf(namedXmlReader.getLocalName()))
                {
                    // Each recognised child is parsed by its own class and appended in document
                    // order, so mixed fill kinds keep their original sequence.
                    case 0:

                    {
                        NoFill item = new NoFill(namedXmlReader);
                        // The tag given to ColorChoice2.of must match the item's class, since
                        // writeElement casts by the tag.
                        this.items.addItem(ColorChoice2.of("noFill", item));
                        break;
                    }
                    case 1:

                    {
                        ColorChoice3 item = new ColorChoice3(namedXmlReader);
                        this.items.addItem(ColorChoice2.of("solidFill", item));
                        break;
                    }
                    case 2:

                    {
                        GradientFillProperties item = new GradientFillProperties(namedXmlReader);
                        this.items.addItem(ColorChoice2.of("gradFill", item));
                        break;
                    }
                    case 3:

                    {
                        BlipFillElement item = new BlipFillElement(namedXmlReader);
                        this.items.addItem(ColorChoice2.of("blipFill", item));
                        break;
                    }
                    case 4:

                    {
                        PatternFill item = new PatternFill(namedXmlReader);
                        this.items.addItem(ColorChoice2.of("pattFill", item));
                        break;
                    }
                    case 5:

                    {
                        GroupFill item = new GroupFill(namedXmlReader);
                        this.items.addItem(ColorChoice2.of("grpFill", item));
                        break;
                    }
                    default:
                        // Children with any other name are dropped and are not written back.
                        namedXmlReader.skip();
                        object_IsRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader namedXmlReader)
    {
    }

    public FillStyleList(XmlReader namedXmlReader)
    {
        initFromReader(namedXmlReader);
    }

    public FillStyleList()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        this.items = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates()
    {
        this.childFactory = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FillStyleListElementData.AddFillPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String str)
            {
                // Goes through addFillProperties, so an unrecognised name makes this factory call
                // throw BaseException.
                return FillStyleList.this.addFillProperties(str);
            }

        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String str, XmlWriter xmlWriter, String str2)
    {
        xmlWriter.writeStartElement(str, str2, null);
        Iterator iterator = this.items.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ColorChoice2 child = (ColorChoice2) iterator.next();
                // The stored tag is both the switch key and the written name. For example, an
                // entry tagged gradFill takes case 2 and is written by its GradientFillProperties
                // as gradFill with prefix a.
                switch (NAMES.indexOf(child.getName()))
                {
                    case 0:
                        ((NoFill) child.getValue()).writeElement("a", xmlWriter, child.getName());
                        break;
                    case 1:
                        ((ColorChoice3) child.getValue()).writeElement("a", xmlWriter, child.getName());
                        break;
                    case 2:
                        ((GradientFillProperties) child.getValue()).writeElement("a", xmlWriter, child.getName());
                        break;
                    case 3:
                        ((BlipFillElement) child.getValue()).writeElement("a", xmlWriter, child.getName());
                        break;
                    case 4:
                        ((PatternFill) child.getValue()).writeElement("a", xmlWriter, child.getName());
                        break;
                    case 5:
                        ((GroupFill) child.getValue()).writeElement("a", xmlWriter, child.getName());
                        break;
                }
            }
        }
        finally
        {
            // Disposes the enumerator only if it implements Disposable, and does so even when a
            // child's write throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        xmlWriter.writeEndElement();
    }

    public final ColorChoice2.ElementFactory getChildFactory()
    {
        return this.childFactory;
    }

    private ColorChoice2 addFillProperties(String str)
    {
        ColorChoice2 item;
        // Example: "pattFill" gives index 4, so a new empty PatternFill is wrapped under that tag,
        // appended and returned for the caller to fill.
        switch (NAMES.indexOf(str))
        {
            case 0:
                item = ColorChoice2.of("noFill", new NoFill());
                break;
            case 1:
                item = ColorChoice2.of("solidFill", new ColorChoice3());
                break;
            case 2:
                item = ColorChoice2.of("gradFill", new GradientFillProperties());
                break;
            case 3:
                item = ColorChoice2.of("blipFill", new BlipFillElement());
                break;
            case 4:
                item = ColorChoice2.of("pattFill", new PatternFill());
                break;
            case 5:
                item = ColorChoice2.of("grpFill", new GroupFill());
                break;
            default:
                // Thrown before anything is appended, so an unknown name leaves the list
                // unchanged.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", str));
        }
        this.items.addItem(item);
        return item;
    }

    public final ColorChoice2[] getChildren()
    {
        // Returns the wrapped fills in insertion order. Callers read getName to decide which class
        // getValue holds.
        return this.items.toArray(new ColorChoice2[0]);
    }


}
