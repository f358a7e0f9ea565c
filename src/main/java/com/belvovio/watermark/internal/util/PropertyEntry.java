package com.belvovio.watermark.internal.util;

/**
 * A property of a property set section (MS-OLEPS PropertyIdentifierAndOffset with its
 * TypedPropertyValue): its identifier, its name from the section's dictionary (null where the
 * dictionary gives none) and its value.
 */
public class PropertyEntry {
    public int id;
    public String name;
    public Object value;

    public PropertyEntry(int id, String name, Object value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }
}
