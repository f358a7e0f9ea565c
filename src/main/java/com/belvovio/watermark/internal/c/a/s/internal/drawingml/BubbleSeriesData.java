/*
 * Models a bubble chart series element. Parsing sorts child elements by local name into
 * single-valued fields and three lists, and writeElement writes them back in a fixed order. A
 * caller can also build the series through the delegate objects that the getters ending in Adder
 * return. Each adder creates a fresh child, stores it on this instance and returns it to be
 * filled. Single-valued adders throw if the child already exists, while data points, trendlines
 * and error bars append without limit. writeElement uses idx and order without a null check; for
 * an empty series they come from initEmptyState, and the lists come from initDefaults.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/**
 * Getters overriding BubbleSeriesBase return the stored children; an optional child that was never
 * parsed, added or set is null.
 */
public class BubbleSeriesData extends BubbleSeriesBase {
    /**
     * idx and order are the only children that writeElement writes without first checking for
     * null.
     */
    private PtCount index;
    private PtCount order;
    private SeriesTextElement text;
    private ShapeProperties shapeProps;
    private BooleanElementData invertIfNegative;
    /**
     * dPts, trendlines and errBars keep repeatable children in the order they were appended; every
     * other child field holds at most one element.
     */
    private ResizableList<DataPointElement2> dPts;
    private DataLabelsElement2 dLbls;
    private ResizableList<TrendlineElement> trendlines;
    private ResizableList<ErrBarsElement> errBars;
    private AxisDataSource xVal;
    private NumDataSource yVal;
    private NumDataSource bubbleSize;
    private BooleanElementData bubble3D;
    private ExtensionList4 extLst;
    /**
     * Children have adder and setter delegates. They are built once in initDelegates and act on
     * this instance through BubbleSeriesData.this.
     */
    private SeriesTextElement.Factory txAdder;
    private SeriesTextElement.Base txSetter;
    private ShapeProperties.ShapePropertiesFactory spPrAdder;
    private ShapeProperties.ShapePropertiesSetter spPrSetter;
    private BooleanElementData.Adder invertIfNegativeAdder;
    private BooleanElementData.Setter invertIfNegativeSetter;
    private DataPointElement2.Factory dPtAdder;
    private DataPointElement2.Parser dPtSetter;
    private DataLabelsElement2.DataLabelsElementReader dLblsAdder;
    private DataLabelsElement2.DataLabelsElementWriter dLblsSetter;
    private TrendlineElement.Factory trendlineAdder;
    private TrendlineElement.Base trendlineSetter;
    private ErrBarsElement.AddErrBarsFactory errBarsAdder;
    private ErrBarsElement.AppendErrBarsSetter errBarsSetter;
    private AxisDataSource.Reader xValAdder;
    private AxisDataSource.Writer xValSetter;
    private NumDataSource.Factory yValAdder;
    private NumDataSource.Base yValSetter;
    private NumDataSource.Factory bubbleSizeAdder;
    private NumDataSource.Base bubbleSizeSetter;
    private BooleanElementData.Adder bubble3DAdder;
    private BooleanElementData.Setter bubble3DSetter;
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * An entry's position in this table is its case number in parseContent; "xVal" sits at 9 and
     * is handled by case 9. Reordering entries without changing the switch would send children
     * into the wrong fields.
     */
    private static final NameTable childNames = new NameTable(
            /* 0 */ "idx",
            /* 1 */ "order",
            /* 2 */ "tx",
            /* 3 */ "spPr",
            /* 4 */ "invertIfNegative",
            /* 5 */ "dPt",
            /* 6 */ "dLbls",
            /* 7 */ "trendline",
            /* 8 */ "errBars",
            /* 9 */ "xVal",
            /*10 */ "yVal",
            /*11 */ "bubbleSize",
            /*12 */ "bubble3D",
            /*13 */ "extLst");

    @Override
    protected void parseContent(XmlReader /* CT_BubbleSerElementData */ r) {
        // The reader must stand on the series element here, because its local name becomes the
        // marker that ends the loop.
        String name = r.getLocalName();
        // readAttributes reads nothing, so attributes on the series element have no effect.
        readAttributes(r);
        if (!r.isEmptyElement()) {
            // After a skip the reader already stands on the next node; node type 15 is the closing tag
            boolean skipped = false;
            // The loop advances node by node until it reaches a closing tag whose local name
            // equals the series element's name.
            while ((skipped && !r.isEOF() || r.read())
                    && (r.getNodeType() != 15 || !StringHelper.equals(r.getLocalName(), name))) {
                skipped = false;
                // Only nodes of type 1 are dispatched. Other node types, such as text, are passed
                // over by the next read.
                if (r.getNodeType() == 1) {
                    // Children are matched by local name alone, with no namespace check. For
                    // example, a child named "bubbleSize" gives index 11 and is parsed into
                    // bubbleSize, while a name missing from the table matches no case and falls to
                    // default.
                    switch (childNames.indexOf(r.getLocalName())) {
                        case 0:
                            // A repeated single-valued child does not throw here, unlike in the
                            // add methods; each later one replaces the earlier one.
                            index = new PtCount(r);
                            break;
                        case 1:
                            order = new PtCount(r);
                            break;
                        case 2:
                            text = new SeriesTextElement(r);
                            break;
                        case 3:
                            shapeProps = new ShapeProperties(r);
                            break;
                        case 4:
                            invertIfNegative = new BooleanElementData(r);
                            break;
                        case 5:
                            DataPointElement2 element = new DataPointElement2(r);
                            // Every dPt child is appended, so all of them are kept in document
                            // order; trendline and errBars below work the same way.
                            dPts.addItem(element);
                            break;
                        case 6:
                            dLbls = new DataLabelsElement2(r);
                            break;
                        case 7:
                            TrendlineElement _element = new TrendlineElement(r);
                            trendlines.addItem(_element);
                            break;
                        case 8:
                            ErrBarsElement __element = new ErrBarsElement(r);
                            errBars.addItem(__element);
                            break;
                        case 9:
                            xVal = new AxisDataSource(r);
                            break;
                        case 10:
                            yVal = new NumDataSource(r);
                            break;
                        case 11:
                            bubbleSize = new NumDataSource(r);
                            break;
                        case 12:
                            bubble3D = new BooleanElementData(r);
                            break;
                        case 13:
                            extLst = new ExtensionList4(r);
                            break;
                        default:
                            // skip moves past the whole unknown child and leaves the reader on the
                            // following node. Setting skipped stops the loop condition from
                            // calling read again, which would lose that node.
                            r.skip();
                            skipped = true;
                            break;
                    }
                }
            }
        }
    }

    /**
     * This reads nothing, so any attributes on the series element are ignored rather than
     * rejected.
     */
    private void readAttributes(XmlReader r) {
    }

    public BubbleSeriesData(XmlReader r) {
        initFromReader(r);
    }

    public BubbleSeriesData() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // parseContent and the add methods append straight to these lists, so the lists must exist
        // before either runs.
        dPts = new ResizableList<DataPointElement2>();
        trendlines = new ResizableList<TrendlineElement>();
        errBars = new ResizableList<ErrBarsElement>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate reports a fixed id string through getDelegateId. Where it has a create or
        // apply method, that method forwards to the matching private method of this series.
        txAdder = new SeriesTextElement.Factory() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddTxInternal()";
            }

            @Override
            public SeriesTextElement create() {
                return BubbleSeriesData.this.addTx();
            }
        };
        txSetter = new SeriesTextElement.Base() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerTxElementData)";
            }
        };
        spPrAdder = new ShapeProperties.ShapePropertiesFactory() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                return BubbleSeriesData.this.addSpPr();
            }
        };
        spPrSetter = new ShapeProperties.ShapePropertiesSetter() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties value) {
                // A setter delegate replaces the stored child outright with the given value, null
                // included, with no duplicate check as the adders have.
                BubbleSeriesData.this.setSpPr(value);
            }
        };
        invertIfNegativeAdder = new BooleanElementData.Adder() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddInvertIfNegativeInternal()";
            }

            @Override
            public BooleanElementData create() {
                return BubbleSeriesData.this.addInvertIfNegative();
            }
        };
        invertIfNegativeSetter = new BooleanElementData.Setter() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.SetInvertIfNegativeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData value) {
                BubbleSeriesData.this.setInvertIfNegative(value);
            }
        };
        dPtAdder = new DataPointElement2.Factory() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddDPtInternal()";
            }

            @Override
            public DataPointElement2 create() {
                return BubbleSeriesData.this.addDPt();
            }
        };
        dPtSetter = new DataPointElement2.Parser() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AppendDPtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData)";
            }
        };
        dLblsAdder = new DataLabelsElement2.DataLabelsElementReader() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddDLblsInternal()";
            }

            @Override
            public DataLabelsElement2 create() {
                return BubbleSeriesData.this.addDLbls();
            }
        };
        dLblsSetter = new DataLabelsElement2.DataLabelsElementWriter() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.SetDLblsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData)";
            }
        };
        trendlineAdder = new TrendlineElement.Factory() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddTrendlineInternal()";
            }

            @Override
            public TrendlineElement create() {
                return BubbleSeriesData.this.addTrendline();
            }
        };
        trendlineSetter = new TrendlineElement.Base() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AppendTrendlineInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData)";
            }
        };
        errBarsAdder = new ErrBarsElement.AddErrBarsFactory() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddErrBarsInternal()";
            }

            @Override
            public ErrBarsElement createErrBars() {
                return BubbleSeriesData.this.addErrBars();
            }
        };
        errBarsSetter = new ErrBarsElement.AppendErrBarsSetter() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AppendErrBarsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData)";
            }
        };
        xValAdder = new AxisDataSource.Reader() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddXValInternal()";
            }

            @Override
            public AxisDataSource createDataSource() {
                return BubbleSeriesData.this.addXVal();
            }
        };
        xValSetter = new AxisDataSource.Writer() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.SetXValInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AxDataSourceElementData)";
            }
        };
        yValAdder = new NumDataSource.Factory() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddYValInternal()";
            }

            @Override
            public NumDataSource create() {
                return BubbleSeriesData.this.addYVal();
            }
        };
        yValSetter = new NumDataSource.Base() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.SetYValInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataSourceElementData)";
            }
        };
        bubbleSizeAdder = new NumDataSource.Factory() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddBubbleSizeInternal()";
            }

            @Override
            public NumDataSource create() {
                return BubbleSeriesData.this.addBubbleSize();
            }
        };
        bubbleSizeSetter = new NumDataSource.Base() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.SetBubbleSizeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataSourceElementData)";
            }
        };
        bubble3DAdder = new BooleanElementData.Adder() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddBubble3DInternal()";
            }

            @Override
            public BooleanElementData create() {
                return BubbleSeriesData.this.addBubble3D();
            }
        };
        bubble3DSetter = new BooleanElementData.Setter() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.SetBubble3DInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData value) {
                BubbleSeriesData.this.setBubble3D(value);
            }
        };
        extLstAdder = new ExtensionListData.ExtLstFactory() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return BubbleSeriesData.this.addExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value) {
                BubbleSeriesData.this.setExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // idx and order are created here for a series built without a reader. All optional
        // children stay null until added, and the lists come from initDefaults.
        index = new PtCount();
        order = new PtCount();
    }

    @Override
    public void writeElement(String ns, XmlWriter w, String elementName) {
        // Children are written in this fixed sequence whatever order they were parsed or added in:
        // idx, order, tx, spPr, invertIfNegative, each dPt, dLbls, each trendline, each errBars,
        // xVal, yVal, bubbleSize, bubble3D, extLst. Null optional children are omitted and empty
        // lists write nothing.
        w.writeStartElement(ns, elementName, null);
        // Every child gets "c" as its first argument, independent of the ns the caller passed for
        // the series element itself.
        index.writeElement("c", w, "idx");
        order.writeElement("c", w, "order");
        if (text != null) {
            text.writeElement("c", w, "tx");
        }
        if (shapeProps != null) {
            shapeProps.writeElement("c", w, "spPr");
        }
        if (invertIfNegative != null) {
            invertIfNegative.writeElement("c", w, "invertIfNegative");
        }
        Iterator<DataPointElement2> enum0 = dPts.getEnumerator();
        try {
            while (enum0.hasNext()) {
                DataPointElement2 po = enum0.next();
                po.writeElement("c", w, "dPt");
            }
        } finally {
            // The iterator is disposed in finally whenever it implements Disposable, even if
            // writing a child throws; the trendline and errBars loops below do the same.
            if (TypeUtils.isInstanceOf(enum0, Disposable.class)) {
                ((Disposable) enum0).dispose();
            }
        }
        if (dLbls != null) {
            dLbls.writeElement("c", w, "dLbls");
        }
        Iterator<TrendlineElement> enum1 = trendlines.getEnumerator();
        try {
            while (enum1.hasNext()) {
                TrendlineElement po = enum1.next();
                po.writeElement("c", w, "trendline");
            }
        } finally {
            if (TypeUtils.isInstanceOf(enum1, Disposable.class)) {
                ((Disposable) enum1).dispose();
            }
        }
        Iterator<ErrBarsElement> enum2 = errBars.getEnumerator();
        try {
            while (enum2.hasNext()) {
                ErrBarsElement po = enum2.next();
                po.writeElement("c", w, "errBars");
            }
        } finally {
            if (TypeUtils.isInstanceOf(enum2, Disposable.class)) {
                ((Disposable) enum2).dispose();
            }
        }
        if (xVal != null) {
            xVal.writeElement("c", w, "xVal");
        }
        if (yVal != null) {
            yVal.writeElement("c", w, "yVal");
        }
        if (bubbleSize != null) {
            bubbleSize.writeElement("c", w, "bubbleSize");
        }
        if (bubble3D != null) {
            bubble3D.writeElement("c", w, "bubble3D");
        }
        if (extLst != null) {
            extLst.writeElement("c", w, "extLst");
        }
        w.writeEndElement();
    }

    @Override
    public SeriesTextElement.Factory getTxAdder() {
        return txAdder;
    }

    private SeriesTextElement addTx() {
        // A second call, or a call after a tx child was parsed, throws BaseException and leaves
        // the existing element in place; the other single-valued add methods follow the same rule.
        if (text != null) {
            throw new BaseException("Only one <tx> element can be added.");
        }
        // The new element is stored before it is returned, so whatever the caller fills into it is
        // written by writeElement.
        text = new SeriesTextElement();
        return text;
    }

    @Override
    public ShapeProperties.ShapePropertiesFactory getSpPrAdder() {
        return spPrAdder;
    }

    private ShapeProperties addSpPr() {
        if (shapeProps != null) {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        shapeProps = new ShapeProperties();
        return shapeProps;
    }

    private void setSpPr(ShapeProperties value) {
        this.shapeProps = value;
    }

    @Override
    public BooleanElementData.Adder getInvertIfNegativeAdder() {
        return invertIfNegativeAdder;
    }

    private BooleanElementData addInvertIfNegative() {
        if (invertIfNegative != null) {
            throw new BaseException("Only one <invertIfNegative> element can be added.");
        }
        invertIfNegative = new BooleanElementData();
        return invertIfNegative;
    }

    private void setInvertIfNegative(BooleanElementData value) {
        this.invertIfNegative = value;
    }

    @Override
    public DataPointElement2.Factory getDPtAdder() {
        return dPtAdder;
    }

    private DataPointElement2 addDPt() {
        // Data points have no count limit; each call appends a new empty element after those
        // already present and returns it for filling.
        DataPointElement2 d = new DataPointElement2();
        dPts.addItem(d);
        return d;
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDLblsAdder() {
        return dLblsAdder;
    }

    private DataLabelsElement2 addDLbls() {
        if (dLbls != null) {
            throw new BaseException("Only one <dLbls> element can be added.");
        }
        dLbls = new DataLabelsElement2();
        return dLbls;
    }

    @Override
    public TrendlineElement.Factory getTrendlineAdder() {
        return trendlineAdder;
    }

    private TrendlineElement addTrendline() {
        // Like addDPt, this appends unconditionally, and writeElement emits trendlines in the
        // order they were added.
        TrendlineElement tr = new TrendlineElement();
        trendlines.addItem(tr);
        return tr;
    }

    @Override
    public ErrBarsElement.AddErrBarsFactory getErrBarsAdder() {
        return errBarsAdder;
    }

    private ErrBarsElement addErrBars() {
        ErrBarsElement e = new ErrBarsElement();
        errBars.addItem(e);
        return e;
    }

    @Override
    public AxisDataSource.Reader getXValAdder() {
        return xValAdder;
    }

    private AxisDataSource addXVal() {
        if (xVal != null) {
            throw new BaseException("Only one <xVal> element can be added.");
        }
        // The empty AxisDataSource is stored at once, so calling the adder a second time throws
        // even if the first result was never filled.
        xVal = new AxisDataSource();
        return xVal;
    }

    @Override
    public NumDataSource.Factory getYValAdder() {
        return yValAdder;
    }

    private NumDataSource addYVal() {
        if (yVal != null) {
            throw new BaseException("Only one <yVal> element can be added.");
        }
        yVal = new NumDataSource();
        return yVal;
    }

    @Override
    public NumDataSource.Factory getBubbleSizeAdder() {
        return bubbleSizeAdder;
    }

    private NumDataSource addBubbleSize() {
        if (bubbleSize != null) {
            throw new BaseException("Only one <bubbleSize> element can be added.");
        }
        bubbleSize = new NumDataSource();
        return bubbleSize;
    }

    @Override
    public BooleanElementData.Adder getBubble3DAdder() {
        return bubble3DAdder;
    }

    private BooleanElementData addBubble3D() {
        if (bubble3D != null) {
            throw new BaseException("Only one <bubble3D> element can be added.");
        }
        bubble3D = new BooleanElementData();
        return bubble3D;
    }

    /**
     * This overwrites any existing bubble3D, so unlike addBubble3D it never throws on a second
     * call.
     */
    private void setBubble3D(BooleanElementData value) {
        this.bubble3D = value;
    }

    @Override
    public ExtensionListData.ExtLstFactory getExtLstAdder() {
        return extLstAdder;
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    private ExtensionListData addExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        // The list is stored as an ExtensionList4, while the return type is the wider
        // ExtensionListData.
        extLst = new ExtensionList4();
        return extLst;
    }

    private void setExtLst(ExtensionListData value) {
        // The cast throws ClassCastException for an ExtensionListData that is not an
        // ExtensionList4; a null value passes the cast and clears extLst, so writeElement then
        // omits it.
        this.extLst = (ExtensionList4) value;
    }

    @Override
    public PtCount getIndex() {
        return index;
    }

    @Override
    public PtCount getOrder() {
        return order;
    }

    @Override
    public SeriesTextElement getText() {
        return text;
    }

    @Override
    public ShapeProperties getShapeProps() {
        return shapeProps;
    }

    @Override
    public BooleanElementData getInvertIfNegative() {
        return invertIfNegative;
    }

    @Override
    public DataPointElement2[] getDPts() {
        // The items come back in list order; an empty list gives an array of length zero, not
        // null. getTrendlines and getErrBars below behave the same way.
        return dPts.toArray(new DataPointElement2[0]);
    }

    @Override
    public DataLabelsElement2 getDLbls() {
        return dLbls;
    }

    @Override
    public TrendlineElement[] getTrendlines() {
        return trendlines.toArray(new TrendlineElement[0]);
    }

    @Override
    public ErrBarsElement[] getErrBars() {
        return errBars.toArray(new ErrBarsElement[0]);
    }

    @Override
    public AxisDataSource getXVal() {
        return xVal;
    }

    @Override
    public NumDataSource getYVal() {
        return yVal;
    }

    @Override
    public NumDataSource getBubbleSize() {
        return bubbleSize;
    }

    @Override
    public BooleanElementData getBubble3D() {
        return bubble3D;
    }

    @Override
    public ExtensionListData getExtLst() {
        // Returns the stored ExtensionList4 through its base type, or null when no extLst was
        // parsed, added or set.
        return extLst;
    }

    public static abstract class SerBase extends Delegate {
    }
}
