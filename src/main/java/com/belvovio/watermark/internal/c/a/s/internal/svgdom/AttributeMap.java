/*
 * A string-to-string dictionary of SVG attributes whose keys are compared with
 * StringComparers.getDefault(). Lookups return null instead of failing on absent keys.
 * getAttributeOr wraps a one-name array for getFirstAttributeOr, which falls back to its default
 * when getFirstAttribute finds nothing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.svgdom;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.IDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringComparers;

public class AttributeMap extends GenericDictionary<String, String> {
    public AttributeMap() {
        this(new GenericDictionary());
    }

    /**
     * Passes the given dictionary and the default string comparer to the base constructor.
     */
    public AttributeMap(IDictionary<String, String> iDictionary) {
        super(iDictionary, StringComparers.getDefault());
    }

    public final String getAttribute(String str) {
        return super.containsKey(str) ? (String) super.get_Item(str) : null;
    }

    // A null value removes an existing attribute
    public final void setAttribute(String str, String str2) {
        if (str2 == null && containsKey(str)) {
            removeItemByKey(str);
        } else if (!super.containsKey(str)) {
            addItem(str, str2);
        } else {
            super.set_Item(str, str2);
        }
    }

    /** Sets the attribute (= setAttribute: a null value removes it). */
    public final void set(String name, String value) {
        setAttribute(name, value);
    }

    public final String getAttributeOr(String str, String str2) {
        return getFirstAttributeOr(new String[]{str}, str2);
    }

    /**
     * Example: for names {"x1", "x"} with only "x" set, this returns the value of "x"; with
     * neither set, it returns str.
     */
    public final String getFirstAttributeOr(String[] strArr, String str) {
        String firstAttribute = getFirstAttribute(strArr);
        return firstAttribute != null ? firstAttribute : str;
    }

    /**
     * Checks the names in array order and returns the first present key's value. It returns null
     * when nothing matches or the array is empty, and also when the first match holds a null
     * value.
     */
    public final String getFirstAttribute(String[] strArr) {
        for (String str : strArr) {
            if (containsKey(str)) {
                return (String) super.get_Item(str);
            }
        }
        return null;
    }
}
