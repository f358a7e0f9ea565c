/*
 * Holds a point query read from XML, made of an entity type code plus a latitude and a longitude.
 * readAttributes takes all three from the start tag, decoding the type with EntityTypeCodec and
 * the coordinates with parseDouble, while parseContent skips every child element. writeElement
 * emits them as child elements. Both coordinates are required, and NaN marks a coordinate that was
 * never set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class GeoDataPointQuery extends XmlElementBase {
    /**
     * Zero after initDefaults unless an entityType attribute is read.
     */
    private int entityType;
    /**
     * NaN until a latitude attribute is read; writeElement treats NaN as missing.
     */
    private double latitude;
    private double longitude;
    /**
     * Indexes 0 to 2 map to entityType, latitude and longitude, matching the cases in
     * readAttributes.
     */
    private static final NameTable attributeNames = new NameTable("entityType",
            "latitude", "longitude");

    @Override
    protected void parseContent(XmlReader reader) {
        // Used below to stop at the end tag that matches this element.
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
                // With only a default branch, each child element is skipped whatever its name.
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
            // Attributes named exactly xmlns are ignored; others are matched by local name.
            if (!("xmlns".equals(reader.getAttributeName()))) {
                switch (attributeNames.indexOf(readLocalName(reader))) {
                    case 0: { // entityType
                        entityType = EntityTypeCodec.parse(reader.getAttributeValue());
                        break; 
                    }
                    case 1: { // latitude
                        // parseDouble is inherited from XmlElementBase.
                        latitude = parseDouble(reader.getAttributeValue());
                        break; 
                    }
                    case 2: { // longitude
                        longitude = parseDouble(reader.getAttributeValue());
                        break; 
                    }
                }
            }
        }
        // Returns the reader to the element node before parseContent checks for emptiness.
        reader.moveToContent();
    }

    // <summary>
    // Initializes a new instance of the <c>GeoDataPointQuery</c> class.
    // </summary>
    // <param name="reader">XML element reader.</param>
    public GeoDataPointQuery(XmlReader reader) {
        initFromReader(reader);
    }

    // <summary>
    // Initializes a new instance of the <c>GeoDataPointQuery</c> class.
    // </summary>
    public GeoDataPointQuery() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        entityType = 0;

        // NaN is used instead of zero so that a coordinate read as 0.0 can still be told apart
        // from one never set.
        latitude = Double.NaN;

        longitude = Double.NaN;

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
        writer.writeElementString("entityType", EntityTypeCodec.format(entityType));
        // Example: with only a longitude attribute, latitude is still NaN, isNaN returns true, and
        // this assertion gets a false condition with the Latitude message.
        Trace.assertTrueWithMessage(!DoubleHelper.isNaN(latitude), "Required property \"Latitude\" is uninitialized.");

        // The number is turned back into text with LongConverter.formatDouble.
        writer.writeElementString("latitude", LongConverter.formatDouble(latitude));
        // Checked separately from latitude, so each missing coordinate gets its own message.
        Trace.assertTrueWithMessage(!DoubleHelper.isNaN(longitude), "Required property \"Longitude\" is uninitialized.");

        writer.writeElementString("longitude", LongConverter.formatDouble(longitude));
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
