/*
 * Models a surface chart element with an optional wireframe flag, any number of series, optional
 * band formats, any number of axis ids and an optional extension list. parseContent walks the
 * child elements and fills these fields. The delegate objects built in initDelegates let outside
 * code add or replace children through the private add and set methods. addSer, addAxId and the
 * parser append to the two lists created in initDefaults. writeElement emits the children in a
 * fixed order under the c prefix, whatever order they were read or added in.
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

public class SurfaceChartElement2 extends ChartElementBase {
    /**
     * Single-valued children are null until they are read, added or set. The two lists keep
     * repeated children in document or insertion order.
     */
    private BooleanElementData wireframe;
    private ResizableList<SurfaceSerElement> sers;
    private BandFormatsElementData bandFmts;
    private ResizableList<AxIdElement> axIds;
    private ExtensionList4 extLst;

    /**
     * Most children have an adder that creates the child through the matching add method and a
     * setter that stores a given one. serAppender, bandFmtsAdder and axIdAppender only supply an
     * identifier.
     */
    private BooleanElementData.Adder wireframeAdder;
    private BooleanElementData.Setter wireframeSetter;
    private ChartElementBase2.Adder serAdder;
    private SurfaceSerElement.Accessor serAppender;
    private UnsupportedOuterXmlElementData.Adder bandFmtsAdder;
    private UnsupportedOuterXmlElementData.Setter bandFmtsSetter;
    private AxIdElement.Factory axIdAdder;
    private AxIdElement.Base axIdAppender;
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * The index in this table selects the parse case: 0 wireframe, 1 ser, 2 bandFmts, 3 axId, 4
     * extLst. A name outside the table reaches default and is skipped.
     */
    private static final NameTable childNames = new NameTable("wireframe", "ser", "bandFmts", "axId", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        String nodeName = reader.getName();
        // readAttributes has an empty body, so the element contributes no attribute values and the
        // reader is not moved.
        readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }

        // A skipped or self-parsed child has already moved the reader, so it is not advanced again.
        boolean isEmpty = false;
        // After a skip or a bandFmts read, the left operand re-examines the current node without
        // calling hasNext, unless that node ends an element. In every other case hasNext must
        // report a further node for the loop to go on.
        while (isEmpty && !reader.isEndOfElement() || reader.hasNext()) {
            isEmpty = false;
            // Node type 15 is the end tag of this element.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), nodeName)) {
                break;
            }

            // Node type 1 is a child element.
            if (reader.getNodeType() == 1) {
                // Matching uses the local name, so a child is recognised whatever prefix it
                // carries.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated wireframe or extLst child overwrites the earlier one during
                        // parsing, whereas addWireframe and addExtLst throw in that case.
                        this.wireframe = new BooleanElementData(reader);
                        break;
                    case 1:
                        // Series and axis ids are appended in document order, which writeElement
                        // preserves.
                        SurfaceSerElement item = new SurfaceSerElement(reader);
                        this.sers.addItem(item);
                        break;
                    case 2:
                        this.bandFmts = new BandFormatsElementData(reader);
                        // bandFmts is the only recognised child that marks the reader as already
                        // moved; the other recognised children rely on hasNext to advance.
                        isEmpty = true;
                        break;
                    case 3:
                        AxIdElement item1 = new AxIdElement(reader);
                        this.axIds.addItem(item1);
                        break;
                    case 4:
                        this.extLst = new ExtensionList4(reader);
                        break;
                    default:
                        reader.skipElement();
                        isEmpty = true;
                        break;
                }
            }
        }

    }

    private void readAttributes(XmlReader reader) {
    }

    public SurfaceChartElement2(XmlReader reader) {
        this.initFromReader(reader);
    }

    public SurfaceChartElement2() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.sers = new ResizableList<>();
        this.axIds = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // Each anonymous class forwards to a private method of this instance, so anything it
        // creates or stores ends up in this element's fields.
        this.wireframeAdder = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.AddWireframeInternal()";
            }

            @Override
            public BooleanElementData create() {
                return addWireframe();
            }
        };

        this.wireframeSetter = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.SetWireframeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData value) {
                setWireframe(value);
            }
        };

        this.serAdder = new ChartElementBase2.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.AddSerInternal()";
            }

            @Override
            public ChartElementBase2 create() {
                return addSer();
            }
        };

        this.serAppender = new SurfaceSerElement.Accessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.AppendSerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData)";
            }
        };

        this.bandFmtsAdder = new UnsupportedOuterXmlElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.AddBandFmtsInternal()";
            }
        };

        this.bandFmtsSetter = new UnsupportedOuterXmlElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.SetBandFmtsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
            }

            @Override
            public void set(UnsupportedOuterXmlElementData bandFmts) {
                setBandFmts(bandFmts);
            }
        };

        this.axIdAdder = new AxIdElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.AddAxIdInternal()";
            }

            @Override
            public AxIdElement create() {
                return addAxId();
            }
        };

        this.axIdAppender = new AxIdElement.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.AppendAxIdInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SignedIntElementData)";
            }
        };

        this.extLstAdder = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLst();
            }
        };

        this.extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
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
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // Children go out in the order wireframe, ser, bandFmts, axId, extLst, always with the c
        // prefix. The prefix argument applies only to the outer element.
        writer.writeStartElement(prefix, name, null);
        if (this.wireframe != null) {
            this.wireframe.writeElement("c", writer, "wireframe");
        }

        // The iterator is disposed in finally when it implements Disposable, even if writing a
        // series throws.
        Iterator serIterator = this.sers.getEnumerator();
        try {
            while (serIterator.hasNext()) {
                ((SurfaceSerElement) serIterator.next()).writeElement("c", writer, "ser");
            }
        } finally {
            if (TypeUtils.isInstanceOf(serIterator, Disposable.class)) {
                ((Disposable) serIterator).dispose();
            }
        }

        if (this.bandFmts != null) {
            this.bandFmts.writeElement("c", writer, "bandFmts");
        }

        // Axis ids are written after bandFmts and before extLst, in list order, and the iterator
        // is disposed the same way as for the series.
        Iterator axIdIterator = this.axIds.getEnumerator();
        try {
            while (axIdIterator.hasNext()) {
                ((AxIdElement) axIdIterator.next()).writeElement("c", writer, "axId");
            }
        } finally {
            if (TypeUtils.isInstanceOf(axIdIterator, Disposable.class)) {
                ((Disposable) axIdIterator).dispose();
            }
        }

        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    @Override
    public BooleanElementData.Adder getWireframeAdder() {
        return this.wireframeAdder;
    }

    /**
     * Throws BaseException if a wireframe already exists, so replacing it has to go through the
     * setter.
     */
    private BooleanElementData addWireframe() {
        if (this.wireframe != null) {
            String message = "Only one <wireframe> element can be added.";
            throw new BaseException(message);
        } else {
            this.wireframe = new BooleanElementData();
            return this.wireframe;
        }
    }

    /**
     * Unlike addWireframe, replaces any existing value and also accepts null, which removes
     * wireframe from the output.
     */
    private void setWireframe(BooleanElementData value) {
        this.wireframe = value;
    }

    @Override
    public ChartElementBase2.Adder getSerAdder() {
        return this.serAdder;
    }

    /**
     * Places no limit on the number of series. Each call appends a new empty series and returns it
     * for the caller to fill.
     */
    private ChartElementBase2 addSer() {
        SurfaceSerElement item = new SurfaceSerElement();
        this.sers.addItem(item);
        return item;
    }

    @Override
    public UnsupportedOuterXmlElementData.Setter getBandFmtsSetter() {
        return this.bandFmtsSetter;
    }

    /**
     * The value must be a BandFormatsElementData or null; any other subtype makes the cast throw
     * ClassCastException.
     */
    private void setBandFmts(UnsupportedOuterXmlElementData value) {
        this.bandFmts = (BandFormatsElementData) value;
    }

    @Override
    public AxIdElement.Factory getAxIdAdder() {
        return this.axIdAdder;
    }

    /**
     * Appends an empty axis id and returns it, with no upper bound on the count.
     */
    private AxIdElement addAxId() {
        AxIdElement item = new AxIdElement();
        this.axIds.addItem(item);
        return item;
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.extLstSetter;
    }

    /**
     * Creates the extension list once; a second call throws BaseException instead of discarding
     * the existing list.
     */
    private ExtensionListData addExtLst() {
        if (this.extLst != null) {
            String message = "Only one <extLst> element can be added.";
            throw new BaseException(message);
        } else {
            this.extLst = new ExtensionList4();
            return this.extLst;
        }
    }

    private void setExtLst(ExtensionListData value) {
        // Accepts only an ExtensionList4 or null, because any other ExtensionListData subtype
        // fails the cast.
        this.extLst = (ExtensionList4) value;
    }

    @Override
    public BooleanElementData getWireframe() {
        return this.wireframe;
    }

    @Override
    public ChartElementBase2[] getSers() {
        // The result is typed as a SurfaceSerElement array and built from the list in its current
        // order.
        return this.sers.toArray(new SurfaceSerElement[0]);
    }

    @Override
    public BandFormatsElementData getBandFmts() {
        return this.bandFmts;
    }

    @Override
    public AxIdElement[] getAxIds() {
        return this.axIds.toArray(new AxIdElement[0]);
    }

    @Override
    public ExtensionListData getExtLst() {
        return this.extLst;
    }
}
