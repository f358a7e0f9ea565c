/*
 * Holds a stock chart: a list of line series, the axis ids, and optional data labels, drop lines,
 * high-low lines, up-down bars and extension list. parseContent walks the child nodes until the
 * matching closing node and stores each known child. The add methods behind the delegates build
 * children one at a time and refuse a second copy of any single child. writeElement emits the
 * children in a set order under the c prefix, always writing exactly two axis ids read by
 * position. initDefaults creates the two lists, and initEmptyState supplies the two axis ids a new
 * chart needs.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * Reads and writes a stock chart element.
 */
public class StockChart extends ChartElementBase {
    /**
     * Each ser child read or added is appended here, with no upper limit.
     */
    private ResizableList<LineSeries> sers;
    /**
     * Optional single children. Null means absent, and the matching block in writeElement is then
     * skipped.
     */
    private DataLabelsElement2 dLbls;
    /**
     * dropLines and hiLowLines share the ChartLines type. They differ only in the field that holds
     * them and the name they are written under.
     */
    private ChartLines dropLines;
    private ChartLines hiLowLines;
    private UpDownBars upDownBars;
    /**
     * Read by index 0 and 1 in getFirstAxId and getSecondAxId. writeElement writes only those two,
     * so the list needs at least two entries before writing.
     */
    private ResizableList<AxIdElement> axIds;
    private ExtensionList4 extLst;
    /**
     * Delegates built in initDelegates. Each adder creates a child through the matching private
     * add method. Of the setters, only extLstSetter does more than report an identifier.
     */
    private ChartElementBase2.Adder serAdder;
    private LineSeries.ElementBase serAppender;
    private DataLabelsElement2.DataLabelsElementReader dLblsAdder;
    private DataLabelsElement2.DataLabelsElementWriter dLblsSetter;
    private ChartLines.ChartLinesFactory dropLinesAdder;
    private ChartLines.ChartLinesReader dropLinesSetter;
    private ChartLines.ChartLinesFactory hiLowLinesAdder;
    private ChartLines.ChartLinesReader hiLowLinesSetter;
    private UpDownBars.Adder upDownBarsAdder;
    private UpDownBars.Setter upDownBarsSetter;
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Maps child local names to the indexes 0 to 6 used in parseContent. The order of names in the
     * static block sets those indexes.
     */
    private static final NameTable ELEMENT_NAMES;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Kept so the loop can recognise the closing node by its name.
        String elementName = xmlReader.getLocalName();
        // The empty-element check must come after this call. An empty stock chart element stops
        // here, leaving the lists as initDefaults created them.
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }

        // When the previous pass skipped an unknown child, the condition short-circuits and the
        // current node is examined without another read(), unless the reader is at end of file.
        for (boolean advanceRequired = false; (advanceRequired && !xmlReader.isEof()) || xmlReader.read();) {
            // Only the local name is compared with the name captured on entry.
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), elementName)) {
                break;
            }

            advanceRequired = false;
            // Children are dispatched only on nodes of type 1, by their index in ELEMENT_NAMES.
            if (xmlReader.getNodeType() == 1) {
                switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        LineSeries ser = new LineSeries(xmlReader);
                        sers.addItem(ser);
                        break;
                    case 1:
                        // Single children are assigned. A repeated dLbls, dropLines, hiLowLines,
                        // upDownBars or extLst in the input replaces the earlier one; only the add
                        // methods throw on a second copy.
                        dLbls = new DataLabelsElement2(xmlReader);
                        break;
                    case 2:
                        dropLines = new ChartLines(xmlReader);
                        break;
                    case 3:
                        hiLowLines = new ChartLines(xmlReader);
                        break;
                    case 4:
                        upDownBars = new UpDownBars(xmlReader);
                        break;
                    case 5:
                        // Every axId read is appended. writeElement later writes only the first
                        // two.
                        AxIdElement axId = new AxIdElement(xmlReader);
                        axIds.addItem(axId);
                        break;
                    case 6:
                        extLst = new ExtensionList4(xmlReader);
                        break;
                    // Unknown children are skipped whole. The flag makes the next pass look at the
                    // current node instead of reading again.
                    default:
                        xmlReader.skip();
                        advanceRequired = true;
                }
            }
        }
    }

    // This element has no attributes to read.
    private void readAttributes(XmlReader xmlReader) {}

    public StockChart(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public StockChart() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // axIds starts empty. Its entries come from parsed axId children or from initEmptyState.
        sers = new ResizableList<LineSeries>();
        axIds = new ResizableList<AxIdElement>();
    }

    @Override
    protected void initEmptyState() {
        // Adds two default axis ids, so getFirstAxId, getSecondAxId and writeElement find an entry
        // at positions 0 and 1.
        axIds.addItem(new AxIdElement());
        axIds.addItem(new AxIdElement());
    }

    @Override
    protected void initDelegates() {
        // Each adder delegate's create method forwards to the matching private add method, so code
        // holding only the delegate can build children of this chart.
        serAdder = new ChartElementBase2.Adder() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.AddSerInternal()";
            }

            @Override
            public ChartElementBase2 create() {
                return addSer();
            }
        };

        // This setter, like the other setters except extLstSetter, only reports an identifier.
        serAppender = new LineSeries.ElementBase() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.AppendSerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData)";
            }
        };

        dLblsAdder = new DataLabelsElement2.DataLabelsElementReader() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.AddDLblsInternal()";
            }

            @Override
            public DataLabelsElement2 create() {
                return addDLbls();
            }
        };

        dLblsSetter = new DataLabelsElement2.DataLabelsElementWriter() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.SetDLblsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData)";
            }
        };

        dropLinesAdder = new ChartLines.ChartLinesFactory() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.AddDropLinesInternal()";
            }

            @Override
            public ChartLines createInstance() {
                return addDropLines();
            }
        };

        dropLinesSetter = new ChartLines.ChartLinesReader() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.SetDropLinesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartLinesElementData)";
            }
        };

        hiLowLinesAdder = new ChartLines.ChartLinesFactory() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.AddHiLowLinesInternal()";
            }

            @Override
            public ChartLines createInstance() {
                return addHiLowLines();
            }
        };

        hiLowLinesSetter = new ChartLines.ChartLinesReader() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.SetHiLowLinesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartLinesElementData)";
            }
        };

        upDownBarsAdder = new UpDownBars.Adder() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.AddUpDownBarsInternal()";
            }

            @Override
            public UpDownBars create() {
                return addUpDownBars();
            }
        };

        upDownBarsSetter = new UpDownBars.Setter() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.SetUpDownBarsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UpDownBarsElementData)";
            }
        };

        extLstAdder = new ExtensionListData.ExtLstFactory() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLst();
            }
        };

        extLstSetter = new ExtensionListData.ExtLstSetter() {
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StockChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst) {
                setExtLst(extLst);
            }
        };
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        // The outer element takes the caller's prefix and local name with no namespace argument,
        // while every child is written with the c prefix.
        xmlWriter.writeStartElement(prefix, localName, null);
        // Series come first, then the optional single children, then the two axis ids and finally
        // extLst. This order holds whatever order the input used.
        Iterator itemEnum = sers.getEnumerator();

        try {
            while (itemEnum.hasNext()) {
                LineSeries item = (LineSeries) itemEnum.next();
                item.writeElement("c", xmlWriter, "ser");
            }
        }
        finally {
            // The enumerator is disposed in finally, so it is released even if writing a series
            // throws.
            if (TypeUtils.isInstanceOf(itemEnum, Disposable.class))
                ((Disposable) itemEnum).dispose();
        }

        if (dLbls != null) {
            dLbls.writeElement("c", xmlWriter, "dLbls");
        }

        if (dropLines != null) {
            dropLines.writeElement("c", xmlWriter, "dropLines");
        }

        if (hiLowLines != null) {
            hiLowLines.writeElement("c", xmlWriter, "hiLowLines");
        }

        if (upDownBars != null) {
            upDownBars.writeElement("c", xmlWriter, "upDownBars");
        }

        // Both axis ids are always written, unlike the optional children, so writing needs two
        // entries in axIds. Any entries past the second are not written.
        getFirstAxId().writeElement("c", xmlWriter, "axId");
        getSecondAxId().writeElement("c", xmlWriter, "axId");
        if (extLst != null) {
            extLst.writeElement("c", xmlWriter, "extLst");
        }

        xmlWriter.writeEndElement();
    }

    @Override
    public ChartElementBase2.Adder getSerAdder() {
        return serAdder;
    }

    /**
     * Unlike the other add methods, this one never throws. Each call appends a fresh empty series
     * and returns it for the caller to fill.
     */
    private ChartElementBase2 addSer() {
        LineSeries ser = new LineSeries();
        sers.addItem(ser);
        return ser;
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDLblsAdder() {
        return dLblsAdder;
    }

    /**
     * Throws if data labels already exist. Otherwise the new empty element is stored and returned,
     * so at most one dLbls is created this way.
     */
    private DataLabelsElement2 addDLbls() {
        if (dLbls != null) {
            throw new BaseException("Only one <dLbls> element can be added.");
        }
        else {
            dLbls = new DataLabelsElement2();
            return dLbls;
        }
    }

    @Override
    public ChartLines.ChartLinesFactory getDropLinesAdder() {
        return dropLinesAdder;
    }

    /**
     * Applies the same one-only rule as addDLbls to the dropLines field.
     */
    private ChartLines addDropLines() {
        if (dropLines != null) {
            throw new BaseException("Only one <dropLines> element can be added.");
        }
        else {
            dropLines = new ChartLines();
            return dropLines;
        }
    }

    @Override
    public ChartLines.ChartLinesFactory getHiLowLinesAdder() {
        return hiLowLinesAdder;
    }

    /**
     * Applies the same rule to hiLowLines. It does not look at dropLines, so both may be present
     * at once.
     */
    private ChartLines addHiLowLines() {
        if (hiLowLines != null) {
            throw new BaseException("Only one <hiLowLines> element can be added.");
        }
        else {
            hiLowLines = new ChartLines();
            return hiLowLines;
        }
    }

    @Override
    public UpDownBars.Adder getUpDownBarsAdder() {
        return upDownBarsAdder;
    }

    /**
     * Applies the same one-only rule to upDownBars.
     */
    private UpDownBars addUpDownBars() {
        if (upDownBars != null) {
            throw new BaseException("Only one <upDownBars> element can be added.");
        }
        else {
            upDownBars = new UpDownBars();
            return upDownBars;
        }
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    /**
     * Creates the extension list only when none is held. A second call throws.
     */
    private ExtensionListData addExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        else {
            extLst = new ExtensionList4();
            return extLst;
        }
    }

    private void setExtLst(ExtensionListData extLst) {
        // The cast admits only an ExtensionList4. Null clears the field, so writeElement omits
        // extLst.
        this.extLst = (ExtensionList4) extLst;
    }

    static {
        ELEMENT_NAMES = new NameTable(new String[] { "ser", "dLbls", "dropLines", "hiLowLines", "upDownBars", "axId",
                "extLst" });
    }

    @Override
    public ChartElementBase2[] getSers() {
        // Copies the series into a LineSeries array, returned under the base element type.
        return sers.toArray(new LineSeries[0]);
    }

    @Override
    public DataLabelsElement2 getDLbls() {
        return dLbls;
    }

    @Override
    public ChartLines getDropLines() {
        return dropLines;
    }

    @Override
    public ChartLines getHiLowLines() {
        return hiLowLines;
    }

    @Override
    public UpDownBars getUpDownBars() {
        return upDownBars;
    }

    @Override
    public AxIdElement getFirstAxId() {
        // Position 0 of axIds, written first of the two axis ids.
        return axIds.get_Item(0);
    }

    @Override
    public AxIdElement getSecondAxId() {
        return axIds.get_Item(1);
    }

    @Override
    public ExtensionListData getExtLst() {
        return extLst;
    }
}
