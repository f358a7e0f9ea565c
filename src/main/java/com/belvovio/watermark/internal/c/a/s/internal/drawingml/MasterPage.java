/*
 * Reads, holds and writes a master page element. parseContent takes five name attributes, then
 * looks up each child element by local name in SHAPE_NAMES and sends it into single-valued header,
 * footer, forms and notes fields or into the styles and shapes lists. writeElement emits
 * everything back in a fixed order. Shapes are stored as ColorChoice2 entries that pair an element
 * name with its child object, and that name is looked up in the same table again on output to pick
 * the cast and the prefix. createShape, reached through the shape delegate, builds an empty shape
 * by name and appends it, so the lists from initDefaults must exist before parsing or creating
 * shapes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

public class MasterPage extends XmlElementBase {
    /**
     * Attribute values that readAttributes fills from table indices 24 to 28 and writeElement
     * writes back; displayName, drawStyleName and nextStyleName are written only when non-null.
     */
    private String styleName;
    private String displayName;
    private String pageLayoutName;
    private String drawStyleName;
    private String nextStyleName;
    /**
     * Single-valued children: a repeated child in the input replaces the earlier one, so the last
     * occurrence wins. header and footer get empty instances in initEmptyState; the others stay
     * null unless parsed and are then left out on writing.
     */
    private HeaderElement header;
    private HeaderLeftElement headerLeft;
    private TextContent footer;
    private FooterLeftElement footerLeft;
    private Forms forms;
    /**
     * Repeatable style children, kept and written in the order they were added; the list is
     * created in initDefaults.
     */
    private ResizableList<StyleElement> styles;
    /**
     * Each entry pairs a table name such as "circle" with its element object; writeElement looks
     * that name up again both to choose the cast and as the tag it passes on.
     */
    private ResizableList<ColorChoice2> shapes;
    /**
     * Parsed from the notes child (index 23) and written after all shapes.
     */
    private PageShapes notes;
    /**
     * Delegate objects built in initDelegates; each reports a fixed identifier string from
     * getDelegateId, and only shapeDelegate also builds objects, by forwarding createElement to
     * createShape.
     */
    private HeaderLeftElement.AddDelegate headerLeftAddDelegate;
    private HeaderLeftElement.SetDelegate headerLeftSetDelegate;
    private FooterLeftElement.AddDelegate footerLeftAddDelegate;
    private FooterLeftElement.SetDelegate footerLeftSetDelegate;
    private Forms.FormsFactory formsAddDelegate;
    private Forms.FormsBase formsSetDelegate;
    private StyleElement.PropertyItemFactory styleAddDelegate;
    private StyleElement.PropertyItemBase styleAppendDelegate;
    private ColorChoice2.ElementFactory shapeDelegate;
    private PageShapes.AddDelegate notesAddDelegate;
    private PageShapes.SetDelegate notesSetDelegate;

    // Element and attribute names; the index of each name is used in the switch statements below.
    private static final NameTable SHAPE_NAMES = new NameTable("header", "header-left", "footer", "footer-left",
            "forms", "style", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse",
            "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape",
            "notes", "style:name", "style:display-name", "style:page-layout-name", "draw:style-name",
            "style:next-style-name");
    /**
     * <summary>
     * Gets or sets the style name.
     * </summary>
     */
    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String value) {
        styleName = value;
    }

    /**
     * <summary>
     * Gets or sets the name of the page layout.
     * </summary>
     */
    public final String getPageLayoutName() {
        return pageLayoutName;
    }

    public final void setPageLayoutName(String value) {
        pageLayoutName = value;
    }

    /**
     * <summary>
     * Gets or sets the name of the draw style.
     * </summary>
     */
    public final String getDrawStyleName() {
        return drawStyleName;
    }

    public final void setDrawStyleName(String value) {
        drawStyleName = value;
    }

    /**
     * <summary>
     * Gets the shapes.
     * </summary>
     */
    public final ColorChoice2[] getShapes() { return shapes.toArray(new ColorChoice2[0]); }

    /**
     * Reads this element's attributes, then consumes child events until the closing event whose
     * name equals the opening tag name. Each start event is looked up by local name: indices 0 to
     * 4 and 23 fill single fields, 5 appends a style, and 6 to 22 append a wrapped shape. For
     * example a "circle" start gives index 12, a CircleElement read from the reader, and a shapes
     * entry named "circle".
     */
    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Captured before the attributes are read, because it is compared with the name of each
        // closing event to find this element's own end rather than a child's.
        String tagName = xmlReader.getName();
        readAttributes(xmlReader);

        // A self-closing element has no children and no closing event, so returning here leaves
        // the fields and lists as they were.
        if (xmlReader.isEmptyElement())
            return;

        // Set only right after an unknown child is skipped; while true, the loop keeps running as
        // long as the reader is not at an element end, even when hasNext reports nothing more.
        boolean finishParsing = false;
        while ((finishParsing && !xmlReader.isEndOfElement()) || xmlReader.hasNext()) {
            // Event type 15 closes an element, event type 1 opens one.
            if (xmlReader.getEventType() == 15 && StringHelper.equals(xmlReader.getName(), tagName))
                break;
            // Cleared on every pass, so the extra loop condition applies only to the iteration
            // directly after a skip.
            finishParsing = false;
            switch (xmlReader.getEventType()) {
                case 1: {
                    // Each child constructor receives the reader positioned on the child's start
                    // event and reads that child from it.
                    switch (SHAPE_NAMES.getIndex(xmlReader.getLocalName())) {
                        case 0: {
                            header = new HeaderElement(xmlReader);
                            break;
                        }
                        case 1: {
                            headerLeft = new HeaderLeftElement(xmlReader);
                            break;
                        }
                        case 2: {
                            // The footer child is read as a TextContent, while footer-left has its
                            // own element type.
                            footer = new TextContent(xmlReader);
                            break;
                        }
                        case 3: {
                            footerLeft = new FooterLeftElement(xmlReader);
                            break;
                        }
                        case 4: {
                            forms = new Forms(xmlReader);
                            break;
                        }
                        // Styles accumulate: two style children give two list entries, in input
                        // order.
                        case 5: {
                            StyleElement style = new StyleElement(xmlReader);
                            styles.addItem(style);
                            break;
                        }
                        // The name passed to create matches the table entry, so writeElement finds
                        // the same index (6 for "rect") when writing this entry.
                        case 6: {
                            RectElement shape = new RectElement(xmlReader);
                            shapes.addItem(ColorChoice2.create("rect", shape));
                            break;
                        }
                        case 7: {
                            DrawLineElement shape = new DrawLineElement(xmlReader);
                            shapes.addItem(ColorChoice2.create("line", shape));
                            break;
                        }
                        case 8: {
                            PolylineElement2 shape = new PolylineElement2(xmlReader);
                            shapes.addItem(ColorChoice2.create("polyline", shape));
                            break;
                        }
                        case 9: {
                            PolygonElement shape = new PolygonElement(xmlReader);
                            shapes.addItem(ColorChoice2.create("polygon", shape));
                            break;
                        }
                        case 10: {
                            RegularPolygonElement shape = new RegularPolygonElement(xmlReader);
                            shapes.addItem(ColorChoice2.create("regular-polygon", shape));
                            break;
                        }
                        case 11: {
                            PathElement2 shape = new PathElement2(xmlReader);
                            shapes.addItem(ColorChoice2.create("path", shape));
                            break;
                        }
                        case 12: {
                            CircleElement shape = new CircleElement(xmlReader);
                            shapes.addItem(ColorChoice2.create("circle", shape));
                            break;
                        }
                        case 13: {
                            EllipseElement shape = new EllipseElement(xmlReader);
                            shapes.addItem(ColorChoice2.create("ellipse", shape));
                            break;
                        }
                        case 14: {
                            GroupShape shape = new GroupShape(xmlReader);
                            shapes.addItem(ColorChoice2.create("g", shape));
                            break;
                        }
                        case 15: {
                            DrawPageElement2 shape = new DrawPageElement2(xmlReader);
                            shapes.addItem(ColorChoice2.create("page-thumbnail", shape));
                            break;
                        }

                        case 16: {
                            DrawFrameElement shape = new DrawFrameElement(xmlReader);
                            shapes.addItem(ColorChoice2.create("frame", shape));
                            break;
                        }

                        case 17: {
                            MeasureElement shape = new MeasureElement(xmlReader);
                            shapes.addItem(ColorChoice2.create("measure", shape));
                            break;
                        }
                        case 18: {
                            CaptionElement shape = new CaptionElement(xmlReader);
                            shapes.addItem(ColorChoice2.create("caption", shape));
                            break;
                        }
                        case 19: {
                            ConnectorElement shape = new ConnectorElement(xmlReader);
                            shapes.addItem(ColorChoice2.create("connector", shape));
                            break;
                        }

                        case 20: {
                            ControlElement shape = new ControlElement(xmlReader);
                            shapes.addItem(ColorChoice2.create("control", shape));
                            break;
                        }
                        case 21: {
                            SceneElement shape = new SceneElement(xmlReader);
                            shapes.addItem(ColorChoice2.create("scene", shape));
                            break;
                        }
                        case 22: {
                            CustomShapeElement shape = new CustomShapeElement(xmlReader);
                            shapes.addItem(ColorChoice2.create("custom-shape", shape));
                            break;
                        }
                        case 23: {
                            // The notes child is the last element entry in the table; parsing it
                            // again replaces the previous value.
                            notes = new PageShapes(xmlReader);
                            break;
                        }
                        // Any name that does not map to 0 to 23 ends here; the child is passed
                        // over with skipElement and finishParsing is raised for the next loop
                        // test.
                        default: {
                            xmlReader.skipElement();
                            finishParsing = true;
                        }
                    }
                }
                // Events of any type other than 1 reach this break without effect, so only start
                // events produce children.
                break;
            }
        }
    }

    /**
     * Walks the current element's attributes, storing the five known ones by table index 24 to 28
     * and ignoring all others. The table holds the prefixed forms, so only a name such as
     * "style:name" matches index 24 and sets styleName.
     */
    private void readAttributes(XmlReader xmlReader)

    {
        while (xmlReader.hasNextAttribute()) {
            // The namespace declaration is not one of the stored values, so it is passed over
            // before the table lookup.
            if ("xmlns".equals(xmlReader.getAttributeName()))
                continue;

            // The name is checked against the whole table; one that matches an element entry 0 to
            // 23, or nothing, hits no case and is dropped.
            String localName = xmlReader.getName();
            switch (SHAPE_NAMES.getIndex(localName)) {
                case 24: {
                    styleName = xmlReader.getAttributeValue();
                    break;
                }
                case 25: {
                    displayName = xmlReader.getAttributeValue();
                    break;
                }
                case 26: {
                    pageLayoutName = xmlReader.getAttributeValue();
                    break;
                }
                case 27: {
                    drawStyleName = xmlReader.getAttributeValue();
                    break;
                }
                case 28: {
                    nextStyleName = xmlReader.getAttributeValue();
                    break;
                }
            }
        }

        // Called once the attributes are consumed, before parseContent goes on to the child
        // events.
        xmlReader.finishAttributes();
    }

    /**
     * <summary>
     * Initializes new instance of the <see cref="MasterPage" /> class.
     * </summary>
     * <param name="xmlReader">The XML reader.</param>
     */
    public MasterPage(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    /**
     * <summary>
     * Initializes new instance of the <see cref="MasterPage" /> class.
     * </summary>
     */
    public MasterPage() {
        initEmpty();
    }

    /**
     * Creates the two lists that parseContent and createShape append to; the single-valued
     * children are left untouched here.
     */
    @Override
    protected void initDefaults() {
        styles = new ResizableList<StyleElement>();
        shapes = new ResizableList<ColorChoice2>();
    }

    /**
     * Every identifier string below is fixed text returned by getDelegateId; only the shape
     * factory does further work, letting holders of getShapeDelegate add shapes to this page by
     * name.
     */
    @Override
    protected void initDelegates() {
        headerLeftAddDelegate = new HeaderLeftElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AddHeaderLeftInternal()";
            }
        };

        headerLeftSetDelegate = new HeaderLeftElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.SetHeaderLeftInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_HeaderLeftElementData)";
            }
        };

        footerLeftAddDelegate = new FooterLeftElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AddFooterLeftInternal()";
            }
        };

        footerLeftSetDelegate = new FooterLeftElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.SetFooterLeftInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterLeftElementData)";
            }
        };

        formsAddDelegate = new Forms.FormsFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AddFormsInternal()";
            }
        };

        formsSetDelegate = new Forms.FormsBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.SetFormsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_FormsElementData)";
            }
        };

        styleAddDelegate = new StyleElement.PropertyItemFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AddStyleInternal()";
            }
        };

        styleAppendDelegate = new StyleElement.PropertyItemBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AppendStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData)";
            }
        };

        shapeDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AddShapeInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // Besides returning the new entry, createShape adds it to this page's shapes list.
                return createShape(name);
            }
        };

        notesAddDelegate = new PageShapes.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AddNotesInternal()";
            }
        };

        notesSetDelegate = new PageShapes.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.SetNotesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_NotesElementData)";
            }
        };
    }

    /**
     * Gives a new master page an empty header and footer, so writeElement emits both; headerLeft,
     * footerLeft, forms and notes remain null and are left out.
     */
    @Override
    protected void initEmptyState() {
        header = new HeaderElement();
        footer = new TextContent();
    }

    /**
     * Writes the start tag and attributes, then children in a fixed order: header, header-left,
     * footer and footer-left with the "style" prefix, forms with "office", every style, every
     * shape, notes with "presentation", and finally the end tag. style:name and
     * style:page-layout-name are passed to writeAttribute even when null; the other three only
     * when set.
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String tagName) {
        writer.writeStartElement(ns, tagName, null);

        writer.writeAttribute("style:name", styleName);
        if (displayName != null)
            writer.writeAttribute("style:display-name", displayName);
        writer.writeAttribute("style:page-layout-name", pageLayoutName);
        if (drawStyleName != null)
            writer.writeAttribute("draw:style-name", drawStyleName);
        if (nextStyleName != null)
            writer.writeAttribute("style:next-style-name", nextStyleName);

        if (header != null)
            header.writeElement("style", writer, "header");

        if (headerLeft != null)
            headerLeft.writeElement("style", writer, "header-left");

        if (footer != null)
            footer.writeElement("style", writer, "footer");

        if (footerLeft != null)
            footerLeft.writeElement("style", writer, "footer-left");

        if (forms != null)
            forms.writeElement("office", writer, "forms");

        // The enumerator is disposed in the finally block when it implements Disposable, so an
        // exception while writing a style still releases it.
        Iterator<StyleElement> enumerator = this.styles.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                StyleElement style = enumerator.next();
                style.writeElement("style", writer, "style");
            }
        } finally {
            if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        // Shapes are written in list order; an entry named "rect" gives index 6, is cast to
        // RectElement and written with the "draw" prefix and tag "rect".
        Iterator<ColorChoice2> enumerator2 = this.shapes.getEnumerator();
        try {
            while (enumerator2.hasNext()) {
                ColorChoice2 shapeItem = enumerator2.next();
                // An entry whose name maps outside 6 to 22 matches no case and produces no output.
                switch (SHAPE_NAMES.getIndex(shapeItem.getName())) {
                    case 6: {
                        ((RectElement) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    case 7: {
                        ((DrawLineElement) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    case 8: {
                        ((PolylineElement2) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    case 9: {
                        ((PolygonElement) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    case 10: {
                        ((RegularPolygonElement) shapeItem.getChild()).writeElement("draw", writer,
                                shapeItem.getName());
                        break;
                    }
                    case 11: {
                        ((PathElement2) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    case 12: {
                        ((CircleElement) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    case 13: {
                        ((EllipseElement) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    case 14: {
                        ((GroupShape) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    case 15: {
                        ((DrawPageElement2) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    case 16: {
                        ((DrawFrameElement) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    case 17: {
                        ((MeasureElement) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    case 18: {
                        ((CaptionElement) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    case 19: {
                        ((ConnectorElement) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    case 20: {
                        ((ControlElement) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                    // The scene shape is the only one written with the "dr3d" prefix; every other
                    // shape case uses "draw".
                    case 21: {
                        ((SceneElement) shapeItem.getChild()).writeElement("dr3d", writer, shapeItem.getName());
                        break;
                    }
                    case 22: {
                        ((CustomShapeElement) shapeItem.getChild()).writeElement("draw", writer, shapeItem.getName());
                        break;
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(enumerator2, Disposable.class)) {
                ((Disposable) enumerator2).dispose();
            }
        }

        // Notes follow all shapes and are omitted while null.
        if (notes != null)
            notes.writeElement("presentation", writer, "notes");

        writer.writeEndElement();
    }

    /**
     * <summary>
     * Gets the shape delegate.
     * </summary>
     */
    public final ColorChoice2.ElementFactory getShapeDelegate() { return shapeDelegate; }

    /**
     * Builds an empty shape for a table name, wraps it under that name, appends it to shapes and
     * returns it. For example "ellipse" maps to 13 and yields a new EllipseElement in an entry
     * named "ellipse". A name such as "header" (index 0) is not a shape and throws BaseException
     * with the name in its message, before anything is added.
     */
    private ColorChoice2 createShape(String name) {
        ColorChoice2 shape;
        switch (SHAPE_NAMES.getIndex(name)) {
            case 6: {
                shape = ColorChoice2.create("rect", new RectElement());
                break;
            }
            case 7: {
                shape = ColorChoice2.create("line", new DrawLineElement());
                break;
            }
            case 8: {
                shape = ColorChoice2.create("polyline", new PolylineElement2());
                break;
            }
            case 9: {
                shape = ColorChoice2.create("polygon", new PolygonElement());
                break;
            }
            case 10: {
                shape = ColorChoice2.create("regular-polygon", new RegularPolygonElement());
                break;
            }
            case 11: {
                shape = ColorChoice2.create("path", new PathElement2());
                break;
            }
            case 12: {
                shape = ColorChoice2.create("circle", new CircleElement());
                break;
            }
            case 13: {
                shape = ColorChoice2.create("ellipse", new EllipseElement());
                break;
            }
            case 14: {
                shape = ColorChoice2.create("g", new GroupShape());
                break;
            }
            case 15: {
                shape = ColorChoice2.create("page-thumbnail", new DrawPageElement2());
                break;
            }
            case 16: {
                shape = ColorChoice2.create("frame", new DrawFrameElement());
                break;
            }

            case 17: {
                shape = ColorChoice2.create("measure", new MeasureElement());
                break;
            }
            case 18: {
                shape = ColorChoice2.create("caption", new CaptionElement());
                break;
            }

            case 19: {
                shape = ColorChoice2.create("connector", new ConnectorElement());
                break;
            }
            case 20: {
                shape = ColorChoice2.create("control", new ControlElement());
                break;
            }
            case 21: {
                shape = ColorChoice2.create("scene", new SceneElement());
                break;
            }
            case 22: {
                shape = ColorChoice2.create("custom-shape", new CustomShapeElement());
                break;
            }
            default: {
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
            }
        }

        // Each successful call grows the list by one entry, and the caller gets back the same
        // object that was added, so later edits through it change the stored shape.
        shapes.addItem(shape);
        return shape;
    }
}
