/*
 * Holds one page of an OpenDocument drawing or presentation as an object tree: it reads the page
 * element's attributes and children from an XmlReader into fields, and writes them back out
 * through an XmlWriter. Parsing, writing and programmatic creation all dispatch on positions in
 * one shared name table, so the indices hard-coded in parseContent, readAttributes, writeElement,
 * addShape and addAnimation must stay in step with it. Shapes accumulate in a list in the order
 * they arrive, while forms, notes and a single animation entry each fill one slot. A page built
 * empty is filled through addShape and addAnimation, which are reached through the factory
 * delegates made in initDelegates.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * Page state is split into plain attribute strings, an ordered shape list and three optional child
 * slots; writeElement decides what to emit from null checks and from the name stored with each
 * ColorChoice2 entry.
 */
public class DrawPageElement extends XmlElementBase
{
    /**
     * Header, footer and date-time names are taken verbatim from attributes by readAttributes;
     * null means the attribute was absent, and writeElement then leaves it out.
     */
    private String headerName;
    private String footerName;
    private String dateTimeName;
    /**
     * Value of draw:name; parseContent declares a local of the same name, so writeElement uses
     * this.name to reach the field.
     */
    private String name;
    private String styleName;
    /**
     * Unlike the other attribute fields, writeElement emits draw:master-page-name without first
     * checking this for null.
     */
    private String masterPageName;
    private String pageLayoutName;
    /**
     * Set from draw:id by readAttributes or from setElementId; it has no getter.
     */
    private String elementId;
    /**
     * Raw draw:nav-order text, kept as a string and written back unchanged.
     */
    private String navOrder;
    /**
     * If the page holds more than one forms child, each one read replaces the last, so only the
     * final one is kept.
     */
    private Forms forms;
    /**
     * Each entry pairs an element name with its object; the name, not the object's class, selects
     * the cast and prefix used in writeElement. Created in initDefaults and used without null
     * checks afterwards.
     */
    private ResizableList<ColorChoice2> shapes;
    /**
     * A single slot: parsing overwrites it for every animation child met, and addAnimation refuses
     * to replace it once set.
     */
    private ColorChoice2 animation;
    /**
     * Last notes child read; written after shapes and animation.
     */
    private PageShapes notes;

    /**
     * These two delegates only report an identifier; neither is wired to a method of this class.
     */
    private Forms.FormsFactory addFormsDelegate;
    private Forms.FormsBase setFormsDelegate;

    /**
     * Both forward createElement to addShape or addAnimation, so calling them changes this page's
     * state.
     */
    private ColorChoice2.ElementFactory addShapeDelegate;
    private ColorChoice2.ElementFactory addAnimationDelegate;

    /**
     * Like the forms delegates, these only report an identifier string.
     */
    private PageShapes.AddDelegate addNotesDelegate;
    private PageShapes.SetDelegate setNotesDelegate;

    /**
     * Positions 0 to 30 are element local names and 31 to 39 are qualified attribute names, and
     * every switch in the class uses these positions as literals. For example "circle" sits at 7
     * and "draw:id" at 38; inserting an entry in the middle would shift all later indices and
     * break each switch.
     */
    private static final NameTable KNOWN_ELEMENTS = new NameTable(
            "forms", "rect", "line", "polyline", "polygon", "regular-polygon", "path",
            "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector",
            "control", "scene", "custom-shape", "animations", "animate", "set", "animateMotion",
            "animateColor", "animateTransform", "transitionFilter", "par", "seq", "iterate", "audio",
            "command", "notes", "presentation:use-header-name", "presentation:use-footer-name",
            "presentation:use-date-time-name", "draw:name", "draw:style-name",
            "draw:master-page-name", "presentation:presentation-page-layout-name", "draw:id", "draw:nav-order");

    /**
     * Reads attributes first, then walks the children until the end tag that closes this element,
     * building one object per known child and skipping the rest.
     */
    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured before readAttributes because moving across attributes changes what getName
        // returns; the loop needs the element's own name to recognise its closing tag.
        final String name = reader.getName();
        ColorChoice2 item;
        // Attributes are read before the empty check so a self-closing page still gets its
        // attribute values.
        readAttributes(reader);
        // A self-closing page has no children, so the fields for forms, animation and notes stay
        // null.
        if (reader.isEmptyElement())
            return;

        // After reader.skip() the reader already sits on the next node, so this flag lets the loop
        // test that node without calling read() again, unless the reader has reached EOF.
        boolean needRead = false;
        // node type 15 is an end element
        while ((needRead && !reader.isEOF() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name)))
        {
            // Cleared at once so only the default branch can suppress the next read.
            needRead = false;
            // node type 1 is an element
            if (reader.getNodeType() != 1)
                continue;
            // Children are matched by local name, so the namespace prefix does not matter: both
            // "draw:rect" and "rect" give index 1.
            switch (KNOWN_ELEMENTS.indexOf(reader.getLocalName()))
            {
                // The forms object reads its own content from the reader; the page keeps only the
                // latest one.
                case 0://"forms"
                    forms = new Forms(reader);
                    break;
                // Each shape case builds the object from the reader, wraps it with a literal name
                // and appends it. The literal must equal the table entry, because writeElement
                // looks the name up again to pick the cast.
                case 1://"rect"
                    RectElement rectElement = new RectElement(reader);
                    item = ColorChoice2.create("rect", rectElement);
                    shapes.addItem(item);
                    break;
                case 2://"line"
                    DrawLineElement drawLineElement = new DrawLineElement(reader);
                    item = ColorChoice2.create("line", drawLineElement);
                    shapes.addItem(item);
                    break;
                case 3://"polyline"
                    PolylineElement2 polylineElement = new PolylineElement2(reader);
                    item = ColorChoice2.create("polyline", polylineElement);
                    shapes.addItem(item);
                    break;
                case 4://"polygon"
                    PolygonElement polygonElement = new PolygonElement(reader);
                    item = ColorChoice2.create("polygon", polygonElement);
                    shapes.addItem(item);
                    break;
                case 5://"regular-polygon"
                    RegularPolygonElement regularPolygonElement = new RegularPolygonElement(reader);
                    item = ColorChoice2.create("regular-polygon", regularPolygonElement);
                    shapes.addItem(item);
                    break;
                case 6://"path"
                    PathElement2 pathElement = new PathElement2(reader);
                    item = ColorChoice2.create("path", pathElement);
                    shapes.addItem(item);
                    break;
                case 7://"circle"
                    CircleElement circleElement = new CircleElement(reader);
                    item = ColorChoice2.create("circle", circleElement);
                    shapes.addItem(item);
                    break;
                case 8://"ellipse"
                    EllipseElement ellipseElement = new EllipseElement(reader);
                    item = ColorChoice2.create("ellipse", ellipseElement);
                    shapes.addItem(item);
                    break;
                // A group is stored like any other shape; its own children are read by the
                // GroupShape constructor, not by this loop.
                case 9://"g"
                    GroupShape groupShape = new GroupShape(reader);
                    item = ColorChoice2.create("g", groupShape);
                    shapes.addItem(item);

                    break;
                case 10://"page-thumbnail"
                    // A page thumbnail is stored as a shape entry holding a DrawPageElement2.
                    DrawPageElement2 pageElement = new DrawPageElement2(reader);
                    item = ColorChoice2.create("page-thumbnail", pageElement);
                    shapes.addItem(item);
                    break;
                case 11://"frame"
                    DrawFrameElement drawFrameElement = new DrawFrameElement(reader);
                    item = ColorChoice2.create("frame", drawFrameElement);
                    shapes.addItem(item);
                    break;
                case 12://"measure"
                    MeasureElement measureElement = new MeasureElement(reader);
                    item = ColorChoice2.create("measure", measureElement);
                    shapes.addItem(item);
                    break;
                case 13://"caption"
                    CaptionElement captionElement = new CaptionElement(reader);
                    item = ColorChoice2.create("caption", captionElement);
                    shapes.addItem(item);
                    break;
                case 14: //"connector"
                    ConnectorElement connectorElement = new ConnectorElement(reader);
                    item = ColorChoice2.create("connector", connectorElement);
                    shapes.addItem(item);
                    break;
                case 15://"control"
                    ControlElement controlElement = new ControlElement(reader);
                    item = ColorChoice2.create("control", controlElement);
                    shapes.addItem(item);
                    break;
                case 16://"scene"
                    SceneElement sceneElement = new SceneElement(reader);
                    item = ColorChoice2.create("scene", sceneElement);
                    shapes.addItem(item);
                    break;
                case 17://"custom-shape"
                    CustomShapeElement customShapeElement = new CustomShapeElement(reader);
                    item = ColorChoice2.create("custom-shape", customShapeElement);
                    shapes.addItem(item);
                    break;
                // From here to the audio and command cases each child overwrites animation, so
                // with several animation children only the last one survives parsing.
                case 18://"animations"
                    AnimationsElement animationsElement = new AnimationsElement(reader);
                    animation = ColorChoice2.create("animations", animationsElement);
                    break;
                // The name given to create must stay paired with the same class here, in
                // addAnimation and in writeElement; a mismatch would make the cast in writeElement
                // fail.
                case 19://"animate"
                    SetAttributes setAttributes = new SetAttributes(reader);
                    animation = ColorChoice2.create("animate", setAttributes);
                    break;
                case 20://"set"
                    SetElement setElement = new SetElement(reader);
                    animation = ColorChoice2.create("set", setElement);
                    break;
                case 21://"animateMotion"
                    AnimateMotionElement animateMotionElement = new AnimateMotionElement(reader);
                    animation = ColorChoice2.create("animateMotion", animateMotionElement);
                    break;
                case 22://"animateColor"
                    AnimateAttributes animateAttributes = new AnimateAttributes(reader);
                    animation = ColorChoice2.create("animateColor", animateAttributes);
                    break;
                case 23://"animateTransform"
                    AnimateElement animateElement = new AnimateElement(reader);
                    animation = ColorChoice2.create("animateTransform", animateElement);
                    break;
                case 24://"transitionFilter"
                    AnimationTiming timing = new AnimationTiming(reader);
                    animation = ColorChoice2.create("transitionFilter", timing);
                    break;
                case 25://"par"
                    ParAnimation parAnimation = new ParAnimation(reader);
                    animation = ColorChoice2.create("par", parAnimation);
                    break;
                case 26://"seq"
                    SeqElement seqElement = new SeqElement(reader);
                    animation = ColorChoice2.create("seq", seqElement);
                    break;
                case 27://"iterate"
                    IterateElement iterateElement = new IterateElement(reader);
                    animation = ColorChoice2.create("iterate", iterateElement);
                    break;
                case 28://"audio"
                    PresetAnimationNode nodeElement = new PresetAnimationNode(reader);
                    animation = ColorChoice2.create("audio", nodeElement);
                    break;
                case 29://"command"
                    CommandElement commandElement = new CommandElement(reader);
                    animation = ColorChoice2.create("command", commandElement);
                    break;
                // Notes replace any earlier notes child, as forms do.
                case 30://"notes"
                    notes = new PageShapes(reader);
                    break;
                // Any child whose local name is not in positions 0 to 30 is skipped along with its
                // subtree, and needRead is set because skip() has already moved the reader.
                default:
                    reader.skip();
                    needRead = true;
                    break;
            }
        }
    }

    // ATTENTION: if you add any attribute here, add it to known elements
    // array above
    private void readAttributes(XmlReader reader)
    {
        // Visits every attribute of the current element; values whose qualified name is not at
        // positions 31 to 39 are read past and dropped.
        while (reader.moveToNextAttribute())
        {
            // Only the bare xmlns declaration is passed over here; a prefixed declaration such as
            // xmlns:draw reaches the switch and falls to default.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            // Attributes are looked up by qualified name (getName), unlike elements, so an
            // attribute written with a different prefix, such as "d:name" instead of "draw:name",
            // is not recognised.
            switch (KNOWN_ELEMENTS.indexOf(reader.getName()))
            {
                case 31:// "presentation:use-header-name"
                    headerName = reader.getAttributeValue();
                    break;
                case 32: //"presentation:use-footer-name"
                    footerName = reader.getAttributeValue();
                    break;
                case 33: //"presentation:use-date-time-name"
                    dateTimeName = reader.getAttributeValue();
                    break;
                case 34: //"draw:name";
                    name = reader.getAttributeValue();
                    break;
                case 35://"draw:style-name"
                    styleName = reader.getAttributeValue();
                    break;
                case 36: //"draw:master-page-name"
                    masterPageName = reader.getAttributeValue();
                    break;
                case 37: //"presentation:presentation-page-layout-name"
                    pageLayoutName = reader.getAttributeValue();
                    break;
                case 38://"draw:id"
                    elementId = reader.getAttributeValue();
                    break;
                case 39://"draw:nav-order"
                    navOrder = reader.getAttributeValue();
                    break;
                default:
                    break;
            }
        }

        // Brings the reader back from the last attribute to the element node so that
        // isEmptyElement and the child loop in parseContent see the element itself.
        reader.moveToContent();
    }

    /**
     * Builds the page from the reader through the base class's initFromReader, which leads to
     * parseContent.
     */
    public DrawPageElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    /**
     * Builds an empty page through initEmpty, to be filled with the setters, addShape and
     * addAnimation.
     */
    public DrawPageElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // The shape list is made here; every other method assumes it is non-null.
        shapes = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates()
    {
        // Every delegate below returns a fixed identifier string from getDelegateId; only the
        // shape and animation delegates also do work.
        addFormsDelegate = new Forms.FormsFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PageElementData.AddFormsInternal()";
            }
        };

        setFormsDelegate = new Forms.FormsBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PageElementData.SetFormsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_FormsElementData)";
            }
        };

        // createElement forwards to addShape, so each call appends a new shape to this page and
        // returns its entry; an unknown name makes it throw.
        addShapeDelegate = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PageElementData.AddShapeInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name)
            {
                return addShape(name);
            }
        };

        // createElement forwards to addAnimation, so it throws when the page already has an
        // animation or the name is not an animation element.
        addAnimationDelegate = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PageElementData.AddAnimationInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name)
            {
                return addAnimation(name);
            }
        };

        addNotesDelegate = new PageShapes.AddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PageElementData.AddNotesInternal()";
            }
        };

        setNotesDelegate = new PageShapes.SetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PageElementData.SetNotesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_NotesElementData)";
            }
        };
    }

    /**
     * An empty page needs nothing beyond the shape list made in initDefaults.
     */
    @Override
    protected void initEmptyState()
    {
        // Nothing to do
    }

    /**
     * Writes in a fixed order: attributes, forms, shapes in list order, the animation, notes, then
     * the end tag. The caller supplies the prefix and name of the page element itself.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // The namespace argument is null, so the start tag uses only the caller's prefix and name.
        writer.writeStartElement(prefix, name, null);

        if (headerName != null)
            writer.writeAttribute("presentation:use-header-name", headerName);
        if (footerName != null)
            writer.writeAttribute("presentation:use-footer-name", footerName);
        if (dateTimeName != null)
            writer.writeAttribute("presentation:use-date-time-name", dateTimeName);
        if (this.name != null)
            writer.writeAttribute("draw:name", this.name);
        if (styleName != null)
            writer.writeAttribute("draw:style-name", styleName);
        // Passed to writeAttribute even when masterPageName is null.
        writer.writeAttribute("draw:master-page-name", masterPageName);
        if (pageLayoutName != null)
            writer.writeAttribute("presentation:presentation-page-layout-name", pageLayoutName);
        if (elementId != null)
            writer.writeAttribute("draw:id", elementId);
        if (navOrder != null)
            writer.writeAttribute("draw:nav-order", navOrder);

        // Forms are always written as office:forms, whatever prefix they had when read.
        if (forms != null)
            forms.writeElement("office", writer, "forms");

        // Shapes go out in list order, so parsed shapes keep their document order and ones added
        // by addShape follow them. An entry whose name matches none of the cases writes nothing.
        Iterator<ColorChoice2> iter = shapes.getEnumerator();
        try
        {
            while (iter.hasNext())
            {
                // The cast in each case relies on the name-to-class pairing set up in parseContent
                // and addShape.
                ColorChoice2 item = (ColorChoice2)iter.next();
                switch (KNOWN_ELEMENTS.indexOf(item.getName()))
                {
                    case 1: //"rect"
                        RectElement rectElement = (RectElement)item.getElement();
                        rectElement.writeElement("draw", writer, item.getName());
                        break;
                    case 2: //"line"
                        DrawLineElement drawLineElement = (DrawLineElement)item.getElement();
                        drawLineElement.writeElement("draw", writer, item.getName());
                        break;
                    case 3: //"polyline"
                        PolylineElement2 polylineElement = (PolylineElement2)item.getElement();
                        polylineElement.writeElement("draw", writer, item.getName());
                        break;
                    case 4: //"polygon"
                        PolygonElement polygonElement = (PolygonElement)item.getElement();
                        polygonElement.writeElement("draw", writer, item.getName());
                        break;
                    case 5: //"regular-polygon"
                        RegularPolygonElement regularPolygonElement = (RegularPolygonElement)item.getElement();
                        regularPolygonElement.writeElement("draw", writer, item.getName());
                        break;
                    case 6: //"path"
                        PathElement2 pathElement = (PathElement2)item.getElement();
                        pathElement.writeElement("draw", writer, item.getName());
                        break;
                    case 7: //"circle"
                        CircleElement circleElement = (CircleElement)item.getElement();
                        circleElement.writeElement("draw", writer, item.getName());
                        break;
                    case 8: //"ellipse"
                        EllipseElement ellipseElement = (EllipseElement)item.getElement();
                        ellipseElement.writeElement("draw", writer, item.getName());
                        break;
                    case 10: //"page-thumbnail"
                        DrawPageElement2 pageElement = (DrawPageElement2)item.getElement();
                        pageElement.writeElement("draw", writer, item.getName());
                        break;
                    case 11: //"frame"
                        DrawFrameElement drawFrameElement = (DrawFrameElement)item.getElement();
                        drawFrameElement.writeElement("draw", writer, item.getName());
                        break;
                    case 12: //"measure"
                        MeasureElement measureElement = (MeasureElement)item.getElement();
                        measureElement.writeElement("draw", writer, item.getName());
                        break;
                    case 13: //"caption"
                        CaptionElement captionElement = (CaptionElement)item.getElement();
                        captionElement.writeElement("draw", writer, item.getName());
                        break;
                    case 14: //"connector"
                        ConnectorElement connectorElement = (ConnectorElement)item.getElement();
                        connectorElement.writeElement("draw", writer, item.getName());
                        break;
                    case 15: //"control"
                        ControlElement controlElement = (ControlElement)item.getElement();
                        controlElement.writeElement("draw", writer, item.getName());
                        break;
                    // Scenes are the one shape written with the dr3d prefix; all other shapes use
                    // draw.
                    case 16: //"scene"
                        SceneElement sceneElement = (SceneElement)item.getElement();
                        sceneElement.writeElement("dr3d", writer, item.getName());
                        break;
                    case 17: //"custom-shape"
                        CustomShapeElement customShapeElement = (CustomShapeElement)item.getElement();
                        customShapeElement.writeElement("draw", writer, item.getName());
                        break;
                    // The group case comes last in the switch, but case order does not affect
                    // which branch runs.
                    case 9: //"g"
                        GroupShape groupShape = (GroupShape) item.getElement();
                        groupShape.writeElement("draw", writer, item.getName());
                        break;
                }
            }
        }
        finally
        {
            // The iterator is disposed in finally when it implements Disposable, so the dispose
            // runs even if a shape write throws.
            if (TypeUtils.isInstance(iter, Disposable.class))
                ((Disposable)iter).dispose();
        }

        // At most one animation element is written, and only when the slot is filled.
        if (animation != null)
        {
            switch (KNOWN_ELEMENTS.indexOf(animation.getName()))
            {
                // The animations container is written with the presentation prefix, and every
                // other animation kind with anim.
                case 18: //"animations"
                    AnimationsElement animationsElement = (AnimationsElement)animation.getElement();
                    animationsElement.writeElement("presentation", writer, animation.getName());
                    break;
                case 19: //"animate"
                    SetAttributes setAttributes = (SetAttributes)animation.getElement();
                    setAttributes.writeElement("anim", writer, animation.getName());
                    break;
                case 20: //"set"
                    SetElement setElement = (SetElement)animation.getElement();
                    setElement.writeElement("anim", writer, animation.getName());
                    break;
                case 21: //"animateMotion"
                    AnimateMotionElement animateMotionElement = (AnimateMotionElement)animation.getElement();
                    animateMotionElement.writeElement("anim", writer, animation.getName());
                    break;
                case 22: //"animateColor"
                    AnimateAttributes animateAttributes = (AnimateAttributes)animation.getElement();
                    animateAttributes.writeElement("anim", writer, animation.getName());
                    break;
                case 23: //"animateTransform"
                    AnimateElement animateElement = (AnimateElement)animation.getElement();
                    animateElement.writeElement("anim", writer, animation.getName());
                    break;
                case 24: //"transitionFilter"
                    AnimationTiming timing = (AnimationTiming)animation.getElement();
                    timing.writeElement("anim", writer, animation.getName());
                    break;
                case 25: //"par"
                    ParAnimation parAnimation = (ParAnimation)animation.getElement();
                    parAnimation.writeElement("anim", writer, animation.getName());
                    break;
                case 26: //"seq"
                    SeqElement seqElement = (SeqElement)animation.getElement();
                    seqElement.writeElement("anim", writer, animation.getName());
                    break;
                case 27: //"iterate"
                    IterateElement iterateElement = (IterateElement)animation.getElement();
                    iterateElement.writeElement("anim", writer, animation.getName());
                    break;
                case 28: //"audio"
                    PresetAnimationNode nodeElement = (PresetAnimationNode)animation.getElement();
                    nodeElement.writeElement("anim", writer, animation.getName());
                    break;
                case 29: //"command"
                    CommandElement commandElement = (CommandElement)animation.getElement();
                    commandElement.writeElement("anim", writer, animation.getName());
                    break;
            }

        }

        // Notes are always written as presentation:notes, after shapes and animation.
        if (notes != null)
            notes.writeElement("presentation", writer, "notes");

        // Closes the start tag opened at the top of this method.
        writer.writeEndElement();
    }

    /**
     * Fills the single animation slot with a new empty object chosen by name and returns its
     * entry. Example: addAnimation("seq") finds index 26, stores a SeqElement entry named "seq"
     * and returns it; a second call with any name throws.
     */
    private ColorChoice2 addAnimation(String name) {
        // This check runs before the name lookup, so when an animation exists even an invalid name
        // gets the already-initialized message.
        if (animation != null) {
            throw new BaseException("Animation already is initialized.");
        }
        switch (KNOWN_ELEMENTS.indexOf(name))
        {
            case 18: //"animations"
                AnimationsElement animationsElement = new AnimationsElement();
                animation = ColorChoice2.create("animations", animationsElement);
                break;
            case 19: //"animate"
                SetAttributes setAttributes = new SetAttributes();
                animation = ColorChoice2.create("animate", setAttributes);
                break;
            case 20: //"set"
                SetElement setElement = new SetElement();
                animation = ColorChoice2.create("set", setElement);
                break;
            case 21: //"animateMotion"
                AnimateMotionElement animateMotionElement = new AnimateMotionElement();
                animation = ColorChoice2.create("animateMotion", animateMotionElement);
                break;
            case 22: //"animateColor"
                AnimateAttributes animateAttributes = new AnimateAttributes();
                animation = ColorChoice2.create("animateColor", animateAttributes);
                break;
            case 23: //"animateTransform"
                AnimateElement animateElement = new AnimateElement();
                animation = ColorChoice2.create("animateTransform", animateElement);
                break;
            case 24: //"transitionFilter"
                AnimationTiming timing = new AnimationTiming();
                animation = ColorChoice2.create("transitionFilter", timing);
                break;
            case 25: //"par"
                ParAnimation parAnimation = new ParAnimation();
                animation = ColorChoice2.create("par", parAnimation);
                break;
            case 26: //"seq"
                SeqElement seqElement = new SeqElement();
                animation = ColorChoice2.create("seq", seqElement);
                break;
            case 27: //"iterate"
                IterateElement iterateElement = new IterateElement();
                animation = ColorChoice2.create("iterate", iterateElement);
                break;
            case 28: //"audio"
                PresetAnimationNode nodeElement = new PresetAnimationNode();
                animation = ColorChoice2.create("audio", nodeElement);
                break;
            case 29: //"command"
                CommandElement commandElement = new CommandElement();
                animation = ColorChoice2.create("command", commandElement);
                break;
            // Names outside positions 18 to 29, such as "rect" at 1 or "notes" at 30, throw here
            // and leave animation null.
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        // The returned entry is the same object getAnimation returns afterwards.
        return animation;
    }

    /**
     * Lets outside code create shapes on this page; each createElement call on the returned
     * delegate runs addShape.
     */
    public final ColorChoice2.ElementFactory getAddShapeDelegate()
    {
        return addShapeDelegate;
    }

    /**
     * Creates a new empty shape chosen by name, appends it to the shape list and returns its
     * entry. Example: addShape("circle") finds index 7, builds a CircleElement wrapped as "circle"
     * and appends it; addShape("forms") finds 0, which has no case, and throws.
     */
    private ColorChoice2 addShape(String name)
    {
        ColorChoice2 item;
        switch (KNOWN_ELEMENTS.indexOf(name))
        {
            case 1://"rect"
                RectElement rectElement = new RectElement();
                item = ColorChoice2.create("rect", rectElement);
                break;
            case 2://"line"
                DrawLineElement drawLineElement = new DrawLineElement();
                item = ColorChoice2.create("line", drawLineElement);
                break;
            case 3://"polyline"
                PolylineElement2 polylineElement = new PolylineElement2();
                item = ColorChoice2.create("polyline", polylineElement);
                break;
            case 4://"polygon"
                PolygonElement polygonElement = new PolygonElement();
                item = ColorChoice2.create("polygon", polygonElement);
                break;
            case 5://"regular-polygon"
                RegularPolygonElement regularPolygonElement = new RegularPolygonElement();
                item = ColorChoice2.create("regular-polygon", regularPolygonElement);
                break;
            case 6://"path"
                PathElement2 pathElement = new PathElement2();
                item = ColorChoice2.create("path", pathElement);
                break;
            case 7://"circle"
                CircleElement circleElement = new CircleElement();
                item = ColorChoice2.create("circle", circleElement);
                break;
            case 8://"ellipse"
                EllipseElement ellipseElement = new EllipseElement();
                item = ColorChoice2.create("ellipse", ellipseElement);
                break;
            case 9://"g"
                GroupShape groupShape = new GroupShape();
                item = ColorChoice2.create("g", groupShape);
                break;
            case 10://"page-thumbnail"
                DrawPageElement2 pageElement = new DrawPageElement2();
                item = ColorChoice2.create("page-thumbnail", pageElement);
                break;
            case 11://"frame"
                DrawFrameElement drawFrameElement = new DrawFrameElement();
                item = ColorChoice2.create("frame", drawFrameElement);
                break;
            case 12://"measure"
                MeasureElement measureElement = new MeasureElement();
                item = ColorChoice2.create("measure", measureElement);
                break;
            case 13://"caption"
                CaptionElement captionElement = new CaptionElement();
                item = ColorChoice2.create("caption", captionElement);
                break;
            case 14://"connector"
                ConnectorElement connectorElement = new ConnectorElement();
                item = ColorChoice2.create("connector", connectorElement);
                break;
            case 15://"control"
                ControlElement controlElement = new ControlElement();
                item = ColorChoice2.create("control", controlElement);
                break;
            case 16://"scene"
                SceneElement sceneElement = new SceneElement();
                item = ColorChoice2.create("scene", sceneElement);
                break;
            case 17://"custom-shape"
                CustomShapeElement customShapeElement = new CustomShapeElement();
                item = ColorChoice2.create("custom-shape", customShapeElement);
                break;
            // The exception is thrown before the append, so a bad name leaves the list unchanged.
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        // Appended at the end, so the new shape is written after every shape already on the page.
        shapes.addItem(item);
        return item;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    public final String getStyleName()
    {
        return styleName;
    }

    public final void setStyleName(String value)
    {
        styleName = value;
    }

    public final String getMasterPageName()
    {
        return masterPageName;
    }

    public final void setMasterPageName(String value)
    {
        masterPageName = value;
    }

    /**
     * Read from presentation:presentation-page-layout-name; there is no setter.
     */
    public final String getPageLayoutName()
    {
        return pageLayoutName;
    }

    /**
     * Overwrites the value read from draw:id; the new value is written by writeElement when
     * non-null.
     */
    public final void setElementId(String value)
    {
        elementId = value;
    }

    /**
     * Builds a new array from the shape list on each call, in list order.
     */
    public final ColorChoice2[] getShapes()
    {
        return shapes.toArray(new ColorChoice2[0]);
    }

    /**
     * Null until an animation child is parsed or addAnimation succeeds.
     */
    public final ColorChoice2 getAnimation()
    {
        return animation;
    }

    /**
     * Null unless the page had a notes child.
     */
    public final PageShapes getNotes()
    {
        return notes;
    }

    /**
     * Delegate type whose implementations supply a new DrawPageElement through create.
     */
    public static abstract class PageFactory extends Delegate
    {
        public abstract DrawPageElement create();
    }

    /**
     * Delegate type with no members of its own beyond what Delegate provides.
     */
    public static abstract class ElementHandler extends Delegate
    {
    }

}
