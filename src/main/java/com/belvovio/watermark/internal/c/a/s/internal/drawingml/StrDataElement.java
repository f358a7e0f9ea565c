/*
 * Models a string data element with an optional ptCount child, an ordered list of pt children and
 * an optional extLst child. parseContent builds the children from the reader, appending each pt to
 * points. writeElement emits them in the fixed order ptCount, each pt, then extLst, all with
 * prefix c, whatever order they were read in. Code that builds content goes through delegates
 * created in initDelegates, which call the private add and set methods. The add methods for
 * ptCount and extLst throw if that child already exists, while pt may be added any number of
 * times.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class StrDataElement extends XmlElementBase {

    /**
     * Null means no ptCount element is written.
     */
    private PtCount ptCount;
    /**
     * Created by initDefaults. It keeps pt children in the order they are read or added, which is
     * also the order they are written.
     */
    private GenericList<IndexedValueElement> points;
    /**
     * Null means no extLst element is written.
     */
    private ExtensionList4 extList;

    /**
     * Each delegate built in initDelegates forwards to one private method of this instance.
     * getDelegateId returns a fixed identifying string.
     */
    private PtCount.ElementFactory ptCountFactory;
    private PtCount.PtCountSetter ptCountSetter;
    private IndexedValueElement.Factory ptFactory;
    private IndexedValueElement.Accessor ptAccessor;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * Indexes used in parseContent: 0 ptCount, 1 pt, 2 extLst.
     */
    private static final NameTable elementNames = new NameTable(
            "ptCount", "pt", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // Reads on unless a skipped child already moved the reader; stops at this element's end tag
        // (node type 1 is an element start, 15 an end element).
        boolean exit = false;
        while ((exit && !reader.isEof()) || reader.read()) {
            exit = false;
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A second ptCount in the input silently replaces the first, unlike
                        // addPtCountInternal, which throws.
                        ptCount = new PtCount(reader);
                        break;
                    case 1: {
                        IndexedValueElement point = new IndexedValueElement(reader);
                        // exit stays false after a child is built, so the next pass calls read()
                        // before checking the node.
                        points.addItem(point);
                        break;
                    }
                    case 2:
                        // A repeated extLst in the input replaces the earlier one.
                        extList = new ExtensionList4(reader);
                        break;
                    default:
                        reader.skip();
                        exit = true;
                        break;
                }
            } else if (reader
                    .getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(),
                    elementName))
                return;
        }
    }

    /**
     * This element has no attributes of its own, so nothing is read here.
     */
    private void readAttributes(XmlReader reader) {
    }

    public StrDataElement(XmlReader reader) {
       initFromReader(reader);
    }

    public StrDataElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Only points needs a starting object. ptCount and extList stay null until they are read
        // or added, and writeElement treats null as absent.
        points = new GenericList<IndexedValueElement>();
    }

    @Override
    protected void initDelegates() {
        // create() forwards to addPtCountInternal, so calling it a second time throws.
        ptCountFactory = new PtCount.ElementFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrDataElementData.AddPtCountInternal()";
            }

            @Override
            public PtCount create() {
                return addPtCountInternal();
            }

        };
        ptCountSetter = new PtCount.PtCountSetter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrDataElementData.SetPtCountInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UnsignedIntElementData)";
            }

        };
        // Each create() appends a new, empty pt to points and returns it.
        ptFactory = new IndexedValueElement.Factory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrDataElementData.AddPtInternal()";
            }

            @Override
            public IndexedValueElement create() {
                return addPtInternal();
            }

        };
        ptAccessor = new IndexedValueElement.Accessor() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrDataElementData.AppendPtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrValElementData)";
            }

        };
        extLstFactory = new ExtensionListData.ExtLstFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrDataElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLstInternal();
            }
        };
        // applyExtLst forwards to setExtLst, which replaces any existing extList.
        extLstSetter = new ExtensionListData.ExtLstSetter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrDataElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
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
    public void writeElement(String formatPrefix, XmlWriter writer,
                                   String elementName) {
        writer.writeStartElement(formatPrefix, elementName, null);
        if (ptCount != null)
            ptCount.writeElement("c", writer, "ptCount");
        // The pt items are written between ptCount and extLst.
        Iterator iterator = points.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((IndexedValueElement) iterator.next()).writeElement("c", writer, "pt");
            }
        } finally {
            // The iterator is disposed only when it implements Disposable, even if a write throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        if (extList != null)
            extList.writeElement("c", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * Returns the delegate whose create() adds the single ptCount.
     */
    public final PtCount.ElementFactory getPtCountAdder() {
        return ptCountFactory;
    }

    private PtCount addPtCountInternal() {
        // Example: the first create() returns a new PtCount, and a second call throws
        // BaseException with the message shown.
        if (ptCount != null)
            throw new BaseException(
                    "Only one <ptCount> element can be added.");

        ptCount = new PtCount();
        return ptCount;
    }

    /**
     * Callers append pt children through this delegate rather than through points directly.
     */
    public final IndexedValueElement.Factory getPtAdder() {
        return ptFactory;
    }

    private IndexedValueElement addPtInternal() {
        IndexedValueElement point = new IndexedValueElement();
        points.addItem(point);
        return point;
    }

    /**
     * The setter replaces extList outright, even when one is already present, unlike
     * addExtLstInternal.
     */
    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    private ExtensionListData addExtLstInternal() {
        // Allows at most one extLst through this path.
        if (extList != null)
            throw new BaseException(
                    "Only one <extLst> element can be added.");

        extList = new ExtensionList4();
        return extList;
    }

    private void setExtLst(ExtensionListData extLst) {
        // The cast throws ClassCastException for an ExtensionListData that is not an
        // ExtensionList4. Passing null clears the child, so writeElement omits it.
        extList = (ExtensionList4) extLst;
    }

    public final PtCount getPtCount() {
        return ptCount;
    }

    public final IndexedValueElement[] getPoints() {
        // The array order matches points, which is the write order.
        return points.toArray(new IndexedValueElement[0]);
    }

    public final ExtensionListData getExtLst() {
        return extList;
    }

    public abstract static class Descriptor extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        abstract public StrDataElement createElement();
    }
}
