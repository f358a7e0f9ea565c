/*
 * Models an element that holds an ordered list of indexed-value children named pt, reads them from
 * XML and writes them back in the same order. parseContent builds one IndexedValueElement for each
 * pt start element, appends it to points and skips any other child. writeElement emits every
 * stored point under the c prefix. Code that builds a document without a reader uses ptFactory:
 * its create call appends a new empty point to the same list and returns it, so the caller fills
 * it in place.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class LevelElement extends XmlElementBase {
    ///#region Fields
    private ResizableList<IndexedValueElement> points;
    /**
     * Both delegates are built in initDelegates, and ptFactory's create goes to addPt, so points
     * made through it land in this element's list.
     */
    private IndexedValueElement.Factory ptFactory;
    private IndexedValueElement.Accessor ptAppender;
    ///#endregion

    ///#region Constructors
    public LevelElement(XmlReader reader) {
        initFromReader(reader);
    }

    public LevelElement() {
        initEmpty();
    }
    ///#endregion

    ///#region Methods
    @Override
    protected void initDefaults() {
        points = new ResizableList<IndexedValueElement>();
    }

    @Override
    protected void initDelegates() {
        ptFactory = new IndexedValueElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LvlElementData.AddPtInternal()";
            }

            @Override
            public IndexedValueElement create() {
                return addPt();
            }
        };

        ptAppender = new IndexedValueElement.Accessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LvlElementData.AppendPtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrValElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String tagName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // after skip() the reader already stands on the next node, so no further read is needed
        boolean skipped = false;
        // node type 15 is an end element, 1 a start element
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), tagName))) {
            skipped = false;
            if (reader.getNodeType() == 1)
                switch (ptNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // Points are appended in document order: with three pt children the list
                        // holds them at positions 0, 1 and 2, and getPts returns them in that
                        // order.
                        IndexedValueElement data1 = new IndexedValueElement(reader);
                        points.addItem(data1);
                        break;
                    default:
                        // Children other than pt are skipped with their content, so they are not
                        // kept and are not written back.
                        reader.skip();
                        skipped = true;
                        break;
                }
        }
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String tagName) {
        writer.writeStartElement(nsPrefix, tagName, null);
        Iterator iterator = points.getIterator();
        try {
            // Every point goes out with prefix c and tag pt, whatever prefix or tag it had when it
            // was read.
            while (iterator.hasNext())
                ((IndexedValueElement) iterator.next()).writeElement("c", writer, "pt");
        } finally {
            // Disposal sits in finally, so the iterator is still released if writing a point
            // throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        writer.writeEndElement();
    }

    /**
     * The element has no attributes, so nothing is read; the call keeps parseContent in the same
     * shape as DoubleValueElement3's.
     */
    private void readAttributes(XmlReader reader) {
    }
    ///#endregion

    ///#region Inner Types
    public static abstract class LevelHandler extends Delegate {
    }

    public static abstract class LevelFactory extends Delegate {
        public abstract LevelElement create();
    }
    ///#endregion

    ///#region Point Accessors
    public final IndexedValueElement.Factory getPtFactory() {
        return ptFactory;
    }

    /**
     * Unlike single-slot elements, this has no duplicate check: each call appends one more empty
     * point at the end of the list.
     */
    private IndexedValueElement addPt() {
        IndexedValueElement data = new IndexedValueElement();
        points.addItem(data);
        return data;
    }

    public final IndexedValueElement[] getPts() {
        return points.toArray(new IndexedValueElement[0]);
    }
    ///#endregion

    private static final NameTable ptNames = new NameTable(
            "pt"
    );
}
