/*
 * Holds one spreadsheet table element. Its attributes are plain fields, and its autoFilter,
 * sortState, tableColumns, tableStyleInfo and extLst children are objects. parseContent reads the
 * attributes through readAttributes, then hands each known child start tag to that child's
 * reader-based constructor on the same XmlReader and skips the rest. writeElement works the other
 * way: it leaves out the tableType, count, flag and format-id attributes whenever they hold the
 * defaults from initDefaults, so a parsed default is not written back. Four setter delegates built
 * in initDelegates let outside code store children into the private fields through accept.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class Table extends XmlElementBase {
    /**
     * Parsed as an unsigned 32-bit value and always written, even when it is 0.
     */
    private long id;
    /**
     * name, comment and the three cell-style strings stay null unless parsed or set, and
     * writeElement leaves out each one that is null; displayName and ref are written without a
     * null check.
     */
    private String name;
    private String displayName;
    private String comment;
    private String ref;
    /**
     * Holds an ExternalSource integer token, not the attribute text; ExternalSource.toName turns
     * it back into text on write.
     */
    private int tableType;
    /**
     * Defaults to 1; like the other long counts and ids, it holds an unsigned 32-bit value in a
     * long.
     */
    private long headerRowCount;
    private boolean insertRow;
    private boolean insertRowShift;
    private long totalsRowCount;
    private boolean totalsRowShown;
    private boolean published;
    /**
     * This field and the five after it default to 4294967295 (0xFFFFFFFF, the largest unsigned
     * 32-bit value), which writeElement treats as not set and leaves out.
     */
    private long headerRowDxfId;
    private long dataDxfId;
    private long totalsRowDxfId;
    private long headerRowBorderDxfId;
    private long tableBorderDxfId;
    private long totalsRowBorderDxfId;
    private String headerRowCellStyle;
    private String dataCellStyle;
    private String totalsRowCellStyle;
    /**
     * Uses the same 4294967295 not-set value as the format ids, and is left out on write when it
     * holds it.
     */
    private long connectionId;
    /**
     * Of the child elements, all but tableColumns may be null, and each null one is left out on
     * write.
     */
    private AutoFilterElement autoFilter;
    private SortState sortState;
    /**
     * writeElement uses this field without a null check; parsing replaces it only when a
     * tableColumns child appears.
     */
    private TableColumns tableColumns;
    private TableStyleInfo tableStyleInfo;
    private ExtensionList extLst;
    /**
     * The adder delegates carry only a delegate id, while each setter delegate also implements
     * accept, which stores its argument in the matching private field.
     */
    private AutoFilterElement.AutoFilterElementHandler autoFilterAdder;
    private AutoFilterElement.AutoFilterElementVisitor autoFilterSetter;
    private SortState.SortStateHandler sortStateAdder;
    private SortState.SortStateVisitor sortStateSetter;
    private TableStyleInfo.TableStyleInfoHandler tableStyleInfoAdder;
    private TableStyleInfo.TableStyleInfoVisitor tableStyleInfoSetter;
    private ExtensionList.ExtensionListHandler extLstAdder;
    private ExtensionList.ExtensionListVisitor extLstSetter;
    /**
     * Token for the text worksheet; it is the default table type, and a table of this type is
     * written without a tableType attribute.
     */
    public static final int worksheetToken = ExternalSource.parse("worksheet");
    /**
     * One name list serves both child elements (indexes 0 to 4, read in parseContent) and
     * attributes (indexes 5 to 26, read in readAttributes), so inserting a name shifts every later
     * index and breaks the case labels. An attribute named like a child, such as autoFilter, maps
     * to 0, matches no case in readAttributes and is ignored.
     */
    private static final NameTable tableAttributeNames = new NameTable(
            new String[] { "autoFilter", "sortState", "tableColumns",
                    "tableStyleInfo", "extLst", "id", "name", "displayName",
                    "comment", "ref", "tableType", "headerRowCount",
                    "insertRow", "insertRowShift", "totalsRowCount",
                    "totalsRowShown", "published", "headerRowDxfId",
                    "dataDxfId", "totalsRowDxfId", "headerRowBorderDxfId",
                    "tableBorderDxfId", "totalsRowBorderDxfId",
                    "headerRowCellStyle", "dataCellStyle", "totalsRowCellStyle",
                    "connectionId" });

    /**
     * Reads the attributes first, then walks the child nodes up to this element's end tag; for
     * each known child, only the last one seen is kept.
     */
    @Override
    protected void parseContent(XmlReader reader1) {
        // Saved while the reader stands on the element, so the loop can recognise this element's
        // own end tag.
        String str1 = reader1.getLocalName();
        readAttributes(reader1);
        // An empty tag has no children and no end tag, so reading on would run into the nodes that
        // follow it.
        if (reader1.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so no read is needed.
        boolean flag = false;
        // If a skip left the reader at end of input, the first test fails and read() decides
        // whether the loop goes on.
        while ((flag && !reader1.isEof()) || reader1.read()) {
            // node type 15 is an end element, 1 a start element
            if ((reader1.getNodeType() == 15) && StringHelper.equals(reader1.getLocalName(), str1)) {
                break;
            }
            // Cleared before dispatch, so only a skip below makes the next pass reuse the current
            // node.
            flag = false;
            // Text, whitespace and other non-element nodes fall through and are passed over by the
            // next read.
            if (reader1.getNodeType() == 1) {
                // Children are matched by local name only; the prefix and namespace are not
                // checked.
                switch (tableAttributeNames.indexOf(reader1.getLocalName())) {
                    case 0:
                        // Each child constructor reads its content from the shared reader; a
                        // repeated child replaces the earlier one.
                        this.autoFilter = new AutoFilterElement(reader1);
                        break;
                    case 1:
                        this.sortState = new SortState(reader1);
                        break;
                    case 2:
                        this.tableColumns = new TableColumns(reader1);
                        break;
                    case 3:
                        this.tableStyleInfo = new TableStyleInfo(reader1);
                        break;
                    case 4:
                        this.extLst = new ExtensionList(reader1);
                        break;
                    default:
                        // Unknown names, and attribute names such as id that appear as element
                        // names, are skipped together with their whole subtree.
                        reader1.skip();
                        flag = true;
                }
            }

        }
    }

    /**
     * Turns the known attributes of the current element into fields. Any name outside cases 5 to
     * 26 falls out of the switch, so an unknown attribute leaves its default in place.
     */
    private void readAttributes(XmlReader reader1) {
        while (reader1.moveToNextAttribute()) {
            // Namespace declarations with the xmlns prefix carry no table data and are passed
            // over.
            if ("xmlns".equals(reader1.getPrefix())) {
                continue;
            }
            switch (tableAttributeNames.indexOf(readLocalName(reader1)))
            {
                case 5:
                    // The mask keeps only the low 32 bits, so the value lies in 0..4294967295; if
                    // the parse yields the int -1, the mask turns it into 4294967295, the not-set
                    // value.
                    this.id = (LongConverter.parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 6:
                    this.name = reader1.getValue();
                    break;
                case 7:
                    this.displayName = reader1.getValue();
                    break;
                case 8:
                    this.comment = reader1.getValue();
                    break;
                case 9:
                    this.ref = reader1.getValue();
                    break;
                case 10:
                    // Text such as worksheet becomes its integer token; the field never keeps the
                    // text itself.
                    this.tableType = ExternalSource.parse(reader1.getValue());
                    break;
                case 11:
                    this.headerRowCount = (LongConverter.parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 12:
                    this.insertRow = LongConverter.parseBoolean(reader1.getValue());
                    break;
                case 13:
                    this.insertRowShift = LongConverter.parseBoolean(reader1.getValue());
                    break;
                case 14:
                    this.totalsRowCount = (LongConverter.parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 15:
                    this.totalsRowShown = LongConverter.parseBoolean(reader1.getValue());
                    break;
                case 16:
                    this.published = LongConverter.parseBoolean(reader1.getValue());
                    break;
                case 17:
                    this.headerRowDxfId = (LongConverter.parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 18:
                    this.dataDxfId = (LongConverter.parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 19:
                    this.totalsRowDxfId = (LongConverter.parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 20:
                    this.headerRowBorderDxfId = (LongConverter.parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 21:
                    this.tableBorderDxfId = (LongConverter.parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 22:
                    this.totalsRowBorderDxfId = (LongConverter.parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 23:
                    this.headerRowCellStyle = reader1.getValue();
                    break;
                case 24:
                    this.dataCellStyle = reader1.getValue();
                    break;
                case 25:
                    this.totalsRowCellStyle = reader1.getValue();
                    break;
                case 26:
                    this.connectionId = (LongConverter.parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
            }

        }
        // Moves the reader from the last attribute back to the element, which parseContent needs
        // for isEmptyElement and for reading on into the children.
        reader1.moveToElement();
    }

    /**
     * Fills the table from the reader's current element through the base class's initFromReader.
     */
    public Table(XmlReader reader1) {
        initFromReader(reader1);
    }

    /**
     * Builds a table without input through the base class's initEmpty.
     */
    public Table() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Each value here matches the test writeElement uses to leave that attribute out, so
        // changing a default means changing its test as well.
        this.tableType = worksheetToken;
        this.headerRowCount = 1L;
        this.insertRow = false;
        this.insertRowShift = false;
        this.totalsRowCount = 0L;
        this.totalsRowShown = true;
        this.published = false;
        this.headerRowDxfId = 4294967295L;
        this.dataDxfId = 4294967295L;
        this.totalsRowDxfId = 4294967295L;
        this.headerRowBorderDxfId = 4294967295L;
        this.tableBorderDxfId = 4294967295L;
        this.totalsRowBorderDxfId = 4294967295L;
        this.connectionId = 4294967295L;
    }

    @Override
    protected void initDelegates() {
        // Each getDelegateId string is a fixed identifier for its delegate; the setters' accept
        // methods write through Table.this into the private fields.
        this.autoFilterAdder = new AutoFilterElement.AutoFilterElementHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableElementData.AddAutoFilterInternal()";
            }
        };
        this.autoFilterSetter = new AutoFilterElement.AutoFilterElementVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableElementData.SetAutoFilterInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_AutoFilterElementData)";
            }

            @Override
            public void accept(AutoFilterElement autoFilter1) {
                // Table.this refers to the enclosing table, so a setter taken from one table only
                // changes that table.
                Table.this.setAutoFilter(autoFilter1);
            }
        };
        this.sortStateAdder = new SortState.SortStateHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableElementData.AddSortStateInternal()";
            }
        };
        this.sortStateSetter = new SortState.SortStateVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableElementData.SetSortStateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SortStateElementData)";
            }

            @Override
            public void accept(SortState sortState1) {
                Table.this.setSortState(sortState1);
            }
        };
        this.tableStyleInfoAdder = new TableStyleInfo.TableStyleInfoHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableElementData.AddTableStyleInfoInternal()";
            }
        };
        this.tableStyleInfoSetter = new TableStyleInfo.TableStyleInfoVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableElementData.SetTableStyleInfoInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableStyleInfoElementData)";
            }

            @Override
            public void accept(TableStyleInfo tableStyleInfo1) {
                Table.this.setTableStyleInfo(tableStyleInfo1);
            }
        };
        this.extLstAdder = new ExtensionList.ExtensionListHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableElementData.AddExtLstInternal()";
            }
        };
        this.extLstSetter = new ExtensionList.ExtensionListVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
            }

            @Override
            public void accept(ExtensionList extLst1) {
                Table.this.setExtLst(extLst1);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Gives the table a column list, because writeElement calls tableColumns.writeElement
        // without a null check.
        this.tableColumns = new TableColumns();
    }

    @Override
    public void writeElement(String prefix, XmlWriter data,
                              String name1) {
        // The element always uses the ssml prefix with the spreadsheetml main namespace URI, and
        // name1 supplies its local name; children are also written with the ssml prefix.
        data.writeStartElement("ssml", name1, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        data.writeAttributeString("id", LongConverter.formatUInt32(this.id));
        if (this.name != null) {
            data.writeAttributeString("name", this.name);
        }
        data.writeAttributeString("displayName", this.displayName);
        if (this.comment != null) {
            data.writeAttributeString("comment", this.comment);
        }
        data.writeAttributeString("ref", this.ref);
        // The type is written as text only when it differs from the worksheet default.
        if (this.tableType != worksheetToken) {
            data.writeAttributeString("tableType", ExternalSource.toName(this.tableType));
        }

        // Only the low 32 bits are compared. headerRowCount 1 is left out and 2 is written as "2",
        // while a value such as 4294967297 set through the setter also has low bits equal to 1 and
        // is left out.
        if ((this.headerRowCount & 0xFFFFFFFFL) != 1L) {
            data.writeAttributeString("headerRowCount", LongConverter.formatUInt32(this.headerRowCount));
        }
        // Each flag is written only when it differs from its default, so insertRow, insertRowShift
        // and published only ever appear as "1", and totalsRowShown only as "0".
        if (this.insertRow) {
            data.writeAttributeString("insertRow", this.insertRow ? "1" : "0");
        }
        if (this.insertRowShift) {
            data.writeAttributeString("insertRowShift", this.insertRowShift ? "1" : "0");
        }
        if ((this.totalsRowCount & 0xFFFFFFFFL) != 0L) {
            data.writeAttributeString("totalsRowCount", LongConverter.formatUInt32(this.totalsRowCount));
        }
        if (!this.totalsRowShown) {
            data.writeAttributeString("totalsRowShown", this.totalsRowShown ? "1" : "0");
        }
        if (this.published) {
            data.writeAttributeString("published", this.published ? "1" : "0");
        }
        // A format id is written only when its low 32 bits differ from 4294967295; for example
        // dataDxfId 3 is written as "3", and the default is left out.
        if ((this.headerRowDxfId & 0xFFFFFFFFL) != 4294967295L) {
            data.writeAttributeString("headerRowDxfId", LongConverter.formatUInt32(this.headerRowDxfId));
        }
        if ((this.dataDxfId & 0xFFFFFFFFL) != 4294967295L) {
            data.writeAttributeString("dataDxfId", LongConverter.formatUInt32(this.dataDxfId));
        }
        if ((this.totalsRowDxfId & 0xFFFFFFFFL) != 4294967295L) {
            data.writeAttributeString("totalsRowDxfId", LongConverter.formatUInt32(this.totalsRowDxfId));
        }
        if ((this.headerRowBorderDxfId & 0xFFFFFFFFL) != 4294967295L) {
            data.writeAttributeString("headerRowBorderDxfId", LongConverter.formatUInt32(this.headerRowBorderDxfId));
        }
        if ((this.tableBorderDxfId & 0xFFFFFFFFL) != 4294967295L) {
            data.writeAttributeString("tableBorderDxfId", LongConverter.formatUInt32(this.tableBorderDxfId));
        }
        if ((this.totalsRowBorderDxfId & 0xFFFFFFFFL) != 4294967295L) {
            data.writeAttributeString("totalsRowBorderDxfId", LongConverter.formatUInt32(this.totalsRowBorderDxfId));
        }
        if (this.headerRowCellStyle != null) {
            data.writeAttributeString("headerRowCellStyle", this.headerRowCellStyle);
        }
        if (this.dataCellStyle != null) {
            data.writeAttributeString("dataCellStyle", this.dataCellStyle);
        }
        if (this.totalsRowCellStyle != null) {
            data.writeAttributeString("totalsRowCellStyle", this.totalsRowCellStyle);
        }
        if ((this.connectionId & 0xFFFFFFFFL) != 4294967295L) {
            data.writeAttributeString("connectionId", LongConverter.formatUInt32(this.connectionId));
        }
        // Children follow all the attributes in the fixed order autoFilter, sortState,
        // tableColumns, tableStyleInfo, extLst.
        if (this.autoFilter != null) {
            this.autoFilter.writeElement("ssml", data, "autoFilter");
        }
        if (this.sortState != null) {
            this.sortState.writeElement("ssml", data, "sortState");
        }
        this.tableColumns.writeElement("ssml", data, "tableColumns");
        if (this.tableStyleInfo != null) {
            this.tableStyleInfo.writeElement("ssml", data, "tableStyleInfo");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("ssml", data, "extLst");
        }
        // Closes the element opened at the start, after every child has been written.
        data.writeEndElement();
    }

    /**
     * Returns the delegate whose accept stores an AutoFilterElement in this table's private field;
     * the three setter getters below follow the same pattern.
     */
    public final AutoFilterElement.AutoFilterElementVisitor getAutoFilterSetter() {
        return this.autoFilterSetter;
    }

    private void setAutoFilter(AutoFilterElement autoFilter1) {
        this.autoFilter = autoFilter1;
    }

    public final SortState.SortStateVisitor getSortStateSetter() {
        return this.sortStateSetter;
    }

    private void setSortState(SortState sortState1) {
        this.sortState = sortState1;
    }

    public final TableStyleInfo.TableStyleInfoVisitor getTableStyleInfoSetter() {
        return this.tableStyleInfoSetter;
    }

    private void setTableStyleInfo(TableStyleInfo tableStyleInfo1) {
        this.tableStyleInfo = tableStyleInfo1;
    }

    public final ExtensionList.ExtensionListVisitor getExtLstSetter() {
        return this.extLstSetter;
    }

    private void setExtLst(ExtensionList extLst1) {
        this.extLst = extLst1;
    }

    /**
     * Returns the stored long without masking. Setters store any long as given, and only the
     * default tests in writeElement reduce it to 32 bits.
     */
    public final long getId() {
        return this.id;
    }

    public final void setId(long value) {
        this.id = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final void setDisplayName(String value) {
        this.displayName = value;
    }

    public final String getComment() {
        return this.comment;
    }

    public final void setComment(String value) {
        this.comment = value;
    }

    public final String getRef() {
        return this.ref;
    }

    public final void setRef(String value) {
        this.ref = value;
    }

    public final int getTableType() {
        return this.tableType;
    }

    /**
     * Takes an ExternalSource token, not text; writeElement turns it into a name with
     * ExternalSource.toName.
     */
    public final void setTableType(int value) {
        this.tableType = value;
    }

    public final long getHeaderRowCount() {
        return this.headerRowCount;
    }

    /**
     * Setting 1, or any value whose low 32 bits are 1, makes writeElement leave the attribute out.
     */
    public final void setHeaderRowCount(long value) {
        this.headerRowCount = value;
    }

    public final boolean getInsertRow() {
        return this.insertRow;
    }

    public final void setInsertRow(boolean value) {
        this.insertRow = value;
    }

    public final boolean getInsertRowShift() {
        return this.insertRowShift;
    }

    public final void setInsertRowShift(boolean value) {
        this.insertRowShift = value;
    }

    public final long getTotalsRowCount() {
        return this.totalsRowCount;
    }

    public final void setTotalsRowCount(long value) {
        this.totalsRowCount = value;
    }

    public final boolean getTotalsRowShown() {
        return this.totalsRowShown;
    }

    /**
     * Only false is ever written; true is the default and stays implicit.
     */
    public final void setTotalsRowShown(boolean value) {
        this.totalsRowShown = value;
    }

    public final boolean getPublished() {
        return this.published;
    }

    public final void setPublished(boolean value) {
        this.published = value;
    }

    public final long getHeaderRowDxfId() {
        return this.headerRowDxfId;
    }

    /**
     * Passing 4294967295 marks the id as not set, so the attribute is left out on write; the same
     * holds for the other format-id setters and setConnectionId.
     */
    public final void setHeaderRowDxfId(long value) {
        this.headerRowDxfId = value;
    }

    public final long getDataDxfId() {
        return this.dataDxfId;
    }

    public final void setDataDxfId(long value) {
        this.dataDxfId = value;
    }

    public final long getTotalsRowDxfId() {
        return this.totalsRowDxfId;
    }

    public final void setTotalsRowDxfId(long value) {
        this.totalsRowDxfId = value;
    }

    public final long getHeaderRowBorderDxfId() {
        return this.headerRowBorderDxfId;
    }

    public final void setHeaderRowBorderDxfId(long value) {
        this.headerRowBorderDxfId = value;
    }

    public final long getTableBorderDxfId() {
        return this.tableBorderDxfId;
    }

    public final void setTableBorderDxfId(long value) {
        this.tableBorderDxfId = value;
    }

    public final long getTotalsRowBorderDxfId() {
        return this.totalsRowBorderDxfId;
    }

    public final void setTotalsRowBorderDxfId(long value) {
        this.totalsRowBorderDxfId = value;
    }

    public final String getHeaderRowCellStyle() {
        return this.headerRowCellStyle;
    }

    public final void setHeaderRowCellStyle(String value) {
        this.headerRowCellStyle = value;
    }

    public final String getDataCellStyle() {
        return this.dataCellStyle;
    }

    public final void setDataCellStyle(String value) {
        this.dataCellStyle = value;
    }

    public final String getTotalsRowCellStyle() {
        return this.totalsRowCellStyle;
    }

    public final void setTotalsRowCellStyle(String value) {
        this.totalsRowCellStyle = value;
    }

    public final long getConnectionId() {
        return this.connectionId;
    }

    public final void setConnectionId(long value) {
        this.connectionId = value;
    }

    /**
     * Null unless an autoFilter child was parsed or one was stored through the setter delegate.
     */
    public final AutoFilterElement getAutoFilter() {
        return this.autoFilter;
    }

    public final SortState getSortState() {
        return this.sortState;
    }

    /**
     * Returns the live object, so changes made to it appear in the next writeElement.
     */
    public final TableColumns getTableColumns() {
        return this.tableColumns;
    }

    public final TableStyleInfo getTableStyleInfo() {
        return this.tableStyleInfo;
    }

    /**
     * The table's style information (= {@link #getTableStyleInfo()}).
     */
    public final TableStyleInfo getStyleInfo() {
        return this.tableStyleInfo;
    }

    /**
     * Null unless an extLst child was parsed or one was stored through getExtLstSetter.
     */
    public final ExtensionList getExtLst() {
        return this.extLst;
    }
}
