/*
 * Reads and writes a text section element made of three parts: its six text: attributes, at most
 * one source child, and an ordered list of content children such as headings, paragraphs, tables,
 * indexes, drawing shapes and change marks. One name table drives every step. Its index picks the
 * attribute to set, the child class to build while parsing, the namespace prefix used when
 * writing, and the blank child to create by name. Parsing reads the attributes first, then walks
 * child events until this element's own end tag, storing each child together with its element name
 * so that writeElement can cast it back and write it in the same order. The two factories let
 * outside code add a source or a content child by name to a section that was built empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/**
 * Sections nest: a section child is parsed, created and written by this same class, so the tree
 * goes as deep as the input does.
 */
public class SectionElement extends XmlElementBase {
    /**
     * Null means the attribute was absent; writeElement then leaves it out.
     */
    private String styleName;

    /**
     * Unlike the other attributes, writeElement writes this one with no null check.
     */
    private String name;

    /**
     * Three states: -1 means unset and is not written, 1 is written as "true", and any other value
     * is written as "false".
     */
    private byte protectedFlag;

    private String protectionKey;

    /**
     * Holds the value from DisplayConverter.parse; 0 is the unset value and is not written.
     */
    private int display;

    private String condition;

    /**
     * The single source child, named either "section-source" or "dde-source". During parsing a
     * later source replaces an earlier one, while createSource refuses to replace an existing one.
     */
    private ColorChoice2 source;

    /**
     * Content children in document order; each entry pairs an element name from indexes 2 to 36 of
     * the name table with the parsed or created element.
     */
    private ResizableList<ColorChoice2> children;

    /**
     * Built in initDelegates; it routes to createSource, so it fails once a source exists.
     */
    private ColorChoice2.ElementFactory sourceFactory;

    /**
     * Built in initDelegates; it routes to createChild, which appends to children.
     */
    private ColorChoice2.ElementFactory contentFactory;

    /**
     * Indexes 0 and 1 name the two source kinds, 2 to 36 name the content children, and 37 to 42
     * name the attributes. parseContent, parseAttributes, writeElement, createChild and
     * createSource all switch on these numbers, so inserting an entry would shift every later case
     * in all five.
     */
    private static final NameTable elementNames = new NameTable(new String[]{
            /* 0*/"section-source",
            /* 1*/"dde-source",
            /* 2*/"h",
            /* 3*/"p",
            /* 4*/"list",
            /* 5*/"numbered-paragraph",
            /* 6*/"table",
            /* 7*/"a",
            /* 8*/"section",
            /* 9*/"soft-page-break",
            /*10*/"table-of-content",
            /*11*/"illustration-index",
            /*12*/"table-index",
            /*13*/"object-index",
            /*14*/"user-index",
            /*15*/"alphabetical-index",
            /*16*/"bibliography",
            /*17*/"rect",
            /*18*/"line",
            /*19*/"polyline",
            /*20*/"polygon",
            /*21*/"regular-polygon",
            /*22*/"path",
            /*23*/"circle",
            /*24*/"ellipse",
            /*25*/"g",
            /*26*/"page-thumbnail",
            /*27*/"frame",
            /*28*/"measure",
            /*29*/"caption",
            /*30*/"connector",
            /*31*/"control",
            /*32*/"scene",
            /*33*/"custom-shape",
            /*34*/"change",
            /*35*/"change-start",
            /*36*/"change-end",
            /*37*/"text:style-name",
            /*38*/"text:name",
            /*39*/"text:protected",
            /*40*/"text:protection-key",
            /*41*/"text:display",
            /*42*/"text:condition"
    });

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is saved before parseAttributes runs, because getName then reports attribute
        // names and can no longer be used to match this element's end tag.
        final String startName = reader.getName();

        parseAttributes(reader);

        // A self-closing section keeps its defaults: no source and an empty children list.
        if (reader.isEmptyElement()) {
            return;
        }

        // Set only after a skipped element. It tells the next loop test to use the reader's
        // current position instead of calling hasMoreContent again.
        boolean needRead = false;
        // Because && binds tighter than ||, this reads as (needRead && !isEndOfFile) ||
        // hasMoreContent. Right after skipElement the loop goes on without calling hasMoreContent
        // as long as the reader is not at end of file. In every other case hasMoreContent alone
        // decides whether the loop continues.
        while (needRead && !reader.isEndOfFile() || reader.hasMoreContent()) {
            // 15: end of an element; stop at the end tag of this element
            if (reader.getEventType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                break;
            }

            // Events that are neither this element's end tag nor a child start, such as text, fall
            // through the rest of the body and are not stored.
            needRead = false;

            // 1: start of a child element
            if (reader.getEventType() == 1) {
                // Children are matched by local name, so any namespace prefix on them is ignored.
                // An index outside 0 to 36 falls to default.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Each child constructor receives the reader and parses that child. The
                        // continue then returns to the loop test, which calls hasMoreContent
                        // because needRead is false.
                        source = ColorChoice2.create("section-source", new Hyperlink(reader));
                        continue;
                    }
                    case 1: {
                        // Shares the source field with section-source, so whichever source tag
                        // comes last in the input is kept.
                        source = ColorChoice2.create("dde-source", new DdeSource(reader));
                        continue;
                    }
                    case 2: {
                        HeadingElement heading = new HeadingElement(reader);
                        children.addItem(ColorChoice2.create("h", heading));
                        continue;
                    }
                    case 3: {
                        OdfParagraphElement paragraph = new OdfParagraphElement(reader);
                        children.addItem(ColorChoice2.create("p", paragraph));
                        continue;
                    }
                    case 4: {
                        ListElement list = new ListElement(reader);
                        children.addItem(ColorChoice2.create("list", list));
                        continue;
                    }
                    case 5: {
                        NumberElement number = new NumberElement(reader);
                        children.addItem(ColorChoice2.create("numbered-paragraph", number));
                        continue;
                    }
                    case 6: {
                        TableElement table = new TableElement(reader);
                        children.addItem(ColorChoice2.create("table", table));
                        continue;
                    }
                    case 7: {
                        FrameElement frame = new FrameElement(reader);
                        children.addItem(ColorChoice2.create("a", frame));
                        continue;
                    }
                    case 8: {
                        // Recursive case: a nested section parses itself with this same method,
                        // and its own saved start name stops it at its own end tag.
                        SectionElement section = new SectionElement(reader);
                        children.addItem(ColorChoice2.create("section", section));
                        continue;
                    }
                    case 9: {
                        PlainElement plain = new PlainElement(reader);
                        children.addItem(ColorChoice2.create("soft-page-break", plain));
                        continue;
                    }
                    case 10: {
                        TableOfContent tableOfContent = new TableOfContent(reader);
                        children.addItem(ColorChoice2.create("table-of-content", tableOfContent));
                        continue;
                    }
                    case 11: {
                        IllustrationIndexElement illustrationIndex = new IllustrationIndexElement(reader);
                        children.addItem(ColorChoice2.create("illustration-index", illustrationIndex));
                        continue;
                    }
                    case 12: {
                        TableIndexElement tableIndex = new TableIndexElement(reader);
                        children.addItem(ColorChoice2.create("table-index", tableIndex));
                        continue;
                    }
                    case 13: {
                        IndexElement indexElement = new IndexElement(reader);
                        children.addItem(ColorChoice2.create("object-index", indexElement));
                        continue;
                    }
                    case 14: {
                        UserIndexSource userIndex = new UserIndexSource(reader);
                        children.addItem(ColorChoice2.create("user-index", userIndex));
                        continue;
                    }

                    case 15: {
                        AlphabeticalIndex alphabeticalIndex = new AlphabeticalIndex(reader);
                        children.addItem(ColorChoice2.create("alphabetical-index", alphabeticalIndex));
                        continue;
                    }
                    case 16: {
                        IndexSourceElement indexSource = new IndexSourceElement(reader);
                        children.addItem(ColorChoice2.create("bibliography", indexSource));
                        continue;
                    }
                    case 17: {
                        RectElement rect = new RectElement(reader);
                        children.addItem(ColorChoice2.create("rect", rect));
                        continue;
                    }
                    case 18: {
                        DrawLineElement line = new DrawLineElement(reader);
                        children.addItem(ColorChoice2.create("line", line));
                        continue;
                    }
                    case 19: {
                        PolylineElement2 polyline = new PolylineElement2(reader);
                        children.addItem(ColorChoice2.create("polyline", polyline));
                        continue;
                    }
                    case 20: {
                        PolygonElement polygon = new PolygonElement(reader);
                        children.addItem(ColorChoice2.create("polygon", polygon));
                        continue;
                    }
                    case 21: {
                        RegularPolygonElement regularPolygon = new RegularPolygonElement(reader);
                        children.addItem(ColorChoice2.create("regular-polygon", regularPolygon));
                        continue;
                    }
                    case 22: {
                        PathElement2 path = new PathElement2(reader);
                        children.addItem(ColorChoice2.create("path", path));
                        continue;
                    }
                    case 23: {
                        CircleElement circle = new CircleElement(reader);
                        children.addItem(ColorChoice2.create("circle", circle));
                        continue;
                    }
                    case 24: {
                        EllipseElement ellipse = new EllipseElement(reader);
                        children.addItem(ColorChoice2.create("ellipse", ellipse));
                        continue;
                    }
                    case 25: {
                        GroupShape group = new GroupShape(reader);
                        children.addItem(ColorChoice2.create("g", group));
                        continue;
                    }
                    case 26: {
                        DrawPageElement2 thumbnail = new DrawPageElement2(reader);
                        children.addItem(ColorChoice2.create("page-thumbnail", thumbnail));
                        continue;
                    }
                    case 27: {
                        DrawFrameElement drawFrame = new DrawFrameElement(reader);
                        children.addItem(ColorChoice2.create("frame", drawFrame));
                        continue;
                    }
                    case 28: {
                        MeasureElement measure = new MeasureElement(reader);
                        children.addItem(ColorChoice2.create("measure", measure));
                        continue;
                    }
                    case 29: {
                        CaptionElement caption = new CaptionElement(reader);
                        children.addItem(ColorChoice2.create("caption", caption));
                        continue;
                    }
                    case 30: {
                        ConnectorElement connector = new ConnectorElement(reader);
                        children.addItem(ColorChoice2.create("connector", connector));
                        continue;
                    }
                    case 31: {
                        ControlElement control = new ControlElement(reader);
                        children.addItem(ColorChoice2.create("control", control));
                        continue;
                    }
                    case 32: {
                        SceneElement scene = new SceneElement(reader);
                        children.addItem(ColorChoice2.create("scene", scene));
                        continue;
                    }
                    case 33: {
                        CustomShapeElement customShape = new CustomShapeElement(reader);
                        children.addItem(ColorChoice2.create("custom-shape", customShape));
                        continue;
                    }
                    case 34: {
                        // Cases 34 to 36 build the same ChangeIdParser class; only the stored name
                        // tells change, change-start and change-end apart when writing.
                        ChangeIdParser changeId = new ChangeIdParser(reader);
                        children.addItem(ColorChoice2.create("change", changeId));
                        continue;
                    }
                    case 35: {
                        ChangeIdParser changeId = new ChangeIdParser(reader);
                        children.addItem(ColorChoice2.create("change-start", changeId));
                        continue;
                    }
                    case 36: {
                        ChangeIdParser changeId = new ChangeIdParser(reader);
                        children.addItem(ColorChoice2.create("change-end", changeId));
                        continue;
                    }

                    default: {
                        // Unknown children are dropped, so they are not kept or written back out.
                        reader.skipElement();
                        needRead = true;
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Sets fields only for the six attribute names at indexes 37 to 42; any other attribute is
     * read past and ignored.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Only the exact name "xmlns" is skipped here; a prefixed declaration reaches the
            // switch and is ignored because no case matches it.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // Attributes are looked up by their full names with the text: prefix, unlike children,
            // which use the local name.
            switch (elementNames.indexOf(reader.getName())) {
                case 37: {
                    styleName = reader.getValue();
                }
                continue;
                case 38: {
                    name = reader.getValue();
                }
                continue;
                case 39: {
                    // parseBoolean yields the byte form that writeElement tests against -1 and 1.
                    protectedFlag = parseBoolean(reader.getValue());
                }
                continue;
                case 40: {
                    protectionKey = reader.getValue();
                }
                continue;
                case 41: {
                    // The converted value is kept as an int. DisplayConverter.format turns it back
                    // into text on output.
                    display = DisplayConverter.parse(reader.getValue());
                }
                continue;
                case 42: {
                    condition = reader.getValue();
                }
                continue;
            }

        }

        // Called once after the last attribute, before parseContent starts examining this
        // element's own events.
        reader.finishAttributes();
    }


    /**
     * Parses the whole element, including all its children, at construction time.
     */
    public SectionElement(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds an empty section that callers fill in through the two factories.
     */
    public SectionElement() {
        initEmpty();
    }

    /**
     * These defaults match the checks in writeElement, so a section with no attributes set writes
     * none of the optional attributes.
     */
    @Override
    protected void initDefaults() {
        // -1: "protected" attribute not set
        protectedFlag = -1;
        display = 0;

        // parseContent and createChild both add to this list, so it must exist before either of
        // them runs.
        children = new ResizableList<ColorChoice2>();
    }

    /**
     * Each anonymous factory keeps a reference to this instance, so elements it creates are
     * attached to this section.
     */
    @Override
    protected void initDelegates() {
        sourceFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                // Returns a constant identifier string for the source factory; nothing in this
                // class reads it.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_SectionElementData.AddSourceInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // Throws BaseException when a source is already set or when the name is neither
                // section-source nor dde-source.
                return createSource(name);
            }
        };

        contentFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_SectionElementData.AddContentElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // Throws BaseException for any name outside indexes 2 to 36; on success the new
                // child is already appended.
                return SectionElement.this.createChild(name);
            }
        };
    }

    /**
     * Nothing is needed here beyond what initDefaults sets.
     */
    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes in a fixed order: the start tag, the attributes, the source if there is one, then the
     * children in list order, then the end tag.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The prefix and local name come from the caller; a nested section passes "text" and
        // "section".
        writer.writeStartElement(prefix, localName, null);

        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }

        // Written on every call, whether or not a name was read or set.
        writer.writeAttribute("text:name", name);

        if (protectedFlag != -1) {
            // Example: a parsed value of 1 gives "true"; 0 gives "false"; -1 skips the attribute
            // entirely.
            writer.writeAttribute("text:protected",
                    (protectedFlag == 1 ? "true" : "false"));
        }

        if (protectionKey != null) {
            writer.writeAttribute("text:protection-key", protectionKey);
        }

        if (display != 0) {
            // Example: a section whose display was never set keeps 0 and writes no text:display
            // attribute.
            writer.writeAttribute("text:display", DisplayConverter.format((display)));
        }

        if (condition != null) {
            writer.writeAttribute("text:condition", condition);
        }

        // The source is written before any content child, whatever order it had in the input.
        if (source != null) {
            // The stored name picks the cast and the prefix: "text" for section-source and
            // "office" for dde-source.
            switch (elementNames.indexOf(source.getName())) {
                case 0: {
                    ((Hyperlink) source.getElement()).writeElement("text", writer, source.getName());
                }
                break;
                case 1: {
                    ((DdeSource) source.getElement()).writeElement("office", writer, source.getName());
                }
                break;
            }
        }

        // The iterator is cast to Disposable in the finally block only when it implements that
        // interface.
        Iterator iterator = children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 child = (ColorChoice2) iterator.next();
                // Names outside 2 to 36 match no case and are written as nothing.
                switch (elementNames.indexOf(child.getName())) {
                    case 2: {
                        ((HeadingElement) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 3: {
                        ((OdfParagraphElement) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 4: {
                        ((ListElement) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 5: {
                        ((NumberElement) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    // Tables are the only content children written with the "table" prefix; the
                    // other text content uses "text".
                    case 6: {
                        ((TableElement) child.getElement()).writeElement("table", writer, child.getName());
                    }
                    break;
                    // The hyperlink child named "a" is written with the "draw" prefix.
                    case 7: {
                        ((FrameElement) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 8: {
                        ((SectionElement) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 9: {
                        ((PlainElement) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 10: {
                        ((TableOfContent) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 11: {
                        ((IllustrationIndexElement) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 12: {
                        ((TableIndexElement) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 13: {
                        ((IndexElement) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 14: {
                        ((UserIndexSource) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 15: {
                        ((AlphabeticalIndex) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 16: {
                        ((IndexSourceElement) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 17: {
                        ((RectElement) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 18: {
                        ((DrawLineElement) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 19: {
                        ((PolylineElement2) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 20: {
                        ((PolygonElement) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 21: {
                        ((RegularPolygonElement) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 22: {
                        ((PathElement2) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 23: {
                        ((CircleElement) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 24: {
                        ((EllipseElement) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 25: {
                        ((GroupShape) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 26: {
                        ((DrawPageElement2) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 27: {
                        ((DrawFrameElement) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 28: {
                        ((MeasureElement) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 29: {
                        ((CaptionElement) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 30: {
                        ((ConnectorElement) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 31: {
                        ((ControlElement) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    // Scenes are the only children written with the "dr3d" prefix.
                    case 32: {
                        ((SceneElement) child.getElement()).writeElement("dr3d", writer, child.getName());
                    }
                    break;
                    case 33: {
                        ((CustomShapeElement) child.getElement()).writeElement("draw", writer, child.getName());
                    }
                    break;
                    case 34: {
                        ((ChangeIdParser) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 35: {
                        ((ChangeIdParser) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                    case 36: {
                        ((ChangeIdParser) child.getElement()).writeElement("text", writer, child.getName());
                    }
                    break;
                }
            }
        } finally {
            // The dispose step runs even if a child's writeElement throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Closes the element opened at the top of this method, after all the children.
        writer.writeEndElement();
    }

    /**
     * Builds a blank child for a content name, appends it to the end of children, and returns it
     * so the caller can fill it in. Example: "p" is index 3, so it yields an empty
     * OdfParagraphElement named "p". "section-source" is index 0 and lands in default, so it
     * throws.
     */
    private ColorChoice2 createChild(String name) {
        ColorChoice2 child = null;

        switch (elementNames.indexOf(name)) {
            case 2: {
                child = ColorChoice2.create("h", new HeadingElement());
            }
            break;
            case 3: {
                child = ColorChoice2.create("p", new OdfParagraphElement());
            }
            break;
            case 4: {
                child = ColorChoice2.create("list", new ListElement());
            }
            break;
            case 5: {
                child = ColorChoice2.create("numbered-paragraph", new NumberElement());
            }
            break;
            case 6: {
                child = ColorChoice2.create("table", new TableElement());
            }
            break;
            case 7: {
                child = ColorChoice2.create("a", new FrameElement());
            }
            break;
            case 8: {
                child = ColorChoice2.create("section", new SectionElement());
            }
            break;
            case 9: {
                child = ColorChoice2.create("soft-page-break", new PlainElement());
            }
            break;
            case 10: {
                child = ColorChoice2.create("table-of-content", new TableOfContent());
            }
            break;
            case 11: {
                child = ColorChoice2.create("illustration-index", new IllustrationIndexElement());
            }
            break;
            case 12: {
                child = ColorChoice2.create("table-index", new TableIndexElement());
            }
            break;
            case 13: {
                child = ColorChoice2.create("object-index", new IndexElement());
            }
            break;
            case 14: {
                child = ColorChoice2.create("user-index", new UserIndexSource());
            }
            break;
            case 15: {
                child = ColorChoice2.create("alphabetical-index", new AlphabeticalIndex());
            }
            break;
            case 16: {
                child = ColorChoice2.create("bibliography", new IndexSourceElement());
            }
            break;
            case 17: {
                child = ColorChoice2.create("rect", new RectElement());
            }
            break;
            case 18: {
                child = ColorChoice2.create("line", new DrawLineElement());
            }
            break;
            case 19: {
                child = ColorChoice2.create("polyline", new PolylineElement2());
            }
            break;
            case 20: {
                child = ColorChoice2.create("polygon", new PolygonElement());
            }
            break;
            case 21: {
                child = ColorChoice2.create("regular-polygon", new RegularPolygonElement());
            }
            break;
            case 22: {
                child = ColorChoice2.create("path", new PathElement2());
            }
            break;
            case 23: {
                child = ColorChoice2.create("circle", new CircleElement());
            }
            break;
            case 24: {
                child = ColorChoice2.create("ellipse", new EllipseElement());
            }
            break;
            case 25: {
                child = ColorChoice2.create("g", new GroupShape());
            }
            break;
            case 26: {
                child = ColorChoice2.create("page-thumbnail", new DrawPageElement2());
            }
            break;
            case 27: {
                child = ColorChoice2.create("frame", new DrawFrameElement());
            }
            break;
            case 28: {
                child = ColorChoice2.create("measure", new MeasureElement());
            }
            break;
            case 29: {
                child = ColorChoice2.create("caption", new CaptionElement());
            }
            break;
            case 30: {
                child = ColorChoice2.create("connector", new ConnectorElement());
            }
            break;
            case 31: {
                child = ColorChoice2.create("control", new ControlElement());
            }
            break;
            case 32: {
                child = ColorChoice2.create("scene", new SceneElement());
            }
            break;
            case 33: {
                child = ColorChoice2.create("custom-shape", new CustomShapeElement());
            }
            break;
            case 34: {
                child = ColorChoice2.create("change", new ChangeIdParser());
            }
            break;
            case 35: {
                child = ColorChoice2.create("change-start", new ChangeIdParser());
            }
            break;
            case 36: {
                child = ColorChoice2.create("change-end", new ChangeIdParser());
            }
            break;

            default: {
                // The list is left unchanged when the name is rejected.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
            }
        }

        // New children always go at the end, so they are written after every existing child.
        children.addItem(child);

        return child;
    }

    /**
     * Creates the single source from a name and stores it. Example: "dde-source" is index 1 and
     * gives an empty DdeSource; "p" is index 3 and throws.
     */
    private ColorChoice2 createSource(String name) {
        // This check runs before the name check, so once a source is set even a bad name reports
        // "already initialized".
        if (source != null) {
            throw new BaseException("Source already is initialized.");
        }

        switch (elementNames.indexOf(name)) {
            case 0: {
                source = ColorChoice2.create("section-source", new Hyperlink());
            }
            break;
            case 1: {
                source = ColorChoice2.create("dde-source", new DdeSource());
            }
            break;
            default: {
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
            }
        }

        // The same object is stored in the field and returned, so the caller fills in the stored
        // source.
        return source;
    }
}
