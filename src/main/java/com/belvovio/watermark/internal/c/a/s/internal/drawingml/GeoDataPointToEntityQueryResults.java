/*
 * Keeps a list of GeoDataPointToEntityQueryResult children read from XML and writes them back in
 * the same order. parseContent builds a new item from the reader for each child whose local name
 * is geoDataPointToEntityQueryResult and skips any other child. writeElement opens the element,
 * writes each item under the cx prefix through a disposable-aware iteration, and closes it. No
 * attributes are read, and an empty element gives an empty list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class GeoDataPointToEntityQueryResults extends XmlElementBase {
    /**
     * Items in document order; created by initDefaults, and both parsing and writing use it
     * directly without a null check.
     */
    private ResizableList<GeoDataPointToEntityQueryResult> items;

    /**
     * Callback that adds a new child 'geoDataPointToEntityQueryResult' element.
     */
    private GeoDataPointToEntityQueryResult.AddDelegate addDelegate;
    /**
     * Callback that appends a given child 'geoDataPointToEntityQueryResult' element.
     */
    private GeoDataPointToEntityQueryResult.SetDelegate appendDelegate;
    /**
     * A single name at index 0, compared with the child's local name.
     */
    private static final NameTable attributeNames = new NameTable("geoDataPointToEntityQueryResult");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop stops at the end tag with this name.
        String startName = reader.getName();
        readAttributes(reader);
        // A self-closing element contributes no items.
        if (reader.isEmptyElement()) {
            return;
        }
        // Allows another loop test right after a skipElement call, even when the reader no longer
        // reports child nodes.
        boolean skipped = false;
        // node type 15 closes an element, node type 1 opens one
        while ((skipped && !reader.isEndOfNode() || reader.hasChildNodes()) && (!((reader.getNodeType()) == 15)
                || !((StringHelper.equals(reader.getName(), startName))))) {
            // Cleared every pass; only the pass following a skip sees it as true.
            skipped = false;
            if ((reader.getNodeType()) == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: { // geoDataPointToEntityQueryResult
                        // Every matching child becomes a separate item, so repeats are kept rather
                        // than merged.
                        GeoDataPointToEntityQueryResult item = new GeoDataPointToEntityQueryResult(reader);
                        items.addItem(item);
                        break; 
                    }
                    default: { 
                        // A child with any other name is skipped together with its whole subtree.
                        reader.skipElement();
                        skipped = true;
                        break; 
                    }
                }
            }
        }
    }

    /**
     * Reads nothing; attributes on this element are not kept.
     */
    private void readAttributes(XmlReader reader) {
    }

    // <summary>
    // Initializes a new instance of the <c>GeoDataPointToEntityQueryResults</c> class.
    // </summary>
    // <param name="reader">XML element reader.</param>
    public GeoDataPointToEntityQueryResults(XmlReader reader) {
        initFromReader(reader);
    }

    // <summary>
    // Initializes a new instance of the <c>GeoDataPointToEntityQueryResults</c> class.
    // </summary>
    public GeoDataPointToEntityQueryResults() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Each instance starts with its own empty list.
        items = new ResizableList<GeoDataPointToEntityQueryResult>();

    }

    @Override
    protected void initDelegates() {
        // These callbacks only return fixed id strings through getDelegateId.
        addDelegate = new GeoDataPointToEntityQueryResult.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataPointToEntityQueryResultsElementData.AddGeoDataPointToEntityQueryResultInternal()";
            }
        };
        appendDelegate = new GeoDataPointToEntityQueryResult.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataPointToEntityQueryResultsElementData.AppendGeoDataPointToEntityQueryResultInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataPointToEntityQueryResultElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Iteration runs in try so that the finally block can release the iterator even when a
        // child's writeElement throws.
        Iterator iterator = items.createIterator();
        try {
            while (iterator.hasNext()) {
                ((GeoDataPointToEntityQueryResult) iterator.next()).writeElement("cx", writer, "geoDataPointToEntityQueryResult");
            }
        } finally {
            // Disposal happens only when the iterator implements Disposable.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Written even when the list is empty, which gives an element with no children.
        writer.writeEndElement();

    }

    /**
     * Delegate that hands an existing element to its parent.
     */
    public abstract static class SetDelegate extends Delegate {
    }

    /**
     * Delegate that creates a new element in its parent.
     */
    public abstract static class AddDelegate extends Delegate {
    }

    public static abstract class AppendDelegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
