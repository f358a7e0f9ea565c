/*
 * Holds an ordered list of drawing shapes and moves them between XML and objects. parseContent
 * reads each known child element into its concrete element class, wraps it with ColorChoice2.of
 * under its local name and appends it to shapes; writeElement walks that list in order and writes
 * each entry back under the same name. createShape, reached through the shapeFactory delegate
 * built in initDelegates, makes an empty shape of a named kind and appends it too. The
 * elementNames table is the one index shared by all three switches, so its order fixes the case
 * numbers everywhere.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class ShapesContainer extends XmlElementBase {
    /**
     * Shapes in document order, each paired with the name that selects its class on write;
     * initDefaults creates the list, and both parsing and createShape append to it, so it must
     * exist before either runs.
     */
    private ResizableList<ColorChoice2> shapes;
    /**
     * Delegate that hands shape creation by name to createShape on this instance.
     */
    private ColorChoice2.ElementFactory shapeFactory;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // True right after skipElement, which already positions the reader past the skipped
        // subtree; the loop then tests only for end of input, because reading again would drop the
        // node that follows.
        boolean skipped = false;
        // Walk the child nodes until the closing tag of this element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName))) {
            skipped = false;
            // Only nodes of type 1 are dispatched; every other node type is passed over by the
            // next read.
            if (reader.getNodeType() == 1) {
                // The child's name picks the case from elementNames; for example a child named
                // "circle" gives index 6 and becomes a CircleElement stored as
                // ColorChoice2.of("circle", ...).
                switch (elementNames.lookup(reader.getName()))
                {
                    case 0:
                        // Each case builds the concrete class from the reader and stores it under
                        // the same string elementNames holds at that index, which writeElement
                        // later looks up again.
                        RectElement rect = new RectElement(reader);
                        this.shapes.addItem(ColorChoice2.of("rect", rect));
                        break;
                    case 1:
                        DrawLineElement line = new DrawLineElement(reader);
                        this.shapes.addItem(ColorChoice2.of("line", line));
                        break;
                    case 2:
                        PolylineElement2 polyline = new PolylineElement2(reader);
                        this.shapes.addItem(ColorChoice2.of("polyline", polyline));
                        break;
                    case 3:
                        PolygonElement polygon = new PolygonElement(reader);
                        this.shapes.addItem(ColorChoice2.of("polygon", polygon));
                        break;
                    case 4:
                        RegularPolygonElement regularPolygon = new RegularPolygonElement(reader);
                        this.shapes.addItem(ColorChoice2.of("regular-polygon", regularPolygon));
                        break;
                    case 5:
                        PathElement2 path = new PathElement2(reader);
                        this.shapes.addItem(ColorChoice2.of("path", path));
                        break;
                    case 6:
                        CircleElement circle = new CircleElement(reader);
                        this.shapes.addItem(ColorChoice2.of("circle", circle));
                        break;
                    case 7:
                        EllipseElement ellipse = new EllipseElement(reader);
                        this.shapes.addItem(ColorChoice2.of("ellipse", ellipse));
                        break;
                    case 8:
                        // Group shapes are stored under "g", which is both the lookup key on write
                        // and the element name written.
                        GroupShape group = new GroupShape(reader);
                        this.shapes.addItem(ColorChoice2.of("g", group));
                        break;
                    case 9:
                        DrawPageElement2 pageThumbnail = new DrawPageElement2(reader);
                        this.shapes.addItem(ColorChoice2.of("page-thumbnail", pageThumbnail));
                        break;
                    case 10:
                        DrawFrameElement frame = new DrawFrameElement(reader);
                        this.shapes.addItem(ColorChoice2.of("frame", frame));
                        break;
                    case 11:
                        MeasureElement measure = new MeasureElement(reader);
                        this.shapes.addItem(ColorChoice2.of("measure", measure));
                        break;
                    case 12:
                        CaptionElement caption = new CaptionElement(reader);
                        this.shapes.addItem(ColorChoice2.of("caption", caption));
                        break;
                    case 13:
                        ConnectorElement connector = new ConnectorElement(reader);
                        this.shapes.addItem(ColorChoice2.of("connector", connector));
                        break;
                    case 14:
                        ControlElement control = new ControlElement(reader);
                        this.shapes.addItem(ColorChoice2.of("control", control));
                        break;
                    case 15:
                        SceneElement scene = new SceneElement(reader);
                        this.shapes.addItem(ColorChoice2.of("scene", scene));
                        break;
                    case 16:
                        CustomShapeElement customShape = new CustomShapeElement(reader);
                        this.shapes.addItem(ColorChoice2.of("custom-shape", customShape));
                        break;
                    // Unrecognised children are skipped whole and not kept, so they are absent
                    // from any later write.
                    default:
                        reader.skipElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    /**
     * No attributes of the container element are read, so any on its opening tag are not kept.
     */
    private void parseAttributes(XmlReader reader) {
    }

    public ShapesContainer(XmlReader reader) {
        initFromReader(reader);
    }

    public ShapesContainer() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Starts empty; a container with no known children writes as just a start and end tag.
        this.shapes = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        this.shapeFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                // Fixed identifier the delegate reports for itself; nothing in this class
                // interprets it.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ShapesElementData.AddShapeInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementType) {
                // Routes the request to the outer instance, so shapes made through the factory
                // land in this container's list.
                return ShapesContainer.this.createShape(elementType);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Entries are written in list order, which is the order they were parsed or created.
        Iterator<ColorChoice2> iterator = this.shapes.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 shape = iterator.next();
                // The stored name selects both the cast and the element name written, so a name
                // must stay paired with the class its case expects or the cast throws
                // ClassCastException.
                switch (elementNames.lookup(shape.getName()))
                {
                    case 0:
                        RectElement rect = (RectElement) shape.getElement();
                        rect.writeElement("draw", writer, shape.getName());
                        break;
                    case 1:
                        DrawLineElement line = (DrawLineElement) shape.getElement();
                        line.writeElement("draw", writer, shape.getName());
                        break;
                    case 2:
                        PolylineElement2 polyline = (PolylineElement2) shape.getElement();
                        polyline.writeElement("draw", writer, shape.getName());
                        break;
                    case 3:
                        PolygonElement polygon = (PolygonElement) shape.getElement();
                        polygon.writeElement("draw", writer, shape.getName());
                        break;
                    case 4:
                        RegularPolygonElement regularPolygon = (RegularPolygonElement) shape.getElement();
                        regularPolygon.writeElement("draw", writer, shape.getName());
                        break;
                    case 5:
                        PathElement2 path = (PathElement2) shape.getElement();
                        path.writeElement("draw", writer, shape.getName());
                        break;
                    case 6:
                        CircleElement circle = (CircleElement) shape.getElement();
                        circle.writeElement("draw", writer, shape.getName());
                        break;
                    case 7:
                        EllipseElement ellipse = (EllipseElement) shape.getElement();
                        ellipse.writeElement("draw", writer, shape.getName());
                        break;
                    case 8:
                        GroupShape group = (GroupShape) shape.getElement();
                        group.writeElement("draw", writer, shape.getName());
                        break;
                    case 9:
                        DrawPageElement2 pageThumbnail = (DrawPageElement2) shape.getElement();
                        pageThumbnail.writeElement("draw", writer, shape.getName());
                        break;
                    case 10:
                        DrawFrameElement frame = (DrawFrameElement) shape.getElement();
                        frame.writeElement("draw", writer, shape.getName());
                        break;
                    case 11:
                        MeasureElement measure = (MeasureElement) shape.getElement();
                        measure.writeElement("draw", writer, shape.getName());
                        break;
                    case 12:
                        CaptionElement caption = (CaptionElement) shape.getElement();
                        caption.writeElement("draw", writer, shape.getName());
                        break;
                    case 13:
                        ConnectorElement connector = (ConnectorElement) shape.getElement();
                        connector.writeElement("draw", writer, shape.getName());
                        break;
                    case 14:
                        ControlElement control = (ControlElement) shape.getElement();
                        control.writeElement("draw", writer, shape.getName());
                        break;
                    case 15:
                        SceneElement scene = (SceneElement) shape.getElement();
                        // Scene is the one kind written with the dr3d prefix; the other sixteen
                        // kinds use draw.
                        scene.writeElement("dr3d", writer, shape.getName());
                        break;
                    case 16:
                        CustomShapeElement customShape = (CustomShapeElement) shape.getElement();
                        customShape.writeElement("draw", writer, shape.getName());
                        break;
                    // An entry whose name is not in elementNames produces no output.
                    default:
                        break;
                }
            }
        } finally {
            // The iterator is disposed even if a write throws, but only when it implements
            // Disposable.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Builds an empty element for the given name, appends it to shapes and returns the wrapper, so
     * the caller gets a shape already in the container; for "frame" it returns
     * ColorChoice2.of("frame", new DrawFrameElement()).
     */
    private ColorChoice2 createShape(String name) {
        ColorChoice2 shape;

        switch (elementNames.lookup(name))
        {
            case 0:
                shape = ColorChoice2.of("rect", new RectElement());
                break;
            case 1:
                shape = ColorChoice2.of("line", new DrawLineElement());
                break;
            case 2:
                shape = ColorChoice2.of("polyline", new PolylineElement2());
                break;
            case 3:
                shape = ColorChoice2.of("polygon", new PolygonElement());
                break;
            case 4:
                shape = ColorChoice2.of("regular-polygon", new RegularPolygonElement());
                break;
            case 5:
                shape = ColorChoice2.of("path", new PathElement2());
                break;
            case 6:
                shape = ColorChoice2.of("circle", new CircleElement());
                break;
            case 7:
                shape = ColorChoice2.of("ellipse", new EllipseElement());
                break;
            case 8:
                shape = ColorChoice2.of("g", new GroupShape());
                break;
            case 9:
                shape = ColorChoice2.of("page-thumbnail", new DrawPageElement2());
                break;
            case 10:
                shape = ColorChoice2.of("frame", new DrawFrameElement());
                break;
            case 11:
                shape = ColorChoice2.of("measure", new MeasureElement());
                break;
            case 12:
                shape = ColorChoice2.of("caption", new CaptionElement());
                break;
            case 13:
                shape = ColorChoice2.of("connector", new ConnectorElement());
                break;
            case 14:
                shape = ColorChoice2.of("control", new ControlElement());
                break;
            case 15:
                shape = ColorChoice2.of("scene", new SceneElement());
                break;
            case 16:
                shape = ColorChoice2.of("custom-shape", new CustomShapeElement());
                break;
            default:
                // A name outside elementNames throws BaseException with that name in the message,
                // and nothing is added to the list.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        this.shapes.addItem(shape);
        return shape;
    }

    /**
     * Seventeen names at indexes 0 to 16, shared by parseContent, writeElement and createShape;
     * inserting or reordering an entry shifts the case numbers in all three.
     */
    private static final NameTable elementNames = new NameTable("rect",
            "line",
            "polyline",
            "polygon",
            "regular-polygon",
            "path",
            "circle",
            "ellipse",
            "g",
            "page-thumbnail",
            "frame",
            "measure",
            "caption",
            "connector",
            "control",
            "scene",
            "custom-shape");

    /**
     * Abstract delegate types with no members of their own.
     */
    public static abstract class ParserBase extends Delegate {
    }

    public static abstract class WriterBase extends Delegate {
    }
}
