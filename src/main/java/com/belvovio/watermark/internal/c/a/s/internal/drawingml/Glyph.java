/*
 * Keeps a list of PtCount children named secondPiePt, fills it from an XML reader or through a
 * factory, and writes it back out in list order. Parsing stops at the end element whose name
 * matches the element the reader was on when parsing began. Each secondPiePt child is built from
 * the reader, and other children are stepped over. The factory, getElements and writeElement all
 * work on the same list, so an element created through the factory shows up in later writes and
 * snapshots.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.NameTable;

import java.util.Iterator;

public class Glyph extends XmlElementBase {
    /**
     * Parsed elements come first, in document order, followed by those created through the
     * factory, in creation order.
     */
    private ResizableList<PtCount> secondPiePts;

    public abstract static class ParserBase extends Delegate {
    }

    public abstract static class ParserFactory extends Delegate {
        public abstract Glyph getParser();
    }

    private void skipElement(XmlReader reader) {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is captured before any reading so the loop can recognise the matching end
        // element and stop there.
        String name = reader.getName();
        skipElement(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // moved records that the default branch already advanced with moveNext. While it is set,
        // the loop only needs the reader not to be at end of file and does not ask hasNext.
        boolean moved = false;
        // Read child elements until the matching end element is reached.
        while ((moved && !reader.isEof() || reader.hasNext()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            moved = false;
            if (reader.getNodeType() == 1) {
                // Case 0 is taken for the name registered in secondPiePtName.
                switch (secondPiePtName.getId(reader.getName())) {
                    case 0: {
                        // The reader is passed to the constructor, so no moveNext follows here.
                        PtCount element = new PtCount(reader);
                        secondPiePts.addItem(element);
                        continue;
                    }
                    default: {
                        reader.moveNext();
                        moved = true;
                        continue;
                    }
                }
            }
        }
    }

    public Glyph(XmlReader reader) {
        initFromReader(reader);
    }

    public Glyph() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        secondPiePts = new ResizableList<>();
    }

    private PtCount.DelegateIdProvider appendDelegate;
    private PtCount.ElementFactory elementFactory;

    @Override
    protected void initDelegates() {
        // create goes through createElement, so each call appends a new empty PtCount to
        // secondPiePts and returns it for the caller to fill.
        elementFactory = new PtCount.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CustSplitElementData.AddSecondPiePtInternal()";
            }

            @Override
            public PtCount create() {
                return createElement();
            }
        };
        appendDelegate = new PtCount.DelegateIdProvider() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CustSplitElementData.AppendSecondPiePtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UnsignedIntElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Every child is written with prefix "c" and name "secondPiePt", whatever prefix the outer
        // element uses. The finally block disposes the iterator even if a write throws.
        Iterator iterator = secondPiePts.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((PtCount) iterator.next()).writeElement("c", writer, "secondPiePt");
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final NameTable secondPiePtName = new NameTable("secondPiePt");

    public final PtCount.ElementFactory getElementFactory() {
        return this.elementFactory;
    }

    private PtCount createElement() {
        PtCount element = new PtCount();
        secondPiePts.addItem(element);
        return element;
    }

    public final PtCount[] getElements() {
        // Two parsed points and one created point give an array of length three, in that order.
        return secondPiePts.toArray(new PtCount[0]);
    }
}
