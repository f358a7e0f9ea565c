/*
 * Models one scatter-chart series and converts it between XML and an object tree. parseContent
 * walks the children of the series element and looks up each local name in CHILD_TAG_NAMES.
 * Single-valued children go into their own fields, while dPt, trendline and errBars are appended
 * to lists. writeElement sends the same children back out in the same order. Building code instead
 * uses the delegates created in initDelegates: their create methods call private add methods that
 * allow one instance of each single-valued child but any number of list children. initDefaults
 * must run before any list is used, because it creates the three lists, and initEmptyState gives a
 * new series its idx and order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

public class ScatterSerElement extends ScatterSeriesBase
{
    /**
     * Always written first and without a null check, so it must be non-null before writeElement
     * runs; initEmptyState sets it for a new series, and parsing sets it only if an idx child is
     * present.
     */
    private PtCount idxElement;
    /**
     * Always written second and, like idxElement, dereferenced without a null check.
     */
    private PtCount orderElement;
    private SeriesTextElement tx;
    private ShapeProperties spPr;
    private Marker marker;
    /**
     * Repeatable dPt children in the order they were parsed or added; this field is assigned only
     * in initDefaults.
     */
    private ResizableList<DataPointElement2> dPts;
    private DataLabelsElement2 dLbls;
    /**
     * Repeatable trendline children; created once in initDefaults and only appended to afterwards.
     */
    private ResizableList<TrendlineElement> trendlines;
    /**
     * Repeatable errBars children; created once in initDefaults and only appended to afterwards.
     */
    private ResizableList<ErrBarsElement> errBars;
    private AxisDataSource xVal;
    private NumDataSource yVal;
    private BooleanElementData smooth;
    /**
     * Stored as ExtensionList4 but exposed as ExtensionListData; setExtLst casts on the way in.
     */
    private ExtensionList4 extLst;

    /**
     * Delegates come in pairs for each child: the add variant creates and stores a new child, and
     * the set or append variant supplies an identifier.
     */
    private SeriesTextElement.Factory addTxDelegate;
    private SeriesTextElement.Base setTxDelegate;
    private ShapeProperties.ShapePropertiesFactory addSpPrDelegate;
    private ShapeProperties.ShapePropertiesSetter setSpPrDelegate;
    private Marker.Factory addMarkerDelegate;
    private Marker.Base setMarkerDelegate;
    private DataPointElement2.Factory addDPtDelegate;
    private DataPointElement2.Parser appendDPtDelegate;
    private DataLabelsElement2.DataLabelsElementReader addDLblsDelegate;
    private DataLabelsElement2.DataLabelsElementWriter setDLblsDelegate;
    private TrendlineElement.Factory addTrendlineDelegate;
    private TrendlineElement.Base appendTrendlineDelegate;
    private ErrBarsElement.AddErrBarsFactory addErrBarsDelegate;
    private ErrBarsElement.AppendErrBarsSetter appendErrBarsDelegate;
    private AxisDataSource.Reader addXValDelegate;
    private AxisDataSource.Writer setXValDelegate;
    private NumDataSource.Factory addYValDelegate;
    private NumDataSource.Base setYValDelegate;
    private BooleanElementData.Adder addSmoothDelegate;
    private BooleanElementData.Setter setSmoothDelegate;
    private ExtensionListData.ExtLstFactory addExtLstDelegate;
    private ExtensionListData.ExtLstSetter setExtLstDelegate;

    public static abstract class ScatterSerElementBase extends Delegate
    {
    }

    /**
     * The position of a name in this table is its case number in parseContent, and the order
     * matches the order writeElement uses. Inserting or moving an entry shifts every case after
     * it.
     */
    private final static NameTable CHILD_TAG_NAMES;

    static
    {
        CHILD_TAG_NAMES = new NameTable(
            "idx",
            "order",
            "tx",
            "spPr",
            "marker",
            "dPt",
            "dLbls",
            "trendline",
            "errBars",
            "xVal",
            "yVal",
            "smooth",
            "extLst");
    }

    /**
     * Reads the series attributes first, then its children, until it reaches the end tag whose
     * name matches this element's name.
     */
    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured before any reading moves on, so the loop can compare each end tag with the
        // series element's own name.
        final String parentName = reader.getName();
        readAttributes(reader);

        // A self-closing series has no children; after its attributes it stays at its defaults.
        if (reader.isEmptyElement())
            return;

        // Reads child elements (node type 1) until the end tag (node type 15) of this element.
        boolean read = false;
        // When read is true and input has not ended, the short-circuit skips hasNext. hasNext is
        // therefore called only after a pass that did not skip an element, or once input has
        // ended.
        while ((read && !reader.isEof() || reader.hasNext()) &&
               (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), parentName)))
        {
            // Reset on every pass, so only a skip in this pass changes how the next test is
            // evaluated.
            read = false;
            // Text, comments and end tags of nested elements fall through here, and the loop tests
            // again.
            if (reader.getNodeType() == 1)
            {
                // Matching uses the local name only, so any prefix on a child is accepted; any
                // index outside 0 to 12 reaches default.
                switch (CHILD_TAG_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        // A repeated idx replaces the previous one. Every single-valued case below
                        // behaves the same way, unlike the add methods, which throw on a second
                        // instance.
                        idxElement = new PtCount(reader);
                        continue;
                    }
                    case 1:
                    {
                        orderElement = new PtCount(reader);
                        continue;
                    }
                    case 2:
                    {
                        tx = new SeriesTextElement(reader);
                        continue;
                    }
                    case 3:
                    {
                        spPr = new ShapeProperties(reader);
                        continue;
                    }
                    case 4:
                    {
                        marker = new Marker(reader);
                        continue;
                    }
                    case 5:
                    {
                        // Appended rather than replaced, so several dPt children are all kept in
                        // document order; dPts must already exist from initDefaults.
                        DataPointElement2 dataPoint = new DataPointElement2(reader);
                        this.dPts.addItem(dataPoint);
                        continue;
                    }
                    case 6:
                    {
                        dLbls = new DataLabelsElement2(reader);
                        continue;
                    }
                    case 7:
                    {
                        // Each trendline child is appended, so the list can hold any number of
                        // them.
                        TrendlineElement trendline = new TrendlineElement(reader);
                        this.trendlines.addItem(trendline);
                        continue;
                    }
                    case 8:
                    {
                        // Each errBars child is appended in the order it appears.
                        ErrBarsElement errBar = new ErrBarsElement(reader);
                        this.errBars.addItem(errBar);
                        continue;
                    }
                    case 9:
                    {
                        xVal = new AxisDataSource(reader);
                        continue;
                    }
                    case 10:
                    {
                        yVal = new NumDataSource(reader);
                        continue;
                    }
                    case 11:
                    {
                        smooth = new BooleanElementData(reader);
                        continue;
                    }
                    case 12:
                    {
                        // Parsed as ExtensionList4, the same concrete type that setExtLst and
                        // addExtLst store.
                        extLst = new ExtensionList4(reader);
                        continue;
                    }
                    default:
                    {
                        // skip an unknown child element
                        reader.skipCurrent();
                        // Makes the next loop test check isEof instead of calling hasNext.
                        read = true;
                        continue;
                    }
                }
            }
        }
    }

    /**
     * The series has no attributes of its own here, so the reader is left exactly where it was.
     */
    private void readAttributes(XmlReader reader)
    {
    }

    /**
     * Fills the series from the reader through the base class's initFromReader.
     */
    public ScatterSerElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    /**
     * Starts a series for building in code through initEmpty; idx and order then come from
     * initEmptyState.
     */
    public ScatterSerElement()
    {
        initEmpty();
    }

    /**
     * Creates the three lists that parseContent, the add methods and writeElement all use. If
     * these were missing, the first dPt, trendline or errBars child would fail.
     */
    @Override
    protected void initDefaults()
    {
        this.dPts = new ResizableList<DataPointElement2>();
        this.trendlines = new ResizableList<TrendlineElement>();
        this.errBars = new ResizableList<ErrBarsElement>();
    }

    /**
     * Each add delegate sends create to its private add method and can therefore throw when that
     * child already exists. Among the set and append delegates, only those for spPr, smooth and
     * extLst also pass an instance to a setter.
     */
    @Override
    protected void initDelegates()
    {
        addTxDelegate = new SeriesTextElement.Factory()
                        {
                            @Override
                            public String getDelegateId()
                            {
                                return
                                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AddTxInternal()";
                            }

                            @Override
                            public SeriesTextElement create()
                            {
                                return addTx();
                            }
                        };
        setTxDelegate = new SeriesTextElement.Base()
                        {
                            @Override
                            public String getDelegateId()
                            {
                                return
                                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerTxElementData)";
                            }
                        };
        // Goes through addSpPr, so a second request for spPr throws BaseException.
        addSpPrDelegate = new ShapeProperties.ShapePropertiesFactory()
                          {
                              @Override
                              public String getDelegateId()
                              {
                                  return
                                      "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AddSpPrInternal()";
                              }

                              @Override
                              public ShapeProperties create()
                              {
                                  return addSpPr();
                              }
                          };
        setSpPrDelegate = new ShapeProperties.ShapePropertiesSetter()
                          {
                              @Override
                              public String getDelegateId()
                              {
                                  return
                                      "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
                              }

                              // Replaces spPr directly through setSpPr and skips the one-instance
                              // check that addSpPr makes.
                              @Override
                              public void apply(ShapeProperties shapeProperties)
                              {
                                  setSpPr(shapeProperties);
                              }
                          };
        // Goes through addMarker, so only one marker can be created this way.
        addMarkerDelegate = new Marker.Factory()
                            {
                                @Override
                                public String getDelegateId()
                                {
                                    return
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AddMarkerInternal()";
                                }

                                @Override
                                public Marker create()
                                {
                                    return addMarker();
                                }
                            };
        setMarkerDelegate = new Marker.Base()
                            {
                                @Override
                                public String getDelegateId()
                                {
                                    return
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.SetMarkerInternal(" +
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData)";
                                }
                            };
        // Can be called any number of times, because addDPt appends instead of checking for an
        // existing instance.
        addDPtDelegate = new DataPointElement2.Factory()
                         {
                             @Override
                             public String getDelegateId()
                             {
                                 return
                                     "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AddDPtInternal()";
                             }

                             @Override
                             public DataPointElement2 create()
                             {
                                 return addDPt();
                             }
                         };
        appendDPtDelegate = new DataPointElement2.Parser()
                            {
                                @Override
                                public String getDelegateId()
                                {
                                    return
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AppendDPtInternal(" +
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData)";
                                }
                            };
        addDLblsDelegate = new DataLabelsElement2.DataLabelsElementReader()
                           {
                               @Override
                               public String getDelegateId()
                               {
                                   return
                                       "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AddDLblsInternal()";
                               }

                               @Override
                               public DataLabelsElement2 create()
                               {
                                   return addDLbls();
                               }
                           };
        setDLblsDelegate = new DataLabelsElement2.DataLabelsElementWriter()
                           {
                               @Override
                               public String getDelegateId()
                               {
                                   return
                                       "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.SetDLblsInternal(" +
                                       "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData)";
                               }
                           };
        // Can be called repeatedly; each call appends a new trendline.
        addTrendlineDelegate = new TrendlineElement.Factory()
                               {
                                   @Override
                                   public String getDelegateId()
                                   {
                                       return
                                           "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AddTrendlineInternal()";
                                   }

                                   @Override
                                   public TrendlineElement create()
                                   {
                                       return addTrendline();
                                   }
                               };
        appendTrendlineDelegate = new TrendlineElement.Base()
                                  {
                                      @Override
                                      public String getDelegateId()
                                      {
                                          return
                                              "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AppendTrendlineInternal(" +
                                              "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData)";
                                      }
                                  };
        // Can be called repeatedly; each call appends a new error-bar element to errBars.
        addErrBarsDelegate = new ErrBarsElement.AddErrBarsFactory()
                             {
                                 @Override
                                 public String getDelegateId()
                                 {
                                     return
                                         "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AddErrBarsInternal()";
                                 }

                                 @Override
                                 public ErrBarsElement createErrBars()
                                 {
                                     return addErrBars();
                                 }
                             };
        appendErrBarsDelegate = new ErrBarsElement.AppendErrBarsSetter()
                                {
                                    @Override
                                    public String getDelegateId()
                                    {
                                        return
                                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AppendErrBarsInternal(" +
                                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData)";
                                    }
                                };
        // Goes through addXVal, so a second x-value source throws BaseException.
        addXValDelegate = new AxisDataSource.Reader()
                          {
                              @Override
                              public String getDelegateId()
                              {
                                  return
                                      "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AddXValInternal()";
                              }

                              @Override
                              public AxisDataSource createDataSource()
                              {
                                  return addXVal();
                              }
                          };
        setXValDelegate = new AxisDataSource.Writer()
                          {
                              @Override
                              public String getDelegateId()
                              {
                                  return
                                      "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.SetXValInternal(" +
                                      "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AxDataSourceElementData)";
                              }
                          };
        // Goes through addYVal, which allows only one y-value source.
        addYValDelegate = new NumDataSource.Factory()
                          {
                              @Override
                              public String getDelegateId()
                              {
                                  return
                                      "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AddYValInternal()";
                              }

                              @Override
                              public NumDataSource create()
                              {
                                  return addYVal();
                              }
                          };
        setYValDelegate = new NumDataSource.Base()
                          {
                              @Override
                              public String getDelegateId()
                              {
                                  return
                                      "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.SetYValInternal(" +
                                      "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataSourceElementData)";
                              }
                          };
        addSmoothDelegate = new BooleanElementData.Adder()
                            {
                                @Override
                                public String getDelegateId()
                                {
                                    return
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AddSmoothInternal()";
                                }

                                @Override
                                public BooleanElementData create()
                                {
                                    return addSmooth();
                                }
                            };
        setSmoothDelegate = new BooleanElementData.Setter()
                            {
                                @Override
                                public String getDelegateId()
                                {
                                    return
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.SetSmoothInternal(" +
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
                                }

                                // Replaces smooth directly, even when a value is already set, and
                                // a null argument clears it.
                                @Override
                                public void apply(BooleanElementData value)
                                {
                                    setSmooth(value);
                                }
                            };
        addExtLstDelegate = new ExtensionListData.ExtLstFactory()
                            {
                                @Override
                                public String getDelegateId()
                                {
                                    return
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.AddExtLstInternal()";
                                }

                                @Override
                                public ExtensionListData createExtLst()
                                {
                                    return addExtLst();
                                }
                            };
        setExtLstDelegate = new ExtensionListData.ExtLstSetter()
                            {
                                @Override
                                public String getDelegateId()
                                {
                                    return
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterSerElementData.SetExtLstInternal(" +
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
                                }

                                // Passes through setExtLst, which casts to ExtensionList4, so any
                                // other ExtensionListData implementation raises a
                                // ClassCastException.
                                @Override
                                public void applyExtLst(ExtensionListData extLst)
                                {
                                    setExtLst(extLst);
                                }
                            };
    }

    /**
     * Only idx and order get default instances. All other single-valued children stay null, and
     * writeElement leaves them out until they are added.
     */
    @Override
    protected void initEmptyState()
    {
        idxElement = new PtCount();
        orderElement = new PtCount();
    }

    /**
     * The series element uses the caller's prefix and localName, while every child is written with
     * the c prefix and a fixed name, in the same order as CHILD_TAG_NAMES.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Dereferenced without a null check; a series parsed from XML with no idx or order child
        // fails here.
        idxElement.writeElement("c", writer, "idx");
        orderElement.writeElement("c", writer, "order");

        if (tx != null)
            tx.writeElement("c", writer, "tx");

        if (spPr != null)
            spPr.writeElement("c", writer, "spPr");

        if (marker != null)
            marker.writeElement("c", writer, "marker");

        // An empty list writes nothing; otherwise each item is written in insertion order as a
        // separate dPt element.
        Iterator<DataPointElement2> dPtIterator = dPts.getEnumerator();
        try
        {
            while (dPtIterator.hasNext())
            {
                DataPointElement2 dPtElement = dPtIterator.next();
                dPtElement.writeElement("c", writer, "dPt");
            }
        }
        finally
        {
            // Runs from finally, so the iterator is disposed even when a child's writeElement
            // throws, and only if it implements Disposable.
            if (TypeUtils.isInstance(dPtIterator, Disposable.class))
                ((Disposable) dPtIterator).dispose();
        }

        if (dLbls != null)
            dLbls.writeElement("c", writer, "dLbls");

        Iterator<TrendlineElement> trendlineIterator = trendlines.getEnumerator();
        try
        {
            while (trendlineIterator.hasNext())
            {
                TrendlineElement trendlineElement = trendlineIterator.next();
                trendlineElement.writeElement("c", writer, "trendline");
            }
        }
        finally
        {
            if (TypeUtils.isInstance(trendlineIterator, Disposable.class))
                ((Disposable) trendlineIterator).dispose();
        }

        Iterator<ErrBarsElement> errBarIterator = errBars.getEnumerator();
        try
        {
            while (errBarIterator.hasNext())
            {
                ErrBarsElement errBarElement = errBarIterator.next();
                errBarElement.writeElement("c", writer, "errBars");
            }
        }
        finally
        {
            if (TypeUtils.isInstance(errBarIterator, Disposable.class))
                ((Disposable) errBarIterator).dispose();
        }

        // Optional children are left out when null rather than written as empty elements.
        if (xVal != null)
            xVal.writeElement("c", writer, "xVal");

        if (yVal != null)
            yVal.writeElement("c", writer, "yVal");

        if (smooth != null)
            smooth.writeElement("c", writer, "smooth");

        if (extLst != null)
            extLst.writeElement("c", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Building code obtains the tx creator here; the delegate it returns calls addTx.
     */
    @Override
    public SeriesTextElement.Factory getAddTxDelegate()
    {
        return addTxDelegate;
    }

    /**
     * Throws BaseException if tx already exists, whether it came from parsing or from an earlier
     * add.
     */
    private SeriesTextElement addTx()
    {
        if (tx != null)
            throw new BaseException("Only one <tx> element can be added.");

        tx = new SeriesTextElement();
        return tx;
    }

    @Override
    public ShapeProperties.ShapePropertiesFactory getAddSpPrDelegate()
    {
        return addSpPrDelegate;
    }

    private ShapeProperties addSpPr()
    {
        if (spPr != null)
            throw new BaseException("Only one <spPr> element can be added.");

        spPr = new ShapeProperties();
        return spPr;
    }

    /**
     * Replaces spPr without the existence check in addSpPr; a null argument removes spPr from the
     * output.
     */
    private void setSpPr(ShapeProperties spPr)
    {
        this.spPr = spPr;
    }

    @Override
    public Marker.Factory getAddMarkerDelegate()
    {
        return addMarkerDelegate;
    }

    /**
     * One marker at most: a second call throws BaseException, and the new marker is returned for
     * the caller to fill.
     */
    private Marker addMarker()
    {
        if (marker != null)
            throw new BaseException("Only one <marker> element can be added.");

        marker = new Marker();
        return marker;
    }

    @Override
    public DataPointElement2.Factory getAddDPtDelegate()
    {
        return addDPtDelegate;
    }

    /**
     * No limit: each call appends a new data point and returns it for the caller to fill.
     */
    private DataPointElement2 addDPt()
    {
        DataPointElement2 dataPoint = new DataPointElement2();
        this.dPts.addItem(dataPoint);
        return dataPoint;
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getAddDLblsDelegate()
    {
        return addDLblsDelegate;
    }

    /**
     * Throws when dLbls is already present; otherwise creates an empty one, keeps it and returns
     * it.
     */
    private DataLabelsElement2 addDLbls()
    {
        if (dLbls != null)
            throw new BaseException("Only one <dLbls> element can be added.");

        dLbls = new DataLabelsElement2();
        return dLbls;
    }

    @Override
    public TrendlineElement.Factory getAddTrendlineDelegate()
    {
        return addTrendlineDelegate;
    }

    /**
     * Appends a new trendline on every call, with no limit on how many there are.
     */
    private TrendlineElement addTrendline()
    {
        TrendlineElement trendline = new TrendlineElement();
        this.trendlines.addItem(trendline);
        return trendline;
    }

    @Override
    public ErrBarsElement.AddErrBarsFactory getAddErrBarsDelegate()
    {
        return addErrBarsDelegate;
    }

    /**
     * Appends a new error-bar element on every call and returns that same instance.
     */
    private ErrBarsElement addErrBars()
    {
        ErrBarsElement errBar = new ErrBarsElement();
        this.errBars.addItem(errBar);
        return errBar;
    }

    @Override
    public AxisDataSource.Reader getAddXValDelegate()
    {
        return addXValDelegate;
    }

    /**
     * Allows a single xVal; a second call throws BaseException instead of replacing it.
     */
    private AxisDataSource addXVal()
    {
        if (xVal != null)
            throw new BaseException("Only one <xVal> element can be added.");

        xVal = new AxisDataSource();
        return xVal;
    }

    @Override
    public NumDataSource.Factory getAddYValDelegate()
    {
        return addYValDelegate;
    }

    /**
     * Allows a single yVal, with the same throw-on-repeat rule as addXVal.
     */
    private NumDataSource addYVal()
    {
        if (yVal != null)
            throw new BaseException("Only one <yVal> element can be added.");

        yVal = new NumDataSource();
        return yVal;
    }

    @Override
    public BooleanElementData.Adder getAddSmoothDelegate()
    {
        return addSmoothDelegate;
    }

    /**
     * Throws BaseException if smooth is set, even when it was set through setSmooth rather than an
     * add call.
     */
    private BooleanElementData addSmooth()
    {
        if (smooth != null)
            throw new BaseException("Only one <smooth> element can be added.");

        smooth = new BooleanElementData();
        return smooth;
    }

    /**
     * Called by setSmoothDelegate.apply; it overwrites any existing value without a check.
     */
    private void setSmooth(BooleanElementData smooth)
    {
        this.smooth = smooth;
    }

    @Override
    public ExtensionListData.ExtLstFactory getAddExtLstDelegate()
    {
        return addExtLstDelegate;
    }

    @Override
    public ExtensionListData.ExtLstSetter getSetExtLstDelegate()
    {
        return setExtLstDelegate;
    }

    /**
     * Creates the concrete ExtensionList4 type, so later casts in setExtLst and the getter's
     * callers see a consistent type.
     */
    private ExtensionListData addExtLst()
    {
        if (extLst != null)
            throw new BaseException("Only one <extLst> element can be added.");

        extLst = new ExtensionList4();
        return extLst;
    }

    /**
     * The cast requires an ExtensionList4 instance; a null argument passes the cast and clears
     * extLst.
     */
    private void setExtLst(ExtensionListData extensionList)
    {
        this.extLst = (ExtensionList4) extensionList;
    }

    /**
     * Non-null for a series built through initEmpty; a parsed series has it only if it contained
     * an idx child.
     */
    @Override
    public PtCount getIdx()
    {
        return idxElement;
    }

    @Override
    public PtCount getOrder()
    {
        return orderElement;
    }

    @Override
    public SeriesTextElement getTx()
    {
        return tx;
    }

    @Override
    public ShapeProperties getSpPr()
    {
        return spPr;
    }

    @Override
    public Marker getMarker()
    {
        return marker;
    }

    /**
     * Returns the data points as an array in the order they were parsed or added.
     */
    @Override
    public DataPointElement2[] getDPts()
    {
        return this.dPts.<DataPointElement2>toArray(new DataPointElement2[] {});
    }

    @Override
    public DataLabelsElement2 getDLbls()
    {
        return dLbls;
    }

    /**
     * Returns the trendlines as an array in insertion order.
     */
    @Override
    public TrendlineElement[] getTrendlines()
    {
        return this.trendlines.<TrendlineElement>toArray(new TrendlineElement[] {});
    }

    /**
     * Returns the error-bar elements as an array in insertion order.
     */
    @Override
    public ErrBarsElement[] getErrBars()
    {
        return this.errBars.<ErrBarsElement>toArray(new ErrBarsElement[] {});
    }

    @Override
    public AxisDataSource getXVal()
    {
        return xVal;
    }

    @Override
    public NumDataSource getYVal()
    {
        return yVal;
    }

    @Override
    public BooleanElementData getSmooth()
    {
        return smooth;
    }

    /**
     * Declared as the interface type, though the field always holds an ExtensionList4 or null.
     */
    @Override
    public ExtensionListData getExtLst()
    {
        return extLst;
    }

    public static abstract class Factory extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
