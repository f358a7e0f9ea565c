/*
 * Models an image map as an ordered list of rectangle, circle and polygon area children, each
 * wrapped in a ColorChoice2 together with its local name. parseContent builds an
 * AreaRectangleElement, AreaCircleElement or AreaPolygonElement from the reader for each matching
 * child, keeps them in document order and skips any other child. writeElement replays the list
 * under the draw prefix and uses each stored name to pick the cast. createElement, exposed through
 * areaFactory, appends an empty area of the named kind. No attribute of the map element itself is
 * read or written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/// <summary>
/// CT_ImageMap Class.
/// </summary>
public class ImageMapElement extends XmlElementBase
{
    // Elements
    private ResizableList<ColorChoice2> areas;
    /**
     * Delegate that forwards to the private createElement, so callers can add an area by name.
     */
    private ColorChoice2.ElementFactory areaFactory;

    public ImageMapElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ImageMapElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Created in initDefaults so that both constructors start with an empty list.
        this.areas = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates()
    {
        // Creation is forwarded through ImageMapElement.this, and getDelegateId returns a fixed
        // identifier string for this delegate.
        this.areaFactory = new ColorChoice2.ElementFactory() {
            @Override
            public ColorChoice2 createElement(String name) {
                return ImageMapElement.this.createElement(name);
            }
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_ImageMapElementData.AddAreasInternal(System.String)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    /**
     * Holds the local names of the three area kinds: index 0 is area-rectangle, 1 is area-circle
     * and 2 is area-polygon. parseContent, writeElement and createElement all switch on these
     * indices.
     */
    private static final NameTable attributeNames = new NameTable("area-rectangle", "area-circle", "area-polygon");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String elementName = reader.getName();
        readAttributes(reader);

        // A self-closing map has no areas, so the list stays empty.
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean tryNext = false;

        // tryNext is set after skip(), which already leaves the reader on the next node; the next
        // pass examines that node instead of calling read() and stepping past it.
        while ((tryNext && !reader.isEof()) || reader.read())
        {
            tryNext = false;

            if (reader.getNodeType() == 15 /*XmlNodeType.EndElement*/ && StringHelper.equals(reader.getName(), elementName))
            {
                break;
            }

            if (reader.getNodeType() == 1 /*XmlNodeType.Element*/)
            {
                // The local name is used, so draw:area-circle, for example, matches index 1
                // whatever its prefix.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    // Elements
                    case 0:
                    {
                        // Each area constructor is handed the reader while it is positioned on the
                        // child's start tag.
                        AreaRectangleElement areaItem = new AreaRectangleElement(reader);
                        areas.addItem(ColorChoice2.create("area-rectangle", areaItem));
                    }

                    continue;

                    case 1:
                    {
                        AreaCircleElement areaItem = new AreaCircleElement(reader);
                        areas.addItem(ColorChoice2.create("area-circle", areaItem));
                    }

                    continue;

                    case 2:
                    {
                        AreaPolygonElement areaItem = new AreaPolygonElement(reader);
                        areas.addItem(ColorChoice2.create("area-polygon", areaItem));
                    }

                    continue;

                    // Any child that is not an area is skipped together with its subtree.
                    default:
                        reader.skip();
                        tryNext = true;
                        continue;
                }
            }
        }
    }

    /**
     * Reads nothing, so the reader stays on the element node that parseContent then tests with
     * isEmptyElement.
     */
    private void readAttributes(XmlReader reader)
    {
    }

    @Override
    public void writeElement(String elementPrefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(elementPrefix, elementName, null);
        // Each stored name is looked up again to choose the cast; the draw prefix is used for
        // every area kind.
        Iterator<?> enumerator = this.areas.getEnumerator();

        try
        {
            while (enumerator.hasNext())
            {
                ColorChoice2 item = (ColorChoice2)enumerator.next();
                switch (attributeNames.indexOf(item.getElementName()))
                {
                    case 0:
                        ((AreaRectangleElement)item.getElement()).writeElement("draw", writer, item.getElementName());
                        break;
                    case 1:
                        ((AreaCircleElement)item.getElement()).writeElement("draw", writer, item.getElementName());
                        break;
                    case 2:
                        ((AreaPolygonElement)item.getElement()).writeElement("draw", writer, item.getElementName());
                        break;
                }
            }
        }
        finally
        {
            // The iterator is disposed only if it implements Disposable; the finally block runs
            // even when an area write throws.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable)enumerator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * For example, createElement("area-polygon") appends a new empty AreaPolygonElement wrapper
     * and returns it; a name outside the table, such as "area-ellipse", falls to default and
     * throws BaseException.
     */
    private ColorChoice2 createElement(String name)
    {
        ColorChoice2 item;
        switch (attributeNames.indexOf(name))
        {
            case 0:
                item = ColorChoice2.create("area-rectangle", new AreaRectangleElement());
                break;
            case 1:
                item = ColorChoice2.create("area-circle", new AreaCircleElement());
                break;
            case 2:
                item = ColorChoice2.create("area-polygon", new AreaPolygonElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        this.areas.addItem(item);
        return item;
    }

    public abstract static class AreaBase extends Delegate
    {
    }

    public abstract static class ItemBase extends Delegate
    {
    }
}
