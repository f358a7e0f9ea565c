package com.belvovio.watermark.internal.util;

import java.util.ArrayList;

/**
 * The properties of a property set section, in the order they were read or added.
 */
public class PropertyList {
    private final ArrayList<PropertyEntry> properties = new ArrayList<PropertyEntry>();

    public int getCount() {
        return properties.size();
    }

    public PropertyEntry getProperty(int index) {
        return properties.get(index);
    }

    public void add(PropertyEntry property) {
        properties.add(property);
    }
}
