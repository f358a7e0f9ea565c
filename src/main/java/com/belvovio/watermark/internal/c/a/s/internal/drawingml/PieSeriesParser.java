/*
 * Models an XML element with idx, order, tx, spPr, explosion, dPt, dLbls, cat, val and extLst
 * children, read from a reader and written back in a fixed order. parseContent walks the children
 * and matches each local name against childNames. It stores each built child in its field, and dPt
 * children are collected in a list. writeElement emits the same children in the table's order and
 * skips optional ones that are null. Callers can also build an instance through the delegates made
 * in initDelegates, whose create methods call the private add methods, so reading, building and
 * writing all share the same fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class PieSeriesParser extends PieSeriesBase {
    /**
     * idx and order get empty instances from initEmptyState and are written by writeElement with
     * no null check; the other single-valued children stay null until read or added.
     */
    private PtCount indexElement;
    private PtCount orderElement;
    private SeriesTextElement textElement;
    private ShapeProperties shapeProperties;
    private PtCount explosionElement;
    /**
     * Holds every dPt child in the order read or added; it is the only child kind that can hold
     * more than one entry.
     */
    private ResizableList<DataPointElement2> dataPoints;
    private DataLabelsElement2 dataLabels;
    private AxisDataSource categoryElement;
    private NumDataSource valuesElement;
    private ExtensionList4 extensionList;
    /**
     * The delegate objects below are built once in initDelegates; each factory's create method
     * calls back into this instance.
     */
    private SeriesTextElement.Factory textFactory;
    private SeriesTextElement.Base textSetter;
    private ShapeProperties.ShapePropertiesFactory shapePropertiesFactory;
    private ShapeProperties.ShapePropertiesSetter shapePropertiesSetter;
    private PtCount.ElementFactory explosionFactory;
    private PtCount.PtCountSetter explosionSetter;
    private DataPointElement2.Factory dataPointFactory;
    private DataPointElement2.Parser dataPointSetter;
    private DataLabelsElement2.DataLabelsElementReader dataLabelsFactory;
    private DataLabelsElement2.DataLabelsElementWriter dataLabelsSetter;
    private AxisDataSource.Reader categoryFactory;
    private AxisDataSource.Writer categorySetter;
    private NumDataSource.Factory valuesFactory;
    private NumDataSource.Base valuesSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * The position of each name here is the case label in parseContent's switch: idx is 0 and
     * extLst is 9, so reordering this table changes which field a child lands in. For example, a
     * child named cat has index 7 and becomes categoryElement.
     */
    private static final NameTable childNames = new NameTable("idx", "order", "tx", "spPr", "explosion", "dPt", "dLbls", "cat", "val", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        // The root's local name is kept so the loop can stop at a type-15 node with the same name.
        String rootName = reader.getLocalName();
        readHeader(reader);
        // An element with no children leaves every field at the value it had before this call.
        if (reader.isEmptyElement()) return;
        // After an unknown child was skipped the reader already stands on the next node
        int skipFlag = 0;
        // When skipFlag is 1 and input remains, the || short-circuits, so read() is not called and
        // the node the skip stopped on is examined; otherwise read() advances, and a false result
        // ends the loop.
        while ((skipFlag != 0 && !reader.isEof()) || reader.read()) {
            // A type-15 node carrying the root's name ends the loop; one with any other name is
            // not type 1, so nothing happens on this pass.
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getLocalName(), rootName)) break;
            }
            // Cleared on every pass, so only the default branch, which sets it again, can suppress
            // the next read().
            skipFlag = 0;
            if (reader.getNodeType() == 1) {
                // Each recognised single-valued child overwrites its field, so a repeated idx or
                // tx keeps the last one read, whereas the add methods throw on a second instance.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // idx, order and explosion are all parsed as PtCount; only the field that
                        // receives them differs.
                        indexElement = new PtCount(reader);
                        break;
                    }
                    case 1: {
                        orderElement = new PtCount(reader);
                        break;
                    }
                    case 2: {
                        textElement = new SeriesTextElement(reader);
                        break;
                    }
                    case 3: {
                        shapeProperties = new ShapeProperties(reader);
                        break;
                    }
                    case 4: {
                        explosionElement = new PtCount(reader);
                        break;
                    }
                    case 5: {
                        // Each dPt is appended rather than replacing earlier points, so all of
                        // them survive parsing.
                        DataPointElement2 dataPoint = new DataPointElement2(reader);
                        dataPoints.addItem(dataPoint);
                        break;
                    }
                    case 6: {
                        dataLabels = new DataLabelsElement2(reader);
                        break;
                    }
                    case 7: {
                        categoryElement = new AxisDataSource(reader);
                        break;
                    }
                    case 8: {
                        valuesElement = new NumDataSource(reader);
                        break;
                    }
                    case 9: {
                        extensionList = new ExtensionList4(reader);
                        break;
                    }
                    default: {
                        // An unknown child is skipped as a whole, and continue returns to the loop
                        // test with skipFlag set.
                        reader.skip();
                        skipFlag = 1;
                        continue;
                    }
                }
            }
        }
    }

    private void readHeader(XmlReader reader) {
    }

    public PieSeriesParser(XmlReader reader) {
        initFromReader(reader);
    }

    public PieSeriesParser() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Only the list needs a default here; the single-valued children are left null until read
        // or added.
        dataPoints = new ResizableList<DataPointElement2>();
    }

    @Override
    protected void initDelegates() {
        // Each factory routes create to a private add method; among the setters, only the spPr and
        // extLst ones have an apply method, routed to setShapeProperties and setExtensionList,
        // while the rest define getDelegateId alone.
        textFactory = new SeriesTextElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddTxInternal()";
            }

            @Override
            public SeriesTextElement create() {
                return PieSeriesParser.this.addTextElement();
            }
        };
        textSetter = new SeriesTextElement.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerTxElementData)";
            }
        };
        shapePropertiesFactory = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                return PieSeriesParser.this.addShapePropertiesElement();
            }
        };
        shapePropertiesSetter = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties shapeProperties) {
                PieSeriesParser.this.setShapeProperties(shapeProperties);
            }
        };
        explosionFactory = new PtCount.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddExplosionInternal()";
            }

            @Override
            public PtCount create() {
                return PieSeriesParser.this.addExplosionElement();
            }
        };
        explosionSetter = new PtCount.PtCountSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.SetExplosionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UnsignedIntElementData)";
            }
        };
        dataPointFactory = new DataPointElement2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddDPtInternal()";
            }

            @Override
            public DataPointElement2 create() {
                return PieSeriesParser.this.addDataPoint();
            }
        };
        dataPointSetter = new DataPointElement2.Parser() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AppendDPtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData)";
            }
        };
        dataLabelsFactory = new DataLabelsElement2.DataLabelsElementReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddDLblsInternal()";
            }

            @Override
            public DataLabelsElement2 create() {
                return PieSeriesParser.this.addDataLabelsElement();
            }
        };
        dataLabelsSetter = new DataLabelsElement2.DataLabelsElementWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.SetDLblsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData)";
            }
        };
        categoryFactory = new AxisDataSource.Reader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddCatInternal()";
            }

            @Override
            public AxisDataSource createDataSource() {
                return PieSeriesParser.this.addCategoryElement();
            }
        };
        categorySetter = new AxisDataSource.Writer() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.SetCatInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AxDataSourceElementData)";
            }
        };
        valuesFactory = new NumDataSource.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddValInternal()";
            }

            @Override
            public NumDataSource create() {
                return PieSeriesParser.this.addValuesElement();
            }
        };
        valuesSetter = new NumDataSource.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.SetValInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataSourceElementData)";
            }
        };
        extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return PieSeriesParser.this.addExtensionListElement();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionListData) {
                PieSeriesParser.this.setExtensionList(extensionListData);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // The no-argument constructor leads here, so idx and order exist before writeElement
        // writes them without checking for null.
        indexElement = new PtCount();
        orderElement = new PtCount();
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String name) {
        // The namespace argument is used only for the outer element; every child is written with
        // prefix c and a fixed local name, in the same order as childNames.
        writer.writeStartElement(namespace, name, null);
        indexElement.writeElement("c", writer, "idx");
        orderElement.writeElement("c", writer, "order");
        if (textElement != null) {
            textElement.writeElement("c", writer, "tx");
        }
        if (shapeProperties != null) {
            shapeProperties.writeElement("c", writer, "spPr");
        }
        if (explosionElement != null) {
            explosionElement.writeElement("c", writer, "explosion");
        }
        // Data points are written in list order, after explosion and before dLbls, which keeps the
        // sequence parseContent accepts.
        Iterator iterator = dataPoints.getEnumerator();
        try {
            while (iterator.hasNext()) {
                DataPointElement2 dataPoint = (DataPointElement2) iterator.next();
                dataPoint.writeElement("c", writer, "dPt");
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, so it is released
            // even if a point's writeElement throws part way through.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (dataLabels != null) {
            dataLabels.writeElement("c", writer, "dLbls");
        }
        if (categoryElement != null) {
            categoryElement.writeElement("c", writer, "cat");
        }
        if (valuesElement != null) {
            valuesElement.writeElement("c", writer, "val");
        }
        if (extensionList != null) {
            extensionList.writeElement("c", writer, "extLst");
        }
        // Closes the outer element after extLst, the last child written.
        writer.writeEndElement();
    }

    @Override
    public SeriesTextElement.Factory getTextDelegate() {
        return textFactory;
    }

    private SeriesTextElement addTextElement() {
        if (textElement != null) {
            // A second call while tx is already set throws BaseException instead of replacing it;
            // every add method except addDataPoint has the same guard for its own field.
            throw new com.belvovio.watermark.internal.exceptions.BaseException("Only one <tx> element can be added.");
        }
        textElement = new SeriesTextElement();
        return textElement;
    }

    @Override
    public ShapeProperties.ShapePropertiesFactory getShapePropertiesDelegate() {
        return shapePropertiesFactory;
    }

    private ShapeProperties addShapePropertiesElement() {
        if (shapeProperties != null) {
            throw new com.belvovio.watermark.internal.exceptions.BaseException("Only one <spPr> element can be added.");
        }
        shapeProperties = new ShapeProperties();
        return shapeProperties;
    }

    private void setShapeProperties(ShapeProperties shapeProperties) {
        // Unlike addShapePropertiesElement, this assignment replaces any existing value without a
        // check and stores null as given.
        this.shapeProperties = shapeProperties;
    }

    @Override
    public PtCount.ElementFactory getExplosionDelegate() {
        return explosionFactory;
    }

    private PtCount addExplosionElement() {
        if (explosionElement != null) {
            throw new com.belvovio.watermark.internal.exceptions.BaseException("Only one <explosion> element can be added.");
        }
        explosionElement = new PtCount();
        return explosionElement;
    }

    @Override
    public DataPointElement2.Factory getDataPointDelegate() {
        return dataPointFactory;
    }

    private DataPointElement2 addDataPoint() {
        // No count limit applies here: each call appends a fresh point and returns it for the
        // caller to fill in.
        DataPointElement2 dataPoint = new DataPointElement2();
        dataPoints.addItem(dataPoint);
        return dataPoint;
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDataLabelsDelegate() {
        return dataLabelsFactory;
    }

    private DataLabelsElement2 addDataLabelsElement() {
        if (dataLabels != null) {
            throw new com.belvovio.watermark.internal.exceptions.BaseException("Only one <dLbls> element can be added.");
        }
        dataLabels = new DataLabelsElement2();
        return dataLabels;
    }

    @Override
    public AxisDataSource.Reader getCategoryDelegate() {
        return categoryFactory;
    }

    private AxisDataSource addCategoryElement() {
        if (categoryElement != null) {
            throw new com.belvovio.watermark.internal.exceptions.BaseException("Only one <cat> element can be added.");
        }
        categoryElement = new AxisDataSource();
        return categoryElement;
    }

    @Override
    public NumDataSource.Factory getValuesDelegate() {
        return valuesFactory;
    }

    private NumDataSource addValuesElement() {
        if (valuesElement != null) {
            throw new com.belvovio.watermark.internal.exceptions.BaseException("Only one <val> element can be added.");
        }
        valuesElement = new NumDataSource();
        return valuesElement;
    }

    @Override
    public ExtensionListData.ExtLstFactory getExtensionListDelegate() {
        return extLstFactory;
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtensionListSetter() {
        return extLstSetter;
    }

    private ExtensionListData addExtensionListElement() {
        // The create delegate therefore fails on a second extLst, while the setter path through
        // setExtensionList replaces it freely.
        if (extensionList != null) {
            throw new com.belvovio.watermark.internal.exceptions.BaseException("Only one <extLst> element can be added.");
        }
        extensionList = new ExtensionList4();
        return extensionList;
    }

    private void setExtensionList(ExtensionListData extensionListData) {
        // The cast means only an ExtensionList4 can be stored: any other ExtensionListData subtype
        // throws ClassCastException, and null is stored as null.
        extensionList = (ExtensionList4) extensionListData;
    }

    @Override
    public PtCount getIndexElement() {
        return indexElement;
    }

    @Override
    public PtCount getOrderElement() {
        return orderElement;
    }

    @Override
    public SeriesTextElement getTextElement() {
        return textElement;
    }

    @Override
    public ShapeProperties getShapeProperties() {
        return shapeProperties;
    }

    @Override
    public PtCount getExplosionElement() {
        return explosionElement;
    }

    @Override
    public DataPointElement2[] getDataPoints() {
        // The zero-length argument only supplies the element type for the array returned from the
        // list.
        return dataPoints.toArray(new DataPointElement2[0]);
    }

    @Override
    public DataLabelsElement2 getDataLabels() {
        return dataLabels;
    }

    @Override
    public AxisDataSource getCategoryElement() {
        return categoryElement;
    }

    @Override
    public NumDataSource getValuesElement() {
        return valuesElement;
    }

    @Override
    public ExtensionListData getExtensionList() {
        return extensionList;
    }

    public static abstract class PieSeriesBase extends Delegate {
    }
}
