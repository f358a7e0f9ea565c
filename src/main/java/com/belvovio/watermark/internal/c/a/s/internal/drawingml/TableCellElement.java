/*
 * Reads, holds and writes one table cell element. The start tag's attributes become typed fields.
 * The cell-range-source, annotation and detective children become single fields, and every other
 * recognised child is wrapped in a ColorChoice2 under its local name and kept in order in
 * contentElements. Parsing runs parseAttributes first, then walks child nodes up to the matching
 * end tag, hands each known child to its own type's reader constructor and skips the rest.
 * initDefaults sets marker values that writeElement treats as absent, so only attributes that
 * differ from them are written back.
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

/**
 * Extends XmlElementBase, whose initFromReader and initEmpty the constructors call; the overrides
 * below supply the defaults, delegates and parsing for this element.
 */
public class TableCellElement extends XmlElementBase {
    /**
     * Defaults to 1; parseAttributes stores the unsigned value of table:number-columns-repeated,
     * and writeElement omits it while the low 32 bits equal 1.
     */
    private long columnsRepeated;
    private String styleName;
    private String contentValidationName;
    private String formula;
    /**
     * Coded value type from ValueType.parse; 0 is the default and is never written, and any other
     * code goes out through ValueType.format.
     */
    private int valueType;
    /**
     * NaN marks that no office:value is present; writeElement tests it with isNaN, since NaN never
     * compares equal to itself.
     */
    private double value;
    private String currency;
    /**
     * Filled in place with copyTo, from emptyDate or a parsed date, so the instance created here
     * is reused rather than replaced; a value equal to emptyDate means no date-value attribute.
     */
    private DateTime dateValue = new DateTime();
    private TimeSpan timeValue = new TimeSpan();
    /**
     * Three-state flag: -1 means absent, 1 writes true, and any other value writes false.
     */
    private byte booleanValue;
    private String stringValue;
    private boolean protect;
    private long columnsSpanned;
    private long rowsSpanned;
    /**
     * Both matrix spans default to 4294967295, the largest unsigned 32-bit value, which
     * writeElement treats as unset; a parsed 4294967295 therefore looks the same as a missing
     * attribute and is not written back.
     */
    private long matrixColumnsSpanned;
    private long matrixRowsSpanned;
    /**
     * Only one cell-range-source, annotation and detective are kept; a second occurrence while
     * parsing replaces the first.
     */
    private DatabaseRangeElement cellRangeSource;
    private AnnotationElement2 annotation;
    private DetectiveElement detective;
    /**
     * Ordered children other than the three above, each tagged with its local name; parsing and
     * createContentElement both append, and writeElement emits them in list order.
     */
    private ResizableList<ColorChoice2> contentElements;
    /**
     * Of the delegates below, only contentElementFactory does work beyond returning a fixed
     * identifier string.
     */
    private DatabaseRangeElement.AddDelegate addCellRangeSourceDelegate;
    private DatabaseRangeElement.SetDelegate setCellRangeSourceDelegate;
    private AnnotationElement2.ShapeHandler addAnnotationDelegate;
    private AnnotationElement2.ShapeReader setAnnotationDelegate;
    private DetectiveElement.DetectiveAddDelegate addDetectiveDelegate;
    private DetectiveElement.DetectiveSetDelegate setDetectiveDelegate;
    private ColorChoice2.ElementFactory contentElementFactory;

    /**
     * Marker that writeElement compares dateValue against; it is set once in the static block.
     */
    public static final DateTime emptyDate;

    public static final TimeSpan emptyTime;

    /**
     * Looked up by local name for children and by qualified name for attributes, so one table
     * serves both kinds of lookup.
     */
    private static final NameTable elementNames;

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before parseAttributes moves the reader across the attributes; the loop
        // compares each end tag with it to find where this cell closes.
        String startName = reader.getName();
        parseAttributes(reader);
        // A self-closing cell has no children, so returning here avoids reading on into the nodes
        // that follow it.
        if (reader.isEmptyElement()) {
            return;
        }

        // Set after reader.skip(), which already leaves the reader on the next node; the loop
        // condition then only checks isEof instead of calling read. For example, with <x/><p/>,
        // skipping x lands on p, and another read would pass over p.
        boolean unknown = false;
        // Read child nodes until the end element (node type 15) matching the start element; node type 1 is an element.
        while ((unknown && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
            // Cleared at the start of every pass, so only the pass right after a skip avoids the
            // read.
            unknown = false;
            // Only element nodes are dispatched; text, whitespace and other node types are passed
            // over by the next read.
            if (reader.getNodeType() == 1) {
                // Children are matched by local name alone, so a child's namespace prefix does not
                // change which case runs.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // The child is built from the reader at its start tag; as with annotation
                        // and detective, a later duplicate overwrites this field.
                        cellRangeSource = new DatabaseRangeElement(reader);
                        break;
                    }
                    case 1: {
                        annotation = new AnnotationElement2(reader);
                        break;
                    }
                    case 2: {
                        detective = new DetectiveElement(reader);
                        break;
                    }
                    case 3: {
                        // From here on, each child is wrapped under the same local name that
                        // elementNames holds at its case index (h is 3, p is 4), which is how
                        // writeElement finds the case again.
                        HeadingElement heading = new HeadingElement(reader);
                        contentElements.addItem(ColorChoice2.create("h", heading));
                        break;
                    }
                    case 4: {
                        ParagraphElement paragraph = new ParagraphElement(reader);
                        contentElements.addItem(ColorChoice2.create("p", paragraph));
                        break;
                    }
                    case 5: {
                        ListElement list = new ListElement(reader);
                        contentElements.addItem(ColorChoice2.create("list", list));
                        break;
                    }
                    case 6: {
                        NumberElement number = new NumberElement(reader);
                        contentElements.addItem(ColorChoice2.create("numbered-paragraph", number));
                        break;
                    }
                    case 7: {
                        TableElement table = new TableElement(reader);
                        contentElements.addItem(ColorChoice2.create("table", table));
                        break;
                    }
                    case 8: {
                        FrameElement frame = new FrameElement(reader);
                        // The local name a is read as a FrameElement, while frame at case 28 is a
                        // DrawFrameElement; they are different types.
                        contentElements.addItem(ColorChoice2.create("a", frame));
                        break;
                    }
                    case 9: {
                        SectionElement section = new SectionElement(reader);
                        contentElements.addItem(ColorChoice2.create("section", section));
                        break;
                    }
                    case 10: {
                        PlainElement plain = new PlainElement(reader);
                        contentElements.addItem(ColorChoice2.create("soft-page-break", plain));
                        break;
                    }
                    case 11: {
                        TableOfContent tableOfContent = new TableOfContent(reader);
                        contentElements.addItem(ColorChoice2.create("table-of-content", tableOfContent));
                        break;
                    }
                    case 12: {
                        IllustrationIndexElement illustrationIndex = new IllustrationIndexElement(reader);
                        contentElements.addItem(ColorChoice2.create("illustration-index", illustrationIndex));
                        break;
                    }
                    case 13: {
                        TableIndexElement tableIndex = new TableIndexElement(reader);
                        contentElements.addItem(ColorChoice2.create("table-index", tableIndex));
                        break;
                    }
                    case 14: {
                        IndexElement index = new IndexElement(reader);
                        contentElements.addItem(ColorChoice2.create("object-index", index));
                        break;
                    }
                    case 15: {
                        UserIndexSource userIndex = new UserIndexSource(reader);
                        contentElements.addItem(ColorChoice2.create("user-index", userIndex));
                        break;
                    }
                    case 16: {
                        AlphabeticalIndex alphabeticalIndex = new AlphabeticalIndex(reader);
                        contentElements.addItem(ColorChoice2.create("alphabetical-index", alphabeticalIndex));
                        break;
                    }
                    case 17: {
                        IndexSourceElement bibliography = new IndexSourceElement(reader);
                        contentElements.addItem(ColorChoice2.create("bibliography", bibliography));
                        break;
                    }
                    case 18: {
                        RectElement rect = new RectElement(reader);
                        contentElements.addItem(ColorChoice2.create("rect", rect));
                        break;
                    }
                    case 19: {
                        DrawLineElement line = new DrawLineElement(reader);
                        contentElements.addItem(ColorChoice2.create("line", line));
                        break;
                    }
                    case 20: {
                        PolylineElement2 polyline = new PolylineElement2(reader);
                        contentElements.addItem(ColorChoice2.create("polyline", polyline));
                        break;
                    }
                    case 21: {
                        PolygonElement polygon = new PolygonElement(reader);
                        contentElements.addItem(ColorChoice2.create("polygon", polygon));
                        break;
                    }
                    case 22: {
                        RegularPolygonElement regularPolygon = new RegularPolygonElement(reader);
                        contentElements.addItem(ColorChoice2.create("regular-polygon", regularPolygon));
                        break;
                    }
                    case 23: {
                        PathElement2 path = new PathElement2(reader);
                        contentElements.addItem(ColorChoice2.create("path", path));
                        break;
                    }
                    case 24: {
                        CircleElement circle = new CircleElement(reader);
                        contentElements.addItem(ColorChoice2.create("circle", circle));
                        break;
                    }
                    case 25: {
                        EllipseElement ellipse = new EllipseElement(reader);
                        contentElements.addItem(ColorChoice2.create("ellipse", ellipse));
                        break;
                    }
                    case 26: {
                        GroupShape group = new GroupShape(reader);
                        contentElements.addItem(ColorChoice2.create("g", group));
                        break;
                    }
                    case 27: {
                        DrawPageElement2 pageThumbnail = new DrawPageElement2(reader);
                        contentElements.addItem(ColorChoice2.create("page-thumbnail", pageThumbnail));
                        break;
                    }
                    case 28: {
                        DrawFrameElement frame = new DrawFrameElement(reader);
                        contentElements.addItem(ColorChoice2.create("frame", frame));
                        break;
                    }
                    case 29: {
                        MeasureElement measure = new MeasureElement(reader);
                        contentElements.addItem(ColorChoice2.create("measure", measure));
                        break;
                    }
                    case 30: {
                        CaptionElement caption = new CaptionElement(reader);
                        contentElements.addItem(ColorChoice2.create("caption", caption));
                        break;
                    }
                    case 31: {
                        ConnectorElement connector = new ConnectorElement(reader);
                        contentElements.addItem(ColorChoice2.create("connector", connector));
                        break;
                    }
                    case 32: {
                        ControlElement control = new ControlElement(reader);
                        contentElements.addItem(ColorChoice2.create("control", control));
                        break;
                    }
                    case 33: {
                        SceneElement scene = new SceneElement(reader);
                        contentElements.addItem(ColorChoice2.create("scene", scene));
                        break;
                    }
                    case 34: {
                        CustomShapeElement customShape = new CustomShapeElement(reader);
                        contentElements.addItem(ColorChoice2.create("custom-shape", customShape));
                        break;
                    }
                    case 35: {
                        // change, change-start and change-end share the ChangeIdParser type and
                        // are told apart only by the name stored in the wrapper.
                        ChangeIdParser changeId = new ChangeIdParser(reader);
                        contentElements.addItem(ColorChoice2.create("change", changeId));
                        break;
                    }
                    case 36: {
                        ChangeIdParser changeId = new ChangeIdParser(reader);
                        contentElements.addItem(ColorChoice2.create("change-start", changeId));
                        break;
                    }
                    case 37: {
                        ChangeIdParser changeId = new ChangeIdParser(reader);
                        contentElements.addItem(ColorChoice2.create("change-end", changeId));
                        break;
                    }
                    default: {
                        // Unrecognised elements, and attribute names that have no case here, are
                        // passed over with reader.skip.
                        reader.skip();
                        unknown = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        // Visits every attribute of the current element; the switch has no default, so unknown
        // attributes are ignored.
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry the xmlns prefix and are not cell data.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // Numeric attributes are unsigned 32-bit values kept in longs.
            switch (elementNames.indexOf(reader.getName())) {
                // Attributes are matched by their full qualified name, so table:style-name
                // matches, but the same attribute written with another prefix is ignored.
                case 38: {
                    // The mask keeps only the low 32 bits as a non-negative long; if parseUInt
                    // returns an int, a value such as 3000000000 that comes back negative is
                    // restored to 3000000000 here.
                    columnsRepeated = LongConverter.parseUInt(reader.getValue()) & 4294967295L;
                    break;
                }
                case 39: {
                    styleName = reader.getValue();
                    break;
                }
                case 40: {
                    contentValidationName = reader.getValue();
                    break;
                }
                case 41: {
                    formula = reader.getValue();
                    break;
                }
                case 42: {
                    valueType = ValueType.parse(reader.getValue());
                    break;
                }
                case 43: {
                    value = parseDouble(reader.getValue());
                    break;
                }
                case 44: {
                    currency = reader.getValue();
                    break;
                }
                case 45: {
                    // Parsed with the default culture and copied into the existing dateValue, so
                    // the field keeps its own instance.
                    DateTime.parse(reader.getValue(), CultureInfo.getDefault(), 16).copyTo(dateValue);
                    break;
                }
                case 46: {
                    // The parsed duration is copied into timeValue in the same way, keeping the
                    // field's instance.
                    parseDuration(reader.getValue()).copyTo(timeValue);
                    break;
                }
                case 47: {
                    // Stores the byte from parseBoolean; writeElement later turns only 1 into
                    // true.
                    booleanValue = parseBoolean(reader.getValue());
                    break;
                }
                case 48: {
                    stringValue = reader.getValue();
                    break;
                }
                case 49: {
                    // table:protect sets a plain boolean through LongConverter.parseBoolean,
                    // unlike office:boolean-value, which keeps a three-state byte.
                    protect = LongConverter.parseBoolean(reader.getValue());
                    break;
                }
                case 50: {
                    columnsSpanned = LongConverter.parseUInt(reader.getValue()) & 4294967295L;
                    break;
                }
                case 51: {
                    rowsSpanned = LongConverter.parseUInt(reader.getValue()) & 4294967295L;
                    break;
                }
                case 52: {
                    matrixColumnsSpanned = LongConverter.parseUInt(reader.getValue()) & 4294967295L;
                    break;
                }
                case 53: {
                    matrixRowsSpanned = LongConverter.parseUInt(reader.getValue()) & 4294967295L;
                    break;
                }
            }
        }
        // Moves the reader back from the last attribute to the element node, which parseContent
        // needs before it checks isEmptyElement and reads children.
        reader.moveToElement();
    }

    public TableCellElement(XmlReader reader) {
        // Instance field initializers have already run when this body executes, so dateValue and
        // timeValue exist before initialization from the reader copies into them.
        initFromReader(reader);
    }

    public TableCellElement() {
        // Builds a cell with no source document through the inherited initEmpty.
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Each default here matches the condition writeElement uses to omit its attribute, so a
        // cell left at these defaults, with no children, writes just an empty element.
        columnsRepeated = 1L;
        valueType = 0;
        value = Double.NaN;
        // Copies the markers into the existing instances instead of sharing them, so later copyTo
        // calls into dateValue and timeValue leave emptyDate and emptyTime unchanged.
        emptyDate.copyTo(dateValue);
        emptyTime.copyTo(timeValue);
        // -1 is the no-boolean marker that writeElement checks.
        booleanValue = -1;
        protect = false;
        columnsSpanned = 1L;
        rowsSpanned = 1L;
        // 4294967295 is the unset marker for both matrix spans, not a real span.
        matrixColumnsSpanned = 4294967295L;
        matrixRowsSpanned = 4294967295L;
        // Each instance gets its own list; parsing and createContentElement append to it.
        contentElements = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // Only getDelegateId is overridden in the six delegates that follow.
        addCellRangeSourceDelegate = new DatabaseRangeElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableCellElementData.AddCellRangeSourceInternal()";
            }
        };
        setCellRangeSourceDelegate = new DatabaseRangeElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableCellElementData.SetCellRangeSourceInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CellRangeSourceElementData)";
            }
        };
        addAnnotationDelegate = new AnnotationElement2.ShapeHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableCellElementData.AddAnnotationInternal()";
            }
        };
        setAnnotationDelegate = new AnnotationElement2.ShapeReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableCellElementData.SetAnnotationInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_AnnotationElementData)";
            }
        };
        addDetectiveDelegate = new DetectiveElement.DetectiveAddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableCellElementData.AddDetectiveInternal()";
            }
        };
        setDetectiveDelegate = new DetectiveElement.DetectiveSetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableCellElementData.SetDetectiveInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DetectiveElementData)";
            }
        };
        // createElement forwards to createContentElement, so every element the factory builds is
        // also appended to this cell's contentElements.
        contentElementFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableCellElementData.AddContentElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return createContentElement(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // All attributes are written before any child, because they can only be added while the
        // start tag is still open.
        writer.writeStartElement(prefix, elementName, null);
        // Only the low 32 bits are compared, matching how parseAttributes masked the value; a
        // repeat count of 1 is the default and is left out, while 3 is written as 3.
        if ((columnsRepeated & 4294967295L) != 1L) {
            writer.writeAttributeString("table:number-columns-repeated", LongConverter.formatLong(columnsRepeated));
        }
        if (styleName != null) {
            writer.writeAttributeString("table:style-name", styleName);
        }
        if (contentValidationName != null) {
            writer.writeAttributeString("table:content-validation-name", contentValidationName);
        }
        if (formula != null) {
            writer.writeAttributeString("table:formula", formula);
        }
        // Value type 0 is the default and is left out.
        if (valueType != 0) {
            writer.writeAttributeString("office:value-type", ValueType.format(valueType));
        }
        if (!DoubleHelper.isNaN(value)) {
            writer.writeAttributeString("office:value", LongConverter.formatDouble(value));
        }
        if (currency != null) {
            writer.writeAttributeString("office:currency", currency);
        }
        // Written only when the date differs from the emptyDate marker, so a parsed date equal to
        // that marker is dropped on output.
        if (DateTime.notEquals(dateValue, emptyDate)) {
            writer.writeAttributeString("office:date-value", LongConverter.formatDate(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (TimeSpan.notEquals(timeValue, emptyTime)) {
            writer.writeAttributeString("office:time-value", formatDuration(timeValue.copy()));
        }
        // -1 means no boolean value; 1 gives true and any other stored value gives false.
        if (booleanValue != -1) {
            writer.writeAttributeString("office:boolean-value", booleanValue == 1 ? "true" : "false");
        }
        if (stringValue != null) {
            writer.writeAttributeString("office:string-value", stringValue);
        }
        // Written only when true; false is the default and is omitted.
        if (protect) {
            writer.writeAttributeString("table:protect", protect ? "true" : "false");
        }
        if ((columnsSpanned & 4294967295L) != 1L) {
            writer.writeAttributeString("table:number-columns-spanned", LongConverter.formatLong(columnsSpanned));
        }
        // As with the column span, a row span of 1 is the default and is not written.
        if ((rowsSpanned & 4294967295L) != 1l) {
            writer.writeAttributeString("table:number-rows-spanned", LongConverter.formatLong(rowsSpanned));
        }
        // The all-ones value is the unset marker set by initDefaults, so only other spans are
        // written.
        if ((matrixColumnsSpanned & 4294967295L) != 4294967295L) {
            writer.writeAttributeString("table:number-matrix-columns-spanned", LongConverter.formatLong(matrixColumnsSpanned));
        }
        if ((matrixRowsSpanned & 4294967295L) != 4294967295L) {
            writer.writeAttributeString("table:number-matrix-rows-spanned", LongConverter.formatLong(matrixRowsSpanned));
        }
        // The three single children are written first, in this fixed order and whatever order they
        // had in the source, before the content list.
        if (cellRangeSource != null) {
            // Each child gets a fixed namespace prefix; the prefix passed to this method applies
            // only to this cell's own start tag.
            cellRangeSource.writeElement("table", writer, "cell-range-source");
        }
        if (annotation != null) {
            annotation.writeElement("office", writer, "annotation");
        }
        if (detective != null) {
            detective.writeElement("table", writer, "detective");
        }

        {
            ColorChoice2 child;
            // The wrapper name picks the case and is also passed on as the element name, so a
            // child keeps the local name it was parsed or created with.
            Iterator<ColorChoice2> iterator = contentElements.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    child = iterator.next();
                    switch (elementNames.indexOf(child.getName())) {
                        // Cases 3 to 37 mirror those in parseContent and createContentElement; a
                        // wrapper whose name matches none of them writes nothing.
                        case 3: {
                            ((HeadingElement) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 4: {
                            ((ParagraphElement) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 5: {
                            ((ListElement) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 6: {
                            ((NumberElement) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        // Tables use the table prefix and scene uses dr3d; text-type children use
                        // text and shapes use draw.
                        case 7: {
                            ((TableElement) child.getValue()).writeElement("table", writer, child.getName());
                            break;
                        }
                        case 8: {
                            ((FrameElement) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 9: {
                            ((SectionElement) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 10: {
                            ((PlainElement) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 11: {
                            ((TableOfContent) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 12: {
                            ((IllustrationIndexElement) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 13: {
                            ((TableIndexElement) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 14: {
                            ((IndexElement) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 15: {
                            ((UserIndexSource) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 16: {
                            ((AlphabeticalIndex) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 17: {
                            ((IndexSourceElement) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 18: {
                            ((RectElement) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 19: {
                            ((DrawLineElement) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 20: {
                            ((PolylineElement2) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 21: {
                            ((PolygonElement) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 22: {
                            ((RegularPolygonElement) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 23: {
                            ((PathElement2) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 24: {
                            ((CircleElement) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 25: {
                            ((EllipseElement) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 26: {
                            ((GroupShape) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 27: {
                            ((DrawPageElement2) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 28: {
                            ((DrawFrameElement) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 29: {
                            ((MeasureElement) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 30: {
                            ((CaptionElement) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 31: {
                            ((ConnectorElement) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 32: {
                            ((ControlElement) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 33: {
                            ((SceneElement) child.getValue()).writeElement("dr3d", writer, child.getName());
                            break;
                        }
                        case 34: {
                            ((CustomShapeElement) child.getValue()).writeElement("draw", writer, child.getName());
                            break;
                        }
                        case 35: {
                            ((ChangeIdParser) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 36: {
                            ((ChangeIdParser) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                        case 37: {
                            ((ChangeIdParser) child.getValue()).writeElement("text", writer, child.getName());
                            break;
                        }
                    }

                }
            } finally {
                // Runs even when a child write throws, so an iterator that implements Disposable
                // is released on every path.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // Closes this cell after all attributes and children.
        writer.writeEndElement();
    }

    /**
     * The factory returned here appends every element it creates to this cell.
     */
    public final ColorChoice2.ElementFactory getContentElementFactory() {
        return contentElementFactory;
    }

    /**
     * Maps a local name to a new, empty child of the matching type, appends it to contentElements
     * and returns the wrapper so the caller can fill it in; for example, p is at index 4 and
     * yields a ParagraphElement wrapped under p at the end of the list.
     */
    private ColorChoice2 createContentElement(String name) {
        ColorChoice2 element;
        // Names at positions 0 to 2 and the attribute names have no case here and, like unknown
        // names, throw.
        switch (elementNames.indexOf(name)) {
            case 3: {
                element = ColorChoice2.create("h", new HeadingElement());
                break;
            }
            case 4: {
                element = ColorChoice2.create("p", new ParagraphElement());
                break;
            }
            case 5: {
                element = ColorChoice2.create("list", new ListElement());
                break;
            }
            case 6: {
                element = ColorChoice2.create("numbered-paragraph", new NumberElement());
                break;
            }
            case 7: {
                element = ColorChoice2.create("table", new TableElement());
                break;
            }
            case 8: {
                element = ColorChoice2.create("a", new FrameElement());
                break;
            }
            case 9: {
                element = ColorChoice2.create("section", new SectionElement());
                break;
            }
            case 10: {
                element = ColorChoice2.create("soft-page-break", new PlainElement());
                break;
            }
            case 11: {
                element = ColorChoice2.create("table-of-content", new TableOfContent());
                break;
            }
            case 12: {
                element = ColorChoice2.create("illustration-index", new IllustrationIndexElement());
                break;
            }
            case 13: {
                element = ColorChoice2.create("table-index", new TableIndexElement());
                break;
            }
            case 14: {
                element = ColorChoice2.create("object-index", new IndexElement());
                break;
            }
            case 15: {
                element = ColorChoice2.create("user-index", new UserIndexSource());
                break;
            }
            case 16: {
                element = ColorChoice2.create("alphabetical-index", new AlphabeticalIndex());
                break;
            }
            case 17: {
                element = ColorChoice2.create("bibliography", new IndexSourceElement());
                break;
            }
            case 18: {
                element = ColorChoice2.create("rect", new RectElement());
                break;
            }
            case 19: {
                element = ColorChoice2.create("line", new DrawLineElement());
                break;
            }
            case 20: {
                element = ColorChoice2.create("polyline", new PolylineElement2());
                break;
            }
            case 21: {
                element = ColorChoice2.create("polygon", new PolygonElement());
                break;
            }
            case 22: {
                element = ColorChoice2.create("regular-polygon", new RegularPolygonElement());
                break;
            }
            case 23: {
                element = ColorChoice2.create("path", new PathElement2());
                break;
            }
            case 24: {
                element = ColorChoice2.create("circle", new CircleElement());
                break;
            }
            case 25: {
                element = ColorChoice2.create("ellipse", new EllipseElement());
                break;
            }
            case 26: {
                element = ColorChoice2.create("g", new GroupShape());
                break;
            }
            case 27: {
                element = ColorChoice2.create("page-thumbnail", new DrawPageElement2());
                break;
            }
            case 28: {
                element = ColorChoice2.create("frame", new DrawFrameElement());
                break;
            }
            case 29: {
                element = ColorChoice2.create("measure", new MeasureElement());
                break;
            }
            case 30: {
                element = ColorChoice2.create("caption", new CaptionElement());
                break;
            }
            case 31: {
                element = ColorChoice2.create("connector", new ConnectorElement());
                break;
            }
            case 32: {
                element = ColorChoice2.create("control", new ControlElement());
                break;
            }
            case 33: {
                element = ColorChoice2.create("scene", new SceneElement());
                break;
            }
            case 34: {
                element = ColorChoice2.create("custom-shape", new CustomShapeElement());
                break;
            }
            case 35: {
                element = ColorChoice2.create("change", new ChangeIdParser());
                break;
            }
            case 36: {
                element = ColorChoice2.create("change-start", new ChangeIdParser());
                break;
            }
            case 37: {
                element = ColorChoice2.create("change-end", new ChangeIdParser());
                break;
            }
            default: {
                // Nothing is appended when the name is rejected.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
            }
        }
        // Appended after any children already parsed or created, so writeElement emits it last
        // among them.
        contentElements.addItem(element);
        return element;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String value) {
        styleName = value;
    }

    public final ColorChoice2[] getContentElements() {
        return contentElements.toArray(new ColorChoice2[0]);
    }

    static {
        // The markers are set here, before any instance exists, so initDefaults can copy from
        // them.
        emptyDate = DateTime.DEFAULT.copy();
        emptyTime = TimeSpan.DEFAULT.copy();
        // Order matters: child names occupy positions 0 to 37 and attribute names 38 to 53, and
        // those positions are the case labels in parseContent, parseAttributes, writeElement and
        // createContentElement, so inserting or reordering a name shifts every case.
        elementNames = new NameTable("cell-range-source", "annotation", "detective", "h", "p", "list", "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start", "change-end", "table:number-columns-repeated", "table:style-name", "table:content-validation-name", "table:formula", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value", "table:protect", "table:number-columns-spanned", "table:number-rows-spanned", "table:number-matrix-columns-spanned", "table:number-matrix-rows-spanned");
    }
}
