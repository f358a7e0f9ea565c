/*
 * Holds an ordered list of PivotCache children. parseContent reads no attributes, builds a
 * PivotCache for each pivotCache child in document order and skips every other child. writeElement
 * writes each cache back under the ssml prefix with local name pivotCache, so unknown children are
 * dropped on a round trip. The list is created in initDefaults and must exist before parsing adds
 * to it.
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

public class PivotCaches extends XmlElementBase {
    /**
     * Children in read order. Only PivotCache items are kept, and other children are discarded
     * while parsing.
     */
    private ResizableList<PivotCache> pivotCaches;
    private PivotCache.AddDelegate addPivotCacheDelegate;
    private PivotCache.AppendDelegate appendPivotCacheDelegate;

    public abstract static class AddDelegate extends Delegate {
    }

    /**
     * Unlike the other delegate types shown, this one declares an invoke method that takes a
     * PivotCaches value.
     */
    public abstract static class AppendDelegate extends Delegate {
        public abstract void invoke(PivotCaches value);
    }

    public PivotCaches(XmlReader reader) {
        initFromReader(reader);
    }

    public PivotCaches() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken before readAttributes so that it names this element. A type 15 node with the same
        // name stops the loop.
        String targetDepth = reader.getLocalName();
        this.readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean content = false;
        while (true) {
            // after a skip the reader already stands on the next node
            if ((!content || reader.isEof()) && !reader.read()) {
                break;
            }
            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getLocalName(), targetDepth)) {
                break;
            }

            content = false;

            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    // Position 0 in NAMES is pivotCache. A PivotCache is built from the reader at
                    // this node and appended, so document order is kept.
                    case 0: {
                        PivotCache item = new PivotCache(reader);
                        this.pivotCaches.addItem(item);
                        break;
                    }
                    // Every other child name is skipped, and content marks that skip has already
                    // moved the reader.
                    default: {
                        reader.skip();
                        content = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reads nothing and leaves the reader on the element. Attributes of this element are therefore
     * ignored and not written back.
     */
    private void readAttributes(XmlReader reader) {
    }

    @Override
    protected void initDelegates() {
        this.addPivotCacheDelegate = new PivotCache.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PivotCachesElementData.AddPivotCacheInternal()";
            }
        };
        this.appendPivotCacheDelegate = new PivotCache.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PivotCachesElementData.AppendPivotCacheInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PivotCacheElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDefaults() {
        // The list must exist before parseContent runs, since every parsed pivotCache child is
        // added to it.
        this.pivotCaches = new ResizableList<PivotCache>();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        // Caches are written in list order. The finally block disposes the iterator if it is
        // Disposable, even when a child write throws.
        Iterator iterator = this.pivotCaches.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((PivotCache) iterator.next()).writeElement("ssml", writer, "pivotCache");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    private static final NameTable NAMES =
            new NameTable("pivotCache");
}
