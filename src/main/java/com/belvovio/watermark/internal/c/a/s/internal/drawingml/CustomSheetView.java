/*
 * Maps a custom sheet view element between XML and fields. parseContent reads the attributes
 * through readAttributes, then turns each known child element into a typed object. writeElement
 * emits the attributes and then the children in a fixed order. One NameTable, attributeNames,
 * serves both steps: indices 0 to 9 are child element names and 10 to 29 are attribute names. The
 * values set in initDefaults also decide what is written: an attribute is written only when its
 * field differs from that default, except guid, which is always written. initDelegates builds
 * paired add and set delegates; eight of the set delegates store children through private setters.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Each child kind is held in a single field, so if a child name repeats in the input, the last
 * occurrence replaces the earlier ones.
 */
public class CustomSheetView extends XmlElementBase {
    /**
     * Created here because initDefaults copies Guid.Empty into this existing object instead of
     * assigning a new one, and writeElement formats a copy of it.
     */
    private Guid guid = new Guid();
    /**
     * scale and colorId hold unsigned 32-bit values in a long. Reading masks the converted value
     * to the low 32 bits, and writing compares the masked value with the defaults 100 and 64.
     */
    private long scale;
    private long colorId;
    /**
     * Each flag is written only when it differs from its initDefaults value. The grid lines,
     * row/column headers, outline symbols, zero values and ruler flags default to true; the rest
     * default to false.
     */
    private boolean showPageBreaks;
    private boolean showFormulas;
    private boolean showGridLines;
    private boolean showRowCol;
    private boolean outlineSymbols;
    private boolean zeroValues;
    private boolean fitToPage;
    private boolean printArea;
    private boolean filter;
    private boolean showAutoFilter;
    private boolean hiddenRows;
    private boolean hiddenColumns;
    /**
     * Holds a SheetVisibility code; the default stateVisible is omitted on write.
     */
    private int state;
    private boolean filterUnique;
    /**
     * Holds a ViewMode code; the default viewNormal is omitted on write.
     */
    private int view;
    private boolean showRuler;
    /**
     * Kept as the raw attribute string and written only when non-null; initDefaults does not touch
     * it.
     */
    private String topLeftCell;
    /**
     * Child objects stay null until parsed or set, and writeElement skips every null child.
     */
    private PaneElement pane;
    private SelectionElement selection;
    private PageBreakElement rowBreaks;
    private PageBreakElement colBreaks;
    private PageMarginsElement pageMargins;
    private PrintOptionsElement printOptions;
    private PageSetupElement pageSetup;
    private HeaderFooterElement headerFooter;
    private AutoFilterElement autoFilter;
    private ExtensionList extLst;
    /**
     * One add and one set delegate per child kind, all built in initDelegates, each reporting a
     * fixed identifying string through getDelegateId.
     */
    private PaneElement.AddDelegate addPaneDelegate;
    private PaneElement.SetDelegate setPaneDelegate;
    private SelectionElement.AddDelegate addSelectionDelegate;
    private SelectionElement.SetDelegate setSelectionDelegate;
    private PageBreakElement.AddDelegate addRowBreaksDelegate;
    private PageBreakElement.SetDelegate setRowBreaksDelegate;
    private PageBreakElement.AddDelegate addColBreaksDelegate;
    private PageBreakElement.SetDelegate setColBreaksDelegate;
    private PageMarginsElement.AddDelegate addPageMarginsDelegate;
    private PageMarginsElement.SetDelegate setPageMarginsDelegate;
    private PrintOptionsElement.AddDelegate addPrintOptionsDelegate;
    private PrintOptionsElement.SetDelegate setPrintOptionsDelegate;
    private PageSetupElement.AddDelegate addPageSetupDelegate;
    private PageSetupElement.SetDelegate setPageSetupDelegate;
    private HeaderFooterElement.AddDelegate addHeaderFooterDelegate;
    private HeaderFooterElement.SetDelegate setHeaderFooterDelegate;
    private AutoFilterElement.AddDelegate addAutoFilterDelegate;
    private AutoFilterElement.SetDelegate setAutoFilterDelegate;
    private ExtensionList.AddDelegate addExtLstDelegate;
    private ExtensionList.SetDelegate setExtLstDelegate;

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the attributes are read so the loop can recognise this element's own end
        // tag among nested end tags.
        String startName = reader.getLocalName();
        readAttributes(reader);

        // An empty element has no children and no end tag, so running the loop would read on into
        // the following sibling content.
        if (reader.isEmptyElement()) {
            return;
        } else {
            // needRead is true right after reader.skip(), which already leaves the reader on the
            // next node. The loop then skips its own read() unless the reader is at EOF, so that
            // node is not passed over.
            boolean needRead = false;
            do {
                // node type 15: end element, 1: start element
                if (((!needRead || reader.isEOF()) && !reader.read())
                        || reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName)) {
                    return;
                }

                // Cleared on every pass, so the next pass reads a fresh node unless the default
                // branch sets it again.
                needRead = false;
                // Only start elements are dispatched. Text, comments and nested end tags fall
                // through, and the next pass reads past them.
                if (reader.getNodeType() == 1) {
                    // Child names are looked up in the shared table. A name at index 10 to 29 is
                    // an attribute name and, like an unknown name, goes to default. For example, a
                    // child element named filter maps to 21 and is skipped.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 0:
                            // The child is built from the reader while it sits on the child's
                            // start tag, and it replaces any pane read earlier.
                            pane = new PaneElement(reader);
                            break;
                        case 1:
                            selection = new SelectionElement(reader);
                            break;
                        case 2:
                            // rowBreaks and colBreaks use the same PageBreakElement type, so only
                            // the element name decides which field receives the object.
                            rowBreaks = new PageBreakElement(reader);
                            break;
                        case 3:
                            colBreaks = new PageBreakElement(reader);
                            break;
                        case 4:
                            pageMargins = new PageMarginsElement(reader);
                            break;
                        case 5:
                            printOptions = new PrintOptionsElement(reader);
                            break;
                        case 6:
                            pageSetup = new PageSetupElement(reader);
                            break;
                        case 7:
                            headerFooter = new HeaderFooterElement(reader);
                            break;
                        case 8:
                            autoFilter = new AutoFilterElement(reader);
                            break;
                        case 9:
                            // The extension list is kept as its own object and is written back
                            // last.
                            extLst = new ExtensionList(reader);
                            break;
                        default:
                            // Skips the whole unknown child element. needRead then makes sure the
                            // node that skip lands on is still examined.
                            reader.skip();
                            needRead = true;
                            break;
                    }
                }
            } while (true);
        }
    }

    /**
     * Walks every attribute and matches its local name from readLocalName against indices 10 to
     * 29. A name at index 0 to 9, or one not in the table, matches no case and is ignored. Fields
     * without a matching attribute keep their defaults.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no view setting, so they are passed over before the
            // lookup.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 10:
                    // A new Guid is built from the attribute text and replaces the object set up
                    // in initDefaults.
                    this.guid = new Guid(reader.getValue());
                    break;
                case 11:
                    // For example, scale="150" stores 150. The mask keeps the low 32 bits of the
                    // converted value, so the field stays within the unsigned 32-bit range.
                    this.scale = LongConverter.toUInt32(reader.getValue()) & 4294967295L;
                    break;
                case 12:
                    this.colorId = LongConverter.toUInt32(reader.getValue()) & 4294967295L;
                    break;
                case 13:
                    // Every boolean attribute goes through LongConverter.toBoolean, and the result
                    // is compared with the initDefaults value when writing.
                    this.showPageBreaks = LongConverter.toBoolean(reader.getValue());
                    break;
                case 14:
                    this.showFormulas = LongConverter.toBoolean(reader.getValue());
                    break;
                case 15:
                    this.showGridLines = LongConverter.toBoolean(reader.getValue());
                    break;
                case 16:
                    this.showRowCol = LongConverter.toBoolean(reader.getValue());
                    break;
                case 17:
                    this.outlineSymbols = LongConverter.toBoolean(reader.getValue());
                    break;
                case 18:
                    this.zeroValues = LongConverter.toBoolean(reader.getValue());
                    break;
                case 19:
                    this.fitToPage = LongConverter.toBoolean(reader.getValue());
                    break;
                case 20:
                    this.printArea = LongConverter.toBoolean(reader.getValue());
                    break;
                case 21:
                    this.filter = LongConverter.toBoolean(reader.getValue());
                    break;
                case 22:
                    this.showAutoFilter = LongConverter.toBoolean(reader.getValue());
                    break;
                case 23:
                    this.hiddenRows = LongConverter.toBoolean(reader.getValue());
                    break;
                case 24:
                    this.hiddenColumns = LongConverter.toBoolean(reader.getValue());
                    break;
                case 25:
                    // The visibility name becomes an int code through SheetVisibility.parse, the
                    // same call that produces stateVisible.
                    this.state = SheetVisibility.parse(reader.getValue());
                    break;
                case 26:
                    this.filterUnique = LongConverter.toBoolean(reader.getValue());
                    break;
                case 27:
                    // The view name becomes an int code through ViewMode.parse, the same call that
                    // produces viewNormal.
                    this.view = ViewMode.parse(reader.getValue());
                    break;
                case 28:
                    this.showRuler = LongConverter.toBoolean(reader.getValue());
                    break;
                case 29:
                    // Stored as given, with no check of the cell reference.
                    this.topLeftCell = reader.getValue();
                    break;
            }
        }

        // Moves the reader from the last attribute back to the element, so the isEmptyElement
        // check and the child loop in parseContent start from the element node.
        reader.moveToElement();
    }

    /**
     * Builds the view from the element under the reader by way of the inherited initFromReader.
     */
    public CustomSheetView(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds a view with no input by way of the inherited initEmpty.
     */
    public CustomSheetView() {
        initEmpty();
    }

    /**
     * Sets the values that writeElement treats as defaults and leaves out: scale 100, colorId 64,
     * the five default-true flags on, all other flags off, state visible and view normal.
     * topLeftCell and the child fields are not touched.
     */
    @Override
    protected void initDefaults() {
        // Copies the empty value into this instance's own Guid instead of sharing the static
        // Guid.Empty object.
        Guid.Empty.copyTo(this.guid);
        this.scale = 100L;
        this.colorId = 64L;
        this.showPageBreaks = false;
        this.showFormulas = false;
        this.showGridLines = true;
        this.showRowCol = true;
        this.outlineSymbols = true;
        this.zeroValues = true;
        this.fitToPage = false;
        this.printArea = false;
        this.filter = false;
        this.showAutoFilter = false;
        this.hiddenRows = false;
        this.hiddenColumns = false;
        this.state = stateVisible;
        this.filterUnique = false;
        this.view = viewNormal;
        this.showRuler = true;
    }

    /**
     * Creates every add and set delegate. The set delegates for row breaks, column breaks, page
     * margins, print options, page setup, header/footer, auto filter and extension list override
     * invoke to store the argument through the matching private setter. The pane and selection set
     * delegates, and every add delegate, override only getDelegateId.
     */
    @Override
    protected void initDelegates() {
        // Add delegate for the pane; it supplies only its identifying string.
        this.addPaneDelegate = new PaneElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.AddPaneInternal()";
            }
        };

        // Set delegate for the pane; like the selection pair, it has no invoke override in this
        // class.
        this.setPaneDelegate = new PaneElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.SetPaneInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PaneElementData)";
            }
        };

        this.addSelectionDelegate = new SelectionElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.AddSelectionInternal()";
            }
        };

        this.setSelectionDelegate = new SelectionElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.SetSelectionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SelectionElementData)";
            }
        };

        // Row breaks and column breaks share PageBreakElement, so separate delegate pairs send
        // each value to its own field.
        this.addRowBreaksDelegate = new PageBreakElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.AddRowBreaksInternal()";
            }
        };

        this.setRowBreaksDelegate = new PageBreakElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.SetRowBreaksInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PageBreakElementData)";
            }

            // Stores arg as rowBreaks. setRowBreaks assigns without checks, so a null arg clears
            // the field and writeElement then omits rowBreaks.
            @Override
            public void invoke(PageBreakElement arg) {
                setRowBreaks(arg);
            }
        };

        this.addColBreaksDelegate = new PageBreakElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.AddColBreaksInternal()";
            }
        };

        this.setColBreaksDelegate = new PageBreakElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.SetColBreaksInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PageBreakElementData)";
            }

            // Stores arg as colBreaks through setColBreaks, leaving rowBreaks unchanged.
            @Override
            public void invoke(PageBreakElement arg) {
                setColBreaks(arg);
            }
        };

        this.addPageMarginsDelegate = new PageMarginsElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.AddPageMarginsInternal()";
            }
        };

        this.setPageMarginsDelegate = new PageMarginsElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.SetPageMarginsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PageMarginsElementData)";
            }

            // Replaces pageMargins with arg, null included.
            @Override
            public void invoke(PageMarginsElement arg) {
                setPageMargins(arg);
            }
        };

        this.addPrintOptionsDelegate = new PrintOptionsElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.AddPrintOptionsInternal()";
            }
        };

        this.setPrintOptionsDelegate = new PrintOptionsElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.SetPrintOptionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PrintOptionsElementData)";
            }

            // Replaces printOptions with arg, null included.
            @Override
            public void invoke(PrintOptionsElement arg) {
                setPrintOptions(arg);
            }
        };

        this.addPageSetupDelegate = new PageSetupElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.AddPageSetupInternal()";
            }
        };

        this.setPageSetupDelegate = new PageSetupElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.SetPageSetupInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PageSetupElementData)";
            }

            // Replaces pageSetup with arg, null included.
            @Override
            public void invoke(PageSetupElement arg) {
                setPageSetup(arg);
            }
        };

        this.addHeaderFooterDelegate = new HeaderFooterElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.AddHeaderFooterInternal()";
            }
        };

        this.setHeaderFooterDelegate = new HeaderFooterElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.SetHeaderFooterInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_HeaderFooterElementData)";
            }

            // Replaces headerFooter with arg, null included.
            @Override
            public void invoke(HeaderFooterElement arg) {
                setHeaderFooter(arg);
            }
        };

        this.addAutoFilterDelegate = new AutoFilterElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.AddAutoFilterInternal()";
            }
        };

        this.setAutoFilterDelegate = new AutoFilterElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.SetAutoFilterInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_AutoFilterElementData)";
            }

            // Replaces autoFilter with arg, null included.
            @Override
            public void invoke(AutoFilterElement arg) {
                setAutoFilter(arg);
            }
        };

        this.addExtLstDelegate = new ExtensionList.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.AddExtLstInternal()";
            }
        };

        this.setExtLstDelegate = new ExtensionList.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
            }

            // Replaces extLst with arg, null included.
            @Override
            public void invoke(ExtensionList arg) {
                setExtLst(arg);
            }
        };
    }

    /**
     * Does nothing for this element; all starting values come from the field initialisers and
     * initDefaults.
     */
    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // guid is always written, even at its empty default. It is formatted from a copy of the
        // field, upper-cased and wrapped in braces.
        writer.writeAttributeString("guid", StringHelper.concatAll("{",
                StringHelper.toUpperCase(LongConverter.formatGuid(guid.copy())), "}"));
        // Uses the same low-32-bit mask as reading. For example, scale 100 is omitted and scale
        // 150 writes scale="150".
        if ((this.scale & 4294967295L) != 100L) {
            writer.writeAttributeString("scale", LongConverter.toString(this.scale));
        }
        if ((this.colorId & 4294967295L) != 64L) {
            writer.writeAttributeString("colorId", LongConverter.toString(this.colorId));
        }
        // Inside each branch the flag already differs from its default, so a default-false flag
        // such as showPageBreaks is written as "1" and a default-true flag such as showGridLines
        // as "0".
        if (this.showPageBreaks) {
            writer.writeAttributeString("showPageBreaks", this.showPageBreaks ? "1" : "0");
        }
        if (this.showFormulas) {
            writer.writeAttributeString("showFormulas", this.showFormulas ? "1" : "0");
        }
        if (!this.showGridLines) {
            writer.writeAttributeString("showGridLines", this.showGridLines ? "1" : "0");
        }
        if (!this.showRowCol) {
            writer.writeAttributeString("showRowCol", this.showRowCol ? "1" : "0");
        }
        if (!this.outlineSymbols) {
            writer.writeAttributeString("outlineSymbols", this.outlineSymbols ? "1" : "0");
        }
        if (!this.zeroValues) {
            writer.writeAttributeString("zeroValues", this.zeroValues ? "1" : "0");
        }
        if (this.fitToPage) {
            writer.writeAttributeString("fitToPage", this.fitToPage ? "1" : "0");
        }
        if (this.printArea) {
            writer.writeAttributeString("printArea", this.printArea ? "1" : "0");
        }
        if (this.filter) {
            writer.writeAttributeString("filter", this.filter ? "1" : "0");
        }
        if (this.showAutoFilter) {
            writer.writeAttributeString("showAutoFilter", this.showAutoFilter ? "1" : "0");
        }
        if (this.hiddenRows) {
            writer.writeAttributeString("hiddenRows", this.hiddenRows ? "1" : "0");
        }
        if (this.hiddenColumns) {
            writer.writeAttributeString("hiddenColumns", this.hiddenColumns ? "1" : "0");
        }
        // The code is turned back into a name through SheetVisibility.nameOf, and only when it is
        // not stateVisible.
        if (this.state != stateVisible) {
            writer.writeAttributeString("state", SheetVisibility.nameOf(this.state));
        }
        if (this.filterUnique) {
            writer.writeAttributeString("filterUnique", this.filterUnique ? "1" : "0");
        }
        // The code is turned back into a name through ViewMode.toName, and only when it is not
        // viewNormal.
        if (this.view != viewNormal) {
            writer.writeAttributeString("view", ViewMode.toName(this.view));
        }
        if (!this.showRuler) {
            writer.writeAttributeString("showRuler", this.showRuler ? "1" : "0");
        }
        // null marks the attribute as absent, since initDefaults gives topLeftCell no value.
        if (this.topLeftCell != null) {
            writer.writeAttributeString("topLeftCell", this.topLeftCell);
        }
        // Each non-null child writes itself under the fixed ssml prefix and its element name; null
        // children produce no output.
        if (this.pane != null) {
            this.pane.writeElement("ssml", writer, "pane");
        }
        if (this.selection != null) {
            this.selection.writeElement("ssml", writer, "selection");
        }
        if (this.rowBreaks != null) {
            this.rowBreaks.writeElement("ssml", writer, "rowBreaks");
        }
        if (this.colBreaks != null) {
            this.colBreaks.writeElement("ssml", writer, "colBreaks");
        }
        if (this.pageMargins != null) {
            this.pageMargins.writeElement("ssml", writer, "pageMargins");
        }
        if (this.printOptions != null) {
            this.printOptions.writeElement("ssml", writer, "printOptions");
        }
        if (this.pageSetup != null) {
            this.pageSetup.writeElement("ssml", writer, "pageSetup");
        }
        if (this.headerFooter != null) {
            this.headerFooter.writeElement("ssml", writer, "headerFooter");
        }
        if (this.autoFilter != null) {
            this.autoFilter.writeElement("ssml", writer, "autoFilter");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("ssml", writer, "extLst");
        }

        // Closed after the children so they nest inside this element.
        writer.writeEndElement();
    }

    /**
     * Private and called only from the set delegates' invoke methods; it assigns the value as
     * given.
     */
    private void setRowBreaks(PageBreakElement value) {
        this.rowBreaks = value;
    }

    private void setColBreaks(PageBreakElement value) {
        this.colBreaks = value;
    }

    private void setPageMargins(PageMarginsElement value) {
        this.pageMargins = value;
    }

    private void setPrintOptions(PrintOptionsElement value) {
        this.printOptions = value;
    }

    private void setPageSetup(PageSetupElement value) {
        this.pageSetup = value;
    }

    private void setHeaderFooter(HeaderFooterElement value) {
        this.headerFooter = value;
    }

    private void setAutoFilter(AutoFilterElement value) {
        this.autoFilter = value;
    }

    private void setExtLst(ExtensionList value) {
        this.extLst = value;
    }

    /**
     * Default codes obtained by parsing the names visible and normal once, when the class loads.
     * initDefaults assigns them, and writeElement leaves out state and view while they still hold
     * these codes.
     */
    public static final int stateVisible = SheetVisibility.parse("visible");
    public static final int viewNormal = ViewMode.parse("normal");

    /**
     * Empty abstract subclasses of Delegate nested in this class; they add no members of their
     * own.
     */
    public static abstract class SetDelegate extends Delegate {
    }

    public static abstract class AddDelegate extends Delegate {
    }

    // element names (0-9) followed by attribute names (10-29)
    private static final NameTable attributeNames = new NameTable(
            "pane",
            "selection",
            "rowBreaks",
            "colBreaks",
            "pageMargins",
            "printOptions",
            "pageSetup",
            "headerFooter",
            "autoFilter",
            "extLst",
            "guid",
            "scale",
            "colorId",
            "showPageBreaks",
            "showFormulas",
            "showGridLines",
            "showRowCol",
            "outlineSymbols",
            "zeroValues",
            "fitToPage",
            "printArea",
            "filter",
            "showAutoFilter",
            "hiddenRows",
            "hiddenColumns",
            "state",
            "filterUnique",
            "view",
            "showRuler",
            "topLeftCell"
    );

    /**
     * Two more empty abstract Delegate subclasses, declared with the fully qualified name of the
     * same Delegate class that is imported above.
     */
    public static abstract class CustomSheetViewFactory extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class CustomSheetViewSetter extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
