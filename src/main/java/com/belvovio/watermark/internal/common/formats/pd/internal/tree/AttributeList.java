/*
 * Lets an element's attributes be walked through either enumerable interface; both methods hand
 * back the list's own enumerator, so both walks go in the order the attributes were added.
 */
package com.belvovio.watermark.internal.common.formats.pd.internal.tree;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The attributes of an element, in the order they were added.
 */
public class AttributeList extends GenericList<Attribute> implements GenericEnumerable<Attribute> {
    public GenericEnumerator<Attribute> getGenericEnumerator() {
        return getListEnumerator();
    }

    /**
     * Serves callers that hold the list as a GenericEnumerable; getGenericEnumerator gives the
     * same enumerator, so the two calls never differ.
     */
    @Override
    public GenericEnumerator<Attribute> getEnumerator() {
        return getListEnumerator();
    }
}
