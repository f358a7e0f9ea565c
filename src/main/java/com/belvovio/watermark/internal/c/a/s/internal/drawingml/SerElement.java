/*
 * Holds one bar-chart series, read from or written to a c:ser element. parseContent walks the
 * children once and sends each one, by its position in CHILD_NAMES, into a single field or into
 * the dPt, trendline or errBars list; it skips any child it does not know. writeElement then
 * writes the children in one fixed order, which need not match the order they were read in. New
 * children are made through delegate objects built in initDelegates, and each delegate calls a
 * private add or set method on this instance, so parsing, the delegates and writing all share the
 * same fields. The ChartElementBase2 overrides at the end expose those fields and delegates under
 * the names the base type uses.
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
 * Data for a bar-series chart element (c:ser of a bar chart, CT_BarSer). Single-valued children
 * (idx, order, tx, spPr, invertIfNegative, pictureOptions, dLbls, cat, val, shape, extLst) are
 * fields. Repeatable children (dPt, trendline, errBars) are lists kept in the order they are
 * parsed or added.
 */
public class SerElement extends ChartElementBase2
{
    public static abstract class Appender
        extends Delegate
    {
    }


    // <summary>
    // idx Element
    // </summary>
    private PtCount idxElement;
    // <summary>
    // order Element
    // </summary>
    private PtCount orderElement;

    private SeriesTextElement txElement;
    private ShapeProperties spPrElement;
    private BooleanElementData invertIfNegativeElement;

    /**
     * Kept as ChartElementData, so setPictureOptions casts whatever InnerXmlElementData it is
     * given to this type; callers must pass a ChartElementData.
     */
    private ChartElementData pictureOptionsElement;

    /**
     * The three lists hold repeatable children in the order they were parsed or added. They are
     * assigned only in initDefaults and are then appended to by parseContent and by the add
     * methods.
     */
    private ResizableList<DataPointElement2> dPts;
    private DataLabelsElement2 dLblsElement;
    private ResizableList<TrendlineElement> trendlines;
    private ResizableList<ErrBarsElement> errBars;
    private AxisDataSource catElement;
    private NumDataSource valElement;
    private BarShapeElement shapeElement;
    /**
     * Stored as ExtensionList4 although the getters return ExtensionListData; setExtLst casts its
     * argument, so the setter accepts only that subtype.
     */
    private ExtensionList4 extLstElement;

    /**
     * Each child has a factory and, for some children, a setter. They are built once in
     * initDelegates, handed out by the getters below, and forward to this series' private add and
     * set methods, so they act on this instance's fields.
     */
    private SeriesTextElement.Factory addTxFactory;
    private SeriesTextElement.Base setTxSetter;
    private ShapeProperties.ShapePropertiesFactory addSpPrFactory;
    private ShapeProperties.ShapePropertiesSetter setSpPrSetter;
    private InnerXmlElementData.Creator addPictureOptionsFactory;
    private InnerXmlElementData.Setter setPictureOptionsSetter;
    private DataPointElement2.Factory addDPtFactory;
    private DataPointElement2.Parser appendDPtSetter;
    private DataLabelsElement2.DataLabelsElementReader addDLblsFactory;
    private DataLabelsElement2.DataLabelsElementWriter setDLblsSetter;
    private TrendlineElement.Factory addTrendlineFactory;
    private TrendlineElement.Base appendTrendlineSetter;
    private ErrBarsElement.AddErrBarsFactory addErrBarsFactory;
    private ErrBarsElement.AppendErrBarsSetter appendErrBarsSetter;
    private AxisDataSource.Reader addCatFactory;
    private AxisDataSource.Writer setCatSetter;
    private NumDataSource.Factory addValFactory;
    private NumDataSource.Base setValSetter;

    private ExtensionListData.ExtLstFactory addExtLstFactory;
    private ExtensionListData.ExtLstSetter setExtLstSetter;

    /**
     * The switch in parseContent maps positions in this table to cases 0 to 13, so reordering or
     * inserting a name means renumbering those cases.
     */
    private static final NameTable CHILD_NAMES = new NameTable("idx", "order", "tx", "spPr", "pictureOptions", "dPt", "dLbls", "trendline", "errBars", "cat", "val", "extLst", "invertIfNegative", "shape");

    //<summary>
    // Parses content of the XML element.
    //</summary>
    //<param name="reader">Xml reader to use.</param>
    @Override
    protected void parseContent(XmlReader reader)
    {
        // Saved before the attributes are read, so the loop can recognise this element's own end
        // tag by its local name and stop there.
        String startElement = reader.getLocalName();
        readAttributes(reader);
        // A self-closing c:ser has no children; without this return the loop would read past it
        // into the parent's content.
        if (reader.isEmptyElement())
            return;
        // node type 15 is the end element; stop at the end of this element
        for (boolean emptyElement = false; ((emptyElement && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startElement)); )
        {
            // The loop ends when read() fails or when the reader reaches an end tag (node type 15)
            // whose local name matches this element's. The flag is cleared at the top of each pass
            // and set again only by branches that leave the reader already on the next node; this
            // makes the loop test that node instead of calling read() and jumping past it.
            emptyElement = false;
            // watch for case of empty elements; node type 1 is an element
            if (reader.getNodeType() == 1)
            {
                // The child's index in CHILD_NAMES picks the case. A c:errBars child has index 8,
                // so an ErrBarsElement is parsed from the reader and appended to errBars; c:shape
                // has index 13 and replaces shapeElement. Any index outside 0 to 13 goes to
                // default, which skips the child.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    // parse idx element
                    case 0:
                        // A repeated single-valued child replaces the earlier one, so with two
                        // c:idx elements only the second is kept. The same holds for every case
                        // that assigns a field.
                        idxElement = new PtCount(reader);
                        break;
                    // parse order element
                    case 1:
                        orderElement = new PtCount(reader);
                        break;
                    // parse tx element
                    case 2:
                        txElement = new SeriesTextElement(reader);
                        break;
                    // parse spPr element
                    case 3:
                        spPrElement = new ShapeProperties(reader);
                        break;
                    // parse pictureOptions element
                    case 4:
                        pictureOptionsElement = new ChartElementData(reader);
                        // Only this parsed case sets the flag, so the next pass tests the node the
                        // reader stands on after ChartElementData's constructor instead of reading
                        // a new one.
                        emptyElement = true;
                        break;
                    // parse dPt element
                    case 5:
                    {
                        DataPointElement2 dPtElement = new DataPointElement2(reader);
                        // Each c:dPt is appended, so data points keep document order; trendlines
                        // and error bars below follow the same rule.
                        dPts.addItem(dPtElement);
                        break;
                    }
                    // parse dLbls element
                    case 6:
                        dLblsElement = new DataLabelsElement2(reader);
                        break;
                    // parse trendline element
                    case 7:
                    {
                        TrendlineElement trendline = new TrendlineElement(reader);
                        trendlines.addItem(trendline);
                        break;
                    }
                    // parse errBars element
                    case 8:
                    {
                        ErrBarsElement errBars = new ErrBarsElement(reader);
                        // The local variable shadows the list field of the same name, so
                        // this.errBars is needed to reach the list.
                        this.errBars.addItem(errBars);
                        break;
                    }
                    // parse cat element
                    case 9:
                        catElement = new AxisDataSource(reader);
                        break;
                    // parse val element
                    case 10:
                        valElement = new NumDataSource(reader);
                        break;
                    // parse extLst element
                    case 11:
                        extLstElement = new ExtensionList4(reader);
                        break;
                    // invertIfNegative and shape come last in CHILD_NAMES, so their cases are 12
                    // and 13, even though writeElement places them elsewhere in its output.
                    case 12:
                        invertIfNegativeElement = new BooleanElementData(reader);
                        break;
                    case 13:
                        shapeElement = new BarShapeElement(reader);
                        break;
                    default:
                        // Skipping passes over the whole unknown child with its subtree, so that
                        // content is dropped and is not written back by writeElement.
                        reader.skip();
                        emptyElement = true;
                        break;
                }
            }
        }
    }

    /**
     * c:ser keeps no attributes, so this reads nothing and leaves any attributes on the element
     * unread.
     */
    private void readAttributes(XmlReader reader)
    {
    }


    //<summary>
    // <see cref="SerElement">SerElement</see> class instance constructor.
    //</summary>
    //<param name="reader">Xml reader to use.</param>
    public SerElement(XmlReader reader)
    {
        initFromReader(reader);
    }


    // <summary>
    // <see cref="SerElement">SerElement</see> class instance constructor.
    // </summary>
    public SerElement()
    {
        // A new series starts with the idx and order children made in initEmptyState, because
        // writeElement writes those two without a null check.
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // The lists must exist before parseContent or any add method appends to them; nothing else
        // in this class assigns them.
        dPts = new ResizableList<DataPointElement2>();
        trendlines = new ResizableList<TrendlineElement>();
        errBars = new ResizableList<ErrBarsElement>();
    }

    @Override
    protected void initDelegates()
    {
        // The string from each getDelegateId identifies that delegate. create forwards to the
        // matching private add method, so using a single-valued factory twice on one series throws
        // BaseException on the second call.
        addTxFactory = new SeriesTextElement.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.AddTxInternal()";
            }

            @Override
            public SeriesTextElement create()
            {
                return addTx();
            }
        };
        setTxSetter = new SeriesTextElement.Base()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.SetTxInternal(cht_CT_SerTxElementData)";
            }
        };
        addSpPrFactory = new ShapeProperties.ShapePropertiesFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create()
            {
                return addSpPr();
            }
        };
        // apply replaces spPrElement outright. It does not check for an existing value and accepts
        // null, and a null field leaves c:spPr out of the written element.
        setSpPrSetter = new ShapeProperties.ShapePropertiesSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.SetSpPrInternal(a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties spPr)
            {
                setSpPr(spPr);
            }
        };
        addPictureOptionsFactory = new InnerXmlElementData.Creator()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.AddPictureOptionsInternal()";
            }

            @Override
            public InnerXmlElementData create()
            {
                return addPictureOptions();
            }
        };
        // set hands its argument to setPictureOptions, which casts it to ChartElementData before
        // storing it.
        setPictureOptionsSetter = new InnerXmlElementData.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.SetPictureOptionsInternal(UnsupportedXmlDocumentElementDataParser)";
            }

            @Override
            public void set(InnerXmlElementData pictureOptions)
            {
                setPictureOptions(pictureOptions);
            }
        };
        // The dPt, trendline and errBars factories append to their lists, so any number of these
        // children can be added, unlike the single-valued ones.
        addDPtFactory = new DataPointElement2.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.AddDPtInternal()";
            }

            @Override
            public DataPointElement2 create()
            {
                return addDPt();
            }
        };
        appendDPtSetter = new DataPointElement2.Parser()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.AppendDPtInternal(cht_CT_DPtElementData)";
            }
        };
        addDLblsFactory = new DataLabelsElement2.DataLabelsElementReader()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.AddDLblsInternal()";
            }

            @Override
            public DataLabelsElement2 create()
            {
                return addDLbls();
            }
        };
        setDLblsSetter = new DataLabelsElement2.DataLabelsElementWriter()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.SetDLblsInternal(cht_CT_DLblsElementData)";
            }
        };
        addTrendlineFactory = new TrendlineElement.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.AddTrendlineInternal()";
            }

            @Override
            public TrendlineElement create()
            {
                return addTrendline();
            }
        };
        appendTrendlineSetter = new TrendlineElement.Base()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.AppendTrendlineInternal(cht_CT_TrendlineElementData)";
            }
        };
        addErrBarsFactory = new ErrBarsElement.AddErrBarsFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.AddErrBarsInternal()";
            }

            @Override
            public ErrBarsElement createErrBars()
            {
                return addErrBars();
            }
        };
        appendErrBarsSetter = new ErrBarsElement.AppendErrBarsSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.AppendErrBarsInternal(cht_CT_ErrBarsElementData)";
            }
        };
        addCatFactory = new AxisDataSource.Reader()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.AddCatInternal()";
            }

            @Override
            public AxisDataSource createDataSource()
            {
                return addCat();
            }
        };
        setCatSetter = new AxisDataSource.Writer()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.SetCatInternal(cht_CT_AxDataSourceElementData)";
            }
        };
        addValFactory = new NumDataSource.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.AddValInternal()";
            }

            @Override
            public NumDataSource create()
            {
                return addVal();
            }
        };
        setValSetter = new NumDataSource.Base()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.SetValInternal(cht_CT_NumDataSourceElementData)";
            }
        };

        addExtLstFactory = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return addExtLst();
            }
        };
        // applyExtLst replaces the extension list through setExtLst, whose cast requires an
        // ExtensionList4.
        setExtLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "cht_CT_BarSerElementData.SetExtLstInternal(BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData uc)
            {
                setExtLst(uc);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
        // idx and order are required children of a bar series in the schema, and writeElement
        // always writes them, so an empty series gets a default PtCount for each.
        idxElement = new PtCount();
        orderElement = new PtCount();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        // Only this start tag uses the given prefix; every child is written with the c prefix.
        // Children go out in a fixed sequence: idx, order, tx, spPr, invertIfNegative,
        // pictureOptions, dPt, dLbls, trendline, errBars, cat, val, shape, extLst. A series read
        // with c:shape before c:cat is therefore written with cat, val and shape in that order.
        writer.writeStartElement(prefix, localName, null);
        // No null check here, so idx and order must be set; initEmptyState ensures this for a
        // series built with the empty constructor.
        idxElement.writeElement("c", writer, "idx");
        orderElement.writeElement("c", writer, "order");
        if (txElement != null)
            txElement.writeElement("c", writer, "tx");
        if (spPrElement != null)
            spPrElement.writeElement("c", writer, "spPr");
        if (invertIfNegativeElement != null)
            invertIfNegativeElement.writeElement("c", writer, "invertIfNegative");
        if (pictureOptionsElement != null)
            pictureOptionsElement.writeElement("c", writer, "pictureOptions");

        {
            Iterator<DataPointElement2> element = dPts.iterator();
            try {
                while (element.hasNext()) {
                    element.next().writeElement("c", writer, "dPt");
                }
            }
            finally {
                // If the iterator implements Disposable, it is disposed even when a child's write
                // throws. The trendline and error-bar loops below follow the same pattern.
                if (TypeUtils.isInstanceOf(element, Disposable.class))
                    ((Disposable)element).dispose();
            }
        }


        // dLbls is written between the data points and the trendlines, as the fixed sequence
        // requires.
        if (dLblsElement != null)
            dLblsElement.writeElement("c", writer, "dLbls");
        {
            Iterator<TrendlineElement> element = trendlines.iterator();
            try {
                while (element.hasNext()) {
                    element.next().writeElement("c", writer, "trendline");
                }
            }
            finally {
                if (TypeUtils.isInstanceOf(element, Disposable.class))
                    ((Disposable)element).dispose();
            }
        }


        {
            Iterator<ErrBarsElement> element = errBars.iterator();
            try {
                while (element.hasNext()) {
                    element.next().writeElement("c", writer, "errBars");
                }
            }
            finally {
                if (TypeUtils.isInstanceOf(element, Disposable.class))
                    ((Disposable)element).dispose();
            }
        }

        // The optional single-valued children after the lists are written only when set, so a null
        // field leaves its element out.
        if (catElement != null)
            catElement.writeElement("c", writer, "cat");
        if (valElement != null)
            valElement.writeElement("c", writer, "val");
        if (shapeElement != null)
            shapeElement.writeElement("c", writer, "shape");
        if (extLstElement != null)
            extLstElement.writeElement("c", writer, "extLst");
        writer.writeEndElement();
    }

    public SeriesTextElement.Factory getTxFactory()
    {
        return addTxFactory;
    }

    private SeriesTextElement addTx()
    {
        // The single-valued add methods throw BaseException rather than replace an existing child.
        // Where a setter is offered, use it to replace a child.
        if (txElement != null)
            throw new BaseException("Only one <tx> element can be added.");
        txElement = new SeriesTextElement();
        return txElement;
    }

    public ShapeProperties.ShapePropertiesFactory getSpPrFactory()
    {
        return addSpPrFactory;
    }

    /**
     * Returns the new, empty ShapeProperties so the caller can fill it in; it is already attached
     * to this series.
     */
    private ShapeProperties addSpPr()
    {
        if (spPrElement != null)
            throw new BaseException("Only one <spPr> element can be added.");
        spPrElement = new ShapeProperties();
        return spPrElement;
    }

    private void setSpPr(ShapeProperties spPr)
    {
        spPrElement = spPr;
    }

    public InnerXmlElementData.Setter getPictureOptionsSetter()
    {
        return setPictureOptionsSetter;
    }

    /**
     * Creates a ChartElementData, which matches the field's type, and returns it as
     * InnerXmlElementData.
     */
    private InnerXmlElementData addPictureOptions()
    {
        if (pictureOptionsElement != null)
            throw new BaseException("Only one <pictureOptions> element can be added.");
        pictureOptionsElement = new ChartElementData();
        return pictureOptionsElement;
    }

    private void setPictureOptions(InnerXmlElementData pictureOptions)
    {
        pictureOptionsElement = (ChartElementData) pictureOptions;
    }

    public DataPointElement2.Factory getDPtFactory()
    {
        return addDPtFactory;
    }

    private DataPointElement2 addDPt()
    {
        // Never refuses a duplicate: each call appends a new, empty data point after the existing
        // ones and returns it for the caller to fill in.
        DataPointElement2 dPt = new DataPointElement2();
        dPts.addItem(dPt);
        return dPt;
    }

    public DataLabelsElement2.DataLabelsElementReader getDLblsFactory()
    {
        return addDLblsFactory;
    }

    private DataLabelsElement2 addDLbls()
    {
        if (dLblsElement != null)
            throw new BaseException("Only one <dLbls> element can be added.");
        dLblsElement = new DataLabelsElement2();
        return dLblsElement;
    }

    public TrendlineElement.Factory getTrendlineFactory()
    {
        return addTrendlineFactory;
    }

    /**
     * Like addDPt, each call appends a new trendline after the existing ones; addErrBars below
     * works the same way for error bars.
     */
    private TrendlineElement addTrendline()
    {
        TrendlineElement trendline = new TrendlineElement();
        trendlines.addItem(trendline);
        return trendline;
    }

    public ErrBarsElement.AddErrBarsFactory getErrBarsFactory()
    {
        return addErrBarsFactory;
    }

    private ErrBarsElement addErrBars()
    {
        ErrBarsElement errBar = new ErrBarsElement();
        errBars.addItem(errBar);
        return errBar;
    }

    public AxisDataSource.Reader getCatFactory()
    {
        return addCatFactory;
    }

    /**
     * cat and val are single-valued, so a second call to addCat or addVal on the same series
     * throws BaseException.
     */
    private AxisDataSource addCat()
    {
        if (catElement != null)
            throw new BaseException("Only one <cat> element can be added.");
        catElement = new AxisDataSource();
        return catElement;
    }

    public NumDataSource.Factory getValFactory()
    {
        return addValFactory;
    }

    private NumDataSource addVal()
    {
        if (valElement != null)
            throw new BaseException("Only one <val> element can be added.");
        valElement = new NumDataSource();
        return valElement;
    }

    public ExtensionListData.ExtLstFactory getExtLstFactory()
    {
        return addExtLstFactory;
    }

    public ExtensionListData.ExtLstSetter getExtLstSetter()
    {
        return setExtLstSetter;
    }

    private ExtensionListData addExtLst()
    {
        if (extLstElement != null)
            throw new BaseException("Only one <extLst> element can be added.");
        // The field is typed ExtensionList4, so a new extension list is of that type even though
        // it is returned as ExtensionListData.
        extLstElement = new ExtensionList4();
        return extLstElement;
    }

    private void setExtLst(ExtensionListData uc)
    {
        extLstElement = (ExtensionList4) uc;
    }

    public PtCount getIdxElement()
    {
        return idxElement;
    }

    public PtCount getOrderElement()
    {
        return orderElement;
    }

    public SeriesTextElement getTxElement()
    {
        return txElement;
    }

    public ShapeProperties getSpPrElement()
    {
        return spPrElement;
    }

    public ChartElementData getPictureOptionsElement()
    {
        return pictureOptionsElement;
    }

    /**
     * Returns the data points as an array in list order; the trendline and error-bar getters below
     * do the same for their lists.
     */
    public DataPointElement2[] getDPts()
    {
        return dPts.toArray(new DataPointElement2[0]);
    }

    public DataLabelsElement2 getDLblsElement()
    {
        return dLblsElement;
    }

    public TrendlineElement[] getTrendlines()
    {
        return trendlines.toArray(new TrendlineElement[0]);
    }

    public ErrBarsElement[] getErrBars()
    {
        return errBars.toArray(new ErrBarsElement[0]);
    }

    public AxisDataSource getCatElement()
    {
        return catElement;
    }

    public NumDataSource getValElement()
    {
        return valElement;
    }

    public ExtensionListData getExtLstElement()
    {
        return extLstElement;
    }

    public BooleanElementData getInvertIfNegativeElement()
    {
        return invertIfNegativeElement;
    }

    public BarShapeElement getShapeElement()
    {
        return shapeElement;
    }

    /** The shape of a 3-D bar series (c:shape), as the series reader names it. */
    public final BarShapeElement getBar3DShapeElement() {
        // Reads the same field as getShapeElement; it is null unless a c:shape was parsed or
        // added.
        return getShapeElement();
    }

    // The names ChartElementBase2 gives the series' children, over this type's own accessors.
    @Override
    public PtCount getIndex() {
        // The overrides below only delegate to this class's own getters, so they return the same
        // field objects, including null where a child is absent.
        return getIdxElement();
    }

    @Override
    public PtCount getOrder() {
        return getOrderElement();
    }

    @Override
    public SeriesTextElement getText() {
        return getTxElement();
    }

    @Override
    public ShapeProperties getShapeProps() {
        return getSpPrElement();
    }

    @Override
    public DataLabelsElement2 getDataLabels() {
        return getDLblsElement();
    }

    @Override
    public NumDataSource getValuesElement() {
        return getValElement();
    }

    @Override
    public ExtensionListData getExtLst() {
        return getExtLstElement();
    }

    @Override
    public BooleanElementData getInvertIfNegative() {
        return getInvertIfNegativeElement();
    }

    // The names ChartElementBase2 gives the delegates that add the series' children.
    @Override
    public SeriesTextElement.Factory getTxAdder() {
        // Each adder override returns the delegate built in initDelegates, so it keeps the
        // one-only checks of the private add methods.
        return getTxFactory();
    }

    @Override
    public ShapeProperties.ShapePropertiesFactory getShapePropsNode() {
        return getSpPrFactory();
    }

    @Override
    public DataPointElement2.Factory getDPtAdder() {
        return getDPtFactory();
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDataLabelsAdder() {
        return getDLblsFactory();
    }

    @Override
    public TrendlineElement.Factory getTrendlineAdder() {
        return getTrendlineFactory();
    }

    @Override
    public ErrBarsElement.AddErrBarsFactory getErrBarsAdder() {
        return getErrBarsFactory();
    }

    @Override
    public AxisDataSource.Reader getCategoryAdder() {
        return getCatFactory();
    }

    @Override
    public NumDataSource.Factory getValuesAdder() {
        return getValFactory();
    }

    @Override
    public ExtensionListData.ExtLstFactory getExtLstAdder() {
        return getExtLstFactory();
    }

    /** Adds the series' c:invertIfNegative (ECMA-376 Part 1, 21.2.2.86), which its writer sets. */
    @Override
    public BooleanElementData.Adder getInvertIfNegativeAdder() {
        // Each call returns a new adder. Its create replaces invertIfNegativeElement without the
        // check the add methods make, so a second create discards the first value.
        return new BooleanElementData.Adder() {
            @Override
            public BooleanElementData create() {
                invertIfNegativeElement = new BooleanElementData();
                return invertIfNegativeElement;
            }
        };
    }

    /** Adds the 3-D bar series' c:shape (21.2.2.177), which its writer sets. */
    public final BarShapeElement.Adder getShape3DAdder() {
        // Works like the invertIfNegative adder: each create puts a new BarShapeElement in
        // shapeElement, replacing any earlier one, and returns it.
        return new BarShapeElement.Adder() {
            @Override
            public BarShapeElement create() {
                shapeElement = new BarShapeElement();
                return shapeElement;
            }
        };
    }
}
