/*
 * Reads and writes a handout master element: six optional naming attributes plus an ordered list
 * of shape children. parseContent stores the attributes, then for each recognized child builds the
 * matching element class from the reader and wraps it in a ColorChoice2 tagged with the child's
 * local name; other children are skipped. writeElement emits the attributes, then dispatches on
 * each shape's stored name to cast and write it. getOrCreateShape, reached through the factory
 * made in initDelegates, adds an empty shape for a given name. Parsing, creation and writing all
 * index the same table, which keeps each name paired with one element type.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.WrongElementException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class HandoutMasterElement extends AnimationElement {
    private String useHeaderName;
    private String useFooterName;
    private String useDateTimeName;
    private String pageLayoutName;
    private String stylePageLayoutName;
    private String drawStyleName;
    /**
     * Holds shapes in document order, each tagged with the name that later picks its cast and its
     * output element name; created in initDefaults.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<ColorChoice2> shapes;
    
    /**
     * Set in initDelegates; its createElement forwards to getOrCreateShape.
     */
    private ColorChoice2.ElementFactory shapeFactory;
    
    // indexes 0-16 are child element names, 17-22 attribute names
    private static final NameTable NAMES = new NameTable(
        "rect",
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
        "custom-shape",
        "presentation:use-header-name",
        "presentation:use-footer-name",
        "presentation:use-date-time-name",
        "presentation:presentation-page-layout-name",
        "style:page-layout-name",
        "draw:style-name");
    
    @Override
    protected void parseContent(XmlReader reader) {
        int skipped = 0;
        // Captured before the attributes are walked, so the loop can find this element's end tag.
        String elementName = reader.getLocalName();
        readAttributes(reader);
        // An empty element has no end tag to stop the loop, so parsing ends after the attributes.
        if (reader.isEmptyElement()) {
            return;
        }
        // node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node
        while ((skipped != 0 && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName))) {
            // Reset on each pass so read() is called next time unless this pass skipped a subtree.
            skipped = 0;
            if (reader.getNodeType() == 1) {
                // Children match on local name, so a shape's prefix does not affect the match: any
                // element whose local name is rect reaches case 0.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each case builds the element from the reader at its start tag, then
                        // appends it under the same literal name that writeElement and
                        // getOrCreateShape use for that type.
                        RectElement rectElement = new RectElement(reader);
                        this.shapes.addItem(ColorChoice2.create("rect", rectElement));
                        break;
                    
                    case 1:
                        DrawLineElement drawLine = new DrawLineElement(reader);
                        this.shapes.addItem(ColorChoice2.create("line", drawLine));
                        break;
                    
                    case 2:
                        PolylineElement2 polyline2 = new PolylineElement2(reader);
                        this.shapes.addItem(ColorChoice2.create("polyline", polyline2));
                        break;
                    
                    case 3:
                        PolygonElement polygon = new PolygonElement(reader);
                        this.shapes.addItem(ColorChoice2.create("polygon", polygon));
                        break;
                    
                    case 4:
                        RegularPolygonElement regularPolygon = new RegularPolygonElement(reader);
                        this.shapes.addItem(ColorChoice2.create("regular-polygon", regularPolygon));
                        break;
                    
                    case 5:
                        PathElement2 path2 = new PathElement2(reader);
                        this.shapes.addItem(ColorChoice2.create("path", path2));
                        break;
                    
                    case 6:
                        CircleElement circle = new CircleElement(reader);
                        this.shapes.addItem(ColorChoice2.create("circle", circle));
                        break;
                    
                    case 7:
                        EllipseElement ellipse = new EllipseElement(reader);
                        this.shapes.addItem(ColorChoice2.create("ellipse", ellipse));
                        break;
                    
                    // The group element's local name is g; it is stored under that name and
                    // written back as draw:g.
                    case 8:
                        GroupShape groupShape = new GroupShape(reader);
                        this.shapes.addItem(ColorChoice2.create("g", groupShape));
                        break;
                    
                    // page-thumbnail is backed by DrawPageElement2.
                    case 9:
                        DrawPageElement2 drawPage2 = new DrawPageElement2(reader);
                        this.shapes.addItem(ColorChoice2.create("page-thumbnail", drawPage2));
                        break;
                    
                    case 10:
                        DrawFrameElement drawFrame = new DrawFrameElement(reader);
                        this.shapes.addItem(ColorChoice2.create("frame", drawFrame));
                        break;
                    
                    case 11:
                        MeasureElement measure = new MeasureElement(reader);
                        this.shapes.addItem(ColorChoice2.create("measure", measure));
                        break;
                    
                    case 12:
                        CaptionElement caption = new CaptionElement(reader);
                        this.shapes.addItem(ColorChoice2.create("caption", caption));
                        break;
                    
                    case 13:
                        ConnectorElement connector = new ConnectorElement(reader);
                        this.shapes.addItem(ColorChoice2.create("connector", connector));
                        break;
                    
                    case 14:
                        ControlElement control = new ControlElement(reader);
                        this.shapes.addItem(ColorChoice2.create("control", control));
                        break;
                    
                    // A scene is stored like the other shapes but is written under the dr3d prefix
                    // rather than draw.
                    case 15:
                        SceneElement scene = new SceneElement(reader);
                        this.shapes.addItem(ColorChoice2.create("scene", scene));
                        break;
                    
                    case 16:
                        CustomShapeElement customShape = new CustomShapeElement(reader);
                        this.shapes.addItem(ColorChoice2.create("custom-shape", customShape));
                        break;
                    
                    // Any other child element is skipped with its subtree, so unknown content is
                    // neither kept nor written back.
                    default:
                        reader.skip();
                        skipped = 1;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            
            // Attributes match by qualified name against entries 17 to 22; an attribute whose name
            // equals a child entry such as rect falls outside these cases and is ignored.
            switch (NAMES.indexOf(reader.getName())) {
                case 17:
                    this.useHeaderName = reader.getValue();
                    break;
                
                case 18:
                    this.useFooterName = reader.getValue();
                    break;
                
                case 19:
                    this.useDateTimeName = reader.getValue();
                    break;
                
                case 20:
                    this.pageLayoutName = reader.getValue();
                    break;
                
                case 21:
                    this.stylePageLayoutName = reader.getValue();
                    break;
                
                case 22:
                    this.drawStyleName = reader.getValue();
                    break;
            }
        }
        
        // Returns from the attributes to the element node before parseContent checks
        // isEmptyElement.
        reader.moveToElement();
    }
    
    public HandoutMasterElement() {
        initEmpty();
    }
    
    public HandoutMasterElement(XmlReader reader) {
        initFromReader(reader);
    }
    
    @Override
    protected void initDefaults() {
        // Only the list is initialised; the six attribute fields stay null until read.
        this.shapes = new ResizableList<ColorChoice2>();
    }
    
    @Override
    protected void initDelegates() {
        // The factory overrides getDelegateId with a fixed identifier string and overrides
        // createElement so that it adds a new empty shape to this element.
        this.shapeFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_HandoutMasterElementData.AddShapeInternal(System.String)";
            }
            
            @Override
            public ColorChoice2 createElement(String nodeName) {
                // The qualified this reaches the enclosing element, so shapes created through the
                // factory land in its shapes list.
                return HandoutMasterElement.this.getOrCreateShape(nodeName);
            }
        };
    }
    
    @Override
    protected void initEmptyState() {
    
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String nodeName) {
        xmlWriter.writeStartElement(prefix, nodeName, null);
        // Each presentation attribute is written only when non-null, that is, when it was read.
        if (this.useHeaderName != null) {
            xmlWriter.writeAttributeString("presentation:use-header-name", this.useHeaderName);
        }
        
        if (this.useFooterName != null) {
            xmlWriter.writeAttributeString("presentation:use-footer-name", this.useFooterName);
        }
        
        if (this.useDateTimeName != null) {
            xmlWriter.writeAttributeString("presentation:use-date-time-name",
                this.useDateTimeName);
        }
        
        if (this.pageLayoutName != null) {
            xmlWriter.writeAttributeString("presentation:presentation-page-layout-name",
                this.pageLayoutName);
        }
        
        // style:page-layout-name is the one attribute written unconditionally.
        xmlWriter.writeAttributeString("style:page-layout-name", this.stylePageLayoutName);
        if (this.drawStyleName != null) {
            xmlWriter.writeAttributeString("draw:style-name", this.drawStyleName);
        }
        
        {
            // Shapes follow all attributes and are written in list order.
            Iterator<ColorChoice2> iterator = this.shapes.iterator();
            try {
                while (iterator.hasNext()) {
                    ColorChoice2 shape = iterator.next();
                    // The stored name both selects the cast and becomes the output element name; a
                    // shape whose name lies outside entries 0 to 16 matches no case and produces
                    // no output.
                    switch (NAMES.indexOf(shape.getName())) {
                        case 0:
                            // The cast holds because every ColorChoice2 created in this class
                            // pairs the name rect with a RectElement, and likewise for each other
                            // case.
                            RectElement rect = (RectElement) shape.getElement();
                            rect.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 1:
                            DrawLineElement drawLine = (DrawLineElement) shape.getElement();
                            drawLine.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 2:
                            PolylineElement2 polyline2 = (PolylineElement2) shape.getElement();
                            polyline2.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 3:
                            PolygonElement polygon = (PolygonElement) shape.getElement();
                            polygon.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 4:
                            RegularPolygonElement regularPolygon = (RegularPolygonElement) shape.getElement();
                            regularPolygon.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 5:
                            PathElement2 path2 = (PathElement2) shape.getElement();
                            path2.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 6:
                            CircleElement circle = (CircleElement) shape.getElement();
                            circle.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 7:
                            EllipseElement ellipse = (EllipseElement) shape.getElement();
                            ellipse.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 8:
                            GroupShape groupShape = (GroupShape) shape.getElement();
                            groupShape.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 9:
                            DrawPageElement2 drawPage2 = (DrawPageElement2) shape.getElement();
                            drawPage2.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 10:
                            DrawFrameElement drawFrame = (DrawFrameElement) shape.getElement();
                            drawFrame.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 11:
                            MeasureElement measure = (MeasureElement) shape.getElement();
                            measure.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 12:
                            CaptionElement caption = (CaptionElement) shape.getElement();
                            caption.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 13:
                            ConnectorElement connector = (ConnectorElement) shape.getElement();
                            connector.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 14:
                            ControlElement control = (ControlElement) shape.getElement();
                            control.writeElement("draw", xmlWriter, shape.getName());
                            break;
                        
                        case 15:
                            SceneElement scene = (SceneElement) shape.getElement();
                            // scene is the only shape written under the dr3d prefix.
                            scene.writeElement("dr3d", xmlWriter, shape.getName());
                            break;
                        
                        case 16:
                            CustomShapeElement customShape = (CustomShapeElement) shape.getElement();
                            customShape.writeElement("draw", xmlWriter, shape.getName());
                            break;
                    }
                }
            } finally {
                // Disposes the iterator only if it implements Disposable, and does so even if a
                // shape's write throws.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        xmlWriter.writeEndElement();
    }
    
    /**
     * Maps a local name to a fresh, empty element of the matching class, wraps it, appends it to
     * shapes and returns the wrapper for the caller to fill.
     */
    private ColorChoice2 getOrCreateShape(String nodeName) {
        ColorChoice2 shape;
        // Uses the same table as parsing; entries 17 to 22 are attribute names and fall to the
        // default branch, so getOrCreateShape("draw:style-name") throws.
        switch (NAMES.indexOf(nodeName)) {
            case 0:
                shape = ColorChoice2.create("rect", new RectElement());
                break;
            
            case 1:
                shape = ColorChoice2.create("line", new DrawLineElement());
                break;
            
            case 2:
                shape = ColorChoice2.create("polyline", new PolylineElement2());
                break;
            
            case 3:
                shape = ColorChoice2.create("polygon", new PolygonElement());
                break;
            
            case 4:
                shape = ColorChoice2.create("regular-polygon", new RegularPolygonElement());
                break;
            
            case 5:
                shape = ColorChoice2.create("path", new PathElement2());
                break;
            
            case 6:
                shape = ColorChoice2.create("circle", new CircleElement());
                break;
            
            case 7:
                shape = ColorChoice2.create("ellipse", new EllipseElement());
                break;
            
            case 8:
                shape = ColorChoice2.create("g", new GroupShape());
                break;
            
            case 9:
                shape = ColorChoice2.create("page-thumbnail", new DrawPageElement2());
                break;
            
            case 10:
                shape = ColorChoice2.create("frame", new DrawFrameElement());
                break;
            
            case 11:
                shape = ColorChoice2.create("measure", new MeasureElement());
                break;
            
            case 12:
                shape = ColorChoice2.create("caption", new CaptionElement());
                break;
            
            case 13:
                shape = ColorChoice2.create("connector", new ConnectorElement());
                break;
            
            case 14:
                shape = ColorChoice2.create("control", new ControlElement());
                break;
            
            case 15:
                shape = ColorChoice2.create("scene", new SceneElement());
                break;
            
            case 16:
                shape = ColorChoice2.create("custom-shape", new CustomShapeElement());
                break;
            
            // A name without a shape case raises WrongElementException carrying that name, and
            // nothing is added to shapes.
            default:
                throw new WrongElementException(StringHelper.concat("Wrong element: ", nodeName));
        }
        // Appending here means every shape created this way is written by writeElement, even if
        // the caller never fills it.
        this.shapes.addItem(shape);
        return shape;
    }
}
