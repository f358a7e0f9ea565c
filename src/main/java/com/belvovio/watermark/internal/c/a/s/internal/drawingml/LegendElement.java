/*
 * Models a chart legend with a list of legend entries and six optional single children: position,
 * layout, overlay flag, shape properties, text properties and an extension list. parseContent
 * fills these from a reader, and writeElement emits them in the order of the name table under the
 * "c" prefix. For building in code, initDelegates creates factory objects that call the private
 * create methods, and setter objects that call the private set methods. A create method refuses a
 * second single child, while createLegendEntry appends without limit. The entry list is created in
 * initDefaults, and parseContent, createLegendEntry, getLegendEntries and writeElement all
 * dereference it, so initDefaults must have run before any of them.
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

public class LegendElement extends XmlElementBase
{
    /**
     * Abstract delegate type whose create returns a LegendElement.
     */
    public static abstract class Factory extends com.belvovio.watermark.internal.system.Delegate
    {
        public abstract LegendElement create();
    }

    /**
     * Inside this class the simple name Delegate means this nested type. That is why its base, and
     * the base of Factory, is written with its full package name.
     */
    public static abstract class Delegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    private LegendPos legendPos;
    /**
     * Entries keep the order in which they were parsed or created, and writeElement emits them in
     * that order.
     */
    private ResizableList<LegendEntryElementData> legendEntries;
    private LayoutElementData layout;
    private BooleanElementData overlay;
    private ShapeProperties spPr;
    private TextBody txPr;
    private ExtensionList4 extLst;

    /**
     * Each child has a pair of objects built in initDelegates: one to create the child through
     * this element, and one to set or identify it.
     */
    private LegendPos.Factory legendPosFactory;
    private LegendPos.Delegate legendPosDelegate;
    private LegendEntryElementData.Factory legendEntryFactory;
    private LegendEntryElementData.Base legendEntryDelegate;
    private LayoutElementData.LayoutElementDataFactory layoutFactory;
    private LayoutElementData.LayoutElementDataApplier layoutDelegate;
    private BooleanElementData.Adder overlayFactory;
    private BooleanElementData.Setter overlayDelegate;
    private ShapeProperties.ShapePropertiesFactory spPrFactory;
    private ShapeProperties.ShapePropertiesSetter spPrDelegate;
    private TextBody.Factory txPrFactory;
    private TextBody.Visitor txPrDelegate;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstDelegate;

    /**
     * Positions 0 to 6 match the cases in parseContent and the order of output in writeElement.
     */
    private static final NameTable legendNames = new NameTable("legendPos", "legendEntry", "layout", "overlay", "spPr", "txPr", "extLst");

    @Override
    protected void parseContent(XmlReader r)
    {
        // The root name is compared at each end node so parsing stops at this element's own end
        // tag.
        String localName = r.getLocalName();
        readAttributes(r);

        if (r.isEmptyElement())
        {
            return;
        }

        // After skip() the reader already stands on the next node. The flag makes the loop examine
        // that node instead of calling read() past it, unless the input has ended.
        boolean needRead = false;
        // The loop ends either when read() reports no more input, or through the return at the
        // matching end tag.
        while (needRead && !r.isEof() || r.read())
        {
            needRead = false;
            switch (r.getNodeType())
            {
                case 1: // element start
                    switch (legendNames.indexOf(r.getLocalName()))
                    {
                        case 0:
                            legendPos = new LegendPos(r);
                            break;
                        case 1:
                            // A repeated legendEntry adds another item to the list. A repeated
                            // single child such as layout replaces the earlier one.
                            LegendEntryElementData legendEntryElem = new LegendEntryElementData(r);
                            legendEntries.addItem(legendEntryElem);
                            break;
                        case 2:
                            layout = new LayoutElementData(r);
                            break;
                        case 3:
                            overlay = new BooleanElementData(r);
                            break;
                        case 4:
                            spPr = new ShapeProperties(r);
                            break;
                        case 5:
                            txPr = new TextBody(r);
                            break;
                        case 6:
                            extLst = new ExtensionList4(r);
                            break;
                        default:
                            r.skip();
                            needRead = true;
                    }
                    break;
                case 15: // element end
                    // An end tag with a different name, such as a nested child's, is passed over
                    // and parsing continues.
                    if (StringHelper.equals(r.getLocalName(), localName))
                    {
                        return;
                    }

                    break;
            }
        }
    }

    /**
     * The legend has no attributes to read, so the reader stays on the element for the
     * isEmptyElement check.
     */
    private void readAttributes(XmlReader r)
    {
    }

    public LegendElement(XmlReader r)
    {
        load(r);
    }

    public LegendElement()
    {
        initialize();
    }

    @Override
    protected void initDefaults()
    {
        // The entry list is created here and not where the field is declared, so parsing and
        // creation both depend on initDefaults having run first.
        legendEntries = new ResizableList<>();
    }

    @Override
    protected void initDelegates()
    {
        // Each factory's create calls the matching private create method, which enforces the
        // one-of-each rule for single children.
        legendPosFactory = new LegendPos.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddLegendPosInternal()";
            }

            @Override
            public LegendPos create()
            {
                return createLegendPos();
            }
        };

        // This delegate and the legendEntry delegate override only getDelegateId and provide no
        // operation on the legend.
        legendPosDelegate = new LegendPos.Delegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.SetLegendPosInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendPosElementData)";
            }
        };

        legendEntryFactory = new LegendEntryElementData.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddLegendEntryInternal()";
            }

            @Override
            public LegendEntryElementData create()
            {
                return createLegendEntry();
            }
        };

        // Entries have no setter here. They are added only by parsing or through
        // createLegendEntry.
        legendEntryDelegate = new LegendEntryElementData.Base()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AppendLegendEntryInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendEntryElementData)";
            }
        };

        layoutFactory = new LayoutElementData.LayoutElementDataFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddLayoutInternal()";
            }

            @Override
            public LayoutElementData create()
            {
                return createLayout();
            }
        };

        layoutDelegate = new LayoutElementData.LayoutElementDataApplier()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.SetLayoutInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutElementData)";
            }

            @Override
            public void apply(LayoutElementData element)
            {
                setLayout(element);
            }
        };

        overlayFactory = new BooleanElementData.Adder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddOverlayInternal()";
            }

            @Override
            public BooleanElementData create()
            {
                return createOverlay();
            }
        };

        overlayDelegate = new BooleanElementData.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.SetOverlayInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData element)
            {
                setOverlay(element);
            }
        };

        spPrFactory = new ShapeProperties.ShapePropertiesFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create()
            {
                return createSpPr();
            }
        };

        spPrDelegate = new ShapeProperties.ShapePropertiesSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties element)
            {
                setSpPr(element);
            }
        };

        txPrFactory = new TextBody.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddTxPrInternal()";
            }

            // TextBody.Factory names its creation method createOwner, and it still routes to
            // createTxPr.
            @Override
            public TextBody createOwner()
            {
                return createTxPr();
            }
        };

        txPrDelegate = new TextBody.Visitor()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }

            @Override
            public void visit(TextBody element)
            {
                setTxPr(element);
            }
        };

        extLstFactory = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddExtLstInternal()";
            }

            // The outer method is reached through LegendElement.this, because a plain
            // createExtLst() here would call this inner method itself and recurse without end.
            @Override
            public ExtensionListData createExtLst()
            {
                return LegendElement.this.createExtLst();
            }
        };

        extLstDelegate = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            // The setter passes its argument on to setExtLst, which casts it to ExtensionList4.
            @Override
            public void applyExtLst(ExtensionListData element)
            {
                setExtLst(element);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter w, String localName)
    {
        w.writeStartElement(nsPrefix, localName, null);

        // Single children are each written only when non-null. Entries are written between
        // legendPos and layout, following the name-table order.
        if (legendPos != null)
        {
            legendPos.writeElement("c", w, "legendPos");
        }

        // The enumerator is disposed in finally when it implements Disposable, so it is released
        // even if writing an entry throws.
        Iterator<LegendEntryElementData> iterator = legendEntries.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                LegendEntryElementData elem = iterator.next();
                elem.writeElement("c", w, "legendEntry");
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        if (layout != null)
        {
            layout.writeElement("c", w, "layout");
        }

        if (overlay != null)
        {
            overlay.writeElement("c", w, "overlay");
        }

        if (spPr != null)
        {
            spPr.writeElement("c", w, "spPr");
        }

        if (txPr != null)
        {
            txPr.writeElement("c", w, "txPr");
        }

        if (extLst != null)
        {
            extLst.writeElement("c", w, "extLst");
        }

        w.writeEndElement();
    }

    public final LegendPos.Factory getLegendPosFactory()
    {
        return legendPosFactory;
    }

    /**
     * Throws BaseException if a position already exists. Otherwise it stores a new empty LegendPos
     * and returns that same object for the caller to fill.
     */
    private LegendPos createLegendPos()
    {
        if (legendPos != null)
        {
            throw new BaseException("Only one <legendPos> element can be added.");
        }

        return legendPos = new LegendPos();
    }

    public final LegendEntryElementData.Factory getLegendEntryFactory()
    {
        return legendEntryFactory;
    }

    /**
     * There is no limit on entries: each call appends a new empty entry at the end of the list and
     * returns it for the caller to fill.
     */
    private LegendEntryElementData createLegendEntry()
    {
        LegendEntryElementData elem = new LegendEntryElementData();
        legendEntries.addItem(elem);
        return elem;
    }

    public final LayoutElementData.LayoutElementDataFactory getLayoutFactory()
    {
        return layoutFactory;
    }

    /**
     * This follows the same rule as createLegendPos: the first call creates and stores an empty
     * layout, and a second call throws.
     */
    private LayoutElementData createLayout()
    {
        if (layout != null)
        {
            throw new BaseException("Only one <layout> element can be added.");
        }

        return layout = new LayoutElementData();
    }

    private void setLayout(LayoutElementData layoutElem)
    {
        // A null argument clears the layout, and writeElement then leaves it out.
        layout = layoutElem;
    }

    public final BooleanElementData.Adder getOverlayFactory()
    {
        return overlayFactory;
    }

    /**
     * Throws if an overlay already exists. Otherwise it stores a new empty one and returns it.
     */
    private BooleanElementData createOverlay()
    {
        if (overlay != null)
        {
            throw new BaseException("Only one <overlay> element can be added.");
        }

        return overlay = new BooleanElementData();
    }

    private void setOverlay(BooleanElementData overlayElem)
    {
        overlay = overlayElem;
    }

    public final ShapeProperties.ShapePropertiesFactory getSpPrFactory()
    {
        return spPrFactory;
    }

    /**
     * Throws if spPr already exists. Otherwise it stores a new empty ShapeProperties and returns
     * it.
     */
    private ShapeProperties createSpPr()
    {
        if (spPr != null)
        {
            throw new BaseException("Only one <spPr> element can be added.");
        }

        return spPr = new ShapeProperties();
    }

    private void setSpPr(ShapeProperties spPrElem)
    {
        spPr = spPrElem;
    }

    public final TextBody.Factory getTxPrFactory()
    {
        return txPrFactory;
    }

    /**
     * Throws if txPr already exists. Otherwise it stores a new empty TextBody and returns it.
     */
    private TextBody createTxPr()
    {
        if (txPr != null)
        {
            throw new BaseException("Only one <txPr> element can be added.");
        }

        return txPr = new TextBody();
    }

    private void setTxPr(TextBody txPrElem)
    {
        txPr = txPrElem;
    }

    private ExtensionListData createExtLst()
    {
        if (extLst != null)
        {
            throw new BaseException("Only one <extLst> element can be added.");
        }

        // The stored object is an ExtensionList4, returned through the wider ExtensionListData
        // type that the factory declares.
        return extLst = new ExtensionList4();
    }

    private void setExtLst(ExtensionListData extLstElem)
    {
        // Any argument that is not an ExtensionList4 fails the cast with ClassCastException. A
        // null argument passes the cast and clears the field.
        extLst = (ExtensionList4) extLstElem;
    }

    public final LegendPos getLegendPos()
    {
        return legendPos;
    }

    public final LegendEntryElementData[] getLegendEntries()
    {
        // Builds an array from the entry list in its current order.
        return legendEntries.toArray(new LegendEntryElementData[0]);
    }

    public final LayoutElementData getLayout()
    {
        return layout;
    }

    public final BooleanElementData getOverlay()
    {
        return overlay;
    }

    public final ShapeProperties getSpPr()
    {
        return spPr;
    }

    public final TextBody getTxPr()
    {
        return txPr;
    }

    public final ExtensionListData getExtLst()
    {
        return extLst;
    }
}
