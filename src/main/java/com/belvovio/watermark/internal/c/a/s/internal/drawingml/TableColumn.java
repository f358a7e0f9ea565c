/*
 * Holds one table column element: its attributes as fields, and four optional children, namely two
 * ArrayFormula formulas, an XmlColumnProps and an ExtensionList. parseContent reads the attributes
 * through readAttributes, then dispatches each known child start tag to that child's reader-based
 * constructor and skips the rest. writeElement writes the attributes, leaving out null strings and
 * values at the defaults from initDefaults, and then each non-null child. id and name are the only
 * fields with public setters.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TableColumn extends XmlElementBase {
    /**
     * id is always written and name is written without a null check; the other strings are written
     * only when non-null.
     */
    private long id;
    private String uniqueName;
    private String name;
    /**
     * Holds a SubtotalFunction integer token; it defaults to the none token and is written as text
     * only when it differs.
     */
    private int totalsRowFunction;
    private String totalsRowLabel;
    /**
     * This field and the three format ids default to 4294967295 (0xFFFFFFFF), which marks them as
     * not set and keeps them out of the output.
     */
    private long queryTableFieldId;
    private long headerRowDxfId;
    private long dataDxfId;
    private long totalsRowDxfId;
    private String headerRowCellStyle;
    private String dataCellStyle;
    private String totalsRowCellStyle;
    /**
     * Both formulas use the ArrayFormula type; only the element name used on read and write tells
     * them apart.
     */
    private ArrayFormula calculatedColumnFormula;
    private ArrayFormula totalsRowFormula;
    private XmlColumnProps xmlColumnPr;
    private ExtensionList extLst;
    /**
     * The adder delegates carry only an id, and of the setter delegates only extLstSetter
     * implements accept.
     */
    private ArrayFormula.ArrayFormulaHandler calculatedColumnFormulaAdder;
    private ArrayFormula.ArrayFormulaVisitor calculatedColumnFormulaSetter;
    private ArrayFormula.ArrayFormulaHandler totalsRowFormulaAdder;
    private ArrayFormula.ArrayFormulaVisitor totalsRowFormulaSetter;
    private XmlColumnProps.XmlColumnPropsHandler xmlColumnPrAdder;
    private XmlColumnProps.XmlColumnPropsVisitor xmlColumnPrSetter;
    private ExtensionList.ExtensionListHandler extLstAdder;
    private ExtensionList.ExtensionListVisitor extLstSetter;
    /**
     * Token for the text none; a column with this function is written without a totalsRowFunction
     * attribute.
     */
    public static final int noneToken = SubtotalFunction.parse("none");

    /**
     * Indexes 0 to 3 are child elements read in parseContent, and 4 to 15 are attributes read in
     * readAttributes; the case labels depend on this order.
     */
    private static final NameTable columnAttributeNames = new NameTable(
            new String[] { "calculatedColumnFormula", "totalsRowFormula",
                    "xmlColumnPr", "extLst", "id", "uniqueName", "name",
                    "totalsRowFunction", "totalsRowLabel", "queryTableFieldId",
                    "headerRowDxfId", "dataDxfId", "totalsRowDxfId",
                    "headerRowCellStyle", "dataCellStyle", "totalsRowCellStyle" });

    @Override
    protected void parseContent(XmlReader reader1) {
        // Saved while the reader stands on the element, so the loop can recognise this column's
        // own end tag.
        String str1 = reader1.getLocalName();
        readAttributes(reader1);
        // An empty tag has no children and no end tag, so the method stops before reading into the
        // following nodes.
        if (reader1.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so no read is needed.
        boolean flag = false;
        // Children are matched by local name only; non-element nodes fall through and are passed
        // over by the next read.
        while ((flag && !reader1.isEof())
                || reader1.read()) {
            // node type 15 is an end element, 1 a start element
            if ((reader1.getNodeType() == 15)
                    && StringHelper.equals(reader1.getLocalName(), str1)) {
                break;
            }
            // Cleared before dispatch, so only a skip below makes the next pass reuse the current
            // node.
            flag = false;
            if (reader1.getNodeType() == 1) {
                switch (columnAttributeNames.indexOf(reader1.getLocalName()))
                {
                    case 0:
                        // Each child constructor reads its content from the shared reader; a
                        // repeated child replaces the earlier one.
                        this.calculatedColumnFormula = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.ArrayFormula(
                                reader1);
                        break;
                    case 1:
                        this.totalsRowFormula = new ArrayFormula(reader1);
                        break;
                    case 2:
                        this.xmlColumnPr = new XmlColumnProps(reader1);
                        break;
                    case 3:
                        this.extLst = new ExtensionList(reader1);
                        break;
                    default:
                        // Unknown names are skipped together with their whole subtree.
                        reader1.skip();
                        flag = true;
                }
            }

        }
    }

    /**
     * Names that match no case fall out of the switch, so unknown attributes leave the defaults in
     * place.
     */
    private void readAttributes(XmlReader reader1) {
        while (reader1.moveToNextAttribute()) {
            // Namespace declarations with the xmlns prefix carry no column data and are passed
            // over.
            if ("xmlns".equals(reader1.getPrefix())) {
                continue;
            }
            switch (columnAttributeNames
                    .indexOf(readLocalName(reader1))) {
                case 4:
                    this.id = (LongConverter
                            .parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 5:
                    this.uniqueName = reader1.getValue();
                    break;
                case 6:
                    this.name = reader1.getValue();
                    break;
                case 7:
                    // Text such as none becomes the none token, which is then left out on write.
                    this.totalsRowFunction = SubtotalFunction.parse(reader1.getValue());
                    break;
                case 8:
                    this.totalsRowLabel = reader1.getValue();
                    break;
                case 9:
                    // The mask keeps the low 32 bits; a parsed 4294967295 puts the field back to
                    // not set, so it is left out on write.
                    this.queryTableFieldId = (LongConverter
                            .parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 10:
                    this.headerRowDxfId = (LongConverter
                            .parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 11:
                    this.dataDxfId = (LongConverter
                            .parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 12:
                    this.totalsRowDxfId = (LongConverter
                            .parseUInt32(reader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 13:
                    this.headerRowCellStyle = reader1.getValue();
                    break;
                case 14:
                    this.dataCellStyle = reader1.getValue();
                    break;
                case 15:
                    this.totalsRowCellStyle = reader1.getValue();
            }

        }
        // Moves the reader from the last attribute back to the element, which parseContent needs
        // for isEmptyElement and for reading the children.
        reader1.moveToElement();
    }

    /**
     * Fills the column from the reader's current element through the base class's initFromReader.
     */
    public TableColumn(XmlReader reader1) {
        initFromReader(reader1);
    }

    public TableColumn()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // These values match the tests writeElement uses to leave attributes out, so changing a
        // default means changing its test.
        this.totalsRowFunction = noneToken;
        this.queryTableFieldId = 4294967295L;
        this.headerRowDxfId = 4294967295L;
        this.dataDxfId = 4294967295L;
        this.totalsRowDxfId = 4294967295L;
    }

    @Override
    protected void initDelegates()
    {
        // Each getDelegateId string is a fixed identifier for its delegate.
        this.calculatedColumnFormulaAdder = new ArrayFormula.ArrayFormulaHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableColumnElementData.AddCalculatedColumnFormulaInternal()";
            }
        };
        this.calculatedColumnFormulaSetter = new ArrayFormula.ArrayFormulaVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableColumnElementData.SetCalculatedColumnFormulaInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableFormulaElementData)";
            }
        };
        this.totalsRowFormulaAdder = new ArrayFormula.ArrayFormulaHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableColumnElementData.AddTotalsRowFormulaInternal()";
            }
        };
        this.totalsRowFormulaSetter = new ArrayFormula.ArrayFormulaVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableColumnElementData.SetTotalsRowFormulaInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableFormulaElementData)";
            }
        };
        this.xmlColumnPrAdder = new XmlColumnProps.XmlColumnPropsHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableColumnElementData.AddXmlColumnPrInternal()";
            }
        };
        this.xmlColumnPrSetter = new XmlColumnProps.XmlColumnPropsVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableColumnElementData.SetXmlColumnPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_XmlColumnPrElementData)";
            }
        };
        this.extLstAdder = new ExtensionList.ExtensionListHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableColumnElementData.AddExtLstInternal()";
            }
        };
        this.extLstSetter = new ExtensionList.ExtensionListVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableColumnElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
            }

            @Override
            public void accept(ExtensionList extLst1) {
                // TableColumn.this refers to the enclosing column, so accept stores the list in
                // that column's private field.
                TableColumn.this.setExtLst(extLst1);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String pfx, XmlWriter data,
                              String name1) {
        // The start tag uses the caller's prefix pfx with a null namespace argument, while the
        // children are written with the ssml prefix.
        data.writeStartElement(pfx, name1, null);
        data.writeAttributeString("id", LongConverter.formatUInt32(this.id));
        if (this.uniqueName != null) {
            data.writeAttributeString("uniqueName", this.uniqueName);
        }
        data.writeAttributeString("name", this.name);
        // The function is written as text only when it differs from the none default.
        if (this.totalsRowFunction != noneToken) {
            data.writeAttributeString("totalsRowFunction", SubtotalFunction.toName(this.totalsRowFunction));
        }
        if (this.totalsRowLabel != null) {
            data.writeAttributeString("totalsRowLabel", this.totalsRowLabel);
        }
        // Only the low 32 bits are compared; queryTableFieldId 5 is written as "5", and the
        // default 4294967295 is left out.
        if ((this.queryTableFieldId & 0xFFFFFFFFL) != 4294967295L) {
            data.writeAttributeString("queryTableFieldId", LongConverter.formatUInt32(this.queryTableFieldId));
        }
        if ((this.headerRowDxfId & 0xFFFFFFFFL) != 4294967295L) {
            data.writeAttributeString("headerRowDxfId", LongConverter.formatUInt32(this.headerRowDxfId));
        }
        if ((this.dataDxfId & 0xFFFFFFFFL) != 4294967295L) {
            data.writeAttributeString("dataDxfId", LongConverter.formatUInt32(this.dataDxfId));
        }
        if ((this.totalsRowDxfId & 0xFFFFFFFFL) != 4294967295L) {
            data.writeAttributeString("totalsRowDxfId", LongConverter.formatUInt32(this.totalsRowDxfId));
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
        // Children follow all the attributes in the fixed order calculatedColumnFormula,
        // totalsRowFormula, xmlColumnPr, extLst, and null children are left out.
        if (this.calculatedColumnFormula != null) {
            this.calculatedColumnFormula.writeElement("ssml", data, "calculatedColumnFormula");
        }
        if (this.totalsRowFormula != null) {
            this.totalsRowFormula.writeElement("ssml", data, "totalsRowFormula");
        }
        if (this.xmlColumnPr != null) {
            this.xmlColumnPr.writeElement("ssml", data, "xmlColumnPr");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("ssml", data, "extLst");
        }
        data.writeEndElement();
    }

    private void setExtLst(ExtensionList extLst1)
    {
        this.extLst = extLst1;
    }
    /**
     * Stored as given; writeElement formats it with formatUInt32 and always emits it.
     */
    public final void setId(long value) {
        this.id = value;
    }
    public final void setName(String value) {
        this.name = value;
    }

    public static abstract class TableColumnHandler extends Delegate {
    }

    /**
     * Subclasses supply newTableColumn to create a column.
     */
    public static abstract class TableColumnFactory extends Delegate{
        public abstract TableColumn newTableColumn();
    }
}
