/*
 * Models an of-pie chart element: a pie type child that is always written, several optional single
 * children (vary colors, data labels, gap width, split type, split position, custom split, second
 * pie size, extension list) and two repeatable lists of series and series lines. parseContent
 * fills these fields from child elements, choosing each by its index in elementNames, and
 * writeElement writes them back under the "c" prefix in one fixed order, leaving out null single
 * children. The delegates built in initDelegates let outside code create or set children: creating
 * a single child throws when one is already present, while creating a list item appends. Both
 * lists must be allocated by initDefaults before parsing or creating, and pieType must be non-null
 * before writing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class OfPieChartElement extends ChartElementBase {
    /**
     * Written with no null check, so it must be set by initEmptyState or by an ofPieType child
     * before writeElement runs.
     */
    private PieTypeValElement pieType;
    private BooleanElementData varyColors;
    /**
     * Parsed and created series are added here with addItem and written back one by one as ser
     * elements.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<PieSeriesParser> series;
    private DataLabelsElement2 dLbls;
    private BaseScale gapWidth;
    private AutoValueElement splitType;
    private DoubleValueElement2 splitPos;
    private Glyph custSplit;
    private SecondPieSizeElement secondPieSize;
    /**
     * Follows the same pattern as series, for serLines children.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<ChartLines> serLines;
    private ExtensionList4 extLst;
    /**
     * The delegate fields from here on are assigned once in initDelegates; each adder forwards to
     * a private create method, and among the setters and appenders only the varyColors and extLst
     * setters override anything beyond getDelegateId.
     */
    private BooleanElementData.Adder varyColorsAdder;
    private BooleanElementData.Setter varyColorsSetter;
    private ChartElementBase2.Adder serAdder;
    private PieSeriesParser.PieSeriesBase serAppender;
    private DataLabelsElement2.DataLabelsElementReader dLblsAdder;
    private DataLabelsElement2.DataLabelsElementWriter dLblsSetter;
    private BaseScale.Factory gapWidthAdder;
    private BaseScale.Setter gapWidthSetter;
    private AutoValueElement.Factory splitTypeAdder;
    private AutoValueElement.Descriptor splitTypeSetter;
    private DoubleValueElement2.DoubleValueFactory splitPosAdder;
    private DoubleValueElement2.DoubleValueBase splitPosSetter;
    private Glyph.ParserFactory custSplitAdder;
    private Glyph.ParserBase custSplitSetter;
    private SecondPieSizeElement.Factory secondPieSizeAdder;
    private SecondPieSizeElement.Setter secondPieSizeSetter;
    private ChartLines.ChartLinesFactory serLinesAdder;
    private ChartLines.ChartLinesWriter serLinesAppender;
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * A name's position here is its case number in parseContent, so this order must match the
     * switch: "gapWidth" is index 4 and builds a BaseScale, and inserting a name before it would
     * shift every later case.
     */
    private static final NameTable elementNames = new NameTable("ofPieType", "varyColors", "ser", "dLbls", "gapWidth",
            "splitType", "splitPos", "custSplit", "secondPieSize", "serLines", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getLocalName();
        // readAttributes reads nothing, so the reader still stands on the start element for the
        // isEmptyElement test.
        readAttributes(reader);
        // A self-closing element has no children, so the fields stay as they were before parsing.
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so it is not read again.
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read()) {
            // Node type 15 is an end element, 1 a start element.
            if ((reader.getNodeType() != 15) || !StringHelper.equals(reader.getLocalName(), startName)) {
                skipped = false;
            } else {
                break;
            }


            // Any node that is not a start element is passed over without action.
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Each known child name builds its object straight from the reader, which parses that
            // child's subtree; any index outside 0 to 10 falls to default.
            switch (elementNames.indexOf(reader.getLocalName())) {
                case 0: {
                    // A repeated single child overwrites the earlier one: two gapWidth children
                    // leave only the second, whereas the create methods throw instead.
                    pieType = new PieTypeValElement(reader);
                    break;
                }
                case 1:
                    varyColors = new BooleanElementData(reader);
                    break;
                case 2:
                    // Repeated ser children are all kept, each one appended to series.
                    PieSeriesParser ser = new PieSeriesParser(reader);
                    series.addItem(ser);
                    break;
                case 3:
                    dLbls = new DataLabelsElement2(reader);
                    break;
                case 4:
                    gapWidth = new BaseScale(reader);
                    break;
                case 5:
                    splitType = new AutoValueElement(reader);
                    break;
                case 6:
                    splitPos = new DoubleValueElement2(reader);
                    break;
                case 7:
                    custSplit = new Glyph(reader);
                    break;
                case 8:
                    secondPieSize = new SecondPieSizeElement(reader);
                    break;
                case 9:
                    ChartLines serLine = new ChartLines(reader);
                    serLines.addItem(serLine);
                    break;
                case 10:
                    extLst = new ExtensionList4(reader);
                    break;
                default:
                    // Unknown children are skipped whole, and the flag keeps the loop from reading
                    // past the node that skip() leaves the reader on.
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    /**
     * Reads no attributes: any on the element are ignored and the reader is not moved.
     */
    private void readAttributes(XmlReader reader) {
    }

    public OfPieChartElement(XmlReader reader) {
        initFromReader(reader);
    }

    public OfPieChartElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These lists receive items in parseContent and in the ser and serLines create hooks, so
        // they must exist before either runs.
        series = new com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<PieSeriesParser>();
        serLines = new com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<ChartLines>();
    }

    @Override
    protected void initDelegates() {

        // Each anonymous delegate returns a fixed id string from getDelegateId and, where it has a
        // creation method, forwards to the matching private create method of this instance.
        varyColorsAdder = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddVaryColorsInternal()";
            }

            @Override
            public BooleanElementData create() {
                return createVaryColors();
            }
        };
        // Unlike the adder, applying a value replaces varyColors with no duplicate check.
        varyColorsSetter = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.SetVaryColorsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData value) {
                setVaryColors(value);
            }
        };

        // The series adder never throws, because series may repeat.
        serAdder = new ChartElementBase2.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddSerInternal()";
            }

            @Override
            public ChartElementBase2 create() {
                return createSer();
            }
        };

        // Defines only the id; no append logic is overridden here.
        serAppender = new PieSeriesParser.PieSeriesBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AppendSerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData)";
            }
        };

        dLblsAdder = new DataLabelsElement2.DataLabelsElementReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddDLblsInternal()";
            }

            @Override
            public DataLabelsElement2 create() {
                return createDLbls();
            }
        };
        dLblsSetter = new DataLabelsElement2.DataLabelsElementWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.SetDLblsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData)";
            }
        };

        gapWidthAdder = new BaseScale.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddGapWidthInternal()";
            }

            @Override
            public BaseScale create() {
                return createGapWidth();
            }
        };
        gapWidthSetter = new BaseScale.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.SetGapWidthInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_GapAmountElementData)";
            }
        };

        splitTypeAdder = new AutoValueElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddSplitTypeInternal()";
            }

            @Override
            public AutoValueElement createInstance() {
                return createSplitType();
            }
        };
        splitTypeSetter = new AutoValueElement.Descriptor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.SetSplitTypeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SplitTypeElementData)";
            }
        };

        splitPosAdder = new DoubleValueElement2.DoubleValueFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddSplitPosInternal()";
            }

            @Override
            public DoubleValueElement2 create() {
                return createSplitPos();
            }
        };
        splitPosSetter = new DoubleValueElement2.DoubleValueBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.SetSplitPosInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoubleElementData)";
            }
        };

        custSplitAdder = new Glyph.ParserFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddCustSplitInternal()";
            }

            @Override
            public Glyph getParser() {
                return createCustSplit();
            }
        };
        custSplitSetter = new Glyph.ParserBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.SetCustSplitInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CustSplitElementData)";
            }
        };

        secondPieSizeAdder = new SecondPieSizeElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddSecondPieSizeInternal()";
            }

            @Override
            public SecondPieSizeElement create() {
                return createSecondPieSize();
            }
        };
        secondPieSizeSetter = new SecondPieSizeElement.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.SetSecondPieSizeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SecondPieSizeElementData)";
            }
        };

        serLinesAdder = new ChartLines.ChartLinesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddSerLinesInternal()";
            }

            @Override
            public ChartLines createInstance() {
                return createSerLines();
            }
        };
        serLinesAppender = new ChartLines.ChartLinesWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AppendSerLinesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartLinesElementData)";
            }
        };

        extLstAdder = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddExtLstInternal()";
            }

            // Qualified with OfPieChartElement.this because an unqualified createExtLst() inside
            // this anonymous class would call the delegate's own method and recurse.
            @Override
            public ExtensionListData createExtLst() {
                return OfPieChartElement.this.createExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            // Hands the value to setExtLst, which casts it to ExtensionList4.
            @Override
            public void applyExtLst(ExtensionListData value) {
                setExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Only pieType is written without a null check, so an empty instance gets a fresh one and
        // every other single child stays null.
        pieType = new PieTypeValElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // Children are written in this fixed order no matter the order they were parsed or created
        // in; ser elements, for example, always come before dLbls.
        writer.writeStartElement(prefix, name, null);
        // Throws NullPointerException if pieType is null; it has no optional guard like the fields
        // after it.
        pieType.writeElement("c", writer, "ofPieType");
        if (varyColors != null) {
            varyColors.writeElement("c", writer, "varyColors");
        }
        // The finally block disposes the iterator when it is Disposable, even if writing a series
        // throws.
        java.util.Iterator iterator = series.getEnumerator();
        try {
            while (iterator.hasNext()) {
                PieSeriesParser item = (PieSeriesParser) iterator.next();
                item.writeElement("c", writer, "ser");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) (iterator)).dispose();
            }
        }
        if (dLbls != null) {
            dLbls.writeElement("c", writer, "dLbls");
        }
        if (gapWidth != null) {
            gapWidth.writeElement("c", writer, "gapWidth");
        }
        if (splitType != null) {
            splitType.writeElement("c", writer, "splitType");
        }
        if (splitPos != null) {
            splitPos.writeElement("c", writer, "splitPos");
        }
        if (custSplit != null) {
            custSplit.writeElement("c", writer, "custSplit");
        }
        if (secondPieSize != null) {
            secondPieSize.writeElement("c", writer, "secondPieSize");
        }
        // Series lines come after secondPieSize and before extLst, with the same
        // dispose-in-finally pattern.
        java.util.Iterator iterator1 = serLines.getEnumerator();
        try {
            while (iterator1.hasNext()) {
                ChartLines item1 = (ChartLines) iterator1.next();
                item1.writeElement("c", writer, "serLines");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator1, Disposable.class)) {
                ((Disposable) (iterator1)).dispose();
            }
        }
        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    @Override
    public BooleanElementData.Adder getVaryColorsAdder() {
        return varyColorsAdder;
    }

    /**
     * Reached through varyColorsAdder; a second call, or a call after parsing found a varyColors
     * child, throws BaseException instead of replacing it.
     */
    private BooleanElementData createVaryColors() {
        if (this.varyColors != null) {
            throw new BaseException("Only one <varyColors> element can be added.");
        }
        this.varyColors = new BooleanElementData();
        return this.varyColors;
    }

    /**
     * Used by varyColorsSetter; it replaces without a check, and passing null clears the child so
     * that writeElement omits it.
     */
    private void setVaryColors(BooleanElementData value) {
        this.varyColors = value;
    }

    @Override
    public ChartElementBase2.Adder getSerAdder() {
        return serAdder;
    }

    /**
     * No limit applies: each call appends a new empty series and returns it for the caller to
     * fill.
     */
    private ChartElementBase2 createSer() {
        PieSeriesParser ser = new PieSeriesParser();
        this.series.addItem(ser);
        return ser;
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDLblsAdder() {
        return dLblsAdder;
    }

    private DataLabelsElement2 createDLbls() {
        if (this.dLbls != null) {
            throw new BaseException("Only one <dLbls> element can be added.");
        }
        this.dLbls = new DataLabelsElement2();
        return this.dLbls;
    }

    /**
     * Exposes the gapWidth adder under this general name; getBaseScale below likewise returns
     * gapWidth.
     */
    @Override
    public BaseScale.Factory getBaseScaleFactory() {
        return gapWidthAdder;
    }

    /**
     * Uses the same single-child rule as createVaryColors.
     */
    private BaseScale createGapWidth() {
        if (this.gapWidth != null) {
            throw new BaseException("Only one <gapWidth> element can be added.");
        }
        this.gapWidth = new BaseScale();
        return this.gapWidth;
    }

    /**
     * Returns the splitType adder; getAutoValue below returns splitType.
     */
    @Override
    public AutoValueElement.Factory getAutoValueFactory() {
        return splitTypeAdder;
    }

    private AutoValueElement createSplitType() {
        if (this.splitType != null) {
            throw new BaseException("Only one <splitType> element can be added.");
        }
        this.splitType = new AutoValueElement();
        return this.splitType;
    }

    /**
     * Returns the splitPos adder; getDoubleValue below returns splitPos.
     */
    @Override
    public DoubleValueElement2.DoubleValueFactory getDoubleValueFactory() {
        return splitPosAdder;
    }

    private DoubleValueElement2 createSplitPos() {
        if (this.splitPos != null) {
            throw new BaseException("Only one <splitPos> element can be added.");
        }
        this.splitPos = new DoubleValueElement2();
        return this.splitPos;
    }

    @Override
    public Glyph.ParserFactory getCustSplitAdder() {
        return custSplitAdder;
    }

    private Glyph createCustSplit() {
        if (this.custSplit != null) {
            throw new BaseException("Only one <custSplit> element can be added.");
        }
        this.custSplit = new Glyph();
        return this.custSplit;
    }

    public SecondPieSizeElement.Factory getSecondPieSizeAdder() {
        return secondPieSizeAdder;
    }

    private SecondPieSizeElement createSecondPieSize() {
        if (this.secondPieSize != null) {
            throw new BaseException("Only one <secondPieSize> element can be added.");
        }
        this.secondPieSize = new SecondPieSizeElement();
        return this.secondPieSize;
    }

    @Override
    public ChartLines.ChartLinesFactory getSerLinesAdder() {
        return serLinesAdder;
    }

    /**
     * Appends just like createSer; series lines may repeat without limit.
     */
    private ChartLines createSerLines() {
        ChartLines serLine = new ChartLines();
        this.serLines.addItem(serLine);
        return serLine;
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    private ExtensionListData createExtLst() {
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList4();
        return this.extLst;
    }

    private void setExtLst(ExtensionListData value) {
        // A value that is not an ExtensionList4 throws ClassCastException; null passes the cast
        // and clears the child.
        this.extLst = (ExtensionList4) value;
    }


    public PieTypeValElement getPieType() {
        return pieType;
    }

    @Override
    public BooleanElementData getVaryColors() {
        return varyColors;
    }

    /**
     * The array is typed PieSeriesParser[], so storing another ChartElementBase2 subtype into it
     * would throw ArrayStoreException.
     */
    @Override
    public ChartElementBase2[] getSers() {
        return series.toArray(new PieSeriesParser[0]);
    }

    @Override
    public DataLabelsElement2 getDLbls() {
        return dLbls;
    }

    @Override
    public BaseScale getBaseScale() {
        return gapWidth;
    }

    @Override
    public AutoValueElement getAutoValue() {
        return splitType;
    }

    @Override
    public DoubleValueElement2 getDoubleValue() {
        return splitPos;
    }

    @Override
    public Glyph getCustSplit() {
        return custSplit;
    }

    public SecondPieSizeElement getSecondPieSize() {
        return secondPieSize;
    }

    @Override
    public ChartLines[] getSerLines() {
        return serLines.toArray(new ChartLines[0]);
    }


    /**
     * Returned as the ExtensionListData supertype, though parsing, createExtLst and setExtLst all
     * leave an ExtensionList4 or null here.
     */
    @Override
    public ExtensionListData getExtLst() {
        return extLst;
    }
}
