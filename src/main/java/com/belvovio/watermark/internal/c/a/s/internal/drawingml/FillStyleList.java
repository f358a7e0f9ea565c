package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.chart.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlReader;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.util.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * Ordered list of fill choices, each stored with its element name. That name alone decides how an
 * entry is written back.
 */
public class FillStyleList extends XmlElementBase
{
    private ResizableList<ShapeChild> items;
    private ShapeChild.ChildFactory childFactory;
    /**
     * Positions here are the case numbers in parseContent, writeElement and addFillProperties.
     * Reordering or inserting names shifts all three.
     */
    private static final NameTable NAMES = new NameTable("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");

    @Override
    protected void parseContent(XmlReader namedXmlReader)
    {
        String localName = namedXmlReader.getLocalName();
        readAttributes(namedXmlReader);
        if (namedXmlReader.isEmptyElement())
            return;
        boolean object_IsRead = false;
        while ((object_IsRead && !namedXmlReader.isComplete()) || namedXmlReader.hasNextNode())
        {
            object_IsRead = false;
            if (namedXmlReader.getNodeType() == 15 && StringHelper.equals(namedXmlReader.getLocalName(), localName))
                break;
            if (namedXmlReader.getNodeType() == 1)
            {

                switch (NAMES.indexOf(namedXmlReader.getLocalName()))
                {
                    // Each fill child is kept in document order, including repeats of the same
                    // kind.
                    case 0:

                    {
                        NoFill item = new NoFill(namedXmlReader);
                        // The tag given to ShapeChild.of must match the item's class, since
                        // writeElement casts by the tag.
                        this.items.addItem(ShapeChild.of("noFill", item));
                        break;
                    }
                    case 1:

                    {
                        ColorChoice3 item = new ColorChoice3(namedXmlReader);
                        this.items.addItem(ShapeChild.of("solidFill", item));
                        break;
                    }
                    case 2:

                    {
                        GradientFillProperties item = new GradientFillProperties(namedXmlReader);
                        this.items.addItem(ShapeChild.of("gradFill", item));
                        break;
                    }
                    case 3:

                    {
                        BlipFillElement item = new BlipFillElement(namedXmlReader);
                        this.items.addItem(ShapeChild.of("blipFill", item));
                        break;
                    }
                    case 4:

                    {
                        PatternFill item = new PatternFill(namedXmlReader);
                        this.items.addItem(ShapeChild.of("pattFill", item));
                        break;
                    }
                    case 5:

                    {
                        GroupFill item = new GroupFill(namedXmlReader);
                        this.items.addItem(ShapeChild.of("grpFill", item));
                        break;
                    }
                    // Unrecognised children are read past and not kept, so they are absent when
                    // the list is written again.
                    default:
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
        // Must exist before parseContent or addFillProperties runs, since both append to it.
        this.items = new ResizableList<ShapeChild>();
    }

    @Override
    protected void initDelegates()
    {
        // Callers add a fill by element name through this factory. The new entry goes to the end
        // of the list.
        this.childFactory = new ShapeChild.ChildFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FillStyleListElementData.AddFillPropertiesInternal(System.String)";
            }

            @Override
            public ShapeChild createChild(String str)
            {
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
        // The iterator is disposed in finally, so it is released even when writing a child throws.
        Iterator iterator = this.items.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ShapeChild child = (ShapeChild) iterator.next();
                // An entry whose name is not in NAMES writes nothing. Children are always written
                // with the prefix "a", whatever prefix the list element gets.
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
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        xmlWriter.writeEndElement();
    }

    public final ShapeChild.ChildFactory getChildFactory()
    {
        return this.childFactory;
    }

    /**
     * Unknown names throw before anything is added, so the list is unchanged on failure. Otherwise
     * an empty fill of that kind is appended and returned for the caller to fill in.
     */
    private ShapeChild addFillProperties(String str)
    {
        ShapeChild item;
        switch (NAMES.indexOf(str))
        {
            case 0:
                item = ShapeChild.of("noFill", new NoFill());
                break;
            case 1:
                item = ShapeChild.of("solidFill", new ColorChoice3());
                break;
            case 2:
                item = ShapeChild.of("gradFill", new GradientFillProperties());
                break;
            case 3:
                item = ShapeChild.of("blipFill", new BlipFillElement());
                break;
            case 4:
                item = ShapeChild.of("pattFill", new PatternFill());
                break;
            case 5:
                item = ShapeChild.of("grpFill", new GroupFill());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", str));
        }
        this.items.addItem(item);
        return item;
    }

    public final ShapeChild[] getChildren()
    {
        return this.items.toArray(new ShapeChild[0]);
    }


}
