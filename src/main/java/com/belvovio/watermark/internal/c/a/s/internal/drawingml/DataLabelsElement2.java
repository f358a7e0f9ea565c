/*
 * Holds the data-label settings of a chart element. It reads them from an XmlReader by matching
 * each child's local name against a fixed name table, and writes them back in a fixed order under
 * the prefix "c". It also gives out delegate objects that create or replace single children. The
 * list of dLbl children can grow without limit. Every other child sits in its own field that stays
 * null until it is parsed, created or set. parseContent, writeElement and the delegates all share
 * these fields, so a child added through a delegate is what writeElement later emits.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.IDisposable;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/**
 * A null field means that child is absent. writeElement leaves it out, so clearing a field through
 * a setter removes the child from the output.
 */
public class DataLabelsElement2 extends XmlElementBase
{
    /**
     * Filled by each dLbl child during parsing and by each createDLbl call. writeElement emits all
     * entries before any other child.
     */
    private GenericList<Brush2> labels;
    private NumFormat numFmt;
    private ShapeProperties spPr;
    private TextBody txPr;
    private ChartExValElement dLblPos;
    private BooleanElementData showLegendKey;
    private BooleanElementData showVal;
    private BooleanElementData showCatName;
    private BooleanElementData showSerName;
    private BooleanElementData showPercent;
    private BooleanElementData showBubbleSize;
    /**
     * Kept as a plain string, not an element object. Only null suppresses the separator element,
     * so an empty string is still written.
     */
    private String separator;
    private BooleanElementData showLeaderLines;
    private ChartLines leaderLines;
    /**
     * Wraps a BooleanElementData under a name. writeElement emits it only when that name maps to
     * index 1 in ELEMENT_NAMES.
     */
    private ColorChoice2 delete;
    /**
     * Typed as ExtensionList4 while the extLst delegates deal in ExtensionListData, so setExtLst
     * must cast what it receives.
     */
    private ExtensionList4 extLst;

    /**
     * The delegate fields are built in initDelegates. Each one returns a fixed id string, and most
     * forward a call to a private create or set method of this instance.
     */
    private Brush2.Factory addDLblDelegate;
    private Brush2.ElementBase appendDLblDelegate;
    private NumFormat.Factory addNumFmtDelegate;
    private NumFormat.Setter setNumFmtDelegate;
    private ShapeProperties.ShapePropertiesFactory addSpPrDelegate;
    private ShapeProperties.ShapePropertiesSetter setSpPrDelegate;
    private TextBody.Factory addTxPrDelegate;
    private TextBody.Visitor setTxPrDelegate;
    private ChartExValElement.ValCreatorBase addDLblPosDelegate;
    private ChartExValElement.ValSetterBase setDLblPosDelegate;
    private BooleanElementData.Adder addShowLegendKeyDelegate;
    private BooleanElementData.Setter setShowLegendKeyDelegate;
    private BooleanElementData.Adder addShowValDelegate;
    private BooleanElementData.Setter setShowValDelegate;
    private BooleanElementData.Adder addShowCatNameDelegate;
    private BooleanElementData.Setter setShowCatNameDelegate;
    private BooleanElementData.Adder addShowSerNameDelegate;
    private BooleanElementData.Setter setShowSerNameDelegate;
    private BooleanElementData.Adder addShowPercentDelegate;
    private BooleanElementData.Setter setShowPercentDelegate;
    private BooleanElementData.Adder addShowBubbleSizeDelegate;
    private BooleanElementData.Setter setShowBubbleSizeDelegate;
    private BooleanElementData.Adder addShowLeaderLinesDelegate;
    private BooleanElementData.Setter setShowLeaderLinesDelegate;
    private ChartLines.ChartLinesFactory addLeaderLinesDelegate;
    private ChartLines.ChartLinesReader setLeaderLinesDelegate;
    private ColorChoice2.ElementFactory addDeleteDelegate;
    private ExtensionListData.ExtLstFactory addExtLstDelegate;
    private ExtensionListData.ExtLstSetter setExtLstDelegate;
    /**
     * The position of a name in this table is the case number used in parseContent, writeElement
     * and createDelete. For example "numFmt" gives 2 and "extLst" gives 15. Inserting or
     * reordering names shifts every later case and breaks all three switches.
     */
    private static final StringSwitchMap ELEMENT_NAMES = new StringSwitchMap("dLbl", "delete", "numFmt", "spPr", "txPr", "dLblPos", "showLegendKey", "showVal", "showCatName", "showSerName", "showPercent", "showBubbleSize", "separator", "showLeaderLines", "leaderLines", "extLst");

    @Override
    protected void parseContent(final XmlReader reader) {
        // The local name is saved so the loop can stop at a node of type 15 that carries this same
        // name.
        final String localName = reader.getLocalName();
        this.skipElement(reader);
        // An element with no content has no children. Returning here keeps the loop from reading
        // on into the parent's following nodes.
        if (reader.isEmptyElement()) {
            return;
        }
        // Set only by the default branch. reader.skip() has already moved the reader onto the next
        // node, and the flag makes the loop test that node instead of calling read() and losing
        // it.
        boolean empty = false;
        // After an unknown element was skipped the reader already stands on the next node.
        while ((empty && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !Strings.areEqual(reader.getLocalName(), localName))) {
            // Cleared at the top of each pass, so only a pass that reaches the default branch
            // carries the flag into the next test.
            empty = false;
            // Only nodes of type 1 are dispatched. Every other node type is passed over by the
            // next read().
            if (reader.getNodeType() == 1) {
                switch (DataLabelsElement2.ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Unlike the single-valued children, repeated dLbl children are all kept,
                        // one Brush2 per occurrence.
                        final Brush2 label = new Brush2(reader);
                        this.labels.addItem(label);
                        continue;
                    }
                    case 1: {
                        // Stored under the literal name "delete", which is the name writeElement
                        // checks for index 1.
                        this.delete = ColorChoice2.create("delete", new BooleanElementData(reader));
                        continue;
                    }
                    case 2: {
                        // Parsing assigns fields directly rather than through createNumFmt. A
                        // repeated numFmt therefore replaces the earlier one instead of throwing,
                        // and the same holds for the other single-valued cases below.
                        this.numFmt = new NumFormat(reader);
                        continue;
                    }
                    case 3: {
                        this.spPr = new ShapeProperties(reader);
                        continue;
                    }
                    case 4: {
                        this.txPr = new TextBody(reader);
                        continue;
                    }
                    case 5: {
                        this.dLblPos = new ChartExValElement(reader);
                        continue;
                    }
                    case 6: {
                        this.showLegendKey = new BooleanElementData(reader);
                        continue;
                    }
                    case 7: {
                        this.showVal = new BooleanElementData(reader);
                        continue;
                    }
                    case 8: {
                        this.showCatName = new BooleanElementData(reader);
                        continue;
                    }
                    case 9: {
                        this.showSerName = new BooleanElementData(reader);
                        continue;
                    }
                    case 10: {
                        this.showPercent = new BooleanElementData(reader);
                        continue;
                    }
                    case 11: {
                        this.showBubbleSize = new BooleanElementData(reader);
                        continue;
                    }
                    case 12: {
                        // Starts the separator with the text returned for the current node. An
                        // empty element keeps that first result and moves on.
                        this.separator = reader.readString();
                        if (reader.isEmptyElement()) {
                            continue;
                        }
                        // Otherwise keeps reading and appending each readString result until the
                        // reader stands on a node of type 15, so text split across several nodes
                        // ends up in one string.
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            this.separator = Strings.concat(this.separator, reader.readString());
                        }
                        continue;
                    }
                    case 13: {
                        this.showLeaderLines = new BooleanElementData(reader);
                        continue;
                    }
                    case 14: {
                        this.leaderLines = new ChartLines(reader);
                        continue;
                    }
                    case 15: {
                        this.extLst = new ExtensionList4(reader);
                        continue;
                    }
                    default: {
                        // Moves the reader past the unrecognised child. The flag then stops the
                        // loop from advancing once more before testing the node the reader now
                        // stands on.
                        reader.skip();
                        empty = true;
                        continue;
                    }
                }
            }
        }
    }
    
    private void skipElement(final XmlReader reader) {
    }
    
    /**
     * Builds the element from the reader through the base class's initFromReader.
     */
    public DataLabelsElement2(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    /**
     * Builds an element with no parsed content through the base class's initEmpty.
     */
    public DataLabelsElement2() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // The labels list must exist before parseContent or createDLbl append to it. No other
        // field gets a default here, so all single children start as null.
        this.labels = new GenericList<Brush2>();
    }
    
    @Override
    protected void initDelegates() {
        // Each create() call appends a fresh Brush2 to labels and returns it, so two calls yield
        // two labels.
        this.addDLblDelegate = new Brush2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddDLblInternal()";
            }
            
            @Override
            public Brush2 create() {
                return DataLabelsElement2.this.createDLbl();
            }
        };
        this.appendDLblDelegate = new Brush2.ElementBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AppendDLblInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData)";
            }
        };
        // create() throws InvalidOperationException once numFmt is non-null, including a numFmt
        // that came from parsing.
        this.addNumFmtDelegate = new NumFormat.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddNumFmtInternal()";
            }
            
            @Override
            public NumFormat create() {
                return DataLabelsElement2.this.createNumFmt();
            }
        };
        // apply() stores the given NumFormat over any existing one. Passing null clears it, and
        // writeElement then omits numFmt.
        this.setNumFmtDelegate = new NumFormat.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetNumFmtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumFmtElementData)";
            }
            
            @Override
            public void apply(final NumFormat element) {
                DataLabelsElement2.this.setNumFmt(element);
            }
        };
        this.addSpPrDelegate = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddSpPrInternal()";
            }
            
            @Override
            public ShapeProperties create() {
                return DataLabelsElement2.this.createSpPr();
            }
        };
        this.setSpPrDelegate = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }
            
            @Override
            public void apply(final ShapeProperties element) {
                DataLabelsElement2.this.setSpPr(element);
            }
        };
        // Implements createOwner() rather than create(), but still forwards to the once-only
        // createTxPr.
        this.addTxPrDelegate = new TextBody.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddTxPrInternal()";
            }
            
            @Override
            public TextBody createOwner() {
                return DataLabelsElement2.this.createTxPr();
            }
        };
        this.setTxPrDelegate = new TextBody.Visitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }
            
            @Override
            public void visit(final TextBody element) {
                DataLabelsElement2.this.setTxPr(element);
            }
        };
        this.addDLblPosDelegate = new ChartExValElement.ValCreatorBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddDLblPosInternal()";
            }
            
            @Override
            public ChartExValElement newInstance() {
                return DataLabelsElement2.this.createDLblPos();
            }
        };
        this.setDLblPosDelegate = new ChartExValElement.ValSetterBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetDLblPosInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblPosElementData)";
            }
        };
        // The show* Adder/Setter pairs below all follow one pattern: the Adder creates once and
        // throws on a second call, and the Setter replaces the field with no check.
        this.addShowLegendKeyDelegate = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowLegendKeyInternal()";
            }
            
            @Override
            public BooleanElementData create() {
                return DataLabelsElement2.this.createShowLegendKey();
            }
        };
        this.setShowLegendKeyDelegate = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowLegendKeyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }
            
            @Override
            public void apply(final BooleanElementData element) {
                DataLabelsElement2.this.setShowLegendKey(element);
            }
        };
        this.addShowValDelegate = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowValInternal()";
            }
            
            @Override
            public BooleanElementData create() {
                return DataLabelsElement2.this.createShowVal();
            }
        };
        this.setShowValDelegate = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowValInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }
            
            @Override
            public void apply(final BooleanElementData element) {
                DataLabelsElement2.this.setShowVal(element);
            }
        };
        this.addShowCatNameDelegate = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowCatNameInternal()";
            }
            
            @Override
            public BooleanElementData create() {
                return DataLabelsElement2.this.createShowCatName();
            }
        };
        this.setShowCatNameDelegate = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowCatNameInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }
            
            @Override
            public void apply(final BooleanElementData element) {
                DataLabelsElement2.this.setShowCatName(element);
            }
        };
        this.addShowSerNameDelegate = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowSerNameInternal()";
            }
            
            @Override
            public BooleanElementData create() {
                return DataLabelsElement2.this.createShowSerName();
            }
        };
        this.setShowSerNameDelegate = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowSerNameInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }
            
            @Override
            public void apply(final BooleanElementData element) {
                DataLabelsElement2.this.setShowSerName(element);
            }
        };
        this.addShowPercentDelegate = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowPercentInternal()";
            }
            
            @Override
            public BooleanElementData create() {
                return DataLabelsElement2.this.createShowPercent();
            }
        };
        this.setShowPercentDelegate = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowPercentInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }
            
            @Override
            public void apply(final BooleanElementData element) {
                DataLabelsElement2.this.setShowPercent(element);
            }
        };
        this.addShowBubbleSizeDelegate = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowBubbleSizeInternal()";
            }
            
            @Override
            public BooleanElementData create() {
                return DataLabelsElement2.this.createShowBubbleSize();
            }
        };
        this.setShowBubbleSizeDelegate = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowBubbleSizeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }
            
            @Override
            public void apply(final BooleanElementData element) {
                DataLabelsElement2.this.setShowBubbleSize(element);
            }
        };
        this.addShowLeaderLinesDelegate = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowLeaderLinesInternal()";
            }
            
            @Override
            public BooleanElementData create() {
                return DataLabelsElement2.this.createShowLeaderLines();
            }
        };
        this.setShowLeaderLinesDelegate = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowLeaderLinesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }
            
            @Override
            public void apply(final BooleanElementData element) {
                DataLabelsElement2.this.setShowLeaderLines(element);
            }
        };
        this.addLeaderLinesDelegate = new ChartLines.ChartLinesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddLeaderLinesInternal()";
            }
            
            @Override
            public ChartLines createInstance() {
                return DataLabelsElement2.this.createLeaderLines();
            }
        };
        this.setLeaderLinesDelegate = new ChartLines.ChartLinesReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetLeaderLinesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartLinesElementData)";
            }
        };
        // Takes a local name and passes it to createDelete, which accepts only "delete".
        this.addDeleteDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddDeleteInternal(System.String)";
            }
            
            @Override
            public ColorChoice2 createElement(final String localName) {
                return DataLabelsElement2.this.createDelete(localName);
            }
        };
        // Returns the new ExtensionList4 typed as ExtensionListData.
        this.addExtLstDelegate = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddExtLstInternal()";
            }
            
            @Override
            public ExtensionListData createExtLst() {
                return DataLabelsElement2.this.createExtLst();
            }
        };
        // applyExtLst goes through setExtLst, so the argument must be an ExtensionList4 or null,
        // or the cast there throws ClassCastException.
        this.setExtLstDelegate = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
            
            @Override
            public void applyExtLst(ExtensionListData element) {
                DataLabelsElement2.this.setExtLst(element);
            }
        };
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String nsPrefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(nsPrefix, localName, null);
        // Disposing in finally releases the enumerator even when writing a label throws.
        final Iterator enumerator = this.labels.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ((Brush2)enumerator.next()).writeElement("c", writer, "dLbl");
            }
        }
        finally {
            // Only enumerators that implement IDisposable are disposed; others are simply dropped.
            if (Operators.isInstanceOf(enumerator, IDisposable.class)) {
                ((IDisposable)enumerator).dispose();
            }
        }
        // Only a child whose name maps to index 1 ("delete") is written. A ColorChoice2 under any
        // other name is left out without an error.
        if (this.delete != null) {
            // For the stored name "delete" indexOf gives 1, so its BooleanElementData is written
            // under that name.
            switch (DataLabelsElement2.ELEMENT_NAMES.indexOf(this.delete.getName())) {
                case 1: {
                    ((BooleanElementData)this.delete.getValue()).writeElement("c", writer, this.delete.getName());
                    break;
                }
            }
        }
        // These checks run in output order, so moving one changes the child order of every
        // document produced.
        if (this.numFmt != null) {
            this.numFmt.writeElement("c", writer, "numFmt");
        }
        if (this.spPr != null) {
            this.spPr.writeElement("c", writer, "spPr");
        }
        if (this.txPr != null) {
            this.txPr.writeElement("c", writer, "txPr");
        }
        if (this.dLblPos != null) {
            this.dLblPos.writeElement("c", writer, "dLblPos");
        }
        if (this.showLegendKey != null) {
            this.showLegendKey.writeElement("c", writer, "showLegendKey");
        }
        if (this.showVal != null) {
            this.showVal.writeElement("c", writer, "showVal");
        }
        if (this.showCatName != null) {
            this.showCatName.writeElement("c", writer, "showCatName");
        }
        if (this.showSerName != null) {
            this.showSerName.writeElement("c", writer, "showSerName");
        }
        if (this.showPercent != null) {
            this.showPercent.writeElement("c", writer, "showPercent");
        }
        if (this.showBubbleSize != null) {
            this.showBubbleSize.writeElement("c", writer, "showBubbleSize");
        }
        if (this.separator != null) {
            // Written through writeTextElement with false as its last argument. Because only null
            // is checked, an empty separator still produces an element.
            this.writeTextElement("c", writer, "separator", this.separator, false);
        }
        if (this.showLeaderLines != null) {
            this.showLeaderLines.writeElement("c", writer, "showLeaderLines");
        }
        if (this.leaderLines != null) {
            this.leaderLines.writeElement("c", writer, "leaderLines");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }
    
    /**
     * Each call to the returned factory appends a new, empty Brush2 and returns it for the
     * caller to fill. There is no limit on the count.
     */
    public final Brush2.Factory getAddDLblDelegate() {
        return this.addDLblDelegate;
    }
    
    /**
     * No limit on count. The label is added to the list before it is returned, so it is written
     * even if the caller never fills it.
     */
    private Brush2 createDLbl() {
        final Brush2 result = new Brush2();
        this.labels.addItem(result);
        return result;
    }
    
    public final NumFormat.Factory getAddNumFmtDelegate() {
        return this.addNumFmtDelegate;
    }
    
    /**
     * The null check means this succeeds only while no numFmt exists. Use the setter delegate to
     * replace one that is already there.
     */
    private NumFormat createNumFmt() {
        if (this.numFmt != null) {
            throw new InvalidOperationException("Only one <numFmt> element can be added.");
        }
        this.numFmt = new NumFormat();
        return this.numFmt;
    }
    
    /**
     * Accepts null, which removes numFmt from later output.
     */
    private void setNumFmt(final NumFormat element) {
        this.numFmt = element;
    }
    
    public final ShapeProperties.ShapePropertiesFactory getAddSpPrDelegate() {
        return this.addSpPrDelegate;
    }
    
    private ShapeProperties createSpPr() {
        if (this.spPr != null) {
            throw new InvalidOperationException("Only one <spPr> element can be added.");
        }
        this.spPr = new ShapeProperties();
        return this.spPr;
    }
    
    private void setSpPr(final ShapeProperties element) {
        this.spPr = element;
    }
    
    public final TextBody.Factory getAddTxPrDelegate() {
        return this.addTxPrDelegate;
    }
    
    private TextBody createTxPr() {
        if (this.txPr != null) {
            throw new InvalidOperationException("Only one <txPr> element can be added.");
        }
        this.txPr = new TextBody();
        return this.txPr;
    }
    
    private void setTxPr(final TextBody element) {
        this.txPr = element;
    }
    
    public final ChartExValElement.ValCreatorBase getAddDLblPosDelegate() {
        return this.addDLblPosDelegate;
    }
    
    /**
     * No set-style method for dLblPos assigns this field; after creation it changes only through
     * parsing.
     */
    private ChartExValElement createDLblPos() {
        if (this.dLblPos != null) {
            throw new InvalidOperationException("Only one <dLblPos> element can be added.");
        }
        this.dLblPos = new ChartExValElement();
        return this.dLblPos;
    }
    
    public final BooleanElementData.Adder getAddShowLegendKeyDelegate() {
        return this.addShowLegendKeyDelegate;
    }
    
    public final BooleanElementData.Setter getSetShowLegendKeyDelegate() {
        return this.setShowLegendKeyDelegate;
    }
    
    /**
     * Example: the first call stores and returns a new BooleanElementData, and a second call
     * throws "Only one <showLegendKey> element can be added." The other show* create methods
     * behave the same way.
     */
    private BooleanElementData createShowLegendKey() {
        if (this.showLegendKey != null) {
            throw new InvalidOperationException("Only one <showLegendKey> element can be added.");
        }
        this.showLegendKey = new BooleanElementData();
        return this.showLegendKey;
    }
    
    /**
     * Replaces without the once-only check, so it can overwrite a value created or parsed earlier,
     * or clear it with null.
     */
    private void setShowLegendKey(final BooleanElementData element) {
        this.showLegendKey = element;
    }
    
    public final BooleanElementData.Adder getAddShowValDelegate() {
        return this.addShowValDelegate;
    }
    
    public final BooleanElementData.Setter getSetShowValDelegate() {
        return this.setShowValDelegate;
    }
    
    private BooleanElementData createShowVal() {
        if (this.showVal != null) {
            throw new InvalidOperationException("Only one <showVal> element can be added.");
        }
        this.showVal = new BooleanElementData();
        return this.showVal;
    }
    
    private void setShowVal(final BooleanElementData element) {
        this.showVal = element;
    }
    
    public final BooleanElementData.Adder getAddShowCatNameDelegate() {
        return this.addShowCatNameDelegate;
    }
    
    public final BooleanElementData.Setter getSetShowCatNameDelegate() {
        return this.setShowCatNameDelegate;
    }
    
    private BooleanElementData createShowCatName() {
        if (this.showCatName != null) {
            throw new InvalidOperationException("Only one <showCatName> element can be added.");
        }
        this.showCatName = new BooleanElementData();
        return this.showCatName;
    }
    
    private void setShowCatName(final BooleanElementData element) {
        this.showCatName = element;
    }
    
    public final BooleanElementData.Adder getAddShowSerNameDelegate() {
        return this.addShowSerNameDelegate;
    }
    
    public final BooleanElementData.Setter getSetShowSerNameDelegate() {
        return this.setShowSerNameDelegate;
    }
    
    private BooleanElementData createShowSerName() {
        if (this.showSerName != null) {
            throw new InvalidOperationException("Only one <showSerName> element can be added.");
        }
        this.showSerName = new BooleanElementData();
        return this.showSerName;
    }
    
    private void setShowSerName(final BooleanElementData element) {
        this.showSerName = element;
    }
    
    public final BooleanElementData.Adder getAddShowPercentDelegate() {
        return this.addShowPercentDelegate;
    }
    
    public final BooleanElementData.Setter getSetShowPercentDelegate() {
        return this.setShowPercentDelegate;
    }
    
    private BooleanElementData createShowPercent() {
        if (this.showPercent != null) {
            throw new InvalidOperationException("Only one <showPercent> element can be added.");
        }
        this.showPercent = new BooleanElementData();
        return this.showPercent;
    }
    
    private void setShowPercent(final BooleanElementData element) {
        this.showPercent = element;
    }
    
    public final BooleanElementData.Adder getAddShowBubbleSizeDelegate() {
        return this.addShowBubbleSizeDelegate;
    }
    
    public final BooleanElementData.Setter getSetShowBubbleSizeDelegate() {
        return this.setShowBubbleSizeDelegate;
    }
    
    private BooleanElementData createShowBubbleSize() {
        if (this.showBubbleSize != null) {
            throw new InvalidOperationException("Only one <showBubbleSize> element can be added.");
        }
        this.showBubbleSize = new BooleanElementData();
        return this.showBubbleSize;
    }
    
    private void setShowBubbleSize(final BooleanElementData element) {
        this.showBubbleSize = element;
    }
    
    public final BooleanElementData.Adder getAddShowLeaderLinesDelegate() {
        return this.addShowLeaderLinesDelegate;
    }
    
    public final BooleanElementData.Setter getSetShowLeaderLinesDelegate() {
        return this.setShowLeaderLinesDelegate;
    }
    
    private BooleanElementData createShowLeaderLines() {
        if (this.showLeaderLines != null) {
            throw new InvalidOperationException("Only one <showLeaderLines> element can be added.");
        }
        this.showLeaderLines = new BooleanElementData();
        return this.showLeaderLines;
    }
    
    private void setShowLeaderLines(final BooleanElementData element) {
        this.showLeaderLines = element;
    }
    
    public final ChartLines.ChartLinesFactory getAddLeaderLinesDelegate() {
        return this.addLeaderLinesDelegate;
    }
    
    /**
     * Once-only, like the other creators. Parsing a leaderLines child also fills the field, after
     * which this throws.
     */
    private ChartLines createLeaderLines() {
        if (this.leaderLines != null) {
            throw new InvalidOperationException("Only one <leaderLines> element can be added.");
        }
        this.leaderLines = new ChartLines();
        return this.leaderLines;
    }
    
    public final ExtensionListData.ExtLstFactory getAddExtLstDelegate() {
        return this.addExtLstDelegate;
    }
    
    public final ExtensionListData.ExtLstSetter getSetExtLstDelegate() {
        return this.setExtLstDelegate;
    }
    
    /**
     * Creates the concrete ExtensionList4 so the field type holds, and returns it as
     * ExtensionListData.
     */
    private ExtensionListData createExtLst() {
        if (this.extLst != null) {
            throw new InvalidOperationException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList4();
        return this.extLst;
    }
    
    /**
     * The cast ties this setter to ExtensionList4. Null passes the cast and clears extLst.
     */
    private void setExtLst(final ExtensionListData element) {
        this.extLst = (ExtensionList4)element;
    }
    
    public final ColorChoice2.ElementFactory getAddDeleteDelegate() {
        return this.addDeleteDelegate;
    }
    
    /**
     * The already-set check runs before the name check, so a second call throws "Delete already is
     * initialized." whatever name it gets. createDelete("delete") maps to index 1 and stores a
     * fresh wrapper. createDelete("x") falls to default and throws "Wrong element: x".
     */
    private ColorChoice2 createDelete(final String name) {
        if (this.delete != null) {
            throw new InvalidOperationException("Delete already is initialized.");
        }
        switch (DataLabelsElement2.ELEMENT_NAMES.indexOf(name)) {
            case 1: {
                // The wrapper is stored under the literal "delete", which matches the name
                // writeElement looks up.
                this.delete = ColorChoice2.create("delete", new BooleanElementData());
                return this.delete;
            }
            default: {
                throw new InvalidOperationException(Strings.concatValues("Wrong element: ", name));
            }
        }
    }
    
    public final Brush2[] getLabels() {
        // The zero-length array argument gives toArray the element type for the returned Brush2
        // array.
        return this.labels.toArray(new Brush2[0]);
    }
    
    public final NumFormat getNumFmt() {
        return this.numFmt;
    }
    
    public final ShapeProperties getSpPr() {
        return this.spPr;
    }
    
    public final TextBody getTxPr() {
        return this.txPr;
    }
    
    public final ChartExValElement getDLblPos() {
        return this.dLblPos;
    }
    
    public final BooleanElementData getShowLegendKey() {
        return this.showLegendKey;
    }
    
    public final BooleanElementData getShowVal() {
        return this.showVal;
    }
    
    public final BooleanElementData getShowCatName() {
        return this.showCatName;
    }
    
    public final BooleanElementData getShowSerName() {
        return this.showSerName;
    }
    
    public final BooleanElementData getShowPercent() {
        return this.showPercent;
    }
    
    public final BooleanElementData getShowBubbleSize() {
        return this.showBubbleSize;
    }
    
    public final String getSeparator() {
        return this.separator;
    }
    
    /**
     * Null removes the separator from output. Any other string, including an empty one, is
     * written.
     */
    public final void setSeparator(final String value) {
        this.separator = value;
    }
    
    public final BooleanElementData getShowLeaderLines() {
        return this.showLeaderLines;
    }
    
    public final ChartLines getLeaderLines() {
        return this.leaderLines;
    }
    
    /**
     * When set by this class, the wrapper's value is a BooleanElementData named "delete".
     */
    public final ColorChoice2 getDelete() {
        return this.delete;
    }
    
    /**
     * Returns the ExtensionList4 field typed as ExtensionListData.
     */
    public final ExtensionListData getExtLst() {
        return this.extLst;
    }
    
    public abstract static class DataLabelsElementWriter extends Delegate
    {
    }
    
    /**
     * Abstract delegate whose create() is meant to return a DataLabelsElement2; this file has no
     * implementation of it.
     */
    public abstract static class DataLabelsElementReader extends Delegate
    {
        public abstract DataLabelsElement2 create();
    }

    /**
     * Same create() contract as DataLabelsElementReader, declared through the fully qualified
     * Delegate base.
     */
    public static abstract class Factory extends com.belvovio.watermark.internal.system.Delegate
    {
        public abstract DataLabelsElement2 create();
    }

    public static abstract class Setter extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
