/*
 * Holds one element with an optional varyColors, any number of ser, and optional dLbls,
 * firstSliceAng and extLst children, and writes them back out. parseContent turns each recognised
 * child into its own object, appending every ser to a list and storing each other kind in a field,
 * while unknown children are skipped. initDelegates wraps private add and set methods in delegate
 * objects handed out by getters, and the add methods refuse a second varyColors, dLbls,
 * firstSliceAng or extLst. writeElement emits the children in a fixed order under the "c" prefix
 * and leaves out null ones.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class PieChartElement extends ChartElementBase {
    /**
     * Each single child stays null until it is parsed or added, and writeElement leaves a null
     * child out.
     */
    private BooleanElementData varyColors;
    /**
     * Kept in the order the ser elements are read or added, which is also the order writeElement
     * emits them.
     */
    private GenericList<PieSeriesParser> series;
    private DataLabelsElement2 dLbls;
    private ShortVal firstSliceAng;
    private ExtensionList4 extLst;

    /**
     * Built in initDelegates, each delegate forwards to a private method of this instance and
     * reports a fixed identifier from getDelegateId; seriesAppender, dLblsSetter and
     * firstSliceAngSetter override nothing beyond that identifier.
     */
    private BooleanElementData.Adder varyColorsFactory;
    private BooleanElementData.Setter varyColorsSetter;
    private ChartElementBase2.Adder seriesFactory;
    private PieSeriesParser.PieSeriesBase seriesAppender;
    private DataLabelsElement2.DataLabelsElementReader dLblsFactory;
    private DataLabelsElement2.DataLabelsElementWriter dLblsSetter;
    private ShortVal.Factory firstSliceAngFactory;
    private ShortVal.Setter firstSliceAngSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;

    private static final NameTable elementIndex;

    static {
        // The index of each name is the case label used in parseContent, so this order must stay
        // matched to that switch.
        elementIndex = new NameTable("varyColors", "ser", "dLbls", "firstSliceAng", "extLst");
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Remembered so the loop ends only at a type-15 node with this element's own local name,
        // not at one belonging to a nested child.
        String elementName = reader.getLocalName();

        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        // After skipElement, skip lets the next pass look at the node the reader now sits on
        // without first calling hasMoreContent, unless that node is an end element.
        while ((skip && !reader.isEndElement()) || reader.hasMoreContent()) {
            skip = false;

            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getLocalName(), elementName)) {
                    break;
                }
            } else if (reader.getNodeType() == 1) {
                switch (elementIndex.indexOf(reader.getLocalName())) {
                    case 0:
                        // A second varyColors in the input replaces the first here without error,
                        // whereas addVaryColors throws; the same holds for dLbls, firstSliceAng
                        // and extLst below.
                        varyColors = new BooleanElementData(reader);
                        break;
                    case 1:
                        // Every ser is appended, so three ser children give a list of three in
                        // reading order.
                        PieSeriesParser newSeries = new PieSeriesParser(reader);
                        series.addItem(newSeries);
                        break;

                    case 2:
                        dLbls = new DataLabelsElement2(reader);
                        break;

                    case 3:
                        firstSliceAng = new ShortVal(reader);
                        break;

                    case 4:
                        extLst = new ExtensionList4(reader);
                        break;

                    default:
                        reader.skipElement();
                        skip = true;
                }
            }
        }
    }

    /**
     * No attributes are read for this element, though parseContent still calls this before the
     * empty-element check.
     */
    private void readAttributes(XmlReader reader) {
    }


    public PieChartElement(XmlReader reader) {
        initFromReader(reader);
    }

    public PieChartElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // The series list is the only state set up here; parseContent, addSeries, writeElement and
        // getSers all use it without a null check, so it must exist before any of them run.
        this.series = new GenericList<PieSeriesParser>();
    }

    @Override
    protected void initDelegates() {
        // create forwards to addVaryColors, so a second call through this adder throws just as a
        // second direct add would.
        varyColorsFactory = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.AddVaryColorsInternal()";
            }

            @Override
            public BooleanElementData create() {
                return addVaryColors();
            }
        };

        varyColorsSetter = new BooleanElementData.Setter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.SetVaryColorsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData value) {
                setVaryColors(value);
            }
        };

        // create appends a fresh empty series on every call, with no limit, and returns it as the
        // wider ChartElementBase2 type.
        seriesFactory = new ChartElementBase2.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.AddSerInternal()";
            }

            @Override
            public ChartElementBase2 create() {
                return addSeries();
            }
        };

        seriesAppender = new PieSeriesParser.PieSeriesBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.AppendSerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieSerElementData)";
            }
        };

        dLblsFactory = new DataLabelsElement2.DataLabelsElementReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.AddDLblsInternal()";
            }

            @Override
            public DataLabelsElement2 create() {
                return addDLbls();
            }
        };

        dLblsSetter = new DataLabelsElement2.DataLabelsElementWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.SetDLblsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData)";
            }
        };

        firstSliceAngFactory = new ShortVal.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.AddFirstSliceAngInternal()";
            }

            @Override
            public ShortVal create() {
                return addFirstSliceAng();
            }
        };

        firstSliceAngSetter = new ShortVal.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.SetFirstSliceAngInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_FirstSliceAngElementData)";
            }

        };

        extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLst();
            }
        };

        // applyExtLst replaces any existing extension list without the one-only check that
        // addExtLst makes.
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PieChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value) {
                setExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String elementNS, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementNS, elementName, null);

        // Children follow a fixed order: varyColors, then every ser, then dLbls, firstSliceAng and
        // extLst.
        if (varyColors != null) {
            varyColors.writeElement("c", writer, "varyColors");
        }

        // The finally block disposes the iterator when it implements Disposable, even if writing a
        // series throws.
        Iterator iterator = series.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((PieSeriesParser) iterator.next()).writeElement("c", writer, "ser");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (dLbls != null) {
            dLbls.writeElement("c", writer, "dLbls");
        }
        if (firstSliceAng != null) {
            firstSliceAng.writeElement("c", writer, "firstSliceAng");
        }
        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public BooleanElementData.Adder getVaryColorsAdder() {
        return this.varyColorsFactory;
    }

    /**
     * Creates an empty child, stores it and returns it for the caller to fill; when one is already
     * present it throws BaseException and changes nothing.
     */
    private BooleanElementData addVaryColors() {
        if (varyColors != null) {
            throw new BaseException("Only one <varyColors> element can be added.");
        }
        varyColors = new BooleanElementData();
        return varyColors;
    }

    /**
     * Unlike addVaryColors, this overwrites any existing value and accepts null, which drops
     * varyColors from the output.
     */
    private void setVaryColors(BooleanElementData varyColors) {
        this.varyColors = varyColors;
    }


    @Override
    public ChartElementBase2.Adder getSerAdder() {
        return this.seriesFactory;
    }

    /**
     * No limit applies: two calls add two series, and writeElement then emits two ser elements.
     */
    private ChartElementBase2 addSeries() {
        PieSeriesParser newSeries = new PieSeriesParser();
        series.addItem(newSeries);
        return newSeries;
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDLblsAdder() {
        return this.dLblsFactory;
    }

    /**
     * Same one-only rule as addVaryColors, returning an empty DataLabelsElement2 to fill.
     */
    private DataLabelsElement2 addDLbls() {
        if (dLbls != null) {
            throw new BaseException("Only one <dLbls> element can be added.");
        }
        dLbls = new DataLabelsElement2();
        return dLbls;
    }

    @Override
    public ShortVal.Factory getFirstSliceAngFactory() {
        return this.firstSliceAngFactory;
    }

    private ShortVal addFirstSliceAng() {
        if (firstSliceAng != null) {
            throw new BaseException("Only one <firstSliceAng> element can be added.");
        }
        firstSliceAng = new ShortVal();
        return firstSliceAng;
    }


    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.extLstSetter;
    }

    /**
     * The new list is an ExtensionList4 even though the declared return type is ExtensionListData,
     * so the cast in setExtLst holds for lists made here.
     */
    private ExtensionListData addExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList4();
        return extLst;
    }

    /**
     * The cast makes any ExtensionListData that is not an ExtensionList4 fail with
     * ClassCastException, while null passes and clears the field.
     */
    private void setExtLst(ExtensionListData value) {
        this.extLst = (ExtensionList4) value;
    }


    @Override
    public BooleanElementData getVaryColors() {
        return varyColors;
    }

    @Override
    public ChartElementBase2[] getSers() {
        return series.toArray(new PieSeriesParser[0]);
    }

    @Override
    public DataLabelsElement2 getDLbls() {
        return dLbls;
    }

    @Override
    public ShortVal getFirstSliceAng() {
        return firstSliceAng;
    }

    @Override
    public ExtensionListData getExtLst() {
        return extLst;
    }
}
