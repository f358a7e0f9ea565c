/*
 * Keeps the parsed children of a radar series. parseContent walks the reader and fills one field
 * for each recognised child name, and writeElement writes them back in that same fixed order under
 * the "c" prefix. dPt is the only repeatable child; those children collect in the dataPoints list,
 * which initDefaults must create before any parsing or adding. Outside code creates or replaces
 * children through delegate objects built in initDelegates. Each add delegate calls a private add
 * method that refuses a second copy of a single child, while the spPr and extLst set delegates
 * overwrite the field.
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
 * Element data of a radar chart series; reads and writes the child elements
 * idx, order, tx, spPr, marker, dPt, dLbls, cat, val and extLst.
 */
public class RadarSerElementData extends RadarSeriesBase {
    /**
     * Values of the idx and order children. Unlike the other single children, these are not
     * optional on output.
     */
    private PtCount index;
    private PtCount order;
    private SeriesTextElement tx;
    private ShapeProperties spPr;
    private Marker marker;
    /**
     * Holds every dPt child in the order it was read or added.
     */
    private ResizableList<DataPointElement2> dataPoints;
    private DataLabelsElement2 dLbls;
    private AxisDataSource cat;
    private NumDataSource val;
    private ExtensionList4 extLst;
    /**
     * Callback objects created by initDelegates and returned by the getters below. The add
     * delegates create and attach a child through the private add methods, and the spPr and extLst
     * set delegates replace a field.
     */
    private SeriesTextElement.Factory txAddDelegate;
    private SeriesTextElement.Base txSetDelegate;
    private ShapeProperties.ShapePropertiesFactory spPrAddDelegate;
    private ShapeProperties.ShapePropertiesSetter spPrSetDelegate;
    private Marker.Factory markerAddDelegate;
    private Marker.Base markerSetDelegate;
    private DataPointElement2.Factory dPtAddDelegate;
    private DataPointElement2.Parser dPtAppendDelegate;
    private DataLabelsElement2.DataLabelsElementReader dLblsAddDelegate;
    private DataLabelsElement2.DataLabelsElementWriter dLblsSetDelegate;
    private AxisDataSource.Reader catAddDelegate;
    private AxisDataSource.Writer catSetDelegate;
    private NumDataSource.Factory valAddDelegate;
    private NumDataSource.Base valSetDelegate;
    private ExtensionListData.ExtLstFactory extLstAddDelegate;
    private ExtensionListData.ExtLstSetter extLstSetDelegate;
    /**
     * Position in this list is the case label in parseContent, so reordering or inserting names
     * changes which field receives which element.
     */
    private static final NameTable CHILD_NAMES = new NameTable("idx", "order", "tx", "spPr", "marker", "dPt", "dLbls", "cat", "val", "extLst"
    );

    /**
     * Reads the children of the current element up to its matching end tag and stores each
     * recognised child by its position in CHILD_NAMES. A repeated single child replaces the
     * earlier one, because each case assigns without checking; the duplicate checks in the add
     * methods do not apply here.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the reader moves, so the loop can recognise the end tag that closes this
        // element.
        String name = reader.getLocalName();
        skipHeader(reader);
        // A self-closing element has no children, so the fields keep whatever state construction
        // gave them.
        if (reader.isEmptyElement()) return;
        // toRead is set only after skipElement, so the node the reader is then on is examined
        // without another moveNext, unless isAtEnd reports the end. Otherwise moveNext advances
        // the reader, and the loop ends when it returns false.
        for (boolean toRead = false; (toRead && !reader.isAtEnd())
                || reader.moveNext(); ) {
            if (reader.getNodeType() == 15 /*XmlNodeType.EndElement*/
                    && StringHelper.equals(reader.getLocalName(), name)) break;
            // Reset, so that after a recognised child the next pass calls moveNext again.
            toRead = false;
            // Text, whitespace and any other non-element nodes are passed over.
            if (reader.getNodeType() != 1 /*XmlNodeType.Element*/) continue;
            // Matching uses only the local name. For example, a val child has index 8 in
            // CHILD_NAMES and becomes a NumDataSource, while any name outside the table falls to
            // default.
            switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    index = new PtCount(reader);
                    break;
                case 1:
                    order = new PtCount(reader);
                    break;
                case 2:
                    tx = new SeriesTextElement(reader);
                    break;
                case 3:
                    spPr = new ShapeProperties(reader);
                    break;
                case 4:
                    marker = new Marker(reader);
                    break;
                // Appended rather than assigned, so repeated points keep document order. This
                // needs the list created by initDefaults.
                case 5:
                    DataPointElement2 dataPoint = new DataPointElement2(reader);
                    dataPoints.addItem(dataPoint);
                    break;
                case 6:
                    dLbls = new DataLabelsElement2(reader);
                    break;
                case 7:
                    cat = new AxisDataSource(reader);
                    break;
                case 8:
                    val = new NumDataSource(reader);
                    break;
                case 9:
                    extLst = new ExtensionList4(reader);
                    break;
                // Unlisted children are skipped with their whole subtree and not kept, so
                // writeElement does not write them back.
                default:
                    reader.skipElement();
                    toRead = true;
                    break;
            }
        }
    }

    private void skipHeader(XmlReader reader) {
    }

    public RadarSerElementData(XmlReader reader) {
        initFromReader(reader);
    }

    public RadarSerElementData() {
        initEmpty();
    }

    /**
     * Must run before any dPt is parsed or added, because both paths call addItem on this list
     * without a null check.
     */
    @Override
    protected void initDefaults() {
        dataPoints = new ResizableList<DataPointElement2>();
    }

    /**
     * Each add delegate forwards create to the matching private add method of this instance, so a
     * delegate always acts on the object that built it. Every delegate returns a fixed identifying
     * string from getDelegateId. The set delegates for tx, marker, dPt, dLbls, cat and val define
     * only that identifier.
     */
    @Override
    protected void initDelegates() {
        txAddDelegate = new SeriesTextElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddTxInternal()";
            }

            @Override
            public SeriesTextElement create() {
                return RadarSerElementData.this.addTx();
            }
        };
        txSetDelegate = new SeriesTextElement.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerTxElementData)";
            }
        };
        spPrAddDelegate = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                return RadarSerElementData.this.addSpPr();
            }
        };
        spPrSetDelegate = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties spPr) {
                RadarSerElementData.this.setSpPr(spPr);
            }
        };
        markerAddDelegate = new Marker.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddMarkerInternal()";
            }

            @Override
            public Marker create() {
                return RadarSerElementData.this.addMarker();
            }
        };
        markerSetDelegate = new Marker.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.SetMarkerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData)";
            }
        };
        dPtAddDelegate = new DataPointElement2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddDPtInternal()";
            }

            @Override
            public DataPointElement2 create() {
                return RadarSerElementData.this.addDPt();
            }
        };
        dPtAppendDelegate = new DataPointElement2.Parser() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AppendDPtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData)";
            }
        };
        dLblsAddDelegate = new DataLabelsElement2.DataLabelsElementReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddDLblsInternal()";
            }

            @Override
            public DataLabelsElement2 create() {
                return RadarSerElementData.this.addDLbls();
            }
        };
        dLblsSetDelegate = new DataLabelsElement2.DataLabelsElementWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.SetDLblsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData)";
            }
        };
        catAddDelegate = new AxisDataSource.Reader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddCatInternal()";
            }

            @Override
            public AxisDataSource createDataSource() {
                return RadarSerElementData.this.addCat();
            }
        };
        catSetDelegate = new AxisDataSource.Writer() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.SetCatInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AxDataSourceElementData)";
            }
        };
        valAddDelegate = new NumDataSource.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddValInternal()";
            }

            @Override
            public NumDataSource create() {
                return RadarSerElementData.this.addVal();
            }
        };
        valSetDelegate = new NumDataSource.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.SetValInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataSourceElementData)";
            }
        };
        extLstAddDelegate = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return RadarSerElementData.this.addExtLst();
            }
        };
        extLstSetDelegate = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RadarSerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData uc) {
                RadarSerElementData.this.setExtLst(uc);
            }
        };
    }

    /**
     * Gives idx and order default values, because writeElement calls writeElement on both without
     * checking for null.
     */
    @Override
    protected void initEmptyState() {
        index = new PtCount();
        order = new PtCount();
    }

    /**
     * Writes the start tag with the caller's prefix and local name. The children follow under the
     * fixed "c" prefix whatever prefix was passed, in the same order as CHILD_NAMES, so output
     * keeps the sequence idx, order, tx, spPr, marker, dPt, dLbls, cat, val, extLst.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // idx and order are always written, so a null here throws before any optional child is
        // output.
        index.writeElement("c", writer, "idx");
        order.writeElement("c", writer, "order");
        // Optional children are output only if actually added.
        if (tx != null)
            tx.writeElement("c", writer, "tx");
        if (spPr != null)
            spPr.writeElement("c", writer, "spPr");
        if (marker != null)
            marker.writeElement("c", writer, "marker");
        // Writes one dPt element per list entry, in insertion order; an empty list writes none.
        Iterator iterator = dataPoints.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((DataPointElement2) iterator.next()).writeElement("c", writer, "dPt");
            }
        } finally {
            // Runs even if writing a point throws, and disposes the iterator only when it
            // implements Disposable.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        if (dLbls != null)
            dLbls.writeElement("c", writer, "dLbls");
        if (cat != null)
            cat.writeElement("c", writer, "cat");
        if (val != null)
            val.writeElement("c", writer, "val");
        if (extLst != null)
            extLst.writeElement("c", writer, "extLst");
        writer.writeEndElement();
    }

    public abstract static class ChildElement extends Delegate {
    }

    @Override
    public SeriesTextElement.Factory getTxAddDelegate() {
        return txAddDelegate;
    }

    /**
     * Creates an empty tx, stores it and returns it for the caller to fill in. A BaseException is
     * thrown if tx already exists, whether it came from parsing or from an earlier add; addSpPr,
     * addMarker, addDLbls, addCat, addVal and addExtLst follow the same rule for their fields.
     */
    private SeriesTextElement addTx() {
        if (tx != null)
            throw new BaseException("Only one <tx> element can be added.");
        tx = new SeriesTextElement();
        return tx;
    }

    @Override
    public ShapeProperties.ShapePropertiesFactory getSpPrAddDelegate() {
        return spPrAddDelegate;
    }

    private ShapeProperties addSpPr() {
        if (spPr != null)
            throw new BaseException("Only one <spPr> element can be added.");
        spPr = new ShapeProperties();
        return spPr;
    }

    /**
     * Replaces spPr with no duplicate check. Passing null removes it, so writeElement then omits
     * spPr.
     */
    private void setSpPr(ShapeProperties spPr) {
        this.spPr = spPr;
    }

    @Override
    public Marker.Factory getMarkerAddDelegate() {
        return markerAddDelegate;
    }

    private Marker addMarker() {
        if (marker != null)
            throw new BaseException("Only one <marker> element can be added.");
        marker = new Marker();
        return marker;
    }

    @Override
    public DataPointElement2.Factory getDPtAddDelegate() {
        return dPtAddDelegate;
    }

    /**
     * Has no limit: each call appends a new empty point after the existing ones and returns it for
     * filling.
     */
    private DataPointElement2 addDPt() {
        DataPointElement2 dataPoint = new DataPointElement2();
        dataPoints.addItem(dataPoint);
        return dataPoint;
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDLblsAddDelegate() {
        return dLblsAddDelegate;
    }

    private DataLabelsElement2 addDLbls() {
        if (dLbls != null)
            throw new BaseException("Only one <dLbls> element can be added.");
        dLbls = new DataLabelsElement2();
        return dLbls;
    }

    @Override
    public AxisDataSource.Reader getCatAddDelegate() {
        return catAddDelegate;
    }

    private AxisDataSource addCat() {
        if (cat != null)
            throw new BaseException("Only one <cat> element can be added.");
        cat = new AxisDataSource();
        return cat;
    }

    @Override
    public NumDataSource.Factory getValAddDelegate() {
        return valAddDelegate;
    }

    private NumDataSource addVal() {
        if (val != null)
            throw new BaseException("Only one <val> element can be added.");
        val = new NumDataSource();
        return val;
    }

    @Override
    public ExtensionListData.ExtLstFactory getExtLstAddDelegate() {
        return extLstAddDelegate;
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetDelegate() {
        return extLstSetDelegate;
    }

    /**
     * Creates an ExtensionList4, the same concrete type that parseContent and setExtLst store.
     */
    private ExtensionListData addExtLst() {
        if (extLst != null)
            throw new BaseException("Only one <extLst> element can be added.");
        extLst = new ExtensionList4();
        return extLst;
    }

    /**
     * Because of the cast, only an ExtensionList4 can be set, or null, which clears extLst so that
     * it is not written. Any other ExtensionListData subtype throws ClassCastException.
     */
    private void setExtLst(ExtensionListData uc) {
        extLst = (ExtensionList4) uc;
    }

    @Override
    public PtCount getIndex() {
        return index;
    }

    @Override
    public PtCount getOrder() {
        return order;
    }

    /**
     * Optional children such as tx return null until they are parsed or added.
     */
    @Override
    public SeriesTextElement getTx() {
        return tx;
    }

    @Override
    public ShapeProperties getSpPr() {
        return spPr;
    }

    @Override
    public Marker getMarker() {
        return marker;
    }

    /**
     * Returns the points in insertion order as an array of DataPointElement2.
     */
    @Override
    public DataPointElement2[] getDataPoints() {
        return dataPoints.toArray(new DataPointElement2[0]);
    }

    @Override
    public DataLabelsElement2 getDLbls() {
        return dLbls;
    }

    @Override
    public AxisDataSource getCat() {
        return cat;
    }

    @Override
    public NumDataSource getVal() {
        return val;
    }

    /**
     * Returned as ExtensionListData, though the field always holds an ExtensionList4 or null.
     */
    @Override
    public ExtensionListData getExtLst() {
        return extLst;
    }
}
