/*
 * Models a table cell element. parseContent reads twelve attributes into typed fields. It keeps
 * three optional single children (cell range source, annotation, detective) in their own fields
 * and wraps each other recognised child in a named ColorChoice2 in one ordered list. writeElement
 * reverses this: it writes each attribute only when it differs from its not-set marker, then the
 * three single children, then the list in stored order with a prefix chosen by name. Element and
 * attribute names share one NameTable, indexes 0 to 37 for children and 38 to 49 for attributes,
 * and createChild, reached through the content delegate, appends empty children by name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class TableCellElement2 extends XmlElementBase {
    /**
     * Masked to the unsigned 32-bit range on read; initDefaults sets it to 1, and it is not
     * written while it stays 1.
     */
    private long repeatedColumns; // xsd:long
    /**
     * This string, like validationName, formula, currency and stringValue, stays null when its
     * attribute is absent, and writeElement writes each only when it is non-null.
     */
    private String styleName; // xsd:string
    private String validationName; // xsd:string
    private String formula; // xsd:string
    /**
     * Holds the int code from ValueType.parse; 0 is the default and suppresses office:value-type
     * on output.
     */
    private int valueType; // ValueType
    /**
     * NaN marks the attribute as absent: initDefaults sets NaN, and writeElement skips
     * office:value while the value is NaN.
     */
    private double value; // xsd:double
    private String currency; // xsd:string
    /**
     * Filled in place with copyTo rather than replaced; a value equal to defaultDate counts as not
     * set, so a parsed date equal to that default is not written back.
     */
    private DateTime dateValue = new DateTime(); // DateTime
    /**
     * Handled like dateValue: it is filled with copyTo and compared against defaultTime on write.
     */
    private TimeSpan timeValue = new TimeSpan(); // TimeSpan
    /**
     * Tri-state: -1 means not set, 1 writes "true", and any other value writes "false".
     */
    private byte booleanValue; // xsd:boolean
    private String stringValue; // xsd:string
    /**
     * Written only when true, so a false value read from the document is dropped on output.
     */
    private boolean protect; // xsd:boolean
    /**
     * Single-valued: a second cell-range-source child replaces the first, and repeated annotation
     * or detective children behave the same way.
     */
    private DatabaseRangeElement cellRangeSource;
    private AnnotationElement2 annotation;
    private DetectiveElement detective;
    /**
     * Content children in document order, possibly with several entries of the same name; each
     * entry is tagged with the element name that later selects its type and prefix on write.
     */
    private ResizableList<ColorChoice2> children;

    /**
     * Each of these delegates only reports a fixed identifier string, except the content-elements
     * delegate, which also creates children through createChild.
     */
    private DatabaseRangeElement.AddDelegate addCellRangeSourceDelegate;
    private DatabaseRangeElement.SetDelegate setCellRangeSourceDelegate;
    private AnnotationElement2.ShapeHandler addAnnotationDelegate;
    private AnnotationElement2.ShapeReader setAnnotationDelegate;
    private DetectiveElement.DetectiveAddDelegate addDetectiveDelegate;
    private DetectiveElement.DetectiveSetDelegate setDetectiveDelegate;
    private ColorChoice2.ElementFactory addContentElementsDelegate;

    /**
     * Shared copies that act as the not-set markers; initDefaults copies them into the instance
     * fields, and writeElement compares against them.
     */
    public static final DateTime defaultDate = DateTime.DEFAULT_VALUE.copy();
    public static final TimeSpan defaultTime = TimeSpan.DEFAULT_VALUE.copy();

    /**
     * Indexes 0 to 37 are child local names and 38 to 49 are qualified attribute names; every
     * switch in this class hard-codes these positions, so inserting a name shifts all the later
     * cases.
     */
    private static final NameTable elementNames = new NameTable("cell-range-source", "annotation",
            "detective",
            "h", "p", "list", "numbered-paragraph", "table",
            "a", "section", "soft-page-break",
            "table-of-content", "illustration-index", "table-index",
            "object-index", "user-index", "alphabetical-index",
            "bibliography",
            "rect", "line", "polyline", "polygon",
            "regular-polygon", "path", "circle",
            "ellipse", "g", "page-thumbnail",
            "frame", "measure", "caption",
            "connector", "control", "scene",
            "custom-shape", "change", "change-start",
            "change-end",

            "table:number-columns-repeated", "table:style-name",
            "table:content-validation-name", "table:formula",
            "office:value-type", "office:value",
            "office:currency", "office:date-value", "office:time-value",
            "office:boolean-value", "office:string-value", "table:protect");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Taken before readAttributes walks the attributes; the loop stops only at an end tag with
        // this same local name.
        String startName = reader.getLocalName();
        readAttributes(reader);

        // A self-closing cell has no content and no end tag to wait for, so only its attributes
        // apply.
        if (reader.isEmptyElement()) return;

        // While this is true, the loop condition still checks isEof, which ends the loop if the
        // skip ran to the end of input.
        boolean skipped = false;
        // after a skip the reader already stands on the next node, so no read is needed
        while ((skipped && !reader.isEof()) || reader.read())
        {
            // Ends on the cell's own end tag; a skipped child takes its end tag along with it.
            if (reader.getNodeType() == 15 /*EndElement*/ && StringHelper.equals(reader.getLocalName(),startName))
                break;

            // Reset so that the next pass reads a fresh node, unless this pass skips again.
            skipped = false;

            // Text, whitespace and other non-element nodes pass through without effect.
            if (reader.getNodeType() == 1 /*Element*/)
            {
                // Children are matched by local name only, so the prefix is ignored: any element
                // named p lands in case 4.
                switch (elementNames.indexOf(reader.getLocalName()))
                {
                    // The child is built from the reader and overwrites any earlier child of the
                    // same kind.
                    case  0: //cell-range-source
                        cellRangeSource = new DatabaseRangeElement(reader);
                        break;

                    case  1: //annotation
                        annotation = new AnnotationElement2(reader);
                        break;

                    case  2: //detective
                        detective = new DetectiveElement(reader);
                        break;


                    // From here on, each case builds the typed child from the reader and appends
                    // it to children under its local name; for example, a p child becomes a
                    // ColorChoice2 named "p" that wraps an OdfParagraphElement.
                    case  3: //h
                    {
                        HeadingElement heading = new HeadingElement(reader);
                        children.addItem(ColorChoice2.of("h", heading));
                        break;
                    }

                    case  4: //p
                    {
                        OdfParagraphElement p = new OdfParagraphElement(reader);
                        children.addItem(ColorChoice2.of("p", p));
                        break;
                    }

                    case  5: //list
                    {
                        ListElement list = new ListElement(reader);
                        children.addItem(ColorChoice2.of("list", list));
                        break;
                    }

                    case  6: //numbered-paragraph
                    {
                        NumberElement numberElement = new NumberElement(reader);
                        children.addItem(ColorChoice2.of("numbered-paragraph", numberElement));
                        break;
                    }

                    case  7: //table
                    {
                        TableElement table = new TableElement(reader);
                        children.addItem(ColorChoice2.of("table", table));
                        break;
                    }

                    // The local name a maps to FrameElement, and writeElement later emits it with
                    // the draw prefix.
                    case  8: //a
                    {
                        FrameElement frameElement = new FrameElement(reader);
                        children.addItem(ColorChoice2.of("a", frameElement));
                        break;
                    }

                    case  9: //section
                    {
                        SectionElement section = new SectionElement(reader);
                        children.addItem(ColorChoice2.of("section", section));
                        break;
                    }

                    case  10: //soft-page-break
                    {
                        PlainElement pb = new PlainElement(reader);
                        children.addItem(ColorChoice2.of("soft-page-break", pb));
                        break;
                    }

                    case  11: //table-of-content
                    {
                        TableOfContent toc = new TableOfContent(reader);
                        children.addItem(ColorChoice2.of("table-of-content", toc));
                        break;
                    }

                    case  12: //illustration-index
                    {
                        IllustrationIndexElement ii = new IllustrationIndexElement(reader);
                        children.addItem(ColorChoice2.of("illustration-index", ii));
                        break;
                    }

                    case  13: //table-index
                    {
                        TableIndexElement ti = new TableIndexElement(reader);
                        children.addItem(ColorChoice2.of("table-index", ti));
                        break;
                    }

                    case  14: //object-index
                    {
                        IndexElement o = new IndexElement(reader);
                        children.addItem(ColorChoice2.of("object-index", o));
                        break;
                    }

                    case  15: //user-index
                    {
                        UserIndexSource userIndex = new UserIndexSource(reader);
                        children.addItem(ColorChoice2.of("user-index", userIndex));
                        break;
                    }

                    case  16: //alphabetical-index
                    {
                        AlphabeticalIndex ai = new AlphabeticalIndex(reader);
                        children.addItem(ColorChoice2.of("alphabetical-index", ai));
                        break;
                    }

                    case  17: //bibliography
                    {
                        IndexSourceElement b = new IndexSourceElement(reader);
                        children.addItem(ColorChoice2.of("bibliography", b));
                        break;
                    }

                    case  18: //rect
                    {
                        RectElement rect = new RectElement(reader);
                        children.addItem(ColorChoice2.of("rect", rect));
                        break;
                    }

                    case  19: //line
                    {
                        DrawLineElement line = new DrawLineElement(reader);
                        children.addItem(ColorChoice2.of("line", line));
                        break;
                    }

                    case  20: //polyline
                    {
                        PolylineElement2 polyline = new PolylineElement2(reader);
                        children.addItem(ColorChoice2.of("polyline", polyline));
                        break;
                    }

                    case  21: //polygon
                    {
                        PolygonElement polygon = new PolygonElement(reader);
                        children.addItem(ColorChoice2.of("polygon", polygon));
                        break;
                    }

                    case  22: //regular-polygon
                    {
                        RegularPolygonElement regularPolygonElement = new RegularPolygonElement(reader);
                        children.addItem(ColorChoice2.of("regular-polygon", regularPolygonElement));
                        break;
                    }

                    case  23: //path
                    {
                        PathElement2 path = new PathElement2(reader);
                        children.addItem(ColorChoice2.of("path", path));
                        break;
                    }

                    case  24: //circle
                    {
                        CircleElement circle = new CircleElement(reader);
                        children.addItem(ColorChoice2.of("circle", circle));
                        break;
                    }

                    case  25: //ellipse
                    {
                        EllipseElement ellipse = new EllipseElement(reader);
                        children.addItem(ColorChoice2.of("ellipse", ellipse));
                        break;
                    }

                    case  26: //g
                    {
                        GroupShape groupShape = new GroupShape(reader);
                        children.addItem(ColorChoice2.of("g", groupShape));
                        break;
                    }

                    case  27: //page-thumbnail
                    {
                        DrawPageElement2 dpt = new DrawPageElement2(reader);
                        children.addItem(ColorChoice2.of("page-thumbnail", dpt));
                        break;
                    }

                    case  28: //frame
                    {
                        DrawFrameElement frame = new DrawFrameElement(reader);
                        children.addItem(ColorChoice2.of("frame", frame));
                        break;
                    }

                    case  29: //measure
                    {
                        MeasureElement measureElement = new MeasureElement(reader);
                        children.addItem(ColorChoice2.of("measure", measureElement));
                        break;
                    }

                    case  30: //caption
                    {
                        CaptionElement captionElement = new CaptionElement(reader);
                        children.addItem(ColorChoice2.of("caption", captionElement));
                        break;
                    }

                    case  31: //connector
                    {
                        ConnectorElement connectorElement = new ConnectorElement(reader);
                        children.addItem(ColorChoice2.of("connector", connectorElement));
                        break;
                    }

                    case  32: //control
                    {
                        ControlElement control = new ControlElement(reader);
                        children.addItem(ColorChoice2.of("control", control));
                        break;
                    }

                    case  33: //scene
                    {
                        SceneElement scene = new SceneElement(reader);
                        children.addItem(ColorChoice2.of("scene", scene));
                        break;
                    }

                    case  34: //custom-shape
                    {
                        CustomShapeElement customShapeElement = new CustomShapeElement(reader);
                        children.addItem(ColorChoice2.of("custom-shape", customShapeElement));
                        break;
                    }

                    // Three names share ChangeIdParser, and only the stored name tells change,
                    // change-start and change-end apart when writing.
                    case  35: //change
                    {
                        ChangeIdParser change = new ChangeIdParser(reader);
                        children.addItem(ColorChoice2.of("change", change));
                        break;
                    }

                    case  36: //change-start
                    {
                        ChangeIdParser change = new ChangeIdParser(reader);
                        children.addItem(ColorChoice2.of("change-start", change));
                        break;
                    }

                    case  37: //change-end
                    {
                        ChangeIdParser change = new ChangeIdParser(reader);
                        children.addItem(ColorChoice2.of("change-end", change));
                        break;
                    }

                    // Names outside 0 to 37, including the attribute names held in the same table,
                    // are skipped with their whole subtree.
                    default:
                        skipped = true;
                        reader.skip();
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        for (; reader.moveToNextAttribute(); )
        {
            // Namespace declarations are not cell attributes.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // Attributes are matched by qualified name, prefix included, so only exactly
            // table:style-name hits case 39; unknown names match no case and are ignored.
            switch (elementNames.indexOf(reader.getName()))
            {
                case  38: //table:number-columns-repeated
                    // The mask keeps only the low 32 bits, so the stored value lies in 0 to
                    // 4294967295; for example, "3" gives 3.
                    repeatedColumns = LongConverter.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    break;

                case  39: //table:style-name
                    styleName = reader.getValue();
                    break;

                case  40: //table:content-validation-name
                    validationName = reader.getValue();
                    break;

                case  41: //table:formula
                    formula = reader.getValue();
                    break;

                case  42: //office:value-type
                    valueType = ValueType.parse(reader.getValue());
                    break;

                case  43: //office:value
                    // Replaces the NaN default, so writeElement emits office:value unless the
                    // parsed result is itself NaN.
                    value = parseDouble(reader.getValue());
                    break;

                case  44: //office:currency
                    currency = reader.getValue();
                    break;

                case  45: //office:date-value
                    // Parsed with the invariant culture, then copied into the existing dateValue
                    // object instead of replacing the reference.
                    DateTime.parse(reader.getValue(), CultureInfo.getInvariant(), 16).copyTo(dateValue);
                    break;

                case  46: //office:time-value
                    // parseDuration is inherited, and its result is copied into the existing
                    // timeValue object.
                    parseDuration(reader.getValue()).copyTo(timeValue);
                    break;

                case  47: //office:boolean-value
                    // Kept as a byte so that -1 can remain the not-set marker.
                    booleanValue = parseBoolean(reader.getValue());
                    break;

                case  48: //office:string-value
                    stringValue = reader.getValue();
                    break;

                case  49: //table:protect
                    // A "false" here leaves the same state as a missing attribute, because only
                    // true is written back.
                    protect = LongConverter.toBoolean(reader.getValue());
                    break;
            }
        }
        // Moves the reader back from the last attribute to the element, so isEmptyElement and the
        // child loop in parseContent see the element itself.
        reader.moveToElement();
    }

    /**
     * Fills the cell from the reader through the base class's initFromReader; the no-argument form
     * starts from initEmpty instead.
     */
    public TableCellElement2(XmlReader reader)
    {
        initFromReader(reader);
    }
    public TableCellElement2()
    {
        initEmpty();
    }


    /** {@inheritDoc} */
    @Override
    protected void initDefaults()
    {
        // These are the not-set markers that writeElement tests for: repeat 1, type 0, a NaN
        // value, the two shared defaults, a boolean of -1 and protect false.
        repeatedColumns = 1L;
        valueType = 0;
        value = Double.NaN;
        defaultDate.copyTo(dateValue);
        defaultTime.copyTo(timeValue);
        booleanValue = -1; //!inited
        protect = false;
        // A new list on each initialisation; until this runs children is null, so parseContent and
        // createChild depend on initDefaults having run first.
        children = new ResizableList<ColorChoice2>();
    }

    /** {@inheritDoc} */
    @Override
    protected void initDelegates()
    {
        // This and the next five anonymous delegates only return fixed identifier strings.
        addCellRangeSourceDelegate = new DatabaseRangeElement.AddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CoveredTableCellElementData.AddCellRangeSourceInternal()";
            }
        };
        setCellRangeSourceDelegate = new DatabaseRangeElement.SetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CoveredTableCellElementData.SetCellRangeSourceInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CellRangeSourceElementData)";
            }
        };
        addAnnotationDelegate = new AnnotationElement2.ShapeHandler()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CoveredTableCellElementData.AddAnnotationInternal()";
            }
        };
        setAnnotationDelegate = new AnnotationElement2.ShapeReader()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CoveredTableCellElementData.SetAnnotationInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_AnnotationElementData)";
            }
        };
        addDetectiveDelegate = new DetectiveElement.DetectiveAddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CoveredTableCellElementData.AddDetectiveInternal()";
            }
        };
        setDetectiveDelegate = new DetectiveElement.DetectiveSetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CoveredTableCellElementData.SetDetectiveInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DetectiveElementData)";
            }
        };
        // The one delegate with behaviour: createElement forwards the name to createChild, which
        // appends the new child to this cell's list.
        addContentElementsDelegate = new ColorChoice2.ElementFactory()
        {
            @Override
            public ColorChoice2 createElement(String name)
            {
                return TableCellElement2.this.createChild(name);
            }
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CoveredTableCellElementData.AddContentElementsInternal(System.String)";
            }
        };
    }

    /**
     * Creates an empty child for a content name, appends it to children and returns it; for
     * example, "p" adds a ColorChoice2 named "p" that holds a new OdfParagraphElement.
     */
    private ColorChoice2 createChild(String name)
    {
        ColorChoice2 child;
        switch (elementNames.indexOf(name))
        {
            case  3: //h
                child = ColorChoice2.of("h", new HeadingElement());
                break;

            case  4: //p
                child = ColorChoice2.of("p", new OdfParagraphElement());
                break;

            case  5: //list
                child = ColorChoice2.of("list", new ListElement());
                break;

            case  6: //numbered-paragraph
                child = ColorChoice2.of("numbered-paragraph", new NumberElement());
                break;

            case  7: //table
                child = ColorChoice2.of("table", new TableElement());
                break;

            case  8: //a
                child = ColorChoice2.of("a", new FrameElement());
                break;

            case  9: //section
                child = ColorChoice2.of("section", new SectionElement());
                break;

            case  10: //soft-page-break
                child = ColorChoice2.of("soft-page-break", new PlainElement());
                break;

            case  11: //table-of-content
                child = ColorChoice2.of("table-of-content", new TableOfContent());
                break;

            case  12: //illustration-index
                child = ColorChoice2.of("illustration-index", new IllustrationIndexElement());
                break;

            case  13: //table-index
                child = ColorChoice2.of("table-index", new TableIndexElement());
                break;

            case  14: //object-index
                child = ColorChoice2.of("object-index", new IndexElement());
                break;

            case  15: //user-index
                child = ColorChoice2.of("user-index", new UserIndexSource());
                break;

            case  16: //alphabetical-index
                child = ColorChoice2.of("alphabetical-index", new AlphabeticalIndex());
                break;

            case  17: //bibliography
                child = ColorChoice2.of("bibliography", new IndexSourceElement());
                break;

            case  18: //rect
                child = ColorChoice2.of("rect", new RectElement());
                break;

            case  19: //line
                child = ColorChoice2.of("line", new DrawLineElement());
                break;

            case  20: //polyline
                child = ColorChoice2.of("polyline", new PolylineElement2());
                break;

            case  21: //polygon
                child = ColorChoice2.of("polygon", new PolygonElement());
                break;

            case  22: //regular-polygon
                child = ColorChoice2.of("regular-polygon", new RegularPolygonElement());
                break;

            case  23: //path
                child = ColorChoice2.of("path", new PathElement2());
                break;

            case  24: //circle
                child = ColorChoice2.of("circle", new CircleElement());
                break;

            case  25: //ellipse
                child = ColorChoice2.of("ellipse", new EllipseElement());
                break;

            case  26: //g
                child = ColorChoice2.of("g", new GroupShape());
                break;

            case  27: //page-thumbnail
                child = ColorChoice2.of("page-thumbnail", new DrawPageElement2());
                break;

            case  28: //frame
                child = ColorChoice2.of("frame", new DrawFrameElement());
                break;

            case  29: //measure
                child = ColorChoice2.of("measure", new MeasureElement());
                break;

            case  30: //caption
                child = ColorChoice2.of("caption", new CaptionElement());
                break;

            case  31: //connector
                child = ColorChoice2.of("connector", new ConnectorElement());
                break;

            case  32: //control
                child = ColorChoice2.of("control", new ControlElement());
                break;

            case  33: //scene
                child = ColorChoice2.of("scene", new SceneElement());
                break;

            case  34: //custom-shape
                child = ColorChoice2.of("custom-shape", new CustomShapeElement());
                break;

            case  35: //change
                child = ColorChoice2.of("change", new ChangeIdParser());
                break;

            case  36: //change-start
                child = ColorChoice2.of("change-start", new ChangeIdParser());
                break;

            case  37: //change-end
                child = ColorChoice2.of("change-end", new ChangeIdParser());
                break;

            // Only content names 3 to 37 are accepted; cell-range-source, annotation, detective,
            // attribute names and unknown names throw BaseException with "Wrong element: " plus
            // the name.
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        // Comes after the switch, so a name that throws leaves the list unchanged.
        children.addItem(child);
        return child;
    }

    /** {@inheritDoc} */
    @Override
    protected void initEmptyState()
    {

    }

    @Override
    public void writeElement(String p0, XmlWriter writer, String eName)
    {
        writer.writeStartElement(p0, eName, null);

        // Omitted at the default 1; for example, 3 is written as "3".
        if ((repeatedColumns & 0xFFFFFFFFL) != 1)
            writer.writeAttributeString("table:number-columns-repeated", LongConverter.formatLong(repeatedColumns));

        if (styleName != null)
            writer.writeAttributeString("table:style-name", styleName);

        if (validationName != null)
            writer.writeAttributeString("table:content-validation-name", validationName);

        if (formula != null)
            writer.writeAttributeString("table:formula", formula);

        // Left out at 0, the value initDefaults assigns.
        if (valueType != 0)
            writer.writeAttributeString("office:value-type", ValueType.format(valueType));

        // NaN means no value was read or set.
        if (!DoubleHelper.isNaN(value))
        {
            writer.writeAttributeString("office:value", LongConverter.formatDouble(value));
        }

        if (currency != null)
            writer.writeAttributeString("office:currency", currency);

        // Written only when it differs from the shared default, and a copy is passed so the
        // formatter never receives the field object itself.
        if (DateTime.notEquals(dateValue, defaultDate))
        {
            writer.writeAttributeString("office:date-value", LongConverter.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        if (TimeSpan.notEquals(timeValue, defaultTime))
        {
            // formatDuration is the inherited counterpart of the parseDuration call in
            // readAttributes.
            writer.writeAttributeString("office:time-value", formatDuration(timeValue.copy()));
        }

        // -1 means not set; 1 writes "true" and any other value "false".
        if (booleanValue != -1)
            writer.writeAttributeString("office:boolean-value", (booleanValue == 1) ? "true" : "false");

        if (stringValue != null)
            writer.writeAttributeString("office:string-value", stringValue);

        // Written only when true, so the ternary always yields "true" here.
        if (protect)
            writer.writeAttributeString("table:protect", (protect) ? "true" : "false");

        // The three single children always come before the content list, whatever their position
        // in the source.
        if (cellRangeSource != null)
        {
            // Each single child is written with a fixed prefix and element name, independent of
            // the prefix it was read with.
            cellRangeSource.writeElement("table", writer, "cell-range-source");
        }
        if (annotation != null)
        {
            annotation.writeElement("office", writer, "annotation");
        }
        if (detective != null)
        {
            detective.writeElement("table", writer, "detective");
        }

        // Content children are written in list order with a prefix chosen by name: text for
        // text-flow elements, table for table, draw for shapes, frames and a, and dr3d for scene.
        Iterator iterator = children.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                ColorChoice2 child = (ColorChoice2) iterator.next();
                // The stored local name is written back unchanged, but the prefix comes from this
                // switch, and a name outside 3 to 37 matches no case and is not written.
                switch (elementNames.indexOf(child.getName()))
                {
                    case  3: //h
                        ((HeadingElement)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  4: //p
                        ((OdfParagraphElement)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  5: //list
                        ((ListElement)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  6: //numbered-paragraph
                        ((NumberElement)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  7: //table
                        ((TableElement)child.getValue()).writeElement("table", writer, child.getName());
                        break;

                    case  8: //a
                        ((FrameElement)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  9: //section
                        ((SectionElement)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  10: //soft-page-break
                        ((PlainElement)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  11: //table-of-content
                        ((TableOfContent)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  12: //illustration-index
                        ((IllustrationIndexElement)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  13: //table-index
                        ((TableIndexElement)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  14: //object-index
                        ((IndexElement)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  15: //user-index
                        ((UserIndexSource)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  16: //alphabetical-index
                        ((AlphabeticalIndex)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  17: //bibliography
                        ((IndexSourceElement)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  18: //rect
                        ((RectElement)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  19: //line
                        ((DrawLineElement)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  20: //polyline
                        ((PolylineElement2)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  21: //polygon
                        ((PolygonElement)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  22: //regular-polygon
                        ((RegularPolygonElement)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  23: //path
                        ((PathElement2)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  24: //circle
                        ((CircleElement)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  25: //ellipse
                        ((EllipseElement)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  26: //g
                        ((GroupShape)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  27: //page-thumbnail
                        ((DrawPageElement2)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  28: //frame
                        ((DrawFrameElement)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  29: //measure
                        ((MeasureElement)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  30: //caption
                        ((CaptionElement)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  31: //connector
                        ((ConnectorElement)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  32: //control
                        ((ControlElement)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  33: //scene
                        ((SceneElement)child.getValue()).writeElement("dr3d", writer, child.getName());
                        break;

                    case  34: //custom-shape
                        ((CustomShapeElement)child.getValue()).writeElement("draw", writer, child.getName());
                        break;

                    case  35: //change
                        ((ChangeIdParser)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  36: //change-start
                        ((ChangeIdParser)child.getValue()).writeElement("text", writer, child.getName());
                        break;

                    case  37: //change-end
                        ((ChangeIdParser)child.getValue()).writeElement("text", writer, child.getName());
                        break;
                }
            }
        }
        finally
        {
            // Runs even when a child write throws, and releases the iterator if it implements
            // Disposable.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        // Closes the cell after all its children, so the single children and the list are nested
        // inside it.
        writer.writeEndElement();
    }

    /**
     * Null when the cell had no table:style-name attribute.
     */
    public final String getStyleName()
    {
        return styleName;
    }

    /**
     * Returns the current children in list order as an array, including entries that createChild
     * appended.
     */
    public final ColorChoice2[] getChildren()
    {
        return children.toArray(new ColorChoice2[0]);
    }
}
