package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The postal address of a chart geography location (address): its address line, locality,
 * administrative districts, postal code, country or region and ISO country code attributes.
 */
public class AddressElement extends AttributesElement {

    public AddressElement(XmlReader reader) {
        initFromReader(reader);
    }

    public AddressElement() {
        initEmpty();
    }

    public final String getCountryRegion() {
        return getString("countryRegion", null);
    }

    public final String getIsoCountryCode() {
        return getString("isoCountryCode", null);
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class SetDelegate extends Delegate {
    }
}
