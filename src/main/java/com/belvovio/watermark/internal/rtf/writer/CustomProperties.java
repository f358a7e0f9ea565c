package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The custom (user-defined) properties of a document, in the order they were added.
 */
final class CustomProperties implements Iterable<CustomProperty> {
    private final ArrayList<CustomProperty> properties = new ArrayList<CustomProperty>();

    /**
     * Adds a property of the name and value and returns it.
     */
    CustomProperty add(String name, Object value) {
        CustomProperty property = new CustomProperty(name, value);
        properties.add(property);
        return property;
    }

    @Override
    public Iterator<CustomProperty> iterator() {
        return properties.iterator();
    }

    /**
     * A copy that holds copies of the properties.
     */
    Object deepClone() {
        CustomProperties copy = new CustomProperties();
        for (CustomProperty property : properties) {
            copy.add(property.getName(), property.getValue()).setSource(property.getSource());
        }
        return copy;
    }
}
