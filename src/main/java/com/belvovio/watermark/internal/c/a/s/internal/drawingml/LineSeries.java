/*
 * Holds one line-chart series element as a tree of typed children. parseContent walks the reader's
 * child elements and builds one object per known name, and writeElement emits them back in a fixed
 * order under the "c" prefix. Single-valued children (tx, spPr, marker, dLbls, errBars, cat, val,
 * smooth, extLst) each sit in one field, while dPt and trendline may repeat and build up in lists.
 * The delegates made in initDelegates offer a second way to build the tree: their create methods
 * reach private create methods that refuse a second instance. Both paths write the same fields, so
 * a child that was already parsed makes the matching create call throw.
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

public class LineSeries extends LineSeriesBase
{
    /**
     * index and order are the only children writeElement dereferences unconditionally, so both
     * must be non-null before serializing; the no-argument constructor gets them from
     * initEmptyState.
     */
    private PtCount index;
    private PtCount order;
    private SeriesTextElement text;
    private ShapeProperties shapeProperties;
    private Marker marker;
    /**
     * Holds repeating dPt children; duplicates are allowed and appended, unlike the single-valued
     * fields that sit beside it.
     */
    private ResizableList<DataPointElement2> dataPoints;
    private DataLabelsElement2 dataLabels;
    private ResizableList<TrendlineElement> trendlines;
    private ErrBarsElement errorBars;
    private AxisDataSource categories;
    private NumDataSource values;
    private BooleanElementData smooth;
    private ExtensionList4 extensions;
    /**
     * Each child type has a factory/setter pair built in initDelegates; the factories reach the
     * private create methods, and only the spPr, smooth and extLst setters override an apply
     * method that assigns a field.
     */
    private SeriesTextElement.Factory txFactory;
    private SeriesTextElement.Base txSetter;
    private ShapeProperties.ShapePropertiesFactory shapePropertiesFactory;
    private ShapeProperties.ShapePropertiesSetter shapePropertiesSetter;
    private Marker.Factory markerFactory;
    private Marker.Base markerSetter;
    private DataPointElement2.Factory dataPointFactory;
    private DataPointElement2.Parser dataPointSetter;
    private DataLabelsElement2.DataLabelsElementReader dataLabelsFactory;
    private DataLabelsElement2.DataLabelsElementWriter dataLabelsSetter;
    private TrendlineElement.Factory trendlineFactory;
    private TrendlineElement.Base trendlineSetter;
    private ErrBarsElement.AddErrBarsFactory errorBarsFactory;
    private ErrBarsElement.ErrBarsSetter errorBarsSetter;
    private AxisDataSource.Reader categoriesFactory;
    private AxisDataSource.Writer categoriesSetter;
    private NumDataSource.Factory valuesFactory;
    private NumDataSource.Base valuesSetter;
    private BooleanElementData.Adder smoothFactory;
    private BooleanElementData.Setter smoothSetter;
    private ExtensionListData.ExtLstFactory extensionsFactory;
    private ExtensionListData.ExtLstSetter extensionsSetter;
    /**
     * The position of each name is the case number in parseContent's switch. Inserting or
     * reordering a name shifts every case after it, so the table and the switch must change
     * together.
     */
    private final static NameTable childElementNames = new NameTable("idx", "order", "tx", "spPr", "marker", "dPt",
            "dLbls", "trendline", "errBars", "cat", "val", "smooth", "extLst");

    /**
     * Consumes the series element's children from the reader and stops when the end tag with the
     * same qualified name is met. Each known child is parsed by its own reader constructor. Plain
     * assignment here has no duplicate check, so a repeated single-valued child replaces the
     * earlier one, while repeated dPt or trendline children all accumulate.
     */
    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured before the reader moves, so the end-tag test compares the full qualified name
        // rather than the local name that is used for the table lookup.
        String elementName = reader.getName();
        readHeader(reader);
        // A self-closing series has no children and no end tag to wait for, so the fields keep
        // whatever the init methods gave them.
        if (reader.isEmptyElement())
        {
            return;
        }
        boolean unknownChild = false;
        // && binds tighter than ||, so after an unknown child was skipped the loop tests the
        // current node again without calling moveToNext, unless the reader has stopped; in every
        // other pass it advances first.
        while (unknownChild && !reader.isStopped() || reader.moveToNext())
        {
            unknownChild = false;
            // node type 15 is an end tag, 1 a start tag
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName))
            {
                break;
            }
            // Text, whitespace and any other node kind between child elements is passed over.
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            // Any index other than 0 to 12, including the result for a name missing from
            // childElementNames, goes to the default branch.
            switch (childElementNames.indexOf(reader.getLocalName()))
            {
                case 0:
                    index = new PtCount(reader);
                    break;
                case 1:
                    order = new PtCount(reader);
                    break;
                case 2:
                    text = new SeriesTextElement(reader);
                    break;
                case 3:
                    shapeProperties = new ShapeProperties(reader);
                    break;
                case 4:
                    marker = new Marker(reader);
                    break;
                case 5:
                    // Data points are appended in document order. The list must already exist, and
                    // initDefaults creates it.
                    DataPointElement2 dPt = new DataPointElement2(reader);
                    dataPoints.addItem(dPt);
                    break;
                case 6:
                    dataLabels = new DataLabelsElement2(reader);
                    break;
                case 7:
                    // Like dPt, each trendline child is appended, so two trendline elements in the
                    // input give a list of two.
                    TrendlineElement trendline = new TrendlineElement(reader);
                    trendlines.addItem(trendline);
                    break;
                case 8:
                    errorBars = new ErrBarsElement(reader);
                    break;
                case 9:
                    categories = new AxisDataSource(reader);
                    break;
                case 10:
                    values = new NumDataSource(reader);
                    break;
                case 11:
                    smooth = new BooleanElementData(reader);
                    break;
                case 12:
                    extensions = new ExtensionList4(reader);
                    break;
                // The unrecognised child is skipped as a whole and kept nowhere, so writeElement
                // never writes it back.
                default:
                    reader.skipElement();
                    unknownChild = true;
            }
        }
    }

    /**
     * Reads nothing from the start tag, so no attribute of the series element is stored.
     */
    private void readHeader(XmlReader reader)
    {
    }

    /**
     * Builds the series from the element the reader is positioned on, via the base class's
     * initFromReader.
     */
    public LineSeries(XmlReader reader)
    {
        initFromReader(reader);
    }

    /**
     * Creates a series with no optional children; initEmptyState supplies the index and order that
     * writeElement needs.
     */
    public LineSeries()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        dataPoints = new ResizableList<>();
        trendlines = new ResizableList<>();
    }

    @Override
    protected void initDelegates()
    {
        txFactory = new SeriesTextElement.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddTxInternal()";
            }

            @Override
            public SeriesTextElement create()
            {
                return LineSeries.this.createTx();
            }
        };
        txSetter = new SeriesTextElement.Base()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerTxElementData)";
            }
        };
        shapePropertiesFactory = new ShapeProperties.ShapePropertiesFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create()
            {
                return LineSeries.this.createShapeProperties();
            }
        };
        shapePropertiesSetter = new ShapeProperties.ShapePropertiesSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties value)
            {
                LineSeries.this.setShapeProperties(value);
            }
        };
        markerFactory = new Marker.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddMarkerInternal()";
            }

            @Override
            public Marker create()
            {
                return LineSeries.this.createMarker();
            }
        };
        markerSetter = new Marker.Base()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.SetMarkerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData)";
            }
        };
        dataPointFactory = new DataPointElement2.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddDPtInternal()";
            }

            @Override
            public DataPointElement2 create()
            {
                return LineSeries.this.createDataPoint();
            }
        };
        dataPointSetter = new DataPointElement2.Parser()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AppendDPtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData)";
            }
        };
        dataLabelsFactory = new DataLabelsElement2.DataLabelsElementReader()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddDLblsInternal()";
            }

            @Override
            public DataLabelsElement2 create()
            {
                return LineSeries.this.createDataLabels();
            }
        };
        dataLabelsSetter = new DataLabelsElement2.DataLabelsElementWriter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.SetDLblsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData)";
            }
        };
        trendlineFactory = new TrendlineElement.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddTrendlineInternal()";
            }

            @Override
            public TrendlineElement create()
            {
                return LineSeries.this.createTrendline();
            }
        };
        trendlineSetter = new TrendlineElement.Base()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AppendTrendlineInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData)";
            }
        };
        errorBarsFactory = new ErrBarsElement.AddErrBarsFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddErrBarsInternal()";
            }

            @Override
            public ErrBarsElement createErrBars()
            {
                return LineSeries.this.createErrorBars();
            }
        };
        errorBarsSetter = new ErrBarsElement.ErrBarsSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.SetErrBarsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData)";
            }
        };
        categoriesFactory = new AxisDataSource.Reader()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddCatInternal()";
            }

            @Override
            public AxisDataSource createDataSource()
            {
                return LineSeries.this.createCategories();
            }
        };
        categoriesSetter = new AxisDataSource.Writer()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.SetCatInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AxDataSourceElementData)";
            }
        };
        valuesFactory = new NumDataSource.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddValInternal()";
            }

            @Override
            public NumDataSource create()
            {
                return LineSeries.this.createValues();
            }
        };
        valuesSetter = new NumDataSource.Base()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.SetValInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataSourceElementData)";
            }
        };
        smoothFactory = new BooleanElementData.Adder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddSmoothInternal()";
            }

            @Override
            public BooleanElementData create()
            {
                return LineSeries.this.createSmooth();
            }
        };
        smoothSetter = new BooleanElementData.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.SetSmoothInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData value)
            {
                LineSeries.this.setSmooth(value);
            }
        };
        extensionsFactory = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return LineSeries.this.createExtensions();
            }
        };
        extensionsSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value)
            {
                LineSeries.this.setExtensions(value);
            }
        };
    }

    /**
     * Only index and order get instances; every optional child stays null and is left out when
     * writing.
     */
    @Override
    protected void initEmptyState()
    {
        index = new PtCount();
        order = new PtCount();
    }

    /**
     * Writes the start tag with the given prefix and name, then idx, order, tx, spPr, marker,
     * every dPt, dLbls, every trendline, errBars, cat, val, smooth and extLst. Children always use
     * the "c" prefix, whatever prefix is passed. Null optional children are omitted.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, (String) null);
        index.writeElement("c", writer, "idx");
        order.writeElement("c", writer, "order");
        if (text != null)
        {
            text.writeElement("c", writer, "tx");
        }
        if (shapeProperties != null)
        {
            shapeProperties.writeElement("c", writer, "spPr");
        }
        if (marker != null)
        {
            marker.writeElement("c", writer, "marker");
        }
        // Points are written in list order. The iterator is disposed in the finally block whenever
        // it implements Disposable, even if a write throws.
        Iterator<DataPointElement2> dataPointsEnum = dataPoints.getEnumerator();
        try
        {
            while (dataPointsEnum.hasNext())
            {
                DataPointElement2 dataPoint = dataPointsEnum.next();
                dataPoint.writeElement("c", writer, "dPt");
            }
        }
        finally
        {
            if (TypeUtils.isInstance(dataPointsEnum, Disposable.class))
            {
                ((Disposable) dataPointsEnum).dispose();
            }
        }
        if (dataLabels != null)
        {
            dataLabels.writeElement("c", writer, "dLbls");
        }
        // Trendlines follow the same iterate-and-dispose pattern, which places them between dLbls
        // and errBars in the output.
        Iterator<TrendlineElement> trendlinesEnum = trendlines.getEnumerator();
        try
        {
            while (trendlinesEnum.hasNext())
            {
                TrendlineElement trendline = trendlinesEnum.next();
                trendline.writeElement("c", writer, "trendline");
            }
        }
        finally
        {
            if (TypeUtils.isInstance(trendlinesEnum, Disposable.class))
            {
                ((Disposable) trendlinesEnum).dispose();
            }
        }
        if (errorBars != null)
        {
            errorBars.writeElement("c", writer, "errBars");
        }
        if (categories != null)
        {
            categories.writeElement("c", writer, "cat");
        }
        if (values != null)
        {
            values.writeElement("c", writer, "val");
        }
        if (smooth != null)
        {
            smooth.writeElement("c", writer, "smooth");
        }
        if (extensions != null)
        {
            extensions.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public SeriesTextElement.Factory getTxFactory()
    {
        return txFactory;
    }

    /**
     * Reached through txFactory. It allows one tx per series, also throwing when tx came from
     * parsing; otherwise it stores the new empty element and returns it for the caller to fill.
     */
    private SeriesTextElement createTx()
    {
        if (text != null)
        {
            throw new BaseException("Only one <tx> element can be added.");
        }
        text = new SeriesTextElement();
        return text;
    }

    @Override
    public ShapeProperties.ShapePropertiesFactory getShapePropertiesFactory()
    {
        return shapePropertiesFactory;
    }

    private ShapeProperties createShapeProperties()
    {
        if (shapeProperties != null)
        {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        shapeProperties = new ShapeProperties();
        return shapeProperties;
    }

    /**
     * Used by shapePropertiesSetter. It replaces any existing spPr without the one-only check, and
     * a null value clears it so writeElement omits spPr.
     */
    private void setShapeProperties(ShapeProperties value)
    {
        shapeProperties = value;
    }

    @Override
    public Marker.Factory getMarkerFactory()
    {
        return markerFactory;
    }

    /**
     * Same one-only rule as createTx: a second call, or a call after a parsed marker, throws
     * BaseException.
     */
    private Marker createMarker()
    {
        if (marker != null)
        {
            throw new BaseException("Only one <marker> element can be added.");
        }
        marker = new Marker();
        return marker;
    }

    @Override
    public DataPointElement2.Factory getDataPointFactory()
    {
        return dataPointFactory;
    }

    /**
     * Has no limit: each call appends a new empty point and returns it, so three calls give three
     * dPt elements, written in call order.
     */
    private DataPointElement2 createDataPoint()
    {
        DataPointElement2 listItem = new DataPointElement2();
        dataPoints.addItem(listItem);
        return listItem;
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDataLabelsFactory()
    {
        return dataLabelsFactory;
    }

    /**
     * Throws if dLbls is already set from parsing or an earlier call; otherwise the field holds
     * the returned instance.
     */
    private DataLabelsElement2 createDataLabels()
    {
        if (dataLabels != null)
        {
            throw new BaseException("Only one <dLbls> element can be added.");
        }
        dataLabels = new DataLabelsElement2();
        return dataLabels;
    }

    @Override
    public TrendlineElement.Factory getTrendlineFactory()
    {
        return trendlineFactory;
    }

    /**
     * Appends without a limit, like createDataPoint, so trendlines are written in the order they
     * were created.
     */
    private TrendlineElement createTrendline()
    {
        TrendlineElement listItem = new TrendlineElement();
        trendlines.addItem(listItem);
        return listItem;
    }

    @Override
    public ErrBarsElement.AddErrBarsFactory getErrorBarsFactory()
    {
        return errorBarsFactory;
    }

    /**
     * One-only, like the other single-valued children; the caller fills in the returned error
     * bars.
     */
    private ErrBarsElement createErrorBars()
    {
        if (errorBars != null)
        {
            throw new BaseException("Only one <errBars> element can be added.");
        }
        errorBars = new ErrBarsElement();
        return errorBars;
    }

    @Override
    public AxisDataSource.Reader getCategoriesFactory()
    {
        return categoriesFactory;
    }

    /**
     * One-only; the new AxisDataSource becomes the cat child written by writeElement.
     */
    private AxisDataSource createCategories()
    {
        if (categories != null)
        {
            throw new BaseException("Only one <cat> element can be added.");
        }
        categories = new AxisDataSource();
        return categories;
    }

    @Override
    public NumDataSource.Factory getValuesFactory()
    {
        return valuesFactory;
    }

    /**
     * One-only; the new NumDataSource becomes the val child written after cat.
     */
    private NumDataSource createValues()
    {
        if (values != null)
        {
            throw new BaseException("Only one <val> element can be added.");
        }
        values = new NumDataSource();
        return values;
    }

    @Override
    public BooleanElementData.Adder getSmoothFactory()
    {
        return smoothFactory;
    }

    private BooleanElementData createSmooth()
    {
        if (smooth != null)
        {
            throw new BaseException("Only one <smooth> element can be added.");
        }
        smooth = new BooleanElementData();
        return smooth;
    }

    /**
     * Used by smoothSetter. It replaces smooth directly and skips the duplicate check that
     * createSmooth applies.
     */
    private void setSmooth(BooleanElementData value)
    {
        smooth = value;
    }

    @Override
    public ExtensionListData.ExtLstFactory getExtensionsFactory()
    {
        return extensionsFactory;
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtensionsSetter()
    {
        return extensionsSetter;
    }

    /**
     * Creates an ExtensionList4 specifically, so the field keeps that narrower type even though
     * the return type is ExtensionListData.
     */
    private ExtensionListData createExtensions()
    {
        if (extensions != null)
        {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extensions = new ExtensionList4();
        return extensions;
    }

    /**
     * The cast throws ClassCastException for any ExtensionListData that is not an ExtensionList4;
     * null passes the cast and clears the field.
     */
    private void setExtensions(ExtensionListData value)
    {
        extensions = (ExtensionList4) value;
    }

    @Override
    public PtCount getIndex()
    {
        return index;
    }

    @Override
    public PtCount getOrder()
    {
        return order;
    }

    @Override
    public SeriesTextElement getText()
    {
        return text;
    }

    @Override
    public ShapeProperties getShapeProperties()
    {
        return shapeProperties;
    }

    @Override
    public Marker getMarker()
    {
        return marker;
    }

    /**
     * Built from the list with toArray; the order follows the list, which parsing and
     * createDataPoint fill by appending.
     */
    @Override
    public DataPointElement2[] getDataPoints()
    {
        return dataPoints.toArray(new DataPointElement2[0]);
    }

    @Override
    public DataLabelsElement2 getDataLabels()
    {
        return dataLabels;
    }

    @Override
    public TrendlineElement[] getTrendlines()
    {
        // Same conversion as getDataPoints, in the order trendlines were parsed or created.
        return trendlines.toArray(new TrendlineElement[0]);
    }

    @Override
    public ErrBarsElement getErrorBars()
    {
        return errorBars;
    }

    @Override
    public AxisDataSource getCategories()
    {
        return categories;
    }

    @Override
    public NumDataSource getValues()
    {
        return values;
    }

    @Override
    public BooleanElementData getSmooth()
    {
        return smooth;
    }

    @Override
    public ExtensionListData getExtensions()
    {
        return extensions;
    }

    public static abstract class ElementBase extends Delegate
    {
    }
}
