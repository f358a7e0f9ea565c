package com.belvovio.watermark.internal.xmp;

import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the XMP packet's wrapper elements (x:xmpmeta, rdf:RDF): the attributes they carry, by
 * name, in the order they were added.
 */
public abstract class XmpObject {
    protected final List<KeyValuePair<String, String>> attributes = new ArrayList<KeyValuePair<String, String>>();

    /** Adds the attribute, or replaces the value of the one of that name. */
    public void addAttribute(String attribute, String value) {
        for (KeyValuePair<String, String> item : attributes) {
            if (item.getKey().equals(attribute)) {
                item.setValue(value);
                return;
            }
        }
        attributes.add(new KeyValuePair<String, String>(attribute, value));
    }

    /** The value of the attribute, or null when there is none of that name. */
    public String getAttribute(String attribute) {
        for (KeyValuePair<String, String> item : attributes) {
            if (item.getKey().equals(attribute)) {
                return item.getValue();
            }
        }
        return null;
    }

    /** Whether the other object carries the same attributes with the same values. */
    protected boolean equalsObject(XmpObject other) {
        if (other == null || other.attributes.size() != attributes.size()) {
            return false;
        }
        for (KeyValuePair<String, String> item : attributes) {
            String value = other.getAttribute(item.getKey());
            if (value == null ? item.getValue() != null : !value.equals(item.getValue())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (KeyValuePair<String, String> item : attributes) {
            hash += item.getKey().hashCode() ^ (item.getValue() == null ? 0 : item.getValue().hashCode());
        }
        return hash;
    }
}
