/*
 * Builds drawing objects on a layout from parsed presentation elements, choosing a builder by
 * element name such as rect, frame, g or table:table. loadShape looks the name up in a static map,
 * and each entry forwards to a private loader. That loader casts the element, parses its geometry,
 * adds a shape to the layout, fills its text, applies named styles and finally registers the shape
 * under the element id. The GeometryContext is shared by every step: it carries the item registry,
 * the placeholder shape index, the list styles and the owning document. Frames go first through
 * content detection (table, then image) and fall back to a text frame.
 */
package com.belvovio.watermark.internal.core.engine.slides;

import com.belvovio.watermark.internal.chart.layout.LookupTables;
import com.belvovio.watermark.internal.chart.layout.ParagraphContext;
import com.belvovio.watermark.internal.chart.layout.AutofitShape;
import com.belvovio.watermark.internal.chart.layout.DrawingShape;
import com.belvovio.watermark.internal.c.a.s.FormulaLexer;
import com.belvovio.watermark.internal.c.a.s.FormulaParser;
import com.belvovio.watermark.internal.chart.layout.FrameStyleNames;
import com.belvovio.watermark.internal.chart.layout.PictureFrame;
import com.belvovio.watermark.internal.chart.layout.TextFrameBuilder;
import com.belvovio.watermark.internal.chart.layout.ListHelper;
import com.belvovio.watermark.internal.chart.layout.GeometryContext;
import com.belvovio.watermark.internal.chart.layout.ImageContainer;
import com.belvovio.watermark.internal.chart.layout.ListElementValidator;
import com.belvovio.watermark.internal.chart.layout.ParagraphListener;
import com.belvovio.watermark.internal.chart.layout.ParentLayout;
import com.belvovio.watermark.internal.chart.layout.ShapeIndexEntry;
import com.belvovio.watermark.internal.chart.layout.StyleApplier;
import com.belvovio.watermark.internal.chart.layout.TableShapeFactory;
import com.belvovio.watermark.internal.chart.layout.TextContainer;
import com.belvovio.watermark.internal.chart.layout.ValueUtils;
import com.belvovio.watermark.internal.chart.layout.DrawingObject;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CircleElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ConnectorElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CustomShapeElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DrawFrameElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DrawLineElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.EllipseElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GroupShape;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ImageElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListStyle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.OdfParagraphElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PathElement2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PolygonElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RectElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextBoxElement;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * Stateless apart from the static loader map, so every method is static and all per-document state
 * lives in the GeometryContext passed along.
 */
class OdpShapeLoader {
    
    /**
     * Map entry type: each anonymous subclass pairs a fixed delegate identifier with a load call
     * that forwards to one private loader.
     */
    private static abstract class ShapeLoader extends Delegate 
    {
        /**
         * Builds a drawing object for the element and adds it to the layout. Implementations cast
         * the element and throw InvalidOperationException when the cast yields null.
         */
        public abstract DrawingObject load(ParentLayout layout, Object element, GeometryContext context);
    }

    /**
     * Keyed by element name. It is filled once in the static initializer and only read afterwards,
     * both by loadShape and when populateShape meets nested shapes inside a text box.
     */
    private final static GenericDictionary<String, ShapeLoader> shapeLoaders = new GenericDictionary<String, ShapeLoader>();

    /**
     * Registers one loader per supported element name. A name with no entry is skipped silently by
     * loadShape and by populateShape.
     */
    static 
    {
        shapeLoaders.set_Item("rect", new ShapeLoader() {
        	@Override
        	public String getDelegateId() { return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadRectShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)"; }
            @Override
            public DrawingObject load(ParentLayout layout, Object element, GeometryContext context)
            {
                return loadRect(layout, element, context);
            }
        });
        shapeLoaders.set_Item("ellipse", new ShapeLoader() {
        	@Override
        	public String getDelegateId() { return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadEllipseShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)"; }
            @Override
            public DrawingObject load(ParentLayout layout, Object element, GeometryContext context)
            {
                return loadEllipse(layout, element, context);
            }
        });
        shapeLoaders.set_Item("circle", new ShapeLoader() {
        	@Override
        	public String getDelegateId() { return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadCircleShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)"; }
            @Override
            public DrawingObject load(ParentLayout layout, Object element, GeometryContext context)
            {
                return loadCircle(layout, element, context);
            }
        });
        shapeLoaders.set_Item("frame", new ShapeLoader() {
        	@Override
        	public String getDelegateId() { return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadFrameShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)"; }
            @Override
            public DrawingObject load(ParentLayout layout, Object element, GeometryContext context)
            {
                return loadFrame(layout, element, context);
            }
        });
        shapeLoaders.set_Item("line", new ShapeLoader() {
        	@Override
        	public String getDelegateId() { return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadLineShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)"; }
            @Override
            public DrawingObject load(ParentLayout layout, Object element, GeometryContext context)
            {
                return loadLine(layout, element, context);
            }
        });
        shapeLoaders.set_Item("path", new ShapeLoader() {
        	@Override
        	public String getDelegateId() { return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadPathShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)"; }
            @Override
            public DrawingObject load(ParentLayout layout, Object element, GeometryContext context)
            {
                return loadPath(layout, element, context);
            }
        });
        shapeLoaders.set_Item("polygon", new ShapeLoader() {
        	@Override
        	public String getDelegateId() { return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadPolygonShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)"; }
            @Override
            public DrawingObject load(ParentLayout layout, Object element, GeometryContext context)
            {
                return loadPolygon(layout, element, context);
            }
        });
        shapeLoaders.set_Item("custom-shape", new ShapeLoader() {
        	@Override
        	public String getDelegateId() { return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadCustomShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)"; }
            @Override
            public DrawingObject load(ParentLayout layout, Object element, GeometryContext context)
            {
                return loadCustomShape(layout, element, context);
            }
        });        
        shapeLoaders.set_Item("connector", new ShapeLoader() {
        	@Override
        	public String getDelegateId() { return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadConnectorShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)"; }
            @Override
            public DrawingObject load(ParentLayout layout, Object element, GeometryContext context)
            {
                return loadConnector(layout, element, context);
            }
        });
        // The "g" key handles grouped shapes; its loader recurses through loadShape for each
        // child.
        shapeLoaders.set_Item("g", new ShapeLoader() {
        	@Override
        	public String getDelegateId() { return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadGroupShape(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)"; }
            @Override
            public DrawingObject load(ParentLayout layout, Object element, GeometryContext context)
            {
                return loadGroup(layout, element, context);
            }
        });
        // "table:table" carries its namespace prefix, so a bare "table" name would find no loader.
        shapeLoaders.set_Item("table:table", new ShapeLoader() {
        	@Override
        	public String getDelegateId() { return "Aspose.Slides.OdpSerialization.PartParser.ShapeOdpDeserialization.LoadTable(Aspose.Slides.ShapeCollection,System.Object,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext)"; }
            @Override
            public DrawingObject load(ParentLayout layout, Object element, GeometryContext context)
            {
                return loadTable(layout, element, context);
            }
        });
    }


    /**
     * Entry point. It dispatches on shape.getName() and passes the wrapped element, not the
     * wrapper, to the loader. The object the loader returns is discarded here; callers that need
     * it must look the shape up through the context's item registry.
     */
    public static void loadShape(ParentLayout layout, ColorChoice2 shape, GeometryContext context) 
    {
        if (shape == null) 
            throw new ArgumentNullException("shape");

        // Unknown element names are ignored rather than reported, so unsupported content simply
        // produces no shape.
        if (!shapeLoaders.containsKey(shape.getName())) 
            return;

        shapeLoaders.get_Item(shape.getName()).load(layout, shape.getElement(), context);
    }

    /**
     * Rectangle loader. It works in a fixed order: bounds, shape, text frame reset, frame styles,
     * text, draw style, presentation style, then registration.
     */
    private static DrawingObject loadRect(ParentLayout layout, Object element, GeometryContext context)
    {
        RectElement rect = TypeUtils.<RectElement>cast(element, RectElement.class);
        if (rect == null)
            throw new InvalidOperationException();

        // parseMargin turns the four attribute strings into a rectangle. The copy detaches the
        // local bounds from whatever instance parseMargin returns.
        FloatRectangle bounds = ValueUtils.parseMargin(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()).copy();

        // Shape kind code 5 with the trailing flag true; the cast assumes addShape returns an
        // AutofitShape for these arguments.
        AutofitShape shape = (AutofitShape) layout.addShape(5, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
        FrameStyleNames itemPropertiesContext = new FrameStyleNames(rect);
        // The frame is reset before styles and text are added, so the text starts from the
        // context's defaults instead of whatever addShape created.
        TextFrameBuilder.resetFrame((ParagraphListener)shape.getTextShape(), context);
        TextFrameBuilder.applyFrameStyles((ParagraphListener)shape.getTextShape(), itemPropertiesContext, context);
        FrameStyleNames propertiesProviderContext = new FrameStyleNames(rect);
        // Text is rendered with an empty list marker, so top-level paragraphs of a plain shape
        // carry no inherited list context.
        renderListItems((ParagraphListener)shape.getTextShape(), propertiesProviderContext, rect.getTextElements(), context, ParagraphContext.empty());
        // The draw style is applied before the presentation style; where both set the same
        // property, the presentation style's value is written last.
        applyNamedStyle(shape, rect.getStyleName(), context);
        applyNamedStyle(shape, rect.getPresentationStyleName(), context);
        // Registration comes last, so the id maps to the fully styled shape.
        registerItem(rect.getId(), shape, context);

        return shape;
    }

    /**
     * Same sequence as loadRect but with shape kind code 35.
     */
    private static DrawingObject loadEllipse(ParentLayout layout, Object element, GeometryContext context)
    {
        EllipseElement ellipse = TypeUtils.<EllipseElement>cast(element, EllipseElement.class);
        if (ellipse == null)
            throw new InvalidOperationException();

        FloatRectangle bounds = ValueUtils.parseMargin(ellipse.getX(), ellipse.getY(), ellipse.getWidth(), ellipse.getHeight()).copy();

        AutofitShape shape = (AutofitShape) layout.addShape(35, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
        FrameStyleNames itemPropertiesContext = new FrameStyleNames(ellipse);
        TextFrameBuilder.resetFrame((ParagraphListener)shape.getTextShape(), context);
        TextFrameBuilder.applyFrameStyles((ParagraphListener)shape.getTextShape(), itemPropertiesContext, context);
        FrameStyleNames propertiesProviderContext = new FrameStyleNames(ellipse);
        renderListItems((ParagraphListener)shape.getTextShape(), propertiesProviderContext, ellipse.getTextElements(), context, ParagraphContext.empty());
        applyNamedStyle(shape, ellipse.getStyleName(), context);
        applyNamedStyle(shape, ellipse.getPresentationStyleName(), context);
        registerItem(ellipse.getId(), shape, context);

        return shape;
    }

    /**
     * Uses the same kind code as the ellipse loader but reads the position through getPositionX
     * and getPositionY. Unlike rect and ellipse, it applies only the draw style name and no
     * presentation style.
     */
    private static DrawingObject loadCircle(ParentLayout layout, Object element, GeometryContext context)
    {
        CircleElement circle = TypeUtils.<CircleElement>cast(element, CircleElement.class);
        if (circle == null)
            throw new InvalidOperationException();

        FloatRectangle bounds = ValueUtils.parseMargin(circle.getPositionX(), circle.getPositionY(), circle.getWidth(), circle.getHeight()).copy();

        AutofitShape shape = (AutofitShape) layout.addShape(35, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
        FrameStyleNames itemPropertiesContext = new FrameStyleNames(circle);
        TextFrameBuilder.resetFrame((ParagraphListener)shape.getTextShape(), context);
        TextFrameBuilder.applyFrameStyles((ParagraphListener)shape.getTextShape(), itemPropertiesContext, context);

        FrameStyleNames propertiesProviderContext = new FrameStyleNames(circle);
        renderListItems((ParagraphListener)shape.getTextShape(), propertiesProviderContext, circle.getTextElements(), context, ParagraphContext.empty());
        applyNamedStyle(shape, circle.getStyleName(), context);
        registerItem(circle.getId(), shape, context);

        return shape;
    }

    /**
     * Frame loader. Embedded content is tried first, and a text-frame autoshape is built only when
     * that yields null. Either result then goes through finishFrame.
     */
    private static DrawingObject loadFrame(ParentLayout layout, Object element, GeometryContext context)
    {
        DrawFrameElement frame = TypeUtils.<DrawFrameElement>cast(element, DrawFrameElement.class);
        if (frame == null)
            throw new InvalidOperationException();
        
        // loadFrameContent returns null when the frame holds neither a table nor an image.
        DrawingObject drawingShape = loadFrameContent(layout, frame, context);
        if (drawingShape == null)
            drawingShape = loadDrawFrame(layout, frame, context);
        
        return finishFrame(drawingShape, frame, context);
    }
    
    /**
     * Post-processing shared by every frame result: placeholder indexing, an optional transform
     * and id registration, in that order.
     */
    private static DrawingObject finishFrame(DrawingObject drawingShape, DrawFrameElement frame, GeometryContext context)
    {
        // Indexing runs before the transform, so the index entry is set even if transform parsing
        // later throws.
        setShapeIndex(frame, drawingShape, context);

        // The transform is parsed only when the frame has a transform value; otherwise the
        // position from the frame's x, y, width and height stands.
        if (ValueUtils.hasValue(frame.getTransform()))
            parseTransform(drawingShape, frame.getTransform(), context);

        registerItem(frame.getId(), drawingShape, context);
        
        return drawingShape;
    }
    
    /**
     * Runs the transform string through the formula lexer and parser. A PathDataHandler bound to
     * this shape and context is installed as the parser's builder, and it receives what the parser
     * recognizes.
     */
    private static void parseTransform(DrawingObject shape, String transform, GeometryContext context) 
    {
        FormulaLexer lexer = new FormulaLexer(transform);
        FormulaParser parser = new FormulaParser(lexer);
        // The builder must be set before parse() is called, or the parsed operations have no
        // handler to reach the shape.
        parser.setBuilder(new PathDataHandler(parser, shape, context));
        parser.parse();
    }

    /**
     * Returns a drawing for a table or an image inside the frame, or null when the frame holds
     * neither.
     */
    private static DrawingObject loadFrameContent(ParentLayout layout, DrawFrameElement frame, GeometryContext context)
    {
        Trace.assertTrue(frame != null);
        DrawingObject drawing = null;
        
        // A table takes priority: when the frame holds both a table and an image, only the table
        // is loaded.
        TableElement table = (TableElement) ValueUtils.findNamedObject("table", frame.getObjects());
        if (table != null)
        {
            drawing = loadTableFrame(layout, frame, table, context);
        }
        else
        {
            // The cast assumes findNamedObject returns an ImageElement, or null, for the "image"
            // name.
            ImageElement image = (ImageElement) ValueUtils.findNamedObject("image", frame.getObjects());
            if (image != null)
            {
                drawing = loadImageFrame(layout, frame, image, context);
                // loadImageFrame can fall back to a plain autoshape when the image entry is not
                // found, so picture styles are applied only when the result really is a
                // PictureFrame.
                if (TypeUtils.isInstance(drawing, PictureFrame.class))
                    applyPictureStyle((PictureFrame) drawing, image, frame.getStyleName(), context);
            }
        }

        return drawing;
    }

    /**
     * Text-frame fallback. It builds a kind-5 shape with the trailing flag false, clears its text,
     * fills it from the first text box found, and then applies the draw and presentation styles.
     */
    private static DrawingObject loadDrawFrame(ParentLayout layout, DrawFrameElement frame, GeometryContext context)
    {   
        Trace.assertTrue(frame != null);
        DrawingObject drawing = null;
        
        FloatRectangle bounds = ValueUtils.parseMargin(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight()).copy();
        AutofitShape autofitShape = (AutofitShape) layout.addShape(5, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), false);
        // The text is set to empty first, so a frame without a text box still ends up with an
        // empty text body rather than any default text.
        autofitShape.setText("");

        drawing = autofitShape;
        // Only the first TextBoxElement among the frame's objects is used; any later text boxes
        // are ignored.
        TextBoxElement textBox = findTextBox(frame.getObjects());

        if (textBox != null)
            populateShape(layout, autofitShape, new FrameStyleNames(frame), textBox, frame, context);

        // Styles are applied after population, so the frame's own styles are written after any
        // styles that populateShape applied per list.
        applyNamedStyle(autofitShape, frame.getStyleName(), context);
        applyNamedStyle(autofitShape, frame.getPresentationStyleName(), context);

        return drawing;
    }

    /**
     * Fills an autoshape from a text box. List elements are rendered as paragraphs plus list
     * structure. Nested shape elements are loaded onto the same layout through the loader map, and
     * bare "p" items become paragraphs. Items with other names are skipped.
     */
    public static void populateShape(ParentLayout layout, AutofitShape autofitShape, 
        FrameStyleNames itemPropertiesContext, TextBoxElement textBox, DrawFrameElement frame, GeometryContext context)
    {
        autofitShape.setBackgroundFillEnabled(true);
        TextFrameBuilder.resetFrame((ParagraphListener)autofitShape.getTextShape(), context);
        // A one-slot array acts as an out parameter: resolveListItems stores the item array in
        // slot 0 and returns the list level.
        ColorChoice2[][] items = new ColorChoice2[][] { null };
        int listLevel = resolveListItems(textBox, frame, context, items);

        // Iterates whatever resolveListItems stored; if it is the unwrapped list, the items are
        // the inner list's children instead of the text box's direct elements.
        for (ColorChoice2 item : items[0]) 
        {
            ListElement listElement = TypeUtils.<ListElement>cast(item.getElement(), ListElement.class);
            if (listElement != null)
            {
                // A fresh marker carrying the frame's style name is made for each list, so list
                // elements in the same text box do not share marker state.
                ParagraphContext listMarker = ParagraphContext.create(itemPropertiesContext.getStyleName(), 10);
                // The style is applied before any text is added, and the text style is applied
                // again at the end of each iteration. With several list elements, these style
                // calls repeat once per list.
                applyNamedStyle(autofitShape, itemPropertiesContext.getStyleName(), context);

                if (listElement.getContent() != null)
                    renderParagraphs((ParagraphListener)autofitShape.getTextShape(), listElement, context, listMarker);

                // Lists are built on the shape's text body (getTextBody2), while the direct
                // paragraphs above go to getTextShape.
                renderListElement(autofitShape.getTextBody2(), itemPropertiesContext, listElement, context, listLevel, listMarker);
                // Auto-shape styles from the properties context are applied after the list is
                // built, so they are written after the list's own formatting.
                applyAutoShapeStyles(autofitShape, itemPropertiesContext, context);
                applyNamedStyle(autofitShape, itemPropertiesContext.getTextStyleName(), context);
            }
            else
            {
                // Nested drawing elements inside the text box are loaded onto the outer layout,
                // not into the text. Their results are discarded here and reach the context only
                // through registerItem.
                if (shapeLoaders.containsKey(item.getName()))
                    shapeLoaders.get_Item(item.getName()).load(layout, item.getElement(), context);
                else
                    if ("p".equals(item.getName()))
                        renderListItems((ParagraphListener)autofitShape.getTextShape(), itemPropertiesContext, 
                                new ColorChoice2[] {item}, context, ParagraphContext.create(itemPropertiesContext.getStyleName(), 10));
            }
        }
    }
    
    /**
     * Same traversal as populateShape but for a bare paragraph listener. No shape-level styles are
     * applied, and nested shape elements are ignored, so only list elements and "p" items produce
     * text.
     */
    public static void populateParagraphs(ParagraphListener paragraphListener, FrameStyleNames itemPropertiesContext,
            TextBoxElement textBox, DrawFrameElement frame, GeometryContext context)
    {
        TextFrameBuilder.resetFrame(paragraphListener, context);
        ColorChoice2[][] items = new ColorChoice2[][] { null };
        int listLevel = resolveListItems(textBox, frame, context, items);

        for (ColorChoice2 item : items[0]) 
        {
            ListElement listElement = TypeUtils.<ListElement>cast(item.getElement(), ListElement.class);
            if (listElement != null)
            {
                ParagraphContext listMarker = ParagraphContext.create(itemPropertiesContext.getStyleName(), 10);
                if (listElement.getContent() != null)
                    renderParagraphs(paragraphListener, listElement, context, listMarker);
                renderListElement(paragraphListener, itemPropertiesContext, listElement, context, listLevel, listMarker);
            }
            else
            {
                // Non-list items other than "p" are dropped here, unlike populateShape, which
                // hands them to the loader map.
                if ("p".equals(item.getName()))
                    renderListItems(paragraphListener, itemPropertiesContext, 
                            new ColorChoice2[] {item}, context, ParagraphContext.create(itemPropertiesContext.getStyleName(), 10));
            }
        }
    }

    /**
     * Chooses which items to render and at what list level. The default is the text box's elements
     * at level 1. When ListElementValidator reports a single-list frame for this document's
     * producing application, the wrapper list is unwrapped and level 2 is used. For example, a
     * text box holding one list of three items yields those three items at level 2.
     */
    private static int resolveListItems(TextBoxElement textBox, DrawFrameElement frame, 
        GeometryContext context, ColorChoice2[][] items) 
    {
        int listLevel = 1;

        items[0] = textBox.getListElements();
        // The decision depends on the name of the application recorded in the presentation, so
        // identical markup can take different paths for different producers.
        if (ListElementValidator.isSingleListFrame(frame, textBox, 
                    context.getDocument().getPresentation().getApplication().getNameOfApplication()))
        {
            items[0] = ListElementValidator.unwrapListElements(items[0]);
            listLevel = 2;
        }

        return listLevel;
    }

    /**
     * Builds a picture frame when the image's href resolves to an image entry of the document, and
     * otherwise a plain kind-5 autoshape with the same bounds. It throws InvalidOperationException
     * when the document has no image entry collection at all.
     */
    private static DrawingObject loadImageFrame(ParentLayout layout, DrawFrameElement frame, ImageElement image, GeometryContext context)
    {
        Trace.assertTrue(image != null);
        DrawingObject drawing = null;
        
        FloatRectangle bounds = ValueUtils.parseMargin(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight()).copy();

        if (context.getDocument().getImageEntries() != null)
        {
            // Looks up, or creates, the entry named by the href in the document's image entries;
            // its binary data becomes the picture content.
            Shape2 imageEntry = ValueUtils.findOrCreateNamed(image.getHref(), context.getDocument().getImageEntries(), context.getDocument().getPresentation());
            if (imageEntry != null)
            {
                // The cast relies on addShape returning a PictureFrame for these arguments with an
                // ImageContainer, as the next lines require.
                drawing = (DrawingObject) layout.addShape(5, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), new ImageContainer(imageEntry.getBinaryData()));

                PictureFrame pictureShape = (PictureFrame) drawing;
                // The layout reference is cleared and the fill type is set to code 0 right after
                // creation, before any picture style is applied in loadFrameContent.
                pictureShape.shapeLayout = null;
                pictureShape.getFillFormat().getFillProperties().setFillType((byte) 0);
            }
            else
                drawing = (DrawingObject) layout.addShape(5, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
        }
        else
            throw new InvalidOperationException("ImageEntries shoulde not be null");
        
        return drawing;
    }

    /**
     * Asks TableShapeFactory to create the table from the frame and table element, and returns the
     * object the layout returned from getTable() before that call.
     */
    private static DrawingObject loadTableFrame(ParentLayout layout, DrawFrameElement frame, TableElement containedTable, GeometryContext context)
    {
        Trace.assertTrue(containedTable != null);
        DrawingObject drawing = null;
        Table table = layout.getTable();
        TableShapeFactory.createShape(layout, frame, containedTable, context);
        drawing = table;
        return drawing;
    }

    /**
     * Gives placeholder frames an index entry and records the shape in the context's styles map
     * under the frame's presentation class. Frames that isIndexed rejects are left untouched.
     */
    private static void setShapeIndex(DrawFrameElement frame, DrawingObject shape, GeometryContext context)
    {
        if (!isIndexed(frame))
            return;

        // Maps the presentation class to a byte code through a lookup table. That code is both the
        // key for an existing entry and the type stored in the new entry.
        byte value = LookupTables.colorIndexCodes.get_Item(frame.getPresentationClass());
        DrawingObject existingShape = context.getShapeIndex().getEntry(value);

        // A shape already indexed under the same code has its index reused; otherwise the next
        // free index is taken. For example, with next index 4 and no existing entry, the shape
        // gets 4. With an existing entry at index 2, it gets 2.
        long currentIndex;
        if (existingShape == null)
        {
            currentIndex = context.getShapeIndex().getNextIndex();
        }
        else
        {
            currentIndex = existingShape.getIndexEntry().getIndex();
        }

        ShapeIndexEntry entry = new ShapeIndexEntry((byte) 0, (byte) 0, value, currentIndex, false);
        // Only the type and index differ between shapes: orientation, size and flag come from an
        // entry built with zeros and false.
        shape.setIndexEntry(entry.getOrientation(), entry.getSize(), entry.getType(), currentIndex, entry.hasFlag());

        // The counter advances on every indexed frame, including one that reused an existing
        // index: in both cases of the example above it becomes 5.
        context.getShapeIndex().setNextIndex(context.getShapeIndex().getNextIndex() + 1);

        // Keyed by presentation class, so a later frame of the same class replaces the earlier
        // shape in this map.
        context.getShapeIndex().getStyles().set_Item(frame.getPresentationClass(), shape);
    }

    /**
     * Presentation class codes 0 and 11 are excluded from indexing; every other value is indexed.
     */
    private static boolean isIndexed(DrawFrameElement frame)
    {
        if (frame.getPresentationClass() == 0 || frame.getPresentationClass() == 11)
            return false;

        return true;
    }

    /**
     * Line loader. The endpoints are parsed as lengths, converted to a bounding rectangle, and a
     * kind-1 shape is added; it gets no text, only the draw style and registration.
     */
    private static DrawingObject loadLine(ParentLayout layout, Object element, GeometryContext context)
    {
        DrawLineElement line = TypeUtils.<DrawLineElement>cast(element, DrawLineElement.class);

        if (line == null)
            throw new InvalidOperationException();

        // Arguments are passed in the order x1, x2, y1, y2, which matches createBounds' parameter
        // order and not the usual point order.
        FloatRectangle bounds = createBounds(((float) ValueUtils.parseLength(line.getX1())), ((float) ValueUtils.parseLength(line.getX2())), ((float) ValueUtils.parseLength(line.getY1())), ((float) ValueUtils.parseLength(line.getY2()))).copy();

        AutofitShape shape = (AutofitShape) layout.addShape(1, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
        applyNamedStyle(shape, line.getStyleName(), context);
        registerItem(line.getId(), shape, context);

        return shape;
    }

    /**
     * Builds a box from two endpoints, taking the origin from whichever point has the smaller y.
     * For example, with (10,20) to (30,50), y1 is not above y2, so x=10, y=20, w=20, h=30. With
     * (30,50) to (10,20), y1>y2, so x=10, y=20, w=30-10=20, h=30.
     */
    private static FloatRectangle createBounds(float x1, float x2, float y1, float y2)
    {
        // All three conditional values test only y; x is chosen to match the selected point, not
        // the smaller x, so width is x of the other point minus this one.
        float x = y1 > y2 ? x2 : x1;
        float y = y1 > y2 ? y2 : y1;
        float w = y1 > y2 ? x1 - x2 : x2 - x1;
        float h = MathUtils.absFloat(y2 - y1);

        return new FloatRectangle(x, y, w, h);
    }

    /**
     * Path loader. It adds a kind-0 shape at the parsed bounds, and ShapeGeometryApplier writes
     * the path geometry into it before the style is applied.
     */
    private static DrawingObject loadPath(ParentLayout layout, Object element, GeometryContext context)
    {
        PathElement2 path = TypeUtils.<PathElement2>cast(element, PathElement2.class);
        if (path == null)
            throw new InvalidOperationException();

        FloatRectangle bounds = ValueUtils.parseMargin(path.getX(), path.getY(), path.getWidth(), path.getHeight()).copy();
        AutofitShape shape = (AutofitShape) layout.addShape(0, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
        // Geometry is set before styling, so the style is applied to a shape that already has its
        // outline.
        ShapeGeometryApplier.apply(shape, path, context);
        applyNamedStyle(shape, path.getStyleName(), context);
        registerItem(path.getId(), shape, context);
        return shape;
    }

    /**
     * Polygon loader; same as loadPath except that it uses shape kind code 1.
     */
    private static DrawingObject loadPolygon(ParentLayout layout, Object element, GeometryContext context) 
    {
        PolygonElement polygon = TypeUtils.<PolygonElement>cast(element, PolygonElement.class);
        if (polygon == null)
            throw new InvalidOperationException();

        FloatRectangle bounds = ValueUtils.parseMargin(polygon.getX(), polygon.getY(), polygon.getWidth(), polygon.getHeight()).copy();

        AutofitShape shape = (AutofitShape) layout.addShape(1, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
        ShapeGeometryApplier.apply(shape, polygon, context);
        applyNamedStyle(shape, polygon.getStyleName(), context);
        registerItem(polygon.getId(), shape, context);

        return shape;
    }

    /**
     * Creation is delegated entirely to CustomShapeFactory; this method only checks the element
     * type and registers the result under the element id.
     */
    private static DrawingObject loadCustomShape(ParentLayout layout, Object element, GeometryContext context) 
    {
        CustomShapeElement customShape = TypeUtils.<CustomShapeElement>cast(element, CustomShapeElement.class);
        if (customShape == null) 
            throw new InvalidOperationException();

        DrawingObject drawingObject = CustomShapeFactory.create(layout, customShape, context);
        registerItem(customShape.getId(), drawingObject, context);
        
        return drawingObject;
    }

    /**
     * Connector creation is delegated to ConnectorShapeFactory; here only the type check and id
     * registration happen.
     */
    private static DrawingObject loadConnector(ParentLayout layout, Object element, GeometryContext context) 
    {
        ConnectorElement connectorShape = TypeUtils.<ConnectorElement>cast(element, ConnectorElement.class);
        if (connectorShape == null)
            throw new InvalidOperationException();

        DrawingObject drawingObject = ConnectorShapeFactory.create(layout, connectorShape, context);
        registerItem(connectorShape.getId(), drawingObject, context);
        
        return drawingObject;
    }

    /**
     * Loads each child of the group through loadShape, so nested groups recurse and unknown
     * children are skipped.
     */
    private static DrawingObject loadGroup(ParentLayout layout, Object element, GeometryContext context)
    {
        GroupShape group = TypeUtils.<GroupShape>cast(element, GroupShape.class);

        if (group == null)
            throw new InvalidOperationException();

        // Children are added to the layout of the current layout's parent shape, not to the layout
        // passed in; the cast assumes that parent is a DrawingShape.
        DrawingShape groupShape = (DrawingShape) layout.getParentShape();
        for (ColorChoice2 shape : group.getShapes()) 
            loadShape((ParentLayout)groupShape.getLayout(), shape, context);
        
        // Returns null, so no object is handed back and no id is registered for the group itself;
        // only its children register.
        return null;
    }

    /**
     * Builds a kind-1 shape with geometry applied and styled, following the same steps as
     * loadPolygon and casting the element to PolygonElement.
     */
    private static DrawingObject loadTable(ParentLayout layout, Object element, GeometryContext context)
    {
        PolygonElement polygon = TypeUtils.<PolygonElement>cast(element, PolygonElement.class);
        if (polygon == null)
            throw new InvalidOperationException();

        FloatRectangle bounds = ValueUtils.parseMargin(polygon.getX(), polygon.getY(), polygon.getWidth(), polygon.getHeight()).copy();

        AutofitShape shape = (AutofitShape) layout.addShape(1, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
        ShapeGeometryApplier.apply(shape, polygon, context);
        applyNamedStyle(shape, polygon.getStyleName(), context);
        registerItem(polygon.getId(), shape, context);

        return shape;
    }

    /**
     * Thin wrapper over TextFrameBuilder.buildElements with no list element (null) and a starting
     * level of 1; callers choose the list marker.
     */
    public static void renderListItems(ParagraphListener paragraphContainer, FrameStyleNames itemPropertiesContext, 
    	ColorChoice2[] textItems, GeometryContext context, ParagraphContext listMarker)
    {
        TextFrameBuilder.buildElements(paragraphContainer, itemPropertiesContext, textItems, null, 1, context, listMarker);
    }

    /**
     * Applies text-frame styles when a text style name is set, then builds the list with the list
     * style found under the element's style key. It throws ArgumentNullException for a null
     * context or list element.
     */
    private static void renderListElement(ParagraphListener paragraphContainer, FrameStyleNames itemPropertiesContext,
            ListElement listElement, GeometryContext context, int listLevel, ParagraphContext listMarker)
    {
        if (itemPropertiesContext == null)
            throw new ArgumentNullException("propertiesProviderContext");

        if (listElement == null)
            throw new ArgumentNullException("listElementData");

        if (ValueUtils.hasValue(itemPropertiesContext.getTextStyleName()))
            TextFrameBuilder.applyFrameStyles(paragraphContainer, itemPropertiesContext, context);

        // Without a matching list style the method returns after styling, so no list structure is
        // built; any paragraphs the caller already rendered stay.
        if (!context.getListStyles().containsKey(listElement.getStyleKey()))
            return;

        ListHelper.buildList(paragraphContainer, itemPropertiesContext, listElement, (ListStyle) context.getListStyles().get_Item(listElement.getStyleKey()), listLevel, context, listMarker);
    }

    /**
     * Creates one paragraph per "p" child of the list element's content and sets each paragraph's
     * bullet to type code 1 with a space character. A null container or list element throws
     * ArgumentNullException, and null content throws InvalidOperationException.
     */
    public static void renderParagraphs(ParagraphListener paragraphContainer, ListElement listElement, GeometryContext context, ParagraphContext parentListMarker) 
    {
        if (paragraphContainer == null)
            throw new ArgumentNullException("textFrame");

        if (listElement == null)
            throw new ArgumentNullException("listElement");

        if (listElement.getContent() == null)
            throw new InvalidOperationException();

        // Only direct "p" children are collected; other child kinds in the content are not
        // rendered here.
        Object[] objs = ValueUtils.findAllNamed("p", listElement.getContent().getChildren());
        OdfParagraphElement[] paragraphs = new OdfParagraphElement[objs.length];
        for(int i = 0; i < objs.length; i++)
        	paragraphs[i] = (OdfParagraphElement) objs[i];

        for (OdfParagraphElement paragraph : paragraphs)
        {
            if (paragraph == null)
                throw new InvalidOperationException();
                
            TextContainer textContainer = TextFrameBuilder.createParagraph(paragraphContainer, paragraph , context, parentListMarker);
            // The bullet is overwritten after createParagraph, so these values replace any bullet
            // settings the paragraph got from its context.
            textContainer.getParagraphFormat().getBulletFormat().setType((byte)1); 
            textContainer.getParagraphFormat().getBulletFormat().setChar(' ');
        }
    }

    /**
     * Applies auto-shape styles from the properties context only when its style name has a value;
     * otherwise the shape is left as is.
     */
    public static void applyAutoShapeStyles(AutofitShape shape, FrameStyleNames itemPropertiesContext, GeometryContext context)
    {
        if (ValueUtils.hasValue(itemPropertiesContext.getStyleName()))
            StyleApplier.applyAutoShapeStyleContext(shape, itemPropertiesContext, context);
    }

    /**
     * Guarded style application: an absent or empty name, as judged by ValueUtils.hasValue, is a
     * no-op, so callers may pass optional style attributes directly.
     */
    public static void applyNamedStyle(AutofitShape shape, String styleName, GeometryContext context)
    {
        if (ValueUtils.hasValue(styleName))
            StyleApplier.applyAutoShapeStyle(shape, styleName, context);
    }
    
    /**
     * Same guard for picture frames; the image element is passed along so the style applier can
     * read image-specific attributes.
     */
    public static void applyPictureStyle(PictureFrame shape, ImageElement image, String styleName, GeometryContext context)
    {
        if (ValueUtils.hasValue(styleName))
            StyleApplier.applyPictureFrameStyle(shape, image, styleName, context);
    }

    /**
     * Returns the first item whose element casts to TextBoxElement, or null when none does or the
     * array is empty. A null array throws NullPointerException from the loop.
     */
    public static TextBoxElement findTextBox(ColorChoice2[] items)
    {
        TextBoxElement textBox = null;

        for (ColorChoice2 shape : items)
        {
            textBox = TypeUtils.<TextBoxElement>cast(shape.getElement(), TextBoxElement.class);
            if (textBox != null)
                break;
        }

        return textBox;
    }

    /**
     * Makes the shape reachable by its element id through the context's item registry; elements
     * with no id are not registered.
     */
    private static void registerItem(String id, DrawingObject shape, GeometryContext context)
    {
        if (ValueUtils.hasValue(id))
            context.getItems().addItem(id, shape);
    }
}
