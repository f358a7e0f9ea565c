/*
 * Holds an axis title's four optional children, tx, spPr, txPr and extLst, read from an XML reader
 * and written back in a fixed order. parseContent walks the child nodes and matches each element's
 * local name against the static name table. It builds the matching child from the same reader and
 * skips any element it does not know. writeElement emits only the non-null children, each under
 * the "cx" prefix, so a child that was never read or set is left out of the output. createSpPr and
 * createTxPr allow one new child each, while the setters overwrite without checks.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class AxisTitleElement extends XmlElementBase {
    /**
     * Each child field stays null until its element is read or assigned, and null means the child
     * is not written.
     */
    private TextElement tx;
    private ShapeProperties spPr;
    private TextBody txPr;
    private ExtensionListParser extLst;
    
    /**
     * Reads the children of the element the reader is on, and leaves the reader on the closing
     * node that matches it.
     */
    @Override
    protected void parseContent(final XmlReader reader) {
        // The opening element's qualified name is kept so the loop stops at the node of type 15
        // with that same name, not at the closing node of a nested child.
        final String endElement = reader.getName();
        readAttributes(reader);
        // An empty element has no children, so reading on would start consuming whatever follows
        // the parent.
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean move2Node = false;
        // Because && binds tighter than ||, a node that skip() already reached is processed
        // without another read(), unless the reader is at end of input. Otherwise read() fetches
        // the next node, and a false result ends the loop.
        while (move2Node && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), endElement)) {
                return;
            }
            // The flag is cleared before dispatch, so only a fresh skip() can set it for the next
            // pass.
            move2Node = false;
            // Only nodes of type 1 are dispatched; every other node type is passed over by the
            // next read().
            if (reader.getNodeType() == 1) {
                // Case numbers are positions in axisTitleNames: 0 tx, 1 spPr, 2 txPr, 3 extLst.
                // Any other result falls to default.
                switch (AxisTitleElement.axisTitleNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        final TextElement text = new TextElement(reader);
                        this.tx = text;
                        break;
                    }
                    case 1: {
                        final ShapeProperties shapeProperties = new ShapeProperties(reader);
                        // setSpPr simply replaces the field, so if spPr appears twice the last one
                        // is kept; the duplicate check in createSpPr is not involved here.
                        setSpPr(shapeProperties);
                        break;
                    }
                    case 2: {
                        final TextBody textBody = new TextBody(reader);
                        setTxPr(textBody);
                        break;
                    }
                    case 3: {
                        this.extLst = new ExtensionListParser(reader);
                        break;
                    }
                    default:
                        // skip() leaves the reader on the node after the unknown element's
                        // subtree, which is why the next loop pass must not call read() again.
                        reader.skip();
                        move2Node = true;
                        break;
                }
            }
        }
    }
    
    /**
     * The element has no attributes to read, so the reader is left on the element itself.
     */
    private void readAttributes(final XmlReader reader) {
    }
    
    /**
     * Builds the title from the reader's current element through the inherited initFromReader.
     */
    public AxisTitleElement(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public AxisTitleElement() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
    }
    
    /**
     * Each handler reports a fixed identifier string. The spPr and txPr adders route to createSpPr
     * and createTxPr, and their setters to setSpPr and setTxPr, all on this instance. The tx and
     * extLst handlers supply only an identifier.
     */
    @Override
    protected void initDelegates() {
        this.txAdder = new TextElement.AddHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.AddTxInternal()";
            }
        };
        this.txSetter = new TextElement.SetHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TextElementData)";
            }
        };
        this.spPrAdder = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.AddSpPrInternal()";
            }
            
            @Override
            public ShapeProperties create() {
                return AxisTitleElement.this.createSpPr();
            }
        };
        this.spPrSetter = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }
            
            @Override
            public void apply(final ShapeProperties spPr) {
                setSpPr(spPr);
            }
        };
        this.txPrAdder = new TextBody.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.AddTxPrInternal()";
            }
            
            @Override
            public TextBody createOwner() {
                return AxisTitleElement.this.createTxPr();
            }
        };
        this.txPrSetter = new TextBody.Visitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }
            
            @Override
            public void visit(final TextBody textBody) {
                setTxPr(textBody);
            }
        };
        this.extLstAdder = new ExtensionListParser.AddExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.AddExtLstInternal()";
            }
        };
        this.extLstSetter = new ExtensionListParser.SetExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    /**
     * The output order is always tx, spPr, txPr, extLst, whatever order they were read in. The
     * start element is written with a null namespace argument.
     */
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.tx != null) {
            this.tx.writeElement("cx", writer, "tx");
        }
        if (this.spPr != null) {
            this.spPr.writeElement("cx", writer, "spPr");
        }
        if (this.txPr != null) {
            this.txPr.writeElement("cx", writer, "txPr");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }
    
    /**
     * Throws BaseException when spPr already exists, including one that came from parsing.
     * Otherwise it stores a new empty ShapeProperties and returns that same instance for the
     * caller to fill.
     */
    private ShapeProperties createSpPr() {
        if (this.spPr != null) {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        this.spPr = new ShapeProperties();
        return this.spPr;
    }
    
    private void setSpPr(final ShapeProperties spPr) {
        this.spPr = spPr;
    }
    
    /**
     * Same single-creation rule as createSpPr, applied to txPr; a second call throws instead of
     * replacing the existing text body.
     */
    private TextBody createTxPr() {
        if (this.txPr != null) {
            throw new BaseException("Only one <txPr> element can be added.");
        }
        this.txPr = new TextBody();
        return this.txPr;
    }
    
    private void setTxPr(final TextBody txPr) {
        this.txPr = txPr;
    }
    
    /**
     * The handlers are built in initDelegates and capture this instance through
     * AxisTitleElement.this.
     */
    private TextElement.AddHandler txAdder;
    private TextElement.SetHandler txSetter;
    private ShapeProperties.ShapePropertiesFactory spPrAdder;
    private ShapeProperties.ShapePropertiesSetter spPrSetter;
    private TextBody.Factory txPrAdder;
    private TextBody.Visitor txPrSetter;
    private ExtensionListParser.AddExtLstDelegate extLstAdder;
    private ExtensionListParser.SetExtLstDelegate extLstSetter;
    
    private static final NameTable axisTitleNames;
    
    static {
        // A name's position in this table is its case number in parseContent, so reordering or
        // inserting entries changes which child each element name builds.
        axisTitleNames = new NameTable("tx", "spPr", "txPr", "extLst");
    }
    
    /**
     * Declares no members of its own; all behaviour comes from Delegate.
     */
    public abstract static class AxisTitleChildUpdate extends Delegate
    {
    }
    
    public abstract static class AxisTitleChildInit extends Delegate
    {
    }
}
