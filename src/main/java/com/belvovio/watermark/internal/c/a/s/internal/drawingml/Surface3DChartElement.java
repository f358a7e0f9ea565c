/*
 * Models a 3D surface chart element: an optional wireframe flag, a list of ser series, an optional
 * bandFmts, a list of axId children and an optional extLst. parseContent fills these from the
 * reader, appending ser and axId items as they appear. writeElement outputs them in a fixed order
 * with prefix c and writes exactly the axIds at indexes 0 to 2. initEmptyState gives a newly built
 * instance three placeholder axIds, so those indexes exist. Code that builds charts goes through
 * delegates made in initDelegates, which forward to private add and set methods that enforce one
 * wireframe and one extLst.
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

public class Surface3DChartElement extends ChartElementBase {

    /**
     * Null until a wireframe child is read, added or set. writeElement omits it while it is null.
     */
    private BooleanElementData wireframe;
    /**
     * Series are kept in the order they are read or added, and that order is the write order.
     */
    private GenericList<SurfaceSerElement> series;
    /**
     * Null while no bandFmts is present, and then left out of the output.
     */
    private BandFormatsElementData bandFormats;
    /**
     * Read order is kept. Only items 0, 1 and 2 are returned by the getters or written.
     */
    private GenericList<AxIdElement> axIds;
    private ExtensionList4 extList;

    /**
     * Each delegate is built in initDelegates, returns a fixed string from getDelegateId and,
     * where it overrides create, apply, set or applyExtLst, forwards to a private method here.
     */
    private BooleanElementData.Adder wireframeAdder;
    private BooleanElementData.Setter wireframeSetter;
    private ChartElementBase2.Adder serAdder;
    private SurfaceSerElement.Accessor serAccessor;
    private UnsupportedOuterXmlElementData.Adder bandFmtsAdder;
    private UnsupportedOuterXmlElementData.Setter bandFmtsSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * Indexes used in parseContent: 0 wireframe, 1 ser, 2 bandFmts, 3 axId, 4 extLst.
     */
    private static final NameTable elementNames = new NameTable(
            "wireframe", "ser", "bandFmts", "axId", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        // The chart element has no attributes, so readAttributes does nothing. It still runs
        // before the empty-element check.
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // Reads on unless a child parser already moved the reader; stops at this element's end tag
        // (node type 1 is an element start, 15 an end element).
        boolean exit = false;
        while ((exit && !reader.isEof()) || reader.read()) {
            exit = false;
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated wireframe in the input replaces the earlier one without
                        // error.
                        wireframe = new BooleanElementData(reader);
                        break;
                    case 1: {
                        SurfaceSerElement ser = new SurfaceSerElement(reader);
                        series.addItem(ser);
                        break;
                    }
                    case 2:
                        bandFormats = new BandFormatsElementData(reader);
                        // Unlike the other known children, bandFmts sets exit. The next pass
                        // therefore examines the node where the reader now stands instead of
                        // reading first, as happens after a skip.
                        exit = true;
                        break;
                    case 3: {
                        AxIdElement axId = new AxIdElement(reader);
                        // Example: three axId children in the input land at indexes 0, 1 and 2,
                        // which getFirstAxId, getSecondAxId and getAxIdThird return.
                        axIds.addItem(axId);
                        break;
                    }
                    case 4:
                        extList = new ExtensionList4(reader);
                        break;
                    default:
                        reader.skip();
                        exit = true;
                        break;
                }
            } else if (reader
                    .getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), elementName))
                return;
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public Surface3DChartElement(XmlReader reader) {
       initFromReader(reader);
    }

    public Surface3DChartElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Both lists start empty. The placeholder axIds come only from initEmptyState.
        series = new GenericList<SurfaceSerElement>();
        axIds = new GenericList<AxIdElement>();
    }

    @Override
    protected void initDelegates() {
        // create() forwards to addWireframeInternal, which throws if a wireframe already exists.
        wireframeAdder = new BooleanElementData.Adder() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Surface3DChartElementData.AddWireframeInternal()";
            }

            @Override
            public BooleanElementData create() {
                return addWireframeInternal();
            }

        };
        // apply() replaces the wireframe without the one-only check.
        wireframeSetter = new BooleanElementData.Setter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Surface3DChartElementData.SetWireframeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData value) {
                setWireframe(value);
            }
        };
        // create() appends a new SurfaceSerElement through addSerInternal.
        serAdder = new ChartElementBase2.Adder() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Surface3DChartElementData.AddSerInternal()";
            }

            @Override
            public ChartElementBase2 create() {
                return addSerInternal();
            }
        };
        serAccessor = new SurfaceSerElement.Accessor() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Surface3DChartElementData.AppendSerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData)";
            }

        };
        bandFmtsAdder = new UnsupportedOuterXmlElementData.Adder() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Surface3DChartElementData.AddBandFmtsInternal()";
            }

        };
        // set() forwards to setBandFormats, which casts its argument to BandFormatsElementData.
        bandFmtsSetter = new UnsupportedOuterXmlElementData.Setter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Surface3DChartElementData.SetBandFmtsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
            }

            @Override
            public void set(UnsupportedOuterXmlElementData data) {
                setBandFormats(data);
            }

        };
        // createExtLst() goes through addExtLstInternal, which allows one extLst.
        extLstFactory = new ExtensionListData.ExtLstFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Surface3DChartElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLstInternal();
            }
        };
        // applyExtLst() replaces extList whether or not one exists.
        extLstSetter = new ExtensionListData.ExtLstSetter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Surface3DChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst) {
                setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Three placeholder axis ids, so getFirstAxId, getSecondAxId, getAxIdThird and
        // writeElement find indexes 0 to 2 on a newly built instance.
        axIds.addItem(new AxIdElement());
        axIds.addItem(new AxIdElement());
        axIds.addItem(new AxIdElement());
    }

    @Override
    public void writeElement(String formatPrefix, XmlWriter writer,
                                   String elementName) {
        writer.writeStartElement(formatPrefix, elementName, null);
        if (wireframe != null)
            wireframe.writeElement("c", writer, "wireframe");
        // Series are written after wireframe and before bandFmts.
        Iterator iterator = series.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((SurfaceSerElement) iterator.next()).writeElement("c", writer, "ser");
            }
        } finally {
            // Disposes the iterator only if it implements Disposable, even when a write throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        if (bandFormats != null)
            bandFormats.writeElement("c", writer, "bandFmts");
        // The three axIds follow series and bandFmts regardless of input order. Items past index 2
        // are not written.
        getFirstAxId().writeElement("c", writer, "axId");
        getSecondAxId().writeElement("c", writer, "axId");
        getAxIdThird().writeElement("c", writer, "axId");
        if (extList != null)
            extList.writeElement("c", writer, "extLst");
        writer.writeEndElement();
    }

    @Override
    public BooleanElementData.Adder getWireframeAdder() {
        return wireframeAdder;
    }

    private BooleanElementData addWireframeInternal() {
        // Enforces a single wireframe on the add path. The setter path does not check.
        if (this.wireframe != null)
            throw new BaseException(
                    "Only one <wireframe> element can be added.");

        this.wireframe = new BooleanElementData();
        return this.wireframe;
    }

    private void setWireframe(BooleanElementData wireframe) {
        this.wireframe = wireframe;
    }

    @Override
    public ChartElementBase2.Adder getSerAdder() {
        return serAdder;
    }

    /**
     * Each call appends a new, empty series and returns it typed as ChartElementBase2.
     */
    private ChartElementBase2 addSerInternal() {
        SurfaceSerElement ser = new SurfaceSerElement();
        series.addItem(ser);
        return ser;
    }

    @Override
    public UnsupportedOuterXmlElementData.Setter getBandFmtsSetter() {
        return bandFmtsSetter;
    }

    private void setBandFormats(UnsupportedOuterXmlElementData bandFormats) {
        // The cast throws ClassCastException for any other UnsupportedOuterXmlElementData type.
        // Null removes bandFmts from the output.
        this.bandFormats = (BandFormatsElementData) bandFormats;
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    private ExtensionListData addExtLstInternal() {
        // Example: a second createExtLst() call throws BaseException, whereas applyExtLst would
        // simply replace the list.
        if (extList != null)
            throw new BaseException(
                    "Only one <extLst> element can be added.");

        extList = new ExtensionList4();
        return extList;
    }

    private void setExtLst(ExtensionListData extLst) {
        // The cast requires an ExtensionList4. Null clears extLst, so writeElement leaves it out.
        this.extList = (ExtensionList4) extLst;
    }

    @Override
    public BooleanElementData getWireframe() {
        return wireframe;
    }

    @Override
    public ChartElementBase2[] getSers() {
        // The array's runtime element type is SurfaceSerElement, even though the declared return
        // type is ChartElementBase2[].
        return series.toArray(new SurfaceSerElement[0]);
    }

    @Override
    public BandFormatsElementData getBandFmts() {
        return bandFormats;
    }

    @Override
    public AxIdElement getFirstAxId() {
        // Positional lookup: index 0 is the first axId that was read or the first placeholder.
        return axIds.get_Item(0);
    }

    @Override
    public AxIdElement getSecondAxId() {
        return axIds.get_Item(1);
    }

    @Override
    public AxIdElement getAxIdThird() {
        // Index 2 is the last axId that writeElement outputs.
        return axIds.get_Item(2);
    }

    @Override
    public ExtensionListData getExtLst() {
        return extList;
    }
}
