/*
 * Holds the optional children of a trendline label: layout, text, number format, shape properties,
 * text properties and an extension list. It fills them from an XmlReader or starts empty, and
 * serializes them again. parseContent reads the children in one loop and routes each by its
 * position in CHILD_NAMES to the matching constructor. writeElement writes whichever children are
 * non-null in a fixed sequence. The exposed handlers call private create methods that refuse a
 * second child in a filled slot, or setters that overwrite it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * All six child fields start null and stay null unless parsing, a create handler or a set handler
 * fills them. writeElement omits null fields.
 */
public class ChartTrendlineLblElement extends XmlElementBase {
    private LayoutElementData layout;
    private TxElement tx;
    private NumFormat numFmt;
    private ShapeProperties spPr;
    private TextBody txPr;
    private ExtensionList4 extLst;
    /**
     * Handler objects assigned in initDelegates, one add and one set handler per child. They are
     * the only route by which outside code can call the private create and set members.
     */
    private LayoutElementData.LayoutElementDataFactory addLayoutHandler;
    private LayoutElementData.LayoutElementDataApplier setLayoutHandler;
    private TxElement.Factory addTxHandler;
    private TxElement.Setter setTxHandler;
    private NumFormat.Factory addNumFmtHandler;
    private NumFormat.Setter setNumFmtHandler;
    private ShapeProperties.ShapePropertiesFactory addSpPrHandler;
    private ShapeProperties.ShapePropertiesSetter setSpPrHandler;
    private TextBody.Factory addTxPrHandler;
    private TextBody.Visitor setTxPrHandler;
    private ExtensionListData.ExtLstFactory addExtLstHandler;
    private ExtensionListData.ExtLstSetter setExtLstHandler;
    /**
     * Table position is the index parseContent branches on: layout 0, tx 1, numFmt 2, spPr 3, txPr
     * 4, extLst 5. The table and the branches must change together.
     */
    private static final NameTable CHILD_NAMES;

    @Override
    protected void parseContent(XmlReader reader) {
        NameTable nameTable = CHILD_NAMES;
        // The name is captured here because the loop stops only on a type-15 node carrying this
        // exact name. A closing node from a nested child with a different name is passed over.
        String localName = reader.getLocalName();
        readHeader(reader);
        // An empty label element has nothing to read, so it returns with every child still null.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean moved = false;
        // after a skip the reader already stands on the next node, so it is not read again
        while ((moved && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), localName))) {
            moved = false;
            // Nodes of any type other than 1 are not dispatched; the next pass of the loop reads
            // past them.
            if (reader.getNodeType() == 1) {
                // A local name outside the six known ones reaches the final branch and is skipped
                // with its whole subtree.
                int index = nameTable.indexOf(reader.getLocalName());
                if (index == 0) {
                    // Each child constructor continues reading from the shared reader. A second
                    // occurrence of the same child overwrites the first without error, because
                    // parsing does not use the once-only create methods.
                    layout = new LayoutElementData(reader);
                } else if (index == 1) {
                    tx = new TxElement(reader);
                } else if (index == 2) {
                    numFmt = new NumFormat(reader);
                } else if (index == 3) {
                    spPr = new ShapeProperties(reader);
                } else if (index == 4) {
                    txPr = new TextBody(reader);
                } else if (index == 5) {
                    extLst = new ExtensionList4(reader);
                } else {
                    // Setting moved makes the next loop test check isEof instead of reading.
                    // Without it, the node the skip landed on would be stepped over unseen, and
                    // after the last subtree a read past the end would be attempted.
                    reader.skip();
                    moved = true;
                }
            }
        }
    }

    private void readHeader(XmlReader reader) {
    }

    /**
     * Parsing constructor, handed the reader while it stands on the label's own start node. The
     * no-argument constructor gives an empty label to fill through the handlers.
     */
    public ChartTrendlineLblElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ChartTrendlineLblElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Every handler carries a fixed identifier string and calls back into the instance that
        // built it through ChartTrendlineLblElement.this. Handlers from two labels never act on
        // each other's children.
        addLayoutHandler = new LayoutElementData.LayoutElementDataFactory() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.AddLayoutInternal()";
            }

            @Override
            public final LayoutElementData create() {
                return ChartTrendlineLblElement.this.createLayout();
            }
        };
        setLayoutHandler = new LayoutElementData.LayoutElementDataApplier() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.SetLayoutInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutElementData)";
            }

            @Override
            public final void apply(LayoutElementData value) {
                ChartTrendlineLblElement.this.setLayout(value);
            }
        };
        addTxHandler = new TxElement.Factory() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.AddTxInternal()";
            }

            @Override
            public final TxElement create() {
                return ChartTrendlineLblElement.this.createTx();
            }
        };
        setTxHandler = new TxElement.Setter() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TxElementData)";
            }
        };
        addNumFmtHandler = new NumFormat.Factory() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.AddNumFmtInternal()";
            }

            @Override
            public final NumFormat create() {
                return ChartTrendlineLblElement.this.createNumFmt();
            }
        };
        setNumFmtHandler = new NumFormat.Setter() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.SetNumFmtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumFmtElementData)";
            }

            @Override
            public final void apply(NumFormat value) {
                ChartTrendlineLblElement.this.setNumFmt(value);
            }
        };
        addSpPrHandler = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.AddSpPrInternal()";
            }

            @Override
            public final ShapeProperties create() {
                return ChartTrendlineLblElement.this.createSpPr();
            }
        };
        setSpPrHandler = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public final void apply(ShapeProperties value) {
                ChartTrendlineLblElement.this.setSpPr(value);
            }
        };
        addTxPrHandler = new TextBody.Factory() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.AddTxPrInternal()";
            }

            @Override
            public final TextBody createOwner() {
                return ChartTrendlineLblElement.this.createTxPr();
            }
        };
        setTxPrHandler = new TextBody.Visitor() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }

            @Override
            public final void visit(TextBody value) {
                ChartTrendlineLblElement.this.setTxPr(value);
            }
        };
        addExtLstHandler = new ExtensionListData.ExtLstFactory() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.AddExtLstInternal()";
            }

            @Override
            public final ExtensionListData createExtLst() {
                return ChartTrendlineLblElement.this.createExtLst();
            }
        };
        setExtLstHandler = new ExtensionListData.ExtLstSetter() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public final void applyExtLst(ExtensionListData value) {
                ChartTrendlineLblElement.this.setExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * The prefix and local name passed in apply only to the outer element. Children always go out
     * under prefix c with fixed names, in the order layout, tx, numFmt, spPr, txPr, extLst,
     * regardless of input order. A label with no children produces just the outer start and end.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (layout != null) {
            layout.writeElement("c", writer, "layout");
        }
        if (tx != null) {
            tx.writeElement("c", writer, "tx");
        }
        if (numFmt != null) {
            numFmt.writeElement("c", writer, "numFmt");
        }
        if (spPr != null) {
            spPr.writeElement("c", writer, "spPr");
        }
        if (txPr != null) {
            txPr.writeElement("c", writer, "txPr");
        }
        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final LayoutElementData.LayoutElementDataApplier getSetLayoutHandler() {
        return setLayoutHandler;
    }

    /**
     * Stores and returns a new empty layout for the caller to fill. A second call, or a call after
     * parsing or setLayout has filled the slot, throws BaseException.
     */
    private LayoutElementData createLayout() {
        if (layout != null) {
            throw new BaseException("Only one <layout> element can be added.");
        }
        layout = new LayoutElementData();
        return layout;
    }

    /**
     * Overwrites the slot without the check in createLayout. A null argument removes the layout
     * from output.
     */
    private void setLayout(LayoutElementData value) {
        layout = value;
    }

    public final TxElement.Factory getAddTxHandler() {
        return addTxHandler;
    }

    /**
     * Once-only creation: if tx was already parsed from input, this throws instead of replacing
     * the parsed text.
     */
    private TxElement createTx() {
        if (tx != null) {
            throw new BaseException("Only one <tx> element can be added.");
        }
        tx = new TxElement();
        return tx;
    }

    public final NumFormat.Setter getSetNumFmtHandler() {
        return setNumFmtHandler;
    }

    /**
     * Same once-only rule as the other create methods. For example, after one successful call the
     * field is non-null, so a second call throws.
     */
    private NumFormat createNumFmt() {
        if (numFmt != null) {
            throw new BaseException("Only one <numFmt> element can be added.");
        }
        numFmt = new NumFormat();
        return numFmt;
    }

    /**
     * Unlike createNumFmt, this accepts a value whether or not the slot is filled, and accepts
     * null to clear it.
     */
    private void setNumFmt(NumFormat value) {
        numFmt = value;
    }

    public final ShapeProperties.ShapePropertiesSetter getSetSpPrHandler() {
        return setSpPrHandler;
    }

    /**
     * Throws BaseException when spPr already exists from parsing, an earlier create, or setSpPr.
     */
    private ShapeProperties createSpPr() {
        if (spPr != null) {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        spPr = new ShapeProperties();
        return spPr;
    }

    private void setSpPr(ShapeProperties value) {
        spPr = value;
    }

    public final TextBody.Factory getAddTxPrHandler() {
        return addTxPrHandler;
    }

    /**
     * Returns the same TextBody it stores, so edits to the returned object change this label's
     * output.
     */
    private TextBody createTxPr() {
        if (txPr != null) {
            throw new BaseException("Only one <txPr> element can be added.");
        }
        txPr = new TextBody();
        return txPr;
    }

    private void setTxPr(TextBody value) {
        txPr = value;
    }

    public final ExtensionListData.ExtLstSetter getSetExtLstHandler() {
        return setExtLstHandler;
    }

    /**
     * Always stores the concrete ExtensionList4, although the return type is the wider
     * ExtensionListData.
     */
    private ExtensionListData createExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList4();
        return extLst;
    }

    /**
     * Only an ExtensionList4 or null is accepted here. Any other ExtensionListData subtype fails
     * the cast with ClassCastException before the field changes.
     */
    private void setExtLst(ExtensionListData value) {
        extLst = (ExtensionList4) value;
    }

    public final LayoutElementData getLayout() {
        return layout;
    }

    public final TxElement getTx() {
        return tx;
    }

    public final NumFormat getNumFmt() {
        return numFmt;
    }

    public final ShapeProperties getSpPr() {
        return spPr;
    }

    public final TextBody getTxPr() {
        return txPr;
    }

    /**
     * Hands back the stored ExtensionList4 as ExtensionListData, or null when the label has no
     * extension list.
     */
    public final ExtensionListData getExtLst() {
        return extLst;
    }

    static {
        CHILD_NAMES = new NameTable("layout", "tx", "numFmt", "spPr", "txPr", "extLst");
    }

    public static abstract class Base extends Delegate {
    }

    /**
     * A delegate type through which other code can hold a callback that produces a trendline
     * label, mirroring the factories this class exposes for its own children.
     */
    public static abstract class Factory extends Delegate {

        public abstract ChartTrendlineLblElement create();
    }
}
