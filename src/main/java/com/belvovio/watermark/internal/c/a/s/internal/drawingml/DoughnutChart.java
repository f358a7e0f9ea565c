/*
 * Models a doughnut chart element with six kinds of children: any number of "ser" series plus at
 * most one each of varyColors, dLbls, firstSliceAng, holeSize and extLst. parseContent builds the
 * children from a reader by dispatching on their names through elementNames. initDelegates wraps
 * the private create and set methods in delegate objects that the getters hand out, and each
 * single-valued create method throws if its child already exists. writeElement emits the children
 * in a fixed order, regardless of the order in which they were read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

public class DoughnutChart extends ChartElementBase {
    private BooleanElementData varyColors;
    /**
     * The only multi-valued child; series keep document or creation order, and duplicates are
     * allowed.
     */
    private ResizableList<PieSeriesParser> series;
    private DataLabelsElement2 dataLabels;
    private ShortVal firstSliceAngle;
    private UnsignedByteValueElement holeSize;
    private ExtensionList4 extLst;
    /**
     * These fields are filled only by initDelegates. Each adder calls a create method that
     * enforces the one-occurrence rule, and each setter that overrides apply replaces the field
     * unconditionally.
     */
    private BooleanElementData.Adder varyColorsAdder;
    private BooleanElementData.Setter varyColorsSetter;
    private ChartElementBase2.Adder serAdder;
    private PieSeriesParser.PieSeriesBase serAppender;
    private DataLabelsElement2.DataLabelsElementReader dataLabelsAdder;
    private DataLabelsElement2.DataLabelsElementWriter dataLabelsSetter;
    private ShortVal.Factory firstSliceAngleAdder;
    private ShortVal.Setter firstSliceAngleSetter;
    private UnsignedByteValueElement.UnsignedByteValueFactory holeSizeAdder;
    private UnsignedByteValueElement.UnsignedByteValueBase holeSizeSetter;
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * A name's position in this table is its case number in parseContent's switch, so reordering
     * the names changes which branch handles each child.
     */
    private static final NameTable elementNames = new NameTable("varyColors", "ser", "dLbls", "firstSliceAng", "holeSize", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // After a skip, the current node is re-examined unless isEndOfElement reports true;
        // otherwise readNext advances, and the loop ends once it returns false.
        while ((skipped && !reader.isEndOfElement()) || reader.readNext()) {
            skipped = false;
            // A type-15 node carrying this element's own local name stops the loop.
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getLocalName(), elementName)) {
                    break;
                }
            }
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    // Every ser child is appended, so three ser elements in the input give a list
                    // of three series in input order.
                    case 1:
                        PieSeriesParser pieSeries = new PieSeriesParser(reader);
                        series.addItem(pieSeries);
                        break;
                    // Repeating a single-valued child while parsing silently replaces the earlier
                    // object, whereas the matching create method throws BaseException.
                    case 0:
                        varyColors = new BooleanElementData(reader);
                        break;
                    case 2:
                        dataLabels = new DataLabelsElement2(reader);
                        break;
                    case 3:
                        firstSliceAngle = new ShortVal(reader);
                        break;
                    case 4:
                        holeSize = new UnsignedByteValueElement(reader);
                        break;
                    case 5:
                        extLst = new ExtensionList4(reader);
                        break;
                    default:
                        // Unrecognised children are skipped, and the flag makes the next iteration
                        // look at the node the reader stopped on.
                        reader.skipElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
    }

    public DoughnutChart(XmlReader reader) {
        initFromReader(reader);
    }

    public DoughnutChart() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Only the series list gets a value here; the other children stay null until they are
        // parsed, created through an adder or applied through a setter.
        series = new ResizableList<PieSeriesParser>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate returns a fixed identifier string from getDelegateId and forwards its work
        // to the private method of this instance.
        varyColorsAdder = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoughnutChartElementData.AddVaryColorsInternal()";
            }

            @Override
            public BooleanElementData create() {
                return createVaryColors();
            }

        };
        varyColorsSetter = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoughnutChartElementData.SetVaryColorsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData varyColors) {
                setVaryColors(varyColors);
            }

        };
        serAdder = new ChartElementBase2.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoughnutChartElementData.AddSerInternal()";
            }

            @Override
            public ChartElementBase2 create() {
                return createSer();
            }

        };
        serAppender = new PieSeriesParser.PieSeriesBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoughnutChartElementData.AppendSerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData)";
            }


        };
        dataLabelsAdder = new DataLabelsElement2.DataLabelsElementReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoughnutChartElementData.AddDLblsInternal()";
            }

            @Override
            public DataLabelsElement2 create() {
                return createDataLabels();
            }

        };
        dataLabelsSetter = new DataLabelsElement2.DataLabelsElementWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoughnutChartElementData.SetDLblsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData)";
            }


        };
        firstSliceAngleAdder = new ShortVal.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoughnutChartElementData.AddFirstSliceAngInternal()";
            }

            @Override
            public ShortVal create() {
                return createFirstSliceAngle();
            }

        };
        firstSliceAngleSetter = new ShortVal.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoughnutChartElementData.SetFirstSliceAngInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_FirstSliceAngElementData)";
            }


        };
        holeSizeAdder = new UnsignedByteValueElement.UnsignedByteValueFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoughnutChartElementData.AddHoleSizeInternal()";
            }

            @Override
            public UnsignedByteValueElement create() {
                return createHoleSize();
            }

        };
        holeSizeSetter = new UnsignedByteValueElement.UnsignedByteValueBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoughnutChartElementData.SetHoleSizeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_HoleSizeElementData)";
            }


        };
        extLstAdder = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoughnutChartElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                // The explicit DoughnutChart.this is required because an unqualified
                // createExtLst() inside this anonymous class would resolve to its own createExtLst
                // and recurse endlessly.
                return DoughnutChart.this.createExtLst();
            }

        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoughnutChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst) {
                setExtLst(extLst);
            }

        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Children are written with the "c" prefix whatever prefix is passed in, and a null
        // single-valued child is omitted. The output order is varyColors, every ser, dLbls,
        // firstSliceAng, holeSize, extLst.
        writer.writeStartElement(prefix, localName, null);
        if (varyColors != null) {
            varyColors.writeElement("c", writer, "varyColors");
        }
        Iterator<PieSeriesParser> iterator = series.getEnumerator();
        try {
            while (iterator.hasNext()) {
                PieSeriesParser item = iterator.next();
                item.writeElement("c", writer, "ser");
            }
        } finally {
            // The finally block disposes the iterator when it is Disposable, even if writing a
            // series throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        if (dataLabels != null) {
            dataLabels.writeElement("c", writer, "dLbls");
        }
        if (firstSliceAngle != null) {
            firstSliceAngle.writeElement("c", writer, "firstSliceAng");
        }
        if (holeSize != null) {
            holeSize.writeElement("c", writer, "holeSize");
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
     * A second call throws; for example, calling the adder twice gives one new element and then a
     * BaseException.
     */
    private BooleanElementData createVaryColors() {
        if (varyColors != null) {
            throw new BaseException("Only one <varyColors> element can be added.");
        }
        varyColors = new BooleanElementData();
        return varyColors;
    }

    private void setVaryColors(BooleanElementData varyColors) {
        this.varyColors = varyColors;
    }

    @Override
    public ChartElementBase2.Adder getSerAdder() {
        return serAdder;
    }

    /**
     * No limit applies; each call appends a new empty series and returns it for the caller to
     * fill.
     */
    private ChartElementBase2 createSer() {
        PieSeriesParser pieSeries = new PieSeriesParser();
        series.addItem(pieSeries);
        return pieSeries;
    }
    @Override
    public DataLabelsElement2.DataLabelsElementReader getDLblsAdder() {
        return dataLabelsAdder;
    }

    /**
     * Same one-instance rule as createVaryColors: it throws once dLbls is set, whether the value
     * came from parsing or from an earlier call.
     */
    private DataLabelsElement2 createDataLabels() {
        if (dataLabels != null) {
            throw new BaseException("Only one <dLbls> element can be added.");
        }
        dataLabels = new DataLabelsElement2();
        return dataLabels;
    }
    @Override
    public ShortVal.Factory getFirstSliceAngFactory() {
        return firstSliceAngleAdder;
    }

    /**
     * Throws if firstSliceAng is already present; otherwise it stores a new empty ShortVal and
     * returns it.
     */
    private ShortVal createFirstSliceAngle() {
        if (firstSliceAngle != null) {
            throw new BaseException("Only one <firstSliceAng> element can be added.");
        }
        firstSliceAngle = new ShortVal();
        return firstSliceAngle;
    }

    @Override
    public UnsignedByteValueElement.UnsignedByteValueFactory getHoleSizeAdder() {
        return holeSizeAdder;
    }

    /**
     * Throws if holeSize is already present; otherwise it stores a new empty element and returns
     * it.
     */
    private UnsignedByteValueElement createHoleSize() {
        if (holeSize != null) {
            throw new BaseException("Only one <holeSize> element can be added.");
        }
        holeSize = new UnsignedByteValueElement();
        return holeSize;
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    /**
     * Throws if extLst is already present; otherwise it creates an ExtensionList4, matching the
     * type that parseContent builds.
     */
    private ExtensionListData createExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList4();
        return extLst;
    }

    private void setExtLst(ExtensionListData extLst) {
        // The argument must be an ExtensionList4 or null; any other ExtensionListData subtype
        // makes this cast throw ClassCastException.
        this.extLst = (ExtensionList4)extLst;
    }

    @Override
    public BooleanElementData getVaryColors() {
        return varyColors;
    }

    @Override
    public ChartElementBase2[] getSers() {
       // Fills a PieSeriesParser array from the list, which the caller sees through the
       // ChartElementBase2[] return type.
       return series.toArray(new PieSeriesParser[0]);
    }

    @Override
    public DataLabelsElement2 getDLbls() {
        return dataLabels;
    }

    @Override
    public ShortVal getFirstSliceAng() {
        return firstSliceAngle;
    }

    @Override
    public UnsignedByteValueElement getHoleSize() {
        return holeSize;
    }

    @Override
    public ExtensionListData getExtLst() {
        return extLst;
    }
}
