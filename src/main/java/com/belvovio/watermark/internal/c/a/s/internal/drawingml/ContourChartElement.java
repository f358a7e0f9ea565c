/*
 * Reads a radar chart element from XML into typed child objects, keeps them for editing, and
 * writes them back in the chart schema's order. parseContent dispatches each child by its local
 * name. radarStyle, varyColors, dLbls and extLst each hold one object, while ser and axId entries
 * collect in two lists that initDefaults must create first. initDelegates wraps the private create
 * and set methods in delegate objects, which callers reach through the adder and setter getters.
 * An element built empty gets a default radar style and two axis ids, the minimum that
 * writeElement needs.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.PptxReadException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/**
 * Holds a radar chart element (c:radarChart): the radar style, optional varyColors, dLbls and
 * extLst children, any number of series and axis ids.
 */
public class ContourChartElement extends ChartElementBase {
    private RadarStyleElement radarStyle;
    private BooleanElementData varyColors;
    /**
     * Series in document order, followed by any that createSer appends; writeElement emits them in
     * this same order.
     */
    private ResizableList<RadarSerElementData> sers;
    private DataLabelsElement2 dLbls;
    /**
     * Axis ids in reading order. Only items 0 and 1 are exposed and written, so any further
     * entries are read but not written back.
     */
    private ResizableList<AxIdElement> axIds;
    private ExtensionList4 extLst;
    /**
     * Delegate objects are built once in initDelegates, and each one forwards to a private method
     * of this instance.
     */
    private BooleanElementData.Adder varyColorsFactory;
    private BooleanElementData.Setter varyColorsSetter;
    private ChartElementBase2.Adder serFactory;
    private RadarSerElementData.ChildElement appendSerFactory;
    private DataLabelsElement2.DataLabelsElementReader dLblsFactory;
    private DataLabelsElement2.Setter dLblsSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Despite the name, it maps child element names, not attributes, to the case numbers in
     * parseContent: radarStyle 0, varyColors 1, ser 2, dLbls 3, axId 4, extLst 5.
     */
    private static final NameTable attrNames = new NameTable("radarStyle", "varyColors", "ser", "dLbls", "axId", "extLst");

    @Override
    protected void parseContent(final XmlReader reader) {
        // Kept to recognise this element's own end tag, which ends the loop through its condition.
        final String elementLocalName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skip = false;
        // Node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node.
        while (((skip && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getLocalName(), elementLocalName))) {
            skip = false;
            if (reader.getNodeType() == 1) {
                switch (ContourChartElement.attrNames.indexOf(reader.getLocalName())) {
                    // For the single children a repeat replaces the earlier object, so the last
                    // one read wins.
                    case 0: {
                        this.radarStyle = new RadarStyleElement(reader);
                        break;
                    }
                    case 1: {
                        this.varyColors = new BooleanElementData(reader);
                        break;
                    }
                    // Series and axis ids accumulate instead. For example, three ser children and
                    // two axId children give sers a size of 3 and axIds a size of 2, both in
                    // document order.
                    case 2: {
                        final RadarSerElementData ser = new RadarSerElementData(reader);
                        this.sers.addItem(ser);
                        break;
                    }
                    case 3: {
                        this.dLbls = new DataLabelsElement2(reader);
                        break;
                    }
                    case 4: {
                        final AxIdElement axId = new AxIdElement(reader);
                        this.axIds.addItem(axId);
                        break;
                    }
                    case 5: {
                        this.extLst = new ExtensionList4(reader);
                        break;
                    }
                    default: {
                        reader.skip();
                        skip = true;
                    }
                }
            }
        }
    }

    /**
     * Nothing is taken from the element's attributes.
     */
    private void readAttributes(final XmlReader reader) {
    }

    public ContourChartElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public ContourChartElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Created here because parseContent and initEmptyState both add to these lists, so the
        // lists must exist before either of them runs.
        this.sers = new ResizableList<RadarSerElementData>();
        this.axIds = new ResizableList<AxIdElement>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate reports an id string through getDelegateId and forwards its work to a
        // private method of this instance, so any change it makes lands on this element.
        this.varyColorsFactory = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "cht_CT_RadarChartElementData.AddVaryColorsInternal()";
            }

            @Override
            public BooleanElementData create() {
                return ContourChartElement.this.createVaryColors();
            }
        };
        this.varyColorsSetter = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "cht_CT_RadarChartElementData.SetVaryColorsInternal(cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(final BooleanElementData varyColors) {
                ContourChartElement.this.setVaryColors(varyColors);
            }
        };
        this.serFactory = new ChartElementBase2.Adder() {
            @Override
            public String getDelegateId() {
                return "cht_CT_RadarChartElementData.AddSerInternal()";
            }

            @Override
            public ChartElementBase2 create() {
                return ContourChartElement.this.createSer();
            }
        };
        this.appendSerFactory = new RadarSerElementData.ChildElement() {
            @Override
            public String getDelegateId() {
                return "cht_CT_RadarChartElementData.AppendSerInternal(cht_CT_RadarSerElementData)";
            }
        };
        this.dLblsFactory = new DataLabelsElement2.DataLabelsElementReader() {
            @Override
            public String getDelegateId() {
                return "cht_CT_RadarChartElementData.AddDLblsInternal()";
            }

            @Override
            public DataLabelsElement2 create() {
                return ContourChartElement.this.createDLbls();
            }
        };
        this.dLblsSetter = new DataLabelsElement2.Setter() {
            @Override
            public String getDelegateId() {
                return "cht_CT_RadarChartElementData.SetDLblsInternal(cht_CT_DLblsElementData)";
            }
        };
        this.extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "cht_CT_RadarChartElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return ContourChartElement.this.createExtLst();
            }
        };
        this.extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "cht_CT_RadarChartElementData.SetExtLstInternal(BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(final ExtensionListData extLst) {
                ContourChartElement.this.setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // The default radar style and two blank axis ids satisfy writeElement, which writes
        // radarStyle and items 0 and 1 of axIds without checks.
        this.radarStyle = new RadarStyleElement();
        this.axIds.addItem(new AxIdElement());
        this.axIds.addItem(new AxIdElement());
    }

    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String elementName) {
        // radarStyle and items 0 and 1 of axIds are used without null or size checks, so they
        // must be present. The write order follows the radar chart sequence of the chart schema
        // and must not be rearranged.
        writer.writeStartElement(ns, elementName, null);
        this.radarStyle.writeElement("c", writer, "radarStyle");
        if (this.varyColors != null) {
            this.varyColors.writeElement("c", writer, "varyColors");
        }
        final Iterator<RadarSerElementData> iterator = this.sers.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final RadarSerElementData ser = iterator.next();
                ser.writeElement("c", writer, "ser");
            }
        }
        finally {
            // Runs even if writing a series throws, and releases the iterator when its type
            // implements Disposable.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        if (this.dLbls != null) {
            this.dLbls.writeElement("c", writer, "dLbls");
        }
        this.getFirstAxId().writeElement("c", writer, "axId");
        this.getSecondAxId().writeElement("c", writer, "axId");
        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public BooleanElementData.Adder getVaryColorsAdder() {
        return this.varyColorsFactory;
    }

    /**
     * Creates and stores a varyColors element. It throws PptxReadException when one already
     * exists, whether that one was parsed or created earlier.
     */
    private BooleanElementData createVaryColors() {
        if (this.varyColors != null) {
            throw new PptxReadException("Only one <varyColors> element can be added.");
        }
        return this.varyColors = new BooleanElementData();
    }

    /**
     * Replaces varyColors with no duplicate check. Passing null removes it, and writeElement then
     * leaves it out.
     */
    private void setVaryColors(final BooleanElementData varyColors) {
        this.varyColors = varyColors;
    }

    @Override
    public ChartElementBase2.Adder getSerAdder() {
        return this.serFactory;
    }

    /**
     * Unlike the single children, series have no limit: each call appends a new blank series to
     * the end of sers and returns it.
     */
    private ChartElementBase2 createSer() {
        final RadarSerElementData ser = new RadarSerElementData();
        this.sers.addItem(ser);
        return ser;
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDLblsAdder() {
        return this.dLblsFactory;
    }

    /**
     * Follows the same one-only rule as createVaryColors, here for dLbls.
     */
    private DataLabelsElement2 createDLbls() {
        if (this.dLbls != null) {
            throw new PptxReadException("Only one <dLbls> element can be added.");
        }
        return this.dLbls = new DataLabelsElement2();
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.extLstSetter;
    }

    /**
     * Follows the same one-only rule for extLst, storing a new ExtensionList4.
     */
    private ExtensionListData createExtLst() {
        if (this.extLst != null) {
            throw new PptxReadException("Only one <extLst> element can be added.");
        }
        return this.extLst = new ExtensionList4();
    }

    private void setExtLst(final ExtensionListData extLst) {
        // The cast throws ClassCastException for any ExtensionListData that is not an
        // ExtensionList4. A null passes the cast and clears the list.
        this.extLst = (ExtensionList4)extLst;
    }

    public RadarStyleElement getRadarStyle() {
        return this.radarStyle;
    }

    @Override
    public BooleanElementData getVaryColors() {
        return this.varyColors;
    }

    @Override
    public ChartElementBase2[] getSers() {
        // Returns the series as an array typed as RadarSerElementData, not as the base type.
        return this.sers.toArray(new RadarSerElementData[0]);
    }

    @Override
    public DataLabelsElement2 getDLbls() {
        return this.dLbls;
    }

    @Override
    public AxIdElement getFirstAxId() {
        // Reads item 0 of axIds, so at least one axis id must have been read or added by
        // initEmptyState.
        return this.axIds.get_Item(0);
    }

    @Override
    public AxIdElement getSecondAxId() {
        // Reads item 1, so axIds must hold at least two entries.
        return this.axIds.get_Item(1);
    }

    @Override
    public ExtensionListData getExtLst() {
        return this.extLst;
    }
}
