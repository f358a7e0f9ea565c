/*
 * Models a data pilot table: a set of table-prefixed attributes, at most one data source held as a
 * named choice, and an ordered list of field elements. Parsing reads the attributes first, then
 * walks the children, wrapping each recognised source element in a ColorChoice2 keyed by its
 * element name and appending each field. Writing emits the attributes, omitting those that still
 * hold their defaults, then the source, then the fields. addSource, reached through the source
 * factory delegate, builds an empty source by name and refuses a second one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class DataPilotTable extends AnimationElement {
    private String tableName;
    private String applicationData;
    private int grandTotal;
    private boolean ignoreEmptyRows;
    private boolean identifyCategories;
    private String targetRangeAddress;
    private String buttons;
    private boolean showFilterButton;
    private boolean drillDownOnDoubleClick;
    private ColorChoice2 choice;
    private ResizableList<DataPilotFieldElement> fields;
    private ColorChoice2.ElementFactory sourceFactory;
    private DataPilotFieldElement.AddDelegate addFieldDelegate;
    private DataPilotFieldElement.SetDelegate setFieldDelegate;
    /**
     * Obtained by parsing the string "both". writeElement omits grand-total while the field equals
     * it, so a parsed "both" is written back as an absent attribute.
     */
    public static final int DEFAULT_GRAND_TOTAL = AutoFillDirection.parse("both");
    /**
     * Indices 0-4 are source element names, 5 is the field element, and 6-14 are prefixed
     * attribute names. parseContent, addSource and writeElement switch on 0-5 and readAttributes
     * on 6-14, so these hardcoded cases depend on this exact order.
     */
    private static final NameTable NAMES = new NameTable(new String[]{"database-source-sql", "database-source-query", "database-source-table", "source-service", "source-cell-range", "data-pilot-field", "table:name", "table:application-data", "table:grand-total", "table:ignore-empty-rows", "table:identify-categories", "table:target-range-address", "table:buttons", "table:show-filter-button", "table:drill-down-on-double-click"});

    public static abstract class AppendFieldDelegate extends Delegate {
    }

    public static abstract class AddFieldDelegate extends Delegate {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean atLeastOneElement = false;
        // Node type 1 starts a child element, 15 ends this element.
        while (true) {
            if ((atLeastOneElement && !reader.isEndReached()) || reader.hasPendingContent()) {
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                    return;
                }
                atLeastOneElement = false;
                if (reader.getNodeType() == 1) {
                    switch (NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            // Each source child replaces any source parsed before it, so with
                            // several source children the last one wins, and no error is raised
                            // here.
                            this.choice = ColorChoice2.create("database-source-sql", new DatabaseSqlStatement(reader));
                            break;
                        case 1:
                            this.choice = ColorChoice2.create("database-source-query", new DatabaseQuery(reader));
                            break;
                        case 2:
                            this.choice = ColorChoice2.create("database-source-table", new DatabaseTable(reader));
                            break;
                        case 3:
                            this.choice = ColorChoice2.create("source-service", new DatabaseSource(reader));
                            break;
                        case 4:
                            this.choice = ColorChoice2.create("source-cell-range", new SourceCellRange(reader));
                            break;
                        case 5:
                            // Fields accumulate in document order, and writeElement emits them in
                            // the same order.
                            this.fields.addItem(new DataPilotFieldElement(reader));
                            break;
                        default:
                            reader.skipElement();
                            atLeastOneElement = true;
                            break;
                    }
                }
            } else {
                return;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Attribute names are looked up with their prefix, so only names spelled exactly as in the
        // table, such as table:name, reach a case.
        while (reader.moveToNextAttribute()) {
            // Only the bare name xmlns is filtered out. Prefixed declarations such as xmlns:table
            // reach the switch but match no case.
            if (!"xmlns".equals(reader.getAttributeName())) {
                switch (NAMES.indexOf(reader.getName())) {
                    case 6:
                        this.tableName = reader.getAttributeValue();
                        break;
                    case 7:
                        this.applicationData = reader.getAttributeValue();
                        break;
                    case 8:
                        // Converted by AutoFillDirection.parse and turned back into text with
                        // AutoFillDirection.format when written.
                        this.grandTotal = AutoFillDirection.parse(reader.getAttributeValue());
                        break;
                    case 9:
                        this.ignoreEmptyRows = LongConverter.parseBoolean(reader.getAttributeValue());
                        break;
                    case 10:
                        this.identifyCategories = LongConverter.parseBoolean(reader.getAttributeValue());
                        break;
                    case 11:
                        this.targetRangeAddress = reader.getAttributeValue();
                        break;
                    case 12:
                        this.buttons = reader.getAttributeValue();
                        break;
                    case 13:
                        this.showFilterButton = LongConverter.parseBoolean(reader.getAttributeValue());
                        break;
                    case 14:
                        this.drillDownOnDoubleClick = LongConverter.parseBoolean(reader.getAttributeValue());
                        break;
                }
            }
        }
        // Moves the reader from the attribute list back to the element node so parseContent can
        // test isEmptyElement and read the children.
        reader.moveToElement();
    }

    public DataPilotTable(XmlReader reader) {
        initFromReader(reader);
    }

    public DataPilotTable() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These defaults match the omit checks in writeElement: the two false flags are written
        // only when true, and the two true flags only when false.
        this.grandTotal = DEFAULT_GRAND_TOTAL;
        this.ignoreEmptyRows = false;
        this.identifyCategories = false;
        this.showFilterButton = true;
        this.drillDownOnDoubleClick = true;
        this.fields = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // createElement forwards to addSource, so outside callers add the single source by its
        // element name and get the new empty source back.
        this.sourceFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotTableElementData.AddSourceInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elemName) {
                return DataPilotTable.this.addSource(elemName);
            }
        };
        this.addFieldDelegate = new DataPilotFieldElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotTableElementData.AddDataPilotFieldInternal()";
            }
        };
        this.setFieldDelegate = new DataPilotFieldElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotTableElementData.AppendDataPilotFieldInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotFieldElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Creates an empty source for an element name and stores it as the single choice. Example:
     * "source-cell-range" maps to index 4 and yields an empty SourceCellRange wrapped under that
     * name. "data-pilot-field" maps to 5, hits the default branch and throws, as does any name
     * outside 0-4. If a source already exists, whether parsed or added, the method throws before
     * the name is looked up.
     */
    private ColorChoice2 addSource(String elemName) {
        if (this.choice != null) {
            throw new BaseException("Source already is initialized.");
        }
        switch (NAMES.indexOf(elemName)) {
            case 0:
                this.choice = ColorChoice2.create("database-source-sql", new DatabaseSqlStatement());
                break;
            case 1:
                this.choice = ColorChoice2.create("database-source-query", new DatabaseQuery());
                break;
            case 2:
                this.choice = ColorChoice2.create("database-source-table", new DatabaseTable());
                break;
            case 3:
                this.choice = ColorChoice2.create("source-service", new DatabaseSource());
                break;
            case 4:
                this.choice = ColorChoice2.create("source-cell-range", new SourceCellRange());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elemName));
        }
        return this.choice;
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, null);
        // table:name and table:target-range-address are written on every call. Every other
        // attribute is optional.
        writer.writeAttributeString("table:name", this.tableName);
        if (this.applicationData != null) {
            writer.writeAttributeString("table:application-data", this.applicationData);
        }
        // Grand total is written only when it differs from the value parsed from "both".
        if (this.grandTotal != DEFAULT_GRAND_TOTAL) {
            writer.writeAttributeString("table:grand-total", AutoFillDirection.format(this.grandTotal));
        }
        if (this.ignoreEmptyRows) {
            // Inside this guard the flag is true, so the value written is always "true". The two
            // default-true flags below likewise always write "false".
            writer.writeAttributeString("table:ignore-empty-rows", this.ignoreEmptyRows ? "true" : "false");
        }
        if (this.identifyCategories) {
            writer.writeAttributeString("table:identify-categories", this.identifyCategories ? "true" : "false");
        }
        writer.writeAttributeString("table:target-range-address", this.targetRangeAddress);
        if (this.buttons != null) {
            writer.writeAttributeString("table:buttons", this.buttons);
        }
        if (!this.showFilterButton) {
            writer.writeAttributeString("table:show-filter-button", this.showFilterButton ? "true" : "false");
        }
        if (!this.drillDownOnDoubleClick) {
            writer.writeAttributeString("table:drill-down-on-double-click", this.drillDownOnDoubleClick ? "true" : "false");
        }
        // The choice name set at creation selects the cast. All five creation sites use names at
        // indices 0-4, so every stored choice reaches a case and is written under its own name
        // with the table prefix.
        if (this.choice != null) {
            switch (NAMES.indexOf(this.choice.getChoiceName())) {
                case 0:
                    ((DatabaseSqlStatement) this.choice.getValue()).writeElement("table", writer, this.choice.getChoiceName());
                    break;
                case 1:
                    ((DatabaseQuery) this.choice.getValue()).writeElement("table", writer, this.choice.getChoiceName());
                    break;
                case 2:
                    ((DatabaseTable) this.choice.getValue()).writeElement("table", writer, this.choice.getChoiceName());
                    break;
                case 3:
                    ((DatabaseSource) this.choice.getValue()).writeElement("table", writer, this.choice.getChoiceName());
                    break;
                case 4:
                    ((SourceCellRange) this.choice.getValue()).writeElement("table", writer, this.choice.getChoiceName());
                    break;
            }
        }
        // Fields come after the source, each written as table:data-pilot-field.
        Iterator it = this.fields.iterator();
        try {
            while (it.hasNext()) {
                ((DataPilotFieldElement) it.next()).writeElement("table", writer, "data-pilot-field");
            }
        } finally {
            // Disposes the iterator even when a field write throws, but only if it implements
            // Disposable.
            if (TypeUtils.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        writer.writeEndElement();
    }
}
