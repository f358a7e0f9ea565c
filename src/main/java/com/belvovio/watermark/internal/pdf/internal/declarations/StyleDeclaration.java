package com.belvovio.watermark.internal.pdf.internal.declarations;

import com.belvovio.watermark.internal.c.a.pd.internal.cssvalues.StyleEntry;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;

import java.util.HashMap;
import java.util.Map;

/**
 * The declarations of a page style sheet entry (CSS Paged Media 3, 3: an @page rule with its
 * :first, :left or :right selector), keyed by property code.
 */
public class StyleDeclaration extends StyleEntry {
    private final Map<Integer, Attribute> values = new HashMap<Integer, Attribute>();

    public void setProperty(int propertyId, Attribute value) {
        if (value == null) {
            this.values.remove(propertyId);
        } else {
            this.values.put(propertyId, value);
        }
    }

    /** The declared value of the property; null where it is not declared. */
    public Attribute getProperty(int propertyId) {
        return this.values.get(propertyId);
    }

    /** The value of the property, as getProperty gives it. */
    public Attribute getPropertyValue(int propertyId) {
        return getProperty(propertyId);
    }
}
