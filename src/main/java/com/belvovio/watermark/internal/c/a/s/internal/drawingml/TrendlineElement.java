/*
 * Models a chart trendline element. Parsing reads each child element listed in elementNames into
 * its own field, and any other child is skipped. Code can also build the element through adder
 * delegates, which create a child once and throw on a second attempt, and through setter
 * delegates, which replace a child outright. The parser, adders and setters all share the same
 * child fields, so a child that was parsed cannot then be added through its adder. writeElement
 * writes the non-null children in one fixed order; trendlineType has no null check, and
 * initEmptyState creates it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TrendlineElement extends XmlElementBase {
    /**
     * Text of the name child. It is null when absent, and writeElement then leaves it out.
     */
    private String name;
    /**
     * Each child field stays null until it is parsed, added or set; writeElement emits only the
     * non-null ones, except trendlineType.
     */
    private ShapeProperties spPr;
    private TrendlineTypeElement trendlineType;
    private ByteValElement3 order;
    private ByteValElement2 period;
    private DoubleValueElement2 forward;
    private DoubleValueElement2 backward;
    private DoubleValueElement2 intercept;
    private BooleanElementData dispRSqr;
    private BooleanElementData dispEq;
    private ChartTrendlineLblElement trendlineLbl;
    private ExtensionList4 extLst;

    /**
     * Adders wrap the private addX methods. The setters for spPr, dispRSqr, dispEq and extLst wrap
     * the matching setX methods; the other setters only supply an identifier.
     */
    private ShapeProperties.ShapePropertiesFactory spPrAdder;
    private ShapeProperties.ShapePropertiesSetter spPrSetter;
    private ByteValElement3.ByteValFactory orderAdder;
    private ByteValElement3.ByteValBase orderSetter;
    private ByteValElement2.Factory periodAdder;
    private ByteValElement2.Base periodSetter;
    private DoubleValueElement2.DoubleValueFactory forwardAdder;
    private DoubleValueElement2.DoubleValueBase forwardSetter;
    private DoubleValueElement2.DoubleValueFactory backwardAdder;
    private DoubleValueElement2.DoubleValueBase backwardSetter;
    private DoubleValueElement2.DoubleValueFactory interceptAdder;
    private DoubleValueElement2.DoubleValueBase interceptSetter;
    private BooleanElementData.Adder dispRSqrAdder;
    private BooleanElementData.Setter dispRSqrSetter;
    private BooleanElementData.Adder dispEqAdder;
    private BooleanElementData.Setter dispEqSetter;
    private ChartTrendlineLblElement.Factory trendlineLblAdder;
    private ChartTrendlineLblElement.Base trendlineLblSetter;
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;

    @Override
    protected void parseContent(XmlReader reader) {
        // Remembers the element's own local name so the loop can recognize its matching closing
        // node.
        String parentName = reader.getLocalName();
        parseAttributes(reader);
        // An empty element has no children, so reading further would consume content that belongs
        // to the parent.
        if (reader.isEmptyElement()) {
            return;
        }
        // Set after reader.skip(), which already leaves the reader on the next node. The loop
        // condition then bypasses read() so that node is not lost, while still stopping at end of
        // input.
        boolean unknown = false;
        while ((unknown && !reader.isEof()) || reader.read()) {
            // A node of type 15 carrying this element's own name ends the loop. One with another
            // name falls through and, not being type 1, is ignored.
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getLocalName(), parentName)) {
                    break;
                }
            }
            unknown = false;
            // Only nodes of type 1 are dispatched by name; text and every other node kind are
            // passed over.
            if (reader.getNodeType() != 1) {
                continue;
            }
            // indexOf gives the position in elementNames, so each case number must match the order
            // of that table; a name not in the table goes to default.
            switch (elementNames.indexOf(reader.getLocalName())) {
                case 0:
                    // Gathers the name's text. If the first readString does not leave the reader
                    // on a type 15 node, the loop keeps advancing and appending, so text split
                    // over several nodes becomes one string. A repeated name child replaces the
                    // earlier one.
                    name = reader.readString();
                    if (reader.isEmptyElement()) {
                        continue;
                    }
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        name = StringHelper.concat(name, reader.readString());
                    }
                    continue;
                case 1:
                    // Each child constructor reads its own subtree from the reader. A second
                    // occurrence of the same child overwrites the field, so the last one wins.
                    spPr = new ShapeProperties(reader);
                    continue;
                case 2:
                    trendlineType = new TrendlineTypeElement(reader);
                    continue;
                case 3:
                    order = new ByteValElement3(reader);
                    continue;
                case 4:
                    period = new ByteValElement2(reader);
                    continue;
                case 5:
                    forward = new DoubleValueElement2(reader);
                    continue;
                case 6:
                    backward = new DoubleValueElement2(reader);
                    continue;
                case 7:
                    intercept = new DoubleValueElement2(reader);
                    continue;
                case 8:
                    dispRSqr = new BooleanElementData(reader);
                    continue;
                case 9:
                    dispEq = new BooleanElementData(reader);
                    continue;
                case 10:
                    trendlineLbl = new ChartTrendlineLblElement(reader);
                    continue;
                case 11:
                    extLst = new ExtensionList4(reader);
                    continue;
                // An unrecognized child is skipped together with its whole subtree.
                default:
                    reader.skip();
                    unknown = true;
                    continue;
            }
        }
    }

    /**
     * The position of each name is the case number that parseContent dispatches on.
     */
    private static final NameTable elementNames = new NameTable(
            "name",
            "spPr",
            "trendlineType",
            "order",
            "period",
            "forward",
            "backward",
            "intercept",
            "dispRSqr",
            "dispEq",
            "trendlineLbl",
            "extLst"
    );

    /**
     * This element reads no attributes, so the reader is left on the element node.
     */
    private void parseAttributes(XmlReader reader) {
    }

    /**
     * Builds the element from the node the reader is currently on.
     */
    public TrendlineElement(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Path for building an element in code rather than from XML.
     */
    public TrendlineElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    /**
     * Creates the delegate objects for this instance. Each getDelegateId returns a fixed
     * identifier string, and create or apply forwards to the matching private method of this same
     * instance.
     */
    @Override
    protected void initDelegates() {
        spPrAdder = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                return addSpPr();
            }
        };
        spPrSetter = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties value) {
                setSpPr(value);
            }
        };
        orderAdder = new ByteValElement3.ByteValFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddOrderInternal()";
            }

            @Override
            public ByteValElement3 createElement() {
                return addOrder();
            }
        };
        orderSetter = new ByteValElement3.ByteValBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.SetOrderInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OrderElementData)";
            }
        };
        periodAdder = new ByteValElement2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddPeriodInternal()";
            }

            @Override
            public ByteValElement2 create() {
                return addPeriod();
            }
        };
        periodSetter = new ByteValElement2.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.SetPeriodInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PeriodElementData)";
            }
        };
        forwardAdder = new DoubleValueElement2.DoubleValueFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddForwardInternal()";
            }

            @Override
            public DoubleValueElement2 create() {
                return addForward();
            }
        };
        forwardSetter = new DoubleValueElement2.DoubleValueBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.SetForwardInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoubleElementData)";
            }
        };
        backwardAdder = new DoubleValueElement2.DoubleValueFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddBackwardInternal()";
            }

            @Override
            public DoubleValueElement2 create() {
                return addBackward();
            }
        };
        backwardSetter = new DoubleValueElement2.DoubleValueBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.SetBackwardInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoubleElementData)";
            }
        };
        interceptAdder = new DoubleValueElement2.DoubleValueFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddInterceptInternal()";
            }

            @Override
            public DoubleValueElement2 create() {
                return addIntercept();
            }
        };
        interceptSetter = new DoubleValueElement2.DoubleValueBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.SetInterceptInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoubleElementData)";
            }
        };
        dispRSqrAdder = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddDispRSqrInternal()";
            }

            @Override
            public BooleanElementData create() {
                return addDispRSqr();
            }
        };
        dispRSqrSetter = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.SetDispRSqrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData value) {
                setDispRSqr(value);
            }
        };
        dispEqAdder = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddDispEqInternal()";
            }

            @Override
            public BooleanElementData create() {
                return addDispEq();
            }
        };
        dispEqSetter = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.SetDispEqInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData value) {
                setDispEq(value);
            }
        };
        trendlineLblAdder = new ChartTrendlineLblElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddTrendlineLblInternal()";
            }

            @Override
            public ChartTrendlineLblElement create() {
                return addTrendlineLbl();
            }
        };
        trendlineLblSetter = new ChartTrendlineLblElement.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.SetTrendlineLblInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData)";
            }
        };
        extLstAdder = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value) {
                setExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // writeElement writes trendlineType without a null check, so this gives elements built in
        // code a default one.
        trendlineType = new TrendlineTypeElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String defaultNs) {
        // Callers pass the prefix and the element's local name, just as this method does for its
        // children with "c" and names such as "spPr".
        writer.writeStartElement(prefix, defaultNs, null);
        // Children are written in this fixed order whatever order they were read or added in. Each
        // optional child is written only when its field is non-null.
        if (name != null) {
            writeTextElement("c", writer, "name", name, false);
        }
        if (spPr != null) {
            spPr.writeElement("c", writer, "spPr");
        }
        // Written unconditionally, so trendlineType must be non-null here, either from a parsed
        // trendlineType child or from initEmptyState.
        trendlineType.writeElement("c", writer, "trendlineType");
        if (order != null) {
            order.writeElement("c", writer, "order");
        }
        if (period != null) {
            period.writeElement("c", writer, "period");
        }
        if (forward != null) {
            forward.writeElement("c", writer, "forward");
        }
        if (backward != null) {
            backward.writeElement("c", writer, "backward");
        }
        if (intercept != null) {
            intercept.writeElement("c", writer, "intercept");
        }
        if (dispRSqr != null) {
            dispRSqr.writeElement("c", writer, "dispRSqr");
        }
        if (dispEq != null) {
            dispEq.writeElement("c", writer, "dispEq");
        }
        if (trendlineLbl != null) {
            trendlineLbl.writeElement("c", writer, "trendlineLbl");
        }
        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Exposes the adder so outside code can create spPr only through the single-instance check in
     * addSpPr.
     */
    public final ShapeProperties.ShapePropertiesFactory getSpPrAdder() {
        return spPrAdder;
    }

    /**
     * Creates, stores and returns a new empty spPr for the caller to fill in place. If one already
     * exists, from parsing or an earlier add, it throws BaseException instead of replacing it.
     */
    private ShapeProperties addSpPr() {
        if (spPr != null) {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        spPr = new ShapeProperties();
        return spPr;
    }

    /**
     * Unlike addSpPr, this replaces any existing value with no check; passing null removes spPr
     * from the output.
     */
    private void setSpPr(ShapeProperties value) {
        spPr = value;
    }

    public final ByteValElement3.ByteValFactory getOrderAdder() {
        return orderAdder;
    }

    /**
     * Follows the same rule as addSpPr: the stored ByteValElement3 is returned for filling in
     * place, and a second call throws.
     */
    private ByteValElement3 addOrder() {
        if (order != null) {
            throw new BaseException("Only one <order> element can be added.");
        }
        order = new ByteValElement3();
        return order;
    }

    public final ByteValElement2.Factory getPeriodAdder() {
        return periodAdder;
    }

    /**
     * Follows the same single-instance rule for period.
     */
    private ByteValElement2 addPeriod() {
        if (period != null) {
            throw new BaseException("Only one <period> element can be added.");
        }
        period = new ByteValElement2();
        return period;
    }

    public final DoubleValueElement2.DoubleValueFactory getForwardAdder() {
        return forwardAdder;
    }

    /**
     * forward, backward and intercept share the DoubleValueElement2 type but each has its own
     * field and check, so adding one does not block the others.
     */
    private DoubleValueElement2 addForward() {
        if (forward != null) {
            throw new BaseException("Only one <forward> element can be added.");
        }
        forward = new DoubleValueElement2();
        return forward;
    }

    public final DoubleValueElement2.DoubleValueFactory getBackwardAdder() {
        return backwardAdder;
    }

    private DoubleValueElement2 addBackward() {
        if (backward != null) {
            throw new BaseException("Only one <backward> element can be added.");
        }
        backward = new DoubleValueElement2();
        return backward;
    }

    public final DoubleValueElement2.DoubleValueFactory getInterceptAdder() {
        return interceptAdder;
    }

    private DoubleValueElement2 addIntercept() {
        if (intercept != null) {
            throw new BaseException("Only one <intercept> element can be added.");
        }
        intercept = new DoubleValueElement2();
        return intercept;
    }

    public final BooleanElementData.Adder getDispRSqrAdder() {
        return dispRSqrAdder;
    }

    /**
     * Follows the same single-instance rule for dispRSqr; setDispRSqr below replaces the value
     * without a check.
     */
    private BooleanElementData addDispRSqr() {
        if (dispRSqr != null) {
            throw new BaseException("Only one <dispRSqr> element can be added.");
        }
        dispRSqr = new BooleanElementData();
        return dispRSqr;
    }

    private void setDispRSqr(BooleanElementData value) {
        dispRSqr = value;
    }

    public final BooleanElementData.Adder getDispEqAdder() {
        return dispEqAdder;
    }

    private BooleanElementData addDispEq() {
        if (dispEq != null) {
            throw new BaseException("Only one <dispEq> element can be added.");
        }
        dispEq = new BooleanElementData();
        return dispEq;
    }

    private void setDispEq(BooleanElementData value) {
        dispEq = value;
    }

    public final ChartTrendlineLblElement.Factory getTrendlineLblAdder() {
        return trendlineLblAdder;
    }

    /**
     * Follows the same single-instance rule for the trendline label.
     */
    private ChartTrendlineLblElement addTrendlineLbl() {
        if (trendlineLbl != null) {
            throw new BaseException("Only one <trendlineLbl> element can be added.");
        }
        trendlineLbl = new ChartTrendlineLblElement();
        return trendlineLbl;
    }

    /**
     * Exposes the extension-list setter, which forwards to setExtLst.
     */
    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    /**
     * Stores an ExtensionList4, typed as ExtensionListData for the delegate, and throws if one is
     * already present.
     */
    private ExtensionListData addExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList4();
        return extLst;
    }

    /**
     * Because of the cast, value must be an ExtensionList4 or null; any other ExtensionListData
     * subtype raises ClassCastException.
     */
    private void setExtLst(ExtensionListData value) {
        extLst = (ExtensionList4) value;
    }

    // <summary>
    // Gets or sets the name.
    // </summary>
    // <value>The name.</value>
    public final String getName() {
        return name;
    }

    /**
     * No validation is done; null makes writeElement omit the name child.
     */
    public final void setName(String value) {
        name = value;
    }

    // <summary>
    // Gets the shape properties.
    // </summary>
    // <value>The shape properties.</value>
    public final ShapeProperties getSpPr() {
        return spPr;
    }

    // <summary>
    // Gets the type of the trendline.
    // </summary>
    // <value>The type of the trendline.</value>
    public final TrendlineTypeElement getTrendlineType() {
        // Non-null once initEmptyState has run or a trendlineType child has been parsed.
        return trendlineType;
    }

    // <summary>
    // Gets the order element.
    // </summary>
    // <value>The order element data.</value>
    public final ByteValElement3 getOrder() {
        return order;
    }

    // <summary>
    // Gets the period element.
    // </summary>
    // <value>The period element.</value>
    public final ByteValElement2 getPeriod() {
        return period;
    }

    // <summary>
    // Gets the forward element.
    // </summary>
    // <value>The forward element data.</value>
    public final DoubleValueElement2 getForward() {
        return forward;
    }

    // <summary>
    // Gets the backward element.
    // </summary>
    // <value>The backward element data.</value>
    public final DoubleValueElement2 getBackward() {
        return backward;
    }

    // <summary>
    // Gets the intercept element.
    // </summary>
    // <value>The intercept element data.</value>
    public final DoubleValueElement2 getIntercept() {
        return intercept;
    }

    // <summary>
    // Gets the display square r.
    // </summary>
    // <value>The display square r element data.</value>
    public final BooleanElementData getDispRSqr() {
        return dispRSqr;
    }

    // <summary>
    // Gets the display equation.
    // </summary>
    // <value>The display equation element data.</value>
    public final BooleanElementData getDispEq() {
        return dispEq;
    }

    // <summary>
    // Gets the trendline label.
    // </summary>
    // <value>The trendline label.</value>
    public final ChartTrendlineLblElement getTrendlineLbl() {
        return trendlineLbl;
    }

    // <summary>
    // Gets the extension list.
    // </summary>
    // <value>The extension list.</value>
    public final ExtensionListData getExtLst() {
        // Returns the stored ExtensionList4 under its ExtensionListData type.
        return extLst;
    }

    /**
     * Delegate type that adds no members beyond Delegate.
     */
    public static abstract class Base extends Delegate {
    }

    /**
     * Delegate whose create returns a TrendlineElement, following the same pattern as the child
     * factories this class holds.
     */
    public static abstract class Factory extends Delegate {
        public abstract TrendlineElement create();
    }
}
