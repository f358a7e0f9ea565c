/*
 * Holds a polygon's id, point count and pcaRings text, all read from the start tag's attributes,
 * while every child element is skipped. numPoints is parsed with LongConverter.parseInt and
 * written with formatInt, and the two strings are copied as they are. writeElement emits all three
 * as child elements and asserts that polygonId and pcaRings are set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class GeoPolygon extends XmlElementBase {
    /**
     * Null unless a polygonId attribute is read; writeElement asserts it is set.
     */
    private String polygonId;
    /**
     * Parsed from the numPoints attribute; it stays zero when the attribute is missing.
     */
    private int numPoints;
    /**
     * Stored as the raw attribute text and never parsed here.
     */
    private String pcaRings;
    /**
     * Indexes 0 to 2 map to polygonId, numPoints and pcaRings, matching the cases in
     * readAttributes.
     */
    private static final NameTable attributeNames = new NameTable("polygonId",
            "numPoints", "pcaRings");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop can stop at the end tag that matches this element.
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // node type 15 closes an element, node type 1 opens one
        while ((skipped && !reader.isEndOfNode() || reader.hasChildNodes()) && (!((reader.getNodeType()) == 15)
                || !((StringHelper.equals(reader.getName(), startName))))) {
            skipped = false;
            if ((reader.getNodeType()) == 1) {
                // Only a default branch exists, so each child element is skipped.
                switch (attributeNames.indexOf(reader.getName())) {
                    default: { 
                        reader.skipElement();
                        skipped = true;
                        break; 
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Attributes named exactly xmlns are passed over, and unknown names match no case.
            if (!("xmlns".equals(reader.getAttributeName()))) {
                switch (attributeNames.indexOf(readLocalName(reader))) {
                    case 0: { // polygonId
                        polygonId = reader.getAttributeValue();
                        break; 
                    }
                    case 1: { // numPoints
                        // LongConverter.parseInt turns the text into an int, for example "12"
                        // becomes 12.
                        numPoints = LongConverter.parseInt(reader.getAttributeValue());
                        break; 
                    }
                    case 2: { // pcaRings
                        pcaRings = reader.getAttributeValue();
                        break; 
                    }
                }
            }
        }
        // Returns the reader to the element node before parseContent checks it.
        reader.moveToContent();
    }

    // <summary>
    // Initializes a new instance of the <c>GeoPolygon</c> class.
    // </summary>
    // <param name="reader">XML element reader.</param>
    public GeoPolygon(XmlReader reader) {
        initFromReader(reader);
    }

    // <summary>
    // Initializes a new instance of the <c>GeoPolygon</c> class.
    // </summary>
    public GeoPolygon() {
        initEmpty();
    }

    /**
     * Nothing is assigned here; the fields keep Java's defaults of null and zero unless
     * readAttributes sets them.
     */
    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Example: with no polygonId attribute the field is null, and this assertion gets a false
        // condition.
        Trace.assertTrueWithMessage(polygonId != null, "Required property \"PolygonId\" is uninitialized.");

        writer.writeElementString("polygonId", polygonId);
        // Written without a check, so a missing attribute appears as 0.
        writer.writeElementString("numPoints", LongConverter.formatInt(numPoints));
        // pcaRings is required in the same way as polygonId.
        Trace.assertTrueWithMessage(pcaRings != null, "Required property \"PcaRings\" is uninitialized.");

        writer.writeElementString("pcaRings", pcaRings);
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
