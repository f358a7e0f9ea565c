/*
 * Reads and writes a drawing frame element. parseContent first calls readAttributes to fill the
 * attribute fields, then walks the child nodes. Each content object is wrapped in a named
 * ColorChoice2, and event listeners, glue points, an image map, title and description text and one
 * contour are kept in their own fields. writeElement emits the same data, leaves out attributes
 * still at their unset defaults and writes children in a fixed order. Every switch in both
 * directions depends on the positions in the shared shapeNames table, and initDefaults must run
 * before parsing or addObject because it creates the lists they append to.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/**
 * The class supplies the overridden hooks parseContent, initDefaults, initDelegates,
 * initEmptyState and writeElement; the two constructors hand off to the inherited initFromReader
 * and initEmpty.
 */
public class DrawFrameElement extends AnimationElement {
    /**
     * Holds an unsigned 32-bit value in a long; 4294967295 (0xffffffff) is the unset marker that
     * writeElement checks before it emits draw:z-index.
     */
    private long zIndex;
    private String id;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;
    private String name;
    private String endCellAddress;
    private String endX;
    private String endY;
    /**
     * Tri-state flag: -1 means unset and is not written, 1 is written as true, and any other value
     * as false; placeholder and userTransformed follow the same encoding.
     */
    private byte tableBackground;
    /**
     * Code from AnchorType; 0 counts as unset and suppresses text:anchor-type on write.
     */
    private int anchorType;
    /**
     * Same unsigned 32-bit encoding and 4294967295 unset marker as zIndex.
     */
    private long anchorPageNumber;
    private String textStyleName;
    private String x;
    private String y;
    private String width;
    private String height;
    private String relWidth;
    private String relHeight;
    private String captionId;
    /**
     * Code from ObjectTypeConverter; 0 counts as unset and suppresses presentation:class on write.
     */
    private int presentationClass;
    private byte placeholder;
    private byte userTransformed;
    private String copyOf;
    /**
     * Content objects, each wrapped with its element name so that writeElement can look the name
     * up in shapeNames and choose the matching cast; any number can coexist.
     */
    private GenericList<ColorChoice2> objects;
    private EventListeners eventListeners;
    private GenericList<GluePoint> gluePoints;
    private ImageMapElement imageMap;
    private String title;
    private String desc;
    /**
     * At most one contour, wrapped under the name contour-polygon or contour-path.
     */
    private ColorChoice2 contour;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2.ElementFactory itemFactory;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.EventListeners.EventListenerFactory eventListenersGetter;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.EventListeners.EventListenerBase eventListenersSetter;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.GluePoint.GluePointAdder gluePointAdder;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.GluePoint.GluePointAppender gluePointAppender;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.ImageMapElement.AreaBase imageMapAdder;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.ImageMapElement.ItemBase imageMapSetter;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2.ElementFactory contourFactory;
    /**
     * Positions drive every switch in the class: 0 to 7 are content objects, 8 to 10 other child
     * elements, 11 and 12 text children, 13 and 14 contour kinds, and 15 to 41 attribute names;
     * inserting or reordering entries shifts all of these cases.
     */
    private static final NameTable shapeNames = new NameTable("text-box", "image", "object", "object-ole", "applet",
            "floating-frame", "plugin", "table", "event-listeners", "glue-point", "image-map", "title", "desc",
            "contour-polygon", "contour-path", "draw:z-index", "draw:id", "draw:layer", "draw:style-name",
            "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name",
            "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type",
            "text:anchor-page-number", "draw:text-style-name", "svg:x", "svg:y", "svg:width", "svg:height",
            "style:rel-width", "style:rel-height", "draw:caption-id", "presentation:class",
            "presentation:placeholder", "presentation:user-transformed", "draw:copy-of");

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Set after skipElement so that the next loop test does not call readNext; otherwise the
        // node the reader has already moved to would be passed over.
        boolean flag = false;
        // Remembered so that the loop ends only at a node of type 15 that carries this frame's own
        // name.
        String name = xmlReader.getName();
        readAttributes(xmlReader);
        // A self-closing frame has no children, and returning here keeps the loop from reading
        // past this element.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after skipElement the reader already stands on the next node
        while ((flag && !xmlReader.isEof()) || xmlReader.readNext()) {
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), name)) {
                break;
            }
            flag = false;
            if (xmlReader.getNodeType() == 1) {
                // Matched by local name, so the prefix is not checked; a child whose name is not
                // in the table gives a negative index and lands in the default branch below.
                int indexOf = shapeNames.indexOf(xmlReader.getLocalName());
                // case 0: -- case 10:
                if (indexOf >= 0 && indexOf <= 10) {
                    switch (indexOf) {
                        case 0:
                            TextBoxElement textBoxElement = new TextBoxElement(xmlReader);
                            // Each object type is read by its own constructor from the reader and
                            // appended, so several objects accumulate in document order.
                            objects.addItem(ColorChoice2.create("text-box", textBoxElement));
                            break;
                        case 1:
                            ImageElement imageElement = new ImageElement(xmlReader);
                            objects.addItem(ColorChoice2.create("image", imageElement));
                            break;
                        case 2:
                            ObjectElement objectElement = new ObjectElement(xmlReader);
                            objects.addItem(ColorChoice2.create("object", objectElement));
                            break;
                        case 3:
                            ObjectDataElement objectDataElement = new ObjectDataElement(xmlReader);
                            objects.addItem(ColorChoice2.create("object-ole", objectDataElement));
                            break;
                        case 4:
                            AppletElement appletElement = new AppletElement(xmlReader);
                            objects.addItem(ColorChoice2.create("applet", appletElement));
                            break;
                        case 5:
                            FrameElement2 frameElement2 = new FrameElement2(xmlReader);
                            objects.addItem(ColorChoice2.create("floating-frame", frameElement2));
                            break;
                        case 6:
                            PluginElement pluginElement = new PluginElement(xmlReader);
                            objects.addItem(ColorChoice2.create("plugin", pluginElement));
                            break;
                        case 7:
                            TableElement tableElement = new TableElement(xmlReader);
                            objects.addItem(ColorChoice2.create("table", tableElement));
                            break;
                        case 8:
                            // A repeated event-listeners child replaces the earlier one, as a
                            // repeated image-map does below, while glue points accumulate in the
                            // list.
                            eventListeners = new EventListeners(xmlReader);
                            break;
                        case 9:
                            GluePoint gluePoint = new GluePoint(xmlReader);
                            gluePoints.addItem(gluePoint);
                            break;
                        case 10:
                            imageMap = new ImageMapElement(xmlReader);
                            break;
                    }
                }
                // case 11: -- case 12:
                else if (indexOf == 11) {
                    // readContent supplies the first text; for a non-empty element the loop then
                    // advances node by node, appending each node's readContent, until the node
                    // type is 15.
                    title = xmlReader.readContent();
                    if (xmlReader.isEmptyElement()) {
                        continue;
                    }
                    for (; xmlReader.getNodeType() != 15; title = StringHelper.concat(title, xmlReader.readContent())) {
                        xmlReader.readNext();
                    }
                } else if (indexOf == 12) {
                    // Gathered exactly like title: first content, then each following node's
                    // content appended until node type 15.
                    desc = xmlReader.readContent();
                    if (xmlReader.isEmptyElement()) {
                        continue;
                    }
                    for (; xmlReader.getNodeType() != 15; desc = StringHelper.concat(desc, xmlReader.readContent())) {
                        xmlReader.readNext();
                    }
                } else {
                    switch (indexOf) {
                        case 13:
                            // Unlike addContour, a second contour child here replaces the first
                            // instead of throwing.
                            contour = ColorChoice2.create("contour-polygon", new PolylineElement(xmlReader));
                            break;
                        case 14:
                            contour = ColorChoice2.create("contour-path", new PathElement(xmlReader));
                            break;
                        default:
                            // Unrecognised children are skipped whole, and flag tells the loop
                            // test not to advance again.
                            xmlReader.skipElement();
                            flag = true;
                            break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Only an attribute named exactly xmlns is skipped here.
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            // Only the prefixed entries at positions 15 to 41, such as draw:z-index, correspond to
            // fields.
            int indexOf = shapeNames.indexOf(readLocalName(xmlReader));
            // case 0: -- case 14:
            if (indexOf <= 14) {
                // nothing: default
            }
            // case 15: -- case 25:
            else if (indexOf <= 25) {
                switch (indexOf) {
                    case 15:
                        // The parsed value is masked to its low 32 bits: "7" stays 7, while
                        // "4294967296" becomes 0.
                        zIndex = LongConverter.parse(xmlReader.getAttributeValue()) & 0xffffffffL;
                        break;
                    case 16:
                        id = xmlReader.getAttributeValue();
                        break;
                    case 17:
                        layer = xmlReader.getAttributeValue();
                        break;
                    case 18:
                        styleName = xmlReader.getAttributeValue();
                        break;
                    case 19:
                        classNames = xmlReader.getAttributeValue();
                        break;
                    case 20:
                        presentationStyleName = xmlReader.getAttributeValue();
                        break;
                    case 21:
                        presentationClassNames = xmlReader.getAttributeValue();
                        break;
                    case 22:
                        transform = xmlReader.getAttributeValue();
                        break;
                    case 23:
                        name = xmlReader.getAttributeValue();
                        break;
                    case 24:
                        endCellAddress = xmlReader.getAttributeValue();
                        break;
                    case 25:
                        endX = xmlReader.getAttributeValue();
                        break;
                }
            }
            // case 26: -- case 41:
            else {
                switch (indexOf) {
                    case 26:
                        endY = xmlReader.getAttributeValue();
                        break;
                    case 27:
                        // The inherited parseBoolean result is stored in the tri-state byte that
                        // writeElement turns back into true or false.
                        tableBackground = parseBoolean(xmlReader.getAttributeValue());
                        break;
                    case 28:
                        anchorType = AnchorType.parse(xmlReader.getAttributeValue());
                        break;
                    case 29:
                        // Masked to the low 32 bits in the same way as zIndex.
                        anchorPageNumber = LongConverter.parse(xmlReader.getAttributeValue()) & 0xffffffffL;
                        break;
                    case 30:
                        textStyleName = xmlReader.getAttributeValue();
                        break;
                    case 31:
                        x = xmlReader.getAttributeValue();
                        break;
                    case 32:
                        y = xmlReader.getAttributeValue();
                        break;
                    case 33:
                        width = xmlReader.getAttributeValue();
                        break;
                    case 34:
                        height = xmlReader.getAttributeValue();
                        break;
                    case 35:
                        relWidth = xmlReader.getAttributeValue();
                        break;
                    case 36:
                        relHeight = xmlReader.getAttributeValue();
                        break;
                    case 37:
                        captionId = xmlReader.getAttributeValue();
                        break;
                    case 38:
                        presentationClass = ObjectTypeConverter.parse(xmlReader.getAttributeValue());
                        break;
                    case 39:
                        placeholder = parseBoolean(xmlReader.getAttributeValue());
                        break;
                    case 40:
                        userTransformed = parseBoolean(xmlReader.getAttributeValue());
                        break;
                    case 41:
                        copyOf = xmlReader.getAttributeValue();
                        break;
                }
            }
        }
        // Returns the reader from the last attribute to the element node, which parseContent needs
        // before it calls isEmptyElement and reads the children.
        xmlReader.moveToElement();
    }

    /**
     * Builds the frame from the reader's current element through the inherited initFromReader.
     */
    public DrawFrameElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    /**
     * Creates a frame through initEmpty, to be filled with the setters, addObject or the
     * factories.
     */
    public DrawFrameElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // 4294967295 marks the two 32-bit fields as unset; together with the -1 flags and 0 codes
        // below, these values make writeElement leave the attribute out.
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        presentationClass = 0;
        placeholder = -1;
        userTransformed = -1;
        // The lists must exist before parseContent or addObject appends to them.
        objects = new GenericList<ColorChoice2>();
        gluePoints = new GenericList<GluePoint>();

    }

    @Override
    protected void initDelegates() {
        // Only itemFactory and contourFactory create elements, by forwarding to addObject and
        // addContour; the other six objects only report an identifier string through
        // getDelegateId.
        itemFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_FrameElementData.AddObjectsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // Throws for any name outside the eight content object types.
                return DrawFrameElement.this.addObject(name);
            }
        };
        eventListenersGetter = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_FrameElementData.AddEventListenersInternal()";
            }
        };
        eventListenersSetter = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_FrameElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };
        gluePointAdder = new GluePoint.GluePointAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_FrameElementData.AddGluePointInternal()";
            }
        };
        gluePointAppender = new GluePoint.GluePointAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_FrameElementData.AppendGluePointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)";
            }
        };
        imageMapAdder = new ImageMapElement.AreaBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_FrameElementData.AddImageMapInternal()";
            }
        };
        imageMapSetter = new ImageMapElement.ItemBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_FrameElementData.SetImageMapInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_ImageMapElementData)";
            }
        };
        contourFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_FrameElementData.AddContourInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // Throws if a contour already exists or the name is neither contour-polygon nor
                // contour-path.
                return DrawFrameElement.this.addContour(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        // Attributes are written in a fixed order and each only when set: null strings, -1 flags,
        // 0 codes and the 4294967295 marker are skipped.
        xmlWriter.writeStartElement(prefix, name, null);
        // The mask compares only the low 32 bits, matching the masking applied when parsing.
        if ((zIndex & 0xffffffffL) != 4294967295L) {
            xmlWriter.writeAttributeString("draw:z-index", LongConverter.format(zIndex));
        }
        if (id != null) {
            xmlWriter.writeAttributeString("draw:id", id);
        }
        if (layer != null) {
            xmlWriter.writeAttributeString("draw:layer", layer);
        }
        if (styleName != null) {
            xmlWriter.writeAttributeString("draw:style-name", styleName);
        }
        if (classNames != null) {
            xmlWriter.writeAttributeString("draw:class-names", classNames);
        }
        if (presentationStyleName != null) {
            xmlWriter.writeAttributeString("presentation:style-name", presentationStyleName);
        }
        if (presentationClassNames != null) {
            xmlWriter.writeAttributeString("presentation:class-names", presentationClassNames);
        }
        if (transform != null) {
            xmlWriter.writeAttributeString("draw:transform", transform);
        }
        if (this.name != null) {
            xmlWriter.writeAttributeString("draw:name", this.name);
        }
        if (endCellAddress != null) {
            xmlWriter.writeAttributeString("table:end-cell-address", endCellAddress);
        }
        if (endX != null) {
            xmlWriter.writeAttributeString("table:end-x", endX);
        }
        if (endY != null) {
            xmlWriter.writeAttributeString("table:end-y", endY);
        }
        if (tableBackground != -1) {
            // Only 1 becomes "true"; any other value except -1 is written as "false".
            xmlWriter.writeAttributeString("table:table-background", tableBackground == 1 ? "true" : "false");
        }
        if (anchorType != 0) {
            xmlWriter.writeAttributeString("text:anchor-type", AnchorType.format(anchorType));
        }
        if ((anchorPageNumber & 0xffffffffL) != 4294967295L) {
            xmlWriter.writeAttributeString("text:anchor-page-number", LongConverter.format(anchorPageNumber));
        }
        if (textStyleName != null) {
            xmlWriter.writeAttributeString("draw:text-style-name", textStyleName);
        }
        if (x != null) {
            xmlWriter.writeAttributeString("svg:x", x);
        }
        if (y != null) {
            xmlWriter.writeAttributeString("svg:y", y);
        }
        if (width != null) {
            xmlWriter.writeAttributeString("svg:width", width);
        }
        if (height != null) {
            xmlWriter.writeAttributeString("svg:height", height);
        }
        if (relWidth != null) {
            xmlWriter.writeAttributeString("style:rel-width", relWidth);
        }
        if (relHeight != null) {
            xmlWriter.writeAttributeString("style:rel-height", relHeight);
        }
        if (captionId != null) {
            xmlWriter.writeAttributeString("draw:caption-id", captionId);
        }
        if (presentationClass != 0) {
            xmlWriter.writeAttributeString("presentation:class", ObjectTypeConverter.format(presentationClass));
        }
        if (placeholder != -1) {
            xmlWriter.writeAttributeString("presentation:placeholder", placeholder == 1 ? "true" : "false");
        }
        if (userTransformed != -1) {
            xmlWriter.writeAttributeString("presentation:user-transformed", userTransformed == 1 ? "true" : "false");
        }
        if (copyOf != null) {
            xmlWriter.writeAttributeString("draw:copy-of", copyOf);
        }
        // Objects are written in list order. The wrapper name selects both the cast and the
        // element name: table is written under the table prefix and the others under draw, and a
        // name outside positions 0 to 7 writes nothing.
        Iterator iterator = objects.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 colorChoice2 = (ColorChoice2) iterator.next();
                int indexOf = shapeNames.indexOf(colorChoice2.getName());
                switch (indexOf) {
                    case 0:
                        ((TextBoxElement) colorChoice2.getValue()).writeElement("draw", xmlWriter,
                                colorChoice2.getName());
                        break;
                    case 1:
                        ((ImageElement) colorChoice2.getValue()).writeElement("draw", xmlWriter, colorChoice2.getName());
                        break;
                    case 2:
                        ((ObjectElement) colorChoice2.getValue()).writeElement("draw", xmlWriter,
                                colorChoice2.getName());
                        break;
                    case 3:
                        ((ObjectDataElement) colorChoice2.getValue()).writeElement("draw", xmlWriter,
                                colorChoice2.getName());
                        break;
                    case 4:
                        ((AppletElement) colorChoice2.getValue()).writeElement("draw", xmlWriter,
                                colorChoice2.getName());
                        break;
                    case 5:
                        ((FrameElement2) colorChoice2.getValue()).writeElement("draw", xmlWriter,
                                colorChoice2.getName());
                        break;
                    case 6:
                        ((PluginElement) colorChoice2.getValue()).writeElement("draw", xmlWriter, colorChoice2.getName());
                        break;
                    case 7:
                        ((TableElement) colorChoice2.getValue()).writeElement("table", xmlWriter, colorChoice2.getName());
                        break;
                }
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, so this also
            // happens when writing a child throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Child order is fixed: objects, event-listeners, glue points, image map, title, desc,
        // contour; parseContent accepts them in any order, so reading and writing a frame can
        // reorder its children.
        if (eventListeners != null) {
            eventListeners.writeElement("office", xmlWriter, "event-listeners");
        }
        // Glue points are written in list order, each under draw:glue-point, and the iterator is
        // disposed in the same way as above.
        iterator = gluePoints.getEnumerator();
        try {
            Iterator iterator2 = iterator;
            while (iterator2.hasNext()) {
                ((GluePoint) iterator2.next()).writeElement("draw", xmlWriter, "glue-point");
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (imageMap != null) {
            imageMap.writeElement("draw", xmlWriter, "image-map");
        }
        // Title and desc go through the inherited writeTextElement under the svg prefix.
        if (title != null) {
            writeTextElement("svg", xmlWriter, "title", title, false);
        }
        if (desc != null) {
            writeTextElement("svg", xmlWriter, "desc", desc, false);
        }
        if (contour != null) {
            // The wrapper name chooses between the polyline and path element; any other name
            // writes no contour.
            switch (shapeNames.indexOf(contour.getName())) {
                case 13:
                    ((PolylineElement) contour.getValue()).writeElement("draw", xmlWriter, contour.getName());
                    break;
                case 14:
                    ((PathElement) contour.getValue()).writeElement("draw", xmlWriter, contour.getName());
                    break;
            }
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Creates an empty contour for building a frame in code, and allows only one: it throws if a
     * contour was already read or added.
     */
    private ColorChoice2 addContour(String name) {
        if (contour != null) {
            throw new InvalidOperationException("Contour already is initialized.");
        }
        switch (shapeNames.indexOf(name)) {
            case 13:
                contour = ColorChoice2.create("contour-polygon", new PolylineElement());
                break;
            case 14:
                contour = ColorChoice2.create("contour-path", new PathElement());
                break;
            default:
                throw new InvalidOperationException(StringHelper.concatAll("Wrong element: ", name));
        }
        return contour;
    }

    /**
     * Exposes the factory for adding content objects by element name; for example,
     * createElement("image") appends a new empty ImageElement wrapper and returns it.
     */
    public final ColorChoice2.ElementFactory getItemFactory() {
        return itemFactory;
    }

    /**
     * Creates an empty element for one of the eight content object names, appends it to objects
     * and returns the wrapper so the caller can fill it; other names, including event-listeners
     * and glue-point, throw.
     */
    private ColorChoice2 addObject(String name) {
        ColorChoice2 colorChoice2;
        switch (shapeNames.indexOf(name)) {
            case 0:
                colorChoice2 = ColorChoice2.create("text-box", new TextBoxElement());
                break;
            case 1:
                colorChoice2 = ColorChoice2.create("image", new ImageElement());
                break;
            case 2:
                colorChoice2 = ColorChoice2.create("object", new ObjectElement());
                break;
            case 3:
                colorChoice2 = ColorChoice2.create("object-ole", new ObjectDataElement());
                break;
            case 4:
                colorChoice2 = ColorChoice2.create("applet", new AppletElement());
                break;
            case 5:
                colorChoice2 = ColorChoice2.create("floating-frame", new FrameElement2());
                break;
            case 6:
                colorChoice2 = ColorChoice2.create("plugin", new PluginElement());
                break;
            case 7:
                colorChoice2 = ColorChoice2.create("table", new TableElement());
                break;
            default:
                throw new InvalidOperationException(StringHelper.concatAll("Wrong element: ", name));
        }
        objects.addItem(colorChoice2);
        return colorChoice2;
    }

    public final String getId() {
        return id;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String value) {
        styleName = value;
    }

    public final String getPresentationStyleName() {
        return presentationStyleName;
    }

    public final void setPresentationStyleName(String value) {
        presentationStyleName = value;
    }

    public final String getTransform() {
        return transform;
    }

    public final String getTextStyleName() {
        return textStyleName;
    }

    public final String getX() {
        return x;
    }

    public final void setX(String value) {
        x = value;
    }

    public final String getY() {
        return y;
    }

    public final void setY(String value) {
        y = value;
    }

    public final String getWidth() {
        return width;
    }

    public final void setWidth(String value) {
        width = value;
    }

    public final String getHeight() {
        return height;
    }

    public final void setHeight(String value) {
        height = value;
    }

    /**
     * Returns the ObjectTypeConverter code, where 0 means that no presentation:class attribute is
     * written.
     */
    public final int getPresentationClass() {
        return presentationClass;
    }

    public final void setPresentationClass(int value) {
        presentationClass = value;
    }

    /**
     * Uses the tri-state encoding: -1 omits the attribute on write, 1 writes true, and any other
     * value writes false.
     */
    public final void setPlaceholder(byte value) {
        placeholder = value;
    }

    /**
     * Returns -1 when the attribute is unset, otherwise the stored tri-state byte.
     */
    public final byte getUserTransformed() {
        return userTransformed;
    }

    /**
     * Returns the content objects as ColorChoice2 wrappers; getName on each gives the element name
     * that identifies the type of getValue.
     */
    public final ColorChoice2[] getObjects() {
        return objects.toArray(new ColorChoice2[0]);
    }
}
