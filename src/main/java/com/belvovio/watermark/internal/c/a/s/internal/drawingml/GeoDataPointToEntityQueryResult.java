/*
 * Pairs a point query with the entity reference it resolved to. parseContent matches child local
 * names, building a GeoDataPointQuery for geoDataPointQuery and an EntityReference for
 * geoDataPointToEntityQuery, and skips any other child. writeElement writes whichever of the two
 * is set, the query first, each under the cx prefix. Both children are optional, and the element
 * has no attributes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class GeoDataPointToEntityQueryResult extends XmlElementBase {
    /**
     * Null until a geoDataPointQuery child is read; a later child with that name replaces it.
     */
    private GeoDataPointQuery pointQuery;
    /**
     * Filled from a child named geoDataPointToEntityQuery, which is read with the same
     * EntityReference class that handles entityType and entityId.
     */
    private EntityReference pointToEntityQuery;

    /**
     * Callback that adds a new child 'geoDataPointQuery' element.
     */
    private GeoDataPointQuery.AddDelegate addPointQueryDelegate;
    /**
     * Callback that sets child 'geoDataPointQuery' element.
     */
    private GeoDataPointQuery.SetDelegate setPointQueryDelegate;

    /**
     * Callback that adds a new child 'geoDataPointToEntityQuery' element.
     */
    private EntityReference.AddDelegate addPointToEntityQueryDelegate;
    /**
     * Callback that sets child 'geoDataPointToEntityQuery' element.
     */
    private EntityReference.SetDelegate setPointToEntityQueryDelegate;
    /**
     * Although named attributeNames, these are child element names: index 0 is geoDataPointQuery
     * and index 1 is geoDataPointToEntityQuery.
     */
    private static final NameTable attributeNames = new NameTable("geoDataPointQuery",
            "geoDataPointToEntityQuery");

    @Override
    protected void parseContent(XmlReader reader) {
        // Saved so the loop can stop at this element's own end tag.
        String startName = reader.getName();
        readAttributes(reader);
        // A self-closing element leaves both children null.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // node type 15 closes an element, node type 1 opens one
        while ((skipped && !reader.isEndOfNode() || reader.hasChildNodes()) && (!((reader.getNodeType()) == 15)
                || !((StringHelper.equals(reader.getName(), startName))))) {
            // Reset each pass; it stays true only for the pass after a skip.
            skipped = false;
            if ((reader.getNodeType()) == 1) {
                // Local names are used, so the match ignores the child's prefix.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: { // geoDataPointQuery
                        // The field is overwritten, so if the child appears twice only the last
                        // one is kept.
                        pointQuery = new GeoDataPointQuery(reader);
                        break; 
                    }
                    case 1: { // geoDataPointToEntityQuery
                        pointToEntityQuery = new EntityReference(reader);
                        break; 
                    }
                    default: { 
                        // Unknown children are skipped whole, and skipped lets the loop continue
                        // after them.
                        reader.skipElement();
                        skipped = true;
                        break; 
                    }
                }
            }
        }
    }

    /**
     * Reads nothing, so attributes on this element are ignored.
     */
    private void readAttributes(XmlReader reader) {
    }

    // <summary>
    // Initializes a new instance of the <c>GeoDataPointToEntityQueryResult</c> class.
    // </summary>
    // <param name="reader">XML element reader.</param>
    public GeoDataPointToEntityQueryResult(XmlReader reader) {
        initFromReader(reader);
    }

    // <summary>
    // Initializes a new instance of the <c>GeoDataPointToEntityQueryResult</c> class.
    // </summary>
    public GeoDataPointToEntityQueryResult() {
        initEmpty();
    }

    /**
     * Nothing is assigned here, so both children start as null.
     */
    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each callback here only supplies a fixed id string through getDelegateId.
        addPointQueryDelegate = new GeoDataPointQuery.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataPointToEntityQueryResultElementData.AddGeoDataPointQueryInternal()";
            }
        };
        setPointQueryDelegate = new GeoDataPointQuery.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataPointToEntityQueryResultElementData.SetGeoDataPointQueryInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataPointQueryElementData)";
            }
        };

        addPointToEntityQueryDelegate = new EntityReference.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataPointToEntityQueryResultElementData.AddGeoDataPointToEntityQueryInternal()";
            }
        };
        setPointToEntityQueryDelegate = new EntityReference.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataPointToEntityQueryResultElementData.SetGeoDataPointToEntityQueryInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataPointToEntityQueryElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Null children are left out, so an instance made with no arguments writes just an empty
        // element.
        if (pointQuery != null) {
            // Children are always written with prefix cx and their fixed names, whatever prefix
            // was passed for this element.
            pointQuery.writeElement("cx", writer, "geoDataPointQuery");
        }
        if (pointToEntityQuery != null) {
            pointToEntityQuery.writeElement("cx", writer, "geoDataPointToEntityQuery");
        }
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
}
