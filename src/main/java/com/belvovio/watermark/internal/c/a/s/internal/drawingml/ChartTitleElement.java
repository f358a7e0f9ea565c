/*
 * Holds the six optional children of a trendline label element (layout, text, number format, shape
 * properties, text properties and an extension list), read from an XmlReader or built empty, and
 * writes them back out. parseContent makes one pass over the children and stores each one by its
 * index in CHILD_NAMES. writeElement emits the non-null children in a fixed order. Code that
 * builds a label by hand goes through the handler objects from the getters, which call private
 * create or set members. A create call throws if its slot is already filled; a set call replaces
 * the slot.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Each child field stays null until it is parsed, created or set. A null child is left out when
 * the element is written, so an unused part costs nothing on output.
 */
public class ChartTitleElement extends XmlElementBase {
    private TxElement tx;
    private LayoutElementData layout;
    private BooleanElementData overlay;
    private ShapeProperties spPr;
    private TextBody txPr;
    private ExtensionList4 extLst;
    /**
     * These handler fields are assigned only in initDelegates. Each add handler forwards to a
     * private createX method and each set handler to a private setX method, so outside code can
     * change the children only through these objects.
     */
    private TxElement.Factory addTxHandler;
    private TxElement.Setter setTxHandler;
    private LayoutElementData.LayoutElementDataFactory addLayoutHandler;
    private LayoutElementData.LayoutElementDataApplier setLayoutHandler;
    private BooleanElementData.Adder addOverlayHandler;
    private BooleanElementData.Setter setOverlayHandler;
    private ShapeProperties.ShapePropertiesFactory addSpPrHandler;
    private ShapeProperties.ShapePropertiesSetter setSpPrHandler;
    private TextBody.Factory addTxPrHandler;
    private TextBody.Visitor setTxPrHandler;
    private ExtensionListData.ExtLstFactory addExtLstHandler;
    private ExtensionListData.ExtLstSetter setExtLstHandler;
    /**
     * The order of the names decides the index that parseContent branches on: tx is 0, layout 1,
     * overlay 2, spPr 3, txPr 4 and extLst 5. Reordering the table without reordering the branches
     * would store children in the wrong fields.
     */
    private static final NameTable CHILD_NAMES;

    @Override
    protected void parseContent(XmlReader reader) {
        NameTable nameTable = CHILD_NAMES;
        // The element's own local name is taken before the reader moves on. The loop ends only at
        // a node of type 15 with this same name, so the closing node of a child with another name
        // does not stop the walk.
        String localName = reader.getLocalName();
        readHeader(reader);
        // An empty element has no content to walk, so every child field keeps its current value,
        // which is null for a freshly built instance.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean moved = false;
        // after a skip the reader already stands on the next node, so it is not read again
        while ((moved && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), localName))) {
            moved = false;
            // Only nodes of type 1 are matched against the table. Every other node type falls
            // through, and the loop reads on to the next node.
            if (reader.getNodeType() == 1) {
                // A name not among the six matches none of the numbered branches and goes to the
                // skip branch below, so unknown children are dropped rather than failing the
                // parse.
                int index = nameTable.indexOf(reader.getLocalName());
                if (index == 0) {
                    // Each child constructor gets the same reader and reads from it. If a child
                    // name appears twice, the later one silently replaces the earlier one, because
                    // parsing makes no duplicate check, unlike createTx.
                    tx = new TxElement(reader);
                } else if (index == 1) {
                    layout = new LayoutElementData(reader);
                } else if (index == 2) {
                    overlay = new BooleanElementData(reader);
                } else if (index == 3) {
                    spPr = new ShapeProperties(reader);
                } else if (index == 4) {
                    txPr = new TextBody(reader);
                } else if (index == 5) {
                    extLst = new ExtensionList4(reader);
                } else {
                    // Because the skip leaves moved set, the loop condition tests isEof before
                    // using the current node. Skipping the last subtree of the input then ends the
                    // loop instead of calling read past the end.
                    reader.skip();
                    moved = true;
                }
            }
        }
    }

    private void readHeader(XmlReader reader) {
    }

    /**
     * Use this constructor when parsing, with the reader placed on the title's own start node. Use
     * the no-argument constructor to build a title in code and fill it through the add handlers.
     */
    public ChartTitleElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ChartTitleElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each handler returns a fixed identifier string and reaches its element through
        // ChartTitleElement.this. A handler therefore always acts on the instance whose
        // initDelegates created it, even when it is passed elsewhere.
        addTxHandler = new TxElement.Factory() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddTxInternal()";
            }

            @Override
            public final TxElement create() {
                return ChartTitleElement.this.createTx();
            }
        };
        setTxHandler = new TxElement.Setter() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TxElementData)";
            }
        };
        addLayoutHandler = new LayoutElementData.LayoutElementDataFactory() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddLayoutInternal()";
            }

            @Override
            public final LayoutElementData create() {
                return ChartTitleElement.this.createLayout();
            }
        };
        setLayoutHandler = new LayoutElementData.LayoutElementDataApplier() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.SetLayoutInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutElementData)";
            }

            @Override
            public final void apply(LayoutElementData value) {
                ChartTitleElement.this.setLayout(value);
            }
        };
        addOverlayHandler = new BooleanElementData.Adder() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddOverlayInternal()";
            }

            @Override
            public final BooleanElementData create() {
                return ChartTitleElement.this.createOverlay();
            }
        };
        setOverlayHandler = new BooleanElementData.Setter() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.SetOverlayInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public final void apply(BooleanElementData value) {
                ChartTitleElement.this.setOverlay(value);
            }
        };
        addSpPrHandler = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddSpPrInternal()";
            }

            @Override
            public final ShapeProperties create() {
                return ChartTitleElement.this.createSpPr();
            }
        };
        setSpPrHandler = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public final void apply(ShapeProperties value) {
                ChartTitleElement.this.setSpPr(value);
            }
        };
        addTxPrHandler = new TextBody.Factory() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddTxPrInternal()";
            }

            @Override
            public final TextBody createOwner() {
                return ChartTitleElement.this.createTxPr();
            }
        };
        setTxPrHandler = new TextBody.Visitor() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }

            @Override
            public final void visit(TextBody value) {
                ChartTitleElement.this.setTxPr(value);
            }
        };
        addExtLstHandler = new ExtensionListData.ExtLstFactory() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddExtLstInternal()";
            }

            @Override
            public final ExtensionListData createExtLst() {
                return ChartTitleElement.this.createExtLst();
            }
        };
        setExtLstHandler = new ExtensionListData.ExtLstSetter() {
            @Override
            public final String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public final void applyExtLst(ExtensionListData value) {
                ChartTitleElement.this.setExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Only the outer element uses the caller's prefix and local name. Every child is written under
     * prefix c with a fixed name, in the order tx, layout, overlay, spPr, txPr, extLst, whatever
     * order it was read or set in. With every field null, only the outer element's start and end
     * are written.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (tx != null) {
            tx.writeElement("c", writer, "tx");
        }
        if (layout != null) {
            layout.writeElement("c", writer, "layout");
        }
        if (overlay != null) {
            overlay.writeElement("c", writer, "overlay");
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

    public final TxElement.Factory getAddTxHandler() {
        return addTxHandler;
    }

    /**
     * Makes and stores a fresh empty child and returns it so the caller can fill it in place.
     * Calling it again, or after parsing has filled tx, throws BaseException instead of replacing
     * the existing child.
     */
    private TxElement createTx() {
        if (tx != null) {
            throw new BaseException("Only one <tx> element can be added.");
        }
        tx = new TxElement();
        return tx;
    }

    public final LayoutElementData.LayoutElementDataFactory getAddLayoutHandler() {
        return addLayoutHandler;
    }

    /**
     * Works the same way as createTx. For example, a title parsed from input that contained a
     * layout child throws here, because the field is already non-null.
     */
    private LayoutElementData createLayout() {
        if (layout != null) {
            throw new BaseException("Only one <layout> element can be added.");
        }
        layout = new LayoutElementData();
        return layout;
    }

    /**
     * Replaces the slot without the once-only check that createLayout makes. Passing null removes
     * the layout from the next write.
     */
    private void setLayout(LayoutElementData value) {
        layout = value;
    }

    public final BooleanElementData.Adder getAddOverlayHandler() {
        return addOverlayHandler;
    }

    /**
     * Once-only like the other create methods; the new overlay child is returned empty for the
     * caller to fill.
     */
    private BooleanElementData createOverlay() {
        if (overlay != null) {
            throw new BaseException("Only one <overlay> element can be added.");
        }
        overlay = new BooleanElementData();
        return overlay;
    }

    /**
     * Replaces or clears the overlay with no duplicate check.
     */
    private void setOverlay(BooleanElementData value) {
        overlay = value;
    }

    public final ShapeProperties.ShapePropertiesFactory getAddSpPrHandler() {
        return addSpPrHandler;
    }

    /**
     * Throws BaseException when spPr is already set, whether by parsing, by an earlier create or
     * by setSpPr.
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
     * Once-only creation of the text-properties child; the stored instance is the one returned.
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
     * Always stores an ExtensionList4, even though the declared return type is the wider
     * ExtensionListData. This keeps the extLst field's concrete type for writeElement.
     */
    private ExtensionListData createExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList4();
        return extLst;
    }

    /**
     * The value must be an ExtensionList4 or null. Any other ExtensionListData subtype makes the
     * cast throw ClassCastException, and the field is left unchanged.
     */
    private void setExtLst(ExtensionListData value) {
        extLst = (ExtensionList4) value;
    }

    public final TxElement getTx() {
        return tx;
    }

    public final LayoutElementData getLayout() {
        return layout;
    }

    public final BooleanElementData getOverlay() {
        return overlay;
    }

    public final ShapeProperties getSpPr() {
        return spPr;
    }

    public final TextBody getTxPr() {
        return txPr;
    }

    /**
     * Returns the stored ExtensionList4 under its wider base type, or null when no extension list
     * was read, created or set.
     */
    public final ExtensionListData getExtLst() {
        return extLst;
    }

    static {
        CHILD_NAMES = new NameTable("tx", "layout", "overlay", "spPr", "txPr", "extLst");
    }

    public static abstract class Base extends Delegate {
    }

    /**
     * Lets other code hold a callback that yields a title element, the same pattern this class
     * uses for its own children.
     */
    public static abstract class Factory extends Delegate {

        public abstract ChartTitleElement create();
    }
}
