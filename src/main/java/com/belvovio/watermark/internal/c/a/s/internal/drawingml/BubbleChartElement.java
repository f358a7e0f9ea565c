/*
 * Reads and writes a bubble chart element. parseContent walks the child nodes of the reader's
 * current element and builds one object per recognized child. It appends ser and axId children to
 * lists and skips anything else. writeElement then emits the held children in a fixed order under
 * the "c" prefix. Each optional child can also be created or replaced through delegate objects
 * built in initDelegates. These call private add and set methods that share fields with the
 * parser; the add methods allow one instance of each single-valued child, while parsing simply
 * overwrites.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class BubbleChartElement extends ChartElementBase {
    /**
     * Single-valued children stay null until they are parsed or added, and writeElement leaves out
     * any that are still null.
     */
    private BooleanElementData varyColors;
    /**
     * Created empty in initDefaults and appended to by both parsing and addSer, with no limit on
     * the number of series.
     */
    private GenericList<BubbleSeriesData> series;
    private DataLabelsElement2 dLbls;
    private BooleanElementData bubble3D;
    private ValueElement2 bubbleScale;
    private BooleanElementData showNegBubbles;
    private AreaValueElement sizeRepresents;
    /**
     * Axis id list, filled by initEmptyState and by parsed axId children.
     */
    private GenericList<AxIdElement> axIds;
    private ExtensionList4 extLst;
    /**
     * Delegate pairs built in initDelegates; each add delegate creates a child in place and each
     * set delegate replaces it, both by calling back into this instance.
     */
    private BooleanElementData.Adder addVaryColorsFactory;
    private BooleanElementData.Setter setVaryColorsSetter;
    private ChartElementBase2.Adder addSerFactory;
    private BubbleSeriesData.SerBase appendSerSetter;
    private DataLabelsElement2.DataLabelsElementReader addDLblsFactory;
    private DataLabelsElement2.DataLabelsElementWriter setDLblsSetter;
    private BooleanElementData.Adder addBubble3DFactory;
    private BooleanElementData.Setter setBubble3DSetter;
    private ValueElement2.ValueCreateDelegate addBubbleScaleFactory;
    private ValueElement2.ValueSetDelegate setBubbleScaleSetter;
    private BooleanElementData.Adder addShowNegBubblesFactory;
    private BooleanElementData.Setter setShowNegBubblesSetter;
    private AreaValueElement.Factory addSizeRepresentsFactory;
    private AreaValueElement.Descriptor setSizeRepresentsSetter;
    private ExtensionListData.ExtLstFactory addExtLstFactory;
    private ExtensionListData.ExtLstSetter setExtLstSetter;

    /**
     * Index order matters: parseContent's case numbers 0 to 8 are positions in this list, so
     * inserting a name here shifts every later case.
     */
    private static final StringSwitchMap childNames = new StringSwitchMap("varyColors", "ser", "dLbls", "bubble3D", "bubbleScale", "showNegBubbles",
            "sizeRepresents", "axId", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the reader moves so that the matching end tag can be recognised later;
        // the end tag is compared through getName, while children are dispatched on getLocalName.
        final String localName = reader.getName();
        readAttributes(reader);
        // An empty element has no children or end tag to wait for, so parsing stops after the
        // attribute step.
        if (reader.isEmpty())
            return;

        boolean needReadNext = false;
        // The first branch short-circuits hasMore: after reader.skip() the reader already sits on
        // the next node, so that node is examined in place unless it is an end of element;
        // otherwise hasMore is evaluated.
        while ((needReadNext && !reader.isEndOfElement()) || reader.hasMore()) {
            needReadNext = false;
            switch (reader.getNodeType()) {
                case 15: // endelement
                    // Only the end tag whose name equals this element's own name ends parsing; end
                    // tags with other names fall through and the loop continues.
                    if (StringHelper.equals(reader.getName(), localName))
                        return;
                    break;

                case 1: // start element
                    // Single-valued children are assigned, so a repeated varyColors, dLbls,
                    // bubble3D, bubbleScale, showNegBubbles, sizeRepresents or extLst replaces the
                    // earlier one without the error the add methods raise; ser and axId accumulate
                    // instead.
                    switch (childNames.indexOf(reader.getLocalName())) {
                        case 0: // varyColors
                            varyColors = new BooleanElementData(reader);
                            break;

                        case 1: // ser
                            // Appended, so series keep the order in which they appear in the
                            // document.
                            final BubbleSeriesData ser = new BubbleSeriesData(reader);
                            series.addItem(ser);
                            break;

                        case 2: // dLbls
                            dLbls = new DataLabelsElement2(reader);
                            break;

                        case 3: // bubble3D
                            bubble3D = new BooleanElementData(reader);
                            break;

                        case 4: // bubbleScale
                            bubbleScale = new ValueElement2(reader);
                            break;

                        case 5: // showNegBubbles
                            showNegBubbles = new BooleanElementData(reader);
                            break;

                        case 6: // sizeRepresents
                            sizeRepresents = new AreaValueElement(reader);
                            break;

                        case 7: // axId
                            // Appended in document order; when the list started empty, the first
                            // two parsed ids are the ones getFirstAxId and getSecondAxId return.
                            final AxIdElement axId = new AxIdElement(reader);
                            axIds.addItem(axId);
                            break;

                        case 8: // extLst
                            extLst = new ExtensionList4(reader);
                            break;

                        default:
                            // Unknown children are skipped whole rather than rejected, and
                            // needReadNext tells the loop that the reader has already moved past
                            // them.
                            reader.skip();
                            needReadNext = true;
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * No attributes are read for this element, so the reader is left where parseContent found it.
     */
    private void readAttributes(XmlReader reader) {
    }

    public BubbleChartElement(XmlReader reader) {
        initFromReader(reader);
    }

    public BubbleChartElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Both lists are created here, so parsing and the add methods can append to them without
        // null checks.
        series = new GenericList<BubbleSeriesData>();
        axIds = new GenericList<AxIdElement>();
    }

    @Override
    protected void initDelegates() {
        // Each anonymous delegate pairs a fixed identifier string from getDelegateId with a call
        // into this instance's private add or set method, so a caller holding only the delegate
        // can still change this element.
        addVaryColorsFactory = new BooleanElementData.Adder() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddVaryColorsInternal()";
            }

            @Override
            public BooleanElementData create() {
                // Goes through addVaryColors, so a second create fails once varyColors exists.
                return BubbleChartElement.this.addVaryColors();
            }
        };
        setVaryColorsSetter = new BooleanElementData.Setter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.SetVaryColorsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData value) {
                BubbleChartElement.this.setVaryColors(value);
            }
        };
        addSerFactory = new ChartElementBase2.Adder() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddSerInternal()";
            }

            @Override
            public ChartElementBase2 create() {
                return BubbleChartElement.this.addSer();
            }
        };
        appendSerSetter = new BubbleSeriesData.SerBase() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AppendSerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData)";
            }
        };
        addDLblsFactory = new DataLabelsElement2.DataLabelsElementReader() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddDLblsInternal()";
            }

            @Override
            public DataLabelsElement2 create() {
                return BubbleChartElement.this.addDLbls();
            }
        };
        setDLblsSetter = new DataLabelsElement2.DataLabelsElementWriter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.SetDLblsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData)";
            }
        };
        addBubble3DFactory = new BooleanElementData.Adder() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddBubble3DInternal()";
            }

            @Override
            public BooleanElementData create() {
                return BubbleChartElement.this.addBubble3D();
            }
        };
        setBubble3DSetter = new BooleanElementData.Setter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.SetBubble3DInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData value) {
                BubbleChartElement.this.setBubble3D(value);
            }
        };
        addBubbleScaleFactory = new ValueElement2.ValueCreateDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddBubbleScaleInternal()";
            }

            @Override
            public ValueElement2 create() {
                return BubbleChartElement.this.addBubbleScale();
            }
        };
        setBubbleScaleSetter = new ValueElement2.ValueSetDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.SetBubbleScaleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleScaleElementData)";
            }
        };
        addShowNegBubblesFactory = new BooleanElementData.Adder() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddShowNegBubblesInternal()";
            }

            @Override
            public BooleanElementData create() {
                return BubbleChartElement.this.addShowNegBubbles();
            }
        };
        setShowNegBubblesSetter = new BooleanElementData.Setter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.SetShowNegBubblesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData value) {
                BubbleChartElement.this.setShowNegBubbles(value);
            }
        };
        addSizeRepresentsFactory = new AreaValueElement.Factory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddSizeRepresentsInternal()";
            }

            @Override
            public AreaValueElement createInstance() {
                return BubbleChartElement.this.addSizeRepresents();
            }
        };
        setSizeRepresentsSetter = new AreaValueElement.Descriptor() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.SetSizeRepresentsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SizeRepresentsElementData)";
            }
        };
        addExtLstFactory = new ExtensionListData.ExtLstFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return BubbleChartElement.this.addExtLst();
            }
        };
        setExtLstSetter = new ExtensionListData.ExtLstSetter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst) {
                BubbleChartElement.this.setExtLst(extLst);
            }
        };
    }

    /**
     * Appends to the list, so on a fresh list these become indices 0 and 1, the two positions that
     * getFirstAxId, getSecondAxId and writeElement read.
     */
    @Override
    protected void initEmptyState() {
        axIds.addItem(new AxIdElement()); // getFirstAxId
        axIds.addItem(new AxIdElement()); // getSecondAxId
    }

    /**
     * Children are written in a fixed sequence regardless of the order in which they were parsed;
     * each uses the "c" prefix, while this element itself uses the caller's prefix and name.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (varyColors != null)
            varyColors.writeElement("c", writer, "varyColors");
        // The iterator is disposed in finally when it implements Disposable, so it is released
        // even if writing a series throws.
        Iterator iterator = series.iterator();
        try {
            while (iterator.hasNext())
                ((BubbleSeriesData) iterator.next()).writeElement("c", writer, "ser");
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        if (dLbls != null)
            dLbls.writeElement("c", writer, "dLbls");
        if (bubble3D != null)
            bubble3D.writeElement("c", writer, "bubble3D");
        if (bubbleScale != null)
            bubbleScale.writeElement("c", writer, "bubbleScale");
        if (showNegBubbles != null)
            showNegBubbles.writeElement("c", writer, "showNegBubbles");
        if (sizeRepresents != null)
            sizeRepresents.writeElement("c", writer, "sizeRepresents");
        // Both axis ids are written unconditionally from list positions 0 and 1; entries after the
        // second are kept in axIds but never written.
        getFirstAxId().writeElement("c", writer, "axId");
        getSecondAxId().writeElement("c", writer, "axId");
        if (extLst != null)
            extLst.writeElement("c", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * Public route to addVaryColors, which is private.
     */
    @Override
    public BooleanElementData.Adder getVaryColorsAdder() {
        return addVaryColorsFactory;
    }

    /**
     * Creates an empty varyColors only when none exists; a call after a parse that found a
     * varyColors child throws InvalidOperationException.
     */
    private BooleanElementData addVaryColors() {
        if (varyColors != null)
            throw new InvalidOperationException("Only one <varyColors> element can be added.");

        varyColors = new BooleanElementData();
        return varyColors;
    }

    /**
     * Unlike addVaryColors, this replaces any existing value without a check, and null removes the
     * element from writeElement's output.
     */
    private void setVaryColors(BooleanElementData varyColors) {
        this.varyColors = varyColors;
    }

    @Override
    public ChartElementBase2.Adder getSerAdder() {
        return addSerFactory;
    }

    /**
     * No duplicate check here: every call appends a fresh series, so two calls give two ser
     * elements on write.
     */
    private ChartElementBase2 addSer() {
        final BubbleSeriesData ser = new BubbleSeriesData();
        series.addItem(ser);
        return ser;
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDLblsAdder() {
        return addDLblsFactory;
    }

    /**
     * Same single-instance rule as addVaryColors: throws when dLbls is already set by parsing or
     * by an earlier call.
     */
    private DataLabelsElement2 addDLbls() {
        if (dLbls != null)
            throw new InvalidOperationException("Only one <dLbls> element can be added.");

        dLbls = new DataLabelsElement2();
        return dLbls;
    }

    /**
     * Called from addBubble3DFactory's create; it throws if bubble3D already holds a value.
     */
    private BooleanElementData addBubble3D() {
        if (bubble3D != null)
            throw new InvalidOperationException("Only one <bubble3D> element can be added.");

        bubble3D = new BooleanElementData();
        return bubble3D;
    }

    private void setBubble3D(BooleanElementData bubble3D) {
        this.bubble3D = bubble3D;
    }

    @Override
    public ValueElement2.ValueCreateDelegate getAddBubbleScaleFactory() {
        return addBubbleScaleFactory;
    }

    /**
     * Throws when bubbleScale is already set, whether by parsing or by an earlier call, and
     * otherwise stores a new empty ValueElement2.
     */
    private ValueElement2 addBubbleScale() {
        if (bubbleScale != null)
            throw new InvalidOperationException("Only one <bubbleScale> element can be added.");

        bubbleScale = new ValueElement2();
        return bubbleScale;
    }

    @Override
    public BooleanElementData.Adder getAddShowNegBubblesFactory() {
        return addShowNegBubblesFactory;
    }

    private BooleanElementData addShowNegBubbles() {
        if (showNegBubbles != null)
            throw new InvalidOperationException("Only one <showNegBubbles> element can be added.");

        showNegBubbles = new BooleanElementData();
        return showNegBubbles;
    }

    /**
     * Replaces showNegBubbles unconditionally; passing null drops it from writeElement's output.
     */
    private void setShowNegBubbles(BooleanElementData showNegBubbles) {
        this.showNegBubbles = showNegBubbles;
    }

    @Override
    public AreaValueElement.Factory getAddSizeRepresentsFactory() {
        return addSizeRepresentsFactory;
    }

    /**
     * Throws if sizeRepresents already exists; otherwise it creates and stores an empty
     * AreaValueElement.
     */
    private AreaValueElement addSizeRepresents() {
        if (sizeRepresents != null)
            throw new InvalidOperationException("Only one <sizeRepresents> element can be added.");

        sizeRepresents = new AreaValueElement();
        return sizeRepresents;
    }

    /**
     * Exposes the set delegate, which replaces extLst through setExtLst.
     */
    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return setExtLstSetter;
    }

    /**
     * Creates an ExtensionList4 specifically, the same type that setExtLst casts to.
     */
    private ExtensionListData addExtLst() {
        if (extLst != null)
            throw new InvalidOperationException("Only one <extLst> element can be added.");

        extLst = new ExtensionList4();
        return extLst;
    }

    /**
     * Any list that is not a ExtensionList4 fails the cast with ClassCastException. Null
     * clears extLst.
     */
    private void setExtLst(ExtensionListData extLst) {
        this.extLst = (ExtensionList4) extLst;
    }

    @Override
    public BooleanElementData getVaryColors() {
        return varyColors;
    }

    @Override
    public ChartElementBase2[] getSers() {
        // The array element type is BubbleSeriesData, though the declared return type is the
        // base type.
        return series.toArray(new BubbleSeriesData[0]);
    }

    @Override
    public DataLabelsElement2 getDLbls() {
        return dLbls;
    }

    @Override
    public BooleanElementData getBubble3D() {
        return bubble3D;
    }

    @Override
    public ValueElement2 getBubbleScale() {
        return bubbleScale;
    }

    @Override
    public BooleanElementData getShowNegBubbles() {
        return showNegBubbles;
    }

    @Override
    public AreaValueElement getSizeRepresents() {
        return sizeRepresents;
    }

    /**
     * Position 0 of axIds: the first entry appended, either by initEmptyState or by the first
     * parsed axId.
     */
    @Override
    public AxIdElement getFirstAxId() {
        return axIds.get_Item(0);
    }

    /**
     * Position 1, which writeElement emits straight after the first axis id.
     */
    @Override
    public AxIdElement getSecondAxId() {
        return axIds.get_Item(1);
    }

    @Override
    public ExtensionListData getExtLst() {
        return extLst;
    }

}
