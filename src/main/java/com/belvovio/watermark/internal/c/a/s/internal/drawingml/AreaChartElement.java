/*
 * Reads and writes an area-chart element. parseContent walks the child elements once and maps each
 * local name through elementNames either to a single-child field or to one of two lists, the
 * series and the axis ids. writeElement emits the children back in a fixed order under the "c"
 * prefix. Apart from the reader path, delegate objects built in initDelegates let outside code
 * create children through private add methods: each single child can be added only once, while
 * series can be added any number of times. writeElement always writes exactly the first two
 * entries of axIds, so that list must hold at least two.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class AreaChartElement extends ChartElementBase {
    /**
     * Each single-child field stays null until it is read or added, and writeElement leaves out
     * any field that is still null.
     */
    private IntValueElement3 grouping;
    private BooleanElementData varyColors;
    /**
     * Series in the order they were parsed or added. The list may be empty, and writeElement then
     * writes no ser element at all.
     */
    private ResizableList<AreaSerElementData> sers;
    private DataLabelsElement2 dLbls;
    private ChartLines dropLines;
    /**
     * Axis ids. Only indexes 0 and 1 are read back, through getFirstAxId and getSecondAxId, so any
     * further entries are kept in the list but never written.
     */
    private ResizableList<AxIdElement> axIds;
    private ExtensionList4 extLst;

    @Override
    protected void parseContent(XmlReader reader) {
        // The full name is kept so the loop stops on this element's own end tag, not on the end
        // tag of a nested child.
        String nodeName = reader.getName();
        readAttributes(reader);
        // A self-closing element has no children, so returning here leaves every field null and
        // both lists as initDefaults created them.
        if (reader.isEmptyElement()) {
            return;
        }

        /*
         * true after an unknown child element was skipped
         */
        boolean elementProcessed = false;
        // node type 15: end element; stop at the end tag of this element
        while (((elementProcessed == true && reader.isEndElement() == false) || reader.hasMore())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), nodeName))) {
            // After skipElement, the set flag makes the left operand of the OR true while the
            // current node is not an end element, so hasMore is not called on that pass; clearing
            // the flag here limits that to the pass right after a skip.
            elementProcessed = false;
            // node type 1: element
            if (reader.getNodeType() == 1) {
                    // The index is the name's position in elementNames: grouping 0, varyColors 1,
                    // ser 2, dLbls 3, dropLines 4, axId 5, extLst 6. Only the local name is looked
                    // up, so the prefix plays no part. For example, <c:ser> gives 2, and its
                    // AreaSerElementData is appended to sers.
                    switch (elementNames.getIndex(reader.getLocalName())) {
                        case 0:

                            // A repeated grouping child replaces the earlier one without error,
                            // and so does a repeat of any other single child below. Only the add
                            // methods reject a duplicate.
                            this.grouping = new IntValueElement3(reader);
                            break;

                        case 1:

                            this.varyColors = new BooleanElementData(reader);
                            break;

                        case 2:

                            {
                                AreaSerElementData ser = new AreaSerElementData(reader);
                                // Series accumulate, and there is no limit on how many there are.
                                sers.addItem(ser);
                                break;
                            }

                        case 3:

                            this.dLbls = new DataLabelsElement2(reader);
                            break;

                        case 4:

                            this.dropLines = new ChartLines(reader);
                            break;

                        case 5:

                            {
                                AxIdElement axId = new AxIdElement(reader);
                                // Axis ids are appended in document order, so the first two parsed
                                // become getFirstAxId and getSecondAxId.
                                axIds.addItem(axId);
                                break;
                            }

                        case 6:

                            this.extLst = new ExtensionList4(reader);
                            break;

                        default:
                            // A child whose name matches no case is skipped with its whole subtree
                            // and is not kept, so writeElement never writes it back out.
                            reader.skipElement();
                            elementProcessed = true;
                            break;
                    }
            }
        }
    }

    /*
     * read attributes that belongs to CT_AreaChartElementData
     */
    private void readAttributes(XmlReader reader) {
    }

    /**
     * Case numbers in parseContent are positions in this table, so inserting a name here shifts
     * every case after it.
     */
    private static final NameTable elementNames = new NameTable(
            "grouping",
            "varyColors",
            "ser",
            "dLbls",
            "dropLines",
            "axId",
            "extLst"
    );


    public AreaChartElement(XmlReader reader) {
        initFromReader(reader);
    }

    public AreaChartElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        {
            // Both lists must exist before parseContent or addSer appends to them, because addItem
            // on a null list would throw NullPointerException.
            sers = new ResizableList<AreaSerElementData>();
            axIds = new ResizableList<AxIdElement>();
        }
    }

    @Override
    protected void initDelegates() {
        {
            // Each factory is a Delegate whose getDelegateId returns a fixed identifier string.
            // Its create method calls the matching private add method, so these objects are the
            // only way outside code reaches those add methods.
            this.groupingFactory = new IntValueElement3.IntValueFactory() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.AddGroupingInternal()";
                }

                @Override
                public IntValueElement3 create() {
                    return AreaChartElement.this.addGrouping();
                }
            };
            this.groupingSetter = new IntValueElement3.IntValueBase() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.SetGroupingInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_GroupingElementData)";
                }
            };
            this.varyColorsFactory = new BooleanElementData.Adder() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.AddVaryColorsInternal()";
                }

                @Override
                public BooleanElementData create() {
                    return AreaChartElement.this.addVaryColors();
                }
            };
            this.varyColorsSetter = new BooleanElementData.Setter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.SetVaryColorsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
                }

                @Override
                public void apply(BooleanElementData reader) {
                    // Replaces varyColors directly, without the duplicate check that addVaryColors
                    // applies.
                    AreaChartElement.this.setVaryColors(reader);
                }
            };
            this.serFactory = new ChartElementBase2.Adder() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.AddSerInternal()";
                }

                @Override
                public ChartElementBase2 create() {
                    return AreaChartElement.this.addSer();
                }
            };
            this.serSetter = new AreaSerElementData.AreaSerElementBase() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.AppendSerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaSerElementData)";
                }
            };
            this.dLblsFactory = new DataLabelsElement2.DataLabelsElementReader() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.AddDLblsInternal()";
                }

                @Override
                public DataLabelsElement2 create() {
                    return AreaChartElement.this.addDLbls();
                }
            };
            this.dLblsSetter = new DataLabelsElement2.DataLabelsElementWriter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.SetDLblsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData)";
                }
            };
            this.dropLinesFactory = new ChartLines.ChartLinesFactory() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.AddDropLinesInternal()";
                }

                @Override
                public ChartLines createInstance() {
                    return AreaChartElement.this.addDropLines();
                }
            };
            this.dropLinesSetter = new ChartLines.ChartLinesReader() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.SetDropLinesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartLinesElementData)";
                }
            };
            this.extLstFactory = new ExtensionListData.ExtLstFactory() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.AddExtLstInternal()";
                }

                @Override
                public ExtensionListData createExtLst() {
                    return AreaChartElement.this.addExtLst();
                }
            };
            this.extLstSetter = new ExtensionListData.ExtLstSetter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
                }

                @Override
                public void applyExtLst(ExtensionListData uc) {
                    AreaChartElement.this.setExtLst(uc);
                }
            };
        }
    }

    @Override
    protected void initEmptyState() {
        // Two placeholder ids, so that getFirstAxId, getSecondAxId and writeElement find entries
        // at indexes 0 and 1.
        axIds.addItem(new AxIdElement());
        axIds.addItem(new AxIdElement());
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        // The root element uses the caller's prefix and name. Every child below is written with
        // the fixed prefix "c", whatever prefix it was read with.
        writer.writeStartElement(nsPrefix, name, null);

        // Children are written in elementNames order, whatever order they were read or added in.
        if (this.grouping != null) {
            this.grouping.writeElement("c", writer, "grouping");
        }
        if (this.varyColors != null) {
            this.varyColors.writeElement("c", writer, "varyColors");
        }
        {
            Iterator<AreaSerElementData> enumerator = sers.getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    AreaSerElementData item = enumerator.next();
                    item.writeElement("c", writer, "ser");
                }
            } finally {
                // Runs even when writing a series throws, so an enumerator that implements
                // Disposable is disposed in every case.
                if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }

        }
        if (this.dLbls != null) {
            this.dLbls.writeElement("c", writer, "dLbls");
        }
        if (this.dropLines != null) {
            this.dropLines.writeElement("c", writer, "dropLines");
        }
        // Exactly two axId elements are written, from indexes 0 and 1, whatever the list length.
        // If three ids were parsed, the third is dropped on output.
        getFirstAxId().writeElement("c", writer, "axId");
        getSecondAxId().writeElement("c", writer, "axId");
        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    private IntValueElement3.IntValueFactory groupingFactory;

    public final IntValueElement3.IntValueFactory getGroupingFactory() {
        return groupingFactory;
    }

    private IntValueElement3 addGrouping() {
        // A child is created only once. Calling the grouping factory twice throws BaseException on
        // the second call, whereas parseContent overwrites a repeated child without complaint.
        if (this.grouping != null) {
            throw new BaseException("Only one <grouping> element can be added.");
        }
        this.grouping = new IntValueElement3();
        return this.grouping;
    }

    private IntValueElement3.IntValueBase groupingSetter;

    private BooleanElementData.Adder varyColorsFactory;

    @Override
    public BooleanElementData.Adder getVaryColorsAdder() {
        return varyColorsFactory;
    }

    private BooleanElementData addVaryColors() {
        if (this.varyColors != null) {
            throw new BaseException("Only one <varyColors> element can be added.");
        }
        this.varyColors = new BooleanElementData();
        return this.varyColors;
    }

    private BooleanElementData.Setter varyColorsSetter;

    private void setVaryColors(BooleanElementData varyColors) {
        this.varyColors = varyColors;
    }

    private ChartElementBase2.Adder serFactory;

    @Override
    public ChartElementBase2.Adder getSerAdder() {
        return serFactory;
    }

    private ChartElementBase2 addSer() {
        // There is no duplicate check here. Each call appends a fresh empty series, so two calls
        // add two entries to sers.
        AreaSerElementData ser = new AreaSerElementData();
        sers.addItem(ser);
        return ser;
    }

    private AreaSerElementData.AreaSerElementBase serSetter;

    private DataLabelsElement2.DataLabelsElementReader dLblsFactory;

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDLblsAdder() {
        return dLblsFactory;
    }

    private DataLabelsElement2 addDLbls() {
        if (this.dLbls != null) {
            throw new BaseException("Only one <dLbls> element can be added.");
        }
        this.dLbls = new DataLabelsElement2();
        return this.dLbls;
    }

    private DataLabelsElement2.DataLabelsElementWriter dLblsSetter;

    private ChartLines.ChartLinesFactory dropLinesFactory;

    @Override
    public ChartLines.ChartLinesFactory getDropLinesAdder() {
        return dropLinesFactory;
    }

    private ChartLines addDropLines() {
        if (this.dropLines != null) {
            throw new BaseException("Only one <dropLines> element can be added.");
        }
        this.dropLines = new ChartLines();
        return this.dropLines;
    }

    private ChartLines.ChartLinesReader dropLinesSetter;

    private ExtensionListData.ExtLstFactory extLstFactory;

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    private ExtensionListData addExtLst() {
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList4();
        return this.extLst;
    }

    private ExtensionListData.ExtLstSetter extLstSetter;

    private void setExtLst(ExtensionListData uc) {
        // The cast requires an ExtensionList4. Any other ExtensionListData subtype throws
        // ClassCastException here, while null passes the cast and clears the field.
        this.extLst = (ExtensionList4) uc;
    }

    public final IntValueElement3 getGrouping() {
        return this.grouping;
    }

    @Override
    public BooleanElementData getVaryColors() {
        return this.varyColors;
    }

    @Override
    public ChartElementBase2[] getSers() {
        return sers.toArray(new AreaSerElementData[0]);
    }

    @Override
    public DataLabelsElement2 getDLbls() {
        return this.dLbls;
    }

    @Override
    public ChartLines getDropLines() {
        return this.dropLines;
    }

    @Override
    public AxIdElement getFirstAxId() {
        // Reads index 0, so the list must hold at least one entry.
        return axIds.get_Item(0);
    }

    @Override
    public AxIdElement getSecondAxId() {
        // Reads index 1, so the list must hold at least two entries.
        return axIds.get_Item(1);
    }

    @Override
    public ExtensionListData getExtLst() {
        return this.extLst;
    }


}
