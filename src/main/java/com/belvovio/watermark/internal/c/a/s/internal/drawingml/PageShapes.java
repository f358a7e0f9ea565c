/*
 * Models a page element that holds optional forms, an ordered list of drawing shapes and five
 * naming attributes. In parseContent, readAttributes fills the name fields. Each child element is
 * then matched by local name against one shared table, built as its shape type and appended to
 * shapes in document order, and unknown children are skipped. writeElement emits the attributes,
 * then forms, then each shape, choosing the cast and writer from the name stored with it in the
 * same table. createShape, reached through shapeResolver, adds an empty shape of a named kind to
 * the same list, so parsed and created shapes share one order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

public class PageShapes extends XmlElementBase {
    private String headerName;
    private String footerName;
    private String dateTimeName;
    private String pageLayoutName;
    private String styleName;
    /**
     * Only one forms child is kept; a later forms element replaces an earlier one.
     */
    private Forms forms;
    /**
     * Each entry pairs a child's table name with its parsed element. That name later picks the
     * cast in writeElement, so it has to be one of table entries 1 to 17.
     */
    private ResizableList<ColorChoice2> shapes;
    private Forms.FormsFactory addFormsDelegate;
    private Forms.FormsBase setFormsDelegate;
    private ColorChoice2.ElementFactory shapeResolver;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // The element's name is captured before the attributes are read, so the loop ends only at
        // the type 15 node with this same name.
        String endElementName = xmlReader.getName();
        readAttributes(xmlReader);

        if (xmlReader.isEmptyElement())
            return;

        boolean raiseEvent = false;
        // after a skipped element the reader already stands on the next node
        while ((raiseEvent && !xmlReader.isEof()) || xmlReader.read()) {
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), endElementName))
                return;

            raiseEvent = false;

            if (xmlReader.getNodeType() == 1) {
                // Children are matched by local name, so any prefix on a shape element reaches the
                // same case. Each case number is that name's position in attributeNames.
                switch (attributeNames.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        forms = new Forms(xmlReader);
                        break;

                    case 1:
                        RectElement rect = new RectElement(xmlReader);
                        // Each shape constructor reads its own subtree from the reader. The
                        // wrapper stores the literal table name, which writeElement looks up
                        // again.
                        shapes.addItem(ColorChoice2.create("rect", rect));
                        break;

                    case 2:
                        DrawLineElement line = new DrawLineElement(xmlReader);
                        shapes.addItem(ColorChoice2.create("line", line));
                        break;

                    case 3:
                        PolylineElement2 polyline = new PolylineElement2(xmlReader);
                        shapes.addItem(ColorChoice2.create("polyline", polyline));
                        break;

                    case 4:
                        PolygonElement polygon = new PolygonElement(xmlReader);
                        shapes.addItem(ColorChoice2.create("polygon", polygon));
                        break;

                    case 5:
                        RegularPolygonElement regularPolygon = new RegularPolygonElement(xmlReader);
                        shapes.addItem(ColorChoice2.create("regular-polygon", regularPolygon));
                        break;

                    case 6:
                        PathElement2 path = new PathElement2(xmlReader);
                        shapes.addItem(ColorChoice2.create("path", path));
                        break;

                    case 7:
                        CircleElement circle = new CircleElement(xmlReader);
                        shapes.addItem(ColorChoice2.create("circle", circle));
                        break;

                    case 8:
                        EllipseElement ellipse = new EllipseElement(xmlReader);
                        shapes.addItem(ColorChoice2.create("ellipse", ellipse));
                        break;

                    case 9:
                        GroupShape group = new GroupShape(xmlReader);
                        shapes.addItem(ColorChoice2.create("g", group));
                        break;

                    case 10:
                        DrawPageElement2 pageThumbnail = new DrawPageElement2(xmlReader);
                        shapes.addItem(ColorChoice2.create("page-thumbnail", pageThumbnail));
                        break;

                    case 11:
                        DrawFrameElement frame = new DrawFrameElement(xmlReader);
                        shapes.addItem(ColorChoice2.create("frame", frame));
                        break;

                    case 12:
                        MeasureElement measure = new MeasureElement(xmlReader);
                        shapes.addItem(ColorChoice2.create("measure", measure));
                        break;

                    case 13:
                        CaptionElement caption = new CaptionElement(xmlReader);
                        shapes.addItem(ColorChoice2.create("caption", caption));
                        break;

                    case 14:
                        ConnectorElement connector = new ConnectorElement(xmlReader);
                        shapes.addItem(ColorChoice2.create("connector", connector));
                        break;

                    case 15:
                        ControlElement control = new ControlElement(xmlReader);
                        shapes.addItem(ColorChoice2.create("control", control));
                        break;

                    case 16:
                        SceneElement scene = new SceneElement(xmlReader);
                        shapes.addItem(ColorChoice2.create("scene", scene));
                        break;

                    case 17:
                        CustomShapeElement customShape = new CustomShapeElement(xmlReader);
                        shapes.addItem(ColorChoice2.create("custom-shape", customShape));
                        break;

                    // Any other child, including one whose name equals an attribute entry 18 to
                    // 22, is skipped together with its whole subtree.
                    default:
                        xmlReader.skip();
                        raiseEvent = true;
                        break;
                }
            }
        }
    }

    /**
     * One table serves both children and attributes: entries 0 to 17 are child local names and
     * entries 18 to 22 are attribute names. Inserting or reordering an entry shifts the case
     * numbers in parseContent, readAttributes, writeElement and createShape all at once.
     */
    private static final NameTable attributeNames = new NameTable(
            new String[]{"forms", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "presentation:use-header-name", "presentation:use-footer-name", "presentation:use-date-time-name", "style:page-layout-name", "draw:style-name"});

    /**
     * Attribute names are looked up by the value of readLocalName, and only entries 18 to 22 are
     * acted on; a repeated attribute keeps its last value.
     */
    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            switch (attributeNames.indexOf(readLocalName(xmlReader))) {
                case 18:
                    headerName = xmlReader.getValue();
                    break;

                case 19:
                    footerName = xmlReader.getValue();
                    break;

                case 20:
                    dateTimeName = xmlReader.getValue();
                    break;

                case 21:
                    pageLayoutName = xmlReader.getValue();
                    break;

                case 22:
                    styleName = xmlReader.getValue();
                    break;

                default:
                    break;
            }
        }

        // Moves back onto the element from its last attribute, so the empty-element check and the
        // content loop start from the element.
        xmlReader.moveToElement();
    }

    public PageShapes(XmlReader xmlReader) {
        super.initFromReader(xmlReader);
    }

    public PageShapes() {
        super.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // The list is created here so that parseContent and createShape always have a list to
        // append to, even when the page has no shapes.
        shapes = new ResizableList<ColorChoice2>();
    }

    /**
     * The three delegates return fixed identifier strings through getDelegateId; only
     * shapeResolver also overrides createElement, which forwards to createShape.
     */
    @Override
    protected void initDelegates() {
        addFormsDelegate = new Forms.FormsFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_NotesElementData.AddFormsInternal()";
            }
        };

        setFormsDelegate = new Forms.FormsBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_NotesElementData.SetFormsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_FormsElementData)";
            }
        };

        shapeResolver = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_NotesElementData.AddShapeInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                // Forwards to the enclosing page's createShape, so a shape made through the
                // resolver is both appended to this page's shapes and returned to the caller to
                // fill in.
                return PageShapes.this.createShape(elementName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter xmlWriter, String objectName) {
        xmlWriter.writeStartElement(nsPrefix, objectName, null);

        // Attributes that were never read stay null and are left out, so an element that lacked
        // them is written back without them.
        if (headerName != null)
            xmlWriter.writeAttributeString("presentation:use-header-name", headerName);
        if (footerName != null)
            xmlWriter.writeAttributeString("presentation:use-footer-name", footerName);
        if (dateTimeName != null)
            xmlWriter.writeAttributeString("presentation:use-date-time-name", dateTimeName);
        if (pageLayoutName != null)
            xmlWriter.writeAttributeString("style:page-layout-name", pageLayoutName);
        if (styleName != null)
            xmlWriter.writeAttributeString("draw:style-name", styleName);
        if (forms != null) {
            // The forms child is written with the office prefix under the name forms and always
            // before the shapes, wherever it stood in the input.
            forms.writeElement("office", xmlWriter, "forms");
        }
        {
            // Shapes are written in list order: parsed shapes in document order, followed by any
            // added later through createShape.
            Iterator enumerator = shapes.getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    ColorChoice2 item = (ColorChoice2) enumerator.next();
                    // The stored name is looked up again to choose the cast. A name outside
                    // entries 1 to 17 reaches the default case and produces no output.
                    switch (attributeNames.indexOf(item.getName())) {
                        case 1:
                            RectElement rect = (RectElement) item.getValue();
                            rect.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 2:
                            DrawLineElement line = (DrawLineElement) item.getValue();
                            line.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 3:
                            PolylineElement2 polyline = (PolylineElement2) item.getValue();
                            polyline.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 4:
                            PolygonElement polygon = (PolygonElement) item.getValue();
                            polygon.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 5:
                            RegularPolygonElement regularPolygon = (RegularPolygonElement) item.getValue();
                            regularPolygon.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 6:
                            PathElement2 path = (PathElement2) item.getValue();
                            path.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 7:
                            CircleElement circle = (CircleElement) item.getValue();
                            circle.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 8:
                            EllipseElement ellipse = (EllipseElement) item.getValue();
                            ellipse.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 9:
                            GroupShape group = (GroupShape) item.getValue();
                            group.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 10:
                            DrawPageElement2 pageThumbnail = (DrawPageElement2) item.getValue();
                            pageThumbnail.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 11:
                            DrawFrameElement frame = (DrawFrameElement) item.getValue();
                            frame.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 12:
                            MeasureElement measure = (MeasureElement) item.getValue();
                            measure.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 13:
                            CaptionElement caption = (CaptionElement) item.getValue();
                            caption.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 14:
                            ConnectorElement connector = (ConnectorElement) item.getValue();
                            connector.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 15:
                            ControlElement control = (ControlElement) item.getValue();
                            control.writeElement("draw", xmlWriter, item.getName());
                            break;

                        case 16:
                            SceneElement scene = (SceneElement) item.getValue();
                            // scene is the one shape written with the dr3d prefix; every other
                            // shape uses draw.
                            scene.writeElement("dr3d", xmlWriter, item.getName());
                            break;

                        case 17:
                            CustomShapeElement customShape = (CustomShapeElement) item.getValue();
                            customShape.writeElement("draw", xmlWriter, item.getName());
                            break;

                        default:
                            break;
                    }
                }
            } finally {
                // The finally block runs even when a shape's writeElement throws, and it disposes
                // the enumerator only when it implements Disposable.
                if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        xmlWriter.writeEndElement();
    }

    /**
     * Builds an empty element for the given kind, appends it to shapes and returns the wrapper.
     * For example, createShape("circle") finds entry 7, wraps a new CircleElement under the name
     * circle and adds it after the existing shapes.
     */
    private ColorChoice2 createShape(String elementName) {
        ColorChoice2 result;

        switch (attributeNames.indexOf(elementName)) {
            case 1:
                result = ColorChoice2.create("rect", new RectElement());
                break;

            case 2:
                result = ColorChoice2.create("line", new DrawLineElement());
                break;

            case 3:
                result = ColorChoice2.create("polyline", new PolylineElement2());
                break;

            case 4:
                result = ColorChoice2.create("polygon", new PolygonElement());
                break;

            case 5:
                result = ColorChoice2.create("regular-polygon", new RegularPolygonElement());
                break;

            case 6:
                result = ColorChoice2.create("path", new PathElement2());
                break;

            case 7:
                result = ColorChoice2.create("circle", new CircleElement());
                break;

            case 8:
                result = ColorChoice2.create("ellipse", new EllipseElement());
                break;

            case 9:
                result = ColorChoice2.create("g", new GroupShape());
                break;

            case 10:
                result = ColorChoice2.create("page-thumbnail", new DrawPageElement2());
                break;

            case 11:
                result = ColorChoice2.create("frame", new DrawFrameElement());
                break;

            case 12:
                result = ColorChoice2.create("measure", new MeasureElement());
                break;

            case 13:
                result = ColorChoice2.create("caption", new CaptionElement());
                break;

            case 14:
                result = ColorChoice2.create("connector", new ConnectorElement());
                break;

            case 15:
                result = ColorChoice2.create("control", new ControlElement());
                break;

            case 16:
                result = ColorChoice2.create("scene", new SceneElement());
                break;

            case 17:
                result = ColorChoice2.create("custom-shape", new CustomShapeElement());
                break;

            default:
                // Names outside entries 1 to 17, including forms and the attribute names, throw
                // BaseException with the name in the message before anything is added to the list.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }

        shapes.addItem(result);
        return result;
    }

    public final ColorChoice2[] getShapes() {
        // Returns the shapes in list order as an array built from the list.
        return shapes.toArray(new ColorChoice2[0]);
    }

    public static abstract class SetDelegate extends Delegate {
    }

    public static abstract class AddDelegate extends Delegate {
    }
}
