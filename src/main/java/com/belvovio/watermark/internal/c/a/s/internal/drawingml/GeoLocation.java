/*
 * Describes a located entity with a latitude, a longitude, an entity name, an entity type code and
 * an optional address child. readAttributes takes the coordinates, name and type from the start
 * tag, while parseContent looks only for an address child and skips any other. writeElement emits
 * each coordinate only when it is not NaN. It always emits entityName, which is asserted to be
 * set, and entityType, then writes the address if one was read.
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

public class GeoLocation extends XmlElementBase {
    /**
     * NaN until a latitude attribute is read; NaN means the value is left out on write.
     */
    private double latitude;
    private double longitude;
    /**
     * No default is assigned; it stays null unless an entityName attribute is read.
     */
    private String entityName;
    private int entityType;
    /**
     * Null unless an address child is read; a later address child replaces an earlier one.
     */
    private AddressElement address;

    /**
     * Callback that adds a new child 'address' element.
     */
    private AddressElement.AddDelegate addAddressDelegate;
    /**
     * Callback that sets child 'address' element.
     */
    private AddressElement.SetDelegate setAddressDelegate;
    /**
     * One table serves both lookups: index 0, address, is used for child elements, and indexes 1
     * to 4 for attributes. An attribute named address maps to 0, which readAttributes has no case
     * for, so it is ignored.
     */
    private static final NameTable attributeNames = new NameTable("address",
            "latitude", "longitude", "entityName", "entityType");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop stops at the matching end tag.
        String startName = reader.getName();
        readAttributes(reader);
        // A self-closing element still keeps its attributes but has no address.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // node type 15 closes an element, node type 1 opens one
        while ((skipped && !reader.isEndOfNode() || reader.hasChildNodes()) && (!((reader.getNodeType()) == 15)
                || !((StringHelper.equals(reader.getName(), startName))))) {
            // Reset each pass; it is true only for the pass after a skip.
            skipped = false;
            if ((reader.getNodeType()) == 1) {
                // The match uses the local name, so an address child is found whatever its prefix.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: { // address
                        address = new AddressElement(reader);
                        break; 
                    }
                    default: { 
                        // Every child other than address is skipped with its whole subtree.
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
            // Attributes named exactly xmlns are ignored, and unknown names match no case.
            if (!("xmlns".equals(reader.getAttributeName()))) {
                switch (attributeNames.indexOf(readLocalName(reader))) {
                    case 1: { // latitude
                        latitude = parseDouble(reader.getAttributeValue());
                        break; 
                    }
                    case 2: { // longitude
                        longitude = parseDouble(reader.getAttributeValue());
                        break; 
                    }
                    case 3: { // entityName
                        entityName = reader.getAttributeValue();
                        break; 
                    }
                    case 4: { // entityType
                        // Decoded with the same EntityTypeCodec used by EntityReference and
                        // GeoDataPointQuery.
                        entityType = EntityTypeCodec.parse(reader.getAttributeValue());
                        break; 
                    }
                }
            }
        }
        // Returns the reader to the element node so parseContent can check for emptiness and
        // children.
        reader.moveToContent();
    }

    // <summary>
    // Initializes a new instance of the <c>GeoLocation</c> class.
    // </summary>
    // <param name="reader">XML element reader.</param>
    public GeoLocation(XmlReader reader) {
        initFromReader(reader);
    }

    // <summary>
    // Initializes a new instance of the <c>GeoLocation</c> class.
    // </summary>
    public GeoLocation() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN marks an unset coordinate; writeElement tests for it to decide whether to write the
        // value.
        latitude = Double.NaN;

        longitude = Double.NaN;

        // Zero is written when no entityType attribute was present.
        entityType = 0;

    }

    @Override
    protected void initDelegates() {
        addAddressDelegate = new AddressElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationElementData.AddAddressInternal()";
            }
        };
        setAddressDelegate = new AddressElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationElementData.SetAddressInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AddressElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Example: latitude="47.5" with no longitude attribute writes a latitude element and no
        // longitude element.
        if (!DoubleHelper.isNaN(latitude)) {
            writer.writeElementString("latitude", LongConverter.formatDouble(latitude));
        }
        if (!DoubleHelper.isNaN(longitude)) {
            writer.writeElementString("longitude", LongConverter.formatDouble(longitude));
        }
        // Unlike the coordinates, the name is required, and a missing name gives this assertion a
        // false condition.
        Trace.assertTrueWithMessage(entityName != null, "Required property \"EntityName\" is uninitialized.");

        writer.writeElementString("entityName", entityName);
        // Always written, even when the type is still zero.
        writer.writeElementString("entityType", EntityTypeCodec.format(entityType));
        // The address is optional and is written last, under the cx prefix and the name address.
        if (address != null) {
            address.writeElement("cx", writer, "address");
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
